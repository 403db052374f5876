package pritenix.tools.html.converter;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pritenix.tools.file.FileTools;

/**
 * Verwandelt HTML-Dateien so um, dass sie sowohl
 * mit Netscape als auch mit Internet Explorer funktionieren.
 *
 */
public class PritenixHtmlConverter extends JFrame implements ActionListener {
    // Versionsnummer, erscheint im Fenstertitel
    public static final String CONVERTER_VERSION = "V1.2.1";

    /**
     *  Die main-Methode.
     *
     *  Ueber den Parameter aszArgs koennen sowohl die Verzeichnisse, als auch der Java-Plugin-Modus
     *  uebergeben werden.
     *
     *  Ist der 4. Parameter "cli", startet das Programm ohne Oberflaeche.
     *
     *  1. Parameter aszArgs[0] : String: Input-Verzeichnis distpdf
     *  2. Parameter aszArgs[1] : String: Output-Verzeichnis temp\httpetc
     *  3. Parameter aszArgs[2] : String: Java-Plugin-Modus: 1.3.1 oder 1.4.0 oder -> Default
     *  4. Parameter aszArgs[3] : String: "cli"
     *  5. Parameter aszArgs[4] : String: "local" (lokaler Modus) oder nicht
     *
     *  Gibt keine Parameter ueber die Kommandozeile mit, muss er ueber das Programm eingestellt werden.
     */
    public static void main(String [] aszArgs)
    {
        // The frame and its fields are built even in command-line mode, because Convert reads the
        // source, target and JDK choice from the text fields and the combo box.
        PritenixHtmlConverter PtHtmlConv = new PritenixHtmlConverter("Html Converter " +
                                                                           CONVERTER_VERSION,
                                                                           aszArgs);


        PtHtmlConv.setLocation(50,50);


        // bProgramWithGUI is false only when the fourth argument is exactly "cli".
        if ( PtHtmlConv.bProgramWithGUI )
        {
            PtHtmlConv.setVisible(true);
        }
        else
        {
            System.out.println("Html Converter " + CONVERTER_VERSION + " started.");
            // Convert does the whole run synchronously and reports its own errors on the console
            // in this mode.
            if ( PtHtmlConv.Convert() )
            {
                System.out.println("Process finished successfully.");
            }
            else
            {
                System.out.println("Process Error.");
            }
            // The exit status is 0 whether or not the conversion succeeded.
            System.exit(0);
        }

    }

    public PritenixHtmlConverter(String szTitle,
                                    String [] aszArgs)
                                    throws NullPointerException
    {
        super(szTitle);

        Init(aszArgs);

    }

    /**
     *  actionPerformed in die Events der Buttons
     */
    public void actionPerformed(ActionEvent Evt)
    {
        // The Convert button has no explicit action command, so its label "Convert" is what
        // arrives here. The other two commands must match the strings set in CreateMainPanel,
        // including the spelling "ScanTagret".
        String szLabel = Evt.getActionCommand();

        if (szLabel.equals("Convert"))
        {
            // This runs on the event thread, so the window does not respond until every file is
            // done.
            boolean bWasProzessOk = Convert();

            // On failure Convert has already shown its error, so only success gets a message. The
            // list is cleared afterwards in both cases, because Convert only appends to it and a
            // second press would otherwise process the old files again.
            if (bWasProzessOk)
            {
                String szMessage = "Process finished successfully.";
                JOptionPane.showMessageDialog(this, szMessage, "Information", JOptionPane.INFORMATION_MESSAGE);
            }

            // loeschen der Liste nach Bearbeitung
            FileList.clear();
        }
        else
        if (szLabel.equals("ScanSource"))
        {
            StartJFileChooserSource();
        }
        else
        if (szLabel.equals("ScanTagret"))
        {
            StartJFileChooserTarget();
        }
    }

    /**
     *  Liefert das Ergebnis der ausgewaehlten Version.
     *
     *  @return  Index der ausgewaehlten Version
     */
    public int GetSelectedJavaVersion()
    {
        // Index 0 is JDK 1.3.1, 1 is JDK 1.4.0 and 2 is the default, following the order of the
        // combo values in Init.
        return ComboBoxJavaVersionSelect.getSelectedIndex();
    }

