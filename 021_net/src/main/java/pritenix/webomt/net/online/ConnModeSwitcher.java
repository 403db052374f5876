/*
 * Broadcasts a connection mode change to every registered listener, in registration order, through
 * one static list shared by the whole process. Listeners are added by RegisterStrategyListener
 * (each DeviceCom does so in its constructor), and no code here removes them; a null mode or an
 * empty list only logs a warning.
 */
package pritenix.webomt.net.online;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;

public class ConnModeSwitcher 
{
	public static void SwitchConnMode(ConnectionMode Mode)
	{
		String szSwitchCommand;
		// An empty listener list takes the same warning branch as a null mode, so both log the
		// null-mode message.
		if ((Mode != null) && (Strategies.isEmpty() == false))
		{
			Iterator StrategyIterator = Strategies.iterator();
			while(StrategyIterator.hasNext() == true)
			{
				ModeListener Listener = (ModeListener)StrategyIterator.next();
				Listener.SwitchTo(Mode);
			}

			if (Logger != null)
			{
				szSwitchCommand = "onlinecom: connmode switched";
				Logger.debug(szSwitchCommand);
			}
		}
		else if (Logger != null)
		{
			szSwitchCommand = "onlinecom: connmode null => not switched";
			Logger.warn(szSwitchCommand);
		} 
	}

	public static void RegisterStrategyListener(ModeListener Listener)
	{
		String szInfo;
		if (Listener != null)
		{
			Strategies.add(Listener);

			String szName = Listener.getClass().getName();

			if (Logger != null)
			{
				szInfo = "onlinecom: strategy listener registered: " + szName;
				Logger.debug(szInfo);
			}
		}
		else
		if (Logger != null)
		{ 
			szInfo = "onlinecom: strategy listener null => not registered";
			Logger.warn(szInfo);
		}
	}

	public static interface ModeListener
	{
		void SwitchTo(ConnectionMode Mode);
	}

	/**
	 * Plain list that keeps duplicates, so a listener registered twice is switched twice per call.
	 */
	private static Collection Strategies = new ArrayList();
	private static Log Logger = OnlineImpl.getLogger();
}
