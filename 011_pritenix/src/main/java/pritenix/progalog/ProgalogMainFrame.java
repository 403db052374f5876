package pritenix.progalog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import pritenix.dialogs.ListChoice;
import pritenix.dialogs.SearchDialog;
import pritenix.dialogs.signalmaster.SignalmasterMainDialog;
import pritenix.progalog.config.ProgalogUserLevel;
import pritenix.prorep.applets.OptionApplet;
import pritenix.signalmaster.SignalmasterInfo;
import pritenix.signalmaster.SignalmasterList;
import pritenix.signalmaster.configfiles.usrprm.UserParam;
import pritenix.signalmaster.program.MonitoringFile;
import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;
import pritenix.tools.language.LanguageManager;
import pritenix.tools.language.TextResourceFile;

/**
 * ProgalogMainFrame is the container for all used GUI elements. It implements
 * ActionListener for handling the buttons. Creating of menu and toolbar is in
 * separate methods. Furthermore ProgalogMainFrame has the reference to the
 * language class and language files and simple methods to read/write
 * monitoring files. All data from monitoring files is stored in the member
 * TableData as a vector with entries to store all parameters of each
 * monitoring file line.
 */
public class ProgalogMainFrame extends javax.swing.JFrame 
	          implements ProgalogManager, ListSelectionListener, MouseListener, 
	                     ActionListener, Runnable, WindowListener 
{
  /** Definition for comparison of channel.cfg lines */
  public final static int CHANNEL_FIELDS     = 30; 
  /** Definition for comparison of module.cfg lines */
  public final static int MODULE_FIELDS      = 38; 
  /** Definition for comparison of module.cfg lines */
  public final static int MODULE_FIELDS_MIN  = 37; 
  /** Definition for comparison of dfc.cfg type 1 lines */ 
  public final static int DFC_FIELDS_1       = 21; 
  /** Definition for comparison of dfc.cfg type 2 lines */  
  public final static int DFC_FIELDS_2       = 5; 
  /** Definition for comparison of bandpara.cfg type 1 lines */ 
  public final static int BAND_FIELDS_1      = 19; 
  /** Definition for comparison of bandpara.cfg type 2 lines */ 
  public final static int BAND_FIELDS_2      = 12; 
  /** Definition for comparison of bandpara.cfg type 3 lines */
  public final static int BAND_FIELDS_3      = 9;
  /** Definition for comparison of usrprm.cfg lines */
  public final static int USER_FIELDS      = 3;
  /** Definition for comparison of tavar.cfg lines */
  public final static int TAVAR_FIELDS     = 10;
  /** Definition for comparison of location.cfg lines */
  public final static int LOCATION_FIELDS  = 2;
  
  /** Version String for instruction set */
  public static String szInstructionSetVersion = "";
    
//-------------------------------
// members
//-------------------------------
  protected PrefsDialog              ProgalogPrefsDlg;
  /**
   * Each element is a Vector of Strings for one monitoring line. Field 0 is the comment, 1 the
   * source, 2 the repeat count, 3 the target, 5 the instruction number, 6 its parameter, 7 the
   * release and 8 the release type. Fields 9 to 26 hold six limits as value, type and text
   * triples, and field 27 holds the hysteresis. NORMAL_ROW_LENGTH (28) covers fields 0 to 27, and
   * extended instructions pad their rows to EXTENDED_ROW_LENGTH (45). Edits keep row n here, row n
   * of DataModel and entry n of ColRen together: every insert, remove and set below touches all
   * three at the same index. Access locks the object returned by getClass(), which the backup
   * thread locks too.
   */
  protected Vector                   TableData;
  /**
   * Holds row clones, each with its render type as an extra Integer last element.
   */
  protected Vector                   Clipboard;
  /**
   * The suffix for pasted comments. copyLines resets it to 2 and each paste raises it by 1.
   */
  protected int                      nNumCopies;
  // The LanguageManager instance takes control over all texts
  protected LanguageManager          Language;
  /**
   * Supplies the column headers and tooltips of the config file editors, read in
   * createConfigFileSetup.
   */
  protected LanguageManager          LangEditConfig;
  /** Reference to used UsrPrm object */
  protected UserParam                UsrPrm               = null;
  /** Reference to used TavarFile object */
  protected TavarFile                Tavar                = null;
  /**
   * The working directory at startup. The instset, temp, imacloc.cfg and versiondef.ini paths are
   * built from it.
   */
  protected String                   szCodeBase;
  /** Currently opened monitoring file (includes path) */
  protected String                   szSourceFile         = "";
  /** Default path to instruction set files */
  protected String                   szInstrSetPath       = "instset";
  /** Currently used instruction set */
  protected InstructionSet           InstrSet             = new InstructionSet();
  /** Signalmaster settings dialog */
  protected SignalmasterMainDialog   SigmaDlg;
  private SignalmasterList           SigmaList;
  /** Default path and filename of Signalmaster list file */
  protected String                   szSigmaListFile      = "";
  protected ProgalogTableMenu        TableMenu;
  protected JMenuBar                 MainMenu;
  protected ProgalogMenuJob          MainMenuJob;
  /**
   * Turns the parameter of instruction 67 into the labelled formula that updateInformation shows.
   */
  protected FormIntConverter         Formula              = new FormIntConverter();
  protected ProgalogTable            ListTable;     
  protected DefaultTableModel        DataModel;     
  protected DefaultListSelectionModel SelectModel;
  /**
   * Holds one render type per table row, in the same order as TableData: 1 for a comment row
   * (comment starts with '#'), 2 for a T_INIT release, 3 when a source is set, 0 otherwise. The
   * checks run in that order, so a comment row stays type 1 whatever its release or source. It
   * also holds the protected block size, and the editing methods leave rows with a lower index
   * unchanged.
   */
  protected ColoredRenderer          ColRen;    
  /* Thread to save current table data periodically */
  protected Thread                   SaveThread;

// constructor

/**
 * Builds the main frame with language texts, menus, toolbar, table, 
 * information panels and dialogs.
 */
  public ProgalogMainFrame () 
  {
    GridBagLayout      MasterLayout    = new GridBagLayout();
    // One layout and one constraints object serve all rows of mainPanel.
    // GridBagLayout.setConstraints stores a copy, so changing GbConstraints later does not move
    // components already placed.
    GridBagConstraints GbConstraints   = new GridBagConstraints();
    ImageIcon          ProgalogIcon    = new ImageIcon(getClass().getResource("/images/progalog/progalog.gif"));
    // frame settings
    setBounds ( 50, 50, 706, 564);
    setIconImage(ProgalogIcon.getImage());
    setResizable(true);
    addWindowListener (this);

    // frame handling
    JPanel mainPanel = new JPanel(MasterLayout);
    getContentPane().add(mainPanel);
    
    // preferences dialog
    ProgalogPrefsDlg = new PrefsDialog ();
    // progalog.cfg is read before anything else because the language code comes from it.
    ProgalogPrefsDlg.load("progalog.cfg");
    // get language setting from configuration file
    String szLanguage = ProgalogPrefsDlg.getLanguageCode();
    // The code selects the resource files, for example code "en" gives lang_en.rc.
    String szFilePostfix = "_" + szLanguage + ".rc";
    // start reading language defintion files (resource file)
    try
    {
      // Language stays null if this fails, and every later getText call depends on it.
      TextResourceFile GermanTexts = new TextResourceFile (getClass ().getResource ("/language/progalog/lang" + szFilePostfix));
      Language = new LanguageManager (GermanTexts);
      // language text resource file for simplified config file editing
      TextResourceFile GermanConfigTexts = new TextResourceFile (getClass ().getResource ("/language/progalog/lang_cfg" + szFilePostfix));
      LangEditConfig = new LanguageManager (GermanConfigTexts);
    }
    catch (Exception Exc)
    {
      System.err.println (Exc);
    }
    // try to get the current directory (progalog)
    szCodeBase = (new File ("")).getAbsolutePath ();
    // define instruction path as a subdirectory "instset"
    szInstrSetPath = szCodeBase + File.separator + "instset";
    // default path to Signalmaster list file
    szSigmaListFile = szCodeBase + File.separator + "imacloc.cfg";
    // create signalmaster dialog
    InitSigmaDialog (szLanguage);
    // evaluate user level from file
    ProgalogUserLevel UserSecurityLevel = new ProgalogUserLevel ();
    try
    {
      // Level 30 allows everything. Missing file access right 1 lowers it to 20, missing right 5
      // to 10, and right 5 wins when both are missing. A failed read gives level 10.
      UserSecurityLevel.LoadFromFile (szCodeBase + File.separator + "versiondef.ini");
      // default user level is for everything allowed
      nUserLevel = 30;
      // restricted levels depend on file access rights 1 and 5
      if (UserSecurityLevel.GetFileAccess (1) == false) nUserLevel = 20;
      if (UserSecurityLevel.GetFileAccess (5) == false) nUserLevel = 10;
    }
    catch (Exception Exc)
    {
      nUserLevel = 10;
      System.err.println (Exc);
    }
    // prepare dialogs with different language texts
    // prefs dialog title
    ProgalogPrefsDlg.setTitle (Language.getText ("PrefsDlg_Title"));
    // prefs dialog lang radio text
    ProgalogPrefsDlg.setLanguageHeader (Language.getText ("PrefsDlg_lang"));
    // prefs dialog german label
    ProgalogPrefsDlg.setGermanLabel (Language.getText ("PrefsDlg_de"));
    // prefs dialog english label
    ProgalogPrefsDlg.setEnglishLabel (Language.getText ("PrefsDlg_en"));
    // prefs dialog file transfer text
    ProgalogPrefsDlg.setFiletransferText (Language.getText ("PrefsDlg_filetrans"));
    // prefs dialog ok button text
    ProgalogPrefsDlg.setButtonText (1, Language.getText ("PrefsDlg_ok"));
    // prefs dialog cancel button text
    ProgalogPrefsDlg.setButtonText (2, Language.getText ("PrefsDlg_cancel"));
    
    // user level security for prefs dialog
    if (UserSecurityLevel.GetFileAccess (4) == false) ProgalogPrefsDlg.LockCheckbox (1);
    // Access right numbers and checkbox numbers differ: right 4 locks checkbox 1, right 5 checkbox
    // 2, right 1 checkbox 5.
    if (UserSecurityLevel.GetFileAccess (5) == false) ProgalogPrefsDlg.LockCheckbox (2);
    if (UserSecurityLevel.GetFileAccess (6) == false) ProgalogPrefsDlg.LockCheckbox (4);
    if (UserSecurityLevel.GetFileAccess (7) == false) ProgalogPrefsDlg.LockCheckbox (8);
    if (UserSecurityLevel.GetFileAccess (3) == false) ProgalogPrefsDlg.LockCheckbox (7);
    if (UserSecurityLevel.GetFileAccess (1) == false) ProgalogPrefsDlg.LockCheckbox (5);
    if (UserSecurityLevel.GetFileAccess (2) == false) ProgalogPrefsDlg.LockCheckbox (6);
    if (UserSecurityLevel.GetFileAccess (8) == false) ProgalogPrefsDlg.LockCheckbox (3);
    // Initial capacity 0 and capacity increment 1.
    Clipboard = new Vector(0, 1);
    // From here on the order matters. ColRen must exist before AC_NEW fills the table. MainMenuJob
    // must exist before createMenuBar and createToolBar register it. nUserLevel is already set for
    // the menu gating, and getLocalMacPath needs the Signalmaster list loaded by InitSigmaDialog.
    ColRen = new ColoredRenderer ();

    // menu and toolbar requires classes which are already implemented above
    MainMenuJob = new ProgalogMenuJob (this, this, this, Language);
    // set default file to local mac directory (stored with getLocalMacPath () in ProgalogManager interface)
    MainMenuJob.DefaultFile = getLocalMacPath () + File.separator;
    // create new menubar from file iset_xx.cfg
    createMenuBar (new File (szInstrSetPath + File.separator + "iset_" + Language.getLanguageCode () + ".cfg"));    
    // create toolbar
    GbConstraints.gridwidth    = GridBagConstraints.REMAINDER;
    GbConstraints.fill         = GridBagConstraints.HORIZONTAL;
    GbConstraints.weightx      = 1.0;
    GbConstraints.weighty      = 0.0;
    createToolBar (MasterLayout, GbConstraints);

    // create panel above the monitoring  list table    
    TableHeader = new JLabel(Language.getText("TableHeader"), SwingConstants.CENTER);
    TableHeader.setForeground(Color.black);
    TableHeader.setFont(BasicBoldFont);
    TableHeader.setMinimumSize(new Dimension(20, 25));
    TableHeader.setBorder (new EtchedBorder ());
    MasterLayout.setConstraints(TableHeader, GbConstraints);
    mainPanel.add(TableHeader);
    
    // create the monitoring list table
    GbConstraints.gridwidth    = GridBagConstraints.REMAINDER;
    GbConstraints.gridheight   = 1;
    GbConstraints.fill         = GridBagConstraints.BOTH;
    GbConstraints.weightx      = 1.0;
    GbConstraints.weighty      = 1.0;
    // The column order here is the one the editing methods use: 0 source, 1 target, 2 instruction
    // name, 3 release, 4 release type, 5 comment.
    DataModel = new DefaultTableModel();
    DataModel.addColumn (Language.getText ("Table_Source"));
    DataModel.addColumn (Language.getText ("Table_Target"));
    DataModel.addColumn (Language.getText ("Table_Instruction"));
    DataModel.addColumn (Language.getText ("Table_Release"));
    DataModel.addColumn (Language.getText ("Table_ReleaseType"));
    DataModel.addColumn (Language.getText ("Table_Comment"));
    ListTable = new ProgalogTable(DataModel);
    ListTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    ListTable.getTableHeader().setReorderingAllowed(false);
    ListTable.getTableHeader().setResizingAllowed(true);
    ListTable.getColumnModel().getColumn(0).setMinWidth(70);
    ListTable.getColumnModel().getColumn(1).setMinWidth(70);
    ListTable.getColumnModel().getColumn(2).setMinWidth(160);
    ListTable.getColumnModel().getColumn(3).setMinWidth(100);
    // Equal min and max widths fix the release type column at 30 pixels.
    ListTable.getColumnModel().getColumn(4).setMinWidth(30);
    ListTable.getColumnModel().getColumn(4).setMaxWidth(30);
    ListTable.getColumnModel().getColumn(5).setMinWidth(200);
    ListTable.getColumnModel().getColumn(0).setPreferredWidth(70);
    ListTable.getColumnModel().getColumn(1).setPreferredWidth(70);
    ListTable.getColumnModel().getColumn(2).setPreferredWidth(160);
    ListTable.getColumnModel().getColumn(3).setPreferredWidth(100);
    ListTable.getColumnModel().getColumn(4).setPreferredWidth(30);
    ListTable.getColumnModel().getColumn(5).setPreferredWidth(200);
    ListTable.getColumnModel().getColumn(0).setCellRenderer(ColRen);
    ListTable.getColumnModel().getColumn(1).setCellRenderer(ColRen);
    ListTable.getColumnModel().getColumn(2).setCellRenderer(ColRen);
    ListTable.getColumnModel().getColumn(3).setCellRenderer(ColRen);
    ListTable.getColumnModel().getColumn(4).setCellRenderer(ColRen);
    ListTable.getColumnModel().getColumn(5).setCellRenderer(ColRen);
    ListTable.addMouseListener(this);
    ListTable.addProgalogManager (this);
    ListTable.setSelectionBackground(new Color(255, 215, 0));
    JScrollPane TableScrollpane = new JScrollPane(ListTable);
    // The GridBagLayout sets new bounds on every layout pass, so these values hold only until the
    // first one.
    TableScrollpane.setBounds(0, 20, 700, 279);
    TableScrollpane.setBorder(null);
    TableScrollpane.setBackground(Color.white);
    MasterLayout.setConstraints(TableScrollpane, GbConstraints);
    mainPanel.add(TableScrollpane);

    // selection model and selection listener
    SelectModel = new DefaultListSelectionModel();
    SelectModel.addListSelectionListener(this);
    // The new model's default mode is MULTIPLE_INTERVAL_SELECTION, the same mode set earlier on
    // the model it replaces. Its listener refreshes the information panels on every selection
    // change.
    ListTable.setSelectionModel(SelectModel);
    
    // create the various panels
    createPanels (MasterLayout, GbConstraints, mainPanel);
    
     // ISL, GW, MATH, logical(BOOL) buttons at the bottom of the mainframe    
    createButtonPanel (MasterLayout, GbConstraints, mainPanel);

    // read the instruction set from config files
    createInstructionSet ();
    // popup menu to given objects
    TableMenu = new ProgalogTableMenu (new File (szInstrSetPath + File.separator + "iset_" + Language.getLanguageCode () + ".cfg"), this, Language);
    // add popup menu to main panel
    mainPanel.add (TableMenu);


    // create input and action maps for table short cuts. If a given keyboard
    // stroke is pressed, then the action with the mapped name is called. 
    InputMap inputMap = ListTable.getInputMap();
    // The table's focused input map is searched before its ancestor bindings, so Ctrl+C and Ctrl+V
    // run these actions while the table has focus.
    ActionMap actionMap = ListTable.getActionMap();
    inputMap.put (KeyStroke.getKeyStroke ("control INSERT"), "copy clipb");
    inputMap.put (KeyStroke.getKeyStroke ("control C"), "copy clipb");
    actionMap.put ("copy clipb", new TableKeyAction ("AC_COPY"));
    inputMap.put (KeyStroke.getKeyStroke ("shift INSERT"), "paste clipb");
    inputMap.put (KeyStroke.getKeyStroke ("control V"), "paste clipb");
    actionMap.put ("paste clipb", new TableKeyAction ("AC_PASTE"));
    inputMap.put (KeyStroke.getKeyStroke ("shift DELETE"), "delete line");
    actionMap.put ("delete line", new TableKeyAction ("AC_DELETE"));
    inputMap.put (KeyStroke.getKeyStroke ("F2"), "edit comment line");
    actionMap.put ("edit comment line", new TableEditAction ());
    
    // set texts to header blocks of config file editor
    createConfigFileSetup ();
    // search dialog opened from the find button and menu item
    SrcDlg = new SearchDialog ();
    SrcDlg.setTitle (Language.getText ("SearchDlg_title"));
    SrcDlg.SetCaseBoxState (false);
    SrcDlg.SetSearchHeader (Language.getText ("SearchDlg_text"));
    SrcDlg.SetCaseBoxText (Language.getText ("SearchDlg_case"));
    SrcDlg.SetSearchString ("");
    SrcDlg.SetButtonText (1, Language.getText ("SearchDlg_go"));
    SrcDlg.SetButtonText (2, Language.getText ("SearchDlg_cancel"));
    // Lets the dialog's command reach actionPerformed, where the SEARCH branch runs it.
    SrcDlg.AddActionListener (this);
    // start with a new table
    MainMenuJob.actionPerformed (new ActionEvent (this, 0, "AC_NEW"));
  } // constructor ()

  
//-------------------
// run
//-------------------

/**
 * Backup thread which saves current TableData periodically after the sleep
 * time as MonitoringFile into the temp directory.
 */
  public void run ()
  {
      // The stop flag is read only after each sleep. After setVisible(false) the thread still
      // finishes its current sleep and saves once more before it ends.
      while (bThreadRunning)
      {
          try
          {
              // 360000 ms is six minutes between backups. An interrupt just ends the sleep early
              // and leads straight to a save.
              Thread.sleep(360000);
          }
          catch(Exception Exc)
          {

          }
          // The header text is swapped for a saving message during the write and put back
          // afterwards. The old text has to be read first so it can be restored.
          String szHelp = TableHeader.getText();
          TableHeader.setText(Language.getText("Message_Saving"));
          // synchronized on the class object like all other TableData accesses
          synchronized ( ProgalogMainFrame.this.getClass() )
          {
              
            if(getTableData() != null)
            {
              MonitoringFile mf = new MonitoringFile();
              mf.setData(getTableData());
              // restoreBackup reads this same path, so both must change together.
              mf.SaveAll(szCodeBase + File.separator + "temp" + File.separator + "~Monitoring_Save_File", Language);
            }
          }
          TableHeader.setText(szHelp);
      }
  }

//-------------------
// setVisible
//-------------------
  /**
   * Overrides the visibility of the Progalog main frame and starts the backup
   * thread. 
   * @param bState boolean, true to make the Frame visible
   */
  public void setVisible(boolean bState)
  {
      super.setVisible(bState);
      // The backup thread runs while the frame is visible. Hiding the frame only clears the flag
      // and does not stop the thread at once.
      this.bThreadRunning = bState;
      if(bState)
      {
          // A new thread is started only if none exists or the last one has ended, so showing the
          // frame twice does not start two backup loops.
          if(SaveThread == null)
          {
              SaveThread = new Thread(this);
              SaveThread.start();
          }
          else
          if(!SaveThread.isAlive())
          {
              SaveThread = new Thread(this);
              SaveThread.start();
          }
      }
      if(SaveThread.isAlive())
      {
          if(bThreadRunning)
              System.out.println("SaveThread running...");
          else
              System.out.println("SaveThread stop signal send...");
      }
      else
          System.out.println("SaveThread stopped!");
  }

//---------------------------
// ProgalogManager methods
//---------------------------
  
/**
 * Sets the table after successful reading of a monitoring file. All data is
 * read in to strings for use in the program.
 * 
 * @param Data  Vector with all the data
 * @param nProtectedBlockSize   length of INIT block
 */
  public void setTableData (Vector Data, int nProtectedBlockSize)
  {
    int nRow = 0;
    Vector   DataRow;
    
    // hand over the table data object
    synchronized ( ProgalogMainFrame.this.getClass() )
    {
      // TableData now refers to the caller's Vector itself, not a copy. The header-line removal
      // and the row padding below therefore also change TableData.
      TableData = Data;
    }
    
    // set table with all data, colored renderer with all colors
    DataModel.setRowCount(0);
    // The renderer list is cleared and given the new protected block size before rows are added,
    // so its entries line up with the new model rows from index 0.
    ColRen.deleteAll ();
    ColRen.SetProtectedBlock (nProtectedBlockSize);
    
    // drop a leading "#Kommentar" header line
    if(Data.size() > 0)
    {
        // Only a first row whose first field starts with "#Kommentar" is dropped. Comment rows
        // further down stay in the data and are shown as type 1.
        Object TestObject = Data.elementAt(0);
        if(TestObject instanceof Vector)
        {
            Vector Line = (Vector) TestObject;
            if(Line.size() > 0)
            {
                TestObject = Line.elementAt(0);
                if(TestObject instanceof String)
                {
                    String szTest = (String) TestObject;
                    if(szTest.startsWith("#Kommentar"))
                        Data.removeElementAt(0);
                }
            }
        }
    }
    
    // read the vector
    Object[] aszDataRowCells = new String [6]; // DataModel has 6 columns
    // The cell array is reused for every row. DefaultTableModel.addRow copies the array into a new
    // row Vector, so overwriting it in the next pass leaves earlier rows intact.
    for  (nRow=0; nRow<Data.size(); nRow++)
    {
      // read line from vector
      try
      {
        DataRow = (Vector) Data.elementAt(nRow);
        // shorter rows are skipped
        if (DataRow.size() >= NORMAL_ROW_LENGTH)
        {
          try
          {
            aszDataRowCells[0] = (String) DataRow.elementAt (1); // Source
            aszDataRowCells[1] = (String) DataRow.elementAt (3); // Target
            // now we need the instruction set to set the instruction String
            try
            {
                // get requested instruction
                Instruction Instr = InstrSet.getInstruction ((String) DataRow.elementAt (5));
                aszDataRowCells[2] = Instr.getName ();
                // extended instructions need rows of extended length
                if(Instr instanceof ExtendedInstruction)
                {
                    // Extended instructions need fields up to index 44. Short rows are padded in
                    // place with empty strings, for example a 28-field row gains 17 fields to
                    // reach 45.
                    while(DataRow.size() < EXTENDED_ROW_LENGTH)
                        DataRow.add("");
                }
            }
            catch (Exception Exc)
            {
              // An unknown instruction number (getInstruction throws) still adds the row, with an
              // empty instruction name.
              aszDataRowCells[2] = "";
            }
            aszDataRowCells[3] = (String) DataRow.elementAt (7); // Release
            aszDataRowCells[4] = (String) DataRow.elementAt (8); // type of release
            aszDataRowCells[5] = (String) DataRow.elementAt (0); // comment
            // add data
            DataModel.addRow (aszDataRowCells);

            // set row render type: 1 comment, 2 T_INIT release, 3 source set, 0 otherwise
            String szHelp = (String) DataRow.elementAt (0);
            // The render type is chosen with the same priority as everywhere else: comment, then
            // T_INIT, then a set source, then plain.
            if (szHelp.startsWith("#")) 
              ColRen.addRow(ColoredRenderer.TABLE_ROW_COL_GREEN);
            else if (((String) DataRow.elementAt (7)).equals("T_INIT"))
              ColRen.addRow(ColoredRenderer.TABLE_ROW_COL_DRKBLU);
            else if (!((String) DataRow.elementAt (1)).equals(""))
              ColRen.addRow(ColoredRenderer.TABLE_ROW_COL_RED);
            else 
              ColRen.addRow(ColoredRenderer.TABLE_ROW_COL_BLACK);
          }
          catch (Exception Exc)
          {
            // if a field is not convertable to string we don't create the line
            System.err.println("ProgalogMainFrame: Special error occured while setting table data!");
          }
        }
      }
      catch (Exception Exc)
      {
        System.err.println("ProgalogMainFrame: data row is not a vector!");
      }
    } // for
  } // setTableData ()

  
/**
 * Returns the table data member.
 * 
 * @return Vector table data with monitoring lines and fields
 */
  public Vector getTableData ()
  {
    // The lock covers only reading the reference. The Vector returned is the live table data, not
    // a copy.
    synchronized ( ProgalogMainFrame.this.getClass() )
    {
      return TableData;
    }
  } // getTableData ()
  

/**
 * Sets the currently used file name and shows it in the table header.
 * 
 * @param szFilename String - local string with the selected file (full path)
 */
  public void setFilename (String szFilename)
  {
    // "untitled" marks a new, unsaved table. It shows the localized placeholder and drops the
    // current UsrPrm reference.
    if (szFilename.equals("untitled") == false)
    { 
      szSourceFile = szFilename;
    }
    else
    {
      szSourceFile = Language.getText ("NoFileName");
      UsrPrm = null;
    }
    TableHeader.setText (Language.getText("TableHeader") + " - [" + szSourceFile + "]");
  } // setFilename ()
  
  
/** 
 * returns the local source filename from this class
 * 
 * @return String containing the currently loaded filename
 */
  public String getFilename ()
  {
    return szSourceFile;
  } // getFilename ()


/**
 * Add a new row into selected table part.  New row definition includes comment
 * as parameter. Addition of empty line needs an empty string comment parameter.
 *
 * @param szComment comment string
 */
  public void addRow (String szComment)
  {
    String[] aszRow = new String [6];  // DataModel has 6 columns
    Vector   Row;
    // Any number of selected rows is allowed, but at least one must be selected because nRows[0]
    // is read after the loop.
    int[] nRows = ListTable.getSelectedRows ();

    for (int nIndex = 0; nIndex<nRows.length; nIndex++)
    {
      aszRow[0] = ""; // source
      aszRow[1] = ""; // target
      aszRow[2] = ""; // instruction
      aszRow[3] = ""; // release
      aszRow[4] = ""; // type of release
      aszRow[5] = szComment; // comment
      // Every new row goes in at the first selected index, one per selected row. With rows 4, 5
      // and 6 selected, three blank rows take indices 4 to 6 and the old rows move to 7 to 9.
      DataModel.insertRow (nRows[0], aszRow);
      if (szComment.equals(""))
      { 
        // Render type 0 for a blank row, 1 when a comment text is given.
        ColRen.insertRow (ColoredRenderer.TABLE_ROW_COL_BLACK, nRows[0]);
      }
      else
      {
        ColRen.insertRow (ColoredRenderer.TABLE_ROW_COL_GREEN, nRows[0]);
      }
      Row = new Vector (0, 1);
      Row.addElement (szComment);
      // Comment plus 27 empty strings gives exactly NORMAL_ROW_LENGTH (28) fields, so
      // updateInformation and setTableData accept the row.
      for (int nCount=1; nCount<NORMAL_ROW_LENGTH; nCount++)
      {
        Row.addElement ("");
      }
      synchronized ( ProgalogMainFrame.this.getClass() )
      {
        TableData.insertElementAt (Row, nRows[0]);
      }
    } // for nRows
    // Selects the block of newly inserted rows, which has the same size as the original selection.
    SelectModel.setSelectionInterval(nRows[0], nRows[nRows.length-1]);
    updateInformation ();
  } // addRow ()
  

/**
 * Inserts new line with instruction definition provided by user in dialog (see class 
 * InstructionDialog). The dialog gets all variable names from tavar.cfg and 
 * from the table for selection.
 *
 * @param nInstNo number of the instruction in instruction set
 */
  public void addInstructionRow (int nInstNo)
  {
    Vector     DataRow;
    Vector     data    = new Vector (0, 1);    // vector of variable names
    String[]   aszDataRowCells = new String [6]; // DataModel has 6 collumns

    // The list for the dialog is tavar.cfg names first, then the targets from the table.
    // makeVarList then numbers the whole list.
    if (Tavar != null) Tavar.AddNamesToList (data);      // adds variables to list
    
    // add user variable names to variable/parameter data field
    makeVarList (data);

    // create new instruction dialog
    InstructionDialog id = new InstructionDialog (this, InstrSet.getInstruction(nInstNo), Language, data);
    // The clicked button is read right after setVisible, so the dialog has to block until it is
    // closed.
    id.setVisible(true);
    
    // use clicked save button, row must be test not to be smaller than the protected region
    int nRow = ListTable.getSelectedRow ();
    // getSelectedRow gives -1 when nothing is selected, so that case also fails this check unless
    // the protected block size is negative. Rows inside the protected block cannot be inserted
    // above.
    if (id.getButtonClicked () == InstructionDialog.PARAM_EDIT_OK && nRow >= ColRen.GetProtectedBlockSize ())
    {
      // row defined in dialog
      DataRow = id.getInstructionRow();
      // after adding it into the Row Vector now we add it visually into the table
      if (DataRow.size() >= NORMAL_ROW_LENGTH)
      {
        synchronized ( ProgalogMainFrame.this.getClass() )
        {
          // The data row goes in first and the model row and render type follow at the same index,
          // which keeps the three lists aligned.
          TableData.insertElementAt (DataRow, nRow);
        }
        try
        {
          aszDataRowCells[0] = (String) DataRow.elementAt (1); // Source
          aszDataRowCells[1] = (String) DataRow.elementAt (3); // Target
          try
          {
              Instruction Instr = InstrSet.getInstruction((String) DataRow.elementAt(5));
              aszDataRowCells[2] = Instr.getName();
          }
          catch (Exception Exc)
          {
            aszDataRowCells[2] = ""; // instruction name
          }
          aszDataRowCells[3] = (String) DataRow.elementAt (7); // Release
          aszDataRowCells[4] = (String) DataRow.elementAt (8); // type of release
          aszDataRowCells[5] = (String) DataRow.elementAt (0); // comment
          DataModel.insertRow (nRow, aszDataRowCells);
          String szHelp = (String) DataRow.elementAt (0);
          if (szHelp.startsWith("#")) 
            ColRen.insertRow (ColoredRenderer.TABLE_ROW_COL_GREEN, nRow);
          else if (((String) DataRow.elementAt (7)).equals("T_INIT"))
            ColRen.insertRow (ColoredRenderer.TABLE_ROW_COL_DRKBLU, nRow);
          else if (!((String) DataRow.elementAt (1)).equals(""))
            ColRen.insertRow (ColoredRenderer.TABLE_ROW_COL_RED, nRow);
          else 
            ColRen.insertRow (ColoredRenderer.TABLE_ROW_COL_BLACK, nRow);
        }
        catch (Exception Exc)
        {
          System.err.println("ProgalogMainFrame: Special error occured!!!");
        }
      }
      // select current row: guarantee in that way, that user have a known position to edit
      ListTable.getSelectionModel().setSelectionInterval(nRow, nRow);
    }
    
  } // addInstructionRow ()
  
  
/**
 * Edits a selected row in monitoring file table by using instruction dialog 
 * with existing values.
 */
  public void editInstructionRow ()
  {
    Vector     InstRow;
    int        nIndex;
    Vector     data    = new Vector (0, 1);    // vector of variable names
    String     szInstNumber;
    Vector  DataRow;

    // removes search dialog from screen
    if (SrcDlg != null) SrcDlg.setVisible (false);

    // any error (no row selected, unknown instruction, short row) stops editing
    try
    {
  	  // set variable for instruction object
      nIndex = ListTable.getSelectedRow();
      // With no selection nIndex is -1 and elementAt throws. The outer catch then ends the edit
      // without any change.
      InstRow = (Vector) TableData.elementAt(nIndex);
      szInstNumber = (String) InstRow.elementAt(5);
      
      
      // adds variables to list
      if (Tavar != null) Tavar.AddNamesToList (data);      
      
      // add user variable names to variable/parameter data field
      makeVarList (data);
      
      // create new instruction dialog
      InstructionDialog id = new InstructionDialog (this, InstrSet.getInstruction(szInstNumber), Language, data);
      // fill values to controls
      synchronized ( ProgalogMainFrame.this.getClass() )
      {
        // The lock stays held while the dialog is open, so a backup save due in that time waits
        // until the dialog closes.
        id.setValues((Vector) TableData.elementAt(nIndex));
        id.show ();
      }
  
      // use save button, row must be test not to be smaller than the protected region
      if (id.getButtonClicked () == InstructionDialog.PARAM_EDIT_OK && nIndex >= ColRen.GetProtectedBlockSize ())
      {
        // set vector to table element
        DataRow = id.getInstructionRow();
        // only rows of normal or at least extended length are taken
        if ((DataRow.size() == NORMAL_ROW_LENGTH) || (DataRow.size() >= EXTENDED_ROW_LENGTH))
        {
          // Longer rows are cut to EXTENDED_ROW_LENGTH, for example a 47-field row loses its last
          // two fields.
          while(DataRow.size() > EXTENDED_ROW_LENGTH)
            DataRow.removeElementAt(DataRow.size()-1);
          synchronized ( ProgalogMainFrame.this.getClass() )
          {
            // The whole row object is replaced, not merged, so fields the dialog leaves out are
            // lost.
            TableData.setElementAt (DataRow, nIndex);
          }
          try
          {
            DataModel.setValueAt ((String) DataRow.elementAt (1), nIndex, 0); // Source
            DataModel.setValueAt ((String) DataRow.elementAt (3), nIndex, 1); // Target
            try
            {
                Instruction Instr = InstrSet.getInstruction((String) DataRow.elementAt(5));
                DataModel.setValueAt(Instr.getName(), nIndex, 2);
            }
            catch (Exception Exc)
            {
              DataModel.setValueAt ("", nIndex, 2); // instruction name
            }
            DataModel.setValueAt ((String) DataRow.elementAt (7), nIndex, 3); // Release
            DataModel.setValueAt ((String) DataRow.elementAt (8), nIndex, 4); // type of release
            DataModel.setValueAt ((String) DataRow.elementAt (0), nIndex, 5); // comment
            String szHelp = (String) DataRow.elementAt (0);
            if (szHelp.startsWith("#")) 
              ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_GREEN, nIndex);
            else if (((String) DataRow.elementAt (7)).equals("T_INIT"))
              ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_DRKBLU, nIndex);
            else if (!((String) DataRow.elementAt (1)).equals(""))
              ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_RED, nIndex);
            else 
              ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_BLACK, nIndex);
          }
          catch(Exception Exc)
          {
            System.err.println("ProgalogMainFrame: Special error occured!!!");
          }
        }
        // The information panels refresh even when the returned row was rejected.
        updateInformation ();
      }
    }
    catch (Exception Exc)
    {
      // if something was wrong, then editing shouldn't work
      System.err.println("ProgalogMainFrame: Error while editing row (frequently no instruction defined)!");
    }
  } // editInstructionRow ()

  
