package pritenix.autoimport.config;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Vector;

import pritenix.autoimport.ExtLogFile;
import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

/**
 * In-memory copy of a state file shared between processes. It holds one state character plus one
 * entry per measurement ID. OptionList and ParameterList are parallel lists: ParameterList element
 * i belongs to OptionList element i. Each element has the form [primary dir, module, Integer
 * count, module, Integer count, ...]. Any change must keep both lists the same length and order.
 */
public class FstructFile
{
    /**
     * State characters written after ".State" in the file. LockFile and LockImport switch on them.
     * isLocked reports only LOCK_FILE.
     */
    public static final char NEW_DATA = 'N';
    public static final char LOCK_FILE = 'W';
    public static final char LOCKED = 'R';
    public static final char READY = 'I';

    /**
     * The constructor.
     * @param szFileName specifies the filename of the FstructFile.
     * @exception NullPointerException thrown if szFileName is null.
     */
    public FstructFile(String szFileName) throws NullPointerException
    {
        if(szFileName == null)
            throw new NullPointerException("DfcFile.init(): filename null.");

        FileName = new File(szFileName);
        // Starts READY with empty lists. Nothing is read from disk here.
        cStatus = FstructFile.READY;
        OptionList     = new Vector(0,1);
        ParameterList  = new Vector(0,1);
    }
    // end of constructor


    /**
     * Clears all data from the data structure.
     */
    public void clear()
    {
        OptionList.removeAllElements();
        ParameterList.removeAllElements();
    }
    // end of clear


    public void setState(char cState)
    {
        // Unknown characters are ignored, so within this class cStatus only ever holds one of the
        // four state constants.
        switch(cState)
        {
            case NEW_DATA:
            case LOCK_FILE:
            case LOCKED:
            case READY:
                cStatus = cState;
                break;

            default: break;
        }
    }
    // end of setState

    /**
     * Adds the import parameters for a new file to the
     * structure. If added ID allready exists, Fstruct will
     * be checked if MEASPOS allready exists. If MEASPOS allready
     * exists, the counter for the module will be incremented, else
     * the MODULE-parameter will be added. If no ID allready exists
     * a new ID with parameters will be created.
     * @param szID          Measurement ID, for example e.g. V710.
     * @param nMacNum       Machine number.
     * @param szMeasPos     Measurement position, for example V710A, V710R, V710S etc.
     * @param nModule       Module number in machine, for example is 01.
     *
     * @exception NullPointerException thrown if at least one string is null.
     *
     * @exception IllegalArgumentException thrown if:
     * - szID is empty.
     * - szMeasPos is empty.
     * - nMacNum is invalid (Valid range: 1 - 999.)
     * - nModule is < 1.
     */
    public void addDataToFile(String szID, int nMacNum, String szMeasPos, int nModule) throws
        NullPointerException, IllegalArgumentException
    {
        if(szID == null || szMeasPos == null)
            throw new NullPointerException("FstructFile.addDataToFile(): ID or MEASPOS null.");

        if(szID.equals("") || szMeasPos.equals("") ||
           (nMacNum < 1 || nMacNum > 999) || (nModule < 1))
        {
            ExtLogFile.Log("Invalid param: szID="+szID+" nMacNum = "+nMacNum+" szMeasPos="+szMeasPos+" nModule="+nModule);
            throw new IllegalArgumentException("FstructFile.addDataToFile(): parameter illegal.");
        }

        int nIndex = 0;
        // "000" pads to three digits: machine 7 with position "V710A" gives "007V710A", and module
        // 1 gives "001". The 1-999 range check keeps the machine number at three digits.
        DecimalFormat NumFormat = new DecimalFormat("000");

        String szPrimDir = NumFormat.format(nMacNum)+szMeasPos;
        String szModule  = NumFormat.format(nModule);
        String szFoundOption = "";

        // The loop leaves nIndex one past the match, which is why it is decremented after a hit.
        for(nIndex = 0; !(szFoundOption.equals(szID)) && (nIndex < OptionList.size()); nIndex++)
            szFoundOption = (String)OptionList.elementAt(nIndex);

        if(szFoundOption.equals(szID))
        {
            // Measurement ID: szID allready exists in Fstruct-list ...
            nIndex--;

            Vector Parameters = (Vector)ParameterList.elementAt(nIndex);

            // Only the first primary dir is kept per ID. A different machine or position for a
            // known ID is logged and dropped, and no count changes.
            if(Parameters.elementAt(0).equals(szPrimDir))
            {
                // With size 1+2n there are n module/count pairs: module k sits at 2k+1 and its
                // count at 2k+2. For example, size 5 gives 2 pairs.
                int nNumDirs = Parameters.size() / 2;
                String szFoundDir = "";

                // MEASPOS: szPrimDir in existing ID found.
                for(nIndex = 0; !(szFoundDir.equals(szModule)) && (nIndex < nNumDirs); nIndex++)
                    szFoundDir = (String)Parameters.elementAt(2*nIndex+1);

                if(szFoundDir.equals(szModule))
                {
                    // MODULE: szModule already exists -->
                    // Module count will be incremeted.
                    nIndex--;
                    // Same decrement as above: the loop stopped one past the matching pair.
                    int nModuleCount = ((Integer)Parameters.elementAt(2*nIndex+2)).intValue();
                    nModuleCount++;

                    Parameters.setElementAt(new Integer(nModuleCount), 2*nIndex+2);
                }
                else
                {
                    // MODULE: New module ...
                    Parameters.addElement(szModule);
                    Parameters.addElement(new Integer(1));
                }
            }
            else
            {
                ExtLogFile.Log("FstructFile.addDataToFile(): measposition does not match ID.");
                ExtLogFile.Log("FstructFile.addDataToFile(): ID = "+szID+" / POS = "+szMeasPos);
            }
        }
        else
        {
            // Measurement ID: szID not found in Fstruct-list yet ...
            OptionList.addElement(szID);

            // A new entry looks like ["007V710A", "001", 1].
            Vector Parameters = new Vector(0,1);
            Parameters.addElement(szPrimDir);
            Parameters.addElement(szModule);
            Parameters.addElement(new Integer(1));

            ParameterList.addElement(Parameters);
        }
    }
    // end of addDataToFile

