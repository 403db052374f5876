package pritenix.webomt.admin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Import and export server config setting to a server config xml file, or parse
 * another server config file to get settings values.
 *
 */
public class ServerConfigFile
{	
	//
	// Constants.
	//
	public static final String SERVER_CONFIG_FILE = 
			"/apps/webomt/SAR-INF/config.xml";
	/**
	 * These names are the XML element and attribute names in the config file. Changing one changes
	 * the file format for both reading and writing.
	 */
	private static final String ROOT_ELEMENT = 		"config";
	private static final String WEBSERVER_ELEMENT = "webserver";
	private static final String SCHEDULER_ELEMENT = "scheduler";
	private static final String PROXY_ELEMENT = 	"proxy";
	private static final String LISTENER_ELEMENT = 	"listener";
	private static final String LISTENER_ATT_PORT = "port";
	private static final String AUTH_ELEMENT = 		"auth";
	private static final String AUTH_ATT_NAME = 	"name";
	private static final String AUTH_ATT_PASS = 	"pass";
	private static final String SESSION_ELEMENT = 	"session";
	private static final String TIMEOUT_ELEMENT = 	"timeout";
	private static final String TIMEOUT_ATT_MIN = 	"min";
	private static final String PROXY_ATT_HOST =	"host";
	private static final String PROXY_ATT_PORT = 	"port";
	private static final String PROXY_ATT_USER = 	"user";
	private static final String PROXY_ATT_PWD = 	"pwd";
	private static final String PROXY_ATT_USED =	"used";
	private static final String PROXY_ATT_DIRECT =	"direct";

	
	/**
	 * Save port and session time out values to the server config file.
	 * 
	 * @param	ConfigFile		The server config file handle.
	 * @param	NewSettings		The new server config settings.
	 */
	public static void SaveConfigSettings(File ConfigFile,
			ServerConfigSettings NewSettings)
	{
		// Saving edits an existing file in place and never creates one, so the file must already
		// exist.
		if ((ConfigFile == null) || !ConfigFile.exists() || !ConfigFile.isFile())
		{
			throw new IllegalArgumentException(
				"ServerConfigFile.SaveConfigSettings Invalid server config " +
				"file parameter!");
		}
		if (NewSettings == null)
		{
			throw new IllegalArgumentException(
				"ServerConfigFile.SaveConfigSettings Invalid server config " +
				"settings parameter!");
		}
		// Bounds are inclusive, so ports 80 to 50000 and timeouts 30 to 1500 pass. Values are
		// range-checked only here; read mode accepts any integer found in the file.
		if ((NewSettings.getPort() < ServerConfigSettings.MIN_PORT) ||
			(NewSettings.getPort() > ServerConfigSettings.MAX_PORT))
		{
			throw new IllegalArgumentException(
				"ServerConfigFile.SaveConfigSettings Invalid port value!");
		}
		if ((NewSettings.getTimeOut() < ServerConfigSettings.MIN_TIME_OUT) ||
			(NewSettings.getTimeOut() > ServerConfigSettings.MAX_TIME_OUT))
		{
			throw new IllegalArgumentException(
				"ServerConfigFile.SaveConfigSettings Invalid timeout value!");
		}
		// Writing reuses the read path. The whole document is loaded, only the known attributes
		// are replaced, and the rest of the file is kept.
		ParseConfigFile(ConfigFile, NewSettings, true);
	}
	
	
	/**
	 * Get the port and session time out values from the specified server 
	 * config file.
	 * 
	 * @param	ConfigFile		The server config file handle.
	 * @return	The specified config settings.
	 */
	public static ServerConfigSettings GetConfigSettings(File ConfigFile)
	{
		return GetConfigSettings(ConfigFile, null);
	}

	
	/**
	 * Get the port and session time out values from the specified server 
	 * config file.
	 * 
	 * @param	ConfigFile		The server config file handle.
	 * @param	Settings		The ServerConfigSettings or null if a new one 
	 * 							should be created.
	 * @return	Returns the specified Settings instance.
	 */
	public static ServerConfigSettings GetConfigSettings(File ConfigFile,
			ServerConfigSettings Settings)
	{
		if ((ConfigFile == null) || !ConfigFile.exists()|| !ConfigFile.isFile())
		{
			throw new IllegalArgumentException(
				"ServerConfigFile.GetConfigSettings Invalid server config " +
				"file parameter!");
		}
		// A caller-supplied instance is filled in place, so fields whose attributes fail to parse
		// keep their prior values.
		if (Settings == null)
		{
			Settings = new ServerConfigSettings();
		}
		ParseConfigFile(ConfigFile, Settings, false);
		return Settings;
	}

	
	
