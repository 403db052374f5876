/*
 * Runs a Swing dialog that collects several CSI report text files, an optional mdb database and a
 * CSV target path, then passes them to the conversion controller held in ParseController. Each
 * report is checked by a controller test method when it is picked, and GetErrorString turns the
 * returned code into a message, or into null when the file is accepted. Selection is staged: an
 * accepted tree element summary enables the group channel controls, and an accepted group channel
 * summary enables the fault frequency and measurement point controls and the confirm button. On
 * confirm, CheckTargetFile settles the target, Convert runs, and the user may open the log file in
 * a separate frame. Init uses components that AddComponentsToMainPanel creates, so those must
 * exist before Init runs, and InitLanguage fills every visible text and is run again on a locale
 * change.
 */
package pritenix.webomt.client.gui.dialogs.csiconverter;

import com.pritenix.csi.controller.Main;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.SimpleTextFileTextArea;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.LogKitManager;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;

/**
 * Receives document events from the tree element text field, window events once Init registers it,
 * and action events from the six file buttons; the confirm and cancel buttons are told apart in
 * actionPerformed only by their action commands.
 */
public class CSIConverterDialog extends BasicDialog implements LocaleListener, DocumentListener, WindowListener {

	// Instance containing a reference for parsing the data from the 
	// CSI files and converting them to the SAP format.
    private Main ParseController;

    // Reference to the main frame (mostly the ControlFrame).
    private JFrame ParentFrame;

	//**************BEGIN*********************
	// Labels for the left side of the dialog.
	private JLabel LabelReportFilesToConvert;
	private JLabel LabelTreeElementSummary;
	private JLabel LabelGroupChannelSummary;
	private JLabel LabelFaultFrequencies;
	private JLabel LabelMeasPointSetAssignment;
	private JLabel LabelCSVTargetFile;
	private JLabel LabelCSIDatabase;

	// Contains the path of tree element sumary.
	private JTextField TextFieldTreeElementSummary;
	// Contains the path of group channel sumary.
	private JTextField TextFieldGroupChannelSummary;
	// Contains the path of fault frequencies.
	private JTextField TextFieldFaultFrequencies;
	// Contains the path of mesaurement point set assignment.
	private JTextField TextFieldMeasPointSetAssignment;
	// Contains the path of the CSV target file.
	private JTextField TextFieldCSVTargetFile;
	// Contains the path of CSI Database.
	private JTextField TextFieldCSIDatabase;

	// Buttons to trigger file chooses.
	private JButton ButtonTreeElementSummary;
	private JButton ButtonGroupChannelSummary;
	private JButton ButtonFaultFrequencies;
	private JButton ButtonMeasPointSetAssignment;
	private JButton ButtonCSVTargetFile;
	private JButton ButtonCSIDatabase;
	//**************END***********************

	// Single instance of file handler.
    private JFileChooser ReportFileChooser;

    // Filefilters to filter only accepting the right file types when the 
    // file choosers are used.
    private PritenixFileFilter FilterTxt;
    /**
     * Each filter accepts the single extension that InitFileChooser adds to it, and
     * actionPerformed installs the matching one before each chooser is shown.
     */
    private PritenixFileFilter FilterMdb;
    private PritenixFileFilter FilterCsv;

	//**************BEGIN*********************
	// Title for error messages.
	private String szError;
	// Title for info messages.
	private String szInfo;

	// Reminder on usage of CMMS spread sheet importer.
	private String szUseCMMSSpreesSheet;
	// Message for indicating successful converting.
	private String szConvertingOK;
	// Message for indicating complications during converting.
	private String szConvertingError;
	// Asking if user wants to see the logging file because of
	// any complications during converting process.
	private String szSeeLogFile;
	// Logging file can not be opened.
	private String szLoggingFileError;

	// Error on summary parsing: no file name given.
	private String szNoFile;
	// Error on summary parsing: file not found.
	private String szFileNotFound;
	// Error on summary parsing: file exists but can't be read.
	private String szNotReadable;
	// Error on summary parsing: file is not a summary.
	private String szNoValidReport;
	//**************END***********************

	private static final String AC_SELECT_TREEELEMENT = "AC_SELECT_TREEELEMENT";
	/**
	 * Each command is set on exactly one file button in AddComponentsToMainPanel and compared in
	 * actionPerformed, so the six values must stay different from each other and from the confirm
	 * and cancel commands, or more than one branch would match.
	 */
	private static final String AC_SELECT_GROUPCHANNEL = "AC_SELECT_GROUPCHANNEL";
	private static final String AC_SELECT_FAULTFREQUENCIES = "AC_SELECT_FAULTFREQUENCIES";
	private static final String AC_SELECT_MEASPOINT = "AC_SELECT_MEASPOINT";
	private static final String AC_SELECT_CSI_DB = "AC_SELECT_CSI_DB";
	private static final String AC_SELECT_CSVTARGET = "AC_SELECT_CSVTARGET";
    
    
    /**
     * Standalone entry point that opens the dialog over an empty frame and prints a line when
     * ShowDialog returns the confirm code.
     */
    public static void main( String [] aszArgs ) {
	    try {
	    	// A failure to set the system look and feel is swallowed, so the dialog still opens
	    	// with the default one.
	    	UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
	    }
	    catch( Exception Exc ) {}

	    JFrame TestFrame = new JFrame( "Test" );
	    TestFrame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
	    CSIConverterDialog TestDialog = new CSIConverterDialog( TestFrame );
	    int nButtonPressed = TestDialog.ShowDialog();
	    if( nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED ) {
	    	System.out.println( "Confirm" );
	    }
    }

