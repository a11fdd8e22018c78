/*
 * Finds the subgrid of a grid-shift file that covers a point and interpolates the shift there.
 * leerGrid walks the NUM_FILE subgrid headers from the buffer's current position, which must be
 * the first subgrid header, and jumps past each subgrid's nodes to reach the next header. Among
 * the subgrids that cover the point, it keeps the one with the smallest latitude step. It then
 * reads the four nodes around the point through Nodo.leerNodo and passes them to
 * calcularCoordenadas. The result is {latitude, longitude} after the shift, or {0, 0} when no
 * subgrid covers the point.
 */
package iaaa.csct.ct.ign;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Grid
{
	String SUB_NAME, PARENT, CREATED, UPDATED;
	double S_LAT, N_LAT, E_LONG, W_LONG, LAT_INC, LONG_INC;
	int GS_COUNT;
	float M, N;
	long i, j, pos_grid;
	/**
	 * msel and sel are fields, so the smallest LAT_INC and the chosen index carry over from one
	 * leerGrid call to the next on the same Grid.
	 */
	public double msel = 10000000000000000.0;
	int sel = -1;
	int[] p = new int[4];
	Nodo[] ns = new Nodo[4];
	long pos_header;
	
	public  double[] leerGrid(ByteBuffer dis, LeerBinarios lb, double xlon, double ylat, Header header) throws IOException
	{
		double[] sol = new double[2];

		Grid[] grid = new Grid[header.NUM_FILE];
		
		for (int cont = 0; cont < header.NUM_FILE; cont++) 
		{
			grid[cont] = new Grid();
			if (cont > 0)
			{
				// The next subgrid header follows the previous subgrid's nodes, 16 bytes each.
				pos_header = grid[cont - 1].pos_grid + grid[cont - 1].GS_COUNT * 16;
				
				try 
				{
					dis.position((int) pos_header);
				} catch (IllegalArgumentException e)
				{
				}
			}
			
			grid[cont].SUB_NAME = lb.leeChar(dis, 8, 8);
			grid[cont].PARENT = lb.leeChar(dis, 8, 8);
			grid[cont].CREATED = lb.leeChar(dis, 8, 8);
			grid[cont].UPDATED = lb.leeChar(dis, 8, 8);
			grid[cont].S_LAT = lb.leeDouble(dis, 8);
			grid[cont].N_LAT = lb.leeDouble(dis, 8);
			grid[cont].E_LONG = lb.leeDouble(dis, 8);
			grid[cont].W_LONG = lb.leeDouble(dis, 8);
			grid[cont].LAT_INC = lb.leeDouble(dis, 8);
			grid[cont].LONG_INC = lb.leeDouble(dis, 8);
			grid[cont].GS_COUNT = lb.leeInt32(dis, 8, 1);
			// Posicion de inicio de los nodos de esta rejilla.
			grid[cont].pos_grid = dis.position();
			
			// M and N count the nodes along latitude and longitude: a span of 2 with an increment
			// of 0.5 gives 1 + 4 = 5 nodes.
			grid[cont].M = 1 + Math.round((grid[cont].N_LAT - grid[cont].S_LAT)/grid[cont].LAT_INC);
			grid[cont].N = 1 + Math.round((grid[cont].W_LONG - grid[cont].E_LONG)/grid[cont].LONG_INC);
			double ii = ((ylat - grid[cont].S_LAT) / grid[cont].LAT_INC);
			double jj = ((xlon - grid[cont].E_LONG) / grid[cont].LONG_INC);
			grid[cont].i = 1 + Math.round(ii);	
			grid[cont].j = 1 + Math.round(jj);	
			
			// For points inside the grid, these steps leave i equal to 1 + floor(ii). For ii 2.7
			// the first rounding gives 4, then 1 + round(2.2) = 3; for ii 2.3 it gives 3, then 1 +
			// round(1.8) = 3.
			if(grid[cont].i > 0)
			{
				if((grid[cont].i - ii) > 0)
				{
					grid[cont].i = 1 + Math.round(ii - 0.5);
				}
			}
			else
			{
				if((grid[cont].i - ii) <0)
				{
					grid[cont].i = 1 + Math.round(ii + 0.5);
				}
			}
			if(grid[cont].j > 0)
			{
				if((grid[cont].j - jj) > 0)
				{
					grid[cont].j = 1 + Math.round(jj - 0.5);
				}
			}
			else
			{
				if((grid[cont].j - jj) <0)
				{
					grid[cont].j = 1 + Math.round(jj + 0.5);
				}
			}

			// Requiring i < M and j < N keeps the next row and the next column of nodes inside the
			// subgrid.
			if(grid[cont].i > 0 && grid[cont].j > 0 && grid[cont].i < grid[cont].M && grid[cont].j < grid[cont].N)
			{
				if(grid[cont].LAT_INC < msel)
				{
					msel = grid[cont].LAT_INC;
					sel = cont;
				}
			}
		}

		if(sel != -1)
		{
			 // Nodes are numbered from 1, row by row, with N nodes per row. With N = 5, i = 2 and
			 // j = 3, p is 8, 9, 13 and 14.
			 grid[sel].p[0] = (int)((grid[sel].N * (grid[sel].i - 1) + grid[sel].j));
		
			grid[sel].p[1] = grid[sel].p[0] + 1;
			grid[sel].p[2] = (int)(grid[sel].p[0] + grid[sel].N);
			grid[sel].p[3] = grid[sel].p[2] + 1;
			for (int kk = 0; kk < 4; kk++)
			{
				grid[sel].ns[kk] = new Nodo();
				grid[sel].ns[kk] = grid[sel].ns[kk].leerNodo(dis, grid[sel].p[kk], lb, grid[sel].pos_grid);
			}
			sol = calcularCoordenadas(grid[sel], xlon, ylat);
		}
		return sol;
	}
	
	public double[] calcularCoordenadas(Grid grid, double xlon, double ylat)
	{
		// lata and lona are the cell's first corner, so X and Y are the point's fractions across
		// the cell, each from 0 up to 1.
		double lata = grid.S_LAT + (grid.i - 1 ) * grid.LAT_INC;
		double lona = grid.E_LONG + (grid.j - 1 ) * grid.LONG_INC;
		double Y = (ylat - lata) / grid.LAT_INC;
		double X = (xlon - lona) / grid.LONG_INC;
		
		Nodo[] nodos = grid.ns;
		// Bilinear interpolation of the node shifts: at X = Y = 0.5 the shift is the mean of the
		// four nodes.
		double a0 = nodos[0].ilat;
		double a1 = nodos[1].ilat - nodos[0].ilat;
		double a2 = nodos[2].ilat - nodos[0].ilat;
		double a3 = nodos[0].ilat + nodos[3].ilat - nodos[1].ilat - nodos[2].ilat;
		double ip = a0 + a1 * X + a2 * Y + a3 * X*Y;
		
		double latf = ylat + ip;
		double b0 = nodos[0].ilon;
		double b1 = nodos[1].ilon - nodos[0].ilon;
		double b2 = nodos[2].ilon - nodos[0].ilon;
		double b3 = nodos[0].ilon + nodos[3].ilon - nodos[1].ilon - nodos[2].ilon;
		double ib = b0 + b1* X + b2 * Y + b3 * X * Y;
		
		double lonf = xlon + ib;
		
		// Index 0 holds latitude and index 1 longitude, which is the order both transform classes
		// read.
		double[] val = new double[2];
		val[0] = latf;
		val[1] = lonf;
		
		return val;
	}
	
	public void verDatos()
	{
		System.out.println(SUB_NAME);
		System.out.println(PARENT);
		System.out.println(CREATED);
		System.out.println(UPDATED);
		System.out.println(S_LAT);
		System.out.println(N_LAT);
		System.out.println(E_LONG);
		System.out.println(W_LONG);
		System.out.println(LAT_INC);
		System.out.println(LONG_INC);
		System.out.println(GS_COUNT);
		System.out.println("M" + M);
		System.out.println("N" + N);
		System.out.println("i" + i);
		System.out.println("j" + j);

		System.out.println(p[0]);
		System.out.println(p[1]);
		System.out.println(p[2]);
		System.out.println(p[3]);
	}
}
