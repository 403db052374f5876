/*
 * Loads the AutoImport settings from a configuration file and holds them for the rest of the
 * program to read through getters. LoadFromFile first reads the global options, each with a
 * default, then reads num_sigma numbered sigma entries, checks each and appends the accepted ones
 * at the same index to ten parallel vectors. Per-position getters read those vectors and return a
 * fallback ("", -1, the global trend value or an empty map) when the index is out of range.
 * RemoveAllSigmasExcept removes entries from all ten vectors together so the indexes stay aligned.
 * LoadFromFile does not empty the vectors itself, so loading again into the same object appends
 * unless clear() is called first.
 */
package pritenix.autoimport.config;

import java.io.File;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import pritenix.autoimport.ExtLogFile;
import pritenix.signalmaster.configfiles.dfc.MeasPosition;
import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

/** Configuration file.
 * Encapsulates the AutoImport configuration file.
 */
public class AutoImportConf
{
    public final static String STORAGE_LOCATION_RAM   = "ram";
    public final static String STORAGE_LOCATION_FLASH = "flash";

    /**
     * LoadFromFile turns thread_timeout values below this into Integer.MAX_VALUE, the same value
     * used for INFINITE.
     */
    public final static int MIN_THREAD_TIMEOUT = 30; // minimum accepted thread shutdown timeout

    public final static int WORKING_MODE_EXPORT = 1;
    public final static int WORKING_MODE_LOCAL  = 2;
    public final static int WORKING_MODE_LOCAL_EXPORT = 3;

    public final static int RUNNING_MODE_NONE        = 0;
    public final static int RUNNING_MODE_TREND_ONLY  = 1;
    public final static int RUNNING_MODE_SIGNAL_ONLY = 2;
    public final static int RUNNING_MODE_BOTH        = 3;

    public final static int FASTREC_MODE_OFF      = 0;
    public final static int FASTREC_MODE_LOCAL    = 1;


    protected final static int DEFAULT_SERVER_PORT = 1024;
    protected final static int DEFAULT_TREND_UPDATE = 300;
    protected final static String DEFAULT_TREND_USER = "autoimp";

    protected final static String DEFAULT_WORKING_MODE = "export";
    protected final static String DEFAULT_FASTREC_MODE = "off";
    protected final static String DEFAULT_RUNNING_MODE = "both";
    protected final static boolean DEFAULT_CYCLE_MODE = true;

    /**
     * Holds one of the WORKING_MODE_* values; LoadFromFile maps any unrecognised text to
     * WORKING_MODE_EXPORT.
     */
    private int     nWorkingMode = WORKING_MODE_EXPORT;
    private boolean bCycleMode = DEFAULT_CYCLE_MODE;
    private int     nRunningMode = RUNNING_MODE_BOTH;
    private int     nFastRecMode = FASTREC_MODE_OFF;
    /**
     * Seconds between signal updates; 0 stands for the "ALWAYS" setting and for unparsable input.
     */
    private int     nSignalUpdateTime;
    private int     nFastRecUpdateTime = 60;

    private int     nShutdownServerPort;
    private boolean bStartShutdownServer;
    private String  szTargetDir;
    private boolean bDeleteSigmaFiles;
    /**
     * Integer.MAX_VALUE here means no timeout (INFINITE); any other value is at least
     * MIN_THREAD_TIMEOUT.
     */
    private int     nThreadShutdown;

    /**
     * These three flags come from the letters A, T and M of signal_download_mask.
     */
    private boolean bDownloadAutoTirggered;
    private boolean bDownloadTimeTirggered;
    private boolean bDownloadManualTirggered;
    private int     nGlobalTrendUpdateTime;
    private String  szGlobalTrendUser;

