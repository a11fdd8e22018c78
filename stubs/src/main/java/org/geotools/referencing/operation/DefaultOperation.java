/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.operation;

import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.Conversion;
import org.opengis.referencing.operation.MathTransform;

/** An operation from one CRS to another through a math transform. */
public class DefaultOperation implements Conversion {
	private final CoordinateReferenceSystem sourceCRS, targetCRS;
	private final MathTransform transform;

	public DefaultOperation(CoordinateReferenceSystem sourceCRS, CoordinateReferenceSystem targetCRS,
			MathTransform transform) {
		this.sourceCRS = sourceCRS;
		this.targetCRS = targetCRS;
		this.transform = transform;
	}

	public CoordinateReferenceSystem getSourceCRS() {
		return sourceCRS;
	}

	public CoordinateReferenceSystem getTargetCRS() {
		return targetCRS;
	}

	public MathTransform getMathTransform() {
		return transform;
	}
}
