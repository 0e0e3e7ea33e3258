// Stands in for the host platform's API.
package com.appiancorp.suiteapi.process.framework;

import com.appiancorp.suiteapi.process.exceptions.SmartServiceException;

public abstract class AppianSmartService {
	public abstract void run() throws SmartServiceException;

	public void onSave(MessageContainer messages) {
	}

	public void validate(MessageContainer messages) {
	}
}