    /**
     * The ten vectors below are parallel: index i in each belongs to the same accepted sigma, so
     * every add or remove must touch all of them.
     */
    private Vector  IP_Adresses;
    private Vector<Integer>  IP_Ports;
    private Vector  SigmaVersions;
    private Vector  Home_Dirs;
    private Vector  Users;
    private Vector  Passwords;
    private Vector  StorageLocations;
    /**
     * Each element is an int[] of even length holding finstor number and update time pairs.
     */
    private Vector  TrendUpdateTimes;
    private Vector  TrendUsers;
    /**
     * Each element is a HashMap from MeasPosition to the int[] of setup values read for that
     * position.
     */
    private Vector  ExtendedMeasPoints;

    /**
     * Fields not set here (working, cycle, running and fast recording modes) rely on their
     * initialisers; clear() sets them explicitly.
     */
    public AutoImportConf()
    {
        this.nSignalUpdateTime = 0;
        this.szTargetDir = "";
        this.bDownloadAutoTirggered = true;
        this.bDownloadTimeTirggered = true;
        this.bDownloadManualTirggered = true;
        this.nShutdownServerPort = DEFAULT_SERVER_PORT;
        this.bStartShutdownServer = true;
        this.nGlobalTrendUpdateTime = DEFAULT_TREND_UPDATE;
        this.szGlobalTrendUser = DEFAULT_TREND_USER;
        this.bDeleteSigmaFiles = false;
        this.nThreadShutdown = Integer.MAX_VALUE;

        // Vector(0,1) starts with no capacity and grows by one slot per added element.
        TrendUpdateTimes = new Vector(0,1);
        TrendUsers       = new Vector(0,1);
        IP_Adresses      = new Vector(0,1);
        IP_Ports          = new Vector<Integer>(0,1);
        SigmaVersions    = new Vector(0,1);
        Home_Dirs        = new Vector(0,1);
        Users            = new Vector(0,1);
        Passwords        = new Vector(0,1);
        StorageLocations = new Vector(0,1);
        ExtendedMeasPoints = new Vector(0,1);

    }

    /**
     * Restores every value the constructor and field initialisers set and empties all ten vectors,
     * so a following LoadFromFile starts from an empty sigma list.
     */
    public void clear()
    {
        this.nWorkingMode = WORKING_MODE_EXPORT;
        this.bCycleMode = DEFAULT_CYCLE_MODE;
        this.nRunningMode = RUNNING_MODE_BOTH;
        this.nFastRecMode = FASTREC_MODE_OFF;
        this.nFastRecUpdateTime = 60;        
        this.nSignalUpdateTime = 0;
        this.szTargetDir = "";
        this.bDownloadAutoTirggered = true;
        this.bDownloadTimeTirggered = true;
        this.bDownloadManualTirggered = true;
        this.nShutdownServerPort = DEFAULT_SERVER_PORT;
        this.bStartShutdownServer = true;
        this.nGlobalTrendUpdateTime = DEFAULT_TREND_UPDATE;
        this.szGlobalTrendUser = DEFAULT_TREND_USER;
        this.bDeleteSigmaFiles = false;
        this.nThreadShutdown = Integer.MAX_VALUE;

        TrendUpdateTimes.removeAllElements();
        TrendUsers.removeAllElements();
        IP_Adresses.removeAllElements();
        IP_Ports.removeAllElements();
        SigmaVersions.removeAllElements();
        Home_Dirs.removeAllElements();
        Users.removeAllElements();
        Passwords.removeAllElements();
        StorageLocations.removeAllElements();
        ExtendedMeasPoints.removeAllElements();
    }

