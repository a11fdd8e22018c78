package iaaa.csct.iaaa;

import java.awt.geom.Point2D;

import org.opengis.referencing.operation.TransformException;

/**
 * Spherical web Mercator inverse formula, from metres to degrees; the array transform is the one
 * of IAAAWGS84toGoogleGeographicalTransform, which calls this point transform.
 */
public class IAAAGoogletoWGS84GeographicalTransform extends IAAAWGS84toGoogleGeographicalTransform {
	
	 public Point2D transform(Point2D ptSrc, Point2D ptDst) throws TransformException
	 {
		 // 20037508.34 m is half the equator of the sphere, so it maps back to 180 degrees.
		 double x = ((ptSrc.getX()) * 180 / 20037508.34);
		 // Inverse of ln(tan(45 + lat/2)): lat = 2 atan(exp(y)) - 90, with y in radians.
		 double y = ((ptSrc.getY()) * 180 / 20037508.34);
		 // ptDst may be ptSrc itself, because both source coordinates are read before setLocation
		 // writes.
		 if (ptDst == null) ptDst = new Point2D.Double();
		 // For 4924240.59 m, y is about 44.235 before this line and 40.4 after it.
		 y = 180 / Math.PI * (2 * Math.atan(Math.exp(y * Math.PI / 180)) - Math.PI / 2);
		 ptDst.setLocation(x, y);
		 return ptDst;
	}
}
