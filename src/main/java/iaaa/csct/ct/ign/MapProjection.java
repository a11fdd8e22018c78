package iaaa.csct.ct.ign;

import java.awt.geom.Point2D;

import javax.units.SI;

import org.geotools.metadata.iso.citation.Citations;
import org.geotools.referencing.NamedIdentifier;
import org.geotools.referencing.operation.MathTransformProvider;
import org.geotools.referencing.operation.projection.ProjectionException;
import org.geotools.referencing.operation.transform.AbstractMathTransform;
import org.opengis.parameter.ParameterDescriptor;
import org.opengis.parameter.ParameterDescriptorGroup;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.MathTransform2D;
import org.opengis.referencing.operation.TransformException;

/**
 * Base de las proyecciones cartogr&aacute;ficas: transforma (longitud, latitud) en grados a
 * coordenadas proyectadas en metros, y su inversa. Las subclases reciben la longitud y la latitud
 * en radianes y aplican ellas mismas el meridiano central, el factor de escala y los falsos
 * este y norte, as&iacute; que aqu&iacute; no se lee ning&uacute;n par&aacute;metro.
 */
public abstract class MapProjection extends AbstractMathTransform implements MathTransform2D
{
	/**
	 * Keeps no parameter, so a subclass has to read and store every value it needs itself.
	 */
	protected MapProjection(ParameterValueGroup values)
	{
	}

	/** Proyecta un punto de longitud y latitud en radianes. */
	protected abstract Point2D transformNormalized(double x, double y, Point2D ptDst) throws ProjectionException;

	/** Pasa un punto proyectado a longitud y latitud en radianes. */
	protected abstract Point2D inverseTransformNormalized(double x, double y, Point2D ptDst) throws ProjectionException;

	public int getSourceDimensions()
	{
		return 2;
	}

	public int getTargetDimensions()
	{
		return 2;
	}

	/**
	 * Source values are degrees, longitude then latitude, and the output is metres. Each point is
	 * read before its two slots are written, so one array may serve as both source and destination
	 * when dstOff is not greater than srcOff. With a larger dstOff, a later source point is
	 * overwritten before it is read. numPts 0 writes nothing.
	 */
	public void transform(double[] srcPts, int srcOff, double[] dstPts, int dstOff, int numPts) throws TransformException
	{
		// One point object serves the whole loop: whatever the subclass returns is handed back as
		// ptDst for the next point.
		Point2D point = new Point2D.Double();
		for (int i = 0; i < 2 * numPts; i += 2)
		{
			point = transformNormalized(Math.toRadians(srcPts[srcOff + i]), Math.toRadians(srcPts[srcOff + i + 1]), point);
			dstPts[dstOff + i] = point.getX();
			dstPts[dstOff + i + 1] = point.getY();
		}
	}

	/**
	 * La inversa: de coordenadas proyectadas a (longitud, latitud) en grados.
	 */
	public MathTransform inverse()
	{
		// A new object on each call; its own inverse is this projection, so inverse().inverse()
		// gives this instance back.
		return new AbstractMathTransform()
		{
			public void transform(double[] srcPts, int srcOff, double[] dstPts, int dstOff, int numPts) throws TransformException
			{
				Point2D point = new Point2D.Double();
				for (int i = 0; i < 2 * numPts; i += 2)
				{
					// Input stays in metres; the overlap rule of the forward transform holds here
					// too.
					point = inverseTransformNormalized(srcPts[srcOff + i], srcPts[srcOff + i + 1], point);
					dstPts[dstOff + i] = Math.toDegrees(point.getX());
					dstPts[dstOff + i + 1] = Math.toDegrees(point.getY());
				}
			}

			public MathTransform inverse()
			{
				return MapProjection.this;
			}
		};
	}

	/**
	 * Proveedor base de las proyecciones, con los par&aacute;metros comunes.
	 */
	public static abstract class AbstractProvider extends MathTransformProvider
	{
		/**
		 * Default 1, allowed from 0 upwards, with no unit.
		 */
		public static final ParameterDescriptor SCALE_FACTOR = createDescriptor(new NamedIdentifier[] {
				new NamedIdentifier(Citations.OGC, "scale_factor")
			}, 1, 0, Double.POSITIVE_INFINITY, null);

		/**
		 * The default is NaN, so any formula using it gives NaN unless a value is set.
		 */
		public static final ParameterDescriptor SEMI_MAJOR = createDescriptor(new NamedIdentifier[] {
				new NamedIdentifier(Citations.OGC, "semi_major")
			}, Double.NaN, 0, Double.POSITIVE_INFINITY, SI.METER);

		/**
		 * Degrees from -180 to 180, default 0, with no unit attached.
		 */
		public static final ParameterDescriptor CENTRAL_MERIDIAN = createDescriptor(new NamedIdentifier[] {
				new NamedIdentifier(Citations.OGC, "central_meridian")
			}, 0, -180, 180, null);

		/**
		 * Degrees from -90 to 90, default 0.
		 */
		public static final ParameterDescriptor LATITUDE_OF_ORIGIN = createDescriptor(new NamedIdentifier[] {
				new NamedIdentifier(Citations.OGC, "latitude_of_origin")
			}, 0, -90, 90, null);

		/**
		 * Metres with no bounds and a default of 0, like false_easting.
		 */
		public static final ParameterDescriptor FALSE_NORTHING = createDescriptor(new NamedIdentifier[] {
				new NamedIdentifier(Citations.OGC, "false_northing")
			}, 0, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, SI.METER);

		public static final ParameterDescriptor FALSE_EASTING = createDescriptor(new NamedIdentifier[] {
				new NamedIdentifier(Citations.OGC, "false_easting")
			}, 0, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, SI.METER);

		protected AbstractProvider(ParameterDescriptorGroup parameters)
		{
			super(parameters);
		}
	}
}
