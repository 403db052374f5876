/*
 * Downloads the files of every numbered measurement module directory from the remote source disk
 * chosen in the combo box, then sorts each local file into a per-location tree. Pressing the start
 * button runs processStart, which chains four steps in fixed order: processSourceDiskChoice sets
 * szRequestType and nRequestDisk, getDirectoryList finds the highest MM number,
 * getAllMeasurementModuleFiles downloads MM1 up to that number into szLocalPath, and sortFiles
 * copies each file to database/<location>/mm<n> and deletes the source. Each step stops the chain
 * on failure and shows an error dialog. The steps share state only through the member fields, so
 * the call order matters. main runs the same panel in a plain frame with bTest set, which swaps
 * page parameters and codebase lookups for fixed values.
 */
package pritenix.online.applets;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Authenticator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import pritenix.components.BasicApplet;
import pritenix.net.http.FileDownload;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetDirectoryListing;
import pritenix.tools.file.FileTools;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.FileAccess;
import pritenix.tools.progress.ProgressMessageFrameArea;
import pritenix.tools.security.SigmaAuthenticator;

/*##################################################################*/
/*# description ####################################################*/
/*##################################################################*/

	/*Function*/
	/*The files of all measurement modules on the selected source disk are 
	/*downloaded into the mm<number> subdirectories of the local path. 
	/*Each file is examined for the location number it contains and is moved, 
	/*together with the number of its measurement module, into the directory 
	/*database/<location number>/mm<number> below the local path.*/

/*##################################################################*/
/*# HTML-Parameters ################################################*/
/*##################################################################*/

	/*local_path*/
	/*Path to the root directory in which the data to be saved is stored.*/
	/*Subdirectories are created from the measurement module number, e.g. mm1, mm2, etc.*/
	/*The database subdirectory is set up for the sorted files.*/
	/*Location subdirectories are then created there.*/
	/*The respective location files are sorted there, each in an mm subdirectory.*/

	/*applet_backgr_clr*/
	/*Background color of the applet.*/

/*##################################################################*/
/*# class declaration ##############################################*/
/*##################################################################*/

	public class LocationSort 
	   extends BasicOnlineApplet 
	   implements ActionListener
	{

/*##################################################################*/
/*# constants ######################################################*/
/*##################################################################*/

		private final String szDATABASE_SUBDIRECTORY = "database";

		/**
		 * Static because main sets it before the instance exists; init, readHtmlParameters and the
		 * host lookup all branch on it, so it must be set before init runs.
		 */
		private static boolean bTest = false;
		
		/**
		 * Fallback used by readHtmlParameters when the page gives no local_path parameter.
		 */
		private final String szLOCAL_PATH_DEFAULT = "c:\\InterMAC\\unknown";
		private final Color BACKGROUND_COLOR_DEFAULT = new Color (199, 233, 255);

		/**
		 * Names of the applet page parameters read in readHtmlParameters, matching the parameter
		 * list described above the class.
		 */
		private final String  szLOCAL_PATH_PARAMETER     = "local_path";
		private final String  szBACKGROUND_COLOR_PARAMETER  = "applet_backgr_clr";
		
/*##################################################################*/
/*# member variables ###############################################*/
/*##################################################################*/

		private String	   szLocalPath;
		/**
		 * Set by readHtmlParameters before init applies it to the content pane, so the two must
		 * stay in that order.
		 */
		private Color      AppletBGColor;

		private JButton    StartButton;
		private JComboBox  SourceDiskChoice;
		/**
		 * Host used for file downloads in ReceiveFiles, which never adds a port; directory
		 * listings use szHostPort instead.
		 */
		private String  szHost;
		/**
		 * Host with an optional ":port" suffix, built once in init by getHostPortString and passed
		 * to every RPMGetDirectoryListing call.
		 */
		private String  szHostPort;
		/**
		 * Highest module number found remotely by getDirectoryList; getAllMeasurementModuleFiles
		 * walks from 1 up to this value, so 0 means nothing is downloaded.
		 */
		private int     nMaxMeasurementModuleNr;
		/**
		 * Listing request path and disk number for the selected source. Both are set together in
		 * processSourceDiskChoice, and they must agree because listings use the path while
		 * downloads use the disk number.
		 */
		private String  szRequestType;
		private int     nRequestDisk;
		/**
		 * Count of files moved by the last sortFiles run, read by processStart to pick the result
		 * message.
		 */
		private int     nProcessedFiles;

/*##################################################################*/
/*# Action Commands ################################################*/
/*##################################################################*/

		/*applet command */
		private static final String AC_START = "start";

/*##################################################################*/
/*# main ###########################################################*/
/*##################################################################*/

	/*------------------------------------------------------------------*/
	/*main                                                              */
	/*------------------------------------------------------------------*/
		public static void main (String[] aszArgs) {
		/*========================================================*/
		/*main */
		/*
		  Test without HTML.
		*/
		/*========================================================*/

			// activate test mode
			bTest = true;
			
			//init frame
			JFrame TestFrame = new JFrame("Location Sort");
			// Initial bounds only; the size is set again after the frame is shown.
			TestFrame.setBounds(200,200,300,150);
			TestFrame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);

			//init applet
			LocationSort TestApplet = new LocationSort();
			// init is called by hand here because no browser drives the applet life cycle; with
			// bTest already true it skips super.init.
			TestApplet.init();

			//show
			TestFrame.getContentPane().add(TestApplet);
			TestFrame.setVisible(true);
			// Sets a 200 by 90 content area plus the frame borders. This comes after setVisible
			// because the insets are only known once the frame is displayable, and before that
			// they are zero.
			TestFrame.setSize(200 + TestFrame.getInsets().left + TestFrame.getInsets().right, 90 + TestFrame.getInsets().top + TestFrame.getInsets().bottom);

		} //main

