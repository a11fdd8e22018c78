/*
 * Converts coordinates between geographic longitude/latitude and UTM easting/northing for one zone
 * on either the International (ED50) or GRS80 (ETRS89) ellipsoid, using truncated series
 * expansions. The constructor reads the zone and ellipsoid choice from a parameter group built on
 * the nested Provider's descriptors, and both numeric routines read only those two fields. The
 * forward path goes through transformNormalized into transform, which takes degrees; the inverse
 * returns radians. Provider describes the parameters, reports the operation type and creates a new
 * projection for each parameter group.
 */
package iaaa.csct.ct.ign;

import java.awt.geom.Point2D;

import javax.units.SI;

import org.geotools.metadata.iso.citation.Citations;
import org.geotools.parameter.ParameterGroup;
import org.geotools.referencing.NamedIdentifier;
import org.geotools.referencing.operation.projection.ProjectionException;
import org.opengis.metadata.Identifier;
import org.opengis.metadata.citation.Citation;
import org.opengis.parameter.ParameterDescriptor;
import org.opengis.parameter.ParameterDescriptorGroup;
import org.opengis.parameter.ParameterNotFoundException;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.operation.CylindricalProjection;
import org.opengis.referencing.operation.MathTransform;

/**
 * En esta clase vamos a calcular lo necesario para transformar los datos a 
 * o desde UTM.
 */
public class UTMProjection extends MapProjection
{
	/** Identificador del elipsoide International (ED50). */
	public static final int INTERNATIONAL_ED50_ELLIPSOIDE = 0; // para la proyección ED50

	/** Identificador del elipsoide GRS80 (ETRS89). */
	public static final int SGR80_ETR89_ELLIPSOIDE = 1; // para la proyección ETRS89
  
	/** Tamaño del espacio origen. */
	protected final int DIM_SOURCE = 2;
    
	/** Tamaño del espacio destino.*/
	protected final int DIM_DESTINATION = 2;
	
	/** El huso. */
	protected int huso = -1;

	/** El elipsoide. */
	protected int elipsoide = -1;
	
	/**
	 * Runs the superclass constructor first, then reads the zone and ellipsoid by the names "Huso"
	 * and "Elipsoide", which must match the Provider descriptors; the (int) casts truncate, so a
	 * zone of 30.7 becomes 30.
	 */
	public UTMProjection(ParameterValueGroup values){
		super(values);
		huso = (int)values.parameter("Huso").doubleValue();
		elipsoide = (int)values.parameter("Elipsoide").doubleValue();
	}
	
	/**
	 * Always false, since every point is moved to projected metres or back.
	 */
	public boolean isIdentity(){
		return false;
	}
	
