/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.cs;

/** Two axes: longitude and latitude, in degrees. */
public class DefaultEllipsoidalCS extends AbstractCS {
	public static final DefaultEllipsoidalCS GEODETIC_2D = new DefaultEllipsoidalCS();

	private DefaultEllipsoidalCS() {
	}
}
