/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.util;

import org.opengis.util.InternationalString;

public class SimpleInternationalString implements InternationalString {
	private final String text;

	public SimpleInternationalString(String text) {
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
