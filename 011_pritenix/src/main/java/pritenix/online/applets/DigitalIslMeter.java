/*
 * Shows a configurable set of digital meters in a Swing panel and keeps them current by polling a
 * socket server for channel values. At init the applet parameters are read into one
 * DigitalMeterData per meter, and the meters and their text labels are placed at absolute
 * positions. start() launches a background thread that opens a SocketCommunication, reads the
 * channel table of number, name and unit, and binds each meter to a channel. It then builds a
 * comma-separated request list and loops: request values, pass each value to every meter bound to
 * that number, check the optional connection time limit, and sleep. stop() and destroy() end the
 * loop through the shared bThreadEnd flag and close the socket.
 */
package pritenix.online.applets;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.net.Authenticator;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pritenix.net.SocketCommunication;
import pritenix.online.digitalmeter.DigitalMeter;
import pritenix.online.digitalmeter.DigitalMeterData;
import pritenix.signalmaster.data.IslNameUnit;
import pritenix.tools.general.AppletPath;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.security.SigmaAuthenticator;
import pritenix.tools.unit.UnitConverterFile;

/**
 * Runs as its own Runnable, so the polling loop in run() executes on OnlineThread while init,
 * start, stop and destroy are called from outside.
 */
public class DigitalIslMeter extends BasicOnlineApplet implements Runnable
{
    /**
     * Unit conversion list handed to every meter in GetIslNameFromHTML. GetHtmlOptions first sets
     * it to an empty Vector, so it is non-null once init has run, even if the option file fails to
     * load.
     */
    private                 Vector                         UnitsToConvert;
    private                 HtmlParameter                  Html;
    /**
     * Number of configured meters, at least 1. It equals aDigitalMeters.length, and the loops in
     * CalculateIslNrs, AddIslValues and GetIslNameFromHTML rely on that.
     */
    private                 int                            nNrOfMeters;
    private                 DigitalMeter                   aDigitalMeters[];
    private                 Color                          AppletBGColor;
    private                 JPanel                         ContentPanel;
    /**
     * Channel table filled by GetChannelInfo. It stays null when the server could not be reached,
     * and the name and unit lookups then fall back to error values.
     */
    public                  IslNameUnit                    InterMACChannels;
    /**
     * Identity of the polling thread. run() keeps looping only while this still refers to the
     * current thread, and it sets the field back to null on exit, which is what StopThread waits
     * for.
     */
    private                 Thread                         OnlineThread;
    private                 int                            nSocketServerPort;
    private                 boolean                        bDebug;
    private                 int                            nSleepTime;
    private                 String                         szHost;         // host name of the socket server
    private                 boolean                        bTimeLimit;
    private                 long                           lTimeLimit;
    private                 SocketCommunication            SocketInterMAC;
    private                 boolean                        bSocketAvailable;
    /**
     * Set by StopThread to ask run() to leave its loop. run() clears it just before entering the
     * loop.
     */
    private                 boolean                        bThreadEnd;
    /**
     * Time the socket object was created, in milliseconds since the epoch. It is the reference
     * point for the optional connection time limit in CheckSocketTimeLimit.
     */
    private                 long                           lSocketOpenTime;
    /**
     * Host of the code base, or null when the page was opened from a file. Together with szHost it
     * decides whether StartCommunication can connect at all.
     */
    private                 String                         szAppletHost;
    /**
     * Comma-separated channel numbers sent with every value request, or null when no meter has a
     * usable channel. In that case GetData does nothing.
     */
    private                 String                         szIslNrs;
    
    /**
     * Channel number given to meters whose channel could not be resolved. CalculateIslNrs leaves
     * such meters out of the request, so they never receive values.
     */
    private static final    String                         ERROR_ISL_NUMBER           = "-1";
    
    /**
     * When true, init() skips super.init(), so the class can run inside a plain JFrame from main.
     */
    private static boolean bTestFlag = false;

/********************************************************************************************************/

    public static void main(String [] aszArgs)
    {
        // Registers default credentials for URL connections made by the process when it is started
        // as a standalone program.
        SigmaAuthenticator Authentication = new SigmaAuthenticator("USERNAME","PASSWORD");
        Authenticator.setDefault(Authentication);
       
        DigitalIslMeter                 MyApplet = new DigitalIslMeter();
                      // Must be set before init() below is called, because init() checks it to
                      // decide whether to call super.init().
                      bTestFlag = true;
        JFrame                          Test = new JFrame("Trend-Auswahl-Applet");
        
        Test.getContentPane().add(MyApplet);
        Test.setBounds(200,200,650,400);
        Test.setBackground(new Color(204,204,204));
        MyApplet.init();
        Test.setVisible(true);
        MyApplet.start();
    }
    
/********************************************************************************************************/

    public void init()   
    {
        // In standalone mode there is no applet context, so the base class initialisation is
        // skipped.
        if(!bTestFlag)
            super.init();
        
        // Cleared so that start() creates a new polling thread.
        OnlineThread = null;
        ContentPanel = new JPanel();
        getContentPane().add(ContentPanel);
        // A null layout makes the setBounds calls in AddMeters decide where each meter and label
        // appears.
        ContentPanel.setLayout(null);

        // Options must be read first, because GetHtmlOptions creates the DigitalMeter objects that
        // AddMeters then places.
        GetHtmlOptions();
        AddMeters();
        
        // Set the base background color for the entire panel.
        ContentPanel.setBackground(AppletBGColor);
    }
    
/********************************************************************************************************/
    
