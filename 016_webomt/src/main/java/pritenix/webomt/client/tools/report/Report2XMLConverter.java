/*
 * Converts a Report to and from XML using a JiBX binding, optionally gzip-compressed into a .ldr
 * file, and to and from byte arrays. The singleton's constructor builds the marshalling contexts
 * and one fixed temporary file path under the configuration directory. The byte-array methods go
 * through that path by calling the file methods, so every byte-array conversion uses the same
 * file. Each public method catches every exception, logs it and returns null.
 */
package pritenix.webomt.client.tools.report;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.report.Report;

public class Report2XMLConverter  {
  
    /**
     * Creates the single instance on first call, which also builds the binding contexts.
     */
    public static Report2XMLConverter GetInstance() {
        if ( ConverterInstance == null ) {
            ConverterInstance = new Report2XMLConverter();
        }

        return ConverterInstance;
    }

    /**
     * The XML file goes next to szFile with an .xml extension. Without bZip the returned file is
     * the XML file itself.
     */
    public File Report2XMLFile( Report ReportData, String szFile, boolean bZip, boolean bDeleteOnExit ) {
        // Stays null if anything fails before the XML file is written.
        File LDRFile = null;
        try {
            // The report data is cleared so it is not marshalled; the caller's Report object is
            // modified.
            if ( ReportData.getReportData() != null ) {
                if ( Logger != null && Logger.isDebugEnabled() ) {
                    Logger.error( "Report data should null for live document. Please check wether the report data are not null." );
                }
                ReportData.setReportData( null );
            }
            
            if ( szFile == null ) {
                throw new IllegalArgumentException( "file name is null" );
            }
            
            String szXMLFile;
            
            // Examples: "a/rep.ldr" becomes "a/rep.xml", "rep" becomes "rep.xml", and ".hidden"
            // (dot at index 0) becomes ".hidden.xml".
            if ( szFile.endsWith( ".xml" ) ) {
                szXMLFile = szFile;
            }
            else {
                int nExtIdx = szFile.lastIndexOf( '.' );
                
                if ( nExtIdx > 0 ) {
                    szXMLFile = szFile.substring( 0, nExtIdx );
                }
                else {
                    szXMLFile = szFile;
                }
                szXMLFile += ".xml";
            }
            
            File XML = new File( szXMLFile );
            // Uses the shared marshalling context; if the constructor failed it is null and the
            // resulting exception lands in the catch below.
            ReportMarshaller.marshalDocument( ReportData, "UTF-8", null, new FileOutputStream( szXMLFile ) );
            LDRFile = XML;

            // Zipped example: "a/rep" writes "a/rep.xml", then compresses it into "a/rep.ldr"; a
            // name already ending in ".ldr" is kept.
            if ( bZip ) {
                if ( !szFile.endsWith( ".ldr" ) ) {
                    szFile += ".ldr";
                }
                LDRFile = new File( szFile );
                if ( bDeleteOnExit ) {
                    LDRFile.deleteOnExit();
                }
                
                GZIPOutputStream GZipOut = new GZIPOutputStream( new FileOutputStream( LDRFile ) );
                FileInputStream XMLIn = new FileInputStream( XML );
                
                byte[] abBuffer = new byte[1024];
                int nLength = XMLIn.read( abBuffer );
                // read returns -1 at end of stream, so the loop copies the XML in 1 KB chunks
                // until then.
                while ( nLength > 0 ) {
                    GZipOut.write( abBuffer, 0, nLength );
                    nLength = XMLIn.read( abBuffer );
                }
                GZipOut.finish();
                GZipOut.close();
                XMLIn.close();
                // The intermediate XML is removed so only the archive remains.
                XML.delete();
            }
        }
        catch ( Exception Exc ) {
            if ( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error( "report to xml convertion failure", Exc );
            }
        }

        return LDRFile;
    }