/**
 * Deletes given rows in current table by using TableData object.
 */
  public void deleteRow ()
  {
    int[] nRow = ListTable.getSelectedRows ();
    // Removing from the highest selected index down keeps the lower indices valid. With rows 2 and
    // 5 selected, row 5 goes first, then row 2.
    for (int nCount = nRow.length-1; nCount>=0; nCount--)
    {
      // check block limit
      if (nRow[nCount] >= ColRen.GetProtectedBlockSize())
      {
        // The model, TableData and the renderer list lose the same index, so their rows stay
        // aligned.
        DataModel.removeRow (nRow[nCount]); // rows after deleted row will be moved up by one
        synchronized ( ProgalogMainFrame.this.getClass() )
        {
          TableData.removeElementAt(nRow[nCount]);
        }
        ColRen.removeRow (nRow[nCount]);
      }
    }
    // select the first formerly selected row
    SelectModel.setSelectionInterval(nRow[0], nRow[0]);
  } // deleteRow () 


/**
 * Copies the selected rows to a clipboard object.
 */
    public void copyLines()
    {
        int[] nIndex = ListTable.getSelectedRows();
        
        // An empty selection keeps the previous clipboard contents instead of clearing them.
        if( nIndex.length != 0 )
        {
          Clipboard.removeAllElements ();
          for(int nCount=0; nCount < nIndex.length; nCount++)
          {
            // Vector.clone is a shallow copy. The String fields are shared but cannot change, and
            // the new Integer added below goes only into the copy.
            Vector OrigRow = (Vector) (TableData.elementAt(nIndex[nCount]));
            Vector CopyRow = (Vector) OrigRow.clone();
            // remember the row's render type
            CopyRow.addElement(new Integer(ColRen.elementAt(nIndex[nCount])));
            Clipboard.addElement(CopyRow);
          }
          // A fresh copy starts the suffix counter at 2, so the first paste marks comments "(2)",
          // the next "(3)", and so on.
          nNumCopies = 2;
        }
    } // copyLines ()


