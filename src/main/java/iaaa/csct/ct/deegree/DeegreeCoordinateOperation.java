/*
 * Presents a deegree csct coordinate transformation as an OpenGIS SingleOperation. The main
 * constructor wraps the transformation's math transform in DeegreeMathTransform. It then looks up
 * the source and target systems by name through DeegreeCRSFactory, turning them back into
 * DeegreeCRS objects. The other constructors take ready-made parts, and the setters can fill in
 * systems later. Apart from the transform and the two systems, every getter returns null.
 */
package iaaa.csct.ct.deegree;

import java.util.Collection;
import java.util.Set;

import org.deegree.model.crs.UnknownCRSException;
import org.deegree.model.csct.ct.CoordinateTransformation;
import org.opengis.metadata.Identifier;
import org.opengis.metadata.extent.Extent;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.SingleOperation;
import org.opengis.util.InternationalString;

public class DeegreeCoordinateOperation implements SingleOperation{

	MathTransform mathTransform;
	CoordinateReferenceSystem sourceCRS, targetCRS;

	public DeegreeCoordinateOperation(MathTransform mathTransform, CoordinateReferenceSystem sourceCRS, CoordinateReferenceSystem targetCRS) {
		super();
		this.mathTransform = mathTransform;
		this.sourceCRS = sourceCRS;
		this.targetCRS = targetCRS;
	}

	/**
	 * The two systems stay null until set through the setters.
	 */
	public DeegreeCoordinateOperation(MathTransform mathTransform) {
		super();
		this.mathTransform = mathTransform;
	}

	public void setSourceCRS(CoordinateReferenceSystem sourceCRS) {
		this.sourceCRS = sourceCRS;
	}

	public void setTargetCRS(CoordinateReferenceSystem targetCRS) {
		this.targetCRS = targetCRS;
	}

	public DeegreeCoordinateOperation(
			CoordinateTransformation op) {
		// The transform is wrapped first, so it is still set when the system lookups below fail.
		mathTransform=new DeegreeMathTransform(op.getMathTransform());

		// Each lookup has its own try block, so a source name that cannot be resolved does not
		// stop the target lookup. The failed field is left null and the exception is only printed,
		// so getSourceCRS and getTargetCRS can return null.
		try {
			// Each getInstance call builds a new DeegreeCRSFactory, and the csct system name is
			// resolved again through CRSFactory.
			this.sourceCRS = DeegreeCRSFactory.getInstance().getCRSByName(op.getSourceCS().getName());
		} catch (UnknownCRSException e) {
			e.printStackTrace();
		}

		try {
			this.targetCRS = DeegreeCRSFactory.getInstance().getCRSByName(op.getTargetCS().getName());
		} catch (UnknownCRSException e) {
			e.printStackTrace();
		}
	}

	public CoordinateReferenceSystem getSourceCRS() {
		return sourceCRS;	}

	public CoordinateReferenceSystem getTargetCRS() {
		return targetCRS;
	}

	public String getOperationVersion() {		
		return null;
	}

	public Collection getPositionalAccuracy() {		
		return null;
	}

	public Extent getValidArea() {
		return null;
	}

	public InternationalString getScope() {
		return null;
	}

	public MathTransform getMathTransform() {		
		return mathTransform;
	}

	public Identifier getName() {
		return null;
	}

	public Collection getAlias() {
		return null;
	}

	public Set getIdentifiers() {
		return null;
	}

	public InternationalString getRemarks() {
		return null;
	}

	public String toWKT() throws UnsupportedOperationException {
		return null;
	}
}
