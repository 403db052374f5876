/*
 * Checked exception for a request that cannot be built, with an optional message.
 */
package pritenix.net.rpm;

public class RPMRequestException extends Exception
{
    public RPMRequestException()
    {
        super();
    }

    public RPMRequestException(String szMessage)
    {
        super(szMessage);
    }
}
