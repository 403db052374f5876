package pritenix.autotrend;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.Authenticator;
import java.util.Calendar;
import java.util.GregorianCalendar;

import pritenix.autotrend.config.AutoTrendConf;
import pritenix.autotrend.config.NotreadFile;
import pritenix.autotrend.config.params.GlobalParams;
import pritenix.autotrend.config.params.MasterParams;
import pritenix.autotrend.time.QueryTime;
import pritenix.autotrend.util.DirectoryCopy;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetSingleFile;
import pritenix.net.rpm.commands.msgqueue.RPMCreateSpecificTrendData;
import pritenix.numeric.ByteArray;
import pritenix.tools.security.SigmaAuthenticator;

/**
 * This is the guarded thread for sending query commands and preparing the autotrend folder.
 */
public class QueryThread implements Runnable
{
	/** this is the main querythread */
	protected Thread QueryTask;

	/** keeps the query loop running */
	protected boolean bGo;

	/** This is the main configuration. */
	protected AutoTrendConf Configuration;

	// ---------- CONSTRUCTOR ----------

	/**
	 * Creates a new Thread object.
	 *
	 * @param Configuration  the configuration class to be used
	 * @exception NullPointerException  if the configuration is null
	 */
	public QueryThread(AutoTrendConf Configuration) throws NullPointerException
	{
		// init
		bGo = false;
		if( Configuration == null ){ throw new NullPointerException("QueryThread.init(): configuration null error!"); }
		this.Configuration = Configuration;
	}

