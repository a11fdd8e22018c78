/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.crs;

import java.util.Map;

import org.geotools.referencing.cs.DefaultEllipsoidalCS;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.cs.CoordinateSystem;

/** A geographic CRS: longitude and latitude in degrees. */
public class DefaultGeographicCRS extends AbstractCRS implements GeographicCRS {
	public static final DefaultGeographicCRS WGS84 =
			new DefaultGeographicCRS("WGS84", null, "+proj=longlat +datum=WGS84");

	public DefaultGeographicCRS(String name, String wkt, String proj4) {
		super(name, wkt, proj4, DefaultEllipsoidalCS.GEODETIC_2D);
	}

	/**
	 * Only the name is read from the properties; GeoTools also keeps identifiers, aliases and
	 * remarks.
	 */
	public DefaultGeographicCRS(Map properties, String proj4, CoordinateSystem cs) {
		super(name(properties), null, proj4, cs);
	}
}
