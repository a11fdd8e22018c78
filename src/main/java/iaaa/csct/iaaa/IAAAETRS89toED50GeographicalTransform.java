/*
 * Moves longitude and latitude degrees from ETRS89 to ED50 by running the grid shift in reverse.
 * The grid file is chosen for the point by GSBGridManager. A point with no grid file, or one
 * outside its grid, goes to the fallback transform given to the constructor. An I/O error while
 * reading the grid is printed, and the method then throws a TransformException.
 */
package iaaa.csct.iaaa;

import au.com.objectix.jgridshift.GridShift;
import au.com.objectix.jgridshift.GridShiftFile;

import iaaa.csct.ct.ign.ETRS89toED50GeographicalTransform;

import java.awt.geom.Point2D;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

public class IAAAETRS89toED50GeographicalTransform extends ETRS89toED50GeographicalTransform {

	protected MathTransform alternativeTransform = null;
	protected GSBGridManager _gSBGridManager = new GSBGridManager();
	
	public IAAAETRS89toED50GeographicalTransform()
	{
		this(null);
	}
	
	public IAAAETRS89toED50GeographicalTransform(MathTransform wktTransform)
	{
		super();
		alternativeTransform = wktTransform;
	}
	
	public Point2D transform(Point2D ptSrc, Point2D ptDst) throws TransformException
	{
		Point2D.Double p = null;
		try
		{
			GridShift gs = new GridShift();
	  	  	gs.setLonPositiveEastDegrees(ptSrc.getX());
	  	  	gs.setLatDegrees(ptSrc.getY());
			GridShiftFile gridShiftFile = _gSBGridManager.getGridShiftFile(ptSrc);
			boolean withinGrid = false;
			if (gridShiftFile != null)
			{
				// The reverse shift uses the same grid file as the ED50-to-ETRS89 direction; a
				// false result means the point is outside the grid.
				withinGrid = gridShiftFile.gridShiftReverse(gs);
				if (withinGrid)
				{
					p =  new Point2D.Double(gs.getShiftedLonPositiveEastDegrees(), gs.getShiftedLatDegrees());
					// ptDst is filled only when it is non-null, but the returned point is always a
					// new object.
					if (ptDst != null) ptDst.setLocation(p);
					return p;
				}
			}
			if ((gridShiftFile == null) || (!withinGrid))
			{
			  double[] salida = new double[2];
		    // The fallback gets longitude and latitude in the same order as the grid input.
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
    // Only an IOException caught above leads here.
    throw new TransformException("Imposible realizar la transformacion");
  }

}