    public void start()
    {
        // Evaluated on each start, before the thread is launched, because StartCommunication in
        // run() reads it.
        szAppletHost = GetAppletHost();

        // A second start while the previous thread still exists only logs a message, so two
        // polling loops never share the fields.
        if (OnlineThread == null)
        {
            OnlineThread = new Thread(this);
            // Priority 4 is one below Thread.NORM_PRIORITY, so the polling thread yields to the
            // user interface thread.
            OnlineThread.setPriority(4);
            OnlineThread.start();
        }
        else
            System.out.println("DigitalIslMeter.start() online thread is still alive");
    }

/********************************************************************************************************/

    public final void run()
    {
        // internal initialization stuff
        SocketInterMAC = null;
        // These fields are reset on every run, so each start after a stop builds a new connection
        // and reads the channel table again.
        bSocketAvailable = false;
        InterMACChannels = null;
        lSocketOpenTime = 0;
        szIslNrs = null;
        
        // The order is required. StartCommunication fills InterMACChannels, GetIslNameFromHTML
        // resolves each meter's channel from it, and CalculateIslNrs then reads the resolved
        // numbers.
        StartCommunication();
        GetIslNameFromHTML();

        if (bDebug)
        {
            if (SocketInterMAC != null)
                System.out.println("DigitalIslMeter.run() socket status: " + SocketInterMAC.isSocketOpen());
            else
                System.out.println("DigitalIslMeter.run() socket status: socket communication object not available");
        }
        
        if (bDebug)
            System.out.println("DigitalIslMeter.run()");

        // Computed once per run. Meters cannot change their channel while the loop runs.
        szIslNrs = CalculateIslNrs();
        if (szIslNrs == null)
            System.out.println("DigitalIslMeter.run(): no isl numbers available " );

        bThreadEnd = false;
        // The loop ends either when StopThread sets bThreadEnd or when OnlineThread no longer
        // points to this thread.
        while(!bThreadEnd && OnlineThread == Thread.currentThread())
        {
            if (bDebug)
                System.out.println("DigitalIslMeter.run(): online thread is still alive");
    
            GetData();
            // Runs after every read. When the limit has passed it closes the connection and sets
            // bThreadEnd, so the check below skips the sleep.
            CheckSocketTimeLimit();

            if (!bThreadEnd)
                SuspendThread(nSleepTime);
        }

        // StopThread waits for exactly this assignment before it returns.
        OnlineThread = null;

        if (bDebug)
            System.out.println("DigitalIslMeter.run(): online thread has finished");
    }

/********************************************************************************************************/

    public void stop()
    {
        if (bDebug)
            System.out.println("DigitalIslMeter.stop()");

        // The socket object is kept (bReset false). It is only closed here.
        StopCommunication(false);
    }

/********************************************************************************************************/
    
    public void destroy()
    {
        if (bDebug)
            System.out.println("DigitalIslMeter.destroy()");

        // Unlike stop(), this also drops the socket object and marks the socket as unavailable.
        StopCommunication(true);
    }

/********************************************************************************************************/

    private void StartCommunication()
    {
        // network communication is possible only if applet was loaded from a http server
        // or if a socket server was configured

        if ((szAppletHost == null) && (szHost == null))
        {
            // Without a code base host and without a configured server_name there is no address to
            // connect to, so the thread runs without data.
            System.out.println("DigitalIslMeter.StartCommunication() applet was loaded from local host and a socket server was not configured. The communication can't be started.");
            return;
        }
        
        // Always true here, because run() has just set SocketInterMAC to null.
        if (SocketInterMAC == null)
        {
            try
            {
                // A configured server_name takes precedence. Otherwise the SocketCommunication
                // constructor that takes the applet itself is used.
                if (szHost != null)
                    SocketInterMAC = new SocketCommunication(szHost, nSocketServerPort, bDebug);
                else
                    SocketInterMAC = new SocketCommunication(this, nSocketServerPort, bDebug);
                
                bSocketAvailable = true;
                // The time limit counts from here, the moment the socket object was created, not
                // from the first data read.
                lSocketOpenTime = System.currentTimeMillis();
                
                // A missing channel table does not stop the thread. Meters that reference channels
                // by name then end up with the error channel.
                if (GetChannelInfo())
                {
                    if (bDebug)
                        System.out.println("DigitalIslMeter.StartCommunication() InterMAC channel information read");
                }
                else
                    System.out.println("DigitalIslMeter.StartCommunication() InterMAC channel information is not available");
            }
            catch (Exception ErrorException)
            {
                // If construction fails, SocketInterMAC stays null, so GetChannelInfo is never
                // reached and later reads fail in GetData.
                bSocketAvailable = false;
                System.out.println("DigitalIslMeter.StartCommunication() " + ErrorException);
                System.out.println("DigitalIslMeter.StartCommuniction() socket communication isn't available");
            }
        }
    }

/********************************************************************************************************/