    /** A new lock state "FstructFile.LOCK_FILE" will be created if no
     * lock attempt by another process is running.
     * Created state will be written to the file.
     * @return false if OutputFile already locked or couldn't be loaded,
     *         true if OutputFile isn't locked.
     */
    public boolean lockFile()
    {
        // NEW_DATA already maps to itself in LockFile, so no additional state is treated as new
        // data.
        return this.LockFile(FstructFile.NEW_DATA);
    }
    // end of lockFile


    /** A new lock state "FstructFile.LOCK_FILE" will be created if no
     * lock attempt by another process is running.
     * Created state will be written to the file.
     * @param cIgnoreState state that is treated like "FstructFile.NEW_DATA"
     * @return false if OutputFile already locked or couldn't be loaded,
     *         true if OutputFile isn't locked.
     */
    public boolean LockFile(char cIgnoreState)
    {
        boolean bOk = true;

        // Reads the state from disk. READY clears the lists and writes LOCK_FILE. NEW_DATA (or
        // cIgnoreState) first loads the stored entries, so later addDataToFile calls extend them,
        // then writes LOCK_FILE. LOCKED or LOCK_FILE returns false and copies that state into
        // cStatus.
        ConfigFile     FileStructure     = new ConfigFile(FileName);
        ConfigFileTool FileStructureTool = new ConfigFileTool(FileStructure);

        try
        {
            // A missing file is written as NEW_DATA with no entries, so the switch below loads an
            // empty list and locks it.
            if(! FileName.exists())
            {
                clear();

                cStatus = FstructFile.NEW_DATA;

                this.save();
            }

            FileStructure.load();

            // A missing State key is read as "I", i.e. READY.
            String szState = FileStructureTool.getStringParameter("State", "I", 0);
            char   cState = szState.charAt(0);

            // Passing another state here, e.g. LOCKED, lets this call take over a file in that
            // state as if it held new data.
            if(cState == cIgnoreState)
                cState = FstructFile.NEW_DATA;

            switch(cState)
            {
                case READY:
                    // READY means nothing is pending, so the in-memory entries are dropped before
                    // the lock is written.
                    clear();

                    cStatus = FstructFile.LOCK_FILE;
                    bOk = this.save();
                    break;

                case NEW_DATA:
                    this.load();

                    cStatus = FstructFile.LOCK_FILE;
                    bOk = this.save();
                    break;

                case LOCKED:
                case LOCK_FILE:
                    cStatus = cState;
                    bOk     = false;

                    break;

                // Any other state character writes nothing and returns true.
                default: break;
            }
        }
        catch(Exception Exc)
        {
            // Any load or parse failure returns false. cStatus may already have been changed by a
            // save above.
            ExtLogFile.Log("FstructFile.lockFile(): cannot load file.");

            bOk = false;
        }

        return bOk;
    }
    // end of LockFile

