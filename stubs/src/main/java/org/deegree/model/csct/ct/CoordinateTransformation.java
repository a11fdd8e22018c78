/* Stand-in for deegree 2 (org.deegree), which no registry serves: only what this project uses. */
package org.deegree.model.csct.ct;

import org.deegree.model.csct.cs.CoordinateSystem;

public class CoordinateTransformation {
	private final CoordinateSystem sourceCS, targetCS;
	private final MathTransform transform;

	CoordinateTransformation(CoordinateSystem sourceCS, CoordinateSystem targetCS) {
		this.sourceCS = sourceCS;
		this.targetCS = targetCS;
		this.transform = new MathTransform(sourceCS.proj, targetCS.proj);
	}

	public CoordinateSystem getSourceCS() {
		return sourceCS;
	}

	public CoordinateSystem getTargetCS() {
		return targetCS;
	}

	public MathTransform getMathTransform() {
		return transform;
	}
}
