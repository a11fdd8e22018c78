/*
 * Builds a coordinate operation for any pair of reference systems, with special routes between
 * ED50 and ETRS89 and between the Google Mercator system and WGS84. A static block creates four
 * fixed operations once, when the class loads, and keeps them in shared static fields. The
 * ED50/ETRS89 pair uses grid-shift transforms that fall back to a WKT-built transform.
 * createOperation picks a route by comparing CRS name codes case-insensitively, so its order of
 * checks matters. Projected systems over ED50 or ETRS89 become three chained steps, Google pairs
 * are chained through WGS84, and every other pair goes to the WKT factory.
 */
package iaaa.csct.iaaa;

import iaaa.csct.ct.CoordinateOperationImpl;
import iaaa.csct.ct.deegree.DeegreeCRSFactory;
import iaaa.csct.ct.ign.IGNCoordinateTransformationFactory;
import iaaa.csct.ct.wktFactory.WKTMathTransformFactory;

import org.geotools.factory.Hints;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.geotools.referencing.operation.DefaultCoordinateOperationFactory;
import org.opengis.metadata.citation.Citation;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CRSAuthorityFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.operation.CoordinateOperation;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.OperationNotFoundException;
import org.opengis.referencing.operation.TransformException;

public class IAAACoordinateTransformationFactory extends DefaultCoordinateOperationFactory {

	/**
	 * Set by the static block and returned as is by createOperation, so every caller shares the
	 * same instances; a FactoryException at load time is only printed and leaves them null.
	 */
	public static CoordinateReferenceSystem ED50;
	public static CoordinateReferenceSystem ETRS89;
	public static CoordinateOperation ED50toETRS89;
	public static CoordinateOperation ETRS89toED50;
	
	public static CoordinateReferenceSystem GoogleCRS;
	public static CoordinateReferenceSystem WGS84;
	public static CoordinateOperation GoogletoWGS84;
	public static CoordinateOperation WGS84toGoogle;
	
    protected static IAAACRSFactory iaaaCrsFactory;
    protected static WKTMathTransformFactory wktMathTransformFactory;
    protected static DeegreeCRSFactory crsFactory;
	
    static {
    	iaaaCrsFactory = IAAACRSFactory.getInstance();
    	crsFactory = DeegreeCRSFactory.getInstance();
    	wktMathTransformFactory = new WKTMathTransformFactory();
    	
    	try
    	{
    		// Both geographic systems must exist before either operation is built, because each
    		// operation takes them as its source and target.
    		ED50 = iaaaCrsFactory.createCoordinateReferenceSystem("EPSG:4230");
    		ETRS89 = iaaaCrsFactory.createCoordinateReferenceSystem("EPSG:4258");
    		// The WKT-built transform becomes the fallback inside the grid-shift transform, used
    		// for points that no grid covers.
    		MathTransform wktTransform = wktMathTransformFactory.createOperation(ETRS89, ED50).getMathTransform();
        	ETRS89toED50 = new CoordinateOperationImpl(new IAAAETRS89toED50GeographicalTransform(wktTransform), ETRS89, ED50);
        	
        	wktTransform = wktMathTransformFactory.createOperation(ED50, ETRS89).getMathTransform();
        	ED50toETRS89 = new CoordinateOperationImpl(new IAAAED50toETRS89GeographicalTransform(wktTransform), ED50, ETRS89);
        }
		catch (FactoryException e)
		{
			e.printStackTrace();
		}
        
        // The second try block stands alone, so a failure while building the ED50/ETRS89
        // operations does not stop the Google/WGS84 operations from being built.
        iaaaCrsFactory = IAAACRSFactory.getInstance();
        wktMathTransformFactory = new WKTMathTransformFactory();

    	try
    	{
    		WGS84 = DefaultGeographicCRS.WGS84;
	       	GoogleCRS = iaaaCrsFactory.createCoordinateReferenceSystem("EPSG:3785");
	       	// Both Google operations use hand-written transforms, with no factory-built fallback.
	       	GoogletoWGS84 = new CoordinateOperationImpl(new IAAAGoogletoWGS84GeographicalTransform(), GoogleCRS, WGS84);
	       	WGS84toGoogle = new CoordinateOperationImpl(new IAAAWGS84toGoogleGeographicalTransform(), WGS84, GoogleCRS);
        }
		catch (FactoryException e)
		{
			e.printStackTrace();
		}
    }

