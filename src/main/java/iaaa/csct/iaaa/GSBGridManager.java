package iaaa.csct.iaaa;

import au.com.objectix.jgridshift.GridShiftFile;

import iaaa.csct.ct.ign.IGNCoordinateTransformationFactory;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Este objeto se encarga de gestionar los fichero GSB.
 * Las funcionalidades que ofrece son ponerlos como rejillas temporales,configurarlos con limites para diferenciar su ubicacion respecto al dataset que quiere ser cambiado de coordenadas,
 * devolver el fichero adecuado para hacer la cosulta partiendo de un punto concreto, etc.
 * <p>
 * Las rejillas de desplazamiento deben de tener un nombre de fichero concreto. Los limites de la rejilla de desplazamiento se definen en properties.
*/
public class GSBGridManager
{
protected static final String PROPERTIES_FILENAME = "GSBGridManager.properties";
protected static final String PENINSULA_GRID_FILENAME = "PENR2009.gsb";
protected static final String BALEARES_GRID_FILENAME = "BALR2009.gsb";
protected static String _tmpdirPath = null;
protected static final String GSB_TEMPFILE_EXTENSION = "csct_manager";
protected static Hashtable<String, String> _gsbTempFileNames = new Hashtable<String, String>();


static {
	// Makes sure the temp directory path ends in a separator so file names can be appended
	// directly.
	_tmpdirPath = System.getProperty("java.io.tmpdir");
	if (!_tmpdirPath.endsWith("/") &&
		!_tmpdirPath.endsWith("\\")) {
		
		_tmpdirPath += System.getProperty("file.separator");
	}
	
	File tempDir = new File(_tmpdirPath);
	// Deletes files left with the csct_manager suffix by processes that have ended; listFiles
	// returns null if the directory cannot be listed.
	File[] files = tempDir.listFiles();
	for (int i=0; i<files.length; i++) {
		if (files[i].getName().endsWith(GSB_TEMPFILE_EXTENSION) && !IGNCoordinateTransformationFactory.enUso(files[i]))
			files[i].delete();
	}
	
	try {
		
		InputStream isPeninsula = GSBGridManager.class.getResourceAsStream(PENINSULA_GRID_FILENAME);
		// The name carries the process id, and createTempFile makes it unique, so the two grids
		// never share a file.
		String tempName = File.createTempFile("csct_"+ProcessHandle.current().pid()+"_", "."+GSB_TEMPFILE_EXTENSION).getName();
		File peninsulaGSB = new File(_tmpdirPath + tempName);
		FileOutputStream fos = new FileOutputStream(peninsulaGSB);
		int value;
		// Copies the bundled grid to disk one byte at a time; a missing resource gives a null
		// stream and a NullPointerException here.
		while( (value = isPeninsula.read()) != -1 ) {
			fos.write(value);
		}
		isPeninsula.close();
		fos.close();
		
		// Maps the bundled grid name to its temp file name; the constructor finds grids only
		// through this table.
		_gsbTempFileNames.put(PENINSULA_GRID_FILENAME, tempName);
		
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	
	
	try {
		
		InputStream isBaleares = GSBGridManager.class.getResourceAsStream(BALEARES_GRID_FILENAME);
		String tempName = File.createTempFile("csct_"+ProcessHandle.current().pid()+"_", "."+GSB_TEMPFILE_EXTENSION).getName();
		File balearesGSB = new File(_tmpdirPath + tempName);
		FileOutputStream fos = new FileOutputStream(balearesGSB);
		int value;
		while( (value = isBaleares.read()) != -1 ) {
			fos.write(value);
		}
		isBaleares.close();
		fos.close();
		
		_gsbTempFileNames.put(BALEARES_GRID_FILENAME, tempName);
		
	} catch (IOException e) {
		e.printStackTrace();
	}
	
}

protected GridShiftFile[] _gridShiftFiles = null;
protected Rectangle2D.Double[] _gridLimits = null;

public GSBGridManager() {
	
	Properties properties = new Properties();
	
	try {
		
		InputStream is = GSBGridManager.class.getResourceAsStream(PROPERTIES_FILENAME);
		properties.load(is);
		is.close();
		
		// Properties must give numGSBFiles and, for each n from 1, GSBFile_n naming a bundled grid
		// and BBOXGSBFile_n as xmin,ymin,xmax,ymax.
		int numGSBFiles = Integer.parseInt(properties.getProperty("numGSBFiles"));
		_gridShiftFiles = new GridShiftFile[numGSBFiles];
		_gridLimits = new Rectangle2D.Double[numGSBFiles];
		for (int i=0; i<numGSBFiles; i++) {
			int propertyIndex = i+1;
			String fileName = properties.getProperty("GSBFile_"+propertyIndex);
			// An unknown file name yields "null" as the temp name, and opening that file fails.
			File gridFile = new File(_tmpdirPath + _gsbTempFileNames.get(fileName));
			
			_gridShiftFiles[i] = new GridShiftFile();
			_gridShiftFiles[i].loadGridShiftFile(new BufferedInputStream(new FileInputStream(gridFile)), true);
			
			String[] coor = properties.getProperty("BBOXGSBFile_"+propertyIndex).split(",");
			double xmin = Double.parseDouble(coor[0]);
			double ymin = Double.parseDouble(coor[1]);
			double xmax = Double.parseDouble(coor[2]);
			double ymax = Double.parseDouble(coor[3]);
			
			// A box of 1,2,4,6 becomes a rectangle at (1,2) with width 3 and height 4.
			_gridLimits[i] = new Rectangle2D.Double(xmin, ymin, xmax-xmin, ymax-ymin);
		}
		
	} catch (IOException e) {
		
		// Only IOException resets both arrays; parse errors propagate out of the constructor.
		_gridShiftFiles = null;
		_gridLimits = null;
		e.printStackTrace();
	}
	
	
}

/**
 * Este metodo busca en el objeto cualfichero GridShiftFile se tiene que usar para desplazar las coordenadas de un concreto punto 
 * que se les pasa como parametro. 
 * @param ptSrc objeto Point2D donde se almacenan las coordenadas del punto que quiere ser desplazado
 * @return objeto gsb de JGridShift y null si no hay ninguno configurado para desplazar el punto
 */
public GridShiftFile getGridShiftFile(Point2D ptSrc) {
	
	if (_gridShiftFiles != null && _gridLimits != null) {
		
		for (int i=0; i<_gridLimits.length; i++) {
			
			// The first box that contains the point wins, so overlapping boxes are resolved by
			// their order in the properties.
			if (_gridLimits[i].contains(ptSrc)) {
				return _gridShiftFiles[i];
			}
			
		}
		
 	} 
	
	return null;
}
}
