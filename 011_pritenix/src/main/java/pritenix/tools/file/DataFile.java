package pritenix.tools.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Die Klasse DataFile dient dem Einlesen, Veraendern und Schreiben von Dateien
 * in denen die Zeilen durch CR (0x0a, 0x0d, 1010) voneinander getrennt sind.
 * Die einzelnen Zeilen sind wiederum in Felder (String, Vector) auftrennbar.
 * Diese Datenstrukturen koennen einfach bearbeitet werden und dann
 * als Datei gespeichert werden.
 */
public class DataFile
{
    /*****************************************************************************************************************************
     * Konstruktoren
     *****************************************************************************************************************************/


    /**
     * DataFile Konstruktor.<br/>
     * Erzeugt ein DataFile mit neuer Datendatei und Standard-Trennzeichen == Leerzeichen + Tabulator.
	 *
     * @param	DatFile		Handle auf Zieldatei.
     * @throws	NullPointerException		wenn Datei == null.
     */
    public DataFile(File DatFile) throws NullPointerException
    {
        // The single blank only gets past the empty-string check in the other constructor. The
        // next line replaces it with the blank-plus-tab default.
        this(DatFile, " ");
        szItemSeparators = szDEFAULT_ITEM_SEPARATORS;
    }


    /**
     * DataFile Konstruktor.<br/>
     * Erzeugt ein DataFile mit neuer Datendatei.
	 * <b>Alle</b> uebergebenen  Zeichen dienen als Trennzeichen.
     * @param	DatFile		    Handle auf Zieldatei
	 * @param	szItemSeparators Feld von Trennzeichen-Strings
     * @throws	NullPointerException		wenn Datei oder Trennerstring == null.
     * @throws	IllegalArgumentException	wenn Trennerstring == "".
     */
    public DataFile(File DatFile, String szItemSeparators) throws NullPointerException, IllegalArgumentException
    {
        if (DatFile == null)
            throw new NullPointerException();

        this.DatFile = DatFile;

        if (szItemSeparators == null)
            throw new NullPointerException();

        // An empty separator string is rejected because convertItemsIntoLine takes its first
        // character as the output separator.
        if (szItemSeparators.equals(""))
            throw new IllegalArgumentException();

        this.szItemSeparators = szItemSeparators;

        // OK, Trennzeichen sind akzeptabel. Datencontainer erzeugen.
        Lines = new Vector();
    }


    /*****************************************************************************************************************************
     * Oeffentliche Methoden
     *****************************************************************************************************************************/


    /**
     * Diese Methode laedt eine Datei.
	 *
     * @throws IOException wenn Datendatei nicht gefunden werden konnte oder nicht gelesen werden konnte.
     */
    public void loadFile() throws IOException
    {
        loadDataFile();
    }


    /**
     * Diese Methode sichert das Datenfeld in der Datei, aus der es geladen wurde.
     * Wenn das Handle auf die Ursprungsdatei == null ist, wird eine
     * hochspezifische Exception geworfen.
	 *
     * @throws  IOException             wenn Datei nicht ge"oeffnet" werden konnte oder nicht geschrieben werden konnte.
     * @throws  NoSuchElementException  wenn Datenfeld == null ist --> Datei wurde noch nicht geladen.
     */
    public void saveFile() throws IOException, NoSuchElementException
    {
        saveFileAs(DatFile);
    }


    /**
     * Diese Methode sichert das Datenfeld in einer uebergebenen Datei.
     * Wenn das Handle auf die Datei == null ist, wird eine
     * hochspezifische Exception geworfen.
	 *
     * @param	SaveFile		Handle auf Zieldatei
     * @throws  IOException             wenn Datei nicht ge"oeffnet" werden konnte oder nicht geschrieben werden konnte.
     * @throws  NoSuchElementException  wenn Datenfeld == null ist --> Datei wurde noch nicht geladen.
     * @throws  NullPointerException    wenn uebergebenes Handle == null ist.
     */
    public void saveFileAs(File SaveFile) throws NullPointerException, IOException, NoSuchElementException
    {
        saveDataFile(SaveFile);
    }


    /**
     * Diese Methode loescht eine Datei.
	 *
	 * @throws IOException wenn Datei nicht geloescht werden konnte
     */
    public void deleteFile() throws IOException
    {
        // DatFile is never null here, because both the constructor and setFile reject null. The
        // handler below is not expected to run.
        try
        {
            // nur wenn eine Datei uebergeben wurde
            delete(DatFile);
        }
        catch (NullPointerException DummyException)
        {
            // darf nicht passieren, da Datei (Handle) vorhanden sein muss !!
            System.out.println("DataFile: deleteFile() " + DummyException);
        }
    }


    /**
     * Diese Methode gibt das Datei-Handle zurueck.
	 *
	 * @return  File      File-Handle auf die aktuelle Datendatei.
     */
    public File getFile()
    {
        return DatFile;
    }


