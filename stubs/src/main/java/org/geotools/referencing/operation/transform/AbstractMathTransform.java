/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.operation.transform;

import java.awt.geom.Point2D;

import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.NoninvertibleTransformException;
import org.opengis.referencing.operation.TransformException;

/** Base of the math transforms: subclasses give the array transform. */
public abstract class AbstractMathTransform implements MathTransform {
	/** Transforms one point through the array form. */
	public Point2D transform(Point2D ptSrc, Point2D ptDst) throws TransformException {
		double[] ord = {ptSrc.getX(), ptSrc.getY()};
		transform(ord, 0, ord, 0, 1);
		if (ptDst == null) {
			ptDst = new Point2D.Double();
		}
		ptDst.setLocation(ord[0], ord[1]);
		return ptDst;
	}

	public MathTransform inverse() throws NoninvertibleTransformException {
		throw new NoninvertibleTransformException();
	}

	/**
	 * Always throws here; GeoTools formats WKT for its transforms.
	 */
	public String toWKT() throws UnsupportedOperationException {
		throw new UnsupportedOperationException("No WKT for " + getClass().getName());
	}
}
