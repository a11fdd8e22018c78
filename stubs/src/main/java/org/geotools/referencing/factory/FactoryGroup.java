/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.factory;

import org.opengis.referencing.crs.CRSFactory;
import org.opengis.referencing.datum.DatumFactory;

/** The factories that an authority factory builds with. */
public class FactoryGroup {
	private final ReferencingObjectFactory factory = new ReferencingObjectFactory();

	public DatumFactory getDatumFactory() {
		return factory;
	}

	public CRSFactory getCRSFactory() {
		return factory;
	}
}