    public CSIConverterDialog( JFrame ParentFrame ) {

    	super( ParentFrame );

    	// Kept so that windowClosed can unregister this dialog when the owner is a ControlFrame.
    	this.ParentFrame = ParentFrame;

    	// Runs after super because it enables, disables and labels components that must already
    	// have been built by AddComponentsToMainPanel.
    	Init();
    }

    // ***********************************************************************
	// . Implementation of ActionListener interface .
	// ***********************************************************************
	/**
	* Handles the convert, cancel and file selection buttons, depending on
	* which button pressed this method is linked with.
	* @param Evt action event
	*/

    public void actionPerformed( ActionEvent Evt ) {
        // The confirm branch is a plain if, and the cancel test below is checked again afterwards;
        // with distinct commands only one of them ever matches.
        if( Evt.getActionCommand().equals( GetConfirmButtonInstance().getActionCommand() ) ) {

        	// Check if target file exists and is valid.
        	File TargetFile = CheckTargetFile();

 			// CheckTargetFile returns null when the user refuses to replace an existing target, in
 			// which case nothing is converted and the dialog stays open.
 			if( TargetFile != null ) {

 				// Make sure target file exists.
 				try {
	 				// When the user agreed to replace a file, CheckTargetFile has already deleted
	 				// it, so the target is normally recreated here as an empty file; a failure is
	 				// only logged and conversion still goes ahead.
	 				if( !TargetFile.exists() ) {
	 					TargetFile.createNewFile();
	 				}
 				}
 				catch( Exception Exc ) {
 					if( Logger != null ) {
 						Logger.error( "Couldn't create target file: " + TargetFile.getAbsolutePath(), Exc );
 					}
 				}

 				// Translate file locations from text fields into Files. 
 				File TreeElementFile = null;
 				File TreeGroupChannelFile = null;
 				File FaultFrequenciesFile = null;
 				File MeasPointFile = null;
 				File CSIDBFile = null;

 		 		// A field that is empty or holds only whitespace becomes a null File, so Convert
 		 		// receives null for each report that was not chosen, for example for a blank CSI
 		 		// database field; a non-blank text is used untrimmed as the path.
 		 		String szTempFile = TextFieldTreeElementSummary.getText();
 		 		if( !szTempFile.trim().equals("") ) {
 		 			TreeElementFile = new File( szTempFile );
 		 		}
 		 		szTempFile = TextFieldGroupChannelSummary.getText();
 		 		if( !szTempFile.trim().equals("") ) {
 		 			TreeGroupChannelFile = new File( szTempFile );
 		 		}
 		 		szTempFile = TextFieldFaultFrequencies.getText();
		 		if( !szTempFile.trim().equals("") ) {
		 			FaultFrequenciesFile = new File( szTempFile );
		 		}
 		 		szTempFile = TextFieldMeasPointSetAssignment.getText();
 		 		if( !szTempFile.trim().equals("") ) {
 		 			MeasPointFile = new File( szTempFile );
 		 		}
 		 		szTempFile = TextFieldCSIDatabase.getText();
 		 		if( !szTempFile.trim().equals("") ) {
 		 			CSIDBFile = new File( szTempFile );
 		 		}

 				// Since correct target file is finally verified and everything
 				// is ok we can execute the main controller for converting.
 		 		boolean bParseResult = false;
 		 		try {
 		 			// Arguments go in the order tree element, group channel, fault frequencies,
 		 			// measurement points, target, database. An exception is logged and leaves
 		 			// bParseResult false, so the user then sees the failure message.
 		 			bParseResult = ParseController.Convert(	TreeElementFile,
 													TreeGroupChannelFile, 
		 											FaultFrequenciesFile, 
		 											MeasPointFile, 
		 											TargetFile,
	 		 										CSIDBFile );
 		 		}
				catch( Exception Exc ) {
					Logger.error( this.getClass().getName() + ": error during converting.", Exc );
				}

 		 		// Compose message on conversion success or error.
 		 		String szMessage = "";
 		 		// On success the message is the success text, a newline and the spreadsheet hint;
 		 		// on failure only the failure text. Either way two newlines and the question about
 		 		// the log file follow.
 		 		if( bParseResult ) {
 		 			szMessage = szConvertingOK;
 		 			szMessage += "\n" + szUseCMMSSpreesSheet;
 		 		}
 		 		else {
 		 			szMessage = szConvertingError;
 		 		}
 		 		szMessage += "\n\n" + szSeeLogFile;

 		 		// The answer decides only whether the log file is opened; any answer other than
 		 		// Yes, including closing the box, leaves it closed.
 		 		int nOverwriteAnswer = JOptionPane.showConfirmDialog( 	this,
		 												 	 			szMessage,
			 										 		 			szInfo,
					 												 	JOptionPane.YES_NO_OPTION );

 		 		if( nOverwriteAnswer == JOptionPane.YES_OPTION ) {

 		 			// Open logging file.
 					String szFilename = LogKitManager.GetCSIPath();
 					try {
 						// The log path comes from LogKitManager.GetCSIPath; an IOException raised
 						// here is logged as a warning and reported to the user in an error box.
 						SimpleTextFileTextArea LoggingText = new SimpleTextFileTextArea( szFilename );
 						JFrame FileFrame = new JFrame();
 						// DISPOSE_ON_CLOSE lets the log window be closed on its own without ending
 						// the application or touching this dialog.
 						FileFrame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
 						FileFrame.getContentPane().add( new JScrollPane( LoggingText ) );
 						FileFrame.setSize( 800, 800 );
 						FileFrame.setLocation( 50, 50 );
 						FileFrame.setTitle( szFilename );

 						// The log opens in a separate frame, so the non-modal dialog stays usable
 						// while it is shown.
 						FileFrame.setVisible( true );
 					}
 					catch( IOException Exc ) {
 						Logger.warn( Exc );
 						JOptionPane.showMessageDialog( this, szLoggingFileError, szError, JOptionPane.ERROR_MESSAGE );
 					}
 		 		}
 			}   	
        }
		// ***********************************************************************
        if( Evt.getActionCommand().equals( GetCancelButtonInstance().getActionCommand() ) ) {
		    // dispose leads to windowClosed, which removes this dialog from a ControlFrame owner.
		    dispose();
        }
        // ***********************************************************************
        // BEGIN *** TREEELEMENT LOCATION ***
        // ***********************************************************************
    	else if( Evt.getActionCommand().equals( AC_SELECT_TREEELEMENT ) ) {

    		// Open file chooser for txt-files.
    		ReportFileChooser.resetChoosableFileFilters();
    		// Resetting first removes any filter left over from an earlier choice; because
    		// InitFileChooser turned off the accept-all filter, only txt files are offered.
    		ReportFileChooser.setFileFilter( FilterTxt );

    		File ReportFile = ShowReportFileChooser();

    		if( ReportFile != null ) {
    			// Check error.
    			int nError = ParseController.TestEntireDBSummary( ReportFile );
    			// A null message means the controller accepted the file; codes 1 to 4 produce one
    			// of the four error texts.
    			String szErrorString = GetErrorString( nError );
    			if( szErrorString == null ) {
	    			// Ok, set location of file and enable next button.
	    			String AbsolutePath = ReportFile.getAbsolutePath();
		    		// This field has the dialog as document listener, so setting the text also
		    		// runs CheckConfirmButton through insertUpdate.
		    		TextFieldTreeElementSummary.setText( AbsolutePath );

		    		// Then preset target file so that user don't have to select
		    		String szCSVTarget = ReportFile.getParent();
		    		// For example a report at C:\data\tree.txt gives the proposal
		    		// C:\data\CMMS_Spread_Sheet.csv, the fixed file name in the report's folder.
		    		szCSVTarget = szCSVTarget + File.separator + "CMMS_Spread_Sheet.csv";
		    		
		    		// Enables the group channel label and button now that the tree element field
		    		// holds a path.
		    		CheckTreeElementSummary();

		    		// The proposal is written only into a blank target field, so a target the user
		    		// already chose or typed is kept when the report is picked again.
		    		if( TextFieldCSVTargetFile.getText().trim().equals( "" ) ) {
		    			TextFieldCSVTargetFile.setText( szCSVTarget );
		    		}
    			}
    			else {
    				// On a rejected file the field keeps its earlier text, so a previously
    				// accepted report remains selected.
    				JOptionPane.showMessageDialog( this, szErrorString, szError, JOptionPane.ERROR_MESSAGE );
    			}
    		}
    	}
        // ***********************************************************************
        // END *** TREEELEMENT LOCATION ***
        // ***********************************************************************
        // ***********************************************************************
        // BEGIN *** GROUPCHANNEL LOCATION ***
        // ***********************************************************************
    	else if( Evt.getActionCommand().equals( AC_SELECT_GROUPCHANNEL ) ) {

    		// Open file chooser for txt-files.
    		ReportFileChooser.resetChoosableFileFilters();
    		ReportFileChooser.setFileFilter( FilterTxt );

    		File ReportFile = ShowReportFileChooser();

    		if( ReportFile != null ) {
    			// Check error.
    			int nError = ParseController.TestentireDBGroupChannelSummary( ReportFile );
    			String szErrorString = GetErrorString( nError );
    			if( szErrorString == null ) {
	    			// Ok, set location of file and enable next button.
	    			String AbsolutePath = ReportFile.getAbsolutePath();
		    		// This field has no document listener, so CheckGroupSummary is called directly
		    		// to enable the fault frequency and measurement point controls and the confirm
		    		// button.
		    		TextFieldGroupChannelSummary.setText( AbsolutePath );
		    		CheckGroupSummary();
    			}
    			else {
    				JOptionPane.showMessageDialog( this, szErrorString, szError, JOptionPane.ERROR_MESSAGE );
    			}
    		}
    	}
        // ***********************************************************************
        // END *** GROUPCHANNEL LOCATION ***
        // ***********************************************************************
        // ***********************************************************************
        // BEGIN *** FAULTFREQUENCIES LOCATION ***
        // ***********************************************************************
    	else if( Evt.getActionCommand().equals( AC_SELECT_FAULTFREQUENCIES ) ) {

    		// Open file chooser for txt-files.
    		ReportFileChooser.resetChoosableFileFilters();
    		ReportFileChooser.setFileFilter( FilterTxt );

    		File ReportFile = ShowReportFileChooser();

    		if( ReportFile != null ) {
    			// Check error.
    			int nError = ParseController.TestfaultFrequency( ReportFile );
    			String szErrorString = GetErrorString( nError );
    			if( szErrorString == null ) {
	    			// Ok, set location of file.
	    			String AbsolutePath = ReportFile.getAbsolutePath();
		    		// Nothing else is enabled after this choice; the fault frequency file is not
		    		// one of the two fields CheckConfirmButton requires.
		    		TextFieldFaultFrequencies.setText( AbsolutePath );
    			}
    			else {
    				JOptionPane.showMessageDialog( this, szErrorString, szError, JOptionPane.ERROR_MESSAGE );
    			}
    		}
    	}
        // ***********************************************************************
        // END *** FAULTFREQUENCIES LOCATION ***
        // ***********************************************************************
        // ***********************************************************************
        // BEGIN *** MEASPOINT LOCATION ***
        // ***********************************************************************
    	else if( Evt.getActionCommand().equals( AC_SELECT_MEASPOINT ) ) {

    		// Open file chooser for txt-files.
    		ReportFileChooser.resetChoosableFileFilters();
    		ReportFileChooser.setFileFilter( FilterTxt );

    		File ReportFile = ShowReportFileChooser();

    		if( ReportFile != null ) {
    			// Check error.
    			int nError = ParseController.TestmPSetAssignment( ReportFile );
    			String szErrorString = GetErrorString( nError );
    			if( szErrorString == null ) {
	    			// Ok, set location of file.
	    			String AbsolutePath = ReportFile.getAbsolutePath();
		    		// Like the fault frequency file, this path is optional for the confirm button
		    		// and only passed on to Convert.
		    		TextFieldMeasPointSetAssignment.setText( AbsolutePath );
    			}
    			else {
    				JOptionPane.showMessageDialog( this, szErrorString, szError, JOptionPane.ERROR_MESSAGE );
    			}
    		}
    	}
        // ***********************************************************************
        // END *** MEASPOINT LOCATION ***
        // ***********************************************************************
        // ***********************************************************************
        // BEGIN *** CSI_DATABASE LOCATION ***
        // ***********************************************************************
    	else if( Evt.getActionCommand().equals( AC_SELECT_CSI_DB ) ) {

    		// Open file chooser for mdb-files.
    		ReportFileChooser.resetChoosableFileFilters();
    		// No controller test is applied to the database file; only the mdb filter limits what
    		// can be picked.
    		ReportFileChooser.setFileFilter( FilterMdb );

    		File MdbFile = ShowReportFileChooser();

    		// The database is optional; only set the text field if
    		// a file was chosen.
    		if( MdbFile != null ) {
	    		String AbsolutePath = MdbFile.getAbsolutePath();
	    		TextFieldCSIDatabase.setText( AbsolutePath );
    		}
    	}
        // ***********************************************************************
        // END *** CSI_DATABASE LOCATION ***
        // ***********************************************************************
        // ***********************************************************************
        // BEGIN *** TARGETFILE LOCATION ***
        // ***********************************************************************
    	else if( Evt.getActionCommand().equals( AC_SELECT_CSVTARGET ) ) {

    		// Open file chooser for csv-files.
    		ReportFileChooser.resetChoosableFileFilters();
    		ReportFileChooser.setFileFilter( FilterCsv );

    		// Retrieve current location and shoe it in the chooser.
    		String szTargetFile = TextFieldCSVTargetFile.getText();
    		File TargetFile = new File( szTargetFile );
    		// Preselecting the current target path makes the chooser open on that file and its
    		// folder.
    		ReportFileChooser.setSelectedFile( TargetFile );

    		File ReportFile = ShowReportFileChooser();

    		if( ReportFile != null ) {
    			String AbsolutePath = ReportFile.getAbsolutePath();
	    		// The picked path is taken as shown; CheckTargetFile later adds a missing .csv
	    		// extension and asks about replacing an existing file.
	    		TextFieldCSVTargetFile.setText( AbsolutePath );
    		}
    	}
    }
 
    
	// ***********************************************************************
	// . Implementation of WindowListener interface . Only windowClosed used
	// for unregistering this dialog from control frame.
	// ***********************************************************************
	/**
	* @param Evt Window event
	*/
	public void windowClosing( WindowEvent Evt ) {}
	// ***********************************************************************
	public void windowDeactivated( WindowEvent WinEvt ) {}
	// ***********************************************************************
	public void windowActivated( WindowEvent WinEvt ) {}
	// ***********************************************************************
	public void windowClosed( WindowEvent WinEvt ) {

		// Unregister dialog from main frame.
	if( ( ParentFrame instanceof ControlFrame ) ) {
	    ((ControlFrame) ParentFrame).RemoveModalDialog( this );
	}
	}
	// ***********************************************************************
	public void windowDeiconified( WindowEvent WinEvt ) {}
	// ***********************************************************************
	public void windowIconified( WindowEvent WinEvt ) {}
    // ***********************************************************************
    public void windowOpened( WindowEvent WinEvt ) {}


