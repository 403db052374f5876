package pritenix.tools.html.converter;

import java.io.File;
import java.io.FileFilter;

/**
 *          Diese Klasse implementiert die Schnittstelle FileFilter mit der Methode accept.
 */
public class FileFilterClass implements FileFilter  
{

  /**
   *            Lehnt Verzeichnisse ab, deren Name mit '_' beginnt; alles andere wird akzeptiert.
   */
  public boolean accept(File Pathname)
  {
    boolean bFileAccept=true;
    // Only directories are tested, so plain files starting with '_' are still accepted.
    if (Pathname.isDirectory()==true)
       {
         String szNameOfFile=Pathname.getName();
         if (szNameOfFile.charAt(0)=='_')
            {
               bFileAccept=false;
            }
       }
    return bFileAccept;
  }
}
