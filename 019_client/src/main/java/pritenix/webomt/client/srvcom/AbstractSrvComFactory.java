/*
 * Chooses a server communication factory at run time by loading classes by name, trying JIBX
 * first, then AXIS, then DAO, and keeps the result in a static field. InitSrvComFactory must run
 * before GetSrvComFactory, which otherwise returns null. Each call builds a new factory and
 * replaces the stored one.
 */
package pritenix.webomt.client.srvcom;

public abstract class AbstractSrvComFactory
{
    /**
	 * member
	 */
    private static SrvComFactory SrvComFactory;

	/**
	 * constants
	 */
    private static final String AXIS_SRV_COM = "pritenix.webomt.client.srvcom.axis.AxisSrvComFactory";
	private static final String AXIS_COM_CONFIG ="pritenix.webomt.client.srvcom.axis.AxisComConfig";
    private static final String DAO_SRV_COM = "pritenix.webomt.client.srvcom.dao.DaoSrvComFactory";
	private static final String DAO_COM_CONFIG = "pritenix.webomt.client.srvcom.dao.DaoComConfig";
    private static final String JIBX_SRV_COM = "pritenix.webomt.client.srvcom.jibx.JibxSrvComFactory";
	private static final String JIBX_COM_CONFIG = "pritenix.webomt.client.srvcom.jibx.JibxComConfig";
	
	public static SrvComFactory InitSrvComFactory() throws SrvComException
	{
	    try
	    {
	        // Any failure in this block, such as a missing class, a failed cast or a failed
	        // constructor, sends control to the AXIS attempt. When it succeeds, the JIBX factory
	        // receives both the JIBX and the AXIS config.
	        SrvComFactory = (SrvComFactory)Class.forName(JIBX_SRV_COM).newInstance();
	        SrvComConfig JibxComConfig = (SrvComConfig)Class.forName(JIBX_COM_CONFIG).newInstance();
	        SrvComConfig AxisComConfig = (SrvComConfig)Class.forName(AXIS_COM_CONFIG).newInstance();
	        
	        SrvComFactory.AddSrvComConfig(JibxComConfig);
	        SrvComFactory.AddSrvComConfig(AxisComConfig);
	    }
	    catch (Exception Exc)
	    {
	        try
	        {
	            SrvComFactory = (SrvComFactory)Class.forName(AXIS_SRV_COM).newInstance();
		        SrvComConfig ComConfig = (SrvComConfig)Class.forName(AXIS_COM_CONFIG).newInstance();
		        
		        SrvComFactory.AddSrvComConfig(ComConfig);
	        }
	        catch (Exception Exc2)
	        {
	            try
	            {
	                SrvComFactory = (SrvComFactory)Class.forName(DAO_SRV_COM).newInstance();
			        SrvComConfig ComConfig = (SrvComConfig)Class.forName(DAO_COM_CONFIG).newInstance();
			        
			        SrvComFactory.AddSrvComConfig(ComConfig);
	            }
	            catch (Exception Exc3)
        		{
	                // Reached only when all three attempts fail, and the exceptions from the
	                // earlier attempts are not attached as causes.
	                throw new SrvComException("Neither AXIS, JIBX nor DAO srv com module was found");
        		}
	        }
        }
        return SrvComFactory;
	}
	
	/**
	 * Returning previously initialized SrvComFactory 
	 */
	public static SrvComFactory GetSrvComFactory()
	{
		return SrvComFactory;
	}
}
