package pritenix.tools.general;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Verwaltung des aktuellen Arbeitspfades. Ermöglicht, den aktuellen
 * Arbeitspfad dauerhaft zwischenzuspeichern. Benötigt
 * eine Datei im Home-Directory, die den aktuellen Pfad enthält.
 *
 */
public class WorkingPath {

   /**
    * Der aktuelle Arbeitspfad.
    */
   protected String szWorkingPath;
   // Datei, in welche der aktuelle Pfad abgespeichert wird:
   protected File PathFile;

   // Konstanten:
   private static final String DEFAULT_PATH_FILE = "workpath.txt";

   /**
    * Standard-Konstruktor. Schaut im home-Verzeichnis des Anwenders nach der Datei
    * 'workpath.txt', welche den aktuellen Arbeitspfad enthält.
    */
   public WorkingPath() throws NullPointerException {
      this(WorkingPath.DEFAULT_PATH_FILE);
   }

   /**
    * Konstruktor. Schaut im home-Verzeichnis des Anwenders nach der Datei
    * mit dem angegebenen Namen, welche den aktuellen Arbeitspfad enthält.
    * @param szFilename    Dateiname einer Datei, in der der aktuelle
    * Arbeitspfad abgespeichert ist.
    */
   public WorkingPath(String szFilename) throws NullPointerException {
      if (szFilename == null)
         throw new NullPointerException("WorkingPath: path file null");
      // Versuchen, die Datei mit dem aktuellen Arbeitsverzeichnis zu laden:
      PathFile = new File(System.getProperty("user.home", ".")
                          + File.separator
                          + szFilename);
      // Versuche die Datei zu öffnen und auszulesen:
      RandomAccessFile AccessablePathFile = null;
      // A missing or unreadable file never makes construction fail. Errors are only printed, and
      // the path falls back to user.home, or "." when that property is unset.
      try {
         try {
            AccessablePathFile = new RandomAccessFile(PathFile, "r");
            // Only the first line is used. readLine maps each byte to one char and returns null
            // for an empty file.
            szWorkingPath = AccessablePathFile.readLine();
         }
         catch (IOException Exc) {
            System.err.println("WorkingPath.init(): cannot load path file");
         }
         catch (SecurityException Exc) {
            System.err.println("WorkingPath.init(): security error while loading path file");
         }
      }
      finally {
         // Datei auf jeden Fall wieder schließen:
         try {
            AccessablePathFile.close();
         }
         catch (Exception Exc) {  // Wenn die File-Variable null ist, wird keine Exc. erzeugt,
         }                        // sondern eine Exception.
      }
      // Wenn kein Pfad ausgelesen wurde, als Standardpfad das home-Verzeichnis setzen:
      if (szWorkingPath !=null) {
         // Blank content also falls back to the home directory, so GetWorkingPath never returns
         // null after construction.
         szWorkingPath = szWorkingPath.trim();
         if (szWorkingPath.equals(""))
            szWorkingPath = System.getProperty("user.home", ".");
      }
      else
         szWorkingPath = System.getProperty("user.home", ".");
   }

   /**
    * Setzt den Arbeitspfad in der Pfad-Datei mit dem übergebenen
    * Wert.
    * @param szPath   Der zu setzende Wert für den Arbeitspfad.
    */
   public void SetWorkingPath(String szPath)
                     throws NullPointerException, IllegalArgumentException {
      if (szPath == null)
         throw new NullPointerException("WorkingPath.SetWorkingPath(): path null");
      if (szPath.trim().equals(""))
        throw new IllegalArgumentException("WorkingPath.SetWorkingPath(): invalid path");

      // Versuchen, in eine Datei zu schreiben:
      RandomAccessFile AccessablePathFile = null;
      try {
         // The comparison ignores case, so a change only in letter case is neither written to the
         // file nor taken over in memory.
         try {
            // Nur, wenn sich der Pfad geändert hat, in die Datei den neuen Pfad hineinschreiben:
            if (!szPath.equalsIgnoreCase(szWorkingPath)) {
               // Eventuelle alte Datei loeschen:
               if (PathFile.exists())
                  PathFile.delete();
               // Neue Datei anlegen:
               AccessablePathFile = new RandomAccessFile(PathFile, "rw");
               // The old file is deleted first because "rw" mode does not truncate, and a shorter
               // path would leave old bytes behind it. writeBytes keeps only the low 8 bits of
               // each char, matching readLine. The path is stored untrimmed but trimmed on the
               // next load.
               AccessablePathFile.writeBytes(szPath);
               // Memory is updated only after the write succeeds. On an IOException the old path
               // stays and only a message is printed.
               szWorkingPath = szPath;
            }
         }
         catch (IOException Exc) {
            System.err.println("WorkingPath.SetWorkingPath(): cannot load path file");
         }
         catch (SecurityException Exc) {
            System.err.println("WorkingPath.SetWorkingPath(): security error while loading path file");
         }
      }
      finally {
         // Datei auf jeden Fall wieder schließen:
         try {
            AccessablePathFile.close();
         }
         catch (Exception Exc) {  // Wenn die File-Variable null ist, wird keine Exc. erzeugt,
         }                        // sondern eine Exception.
      }
   }

   /**
    * Gibt den aktuellen Arbeitspfad zurück.
    * @return Der aktuelle Arbeitspfad.
    */
   public String GetWorkingPath() {
      return szWorkingPath;
   }

}
