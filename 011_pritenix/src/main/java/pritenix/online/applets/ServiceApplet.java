/*
 * Runs one file transfer between a local directory and a remote unit over HTTP, and shows progress
 * in a scrolling text area. init reads applet and query parameters into a direction, a transfer
 * mode and a file list, and start hands run to a new thread. run picks a download of named files,
 * a download of a whole remote directory, or an upload. Each path builds or filters fileList,
 * moves the files one at a time through receiveFile or sendFile, and counts successes. An upload
 * may then send restart commands. All progress text goes into one StringBuffer, which updateText
 * writes in full to the output pane after each step.
 */
package pritenix.online.applets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.net.Authenticator;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import pritenix.autoimport.ExtLogFile;
import pritenix.net.http.FileDownload;
import pritenix.net.http.FileTransferException;
import pritenix.net.http.FileUpload;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetDirectoryListing;
import pritenix.net.rpm.commands.restartdsp.RPMRestartDSPModule;
import pritenix.net.rpm.commands.restartusrprogs.RPMRestartAllUserPrograms;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.security.OnlineAuthenticator;
import pritenix.tools.security.SigmaAuthenticator;

/**
 * This Applet is used to send DSP or other configuration and firmware files to remote units
 * or collect the current configuration and measurement data from remote units.
 *
 * Parameters:<br>
 * "direction" may be set to up or down<br>
 * "mode" may be:<br>
 *   <ul>
 *     <li>dsp - DSP configuration files</li>
 *     <li>all - all configuration files</li>
 *     <li>config - files given in "files"; DSP module and/or user programs are restarted after upload</li>
 *     <li>kernel - kernel files</li>
 *     <li>arch - web archives</li>
 *     <li>userprog - all user programs</li>
 *     <li>alldata_chef, alldata_user, alldata_extdisk - all data from the selected remote disk</li>
 *     <li>suffix "_nd" - files are not deleted on the remote disk</li>
 *     <li>suffix "_ef" - local file names are prefixed with the file date and time</li>
 *   </ul><br>
 * "local_path" specifies the root path for the source (up) or target (down) files relative to the local drive<br>
 * "files" specifies a comma separated list of files to be transfered; for alldata the first entry
 * is the remote directory to transfer<br>
 */
public class ServiceApplet extends BasicOnlineApplet implements Runnable {

	/**
	 * nDirection starts as DIRECTION_UNDEFINED, so a missing "direction" parameter makes run
	 * report "Not started" and throw.
	 */
	protected final static int DIRECTION_UNDEFINED = -1;
	protected final static int DIRECTION_UPLOAD   = 1;
	protected final static int DIRECTION_DOWNLOAD = 2;

	/**
	 * The simple modes use the values 1 to 6, which stay below TRANSFER_MODE_ALLDATA, so a single
	 * ">= TRANSFER_MODE_ALLDATA" test can tell them apart from the directory download.
	 */
	protected final static int TRANSFER_MODE_DSP     = 1;
	protected final static int TRANSFER_MODE_ALL     = 2;
	protected final static int TRANSFER_MODE_CONFIG  = 3;
	protected final static int TRANSFER_MODE_KERNELUP  = 4;
	protected final static int TRANSFER_MODE_ARCHUP  = 5;
	protected final static int TRANSFER_MODE_MTUP    = 6;

	/**
	 * Bit 8 marks a directory download, and the disk and flag bits below are added to it. For
	 * example, "alldata_user_nd" gives 256 + 32 + 64 = 352.
	 */
	protected final static int TRANSFER_MODE_ALLDATA = 256;

	/**
	 * Bits 4 and 5 pick the remote disk: 16 is flash, 32 is RAM, and 48, with both bits set, is
	 * the external disk. The masked value must therefore be compared for equality, not tested bit
	 * by bit.
	 */
	protected final static int BITMASK_DISK = 48;
	protected final static int BITMASK_DISK_FLASH = 16;
	protected final static int BITMASK_DISK_RAM = 32;
	protected final static int BITMASK_DISK_EXT = 48;
	/**
	 * When this bit is set, files read from the RAM or external disk are not deleted on the unit
	 * after download.
	 */
	protected final static int BITMASK_FLAG_ND = 1<<6;
	/**
	 * When this bit is set, getLocalFile puts the remote file's date and time in front of each
	 * local name.
	 */
	protected final static int BITMASK_FLAG_EF = 1<<7;


	/** only for test purpose */
	static boolean bTestFlag = false;

	private int nDirection = DIRECTION_UNDEFINED;
	/**
	 * Holds either one of the simple mode values or TRANSFER_MODE_ALLDATA plus disk and flag bits,
	 * as set in init.
	 */
	private int nTransferMode;
	/**
	 * Local files to send or receive, all under szLocalPath. init fills it from the "files"
	 * parameter, and the process methods may replace or filter it for their mode.
	 */
	private Vector<File> fileList;

	private String szHost;
	/**
	 * Taken from the document base URL, where -1 means no explicit port; the RPM calls then use
	 * the bare host.
	 */
	private int    nPort;
	private String szLocalPath;
	/**
	 * Remote directory for the directory download, the upper-cased first entry of "files".
	 * processReceiveAllData refuses to run while it is null.
	 */
	private String szRemoteDir = null;

	private String szUser;
	private String szPass;
	/**
	 * Set from the "bmcms" applet parameter; when true, the DSP modes use DSP_FILES_BMCMS, which
	 * has no onlwatch.cfg.
	 */
	private boolean bBachmannCMS = false;

