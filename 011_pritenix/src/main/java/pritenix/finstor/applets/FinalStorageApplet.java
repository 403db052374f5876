/*
 * Applet that downloads a gzip-compressed tar archive of final storage data from the host it was
 * loaded from, unpacks it into a local work directory and hands that directory to
 * FinalStorageConversion, showing progress and status in a Swing panel. init reads the HTML
 * parameters, resolves the local path, builds the panel and then lets the URL query parameters
 * finstor, fsuser and fsmode override the storage number, user and mode. start launches run on its
 * own thread, which calls ReceiveTrend to download through FinstorDownload and unpack through
 * UnzipTrendArchive and ExtractTarArchive. Failures come back as response codes, which run turns
 * into status text through setFinalStorageConversionInfos. main runs the same sequence inside a
 * plain JFrame with bTestFlag set.
 */
package pritenix.finstor.applets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Authenticator;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import pritenix.components.BasicApplet;
import pritenix.finstor.FinalStorageConversion;
import pritenix.finstor.FinalStorageInfo;
import pritenix.finstor.FinalStorageReader;
import pritenix.net.http.FileTransferException;
import pritenix.net.http.FinstorDownload;
import pritenix.online.applets.BasicOnlineApplet;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.security.SigmaAuthenticator;
import pritenix.tools.tar.TarEntry;
import pritenix.tools.tar.TarInputStream;

/**
* Implements an applet for converting of final storage data.
*/

