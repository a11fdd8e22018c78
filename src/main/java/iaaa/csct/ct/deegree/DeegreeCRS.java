/*
 * Wraps a deegree coordinate system so it can be used both as an OpenGIS coordinate reference
 * system and as its own coordinate system. Name, code and dimension come from the wrapped object.
 * toString returns the deegree name, which other classes use as the key to find the matching csct
 * coordinate system. The remaining metadata and axis getters return null.
 */
package iaaa.csct.ct.deegree;

import java.util.Collection;
import java.util.Set;

import org.deegree.model.csct.cs.ConvenienceCSFactory;
import org.geotools.metadata.iso.IdentifierImpl;
import org.opengis.metadata.Identifier;
import org.opengis.metadata.extent.Extent;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.referencing.cs.CoordinateSystemAxis;
import org.opengis.util.InternationalString;

public class DeegreeCRS implements CoordinateSystem, CoordinateReferenceSystem{

	org.deegree.model.crs.CoordinateSystem crs;

	public DeegreeCRS(org.deegree.model.crs.CoordinateSystem crs){
		this.crs=crs;
	}

	/**
	 * Returns this because the class implements both interfaces, so the reference system and its
	 * coordinate system are the same object.
	 */
	public CoordinateSystem getCoordinateSystem() {
		return this;
	}

	public Identifier getName() {
		// A new identifier is built on each call and holds only the deegree code.
		IdentifierImpl id=new IdentifierImpl();
		id.setCode(crs.getCode());
		return id;
	}

	/**
	 * DeegreeCoordinateOperationFactory.createOperation passes this string to getCSByName, so
	 * changing what it returns breaks the lookup of the csct coordinate system.
	 */
	public String toString(){
		return crs.getName();
	}

	public org.deegree.model.csct.cs.CoordinateSystem getDeegreeCoordinateSystem(){
		// Looks the name up again in the shared ConvenienceCSFactory on every call and stores no
		// result.
		return ConvenienceCSFactory.getInstance().getCSByName(crs.getName());
	}

	@Override
	public CoordinateSystemAxis getAxis(int dimension) throws IndexOutOfBoundsException {
		return null;
	}

	@Override
	public int getDimension() {
		return crs.getDimension();
	}

	@Override
	public Collection getAlias() {
		return null;
	}

	@Override
	public Set getIdentifiers() {
		return null;
	}

	@Override
	public InternationalString getRemarks() {
		return null;
	}

	@Override
	public String toWKT() throws UnsupportedOperationException {
		return null;
	}

	@Override
	public InternationalString getScope() {
		return null;
	}

	@Override
	public Extent getValidArea() {
		return null;
	}	
}
