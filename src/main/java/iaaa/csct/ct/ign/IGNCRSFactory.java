package iaaa.csct.ct.ign;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.geotools.factory.Hints;
import org.geotools.metadata.iso.citation.CitationImpl;
import org.geotools.parameter.ParameterGroup;
import org.geotools.referencing.NamedIdentifier;
import org.geotools.referencing.crs.DefaultProjectedCRS;
import org.geotools.referencing.cs.DefaultCartesianCS;
import org.geotools.referencing.cs.DefaultEllipsoidalCS;
import org.geotools.referencing.datum.DefaultEllipsoid;
import org.geotools.referencing.datum.DefaultPrimeMeridian;
import org.geotools.referencing.factory.DirectAuthorityFactory;
import org.geotools.util.SimpleInternationalString;
import org.opengis.metadata.citation.Citation;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.IdentifiedObject;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CRSAuthorityFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.datum.Ellipsoid;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.operation.OperationMethod;
import org.opengis.util.InternationalString;

/**
 * Implementaci&oacute;n de una factor&iacute;a con c&oacute;digos EPSG para identificar datums y proyecciones(UTM)
 * cercanas a las empleada por el IGN en la p&iacute;nsula ib&eacute;rica
 * @see CRSAuthorityFactory
 */
public class IGNCRSFactory extends DirectAuthorityFactory implements CRSAuthorityFactory {
    /**
     * Autoridad IGN
     */
    public static final CitationImpl IGN_AUTHORITY = new CitationImpl();
    
    static {
    	IGN_AUTHORITY.setTitle(new SimpleInternationalString("IGN"));
    }

    /**
     * Map con los sistemas de referencia disponibles en esta factor&iacute;a
     */
    protected final Map<Integer, CoordinateReferenceSystem> crsMap = new TreeMap<Integer, CoordinateReferenceSystem>();

    /**
     * Generador de proyecciones UTM
     */
    protected UTMProjection.Provider utmProvider;

    /**
     * Creates a factory using default hints.
     */
    public IGNCRSFactory() {
    	this(null);
    }
    
