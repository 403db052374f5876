/*
 * Adapts the commons-logging Log interface onto a LogKit Logger that `LogKitManager` supplies by
 * name. Trace calls and the trace check map to debug, and fatal maps to fatalError. Null messages
 * are dropped at every level, and other messages are passed on as `String.valueOf` text.
 */
package pritenix.webomt.client;

import org.apache.commons.logging.Log;
import org.apache.log.Logger;

public final class OmtClientLogger implements Log
{

	/**
	 * A null name throws `NullPointerException` before any lookup. The prefix includes the
	 * trailing dot, so "org.apache.axis.client.Call" becomes "axis" while "org.apache.axis" itself
	 * is looked up unchanged.
	 */
	public OmtClientLogger(String szName)
	{
		if (szName != null)
		{
			// Axis taucht in der Loggerhierarchie des Clients unter 
			// axis (statt org.apache.axis) ein
			if (szName.startsWith("org.apache.axis."))
			{
				szName = "axis";				
			}
            
			MainLogger = LogKitManager.GetLoggerForName(szName);
		}
		else
		{
			throw new NullPointerException("OmtClientLogger: szName is null");
		}
	}

	/**
	 * Trace has no level of its own here and is logged at debug.
	 */
	public void trace(Object Message)
	{
		debug(Message);
	}

	public void trace(Object Message, Throwable ThrowableObj)
	{
		debug(Message, ThrowableObj);
	}

	public void debug(Object Message)
	{
		// A null message is silently ignored rather than logged as "null"; the same holds for
		// every level below.
		if (Message != null)
		{
			MainLogger.debug(String.valueOf(Message));
		}
	}

	public void debug(Object Message, Throwable ThrowableObj)
	{
		if (Message != null)
		{
			MainLogger.debug(String.valueOf(Message), ThrowableObj);
		}
	}

	public void info(Object Message)
	{
		if (Message != null)
		{
			MainLogger.info(String.valueOf(Message));
		}
	}

	public void info(Object Message, Throwable ThrowableObj)
	{
		if (Message != null)
		{
			MainLogger.info(String.valueOf(Message), ThrowableObj);
		}
	}

	public void warn(Object Message)
	{
		if (Message != null)
		{
			MainLogger.warn(String.valueOf(Message));
		}
	}

	public void warn(Object Message, Throwable ThrowableObj)
	{
		if (Message != null)
		{
			MainLogger.warn(String.valueOf(Message), ThrowableObj);
		}
	}

	public void error(Object Message)
	{
		if (Message != null)
		{
			MainLogger.error(String.valueOf(Message));
		}
	}

	public void error(Object Message, Throwable ThrowableObj)
	{
		if (Message != null)
		{
			MainLogger.error(String.valueOf(Message), ThrowableObj);
		}
	}

	public void fatal(Object Message)
	{
		if (Message != null)
		{
			MainLogger.fatalError(String.valueOf(Message));
		}
	}

	public void fatal(Object Message, Throwable ThrowableObj)
	{
		if (Message != null)
		{
			MainLogger.fatalError(String.valueOf(Message), ThrowableObj);
		}
	}

	public boolean isDebugEnabled()
	{
		return MainLogger.isDebugEnabled();
	}

	public boolean isErrorEnabled()
	{
		return MainLogger.isErrorEnabled();
	}

	public boolean isFatalEnabled()
	{
		return MainLogger.isFatalErrorEnabled();
	}

	public boolean isInfoEnabled()
	{
		return MainLogger.isInfoEnabled();
	}

	/**
	 * Mirrors trace being logged as debug, so it reports the debug setting.
	 */
	public boolean isTraceEnabled()
	{
		return MainLogger.isDebugEnabled();
	}

	public boolean isWarnEnabled()
	{
		return MainLogger.isWarnEnabled();
	}

	/**
	 * Assigned only in the constructor, which either sets it or throws.
	 */
	private Logger MainLogger = null;

}
