/*
 * Holds the overall header of a grid-shift file. leerHeader fills it with three counts, four text
 * fields and four doubles, read in that order; NUM_FILE is the number of subgrids that
 * Grid.leerGrid walks.
 */
package iaaa.csct.ct.ign;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Header
{
	int NUM_OREC, NUM_SREC, NUM_FILE;
	String GS_TYPE, VERSION, SYSTEM_F, SYSTEM_T;
	double MAJOR_F, MINOR_F, MAJOR_T, MINOR_T;
	
	/**
	 * Fills the header argument rather than this object, and leaves dis just past the fields it
	 * reads, which is where callers record the start of the first subgrid header.
	 */
	public void leerHeader(ByteBuffer dis, Header header, LeerBinarios lb) throws IOException
	{
		header.NUM_OREC = lb.leeInt32(dis, 8, 1);
		header.NUM_SREC = lb.leeInt32(dis, 8, 1);
		header.NUM_FILE = lb.leeInt32(dis, 8, 1);
		header.GS_TYPE = lb.leeChar(dis, 8, 8);
		header.VERSION = lb.leeChar(dis, 8, 8);
		header.SYSTEM_F = lb.leeChar(dis, 8, 8);
		header.SYSTEM_T = lb.leeChar(dis, 8, 8);
		header.MAJOR_F = lb.leeDouble(dis, 8);
		header.MINOR_F = lb.leeDouble(dis, 8);
		header.MAJOR_T = lb.leeDouble(dis, 8);
		header.MINOR_T = lb.leeDouble(dis, 8);
	}
	
	public void verDatos()
	{
		System.out.println(NUM_OREC);
		System.out.println(NUM_SREC);
		System.out.println(NUM_FILE);
		System.out.println(GS_TYPE);
		System.out.println(VERSION);
		System.out.println(SYSTEM_F);
		System.out.println(SYSTEM_T);
		System.out.println(MAJOR_F);
		System.out.println(MINOR_F);
		System.out.println(MAJOR_T);
		System.out.println(MINOR_T);
	}
}