	private JScrollPane scrollPane;
	private JTextArea outputPane;

	/**
	 * Helper class for generic transfer response evaluation
	 */
	private static class TransferResponse {
		/**
		 * Starts as true and is cleared only in the exception handlers of receiveFile and
		 * sendFile.
		 */
		private boolean bSuccess = true;
		private String szMessage = "";
		/**
		 * The word printed after the dotted padding on a file's progress line, such as ok, failed,
		 * not found or error.
		 */
		private String szShortMessage = "";
	}


	/** change this array to modify ServiceApplet up/download transfer */
	private final static String[] KERNEL_FILES = {
		"aalogger.o", "aadsp.o", "httpd.o",
		"analysis.o", "mt1.o"
	};
	private final static String[] ARCHIVE_FILES = {
		"http.a", "user.a", "predef.a", "applets.a"
	};
	private final static String[] DSP_FILES = {
		"channel.cfg", "module.cfg", "tav.cfg", "dfc.cfg",
		"onlwatch.cfg"
	};
	private final static String[] DSP_FILES_BMCMS = {
		"channel.cfg", "module.cfg", "tav.cfg", "dfc.cfg"
	};
	/**
	 * Uploading any of these in config mode causes a restart of the user programs.
	 */
	private final static String[] PROGALOG_FILES = {
		"table.csv", "tavar.cfg", "usrprm.cfg"
	};
	/**
	 * A download of all files includes ip.cfg at index 0, but processSend starts createFileList at
	 * offset 1, so ip.cfg is never uploaded.
	 */
	private final static String[] ALL_FILES = {
		"ip.cfg", "channel.cfg", "module.cfg", "tav.cfg", "dfc.cfg",
		"onlwatch.cfg", "location.cfg", "unitopt.cfg", "mail.cfg",
		"bandpara.cfg", "table.csv", "tavar.cfg", "usrprm.cfg",
		"users.txt", "tsa.cfg"
	};

	/**
	 * Padding for progress lines: substring(name length) returns only the dots left over, so a
	 * name plus its dots always has the spacer's length. A name longer than the spacer makes
	 * substring throw.
	 */
	private final static String SPACER_DOTS = ".................................";

	public ServiceApplet() {
	}

	/** runs the applet standalone for tests */
	public static void main(String aszArgs[]) {
		ServiceApplet SrvAppl = new ServiceApplet();
		// Must be set before init, so that init skips super.init and the document base and uses
		// fixed host and path values.
		bTestFlag = true;

		// get user authentication
		SrvAppl.szUser = "user3";
		SrvAppl.szPass = "user3";
		SigmaAuthenticator Authentication = 
			new SigmaAuthenticator(SrvAppl.szUser, SrvAppl.szPass);
		Authenticator.setDefault(Authentication);

		JFrame Test = new JFrame("Service Applet");
		Test.getContentPane().add(SrvAppl);

		Test.setBounds(200, 200, 600, 400);
		Test.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		SrvAppl.init();
		Test.setVisible(true);

		SrvAppl.nDirection = DIRECTION_DOWNLOAD;
		// 256 + 16 + 32 + 64 + 128 = 496: a directory download from the external disk (16 + 32 =
		// 48), with no deletion and with date-prefixed names.
		SrvAppl.nTransferMode =  TRANSFER_MODE_ALLDATA+16+32+64+128;

		SrvAppl.nDirection = DIRECTION_DOWNLOAD;
		// Set after init, which would otherwise replace these values with what it parses from
		// query parameters.
		SrvAppl.fileList.removeAllElements();
		SrvAppl.szRemoteDir = "MM7";

		SrvAppl.start();
	}