    private boolean GetChannelInfo()
    {
        // Becomes true once at least one complete channel entry has been added. An empty or
        // malformed reply returns false.
        boolean                 bResult = false;
        Vector                  SocketVector;

        // No request is sent unless the socket object exists and reports that it is open.
        if ((SocketInterMAC != null) && IsSocketOpened())
        {
            try
            {
                // Command "n" without an argument returns the channel table as one flat list.
                SocketVector = SocketInterMAC.getSocketData("n", null);

                if (SocketVector != null)
                {
                    if (bDebug)
                        System.out.println("DigitalIslMeter:GetChannelInfo() channel information read");
          
                    // The table is created as soon as any reply arrives, so InterMACChannels can
                    // be non-null yet empty.
                    InterMACChannels = new IslNameUnit();
                    
                    // Reads the list in triples of Integer number, String name, String unit. For
                    // [3, "Temp", "C", 4, "Flow"], channel 3 is added and the trailing 4 and
                    // "Flow" are dropped.
                    for(Enumeration SocketData = SocketVector.elements(); SocketData.hasMoreElements(); )
                    {
                        Integer                 onIslNr = (Integer)SocketData.nextElement();
                        String                  szIslNr = onIslNr.toString();
                        // A number without a following element ends the loop at once.
                        if (SocketData.hasMoreElements())
                        {
                            String                  szIslName = (String)SocketData.nextElement();
                            if (SocketData.hasMoreElements())
                            {
                                String                  szIslUnit = (String)SocketData.nextElement();
                                
                                InterMACChannels.addChannel(szIslNr, szIslName, szIslUnit);
                                if (!bResult) 
                                    bResult = true;
                            }
                        } 
                        else
                            break;
                    }
                }
            }
            catch (Exception ErrorException)
            {
                System.out.println("DigitalIslMeter:GetChannelInfo() " + ErrorException);
                // Any cast or read failure closes the socket and clears it, so GetChannelInfo
                // returns false.
                StopCommunication(true);
            }
        }
        
        return bResult;
    }

/********************************************************************************************************/

    private final boolean IsSocketOpened()
    {
        // Both the availability flag and the object are checked, because StopCommunication(true)
        // clears both.
        if (bSocketAvailable && (SocketInterMAC != null))
            return SocketInterMAC.isSocketOpen();
		else
			return(false);
    }

/********************************************************************************************************/

    private synchronized void StopCommunication(boolean bReset)
    {
        // The polling thread is asked to stop before the socket is closed, so the loop does not
        // read from a closed socket.
        StopThread();
        
        if (SocketInterMAC != null)
        {
            // Closes the socket but keeps the object unless bReset is set.
            SocketInterMAC.closeSocket();

            if (bDebug)
                System.out.println("DigitalIslMeter.StopCommunication() socket connection closed");
        }

        // Only a reset marks the socket as unavailable, which makes IsSocketOpened return false.
        if (bReset)
        {
            // Dropping the object means the next run must build a new one.
            SocketInterMAC = null;
            bSocketAvailable = false;
        }
    }

/********************************************************************************************************/

    private void StopThread()
    {
        if (bDebug)
            System.out.println("DigitalIslMeter.StopThread() online thread should stop");
        
        // run() checks this flag at the top of each loop pass and before sleeping.
        bThreadEnd = true;

        // wait up to 5 seconds for the online thread to finish
        long lTime = System.currentTimeMillis();
        // Polls the clock in a loop until run() has set OnlineThread to null or 5000 ms have
        // passed, so this call returns within about five seconds either way.
        long lCurTime = lTime;
        
        // Returns at once when no polling thread exists, for example when stop() is called before
        // start().
        while ((OnlineThread != null) && (lCurTime - lTime) < 5000)
            lCurTime = System.currentTimeMillis();
    }

/********************************************************************************************************/

    private String CalculateIslNrs()
    {
        // The result is a comma-separated list with a trailing comma. A value meter on channel 7
        // and an XYZ meter on channel 5, in that order, give "7,5,6,7,".
        StringBuffer        IslNrs = new StringBuffer();
        int				    nIslNr;
        DigitalMeterData    MeterData;
        String              szDummy;

		if (aDigitalMeters != null)
		{
			for(int nMeter = 0; nMeter < nNrOfMeters; nMeter++)
			{
				if(aDigitalMeters[nMeter] != null)
				{
					MeterData = aDigitalMeters[nMeter].GetMeterData();
					// Meters that GetIslNameFromHTML marked with the error number are skipped.
					if(!MeterData.GetIslNr().equals(ERROR_ISL_NUMBER))
					{
						try
						{
							// A channel number that is not an integer makes the meter be skipped
							// by the catch below. A number such as "05" is sent back as "5".
							nIslNr = Integer.parseInt(MeterData.GetIslNr());
							IslNrs.append(Integer.toString(nIslNr));
							IslNrs.append(",");
							// XYZ meters also request the two following channel numbers, matching
							// the three values that AddIslValues reads for them.
							if(MeterData.GetMeterMode() == DigitalMeterData.MODE_XYZ)
							{
								IslNrs.append(Integer.toString(nIslNr+1));
								IslNrs.append(",");
								IslNrs.append(Integer.toString(nIslNr+2));
								IslNrs.append(",");
							}
						}
						catch(NumberFormatException ErrorException)
						{
							continue;
						}
					} 
				}
			}
		} 

        // An empty list is turned into null, which run() reports and GetData uses as its signal to
        // do nothing.
        szDummy = IslNrs.toString();
        if ((szDummy == null) || szDummy.equals(""))
            szDummy = null;
            
        return szDummy;
    }

/********************************************************************************************************/

