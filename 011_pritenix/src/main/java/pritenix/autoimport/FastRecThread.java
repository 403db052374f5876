package pritenix.autoimport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.Authenticator;
import java.util.Vector;

import pritenix.autoimport.config.AutoImportConf;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetDirectoryListing;
import pritenix.net.rpm.commands.getfiles.RPMGetSingleFile;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.security.SigmaAuthenticator;

/**
 * Signaltordner auf dem Signalmaster ermitteln und ggf. Datei anlegen.
 */
public class FastRecThread implements Runnable
{
  /** name of subfolder for fast recording data */
  public static final String FAST_RECORDING_DIR = "fastrec";

  /** name of file for current fast recording data */
  public static final String CURRENT_DATA_FILE = "lastdata.dby";


  /**
	 * Konstruktor für FastRecThread.<br>
	 * @param    Configuration     Configuration containing further Information
   * @param    SyncObj           Object to be synchronized
	 */
  public FastRecThread(AutoImportConf Configuration, Object SyncObj)
   throws NullPointerException, FileNotFoundException
  {
    if (Configuration == null)
    {
      throw new NullPointerException("FastRecThread.init(): configuration null");
    }
    if (SyncObj == null)
    {
      throw new NullPointerException("FastRecThread.init(): sync object null");
    }
    this.Configuration = Configuration;
    this.SyncObject = SyncObj;
    // Read once at construction; later configuration changes do not switch between cycle and
    // single-pass mode.
    this.bOnlyOneCycle = !this.Configuration.IsCycleModeActive();
	}

