/* Stand-in for deegree 2 (org.deegree), which no registry serves: only what this project uses. */
package org.deegree.model.csct.ct;

import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.Proj4jException;
import org.locationtech.proj4j.ProjCoordinate;

/** Transforms two-dimensional points through proj4j, in degrees or metres. */
public class MathTransform {
	private final CoordinateReferenceSystem source, target;
	private final CoordinateTransform transform;

	MathTransform(CoordinateReferenceSystem source, CoordinateReferenceSystem target) {
		this.source = source;
		this.target = target;
		this.transform = new CoordinateTransformFactory().createTransform(source, target);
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
		ProjCoordinate in = new ProjCoordinate(), out = new ProjCoordinate();
		for (int i = 0; i < 2 * numPts; i += 2) {
			in.setValue(srcPts[srcOff + i], srcPts[srcOff + i + 1]);
			try {
				transform.transform(in, out);
			} catch (Proj4jException e) {
				throw new TransformException(e.getMessage());
			}
			dstPts[dstOff + i] = out.x;
			dstPts[dstOff + i + 1] = out.y;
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
