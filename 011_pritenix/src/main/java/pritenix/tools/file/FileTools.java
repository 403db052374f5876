package pritenix.tools.file;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Klasse, die Methoden zur Verwaltung bzw. Manipulation von Datei enthaelt.
 * das public-Interface ist exception-sicher.
 */
public class FileTools extends Object
{
    /*****************************************************************************************************************************
     * Konstruktoren und Methoden
     *****************************************************************************************************************************/


    /**
     * Kopiert alle Dateien eines Verzeichnisses in ein zweites Verzeichnis.
     * Unterverzeichnisse werden nicht kopiert.
     *
     * @param   szSource                    Pfad des Quellverzeichnisses.
	 * @param   szTarget                    Pfad des Zielverzeichnisses.
     * @return  boolean         	true wenn beim Kopieren ein Fehler auftrat, sonst false.
     * @throws  NullPointerException                wenn ein Parameter == null.
     * @throws  IllegalArgumentException            wenn ein Parameter == "" oder Ziel == Quelle.
     */
    public static boolean copyDirectory(String szSource, String szTarget) throws NullPointerException, IllegalArgumentException
    {
        // Plausibilitaetskontrollen
        if (szSource == null || szTarget == null)
            throw new NullPointerException();

        if (szSource.equals("") || szTarget.equals("") )
            throw new IllegalArgumentException();

        // Only identical strings are caught here. Two different spellings of the same directory
        // pass this check.
        if ( szSource.equals(szTarget) )
            throw new IllegalArgumentException();

        boolean bError = false;
        String szDelimiter = File.separator;
		// Returns true on error and false on success. Any exception ends the loop, so files after
		// the failing one are not copied.
		try
        {
			// jedes einzelne Element des Verzeichnisses ueberpruefen:
			//     wenn kopierbare Datei, dann wird diese an die richtige Stelle kopiert
			String[] aszList = getFileList(szSource);
			// File.list() returns null when szSource is not a readable directory. In that case
			// nothing is copied and false is returned.
			if ( aszList != null )
			{
				for ( int nCount = 0; nCount < aszList.length; nCount++)
				{
					if ( aszList[nCount] != null )
					{
						// List entries are bare names, so the directory path is put in front.
						// Subdirectories fail isFile and are skipped.
						if ( isFile(szSource + szDelimiter + aszList[nCount]) )
						{
							// Element ist Datei:
							copyFile(szSource + szDelimiter + aszList[nCount], szTarget + szDelimiter + aszList[nCount]);
						}
					}
				}
			}
        }
        catch (Exception AllException)
        {
            bError = true;
        }
		return bError;
    }


    /**
     * Diese Methode kopiert eine Datei in eine zweite.
     *
     * @param   szSource                    Pfad zur 1. Datei.
 	 * @param   szTarget                    Pfad zur 2. Datei.
     * @throws  NullPointerException                wenn ein Parameter == null.
     * @throws  IllegalArgumentException            wenn ein Parameter == "" oder Ziel == Quelle.
     * @throws  IOException                         wenn Datei nicht beschrieben oder gelesen werden konnte.
     */
    public static void copyFile(String szSource, String szTarget) throws NullPointerException, IllegalArgumentException, IOException
    {
        // Plausibilitaetskontrollen
        if (szSource == null || szTarget == null)
            throw new NullPointerException();

        if (szSource.equals("") || szTarget.equals("") )
            throw new IllegalArgumentException();

        if ( szSource.equals(szTarget) )
            throw new IllegalArgumentException();

        RandomAccessFile    SourceFile = null;
        RandomAccessFile    TargetFile = null;
        byte[]              abyBuffer = null;

        // erst Ziel loeschen, damit eine saubere Kopie geschieht
        try
        {
            File TargetFileObject = new File(szTarget);
            // The target is deleted first because a RandomAccessFile opened with "rw" does not
            // truncate, so an older, longer target would keep its trailing bytes. delete() returns
            // false rather than throwing when the file is missing.
            TargetFileObject.delete();
        }
        catch (Exception AllExceptions)
        {
            // das kann passieren, wenn die Datei nicht vorhanden ist
        }

        try
        {
            SourceFile = new RandomAccessFile(szSource, "r");
            try
            {
                // The whole file is held in memory. The length is cast to int, so sizes above
                // Integer.MAX_VALUE do not fit in one buffer.
                abyBuffer = new byte[(int) SourceFile.length()];
                SourceFile.readFully(abyBuffer);    // hole den ganzen Dateiinhalt
                // The target is opened only after the source was read completely. "rw" creates it
                // if it is missing, but its directory must already exist.
                TargetFile = new RandomAccessFile(szTarget, "rw");
                try
                {
                    TargetFile.write(abyBuffer);
                }
                finally
                {
                    TargetFile.close();
                }
            }
            finally
            {
                SourceFile.close();
            }
        }
        catch (Exception AllExceptions)
        {
            System.out.println("FileTools: copyFile() file couldn't be copied " + AllExceptions);
            throw new IOException();
        }
    }


