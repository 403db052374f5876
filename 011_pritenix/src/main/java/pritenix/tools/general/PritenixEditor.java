/*
 * Shows a Swing text-editor window whose File menu creates, loads and saves text files, and can
 * also pull a file from or push it to InterMAC hardware through the RPM command classes. Every
 * menu item reports to actionPerformed, which dispatches by command string to a process method;
 * these call the job methods (receiveJob, loadJob, saveJob, sendJob) in a fixed order and show an
 * error dialog when one returns false. The current file name and its local/remote flag are shared
 * by all jobs and decide whether a network transfer happens. The modified flag bChanged is kept in
 * step with the enabled state of the Save item, and the title is rebuilt after each successful
 * load or save.
 */
package pritenix.tools.general;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetSingleFile;
import pritenix.net.rpm.commands.sendfile.RPMSendAnyFile;
import pritenix.net.rpm.commands.sendfile.RPMSendSingleFile;
import pritenix.tools.localfile.FileAccess;
import pritenix.tools.progress.ProgressMessageFrameArea;

/**
* PritenixEditor is for editing ASCII-Text.<br>
* It is possible to load and save files <br>
* and to send/receive files to/from a Diagnoser via a InterMAC.<br>
*/
public class PritenixEditor extends JFrame implements ActionListener
{
  // Enumeration of elements that should be changable by programm.
  public static final int FILE_MENU 					= 0;
  /**
   * Indices for SetElementText, 0 (FILE_MENU, above) through 19, selecting a menu item whose label
   * or a message string whose text is replaced; any other value is ignored.
   */
  public static final int NEW_MENU 						= 1;
  public static final int LOAD_MENU 					= 2;
  public static final int LOAD_DEFAULT_MENU 	= 3;
  public static final int SAVE_MENU 					= 4;
  public static final int SAVE_AS_MENU 				= 5;
  public static final int EXIT_MENU 					= 6;
  public static final int MESSAGE_TITLE_LOAD_ERROR = 7;
  public static final int MESSAGE_LOAD_ERROR 				= 8;
  public static final int MESSAGE_LOAD_DEFAULT_ERROR = 9;
  public static final int MESSAGE_LOAD_START_ERROR = 10;
  public static final int MESSAGE_TITLE_SAVE_ERROR 	= 11;
  public static final int MESSAGE_SAVE_ERROR 				= 12;
  public static final int MESSAGE_TITLE_SAVE_AS_ERROR = 13;
  public static final int MESSAGE_TITLE_RECEIVE_ERROR = 14;
  public static final int MESSAGE_RECEIVE_ERROR 			= 15;
  public static final int MESSAGE_TITLE_SEND_ERROR = 16;
  public static final int MESSAGE_SEND_ERROR 			= 17;
  public static final int MESSAGE_RECEIVING 			= 18;
  public static final int TITLE_EXTENSION_NEW_FILE = 19;
  
  // variables
  private String szTitle;
  
  /**
   * Path used by loadJob and saveJob; the empty string marks an unnamed new document and makes
   * Save ask for a name.
   */
  private String szCurrentFilename;
  /**
   * When false, load first receives the file from the hardware and save afterwards sends it; the
   * file choosers always reset it to true.
   */
  private boolean bCurrentLocal;

  /**
   * File fetched by "Load Default"; briefly holds the start file inside the seven-argument
   * constructor.
   */
  private String szDefaultFilename;
  private boolean bDefaultLocal;

  /**
   * Target directory on the hardware for transfers; null sends to the root directory and omits the
   * path from the title.
   */
  private RPMFile InterMACPath;
  private String szHostPort;

  // GUI
  private JTextArea EditorArea;
  /**
   * Mirrors whether SaveMenu is enabled; fileModified and fileNotModified change both together.
   */
  private boolean bChanged;
  
  /**
   * Items are kept as fields so SetElementText can relabel them and fileModified/fileNotModified
   * can toggle Save.
   */
  private JMenu FileMenu;
  private JMenuItem NewMenu;
  private JMenuItem LoadMenu;
  private JMenuItem LoadDefaultMenu;
  private JMenuItem SaveMenu;
  private JMenuItem SaveAsMenu;
  private JMenuItem ExitMenu;
  
