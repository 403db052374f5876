// Stand-in for the Signalmaster ("sigma") monitoring station that the 011 station services
// (AutoImport, AutoTrend, TimeSync) talk to: its web server (RPM requests answered with
// <!--RPM:...--> tags, /download, /finstor as .tgz, HTTP Basic sign-in) and its online socket
// server (line protocol). It serves a folder as the station's disks and answers from its content.
package station;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;

import com.sun.net.httpserver.Authenticator;
import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpPrincipal;
import com.sun.net.httpserver.HttpServer;

/**
 * Station folder: passwd ("user:password" lines), isl.txt ("number:value" lines), C/ (flash disk,
 * external disk C/EXT, final storage n in C/finstor/fs<n>/ as finstor.mct and *.bin records, sent as .tgz or to
 * the PC folder's finstor/),
 * D/ (RAM disk, trend masters D/trend/<serial>/<serial>.cnf), islnames.txt ("number:name,unit" lines),
 * ports.txt ("number:state" lines), programs.log (restarts of its programs), www/ (its web pages, served at their paths). Files the station is
 * asked to send (RPM get-file; all=1 a whole directory) are delivered into the PC folder. Names on the station's
 * disks and in the PC folder match without case, as on FAT and Windows disks. Station clock and disk times are UTC.
 */
public class StationStandIn
{
  /** usage: StationStandIn <station folder> <PC folder> [http port, 80] [socket port, 6666] */
  public static void main(String[] aszArgs) throws IOException
  {
    StationStandIn Station = new StationStandIn(new File(aszArgs[0]), new File(aszArgs[1]));
    Station.Start(aszArgs.length > 2 ? Integer.parseInt(aszArgs[2]) : 80, aszArgs.length > 3 ? Integer.parseInt(aszArgs[3]) : 6666);
    System.out.println("station stand-in on 127.0.0.1: http " + Station.GetHttpPort() + ", socket " + Station.GetSocketPort());
  }

  private File Root, Pc;
  private HttpServer Server;
  private ServerSocket SocketServer;
  private long lClockDelta;
  private long lSocketCalls, lStarted = System.currentTimeMillis();
  /** archive flag cleared at this file time, by path */
  private Map<String, Long> Cleared = new HashMap<String, Long>();
  /** newest final storage record sent, by user and storage number */
  private Map<String, Long> ReadMarks = new HashMap<String, Long>();

  public StationStandIn(File Root, File Pc)
  {
    this.Root = Root;
    this.Pc = Pc;
  }

