package pritenix.online.applets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.security.AccessControlException;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import pritenix.tools.html.HtmlParameter;
import pritenix.tools.security.SigmaAuthenticator;

/** 
 * Test module for Online-Plugin.
 */
public class SystemCheckApplet extends JApplet implements ActionListener {
	/** Program version. */
	public static final String VERSION = "V1.2.1";

	/**
	 * Test entry point running the applet inside a frame.
	 */
	public static void main(String[] aszArgs) {
		bTestFlag = true;
		szTestIP = "192.168.1.230";
		try {
			final JFrame TestFrame = new JFrame();
			TestFrame.setBounds(100,100,600,500);
			TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			// Create applet, get html params, and set bg color.
			final SystemCheckApplet Test = new SystemCheckApplet();
			TestFrame.getContentPane().add(Test);
			Test.init();
			TestFrame.setVisible(true);
			Test.start();
		}
		catch (Exception Exc) {
			System.err.println(Exc.toString() 
					+ Exc.getMessage());
		}
	}

	/**
	 * Initialize components. 
	 */
	@Override
	public void init() {
		// Create content pane.
		this.getContentPane().setLayout(new BorderLayout(10,10));
		
		// + LogWindow
		LogWindow = new JTextArea();
		LogWindow.setFont(new Font("Monospaced", Font.PLAIN, 14));
		LogWindow.setMargin(new Insets(10,10,10,10));
		final JScrollPane LogScroller = new JScrollPane(LogWindow);
		LogScroller.setBorder(new LineBorder(Color.black, 1));
		getContentPane().add(LogScroller);
		
		// + Control panel.
		final JPanel ButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
		ButtonPanel.setOpaque(false);
		// Start button.
		StartButton = new JButton("Start Check");
		StartButton.setActionCommand("START");
		StartButton.addActionListener(this) ;
		ButtonPanel.add(StartButton);
		// Reenter password button.
		ReEnterButton = new JButton("Re-Enter Applet Password");
		ReEnterButton.setActionCommand("RE-ENTER");
		ReEnterButton.addActionListener(this);
		ButtonPanel.add(ReEnterButton);
		getContentPane().add(ButtonPanel,BorderLayout.NORTH);
		
		// + Password panel.
		PasswordPanel = new JPanel(new GridLayout(2,2,10,10));
		//+ Username.
		PasswordPanel.add(new JLabel("Username:"));
		FieldUserName = new JTextField();
		PasswordPanel.add(FieldUserName);
		// Password.
		PasswordPanel.add(new JLabel("Password:"));
		FieldPassword = new JPasswordField();
		PasswordPanel.add(FieldPassword);

		// Set parameter from html file.
		GetHTMLParams();
	}

	/**
	 * Work on current device (new Thread).
	 */
	@Override
	public void start() {
		final Thread SysCheckThread = new Thread("System Check") {
			@Override
			public void run(){
				StartButton.setEnabled(false);
				ReEnterButton.setEnabled(false);
				try {
					// Run all checks.
					ProcessSystemCheck();
				}
				catch (Exception Exc) {
					Exc.printStackTrace();
				}
				StartButton.setEnabled(true);
				ReEnterButton.setEnabled(true);
			}
		};
		SysCheckThread.start();
	}
	
	/**
	 * Listener method for button clicking.
	 * 
	 * @param Evt ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent Evt) {
		if (Evt.getActionCommand().equals("START")) {
			LogWindow.setText("");
			start();
		}
		else if (Evt.getActionCommand().equals("RE-ENTER")) {
			LogWindow.setText("");
			final Thread SysCheckThread = new Thread("System Check") {
				@Override
				public void run(){
					StartButton.setEnabled(false);
					ReEnterButton.setEnabled(false);
					try {
						// Let user enter password.
						ProcessPwdChange();
					}
					catch (Exception Exc) {
						Exc.printStackTrace();
					}
					StartButton.setEnabled(true);
					ReEnterButton.setEnabled(true);
				}
			};
			SysCheckThread.start();
		}
	}

	/**
	 * Read the parameters from the HTML page.
	 */
	private void GetHTMLParams() {
		if (bTestFlag) {
			szLocalPath = "C:\\intermac\\inbet";
			szFTPUser = "inbet";
			szFTPPass = "<FTP_PASSWORD>";
			getContentPane().setBackground(Color.white);
		}
		else {
			final HtmlParameter HTMLParams = new HtmlParameter(this);
			// Background color.
			final Color BgColor = HTMLParams.getColor("APPLET_BACKGR_CLR", Color.white);
			getContentPane().setBackground(BgColor);
			// Path.
			szLocalPath = HTMLParams.getString("LOCAL_PATH", null);
			if (szLocalPath != null && (szLocalPath.endsWith("/") || szLocalPath.endsWith("\\"))) {
				szLocalPath = szLocalPath.substring(0,szLocalPath.length() - 1);
			}
			// FTP parameter.
			final String szUserPass = HTMLParams.getString("FTP_USER_PWD", null);
			if (szUserPass != null) {
				final StringTokenizer UserPassGetter = new StringTokenizer(szUserPass," ");
				szFTPUser = UserPassGetter.nextToken();
				szFTPPass = UserPassGetter.nextToken();
			}
		}
	}

