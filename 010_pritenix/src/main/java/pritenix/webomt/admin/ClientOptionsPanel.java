/*
 * A settings panel for one heap size value, in megabytes, kept either in starter.ini or in one or
 * two web start jnlp files, depending on the start type given to the constructor. The constructor
 * builds the widgets, loads the localized texts, resolves the target files from the configuration
 * directory and reads the current heap size into the spinner. If a file is missing or unreadable,
 * the controls are disabled and a red label says why. Save checks the range 128 to 1600 and writes
 * the value back through StarterFile or WebStartJnlpFile, reporting the result in a dialog. The
 * resolved files are fields shared by the constructor and the save handler.
 */
package pritenix.webomt.admin;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import pritenix.webomt.config.Configuration;

/** Panel for the client heap size options (starter.ini or web start jnlp files). */
public class ClientOptionsPanel extends JPanel implements ActionListener
{ 
  /** The start type. Values:
   *  <br>0:  omt.exe       
   *  <br>1:  web start omt
   *  <br>2:  web start mail
   *  <br>3:  omt + mail
   *  <br>4:  starter.ini */
  private int nStartType;
	
  /** The starter.ini or web start jnlp file. */            
  private File MainConfigFile;
  
  /** The mail.jnlp file. (omt + mail case). */
  private File MailJnlpFile;
  
  /** Error message title string. */
  private String szErrorTitle;
  
  /** Information message title string. */
  private String szInfoTitle;
  
  /** Save is failed message string. */
  private String szSaveFailed;
  
  /** Save is successfull message string. */
  private String szSaveOk;
  
  /** And */
  private String szAnd;
  
  /** The heap size out of range error message (before the szHeapSizeOutOfRangeEnd) */
  private String szHeapSizeOutOfRange;
  
  /** The heap size out of range error message end part. */
  private String szHeapSizeOutOfRangeEnd;
  
  /** The omt.jnlp file not exists error message. */
  private String szErrWebStartFileNotExists1;
  
  /** The mail.jnlp file not exists error message. */
  private String szErrWebStartFileNotExists2;
  
  /** The omt.jnlp and mail.jnlp files not exists error message. */
  private String szErrWebStartFileNotExists3;
  
  /** The invalid omt.jnlp file error message. */
  private String szErrInvalidWebStartJnlpFile1;

  /** The invalid mail.jnlp file error message. */
  private String szErrInvalidWebStartJnlpFile2;
  
  /** The invalid omt.jnlp and mail.jnlp file error message. */
  private String szErrInvalidWebStartJnlpFile3;
  
  
  /** The starter.ini file not exists error message. */
  private String szErrStartFileNotExists;
  
  /** The invalid starter.ini file error message. */
  private String szErrInvalidStartFile;
  
  
  
	/** Heap size label string. */
  private JLabel HeapSizeLabel;    
  
  /** Heap size spinner. */
  private JSpinner HeapSizeSpinner;
  
  
	/** The save button. */
	private JButton SaveButton;

	
  /** Error information label. */
  private JLabel InfoLabel;
	

