package pritenix.timesync;

import java.io.File;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import pritenix.tools.configfile.ConfigFile;

/**
 * Reads per-Sigma entries named "sigma_<n>_<key>", where n is the index + 1, so index 0 reads
 * "sigma_1_ip".
 */
public class TimeSyncConfig extends ConfigFile
{
    public TimeSyncConfig( File  configFile )
    {
        super( configFile );
    }

    /**
     * Retrieves number of Sigma in configuration file
     * @return number of Sigma or 0 on error
     */
    public int  GetSigmaCount()
    {
        int  nCount = 0;
        try
        {
            // Integer.valueOf throws NumberFormatException for null, so a value returned as null
            // is logged as invalid. A count of 0 leaves no Sigma to synchronize.
            String  szSigmaCount = getParameter( "num_sigma" );
            nCount = Integer.valueOf( szSigmaCount ).intValue();
        }
        catch ( NumberFormatException Exc )
        {
            System.err.println( "TimeSnycConfig.GetSigmaCount(): invalid config file entry" );
            System.err.println( Exc );
        }
        catch ( NoSuchElementException Exc )
        {
            System.err.println( "TimeSnycConfig.GetSigmaCount(): config file entry missing" );
            System.err.println( Exc );
        }
        return nCount;
    }

    /**
    	 * Retrieves the host name of a Sigma
    	 * @param nIndex index of SIGMA (starts with 0)
    	 * @return host name
    	 * @throw NoSuchElementException on invalid entry in configuration file
    	 */
    public String GetHostAt( int  nIndex )
    {
    	String  szOption = "sigma_" + ( nIndex+1 ) + "_ip";
    	String  szHost = getParameter( szOption );
    	// Unlike the numeric entries, a missing host has no default, and the exception reaches the
    	// caller.
    	if ( szHost ==  null )
    		throw( new NoSuchElementException( "host name not available" ) );
    	return szHost;
    }

    /**
    	 * Retrieves user name of a Sigma
    	 * @param nIndex index of Sigma (starts with 0)
    	 * @return user name
    	 * @throw NoSuchElementException on invalid entry in configuration file
    	 */
    public String GetUserNameAt( int  nIndex )
    {
        String  szOption = "sigma_" + ( nIndex+1 ) + "_user";
        String  szUser   = getParameter( szOption );
        if ( szUser ==  null )
            throw( new NoSuchElementException( "user name not defined" ) );
        return szUser;
    }

    /**
     * Retrieves password of a Sigma
     * @param nIndex index of Sigma (starts with 0)
     * @return password
     * @throw NoSuchElementException on invalid entry in configuration file
     */
    public String GetPasswordAt( int  nIndex )
    {
        String  szOption = "sigma_" + ( nIndex+1 ) + "_pwd";
        String  szPass   = getParameter( szOption );
        if ( szPass ==  null )
            throw( new NoSuchElementException( "password not defined" ) );
        return szPass;
    }


    /**
     * Retrieves synchronization time of a Sigma
     * @param nIndex index of SIGMA (starts with 0)
     * @param nDefault default value to use on error
     * @return sync time in seconds of day
     */
    public int  GetSyncTimeAt( int  nIndex, int  nDefault )
    {
        int  nSyncTime = 0;

        // parse time information (hh:mm:ss)
        try
        {
            String         szOption = "sigma_" + ( nIndex+1 ) + "_synctime";
            String         szTime = getParameter( szOption );
            if ( szTime ==  null )
                throw( new NoSuchElementException( "sync time not defined" ) );
            // Fields combine in base 60: "02:30:15" gives (2*60+30)*60+15 = 9015. Fewer fields
            // count as the lowest units, so "1:30" and "90" both give 90. An empty value gives 0
            // (midnight).
            StringTokenizer TimeGetter = new StringTokenizer( szTime, ":",
                false );
            for ( int  nCount = TimeGetter.countTokens();  nCount > 0;  --nCount )
                nSyncTime = 60 * nSyncTime + Integer.valueOf( TimeGetter.nextToken() ).intValue();
        }
        catch ( NumberFormatException Exc )
        {
            // the parser somehow didn't work, so use the default value
            System.err.println( "TimeSnycConfig.GetSyncTimeAt(): invalid config file entry" );
            System.err.println( Exc );
            nSyncTime = nDefault;
        }
        catch ( NoSuchElementException Exc )
        {
            // there's no synchronization time defined, so use default value
            System.err.println( "TimeSnycConfig.GetSyncTimeAt(): config file entry missing" );
            System.err.println( Exc );
            nSyncTime = nDefault;
        }
        return nSyncTime;
    }


