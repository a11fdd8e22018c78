/*
 * Checks the deegree-backed factories. A code without an authority prefix must resolve to the same
 * system as its EPSG form, and an unknown code must be refused. An ED50 to WGS84 operation must
 * keep its source and target and carry one point there and back.
 */
package iaaa.csct.ct.deegree;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.CoordinateOperation;
import org.opengis.referencing.operation.MathTransform;

public class DeegreeAdaptersTest {

	private final DeegreeCRSFactory crsFactory = DeegreeCRSFactory.getInstance();

	@Test
	public void takesABareCodeAsAnEPSGOne() throws Exception {
		// Compares name codes rather than objects, so the test holds whether the factory hands
		// back one cached system or builds a new one per call.
		assertEquals(crsFactory.createCoordinateReferenceSystem("EPSG:3763").getName().getCode(),
				crsFactory.createCoordinateReferenceSystem("3763").getName().getCode());
	}

	@Test(expected = NoSuchAuthorityCodeException.class)
	public void rejectsAnUnknownCode() throws Exception {
		crsFactory.createCoordinateReferenceSystem("EPSG:999999");
	}

	@Test
	public void transformsED50ToWGS84AndBack() throws Exception {
		CoordinateReferenceSystem ed50 = crsFactory.createCoordinateReferenceSystem("EPSG:4230");
		CoordinateReferenceSystem wgs84 = crsFactory.createCoordinateReferenceSystem("EPSG:4326");
		CoordinateOperation op = DeegreeCoordinateOperationFactory.getDefault().createOperation(ed50, wgs84);
		assertEquals(ed50.getName().getCode(), op.getSourceCRS().getName().getCode());
		assertEquals(wgs84.getName().getCode(), op.getTargetCRS().getName().getCode());

		MathTransform transform = op.getMathTransform();
		double[] out = new double[2];
		transform.transform(new double[] {-3.7, 40.4}, 0, out, 0, 1);
		assertEquals(-3.7012181, out[0], 1e-7);
		assertEquals(40.3988282, out[1], 1e-7);
		// The inverse reads and writes the same two-slot array, so this also requires an in-place
		// call to return the start point within 1e-7 degrees.
		transform.inverse().transform(out, 0, out, 0, 1);
		assertEquals(-3.7, out[0], 1e-7);
		assertEquals(40.4, out[1], 1e-7);
	}
}
