/*
 * Converts points between geographic coordinates (degree, minute and second strings with
 * hemisphere letters) and Cartesian X, Y, Z, and converts angles between seconds, radians, decimal
 * degrees and degree/minute/second text. geo2carto reads its angles through ARadianes and uses a
 * fixed ellipsoid and a fixed height. carto2geo inverts that with a fixed-count iteration and
 * formats the result through AGrados. The other methods parse or format single angles, and checkEE
 * turns a double's text into plain decimal form. The methods keep no state between calls; the PI
 * constant is the only shared value.
 */
package iaaa.csct.ct.ign;

public class Operaciones {

    public static final double PI = 3.14159265358979;    
    public double[] geo2carto(String[][] coor) {
        // Height is fixed at 600 whatever the input; coor[i][0] holds longitude and coor[i][1]
        // latitude, with rows degrees, minutes, seconds and hemisphere letter, so at least four
        // rows are needed.
        double H = 600.0;
        double a = 6378137.0;
        double b = 6356752.3142;
        double e = 0.0066943799013;
        double PHI = ARadianes(coor[0][1], coor[1][1], coor[2][1], coor[3][1]);
        double LANDA = ARadianes(coor[0][0], coor[1][0], coor[2][0], coor[3][0]);
        // N = a / sqrt(1 - e·sin²PHI); at PHI = 0 and LANDA = 0 it equals a, giving X = 6378737, Y
        // = 0, Z = 0.
        double N = a / Math.pow((1-(e * Math.sin(PHI) * Math.sin(PHI))), 0.5);
        double X = (N + H) * Math.cos(PHI) * Math.cos(LANDA);
        double Y = (N + H) * Math.cos(PHI) * Math.sin(LANDA);
        double Z = (((0.9933056199957391 * N) + H) * Math.sin(PHI));

        double[] xyz = new double[3];
        xyz[0] = X; xyz[1] = Y; xyz[2] = Z;

        return xyz;
    }

    public String[][] carto2geo(String x, String y, String z){
        // Rows 0 and 1 are replaced by the three-element arrays from AGrados; row 2 gets only H in
        // column 0, and its other two cells stay null.
        String[][] geo = new String[3][3];
        double PHI1 = 0.0, PHI2 = 0.0, LANDA = 0.0, H = 0.0;
        double a = 6378137.0;
        double b = 6356752.3142;
        double e = 0.0066943799013;
        double PI = 3.1415926551099;

        double X = Double.parseDouble(x);
        double Y = Double.parseDouble(y);
        double Z = Double.parseDouble(z);

        // atan2 keeps the quadrant, so longitudes west of the prime meridian come out negative
        // rather than folded into the wrong half.
        LANDA = Math.atan2(Y, X);
        double p = Math.pow((Y*Y+X*X),0.5);
        // First latitude estimate assumes zero height; the loop below refines both latitude and
        // height from it.
        PHI1 = Math.atan((Z*1/p*Math.pow(1 - e,-1)));

        // Iteracion para la latitud y la altura elipsoidal
        for (int ite = 0; ite < 5; ite++) {
            // Exactly five passes run, with no convergence test: each recomputes N from the
            // current latitude, then the height, then a new latitude.
            double N = a/Math.pow((1-(e*Math.sin(PHI1)*Math.sin(PHI1))),0.5);
            H = (p/Math.cos(PHI1)) - N;
            PHI2 =  Math.atan((Z*1)/p*Math.pow((1-(e*N*1/(N+H))),-1));
            PHI1 = PHI2;
        }

        // Latitude goes in row 0 and longitude in row 1, the reverse of geo2carto's column order;
        // hemisphere is given only by the sign of the degree string.
        geo[0] = AGrados(PHI2);
        geo[1] = AGrados(LANDA);
        geo[2][0] = String.valueOf(H);

        return geo;
    }

    public int calcularHuso(String g,String m,String s){
        int huso = 0;
        double grados = parseGrados(g,m,s);
        // Example: -3.5 degrees gives 176.5 / 6 = 29.41, truncated to 29, so zone 30; exactly 180
        // gives 61, which wraps to 1.
        double aux = ((grados+180) / 6);
        int temp = (int)aux;
        huso = temp+1;
        if(huso>60){ huso = huso-60; }
        return huso;
    }

    public String[] AGrados(double r){
        double[] grados = new double[3];
        double PI = 3.1415926551099;
        String[] deegres = new String[3];


        // Uses its own local PI, which shadows the class constant.
        double res = (r*180/PI);


        // Truncation toward zero leaves the sign only on the degree part, so minutes and seconds
        // are taken as absolute values; an angle between -1 and 0 degrees comes out as "0" with no
        // sign.
        grados[0] = (int)res;
        res = Math.abs((res-grados[0]) * 60);
        grados[1] = (int)res;
        res = Math.abs((res-grados[1]) * 60);
        grados[2] = res;

        deegres[0] = String.valueOf((int)grados[0]);
        deegres[1] = String.valueOf((int)grados[1]);
        deegres[2] = String.valueOf(grados[2]);

        return deegres;
    }

    public double ARadianes(String g, String m, String s, String p) {
        int gr = Integer.parseInt(g);
        // Example: "40", "30", "0" gives 145800 seconds.
        double seg = gr * 3600 + (Integer.parseInt(m) * 60) + Double.parseDouble(s);
        // W and S negate the whole angle, minutes and seconds included.
        if (p.equals("W") || p.equals("S")) { seg = (-1) * seg; }
        // 648000 seconds make 180 degrees, so multiplying by PI and dividing by 648000 yields
        // radians.
        seg = (seg * PI) / 648000.0;
        return seg;
    }