/*##################################################################*/
/*# methods ########################################################*/
/*##################################################################*/

	/*------------------------------------------------------------------*/
	/*init                                                              */
	/*------------------------------------------------------------------*/
		@Override
		  public synchronized void init() {
		/*========================================================*/
		/*init */
		/*========================================================*/
        if (!bTest) {
            // Only the real applet path calls the superclass init. Test mode has no applet
            // context, so it installs a default Authenticator so that the HTTP requests made later
            // can answer authentication challenges.
            super.init();
        } else {
            //connection data for the test mode
            SigmaAuthenticator Authentication = new SigmaAuthenticator("<user>", "<password>");
            // Registers the authenticator for the whole JVM, so it applies to every later java.net
            // connection, not just this applet's.
            Authenticator.setDefault(Authentication);
        }
		
		//get html parameters
		readHtmlParameters();

		//colors
		getContentPane().setBackground(AppletBGColor);

		//connection data
		if(bTest) {			
			// Test mode uses a fixed host. Otherwise the host comes from the codebase, meaning the
			// server the applet was loaded from.
			szHost = "192.168.1.212";
		}else {
			szHost = determineHostName();
		}
		
		int nPortNr;
		if(bTest) {
			// -1 makes getHostPortString return the bare host with no port suffix, the same result
			// as a codebase URL with no explicit port.
			nPortNr = -1;
		}else {
			nPortNr = determinePortNr();
		}
		// Computed once here, so the host cannot change between runs.
		szHostPort = getHostPortString(szHost, nPortNr);
		
		//screen layout
		GridBagLayout        MasterLayout = new GridBagLayout();
		GridBagConstraints   GbConstraints = new GridBagConstraints();
		getContentPane().setLayout( MasterLayout );
		        
		/*source disk */
		GbConstraints.fill       = GridBagConstraints.BOTH;
		// The one constraints object is reused for all three components.
		// GridBagLayout.setConstraints stores a copy, including the Insets, so later edits to this
		// object do not affect components already registered.
		GbConstraints.insets     = new Insets(0,0,10,10);
		GbConstraints.gridx      = 0;
		GbConstraints.gridy      = 0;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx    = 1.0;
		GbConstraints.weighty    = 0.0;
		// Each visible text is fetched by a key together with a default text, so the same key and
		// default pattern is used for every label, item and message.
		JLabel ChoiceLabel = new JLabel(BasicApplet.GetInstance().GetText("label text source disk", "Source Disk:"));
		ChoiceLabel.setBounds(5,7,75,17);
	    MasterLayout.setConstraints(ChoiceLabel, GbConstraints);
	    getContentPane().add(ChoiceLabel);

		// Item order matters: processSourceDiskChoice maps index 0 to the external disk request
		// and any other index to the user request.
		SourceDiskChoice = new JComboBox();
		SourceDiskChoice.addItem(BasicApplet.GetInstance().GetText("choice item external disk", "External Disk"));
		SourceDiskChoice.addItem(BasicApplet.GetInstance().GetText("choice item ram disk", "RAM Disk"));
	    SourceDiskChoice.setSelectedIndex(0);
	    // Editing insets here is safe only because the label's constraints were already copied;
	    // the combo box takes column 1 with no right margin.
	    GbConstraints.insets.right = 0;
	    GbConstraints.gridx++;
	    SourceDiskChoice.setBounds(90,3,100,15);
	    SourceDiskChoice.setBackground(Color.white);
	    SourceDiskChoice.setEnabled(true);
	    MasterLayout.setConstraints(SourceDiskChoice, GbConstraints);
	    getContentPane().add(SourceDiskChoice);

		/*start button */
		GbConstraints.insets.bottom = 0;
		// Only gridy advances and gridx stays at 1, so the button sits in row 1 under the combo
		// box, and column 0 of that row stays empty.
		GbConstraints.gridy++;
		StartButton = new JButton();
		StartButton.setText(BasicApplet.GetInstance().GetText("button text save data", "Save Data"));
		StartButton.setBounds(5,40,110,23);
		// The action command is what actionPerformed dispatches on, so it must match AC_START.
		StartButton.setActionCommand(AC_START);
		StartButton.setEnabled(true);
		StartButton.addActionListener(this);
		MasterLayout.setConstraints(StartButton, GbConstraints);
		getContentPane().add(StartButton);
		
	} //init

	/*.................................................................*/

/*##################################################################*/
/*# callbacks ######################################################*/
/*##################################################################*/

	/*------------------------------------------------------------------*/
	/*actionPerformed                                                   */
	/*------------------------------------------------------------------*/
		public synchronized void actionPerformed (ActionEvent ActionEvt) {
		/*========================================================*/
		/*actionPerformed */
		/*========================================================*/
		//get command
		String  szCommand = ActionEvt.getActionCommand();

		//dispatch
		if (szCommand.equals(AC_START)) {
			// The whole download and sort sequence runs inside this callback and finishes before
			// actionPerformed returns. The method is synchronized, like the helpers, on this
			// applet instance.
			processStart();
		}

	} //actionPerformed

	/*.................................................................*/