    /**
     * Diese Methode setzt das Datei-Handle neu.
	 *
	 * @param	NewDataFile		File-Handle auf die neue Datendatei.
     * @throws	NullPointerException		wenn Datei == null.
     */
    public void setFile(File NewDataFile) throws NullPointerException
    {
        if (NewDataFile == null)
            throw new NullPointerException();

        DatFile = NewDataFile;
    }


    /**
     * Diese Methode gibt das Datenfeld zurueck.
	 *
	 * @return Vector Enthaelt Vektoren von Strings <br> :-> Vector( Vector( String, String, ...), Vector(...), ...)<br>
	 * Falls die Datei leer ist oder noch nicht geladen wurde, ist die Datenstruktur == null.
     */
    public Vector getLines()
    {
        // Leere Dateien sind nicht erwuenscht -> returne null
        if (Lines == null)
            return null;
        else if (Lines.isEmpty())
            return null;

        // An empty container is reported as null, so callers see no difference between a file not
        // yet loaded and one without lines.
        return Lines;
    }


	/**
	 * Diese Methode setzt das Datenfeld auf ein Neues.
	 * ACHTUNG: das komplette alte Datenfeld wird geloescht !!
	 *
	 * @param	NewLines	Enthaelt Vektoren von Strings<br> :-> Vector( Vector( String, String, ...), Vector(...), ...)
	 * @throws	NullPointerException		wenn NewLines == null ist
	 */
    public void setLines(Vector NewLines)
    {
        if (NewLines == null)
            throw new NullPointerException();

        // The caller's vector is kept, not copied. Later changes made through it show up in the
        // next save.
        Lines = NewLines;
    }


    /*****************************************************************************************************************************
     * Private Methoden
     *****************************************************************************************************************************/


    /**
     * Diese Methode loescht Dateien
	 *
	 * @param	DelFile		File-Handle auf die zu loeschende Datei.
     * @throws  IOException             wenn Datei nicht geloescht werden konnte.
     */
    private void delete(File DelFile) throws IOException
    {
        try
        {
            DelFile.delete();
        }
        catch (Exception AllExceptions)
        {
            System.out.println("DataFile: delete() " + AllExceptions);
            throw new IOException();
        }
    }


    /**
     * Diese Methode sichert das Datenfeld in einer uebergebenen Datei.
	 *
	 * @param	SaveFile		Handle auf Zieldatei
     * @throws  IOException             wenn Datei nicht geschrieben werden konnte. Im Fehlerfalle wird
     *                                  die angelegte Datei NICHT geloescht, da evtl. Teilinformationen erhalten bleiben sollen
     * @throws  NoSuchElementException  wenn Datenfeld == null ist --> Datei wurde noch nicht geladen.
     * @throws  NullPointerException    wenn uebergebenes Handle == null ist.
     */
    private void saveDataFile(File SaveFile) throws NullPointerException, IOException, NoSuchElementException
    {
        if (SaveFile == null)
            throw new NullPointerException();

        // An empty container is refused as well, so saving never produces an empty file. setLines
        // with an empty vector leads here.
        if (Lines == null)
            throw new NoSuchElementException();
        else if (Lines.isEmpty())
            throw new NoSuchElementException();

        FileWriter          DFile = null;
        Vector              CurLine;
        Enumeration         EnumLines;

        try
        {
            // FileWriter without append truncates the target first and encodes as ISO-8859-1,
            // one byte per char, as loadDataFile reads it.
            DFile = new FileWriter(SaveFile, java.nio.charset.StandardCharsets.ISO_8859_1);   // kein Append

            EnumLines = Lines.elements();
            while (EnumLines.hasMoreElements()) // jede Datenzeile
            {
                String szCurLine = null;
                CurLine = (Vector) EnumLines.nextElement();
                // A null entry or one without items is written as an empty line, which keeps the
                // line count. loadDataFile stores empty lines as null entries, so such lines
                // survive a save and reload.
                if ( CurLine != null )
                {
                   szCurLine = convertItemsIntoLine(CurLine); // Zeilendaten aus einzelnen Datenelementen zusammensetzen
                   if ( szCurLine == null )
                   {
                      szCurLine = new String();
                   }
                }
                else
                {
                   szCurLine = new String();
                }
                DFile.write(szCurLine);
                // Every line is ended with CR LF, the last one included, whatever the file used
                // when it was loaded.
                DFile.write(szLINE_SEPARATOR);
            }
            // alles loslassen und schliessen !
            DFile.close();
            // Cleared after a successful close so the handlers below do not close the writer a
            // second time.
            DFile = null;
        }
        catch (IOException FatalException)
        {
            if (DFile != null)  // wenn vor Exception nicht geschlossen wurde ... nachholen
                DFile.close();

            System.out.println("DataFile: saveDataFile() " + FatalException);
            throw FatalException;
        }
        catch (Exception AllExceptions)
        {
            if (DFile != null)  // wenn vor Exception nicht geschlossen wurde ... nachholen
                DFile.close();

            System.out.println("DataFile: saveDataFile() " + AllExceptions);
            // Runtime failures, e.g. an element that is not a Vector, also surface as IOException.
            // The partly written file stays on disk.
            throw new IOException();
        }
    }


