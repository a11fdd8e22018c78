/* Stand-in for deegree 2 (org.deegree), which no registry serves: only what this project uses. */
package org.deegree.model.crs;

import org.locationtech.proj4j.Proj4jException;

/** Resolves EPSG codes through proj4j's EPSG list. */
public final class CRSFactory {
	private CRSFactory() {
	}

	public static CoordinateSystem create(String code) throws UnknownCRSException {
		try {
			return new CoordinateSystem(new org.locationtech.proj4j.CRSFactory().createFromName(code.toUpperCase()));
		} catch (Proj4jException e) {
			throw new UnknownCRSException(code);
		}
	}
}
