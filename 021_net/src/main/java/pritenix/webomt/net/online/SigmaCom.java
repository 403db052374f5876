/*
 * Connects to a device to find out which named ISLs it offers and to check its firmware revisions.
 * LoadISLTable fetches the ISL table as a downloaded file, or as an HTML page for addresses that
 * IsSupported has put in DevicesUsingOldLoader. It skips the fetch and uses the table cached in
 * the per-address DeviceContext when the route is unchanged and the table is marked done.
 * ParseIslTable gives each requested OnlineRef its number, and CacheISLs stores the refs in the
 * context. VerifySystem reads kernel and BSP revisions through KernelCheck and records problems in
 * AbnormalStates instead of throwing. The page loader only applies after VerifySystem has run
 * IsSupported for that address on this instance.
 */
package pritenix.webomt.net.online;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.logging.impl.SimpleLog;

import pritenix.kernel.KernelCheck;
import pritenix.kernel.KernelState;
import pritenix.net.http.FileDownload;
import pritenix.tools.security.SigmaAuthenticator;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.online.OnlineRef;

public class SigmaCom extends DeviceCom implements ErrConstants
{

  // ********************************************************************
  // ***################ test-code is below this line ##################
  // ********************************************************************
  public static void main(String[] aszArgs)
  {
    new SigmaCom(ConnectionStrategy.MODBUS_TCP_IMPL);
    // Installs a trace-level SimpleLog as the shared static logger, so every guarded debug and
    // trace call below produces output.
    DeviceCom.Logger = new SimpleLog("sigmacom-devtest");
    ((SimpleLog) DeviceCom.Logger).setLevel(SimpleLog.LOG_LEVEL_TRACE);
    Device Dev = new Device();
    Dev.setIPAddress("192.168.1.162");

    Dev.setAuthUserName("user3");
    Dev.setAuthPassword("user3");
    // Maps are keyed by ISL name, which is the form LoadISLTable expects for IslMapByName.
    Map TestMap = new HashMap();
    OnlineRef TempIsl = new OnlineRef();
    TempIsl.setIslName("A1");
    TestMap.put("A1", TempIsl);
    TempIsl = new OnlineRef();
    TempIsl.setIslName("RECORD");
    TestMap.put("RECORD", TempIsl);
    TempIsl = new OnlineRef();
    TempIsl.setIslName("STOP");
    TestMap.put("STOP", TempIsl);

    Device Dev2 = new Device();
    Dev2.setIPAddress("192.168.1.212");
    Dev2.setAuthUserName("q");
    Dev2.setAuthPassword("q");
    Map TestMap2 = new HashMap();
    OnlineRef TempIsl2 = new OnlineRef();
    TempIsl2.setIslName("HL_1");
    TestMap2.put("HL_1", TempIsl2);
    TempIsl2 = new OnlineRef();
    TempIsl2.setIslName("T_MAC");
    TestMap2.put("T_MAC", TempIsl2);
    TempIsl2 = new OnlineRef();
    TempIsl2.setIslName("PROG");
    TestMap2.put("PROG", TempIsl2);


    Thread T1 = new Thread("T1")
    {
      public void run()
      {
      }
    };

    T1.start();
  }

  // ********************************************************************
  // ***############# the real implementation is here ##################
  // ********************************************************************

  /**
   * Constructor.
   * @param InitStrategy connection strategy to use
   * @see ConnectionStrategy
   */
  public SigmaCom(ConnectionStrategy InitStrategy)
  {
    super(InitStrategy);
  }

