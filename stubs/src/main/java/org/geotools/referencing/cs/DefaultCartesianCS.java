/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.cs;

/** Two axes: easting and northing, in metres. */
public class DefaultCartesianCS extends AbstractCS {
	public static final DefaultCartesianCS PROJECTED = new DefaultCartesianCS();

	private DefaultCartesianCS() {
	}
}
