/* Stand-in for deegree 2 (org.deegree), which no registry serves: only what this project uses. */
package org.deegree.model.crs;

/** A coordinate system named by its EPSG code, such as "EPSG:4230", with proj4j's definition of it. */
public class CoordinateSystem {
	final org.locationtech.proj4j.CoordinateReferenceSystem proj;

	CoordinateSystem(org.locationtech.proj4j.CoordinateReferenceSystem proj) {
		this.proj = proj;
	}

	public String getCode() {
		return proj.getName();
	}

	public String getName() {
		return proj.getName();
	}

	public int getDimension() {
		return 2;
	}
}
