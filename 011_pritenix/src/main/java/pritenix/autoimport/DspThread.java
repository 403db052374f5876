/*
 * Polls one or more remote measurement devices, downloads new archived data files from each into a
 * local per-device home directory, and can also copy them into a configured target tree and delete
 * them on the device. The automatic constructor reads per-device settings from the configuration,
 * and startThread runs run() cyclically on its own thread until stopThread clears bGo. The manual
 * constructor handles a single device, and StartProcess makes one pass in the calling thread. Each
 * pass per device runs GetRecursiveFileList, then receiveDataFile and optionally the export and
 * DeleteSingleFile steps for each file. Every device request, together with the credentials set on
 * the JVM-wide default Authenticator, runs inside a synchronized block on SyncObject.
 */
package pritenix.autoimport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Authenticator;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import pritenix.autoimport.config.AutoImportConf;
import pritenix.autoimport.config.FstructFile;
import pritenix.autoimport.util.DirCopy;
import pritenix.net.http.FileDownload;
import pritenix.net.rpm.commands.deletefile.RPMDeleteSingleFile;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.getfiles.RPMGetDirectoryListing;
import pritenix.omnitrend.config.setup.IdLookupFile;
import pritenix.signalmaster.configfiles.channel.ChannelConfig;
import pritenix.signalmaster.configfiles.dfc.DfcFile;
import pritenix.signalmaster.configfiles.dfc.MeasPosition;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.security.SigmaAuthenticator;

/**
 * Ablaufsteuerung des Importer Moduls.
 */
public class DspThread implements Runnable
{
    /**
     * Static, so one value is shared by every instance; these flags are only read here, when the
     * automatic constructor passes them to addRequestSet.
     */
    static boolean bAutoTirggered;
    static boolean bTimeTirggered;
    static boolean bManualTirggered;

    /**
     * Constructor for automatic mode.
     */
    public DspThread( AutoImportConf Configuration, Object SyncObj ) throws NullPointerException, FileNotFoundException
    {
        // test parameter
        if ( Configuration != null && SyncObj != null )
        {
            RequestList = new FileRequestList();
            this.Configuration = Configuration;
            ChannelDefinitions = new Vector<ChannelConfig>( 0, 1 );
            SetupDefinitions = new Vector<IdLookupFile>( 0, 1 );
            SyncObject = SyncObj;
            // Shared conversion file in the target directory; run locks it before exporting a
            // file, appends an entry for each export and saves it when releasing the lock.
            ServerConv = new FstructFile( this.Configuration.getTargetDir() + File.separator + "fstruct.cfg" );

            // init request list
            for ( int nIndex=0; nIndex<this.Configuration.getSigmaCount(); nIndex++ )
            {			
				// nIndex is zero-based while the request list, run and setAuthentication use the
				// one-based device number nIndex+1; each device's home directory supplies its
				// dfc.cfg, channel.cfg and setupid.cfg.
				String szHomeDir = this.Configuration.getHomeAt( nIndex ) + File.separator;
                String szDfcFile = szHomeDir + "dfc.cfg" ;
                DfcFile DataFlow = new DfcFile( szDfcFile );
                DataFlow.load();
                RequestList.addRequestSet( nIndex+1, DataFlow, bAutoTirggered, bTimeTirggered, bManualTirggered ); 

				// >>> request complete channel config for every sigma from user defined start directory
                ChannelConfig Channel = new ChannelConfig( Configuration.getVersionAt( nIndex )  ) ;
                Channel.load( szHomeDir + "channel.cfg" );
                // Channel and setup definitions are appended in device order, so element
                // nMacNumber-1 belongs to device nMacNumber; run and GetRecursiveFileList rely on
                // this positional match.
                ChannelDefinitions.addElement( Channel ) ;

                // load setup config file
                IdLookupFile Setups = new IdLookupFile( szHomeDir + "setupid.cfg" );
                Setups.Load();
                SetupDefinitions.addElement( Setups );

                // Keys are MeasPosition objects and values are int arrays of setup ids; each pair
                // becomes one request entry for the one-based device number.
                HashMap MeasPointDefs = Configuration.GetSigmaExtPos( nIndex );
                Iterator iterator = MeasPointDefs.keySet().iterator();
                while ( iterator.hasNext() )
                {
                    MeasPosition measPos = (MeasPosition) iterator.next();
                    int[] anSetups = (int[]) MeasPointDefs.get( measPos );
                    RequestList.AddRequestEntry( nIndex+1, measPos, anSetups );
                }
            }

            // init discrete value for current process mode
            nMode = AUTOMATIC_MODE;

            // get signal update time from configuration
            nUpdateIntervall = Configuration.GetSignalUpdateTime();

            // Default automatic behaviour: export to the target tree keeping the device's
            // directory layout, repeat cycles, and delete per configuration; SetWorkingMode,
            // SetProcessOnce and SetDeleteNonArchiveMode can change these later.
            bExportFiles = true;
            bExtendedFilenames = false;
            bOnlyOneCycle = false;
            bDeleteNonArchive = Configuration.IsDeleteFilesOnSigma();
        }
        else
            throw new NullPointerException( "DspThread.init(): configuration null error!" );
    }


