/*
 * Exercises the IGN factories end to end: most cases build systems from EPSG codes with
 * IGNCRSFactory, ask IGNCoordinateTransformationFactory for the operation between them and run one
 * point through its math transform. Between ED50 and ETRS89 the shift comes from a grid, so a
 * point outside it must fail and a datum with no grid must get no operation. Two cases work below
 * the factories, reading grid files with Header and Grid directly and clearing temporary grid
 * copies.
 */
package iaaa.csct.ct.ign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;

import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.junit.Test;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.operation.OperationNotFoundException;
import org.opengis.referencing.operation.TransformException;

public class IGNFactoriesTest {

	/**
	 * JUnit 4 builds a new test instance per test method, so these fields give each test fresh
	 * factories; anything the factories keep in static state is still shared.
	 */
	private final IGNCRSFactory crsFactory = new IGNCRSFactory();
	private final IGNCoordinateTransformationFactory opFactory = new IGNCoordinateTransformationFactory();

	/**
	 * Builds the operation anew on every call and transforms a single point in the order given;
	 * for geographic codes the tests pass longitude first.
	 */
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
	public void createsUTMWithItsBaseWithOrWithoutAuthority() throws Exception {
		CoordinateReferenceSystem crs = crsFactory.createCoordinateReferenceSystem("EPSG:23030");
		// assertSame demands the very instance made from the prefixed code, not just an equal one,
		// so the bare and prefixed forms must reach the same stored system.
		assertSame(crs, crsFactory.createObject("23030"));
		assertEquals("23030", crs.getName().getCode());
		assertEquals("4230", ((ProjectedCRS) crs).getBaseCRS().getName().getCode());
	}

	@Test
	public void newFactoryListsAndDescribesItsCodes() throws Exception {
		// The expected set holds Integer values, so the test passes only if the factory reports
		// its codes as numbers; a set of strings such as "23030" would not be equal.
		assertEquals(new HashSet<Integer>(Arrays.asList(4230, 4258, 23028, 23029, 23030, 23031, 25828, 25829, 25830, 25831)),
				new IGNCRSFactory().getAuthorityCodes(CoordinateReferenceSystem.class));
		assertNotNull(new IGNCRSFactory().getDescriptionText("EPSG:25830"));
	}

	@Test
	public void rejectsNonNumericAndUnknownCodes() throws Exception {
		// A non-numeric code and a numeric one the factory does not list must both raise
		// NoSuchAuthorityCodeException; fail(code) reports which code got through.
		for (String code : new String[] {"EPSG:abc", "EPSG:9999"}) {
			try {
				crsFactory.createCoordinateReferenceSystem(code);
				fail(code);
			} catch (NoSuchAuthorityCodeException e) {
				// expected
			}
		}
	}

	@Test
	public void shiftsUTMBetweenED50AndETRS89ThroughTheGrid() throws Exception {
		// Both directions start from the same point, so the results mirror each other: 109.04 m
		// west and 207.36 m south one way, and the same distances east and north the other.
		assertTransform("EPSG:23030", "EPSG:25830", 440000, 4474000, 439890.96, 4473792.64, 0.01);
		assertTransform("EPSG:25830", "EPSG:23030", 440000, 4474000, 440109.04, 4474207.36, 0.01);
	}

	@Test
	public void shiftsGeographicBetweenED50AndETRS89() throws Exception {
		// The same mirror in degrees: minus 0.0013045 in longitude and minus 0.0011807 in latitude
		// going to ETRS89, and plus those amounts coming back.
		assertTransform("EPSG:4230", "EPSG:4258", -3.7, 40.4, -3.7013045, 40.3988193, 1e-7);
		assertTransform("EPSG:4258", "EPSG:4230", -3.7, 40.4, -3.6986955, 40.4011807, 1e-7);
	}

	@Test
	public void projectsFromAndToGeographic() throws Exception {
		// One call projects ED50 degrees into zone 30 metres and the other unprojects ETRS89
		// metres to degrees, covering both directions of the projection step with no datum change.
		assertTransform("EPSG:4230", "EPSG:23030", -3.7, 40.4, 440595.39, 4472467.21, 0.01);
		assertTransform("EPSG:25830", "EPSG:4258", 440000, 4474000, -3.7071991, 40.4144605, 1e-7);
	}

	@Test
	public void changesZoneOnTheSameBaseWithoutDatumStep() throws Exception {
		// Zone 31's central meridian lies 6 degrees east of zone 30's, so a point near 3.7 W ends
		// up far west of it and gets a negative easting, here -69284.22 m.
		assertTransform("EPSG:23030", "EPSG:23031", 440000, 4474000, -69284.22, 4495415.71, 0.01);
	}