    /**
     * Diese Methode liefert die Liste aller in einem Verzeichnis befindlichen Dateien.
     *
     * @param   szDir                       Zu untersuchendes Verzeichnis.
     * @return  String[]            Array von String mit den gefundene Dateien, eventuell mit length()==0 !!.
     * @throws  NullPointerException                wenn Parameter == null.
     * @throws  IOException                         wenn Zugriff auf das Verzeichnis gestoert ist.
     */
    public static String[] getFileList(String szDir) throws NullPointerException, IOException
    {
        // Plausibilitaetskontrollen
        if (szDir == null)
            throw new NullPointerException();

        File   DirFile;
        String[] aszReturn = null;

        try
        {
            DirFile = new File(szDir);
            // File.list() returns names only, not paths. It returns null if szDir is not a
            // directory or cannot be read, so callers must check for null as well as for length 0.
            aszReturn = DirFile.list();
        }
        catch (Exception AllExceptions)
        {
            System.out.println("FileTools: getFileList() " + AllExceptions);
            throw new IOException();
        }

        return aszReturn;
    }


    /**
     * Diese Methode liefert die Liste aller in einem Verzeichnis befindlichen Dateien.
     *
     * @param   szDir                       Zu untersuchendes Verzeichnis.
	 * @param   oFilenameFilter				FilenameFilter zur Auswahl der zu listenden Dateien.
     * @return  String[]            Array von String mit den gefundene Dateien, eventuell mit length()==0 !!.
     * @throws  NullPointerException                wenn Parameter == null.
     * @throws  IOException                         wenn Zugriff auf das Verzeichnis gestoert ist.
     */
    public static String[] getFileList(String szDir, FilenameFilter oFilenameFilter) throws NullPointerException, IOException
    {
        // Plausibilitaetskontrollen
        if (szDir == null)
        {
            throw new NullPointerException();
        }

        if (oFilenameFilter == null)
        {
            throw new NullPointerException();
        }

        File   DirFile;
        String[] aszReturn = null;

        try
        {
            DirFile = new File(szDir);
            // The filter is given the directory and each name. Null is returned under the same
            // conditions as without a filter.
            aszReturn = DirFile.list(oFilenameFilter);
        }
        catch (Exception AllExceptions)
        {
            System.out.println("FileTools: getFileList() " + AllExceptions);
            throw new IOException();
        }

		return aszReturn;
    }



