// Stands in for the host platform's API.
package com.appiancorp.suiteapi.common;

public @interface Name {
	String value();
}
