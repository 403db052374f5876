/*
 * Runs a Swing tool that reads a station's kernel state over HTTP, picks a kernel archive from a
 * local kernel folder, unzips it and sends its files to the station, besides resetting the
 * station, deleting local archives and uploading a syscheck archive. main merges a property file
 * into the system properties, creates one instance, whose constructor builds the folders, the
 * frame and the static KernelGUI, and then loads saved settings into that GUI. Every button ends
 * in actionPerformed, and reset continues in run on a new thread. A successful connect must come
 * first, because it fills CurrentKernelState and szStationDir for the other actions.
 */
package pritenix.kernel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import pritenix.net.http.FileUpload;
import pritenix.net.rpm.commands.copyfile.RPMCopySingleFile;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.restartusrprogs.RPMRestartAllUserPrograms;
import pritenix.net.rpm.commands.sendfile.RPMSendSingleFile;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.security.SigmaAuthenticator;

/**
 * Implements all methods of this application.
 */
public class KernelUpdate implements ActionListener, Runnable {
	/** Application version number. */
	public static final String APPLICATION_VERSION = "2010 - KW 12 - 23.03.2010";
    // state texts for buttons
    public static final String STATE_KERNEL_REVISION = "Kernel Revision:";
    public static final String STATE_HARDWARE = "Hardware:";
    public static final String STATE_SERIAL_NUMBER = "Serial Number:";
    public static final String STATE_BSP_REVISION = "BSP revision:";
    public static final String STATE_CLOCK_RATE = "Clock rate:";
    public static final String STATE_MEMORY_TOP = "Memory top:";
    public static final String STATE_CFG_CHECKSUM = "Config Checksum:";

    // filename for syscheck archive
    public static final String SYSCHECK_A = "syscheck.a";
    // done message for syscheck upload
    public static final String UPLOAD_SYSCHECK_DONE = "done";
    // failed message for syscheck upload
    public static final String UPLOAD_SYSCHECK_FAILED = "failed";
    // name of the property for kernel path
    public static final String LOCAL_PATH_VALUE = "LOCAL_PATH VALUE";
    // all needed kernel files before sending
    public static final String[] KERNEL_FILES = { "aadsp.o", "aalogger.o", "analysis.o", "httpd.o", "mt1.o" };
    // not used kernel files for new kernel system
    public static final String[] NOT_NEEDED_KERNEL_FILES = { "bootrom.gz", "oneventt.o" };
    // kernel directory name
    public static final String KERNEL_DIR = "kernel";
    // sysckeck directory name
    public static final String SYSCHECK_DIR = "syscheck";
    // sysckeck directory for the new BSP
    public static final String NEW_SYSCHECK_DIR = "new BSP";
    // sysckeck directory for the old BSP
    public static final String OLD_SYSCHECK_DIR = "old BSP";

    // the language dependent strings
    private Object szInfKernelNewer;
	/**
	 * Localized texts filled by InitLanguage in the constructor, either from the resource bundle
	 * or, when any key is missing, all from built-in English defaults, so none of them is null
	 * once the constructor has run.
	 */
	private String szTitle, szStateNotConnected, szStateConnected, szErrorTitle, szInfoTitle, szErrWrongFile,  szInfUpToDate, 
    			   szErrFilesMissing, szErrSystemCheck, szStateReset, szStateText, szInfNoKernelUpdates, szErrGetStationDir, 
    			   szResetDialogTitle, szInfReset, szDeleteTitle, szInfDelete, szErrNoKernelForUpdate, szInfUpdateOK, szErrUpload,
    			   szErrKernelSelect1, szErrKernelSelect2, szErrKernelSelect3, szErrSysCheckFile, szErrSysCheckUpload, 
    			   szInfoSysCheckUpload, szChooseStationDirTitle;
	private String szErrFileTransfer, szErrKernelUpdate, szErrInvalidKernel;
    /**
     * Texts for the USB hint dialog in ShowUsbInfoDialog: szLabelSupportUSB is its title and
     * szLabelDontRemind labels the check box that suppresses it in later sessions.
     */
    private String szInfoMsgUSB1, szInfoMsgUSB2, szLabelSupportUSB, szLabelDontRemind;
	