  public void run()
  {
    int nMacNumber = 1;
    String szHost = null;
    String szLocalDir = null;
    Vector DataFiles = null;
    // One counter per signalmaster, indexed by nMacNumber-1. Each counts the update periods
    // already served.
    int []anUpdateCounters = new int[Configuration.getSigmaCount()];
    for (int nIndex = 0 ; nIndex < anUpdateCounters.length ; nIndex++)
    {
      anUpdateCounters[nIndex] = 0;
    }
    long lStartTime = System.currentTimeMillis()/1000;

    do
    {
      // Wraps the 1-based index. With 3 signalmasters, 4 becomes (3%3)+1 = 1. A count of 0 makes
      // the modulo throw ArithmeticException.
      nMacNumber = (nMacNumber-1)%(this.Configuration.getSigmaCount())+1;
      DataFiles = null;

      szHost = this.Configuration.getIpAt(nMacNumber -1); 
      szLocalDir = this.Configuration.getHomeAt(nMacNumber -1); 

      // recording update time reached?
      long lCurTime = System.currentTimeMillis()/1000;
      int nUpdateTime = this.Configuration.GetFastRecordingUpdateTime();
      // Whole update periods elapsed beyond those already counted. With update time 60, 130 s
      // elapsed and counter 1: (130-60)/60 = 1, so the download runs and the counter becomes 2. At
      // 100 s the result is 40/60 = 0, so the download is skipped. An update time of 0 throws
      // ArithmeticException.
      int nTimeCarry = (int)(lCurTime-lStartTime-nUpdateTime*anUpdateCounters[nMacNumber-1])/nUpdateTime;
      // In single-pass mode the list is fetched regardless of elapsed time, even when nTimeCarry
      // is 0.
      if ((nTimeCarry > 0) || this.bOnlyOneCycle)
      {
        anUpdateCounters[nMacNumber-1] += nTimeCarry;
        DataFiles = this.GetFileList(szHost, nMacNumber);
      }

      // For each file; processed files are removed, failed ones are skipped
      int nFileCount = (DataFiles == null) ? 0 : DataFiles.size();
      int nCnt = 0;
      while (nCnt < nFileCount)
      {
        try
        {
          // Erhaltener Filename
          RPMFile CurrentDataFile = ((RPMFile)DataFiles.elementAt(nCnt));

          String szFileName = CurrentDataFile.getInterMACPathAndFilename();

          // Pfad nur Destination File holen
          int nLastSeparator = szFileName.lastIndexOf("/");
          // A name without '/' gives lastIndexOf -1 and substring throws, so that file is skipped
          // via the catch.
          String szPcDir = szFileName.substring(0, nLastSeparator);
          szPcDir = szPcDir.replace('/', File.separatorChar);
          String szLocalPath = szLocalDir + File.separator + FAST_RECORDING_DIR;

          File LocalDir = new File(szLocalPath);
          if (!LocalDir.exists())
          {
            LocalDir.mkdirs();
          }

          // Datei bearbeiten...Get-Befehl...
          boolean bResult = this.GetSingleFile(szHost, CurrentDataFile, nMacNumber);
          if (bResult)
          {
            System.out.println("Got file \"" + szFileName + "\".");

            //create copy of data with fixed filename containing current data
            File LocalFile = new File(szLocalPath + File.separator + this.CreateLocalFilename(CurrentDataFile));
            // Overwritten on each successful download, so this file always holds the most recently
            // fetched data.
            File TargetFile = new File(szLocalPath + File.separator + CURRENT_DATA_FILE);
            boolean bFileCopyOk = CopyFile(LocalFile, TargetFile);
            if (!bFileCopyOk)
            {
              String szErr = "FastRecThread: unable to create current fast recodring file from file:";
              szErr += LocalFile.toString();
              ExtLogFile.Log(szErr);
            }
          }
          else
          {
            ExtLogFile.Log("ActionThread.run(): download of file \"" + szFileName + "\" failed.");
            // Thrown so the shared catch skips this file by advancing nCnt.
            throw new Exception("file download failed.");
          }
          // Removal shifts the next file into index nCnt, so nCnt advances only on failure.
          // nFileCount keeps the original size, so once the list is shorter, elementAt throws and
          // the catch advances nCnt until the loop ends.
          DataFiles.removeElementAt(nCnt);
        }
        catch (Exception Exc)
        {
          // War nicht mehr da oder konnte nicht transferiert werden...
          nCnt++;
        }

        // Checked after every file so that StopThread takes effect in the middle of a list.
        if (!this.bGo)
        {
          break;
        }
      }

      // Pause, damit Signalmaster etwas Zeit zum verarbeiten hat...
      try
      {
        Thread.sleep(1000);
      }
      catch (Exception Exc) {}

      nMacNumber++;

      // When cycle mode is disabled, process SigMaster only once and exit
      if (this.bOnlyOneCycle && (nMacNumber > this.Configuration.getSigmaCount()))
      {
        this.bGo = false;
      }
    }
    while (this.bGo);
  }

  /**
   * startet den Thread.<BR>
   */
  public synchronized void StartThread()
  {
    // While bGo is true, a second call starts no further thread.
    if (!this.bGo)
    {
      this.bGo = true;
      this.QueryTask = new Thread(this);
      this.QueryTask.start();
    }
  }

  /**
   * stoppt den Thread.<BR>
   */
  public void StopThread()
  {
    this.bGo = false;
    if (this.QueryTask != null)
    {
      // Blocks in 500 ms steps until run returns, which happens after the current file or pause.
      while (this.QueryTask.isAlive())
      {
        try
        {
          Thread.sleep(500);
        }
        catch (Exception Exc) {}
      }
    }
  }

  /**
   * Thread Zustand.
   *
   * @return                true if thread is running, false otherwise
   */
  public synchronized boolean IsRunning()
  {
    boolean bRunning = false;
    if (this.QueryTask != null)
    {
      bRunning = this.QueryTask.isAlive();
    }
    return(bRunning);
  }