    public IAAACoordinateTransformationFactory(Hints hints)
    {
        super(hints);
    }

    public IAAACoordinateTransformationFactory()
    {
        this(null);
    }
    
    @Override
	public CoordinateOperation createOperation(
			CoordinateReferenceSystem sourceCRS,
			CoordinateReferenceSystem targetCRS)
			throws OperationNotFoundException, FactoryException 
	{
    	//ED50toETRS89 o ETRS89toED50
    	if ((sourceCRS.getName().getCode().equalsIgnoreCase("ETRS89")) && (targetCRS.getName().getCode().equalsIgnoreCase("ED50")))
    		return ETRS89toED50;
    	// These two exact pairs must come first: the recursive call in the projected case below
    	// passes the two base geographic systems and ends here.
    	if ((sourceCRS.getName().getCode().equalsIgnoreCase("ED50")) && (targetCRS.getName().getCode().equalsIgnoreCase("ETRS89")))
    		return ED50toETRS89;
    	
    	// Proyectadas sobre ED50 y ETRS89
        if (needsCNIG(sourceCRS, targetCRS))
        {
            // For the pair built in main (EPSG:23031 to EPSG:25831), the bases are ED50 and
            // ETRS89, so the result is: inverse projection to ED50, then ED50toETRS89, then
            // projection to the target.
            CoordinateReferenceSystem sourceGCRS = getBase(sourceCRS);// sistema base
            CoordinateReferenceSystem targetGCRS = getBase(targetCRS);
            CoordinateOperation projectionInverse = wktMathTransformFactory.createOperation(sourceCRS, sourceGCRS);// proyección inversa
            // needsCNIG has checked that the bases are named ETRS89 and ED50, so this recursion
            // returns one of the prebuilt geographic operations.
            CoordinateOperation geog = createOperation(sourceGCRS, targetGCRS);
            CoordinateOperation projection = wktMathTransformFactory.createOperation(targetGCRS, targetCRS);
            return concatenate(projectionInverse, geog, projection);
        }
    	
    	//GoogletoWGS84 o WGS84toGoogle
    	if ((sourceCRS.getName().getCode().equalsIgnoreCase("Popular Visualisation CRS / Mercator")) && (targetCRS.getName().getCode().equalsIgnoreCase("WGS84")))
    		return GoogletoWGS84;
    	// The match uses the full name code, not the EPSG code, so a Mercator system that the
    	// authority factory names differently is not routed here.
    	if ((sourceCRS.getName().getCode().equalsIgnoreCase("WGS84")) && (targetCRS.getName().getCode().equalsIgnoreCase("Popular Visualisation CRS / Mercator")))
    		return WGS84toGoogle;
    	
    	//Resto
    	if (needsGoogle(sourceCRS, targetCRS))
        {
    		if (sourceCRS.getName().getCode().equalsIgnoreCase("Popular Visualisation CRS / Mercator"))
    		{
    			// The recursive call treats WGS84 as the source. When the target is also the
    			// Google system, it returns WGS84toGoogle.
    			return concatenate(GoogletoWGS84, createOperation(WGS84, targetCRS));
    		}
    		if (targetCRS.getName().getCode().equalsIgnoreCase("Popular Visualisation CRS / Mercator"))
    		{
    			// The source is sent to WGS84 by a recursive call. A source over ED50 or ETRS89
    			// does not take the grid route here, because the WGS84 base fails needsCNIG.
    			return concatenate(createOperation(sourceCRS, WGS84), WGS84toGoogle);
    		}
    		return null;
        }
    	else	//Delegation
    		return wktMathTransformFactory.createOperation(sourceCRS, targetCRS);
	}
    
