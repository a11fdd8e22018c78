/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing.crs;

import org.opengis.metadata.extent.Extent;
import org.opengis.referencing.IdentifiedObject;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.util.InternationalString;

public interface CoordinateReferenceSystem extends IdentifiedObject {
	InternationalString getScope();

	Extent getValidArea();

	CoordinateSystem getCoordinateSystem();
}