	/**
	 * Creates the output area and reads the applet and query parameters.
	 */
	public void init() {
		// get host and port from the document base
		if (!bTestFlag) {
			super.init();
			szHost = getDocumentBase().getHost();
			nPort  = getDocumentBase().getPort();
		} else {
			szHost = "192.168.1.197";
			szLocalPath = "C:\\pt_cm\\online\\station_name";
			nPort = -1;
		}

		// ServiceApplet specific initialization
		fileList = new Vector<File>();

		// create ServiceSetup textarea
		outputPane = new JTextArea();
		outputPane.setFont(new Font("Monospaced", Font.BOLD, 16));
		outputPane.setEditable(false);
		outputPane.setLineWrap(false);
		outputPane.setMargin(new Insets(5, 5, 5, 5));
		outputPane.setDoubleBuffered(true);
		scrollPane = new JScrollPane(outputPane);
		scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));

		// complete GUI
		getContentPane().setLayout(new BorderLayout());
		// getParameters, called next, sets the background of scrollPane and outputPane, so the GUI
		// must exist first. It also sets szLocalPath, which the "files" parsing further down
		// needs.
		add(scrollPane);

		// read parameters
		getParameters();

		// get direction parameter
		String szDirection = getQueryParam("direction");
		if (szDirection != null) {
			// Direction is compared without regard to case. Any other value throws, while a
			// missing value leaves the direction undefined until run.
			if (szDirection.equalsIgnoreCase("up")) {
				nDirection = DIRECTION_UPLOAD;
			} else {
				if (szDirection.equalsIgnoreCase("down")) {
					nDirection = DIRECTION_DOWNLOAD;
				} else {
					throw new IllegalArgumentException("invalid direction: "+szDirection);
				}
			}
		}
		// get transfer mode parameter
		String szMode = getQueryParam("mode");
		if (szMode != null) {
			if (szMode.equalsIgnoreCase("dsp")) {
				nTransferMode = TRANSFER_MODE_DSP;
			} else if (szMode.equalsIgnoreCase("all")) {
				nTransferMode = TRANSFER_MODE_ALL;
			} else if (szMode.equalsIgnoreCase("config")) {
				nTransferMode = TRANSFER_MODE_CONFIG;
			} else if (szMode.equalsIgnoreCase("kernel")) {
				nTransferMode = TRANSFER_MODE_KERNELUP;
			} else if (szMode.equalsIgnoreCase("arch")) {
				nTransferMode = TRANSFER_MODE_ARCHUP;
			} else if (szMode.equalsIgnoreCase("userprog")) {
				nTransferMode = TRANSFER_MODE_MTUP;
			} else if (szMode.startsWith("alldata")) {
				// Unlike the other modes, "alldata" is matched by a case-sensitive prefix, and the
				// disk and flags by case-sensitive substrings. "chef" is tested before "user" and
				// "extdisk", and only one disk is added.
				nTransferMode = TRANSFER_MODE_ALLDATA;

				if (szMode.indexOf("chef") != -1) {
					nTransferMode += BITMASK_DISK_FLASH;
				} else if (szMode.indexOf("user") != -1) {
					nTransferMode += BITMASK_DISK_RAM;
				} else if (szMode.indexOf("extdisk") != -1) {
					nTransferMode += BITMASK_DISK_EXT;
				}
				// The flag suffixes are checked separately, so "alldata_extdisk_nd_ef" gives 256 +
				// 48 + 64 + 128 = 496.
				if (szMode.indexOf("_nd") != -1) {
					nTransferMode += BITMASK_FLAG_ND;
				}
				if (szMode.indexOf("_ef") != -1) {
					nTransferMode += BITMASK_FLAG_EF;
				}
			} else {
				throw new IllegalArgumentException("invalid mode: "+szMode);
			}
		}

		// get files to transfer
		String szFiles = getQueryParam("files");
		if (szFiles != null) {
			// Every name below is resolved against szLocalPath, so the "files" parameter is
			// rejected if no local path was configured.
			if (szLocalPath == null) {
				throw new IllegalArgumentException("local path must be set at first");
			}

			// remove localpath and names from file list
			fileList.removeAllElements();

			// create new file list
			StringTokenizer fileTok = new StringTokenizer(szFiles, ",");
			// In a directory download only the first comma-separated entry is used, as the remote
			// directory. Any later entries are ignored and fileList stays empty.
			if (nTransferMode >= TRANSFER_MODE_ALLDATA) {
				if (fileTok.hasMoreTokens()) {
					szRemoteDir = fileTok.nextToken().toUpperCase();
				}
			} else {
				File homeDir = new File(szLocalPath);
				while (fileTok.hasMoreTokens()) {
					// Names are lower-cased, so the later comparisons with the lower-case lists in
					// KERNEL_FILES, DSP_FILES and PROGALOG_FILES match whatever case was given.
					String szFile = fileTok.nextToken().toLowerCase();
					File file = new File(homeDir, szFile);
					try {
						// Entries whose canonical path falls outside the local path, such as
						// "../x.cfg", are logged and dropped, not transferred.
						if (isInsideDir(homeDir, file)) {
							fileList.addElement(file);
						} else {
							ExtLogFile.Log("ServiceApplet.init(): file outside of local path: " + szFile);
						}
					} catch (IOException Exc) {
						ExtLogFile.Log("ServiceApplet.init(): " + Exc);
					}
				}
			}
		}
	}

	/**
	 * Starts the transfer in a new thread
	 */
	public void start() {
		// Each call to start runs a new transfer on its own thread, so the GUI thread is not
		// blocked while files are moved.
		Thread transferThread = new Thread(this);
		transferThread.start();
	}

	public void run() {
		// Outside test mode the credentials come from the online user file for this host. Each
		// transfer below and the FileDownload and FileUpload requests use them.
		if (!bTestFlag) {
			// get user authentication
			File userFile = OnlineAuthenticator.getUserFile();
			String aszAuth[] = getOnlineAuth().FileAuthentication(szHost, userFile);
			szUser = aszAuth[0];
			szPass = aszAuth[1];
		}
		// A download with any ALLDATA bits lists and fetches a whole remote directory, and every
		// other download fetches the named files.
		if (nDirection == DIRECTION_DOWNLOAD) {
			if (nTransferMode >= TRANSFER_MODE_ALLDATA) {
				processReceiveAllData();
			} else {
				processReceive();
			}
		} else if (nDirection == DIRECTION_UPLOAD) {
			processSend();
		} else {
			outputPane.setText(GetText("label.service.not_started", "Not started!"));
			throw new IllegalArgumentException("transfer mode (up/down) not specified.");
		}
	}

	/**
	 * Not supported, the parameter is ignored.
	 *
	 * @param szName identifier of the AppletParam
	 * @param szValue value
	 */
	public void SetParam(String szName, String szValue) {
		// messages not supported
	}

	/**
	 * Not supported, does nothing.
	 *
	 * @param szParam ignored
	 */
	public void StartProcess(String szParam) {
	}



	private void processReceive() {
		StringBuffer outBuffer = new StringBuffer();
		// Modes ALL and DSP replace fileList with their fixed lists, and CONFIG keeps the list
		// built in init. Kernel, archive and user-program modes throw, because they only support
		// upload.
		switch (nTransferMode) {
			case TRANSFER_MODE_ALL:
				outBuffer.append(GetText("label.service.receive_all_config","Receiving all configuration files from "));
				outBuffer.append(szHost);
				outBuffer.append("\n\n");
				updateText(outBuffer.toString());
				fileList.removeAllElements();
				for (int nIndex = 0; nIndex < ALL_FILES.length; nIndex++) {
					fileList.add(new File(szLocalPath, ALL_FILES[nIndex]));
				}
				break;

			case TRANSFER_MODE_DSP:
				outBuffer.append(GetText("label.service.receive_dsp","Receiving DSP files from "));
				outBuffer.append(szHost);
				outBuffer.append("\n\n");
				updateText(outBuffer.toString());
				fileList.removeAllElements();
				if (bBachmannCMS) {
					for (int nIndex = 0; nIndex < DSP_FILES_BMCMS.length; nIndex++) {
						fileList.add(new File(szLocalPath, DSP_FILES_BMCMS[nIndex]));
					}
				} else {
					for (int nIndex = 0; nIndex < DSP_FILES.length; nIndex++) {
						fileList.add(new File(szLocalPath, DSP_FILES[nIndex]));
					}
				}
				break;

			case TRANSFER_MODE_CONFIG:
				outBuffer.append(GetText("label.service.receive_files","Receiving files from "));
				outBuffer.append(szHost);
				outBuffer.append("\n\n");
				updateText(outBuffer.toString());
				break;

			case TRANSFER_MODE_KERNELUP:
				throw new IllegalArgumentException("Kernel file support is upload only!");

			case TRANSFER_MODE_ARCHUP:
				throw new IllegalArgumentException("Archive file support is upload only!");

			case TRANSFER_MODE_MTUP:
				throw new IllegalArgumentException("User programs support is upload only!");
		}

		// Each file gets a name line padded with dots, which is shown before the blocking transfer
		// and then completed with the short result word.
		int nSucceeded = 0;
		for (int nFile = 0; nFile < fileList.size(); nFile++) {
			File localFile = fileList.elementAt(nFile);
			outBuffer.append(localFile.getName());
			outBuffer.append(SPACER_DOTS.substring(localFile.getName().length()));
			updateText(outBuffer.toString());

			TransferResponse response = receiveFile(localFile, null);
			outBuffer.append(response.szShortMessage);
			outBuffer.append("\n");
			updateText(outBuffer.toString());
			if (response.bSuccess) {
				nSucceeded++;
			}
		}

		outBuffer.append(nSucceeded);
		outBuffer.append("/");
		outBuffer.append(fileList.size());
		outBuffer.append(GetText("label.service.received"," files received."));
		outBuffer.append("\n");
		updateText(outBuffer.toString());

		// finished
		outBuffer.append("\n"); 
		outBuffer.append(GetText("label.service.finished","Finished."));
		updateText(outBuffer.toString());
	}

	private void processReceiveAllData() {
		// A directory download needs the remote directory from "files" and at least some bits
		// beyond 256. A plain "alldata" leaves exactly 256 and is rejected with the "Not started"
		// text shown.
		if (szRemoteDir == null) {
			outputPane.setText(GetText("label.service.not_started", "Not started!"));
			throw new IllegalArgumentException("processReceiveAllData: remote direcory missing");
		}
		if (nTransferMode == TRANSFER_MODE_ALLDATA) {
			outputPane.setText(GetText("label.service.not_started", "Not started!"));
			throw new IllegalArgumentException("processReceiveAllData: no rpm specified");
		}

		StringBuffer outBuffer = new StringBuffer();
		outBuffer.append(GetText("label.service.receive", "Receiving"));
		outBuffer.append(" \"");
		outBuffer.append(szRemoteDir);
		outBuffer.append("\" ");
		outBuffer.append(GetText("label.service.from", "from "));
		outBuffer.append(szHost);
		outBuffer.append("\n\n");
		updateText(outBuffer.toString());

		String szText = GetText("label.service.read", "Reading") + " " + GetText("label.service.directory", "directory");
		outBuffer.append(szText);
		outBuffer.append(SPACER_DOTS.substring( szText.length()));
		updateText(outBuffer.toString());

		// When the listing is empty, "no files" is printed, the loop below does nothing, and the
		// summary reads 0/0.
		Vector<RPMFile> remoteFileList = listRemoteFiles();
		String szResponse = GetText("label.service.ok", "ok");
		if (remoteFileList == null) {
			szResponse = GetText("label.service.error", "error");
		} else if (remoteFileList.size() == 0) {
			szResponse = GetText("label.service.empty", "no files");
		}
		outBuffer.append(szResponse);
		outBuffer.append("\n\n");
		updateText(outBuffer.toString());

		// Only the first file's target directory is created. getLocalFile puts every file under
		// szLocalPath joined with that file's own remote path.
		if (remoteFileList.size() > 0) {
			// create the local target directory
			File localFile = getLocalFile(remoteFileList.elementAt(0));
			if (localFile != null) {
				File localDir = localFile.getParentFile();
				if (!localDir.exists())  {
					localDir.mkdirs();
				}
			}
		}

		int nSucceeded = 0;
		for (RPMFile remoteFile : remoteFileList) {
			String szName = remoteFile.getInterMACFilename();
			outBuffer.append(szName);
			outBuffer.append(SPACER_DOTS.substring( szName.length()));
			updateText(outBuffer.toString());

			// getLocalFile returns null for a name it cannot build or one that lands outside the
			// local path. Such a file is counted as failed without a transfer attempt.
			File localFile = getLocalFile(remoteFile);
			TransferResponse response;
			if (localFile != null) {
				response = receiveFile(localFile, remoteFile);
			} else {
				response = new TransferResponse();
				response.bSuccess = false;
				response.szShortMessage = GetText("label.service.failed", "failed");
			}
			outBuffer.append(response.szShortMessage);
			outBuffer.append("\n");
			updateText(outBuffer.toString());
			if (response.bSuccess) {
				nSucceeded++;
			}
		}

		outBuffer.append(nSucceeded);
		outBuffer.append("/");
		outBuffer.append(remoteFileList.size());
		outBuffer.append(GetText("label.service.received"," files received."));
		outBuffer.append("\n");
		updateText(outBuffer.toString());

		// finished
		outBuffer.append("\n");
		outBuffer.append(GetText("label.service.finished","Finished."));
		updateText(outBuffer.toString());
	}

	/**
	 * The mode chooses which files to send and whether the DSP module or the user programs must be
	 * restarted afterwards. The restarts run only after every file has been attempted, whether or
	 * not each transfer succeeded.
	 */
	private void processSend() {
		StringBuffer outBuffer = new StringBuffer();
		boolean bRestartDspModule = false;
		boolean bRestartUsrProg = false;

		switch (nTransferMode) {
			case TRANSFER_MODE_ALL:
				outBuffer.append(GetText("label.service.send_config","Sending all configuration files to "));
				outBuffer.append(szHost);
				outBuffer.append("\n\n");
				updateText(outBuffer.toString());
				fileList.removeAllElements();
				createFileList(ALL_FILES, 1);
				bRestartUsrProg = true;
				bRestartDspModule = true;
				break;

			case TRANSFER_MODE_DSP:
				outBuffer.append(GetText("label.service.send_dsp","Sending DSP files to "));
				outBuffer.append(szHost);
				outBuffer.append("\n\n");
				updateText(outBuffer.toString());
				fileList.removeAllElements();
				if (bBachmannCMS) {
					createFileList(DSP_FILES_BMCMS, 0);
				} else {
					createFileList(DSP_FILES, 0);
				}
				bRestartDspModule = true;
				break;

			case TRANSFER_MODE_CONFIG:
				outBuffer.append(GetText("label.service.send_files","Sending files to "));
				outBuffer.append(szHost);
				outBuffer.append("\n\n");
				updateText(outBuffer.toString());

				// check for user program files
				bRestartUsrProg = fileListContains(PROGALOG_FILES);

				// check for dsp configuration files
				if (bBachmannCMS) {
					bRestartDspModule = fileListContains(DSP_FILES_BMCMS);
				} else {
					bRestartDspModule = fileListContains(DSP_FILES);
				}
				break;

			case TRANSFER_MODE_KERNELUP:
				outBuffer.append(GetText("label.service.send_kernel","Sending kernel files to "));
				outBuffer.append(szHost);
				outBuffer.append("\n\n");
				updateText(outBuffer.toString());

				// create default file list
				if (fileList.size() == 0) {
					// With no "files" given, the whole kernel list is sent. Otherwise only given
					// names that appear exactly in KERNEL_FILES are kept.
					createFileList(KERNEL_FILES, 0);
				} else {
					verifyFileList(KERNEL_FILES);
				}

				// check for user program configuration only (MT1.o)
				if ((fileList.size() == 1) && fileList.elementAt(0).getName().equals("mt1.o")) {
					// A kernel upload of just mt1.o reloads the user programs rather than any
					// other part.
					bRestartUsrProg = true;
				}
				break;

			case TRANSFER_MODE_ARCHUP:
				outBuffer.append(GetText("label.service.send_arch","Sending web archives to "));
				outBuffer.append(szHost);
				outBuffer.append("\n\n");
				updateText(outBuffer.toString());

				// create default file list
				if (fileList.size() == 0) {
					// Without a "files" list every default archive is sent. Otherwise the list
					// keeps only names ending in ".a".
					createFileList(ARCHIVE_FILES, 0);
				} else {
					verifyArchiveList();
				}
				break;

			case TRANSFER_MODE_MTUP:
				outBuffer.append(GetText("label.service.user_prog","Sending all user programs to "));
				outBuffer.append(szHost);
				outBuffer.append("\n\n");
				updateText(outBuffer.toString());
				fileList.removeAllElements();
				// Collects mt1.o, mt2.o and so on from the local path until the first missing
				// number, so a gap ends the scan. If mt1.o is missing, nothing is sent and nothing
				// is restarted.
				for (int nFile = 1;; ++nFile) {
					File file = new File(szLocalPath, "mt"+nFile+".o");
					if (!file.exists()) {
						if (fileList.size() >= 1) {
							bRestartUsrProg = true;
						}
						break;
					}
					fileList.addElement(file);
				}
				break;
		}

		int nSucceeded = 0;
		for (int nFile = 0; nFile < fileList.size(); nFile++) {
			File localFile = fileList.elementAt(nFile);
			outBuffer.append(localFile.getName());
			outBuffer.append(SPACER_DOTS.substring( localFile.getName().length()));
			updateText(outBuffer.toString());

			TransferResponse response = sendFile(localFile);
			outBuffer.append(response.szShortMessage);
			outBuffer.append("\n");
			updateText(outBuffer.toString());
			if (response.bSuccess) {
				nSucceeded++;
			}
		}

		// summarize file transfer
		outBuffer.append(nSucceeded);
		outBuffer.append("/");
		outBuffer.append(fileList.size());
		outBuffer.append(GetText("label.service.sent"," files sent."));
		outBuffer.append("\n");
		updateText(outBuffer.toString());

		// A blank line separates the restart lines from the summary, and only when a restart
		// follows.
		if (bRestartUsrProg || bRestartDspModule) {
			outBuffer.append("\n");
		}

		// reload DSP module
		if (bRestartDspModule) {
			// The DSP module is restarted before the user programs when both are needed.
			restartDspModule(outBuffer);		
		}

		// reload user programs
		if (bRestartUsrProg) {
			restartUserPrograms(outBuffer);
		}

		// finished
		outBuffer.append("\n");
		outBuffer.append(GetText("label.service.finished","Finished."));
		updateText(outBuffer.toString());
	}


	/** 
	 * Uses FileDownload class and http client to receive files 
	 */
	private TransferResponse receiveFile(File localFile, RPMFile remoteFile) {
		// Without a remote file, the remote name is the local name and no separate target name is
		// set. With one, the remote name, path and disk come from the listing, and the local name,
		// which may carry a date prefix, becomes the target.
		TransferResponse response = new TransferResponse();
		response.szShortMessage = GetText("label.service.ok", "ok");

		try {
			String szFile = localFile.getName();
			File localDir = localFile.getParentFile();

			String szTarget = null;
			if (remoteFile != null) {
				szFile = remoteFile.getInterMACFilename();
				szTarget = localFile.getName();
			}

			// request download of one file and block until completed
			FileDownload DownRequest = new FileDownload(szHost, nPort, localDir, szFile, szTarget);
			DownRequest.SetAuthentication(szUser, szPass);
			// The flags default to keeping the remote file. Only a RAM or external-disk download
			// in a directory transfer may turn deletion on.
			DownRequest.SetClearArchiveFlag(false);
			DownRequest.SetDeleteFlag(false);
			if (remoteFile != null) {
				String szRemotePath = remoteFile.getInterMACPath();
				// Files on the flash disk are never deleted after download, whatever the _nd flag
				// says.
				if (remoteFile.getInterMACDiskType() == RPMFile.nFLASH_DISK) {
					DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_FLASH, szRemotePath);
				} else {
					// Deletion is on unless the _nd bit (64) is set. For example, mode 352 & 64 =
					// 64 gives bDelete false.
					boolean bDelete = (nTransferMode & BITMASK_FLAG_ND) == 0;
					if (remoteFile.getInterMACDiskType() == RPMFile.nRAM_DISK) {
						DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_RAM, szRemotePath);
						DownRequest.SetDeleteFlag(bDelete);
					} else {
						DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_EXTERNAL, szRemotePath);
						DownRequest.SetDeleteFlag(bDelete);
					}
				}
			}
			DownRequest.ExecTransfer();
		} catch (FileTransferException Exc) {
			System.err.println("receiveFile: "+Exc.getMessage());
			response.bSuccess = false;
			response.szMessage = Exc.toString();
			// A transfer response of 400 is shown as "not found", and any other transfer failure
			// as "failed". I/O errors are shown as "error".
			if (Exc.GetResponse() == 400) {
				response.szShortMessage = GetText("label.service.not_found", "not found");
			} else {
				response.szShortMessage = GetText("label.service.failed", "failed");
			}
		} catch (IOException Exc) {
			System.err.println("receiveFile: "+Exc);
			response.bSuccess = false;
			response.szMessage = Exc.toString();
			response.szShortMessage = GetText("label.service.error", "error");
		}

		return response;
	}


	/**
	 * Uses FileUpload class and http client to send files. Note that the remote path is the unit's
	 * main directory path ("C:/")
	 */
	private TransferResponse sendFile(File localFile) {
		// Uploads one file from its own parent directory, keeping its name, and blocks until the
		// transfer ends. Failures are turned into a TransferResponse and never thrown.
		TransferResponse response = new TransferResponse();
		response.szShortMessage = GetText("label.service.ok", "ok");

		try {
			File localDir = localFile.getParentFile();
			String szFile = localFile.getName();

			// request upload of one file and block until completed
			FileUpload UpRequest = new FileUpload(szHost, nPort, localDir, szFile);
			UpRequest.SetAuthentication(szUser, szPass);
			UpRequest.SetRemoteDir("C:/");

			UpRequest.ExecTransfer();
		} catch (FileTransferException Exc) {
			Exc.printStackTrace();
			System.err.println("sendFile: "+Exc.getMessage());
			response.bSuccess = false;
			response.szMessage = Exc.toString();
			// On upload, a response code of 0 is shown as "not found", and any other code as
			// "failed".
			if (Exc.GetResponse() == 0) {
				response.szShortMessage = GetText("label.service.not_found", "not found");
			} else {
				response.szShortMessage = GetText("label.service.failed", "failed");
			}
		} catch (IOException Exc) {
			Exc.printStackTrace();
			System.err.println("sendFile: "+Exc.getMessage());
			response.bSuccess = false;
			response.szMessage = Exc.toString();
			response.szShortMessage = GetText("label.service.error", "error");
		}

		return response;
	}

	/**
	 * List all files on remote device
	 */
	private Vector<RPMFile> listRemoteFiles() {
		// Asks the unit for a directory listing of szRemoteDir on the disk chosen by the mode
		// bits, and keeps only the non-null entries that are not directories. Any exception is
		// logged and yields the list gathered so far, usually empty.
		Vector<RPMFile> fileList = new Vector<RPMFile>(0, 1);

		try {
			String szRPM = "";
			// For example, mode 352 & 48 = 32 selects "/files/user", and 496 & 48 = 48 selects
			// "/files/extdisk_ef".
			int nDisk = nTransferMode & BITMASK_DISK;
			if (nDisk == BITMASK_DISK_FLASH) {
				szRPM = "/files/chef";
			} else if (nDisk == BITMASK_DISK_RAM) {
				szRPM = "/files/user";
			} else if (nDisk == BITMASK_DISK_EXT) {
				szRPM = "/files/extdisk_ef";
			}

			RPMGetDirectoryListing rpmHandler = new RPMGetDirectoryListing(szRPM);
			RPMFile remoteDir = new RPMFile(true);
			remoteDir.setInterMACPath(szRemoteDir);
			String szHostPort = szHost;
			// The port is appended only when the document base named one explicitly.
			if (nPort != -1) {
				szHostPort = szHostPort + ":" + nPort;
			}

			rpmHandler.getDirectoryListing(szHostPort, remoteDir);
			RPMFile[] aRpmFiles = rpmHandler.getDirectoryListingData();
			if (aRpmFiles != null) {
				for (int nFile = 0; nFile < aRpmFiles.length; nFile++) {
					if ((aRpmFiles[nFile] != null) && !aRpmFiles[nFile].isDirectory()) {
						fileList.addElement(aRpmFiles[nFile]);
					}
				}
			}
		} catch (Exception Exc) {
			System.err.println("listRemoteFiles: listing remote files failed.");
			Exc.printStackTrace();
		}

		return fileList;
	}


	/**
	 * Appends a padded progress line, sends the restart-all-user-programs command, and completes
	 * the line with ok or failed. Exceptions are caught and reported as failed, so the caller
	 * always reaches its final summary.
	 */
	private void restartUserPrograms(StringBuffer outBuffer) {
		try {
			String szMsg = GetText("label.service.restart_user", "restarting usr prog");
			outBuffer.append(szMsg);
			outBuffer.append(SPACER_DOTS.substring( szMsg.length ()));
			updateText(outBuffer.toString());

			// send reload user programs (restart) command
			RPMRestartAllUserPrograms restartCommand = new RPMRestartAllUserPrograms();

			// call rpm method to do the sending and receiving
			String szHostPort = szHost;
			if (nPort != -1) {
				szHostPort = szHostPort + ":" + nPort;
			}
			boolean bRestartOk = restartCommand.restartUsrProgs(szHostPort);
			String szText = bRestartOk ? GetText("label.service.ok", "ok") : GetText("label.service.failed", "failed");
			outBuffer.append(szText);
			outBuffer.append("\n");
		} catch (Exception Exc) {
			Exc.printStackTrace();
			outBuffer.append(GetText("label.service.failed", "failed"));
			outBuffer.append("\n");
		}
		updateText(outBuffer.toString());
	}

	/**
	 * Sends the restart command through an RPMHandler and reads its result as a Boolean. A null
	 * result or any exception counts as failed.
	 */
	private void restartDspModule(StringBuffer outBuffer) {
		try {
			String szMsg = GetText("label.service.restart_dsp", "restarting dsp module");
			outBuffer.append(szMsg);
			outBuffer.append(SPACER_DOTS.substring( szMsg.length ()));
			updateText(outBuffer.toString());

			// send reload DSP module command
			String szHostPort = szHost;
			if (nPort != -1) {
				szHostPort = szHostPort + ":" + nPort;
			}

			RPMHandler Handler = new RPMHandler(
			    new RPMRestartDSPModule());
			Handler.send(szHostPort, new String[0], true);
			Boolean Result = (Boolean) Handler.getResult();

			boolean bRestartOk = false;
			// A missing result leaves bRestartOk false, so it is reported as failed rather than
			// causing a NullPointerException.
			if (Result != null) {
				bRestartOk = Result.booleanValue();
			}
			String szText = bRestartOk ? GetText("label.service.ok", "ok") : GetText("label.service.failed", "failed");
			outBuffer.append(szText);
			outBuffer.append("\n");
		} catch (Exception Exc) {
			Exc.printStackTrace();
			outBuffer.append(GetText("label.service.failed", "failed"));
			outBuffer.append("\n");
		}
		updateText(outBuffer.toString());
	}


	/**
	 * Builds the local target as szLocalPath, then the remote file's path, then the file name,
	 * with a date and time prefix when the EF bit is set. A null return means the name could not
	 * be built or would fall outside szLocalPath.
	 */
	private File getLocalFile(RPMFile remoteFile) {
		File localFile = null;

		try {
			StringBuffer nameBuffer = new StringBuffer();
			boolean bExtNames = (nTransferMode & BITMASK_FLAG_EF) > 0;
			if (bExtNames) {
				TimeFormat dateAndTime = remoteFile.getFileDateAndTime();
				String szHMS = dateAndTime.getHMS_String();
				nameBuffer.append(Integer.toString(dateAndTime.getYear()));
				nameBuffer.append(".");
				// The month from TimeFormat is zero-based here. A value of 3 is written as "04",
				// and day and month are zero-padded to two digits.
				int nValue = dateAndTime.getMonth() + 1;
				if (nValue < 10) {
					nameBuffer.append("0");
				}
				nameBuffer.append(Integer.toString(nValue));
				nameBuffer.append(".");
				nValue = dateAndTime.getDay();
				if (nValue < 10) {
					nameBuffer.append("0");
				}
				nameBuffer.append(Integer.toString(nValue));
				nameBuffer.append("_");
				// Takes the hours, minutes and seconds at offsets 0, 3 and 6 of the H:M:S string
				// and joins them with dots. The prefix therefore has the form year.MM.DD_hh.mm.ss_
				// before the remote name.
				nameBuffer.append(szHMS.substring(0, 2));
				nameBuffer.append(".");
				nameBuffer.append(szHMS.substring(3, 5));
				nameBuffer.append(".");
				nameBuffer.append(szHMS.substring(6, 8));
				nameBuffer.append("_");
			}
			nameBuffer.append(remoteFile.getInterMACFilename());

			// create file in download directory
			String szSubDir = "";
			// A remote file without a path goes directly into szLocalPath.
			if (remoteFile.getInterMACPath() != null) {
				szSubDir = remoteFile.getInterMACPath();
			}
			File path = new File(szLocalPath, szSubDir);
			localFile = new File(path, nameBuffer.toString());
			// Stops remote paths or names that hold ".." from writing outside the local download
			// root.
			if (!isInsideDir(new File(szLocalPath, ""), localFile)) {
				throw new IOException("file outside of local path: " + localFile);
			}
		} catch (Exception Exc) {
			// ignore, but drop message to log file
			ExtLogFile.Log("DspThread.CreateLocalMMFilename(): " + Exc);
			// Every failure, including a missing date or a short H:M:S string, is only logged
			// here, and the caller then counts the file as failed.
			localFile = null;
		}

		return localFile;
	}


	/**
	 * Compares canonical paths, so ".." parts and links are resolved first. The separator is
	 * appended to the base so that a base "/data/ab" does not accept the file "/data/abc/x". A
	 * file equal to the base itself is rejected.
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String szBase = baseDir.getCanonicalPath();
		if (!szBase.endsWith(File.separator)) {
			szBase = szBase + File.separator;
		}
		return file.getCanonicalPath().startsWith(szBase);
	}

	/**
	 * Appends to fileList rather than replacing it. Callers clear the list first when it must hold
	 * only these entries, and nOffset skips leading entries.
	 */
	private void createFileList(String aszFileList[], int nOffset) {
		for (int nIndex = nOffset; nIndex < aszFileList.length; nIndex++) {
			fileList.add(new File(szLocalPath, aszFileList[nIndex]));
		}
	}

	/**
	 * filters predefined standard file entries
	 */
	private void verifyFileList(String aszFileList[]) {
		// Keeps only files whose exact name, which init lower-cased, appears in the given list.
		// The name is compared, not the full path.
		List<String> knownArchives = Arrays.asList(aszFileList);
		// Walking backwards means removing an element never shifts the indices still to be
		// visited.
		for (int nIndex = fileList.size()-1; nIndex >= 0; nIndex--) {
			File archFile = fileList.elementAt(nIndex);
			if (!knownArchives.contains(archFile.getName())) {
				fileList.removeElementAt(nIndex);
			}
		}
	}

	/**
	 * filters files which end with .a (archive)
	 */
	private void verifyArchiveList() {
		// Keeps only names ending in ".a", whatever their case, walking backwards so that removals
		// are safe.
		for (int nIndex = fileList.size()-1; nIndex >= 0; nIndex--) {
			File archFile = fileList.elementAt(nIndex);
			String szFile = archFile.getName().toLowerCase();
			if (!szFile.endsWith(".a")) {
				fileList.removeElementAt(nIndex);
			}
		}
	}

	/**
	 * Returns true, if one of the specified files is part of the transmit file list
	 */
	private boolean fileListContains(String aszFiles[]) {
		boolean bContains = false;

		int nFile = 0;
		while (!bContains && (nFile < aszFiles.length)) {
			// Matches by File equality on szLocalPath joined with the name, which is the same path
			// init builds for each entry, so only entries under the local path can match.
			File file = new File(szLocalPath, aszFiles[nFile++]);
			bContains = fileList.contains(file);
		}

		return bContains;
	}

	/**
	 * The whole accumulated text replaces the pane's content on each call, and the view then
	 * scrolls so the newest lines stay visible.
	 */
	private void updateText(String szMsg) {
		// update ServiceSetup textarea and scroll to the end
		outputPane.setText(szMsg);
		Dimension preferredSize = outputPane.getPreferredScrollableViewportSize();
		Dimension size = scrollPane.getViewport().getSize();
		// The view moves only when the text is taller than the visible area. Its top edge is then
		// set to the text height minus the viewport height, which puts the bottom in view.
		if (size.height < preferredSize.height) {
			Point viewPos = new Point(0, preferredSize.height-size.height);
			scrollPane.getViewport().setViewPosition(viewPos);
		}
	}

	/**
	 * read the download path and other attributes from the APPLET parameter set
	 */
	private void getParameters() {
		// Reads the local path, the bmcms flag and the background color from the applet's
		// parameter set. It relies on the output widgets already existing, and a
		// NullPointerException anywhere in this block is swallowed.
		try {
			HtmlParameter AppletParams = new HtmlParameter(this);

			szLocalPath = AppletParams.getString("local_path", null);
			if (szLocalPath == null) {
				// A missing "local_path" aborts parameter reading before the bmcms flag and the
				// color are read.
				throw new ConfigException("local path parameter missing");
			}

			bBachmannCMS = AppletParams.getBoolean("bmcms", false);

			// get color parameters
			Color bgColor = AppletParams.getColor("background_color", java.awt.Color.white);
			scrollPane.setBackground(bgColor);
			outputPane.setBackground(bgColor);
		} catch(NullPointerException Exc) {
		}
	}

}