  /**
  * constructor gets name of this editor
  * 
  * @param szTitle title of this editor
  */
  public PritenixEditor( String szTitle )
  {
		// A null title falls back to "Editor", matching the fallback in setTitle() and the
		// progress dialogs.
		if( szTitle == null ) szTitle = "Editor";
		// szTitleExtensionNewFile already holds its field initializer here, because instance
		// initializers run before the constructor body.
		super.setTitle( szTitle + " - " + szTitleExtensionNewFile );
		this.szTitle = szTitle;
		// Must run before any load or save, since getFilename and setFilename use the chooser it
		// creates.
		Init();
		setBounds( 100, 100, 250, 250 );

		FileMenu 					= new JMenu( "File" );
		NewMenu						= new JMenuItem( "New" );
		NewMenu.setActionCommand( "New" );
		LoadMenu 					= new JMenuItem( "Load" );
		LoadMenu.setActionCommand( "Load" );
		LoadDefaultMenu		= new JMenuItem( "Load Default" );
		LoadDefaultMenu.setActionCommand( "Load Default" );
		// Stays disabled until a non-empty default file is given to the seven-argument
		// constructor.
		LoadDefaultMenu.setEnabled( false );
		SaveMenu 					= new JMenuItem( "Save" );
		SaveMenu.setActionCommand( "Save" );
		// Enabled only after an edit, so Save starts disabled for an unchanged document.
		SaveMenu.setEnabled( false );
		SaveAsMenu 				= new JMenuItem( "Save As" );
		SaveAsMenu.setActionCommand( "Save As" );
		ExitMenu					= new JMenuItem( "Exit" );
		ExitMenu.setActionCommand( "Exit" );

		// All items share this frame as listener; actionPerformed tells them apart by their action
		// command.
		NewMenu.addActionListener( this );
		LoadMenu.addActionListener( this );
		LoadDefaultMenu.addActionListener( this );
		SaveMenu.addActionListener( this );
		SaveAsMenu.addActionListener( this );

		ExitMenu.addActionListener( this );

		FileMenu.add( NewMenu );
		FileMenu.addSeparator();

		FileMenu.add( LoadMenu );
		FileMenu.add( LoadDefaultMenu );
		FileMenu.addSeparator();

		FileMenu.add( SaveMenu );
		FileMenu.add( SaveAsMenu );
		FileMenu.addSeparator();

		FileMenu.add( ExitMenu );

		JMenuBar ControlMenu = new JMenuBar();  
		ControlMenu.add( FileMenu );
		setJMenuBar( ControlMenu );

		EditorArea = new JTextArea();
		EditorArea.setFont( new Font( "Courier", Font.PLAIN, 12 ) );
		// The editor area holds the keyboard focus, so its key presses set the modification-flag.
		EditorArea.addKeyListener( new KeyAdapter()
		{
			@Override
			public void keyPressed( KeyEvent Evt )
			{
				// Runs for every key press, including caret and modifier keys, so moving the caret
				// alone also enables Save.
				fileModified();
			}
		} );
		JScrollPane TextScroll = new JScrollPane( EditorArea );
		getContentPane().add( TextScroll );
			
		// These reset values are what the other constructors start from before they apply their
		// own arguments.
		bChanged = false;
		
		bCurrentLocal = true;
		szCurrentFilename = "";
		bDefaultLocal = true;
		szDefaultFilename = "";
		szHostPort = null;
		InterMACPath = null;
  }

  /**
  * constructor gets name of this editor, start filename and default filename
  * 
  * @param szTitle title of this editor
  * @param szStartFile start filename to load on startup
  * @param szDefaultFile default filename to receive after load
  */
  public PritenixEditor( String szTitle, String szStartFile, String szDefaultFile )
  {
  		// Both files are treated as local and the path and host strings are empty, so InterMACPath
  		// stays null and no transfer ever happens.
  		this( szTitle, szStartFile, true, szDefaultFile, true, "", "" );
  }