    /**
     * Constructor for manual mode.
     */
    public DspThread( String szHomeDir, String szIpAddress, int nSigmaVersion, String szStorLoc )
            throws NullPointerException, FileNotFoundException, IOException, IllegalArgumentException
    {
        if ( szHomeDir != null && szIpAddress != null && szStorLoc != null )
        {
            // The comparison is case-sensitive; receiveDataFile and GetRecursiveFileList branch on
            // exactly these two strings.
            if ( szStorLoc.equals( "flash" ) || szStorLoc.equals( "ram" ) ) 
            {
                RequestList = new FileRequestList();
                ChannelDefinitions = new Vector<ChannelConfig>( 0, 1 );
                SetupDefinitions = new Vector<IdLookupFile>( 0, 1 );
                // The runtime Class object is shared by all instances of that class, so manual
                // instances serialize their device access on one common monitor.
                SyncObject = this.getClass();

                // store data internally for later use
                this.szHomeDir = szHomeDir;
                this.szIpAddress = szIpAddress;
                this.szStorLoc = szStorLoc;

                // init request list
                String szDfcFile = szHomeDir + File.separator + "dfc.cfg" ;
                DfcFile DataFlow = new DfcFile( szDfcFile );
                if ( DataFlow.load() )
                {
                    // The single manual device is registered as device number 1, matching the
                    // fixed nMacNumber of 1 that run uses when Configuration is null.
                    RequestList.addRequestSet( 1, DataFlow  ); 
                }
                else
                    throw new IOException( "DspThread.init(): loading dfc file failed!" );

				// >>> request complete channel config for current device from user defined start directory
                ChannelConfig Channel = new ChannelConfig( nSigmaVersion ) ;
                Channel.load( szHomeDir + File.separator + "channel.cfg" );
                ChannelDefinitions.addElement( Channel ) ;

                // init discrete value for current process mode
                nMode = MANUAL_MODE;

                // Configuration stays null and SetupDefinitions stays empty here, so run takes its
                // manual branch, skips the interval wait and never resolves manual-measurement
                // setups.
                nUpdateIntervall = 0;

                // -> for manual download operation is not possible
                bExportFiles = false;
                // Export is off because it needs the target directory and conversion file that
                // only the configuration provides; bOnlyOneCycle ends run after the single device.
                bExtendedFilenames = true;
                bOnlyOneCycle = true;
                bDeleteNonArchive = false;
            }
            else
                throw new IllegalArgumentException( "DspThread.init(): invalid storage location!" );
        }
        else
            throw new NullPointerException( "DspThread.init(): parameter null error!" );
    }


