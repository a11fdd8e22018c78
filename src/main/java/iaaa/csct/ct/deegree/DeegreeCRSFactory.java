/*
 * Resolves authority codes into DeegreeCRS objects through deegree's CRSFactory, as a GeoTools
 * authority factory. createCoordinateReferenceSystem adds an epsg prefix when the code has none,
 * then calls getCRSByName. An UnknownCRSException becomes a no-such-code FactoryException.
 * getCSByName instead goes to the csct ConvenienceCSFactory given to the constructor, and
 * trimAuthority keeps only the part after the last colon. Authority, code list and description
 * return null.
 */
package iaaa.csct.ct.deegree;

import java.util.Set;
import java.util.StringTokenizer;

import org.deegree.model.crs.CRSFactory;
import org.deegree.model.crs.UnknownCRSException;
import org.deegree.model.csct.cs.ConvenienceCSFactory;
import org.deegree.model.csct.cs.CoordinateSystem;
import org.geotools.factory.Hints;
import org.geotools.referencing.factory.DirectAuthorityFactory;
import org.opengis.metadata.citation.Citation;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CRSAuthorityFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.util.InternationalString;

public class DeegreeCRSFactory extends DirectAuthorityFactory implements CRSAuthorityFactory{

	ConvenienceCSFactory csFactory;

	public DeegreeCRSFactory(Hints hints, ConvenienceCSFactory instance) {
		// Passes 50 as the factory priority to DirectAuthorityFactory, with null hints when
		// reached from the protected constructor.
		super(hints, 50);
		this.csFactory=instance;}

	protected DeegreeCRSFactory(ConvenienceCSFactory instance) {
		this(null, instance);
	}

	/**
	 * Builds a new factory on each call, so instances share only the ConvenienceCSFactory
	 * singleton.
	 */
	public static DeegreeCRSFactory getInstance(){
		return new DeegreeCRSFactory(ConvenienceCSFactory.getInstance());		
	}

	public CoordinateReferenceSystem getCRSByName(String targetCS) throws UnknownCRSException {
		return new DeegreeCRS(CRSFactory.create(targetCS));
	}	

	public CoordinateReferenceSystem createCoordinateReferenceSystem(String code) throws FactoryException {
		try {
			// codes without an authority prefix are taken as EPSG codes
			String code2=code;
			// Example: "3763" becomes "epsg:3763", while "EPSG:3763" has a colon and is passed on
			// unchanged. A null code throws NullPointerException here.
			if(!code.contains(":")){
				code2="epsg:"+code;
			}
			return getCRSByName(code2);			
		} catch (UnknownCRSException e) {
			// The exception names the code as the caller gave it, not the prefixed form.
			throw noSuchAuthorityCode(CoordinateReferenceSystem.class, code);
		}
	}

	public CoordinateSystem getCSByName(String targetCS) throws UnknownCRSException {
		return csFactory.getCSByName(targetCS);
	}

	@Override
	public Citation getAuthority() {
		return null;}

	@Override
	public Set getAuthorityCodes(Class type) throws FactoryException {
		return null;
	}

	@Override
	public InternationalString getDescriptionText(String code) throws FactoryException {
		return null;
	}

	@Override
	protected String trimAuthority(String code) {
		// Keeps the last colon-separated token: "EPSG:3763" gives "3763" and "a:b:c" gives "c". An
		// empty string or ":" has no tokens and returns "".
		StringTokenizer st=new StringTokenizer(code, ":");
		String res="";
		while(st.hasMoreTokens()){
			res=st.nextToken();
		}
		return res;
	}

	public static void main(String[] args) {
		DeegreeCRSFactory df=getInstance();
		try {
			// Resolves one EPSG code and prints the stack trace if the lookup fails.
			df.createCoordinateReferenceSystem("EPSG:3763");
		} catch (FactoryException e) {
			e.printStackTrace();
		}
	}
}
