package pritenix.online.applets;

import java.applet.Applet;
import java.util.Enumeration;

import pritenix.net.SocketCommand;
import pritenix.net.SocketCommunication;
import pritenix.net.SocketIOException;
import pritenix.online.socket.SocketApplet;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.language.LanguageManager;
import pritenix.tools.language.TextResourceFile;

/**
 * Base applet that runs onlineGetData then onlineVisualize in a loop on its own thread, using its
 * own socket or one shared from another applet on the page.
 */
public abstract class OnlineApplet extends Applet implements Runnable, SocketCommand
{
// socket connection to MAC
  public SocketCommunication SocketInterMAC;

 /*
  * 'abstract' methods for working with this applet
  */

  /**
   * Initializes data, HTML parameters, constructs the UI.
   * called by init()
   */
  public void onlineInit() {}

  /**
   * Loads most recent Data from the server and stores it locally for easy access.
   * is called by the thread after 'interval' milliseconds
   */
  public synchronized void onlineGetData() {}

  /**
   * Updates the UI in order to display the most recent data.
   * is called by the thread after 'interval' milliseconds
   */
  public void onlineVisualize() {}

  /**
   * Initializes the UI for running, only done once calling this applet.
   * is called by the thread once when it is constructed
   */
  public void onlineRunInit() {}


 /*
  * Applet handling methods
  */

/**
 * Called by the browser to do an initialization of the variables required
 * by the applet.
 */
  public void init()
  {
    HtmlParameter Html = new HtmlParameter(this);
    bDebug = Html.getBoolean(szSHOW_DEBUG_INFO_PARAMETER,bSHOW_DEBUG_INFO_DEFAULT);
    nSleepTime = Html.getInt(szSLEEP_TIME_PARAMETER,nSLEEP_TIME_DEFAULT);
    szSocketAppletName = Html.getString(szSOCKET_APPLET_NAME_PARAMETER,szSOCKET_APPLET_NAME_DEFAULT);
    bCommunicateWithApplet = Html.getBoolean(szCOMMUNICATE_WITH_APPLET_PARAMETER,bCOMMUNICATE_WITH_APPLET_DEFAULT);
    nSocketServerPort = Html.getInt(szSERVER_PORT_PARAMETER,nSERVER_PORT_DEFAULT);

    // close the communication at "stop" or at "destroy"
    String szDummy = Html.getString(szSTOP_COMMUNICATION_AT_PARAMETER,szSTOP_COMMUNICATION_AT_DEFAULT);
    // Only "stop" (any case) closes at stop; any other value means destroy.
    if (szDummy.equalsIgnoreCase("stop")) 
      bCloseCommunicationAtStop = true; 
    else
      bCloseCommunicationAtStop = false;

    // language info
    String szLangFileMode = Html.getString("LANGUAGE_FILE_MODE", null);
    String szLangFile = Html.getString("LANGUAGE_FILE", null);

    try {
      if (szLangFile != null && szLangFileMode != null) {
        // JAR loads the file as a class resource and DISK as a file path; any other mode leaves
        // TextResource null, so GetText returns "".
        if (szLangFileMode.equals("JAR")) {
          TextResourceFile LangFile = new TextResourceFile(getClass().getResource(szLangFile));
          TextResource = new LanguageManager(LangFile);
        } else if (szLangFileMode.equals("DISK")) {
          TextResourceFile LangFile = new TextResourceFile(szLangFile);
          TextResource = new LanguageManager(LangFile);
        }
      }
    }
    catch (Exception Exc) {
      TextResource = null;
      System.err.println("OnlineApplet: no language specific information.");
      System.err.println(Exc);
    }

    // Cleared before onlineInit so subclasses start without a thread or socket, but with all page
    // parameters already read.
    OnlineThread = null;
    this.SocketInterMAC = null;
    this.bSocketAvailable = false;
    
    // initialize the applet first
    this.onlineInit();
    
    if(bDebug) {
      System.out.println("OnlineApplet: init()");
    }
  }