	/**
	 * Read the settings from the server config file or write them into it.
	 * 
	 * @param	ConfigFile			The server config file handle.
	 * @param 	Settings			Server config settings.
	 * @param	bChange				true to change (write) the values and
	 * 								false to read the values.
	 */
	private static void ParseConfigFile(File ConfigFile,
			ServerConfigSettings Settings, boolean bChange)
	{
		if (Settings == null)
		{
			throw new IllegalArgumentException(
				"ServerConfigFile.ParseConfigFile Invalid server config " +
				"settings parameter!");
		}
		SAXBuilder Builder = new SAXBuilder();
		Document   Doc; 
		
		// The entity features must be set before build(), because they only affect parsing done
		// after them.
		try
		{
			// Do not resolve external entities.
			Builder.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
			Builder.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);
			Doc = Builder.build(ConfigFile);
		}
		catch(Exception Exc)
		{
			// Any failure, including a missing file or malformed XML, becomes this exception, and
			// the original cause is not attached.
			throw new IllegalStateException(
				"ServerConfigFile.ParseConfigFile Invalid config file.");
		}
		
        Element Root = Doc.getRootElement();
        String  Rootname = Root.getName();
        if (!ROOT_ELEMENT.equals(Rootname))
        {
        	throw new IllegalStateException(
        		"ServerConfigFile.ParseConfigFile The root tag of the server " +
        		"configuration file must be '" + ROOT_ELEMENT + "'.");
        }
        
        // Only direct children of the root are examined. Elements are matched by name, and a
        // repeated element is processed once per occurrence.
        List Children = Root.getChildren();
        // Bit 0x1 marks a webserver element and bit 0x2 a session element, so both present gives
        // 0x3.
        int  nState   = 0;
        boolean bSchedulerElement = false;

        for(int i = 0; i < Children.size(); i++)
        {
        	Element Child = (Element)Children.get(i);
        	if (WEBSERVER_ELEMENT.equals(Child.getName()))
        	{
        		nState |= 0x1;
        		// In proxy-only write mode the webserver and session elements are left unchanged,
        		// but they still count as present.
        		if (!(bChange && Settings.isProcessProxySettings()))
        		{
        			ParseWebServer(Child, Settings, bChange);
        		}
        	}
        	else if (SESSION_ELEMENT.equals(Child.getName()))
        	{
        		nState |= 0x2;
        		if (!(bChange && Settings.isProcessProxySettings()))	
        		{
        			ParseSession(Child, Settings, bChange);
        		}
        	}
        	else if (SCHEDULER_ELEMENT.equals(Child.getName()))
        	{
        		bSchedulerElement = true;

        		// Reading always parses the scheduler. When writing, it is updated only in proxy
        		// mode or process-all mode; bChange true with both flags false skips it.
        		boolean bSkip = bChange && 
        				   		!Settings.isProcessProxySettings() &&
        				   		!Settings.isProcessAll();
        		
        		if (!bSkip)
        		{
        			ParseScheduler(Child, Settings, bChange); 
        		}
        	}
        }
        
