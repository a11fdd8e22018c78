/* Stand-in for deegree 2 (org.deegree), which no registry serves: only what this project uses. */
package org.deegree.model.csct.cs;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.Proj4jException;

/** Finds coordinate systems by their EPSG names through proj4j's EPSG list. */
public class ConvenienceCSFactory {
	private static final ConvenienceCSFactory INSTANCE = new ConvenienceCSFactory();

	public static ConvenienceCSFactory getInstance() {
		return INSTANCE;
	}

	/** Returns null for an unknown name. */
	public CoordinateSystem getCSByName(String name) {
		try {
			return new CoordinateSystem(new CRSFactory().createFromName(name.toUpperCase()));
		} catch (Proj4jException e) {
			return null;
		}
	}
}
