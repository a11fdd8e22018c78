/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing.crs;

import java.util.Map;

import org.opengis.referencing.FactoryException;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.referencing.datum.GeodeticDatum;

/**
 * Unlike GeoAPI, there is no createProjectedCRS or any other builder beyond these two.
 */
public interface CRSFactory {
	GeographicCRS createGeographicCRS(Map properties, GeodeticDatum datum, CoordinateSystem cs) throws FactoryException;

	CoordinateReferenceSystem createFromWKT(String wkt) throws FactoryException;
}