    public double pot(double val, int pot){
        double res = val;
        // Multiplies val into itself pot - 1 times; any pot of 1 or less returns val unchanged,
        // including 0.
        for(int j = 1; j<pot; j++){ res = val * res; }
        return res;
    }

    public String[][] segrad2GMS(double XR,double YR){
        // Column 0 holds the X (longitude) parts and column 1 the Y parts; rows are degrees,
        // minutes, seconds and letter, and row 4 is left null.
        String[][] sol = new String[5][2];
        // A zero XR stays W and a zero YR stays N; the magnitudes below are absolute, so the
        // letters alone carry the sign.
        sol[3][0] = "W"; sol[3][1] = "N";
        if(XR>0) { sol[3][0] = "E"; }
        if(YR<0) {sol[3][1] = "S";}
        double segX = Math.abs(((XR * 180 * 1) / PI));
        double segY = Math.abs(((YR * 180 * 1) / PI));
        int xg = (int)segX;
        int yg = (int)segY;

        sol[0][0] = String.valueOf(xg);
        sol[0][1] = String.valueOf(yg);

        segX = (segX - xg) * 60;
        segY = (segY - yg) * 60;
        int xm = (int)segX;
        int ym = (int)segY;

        sol[1][0] = String.valueOf(xm);
        sol[1][1] = String.valueOf(ym);

        segX = (segX - xm) * 60;
        segY = (segY - ym) * 60;

        sol[2][0] = String.valueOf(checkEE(segX));
        sol[2][1] = String.valueOf(checkEE(segY));

        return sol;
    }

    public String[][] seggra2GMS(double XR,double YR){
        // Input is in seconds; dividing by 3600 gives degrees. In this method a positive XR is
        // labelled W and a zero or negative XR is labelled E.
        String[][] sol = new String[4][2];
        sol[3][0] = "E"; sol[3][1] = "N";
        if(XR>0) { sol[3][0] = "W"; }
        if(YR<0) {sol[3][1] = "S";}
        double segX = Math.abs(XR/3600);
        double segY = Math.abs(YR/3600);
        int xg = (int)segX;
        int yg = (int)segY;

        sol[0][0] = String.valueOf(xg);
        sol[0][1] = String.valueOf(yg);

        segX = (segX - xg) * 60;
        segY = (segY - yg) * 60;
        int xm = (int)segX;
        int ym = (int)segY;

        sol[1][0] = String.valueOf(xm);
        sol[1][1] = String.valueOf(ym);

        segX = (segX - xm) * 60;
        segY = (segY - ym) * 60;

        sol[2][0] = String.valueOf(checkEE(segX));
        sol[2][1] = String.valueOf(checkEE(segY));

        return sol;
    }
    
    public double parseGrados(String gr,String mi,String se){
    	// A degree string such as "-0" parses to zero and would lose its sign, so the sign is
    	// moved onto the minutes and seconds; with "-0", "30", "0" the result is -0.5.
    	if((Double.parseDouble(gr)==0) && (gr.charAt(0) == '-')){
    		if(Double.parseDouble(mi)==0){ se = "-"+se; }
    		else{ mi = "-"+mi; se = "-"+se;}
    	}
    	double deci = 0.0;
        // Parsing goes through float, so only about seven significant digits survive.
        double g = (Float.parseFloat(gr));
        double m = (Float.parseFloat(mi));
        double s = (Float.parseFloat(se));
        // For a negative degree value the minutes and seconds are subtracted, so "-3", "30", "0"
        // gives -3.5 rather than -2.5.
        if(g< 0){ deci = g - ( ( (m * 60) + s ) / 3600 ); }
        else{ deci = g + ( ( (m * 60 ) + s ) / 3600 ); }
        return deci;
    }
    
    public double parseSegundos(String gg, String mm, String ss){
        double seg = 0.0;
        double g = (Double.parseDouble(gg));
        g = (g * 3600);
        double m = (Double.parseDouble(mm));
        m = (m * 60);
        seg = g + m + Double.parseDouble(ss);
        // The leading '-' test also catches "-0"; "-3", "30", "0" gives -10800 - 1800 - 0 =
        // -12600.
        if( (g < 0) || (gg.charAt(0) == '-') ){ seg = g - m - Double.parseDouble(ss); }
        return seg;
    }

    public double parseRadianes(String gr, String mi, String se){
        if((Double.parseDouble(gr)==0) && (gr.charAt(0) == '-')){
            if(Double.parseDouble(mi)==0){ se = "-"+se; }
            else{ mi = "-"+mi; se = "-"+se;}
        }
        double rad = 0.0;
        double g = (Double.parseDouble(gr)*3600);
        double m = (Double.parseDouble(mi) * 60);
        double s = Double.parseDouble(se);
        rad = PI * (g + m + s) / 648000.0;
        // With a negative degree part, the minutes and seconds are subtracted so that they add to
        // the magnitude.
        if( (g < 0)){ rad = PI * (g - m - s) / 648000.0; }
        return rad;
    }

    public String checkEE(double d) {
        double val = 0;
        // String.valueOf switches to E notation for small values. For example, 5.4321E-4 gives an
        // exponent of 4, so three zeros are added and one digit is copied, which yields "0.0005".
        String s = String.valueOf(d);
        int posE = s.indexOf("E");
        String res = "0.";
        if (posE > -1) {
            int pot = Integer.parseInt(s.substring(posE + 2));
            for (int k = 0; k < pot-1; k++) {
                res = res + "0";
            }
            for (int j = 0; j < (5-pot); j++) {
                char ch = s.charAt(j);
                if (ch != '.') {
                    res = res + ch;
                } else {
                    j--;
                }
            }
        } else {
            res = s;
        }

        // Any value below 0.0001, negatives included, is returned as "0" whatever the branches
        // above produced.
        if(d<0.0001){ res = "0";}

        return res;
    }

}
