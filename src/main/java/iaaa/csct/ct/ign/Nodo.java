package iaaa.csct.ct.ign;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Clase para leer los 4 floats correspondientes a cada nodo.
 */
public class Nodo {
	double ilat, ilon, plat, plon;
	
	/**
	 * metodo para leer el nodo.
	 * @param dis flujo de datos binario
	 * @param p numero de nodo, empezando en 1
	 * @param lb lector de datos binarios
	 * @param posicion posicion de inicio de los nodos en el flujo
	 * @return Nodo
	 * @throws IOException
	 */
	public Nodo leerNodo(ByteBuffer dis, int p, LeerBinarios lb, long posicion) throws IOException{
		
		// Each node holds four 4-byte floats, 16 bytes; node 3 starts at posicion + 32.
		dis.position((int)(posicion + ((p-1) * 16)));
	    Nodo nodo = new Nodo();
	    nodo.ilat = lb.leeFloat(dis,0);
	    nodo.ilon = lb.leeFloat(dis,0);
	    nodo.plat = lb.leeFloat(dis,0);
	    nodo.plon = lb.leeFloat(dis,0);
	    
		return nodo;
	}	
	
	/**
	 * pinta los datos del nodo
	 */
	public void verDatos(){
		System.out.println(ilat);
		System.out.println(ilon);
		System.out.println(plat);
		System.out.println(plon);
		
	}
}
