/* Stand-in for deegree 2 (org.deegree), which no registry serves: only what this project uses. */
package org.deegree.model.csct.cs;

/** A coordinate system named by its EPSG code, with proj4j's definition of it. */
public class CoordinateSystem {
	public final org.locationtech.proj4j.CoordinateReferenceSystem proj;

	CoordinateSystem(org.locationtech.proj4j.CoordinateReferenceSystem proj) {
		this.proj = proj;
	}

	public String getName() {
		return proj.getName();
	}
}
