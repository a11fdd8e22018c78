package iaaa.csct.ct.ign;

import iaaa.csct.ct.CoordinateOperationImpl;

import java.io.File;
import java.io.FileOutputStream;

import org.geotools.factory.Hints;
import org.geotools.referencing.operation.DefaultCoordinateOperationFactory;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.CoordinateOperation;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.NoninvertibleTransformException;
import org.opengis.referencing.operation.OperationMethod;
import org.opengis.referencing.operation.OperationNotFoundException;

/**
 * Implementaci&oacute;n de una transformaci&oacute;n de coordenadas entre ETRS89 y ED50.
 * Al cargar la clase se copia el fichero rejilla sped2et.gsb a un fichero temporal,
 * necesario en tiempo de ejecuci&oacute;n
 * @see CoordinateTransformationFactory
 */
public class IGNCoordinateTransformationFactory extends DefaultCoordinateOperationFactory {
    
    /**
     * Temporary copy of the grid file written by the static block; null if writing failed before
     * it was assigned.
     */
    public static File spedtoetcC;
    
    /**
     * fichero donde se esta usando para la transformaci&oacute;n
     */
    public static final String GRID_FILENAME     = "sped2et.gsb";
    public static final String OLD_GRID_FILENAME = "sped2etC.gsb";

    static {
    	// Clears leftover .csct copies of processes that have ended before writing a new one.
    	deleteTmpFiles();
    	// Null if the resource is absent, which makes the read loop throw NullPointerException.
    	java.io.InputStream is = IGNCoordinateTransformationFactory.class.getResourceAsStream(GRID_FILENAME);
    	try{
        	String tempdir=System.getProperty("java.io.tmpdir");
            if(!tempdir.endsWith("/")&&!tempdir.endsWith("\\")){
            	tempdir+=System.getProperty("file.separator");
            }
            // The process id and the timestamp keep each run's copy distinct; the .csct extension
            // is what deleteTmpFiles matches, and the process id what enUso reads.
            File f=spedtoetcC=new File(tempdir+="csct_"+ProcessHandle.current().pid()+"_"+System.currentTimeMillis()+".csct");         
            FileOutputStream fos = new FileOutputStream(f);
            int c;
            // Copies one byte per call; the streams are not closed if a write fails.
            while ((c=is.read())!=-1){
            	fos.write(c);
            }
            is.close();
            fos.close(); 
            Runtime.getRuntime().addShutdownHook(new ShutdownThread());
    		
    	}catch(java.io.IOException e){
    		e.printStackTrace();
    	}	    	
    }
   
    /**
	 * Constructor for IGNCoordinateTransformationFactory
	 * @param hints especificaciones
	 */
	public IGNCoordinateTransformationFactory(Hints hints) {
		super(hints);
	}

    /**
	 * Constructor for IGNCoordinateTransformationFactory
	 */
	public IGNCoordinateTransformationFactory() {
		this(null);
	}
	
	/**
	 * Shutdown hook that deletes the temporary copy of the grid file.
	 */
	static class ShutdownThread extends Thread {
		public void run(){
			System.out.println("llego al run() de ShutdownThread "+ spedtoetcC.getAbsolutePath());
			spedtoetcC.delete();
		}
	}
	
	/**
	 * This method attempts to find a 
	 * {@linkplain org.opengis.referencing.operation.CoordinateOperation 
	 * coordinate operation}
	 *  between two coordinate reference systems.  First it checks if there is a
	 *  known transformation between CRS This method may take a while to execute.
	 *
	 * @param sourceCRS Input coordinate reference system.
	 * @param targetCRS Output coordinate reference system.
	 * @return A coordinate operation which use the math transform provided.
	 * @throws OperationNotFoundException if there is no transformation path
	 *         between <code>sourceCRS</code> and <code>targetCRS</code>.
	 * @throws FactoryException if the operation failed for some other
	 *         reason. Note that this exception may have
	 *         {@link org.opengis.referencing.operation.TransformException} as its cause.
	 */
    public CoordinateOperation createOperation( CoordinateReferenceSystem sourceCRS, CoordinateReferenceSystem targetCRS )
    throws OperationNotFoundException, FactoryException {
    	if((sourceCRS instanceof org.opengis.referencing.crs.GeographicCRS)){
    		org.opengis.referencing.crs.GeographicCRS source= (org.opengis.referencing.crs.GeographicCRS) sourceCRS;
    		if((targetCRS instanceof org.opengis.referencing.crs.GeographicCRS)){
    			org.opengis.referencing.crs.GeographicCRS target= (org.opengis.referencing.crs.GeographicCRS) targetCRS;
    		   	return createOperationStep(source,target);
    		}else if((targetCRS instanceof org.opengis.referencing.crs.ProjectedCRS)){
    			org.opengis.referencing.crs.ProjectedCRS target= (org.opengis.referencing.crs.ProjectedCRS) targetCRS;
        		return createOperationStep(source,target);
    		}
    	}
    	if((sourceCRS instanceof org.opengis.referencing.crs.ProjectedCRS)){
    		org.opengis.referencing.crs.ProjectedCRS source= (org.opengis.referencing.crs.ProjectedCRS) sourceCRS;
    		if((targetCRS instanceof org.opengis.referencing.crs.ProjectedCRS)){
    			org.opengis.referencing.crs.ProjectedCRS target= (org.opengis.referencing.crs.ProjectedCRS) targetCRS;
        		return createOperationStep(source,target);
    		}else if((targetCRS instanceof org.opengis.referencing.crs.GeographicCRS)){
    			org.opengis.referencing.crs.GeographicCRS target= (org.opengis.referencing.crs.GeographicCRS) targetCRS;
        		return createOperationStep(source,target);
    		}
    	}
    	throw new OperationNotFoundException();
    	
    }
    