  /** Action Command SAVE. */
  private static final String AC_SAVE = "AC SAVE";
  
  
  /** Constructor.
   *  @param ParentFrame The parent frame. 
   *  @param nStartType  The start type:
   *  <br>0:  omt.exe
   *  <br>1:  web start omt
   *  <br>2:  web start mail
   *  <br>3:  omt + mail
   *  <br>4:  starter.ini */
  public ClientOptionsPanel(JFrame ParentFrame, int nStartType)
  {
    super();
    
    this.nStartType = nStartType;
    
    // Must run before InitLanguage and the file checks below, because those set texts on
    // HeapSizeLabel, SaveButton, HeapSizeSpinner and InfoLabel, which are only created here; in
    // another order they would still be null.
    CreateClientOptionsPanel();
    
    Locale DefLocale = Locale.getDefault();
    // Loads the messages before the file checks, since both failure branches below copy one of
    // them into InfoLabel.
    InitLanguage(DefLocale);
    
    
    try
    {
      // Any exception in this block, for example a config directory with too few parent
      // directories, is swallowed. MainConfigFile then stays null and the else branch below
      // reports a missing file.
      File ConfigDir = Configuration.GetInstance().GetConfigDir();
      
      switch( this.nStartType )
      {
        case OmtAdmin.START_SINGLE_USER:
        case OmtAdmin.START_WEB_START_CLIENT:  
                 // The starter.ini path is two directory levels above the config directory. For a
                 // config directory app/x/config the file resolved is app/starter.ini.
                 MainConfigFile = new File(ConfigDir.getParentFile().getParentFile(),"starter.ini");
                 break;
        
        case OmtAdmin.START_CLIENT_SERVER_STANDALONE:  
                 MainConfigFile = new File(ConfigDir,WebStartJnlpFile.OMT_WEB_START_FILE);
                 break;
        
        case OmtAdmin.START_EMAIL_CENTER_STANDALONE:  
                 MainConfigFile = new File(ConfigDir,WebStartJnlpFile.MAIL_WEB_START_FILE);
                 break;
        
        // Only this case sets MailJnlpFile; for every other start type it stays null, which the
        // save handler relies on.
        case OmtAdmin.START_SERVER:  
                 MainConfigFile = new File(ConfigDir,WebStartJnlpFile.OMT_WEB_START_FILE);
                 MailJnlpFile   = new File(ConfigDir, WebStartJnlpFile.MAIL_WEB_START_FILE); 
                 break;        
      }
    }
    catch (Exception Exc)
    {
      // A missing config file is reported below
    }
    
    // Only MainConfigFile is checked here. In the server case the mail file is first touched on
    // save.
    if( (MainConfigFile != null) && 
        (MainConfigFile.exists()) && 
        (MainConfigFile.isFile())     )
    {    
      try
      {
        switch( this.nStartType )
        {
          // exe file or starter.ini
          case OmtAdmin.START_SINGLE_USER:
          case OmtAdmin.START_WEB_START_CLIENT:
                  // If reading fails, the exception lands in the catch below and the panel is
                  // disabled before the spinner gets a value.
                  int nHeapSize = StarterFile.GetHeapSize(MainConfigFile);
                  HeapSizeSpinner.setValue(nHeapSize);
                  break;
          
          // Reached by every start type other than the two above. In the server case only the omt
          // file's heap size is shown, although both files are written on save.
          default:
                  // web start files
                  WebStartJnlpSettings Settings = WebStartJnlpFile.GetSettings(MainConfigFile);                  
                  HeapSizeSpinner.setValue(Settings.getHeapSize());
      }
    }
    catch (Exception Exc)
    {
      // Disables the spinner and Save button so that no value is written to a file whose current
      // setting could not be read.
      DisableAll();
      
      InfoLabel.setVisible(true);
      
      switch( this.nStartType )
      {
        case OmtAdmin.START_SINGLE_USER:  
        case OmtAdmin.START_WEB_START_CLIENT:  
                 InfoLabel.setText(szErrInvalidStartFile);       
                 break;
        
        case OmtAdmin.START_CLIENT_SERVER_STANDALONE:  
                 InfoLabel.setText(szErrInvalidWebStartJnlpFile1);       
                 break;
        
        case OmtAdmin.START_EMAIL_CENTER_STANDALONE:  
                 InfoLabel.setText(szErrInvalidWebStartJnlpFile2);
                 break;
        
        case OmtAdmin.START_SERVER:  
                 InfoLabel.setText(szErrInvalidWebStartJnlpFile3);
                 break;
      }
      
      // Log is a static field, so it is already initialized when any constructor runs.
      Log.error(getClass().getName(),Exc);      
    }
  }
  else
  {
    DisableAll();
    
    InfoLabel.setVisible(true);
    
    switch( this.nStartType )
    {
      case OmtAdmin.START_SINGLE_USER:  
      case OmtAdmin.START_WEB_START_CLIENT:  
              InfoLabel.setText(szErrStartFileNotExists);
              break;
      
      case OmtAdmin.START_CLIENT_SERVER_STANDALONE:  
               InfoLabel.setText(szErrWebStartFileNotExists1);       
               break;
      
      case OmtAdmin.START_EMAIL_CENTER_STANDALONE:  
               InfoLabel.setText(szErrWebStartFileNotExists2);
               break;
      
      case OmtAdmin.START_SERVER:  
               InfoLabel.setText(szErrWebStartFileNotExists3);
               break;
    }
  } 
}	
	
	
  /** Listener implementation. 
   *  @param Evt The action event.  */
  public void actionPerformed(ActionEvent Evt)
  {
    String szCommand = Evt.getActionCommand();
    
    // AC_SAVE is the only command this panel registers, on the Save button.
    if( szCommand.equals(AC_SAVE) )
    {      
      // The spinner model was built from int arguments, so the value is expected to be an Integer
      // here.
      int nHeapSize = (Integer) HeapSizeSpinner.getValue();
      
      // Needed in addition to the spinner bounds, because setValue from the file does not clamp.
      // Example: a file holding 100 shows 100, and saving it unchanged gives the out-of-range
      // message and writes nothing.
      if( (nHeapSize < 128) || (nHeapSize > 1600) )
      {
        JOptionPane.showMessageDialog(this,
                                      szHeapSizeOutOfRange,
                                      szInfoTitle,
                                      JOptionPane.INFORMATION_MESSAGE);
        
        return;
      }
      
      try
      {
    	  switch( nStartType )
    	  {
    	    case OmtAdmin.START_SINGLE_USER:
    	    case OmtAdmin.START_WEB_START_CLIENT:  
    	            StarterFile.ChangeHeapSize(MainConfigFile,nHeapSize); 
    	            break;
    	    
    	    default:
    	            // web start files
    	            WebStartJnlpSettings JnlpSettings = new WebStartJnlpSettings();
    	            JnlpSettings.setHeapSize(nHeapSize);
    	            JnlpSettings.setChangeHeapSize(true);
    	            WebStartJnlpFile.SaveSettings(MainConfigFile,JnlpSettings);
    	            
    	            // For types 1 and 2 MailJnlpFile is null, and a failure of this second save is
    	            // only logged at debug level. For type 3 it is reported as a failed save.
    	            try
    	            {
                    // The same settings object is reused, so in the server case both files get the
                    // same heap size.
                    WebStartJnlpFile.SaveSettings(MailJnlpFile,JnlpSettings);
    	            }
    	            catch (Exception Exc)
    	            {
                    if( (Log != null) && (Log.isDebugEnabled()) )
                      Log.debug(Exc);
                    // The rethrow reaches the outer catch and shows szSaveFailed, even though the
                    // omt file was already written a few lines above.
                    if( nStartType == OmtAdmin.START_SERVER )
                      throw Exc;
    	            }
    	  }
    	    
    	  // Shown only when no exception escaped the switch.
    	  JOptionPane.showMessageDialog(this,
                                      szSaveOk,
                                      szInfoTitle,
                                      JOptionPane.INFORMATION_MESSAGE);
      }
      catch ( Exception Exc )
      {
    	  JOptionPane.showMessageDialog(this,
                                      szSaveFailed,
                                      szErrorTitle,
                                      JOptionPane.ERROR_MESSAGE);
    	  
        Log.error(getClass().getName(),Exc);      
      }
    }
  }
  
  
  
  
  /** Gets the language specific resource bundle. 
   *  @param LangLocale Language locale.  */
  private void InitLanguage(Locale LangLocale)
  {
    setLocale(LangLocale);
	
    try
    {
    	// Any single missing key throws MissingResourceException, and the catch below then
    	// replaces every text with the English defaults, including those already read here.
    	ResourceBundle TextBundle       = ResourceBundle.getBundle(ClientOptionsPanel.LANG_RESOURCE, LangLocale);
    	 
      HeapSizeLabel.setText         (TextBundle.getString("label.heapsize"));
      SaveButton.setText            (TextBundle.getString("label.button.save"));      
      szErrorTitle                  = TextBundle.getString("title.error");
      szInfoTitle                   = TextBundle.getString("title.info");
      szSaveFailed                  = TextBundle.getString("message.error.save_failed");
      
      switch( nStartType )
      {
        case OmtAdmin.START_SINGLE_USER:
        case OmtAdmin.START_WEB_START_CLIENT:
                // The two texts differ in what must be restarted: the fallback texts below name
                // the WebReport application for these types and the server for the rest.
                szSaveOk = TextBundle.getString("message.info.save_ok2");
                break;
                
        default:
                szSaveOk = TextBundle.getString("message.info.save_ok");
      }
      
      szAnd                         = TextBundle.getString("message.info.and");
      szHeapSizeOutOfRangeEnd       = TextBundle.getString("message.info.heapsize_outofrange_end");
      // The bounds 128 and 1600 are written here as literals. They must match the spinner model in
      // CreateClientOptionsPanel and the check in actionPerformed.
      szHeapSizeOutOfRange          = TextBundle.getString("message.info.heapsize_outofrange") + " " + 
                                      128 + " " +  szAnd + " " + 1600 + " " + szHeapSizeOutOfRangeEnd;
      
      szErrInvalidWebStartJnlpFile1 = TextBundle.getString("message.error.invalid_webstart_file1");
      szErrInvalidWebStartJnlpFile2 = TextBundle.getString("message.error.invalid_webstart_file2");
      szErrInvalidWebStartJnlpFile3 = TextBundle.getString("message.error.invalid_webstart_file3");
      
      szErrWebStartFileNotExists1   = TextBundle.getString("message.error.file_not_exists1");
      szErrWebStartFileNotExists2   = TextBundle.getString("message.error.file_not_exists2");
      szErrWebStartFileNotExists3   = TextBundle.getString("message.error.file_not_exists3");
      
      szErrInvalidStartFile         = TextBundle.getString("message.error.invalid_start_file");
      szErrStartFileNotExists       = TextBundle.getString("message.error.file_not_exists2");
    }
    catch ( MissingResourceException Exc )
    {
      // The error is logged, and the panel still works with the built-in English texts.
      Log.error(getClass().getName(),Exc);      
      
      HeapSizeLabel.setText         ("Heap size (MByte):");
      SaveButton.setText            ("Save");      
      szErrorTitle                  = "Error";
      szInfoTitle                   = "Information";
      szSaveFailed                  = "Save failed!";
      
      switch( nStartType )
      {
        case OmtAdmin.START_SINGLE_USER:
        case OmtAdmin.START_WEB_START_CLIENT:
                szSaveOk = "Save successfull. Bevor you can use the changes, you must restart the WebReport application.";
                break;
        
        default:
                szSaveOk = "Save successfull. Bevor you can use the changes, you must restart the server.";
      }
      
      szAnd                         = " and ";
      szHeapSizeOutOfRangeEnd       = " (MByte).";
      // szAnd already contains its surrounding spaces, so unlike the bundle branch no extra spaces
      // are added. The result reads "... between 128 and 1600 (MByte).".
      szHeapSizeOutOfRange          = "Heap size is out of range! Heap size must between 128" + szAnd + 1600 + szHeapSizeOutOfRangeEnd;
      
      szErrInvalidWebStartJnlpFile1 = "Invalid web start jnlp (omt.jnlp) file!";
      szErrInvalidWebStartJnlpFile2 = "Invalid web start jnlp (mail.jnlp) file!";
      szErrInvalidWebStartJnlpFile3 = "Invalid web start jnlp (omt.jnlp/mail.jnlp) file!";
      
      szErrWebStartFileNotExists1   = "The web start (omt.jnlp) file does not exist!";
      szErrWebStartFileNotExists2   = "The web start (mail.jnlp) file does not exist!";
      szErrWebStartFileNotExists3   = "The web start (omt.jnlp/mail.jnlp) file does not exist!";
      
      szErrInvalidStartFile         = "Invalid starter (starter.ini) file!";
      szErrStartFileNotExists       = "The starter (starter.ini) file does not exist!";
    }
  }
  
  
  