  public void LoadISLTable(Map IslMapByName, Device DevInfo)
                    throws IOException
  {
    if(DeviceCom.Logger != null)
    {
      DeviceCom.Logger.debug("loading sigma isl table...");
    }
    String szAddress = DevInfo.getIPAddress().trim();
    String szTableContent = "";
    // The page loader is used only if IsSupported has already added this trimmed address to the
    // list.
    boolean bUseOldLoader = (DevicesUsingOldLoader.contains(szAddress));
    // Contexts are keyed by the trimmed address, so the cache, route state and done flag are
    // shared by all calls for one device.
    DeviceContext Cntxt = (DeviceContext) ContextMap.get(szAddress);
    if(Cntxt == null)
    {
      Cntxt = AddNewContext(DevInfo);
    }
    try
    {
      // The table is fetched again when the route changed or no table is marked done; otherwise
      // the cached text is reused without contacting the device.
      if((Cntxt.hasRouteChanged(DevInfo)) || !(Cntxt.IsISLTableDone()))
      {
        if(bUseOldLoader)
        {
          szTableContent = GetIslPage(DevInfo);
        }
        else
        {
          szTableContent = GetIslFile(DevInfo);
        } 
      }
      else
      { // route did not change. use isl table from cache
        if(DeviceCom.Logger != null)
        {
          DeviceCom.Logger.debug("using isl table from cache");
        }
        // The cached table is a one-by-one array holding the whole text, as stored by
        // CacheIslTable below.
        szTableContent = Cntxt.LoadCachedIslTable()[0][0]; 
      }
    }
    catch(IOException IOExc)
    {
      // Clearing the done flag makes sure the next call fetches the table again instead of reusing
      // stale cache state.
      Cntxt.SetISLTableDone(false);
      throw IOExc;
    }
    // Parsing mode follows the loader: the old loader returns an HTML page, the new one returns a
    // line-based file.
    Iterator ISLs = ParseIslTable(szTableContent, IslMapByName, bUseOldLoader);
    // When no requested name matched, an error is stored for the device, and neither the refs nor
    // the table text are cached.
    if(!ISLs.hasNext())
    {
      String szDetail = "ISL UNAVAILABLE:";
      DeviceErr Err = ErrFactory.MakeUnknownErr(szDetail, null);
      AbnormalStates.StoreDeviceErr(DevInfo, Err);
    }
    else
    {
      CacheISLs(ISLs, DevInfo);
      // Wraps the text in the same one-by-one shape that LoadCachedIslTable is read with above.
      String aszTemp[] = {szTableContent};
      String aszTable[][] = {aszTemp};
      ((DeviceContext) ContextMap.get(szAddress)).CacheIslTable(aszTable);
    }
	}

  /**
   * Has an empty body, so no measurement data is downloaded for this device type.
   */
  public void DownloadMeasData(Device DevInfo, DataImportInfo ImportInfo) {}

