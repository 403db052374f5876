package pritenix.net.rpm.commands.restartusrprogs;

import pritenix.net.rpm.RPMComfortHandler;
import pritenix.net.rpm.RPMCommand;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;

/**
 * Wraps an RPMRestartUsrProgs command in its own RPMHandler. Methods are synchronized because both
 * send paths share that one handler and the obRestart slot.
 */
public class RPMRestartAllUserPrograms implements RPMComfortHandler
{
	private RPMRestartUsrProgs	Command;
	private RPMHandler			Handler;
	private Boolean				obRestart;

	public RPMRestartAllUserPrograms()
	{
		Command = new RPMRestartUsrProgs();
		Handler = new RPMHandler(Command);

		obRestart = null;
	}

	/**
	 * Restart all user programs immediatly. to send command:
	 * RPMRestartUsrProgs.restart_usr_prgs
	 * 
	 * @param szHost
	 *            the target rpm server
	 * 
	 * @return true = success, false = error
	 */
	public synchronized boolean restartUsrProgs(String szHost)
	{
		if (szHost == null)
			throw new NullPointerException();
		if (szHost.equals(""))
			throw new IllegalArgumentException();

		// Cleared first so a failed call never leaves an earlier response for
		// getRestartUsrProgsData().
		obRestart = null;

		boolean bGeneralError = true;//true = error, false = no error
		boolean bSucess = false;//Default: Error

		String[] aszParameter;
		try
		{
			aszParameter = new String[1];
			// The check tag text for code 2 is "param not set to yes", so this value must stay
			// exactly "yes".
			aszParameter[0] = "yes";//indicate restart
			Handler.send(szHost, aszParameter, true);
			Boolean GeneralResult =	Handler.isOkay();
			if (GeneralResult != null)
			{
					// Got general response
					if (GeneralResult.booleanValue())
						bGeneralError = false;//success
			}
		}
		catch (RPMRequestException exc)
		{
			System.out.println("RPMRestartAllUserPrograms: restartUsrProgs() "
					+ exc);
		}
		catch (RPMProtocolException exc)
		{
			/* Ignored; the response is still evaluated below.
			 */
		}

		try
		{
			// Evaluated even after a caught exception. Success needs both a positive general
			// result and a response of true.
			Boolean ResponseData = (Boolean)Handler.getResult();
			if (ResponseData != null)
				if (ResponseData.booleanValue() && !bGeneralError)
					bSucess = true;//Signal Success
			// Keeps the raw response, so a server error (false) can still be read here although
			// the method returned false. It is null when no response arrived or getResult() threw.
			obRestart = ResponseData;
		}
		catch (RPMException exc)
		{
			System.out.println("RPMRestartAllUserPrograms: restartUsrProgs() "
					+ exc);
		}

		return bSucess;
	}

	/**
	 * Stop all user programs. Sends RPMRestartUsrProgs.restart_usr_prgs
	 * with the value "stop".
	 * 
	 * @param szHost
	 *            the target rpm server
	 * 
	 * @return true = success, false = error
	 */
	public synchronized boolean stopUsrProgs(String szHost)
	{
		if (szHost == null)
			throw new NullPointerException();
		if (szHost.equals(""))
			throw new IllegalArgumentException();

		obRestart = null;

		boolean bGeneralError = true;//true = error, false = no error
		boolean bSucess = false;//Default: Error

		String[] aszParameters;
		try
		{
			aszParameters = new String[1];
			aszParameters[0] = "stop";//indicate stop
			Handler.send(szHost, aszParameters, true);
			Boolean GeneralResult =	Handler.isOkay();
			if (GeneralResult != null)
			{
				// Got general response
				if (GeneralResult.booleanValue())
					bGeneralError = false;//success
			}
		}
		catch (RPMRequestException exc)
		{
			System.out.println("RPMRestartAllUserPrograms: stopUsrProgs() "
					+ exc);
		}
		catch (RPMProtocolException exc)
		{
			/* Ignored; the response is still evaluated below.
			 */
		}

		try
		{
			Boolean ResponseData = (Boolean)Handler.getResult();
			if (ResponseData != null)
				if (ResponseData.booleanValue() && !bGeneralError)
					bSucess = true;//Signal Success
			obRestart = ResponseData;
		}
		catch (RPMException exc)
		{
			System.out.println("RPMRestartAllUserPrograms: stopUsrProgs() "
					+ exc);
		}

		return bSucess;
	}

	/**
	 * One-shot read: returns the last response and clears it, so a second call returns null until
	 * the next send.
	 */
	public Boolean getRestartUsrProgsData()
	{
		if (obRestart != null)
		{
			Boolean obTemp = obRestart;
			obRestart = null;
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
		return Handler;
	}

	@Override
	public RPMCommand getUsedRPMCommand()
	{
		return Command;
	}
}
