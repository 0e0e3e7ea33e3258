// Stands in for the host platform's API.
package com.appiancorp.suiteapi.knowledge;

public @interface DocumentDataType {
}
