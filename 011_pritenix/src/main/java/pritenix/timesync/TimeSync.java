/*
 * Runs one background thread per configured Sigma host. Once a day, at a configured second of the
 * day, each thread reads the host's clock over a socket and compares it with the PC clock; if the
 * difference lies inside a configured window, it writes the PC time to the host. main reads the
 * per-host settings from timesync.cfg, can force an immediate write for every host, starts the
 * threads, then waits for a newline on standard input before stopping them one after another. Each
 * thread keeps its own socket connection and last-result flag. Writes go through one static
 * synchronized method because they install the process-wide default Authenticator.
 */
package pritenix.timesync;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Authenticator;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import pritenix.net.SocketCommand;
import pritenix.net.SocketCommunication;
import pritenix.net.SocketServerException;
import pritenix.net.SocketTime;
import pritenix.net.rpm.commands.settime.RPMSetSigmaSystemTime;
import pritenix.tools.security.SigmaAuthenticator;

/**
 * One instance per host: the constructor stores the settings, main sets bGo and calls start(), and
 * StopThread clears bGo and waits until run has returned.
 */
public class TimeSync extends Thread implements SocketCommand
{
    /**
     * Main entry point. Parses the configuration file and creates a thread
     * for every Sigma to synchronize.
     * @param aszArgs not used
     */
    public static void main( String[]  aszArgs )
    {
        // introductory text
        System.out.println();
        System.out.println( "***************************************" );
        System.out.println( "**            TimeSync 1.0           **" );
        System.out.println( "**  (c)2003 by Example Vendor Corp.  **" );
        System.out.println( "***************************************" );
        System.out.println();

        // try to reroute error stream to logfile
        try
        {
            // Everything later written to System.err, including every error message of the sync
            // threads, goes to error_log.txt in the working directory, replacing any earlier file
            // of that name.
            System.setErr( new PrintStream( new FileOutputStream( new File(
                "error_log.txt" ) ) ) );
            System.err.println( "Logfile created" );
        }
        catch ( Exception Exc )
        {
            System.err.println( Exc.toString() );
            // Failing to open the log aborts startup before any configuration is read.
            throw new IllegalArgumentException( "Invalid logfile name." );
        }

        TimeSync[]  aSigmasToSync = null;

        try
        {
            // open and parse the configuration file
            TimeSyncConfig  SigmaConfig = new TimeSyncConfig(
                new File( "timesync.cfg" ) );
            // load() must run before any of the getters below can return configured values.
            SigmaConfig.load();

            int nSigmaCount = SigmaConfig.GetSigmaCount();
            aSigmasToSync = new TimeSync[ nSigmaCount ];

            for ( int nIndex = 0;  nIndex < nSigmaCount;  ++nIndex )
            {
                // When an entry is missing or unparsable the getters fall back to these defaults:
                // sync at second 60 of the day (00:01:00), local-time mode, and a difference of
                // -60 to 60 seconds. A missing host, user or password throws
                // NoSuchElementException instead, which ends the program through the catch below
                // with exit code -1.
                aSigmasToSync[ nIndex ] = new TimeSync( SigmaConfig.GetHostAt(
                    nIndex ), SigmaConfig.GetUserNameAt( nIndex ),
                    SigmaConfig.GetPasswordAt( nIndex ), SigmaConfig.GetSyncTimeAt(
                        nIndex, 60 ), SigmaConfig.GetSyncModeAt( nIndex,
                            TimeSyncConfig.SYNC_MODE_LOCAL_TIME ),
                    SigmaConfig.GetTimeZoneOffsetAt( nIndex ),
                    SigmaConfig.GetMaxTimeDiffNegAt( nIndex, -60 ),
                    SigmaConfig.GetMaxTimeDiffPosAt( nIndex, 60 ) );
            }

            // ask if a synchronization shall  be done now
            System.out.print( "Would you like to synchronize now (yes/[no])? " );
            BufferedReader  LineReader = new BufferedReader( new
                InputStreamReader( System.in ) );
            String  szLine = LineReader.readLine();
            // Only "yes" or "y", in any letter case, trigger the immediate sync; any other answer,
            // including an empty line, skips it.
            if (( szLine.equalsIgnoreCase( "yes" )) || ( szLine.equalsIgnoreCase(
                "y" )))
            {
                // These writes run on the main thread, one host after another, before any worker
                // thread exists. Their result only lands in bLastSyncOk and is not printed.
                for ( int nIndex = 0;  nIndex < nSigmaCount;  ++nIndex )
                    aSigmasToSync[ nIndex ].SyncNow();
            }

            // start the synchronization threads
            for ( int nIndex = 0;  nIndex < nSigmaCount;  ++nIndex )
            {
                // bGo starts false, so it must be set before start(); otherwise run's loop
                // condition fails at once and the thread ends.
                aSigmasToSync[ nIndex ].bGo = true;
                aSigmasToSync[ nIndex ].start();
            }

            // that's it...
            GregorianCalendar  CurrentPCTime = new GregorianCalendar();
            java.text.DateFormat    df = java.text.DateFormat.getDateTimeInstance();
            df.setTimeZone( CurrentPCTime.getTimeZone() );
            System.out.println( "TimeSync started at " + df.format( CurrentPCTime.getTime() ) );
            System.out.println( "press <return> to stop" );
            System.out.println();
        }
        catch ( Exception Exc )
        {
            System.err.println( Exc );
            System.out.println( "TimeSync stopped by error" );
            System.exit( -1 );
        }

        // Main loop. Accepts only the end of line character
        // (see <return> key) as a stop signal.
        try
        {   BufferedReader  Buffer = new BufferedReader( new
            InputStreamReader( System.in ) );
            int  nData = 0;
            do
            {   nData = 0;
                // ready() is polled so the loop never blocks on input. Characters other than '\n'
                // are read and discarded, and the 100 ms sleep keeps the polling from spinning.
                if ( Buffer.ready() )
                {   nData = Buffer.read();
                    if ( nData == '\n' )
                        System.out.println( "stop signal sent.....please wait" );
                }
                Thread.sleep( 100 );
            }
            while ( nData != '\n' );
        }
        catch ( Exception Exc )
        {
            System.err.println( Exc );
            System.out.println( "TimeSync stopped by error" );
            System.exit( -2 );
        }

        // stop all threads
        for ( int nIndex = 0;  nIndex < aSigmasToSync.length;  ++nIndex )
            aSigmasToSync[ nIndex ].StopThread();

        // that's it
        System.out.println( "TimeSync stopped" );
        System.exit( 0 );
    }