    /**
     * Returns false if the file failed to load or any sigma entry was rejected, but reading
     * continues in both cases, so the fields are still assigned and the valid sigmas are still
     * added.
     */
    public boolean LoadFromFile(String szFilename) throws NullPointerException
    {
        String  szWorking,
                szCycle,
                szRunning,
                szDownMask,
                szUpdateTime,
                szDeleteMode;

        if(szFilename==null)
            throw new NullPointerException("Filename null error");

        boolean bOk = true;

        ConfigFile    AutoImportFile = new ConfigFile(new File(szFilename));
        ConfigFileTool AutoImportFileTool = new ConfigFileTool(AutoImportFile);

        try
        {
            AutoImportFile.load();
        }
        catch(Exception Exc)
        {
            ExtLogFile.Log("AutoImportConf.LoadFromFile(): error while loading file.");
            bOk = false;
        }

        nShutdownServerPort = AutoImportFileTool.getIntParameter("shutdown_server_port",DEFAULT_SERVER_PORT,0);

        String szStart  = AutoImportFileTool.getStringParameter("shutdown_server_start","yes",0);
               // Only "no", in any case, disables the server; any other text, including a
               // misspelling, keeps it enabled.
               bStartShutdownServer = !szStart.equalsIgnoreCase("no");

        szWorking     = AutoImportFileTool.getStringParameter("working_mode",DEFAULT_WORKING_MODE,0);
        // The comparisons are case-sensitive, so "LOCAL" falls through to export mode.
        if(szWorking.equals("local"))
            nWorkingMode = WORKING_MODE_LOCAL;
        else
            if(szWorking.equals("local_export"))
                nWorkingMode = WORKING_MODE_LOCAL_EXPORT;
            else
                nWorkingMode = WORKING_MODE_EXPORT;

        szCycle       = AutoImportFileTool.getStringParameter("cycle_mode","on",0);
        // Only "off", in any case, turns cycle mode off.
        bCycleMode = !szCycle.equalsIgnoreCase("off");

        String szFastRecMode = AutoImportFileTool.getStringParameter("fast_recording_mode",DEFAULT_FASTREC_MODE,0);
        if (szFastRecMode.equals("local"))
            nFastRecMode = FASTREC_MODE_LOCAL;
        else
            nFastRecMode = FASTREC_MODE_OFF;

        // Read as an int with 60 as fallback; no minimum is enforced here, unlike thread_timeout.
        nFastRecUpdateTime = AutoImportFileTool.getIntParameter("fast_recording_update",60,0);
        
        szRunning     = AutoImportFileTool.getStringParameter("running_mode",DEFAULT_RUNNING_MODE,0);
        // Case-sensitive like working_mode: "trend_only", "signal_only" and "none" are recognised,
        // anything else gives RUNNING_MODE_BOTH.
        if(szRunning.equals("trend_only"))
            nRunningMode = RUNNING_MODE_TREND_ONLY;
        else
            if(szRunning.equals("signal_only"))
                nRunningMode = RUNNING_MODE_SIGNAL_ONLY;
            else
                if(szRunning.equals("none"))
                    nRunningMode = RUNNING_MODE_NONE;
                else
                    nRunningMode = RUNNING_MODE_BOTH;

        szDownMask = AutoImportFileTool.getStringParameter("signal_download_mask","MTA",0);
        // The letter test is case-sensitive; for example mask "MT" gives auto false, time true and
        // manual true, and "mta" disables all three.
        bDownloadAutoTirggered   = szDownMask.indexOf("A") != -1;
        bDownloadTimeTirggered   = szDownMask.indexOf("T") != -1;
        bDownloadManualTirggered = szDownMask.indexOf("M") != -1;

        szTargetDir = AutoImportFileTool.getStringsParameter("target_dir","");
        // Number of sigma_N entries to read; with 0 the loop below does nothing and no sigma is
        // configured.
        int nMasters = AutoImportFileTool.getIntParameter("num_sigma",0,0);

        String szTimeout = AutoImportFileTool.getStringParameter("thread_timeout","INFINITE",0);
        // Example: "45" gives 45, "10" is below MIN_THREAD_TIMEOUT and gives Integer.MAX_VALUE,
        // "abc" fails to parse and also gives Integer.MAX_VALUE.
        if(szTimeout.equalsIgnoreCase("INFINITE"))
            nThreadShutdown = Integer.MAX_VALUE;
        else
        {
            try
            {
                // by default INFINITE
            	nThreadShutdown = Integer.valueOf(szTimeout);
                if(nThreadShutdown<MIN_THREAD_TIMEOUT)
                {
                    // values below the minimum fall back to INFINITE
                    throw new NumberFormatException();
                }

            }
            catch (NumberFormatException Exc)
            {
            	nThreadShutdown = Integer.MAX_VALUE;
            }
        }


        try
        {
            // by default ALWAYS
            szUpdateTime = AutoImportFileTool.getStringParameter("signal_update","ALWAYS",0);
            // "ALWAYS" in any case is replaced by "0"; a non-numeric value such as "often" reaches
            // the catch and also gives 0.
            if (szUpdateTime.equalsIgnoreCase("ALWAYS"))
                szUpdateTime = "0";

            nSignalUpdateTime = Integer.valueOf(szUpdateTime);
        }
        catch(NumberFormatException Exc)
        {
            nSignalUpdateTime = 0;
        }

        nGlobalTrendUpdateTime = AutoImportFileTool.getIntParameter("trend_update",DEFAULT_TREND_UPDATE,0);
        szGlobalTrendUser = AutoImportFileTool.getStringParameter("trend_user",DEFAULT_TREND_USER,0);

        szDeleteMode = AutoImportFileTool.getStringParameter("delete_sigma_files","off",0);
        // Only sets the flag to true; any other value leaves whatever the object already held,
        // which is false after construction or clear().
        if(szDeleteMode.equalsIgnoreCase("on"))
            bDeleteSigmaFiles = true;


        // Config entries are numbered from 1 but vectors only receive accepted sigmas from index
        // 0, so if sigma_2 is rejected then sigma_3 is stored at index 1.
        for(int nIndex=1; nIndex<=nMasters; ++nIndex)
        {
            String szOption = "sigma_"+nIndex+"_ip";
            String szIPaddress = AutoImportFileTool.getStringParameter(szOption,null,0);
            szOption = "sigma_"+nIndex+"_port";
            // The default "-1" lets an absent port through as -1, while text that does not parse
            // becomes -2 and rejects the sigma below.
            String szPort = AutoImportFileTool.getStringParameter(szOption,"-1",0);
            int    nPort = -1;
            try
            {
            	nPort = Integer.parseInt(szPort);
            }
            catch(NumberFormatException Exc1)
            {
            	nPort = -2;
            }
            
            szOption = "sigma_"+nIndex+"_version";
            String szVersion = AutoImportFileTool.getStringParameter(szOption,null,0);
            szOption = "sigma_"+nIndex+"_home";
            String szHome = AutoImportFileTool.getStringsParameter(szOption,null);
            szOption = "sigma_"+nIndex+"_user";
            String szUser = AutoImportFileTool.getStringParameter(szOption,null,0);
            szOption = "sigma_"+nIndex+"_pwd";
            String szPwd = AutoImportFileTool.getStringParameter(szOption,null,0);
            szOption = "sigma_"+nIndex+"_storage";
            String szStorage = AutoImportFileTool.getStringParameter(szOption,null,0);
            szOption = "sigma_"+nIndex+"_trend_user";
            // Falls back to the global trend user, so trend_user must be read before this loop.
            String szUserName = AutoImportFileTool.getStringParameter(szOption,szGlobalTrendUser,0);

            // This runs before the validity check below, so it appends a map to ExtendedMeasPoints
            // for every sigma index. The map of a rejected sigma is removed again below.
            ReadExtendedMeaspoints("sigma_"+nIndex, AutoImportFileTool);

            int    nParamCnt = 0;
            try
            {
                szOption = "sigma_"+nIndex+"_trend_update";
                // An absent option is caught as NoSuchElementException and treated as having no
                // values.
                nParamCnt = AutoImportFile.getNrOfParameters(szOption);
            }
            catch(NoSuchElementException Exc)
            {
                nParamCnt = 0;
            }

            // Rounds down to an even count so every finstor number has its update time; for
            // example 5 values keep only the first 4.
            nParamCnt = (nParamCnt/2)*2;
            int []anTrendTime = new int[nParamCnt];

            for(int nParam=0; nParam<anTrendTime.length; ++nParam)
            {
                // Values come in pairs of finstor number and update time.
                anTrendTime[nParam] = AutoImportFileTool.getIntParameter(szOption,0,nParam);
            }

            // All of ip, version, home, user, pwd and storage are required; a missing port is
            // accepted but an unparsable one is not.
            if( (szIPaddress==null) ||
            	(szVersion==null)   ||
                (szHome==null)      ||
                (szUser==null)      ||
                (szPwd==null)       ||
                (szStorage==null)   ||
                (nPort==-2))
            {
                ExtLogFile.Log("AutoImportConf.LoadFromFile(): sigma "+nIndex+" invalid. Not added to list.");
                // Drops the map ReadExtendedMeaspoints just appended for this sigma, keeping
                // ExtendedMeasPoints aligned with the other vectors.
                ExtendedMeasPoints.removeElementAt(ExtendedMeasPoints.size()-1);
                bOk = false;
            }
            else
            {
                // Storage must be "ram" or "flash" in any case; it is stored lowercased so
                // getStorageLocAt can be compared against the constants directly.
                if( !(szStorage.equalsIgnoreCase(STORAGE_LOCATION_FLASH)||
                	  szStorage.equalsIgnoreCase(STORAGE_LOCATION_RAM)) )
                {
                    ExtLogFile.Log("AutoImportConf.LoadFromFile(): sigma "+nIndex+" invalid. Not added to list.");
                    ExtendedMeasPoints.removeElementAt(ExtendedMeasPoints.size()-1);
                    bOk = false;
                }
                else
                {
                    IP_Adresses.addElement(szIPaddress);
                    IP_Ports.addElement(nPort);
                    SigmaVersions.addElement(szVersion);
                    Home_Dirs.addElement(szHome);
                    Users.addElement(szUser);
                    Passwords.addElement(szPwd);
                    StorageLocations.addElement(szStorage.toLowerCase());
                    TrendUpdateTimes.addElement(anTrendTime);
                    TrendUsers.addElement(szUserName);
                }
            }
        }
        return bOk;
    }