    /** Locks the file for import, if it holds new data.
     * The loaded data are kept and the state "FstructFile.LOCKED" is written to the file.
     * @return true if the file held new data and was locked for import, else false.
     */
    public boolean LockImport()
    {
        // Importer side: only NEW_DATA is taken. Its entries are loaded and LOCKED is written, so
        // LockFile callers see the file as locked and return false. READY, LOCKED and LOCK_FILE
        // all return false.
        boolean bOk = true;

        ConfigFile     FileStructure = new ConfigFile(FileName);
        ConfigFileTool FileStructureTool = new ConfigFileTool(FileStructure);

        try
        {
            if(! FileName.exists())
            {
                clear();

                // A missing file is created as READY, so this call then returns false.
                cStatus = FstructFile.READY;

                this.save();
            }

            FileStructure.load();

            String szState = FileStructureTool.getStringParameter("State", "I", 0);
            char   cState  = szState.charAt(0);

            switch(cState)
            {
                case READY:
                case LOCKED:
                case LOCK_FILE:
                    cStatus = cState;
                    bOk     = false;
                    break;

                case NEW_DATA:
                    this.load();

                    cStatus = FstructFile.LOCKED;
                    bOk = this.save();
                    break;

                default: break;
            }
        }
        catch(Exception Exc)
        {
            ExtLogFile.Log("FstructFile.LockImport(): cannot load file.");

            bOk = false;
        }

        return bOk;
    }
    // end of LockImport


    /**
     * Returns true if OutputFile is locked,
     * false if OutputFile is not locked.
     * @return true if OutputFile is locked,
     *         false if OutputFile is not locked.
     */
    public boolean isLocked()
    {
        boolean bLocked = false;

        // Reflects only the in-memory cStatus, not the file, and LOCKED does not count as locked.
        if(cStatus == FstructFile.LOCK_FILE)
            bLocked = true;

        return bLocked;
    }
    // end of isLocked

    /**
     * Saves the current data to the FstructFile.
     * @return  false if FstructFile couldn't be saved,
     *          true if FstructFile was saved correct.
     */
    public boolean save()
    {
        boolean bOk = true;

        Vector Parameters;
        RandomAccessFile DataFile = null;

        // RandomAccessFile "rw" does not truncate, so deleting first keeps shorter content from
        // leaving old bytes at the end.
        if(FileName.exists())
            FileName.delete();

        try
        {
            DataFile = new RandomAccessFile(FileName, "rw");

            // This layout is what load reads back through ConfigFile, e.g. ".V710   007V710A 1
            // 001 3   ". writeBytes keeps only the low byte of each char.
            DataFile.writeBytes("####################################\r\n");
            DataFile.writeBytes("# AUTOCREATED FSTRUCT FILE          \r\n");
            DataFile.writeBytes("####################################\r\n");
            DataFile.writeBytes("\r\n");
            DataFile.writeBytes(".State       "+cStatus+"\r\n");
            DataFile.writeBytes("\r\n");

            for(int nIndex = 0; nIndex < OptionList.size(); nIndex++)
            {
                String szOption = (String)OptionList.elementAt(nIndex);
                DataFile.writeBytes("." + szOption + "   ");

                Parameters = (Vector)ParameterList.elementAt(nIndex);
                String szPrimDir = (String)Parameters.elementAt(0);
                DataFile.writeBytes(szPrimDir + " ");

                // size is 1+2n, so this writes n. load accepts the line only if it then finds 2n+2
                // parameters.
                int nNumValues = Parameters.size() / 2;
                DataFile.writeBytes(nNumValues + "    ");

                for(int nFiles = 0; nFiles < nNumValues; nFiles++)
                {
                    String szSecDir = (String)Parameters.elementAt(1+nFiles*2);
                    Integer FilesInDir = (Integer)Parameters.elementAt(2+nFiles*2);

                    DataFile.writeBytes(szSecDir + " " + FilesInDir.intValue() + "   ");
                }

                DataFile.writeBytes("\r\n");
            }
        }
        catch(Exception Exc)
        {
            ExtLogFile.Log("FstructFile.save(): cannot load file.");

            bOk = false;
        }
        finally
        {
            try
            {
                // If opening failed, DataFile is null. The resulting exception is caught here and
                // save returns false.
                DataFile.close();
            }
            catch(Exception Exc)
            {
                ExtLogFile.Log("FstructFile.save(): cannot close file.");

                bOk = false;
            }
        }

        return bOk;
    }
    // end of save


