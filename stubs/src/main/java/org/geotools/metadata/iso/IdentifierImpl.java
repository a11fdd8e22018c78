/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.metadata.iso;

import org.opengis.metadata.Identifier;

public class IdentifierImpl implements Identifier {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