  public void VerifySystem(Device DevInfo, boolean verify) throws IOException, MalformedURLException,
	IllegalStateException
  {
    String szAddress = DevInfo.getIPAddress().trim();
    DeviceContext Cntxt = (DeviceContext) ContextMap.get(szAddress);
    if(Cntxt == null)
    {
      Cntxt = AddNewContext(DevInfo);
    }
    // The check runs only when the caller forces it or the context reports that a check is needed.
    if((verify) || Cntxt.IsSystemCheckNeeded())
	  {
      String szBSPRev    = "";
      String szKernel     = "";
      // Starts as the dummy detail and is only overwritten on the unsupported or invalid paths.
      int    nErrType     = ErrConstants.DETAIL_ID_DUMMY;
		  DeviceErr DevErr    = null;
      ChecksumErr err    = null;
      try
      {
        String szUser = DevInfo.getAuthUserName();
        String szPass = DevInfo.getAuthPassword();
		    KernelState SysInfo = KernelCheck.SystemStateCheck(szAddress, szUser,	szPass, true);
        // The full system info is stored before any validation, so it is kept even when the device
        // turns out to be unsupported.
        Cntxt.StoreLastSysInfo(SysInfo.toString());
        szBSPRev  = SysInfo.GetBSPRevision();
        szKernel  = SysInfo.GetKernelRevision();
        if(DeviceCom.Logger != null)
        {
          StringBuilder shortSysInfo = new StringBuilder();
          shortSysInfo.append("system-info[kernel=");
          shortSysInfo.append(szKernel);
          shortSysInfo.append(",hardware=");
          shortSysInfo.append(SysInfo.GetHardwareType(false));
          shortSysInfo.append(",serial=");
          shortSysInfo.append(SysInfo.GetSerialNumber());
          shortSysInfo.append(",BSP=");
          shortSysInfo.append(szBSPRev);
          shortSysInfo.append(",clock-rate=");
          shortSysInfo.append(SysInfo.GetClockRate());
          shortSysInfo.append(",memory-top=");
          shortSysInfo.append(SysInfo.GetMemoryTop());
          shortSysInfo.append(",config-checksum=");
          shortSysInfo.append(SysInfo.GetChecksum());
          DeviceCom.Logger.info(shortSysInfo);
        }
        // A missing revision produces a "missing" connect error and skips the support test
        // entirely.
        if((szBSPRev == null) || (szKernel == null))
        {
          DevErr = ErrFactory.MakeConnectErr(
                             "BSP and/or Kernel revision info",
                             null, null, ErrConstants.DETAIL_ID_MISSING);
        }
        else
        {
          // Besides deciding support, IsSupported may register this address for the page-based ISL
          // loader.
          if(IsSupported(szBSPRev, szKernel, szAddress))
          {
            long lChksumOnline  = SysInfo.GetChecksum();
            int nSerialOnline   = SysInfo.GetSerialNumber();
            // Only a supported device has its online checksum and serial number passed on to
            // CheckSysInfo.
            CheckSysInfo(DevInfo, lChksumOnline, nSerialOnline);
            if(DeviceCom.Logger != null)
            {
              DeviceCom.Logger.debug("finished system check");
            }
          }
          else
          {
            nErrType  = ErrConstants.DETAIL_ID_UNSUPPORTED;
            String szMessage  = "BSP[" + szBSPRev + "],Kernel[" + szKernel + "]";
            if(DeviceCom.Logger != null)
            {
              DeviceCom.Logger.warn("not supported:" + szMessage);
            }
            DeviceErr Incompatible =
                ErrFactory.MakeOutdatedSystemErr(szMessage, null, null,
                                                 nErrType);
            // The outdated-system error becomes the cause inside a connect error, so both levels
            // are recorded.
            DevErr = ErrFactory.MakeConnectErr("BSP/Kernel version",
                Incompatible, null, ErrConstants.DETAIL_ID_UNAVAILABLE);
          }
        }
      }
      catch(NumberFormatException NFExc)
      {
        // A NumberFormatException from anywhere in the try block is reported as an invalid serial
        // number, using the serial held in DevInfo.
        String szMsg = "serial from DB [" + DevInfo.getSerNo() + "]";
        nErrType  = ErrConstants.DETAIL_ID_INVALID;
        DevErr    = ErrFactory.
                    MakeSerialnumErr(szMsg, null, NFExc, nErrType);
      }
      catch (IllegalStateException Ex)
      {
        String szExcMsg = Ex.getMessage();
        // A null message is treated as empty so that the indexOf checks below cannot throw.
        if(szExcMsg == null)
        {
          szExcMsg = "";
        }
        // Messages containing "HTTP Error:", the form GetIslPage produces, are rethrown, while
        // every other IllegalStateException becomes a stored device error.
        if(szExcMsg.indexOf("HTTP Error:") != -1)
        {
        // HTTP errors are passed on to the caller
          throw Ex;
        }
        else
        {
          if(szExcMsg.indexOf("Missing Entries:") != -1)
          {
            // Both markers can appear in one message; the serial error goes into DevErr and the
            // checksum error into a separate variable, so both get stored.
            boolean bSerial = (szExcMsg.indexOf("Serial Number:") != -1);
            boolean bChksum = (szExcMsg.indexOf("Config Checksum:") != -1);
            if (bSerial)
            {
              DevErr =
                  ErrFactory.MakeSerialnumErr("", null, Ex, ErrConstants.DETAIL_ID_MISSING);
            }
            if (bChksum)
            {
              err = ErrFactory.MakeChecksumErr("", null, Ex,
                                                         ErrConstants.DETAIL_ID_MISSING);
            }
          }
          else
          {
            DevErr = ErrFactory.MakeUnknownErr("unknown problem checking system", Ex);
          }
        }
      }
      // The two errors are stored independently, so one check can record a serial error and a
      // checksum error together.
      if(DevErr != null)
      {
        AbnormalStates.StoreDeviceErr(DevInfo, DevErr);
      }
      if(err != null)
      {
        AbnormalStates.StoreDeviceErr(DevInfo, err);
      }
    }
    return;
  }

  private String GetIslFile(Device DevInfo)
               throws IOException, FileNotFoundException
  {
    // Downloads "table.mif" from the device's RAM-disk "temp" directory into java.io.tmpdir, or
    // "/tmp/" if that is unset. The temp name includes the address, so different devices get
    // different files.
    String szAddress = DevInfo.getIPAddress().trim();
    String szDirPath = System.getProperty("java.io.tmpdir", "/tmp/");
    File DestDir = new File(szDirPath);
    String szTableName = "table.mif";
    String szTempName = "mif-" + szAddress;

    FileDownload Downloader = new FileDownload(szAddress, DestDir,
                                               szTableName, szTempName);

    String szUser = DevInfo.getAuthUserName();
    String szPass = DevInfo.getAuthPassword();
    Downloader.SetAuthentication(szUser, szPass);
    String szTablePath = "temp";
    Downloader.SetRemoteDir(FileDownload.REMOTE_DISK_RAM, szTablePath);
    if(DeviceCom.Logger != null)
    {
      DeviceCom.Logger.info("requesting table from "+szAddress);
    }
    File TableFile = Downloader.ExecTransfer();
    if(DeviceCom.Logger != null)
    {
      DeviceCom.Logger.info("table received, now reading");
    }
    FileInputStream InStream = new FileInputStream(TableFile);
    String szTableContent = "";
    byte abyBuffer[] = new byte[8192];
    // Starting at 1 makes the loop run at least once; read returns -1 at end of stream, which ends
    // the loop.
    int nRead = 1;
    try
    {
      while(nRead > 0)
      {
        nRead = InStream.read(abyBuffer);
        if(nRead > 0)
        {
          szTableContent += new String(abyBuffer, 0, nRead);
        }
      }
    }
    finally
    {
      // The finally block closes the stream even if a read fails.
      InStream.close();
    }
    return szTableContent;
  }