/*##################################################################*/
/*# user actions ###################################################*/
/*##################################################################*/

	/*------------------------------------------------------------------*/
	/*processStart                                                      */
	/*------------------------------------------------------------------*/
		private void processStart() {
		/*========================================================*/
		/*processStart */
		/*========================================================*/
		//for the wait cursor
		setWaitCursor(true);

		//disable components
		disableComponents();

		//for information processes during the following
		ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea(BasicApplet.GetInstance().GetText("title process message frame", "Save measurement module data"));
		// Shows a progress frame while the steps run; every exit path below hides it again before
		// showing its result dialog.
		ProgressDialog.setBounds(300,300,400,150);
		ProgressDialog.setDisplayMessage(BasicApplet.GetInstance().GetText("message saving", "Saving all measurement module files..."));
		ProgressDialog.SetBackground(new Color(0xCC, 0xCC, 0xCC));
		ProgressDialog.setClockSize(30);
		ProgressDialog.setClockColor(Color.orange);
		ProgressDialog.setClockSpeed(1);
		ProgressDialog.setVisible(true);
		// The clock speed is set once before the frame is shown and again after it, with different
		// values.
		ProgressDialog.setClockSpeed(83);

		//get the selected source disk
		processSourceDiskChoice();

		//get the measurement module directory list
		if (!getDirectoryList()) {
			setWaitCursor(false);
			if (ProgressDialog != null) {
				ProgressDialog.setVisible(false);
			}
			System.err.println("LocationSort: processStart() " + "Error while determining the source directory listing!");			
			JOptionPane.showMessageDialog(this, BasicApplet.GetInstance().GetText("error message dir failure", "Can't read the directory listing!"), BasicApplet.GetInstance().GetText("dialog title error", "Error"), JOptionPane.ERROR_MESSAGE);
		}else { 
			//get all files
			if (!getAllMeasurementModuleFiles(nMaxMeasurementModuleNr)) {
				setWaitCursor(false);
				if (ProgressDialog != null) {
					ProgressDialog.setVisible(false);
				}
				System.err.println("LocationSort: processStart() " + "Error receiving all measurement module files!");											
				JOptionPane.showMessageDialog(this, BasicApplet.GetInstance().GetText("error message file receive", "Not all measurement module files were received!"), BasicApplet.GetInstance().GetText("dialog title error", "Error"), JOptionPane.ERROR_MESSAGE);
			}else { 
				//sort files
				if(!sortFiles()) {
					setWaitCursor(false);
					if (ProgressDialog != null) {
						ProgressDialog.setVisible(false);
					}
					System.err.println("LocationSort: processStart() " + "Error during file copy process or local station directory is not available!");												
					JOptionPane.showMessageDialog(this, BasicApplet.GetInstance().GetText("error message copy failure 1", "Error during file copy process or local ") + BasicApplet.GetInstance().GetText("error message copy failure 2", "station directory is not available!"), BasicApplet.GetInstance().GetText("dialog title error", "Error"), JOptionPane.ERROR_MESSAGE);											
				}else { 
					//finish dialog
					setWaitCursor(false);
					if (ProgressDialog != null) {
						ProgressDialog.setVisible(false);
					}

					//message about the success
					String szMessage;
					// Zero moved files is reported as information, not as an error, since
					// sortFiles returned true.
					if (nProcessedFiles == 0) {
						JOptionPane.showMessageDialog(this, BasicApplet.GetInstance().GetText("error message file missing", "No measurement module files available!"), BasicApplet.GetInstance().GetText("dialog title info", "Info"), JOptionPane.INFORMATION_MESSAGE);
						
					} else {
						// Picks the verb form by count; the number is put in front of the text, so
						// 1 gives "1 measurement module file was saved!" and 4 gives "4
						// measurement module files were saved!".
						if (nProcessedFiles > 1) {
							szMessage = BasicApplet.GetInstance().GetText("message saved plural", " measurement module files were saved!");
						}else {
							szMessage = BasicApplet.GetInstance().GetText("message saved singular", " measurement module file was saved!");
						}
						JOptionPane.showMessageDialog(this, Integer.toString(nProcessedFiles) + szMessage, BasicApplet.GetInstance().GetText("dialog title success", "Success"), JOptionPane.INFORMATION_MESSAGE);						
					}
				}
			}
		}

		//components
		enableComponents();

	} //processStart

	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*processSourceDiskChoice                                           */
	/*------------------------------------------------------------------*/
		private void processSourceDiskChoice() {
		/*========================================================*/
		/*get the source disk for the files */
		/*========================================================*/

		//get currently selected choice item
		int nIndex = SourceDiskChoice.getSelectedIndex();
		
		//determine the remote relevant variables
		if (nIndex == 0) {
			//remote variables
			szRequestType = "/files/extdisk_ef";
			// Index 0 is the first combo box item. The request path and the disk number are always
			// set as a pair, so listings and downloads address the same source.
			nRequestDisk = 3;
		}else {
			//remote variables
			szRequestType = "/files/user_ef";
			// Any index other than 0, which here can only be the second item, selects the other
			// request path and disk number.
			nRequestDisk = 1;				
		}
		
	} //processSourceDiskChoice

	/*.................................................................*/

