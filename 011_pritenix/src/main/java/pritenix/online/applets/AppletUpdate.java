/*
 * Swing applet with one button that pulls every file from a server directory onto the local
 * station. init reads HTML parameters, takes host and port from the page URL and adds the button.
 * A click starts a background thread that runs ReceiveFiles, guarded by a static flag so that only
 * one update runs at a time. ReceiveFiles gets a directory listing over RPM, downloads each listed
 * file into the local path plus a sub-directory, optionally copies them all into a target
 * directory, and reports the result in a dialog. main sets test mode, which replaces HTML and URL
 * values with fixed ones.
 */
package pritenix.online.applets;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Authenticator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EtchedBorder;

import pritenix.components.BasicApplet;
import pritenix.net.http.FileDownload;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetDirectoryListing;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.security.SigmaAuthenticator;

/**
 * Applet which copies all applet files from server to local station.<br>
 * One button is available with labeling "Update Applets". After pressing this button
 * the up-date mechanism takes place.
 *
 * HTML-Parameter:<br>
 * 1) applet_backgr_clr: Background color of applet. Parameter is optional.<br>
 * 2) sigma_applet_path: Sigma path of directory that contains all applets. Parameter is optional.<br>
 * 3) local_path: Applet starting path on local station. Parameter is mandatory.<br>
 * 4) applet_target_dir: Target directory for applet files. Without it no files are copied.<br>
 * 5) local_applet_dir: Name of sub directory under local station starting path which will be
 * 						built if it does not already exist. Parameter is optional.<br>
 */
public class AppletUpdate extends BasicOnlineApplet implements ActionListener, Runnable
{
	/** True = test mode. */
	private static boolean bTest = false;
	/** True if up-date thread is already running. */
	private static boolean bCurrentThreadStillAlive = false;
	/** Text of up-date applets button. Backup text: "Update Applets". */
	private final String UPDATE_APPLETS_BUTTON_TEXT = "Update Applets";
	/** Action command for up-date button. */
	private final String UPDATE_BUTTON_ACTIONCOMMAND = "Update";
	/** Default background color. */
	private final Color BACKGROUND_COLOR_DEFAULT = new Color(204, 204, 204);
	/** Default sigma path of applet directory. */
	private final String SIGMA_PATH_DEFAULT = "http/static/applets";
	/** Default local path. No default value. */
	private final String LOCAL_PATH_DEFAULT = null;
	/** Default target directory. No default value. */
	private final String TARGET_DIR_DEFAULT = null;
	/** Default sub-directory of local station. */
	private final String LOCAL_SUBDIR_DEFAULT = "applets";
	/** Background color parameter. */
	private final String BACKGROUND_COLOR_PARAMETER = "applet_backgr_clr";
	/** Sigma path parameter. */
	private final String SIGMA_PATH_PARAMETER = "sigma_applet_path";
	/** Local path parameter. */
	private final String LOCAL_PATH_PARAMETER = "local_path";
	/** Target directory parameter. */
	private final String TARGET_DIR_PARAMETER = "applet_target_dir";
	/** Parameter of sub-directory under local station. */
	private final String LOCAL_SUBDIR_PARAMETER = "local_applet_dir";
	/** Sigma host name. */
	private String szHost;
	/** Sigma port. */
	private int nPort;
	/** Applet background color. */
	private Color AppletBGColor;
	/** Sigma path of applet directory. */
	private String szSigmaPath;
	/** Sub-directory under local station. */
	private String szLocalSubDir;
	/** True = downloaded files must be copied to applets installation directory. */
	private boolean bCopyFiles;
	/** Local path of installation directory. */
	private String szLocalPath;
	/** Target directory for applet files. */
	private String szAppletTargetDir;
	/** Button for up-date process. */
	private JButton UpdateAppletsButton;

//-------------------------------------------------------------------------------------------------

