/*
 * Builds a zone 30 UTM transform from the provider's parameter group and checks one point each
 * way, from degrees to metres and back.
 */
package iaaa.csct.ct.ign;

import static org.junit.Assert.assertEquals;

import org.geotools.parameter.ParameterGroup;
import org.junit.Test;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.operation.MathTransform;

public class UTMProjectionTest {

	@Test
	public void projectsZone30OnGRS80AndBack() throws Exception {
		ParameterValueGroup parameters = new ParameterGroup(UTMProjection.Provider.PARAMETERS);
		parameters.parameter("central_meridian").setValue(-3.0);
		parameters.parameter("false_easting").setValue(500000.0);
		parameters.parameter("false_northing").setValue(0.0);
		parameters.parameter("scale_factor").setValue(0.9996);
		parameters.parameter("semi_major").setValue(1.0);
		// Huso and Elipsoide are parameters beyond the OGC ones declared in
		// MapProjection.AbstractProvider; setting a name the group does not define throws
		// ParameterNotFoundException.
		parameters.parameter("Huso").setValue(30);
		parameters.parameter("Elipsoide").setValue(1);
		MathTransform utm = new UTMProjection.Provider().createMathTransform(parameters);

		double[] xy = new double[2];
		utm.transform(new double[] {-3.7, 40.4}, 0, xy, 0, 1);
		assertEquals(440598.08, xy[0], 0.01);
		assertEquals(4472390.03, xy[1], 0.01);

		double[] lonLat = new double[2];
		utm.inverse().transform(xy, 0, lonLat, 0, 1);
		assertEquals(-3.7, lonLat[0], 1e-7);
		assertEquals(40.4, lonLat[1], 1e-7);
	}
}