    /**
     * Liest die neuen Dateien der SIGMA Geräte, lädt sie herunter
     * und exportiert sie bei Bedarf.
     */
    public void run()
    {
		// >>> init stuff before running loop
		int         nMacNumber        = 1 ;		  // 1-n
		// nMacNumber is one-based and may run past the device count; the top of the loop wraps it
		// back.
		int         nLastMacNumber    = -1;		  // 1-n
		String      szHost            = null;		  // SIGMA host name
		int         nPort             = -1;
		String      szHostPort        = null;
		String      szLocalDir        = null;
		String      szStorLoc         = null;

		Vector<RPMFile> DataFiles = null;
        // Times are whole seconds since the epoch; nTimeFirstMAC holds the start of the current
        // pass over all devices.
        int nLastDownload = (int) ( System.currentTimeMillis() / 1000 );
        int nTimeFirstMAC = nLastDownload;
		
		do
		{
			if ( Configuration != null )
			{
				// Wraps the device number into 1..count, e.g. with 3 devices a value of 4 gives (3
				// % 3) + 1 = 1, while 1 to 3 stay unchanged.
				nMacNumber = ( nMacNumber - 1 ) % Configuration.getSigmaCount() + 1;
				szHost =  Configuration.getIpAt( nMacNumber - 1 );
				nPort =  Configuration.getPortAt( nMacNumber - 1 );
				szHostPort = szHost;
				// Port 8080 yields "host:8080", while 80 or a negative port leaves the plain host;
				// listing and deletion use this string, but receiveDataFile gets host and port
				// separately.
				if ( nPort >= 0 && nPort != 80 )
					szHostPort += ":" + nPort;
				szLocalDir = Configuration.getHomeAt( nMacNumber - 1 );
				szStorLoc = Configuration.getStorageLocAt( nMacNumber - 1 );
			}
			else
			{
				nMacNumber = 1;
				szHost = szIpAddress;
				nPort = -1;
				szHostPort = szHost;
				szLocalDir = szHomeDir;
				szStorLoc = this.szStorLoc;
			}

            int nTimeNow = (int) ( System.currentTimeMillis() / 1000 );

            // Marks when a pass begins, so the update interval is measured from the start of one
            // pass to the start of the next.
            if ( nMacNumber == 1 )
                nTimeFirstMAC = nTimeNow;

            if ( nMode == AUTOMATIC_MODE )
            {
                // nLastDownload starts at construction time, so in automatic mode the first pass
                // also waits one full interval unless the interval is zero or less.
                int nTimeDiff = nTimeNow - nLastDownload;
                if ( bOnlyOneCycle == false )
                {
                    // E.g. an interval of 60 with the last pass started at 1000 and now 1030 gives
                    // 30 < 60, so it waits; continue in a do-while jumps to the bGo test, so
                    // stopThread still ends the loop during the wait, and the same device number
                    // is retried.
                    if ( nTimeDiff < nUpdateIntervall )
                    {
                        try
                        {
                            Thread.sleep( 100 );
                        }
                        catch( Exception Exc )
                        {
                        }
                        continue;
                    }
                }

                // The start time of the pass is taken as the download time only after the last
                // device, so devices 2..n of the same pass are never delayed by the interval
                // check.
                if ( nMacNumber == Configuration.getSigmaCount() )
                    nLastDownload = nTimeFirstMAC;
            }
            System.out.println( "Signal update = " + nUpdateIntervall + " - SIGMA " + nMacNumber );

            // Always a vector, possibly empty; listing errors are logged inside and yield the
            // files gathered so far.
            DataFiles = GetRecursiveFileList( szHostPort, szStorLoc, nMacNumber );

			int nCnt = 0;
			// nCnt advances only on skipped or failed files; a successful file is removed from the
			// vector, which moves the next file into the same index.
			while ( nCnt < DataFiles.size() )
            {
                try
                {
                    RPMFile CurrentDataFile = DataFiles.elementAt( nCnt );
                    String szFileName = CurrentDataFile.getInterMACPathAndFilename();

                    // used with MM files
                    IdLookupFile Setups = null;
                    // SetupDefinitions is filled only by the automatic constructor, so Setups
                    // stays null in manual mode.
                    if ( SetupDefinitions.size() > 0 )
                        Setups = SetupDefinitions.elementAt( nMacNumber - 1 );

                    // manual measurement file?
                    boolean bMMFile = ( szFileName.toUpperCase().indexOf( "MM" ) != -1 );

                    int nIndex = 0;
                    if ( bMMFile == false )
                        nIndex = RequestList.GetRequestPosition( szFileName , nMacNumber );

					String szExt     = RequestList.getSourceFileExtenesionAt( nIndex );
					String szMeasPos = RequestList.getMeasPosAt( nIndex );

                    int nSetupIndex = 0;
                    if ( bMMFile && Setups != null )
                    {
                        // -1 means the setup file does not know this manual-measurement file, so
                        // it is skipped without download.
                        nSetupIndex = Setups.CheckMMFile( szFileName );
                        if ( nSetupIndex == -1 )
                        {
                            nCnt++;
                            continue;
                        }

                        // get measurement point
                        szMeasPos = String.valueOf( Setups.GetMeasPosAt( nSetupIndex ) );

                        // get extension
                        szExt = szFileName.substring( szFileName.lastIndexOf( '.' ) + 1 );
                    }
                    else
                    {
					// A regular file must end with the extension of its request entry, compared
					// case-insensitively; anything else is skipped.
					if ( szFileName.toLowerCase().endsWith( szExt.toLowerCase() ) == false )
                        {
						    // this is an unvalid file -> start next loop
							nCnt++;
						    continue;
                        }
					}
					
					// A name without '/' makes substring throw, which the catch below turns into a
					// skipped file.
					int nLastSeparator = szFileName.lastIndexOf( "/" );
					String szPcDir = szFileName.substring( 0, nLastSeparator );
					szPcDir = szPcDir.replace( '/', File.separatorChar );
					
					String szLocalPath = szLocalDir + File.separator;
					// Chooses between mirroring the device directory and grouping by measurement
					// position; the same choice in receiveDataFile decides where the download
					// lands, and the export copy below reads from this LocalDir.
					if ( bMMFile || ( bExportFiles == true && bExtendedFilenames == false ) )
                    {
						szLocalPath += szPcDir;
                    }
                    else
                    {
						szLocalPath += szMeasPos; 
                    }

                    File LocalDir = new File( szLocalPath );
                    if ( !LocalDir.exists() )
						LocalDir.mkdirs();

					// >>> try file transfer
					boolean bResult = receiveDataFile( szHost, nPort, CurrentDataFile, szStorLoc, szMeasPos, nMacNumber, szLocalDir );
					
					// szFileName becomes the name under which the download was saved, which the
					// copy step needs: the generated name when extended names are used, otherwise
					// the last path segment of the device name.
					if ( bExportFiles == true && bExtendedFilenames == true )
                    {
                        // build the local file name
                        if ( bMMFile )
                            szFileName = CreateLocalMMFilename( CurrentDataFile );
                        else
                            szFileName = CreateLocalFilename( CurrentDataFile, szMeasPos ) + ".pry";
                    }
                    else
                    {
                        szFileName = szFileName.substring( szFileName.lastIndexOf( "/" ) + 1 );
                    }

                    String szTargetFileName = null;
                    if ( bResult )
                    {
						System.out.println( "Got file \"" + CurrentDataFile.getInterMACPathAndFilename() + "\"." );
						
						if ( bExportFiles == true )
						{
							// The lock is retried once per second: about 21 attempts with flag
							// 'N', then 100 more with 'W'; after that the file is skipped by
							// throwing, giving roughly two minutes in all, and a cleared bGo
							// aborts the wait at once.
							int nMaxCount = 20;
							char cFlag = 'N';
							while ( ServerConv.LockFile( cFlag ) == false )
							{
								try
								{
									Thread.sleep( 1000 );
								}
								catch( Exception Exc )
								{}
								
								// doesn't try lock file more than 2 minutes, exit import mode
								if ( nMaxCount == 0 )
								{
                                    if ( cFlag != 'N' )
                                    {
                                        ExtLogFile.Log( "DspThread: Lock file block for 120 seconds" );
                                        ExtLogFile.Log( "DspThread: Operation timed out." );
                                        throw new Exception();
                                    }
                                    else
                                    {
                                       cFlag = 'W';
                                       nMaxCount = 100;
                                    }
                                }

								nMaxCount--;
								
								if ( bGo == false )
									throw new Exception();
							}
							
							// 1. create unique id for data source
							ChannelConfig Channel = ChannelDefinitions.elementAt( nMacNumber - 1 );
							// Regular files take the DSP channel from their request entry;
							// manual-measurement files parse it from the extension minus its last
							// character.
							int nChan = RequestList.getDspChannelAt( nIndex );
							if ( bMMFile == true )
							{
								String szChan = szExt.substring( 0, szExt.length() - 1 );
								nChan = Integer.parseInt( szChan );
							}
							String szHW = Channel.getHardwareIdStringAt( nChan );
							String szStation = szLocalDir.substring( szLocalDir.lastIndexOf( File.separator ) + 1 );
							// The station is the last segment of the local home directory, so a
							// home of ".../StationA" with hardware id H1 and position 12 gives
							// "StationA-H1-12".
							String szIdString = szStation + "-" + szHW + "-" + szMeasPos;
							
							// 2. get omnitrend setup number which was used during recording
							int nSetup = RequestList.getSetupAt( nIndex );
							// Without setup definitions the setup number stays 0; otherwise it
							// comes from GetOmnitrendSetupAt for manual-measurement files and from
							// ConvertImacToOmt for regular ones.
							int nOmtChan = 0;
							if ( Setups != null )
							{
								nOmtChan = Setups.ConvertImacToOmt( nSetup );
								
								// convert imac setup id to omnitrend setup id
								if ( bMMFile == true )
									nOmtChan = Setups.GetOmnitrendSetupAt( nSetupIndex );
								else
									nOmtChan = Setups.ConvertImacToOmt( nSetup );
							}

							// 3. build target dir from configured target dir and omnitrend setup number
							String szTargetDir = Configuration.getTargetDir();
                            String szTemp = RequestList.getTargetDirAt( nIndex );
                            if ( bMMFile && Setups != null )
                                szTemp = Setups.GetMMTargetDirAt( nSetupIndex, nMacNumber );
                            // Replaces the last three characters of the configured directory name
                            // with the zero-padded setup number, e.g. "ABC001" with setup 7
                            // becomes "ABC007"; DecimalFormat does not truncate, so 1234 gives
                            // "ABC1234", and a name shorter than three characters throws and skips
                            // the file.
                            String szOmtDir = szTemp.substring( 0, szTemp.length() - 3 );
                            szOmtDir += NumFormat.format( nOmtChan );
                            szTargetDir += File.separator + szOmtDir;

                            File TargetDir = new File( szTargetDir );
                            if (!TargetDir.exists())
                                TargetDir.mkdirs();

							// 4. determine unique filename in target dir
							String [] aszFiles = LocalDir.list();
							// list() returns null when the local directory is missing or
							// unreadable, which skips the file through the exception.
							if ( aszFiles != null )
							{
								// The base name is the current German medium date-time text with
								// ':' turned into '.' and ' ' into '-', so it is usable as a file
								// name.
								GregorianCalendar TimeNow = new GregorianCalendar( TimeZone.getTimeZone( "ECT" ), Locale.GERMAN );
								DateFormat df = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMAN ); 
								Date myDate = TimeNow.getTime();
								int nFileCounter = 1;
								File TargetFile = null;

								// datetime + filecounter + file extension
								szTargetFileName = df.format( myDate );
                                szTargetFileName = szTargetFileName.replace ( ':', '.' );
                                szTargetFileName = szTargetFileName.replace ( ' ', '-' );
                                // Counts up until a name is free; the loop leaves nFileCounter one
                                // past it, hence the -1 below, e.g. with -1.dby and -2.dby present
                                // it tests 1, 2, 3 and uses 3.
                                do
								{
									String szTargetTemp = szTargetFileName + "-" + nFileCounter + ".dby";
									TargetFile = new File( TargetDir.toString() + File.separator + 
														   szTargetTemp );
									nFileCounter++;
								}
								while( TargetFile.exists() );

								szTargetFileName = szTargetFileName + "-" + ( nFileCounter - 1 ) + ".dby";
							
								// 5. copy from local dir to target dir

								DirCopy DataCopy = new DirCopy( LocalDir.toString(),
															TargetDir.toString() );
								// Copies the local download under its generated target name and
								// then records it in the conversion file while the lock is still
								// held; the lock is released and saved after the catch.
								DataCopy.CopySingleFile( szFileName , szTargetFileName );

                                ServerConv.addDataToFile( szIdString, nMacNumber, szMeasPos, nOmtChan );
							}
							else
								throw new Exception();
						}
						if ( bExportFiles == true )
							System.out.println( "Exported file \"" + szFileName + "\" to \"" + szTargetFileName );

						// - delete non archive flag set and file not on disk type 1 -> delete this file
						if ( bDeleteNonArchive == true && 
                             CurrentDataFile.getInterMACDiskType() != RPMFile.nRAM_DISK )
                        {
                            DeleteSingleFile( szHostPort, CurrentDataFile, nMacNumber );
                        }
						
						// - try next file to be downloaded
						DataFiles.removeElementAt( nCnt );
					}
					else
                    {
                        // Logs and then throws so the catch skips the file; it stays on the device
                        // and is listed again on a later pass.
                        ExtLogFile.Log(
                                "ActionThread.run(): download of file \"" + DataFiles.elementAt( nCnt ).toString() +
                                    "\" failed." );
                        

						// - download error occurs -> keep data file in vector and try next file to download
						throw new Exception( "file download failed." );
					}
                } catch ( Exception Exc )
				{
					// skip data file
					nCnt++;
				}

				// Runs after every file, successful or not, so a lock taken for a file that failed
				// mid-export is always released with state 'N' and saved.
				if ( bExportFiles == true && ServerConv.isLocked() )
                {
					ServerConv.setState( 'N' );
					ServerConv.save();
                }
				
				// stoppe den thread, falls das flag gelöscht wurde
				if ( bGo == false )
					break;
			}

            try
            {
                // let annother thread do something
                Thread.sleep( 100 );
            }
            catch( Exception Exc )
            {}

            // Moves to the next device; the top of the loop wraps the number when it passes the
            // device count.
            nMacNumber++;

            int nMaxMacCount = 1;
            if ( Configuration != null )
                nMaxMacCount = Configuration.getSigmaCount();
            
            // In manual mode the count is 1, so the pass ends after the single device because 2 >
            // 1.
            if ( bOnlyOneCycle == true && nMacNumber > nMaxMacCount )
                bGo = false;
        }
        while ( bGo == true );
    }

	
	/**
	 * Startet den Durchlauf im manuellen Modus
	 * im aktuellen Thread.
	 */
	public void StartProcess()
	{
		// Runs run() synchronously in the caller's thread and returns when the single pass is
		// done; in automatic mode the call does nothing.
		if ( nMode == MANUAL_MODE )
		{
			bGo = true;
			run();
		}
	}
	
	
    /**
     * Start Zyklischen Dispatcherthread.
     */
    public void startThread()
    {
        // Only automatic mode starts a worker thread, and only when the request list holds at
        // least one request; otherwise only a message is printed.
        if ( nMode == AUTOMATIC_MODE )
        {
            if ( RequestList.getNumberOfRequests() > 0 )
			{
				bGo = true;
				QueryTask = new Thread( this );
				QueryTask.start();
			}
			else
				System.out.println( "DspThread.startThread(): thread not started (no requests)." );
		}
	}

	
	/**
	 * Liefert z.Z. Status des Threads.
	 * 
	 * @return	True falls Thread läuft.
	 */
	public boolean IsRunning()
	{
		// Stays false in manual mode and before startThread, because only startThread creates
		// QueryTask.
		boolean bRunning = false;
		if ( QueryTask != null )
			bRunning = QueryTask.isAlive();
		return bRunning;
	}

	
	/**
	 * Aktiviert das Stopp Flag um den
	 * Zyklischen Threat zu beenden.
	 */
	public void stopThread()
	{
        // Blocks until the worker ends, checking every 500 ms, so it can wait for the current
        // download and its one-second pause; calling it from the worker itself would never return.
        bGo = false;
		if ( QueryTask != null )
        {
			while ( QueryTask.isAlive() )
            {
				try
                {
					Thread.sleep( 500 );
				}
				catch( Exception Exc )
                {}
            }
        }
	}
	
	
	/**
	 * Es wird nur einmal über das
	 * SIGMA verzeichnis gegangen.
	 */
	public void SetProcessOnce( boolean bState )
    {
        // only in automatic mode value change is relevant
        if ( nMode == AUTOMATIC_MODE )
            bOnlyOneCycle = bState;
    }


    /**
     * Set current export mode.
     */
    public void SetWorkingMode( int nMode )
    {
        // only in automatic mode value change is relevant
        if ( this.nMode == AUTOMATIC_MODE )
        {
            // The parameter shadows the field, so this.nMode above is the process mode and nMode
            // here is the working mode; an unknown value is logged and leaves both flags
            // unchanged.
            switch( nMode )
            {
                case AutoImportConf.WORKING_MODE_EXPORT:
                    bExportFiles = true;
                    bExtendedFilenames = false;
                    break;

                case AutoImportConf.WORKING_MODE_LOCAL:
                    bExportFiles = false;
                    bExtendedFilenames = true;
                    break;

                case AutoImportConf.WORKING_MODE_LOCAL_EXPORT:
                    bExportFiles = true;
                    bExtendedFilenames = true;
                    break;

                default:
                    ExtLogFile.Log( "DspThread.SetWorkingMode: invalid mode (" + nMode + ")." );
                    break;
            }
        }
    }

    /**
     * Set the state for delete non archived files after remote access.
     * 
     * @param   bState  delete non archived files after remote transfer
     *                  true -> delete, otherwise false.
     */
    public void SetDeleteNonArchiveMode( boolean bState )
    {
        // Takes effect in both modes on the next listing, download or delete, since those read the
        // flag each time.
        bDeleteNonArchive = bState;
    }


    /*****************************************************************************************
                Content: private functions
    *****************************************************************************************/

    /**
     * Datafile im MACium empfangen
     *
     * @param   szHost          Name of remote host.
     * @param   CurrentFile     File to be received.
     * @param   szStorDev       Storage location of file.
     * @param   szMeasPos       Measurement position of file.
     * @param   nDeviceIndex    Position of stuff (configuration, ...) for current device.
     */
    private boolean receiveDataFile( String szHost, int nPort, RPMFile CurrentFile,
                                     String szStorDev, String szMeasPos,int nDeviceIndex,
                                     String szLocalPath  )
    {
        // Returns true only when the transfer call completes without an exception; any failure is
        // logged and yields false.
        boolean bSuccess = false;

        try
        {
            String szLocalFile = null;
            File TargetDir = null;
            String szRemotePath = CurrentFile.getInterMACPath();
            // Here a manual-measurement file is recognised by its device path starting with "MM".
            boolean bMMFile = szRemotePath.toUpperCase().startsWith( "MM" );

            // Mirrors run's directory choice so the downloaded file lands where the export step
            // looks for it; szLocalFile stays null unless a generated name applies.
            if ( bMMFile || ( bExportFiles == true && bExtendedFilenames == false ) )
            {
                TargetDir = new File( szLocalPath, szRemotePath.replace( '/', File.separatorChar ) );
                if ( bMMFile && bExtendedFilenames )
                    szLocalFile = CreateLocalMMFilename( CurrentFile );
            }
            else
            {
                TargetDir = new File( szLocalPath, szMeasPos );
                szLocalFile = CreateLocalFilename( CurrentFile, szMeasPos ) + ".pry";
            }

            // if target dir not exist then create it
            if ( !TargetDir.exists() )
                TargetDir.mkdirs();

			// >>> create download object and set download parameter
			FileDownload DownRequest = new FileDownload( szHost, nPort, TargetDir,
														 CurrentFile.getInterMACFilename(), szLocalFile );

			// When files are not deleted afterwards, the device's archive flag is cleared on
			// transfer instead.
			DownRequest.SetClearArchiveFlag( !bDeleteNonArchive );

			// >>> search file
			if ( szStorDev.equals( "flash" ) )
			{
                // Flash downloads never delete on transfer, since run deletes non-RAM files
                // afterwards through DeleteSingleFile; the disk number depends on the
                // extended-name mode, 3 with it and 2 without.
                int nDisk = ( bExtendedFilenames == true ) ? 3 : 2;
				DownRequest.SetDeleteFlag( false ); 

				DownRequest.SetRemoteDir( nDisk, szRemotePath );
			}
			else
			{
				if ( szStorDev.equals( "ram" ) )
				{
					DownRequest.SetRemoteDir( FileDownload.REMOTE_DISK_RAM, szRemotePath );
					// RAM files are deleted by the transfer itself when deletion is enabled, which
					// is why run skips DeleteSingleFile for them.
					DownRequest.SetDeleteFlag( bDeleteNonArchive );
				}
				else
				{
					String szMsg = "invalid storage device";
					// Any other location reaches the catch below, so the method logs and returns
					// false.
					throw new IllegalArgumentException( szMsg );
				}
			}

			// >>> execute single file transfer RPM command
			synchronized( SyncObject )
			{
				// set global authenticator object
				if ( nMode == AUTOMATIC_MODE )
				{
					// use device_n user data
					setAuthentication( nDeviceIndex );
				}
				// Credentials and transfer share one synchronized block, so another instance
				// cannot switch the global authenticator's user between the two.
				DownRequest.ExecTransfer();
				bSuccess = true;
			}
        }
        catch( Exception Exc )
        {
            ExtLogFile.Log( "DspThread.receiveDataFile(): " + Exc );
        }

        // The one-second pause runs after failures too, so each file costs at least one second.
        try
        {
            // save some cpu time by doing nothing for 1 second
            Thread.sleep( 1000 );
        }
        catch( Exception Exc )
        {}

        return bSuccess;
    }


    /**
     * Delete a single file on the SIGMA device.
     */
    private boolean DeleteSingleFile( String szHost, RPMFile DeleteFile, int nMacNumber )
    {
		// True only when the handler reports no error and a non-null positive delete result.
		boolean bResult = false;

        synchronized( SyncObject )
        {
            // set global authenticator object
            if ( nMode == AUTOMATIC_MODE )
            {
                // use device_n user data
                setAuthentication( nMacNumber );
            }

            try
            {
                // A file on the external disk is addressed as a flash file under "EXT/"; this
                // changes the passed RPMFile, which run removes from its list right afterwards.
                if ( DeleteFile.getInterMACDiskType() == RPMFile.nEXTERNAL_DISK )
                {
                    DeleteFile.setInterMACDiskType( RPMFile.nFLASH_DISK );
                    String szDir = "EXT/" + DeleteFile.getInterMACPath();
                    DeleteFile.setInterMACPath( szDir );
                }
                RPMDeleteSingleFile Handler = new RPMDeleteSingleFile();

                boolean bNoError = Handler.deleteFile( szHost, DeleteFile );

                Boolean IsDeleted = Handler.getDeleteFileData();
                if ( IsDeleted != null &&
                     bNoError == true &
						IsDeleted.booleanValue() == true )
				{
					bResult = true;
				}

                // A null result means no usable answer arrived, which is logged as a network
                // problem.
                if ( IsDeleted == null )
                {
                    ExtLogFile.Log( "DspThread.DeleteSingleFile(): fatal error!" );
                    ExtLogFile.Log( "DspThread.DeleteSingleFile(): check your network!" );
                }
                else
                if ( IsDeleted.booleanValue() == false )
                {
                    ExtLogFile.Log( "DspThread.DeleteSingleFile(): file wasn't deleted." );
                    ExtLogFile.Log( "DspThread.DeleteSingleFile(): file = " + DeleteFile.getInterMACPathAndFilename() );
                }
            }
            catch( Exception Exc )
            {
                ExtLogFile.Log( "DspThread.DeleteSingleFile(): " + Exc );
            }

            try
            {
                // The pause stays inside the synchronized block, so other instances wait through
                // it as well.
                Thread.sleep( 1000 );
            }
            catch( Exception Exc )
            {}
        }

		return bResult;
    }


    /**
     * Read all file names from archive directories.
     *
	 * @param   szHost      Remote host name
	 * @param   szStorDev   SIGMA storage device to be read (flash or ram)
	 * @param   nMacNumber  Process is based on global MAC configuration. This number
	 *                      specifies the used device.
     */
    private Vector<RPMFile> GetRecursiveFileList( String szHost, String szStorDev, int nMacNumber )
    {
        // Walks up to three listing levels: the root, then trigger-type directories with archived
        // files, then for non-MM directories the measurement-position directories holding the
        // files.
        Vector<RPMFile> FileList = new Vector<RPMFile>( 0 , 1 );

        // get trigger type for current device
        String [] aszRootDirs = RequestList.GetTriggerTypeDirs( nMacNumber );

        if ( SetupDefinitions.size() > 0 )
        {
            IdLookupFile Setups = SetupDefinitions.elementAt( nMacNumber - 1 );

            // integrate MM directories into list of directories to use
            Collection MMDirs = Setups.GetDspMMDirs();
            // Appends the manual-measurement directories after the trigger-type names, e.g. 2 root
            // names and 3 MM directories give an array of 5.
            String[] aszAllDirs = new String[ aszRootDirs.length + MMDirs.size() ];
            System.arraycopy( aszRootDirs, 0, aszAllDirs, 0, aszRootDirs.length );

            Iterator DirIterator = MMDirs.iterator();
            int nIndex = aszRootDirs.length;
            while ( DirIterator.hasNext() )
            {
                aszAllDirs[ nIndex ] = (String) DirIterator.next();
                nIndex++;
            }

            aszRootDirs = aszAllDirs;
        }


        synchronized( SyncObject )
        {
            // set global authenticator object
            if ( nMode == AUTOMATIC_MODE )
            {
                // use device_n user data
                setAuthentication( nMacNumber );
            }

            RPMGetDirectoryListing Handler;

            try
            {
                // create archive listing request
                String szRPM = "";
                String szDir = "";
                // The listing request depends on storage and naming mode; non-extended flash
                // listings start in the "EXT" directory.
                if ( szStorDev.equals( "flash" ) )
                {
                    if ( bExtendedFilenames == true  )
                    {
                        szRPM = "/files/extdisk_nd_ef";
                    }
                    else
                    {
                        szRPM = "/files/chef";
                        szDir += "EXT";
                    }
                }
                else
                if ( szStorDev.equals( "ram" ) )
                {
                        szRPM = "/files/user";
                }
                else
                {
                    throw new Exception( "invalid storage device" );
                }

                Handler = new RPMGetDirectoryListing( szRPM );
                // Archive mode is requested when files are kept on the device.
                if ( bDeleteNonArchive == false )
                    Handler.SetArchiveMode( true );

                RPMFile Directory = new RPMFile( true );
                try
                {
                    Directory.setInterMACPath( szDir );
                }
                catch( Exception Exc )
                {
                    ExtLogFile.Log( "DspThread.getFileList(): unable to set path" );
                }

                // get listing of root dir
                Handler.getDirectoryListing( szHost, Directory );
                // The same handler is reused, and getDirectoryListingData returns the result of
                // its latest request.
                RPMFile[] Data = Handler.getDirectoryListingData();
                Vector<RPMFile> SubDirs = FindDirsWidthNewFiles( Data, aszRootDirs );
                try
                {
                    Thread.sleep( 1000 );
                }
                catch( Exception Exc )
                {}

                for ( int nIndex=0; nIndex<SubDirs.size(); nIndex++ )
                {
                    // get listing of trigger type including dir
                    RPMFile TypeDir = SubDirs.elementAt( nIndex );
                    Handler.getDirectoryListing( szHost, TypeDir );
                    Data = Handler.getDirectoryListingData();

                    // Directory paths containing "MM" hold manual-measurement files directly, so
                    // their listing is read as files without another level.
                    int nIndexMM = TypeDir.getInterMACPath().toUpperCase().indexOf( "MM" );
                    if ( nIndexMM == -1 )
                    {
                        // this directory contains no manual measurement files

                        // get name of trigger type dir
                        String szTriggerType = TypeDir.getInterMACPath();
                        int nSepPos = szTriggerType.lastIndexOf( "/" );
                        if ( nSepPos != -1 )
                            szTriggerType = szTriggerType.substring( nSepPos + 1 );

                        // build matrix directories
                        String[] aszMeasPointDirs = RequestList.GetMeasPosDirs( nMacNumber , szTriggerType.charAt( 0 ) );
                        Vector<RPMFile> DataDirs = FindDirsWidthNewFiles( Data, aszMeasPointDirs );
                        try
                        {
                            Thread.sleep( 1000 );
                        }
                        catch( Exception Exc )
                        {}

                        for ( int nCount=0; nCount<DataDirs.size(); nCount++ )
                        {
                            RPMFile DataFileDir = DataDirs.elementAt( nCount );
                            Handler.getDirectoryListing( szHost, DataFileDir );
                            Data = Handler.getDirectoryListingData();

                            // get new data files from directory listing and store it to current file list
                            Vector<RPMFile> DataFiles = GetNewFilesFromDir( Data );
                            try
                            {
                                Thread.sleep( 1000 );
                            }
                            catch( Exception Exc )
                            {}

                            for ( int nFile=0; nFile<DataFiles.size(); nFile++ )
                            {
                                RPMFile NewDataFile = DataFiles.elementAt( nFile );
								NewDataFile.getInterMACPathAndFilename();
                                FileList.addElement( NewDataFile );
                            }
                        }
                    }
                    else
                    {
                        // get new data files from directory listing and store it to current file list
                        Vector<RPMFile> DataFiles = GetNewFilesFromDir( Data );
                        for ( int nFile=0; nFile<DataFiles.size(); nFile++ )
                        {
                            RPMFile NewDataFile = DataFiles.elementAt( nFile );
                            NewDataFile.getInterMACPathAndFilename();
                            FileList.addElement( NewDataFile );
                        }
                    }
                }
           }
           catch( Exception Exc )
           {
                // Any failure ends the walk; files already collected are still returned.
                ExtLogFile.Log( "DspThread.getFileList(): " + Exc.toString() );
           }
        }

        return FileList;
    }


    /**
     * Keeps directories that report archived files and whose last path segment matches one of the
     * names, ignoring case; the break adds each directory at most once, and null inputs give an
     * empty vector.
     */
    private Vector<RPMFile> FindDirsWidthNewFiles( RPMFile[] aData, String[] aszSubDirs )
    {
		Vector<RPMFile> SubDirs = new Vector<RPMFile>( 0, 1 );
        if ( aData != null && aszSubDirs != null )
        {
			for ( int nIndex=0; nIndex<aData.length; nIndex++ )
            {
                if ( aData[ nIndex ] != null && aData[ nIndex ].isDirectory() == true )
                {
                    if ( aData[ nIndex ].GetArchivedFileCount() > 0 )
                    {
                        String szDir = aData[ nIndex ].getInterMACPath();
                        int nSepPos = szDir.lastIndexOf( "/" );
                        if ( nSepPos != -1 )
                            szDir = szDir.substring( nSepPos + 1 );

                        // keep directory if its name is one of the requested sub dirs
                        for ( int nPos=0; nPos<aszSubDirs.length; nPos++ )
                        {
                            if ( szDir.equalsIgnoreCase( aszSubDirs[ nPos ] ) == true )
                            {
                                SubDirs.addElement( aData[ nIndex ] );
                                break;
                            }
                        }
                    }
                }
            }
		}

		return SubDirs;
    }

    /**
     * Returns the non-directory entries of a listing in their original order, or an empty vector
     * for a null listing.
     */
    private Vector<RPMFile> GetNewFilesFromDir( RPMFile[] aData )
    {
        Vector<RPMFile> SubDirs = new Vector<RPMFile>( 0, 1 );
        if ( aData != null )
        {
            for ( int nIndex=0; nIndex<aData.length; nIndex++ )
            {
                if ( aData[ nIndex ].isDirectory() == false )
                    SubDirs.addElement( aData[ nIndex ] );
           }
        }

        return SubDirs;
	}


    /**
     * Convert filename to new format
     */
    private String CreateLocalFilename( RPMFile SigmaFile, String szMeasPoint)
    {
        // Builds "<path initial><measurement point><name initial>0<name chars
        // 9-10>_YYYY.MM.DD-hh.mm.ss-<name chars 6-7>" from the file's device time; names shorter
        // than 11 characters throw, which is logged and returns null.
        String szPath = SigmaFile.getInterMACPath();
        String szFilename = SigmaFile.getInterMACFilename();

        StringBuffer Filename = new StringBuffer();
        String szNewFilename = null;
        TimeFormat DateTime = SigmaFile.getFileDateAndTime();
        String szHMS = DateTime.getHMS_String();

        try
        {
            Filename.append( szPath.substring( 0, 1 ).toUpperCase() );
            Filename.append( szMeasPoint );
            Filename.append( szFilename.substring( 0, 1 ).toUpperCase() );
            Filename.append( "0" );
            Filename.append( szFilename.substring( 9, 11 ) );
            Filename.append( "_" );
            Filename.append( Integer.toString( DateTime.getYear() ) );
            Filename.append( "." );

            // getMonth is treated as zero-based, hence the +1; month and day are padded to two
            // digits, e.g. 3 becomes "03".
            int nValue = DateTime.getMonth() + 1;
            if ( nValue < 10 )
                Filename.append( "0" );
            Filename.append( Integer.toString( nValue ) );
            Filename.append( "." );

            nValue = DateTime.getDay();
            if ( nValue < 10 )
                Filename.append( "0" );
            Filename.append( Integer.toString( nValue ) );
            Filename.append( "-" );

            // Hour, minute and second are read at positions 0, 3 and 6 of the HMS string, so it
            // must have one separator character between the pairs.
            Filename.append( szHMS.substring( 0, 2 ) );
            Filename.append( "." );
            Filename.append( szHMS.substring( 3, 5 ) );
            Filename.append( "." );
            Filename.append( szHMS.substring( 6, 8 ) );
            Filename.append( "-" );
            Filename.append( szFilename.substring( 6, 8 ) );
            szNewFilename = Filename.toString();
        }
        catch( Exception Exc )
        {
            ExtLogFile.Log( "DspThread.CreateLocalFilename(): " + Exc );
            szNewFilename = null;
        }

        return szNewFilename;
    }


    /**
     * Convert manual measurement filename to new format
     */
    private String CreateLocalMMFilename( RPMFile SigmaFile )
    {
        // Builds "YYYY.MM.DD_hh.mm.ss_<device file name>", which keeps the original name, so
        // manual-measurement files stay unique per timestamp and name.
        StringBuffer Filename = new StringBuffer();
        String szNewFilename = null;

        TimeFormat DateTime = SigmaFile.getFileDateAndTime();
        String szHMS = DateTime.getHMS_String();

        try
        {
            Filename.append( Integer.toString( DateTime.getYear() ) );
            Filename.append( "." );

            int nValue = DateTime.getMonth() + 1;
            if ( nValue < 10 )
                Filename.append( "0" );
            Filename.append( Integer.toString( nValue ) );
            Filename.append( "." );

            nValue = DateTime.getDay();
            if ( nValue < 10 )
                Filename.append( "0" );
            Filename.append( Integer.toString( nValue ) );
            Filename.append( "_" );

            Filename.append( szHMS.substring( 0, 2 ) );
            Filename.append( "." );
            Filename.append( szHMS.substring( 3, 5 ) );
            Filename.append( "." );
            Filename.append( szHMS.substring( 6, 8 ) );
            Filename.append( "_" );

            Filename.append( SigmaFile.getInterMACFilename() );
            szNewFilename = Filename.toString();
        }
        catch( Exception Exc )
        {
            ExtLogFile.Log( "DspThread.CreateLocalMMFilename(): " + Exc );
            szNewFilename = null;
        }

        return szNewFilename;
    }


	/**
	 * Setzen des Benutzernamens und Passwort für die Verbindung zu dem
	 * jeweiligen SIGMA Gerät
     *
     * @return  No error occurred during user authentication.
     *          otherwise false.
	 */
	private boolean setAuthentication( int nDeviceIndex )
	{
		// Uses the one-based device number, so the configuration index is one less; only the
		// automatic branches call this method.
		boolean bSuccess = true;
		String [] aszAthentication = new String[ 2 ];

        // set global authenticator object
        String szUser = Configuration.getUserAt( nDeviceIndex - 1 );
        String szPass = Configuration.getPasswordAt( nDeviceIndex - 1 );

		try
		{
		    // lazy initialisation
		    if (AutoImport.Authentication == null)
		    {
        			// Created once and installed as the JVM-wide default Authenticator, which
        			// every HTTP request in the process then uses; later calls only change its
        			// credentials.
        			AutoImport.Authentication = new SigmaAuthenticator( szUser, szPass );
                Authenticator.setDefault(AutoImport.Authentication);
		    }
		    AutoImport.Authentication.setAuthentication( szUser, szPass );

		}
		catch (Exception Exc)
		{
			ExtLogFile.Log( "Unable to set InterMAC username and password!" );
			bSuccess = false;
		}

        return bSuccess;
	}


    // process flag for download process
    private boolean bGo = false;

    /**
     * Created only by the automatic constructor; used only when bExportFiles is true, which manual
     * mode never sets.
     */
    private FstructFile ServerConv;

    // object used to synchronize access to the devices
    private Object SyncObject;

    /**
     * Compared with differences of whole seconds in run, so the interval is in seconds.
     */
    int nUpdateIntervall;

    // collect all configuration parameter
    protected AutoImportConf Configuration;

    // current process mode
    private int nMode;

    // all needed informations about files collected from process configuration files
    protected FileRequestList RequestList;

    /**
     * When true, files are deleted on the device after download and listings are not restricted to
     * archive mode.
     */
    private boolean bDeleteNonArchive;
    /**
     * Indexed by device number minus one; read in the export step to find the hardware id of a
     * channel.
     */
    protected Vector<ChannelConfig> ChannelDefinitions;

    // vector of omnitrend setup dfc eintries
    protected Vector<IdLookupFile> SetupDefinitions;

    // format for the omnitrend setup number in target dir names
    private DecimalFormat NumFormat = new DecimalFormat( "000" );
    /**
     * Set only by startThread; IsRunning and stopThread treat null as no worker.
     */
    protected Thread QueryTask;

    // data collected for sigma device being used manually
    private String szHomeDir;
    /**
     * These three are used only in manual mode, where Configuration is null.
     */
    private String szIpAddress;
    private String szStorLoc;

    /**
     * When true, run stops after the last device of the current pass.
     */
    private boolean bOnlyOneCycle;
    /**
     * Enables locking the conversion file, copying to the target tree and recording each copy.
     */
    private boolean bExportFiles;
    /**
     * Chooses generated local names and measurement-position folders, and selects the flash disk
     * and listing used for downloads.
     */
    private boolean bExtendedFilenames;


    /**
     * Distinguishes the cyclic, configuration-driven mode from the single-device, single-pass
     * mode; several setters act only in automatic mode.
     */
    private final int AUTOMATIC_MODE = 1;
    private final int MANUAL_MODE = 2;
	
}
