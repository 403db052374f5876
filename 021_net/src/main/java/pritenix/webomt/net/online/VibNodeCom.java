/*
 * Connects to a measurement device by IP address to fetch its input list table, check its
 * system-info page and pull measurement data. Each public method looks up, or creates, a
 * per-device DeviceContext in ContextMap under the trimmed IP. That context caches the last table
 * and the last system page. VerifySystem calls GetSysInfo, which calls CheckSysInfoEntries, and
 * VerifySystem's catch blocks match the exception texts built there word for word, so both must
 * change together. Most problems become device errors stored in AbnormalStates, while I/O failures
 * are thrown to the caller.
 */
package pritenix.webomt.net.online;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import pritenix.net.http.VibNodeDownload;
import pritenix.smartnode.config.InputStorageList;
import pritenix.tools.security.SigmaAuthenticator;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.net.online.vibnode.VibNodeDataDownloadHandler;
import pritenix.webomt.online.OnlineRef;

public class VibNodeCom extends DeviceCom implements ConnModeSwitcher.ModeListener, ErrConstants
{

	public VibNodeCom (ConnectionStrategy InitStrategy)
	{
		super(InitStrategy);
	}

	// ---------------------------------------------------------------------

	@Override
	public void LoadISLTable(Map IslMapByName, Device DevInfo) throws IOException
	{
		if (Logger != null)
			Logger.debug("loading vibnode isl table...");

		// The trimmed IP is the context key, and GetSysInfo trims the same way, so both methods
		// share one context per device.
		String szAddr  =  DevInfo.getIPAddress().trim();
		DeviceContext Cntxt = (DeviceContext)ContextMap.get(szAddr);

		if (Cntxt == null)
			Cntxt = AddNewContext(DevInfo);

		String aszISLs[][] = { { "" } };

		try
		{
			// A fresh download happens when the route changed or the table was never finished; the
			// catch block below clears the done flag, so a failed load forces a new download on
			// the next call.
			if ( (Cntxt.hasRouteChanged(DevInfo)) ||
					(! Cntxt.IsISLTableDone()) )
			{
				String szDirPath   = System.getProperty("java.io.tmpdir", "/tmp/");
				File DestDir      = new File(szDirPath);
				String szTableName = "isa.list";
				String szTempName  = "isa-" + szAddr;
				String szUser      = DevInfo.getAuthUserName();
				String szPass      = DevInfo.getAuthPassword();

				// The table named isa.list is fetched with the device credentials and saved in the
				// temp directory as isa- plus the address, so devices with different addresses
				// keep separate copies.
				VibNodeDownload Downloader = new VibNodeDownload(szAddr, DestDir,
						szTableName, szTempName);

				Downloader.SetRemoteDir(".");
				Downloader.SetAuthentication(szUser, szPass);

				if (Logger != null)
					Logger.info("requesting table from " + szAddr);

				Downloader.ExecTransfer();

				if (Logger != null)
					Logger.info("table received, now reading");

				// InputStorageList.szISLFile is a static field that ListEntries reads, so setting
				// it and listing must happen together; the lock is taken on this instance only.
				synchronized (this)
				{
					InputStorageList.szISLFile = new File(DestDir, szTempName).getPath();

					int nums[][] = new int[1][2];
					nums[0][0] = 1;
					nums[0][1] = 1024;

					aszISLs = InputStorageList.ListEntries(nums);
				}   // synchronized
			}
			else
			{
				// cache: isl-table not expired -> load cached
				if (Logger != null)
					Logger.info("load isl table from cache");

				aszISLs = Cntxt.LoadCachedIslTable();
			}

			InitISLs(IslMapByName);   // initialize islnumbers

			boolean bCntxtEmpty = true;

			// The first column of each row is a name, and the row's position gives its 1-based ISL
			// number, so the third row gets number 3. Only names found in IslMapByName are updated
			// and cached.
			for (int nLoc=0; nLoc<aszISLs.length; nLoc++)
			{
				if (Logger != null)
					Logger.debug(aszISLs[nLoc][0]);

				String szLookupName = aszISLs[nLoc][0];

				//filter new prefix: 000_000.000.000.000_00
				String szRegex = "\\d+_\\d+.\\d+.\\d+.\\d+_\\d+";

				if (aszISLs[nLoc][0].matches(szRegex))
				{
					// filter the lookup-name: only the alias
					// 000_000.000.000.000 -> 000
					int nLookupNameStart = (aszISLs[nLoc][0]).lastIndexOf('.')+1;
					szLookupName=szLookupName.substring(nLookupNameStart);
				}

				OnlineRef TempIsl = (OnlineRef)IslMapByName.get(szLookupName);

				if (TempIsl != null)
				{
					TempIsl.setIslNumber(nLoc+1);
					TempIsl.setNotAvailable(false);

					if (Logger != null)
						Logger.debug(String.valueOf(nLoc+1));

					Cntxt.CacheIsl(TempIsl);
					bCntxtEmpty = false;
				}
			}

			// If no row matched a known reference, an unavailability error is stored instead of
			// caching; this method caches only tables with at least one match.
			if (bCntxtEmpty)
			{
				String szDetail = "ISL UNAVAILABLE:";
				DeviceErr Err = ErrFactory.MakeUnknownErr(szDetail, null);
				AbnormalStates.StoreDeviceErr(DevInfo, Err);
			}
			else
				((DeviceContext)ContextMap.get(szAddr)).CacheIslTable(aszISLs);
		}
		catch (IOException Exc)
		{
			// Clearing the flag makes the next call download again rather than use the cache; the
			// exception is then rethrown.
			Cntxt.SetISLTableDone(false);
			String szMessage = "cannot load isltable from " + szAddr;

			if (Logger != null)
				Logger.error(szMessage, Exc);

			throw Exc;
		}

		if (Logger != null)
			Logger.info("loaded isltable from " + szAddr);
	}