    /**
     * Only a null host, user name or password is rejected; the numeric settings are stored
     * unchecked. The credentials are wrapped in one SigmaAuthenticator that is reused for every
     * write.
     */
    public TimeSync( String  szHost, String  szUserName, String  szPassword,
        int  nSyncTime, int  nSyncMode, int  nTimeOffs, int  nMaxNegDiff,
        int nMaxPosDiff )
    {
        if (( szHost == null )  ||  ( szUserName == null )  ||  ( szPassword
            == null ))
            throw new NullPointerException( "TimeSync: parameter null" );
        this.szHost = szHost;
        this.SigmaPass = new SigmaAuthenticator( szUserName, szPassword );
        this.nSyncTime = nSyncTime;
        this.nSyncMode = nSyncMode;
        this.nTimeZoneOffset = nTimeOffs;
        this.nMaxNegDiff = nMaxNegDiff;
        this.nMaxPosDiff = nMaxPosDiff;
    }


    /**
     * The body of the synchronization thread
     */
    public void run()
    {
        GregorianCalendar   CurrentPCTime;
        GregorianCalendar   CurrentSigmaTime;
        long                lSigmaPcDiff;

        String              szZone;
        // Builds the prefix of a fixed-offset zone ID. A non-negative offset needs an explicit "+"
        // (2 gives "GMT+2"), while a negative one supplies its own sign (-5 gives "GMT-5").
        szZone = "GMT" + ((( nTimeZoneOffset >= 0 ) ?  "+" : "" ));
        int                 nCurTime;
        int                 nTimeDiff;

        DateFormat  df = DateFormat.getDateTimeInstance();

        while(bGo)
        {
            // get current local time
            CurrentPCTime = new GregorianCalendar();
            // In Sigma-time mode the hour, minute and second are read in the host's fixed offset,
            // so nSyncTime counts as host wall-clock time; otherwise the PC's default zone is
            // used. The zone only changes the fields read, not the instant.
            if ( this.nSyncMode == TimeSyncConfig.SYNC_MODE_SIGMA_TIME )
                CurrentPCTime.setTimeZone(TimeZone.getTimeZone(szZone+this.nTimeZoneOffset));

            // make it easier to calculate remaining time to sync time
            nCurTime = CurrentPCTime.get( Calendar.SECOND );
            // Seconds since midnight, e.g. 01:59:55 gives 55 + 59*60 + 1*3600 = 7195.
            nCurTime += CurrentPCTime.get( Calendar.MINUTE ) * 60;
            nCurTime += CurrentPCTime.get( Calendar.HOUR_OF_DAY ) * 60 * 60;
            // With nSyncTime 7200 and an interval of 10, the value 7195 gives -5, which lies
            // inside the window checked next.
            nTimeDiff = GetTimeDiff( nCurTime );

            // check if synchronization has to be done
            if (( nTimeDiff  >=  -GENERAL_RESPONSE_TIME_INTERVALL )
                && ( nTimeDiff  <=  0 ))
            {
                // compare Sigma time with PC time
                CurrentSigmaTime = GetSigmaTime();
                if ( null != CurrentSigmaTime )
                {
                    // Positive when the Sigma clock is ahead; the division by 1000 turns
                    // milliseconds into whole seconds, truncating toward zero.
                    lSigmaPcDiff = (( CurrentSigmaTime.getTime().getTime() -
                        CurrentPCTime.getTime().getTime()) );
                    lSigmaPcDiff /= 1000;
                    // Both bounds are exclusive: with the defaults -60 and 60, a difference of
                    // exactly 60 seconds is refused. The config maps a zero bound to
                    // Integer.MIN_VALUE or Integer.MAX_VALUE, which leaves that side unlimited.
                    if (( lSigmaPcDiff > this.nMaxNegDiff )  &&  ( lSigmaPcDiff
                        < this.nMaxPosDiff ))
                    {
                        // wait till sync time has been reached
                        while ( nTimeDiff < 0 )
                        {
                            try
                            {   Thread.sleep( 500 ); }
                            catch ( Exception Exc ) {}
                            CurrentPCTime = new GregorianCalendar();
                            if ( this.nSyncMode == TimeSyncConfig.SYNC_MODE_SIGMA_TIME )
                                CurrentPCTime.setTimeZone( TimeZone.getTimeZone(
                                    szZone+this.nTimeZoneOffset ) );
                            nCurTime = CurrentPCTime.get( Calendar.SECOND );
                            nCurTime += CurrentPCTime.get( Calendar.MINUTE ) * 60;
                            nCurTime += CurrentPCTime.get(
                                Calendar.HOUR_OF_DAY ) * 60 * 60;
                            nTimeDiff = GetTimeDiff( nCurTime );
                        }

                        // transmit PC time to SIGMA
                        SyncNow();
                        if ( bLastSyncOk )
                        {
                            System.out.println( "Synchronization successful" );
                            System.out.println( "Time: " + df.format( CurrentPCTime.getTime() )  );
                            System.out.println( "Synchronized time diffenrence = " +
                                lSigmaPcDiff + " seconds" );
                            System.out.println();
                        }
                        else
                            System.err.println( df.format(
                                CurrentPCTime.getTime() ) + ": couldn't synchronize (setting time failed)." );
                    }
                    else
                    {
                        // The measured difference and the accepted range are logged so the refused
                        // host can be corrected by hand.
                        System.err.println( df.format(
                            CurrentPCTime.getTime() ) + ": couldn't synchronize (time difference overrun)." );
                        System.err.println( "time diffenrence: " + lSigmaPcDiff +
                            " sec." );
                        System.err.println( "valid range: " + this.nMaxNegDiff
                            + "..." + this.nMaxPosDiff + " sec." );
                    }
                }
            }
            try
            {
                // Poll period in milliseconds, one poll interval of seconds.
                Thread.sleep( GENERAL_RESPONSE_TIME_INTERVALL * 1000 );
            }
            catch ( Exception Exc ) {}
        }
    }


