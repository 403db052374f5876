/*
 * Forms the base of the server communication classes by holding a list of SrvComConfig objects.
 * Configure replaces the list and then calls the subclass's Init, and GetSrvComConfig returns the
 * first entry whose ComType equals the requested one, or null if none does.
 */
package pritenix.webomt.client.srvcom;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * provides basic communication to server
 *
 */
public abstract class SrvCom 
{	
	protected List SrvComConfig = new ArrayList();
	
	public void Configure( List Config ) throws SrvComException, java.net.MalformedURLException
	{
		// A null or empty list throws NullPointerException before anything is assigned, so the
		// previous list stays in place and Init is not called.
		if( Config != null && Config.size() != 0 )
		{
		    SrvComConfig = Config;
		    Init();
		}
		else { throw new NullPointerException( "argument must not be null" ); }
	}
	
	/**
	 * Initialize ComConfig 
	 * @throws MalformedURLException
	 */
	protected abstract void Init() throws SrvComException, java.net.MalformedURLException;
	
	protected SrvComConfig GetSrvComConfig( ComType CTyp )
	{
	    SrvComConfig FoundConfig = null;
	    
	    for( int nSrvComConfig = 0; nSrvComConfig < SrvComConfig.size(); nSrvComConfig++ )
	    {
	        SrvComConfig Config = (SrvComConfig)SrvComConfig.get( nSrvComConfig );
	        if( Config.GetComType().equals( CTyp ) )
	        {
	            FoundConfig = Config;
	            break;
	        }
	    }
	    return FoundConfig;
	}
}
