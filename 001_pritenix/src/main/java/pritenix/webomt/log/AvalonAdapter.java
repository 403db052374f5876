/*
 * Implements the Avalon Logger interface by forwarding each call to a commons-logging Log if one
 * was given, else to a Log4j logger, else to System.out. The constructor fixes which backend is
 * used, and each method repeats the same three-way choice. The enabled checks report true when no
 * backend is set, matching the console fallback that prints everything. getChildLogger builds a
 * dotted child name from the stored name and wraps a new logger of the same backend type.
 */
package pritenix.webomt.log;

import org.apache.avalon.framework.logger.Logger;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.LogManager;
import org.apache.log4j.Priority;

/**
 * This Class implements the Logger-Interface of Avalon, using either a commonsLog Logger
 * or a Log4j Logger to do the real work.
 *
 */
public class AvalonAdapter implements Logger
{
	/** Instantiate a new AvalonAdapter using a commons-logging Logger instance
	 * @param LogInstance commons-logging Logger instance 
	 */
	public AvalonAdapter(Log LogInstance, String szNamespace)
	{
		// A commons-logging Log exposes no name here, so the namespace is passed in and kept for
		// building child logger names.
		JCLogger = LogInstance;
		
		szName = szNamespace;
	}


	/** Instantiate a new AvalonAdapter using a Log4j instance
	 * @param Log4jLogger Log4j instance 
	 */
	public AvalonAdapter(org.apache.log4j.Logger Log4jLogger)
	{
		Log4j = Log4jLogger;
		
		// With a null Log4j logger the name stays "unnamed" and all output falls through to
		// System.out.
		if (Log4jLogger != null)
			szName = Log4jLogger.getName();
	}
		

	public void debug(String szMessage)
	{
		if (JCLogger != null)
			// this is supposed to be a wrapper for commons-logging, so we forward to that
			JCLogger.debug( szMessage );
		else
			if (Log4j != null)
				Log4j.debug( szMessage );
			else
				System.out.println( szMessage );
	}


	/**
	 * The console fallback prints the message followed by the throwable's message, not its stack
	 * trace.
	 */
	public void debug(String szMessage, Throwable Thrown)
	{
		if (JCLogger != null)
			JCLogger.debug( szMessage, Thrown );
		else
			if (Log4j != null)
				Log4j.debug( szMessage, Thrown );
			else
				System.out.println( szMessage + ": " + Thrown.getMessage() );
	}


	public boolean isDebugEnabled()
	{
		boolean bEnabled = true; // assume it's enabled
		
		if (JCLogger != null)
			bEnabled = JCLogger.isDebugEnabled();
		else
			if (Log4j != null)
				bEnabled = Log4j.isDebugEnabled();
		
		return bEnabled;
	}


	public void info(String szMessage)
	{
		if (JCLogger != null)
			JCLogger.info( szMessage );
		else
			if (Log4j != null)
				Log4j.info( szMessage );
			else
				System.out.println( szMessage );
	}


	public void info(String szMessage, Throwable Thrown)
	{
		if (JCLogger != null)
			JCLogger.info( szMessage, Thrown );
		else
			if (Log4j != null)
				Log4j.info( szMessage, Thrown );
			else
				System.out.println( szMessage + ": " + Thrown.getMessage() );
	}


	public boolean isInfoEnabled()
	{
		boolean bEnabled = true; // assume it's enabled
		
		if (JCLogger != null)
			bEnabled = JCLogger.isInfoEnabled();
		else
			if (Log4j != null)
				bEnabled = Log4j.isInfoEnabled();
		
		return bEnabled;
	}


	public void warn(String szMessage)
	{
		if (JCLogger != null)
			JCLogger.warn( szMessage );
		else
			if (Log4j != null)
				Log4j.warn( szMessage );
			else
				System.out.println( szMessage );
	}


	public void warn(String szMessage, Throwable Thrown)
	{
		if (JCLogger != null)
			JCLogger.warn( szMessage, Thrown );
		else
			if (Log4j != null)
				Log4j.warn( szMessage, Thrown );
			else
				System.out.println( szMessage + ": " + Thrown.getMessage() );
	}


	/**
	 * The Log4j branch checks the WARN priority through isEnabledFor, as the ERROR and FATAL
	 * checks below do.
	 */
	public boolean isWarnEnabled()
	{
		boolean bEnabled = true; // assume it's enabled
		
		if (JCLogger != null)
			bEnabled = JCLogger.isWarnEnabled();
		else
			if (Log4j != null)
				bEnabled = Log4j.isEnabledFor( Priority.WARN );
		
		return bEnabled;
	}


	public void error(String szMessage)
	{
		if (JCLogger != null)
			JCLogger.error( szMessage );
		else
			if (Log4j != null)
				Log4j.error( szMessage );
			else
				System.out.println( szMessage );
	}


	public void error(String szMessage, Throwable Thrown)
	{
		if (JCLogger != null)
			JCLogger.error( szMessage, Thrown );
		else
			if (Log4j != null)
				Log4j.error( szMessage, Thrown );
			else
				System.out.println( szMessage + ": " + Thrown.getMessage() );
	}


	public boolean isErrorEnabled()
	{
		boolean bEnabled = true; // assume it's enabled
		
		if (JCLogger != null)
			bEnabled = JCLogger.isErrorEnabled();
		else
			if (Log4j != null)
				bEnabled = Log4j.isEnabledFor( Priority.ERROR );
		
		return bEnabled;
	}


	/**
	 * Avalon's fatalError level maps onto the fatal level of both backends.
	 */
	public void fatalError(String szMessage)
	{
		if (JCLogger != null)
			// in commons-logging "fatal" is used instead of "fatalError"
			JCLogger.fatal( szMessage );
		else
			if (Log4j != null)
				Log4j.fatal( szMessage );
			else
				System.out.println( szMessage );
	}


	public void fatalError(String szMessage, Throwable Thrown)
	{
		if (JCLogger != null)
			JCLogger.fatal( szMessage, Thrown );
		else
			if (Log4j != null)
				Log4j.fatal( szMessage, Thrown );
			else
				System.out.println( szMessage + ": " + Thrown.getMessage() );
	}


	public boolean isFatalErrorEnabled()
	{
		boolean bEnabled = true; // assume it's enabled
		
		if (JCLogger != null)
			bEnabled = JCLogger.isFatalEnabled();
		else
			if (Log4j != null)
				bEnabled = Log4j.isEnabledFor( Priority.FATAL );
		
		return bEnabled;
	}


	public Logger getChildLogger(String szCategory)
	{
		AvalonAdapter AvaChild = null;
		
		// For example, an adapter named "app" asked for category "db" yields a child named
		// "app.db".
		String szNamespace = szName + '.' + szCategory;
		
		if (JCLogger != null)
			AvaChild = new AvalonAdapter( LogFactory.getLog( szNamespace ), szNamespace );
		else
			if (Log4j != null)
				AvaChild = new AvalonAdapter( LogManager.getLogger( szNamespace ) );
		
		// Stays null when neither backend is set, so a console-only adapter hands out no child
		// logger.
		return AvaChild;
	}


	private      Log JCLogger;
	private      org.apache.log4j.Logger Log4j;
	/**
	 * The default is kept only when the Log4j constructor receives null; the commons constructor
	 * always overwrites it, even with null.
	 */
	private      String szName = "unnamed";
}