public class FinalStorageApplet extends BasicOnlineApplet implements
													 Runnable,
													 FinalStorageReader {
	/**
	 * When true, init skips super.init and the document base and uses a fixed host and path
	 * instead; main sets it before calling init.
	 */
	boolean bTestFlag = false;

	public FinalStorageApplet() {
	}
	
	/**
	 * Main method for testing the applet outside a browser.
	 */
	public static void main(String[] aszArgs) {
		// Installs a process-wide default Authenticator, which the JDK's networking consults
		// whenever a server asks for credentials.
		SigmaAuthenticator Authentication = new SigmaAuthenticator("user3","<password>");
		Authenticator.setDefault(Authentication);
		FinalStorageApplet MyApplet = new FinalStorageApplet();
		// Must be set before init, because init reads it to choose between the fixed host and path
		// and the document base.
		MyApplet.bTestFlag = true;
		javax.swing.JFrame Test =
			new javax.swing.JFrame("Dynamic Trend Applet");
		Test.getContentPane().add(MyApplet);
		Test.setBounds(400, 200, 430, 320); // x-, y-Pos., width, height
		Test.setBackground(new java.awt.Color(255, 255, 255)); // white
		Test.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		// init runs before the frame is visible; run later waits until isShowing is true, so
		// showing the frame is what lets the download begin.
		MyApplet.init();
		Test.setVisible(true); // Start GUI
		
		//set parameter
		MyApplet.nFinstorNo = 1;
		// These assignments come after init, so they replace anything init took from query
		// parameters; a nonzero nFinstorNo is needed or run skips the download, and mode 1 is the
		// value init maps from "all".
		MyApplet.szFinstorUser = "user3";
		MyApplet.nFinstorMode = 1;
		
		//start thread for converting finalstorage data
		MyApplet.start();
	}	

	/**
	 * Initializes the applet and the GUI.
	 * @see java.applet.Applet
	 */
	public void init() {
		// The document base comes from the browser's applet context, which the standalone frame
		// built by main does not provide.
		if(bTestFlag == true) {
			szHost = "192.168.1.212";
			// -1 is what URL.getPort returns when the document base names no port, so both
			// branches hand FinstorDownload the same kind of value.
			nPort = -1;
		} 
		else {
			super.init();
			szHost = getDocumentBase().getHost();
			nPort = getDocumentBase().getPort();
		}
		// Must run before the path, fonts and panel are set up, because it fills szBinPath,
		// szFontName, nFontSize and the colors they use.
		GetHtmlParameters();
		if(bTestFlag == true) {
			szBinPath = "c:\\example\\data";
		} 
		else {
			// An empty bin_path is derived from the code base; otherwise slashes become the local
			// separator, so "data/bin" turns into "data\bin" on Windows.
			szBinPath = MakeFinstorPath(szBinPath);
		}
		// Starts as an info object with no state; setFinalStorageConversionInfos falls back to it
		// when handed null.
		FSInfo = new FinalStorageInfo();
		
		// init layout
		getContentPane().setBackground(AppletBGColor);
		PlainFont = new Font(szFontName, Font.PLAIN, nFontSize);
		BoldFont = new Font(szFontName, Font.BOLD, nFontSize);
		setFont(PlainFont);
		// Both keys get the font color so the percent text reads the same over the filled and the
		// empty part of the bar; they are set before createPanel builds the bar, whose UI delegate
		// reads these defaults when installed.
		UIManager.put("ProgressBar.selectionForeground", FontColor); //Color of percent String
		UIManager.put("ProgressBar.selectionBackground", FontColor); //Color of percent String
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(createPanel());
		
		//overwrite default parameters with query information
		String szFinNo = getQueryParam("finstor");
		// Integer.parseInt throws NumberFormatException for a non-numeric finstor value, which
		// leaves init with the panel already built but the overrides unfinished.
		if(szFinNo != null) {
			nFinstorNo = Integer.parseInt(szFinNo);
		}
		String szFsUser = getQueryParam("fsuser");
		if(szFsUser != null) {
			szFinstorUser = szFsUser;
		}
		String szMode = getQueryParam("fsmode");
		if(szMode != null) {
			// Case-insensitive: "SINCE" gives 2 and "All" gives 1; any other word throws, and with
			// no fsmode the field keeps its default of 0.
			if(szMode.equalsIgnoreCase("all")) {
				nFinstorMode = 1;
			}
			else if(szMode.equalsIgnoreCase("since")) {
				nFinstorMode = 2;
			}
			else {
				throw new IllegalArgumentException("invalid finstor mode: " + szMode);
			}
		}
	}
	
	/**
	 * Creates and starts the conversion thread.
	 */
	public void start() {
		// ConvertThread is never reset in this class, so each applet instance starts at most one
		// conversion thread, however often start is called.
		if (ConvertThread == null) {
			ConvertThread = new Thread(this);
			ConvertThread.start();
		}
	}

	/**
	 * Null keeps the previous FSInfo, so the labels are simply refreshed from the last known
	 * state.
	 */
	public void setFinalStorageConversionInfos(FinalStorageInfo Info) {
		if(Info != null) FSInfo = Info;
		if(FSInfo.isInitialized() == true) {
			numberValueLabel.setText(String.valueOf(FSInfo.getFinalStorageNumber()));
			fileValueLabel.setText(String.valueOf(FSInfo.getNrOfBinaryFilesToConvert()));
			// A true mode is shown as "all" and false as "since", the same words init accepts from
			// the query.
			String szMode = (FSInfo.getFinalStorageMode() == true) ? "all" : "since";
			modeValueLabel.setText(szMode);
			pathValueLabel.setText(FSInfo.getFSPath());
			binFileValueLabel.setText(String.valueOf(FSInfo.getNrOfCurrentBinaryFile()));
			fileCountValueLabel.setText(String.valueOf(FSInfo.getNrOfCreatedDBYFiles()));			
		}
		else {
			// An uninitialized info still has its three messages shown below, which is how run
			// reports download outcomes with a message-only FinalStorageInfo.
			numberValueLabel.setText("not initialized");
			fileValueLabel.setText("not initialized");
			modeValueLabel.setText("not initialized");
			pathValueLabel.setText("not initialized");
			binFileValueLabel.setText("not initialized");
			fileCountValueLabel.setText("not initialized");
		}
		String szText = FSInfo.getInfoMessage();
		// A single space instead of null or empty text keeps the label's line height, as
		// createPanel does when it creates the label.
		if(szText == null) szText = " ";
		statusValueLabel1.setText(szText);
		szText = FSInfo.getErrorMessage();
		if(szText == null) szText = " ";
		statusValueLabel2.setText(szText);
		// Only the result line switches color; the error line always uses ErrorColor, set in
		// createPanel.
		if(FSInfo.isResultMessageError() == true) {
			statusValueLabel3.setForeground(ErrorColor);
		}
		else {
			statusValueLabel3.setForeground(FontColor);
		}
		szText = FSInfo.getResultMessage();
		if(szText == null) szText = " ";
		statusValueLabel3.setText(szText);
	}

	
	/**
	 * Downloads final storage data from the server and converts it.
	 * @see java.lang.Runnable
	 */
	public void run() {
		try {
			String szStatusValue = "Tranferring data ...";
			statusValueLabel1.setText(szStatusValue);
			//now get final storage data from finstor online and convert it to DBY-files, using FinalStorage
			while (!isShowing()) Thread.sleep(100);
			int nResponse = 0;
			// With the default number 0 no download happens, nResponse stays 0 and conversion runs
			// on whatever is already in the work directory.
			if(nFinstorNo != 0) {
				nResponse = ReceiveTrend();
			}
			if(nResponse != 0) {
				// 800 is the only code with its own message; codes 1 and 2 share the generic text
				// because ReceiveTrend has already printed the details. Returning skips the
				// conversion.
				if(nResponse == 800) {
					setFinalStorageConversionInfos(new FinalStorageInfo("No new data available!"));
				}
				else {
					setFinalStorageConversionInfos(new FinalStorageInfo("Unknown error: see Java console!"));
				}
				return;
			}
			//Run conversion on the downloaded final storage data.
			//All steps are linked to the progress bar.
			String szFsPath = szBinPath + File.separator + szFINAL_STORAGE_PATH;
			// Receives the delete_files setting, this applet as its FinalStorageReader and the
			// progress bar that the existing comment refers to.
			FinalStorageConversion FsConvert = new FinalStorageConversion(szFsPath, bDeleteFiles, this, null, null, progressBar);
		}
		catch (Exception Exc) {
			// Catches everything, including an interrupted sleep, so the thread ends with a stack
			// trace while the labels keep their last text.
			System.err.println("FinalStorageApplet: process failed." );
			Exc.printStackTrace();
		}
	}

	/**
	 * Creates the graphical user interface as a panel.
	 */
	private JPanel createPanel() {
		// init layout
		GridBagLayout masterLayout = new GridBagLayout();
		JPanel appletPanel = new JPanel(masterLayout);
		appletPanel.setBackground(AppletBGColor);
		// One constraints object is changed and reused for every component;
		// GridBagLayout.setConstraints stores a clone, so later changes do not affect components
		// already added.
		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		// The bottom inset of 5 * nLINE_HEIGHT = 25 pixels separates the title from the rows,
		// which then switch to 0 on top and 5 below.
		gbConstraints.insets = new Insets(5, 5, 5*nLINE_HEIGHT, 5);
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		// add title label
		gbConstraints.gridwidth = 2;
		JLabel headerLabel = new JLabel("Final Storage Data Conversion");
		headerLabel.setFont(BoldFont);
		masterLayout.setConstraints(headerLabel, gbConstraints);
		appletPanel.add(headerLabel);
		// add number info
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 1;
		gbConstraints.gridwidth = 1;
		gbConstraints.insets.top = 0;
		gbConstraints.insets.bottom = 5;
		JLabel numberLabel = new JLabel("Final Storage Number:");
		numberLabel.setFont(PlainFont);
		masterLayout.setConstraints(numberLabel, gbConstraints);
		appletPanel.add(numberLabel);
		// add file info
		gbConstraints.gridy = 2;
		JLabel fileLabel = new JLabel("Files to process:");
		fileLabel.setFont(PlainFont);
		masterLayout.setConstraints(fileLabel, gbConstraints);
		appletPanel.add(fileLabel);
		// add mode info
		gbConstraints.gridy = 3;
		JLabel modeLabel = new JLabel("Read mode:");
		modeLabel.setFont(PlainFont);
		masterLayout.setConstraints(modeLabel, gbConstraints);
		appletPanel.add(modeLabel);
		// add path info
		gbConstraints.gridy = 4;
		JLabel pathLabel = new JLabel("Local path:");
		pathLabel.setFont(PlainFont);
		masterLayout.setConstraints(pathLabel, gbConstraints);
		appletPanel.add(pathLabel);
		// add curent bin file info
		gbConstraints.gridy = 5;
		JLabel binFileLabel = new JLabel("Current binary file:");
		binFileLabel.setFont(PlainFont);
		masterLayout.setConstraints(binFileLabel, gbConstraints);
		appletPanel.add(binFileLabel);
		// add created DBY files info
		gbConstraints.gridy = 6;
		JLabel fileCountLabel = new JLabel("Created DBY files:");
		fileCountLabel.setFont(PlainFont);
		masterLayout.setConstraints(fileCountLabel, gbConstraints);
		appletPanel.add(fileCountLabel);
		// add final storage number info (changes data)
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 1;
		gbConstraints.weightx = 1.0;
		numberValueLabel = new JLabel();
		numberValueLabel.setFont(PlainFont);
		masterLayout.setConstraints(numberValueLabel, gbConstraints);
		appletPanel.add(numberValueLabel);
		// add number of finals to be converted info (changes data)
		gbConstraints.gridy = 2;
		fileValueLabel = new JLabel();
		fileValueLabel.setFont(PlainFont);
		masterLayout.setConstraints(fileValueLabel, gbConstraints);
		appletPanel.add(fileValueLabel);
		// add finalstorage mode info (changes data)
		gbConstraints.gridy = 3;
		modeValueLabel = new JLabel();
		modeValueLabel.setFont(PlainFont);
		masterLayout.setConstraints(modeValueLabel, gbConstraints);
		appletPanel.add(modeValueLabel);
		// add local path info (changes data)
		gbConstraints.gridy = 4;
		pathValueLabel = new JLabel();
		pathValueLabel.setFont(PlainFont);
		masterLayout.setConstraints(pathValueLabel, gbConstraints);
		appletPanel.add(pathValueLabel);
		// add current binary file info (changes data)
		gbConstraints.gridy = 5;
		binFileValueLabel = new JLabel();
		binFileValueLabel.setFont(PlainFont);
		masterLayout.setConstraints(binFileValueLabel, gbConstraints);
		appletPanel.add(binFileValueLabel);
		// add created DBY files info (changes data)
		gbConstraints.gridy = 6;
		fileCountValueLabel = new JLabel();
		fileCountValueLabel.setFont(PlainFont);
		masterLayout.setConstraints(fileCountValueLabel, gbConstraints);
		appletPanel.add(fileCountValueLabel);
		// add progress bar (changes data)
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 7;
		gbConstraints.gridwidth = 2;
		gbConstraints.weightx = 0.0;
		// weighty 1.0 gives the bar's row all spare height, and the SOUTH anchor keeps the bar at
		// the bottom of that space, 2 * nLINE_HEIGHT = 10 pixels above the status lines.
		gbConstraints.weighty = 1.0;
		gbConstraints.insets.bottom = 2*nLINE_HEIGHT;
		gbConstraints.anchor = GridBagConstraints.SOUTH;
		// Range 0 to 100 is shown as a percent string; the overridden getInsets returns zero, so
		// the bar paints up to the 1-pixel line border instead of being inset by it.
		progressBar = new JProgressBar(0, 100) {
			private final Insets INSETS = new Insets(0, 0, 0, 0);
			public Insets getInsets() { return INSETS; }
		};
		progressBar.setBorder(new LineBorder(Color.black, 1));
		progressBar.setBackground(AppletBGColor);
		progressBar.setForeground(ProgressBarColor);
		progressBar.setFont(BoldFont);
		progressBar.setStringPainted(true);
		masterLayout.setConstraints(progressBar, gbConstraints);
		appletPanel.add(progressBar);
		// add status value info 1
		gbConstraints.gridy = 8;
		// Reset so the status rows below take no spare height away from the progress bar row.
		gbConstraints.weighty = 0.0;
		gbConstraints.insets.bottom = 5;
		statusValueLabel1 = new JLabel(" ");
		statusValueLabel1.setFont(PlainFont);
		masterLayout.setConstraints(statusValueLabel1, gbConstraints);
		appletPanel.add(statusValueLabel1);
		// add status value info 2
		gbConstraints.gridy = 9;
		statusValueLabel2 = new JLabel(" ");
		statusValueLabel2.setFont(PlainFont);
		statusValueLabel2.setForeground(ErrorColor);
		masterLayout.setConstraints(statusValueLabel2, gbConstraints);
		appletPanel.add(statusValueLabel2);
		// add status value info 3
		gbConstraints.gridy = 10;
		statusValueLabel3 = new JLabel(" ");
		statusValueLabel3.setFont(BoldFont);
		statusValueLabel3.setForeground(ErrorColor);
		masterLayout.setConstraints(statusValueLabel3, gbConstraints);
		appletPanel.add(statusValueLabel3);	
		return appletPanel;
	}	

	/**
	 * Receives a compressed final storage archive from the server
	 * into the work directory. The returned value is an error code which is 0
	 * if nothing went wrong. Otherwise it is one of:<br>
	 *<br>
	 * 1 = transfer error<br>
	 * 2 = other error<br>
	 * 800 = no new data<br>
	 *
	 */
	private int ReceiveTrend() {
		int nResponseCode = 0; // no error
		File WorkPath = new File(szBinPath, szFINAL_STORAGE_PATH);
		// mkdirs also creates any missing parents of the bin path.
		if(WorkPath.exists() == false) WorkPath.mkdirs();	 
		try {
			// Saves the download as finstor.tgz in the work directory; UnzipTrendArchive derives
			// the tar name from the returned file's name.
			FinstorDownload Request = new FinstorDownload(szHost, nPort, WorkPath, "finstor.tgz");
			Request.SetFinstorNum(nFinstorNo);
			Request.SetReadMode(nFinstorMode);
			Request.SetFsUser(szFinstorUser);
			File TgzFile = Request.ExecTransfer();
			UnzipTrendArchive(TgzFile); // unzip *.tgz file
		}
		catch (FileTransferException Exc) {
			// A transfer that the server answers with 800 passes that code through; every other
			// transfer failure becomes 1.
			if(Exc.GetResponse() == 800) {
				nResponseCode = Exc.GetResponse();
			}
			else {
				System.err.println("ReceiveTrend - " + Exc);
				nResponseCode = 1;
			}
		}
		catch (Exception Exc) {
			// Errors raised while unpacking, such as IOException, land here and give code 2.
			System.err.println("ReceiveTrend - " + Exc);
			nResponseCode = 2;
		}
		return nResponseCode;
	}

	/**
	 * Ungzips the downloaded archive and extracts it. The temporary *.tgz
	 * and *.tar files are removed when this method completes successfully.
	 */
	private void UnzipTrendArchive(File TgzFile) throws IOException {
		byte[] abyBuffer = new byte[1024];
		GZIPInputStream InStream = null;
		FileOutputStream OutStream = null;
		
		try {
			String szTarFile = TgzFile.getName(); // Get *.tgz file name without path
			// Cuts at the last dot and appends ".tar", so "finstor.tgz" becomes "finstor.tar"; a
			// name without a dot makes substring throw.
			szTarFile = szTarFile.substring(0, szTarFile.lastIndexOf("."));
			szTarFile += ".tar"; // Replace '.tgz' extension with '.tar'
			File TarFile = new File(TgzFile.getParent(), szTarFile); // Get *.tar file
			InStream = new GZIPInputStream(new FileInputStream(TgzFile));
			OutStream = new FileOutputStream(TarFile);
			for(;;) { // Transfer bytes from the *.tgz file to the *.tar file
				int nRead = InStream.read(abyBuffer);
				if(nRead == -1) break;
				OutStream.write(abyBuffer, 0, nRead);
			}
			// Closed here so the tar file is complete on disk before ExtractTarArchive reopens it;
			// the finally block closes again and ignores any error.
			InStream.close();
			OutStream.close();
			ExtractTarArchive(TarFile); // Extract *.tar archive
			TarFile.delete();
			TgzFile.delete();
		}
		finally {
			try {
				// If a stream was never opened it is still null, and the resulting exception is
				// swallowed with any other close error.
				InStream.close();
			}
			catch (Exception Exc) {}
			try {
				OutStream.close();
			}
			catch (Exception Exc) {}
		}
	}

	private void ExtractTarArchive(File ArchiveFile) throws IOException {
		byte[] abyBuffer = new byte[1024];
		TarInputStream TarInStream = null;
		FileOutputStream OutStream = null;
		
		try {
			File TargetDir = new File(ArchiveFile.getParent());
			TarInStream = new TarInputStream(new FileInputStream(ArchiveFile));
			TarEntry NextTarEntry = null;
			do {
				NextTarEntry = TarInStream.getNextEntry();
				if(NextTarEntry != null && NextTarEntry.isDirectory() == false) {
					String szName = NextTarEntry.getName();
					// Keeps only the part after the last '/', so "a/b/data.bin" is written as
					// "data.bin"; entries with the same base name in different folders overwrite
					// each other, and directory entries are skipped.
					String szFileName = szName.substring(szName.lastIndexOf("/") + 1);
					File FileEntry = new File(TargetDir, szFileName);
					OutStream = new FileOutputStream(FileEntry);
					// Copies until the entry's declared size has been written, subtracting each
					// chunk read, e.g. 2500 bytes take chunks of 1024, 1024 and 452.
					for(long lSize = NextTarEntry.getSize(); lSize > 0;) {
						int nRead = TarInStream.read(abyBuffer);
						OutStream.write(abyBuffer, 0, nRead);
						lSize -= nRead;
					}
					// Each entry's file is closed before the next is opened; the finally block
					// closes the last one again.
					OutStream.close();
				}
			} while(NextTarEntry != null);
		}
		finally {
			try {
				TarInStream.close();
			}
			catch (Exception Exc) {}
			try {
				OutStream.close();
			}
			catch (Exception Exc) {}
		}
	}

	/**
	 * Makes windows-compatible local path.
	 */
	private String MakeFinstorPath(String szPath) {
		String szFinstorPath;
		if(szPath.equals("")) {
			URL Url = getCodeBase();
			// Path of JAR is only converted in case 
			// of local file access, otherwise no path available.
			if("file".equals(Url.getProtocol())) {
				try {
					// Install path
					StringTokenizer sztPath = new StringTokenizer(Url.getFile(), "/", false);
					String szWorkPath = sztPath.nextToken(); // First token is drive
					// Only the first character of the first token is kept as the drive letter.
					szWorkPath = szWorkPath.substring(0, 1) + ":";
					// Conversion from internet to windows path
					for(int nTokens = sztPath.countTokens() - 2; nTokens > 0; --nTokens) {
						szWorkPath += File.separator + sztPath.nextToken();
					}
					szFinstorPath = szWorkPath;
				}
				catch (NoSuchElementException ErrorException) {
					// An empty URL path leaves no token for nextToken, which throws and yields an
					// empty path.
					szFinstorPath = "";
				}
			}
			else szFinstorPath = "";
		}
		else { // Path specified
			// 1) Replace '/' by local separator
			szFinstorPath = szPath.replace('/', File.separatorChar);
		}
		return szFinstorPath;
	}
	
	/**
	 * Creates frame displaying short text message
	 * informing about progress.
	 */
	private JFrame GetProgressFrame() {
		// Create panel
		GridBagLayout MasterLayout = new GridBagLayout();
		JPanel MainPanel = new JPanel(MasterLayout);
		GridBagConstraints GbConstraints = null;
		MainPanel.setBorder(new LineBorder(Color.black, 1));
		MainPanel.setBackground(Color.white);
		// Cell (1, 1) with weightx 1.0 and 10-pixel insets; the bar later reuses it at row 2 with
		// no top inset.
		GbConstraints =
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0);
		// Add label
		String szTitle = BasicApplet.GetInstance().GetText("title download", "Loading data...");
		JLabel TitleLabel = new JLabel(szTitle);
		MasterLayout.setConstraints(TitleLabel, GbConstraints);
		MainPanel.add(TitleLabel);
		// Add progress bar
		JProgressBar ProgBar = new JProgressBar();
		ProgBar.setBorder(new LineBorder(Color.black, 1));
		ProgBar.setForeground(Color.blue);
		ProgBar.setBackground(Color.white);
		ProgBar.setStringPainted(false);
		ProgBar.setIndeterminate(true);
		GbConstraints.gridy = 2;
		GbConstraints.insets.top = 0;
		MasterLayout.setConstraints(ProgBar, GbConstraints);
		MainPanel.add(ProgBar);
		// Create frame without border decoration
		JFrame ProgressFrame = new JFrame();
		ProgressFrame.setUndecorated(true);
		ProgressFrame.getContentPane().add(MainPanel);
		// Compute centered location and dimension
		ProgressFrame.pack();
		// getLocationOnScreen throws IllegalComponentStateException unless the applet is showing.
		Point AppletLoc = getLocationOnScreen();
		int nOffsX = (getWidth() - MainPanel.getWidth()) / 2;
		int nOffsY = (getHeight() - MainPanel.getHeight()) / 2;
		AppletLoc.translate(nOffsX, nOffsY);
		ProgressFrame.setLocation(AppletLoc);
		return ProgressFrame;
	}	

	/**
	 * Reads the applet parameters; if that fails,
	 * the default values are used.
	 */
	private void GetHtmlParameters() {
		// If any getter throws, the catch resets all eight fields to their defaults, including
		// ones already read.
		try {
			HtmlParameter Html = new HtmlParameter(this);
			bDeleteFiles = Html.getBoolean(szDELETE_FILES_PARAMETER, bDELETE_FILES_DEFAULT);
			szBinPath = Html.getString(szBIN_PATH_PARAMETER, szBIN_PATH_DEFAULT);
			AppletBGColor = Html.getColor(szBACKGROUND_COLOR_PARAMETER, BACKGROUND_COLOR_DEFAULT);
			FontColor = Html.getColor(szFONT_COLOR_PARAMETER, FONT_COLOR_DEFAULT);
			szFontName = Html.getString(szFONT_NAME_PARAMETER, szFONT_NAME_DEFAULT);
			nFontSize = Html.getInt(szFONT_SIZE_PARAMETER, nFONT_SIZE_DEFAULT);
			ErrorColor = Html.getColor(szERROR_COLOR_PARAMETER, ERROR_COLOR_DEFAULT);
			ProgressBarColor = Html.getColor(szBAR_COLOR_PARAMETER, BAR_COLOR_DEFAULT);
		}
		catch (Exception Exc) {
			System.out.println("FinstorApplet: getting default parameters...");
			bDeleteFiles = bDELETE_FILES_DEFAULT;
			szBinPath = szBIN_PATH_DEFAULT;
			AppletBGColor = BACKGROUND_COLOR_DEFAULT;
			FontColor = FONT_COLOR_DEFAULT;
			szFontName = szFONT_NAME_DEFAULT;
			nFontSize = nFONT_SIZE_DEFAULT;
			ErrorColor = ERROR_COLOR_DEFAULT;
			ProgressBarColor = BAR_COLOR_DEFAULT;
		}
	}

	/**
	 * 0 means run performs no download.
	 */
	private int nFinstorNo = 0;
	private String szFinstorUser;
	/**
	 * 1 for "all", 2 for "since", 0 if neither the query nor main sets it.
	 */
	private int nFinstorMode;
	/**
	 * Subdirectory of szBinPath used both for the download in ReceiveTrend and for the conversion
	 * in run.
	 */
	private final String szFINAL_STORAGE_PATH = "finstor"; 
	private final String szBACKGROUND_COLOR_PARAMETER = "background_color";
	private final String szFONT_COLOR_PARAMETER = "font_color";
	private final String szFONT_NAME_PARAMETER = "font_name";
	private final String szFONT_SIZE_PARAMETER = "font_size";
	private final String szERROR_COLOR_PARAMETER = "error_color";
	private final String szBAR_COLOR_PARAMETER = "progress_bar_color";
	private final String szVISIBLE_PARAMETER = "visible";
	private final String szDELETE_FILES_PARAMETER = "delete_files";
	private final String szBIN_PATH_PARAMETER = "bin_path";
	private final Color BACKGROUND_COLOR_DEFAULT = new Color(199, 233, 255);
	private final Color FONT_COLOR_DEFAULT = Color.black;
	private final String szFONT_NAME_DEFAULT = "Arial";
	private final int nFONT_SIZE_DEFAULT = 14;
	private final Color ERROR_COLOR_DEFAULT = Color.red;
	private final Color BAR_COLOR_DEFAULT = Color.white;
	private final boolean bVISIBLE_DEFAULT = true;
	private final boolean bDELETE_FILES_DEFAULT = true;
	private final String szBIN_PATH_DEFAULT = "";
	/**
	 * Multiplier for vertical spacing in createPanel: 25 pixels under the title and 10 under the
	 * bar.
	 */
	private final int nLINE_HEIGHT = 5;
	private JLabel numberValueLabel;
	private JLabel fileValueLabel;
	private JLabel modeValueLabel;
	private JLabel pathValueLabel;
	private JLabel binFileValueLabel;
	private JLabel fileCountValueLabel;
	/**
	 * The three status lines show, in order, the info, error and result messages of FSInfo.
	 */
	private JLabel statusValueLabel1;
	private JLabel statusValueLabel2;
	private JLabel statusValueLabel3;
	private JProgressBar progressBar;
	/**
	 * Host and port of the document base, or fixed values in test mode, used by FinstorDownload.
	 */
	private String szHost;
	private int nPort;	
	
	// Parameters
	private Color AppletBGColor;
	private Color FontColor;
	private String szFontName;
	private int nFontSize;
	private Color ErrorColor;
	private Color ProgressBarColor;
	/**
	 * Holds the raw bin_path parameter until init replaces it with the resolved local path.
	 */
	private String szBinPath;
	private boolean bDeleteFiles;
	// Local
	private Font PlainFont;
	private Font BoldFont;
	private Thread ConvertThread;
	/**
	 * Last info shown in the panel; setFinalStorageConversionInfos replaces it whenever it
	 * receives a non-null one.
	 */
	private FinalStorageInfo FSInfo;
}