    /**
     * Same value as GetGlobalTrendUpdateTime.
     */
    public int getUpdateTime()
    {
        return GetGlobalTrendUpdateTime();
    }

    public int GetGlobalTrendUpdateTime()
    {
        return nGlobalTrendUpdateTime;
    }

    public String GetGlobalTrendUser()
    {
        return szGlobalTrendUser;
    }

    /**
     * Scans the pairs for the first matching finstor number; for example with {4, 60, 7, 120},
     * finstor 7 gives 120 while finstor 5 or an out-of-range sigma index gives the global trend
     * update time.
     */
    public int GetSigmaTrendUpdateTime(int nSigmaIndex, int nFinstorNumber)
    {
        int nUpdateTime = nGlobalTrendUpdateTime;

        if((nSigmaIndex>=0)&&(nSigmaIndex<TrendUpdateTimes.size()))
        {
            int []anTimes = (int []) TrendUpdateTimes.elementAt(nSigmaIndex);
            // Stepping by two is bounded because LoadFromFile only stores arrays of even length,
            // so nCount+1 stays inside the array.
            for(int nCount = 0; nCount < anTimes.length; nCount += 2)
            {
                if (anTimes[nCount] == nFinstorNumber)
                {
                    nUpdateTime = anTimes[nCount+1];
                    break;
                }
            }
        }
        return nUpdateTime;
    }

