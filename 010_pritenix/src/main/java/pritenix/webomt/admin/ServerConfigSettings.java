package pritenix.webomt.admin;

/**
 * Stores server config properties like port and timeout.
 *
 */
public class ServerConfigSettings
{
	//
	// Constants.
	//
	public static final int MIN_PORT = 80;
	/**
	 * These inclusive limits are checked by ServerConfigFile.SaveConfigSettings and
	 * StarterFile.ChangeHostAndPort; the setters here do not check them.
	 */
	public static final int MAX_PORT = 50000;
	public static final int MIN_TIME_OUT = 30;
	public static final int MAX_TIME_OUT = 1500;
	
	//
	// Members.
	//
	private int nPort;
	private int nTimeOut;
	/**
	 * The credential fields start as "" and their setters turn null into "", so they never hold
	 * null. szProxyAddress and szProxyExceptions are null until first set.
	 */
	private String szUserName = "";
	private String szPassword = "";
	private String szProxyAddress;
	private int nProxyPort;
	private String szProxyExceptions;
	/**
	 * These flags only affect ServerConfigFile in write mode. Proxy mode skips the webserver and
	 * session elements, and either flag lets the scheduler be written.
	 */
	private boolean bProcessProxySettings;
	private boolean bProcessAll;
	/**
	 * ServerConfigFile replaces this on every parse, setting it true when the file has no
	 * scheduler element.
	 */
	private boolean bIgnoreMissingElements;
	private String szProxyUsername = "";
	private String szProxyPassword = "";
	/**
	 * Defaults to false. Reading a proxy element without a used attribute sets it to true.
	 */
	private boolean bProxyServerEnabled;

	/**
	 * Get the port value.
	 * @return the nPort
	 */
	public int getPort()
	{
		return nPort;
	}

	/**
	 * Get the timeout value.
	 * @return the nTimeOut
	 */
	public int getTimeOut()
	{
		return nTimeOut;
	}

	/**
	 * @return the szUserName
	 */
	public String getUserName()
	{
		return szUserName;
	}

	/**
	 * @return the szPassword
	 */
	public String getPassword()
	{
		return szPassword;
	}
	
	public String getProxyUsername()
	{
		return szProxyUsername;
	}

	
	public String getProxyPassword()
	{
		return szProxyPassword;
	}



	/**
	 * @return the szProxyAddress
	 */
	public String getProxyAddress()
	{
		return szProxyAddress;
	}

	/**
	 * @return the nProxyPort
	 */
	public int getProxyPort()
	{
		return nProxyPort;
	}

	/**
	 * @return the szProxyExceptions
	 */
	public String getProxyExceptions()
	{
		return szProxyExceptions;
	}

	/**
	 * @return the bProcessProxySettings
	 */
	public boolean isProcessProxySettings()
	{
		return bProcessProxySettings;
	}

	/**
	 * @return the bProcessAll
	 */
	public boolean isProcessAll()
	{
		return bProcessAll;
	}

	/**
	 * @return the bIgnoreMissingElements
	 */
	public boolean isIgnoreMissingElements()
	{
		return bIgnoreMissingElements;
	}
	
	public boolean isProxyServerEnabled()
	{
		return bProxyServerEnabled;
	}
	
	/**
	 * Set the port value.
	 * @param nPort the nPort to set
	 */
	public void setPort(int nPort)
	{
		this.nPort = nPort;
	}

	/**
	 * Set the timeout value.
	 * @param nTimeOut the nTimeOut to set
	 */
	public void setTimeOut(int nTimeOut)
	{
		this.nTimeOut = nTimeOut;
	}

	/**
	 * @param szUserName the szUserName to set
	 */
	public void setUserName(String szUserName)
	{
		if (szUserName != null)
		{
			this.szUserName = szUserName;
		}
		else
		{
			this.szUserName = "";
		}
	}

	/**
	 * @param szPassword the szPassword to set
	 */
	public void setPassword(String szPassword)
	{
		if (szPassword != null)
		{
			this.szPassword = szPassword;
		}
		else
		{
			this.szPassword = "";
		}
	}
	
	public void setProxyUsername(String szProxyUsername)
	{
		if (szProxyUsername != null)
		{
			this.szProxyUsername = szProxyUsername;
		}
		else
		{
			this.szProxyUsername = "";
		}
	}
	
	public void setProxyPassword(String szProxyPassword)
	{
		if (szProxyPassword != null)
		{
			this.szProxyPassword = szProxyPassword;
		}
		else
		{
			this.szProxyPassword = "";
		}
	}

	
	/**
	 * @param szProxyAddress the szProxyAddress to set
	 */
	public void setProxyAddress(String szProxyAddress)
	{
		if (szProxyAddress != null)
		{
			this.szProxyAddress = szProxyAddress;
		}
		else
		{
			this.szProxyAddress = "";
		}
	}

	/**
	 * @param nProxyPort the nProxyPort to set
	 */
	public void setProxyPort(int nProxyPort)
	{
		this.nProxyPort = nProxyPort;
	}

	/**
	 * @param szProxyExceptions the szProxyExceptions to set
	 */
	public void setProxyExceptions(String szProxyExceptions)
	{
		if (szProxyExceptions != null)
		{
			this.szProxyExceptions = szProxyExceptions;
		}
		else
		{
			this.szProxyExceptions = "";
		}
	}

	/**
	 * @param bProcessProxySettings the bProcessProxySettings to set
	 */
	public void setProcessProxySettings(boolean bProcessProxySettings)
	{
		this.bProcessProxySettings = bProcessProxySettings;
	}

	/**
	 * @param bProcessAll the bProcessAll to set
	 */
	public void setProcessAll(boolean bProcessAll)
	{
		this.bProcessAll = bProcessAll;
	}

	/**
	 * @param bIgnoreMissingElements 
	 * 		  the bIgnoreMissingElements to set
	 */
	public void setIgnoreMissingElements(boolean bIgnoreMissingElements)
	{
		this.bIgnoreMissingElements = bIgnoreMissingElements;
	}
	
	public void setProxyServerEnabled(boolean bProxyServerEnabled)
	{
		this.bProxyServerEnabled = bProxyServerEnabled;
	}
}