	/**
	 * Go through all necessary checks.
	 */
	private void ProcessSystemCheck() {
		try {
			// Statistical numbers.
			int nSuccess =0, nWarning = 0, nFailed = 0;

			// Disable buttons.
			StartButton.setEnabled(false);
			ReEnterButton.setEnabled(false);
			// Set waiting cursor.
			final Cursor WaitCursor = new Cursor(Cursor.WAIT_CURSOR);
			StartButton.setCursor(WaitCursor);
			ReEnterButton.setCursor(WaitCursor);
			getContentPane().setCursor(WaitCursor);
			LogWindow.setCursor(WaitCursor);

			// Write out header.
			LogWindow.append("Acme Online System Check " + VERSION + CRLF);
			
			// Java Version.
			LogMessage("Java Version",true);
			final boolean bVersionOk = JavaVersionCheck();
			String szStatus = null;
			if (bVersionOk) {
				szStatus = "ok";
				nSuccess++;
			}
			else {
				szStatus = "failed";
				nFailed++;
			}
			LogMessage(TEXT_STATUS + szStatus,false);
			
			// Create authenticator.
			final SigmaAuthenticator Authentication = new SigmaAuthenticator("","");
			// Set authenticator for connecting to the device.
			try {
				Authenticator.setDefault(Authentication);
			}
			catch (SecurityException Exc) {
				LogMessage("Aborted.",true);
				DisplayPulginHelp();
				throw new InterruptedException();
			};

			/*
			 * Password / User level.
			 */
			LogMessage("Online Password",true);
			// Let user set from where to read password (default: dialog).
			boolean bPasswordSet = false;
			bNewPassword = false;
			int nUserLevel = 0;
			try {
				bPasswordSet = SetOnlinePassword(Authentication);
				nUserLevel = 0;
				// Password correct (dialog).
				if (bPasswordSet) {
					/*
					 * Detect user level.
					 * Remember entry for saving in the config file.
					 * (Entry only changed and saved, if password manager
					 * was correctly entered.)
					 */
					nUserLevel = DetectUserLevel(Authentication);
					if (bNewPassword && nUserLevel != 0) {
						/*
						 * Save new entry and remove old one.
						 */
						ReplaceHostEntry(Authentication);
					}
				}
			}
			catch (AccessControlException Exc) {
				LogMessage("No access to system properties.",false);
			}
			// Display result.
			final boolean bOk = (bPasswordSet && nUserLevel != 0);
			szStatus = (bOk ? "ok" : "failed");
			LogMessage(TEXT_STATUS + szStatus,false);
			nSuccess += (bOk ? 1 : 0);
			nFailed += (bOk ? 0 : 1);

			// Read firmware and hardware version.
			LogMessage("Hardware / Firmware",true);
			// Requires user level 2.
			if (nUserLevel >= 2) {
				final boolean bHWCheckOk = HardFirmwareCheck();
				if (bHWCheckOk) {
					szStatus = "ok";
					nSuccess++;
				}
				else {
					szStatus = "warning";
					nWarning++;
				}
				LogMessage(TEXT_STATUS + szStatus,false);
			}
			else {
				LogMessage("Test requires user level 2.",false);
				LogMessage(TEXT_STATUS + "warning",false);
				nWarning++;
			}
			
			/*
			 * Security runtime parameters.
			 */
			LogMessage("Security Settings",true);
			// Javaplugin parameter & java.security.policy.
			boolean bSecureOk = false;
			try {
				bSecureOk = RuntimeParameterCheck();
			}
			catch (AccessControlException Exc) {
				LogMessage("No access to system properties.",false);
			}
			// Display result.
			szStatus = (bSecureOk ? "ok" : "failed");
			LogMessage(TEXT_STATUS + szStatus,false);
			nSuccess += (bSecureOk ? 1 : 0);
			nFailed += (bSecureOk ? 0 : 1);

			// Check write access to local directory.
			LogMessage("Directories",true);
			boolean bDirsOk = false;
			try {
				bDirsOk = DirectoryCheck();
			}
			catch (AccessControlException Exc) {
				LogMessage("No access to system properties.",false);
			}
			// Display result.
			szStatus = (bDirsOk ? "ok" : "failed");
			LogMessage(TEXT_STATUS + szStatus,false);
			nSuccess += (bDirsOk ? 1 : 0);
			nFailed += (bDirsOk ? 0 : 1);

			// Check connection to Online Basic socket server port 6666.
			LogMessage("Socket Server",true);
			final boolean bSocketOk = SocketServerCheck();
			// Display result.
			szStatus = (bSocketOk ? "ok" : "failed");
			LogMessage(TEXT_STATUS + szStatus,false);
			nSuccess += (bSocketOk ? 1 : 0);
			nFailed += (bSocketOk ? 0 : 1);

			// Check shutdown socket server port 23.
			LogMessage("Data Server (AutoImport [optional])",true);
			final boolean bAutoImportOk = AutoImportCheck();
			// Display result.
			szStatus = (bAutoImportOk ? "ok" : "warning");
			LogMessage(TEXT_STATUS + szStatus,false);
			nSuccess += (bAutoImportOk ? 1 : 0);
			nWarning += (bAutoImportOk ? 0 : 1);
			
			// Write summary.
			int nTotal = nSuccess + nWarning + nFailed;
			LogMessage("Summary",true);
			LogMessage("performed: " + nTotal,false);
			LogMessage("succeeded: " + nSuccess,false);
			LogMessage("warnings:  " + nWarning,false);
			LogMessage("errors:    " + nFailed,false);
		}
		catch (InterruptedException Exc) {}
		catch (Exception Exc) {
			Exc.printStackTrace();
		}
		finally {
			// Enable buttons again.
			StartButton.setEnabled(true);
			ReEnterButton.setEnabled(true);
			// Set default cursor.
			final Cursor NormalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
			StartButton.setCursor(NormalCursor);
			ReEnterButton.setCursor(NormalCursor);
			getContentPane().setCursor(NormalCursor);
			LogWindow.setCursor(NormalCursor);
		}
	}