    /**
     * Laedt die Daten einer Datei in den Datencontainer.
	 *
	 * @throws IOException, wenn Datei nicht gefunden werden konnte oder nicht gelesen werden konnte.
     */
    private void loadDataFile() throws IOException
    {
        try
        {
            Vector              NewFileData = new Vector(); // Rekonstruktion des Dateiinhaltes
            // Opened read-only. A missing or unreadable file fails here and reaches the outer
            // handler, and Lines keeps its old content.
            RandomAccessFile    DFile = new RandomAccessFile(DatFile, "r"); // Zugriff auf Datei
            
            try
            {
               long lFileLength = DFile.length();
				// Reading stops at the length taken before the loop, so bytes appended meanwhile
				// are not read.
				while (DFile.getFilePointer() < lFileLength)
				{
	                // RandomAccessFile.readLine turns each byte into one char and does no charset
	                // decoding, which matches the ISO-8859-1 encoding used when saving.
	                String  szLine = DFile.readLine();	// hole aktuelle Datenzeile

	                if ( szLine != null)
					{
						// evtl. verbliebene Zeilenendzeichen werden hier abgeschnitten:
						if ( szLine.endsWith("\n") || szLine.endsWith("\r"))
						{
							szLine = szLine.substring(0, szLine.length() - 1);
						}
						else if ( szLine.endsWith("\n\r") || szLine.endsWith("\r\n") )
						{
							szLine = szLine.substring(0, szLine.length() - 2);
						}
						
						
					   // An empty line yields null, which is stored as is so the line keeps its
					   // position.
					   Vector  Line = convertLineIntoItems(szLine);// zerlege Zeilendaten in einzelne Datenelemente
						if ( szLine == null )			
						{
		                   Line = new Vector();
						}
						
						NewFileData.addElement(Line);
	                }
				}
            }
            finally
            {
               // Also reached after a read error, which goes on to the outer handler. The
               // container then keeps its old content.
               DFile.close();
            }
            // jetzt Container mit gelesenen Daten fuellen
            Lines = NewFileData;
        }
        catch (Exception AllExceptions)
        {
            System.out.println("DataFile: loadDataFile() " + AllExceptions);
            throw new IOException();
        }
    }


    /**
     * Zerlegt Zeilendaten in einzelne Datenelemente
	 *
	 * @param	szLine		Enthaelt Textzeilen, welche in ihre einzelnen Items zerlegt werden.
     * @return	Vector		Enthaelt die Elemente der uebergebenen Zeile <br> :-> Vector( String, String, ...)
     */
    private Vector convertLineIntoItems(String szLine)
    {
        if (szLine == null)
            return null;
        else if (szLine.equals(""))
            return null;

        // StringTokenizer treats every character of szItemSeparators as a delimiter and merges
        // runs of them, so empty fields vanish: "a\t\tb" gives [a, b].
        StringTokenizer Items = new StringTokenizer(szLine, szItemSeparators);
        Vector          VecItems = new Vector();

        while (Items.hasMoreTokens())
        {
            // solange noch Items in der Zeile sind ...
            VecItems.addElement(Items.nextToken());
        }
        return VecItems;
    }


	/**
	 * Setzt Zeilendaten aus einzelnen Datenelementen zusammen
	 *
	 * @param	Items	Enthaelt Vektor von Items, aus denen Textzeilen zusammengesetzt werden. Vector( String, String, ...).
	 * @return	String	Nimmt die aus den Items zusammengesetzte Textzeile auf.
	 */
    private String convertItemsIntoLine(Vector Items)
    {
        if (Items == null)
            return null;

        // Null and empty vectors both give null. saveDataFile writes an empty line for that.
        if (Items.size() < 1)
            return null;

        // auf jeden Fall muss mindestens ein Item enthalten sein !!
        String          szItemSeparator = szItemSeparators.substring(0, 1); // zur Erzeugung der Leerzeile
        Enumeration     EnumItems = Items.elements();
        StringBuffer    Line = new StringBuffer();

        while (EnumItems.hasMoreElements())
        {
            // hole alle Felder (= Items) dieser Zeile
            Line.append(EnumItems.nextElement());
            // Each item is followed by the first separator character, the last item too: [a, b]
            // with " \t" gives "a b ". On reload the tokenizer drops the trailing blank, so the
            // items come back unchanged as long as none contains a separator.
            Line.append(szItemSeparator);   // nur ein Trennzeichen
        }
        return Line.toString();
    }

    
    /*****************************************************************************************************************************
     * Private Attribute
     *****************************************************************************************************************************/

	private final String    szDEFAULT_ITEM_SEPARATORS = " \t";
	private final String    szLINE_SEPARATOR = "\r\n";
	
	private String          szItemSeparators;
    private File            DatFile;
    private Vector          Lines;
    
}
