// Stands in for the host platform's API.
package com.appiancorp.suiteapi.process.palette;

public @interface PaletteInfo {
	String paletteCategory();

	String palette();
}