	/**
	 * Runs the thread of the export generator
	 */
	public void run()
	{
		boolean bError, bReached, bDownloaded;
		GlobalParams Globals;
		MasterParams[] Masters;
		NotreadFile NrFile;
		QueryTime Midnight;

		// init
		Globals   = Configuration.getGlobalParams();
		Masters   = Configuration.getMasterParams();
		NrFile    = new NotreadFile( Globals.getAutoPath() );
		Midnight  = new QueryTime();

		// archive at midnight
		Midnight.setTime("24:00");

		// One pass archives the log at midnight, refreshes the not-read list, downloads due
		// masters, runs the export and sleeps 10 s. bGo is checked only after a pass, so at least
		// one pass always runs.
		do
		{
			// init
			bReached  = bError = bDownloaded = false;

			// check of archive time
			// get the actual time
			QueryTime ActTime = new QueryTime();

			if( Midnight.isTimeReached( ActTime, true ) )
			{
				String szArchiveName;

				// The archive is named after the day that just ended, with dots in the date turned
				// into underscores.
				ActTime.changeDay(-1);
				szArchiveName = "log_" + ActTime.toDateString();
				szArchiveName = szArchiveName.replace('.', '_');
				szArchiveName = szArchiveName + ".txt";

				// archive the logfile
				Logfile.archive( "log_archive", szArchiveName );
			}

			// check the not read list
			if( NrFile.isEmpty() )
			{
				// make new list
				DirectoryCopy DCopy = new DirectoryCopy( Globals.getAutoPath(), null );

				// delete all data
				DCopy.DeleteFilesInSourceExcept("__conf");
				// The list is cleared together with the files deleted above; a non-empty list is
				// reloaded instead.
				NrFile.clearList();
			}

			else
			{
				NrFile.load();
			}

			// lastday check
			for( int nMast = 0; nMast < Masters.length; nMast++ )
			{
				// actual time
				QueryTime QTime = new QueryTime();

				// get the master
				QueryTime DownloadLastDay = Masters[nMast].getLastDay();

				// check the actual time
				if( DownloadLastDay.isTimeReached( QTime, false ) )
				{
					// auth. InterMAC
					Authenticate( Masters[nMast] );

					// A master on its last day suppresses the regular time check below for this
					// whole pass.
					bReached = true;

					// change the last day
					DownloadLastDay.changeDay(-1);

					// date of the master reached
					if( CreateTrendData( Masters[nMast], DownloadLastDay, NrFile ) ){ bDownloaded = true; } else { bError = true; }

					// The day was moved back one for the query; adding two leaves it one ahead of
					// the start, e.g. day 10 → 9 for the download → 11.
					DownloadLastDay.changeDay(2);
				}
			}

			// time check
			if( !bReached )
			{
				// Time check
				for( int nMast = 0; nMast < Masters.length; nMast++ )
				{
					// get the actual time and date
					QueryTime QTime = new QueryTime();

					// download time reached ?
					QueryTime DownloadTime = Masters[nMast].isTimeReached( QTime );

					// download this master
					if( DownloadTime != null )
					{
						// auth
						Authenticate( Masters[nMast] );

						bReached = true;

						if( CreateTrendData( Masters[nMast], DownloadTime, NrFile ) ){ bDownloaded = true; } else { bError = true; }

						// change for next day
						DownloadTime.changeDay (1);
					}
				}
			}

			// data was downloaded ?
			if( bReached && bDownloaded )
			{
				Logfile.log( "QueryThread.run():  Export Trend Data via ExportGenerator started..." );
				System.out.println( "QueryThread.run():  Export Trend Data via ExportGenerator started..." );

				// write file
				boolean bWriteError = ! NrFile.write();

				// log failure
				if( bWriteError )
				{
					// If the list can't be written, the forced exception below skips ExpGen and
					// the catch block tries writing the list once more.
					Logfile.log( "QueryThread.run(): can't write file \"_notread.lst\"." );
					Logfile.log( "QueryThread.run(): export of data aborted." );
				}

				// start export generator
				try
				{
					// abort the export via an exception
					if( bWriteError ){ Float.valueOf("This results in an Exception!"); }

					// waitFor blocks this thread until ExpGen.exe exits, so stopThread also waits
					// for a running export.
					Process ExpGenProc = Runtime.getRuntime().exec( Globals.getConvertFilePath() + File.separator + "ExpGen.exe" );
					int nExit = ExpGenProc.waitFor();

					// delete the config files
					for( int nMast = 0; nMast < Masters.length; nMast++ )
					{
						// The downloaded .cnf files are removed only after ExpGen has run.
						File ConfigFile = new File( Configuration.getGlobalParams().getAutoPath() + File.separator + Masters[nMast].getSerialNumber() + ".cnf" );
						if( ConfigFile.exists() ){ ConfigFile.delete(); }
					}

					// log export
					Logfile.log( "QueryThread.run(): export job finished with exit code " + nExit );
				}

				catch( Exception Exc )
				{
					Logfile.log( "QueryThread.run(): can't execute ExportGenerator." );

					// write file
					NrFile.write();
				}

				finally
				{
					Logfile.log( "QueryThread.run(): Export Trend Data via ExportGenerator ready." );
					System.out.println( "QueryThread.run():  Export Trend Data via ExportGenerator ready." );
				}
			}

			// sleep between to queries
			try{ Thread.sleep( 10000 ); }catch( Exception Exc ){;}
		}
		while( bGo );

		System.out.println( "QuearyThread.run(): Thread stopped" );
		Logfile.log( "QuearyThread.run(): Thread stopped" );
	}

	/**
	 * Starts the thread.
	 * Can only be called once for each object.
	 * Do not call startThread when the thread is already running.
	 */
	public void startThread()
	{
		// create the task list
		bGo = true;
		// bGo is set before the thread starts so the do-while keeps looping; a second call would
		// start another thread on the same fields.
		QueryTask = new Thread(this);
		QueryTask.start();
	}

	/**
	 * Stops the thread and returns when finished.
	 * Stops the running thread.
	 */
	public void stopThread()
	{
		// check whether the task is running
		bGo = false;
		// Returns only after run() finishes its current pass, which may include downloads, an
		// export and the 10 s sleep.
		if( QueryTask != null )
		{
			// wait for job
			while( QueryTask.isAlive() )
			{
				try{ Thread.sleep( 500 ); }catch( Exception Exc ){;}
			}
		}
	}

