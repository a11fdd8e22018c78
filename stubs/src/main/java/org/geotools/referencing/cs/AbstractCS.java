/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.cs;

import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.referencing.cs.CoordinateSystemAxis;

/** A two-dimensional coordinate system; its axes are not modelled. */
public class AbstractCS implements CoordinateSystem {
	AbstractCS() {
	}

	public int getDimension() {
		return 2;
	}

	/**
	 * Always throws here, unlike GeoTools, which returns the axis.
	 */
	public CoordinateSystemAxis getAxis(int dimension) throws IndexOutOfBoundsException {
		throw new UnsupportedOperationException("axes are not modelled");
	}
}
