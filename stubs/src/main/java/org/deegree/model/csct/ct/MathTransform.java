/* Stand-in for deegree 2 (org.deegree), which no registry serves: only what this project uses. */
package org.deegree.model.csct.ct;

import org.geotools.referencing.operation.transform.ProjTransform;
import org.locationtech.proj4j.CoordinateReferenceSystem;

/** Transforms two-dimensional points through proj4j, in degrees or metres. */
public class MathTransform {
	private final CoordinateReferenceSystem source, target;
	private final ProjTransform transform;

	MathTransform(CoordinateReferenceSystem source, CoordinateReferenceSystem target) {
		this.source = source;
		this.target = target;
		this.transform = new ProjTransform(source, target);
	}

	public int getDimSource() {
		return 2;
	}

	public int getDimTarget() {
		return 2;
	}

	public boolean isIdentity() {
		return source.equals(target);
	}

	public void transform(double[] srcPts, int srcOff, double[] dstPts, int dstOff, int numPts) throws TransformException {
		try {
			transform.transform(srcPts, srcOff, dstPts, dstOff, numPts);
		} catch (org.opengis.referencing.operation.TransformException e) {
			throw new TransformException(e.getMessage());
		}
	}

	public void transform(float[] srcPts, int srcOff, float[] dstPts, int dstOff, int numPts) throws TransformException {
		double[] points = new double[2 * numPts];
		for (int i = 0; i < points.length; i++) {
			points[i] = srcPts[srcOff + i];
		}
		transform(points, 0, points, 0, numPts);
		for (int i = 0; i < points.length; i++) {
			dstPts[dstOff + i] = (float) points[i];
		}
	}

	public MathTransform inverse() throws NoninvertibleTransformException {
		return new MathTransform(target, source);
	}
}
