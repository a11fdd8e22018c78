package iaaa.csct.ct.ign;

import java.awt.geom.Point2D;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.geotools.referencing.operation.transform.AbstractMathTransform;
import org.opengis.referencing.operation.TransformException;

/**
 * Grid-shift transform from ED50 to ETRS89 geographic coordinates, read from the binary grid file
 * named by IGNCoordinateTransformationFactory.spedtoetcC. Points are (longitude, latitude) in
 * degrees.
 */
public class ED50toETRS89GeographicalTransform extends AbstractMathTransform
{
	protected final int DIM_SOURCE = 2;
	protected final int DIM_DESTINATION = 2;
	protected static ByteBuffer buffer;
	protected static Header header = new Header();
	protected static LeerBinarios lb = new LeerBinarios();
	protected static int headerPosition;
	
	/**
	 * The grid file is mapped and its header parsed once per class load. If the file is missing or
	 * unreadable, the trace is printed and buffer stays null, so every later transform call fails.
	 */
	static
	{
		try {
			
			int fileLength = 0;
			FileInputStream fis = new FileInputStream(
					IGNCoordinateTransformationFactory.spedtoetcC);
            FileChannel channel = fis.getChannel();
            fileLength = (int) channel.size();
            MappedByteBuffer dis = channel.map( 
                     FileChannel.MapMode.READ_ONLY , 0 , fileLength );
            dis.load();
            // The mapping stays valid once the file is closed.
            fis.close();
            // The header is read through this duplicate, so reads advance its position and leave
            // the mapping's own position alone; the first subgrid header starts where it stops.
            buffer = dis.duplicate();
            
			header.leerHeader(buffer, header, lb);
			headerPosition = buffer.position();
            
		} catch (FileNotFoundException e) {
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
	    // Copying backwards is needed only when the same array is used and the destination starts
	    // inside the source range. Otherwise a forward copy would overwrite points not yet read.
	    final boolean reverse = (srcPts==dstPts) && (srcOff<dstOff) && (srcOff+2*numPts)>dstOff;
	    if (reverse)
	    {
	        // Overlapping arrays: start from the last point and walk backwards
	        srcOff += 2 * (numPts - 1);
	        dstOff += 2 * (numPts - 1);
	    }
	    final Point2D.Double point = new Point2D.Double();
	    TransformException firstException = null;
	    // A point that fails is written as NaN, NaN and the loop goes on. Only the first failure
	    // is thrown, after all points are done.
	    while (--numPts >= 0)
	    {
	        try
	        {
	            point.x = srcPts[srcOff++];
	            point.y = srcPts[srcOff++];
	            transform(point, point);
	            dstPts[dstOff++] = point.x;
	            dstPts[dstOff++] = point.y;
	        }
	        catch (TransformException exception)
	        {
	            dstPts[dstOff++] = Double.NaN;
	            dstPts[dstOff++] = Double.NaN;                
	            if (firstException == null)
	            {
	                firstException = exception;
	            }
	        }
	        if (reverse)
	        {
	            // Each step moves the offsets forward by 2, so moving back 4 lands on the previous
	            // point. From offset 6 to 8, then back to 4.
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
	 * Throws TransformException, without touching ptDst, when reading or converting fails or the
	 * point lies outside every subgrid, where leerGrid gives sol = {0, 0}.
	 */
	public Point2D transform(Point2D ptSrc, Point2D ptDst) throws TransformException
	{
		OperacionesExtra op = new OperacionesExtra();
		String[][] wgs;
		double[] sol;
		
		try 
		{
			// Longitude is negated because the grid's column axis runs from E_LONG toward W_LONG,
			// so east-positive input must become west-positive.
			double lon = op.parseSegundos(-1 * ptSrc.getX());
			double lat = op.parseSegundos(ptSrc.getY());
			Grid grid = new Grid();
			// The buffer is static and shared, and leerGrid moves its position, so every call must
			// rewind to the first subgrid header.
			buffer.position(headerPosition);
			sol = grid.leerGrid(buffer, lb, lon, lat, header);
	           
	        // sol is {lat, lon}, so longitude goes first here. Row 2 holds the seconds text.
	        wgs = op.seggra2GMS(sol[1], sol[0]);
	       for(int con=0; con<2; con++)
	       {
	    	   int pos = wgs[2][con].indexOf(".");
		        // Keeps at most five digits after the decimal point of the seconds. "12.3456789"
		        // becomes "12.34567".
		        if(wgs[2][con].length()>=pos+6)
		        {
		        	wgs[2][con]=wgs[2][con].substring(0,pos+6);
		        }
	       }
	       
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
			throw new TransformException("Imposible realizar la transformacion", e1);
		}
		if (sol[0] == 0.0)
		{
			throw new TransformException("Imposible realizar la transformacion");
		}
		
		// Row 3 holds the hemisphere letter. West and south become a negative degree string before
		// parsing back to decimal degrees.
		if(wgs[3][0].compareTo("W")==0)
    	{
    		wgs[0][0]="-"+wgs[0][0];
    	}
    	if(wgs[3][1].compareTo("S")==0)
    	{
    		wgs[0][1]="-"+wgs[0][1];
    	}
    	
		Point2D.Double p = new Point2D.Double(op.parseGrados(wgs[0][0], wgs[1][0],wgs[2][0]),op.parseGrados(wgs[0][1], wgs[1][1],wgs[2][1]));
	 	if (ptDst != null) ptDst.setLocation(p);
        return p;
	}
	
	public static void main(String[] args) throws Exception
	{
		ED50toETRS89GeographicalTransform ed50toetrs89 = new ED50toETRS89GeographicalTransform();
		
		Point2D pSrc = new Point2D.Double(4.326,39.8762);
		Point2D pDst = new Point2D.Double();
		
		pDst = ed50toetrs89.transform(pSrc, pDst);
		System.out.println("New transform etrs89toed50 " + pDst.getX()+ ", "+ pDst.getY());
	}
}
