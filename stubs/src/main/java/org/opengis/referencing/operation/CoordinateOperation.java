/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing.operation;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Unlike GeoAPI, this does not extend IdentifiedObject, so operations carry no name here.
 */
public interface CoordinateOperation {
	CoordinateReferenceSystem getSourceCRS();

	CoordinateReferenceSystem getTargetCRS();

	MathTransform getMathTransform();
}
