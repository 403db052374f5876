package pritenix.autotrend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import pritenix.autotrend.util.DirectoryCopy;

/**  This Logfile redirects the error stream into a file. */

public class Logfile
{
	/** the log file directory */
	protected static String szLogPath;

	/** the log file name */
	protected static String szLogName;

	/** the file used for loging */
	private static File LogingFile;

	// ---------- CONSTRUCTOR ----------

	/**
     * Creates a logfile with Name szLogFileName and directory Logpath.
     *
	 * @param szPath the path to the log file
	 * @param szLogFileName the name of the logfile
	 * @exception NullPointerException if any ot both parameter is null
	 * @exception IllegalArgumentException if the logfile can't be made
	 */
	public Logfile(String szPath, String szLogFileName) throws NullPointerException, IllegalArgumentException
	{
		// This local shadows the static field; the static one is set only once the stream has
		// opened.
		File LogingFile;

		// check Logfile information
		if( szPath == null ){ throw new NullPointerException( "Logfile path null error" ); }
		if( szLogFileName == null ){ throw new NullPointerException( "Logfile name null error" ); }

		// init global members
		szLogPath = szPath;
		szLogName = szLogFileName;

		// create new File object
		LogingFile = new File( szPath + File.separator + szLogFileName );

		// open the logfile
		try
		{
			// FileOutputStream without append truncates the log file on every start.
			System.setErr( new PrintStream( new FileOutputStream( LogingFile ) ) );
			Logfile.LogingFile = LogingFile;
		}

		catch( Exception Exc )
		{
			//log error
			System.err.println( Exc.toString() );
			throw new IllegalArgumentException( "Invalid logfile name." );
		}
	}

	/**
	 * Log an error message with time and date.
	 * All messages are added to the logfile.
	 *
	 * @param szText  error message to log
	 */
	public static void log( String szText )
	{
		// dump to file
		GregorianCalendar TimeNow = new GregorianCalendar(TimeZone.getTimeZone("ECT"), Locale.GERMAN);
		// getTime() yields a plain instant, so the printed time follows this format's default zone
		// and locale, not the calendar's.
		DateFormat df = DateFormat.getDateTimeInstance();

   		Date myDate = TimeNow.getTime();
   		System.err.println( df.format(myDate) + "> " + szText );
	}

	/**
	 * Archive the logfile
	 *
	 * @param szArchivePath the directory name in the logfile directory
	 * @param szArchiveFile the name of the archiv file
	 */
	public static void archive( String szArchivePath, String szArchiveFile )
	{
		// copy the file
		DirectoryCopy DCopy = new DirectoryCopy( szLogPath, szLogPath + File.separator + szArchivePath );

		// copy the log file
		try{ if( !DCopy.CopySingleFile( szLogName, szArchiveFile ) ) return; } catch( Exception Exc ){ log( Exc.toString() ); return; }

		// reopen the logfile
		try
		{
			// Closing, deleting and reopening leaves an empty log after each archive, so the copy
			// above has to run first or that day's entries are gone.
			System.err.close();
			LogingFile.delete();
			System.setErr( new PrintStream( new FileOutputStream( LogingFile ) ) );
		}

		catch( Exception Exc ){}
	}
}
