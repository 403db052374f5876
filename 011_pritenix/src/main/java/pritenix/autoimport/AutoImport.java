package pritenix.autoimport;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import pritenix.autoimport.config.AutoImportConf;
import pritenix.tools.security.SigmaAuthenticator;

/**
 * <p>Title: AutoTrend for DSP<p>
 * <p>Description: Autotrend program.<BR>
 * Automatical dsp measurement report execution and saving.</p>
 */
public class AutoImport implements ShutdownListener, Runnable
{
  /** monitor synchronizing signalmaster downloads. */
  public static Object SyncMonitor = new Object();

  /** default configuration filename */
  public static final String DEFAULT_CONFIG_FILE = "autoimp.cfg"; 

  /** sleep time between two requests */
  public static final long REQUEST_DELAY_TIME = 1000;

  /** system property names for rpm connection timeouts */
  static final String PROPERTY_TIMEOUT_CONNECT = "pritenix.net.rpm.timeout_con";
  static final String PROPERTY_TIMEOUT_READ = "pritenix.net.rpm.timeout_read";
  static SigmaAuthenticator Authentication;

  /** name of configuration file */
  private String szConfigFile;

  /** indicates external shutdown */
  private boolean bExternalShutdown;

  /** internal thread */
  private Thread AutoImpThread;

  /** indicates whether application is started or not */
  private boolean bIsStarted;

  /** internal shutdown server started? */
  private boolean bShutdownServerStarted;

  /** indicates downloads for this signalmaster must be stopped */
  private String szSigmaToFinalize;

  /**
   * main programm
   * 
   * @param  szArgs[]    command line arguments (unused)
   */
  public static void main(String szArgs[])
  {
    System.out.println();
    System.out.println("******************************************");
    System.out.println("**            AutoImport 4.1            **");
    System.out.println("** (c)2001-2010 by Acme Monitoring Ltd. **");
    System.out.println("******************************************");
    System.out.println("**     Press RETURN to shutdown or      **");
    System.out.println("**   use Shutdown Server (if enabled)   **");
    System.out.println("******************************************");
    System.out.println();

    // Create Logfile
    File LogFile = new File("error_log.txt");
    // Must run first: SetLogFile redirects System.err, so the version warning and all later log
    // lines go to the file.
    ExtLogFile.SetLogFile(LogFile);

    // Test for Java version
    String szJavaVer = System.getProperty("java.version");
    // This is only a warning on the error stream; startup continues whatever the result.
    if (szJavaVer.compareTo("1.4") <= 0)
    {
      System.err.println("Java 5 is required (" + szJavaVer + " installed).");
    }
  
    // timeout of rpm connection
    if (System.getProperty(PROPERTY_TIMEOUT_CONNECT) == null)
    {
      // Defaults are set only when absent, so values given with -D on the command line take
      // precedence. Property values must be strings.
      System.setProperty(PROPERTY_TIMEOUT_CONNECT, "20000");
    }
    if (System.getProperty(PROPERTY_TIMEOUT_READ) == null)
    {
      System.setProperty(PROPERTY_TIMEOUT_READ, "40000");
    }

    // create server and start application
    AutoImport DataServer = new AutoImport();
    // Works on the first call because the constructor leaves an unstarted Thread in AutoImpThread,
    // whose isAlive is false.
    DataServer.StartApp();
  }

