/*
 * Implements the commons-logging Log interface by forwarding to an Avalon Logger, else a Log4j
 * logger, else System.out, depending on which constructor ran. Every message method first turns
 * the Object message into a string, using an empty string for null, because both backends are
 * called with strings. Avalon has no trace level, so trace calls and isTraceEnabled use its debug
 * level, and fatal goes to fatalError. Enabled checks report true when no backend is set, matching
 * the console fallback.
 */
package pritenix.webomt.log;

import org.apache.avalon.framework.logger.Logger;
import org.apache.commons.logging.Log;
import org.apache.log4j.Priority;

/**
 * This Class implements the Log-Interface of commons-logging, using either an Avalon or a Log4j
 * Logger to do the real work.
 *
 */
public class CommonsAdapter implements Log
{
	/** Instantiate a new CommonsAdapter using an Avalon Logger instance
	 * @param LogInstance Avalon Logger instance 
	 */
	public CommonsAdapter(Logger LogInstance)
	{
		// Only one backend field is set per instance; the other stays null, and that null drives
		// the branching in every method.
		AvaLogger = LogInstance;
	}


	/** Instantiate a new CommonsAdapter using a Log4j Logger instance
	 * @param Log4jLogger Log4j Logger instance 
	 */
	public CommonsAdapter(org.apache.log4j.Logger Log4jLogger)
	{
		Log4j = Log4jLogger;
	}
		

	public void trace(Object Message)
	{
		// A null message is logged as an empty string instead of failing on toString.
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		if (AvaLogger != null)
			// Avalon does not implement trace yet...
			AvaLogger.debug( szMessage );
		else
			if (Log4j != null)
				Log4j.trace( szMessage );
			else
				System.out.println( szMessage );
	}


	/**
	 * The console fallback prints the message and the throwable's message joined by ": ", with no
	 * stack trace.
	 */
	public void trace(Object Message, Throwable Thrown)
	{
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		// Trace with a throwable also lands on Avalon debug, so it appears whenever debug output
		// is enabled.
		if (AvaLogger != null)
			// Avalon does not implement trace yet...
			AvaLogger.debug( szMessage, Thrown );
		else
			if (Log4j != null)
				Log4j.trace( szMessage, Thrown );
			else
				System.out.println( szMessage + ": " + Thrown.getMessage() );
	}


	public boolean isTraceEnabled()
	{
		boolean bEnabled = true; // assume it's enabled
		
		// For Avalon, trace counts as enabled exactly when debug is, consistent with trace()
		// forwarding to debug.
		if (AvaLogger != null)
			bEnabled = AvaLogger.isDebugEnabled();
		else
			if (Log4j != null)
				bEnabled = Log4j.isTraceEnabled();
		
		return bEnabled;
	}


	public void debug(Object Message)
	{
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		if (AvaLogger != null)
			AvaLogger.debug( szMessage );
		else
			if (Log4j != null)
				Log4j.debug( szMessage );
			else
				System.out.println( szMessage );
	}


	public void debug(Object Message, Throwable Thrown)
	{
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		// With a throwable, each backend receives it alongside the converted message string.
		if (AvaLogger != null)
			AvaLogger.debug( szMessage, Thrown );
		else
			if (Log4j != null)
				Log4j.debug( szMessage, Thrown );
			else
				System.out.println( szMessage + ": " + Thrown.getMessage() );
	}


	public boolean isDebugEnabled()
	{
		boolean bEnabled = true; // assume it's enabled
		
		if (AvaLogger != null)
			bEnabled = AvaLogger.isDebugEnabled();
		else
			if (Log4j != null)
				bEnabled = Log4j.isDebugEnabled();
		
		return bEnabled;
	}


	public void info(Object Message)
	{
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		if (AvaLogger != null)
			AvaLogger.info( szMessage );
		else
			if (Log4j != null)
				Log4j.info( szMessage );
			else
				System.out.println( szMessage );
	}