    public String GetSigmaTrendUser(int nSigmaIndex)
    {
        String szUser = szGlobalTrendUser;
        if( (nSigmaIndex>=0)&&(nSigmaIndex<TrendUsers.size()) )
            szUser = (String )TrendUsers.elementAt(nSigmaIndex);

        return szUser;
    }

    /**
     * For a valid index it returns the stored map itself, so changes the caller makes to it change
     * this configuration; otherwise it returns a new empty map.
     */
    public HashMap GetSigmaExtPos(int nSigmaIndex)
    {
        HashMap MeasPointDefs = new HashMap();

        if( (nSigmaIndex>=0)&&(nSigmaIndex<ExtendedMeasPoints.size()) )
            MeasPointDefs = (HashMap)ExtendedMeasPoints.elementAt(nSigmaIndex);

        return MeasPointDefs;
    }

    public int GetSignalUpdateTime()
    {
        return nSignalUpdateTime;
    }

    public int GetThreadTimeout()
    {
        return nThreadShutdown;
    }

    public boolean IsDeleteFilesOnSigma()
    {
        return bDeleteSigmaFiles;
    }

    /**
     * IP_Adresses has the same size as the other parallel vectors, so this is the number of
     * accepted sigmas after any removal.
     */
    public int getSigmaCount()
    {
        return IP_Adresses.size();
    }