  /**
   * thread to run application
   */
  public synchronized void run()
  {
    bExternalShutdown = false;
    boolean bReturnPressed = false;
    boolean bIsStillRunning = false;
    AutoImportConf Configuration = new AutoImportConf();
    try
    {  
      // If loading returns false, the run goes on with the default AutoImportConf and the static
      // trigger flags stay unchanged.
      if (Configuration.LoadFromFile(this.szConfigFile))
      {
        DspThread.bAutoTirggered = Configuration.DownloadAutoTriggered();
        DspThread.bTimeTirggered = Configuration.DownloadTimeTriggered();
        DspThread.bManualTirggered = Configuration.DownloadManualTriggered();

        // single signalmaster to finalize?
        if (szSigmaToFinalize != null)
        {
          // Finalize mode limits the run to one signalmaster and disables cycling, so the threads
          // process once and finish. That makes the wait loop below end by itself.
          Configuration.RemoveAllSigmasExcept(this.szSigmaToFinalize);
          Configuration.SetCycleMode(false);
        }

        if (Configuration.IsStartShutdownServer())
        {
          this.StartShutdownServer(Configuration.GetShutdownServerPort());
        }
      }
    }
    catch (Exception Exc)
    {
      ExtLogFile.Log("AutoTrend.main(): Scanning ConfigFile: " + Exc.getMessage());
      System.exit(-2);
    }
    
    DspThread ThreadDSP = null;
    FinstorThread ThreadFinstor = null;
    FastRecThread ThreadFastRec = null;
    
    // Start measurement collector threads
    try
    {
      // start DSP signal thread
      if ((Configuration.GetRunningMode() != AutoImportConf.RUNNING_MODE_TREND_ONLY) && (Configuration.GetRunningMode() != AutoImportConf.RUNNING_MODE_NONE))
      {
        ThreadDSP = new DspThread(Configuration, SyncMonitor);
        ThreadDSP.SetWorkingMode(Configuration.GetWorkingMode());
        ThreadDSP.SetProcessOnce(!Configuration.IsCycleModeActive());
        ThreadDSP.startThread();
      }
      else
      {
        System.out.println("AutoImport: signal thread not started by configuration.");
      }
    }
    catch (Exception Exc)
    {
      ExtLogFile.Log("AutoImport: error while starting signal thread");
      ExtLogFile.Log("AutoImport: " + Exc.getMessage());
      ThreadDSP = null;
    }
    try
    {
      // start Finstor trend thread
      if ((Configuration.GetRunningMode() != AutoImportConf.RUNNING_MODE_SIGNAL_ONLY) && (Configuration.GetRunningMode() != AutoImportConf.RUNNING_MODE_NONE))
      {
        ThreadFinstor = new FinstorThread(Configuration, SyncMonitor);
        ThreadFinstor.SetWorkingMode(Configuration.GetWorkingMode());
        ThreadFinstor.SetProcessOnce(!Configuration.IsCycleModeActive());
        ThreadFinstor.StartThread();
      }
      else
      {
        System.out.println("AutoImport: trend thread not started by configuration.");
      }

    }
    catch (Exception Exc)
    {
      ExtLogFile.Log("AutoImport: error while starting finstor thread");
      ExtLogFile.Log("AutoImport: " + Exc.getMessage());
      ThreadFinstor = null;
    }

    try
    {
      // start fast recording thread
      if (Configuration.GetFastRecordingMode() == AutoImportConf.FASTREC_MODE_LOCAL)
      {
        ThreadFastRec = new FastRecThread(Configuration, SyncMonitor);
        ThreadFastRec.StartThread();
      }
    }
    catch (Exception Exc)
    {
      ExtLogFile.Log("AutoImport: error while starting fast recording thread");
      ExtLogFile.Log("AutoImport: " + Exc.getMessage());
      ThreadFastRec = null;
    }

    BufferedReader Buffer = new BufferedReader(new InputStreamReader(System.in));
    try
    {
      // With mode 0, or every start failing, this throw lands in the empty catch below. bIsStarted
      // then stays false, so StartApp returns false.
      if ((ThreadDSP == null) && (ThreadFinstor == null) && (ThreadFastRec == null))
      {
        throw new Exception("AutoImport not started!");
      }
      else
      {
        bIsStarted = true;
        bIsStillRunning = true;
      }

      // Wait for Return key
      System.out.println("*** AutoImport RUNNING ***");
      int nData = 0;
      do
      {
        nData = 0;
        // ready() keeps the loop from blocking on the console, so the external shutdown flag and
        // thread liveness are still polled.
        if (Buffer.ready())
        {
          nData = Buffer.read();
          // Only a newline ends the loop. Any other character is read and dropped.
          if (nData == '\n')
          {
            System.out.println("STOP SIGNAL SENT.....PLEASE WAIT!");
            bReturnPressed = true;
          }
        }
        else
        {
          try
          {
            // Recomputed on every poll, so the loop also ends once every started thread has
            // finished, as in process-once mode.
            bIsStillRunning = false;
            if (ThreadDSP != null)
            {
              bIsStillRunning |= ThreadDSP.IsRunning();
            }
            if (ThreadFinstor != null)
            {
              bIsStillRunning |= ThreadFinstor.IsRunning();
            }
            if (ThreadFastRec != null)
            {
              bIsStillRunning |= ThreadFastRec.IsRunning();
            }
            Thread.sleep(200);
          }
          catch (Exception Exc)
          {}
        }
      }
      while ((nData != '\n') && !bExternalShutdown && bIsStillRunning);

    }
    catch (Exception Exc)
    {}

    // stop application threads
    if (ThreadDSP != null)
    {
      ThreadDSP.stopThread();
    }
    if (ThreadFinstor != null)
    {
      ThreadFinstor.StopThread();
    }
    if (ThreadFastRec != null)
    {
      ThreadFastRec.StopThread();
    }

    // display shutdown message depending on running mode and return key
    if (this.szSigmaToFinalize != null)
    {
      System.out.println("*** AutoImport STOPPED ***");
    }
    else if (bReturnPressed || !bIsStillRunning)
    {
      System.out.println("*** AutoImport SHUTDOWN ***");
      System.exit(0);
    }
    else
    {
      System.out.println("*** AutoImport STOPPED ***");
    }
    
  }