  public void start()
  {
    if (bDebug) {
      System.out.println("OnlineApplet: start()");
    }

    // if not to communicate with another applet then create own socket connecion
    if (!bCommunicateWithApplet) {
      // The first start creates the socket; later starts reopen it only when stop closed it.
      if(SocketInterMAC == null) 
        {
          // Create socket communication 
          try
	        {
	          SocketInterMAC = new SocketCommunication(this, nSocketServerPort, bDebug);
	          bSocketAvailable = true;
              }
          catch (Exception ErrorException)
	        {
              System.err.println("OnlineApplet: start() " + ErrorException);
	          System.err.println("OnlineApplet: start() socket communication isn't available");
	        }
        } 
      else if (bCloseCommunicationAtStop) {
          // reopen socket communication
          try
	        {
	          SocketInterMAC.createSocket();
        	}
          catch (Exception ErrorException)
	        {
	          bSocketAvailable = false;
              System.err.println("OnlineApplet: start() " + ErrorException);
	          System.err.println("OnlineApplet: start() socket communication isn't available");
	        }
        }
    }
    
    if(OnlineThread == null)
    {
      // When closing at destroy, stop leaves the thread running, so a later start finds it still
      // set and creates no second thread.
      OnlineThread = new Thread(this);
      // set threadpriority to 3 - normal priority is 5
      OnlineThread.setPriority(3);
      OnlineThread.start();
    }
    else if (bCloseCommunicationAtStop) {
      while(OnlineThread != null) {
        System.out.println("###: OnlineThread is still available");
        suspendThread(100);
      }
      OnlineThread = new Thread(this);
      // set threadpriority to 3 - normal priority is 5
      OnlineThread.setPriority(3);
      OnlineThread.start();
    }
  }

/**
 *  Called by the browser or applet viewer to inform this applet that it
 *  should stop its execution. It then signals the online thread to end.
 */
  public void stop()
  {
    if (bDebug) {
      System.out.println("OnlineApplet: stop()");
    }

    // With closing at destroy, stop does nothing and the thread keeps polling.
    if (bCloseCommunicationAtStop) {
      // if not to communicate with another applet then close socket connection
      if (bCommunicateWithApplet) {
        // do nothing!
      }
      else if (SocketInterMAC != null) {
        // close socket
        SocketInterMAC.closeSocket();
      }

      // stop online thread
      if(OnlineThread != null)
        stopThread();
    }
  }

/**
 * Called by the browser or applet viewer to inform
 * this applet that it is being reclaimed and that it should destroy
 * any resources that it has allocated. The stop method
 * will always be called before destroy.
 */
  public void destroy()
  {
    if(bDebug) {
      System.out.println("OnlineApplet: destroy()");
    }

    // Here the socket is closed only when stop did not already do it; a shared socket belongs to
    // the other applet and is never closed here.
    if (!bCloseCommunicationAtStop) {
      // if not to communicate with another applet then close socket connection
      if (bCommunicateWithApplet) {
        // do nothing!
      }
      else if (SocketInterMAC != null) {
        // close socket
        SocketInterMAC.closeSocket();
      }
    }

    // Always dropped, so a later start creates a new connection.
    SocketInterMAC = null;

    // stop online thread
    if (OnlineThread != null) {
      stopThread();
    }
  }

 /*
  * Thread methods - inherited by sub classes
  */

/**
 * Entry point of the online thread. Runs the online processing
 * until the thread is told to end.
 */
 
  public void run()
  {
    if(bDebug) {
      System.out.println("OnlineApplet: run()");
    }

    // use socket communication from other applet on the same html page
    if (bCommunicateWithApplet) {
      // The shared socket is looked up on the online thread, so it is not set before run begins.
      if (lookForSocketApplet(szSocketAppletName)) {
        if (SocketInterMAC != null)
          bSocketAvailable = true;
      }
    }

    // start this applet's thread processing calling all abstract methods in this class
    onlineRun();

    // cleaning actions after thread stop (stop,destroy)
    OnlineThread = null;

  }
  
  /**
   * Restarts the port listening of the socket connection.
   */
  public void reOpenSocket() {
    if(bDebug) {
      System.out.println("OnlineApplet: reOpenSocket()");
    }
    if (bSocketAvailable && SocketInterMAC != null) {
      try
	    {
          SocketInterMAC.reOpenSocket();
        }
      catch (SocketIOException ErrorException)
	    {
          System.err.println("OnlineApplet: reOpenSocket() " + ErrorException);
        }
    }
  }

  /**
   *  Checks whether the socket port is active
   */
  public boolean isSocketOpened() {
    boolean bReturn = false;
    if(bSocketAvailable && SocketInterMAC != null) {
      bReturn = SocketInterMAC.isSocketOpen();
    }
    return bReturn;
  }

  /**
  * Suspends the thread, sleeping for 'nSleepMs' milliseconds
  */
  public void suspendThread(int nSleepMs)
  {
    if (bDebug) {
      System.out.println("OnlineApplet: suspendThread()");
    }

    try {
      Thread.sleep(nSleepMs);
    } catch (InterruptedException DummyException) {
      System.err.println("OnlineApplet: suspendThread() " + DummyException);
    }
  }

/**
 *  Sets the boolean stopThread, so that in the running thread can be used for synchronization
 */
  public void stopThread()
  {
    if (bDebug) {
      System.out.println("OnlineApplet: stopThread()");
    }
    // Only sets the flag; the loop ends after its current get, visualize and sleep, up to
    // nSleepTime (default 2000 ms) later.
    bThreadEnd = true;
  }


