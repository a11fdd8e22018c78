/*
 * Maps a grid-shift file into memory once and inverts the shift that Grid.leerGrid applies, by
 * repeated lookups from an estimate. The static block reads the Header and records where the first
 * subgrid header begins. Each single-point transform rewinds the shared buffer to that position
 * before every lookup, because leerGrid reads subgrid headers from the buffer's current position.
 * The array transform feeds each coordinate pair through the single-point transform. main builds
 * deegree and IGN transforms between EPSG:23030 and EPSG:25830 and times the deegree one on a
 * single point.
 */
package iaaa.csct.ct.ign;

import iaaa.csct.ct.deegree.DeegreeCRSFactory;
import iaaa.csct.ct.deegree.DeegreeCoordinateOperationFactory;

import java.awt.geom.Point2D;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.geotools.referencing.operation.transform.AbstractMathTransform;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CRSAuthorityFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.CoordinateOperationFactory;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

public class ETRS89toED50GeographicalTransform extends AbstractMathTransform
{
	protected final int DIM_SOURCE = 2;
	protected final int DIM_DESTINATION = 2;
	/**
	 * Shared by every instance and moved by every lookup, so each lookup must first reset its
	 * position to headerPosition.
	 */
	protected static ByteBuffer buffer;
	protected static Header header = new Header();
	protected static int headerPosition;
	protected static LeerBinarios lb = new LeerBinarios();
	