	/**
	 * Builds every CRS once, on the first call that finds the map empty; each entry is added in
	 * its own try so one failure does not stop the rest. A failed entry is only printed and later
	 * lookups of its code report no such code.
	 */
	private synchronized void ensureInitialized() throws FactoryException
    {

		// UTM entries below read their base geographic CRS from this map, so 4230 and 4258 must be
		// added before any UTM code.
		if (crsMap.isEmpty()){

			try{
				//		 4230 Geographic ED50
				addGeographicCRS(4230, "Geographic ED50", DefaultEllipsoid.INTERNATIONAL_1924);
			}catch(FactoryException e){
				e.printStackTrace();
			}

			//		 4258 Geographic ETRS89
			try{
				addGeographicCRS(4258, "Geographic ETRS89", DefaultEllipsoid.GRS80);
			}catch(FactoryException e){
				e.printStackTrace();
			}

			// 23028 UTM 28 N ED50
			try{
				addUTMCRS(23028, "UTM28 ED50", 28, DefaultEllipsoid.INTERNATIONAL_1924);
			}catch(FactoryException e){
				e.printStackTrace();
			}

			// 23029 UTM 29 N ED50
			try{
				addUTMCRS(23029, "UTM29 ED50", 29, DefaultEllipsoid.INTERNATIONAL_1924);
			}catch(FactoryException e){
				e.printStackTrace();
			}

			// 23030 UTM 30 N ED50
			try{
				addUTMCRS(23030, "UTM30 ED50", 30, DefaultEllipsoid.INTERNATIONAL_1924);
			}catch(FactoryException e){
				e.printStackTrace();
			}

			// 23031 UTM 31 N ED50
			try{
				addUTMCRS(23031, "UTM31 ED50", 31, DefaultEllipsoid.INTERNATIONAL_1924);
			}catch(FactoryException e){
				e.printStackTrace();
			}

			// 25828 UTM 28 N ETRS89
			try{
				addUTMCRS(25828, "UTM28 ETRS89", 28, DefaultEllipsoid.GRS80);
			}catch(FactoryException e){
				e.printStackTrace();
			}

			// 25829 UTM 29 N ETRS89
			try{
				addUTMCRS(25829, "UTM29 ETRS89", 29, DefaultEllipsoid.GRS80);
			}catch(FactoryException e){
				e.printStackTrace();
			}

			// 25830 UTM 30 N ETRS89
			try{
				addUTMCRS(25830, "UTM30 ETRS89", 30, DefaultEllipsoid.GRS80);
			}catch(FactoryException e){
				e.printStackTrace();
			}

			// 25831 UTM 31 N ETRS89
			try{
				addUTMCRS(25831, "UTM31 ETRS89", 31, DefaultEllipsoid.GRS80);
			}catch(FactoryException e){
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Creates a factory using the specified hints.
     *
     * @param hints The hints to be given to the coordinate factory.
     */
    public IGNCRSFactory(final Hints hints) {
        // Priority 50 is the value this factory is ranked by among other authority factories.
        super(hints, 50);
        utmProvider = new UTMProjection.Provider();
    }
    
    /**
     * Adds a Geographic CRS 
     * @param code CRS id number
     * @param name CRS name
     * @param ellipsoid Its ellipsoid
     * @throws FactoryException
     */
    private void addGeographicCRS(int code, String name, Ellipsoid ellipsoid) throws FactoryException {
        // Callers must hold this factory's lock, as ensureInitialized does, because crsMap is a
        // plain TreeMap.
        assert Thread.holdsLock(this);
        final Map properties = new HashMap();     
        
        final Citation authority = getAuthority();
        final String   c = String.valueOf(code);
        // The CRS name is the numeric code, not the name argument; createOperationStep in the
        // transformation factory compares these codes, such as "4258", to pick a datum shift.
        properties.put(IdentifiedObject.NAME_KEY, c);
        properties.put("authority", authority);
        
        // 1. create a datum using factory
        // 2. use datum to create a geographic CRS
        // and store it into the TreeMap
        GeodeticDatum datum = factories.getDatumFactory().createGeodeticDatum(properties, ellipsoid, DefaultPrimeMeridian.GREENWICH); 

        // The identifier is added only after the datum is built, so the datum carries the name and
        // authority but not the code identifier.
        properties.put(IdentifiedObject.IDENTIFIERS_KEY, new NamedIdentifier(authority, c));
        CoordinateReferenceSystem crs = factories.getCRSFactory().createGeographicCRS(properties, datum, DefaultEllipsoidalCS.GEODETIC_2D);
        // A code registered twice is rejected rather than silently replacing the first CRS.
        if (crsMap.put(new Integer(code), crs) != null) {
           throw new IllegalArgumentException(c);
        }
    }
    
    /**
     * Adds a UTM CRS for a Huso with the specified ellipsoid
     * @param code CRS id number
     * @param name CRS name
     * @param huso UTM's huso
     * @param ellipsoid Its ellipsoid
     * @throws FactoryException
     */
    private void addUTMCRS(int code, String name, int huso, Ellipsoid ellipsoid) throws FactoryException {
        assert Thread.holdsLock(this);
        
        /*
         * 28 Norte = central_meridian:-15.0 false_easting:500000.0 false_northing:0.0 scale_factor:0.9996 { semi_major:1.0}
         * 30 Norte = central_meridian:-3.0 false_easting:500000.0 false_northing:0.0 scale_factor:0.9996 { semi_major:1.0}
         * 31 Norte = central_meridian:3.0 false_easting:500000.0 false_northing:0.0 scale_factor:0.9996 { semi_major:1.0}
         */
        final ParameterValueGroup parameters = new ParameterGroup(UTMProjection.Provider.PARAMETERS);
        // Zone 28 gives (28-28)*6-15 = -15, zone 30 gives -3 and zone 31 gives 3, matching the
        // table above; each zone is 6 degrees wide.
        parameters.parameter("central_meridian").setValue((huso-28)*6.0-15.0);
        parameters.parameter("false_easting").setValue(500000.0);
        parameters.parameter("false_northing").setValue(0.0);
        parameters.parameter("scale_factor").setValue(0.9996);
        parameters.parameter("semi_major").setValue(1.0);
        parameters.parameter("Huso").setValue(huso);
        
        int elipsoide = UTMProjection.SGR80_ETR89_ELLIPSOIDE;
        int baseCode = 4258;
        // Identity comparison: only the exact INTERNATIONAL_1924 constant selects 0 and base 4230;
        // any other ellipsoid, equal or not, selects 1 and base 4258.
        if (ellipsoid == DefaultEllipsoid.INTERNATIONAL_1924) {
        	elipsoide = UTMProjection.INTERNATIONAL_ED50_ELLIPSOIDE;
        	baseCode = 4230;
        }
        parameters.parameter("Elipsoide").setValue(elipsoide);

        final UTMProjection utmProj = (UTMProjection)utmProvider.createMathTransform(parameters);        
	    final Map properties = new HashMap();
	    properties.put(IdentifiedObject.NAME_KEY, name);
	    final Citation authority = getAuthority();
	    final String   c = String.valueOf(code);
        properties.put(IdentifiedObject.NAME_KEY, c);
	    properties.put("authority", authority);
	    properties.put(IdentifiedObject.IDENTIFIERS_KEY, new NamedIdentifier(authority, c));

	    // Null if the geographic CRS for baseCode failed to register earlier.
	    GeographicCRS base = (GeographicCRS)crsMap.get(new Integer(baseCode));
	
	    OperationMethod method = utmProvider;       

	    DefaultProjectedCRS crs = 
	    	new DefaultProjectedCRS(properties, method, base, utmProj, DefaultCartesianCS.PROJECTED);
	    // Same duplicate-code rule as for geographic entries.
	    if (crsMap.put(new Integer(code), crs) != null) {
	    	throw new IllegalArgumentException(c); 
	    }
	}
	
	/**
	 * Returns the coordinate reference system for the specified code.
	 *
	 * @param  code Value allocated by authority.
	 * @return The coordinate reference system.
	 * @throws NoSuchAuthorityCodeException if the specified <code>code</code>
	 *         has not been found.
	 */
	private CoordinateReferenceSystem find(final String code)
	        throws FactoryException
	{

		CoordinateReferenceSystem crs = null;
		ensureInitialized();
		try {
			crs = crsMap.get(Integer.valueOf(trimAuthority(code)));
		} catch (NumberFormatException e) {
			// non-numeric codes are not in the map
		}
		if (crs != null) {
			return crs;
		}
		throw new NoSuchAuthorityCodeException("Not such code", IGN_AUTHORITY.toString(), code);
	}
	
	/**
	 * Returns the organization responsible for definition of this factory.
	 */
	public Citation getAuthority() {
		return IGN_AUTHORITY;
	}
	
    /**
     * Returns the set of authority codes for objects of type {@code "type"}.
     *
     * @param  type Base type for object to search.  Ex: CoordinateReferenceSystem.class
     * (interface), ...
     * @return Set of authority codes for spatial reference objects of the
     *         given type or subtype.
     * @throws FactoryException
     */
    public Set getAuthorityCodes(final Class type) throws FactoryException {
        // True for ProjectedCRS and its supertypes such as CoordinateReferenceSystem; every stored
        // code, geographic ones included, is returned.
        if (type.isAssignableFrom(org.opengis.referencing.crs.ProjectedCRS.class)) {
            ensureInitialized();
            final Set set = new LinkedHashSet();
            final Iterator tree = crsMap.keySet().iterator();
            
            while (tree.hasNext()) {
            	Integer code = (Integer)tree.next();
	            set.add(code);
            }
            return set;
        }
        return Collections.EMPTY_SET;
    }

    /**
     * Returns a description of the object corresponding to a code.
     *
     * @param  code Value allocated by authority.
     * @return A description of the object.
     * @throws NoSuchAuthorityCodeException if the specified <code>code</code>
     *         has not been found.
     * @throws FactoryException if the definition failed for some other reason.
     */    
    public InternationalString getDescriptionText(final String code)
            throws FactoryException
    {
        return new SimpleInternationalString(find(code).toString());
    }
    
    /**
     * Returns the {@link CoordinateReferenceSystem} with an arbitrary authority
     * code. Invoking this method is equivalent to invoking
     * <code>{@linkplain #createCoordinateReferenceSystem
     * createCoordinateReferenceSystem}(code)</code>.
     *
     * @param  code Value allocated by authority.
     * @return The coordinate reference system (never <code>null</code>).
     * @throws NoSuchAuthorityCodeException if the specified <code>code</code>
     *         has not been found.
     * @throws FactoryException if a factory problem occurred for some other reason
     *         (for example, the <code>code</code> parameter has the wrong type).
     */
    public IdentifiedObject createObject(String code)
            throws FactoryException
    {
        return createCoordinateReferenceSystem(code);
    }
    
    /**
     * Creates a coordinate reference system from an EPSG code.
     *
     * @param code The EPSG and IGN code.
     * @return The coordinate reference system for which corresponds
     *         the specified EPSG code.
     * @throws FactoryException if the code was not found.
     */
    public CoordinateReferenceSystem createCoordinateReferenceSystem(String code) throws FactoryException {
        // "EPSG:23030" and "23030" both resolve to 23030; only the text after the last colon
        // counts.
        final String c = trimAuthority(code);
        final int    id;
        try {
        	id = Integer.parseInt(c);
        } catch (NumberFormatException exception) {
        	final NoSuchAuthorityCodeException e = noSuchAuthorityCode(CoordinateReferenceSystem.class, code);
        	e.initCause(exception);
        	throw e;
        }
        // The code is parsed first so a non-numeric code fails before the map is built.
        ensureInitialized();
        final CoordinateReferenceSystem crs = crsMap.get(new Integer(id));
        if (crs != null) {
        	return crs;
        }
        throw noSuchAuthorityCode(CoordinateReferenceSystem.class, code);
  
    }
    
    /**
     * Removes the authority part. For example returns the "3819" part
     * of the "EPSG:3819" string.
     */
    protected String trimAuthority(final String code) {
    	// Empty or all-colon input yields "", which then fails to parse as an integer.
    	StringTokenizer st = new StringTokenizer(code,":");
    	String res= "";
    	while(st.hasMoreTokens()){
    		res= st.nextToken();
    	}
    	return res;
    }

}