	//---------------------------------------------------------------------------------

	@Override
	public void VerifySystem(Device DevInfo, boolean verify) throws IOException, MalformedURLException
	{


		// The check runs only when verify is set or the context asks for it; otherwise the method
		// returns before contacting the device.
		String  szAddress  = DevInfo.getIPAddress().trim();
		DeviceContext Cntxt = (DeviceContext)ContextMap.get(szAddress);

		if (Cntxt == null)
			Cntxt = AddNewContext(DevInfo);

		//		checksum/serial verify not needed
		if (! (verify||Cntxt.IsSystemCheckNeeded()))
			return;

		// Errors found below are collected here and stored after the try; checksumErr is kept
		// separate so a missing checksum and a missing serial can both be reported.
		DeviceErr err      = null;
		ChecksumErr checksumErr = null;
		boolean bDbSerialIsOK = false;    // serial-number from DB is numeric


		try
		{
			if (Logger != null)
				Logger.debug("checking system...");

			//	web-transfer-system info download
			SmartnodeInfo SysInfo = GetSysInfo(DevInfo);

			// FIXME:
			//   - cannot communicate with this new node
			//     * minimum acceptable firmwareversion:
			//     * compare firmware-string with min required
			//
			giveVibNodeTimeToBreathe();

			// The version values are fixed at 1.1.1. The condition accepts any version at or above
			// 1.1.1 and otherwise records an outdated-firmware error wrapped in a connect error.
			int nFWMajor = 1;
			int nFWMinor = 1;
			int nFWMicro = 1;

			if ( ! ( (nFWMajor > 1) ||
					((nFWMajor == 1) && (nFWMinor > 1)) ||
					((nFWMajor == 1) && (nFWMinor == 1) && (nFWMicro >= 1)) ) )
			{
				final int nErrType = ErrConstants.DETAIL_ID_UNSUPPORTED;
				String szMessage = "VN["+nFWMajor+"."+nFWMinor+"."+nFWMicro+"]";

				if (Logger != null)
					Logger.warn("not supported:" + szMessage);

				DeviceErr Incompatible = ErrFactory.MakeOutdatedSystemErr(szMessage, null, null, nErrType);
				err = ErrFactory.MakeConnectErr("Firmware version", Incompatible, null, ErrConstants.DETAIL_ID_UNAVAILABLE);
			}
			else
			{
				//	web-transfer-system: check-code and serialnumber
				int nChksumOnline = SysInfo.GetChecksum();
				int nSerialOnline = SysInfo.GetSerialNumber();

				// The flag turns true only after both values were read. A NumberFormatException
				// naming neither field that is raised while reading them is therefore reported as
				// a bad serial from the DB, and one raised later as an unknown problem.
				bDbSerialIsOK = true;

				CheckSysInfo(DevInfo, nChksumOnline, nSerialOnline);

				if (Logger != null)
					Logger.debug("finished system check");

			} // if not sys too old
		}
		catch (NumberFormatException NFExc)
		{
			// error-message always has the same structure; we use
			// - parsing of prof message for a faster implementation --
			String szDetail = NFExc.getMessage();

			// NumberFormatException extends IllegalArgumentException, so this handler must stay
			// before the next one. Fields are recognised by words in the message, and if both
			// words appear, the serial error is assigned last and replaces the checksum error.
			boolean bChksumOnline = false;
			boolean bSerialOnline = false;

			// is the checksum from profdev responsible for exception ?
			if (szDetail.indexOf("config checksum ") != -1)
				bChksumOnline = true;

			if (bChksumOnline)
				err = ErrFactory.MakeChecksumErr("checksum from device", null, NFExc, ErrConstants.DETAIL_ID_ILLEGAL_FORMAT);

			// is the serial-number from profdev responsible for exception ?
			if (szDetail.indexOf("serialnumber ") != -1)
				bSerialOnline = true;

			if (bSerialOnline)
				err = ErrFactory.MakeSerialnumErr("serial from device", null, NFExc, ErrConstants.DETAIL_ID_ILLEGAL_FORMAT);

			if ((! bChksumOnline) && (! bSerialOnline))
			{
				// is the serial-number from DB responsible for exception ?
				if (bDbSerialIsOK)
					err = ErrFactory.MakeUnknownErr("unknown problem checking system", NFExc);
				else
					err = ErrFactory.MakeSerialnumErr("serial from DB", null, NFExc, ErrConstants.DETAIL_ID_ILLEGAL_FORMAT);
			}

		}	//	catch (NumberFormatException)
		catch (IllegalArgumentException IllExc)
		{
			// parse message; see CheckSysInfoEntries()
			final String szDetail = IllExc.getMessage();

			// These are the words CheckSysInfoEntries writes. With both tags missing, the message
			// "SysInfo problem: config checksum  serialnumber " sets both flags, and two errors
			// are stored. An IllegalStateException from a non-OK HTTP reply is not an
			// IllegalArgumentException and reaches the caller.
			boolean bSerial = false;
			boolean bChksum = false;

			if (szDetail.indexOf("serialnumber ") != -1)
				bSerial = true;

			if (szDetail.indexOf("config checksum ") != -1)
				bChksum = true;

			if (bSerial)
				err = ErrFactory.MakeSerialnumErr("", null, IllExc, ErrConstants.DETAIL_ID_MISSING);

			if (bChksum)
				checksumErr = ErrFactory.MakeChecksumErr("", null, IllExc, ErrConstants.DETAIL_ID_MISSING);

			if ((! bSerial)&&(! bChksum))
				err = ErrFactory.MakeUnknownErr("unknown problem checking system", IllExc);
		}

		if (err != null)
			AbnormalStates.StoreDeviceErr(DevInfo, err);

		if (checksumErr != null)
			AbnormalStates.StoreDeviceErr(DevInfo, checksumErr);

	}

