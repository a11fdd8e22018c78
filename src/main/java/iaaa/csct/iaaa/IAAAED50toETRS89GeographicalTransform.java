/*
 * Moves longitude and latitude degrees from ED50 to ETRS89. It first tries the grid file that
 * GSBGridManager chooses for the point, using the forward shift. A point with no grid file, or one
 * outside its grid, goes to the fallback transform given to the constructor. A grid read that
 * fails with an I/O error is printed, and the method then throws a TransformException.
 */
package iaaa.csct.iaaa;

import au.com.objectix.jgridshift.GridShift;
import au.com.objectix.jgridshift.GridShiftFile;

import iaaa.csct.ct.ign.ED50toETRS89GeographicalTransform;

import java.awt.geom.Point2D;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

public class IAAAED50toETRS89GeographicalTransform extends ED50toETRS89GeographicalTransform {
	
	public IAAAED50toETRS89GeographicalTransform()
	{
		this(null);
	}
	
	public IAAAED50toETRS89GeographicalTransform(MathTransform wktTransform)
	{
		super();
		alternativeTransform = wktTransform;
	}
	
	protected MathTransform alternativeTransform = null;
	protected GSBGridManager _gSBGridManager = new GSBGridManager();
	
	public Point2D transform(Point2D ptSrc, Point2D ptDst) throws TransformException
	{
		Point2D.Double p = null;
		try
		{
			GridShift gs = new GridShift();
	  	  	// GridShift takes longitude with east positive and latitude in degrees, so the point's
	  	  	// x must be longitude and y latitude.
	  	  	gs.setLonPositiveEastDegrees(ptSrc.getX());
	  	  	gs.setLatDegrees(ptSrc.getY());
			GridShiftFile gridShiftFile = _gSBGridManager.getGridShiftFile(ptSrc);
			boolean withinGrid = false;
			
			if (gridShiftFile != null)
			{
				// gridShiftForward returns false when the point lies outside the grid, and that
				// sends it to the fallback below.
				withinGrid = gridShiftFile.gridShiftForward(gs);
				if (withinGrid)
				{
					p =  new Point2D.Double(gs.getShiftedLonPositiveEastDegrees(), gs.getShiftedLatDegrees());
					// The result is written into ptDst when one is given, and a new point is
					// always returned, so callers may pass null.
					if (ptDst != null) ptDst.setLocation(p);
					return p;
				}
			}
			if ((gridShiftFile == null) || (!withinGrid))
			{
			  double[] salida = new double[2];
		    alternativeTransform.transform(new double[]{ptSrc.getX(), ptSrc.getY()},0, salida,0, 1);
		    p =  new Point2D.Double(salida[0], salida[1]);
		    if (ptDst != null) ptDst.setLocation(p);
		    return p;
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
    // Reached only after an IOException has been caught and printed.
    throw new TransformException("Imposible realizar la transformacion");
  }
}
