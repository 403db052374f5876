/*
 * Top-level snap settings: a path to import from and the array of SnapDevice entries, each with
 * its own channels. Both fields are null until they are set.
 */
package pritenix.webomt.sxnap;

public class SnapConfig
{
    private String ImportPath;
    private SnapDevice[] Devices;

    public String getImportPath()
    {
        return ImportPath;
    }

    public SnapDevice[] getDevices()
    {
        return Devices;
    }

    public void setImportPath(String ImportPath)
    {
        this.ImportPath = ImportPath;
    }

    public void setDevices(SnapDevice[] Devices)
    {
        this.Devices = Devices;
    }
}
