package pritenix.net.rpm.commands.deletefinstor;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;

/**
 * implements the RPMHandler-connection to delete a final storage from a device.
 * 
 */
public class RPMDeleteFinstor implements RPMComfortHandler
{
	private RPMHandler Handler;
	private RPMDelFinstor Command;
	
	/**
	 * Null until a deletion yields response data; getDeleteFinstorData reads it once and then
	 * clears it.
	 */
	private Boolean obFinstorWasDeleted;

	/**
	 * 
	 * Creates and initializes a new instance of RPMComfortHandler which can  
	 * perform calls to RPMHandler
	 */
	public RPMDeleteFinstor()
	{		
		// One handler is bound to this command for the whole instance, and deleteFinalStorage is
		// synchronized so calls do not interleave on it.
		Command = new RPMDelFinstor();
		Handler = new RPMHandler(Command);
		obFinstorWasDeleted = null;
	}

	/**
	 * Processes the deletion of a final storage
	 * 
	 * @param szHost             host which contains the finstor to delete
	 * @param nFinalStorageNr    final storage number to delete
	 * @return                   true for success, false else
	 * @throws NullPointerException An error occurs if a null pointer is detected.
	 * @throws IllegalArgumentException Wrong final storage number or host name.
	 */
	public synchronized boolean deleteFinalStorage(String szHost, int nFinalStorageNr)
	throws NullPointerException, IllegalArgumentException
	{
		if( szHost == null )
			throw new NullPointerException();
		if( szHost.equals("") )
			throw new IllegalArgumentException();
		// Storage numbers start at 1; zero or a negative number is rejected before anything is
		// sent.
		if( nFinalStorageNr < 1 )
			throw new IllegalArgumentException();

		// Cleared first so a failed call never leaves the previous call's result visible.
		obFinstorWasDeleted = null; //reset the storage value
			
		boolean bGeneralError = true;
		boolean bSuccess = false;
		
		try
		{
			String[] aszParameter = new String[2];
			aszParameter[0] = Integer.toString(nFinalStorageNr);
			// "1" is the value for the second parameter, reset.
			aszParameter[1] = "1";
			Handler.send(szHost, aszParameter, true);	
			// isOkay may return null; only an explicit TRUE clears the general error.
			Boolean GeneralResult = Handler.isOkay();
			if(GeneralResult != null)
			{
				if(GeneralResult)
				{
					bGeneralError = false; //no error
				}
			}
		} // send
		catch(RPMRequestException ErrorException1)
		{
			System.out.println("RPMDeleteFinstor: deleteFinalStorage() " + ErrorException1);
		}
		catch(RPMProtocolException ErrorException2)
		{
		}

		try
		{
			// The result is read even after a send exception; a null result leaves bSuccess false.
			Boolean ResponseData = (Boolean)Handler.getResult();
			if(ResponseData != null)
			{
				boolean bData = ResponseData.booleanValue();
				// Success needs both a TRUE result and isOkay TRUE; a TRUE result while isOkay is
				// null still returns false.
				if(bData && !bGeneralError)
				{
					bSuccess = true;
				}
			}
			// FALSE is stored too, so getDeleteFinstorData can tell "nothing deleted" from a call
			// that gave no data.
			obFinstorWasDeleted = ResponseData;
		}
		catch(RPMException ErrorException3)
		{
			System.out.println("RPMDeleteFinstor: deleteFinalStorage() " + ErrorException3);
		}
		
		return bSuccess;
	}
	
	/**
	 * Gets the information on the deletion status of the last final storage deletion.
	 * 
	 * @return null if last RPM deletion failed or one of Boolean objects
	 *         true (final storage deleted) or false (nothing happend)
	 */
	public Boolean getDeleteFinstorData()
	{
		// One-shot read: the value is cleared, so a second call returns null until the next
		// deletion.
		if(obFinstorWasDeleted != null)
		{
			Boolean obTemp = obFinstorWasDeleted;
			obFinstorWasDeleted = null;
			return obTemp;
		}
		return null;
	}


	/**
	 * @see RPMComfortHandler#getUsedRPMHandler()
	 */
	public RPMHandler getUsedRPMHandler()
		{return Handler;}

	/**
	 * @see RPMComfortHandler#getUsedRPMCommand()
	 */
	public RPMCommand getUsedRPMCommand()
		{return Command;}

}