	/**
	 * Projects a longitude/latitude given in degrees and returns easting in x and northing in y,
	 * in metres: a meridian-arc term plus even powers of the longitude offset give the northing,
	 * odd powers give the easting.
	 */
	protected Point2D transform(double LONG,double LAT)
	{
		// Two sets of working variables: the Y0 series uses et2 as e², while the later terms reuse
		// et2 for e'²cos²φ.
		double RLNG,RLAT,Y0,X,Y,X1,X2,X3,X41,X42,X43,X44,X40,X4,N,t,c,ep2,et2,CH,L,Y1,Y2,Y3,Y4,Y50,Y51,Y52,Y53,Y54;
		double Y55,Y56,Y5,Y31,Y32,Y02,E2,RA,K0,Y025,Y024,Y021,Y022,Y023,Y026,Y027,Y028;
	
		RLNG = Math.toRadians(LONG);
		RLAT = Math.toRadians(LAT);

		// Meridiano central del huso

		CH = (huso*6-180.0-3.0)*Math.PI/180.0;
		// 0.9996 is the UTM central scale factor; the defaults are e² and semi-major axis of the
		// International ellipsoid, and for zone 30 the meridian above is (180-183)° = -3°.
		K0 = 0.9996 ;
		E2 = 0.006722670022 ;
		RA = 6378388; 
		// Only the value 1 selects GRS80; 0, the unset default -1 or any other value keeps the
		// International constants.
		if(elipsoide == SGR80_ETR89_ELLIPSOIDE)
		{
			E2 = 0.0066943800229 ;
			RA = 6378137;
		}

		// variable temporal
		ep2 = E2/(1.0 - E2);
		// calculo de la Y
		et2 = E2;
		// Terms of a power series in latitude (odd powers up to 21) whose coefficients are
		// polynomials in e²; summed in Y02 and scaled at Y0 they give the meridian arc length from
		// the equator.
		Y021 = RLAT + 0.5*et2*Math.pow(RLAT,3.0) + 0.2*(-0.5*et2 + 1.875*Math.pow(et2,2.0))*Math.pow(RLAT,5.0) + 0.14285714285714285 *(0.06666666666666667*et2 -1.25*Math.pow(et2,2.0) + 2.1875*Math.pow(et2,3.0))*Math.pow(RLAT,7.0) ;
		
		Y022 = 0.1111111111111111*(-2.1875*Math.pow(et2,3.0) + 0.375*Math.pow(et2,2.0) - 0.004761904761904762*et2 + 2.4609375*Math.pow(et2,4.0))*Math.pow(RLAT,9.0);
	   
		Y023 = 0.09090909090909091*(1.0208333333333333*Math.pow(et2,3.0) - 0.06746031746031746*Math.pow(et2,2.0)
	         	+ 0.00021164021164021165*et2 - 3.0*Math.pow(et2,4.0) + 2.70703125*Math.pow(et2,5.0))
	          	*Math.pow(RLAT,11.0);
	       	Y024 = 0.07692307692307693*(-0.2962962962962963*Math.pow(et2,3.0) - 6.41333974667308e-06*et2 
	         	+ 0.0082010582010582*Math.pow(et2,2.0) + 2.078125*Math.pow(et2,4.0) 
	         	- 4.51171875*Math.pow(et2,5.0) + 2.9326171875*Math.pow(et2,6.0))
	      	*Math.pow(RLAT,13.0) ;
	   
	       	Y025 = 0.06666666666666667*(1.4095252190490286e-07*et2
	         	- 0.0007215007215007215*Math.pow(et2,2.0)
	         	+ 0.06018518518518518*Math.pow(et2,3.0) - 0.8333333333333334*Math.pow(et2,4.0)
	         	+ 3.609375*Math.pow(et2,5.0) - 5.865234375*Math.pow(et2,6.0)
	         	+ 3.14208984375*Math.pow(et2,7.0))
	         	*Math.pow(RLAT,15.0) ;
	   
	       	Y026 = 0.058823529411764705*(-7.33154296875*Math.pow(et2,7.0) 
	         	+ 5.6697265625*Math.pow(et2,6.0) 
	         	- 1.84765625*Math.pow(et2,5.0) 
	         	- 0.009132996632996633*Math.pow(et2,3.0) 
	         	+ 4.8108857632667155e-05*Math.pow(et2,2.0)
	         	- 2.3492086984150475e-09*et2
	         	+ 0.23802083333333332*Math.pow(et2,4.0) 
	         	+ 3.338470458984375*Math.pow(et2,8.0))
	         	*Math.pow(RLAT,17.0) ;
	   
	       	Y027 = 0.05263157894736842*(8.30908203125*Math.pow(et2,7.0) 
	         	- 3.5315538194444445*Math.pow(et2,6.0) 
	         	+ 0.0010799728392320985*Math.pow(et2,3.0) 
	         	- 2.5156109812194468e-06*Math.pow(et2,2.0)
	         	+ 3.070861043679801e-11*et2 
	         	- 0.05166245791245791*Math.pow(et2,4.0) 
	         	+ 0.6808159722222222*Math.pow(et2,5.0) 
	         	- 8.902587890625*Math.pow(et2,8.0)
	         	+ 3.5239410400390625*Math.pow(et2,9.0))
	         	*Math.pow(RLAT,19.0) ;
	   
	       	Y028 = 0.047619047619047616*(-6.097981770833333*Math.pow(et2,7.0) 
	         	- 0.00010254491735973218*Math.pow(et2,3.0)
	         	- 3.2324853091366325e-13*et2
	         	+ 1.0592167454912553e-07*Math.pow(et2,2.0) 
	         	+ 0.008880093671760339*Math.pow(et2,4.0) 
	         	- 0.19262152777777777*Math.pow(et2,5.0) 
	         	+ 1.5944748263888888*Math.pow(et2,6.0) 
	         	+ 11.5733642578125*Math.pow(et2,8.0) 
	         	- 10.571823120117188*Math.pow(et2,9.0)
	         	+ 3.7001380920410156*Math.pow(et2,10.0))
	         	*Math.pow(RLAT,21.0);
	   
	       	Y02 = Y021 + Y022 + Y023 + Y024 + Y025 + Y026 + Y027 + Y028 ;
	   
	       	// Multiplying the series by a(1-e²) converts it to metres along the meridian; for a
	       	// latitude of 0 every term is 0, so Y0 is 0.
	       	Y0 = Y02*RA*(1.0 - et2);
	   
	       	// Longitude offset from the zone's central meridian in radians; at the central
	       	// meridian L is 0, every L-dependent term vanishes and the easting is exactly 500000.
	       	L = RLNG - CH;
	      	N = RA/Math.sqrt(1.0 - (E2*Math.pow((Math.sin(RLAT)),2.0)));
	       	t = Math.tan(RLAT);
	       	c = Math.cos(RLAT);
	       	// et2 is overwritten here with e'²cos²φ, so the meridian-arc terms above must be
	       	// computed before this line.
	       	et2 = ( ep2*( Math.pow((Math.cos(RLAT)),2.0) ));
	       	Y31 = 5.0 - Math.pow(t,2.0) + (9.0*et2)+ ( 4.0*( Math.pow(et2,2.0) ));
	       	// Fourth-order northing term; Y4, Y2, Y1 and Y5 carry the 2nd, 6th, 8th and 10th
	       	// powers of L, each multiplied by tan φ.
	       	Y3 = Y31*( Math.pow(c,4.0) )*N/(24.0)*( Math.pow(L,4.0) )*t;
	   
	       	Y1 = (1385.0 -3111.0*Math.pow(t,2.0) + 543.0*Math.pow(t,4.0) - Math.pow(t,6.0)
	           	+et2*(10899.0 -32802.0*Math.pow(t,2.0) + 9219.0*Math.pow(t,4.0)) 
	           	+Math.pow(et2,2.0)*(34419.0 -129087.0*Math.pow(t,2.0) + 49644.0*Math.pow(t,4.0)) 
	           	+Math.pow(et2,3.0)*(56385.0 -252084.0*Math.pow(t,2.0) + 121800.0*Math.pow(t,4.0)) 
	           	+Math.pow(et2,4.0)*(50856.0 -263088.0*Math.pow(t,2.0) + 151872.0*Math.pow(t,4.0)) 
	           	+Math.pow(et2,5.0)*(24048.0 -140928.0*Math.pow(t,2.0) + 94080.0*Math.pow(t,4.0)) 
	           	+Math.pow(et2,6.0)*(-25856.0 + 23040.0*Math.pow(t,4.0)))
	           	*Math.pow(c,8.0)*N/40320.0;
	       	Y1 = Y1*Math.pow(L,8.0)*t;
	   
	       	Y32 = 61.0 -58.0*Math.pow(t,2.0) + Math.pow(t ,4.0) + 270.0*et2 - 330.0*Math.pow(t,2.0)*et2;
	       	Y32 = Y32*Math.pow(c,6.0)*N /720.0;
	       	Y2 = Y32*Math.pow(L,6.0)*t;
	   
	       	Y4 = ( Math.pow(c,2.0) )*N/2.0*( Math.pow(L,2.0) )*t;
	   
	       	Y51 = -50521.0 + 206276.0*Math.pow(t,2.0) 
	           	- 101166.0*Math.pow(t,4.0) + 4916.0*Math.pow(t,6.0) - Math.pow(t,8.0);
	       	Y52 = et2*( -612540.0 + 3277980.0*Math.pow(t,2.0)	
	    	   - 2402100.0*Math.pow(t,4.0) + 239220.0*Math.pow(t,6.0) );
	       	Y53 = Math.pow(et2,2.0)*( -3043190.0 + 19954380.0*Math.pow(t,2.0) 
	           	- 19210830.0*Math.pow(t,4.0) + 2879440.0*Math.pow(t,6.0) );
	       	Y54 = Math.pow(et2,3.0)*( -8250228.0 + 63646884.0*Math.pow(t,2.0) 
	           	- 751852008.0*Math.pow(t,4.0) + 14852880.0*Math.pow(t,6.0) );
	       	Y55 = Math.pow(et2,4.0)*(-10505721.0 + 119311872.0*Math.pow(t,2.0) 
	           	- 165884208.0*Math.pow(t,4.0) + 40247424.0*Math.pow(t,6.0));
	       	Y56 = Math.pow(et2,5.0)*(-13774680.0 + 136688400.0*Math.pow(t,2.0)
	           	- 217543680.0*Math.pow(t,4.0) + 62092800.0*Math.pow(t,6.0) );
	       	Y50 = Y51 + Y52 + Y53 + Y54 + Y55 + Y56;
	       	Y5 = -Y50*( Math.pow(c,10.0) )*N/3628800.0*( Math.pow(L,10.0) )*t; 
	   
	       	// No false northing is added, so points south of the equator, where RLAT is negative,
	       	// come out with negative northings.
	       	Y = (Y1 + Y2 + Y3 + Y4 + Y0 + Y5)*K0;
	    
	       // calculo de la X
	    
			X1 = c*N*L;
			// Easting terms X1, X2, X3 and X4 carry L to the powers 1, 3, 5 and 7 and are summed
			// below.
			X2 = (1.0 - Math.pow(t,2.0) + et2)*(Math.pow(c,3.0)) * N / 6.0 * Math.pow(L,3.0);
			X3 = (5.0   
		           	-18.0*Math.pow(t,2.0)   
		           	+Math.pow(t,4.0)
		           	+et2*(14.0 -58.0*Math.pow(t,2.0))
		           	+Math.pow(et2,2.0)*(13.0 -64.0*Math.pow(t,2.0))
		           	+Math.pow(et2,3.0)*(4.0 -24.0*Math.pow(t,2.0) )
		          )	*Math.pow(c,5.0)*N/120.0 *Math.pow(L,5.0);
	
			X41=(-61.0 +479.0*Math.pow(t,2.0) -179.0*Math.pow(t,4.0) + Math.pow(t,6.0)
		           	+et2*(-331.0 +3298.0*Math.pow(t,2.0) -1771.0*Math.pow(t,4.0)));
	
			X42= Math.pow( et2,2.0)*(34419.0 -129087.0*Math.pow(t,2.0) + 49644.0*Math.pow(t,4.0))
		           	+Math.pow(et2,3.0)*(56385.0 -252084.0*Math.pow(t,2.0) +121800.0*Math.pow(t,4.0));                                
	
			X43= Math.pow(et2,4.0)*(50856.0 -263088.0*Math.pow(t,2.0) +151872.0*Math.pow(t,4.0))  
		           	+ Math.pow(et2,5.0) *(24048.0 -140928.0*Math.pow(t,2.0) + 94080.0*Math.pow(t,4.0));
	
			X44= Math.pow(et2,6.0)*(4672.0 -30528.0*Math.pow(t,2.0) + 23040.0*Math.pow(t,4.0));
	
			X40=X41+X42+X43+X44;
	
			X4= -X40*(Math.pow(c,7.0))*N/5040.0*Math.pow(L,7.0);
			// Scaled by K0 and shifted by the 500000 m false easting, so points west of the
			// central meridian give eastings below 500000.
			X = (X1 + X2 + X3 + X4)*K0+500000.0;

		 return new Point2D.Double(X,Y);
	}

//***************************************************************************************************
	/**
	 * Devuelve el grupo de parámetros de la proyección. Si un subclase contiene parámetros
	 * adiocionales no presentes en este método, este método deberá crearse inicialmente
	 * un grupo descriptor de parémetros antes de ser utilizado.
	 *
	 * @return los descriptor de los parámetros.
	 */
	public ParameterDescriptorGroup getParameterDescriptors() {
		// Returns the shared static group, so every instance reports the same descriptors.
		return Provider.PARAMETERS;
	}

	
	/**
	 * Pasa coordenadas UTM a longitud y latitud en radianes.
	 */
	protected Point2D inverseTransformNormalized(double xUtm, double yUtm,
			Point2D ptDst) throws ProjectionException {
	
		  // Computes the footpoint latitude from the northing by iteration, then corrects it and
		  // derives the longitude with series in the scaled easting offset.
		  double U1M2,E2,E22,E23,E24,E25,RA,EM2,K0,CF1,CF2,CF3,CF4,CF5,CF6,CI1,CI2,CI3,CI4,CI5,CI6,DX0,RM,FI,F1,DFI;
		  double EM4,F0,SFI,CFI,SFI2,CFI2,CFI4,TFI,TFI2,TFI4,CIFI,GN,GN2,GN3,GN4,GN5,GN6;
		  double C1,C2,DIF,FIN,G,DD,X1,Y1,X2,X3,X4,X5,X6,YR,DXX,XR; 
		  
	      K0 = 0.9996 ;
	      E2 = 0.006722670022 ;
	      RA = 6378388; 
		  if(this.elipsoide == SGR80_ETR89_ELLIPSOIDE)
		  {
			 E2 = 0.0066943800229 ;
			 RA = 6378137;
		  }
	      // U1M2 is 1-e², EM2 the second eccentricity squared e²/(1-e²), and E22 to E25 the powers
	      // e⁴ to e¹⁰ used in the coefficients below.
	      U1M2 = 1.0 - E2;
	      EM2 = E2/U1M2;
	      E22 = E2*E2;
	      E23 = E22*E2;
	      E24 = E23*E2;
	      E25 = E24*E2;
			// Coefficients of the meridian-arc series in sin(2kφ), expanded in e² up to e¹⁰.
			CF1 = (1.0 + 3.0*E2/4.0 + 45.0*E22/64.0 + 175.0*E23/256.0 + 11025.0*E24/16384.0 +43659.0*E25/65536.0);
			CF2 = (3.0*E2/4.0 + 15.0*E22/16.0 + 525.0*E23/512.0 + 2205.0*E24/2048.0 + 72765.0*E25/65536.0);
			CF3 = (15.0*E22/64.0 + 105.0*E23/256.0 + 2205.0*E24/4096.0 + 10395.0*E25/16384.0);
			CF4 = (35.0*E23/512.0 + 315.0*E24/2048.0 + 31185.0*E25/131072.0);
			CF5 = (315.0*E24/16384.0 + 3465.0*E25/65536.0);
			CF6 = (693.0*E25/131072.0);
			EM4 = ((EM2)*(EM2));
			// CF2 to CF6 divided by 2·CF1 … 10·CF1, so the arc formula can be solved for φ by
			// fixed-point iteration.
			CI2 = (CF2/(2*CF1));
			CI3 = (CF3/(4*CF1));
			CI4 = (CF4/(6*CF1));
			CI5 = (CF5/(8*CF1));
			CI6 = (CF6/(10*CF1));
			// CI1·RA is the metres per radian of latitude used for the first guess F0.
			CI1 = (CF1*(U1M2));
			// Degrees per radian (180/π), used to turn the central meridian into radians.
			RM = (57.29577951308232);
			
			// Meridiano central del huso, en radianes
			DX0 = (6*this.huso-180-3);
			DX0 = (DX0/RM);

			// Removes the scale factor and the false easting; for (600000, 4700000) X1 is about
			// 100040 m and Y1 about 4701881 m.
			Y1 = (yUtm/(K0));
			X1 = ((xUtm-500000.0)/(K0));
			// First latitude guess in radians, treating the meridian as if it had uniform length
			// per radian.
			F0 = ((Y1)/(CI1*(RA)));

			// Latitud aproximada por iteración
			FI = (F0);
			F1 = (FI);
			FI = ((F0)+(CI2*Math.sin((2*FI)))-(CI3*Math.sin((4*FI)))+(CI4*Math.sin((6*FI)))-(CI5*Math.sin((8*FI)))+(CI6*Math.sin((10*FI))));
			DFI = (Math.abs((F1-FI)));
	                    
			// Repeats the update until two successive latitudes differ by at most 1e-11 rad; one
			// update has already run, so DFI is set before the first test.
			while(DFI>1e-11)
			{
				F1 = (FI);
				FI = ((F0)+(CI2*Math.sin((2*FI)))-(CI3*Math.sin((4*FI)))+(CI4*Math.sin((6*FI)))-(CI5*Math.sin((8*FI)))+(CI6*Math.sin((10*FI))));
				DFI = (Math.abs((F1-FI)));
			}

			SFI = (Math.sin((FI)));
			CFI = (Math.cos((FI)));
			SFI2 = ((SFI)*(SFI));
			CFI2 = ((CFI)*(CFI));
			CFI4 = ((CFI2)*(CFI2));
			TFI = (SFI/CFI);
			TFI2 = ((TFI)*(TFI));
			TFI4 = ((TFI2)*(TFI2));
			CIFI = (1/CFI);
			// Prime-vertical radius of curvature at the footpoint latitude; its powers scale the
			// series coefficients below.
			GN = ((RA)/Math.sqrt((1-(E2*(SFI2)))));
			GN2 = ((GN)*(GN));
			GN3 = ((GN2)*(GN));
			GN4 = ((GN3)*(GN));
			GN5 = ((GN4)*(GN));
			GN6 = ((GN5)*(GN));
			// Latitude correction coefficients for the even powers X1², X1⁴ and X1⁶; FIN, G and DD
			// below are the longitude coefficients for the odd powers.
			C1 = ((TFI*(1+(EM2*(CFI2))))*(0.500000));
			C1 = (C1/GN2);
			C2 = TFI*(5.0 + 3.0*TFI2 + 6.0*EM2*CFI2 - 6.0*EM2*SFI2 - 3.0*EM4*CFI4 - 9.0*EM4*CFI2*SFI2)/(24.0*GN4);
			DIF = (61.0 + 90.0*TFI2 + 45.0*TFI4 + 107.0*EM2*CFI2 - 162.0*EM2*SFI2 - 45.0*EM2*TFI2*SFI2)*TFI/(720.0*GN6);
			FIN = (CIFI/GN);
			G = CIFI*(1.0 + 2.0*TFI2 + EM2*CFI2)/(6.0*GN3);
			DD = CIFI*(5.0 + 28.0*TFI2 + 24.0*TFI4 + 6.0*EM2*CFI2 + 8.0*EM2*SFI2)/(120.0*GN5);
			X2 = ((X1)*(X1));
			X3 = ((X2)*(X1));
			X4 = ((X3)*(X1));
			X5 = ((X4)*(X1));
			X6 = ((X5)*(X1));
			// Footpoint latitude minus the correction series gives the latitude in radians; at X1
			// = 0 it equals FI.
			YR = ((FI)-(C1*(X2))+(C2*(X4))-(DIF*(X6)));
	                
			// Longitude offset from the central meridian in radians; added to DX0 it gives the
			// absolute longitude.
			DXX = ((FIN*(X1)-G*(X3)+(DD*(X5))));
			XR = (DX0+DXX);
			
			// A new point holds longitude in x and latitude in y, both in radians; the ptDst
			// passed in is replaced, not filled.
			ptDst = new Point2D.Double(XR,YR);
			
			return ptDst;
	}

