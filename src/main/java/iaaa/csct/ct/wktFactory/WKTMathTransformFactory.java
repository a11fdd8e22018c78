/*
 * Builds coordinate operations between two CRSs by unwrapping WKTCoordinateSystem arguments to
 * their parsed CRS and handing the pair to GeoTools' default CoordinateOperationFactory. Of the
 * factory methods, only the two-argument createOperation does this work. main chains it with
 * WKTCRSFactory: it resolves two EPSG codes, builds the operation and pushes one point through its
 * MathTransform.
 */
package iaaa.csct.ct.wktFactory;

import java.util.Map;

import org.geotools.referencing.FactoryFinder;
import org.opengis.metadata.citation.Citation;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CRSAuthorityFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.CoordinateOperation;
import org.opengis.referencing.operation.CoordinateOperationFactory;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.OperationMethod;
import org.opengis.referencing.operation.OperationNotFoundException;
import org.opengis.referencing.operation.TransformException;
import org.opengis.spatialschema.geometry.MismatchedDimensionException;

public class WKTMathTransformFactory implements CoordinateOperationFactory
{

	public CoordinateOperation createConcatenatedOperation(Map properties,
			CoordinateOperation[] operations) throws FactoryException {
		
		return null;
	}

	public CoordinateOperation createOperation(
			CoordinateReferenceSystem inCRSSource,
			CoordinateReferenceSystem inCRSTarget)
			throws OperationNotFoundException, FactoryException {
		
		CoordinateReferenceSystem crsS=inCRSSource;
		CoordinateReferenceSystem crsT=inCRSTarget;
		// Any CRS that is not a WKTCoordinateSystem passes through unchanged.
		if (inCRSSource instanceof WKTCoordinateSystem)
		{
			crsS=((WKTCoordinateSystem)inCRSSource).getCRS();
		}
		if (inCRSTarget instanceof WKTCoordinateSystem)
		{
			crsT=((WKTCoordinateSystem)inCRSTarget).getCRS();
		}
		
		//transformacion de fin de cadena
		try {
			// With null hints, FactoryFinder supplies its default factory.
			return FactoryFinder.getCoordinateOperationFactory(null).createOperation(crsS, crsT);
		} catch (OperationNotFoundException ex) {
			// The missing-operation error is printed here and then rethrown unchanged to the
			// caller.
			ex.printStackTrace();
			throw ex;
		}

	}

	public CoordinateOperation createOperation(
			CoordinateReferenceSystem sourceCRS,
			CoordinateReferenceSystem targetCRS, OperationMethod method)
			throws OperationNotFoundException, FactoryException {
		
		return null;
	}

	public Citation getVendor() {
		
		return null;
	}


	
	public static void main(String[] args) {

		WKTMathTransformFactory iaaacof = new WKTMathTransformFactory();
		CRSAuthorityFactory  iaaacrsf = WKTCRSFactory.getInstance();

		
		
		double [] salida = new double[2]; 

		try {

			// Both codes already carry a colon, so WKTCRSFactory looks them up as "EPSG:4230" and
			// "EPSG:4258"; a code missing from its properties table yields null here.
			CoordinateReferenceSystem sourceCRS = iaaacrsf.createCoordinateReferenceSystem("EPSG:4230");
			CoordinateReferenceSystem targetCRS = iaaacrsf.createCoordinateReferenceSystem("EPSG:4258");

			System.out.println(sourceCRS.toWKT());

			// get  a transform (ED50 to ETRS89)
			CoordinateOperation op = iaaacof.createOperation(sourceCRS,targetCRS);
			MathTransform trans = op.getMathTransform();
			System.out.println("Math Transform: "+trans.toWKT());

			// One point, given as two doubles read from offset 0, is transformed. numPts=1 means
			// salida receives exactly two values, starting at index 0.
			trans.transform(new double[] {-5.762132250,36.420974278},
								0,
								salida,
								0, 
								1);
			System.out.println("Output point: "+ salida[0] + " "+salida[1]);
			System.out.println("------------------------------------------");

			
		} catch (OperationNotFoundException e) {
			e.printStackTrace();
		} catch (FactoryException e) {
			e.printStackTrace();
		} catch (MismatchedDimensionException e) {
			e.printStackTrace();
		} catch (TransformException e) {
			e.printStackTrace();
		}
		

	}

}
