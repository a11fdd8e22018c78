/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.factory;

import org.geotools.factory.Hints;
import org.opengis.metadata.citation.Citation;
import org.opengis.referencing.NoSuchAuthorityCodeException;

/** An authority factory that builds its objects with the factories it holds. */
public abstract class DirectAuthorityFactory {
	protected final FactoryGroup factories = new FactoryGroup();

	/**
	 * Hints and priority are ignored; GeoTools keeps the priority.
	 */
	protected DirectAuthorityFactory(Hints hints, int priority) {
	}

	public abstract Citation getAuthority();

	/** The exception for an unknown code, with no cause set. */
	protected NoSuchAuthorityCodeException noSuchAuthorityCode(Class type, String code) {
		return new NoSuchAuthorityCodeException("No " + type.getSimpleName() + " for code",
				String.valueOf(getAuthority()), code);
	}

	/** Removes the authority part, as in "EPSG:4230". */
	protected String trimAuthority(String code) {
		return code.substring(code.lastIndexOf(':') + 1).trim();
	}
}
