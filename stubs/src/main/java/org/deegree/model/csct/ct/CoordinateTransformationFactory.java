/* Stand-in for deegree 2 (org.deegree), which no registry serves: only what this project uses. */
package org.deegree.model.csct.ct;

import org.deegree.model.csct.cs.CoordinateSystem;

public class CoordinateTransformationFactory {
	private static final CoordinateTransformationFactory DEFAULT = new CoordinateTransformationFactory();

	public static CoordinateTransformationFactory getDefault() {
		return DEFAULT;
	}

	public CoordinateTransformation createFromCoordinateSystems(CoordinateSystem sourceCS, CoordinateSystem targetCS)
			throws CannotCreateTransformException {
		if (sourceCS == null || targetCS == null) {
			throw new CannotCreateTransformException("Unknown coordinate system");
		}
		return new CoordinateTransformation(sourceCS, targetCS);
	}
}
