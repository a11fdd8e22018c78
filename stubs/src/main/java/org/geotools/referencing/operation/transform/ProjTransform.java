/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.operation.transform;

import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.Proj4jException;
import org.locationtech.proj4j.ProjCoordinate;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

/**
 * Hands the numbers on to proj4j: (longitude, latitude) in degrees or (x, y) in metres, from one
 * proj4 definition to another.
 */
public class ProjTransform extends AbstractMathTransform {
	private final CoordinateReferenceSystem source, target;
	private final CoordinateTransform transform;

	public ProjTransform(CoordinateReferenceSystem source, CoordinateReferenceSystem target) {
		this.source = source;
		this.target = target;
		this.transform = new CoordinateTransformFactory().createTransform(source, target);
	}

	public void transform(double[] srcPts, int srcOff, double[] dstPts, int dstOff, int numPts)
			throws TransformException {
		ProjCoordinate in = new ProjCoordinate(), out = new ProjCoordinate();
		for (int i = 0; i < 2 * numPts; i += 2) {
			in.setValue(srcPts[srcOff + i], srcPts[srcOff + i + 1]);
			try {
				transform.transform(in, out);
			} catch (Proj4jException e) {
				throw new TransformException(e.getMessage(), e);
			}
			dstPts[dstOff + i] = out.x;
			dstPts[dstOff + i + 1] = out.y;
		}
	}

	public MathTransform inverse() {
		return new ProjTransform(target, source);
	}

	public String toWKT() {
		return "PARAM_MT[\"proj4\", PARAMETER[\"source\", \"" + source.getParameterString()
				+ "\"], PARAMETER[\"target\", \"" + target.getParameterString() + "\"]]";
	}
}
