package pritenix.net.rpm.commands.sendcommand;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;

/**
 * Pairs an RpmSendCommand for one operation with its own RPMHandler. Results are kept for a single
 * read through GetOperationResult().
 */
public class RpmSendCommandHandler implements RPMComfortHandler
{
	private RPMHandler					Handler;
	private RpmSendCommand				Command;

	private int							nRpmOperation;
	private Boolean						obOperationResult;

	/**
	* Constructor.
	* @param nOperation specifies the operation
	* RpmSendCommand.DELETE: Delete a file.
	* RpmSendCommand.DELETEALL: Delete all files.
	* RpmSendCommand.UPDOWNLOAD: Upload or download files.
	*/
	public RpmSendCommandHandler(int nOperation)
	{
		this.Command = new RpmSendCommand(nOperation);
		this.Handler = new RPMHandler(this.Command);
		this.obOperationResult = null;

		this.nRpmOperation = nOperation;
	}

	/**
	* Send Rpm Synchronous Command.
	* Result can be requested later to use the method GetOperationResult()
	* The reason of the NullPointer and IllegaArguement exception is different
	* meaning behind, be aware!
	*
	* @param szHost the rpm server
	* @param aszParameters parameters needed on RPM Server.
	* If operation is RpmSendCommand.DELETE:
	*     Pass the file path and name as parameter array item.
	*     It should look like this aszParameter[0]=path/file
	* If operation is RpmSendCommand.DELETEALL
	*     Pass the special directory path as parameter array item.
	*     It should look like this aszParameter[0]=path
	* If operation is RpmSendCommand.UPDOWNLOAD
	*     aszParameters[0]=action (task,file)
	*     aszParameters[1]=dir (directory)
	*     aszParameters[2]=archive (filename)
	*
	* @return true = success, false = error.
	*/

	public synchronized boolean SendCommand(String szHost, String aszParameters[])
	throws RPMRequestException
	{
		if (szHost == null)
            throw new NullPointerException();
		if (szHost.equals(""))
            throw new IllegalArgumentException();

		// A null array throws NullPointerException here. Every value is checked before anything is
		// sent: null throws NullPointerException and empty throws IllegalArgumentException.
		for(int i = 0; i < aszParameters.length; i++)
		{
			if (aszParameters[i] == null)
	            throw new NullPointerException();
			if (aszParameters[i].equals(""))
	            throw new IllegalArgumentException();
		}

        // Cleared first so a failed call never leaves an earlier result behind.
        this.obOperationResult = null;

        boolean bGeneralError = true;
		boolean bSucess = false;

		// RPMRequestException is not caught here and reaches the caller, unlike protocol errors.
		try
		{
            this.Handler.send(szHost, aszParameters, true);
			Boolean GeneralResult = this.Handler.isOkay();
            if (GeneralResult != null && GeneralResult.booleanValue())
                bGeneralError = false;//success
		}
		catch (RPMProtocolException exc)
		{
			// Only for UPDOWNLOAD does a protocol exception still count as no general error. For
			// other operations it leaves bGeneralError true, so the call returns false.
			if (this.nRpmOperation == RpmSendCommand.UPDOWNLOAD)
				bGeneralError = false;//No action error, is possible if all data received
		}

		try
		{
			// Read even after a protocol exception. Success needs both no general error and a
			// response of true.
			Boolean ResponseData = (Boolean)Handler.getResult();
			if (ResponseData != null)
				if (ResponseData.booleanValue() && !bGeneralError)
					bSucess = true;//Signal Success
			this.obOperationResult = ResponseData;
		}
		catch (RPMException exc)
		{
			System.out.println("RpmSendCommandHandler: SendCommand() " + exc);
		}

		return bSucess;
	}

	/**
	 * One-shot read: returns the stored result and clears it, so a second call returns null until
	 * the next SendCommand().
	 */
	public Boolean GetOperationResult()
	{
		if (obOperationResult != null)
		{
			Boolean obTemp = obOperationResult;
			obOperationResult = null;
			return obTemp;
		}
		return null;
	}

	//
	// Implement RPMComfortHandler interface
	//
    @Override
    public RPMHandler getUsedRPMHandler()
    {
        return this.Handler;
    }

    @Override
    public RPMCommand getUsedRPMCommand()
    {
        return this.Command;
    }
}