	static
	{
		try {
			
			int fileLength = 0;
			FileInputStream fis = new FileInputStream(
					IGNCoordinateTransformationFactory.spedtoetcC);
            FileChannel channel = fis.getChannel();
            // The size is cast to int, so the mapping covers only files whose length fits in an
            // int.
            fileLength = (int) channel.size();
            MappedByteBuffer dis = channel.map( 
                     FileChannel.MapMode.READ_ONLY , 0 , fileLength );
            dis.load();
            fis.close();
            buffer = dis.duplicate();
			header.leerHeader(buffer, header, lb);
			// leerHeader leaves the position at the first subgrid header, which is where
			// Grid.leerGrid expects to start on each call.
			headerPosition = buffer.position();
            
		} catch (FileNotFoundException e) {
			// If this fails, buffer stays null, so later single-point transforms fail inside their
			// try block and surface as TransformException.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the dimension of input points, which is 2.
	 */
	public int getSourceDimensions()
	{
	    return DIM_SOURCE;
	}

	/**
	 * Returns the dimension of output points, which is 2.
	 */
	public int getTargetDimensions()
	{
	    return DIM_DESTINATION;
	}
	
	public final void transform(final double[] srcPts, int srcOff,
            final double[] dstPts, int dstOff, int numPts) throws TransformException
	{
	    // Overlap matters only when the destination starts inside the source span, after its
	    // start. With srcOff 0, dstOff 2 and 3 points, writing forward would overwrite source
	    // point 1 before it is read.
	    final boolean reverse = (srcPts==dstPts) && (srcOff<dstOff) && (srcOff+2*numPts)>dstOff;
	    if (reverse)
	    {
	        // Overlapping arrays: start from the last point and walk backwards
	        srcOff += 2 * (numPts - 1);
	        dstOff += 2 * (numPts - 1);
	    }
	    final Point2D.Double point = new Point2D.Double();
	    TransformException firstException = null;
	    while (--numPts >= 0)
	    {
	        try
	        {
	            point.x = srcPts[srcOff++];
	            point.y = srcPts[srcOff++];
	            // The single-point transform writes its result back into point, which is reused
	            // for every pair.
	            transform(point, point);
	            dstPts[dstOff++] = point.x;
	            dstPts[dstOff++] = point.y;
	        }
	        catch (TransformException exception)
	        {
	            // A failed point becomes NaN, NaN and the loop goes on; only the first exception
	            // is rethrown, after all points are written.
	            dstPts[dstOff++] = Double.NaN;
	            dstPts[dstOff++] = Double.NaN;                
	            if (firstException == null)
	            {
	                firstException = exception;
	            }
	        }
	        if (reverse)
	        {
	            // Each point advances by 2, so stepping back 4 moves to the previous point's start.
	            srcOff -= 4;
	            dstOff -= 4;
	        }
	    }
	    if (firstException != null)
	    {
	        throw firstException;
	    }
	}
 
	/**
	 * Throws TransformException when reading the grid fails or the point lies outside it.
	 */
	public Point2D transform(Point2D ptSrc, Point2D ptDst) throws TransformException
	{
		OperacionesExtra op = new OperacionesExtra();
		String[][] ed;
		
		// There is no convergence test, so each call does 15 grid lookups unless one throws.
		int iteraciones=15;
		double inclat=0.0;
		double inclon=0.0;
		double lonw=0.0;
		double latw=0.0;
		double lone0=0.0;
		double late0=0.0;
		double lonw0=0.0;
		double latw0=0.0;
		
		try
		{
			Grid grid = new Grid();
			double[] sol;
			// x is negated before conversion, so longitude grows westward, matching Grid's N =
			// W_LONG - E_LONG.
			lone0 = op.parseSegundos(-1 * ptSrc.getX());
			late0 = op.parseSegundos(ptSrc.getY());
			
			lonw0=lone0;
			latw0=late0;
			
			// Inverse of the grid shift by fixed-point iteration
			for (int cont = 0; cont < iteraciones; cont++)
			{
				// leerGrid reads subgrid headers from the current position, so the buffer must be
				// rewound before every lookup.
				buffer.position(headerPosition);
				sol = grid.leerGrid(buffer, lb, lone0, late0, header);
				latw=sol[0];
				lonw=sol[1];
				
				// A latitude of 0 is taken as a miss, which is what leerGrid returns when no
				// subgrid covers the point.
				if (latw != 0.0)
				{
					inclat = late0 - latw;
					inclon = lone0 - lonw;
					
					// Both branches compute estimate minus (shifted estimate minus target), since
					// on the first pass lone0 still equals lonw0. Example: target 100 with a shift
					// of +3 reads 103, so the estimate becomes 97. If the shift at 97 is still +3,
					// the next read gives 100 and 97 stays put.
					if (cont == 0)
					{
						lone0 = lonw0 +inclon;
						late0 = latw0 +inclat;
					}
					else
					{
						lone0 = lone0-(lonw-lonw0);
						late0 = late0-(latw-latw0);
					}
				}
				else
				{
					// After a miss the estimate becomes 0, 0 and later rounds look up that point.
					// Unless a subgrid covers it, the estimate stays 0, 0 and the call throws
					// below.
					late0 =0.0;
					lone0 =0.0;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new TransformException("Imposible realizar la transformacion", e);
		}
		// The estimate is 0, 0 only when the grid does not cover the point.
		if (late0 == 0.0 && lone0 == 0.0)
		{
			throw new TransformException("Imposible realizar la transformacion");
		}
	
		ed = op.seggra2GMS(lone0, late0);
       for(int con=0; con<2; con++)
       {
    	   // The third field of each axis is cut to five digits after the dot, so 12.3456789
    	   // becomes 12.34567.
    	   int pos = ed[2][con].indexOf(".");
	        if(ed[2][con].length()>=pos+6)
	        {
	        	ed[2][con]=ed[2][con].substring(0,pos+6);
	        }
       }
       
		// The hemisphere letters in row 3 become a leading minus on the degree field before
		// parseGrados combines the three fields.
		if(ed[3][0].compareTo("W")==0)
    	{
    		ed[0][0]="-"+ed[0][0];
    	}
    	if(ed[3][1].compareTo("S")==0)
    	{
    		ed[0][1]="-"+ed[0][1];
    	}
		
		Point2D.Double p = new Point2D.Double(op.parseGrados(ed[0][0], ed[1][0],ed[2][0]),op.parseGrados(ed[0][1], ed[1][1],ed[2][1]));
	 	// ptDst may be null; the result is returned in a new point either way. ptDst may also be
	 	// ptSrc, because ptSrc is read only before this point.
	 	if (ptDst != null) ptDst.setLocation(p);
        return p;
	}
	
	public static void main(String[] args)
	{
		CoordinateOperationFactory deegreecof = DeegreeCoordinateOperationFactory.getDefault();
		DeegreeCRSFactory deegreecrsf = DeegreeCRSFactory.getInstance();
		
		CoordinateOperationFactory igncof = new IGNCoordinateTransformationFactory();
		CRSAuthorityFactory igncrsf = new IGNCRSFactory();
		
	    double[] salida = new double[2];
	    CoordinateReferenceSystem c1 = null;
	    CoordinateReferenceSystem c2 = null;
	    MathTransform deegreeTransform = null;
	    MathTransform ignTransform = null;
	    
	    try
	    {
	    	c1 = deegreecrsf.createCoordinateReferenceSystem("epsg:23030");
	    	c2 = deegreecrsf.createCoordinateReferenceSystem("epsg:25830");
	    	deegreeTransform = deegreecof.createOperation(c1, c2).getMathTransform();
	    	
	    	c1 = igncrsf.createCoordinateReferenceSystem("epsg:23030");
	    	c2 = igncrsf.createCoordinateReferenceSystem("epsg:25830");
	    	ignTransform = igncof.createOperation(c1, c2).getMathTransform();
	    }
	    catch(FactoryException e)
	    {
	    	e.printStackTrace();
	    	// A factory failure ends the run before any timing.
	    	return;
	    }
	    
	    long t = System.currentTimeMillis();
	    try
	    {
			deegreeTransform.transform(new double[]{ 637380.0, 4673205f}, 0, salida, 0, 1);
		}
	    catch(TransformException e)
	    {
			e.printStackTrace();
		}
		System.out.println("Tiempo de transformacion: " + (System.currentTimeMillis() - t));
	    System.out.println(salida[0] + ", "+salida[1]);
	}
}
