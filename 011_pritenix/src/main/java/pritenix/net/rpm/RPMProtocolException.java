/*
 * Checked exception for failures during an RPM call or while reading its reply, with or without a
 * message.
 */
package pritenix.net.rpm;

public class RPMProtocolException extends Exception
{
    public RPMProtocolException() 
    { 
        super(); 
    }

    public RPMProtocolException(String szMessage)
    {
        super(szMessage);
    }
}