  /**
  * constructor gets name of this editor, start filename, default filename, InterMAC path and HostPort String
  * 
  * @param szTitle title of this editor
  * @param szStartFile start filename to load on startup
  * @param bStartFileLocal true if start file is Local (if false filename with fullpath expected)
  * @param szDefaultFile default filename to receive after load
  * @param bDefaultFileLocal true if default file is Local (if false filename with fullpath expected)
  * @param szInterMACPath path in [C:/files/chef/] for addressing out of InterMAC/RPM File
  * @param szHostPort HostPort String addressing InterMAC hardware for receiving
  */
  public PritenixEditor( String szTitle, String szStartFile, boolean bStartFileLocal, String szDefaultFile, boolean bDefaultFileLocal, String szInterMACPath, String szHostPort )
  {
  		// Builds the window and resets all state first; the code below only overrides fields.
  		this( szTitle );

		RPMFile DestDir = null;
		// A non-empty path yields a flash-disk RPMFile; if setting it throws, the directory is
		// dropped to null and later sends go to the root directory.
		if( ( szInterMACPath != null ) && !szInterMACPath.equals( "" ) )
		{
	  		DestDir = new RPMFile( true );
			try
			{
				DestDir.setInterMACDiskType( RPMFile.nFLASH_DISK );
				DestDir.setInterMACPath( szInterMACPath );
			}
			catch( Exception ErrorException )
			{
		  		DestDir = null;
			}
		}
  		InterMACPath = DestDir;
  		this.szHostPort = szHostPort;

  		// The start file is loaded through the default-file fields: it is written into them, the
  		// "Load Start" handler reads them, and they are overwritten with the real default file
  		// just below.
  		if( szStartFile != null )
		{
			// Start File
			if( !bStartFileLocal ) createLocalPath( szStartFile );
  			szDefaultFilename = szStartFile;
  			bDefaultLocal = bStartFileLocal;
  			// bChanged is still false at this point, so processLoadStart never shows the save
  			// prompt during construction.
  			actionPerformed( new ActionEvent( this, 0, "Load Start", 0 ) );
		}
		
		// Default File
		bDefaultLocal = bDefaultFileLocal;
		// A null default name becomes "" so later equals() checks in processLoadDefault need no
		// null test.
		szDefaultFilename = szDefaultFile;
		if( szDefaultFilename == null ) szDefaultFilename = "";
		if( !szDefaultFilename.equals( "" ) )
		{
  			LoadDefaultMenu.setEnabled( true );
		}
		else
		{
  			// Without a default file the entry counts as local, so createLocalPath is skipped.
  			bDefaultLocal = true;
		}
		if( !bDefaultLocal ) createLocalPath( szDefaultFilename );
  }
  
  /**
  * Performes action of menu selected.
  *
  * @param Event event passed by action of menu
  */
  @Override
public void actionPerformed( ActionEvent Event )
  {
		// Besides the menu labels, "Load Start" comes from the constructor and "Save Modified"
		// from processFileWasModified; an unmatched command does nothing.
		String szCmd = Event.getActionCommand();

		// New
		if( szCmd.equals( "New" ) ) processNew();

		// Load
		else if( szCmd.equals( "Load" ) ) processLoad();

		// Load Default
		else if( szCmd.equals( "Load Default" ) ) processLoadDefault();

		// Load Start
		else if( szCmd.equals( "Load Start" ) ) processLoadStart();

		// Save
		else if( szCmd.equals( "Save" ) ) processSave();

		// Save Modified
		else if( szCmd.equals( "Save Modified" ) ) processSaveNotSynchronized();

		// Save As
		else if( szCmd.equals( "Save As" ) ) processSaveAs();

		// Exit
		else if( szCmd.equals( "Exit" ) ) processExit();
  }

  /**
  * Set text attributes for menues and popups.
  *
  * @param nElementType 	the element that should be changed
  * @param szText 				new menu text
  */
   public void SetElementText( int nElementType, String szText ) throws NullPointerException
   {
		// A null text is logged and rejected before any element changes.
		if( szText == null )
		{
			System.err.println( "PritenixEditor.SetElementText(): text null error." );
			throw new NullPointerException( "PritenixEditor.SetElementText(): text null error." );
		}

		switch( nElementType )
		{
			case FILE_MENU:
			FileMenu.setText( szText );
			break;
	
			case NEW_MENU:
			NewMenu.setText( szText );
			break;
	
			case LOAD_MENU:
			LoadMenu.setText( szText );
			break;
	
			case LOAD_DEFAULT_MENU:
			LoadDefaultMenu.setText( szText );
			break;
	
			case SAVE_MENU:
			SaveMenu.setText( szText );
			break;
	
			case SAVE_AS_MENU:
			SaveAsMenu.setText( szText );
			break;
	
			case EXIT_MENU:
			ExitMenu.setText( szText );
			break;
	
			case MESSAGE_TITLE_LOAD_ERROR:
			szMessageTitleLoadError = new String( szText );
			break;
	
			case MESSAGE_LOAD_ERROR:
			szMessageLoadError = new String( szText );
			break;
	
			case MESSAGE_LOAD_DEFAULT_ERROR:
			szMessageLoadDefaultError = new String( szText );
			break;
	
			case MESSAGE_LOAD_START_ERROR:
			szMessageLoadStartError = new String( szText );
			break;
	
			case MESSAGE_TITLE_SAVE_ERROR:
			szMessageTitleSaveError = new String( szText );
			break;
	
			case MESSAGE_SAVE_ERROR:
			szMessageSaveError = new String( szText );
			break;
	
			case MESSAGE_TITLE_SAVE_AS_ERROR:
			szMessageTitleSaveAsError = new String( szText );
			break;
	
			case MESSAGE_TITLE_RECEIVE_ERROR:
			szMessageTitleReceiveError = new String( szText );
			break;
	
			case MESSAGE_RECEIVE_ERROR:
			szMessageReceiveError = new String( szText );
			break;
	
			case MESSAGE_TITLE_SEND_ERROR:
			szMessageTitleSendError = new String( szText );
			break;
	
			case MESSAGE_SEND_ERROR:
			szMessageSendError = new String( szText );
			break;
	
			case MESSAGE_RECEIVING:
			szMessageReceiving = new String( szText );
			break;
	
			case TITLE_EXTENSION_NEW_FILE:
			{
				// replace the "new file" part of the current frame title
				String szFrameTitle = getTitle();
				// The title is searched first for the literal "New File" and then for the current
				// extension, so a relabel works whether or not the extension was changed before.
				int nIndex = szFrameTitle.indexOf( "New File" );
				if( nIndex == -1 ) nIndex = szFrameTitle.indexOf( szTitleExtensionNewFile );
				// Everything from the match to the end is replaced: "Editor - New File" with text
				// "Neu" becomes "Editor - Neu"; titles naming a file are left alone.
				if( nIndex != -1 ) setTitle( szFrameTitle.substring( 0, nIndex ) + szText );
	
				// Stored so that later calls to setTitle() for unnamed documents use the new text.
				szTitleExtensionNewFile = new String( szText );
			}
			break;

			default:
			break;
		}
   }