	/**
	 * Liefert eine Liste von Unterverzeichnissen eines gegebenen Verzeichnisses.
	 * Wenn das uebergebene Verzeichnis nicht 
	 * existiert, wird "null" zurueckgeliefert.
	 *
	 * @param szSearchDir Suchverzeichnis
	 * @param szStartsWith Die gesuchten Unterverzeichnisse muessen so anfangen
	 * @return List eine Liste mit Verzeichnissen
	 */
	public static List ListSubdirs(String szSearchDir, String szStartsWith)
	{
		File SearchDir = new File(szSearchDir);
		List SubdirList = null;

		// A missing directory gives null, and an existing one gives a list that may be empty.
		boolean bExists = SearchDir.exists();
		if ( bExists )
		{
			SubdirList = new ArrayList();

			// Directory existiert, erst mal alle Dateien vorholen
			File aFiles[] = SearchDir.listFiles();

			for ( int nFileCount=0; aFiles != null && nFileCount < aFiles.length; nFileCount++)
			{
				boolean bIsDir = aFiles[nFileCount].isDirectory();
				boolean bStartsWith = true;

				if ( (szStartsWith != null) && (!szStartsWith.equals("")))
				{
					// indexOf(...) == 0 is a case-sensitive prefix test. A null or empty prefix
					// accepts every subdirectory.
					bStartsWith = (aFiles[nFileCount].getName().indexOf(szStartsWith) == 0);
				}

				if (bIsDir && bStartsWith)
				{
					// File objects are stored, not names. GetLatestDir reads them through
					// toString().
					SubdirList.add(aFiles[nFileCount]);
				}
			}
		}

		return SubdirList;
	}
    
    /**
     * Liefert den Namen des neuesten Verzeichnisses
     * @param DirList Liste der Verzeichnisse
     * @return String neuestes Verzeichnis (vermutlich mit OVP)
     */
    public static String GetLatestDir(List DirList)
    {
        String szCurrentDir=null;
        long lCurrentTime=0;
        // A null or empty list returns null. So does a list whose entries all have lastModified()
        // of 0.
        if(DirList!=null)
        {
            Iterator DirIterator = DirList.iterator();
            while(DirIterator.hasNext())
            {
                // toString() works for File and String elements alike, since both give the path.
                String szCandidate = DirIterator.next().toString();
                File Candidate = new File(szCandidate);
                // The test is strictly greater, so on equal times the earlier entry in the list
                // wins.
                if(lCurrentTime < Candidate.lastModified())
                {
                   try
                   {
                       lCurrentTime = Candidate.lastModified();
                       // The plain path is stored before the canonical one, so a failing
                       // getCanonicalPath() still leaves this candidate as the result.
                       szCurrentDir = szCandidate;
                       szCurrentDir = Candidate.getCanonicalPath();
                   }
                   catch(IOException IOExc)
                   {
                       System.out.println("construction of canonical path for " + szCandidate + " failed: "+IOExc.getMessage());
                   }
                }
            }
        }
        return szCurrentDir;
    }


    /**
     * Diese Methode testet, ob der Dateiname eine Datei beschreibt.
     *
     * @param   szFilename                  Zu untersuchende Datei.
     * @return  boolean         True, wenn es sich um eine Datei handelt.
     * @throws  NullPointerException                wenn Parameter == null.
     * @throws  IOException                         wenn Zugriff auf die Datei gestoert ist.
     */
    public static boolean isFile(String szFilename) throws NullPointerException, IOException
    {
        // Plausibilitaetskontrollen
        if (szFilename == null)
            throw new NullPointerException();

        File    FileOrDir;
        boolean bIsFile = false;

        try
        {
            FileOrDir = new File(szFilename);
            if (FileOrDir.isFile())
                bIsFile = true;
        }
        catch (Exception AllExceptions)
        {
            System.out.println("FileTools: isFile() " + AllExceptions);
            throw new IOException();
        }
        return bIsFile;
    }


    /**
     * Diese Methode testet, ob der Dateiname ein Verzeichnis beschreibt.
     *
     * @param   szDirectory                 Zu untersuchendes Verzeichnis.
     * @return  boolean         True, wenn es sich um ein Verzeichnis handelt.
     * @throws  NullPointerException                wenn Parameter == null.
     * @throws  IOException                         wenn Zugriff auf das Verzeichnis gestoert ist.
     */
    public static boolean isDirectory(String szDirectory) throws NullPointerException, IOException
    {
        // Plausibilitaetskontrollen
        if (szDirectory == null)
            throw new NullPointerException();

        File    FileOrDir;
        boolean bIsDirectory = false;

        try
        {
            FileOrDir = new File(szDirectory);
            if (FileOrDir.isDirectory())
                bIsDirectory = true;
        }
        catch (Exception AllExceptions)
        {
            System.out.println("FileTools: isDirectory() " + AllExceptions);
            throw new IOException();
        }
        return bIsDirectory;
    }
    