    /**
     *  Belegt die Attribute mit den Werten bzw. setzt sie zusammen.
     */
    private void Init(String [] aszArgs)
    {
        // Arguments are positional, and missing ones fall back to fixed defaults. GUI mode stays
        // on unless the fourth argument turns it off.
        bProgramWithGUI = true;

        if ( aszArgs.length >= 1 )
        {
            szSourceTextfield = aszArgs[0];
        }
        else
        {
            szSourceTextfield = "l:\\html_codebase";
        }

        if ( aszArgs.length >= 2 )
        {
            szTargetTextfield = aszArgs[1];
        }
        else
        {
            szTargetTextfield = "c:\\html_temp\\http";
        }

        String [] szComboBoxValues =
        {
            "JDK 1.3.1", "JDK 1.4.0", "DEFAULT JDK"
        };

        ComboBoxJavaVersionSelect = new JComboBox(szComboBoxValues);

        if ( aszArgs.length >= 3 )
        {
            // Any third argument other than exactly "1.3.1" or "1.4.0" selects index 2, the
            // default entry.
            if ( aszArgs[2].equals("1.3.1") )
            {
                ComboBoxJavaVersionSelect.setSelectedIndex(0);
            }
            else
            if ( aszArgs[2].equals("1.4.0") )
            {
                ComboBoxJavaVersionSelect.setSelectedIndex(1);
            }
            else
            {
                ComboBoxJavaVersionSelect.setSelectedIndex(2);
            }
        }
        else
        {
            ComboBoxJavaVersionSelect.setSelectedIndex(2);
        }

        if ( aszArgs.length    >= 4 &&
           ( aszArgs[3].equals("cli") ) )
        {
            bProgramWithGUI = false;
        }

        if ( aszArgs.length >= 5 )
        {
            // Only the exact, case-sensitive text "local" switches local mode on.
            if ( aszArgs[4].equals("local") )
            {
                bLocalMode = true;    //Netscape, Applet mit Ressourcen auf lokalem Rechner
            }
            else
            {
                bLocalMode = false;    //Netscape, Applet mit Ressourcen von http-Rechner
            }
        }
        else
        {
            bLocalMode = false;    //Default False, Berechnung ueber http
        }

        GridBagLayout MasterLayout = new GridBagLayout();    // Layout der Fensters
        setSize(450, 200);
        setResizable(true);                                  // Veraenderbar

        Container Pane = getContentPane();
        Pane.setLayout(MasterLayout);

        // This changes the default locale of the whole JVM. It is set before the main panel and
        // the file chooser are created.
        Locale.setDefault(Locale.ENGLISH);

        JPanel MainPanel = CreateMainPanel();


        GridBagConstraints GbConstraints = MakeGridBagConstraints(0, 0, 1, 1);
        GbConstraints.insets     = new Insets(5, 20, 5, 20);
        GbConstraints.weightx    = 100;
        GbConstraints.weighty    = 100;
        GbConstraints.fill       = GridBagConstraints.BOTH;
        MasterLayout.setConstraints(MainPanel, GbConstraints);
        Pane.add(MainPanel);

        // Closing the window ends the JVM with status 0.
        addWindowListener(new WindowClosingAdapter());

        // Erzeugen des JFileChoosers
        Chooser = new JFileChooser("");
    }

    /**
     *  Startet einen JFileChooser fuer das Laden-Sourceverzeichnis
     */
    private void StartJFileChooserSource()
    {
        /// Auswahl von Dateien und Verzeichnissen
        Chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

        /// Festlegung welches Verzeichnis angezeigt werden soll
        Chooser.setCurrentDirectory(new File(TextfieldLoad.getText()));

        // The chooser is shared between source and target, so its selection mode and start
        // directory are set again before each use.
        int nAction = Chooser.showOpenDialog(this);      //Filechooser wird gestartet

        /// User hat File ausgewaehlt
        if (nAction ==  JFileChooser.APPROVE_OPTION)
        {
            File FileObject = Chooser.getSelectedFile();
            // The source may be a single file or a directory.
            TextfieldLoad.setText(FileObject.getPath()); //Anzeige des PfadNamen in TextField
        }
    }

