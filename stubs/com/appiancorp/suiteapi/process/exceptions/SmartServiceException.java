// Stands in for the host platform's API.
package com.appiancorp.suiteapi.process.exceptions;

public class SmartServiceException extends Exception {
}
