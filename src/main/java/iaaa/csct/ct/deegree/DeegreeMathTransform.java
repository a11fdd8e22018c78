/*
 * Presents a deegree csct math transform as an OpenGIS MathTransform2D. Dimensions, the identity
 * test, array transforms and inversion delegate to the wrapped transform. Deegree's checked
 * exceptions are replaced by OpenGIS ones that carry no message or cause. The point,
 * DirectPosition, shape, derivative and WKT methods return null, so coordinates only pass through
 * the array forms.
 */
package iaaa.csct.ct.deegree;

import java.awt.Shape;
import java.awt.geom.Point2D;

import org.deegree.model.csct.ct.MathTransform;
import org.opengis.referencing.operation.MathTransform2D;
import org.opengis.referencing.operation.Matrix;
import org.opengis.referencing.operation.NoninvertibleTransformException;
import org.opengis.referencing.operation.TransformException;
import org.opengis.spatialschema.geometry.DirectPosition;
import org.opengis.spatialschema.geometry.MismatchedDimensionException;

public class DeegreeMathTransform implements MathTransform2D{

	MathTransform mt;

	public DeegreeMathTransform(MathTransform mathTransform) {
		mt=mathTransform;
	}

	/**
	 * Both the older getDimSource names and the getSourceDimensions names return the same
	 * delegated value.
	 */
	public int getDimSource() {
		return mt.getDimSource();
	}

	public int getSourceDimensions() {
		return mt.getDimSource();
	}

	public int getDimTarget() {
		return mt.getDimTarget();
	}

	public int getTargetDimensions() {
		return mt.getDimTarget();
	}

	public DirectPosition transform(DirectPosition ptSrc, DirectPosition ptDst)
	throws MismatchedDimensionException, TransformException {
		return null;
	}

	/**
	 * Coordinates are interleaved. In 2D with srcOff 0 and numPts 2, the method reads srcPts[0..3]
	 * as x0, y0, x1, y1 and writes the same layout from dstOff on.
	 */
	public void transform(double[] srcPts, int srcOff, double[] dstPts,
			int dstOff, int numPts) throws TransformException {
		try {
			mt.transform(srcPts, srcOff, dstPts, dstOff, numPts);
		} catch (org.deegree.model.csct.ct.TransformException e) {
			// Replaces deegree's exception with an OpenGIS TransformException, and the original is
			// not kept.
			throw new TransformException();
		}
	}

	public void transform(float[] srcPts, int srcOff, float[] dstPts,
			int dstOff, int numPts) throws TransformException {
		try {
			mt.transform(srcPts, srcOff, dstPts, dstOff, numPts);
		} catch (org.deegree.model.csct.ct.TransformException e) {
			throw new TransformException();
		}
	}

	public Matrix derivative(DirectPosition point)
	throws MismatchedDimensionException, TransformException {
		return null;
	}

	public org.opengis.referencing.operation.MathTransform inverse()
	throws NoninvertibleTransformException {
		try {
			// Builds a new adapter around deegree's inverse on each call; nothing is cached.
			return new DeegreeMathTransform(mt.inverse());
		} catch (org.deegree.model.csct.ct.NoninvertibleTransformException e) {
			throw new NoninvertibleTransformException();
		}
	}

	public boolean isIdentity() {
		return mt.isIdentity();
	}

	public String toWKT() throws UnsupportedOperationException {
		return null;
	}

	/**
	 * Returns null whether or not ptDst is given, and ptDst is not written.
	 */
	public Point2D transform(Point2D ptSrc, Point2D ptDst)
	throws TransformException {
		return null;
	}

	public Shape createTransformedShape(Shape shape)
	throws TransformException {
		return null;
	}

	/**
	 * Returns null, like the DirectPosition overload of derivative.
	 */
	public Matrix derivative(Point2D point) throws TransformException {		
		return null;
	}
	
}
