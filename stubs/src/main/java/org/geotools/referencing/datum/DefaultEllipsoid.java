/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.datum;

import org.opengis.referencing.datum.Ellipsoid;

public class DefaultEllipsoid implements Ellipsoid {
	public static final DefaultEllipsoid INTERNATIONAL_1924 = new DefaultEllipsoid(6378388, 297);
	public static final DefaultEllipsoid GRS80 = new DefaultEllipsoid(6378137, 298.257222101);

	private final double semiMajor, inverseFlattening;

	/** An inverse flattening of 0 makes a sphere. */
	public DefaultEllipsoid(double semiMajor, double inverseFlattening) {
		this.semiMajor = semiMajor;
		this.inverseFlattening = inverseFlattening;
	}

	/** The axes as proj4 parameters: proj4j 1.4.1 reads +rf as a flattening, so +a and +b. */
	public String toProj4() {
		double semiMinor = inverseFlattening == 0 ? semiMajor : semiMajor * (1 - 1 / inverseFlattening);
		return "+a=" + semiMajor + " +b=" + semiMinor;
	}
}