  /**
   * Holt eine einzelne Datei vom Signalmaster.
   * 
   * @param szHost     Host-IP , von der Datei geladen werden soll
   * @param CurrentFile    zu ladende Datei
   * @param nMacNumber     Nummer des Mastercontrollers 1..max
   * @return           true when operation was successfull
   *
   */
  private boolean GetSingleFile(String szHost, RPMFile CurrentFile, int nMacNumber)
  {
    boolean bResult = false;
    String szFile = CurrentFile.getInterMACPathAndFilename();
    // The lock is shared with the other collector threads. Credentials go into one process-wide
    // default Authenticator, so they must be set and used without another thread switching them in
    // between.
    synchronized (this.SyncObject)
    {
      // Authentication
      Authenticate(nMacNumber);

      try
      {
        String szRPM = "/files/user_ef";
        RPMGetSingleFile Handler = new RPMGetSingleFile(szRPM);

        // File holen
        RPMFile TheFile = new RPMFile(false);
        try
        {
          TheFile.setInterMACPathAndFilename(szFile);
        }
        catch (Exception ErrorException)
        {
          ExtLogFile.Log("FastRecThread.getSingleFile(): unable to set filename");
        }
        // bResult stays false when any exception is thrown above.
        bResult = Handler.getSingleFile(szHost, TheFile, FAST_RECORDING_DIR, null);
      }
      catch (Exception Exc)
      {
        ExtLogFile.Log("FastRecThread.GetSingleFile(): file download failed:");
        ExtLogFile.Log(szFile);
        ExtLogFile.Log(Exc.toString());
      }

      try
      {
        Thread.sleep(1000);
      }
      catch (Exception Exc){}
    }
    return(bResult);
  }

  /**
   * Erstellt eine Liste aller Files.
   * 
   * @param szHost     Host-IP , von der File Listing erstellt
   *                          werden soll
   * @param    nMacNumber     Nummer des Mastercontrollers 1..max
   * 
   * @return            Liste der Files
   */
  private Vector GetFileList(String szHost, int nMacNumber)
  {
    // Never null: errors are only logged, which leaves this list empty.
    Vector FileList = new Vector(0, 1);

    synchronized (this.SyncObject)
    {
      // Authentication
      Authenticate(nMacNumber);

      try
      {
        String szRPM = "/files/user";
        String szDir = FastRecThread.FAST_RECORDING_DIR;
        RPMGetDirectoryListing Handler = new RPMGetDirectoryListing(szRPM);

        // File holen
        RPMFile Directory = new RPMFile(true); //first create directory struct
        try
        {
          Directory.setInterMACPath(szDir);
        }
        catch (Exception Exc)
        {
          ExtLogFile.Log("FastRecThread.getFileList(): unable to set path");
        }
        Handler.getDirectoryListing(szHost, Directory);

        // Liste erhalten...
        RPMFile[] aData = Handler.getDirectoryListingData();

        // Files kopieren
        if (aData != null)
        {
          // Erstelle eine neue Liste, die nur FILES enthaelt...
          for (int nIndex = 0 ; nIndex < aData.length ; nIndex++)
          {
            // Keeps plain files only; subdirectories are never downloaded.
            if (!aData[nIndex].isDirectory())
            {
              FileList.addElement(aData[nIndex]);
            }
          }
        }
      }
      catch (Exception Exc)
      {
        ExtLogFile.Log("FastRecThread.getFileList(): " + Exc.toString());
      }

      try
      {
        Thread.sleep(1000);
      }
      catch (Exception Exc)
      {}
    }
    return(FileList);
  }

