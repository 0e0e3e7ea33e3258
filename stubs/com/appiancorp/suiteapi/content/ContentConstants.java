// Stands in for the host platform's API.
package com.appiancorp.suiteapi.content;

public interface ContentConstants {
	int VERSION_CURRENT = -1;
	int UNIQUE_NONE = 0;
}