  /** starts both servers on the loopback address; port 0 takes a free port */
  public void Start(int nHttpPort, int nSocketPort) throws IOException
  {
    Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), nHttpPort), 0);
    final BasicAuthenticator SignIn = new BasicAuthenticator("sigma")
    {
      public boolean checkCredentials(String szUser, String szPwd)
      {
        return szPwd.equals(ReadPairs("passwd").get(szUser));
      }
    };
    // a station without a passwd file asks no sign-in
    Server.createContext("/", this::Handle).setAuthenticator(new Authenticator()
    {
      public Result authenticate(HttpExchange Exchange)
      {
        return new File(Root, "passwd").isFile() ? SignIn.authenticate(Exchange) : new Success(new HttpPrincipal("", "sigma"));
      }
    });
    Server.start();
    SocketServer = new ServerSocket(nSocketPort, 50, InetAddress.getLoopbackAddress());
    new Thread(() -> {
      while (!SocketServer.isClosed())
      {
        try
        {
          Socket Client = SocketServer.accept();
          new Thread(() -> Serve(Client)).start();
        }
        catch (IOException Exc) {}
      }
    }).start();
  }

  public void Stop() throws IOException
  {
    Server.stop(0);
    SocketServer.close();
  }

  public int GetHttpPort() { return Server.getAddress().getPort(); }

  public int GetSocketPort() { return SocketServer.getLocalPort(); }

  private ZonedDateTime Now()
  {
    return Instant(System.currentTimeMillis() + lClockDelta);
  }

  private static ZonedDateTime Instant(long lMillis)
  {
    return java.time.Instant.ofEpochMilli(lMillis).atZone(ZoneOffset.UTC);
  }

  private Map<String, String> ReadPairs(String szName)
  {
    Map<String, String> Pairs = new LinkedHashMap<String, String>();
    try
    {
      for (String szLine : Files.readAllLines(new File(Root, szName).toPath()))
      {
        int nSep = szLine.indexOf(':');
        if (nSep > 0) Pairs.put(szLine.substring(0, nSep).trim(), szLine.substring(nSep + 1).trim());
      }
    }
    catch (IOException Exc) {}
    return Pairs;
  }

  // ---------------------------------------------------------------- web server

  private void Handle(HttpExchange Exchange) throws IOException
  {
    Map<String, String> Params = new HashMap<String, String>();
    String szQuery = Exchange.getRequestURI().getRawQuery();
    for (String szPair : (szQuery == null) ? new String[0] : szQuery.split("&"))
    {
      int nSep = szPair.indexOf('=');
      if (nSep > 0) Params.put(szPair.substring(0, nSep), URLDecoder.decode(szPair.substring(nSep + 1), "UTF-8"));
    }
    String szPath = Exchange.getRequestURI().getPath();
    byte[] abyReply = null;
    int nCode = 200;
    if (szPath.startsWith("/files/"))
      abyReply = Files(szPath.substring(7), Params);
    else if (szPath.equals("/download"))
    {
      File Data = DiskFile(Params.get("file"));
      if (Data.isFile())
      {
        abyReply = Files.readAllBytes(Data.toPath());
        if ("1".equals(Params.get("archiv"))) Cleared.put(Data.getAbsolutePath(), Data.lastModified());
        if ("1".equals(Params.get("delete"))) Data.delete();
      }
      else nCode = 404;
    }
    else if (szPath.equals("/finstor"))
    {
      Map<String, byte[]> Entries = FinalStorage(Integer.parseInt(Params.get("num")), Params.get("username"), "all".equals(Params.get("read")));
      if ("1".equals(Params.get("http")))
        abyReply = (Entries == null) ? null : Tgz(Entries);
      else
        abyReply = FinalStorageToPc(Entries);
      if (abyReply == null) nCode = 800; // no data
    }
    else if (szPath.endsWith("/msg"))
      abyReply = Message(Params);
    else if (szPath.equals("/downcfg/unlink") && Params.containsKey("allfilesin"))
    {
      // cleaning: the files below the web pages, the predefs, the external disk or the final storages
      String szWhat = Params.get("allfilesin");
      boolean bDeleted = true;
      for (String szDir : szWhat.equals("http") ? new String[] {"www"} : szWhat.equals("predefs") ? new String[] {"C/PREDEF"}
        : szWhat.equals("ext") ? new String[] {"C/EXT"} : szWhat.equals("fins") ? new String[] {"C/finstor"}
        : szWhat.equals("extandfins") ? new String[] {"C/EXT", "C/finstor"} : new String[0])
        bDeleted &= DeleteFiles(new File(Root, szDir));
      abyReply = Reply(true, Action(1, 1, "", bDeleted ? 0 : 1)).getBytes();
    }
    else if (szPath.equals("/downcfg/unlink"))
    {
      boolean bDeleted = DiskFile(Params.get("pathandfile")).delete();
      abyReply = Reply(true, Action(1, 1, "", bDeleted ? 0 : 102)).getBytes();
    }
    else if (szPath.equals("/ClockSet"))
    {
      LocalDateTime Time = LocalDateTime.of(Int(Params, "year"), Int(Params, "month"), Int(Params, "day"),
        Int(Params, "hour"), Int(Params, "minute"), Int(Params, "second"));
      lClockDelta = Time.toInstant(ZoneOffset.UTC).toEpochMilli() - System.currentTimeMillis();
      abyReply = Reply(false, "").getBytes();
    }
    else if (szPath.equals("/fileupload"))
      abyReply = Upload(Exchange.getRequestBody().readAllBytes());
    else if (szPath.equals("/secure3/misc") && (Params.containsKey("setflag") || Params.containsKey("getflag")))
    {
      // a file's archive flag: the end error tells the state read (1 set, 0 not set) or 2 for no such file
      File Flagged = DiskFile(Params.get("file"));
      int nEnd = 2;
      if (Flagged.isFile() && Params.containsKey("setflag"))
      {
        if ("1".equals(Params.get("value"))) Cleared.remove(Flagged.getAbsolutePath());
        else Cleared.put(Flagged.getAbsolutePath(), Flagged.lastModified());
        nEnd = 0;
      }
      else if (Flagged.isFile())
        nEnd = IsNew(Flagged) ? 1 : 0;
      abyReply = Reply(true, "").replace("<!--RPM:END ERR=0-->", "<!--RPM:END ERR=" + nEnd + "-->").getBytes();
    }
    else if (szPath.equals("/secure3/misc") || szPath.equals("/upcfg/dsp_restart"))
    {
      // the station's programs: restarts and stops are written to its programs.log
      boolean bDsp = szPath.equals("/upcfg/dsp_restart");
      Files.write(new File(Root, "programs.log").toPath(), (Now() + " " + (bDsp ? "dsp restart" : "user programs "
        + ("yes".equals(Params.get("restart_usr_prgs")) ? "restart" : Params.get("restart_usr_prgs"))) + "\n").getBytes(),
        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
      abyReply = Reply(true, bDsp ? Action(1, 17, "", 0) : "").getBytes();
    }
    else if (szPath.equals("/upcfg/image"))
      abyReply = InstallKernel();
    else if (szPath.equals("/upcfg/userpara"))
      abyReply = ReloadUserParameters();
    else if (szPath.equals("/islw"))
      abyReply = SetIsls(Params);
    else if (new File(Root, "www" + szPath).isFile())
      abyReply = Files.readAllBytes(new File(Root, "www" + szPath).toPath());
    else nCode = 404;
    Exchange.getResponseHeaders().set("Content-Type", (szPath.equals("/finstor") || szPath.equals("/download")) ? "application/octet-stream" : "text/html");
    Exchange.sendResponseHeaders(nCode, (abyReply == null) ? -1 : abyReply.length);
    try (OutputStream Out = Exchange.getResponseBody())
    {
      if (abyReply != null) Out.write(abyReply);
    }
  }

  /** /fileupload: one multipart file, into its path ("C:/x" or "D:/x") or else onto the flash disk C/ */
  private byte[] Upload(byte[] abyBody) throws IOException
  {
    String szBody = new String(abyBody, "ISO-8859-1");
    int nData = szBody.indexOf("\r\n\r\n") + 4;
    java.util.regex.Matcher Name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"(?:; path=\"([^\"]*)\")?").matcher(szBody.substring(0, nData));
    if ((nData < 4) || !Name.find())
      return Reply(true, Action(1, 2, "", 102)).getBytes();
    File Target = new File((Name.group(2) == null) ? new File(Root, "C") : DiskFile(Name.group(2)), Name.group(1));
    Target.getParentFile().mkdirs();
    Files.write(Target.toPath(), Arrays.copyOfRange(abyBody, nData, szBody.lastIndexOf("\r\n--")));
    return Reply(true, Action(1, 2, "FILENAME=" + Target.getName(), 0)).getBytes();
  }

  /**
   * /upcfg/image: the station installs the kernel image uploaded to D/"kernel_SIGMA V3.tgz": its files (with their
   * firmware.properties) replace those in C/kernel/, the image is removed, programs.log tells it; error 1 without an
   * image or its firmware.properties
   */
  private byte[] InstallKernel() throws IOException
  {
    File Image = DiskFile("D:/kernel_SIGMA V3.tgz");
    Map<String, byte[]> Files = new LinkedHashMap<String, byte[]>();
    if (Image.isFile())
      try (org.apache.tools.tar.TarInputStream Tar = new org.apache.tools.tar.TarInputStream(new java.util.zip.GZIPInputStream(new java.io.FileInputStream(Image))))
      {
        for (TarEntry Entry = Tar.getNextEntry(); Entry != null; Entry = Tar.getNextEntry())
          if (!Entry.isDirectory()) Files.put(new File(Entry.getName()).getName(), Tar.readAllBytes());
      }
    boolean bInstalled = Files.containsKey("firmware.properties");
    if (bInstalled)
    {
      File Kernel = new File(Root, "C/kernel");
      DeleteFiles(Kernel);
      Kernel.mkdirs();
      for (Map.Entry<String, byte[]> Entry : Files.entrySet())
        java.nio.file.Files.write(new File(Kernel, Entry.getKey()).toPath(), Entry.getValue());
      Image.delete();
    }
    java.nio.file.Files.write(new File(Root, "programs.log").toPath(), (Now() + " kernel image " + (bInstalled ? "installed: " + Files.size() + " files" : "refused") + "\n").getBytes(),
      java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    return Reply(true, Action(1, 19, "", bInstalled ? 0 : 1)).getBytes();
  }

  /**
   * /upcfg/userpara: the station reloads its user parameters from C/usrprm.cfg (".UP<n> value meaning" lines) and
   * logs it in programs.log; error 6 when a value is no number, 7 without the file
   */
  private byte[] ReloadUserParameters() throws IOException
  {
    File Params = DiskFile("C:/usrprm.cfg");
    int nParams = 0, nError = Params.isFile() ? 0 : 7;
    for (String szLine : Params.isFile() ? Files.readAllLines(Params.toPath()) : new java.util.ArrayList<String>())
      if (szLine.startsWith(".UP"))
      {
        String[] aszParts = szLine.trim().split("\\s+");
        try
        {
          Float.parseFloat(aszParts[1]);
          nParams++;
        }
        catch (RuntimeException Exc)
        {
          nError = 6;
        }
      }
    Files.write(new File(Root, "programs.log").toPath(), (Now() + " user parameters reloaded: " + nParams + "\n").getBytes(),
      java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    return Reply(true, Action(1, 16, "", nError)).getBytes();
  }

  /** /islw?i=nr:value,..[&store=1] sets ISLs, /islw?p=nr:state,.. sets ports; one action a number */
  private synchronized byte[] SetIsls(Map<String, String> Params) throws IOException
  {
    boolean bIsls = Params.containsKey("i");
    String szFile = bIsls ? "isl.txt" : "ports.txt";
    Map<String, String> Values = ReadPairs(szFile);
    StringBuilder Actions = new StringBuilder();
    int nId = 1;
    for (String szPair : Params.getOrDefault(bIsls ? "i" : "p", "").split(","))
    {
      String[] aszPair = szPair.split(":");
      boolean bKnown = !bIsls || Values.containsKey(aszPair[0]) || ReadPairs("islnames.txt").containsKey(aszPair[0]);
      if (bKnown) Values.put(aszPair[0], aszPair[1]);
      Actions.append(Action(nId++, bIsls ? 5 : 11, bKnown ? (bIsls ? "ISL=" : "PORT=") + aszPair[0]
        + (bIsls ? " VALUE=" : " STATE=") + aszPair[1] : "", bKnown ? 0 : 2));
    }
    StringBuilder Text = new StringBuilder();
    for (Map.Entry<String, String> Pair : Values.entrySet())
      Text.append(Pair.getKey() + ":" + Pair.getValue() + "\n");
    Files.write(new File(Root, szFile).toPath(), Text.toString().getBytes());
    return Reply(true, Actions.toString()).getBytes();
  }

  private static int Int(Map<String, String> Params, String szName)
  {
    return Integer.parseInt(Params.get(szName));
  }

  /** "C:/EXT/A/x" lies in the station folder at C/EXT/A/x */
  private File DiskFile(String szName)
  {
    return Resolve(Root, szName.replace(":", ""));
  }

  private static boolean DeleteFiles(File Dir)
  {
    boolean bDeleted = true;
    File[] aEntries = Dir.listFiles();
    for (File Entry : (aEntries == null) ? new File[0] : aEntries)
      bDeleted &= Entry.isDirectory() ? DeleteFiles(Entry) : Entry.delete();
    return bDeleted;
  }

  /** RPM reply: check and type tag, the action tags, for synchronous replies the end tag */
  private static String Reply(boolean bSync, String szActions)
  {
    return "<html><body>\r\n<!--RPM:CHK ERR=0-->\r\n<!--RPM:STA TYP=" + (bSync ? "s" : "a") + "-->\r\n"
      + szActions + (bSync ? "<!--RPM:END ERR=0-->\r\n" : "") + "</body></html>\r\n";
  }

  private static String Action(int nId, int nCode, String szInfo, int nError)
  {
    String szId = "ACTIONID=" + String.format("%04d", nId);
    return "<!--RPM:ACS " + szId + " CODE=" + nCode + "-->\r\n"
      + (szInfo.isEmpty() ? "" : "<!--RPM:INF " + szId + " " + szInfo + "-->\r\n")
      + "<!--RPM:ACE " + szId + " ERR=" + nError + "-->\r\n";
  }

  /** /files/<disk alias>?file=<path>: lists a directory, or sends a file to the PC folder */
  private byte[] Files(String szAlias, Map<String, String> Params) throws IOException
  {
    String szDisk = szAlias.startsWith("chef") ? "C" : szAlias.startsWith("user") ? "D"
      : szAlias.startsWith("extdisk") ? "C/EXT" : "C/PREDEF";
    String szFile = Params.containsKey("file") ? Params.get("file").replaceAll("^/|/$", "") : "";
    File Target = Resolve(new File(Root, szDisk), szFile);
    StringBuilder Actions = new StringBuilder();
    if (Target.isDirectory() && !"1".equals(Params.get("all")))
    {
      // archive mode lists only files whose archive flag is set; a directory's size is its count of such files
      File[] aFiles = Target.listFiles();
      Arrays.sort(aFiles);
      int nId = 1;
      for (File Entry : aFiles)
      {
        if (Entry.isFile() && "1".equals(Params.get("archiv")) && !IsNew(Entry)) continue;
        Actions.append(Action(nId++, 4, "T=" + (Entry.isDirectory() ? "DIR" : "FL")
          + " F=" + (szFile.isEmpty() ? "" : szFile + "/") + Entry.getName()
          + " S=" + (Entry.isDirectory() ? CountNew(Entry) : Entry.length())
          + " TM=#" + Format("EEE MMM dd HH:mm:ss yyyy", Entry) + "#", 0));
      }
    }
    else if (Target.isFile() || Target.isDirectory())
    {
      // a file, or (all=1) every file of a directory, is sent to the PC folder
      File[] aSent = Target.isFile() ? new File[] {Target} : Target.listFiles(File::isFile);
      Arrays.sort(aSent);
      int nId = 1;
      for (File Sent : aSent)
      {
        String szSent = Target.isFile() ? szFile : szFile + "/" + Sent.getName();
        String szDir = Params.containsKey("rm_path") ? Params.get("rm_path") : new File(szSent).getParent();
        String szName = Params.containsKey("rm_fn") ? Params.get("rm_fn")
          : (szAlias.endsWith("_ef") ? Format("yyyy.MM.dd_HH.mm.ss_", Sent) : "") + Sent.getName();
        File PcFile = new File((szDir == null) ? Pc : Resolve(Pc, szDir), szName);
        PcFile.getParentFile().mkdirs();
        Files.copy(Sent.toPath(), PcFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Actions.append(Action(nId++, 3, "FILENAME=" + Sent.getName(), 0));
      }
    }
    else
      return "<!--RPM:CHK ERR=102 SEC=2-->\r\n<!--RPM:STA TYP=s-->\r\n<!--RPM:END ERR=0-->\r\n".getBytes();
    return Reply(true, Actions.toString()).getBytes();
  }

  /**
   * a path below a folder whose names match without case, as on the station's FAT disks and the PC's Windows disk:
   * an existing entry of the same name in other case is taken
   */
  private static File Resolve(File Base, String szPath)
  {
    File Found = Base;
    for (String szPart : szPath.split("[/\\\\]+"))
    {
      File Exact = new File(Found, szPart);
      File[] aSame = (Exact.exists() || szPart.isEmpty()) ? null : Found.listFiles((Dir, szName) -> szName.equalsIgnoreCase(szPart));
      Found = ((aSame != null) && (aSame.length > 0)) ? aSame[0] : Exact;
    }
    return Found;
  }

  private static String Format(String szPattern, File Entry)
  {
    SimpleDateFormat Formatter = new SimpleDateFormat(szPattern, Locale.ENGLISH);
    Formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    return Formatter.format(new Date(Entry.lastModified()));
  }

  private boolean IsNew(File Entry)
  {
    Long ClearedAt = Cleared.get(Entry.getAbsolutePath());
    return (ClearedAt == null) || (ClearedAt != Entry.lastModified());
  }

  private int CountNew(File Dir)
  {
    int nCount = 0;
    for (File Entry : Dir.listFiles())
      nCount += Entry.isDirectory() ? CountNew(Entry) : (IsNew(Entry) ? 1 : 0);
    return nCount;
  }

  /** final storage n as .tgz: finstor.inf, finstor.mct and the records (all, or those since the user's last read) */
  private Map<String, byte[]> FinalStorage(int nNum, String szUser, boolean bAll) throws IOException
  {
    File Storage = new File(Root, "C/finstor/fs" + nNum);
    String szKey = szUser + "/" + nNum;
    long lLastRead = (bAll || !ReadMarks.containsKey(szKey)) ? Long.MIN_VALUE : ReadMarks.get(szKey);
    File[] aRecords = Storage.listFiles((Dir, szName) -> szName.endsWith(".bin") && new File(Dir, szName).lastModified() > lLastRead);
    if ((aRecords == null) || (aRecords.length == 0))
      return null;
    Arrays.sort(aRecords);
    Map<String, byte[]> Entries = new LinkedHashMap<String, byte[]>();
    String szInfo = (bAll ? "all" : "since") + "\r\n" + nNum + "\r\n" + aRecords.length + "\r\ndby\r\nnormal\r\n"
      + Now().toEpochSecond() + "\r\n";
    Entries.put("finstor.inf", szInfo.getBytes());
    File Mct = new File(Storage, "finstor.mct");
    if (Mct.isFile()) Entries.put(Mct.getName(), Files.readAllBytes(Mct.toPath()));
    long lNewest = Long.MIN_VALUE;
    for (int nIndex = 0; nIndex < aRecords.length; nIndex++)
    {
      Entries.put(nNum + "_" + (nIndex + 1) + ".bin", Files.readAllBytes(aRecords[nIndex].toPath()));
      lNewest = Math.max(lNewest, aRecords[nIndex].lastModified());
    }
    ReadMarks.put(szKey, lNewest);
    return Entries;
  }

  private static byte[] Tgz(Map<String, byte[]> Entries) throws IOException
  {
    ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
    try (TarOutputStream Tar = new TarOutputStream(new GZIPOutputStream(Bytes)))
    {
      for (Map.Entry<String, byte[]> Entry : Entries.entrySet())
        AddTar(Tar, Entry.getKey(), Entry.getValue());
    }
    return Bytes.toByteArray();
  }

  /** RPM /finstor without http=1: the files go to the PC's folder finstor/, the reply tells its path and size in words */
  private byte[] FinalStorageToPc(Map<String, byte[]> Entries) throws IOException
  {
    File Target = Resolve(Pc, "finstor");
    Target.mkdirs();
    int nBytes = 0;
    for (Map.Entry<String, byte[]> Entry : (Entries == null) ? new HashMap<String, byte[]>().entrySet() : Entries.entrySet())
    {
      Files.write(new File(Target, Entry.getKey()).toPath(), Entry.getValue());
      nBytes += Entry.getValue().length;
    }
    return Reply(true, Action(1, 8, "SIZE=" + nBytes / 2 + " PATH=" + Target.getAbsolutePath(), (Entries == null) ? 1 : 0)).getBytes();
  }

  private static void AddTar(TarOutputStream Tar, String szName, byte[] abyData) throws IOException
  {
    TarEntry Entry = new TarEntry(szName);
    Entry.setSize(abyData.length);
    Tar.putNextEntry(Entry);
    Tar.write(abyData);
    Tar.closeEntry();
  }

  /** message queues: queue 25 builds a master's trend data of a day ("-1 <serial> <day> <month> <year>") or measures */
  private byte[] Message(Map<String, String> Params) throws IOException
  {
    if (!"25".equals(Params.get("nQNum")))
      return "<!--RPM:CHK ERR=102 SEC=2-->\r\n<!--RPM:STA TYP=s-->\r\n<!--RPM:END ERR=0-->\r\n".getBytes();
    String[] aszMsg = Params.get("acMsg").trim().split(" +");
    String szResult = "operation succeeded";
    if (!aszMsg[0].equals("-1"))
      return Measure(aszMsg, "1".equals(Params.get("nSync")));
    File Master = new File(Root, "D/trend/" + aszMsg[1]);
    LocalDate Day = LocalDate.of(Integer.parseInt(aszMsg[4]), Integer.parseInt(aszMsg[3]), Integer.parseInt(aszMsg[2]));
    // the trend data of a day are the final storage records the station wrote that day
    ByteArrayOutputStream Data = new ByteArrayOutputStream();
    File[] aStorages = new File(Root, "C/finstor").listFiles(File::isDirectory);
    if (aStorages == null) aStorages = new File[0];
    Arrays.sort(aStorages);
    for (File Storage : aStorages)
    {
      File[] aRecords = Storage.listFiles((Dir, szName) -> szName.endsWith(".bin"));
      Arrays.sort(aRecords);
      for (File Record : aRecords)
        if (Instant(Record.lastModified()).toLocalDate().equals(Day)) Data.write(Files.readAllBytes(Record.toPath()));
    }
    if (!new File(Master, aszMsg[1] + ".cnf").isFile())
      szResult = "no trend configuration for master " + aszMsg[1];
    else if (Data.size() == 0)
      szResult = "no trend data on " + Day;
    else
      Files.write(new File(Master, String.format("%02d%02d%04d.BIN", Day.getDayOfMonth(), Day.getMonthValue(), Day.getYear())).toPath(), Data.toByteArray());
    boolean bSync = "1".equals(Params.get("nSync"));
    return Reply(bSync, bSync ? Action(1, 7, "acMsg=#" + szResult + "# fVal=" + Data.size(), 0) : "").getBytes();
  }

  /**
   * queue 25 "<location> <module> ..": each module measures the location's channel (dfc.cfg: ".M<location> sensor
   * multimodule channel", channel.cfg: "channel name ..") and writes its signal, 16 samples of the channel's ISL
   * value, to the external disk as C/EXT/m/<location>/M01<nnnnn>.<module>y
   */
  private byte[] Measure(String[] aszMsg, boolean bSync) throws IOException
  {
    String szChannel = null, szName = null;
    for (String szLine : Files.readAllLines(new File(Root, "C/dfc.cfg").toPath()))
      if (szLine.startsWith(".M" + aszMsg[0] + " ")) szChannel = szLine.trim().split("\\s+")[3];
    for (String szLine : Files.readAllLines(new File(Root, "C/channel.cfg").toPath()))
      if ((szChannel != null) && szLine.startsWith(szChannel + " ")) szName = szLine.split("\\s+")[1];
    String szIsl = null;
    for (Map.Entry<String, String> Name : ReadPairs("islnames.txt").entrySet())
      if (Name.getValue().startsWith(szName + ",")) szIsl = Name.getKey();
    String szResult = (szIsl == null) ? "no channel for location " + aszMsg[0] : "dsp module(s) executed";
    if (szIsl != null)
    {
      float fValue = Float.parseFloat(ReadPairs("isl.txt").getOrDefault(szIsl, "0"));
      java.nio.ByteBuffer Samples = java.nio.ByteBuffer.allocate(64).order(java.nio.ByteOrder.LITTLE_ENDIAN);
      for (int nSample = 0; nSample < 16; nSample++) Samples.putFloat(fValue);
      File Dir = new File(Root, "C/EXT/m/" + aszMsg[0]);
      Dir.mkdirs();
      for (int nModule = 1; nModule < aszMsg.length; nModule++)
        Files.write(new File(Dir, String.format("M01%05d.%02dy", Dir.list().length + 1, Integer.parseInt(aszMsg[nModule]))).toPath(), Samples.array());
    }
    return Reply(bSync, bSync ? Action(1, 7, "acMsg=#" + szResult + "# fVal=0", 0) : "").getBytes();
  }

  // ---------------------------------------------------------------- socket server

  /** line protocol: a command line, "X" ends the request; the reply is "<cmd>200 OK", data lines, "X" */
  private void Serve(Socket Client)
  {
    try (Socket Connection = Client;
         BufferedReader In = new BufferedReader(new InputStreamReader(Client.getInputStream()));
         OutputStream Out = Client.getOutputStream())
    {
      String szCommand;
      while ((szCommand = In.readLine()) != null)
      {
        for (String szLine = In.readLine(); (szLine != null) && !szLine.equals("X"); szLine = In.readLine()) {}
        if (szCommand.isEmpty()) continue;
        char cCommand = szCommand.charAt(0);
        lSocketCalls++;
        StringBuilder Reply = new StringBuilder(cCommand + "200 OK\r\n");
        if (cCommand == 'I')
        {
          Map<String, String> Isls = ReadPairs("isl.txt");
          for (String szRange : szCommand.substring(1).split(","))
          {
            String[] aszEnds = szRange.split("-");
            for (int nIsl = Integer.parseInt(aszEnds[0]); nIsl <= Integer.parseInt(aszEnds[aszEnds.length - 1]); nIsl++)
              Reply.append(nIsl + ":" + Isls.getOrDefault(String.valueOf(nIsl), "NAN") + "\r\n");
          }
          Reply.append("T" + ClockLine());
        }
        else if (cCommand == 'T')
          Reply.append(ClockLine());
        else if (cCommand == 'n')
        {
          Map<String, String> Names = ReadPairs("islnames.txt");
          for (String szIsl : Names.keySet().stream().sorted((A, B) -> Integer.parseInt(A) - Integer.parseInt(B)).toArray(String[]::new))
            if ((szCommand.length() == 1) || Arrays.asList(szCommand.substring(1).split(",")).contains(szIsl))
              Reply.append(szIsl + ":" + Names.get(szIsl) + "\r\n");
        }
        else if (cCommand == 'N')
          Reply.append(ReadPairs("islnames.txt").size() + "\r\n");
        else if ((cCommand == 'P') || (cCommand == 'F'))
          Reply.append(ReadPairs("ports.txt").getOrDefault("1", "0") + "\r\n");
        else if (cCommand == 'S')
          Reply.append(lSocketCalls + " 0 " + Thread.activeCount() + " " + (System.currentTimeMillis() - lStarted) / 1000 + " 0\r\n");
        else if (cCommand != 'Q')
          Reply = new StringBuilder("?" + szCommand + "\r\n");
        Out.write((Reply + "X\r\n").getBytes());
        Out.flush();
        if ((cCommand == 'Q') || (Reply.charAt(0) == '?')) return;
      }
    }
    catch (IOException Exc) {}
  }

  /** station time: second minute hour day month year day-of-year */
  private String ClockLine()
  {
    ZonedDateTime Time = Now();
    return Time.getSecond() + " " + Time.getMinute() + " " + Time.getHour() + " " + Time.getDayOfMonth() + " "
      + Time.getMonthValue() + " " + Time.getYear() + " " + Time.getDayOfYear() + "\r\n";
  }
}