	/**
	 * Override password by manual login.
	 */
	private void ProcessPwdChange() {
		try {
			// Disable buttons.
			StartButton.setEnabled(false);
			ReEnterButton.setEnabled(false);
			// Create authenticator.
			final SigmaAuthenticator Authentication = new SigmaAuthenticator("","");
			// Set authenticator for connecting to the device.
			try {
				Authenticator.setDefault(Authentication);
			}
			catch (SecurityException Exc) {
				DisplayPulginHelp();
				throw new InterruptedException();
			}
			// Let user enter new entry.
			if (DialogAuthentication(Authentication)) {
				// Override the entry in config file.
				final boolean bOk = ReplaceHostEntry(Authentication);
				if (bOk) {
					JOptionPane.showOptionDialog(
							ReEnterButton,
							"Password was changed. \nRestart browser to take effect.", 
							"Note", 
							JOptionPane.DEFAULT_OPTION, 
							JOptionPane.WARNING_MESSAGE, 
							null,
							null, 
							null);
				}
			}
		}
		catch (InterruptedException Exc) {}
		catch (Exception Exc) {
			Exc.printStackTrace();
		}
		finally {
			// Enable buttons again.
			StartButton.setEnabled(true);
			ReEnterButton.setEnabled(true);
		}
	}

	/**
	 * Set username and password of the authenticator.
	 * 
	 * @param Authentication Needed to store password.
	 * @return true: manual or automatic login ok, false: aborted
	 */
	private boolean SetOnlinePassword(SigmaAuthenticator Authentication) {
		boolean bSuccess = false;
		// Get existing ptuser.bin.
		final String szFilename = (System.getProperty("user.home",".") + 
				File.separator + "ptuser.bin");
		final File UserFile = new File(szFilename);
		if (!UserFile.exists()) {
			// Password file does not exist -> manual login.
			LogMessage("Password file does not exist -> manual login.",false);
			bSuccess = DialogAuthentication(Authentication);
		}
		else {
			LogMessage("Password file found.",false);
			bSuccess = FileAuthentication(Authentication,GetHostName(),UserFile);
		}
		return bSuccess;
	}

