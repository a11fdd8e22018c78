/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing;

import org.geotools.factory.FactoryRegistryException;
import org.geotools.factory.Hints;
import org.geotools.referencing.factory.ReferencingObjectFactory;
import org.geotools.referencing.operation.DefaultCoordinateOperationFactory;
import org.opengis.referencing.crs.CRSFactory;
import org.opengis.referencing.operation.CoordinateOperationFactory;

public final class FactoryFinder {
	private FactoryFinder() {
	}

	public static CRSFactory getCRSFactory(Hints hints) throws FactoryRegistryException {
		// Ignores the hints and makes a new factory per call, where GeoTools looks one up.
		return new ReferencingObjectFactory();
	}

	public static CoordinateOperationFactory getCoordinateOperationFactory(Hints hints) throws FactoryRegistryException {
		return new DefaultCoordinateOperationFactory(hints);
	}
}
