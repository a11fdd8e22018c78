/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing.datum;

import java.util.Map;

import org.opengis.referencing.FactoryException;

/**
 * GeoAPI's DatumFactory also builds ellipsoids and prime meridians; this stub builds only geodetic
 * datums.
 */
public interface DatumFactory {
	GeodeticDatum createGeodeticDatum(Map properties, Ellipsoid ellipsoid, PrimeMeridian primeMeridian) throws FactoryException;
}