    private void CheckSocketTimeLimit()
    {
        // Milliseconds elapsed since the socket was opened.
        long    lRelTime;
        
        if (bTimeLimit)
        {
            // With the default limit of 1800000 ms, the connection is closed on the first loop
            // pass after 30 minutes.
            lRelTime = System.currentTimeMillis() - lSocketOpenTime;
            
            // StopCommunication(true) also sets bThreadEnd, so reaching the limit ends the polling
            // loop.
            if (lRelTime > lTimeLimit)
                StopCommunication(true);
        }
    }
    
/********************************************************************************************************/
   
    private String GetAppletHost()
    {
        // Stays null for pages opened from the file system, which StartCommunication treats as
        // having no applet host.
        String		szAHost = null;
        URL			AppletURL;
        
        // The protocol is taken from the document base, but the host is taken from the code base.
        AppletURL = getDocumentBase();
        String szProtocol = AppletURL.getProtocol();
        if (!szProtocol.equalsIgnoreCase("file"))
            szAHost = getCodeBase().getHost();
        
        return szAHost;
    }

/********************************************************************************************************/

    private synchronized void GetData()
    {
        Vector      SocketVector;

        // get isl data only if isl numbers are available
        if (szIslNrs == null) return;

        try
        {
            // Command "I" with the list from CalculateIslNrs. The reply is handed to AddIslValues
            // as a flat list of number/value pairs.
            SocketVector = SocketInterMAC.getSocketData("I", szIslNrs);

            // A null reply is ignored, and the meters keep their last values until the next pass.
            if (SocketVector != null)
            {
                if (bDebug)
                    System.out.println("DigitalIslMeter.GetData(): isl values read");

                AddIslValues(SocketVector);
            }
        }
        catch(Exception FatalException)
        {
            System.out.println("DigitalIslMeter.GetData(): reading isl values " + FatalException);
            // Any exception thrown here closes and clears the socket and ends the polling loop.
            StopCommunication(true);
        }
    }
    
/********************************************************************************************************/

	private void AddIslValues(Vector IslData)
	{
		// Reads the reply as alternating Integer channel number and Float value. Elements of any
		// other type raise a ClassCastException, and the catch below moves on to the next element.
		DigitalMeterData MeterData;
		Enumeration SocketData;
		
		String szIslNr;
		float fIslValue;
		double adExt[] = null;
		Object DummyObject = null;
		
		SocketData = IslData.elements();
		
		while(SocketData.hasMoreElements())
		{
			try
			{
				// The element is first kept as an Object so the cast below can fail without losing
				// the position in the enumeration.
				DummyObject = SocketData.nextElement();
				szIslNr = ((Integer)DummyObject).toString();
				
				// A channel number at the very end of the reply, with no value after it, is
				// ignored.
				if(SocketData.hasMoreElements())
				{
					// If the element after the number is not a Float, the number and that element
					// are both consumed and the catch below skips to the next element.
					fIslValue = ((Float)SocketData.nextElement()).floatValue();

					// Now it's time to search the meter which belongs to the
					// isl number.
					// All meters of all output fields must be checked and
					// updated if the same isl data is configured.
					for(int nMeter = 0; nMeter < nNrOfMeters; nMeter++)
					{
						// Every meter is compared, so several meters bound to the same channel all
						// show the same value.
						MeterData = aDigitalMeters[nMeter].GetMeterData();
						if(MeterData.GetIslNr().equals(szIslNr))
						{
							// Reset for each match, so a value meter never receives leftover XYZ
							// values from an earlier meter.
							adExt = null;
							// The intermac interface provides 3 successive isl numbers and values
							// for xyz mode. The other values must be skipped here.
							if(MeterData.GetMeterMode() == DigitalMeterData.MODE_XYZ)
								adExt = GetNext2(SocketData);
							// For a value meter, adExt is null. For an XYZ meter it holds the next
							// two values, or NaN where the reply ended early.
							aDigitalMeters[nMeter].SetMeterValue(fIslValue, adExt);
						}
					}
				}
			}
			catch(ClassCastException TimeStampException)
			{
				// normal, simply the time stamp is received
				continue;
			}
		}
	}
	
/********************************************************************************************************/

	private double[] GetNext2(Enumeration SocketData)
	{
		// Slots that are not filled stay NaN. When the reply ends after one more pair, the result
		// is {value, NaN}.
		double	adNext[] = {Double.NaN,Double.NaN};
		int		nIndex=0;
		
		while(SocketData.hasMoreElements())
		{
			// The elements read here are consumed from the shared enumeration, so the outer loop
			// in AddIslValues does not see these pairs again.
			SocketData.nextElement(); // skip isl number
			if(SocketData.hasMoreElements())
			{
				// A non-Float element here throws a ClassCastException, which goes up to the catch
				// in AddIslValues.
				adNext[nIndex++] = ((Float)SocketData.nextElement()).floatValue();
				if(nIndex >= 2)
					break;
			}
			else
				break;
		}
		// Reply [5, 1.0, 6, 2.0, 7, 3.0]: after 5 is matched to an XYZ meter, this returns {2.0,
		// 3.0}, the values for channels 6 and 7.
		return adNext;
	}
	
/********************************************************************************************************/

    private void SuspendThread(int nSleepMs)
    {
        // Sleep time comes from sleep_time and is at least 1000 ms.
        try
        {
            Thread.sleep(nSleepMs);
        }
        catch (InterruptedException DummyException)
        {
            // An interrupt only shortens this sleep. The loop keeps running until bThreadEnd is
            // set or OnlineThread changes.
            System.out.println("DigitalIslMeter.SuspendThread() " + DummyException);
        }
    }
    
/********************************************************************************************************/
      