	// private download opperation
	private boolean CreateTrendData( MasterParams Master, QueryTime QTime, NotreadFile NrFile )
	{
		boolean bResult;
		String szHost, szMasterNr, szDataFilename, szConfigfilename, szTargetDataFilename;
		int nYear, nMonth, nDay;

		// init
		bResult = false;

		// get infos
		szHost     = Master.getIPaddress();
		szMasterNr = Master.getSerialNumber();

		GregorianCalendar QueryDate = QTime.getQueryTime();
		nYear  = QueryDate.get( Calendar.YEAR );
		// Calendar.MONTH is zero-based, so January gives 0 and is sent as 1.
		nMonth = QueryDate.get( Calendar.MONTH ) + 1;
		nDay   = QueryDate.get( Calendar.DAY_OF_MONTH );

		Logfile.log( "QueryThread.CreateTrendData(): process started" );
		System.out.println( "QueryThread.CreateTrendData(): process started" );

		// create the binary data on the master server
		try
		{
			RPMCreateSpecificTrendData Handler = new RPMCreateSpecificTrendData( "/secure2/msg", true );
			szConfigfilename       = Master.getSerialNumber() + ".cnf";
			szDataFilename       = Handler.getDataFilename( nYear, nMonth, nDay );
			// Local name of the downloaded data, e.g. day count 123 and master 4 give "123b.m4";
			// the same name is copied into the auto path.
			szTargetDataFilename = QTime.getDayCount() + "b.m" + Master.getMasterNumber();

			// log binary file name
			Logfile.log( "QueryThread.CreateTrendData(): binary file: \"" + szDataFilename + "\"." );

			// make binary data and donwload
			Logfile.log( "QueryThread.CreateTrendData(): make binary data. " +
				         "  Host = "      + szHost +
						 "   MasterNr = " + szMasterNr +
						 "   Year = "     + nYear +
						 "   Month = "    + nMonth +
						 "   Day = "      + nDay );

			// create the trend data on the master server
			bResult = Handler.createTrendDataFiles( szHost, szMasterNr, nYear, nMonth, nDay );

			// Download
			if( bResult )
			{
				try
				{
					RPMGetSingleFile RequestFile = new RPMGetSingleFile( "/files/user" );

					// set the data filepath and filename
					RPMFile DataFile = new RPMFile(false);
					DataFile.setInterMACDiskType(RPMFile.nRAM_DISK);
					DataFile.setInterMACPathAndFilename( "trend/" + szMasterNr + "/" + szDataFilename );

					// get the trend data
					bResult = RequestFile.getSingleFile( szHost, DataFile, null, szTargetDataFilename );

					// set the config filepath and filename
					RPMFile ConfFile = new RPMFile(false);
					ConfFile.setInterMACDiskType(RPMFile.nFLASH_DISK);
					ConfFile.setInterMACPathAndFilename( "trend/" + szMasterNr + "/" + szConfigfilename );

					// get the config file
					bResult = bResult && RequestFile.getSingleFile( szHost, ConfFile, null, null );

					// Error
					if( !bResult )
					{
						Logfile.log( "QueryThread.CreateTrendData(): download trenddata failed." );
						System.out.println( "QueryThread.CreateTrendData(): download trenddata failed." );
					}
				}

				catch( Exception Exc )
				{
					Logfile.log( "QueryThread.CreateTrendData(): download trenddata error!" );
					System.out.println( "QueryThread.CreateTrendData(): download trenddata error!" );
				}

				// download data was successfull
				if( bResult )
				{
					// Add master and export date to not read list
					NrFile.addMaster( QTime.getDayCount(), Master.getMasterNumber() );

					// copy the data to the autotrend directory
					DirectoryCopy DCopy = new DirectoryCopy( Master.getMacPath() + File.separator + "trend" + File.separator + Master.getSerialNumber(),
						                                     Configuration.getGlobalParams().getAutoPath() );

					// move the files
					try
					{
						// copy the data
						DCopy.CopySingleFile( szTargetDataFilename, null );

						// copy the config
						DCopy.CopySingleFile( szConfigfilename, null );
					}

					catch( Exception Exc )
					{
						// A failed copy is only logged; the master is already in the not-read list
						// and its __conf file is still updated.
						Logfile.log( "QueryThread.CreateTrendData(): moving files failed." );
					}

					// modify the __CONF file
					ModifyConfigFile( Configuration.getGlobalParams().getAutoPath(), Master.getMasterNumber() );
				}
			}

			else
			{
				// log
				Logfile.log( "QueryThread.CreateTrendData(): creating binary data for master " + Master.getMasterNumber() + " failed." );
				System.out.println( "QueryThread.CreateTrendData(): creating binary data for master " + Master.getMasterNumber() + " failed." );
			}
		}

		catch( Exception Exc )
		{
			// log the exception
			Logfile.log( "QueryThread.CreateTrendData() " + Exc );
			System.out.println( "QueryThread.CreateTrendData() " + Exc );
		}

		// log result
		if( bResult )
		{
			// finish message
			Logfile.log( "QueryThread.CreateTrendData(): Export data for master " + Master.getMasterNumber() + " successfully created." );
			System.out.println( "QueryThread.CreateTrendData(): Export for master " + Master.getMasterNumber() + " successfully created." );
		}

		else
		{
			// finish message
			Logfile.log( "QueryThread.CreateTrendData(): Export data for master " + Master.getMasterNumber() + " failed." );
			System.out.println( "QueryThread.CreateTrendData(): Export data for master " + Master.getMasterNumber() + " failed." );
		}

		return bResult;
	}

