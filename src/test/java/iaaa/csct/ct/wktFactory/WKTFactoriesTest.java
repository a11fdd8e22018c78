/*
 * Covers the WKT-backed factories. ED50 is built from stored WKT, a code with no entry gives no
 * system, a WKTCoordinateSystem echoes its WKT unchanged, and an ED50 to ETRS89 transform runs
 * through that wrapper.
 */
package iaaa.csct.ct.wktFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;

public class WKTFactoriesTest {

	private final WKTCRSFactory crsFactory = WKTCRSFactory.getInstance();

	@Test
	public void createsED50FromItsWKTAndNothingForAnUnknownCode() throws Exception {
		CoordinateReferenceSystem ed50 = crsFactory.createCoordinateReferenceSystem("EPSG:4230");
		assertTrue(ed50 instanceof GeographicCRS);
		assertEquals("ED50", ed50.getName().getCode());
		// An unknown code gives null here, not the NoSuchAuthorityCodeException that the IGN and
		// IAAA factories throw.
		assertNull(crsFactory.createCoordinateReferenceSystem("EPSG:4326"));
	}

	@Test
	public void transformsED50ToETRS89ThroughWrappedWKT() throws Exception {
		String ed50 = crsFactory.createCoordinateReferenceSystem("EPSG:4230").toWKT();
		WKTCoordinateSystem source = new WKTCoordinateSystem(ed50);
		assertEquals(ed50, source.toWKT());
		double[] out = new double[2];
		new WKTMathTransformFactory().createOperation(source, crsFactory.createCoordinateReferenceSystem("EPSG:4258"))
				.getMathTransform().transform(new double[] {-5.76213225, 36.420974278}, 0, out, 0, 1);
		assertEquals(-5.7634572, out[0], 1e-7);
		assertEquals(36.4196859, out[1], 1e-7);
	}

	@Test
	public void startsWithNoCodesWhenItsPropertiesAreMissing() throws Exception {
		String properties = WKTCRSFactory.WKT_PROPERTIES;
		// WKT_PROPERTIES is static, so it points to a missing resource only inside the try and is
		// restored in finally, keeping other tests unaffected. The assertion passes only if
		// getInstance reads the path during this call.
		WKTCRSFactory.WKT_PROPERTIES = "/missing.properties";
		try {
			assertNull(WKTCRSFactory.getInstance().createCoordinateReferenceSystem("EPSG:4230"));
		} finally {
			WKTCRSFactory.WKT_PROPERTIES = properties;
		}
	}
}