 /*
  * additional methods
  */

/**
 *  Calls the onlineGetData method and the onlineVisualize mehtod 
 *  in equidisant intervals .
 */
  public void onlineRun()
  {
  
    // order of things in the speed crucial part:
    // data must be the very first before everything is visualized
    // the code assumes this order and runs in complete chaos and mayhem
    // if this is not met.
    this.onlineRunInit();
    
    // Reset here, so the loop runs until stopThread is called after this point.
    bThreadEnd = false;
    
    while(!bThreadEnd)
      {
        if(this.bDebug)
          System.out.println("OnlineApplet: onlineRun() online thread is still alive");
  
        // Invoke abstract method - get data
        this.onlineGetData();
  
        // Invoke abstract method - paint
        this.onlineVisualize();
  
        // Put thread to sleep
        this.suspendThread(nSleepTime);
      }
  }

  /**
   * Returns a text in the language of the applet
   */
  public String GetText(String szKey) 
  {
    // A null key is rejected; with no language file every key yields "".
    if(szKey == null)
      throw new NullPointerException("OnlineApplet.getText(): key!");
    String szText = "";
    if(TextResource != null)
      szText = TextResource.getText(szKey);
    
    return szText;
  }

  /**
   * Returns a text in the language of the applet
   */
  public String GetText(String szKey, String szDefault) 
  {
    String szText = GetText(szKey);
    
    // An empty text is replaced by the default.
    if(szText.equals("")) szText = szDefault;
    
    return szText;
  }


/**
 * Looks for an applet with socket communication on the same html page.
 * If an socket applet name is available the applet with this name is used as
 * socket applet otherwise the first applet with socket communication available is used.
 */
  private boolean lookForSocketApplet(String szAppletName)
  {
    if (bDebug) {
      System.out.println("OnlineApplet: lookForSocketApplet()");
    }

    Applet CurrentApplet = null;
    // A named applet is used as given; without a name, the first SocketApplet on the page is used.
    if (szAppletName != null) {
      CurrentApplet = getAppletContext().getApplet(szAppletName);
    }
    else {
      // search in all applet for socket applet
      Enumeration Applets = this.getAppletContext().getApplets();
      boolean bAppletFound = false;
      while (Applets.hasMoreElements() && !bAppletFound) {
        CurrentApplet = (Applet)Applets.nextElement();
        if(CurrentApplet instanceof SocketApplet)
          bAppletFound = true;
      }
      if(!bAppletFound)
        CurrentApplet = null;
    }
    if (CurrentApplet == null)
      return false;
    else {
      // The found applet must be an OnlineApplet for this cast; its socket object is shared, not
      // duplicated.
      this.SocketInterMAC = ((OnlineApplet)CurrentApplet).SocketInterMAC;
      if (bDebug) {
        System.out.println("OnlineApplet: lookForSocketApplet(): socket applet found ...");
      }
    }
    return true;
  }


 /*
  * private constants and members
  */

  // default values for applet html parameters
  
  // show debug information
  private final boolean bSHOW_DEBUG_INFO_DEFAULT = false;
  // sleep time
  private final int nSLEEP_TIME_DEFAULT = 2000;
  // stop communication at end method
  private final String szSTOP_COMMUNICATION_AT_DEFAULT = "destroy";
  // use element from another applet off the same page for socket communication
  private final boolean bCOMMUNICATE_WITH_APPLET_DEFAULT = false;
  // socket server port
  private final int nSERVER_PORT_DEFAULT = -1;
  // socket applet name
  private final String szSOCKET_APPLET_NAME_DEFAULT = null;

  // html parameter names
  
  // show debug information
  private final String szSHOW_DEBUG_INFO_PARAMETER = "show_debug_info";
  // sleep time
  private final String szSLEEP_TIME_PARAMETER = "sleep_time";
  // socket applet name
  private final String szSOCKET_APPLET_NAME_PARAMETER = "socket_applet_name";
  // stop communication at end method
  private final String szSTOP_COMMUNICATION_AT_PARAMETER = "close_communication_at";
  // server port
  private final String szSERVER_PORT_PARAMETER = "server_port";
  // use element from another applet off the same page for socket communication
  private final String szCOMMUNICATE_WITH_APPLET_PARAMETER = "communicate_with_applet";

  // internal variables

  // thread for this applet
  private Thread OnlineThread;
  // signals that the thread should end
  private boolean bThreadEnd;

  // time between synchronisations
  private int nSleepTime;
  // socket applet name
  protected String szSocketAppletName;
  // determines if socket communication has to be closed at stop method
  private boolean bCloseCommunicationAtStop;
  // determines if the applet is to communicate with another applet
  // if not the own socket connection is used
  protected boolean bCommunicateWithApplet;
  // socket communication is available
  protected boolean bSocketAvailable;
  // if != -1 this number overwrites the socket communications default port
  private int nSocketServerPort;
  // if set, debug messages are printed to the screen
  protected boolean bDebug;
  // manager for text stored in external file
  private LanguageManager TextResource;

}