	/**
	 * Let user enter their special password.
	 * 
	 * @param Authentication Needed to store password.
	 * @return true: login ok, false: aborted
	 */
	private boolean DialogAuthentication(SigmaAuthenticator Authentication) {
		boolean bAborted = false;
		// Let user enter password and username.
		final int nResult = JOptionPane.showOptionDialog(
				ReEnterButton,
				PasswordPanel, 
				"Edit Username/Password",
				JOptionPane.OK_CANCEL_OPTION, 
				JOptionPane.QUESTION_MESSAGE, 
				null,
				null, 
				null);
		if (nResult == JOptionPane.OK_OPTION) {
			Authentication.setAuthentication(FieldUserName.getText(),
					new String(FieldPassword.getPassword()));
			bNewPassword = true;
		}
		else {
			LogMessage("Manual login aborted.",false);
			bAborted = true;
		}
		return !bAborted;
	}

	/**
	 * Let user automatically fill in password from received entry.
	 * 
	 * @param Authentication Needed to store password.
	 * @param szActualHost Host of device.
	 * @param UserFile User file inside home path.
	 * @return true: login ok, false: aborted
	 */
	private boolean FileAuthentication(SigmaAuthenticator Authentication, 
			final String szActualHost,
			final File UserFile) {
		FileInputStream InFile = null;
		boolean bSuccess = false;
		try {
			// Open file for reading.
			InFile = new FileInputStream(UserFile);
			// String login data.
			final byte[] abyData = new byte[InFile.available()];
			InFile.read(abyData);
			
			final String szPasswords = new String(EncodeMessage(abyData));
			final StringTokenizer PasswordFinder = new StringTokenizer(szPasswords,"\n");
			while (PasswordFinder.countTokens() >= 3) {
				final String szHost = PasswordFinder.nextToken();
				final String szUser = PasswordFinder.nextToken();
				final String szPass = PasswordFinder.nextToken();
				if (szHost.equals(szActualHost)) {
					Authentication.setAuthentication(szUser,szPass);
					LogMessage("Automatic login done.",false);
					bSuccess = true;
					break;
				}
			}
			// No Online Password found -> manual login.
			if (!bSuccess) {
				LogMessage("No entry for this host found -> manual login.", false);
				bSuccess = DialogAuthentication(Authentication);
			}
		}
		catch (Exception Exc) {
			// Log reading exception.
			System.err.println(Exc);
			// Default access (no error message).
		}
		finally {
			try {
				InFile.close();
			}
			catch (Exception Exc) {}
		}
		return bSuccess;
	}

	/**
	 * Substitute the entry of actual host with new manual one.
	 * 
	 * @param Authentication Login data to be saved.
	 * @return true: login replacement ok, false: failed
	 */
	private boolean ReplaceHostEntry(SigmaAuthenticator Authentication) {
		// Remember success.
		boolean bSuccess = false;
		// Get existing ptuser.bin.
		FileInputStream InFile = null;
		FileOutputStream OutFile = null;
		final String szFilename = (System.getProperty("user.home",".") + 
				File.separator + "ptuser.bin");
		final File UserFile = new File(szFilename);
		try {
			// Create if not existing.
			if (!UserFile.exists()) {
				UserFile.createNewFile();
			}
			// Rename the old file to allow writing of the new one.
			File TempFile = new File(UserFile.getParent(),"usertemp.bin");
			if (TempFile.exists()) {
				TempFile.delete();
			}
			UserFile.renameTo(TempFile);
			// Open file for reading.
			InFile = new FileInputStream(TempFile);
			// String login data.
			final byte[] abyData = new byte[InFile.available()];
			InFile.read(abyData);
			
			// Create new one.
			UserFile.createNewFile();
			OutFile = new FileOutputStream(UserFile);
			
			final String szPasswords = new String(EncodeMessage(abyData));
			final StringTokenizer PasswordFinder = new StringTokenizer(szPasswords,"\n");
			while (PasswordFinder.countTokens() >= 3) {
				final String szHost = PasswordFinder.nextToken();
				final String szUser = PasswordFinder.nextToken();
				final String szPass = PasswordFinder.nextToken();
				if (!szHost.equals(GetHostName())) {
					final String szOutput = szHost + "\n" + szUser + "\n" + szPass + "\n";
					final byte[] abyOutput = EncodeMessage(szOutput.getBytes());
					OutFile.write(abyOutput);
				}
			}
			
			// Write actual entry (manual login).
			final String szHost = GetHostName();
			final String szUser = FieldUserName.getText();
			final String szPass = new String(FieldPassword.getPassword());
			final String szOutput = szHost + "\n" + szUser + "\n" + szPass + "\n";
			final byte[] abyOutput = EncodeMessage(szOutput.getBytes());
			OutFile.write(abyOutput);
			LogMessage("New Online Password saved.",false);
			bSuccess = true;
		}
		catch (Exception Exc) {
			System.err.println(Exc);
			LogMessage("Online Password could not be saved.",false);
			LogMessage("Error message: " + Exc.getMessage(), false);
		}
		finally {
			try {
				InFile.close();
			}
			catch (Exception Exc) {}
			try {
				OutFile.close();
			}
			catch (Exception Exc) {}
		}
		return bSuccess;
	}
	
