package pritenix.tools.file;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * Anwendungsspezifischer File-Filter.
 * Filtert entsprechend der Dateierweiterung aus, welche Dateitypen im
 * File-Auswahldialog angezeigt werden sollen.
 */
public class PritenixFileFilter extends FileFilter
{
    /*************************************************************************************************
     * Konstruktoren und Methoden
     *************************************************************************************************/


    /**
     * Konstruktor der Klasse PritenixFileFilter.
     * Erzeugt einen neuen PritenixFileFilter mit leerer Extensionliste.
     * Es koennen nun mit der Methode AddExetension() erlaubte Extensions
     * hinzugefuegt werden.
     */
    public PritenixFileFilter()
    {
        // Capacity 0 with increment 1 means each added extension grows the vector by exactly one
        // slot.
        FilterList = new Vector(0,1);
        DescriptionList = new Vector(0,1);
    }



    /**
     * Konstruktor der Klasse PritenixFileFilter.<br/>
     * Erzeugt einen neuen PritenixFileFilter mit der Extension <b>szExtension</b>
     * und der Beschreibung <b>szDescription</b>
     * Es koennen nun mit der Methode AddExetension weitere Extensions (mit Beschreibung)
     * hinzugefuegt werden.
     * 
     * @param szExtension Erlaubte Extension als String.
     * @param szDescription Beschreibung des Dateityps.
     */
    public PritenixFileFilter(String szExtension, String szDescription)
    {
        this();

        if( (szExtension!=null) && (szDescription!=null))
        {
            FilterList.addElement(szExtension);
            DescriptionList.addElement(szDescription);
            // The two-argument constructor also sets the type description, which clears the cached
            // text. AddExtension does neither.
            SetDescription(szDescription);
        }
    }


    /**
     * Diese Methode fuegt eine erlaubte Extension sowie eine Beschreibung
     * zum PritenixFileFilter hinzu.<br/>
     * Diese Extension wird nun auch im File-Auswahldialog angezeigt, wenn
     * mit <code>setFileFilter()</code> im <code>FileChooser</code> dieser
     * PritenixFileFilter gesetzt wurde.
     *
     * @param szExtension String; hinzuzufuegende erlaubte Extension der Dateien.
     * @param szDescription String; Beschreibung des Dateityps.
     */
    public void AddExtension(String szExtension, String szDescription)
    {
        // Both values are needed, which keeps FilterList and DescriptionList the same length. The
        // one-argument variant adds to FilterList only, so the two lists can then differ in
        // length.
        if( (szExtension!=null) && (szDescription!=null))
        {
            FilterList.addElement(szExtension);
            DescriptionList.addElement(szDescription);
        }
    }



    /**
     * Diese Methode fuegt eine erlaubte Extension zum PritenixFileFilter hinzu.<br/>
     * Diese Extension wird nun auch im File-Auswahldialog angezeigt, wenn
     * mit <code>setFileFilter()</code> im <code>FileChooser</code> dieser
     * PritenixFileFilter gesetzt wurde.
     *
     * @param szExtension String; hinzuzufuegende erlaubte Extension der Dateien.
     */
    public void AddExtension(String szExtension)
    {
        if(szExtension!=null)
            FilterList.addElement(szExtension);
    }



    /**
     * Diese Methode testet, ob die uebergebene Datei in der erlaubten Liste
     * vorkommt.
     *
     * @param DataFile File; Datei deren Dateiendung das Dateinamensfilter passieren soll.
     * @return boolean True wenn Datei in der Liste vorkommt oder ein Verzeichnis ist.
     * @see javax.swing.filechooser.FileFilter
     */
    public boolean accept(File DataFile)
    {
        boolean bAccept = false;
        if(DataFile!=null)
        {
            // Directories are always accepted so the file chooser can still open them.
            if(DataFile.isDirectory())
            {
                bAccept = true;
            }
            else
            {
                // hole Extension des Datenfiles
                String szExtension = getExtension(DataFile);
                if(szExtension != null)
                {
                    szExtension = szExtension.toLowerCase();
                    int nIndex = 0;
                    // FilterList must hold at least one entry, because elementAt(0) is read before
                    // any size check.
                    do // es wird nicht nur auf vorkommen der Extension
                       // getestet, sondern auch die Reihenfolge beruecksichtigt
                    {
                        String szExt = (String) FilterList.elementAt(nIndex);
                        // Only the part after the last '?' is compared, and the total length must
                        // match. "??b" accepts any three-letter extension ending in b, while "jdb"
                        // without '?' accepts only jdb. Characters before the last '?' are not
                        // checked.
                        String szEndOfExt = szExt.substring(szExt.lastIndexOf("?")+1);
                        szEndOfExt = szEndOfExt.toLowerCase();
                        if(szExtension.endsWith(szEndOfExt)                   // Extension Typ ermitteln und mit allen
                            && (szExtension.length() == szExt.length()))      // erlaubten vergleichen
                        {
                            bAccept = true;
                        }
                        nIndex++;
                    }while ((bAccept==false) && (nIndex < FilterList.size()));
                }
            }
        }
        return bAccept;
    }