    private void GetHtmlOptions()
    {
        // Keeps the parameter reader in a field, because GetIslNameFromHTML reads the per-meter
        // channel parameters later, from the polling thread.
        Html = new HtmlParameter(this);

        // Determine the actual directory during runtime.
        // This directory will be used for all file names
        // which were given as relative path names.
        AppletPath                      CodeBase = new AppletPath(this);
        // Directory used as the prefix for a relative option file name.
        String                          szCodeBase = CodeBase.GetCodebase();
        String                          szOptionFile;
        
            // Read some options
            // Create an empty vector first. In case something fails, the vector
            // must be initialized. There will never be a null pointer for the
            // vector during runtime.
            UnitsToConvert = new Vector(0,1);
            // Get the name of the option file
            szOptionFile = Html.getString("OPTION_FILE", null);
            // Without OPTION_FILE the unit list stays empty and no conversion pairs are loaded.
            if(szOptionFile != null)
            {
                // Have we a relative path name?
                if(CodeBase.GetProtocol().equals("file"))
                {
                    // Skips an optional drive prefix before the slash test. "C:\opts.txt" gives
                    // index 2, where "\" is found, so the name is kept. "opts.txt" gives index 0
                    // and becomes the code base, a separator and "opts.txt".
                    int nDriveSeparator = szOptionFile.indexOf(':') + 1;

                    if((!szOptionFile.startsWith("/", nDriveSeparator)) &&
                        (!szOptionFile.startsWith("\\", nDriveSeparator)))
                            szOptionFile = szCodeBase + File.separator + szOptionFile;
                }

                // Now load the file
                try
                {
                    UnitConverterFile           ConvFile = new UnitConverterFile();

                    // The unit list replaces the empty vector only when loading reports success.
                    // Otherwise the empty default stays.
                    if(ConvFile.LoadFromFile(szOptionFile) == true)
                        UnitsToConvert = ConvFile.GetUnitList();
                }
                catch(Exception Exc)
                {
                    System.err.println("DigitalIslMeter.GetHtmlOptions(): loading option file failed.");
                    System.err.println("DigitalIslMeter.GetHtmlOptions(): " + Exc.getMessage());
                }
        }

		AppletBGColor = Html.getColor("APPLET_BG_COLOR", new Color(255, 255, 255));

        // Options which are used for communication

        nSocketServerPort = Html.getInt("server_port", -1);
        // Any value of zero or below is changed to -1. An unset or invalid port therefore always
        // reaches SocketCommunication as -1.
        if ((nSocketServerPort <= 0) && (nSocketServerPort != -1))
            nSocketServerPort = -1;

        bDebug = Html.getBoolean("show_debug_info", false);

        nSleepTime = Html.getInt("sleep_time", 1200);
        // Values below 1000 ms are raised to 1000, so the server is polled at most about once a
        // second.
        if (nSleepTime < 1000) nSleepTime = 1000;

        // An empty server_name is treated like a missing one, which makes StartCommunication rely
        // on the applet host.
        String szDummy = Html.getString("server_name", null);
        if ((szDummy == null) || szDummy.equals(""))
            szHost = null;
        else
            this.szHost = szDummy;
            
        bTimeLimit = Html.getBoolean("enable_time_limit", false);
        // A limit of zero or below becomes 1 ms. With enable_time_limit set, the connection is
        // then closed after the first read.
        lTimeLimit = (long)Html.getInt("socket_time_limit", 1800000);
        if (lTimeLimit <= 0)
            lTimeLimit = 1;
        
		// Options for the meter itself
		String BasicParameter;
		
        // Shared by all meters. An empty value falls back to ".".
        String szNumberSeparator = Html.getString("METER_NUMBER_SEPARATOR", ".");
        if (szNumberSeparator.equals(""))
            szNumberSeparator = ".";

        // The meter array is sized here. Every later loop over the meters uses this count.
        nNrOfMeters = Html.getInt("NR_OF_METERS", 1);
        // A minimum of 1 field is needed.
        if(nNrOfMeters < 1)
            nNrOfMeters = 1;
        
        // For each meter create an object
        aDigitalMeters = new DigitalMeter[nNrOfMeters];
        // A new DigitalMeterData is created for each meter in the loop below, because each
        // DigitalMeter is built from its own instance.
        DigitalMeterData Data = null;
        // Now read all meter parameters
        BasicParameter = null;
        
        // Read some options which are valid for all meters as default value.
        // Each meter can be configured on its own but usually these default
        // settings are used.
        int     nDefaultMeterWidth = Html.getInt("METER_DEFAULT_WIDTH", 1);
        // Each METER_DEFAULT_* value is only the fallback for the matching METER_n_* parameter
        // read in the loop below.
        int     nDefaultMeterHeight = Html.getInt("METER_DEFAULT_HEIGHT", 1);
        boolean bDefaultMeterShowBorder = Html.getBoolean("METER_DEFAULT_SHOW_BORDER", true);
        Color   DefaultMeterBorderColor = Html.getColor("METER_DEFAULT_BORDER_COLOR", Color.blue);
        int     nDefaultMeterBorderStrength = Html.getInt("METER_DEFAULT_BORDER_STRENGTH", 3);
        Color   DefaultMeterTextLabelColor = Html.getColor("METER_DEFAULT_FIELD_TEXT_COLOR", Color.black);
        int     nDefaultMeterTextLabelStrength = Html.getInt("METER_DEFAULT_FIELD_TEXT_STRENGTH", 12);
        String  szDefaultMeterTextLabelFont = Html.getString("METER_DEFAULT_FIELD_TEXT_FONT", "BOLD");
        Color   DefaultMeterBGColor = Html.getColor("METER_DEFAULT_BG_COLOR", new Color(255, 255, 255));
        Color   DefaultMeterFGColor = Html.getColor("METER_DEFAULT_FG_COLOR", new Color(0, 0, 0));
        int     nDefaultMeterTextStrength = Html.getInt("METER_DEFAULT_TEXT_STRENGTH", 10);
        String  szDefaultMeterIslValueFont = Html.getString("METER_DEFAULT_TEXT_FONT", "BOLD");
        int     nDefaultMeterDigitsAfter = Html.getInt("METER_DEFAULT_DIGITS_AFTER", 2);
        double  dDefaultMeterStartValue = Html.getDouble("METER_DEFAULT_START_VALUE", 88888.0);
        
        // Only for the key/text pairs of text mode
        int     nTextCount;

        // Now read all output fields.
        for(int nMeter = 1; nMeter <= nNrOfMeters; nMeter++)
        {
            // Parameter names are numbered from 1, so the first meter reads METER_1_MODE and the
            // others follow, while the array index is nMeter - 1.
            BasicParameter = "METER_" + nMeter + "_";
            Data = new DigitalMeterData();

            // First check the mode because the values are interpreted differently for
            // certain meter modes.
            String  szMeterMode = Html.getString(BasicParameter + "MODE", "value");
            // The mode is set first, because the text mode check below reads it back through
            // GetMeterMode.
            Data.SetMeterMode(szMeterMode);

            // Do we need the key/text pairs?
            if(Data.GetMeterMode() == DigitalMeterData.MODE_TEXT)
            {
                // Text mode pairs are read from TEXT_KEY_1/TEXT_VAL_1 up to NR_TEXT. Missing keys
                // default to 0.0 and missing texts to "".
                nTextCount = Html.getInt(BasicParameter + "NR_TEXT", 0);
                String szKeyParam = BasicParameter + "TEXT_KEY_";
                String szValParam = BasicParameter + "TEXT_VAL_";
                for(int nText = 1; nText <= nTextCount; nText++)
                {
                    float fKey = Html.getFloat(szKeyParam + nText, 0.0f);
                    String szVal = Html.getString(szValParam + nText, "");
                    Data.AddTextModePair(fKey, szVal);
                }
            }
			
			Data.SetNumberSeparator(szNumberSeparator);
			
            Data.SetXPosition(Html.getInt(BasicParameter + "X_POSITION", 0));
            // Negative positions are clamped to 0. Negative widths and heights below are set to 1.
            if(Data.GetXPosition() < 0)
                Data.SetXPosition(0);

            Data.SetYPosition(Html.getInt(BasicParameter + "Y_POSITION", 0));
            if(Data.GetYPosition() < 0)
                Data.SetYPosition(0);

            Data.SetMeterWidth(Html.getInt(BasicParameter + "WIDTH", nDefaultMeterWidth));
            if(Data.GetMeterWidth() < 0)
                Data.SetMeterWidth(1);

            Data.SetMeterHeight(Html.getInt(BasicParameter + "HEIGHT", nDefaultMeterHeight));
            if(Data.GetMeterHeight() < 0)
                Data.SetMeterHeight(1);

            Data.SetMeterBorder(Html.getBoolean(BasicParameter + "SHOW_BORDER", bDefaultMeterShowBorder));
            Data.SetMeterBorderColor(Html.getColor(BasicParameter + "BORDER_COLOR", DefaultMeterBorderColor));
            // Without a border the strength is forced to 0. A negative strength with a border
            // becomes 3.
            if(Data.IsMeterBorder())
            {
                Data.SetMeterBorderStrength(Html.getInt(BasicParameter + "BORDER_STRENGTH", nDefaultMeterBorderStrength));
                if(Data.GetMeterBorderStrength() < 0)
                    Data.SetMeterBorderStrength(3);
            }
            else
                Data.SetMeterBorderStrength(0);

			// User defined text labels
            int nNumTextLabels = Html.getInt(BasicParameter + "NUM_FIELDS", 0);
            // A negative field count is treated as no labels, so the arrays below are empty and
            // AddMeters adds no labels.
            if(nNumTextLabels < 0)
                nNumTextLabels = 0;
            Color TextLabelColor = Html.getColor(BasicParameter + "FIELD_TEXT_COLOR", DefaultMeterTextLabelColor);
            int nTextLabelStrength = Html.getInt(BasicParameter + "FIELD_TEXT_STRENGTH", nDefaultMeterTextLabelStrength);
            if(nTextLabelStrength <= 0)
                nTextLabelStrength = 12;
            String szTextLabelFont = Html.getString(BasicParameter + "FIELD_TEXT_FONT", szDefaultMeterTextLabelFont);
            // Any font name other than "ITALIC" or "PLAIN" becomes "BOLD", so AddMeters only ever
            // sees these three names.
            if(szTextLabelFont.equals("ITALIC") || szTextLabelFont.equals("PLAIN"))
                ;
            else
                szTextLabelFont = "BOLD";
            String[] aszTextLabelNames = new String[nNumTextLabels];
            int[] anTextLabelXPos = new int[nNumTextLabels];
            int[] anTextLabelYPos = new int[nNumTextLabels];
            for(int nTextLabels = 0; nTextLabels < nNumTextLabels; nTextLabels++)
            {
                // Label parameters are numbered from 1, for example METER_2_FIELD_1_NAME for the
                // first label of the second meter.
                String szTextLabelParam = BasicParameter + "FIELD_" + (nTextLabels + 1) + "_";
                aszTextLabelNames[nTextLabels] = Html.getString(szTextLabelParam + "NAME", "missing");
                // A missing or empty label name is shown as "missing".
                if(aszTextLabelNames[nTextLabels].equals(""))
                    aszTextLabelNames[nTextLabels] = "missing";

                anTextLabelXPos[nTextLabels] = Html.getInt(szTextLabelParam + "X_POSITION", 0);
                if(anTextLabelXPos[nTextLabels] < 0)
                    anTextLabelXPos[nTextLabels] = 0;
                anTextLabelYPos[nTextLabels] = Html.getInt(szTextLabelParam + "Y_POSITION", 0);
                if(anTextLabelYPos[nTextLabels] < 0)
                    anTextLabelYPos[nTextLabels] = 0;
            }

            Data.SetMeterBGColor(Html.getColor(BasicParameter + "BG_COLOR", DefaultMeterBGColor));
            Data.SetMeterFGColor(Html.getColor(BasicParameter + "FG_COLOR", DefaultMeterFGColor));
			Data.SetHighAlarmColor(Html.getColor(BasicParameter + "HI_ALARM_COLOR", new Color(255, 0, 0)));
			Data.SetLowAlarmColor(Html.getColor(BasicParameter + "LO_ALARM_COLOR", new Color(106, 181, 255)));
			Data.SetHighWarningColor(Html.getColor(BasicParameter + "HI_WARN_COLOR", new Color(249, 244, 45)));
			Data.SetLowWarningColor(Html.getColor(BasicParameter + "LO_WARN_COLOR", new Color(150, 255, 255)));

            int nTextStrength = Html.getInt(BasicParameter + "TEXT_STRENGTH", nDefaultMeterTextStrength);
            // A size of zero or below falls back to 10, even when another
            // METER_DEFAULT_TEXT_STRENGTH is set.
            if(nTextStrength <= 0)
                nTextStrength = 10;
            Data.SetMeterTextStrength(nTextStrength);

            String szIslValueFont = Html.getString(BasicParameter + "TEXT_FONT", szDefaultMeterIslValueFont);
            if(szIslValueFont.equals("ITALIC") || szIslValueFont.equals("PLAIN"))
                Data.SetIslValueFont(szIslValueFont);
            else
                Data.SetIslValueFont("BOLD");
            // Negative decimal places are raised to 0.
            Data.SetDigitsAfter(Html.getInt(BasicParameter + "DIGITS_AFTER", nDefaultMeterDigitsAfter));
            if(Data.GetDigitsAfter() < 0)
                Data.SetDigitsAfter(0);
            Data.SetTargetUnit(Html.getString(BasicParameter + "TARGET_UNIT", null));

            // Alarm stuff
            Data.SetStartErrorValue(Html.getDouble((BasicParameter + "START_VALUE"), dDefaultMeterStartValue));
            // Double.MAX_VALUE marks an unset high limit. Only a configured value, or any value
            // other than MAX_VALUE, enables the warning.
            Data.SetHiWarningLevel(Html.getDouble(BasicParameter + "HI_WARN_LEVEL", Double.MAX_VALUE));
            if(Data.GetHiWarningLevel() == Double.MAX_VALUE)
                Data.SetHiWarning(false);
            else
                Data.SetHiWarning(true);
            // Double.MIN_VALUE acts as the marker for an unset low limit. Any other configured
            // value enables the low warning.
            Data.SetLoWarningLevel(Html.getDouble(BasicParameter + "LO_WARN_LEVEL", Double.MIN_VALUE));
            if(Data.GetLoWarningLevel() == Double.MIN_VALUE)
                Data.SetLoWarning(false);
            else
                Data.SetLoWarning(true);
            // The same marker scheme as the warnings, applied to the high and low alarm levels.
            Data.SetHiAlarmLevel(Html.getDouble(BasicParameter + "HI_ALARM_LEVEL", Double.MAX_VALUE));
            if(Data.GetHiAlarmLevel() == Double.MAX_VALUE)
                Data.SetHiAlarm(false);
            else
                Data.SetHiAlarm(true);
            Data.SetLoAlarmLevel(Html.getDouble(BasicParameter + "LO_ALARM_LEVEL", Double.MIN_VALUE));
            if(Data.GetLoAlarmLevel() == Double.MIN_VALUE)
                Data.SetLoAlarm(false);
            else
                Data.SetLoAlarm(true);

            // Finally create the meter
            aDigitalMeters[nMeter - 1] = new DigitalMeter(Data, aszTextLabelNames, anTextLabelXPos, anTextLabelYPos, bDebug, TextLabelColor, nTextLabelStrength, szTextLabelFont);
        }
    }

/********************************************************************************************************/
    
