package iaaa.csct.iaaa;

import java.awt.geom.Point2D;

import org.geotools.referencing.operation.transform.AbstractMathTransform;
import org.opengis.referencing.operation.TransformException;

/**
 * Spherical web Mercator inverse formula, from metres to degrees; the inverse of
 * IAAAWGS84toGoogleGeographicalTransform.
 */
public class IAAAGoogletoWGS84GeographicalTransform extends AbstractMathTransform {
	
	protected final int DIM_SOURCE = 2;
	protected final int DIM_DESTINATION = 2;

	public int getSourceDimensions() {
		return DIM_SOURCE;
	}
	
	public int getTargetDimensions() {
		return DIM_DESTINATION;
	}

	public final void transform(final double[] srcPts, int srcOff, final double[] dstPts, int dstOff, int numPts) throws TransformException {
        // Walks backwards when the destination lies after the source in the same array.
        final boolean reverse = srcPts == dstPts && srcOff < dstOff && srcOff + 2*numPts > dstOff;
        if (reverse) {
            srcOff += 2*(numPts-1);
            dstOff += 2*(numPts-1);
        }
        final Point2D.Double point = new Point2D.Double();
        TransformException firstException = null;
        while (--numPts >= 0) {
            try {
                point.x = srcPts[srcOff++];
                point.y = srcPts[srcOff++];
                transform(point, point);
                dstPts[dstOff++] = point.x;
                dstPts[dstOff++] = point.y;
            } catch (TransformException exception) {
                dstPts[dstOff++] = Double.NaN;
                dstPts[dstOff++] = Double.NaN;
                if (firstException == null) {
                    firstException = exception;
                }
            }
            if (reverse) {
                srcOff -= 4;
                dstOff -= 4;
            }
        }
        if (firstException != null) {
            throw firstException;
        }
    }
	 
	 public Point2D transform(Point2D ptSrc, Point2D ptDst) throws TransformException
	 {
		 // 20037508.34 m is half the equator of the sphere, so it maps back to 180 degrees.
		 double x = ((ptSrc.getX()) * 180 / 20037508.34);
		 // Inverse of ln(tan(45 + lat/2)): lat = 2 atan(exp(y)) - 90, with y in radians.
		 double y = ((ptSrc.getY()) * 180 / 20037508.34);
		 y = 180 / Math.PI * (2 * Math.atan(Math.exp(y * Math.PI / 180)) - Math.PI / 2);
		 ptDst.setLocation(x, y);
		 return ptDst;
	}
}