    /**
     * getBase returns null for a CRS that is neither projected nor geographic; such a CRS never
     * needs the grid.
     */
    protected boolean needsCNIG(CoordinateReferenceSystem sourceCRS, CoordinateReferenceSystem targetCRS) {
  	  // Returns true only when one base is named ETRS89 and the other ED50, in either order. Two
  	  // geographic systems with these names also pass, but createOperation has already returned
  	  // for them.
  	  CoordinateReferenceSystem base1 = getBase(sourceCRS);
  	  CoordinateReferenceSystem base2 = getBase(targetCRS);
  	  return base1 != null && base2 != null && ((base2.getName().getCode().equalsIgnoreCase("ETRS89") && base1.getName().getCode().equalsIgnoreCase("ED50")) || 
  	         (base1.getName().getCode().equalsIgnoreCase("ETRS89") && base2.getName().getCode().equalsIgnoreCase("ED50")));
    }
    
    /**
     * Checks the name code, so it is true when either side is the Google system, including when
     * both are.
     */
    protected boolean needsGoogle(CoordinateReferenceSystem sourceCRS, CoordinateReferenceSystem targetCRS) {
    	  return (sourceCRS.getName().getCode().equalsIgnoreCase("Popular Visualisation CRS / Mercator")) || 
    	         (targetCRS.getName().getCode().equalsIgnoreCase("Popular Visualisation CRS / Mercator"));
  }
    
    /**
     * A projected system gives its base CRS, and a geographic system is returned unchanged, so
     * both sides can be compared by their geographic datum name.
     */
    public CoordinateReferenceSystem getBase(CoordinateReferenceSystem sourceCRS)
    {
    	// get:  Geographic CRS from a Projected
        if (sourceCRS instanceof ProjectedCRS)
        {
            return ((ProjectedCRS) sourceCRS).getBaseCRS();
        }
        else if (sourceCRS instanceof GeographicCRS)
        	return sourceCRS;
        else
        	return null;
    }
    
    public Citation getVendor() {
        return null;
    }

    /**
     * Borra los archivos .csct del directorio temporal que no sean de un proceso en marcha.
     */
    public static void deleteTmpFiles(){
    	IGNCoordinateTransformationFactory.deleteTmpFiles();
    }
    
    /**
     * Demo: builds the projected ED50-to-ETRS89 route, which goes through the grid, and prints
     * five sample eastings and northings with their results.
     */
    public static void main(String[] args)
    {
        IAAACoordinateTransformationFactory iaaacof = new IAAACoordinateTransformationFactory();
        
        CRSAuthorityFactory iaaacrsf = IAAACRSFactory.getInstance();
        
        double[] salida = new double[2];
        CoordinateReferenceSystem c1=null, c2=null;
        MathTransform iaaaTransform = null;
        
        try
		{
			c1 = iaaacrsf.createCoordinateReferenceSystem("EPSG:23031");
			c2 = iaaacrsf.createCoordinateReferenceSystem("EPSG:25831");
			iaaaTransform = iaaacof.createOperation(c1, c2).getMathTransform();        	
		}
		catch (FactoryException e)
		{
			e.printStackTrace();
		}
        
        try
		{
        	double[] x = {465348.78232, 319226.722, 340325.891, 417106.8362, 581787.6688};
        	double[] y = {4473240.8768, 4508111.124, 4306707.66, 4356198.973, 4426839.85};        	

        	for (int i = 0; i < x.length; i++)
        	{
        		// Transforms one point at a time into the shared two-slot output array, so each
        		// print shows only the current result.
        		iaaaTransform.transform(new double[]{x[i], y[i]},0, salida,0, 1);
        		System.out.println(x[i] + ", " +  y[i] + "-> " + salida[0] + ", " +  salida[1]);
        		System.out.println("****************************************************");
        	}
        }
		catch (TransformException e)
		{
			e.printStackTrace();
		}
        
    }
}