    /**
     * Loads the saved data from the FstructFile to the intern
     * structure.
     * @return true if data correctly loaded
     *         else false.
     */
    private boolean load()
    {
        // Rebuilds both lists from disk. Entries that fail the checks below are left out entirely.
        boolean bOk = true;

        this.clear();

        if(! FileName.exists())
        {
            this.clear();
            this.save();
        }

        ConfigFile     FileStructure = new ConfigFile(FileName);
        ConfigFileTool FileStructureTool = new ConfigFileTool(FileStructure);

        try
        {
            FileStructure.load();
        }
        catch(Exception Exc)
        {
            bOk = false;
        }

        if(bOk)
        {
            Vector Options = FileStructure.getOptions();

            for(int nIndex = 0; nIndex < Options.size(); nIndex++)
            {
                String szOption   = (String)Options.elementAt(nIndex);
                // Parameter 0 is the primary dir. "State" is skipped because its parameter 0 is
                // the state character.
                String szPrimDir  = FileStructureTool.getStringParameter(szOption, "", 0);

                if((! (szPrimDir.equals(""))) && (! (szOption.equals("State"))))
                {
                    // Parameter 1 is the number of module/count pairs that follow.
                    int nDataCount = FileStructureTool.getIntParameter(szOption, 0, 1);

                    // Plausibility checking:
                    // Does numDir equal number of unique secondary directorys?
                    if(FileStructure.getNrOfParameters(szOption) == ((2*nDataCount) + 2))
                    {
                        int nParamNum;
                        String szSecDir;
                        int nCount;

                        // All plausibility checked, now add parameter to optionlist
                        // and secondaray and count to paramlist:
                        Vector Temp = new Vector(0,1);

                        Temp.addElement(szPrimDir);

                        for(nParamNum = 0; nParamNum < (2*nDataCount); nParamNum = nParamNum + 2)
                        {
                            szSecDir = FileStructureTool.getStringParameter(szOption, null, (2+nParamNum));
                            nCount   = FileStructureTool.getIntParameter(szOption, 0, (2+nParamNum+1));

                            // Pairs with no module or a zero count are dropped, and the size check
                            // below then rejects the whole entry.
                            if(szSecDir != null && nCount != 0)
                            {
                                Temp.addElement(szSecDir);
                                Temp.addElement(new Integer(nCount));
                            }
                        }

                        // prim dir plus one (secondary dir, count) pair per entry
                        if(Temp.size() == (nDataCount*2 + 1))
                            ParameterList.addElement(Temp);
                    }
                }

                // An option is added only when ParameterList just gained an entry. This keeps the
                // two lists aligned when an option is rejected.
                if(ParameterList.size() > OptionList.size())
                    OptionList.addElement(szOption);
            }
        }

        return bOk;
    }
    // end of load


    protected char cStatus;
    protected File FileName;

    protected Vector OptionList;
    protected Vector ParameterList;
}
