/*
 * Builds operations between two reference systems through deegree's csct transformation factory.
 * Each system's toString is used as a name to find a csct coordinate system through
 * DeegreeCRSFactory. The two systems are passed to the CoordinateTransformationFactory, and the
 * result is wrapped in DeegreeCoordinateOperation. Only the two-argument createOperation builds
 * anything. The method-based and concatenated variants and getVendor return null.
 */
package iaaa.csct.ct.deegree;

import java.util.Map;

import org.deegree.model.crs.UnknownCRSException;
import org.deegree.model.csct.cs.CoordinateSystem;
import org.deegree.model.csct.ct.CannotCreateTransformException;
import org.deegree.model.csct.ct.CoordinateTransformation;
import org.deegree.model.csct.ct.CoordinateTransformationFactory;
import org.opengis.metadata.citation.Citation;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.CoordinateOperation;
import org.opengis.referencing.operation.CoordinateOperationFactory;
import org.opengis.referencing.operation.OperationMethod;
import org.opengis.referencing.operation.OperationNotFoundException;

public class DeegreeCoordinateOperationFactory implements CoordinateOperationFactory{

	CoordinateTransformationFactory ctf;
	/**
	 * Shared static factory built when the class loads.
	 */
	public static DeegreeCRSFactory crsFactory=DeegreeCRSFactory.getInstance();

	public DeegreeCoordinateOperationFactory(CoordinateTransformationFactory ctf) {
		super();
		this.ctf = ctf;
	}

	public CoordinateOperation createOperation(CoordinateReferenceSystem sourceCRS, CoordinateReferenceSystem targetCRS)	throws OperationNotFoundException, FactoryException {
		
		try {
			// The lookup depends on toString giving a name the csct factory knows, which holds for
			// DeegreeCRS since its toString returns the deegree name. A null system throws
			// NullPointerException here.
			CoordinateSystem sourceCS=DeegreeCRSFactory.getInstance().getCSByName(sourceCRS.toString());
			CoordinateSystem targetCS=DeegreeCRSFactory.getInstance().getCSByName(targetCRS.toString());
			CoordinateTransformation op=ctf.createFromCoordinateSystems(sourceCS, targetCS);
			return new DeegreeCoordinateOperation(op);
		} catch (CannotCreateTransformException e) {
			e.printStackTrace();
			throw new OperationNotFoundException();
		} catch (UnknownCRSException e) {
			e.printStackTrace();
			throw new FactoryException();
		}
	}

	public CoordinateOperation createOperation(CoordinateReferenceSystem sourceCRS,	CoordinateReferenceSystem targetCRS, OperationMethod method)
	throws OperationNotFoundException, FactoryException {
		return null;
	}

	public CoordinateOperation createConcatenatedOperation(Map properties,
			CoordinateOperation[] operations) throws FactoryException {
		return null;
	}

	public Citation getVendor() {		
		return null;
	}

	/**
	 * Builds a new factory on each call around deegree's default transformation factory.
	 */
	public static CoordinateOperationFactory getDefault(){
		return new DeegreeCoordinateOperationFactory(CoordinateTransformationFactory.getDefault());
	}
}