/**
 * Pastes the Clipboard object rows into table by using TableData object 
 * synchronisation.
 */
    public void pasteLines()
    {
        Vector OrigRow;
        Vector CopyRow;
        String[] aszRow = new String [6];  // DataModel has 6 columns
        Integer  Help;
        
        // use selected row (otherwise no action is performed)
        int nIndex = ListTable.getSelectedRow();
        
        if(nIndex != -1)
        {
            // begin with latest pasting - the first row in list must be the last inserted line
            for(int nCount= Clipboard.size()-1; nCount >= 0; nCount--)
            {
                // Clipboard entries are taken last to first and each is inserted at the same
                // index. Clipboard A, B, C pasted at row 4 inserts C, then B before it, then A,
                // which gives A, B, C at rows 4 to 6.
                OrigRow = (Vector) (Clipboard.elementAt(nCount));
                // Each paste clones the clipboard row, so rows from repeated pastes never share a
                // Vector with each other or with the clipboard.
                CopyRow = (Vector) OrigRow.clone();
                // add information about repeated copies
                String szComment = (String) CopyRow.elementAt(0);
                // Empty comments stay empty. Any other comment, including a '#' comment, gets the
                // copy counter appended, for example "pump (3)".
                if( !szComment.equals("") )
                    szComment += " (" + String.valueOf(nNumCopies) + ")";
                CopyRow.setElementAt(szComment, 0);
                aszRow[0] = (String) CopyRow.elementAt(1); // Source
                aszRow[1] = (String) CopyRow.elementAt(3); // Target
                try
                {
                    // get requested instruction
                    Instruction Instr = InstrSet.getInstruction((String) CopyRow.elementAt(5));
                    aszRow[2] = Instr.getName();
                }
                catch (Exception Exc)
                {
                    aszRow[2] = "";
                }
                aszRow[3] = (String) CopyRow.elementAt(7); // Release
                aszRow[4] = (String) CopyRow.elementAt(8); // type of release
                aszRow[5] = (String) CopyRow.elementAt(0); // comment
                // get the stored render type
                Help = (Integer) CopyRow.lastElement();
                // remove it from copied data vector
                CopyRow.removeElementAt(CopyRow.size()-1);
                // check block limit
                if (nIndex >= ColRen.GetProtectedBlockSize())
                {
                    // Uses the render type saved at copy time instead of working it out again from
                    // the fields.
                    ColRen.insertRow (Help.intValue(), nIndex);
                    DataModel.insertRow (nIndex, aszRow);
                    synchronized ( ProgalogMainFrame.this.getClass() )
                    {
                      TableData.insertElementAt(CopyRow, nIndex);
                    }
                }
            }
            // The counter goes up once per paste, not per row, so all rows of one paste carry the
            // same number.
            nNumCopies++;
        }
        // set last pasted row to selected
        SelectModel.setSelectionInterval(nIndex, nIndex);
        updateInformation();
    } // pasteLines()

    
/**
 * Loads the configuration file tavar.cfg by using TavarFile object.
 * 
 * @param szPath  String containing the path to tavar.cfg
 */
  public void loadConfig (String szPath)
  {
    // load config file and inform user about errors
    try
    {
      // if no file exists yet, create TavarFile object
      if (Tavar == null)
      {
        // The first call creates the TavarFile object and later calls only point it to the new
        // directory, so one object serves every reload.
        Tavar = new TavarFile (szPath);
      }
      // otherwise reuse the existing object with the new directory
      else
      {
          Tavar.SetDirectory(szPath);
      }
      // A failed load keeps the Tavar object. Its names are still offered by the instruction
      // dialogs and the ISL list.
      if (Tavar.load () == false)
      {
        // get toolkit and sound alert if load error in Tavar file occured
        getToolkit ().beep ();
        JOptionPane.showMessageDialog (this, Language.getText ("Tavar_Error_Dialog_Text1") +
                                           Language.getText ("Tavar_Error_Dialog_Text2") +
                                           Language.getText ("Tavar_Error_Dialog_Text3"), // show Dialog
                                       Language.getText ("Tavar_Error_Dialog_Title"), //Dialog name
                                       JOptionPane.ERROR_MESSAGE); //Warnstufe
      }
    }
    catch (Exception Exc)
    {
      System.err.println(Exc.toString());
      System.err.println("ProgalogMainFrame.loadConfig (): No valid file tavar.cfg.");
    }
  } // loadConfig ()


/**
 * Try to restore the last saved table data but not more.
 */
  public void restoreBackup ()
  {
    MonitoringFile mf = new MonitoringFile();
    // Reads the file the backup thread writes under temp and takes its final block size as the
    // protected block size.
    if (mf.load(szCodeBase + File.separator + "temp" + File.separator + "~Monitoring_Save_File", Language))
    {
        setTableData(mf.getData(), mf.GetSizeFinalBlock());
        // The bare backup name is set as the filename. Since it is not "untitled", it becomes the
        // current source file shown in the header.
        setFilename("~Monitoring_Save_File");
    }
  } // restoreBackup ()


/**
 * Starts the internet browser with given url string.
 *  
 * @param szURL String containing the URL
 */
  public void moveToURL (String szURL)
  {
    try 
    {
      // rundll32 with url.dll hands the URL to the Windows shell, so this works only on Windows.
      Runtime.getRuntime().exec ("rundll32 url.dll,FileProtocolHandler " + szURL);
    }
    catch (Exception Exc)
    {
      Exc.printStackTrace ();
    }
  } // moveToURL ()
  
  
/**
 * @return the home directory of the active Signalmaster
 */
  public String getLocalMacPath ()
  {
    // Depends on SigmaList having an active element. The constructor uses this only after
    // InitSigmaDialog has loaded the list.
    return SigmaList.GetActiveElement ().GetHomeDir ();
  } // getLocalMacPath ()
  
  
/**
 * @return the host address of the active Signalmaster
 */
  public String getImacURL ()
  {
    return SigmaList.GetActiveElement ().GetHostString ();
  } // getImacURL ()
  
  
/**
 * Returns the home directories of all Signalmasters.
 * 
 * @return  Vector with directory strings 
 */
  public Vector getLocalMacPathList ()
  {
    Vector MacPaths = new Vector (0, 1);
    for (int nIndex=0; nIndex<SigmaList.size (); nIndex++)
    {
      MacPaths.addElement (((SignalmasterInfo) SigmaList.elementAt(nIndex)).GetHomeDir ());
    }
    return MacPaths;
  } // getLocalMacPathList ()

  
/**
 * Returns the host addresses of all Signalmasters.
 * 
 * @return  Vector with address strings 
 */
  public Vector getImacURLList ()
  {
    Vector MacURL = new Vector (0, 1);
    for (int nIndex=0; nIndex<SigmaList.size (); nIndex++)
    {
      MacURL.addElement (((SignalmasterInfo) SigmaList.elementAt(nIndex)).GetHostString ());
    }
    return MacURL;
  } // getImacURLList ()

  
/**
 * Opens the Signalmaster dialog, after that it saves the list and 
 * synchronizes the menu path directory.
 */
  public void editInterMACLocation ()
  {
    // The dialog works on SigmaList directly. After it closes, the list is saved and the default
    // path of the file menu is set to the home directory of the possibly new active Signalmaster.
    SigmaDlg.setVisible (true);
    // store the changes in data list file
    SigmaList.SaveToFile (new File (szSigmaListFile));
    // set default file to local mac directory (stored with getLocalMacPath () in ProgalogManager interface)
    MainMenuJob.DefaultFile = getLocalMacPath () + File.separator;
  } // editInterMACLocation ()
  
  
//--------------------
// MouseListener
//--------------------

/** 
 * pressing the mouse click selects the cell under the pointer - this allows 
 * the user to use the Right Click only without Left Click 
 * 
 * @param Evt -  a MouseEvent specifying the event
 */
  public void mousePressed (MouseEvent Evt)
  {
    // Selecting on press makes the right button release below work with the cell under the
    // pointer, with no left click needed first.
    int nCol = ListTable.columnAtPoint (Evt.getPoint ());
    int nRow = ListTable.rowAtPoint (Evt.getPoint ());
    ListTable.setColumnSelectionInterval (nCol, nCol);
    ListTable.setRowSelectionInterval (nRow, nRow);
  } // mousePressed ()
  
  
/** 
 * Right click: shows the popup menu, toggles the release type or edits the
 * comment, depending on the column.
 * 
 * @param Evt -  a MouseEvent specifying the event
 */
  public void mouseReleased (MouseEvent Evt)
  {
    // The modifiers must equal BUTTON3_MASK exactly, so a right click with Shift or Ctrl held does
    // nothing here.
    if (Evt.getModifiers () == MouseEvent.BUTTON3_MASK)
    {
      int nCol = ListTable.getSelectedColumn ();
      int nRow = ListTable.getSelectedRow ();
      // check whether click was in source, target, instruction or release column
      if ((nCol >= 0) && (nCol <= 3))
      {
        // disable first popup entries if row is protected
        if (nRow < ColRen.GetProtectedBlockSize ())
        {
            // The first three popup entries are off in protected rows and on elsewhere. Their
            // state has to be set on every click because the menu is shared by all rows.
            TableMenu.getComponent(0).setEnabled(false);
            TableMenu.getComponent(1).setEnabled(false);
            TableMenu.getComponent(2).setEnabled(false);
        }
        else 
        {
            TableMenu.getComponent(0).setEnabled(true);
            TableMenu.getComponent(1).setEnabled(true);
            TableMenu.getComponent(2).setEnabled(true);
        }
        TableMenu.show (Evt.getComponent(), Evt.getX(), Evt.getY());
      }
      // toggle switch release field E to L or vice versa (not in protected block)
      else if ((nCol == 4) && (nRow >= ColRen.GetProtectedBlockSize ()))
      {
        String szValue = (String) ListTable.getValueAt (nRow, nCol);
        // Only E and L toggle, and only after the user answers yes (option 0). Any other value, or
        // a no, is written back unchanged.
        if (szValue.equals("E"))
        {
          // if yes ask for changing
          String szMsg = Language.getText ("ToggleType_Text1") + Language.getText ("ToggleType_E") + 
                         Language.getText ("ToggleType_Text2") + "\n" + 
                         Language.getText ("ToggleType_L") + Language.getText ("ToggleType_Text3");
          int nOption = JOptionPane.showOptionDialog (this, szMsg,
                                                      Language.getText ("ToggleType_Title"),
                                                      JOptionPane.YES_NO_OPTION,
                                                      JOptionPane.QUESTION_MESSAGE, null, null, null);

          // if yes, release type is changed to L
          if (nOption == 0) szValue = "L";
        }
        else if (szValue.equals("L"))
        {
          // if yes ask for changing
          String szMsg = Language.getText ("ToggleType_Text1") + Language.getText ("ToggleType_L") +
                         Language.getText ("ToggleType_Text2") + "\n" +
                         Language.getText ("ToggleType_E") + Language.getText ("ToggleType_Text3");
          int nOption = JOptionPane.showOptionDialog (this, szMsg,
                                                      Language.getText ("ToggleType_Title"),
                                                      JOptionPane.YES_NO_OPTION,
                                                      JOptionPane.QUESTION_MESSAGE, null, null, null);

          // if yes, release type is changed to E
          if (nOption == 0) szValue = "E";
        }
        // Both the model cell and field 8 of the data row get the value, so the table and the
        // saved data agree.
        ListTable.setValueAt (szValue, nRow, nCol);
        synchronized ( ProgalogMainFrame.this.getClass() )
        {
          Vector Row = (Vector) TableData.elementAt(nRow);
          Row.setElementAt(szValue, 8);
        }
        updateInformation ();
      }
      // otherwise edit the comment field
      else
      {
        editComment (nRow);
      }
    } // if Button3 pressed
  } // mouseReleased ()
  
  
/**
 *  Edit instruction on given row, if the left mouse button is clicked at least twice.
 * 
 * @param Evt a MouseEvent specifying the event.
 */
  public void mouseClicked (MouseEvent Evt)
  {
    // Exactly the left button with no modifier keys, and a click count of 2 or more, so a triple
    // click also opens the editor.
    if ((Evt.getModifiers () == MouseEvent.BUTTON1_MASK) && (Evt.getClickCount () >= 2))
    {
      editInstructionRow ();
    }
  } // mouseClicked ()
  
  
/**
 * MouseListener interface: mouse enters the component
 * 
 * @param Evt -  a MouseEvent specifying the event
 */
  public void mouseEntered (MouseEvent Evt) { }
  
  
/**
 * MouseListener interface: mouse exits the component
 * 
 * @param Evt -  a MouseEvent specifying the event
 */  
  public void mouseExited (MouseEvent Evt) { }

  
//-----------------
// ListSelectionListener
//-----------------
  
/**
 * The table selection changed - update line information
 * 
 * @param Evt -  a ListSelectionEvent specifying the event
 */
  public void valueChanged (ListSelectionEvent Evt)
  {
    updateInformation ();
  } // valueChanged ()
  

//-----------------
// ActionListener
//-----------------
  