	// ***********************************************************************
	// . Implementation of DocumentListener interface .
	// ***********************************************************************
	/**
	* Enables or disables confirm button
	* depending on changes in the text fields.
	* @param DocEvt DocumentEvent
	*/
	public void insertUpdate( DocumentEvent DocEvt ) {

		// If some of the text fields changes check if confirm button
		// should be enabled.
		CheckConfirmButton();
	}
	// ***********************************************************************
	public void removeUpdate( DocumentEvent DocEvt ) {

		// If some of the text fields changes check if confirm button
		// should be enabled.
		CheckConfirmButton();
	}
	// ***********************************************************************
	public void changedUpdate( DocumentEvent DocEvt ) {

		// If some of the text fields changes check if confirm button
		// should be enabled.
		CheckConfirmButton();
	}

	// ***********************************************************************
	// . Implementation of LocaleListener interface .
	// ***********************************************************************
	/**
	* If an alternative locale is selected, update all texts with
	* corresponding text within this locale.
	* @param NewLocale alternative or initial locale
	*/
	public void LocaleHasChanged( Locale NewLocale ) {

	// A null locale is ignored, so the texts of the current locale remain.
	if( NewLocale != null )
	    InitLanguage( NewLocale );
	}

    /**
     * Builds a grid of three columns: right-aligned labels in column 0, text fields in column 1
     * and File buttons in column 2, with the instruction in row 0 and rows 1 to 6 holding tree
     * element, group channel, fault frequencies, measurement points, database and target. One
     * constraints object is reused for every component; GridBagLayout keeps its own copy for each
     * component, so every field is set again before each one.
     */
    protected void AddComponentsToMainPanel( JPanel MainPanel ) {
		GridBagLayout MainLayout;
		GridBagConstraints GbConstraints;
		
		// Set layout.
		MainLayout = new GridBagLayout();
		GbConstraints = new GridBagConstraints();
		MainPanel.setLayout( MainLayout );
		//**************BEGIN*********************

		// Instruction text.
		GbConstraints.gridx = 0;
		// Row 0 spans all three columns so the instruction runs above labels, fields and buttons.
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		// The outer insets of 12 on top, left and right frame the grid against the dialog edge,
		// while inner gaps between rows are 6.
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelReportFilesToConvert = new JLabel();
		LabelReportFilesToConvert.setHorizontalAlignment( SwingConstants.LEFT );
		MainLayout.setConstraints( LabelReportFilesToConvert, GbConstraints );
		MainPanel.add( LabelReportFilesToConvert );
		// ***********************************************************************
		// Label treeelment summary.
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelTreeElementSummary = new JLabel();
		LabelTreeElementSummary.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.setConstraints( LabelTreeElementSummary, GbConstraints );
		MainPanel.add( LabelTreeElementSummary );
		// ***********************************************************************
		// Label group channel summary.
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelGroupChannelSummary = new JLabel();
		LabelGroupChannelSummary.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.setConstraints( LabelGroupChannelSummary, GbConstraints );
		MainPanel.add( LabelGroupChannelSummary );
		// ***********************************************************************
		// Label fault frequencies.
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelFaultFrequencies = new JLabel();
		LabelFaultFrequencies.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.setConstraints( LabelFaultFrequencies, GbConstraints );
		MainPanel.add( LabelFaultFrequencies );
		// ***********************************************************************
		// Label Measurement points.
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelMeasPointSetAssignment = new JLabel();
		LabelMeasPointSetAssignment.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.setConstraints( LabelMeasPointSetAssignment, GbConstraints );
		MainPanel.add( LabelMeasPointSetAssignment );
		// ***********************************************************************
		// Label CSI database.
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		// A top inset of 24 instead of 6 leaves a larger gap between the four report rows and the
		// database row.
		GbConstraints.insets.top = 24;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelCSIDatabase = new JLabel();
		LabelCSIDatabase.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.setConstraints( LabelCSIDatabase, GbConstraints );
		MainPanel.add( LabelCSIDatabase );
		// ***********************************************************************
		// Label target file.
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 6;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		// The target row repeats the gap of 24 above it and takes a bottom inset of 12 as the last
		// row of the grid.
		GbConstraints.insets.top = 24;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.EAST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelCSVTargetFile = new JLabel();
		LabelCSVTargetFile.setHorizontalAlignment( SwingConstants.RIGHT );
		MainLayout.setConstraints( LabelCSVTargetFile, GbConstraints );
		MainPanel.add( LabelCSVTargetFile );
		// ***********************************************************************
		// Text field treeelment summary.
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		// Only column 1 has a horizontal weight of 1.0, so when the dialog is widened all extra
		// width goes to the text fields.
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		// Horizontal fill stretches the field across its cell, while the preferred width comes
		// from the 50 columns passed to the constructor.
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		TextFieldTreeElementSummary = new JTextField( 50 );
		// Only this field's document is observed; changes in the other fields do not by themselves
		// run CheckConfirmButton.
		TextFieldTreeElementSummary.getDocument().addDocumentListener( this );
		// addLayoutComponent stores the constraints, and the following add passes no constraints,
		// which GridBagLayout ignores, so the ones just stored stay in effect.
		MainLayout.addLayoutComponent( TextFieldTreeElementSummary, GbConstraints );
		MainPanel.add( TextFieldTreeElementSummary );
		// ***********************************************************************
		// Text field group channel summary.
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		TextFieldGroupChannelSummary = new JTextField( 50 );
		MainLayout.addLayoutComponent( TextFieldGroupChannelSummary, GbConstraints );
		MainPanel.add( TextFieldGroupChannelSummary );
		// ***********************************************************************
		// Text field fault frequencies.
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		TextFieldFaultFrequencies = new JTextField( 50 );
		MainLayout.addLayoutComponent( TextFieldFaultFrequencies, GbConstraints );
		MainPanel.add( TextFieldFaultFrequencies );
		// ***********************************************************************
		// Text field measurment point groups.
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		TextFieldMeasPointSetAssignment = new JTextField( 50 );
		MainLayout.addLayoutComponent( TextFieldMeasPointSetAssignment, GbConstraints );
		MainPanel.add( TextFieldMeasPointSetAssignment );
		// ***********************************************************************
		// Text field CSI database.
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 24;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		TextFieldCSIDatabase = new JTextField( 50 );
		MainLayout.addLayoutComponent( TextFieldCSIDatabase, GbConstraints );
		MainPanel.add( TextFieldCSIDatabase );
		// ***********************************************************************
		// Text field CSV target file.
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 6;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 24;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		TextFieldCSVTargetFile = new JTextField( 50 );
		MainLayout.addLayoutComponent( TextFieldCSVTargetFile, GbConstraints );
		MainPanel.add( TextFieldCSVTargetFile );
		// ***********************************************************************
		// Button treelement summary.
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		// A left inset of 3 places each File button close to its text field, and the right inset
		// of 12 matches the outer margin.
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ButtonTreeElementSummary = new JButton();
		// The action command links this button to its branch in actionPerformed, and the dialog
		// itself is the listener.
		ButtonTreeElementSummary.setActionCommand( AC_SELECT_TREEELEMENT );
		ButtonTreeElementSummary.addActionListener( this );
		MainLayout.addLayoutComponent( ButtonTreeElementSummary, GbConstraints );
		MainPanel.add( ButtonTreeElementSummary );
		// ***********************************************************************
		// Button group channel summary.
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ButtonGroupChannelSummary = new JButton();
		ButtonGroupChannelSummary.setActionCommand( AC_SELECT_GROUPCHANNEL );
		ButtonGroupChannelSummary.addActionListener( this );
		MainLayout.addLayoutComponent( ButtonGroupChannelSummary, GbConstraints );
		MainPanel.add( ButtonGroupChannelSummary );
		// ***********************************************************************
		// Button fault frequencies.
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ButtonFaultFrequencies = new JButton();
		ButtonFaultFrequencies.setActionCommand( AC_SELECT_FAULTFREQUENCIES );
		ButtonFaultFrequencies.addActionListener( this );
		MainLayout.addLayoutComponent( ButtonFaultFrequencies, GbConstraints );
		MainPanel.add( ButtonFaultFrequencies );
		// ***********************************************************************
		// Button measurement points.
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ButtonMeasPointSetAssignment = new JButton();
		ButtonMeasPointSetAssignment.setActionCommand( AC_SELECT_MEASPOINT );
		ButtonMeasPointSetAssignment.addActionListener( this );
		MainLayout.addLayoutComponent( ButtonMeasPointSetAssignment, GbConstraints );
		MainPanel.add( ButtonMeasPointSetAssignment );
		// ***********************************************************************
		// CSI database.
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 24;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ButtonCSIDatabase = new JButton();
		ButtonCSIDatabase.setActionCommand( AC_SELECT_CSI_DB );
		ButtonCSIDatabase.addActionListener( this );
		MainLayout.addLayoutComponent( ButtonCSIDatabase, GbConstraints );
		MainPanel.add( ButtonCSIDatabase );
		// ***********************************************************************
		// CSV target file.
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 6;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 24;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		ButtonCSVTargetFile = new JButton();
		ButtonCSVTargetFile.setActionCommand( AC_SELECT_CSVTARGET );
		ButtonCSVTargetFile.addActionListener( this );
		MainLayout.addLayoutComponent( ButtonCSVTargetFile, GbConstraints );
		MainPanel.add( ButtonCSVTargetFile );
		//**************END***********************
	}

