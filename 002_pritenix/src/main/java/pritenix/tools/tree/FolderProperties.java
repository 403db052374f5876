/*
 * Holds a folder string with an integer folder type and device id; each getter returns the last
 * value set, or null or 0 if none was set.
 */
package pritenix.tools.tree;

public class FolderProperties 
{
    private int FolderType;
    private String Folder;
    private int DeviceId;

    public int getFolderType()
    {
        return FolderType;
    }

    public String getFolder()
    {
        return Folder;
    }

    public int getDeviceId()
    {
        return DeviceId;
    }

    public void setFolderType(int FolderType)
    {
        this.FolderType = FolderType;
    }

    public void setFolder(String Folder)
    {
        this.Folder = Folder;
    }

    public void setDeviceId(int DeviceId)
    {
        this.DeviceId = DeviceId;
    }
}
