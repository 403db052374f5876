package pritenix.webomt.client.tools.dataimport;

/**
 * Represents one problem line of the import data
 *
 */
public class ErrorLine
{
    /**
     * Constructor
     * 
     * @param nErrorLine Line number of line where error happened (>0)
     * @param szLine String of line where error happened (line data as string)
     * @param szComment Description of the error
     */
    public ErrorLine(int nErrorLine, String szLine, String szComment)
    {
        // The line number must be 1 or more and the text non-null. An empty text is allowed and
        // used for missing value-number errors. The comment may be null.
        if((nErrorLine > 0) &&
           (szLine != null))
        {
            this.nErrorLine = nErrorLine;
            this.szLine = szLine;
            this.szComment = szComment;
        }
        else
        {
            throw new IllegalArgumentException("Invalid parameters");
        }
    }

    /** 
     * Returns the line number where error happened
     * 
     * @return Line nummmber (>0)
     */
    public int GetErrorLine()
    {
        return nErrorLine;
    } 
    
    /** 
     * Returns the line string where error happened
     * 
     * @return Line as string
     */
    public String GetLine()
    {
        return szLine;
    }

    /** 
     * Returns the error comment
     * 
     * @return Error comment
     * */
    public String GetComment()
    {
        return szComment;
    }

    /** Number of problem line */
    private int nErrorLine;
    /** Problem line as string */
    private String szLine;
    /** Description of the error */
    private String szComment;
}
