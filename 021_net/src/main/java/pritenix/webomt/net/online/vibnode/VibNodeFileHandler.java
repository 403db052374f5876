/*
 * Talks to a VibNode/Sigma device over HTTP on port 80. ListFiles reads the measdata directory
 * page directly with HttpURLConnection and extracts file names from it. ReceiveFile downloads one
 * named file into a local directory, and ReceiveFinstor requests numbered trend files until the
 * header of the last one shows no more data follows; both hand the transfer to VibNodeDownload.
 * All methods are static and keep no state between calls apart from the logger and the JVM-wide
 * settings ListFiles changes. Each public method checks the device fields itself, rejecting null
 * credentials but accepting empty ones.
 */
package pritenix.webomt.net.online.vibnode;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.logging.Log;

import pritenix.net.http.VibNodeDownload;
import pritenix.tools.security.SigmaAuthenticator;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.net.online.ErrConstants;
import pritenix.webomt.net.online.OnlineImpl;

/**
 * This class provides the file transfer functionalities for VibNode/Sigma
 * devices.
 */
public class VibNodeFileHandler
implements		ErrConstants
{
	/**
	 * String to detect a finstor file
	 */
	private static final String FINSTOR_FILE_INDICATOR = "-T-";

	/**
	 * Ending for a finstor file
	 */
	private static final String FINSTOR_FILE_ENDING = ".sdf";

	/**
	 * Contacts the VibNode/Sigma and returns a listing of available data files.
	 * 
	 * @param DevInfo - device information (IP, authentication)
	 * @return array of file names
	 * @exception IOException
	 */
	public static String[] ListFiles (Device DevInfo)
	throws IOException
	{
		if (Logger != null && Logger.isDebugEnabled()) {
			Logger.debug("Loading vibnode file list...");
		}

		if (DevInfo == null
			|| DevInfo.getIPAddress() == null
			|| DevInfo.getAuthUserName() == null
			|| DevInfo.getAuthPassword() == null)
		{
			throw new IllegalArgumentException("Invalid device parameter!");
		}

		final String szAddr = DevInfo.getIPAddress().trim();
		final String szUser = DevInfo.getAuthUserName();
		final String szPass = DevInfo.getAuthPassword();

		final SigmaAuthenticator Authentication =
			new SigmaAuthenticator(szUser, szPass);
		// The credentials are registered through SigmaAuthenticator.setDefault before the
		// connection is opened, so the listing request can use them.
		SigmaAuthenticator.setDefault(Authentication);

		if (Logger != null && Logger.isDebugEnabled()) {
			Logger.debug("Requesting file list from: " + szAddr);
		}

		URL EventURL = new URL("http", szAddr, 80,
							   "/GetFile?short=1&dir=measdata");		

		// This system property applies to the whole JVM, so it limits redirects for every HTTP
		// connection opened afterwards, not only this one.
		System.setProperty("http.maxRedirects", "2");
		HttpURLConnection Connect;
		Connect = (HttpURLConnection)EventURL.openConnection();
		// Connecting may take at most 4 seconds and each read at most 15 seconds; exceeding either
		// throws a SocketTimeoutException.
		Connect.setConnectTimeout(4000);
		Connect.setReadTimeout(15000);
		final int nCode = Connect.getResponseCode();
		// Any status other than 200 throws IllegalStateException, which is not an IOException.
		if (nCode != HttpURLConnection.HTTP_OK) {
			final String szMessage =
				"HTTP ERROR:" + String.valueOf(nCode) 
				+ " (" + Connect.getResponseMessage() + ")";
			throw new IllegalStateException(szMessage);
		}

		if (Logger != null && Logger.isDebugEnabled()) {
			Logger.debug("File list received, now reading");
		}

		InputStream InStream = Connect.getInputStream();

		// Each read fills only the space that is left in the buffer. When the buffer is full its
		// size doubles, so the next read always has room: after 4096 bytes it grows to 8192 and
		// reading continues at offset 4096.
		byte[] abyBuffer = new byte[4096];
		int nRead = 0, nBytes;
		while ((nBytes = InStream.read(abyBuffer,
									   nRead,
									   abyBuffer.length - nRead)) != -1)
		{
			nRead += nBytes;
			// enlarge the buffer when it is full
			if (nRead == abyBuffer.length) {
				abyBuffer = Arrays.copyOf(abyBuffer, abyBuffer.length * 2);
			}
		}

		// The bytes are decoded with the platform default charset.
		String szContent = new String(abyBuffer, 0, nRead);
		// Passing true drops finstor names, so the signal download never fetches trend files.
		String[] aszFileList = Parse(szContent, true);
		// The list is sorted in ascending order.
		Arrays.sort(aszFileList);

		return aszFileList;
	}

	/**
	 * Transfers a measurement file from the VibNode/Sigma
	 * 
	 * @param DevInfo - device information (IP, authentication)
	 * @param DestDir - destination for the file
	 * @param szRemoteFile - what to download
	 * @exception IOException
	 */
	public static void ReceiveFile (Device DevInfo,
									File DestDir,
									String szRemoteFile)
							 		throws IOException
	{
		if (Logger != null && Logger.isDebugEnabled()) {
			Logger.debug("Downloading vibnode single file...");
		}

		if (DevInfo == null
			|| DevInfo.getIPAddress() == null
			|| DevInfo.getAuthUserName() == null
			|| DevInfo.getAuthPassword() == null)
		{
			throw new IllegalArgumentException("Invalid device parameter!");
		} else if (DestDir == null) {
			throw new IllegalArgumentException(
			    "Invalid destination directory!");
		} else if (!DestDir.exists() || !DestDir.isDirectory()) {
			if (!DestDir.mkdirs()) {
				throw new IllegalStateException(
					"Destination directory couldn't created!");
			}
		}

		final String szAddr = DevInfo.getIPAddress().trim();
		final String szUser = DevInfo.getAuthUserName();
		final String szPass = DevInfo.getAuthPassword();

		// The local file gets the same name as the remote file.
		VibNodeDownload Downloader =
			new VibNodeDownload(
				szAddr,
				DestDir,
				szRemoteFile,
				szRemoteFile,
				0,
				80);
		// Only single-file transfers set measdata as the remote directory; finstor requests do
		// not.
		Downloader.SetRemoteDir("measdata");
		Downloader.SetAuthentication(szUser, szPass);

		if (Logger != null && Logger.isDebugEnabled()) {
			Logger.debug("Requesting single (DSP) file from: " + szAddr);
		}

		Downloader.ExecTransfer();
	}

	/**
	 * Transfers finstor files from the VibNode/Sigma. Further files are
	 * requested as long as the received data indicates more data.
	 * 
	 * @param DevInfo - device information (IP, authentication)
	 * @param DestDir - destination for the file
	 * @param nFinstorRequestMode - requested read mode
	 * @exception IOException
	 */
	public static void ReceiveFinstor (Device DevInfo,
									   File DestDir,
									   int nFinstorRequestMode)
	throws IOException
	{
		if (Logger != null && Logger.isDebugEnabled()) {
			Logger.debug("Downloading vibnode finstor file...");
		}
		if (DevInfo == null
			|| DevInfo.getIPAddress() == null
			|| DevInfo.getAuthUserName() == null
			|| DevInfo.getAuthPassword() == null)
		{
			throw new IllegalArgumentException("Invalid device parameter!");
		} else if (DestDir == null) {
			throw new IllegalArgumentException(
			    "Invalid destination directory!");
		} else if (!DestDir.exists() || !DestDir.isDirectory()) {
			if (!DestDir.mkdirs()) {
				throw new IllegalStateException(
					"Destination directory couldn't created!");
			}
		}

		final String szAddr = DevInfo.getIPAddress().trim();
		final String szUser = DevInfo.getAuthUserName();
		final String szPass = DevInfo.getAuthPassword();

		int nCount = 1;
		// The date-time prefix is fixed once, so all parts of one request share it and differ only
		// by the counter, for example prefix-T-1.sdf, then prefix-T-2.sdf.
		final String szDate = GetDateTimeString();
		while (true) {
			final String szFinstorFile =
				szDate + FINSTOR_FILE_INDICATOR + nCount + FINSTOR_FILE_ENDING;

			VibNodeDownload Downloader =
				new VibNodeDownload(
					szAddr,
					DestDir,
					szFinstorFile,
					szFinstorFile,
					1,
					80);
			Downloader.SetAuthentication(szUser, szPass);

			// Read mode 1 is kept as it is; any other value, including 0, becomes 2.
			switch (nFinstorRequestMode) {
			case 1:
				nFinstorRequestMode = 1;
				break;
			default:
				nFinstorRequestMode = 2;
			}
			Downloader.SetReadMode(nFinstorRequestMode);

			if (Logger != null && Logger.isDebugEnabled()) {
				Logger.debug("Requesting finstor data from: " + szAddr);
			}

			// The received local file is inspected to decide whether to request the next numbered
			// part.
			File Finstor = Downloader.ExecTransfer();
			if (!HasMoreFinstorData(Finstor)) {
				break;
			}
			++nCount;
		}
	}

	/**
	 * Checks the data file to determine if more Finstor data is
	 * available in an additional file.
	 * 
	 * @param FinstorFile name of the current data file
	 * @return true if more data is available
	 * @exception IOException
	 */
	private static boolean HasMoreFinstorData (File FinstorFile)
	throws IOException
	{
		// Walks the header of the received file with fixed skips and zero-byte scans; reaching the
		// end of the stream during a scan means no further data.
		boolean bHasMore = false;

		DataInputStream InStream =
			new DataInputStream(new FileInputStream(FinstorFile));
		// skip section header
		InStream.skip(39);
		// skip section header name
		int nCount = 0;
		// Counts zero bytes, which need not be adjacent, until two have been seen.
		while (nCount < 2) {
			int nByte = InStream.read();
			if (nByte == 0) {
				++nCount;
			} else if (nByte == -1) {
				InStream.close();
				return false;
			}
		}
		// skip binary data
		int nQuants = InStream.read();
		// The byte read just before this loop gives the number of entries, and each entry is
		// skipped as two zero bytes plus 4 bytes. At end of stream that byte is -1, so the loop
		// does not run.
		while (nQuants-- > 0) {
			nCount = 0;
			while (nCount < 2) {
				int nByte = InStream.read();
				if (nByte == 0) {
					++nCount;
				} else if (nByte == -1) {
					InStream.close();
					return false;
				}
			}
			InStream.skip(4);
		}
		// find data type
		int nDataType = -1;
		final int nTemp = InStream.read();
		// Type bytes 0 to 2 map to 1 and 3 maps to 0; any other value leaves -1.
		switch (nTemp) {
		case 0:
		case 1:
		case 2:
			nDataType = 1;
			break;
		case 3:
			nDataType = 0;
			break;
		}
		// skip rest of the section
		InStream.skip(15);
		final int nModifier = InStream.read();

		// More data is reported only when the type byte was 3 and the byte after the 15 skipped
		// bytes is 0; for example, type 2 or modifier 1 ends the request loop.
		bHasMore = nModifier == 0
				   && nDataType == 0;

		InStream.close();

		return bHasMore;
	}

	/**
	 * Creates a formated string containing date and time of the current system.
	 * 
	 * @return date and time
	 */
	private static String GetDateTimeString ()
	{
		// Date and time are both formatted from this single instant, so the two parts cannot come
		// from different seconds.
		final Date NewDate = new Date(System.currentTimeMillis());

		final DateFormat DateInst =
			DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("pl",
																	 "pl"));
		String szDateString = DateInst.format(NewDate);
		// Dashes are removed from the date and colons from the time, and the two parts are joined
		// with one "-".
		String szDate = szDateString.replaceAll("-", "");

		final DateFormat TimeInst =
			DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMAN);
		String szTimeString = TimeInst.format(NewDate);
		String szTime = szTimeString.replaceAll(":", "");

		return szDate + "-" + szTime;
	}

	/**
	 * Filters all file names given in <code>szContent</code>.
	 * 
	 * @param szContent source for the file search
	 * @param bIgnoreFinstor specifies if finstor files should be ignored
	 * @return array of found file names
	 */
	private static String[] Parse (String szContent, boolean bIgnoreFinstor)
	{
		// Names are taken from markers in the page; for example, "<!--FN:abc.dat-->" yields
		// "abc.dat".
		final String FILE_TAG = "<!--FN:";

		Vector FileVector = new Vector();

		int nIndex = 0;
		while (true) {
			nIndex = szContent.indexOf(FILE_TAG, nIndex);
			if (nIndex == -1) {
				break;
			}
			final int nEnd = szContent.indexOf("-->", nIndex);
			String szFile = new String(szContent.substring(
										nIndex + FILE_TAG.length(), nEnd));
			// Names containing "-T-" are treated as finstor files and skipped when requested.
			if (bIgnoreFinstor && szFile.indexOf(FINSTOR_FILE_INDICATOR) != -1)
			{
				szFile = null;
			}
			if (szFile != null) {
				FileVector.addElement(szFile);
			}
			// The search resumes right after the three characters of "-->".
			nIndex = nEnd + 3;
		}

		String[] aszFileList = new String[FileVector.size()];
		FileVector.toArray(aszFileList);
		return aszFileList;
	}

	/** Reference to the central logger. */
	private static Log Logger = OnlineImpl.getLogger();
}
