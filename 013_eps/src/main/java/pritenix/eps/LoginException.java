/*
 * Unchecked exception for a rejected login, thrown by Client.GetMachineNames and passed to
 * observers by Client.run.
 */
package pritenix.eps;

public class LoginException extends RuntimeException
{
    public LoginException()
    {
        
    }
    
    public LoginException(String szMessage)
    {
        super(szMessage);
    }
    
    public LoginException(String szMessage, Throwable Cause)
    {
        super(szMessage, Cause);
    }
    
    public LoginException(Throwable Cause)
    {
        super(Cause);
    }
}
