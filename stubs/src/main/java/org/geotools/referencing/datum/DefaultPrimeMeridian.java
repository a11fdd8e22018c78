/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.datum;

import org.opengis.referencing.datum.PrimeMeridian;

public class DefaultPrimeMeridian implements PrimeMeridian {
	public static final DefaultPrimeMeridian GREENWICH = new DefaultPrimeMeridian();

	private DefaultPrimeMeridian() {
	}
}