/**
 * Executes the button and menu events of the main frame, included 
 * ISL, GW, BOOL, MATH (logical types), printing, search and config file
 * editing. 
 * 
 * @param Evt -  a ActionEvent specifying the pressed button
 */
  public void actionPerformed (ActionEvent Evt)
  {
    String szCommand = Evt.getActionCommand();
    Vector data = null;
    int nRow = ListTable.getSelectedRow();
    String szValue = "";
    try
    {
      // Holds the instruction name of the selected row. When nothing is selected, getValueAt
      // throws and it stays empty. The GW branch uses it to require an instruction before setting
      // a release.
      szValue = (String) ListTable.getValueAt(nRow, 2);
    }
    catch(Exception Exc)
    {
      szValue = "";
    }
    // ISL list selection button pressed
    if (szCommand.equals ("ISL"))
    {
      // list of variables from tavar and table
      data = new Vector (0, 1);
      if (Tavar != null) Tavar.AddNamesToList (data);

      // add user variable names to variable/parameter data field
      makeVarList (data);
      
      ListChoice lc = new ListChoice (this, data, Language.getText("ListChoice_ISL"), Language.getText("EditParam_B_CANCEL"));
      lc.setVisible(true);
    }
    
    // GW List selection button pressed
    else if (szCommand.equals ("GW"))
    {
      String szISL, szLimit;
      String szHelp = null;
      String szEnable;
      String szType;
      int nLimit;
      int nSize = 0;
      // list of limits defined in the table
      data = new Vector (0, 1);

      // add fixed choices first
      data.addElement ("Keine Freigabe");
      // These two fixed choices always come first. "Keine Freigabe" is matched by its literal text
      // below, so both places must change together.
      data.addElement ("T_INIT");
      
      try
      {
        nSize = TableData.size();
      }
      catch(Exception Exc)
      {
        nSize = 0;
      }
      
      for (int nIndex=0; nIndex<nSize; nIndex++)
      {
        Vector Row = (Vector) TableData.elementAt(nIndex);
        szISL = (String) Row.elementAt(3);
        if (szISL.equals("") == false)
        {
          for (nLimit=0; nLimit<6; nLimit++)
          {
            // Limit n (0 to 5) starts at field 9+3n: limit 0 at 9, limit 2 at 15, limit 5 at 24.
            // The value is at that field and the type at the next one.
            szLimit = (String) Row.elementAt(9+3*nLimit);
            if ((szLimit.equals("") == false) && szCommand.equals("GW"))
            {
              // The entry has the form "<target>:g<n>    <value> <type>    Hyst: <hysteresis>",
              // with n counted from 1. The selection is cut at the first space below, so a target
              // with a space in it loses the part after it.
              data.addElement (szISL + ":g" + String.valueOf (nLimit+1) + 
                               "    " + (String) Row.elementAt(9+nLimit*3) + " " +
                               (String) Row.elementAt(10+nLimit*3) + 
                               "    Hyst: " + (String) Row.elementAt(27));
            }
          }
        }
      }

      ListChoice lc = new ListChoice (this, data, Language.getText("ListChoice_GW"), Language.getText("EditParam_B_CANCEL"));
      lc.setVisible(true);
      szEnable = lc.getValue();

      // copy choice into release fields of the selected row
      if((szEnable != null) && ( szValue.equals("") == false ) )
      {
          // Any chosen limit or T_INIT sets release type E. Only "Keine Freigabe" clears both
          // release and type.
          szType = "E";
          
          if (szEnable.equals("Keine Freigabe"))
          {
            szEnable = "";
            szType = "";
          }
          else if (szEnable.equals("T_INIT"))
          {
            szEnable = "T_INIT";
          }
          else
          {
            // Keeps the text before the first space, for example "T1:g2    5.0 >    Hyst: 1"
            // becomes "T1:g2".
            szEnable = szEnable.substring (0, szEnable.indexOf(" "));
          }
          // A protected row keeps its release. Its render type is still worked out again below,
          // from the chosen value.
          if(nRow >= ColRen.GetProtectedBlockSize())
          {
              ListTable.setValueAt(szEnable, nRow, 3);
              ListTable.setValueAt(szType, nRow, 4);
          }

          Vector Row = (Vector) TableData.elementAt(nRow);
          synchronized ( ProgalogMainFrame.this.getClass() )
          {
            if(nRow >= ColRen.GetProtectedBlockSize())
            {
                Row.setElementAt(szEnable, 7);
                Row.setElementAt(szType, 8);
            }
          }
          // The render type uses the new release value, with the same priority as elsewhere:
          // comment first, then T_INIT, then a set source.
          szHelp = (String) Row.elementAt(0);
          if (szHelp.startsWith("#")) 
            ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_GREEN, nRow);
          else if (szEnable.equals("T_INIT"))
            ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_DRKBLU, nRow);
          else if (!((String) Row.elementAt (1)).equals(""))
            ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_RED, nRow);
          else 
            ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_BLACK, nRow);
      }
    } // user GW pressed
    
    // logical selection
    else if (szCommand.equals ("BOOL"))
    {
      String szISL, szInstr, szParam;
      int nSize = 0;
      
      data = new Vector (0, 1);

      try
      {
        nSize = TableData.size();
      }
      catch(Exception Exc)
      {
        nSize = 0;
      }
      
      for (int nIndex=0; nIndex<nSize; nIndex++)
      {
        Vector Row = (Vector) TableData.elementAt(nIndex);
        szISL = (String) Row.elementAt(3);
        szInstr = (String) Row.elementAt(5);
        // Only rows with a target and instruction number 67 are listed. The parameter counts as
        // logical if it holds any of the operators tested below.
        if( szISL.equals("") == false && szInstr.equals("67") )
        {
          szParam = (String) Row.elementAt(6);
          if( szParam.indexOf("&") != -1 ||
              szParam.indexOf("|") != -1 ||
              szParam.indexOf(">") != -1 ||
              szParam.indexOf("<") != -1 ||
              szParam.indexOf(">=") != -1 ||
              szParam.indexOf("<=") != -1 ||
              szParam.indexOf("==") != -1 ||
              szParam.indexOf("!") != -1   )
            data.addElement (szISL + " = " + szParam);
        }
      }
      
      ListChoice lc = new ListChoice (this, data, Language.getText("ListChoice_Bool"), Language.getText("EditParam_B_CANCEL"));
      lc.setVisible(true);
    } // user BOOL pressed
    
    // formula selection (formulas without logical operators)
    else if (szCommand.equals ("MATH"))
    {
      String szISL, szInstr, szParam;
      int nSize = 0;
      
      data = new Vector (0, 1);

      try
      {
        nSize = TableData.size();
      }
      catch(Exception Exc)
      {
        nSize = 0;
      }
      for (int nIndex=0; nIndex<nSize; nIndex++)
      {
        Vector Row = (Vector) TableData.elementAt(nIndex);
        szISL = (String) Row.elementAt(3);
        szInstr = (String) Row.elementAt(5);
        if( szISL.equals("") == false && szInstr.equals("67") )
        {
          szParam = (String) Row.elementAt(6);
          // MATH uses the negation of the same operator test as BOOL, so every listed
          // instruction-67 row appears in exactly one of the two lists.
          if( ! (szParam.indexOf("&") != -1 ||
                 szParam.indexOf("|") != -1 ||
                 szParam.indexOf(">") != -1 ||
                 szParam.indexOf("<") != -1 ||
                 szParam.indexOf(">=") != -1 ||
                 szParam.indexOf("<=") != -1 ||
                 szParam.indexOf("==") != -1 ||
                 szParam.indexOf("!") != -1   ) )
          {
            data.addElement (szISL + " = " + szParam);
          }
        }
      }
      
      ListChoice lc = new ListChoice (this, data, Language.getText("ListChoice_Math"), Language.getText("EditParam_B_CANCEL"));
      lc.setVisible(true);
    } // user MATH pressed
    
    // preferences dialog
    else if (szCommand.startsWith ("AC_SHOW_PREFS") == true)    
    {
      ProgalogPrefsDlg.setVisible(true);
    }
     
    // search dialog requested - show search dialog
    else if (szCommand.equals ("AC_FIND"))    
    {
      SrcDlg.setVisible (true);
    }
    
    // search routine started
    else if (szCommand.equals ("SEARCH"))    
    {
      String szSearchString = SrcDlg.GetSearchString ();
      boolean bCaseSensitve = SrcDlg.IsCaseBoxChecked ();
      try
      {
        // The dialog checkbox means case-sensitive and SearchInTable takes an ignore-case flag,
        // hence the negation. A null TableData ends up in the catch below and selects nothing.
        int nFoundLine = SearchInTable (szSearchString, !bCaseSensitve);
        // if instruction was found, then select the given line and make it visible
        if (nFoundLine != NO_LINE_FOUND)
        {
          SelectModel.setSelectionInterval (nFoundLine, nFoundLine);
          ViewRowAtFirst (nFoundLine);
        }
      }
      catch (NullPointerException Exc)
      { 
        // no action is required
      }
    }

    // print (all selected rows are printed) pushbutton (toolbar) pressed
    else if (szCommand.equals ("AC_EASY_PRINT"))    
    {
      int[] anSelectionIntervall = ListTable.getSelectedRows ();
      if (anSelectionIntervall.length > 0)
      {
        // The range runs from the first to the last selected row and includes any unselected rows
        // between them. Selecting rows 2 and 7 prints rows 2 to 7.
        int nStart = anSelectionIntervall[0];
        int nEnd   = anSelectionIntervall[anSelectionIntervall.length-1];

        // The print job is created on first use. If that fails, ListPrnt stays null and no print
        // starts.
        InitPrintJob ();
        // start selected print job
        if (ListPrnt != null) ListPrnt.StartSelectedPrintJob (TableData, InstrSet, szSourceFile, nStart, nEnd);
      }
    }

    // print (all selected rows are printed) menu item pressed
    else if (szCommand.equals ("AC_INTERVALL_PRINT"))    
    {
      int[] anSelectionIntervall = ListTable.getSelectedRows ();
      if (anSelectionIntervall.length > 0)
      {
        int nStart = anSelectionIntervall[0];
        int nEnd   = anSelectionIntervall[anSelectionIntervall.length-1];

        InitPrintJob ();
        
        // start select print dialog and test to have a successful return
        if (ListPrnt != null && ListPrnt.StartPrintDialog ())
        {
          // start selected print job
          ListPrnt.StartSelectedPrintJob (TableData, InstrSet, szSourceFile, nStart, nEnd);
        }
      }
    }
    
    // print (whole table is printed) menu item pressed
    else if (szCommand.equals ("AC_PRINT"))    
    {
      InitPrintJob ();
      
      // start select print dialog
      if (ListPrnt != null && ListPrnt.StartPrintDialog ())
      {
        // start printing
        ListPrnt.StartPrintJob (TableData, InstrSet, szSourceFile);
      }
    }
    // print (page set up dialog) menu item pressed
    else if (szCommand.equals ("AC_PAGE_SETUP"))    
    {
      InitPrintJob ();
      
      if (ListPrnt != null) ListPrnt.StartPageSetup ();
    }
    
    // configuration file editors opened from menu
    else if (szCommand.startsWith("AC_EDITFILE"))
    {
        if (szCommand.equals ("AC_EDITFILE_CHANNEL"))
        {
            try
            {
              // create single dialog frame for channel editing
              ConfigFileTable[] aTables = new ConfigFileTable[1];
              // Each editor reads its file from the home directory of the active Signalmaster, so
              // it follows the selection made in the Signalmaster dialog.
              aTables[0] = new ConfigFileTable (getLocalMacPath () + File.separator + "channel.cfg",
                                                ChannelHeader, ChannelTooltip, "", "#", ProgalogMainFrame.CHANNEL_FIELDS);
              aTables[0].load ();
              ConfigFileDialog ConfigEditor = new ConfigFileDialog (aTables, "OK", "CANCEL");
              ConfigEditor.setTitle (Language.getText ("EditFileHeader_Channel"));
              ConfigEditor.setBounds (20, 20, 760, 560);
              ConfigEditor.setVisible (true);
            }
            catch (Exception Exc)
            {
              System.err.println(Exc.toString ());
            }
        }
        else if (szCommand.equals ("AC_EDITFILE_MODULE"))
        {
            try
            {
              // create single dialog frame for module editing
              ConfigFileTable[] aTables = new ConfigFileTable[1];
              String szModuleFile = getLocalMacPath () + File.separator + "module.cfg";
              aTables[0] = new ConfigFileTable ( szModuleFile, ModuleHeader, ModuleTooltip, "", "#", ProgalogMainFrame.MODULE_FIELDS_MIN);
              aTables[0].load ();
              ConfigFileDialog ConfigEditor = new ConfigFileDialog (aTables, "OK", "CANCEL");
              ConfigEditor.setTitle (Language.getText ("EditFileHeader_Module"));
              ConfigEditor.setBounds (20, 20, 760, 560);
              ConfigEditor.setVisible (true);
            }
            catch (Exception Exc)
            {
              System.err.println (Exc.toString ());
            }
        }
        else if (szCommand.equals ("AC_EDITFILE_DFC"))
        {
            try
            {
              // create single dialog frame for dfc editing
              ConfigFileTable[] aTables = new ConfigFileTable[2];
              // type 1 lines
              aTables[0] = new ConfigFileTable (getLocalMacPath () + File.separator + "dfc.cfg", 
                                                DfcHeader1, DfcTooltip1, ".MMN", "", 2);
              // The two tables read the same dfc.cfg and differ only in their two marker strings
              // and field count, so each table shows its own kind of line.
              aTables[0].load ();
              // type 2 lines
              aTables[1] = new ConfigFileTable (getLocalMacPath () + File.separator + "dfc.cfg", 
                                                DfcHeader2, DfcTooltip2, ".M:.A:.T", ".MMN", 4);
              aTables[1].load ();
              ConfigFileDialog ConfigEditor = new ConfigFileDialog (aTables, "OK", "CANCEL");
              ConfigEditor.setTitle (Language.getText ("EditFileHeader_Dfc"));
              ConfigEditor.setBounds (20, 20, 760, 560);
              ConfigEditor.setVisible (true);
            }
            catch (Exception Exc)
            {
              System.err.println (Exc.toString ());
            }
        }
        else if (szCommand.equals ("AC_EDITFILE_BANDS"))
        {
            try
            {
              // create single dialog frame for bandpara.cfg editing
              ConfigFileTable[] aTables = new ConfigFileTable[3];
              // 19 entries in bandpara.cfg type 1
              aTables[0] = new ConfigFileTable (getLocalMacPath () + File.separator + "bandpara.cfg", 
                                                BandHeader1, BandTooltip1, ".GL", "#", ProgalogMainFrame.BAND_FIELDS_1);
              // The three tables read the same bandpara.cfg and differ only in marker string,
              // headers and field count.
              aTables[0].load ();
              // 12 entries in bandpara.cfg type 2
              aTables[1] = new ConfigFileTable (getLocalMacPath () + File.separator + "bandpara.cfg", 
                                                BandHeader2, BandTooltip2, ".B", "#", ProgalogMainFrame.BAND_FIELDS_2);
              aTables[1].load ();
              // 5 entries in bandpara.cfg type 3
              aTables[2] = new ConfigFileTable (getLocalMacPath () + File.separator + "bandpara.cfg", 
                                                BandHeader3, BandTooltip3, ".A", "#", 5);
              aTables[2].load ();
              ConfigFileDialog ConfigEditor = new ConfigFileDialog (aTables, "OK", "CANCEL");
              ConfigEditor.setTitle (Language.getText ("EditFileHeader_Bands"));
              ConfigEditor.setBounds (20, 20, 760, 560);
              ConfigEditor.setVisible (true);
            }
            catch (Exception Exc)
            {
              System.err.println (Exc.toString ());
            }
        }
        else if (szCommand.equals ("AC_EDITFILE_USER"))
        {
            try
            {
              // create single dialog frame for usrprm.cfg editing
              ConfigFileTable[] aTables = new ConfigFileTable[1];
              aTables[0] = new ConfigFileTable (getLocalMacPath () + File.separator + "usrprm.cfg",
                                                UserHeader, UserTooltip, "", "", 1);
              aTables[0].load ();
              ConfigFileDialog ConfigEditor = new ConfigFileDialog (aTables, "OK", "CANCEL");
              ConfigEditor.setTitle (Language.getText ("EditFileHeader_User"));
              ConfigEditor.setBounds (20, 20, 760, 560);
              ConfigEditor.setVisible (true);
            }
            catch (Exception Exc)
            {
              System.err.println (Exc.toString ());
            }
        }
        else if (szCommand.equals ("AC_EDITFILE_TAVAR"))
        {
            try
            {
              // create single dialog frame for tavar.cfg editing
              ConfigFileTable[] aTables = new ConfigFileTable[1];
              aTables[0] = new ConfigFileTable (getLocalMacPath () + File.separator + "tavar.cfg",
                                                TavarHeader, TavarTooltip, ".", "", 5);
              aTables[0].load ();
              ConfigFileDialog ConfigEditor = new ConfigFileDialog (aTables, "OK", "CANCEL");
              // lets the editor reload tavar.cfg through this frame
              ConfigEditor.SetReloadConfig (this);
              ConfigEditor.setTitle (Language.getText ("EditFileHeader_Tavar"));
              ConfigEditor.setBounds (20, 20, 760, 560);
              ConfigEditor.setVisible (true);
            }
            catch (Exception Exc)
            {
              System.err.println (Exc.toString ());
            }
        }
        else if (szCommand.equals ("AC_EDITFILE_LOCATION"))
        {
            try
            {
              // create single dialog frame for location.cfg editing
              ConfigFileTable[] aTables = new ConfigFileTable[1];
              aTables[0] = new ConfigFileTable (getLocalMacPath () + File.separator + "location.cfg",
                                                LocationHeader, LocationTooltip, ".", "", ProgalogMainFrame.LOCATION_FIELDS);
              aTables[0].SetLastColumn (1);
              aTables[0].load ();
              ConfigFileDialog ConfigEditor = new ConfigFileDialog (aTables, "OK", "CANCEL");
              ConfigEditor.setTitle (Language.getText ("EditFileHeader_Location"));
              ConfigEditor.setBounds (20, 20, 760, 560);
              ConfigEditor.setVisible (true);
            }
            catch (Exception Exc)
            {
              System.err.println (Exc.toString ());
            }
        }
        else if (szCommand.equals ("AC_EDITFILE_UNITOPT"))
        {
            // create a frame with unitopt applet
            Dimension ScreenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
            JFrame UnitFrame = OptionApplet.CreateUnitFrame (getLocalMacPath () + File.separator + "unitopt.cfg");
            UnitFrame.setTitle (Language.getText ("Title Edit Units"));
            // Centres a 400 by 300 frame: on a 1280 by 1024 screen it is placed at x 440, y 362.
            UnitFrame.setBounds ((ScreenSize.width - 400) / 2, (ScreenSize.height - 300) / 2, 400, 300);
            UnitFrame.setVisible (true);
            // feed language texts into option applet
            OptionApplet.GetOptionApplet ().SetStrings (Language.getText ("Header Quantity"), Language.getText ("Header Unit"), 
                                                        Language.getText ("Quantity Distance"), Language.getText ("Quantity Velocity"), 
                                                        Language.getText ("Quantity Acceleration"), Language.getText ("Quantity Temperature"),
                                                        Language.getText ("Quantity Power"), Language.getText ("Quantity Frequency"),
                                                        Language.getText ("Checkbox All"), Language.getText ("Checkbox Single"),
                                                        Language.getText ("Save Button"));
            // set other needed messages
            OptionApplet.GetOptionApplet ().SetMessages (Language.getText ("Message SaveOk"), Language.getText ("Message Title SaveOk"), 
                                                         Language.getText ("Message SaveErr"), Language.getText ("Message Title SaveErr"));
        }
    }
    
    // refresh the information panels
    updateInformation ();
  } // actionPerformed ()
  
  
