package pritenix.webomt.client.srvcom;

import pritenix.webomt.client.UserDataProvider;

/**
 * Configuration for SOAP webservice communication
 *
 */
public abstract class SrvComConfig
{
	/**
	 * Every field stays null until its setter is called.
	 */
	private String szAddressPort;
	private String szServerVersion;
	private UserDataProvider SessionHandler;
	private String szServicePath;
	
	/**
	 * Each subclass reports its own communication type. SrvCom.GetSrvComConfig selects configs by
	 * this value.
	 */
	public abstract ComType GetComType();
	
	public String GetServiceLocation()
	{
		// Plain concatenation with no separator added, so one of the two parts must contain it. A
		// part that was never set appears as the text "null".
		return GetAddressPort() + GetServicePath();
	}
	
	public void SetAddressPort( String szAddressPort ) 
	{
	    this.szAddressPort = szAddressPort;  
	}
	
	/**
	 * returns address and port
	 */
	public String GetAddressPort()
	{
	    return szAddressPort;
	}
	
	/**
	 * sets server version
	 * 
	 * @param szServerVersion
	 * 		server version
	 */
	public void SetServerVersion( String szServerVersion )
	{
		this.szServerVersion = szServerVersion;
	}
	
	/**
	 * returns server version
	 */
	public String GetServerVersion()
	{
		return szServerVersion;
	}
	
	/**
	 * sets UserDataProvider
	 * @param SessionHandler
	 */
	public void SetUserHandler( UserDataProvider SessionHandler )
	{
		this.SessionHandler = SessionHandler;
	}
	
	/**
	 * returns UserDataProvider for handling UserData Objects
	 * 
	 * @return
	 * 		UserDataProvider
	 */
	public UserDataProvider GetUserHandler()
	{
		return SessionHandler;
	}
    
    public void SetServicePath( String szServicePath)
    {
        this.szServicePath = szServicePath;
    }
    
    public String GetServicePath()
    {
        return szServicePath;
    }
}