/*##################################################################*/
/*# auxiliary methods ##############################################*/
/*##################################################################*/

	/*-----------------------------------------------------------------*/
	/*sortFiles                                                        */
	/*-----------------------------------------------------------------*/
		private synchronized boolean sortFiles() {
		/*========================================================*/
		/*sortFiles */
		/*========================================================*/

		//initialise
		boolean bSuccess = true;
		
		// The count is reset at the start, so a run that fails early never reports the previous
		// run's total.
		int nSortedFiles = 0;
		nProcessedFiles = nSortedFiles;
		
		//get measurement module numbers
		Vector Numbers = getLocalMeasurementModuleNumbers();
		// Null means the local root could not be listed at all; that alone marks the whole sort as
		// failed.
		if (Numbers != null) {
			//destination path for the sorted files
			String szDatabasePath = szLocalPath + File.separatorChar + szDATABASE_SUBDIRECTORY;

			//create the database directory
			createDirectory(szDatabasePath);

			//for each measurement module number
			Enumeration EnumNumbers = Numbers.elements();
			// Each module number found locally is handled on its own, and a failure in one does
			// not stop the others.
			while (EnumNumbers.hasMoreElements()) {
				
				//get measurement module number
				Integer onNumber = (Integer) EnumNumbers.nextElement();
				int nNumber = onNumber.intValue();

				//source path of the measurement module files
				String szSourcePath = szLocalPath + File.separatorChar + "MM" + Integer.toString(nNumber);

				//get the filenames in the measurement module directory
				Vector Filenames = getFileList(szSourcePath);
				// An unreadable module directory marks failure but moves on to the next module.
				if (Filenames == null) {
					bSuccess = false;
					continue;
				}

				//for each file
				Enumeration EnumFiles = Filenames.elements();
				// Files are handled one at a time, with copy then delete, so an error midway
				// leaves the files already moved in place and the rest still in the source
				// directory.
				while (EnumFiles.hasMoreElements()) {
					
					//get filename
					String szFilename = (String) EnumFiles.nextElement();
					String szPathFilename = szSourcePath + File.separatorChar + szFilename;

					//get location number in the file 
					String szLocation = getLocationNr(szPathFilename);
					
					//was there an error reading the file?
					if(szLocation == null) {
						// null from getLocationNr means the file could not be read or is shorter
						// than 21 bytes; this is flagged as an error, but the loop continues.
						bSuccess = false;
					}	
					
					// An empty string means no location was found in the file. Such a file is
					// neither moved nor counted and stays in its source directory, without
					// flagging an error.
					if(szLocation != null && !szLocation.equals("")) {
						//create the location and measurement module directories
						String szDestPath = szDatabasePath + File.separatorChar + szLocation;
						// Both directory levels are requested for every file. The results are not
						// checked, so a missing directory only shows up when the copy into it
						// fails.
						createDirectory(szDestPath);
						szDestPath = szDestPath + File.separatorChar + "mm" + Integer.toString(nNumber);
						createDirectory(szDestPath);

						//destination filename
						String szDestPathFilename = szDestPath + File.separatorChar + szFilename;

						//copy the file
						boolean bCopySuccess = copyFile(szPathFilename, szDestPathFilename);

						//if Copy was successful then delete the source file
						if(bCopySuccess) {
							// The source is removed only after a successful copy, so a failed copy
							// never loses the file; the delete result itself is not checked.
							deleteFile(szSourcePath, szFilename);
							nSortedFiles++;
						}else {
							// The failed file stays in the source directory and is tried again on
							// the next run.
							bSuccess = false;
						}
					}
				}
			}
		}else {
			// Only reached when the local root listing returned null.
			bSuccess = false;
		}
		
		//save
		nProcessedFiles = nSortedFiles;

		return bSuccess;
		
	} //sortFiles

	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*getFileList                                                       */
	/*------------------------------------------------------------------*/
		private synchronized Vector getFileList(String szPath) {
		/*========================================================*/
		/*getFileList */
		/*
		 Returns null on error.
		*/
		/*========================================================*/

		//initialise
		boolean bSuccess = false;

		//get directory entries
		String[] aszFiles = null;
		// Filled with plain file names only, without the path, so callers rebuild full paths with
		// the separator.
		Vector Files=new Vector();
		try {
			// An exception leaves aszFiles null, which turns into a null return so the caller can
			// tell a listing failure apart from an empty directory.
			aszFiles = FileTools.getFileList(szPath);
		}catch(Exception ErrorException) {
			System.err.println("LocationSort: getFileList() "+ErrorException);										
		}
		
		
		if (aszFiles != null) {
			for (int nEntry = 0; nEntry<aszFiles.length; ++nEntry) {
				// Entries whose file test throws are skipped silently, and directories are left
				// out, so subdirectories of a module directory are never sorted.
				if (aszFiles[nEntry] != null) {
					try {
						//is it a file?
						if (FileTools.isFile(szPath + File.separatorChar + aszFiles[nEntry])){
							//yes -> add
							Files.addElement(aszFiles[nEntry]);
						}
					} catch(Exception DummyException) {
					}
				}
			}
			// Success depends only on the listing itself: an existing but empty directory returns
			// an empty Vector, not null.
			bSuccess = true;
		}
		
		//success?
		if (!bSuccess) {
			// null tells sortFiles to mark this module as failed.
			return null;
		}
		
		return Files;
		
	} //getFileList

	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*getLocalMeasurementModuleNumbers                                  */
	/*------------------------------------------------------------------*/
		private synchronized Vector getLocalMeasurementModuleNumbers() {
		/*========================================================*/
		/*getLocalMeasurementModuleNumbers */
		/*
		 Returns null on error.
		*/
		/*========================================================*/

		//initialise
		boolean bSuccess = false;

		//Initialise vector
		Vector Numbers = new Vector();

		//get directory entries
		String[] aszDir = null;
		
		try {
			// Lists the local root; the module numbers are taken from the names of its
			// subdirectories.
			aszDir = FileTools.getFileList(szLocalPath);
		}catch(Exception ErrorException) {
			System.err.println("LocationSort: getLocalMeasurementModuleNumbers() "+ErrorException);										
		}
		
		if (aszDir != null) {
			for (int nDirEntry = 0; nDirEntry < aszDir.length; nDirEntry++) {
				// A name must have more than two characters, so a bare "mm" is skipped. The prefix
				// check ignores case, so "MM7" and "mm7" both qualify.
				if ((aszDir[nDirEntry] != null) && (aszDir[nDirEntry].length() > 2)) {
					//evaluate the beginning of the directory name
					String szBegin = aszDir[nDirEntry].substring(0,2);
					// Other entries, such as the database directory, fail this prefix test and are
					// ignored.
					if (szBegin.equalsIgnoreCase("mm")) {
						//candidate for measurement module directory
						try {
							//is it a directory?
							if (FileTools.isDirectory(szLocalPath + File.separatorChar + aszDir[nDirEntry])){
								//the measurement module number
								String szNumber = aszDir[nDirEntry].substring(2, aszDir[nDirEntry].length());
								// The rest of the name must parse as an integer: "mm12" gives 12,
								// while "mmx" throws and the empty catch drops that entry.
								Integer onNumber = Integer.valueOf(szNumber);
								//add the measurement module number to the vector
								Numbers.addElement(onNumber);								
							}
						}catch(Exception DummyException) {
						}
					}				
				}
			}
			// Success depends only on the root listing; no matching subdirectories gives an empty
			// Vector, which sortFiles treats as nothing to do.
			bSuccess = true;
		}
				
		//success?
		if (!bSuccess) {
			return null;
		}
		
		return Numbers;
		
	} //getLocalMeasurementModuleNumbers

	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*copyFile                                                          */
	/*------------------------------------------------------------------*/
		private synchronized boolean copyFile(String szSourcePathFilename, String szDestinationPathFilename) {
		/*========================================================*/
		/*copyFile */
		/*========================================================*/

		//initialise
		boolean bSuccess = false;
		
		// Any exception from the copy becomes false, which sortFiles uses to keep the source file
		// in place.
		try {
			//copy the file
			FileTools.copyFile(szSourcePathFilename, szDestinationPathFilename);
			bSuccess = true;
		}catch(Exception ErrorException) {
			System.err.println("LocationSort: copyFile() "+ErrorException);							
		}

		return bSuccess;
		
	} //copyFile

	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*deleteFile                                                        */
	/*------------------------------------------------------------------*/
		private  boolean deleteFile(String szPath, String szFilename) {
		/*========================================================*/
		/*deleteFile */
		/*========================================================*/

		//initialise
		boolean bSuccess = false;

		// Errors are logged and reported as false; sortFiles does not look at the result.
		try {
			FileAccess Access = new FileAccess();
			Access.deleteFile(szPath, szFilename);
			bSuccess = true;
		} catch (Exception ErrorException) {
			System.err.println("LocationSort: deleteFile() "+ErrorException);														
		}
		
		return bSuccess;
		
	} //deleteFile

	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*createDirectory                                                   */
	/*------------------------------------------------------------------*/
			private boolean createDirectory(String szPath) {
			/*========================================================*/
			/*createDirectory */
			/*========================================================*/

		//initialise
		boolean bSuccess = false;

		try {
			FileAccess Access = new FileAccess();
			// The result is whatever mkDir reports, or false after an exception.
			bSuccess = Access.mkDir(szPath);
		} catch (Exception ErrorException) {
			System.err.println("LocationSort: createDirectory() "+ErrorException);							
		}

		return bSuccess;
		
	} //createDirectory

	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*getLocationNr                                                     */
	/*------------------------------------------------------------------*/
		private String getLocationNr(String szPathFilename) {
		/*========================================================*/
		/*getLocationNr */
		/*
		 Returns NULL on error.
		*/
		/*========================================================*/

		//initialise
		byte[] abyBinaryData = null;
		boolean bReadSuccess = false;

		// Any failure here, whether from opening, getting the length or reading, leaves
		// bReadSuccess false, so the method returns null.
		try	{
			//open file 
			RandomAccessFile BinaryFile = new RandomAccessFile(szPathFilename,"r");

			//read file into byte-array 
			int nFileLength = (int)BinaryFile.length();
			// Reads the whole file into memory. The long length is cast to int, so the buffer
			// matches the file length only for files under 2 GB.
			abyBinaryData = new byte[nFileLength];
			BinaryFile.readFully(abyBinaryData, 0, nFileLength);  // copy file data to byte array

			//success if the binary data is valid
			BinaryFile.close();
			if (abyBinaryData != null) {
				bReadSuccess = true;
			}
		} 
		catch (IllegalArgumentException FatalException) {
			System.err.println("LocationSort: getLocationNr() "+FatalException);						
		}
		catch (EOFException FatalException) {
			System.err.println("LocationSort: getLocationNr() "+FatalException);									
		}
		catch (IOException FatalException) {
			System.err.println("LocationSort: getLocationNr() "+FatalException);									
		}
		catch (Exception AllExceptions) {
			System.err.println("LocationSort: getLocationNr() "+AllExceptions);						
		}

        //was the read process successful?
        if(bReadSuccess) {
        	// Hands over to determineLocationNumber, which can still return null for short data or
        	// an empty string when no location is found.
        	return determineLocationNumber(abyBinaryData);
        }
		
		return null;
		
	} //getLocationNr

	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*determineLocationNumber                                           */
	/*------------------------------------------------------------------*/
		private String determineLocationNumber(byte[] abyData) {
		/*========================================================*/
		/*determineLocationNumber */
		/*
		 Returns null on invalid data and an empty string if no
		 location number was found.
		*/
		/*========================================================*/
			
		//input check
		if (abyData == null) {
			// Keeps the null meaning "invalid data", which sortFiles counts as an error.
			return null;
		}

		//minimum length 
		if (abyData.length < 21) {
			// The search below starts at index 20, so at least 21 bytes are needed for it to look
			// at any byte.
			return null;
		}

		//external data ok?
		String szLocation = "";
		// The default result is an empty string, which is returned whenever the space and null
		// pattern is not found.
		int nLength = abyData.length;
		byte bySpace = ' ';
		byte byNull =  (byte) 0;
		int nSpace = -1;
		int nNull  = -1;

		// Struct:  + 20 Bytes + " " + location number + <null>
		// example: "*.RPG............. 75   " 

		//search for the character ' '
		for (int nCount = 20; ((nCount < nLength) && (nSpace < 0)); ++nCount) {
			// Takes the first space at or after index 20. Bytes 0 to 19 are never searched, so a
			// space inside the fixed 20-byte header is ignored.
			if(abyData[nCount] == bySpace) {
				nSpace = nCount;								
			} 
		}
			
		//search for the character <null>
		for (int nCount = 20; ((nCount < nLength) && (nNull < 0)); ++nCount) {
			// The null search also starts at index 20, not after the space, so a null byte before
			// the space makes the nSpace < nNull test fail and the result is empty.
			if(abyData[nCount] == byNull) {
				nNull = nCount;								
			} 
		}
		
		//find location number in the byte array (between space and <null>):
		if((nSpace > -1) && (nNull > -1) && (nSpace < nNull)) {
			//everything ok.
			szLocation = new String(abyData, nSpace + 1, nNull - nSpace - 1);													
		}

		// Example: a space at index 21 and a null at index 24 give a start of 22 and a length of
		// 24 - 21 - 1 = 2, so bytes 22 and 23 become the location string, such as "75".
		return szLocation;
		
	} //determineLocationNumber

	/*.................................................................*/


	/*-----------------------------------------------------------------*/
	/*getAllMeasurementModuleFiles                                     */
	/*-----------------------------------------------------------------*/
		private boolean getAllMeasurementModuleFiles(int nMaxMeasurementModule) {
		/*========================================================*/
		/*getAllMeasurementModuleFiles */
		/*
		  Returns true on success.
		*/
		/*========================================================*/

		//initialise 
		boolean bSuccess = true;

		//execute
		for (int nCount = 1; nCount <= nMaxMeasurementModule; ++nCount) {
			// Every number from 1 to the maximum is requested, including numbers that had no MM
			// directory in the listing. Each module is tried even after an earlier one failed.
			if (!ReceiveFiles(nCount)) {
				System.err.println("LocationSort: getAllMeasurementModuleFiles() " + "Error while receiving measurement module files of the following measurement module: " + nCount);											
				bSuccess = false;
			} 
		}

		// Stays true only if every module succeeded; with a maximum of 0 the loop does not run and
		// the method returns true.
		return bSuccess;
		
	} //getAllMeasurementModuleFiles

	/*.................................................................*/

	/*-----------------------------------------------------------------*/
	/*ReceiveFiles                                                     */
	/*-----------------------------------------------------------------*/
		private boolean ReceiveFiles(int nModule) {
		/*========================================================*/
		/*ReceiveFiles */
		/*
		  Returns true on success.
		*/
		/*========================================================*/

		//initialize
		boolean bSuccess = false;
		
		try {
			//input check
			if(nModule <= 0) {
				// Numbers of 0 or below are rejected up front, and the exception is turned into a
				// false return below.
				throw new Exception("invalid mm no. (" + nModule + ")");
			}
			
			//construct the dummy output file to initialize the remote directory
			RPMFile           RemoteDir;

			// An RPMFile built with true is used as a directory; only its path is set before it
			// goes to GetFileList.
			RemoteDir   = new RPMFile(true);   //dummy as directory
 
			String szDir = "MM" + String.valueOf(nModule);
			
			//local directory of the measurement module
			File LocalModuleDir = new File(szLocalPath, szDir);
			
			//init the remote directory
			RemoteDir.setInterMACPath(szDir);                               // set the remote directory
					
			//get existing remote files
			RPMFile aRemoteFiles[] = GetFileList(RemoteDir);

			// GetFileList returns null only on failure. An empty array passes this test and the
			// loop simply does nothing.
			if (aRemoteFiles==null) {
				throw new IOException("no files received");
			}

			//transfer each listed file
			for (int nFile=0; nFile<aRemoteFiles.length; ++nFile) {
				//get file
				String szFile;
				// Entries with a null filename are skipped.
				szFile = aRemoteFiles[nFile].getInterMACFilename();
				
				//check if it is a file
				if (szFile != null) {
					/*--- creating the target folder ---*/
					if (!LocalModuleDir.exists()) {
						// The local MM directory is created only once a file is about to be
						// downloaded, so modules with no remote files leave no empty local
						// directory.
						LocalModuleDir.mkdirs();
					}
					//create FileDownload object
					FileDownload DownRequest = new FileDownload(szHost,
							                                    LocalModuleDir,
							                                    szFile,
							                                    null);
					// The download names the remote directory by nRequestDisk plus "MM<n>", while
					// the listing used szRequestType; both came from the same combo box choice.
					DownRequest.SetRemoteDir(nRequestDisk, szDir);    
					DownRequest.SetClearArchiveFlag(false);
					// The delete flag is set to true and the clear-archive flag to false on every
					// download; what they do is up to FileDownload.
					DownRequest.SetDeleteFlag(true);
		
					//execute file download
					DownRequest.ExecTransfer();
				} 
			} 

			//done
			bSuccess = true;
			
		} catch(Exception Exc) {
			System.err.println("LocationSort.ReceiveFiles(): " + Exc.getMessage());
		}
		
		return bSuccess;
		
	} /*ReceiveFiles*/

	/*-----------------------------------------------------------------*/
	/*GetFileList                                                      */
	/*-----------------------------------------------------------------*/
		private RPMFile[] GetFileList(RPMFile RemoteDir) {
		/*========================================================*/
		/*GetFileList */
		/*
		  Returns null on error and an empty array if no data
		  was received.
		*/
		/*========================================================*/

		//initialize output
		RPMFile[] aFileList = null;
		
		// Any exception, including the IOException thrown for a failed command, leaves aFileList
		// null.
		try {
			//create command handler
			RPMGetDirectoryListing  Handler = new RPMGetDirectoryListing(szRequestType);
			boolean                 bSuccess;
			
			//execute command
			bSuccess = Handler.getDirectoryListing(szHostPort, RemoteDir);
			// A command reported as failed is turned into the null "error" result rather than an
			// empty list.
			if (!bSuccess) {
				throw new IOException("rpm command failed");
			}
			
			//get result
			aFileList = Handler.getDirectoryListingData();
			// A successful command with no data becomes an empty array, so callers can tell
			// "nothing there" apart from an error.
			if (aFileList==null) {
				aFileList = new RPMFile[0];
			}
	    	
		} catch(Exception Exc) {
			System.err.println("LocationSort.GetFileList(): " + Exc.getMessage());
		}

		// The result is null on error; otherwise it is a non-null array, possibly empty.
		return aFileList;
		
	} /*GetFileList*/

	/*-----------------------------------------------------------------*/
	/*getDirectoryList                                                 */
	/*-----------------------------------------------------------------*/
		private boolean getDirectoryList() {
		/*========================================================*/
		/*getDirectoryList */
		/*
		 The directory listing of the selected section of the remote
		 file system is received and the highest measurement module
		 number is determined from the measurement module directory
		 names and stored in "nMaxMeasurementModuleNr".
		 Example: "MM3" gives the measurement module number 3.
		
		 Returns TRUE if the directories are successfully read,
		 otherwise it returns FALSE.
		*/
		/*========================================================*/

		//initialise
		boolean bSuccess = false;
		int nMaxDirNr = 0;
		
		// The field is reset before the request, so a run that throws cannot reuse the maximum
		// from an earlier run.
		nMaxMeasurementModuleNr = nMaxDirNr;
		
		try {
			//initialize
			RPMFile[]             aoDirData;
			// Uses the request type chosen in processSourceDiskChoice, so the listing covers the
			// selected disk.
			RPMGetDirectoryListing  Handler = new RPMGetDirectoryListing(szRequestType);
			boolean                 bNoError;
			RPMFile[]             aoData;

			//execute main directoryListing command
			aoDirData = null;
			// An RPMFile built with true and given no path asks for the top-level listing of the
			// chosen section.
			RPMFile TheFile = new RPMFile(true);                    // directory listing
			bNoError = Handler.getDirectoryListing(szHostPort, TheFile);     // get directory listing
			aoData = Handler.getDirectoryListingData();

			// A command failure or a null result leaves aoDirData null. This is not treated as an
			// error, so the method still returns true with a maximum of 0.
			if (bNoError && (aoData!=null)) {
				aoDirData = aoData;
			}

			//search for the maximum directory number
			nMaxDirNr = 0;

			// Only non-null entries that are directories, and are not the root, are considered.
			if (aoDirData!=null) {
				//for each element
				for (int nCount=0; nCount<aoDirData.length; ++nCount) {

					//check the data
					if ((aoDirData[nCount]!=null) && (aoDirData[nCount].isDirectory()) && (!aoDirData[nCount].isRootDirectory())){
						//get the directory name
						String szDirName = aoDirData[nCount].getInterMACPath();
						// Upper-casing makes the prefix test case-insensitive, so "mm4" counts the
						// same as "MM4".
						szDirName = szDirName.toUpperCase();
							
						//evaluate the directory name
						if ((szDirName.startsWith("MM")) && (szDirName.length() > 2)) {	
							//obtain the directory value
							String szNr = szDirName.substring(2, szDirName.length());
							try {
								// A name whose suffix is not a whole integer, such as "MM4A",
								// throws, and that name is skipped. Among MM1, MM3 and MM10 the
								// maximum becomes 10.
								int nNr = Integer.valueOf(szNr).intValue();
								if(nNr > nMaxDirNr) {
									nMaxDirNr = nNr;
								}
							}catch(Exception ErrorException) {
								//incorrect directory name
							}
						}
					}
				}
			}
			// Reached whenever no exception escaped; only exceptions, such as from building the
			// handler or reading a directory path, make the method return false.
			bSuccess = true;																			
		} catch (Exception ErrorException) {
			System.err.println("LocationSort: getDirectoryList()" + ErrorException);						
		}

		//for the cancel
		if(!bSuccess) {
			// On failure the maximum is forced to 0, so a later call to
			// getAllMeasurementModuleFiles would do no work.
			nMaxMeasurementModuleNr = 0;
		}else {
			nMaxMeasurementModuleNr = nMaxDirNr;
		}
		
		return bSuccess;
		
	} //getDirectoryList
	
	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*enableComponents                                                  */
	/*------------------------------------------------------------------*/
		private void enableComponents() {
		/*========================================================*/
		/*enableComponents */
		/*========================================================*/
			
		//execution
		SourceDiskChoice.setEnabled(true);
		// Turns both inputs back on; processStart calls this on every path once its dialogs are
		// closed.
		StartButton.setEnabled(true);
		
	} //enableComponents

	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*disableComponents                                                 */
	/*------------------------------------------------------------------*/
		private void disableComponents() {
		/*========================================================*/
		/*disableComponents */
		/*========================================================*/
			
		//execution
		SourceDiskChoice.setEnabled(false);
		// Turning both inputs off keeps the source disk choice fixed for the whole run.
		StartButton.setEnabled(false);
		
	} //disableComponents

	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*setWaitCursor                                                     */
	/*------------------------------------------------------------------*/
		private void setWaitCursor(boolean bWaitCursor) {
		/*========================================================*/
		/*setWaitCursor */
		/*========================================================*/
			
		//execution
		if (bWaitCursor) {
			// The cursor is set on the applet itself, so it only changes over the applet's own
			// area.
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}
		else {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
	} //setWaitCursor

	/*.................................................................*/

	/*------------------------------------------------------------------*/
	/*getHostPortString                                                 */
	/*------------------------------------------------------------------*/
		private String getHostPortString(String szHost, int nPortNr) {
		/*========================================================*/
		/*getHostPortString */
		/*========================================================*/
			
		if (szHost==null) {
			// A null host gives a null host-port string instead of the text "null".
			return null;
		}
		
		// A negative port, which is -1 in test mode or when the codebase URL has no explicit port,
		// gives the bare host.
		if (nPortNr<0) {
			return szHost;
		}
		
		// Otherwise the port is appended, so host "example" with port 8080 gives "example:8080".
		return szHost + ":" + Integer.toString(nPortNr);
		
	} //getHostPortString

	/*.................................................................*/

	/*---------------------------------------------------------------------*/
	/*determineHostName                                                    */
	/*---------------------------------------------------------------------*/
		private String determineHostName() {
		/*===========================================================*/
		/*determineHostName                                          */
		/*===========================================================*/
					
		//execute
		return getCodeBase().getHost();
		
	} //determineHostName

	/*---------------------------------------------------------------------*/
	/*determinePortNr                                                      */
	/*---------------------------------------------------------------------*/
		private int determinePortNr() {
		/*===========================================================*/
		/*determinePortNr                                            */
		/*===========================================================*/
					
		//execute
		return getCodeBase().getPort();
		
	} //determinePortNr

	/*------------------------------------------------------------------*/
	/*readHtmlParameters                                                */
	/*------------------------------------------------------------------*/
		private void readHtmlParameters() {
		/*========================================================*/
		/*readHtmlParameters */
		/*========================================================*/
			
		//Use the HTML-Parameters if not in Test-Mode.
		if (!bTest) {
		
			//create instance
			HtmlParameter Html = new HtmlParameter(this);
			
			//get parameters:
			AppletBGColor= Html.getColor(szBACKGROUND_COLOR_PARAMETER, BACKGROUND_COLOR_DEFAULT);
			// Values are taken from the applet page, with the class constants as fallbacks.
			szLocalPath  = Html.getString(szLOCAL_PATH_PARAMETER, szLOCAL_PATH_DEFAULT);
	
			//directory
			if (szLocalPath.endsWith("/") || szLocalPath.endsWith("\\")) {
				// Removes one trailing slash or backslash, because every later path is built as
				// szLocalPath + separator + name. Without this, "c:\data\" would lead to
				// "c:\data\\database"; only one trailing character is removed.
				szLocalPath = szLocalPath.substring(0,  szLocalPath.length()-1);
			}
			
		}else {
			//test mode values
			AppletBGColor = BACKGROUND_COLOR_DEFAULT;
			// Test mode uses a fixed background color and local path instead of page parameters.
			// The path is given without a trailing separator, so no trimming is applied to it.
			szLocalPath = "C:\\intermac\\inbet";
		}
	
	} //readHtmlParameters


	/*.................................................................*/



	} //class
