/*
 * Carries the state of a final-storage conversion: the file counts, the percent done, the path,
 * the messages, the error codes and the finished flag. Public getters only read it. Protected
 * fields and setters let subclasses and package code update it, and clone yields a separate object
 * with the same values.
 */
package pritenix.finstor;

public class FinalStorageInfo implements Cloneable
{
    /**
     * Starts with counters and percent at zero, strings null, both error codes at -1, and the
     * error and finished flags false.
     */
    public FinalStorageInfo()
    {
        nNrOfFiles = 0;
        nFinalStorage = 0;
        bAll = false;
        nCurrentBinaryFile = 0;
        nCurrentDBYFile = 0;
        dPercent = 0;
        szFSpath = null;
        szInfoMessage = null;
        szErrorMessage = null;
        szResultMessage = null;
        bResultError = false;
        nBinaryErrorCode = -1;
        nAsciiErrorCode = -1;
        bFinished = false;
    }

    /**
     * Yields an info that already reads as finished and failed, with the given text in
     * getErrorMessage. The result message stays null.
     */
    public FinalStorageInfo( String szErr )
    {
        this();
        szErrorMessage = szErr;
        bResultError = true;
        bFinished = true;
    }

    /**
     * Only setInitialized turns this flag true, and nothing turns it back to false.
     */
    public boolean isInitialized()
    {
        return bInitialized;
    }
    
    public int getNrOfBinaryFilesToConvert()
    {
        return nNrOfFiles;
    }

    public int getFinalStorageNumber()
    {
        return nFinalStorage;
    }

    public boolean getFinalStorageMode()
    {
        return bAll;
    }

    public int getNrOfCurrentBinaryFile()
    {
        return nCurrentBinaryFile;
    }

    public int getNrOfCreatedDBYFiles()
    {
        return nCurrentDBYFile;
    }
    
    public double getCurrentPercent()
    {
        return dPercent;
    }

    public String getFSPath()
    {
        return szFSpath;
    }

    public String getInfoMessage()
    {
        return szInfoMessage;
    }

    public String getErrorMessage()
    {
        return szErrorMessage;
    }

    public String getResultMessage()
    {
        return szResultMessage;
    }

    public boolean isResultMessageError()
    {
        return bResultError;
    }

    public int getBinaryErrorCode()
    {
        return nBinaryErrorCode;
    }

    public int getAsciiErrorCode()
    {
        return nAsciiErrorCode;
    }

    public boolean isFinished()
    {
        return bFinished;
    }

    /**
     * super.clone copies every field, including the private flags. The four strings are then
     * replaced by new String objects holding the same text. The catch cannot be reached, because
     * the class implements Cloneable.
     */
    public Object clone()
    {
        FinalStorageInfo Other;
        try
        {
            Other = (FinalStorageInfo)super.clone();
            if( szFSpath != null )
                Other.szFSpath = new String( szFSpath.toString() );
            if( szInfoMessage != null )
                Other.szInfoMessage = new String( szInfoMessage.toString() );
            if( szErrorMessage != null )
                Other.szErrorMessage = new String( szErrorMessage.toString() );
            if( szResultMessage != null )
                Other.szResultMessage = new String( szResultMessage.toString() );
            return Other;
        }
        catch( CloneNotSupportedException FatalException )
        {
            throw new InternalError();
        }
    }

    /**
     * These progress fields are written directly by subclasses or package code. The private fields
     * below change only through setters.
     */
    protected int nNrOfFiles;
    protected int nFinalStorage;
    protected boolean bAll;
    protected int nCurrentBinaryFile;
    protected int nCurrentDBYFile;
    protected double dPercent;
    protected String szFSpath;
    protected int nBinaryErrorCode;
    protected int nAsciiErrorCode;

    protected void setInitialized()
    {
        bInitialized = true;
    }
    
    protected void setInfoMessage( String szNewInfo )
    {
        szInfoMessage = szNewInfo;
    }

    protected void setErrorMessage( String szNewInfo )
    {
        szErrorMessage = szNewInfo;
    }

    /**
     * Sets the text and the error flag in one call, so the flag matches the latest result message.
     */
    protected void setResultMessage( String szNewInfo, boolean bResultError )
    {
        szResultMessage = szNewInfo;
        this.bResultError = bResultError;
    }

    /**
     * No method clears this flag once it is set.
     */
    protected void setFinished()
    {
        bFinished = true;
    }

    private boolean bInitialized = false;
    private boolean bFinished;
    private String szInfoMessage;
    private String szErrorMessage;
    private String szResultMessage;
    private boolean bResultError;
}