    /**
     * Stops the synchronization thread
     */
    public void StopThread()
    {
        // The flag is only read at the top of run's loop, so the thread first finishes its current
        // pass and sleep. Polling isAlive every 200 ms makes this call block until then.
        this.bGo = false;
        while ( this.isAlive() )
        {
            try
            {   sleep( 200 ); }
            catch ( Exception Exc ) {}
        }
    }


    /**
     * Retrieves Sigma time from SigmaSocketsServer
     * @return Sigma time or null on error
     */
    private GregorianCalendar  GetSigmaTime()
    {
        GregorianCalendar  SigmaTime = null;

        try
        {
            // connect to Sigma SigmaSocketsServer
            if ( SocketInterMAC == null )
            {
                // The connection is created on the first call and kept in SocketInterMAC for later
                // passes.
                SocketInterMAC = new SocketCommunication( this.szHost,
                    SOCKET_SERVER_PORT, false );
                SocketInterMAC.createSocket();
            }
            else
            {
                try
                {
                    // On later passes one request is sent and its answer dropped, followed by a
                    // one-second pause, before the socket's open state is checked. Any failure in
                    // this probe is ignored and left to the reopen below.
                    SocketInterMAC.getSocketData( "I", "1" );
                    sleep( 1000 );
                }
                catch ( Exception Exc ) {}
                if ( !SocketInterMAC.isSocketOpen() )
                    SocketInterMAC.reOpenSocket();
            }

            // read data
            Vector  SocketVector = SocketInterMAC.getSocketData( "I", "1" );
            if ( SocketVector != null )
            {
                Enumeration  SocketData = SocketVector.elements();
                while ( SocketData.hasMoreElements() )
                {
                    try
                    {
                        SocketTime  CurrentTime = ( SocketTime )SocketData.nextElement();
                        if ( CurrentTime != null )
                        {
                            // extract Sigma time
                            int nMonth      = CurrentTime.getMonth();
                            int nDayOfMonth = CurrentTime.getDate();
                            int nYear       = CurrentTime.getYear();
                            int nHourOfDay  = CurrentTime.getHour();
                            int nMinute     = CurrentTime.getMinute();
                            int nSecond     = CurrentTime.getSecond();

                            // initialize a GregorianCalendar object with
                            // Sigma time
                            SigmaTime = new GregorianCalendar();
                            String szZone = "GMT" + (((
                                nTimeZoneOffset >= 0 ) ?  "+" : "" ));
                            // The host's fields are read in its configured GMT offset, so
                            // getTime() yields an instant comparable with the PC's.
                            SigmaTime.setTimeZone(TimeZone.getTimeZone(
                                szZone+this.nTimeZoneOffset ));
                            SigmaTime.set( Calendar.MONTH, nMonth );
                            SigmaTime.set( Calendar.DATE, nDayOfMonth );
                            SigmaTime.set( Calendar.YEAR, nYear );
                            SigmaTime.set( Calendar.HOUR_OF_DAY, nHourOfDay );
                            SigmaTime.set( Calendar.MINUTE, nMinute );
                            SigmaTime.set( Calendar.SECOND, nSecond );
                        }
                    }
                    catch ( ClassCastException Exc ) {}
                }
            }
        }
        catch ( SocketServerException Exc ) {}
        catch ( Exception Exc )
        {
            System.err.println( "TimeSync.GetSigmaTime(): reading sigma time failed." );
            System.err.println( Exc );
        }
        // Null when the request failed before any SocketTime was parsed or none arrived; run then
        // skips this pass without a message.
        return SigmaTime;
    }


