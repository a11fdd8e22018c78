/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.metadata.iso.citation;

import org.opengis.metadata.citation.Citation;
import org.opengis.util.InternationalString;

public class CitationImpl implements Citation {
	private InternationalString title;

	public CitationImpl() {
	}

	public CitationImpl(String title) {
		setTitle(new org.geotools.util.SimpleInternationalString(title));
	}

	public void setTitle(InternationalString title) {
		this.title = title;
	}

	public String toString() {
		return String.valueOf(title);
	}
}
