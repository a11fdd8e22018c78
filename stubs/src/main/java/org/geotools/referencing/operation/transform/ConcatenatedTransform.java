/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.operation.transform;

import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.NoninvertibleTransformException;
import org.opengis.referencing.operation.TransformException;

/** Two-dimensional transforms applied one after the other. */
public class ConcatenatedTransform extends AbstractMathTransform {
	private final MathTransform[] steps;

	public ConcatenatedTransform(MathTransform... steps) {
		this.steps = steps;
	}

	public void transform(double[] srcPts, int srcOff, double[] dstPts, int dstOff, int numPts)
			throws TransformException {
		// Assumes two ordinates per point whatever the steps' dimensions, where GeoTools checks
		// them.
		double[] buffer = new double[2 * numPts];
		System.arraycopy(srcPts, srcOff, buffer, 0, buffer.length);
		for (MathTransform step : steps) {
			step.transform(buffer, 0, buffer, 0, numPts);
		}
		System.arraycopy(buffer, 0, dstPts, dstOff, buffer.length);
	}

	public MathTransform inverse() throws NoninvertibleTransformException {
		MathTransform[] inverses = new MathTransform[steps.length];
		for (int i = 0; i < steps.length; i++) {
			inverses[steps.length - 1 - i] = steps[i].inverse();
		}
		return new ConcatenatedTransform(inverses);
	}
}