    /**
     * With bIsZip the archive is decompressed to szFile plus ".xml" (for example "a/rep.ldr.xml"),
     * parsed and then deleted; plain XML input is parsed in place and left alone.
     */
    public Report XMLFile2Report( String szFile, boolean bIsZip ) {
        Report ReportObj = null;
        File XML = null;

        try {
            if ( szFile == null ) {
                throw new IllegalArgumentException( "file name is null" );
            }
            if ( bIsZip ) {
                GZIPInputStream GZipIn = new GZIPInputStream( new FileInputStream( szFile ) );
                XML = new File( szFile + ".xml" );
                OutputStream XMLOut = new FileOutputStream( XML );
                
                byte[] abBuffer = new byte[1024];
                int nLength = GZipIn.read( abBuffer );
                while ( nLength > 0 ) {
                    XMLOut.write( abBuffer, 0, nLength );
                    nLength = GZipIn.read( abBuffer );
                }
                GZipIn.close();
                XMLOut.close();
            }
            else {
                XML = new File( szFile );
            }

            InputStream XMLInputStream = new FileInputStream( XML );
            
            ReportObj = (Report) ReportUnmarshaller.unmarshalDocument( XMLInputStream, null );
            XMLInputStream.close();
            
            if ( bIsZip ) {
                // Only the temporary decompressed copy is removed, never a plain input file.
                XML.delete();
            }
        }
        catch ( Exception Exc ) {
            if ( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error( "xml to report convertion failure", Exc );
            }
        }

        return ReportObj;
    }

    /**
     * The report goes to the temporary path, and the resulting file is read back into memory.
     * Since that path ends in ".xml", unzipped output lands on it directly; zipped output becomes
     * the same path plus ".ldr", which is only removed at JVM exit.
     */
    public byte[] Report2ByteArray( Report ReportData, boolean bZip ) {
        byte[] abResult = null;
        File TempFile = new File( szTempFileName );
        
        try {
            File LDRFile = Report2XMLFile( ReportData, TempFile.getAbsolutePath(), bZip, true );
            if ( LDRFile != null ) {
                ByteArrayOutputStream ByOut = new ByteArrayOutputStream();
                FileInputStream FileIn = new FileInputStream( LDRFile );
                
                byte[] abBuffer = new byte[1024];
                int nLength = FileIn.read( abBuffer );
                while ( nLength > 0 ) {
                    ByOut.write( abBuffer, 0, nLength );
                    nLength = FileIn.read( abBuffer );
                }
                FileIn.close();
                ByOut.close();
                abResult = ByOut.toByteArray();
            }
        }
        catch ( Exception Exc ) {
            if ( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error( "report to byte array convertion failure", Exc );
            }
        }
        finally {
            // Removes the temporary XML path whether or not the conversion succeeded.
            TempFile.delete();
        }
        
        return abResult;
    }

    /**
     * The bytes are written to the temporary path and parsed from there; zipped input is
     * decompressed to that path plus ".xml", which XMLFile2Report deletes. A null array makes the
     * ByteArrayInputStream constructor throw, so the result is null.
     */
    public Report ByteArray2Report( byte[] abReportData, boolean bIsZip ) {
        Report ReportObj = null;
        File TempFile = new File( szTempFileName );
        
        try {
            ByteArrayInputStream ByIn = new ByteArrayInputStream( abReportData );
            FileOutputStream FileOut = new FileOutputStream( TempFile );
            
            byte[] abBuffer = new byte[1024];
            int nLength = ByIn.read( abBuffer );
            while ( nLength > 0 ) {
                FileOut.write( abBuffer, 0, nLength );
                nLength = ByIn.read( abBuffer );
            }
            ByIn.close();
            FileOut.close();

            ReportObj = XMLFile2Report( TempFile.getAbsolutePath(), bIsZip );
        }
        catch ( Exception Exc ) {
            if ( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error( "byte array to report convertion failure", Exc );
            }
        }
        finally {
            TempFile.delete();
        }
        
        return ReportObj;
    }

    /**
     * Sets the temporary path first, then the binding contexts; if JiBX fails the contexts stay
     * null and later conversions return null.
     */
    private Report2XMLConverter() {
        String szFileName = "LiveDoc123.xml";
        File PritenixUserHomeDir = Configuration.GetInstance().GetConfigDirUseHome();
        szTempFileName = PritenixUserHomeDir.getAbsolutePath() + File.separator + szFileName;
        
        try {
            IBindingFactory ReportBinding = BindingDirectory.getFactory( Report.class );
            ReportMarshaller = ReportBinding.createMarshallingContext();
            ReportUnmarshaller = ReportBinding.createUnmarshallingContext();
        }
        catch ( JiBXException Exc ) {
            if ( Logger != null && Logger.isErrorEnabled() ) {
                Logger.error( "failed to get un-/marshalling context for report", Exc );
            }
        }
    }

    private static Report2XMLConverter ConverterInstance;

    /**
     * Static but assigned only in the constructor, which runs once for the singleton.
     */
    private static IMarshallingContext ReportMarshaller;

    private static IUnmarshallingContext ReportUnmarshaller;

    /**
     * Absolute path shared by Report2ByteArray and ByteArray2Report.
     */
    private String szTempFileName;

    private static Log Logger = LogFactory.getLog( "omt" );
}
