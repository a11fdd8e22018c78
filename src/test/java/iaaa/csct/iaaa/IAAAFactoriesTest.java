/*
 * Drives the IAAA factories. It covers codes from WKT plus WGS84, and ED50 to ETRS89 shifts
 * through two grids with another path outside them. It also covers web Mercator to and from
 * geographic and UTM, an in-place array transform, and the choice of grid file for a point.
 */
package iaaa.csct.iaaa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.geom.Point2D;
import java.util.Arrays;

import org.junit.Test;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.ProjectedCRS;

public class IAAAFactoriesTest {

	private final IAAACRSFactory crsFactory = IAAACRSFactory.getInstance();
	private final IAAACoordinateTransformationFactory opFactory = new IAAACoordinateTransformationFactory();

	private double[] transform(String source, String target, double x, double y) throws Exception {
		double[] out = new double[2];
		opFactory.createOperation(crsFactory.createCoordinateReferenceSystem(source),
				crsFactory.createCoordinateReferenceSystem(target)).getMathTransform().transform(new double[] {x, y}, 0, out, 0, 1);
		return out;
	}

	private void assertTransform(String source, String target, double x, double y, double ex, double ey, double tol)
			throws Exception {
		double[] out = transform(source, target, x, y);
		assertEquals(ex, out[0], tol);
		assertEquals(ey, out[1], tol);
	}

	@Test
	public void createsWKTCodesAndWGS84() throws Exception {
		CoordinateReferenceSystem crs = crsFactory.createCoordinateReferenceSystem("EPSG:25830");
		assertEquals("ETRS89", ((ProjectedCRS) crs).getBaseCRS().getName().getCode());
		assertEquals("WGS84", crsFactory.createCoordinateReferenceSystem("EPSG:4326").getName().getCode());
	}

	@Test
	public void rejectsUnknownAndNonNumericCodes() throws Exception {
		// Both an unlisted number and a non-numeric code must raise NoSuchAuthorityCodeException.
		for (String code : new String[] {"EPSG:1234", "EPSG:x"}) {
			try {
				crsFactory.createCoordinateReferenceSystem(code);
				fail(code);
			} catch (NoSuchAuthorityCodeException e) {
				// expected
			}
		}
	}

	@Test
	public void shiftsProjectedThroughTheMainlandAndBalearicGrids() throws Exception {
		assertTransform("EPSG:23031", "EPSG:25831", 319226.722, 4508111.124, 319131.68, 4507907.48, 0.01);
		assertTransform("EPSG:23031", "EPSG:25831", 581787.6688, 4426839.85, 581694.97, 4426634.84, 0.01);
	}

	@Test
	public void shiftsGeographicByGridAndWKTOutsideIt() throws Exception {
		assertTransform("EPSG:4230", "EPSG:4258", 2.65, 39.57, 2.6489005, 39.5688186, 1e-7);
		// (10, 50) lies outside both grids, and the last test expects getGridShiftFile to return
		// null for it, so this result has to come from the non-grid path.
		assertTransform("EPSG:4230", "EPSG:4258", 10, 50, 9.9990266, 49.9991988, 1e-7);
		assertTransform("EPSG:4258", "EPSG:4230", -3.7, 40.4, -3.6986955, 40.4011807, 1e-7);
	}

	@Test
	public void goesToAndFromWebMercator() throws Exception {
		double[] mercator = transform("EPSG:4326", "EPSG:3785", -3.7, 40.4);
		// x = -3.7 * 20037508.34 / 180 = -411882.12; y comes from ln(tan(45 + lat/2)) scaled by
		// the same factor.
		assertEquals(-411882.12, mercator[0], 0.01);
		assertEquals(4924240.59, mercator[1], 0.01);
		// Feeding the computed Mercator values back must recover the input within 1e-9 degrees.
		assertTransform("EPSG:3785", "EPSG:4326", mercator[0], mercator[1], -3.7, 40.4, 1e-9);
		assertTransform("EPSG:3785", "EPSG:25830", -411878, 4924408, 440602.22, 4472517.13, 0.01);
	}

	@Test
	public void webMercatorTransformsInPlaceWithTheDestinationAfterTheSource() throws Exception {
		double[] expected = new double[4];
		new IAAAWGS84toGoogleGeographicalTransform().transform(new double[] {-3.7, 40.4, 2.65, 39.57}, 0, expected, 0, 2);
		double[] points = {-3.7, 40.4, 2.65, 39.57, 0, 0};
		// The destination starts two slots after the source in the same array, so writing the
		// first result overwrites the second point's input. The test requires the same output as a
		// transform into a separate array.
		new IAAAWGS84toGoogleGeographicalTransform().transform(points, 0, points, 2, 2);
		assertArrayEquals(expected, Arrays.copyOfRange(points, 2, 6), 0);
	}

	@Test
	public void picksTheFirstGridWhoseBoxHoldsThePoint() {
		GSBGridManager manager = new GSBGridManager();
		// assertSame checks identity against the array entries, so the manager must return its own
		// stored grid objects rather than copies.
		assertSame(manager._gridShiftFiles[0], manager.getGridShiftFile(new Point2D.Double(2.65, 39.57)));
		assertSame(manager._gridShiftFiles[1], manager.getGridShiftFile(new Point2D.Double(-3.7, 40.4)));
		assertNull(manager.getGridShiftFile(new Point2D.Double(10, 50)));
	}
}