  private String GetIslPage(Device DevInfo)
               throws IOException
  {
    String szAddress = DevInfo.getIPAddress().trim();
    String szUser = DevInfo.getAuthUserName();
    String szPass = DevInfo.getAuthPassword();
    SigmaAuthenticator Authentication = new SigmaAuthenticator(szUser, szPass);
    // Authenticator.setDefault is JVM-wide, so these credentials apply to every later
    // HttpURLConnection until another default is set.
    Authenticator.setDefault(Authentication);
    URL IslPageURL = new URL("http://" + szAddress + "/ssi/level1/disisl.htm");
    if(DeviceCom.Logger != null)
    {
      DeviceCom.Logger.info("requesting isl page from "+szAddress);
    }
    HttpURLConnection Connect = (HttpURLConnection) IslPageURL.openConnection();

    int nCode = Connect.getResponseCode();
    if(nCode != HttpURLConnection.HTTP_OK)
    {
      // Any status other than 200 becomes an IllegalStateException prefixed "HTTP Error:".
      // LoadISLTable only catches IOException, so this reaches its caller.
      throw new IllegalStateException("HTTP Error:" + nCode);
    }
    if(DeviceCom.Logger != null)
    {
      DeviceCom.Logger.info("table received, now reading");
    }
    InputStream InStream = Connect.getInputStream();
    String szTableContent = "";
    byte abyBuffer[] = new byte[8192];
    int nRead = 1;
    while(nRead > 0)
    {
      nRead = InStream.read(abyBuffer);
      if(nRead > 0)
      {
        szTableContent += new String(abyBuffer, 0, nRead);
      }
    }
    Connect.disconnect();
    return szTableContent;
  }

  /**
   * Returns the refs found in the table, each with its number set and marked available. A null
   * IslMapByName means nothing is matched, and an empty iterator is returned.
   */
  private Iterator ParseIslTable(String szTableContent, Map IslMapByName,
                                       boolean bPageBased)
  {
    List IslList = new ArrayList(100);
    int nIslNum = 1; // isl numbers start with 1
    boolean bDoNotProcess = (IslMapByName == null);
    if(szTableContent == null)
    {
      szTableContent = "";
    }
    // InitISLs runs on the whole map before any ref is marked available by either parsing mode.
    InitISLs(IslMapByName);
    if(bPageBased && !bDoNotProcess)
    {
      IslPageParser IslParser = new IslPageParser(szTableContent);
      for(Iterator IslRefs = IslMapByName.values().iterator();
                   IslRefs.hasNext();)
      {
        OnlineRef TempIsl = (OnlineRef) IslRefs.next();
        String szIslName = TempIsl.getIslName();
        try
        {
          nIslNum = IslParser.GetIslNumber(szIslName);
          // Names the page parser does not know, whether it returns INVALID_ISL_NAME or throws
          // IllegalArgumentException, are skipped and left as InitISLs left them.
          if(nIslNum != IslPageParser.INVALID_ISL_NAME)
          {
            TempIsl.setIslNumber(nIslNum);
            TempIsl.setNotAvailable(false);
            IslList.add(TempIsl);
            if((DeviceCom.Logger != null) &&
               (DeviceCom.Logger.isDebugEnabled()))
            {
              DeviceCom.Logger.trace("isldef#"+String.valueOf(nIslNum)+":"+
                                     szIslName);
            }
          }
        }
        catch(IllegalArgumentException IAExc)
        {}
      }
    }
    // The tokenizer is created only in file mode, so the line loop below does nothing in page
    // mode.
    StringTokenizer IslParser = null;
    if(!bPageBased)
    {
      // Only "\n" is a delimiter, so a trailing "\r" from CRLF stays on the line; it ends up after
      // the comma and never in the name.
      IslParser = new StringTokenizer(szTableContent, "\n", false);
    }
    while((IslParser != null) && (IslParser.hasMoreTokens())
           && !bDoNotProcess)
    {
      String szIslLine = IslParser.nextToken();
      int nPosNameEnd = szIslLine.indexOf(',');
      // Lines with no comma, or with a comma in the first position, are ignored and do not advance
      // the number.
      if(nPosNameEnd > 0)
      {
        String szIslName = szIslLine.substring(0, nPosNameEnd);
        OnlineRef TempIsl = (OnlineRef) IslMapByName.get(szIslName);
        if(TempIsl != null)
        {
          TempIsl.setIslNumber(nIslNum);
          TempIsl.setNotAvailable(false);
          IslList.add(TempIsl);
          if((DeviceCom.Logger != null) &&
             (DeviceCom.Logger.isDebugEnabled()))
          {
            DeviceCom.Logger.trace("isldef#"+String.valueOf(nIslNum)+":"+
                                   szIslName);
          }
        }
        // Every named line advances the number, requested or not. For lines "A1,x", "RECORD,y",
        // "STOP,z" and a map holding A1 and STOP, A1 gets 1 and STOP gets 3.
        nIslNum++;
      }
    }
    return IslList.iterator();
  }

