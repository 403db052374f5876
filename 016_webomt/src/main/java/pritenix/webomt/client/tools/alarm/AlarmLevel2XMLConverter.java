package pritenix.webomt.client.tools.alarm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

import pritenix.webomt.data.alarm.AlarmLevelCalcInfo;

/**
 * <p>
 * An utility to load and save a AlarmLevelCalcInfo instance to xml and
 * vice versa (deserialization). 
 * </p>
 */
public class AlarmLevel2XMLConverter 
{
	/**
	 * Singleton accessor.
	 * 
	 * @return the instance of this converter
	 */
	public static AlarmLevel2XMLConverter getInstance()
	{
		// The first call builds the JiBX binding contexts; later calls reuse them.
		if ( AlarmLevel2XMLConverter.converterInstance == null )
		{
			AlarmLevel2XMLConverter.converterInstance = new AlarmLevel2XMLConverter();
		}
		
		return AlarmLevel2XMLConverter.converterInstance;
	}
	
	/**
	 * Writes the specified AlarmLevelCalcInfo as xml to the given file path
	 * (".xml" is appended if missing). 
	 * 
	 * @param object
	 * @param szFilePath
	 * @return the written file
	 */
	public File object2XML( AlarmLevelCalcInfo object, String szFilePath )
	{
		File xmlFile = null;
		
		try
		{
			if ( szFilePath == null )
			{
				throw new IllegalArgumentException("file path is null");
			}
			
			// The check is case sensitive: "data" becomes "data.xml", and "data.XML" becomes
			// "data.XML.xml".
			if ( !szFilePath.endsWith(".xml") )
			{
				szFilePath += ".xml";
			}
			
			xmlFile = new File( szFilePath );
			
			// Any failure, a null path included, is only logged. The method then returns the File
			// built so far, which is null when the path was null.
			AlarmLevel2XMLConverter.marshaller.marshalDocument( object, "UTF-8", null, new FileOutputStream(xmlFile) );
		}
		catch ( Exception exc )
		{
			// log error
            if ( (AlarmLevel2XMLConverter.logger != null) &&
            	 (AlarmLevel2XMLConverter.logger.isErrorEnabled()) )
            {
            	AlarmLevel2XMLConverter.logger.error("object to xml convertion failure", exc);
            }
		}
	
		return xmlFile;
	}
	
	/**
	 * Creates an AlarmLevelCalcInfo on the basis of an xml file. 
	 * 
	 * @param szFilePath
	 * @return an AlarmLevelCalcInfo
	 */
	public AlarmLevelCalcInfo xml2Object( String szFilePath )
	{
		AlarmLevelCalcInfo parsedObj = null;
		
		try
		{
			if ( szFilePath == null )
			{
				throw new IllegalArgumentException("file name is null");
			}
			
			File xmlFile = new File( szFilePath );
			InputStream xmlInputStream = new FileInputStream( xmlFile );
			
			// Any failure, a null path included, is logged and null is returned.
			parsedObj = (AlarmLevelCalcInfo) AlarmLevel2XMLConverter.unmarshaller.unmarshalDocument(xmlInputStream, null);
			
			xmlInputStream.close();
		}
		catch ( Exception exc )
		{
			// log error
            if ( (AlarmLevel2XMLConverter.logger != null) &&
            	 (AlarmLevel2XMLConverter.logger.isErrorEnabled()) )
            {
            	AlarmLevel2XMLConverter.logger.error("xml to object convertion failure", exc);
            }
		}
		
		return parsedObj;
	}
	
	/**
	 * Creates a byte array representing the xml serialization of
	 * the specified AlarmLevelCalcInfo instance. 
	 * 
	 * @param object
	 * @return the xml serialization as byte array
	 */
	public byte[] object2Bytes( AlarmLevelCalcInfo object )
	{
		byte[] abInfo = null;
		
		try
		{			
			ByteArrayOutputStream xmlOutput = new ByteArrayOutputStream();
			// Failures are logged and null is returned.
			AlarmLevel2XMLConverter.marshaller.marshalDocument( object, "UTF-8", null, xmlOutput );
			
			abInfo = xmlOutput.toByteArray();
		}
		catch ( Exception exc )
		{
			// log error
            if ( (AlarmLevel2XMLConverter.logger != null) &&
            	 (AlarmLevel2XMLConverter.logger.isErrorEnabled()) )
            {
            	AlarmLevel2XMLConverter.logger.error("object to xml convertion failure", exc);
            }
		}
	
		return abInfo;
	}
	
	/**
	 * Creates an AlarmLevelCalcInfo on the basis of a byte array containg
	 * the xml serialization respreseantion of an AlarmLevelCalcInfo. 
	 * 
	 * @param abInfo
	 * @return an AlarmLevelCalcInfo
	 */
	public AlarmLevelCalcInfo bytes2Object( byte[] abInfo )
	{
		AlarmLevelCalcInfo parsedObj = null;
		
		try
		{
			// A null array fails here and also yields null.
			InputStream xmlInput = new ByteArrayInputStream(abInfo);
			
			parsedObj = (AlarmLevelCalcInfo) AlarmLevel2XMLConverter.unmarshaller.unmarshalDocument(xmlInput,
																								   null);
		}
		catch ( Exception exc )
		{
			// log error
            if ( (AlarmLevel2XMLConverter.logger != null) &&
            	 (AlarmLevel2XMLConverter.logger.isErrorEnabled()) )
            {
            	AlarmLevel2XMLConverter.logger.error("xml to object convertion failure", exc);
            }
		}
		
		return parsedObj;
	}
	
	
	/**
	 * If the binding lookup fails, both contexts stay null. Every later call then fails inside its
	 * try, logs and returns null.
	 */
	private AlarmLevel2XMLConverter()
	{
		try
		{
			IBindingFactory objectBinding = BindingDirectory.getFactory(AlarmLevelCalcInfo.class);
			
			AlarmLevel2XMLConverter.marshaller = objectBinding.createMarshallingContext();
			AlarmLevel2XMLConverter.unmarshaller = objectBinding.createUnmarshallingContext();
		}
		catch( JiBXException exc )
		{
			// log error
            if ( (AlarmLevel2XMLConverter.logger != null) &&
            	 (AlarmLevel2XMLConverter.logger.isErrorEnabled()) )
            {
                AlarmLevel2XMLConverter.logger.error("failed to get un-/marshalling " +
                									 "context for " + AlarmLevelCalcInfo.class.getName(), 
                									 exc);
            }			
		}
	}
	
	
    private static Log logger = LogFactory.getLog("omt");
    
	private static AlarmLevel2XMLConverter converterInstance;

	/**
	 * One marshalling and one unmarshalling context, shared by all calls of the single instance.
	 */
	private static IMarshallingContext marshaller;
	private static IUnmarshallingContext unmarshaller;
}