    /**
     * 
     * @param sourceCRS geogr&aacute;fica de origen
     * @param targetCRS Proyecci&oacute;n de destino
     * @return Transformaci&oacute;n ETRS89 -> ED50 o similar, seguida de la proyecci&oacute;n
     * @throws OperationNotFoundException
     * @throws FactoryException
     */
    protected CoordinateOperation createOperationStep(org.opengis.referencing.crs.GeographicCRS sourceCRS,
    		org.opengis.referencing.crs.ProjectedCRS targetCRS) throws FactoryException
    {
        // When the source already is the projection's base, only the projection is applied.
        final org.opengis.referencing.crs.GeographicCRS base = (org.opengis.referencing.crs.GeographicCRS) targetCRS.getBaseCRS();
        CoordinateOperation step2 = targetCRS.getConversionFromBase();
        if (sourceCRS.getName().getCode().equals(base.getName().getCode())) {
            return step2;
        }
        final CoordinateOperation step1 = createOperationStep(sourceCRS, base);
        return concatenate(step1, step2);
    }
    
    /**
     * 
     * @param sourceCRS Proyecci&oacute;n de origen
     * @param targetCRS geogr&aacute;fica de destino
     * @return Operaci&oacute;n Inversa de la proyecci&oacute;n, seguida de la transformaci&oacute;n
     * ETRS89 -> ED50 o similar
     * @throws OperationNotFoundException
     * @throws FactoryException
     */
    protected CoordinateOperation createOperationStep(org.opengis.referencing.crs.ProjectedCRS sourceCRS,
    		org.opengis.referencing.crs.GeographicCRS targetCRS) throws FactoryException
    {
        final org.opengis.referencing.crs.GeographicCRS base = (org.opengis.referencing.crs.GeographicCRS) sourceCRS.getBaseCRS();
        CoordinateOperation step1 = sourceCRS.getConversionFromBase();
        // Built before the inverse so the shortcut below still evaluates it.
        CoordinateOperation step2 = createOperationStep(base, targetCRS);
        
        org.opengis.referencing.operation.MathTransform transform = step1.getMathTransform();
        try {
            // Projected to geographic needs the inverse of the conversion from base.
            transform = transform.inverse();
        } catch (org.opengis.referencing.operation.NoninvertibleTransformException exception) {
            throw new OperationNotFoundException(getErrorMessage(sourceCRS, base), exception);
        }
        step1 = createFromMathTransform(INVERSE_OPERATION, sourceCRS, base, transform);

        if (targetCRS.getName().getCode().equals(base.getName().getCode())) {
            return step1;
        }
        return concatenate(step1, step2);
    }
    