        // A missing webserver or session element is an error unless the settings ask to ignore it.
        // A missing scheduler alone never throws here.
        if (nState != 0x3)
        {
        	if (!Settings.isIgnoreMissingElements())
        	{
        		String szElement = "";
            	
            	if ((nState & 0x1) == 0)
            	{
            		szElement = WEBSERVER_ELEMENT;
            	}
            	if ((nState & 0x2) == 0)
            	{
            		szElement += (szElement.equals("") ? 
            				      SESSION_ELEMENT :
            				      " and " + SESSION_ELEMENT);
            	}
            	if ((nState & 0x4) == 0)
            	{
            		szElement += (szElement.equals("") ? 
            					  SCHEDULER_ELEMENT :
            					  " and " + SCHEDULER_ELEMENT);
            	}
            	
            	throw new IllegalStateException("ServerConfigFile." +
            			"ParseConfigFile A '" + szElement + "' element required " +
            			"but not found.");
        	}
        }
        // This overwrites the caller's flag on every call. It becomes true exactly when no
        // scheduler element exists, so a later call with the same instance tolerates missing
        // elements.
        Settings.setIgnoreMissingElements(!bSchedulerElement);
        
        // The file is rewritten only after every element has been processed without an exception,
        // so a validation failure leaves the file on disk unchanged.
        if (bChange)
        {
        	try
        	{
        		// Opening the stream truncates the file before the new document is written.
        		OutputStream Stream = new FileOutputStream(ConfigFile);
        		XMLOutputter Outputter = new XMLOutputter();  

	        	// Pretty format re-indents the whole document, so the original whitespace is not
	        	// preserved.
	        	Outputter.setFormat(Format.getPrettyFormat());
	        	Outputter.output(Doc, Stream);
	        	Stream.close();
        	}
        	catch(IOException IOExc)
        	{
        		throw new IllegalStateException("ServerConfigFile." +
        				"ParseConfigFile Writing server config file failed.");
        	}
        }
	}


	/**
	 * Parse the web server element for port and user name/password values.
	 * 
	 * @param	WebserverElement	The webserver element.
	 * @param 	Settings			Server config settings.
	 * @param	bChange				true to change the saved values and false
	 * 								only to read the values.
	 */
	private static void ParseWebServer(Element WebserverElement,
									   ServerConfigSettings Settings,
									   boolean bChange)
	{
        // Both listener and auth are required in read and write mode. In read mode, if a child
        // repeats, the last one's values win.
        List Children = WebserverElement.getChildren();
        int  nState   = 0;
        
        for(int i = 0; i < Children.size(); i++)
        {
        	String szPort;
        	
        	Element Child = (Element)Children.get(i);
        	if (LISTENER_ELEMENT.equals(Child.getName()))
        	{
        		nState |= 0x1;
        		if (bChange)
        		{
        			SetAttributeValue(Child, LISTENER_ATT_PORT, 
        							  "" + Settings.getPort(), true);
        		}
        		else
        		{
        			// A non-numeric port is ignored and the previous value kept, while a missing
        			// attribute throws instead.
        			szPort = GetAttributeValue(Child, LISTENER_ATT_PORT, true);
        			try
        			{
        				Integer nPort = new Integer(szPort);
        				Settings.setPort(nPort.intValue());
        			}
        			catch(Exception Exc){}
        		}
        	}
        	else if (AUTH_ELEMENT.equals(Child.getName()))
        	{
        		String szUserName, szPassword;

        		nState |= 0x2;
        		if (bChange)
        		{
        			// Null credentials are written as empty attributes.
        			SetAttributeValue(Child, AUTH_ATT_NAME, 
        							  Settings.getUserName(), true);
        			SetAttributeValue(Child, AUTH_ATT_PASS, 
        							  Settings.getPassword(), true);
        		}
        		else
        		{
        			szUserName = GetAttributeValue(Child, AUTH_ATT_NAME, true);
        			szPassword = GetAttributeValue(Child, AUTH_ATT_PASS, true);
        			Settings.setUserName(szUserName);
        			Settings.setPassword(szPassword);
        		}
        	}
        }

        if (nState != 0x3)
        {
    		String szElement = "";
    		
        	if ((nState & 0x1) == 0)
        	{
        		szElement = LISTENER_ELEMENT;
        	}
        	if ((nState & 0x2) == 0)
        	{
        		szElement += (szElement.equals("") ? 
        				      AUTH_ELEMENT :
        				      " and " + AUTH_ELEMENT);
        	}
        	
        	throw new IllegalStateException("ServerConfigFile." +
        			"ParseWebServer A '" + szElement + "' element required " +
        			"but not found.");
        }
	}
	
	
	/**
	 * Parse the session element for the time out value.
	 * 
	 * @param	SessionElement		The session element.
	 * @param 	Settings			Server config settings.
	 * @param	bChange				true to change the saved values and false
	 * 								only to read the values.
	 */
	private static void ParseSession(Element SessionElement,
			   						 ServerConfigSettings Settings,
			   						 boolean bChange)
	{
		// Only the timeout child is required here; other children are ignored.
		List Children = SessionElement.getChildren();
		int  nState   = 0;

		for(int i = 0; i < Children.size(); i++)
		{
			String szTimeOut;

			Element Child = (Element)Children.get(i);
			if (TIMEOUT_ELEMENT.equals(Child.getName()))
			{
				nState |= 0x1;
				if (bChange)
				{
					SetAttributeValue(Child, TIMEOUT_ATT_MIN, 
									  "" + Settings.getTimeOut(), true);
				}
				else
				{
					szTimeOut = GetAttributeValue(Child, TIMEOUT_ATT_MIN, true);
					try
					{
						// A non-numeric minute value leaves the previous timeout in place.
						Integer nTimeOut = new Integer(szTimeOut);
						Settings.setTimeOut(nTimeOut.intValue());
					}
					catch(Exception Exc){}
				}
			}
		}

		if (nState != 0x1)
		{
			String szElement = "";

			if ((nState & 0x1) == 0)
			{
				szElement = TIMEOUT_ELEMENT;
			}

			throw new IllegalStateException("ServerConfigFile." +
					"ParseSession A '" + szElement + "' element required " +
					"but not found.");
		}
	}


	/**
	 * Parse the scheduler element for the proxy properties.
	 * 
	 * @param	SchedulerElement	The scheduler element.
	 * @param 	Settings			Server config settings.
	 * @param	bChange				true to change the saved values and false
	 * 								only to read the values.
	 */
	private static void ParseScheduler(Element SchedulerElement,
									   ServerConfigSettings Settings,
	   								   boolean bChange)
	{
		// A proxy child is required. The host, port and direct attributes are mandatory; user, pwd
		// and used are optional and are created on write when absent.
		List Children = SchedulerElement.getChildren();
		int  nState   = 0;

		for(int i = 0; i < Children.size(); i++)
		{
        	Element Child = (Element)Children.get(i);
        	if (PROXY_ELEMENT.equals(Child.getName()))
        	{
        		String szProxyPort;
        		String szProxyHost;
        		String szProxyUser;
        		String szProxyPwd;
        		String szProxyDirect;
        		
        		nState |= 0x1;
        		if (bChange)
        		{
        			SetAttributeValue(Child, PROXY_ATT_HOST, 
        							  Settings.getProxyAddress(), true);
        			SetAttributeValue(Child, PROXY_ATT_PORT, 
        							  "" + Settings.getProxyPort(), true);
        			SetAttributeValue(Child, PROXY_ATT_DIRECT, 
        							  Settings.getProxyExceptions(), true);
        			SetAttributeValue(Child, PROXY_ATT_USER,
        							  Settings.getProxyUsername(), false);
        			SetAttributeValue(Child, PROXY_ATT_PWD, 
        							  Settings.getProxyPassword(), false);
        			// The used attribute is stored as "1" or "0".
        			int nUsed = (Settings.isProxyServerEnabled() ? 1 : 0);
        			SetAttributeValue(Child, PROXY_ATT_USED, 
        							  "" + nUsed, false);
        		}
        		else
        		{
        			szProxyPort = GetAttributeValue(Child, PROXY_ATT_PORT, true);
        			szProxyHost = GetAttributeValue(Child, PROXY_ATT_HOST, true);
        			Settings.setProxyAddress(szProxyHost);
        			szProxyDirect = GetAttributeValue(Child, 
        					PROXY_ATT_DIRECT, true);
                    Settings.setProxyExceptions(szProxyDirect);
        			szProxyUser = GetAttributeValue(Child, PROXY_ATT_USER, 
                                                    false);
                    Settings.setProxyUsername(szProxyUser);
                    szProxyPwd  = GetAttributeValue(Child, PROXY_ATT_PWD, 
                    								false);
                    Settings.setProxyPassword(szProxyPwd);
                    
        			String szUsed = GetAttributeValue(Child, PROXY_ATT_USED, 
				    								  false);
                    // An absent used attribute means the proxy is enabled. Only "0" disables it;
                    // any other value, such as "yes" or "2", enables it.
                    if (szUsed == null)
                    {
                    	szUsed = "1";
                    }
                    Settings.setProxyServerEnabled(!szUsed.equalsIgnoreCase("0"));

                    // The port is parsed last, so an invalid port still leaves the other proxy
                    // fields updated.
                    try
        			{
        				Integer nPort = new Integer(szProxyPort);
        				Settings.setProxyPort(nPort.intValue());
        			}
        			catch(Exception Exc){}
        		}
        	}
		}
		
        if (nState != 0x1)
        {
    		String szElement = "";
    		
        	if ((nState & 0x1) == 0)
        	{
        		szElement = PROXY_ELEMENT;
        	}
        	
        	throw new IllegalStateException("ServerConfigFile." +
        			"ParseSession A '" + szElement + "' element required " +
        			"but not found.");
        }
	}
	
	
	/**
	 * Get the value of an element attribute.
	 * 
	 * @param	Elem				The element.
	 * @param	szAttributeName		The attribute name.
	 * @param	bRequired			Throws an exception if true and the 
	 * 								attribute value is not available.
	 * @return	Returns the attribute value from the specified element or null.
	 */
	private static String GetAttributeValue(Element Elem, String szAttributeName,
			                                boolean bRequired)
	{
		// Returns null only when the attribute is absent and not required. A present but empty
		// attribute yields "".
		String szValue = null;
		Attribute Attrib = Elem.getAttribute(szAttributeName);
		
		if (Attrib != null)
		{
			szValue = Attrib.getValue();
		}
		if (bRequired && (szValue == null))
		{
	        throw new IllegalStateException("ServerConfigFile." +
	        		"GetAttributeValue A '" + Elem.getName() + "' element " +
	        		"requires a '" + szAttributeName + "' attribute.");
		}
		return szValue;
	}

	
	/**
	 * Set the value of an element attribute.
	 * 
	 * @param	Elem				The element.
	 * @param	szAttributeName		The attribute name.
	 * @param	szValue				The value to set.
	 * @param	bRequired			Throws an exception if true and the 
	 * 								attribute value can't be set.
	 */
	private static void SetAttributeValue(Element Elem, String szAttributeName,
			                              String szValue, boolean bRequired)
	{
		// A missing attribute is created, so after this call the element always holds the
		// attribute. Null values are stored as "".
		Attribute Attrib = Elem.getAttribute(szAttributeName);
		
		if (Attrib == null)
		{
			Attrib = new Attribute(szAttributeName, "");
			Elem.setAttribute(Attrib);
		}
		if (Attrib != null)
		{
			if (szValue == null)
			{
				szValue = "";
			}
			Attrib.setValue(szValue);
		}
		if (bRequired && (Attrib == null))
		{
	        throw new IllegalStateException("ServerConfigFile." +
	        		"SetAttributeValue A '" + Elem.getName() + "' element " +
	        		"requires a '" + szAttributeName + "' attribute.");
		}
	}
	
}
