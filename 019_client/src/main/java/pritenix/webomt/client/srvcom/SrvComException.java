package pritenix.webomt.client.srvcom;

/**
 * Checked exception for the communication layer. Its constructors pass the message and cause
 * straight to Exception.
 */
public class SrvComException extends Exception
{
	public SrvComException() 
	{
		super();
	}
	
    /**
     * New exception with message.
     */
    public SrvComException( String szMessage )
    {
        super( szMessage );
    }
    
    /**
     * New exception with message and cause.
     */
    public SrvComException( String szMessage, Throwable Cause )
    {
        super( szMessage, Cause );
    }
    
    /**
     * New exception with cause.
     */
    public SrvComException( Throwable Cause )
    {
        super( Cause );
    }
}
