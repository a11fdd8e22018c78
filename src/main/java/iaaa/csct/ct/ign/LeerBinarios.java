package iaaa.csct.ct.ign;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * En esta clase se leen ciertos tipos de datos.
 */
public class LeerBinarios {
	/**
	 * Metodo para leer un entero de 32 bits en little-endian
	 * 
	 * @param f flujo de datos
	 * @param m desplazamiento 
	 * @param n si vale 1, se salta ademas el entero siguiente
	 * @return int
	 */
	public int leeInt32(ByteBuffer f, int m, int n) throws IOException {   
		// The value is reversed from little-endian because ByteBuffer reads big-endian by default.
		int resultado = 0;

		// Desplazamiento respecto al marcador
		f.position(f.position()+m);
		
		// Leo el entero invirtiendo el orden de los bytes
		resultado = swap2int(f.getInt());
		
		// Me salto el entero siguiente
		if (n == 1) f.getInt();
		return resultado;
	}

	/**
	 * Metodo para leer "tam" caracteres de un fichero
	 * @param f Flujo de datos "entrada"
	 * @param m Desplazamiento respecto al marcador
	 * @param tam Tamaño de la cadena
	 * @return String
	 */
	public String leeChar(ByteBuffer f,int m,int tam) throws IOException{
		String resultado = "";
		
		// Desplazamiento respecto al marcador
		f.position(f.position()+m);
		
		// Leo caracter a caracter
		for(int cont = 0; cont < tam/4; cont++){
			
			int entero = f.getInt();
			
			for(int pos=1; pos<5; pos++){
			
				// Taking the bytes from high to low after a big-endian read keeps their order in
				// the file.
				char res = (char)(byte)swap2int(entero,pos);
			
			    if(res=='\uffd1') res = 'N';			
			    resultado+=String.valueOf(res);	
			}
		}
				   
		return resultado;
	}

	/**
	 * Metodo para leer un "double" en little-endian, redondeado a 5 decimales
	 * @param f Flujo de datos "entrada"
	 * @param m Desplazamiento respecto al marcador
	 * @return double
	 */
	public double leeDouble(ByteBuffer f,int m) throws IOException{		
		double resultado = 0;	

		// Desplazamiento respecto al marcador
		f.position(f.position()+m);

		resultado = swap2double(f.getLong());
		// Rounds to 5 decimals, for example 3.1234567 becomes 3.12346.
		resultado = (Math.round(resultado * 100000))/100000.0;	
		return resultado;
	}	

	/**
	 * Metodo para leer un "float" en little-endian
	 * @param f Flujo de datos "entrada"
	 * @param m Desplazamiento respecto al marcador
	 * @return float
	 */
	public float leeFloat(ByteBuffer f,int m) throws IOException{		
		float resultado = 0;

		// Desplazamiento respecto al marcador
		f.position(f.position()+m);
		
		resultado = swap2float(f.getInt());
		
		return resultado;	
	}		

	public float swap2float(int f){
		
		int b1 = f & 0xff;
	    int b2 = (f >> 8) & 0xff;
	    int b3 = (f >> 16) & 0xff;
	    int b4 = (f >> 24) & 0xff;	

	    return Float.intBitsToFloat(b1 << 24 | b2 << 16 | b3 << 8 | b4);
	}
	
	public double swap2double(long f){
		
		long b1 = f & 0xff;
		long b2 = (f>>8) & 0xff;
		long b3 = (f>>16) & 0xff;
		long b4 = (f>>24) & 0xff;
		long b5 = (f>>32) & 0xff;
		long b6 = (f>>40) & 0xff;
		long b7 = (f>>48) & 0xff;
		long b8 = (f>>56) & 0xff;
		
	    return Double.longBitsToDouble(b1 << 56 | b2 << 48 | b3 << 40 | b4 << 32 | 
	    							   b5 << 24 | b6 << 16 | b7 << 8 | b8);
	}
	
	public int swap2int(int f){
		
		int b1 = f & 0xff;
	    int b2 = (f >> 8) & 0xff;
	    int b3 = (f >> 16) & 0xff;
	    int b4 = (f >> 24) & 0xff;		 
	    return b1 << 24 | b2 << 16 | b3 << 8 | b4;
	
	}
	
	public int swap2int(int f, int n){
		
		// Any n outside 1 to 4 returns 12.
		int re = 12;
		switch (n) {
		case 1:			
			re = (f >> 24) & 0xff;    
			break;
		case 2:
			re = (f >> 16) & 0xff;
			break;
		case 3:
			re = (f >> 8) & 0xff;
			break;
		case 4:
			re = f & 0xff;
			break;

		default:
			break;
		}
		return re;

	}
}
