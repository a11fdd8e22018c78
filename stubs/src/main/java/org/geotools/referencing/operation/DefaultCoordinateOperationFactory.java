/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.operation;

import java.util.ArrayList;
import java.util.List;

import org.geotools.factory.Hints;
import org.geotools.referencing.NamedIdentifier;
import org.geotools.referencing.crs.AbstractCRS;
import org.geotools.referencing.operation.transform.ConcatenatedTransform;
import org.geotools.referencing.operation.transform.ProjTransform;
import org.opengis.metadata.Identifier;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.IdentifiedObject;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.CoordinateOperation;
import org.opengis.referencing.operation.CoordinateOperationFactory;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.OperationNotFoundException;

/**
 * Finds the operation between two CRSs that proj4j can describe, such as those parsed from WKT
 * and WGS84, and hands the numbers on to proj4j.
 */
public class DefaultCoordinateOperationFactory implements CoordinateOperationFactory {
	protected static final Identifier INVERSE_OPERATION = new NamedIdentifier(null, "Inverse operation");

	/**
	 * The hints are ignored.
	 */
	public DefaultCoordinateOperationFactory(Hints hints) {
	}

	public CoordinateOperation createOperation(CoordinateReferenceSystem sourceCRS, CoordinateReferenceSystem targetCRS)
			throws OperationNotFoundException, FactoryException {
		// Throws for a CRS that is not one of these stubs or has no proj4 definition, where
		// GeoTools builds the operation from the datums and coordinate systems of any CRS.
		if (!(sourceCRS instanceof AbstractCRS) || ((AbstractCRS) sourceCRS).proj == null
				|| !(targetCRS instanceof AbstractCRS) || ((AbstractCRS) targetCRS).proj == null) {
			throw new OperationNotFoundException(getErrorMessage(sourceCRS, targetCRS), null);
		}
		return new DefaultOperation(sourceCRS, targetCRS,
				new ProjTransform(((AbstractCRS) sourceCRS).proj, ((AbstractCRS) targetCRS).proj));
	}

	protected CoordinateOperation createFromMathTransform(Identifier name, CoordinateReferenceSystem sourceCRS,
			CoordinateReferenceSystem targetCRS, MathTransform transform) {
		return new DefaultOperation(sourceCRS, targetCRS, transform);
	}

	protected CoordinateOperation concatenate(CoordinateOperation step1, CoordinateOperation step2) {
		return concatenate(step1, step2, null);
	}

	/** The steps one after the other; a null step is skipped. */
	protected CoordinateOperation concatenate(CoordinateOperation step1, CoordinateOperation step2,
			CoordinateOperation step3) {
		List<CoordinateOperation> steps = new ArrayList<CoordinateOperation>();
		for (CoordinateOperation step : new CoordinateOperation[] {step1, step2, step3}) {
			if (step != null) {
				steps.add(step);
			}
		}
		if (steps.size() == 1) {
			return steps.get(0);
		}
		MathTransform[] transforms = new MathTransform[steps.size()];
		for (int i = 0; i < transforms.length; i++) {
			transforms[i] = steps.get(i).getMathTransform();
		}
		return new DefaultOperation(steps.get(0).getSourceCRS(), steps.get(transforms.length - 1).getTargetCRS(),
				new ConcatenatedTransform(transforms));
	}

	protected String getErrorMessage(IdentifiedObject source, IdentifiedObject target) {
		return "No transformation available from " + source.getName().getCode() + " to " + target.getName().getCode();
	}
}
