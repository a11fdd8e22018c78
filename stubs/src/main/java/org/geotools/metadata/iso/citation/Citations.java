/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.metadata.iso.citation;

import org.opengis.metadata.citation.Citation;

public final class Citations {
	public static final Citation OGC = new CitationImpl("OGC");

	private Citations() {
	}
}