	/**
	 * Transformas los puntos pasados como par&aacute;metros
	 * @param x El valor de X.
	 * @param y El valor de Y.
	 * @param ptDst El punto normalizado.
	 * @return El punto destino con las coordenadas UTM.
	 * @throws ProjectionException En caso de error cuando se est&aacute; proyectando.
	 */
	protected Point2D transformNormalized(double x, double y, Point2D ptDst)
			throws ProjectionException {
		Point2D pt;
		// Both inputs go through OperacionesExtra.parseGrados before transform, which then treats
		// them as degrees.
		pt = transform(OperacionesExtra.parseGrados(x),OperacionesExtra.parseGrados(y));
		// Writes the result into the caller's point, so ptDst must not be null.
		ptDst.setLocation(pt.getX(),pt.getY());
		return ptDst;
	}
	
//****************************************************************************************************

	/**
	 * Fabrica para <code>UTMProjection</code>.
	 */
	public static class Provider extends MapProjection.AbstractProvider {
    
		/** La agencia de referencia. */
		private static Citation IGN;
		/**
		* El parámetro del huso.
		*/
		public static final ParameterDescriptor HUSO = 
			createDescriptor(new NamedIdentifier[] {
					new NamedIdentifier(IGNCRSFactory.IGN_AUTHORITY, "Huso")
			}, 0, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, SI.METER);