    private void GetIslNameFromHTML() 
    {
        // Reset for each meter, so an error on one meter does not mark the next one.
        boolean bChannelError = false;
        String  szParam = null;
        
        for (int nMeter = 1; nMeter <= nNrOfMeters; nMeter++)
        {
            bChannelError = false;
            
            szParam = "METER_" + nMeter + "_";
            
            // ISL_NAME takes precedence over ISL. The ISL number parameter is read only when no
            // name is given.
            String szName = Html.getString(szParam + "ISL_NAME", null);
            if (szName != null && !szName.trim().equals(""))
            {
                String szIslNr = (InterMACChannels != null) ? InterMACChannels.getIslByName(szName) : null;
                if (szIslNr == null)
                {
                    // A name that is not in the channel table gets a placeholder number. The error
                    // handling at the end replaces it with ERROR_ISL_NUMBER.
                    szIslNr = "1";
                    bChannelError = true;
                }
                aDigitalMeters[nMeter - 1].GetMeterData().SetName(szName);
                aDigitalMeters[nMeter - 1].GetMeterData().SetIslNr(szIslNr);
            } 
            else
            {
                szName = null;
                
                String szIslNr = Html.getString(szParam + "ISL", null);
                if (szIslNr != null && !szIslNr.trim().equals(""))
                {
                    // A number that is not in the channel table, including when the table is null,
                    // still keeps that number and is shown with the name "error".
                    szName = (InterMACChannels != null) ? InterMACChannels.getNameByIsl(szIslNr) : null;
                    if (szName == null)
                    {
                        szName = "error";
                        bChannelError = true;
                    }
                    aDigitalMeters[nMeter - 1].GetMeterData().SetName(szName);
                    aDigitalMeters[nMeter - 1].GetMeterData().SetIslNr(szIslNr);
                }
                else
                    bChannelError = true;
            }

			// The source unit is looked up by name, so a meter whose name could not be resolved
			// gets its unit from that lookup of the placeholder name or null.
			String szUnit = (InterMACChannels != null) ? InterMACChannels.getUnitByName(szName) : null;
			// Units are set up before the error override, so even a meter marked as an error
			// receives the UnitsToConvert list.
			aDigitalMeters[nMeter - 1].InitUnits(szUnit, UnitsToConvert);

			// An error name lookup leaves the meter out of CalculateIslNrs, and it then never
			// receives a value.
			if (bChannelError)
            {
                aDigitalMeters[nMeter - 1].GetMeterData().SetName("error");
                aDigitalMeters[nMeter - 1].GetMeterData().SetIslNr(ERROR_ISL_NUMBER);
            }
        }
    }

/********************************************************************************************************/
    