    private void Init() {

	// The header and help button of BasicDialog are hidden, so only the grid and the convert and
	// close buttons appear.
	SetHeaderVisible( false );

	SetHelpButtonVisible( false );
	// Convert starts disabled and becomes usable once both the tree element and group channel
	// paths are set.
	SetConfirmButtonEnabled( false );

	setResizable( true );
	// Non-modal, so other windows such as the log viewer can be used while the dialog is open.
	setModal( false );

	// Needed for windowClosed, which unregisters the dialog from a ControlFrame.
	addWindowListener( this );

	//**************BEGIN*********************
	// Disable some of the text fields. Of course they should be updated with
	// the corresponding file path, but it's easier to see a text has been
	// changed, if the user can't edit the text field self.

	// Also some of the GUI elements should be disabled by default.
	// They will be enabled once the previous input was successful.
	TextFieldTreeElementSummary.setEnabled( false );
	// The four report fields are disabled and not editable, so their paths can only be set through
	// the checked chooser branches. The database field is also read-only, while the target field
	// stays editable so a path can be typed.
	TextFieldGroupChannelSummary.setEnabled( false );
	TextFieldFaultFrequencies.setEnabled( false );
	TextFieldMeasPointSetAssignment.setEnabled( false );

	TextFieldTreeElementSummary.setEditable( false );
	TextFieldGroupChannelSummary.setEditable( false );
	TextFieldFaultFrequencies.setEditable( false );
	TextFieldMeasPointSetAssignment.setEditable( false );
	TextFieldCSIDatabase.setEditable( false );

	// Staged access: group channel controls wait for an accepted tree element summary, and fault
	// frequency and measurement point controls wait for an accepted group channel summary.
	LabelGroupChannelSummary.setEnabled( false );
	ButtonGroupChannelSummary.setEnabled( false );
	LabelFaultFrequencies.setEnabled( false );
	LabelMeasPointSetAssignment.setEnabled( false );
	ButtonFaultFrequencies.setEnabled( false );
	ButtonMeasPointSetAssignment.setEnabled( false );
	//**************END***********************

	InitFileChooser();


	// Texts are set before pack so the dialog is sized to the translated labels and button
	// captions.
	InitLanguage( Locale.getDefault() );

	pack();

	// Instantiate parsing controller.
	ParseController = new Main();
    }