	/**
	 * Main for testing.
	 */
	public static void main(String aszArgs[])
	{
		// This must be set before init(), because init and ReadHtmlParameters both branch on it.
		bTest = true;
	
		JFrame TestFrame = new JFrame("Applet Update");
		TestFrame.setBounds(100, 100, 150, 70);
		TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	
		AppletUpdate TestApplet = new AppletUpdate();
		// Outside a browser, init must be called by hand before the applet is shown.
		TestApplet.init();
		TestFrame.getContentPane().add(TestApplet);
	
		TestFrame.setVisible(true);
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * Initialize applet.<br>
	 * Read HTML parameters, set applet background color and add button. Background
	 * color is with default color.
	 */
	public void init()
	{
		// read general HTML paramters
		if (!bTest) super.init();
		else
		{
			// In test mode the base init is skipped, so a fixed authenticator is installed as the
			// process default instead of the online one.
			SigmaAuthenticator Authentication = new SigmaAuthenticator("<username>", "<password>");
			Authenticator.setDefault(Authentication);
		}
		
		// read applet specific HTML parameters
		ReadHtmlParameters();
		
		// getPort yields -1 when the page URL has no explicit port, and GetFileList then leaves
		// the port off the host string.
		if (!bTest)
		{
			// determine sigma host name
			szHost = DetermineHostName();
			// sigma port
			nPort = getDocumentBase().getPort();
		}
		else
		{
			// These test values override the null paths that ReadHtmlParameters gave in test mode,
			// which is what turns copying on. They must come after that call.
			szHost = "192.168.1.161";
			nPort = -1;
			szLocalPath = "C:\\intermac\\inbet";
			szAppletTargetDir = "C:\\temp\\applets";
			bCopyFiles = true;
		}
		
		// set background color to default- or HTML parameter color
		setBackground(AppletBGColor);
		// create button and bind action listener
		UpdateAppletsButton = new JButton(BasicApplet.GetInstance().GetText("update button text", UPDATE_APPLETS_BUTTON_TEXT));
		UpdateAppletsButton.setActionCommand(UPDATE_BUTTON_ACTIONCOMMAND);
		UpdateAppletsButton.addActionListener(this);
		// add button to applet
		getContentPane().add(UpdateAppletsButton);
		
		// The flag is static and so shared by every instance in the JVM. It is reset here so a
		// fresh applet can start an update.
		bCurrentThreadStillAlive = false;
	}
		
//-------------------------------------------------------------------------------------------------

	/**
	 * Calls named action functions.
	 * @param ActionEvt Contains soure and name of fired event.
	 */
	public void actionPerformed(ActionEvent ActionEvt)
	{
		String szCommand = ActionEvt.getActionCommand();
	
		// Action for PushButton
		if (szCommand.equals(UPDATE_BUTTON_ACTIONCOMMAND))
		{
			// The flag is set before the thread starts, so further clicks are ignored until run()
			// clears it.
			if (!bCurrentThreadStillAlive)
			{
				bCurrentThreadStillAlive = true;
				// start active part in new thread
				Thread UpdateThread = new Thread(this);
				UpdateThread.start();
			}
		}
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * Synchronized method call.
	 */
	public void run()
	{
		// The flag is cleared only after ReceiveFiles has returned, since that method catches its
		// own exceptions.
		ReceiveFiles();
		bCurrentThreadStillAlive = false;
	}
	
//-------------------------------------------------------------------------------------------------

	/**
	 * Determine host name.<br>
	 * Read host name from http handler.
	 * @return Host name.
	 */
	private String DetermineHostName()
	{
		return this.getDocumentBase().getHost();
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * Read HTML parameters.
	 * - Color of applet background.
	 * - Path of directory which carries applets on server.
	 * - Client stations applet source path.
	 * - Target directory for applet files.
	 * - Sub-directory of local station starting path.
	 */
	private void ReadHtmlParameters()
	{
		// Each parameter falls back to its default when absent. In test mode all defaults are used
		// and no parameters are read.
		HtmlParameter Html = new HtmlParameter(this);
		
		// read color
		if (!bTest) AppletBGColor = Html.getColor(BACKGROUND_COLOR_PARAMETER, BACKGROUND_COLOR_DEFAULT);
		else AppletBGColor = BACKGROUND_COLOR_DEFAULT;
		// read path of server applets directory
		if (!bTest) szSigmaPath =  Html.getString(SIGMA_PATH_PARAMETER, SIGMA_PATH_DEFAULT);
		else szSigmaPath = SIGMA_PATH_DEFAULT;
		// read local platform path
		if (!bTest) szLocalPath =  Html.getString(LOCAL_PATH_PARAMETER, LOCAL_PATH_DEFAULT);
		else szLocalPath = LOCAL_PATH_DEFAULT;
		// read target directory for applet files
		if (!bTest) szAppletTargetDir =  Html.getString(TARGET_DIR_PARAMETER, TARGET_DIR_DEFAULT);
		else szAppletTargetDir = TARGET_DIR_DEFAULT;
		// The defaults are null, so this reference comparison amounts to a null check: copying is
		// enabled only when both the local path and the target directory are non-null.
		bCopyFiles = (szLocalPath != LOCAL_PATH_DEFAULT) && (szAppletTargetDir != TARGET_DIR_DEFAULT);
		// read sub-directory under local station starting path
		if (!bTest) szLocalSubDir =  Html.getString(LOCAL_SUBDIR_PARAMETER, LOCAL_SUBDIR_DEFAULT);
		else szLocalSubDir = LOCAL_SUBDIR_DEFAULT;
		// if sub-directory has unneccessary trailing slash
		if (szLocalSubDir.endsWith("/") || szLocalSubDir.endsWith("\\")) szLocalSubDir = szLocalSubDir.substring(0, szLocalSubDir.length() - 1);
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * Contact the server and receive all the applet files.<br>
	 * @return True = files were successfully downloaded.
	 */
	private synchronized boolean ReceiveFiles()
	{
		// The result is true only when at least one file was downloaded. Every failure is logged
		// and hides the progress frame.
		boolean bSuccess = false;
		JFrame ProgFrame = null;
		// A missing local path throws IllegalArgumentException at the start of the try, so no
		// frame is shown.
		try
		{
			// check whether local path was set
			if (szLocalPath == null) throw new IllegalArgumentException();
			
			// progress bar, temporary number of applet files as upper limit
			JProgressBar ProgBar = new JProgressBar(0, 20);
			// The bar starts with a maximum of 20 until the real file count is known.
			String szTitle = BasicApplet.GetInstance().GetText("msg download", "Downloading files...");
			ProgFrame = GetProgressFrame(ProgBar, szTitle);
			ProgFrame.setVisible(true);
			
			// create remote directory parameter
			RPMFile RemoteDir = new RPMFile(true);
			// The listing asks for the server directory given by szSigmaPath.
			RemoteDir.setInterMACPath(szSigmaPath);
			// get files list from server
			RPMFile aRemoteFiles[] = GetFileList(RemoteDir);
			// GetFileList returns null only on failure; an empty listing is a zero-length array,
			// which leads to the error dialog below.
			if (aRemoteFiles == null) throw new IOException("no files received");

			// define maximum number of progress bar
			ProgBar.setMaximum(aRemoteFiles.length);
			// Downloads go to the sub-directory under the local path, for example the local path
			// plus "applets". It is created when missing.
			File LocalDir = new File(szLocalPath, szLocalSubDir);
			if (!LocalDir.exists()) LocalDir.mkdirs();
			
			// loop through all received files
			int nLoadedFiles = 0;
			for (int nFile = 0; nFile < aRemoteFiles.length; nFile++)
			{
				// nFile + 1 is used so the bar is full after the last file. With 5 files the
				// values run from 1 to 5.
				ProgBar.setValue(nFile + 1);
				String szFile = aRemoteFiles[nFile].getInterMACFilename();				
				// Listing entries without a name are skipped and not counted.
				if (szFile != null)
				{
					// Each file is fetched into LocalDir from the same server directory. Archive
					// and delete flags are turned off so the remote copy stays unchanged.
					FileDownload DownRequest = new FileDownload(szHost, nPort, LocalDir, szFile, null);
					DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_FLASH, szSigmaPath);
					DownRequest.SetClearArchiveFlag(false);
					DownRequest.SetDeleteFlag(false);
					DownRequest.ExecTransfer();
					// Counts every file whose transfer call returned without an exception.
					nLoadedFiles++;
				}
			}
			ProgFrame.setVisible(false);
			
			// was all files transmittet
			if (nLoadedFiles > 0)
			{
				// create and show info frame
				String szMessage = nLoadedFiles + BasicApplet.GetInstance().GetText("msg download suc", " files were successfully downloaded.");
				// nCopied is -1 if the local directory is missing or not a directory, and the
				// message then shows that number.
				if (bCopyFiles)
				{
					// copy files up to target directory
					int nCopied = CopyFiles(LocalDir, new File(szAppletTargetDir));
					szMessage+="\n";
					szMessage+=nCopied + BasicApplet.GetInstance().GetText("msg copy suc", " files were copied to target directory.");
				}
				// show info dialog
				JOptionPane.showMessageDialog(this, szMessage, BasicApplet.GetInstance().GetText("msg info title", "Information"), JOptionPane.INFORMATION_MESSAGE);
				
				// Success requires only that some file was downloaded, even if copying copied
				// nothing.
				bSuccess = true;
			}
			else
			{
				// create error dialog
				JOptionPane.showMessageDialog(this, BasicApplet.GetInstance().GetText("msg download fail", "Error while downloading files."), BasicApplet.GetInstance().GetText("msg error title", "Error"), JOptionPane.ERROR_MESSAGE);
				// This branch covers the case where nothing was downloaded, which includes an
				// empty listing.
				System.err.println("Not all files were received.");
			}
		}
		catch (IllegalArgumentException Exc)
		{
			System.err.println("AppletUpdate.ReceiveFiles(): local station path HTML parameter is missing.");
			System.err.println(Exc);
			// The frame is null if the failure happened before it was created, as with a missing
			// local path.
			if (ProgFrame != null) ProgFrame.setVisible(false);
		}
		catch (Exception Exc)
		{
			System.err.println("AppletUpdate.ReceiveFiles(): update process failed.");
			System.err.println(Exc);
			if (ProgFrame != null) ProgFrame.setVisible(false);
		}
		
		return bSuccess;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * Contact server applet directory and retrieve all the files which must
	 * be down loaded.
	 * @param RemoteDir Remote file directory information.
	 * @return Array of files which must be down loaded from server.
	 */
	private RPMFile[] GetFileList(RPMFile RemoteDir)
	{
		// Stays null if the request fails or throws, which ReceiveFiles treats as a failed
		// download.
		RPMFile aFileList[] = null;

		try
		{
			// create request with default path "/files/chef"
			String szReqType = "/files/chef";
			RPMGetDirectoryListing Handler = new RPMGetDirectoryListing(szReqType);
			// construct URL from host name and port
			String szHostPort = szHost;
			// A port of -1 adds no suffix. With port 8080 the host string becomes host + ":8080".
			if (nPort != -1) szHostPort = szHostPort + ":" + nPort;

			// send request
			boolean bSuccess = Handler.getDirectoryListing(szHostPort, RemoteDir);

			if (bSuccess)
			{
				// read received data and save it in array aFileList[]
				aFileList = Handler.getDirectoryListingData();
				// A successful request with no data becomes an empty array, so callers can tell
				// "nothing there" from "request failed".
				if (aFileList == null) aFileList = new RPMFile[0]; // empty file list
			}
			else throw new IOException("rpm command failed");
		}
		catch (Exception Exc)
		{
			System.err.println("LocationSort.GetFileList(): "+Exc.getMessage());
		}

		return aFileList;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * Copy all files from source to target directory. The source directory as well as the target
	 * directory must be defined, else no copy is performed. If target
	 * doesn't exist it is created. Already existing files in target directory
	 * will be overwritten.
	 * @param SourceDir Source file directory.
	 * @param TargetDir Target directory. If it doesn't exist it will be built.
	 * @return Number of copied files. Negativ = source directory is missing.
	 */
	private int CopyFiles(File SourceDir, File TargetDir)
	{
		// Counts successfully copied files; -1 signals a bad source.
		int nNumFiles = 0;
		
		// check source directory
		if (!SourceDir.exists())
		{
			System.err.println("AppletUpdate.CopyFiles(): source directory doesn't exist.");
			nNumFiles = -1;
		}
		// A missing source also fails isDirectory, so both messages print and the result is -1
		// either way. The target is still created.
		if (!SourceDir.isDirectory())
		{
			System.err.println("AppletUpdate.CopyFiles(): source is not a directory.");
			nNumFiles = -1;
		}
		// check target direcory, if not existing create it
		if (!TargetDir.exists()) TargetDir.mkdirs();

		if (nNumFiles != -1)
		{
			// file copy buffer
			byte abyCopyBuffer[] = new byte[1024];
			// get files in source directory
			File aSourceFiles[] = SourceDir.listFiles();
			// copy one file after the other
			for (int nFile = 0; nFile < aSourceFiles.length; nFile++)
			{
				FileInputStream InStream = null;
				FileOutputStream OutStream = null;

				try
				{
					// build file name and check if new target file already exists
					String szPath = aSourceFiles[nFile].getCanonicalPath();
					// The substring starts at the last separator and keeps it. For example
					// ".../applets/x.jar" becomes "/x.jar", which is appended to the canonical
					// target path.
					String szFile = szPath.substring(szPath.lastIndexOf(File.separator));
					File NewFile = new File(TargetDir.getCanonicalPath()+szFile);
					// An existing target file is deleted before it is rewritten.
					if (NewFile.exists()) NewFile.delete();
					
					// open source file and target file
					InStream = new FileInputStream(aSourceFiles[nFile]);
					OutStream = new FileOutputStream(NewFile);	
					
					int nRead = 0;
					// Copies in 1024-byte chunks until read returns -1. Only the bytes actually
					// read are written.
					do
					{
						// read all bytes from source file
						nRead = InStream.read(abyCopyBuffer);
						// any byte was read, write them to target file
						if (nRead != -1) OutStream.write(abyCopyBuffer, 0, nRead);
					}
					while (nRead != -1);
					
					// everthing was all right
					nNumFiles++;
				}
				catch (FileNotFoundException Exc)
				{
					// continue skips the counter, so a failed file is not counted. finally still
					// closes the streams.
					System.err.println("AppletUpdate.CopyFiles(): source file not found.");
					System.err.println(Exc);
					// don't evaluate this file any more
					continue;
				}
				catch (IOException Exc)
				{
					// Any other I/O error during copying is handled the same way: logged, and the
					// file is not counted.
					System.err.println("AppletUpdate.CopyFiles(): source file not found.");
					System.err.println(Exc);
					// don't evaluate this file any more
					continue;
				}
				finally
				{
					// close files
					try{InStream.close();} catch (Exception Exc){}
					// A stream still null because opening failed throws NullPointerException on
					// close, and that is swallowed here.
					try{OutStream.close();} catch (Exception Exc){}
				}
			}
		}
		
		return nNumFiles;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * Create undecorated progress frame with a title label and a progress bar.
	 * The frame is centered on the applet.
	 * @param ProgBar Progress bar.
	 * @param szTitle Text on title bar (component title).
	 * @return Frame with progress bar.
	 */
	private JFrame GetProgressFrame(JProgressBar ProgBar, String szTitle)
	{
	
		// create master panel, grid bag panel
		GridBagLayout MasterLayout = new GridBagLayout();
		// The etched border outlines the frame, which is undecorated and so has no frame border of
		// its own.
		JPanel MainPanel = new JPanel(MasterLayout);
		MainPanel.setBorder(new EtchedBorder());
		// create default constraint for grid bag layout
		GridBagConstraints GbConstraints = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0);
		// add title
		JLabel TitleLabel = new JLabel(szTitle);
		// GridBagLayout stores a copy of the constraints, so changing GbConstraints afterwards
		// does not affect the label.
		MasterLayout.setConstraints(TitleLabel, GbConstraints);
		MainPanel.add(TitleLabel);
	
		// define progress bar properties and add it to main panel
		ProgBar.setForeground(Color.blue);
		ProgBar.setBackground(Color.white);
		ProgBar.setStringPainted(true);
		// Row 2 puts the bar below the label. A top inset of 0 removes the gap between them.
		GbConstraints.gridy = 2;
		GbConstraints.insets.top = 0;
		// progress bar should only be one row height, it could grow endless
		MasterLayout.setConstraints(ProgBar, GbConstraints);
		MainPanel.add(ProgBar);
		
		// now put frame somewhere together
		JFrame ProgressFrame = new JFrame(szTitle);
		// no frame title necessary
		ProgressFrame.setUndecorated(true);
		ProgressFrame.getContentPane().add(MainPanel);
		// pack must run before the panel size is read for centering; before it the size is zero.
		ProgressFrame.pack();

		// get applet position on screen
		Point AppletLoc = getLocationOnScreen();
		// The offset centres the panel on the applet. For example, a 150-pixel-wide applet and a
		// 110-pixel panel give an x offset of (150 - 110) / 2 = 20.
		int nOffsX = (getWidth()-MainPanel.getWidth())/2;
		int nOffsY = (getHeight()-MainPanel.getHeight())/2;
		// translate position to center of applet
		AppletLoc.translate(nOffsX, nOffsY);
		ProgressFrame.setLocation(AppletLoc);
		
		return ProgressFrame;
	}
}