    private void AddMeters()
    {
        // Always non-null after GetHtmlOptions, which creates at least one meter.
        if(aDigitalMeters == null)
        {
            System.out.println("DigitalIslMeter.AddMeters(): no meter objects available");
            return;
        }
        
        // Add the user defined fields.
        for(int nMeter = 0; nMeter < aDigitalMeters.length; nMeter++)
        {
            // Bounds are needed because the panel has a null layout. Size comes from the meter's
            // preferred size and position from its configured X and Y.
            aDigitalMeters[nMeter].setBounds(aDigitalMeters[nMeter].GetXPos(),
                aDigitalMeters[nMeter].GetYPos(),
                aDigitalMeters[nMeter].getPreferredSize().width,
                aDigitalMeters[nMeter].getPreferredSize().height);
            // Meters are added before their labels, in meter order.
            ContentPanel.add(aDigitalMeters[nMeter]);
            
            // Do we have user defined text labels?
            String[] aszFields = aDigitalMeters[nMeter].GetTextLabelNames();
            int[] anFieldsXPos = aDigitalMeters[nMeter].GetTextLabelXPos();
            int[] anFieldsYPos = aDigitalMeters[nMeter].GetTextLabelYPos();
            Color TextLabelColor = aDigitalMeters[nMeter].GetTextLabelColor();
            int nTextLabelStrength = aDigitalMeters[nMeter].GetTextLabelStrength();
            JLabel TempLabel = null;
            Font TextFieldFont = null;
            
            // Create a new font for the text fields.
            if(aDigitalMeters[nMeter].GetTextLabelFont().equals("PLAIN"))
                TextFieldFont = new Font("SansSerif", Font.PLAIN, nTextLabelStrength);
            else if(aDigitalMeters[nMeter].GetTextLabelFont().equals("ITALIC"))
                TextFieldFont = new Font("SansSerif", Font.ITALIC, nTextLabelStrength);
            else
                TextFieldFont = new Font("SansSerif", Font.BOLD, nTextLabelStrength);
            // The three label arrays have the same length, because GetHtmlOptions sizes all of
            // them from NUM_FIELDS.
            for(int nField = 0; nField < aszFields.length; nField++)
            {
                TempLabel = new JLabel(aszFields[nField]);
                TempLabel.setFont(TextFieldFont);
                TempLabel.setForeground(TextLabelColor);

                // Resize and reposition the label.
                TempLabel.setBounds(anFieldsXPos[nField], anFieldsYPos[nField],
                    TempLabel.getPreferredSize().width,
                    TempLabel.getPreferredSize().height);
                ContentPanel.add(TempLabel);
            }
        }
    }

/********************************************************************************************************/
}

/**********************************************************************************************************
**********************************************************************************************************/