    public String getTargetDir()
    {
        return szTargetDir;
    }

    public String getIpAt(int nPos)
    {
        String szIP = "";
        if((nPos>=0)&&(nPos<IP_Adresses.size()))
            szIP = (String)IP_Adresses.elementAt(nPos);
        return szIP;
    }
    
    public int getPortAt(int nPos)
    {
        int nPort = -1;
        if((nPos>=0)&&(nPos<IP_Ports.size()))
            nPort = IP_Ports.elementAt(nPos).intValue();
        return nPort;
    }

    /**
     * Maps the version text case-sensitively: "IMV1" gives 1, "IMV2" gives 2, "MMV1" gives 3, and
     * any other text or an out-of-range index gives -1.
     */
    public int getVersionAt(int nPos)
    {
        int nVersion = -1;
        if((nPos>=0)&&(nPos<SigmaVersions.size()))
        {
            String szVer = (String)SigmaVersions.elementAt(nPos);
            if(szVer.equals("IMV1"))
                nVersion = 1;
            else
            if(szVer.equals("IMV2"))
                nVersion = 2;
            else
            if(szVer.equals("MMV1"))
                nVersion = 3;
        }
        return nVersion;
    }

    public String getHomeAt(int nPos)
    {
        String szHome = "";
        if((nPos>=0)&&(nPos<Home_Dirs.size()))
            szHome = (String)Home_Dirs.elementAt(nPos);
        return szHome;
    }

    public String getUserAt(int nPos)
    {
        String szUser = "";
        if((nPos>=0)&&(nPos<Users.size()))
            szUser = (String)Users.elementAt(nPos);
        return szUser;
    }

    public String getPasswordAt(int nPos)
    {
        String szPass = "";
        if((nPos>=0)&&(nPos<Passwords.size()))
            szPass = (String)Passwords.elementAt(nPos);
        return szPass;
    }

    public String getStorageLocAt(int nPos)
    {
        String szStorage = "";
        if((nPos>=0)&&(nPos<StorageLocations.size()))
            szStorage = (String)StorageLocations.elementAt(nPos);
        return szStorage;
    }

    public boolean IsStartShutdownServer()
    {
        return bStartShutdownServer;
    }

    public int GetShutdownServerPort()
    {
        return nShutdownServerPort;
    }

    public int GetWorkingMode()
    {
        return nWorkingMode;
    }

    public boolean IsCycleModeActive()
    {
        return bCycleMode;
    }

    public int GetRunningMode()
    {
        return nRunningMode;
    }

    /**
     * Overrides the loaded cycle_mode value until the next clear() or LoadFromFile.
     */
    public void SetCycleMode(boolean bCycle)
    {
        bCycleMode = bCycle;
    }

    public int GetFastRecordingMode()
    {
        return nFastRecMode;
    }