  /**
  * Used to set modification-flag
  *
  * @param Evt keyboard-event
  */	
  @Override
protected void processKeyEvent( KeyEvent Evt )
  {
  		// Key events delivered to the frame itself also count as an edit before normal handling
  		// continues.
  		fileModified();
  		super.processKeyEvent( Evt );
  }

  /**
  * Inits the editor
  */
  private void Init()
  {
  		// Init Dialogs
		if( FileSelectDialog == null )
		{
			// Created once and reused, so both dialogs reopen in the last visited directory.
			FileSelectDialog = new JFileChooser( "" );
			FileSelectDialog.setMultiSelectionEnabled( false );
		}
  }

  // Menu Handlers
  
  /**
  * Process menu "New"
  */
  private synchronized void processNew()
  {
  		// The prompt comes before newJob clears the text, so a "Yes" answer saves the old content
  		// first.
  		processFileWasModified();
  		newJob();
  		setTitle();
  		fileNotModified();
  }

  /**
  * Process menu "Load"<br>
  */
  private synchronized void processLoad()
  {
  		processFileWasModified();
  		// Cancelling the chooser leaves text, file name and title unchanged.
  		if( getFilename() )
		{
  			if( loadJob() )
			{
  				setTitle();
  				fileNotModified();
			}
			else
			{
  				// After a failed load szCurrentFilename already holds the chosen name, while the
  				// text area still shows the old content.
  				getToolkit().beep();
  				JOptionPane.showMessageDialog( this, szMessageLoadError, szMessageTitleLoadError, JOptionPane.ERROR_MESSAGE );
			}
		}
  }

  /**
  * Process menu "LoadDefault"<br>
  * receives file from Diagnoser
  */
  private synchronized void processLoadDefault()
  {
  		processFileWasModified();
  		// With no default file configured the menu does nothing; its item is also disabled in that
  		// case.
  		if( !szDefaultFilename.equals( "" ) )
		{
  			szCurrentFilename = szDefaultFilename;
  			bCurrentLocal = bDefaultLocal;
  			// For a remote file the copy is received first, then the local file of the same name
  			// is read; a local default file skips straight to loadJob.
  			if( receiveJob() )
			{
	  			if( loadJob() )
				{
	  				setTitle();
	  				fileNotModified();
				}
				else
				{
	  				getToolkit().beep();
	  				JOptionPane.showMessageDialog( this, szMessageLoadDefaultError, szMessageTitleLoadError, JOptionPane.ERROR_MESSAGE );
				}
			}
			else
			{
	  			getToolkit().beep();
	  			JOptionPane.showMessageDialog( this, szMessageReceiveError, szMessageTitleReceiveError, JOptionPane.ERROR_MESSAGE );
			}
		}
  }

  /**
  * Process menu "Load Start"<br>
  * An Start-Receiving from Diagnoser when PritenixEditor was created<br>
  * is only executed if szDefaultFilename is not empty<br>
  */
  private synchronized void processLoadStart()
  {
  		// Same flow as processLoadDefault, differing only in the error message shown on load
  		// failure.
  		processFileWasModified();
  		if( !szDefaultFilename.equals( "" ) )
		{
  			szCurrentFilename = szDefaultFilename;
  			bCurrentLocal = bDefaultLocal;
  			if( receiveJob() )
			{
				if( loadJob() )
				{
		  			setTitle();
		  			fileNotModified();
				}
				else
				{
		  			getToolkit().beep();
		  			JOptionPane.showMessageDialog( this, szMessageLoadStartError, szMessageTitleLoadError, JOptionPane.ERROR_MESSAGE );
				}
			}
			else
			{
	  			getToolkit().beep();
	  			JOptionPane.showMessageDialog( this, szMessageReceiveError, szMessageTitleReceiveError, JOptionPane.ERROR_MESSAGE );
			}
		}
  }