		/**
		* El parámetro que indica  si el elipsoide es:
		* SGR80/ETR89 (1) o International/Ed50 (0).
		*/
		public static final ParameterDescriptor ELIPSOIDE = 
			createDescriptor(new NamedIdentifier [] {
					new NamedIdentifier(IGNCRSFactory.IGN_AUTHORITY, "Elipsoide")
			}, 0, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, SI.METER);
  
		/**
		 * Crea el grupo de descriptores de parámetros.
		 */
		static ParameterDescriptorGroup createDescriptorGroup(final Identifier[] identifiers) {
			// Joins the inherited descriptors with HUSO and ELIPSOIDE; without the last two the
			// constructor's lookups of "Huso" and "Elipsoide" would not find them.
			return createDescriptorGroup(identifiers, new ParameterDescriptor[]{
					SCALE_FACTOR,SEMI_MAJOR,CENTRAL_MERIDIAN,LATITUDE_OF_ORIGIN,FALSE_NORTHING,
					FALSE_EASTING,HUSO,ELIPSOIDE
				});
		}
		
		/**
		 * A group of parameters describing a UTM projection.
		 */
		public static final ParameterDescriptorGroup PARAMETERS = 
			createDescriptorGroup(new NamedIdentifier[] {
					new NamedIdentifier(Citations.OGC, "Transverse_Mercator")
			});

