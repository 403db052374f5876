/*
 * Swing installer window that unpacks a ZIP archive into a chosen directory. main reads the target
 * path and archive name. The constructor picks the interface language from the default locale,
 * loads texts through LanguageManager and lays out the language choice, directory field, install
 * button and progress bar. Pressing the button records the chosen language and starts run on a new
 * thread. run extracts the entries, advances the progress bar once per entry, shows a success or
 * error dialog and then ends the process. Closing the window also exits.
 */
package pritenix.tools.general;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.EtchedBorder;

import pritenix.tools.language.LanguageManager;
import pritenix.tools.language.TextResourceFile;

public class InstallShield
    extends JFrame 
    implements  ActionListener, 
                ListCellRenderer,
                Runnable
{
    /**
     * Order matches the entries added to LanguageChoice, German first and English second, so the
     * selected combo index maps directly to a code here.
     */
    private final String[]  aszLanguageCodes = { "de", "en" };
    
    // ------------------------------------------------------------------------
    private String          szZipFileName;
    /**
     * Two-letter language code, set first from the locale and later from the combo box. run uses
     * it to select and rename language-specific files.
     */
    private String          szLangCode;
    
    private JComboBox       LanguageChoice;
    private JProgressBar    InstallProgress;
    private JTextField      InstallDir;
    
    private LanguageManager LangText;
    
    /**
     *  main routine
     *
     *  @param  aszArgs - array of strings, expected are
     *                      1st - path where to install data
     *                      2nd - name of the zip-file
     */
    public static void main(String[] aszArgs)
    {
        // Defaults used when arguments are missing: a first argument replaces the install path and
        // a second the archive name.
        String  szPath = "c:\\temp";
        String  szZipFile = "install.zip";
        
        if(aszArgs.length >= 1)
        {
            szPath = aszArgs[0];
        }
        
        if( aszArgs.length >= 2 )
        {
            szZipFile = aszArgs[1];
        }
        
        try
        {
            new InstallShield(szPath, szZipFile);
        }
        catch(Exception Exc)
        {
            System.err.println("InstallShield: can't create Dialog.");
            System.err.println(Exc);    
        }
    }
        
    /**
     * Closing the window ends the whole JVM, also while an extraction thread is running.
     */
    protected void  processWindowEvent(WindowEvent Evt)
    {
        if(Evt.getID() == WindowEvent.WINDOW_CLOSING)
        {
            System.out.println("Window closed");
            System.exit(0);
        }
        else
        {
            super.processWindowEvent(Evt);
        }
    }
    
    public void run()
    {
        // Runs on the thread started by actionPerformed. It reads szLangCode and the directory
        // field text as they are at that time.
        ZipFile             TestFile = null;
        String              szFileName;
        Enumeration         Elements;
        ZipEntry            SingleEntry;
        String              szDir, szFile;
        boolean             bExtract;
        boolean             bFailed = false;
        
        try
        {
            TestFile = new ZipFile(szZipFileName);
            
            // Maximum einstellen
            Elements = TestFile.entries();
            // The progress maximum becomes the number of entries, replacing the placeholder range
            // set in the constructor. Every entry, whether extracted, skipped or failed, advances
            // the bar by one.
            InstallProgress.setMaximum(TestFile.size());
            InstallProgress.setValue(0);

            while(Elements.hasMoreElements())
            {
                // Namen der Datei holen
                szFileName = Elements.nextElement().toString();
                
                try
                {
                    // Datei als ZipEntry-Objekt holen
                    SingleEntry = TestFile.getEntry(szFileName);
                    
                    // Recreate directories which are stored in the
                    // zip-archive
                    
                    // UNIX-Directories
                    // Verzeichnis und Dateiname extrahieren
                    szDir = szFileName.substring(0, szFileName.lastIndexOf("/") + 1);
                    // Splits at the last slash: "docs/_enhelp.html" gives the directory "docs/"
                    // and the file "_enhelp.html". A name without a slash gives an empty directory
                    // part.
                    szFile = szFileName.substring(szFileName.lastIndexOf("/") + 1, szFileName.length());
                    bExtract = false;
                                        
                    // Directories are always kept. A file starting with an underscore and the
                    // current code loses those three characters, so "docs/_enhelp.html" installs
                    // as "docs/help.html" when the code is "en". Other underscore files are
                    // skipped, and everything else is kept.
                    if(SingleEntry.isDirectory() == true)
                    {
                        // ist ein Verzeichnis, erzeugen
                        bExtract = true;
                    }
                    else
                    {
                        // spezielle Dateien extrahieren
                        if(szFile.startsWith("_" + szLangCode) == true)
                        {
                            // "_en" Dateien haben einen geänderten Namen.
                            // Der Sprach-Praefix wird weggelassen.
                            szFileName =  szDir + szFile.substring(3, szFile.length());
                            bExtract = true;
                        }
                        else if(szFile.startsWith("_") == true)
                        {
                            // diese Dateien sollen nicht installiert werden.
                            bExtract = false;
                        }
                        else
                        {
                            bExtract = true;
                        }                        
                    }
                    
                    // wurde die Datei fuer die Installation ausgewaehlt?
                    if(bExtract == false)
                    {
                        // Skipped entries leave through an exception whose message the catch below
                        // recognises, so they advance the progress bar without marking the run as
                        // failed.
                        throw( new Exception("invalid language file.") );
                    }
                    
                    // Zu installierende Datei ermitteln                    
                    File TargetDir = new File(InstallDir.getText());
                    // Wurde noch kein Verzeichnis erzeugt dann erzeugen.
                    if(TargetDir.exists() == false)
                    {
                        TargetDir.mkdirs();
                    }

                    // The target path joins the directory field text with the possibly renamed
                    // entry name, and forward slashes become the platform separator.
                    String szExtractFile = InstallDir.getText() +
                                           File.separator +
                                           szFileName;
                    // System-Directory-Trenner setzen
                    szExtractFile = szExtractFile.replace('/', File.separatorChar);
                    // Resolves both paths canonically and refuses any entry whose target would lie
                    // outside the install directory, such as a name containing "../". Such entries
                    // count as failures.
                    if(new File(szExtractFile).getCanonicalFile().toPath().startsWith(
                           TargetDir.getCanonicalFile().toPath()) == false)
                    {
                        throw( new Exception("invalid path.") );
                    }
                    
                    // Directories are created here and then leave through the "Directory"
                    // exception, which the catch treats like a skip rather than a failure.
                    if(SingleEntry.isDirectory() == true)
                    {
                        File OutDir = new File(szExtractFile);
                        OutDir.mkdirs();
                        
                        throw( new Exception("Directory") );   
                    }
                    
                    //Datei   extrahieren
                    InputStream InFile = TestFile.getInputStream(SingleEntry);
                    //Puffer erzeugen
                    byte[] abTemp = new byte[InFile.available()];
                    
                    //alle Bytes einlesen
                    int nOffset = 0;
                    
                    // Reads repeatedly until the buffer, sized from available(), is full, since
                    // one read may return fewer bytes than requested.
                    do
                    {
                        nOffset += InFile.read(abTemp,nOffset,
                                               (abTemp.length-nOffset));
                    }
                    while(nOffset < abTemp.length);
                    InFile.close();
                    
                    //Datei erzeugen
                    File OutFile = new File(szExtractFile);
                    // Wenn es ein Verzeichnis ist, erzeugen
                    if(OutFile.isDirectory() == true) 
                    {
                        OutFile.mkdirs();
                    }
                    // Erzeugen bzw. Loeschen und neu erzeugen
                    if( (OutFile.exists() == true) &&
                        (OutFile.isDirectory() == false) )
                    {
                        OutFile.delete();
                    }
                    OutFile.createNewFile();
                    // Extrahieren
                    FileOutputStream Out = new FileOutputStream(OutFile);
                    Out.write(abTemp);
                    Out.close();
                    
                    // Wert der Progressbar hochzählen
                    InstallProgress.setValue(InstallProgress.getValue() + 1);
                }
                catch (Exception Exc)
                {
                    // Only the two sentinel messages are exempt. Any other exception, including
                    // "invalid path." and I/O errors, sets bFailed, and the loop still goes on
                    // with the next entry.
                    if(("Directory".equals(Exc.getMessage()) == false) &&
                       ("invalid language file.".equals(Exc.getMessage()) == false))
                    {
                        bFailed = true;
                    }
                    // Wert der Progressbar hochzählen
                    InstallProgress.setValue(InstallProgress.getValue() + 1);
                }
            }

            // A single failed entry turns the whole run into the error dialog, even though the
            // other entries were written.
            if(bFailed == true)
            {
                throw( new Exception("extraction incomplete.") );
            }
            // Alles wurde installiert, Infodialog anzeigen
            this.getToolkit().beep();
            JOptionPane.showMessageDialog(
                            this, 
                            LangText.getText("Message Ok 1") + "\n" +
                            LangText.getText("Message Ok 2"),
                            LangText.getText("Message Ok Title"),
                            JOptionPane.INFORMATION_MESSAGE);    
        }
        catch (Exception Exc)
        {
            System.err.println("Failure!");
            System.err.println(Exc);
            
            // Fehlermeldung ausgeben
            this.getToolkit().beep();
            JOptionPane.showMessageDialog(
                            this, 
                            LangText.getText("Message Err 1") + "\n" +
                            LangText.getText("Message Err 2"),
                            LangText.getText("Message Err Title"),
                            JOptionPane.ERROR_MESSAGE);    
        }
        
        // Reached after either dialog is closed, so the process ends once extraction has been
        // reported.
        System.exit(0);        
    }
         
    /**
     *  implementation of ActionListener interface
     */
    public void actionPerformed(ActionEvent Evt)
    {
        // <ActionCommand>
        //  GO = Installation starten
        // </ActionCommand>
        
        // Knopf sperren, damit nur eine Installation laeuft
        ((Component)Evt.getSource()).setEnabled(false);
        // Sprach-Code bestimmen
        szLangCode = aszLanguageCodes[LanguageChoice.getSelectedIndex()];
        
        // Extraction runs on its own thread so the event thread stays free, and the button
        // disabled just before keeps a second click from starting another run.
        try
        {
            Thread InstallThread = new Thread(this);
            InstallThread.start();   
        }
        catch(Exception Exc)
        {
            
        }
    }

    /**
     *  implementation of ListCellRenderer interface
     */
    public Component getListCellRendererComponent(JList ListObject, 
                                                  Object SourceObj,
                                                  int nIndex,
                                                  boolean bIsSelected,
                                                  boolean bHasFocus)
    {
        // das uebergebene Objekt ist bereits ein JLabel
        return (JLabel)SourceObj;
    }

    /**
     *  constructor
     *
     *  @param  szDefaultPath - path where the dialog is initialized
     *  @param  szZipFile - name of the zip-file
     */
    InstallShield(String szDefaultPath, String szZipFile)
        throws NullPointerException
    {
        if(szDefaultPath == null)
        {
            throw(new NullPointerException("default path null."));
        }
        if(szZipFile == null)
        {
            throw(new NullPointerException("zip file path null."));
        }
        
        String  szLang;
        
        // Pfad fuer die ZIP-Datei
        szZipFileName = szZipFile;
        
        // Initialisiere das Sprachenobjekt
        szLang = Locale.getDefault().getLanguage();
        // Only German maps to itself. Every other locale falls back to English, matching the two
        // entries of aszLanguageCodes.
        if(szLang.equals("de"))
        {
            szLangCode = szLang; 
        }
        else
        {
            szLangCode = "en";
        }
            
        // The text file "lang_de.rc" or "lang_en.rc" is loaded as a resource beside this class. On
        // failure the exception is only printed and construction continues.
        try
        {
            // Language-Packages.
            String szLangFile = "lang_" + szLangCode + ".rc";
            // Dateien werden als Ressource dieser Klasse geladen
            TextResourceFile LangFile = new TextResourceFile(
                                                    getClass().getResource(szLangFile) );
            LangText = new LanguageManager(LangFile);
        }
        catch(Exception Exc)
        {
            System.out.println(Exc);
        }
        
        // Manager fuer die Aufteilung der GUI-ELemente
        GridBagLayout           MasterLayout = new GridBagLayout();
        // Parameter fuer die GUI-Elemente
        GridBagConstraints      GbConstraints = new GridBagConstraints();
        
        // Dialog-Attribute einstellen
        this.setBounds(300, 300, 400, 140);
        this.setResizable(false);
        this.getContentPane().setBackground(new Color(204, 204, 204));
        this.getContentPane().setLayout(MasterLayout);
        this.setTitle(LangText.getText("Title"));
        
        // Parameter fuer die erste Zeile setzen
        GbConstraints.gridwidth = 1;
        // Three rows in a GridBagLayout. A REMAINDER gridwidth ends a row, and weightx 1.0 lets
        // the right-hand column take the extra width while the left column keeps its natural
        // width.
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.insets = new Insets(10, 10, 0, 10);
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        // Label "Sprache"
        JLabel Header1 = new JLabel(LangText.getText("Language"));
        Header1.setForeground(Color.black);
        MasterLayout.setConstraints(Header1, GbConstraints);
        this.getContentPane().add(Header1);
        
        // Parameter fuer die erste Zeile setzen
        GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        GbConstraints.weightx = 1.0;
        // Header "Installationsverzeichnis"
        JLabel Header2 = new JLabel(LangText.getText("Directory"));
        Header2.setForeground(Color.black);
        MasterLayout.setConstraints(Header2, GbConstraints);
        this.getContentPane().add(Header2);
        
        // Parameter fuer die zweite Zeile setzen
        GbConstraints.gridwidth = 1;
        GbConstraints.weightx = 0.0;
        // From the second row on, the bottom inset is 10 as well. The same constraints object is
        // reused, but setConstraints stores a copy, so components added earlier keep their values.
        GbConstraints.insets.bottom = 10;
        
        // Sprachen-Auswahl         
        ImageIcon GermanIcon = new ImageIcon(getClass().getResource("de.gif"));
        JLabel GermanLabel = new JLabel(LangText.getText("Lang DE"), GermanIcon, 
                                        JLabel.LEFT);
        GermanLabel.setForeground(Color.black);
        ImageIcon EnglishIcon = new ImageIcon(getClass().getResource("en.gif"));
        JLabel EnglishLabel = new JLabel(LangText.getText("Lang EN"), 
                                         EnglishIcon, 
                                         JLabel.LEFT);
        EnglishLabel.setForeground(Color.black);
        // Vector mit Eintraegen erzeugen
        Vector Labels = new Vector(0, 1);
        Labels.addElement(GermanLabel);
        Labels.addElement(EnglishLabel);
        // JComboBox
        LanguageChoice = new JComboBox(Labels);
        // The window renders the combo entries itself. Every entry is already a JLabel with a flag
        // icon, so the renderer hands back the label unchanged and the icons show in the list.
        LanguageChoice.setRenderer(this);
        MasterLayout.setConstraints(LanguageChoice, GbConstraints);
        this.getContentPane().add(LanguageChoice);
        // The combo starts at index 0, German, so only the English case needs an explicit
        // selection.
        if(szLangCode.equals("en"))
        {
            LanguageChoice.setSelectedIndex(1);
        }
        
        // Parameter fuer die zweite Zeile setzen
        GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        GbConstraints.weightx = 1.0;
        // Installationsverzeichnis
        InstallDir = new JTextField(szDefaultPath);
        MasterLayout.setConstraints(InstallDir, GbConstraints);
        this.getContentPane().add(InstallDir);

        // Parameter fuer die dritte Zeile setzen
        GbConstraints.gridwidth = 1;
        GbConstraints.weightx = 0.0;
        // Installieren Knopf
        JButton InstallButton = new JButton(LangText.getText("Install"));
        InstallButton.addActionListener(this);
        InstallButton.setActionCommand("GO");
        MasterLayout.setConstraints(InstallButton, GbConstraints);
        this.getContentPane().add(InstallButton);

        // Parameter fuer die dritte Zeile setzen
        GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        GbConstraints.weightx = 1.0;
        // Progressbar
        InstallProgress = new JProgressBar(0, 5);
        InstallProgress.setStringPainted(true);
        InstallProgress.setBorder(new EtchedBorder());
        InstallProgress.setForeground(Color.blue);
        InstallProgress.setBackground(Color.white);
        MasterLayout.setConstraints(InstallProgress, GbConstraints);
        this.getContentPane().add(InstallProgress);
        
        // Shown at the end of construction. Extraction starts only when the install button is
        // pressed.
        this.setVisible(true);
    }
}
