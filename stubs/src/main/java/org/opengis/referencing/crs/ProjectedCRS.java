/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing.crs;

import org.opengis.referencing.operation.Conversion;

public interface ProjectedCRS extends CoordinateReferenceSystem {
	CoordinateReferenceSystem getBaseCRS();

	Conversion getConversionFromBase();
}
