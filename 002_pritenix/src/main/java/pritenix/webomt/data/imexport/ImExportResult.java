/*
 * Base result of an import or export: an integer error code, two flags about the database file,
 * and the required and current database versions as strings, each read and written through plain
 * accessors. CsiRouteImportResult extends it.
 */
package pritenix.webomt.data.imexport;

import java.io.Serializable;

public class ImExportResult implements Serializable{
    /**
     * A result whose setErrorCode is never called reports 0.
     */
    private int ErrorCode;
    /**
     * The two flags are independent booleans, so both can be true at once; each is false until
     * set.
     */
    private boolean DbFileNotExists, InvalidDbFile;
    /**
     * Both versions are kept as strings, so any comparison between them is left to the caller.
     */
    private String RequiredDbVersion, CurrentDbVersion;

    public int getErrorCode()
    {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode)
    {
        this.ErrorCode = ErrorCode;
    }

    public boolean isDbFileNotExists()
    {
        return DbFileNotExists;
    }

    public void setDbFileNotExists(boolean DbFileNotExists)
    {
        this.DbFileNotExists = DbFileNotExists;
    }

    public String getRequiredDbVersion()
    {
        return RequiredDbVersion;
    }

    public void setRequiredDbVersion(String RequiredDbVersion)
    {
        this.RequiredDbVersion = RequiredDbVersion;
    }

    public String getCurrentDbVersion()
    {
        return CurrentDbVersion;
    }

    public void setCurrentDbVersion(String CurrentDbVersion)
    {
        this.CurrentDbVersion = CurrentDbVersion;
    }

    public boolean isInvalidDbFile()
    {
        return InvalidDbFile;
    }

    public void setInvalidDbFile(boolean InvalidDbFile)
    {
        this.InvalidDbFile = InvalidDbFile;
    }

}