//----------------------
// ProgalogManager
//----------------------
  
/**
 * Use in table editable comment cell
 */
  public void CommentCellEdited ()
  {
    int nRow = ListTable.getSelectedRow ();
    int nCol = ListTable.getSelectedColumn ();
          
    // only the comment column is handled
    if (nCol == 5)
    {
      // get value and pass to data row
      String szValue = (String) ListTable.getValueAt (nRow, nCol);
      // Only the comment column reaches here. Field 0 of the data row gets the edited text and the
      // render type is worked out again, so typing '#' turns the row into a comment row.
      Vector Row = (Vector) TableData.elementAt(nRow);
      synchronized ( ProgalogMainFrame.this.getClass() )
      {
        Row.setElementAt(szValue, 0);
      }
      // set row render type
      if (szValue.startsWith("#")) 
        ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_GREEN, nRow);
      else if (((String) Row.elementAt (7)).equals("T_INIT"))
        ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_DRKBLU, nRow);
      else if (!((String) Row.elementAt (1)).equals(""))
        ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_RED, nRow);
      else 
        ColRen.setRowAt (ColoredRenderer.TABLE_ROW_COL_BLACK, nRow);
    }
  } // CommentCellEdited ()
  
  
/**
 * gets a Vector of file names which are selected for transfer in the prefs dialog.
 */
  public Vector<String> getTransferFileList ()
  {
    return ProgalogPrefsDlg.getFileTransferList();
  } // getTransferFileList ()
  

//----------------------------------------------------------
// implementation of window listener
//----------------------------------------------------------
  
/**
 * invoked when the user closes the window
 */
  public synchronized void windowClosing (WindowEvent Evt)
  {
    Progalog.destroy();
  } // windowClosing ()


/**
 * invoked when the window has been closed
 */
  public synchronized void windowClosed (WindowEvent Evt) {}


/**
 * invoked when a window is changed from a minimized to a normal state.
 */
  public void windowDeiconified (WindowEvent Evt) {}

  
/**
 * invoked when a window is changed from normal to minimized state.
 */
  public void windowIconified (WindowEvent Evt) {}


/**
 * invoked when a window goes in active state.
 */
  public void windowActivated (WindowEvent Evt) {}
  

/**
 * invoked when a window is about to go inactive.
 */
  public void windowDeactivated (WindowEvent Evt) {}
  

/**
 * invoked when a window is first opened.
 */
  public void windowOpened (WindowEvent Evt) {}
  

//----------------------------------------------------------
// private methods
//----------------------------------------------------------
  
/**
 * Updates the text fields and referes to specific values in instruction vector.
 */
  private void updateInformation ()
  {
    Vector     DataRow;
    int        nLine = ListTable.getSelectedRow ();
    Instruction Inst = null;
     
    try
    {
      // -1 means no selection, and then every label is cleared.
      if (nLine >= 0)
      {
        DataRow = (Vector) TableData.elementAt (nLine);
        // only rows of normal or extended length are shown
        if ( (DataRow.size() != NORMAL_ROW_LENGTH) && 
             (DataRow.size() != EXTENDED_ROW_LENGTH) )
        {
          // Rows of any other length return early and leave the labels showing the previously
          // selected row.
          return;
        }
        try
        {
          // The panel shows line numbers counted from 1, the table rows from 0.
          L_LineNo.setText (String.valueOf (nLine+1));
          L_Repeat.setText ((String) DataRow.elementAt (2));
          try
          {
              Inst = InstrSet.getInstruction( (String) DataRow.elementAt(5));
              // For instruction 67 the formula in field 6 goes through FormIntConverter and is
              // shown in brackets after the instruction name.
              if( DataRow.elementAt(5).equals("67") )
              {
                Formula.ConvertFormula((String) DataRow.elementAt(6));
                L_Instruction.setText(Inst.getName() + "    [" + Formula.getLabeledFormula() + "]");
              }
              else
                L_Instruction.setText(Inst.getName());
          }
          catch(Exception Exc)
          {
            L_Instruction.setText("");
          }
          // The six limits are the triples at fields 9 to 26, in the same order as the limit list
          // of the GW branch.
          L_GW1.setText ((String) DataRow.elementAt (9));
          L_GW1_Type.setText ((String) DataRow.elementAt (10));
          L_GW1_Text.setText ((String) DataRow.elementAt (11));
          L_GW2.setText ((String) DataRow.elementAt (12));
          L_GW2_Type.setText ((String) DataRow.elementAt (13));
          L_GW2_Text.setText ((String) DataRow.elementAt (14));
          L_GW3.setText ((String) DataRow.elementAt (15));
          L_GW3_Type.setText ((String) DataRow.elementAt (16));
          L_GW3_Text.setText ((String) DataRow.elementAt (17));
          L_GW4.setText ((String) DataRow.elementAt (18));
          L_GW4_Type.setText ((String) DataRow.elementAt (19));
          L_GW4_Text.setText ((String) DataRow.elementAt (20));
          L_GW5.setText ((String) DataRow.elementAt (21));
          L_GW5_Type.setText ((String) DataRow.elementAt (22));
          L_GW5_Text.setText ((String) DataRow.elementAt (23));
          L_GW6.setText ((String) DataRow.elementAt (24));
          L_GW6_Type.setText ((String) DataRow.elementAt (25));
          L_GW6_Text.setText ((String) DataRow.elementAt (26));
          // Field 27, the last field of a normal row.
          L_Hysteresis.setText ((String) DataRow.elementAt (27));
        }
        catch (Exception Exc)
        {
          // ignored
        }
      }
      else
      {
        try
        {
          L_LineNo.setText ("");
          L_Repeat.setText ("");
          L_Instruction.setText ("");
          L_GW1.setText ("");
          L_GW1_Type.setText ("");
          L_GW1_Text.setText ("");
          L_GW2.setText ("");
          L_GW2_Type.setText ("");
          L_GW2_Text.setText ("");
          L_GW3.setText ("");
          L_GW3_Type.setText ("");
          L_GW3_Text.setText ("");
          L_GW4.setText ("");
          L_GW4_Type.setText ("");
          L_GW4_Text.setText ("");
          L_GW5.setText ("");
          L_GW5_Type.setText ("");
          L_GW5_Text.setText ("");
          L_GW6.setText ("");
          L_GW6_Type.setText ("");
          L_GW6_Text.setText ("");
          L_Hysteresis.setText ("");
        }
        catch (Exception Exc)
        {
          // ignored
        }
      }
    }
    catch (Exception Exc)
    {
        // ignored
    }
  } // updateInformation ()


