/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.crs;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.geotools.referencing.NamedIdentifier;
import org.locationtech.proj4j.CRSFactory;
import org.opengis.metadata.Identifier;
import org.opengis.metadata.extent.Extent;
import org.opengis.referencing.IdentifiedObject;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.util.InternationalString;

/**
 * A coordinate reference system known by its name, the WKT it was parsed from (if any) and the
 * proj4 definition that DefaultCoordinateOperationFactory hands on to proj4j (null when proj4j
 * cannot describe it).
 */
public class AbstractCRS implements CoordinateReferenceSystem {
	private final Identifier name;
	private final String wkt;
	private final CoordinateSystem cs;
	public final org.locationtech.proj4j.CoordinateReferenceSystem proj;

	AbstractCRS(String name, String wkt, String proj4, CoordinateSystem cs) {
		this.name = new NamedIdentifier(null, name);
		this.wkt = wkt;
		this.cs = cs;
		this.proj = proj4 == null ? null : new CRSFactory().createFromParameters(name, proj4);
	}

	static String name(Map properties) {
		return String.valueOf(properties.get(IdentifiedObject.NAME_KEY));
	}

	public Identifier getName() {
		return name;
	}

	public Collection getAlias() {
		return Collections.EMPTY_SET;
	}

	public Set getIdentifiers() {
		return Collections.EMPTY_SET;
	}

	public InternationalString getRemarks() {
		return null;
	}

	public InternationalString getScope() {
		return null;
	}

	public Extent getValidArea() {
		return null;
	}

	public CoordinateSystem getCoordinateSystem() {
		return cs;
	}

	/**
	 * Gives only the WKT the CRS was parsed from and throws otherwise, even for WGS84; GeoTools
	 * formats WKT from the object itself.
	 */
	public String toWKT() throws UnsupportedOperationException {
		if (wkt == null) {
			throw new UnsupportedOperationException("No WKT for " + name.getCode());
		}
		return wkt;
	}

	public String toString() {
		return wkt != null ? wkt : name.getCode();
	}
}