	/**
	 * Check if a certain file can be accessed.
	 * 
	 * @param szPath URL text.
	 * @return true: file exists, false: file does not exist /no connection
	 */
	private boolean AccessHTMLFile(final String szPath) {
		boolean bSuccess = false;
		try {
			// Read file from device via HTTP.
			String szHostPort = GetHostName();
			// Append the port, if one other than the default is given.
			if (!bTestFlag) {
				final int nPort = getDocumentBase().getPort();
				if (nPort != -1 && nPort != 80) {
					szHostPort += (":" + nPort);
				}
			}
			// Access HTTP status directory.
			final URL FileURL = new URL("http://" + szHostPort + szPath);
			final HttpURLConnection FileConnect = (HttpURLConnection)FileURL.openConnection();
			final int nCode = FileConnect.getResponseCode();
			// Accept only if file was found. Other codes mean failure.
			bSuccess = (nCode == HttpURLConnection.HTTP_OK);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return bSuccess;
	}

	/**
	 * Read firmware and hardware version.
	 * 
	 * @return true: hardware check ok.
	 */
	private boolean HardFirmwareCheck() {
		boolean bSuccess = false;
		try {
			// Read file from device via HTTP.
			String szHostPort = GetHostName();
			// Append the port, if one other than the default is given.
			if (!bTestFlag) {
				final int nPort = getDocumentBase().getPort();
				if (nPort != -1 && nPort != 80) {
					szHostPort += (":" + nPort);
				}
			}
			// Access HTTP status directory.
			final URL FileURL = new URL("http://" + szHostPort + "/status");
			final HttpURLConnection FileConnect = (HttpURLConnection)FileURL.openConnection();
			final int nCode = FileConnect.getResponseCode();
			// Accept only if file was found. Other codes mean failure.
			if (nCode != HttpURLConnection.HTTP_OK) {
				throw new InterruptedException();
			}
			
			// Read firmware and hardware information.
			final InputStream InStream = FileConnect.getInputStream();
			LogMessage("Reading status page.",false);
			final byte[] abyBuffer = new byte[8192];
			StringBuffer StatusPage = new StringBuffer();
			int nBytesRead = 0;
			FileConnect.setReadTimeout(5000);
			// Retry up to three times on read errors. Stop once the end marker is read.
			int nRetrys = 3;
			while (nRetrys > 0) {
				try {
					// Read as much as is available.
					final int nRead = InStream.read(abyBuffer);
					// Break reading, if nothing is read.
					if (nRead == -1) throw new IOException("nothing read");
					StatusPage.append(new String(abyBuffer, 0, nRead));
					if (StatusPage.toString().indexOf("BSP revision:")!= -1) {
						break;
					}
					else {
						nRetrys = 3;
					}
				}
				catch (IOException Exc) {
					nRetrys--;
				}
			}
			
			// Get index of requested data.
			final String szStatusPage = StatusPage.toString();
			int nIndexKernel = szStatusPage.indexOf("Kernel Revision:");
			if (nIndexKernel == -1) {
				nIndexKernel = szStatusPage.indexOf("Application revision:");
			}
			final int nIndexHardware = szStatusPage.indexOf("Hardware:");
			final int nIndexSerNo = szStatusPage.indexOf("Serial Number:");
			final int nIndexEnd = szStatusPage.indexOf("BSP revision:");
			if (nIndexKernel != -1
					&& nIndexHardware != -1
					&& nIndexSerNo != -1) {
				LogMessage("Status page read successfully.",false);

				// Get and display firmware revision.
				final String szEntryFirmware = StatusPage.substring(nIndexKernel, nIndexHardware);
				final String szKernel = GetToken(szEntryFirmware, 3);

				// Get and display hardware revision.
				final String szEntryHardware = StatusPage.substring(nIndexHardware, nIndexSerNo);
				final String szHardware = GetToken(szEntryHardware, 2);

				// Get and display serial number.
				final String szEntrySerialNo = StatusPage.substring(nIndexSerNo, nIndexEnd);
				final String szSerial = GetToken(szEntrySerialNo, 3);

				LogMessage("Firmware version: " + szKernel,false);
				LogMessage("Hardware version: " + szHardware,false);
				LogMessage("Serial Number:    " + szSerial,false);
				bSuccess = true;
			}
			else {
				LogMessage("Status page couldn't be read completely.",false);
				throw new InterruptedException();
			}
		}
		catch (NoSuchMethodError Err) {
			LogMessage("Java < 1.4: check couldn't be executed.", false);
		}
		catch (InterruptedException Exc) {}
		catch (Exception Exc) {
			LogMessage("Unknown error: " + Exc.getMessage(), false);
			Exc.printStackTrace();
		}
		return bSuccess;
	}

	/**
	 * Get a certain word out of a text.
	 * 
	 * @param szText Original text.
	 * @param nIndex Index of the token (starting with 1).
	 * @return Accessed text string.
	 */
	private String GetToken(final String szText, final int nIndex) {
		String szEntry = "not found.";
		System.out.println(szText);
		// Split the text at whitespace.
		final StringTokenizer EntryGetter = 
			new StringTokenizer(szText, " \t\r\n");
		if (EntryGetter.countTokens() >= nIndex) {
			for (int nCount=0; nCount<(nIndex-1); nCount++) {
				EntryGetter.nextToken();
			}
			szEntry = EntryGetter.nextToken();
		}
		return szEntry;
	}
	
	/**
	 * Check, if the Java version fits or exceeds a certain value.
	 * 
	 * @return true: version ok.
	 */
	private boolean JavaVersionCheck() {
		boolean bValid = false;
		final String szVersion = System.getProperty("java.version");
		LogMessage("Detected java version: " + szVersion, false);
		if (szVersion.compareTo("1.5.0_12") >= 0) {
			bValid = true;
		}
		else {
			LogMessage("Java version 1.5.0_12 is required.", false);
		}
		return bValid;
	}

	/**
	 * Check the login name / password and detect the corresponding user level.
	 * If the user level cannot be detected, the user is asked for new login data.
	 * 
	 * @param Authentication Needed to store password for connecting to the device.
	 * @return User level of the actual login. (0 - 3)
	 */
	private int DetectUserLevel(SigmaAuthenticator Authentication) {
		// User level 0.
		int nUserLevel = 0;

		// Check user level, if password is valid.
		do {
			// Check user level 3 access.
			if (AccessHTMLFile("/static/level3/timedate.htm")) {
				// Password OK, maximum user level.
				LogMessage("Detected user level 3.",false);
				nUserLevel = 3;
				break;
			}
			// Check user level 2 access.
			if (AccessHTMLFile("/static/level2/lo_endsp.htm")) {
				// Password OK.
				LogMessage("Detected user level 2.",false);
				nUserLevel = 2;
				break;
			}
			// Check user level 1 access.
			if (AccessHTMLFile("/static/level1/systemme.htm")) {
				// Password OK.
				LogMessage("Detected user level 1.",false);
				nUserLevel = 1;
				break;
			}
			// Otherwise user level 0 and let user enter password.
			bNewPassword = false;
			if (!DialogAuthentication(Authentication)) {
				LogMessage("No user level detected.", false);
				break;
			}
		} while (nUserLevel == 0);

		return nUserLevel;
	}

	/**
	 * Check the runtime parameters.
	 * 
	 * @return true: runtim paramaters ok.
	 */
	private boolean RuntimeParameterCheck() throws AccessControlException {
		boolean bValid = false;
		final String szAuthenticate = System.getProperty("javaplugin.proxy.authentication",null);
		final String szPolicyFile = System.getProperty("java.security.policy",null);
		if (szAuthenticate == null) {
			LogMessage("Plugin runtime parameter missing:",false);
			LogMessage("\"-Djavaplugin.proxy.authentication=false\"",false);
		}
		if (szPolicyFile == null) {
			LogMessage("Plugin runtime parameter missing:",false);
			LogMessage("\"-Djava.security.policy=C:\\imac_ip\\policy\\ptcm.policy\"",false);
		}
		if (szAuthenticate != null && szPolicyFile != null) {
			if (szAuthenticate.equalsIgnoreCase("true")) {
				LogMessage("Plugin parameter: \"javaplugin.proxy.authentication=true\"",false);
				LogMessage("Set this plugin parameter \"false\"", false);
			}
			else {
				LogMessage("Plugin parameter existing.",false);
				// Create policy file, if missing.
				try {
					final File PolicyFile = new File(szPolicyFile);
					if (!PolicyFile.exists()) {
						LogMessage("Policy file missing.",false);
						final RandomAccessFile GenericFile = 
							new RandomAccessFile(PolicyFile,"rw");
						GenericFile.write("/* AUTOMATICALLY GENERATED */".getBytes());
						GenericFile.write("/* DO NOT EDIT */\r\n".getBytes());
						// All permissions go to the code of this device's pages only.
						GenericFile.write(("grant codeBase \"http://" + GetHostName() + "/-\" {").getBytes());
						GenericFile.write("permission java.security.AllPermission;".getBytes());
						GenericFile.write("};".getBytes());
						GenericFile.close();
						LogMessage("New policy file created.",false);
						bValid = true;
					}
					else {
						LogMessage("Policy file existing.",false);
						bValid = true;
					}
				}
				catch (IOException Exc) {
					LogMessage("Creating policy file failed.",false);
				}
			}
		}
		else {
			LogMessage("Runtime parameters not set.",false);
		}
		return bValid;
	}

	/**
	 * Checks, if the local directories exist / can be created.
	 * 
	 * @return true: directory checked ok.
	 */
	private boolean DirectoryCheck() throws AccessControlException {
		boolean bOk = true;
		// Local home path "Install Directory".
		LogMessage("Defined user-home directory: " + szLocalPath, false);
		final File HomeDir = new File(szLocalPath);
		if (!HomeDir.exists()) {
			HomeDir.mkdirs();
			LogMessage("Creating local home directory.", false);
		}
		else {
			LogMessage("Local home directory is existing.", false);
		}
		// Directory home/finstor.
		final File FinstorDir = new File(szLocalPath + File.separator + "finstor");
		if (!FinstorDir.exists()) {
			if (!FinstorDir.exists()) {
				FinstorDir.mkdirs();
			}
			LogMessage("Creating finstor directory.", false);
		}
		else {
			LogMessage("Finstor directory is existing.", false);
		}
		return bOk;
	}

	/**
	 * Check connection to Online Basic socket server.
	 * 
	 * @return true: socket connection ok.
	 */
	private boolean SocketServerCheck() {
		boolean bOk = true;
		try {
			final Socket SocketSrv = new Socket(GetHostName(),6666);
			if (!SocketSrv.isConnected()) {
				LogMessage("Connection to socket server failed.", false);
				bOk = false;
			}
			else {
				LogMessage("Socket connection ok.", false);
			}
		}
		catch (NoSuchMethodError Err) {
			LogMessage("Java < 1.4: Socket connection ok.", false);
		}
		catch (Exception e) {
			LogMessage("Connection to socket server failed.", false);
			bOk = false;
		}
		return bOk;
	}

	/**
	 * Checks, if the shutdown socket server (AutoImport) is existing.
	 * 
	 * @return true: socket connection ok.
	 */
	private boolean AutoImportCheck() {
		boolean bOk = true;
		try {
			// Looking for data server on local machine.
			final InetAddress LocalHost = InetAddress.getLocalHost();
			final String szLocalHost = LocalHost.getHostAddress();
			LogMessage("Looking for running data server (AutoImport) on " + szLocalHost, false);
			final Socket SocketSrv = new Socket(szLocalHost, 23);
			if (!SocketSrv.isConnected()) {
				LogMessage("Data server (AutoImport) not detected.", false);
				bOk = false;
			}
			else {
				final InputStream InStream = SocketSrv.getInputStream();
				final BufferedReader Reader = 
					new BufferedReader(new InputStreamReader(InStream));
				while (InStream.available() == 0) {
					Thread.sleep(5);
				}
				final byte[] abyBuffer = new byte[256];
				final int nRead = InStream.read(abyBuffer);
				final String szResponse = new String (abyBuffer, 0, nRead);
				if (szResponse.startsWith("Welcome to AutoImport Shutdown Server")) {
					LogMessage("Data server (AutoImport) is running.", false);
				}
				else {
					LogMessage("Data server (AutoImport) is actually not running.", false);
				}
			}
		}
		catch (Exception e) {
			LogMessage("Connection to data server (AutoImport) failed.", false);
			bOk = false;
		}
		return bOk;
	}

	/**
	 * Return device host name for connecting to the device.
	 * 
	 * @return Host name text.
	 */
	private String GetHostName() {
		return (bTestFlag ? szTestIP : getDocumentBase().getHost());
	}

	/**
	 * Encode / decode message.
	 * 
	 * @param abyDataIn Unencoded /encoded byte chain.
	 * @return Encoded / decoded byte chain.
	 */
	private byte[] EncodeMessage(byte[] abyDataIn) {
		final byte[] abyOutData = new byte[abyDataIn.length];
		for (int nIndex=0; nIndex<abyDataIn.length; nIndex++) {
			abyOutData[nIndex] = (byte)(abyDataIn[nIndex] ^ (byte) 0xDA);
		}
		return abyOutData;
	}
	
	/**
	 * Display plugin help, if permission denied.
	 */
	private void DisplayPulginHelp() {
		try {
			final int nOption = JOptionPane.showOptionDialog(StartButton,
					"Check aborted. Would you like to display help window?",
					"Permission Failure", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, null, null);
			if (nOption == JOptionPane.NO_OPTION) {
				throw new InterruptedException();
			}
			// Read HTML page.
			final URL HelpSite = this.getClass().getResource("/plugin_help.htm");
			final BufferedInputStream InStream = new BufferedInputStream(HelpSite.openStream());
			StringBuffer Buf = new StringBuffer();
			int nRead;
			byte[] abyBuffer = new byte[1024];
			while (InStream.available() > 0) {
				nRead = InStream.read(abyBuffer);
				Buf.append(new String(abyBuffer, 0, nRead));
			}
			// Substitute image links.
			URL URLImage1 = null, URLImage2 = null, URLImage3 = null;
			URLImage1 = this.getClass().getResource("/open_control.jpg");
			URLImage2 = this.getClass().getResource("/control_advanced.gif");
			URLImage3 = this.getClass().getResource("/java_icon.jpg");
			int nIndex1 = Buf.indexOf("open_control.jpg");
			Buf.replace(nIndex1, nIndex1 + "open_control.jpg".length(), URLImage1.toString());
			int nIndex2 = Buf.indexOf("control_advanced.gif");
			Buf.replace(nIndex2, nIndex2 + "control_advanced.gif".length(), URLImage2.toString());
			int nIndex3 = Buf.indexOf("java_icon.jpg");
			Buf.replace(nIndex3, nIndex3 + "java_icon.jpg".length(), URLImage3.toString());
			// Create editor pane for HTML.
			final JEditorPane HTMLSite = new JEditorPane("text/html",Buf.toString());
			HTMLSite.setFont(new Font("SansSerif", Font.PLAIN, 12));
			HTMLSite.setBackground(Color.white);
			HTMLSite.setOpaque(true);
			HTMLSite.setEditable(false);
			HTMLSite.setSelectedTextColor(Color.white);
			HTMLSite.setSelectionColor(Color.blue);
			// Scrollable panel.
			final JScrollPane HTMLScroll = new JScrollPane(HTMLSite);
			// Frame for display.
			final JFrame HelpWindow = new JFrame("Help - Permission Problem");
			HelpWindow.getContentPane().add(HTMLScroll);
			HelpWindow.pack();
			// Correct frame size.
			final Dimension FrameSize = HelpWindow.getSize();
			Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
			ScreenSize.height = ScreenSize.height - 50; // taskbar.
			FrameSize.height = Math.min(FrameSize.height,ScreenSize.height);
			FrameSize.width += 20; // for scrollbar.
			HelpWindow.setSize(FrameSize);
			// Display.
			HelpWindow.setVisible(true);
		}
		catch (InterruptedException Exc) {}
		catch (Exception Exc) {
			Exc.printStackTrace();
		}
	}
	
	/**
	 * Display a message inside the window.
	 * 
	 * @param szMessage Message text.
	 * @param bHeader true: write header.
	 */
	private void LogMessage(String szMessage, boolean bHeader) {
		if (bHeader) {
			LogWindow.append(CRLF + "Check: ");
		}
		else {
			LogWindow.append("\t> ");
		}
		LogWindow.append(szMessage + CRLF);
	}
	
	/** Output window for log messages. */
	private JTextArea LogWindow = new JTextArea();

	/** Panel for editing password and username if not set. */
	private JPanel PasswordPanel;
	/** Input for password. */
	private JPasswordField FieldPassword;
	/** Input for Username. */
	private JTextField FieldUserName;
	
	/** Button for starting the System Check. */
	private JButton StartButton;
	/** Button for starting re-entering the applet password. */
	private JButton ReEnterButton;

	/** New password was manually entered. */
	private boolean bNewPassword;

	/** Local home directory. */
	private String szLocalPath;
	/** Username for the FTP server. */
	private String szFTPUser;
	/** Password for the FTP server. */
	private String szFTPPass;

	/** test flag for special test case. */
	private static boolean bTestFlag = false;
	/** IP for test. */
	private static String szTestIP;

	/** Common text. */
	private final static String TEXT_STATUS = "Status: ";
	/** Newline leader. */
	private final static String CRLF = "\r\n";
}
