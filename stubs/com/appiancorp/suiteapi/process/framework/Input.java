// Stands in for the host platform's API.
package com.appiancorp.suiteapi.process.framework;

public @interface Input {
	Required required();
}
