/*
 * Reports the outcome of an XML import or export as an integer error code plus an InvalidFiles
 * string array. Both are set and read through plain accessors, and the class does not extend
 * ImExportResult.
 */
package pritenix.webomt.data.imexport;

import java.io.Serializable;

public class XMLImExportResult implements Serializable
{
    private String[] InvalidFiles;
    /**
     * ErrorCode reads 0 until setErrorCode is called.
     */
    private int ErrorCode;

    public String[] getInvalidFiles()
    {
        return InvalidFiles;
    }

    public int getErrorCode()
    {
        return ErrorCode;
    }

    public void setInvalidFiles(String[] InvalidFiles)
    {
        this.InvalidFiles = InvalidFiles;
    }

    public void setErrorCode(int ErrorCode)
    {
        this.ErrorCode = ErrorCode;
    }

    
}
