/*
 * Reads applet settings from HTML parameters or a local config file, opens a SocketCommunication
 * connection and runs a background thread that repeatedly fetches and shows data through abstract
 * hooks a subclass supplies. init() first reads load mode, identity and path, then the other
 * options, picks the server host and calls onlineInit(). start() opens the socket and starts the
 * thread, and stop() or destroy() close them again depending on bCloseCommunicationAtStop. The
 * thread loops onlineGetData(), onlineVisualize() and a connection time-limit check until
 * bThreadEnd is set or OnlineThread no longer refers to it. Saving writes the core options plus
 * subclass options into a ".cfg" file, or into a temporary ".cfi" file that is sent to the applet
 * host and then deleted, with every config file access locked on oLockConfigFile.
 */
package pritenix.online.general;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import pritenix.net.SocketCommand;
import pritenix.net.SocketCommunication;
import pritenix.net.SocketIOException;
import pritenix.net.SocketTime;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.sendfile.RPMSendSingleFile;
import pritenix.online.applets.BasicOnlineApplet;
import pritenix.signalmaster.data.IslNameUnit;
import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.FileAccess;

/**
 * Abstract base for polling applets: subclasses implement the online hooks, the extended config
 * options and the connection-state display, and the class passes itself to new Thread(this), so
 * run() on this instance is the body of the polling thread.
 */