    /**
     * Retrieves synchronization mode to use for a Sigma. The
     * synchronization mode is defined in the sync mode section
     * [local_time|local_sigma_time]
     * @param nIndex index of Sigma (starts with 0)
     * @param nDefault default value to use on error
     * @return SYNC_MODE_LOCAL_TIME: local time
     * SYNC_MODE_SIGMA_TIME: local Sigma time
     */
    public int  GetSyncModeAt( int  nIndex, int  nDefault )
    {
        // Starting at the default means an unknown word keeps it too.
        int  nSyncMode = nDefault;

        try
        {
            // get synchronization mode definition
            // (uses symbolical synchronization mode)
            String  szOption = "sigma_" + ( nIndex+1 ) + "_sync_mode";
            String  szMode = getParameter( szOption );
            if ( szMode ==  null )
                throw( new NoSuchElementException( "sync mode not defined" ) );

            // Both words are compared ignoring case.
            if ( szMode.equalsIgnoreCase( "local_time" ) )
                nSyncMode = SYNC_MODE_LOCAL_TIME;
            else
                if ( szMode.equalsIgnoreCase( "local_sigma_time" ) )
                    nSyncMode = SYNC_MODE_SIGMA_TIME;
                else
                    nSyncMode = nDefault;
        }
        catch ( NoSuchElementException Exc )
        {
            // no synchronization mode defined, so use default value
            System.err.println( "TimeSnycConfig.GetSyncModeAt(): config file entry missing" );
            System.err.println( Exc );
        }

        return nSyncMode;
    }


    /**
     * Retrieves time offset to use on synchronization time
     * @param nIndex index of SIGMA (starts with 0)
     * @return time offset in hours
     */
    public int  GetTimeZoneOffsetAt( int  nIndex )
    {
        // On any error the offset is 0, meaning plain GMT.
        int  nOffset = 0;
        try
        {
            String  szOption = "sigma_" + ( nIndex+1 ) + "_timezone_offset";
            String  szOffset = getParameter( szOption );
            nOffset          = Integer.valueOf( szOffset ).intValue();
        }
        catch ( NumberFormatException Exc )
        {
            System.err.println( "TimeSnycConfig.GetTimeZoneOffsetAt(): invalid config file entry" );
            System.err.println( Exc );
        }
        catch ( NoSuchElementException Exc )
        {
            System.err.println( "TimeSnycConfig.GetTimeZoneOffsetAt(): config file entry missing" );
            System.err.println( Exc );
        }
        return nOffset;
    }


    /**
     * Retrieves time difference for valid synchronization time.
     * @param nIndex index of SIGMA (starts with 0)
     * @param nDefault value to use on error
     * @return negative time difference in seconds
     */
    public int  GetMaxTimeDiffNegAt( int  nIndex, int  nDefault )
    {
        // nDefault survives any error, because the assignment below happens only after a
        // successful parse.
        int  nTimeDiff = nDefault;
        try
        {
            String  szOption = "sigma_" + ( nIndex+1 ) + "_maxdiff_neg";
            String  szDiff   = getParameter( szOption );
            nTimeDiff        = Integer.valueOf( szDiff ).intValue();
            // The sign is flipped so "30" and "-30" both mean -30 seconds. Zero becomes
            // Integer.MIN_VALUE, which means no lower limit because TimeSync compares with >.
            if ( nTimeDiff > 0 )
                nTimeDiff *= -1;
            else
                if ( nTimeDiff == 0 )
                    nTimeDiff = Integer.MIN_VALUE;
        }
        catch ( NumberFormatException Exc )
        {
            System.err.println( "TimeSnycConfig.GetMaxTimeDiffNegAt(): invalid config file entry" );
            System.err.println( Exc );
        }
        catch ( NoSuchElementException Exc )
        {
            System.err.println( "TimeSnycConfig.GetMaxTimeDiffNegAt(): config file entry missing" );
            System.err.println( Exc );
        }
        return nTimeDiff;
    }


    /**
     * Retrieves time difference for valid synchronization time.
     * @param nIndex index of SIGMA (starts with 0)
     * @param nDefault value to use on error
     * @return positive time difference in seconds
     */
    public int  GetMaxTimeDiffPosAt( int  nIndex, int  nDefault )
    {
        int  nTimeDiff = nDefault;
        try
        {
            String  szOption = "sigma_" + ( nIndex+1 ) + "_maxdiff_pos";
            String  szDiff   = getParameter( szOption );
            nTimeDiff        = Integer.valueOf( szDiff ).intValue();

            // Zero means no upper limit. Unlike the lower limit, the sign is kept as given.
            if ( nTimeDiff == 0 )
                nTimeDiff = Integer.MAX_VALUE;
        }
        catch ( NumberFormatException Exc )
        {
            System.err.println( "TimeSnycConfig.GetMaxTimeDiffPosAt(): invalid config file entry" );
            System.err.println( Exc );
        }
        catch ( NoSuchElementException Exc )
        {
            System.err.println( "TimeSnycConfig.GetMaxTimeDiffPosAt(): config file entry missing" );
            System.err.println( Exc );
        }
        return nTimeDiff;
    }

    /**
     * These are the values GetSyncModeAt returns and TimeSync compares against.
     */
    public static final int SYNC_MODE_LOCAL_TIME = 1;
    public static final int SYNC_MODE_SIGMA_TIME = 2;
}
