package pritenix.autotrend;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import pritenix.autotrend.config.AutoTrendConf;

/**
 * This is the main starter of the AutoTrend application.
 */
public class AutoTrend
{
	public static void main(String[] aszArgs)
	{
		boolean bLoop;
		BufferedReader Buffer;
		AutoTrendConf Configuration;
		QueryThread Qthread;
		String szLogPath;

		System.out.println();
        System.out.println( "**********************************" );
        System.out.println( "**  AutoTrend 2.0 (c)2000-2005  **" );
        System.out.println( "**    by Example Vendor Corp    **" );
        System.out.println( "**********************************" );
        System.out.println( "**   Press RETURN to shutdown.  **" );
        System.out.println( "** This may take a few minutes! **" );
        System.out.println( "**********************************" );
        System.out.println();
		Configuration = new AutoTrendConf();
		Qthread       = null;

		szLogPath = ".";

		// Redirects System.err to ./log.txt, emptying any existing log; every later Logfile.log
		// call writes there.
		new Logfile(szLogPath, "log.txt");

		// load the configuration file
		try
		{
			Configuration.LoadFromFile("autotrend.cfg");
			Configuration.getGlobalParams().setAutoTrendPath( szLogPath );
		}

		catch(Exception Exc)
		{
			System.out.println("AutoTrend.main(): Scanning ConfigFile: " + Exc.getMessage());
			// Without a readable configuration nothing can be queried, so the process ends with
			// exit code -2.
			System.exit(-2);
		}

		// start the main query loop
		try
		{
			Qthread = new QueryThread(Configuration);
			Qthread.startThread();
		}

		catch(Exception Exc)
		{
			// log the exception
			Logfile.log( Exc.toString() );

			// print the exception on the screen as well
			System.out.println( Exc.toString() );
		}

		Buffer  = new BufferedReader(new InputStreamReader(System.in));

		// stop criteria
		bLoop = true;

		try
		{
			while (bLoop)
			{
				int nData = 0;

				// Parsing this text throws NumberFormatException, which leaves the loop at once
				// when the query thread could not be started.
				if( Qthread == null ){ Float.valueOf("This results in an Exception!"); }

				// Polls ready() every 200 ms rather than blocking on read(); only a newline ends
				// the loop, other characters are ignored.
				if( Buffer.ready() )
				{
					nData = Buffer.read(); // wait for a RETURN
				}

				else
				{
					// wait a moment
					try{ Thread.sleep(200); }catch(Exception Exc){;}
				}

				// stop condition
				if( nData == '\n' ){ bLoop = false; }
			}
		}

		catch (Exception Exc)
		{
			// no console application
		}

		// Any exception in the loop, including having no console, also leads here.
		System.out.println("STOP SIGNAL SENT.....PLEASE WAIT !");

		// stop the thread
		if( Qthread != null ){ Qthread.stopThread(); }

		// inform the user
        Logfile.log( "AutoTrend.main(): AutoTrend server stopped" );
        System.out.println( "AutoTrend.main(): AutoTrend server stopped" );
		System.exit(0);
	}
}
