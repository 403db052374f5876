/*
 * Helpers that move setup data between files, ZIP archives and byte arrays, as static methods on a
 * class that cannot be instantiated. zipper packs one file into a new single-entry archive,
 * getVibXpertXML copies one numbered setup XML out of the configured setup.zip into a temporary
 * file, unzipper writes an archive's first entry to a given path, and getBytesFromFile loads a
 * whole file into memory. Files are deleted as a side effect: getBytesFromFile removes its input,
 * unzipper removes the source archive, and created files are registered for deletion at JVM exit.
 */
package pritenix.webomt.data.setup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.config.Configuration;

public class IOTools {
  public static File zipper(File inputFile)
  {
    byte[] buf = new byte[1024];
    File returnFile;
    try {
      // Math.random() gives each call a fresh name, in the form "0.52..._DeviceSetupInfo.zip", in
      // the current working directory.
      returnFile = new File(Math.random()+"_DeviceSetupInfo.zip");
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(returnFile));
      FileInputStream in = new FileInputStream(inputFile.getAbsolutePath());
      // Add ZIP entry to output stream.
      out.putNextEntry(new ZipEntry(inputFile.getName()));
      // Transfer bytes from the file to the ZIP file
      int len;
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
      // Complete the entry
      out.closeEntry();
      in.close();
      out.close();
      // The archive disappears when the JVM exits, so callers must use or copy it before then.
      returnFile.deleteOnExit();
    }
    catch (IOException e) {
      log.error("zipping of file failed.");
      // Callers get null instead of an exception when reading or writing fails.
      returnFile = null;
    }
    return returnFile;
  }
  
  public static byte[] getBytesFromFile(File file) throws IOException 
  {
    InputStream is = new FileInputStream(file);
  
    // Get the size of the file
    long length = file.length();
  
    if (length > Integer.MAX_VALUE) {
      // File is too large
      log.error("file is too large to be converted to a bytearray");
      log.error("the result will probabily be nonsense");
    }
  
    // Create the byte array to hold the data
    byte[] bytes = new byte[(int)length];
  
    // Read in the bytes
    int offset = 0;
    int numRead = 0;
    // read returns -1 at end of file, which ends the loop; otherwise offset grows by each partial
    // read, so a 3000-byte file may arrive in one read or in several until offset reaches 3000.
    while (offset < bytes.length
           && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
      offset += numRead;
    }
  
    // Ensure all the bytes have been read in
    if (offset < bytes.length) {
      throw new IOException("Could not completely read file "+file.getName());
    }
  
    // Close the input stream and return bytes
    is.close();
    
    // Reached only after a full read, so the input file is removed on success but kept when the
    // exception above is thrown.
    file.delete();
    
    return bytes;
  }

  public static File getVibXpertXML(int nSetupNumber)
  {
    log.debug("Begin of getVibXpertXML("+nSetupNumber+")");
    File XMLFile = new File("tempx3" + Math.random() + "a2.xml");
    try {
      //Opening of the zipfile
      String szArchiveFile =  Configuration.GetInstance().GetConfigDir()
                              .getAbsolutePath() + 
                             System.getProperty("file.separator") + "setup.zip";
      
      // Names are matched exactly, slashes included; setup number 7 looks for
      // "setup/VIBXPERT/Setup_VIBXPERT_7.xml".
      String szWantedFileSlash = "setup/VIBXPERT/Setup_VIBXPERT_"+nSetupNumber+".xml";
      ZipEntry zipEntry = null;
      ZipInputStream in = new ZipInputStream(new FileInputStream(szArchiveFile));
      boolean bNotFound = true;

      do
      {
        zipEntry = in.getNextEntry();
        
        // End of the archive reached without finding the entry
        if (zipEntry == null)
          break;
        
        if (!zipEntry.getName().equals(szWantedFileSlash))
        {
          log.debug("Haven't found it yet.");
          // Clearing zipEntry on a mismatch means that when the break at the end of the archive
          // leaves the loop, a null zipEntry tells the check below that nothing matched.
          zipEntry = null;
        }else{
          log.debug("Found it.");
          bNotFound = false;
        }
      }while(bNotFound);
      
      if (zipEntry == null)
      {
        log.debug("No such a ZipEntry: " + szWantedFileSlash);
        // Noch eine Exception herbeizaubern
        return null;
      }else{
        log.debug("We have the ZipEntry: " + szWantedFileSlash);
      }
      
      OutputStream out = new FileOutputStream(XMLFile);
      
      // Transfer bytes from the ZIP file to the output file
      byte[] buf = new byte[1024];
      int len;
      // Positioned on the found entry, ZipInputStream.read yields only that entry's uncompressed
      // bytes, so the copy stops at its end.
      while ((len = in.read(buf)) > 0) 
      {
        out.write(buf, 0, len);
        XMLFile.deleteOnExit();
      }
      
      out.close();
      in.close();
    }
    catch (IOException e) 
    {
    }
    
    return XMLFile;
  }

  public static void unzipper(String szZipFile, String szAbsolutePath2Target)
  {
    ZipFile TestFile = null;
    if (szZipFile == null || szZipFile.equals("") || 
        szAbsolutePath2Target == null || szAbsolutePath2Target.equals(""))
    {
      log.debug("Location of source zip archive or target xml file is corrupted.");
    }else{
      try
      {
        TestFile = new ZipFile(szZipFile);
        Enumeration Elements = TestFile.entries();
        
        int i = 0;
        // The i < 1 limit extracts only the first entry, and it is written to the target path
        // itself, replacing an existing file there.
        while (Elements.hasMoreElements() && i < 1)
        {
          String szFileName = Elements.nextElement().toString();
          ZipEntry SingleEntry = TestFile.getEntry(szFileName);
          
          String szExtractFile = szAbsolutePath2Target;
          
          InputStream InFile = TestFile.getInputStream(SingleEntry);
          int nOffset = 0;
          
          byte[] abTemp = new byte[InFile.available()];
          
          do
            nOffset += InFile.read(abTemp, nOffset, abTemp.length - nOffset);
          while(nOffset < abTemp.length);
          
          InFile.close();
          
          File OutFile = new File(szExtractFile);
          if (OutFile.isDirectory())
            OutFile.mkdirs();
          if (OutFile.exists() && !OutFile.isDirectory())
            OutFile.delete();
          
          OutFile.createNewFile();
          
          FileOutputStream Out = new FileOutputStream(OutFile);
          Out.write(abTemp);
          Out.close();
          i++;
        }
        TestFile.close();
      }
      catch (ZipException zippie)
      {
        log.debug("Unzipper: ZipException");
      }
      catch (IOException ioexe)
      {
        ioexe.printStackTrace();
        log.debug("Unzipper: IOException");
      }
      // This runs after both catch blocks, so the archive is deleted whether or not extraction
      // succeeded; a failed delete is only logged.
      if (!new File(szZipFile).delete())
      {
        log.debug(szZipFile);
        log.debug("Deleting of the archive argh...");
      }
   }
  }

  private IOTools()
  {
  }

  private static Log log = LogFactory.getLog(IOTools.class);
}