  /**
   * Creates filename for saving old file.<br>
   *
   * @param SigmaFile     File struct with Year...
   * @return        new filename with date and time, null on error
   */
  private String CreateLocalFilename(RPMFile SigmaFile)
  {
    SigmaFile.getInterMACPath();
    String szFilename = SigmaFile.getInterMACFilename();
    StringBuffer Filename = new StringBuffer();
    String szNewFilename = null;

    // Datum holen...
    TimeFormat DateTime = SigmaFile.getFileDateAndTime();
    String szHMS = DateTime.getHMS_String();

    try
    {
      // Datum und Time hinzufügen...
      Filename.append(Integer.toString(DateTime.getYear()));
      Filename.append(".");
      // The month value is 0-based, so 1 is added. Month and day are padded to two digits, giving
      // YYYY.MM.DD_hh.mm.ss_name.
      int nValue = DateTime.getMonth()+1;
      if (nValue < 10)
      {
        Filename.append("0");
      }
      Filename.append(Integer.toString(nValue));
      Filename.append(".");
      nValue = DateTime.getDay();
      if (nValue < 10)
      {
        Filename.append("0");
      }
      Filename.append(Integer.toString(nValue));
      Filename.append("_");
      // Assumes szHMS has two-digit fields at offsets 0, 3 and 6. A shorter string throws here and
      // the method returns null.
      Filename.append(szHMS.substring(0, 2));
      Filename.append(".");
      Filename.append(szHMS.substring(3, 5));
      Filename.append(".");
      Filename.append(szHMS.substring(6, 8));
      Filename.append("_");
      Filename.append(szFilename);
      szNewFilename = Filename.toString();
    }
    catch (Exception Exc)
    {
      ExtLogFile.Log("FastRecThread.CreateLocalFilename(): " + Exc);
      szNewFilename = null;
    }
    return(szNewFilename);
  }

  /**
   * kopiert SourceFile nach TargetFile
   * 
   * @param SourceFile   File to be copied
   * @param TargetFile   new filename of file
   * 
   * @return             true if copy successfull
   */
  private static boolean CopyFile(File SourceFile, File TargetFile)
  {
    boolean bOk = false;

    FileInputStream InStream = null;
    FileOutputStream OutStream = null;
    try
    {
      // delete file if exists
      if (TargetFile.exists())
      {
        // Deleted first so the copy never appends to or mixes with an older target.
        TargetFile.delete();
      }

      InStream = new FileInputStream(SourceFile);
      OutStream = new FileOutputStream(TargetFile);
      byte abyBuffer[] = new byte[16384];
      // Copies in 16 KB blocks while available() reports data.
      while (InStream.available() > 0)
      {
        int nRead = InStream.read(abyBuffer);
        OutStream.write(abyBuffer, 0, nRead);
      }
      bOk = true;
    }
    catch (Exception Exc)
    {
      ExtLogFile.Log(Exc.toString());
    }
    finally
    {
      // Either stream may still be null if opening failed; the resulting exception is swallowed
      // along with close errors.
      try
      {
         InStream.close();
      }
      catch (Exception Exc)
      {}
      try
      {
        OutStream.close();
      }
      catch (Exception Exc)
      {}
    }

    return(bOk);
  }

  /**
   * Authentifiziert SigmaMaster 
   * 
   * @param    nMasterNumber     Signalmasterindex
   * 
   * @return            Authentifiziert erfolgreich
   */
  private boolean Authenticate(int nMasterNumber)
  {
    boolean bSuccess = true;
    String aszAthentication[] = new String[2];

    // Passwort holen...
    String szUser = this.Configuration.getUserAt(nMasterNumber -1);
    String szPass = this.Configuration.getPasswordAt(nMasterNumber -1);

    // Username and passwort setzen
    try
    {
      // A single SigmaAuthenticator is shared through AutoImport and installed as default only
      // once. Later calls only swap the credentials.
      if (AutoImport.Authentication == null)
      {
        AutoImport.Authentication = new SigmaAuthenticator(szUser, szPass);
        Authenticator.setDefault(AutoImport.Authentication);
      }
      AutoImport.Authentication.setAuthentication(szUser, szPass);
    }
    catch (Exception Exc)
    {
      ExtLogFile.Log("FastRecThread.Authenticate(): unable to set Signalmaster username and password!");
      bSuccess = false;
    }
    return(bSuccess);
  }

  /** running flag */
  private boolean bGo = false;

  /** sleep time */
  private int nSleepTime = 60;

  /** Objektzustands-Monitor */
  private Object SyncObject;

  /** thread running cyclic automatic executions */
  private Thread QueryTask;

  /** name of directory containing server files */
  private String szHomeDir;

  /** address of server IP with export data */
  private String szIpAddress;

  /** Konfigurationsdaten */
  private AutoImportConf Configuration;

  /** When cycle mode is disabled, process SigMaster only once and exit */
  private boolean bOnlyOneCycle;
}
