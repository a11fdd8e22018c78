/*
 * Extends GeoTools' AbstractMathTransform with constants for two-dimensional source and target
 * points, alongside its own dimension getters and point transform.
 */
package iaaa.csct.ct.wktFactory;

import org.geotools.referencing.operation.transform.AbstractMathTransform;
import org.opengis.referencing.operation.TransformException;

public class WKTMathTransform
extends
AbstractMathTransform
{
	
	protected final int DIM_SOURCE=2;
	protected final int DIM_DESTINATION=2;
	
	public int getSourceDimensions() {
		
		return 0;
	}

	public int getTargetDimensions() {
		
		return 0;
	}

	public void transform(double[] srcPts, int srcOff, double[] dstPts, int dstOff,
			int numPts) throws TransformException {
		
	}

	
}
