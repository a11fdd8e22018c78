/*
 * Holds a math transform together with a source and target coordinate reference system so they can
 * be handed to code expecting the OpenGIS Conversion and SingleOperation interfaces. Only
 * getMathTransform, getSourceCRS and getTargetCRS return stored values, and every other getter
 * returns null. The two systems are either given to the three-argument constructor or set
 * afterwards through the setters.
 */
package iaaa.csct.ct;

import java.util.Collection;
import java.util.Set;

import org.opengis.metadata.Identifier;
import org.opengis.metadata.extent.Extent;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.Conversion;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.OperationMethod;
import org.opengis.referencing.operation.SingleOperation;
import org.opengis.util.InternationalString;

/* Esta classe implementa a operacao de conversao coordenada */
public class CoordinateOperationImpl implements Conversion, SingleOperation{
	
	MathTransform mathTransform;
	CoordinateReferenceSystem sourceCRS;
	CoordinateReferenceSystem targetCRS;
	
	public CoordinateOperationImpl(MathTransform mathTransform, CoordinateReferenceSystem sourceCRS, CoordinateReferenceSystem targetCRS) {
		super();
		this.mathTransform = mathTransform;
		this.sourceCRS = sourceCRS;
		this.targetCRS = targetCRS;
	}
	
	/**
	 * Leaves sourceCRS and targetCRS null, so getSourceCRS and getTargetCRS return null until
	 * setSourceCRS and setTargetCRS are called.
	 */
	public CoordinateOperationImpl(MathTransform mathTransform) {
		super();
		this.mathTransform = mathTransform;
	}
	
	/**
	 * Plain field write with no check, so passing null here clears a previously set system.
	 */
	public void setSourceCRS(CoordinateReferenceSystem sourceCRS) {
		this.sourceCRS = sourceCRS;
	}
	
	public void setTargetCRS(CoordinateReferenceSystem targetCRS) {
		this.targetCRS = targetCRS;
	}

	public CoordinateReferenceSystem getSourceCRS() {
		return sourceCRS;
	}

	public CoordinateReferenceSystem getTargetCRS() {
		return targetCRS;
	}
	
	/**
	 * The metadata getters from here down return null, so callers reading version, accuracy, area
	 * or scope must handle null.
	 */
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

	
	/**
	 * getMethod and getParameterValues also return null, so no method or parameter values can be
	 * read back from this object.
	 */
	public OperationMethod getMethod() {
		return null;
	}

	
	public ParameterValueGroup getParameterValues() {
		return null;
	}
	
}
