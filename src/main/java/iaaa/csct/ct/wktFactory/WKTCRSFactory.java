/*
 * Resolves short CRS codes to coordinate reference systems. It looks each code up in a table of
 * WKT strings loaded from a classpath properties resource, then parses the matching text with
 * GeoTools' CRSFactory. Construction fills mWKT once, through readPropierties and initMap. After
 * that, createCoordinateReferenceSystem normalizes the code and getCRSByName finds its WKT and
 * parses it again on every call, so no parsed CRS is cached.
 */
package iaaa.csct.ct.wktFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.geotools.factory.Hints;
import org.geotools.referencing.FactoryFinder;
import org.geotools.referencing.factory.DirectAuthorityFactory;
import org.opengis.metadata.citation.Citation;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CRSAuthorityFactory;
import org.opengis.referencing.crs.CRSFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.util.InternationalString;

public class WKTCRSFactory
extends DirectAuthorityFactory
   implements CRSAuthorityFactory
{

public static final String CODE_PROP_NUMBER="NUMBER";
public static final String CODE_PROP_NAME="NAME";
public static final String CODE_PROP_WKT="WKT";
public static final String CODE_FACTORY_IDEZAR="IDEZAR";
/**
 * Maps a full code such as "IDEZAR:4230" to its WKT text; it is filled only during construction.
 */
private Map<String, String> mWKT=new HashMap<String, String>();
private CRSFactory crsFactory;

//crea el objeto a partir de un fichero de propiedades
	protected static String WKT_PROPERTIES = "/iaaa.wkt.properties";
	
	public WKTCRSFactory(Hints hints, CRSFactory instance)
	{
		super(hints, 50);
		this.readPropierties();
		crsFactory = FactoryFinder.getCRSFactory(null);
	}

	private void readPropierties()
	{
		InputStream is = null;
		Properties mappings = new Properties();

		try {

			is = this.getClass().getResourceAsStream(WKT_PROPERTIES);
			// getResourceAsStream gives null for a missing resource. Throwing
			// FileNotFoundException sends that case to the IOException handler, which prints it
			// and leaves mWKT empty.
			if (is == null)
				throw new FileNotFoundException(WKT_PROPERTIES);
			mappings.load(is);
			is.close();
			initMap(mappings);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void initMap(Properties mappings) {
		
		String number = mappings.getProperty(CODE_PROP_NUMBER);
		
		if (number != null) {
		
			try {
				
				// NUMBER sets how many numbered pairs are read: with NUMBER=2 the loop reads
				// NAME_1/WKT_1 and NAME_2/WKT_2. A non-numeric value throws NumberFormatException,
				// caught below, so nothing is loaded.
				int num = Integer.parseInt(number);
				
				for (int i=0; i<num; i++) {
				
					String name = mappings.getProperty(CODE_PROP_NAME+"_"+(i+1));
					String wkt = mappings.getProperty(CODE_PROP_WKT+"_"+(i+1));
					
					// An index lacking either key is skipped, and a name repeated at a later index
					// overwrites the earlier WKT.
					if (name!=null && wkt!=null)
					{
						mWKT.put(name, wkt);
					}
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}

protected WKTCRSFactory(
CRSFactory instance){
this(null,instance );
}

public static WKTCRSFactory getInstance(){
	return new WKTCRSFactory(FactoryFinder.getCRSFactory(null));
}

/**
 * crea una crs a partir de un codigo
 * @param code nombre corto de la crs
 * @return el objeto de tipo CoordinateReferenceSystem
 * @throws FactoryException si se ha producido algun error al construir la crs
 */
public CoordinateReferenceSystem createCoordinateReferenceSystem(
		String code)
				throws FactoryException {
	try {

		String code2 = code;
		// A code without an authority prefix gets the IDEZAR one, so "4230" is looked up as
		// "IDEZAR:4230" while "EPSG:4230" is used unchanged.
		if (!code.contains(":"))
			code2 = CODE_FACTORY_IDEZAR+":"+code;
		
			return getCRSByName(code2);
	
		} catch (FactoryException e) {

			// Only WKT parse failures reach here. A code absent from the table makes getCRSByName
			// return null, which goes back to the caller as is.
			throw this.noSuchAuthorityCode( CoordinateReferenceSystem.class, code);

		}

}

/**
 * Busca por nombre, si lo encuentra construye un objeto de tipo crs
 * @param inCode
 * @return el objeto de tipo CoordinateReferenceSystem
 * @throws FactoryException
 */
private CoordinateReferenceSystem getCRSByName (String inCode) throws FactoryException
{

//se intenta buscar por codigo
	String wkt = mWKT.get(inCode);
	
	if (wkt != null)
		return crsFactory.createFromWKT(wkt);
		
	return null;
}

public Citation getAuthority() {
	
	return null;
}

public Set getAuthorityCodes(Class type) throws FactoryException {
	
	return null;
}

public InternationalString getDescriptionText(String code)
		throws FactoryException {
	
	return null;
}

public static void main(String[] args) {
	CRSAuthorityFactory iaaaFactory=WKTCRSFactory.getInstance();
	try {
		@SuppressWarnings("unused")
		CoordinateReferenceSystem crs=iaaaFactory.createCoordinateReferenceSystem("EPSG:4230");
			
		
	} catch (FactoryException e) {
		e.printStackTrace();
	}
}
}