  /**
   * shutdown application and server
   * 
   * @return            true if shutdown successfull
   */
  public boolean ShutdownApp()
  {
    return(this.StopApp());
  }

  /**
   * Restarts application
   * 
   * @return            true if restart successfull
   */
  public boolean RestartApp()
  {
    boolean bOk = false;
    // StopApp always returns true, so a start is always attempted after the stop.
    if (this.StopApp())
    {
      bOk = this.StartApp();
    }
    return(bOk);
  }

  /**
   * stop application
   * 
   * @return            true if stop successfull
   */
  public boolean StopApp()
  {
    // The run loop reads this flag. The wait below returns only after run has stopped its threads
    // and returned.
    this.bExternalShutdown = true;
    try
    {
      while (this.AutoImpThread.isAlive())
      {
        Thread.sleep(100);
      }
    }
    catch (Exception Exc)
    {
      ExtLogFile.Log("AutoImport.StopApp(): stopping application failed.");
      ExtLogFile.Log(Exc.toString());
    }
    return(true);
  }

  /**
   * start application
   * 
   * @return            true if start successfull
   */
  public boolean StartApp()
  {
    boolean bOk = false;
    // A Thread cannot be started twice, so a new one is created here, and only once the previous
    // one has ended.
    if (!this.AutoImpThread.isAlive())
    {
      // Reset before starting so that a true value left by an earlier run is not mistaken for
      // success.
      this.bIsStarted = false;
      try
      {
        this.AutoImpThread = new Thread(this);
        this.AutoImpThread.start();
        // After the grace period, this waits until run sets bIsStarted or the thread dies, for
        // example after the "not started" path.
        Thread.sleep(1000); //grace period before polling the start state
        while (this.AutoImpThread.isAlive() && !this.bIsStarted)
        {
          Thread.sleep(100);
        }
        if (this.bIsStarted)
        {
          bOk = true;
        }
      }
      catch (Exception Exc)
      {
        ExtLogFile.Log("AutoImport.StartApp(): starting application failed.");
        ExtLogFile.Log(Exc.toString());
      }
    }
    return(bOk);
  }

  /**
   * finalize application
   * @param szSigma        serial number of signalmaster
   * @return               true if finalize was successfull
   */
  public boolean FinalizeApp(String szSigma)
  {
    if (szSigma == null)
    {
      throw new NullPointerException("signalmaster null.");
    }
    this.szSigmaToFinalize = szSigma;
    boolean bStopped = false;
    // Runs only when the application thread exists and has ended, so the application must be
    // stopped first. Otherwise false is returned and nothing is started.
    if ((this.AutoImpThread != null) && !this.AutoImpThread.isAlive())
    {
      bStopped = true;
    }
    boolean bSuccess = bStopped;
    if (bSuccess)
    {
      bSuccess = this.StartApp();
    }
    
    try
    {
      if (bSuccess)
      {
        while (this.AutoImpThread.isAlive())
        {
          Thread.sleep(100);
        }
      }
    }
    catch (Exception Exc)
    {
      ExtLogFile.Log("AutoImport.FinalizeApp(): finalizing application failed.");
      ExtLogFile.Log(Exc.toString());
    }
    // Cleared so that a later StartApp processes all configured signalmasters again.
    this.szSigmaToFinalize = null;
    return(bSuccess);
  }

  /**
   * protected constructor
   */
  protected AutoImport()
  {
    this.szConfigFile = AutoImport.DEFAULT_CONFIG_FILE;
    this.AutoImpThread = new Thread(this);
    this.bIsStarted = false;
    this.bShutdownServerStarted = false;
  }

  /**
   * Start the shutdown server
   *
   * @param nPort          port to listen
   */
  private void StartShutdownServer(int nPort)
  {
    // The flag is never reset, so at most one shutdown server is created per instance, even across
    // restarts.
    if (!this.bShutdownServerStarted)
    {
      new ShutdownServer(this, nPort);
      this.bShutdownServerStarted = true;
    }
  }

}