    /**
     * Ermittelt eine passende File-Instanz fuer den uebergebenen
     * <b>DataFile</b> bezogen auf das Arbeitsverzeichnis <b>WorkingDir</b>.<br/>
     * Mit Hilfe dieser Methode kann z.B. eine absolute Pfadangabe in eine relative
     * umgewandelt werden.
     * 
     * @param DataFile File; Objekt dessen Relativer Pfad ermittelt werden soll
     * @param WorkingDir File; Arbeitsverzeichnis auf das sich der relative Pfad beziehen soll
     * @return File; Objekt, das relativ zum <b>WorkingDir</b> interpretiert werden muss 
     * (z.B. durch einen <code>FileChooser</code> Dialog) oder kann ohne FileChooser mit einer der Methoden
     * <code>createNewFile()</code>(fuer Erstellen von Datein) oder <code>mkdirs()</code> (fuer Erstellen von Verzeichnissen)
     * verwendet werden.<br/> 
     * null wenn die Relative Pfadangaben nicht ermittelt werden konnte.
     * @see java.io.File#createNewFile()
     * @see java.io.File#mkdirs()
     */
    public static File GetRelativeFile(File DataFile,File WorkingDir) throws NullPointerException
    {
        File RelativeFile=null;
        File ParentPath=WorkingDir;
        // StartPunkt der absoluten Pfadangabe des <code>DataFile</code>-File-Objekts
        String szDataFile;
        // StartPunkt des WorkingDir wird duch absteigen in der Verzeichnisstruktur ermittelt
        // (Test ob dieser StartPunkt ein Teil des <code>DataFile</code>-Pfades ist)
        String szWorkDir;
        // relativer Pfad des <code>DataFile</code>
        String szTemp;
        // hilfsvariable - relativer pfad zurueck ins aufrufende Verzeichnis
        String szStepUpPath="";
        
        try
        {
            // Canonical paths resolve '.', '..' and links, so the prefix test below compares paths
            // in the same form.
            szDataFile=DataFile.getCanonicalPath();
            do
            {
                // vergrösserung der Stufe zum Übergeordneten Verzeichnis
                szWorkDir=ParentPath.getCanonicalPath();
                if(szDataFile.startsWith(szWorkDir)
                    && (szDataFile.length() == szWorkDir.length()
                        || szWorkDir.endsWith(File.separator)
                        || szDataFile.startsWith(File.separator, szWorkDir.length())))
                {
                    // Example with DataFile /a/b/c.txt and WorkingDir /a/x: /a/x is no prefix, so
                    // one step up to /a adds "../". /a then matches and leaves /b/c.txt, and the
                    // result is WorkingDir joined with "../" and /b/c.txt, which resolves to
                    // /a/b/c.txt.
                    szTemp=szDataFile.substring(szWorkDir.length());
                    // relativen pfad ermittlen
                    RelativeFile = new File(WorkingDir,szStepUpPath+szTemp);
                    break; /* verzeichniss gefunden*/
                }
                // getParentFile() of the root is null, which ends the loop. RelativeFile then
                // stays null, e.g. for a file on another drive.
                ParentPath=ParentPath.getParentFile();
                // pfad für eine verzeichnisstufe aufwärts erstellen
                szStepUpPath=szStepUpPath+".."+File.separator;
            }while(ParentPath!=null);
        }
        catch (IOException Exc)
        {
           // An IOException from getCanonicalPath is only printed, and null is returned.
           System.err.println(Exc);
        }
        return RelativeFile;
    }

}
