/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing;

import org.geotools.metadata.iso.IdentifierImpl;
import org.opengis.metadata.citation.Citation;

/** A code given by an authority; the stand-in keeps the code alone. */
public class NamedIdentifier extends IdentifierImpl {
	/**
	 * The authority is dropped here; GeoTools keeps it on the identifier.
	 */
	public NamedIdentifier(Citation authority, String code) {
		setCode(code);
	}
}