    public int GetFastRecordingUpdateTime()
    {
        return nFastRecUpdateTime;
    }

    public boolean DownloadAutoTriggered()
    {
        return bDownloadAutoTirggered;
    }

    public boolean DownloadTimeTriggered()
    {
        return bDownloadTimeTirggered;
    }

    public boolean DownloadManualTriggered()
    {
        return bDownloadManualTirggered;
    }

    /**
     * Keeps only sigmas whose home directory ends with the given name, ignoring case; for example
     * home "/data/SM7" is kept for name "sm7". A null name throws NullPointerException, and if
     * nothing matches the list ends up empty.
     */
    public void RemoveAllSigmasExcept(String szSigmaName)
    {
        if(szSigmaName == null)
        {
            throw new NullPointerException("signalmaster null.");
        }

        // Iterating from the end means removing an element never shifts an index that is still to
        // be visited.
        for(int nIndex = Home_Dirs.size()-1; nIndex >= 0; --nIndex)
        {
            String szHomeDir = (String) Home_Dirs.elementAt(nIndex);
            if(!szHomeDir.toLowerCase().endsWith(szSigmaName.toLowerCase()))
            {
                IP_Adresses.removeElementAt(nIndex);
                IP_Ports.removeElementAt(nIndex);
                SigmaVersions.removeElementAt(nIndex);
                Home_Dirs.removeElementAt(nIndex);
                Users.removeElementAt(nIndex);
                Passwords.removeElementAt(nIndex);
                StorageLocations.removeElementAt(nIndex);
                TrendUpdateTimes.removeElementAt(nIndex);
                TrendUsers.removeElementAt(nIndex);
                ExtendedMeasPoints.removeElementAt(nIndex);
            }
        }
    }

    /**
     * Appends exactly one map per call, even an empty one, so LoadFromFile can rely on the last
     * element belonging to the sigma it is reading.
     */
    private void ReadExtendedMeaspoints(String szPrefix, ConfigFileTool ConfFile)
    {
        String szOption = szPrefix + "_extpos_cnt";
        int nCount = ConfFile.getIntParameter(szOption,0,0);
        HashMap MeasPointDefs = new HashMap();

        for(int nIndex=1; nIndex<=nCount; ++nIndex)
        {
            szOption = szPrefix + "_extpos_" + nIndex;
            String szLine = ConfFile.getStringsParameter(szOption,"");
            // Splits on spaces and tabs; for example "A12 5 7" gives three tokens, the position
            // "A12" and the two setup values 5 and 7.
            StringTokenizer DefineReader = new StringTokenizer(szLine," \t");
            int nParamCount = DefineReader.countTokens();

            // Entries with only a position and no setup values, or blank entries, are skipped.
            if(nParamCount>1)
            {
                try
                {
                    int[] anSetups = new int[nParamCount-1]; // all parameters except position definition

                    String szMeasPos = DefineReader.nextToken().toUpperCase();
                    // The first character of the upper-cased position is the trigger type and the
                    // rest is the point number; with "A12" the trigger is 'A' and the point text
                    // becomes "12 0 1 1".
                    char cTriggerType = szMeasPos.charAt(0);
                    String szPointDef = szMeasPos.substring(1) + " 0 1 1"; // fake a valid measpos string

                    MeasPosition MeasPos = new MeasPosition(cTriggerType,szPointDef);

                    for(int nSetup=0; nSetup<anSetups.length; ++nSetup)
                    {
                        String szSetup = DefineReader.nextToken();
                        anSetups[nSetup] = Integer.valueOf(szSetup).intValue();
                    }

                    MeasPointDefs.put(MeasPos,anSetups);
                }
                catch(Exception Exc)
                {
                    ExtLogFile.Log("AutoImportConf.ReadExtendedMeaspoints(): extended measpoint config error.");
                }
            }
        }

        ExtendedMeasPoints.addElement(MeasPointDefs);
    }
}
