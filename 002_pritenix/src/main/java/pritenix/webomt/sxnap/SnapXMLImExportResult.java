/*
 * Extends XMLImExportResult with the problems found while importing snap data. Four maps group
 * invalid channels, missing job references, invalid job references and missing sensor info, and a
 * list names the files that had no configuration. The maps are raw HashMaps, so their key and
 * value types are whatever the filling code puts in, and callers must cast on read.
 */
package pritenix.webomt.sxnap;

import java.io.Serializable;
import java.util.HashMap;

import pritenix.webomt.data.imexport.XMLImExportResult;

public class SnapXMLImExportResult extends XMLImExportResult implements Serializable
{
    /**
     * Each map starts null until its setter is called.
     */
    private HashMap InvalidChannel;
    private HashMap NoJobRef;
    private HashMap InvalidJobRef;
    private HashMap NoSensorInfo;
    private String [] FilesWithNoConfig;

    public SnapXMLImExportResult()
    {
    }

    public HashMap getInvalidChannel()
    {
        return InvalidChannel;
    }

    public HashMap getNoJobRef()
    {
        return NoJobRef;
    }

    public HashMap getInvalidJobRef()
    {
        return InvalidJobRef;
    }

    public HashMap getNoSensorInfo()
    {
        return NoSensorInfo;
    }

    public String[] getFilesWithNoConfig()
    {
        return FilesWithNoConfig;
    }

    public void setNoJobRef(HashMap NoJobRef)
    {
        this.NoJobRef = NoJobRef;
    }

    public void setInvalidChannel(HashMap InvalidChannel)
    {
        this.InvalidChannel = InvalidChannel;
    }

    public void setInvalidJobRef(HashMap InvalidJobRef)
    {
        this.InvalidJobRef = InvalidJobRef;
    }

    public void setNoSensorInfo(HashMap NoSensorInfo)
    {
        this.NoSensorInfo = NoSensorInfo;
    }

    public void setFilesWithNoConfig(String[] FilesWithNoConfig)
    {
        this.FilesWithNoConfig = FilesWithNoConfig;
    }
}