  /**
  * Process menu "Save"<br>
  * Saves File under Filename given before<br>
  * if no filename given setFilename will be called
  */
  private synchronized void processSave()
  {
  		// Delegates to the unsynchronized body, which processFileWasModified also reaches through
  		// the "Save Modified" command.
  		processSaveNotSynchronized();
  }

  private void processSaveNotSynchronized()
  {
  		// A named document is written and then, when remote, sent; an unnamed one goes through the
  		// save chooser and, being local afterwards, is never sent.
  		if( szCurrentFilename != "" )
		{
  			// The send runs only after a successful write, so the hardware receives what is on the
  			// local disk.
  			if( saveJob() )
			{
				if( sendJob() )
				{
	  				fileNotModified();
				}
				else
				{
	  				getToolkit().beep();
	  				JOptionPane.showMessageDialog( this, szMessageSendError, szMessageTitleSendError, JOptionPane.ERROR_MESSAGE );
				}
			}
			else
			{
	  			getToolkit().beep();
	  			JOptionPane.showMessageDialog( this, szMessageSaveError, szMessageTitleSaveError, JOptionPane.ERROR_MESSAGE );
			}
		}
		else
		{
  			// Cancelling the chooser here ends the save without a message and the modified flag
  			// stays set.
  			if( setFilename() )
			{
	  			if( saveJob() )
				{
	  				setTitle();
	  				fileNotModified();
				}
				else
				{
	  				getToolkit().beep();
	  				JOptionPane.showMessageDialog( this, szMessageSaveError, szMessageTitleSaveAsError, JOptionPane.ERROR_MESSAGE );
				}
			}
		}
  }

  /**
  * Process menu "Save As"
  */
  private synchronized void processSaveAs()
  {
  		// Always asks for a name and never sends, because setFilename marks the new target as
  		// local.
  		if( setFilename() )
		{
  			if( saveJob() )
			{
	  			setTitle();
	  			fileNotModified();
			}
			else
			{
	  			getToolkit().beep();
	  			JOptionPane.showMessageDialog( this, szMessageSaveError, szMessageTitleSaveAsError, JOptionPane.ERROR_MESSAGE );
			}
		}
  }

  /**
  * Process menu "Exit"
  */
  private synchronized void processExit()
  {
  		// The frame is disposed whatever the answer to the save prompt, so unsaved changes are
  		// dropped on "No".
  		processFileWasModified();
  		setVisible( false );
  		dispose();
  }
  