public abstract class OnlineBaseApplet extends BasicOnlineApplet
                                       implements java.lang.Runnable, SocketCommand, ConnectionState
{
   /**
    * Numeric load modes; getLoadMode(String) maps "local" and "html" onto them without regard to
    * case and returns -1 for any other text.
    */
   public final int nLOAD_MODE_LOCAL = 1;
   public final int nLOAD_MODE_HTML = 2;
   
   /**
    * Numeric save modes paired with "local", "intermac" and "no"; saveOptions only acts on LOCAL
    * and INTERMAC, so NO makes it return true without writing anything.
    */
   public final int nSAVE_MODE_LOCAL = 1;
   public final int nSAVE_MODE_INTERMAC = 2;
   public final int nSAVE_MODE_NO = 3;
   
   /**
    * Numeric channel modes; only GIVEN skips the channel request in startCommunication, while ISL
    * and NAME both lead to getChannelInfo().
    */
   public final int nCHANNEL_MODE_ISL = 1;
   public final int nCHANNEL_MODE_NAME = 2;
   public final int nCHANNEL_MODE_GIVEN = 3;
   
// Erweiterung falls Konfigurationsdaten dynamisch aus einer HTML Datei geladen werden sollen
   public final String szDYN_HTML_OPTION_EXT = "_p";
   
   /**
    * Taken once from getSize() in init(); this class does not update them when the applet is
    * resized later.
    */
   public int nAppletWidth, nAppletHeight;
   /**
    * Created in startCommunication() and kept across stop/start pairs unless
    * stopCommunication(true) sets it to null, which makes the next start build a new object.
    */
   public SocketCommunication SocketInterMAC;
   /**
    * Text form after checkLoadMode; nLoadMode holds the numeric form, and both are set in
    * getCoreHtmlOptions before any other option is read.
    */
   public String szLoadMode;
   public int nLoadMode;
   /**
    * Base of the config file names (identity + ".cfg" or ".cfi"); a missing or empty "identity"
    * parameter gives "unknown" and clears bIdentityAvailable, which blocks loading from and saving
    * to files.
    */
   public String szIdentity;
   /**
    * Raw path text from the "local_path" parameter; LocalPath is the File built from it by
    * FileAccess.createLocalPath, and a null result marks the path as unavailable.
    */
   public String szLocalPath;
   public File LocalPath;
   public boolean bDebug;
   /**
    * Text form after checkSaveMode; nSaveMode holds the matching numeric mode used by saveOptions.
    */
   public String szSaveMode;
   public int nSaveMode;
   /**
    * Read from the HTML or the config file and written back by createConfigFile; this class only
    * stores it.
    */
   public Color AppletBGColor;
   public boolean bUseConfigFileComments;
   /**
    * Text form after checkChannelMode; nChannelMode decides in startCommunication whether channel
    * info is requested.
    */
   public String szChannelMode;
   public int nChannelMode;
   public boolean bShowInfoButton;
   public boolean bEnablePopUpMenu;
   public boolean bEnableEditFunction;
   
   /**
    * Host and port of the code base URL, or null and -1 when the document base uses the file
    * protocol.
    */
   public String szAppletHost;
   public int nAppletHostPortNr;
   
   /**
    * The configured "server_name" when present, else the applet host; stays null when the page is
    * local and no server is configured.
    */
   public String szInterMACHost;
   /**
    * Filled by getChannelInfo with number, name and unit triples; stays null when channel mode is
    * GIVEN or the request fails before the first reply.
    */
   public IslNameUnit InterMACChannels;
   /**
    * Read once, on the first socket creation; later reconnects skip the request because
    * startCommunication only asks while this field is null.
    */
   public TimeFormat FirstInterMACTime;
   
   /**
    * No socket is opened here; bInitMethodWasCalled makes the next start() open it. The order
    * matters: the core HTML options decide whether loadOptions reads the file or the HTML, and
    * szHost must be known before szInterMACHost is chosen.
    */
   public void init()
   {
      super.init();
      
      // Clears every connection field so a new init() starts without a thread, socket object or
      // open time.
      OnlineThread = null;
      SocketInterMAC = null;
      bSocketAvailable = false;
      
      bInitMethodWasCalled = true;  // Kommunikation wird dann initialisiert/geöffnet,
                                    // wenn start() ausgeführt wird
                                    
      InterMACChannels = null;
      FirstInterMACTime = null;
      
      lSocketOpenTime = 0;
      szInterMACHost = null;
      szHost = null;
      
      // The size is read before any option loading, so the subclass can use nAppletWidth and
      // nAppletHeight in onlineInit().
      Dimension AppletDim = getSize();
      nAppletWidth = AppletDim.width;
      nAppletHeight = AppletDim.height;
      
      // Both values are derived from the document and code base URLs and are needed later for the
      // host choice and for sending a ".cfi" file.
      szAppletHost = getAppletHost();
      nAppletHostPortNr = getAppletHostPortNr();
      
      // Must exist before any config file method runs, since they all synchronize on it and
      // synchronized on a null reference throws NullPointerException.
      oLockConfigFile = new Object();
      
      // The subclass display starts in the closed state before any connection attempt.
      setConnectionState(nCLOSED);
      
      // Load mode, identity and path are read first because loadOptions() depends on all three.
      getCoreHtmlOptions();
      loadOptions();
      
      // An explicit server name wins over the host the applet was loaded from.
      if (szHost != null)
      {
       // es soll ein bestimmter Server verwendet werden
         szInterMACHost = szHost;
      }
      else  // der Applet-Hostname soll verwendet werden
      {
       // Hinweis: szAppletHost kann null sein, d.h. falls das Applet lokal
       //          gestartet wird
         szInterMACHost = szAppletHost;
      }
      
      // Called after all options are final, so the subclass sees the loaded values.
      onlineInit();
      
      if (bDebug)
         System.out.println("OnlineBaseApplet: init()");
   }
   
   /**
    * Opens communication on the first start after init(), and on later starts only when
    * communication is closed at stop; with "destroy" the socket and thread from the first start
    * keep running across stop/start pairs.
    */
   public void start()
   {
      if (bDebug)
         System.out.println("OnlineBaseApplet: start()");
      
      if (bInitMethodWasCalled || bCloseCommunicationAtStop)
         startCommunication();
      // Cleared so later start() calls depend only on bCloseCommunicationAtStop.
      bInitMethodWasCalled = false;
      
      if (bDebug)
      {
         if (SocketInterMAC != null)
         {
            System.out.println("OnlineBaseApplet: start() socket status: "
                               + SocketInterMAC.isSocketOpen());
         }
         else
         {
            System.out.println("OnlineBaseApplet: start() socket status: "
                               + "socket communication object not available");
         }
      }
   }
   
   /**
    * Passes false so the SocketCommunication object is kept and the next start() reopens it
    * through createSocket() instead of building a new one.
    */
   public void stop()
   {
      if (bDebug)
         System.out.println("OnlineBaseApplet: stop()");
         
      if (bCloseCommunicationAtStop)
         stopCommunication(false);
   }
   
   /**
    * Always stops the thread and closes the socket, and with true also drops the socket object and
    * marks it unavailable.
    */
   public void destroy()
   {
      if (bDebug)
         System.out.println("OnlineBaseApplet: destroy()");
      
      stopCommunication(true);
   }
   
   /**
    * Body of OnlineThread; setting OnlineThread to null at the end is what stopThread waits for
    * and what lets startCommunication create a new thread.
    */
   public final void run()
   {
      if (bDebug)
         System.out.println("OnlineBaseApplet: run()");
      
      onlineRun();
      
      OnlineThread = null;
      
      if (bDebug)
         System.out.println("OnlineBaseApplet: run() online thread has finished");
   }
   
   /**
    * Each round sets the state to communicating, lets the subclass fetch and draw data, then
    * checks the time limit; the pause is skipped once bThreadEnd is set, so the loop ends without
    * waiting another nSleepTime.
    */
   public void onlineRun()
   {
      onlineRunInit();
      
      setConnectionStateVisible(bShowSocketState);
      // Reset on every run so a flag left by an earlier stopThread does not end a newly started
      // thread at once.
      bThreadEnd=false;
      // The identity check also ends the loop when OnlineThread has been cleared or replaced by
      // another thread.
      while (!bThreadEnd  && OnlineThread == Thread.currentThread())
      {
         if (bDebug)
            System.out.println("OnlineBaseApplet: onlineRun() online thread is still alive");
         
         setConnectionState(nCOMMUNICATE);
         
         onlineGetData();
         onlineVisualize();
         // May call stopCommunication(true), which sets bThreadEnd through stopThread and so ends
         // this loop.
         checkSocketTimeLimit();
         
         if (!bThreadEnd)
            suspendThread(nSleepTime);
      }
   }
   
   /**
    * Does nothing when socket creation failed or the object was reset; a failure to reopen is only
    * logged and leaves the state unchanged.
    */
   public final void reOpenSocket()
   {
      if (bDebug)
         System.out.println("OnlineBaseApplet: reOpenSocket()");
      
      if (bSocketAvailable  && SocketInterMAC != null)
      {
         try
         {
            SocketInterMAC.reOpenSocket();
         }
         catch (SocketIOException ErrorException)
         {
            System.out.println("OnlineBaseApplet: reOpenSocket() " + ErrorException);
         }
      }
   }
   
   /**
    * Returns false whenever socket setup failed or the object is missing, so callers need no null
    * check of their own.
    */
   public final boolean isSocketOpened()
   {
      if (bSocketAvailable  && SocketInterMAC != null)
         return (SocketInterMAC.isSocketOpen());
      else
         return false;
   }
   
   /**
    * An interruption only cuts the pause short and is logged; the caller continues as if the sleep
    * had finished.
    */
   public final void suspendThread(int nSleepMs)
   {
      try { Thread.sleep(nSleepMs); }
      catch (InterruptedException DummyException)
      {
         System.out.println("OnlineBaseApplet: suspendThread() " + DummyException);
      }
   }
   
   /**
    * Sets the end flag and then polls OnlineThread for up to 5000 ms, returning early once run()
    * has cleared it; the thread is not interrupted, so a thread still inside a pause or a socket
    * call may outlast this wait. With the default nSleepTime of 1200 ms it normally sees the flag
    * within about 1.2 s plus the time of its current round.
    */
   public final void stopThread()
   {
      if (bDebug)
         System.out.println("OnlineBaseApplet: stopThread() online thread should stop");
      
      bThreadEnd=true;
      
      long lTime = System.currentTimeMillis();
      long lCurTime = lTime;
      
      while (OnlineThread != null  && lCurTime - lTime < 5000)
         lCurTime = System.currentTimeMillis();
         
      return;
   }
   
   /**
    * Runs in three steps: give up when no host is known at all, create or recreate the socket,
    * then start the polling thread when none runs and a socket object exists.
    */
   public final void startCommunication()
   {
      // Example: a page loaded from a local file with no "server_name" gives both hosts null, so
      // nothing is opened and no thread is started.
      if (szAppletHost == null  && szHost == null)
      {
         System.out.println("OnlineBaseApplet: startCommunication() "
                            + "applet was loaded from local host and "
                            + "a socket server was not configured. "
                            + "The communication can't be started.");
                            
         return;
      }
      
      // First start, or first start after a reset: builds a new SocketCommunication and runs the
      // one-time requests.
      if (SocketInterMAC == null)
      {
         try
         {
            // The state moves OPEN then OPENED around the constructor; if it throws, the catch
            // below sets CLOSED again.
            setConnectionState(nOPEN);
            
            // With an explicit server the host name is passed; otherwise the applet instance
            // itself is passed together with the port.
            if (szHost != null)
               SocketInterMAC = new SocketCommunication(szHost, nSocketServerPort, bDebug);
            else
               SocketInterMAC = new SocketCommunication((java.applet.Applet)this,
                                                        nSocketServerPort,
                                                        bDebug);
                                                        
            setConnectionState(nOPENED);
            
            bSocketAvailable = true;
            // Starts the clock that checkSocketTimeLimit compares against lTimeLimit.
            lSocketOpenTime = System.currentTimeMillis();
            
            // A failed channel request is only logged; the connection stays open and the thread is
            // still started.
            if (nChannelMode != nCHANNEL_MODE_GIVEN)
            {
               if (getChannelInfo())
               {
                  if (bDebug)
                  {
                     System.out.println("OnlineBaseApplet: startCommunication() "
                                        + "InterMAC channel information read");
                  }
               }
               else
               {
                  System.out.println("OnlineBaseApplet: startCommunication() "
                                     + "InterMAC channel information is "
                                     + "not available");
               }
            }
            
            // The time is read only once per applet life, because the field is never set back to
            // null.
            if (FirstInterMACTime == null)
            {
               FirstInterMACTime = getInterMACTime();
               
               if (FirstInterMACTime == null)
               {
                  System.out.println("OnlineBaseApplet: startCommunication() "
                                     + "InterMAC time and date is "
                                     + "not available");
               }
               else
               {
                  if (bDebug)
                  {
                     System.out.println("OnlineBaseApplet: startCommunication() "
                                        + "InterMAC time and date read");
                  }
               }
            }
         }
         catch (Exception ErrorException)
         {
            bSocketAvailable = false;
            setConnectionState(nCLOSED);
            
            System.out.println("OnlineBaseApplet: startCommunication() " + ErrorException);
            System.out.println("OnlineBaseApplet: startCommuniction() socket communication "
                               + "isn't available");
         }
      }
      else  // Socketobjekt wurde schon erzeugt
      {
         // An existing object is only reopened when communication is closed at stop; with
         // "destroy" the socket is left as it is.
         if (bCloseCommunicationAtStop)
         {
            try
            {
               setConnectionState(nOPEN);
               
               SocketInterMAC.createSocket();
               
               setConnectionState(nOPENED);
               
               // A reopened socket restarts the time-limit clock.
               lSocketOpenTime = System.currentTimeMillis();
            }
            catch (Exception ErrorException)
            {
               // A failed reopen leaves SocketInterMAC set, so the thread below is still started.
               setConnectionState(nCLOSED);
               
               System.out.println("OnlineBaseApplet: startCommunication() " + ErrorException);
               System.out.println("OnlineBaseApplet: startCommunication() socket communication "
                                  + "isn't available");
            }
         }
      }
      
      // A thread left over from an earlier run, for example after stopThread gave up waiting,
      // prevents a second thread and is only reported.
      if (OnlineThread == null)
      {
         if (SocketInterMAC != null)  // Nur Thread starten, wenn Socketobjekt vorhanden
         {
            OnlineThread = new Thread(this);
            
            // The polling thread runs one step below normal priority.
            OnlineThread.setPriority(Thread.NORM_PRIORITY - 1);
            
            try
            {
               // ohne Identität mit Defaultnamen laufen lassen
               if (bIdentityAvailable && szIdentity != null  && !szIdentity.equals(""))
                  OnlineThread.setName("Online Thread " + szIdentity);
            }
            catch (Exception DummyException) { }
            
            OnlineThread.start();
         }
      }
      else
         System.out.println("OnlineBaseApplet: startCommunication() online thread is still alive");
   }
   
   /**
    * Synchronized on the applet, so calls from destroy() and from the time-limit check run one
    * after the other. The thread is stopped first, then the socket is closed with CLOSE and CLOSED
    * reported; bReset true drops the object so the next start builds a new one and requests
    * channel info again.
    */
   public synchronized void stopCommunication(boolean bReset)
   {
      stopThread();
      
      if (SocketInterMAC != null)
      {
         setConnectionState(nCLOSE);
         
         SocketInterMAC.closeSocket();
         
         setConnectionState(nCLOSED);
         
         if (bDebug)
            System.out.println("OnlineBaseApplet: stopCommunication() socket connection closed");
      }
      
      if (bReset)
      {
         SocketInterMAC = null;
         bSocketAvailable = false;
      }
   }
   
   /**
    * Reads no file; it reports whether the initial load was done in local mode and getLoadState()
    * counts it as loaded.
    */
   public final boolean loadOptionsFromConfigFile()  // wird von der Erweiterung verwendet,
                                                     // falls Parameter nochmals geladen werden sollen
   {
      if (nLoadMode == nLOAD_MODE_LOCAL)
         return(getLoadState());
      else
         return false;
   }
   
   /**
    * Rereads identity + ".cfg" from LocalPath and hands it to the subclass; returns false without
    * reading when getLoadState() is false, and false on any exception, including a
    * NullPointerException thrown by the subclass hook.
    */
   public final boolean loadExtConfigFileOptions()
   {
      if (!getLoadState())
         return false;
      
      synchronized(oLockConfigFile)
      {
         boolean bResult = false;
         
         try
         {
            File ConfigurationFile = new File(LocalPath, szIdentity + szID_FILENAME_EXTENSION);
            ConfigFile Parameters = new ConfigFile(ConfigurationFile);
            ConfigFileTool Tool = new ConfigFileTool(Parameters);
            
            Parameters.load();
            
            loadExtendedConfigFileOptions(Tool);
            
            bResult = true;
         }
         catch (Exception ErrorException)
         {
            System.out.println("OnlineBaseApplet: loadExtConfigFileOptions() " + ErrorException);
         }
         
         return bResult;
      }
   }
   
   /**
    * With save mode "no" this returns true and writes nothing. bNew true starts the core file
    * without loading its existing content.
    */
   public synchronized boolean saveOptions(boolean bNew)  // wird von der Erweiterung verwendet,
                                                          // falls Parameter gespeichert werden sollen
   {
      boolean bReturn = true;
     
      if (nSaveMode == nSAVE_MODE_LOCAL)
      { 
       // Hinweis: Wenn hier 'InterMAC' ausgewählt wird, werden die Daten
       //          nicht noch bei InterMAC auf dem lokalen Rechner gesichert
         if (bLocalPathAvailable  && bIdentityAvailable)
         { 
            // The subclass options are written only after the core file succeeded;
            // saveExtConfigFileOptions gets false so it loads the file just written and adds to it
            // instead of replacing it.
            bReturn = createConfigFile(bNew, null);
            
            if (bReturn)
               bReturn = saveExtConfigFileOptions(false, null);
         }
         else  // bLocalPathAvailable == false || bIdentityAvailable == false
         {
            bReturn = false;
         }
      }
      else if (nSaveMode == nSAVE_MODE_INTERMAC  &&  bReturn == true)
      {
         // Sending needs the applet host, so a page loaded from a local file cannot use this save
         // mode.
         if (bLocalPathAvailable  &&  bIdentityAvailable  &&  szAppletHost != null)
         {
            // Example: identity "pump1" writes "pump1.cfi" into LocalPath and sends it to
            // "host:8080", or to plain "host" when the code base URL has no port.
            String szFilename = szIdentity + szID_IMAC_FILENAME_EXTENSION;
            bReturn = createConfigFile(bNew, szFilename);

            if (bReturn)
            {
               bReturn = saveExtConfigFileOptions(false, szFilename);

               if (bReturn)
               {
                  bReturn = sendConfigFile(getHostPortString(szAppletHost, nAppletHostPortNr),
                                           szFilename);
               }
            }

            // The temporary file is deleted whether or not writing or sending succeeded, and a
            // failed delete does not change the result.
            deleteConfigFile(LocalPath, szFilename);
         }
         else  // bLocalPathAvailable == false  ||  bIdentityAvailable == false  ||  szAppletHost == null
         {
            bReturn = false;
         }
      }
      
      return bReturn;
   }
   
   /**
    * Sends request "T" and copies the first element, read as SocketTime, field by field into a new
    * TimeFormat; getDate() supplies the day. Returns null when no socket is open or the reply is
    * null. Any exception, such as an empty reply or an element of another type, is logged and
    * resets communication through stopCommunication(true).
    */
   public final TimeFormat getInterMACTime()
   {
      TimeFormat InterMACTime = null;
      
      if (SocketInterMAC != null  &&  isSocketOpened())
      {
         try
         {
            Vector SocketVector = SocketInterMAC.getSocketData("T", null);
            
            if (SocketVector != null)
            {
               if (bDebug)
                  System.out.println("OnlineBaseApplet: getInterMACTime() InterMAC time and date read");
               
               SocketTime CoreTime = (SocketTime)SocketVector.elementAt(0);
               
               InterMACTime = new TimeFormat();
               InterMACTime.setYear(CoreTime.getYear());
               InterMACTime.setMonth(CoreTime.getMonth());
               InterMACTime.setDay(CoreTime.getDate());
               InterMACTime.setHour(CoreTime.getHour());
               InterMACTime.setMinute(CoreTime.getMinute());
               InterMACTime.setSecond(CoreTime.getSecond());
            }
         }
         catch (Exception ErrorException)
         {
            System.out.println("OnlineBaseApplet: getInterMACTime() " + ErrorException);
            stopCommunication(true);
         }
      }
      
      return InterMACTime;
   }
   
   /**
    * Example with the defaults: lTimeLimit is 1,800,000 ms, so the first round more than 30
    * minutes after the socket was opened calls stopCommunication(true), which ends the polling
    * loop; a new connection is only made by a later start() when closing at stop is configured.
    */
   private void checkSocketTimeLimit()
   {
      if (bTimeLimit)
      {
         long lRelTime = System.currentTimeMillis() - lSocketOpenTime;
         
         if (lRelTime > lTimeLimit)
            stopCommunication(true);
      }
   }
   
   /**
    * Sends request "n" and reads the reply as a flat sequence of Integer number, String name and
    * String unit, adding each complete triple to a new IslNameUnit with the number as text.
    * Example: [3, "Temp", "C", 5, "Flow"] adds channel "3" and drops the incomplete trailing pair.
    * Returns true once at least one triple was added; an exception is logged, resets communication
    * and may leave a partial list.
    */
   private boolean getChannelInfo()
   {
      boolean bResult = false;
      
      if (SocketInterMAC != null  &&  isSocketOpened())
      {
         try
         {
            Vector SocketVector = SocketInterMAC.getSocketData("n", null);
            
            if (SocketVector != null)
            {
               if (bDebug)
                  System.out.println("OnlineBaseApplet: getChannelInfo() channel information read");
               
               InterMACChannels = new IslNameUnit();

               Enumeration SocketData = SocketVector.elements();
               
               while(SocketData.hasMoreElements())
               {
                  Integer onIslNr = (Integer)SocketData.nextElement();
                  String szIslNr = onIslNr.toString();
                  String szIslName;
                  String szIslUnit;
                  
                  if (SocketData.hasMoreElements())
                  {
                     szIslName = (String)SocketData.nextElement();
                     
                     if (SocketData.hasMoreElements())
                     {
                        szIslUnit = (String)SocketData.nextElement();
                        InterMACChannels.addChannel(szIslNr, szIslName, szIslUnit);
                        
                        if (!bResult)
                           bResult = true;
                     }
                  }
               }
            }
         }
         catch (Exception ErrorException)
         {
            System.out.println("OnlineBaseApplet: getChannelInfo() " + ErrorException);
            stopCommunication(true);
         }
      }
      
      return bResult;
   }
   
   /**
    * Returns null for a document base using the file protocol; otherwise the host of the code
    * base, not of the document base, is taken.
    */
   private String getAppletHost()
   {
      String szAHost = null;
      URL AppletURL = getDocumentBase();
      String szProtocol = AppletURL.getProtocol();

      if (!szProtocol.equalsIgnoreCase("file"))
         szAHost = getCodeBase().getHost();
         
      return szAHost;
   }
   
   /**
    * Returns -1 for the file protocol, and also when the code base URL names no explicit port,
    * since URL.getPort() reports -1 then.
    */
   private int getAppletHostPortNr()
   {
      int nAPortNr = -1;
      URL AppletURL = getDocumentBase();
      String szProtocol = AppletURL.getProtocol();

      if (!szProtocol.equalsIgnoreCase("file"))
         nAPortNr = getCodeBase().getPort();
         
      return nAPortNr;
   }
   

   /**
    * Requires both identity and path; a null szFilename means identity + ".cfg". With bNew false
    * the existing file is loaded first so the subclass values are merged into it, and a failed
    * load is ignored so the save still runs.
    */
   private boolean saveExtConfigFileOptions(boolean bNew, String szFilename)
   {
      if (!getSaveState())  // speichern nur möglich, wenn Id und Pfad vorhanden!
         return false;
      
      synchronized(oLockConfigFile)
      {
         boolean bResult = false;
         
         try
         {
            File ConfigurationFile;
         
            if (szFilename == null)
               ConfigurationFile = new File(LocalPath, szIdentity + szID_FILENAME_EXTENSION);
            else
               ConfigurationFile = new File(LocalPath, szFilename);
            
            ConfigFile Parameters = new ConfigFile(ConfigurationFile);
            ConfigFileTool Tool = new ConfigFileTool(Parameters);
            
            if (!bNew)
            {
               try
               {
                  Parameters.load();  // vorhandene Werte vorher einlesen
               }
               catch (Exception DummyException)
               {
               }
            }
            
            saveExtendedConfigFileOptions(Tool);
            
            Parameters.save();
            
            bResult = true;
         }
         catch (Exception ErrorException)
         {
            System.out.println("OnlineBaseApplet: saveExtConfigFileOptions() " + ErrorException);
         }
         
         return bResult;
      }
   }
   
   /**
    * Writes each core option with its name, value, index 0 and a comment that stays empty unless
    * bUseConfigFileComments is set. A negative return from any set call marks failure, but the
    * remaining options are still written and the file is still saved; only an exception stops the
    * run early.
    */
   private boolean createConfigFile(boolean bNew, String szFilename)
   {
      synchronized(oLockConfigFile)
      {
         boolean bReturn = true;
         int nDummy;
         String szComment;

         try
         {
            File ConfigurationFile;
         
            if (szFilename == null)
               ConfigurationFile = new File(LocalPath, szIdentity + szID_FILENAME_EXTENSION);
            else
               ConfigurationFile = new File(LocalPath, szFilename);
            
            ConfigFile Parameters = new ConfigFile(ConfigurationFile);
            ConfigFileTool Tool = new ConfigFileTool(Parameters);
            
            if (!bNew)
            {
               try
               {
                  Parameters.load();  // vorhandene Werte vorher einlesen
               }
               catch (Exception DummyException)
               {
               }
            }
            
            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(DWWT) (html/local) Lademodus der Appletkonfiguration.";
            
            nDummy = Tool.setStringParameter(szLOAD_MODE_PARAMETER,
                                             getLoadMode(nLoadMode), 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               
               
            szComment = "";
               
            if (bUseConfigFileComments)
               szComment = "(DWWT) Eindeutige ID des Applets. Die ID (+ .cfg) wird als Dateiname "
                           + "für die Konfigurationsdatei verwendet.";
            
            nDummy = Tool.setStringParameter(szIDENTITY_PARAMETER,
                                             szIdentity, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               

            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(DWWT) Lokales Verzeichnis in dem Konfigurationsdatei geladen oder "
                           + "gespeichert werden soll.";

            // When the path is unavailable the default path text is written instead, so the entry
            // is never left out.
            String szDummy;
            if (bLocalPathAvailable)
               szDummy = szLocalPath;
            else
               szDummy = "C:\\InterMAC\\unknown";
               
            nDummy = Tool.setStringParameter(szLOCAL_PATH_PARAMETER,
                                             szDummy,
                                             0, szComment);
            if (nDummy < 0)
               bReturn = false;
               

            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(true/false) Ausgaben von Test- und Debuginformationen auf der Java "
                           + "Console.";

            nDummy = Tool.setBooleanParameter(szSHOW_DEBUG_INFO_PARAMETER,
                                              bDebug, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               

            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(> 1000) Zeit in ms in der zyklisch Eingangsspeicherdaten angefragt "
                           + "werden.";
            
            nDummy = Tool.setIntParameter(szSLEEP_TIME_PARAMETER,
                                          nSleepTime, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               


            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "InterMAC Hostname oder IP-Adresse.";

            // A missing server name is stored as a single space.
            if (szHost == null)
               szDummy = " ";
            else
               szDummy = szHost;
               
            nDummy = Tool.setStringParameter(szSOCKET_SERVER_PARAMETER,
                                             szDummy, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               
                                          
            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(-1 für Default/> 0) Portnummer des zu verwendenden InterMAC "
                           + "Socketservers.";
            
            nDummy = Tool.setIntParameter(szSERVER_PORT_PARAMETER,
                                          nSocketServerPort, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               


            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(stop/destroy) Abbruch der InterMAC Kommunikation in der stop() "
                           + "oder destroy() Methode.";

            // The close flag is stored back as "stop" or "destroy", the same text the readers
            // compare against "stop".
            if (bCloseCommunicationAtStop)
               szDummy = "stop";
            else
               szDummy = "destroy";

            nDummy = Tool.setStringParameter(szSTOP_COMMUNICATION_AT_PARAMETER,
                                             szDummy, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               


            szComment = "";

            if (bUseConfigFileComments)
               szComment = "(true/false) Verbindungssabbruch der InterMAC Kommunikation nach einer "
                           + "bestimmten Zeit.";
            
            nDummy = Tool.setBooleanParameter(szCOMMUNICATION_TIME_LIMIT_PARAMETER,
                                              bTimeLimit, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               


            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(> 0) Zeit in ms nach der die InterMAC Kommunikation beendet werden "
                           + "soll, falls Verbindungssabbruchsoption eingeschaltet.";
            
            nDummy = Tool.setLongParameter(szCOMMUNICATION_TIME_PARAMETER,
                                              lTimeLimit, 0, szComment);
            if (nDummy < 0)
               bReturn = false;


                                              
            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(no/local/InterMAC) Speichermodus der Appletkonfiguration.";
            
            nDummy = Tool.setStringParameter(szSAVE_MODE_PARAMETER,
                                             szSaveMode, 0, szComment);
            
            if (nDummy < 0)
               bReturn = false;
                                          
                                          


            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "Hintergrundfarbe des Applets";
            
            nDummy = Tool.setColorParameter(szBACKGROUND_COLOR_PARAMETER,
                                             AppletBGColor, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
                                             

            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(false/true) Verwendung von Kommentaren in der Konfigurationsdatei.";
            
            nDummy = Tool.setBooleanParameter(szCONFIGFILE_COMMENT_PARAMETER,
                                              bUseConfigFileComments, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               


            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(given/isl/name) Konfigurationsmodus der InterMAC Eingangsspeicher. "
                          + "Entweder werden die direkt konfigurierten Einträge verwendet, oder "
                          + "aber es werden anhand der Eingangsspeichernummer bzw. anhand des "
                          + "Eingangsspeichernamens die entsprechend fehlenden Daten über die "
                          + "InterMAC Kommunikation angefragt.";
            
            nDummy = Tool.setStringParameter(szCHANNEL_MODE_PARAMETER,
                                             szChannelMode, 0, szComment);
            if (nDummy < 0)
               bReturn = false;


            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(false/true) Anzeige des Socketverbinungsstatus.";
            
            nDummy = Tool.setBooleanParameter(szSHOW_SOCKETSTATE_PARAMETER,
                                              bShowSocketState, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               


            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(false/true) Anzeige eines Infobuttons zum "
                           + "Einblenden des PopUp Menüs.";
            
            nDummy = Tool.setBooleanParameter(szSHOW_INFO_BUTTON_PARAMETER,
                                              bShowInfoButton, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               


            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(false/true) Verwendung eines PopUp Menüs "
                           + "zur Parametrierung des Applets.";
            
            nDummy = Tool.setBooleanParameter(szENABLE_POPUP_MENU_PARAMETER,
                                              bEnablePopUpMenu, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
            


            szComment = "";
            
            if (bUseConfigFileComments)
               szComment = "(false/true) Freischaltung der Editierfunktion des Applets.";
            
            nDummy = Tool.setBooleanParameter(szENABLE_EDIT_PARAMETER,
                                              bEnableEditFunction, 0, szComment);
            if (nDummy < 0)
               bReturn = false;
               
               
            // Each entry named option + "_p" gets the option's own parameter name as its value,
            // for example "sleep_time_p" = "sleep_time"; these use the overload without a comment
            // argument.
            nDummy = Tool.setStringParameter(szLOAD_MODE_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szLOAD_MODE_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
            nDummy = Tool.setStringParameter(szIDENTITY_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szIDENTITY_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szLOCAL_PATH_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szLOCAL_PATH_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szSHOW_DEBUG_INFO_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szSHOW_DEBUG_INFO_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
            nDummy = Tool.setStringParameter(szSLEEP_TIME_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szSLEEP_TIME_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szSOCKET_SERVER_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szSOCKET_SERVER_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
            
            nDummy = Tool.setStringParameter(szSERVER_PORT_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szSERVER_PORT_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
            
               
            nDummy = Tool.setStringParameter(szSTOP_COMMUNICATION_AT_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szSTOP_COMMUNICATION_AT_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szCOMMUNICATION_TIME_LIMIT_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szCOMMUNICATION_TIME_LIMIT_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szCOMMUNICATION_TIME_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szCOMMUNICATION_TIME_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szSAVE_MODE_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szSAVE_MODE_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szBACKGROUND_COLOR_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szBACKGROUND_COLOR_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
                                             
            nDummy = Tool.setStringParameter(szCONFIGFILE_COMMENT_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szCONFIGFILE_COMMENT_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szCHANNEL_MODE_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szCHANNEL_MODE_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szSHOW_SOCKETSTATE_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szSHOW_SOCKETSTATE_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szSHOW_INFO_BUTTON_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szSHOW_INFO_BUTTON_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szENABLE_POPUP_MENU_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szENABLE_POPUP_MENU_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               
            nDummy = Tool.setStringParameter(szENABLE_EDIT_PARAMETER+szDYN_HTML_OPTION_EXT,
                                             szENABLE_EDIT_PARAMETER, 0);
            if (nDummy < 0)
               bReturn = false;
               
               

            // Saved even when some set calls reported failure, so a partly written file can exist
            // while the method returns false.
            Parameters.save();
         }
         catch (Exception ErrorException)
         {
            bReturn = false;
            System.out.println("OnlineBaseApplet: createConfigFile() " + ErrorException);
         }
         
         return bReturn;
      }
   }
   
   /**
    * Success needs both a true result from sendFileToRootDir and non-null sent-file data; any
    * exception is logged and yields false.
    */
   private boolean sendConfigFile(String szHostPort, String szFilename)
   {
      synchronized(oLockConfigFile)
      {
         boolean bSuccess = false;
         
         try
         {
            RPMSendSingleFile Handler = new RPMSendSingleFile();
            
            boolean bNoError = Handler.sendFileToRootDir(szHostPort, szFilename);
            RPMFile Data = Handler.getSentFileData();
            
            if (bNoError  &&  Data != null)
               bSuccess = true;
         }
         catch (Exception ErrorException)
         {
            System.out.println("OnlineBaseApplet: sendConfigFile() configuration file can't be sent to InterMAC " + ErrorException);
         }
         
         return bSuccess;
      }
   }
   
   /**
    * Strips one trailing slash or backslash from the path before passing directory and file name
    * separately, for example "C:\cfg\" becomes "C:\cfg". Returns true whenever deleteFile returns
    * without throwing.
    */
   private boolean deleteConfigFile(File Path, String szFilename)
   {
      synchronized(oLockConfigFile)
      {
         boolean bSuccess = false;
         
         try
         {
            FileAccess FileTool = new FileAccess();
            
            String szPath = Path.getPath();
            
            if (szPath.endsWith("/")  ||  szPath.endsWith("\\"))
               szPath = szPath.substring(0, szPath.length() - 1);
            
            FileTool.deleteFile(szPath, szFilename);
            
            bSuccess = true;
         }
         catch (Exception ErrorException)
         {
            System.out.println("OnlineBaseApplet: deleteConfigFile() file can't be deleted: " + szFilename  + " " + ErrorException);
         }
         
         return bSuccess;
      }
   }
   
   /**
    * In local mode with identity and path, a successful file read sets nUsedLoadMode to 1 and
    * skips the HTML; a failed read sets -1 and falls back to HTML, whose values overwrite every
    * field the partial file read had set. Local mode without identity or path, and HTML mode, read
    * the HTML and leave nUsedLoadMode unchanged.
    */
   private void loadOptions()
   {
      boolean bReadHtmlOptions = true;
      
      if (nLoadMode == nLOAD_MODE_LOCAL) // also not nLOAD_MODE_HTML
      {
         if (bIdentityAvailable && bLocalPathAvailable)
         {
            if (getOptionsFromConfigFile())
            {
               nUsedLoadMode = nLOAD_MODE_LOCAL;
               bReadHtmlOptions = false;
            }
            else
            {
               nUsedLoadMode = -1;
            }
         }
      }
      
      if (bReadHtmlOptions)
         getOptionsFromHtml();
   }
   
   /**
    * Reads the same options as getOptionsFromConfigFile, using literal names equal to the
    * parameter constants and the same defaults.
    */
   private void getOptionsFromHtml()
   {
      HtmlParameter Html = new HtmlParameter(this);
      
      bDebug = Html.getBoolean("show_debug_info", bSHOW_DEBUG_INFO_DEFAULT);
      
      nSleepTime = Html.getInt("sleep_time", nSLEEP_TIME_DEFAULT);
      
      String szDummy = Html.getString("server_name", szSOCKET_SERVER_DEFAULT);
      
      // An empty or missing "server_name" leaves szHost null, which makes init() use the applet
      // host.
      if (szDummy != null && !szDummy.equals(""))
         szHost = szDummy;
      else
         szHost = null;
         
      nSocketServerPort = Html.getInt("server_port", nSERVER_PORT_DEFAULT);
      
      szDummy = Html.getString("close_socket_at", szSTOP_COMMUNICATION_AT_DEFAULT);
      // Any text other than "stop", compared without regard to case, means communication is only
      // closed in destroy().
      bCloseCommunicationAtStop = szDummy.equalsIgnoreCase("stop");
      
      bTimeLimit = Html.getBoolean("enable_time_limit",
                                   bCOMMUNICATION_TIME_LIMIT_DEFAULT);
      
      // Read as int and widened into the long field.
      lTimeLimit = Html.getInt("socket_time_limit", nCOMMUNICATION_TIME_DEFAULT);
      
      
      // The local variable hides the field, hence the explicit this. on the assignment; the text
      // is validated before it is mapped to a number.
      String szSaveMode = Html.getString("save_mode", szSAVE_MODE_DEFAULT);
      this.szSaveMode = checkSaveMode(szSaveMode);
      nSaveMode = getSaveMode(this.szSaveMode);
      
      AppletBGColor = Html.getColor("applet_backgr_clr", BACKGROUND_COLOR_DEFAULT);
      bUseConfigFileComments = Html.getBoolean("configfile_comments",
                                               bCONFIGFILE_COMMENT_DEFAULT);
      
      // Unknown channel modes are replaced by "given" before the numeric mode is derived.
      String szChannelMode = Html.getString("channel_mode", szCHANNEL_MODE_DEFAULT);
      this.szChannelMode = checkChannelMode(szChannelMode);
      nChannelMode = getChannelMode(this.szChannelMode);
      
      
      bShowSocketState = Html.getBoolean("socket_state",
                                         bSHOW_SOCKETSTATE_DEFAULT);
      
      bShowInfoButton = Html.getBoolean("info_button",
                                        bSHOW_INFO_BUTTON_DEFAULT);
                                        
      bEnablePopUpMenu = Html.getBoolean("enable_popup_menu",
                                        bENABLE_POPUP_MENU_DEFAULT);
                                        
      bEnableEditFunction = Html.getBoolean("enable_edit",
                                        bENABLE_EDIT_DEFAULT);
                                        
     // Hinweis: Der Lademodus und die Identität werden in der
     //          getCoreHtmlOptions() Methode gelesen, da
     //          die Auswertung schon früher benötigt wird (siehe init())
   }
   
   /**
    * Loads identity + ".cfg"; each getter returns the given default when its entry is missing. Any
    * exception returns false and leaves the fields read so far, which loadOptions then overwrites
    * from the HTML. Load mode, identity and path are not read back from the file.
    */
   private boolean getOptionsFromConfigFile()
   {
      synchronized(oLockConfigFile)
      {
         boolean bResult = true;
         
         try
         {
            File ConfigurationFile = new File(LocalPath, szIdentity + szID_FILENAME_EXTENSION);
            ConfigFile Parameters = new ConfigFile(ConfigurationFile);
            ConfigFileTool Tool = new ConfigFileTool(Parameters);

            Parameters.load();
            
            bDebug = Tool.getBooleanParameter(szSHOW_DEBUG_INFO_PARAMETER,
                                              bSHOW_DEBUG_INFO_DEFAULT, 0);
            
            nSleepTime = Tool.getIntParameter(szSLEEP_TIME_PARAMETER,
                                              nSLEEP_TIME_DEFAULT, 0);
            
            String szDummy = Tool.getStringParameter(szSOCKET_SERVER_PARAMETER,
                                                     szSOCKET_SERVER_DEFAULT, 0);
            
            if (szDummy != null && !szDummy.equals(""))
               szHost = szDummy;
            else
               szHost = null;
               
            nSocketServerPort = Tool.getIntParameter(szSERVER_PORT_PARAMETER,
                                                     nSERVER_PORT_DEFAULT, 0);
            
            szDummy = Tool.getStringParameter(szSTOP_COMMUNICATION_AT_PARAMETER,
                                              szSTOP_COMMUNICATION_AT_DEFAULT, 0);
            
            // Same rule as the HTML reader: only "stop" closes communication at stop.
            bCloseCommunicationAtStop = szDummy.equalsIgnoreCase("stop");
            
            bTimeLimit = Tool.getBooleanParameter(szCOMMUNICATION_TIME_LIMIT_PARAMETER,
                                                  bCOMMUNICATION_TIME_LIMIT_DEFAULT, 0);
            
            // Read as int with the int default, then stored in the long field.
            lTimeLimit = Tool.getIntParameter(szCOMMUNICATION_TIME_PARAMETER,
                                              nCOMMUNICATION_TIME_DEFAULT, 0);
            
            
            szDummy = Tool.getStringParameter(szSAVE_MODE_PARAMETER,
                                              szSAVE_MODE_DEFAULT, 0);
            // Invalid text falls back to "no", so nSaveMode is never -1 here.
            szSaveMode = checkSaveMode(szDummy);
            nSaveMode = getSaveMode(szSaveMode);
            
            
            AppletBGColor = Tool.getColorParameter(szBACKGROUND_COLOR_PARAMETER, 
						   BACKGROUND_COLOR_DEFAULT, 0);            

		
            bUseConfigFileComments = Tool.getBooleanParameter(szCONFIGFILE_COMMENT_PARAMETER,
                                                              bCONFIGFILE_COMMENT_DEFAULT, 0);
            
            szDummy = Tool.getStringParameter(szCHANNEL_MODE_PARAMETER,
                                              szCHANNEL_MODE_DEFAULT, 0);
            // Invalid text falls back to "given", so nChannelMode is never -1 here.
            szChannelMode = checkChannelMode(szDummy);
            nChannelMode = getChannelMode(szChannelMode);
            
            
            bShowSocketState = Tool.getBooleanParameter(szSHOW_SOCKETSTATE_PARAMETER,
                                              bSHOW_SOCKETSTATE_DEFAULT, 0);
            
            
            bShowInfoButton = Tool.getBooleanParameter(szSHOW_INFO_BUTTON_PARAMETER,
                                               bSHOW_INFO_BUTTON_DEFAULT, 0);
                                               
            bEnablePopUpMenu = Tool.getBooleanParameter(szENABLE_POPUP_MENU_PARAMETER,
                                               bENABLE_POPUP_MENU_DEFAULT, 0);
                                               
            bEnableEditFunction = Tool.getBooleanParameter(szENABLE_EDIT_PARAMETER,
                                              bENABLE_EDIT_DEFAULT, 0);
         }
         catch (Exception ErrorException)
         {
            System.out.println("OnlineBaseApplet: getOptionsFromConfigFile() " + ErrorException);
            bResult = false;
         }
         
         return bResult;
      }
   }
   
   /**
    * Reads the three options init() needs before deciding where the rest come from. A missing
    * "load_mode" means "local", while an unknown value becomes "html" through checkLoadMode; for
    * example no parameter gives "local" and "xml" gives "html".
    */
   private void getCoreHtmlOptions()
   {
      HtmlParameter Html = new HtmlParameter(this);
      
   // Lademodus lesen
      String szLoadMode = Html.getString("load_mode", null);
      
      if (szLoadMode == null)
         szLoadMode = szLOAD_MODE_LOCAL;
      else
         szLoadMode = checkLoadMode(szLoadMode);
      
      this.szLoadMode = szLoadMode;
      nLoadMode = getLoadMode(szLoadMode);
      
      
   // Id lesen
      String szIdentity = Html.getString("identity", null);
      
      // Only a non-empty identity enables file loading and saving; otherwise "unknown" is used as
      // the name.
      if (szIdentity != null && !szIdentity.equals(""))
      {
         bIdentityAvailable = true;
      }
      else
      {
         szIdentity = szIDENTITY_DEFAULT;
         bIdentityAvailable = false;
      }
      
      this.szIdentity = szIdentity;
      
      
   // Pfad lesen
      FileAccess FileTool = new FileAccess();
      // A missing "local_path" uses the default path; a null result from createLocalPath marks the
      // path unavailable.
      szLocalPath = Html.getString("local_path", szLOCAL_PATH_DEFAULT);

      LocalPath = FileTool.createLocalPath(szLocalPath);

      if (LocalPath == null)
         bLocalPathAvailable = false;  // Hinweis: es muss nicht zwingend ein absoluter Pfad sein
      else
         bLocalPathAvailable = true;
   }
   
  //Defaultwerte
   private final String szLOAD_MODE_DEFAULT = "html";  // Defaultlademodus
   /**
    * Used when no identity is given; bIdentityAvailable is false then, so no file is named after
    * it.
    */
   private final String szIDENTITY_DEFAULT = "unknown";
   private final String szLOCAL_PATH_DEFAULT = "C:\\InterMAC\\unknown";
   private final boolean bSHOW_DEBUG_INFO_DEFAULT = false;
   /**
    * Pause in ms between polling rounds when no "sleep_time" is set.
    */
   private final int nSLEEP_TIME_DEFAULT = 1200;
   private final String szSTOP_COMMUNICATION_AT_DEFAULT = "stop";
   private final String szSOCKET_SERVER_DEFAULT = null;
   /**
    * -1 is passed on to SocketCommunication as the port when none is configured.
    */
   private final int nSERVER_PORT_DEFAULT = -1;  // -1 = Default verwenden
   private final boolean bCOMMUNICATION_TIME_LIMIT_DEFAULT = true;
   /**
    * 30 * 60 * 1000 = 1,800,000 ms; with the time limit on by default, connections are closed
    * after this time.
    */
   private final int nCOMMUNICATION_TIME_DEFAULT = 30 * 60 * 1000;  // 30 Min.
   /**
    * By default nothing is saved, since saveOptions writes only for "local" and "intermac".
    */
   private final String szSAVE_MODE_DEFAULT = "no";
   private final Color BACKGROUND_COLOR_DEFAULT = new Color(199, 233, 255);    // InterMAC Hintergrund
   private final boolean bCONFIGFILE_COMMENT_DEFAULT = false;
   /**
    * By default no channel information is requested from the server.
    */
   private final String szCHANNEL_MODE_DEFAULT = "given";
   private final boolean bSHOW_SOCKETSTATE_DEFAULT = false;
   private final boolean bSHOW_INFO_BUTTON_DEFAULT = false;
   private final boolean bENABLE_POPUP_MENU_DEFAULT = false;
   private final boolean bENABLE_EDIT_DEFAULT = false;
   
  //Parameterbezeichner
   private final String szLOAD_MODE_PARAMETER = "load_mode";
   /**
    * Keys used in the config file; getOptionsFromHtml uses the same texts as literals, so renaming
    * a constant here changes only the file key and the "_p" entries.
    */
   private final String szIDENTITY_PARAMETER = "identity";
   private final String szLOCAL_PATH_PARAMETER = "local_path";
   private final String szSHOW_DEBUG_INFO_PARAMETER = "show_debug_info";
   private final String szSLEEP_TIME_PARAMETER = "sleep_time";
   private final String szSTOP_COMMUNICATION_AT_PARAMETER = "close_socket_at";
   private final String szSOCKET_SERVER_PARAMETER = "server_name";
   private final String szSERVER_PORT_PARAMETER = "server_port";
   private final String szCOMMUNICATION_TIME_LIMIT_PARAMETER = "enable_time_limit";
   private final String szCOMMUNICATION_TIME_PARAMETER = "socket_time_limit";
   private final String szSAVE_MODE_PARAMETER = "save_mode";
   private final String szBACKGROUND_COLOR_PARAMETER = "applet_backgr_clr";
   private final String szCONFIGFILE_COMMENT_PARAMETER = "configfile_comments";
   private final String szCHANNEL_MODE_PARAMETER = "channel_mode";
   private final String szSHOW_SOCKETSTATE_PARAMETER ="socket_state";
   private final String szSHOW_INFO_BUTTON_PARAMETER ="info_button";
   private final String szENABLE_POPUP_MENU_PARAMETER ="enable_popup_menu";
   private final String szENABLE_EDIT_PARAMETER ="enable_edit";
   
  //Parameterkommentare
   private final String szLOAD_MODE_COMMENT = 
      "(DWWT) (html/local) Lademodus der Appletkonfiguration.";
   private final String szIDENTITY_COMMENT = 
      "(DWWT) Eindeutige ID des Applets. Die ID (+ .cfg) wird als Dateiname für die "
      + "Konfigurationsdatei verwendet.";
   private final String szLOCAL_PATH_COMMENT = 
      "(DWWT) Lokales Verzeichnis in dem Konfigurationsdatei geladen oder gespeichert "
      + "werden soll.";
   private final String szSHOW_DEBUG_INFO_COMMENT = 
      "(true/false) Ausgaben von Test- und Debuginformationen auf der Java Console.";
   private final String szSLEEP_TIME_COMMENT = 
      "(> 1000) Zeit in ms in der zyklisch Eingangsspeicherdaten angefragt werden.";
   private final String szSTOP_COMMUNICATION_AT_COMMENT = 
      "(stop/destroy) Abbruch der InterMAC Kommunikation in der stop() "
      + "oder destroy() Methode.";
   private final String szSOCKET_SERVER_COMMENT = 
      "InterMAC Hostname oder IP-Adresse.";
   private final String szSERVER_PORT_COMMENT = 
      "(-1 für Default/> 0) Portnummer des zu verwendenden InterMAC Socketservers.";
   private final String szCOMMUNICATION_TIME_LIMIT_COMMENT = 
      "(true/false) Verbindungssabbruch der InterMAC Kommunikation nach "
      + "einer bestimmten Zeit.";
   private final String szCOMMUNICATION_TIME_COMMENT = 
      "(> 0) Zeit in ms nach der die InterMAC Kommunikation beendet werden soll, "
      + "falls Verbindungssabbruchsoption eingeschaltet.";
   private final String szSAVE_MODE_COMMENT = 
      "(no/local/InterMAC) Speichermodus der Appletkonfiguration.";
   private final String szBACKGROUND_COLOR_COMMENT = 
      "Hintergrundfarbe des Applets";
   private final String szCONFIGFILE_COMMENT_COMMENT = 
      "(false/true) Verwendung von Kommentaren in der Konfigurationsdatei.";
   private final String szCHANNEL_MODE_COMMENT = 
      "(given/isl/name) Konfigurationsmodus der InterMAC Eingangsspeicher. "
      + "Entweder werden die direkt konfigurierten Einträge verwendet, oder "
      + "aber es werden anhand der Eingangsspeichernummer bzw. anhand des "
      + "Eingangsspeichernamens die entsprechend fehlenden Daten über die "
      + "InterMAC Kommunikation angefragt.";
   private final String szSHOW_SOCKETSTATE_COMMENT = 
      "(false/true) Anzeige des Socketverbinungsstatus.";
   private final String szSHOW_INFO_BUTTON_COMMENT = 
      "(false/true) Anzeige eines Infobuttons zum Einblenden des PopUp Menüs.";
   private final String szENABLE_POPUP_MENU_COMMENT = 
      "(false/true) Verwendung eines PopUp Menüs zur Parametrierung des Applets.";
   private final String szENABLE_EDIT_COMMENT = 
      "(false/true) Freischaltung der Editierfunktion des Applets.";

     //Bekannte Lademodi
   private final String szLOAD_MODE_LOCAL = "local";
   /**
    * Compared without regard to case by checkLoadMode and getLoadMode.
    */
   private final String szLOAD_MODE_HTML = "html";
   
     //Bekannte Speichermodi
   private final String szSAVE_MODE_LOCAL = "local";
   /**
    * Compared without regard to case, so "InterMAC" in a parameter also selects this mode and is
    * kept in its given case.
    */
   private final String szSAVE_MODE_INTERMAC = "intermac";
   private final String szSAVE_MODE_NO = "no";
   
     //Bekannte Eingangsspeicherkonfigurationsmodi
   private final String szCHANNEL_MODE_ISL = "isl";
   /**
    * Compared without regard to case by checkChannelMode and getChannelMode.
    */
   private final String szCHANNEL_MODE_NAME = "name";
   private final String szCHANNEL_MODE_GIVEN = "given";
   
     //Weitere Konstanten
   private final String szID_FILENAME_EXTENSION = ".cfg";
   /**
    * Extension of the temporary file that saveOptions writes, sends and deletes in save mode
    * "intermac".
    */
   private final String szID_IMAC_FILENAME_EXTENSION = ".cfi";
   
     //Variablen
   private boolean bIdentityAvailable;
   private boolean bLocalPathAvailable;
   /**
    * 1 after a successful file load, -1 after a failed one, otherwise the int default 0;
    * getLoadState() treats 0 and 1 as loaded.
    */
   public int nUsedLoadMode;
   /**
    * Shared lock for every config file read, write, send and delete in this class.
    */
   private Object oLockConfigFile;
   /**
    * Null whenever no polling thread runs; set in startCommunication and cleared at the end of
    * run().
    */
   private Thread OnlineThread;
   /**
    * Set by stopThread and checked by the polling loop after each round.
    */
   private boolean bThreadEnd;
   private int nSleepTime;
   private boolean bCloseCommunicationAtStop;
   /**
    * True only between init() and the following start(), so that start() always opens
    * communication once.
    */
   private boolean bInitMethodWasCalled;
   private String szHost;
   private int nSocketServerPort;
   /**
    * True only after a successful socket construction; gates reOpenSocket and isSocketOpened.
    */
   private boolean bSocketAvailable;
   private boolean bTimeLimit;
   private long lTimeLimit;
   /**
    * Time in ms when the socket was last opened or reopened; the base for the time-limit check.
    */
   private long lSocketOpenTime;
   private boolean bShowSocketState;
   
   /**
    * Maps the text without regard to case and returns -1 for unknown text; a null argument throws
    * NullPointerException because the method is called on it.
    */
   public int getChannelMode(String szChannelMode)
   {
      if (szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_ISL))
         return nCHANNEL_MODE_ISL;
      else if (szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_NAME))
         return nCHANNEL_MODE_NAME;
      else if (szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_GIVEN))
         return nCHANNEL_MODE_GIVEN;
      else
         return -1;
   }
   
   /**
    * Reverse of the text-to-number mapping; returns null for any unknown number.
    */
   public String getChannelMode(int nChannelMode)
   {
      if (nChannelMode == nCHANNEL_MODE_ISL)
         return szCHANNEL_MODE_ISL;
      else if (nChannelMode == nCHANNEL_MODE_NAME)
         return szCHANNEL_MODE_NAME;
      else if (nChannelMode == nCHANNEL_MODE_GIVEN)
         return szCHANNEL_MODE_GIVEN;
      else
         return null;
   }
   
   /**
    * Unknown text becomes "given"; known text is returned in its given case, for example "ISL"
    * stays "ISL", which getChannelMode still maps to 1.
    */
   public String checkChannelMode(String szChannelMode)
   {
      if (!(szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_ISL)
           || szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_NAME)
           || szChannelMode.equalsIgnoreCase(szCHANNEL_MODE_GIVEN)))
      {
          szChannelMode = szCHANNEL_MODE_DEFAULT;
      }
      
      return szChannelMode;
   }
   
   /**
    * Unknown text becomes "no"; known text is returned in its given case.
    */
   public String checkSaveMode(String szSaveMode)
   {
      if (!(szSaveMode.equalsIgnoreCase(szSAVE_MODE_INTERMAC)
           || szSaveMode.equalsIgnoreCase(szSAVE_MODE_LOCAL)
           || szSaveMode.equalsIgnoreCase(szSAVE_MODE_NO)))
      {
          szSaveMode = szSAVE_MODE_DEFAULT;
      }
      
      return szSaveMode;
   }
   
   /**
    * Maps the text without regard to case and returns -1 for unknown text.
    */
   public int getSaveMode(String szSaveMode)
   {
      if (szSaveMode.equalsIgnoreCase(szSAVE_MODE_INTERMAC))
         return nSAVE_MODE_INTERMAC;
      else if (szSaveMode.equalsIgnoreCase(szSAVE_MODE_LOCAL))
         return nSAVE_MODE_LOCAL;
      else if (szSaveMode.equalsIgnoreCase(szSAVE_MODE_NO))
         return nSAVE_MODE_NO;
      else
         return -1;
   }
   
   /**
    * Reverse of the text-to-number mapping; returns null for any unknown number.
    */
   public String getSaveMode(int nSaveMode)
   {
      if (nSaveMode == nSAVE_MODE_INTERMAC)
         return szSAVE_MODE_INTERMAC;
      else if (nSaveMode == nSAVE_MODE_LOCAL)
         return szSAVE_MODE_LOCAL;
      else if (nSaveMode == nSAVE_MODE_NO)
         return szSAVE_MODE_NO;
      else
         return null;
   }
   
   /**
    * Here null and unknown text both become "html", unlike getCoreHtmlOptions, which turns a
    * missing parameter into "local" before this is called.
    */
   public String checkLoadMode(String szLoadMode)
   {
      if (szLoadMode == null)
      {
         szLoadMode = szLOAD_MODE_DEFAULT;
      }
      else if (!(szLoadMode.equalsIgnoreCase(szLOAD_MODE_HTML)
           || szLoadMode.equalsIgnoreCase(szLOAD_MODE_LOCAL)))
      {
         szLoadMode = szLOAD_MODE_DEFAULT;
      }
      
      return szLoadMode;
   }
   
   /**
    * Maps the text without regard to case and returns -1 for unknown text.
    */
   public int getLoadMode(String szLoadMode)
   {
      if (szLoadMode.equalsIgnoreCase(szLOAD_MODE_HTML))
         return nLOAD_MODE_HTML;
      else if (szLoadMode.equalsIgnoreCase(szLOAD_MODE_LOCAL))
         return nLOAD_MODE_LOCAL;
      else
         return -1;
   }
   
   /**
    * Reverse mapping used by createConfigFile to store the load mode as text; returns null for
    * unknown numbers.
    */
   public String getLoadMode(int nLoadMode)
   {
      if (nLoadMode == nLOAD_MODE_HTML)
         return szLOAD_MODE_HTML;
      else if (nLoadMode == nLOAD_MODE_LOCAL)
         return szLOAD_MODE_LOCAL;
      else
         return null;
   }

   /**
    * True unless a local config file load failed; in HTML mode nUsedLoadMode stays 0, so this also
    * returns true.
    */
   public final boolean getLoadState()
   {
      return(nUsedLoadMode >= 0);
   }
   
   /**
    * Depends only on the HTML identity and path, not on load or save mode.
    */
   public final boolean getSaveState()
   {
      return (bLocalPathAvailable && bIdentityAvailable);
   }
   
   /**
    * Example: ("srv", 8080) gives "srv:8080", ("srv", -1) gives "srv", and a null host gives null.
    */
   public String getHostPortString(String szHost, int nPortNr)
   {
      if (szHost == null)
         return null;
         
      if (nPortNr < 0)
         return szHost;
      
      return (szHost + ":" + Integer.toString(nPortNr));
   }
   
   /**
    * onlineInit runs at the end of init(); onlineRunInit runs once per thread start before the
    * loop, while onlineGetData and onlineVisualize run every round on the polling thread.
    */
   public abstract void onlineInit();
   public abstract void onlineVisualize();
   public abstract void onlineGetData();
   public abstract void onlineRunInit();
   /**
    * Called inside the config file lock; any exception it throws is caught by
    * loadExtConfigFileOptions and turns into false.
    */
   public abstract void loadExtendedConfigFileOptions(ConfigFileTool Tool)
                                                   throws NullPointerException;
   /**
    * Called inside the config file lock before the file is saved, with the existing content
    * already loaded unless bNew is set.
    */
   public abstract void saveExtendedConfigFileOptions(ConfigFileTool Tool);
   
   /**
    * Called from both the applet lifecycle methods and the polling thread, with the state
    * constants from ConnectionState.
    */
   public abstract void setConnectionState(int nState);
   public abstract void setConnectionStateVisible(boolean bVisible);
   
}
