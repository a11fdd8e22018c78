/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing.cs;

/**
 * Unlike GeoAPI, this stub does not extend IdentifiedObject, so it has no getName.
 */
public interface CoordinateSystem {
	int getDimension();

	CoordinateSystemAxis getAxis(int dimension) throws IndexOutOfBoundsException;
}