	//---------------------------------------------------------------------------------

	@Override
	public void DownloadMeasData(Device DevInfo, DataImportInfo ImportInfo)
	{
		try
		{

			// Any exception from the handler is logged and not passed on. The pause in finally
			// runs after success or failure, leaving one second before the next request to the
			// device.
			VibNodeDataDownloadHandler Handler = new VibNodeDataDownloadHandler(DevInfo, ImportInfo, false);
			Handler.ProcessDataDownload();
		}
		catch (Exception Exc)
		{
			String szDevice = "undefined";
			String szIP = "undefined";

			// Name and IP default to "undefined" so the log message can still be built with a null
			// device or missing fields.
			if (DevInfo != null)
			{
				if (DevInfo.getIPAddress() != null)
					szIP = DevInfo.getIPAddress();

				if (DevInfo.getAliasName() != null)
					szDevice = DevInfo.getAliasName();
			}

			if ((Logger != null) && (Logger.isErrorEnabled()))
				Logger.error("Vibnode meas data download failed for device: " + szDevice + " with IP: " + szIP, Exc);
		}
		finally
		{
			giveVibNodeTimeToBreathe();
		}
	}

	//---------------------------------------------------------------------------------

	public SmartnodeInfo GetSysInfo(Device DevInfo) throws IOException, MalformedURLException
	{

		String szUser = DevInfo.getAuthUserName();
		String szPass = DevInfo.getAuthPassword();

		// Authenticator.setDefault and the http.maxRedirects property are JVM-wide, so they affect
		// every later HTTP connection in the process, not just this one.
		SigmaAuthenticator Authentication = new SigmaAuthenticator(szUser, szPass);
		Authenticator.setDefault(Authentication);

		if (null == DevInfo.getIPAddress())
			throw new NullPointerException("MISSING:");

		// Scriptaufruf, um Infos zu liefern
		String szHost = DevInfo.getIPAddress().trim();
		URL InfoURL = new URL("http://" + szHost + "/SysInfo");
		System.setProperty("http.maxRedirects", "2");

		HttpURLConnection Connect = (HttpURLConnection) InfoURL.openConnection();
		// The connect timeout is 4 s and the read timeout is 15 s. Any reply other than 200
		// becomes an IllegalStateException carrying the code and message.
		Connect.setConnectTimeout(4000);
		Connect.setReadTimeout(15000);
		int nCode = Connect.getResponseCode();

		if (nCode != HttpURLConnection.HTTP_OK)
		{
			String szMessage = "HTTP ERROR:" + String.valueOf(nCode) + " (" + Connect.getResponseMessage() + ")";
			throw new IllegalStateException(szMessage);
		}

		// es kommt als Antwort ein kleiner Text
		String szStatusPage = "";
		InputStream InStream = Connect.getInputStream();

		byte[] abyBuffer   = new byte[8*1024];
		int nLength = Connect.getContentLength();

		// content length unknown: read up to a default amount
		if (nLength == -1)
			nLength = 20000;

		// Reads until the declared length is used up or the stream ends; with an unknown length,
		// 20000 bytes are expected. For example, a 10000-byte body may read 8192, leaving 1808,
		// then the rest. Each chunk is decoded with the platform charset.
		while (nLength > 0)
		{
			int nRead = InStream.read(abyBuffer);

			if (nRead != -1)
				szStatusPage = szStatusPage + new String(abyBuffer, 0, nRead);

			if (nRead == -1)
				break;

			nLength = nLength - nRead;
		}

		// -- parse the status page -----------

		DeviceContext Cntxt = (DeviceContext)ContextMap.get(szHost);

		if (Cntxt == null)
			Cntxt = AddNewContext(DevInfo);

		// The raw page is cached before its tags are checked, so it is kept even when a required
		// tag is missing.
		Cntxt.StoreLastSysInfo(szStatusPage);

		int nIndexStatus       = 0;
		int nIndexSerNo        = 0;
		int nIndexHardware     = 0;
		int nIndexChecksum     = 0;

		nIndexStatus   = szStatusPage.indexOf("<!--ST:");
		nIndexSerNo    = szStatusPage.indexOf("<!--SN:");
		nIndexHardware = szStatusPage.indexOf("<!--HW:");
		nIndexChecksum = szStatusPage.indexOf("<!--CH:");

		// Throws when the SN or CH tag is absent, so the serial and checksum parsing below can
		// assume non-negative indexes; ST and HW are optional and default to "missing".
		CheckSysInfoEntries(nIndexStatus, nIndexSerNo, nIndexHardware, nIndexChecksum);

		String szTemp    = szStatusPage;
		int endtag = 0;

		String szStatus = "missing";

		if (nIndexStatus >= 0)
		{
			szTemp  = szTemp.substring(nIndexStatus + "<!--ST:".length());
			endtag  = szTemp.indexOf("-->");
			szStatus = szTemp.substring(0, endtag).trim();
		}

		String szHardware = "missing";

		if (nIndexHardware >= 0)
		{
			szTemp  = szStatusPage;
			szTemp  = szTemp.substring(nIndexHardware + "<!--HW:".length());
			endtag  = szTemp.indexOf("-->");
			szHardware = szTemp.substring(0, endtag).trim();
		}

		szTemp  = szStatusPage;
		// Each value is the trimmed text between its tag and the first "-->" after it, so "<!--SN:
		// 1234 -->" gives "1234".
		szTemp  = szTemp.substring(nIndexSerNo + "<!--SN:".length());
		endtag  = szTemp.indexOf("-->");
		String szSerial = szTemp.substring(0, endtag).trim();

		szTemp     = szStatusPage;
		szTemp     = szTemp.substring(nIndexChecksum + "<!--CH:".length());
		endtag     = szTemp.indexOf("-->");
		final String szChecksum = szTemp.substring(0, endtag).trim();

		SmartnodeInfo SysInfo = new SmartnodeInfo(szStatus, szSerial, szHardware, szChecksum);
		return SysInfo;
	}

	private static void CheckSysInfoEntries(int nIndexStatus, int nIndexSerNo, int nIndexHardware, int nIndexChecksum)
	{
		// Only checksum and serial are required; the status and hardware indexes are passed in but
		// not checked. The words " config checksum " and " serialnumber " in the message are what
		// VerifySystem searches for.
		boolean bChksumMissing = nIndexChecksum == -1;
		boolean bSerialMissing = nIndexSerNo == -1;

		// checksum or serial missing
		if ( (bChksumMissing) || (bSerialMissing) )
		{
			String szCause = "SysInfo problem:";

			if (bChksumMissing)
				szCause = szCause + " config checksum ";

			if (bSerialMissing)
				szCause = szCause + " serialnumber ";

			throw new IllegalArgumentException(szCause);
		}
	}

	private void giveVibNodeTimeToBreathe()
	{
		// short pause before the next request to the device
		try
		{
			// Waits one second; an interruption ends the wait early and is not passed on.
			long ONE_SECOND = 1000;
			Thread.sleep(ONE_SECOND);
		}
		catch (InterruptedException Exc)
		{
		}
	}

}  // VibNodeCom
