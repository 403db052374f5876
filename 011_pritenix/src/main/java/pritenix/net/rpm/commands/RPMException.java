package pritenix.net.rpm.commands;

/**
Exception class for problems with commands.
*/
public class RPMException
	extends Exception
{

    /**Constructor */
    public RPMException()
    {
        // getMessage() returns null for an exception built this way.
        super();
    }

    /**
    Constructor
    @param szMessage Error message
    */
    public RPMException(String szMessage)
    {
        super(szMessage);
    }

} // RPMException