    /**
     * 
     * @param sourceCRS Proyecci&oacute;n de origen
     * @param targetCRS Proyecci&oacute;n de destino
     * @return Operaci&oacute;n Inversa de la proyecci&oacute;n origen, seguida de la transformaci&oacute;n
     * ETRS89 -> ED50 o similar, seguida de la proyecci&oacute;n destino
     * @throws OperationNotFoundException
     * @throws FactoryException
     */
    protected CoordinateOperation createOperationStep(org.opengis.referencing.crs.ProjectedCRS sourceCRS,
    		org.opengis.referencing.crs.ProjectedCRS targetCRS) throws FactoryException
    {
    	CoordinateOperation step1= sourceCRS.getConversionFromBase();
        MathTransform transform= step1.getMathTransform();
        try {
            transform= transform.inverse();
        } catch (NoninvertibleTransformException exception) {
            throw new OperationNotFoundException(getErrorMessage(sourceCRS, sourceCRS.getBaseCRS()), exception);
        }
        step1= createFromMathTransform(INVERSE_OPERATION, sourceCRS, sourceCRS.getBaseCRS(), transform);

        // Casts assume both base CRSs are geographic; when the bases match, step2 is null and
        // concatenate skips it.
        CoordinateOperation step2= createOperationStep((org.opengis.referencing.crs.GeographicCRS) sourceCRS.getBaseCRS(),
        								(org.opengis.referencing.crs.GeographicCRS) targetCRS.getBaseCRS());
        CoordinateOperation step3= targetCRS.getConversionFromBase();
        return concatenate(step1, step2, step3);
    }
    
    /**
     * 
     * @param sourceCRS CRS de origen
     * @param targetCRS CRS de destino
     * @return CoordinateOperation, o null si ambos son el mismo sistema
     * @throws OperationNotFoundException si no hay rejilla entre los dos datums
     * @throws FactoryException
     */
    protected CoordinateOperation createOperationStep(org.opengis.referencing.crs.GeographicCRS sourceCRS,
    		org.opengis.referencing.crs.GeographicCRS targetCRS) throws FactoryException
    {
    	CoordinateOperationImpl res;
    	// Matching is on the name code set by IGNCRSFactory, so CRSs from other factories with
    	// other names have no operation.
    	if(sourceCRS.getName().getCode().equalsIgnoreCase("4258") &&
    			targetCRS.getName().getCode().equalsIgnoreCase("4230")){
    		res= new CoordinateOperationImpl(new ETRS89toED50GeographicalTransform(),sourceCRS,targetCRS);
    	}else if(sourceCRS.getName().getCode().equalsIgnoreCase("4230") && 
    			targetCRS.getName().getCode().equalsIgnoreCase("4258")){
    		res= new CoordinateOperationImpl(new ED50toETRS89GeographicalTransform(),sourceCRS,targetCRS);
    	}else if(sourceCRS.getName().getCode().equalsIgnoreCase(targetCRS.getName().getCode())){
    		res= null;
    	}else{
    		throw new OperationNotFoundException(getErrorMessage(sourceCRS, targetCRS), null);
    	}
    	return res;
    }
    
    /**
     * This method attempts to find a {@linkplain CoordinateOperation coordinate operation}
     * between two coordinate reference systems. The operation method is ignored.
     *
     * @param sourceCRS Input coordinate reference system.
     * @param targetCRS Output coordinate reference system.
     * @param method The operation method (ignored).
     * @return A coordinate operation between <code>sourceCRS</code> and <code>targetCRS</code>.
     * @throws OperationNotFoundException if there is no transformation path between
     *         <code>sourceCRS</code> and <code>targetCRS</code>.
     * @throws FactoryException if the operation failed for some other reason.
     *         Note that this exception may have
     *         {@link org.opengis.referencing.operation.TransformException} as its cause.
     */
    public CoordinateOperation createOperation( CoordinateReferenceSystem sourceCRS,
    		                                    CoordinateReferenceSystem targetCRS,
    		                                    OperationMethod method )
    throws OperationNotFoundException, FactoryException
    {
    	// The method argument is ignored.
    	return this.createOperation(sourceCRS, targetCRS);
    }

    /**
     * Returns the organization responsible for definition of this factory (none).
     */
    public org.opengis.metadata.citation.Citation getVendor()
    {return null;}
    
    /**
     * elimina los ficheros con extensi&oacute;n *.csct que existan en
     * el directorio temporal y no sean de un proceso en marcha
     */
    public static void deleteTmpFiles(){
    	File tempDir= new File(System.getProperty("java.io.tmpdir"));
    	// Null if the temporary directory cannot be listed, which makes the loop throw.
    	File[] files= tempDir.listFiles();
    	for (int i = 0; i < files.length; i++) {
			if(files[i].getName().endsWith(".csct") && !enUso(files[i])){
				files[i].delete();
			}		
		}
    }

    /**
     * Indica si el fichero temporal es de un proceso que sigue en marcha, por el
     * identificador de proceso que lleva su nombre tras "csct_"
     */
    public static boolean enUso(File file){
    	String[] partes= file.getName().split("_");
    	try{
    		return partes.length>2 && ProcessHandle.of(Long.parseLong(partes[1])).isPresent();
    	}catch(NumberFormatException e){
    		return false;
    	}
    }
}
