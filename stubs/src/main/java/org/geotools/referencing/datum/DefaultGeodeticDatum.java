/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.datum;

import org.opengis.referencing.datum.GeodeticDatum;

/** A datum on Greenwich, known by its ellipsoid. */
public class DefaultGeodeticDatum implements GeodeticDatum {
	public final DefaultEllipsoid ellipsoid;

	public DefaultGeodeticDatum(DefaultEllipsoid ellipsoid) {
		this.ellipsoid = ellipsoid;
	}
}
