/*
 * Checks the sexagesimal and geocentric helpers of OperacionesExtra on a Madrid point. It covers
 * geodetic to geocentric and back, the UTM zone of a longitude, and an angle written as degrees,
 * seconds, text or degree-minute-second arrays. Values go in as strings, with the sign carried
 * either by the degree string or by a W/N letter.
 */
package iaaa.csct.ct.ign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OperacionesTest {

	private final OperacionesExtra op = new OperacionesExtra();

	/** Madrid: 3 42 13.68 W, 40 25 0.48 N. */
	private static final double LON = -(3 + 42 / 60.0 + 13.68 / 3600), LAT = 40 + 25 / 60.0 + 0.48 / 3600;

	/**
	 * In coor, rows are degrees, minutes, seconds and hemisphere, with longitude in column 0 and
	 * latitude in column 1. carto2geo returns latitude in row 0 and signed longitude in row 1, so
	 * the columns swap and W becomes a minus on the degrees; the height must come back as 600.
	 */
	private void assertGeocentricRoundTrip(String[][] coor) {
		double[] xyz = op.geo2carto(coor);
		String[][] geo = op.carto2geo(String.valueOf(xyz[0]), String.valueOf(xyz[1]), String.valueOf(xyz[2]));
		String sign = coor[3][0].equals("W") ? "-" : "";
		assertArrayEquals(new String[] {coor[0][1], coor[1][1], sign + coor[0][0], coor[1][0]},
				new String[] {geo[0][0], geo[0][1], geo[1][0], geo[1][1]});
		assertEquals(Double.parseDouble(coor[2][1]), Double.parseDouble(geo[0][2]), 1e-3);
		assertEquals(Double.parseDouble(coor[2][0]), Double.parseDouble(geo[1][2]), 1e-3);
		assertEquals(600, Double.parseDouble(geo[2][0]), 1e-3);
	}

	@Test
	public void geocentricRoundTrip() {
		assertGeocentricRoundTrip(new String[][] {{"3", "40"}, {"42", "25"}, {"13.68", "0.48"}, {"W", "N"}});
		// past 90 degrees W, where X < 0
		assertGeocentricRoundTrip(new String[][] {{"120", "40"}, {"30", "25"}, {"13.68", "0.48"}, {"W", "N"}});
	}

	@Test
	public void zoneOfALongitude() {
		// These match the standard UTM numbering floor((lon + 180) / 6) + 1. For example, -3.70
		// gives 29.38 and so zone 30, 2.17 gives 30.36 and zone 31, -16.5 gives 27.25 and zone 28,
		// and 175.5 gives 59.25 and zone 60.
		assertEquals(30, op.calcularHuso("-3", "42", "13.68"));
		assertEquals(31, op.calcularHuso("2", "10", "0"));
		assertEquals(28, op.calcularHuso("-16", "30", "0"));
		assertEquals(60, op.calcularHuso("175", "30", "0"));
	}

	@Test
	public void sexagesimalFormsAgreeOnAWestAndNorthPoint() {
		assertEquals(LON, op.parseGrados("-3", "42", "13.68"), 1e-6);
		// -13333.68 = -(3*3600 + 42*60 + 13.68): the minus on the degree string applies to the
		// whole angle, not just to the degrees.
		assertEquals(-13333.68, op.parseSegundos("-3", "42", "13.68"), 1e-6);
		assertEquals(-13333.68, OperacionesExtra.parseSegundos(LON), 1e-6);
		String[] gms = OperacionesExtra.parseGGMMSS(LON).split(" ");
		assertArrayEquals(new String[] {"-3", "42"}, new String[] {gms[0], gms[1]});
		assertEquals(13.68, Double.parseDouble(gms[2]), 1e-6);

		// seggra2GMS takes longitude in seconds as positive west, so 13333.68 means 3 42 13.68 W,
		// while segrad2GMS takes signed radians; both must give the same digits with W and N.
		String[][] fromSeconds = op.seggra2GMS(13333.68, LAT * 3600);
		String[][] fromRadians = op.segrad2GMS(Math.toRadians(LON), Math.toRadians(LAT));
		for (String[][] sol : new String[][][] {fromSeconds, fromRadians}) {
			assertArrayEquals(new String[] {"3", "40", "42", "25", "W", "N"},
					new String[] {sol[0][0], sol[0][1], sol[1][0], sol[1][1], sol[3][0], sol[3][1]});
			assertEquals(13.68, Double.parseDouble(sol[2][0]), 1e-4);
			assertEquals(0.48, Double.parseDouble(sol[2][1]), 1e-4);
		}
	}

	@Test
	public void keepsTheSignOfAnAngleUnderOneDegree() {
		// The degree string "-0" carries the sign on its own, because -0 parsed as an integer is
		// 0; half a degree must stay negative, and formatting -0.5 must write "-0" back.
		assertEquals(-0.5, op.parseGrados("-0", "30", "0"), 0);
		assertEquals(-1800, op.parseSegundos("-0", "30", "0"), 0);
		assertEquals("-0 30 0.0", OperacionesExtra.parseGGMMSS(-0.5));
		assertEquals(-1800, OperacionesExtra.parseSegundos(-0.5), 0);
	}
}
