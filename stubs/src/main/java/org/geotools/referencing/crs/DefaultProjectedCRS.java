/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.crs;

import java.util.Map;

import org.geotools.referencing.cs.DefaultCartesianCS;
import org.geotools.referencing.operation.DefaultOperation;
import org.geotools.referencing.operation.transform.ProjTransform;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.referencing.operation.Conversion;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.OperationMethod;

/** A projected CRS: its base geographic CRS and the transform that projects it. */
public class DefaultProjectedCRS extends AbstractCRS implements ProjectedCRS {
	private final GeographicCRS base;
	private final Conversion conversionFromBase;

	/**
	 * The method is ignored and only the name is read from the properties; GeoTools keeps both.
	 */
	public DefaultProjectedCRS(Map properties, OperationMethod method, GeographicCRS base,
			MathTransform baseToDerived, CoordinateSystem cs) {
		this(name(properties), null, null, base, baseToDerived, cs);
	}

	/** Projected by proj4j from the base's definition to proj4. */
	public DefaultProjectedCRS(String name, String wkt, String proj4, DefaultGeographicCRS base) {
		this(name, wkt, proj4, base, null, DefaultCartesianCS.PROJECTED);
	}

	private DefaultProjectedCRS(String name, String wkt, String proj4, GeographicCRS base,
			MathTransform baseToDerived, CoordinateSystem cs) {
		super(name, wkt, proj4, cs);
		this.base = base;
		this.conversionFromBase = new DefaultOperation(base, this,
				baseToDerived != null ? baseToDerived : new ProjTransform(((AbstractCRS) base).proj, proj));
	}

	public CoordinateReferenceSystem getBaseCRS() {
		return base;
	}

	public Conversion getConversionFromBase() {
		return conversionFromBase;
	}
}
