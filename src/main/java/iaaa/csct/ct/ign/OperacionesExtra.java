/*
 * Static helpers take a single angle as a double and convert it from decimal degrees to
 * degree/minute/second text, seconds or radians, or from radians back to decimal degrees. Each
 * splits the angle into whole degrees, whole minutes and fractional seconds by repeated truncation
 * and multiplication by 60. parseRadianes uses the inherited PI constant, while parseGrados uses
 * Math.PI.
 */
package iaaa.csct.ct.ign;

public class OperacionesExtra extends Operaciones{
    /**
     * Transformacion de grados decimales a Grados, Minutos y Segundos
     */
    public static String parseGGMMSS(double gradSex){
        double[] grados = new double[3];
        String[] deegres = new String[3];

        double res = gradSex;

        grados[0] = (int)res;
        res = Math.abs((res-grados[0]) * 60);
        grados[1] = (int)res;
        res = Math.abs((res-grados[1]) * 60);
        grados[2] = res;

        deegres[0] = String.valueOf((int)grados[0]);
        // Truncating -0.5 gives 0, so the minus is restored here; -0.5 becomes "-0 30 0.0".
        if(grados[0]==0 && gradSex < 0 ){
            deegres[0] = "-" + deegres[0]; }
        deegres[1] = String.valueOf((int)grados[1]);
        deegres[2] = String.valueOf(grados[2]);

        return(deegres[0] + " " + deegres[1] + " " + deegres[2]);
    }

    /**
     * Transformacion de grados decimales a Segundos sesagesimales (* 3600)
    */
    public static double parseSegundos(double gradSex){
        // The parts are split from the absolute value and the sign is applied at the end; 3.5
        // gives 12600 and -3.5 gives -12600.
        double absGradSex = Math.abs(gradSex);
        int g = (int)(absGradSex);
        int m = (int)((absGradSex-(int)absGradSex)*60);
        double s = ( ((absGradSex-(int)(absGradSex))*60) - (int)(((absGradSex-(int)(absGradSex))*60)) )*60;
        double seg = 0.0;
        g = g * 3600;
        m = m * 60;
        seg = g + m + s;
        if( gradSex < 0){ seg = -1 * g - m - s; }
        return seg;
    }

    public static double parseRadianes(double gradSex){
        double rad = 0.0;
        double absGradSex = Math.abs(gradSex);
        int g = (int)(absGradSex);
        int m = (int)((absGradSex-(int)absGradSex)*60);
        double s = ( ((absGradSex-(int)(absGradSex))*60) - (int)(((absGradSex-(int)(absGradSex))*60)) )*60;
        g = g * 3600;
        m = m * 60;
        // The seconds total times PI over 648000 gives radians, as in the string-based version.
        rad = PI * (g + m + s) / 648000.0;
        if( gradSex < 0){ rad = PI * (-1 * g - m - s) / 648000.0; }
        return rad;
    }
    public static double parseGrados(double r){
        double[] grados = new double[3];
        // No absolute value is taken, so a negative angle keeps negative minutes and seconds and
        // recombines to the same negative degrees; π/2 gives 90.
        double res = r*180/Math.PI;

        grados[0] = (int)res;
        res = (res-grados[0]) * 60;
        grados[1] = (int)res;
        res = (res-grados[1]) * 60;
        grados[2] = res;

        return (grados[0] + ( ((grados[1] + (grados[2]/60)) ) / 60 ) );
    }
}
