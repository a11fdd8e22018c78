package iaaa.csct.ct.ign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.ProjectedCRS;

public class IGNFactoriesTest {

	private final IGNCRSFactory crsFactory = new IGNCRSFactory();
	private final IGNCoordinateTransformationFactory opFactory = new IGNCoordinateTransformationFactory();

	private void assertTransform(String source, String target, double x, double y, double ex, double ey, double tol)
			throws Exception {
		double[] out = new double[2];
		opFactory.createOperation(crsFactory.createCoordinateReferenceSystem(source),
				crsFactory.createCoordinateReferenceSystem(target)).getMathTransform().transform(new double[] {x, y}, 0, out, 0, 1);
		assertEquals(ex, out[0], tol);
		assertEquals(ey, out[1], tol);
	}

	@Test
	public void createsUTMWithItsBaseWithOrWithoutAuthority() throws Exception {
		CoordinateReferenceSystem crs = crsFactory.createCoordinateReferenceSystem("EPSG:23030");
		assertSame(crs, crsFactory.createObject("23030"));
		assertEquals("23030", crs.getName().getCode());
		assertEquals("4230", ((ProjectedCRS) crs).getBaseCRS().getName().getCode());
	}

	@Test
	public void newFactoryListsAndDescribesItsCodes() throws Exception {
		assertEquals(new HashSet<Integer>(Arrays.asList(4230, 4258, 23028, 23029, 23030, 23031, 25828, 25829, 25830, 25831)),
				new IGNCRSFactory().getAuthorityCodes(CoordinateReferenceSystem.class));
		assertNotNull(new IGNCRSFactory().getDescriptionText("EPSG:25830"));
	}

	@Test
	public void rejectsNonNumericAndUnknownCodes() throws Exception {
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
		assertTransform("EPSG:23030", "EPSG:25830", 440000, 4474000, 439890.96, 4473792.64, 0.01);
		assertTransform("EPSG:25830", "EPSG:23030", 440000, 4474000, 440109.04, 4474207.36, 0.01);
	}

	@Test
	public void shiftsGeographicBetweenED50AndETRS89() throws Exception {
		assertTransform("EPSG:4230", "EPSG:4258", -3.7, 40.4, -3.7013045, 40.3988193, 1e-7);
		assertTransform("EPSG:4258", "EPSG:4230", -3.7, 40.4, -3.6986955, 40.4011807, 1e-7);
	}

	@Test
	public void projectsFromAndToGeographic() throws Exception {
		assertTransform("EPSG:4230", "EPSG:23030", -3.7, 40.4, 440595.39, 4472467.21, 0.01);
		assertTransform("EPSG:25830", "EPSG:4258", 440000, 4474000, -3.7071991, 40.4144605, 1e-7);
	}

	@Test
	public void changesZoneOnTheSameBaseWithoutDatumStep() throws Exception {
		assertTransform("EPSG:23030", "EPSG:23031", 440000, 4474000, -69284.22, 4495415.71, 0.01);
	}
}
