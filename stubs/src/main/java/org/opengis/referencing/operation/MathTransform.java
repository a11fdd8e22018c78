/* Stand-in for GeoAPI 2.0 (org.opengis), which no registry serves: only what this project uses. */
package org.opengis.referencing.operation;

/**
 * GeoAPI also declares getSourceDimensions, isIdentity and derivative, which this stub lacks.
 */
public interface MathTransform {
	void transform(double[] srcPts, int srcOff, double[] dstPts, int dstOff, int numPts) throws TransformException;

	MathTransform inverse() throws NoninvertibleTransformException;

	String toWKT() throws UnsupportedOperationException;
}