    /**
     *  Startet einen JFileChooser fuer das Speicher-Tagertverzeichnis
     */
    private void StartJFileChooserTarget()
    {
        /// Auswahl nur von Verzeichnissen
        Chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        /// Festlegung welches Verzeichnis angezeigt werden soll
        Chooser.setCurrentDirectory(new File(TextfieldSave.getText()));
        int nAction = Chooser.showSaveDialog(this);      //Filechooser wird gestartet

        /// User hat Verzeichnis ausgewaehlt
        if (nAction ==  JFileChooser.APPROVE_OPTION)
        {
            File FileObject = Chooser.getSelectedFile();
            TextfieldSave.setText(FileObject.getPath());
        }
    }

    /**
     *  Belegt die Attribute mit passenden Werten aus dem
     *  TextfieldLoad-Feld
     */
    private void FindSourceTextfieldElements()
                                              throws IllegalArgumentException
    {
        // Instanz von File aus dem Lade-Feld
        FileValueLoad = new File(TextfieldLoad.getText());

        // Fehler wenn File oder Verzeichnis nicht vorhanden
        if (! FileValueLoad.exists())
        {
            // The exception has no message; Convert catches it and shows its own text.
            throw new IllegalArgumentException();
        }

        // Testet ob sich im Feld ein File oder keins befindet
        bIsFile = FileValueLoad.isFile();

        // Wenn Feld & File dann Name des Verzeichnisses des Files
        if (bIsFile)
        {
            // For a single file its parent directory is the base. Example: c:\src\a.htm gives
            // c:\src, length 6, and the later substring(6) keeps \a.htm.
            szDirectoryLoad = FileValueLoad.getParent();
        }
        else // Verzeichnis
        {
            szDirectoryLoad = FileValueLoad.getPath();
        }

        // Laenge des Verzeichnisnames des Source Verzeichnis
        nLengthOfLoadDirectory = szDirectoryLoad.length();
    }

    /**
     *  Belegt die Attribute mit passenden Werten aus dem
     *  TextfieldSave-Feld
     */
    private void FindTargetTextfieldElements()
    {
        // Instanz File im Save Feld
        File FileValueSave = new File(TextfieldSave.getText());

        // Verzeichnis des Save-Verzeichnis
        szDirectorySave = FileValueSave.getPath();
    }