  private void processFileWasModified()
  {
  		if( wasFileModified() )
		{
  			getToolkit().beep();
  			// Only shown when bChanged is set; answering No leaves the calling action to continue
  			// and overwrite or discard the text.
  			int nOption = JOptionPane.showConfirmDialog( this, "Would you like to save the modified file?", "Save file", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
  			if( nOption == JOptionPane.YES_OPTION )
			{
  				// Goes through actionPerformed to the unsynchronized save, which may itself open a
  				// save chooser for an unnamed document.
  				actionPerformed( new ActionEvent( this, 0, "Save Modified" ) );
			}
		}
  }
  // Menu Jobs
  
  /**
  * Job "New"
  */
  private void newJob()
  {
  		// Resets the document to unnamed and local, so the next Save shows the chooser.
  		szCurrentFilename = "";
  		bCurrentLocal = true;
		EditorArea.setText( "" );
  }

  /**
  * Job "Receive File"
  */
  private boolean receiveJob()
  {
		boolean bSuccess = false;
		// Local files need no transfer and report success at once so callers can chain loadJob
		// unconditionally.
		if( !bCurrentLocal )
		{
	  		setWaitCursor( true );

			String szInfoTitle = szTitle;
			if( ( szTitle == null ) || szTitle.equals( "" ) ) szInfoTitle = "Editor";
			ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea( szInfoTitle );
			ProgressDialog.setBounds( 300, 300, 400, 150 );
			ProgressDialog.setDisplayMessage( szMessageReceiving );
			ProgressDialog.setBackground( Color.white );
			ProgressDialog.setClockSize( 30 );
			ProgressDialog.setClockColor( Color.orange );
			ProgressDialog.setClockSpeed( 1 );
			ProgressDialog.setVisible( true );
			ProgressDialog.setClockSpeed( 83 );

			// Only the last path element is passed on: with "/" as separator, "cfg/a.txt" becomes
			// "a.txt", and a name without separator is used unchanged.
			String szLocalFilename = szCurrentFilename;
			int nSepIndex = szCurrentFilename.lastIndexOf( File.separator );
			if( nSepIndex > -1 ) szLocalFilename = szCurrentFilename.substring( nSepIndex + 1, szCurrentFilename.length() );
			bSuccess = receiveInterMACFile( szHostPort, szLocalFilename, InterMACPath );

			setWaitCursor( false );
			if( ProgressDialog != null ) ProgressDialog.setVisible( false );
		}
		else
		{
			// The cursor and progress dialog are only touched for remote files.
			bSuccess = true;
		}
		return( bSuccess );
  }

  /**
  * Job "Send File"
  */
  private boolean sendJob()
  {
		// Mirror of receiveJob; local files report success so processSaveNotSynchronized can clear
		// the modified flag.
		boolean bSuccess = false;
		if( !bCurrentLocal )
		{
	  		setWaitCursor( true );

			String szInfoTitle = szTitle;
			if( ( szTitle == null ) || szTitle.equals( "" ) ) szInfoTitle = "Editor";
			ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea( szInfoTitle );
			ProgressDialog.setBounds( 300, 300, 400, 150 );
			ProgressDialog.setDisplayMessage( "Sending file..." );
			ProgressDialog.setBackground( Color.white );
			ProgressDialog.setClockSize( 30 );
			ProgressDialog.setClockColor( Color.orange );
			ProgressDialog.setClockSpeed( 1 );
			ProgressDialog.setVisible( true );
			ProgressDialog.setClockSpeed( 83 );

			String szLocalFilename = szCurrentFilename;
			int nSepIndex = szCurrentFilename.lastIndexOf( File.separator );
			if( nSepIndex > -1 ) szLocalFilename = szCurrentFilename.substring( nSepIndex + 1, szCurrentFilename.length() );
			// The hardware side gets only the bare file name; the target directory comes from
			// InterMACPath.
			bSuccess = sendInterMACFile( szHostPort, szLocalFilename, InterMACPath );

			setWaitCursor( false );
			if( ProgressDialog != null ) ProgressDialog.setVisible( false );
		}
		else
		{
			bSuccess = true;
		}
		return( bSuccess );
  }

  /**
  * Job "Load"
  */
  private boolean loadJob()
  {
  		// Any exception, such as a missing file, leaves the text area untouched and returns false.
  		boolean bSuccess = true;
  		RandomAccessFile Datafile = null;
		try
		{
	  		Datafile = new RandomAccessFile( szCurrentFilename, "r" );
	  		// The whole file is read into one array sized by its length, cast to int.
	  		byte[] abOriginalData = new byte[( int )Datafile.length()];
	  		Datafile.readFully( abOriginalData );
	  		// Decodes with the platform default charset.
	  		String szText = new String( abOriginalData );
	  		EditorArea.setText( szText );
		}
		catch( Exception ErrorException )
		{
			bSuccess = false;
	  		System.err.println( "PritenixEditor.loadJob(): loading file failed." );
			System.err.println( ErrorException );
		}
		finally
		{
	  		try
			{
				// Closing is attempted even after a read failure; errors while closing are ignored
				// and do not change the result.
				if( Datafile != null ) Datafile.close();
		   	}
			catch( Exception DummyException )
			{
			}
		}
		return( bSuccess );
  }

  /**
  * Job "Save"
  */
  private boolean saveJob()
  {
  		boolean bSuccess = true;
  		try
		{
	  		// The old file is deleted first because opening with "rw" keeps existing bytes, so a
	  		// shorter text would leave the tail of the previous content.
	  		File HelpFile = new File( szCurrentFilename );
	  		// Only a SecurityException from the delete marks the save failed, and the write below
	  		// still runs.
	  		HelpFile.delete();
		}
	   	catch( SecurityException DummyException )
		{
	  		bSuccess = false;
		}

  		RandomAccessFile RandFile = null;
		try
		{
	  		RandFile = new RandomAccessFile( szCurrentFilename, "rw" );
	  		String szText = EditorArea.getText();
	  		// writeBytes stores only the low eight bits of each character.
	  		RandFile.writeBytes( szText );
		}
		catch( Exception ErrorException )
		{
	  		bSuccess = false;
		}
		finally
		{
	  		try
			{
				if( RandFile != null ) RandFile.close();
	  		}
			catch( Exception exc )
			{
	  			// A failed close also reports the save as failed.
	  			bSuccess = false;
			}
		}

		return( bSuccess );
  }

  // Intern Jobs

  /**
  * Shows file-filter-dialog and gets filename for load<br>
  * If some filename is choosen function returns true
  */
  private boolean getFilename()
  {
  		boolean bFileChoosen = true;
		// Both choosers share FileSelectDialog and are modal, so this returns only after the user
		// decides.
		int nAction = FileSelectDialog.showOpenDialog( this );
		if( nAction == JFileChooser.APPROVE_OPTION )
		{
	  		szCurrentFilename = FileSelectDialog.getSelectedFile().toString();
  			// A file picked here is always treated as local, dropping any earlier remote flag.
  			bCurrentLocal = true;
		}
		else
		{
	  		bFileChoosen = false;
		}
		return( bFileChoosen );
  }

  /**
  * Shows file-filter-dialog and sets filename for save<br>
  * If some filename is choosen function returns true
  */
  private boolean setFilename()
  {
  		boolean bFileChoosen = true;
		int nAction = FileSelectDialog.showSaveDialog( this );
		if( nAction == JFileChooser.APPROVE_OPTION )
		{
  			szCurrentFilename = FileSelectDialog.getSelectedFile().toString();
  			// Saving under a chosen name makes the document local, so later Saves of it never
  			// send.
  			bCurrentLocal = true;
		}
		else
		{
  			bFileChoosen = false;
		}
		return( bFileChoosen );
  }

  /**
  * Use to receive any file from Diagnoser
  *
  * @param szHostPort	HostPort String addressing InterMAC hardware
  * @param szFilename 	name of file without path
  * @param SourceDir 	source dir on InterMAC
  */
  private boolean receiveInterMACFile( String szHostPort, String szFilename, RPMFile SourceDir )
  {
		boolean bSuccess = false;

		try
		{
	  		// Each call builds a fresh handler; whatever is thrown anywhere below is logged and
	  		// reported as false.
	  		RPMGetSingleFile Handler = new RPMGetSingleFile( "/files/chef" );
			RPMFile TheFile = new RPMFile( false );
			try
			{
		  		if( ( szFilename != null ) && szFilename.equals( "" ) )
				{
					throw new IllegalArgumentException();
		  		}
		  		// Errors while filling in disk type, name or path are logged and the request is
		  		// still sent with the values set so far.
		  		TheFile.setInterMACDiskType( RPMFile.nFLASH_DISK );
		  		TheFile.setInterMACFilename( szFilename );
		  		if( SourceDir != null ) TheFile.setInterMACPath( SourceDir.getInterMACPath() );
			}
			catch( Exception ErrorException )
			{
		  		System.out.println( "Editor: receiveInterMACFile() error setting data filename " + ErrorException );
			}
			
			// Success needs both a true result and non-null file data from the handler.
			boolean bNoError = Handler.getSingleFile( szHostPort, TheFile, ".", null );
			RPMFile Data = Handler.getSingleFileData();
			if( bNoError && ( Data != null ) )
			{
				bSuccess = true;
			}
		}
		catch( Exception ErrorException )
		{
	  		System.out.println( "Editor: receiveInterMACFile() " + ErrorException );
		}
		
		return( bSuccess );
  }
  
  /**
  * Use to send any file to Diagnoser
  *
  * @param szHostPort 	HostPort String addressing InterMAC hardware
  * @param szFilename		Filename (only filename without path expected)
  * @param DestDir 		RPMFile must contain InterMAC Path if file should be send to some dir on InterMAC
  */
  private boolean sendInterMACFile( String szHostPort, String szFilename, RPMFile DestDir )
  {
		boolean bSuccess = false;
		// Without a target directory the file goes to the root directory; otherwise RPMSendAnyFile
		// uses DestDir.
		if( DestDir == null )
		{
			try
			{
				RPMSendSingleFile Handler = new RPMSendSingleFile();
				// As with receiving, success requires a true result and non-null sent-file data.
				boolean bNoError = Handler.sendFileToRootDir( szHostPort, szFilename );
				RPMFile Data = Handler.getSentFileData();
				if( bNoError && ( Data != null ) )
				{
					bSuccess = true;
				}
			}
			catch( Exception ErrorException )
			{
				System.out.println( "Editor: sendInterMACFile() " + ErrorException );
			}
		}
		else
		{
			try
			{
				RPMSendAnyFile Handler = new RPMSendAnyFile();
				boolean bNoError = Handler.sendFile( szHostPort, szFilename, null, DestDir );
				RPMFile Data = Handler.getSentFileData();
				if( bNoError && ( Data != null ) )
				{
					bSuccess = true;
				}
			}
			catch( Exception ErrorException )
			{
				System.out.println( "Editor: sendInterMACFile() " + ErrorException );
			}
		}		
		return( bSuccess );
  }

  /**
  * Use to set CurrentTitle
  */
  private void setTitle()
  {
  		// Example: title "Ed", remote file "a.txt", host "h:1", with a path set, gives "Ed -
  		// [InterMAC:h:1  C:/" plus that path, then "  a.txt]".
  		StringBuffer Title = new StringBuffer();
  		if( ( szTitle != null ) && !szTitle.equals( "" ) )
  		{
  			Title.append( szTitle );
  		}
  		else
  		{
  			Title.append( "Editor" );
  		}
  		Title.append( " - " );
  		// An unnamed document shows the configurable "new file" extension instead of a bracketed
  		// name.
  		if( ( szCurrentFilename != null ) && !szCurrentFilename.equals( "" ) )
		{
			// Remote names are tagged with the host and, when set, the InterMAC path; local names
			// are shown in brackets as stored.
			if( !bCurrentLocal )
			{
				if( szHostPort != null )
				{
  					Title.append( "[InterMAC:" );
  					Title.append( szHostPort );
  					Title.append( "  " );
				}
				else
				{
  					Title.append( "[InterMAC" );
  					Title.append( "  " );
				}
				if( InterMACPath != null )
				{
  					Title.append( "C:/" );
  					Title.append( InterMACPath.getInterMACPath() );
  					Title.append( "  " );
  				}
  				Title.append( szCurrentFilename );
  				Title.append( "]" );
			}
			else
			{
  				Title.append( "[" );
  				Title.append( szCurrentFilename );
  				Title.append( "]" );
			}
		}
		else
		{
  			// This is the part SetElementText finds and replaces when the extension is relabelled.
  			Title.append( szTitleExtensionNewFile );
		}
  		setTitle( Title.toString() );
  }

  /**
  * Use to change Cursor to WaitCursor or default
  */
  private void setWaitCursor( boolean bWaitCursor )
  {
  		if( bWaitCursor )
		{
			// Shown during transfers; receiveJob and sendJob switch back to the default cursor
			// once the transfer returns.
			setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
		}
		else
		{
  			setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
		}	
  }

  /**
  * Functions to set and test modification-flag value
  */
  private void fileModified()
  {
  		// Keeping the Save item's enabled state equal to bChanged lets the menu show whether there
  		// is unsaved work.
  		SaveMenu.setEnabled( true );
  		bChanged = true;
  }
  
  private void fileNotModified()
  {
  		// Called only after a successful load, save or send, and after New.
  		SaveMenu.setEnabled( false );
  		bChanged = false;
  }
  
  private boolean wasFileModified()
  {
  		return( bChanged );
  }

  /**
  * Used to create path of Parametername in local filesystem
  */
  private void createLocalPath( String szFilename )
  {
		// Null or empty names and names without a separator create nothing.
		if( ( szFilename == null ) || szFilename.equals( "" ) ) return;
		int nSepIndex = szFilename.lastIndexOf( File.separator );
		if( nSepIndex > -1 )
		{
	  		try
			{
				// With "/" as separator, "data/sub/x.txt" yields "data/sub", which FileAccess is
				// asked to create.
				String szLocalPath = szFilename.substring( 0, nSepIndex );
				FileAccess FA = new FileAccess();
				// The returned File is not used; only the side effect of creating the directories
				// matters here.
				File Dummy = FA.createLocalPath( szLocalPath );
				Dummy = null;
			}
	   		catch( StringIndexOutOfBoundsException ErrorException )
			{
	  			
			}
		}
  }

  // GUI variables
  private String szMessageTitleLoadError 		= "Load Error";
  /**
   * Default English texts; SetElementText replaces them by index, and each dialog reads the
   * current value when it is shown.
   */
  private String szMessageLoadError 				= "Error while loading file!";
  private String szMessageLoadDefaultError 		= "Error while loading default file!";
  private String szMessageLoadStartError 		= "Error while loading start file!";
  private String szMessageTitleSaveError 		= "Save Error";
  private String szMessageSaveError 			= "Error while saving file!";
  private String szMessageTitleSaveAsError 		= "Save As Error";
  private String szMessageTitleReceiveError 	= "Receive Error";
  private String szMessageReceiveError 			= "Error while receiving default file!";
  private String szMessageTitleSendError 		= "Send Error";
  private String szMessageSendError 			= "Error while sending file!";
  private String szMessageReceiving 			= "Receiving file...";
  /**
   * Also used to rebuild the frame title for unnamed documents.
   */
  private String szTitleExtensionNewFile 		= "New File";

  /**
   * Initialized by Init() in the first constructor, before any menu action can use it.
   */
  private JFileChooser FileSelectDialog;
}