    /**
     * Diese Methode liefert die Dateiendung einer Datei in Kleinbuchstaben.
     *
     * @param DataFile File; Datei deren Dateiendung extrahiert werden soll.
     * @return String String; Dateiendung ohne Punkt oder null, wenn keine vorhanden ist.
     */
    public String getExtension(File DataFile)
    {
        String szExt = null;
        if(DataFile != null)
        {
            String filename = DataFile.getName();
            // i > 0 skips names that start with the dot, and the upper bound rejects a trailing
            // dot. ".profile" and "a." give null, and "Plan.JDB" gives "jdb".
            int i = filename.lastIndexOf('.');
            if(i > 0 && i < filename.length() - 1)
            {
                szExt = filename.substring(i + 1).toLowerCase();
            }
        }
        return szExt;
    }



    /**
     * Geerbte Methode der Klasse FileFilter.
     * Diese Methode liefert die Beschreibung des Dateityps.
     */
    public String getDescription()
    {
        // The built text is cached and only SetDescription clears it. Extensions added after the
        // first call do not appear in the text.
        if (szFullDescription == null)
        {
            // While isExtensionListInDescription() is true, the type description is rebuilt from
            // DescriptionList, replacing any text set by SetDescription.
            if (szTypeDescription == null || isExtensionListInDescription())
            {
                szTypeDescription = GetTypeDescription();
                szFullDescription = (szTypeDescription == null) ? "(" : szTypeDescription + " (";

                // add the filters
                for (int i = 0; i < FilterList.size(); i++)
                {
                    // Example: descriptions [Jobs, Plans] and extensions [jdb, itd] give "Jobs,
                    // Plans (.jdb, .itd)". With no descriptions the text starts with " (".
                    szFullDescription +=  "." + (String) FilterList.elementAt(i);
                    if ( i< FilterList.size()-1)
                    {
                        szFullDescription += ", ";
                    }
                }
                szFullDescription += ")";
            }
            else
            {
                szFullDescription = szTypeDescription;
            }
        }
        return szFullDescription;
    }


    /**
     * Diese Methode erzeugt und liefert die Beschreibung des Dateityps, die im
     * File-Auswahlbox erscheinen soll.<br/>
     * Wie beispielsweise "Digitalplaene (*.jdb)".<br/>
     * Explizite Beschreibungen eines Typs (wie z.B. jedb) koennen mit SetDescription
     * und dem Konstruktor gesetzt werden.
     *
     * @return String String; Beschreibung des Dateityps mit den zulaessigen
     *                        Dateiendungen.
     */
    private String GetTypeDescription()
    {
        String szTypeDesc="";
        if(DescriptionList.size() > 0)
        {
            for(int nIndex=0;nIndex<DescriptionList.size();nIndex++)
            {
                szTypeDesc +=  (String)DescriptionList.elementAt(nIndex);
                if(nIndex < (DescriptionList.size()-1))
                {
                    szTypeDesc += ", ";
                }
            }
        }
        return szTypeDesc;
    }



    /**
     * Diese Methode setzt eine explizite Beschreibung des Dateityps, wie
     * dieser im File-Auswahlbox erscheinen soll.<br/>
     * Wie beispielsweise "Jobs (*.jdb)".<br/>
     * Soll die JDB-Datei im File-Auswahldialog beispielsweise als "Digitalplaene"
     *  erscheinen, so wird die Beschreibung mit dieser Methode explizit gesetzt.
     *
     * @param szDescription String; Beschreibung des Dateityps.
     */
    public void SetDescription(String szDescription)
    {
        szTypeDescription = szDescription;
        // Clearing the cached text makes the next getDescription call build it again.
        szFullDescription = null;
    }



    /**
     * Diese Methode testet, ob die erlaubten Endungen in der Beschreibung des
     * aktuellen File-Filters vorkommen.
     */
    public boolean isExtensionListInDescription()
    {
        return bUseExtensionsInDescription;
    }



    /**
     * Diese Methode liesfert die String-Liste der erlaubten Extension.<br/>
     * Werden mehrere Extensions mit AddExtension() gesetzt, so beziehen sich
     * alle nachfolgenden Methoden auf die gesamte Liste an erlaubten
     * Dateierweiterungen.
     *
     * @return Vector Vector; erlaubte Extensions des aktuellen File-Filters.
     *                        Der Vector enthaelt <b>Strings</b> wie:<br>
     *                        *.jdb<br>
     *                        *.itd
     */
    public Vector GetExtensions()
    {
        // The internal vector itself is returned. Elements added through it take part in accept(),
        // but the cached description is not rebuilt.
        return FilterList;
    }


    /*************************************************************************************************
     * Private Attribute
     *************************************************************************************************/

    /**
     * Diese Liste enthaelt alle erlaubten Dateierweiterungen.<br/>
     * Der Vector enthaelt <b>Strings</b> wie:<br>
     * *.jdb<br>
     * *.itd
     *
     */
    private Vector FilterList=null;


    /**
     * Diese Liste enthaelt Strings als Beschreibung der entsprechenden 
     * Dateitypen (siehe Extensionliste).<br/>
     * Zu jeder Extension wird ein Eintrag erstellt.
     *
     */
    private Vector DescriptionList=null;

    /**
     * Diese Variable repraesentiert den String der in der Beschreibung
     * des File-Filters stehen soll. Wie beispielsweise "Jobs" (*.jdb)
     */
    private String szTypeDescription=null;

    /**
     * Diese Variable repraesentiert den String der in der Beschreibung
     * des File-Filters stehen soll. Wie beispielsweise "Jobs (*.jdb)"
     */
    private String szFullDescription=null;

    /**
     * Flag zum Bestimmen, ob in der Beschreibung des Dateityps der
     * File-Erweiterungen enthalten sind, oder nicht
     */
    private boolean bUseExtensionsInDescription=true;

}
