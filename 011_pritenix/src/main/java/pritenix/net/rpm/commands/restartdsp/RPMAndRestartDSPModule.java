package pritenix.net.rpm.commands.restartdsp;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.general.RPMFile;

/**
* <BR>
* This class provides methods to establish a connection that sends the DSP 
* restart command.
* <BR>
*/

public class RPMAndRestartDSPModule implements RPMComfortHandler
{
    /**
     * Bound to Command once in the constructor. getUsedRPMHandler hands out this same instance, so
     * outside use of it shares state with restartDSP.
     */
    private RPMHandler Handler;
    private RPMRestartDSPModule Command = new RPMRestartDSPModule();
    /**
     * Nothing in this class sets these three fields to anything but null, so the one-shot getters
     * below return null here.
     */
    private RPMFile[] aoFilesSent;
    private RPMFile[] aoFilesNotSent;
    private Boolean obDSPRestart;

    /**
    * <BR>
    * Constructor; initializes object's fields.
    * <BR>
    */

    public RPMAndRestartDSPModule()
    {
        Handler = new RPMHandler(Command);
        aoFilesSent = null;
        aoFilesNotSent = null;
        obDSPRestart = null;
    }

    /**
    * <BR>
    * This method directly establishes a connection with the off-line analyzer 
    * and initiates the restart of the DSP module.<BR>
    * Previously stored result data of the class is cleared.<BR>
    * @return  A <code>bool</code> value indicating if the DSP restart was successful or not.
    * @exception  NullPointerException  if <code>szHost</code> is <code>null</code>.
    * @exception  IllegalArgumentException  if <code>szHost</code> is an empty string.
    */

    public synchronized boolean restartDSP(String szHost)
    {
        boolean bGeneralError = true;
        boolean bSuccess = false;
        Boolean GeneralResult;
        String[] aszParameter;

        // Both host checks come before the result fields are cleared, so a rejected host leaves
        // the object unchanged.
        if (szHost == null)
        {
            throw new NullPointerException();
        }

        if (szHost.equals(""))
        {
            throw new IllegalArgumentException();
        }

	// Cleared before sending, so no result from an earlier call is still held if this request
	// fails.
	aoFilesSent = null;
	aoFilesNotSent = null;
	obDSPRestart = null;

        try
        {
            // This command takes no request parameters, so an empty array is passed.
            aszParameter = new String[0];
            Handler.send(szHost, aszParameter, true);
            // Success is judged only by isOkay(). A null answer counts as failure, the same as
            // false.
            GeneralResult = Handler.isOkay();
            if (GeneralResult != null)
            {
                if (GeneralResult.booleanValue())
                {
                    bGeneralError = false;
                }
            }
        }
        catch (RPMRequestException ErrorException)
        {
            System.out.println("RPMAndRestartDSPModule: uploadFilesRestartDSP() " +
                ErrorException);
        }
        catch (RPMProtocolException ErrorException)
        {
        }

        if (!bGeneralError)
        {
            bSuccess = true;
        }

        return(bSuccess);
    }

    /**
    * <BR>
    * Not used by this class.
    * @return  Always <code>null</code>.
    */

    public synchronized RPMFile[] getSentFilesData()
    {
        // One-shot read: the held value is returned once and then dropped, so a second call
        // returns null.
        if (aoFilesSent != null)
        {
            RPMFile[] aoTemp = aoFilesSent;

            aoFilesSent = null;
            return(aoTemp);
        }
        else
        {
            return(null);
        }        
    }

    /**
    * <BR>
    * Not used by this class.
    * @return  Always <code>null</code>.
    */

    public synchronized RPMFile[] getNotSentFilesData()
    {
        if (aoFilesNotSent != null)
        {
            RPMFile[] aoTemp = aoFilesNotSent;

            aoFilesNotSent = null;
            return(aoTemp);
        }
        else
        {
            return(null);
        }
    }

    /**
    * <BR>
    * Not used by this class.
    * @return  Always <code>null</code>.
    */

    public synchronized Boolean getDSPRestartData()
    {
        if (obDSPRestart != null)
        {
            Boolean obTemp = obDSPRestart;

            obDSPRestart = null;
            return(obTemp);
        }
        else
        {
            return(null);
        }
    }

    /**
    * <BR>
    * This method returns the handler used for this object's communication.
    * This handler can be used for direct interaction with the handler for 
    * this RPM command not considered by this module.
    * @return  The RPMHandler object used for the establishment of connections.
    */

    @Override
    public RPMHandler getUsedRPMHandler()
    {
        return(Handler);
    }

    /**
    * <BR>
    * This method returns the command used for the establishment of the 
    * connection of the specific RPM command in this class object.
    * @return  The RPMBasicCommand subclass object that defines the RPM command used for the establishment of connections.
    */

    @Override
    public RPMCommand getUsedRPMCommand()
    {
        return(Command);
    }
}
