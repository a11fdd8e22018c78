/*
 * Serves a fixed set of numeric EPSG codes as CRS objects, kept in a TreeMap keyed by code. The
 * map is filled lazily, under the instance lock, on the first createCoordinateReferenceSystem
 * call. Most entries come from WKTCRSFactory through addWKT, and 4326 comes from GeoTools'
 * built-in WGS84 constant. Later calls strip the authority prefix, parse the number and read the
 * map.
 */
package iaaa.csct.iaaa;

import iaaa.csct.ct.wktFactory.WKTCRSFactory;

import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.geotools.factory.Hints;
import org.geotools.metadata.iso.citation.CitationImpl;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.geotools.referencing.factory.DirectAuthorityFactory;
import org.geotools.util.SimpleInternationalString;
import org.opengis.metadata.citation.Citation;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CRSAuthorityFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.util.InternationalString;

public class IAAACRSFactory
	extends DirectAuthorityFactory
	implements CRSAuthorityFactory
{

public static final CitationImpl IAAA_AUTHORITY = new CitationImpl();
static {

	IAAA_AUTHORITY.setTitle(new SimpleInternationalString("IAAA"));

}


protected IAAACRSFactory(
Hints hints){
	super(hints,50 );
}

protected final Map<Integer, CoordinateReferenceSystem> crsMap = new TreeMap<Integer, CoordinateReferenceSystem>();

public static IAAACRSFactory getInstance(){
	return new IAAACRSFactory(null);
}

private synchronized void ensureInitialized()
throws FactoryException{
	// After the first pass the map holds at least the WGS84 entry, so later calls skip filling.
	if(crsMap.isEmpty()){
		try {
			addWKT(4258);
			addWKT(4230);
			addWGS84();
			addWKT(23028);
			addWKT(23029);
			addWKT(23030);
			addWKT(23031);
			addWKT(25828);
			addWKT(25829);
			addWKT(25830);
			addWKT(25831);
			addWKT(3785);
			addWKT(3763);
		} catch (FactoryException e1) {

			e1.printStackTrace();
		}
	}


}

public CoordinateReferenceSystem createCoordinateReferenceSystem(
		String code)
		throws FactoryException {

	// Only the last colon-separated token is kept, so "EPSG:4326" and "X:4326" both become "4326".
	// A token that is not an integer is reported as an unknown code.
	final String c = trimAuthority(code);
	final int i;
	try {
		i = Integer.parseInt(c);
	} catch (NumberFormatException exception) {
		NoSuchAuthorityCodeException e = noSuchAuthorityCode(
				CoordinateReferenceSystem.class, code);
		e.initCause(exception);
		throw e;
	}

	ensureInitialized();
	final CoordinateReferenceSystem crs = crsMap.get(new Integer(
			i));
	// A null value also covers codes that WKTCRSFactory could not find, since addWKT stores
	// whatever it returns, null included.
	if (crs != null) {
		return crs;
	}else{
		throw new NoSuchAuthorityCodeException("Not such code", IAAA_AUTHORITY
				.toString(), code);
	}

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

private void addWKT(int code) throws FactoryException{
	assert Thread.holdsLock(this);
    // Each call builds a fresh WKTCRSFactory, so its properties resource is read once per code,
    // twelve times in all during initialization.
    final CRSAuthorityFactory wktFactory =WKTCRSFactory.getInstance();
        try {
        	final CoordinateReferenceSystem crs;
            crs=wktFactory.createCoordinateReferenceSystem("EPSG:"+code);
            // The codes are distinct and the map starts empty, so an earlier value here would mean
            // the same code was added twice.
            if (crsMap.put(new Integer(code), crs) != null) {
                throw new IllegalArgumentException("" + code);
            }
        } catch (FactoryException e) {
        	e.printStackTrace();
        }
	}
private void addWGS84() throws FactoryException {
	assert Thread.holdsLock(this);
       
            if (crsMap.put(new Integer(4326), DefaultGeographicCRS.WGS84) != null) {
                throw new IllegalArgumentException("4326");
            }
       
	}

private CoordinateReferenceSystem find (String code)throws NoSuchAuthorityCodeException{
final CoordinateReferenceSystem crs = crsMap.get(new Integer(
		code));
if (crs != null) {
	return crs;
}else{
	throw new NoSuchAuthorityCodeException("Not such code", IAAA_AUTHORITY
			.toString(), code);
}
}
protected String trimAuthority(String code) {
	// For example, "EPSG:23030" gives "23030" and "urn:x:25830" gives "25830"; input without a
	// colon comes back whole.
	StringTokenizer st=new StringTokenizer(code,":");
	String res="";
	while (st.hasMoreTokens()) {
		 res= st.nextToken();
	}
    return res;
}
public static void main(String[] args) {
CRSAuthorityFactory iaaaFactory=IAAACRSFactory.getInstance();
try {
	CoordinateReferenceSystem crs=iaaaFactory.createCoordinateReferenceSystem("EPSG:4326");
	System.out.println(crs.getName().getCode());


} catch (FactoryException e) {
	e.printStackTrace();
}
}
}