    // ***********************************************************************
	/**
	* Initialize all language specific texts with values from corresponding
	* language bundle.
	* @param LangLocale current or changed locale
	*/
	private void InitLanguage( Locale LangLocale ) {

		// Stores the locale on the dialog before loading the bundle for it.
		setLocale( LangLocale );

		ResourceBundle TextBundle = null;
		
		//**************BEGIN*********************
		// Load language file.
		try {
			// If no bundle exists for the locale the exception is logged and TextBundle stays
			// null; every GetText call below passes a key and a default text alongside it.
			TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
		}
		catch( MissingResourceException Exc ) {
			if( (Logger != null) && (Logger.isWarnEnabled()) )
				Logger.warn( "Missing language file: ", Exc );
		}

		// Set current language into GUI elements.
		// Title.
		setTitle( LanguageLoader.GetText( TextBundle, "title.csi_convert", "CSI Converter" ) );
		// Confirm button.
		SetConfirmButtonText( LanguageLoader.GetText( TextBundle, "button.convert", "Convert" ) );
		// Cancel button.
		StandardTexts.GetInstance();
		// The close caption comes from the shared standard texts, not from this dialog's bundle.
		SetCancelButtonText( StandardTexts.GetText( StandardTexts.CLOSE ) );
		// Labels.
		LabelReportFilesToConvert.setText( LanguageLoader.GetText( TextBundle, "label.reportfilestoconvert", "CSI Report files for converting:" ) );
		LabelTreeElementSummary.setText( LanguageLoader.GetText( TextBundle, "label.treeelementsummary", "Tree Element Summary:" ) );
		LabelGroupChannelSummary.setText( LanguageLoader.GetText( TextBundle, "label.groupchannelsummary", "Group Channel Summary:" ) );
		LabelFaultFrequencies.setText( LanguageLoader.GetText( TextBundle, "label.faultfrequencies", "Fault Frequencies:" ) );
		LabelMeasPointSetAssignment.setText( LanguageLoader.GetText( TextBundle, "label.measpoint", "MeasPointSet Assignment:" ) );
		LabelCSIDatabase.setText( LanguageLoader.GetText( TextBundle, "label.csi_db", "CSI Database:" ) );
		LabelCSVTargetFile.setText( LanguageLoader.GetText( TextBundle, "label.csvtargetfile", "CSV Target file:" ) );
		// Buttons.
		ButtonTreeElementSummary.setText( LanguageLoader.GetText( TextBundle, "button.file", "File..." ) );
		// All six File buttons share the same key and caption.
		ButtonGroupChannelSummary.setText( LanguageLoader.GetText( TextBundle, "button.file", "File..." ) );
		ButtonFaultFrequencies.setText( LanguageLoader.GetText( TextBundle, "button.file", "File..." ) );
		ButtonMeasPointSetAssignment.setText( LanguageLoader.GetText( TextBundle, "button.file", "File..." ) );
		ButtonCSVTargetFile.setText(LanguageLoader.GetText( TextBundle, "button.file", "File..." ) );
		ButtonCSIDatabase.setText( LanguageLoader.GetText( TextBundle, "button.file", "File..." ) );
		// Message titles.
		StandardTexts.GetInstance();
		// These two titles head the info and error boxes shown by actionPerformed.
		szInfo = StandardTexts.GetText( StandardTexts.INFO );
		StandardTexts.GetInstance();
		szError = StandardTexts.GetText( StandardTexts.ERROR );
		// Messages.
		szUseCMMSSpreesSheet = LanguageLoader.GetText( TextBundle, "message.info.use_spread_sheet", "Use the CMMS Spread Sheet Import to import the csv file." );
		// The success text is combined with the spreadsheet hint and the log question in
		// actionPerformed.
		szConvertingOK = LanguageLoader.GetText( TextBundle, "message.info.convert_ok", "Converting was successful." );
		szConvertingError = LanguageLoader.GetText( TextBundle, "message.info.convert_error", "Converting failed." );
		szSeeLogFile = LanguageLoader.GetText( TextBundle, "message.info.see_logging", "Do you want to open the loggong file for more informations?" );
		szLoggingFileError = LanguageLoader.GetText( TextBundle, "message.error.logging_error", "Can not open the logging file." );
		// The four texts below are returned by GetErrorString for codes 1, 2, 3 and 4.
		szNoFile = LanguageLoader.GetText( TextBundle, "message.error.no_file", "No file was given." );
		szFileNotFound = LanguageLoader.GetText( TextBundle, "message.error.file_not_found", "No file found." );
		szNotReadable = LanguageLoader.GetText( TextBundle, "message.error.not_readable", "Can not read from file." );
		szNoValidReport = LanguageLoader.GetText( TextBundle, "message.error.no_valid_report", "The file contains no valid report." );
		//**************END***********************
	}

    
	// ***********************************************************************
	/**
	* Enable group channel summary elements only if tree element summary
	* is present (not empty).
	*/
	private void CheckTreeElementSummary() {

		// A non-blank tree element path enables the group channel elements, and a blank one
		// disables them. The later report elements are left unchanged here.
		boolean bEnableOtherReports = true;

		// Trimming makes a field of only spaces count as blank.
		if( TextFieldTreeElementSummary.getText().trim().equals( "" ) ) {
			bEnableOtherReports = false;
		}

		// Only the group channel label and button follow this field; their text field stays
		// disabled as set in Init.
		LabelGroupChannelSummary.setEnabled( bEnableOtherReports );
		ButtonGroupChannelSummary.setEnabled( bEnableOtherReports );

		// Confirm button also needs the group channel summary.
		CheckConfirmButton();
	}
	// ***********************************************************************
	/**
	* Enable fault frequency and measpoint set elements only if group
	* channel summary is present (not empty).
	*/
	private void CheckGroupSummary() {

		boolean bEnableOtherReports = true;

		// Same blank rule as for the tree element field, applied to the group channel path.
		if( TextFieldGroupChannelSummary.getText().trim().equals( "" ) ) {
			bEnableOtherReports = false;
		}

		// Called only after a group channel file was accepted, so the field is non-blank here and
		// all four controls and the confirm button end up enabled.
		LabelFaultFrequencies.setEnabled( bEnableOtherReports );
		LabelMeasPointSetAssignment.setEnabled( bEnableOtherReports );
		ButtonFaultFrequencies.setEnabled( bEnableOtherReports );
		ButtonMeasPointSetAssignment.setEnabled( bEnableOtherReports );

		// Confirm button follows the same state.
		GetConfirmButtonInstance().setEnabled( bEnableOtherReports );
	}
	// ***********************************************************************
	/**
	* Initiate the different file filters.
	*/
    private void InitFileChooser() {

        // file chooser uses the default locale
        JFileChooser.setDefaultLocale( Locale.getDefault() );
        
        // One chooser serves all six buttons, so it keeps the last visited folder between
        // selections.
        ReportFileChooser = new JFileChooser();

        // disable "all files"-choice and allow files only
        ReportFileChooser.setAcceptAllFileFilterUsed( false );
        // Only files, not folders, can be returned; the accept-all filter is removed so one
        // extension filter is always active.
        ReportFileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
        FilterTxt = new PritenixFileFilter();
        FilterTxt.AddExtension( "txt" );
        FilterMdb = new PritenixFileFilter();
        FilterMdb.AddExtension( "mdb" );
        FilterCsv = new PritenixFileFilter();
        FilterCsv.AddExtension( "csv" );
        // The txt filter is the starting one; each chooser branch in actionPerformed sets its own
        // before showing.
        ReportFileChooser.setFileFilter( FilterTxt );
    }
    // ***********************************************************************
	/**
	 * Shows the file chooser and returns the selected file,
	 * or null if the user cancelled.
	 *
	 */
    private File ShowReportFileChooser() {

        // Blocks until the chooser closes; cancel, closing the window or an error all return null.
        int nAction = ReportFileChooser.showOpenDialog( this );
        File RetFile = null;

        if( nAction == JFileChooser.APPROVE_OPTION ) {

        	// Get selected file.
        	RetFile = ReportFileChooser.getSelectedFile();

        }
        return RetFile;
    }
    // ***********************************************************************
    private File CheckTargetFile() {

    	// Returns the File to convert into, or null when the user refuses to replace an existing
    	// one; a missing .csv extension is added and missing folders are created.
    	String szFileName = TextFieldCSVTargetFile.getText();
    	File TargetFile = new File ( szFileName );
    	String szAbPath = TargetFile.getAbsolutePath();
    	try {
    		// The last four characters must read .csv in any case; a shorter path throws and is
    		// handled the same way. For example C:\data\out.txt becomes C:\data\out.txt.csv, while
    		// C:\data\out.CSV is kept.
    		String szFileExtension = szAbPath.substring( szAbPath.length() - 4 );
    		if( !szFileExtension.equalsIgnoreCase( ".csv" ) ) {
    			throw new Exception();
    		}
    	}
    	catch( Exception Exc ) {
    		szAbPath += ".csv";
    		TargetFile = new File( szAbPath );
    	}

    	// Starts at Yes, so a target that does not exist yet goes ahead without a question.
    	int nOverwriteAnswer = JOptionPane.YES_OPTION;

    	if( TargetFile.exists() ) {

    		// The question quotes the absolute path with the extension already added, followed by
    		// the standard replace text.
    		nOverwriteAnswer = JOptionPane.showConfirmDialog( 	this,
					"\"" + szAbPath + "\" " +  StandardTexts.GetText( StandardTexts.REPLACE_FILE ),
										 			 			StandardTexts.GetText( StandardTexts.CONFIRM ),
								 										JOptionPane.YES_NO_OPTION );

    	}
    	if( nOverwriteAnswer == JOptionPane.YES_OPTION ) {
    		File ParentFolder = TargetFile;
    		// For a path that is an existing folder that folder itself is used, otherwise the
    		// parent folder of the target.
    		if( !TargetFile.isDirectory() ) {
    			ParentFolder = new File( TargetFile.getAbsoluteFile().getParent() );
    		}
    		// mkdirs creates every missing parent folder; its result is not checked.
    		ParentFolder.mkdirs();
    		// Removes an existing target before conversion; for a file that does not exist delete
    		// simply returns false.
    		TargetFile.delete();
    	}
    	else {
    		// Null tells actionPerformed to skip the conversion.
    		TargetFile = null;
    	}

    	return TargetFile;
    }
    // ***********************************************************************
    private String GetErrorString( int nErrorCode ) {

    	// Code 1 maps to no file given, 2 to not found, 3 to not readable, 4 to no valid report;
    	// any other value, such as 0, returns null, which callers treat as an accepted file. For
    	// example code 3 returns szNotReadable.
    	String szError = null;
    	switch( nErrorCode ) {
    		case 1:
    			szError = szNoFile;
    			break;
    		case 2:
    			szError = szFileNotFound;
    			break;
    		case 3:
    			szError = szNotReadable;
    			break;
    		case 4:
    			szError = szNoValidReport;
    			break;
    		default:
    			break;
    	}
    	return szError;
    }
    // ***********************************************************************
	/**
	* Checks if text fields contain valid input strings. If input is o.k.,
	* confirm button will be enabled, disabled otherwise.
	*/
	private void CheckConfirmButton() {

		// Both the tree element and the group channel paths are required; for example a filled
		// tree element field with a blank group channel field disables Convert.
		boolean bEnable = true;

		String szText = TextFieldTreeElementSummary.getText();
		if( (szText == null) || (szText.trim().equals("")) ) {
			bEnable = false;
		}
		String szText2 = TextFieldGroupChannelSummary.getText();
		if( (szText2 == null) || (szText2.trim().equals("")) ) {
			bEnable = false;
		}

		// Applies the result through BasicDialog; the optional reports, database and target do not
		// affect it.
		SetConfirmButtonEnabled( bEnable );
	}


    // logging facility
	private static Log Logger = LogFactory.getLog( "omt" );

	// resource locator
	//**************BEGIN*********************
	private static final String LANG_RESOURCE = "language/webomt/dialogs/csiconverter/CSIConverterDialogBundle";
	//**************END***********************

	
}