		/** Construye un proveedor con los parámetros por defecto. */
		public Provider() {
			super(PARAMETERS);
		}
		
		 /** Construye un proveedor para una proyección. */
		Provider(final ParameterDescriptorGroup descriptor)
	     {
	     	super(descriptor);
	     }
		
		/**
		 * Devuelve el tipo de proyección
		 */
		protected Class getOperationType() {
			// Reports the operation as cylindrical, the class of the transverse Mercator
			// projection.
			return CylindricalProjection.class;
		}
		
	/**
     * Constructs a math transform from a group of parameters.
     *
     * @param  parameters The parameter values
     * @return The math transform.
     * @throws ParameterNotFoundException if a required parameter was not found.
     */
    public MathTransform createMathTransform(final ParameterValueGroup parameters) throws ParameterNotFoundException
    {
    	// Builds a new projection on each call; the zone and ellipsoid are read from the given
    	// values at construction.
    	return new UTMProjection(parameters);
    }

	} 
	
	/**
	 * Demonstration: takes one point from zone 30 on GRS80 back to geographic coordinates, then
	 * projects it into zone 31 on the International ellipsoid.
	 */
	public static void main(String as[]) throws Exception
    {
		
		
        // Scale, axis and false offsets are set here, but transform and inverseTransformNormalized
        // do not read them; they use the constants in their own code.
        ParameterValueGroup parameters30 = new ParameterGroup(Provider.PARAMETERS);
        parameters30.parameter("false_easting").setValue(0.0D);
        parameters30.parameter("false_northing").setValue(0.0D);
        parameters30.parameter("scale_factor").setValue(1.0D);
        parameters30.parameter("semi_major").setValue(1.0D);
        parameters30.parameter("Huso").setValue(30D);
        parameters30.parameter("Elipsoide").setValue(SGR80_ETR89_ELLIPSOIDE);
        UTMProjection utmproj30 = new UTMProjection(parameters30);
        
        ParameterValueGroup parameters31 = new ParameterGroup(Provider.PARAMETERS);
        parameters31.parameter("false_easting").setValue(0.0D);
        parameters31.parameter("false_northing").setValue(0.0D);
        parameters31.parameter("scale_factor").setValue(1.0D);
        parameters31.parameter("semi_major").setValue(1.0D);
        parameters31.parameter("Huso").setValue(31D);
        parameters31.parameter("Elipsoide").setValue(INTERNATIONAL_ED50_ELLIPSOIDE);
        UTMProjection utmproj31 = new UTMProjection(parameters31);
        
        OperacionesExtra operacion = new OperacionesExtra();
        
	    Point2D p = new Point2D.Double();
        // Returns longitude and latitude in radians, about -1.8° and 42.4° given the zone 30
        // meridian of -3°.
        p = utmproj30.inverseTransformNormalized(600000D, 4700000D, p);
        System.out.println(p.getX()+", "+p.getY());
        System.out.println(operacion.parseGrados(p.getX())+", "+operacion.parseGrados(p.getY()));
        System.out.println("ppp");	
        // Calls transform directly, skipping transformNormalized, so the values passed are the
        // parseGrados results of the inverse output.
        Point2D p1 = utmproj31.transform(operacion.parseGrados(p.getX()), operacion.parseGrados(p.getY()));
        System.out.println(p1.getX()+", "+p1.getY());

    }
	
}