  /** Creates the user interface. */
  private void CreateClientOptionsPanel()
  {
    // Set a grid bag layout
    GridBagLayout MainLayout = new GridBagLayout();
    setLayout(MainLayout);
    
    // Heap size
    GridBagConstraints GbConstraints = new GridBagConstraints();
    // A single constraints object is reused for every component, so each block below resets all
    // the fields it depends on. GridBagLayout keeps its own copy per component.
    GbConstraints.fill       = GridBagConstraints.BOTH;
    GbConstraints.anchor     = GridBagConstraints.WEST;
    GbConstraints.gridx      = 0;
    GbConstraints.gridy      = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx    = 0.0;
    GbConstraints.weighty    = 0.0;
    GbConstraints.insets.top        = 12;
    GbConstraints.insets.left       = 12;
    GbConstraints.insets.bottom     = 6;
    GbConstraints.insets.right      = 3;   

    HeapSizeLabel     = new JLabel("Heap size (MByte):");
    HeapSizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    // The constraints are registered before add. add without constraints passes null to the
    // layout, which leaves the stored constraints unchanged.
    MainLayout.addLayoutComponent(HeapSizeLabel, GbConstraints);
    add(HeapSizeLabel);
    
    // The heap size spinner
    GbConstraints.gridx      = 1;
    GbConstraints.gridy      = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx    = 0.0;
    GbConstraints.weighty    = 0.0;
    GbConstraints.insets.top        = 12;
    GbConstraints.insets.left       = 3;
    GbConstraints.insets.bottom     = 6;
    GbConstraints.insets.right      = 3;

 
    // The initial value 128, minimum 128, maximum 1600 and step 1 set the range the arrows allow;
    // values set through setValue are not limited by it.
    SpinnerModel SpinModelHeapSize = new SpinnerNumberModel(128, // initial value
    		                                                    128, // min
    		                                                    1600,  // max
    		                                                    1);  // step

    HeapSizeSpinner = new JSpinner(SpinModelHeapSize); 
    MainLayout.addLayoutComponent(HeapSizeSpinner, GbConstraints);
    add(HeapSizeSpinner); 
    
    // value range label
    GbConstraints.gridx      = 2;
    GbConstraints.gridy      = 0;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx    = 0.0;
    GbConstraints.weighty    = 0.0;
    GbConstraints.insets.top        = 12;
    GbConstraints.insets.left       = 3;
    GbConstraints.insets.bottom     = 6;
    GbConstraints.insets.right      = 12;   

    // The range text is a fixed literal and has to be kept in step with the model bounds above.
    JLabel info = new JLabel("128 ... 1600"); 
    MainLayout.addLayoutComponent(info, GbConstraints);
    add(info);
    
    // Save button
    GbConstraints.gridx      = 0;
    GbConstraints.gridy      = 1;
    GbConstraints.gridwidth  = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx    = 0.0;
    GbConstraints.weighty    = 0.0;
    GbConstraints.insets.top        = 6;
    GbConstraints.insets.left       = 12;
    GbConstraints.insets.bottom     = 12;
    GbConstraints.insets.right      = 12;   
    
    SaveButton = new JButton("Save");
    SaveButton.addActionListener(this);
    // This command string is what actionPerformed compares against to start a save.
    SaveButton.setActionCommand(AC_SAVE);
    
   
    
    MainLayout.addLayoutComponent(SaveButton, GbConstraints);
    add(SaveButton);
    
    
    //Info-Label 
    GbConstraints.gridx      = 0;
    GbConstraints.gridy      = 2;
    // A width of two columns lets the error text span both the label column and the spinner
    // column.
    GbConstraints.gridwidth  = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx    = 0.0;
    GbConstraints.weighty    = 0.0;
    GbConstraints.insets.top        = 0;
    GbConstraints.insets.left       = 12;
    GbConstraints.insets.bottom     = 12;
    GbConstraints.insets.right      = 12;   

    InfoLabel = new JLabel("");
    InfoLabel.setForeground(Color.red);
    // The label stays hidden unless the constructor finds a missing or invalid file.
    InfoLabel.setVisible(false);
    MainLayout.addLayoutComponent(InfoLabel, GbConstraints);
    add(InfoLabel);
  }

  
  /** Disable all elements (in the case of an error). */
  private void DisableAll()
  {
    // Only the two input controls are disabled. InfoLabel stays visible so the error text can be
    // read.
    SaveButton.setEnabled(false);
    HeapSizeSpinner.setEnabled(false);
  }
  

  /**
   * Static, so it is created when the class loads, before any constructor or the InitLanguage
   * fallback uses it.
   */
  private static Logger Log                    = Logger.getLogger(ClientOptionsPanel.class);
  
  // The resource file
  private static final String LANG_RESOURCE    = "language/webomt/admin/ClientOptionsPanelBundle";
}