/**
 * Creates the menu bar with file, edit, instruction, Signalmaster, extra and
 * help menus. The instruction menu is built from the instruction set file.
 *
 * @param DefinitionFile instruction set file iset_xx.cfg with groups and
 *                       instruction names
 */
  private void createMenuBar (File DefinitionFile)
  {
    // command tokens
    javax.swing.JMenuItem mi;

    ConfigFile InstructionSet = new ConfigFile (DefinitionFile);
    ConfigFileTool InstructionSetTool = new ConfigFileTool (InstructionSet);
    try
    {
      // A load failure is ignored. The file then yields zero or fewer elements and the instruction
      // menu stays empty.
      InstructionSet.load ();
    }
    catch (Exception Exc)
    {
    }
    
    // Every instruction has four keys (group1, group2, number, name). Integer division drops any
    // leftover entries: 41 entries give 10 instructions.
    int nElements = InstructionSet.getNrOfElements () / 4;
    String[][] aszData = new String [nElements][4]; // second index: 0 group name, 1 sub group name,
		                                            // 2 instruction number, 3 instruction name

    // extract data from file and insert into given array
    for (int nI=1; nI<=nElements; nI++)
    {
      // Instructions are numbered from 1 in the file and stored from index 0 in the array.
      aszData[nI-1][0] = InstructionSetTool.getStringsParameter ("Instr_" + String.valueOf(nI) + "_group1", "");
      aszData[nI-1][1] = InstructionSetTool.getStringsParameter ("Instr_" + String.valueOf(nI) + "_group2", "");
      aszData[nI-1][2] = InstructionSetTool.getStringsParameter ("Instr_" + String.valueOf(nI) + "_number", "");
      aszData[nI-1][3] = InstructionSetTool.getStringsParameter ("Instr_" + String.valueOf(nI) + "_name", "");
    }
    // complex menu
    MainMenu = new JMenuBar();
    JMenu FileMenu = new JMenu (Language.getText ("FileMenu"));
    JMenu EditMenu = new JMenu (Language.getText ("EditMenu"));
    JMenu InstructionMenu = new JMenu (Language.getText ("TablePopup_Instruction"));
    JMenu ExtraMenu = new JMenu (Language.getText ("ExtraMenu"));
    JMenu MacMenu = new JMenu ("Signalmaster");
    new JMenu ("Omnitrend");
    JMenu HelpMenu = new JMenu (Language.getText ("Help_Menu"));
    
    // file menu
    mi = new JMenuItem (Language.getText ("File_New"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_NEW");
    // The file and print items are greyed out below level 30. Exit stays enabled at every level.
    if (nUserLevel < 30) mi.setEnabled (false);
    FileMenu.add(mi);
    FileMenu.addSeparator ();
    mi = new JMenuItem (Language.getText ("File_Open"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_OPEN");
    if (nUserLevel < 30) mi.setEnabled (false);
    FileMenu.add(mi);
    mi = new JMenuItem (Language.getText ("File_Save"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_SAVE");
    if (nUserLevel < 30) mi.setEnabled (false);
    FileMenu.add(mi);
    mi = new JMenuItem (Language.getText ("File_SaveAs"));
    mi.addActionListener (MainMenuJob);
    if (nUserLevel < 30) mi.setEnabled (false);
    mi.setActionCommand ("AC_SAVE_AS");
    FileMenu.add(mi);
    FileMenu.addSeparator ();
    mi = new JMenuItem (Language.getText ("File_Print_All"));
    mi.addActionListener (this);
    if (nUserLevel < 30) mi.setEnabled (false);
    mi.setActionCommand ("AC_PRINT");
    FileMenu.add(mi);
    mi = new JMenuItem (Language.getText ("File_Print"));
    mi.addActionListener (this);
    if (nUserLevel < 30) mi.setEnabled (false);
    mi.setActionCommand ("AC_INTERVALL_PRINT");
    FileMenu.add(mi);
    mi = new JMenuItem (Language.getText ("File_Page_Setup"));
    mi.addActionListener (this);
    if (nUserLevel < 30) mi.setEnabled (false);
    mi.setActionCommand ("AC_PAGE_SETUP");
    FileMenu.add(mi);
    FileMenu.addSeparator ();
    mi = new JMenuItem (Language.getText ("File_Exit"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_EXIT");
    FileMenu.add(mi);
    mi = new JMenuItem (Language.getText ("File_Print"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_PRINT");
    // edit menu
    mi = new JMenuItem (Language.getText ("Edit_Copy"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_COPY");
    // Below level 30 the copy, paste, delete and find items are left out instead of being
    // disabled.
    if (nUserLevel >= 30) EditMenu.add(mi);
    mi = new JMenuItem (Language.getText ("Edit_Paste"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_PASTE");
    if (nUserLevel >= 30) EditMenu.add(mi);
    mi = new JMenuItem (Language.getText ("Edit_Delete"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_DELETE");
    if (nUserLevel >= 30) EditMenu.add(mi);
    if (nUserLevel >= 30) EditMenu.addSeparator ();
    mi = new JMenuItem (Language.getText ("Edit_Find"));
    mi.addActionListener (this);
    mi.setActionCommand ("AC_FIND");
    if (nUserLevel >= 30) EditMenu.add(mi);
    if (nUserLevel >= 30) EditMenu.addSeparator ();
    // config file editors
    mi = new JMenuItem ("channel.cfg");
    mi.addActionListener (this);
    mi.setActionCommand ("AC_EDITFILE_CHANNEL");
    // channel, module, dfc and bandpara need level 20. location and tavar need level 30. usrprm
    // and the unit editor are always there.
    if (nUserLevel >= 20) EditMenu.add (mi);
    mi = new JMenuItem ("module.cfg");
    mi.addActionListener (this);
    mi.setActionCommand ("AC_EDITFILE_MODULE");
    if (nUserLevel >= 20) EditMenu.add (mi);
    mi = new JMenuItem ("dfc.cfg");
    mi.addActionListener (this);
    mi.setActionCommand ("AC_EDITFILE_DFC");
    if (nUserLevel >= 20) EditMenu.add (mi);
    mi = new JMenuItem ("usrprm.cfg");
    mi.addActionListener (this);
    mi.setActionCommand ("AC_EDITFILE_USER");
    EditMenu.add (mi);
    mi = new JMenuItem ("location.cfg");
    mi.addActionListener (this);
    mi.setActionCommand ("AC_EDITFILE_LOCATION");
    if (nUserLevel >= 30) EditMenu.add (mi);
    mi = new JMenuItem ("bandpara.cfg");
    mi.addActionListener (this);
    mi.setActionCommand ("AC_EDITFILE_BANDS");
    if (nUserLevel >= 20) EditMenu.add (mi);
    mi = new JMenuItem ("tavar.cfg");
    mi.addActionListener (this);
    mi.setActionCommand ("AC_EDITFILE_TAVAR");
    if (nUserLevel >= 30) EditMenu.add (mi);
    EditMenu.addSeparator ();
    // unitopt.cfg applet
    mi = new JMenuItem (Language.getText ("Title Edit Units"));
    mi.addActionListener (this);
    mi.setActionCommand ("AC_EDITFILE_UNITOPT");
    EditMenu.add (mi);
    
    // Sigmamaster location menu
    EditMenu.addSeparator ();
    mi = new JMenuItem (Language.getText ("Edit_InterMAC"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_EDIT_LOC");
    EditMenu.add (mi);
     
    // instruction menu - the first entry is handled separately
    int nIndex = 0;
    // The groups are built in file order. A group or subgroup gets one submenu per run of equal
    // neighbouring names, so a group that comes back later gets a second submenu of the same name.
    JMenu GroupMenu = null, SubgroupMenu = null;

    // always the first group is used independent of referenced menu
    if (nIndex < nElements)
    {
      GroupMenu = new JMenu (aszData[nIndex][0]);
      InstructionMenu.add(GroupMenu);
      if (aszData[nIndex][1].equals("") == false) 
      {
        SubgroupMenu = new JMenu (aszData[nIndex][1]);
        GroupMenu.add(SubgroupMenu);
        mi = new JMenuItem (aszData[nIndex][3]);
        // "PI" plus the instruction number is the command MainMenuJob receives for inserting that
        // instruction.
        mi.setActionCommand ("PI" + aszData[nIndex][2]);
        mi.addActionListener (MainMenuJob);
        SubgroupMenu.add(mi);
      }
      // if no subgroup to group is defined, then it is appended to GroupMenu
      else 
      {
        mi = new JMenuItem (aszData[nIndex][3]);
        mi.setActionCommand ("PI" + aszData[nIndex][2]);
        mi.addActionListener (MainMenuJob);
        GroupMenu.add(mi);
      }
      nIndex++;  
    }
  
    // if the first group/subgroup is done, start here
    for (; nIndex<nElements; nIndex++)
    {
      // if top group not equal name, then a new name appears 
      if (aszData[nIndex][0].equals(aszData[nIndex-1][0]) == false) 
      {
        GroupMenu = new JMenu (aszData[nIndex][0]);
        InstructionMenu.add(GroupMenu);
        // if subgroup available, then add it in next step
        if (aszData[nIndex][1].equals("") == false)       
        {
          SubgroupMenu = new JMenu (aszData[nIndex][1]);
          GroupMenu.add(SubgroupMenu);
          mi = new JMenuItem (aszData[nIndex][3]);
          mi.setActionCommand ("PI" + aszData[nIndex][2]);
          mi.addActionListener (MainMenuJob);
          SubgroupMenu.add(mi);
        }
        else // if no subgroup to group is defined, then it is appended to GroupMenu
        {
          mi = new JMenuItem (aszData[nIndex][3]);
          mi.setActionCommand ("PI" + aszData[nIndex][2]);
          mi.addActionListener (MainMenuJob);
          GroupMenu.add(mi);
        }
      }
      else // if group equal, then possible change to subgroup
      {
        if (aszData[nIndex][1].equals("")) // no subgroup label case
        {
          mi = new JMenuItem (aszData[nIndex][3]);
          mi.setActionCommand ("PI" + aszData[nIndex][2]);
          mi.addActionListener (MainMenuJob);
          GroupMenu.add(mi);
        }
        else // subgroup available, test whether subgroup is equal with recent subgroup
        {
          // A new subgroup submenu starts only when the name differs from the previous entry's. An
          // entry with no subgroup goes straight into the group menu.
          if (aszData[nIndex][1].equals (aszData[nIndex-1][1]) == false)
          {
            SubgroupMenu = new JMenu (aszData[nIndex][1]);
            GroupMenu.add(SubgroupMenu);
          }
          mi = new JMenuItem (aszData[nIndex][3]);
          mi.setActionCommand ("PI" + aszData[nIndex][2]);
          mi.addActionListener (MainMenuJob);
          SubgroupMenu.add(mi);
        }
      }
    }

    // first item in extras menu is for restoring a lost table
    mi = new JMenuItem (Language.getText("Extra_Restore"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_RESTORE");
    if (nUserLevel >= 30) ExtraMenu.add(mi);
    
    // prefs dialog (language selection)
    mi = new JMenuItem (Language.getText ("Edit_Prefs"));
    mi.addActionListener (this);
    mi.setActionCommand ("AC_SHOW_PREFS");
    ExtraMenu.add(mi);
   
   // Sigmamaster menu
    mi = new JMenuItem (Language.getText ("Mac_Receive"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_RECEIVE");
    MacMenu.add(mi);
    mi = new JMenuItem (Language.getText ("Mac_Send"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_SEND");
    MacMenu.add(mi);
    mi = new JMenuItem (Language.getText ("Mac_Restart"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_RESTART");
    MacMenu.add(mi);
    // log files
    MacMenu.addSeparator ();
    mi = new JMenuItem ("mt1.log");
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_MT1");
    MacMenu.add(mi);
    mi = new JMenuItem ("dsp.log (Sigma V3)");
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_DSP");
    MacMenu.add(mi);
    mi = new JMenuItem ("log.txt (Sigma V2)");
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_LOG");
    MacMenu.add(mi);
    // different operations
    MacMenu.addSeparator ();
    mi = new JMenuItem (Language.getText ("Mac_OnlTab"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_ONLINE_TABLE");
    MacMenu.add(mi);
    mi = new JMenuItem (Language.getText ("Mac_Status"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_STATUS");
    MacMenu.add(mi);
    // force authentication dialog
    MacMenu.addSeparator ();
    mi = new JMenuItem (Language.getText ("Extra_Force_Authentication"));
    mi.addActionListener (MainMenuJob);
    mi.setActionCommand ("AC_FORCE_DIALOG");
    MacMenu.add(mi);

    // help menu
    mi = new JMenuItem(Language.getText("Help_About_Title"));
    mi.addActionListener(MainMenuJob);
    mi.setActionCommand("AC_HELP_ABOUT");
    HelpMenu.add(mi);
    
    MainMenu.add(FileMenu);
    MainMenu.add(EditMenu);
    // Without level 30 the whole instruction menu is left out.
    if (nUserLevel >= 30) MainMenu.add(InstructionMenu);
    MainMenu.add(MacMenu);
    MainMenu.add(ExtraMenu);
    MainMenu.add(HelpMenu);
    setJMenuBar(MainMenu);
  } // createMenuBar ()


/**
 * The toolbar is an additional menu to the menu bar. The action commands are
 * mostly the same as in menu.
 * 
 * @param MasterLayout primary grid bag to use in the following layouts of other panels
 * @param GbConstraints grid bag constraints to take control over creating positions on the panel
 */
  private void createToolBar (GridBagLayout MasterLayout, GridBagConstraints GbConstraints)
  {
    JButton ToolBarButton;
    
    JToolBar ProgalogToolBar = new JToolBar ();
    ProgalogToolBar.setFloatable (false);
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/new.gif")));
    ToolBarButton.setToolTipText (Language.getText ("File_New"));
    ToolBarButton.addActionListener (MainMenuJob);
    ToolBarButton.setActionCommand ("AC_NEW");
    if (nUserLevel < 30) ToolBarButton.setEnabled(false);
    ProgalogToolBar.add (ToolBarButton);
    // open file button
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/open.gif")));
    ToolBarButton.setToolTipText (Language.getText ("File_Open"));
    ToolBarButton.addActionListener (MainMenuJob);
    ToolBarButton.setActionCommand ("AC_OPEN");
    if (nUserLevel < 30) ToolBarButton.setEnabled(false);
    ProgalogToolBar.add (ToolBarButton);
    // save file button
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/save.gif")));
    ToolBarButton.setToolTipText (Language.getText ("File_Save"));
    ToolBarButton.addActionListener (MainMenuJob);
    ToolBarButton.setActionCommand ("AC_SAVE");
    if (nUserLevel < 30) ToolBarButton.setEnabled(false);
    ProgalogToolBar.add (ToolBarButton);
    // separator
    ProgalogToolBar.addSeparator();
    // print rows button
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/print.gif")));
    ToolBarButton.setToolTipText (Language.getText ("File_Print"));
    ToolBarButton.addActionListener (this);
    ToolBarButton.setActionCommand ("AC_EASY_PRINT");
    if (nUserLevel < 30) ToolBarButton.setEnabled(false);
    ProgalogToolBar.add (ToolBarButton);
    // separator
    ProgalogToolBar.addSeparator();
    // copy, paste and delete buttons
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/copy.gif")));
    ToolBarButton.setToolTipText (Language.getText ("Edit_Copy"));
    ToolBarButton.addActionListener (MainMenuJob);
    ToolBarButton.setActionCommand ("AC_COPY");
    if (nUserLevel < 30) ToolBarButton.setEnabled(false);
    ProgalogToolBar.add (ToolBarButton);
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/paste.gif")));
    ToolBarButton.setToolTipText (Language.getText ("Edit_Paste"));
    ToolBarButton.addActionListener (MainMenuJob);
    ToolBarButton.setActionCommand ("AC_PASTE");
    if (nUserLevel < 30) ToolBarButton.setEnabled(false);
    ProgalogToolBar.add (ToolBarButton);
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/delete.gif")));
    ToolBarButton.setToolTipText (Language.getText ("Edit_Delete"));
    ToolBarButton.addActionListener (MainMenuJob);
    ToolBarButton.setActionCommand ("AC_DELETE");
    if (nUserLevel < 30) ToolBarButton.setEnabled(false);
    ProgalogToolBar.add (ToolBarButton);
    ProgalogToolBar.addSeparator ();
    // instruction find button
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/find.gif")));
    ToolBarButton.setToolTipText (Language.getText ("Edit_Find"));
    ToolBarButton.addActionListener (this);
    ToolBarButton.setActionCommand ("AC_FIND");
    if (nUserLevel < 30) ToolBarButton.setEnabled(false);
    ProgalogToolBar.add (ToolBarButton);
    // Signalmaster send and receive buttons
    ProgalogToolBar.addSeparator ();
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/upload.gif")));
    ToolBarButton.setToolTipText (Language.getText ("Mac_Send"));
    ToolBarButton.addActionListener (MainMenuJob);
    ToolBarButton.setActionCommand ("AC_SEND");
    ProgalogToolBar.add (ToolBarButton);
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/download.gif")));
    ToolBarButton.setToolTipText(Language.getText ("Mac_Receive"));
    ToolBarButton.addActionListener(MainMenuJob);
    ToolBarButton.setActionCommand ("AC_RECEIVE");
    ProgalogToolBar.add(ToolBarButton);
    ProgalogToolBar.addSeparator ();
    // signalmaster location button
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/sigma.gif")));
    ToolBarButton.setToolTipText (Language.getText ("Edit_InterMAC"));
    ToolBarButton.addActionListener (MainMenuJob);
    ToolBarButton.setActionCommand ("AC_EDIT_LOC");
    ProgalogToolBar.add (ToolBarButton);
    // preferences button
    ToolBarButton = new JButton (new ImageIcon (getClass ().getResource ("/images/progalog/prefs.gif")));
    ToolBarButton.setToolTipText (Language.getText ("Edit_Prefs"));
    ToolBarButton.addActionListener (this);
    ToolBarButton.setActionCommand ("AC_SHOW_PREFS");
    ProgalogToolBar.add(ToolBarButton);
    // The content pane uses BorderLayout. The toolbar goes to North, and mainPanel, added without
    // a position, fills the centre.
    getContentPane().add(ProgalogToolBar, "North");
  }
  
  
/**
 * Creates the information panels under the monitoring table. The labels
 * inside the panels use fixed positions.
 * 
 * @param MasterLayout primary grid bag to use in the following layouts of other panels
 * @param GbConstraints grid bag constraints to take control over creating positions on the panel
 * @param mainPanel panel containing all painted surfaces of this frame
 */
  private void createPanels (GridBagLayout MasterLayout, GridBagConstraints GbConstraints, JPanel mainPanel)
  {
    GridBagLayout      FirstLineLayout    = new GridBagLayout();
    GridBagConstraints FirstLineConstraints = new GridBagConstraints();
    JLabel label;
    
    // create layout for panel
    GbConstraints.gridwidth    = GridBagConstraints.REMAINDER;
    // GbConstraints keeps the values set for the table, including fill BOTH. Only the fields set
    // here change for the panels.
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 0.0;
    GbConstraints.weighty      = 0.0;
    GbConstraints.ipadx        = 0;  // define spaces between edges and components (x, y)
    GbConstraints.ipady        = 0;  // define spaces between edges and components (x, y)
    
    JPanel FirstLinePanel = new JPanel ();
    FirstLinePanel.setLayout (FirstLineLayout);
    MasterLayout.setConstraints (FirstLinePanel, GbConstraints);
    mainPanel.add (FirstLinePanel);

    // adding the line number and instruction panels
    FirstLineConstraints.gridwidth    = GridBagConstraints.RELATIVE;
    FirstLineConstraints.fill         = GridBagConstraints.BOTH;
    FirstLineConstraints.weightx      = 1.0;
    FirstLineConstraints.weighty      = 1.0;
    // ipady 20 gives each line panel its height. Its labels use null layout and fixed bounds, so
    // nothing else sizes the panel.
    FirstLineConstraints.ipady        = 20;
    JPanel LineNoPanel = new JPanel ();
    LineNoPanel.setBorder (MyBorder);
    FirstLineLayout.setConstraints (LineNoPanel, FirstLineConstraints);
    FirstLinePanel.add (LineNoPanel);
    FirstLineConstraints.gridwidth    = GridBagConstraints.RELATIVE;
    FirstLineConstraints.weightx      = 5.0;
    JPanel InstructionPanel = new JPanel ();
    InstructionPanel.setBorder (MyBorder);
    FirstLineLayout.setConstraints (InstructionPanel, FirstLineConstraints);
    FirstLinePanel.add (InstructionPanel);
    
    // repeat panel
    GbConstraints.weighty  = 0.0;
    GbConstraints.ipady    = 20;
    // RELATIVE followed by REMAINDER puts two panels in one row: repeat with hysteresis, limit 1
    // with 2, 3 with 4, 5 with 6.
    GbConstraints.gridwidth = GridBagConstraints.RELATIVE;
    GbConstraints.weightx  = 1.0;
    // This ipadx stays in effect for every later panel placed here.
    GbConstraints.ipadx    = 350;
    JPanel RepeatPanel = new JPanel ();
    RepeatPanel.setBorder (MyBorder);
    MasterLayout.setConstraints (RepeatPanel, GbConstraints);
    mainPanel.add(RepeatPanel);
    
    // hysteresis panel
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    JPanel HysteresisPanel = new JPanel ();
    HysteresisPanel.setBorder (MyBorder);
    MasterLayout.setConstraints(HysteresisPanel, GbConstraints);
    mainPanel.add(HysteresisPanel);
    
    // limit 1 panel
    GbConstraints.gridwidth = GridBagConstraints.RELATIVE;
    JPanel Limit1Panel = new JPanel ();
    Limit1Panel.setBorder (MyBorder);
    MasterLayout.setConstraints(Limit1Panel, GbConstraints);
    mainPanel.add(Limit1Panel);
    
    // limit 2 panel
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    JPanel Limit2Panel = new JPanel ();
    Limit2Panel.setBorder (MyBorder);
    MasterLayout.setConstraints(Limit2Panel, GbConstraints);
    mainPanel.add(Limit2Panel);
    
    // limit 3 panel
    GbConstraints.gridwidth = GridBagConstraints.RELATIVE;
    JPanel Limit3Panel = new JPanel ();
    Limit3Panel.setBorder (MyBorder);
    MasterLayout.setConstraints(Limit3Panel, GbConstraints);
    mainPanel.add(Limit3Panel);

    // limit 4 panel
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    JPanel Limit4Panel = new JPanel ();
    Limit4Panel.setBorder (MyBorder);
    MasterLayout.setConstraints(Limit4Panel, GbConstraints);
    mainPanel.add(Limit4Panel);
    
    // limit 5 panel
    GbConstraints.gridwidth = GridBagConstraints.RELATIVE;
    JPanel Limit5Panel = new JPanel ();
    Limit5Panel.setBorder (MyBorder);
    MasterLayout.setConstraints(Limit5Panel, GbConstraints);
    mainPanel.add(Limit5Panel);
    
    // limit 6 panel
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    JPanel Limit6Panel = new JPanel ();
    Limit6Panel.setBorder (MyBorder);
    MasterLayout.setConstraints(Limit6Panel, GbConstraints);
    mainPanel.add(Limit6Panel);

    label = new JLabel (Language.getText ("Label_LineNo"));
    label.setBounds (4, 2, 60, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_LineNo = new JLabel ("");
    L_LineNo.setBounds (64, 2, 34, 16);
    L_LineNo.setForeground (Color.black);
    L_LineNo.setFont (BasicBoldFont);
    // Null layout means the setBounds values of the labels are their final positions and sizes.
    LineNoPanel.setLayout (null);
    LineNoPanel.add (label);
    LineNoPanel.add (L_LineNo);

    label = new JLabel (Language.getText ("Label_Repeat"));
    label.setBounds (4, 2, 100, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_Repeat = new JLabel ("");
    L_Repeat.setBounds (104, 2, 67, 16);
    L_Repeat.setForeground (Color.black);
    L_Repeat.setFont (BasicBoldFont);
    RepeatPanel.setLayout (null);
    RepeatPanel.add (label);
    RepeatPanel.add (L_Repeat);

    label = new JLabel (Language.getText ("Label_Instruction"));
    label.setBounds (4, 2, 70, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_Instruction = new JLabel ("");
    L_Instruction.setBounds (74, 2, 524, 16);
    L_Instruction.setForeground (Color.black);
    L_Instruction.setFont (BasicBoldFont);
    InstructionPanel.setLayout (null);
    InstructionPanel.add (label);
    InstructionPanel.add (L_Instruction);

    label = new JLabel (Language.getText ("Label_GW1"));
    label.setBounds (4, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW1 = new JLabel ("");
    L_GW1.setBounds (44, 2, 60, 16);
    L_GW1.setForeground (Color.black);
    L_GW1.setFont (BasicBoldFont);
    Limit1Panel.setLayout (null);
    Limit1Panel.add (label);
    Limit1Panel.add (L_GW1);

    label = new JLabel (Language.getText ("Label_GW1_Type"));
    label.setBounds (114, 2, 30, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW1_Type = new JLabel ("");
    L_GW1_Type.setBounds (144, 2, 20, 16);
    L_GW1_Type.setForeground (Color.black);
    L_GW1_Type.setFont (BasicBoldFont);
    Limit1Panel.add (label);
    Limit1Panel.add (L_GW1_Type);

    label = new JLabel (Language.getText ("Label_GW1_Text"));
    label.setBounds (174, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW1_Text = new JLabel ("");
    L_GW1_Text.setBounds (214, 2, 126, 16);
    L_GW1_Text.setForeground (Color.black);
    L_GW1_Text.setFont (BasicBoldFont);
    Limit1Panel.add (label);
    Limit1Panel.add (L_GW1_Text);

    label = new JLabel (Language.getText ("Label_GW2"));
    label.setBounds (4, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW2 = new JLabel ("");
    L_GW2.setBounds (44, 2, 302, 16);
    L_GW2.setForeground (Color.black);
    L_GW2.setFont (BasicBoldFont);
    Limit2Panel.setLayout (null);
    Limit2Panel.add (label);
    Limit2Panel.add (L_GW2);

    label = new JLabel (Language.getText ("Label_GW1_Type"));
    label.setBounds (114, 2, 30, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW2_Type = new JLabel ("");
    L_GW2_Type.setBounds (144, 2, 20, 16);
    L_GW2_Type.setForeground (Color.black);
    L_GW2_Type.setFont (BasicBoldFont);
    Limit2Panel.add (label);
    Limit2Panel.add (L_GW2_Type);

    label = new JLabel (Language.getText ("Label_GW1_Text"));
    label.setBounds (174, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW2_Text = new JLabel ("");
    L_GW2_Text.setBounds (214, 2, 126, 16);
    L_GW2_Text.setForeground (Color.black);
    L_GW2_Text.setFont (BasicBoldFont);
    Limit2Panel.add (label);
    Limit2Panel.add (L_GW2_Text);

    label = new JLabel (Language.getText ("Label_GW3"));
    label.setBounds (4, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW3 = new JLabel ("");
    L_GW3.setBounds (44, 2, 302, 16);
    L_GW3.setForeground (Color.black);
    L_GW3.setFont (BasicBoldFont);
    Limit3Panel.setLayout (null);
    Limit3Panel.add (label);
    Limit3Panel.add (L_GW3);

    label = new JLabel (Language.getText ("Label_GW1_Type"));
    label.setBounds (114, 2, 30, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW3_Type = new JLabel ("");
    L_GW3_Type.setBounds (144, 2, 20, 16);
    L_GW3_Type.setForeground (Color.black);
    L_GW3_Type.setFont (BasicBoldFont);
    Limit3Panel.add (label);
    Limit3Panel.add (L_GW3_Type);

    label = new JLabel (Language.getText ("Label_GW1_Text"));
    label.setBounds (174, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW3_Text = new JLabel ("");
    L_GW3_Text.setBounds (214, 2, 126, 16);
    L_GW3_Text.setForeground (Color.black);
    L_GW3_Text.setFont (BasicBoldFont);
    Limit3Panel.add (label);
    Limit3Panel.add (L_GW3_Text);

    label = new JLabel (Language.getText ("Label_GW4"));
    label.setBounds (4, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW4 = new JLabel ("");
    L_GW4.setBounds (44, 2, 302, 16);
    L_GW4.setForeground (Color.black);
    L_GW4.setFont (BasicBoldFont);
    Limit4Panel.setLayout (null);
    Limit4Panel.add (label);
    Limit4Panel.add (L_GW4);
    
    label = new JLabel (Language.getText ("Label_GW1_Type"));
    label.setBounds (114, 2, 30, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW4_Type = new JLabel ("");
    L_GW4_Type.setBounds (144, 2, 20, 16);
    L_GW4_Type.setForeground (Color.black);
    L_GW4_Type.setFont (BasicBoldFont);
    Limit4Panel.add (label);
    Limit4Panel.add (L_GW4_Type);
    
    label = new JLabel (Language.getText ("Label_GW1_Text"));
    label.setBounds (174, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW4_Text = new JLabel ("");
    L_GW4_Text.setBounds (214, 2, 126, 16);
    L_GW4_Text.setForeground (Color.black);
    L_GW4_Text.setFont (BasicBoldFont);
    Limit4Panel.add (label);
    Limit4Panel.add (L_GW4_Text);
    
    label = new JLabel (Language.getText ("Label_GW5"));
    label.setBounds (4, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW5 = new JLabel ("");
    L_GW5.setBounds (44, 2, 302, 16);
    L_GW5.setForeground (Color.black);
    L_GW5.setFont (BasicBoldFont);
    Limit5Panel.setLayout (null);
    Limit5Panel.add (label);
    Limit5Panel.add (L_GW5);
    
    label = new JLabel (Language.getText ("Label_GW1_Type"));
    label.setBounds (114, 2, 30, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW5_Type = new JLabel ("");
    L_GW5_Type.setBounds (144, 2, 20, 16);
    L_GW5_Type.setForeground (Color.black);
    L_GW5_Type.setFont (BasicBoldFont);
    Limit5Panel.add (label);
    Limit5Panel.add (L_GW5_Type);
    
    label = new JLabel (Language.getText ("Label_GW1_Text"));
    label.setBounds (174, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW5_Text = new JLabel ("");
    L_GW5_Text.setBounds (214, 2, 126, 16);
    L_GW5_Text.setForeground (Color.black);
    L_GW5_Text.setFont (BasicBoldFont);
    Limit5Panel.add (label);
    Limit5Panel.add (L_GW5_Text);
    
    label = new JLabel (Language.getText ("Label_GW6"));
    label.setBounds (4, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW6 = new JLabel ("");
    L_GW6.setBounds (44, 2, 302, 16);
    L_GW6.setForeground (Color.black);
    L_GW6.setFont (BasicBoldFont);
    Limit6Panel.setLayout (null);
    Limit6Panel.add (label);
    Limit6Panel.add (L_GW6);
    
    label = new JLabel (Language.getText ("Label_GW1_Type"));
    label.setBounds (114, 2, 30, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW6_Type = new JLabel ("");
    L_GW6_Type.setBounds (144, 2, 20, 16);
    L_GW6_Type.setForeground (Color.black);
    L_GW6_Type.setFont (BasicBoldFont);
    Limit6Panel.add (label);
    Limit6Panel.add (L_GW6_Type);
    
    label = new JLabel (Language.getText ("Label_GW1_Text"));
    label.setBounds (174, 2, 40, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_GW6_Text = new JLabel ("");
    L_GW6_Text.setBounds (214, 2, 126, 16);
    L_GW6_Text.setForeground (Color.black);
    L_GW6_Text.setFont (BasicBoldFont);
    Limit6Panel.add (label);
    Limit6Panel.add (L_GW6_Text);
    
    label = new JLabel (Language.getText ("Label_Hysteresis"));
    label.setBounds (4, 2, 70, 16);
    label.setForeground (Color.black);
    label.setFont (BasicFont);
    L_Hysteresis = new JLabel ("");
    L_Hysteresis.setBounds (74, 2, 272, 16);
    L_Hysteresis.setForeground (Color.black);
    L_Hysteresis.setFont (BasicBoldFont);
    HysteresisPanel.setLayout (null);
    HysteresisPanel.add (label);
    HysteresisPanel.add (L_Hysteresis);   
  } // createPanels ()
  
  
/**
 * The button panel creates the ISL, GW, MATH and BOOL buttons which show
 * selection lists of the table contents.
 * 
 * @param MasterLayout primary grid bag to use in the following layouts of other panels
 * @param GbConstraints grid bag constraints to take control over creating positions on the panel
 * @param mainPanel panel containing all painted surfaces of this frame
 */
  private void createButtonPanel (GridBagLayout MasterLayout, GridBagConstraints GbConstraints, 
                                  JPanel mainPanel)
  {
    GridBagLayout ButtonLayout = new GridBagLayout();
    GridBagConstraints ButtonConstraints = new GridBagConstraints();
    
    GbConstraints.gridwidth    = GridBagConstraints.REMAINDER;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 1.0;
    GbConstraints.weighty      = 0.0;
    // The button panel gets ipadx 700, about the frame's starting width of 706.
    GbConstraints.ipadx        = 700;
    GbConstraints.ipady        = 0;
    
    JPanel ButtonPanel = new JPanel();
    ButtonPanel.setLayout (ButtonLayout);
    ButtonPanel.setBorder (MyBorder);
    MasterLayout.setConstraints (ButtonPanel, GbConstraints);
    mainPanel.add (ButtonPanel);

    // ISL, GW, MATH, logical selection buttons
    GbConstraints.gridwidth    = GridBagConstraints.RELATIVE;
    // ButtonConstraints keeps its default gridwidth, so the four buttons share one row and weightx
    // 1.0 spreads them evenly.
    ButtonConstraints.fill         = GridBagConstraints.HORIZONTAL;
    ButtonConstraints.insets       = new Insets(10, 10, 10, 10);
    ButtonConstraints.weightx   = 1.0;

    JButton B_ISL = new JButton (Language.getText("Button_ISL"));
    B_ISL.setMargin(new Insets(2, 2, 2, 2));
    B_ISL.setActionCommand("ISL");
    B_ISL.addActionListener(this);
    ButtonLayout.setConstraints(B_ISL, ButtonConstraints);
    ButtonPanel.add(B_ISL);
 
    JButton B_GW = new JButton (Language.getText("Button_GW"));
    B_GW.setMargin(new Insets(2, 2, 2, 2));
    B_GW.setActionCommand("GW");
    B_GW.addActionListener(this);
    ButtonLayout.setConstraints(B_GW, ButtonConstraints);
    ButtonPanel.add(B_GW);
 
    JButton B_Math = new JButton (Language.getText("Button_MATH"));
    B_Math.setMargin(new Insets(2, 2, 2, 2));
    B_Math.setActionCommand("MATH");
    B_Math.addActionListener(this);
    ButtonLayout.setConstraints(B_Math, ButtonConstraints);
    ButtonPanel.add(B_Math);
 
    JButton B_Bool = new JButton (Language.getText("Button_BOOL"));
    B_Bool.setMargin(new Insets(2, 2, 2, 2));
    B_Bool.setActionCommand("BOOL");
    B_Bool.addActionListener(this);
    ButtonLayout.setConstraints(B_Bool, ButtonConstraints);
    ButtonPanel.add(B_Bool);

    // user and channel buttons are created but not added to the panel
    JButton B_User = new JButton (Language.getText("Button_USER"));
    B_User.setMargin(new Insets(2, 2, 2, 2));
    B_User.setActionCommand("USR");
    B_User.addActionListener(this);
    
    JButton B_DSP = new JButton (Language.getText("Button_CHAN"));
    B_DSP.setMargin(new Insets(2, 2, 2, 2));
    B_DSP.setActionCommand("DSPCHAN");
    B_DSP.addActionListener(this);
  } // createButtonPanel ()
  

/**
 * Invoked once on programm startup: reads the version of the instruction set
 * and loads all numbered instruction files into the instruction set.
 */
  private void createInstructionSet ()
  {
    try
    {
      // The same iset file feeds the menu bar and the popup menu, so their instruction numbers
      // match the ones loaded here.
      ConfigFile InstrFile = new ConfigFile ( new File (szInstrSetPath + File.separator + "iset_" + Language.getLanguageCode () + ".cfg"));
      ConfigFileTool InstSetFile = new ConfigFileTool (InstrFile);
      InstrFile.load ();
      // The version defaults to "unknown" when the key is missing, and stays empty when the file
      // cannot be loaded.
      szInstructionSetVersion = InstSetFile.getStringsParameter ("Version", "unknown");
      // Four keys per instruction, as in createMenuBar, so both loops cover the same instructions.
      int nParamCount = (InstrFile.getNrOfElements () / 4);
      for (int nIndex=1; nIndex<=nParamCount; nIndex++)
      {
        String szNumber = InstrFile.getParameterAt ("Instr_" + String.valueOf(nIndex) + "_number", 0);
        // Instruction files are named i<number><language code>.cfg in the instset directory, for
        // example number 12 with code "en" gives i12en.cfg.
        File InstructionFile = new File (szInstrSetPath + File.separator + "i" + szNumber + Language.getLanguageCode () + ".cfg");
        ConfigFile InstFile = new ConfigFile (InstructionFile);
        ConfigFileTool HelpTool = new ConfigFileTool (InstFile);
        Instruction Inst =   ExtendedInstruction.GetInstruction (InstFile, HelpTool);
        // An instruction that cannot be built is left out with a warning. Later lookups of its
        // number throw, and the callers then show an empty name.
        if (Inst != null)
          InstrSet.addInstruction ( szNumber, Inst);
        else
          System.err.println("Progalog warning: cannot create instruction: " + InstructionFile.toString());
      }
    }
    catch (Exception Exc)
    {
      System.err.println("ProgalogMainFrame: can't load instruction definition!");
      System.err.println(Exc);
    }
  } // createInstructionSet ()

  
/**
 * Adds the ISL names of the table to the given list and numbers all entries.
 */
  private void makeVarList (Vector data)
  {
    Vector     DataRow;
    String     szISL, szNullen, szData;
    int        nRepeat;
    Integer Help;
    
    // adds user variables
    int nSize = 0;
    try
    {
      // A null TableData gives size 0, so only the names already in the list are numbered.
      nSize = TableData.size();
    }
    catch(Exception Exc)
    {
      nSize = 0;
    }
    for (int nIndex=0; nIndex<nSize; nIndex++)
    {
      System.out.println("nIndex = " + nIndex);
      DataRow = (Vector) TableData.elementAt(nIndex);
      szISL = (String) DataRow.elementAt(3);
      if (szISL.equals("") == false)
      {
        // The repeat count must be a decimal number. Otherwise Integer.valueOf throws
        // NumberFormatException, which is not caught here.
        Help = Integer.valueOf( (String) DataRow.elementAt(2));
        nRepeat = Help.intValue();
        // Repeat 1 adds the plain target name. Repeat 3 adds T1_1, T1_2 and T1_3. Zero or negative
        // counts add nothing.
        if (nRepeat == 1)
        {
          // Names already in the list, from tavar.cfg or an earlier row, are not added twice.
          if (data.indexOf(szISL) == -1) data.addElement(szISL);
        }
        else
        {
          for (int nCount=1; nCount<=nRepeat; nCount++)
          {
            String szHelp = szISL + "_" + String.valueOf (nCount);
            if (data.indexOf(szHelp) == -1) data.addElement(szHelp);
          }
        }
      }
    }
    
    // prefix each entry with a running number padded to three digits
    szNullen = "";
    szData = "";
    for (int nIndex=1; nIndex<=data.size(); nIndex++)
    {
      szNullen = "";
      // Pads the running number to three digits: 7 becomes "007: ", 42 "042: ", and 100 and up
      // stay unpadded.
      if (nIndex < 100) szNullen += "0";
      if (nIndex <  10) szNullen += "0";
      szData = (String) data.elementAt(nIndex-1);
      data.setElementAt ((szNullen + String.valueOf(nIndex) + ": " + szData), nIndex-1);
    }
  } // makeVarList ()
  

/**
 * Reads column headers and tooltips for the config file editor.
 */
  private void createConfigFileSetup ()
  {
    // Header and tooltip keys are numbered from 0 to the field count minus 1, so each language
    // file needs an entry for every index.
    ChannelHeader = new Vector (ProgalogMainFrame.CHANNEL_FIELDS, 1);
    ChannelTooltip = new Vector (ProgalogMainFrame.CHANNEL_FIELDS, 1);
    for (int nIndex=0; nIndex<ProgalogMainFrame.CHANNEL_FIELDS; nIndex++)
    {
      ChannelHeader.addElement (LangEditConfig.getText ("ChannelFile_Field_" + nIndex));
      ChannelTooltip.addElement (LangEditConfig.getText ("ChannelFile_Tip_" + nIndex));
    }
    ModuleHeader = new Vector (ProgalogMainFrame.MODULE_FIELDS, 1);
    ModuleTooltip = new Vector (ProgalogMainFrame.MODULE_FIELDS, 1);
    for (int nIndex=0; nIndex<ProgalogMainFrame.MODULE_FIELDS; nIndex++)
    {
      ModuleHeader.addElement (LangEditConfig.getText ("ModuleFile_Field_" + nIndex));
      ModuleTooltip.addElement (LangEditConfig.getText ("ModuleFile_Tip_" + nIndex));
    }
    DfcHeader1 = new Vector (ProgalogMainFrame.DFC_FIELDS_1, 1);
    DfcHeader2 = new Vector (ProgalogMainFrame.DFC_FIELDS_2, 1);
    DfcTooltip1 = new Vector (ProgalogMainFrame.DFC_FIELDS_1, 1);
    DfcTooltip2 = new Vector (ProgalogMainFrame.DFC_FIELDS_2, 1);
    for (int nIndex=0; nIndex<ProgalogMainFrame.DFC_FIELDS_1; nIndex++)
    {
      DfcHeader1.addElement (LangEditConfig.getText ("DfcFile_Field_1_" + nIndex));
      DfcTooltip1.addElement (LangEditConfig.getText ("DfcFile_Tip_1_" + nIndex));
    }
    for (int nIndex=0; nIndex<ProgalogMainFrame.DFC_FIELDS_2; nIndex++)
    {
      DfcHeader2.addElement (LangEditConfig.getText ("DfcFile_Field_2_" + nIndex));
      DfcTooltip2.addElement (LangEditConfig.getText ("DfcFile_Tip_2_" + nIndex));
    }
    BandHeader1 = new Vector (ProgalogMainFrame.BAND_FIELDS_1, 1);
    BandHeader2 = new Vector (ProgalogMainFrame.BAND_FIELDS_2, 1);
    BandHeader3 = new Vector (ProgalogMainFrame.BAND_FIELDS_3, 1);
    BandTooltip1 = new Vector (ProgalogMainFrame.BAND_FIELDS_1, 1);
    BandTooltip2 = new Vector (ProgalogMainFrame.BAND_FIELDS_2, 1);
    BandTooltip3 = new Vector (ProgalogMainFrame.BAND_FIELDS_3, 1);
    for (int nIndex=0; nIndex<ProgalogMainFrame.BAND_FIELDS_1; nIndex++)
    {
      BandHeader1.addElement (LangEditConfig.getText ("BandFile_Field_1_" + nIndex));
      BandTooltip1.addElement (LangEditConfig.getText ("BandFile_Tip_1_" + nIndex));
    }
    for (int nIndex=0; nIndex<ProgalogMainFrame.BAND_FIELDS_2; nIndex++)
    {
      BandHeader2.addElement (LangEditConfig.getText ("BandFile_Field_2_" + nIndex));
      BandTooltip2.addElement (LangEditConfig.getText ("BandFile_Tip_2_" + nIndex));
    }
    for (int nIndex=0; nIndex<ProgalogMainFrame.BAND_FIELDS_3; nIndex++)
    {
      BandHeader3.addElement (LangEditConfig.getText ("BandFile_Field_3_" + nIndex));
      BandTooltip3.addElement (LangEditConfig.getText ("BandFile_Tip_3_" + nIndex));
    }
    UserHeader = new Vector (ProgalogMainFrame.USER_FIELDS, 1);
    UserTooltip = new Vector (ProgalogMainFrame.USER_FIELDS, 1);
    for (int nIndex=0; nIndex<ProgalogMainFrame.USER_FIELDS; nIndex++)
    {
      UserHeader.addElement (LangEditConfig.getText ("UserFile_Field_" + nIndex));
      UserTooltip.addElement (LangEditConfig.getText ("UserFile_Tip_" + nIndex));
    }
    TavarHeader = new Vector (ProgalogMainFrame.TAVAR_FIELDS, 1);
    TavarTooltip = new Vector (ProgalogMainFrame.TAVAR_FIELDS, 1);
    for (int nIndex=0; nIndex<ProgalogMainFrame.TAVAR_FIELDS; nIndex++)
    {
      TavarHeader.addElement (LangEditConfig.getText ("TavarFile_Field_" + nIndex));
      TavarTooltip.addElement (LangEditConfig.getText ("TavarFile_Tip_" + nIndex));
    }
    LocationHeader = new Vector (ProgalogMainFrame.LOCATION_FIELDS, 1);
    LocationTooltip = new Vector (ProgalogMainFrame.LOCATION_FIELDS, 1);
    for (int nIndex=0; nIndex<ProgalogMainFrame.LOCATION_FIELDS; nIndex++)
    {
      LocationHeader.addElement (LangEditConfig.getText ("LocationFile_Field_" + nIndex));
      LocationTooltip.addElement (LangEditConfig.getText ("LocationFile_Tip_" + nIndex));
    }
  } // createConfigFileSetup ()
  
  
/**
 * Search a given search string in the table, starting after the selected
 * row, with or without respect to case. Returns the row, NO_LINE_FOUND if no
 * row contains the search string.
 * 
 * @param szSearchString String to be searched 
 * @param bIgnoreCase boolean true if searching ignore upper or lower case
 * @return int - row number of found line or NO_LINE_FOUND
 * @throws NullPointerException if table data is null
 */
  private int SearchInTable (String szSearchString, boolean bIgnoreCase)
                  throws NullPointerException
  {
    String szInstructionCell, szCell;
    int nColumn;
    int nLine;
    Vector LineContainer;
    
    // test table data object to be valid
    if (TableData == null) throw new NullPointerException();
    
    // if search is case insensitive then compare in lower case
    if (bIgnoreCase == true) szSearchString = szSearchString.toLowerCase ();
    // The search starts one row below the selection. With nothing selected that is row 0. It does
    // not wrap around to the top.
    int nFoundLine = NO_LINE_FOUND;
    // loop through the vector and return the first found line, beginning at next table line
    for (nLine = ListTable.getSelectedRow () + 1; (nLine < TableData.size ()) && (nFoundLine == NO_LINE_FOUND); nLine++)
    {
      // The displayed instruction name in column 2 is searched first, because field 5 of the data
      // row holds only the number.
      szInstructionCell = (String) ListTable.getValueAt(nLine, 2);
      if (bIgnoreCase == true) szInstructionCell = szInstructionCell.toLowerCase ();
      // first search in instruction name
      if (szInstructionCell.indexOf(szSearchString) != -1) nFoundLine = nLine;
      // now search in all fields of the row
      LineContainer = (Vector) TableData.elementAt(nLine);
      // Every raw field is searched too, and the first hit in a row ends the loop.
      for (nColumn = 0; (nColumn<LineContainer.size ()) && (nFoundLine == NO_LINE_FOUND); nColumn++)
      {
        szCell = (String) LineContainer.elementAt (nColumn);
        // In ignore-case mode both the search string and the cells are lowercased before
        // comparing.
        if (bIgnoreCase == true) szCell = szCell.toLowerCase ();
        if (szCell.indexOf(szSearchString) != -1) nFoundLine = nLine;
      }
    }
    return nFoundLine;
  } // SearchInTable ()

  
/**
 * Scrolls the table so that the given row is shown at the top, by using the
 * viewport of the JScrollPane object.
 * 
 * @param nRow int to desired row to be displayed at begin of view.
 */
  private void ViewRowAtFirst (int nRow)
  {
    // The table sits in a JScrollPane, so its parent is the viewport.
    JViewport TableView = (JViewport) ListTable.getParent ();
    Dimension ViewSize = TableView.getViewSize ();
    int nRowCount = TableData.size ();
    double dSizeBuffer = (double) nRow;
    dSizeBuffer = dSizeBuffer / nRowCount;
    // This assumes equal row heights: row 50 of 200 in a view 4000 pixels high gives y =
    // round(50/200 × 4000) = 1000. It is only called with a found row, so the row count is above
    // 0.
    int nY = (int) Math.rint( (dSizeBuffer * (double) ViewSize.height));
    Point UpperLeftCorner = new Point (0, nY);
    TableView.setViewPosition (UpperLeftCorner);
    TableView.repaint (TableView.getViewRect ());    
  } // ViewRowAtFirst ()

  
/**
 * invoked on init of new print job. All necessary parameter are taken from the
 * language translator and forwarded to the listing printer
 */
  private void InitPrintJob ()
  {
    // The printer is created once and reused. The texts are set only at that first creation.
    if (ListPrnt == null)
    try
    {
      // create printing class
      ListPrnt = new ListingPrinter (300);
      // set translation language parameters
      ListPrnt.SetText (1, Language.getText ("PrintOutText_File"));
      ListPrnt.SetText (2, Language.getText ("PrintOutText_Page"));
      ListPrnt.SetText (3, Language.getText ("PrintOutText_Line"));
      ListPrnt.SetText (4, Language.getText ("PrintOutText_Inst"));
      ListPrnt.SetText (5, Language.getText ("PrintOutText_Enbl"));
      ListPrnt.SetText (6, Language.getText ("PrintOutText_Type"));
      ListPrnt.SetText (7, Language.getText ("PrintOutText_Reps"));
      ListPrnt.SetText (8, Language.getText ("PrintOutText_Srce"));
      ListPrnt.SetText (9, Language.getText ("PrintOutText_Trgt"));
      ListPrnt.SetText (10, Language.getText ("PrintOutText_Para"));
    }
    catch (Exception Exc)
    {
      // Reset to null so the callers skip printing and the next print request tries again.
      ListPrnt = null;
      System.err.println("ProgalogMainFrame.init(): error while init print job.");
      System.err.println(Exc);
    }
  } // InitPrintJob ()

  
/**
 * Initialize the Signalmaster dialog with texts in the given language and
 * load the Signalmaster list.
 * 
 * @param szLangCode String two characters long representing the language code
 */
  private void InitSigmaDialog (String szLangCode)
  {
    // create main frame for Sigma application
    SigmaDlg = new SignalmasterMainDialog (this);
    // If the resource file cannot be read, DlgLanguage stays null. The first GetText below then
    // throws and the outer catch ends the program.
    LanguageManager DlgLanguage = null;

    // get the texts from the resource file
    try
    {
      try
      {
        String szFilePostfix = "_" + szLangCode + ".rc";
        TextResourceFile TextDefs = new TextResourceFile (getClass ().getResource ("/language/progalog/lang_sigma_dlg" + szFilePostfix));
        DlgLanguage = new LanguageManager (TextDefs);
      }
      catch (Exception Exc)
      {
        System.err.println (Exc);
      }

      // second parameter is the fallback text
      SigmaDlg.setTitle (DlgLanguage.GetText ("main dialog title", "Signalmaster settings"));
      // The second argument of GetText is the text used when the key is missing.
      SigmaDlg.SetTextInfoPanel (DlgLanguage.GetText ("main header info area", "Current Signalmaster"));
      SigmaDlg.SetTextChangeButton (DlgLanguage.GetText ("button text change settings", "Change Settings"));
      SigmaDlg.SetTextSigmaName (DlgLanguage.GetText ("table header sigma choice name", "Unique Name"));
      SigmaDlg.SetTextSigmaHost (DlgLanguage.GetText ("table header sigma choice host", "Host Address"));
      SigmaDlg.SetTextSigmaHomeDir (DlgLanguage.GetText ("table header sigma choice dir", "Home Directory"));
      SigmaDlg.SetTextSigmaRevision (DlgLanguage.GetText ("table header sigma choice version", "Sigma Release"));
      SigmaDlg.SetTextButtonPanel (DlgLanguage.GetText ("main header button area", "Controls"));
      SigmaDlg.SetTextAddButton (DlgLanguage.GetText ("button text add", "Add"));
      SigmaDlg.SetTextApplyButton (DlgLanguage.GetText ("button text apply", "Apply"));
      SigmaDlg.SetTextChooseButton (DlgLanguage.GetText ("button text select", "Select"));
      SigmaDlg.SetTextRemoveButton (DlgLanguage.GetText ("button text remove", "Remove"));
      SigmaDlg.SetPropertiesDlgTexts (DlgLanguage.GetText ("dialog title edit sigma add", "Add Signalmaster"),
                                      DlgLanguage.GetText ("dialog title edit sigma change", "Change Signalmaster"),
                                      DlgLanguage.GetText ("dialog text header", "Signalmaster definition"),
                                      DlgLanguage.GetText ("checkbox text make active", "Make active"),
                                      DlgLanguage.GetText ("dialog text default name", "Unique Signalmaster name"),
                                      DlgLanguage.GetText ("dialog text default host", "192.168.1.1"),
                                      DlgLanguage.GetText ("dialog text default dir", "c:\\intermac\\default"));

      String[] aszErrorMsgRemove = new String[3];
      aszErrorMsgRemove[0] = DlgLanguage.GetText ("errmsg remove sigma text line 1", "Actually there is only one Signalmaster entry");
      aszErrorMsgRemove[1] = DlgLanguage.GetText ("errmsg remove sigma text line 2", "in the list. First another Signalmaster has");
      aszErrorMsgRemove[2] = DlgLanguage.GetText ("errmsg remove sigma text line 3", "to be added before removing is allowed.");

      String[] aszErrorMsgAdd = new String[3];
      aszErrorMsgAdd[0] = DlgLanguage.GetText ("errmsg add sigma text line 1", "The Signalmaster definition couldn't be");
      aszErrorMsgAdd[1] = DlgLanguage.GetText ("errmsg add sigma text line 2", "added to the list. Possibly Signalmasters");
      aszErrorMsgAdd[2] = DlgLanguage.GetText ("errmsg add sigma text line 3", "\"unique name\" is already defined.");

      SigmaDlg.SetErrorDlgTexts (DlgLanguage.GetText ("errmsg add sigma title", "Adding Signalmaster failed"),
                                 aszErrorMsgAdd,
                                 DlgLanguage.GetText ("errmsg remove sigma title", "Removing Signalmaster failed"),
                                 aszErrorMsgRemove);
      // Now choice element of dialog
      SigmaDlg.SetChooseSigmaDlgTexts (DlgLanguage.GetText ("title sigma choice select", "Select Signalmaster"),
                                       DlgLanguage.GetText ("title sigma choice remove", "Remove Signalmaster"));
      SigmaDlg.GetChoiceDialog ().SetTextOkButton (DlgLanguage.GetText ("button text ok", "OK"));
      SigmaDlg.GetChoiceDialog ().SetTextCancelButton (DlgLanguage.GetText ("button text cancel", "Cancel"));
      SigmaDlg.GetChoiceDialog ().SetHeaderTexts (DlgLanguage.GetText ("table header sigma choice name", "Unique Name"),
                                                  DlgLanguage.GetText ("table header sigma choice host", "Host Address"),
                                                  DlgLanguage.GetText ("table header sigma choice dir", "Home Directory"),
                                                  DlgLanguage.GetText ("table header sigma choice version", "Sigma Release"));
      SigmaDlg.GetChoiceDialog ().SetTextSortLabel (DlgLanguage.GetText ("text sort by", "Sort by:"));
      SigmaDlg.GetChoiceDialog ().SetTextsSortCheck (DlgLanguage.GetText ("sort mode name", "Name"),
                                                     DlgLanguage.GetText ("sort mode host", "Host"),
                                                     DlgLanguage.GetText ("sort mode dir", "Verzeichnis"),
                                                     DlgLanguage.GetText ("sort mode revision name", "Version, Name"),
                                                     DlgLanguage.GetText ("sort mode host name", "Host, Name"),
                                                     DlgLanguage.GetText ("sort mode dir name", "Verzeichnis, Name"));
    }
    catch (Exception Exc)
    {
      System.err.println (Exc);
      // Exits with -1, since the frame cannot go on without the Signalmaster dialog texts.
      System.exit (-1);
    }
    // create local Sigma list object only once
    if (SigmaList == null)
    {
      // The list is loaded from file only the first time. Later calls pass the same object to the
      // new dialog.
      SigmaList = new SignalmasterList ();
      SigmaList.LoadFromFile (new File (szSigmaListFile));
    }
    // The dialog edits this list directly, and editInterMACLocation saves it afterwards.
    SigmaDlg.SetSigmaList (SigmaList);
  } // InitSigmaDialog ()

  
/**
 * Edit comment in specified row by using the table cell editor. Only comment
 * rows (starting with '#') outside the protected block are editable.
 *  
 * @param nRow vector row number
 */
  private void editComment (int nRow)
  {
    try
    {
      String szCell = (String) ListTable.getValueAt (nRow, 5);

      //Comment (5) 
      if (szCell.startsWith("#") && nRow >= ColRen.GetProtectedBlockSize ())
	    {
        // Editing is switched on only for the editCellAt call. The editor it starts stays open
        // after the flag is cleared.
        ListTable.bIsEditable = true;
        ListTable.editCellAt (nRow, 5);
        // request focus for the edit field
        DefaultCellEditor CellEdit = (DefaultCellEditor) ListTable.getCellEditor ();
        JTextField EditField = (JTextField) CellEdit.getComponent ();
        // Moves keyboard focus into the editor so typing goes to the comment at once.
        EditField.requestFocus ();
        ListTable.bIsEditable = false;
      }
    } 
    catch (Exception Exc)
    {
      // no comment defined but click occured: no editing start!
    }
  } // editComment ()
  
    

//----------------------------------------------------------
// inner classes
//----------------------------------------------------------
  
/**
 * Creates action event for key pressed and forwards it to the menu job.
 */
  private class TableKeyAction extends AbstractAction
  {
    private String szCommand;

    public TableKeyAction (String szCmd)
    {
      szCommand = szCmd;
    }

    public void actionPerformed (ActionEvent evt)
    {
      // Keyboard shortcuts send the same command strings as the menu items, so MainMenuJob handles
      // both the same way.
      MainMenuJob.actionPerformed (new ActionEvent (evt.getSource (), 0, szCommand));
    }
  } // TableKeyAction
  
  
/**
 * creates action event for edit selected row
 */
  private class TableEditAction extends AbstractAction
  {
    public void actionPerformed (ActionEvent evt)
    {
      int[] anRow = ListTable.getSelectedRows ();
      // F2 edits only when exactly one row is selected.
      if (anRow.length == 1) editComment (anRow[0]);
    }
  } // TableEditAction


//-------------------------
// private class constant
//-------------------------
   /** returned by SearchInTable if no line matches */
   private final int NO_LINE_FOUND = -1;
  
//-------------------------
// private class members
//-------------------------
  private ListingPrinter ListPrnt;
  /** Fonts for the information labels */
  private Font           BasicFont            = new Font ("Arial", Font.PLAIN, 12);
  private Font           BasicBoldFont        = new Font ("Arial", Font.BOLD,  12);
  /** Design style of painted surface field */
  private BevelBorder    MyBorder             = new BevelBorder(BevelBorder.RAISED);
  /**
   * Mirrors the frame's visibility and is read by the backup loop.
   */
  private boolean        bThreadRunning       = false;
  /** dialog to search for instruction into table */
  private SearchDialog SrcDlg;
  /** user level for blocking menus from unprivileged users */
  private int nUserLevel = 10;
  /** column headers and tooltips for the config file editor */
  private Vector ChannelHeader;
  private Vector ChannelTooltip;
  private Vector ModuleHeader;
  private Vector ModuleTooltip;
  private Vector DfcHeader1;
  private Vector DfcTooltip1;
  private Vector DfcHeader2;
  private Vector DfcTooltip2;
  private Vector BandHeader1;
  private Vector BandTooltip1;
  private Vector BandHeader2;
  private Vector BandTooltip2;
  private Vector BandHeader3;
  private Vector BandTooltip3;
  private Vector UserHeader;
  private Vector UserTooltip;
  private Vector TavarHeader;
  private Vector TavarTooltip;
  private Vector LocationHeader;
  private Vector LocationTooltip;
  // class members for labels needing adding or changing
  private JLabel TableHeader;
  private JLabel L_LineNo;
  private JLabel L_Source;
  private JLabel L_Repeat;
  private JLabel L_Target;
  private JLabel L_Instruction;
  private JLabel L_Param;
  private JLabel L_Enable;
  private JLabel L_EnableType;
  private JLabel L_GW1, L_GW2, L_GW3, L_GW4, L_GW5, L_GW6;
  private JLabel L_GW1_Type, L_GW2_Type, L_GW3_Type, L_GW4_Type, L_GW5_Type, L_GW6_Type;
  private JLabel L_GW1_Text, L_GW2_Text, L_GW3_Text, L_GW4_Text, L_GW5_Text, L_GW6_Text;
  private JLabel L_Hysteresis;
  private JLabel L_Comment;
  /** length of a normal monitoring row */
  private final int NORMAL_ROW_LENGTH = 28;
  /** length of a row of an extended instruction */
  private final int EXTENDED_ROW_LENGTH = 45;

}
