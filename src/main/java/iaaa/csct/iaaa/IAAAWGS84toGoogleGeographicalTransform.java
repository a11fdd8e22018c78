/*
 * Turns WGS84 longitude and latitude degrees into Google Mercator metres. The point method does
 * the arithmetic, and the array method runs every point through it. The array method handles
 * arrays where source and destination overlap, writes NaN for points that fail, and throws the
 * first failure only after all points are done. A main method also shows two operations chained by
 * hand: projected to ED50 geographic through the IGN factories, then ED50 to another geographic
 * system through the deegree factories.
 */
package iaaa.csct.iaaa;

import iaaa.csct.ct.deegree.DeegreeCRSFactory;
import iaaa.csct.ct.deegree.DeegreeCoordinateOperationFactory;
import iaaa.csct.ct.ign.IGNCRSFactory;
import iaaa.csct.ct.ign.IGNCoordinateTransformationFactory;

import java.awt.geom.Point2D;

import org.geotools.referencing.operation.transform.AbstractMathTransform;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CRSAuthorityFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.CoordinateOperationFactory;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

public class IAAAWGS84toGoogleGeographicalTransform extends AbstractMathTransform {
	
	/**
	 * Both dimensions are 2, so each point takes two consecutive array slots, x then y.
	 */
	protected final int DIM_SOURCE = 2;
	protected final int DIM_DESTINATION = 2;

	public int getSourceDimensions() {
		return DIM_SOURCE;
	}
	
	public int getTargetDimensions() {
		return DIM_DESTINATION;
	}

	public final void transform(final double[] srcPts, int srcOff, final double[] dstPts, int dstOff, int numPts) throws TransformException {
        // Going in reverse is needed only when destination slots lie ahead of unread source slots
        // in the same array; going forward would overwrite points before they are read.
        final boolean reverse = srcPts == dstPts && srcOff < dstOff && srcOff + 2*numPts > dstOff;
        if (reverse) {
            // Offsets move to the last point, so the first pass reads the final point.
            srcOff += 2*(numPts-1);
            // Example: numPts 3, srcOff 0, dstOff 2 in one array gives reverse, and the offsets
            // start at 4 and 6, the last point.
            dstOff += 2*(numPts-1);
        }
        final Point2D.Double point = new Point2D.Double();
        TransformException firstException = null;
        while (--numPts >= 0) {
            try {
                point.x = srcPts[srcOff++];
                point.y = srcPts[srcOff++];
                // Transforming the point in place works because the point method reads both
                // coordinates before it writes either one.
                transform(point, point);
                dstPts[dstOff++] = point.x;
                dstPts[dstOff++] = point.y;
            } catch (TransformException exception) {
                // Writing NaN keeps the remaining points aligned with their slots instead of
                // stopping the batch.
                dstPts[dstOff++] = Double.NaN;
                dstPts[dstOff++] = Double.NaN;
                if (firstException == null) {
                    firstException = exception;
                }
            }
            if (reverse) {
                // Each pass moves an offset forward by 2, so subtracting 4 steps back one whole
                // point. In the example, srcOff goes from 6 to 2 and dstOff from 8 to 4.
                srcOff -= 4;
                dstOff -= 4;
            }
        }
        if (firstException != null) {
            // Every point has already been written, NaN included, before the first failure is
            // reported.
            throw firstException;
        }
    }
	 
	 public Point2D transform(Point2D ptSrc, Point2D ptDst) throws TransformException
	 {
		 try{
			 if (ptDst == null) ptDst = new Point2D.Double();
		 	 // x grows linearly with longitude. Longitude -3 gives -3 × 20037508.34 / 180 ≈
		 	 // -333958.47, and longitude 180 gives 20037508.34.
		 	 double x = ((ptSrc.getX()) * 20037508.34 / 180);
			 double y =  Math.log(Math.tan((90 + (ptSrc.getY())) * Math.PI / 360)) / (Math.PI / 180);
			 // y is scaled by the same factor per degree as x. At latitude -90, Math.log(0) gives
			 // negative infinity rather than an exception, so no TransformException is raised for
			 // that point.
			 y =  ((y * 20037508.34) / 180);			 
			 ptDst.setLocation(x, y);
			 return ptDst;
		 }
		 catch (Exception e1)
		 {
			 // Errors are printed and thrown, so the array method above writes NaN for the point.
			 e1.printStackTrace();
			 throw new TransformException("Imposible realizar la transformacion", e1);
		 }
	}
	 
	 /**
	  * Demo: converts one projected point to ED50 geographic with the IGN factories and prints it,
	  * then feeds that result to a deegree-built operation and prints the second result.
	  */
	 public static void main(String[] args) throws Exception
	 {
		 CoordinateOperationFactory cof = new IGNCoordinateTransformationFactory();
	        CRSAuthorityFactory crsf = new IGNCRSFactory();
	        
	        
	        double[] salida = new double[2];
	        double[] salida2 = new double[2];
	        CoordinateReferenceSystem c1=null, c2=null;
	        MathTransform transform = null;
	        
	        
	        
	        try
			{
				c1 = crsf.createCoordinateReferenceSystem("epsg:23030");
				c2 = crsf.createCoordinateReferenceSystem("epsg:4230");
				transform = cof.createOperation(c1, c2).getMathTransform();        	
			}
			catch (FactoryException e)
			{
				e.printStackTrace();
			}
	        
	        try
			{
				transform.transform(new double[]{678264.340076618,4614510.88003429},0, salida,0, 1);
				System.out.println(salida[0] + ", " +  salida[1]);
	        	
	        }
			catch (TransformException e)
			{
				e.printStackTrace();
			}
	        
	        CoordinateOperationFactory deegreecof = DeegreeCoordinateOperationFactory.getDefault();
	        
	        
	        DeegreeCRSFactory deegreecrsf = DeegreeCRSFactory.getInstance();
	        
	        try
	        {
	        	c1 = deegreecrsf.createCoordinateReferenceSystem("epsg:4230");	
				c2 = deegreecrsf.createCoordinateReferenceSystem("epsg:4326");
				transform = deegreecof.createOperation(c1, c2).getMathTransform();        	
	        }
			catch (FactoryException e)
			{
				e.printStackTrace();
			}

	        try
			{
				// Uses the first step's output in salida, so both steps must have succeeded for
				// this result to mean anything.
				transform.transform(new double[]{salida[0], salida[1]},0, salida2,0, 1);
				System.out.println(salida2[0] + ", " +  salida2[1]);
	        	
	        }
			catch (TransformException e)
			{
				e.printStackTrace();
			}

	 }
}