	private static boolean ModifyConfigFile( String szDir, int nMasterNumber )
	{
		// Epoch offset is 25*365 + 6 leap days = 9131 days = 788,918,400,000 ms; subtracting it
		// from local ms since 1970 and dividing by 1000 gives the seconds written. The raw offset
		// adds no daylight saving.
		long lSeconds1995, lMillis1970;
		byte[] abyNow;
		Calendar RightNow;
        // Random accesses __conf
		RandomAccessFile ConfFile;

		// init
		RightNow = Calendar.getInstance();

		// Date of now in milliseconds since January 1, 1970, 00:00:00 (local time)
		lMillis1970 = RightNow.getTime().getTime() + RightNow.getTimeZone().getRawOffset();

		// Date of now in seconds since January 1, 1995, 00:00:00
		lSeconds1995 = (lMillis1970 - ( 25L*365L + 6L ) * 86400000L) / 1000L;

		// Print the result
		System.out.println( "System-Seconds: " + lSeconds1995 );

		// Convert to byte array
		abyNow = ByteArray.ConvertUIntToArray( lSeconds1995, 1 );

		// init
		ConfFile = null;

		// open the file for modify
        try
		{
			// open file
			System.out.print( "Modifying file: " + szDir + File.separator + "__conf.cm" + nMasterNumber );
			// Mode "rw" creates the file if it is missing; the time then goes at byte offset 4,
			// leaving the first 4 bytes untouched.
			ConfFile = new RandomAccessFile( szDir + File.separator + "__conf.cm" + nMasterNumber, "rw" );

			// skip the first 4 bytes
			ConfFile.skipBytes( 4 );

			// write the time
			ConfFile.write( abyNow );

			// success
			return true;
		}

		catch( Exception Exc )
		{
			;
		}

		finally
		{
			// If opening failed, ConfFile is still null and the exception from close is swallowed
			// here.
			try{ ConfFile.close(); } catch( Exception Exc ){;}
		}

		return true;
	}

	/**
	 * Installs the master's user name and password as the JVM-wide default Authenticator, so they
	 * apply to every later request until the next call. Needs at least two entries; fewer end in
	 * the catch and return false.
	 */
	private boolean Authenticate( MasterParams Master )
	{
		boolean bSuccess;
		String[] aszAuthentication;

		// init
		bSuccess = true;

		// choose authentication
		aszAuthentication = Master.getAuthentication();

		// authentication
		try
		{
			SigmaAuthenticator Authentication = new SigmaAuthenticator( aszAuthentication[0], aszAuthentication[1] );
			Authenticator.setDefault(Authentication);
		}

		catch( Exception Exc )
		{
			System.out.println( "Unable to set InterMAC username and password!" );
			Logfile.log( "Unable to set InterMAC username and password!" );
			bSuccess = false;
		}

		return bSuccess;
	}
}