    /**
     *  Rekursives Verzeichnis-Durchsuchen.
     *  Direktes Konvertieren der internen Datenstrukturen,
     *  temporaeres Speichern in StringBufferValue.
     */
    private boolean Convert()
    {
        // Ergebnis der Verarbeitung
        boolean bAllFinished = true;

        // Programm Startet bei 1. Datei
        // Der Abbruch bei Fehlern wird mit Exceptions geloest
        try
        {
            /// 1. Test
            if ( TextfieldLoad.getText().equals( TextfieldSave.getText() ) )
            {

                // Only the raw texts of the two fields are compared, not the directories they
                // resolve to.
                if ( bProgramWithGUI )
                {
                    String szErrorMessage = "HtmlConverter: Load and save directory are identical!";
                    JOptionPane.showMessageDialog(this, szErrorMessage,"Error", JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    System.out.println("HtmlConverter: Load and save directory are identical!");
                }

                bAllFinished = false;
                // Each throw in this method only jumps to the catch at the end, which stops
                // the run; bAllFinished is set false first.
                throw new Exception();
            }

            /// 2. Test
            /// Das Lade Textfeld zerlegen, Gibt IllegalArgumentException wenn File nicht existiert
            /// bzw. Lade Verzeichnis nicht existiert.
            try
            {
                FindSourceTextfieldElements();
            }
            catch (IllegalArgumentException Exc)
            {
                if ( bProgramWithGUI )
                {
                    String szErrorMessage = "Choosen source file or source directory doesn't exist!";
                    JOptionPane.showMessageDialog(this, szErrorMessage,"Error", JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    System.out.println("Choosen source file or source directory doesn't exist!");
                }

                bAllFinished = false;
                throw new Exception();
            }

            /// Save Verzeichnis zerlegen
            FindTargetTextfieldElements();

            // Zielverzeichnis anlegen, falls es noch nicht existiert
            new File(szDirectorySave).mkdirs();

            /// Traversieren der Directory-Struktur
            /// Wenn File.bIsFile()
            if (bIsFile)
            {
                // With a single file as source, only that file is processed and no target
                // subdirectories are created.
                FileList.add(FileValueLoad);
            }
            else    // Verzeichnis
            {
                // MakeList creates the matching target subdirectories before any file is written
                // into them.
                MakeList(FileValueLoad);
            }

            // Traversieren der Liste
            for (int nIndex = 0; nIndex < FileList.size(); nIndex++)    //nIndex soll nur kleiner FileListsize werden
            {
                // pfad u. Dateiname der konvertierten Datei
                String szFileName = "";

                // nur ein File
                FileOfList = (File) FileList.get(nIndex);              //FileObject refernziert auf FileList

                // The load-directory prefix is cut off, so the relative part starts with a
                // separator. Example: with base c:\src, the file c:\src\sub\a.htm gives
                // \sub\a.htm. Only names ending in .htm (any case) are converted; everything else,
                // including .html, is copied unchanged.
                String szFileOfListPathName =  FileOfList.getPath();   //pfadName der Files

                // Laenge der pfadNamen die abgeschnitten werden
                // und anschliessen hinter Save-Verzeichnis gehaengt werden
                // (mit Anfangsbackslash)
                szFileName = szFileOfListPathName.substring(nLengthOfLoadDirectory);

                // Concatenated mit dem Savedirectory
                szPathSave = szDirectorySave + File.separator + szFileName;
                //File.separator -> Verzeichnistrenner des Systems

                if ( szFileOfListPathName.toLowerCase().endsWith(".htm") )
                {
                    // Laden
                    if (! Load())
                    {
                        // Load has already reported the error.
                        bAllFinished = false; //Nach Error die loop directly beenden
                        throw new Exception();
                    }

                    /*  Bearbeitung des HTML-Files
                     *
                     *  Aufruf InitParam(nJDKVersion, Inhalt, bLocalMode) erzeugt den konvertierten Inhalt
                     */

                    nJDKVersion = ComboBoxJavaVersionSelect.getSelectedIndex(); //ComboBoxJavaVersionSelect enthaelt Index von JavaPluginVersion

                    // Erzeugt StringBufferTarget
                    try
                    {
                        // The whole file text is handed over, and the combo index (0, 1 or 2)
                        // becomes the JDK version. The returned buffer replaces the loaded text,
                        // and Save writes that buffer.
                        InitParam InitParamObject = new InitParam(nJDKVersion, StringBufferValue.toString(), bLocalMode);
                        StringBufferValue = InitParamObject.GetStringBufferTarget();    //Zuweisung von StringBufferTarget
                    }
                    catch (Exception Exc)
                    {
                        if ( bProgramWithGUI )
                        {
                            // If the exception has no message, the text "null" is appended.
                            String szErrorMessage = "Error in file " + FileOfList.toString() + "\n"
                                                      + Exc.getMessage();
                            JOptionPane.showMessageDialog(this, szErrorMessage,"Error", JOptionPane.ERROR_MESSAGE);
                        }
                        else
                        {
                            System.out.println( "Error in file " + FileOfList.toString() + "\n"
                                                + Exc.getMessage() );
                        }

                        bAllFinished = false;
                        throw new Exception();
                    }

                    // Speichern
                    if (! Save())
                    {
                        bAllFinished = false; //Nach Error die loop directly beenden
                        throw new Exception();
                    }
                }
                else    // Dieses File ist ein non Html-file (z.B. ein Bild), das einfach kopiert werden muss
                {
                    try
                    {
                        // The file is copied under the same relative path below the target
                        // directory.
                        FileTools.copyFile( szFileOfListPathName, szPathSave );
                    }
                    catch (Exception Exc)
                    {
                        if ( bProgramWithGUI )
                        {
                            String szErrorMessage = "HtmlConverter: error while copying non-html file!\n" + Exc;
                            JOptionPane.showMessageDialog(this, szErrorMessage,"Error", JOptionPane.ERROR_MESSAGE);
                        }
                        else
                        {
                            System.out.println("HtmlConverter: error while copying non-html file!\n" + Exc);
                        }

                        bAllFinished = false;
                        throw new Exception();
                    }
                }
            }
        }
        catch (Exception Exc)
        {
            bAllFinished = false;
        }

        // False if any step failed. Files handled before the failure stay written in the target.
        return bAllFinished;
    }

    /**
     *  Einlesen eines Quellfiles
     */
    private boolean Load()
    {
        boolean bAllFinished = true;
        boolean bContinue    = true;
        // A new buffer per file, so no text from the previous file remains.
        StringBufferValue    = new StringBuffer();

        try
        {
            // FileReader decodes with the platform default charset. Characters are appended one at
            // a time until read() returns -1, and line ends are kept as they are.
            BufferedReader BufferedInputStream = new BufferedReader( new FileReader(FileOfList) );

            // Einlesen in einem StringBuffer
            while (bContinue)
            {
                // ein Zeichen lesen
                int nInputCharacter = BufferedInputStream.read();

                // Abfrage wann es sich nicht mehr um ein Zeichen mehr handelt
                if (nInputCharacter == -1)
                {
                    bContinue = false;
                }
                else
                {
                    StringBufferValue.append( (char) nInputCharacter );
                }
            }

            BufferedInputStream.close();

        }
        catch (Exception Event)
        {
            if ( bProgramWithGUI )
            {
                String szErrorMessage = "error during loading!\n" + Event;
                JOptionPane.showMessageDialog(this, szErrorMessage,"Error", JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                System.out.println("error during loading!\n" + Event);
            }

            // The caller stops the whole run when this returns false.
            bAllFinished = false;
        }

        return bAllFinished;
    }

    /**
     *  Ausgeben der StringBufferTarget
     */
    private boolean Save()
    {
        boolean bAllFinished = true;

        try
        {
            // BufferedWriter fuer eine effiziente Ausgabe von Zeichen
            BufferedWriter BufferedOutputStream = new BufferedWriter( new FileWriter( new File(szPathSave) ) );

            // FileWriter replaces any existing target file and encodes with the platform default
            // charset.
            int nI = 0;    // Zaehler
            int cCharacter;

            // StringBufferValue bearbeiten bzw. durchgehen und schreiben
            while (nI < StringBufferValue.length())    //StringBuffervalue: vom Source-File
            {
                // Ein Zeichen einlesen
                cCharacter = StringBufferValue.charAt(nI);
                // Ausgeben des Zeichens
                BufferedOutputStream.write(cCharacter);
                nI++;
            }

            // close() flushes the BufferedWriter; without it the end of the file could be missing.
            BufferedOutputStream.close();

        }
        catch (IOException Event)
        {
            if ( bProgramWithGUI )
            {
                String szErrorMessage = "Error during saving!\n" + Event;
                JOptionPane.showMessageDialog(this, szErrorMessage,"Error", JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                System.out.println("Error during saving!\n" + Event);
            }

            bAllFinished = false;
        }

        return bAllFinished;
    }

    /**
     *  Erzeugt die Files-List mit allen File-Objekten.
     *  Es wird ein Objekt FileFilterClass benoetigt, dass ein
     *  Filteren der Verzeichnis-Directory ermoeglicht.
     *  Fuer jedes Unterverzeichnis wird das Zielverzeichnis angelegt.
     *
     *   params Verzeichnis  // Dir
     */
    private void MakeList(File Dir)
    {
        /// File-Filter Klasse
        File[] aEntries = Dir.listFiles(new  FileFilterClass());

        /// In aEntries alle gefilterten Files bzw. Directories
        for (int nListcounter = 0; nListcounter < aEntries.length; nListcounter++)
        {
            // Walks depth first. Each subdirectory gets its mirror under the target before its
            // contents are listed. Example: c:\src\sub with base c:\src and target d:\out gives
            // d:\out\sub. Files are added in listing order.
            if (aEntries[nListcounter].isDirectory())
            {
                // Abschneiden des DateiNamen
                String szPathName = aEntries[nListcounter].getPath();

                // Neues Verzeichnis wird der Laenge des Sourcenpfadnames zugeschnitten
                String szFileName = szPathName.substring(nLengthOfLoadDirectory);

                // Neues Verzeichnis ist zusammengesetzt aus SaveTextfield + neuem Zeichensatz
                File MakeSaveDirectory = new File(szDirectorySave + szFileName);

                // Erzeugt die konkret im Code notierte Verzeichnis-Hierarchie
                MakeSaveDirectory.mkdirs();

                // Start mit neuem Verzeichnis
                MakeList(aEntries[nListcounter]);
            }
            else /// wenn eine Datei
            {
                /// Datei der Liste hinzufuegen
                FileList.add(aEntries[nListcounter]);
            } // endif
        } // endfor
    }

    /**
     *  Erzeugt das Top Panel mit allen Elementen
     *  im GridBagLayout
     */
    private JPanel CreateMainPanel()
    {
        // Grid layout: column 0 holds the labels and text fields in rows 0 to 3, column 1 the two
        // "..." buttons in rows 1 and 3, and column 2 the version label, the combo box and the
        // Convert button in rows 0, 1 and 3.
        GridBagLayout PanelLayout = new GridBagLayout();
        JPanel MainPanel = new JPanel(PanelLayout);

        // Erzeugung der Templates
        // Version
        JLabel LabelVersion = new JLabel("JDK version:");
        LabelVersion.setForeground(Color.black);
        GridBagConstraints GbConstraints  = MakeGridBagConstraints(2, 0, 1, 1);
        GbConstraints.insets              = new Insets(1, 5, 10, 1);
        GbConstraints.weightx             = 0;
        GbConstraints.weighty             = 0;
        GbConstraints.anchor              = GridBagConstraints.WEST;
        GbConstraints.fill                = GridBagConstraints.NONE;
        PanelLayout.setConstraints(LabelVersion, GbConstraints);


        // Eingabevorlage der Laden Sourcefiles
        JLabel LabelFileInput = new JLabel("Source file or source directory path:");
        LabelFileInput.setForeground(Color.black);
        GbConstraints = MakeGridBagConstraints(0, 0, 1, 1);
        GbConstraints.insets              = new Insets(1, 1, 10, 1);
        GbConstraints.weightx             = 0;
        GbConstraints.weighty             = 0;
        GbConstraints.anchor              = GridBagConstraints.WEST;
        GbConstraints.fill                = GridBagConstraints.NONE;
        PanelLayout.setConstraints(LabelFileInput, GbConstraints);

        // Ausgabevorlage fuer konvertierte Targetfiles
        JLabel LabelFileOutput = new JLabel("Target directory path:");
        LabelFileOutput.setForeground(Color.black);
        GbConstraints = MakeGridBagConstraints(0, 2, 1, 1);
        GbConstraints.insets             = new Insets(20, 1, 10, 1);
        GbConstraints.weightx            = 0;
        GbConstraints.weighty            = 0;
        GbConstraints.anchor             = GridBagConstraints.WEST;
        GbConstraints.fill               = GridBagConstraints.NONE;
        PanelLayout.setConstraints(LabelFileOutput, GbConstraints);

        /**
         *  TextFields
         */
        // Oberes TexfieldLoad bekommt das Source-Verzeichnis aus den Parametern bzw. den Default
        TextfieldLoad = new JTextField(szSourceTextfield);
        GbConstraints = MakeGridBagConstraints(0, 1, 1, 1);
        GbConstraints.insets       = new Insets(1, 1, 1, 1);
        // weightx 1 lets the text fields take all extra width; the other cells have weight 0.
        GbConstraints.weightx      = 1;
        GbConstraints.weighty      = 0;
        GbConstraints.fill         = GridBagConstraints.BOTH;
        PanelLayout.setConstraints(TextfieldLoad, GbConstraints);

        TextfieldSave = new JTextField(szTargetTextfield);
        GbConstraints = MakeGridBagConstraints(0, 3, 1, 1);
        GbConstraints.insets   = new Insets(1, 1, 1, 1);
        GbConstraints.weightx  = 1;
        GbConstraints.weighty  = 0;
        GbConstraints.fill     = GridBagConstraints.BOTH;
        PanelLayout.setConstraints(TextfieldSave, GbConstraints);

        /**
         *  Button
         */
        JButton ButtonConvert = new JButton("Convert");
        GbConstraints = MakeGridBagConstraints(2, 3, 1, 1);
        GbConstraints.insets   = new Insets(1, 5, 1, 1);
        GbConstraints.weightx  = 0;
        GbConstraints.weighty  = 0;
        GbConstraints.fill     = GridBagConstraints.BOTH;
        PanelLayout.setConstraints(ButtonConvert, GbConstraints);

        JButton ButtonSearchInput = new JButton("...");
        GbConstraints = MakeGridBagConstraints(1, 1, 1, 1);
        GbConstraints.insets   = new Insets(1, 1, 1, 1);
        GbConstraints.weightx  = 0;
        GbConstraints.weighty  = 0;
        GbConstraints.fill     = GridBagConstraints.NONE;
        GbConstraints.anchor   = GridBagConstraints.WEST;
        PanelLayout.setConstraints(ButtonSearchInput, GbConstraints);

        JButton ButtonSearchOutput = new JButton("...");
        GbConstraints = MakeGridBagConstraints(1, 3, 1, 1);
        GbConstraints.insets  = new Insets(1, 1, 1, 1);
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.fill    = GridBagConstraints.NONE;
        GbConstraints.anchor  = GridBagConstraints.WEST;
        PanelLayout.setConstraints(ButtonSearchOutput, GbConstraints);

        /**
         *  ComboBox
         */
        GbConstraints = MakeGridBagConstraints(2, 1, 1, 1);
        GbConstraints.insets   = new Insets(1, 5, 1, 1);
        GbConstraints.weightx  = 0;
        GbConstraints.weighty  = 0;
        GbConstraints.fill     = GridBagConstraints.BOTH;
        // The combo box must already exist here; Init creates it before calling this method.
        PanelLayout.setConstraints(ComboBoxJavaVersionSelect, GbConstraints);

        /**
         *  Listener einhaengen,
         *  Elemente hinzufuegen
         */
        ButtonConvert.addActionListener(this);
        ButtonSearchInput.addActionListener(this);
        ButtonSearchOutput.addActionListener(this);
        // These commands must match the strings tested in actionPerformed exactly.
        ButtonSearchInput.setActionCommand("ScanSource");
        ButtonSearchOutput.setActionCommand("ScanTagret");

        MainPanel.add(LabelVersion);
        MainPanel.add(LabelFileInput);
        MainPanel.add(LabelFileOutput);
        MainPanel.add(TextfieldLoad);
        MainPanel.add(TextfieldSave);
        MainPanel.add(ComboBoxJavaVersionSelect);
        MainPanel.add(ButtonConvert);
        MainPanel.add(ButtonSearchInput);
        MainPanel.add(ButtonSearchOutput);

        return MainPanel;
    }

    /**
     *  Es wird ein GridBagConstraint-Objekt erzeugt,
     */
    private GridBagConstraints MakeGridBagConstraints(int nPositionX,
                                                      int nPositionY,
                                                      int nWidth,
                                                      int nHeight)
    {
        // GridBagConstraints erzeugt
        GridBagConstraints GbConstraints = new GridBagConstraints();

        GbConstraints.gridx      = nPositionX;
        GbConstraints.gridy      = nPositionY;
        GbConstraints.gridwidth  = nWidth;
        GbConstraints.gridheight = nHeight;

        return GbConstraints;
    }

    /// Inhalt der aktuell bearbeiteten Datei
    private StringBuffer StringBufferValue;

    /// Ein Eintrag im FileList-Objekt ist eine Datei
    private LinkedList FileList                = new LinkedList();

    /// Bearbeitende Filename
    private JTextField TextfieldLoad;
    private JTextField TextfieldSave;

    /// ComboBox
    private JComboBox ComboBoxJavaVersionSelect;

    /// Version fuer JDK 1.3.1 o. JDK 1.4.0
    private int nJDKVersion = 0;

    /**
     * Convert, Load and Save pass the current file, target path and text to each other through
     * these fields, so they must run in that order for each file.
     */
    private File FileValueLoad;
    private File FileOfList;
    private String szDirectoryLoad   = ""; // Verzeichnis fuer File Objekt
    private String szDirectorySave   = ""; // Verzeichnis des SaveTextfields
    private String szPathSave        = ""; // Verzeichnis zum Speichern
    /**
     * Set by FindSourceTextfieldElements; both Convert and MakeList cut this many characters off
     * each source path.
     */
    private int nLengthOfLoadDirectory    = 0;     // Laenge des Verzeichnisses des Lade Textfield
    private boolean bIsFile          = true;   // Boolean ob ein File vorliegt

    private String szSourceTextfield; // String des Lade Felds
    private String szTargetTextfield; // String des Save Felds

    private JFileChooser Chooser; // JFileChooser-Instanz

    private boolean bProgramWithGUI;

    private boolean bLocalMode = false; // Kennung ob es sich um einen lokalen Zugfiff handelt
}
