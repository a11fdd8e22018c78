/* Stand-in for GeoTools 2.x (org.geotools), which no registry serves: only what this project uses. */
package org.geotools.referencing.factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.geotools.referencing.crs.DefaultProjectedCRS;
import org.geotools.referencing.datum.DefaultEllipsoid;
import org.geotools.referencing.datum.DefaultGeodeticDatum;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CRSFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.referencing.datum.DatumFactory;
import org.opengis.referencing.datum.Ellipsoid;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.datum.PrimeMeridian;

/**
 * Builds datums and CRSs, and parses OGC WKT1 (GEOGCS and PROJCS with what they hold) into CRSs
 * named as the WKT names them, each with the proj4 definition that proj4j transforms with.
 */
public class ReferencingObjectFactory implements CRSFactory, DatumFactory {
	/** WKT projections and their proj4 names. */
	private static final Map<String, String> PROJECTIONS = Map.of("Transverse_Mercator", "tmerc", "Mercator_1SP", "merc");

	/** WKT projection parameters and their proj4 names. */
	private static final Map<String, String> PARAMETERS = Map.of("latitude_of_origin", "lat_0",
			"central_meridian", "lon_0", "scale_factor", "k", "false_easting", "x_0", "false_northing", "y_0");

	/**
	 * Ignores the properties and the prime meridian, and accepts only a DefaultEllipsoid, where
	 * GeoTools keeps the name, the ellipsoid and the prime meridian of any kind.
	 */
	public GeodeticDatum createGeodeticDatum(Map properties, Ellipsoid ellipsoid, PrimeMeridian primeMeridian) {
		return new DefaultGeodeticDatum((DefaultEllipsoid) ellipsoid);
	}

	public GeographicCRS createGeographicCRS(Map properties, GeodeticDatum datum, CoordinateSystem cs) {
		return new DefaultGeographicCRS(properties, "+proj=longlat " + ((DefaultGeodeticDatum) datum).ellipsoid.toProj4(), cs);
	}

	/**
	 * Reads only GEOGCS and PROJCS, with Transverse_Mercator or Mercator_1SP as the projection;
	 * GeoTools parses the other WKT1 elements and many more projections.
	 */
	public CoordinateReferenceSystem createFromWKT(String wkt) throws FactoryException {
		try {
			Element root = new Element(wkt, new int[] {0});
			if (root.keyword.equals("GEOGCS")) {
				return geographic(root);
			}
			if (root.keyword.equals("PROJCS")) {
				return projected(root);
			}
			throw new IllegalArgumentException("unsupported element " + root.keyword);
		} catch (RuntimeException e) {
			throw new FactoryException("Can't parse the WKT: " + e.getMessage(), e);
		}
	}

	/**
	 * The AXIS and AUTHORITY elements of the WKT are dropped, unlike in GeoTools, which keeps the
	 * axes and the authority codes.
	 */
	private static DefaultGeographicCRS geographic(Element geogcs) {
		return new DefaultGeographicCRS(geogcs.text(0), geogcs.wkt, "+proj=longlat " + datum(geogcs));
	}

	private static DefaultProjectedCRS projected(Element projcs) {
		String projection = projcs.child("PROJECTION").text(0);
		if (!PROJECTIONS.containsKey(projection)) {
			throw new IllegalArgumentException("unsupported projection " + projection);
		}
		StringBuilder proj4 = new StringBuilder("+proj=" + PROJECTIONS.get(projection));
		for (Element parameter : projcs.children("PARAMETER")) {
			if (!PARAMETERS.containsKey(parameter.text(0))) {
				throw new IllegalArgumentException("unsupported parameter " + parameter.text(0));
			}
			proj4.append(" +" + PARAMETERS.get(parameter.text(0)) + "=" + parameter.number(1));
		}
		Element geogcs = projcs.child("GEOGCS");
		proj4.append(" +to_meter=" + projcs.child("UNIT").number(1) + " " + datum(geogcs));
		return new DefaultProjectedCRS(projcs.text(0), projcs.wkt, proj4.toString(), geographic(geogcs));
	}

	/** The ellipsoid, the shift to WGS84 and the prime meridian of a GEOGCS, as proj4 parameters. */
	private static String datum(Element geogcs) {
		Element datum = geogcs.child("DATUM"), spheroid = datum.child("SPHEROID"), toWGS84 = datum.child("TOWGS84");
		String proj4 = new DefaultEllipsoid(spheroid.number(1), spheroid.number(2)).toProj4();
		if (toWGS84 != null) {
			proj4 += " +towgs84=" + toWGS84.args.toString().replaceAll("[\\[\\] ]", "");
		}
		return proj4 + " +pm=" + geogcs.child("PRIMEM").number(1);
	}

	/** A WKT element: its keyword, its arguments (texts, numbers and elements) and its own WKT. */
	private static final class Element {
		final String keyword, wkt;
		final List<Object> args = new ArrayList<Object>();

		/** Parses the element that starts at pos[0], and leaves pos[0] after it. */
		Element(String text, int[] pos) {
			int start = skipSpaces(text, pos[0]), i = start;
			while (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_') {
				i++;
			}
			keyword = text.substring(start, i).toUpperCase();
			i = skipSpaces(text, i);
			if ("[(".indexOf(text.charAt(i)) < 0) {
				throw new IllegalArgumentException("'[' expected after " + keyword);
			}
			do {
				i = skipSpaces(text, i + 1);
				int end = i;
				char c = text.charAt(i);
				if (c == '"') {
					end = text.indexOf('"', i + 1) + 1;
					args.add(text.substring(i + 1, end - 1));
				} else {
					while ("[](),\"".indexOf(text.charAt(end)) < 0) {
						end++;
					}
					String word = text.substring(i, end).trim();
					if ("[(".indexOf(text.charAt(end)) >= 0) {
						pos[0] = i;
						args.add(new Element(text, pos));
						end = pos[0];
					} else if (Character.isLetter(c)) {
						args.add(word);
					} else {
						args.add(Double.valueOf(word));
					}
				}
				i = skipSpaces(text, end);
			} while (text.charAt(i) == ',');
			if ("])".indexOf(text.charAt(i)) < 0) {
				throw new IllegalArgumentException("']' expected in " + keyword);
			}
			pos[0] = i + 1;
			wkt = text.substring(start, pos[0]);
		}

		private static int skipSpaces(String text, int i) {
			while (Character.isWhitespace(text.charAt(i))) {
				i++;
			}
			return i;
		}

		String text(int i) {
			return (String) args.get(i);
		}

		double number(int i) {
			return (Double) args.get(i);
		}

		List<Element> children(String keyword) {
			List<Element> children = new ArrayList<Element>();
			for (Object arg : args) {
				if (arg instanceof Element && ((Element) arg).keyword.equals(keyword)) {
					children.add((Element) arg);
				}
			}
			return children;
		}

		Element child(String keyword) {
			List<Element> children = children(keyword);
			return children.isEmpty() ? null : children.get(0);
		}
	}
}