	@Test
	public void failsOutsideTheGrid() throws Exception {
		// Tenerife lies west of the grid's 10 degrees W
		for (String[] pair : new String[][] {{"EPSG:4230", "EPSG:4258"}, {"EPSG:4258", "EPSG:4230"}}) {
			// Only TransformException is caught, so the failure must surface as that type; any
			// other exception from building the operation would end the test as an error.
			try {
				transform(pair[0], pair[1], -16.5, 28.3);
				fail(pair[0]);
			} catch (TransformException e) {
				// expected
			}
		}
	}

	@Test
	public void findsNoOperationBetweenDatumsWithoutAGridShift() throws Exception {
		CoordinateReferenceSystem ed50 = crsFactory.createCoordinateReferenceSystem("EPSG:4230");
		CoordinateReferenceSystem utm = crsFactory.createCoordinateReferenceSystem("EPSG:23030");
		// WGS84 comes from GeoTools rather than from the IGN factory, which is why there is no
		// grid shift linking it to ED50.
		CoordinateReferenceSystem wgs84 = DefaultGeographicCRS.WGS84;
		// One pair is geographic to geographic and the other geographic to projected; both must
		// raise OperationNotFoundException.
		for (CoordinateReferenceSystem[] pair : new CoordinateReferenceSystem[][] {{ed50, wgs84}, {wgs84, utm}}) {
			try {
				opFactory.createOperation(pair[0], pair[1]);
				fail(pair[0].getName().getCode());
			} catch (OperationNotFoundException e) {
				// expected
			}
		}
	}

	/**
	 * Reads the header first and then hands it to Grid together with the same buffer and
	 * LeerBinarios. Grid returns the shift at (lon, lat), which is given in seconds, as in the
	 * Madrid call below.
	 */
	private static double[] shift(byte[] file, double lon, double lat) throws Exception {
		ByteBuffer grid = ByteBuffer.wrap(file);
		LeerBinarios lb = new LeerBinarios();
		Header header = new Header();
		header.leerHeader(grid, header, lb);
		return new Grid().leerGrid(grid, lb, lon, lat, header);
	}

	@Test
	public void readsTheSecondSubgridOfAGridFile() throws Exception {
		byte[] mainland, balearic;
		try (InputStream m = getClass().getResourceAsStream("/iaaa/csct/iaaa/PENR2009.gsb");
				InputStream b = getClass().getResourceAsStream("/iaaa/csct/iaaa/BALR2009.gsb")) {
			mainland = m.readAllBytes();
			balearic = b.readAllBytes();
		}
		// the mainland overview counting two subgrids, the Balearic subgrid without its end record,
		// then the mainland subgrid
		ByteBuffer both = ByteBuffer.allocate(mainland.length + balearic.length - 192);
		// The sizes add up exactly: 176 bytes of overview, then the Balearic file minus its first
		// 176 and last 16 bytes, then the mainland file from byte 176 on, which totals both
		// lengths minus 192. Any miscount makes put throw BufferOverflowException.
		both.put(mainland, 0, 176).put(balearic, 176, balearic.length - 192).put(mainland, 176, mainland.length - 176);
		// This absolute put changes one byte of the copied overview without moving the buffer
		// position, setting it to 2 so the overview counts the two subgrids that follow.
		both.put(40, (byte) 2);
		// Madrid, in seconds with longitude positive west
		assertArrayEquals(shift(mainland, 13320, 145440), shift(both.array(), 13320, 145440), 0);
	}

	@Test
	public void keepsTheGridCopyOfARunningProcess() throws Exception {
		// ProcessBuilder("true") needs a true command on the PATH, as on Unix-like systems.
		// Waiting for it makes its pid one of an ended process, so a temp file named after that
		// pid counts as a leftover.
		Process ended = new ProcessBuilder("true").start();
		ended.waitFor();
		// The file name follows the csct_<pid>_<n>.csct form in the system temp folder, which
		// deleteTmpFiles is expected to recognise.
		File leftover = new File(System.getProperty("java.io.tmpdir"), "csct_" + ended.pid() + "_0.csct");
		assertTrue(leftover.createNewFile());
		IGNCoordinateTransformationFactory.deleteTmpFiles();
		assertFalse(leftover.exists());
		// spedtoetcC belongs to this still-running JVM, so the cleanup must leave it in place.
		assertTrue(IGNCoordinateTransformationFactory.spedtoetcC.exists());
	}
}