    /**
     * Sets the time of the Sigma using local PC time
     */
    private void  SyncNow()
    {
        GregorianCalendar  CurrentPCTime = new GregorianCalendar();
        String             szZone        = "GMT" + (((
            nTimeZoneOffset >= 0 ) ?  "+" : "" ));
        // The configured offset is applied whatever the sync mode, so the host receives the
        // current PC instant expressed in its own fixed offset.
        CurrentPCTime.setTimeZone(TimeZone.getTimeZone(szZone+this.nTimeZoneOffset));
        bLastSyncOk = TimeSync.SetSigmaTime( szHost, SigmaPass,CurrentPCTime );
    }


    /**
     * Converts nCurrentTime value to time difference in seconds
     * @param nCurrentTime time current day in seconds
     * @return time difference
     */
    private int  GetTimeDiff( int  nCurrentTime )
    {
        final int  nNumSecondsPerDay = 24 * 60 * 60;

        // Negative before the sync time and positive after it, e.g. 7195 - 7200 = -5.
        int  nTransformedTime = nCurrentTime - this.nSyncTime;
        // nOverRun only matters when nSyncTime is smaller than one poll interval: the last seconds
        // of the day then count as just before a sync time early the next day. With nSyncTime 5
        // and interval 10, nOverRun is 86395, so 23:59:58 (86398) gives 86398 - 5 - 86400 = -7
        // instead of 86393.
        int  nOverRun         = nNumSecondsPerDay -
            GENERAL_RESPONSE_TIME_INTERVALL + this.nSyncTime;

        // get time difference between synchronization time and current time
        if ( nCurrentTime >= nOverRun )
            nTransformedTime -= nNumSecondsPerDay;
        return ( nTransformedTime );
    }