	/**
	 * The main routine.<BR/>
	 * @param aszArgs the argument array of the application.
	 * 		0 = Debug switch. 
	 * 		1 = Demo mode switch.
	 * 		2 = Language code (e.g. "de").
	 */
	public static void main( String[] aszArgs ) {

        // load properties from property file
        loadProperties();

		// set the default language from the arguments
		try {
			
			// The language comes from the platform default unless a third argument is given; for
			// example the arguments false false de select the language de.
			String szLocale = Locale.getDefault().getLanguage();
			if(aszArgs.length>2){
				szLocale = aszArgs[2];
			}
			try {
				// The language code is reused as the country code, so de yields the locale de_DE;
				// this default then drives InitLanguage and the locale of both file choosers.
				Locale UserLocale = new Locale(szLocale,szLocale);
		        Locale.setDefault(UserLocale); 
		    } catch (Exception Exc){
				// do nothing
		    }
			// new Boolean(String) is true only for the text true, ignoring case, so any other
			// first argument leaves debug output off.
			if(aszArgs.length>0) {
	            // debug switch for printing stack traces
	            bDebug = new Boolean(aszArgs[0]);
			}
	        // The constructor assigns the static Display, so it must run before the settings below
	        // are pushed into the GUI; the instance stays reachable as the GUI's action listener.
	        new KernelUpdate();

            // These keys were merged into the system properties by loadProperties; without a saved
            // address the GUI keeps its own value, and the password always starts empty because
            // saveProperties never writes it.
            String szIpAddr = System.getProperty(PROPERTY_IP_ADDR, null);
            if (null != szIpAddr) {
                Display.SetIPAddress(szIpAddr);
            }
            String szUser = System.getProperty(PROPERTY_USERNAME, "");
            Display.SetAuthentication(szUser, "");

            // A missing key defaults to true, which selects the HTTP path in SendFiles and in the
            // syscheck upload.
            String szHTTP = System.getProperty(PROPERTY_HTTP, "true");
            Display.setHTTP(Boolean.parseBoolean(szHTTP));

	        // Demo mode, switched on by a second argument of true, overrides the saved address and
	        // credentials with fixed values.
	        if(aszArgs.length>1 && new Boolean(aszArgs[1])) {
	        	Display.SetIPAddress("192.168.1.165");
	        	Display.SetAuthentication("user3", "user3");
	        }
       
		} catch( Exception Exc ) {
			// Any start-up failure is swallowed and printed only in debug mode; the frame may
			// already be visible when it happens.
			if( bDebug ) {
				// print the stack trace
				Exc.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the window and fixes the local folders before any event arrives. The folders sit
	 * beside the working directory: with user.dir /opt/app/bin, szKernelDir becomes
	 * /opt/app/kernel and szSyscheckDir /opt/app/syscheck, which gets the subfolders new BSP and
	 * old BSP. mkdir creates a single level, which is enough because the parent of the working
	 * directory already exists.
	 */
	public KernelUpdate() {

		// init language settings
		InitLanguage(Locale.getDefault());
        // init the directory names
        File WorkingDir = new File(System.getProperty("user.dir"));
        szKernelDir =  WorkingDir.getParent() + File.separator + KERNEL_DIR;
        szSyscheckDir = WorkingDir.getParent() + File.separator + SYSCHECK_DIR;
                        
        // create directories if they don't exist
        File KernelDir = new File(szKernelDir);
        // Folders are created only when missing, and a failed mkdir is not reported; connect then
        // finds no kernel directory and shows the no-updates notice.
        if (!KernelDir.exists()){
            KernelDir.mkdir();
        }
        File SyscheckDir = new File(szSyscheckDir);
        if (!SyscheckDir.exists()){
            SyscheckDir.mkdir();
        }
        // The connect and syscheck handlers pick one of these two subfolders, depending on whether
        // the station state reports IsUseUSB.
        File NewBsp = new File(SyscheckDir.getAbsolutePath() + File.separator + NEW_SYSCHECK_DIR);
        if (!NewBsp.exists()){
            NewBsp.mkdir();
        }
        File OldBsp = new File(SyscheckDir.getAbsolutePath() + File.separator + OLD_SYSCHECK_DIR);
        if (!OldBsp.exists()){
            OldBsp.mkdir();
        }

        // create the main frame
		MainFrame = new JFrame();
		MainFrame.setResizable(false);
		MainFrame.setTitle(szTitle);
		// set size of the frame
		MainFrame.setBounds(100,100,500,480);
		// the default close operation is exit
		MainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// set the content layout manager
		MainFrame.getContentPane().setLayout(new BorderLayout());

        // create a layout manager for the gui
        GridBagLayout MasterLayout = new GridBagLayout();
        // a panel to fill with the GUI stuff
        JPanel ThePanel = new JPanel(MasterLayout);
        // set the border of the panel
        ThePanel.setBorder(new EtchedBorder());

        // the constraints for the above panel to configure the components
        GridBagConstraints GbConstraints = new GridBagConstraints();
        // let the component fill its cell
        GbConstraints.fill = GridBagConstraints.BOTH;
        // position the component in the column with x index 0
        GbConstraints.gridx = 0;
        // position the component in the row with y index 0
        GbConstraints.gridy = 0;
        // set the width of the component to 1 column
        GbConstraints.gridwidth = 1;
        // set the height of the component to 1 row
        GbConstraints.gridheight = 1;
        // let the component have the 100% of free horizontal space
        GbConstraints.weightx = 1.0;
        // let the component have the 100% of free vertical space
        GbConstraints.weighty = 1.0;
        // the border width of the component
        GbConstraints.insets = new Insets(10,10,10,10);
        
        // create the GUI object
		Display = new KernelGUI();
		// add an action listener to all components of the GUI
		Display.AddActionListener(this);
		// set layout settings for the GUI
        MasterLayout.setConstraints(Display,GbConstraints);
        // add the GUI to the panel
        ThePanel.add(Display);
		// add the panel with GUI to center of the content
        MainFrame.getContentPane().add(ThePanel);

		// create the status bar
        StatusBar = new JLabel();
        // The status bar text is always szStateText followed by a state text, for example State:
        // Not connected with the default texts.
        StatusBar.setFont(KernelGUI.BoldFont);
        StatusBar.setForeground(Color.black);
        StatusBar.setPreferredSize(new Dimension(100,25));
        StatusBar.setBorder(new EtchedBorder());
        // add it to the application
        MainFrame.getContentPane().add(StatusBar,BorderLayout.SOUTH);

        // finally show the application
		MainFrame.setVisible(true);

        // the default button
        Display.setDefaultButton(MainFrame.getRootPane());

        // initial status bar text
        StatusBar.setText(szStateText+szStateNotConnected);
    }

	/**
	 * The ActionListener method. Implements all application GUI events.
	 * 
	 * @param Evt the action event from the application GUI
	 */
	@Override
	public void actionPerformed(ActionEvent Evt) {
        // Each branch handles one action command sent by KernelGUI. connect first clears the
        // kernel file, station state and syscheck directory of any earlier station, so a failed
        // connect never leaves an old selection behind.
        if(Evt.getActionCommand().equals("connect")) {
            // reset the the values
            KernelFile = null;
            CurrentKernelState = null;
            Display.SetKernelFileLabel(null);
            Display.SetConfigButtonsEnabled(false);
            SyscheckDir = null;
            Display.SetSysCheckDirectory("---");
            Display.SetStationDirectory("---");
            
            // set the host ip address
			szHostAddress = Display.GetIPAddress();

            // get the system state
            boolean bSystemStateChecked = SystemStateCheck(szHostAddress);
			// On failure CurrentKernelState stays null, because it was cleared above, and
			// Display.SetKernelState below receives that null.
			if(bSystemStateChecked){
				// check if Sigma V3 console
				if(CurrentKernelState.isSigmaV3()){
					// disable upload syscheck
					Display.SetSyscheckButtonEnabled(false);
				}
				else{
					// enable upload syscheck
					Display.SetSyscheckButtonEnabled(true);
					// use the new or old syscheck
					String szTemp = OLD_SYSCHECK_DIR;
                            // Stations reporting IsUseUSB use the archive under new BSP, others
                            // the one under old BSP; the upload syscheck handler repeats this
                            // choice.
                            if (CurrentKernelState.IsUseUSB()){
                                szTemp = NEW_SYSCHECK_DIR;
                            }
                            // set syscheck directory
					Display.SetSysCheckDirectory(szSyscheckDir+File.separator+szTemp);
				}

                // get the kernel directory on the station
                szStationDir = GetStationDir(szHostAddress);
                Display.SetStationDirectory(szStationDir);
				// A null station directory means the ed_ip page could not be read or lacked the
				// local_path parameter; in that case reset and kernel selection stay locked and
				// only the check button is enabled.
				if(szStationDir!=null) {
					// create directory if not exists
					File StationDir = new File(szStationDir);
					// The station path doubles as the local folder that archives are unzipped into
					// and as the start directory of the syscheck chooser; mkdirs also creates
					// missing parent folders.
					SyscheckDir = new File(szStationDir);
					if (!StationDir.exists()){
						StationDir.mkdirs();
					}
					// enabled selection buttons
                    Display.SetSelectButtonEnabled(true);
                    Display.SetResetButtonEnabled(true);
                    // set the connection information
                    StatusBar.setText(szStateText+szStateConnected+" "+szHostAddress);

                    // select the latest kernel update
                    // set the default kernel directory
                    File KernelDir = new File(szKernelDir);
                        // The filter is built from the station's hardware type, so only archives
                        // for that hardware are listed, and the last entry of the returned array
                        // is the one preselected.
                        KernelFileFilter Filter = new KernelFileFilter(CurrentKernelState.GetHardwareType(true));
                        if (KernelDir.isDirectory()){
                            File[] aEntries = KernelDir.listFiles(Filter);
                            if (aEntries!=null && aEntries.length>0){
                                // the latest file must be selected
                                if (KernelSelectionTest(aEntries[aEntries.length - 1], true,true)){
                                    KernelFile = aEntries[aEntries.length - 1];
                                    Display.SetUpdateButtonEnabled(true);
                                    // The USB option and its hint dialog are offered only to
                                    // stations reporting isVibroWinT; UnzipFile later reads that
                                    // option to choose the boot image.
                                    boolean bVibroWinT = CurrentKernelState.isVibroWinT();
                                    Display.setSupportUSBEnabled(bVibroWinT);
                                    if(bVibroWinT) {
                                        ShowUsbInfoDialog();
                                    }
                                }
                            }
                            else{
                                // show info message
                                ShowMessageDialog(szInfNoKernelUpdates, false);
                                Display.setSupportUSBEnabled(false);
                            }
                        }
                        else{
                            // show info message
                            ShowMessageDialog(szInfNoKernelUpdates, false);
                            Display.setSupportUSBEnabled(false);
                        }
                }
                else{
					// enable only the check button
                    Display.SetCheckButtonEnabled(true);
					// show the error message
                    ShowMessageDialog(szErrGetStationDir, true);
                    Display.setSupportUSBEnabled(false);
                }
            }
            else{
				// no connection to the station
                Display.SetSyscheckButtonEnabled(false);
                // show a message box
				ShowMessageDialog(szErrSystemCheck, true);
            	// set the connection information
				StatusBar.setText(szStateText+szStateNotConnected);
                Display.setSupportUSBEnabled(false);
            }
			// set the kernel state
            Display.SetKernelState(CurrentKernelState);
            // enable the check button
            Display.SetCheckButtonEnabled(true);
            
            // Properties are saved after every connect, so the address, user name and HTTP choice
            // persist even when the connection failed.
            saveProperties();
        }
		else if(Evt.getActionCommand().equals("reset")) {
            // The reset runs on a new thread executing run, because Reset waits up to several
            // seconds while polling the station and the event thread would be held otherwise.
            int nReturn = JOptionPane.showConfirmDialog(MainFrame, szInfReset, szResetDialogTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (nReturn == JOptionPane.OK_OPTION){
                Thread Reset = new Thread(this);
                Reset.start();
            }
		}
		else if(Evt.getActionCommand().equals("choose kernel")) {
	        // display the file chooser
			JFileChooser FileChooserDialog = new JFileChooser();
			// set the language for the dialog
			FileChooserDialog.setLocale(Locale.getDefault());
			// disable the "All files" choice
			FileChooserDialog.setAcceptAllFileFilterUsed(false);
			// enable the selection of files only
			FileChooserDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// set only the kernel update archive as a filter for selection
            FileChooserDialog.setCurrentDirectory(new File(szKernelDir));
            // The chooser lists zip and tgz files, but a choice is kept only if KernelFileFilter
            // for the station's hardware accepts it, which needs CurrentKernelState from a
            // successful connect.
            PritenixFileFilter FileFilter = new PritenixFileFilter("zip","Kernel File");
            FileFilter.AddExtension("tgz");
            FileChooserDialog.addChoosableFileFilter(FileFilter);
	        // show the modal file dialog
			int nAction = FileChooserDialog.showOpenDialog(MainFrame);
			if(nAction==JFileChooser.APPROVE_OPTION) {
				// otherwise get the selection
				File KernelFile = FileChooserDialog.getSelectedFile();
				if(KernelFile!=null && KernelFile.isFile()) {
					// create a file filter
					KernelFileFilter Filter = new KernelFileFilter(CurrentKernelState.GetHardwareType(true));
					if(Filter.accept(KernelFile)) {
                        // The local KernelFile hides the field; the field is set only after
                        // KernelSelectionTest accepts the file with the revision question enabled.
                        if (KernelSelectionTest(KernelFile, false,true)){
                            this.KernelFile = KernelFile;
                            // enable the update button
                            Display.SetUpdateButtonEnabled(true);
                            boolean bVibroWinT = CurrentKernelState.isVibroWinT();
                            Display.setSupportUSBEnabled(bVibroWinT);
                        }
					}
                    else{
                        // not acceptable, open a message box
                        ShowMessageDialog(szErrWrongFile, true);
                        Display.setSupportUSBEnabled(false);
                    }
				}
			}
		}
		else if(Evt.getActionCommand().equals("update kernel")) {
            // Without a selected archive the update only shows a notice and keeps the update
            // button disabled.
            if(KernelFile==null) {
				// no kernel selected or available
				ShowMessageDialog(szErrNoKernelForUpdate, false);
				// reset the state of the buttons
				KernelFile = null;
            	Display.SetKernelFileLabel(null);
            	Display.SetUpdateButtonEnabled(false);
                // exit the function
				return;
			}
			// check if sigma v3.0 kernel archive
            if(KernelFileTools.isSigmaV3(this.KernelFile)) {
            	updateSigmaV3();
            }
            else{
                // The selection is tested again without the revision question; this call also sets
                // bAllowSaveUpdate from the current station state, which the rest of this branch
                // reads.
                if(KernelSelectionTest(KernelFile, false, false)){
                        // unzip the file to the station directory
                        UnzipFile(KernelFile.getAbsolutePath(), szStationDir);
                        // check if all kernel files available
                        boolean bFilesAvailable = CheckKernelFiles(szStationDir);
                        if (bFilesAvailable){
                            // When bAllowSaveUpdate is set, user programs on the station are
                            // stopped before any file is sent; the result is only printed in debug
                            // mode.
                            if (bAllowSaveUpdate){
                                RPMRestartAllUserPrograms Restart = new RPMRestartAllUserPrograms();
                                boolean bOk = Restart.stopUsrProgs(szHostAddress);
                                if (bDebug) System.out.println("STOP TABLE: " + bOk);
                            } 
                            // send the kernel files to station
                            String[] aszFilesNotSend = SendFiles(szHostAddress, KERNEL_FILES);
                            // check if more not needed kernel files are available
                            String[] aszMoreFiles = CheckNotNeededFiles(szStationDir);
                            boolean bMoreFiles = aszMoreFiles != null && aszMoreFiles.length > 0;
                            // files are available and should be send
                            String[] aszMoreFilesNotSent = null;
                            // Files from NOT_NEEDED_KERNEL_FILES are sent only to stations
                            // reporting IsUseUSB and only if they were found after unzipping.
                            if (CurrentKernelState.IsUseUSB() && bMoreFiles) {
                                aszMoreFilesNotSent = SendFiles(szHostAddress, aszMoreFiles);
                            }
                            // When bAllowSaveUpdate is set, every file that was sent is copied
                            // afterwards from the station's RAM disk to its flash disk with
                            // copyRemoteFile; for example, if only mt1.o failed and no optional
                            // files were sent, the other four kernel files are copied.
                            if (bAllowSaveUpdate){
                                // create target files list
                                ArrayList<String> transferredFiles = new ArrayList<String>();
                                transferredFiles.addAll(Arrays.asList(KERNEL_FILES));
                                // remove not transferred kernel files
                                transferredFiles.removeAll(Arrays.asList(aszFilesNotSend));
                                // the additional files are only part of the transfer if they were sent
                                if (aszMoreFilesNotSent != null) {
                                    // add transferred files from directory
                                    transferredFiles.addAll(Arrays.asList(aszMoreFiles));
                                    // remove not transferred files from directory
                                    transferredFiles.removeAll(Arrays.asList(aszMoreFilesNotSent));
                                }
                                // copy the transferred files on the console
                                for(String szRamFile: transferredFiles){
                                    // Copy failures are only printed in debug mode and do not
                                    // change the dialog shown below.
                                    boolean bCopyOk = copyRemoteFile(szHostAddress,szRamFile);
                                    if (bDebug) System.out.println("COPY REMOTE: " + bCopyOk);
                                }
                            }
                            // show a message box depending on operation success
                            if (aszFilesNotSend != null && aszFilesNotSend.length > 0){
                                // show error message
                                String szFileList = "\n";
                                for (int nNotSend = 0; nNotSend < aszFilesNotSend.length; nNotSend++){
                                    szFileList += aszFilesNotSend[nNotSend] + "\n";
                                }
                                // show not send files
                                ShowMessageDialog(szErrUpload + szFileList, true);
                            }
                            else{
                                // show success message
                                ShowMessageDialog(szInfUpdateOK, false);
                                // reset the state of the buttons
                                KernelFile = null;
                                Display.SetKernelFileLabel(null);
                                Display.SetUpdateButtonEnabled(false);
                            }
                        }
                        // The extracted files are removed from the station directory after every
                        // attempt, including when CheckKernelFiles reported missing files.
                        DeleteKernelFiles(szStationDir);
                }
                else{
                    // reset the state of the buttons
                    KernelFile = null;
                    Display.SetKernelFileLabel(null);
                    Display.SetUpdateButtonEnabled(false);
                }
            }
            saveProperties();
		}
        else if(Evt.getActionCommand().equals("delete")) {
            // confirm the deletion
            int nReturn = JOptionPane.showConfirmDialog(MainFrame, szInfDelete, szDeleteTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (nReturn == JOptionPane.OK_OPTION){
                // get the selected files to delete
                String[] aszKernels = Display.GetSelectedKernels();
                if (aszKernels != null){
                    // delete the selected files
                    for (int nKernel = 0; nKernel < aszKernels.length; nKernel++){
                        File Test = new File(szKernelDir + File.separator + aszKernels[nKernel]);
                        Test.delete();
                    }
                    // update the list of available kernel files
                    Display.UpdateList();
                }
            }
        }
        else if(Evt.getActionCommand().equals("upload syscheck")) {
        	// use the new or old syscheck
			String szTemp = OLD_SYSCHECK_DIR;
			// Repeats the USB-based folder choice from connect; CurrentKernelState must already be
			// set by a successful connect.
			if (CurrentKernelState.IsUseUSB()){
                szTemp = NEW_SYSCHECK_DIR;
            }
            // check if syscheck file exists
        	File SyscheckFile = new File(szSyscheckDir+File.separator+szTemp+File.separator+SYSCHECK_A);
        	if(SyscheckFile.exists() && SyscheckFile.isFile()) {
		        // display the file chooser
				JFileChooser FileChooserDialog = new JFileChooser();
				// set the language for the dialog
				FileChooserDialog.setLocale(Locale.getDefault());
				FileChooserDialog.setDialogTitle(szChooseStationDirTitle);
				// enable only directory selection
				FileChooserDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				// SyscheckDir holds the directory chosen here last or, after a connect, the
				// station directory, and is preselected; otherwise the folder of the source
				// archive is.
				if(SyscheckDir!=null && SyscheckDir.isDirectory()) {
					// set the last station directory
					FileChooserDialog.setSelectedFile(SyscheckDir);
				}
				else{
					// use the default syscheck directory
					FileChooserDialog.setSelectedFile(SyscheckFile.getParentFile());
				}
		        // show the modal file dialog
				int nAction = FileChooserDialog.showOpenDialog(MainFrame);
				if(nAction==JFileChooser.APPROVE_OPTION) {
					// otherwise get the selection
					File Station = FileChooserDialog.getSelectedFile();
					if(Station!=null && Station.isDirectory()) {
						// save the syscheck directory
						SyscheckDir = new File(Station.getAbsolutePath());
							// copy file to syscheck directory
							String szLocalArch = Station.getAbsolutePath()+File.separator+SYSCHECK_A;
							boolean bDelete = false;
							// When the chosen directory is not the source folder, syscheck.a is
							// copied into it, replacing any older copy; the path comparison
							// ignores case. sendConfigFileHTTP reads syscheck.a from SyscheckDir,
							// which is now the chosen directory, so the copy has to exist before
							// the upload.
							if(!szLocalArch.equalsIgnoreCase(SyscheckFile.getAbsolutePath())) {
								// delete syscheck archive in destination directory
								new File(szLocalArch).delete();
								bDelete = true;
								// copy syscheck from module dir to station dir
								FileCopy(SyscheckFile, new File(szLocalArch));
							}
							// upload syscheck archive to the station
							boolean bOk = false;
							// Stations reporting isSigmaV3, or a GUI set to HTTP, get the file
							// through sendConfigFileHTTP; all others through UploadSyscheck.
							if(!(CurrentKernelState.isSigmaV3() || Display.isHTTP())){
								bOk = UploadSyscheck(szHostAddress);
							}
							else{
								bOk = sendConfigFileHTTP(szHostAddress,SYSCHECK_A);	
							}
							if (bOk){
								ShowMessageDialog(szInfoSysCheckUpload, false);
							}
							else{
								ShowMessageDialog(szErrSysCheckUpload, true);
							}
							// remove copied file
							if(bDelete) {
								// The copy is removed only when one was made, so the source
								// archive in the local syscheck folder is never deleted here.
								new File(szLocalArch).delete();
							}
					}
				}
			}
			else{
				// show error message
				ShowMessageDialog(szErrSysCheckFile, true);
			}
        }
		else if(Evt.getActionCommand().equals("exit")) {
			// exit ends the JVM at once without calling saveProperties.
			System.exit(0);
		}
	}

    /**
     * Static access to the local kernel folder; it stays null until the constructor has run.
     */
    public static String GetKernelDir() {
        return szKernelDir;
    }

	/**
	 * The thread flow control method.
	 */
	@Override
	public void run() {
		// set the connection information
		StatusBar.setText(szStateText+szStateReset);

        // save update button state
        boolean bIsUpdateButtonEnabled = Display.IsUpdateButtonEnabled();
        // disable all selection buttons
        Display.SetConfigButtonsEnabled(false);

		// reset the station (returns when the reset is finished or an error occurs)
		boolean bReset = Reset(szHostAddress, CurrentKernelState.IsUseUSB());

        // Buttons are re-enabled as soon as Reset returns, and the update button gets back the
        // state it had before the reset; the station state is then read again so the GUI shows the
        // kernel after the reset.
        Display.SetConfigButtonsEnabled(true);
        Display.SetUpdateButtonEnabled(bIsUpdateButtonEnabled);

		// read the hardware and kernel state for the GUI
		if(!SystemStateCheck(szHostAddress)) {
			// show a message box
			ShowMessageDialog(szErrSystemCheck,true);
        	// set the connection information
			StatusBar.setText(szStateText+szStateNotConnected);
		} 
        else {

			// reset done
			StatusBar.setText(szStateText+szStateConnected+" "+szHostAddress);

			// check if the new kernel must be selected
			if(bReset) {
				// After a reset that Reset reports as done, GUI index 1 is selected; after a
				// failed reset the selection is left unchanged.
				Display.setSelectedIndex(1);
			}
		}
        // set kernel state to the view
        Display.SetKernelState(CurrentKernelState);
	}

	/** This method reads the kernel state of the station.
	 * 
	 * @param szHost the host name or ip address of the Sigma
	 * @param szUser the user name for authentication
	 * @param szPass the user password for authentication
	 * @return an instance of the KernelState class
	 * @throws IOException if the connection reading a ressource has problems
	 * @throws MalformedURLException if the url format is incorrect
	 */
	public static KernelState SystemStateCheck(String szHost, String szUser, String szPass) throws IOException, MalformedURLException{
		// Static variant for callers outside this class: it passes the given credentials straight
		// through, fixes the last argument to false, and lets exceptions reach the caller instead
		// of swallowing them.
		return KernelCheck.SystemStateCheck(szHost, szUser, szPass, false);
	}

    /**
     * Errors use szErrorTitle with an error icon, everything else szInfoTitle with an information
     * icon; the dialog is modal, so the caller continues only after it is closed.
     */
    private void ShowMessageDialog(String szMessage, boolean bError){
        if (bError){
            JOptionPane.showMessageDialog(MainFrame, szMessage, szErrorTitle, JOptionPane.ERROR_MESSAGE);
        }
        else{
            JOptionPane.showMessageDialog(MainFrame, szMessage, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Shows the USB hint unless the property kernelupdt.show.usb_info is true. The check box value
     * is written back into the system property, and saveProperties stores it in the property file
     * later, so ticking the box also suppresses the hint in later sessions.
     */
    private void ShowUsbInfoDialog() {
    	// check if dialog should be shown
    	boolean bDontShow = Boolean.parseBoolean( System.getProperty(PROPERTY_USB_INFO, "false") );
        if (!bDontShow){
        	// build the message text for the dialog
            StringBuffer infoMsgBuffer = new StringBuffer();
            infoMsgBuffer.append(szInfoMsgUSB1);
            infoMsgBuffer.append("\n");
            infoMsgBuffer.append(szInfoMsgUSB2);
            
            // create a layout manager for the gui
            GridBagLayout gbLayout = new GridBagLayout();
            // init the constraints object
    		GridBagConstraints gbConstraints = new GridBagConstraints();
    		// All components share column 1 and a 10 pixel bottom inset; the text area in row 1
    		// takes the extra height, and the check box in row 2 takes none.
    		gbConstraints.gridx = 1;
    		gbConstraints.weightx = 1.0;
    		gbConstraints.insets = new Insets(0,0,10,0);
    		gbConstraints.fill = GridBagConstraints.BOTH;

    		// create the panel for dialog
            JPanel infoPanelUSB = new JPanel(gbLayout);
    		gbConstraints.gridy = 1;
    		gbConstraints.weighty = 1.0;
            // the text area with the message
            JTextArea infoTextAreaUSB = new JTextArea(infoMsgBuffer.toString());
            infoTextAreaUSB.setOpaque(false);
            infoTextAreaUSB.setEditable(false);
            infoTextAreaUSB.setLineWrap(true);
            infoTextAreaUSB.setPreferredSize(new Dimension(300, 120));
            infoTextAreaUSB.setWrapStyleWord(true);
            infoTextAreaUSB.setFont(new Font("Dialog", Font.BOLD, 12));
    		// GridBagLayout keeps a copy of the constraints for each component, so reusing one
    		// constraints object and changing its row afterwards leaves earlier components in
    		// their own row.
    		gbLayout.addLayoutComponent(infoTextAreaUSB, gbConstraints);
    		infoPanelUSB.add(infoTextAreaUSB);
            // the check box to disable the dialog
    		gbConstraints.gridy = 2;
    		gbConstraints.weighty = 0.0;
            JCheckBox checkShowInfoUSB = new JCheckBox(szLabelDontRemind, false);
    		gbLayout.addLayoutComponent(checkShowInfoUSB, gbConstraints);
    		infoPanelUSB.add(checkShowInfoUSB);
            // show the message window
    		JOptionPane.showMessageDialog(MainFrame, infoPanelUSB, szLabelSupportUSB, JOptionPane.INFORMATION_MESSAGE);
    		
            // get the check box value
            bDontShow = checkShowInfoUSB.isSelected();
            System.setProperty(PROPERTY_USB_INFO, String.valueOf(bDontShow));
        }    	
    }

    /**
	 * Reads the kernel state from an HTML file and sets an instance variable with the result.
	 * 
	 * @param szHost the name of the host 
	 * @return true if the operation was successful or false if an error occurs
	 */
    private boolean SystemStateCheck(String szHost) {
        // set the error flag as default
        boolean bSuccess = false;
        // Credentials are read from the GUI on every call. Any exception gives false; if
        // SetRadioButton fails after the state was read, false is returned although
        // CurrentKernelState has already been replaced.
        try {
            String szUserName = Display.GetUserName();
            String szPwd = Display.GetPassword();
        	// get system state
            CurrentKernelState = KernelCheck.SystemStateCheck(szHost, szUserName, szPwd, false);
            // set the radio button selection by the hardware type
            Display.SetRadioButton(CurrentKernelState.GetHardwareType(false),CurrentKernelState.GetBSPRevision());
            // successful operation
            bSuccess = true;
        } catch( Exception Exc ) {
            if( bDebug ) {
                // print the stack trace
                Exc.printStackTrace();
            }
        }
        return bSuccess;
    }

    /**
	 * Reads the station directory from the local_path parameter of the ed_ip page.
     * 
     * @param szHost the name of the host
     * @return we get the station dir back when it was found, null when not
     */
    private String GetStationDir(String szHost) {
        // output string that contains the execution results
        String szStationDirectory = null;

        // Reads the station's IP settings page with the GUI credentials and extracts the value of
        // its local_path parameter. A non-200 response, a missing parameter or any I/O error ends
        // in the catch below, and null is returned.
        try {
            // get user info from the main program
            String szUserName = Display.GetUserName();
            String szPwd = Display.GetPassword();
        	// try to get authentication
			SigmaAuthenticator Authentication = new SigmaAuthenticator(szUserName,szPwd);
			// Authenticator.setDefault is process-wide, so the credentials installed here also
			// answer authentication requests of every later connection in this JVM, including
			// those in Reset and UploadSyscheck.
			try {
				// try to set authentication
				Authenticator.setDefault(Authentication);
			} catch(SecurityException Exc) {
				throw new InterruptedException();
			}
        	// open the page
            URL FileURL = new URL("http://"+szHost+"/ssi/level3/ed_ip.htm");
            HttpURLConnection FileConnect = ( HttpURLConnection ) FileURL.openConnection();
            int nCode = FileConnect.getResponseCode();
            if(nCode != 200){
                throw new InterruptedException();
            }

            // get the page input stream
            InputStream InStream = FileConnect.getInputStream();
			
            // read the page
            byte[] abyBuffer = new byte[8192];
            // Each chunk is decoded on its own with the platform charset, and the whole page is
            // kept in memory before the search.
            StringBuffer pageBuffer = new StringBuffer();
            
            while(true) {
            	int nRead = InStream.read(abyBuffer);
            	if(nRead==-1) {
            		break;
            	}
            	pageBuffer.append(new String(abyBuffer,0,nRead));
            }

            // Look for Station dir
            String szRegEx = "<param.*name=.*local_path.*>";
            Pattern searchPattern = Pattern.compile(szRegEx, Pattern.CASE_INSENSITIVE);
            Matcher paramMatcher = searchPattern.matcher(pageBuffer);
            // select the enter of the parameter
            if(paramMatcher.find()) {
	            // For the tag param name="local_path" value="C:\sta" followed by >, the text from
	            // the last = is ="C:\sta">, and splitting at = and quote marks gives C:\sta as the
	            // first token and > as the second.
	            String szParam = pageBuffer.substring(paramMatcher.start(), paramMatcher.end());
	            // remove spaces, quotes and equals
	            int nLastEqual = szParam.lastIndexOf("=");
	            StringTokenizer StationDirGetter = new StringTokenizer(szParam.substring(nLastEqual),"=\"");
	            if(StationDirGetter.hasMoreTokens()){
	                String szTemp = StationDirGetter.nextToken();
	                // remove spaces
	                szStationDirectory = szTemp.trim();
	            }
            }else {
            	// Without the parameter the page is printed in debug mode to show what the station
            	// returned.
            	if( bDebug ) {
                    System.out.println(pageBuffer.toString());
                }
            	throw new InterruptedException("local path param not found");
            }

        } catch( Exception Exc ) {
            if( bDebug ) {
                // print the stack trace
                Exc.printStackTrace();
            }
        }
        return szStationDirectory;
    }

    /**
	 * Sends files to a receiver module that must be listen on servers root directory.
	 * 
	 * @param szHost the remote host name
	 * @param aszFiles the files to send
	 * @return an array with all files that could not be send.
	 */
    private String[] SendFiles(String szHost, String[] aszFiles) {
    	// throw an exception
    	if(szHost==null) {
    		// A null host fails at once with an exception, unlike per-file errors, which are only
    		// collected.
    		throw new NullPointerException(getClass().getName()+"SendFiles(): Host parameter is null");
    	}
    	Vector<String> ErrorFileList = new Vector<String>(0,1);
    	// The host:port string for the non-HTTP path is built from szHostAddress with port 80,
    	// while the HTTP path receives szHost as given.
    	String szHostPort = szHostAddress + ":80";
		if(aszFiles!=null){
	        for(int nIndex = 0; nIndex < aszFiles.length; nIndex++) {
            	boolean bOk = false;
            	// The GUI's HTTP setting is read again for each file.
            	if( Display.isHTTP()){ 
            		bOk = sendConfigFileHTTP(szHost,aszFiles[nIndex]);
            	}
            	else{
            		bOk = SendConfigFile(szHostPort,aszFiles[nIndex]);
            	}
                if(!bOk){
                	// file could not be send
                	ErrorFileList.addElement(aszFiles[nIndex]);
                }
                // A 500 ms pause follows every file, sent or not, so the five KERNEL_FILES take at
                // least 2.5 seconds.
                try{
                	Thread.sleep(500);
                } catch (Exception Exc){
                	// ignore any interrupt
                }
            }
		}
		// convert error vector into an array
        String[] aszErrorFiles = new String[ErrorFileList.size()];
        ErrorFileList.toArray( aszErrorFiles );
		return aszErrorFiles;
    }

    /**
	 * This method sends a local file to the local_path of the console with the module that must be listen on servers root directory.
     * 
     * @param szHostPort the name of the host and the port number (host:port)
     * @param szFilename the filename in the local_path of the console
     * @return an boolean result value of the method
     */
    private boolean SendConfigFile(String szHostPort, String szFilename){
        
        // Success needs both a true result from sendFileToRootDir and non-null sent-file data;
        // exceptions count as failure and are printed only in debug mode.
        boolean bSuccess = false;
        try {
        	// send the file with the InterMAC module
        	RPMSendSingleFile Handler = new RPMSendSingleFile();
        	boolean bNoError = Handler.sendFileToRootDir(szHostPort,szFilename);
        	// returned error code
        	RPMFile Data = Handler.getSentFileData();
        	bSuccess = bNoError && Data!=null;
        } catch( Exception Exc ) {
            if( bDebug ) {
                // print the stack trace
                Exc.printStackTrace();
            }
        }
        return bSuccess;
    }

    /**
	 * Sends a file to the Sigma with an HTTP method.
	 * 
     * @param szHost the hostname of the station
     * @param szFile the file that should be send
     * @return the result of the operation
     */
    private boolean sendConfigFileHTTP(String szHost,String szFile){
        // The local source folder is SyscheckDir for syscheck.a and the station directory for
        // every other file, so the caller must have placed the file there. The remote folder is
        // D:/ for syscheck.a and whenever bAllowSaveUpdate is set, otherwise C:/. The upload goes
        // to the address currently in the GUI's IP field.
        boolean bSuccess = false;

        try{
            // create the HTTP request object
            FileUpload UpRequest = new FileUpload(Display.GetIPAddress(),szFile.equals(SYSCHECK_A) ? SyscheckDir : new File(szStationDir),szFile);
            // set the root directory
            // syscheck and save update files are sent into ramdisk
            if(szFile.equals(SYSCHECK_A)||bAllowSaveUpdate){
            	UpRequest.SetRemoteDir("D:/");
            	if(bDebug) System.out.println("Move file to RAM: "+szFile);
            }
            else{
            	// move files to root
            	UpRequest.SetRemoteDir("C:/");
            }
            // execute the file transfer
            UpRequest.ExecTransfer();
            // Success means ExecTransfer returned without throwing; failures are always printed to
            // standard error, not only in debug mode.
            bSuccess = true;
        } catch(Exception Exc){
            System.err.println("SendLocalFile - " + Exc);
        }
        return bSuccess;
    }
        
    /**
     * Copies the file of the given name from the station's RAM disk to its flash disk, both with
     * an empty path; success needs a true result from copySingleFile and non-null copied-file
     * data, and exceptions count as failure.
     */
    private boolean copyRemoteFile(String szHostPort, String szFile){
        boolean bSuccess = false;
        try {

            RPMFile srcDir = new RPMFile(true);
            srcDir.setInterMACDiskType(RPMFile.nRAM_DISK);
            srcDir.setInterMACPath("");
			RPMFile targetDir = new RPMFile(true);
			targetDir.setInterMACDiskType(RPMFile.nFLASH_DISK);
			targetDir.setInterMACPath("");
        	RPMCopySingleFile handler = new RPMCopySingleFile();
            boolean bNoError = handler.copySingleFile(szHostPort, szFile, srcDir, targetDir);
        	// returned error code
        	RPMFile Data = handler.getCopiedFileData();
        	bSuccess = bNoError && Data!=null;
        } catch( Exception Exc ) {
            if( bDebug ) {
                // print the stack trace
                Exc.printStackTrace();
            }
        }
        return bSuccess;
    }

    /**
	 * Unzips the passed zip archive in the station directory.
	 * 
     * @param szZipFile the zip archive
     * @param szTargetDir the station directory to unzip the files to
     */
    private void UnzipFile(String szZipFile, String szTargetDir) {

        // remove kernel files from station directory
        DeleteKernelFiles(szTargetDir);

        // Extracts only names ending in .o or .gz, in lower or upper case, into szTargetDir; any
        // other entry throws inside the inner try and is skipped by its catch, so one bad entry
        // never stops the loop.
        ZipFile TestFile = null;
        try {
            // create ZipFile object
            TestFile = new ZipFile(szZipFile);
            // get all entries
            Enumeration Elements = TestFile.entries();
            while(Elements.hasMoreElements()){
                String szFileName = Elements.nextElement().toString();
                try{
                    ZipEntry SingleEntry = TestFile.getEntry(szFileName);
                    // The bare name after the last slash decides the type, while szFileName keeps
                    // the full entry path, so an entry k/mt1.o is written to szTargetDir/k/mt1.o.
                    int nNameIndex = szFileName.lastIndexOf("/") + 1;
                    String szFile = szFileName.substring(nNameIndex,szFileName.length());
                    boolean bExtract = false;
                    if (szFile.endsWith(".o") || szFile.endsWith(".O")){
                        bExtract = true;
                    }
                    else if (szFile.endsWith(".gz") || szFile.endsWith(".GZ")){
                    	// For stations reporting isVibroWinT only one .gz image is extracted,
                    	// always under the name bootrom.gz. With USB support on, bootrom.gz itself
                    	// is skipped and any other .gz is written as bootrom.gz; with USB support
                    	// off, bootrom.gz is kept and every other .gz is skipped.
                    	if(CurrentKernelState.isVibroWinT()){
	                        boolean bSupportUSB = Display.isSupportUSB();
	                        // skip the boot image that does not match the USB selection
	                        if(!(bSupportUSB ^ szFile.equalsIgnoreCase("bootrom.gz"))) {
	                        	continue;
	                        }
	                        szFileName = szFileName.substring(0,nNameIndex) + "bootrom.gz";
	                        bExtract = true;
	                    }else{
                    		bExtract = true;
                    	}
                    }
                    if (bExtract) {
                        String szExtractFile = szTargetDir + File.separator + szFileName;
                        // replace / with the os dependent file separator
                        szExtractFile = szExtractFile.replace('/',File.separatorChar);
                        // Directory entries are created and then leave through the catch below, so
                        // no data is read for them.
                        if(SingleEntry.isDirectory()) {
                            File OutDir = new File(szExtractFile);
                            OutDir.mkdirs();
                            // skip the entry with an invalid format exception
                            throw new Exception("Directory");
                        }

                        // extract the file
                        InputStream InFile = TestFile.getInputStream(SingleEntry);
                        // create buffer
                        byte[] abTemp = new byte[InFile.available()];
                        // The buffer size comes from available() on the entry stream, and the loop
                        // reads until that many bytes are in the buffer.
                        int nOffset = 0;
                        do{
                            // read available data
                            nOffset += InFile.read(abTemp,nOffset,abTemp.length-nOffset);
                        } while(nOffset < abTemp.length);
                        // close the input stream
                        InFile.close();
                        // create output stream
                        File OutFile = new File(szExtractFile);
                        // An existing plain file is deleted and recreated, so the write always
                        // starts from an empty file.
                        if (OutFile.isDirectory()){
                            OutFile.mkdirs();
                        }
                        if (OutFile.exists() && !OutFile.isDirectory()){
                            OutFile.delete();
                        }
                        OutFile.createNewFile();
                        // create output stream
                        FileOutputStream Out = new FileOutputStream(OutFile);
                        // write and close stream
                        Out.write(abTemp);
                        Out.close();
                    }
                    else{
                        throw new Exception("Invalid kernel file.");
                    }
                }catch(Exception Exc){
                    if(bDebug) {
                        Exc.printStackTrace();
                    }
                }
            }
        } catch(Exception Exc){
            if(bDebug) { 
                Exc.printStackTrace();
            }
        }
    }

    /**
	 * Uploads the Sigma Master V3.0 kernel archive and starts the update.
	 */
    private void updateSigmaV3(){
    	// binarySearch needs a sorted array, hence the sort before it. A missing
    	// firmware.properties, like any IllegalArgumentException from KernelFileTools, shows the
    	// invalid-kernel message. The archive is uploaded with the GUI's address and credentials
    	// before the update is started, and the finally block clears the selection whatever the
    	// outcome.
    	try {
        	// get the files of the archive
        	String[] aszFiles = KernelFileTools.listTarArchive(KernelFile,true);
        	Arrays.sort(aszFiles);
        	int nIndex = Arrays.binarySearch(aszFiles,"firmware.properties");
        	if(nIndex<0) {
        		// file firmware.properties missing, exit the function
        		throw new IllegalArgumentException("property file missing in kernel archive.");    		
        	}
        	// upload the archive
        	KernelFileTools.uploadKernelArchiveV3(Display.GetIPAddress(),Display.GetUserName(),Display.GetPassword(),KernelFile);
        	// start the update
        	boolean bUpdateOK = KernelFileTools.updateKernelV3(Display.GetIPAddress());
        	if(bUpdateOK) {
        		// files have been successfully updated
        		ShowMessageDialog(szInfUpdateOK, false);
        	}
        	else{
                ShowMessageDialog(szErrKernelUpdate, true);
        	}
    	} catch(IllegalArgumentException exc){
			// show error message
			ShowMessageDialog(szErrInvalidKernel, true);
    	} catch(IOException exc){
    		// I/O failures always print their stack trace, independent of bDebug.
    		exc.printStackTrace();
			// show error message
			ShowMessageDialog(szErrFileTransfer, true);
    	} finally{
            // reset the state of the buttons
            KernelFile = null;
            Display.SetKernelFileLabel(null);
            Display.SetUpdateButtonEnabled(false);
		}
    }

    /** This method deletes kernel files from the specified directory.<BR>
     * 
     * @param szTargetDir the path where to delete the kernel files
     */
    private void DeleteKernelFiles(String szTargetDir) {
        // Removes every plain file whose lower-cased name ends in .o or .gz; subfolders and other
        // files stay. UnzipFile calls it before extracting, and the update handler after sending.
        File TargetDir = new File(szTargetDir);
        if (TargetDir.exists()){
            File[] listFiles = TargetDir.listFiles();
            for (File file: listFiles){
                if (!file.isDirectory()){
                    String szName = file.getName().toLowerCase();
                    if (szName.endsWith(".gz") || szName.endsWith(".o")){
                        file.delete();
                    }
                }
            }
        }
    }

    /**
	 * Checks if all needed kernel files available.
	 * 
     * @param szKernelDir the path of the kernel files
     * @return false if one or more files are missing and true if everything are OK
     */
    private boolean CheckKernelFiles(String szKernelDir) {
        // Works on its parameter, which hides the static szKernelDir; the caller passes the
        // station directory. Each missing name is appended with a newline, so with httpd.o and
        // mt1.o missing the dialog shows the missing-files text followed by those two names on
        // their own lines.
        boolean bAllFilesAvailable = true;
        String szFileList = "\n";
        for (int nFile = 0; nFile < KERNEL_FILES.length; nFile++){
            File TempFile = new File(szKernelDir + File.separator + KERNEL_FILES[nFile]);
            if (!(TempFile.isFile() && TempFile.exists())){
                bAllFilesAvailable = false;
                szFileList += KERNEL_FILES[nFile] + "\n";
            }
        }
        if (!bAllFilesAvailable){
            // show error message
            String szMessage = szErrFilesMissing + szFileList;
            ShowMessageDialog(szMessage, true);
        }
        return bAllFilesAvailable;
    }

    /**
	 * Checks if the not needed kernel files are available in the kernel directory
	 * and returns a list with the expected kernel file names.
	 * (Note: these files will only be sent with usb files if available) 
     * 
     * @param szKernelDir the path of the kernel files
     * @return a String array with file names that are part of the kernel archive but not really needed at the moment
     */
    private String[] CheckNotNeededFiles(String szKernelDir) {
    	// returned list with available files
    	String[] aszAvailable = null;
    	// Returns null rather than an empty array when neither optional file exists; the update
    	// handler tests for both cases.
    	List<String> Available = new ArrayList<String>();
    	// check if not needed files are part of the kernel directory
        for (int nFile = 0; nFile < NOT_NEEDED_KERNEL_FILES.length; nFile++){
            File TempFile = new File(szKernelDir + File.separator + NOT_NEEDED_KERNEL_FILES[nFile]);
            if (TempFile.isFile() && TempFile.exists()){
            	Available.add(NOT_NEEDED_KERNEL_FILES[nFile]);
            }
        }
        if(Available.size()>0) {
        	// convert into an array
        	aszAvailable = new String[Available.size()];
        	Available.toArray(aszAvailable);
        }
        return aszAvailable;
    }

    /**
	 * Sends an HTTP request to reboot the station.
     * 
     * @param szHost the name of the host to be reboot
     * @param bNewBSP flag for new BSP support 
     * @return the result of method call as boolean
     */
    private boolean Reset(String szHost, boolean bNewBSP) {

        // default return value
        boolean bReturn = true;
        // Sends the reset request in one of two forms, then polls the web server. Stations with
        // IsUseUSB or a hardware type starting with SIGMA V3 get a POST with Basic authentication;
        // all others get a GET whose query carries the reset parameters and relies on the
        // installed default Authenticator.
        try{
            HttpURLConnection HttpCon = null;
            // create the reset URL
        	String szHw = CurrentKernelState.GetHardwareType(false);
        	boolean bSigmaV3 = szHw.startsWith("SIGMA V3");
            if(bNewBSP || bSigmaV3) {
                // create URL     	
                URL FileURL = new URL("http://" + szHost + "/ssi/level3/RESET_OK.HTM");
                HttpCon = (HttpURLConnection) FileURL.openConnection();
                // POST HTTP requests
                HttpCon.setDoInput(true);
                HttpCon.setDoOutput(true);
                HttpCon.setUseCaches(false);
                HttpCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The length 11 matches the body nShutdown=1 written below.
                HttpCon.setRequestProperty("Content-Length", "11");
                HttpCon.setRequestMethod("POST");
        		// Timeouts of 4 s for connecting and 15 s for reading are set only on this POST
        		// connection; the GET and polling connections get none set here.
        		SetTimeouts(HttpCon, 4000, 15000);
                // limit the number of redirects
                System.setProperty("http.maxRedirects","4");

                // set authentication data
                String szUserPass = Display.GetUserName() + ":" + Display.GetPassword();
                // The header value is Basic followed by the Base64 form of user name, colon and
                // password taken from the GUI.
                String szAuthorization = "Basic " +  EncodeBase64(szUserPass);
                HttpCon.setRequestProperty("Authorization", szAuthorization);

                // set reset parameter
                String szRequestData = "nShutdown=1";
                // Writing the body sends the POST; getResponseCode below completes the request.
                OutputStreamWriter OutStream = new OutputStreamWriter(HttpCon.getOutputStream());
                OutStream.write(szRequestData);
                OutStream.flush();
                OutStream.close();
            }
            else {
                // create URL
            	URL FileURL = new URL("http://" + szHost + "/ssi/level3/reseok_e.htm?"
            			             + "WINDWEB_URL=/ssi/level3/reset_e.htm"
            			             + "&nShutdown=1");
                HttpCon = (HttpURLConnection) FileURL.openConnection();
            }
            
            // get the server response
            int nCode = HttpCon.getResponseCode();
            // Any status other than 200 makes the method return false without polling.
            if( nCode != 200 ) {
                throw new InterruptedException();
            }
            
            // poll the web server until it went down and came up again, at most 6 tries
            boolean bConnectAfterReset = false;
            boolean bReset = false;
            // Polling runs at most 6 rounds of 2 s. The first non-200 answer or connection error
            // marks the server as down, and a later 200 marks it up again and ends the loop; for
            // example, down in round 2 and up in round 4 ends after about 8 s. The return value
            // stays true even when the server never went down or never came back within the 6
            // rounds.
            for(int nSec=0;(!bReset || !bConnectAfterReset) && nSec<6; nSec++) {
                // wait
                Thread.sleep(2000);
                // check if the web server is listen
                try{
                    // create URL
                    URL FileURL = new URL("http://" + szHost);
                    HttpCon = (HttpURLConnection) FileURL.openConnection();
                    // get the server response
                    nCode = HttpCon.getResponseCode();
                }catch(Exception Exc){
                	// set the reset state value
                	nCode = -1;
                }
                if( nCode != 200 ) {
                	// set the reset state
                	bReset = true;
                }
                else if(bReset) {
                	bConnectAfterReset = true;
                }
            }
            
        } catch( Exception Exc ) {
            // set error flag
            bReturn = false;
            if( bDebug ) {
                // print the stack trace
                Exc.printStackTrace();
            }
        }
        return bReturn;
    }

	/**
	 * Sets Timeouts for HTTP connections if connection is a java net HttpUrlConnection.
	 * 
	 * @param UrlCon the URL connection
	 * @param nConnect the connection timeout
	 * @param nRead the read timeout
	 */
	private void SetTimeouts(URLConnection UrlCon, int nConnect, int nRead){
		// Looks up setConnectTimeout and setReadTimeout by reflection on the runtime class and
		// calls them with the given milliseconds; if either lookup or call fails, the remaining
		// steps are skipped silently and the connection keeps its defaults.
		try{
			// get the connection timeout function
			Class[] aSingleIntParam = { int.class };
			Method MethodConnectTimeout = UrlCon.getClass().getMethod("setConnectTimeout", aSingleIntParam );
			// invoke the timeout method
			Object[] aConnectParams = { new Integer(nConnect) };
			MethodConnectTimeout.invoke(UrlCon, aConnectParams);
			// get the read timeout function
			Method MethodReadTimeout = UrlCon.getClass().getMethod("setReadTimeout", aSingleIntParam );
			// invoke the read timeout method
			Object[] aReadParams = { new Integer(nRead) };
			MethodReadTimeout.invoke(UrlCon, aReadParams);
		}catch(Exception Exc)
		{
			// ignore any exception
		}
	}

    /**
	 * Encodes the parameter string to Base64 format definied in RFC 1521 section 5.2.<BR>
	 * 
     * @param szClearText the string to encode
     * @return the BASE64 value of the string
     */
    private String EncodeBase64(String szClearText) {
        // Encodes the platform-default bytes of the text in standard Base64 with = padding. The
        // output size rounds up to whole groups of four: for abcd it is (4+2)/3*4 = 8 bytes. The
        // loop encodes only full 3-byte groups, here abc as YWJj, and leaves the trailing d for
        // the step below.
        byte[] abyDataIn = szClearText.getBytes();
        byte[] abyDataOut = new byte[((abyDataIn.length + 2) / 3) * 4];
        for(int nPosOut = 0, nPosIn = 0; nPosIn < abyDataIn.length - 2;) {
            int nValueBit24 = (((int) abyDataIn[nPosIn++]) & 0x000000FF) << 16;
            nValueBit24 |= (((int) abyDataIn[nPosIn++]) & 0x000000FF) << 8;
            nValueBit24 |= ((int) abyDataIn[nPosIn++]) & 0x000000FF;
            abyDataOut[nPosOut++] = abyTableBase64[nValueBit24 >> 18];
            abyDataOut[nPosOut++] = abyTableBase64[( nValueBit24 >> 12 ) & 0x3F];           
            abyDataOut[nPosOut++] = abyTableBase64[( nValueBit24 >> 6 ) & 0x3F];
            abyDataOut[nPosOut++] = abyTableBase64[nValueBit24 >> 0 & 0x3F];
        }
        // One or two leftover bytes fill the final group: one byte gives two characters plus ==,
        // two bytes give three characters plus =, so d becomes ZA== and the result for abcd is
        // YWJjZA==.
        int nRest = abyDataIn.length % 3;
        if(nRest != 0) {
            int nValueBit24 = (((int) abyDataIn[abyDataIn.length - nRest]) & 0x0000FF) << 16;
            if( nRest == 2 ) {
                nValueBit24 |= (((int) abyDataIn[abyDataIn.length - 1]) & 0x000000FF) << 8;
            }
            abyDataOut[abyDataOut.length - 4] = abyTableBase64[nValueBit24 >> 18];
            abyDataOut[abyDataOut.length - 3] = abyTableBase64[(nValueBit24 >> 12) & 0x3F];
            if( nRest == 2 ) {
                abyDataOut[abyDataOut.length - 2] = abyTableBase64[(nValueBit24 >> 6) & 0x3F];
            } else {
                abyDataOut[abyDataOut.length - 2] = '=';
            }
            abyDataOut[abyDataOut.length - 1] = '=';
        }
        return new String( abyDataOut );
    }				

    /**
	 * Tests if the selected kernel archive file is higher then the current kernel version and if it could be installed.
	 * 
     * @param KernelFile the kernel archive file
     * @param bStart if it is in the start state  
     * @param bRevCheck if the user must confirm a kernel that is not newer
     * @return a boolean if the selected kernel archive file could be installed
     */
    private boolean KernelSelectionTest(File KernelFile, boolean bStart, boolean bRevCheck) {
        // Reads the revision from the archive name, which must end in a four-digit year, _KW, a
        // two-digit week and a four-character extension: for kernel_2009_KW47.zip the indices give
        // 2009 and 47, so szFileRevision is 2009_KW47. That text is compared lexically with the
        // station's year and week number joined the same way.
        boolean bSelectedKernelOk = false;

        if (KernelFile != null && KernelFile.isFile() && KernelFile.exists()){
            String szKernelFileName = KernelFile.getName();
            // get the revision information for year and week num
            int nToIndex = szKernelFileName.length() - (".zip".length() + "_KW".length() + "WN".length());
            int nFromIndex = nToIndex - "JJJJ".length();
            String szFileRevision = szKernelFileName.substring(nFromIndex, nToIndex);
            szFileRevision += "_KW";
            nToIndex = szKernelFileName.length() - ".zip".length();
            nFromIndex = nToIndex - "WN".length();
            szFileRevision += szKernelFileName.substring(nFromIndex, nToIndex);
            
            // the current Kernel revision
            String szCurrentStateRev = CurrentKernelState.GetRevisionYear() + "_KW" + CurrentKernelState.GetRevisionWeekNum();
            int nRevisionCompare = szFileRevision.compareTo(szCurrentStateRev);

            // With bRevCheck set, an equal or older archive asks the user; No rejects it, while
            // Yes or closing the dialog continues.
            if (bRevCheck && (nRevisionCompare <=0)){
                int nOption = JOptionPane.showOptionDialog(MainFrame, szInfKernelNewer, szInfoTitle, JOptionPane.YES_NO_OPTION
                		, JOptionPane.QUESTION_MESSAGE, null, null, null);
                if(nOption==JOptionPane.NO_OPTION) {
                    return false;
                }
            }
            
            // test if the memory top is 8 MB
            boolean bError = (CurrentKernelState.GetMemoryTop() <= 8388608);
            // test for kernel revisions that do allow updates
            bError &= (szFileRevision.compareTo("2004_KW25") > 0);
            // bAllowSaveUpdate is set on every call that gets past the revision question, true
            // when the station's kernel year is after 2009; the update handler reads it right
            // after this call.
            bAllowSaveUpdate = (CurrentKernelState.GetRevisionYear()>2009);
        	// test if the hardware supports the new Kernel architecture
            String szHardware = CurrentKernelState.GetHardwareType(false);
            // The archive is rejected only when all three conditions hold: memory top at most
            // 8,388,608 bytes (8 MiB), archive revision later than 2004_KW25, and hardware
            // InterMAC V2 or IMV2 GX1; an archive that fails any one of them is accepted.
            bError &= (szHardware.equals("InterMAC V2")||szHardware.equals("IMV2 GX1"));
            
            // On acceptance the file name is shown in the GUI; on rejection the error dialog
            // appears only outside the start state, so the automatic choice at connect stays
            // silent.
            if (!bError){
                // set name to the display
                Display.SetKernelFileLabel(szKernelFileName);
                // set flag for successful selection
                bSelectedKernelOk = true;
            }
            else if (!bStart){
                // create an error message
                String szMessage = szErrWrongFile + "\n";
                szMessage += szErrKernelSelect1 + " \"KW25/04\"\n";
                szMessage += szErrKernelSelect2 + " ";
                szMessage += CurrentKernelState.GetHardwareType(false) + "\n";
                szMessage += szErrKernelSelect3;
                // show error message
                ShowMessageDialog(szMessage, true);
            }
        }
        return bSelectedKernelOk;
    }


    /**
     * Requests the station's archive page with action=upload for syscheck.a, using the GUI
     * credentials through the default Authenticator. After a 1 s pause only what is already
     * available is read, stopping once done or failed appears; anything without done, including an
     * empty response, counts as failure.
     */
    private boolean UploadSyscheck(String szHost){
    	// return message
    	boolean bSuccess = false;
        try {
            String szUserName = Display.GetUserName();
            String szPwd = Display.GetPassword();
        	// try to get authentication
			SigmaAuthenticator Authentication = new SigmaAuthenticator(szUserName,szPwd);
			try {
				// try to set authentication
				Authenticator.setDefault(Authentication);
			} catch(SecurityException Exc) {
				throw new InterruptedException();
			}
            URL FileURL = new URL("http://"+szHost+"/secure3/arch?action=upload&dir=.&archive=syscheck.a");
            HttpURLConnection FileConnect = ( HttpURLConnection ) FileURL.openConnection();
            int nCode = FileConnect.getResponseCode();
            if(nCode != 200) {
            	throw new InterruptedException();
            }
            // sleep1 sec
            Thread.sleep(1000);
            // get the message
            InputStream InStream = FileConnect.getInputStream();
            byte[] abyBuffer = new byte[1024];
            String szSyscheckPage="";
            boolean bEnd = false;
            // available() decides when reading stops, so text that arrives after the buffered part
            // has been read is not seen.
            while(InStream.available()>0 && !bEnd) {
            	int nRead = InStream.read(abyBuffer);
            	szSyscheckPage += new String(abyBuffer, 0, nRead );
            	if(szSyscheckPage.indexOf(UPLOAD_SYSCHECK_DONE)!=-1||
            			szSyscheckPage.indexOf(UPLOAD_SYSCHECK_FAILED)!=-1) {
            		bEnd = true;
            		break;
            	}
            }
            if( bDebug ) {
                System.out.println("Syscheck upload response:");
                System.out.println(szSyscheckPage);
            }
            // check the response
            if(szSyscheckPage.indexOf(UPLOAD_SYSCHECK_DONE)>-1) {
            	bSuccess = true;
            }
            else if(szSyscheckPage.indexOf(UPLOAD_SYSCHECK_FAILED)>-1) {
            	bSuccess = false;
            }			
        } catch( Exception Exc ) {
            if( bDebug ) {
                // print the stack trace
                Exc.printStackTrace();
            }
            bSuccess = false;    		
        }
        return bSuccess;
    }

	/**
	 * Copies in 1024-byte chunks until read returns 0 or -1; any I/O error returns false and is
	 * printed only in debug mode.
	 */
	private boolean FileCopy(File Src, File Dst) {
		boolean bSuccess = true; 
		try{
	       InputStream In = new FileInputStream(Src);
	       OutputStream Out = new FileOutputStream(Dst);

	       byte[] abyBuf = new byte[1024];
	       int nLen;
	       while((nLen = In.read(abyBuf)) > 0) {
	           Out.write(abyBuf, 0, nLen);
	       }
	       
	       In.close();
	       Out.close();
	   } catch(IOException Exc){
		   if( bDebug ) {
			   Exc.printStackTrace();
		   }
		   bSuccess = false;
	   }
		return bSuccess;
	}

    /**
     * Loads properties from property file.
     */
    private static void loadProperties() {
    	// open an input stream to the property file
        try {
            // The file is resolved against the working directory, and its entries are merged into
            // the system properties, overriding values with the same key, so main and
            // ShowUsbInfoDialog read them through System.getProperty. A missing file prints a
            // stack trace regardless of bDebug and leaves the defaults in place.
            File propertyFile = new File(PROPERTY_FILE);
            InputStream InStream = new FileInputStream(propertyFile);
            // create a properties object and load from stream
            Properties SysProperties = new Properties();
            SysProperties.load(InStream);
            // close the input stream
            InStream.close();
            // add properties to system properties
            System.getProperties().putAll(SysProperties);
        } catch( Exception Exc ) {
        	// print the stack trace
    	   Exc.printStackTrace();
        }
    }

    /**
     * Saves properties to property file in the working directory.
     */
    private static void saveProperties() {
    	// the output stream to the property file
    	OutputStream out = null;
    	// create a properties object and store data to stream
        Properties userProperties = new Properties();
        // Only address, user name, HTTP choice and the USB hint flag are written; the password is
        // never stored. store replaces the whole file, write errors are ignored, and Display must
        // already exist, which holds for both calls from actionPerformed.
        userProperties.setProperty(PROPERTY_IP_ADDR, Display.GetIPAddress());
        userProperties.setProperty(PROPERTY_USERNAME, Display.GetUserName());
        userProperties.setProperty(PROPERTY_HTTP, String.valueOf(Display.isHTTP()));
        String szInfoUSB = System.getProperty(PROPERTY_USB_INFO, "false");
        userProperties.setProperty(PROPERTY_USB_INFO, szInfoUSB);
        
		try {
	        File propertyFile = new File(PROPERTY_FILE);
	        out = new FileOutputStream(propertyFile);	
	        userProperties.store(out, "Kernel-Update property file.");
        } catch( Exception Exc ) {
			// do nothing
        } finally{
    		try {
    			if (out != null) {
    				out.close();
    			}
			} catch (IOException Exc) {
				// do nothing
			}        		
        }
    }

    /**
	 * Initiates the language dependent strings.
	 * 
     * @param LangLocale the language local
     */
    private void InitLanguage(Locale LangLocale) {
    	// use the language file
    	try{
        	// Looks up the bundle for the given locale; if the bundle or any single key is
        	// missing, the catch replaces all texts, including those already read, with the
        	// English defaults. szStateText gets a trailing space on the bundle path, matching the
        	// default State: with its space.
        	ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        	szTitle = TextBundle.getString("title");
        	szStateConnected = TextBundle.getString("message.info.connected");
        	szStateNotConnected = TextBundle.getString("message.info.not_connected");
        	szErrorTitle = TextBundle.getString("message.error.title");
	    	szInfoTitle = TextBundle.getString("message.info.title");
	    	szErrWrongFile = TextBundle.getString("message.err.wrong_file");
	    	szInfUpToDate = TextBundle.getString("message.info.uptodate");
	    	szErrFilesMissing = TextBundle.getString("message.err.files_missing");
	    	szErrSystemCheck = TextBundle.getString("message.err.system_check");
	    	szStateReset = TextBundle.getString("message.info.state_reset");
	    	szStateText = TextBundle.getString("message.info.state")+" ";
            szInfNoKernelUpdates = TextBundle.getString("message.info.no_kernel_updates");
            szErrGetStationDir = TextBundle.getString("message.err.get_station_dir");
            szResetDialogTitle = TextBundle.getString("message.info.reset_title");
            szInfReset = TextBundle.getString("message.info.reset");
            szDeleteTitle = TextBundle.getString("message.info.title_delete");
            szInfDelete = TextBundle.getString("message.info.delete");
            szErrNoKernelForUpdate = TextBundle.getString("message.info.nofile_for_update");
            szInfUpdateOK = TextBundle.getString("message.info.update_ok");
            szErrUpload = TextBundle.getString("message.err.file_upload");
            szErrKernelSelect1 = TextBundle.getString("message.err.kernel_select1");
            szErrKernelSelect2 = TextBundle.getString("message.err.kernel_select2");
            szErrKernelSelect3 = TextBundle.getString("message.err.kernel_select3");
            szErrSysCheckFile = TextBundle.getString("message.err.syscheck_file");
            szErrSysCheckUpload = TextBundle.getString("message.err.syscheck_upload");
            szChooseStationDirTitle = TextBundle.getString("message.title.station_dir");
            szInfoSysCheckUpload = TextBundle.getString("message.info.syscheck_upload");
            szErrFileTransfer = TextBundle.getString("message.err.kernel_transfer");
            szErrKernelUpdate = TextBundle.getString("message.err.kernel_update");
            szErrInvalidKernel = TextBundle.getString("message.err.invalid_kernel");
            // Two bundle keys are joined with a newline, so the question dialog in
            // KernelSelectionTest shows them on two lines.
            szInfKernelNewer = TextBundle.getString("message.info.kernel_newer_1")+"\n"+TextBundle.getString("message.info.kernel_newer_2");
            // get the USB info message
            szInfoMsgUSB1 = TextBundle.getString("message.info.usb_support_1");
            szInfoMsgUSB2 = TextBundle.getString("message.info.usb_support_2");
            szLabelSupportUSB = TextBundle.getString("label.usb_support");
            szLabelDontRemind = TextBundle.getString("label.check.note_usb_support");
		} catch(MissingResourceException Exc){
			// set text to default
        	szTitle = "Kernel Update";
        	szStateConnected = "Connected with";
        	szStateNotConnected = "Not connected";
        	szErrorTitle = "Error";
	    	szInfoTitle = "Information";
	    	szErrWrongFile = "Wrong file for kernel update!";
	    	szInfUpToDate = "Kernel is up to date.";
	    	szErrFilesMissing = "Following files are missing for kernel update:";
	    	szErrSystemCheck = "System state check failed!";
	    	szStateReset = "Reset ...";
	    	szStateText =  "State: ";
            szInfNoKernelUpdates = "No kernel updates available.";
            szErrGetStationDir = "Syscheck is not available!";
            szResetDialogTitle = "Reset";
            szInfReset = "The reset could take a few seconds.";
            szDeleteTitle = "Confirm the file deletion";
            szInfDelete = "Are you sure to delete this kernel files?";
            szErrNoKernelForUpdate = "No file for kernel update available.";
            szInfUpdateOK = "Kernel files updated.";
            szErrUpload = "Following files are not send:";
            szErrKernelSelect1 = "The file should not newer than";
            szErrKernelSelect2 = "for hardware type";
            szErrKernelSelect3 = "with memory top 8 MB.";
            szErrSysCheckFile = "Syscheck archive file does not exists!";
            szErrSysCheckUpload = "Could not upload syscheck archive file!";
            szChooseStationDirTitle = "Choose station directory";
            szInfoSysCheckUpload = "Syscheck archive file successfully uploaded.";
            szErrFileTransfer = "Kernel file transfer failed.";
            szErrKernelUpdate = "Updating kernel files failed.";
            szErrInvalidKernel = "Invalid Signalmaster V3 kernel file.";
            szInfKernelNewer = "Selected kernel is not newer.\nWould you like to proceed?";
            szInfoMsgUSB1 = "This device provides USB mass storage support.";
            szInfoMsgUSB2 = "Activate only if a mass storage is really connected.";
            szLabelSupportUSB = "USB Support";
            szLabelDontRemind = "Don't show this note again.";
		}
    }

    // if true then output stack traces
    private static boolean bDebug = false;
    // the set station dir attempt
    private String szStationDir;
    // path to kernel directory
    private static String szKernelDir;
    // path to syscheck directory
    private static String szSyscheckDir;
    // the main application window
    private JFrame MainFrame;
    // current station state
    private KernelState CurrentKernelState;
    // main class for the GUI
    private static KernelGUI Display;
    // the chosen or found kernel file
    private File KernelFile;
    // kernel host address
    private String szHostAddress;
    // the status bar label
    private JLabel StatusBar;
    // the selected syscheck directory
    private File SyscheckDir;
    // allow kernel files and syscheck to be save in station ram
    private boolean bAllowSaveUpdate = false;
    
    // property file
    private static final String PROPERTY_FILE = "kernelupdate.properties";
    // property keys
    private static final String PROPERTY_USERNAME = "kernelupdt.user";
    /**
     * Property keys shared by loadProperties, main, saveProperties and ShowUsbInfoDialog; renaming
     * a key leaves values already saved under the old name unread.
     */
    private static final String PROPERTY_IP_ADDR = "kernelupdt.ip_addr";
    private static final String PROPERTY_HTTP = "kernelupdt.http";
    private static final String PROPERTY_USB_INFO = "kernelupdt.show.usb_info";

    // the BASE64 conversion table
    private static final byte[] abyTableBase64 =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    // the base name for the translation resource
    private static final String LANG_RESOURCE = "language/kernelupdate/KernelUpdateBundle";
}