  /** Cache a List of ISLs which are available at a device.
   *  @param ISLs Iterator that returns OnlineRefs (with IslName and IslNumber set), which should be cached
   *  @param DevInfo Identification of a device; to be used as key to find the correct context
   */
  private void CacheISLs(Iterator ISLs, Device DevInfo)
  {
    String szAddress = DevInfo.getIPAddress();
    DeviceContext Cntxt;
    try
    {
      // A ClassCastException from a foreign object in ContextMap is handled by creating a new
      // context.
      Cntxt = (DeviceContext) ContextMap.get(szAddress);
      if(Cntxt == null)
      {
        Cntxt = AddNewContext(DevInfo);
      }
    }
    catch(ClassCastException CCExc)
    {
      Cntxt = AddNewContext(DevInfo);
    }
    while(ISLs.hasNext())
    {
      OnlineRef TempIsl;
      try
      {
        // Entries that are not OnlineRef are logged and skipped; the rest of the iterator is still
        // cached.
        TempIsl = (OnlineRef) ISLs.next();
        Cntxt.CacheIsl(TempIsl);
      }
      catch(ClassCastException CCExc)
      {
        Logger.warn("illegal object in isl list", CCExc);
      }
    }
  }

  /**
   * The kernel must look like "KWww/yy" with a week and year on or after week 06 of year 06.
   * "KW06/06" and "KW01/07" pass, while "KW05/06" or unparsable digits fail.
   */
  private boolean IsSupported(String szBSPRev, String szKernel, String szAddress)
  {
    boolean bSupported = false;
    boolean bNeedOldLoader = false;
    // KW06/06
    if((szKernel != null) && szKernel.startsWith("KW") &&
       (szKernel.length() >= 7) && (szKernel.charAt(4) == '/'))
    {
      String szWeek = szKernel.substring(2, 4);
      String szYear = szKernel.substring(5, 7);
      try
      {
        int nWeek = Integer.parseInt(szWeek);
        int nYear = Integer.parseInt(szYear);
        if((nYear > 6) || ((nYear == 6) && (nWeek >= 6)))
        {
          bSupported = true;
        }
      }
      catch(NumberFormatException NFExc)
      {} // nothing to do, here. wrong number?
    }
    // The revision cannot be null here, because VerifySystem only calls this method after checking
    // both revisions for null.
    if(bSupported && szBSPRev.startsWith("1.2/"))
    {
      // A BSP "1.2/" revision whose number is 1 to 6 registers the address for the page loader:
      // "1.2/5" is added, "1.2/7" is not.
      if((Integer.parseInt(szBSPRev.substring(4)) < 7) &&
         (Integer.parseInt(szBSPRev.substring(4)) >= 1) &&
         (Integer.parseInt(szBSPRev.substring(4)) <= 6))
      {
        DevicesUsingOldLoader.add(szAddress);
      }
    }
    return bSupported;
  }

  /**
   * Addresses are added here and never removed, so a marked device keeps the page loader for the
   * lifetime of this instance.
   */
  private List DevicesUsingOldLoader = new ArrayList();
}