    /**
     * Static and synchronized because Authenticator.setDefault is global to the JVM. Holding the
     * class lock keeps another thread from installing its own credentials between this setDefault
     * and the write. Any exception is logged and reported as false.
     */
    private static synchronized boolean  SetSigmaTime( String  szHost,
        SigmaAuthenticator  SigmaPass, GregorianCalendar  SigmaTime )
    {
        boolean                 bSuccess     = false;
        try
        {
            // set default authenticator to the login data of the current Sigma
            Authenticator.setDefault( SigmaPass );

            // set Sigma time
            RPMSetSigmaSystemTime   TimeSetter   = new RPMSetSigmaSystemTime(
                SigmaTime );
            bSuccess = TimeSetter.SetTime( szHost );
        }
        catch ( Exception Exc )
        {
            System.err.println( "TimeSync.SetSigmaTime(): setting time failed." );
            System.err.println( Exc );
        }
        return ( bSuccess );
    }


    /**
     * Loop flag for run; set by main before start() and cleared by StopThread from the main
     * thread.
     */
    private boolean                         bGo          = false;
    /**
     * Result of the latest SyncNow; run reads it right after calling SyncNow.
     */
    private boolean                         bLastSyncOk  = false;
    /**
     * Created on the first GetSigmaTime call and reused afterwards.
     */
    private SocketCommunication             SocketInterMAC;
    private String                          szHost;
    private SigmaAuthenticator              SigmaPass;
    /**
     * Seconds since midnight, compared against the value run derives from the clock.
     */
    private int                             nSyncTime;
    private int                             nSyncMode;
    /**
     * Whole hours appended to "GMT" to form the host's fixed zone.
     */
    private int                             nTimeZoneOffset;

    /**
     * Exclusive bounds, in seconds, on the Sigma-minus-PC difference that still allows a write.
     */
    private int                             nMaxNegDiff;
    private int                             nMaxPosDiff;


    private static final int                SOCKET_SERVER_PORT     = 6666;

    /**
     * Public and non-final. It sets run's poll period, the width of the sync window and
     * GetTimeDiff's wrap-around limit.
     */
    public static int                       GENERAL_RESPONSE_TIME_INTERVALL = 10;
}
