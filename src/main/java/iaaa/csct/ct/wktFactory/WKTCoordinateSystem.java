/*
 * Wraps a coordinate reference system parsed from a WKT string, passing the CRS accessors through
 * to the parsed object while toWKT returns the original text.
 */
package iaaa.csct.ct.wktFactory;

import java.util.Collection;
import java.util.Set;

import org.geotools.factory.FactoryRegistryException;
import org.geotools.referencing.FactoryFinder;
import org.opengis.metadata.Identifier;
import org.opengis.metadata.extent.Extent;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.util.InternationalString;

public class WKTCoordinateSystem
	implements CoordinateReferenceSystem 
{
protected String WKT = "";
CoordinateReferenceSystem crs;

public WKTCoordinateSystem (String inWKT)
{
	try {
		WKT = inWKT;
		// If parsing fails, the errors are only printed and crs stays null, so the delegating
		// getters depend on a successful parse.
		crs = FactoryFinder.getCRSFactory(null).createFromWKT(WKT);
	} catch (FactoryRegistryException e1) {
		e1.printStackTrace();
	} catch (FactoryException e1) {
		e1.printStackTrace();
	}
	
}

public Identifier getName()
{
	return crs.getName();
}

public InternationalString getRemarks()
{
	return crs.getRemarks();
}

/**
 * Returns the text given to the constructor, not one regenerated from crs.
 */
public String  toWKT() throws UnsupportedOperationException
{
	return WKT;
}

// crs implementation

public CoordinateSystem getCoordinateSystem() 
{
	return crs.getCoordinateSystem();
	}

public InternationalString getScope()
{
	return crs.getScope();
}
public Extent getValidArea()
{
	return crs.getValidArea();
} 
public Collection getAlias()
{
	return crs.getAlias();
}
public Set getIdentifiers()
{
	return crs.getIdentifiers();
}
public CoordinateReferenceSystem getBaseCRS()
{
	return crs;
}
/**
 * WKTMathTransformFactory calls this to unwrap the object before asking GeoTools for an operation.
 */
public CoordinateReferenceSystem getCRS()
{
	return this.crs;
}
}