	public void info(Object Message, Throwable Thrown)
	{
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		if (AvaLogger != null)
			AvaLogger.info( szMessage, Thrown );
		else
			if (Log4j != null)
				Log4j.info( szMessage, Thrown );
			else
				System.out.println( szMessage + ": " + Thrown.getMessage() );
	}


	public boolean isInfoEnabled()
	{
		boolean bEnabled = true; // assume it's enabled
		
		if (AvaLogger != null)
			bEnabled = AvaLogger.isInfoEnabled();
		else
			if (Log4j != null)
				bEnabled = Log4j.isInfoEnabled();
		
		return bEnabled;
	}


	public void warn(Object Message)
	{
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		if (AvaLogger != null)
			AvaLogger.warn( szMessage );
		else
			if (Log4j != null)
				Log4j.warn( szMessage );
			else
				System.out.println( szMessage );
	}


	public void warn(Object Message, Throwable Thrown)
	{
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		if (AvaLogger != null)
			AvaLogger.warn( szMessage, Thrown );
		else
			if (Log4j != null)
				Log4j.warn( szMessage, Thrown );
			else
				System.out.println( szMessage + ": " + Thrown.getMessage() );
	}


	/**
	 * The Log4j warn check goes through isEnabledFor with the WARN priority; the ERROR and FATAL
	 * checks below use the same form.
	 */
	public boolean isWarnEnabled()
	{
		boolean bEnabled = true; // assume it's enabled
		
		if (AvaLogger != null)
			bEnabled = AvaLogger.isWarnEnabled();
		else
			if (Log4j != null)
				bEnabled = Log4j.isEnabledFor( Priority.WARN );
		
		return bEnabled;
	}


	public void error(Object Message)
	{
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		if (AvaLogger != null)
			AvaLogger.error( szMessage );
		else
			if (Log4j != null)
				Log4j.error( szMessage );
			else
				System.out.println( szMessage );
	}


	public void error(Object Message, Throwable Thrown)
	{
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		if (AvaLogger != null)
			AvaLogger.error( szMessage, Thrown );
		else
			if (Log4j != null)
				Log4j.error( szMessage, Thrown );
			else
				System.out.println( szMessage + ": " + Thrown.getMessage() );
	}


	public boolean isErrorEnabled()
	{
		boolean bEnabled = true; // assume it's enabled
		
		if (AvaLogger != null)
			bEnabled = AvaLogger.isErrorEnabled();
		else
			if (Log4j != null)
				bEnabled = Log4j.isEnabledFor( Priority.ERROR );
		
		return bEnabled;
	}


	public void fatal(Object Message)
	{
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		// Avalon names this level fatalError, so fatal is mapped onto it.
		if (AvaLogger != null)
			AvaLogger.fatalError( szMessage );
		else
			if (Log4j != null)
				Log4j.fatal( szMessage );
			else
				System.out.println( szMessage );
	}


	public void fatal(Object Message, Throwable Thrown)
	{
		String szMessage = ""; 
		if (Message != null)
			szMessage = Message.toString();

		if (AvaLogger != null)
			AvaLogger.fatalError( szMessage, Thrown );
		else
			if (Log4j != null)
				Log4j.fatal( szMessage, Thrown );
			else
				System.out.println( szMessage + ": " + Thrown.getMessage() );
	}


	public boolean isFatalEnabled()
	{
		boolean bEnabled = true; // assume it's enabled
		
		// Checks Avalon's fatalError level, the one that fatal() writes to.
		if (AvaLogger != null)
			bEnabled = AvaLogger.isFatalErrorEnabled();
		else
			if (Log4j != null)
				bEnabled = Log4j.isEnabledFor( Priority.FATAL );
		
		return bEnabled;
	}


	/**
	 * Set only by the Avalon constructor; when it is null, Log4j and then System.out are tried in
	 * turn.
	 */
	private Logger AvaLogger;
	private org.apache.log4j.Logger Log4j;
}
