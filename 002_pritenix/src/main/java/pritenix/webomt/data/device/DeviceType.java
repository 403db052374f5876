/*
 * Describes one device type as a plain bean and groups the Device records that belong to it in an
 * array. Each field has a matching getter and setter with no checks or copying. Unlike Device,
 * this class does not implement Serializable.
 */
package pritenix.webomt.data.device;

public class DeviceType
{
    public int getDeviceTypeId()
    {
        return DeviceTypeId;
    }

    public String getName()
    {
        return Name;
    }

    public int getDeviceType()
    {
        return DeviceType;
    }

    public String getDriverClsid()
    {
        return DriverClsid;
    }

    public String getPassword()
    {
        return Password;
    }

    public byte[] getConfigData()
    {
        return ConfigData;
    }

    /**
     * Returns the stored array as is, so callers share it with this object; it stays null until
     * setDevices is called.
     */
    public Device[] getDevices()
    {
        return Devices;
    }

    /**
     * Both boolean flags default to false when no setter has run.
     */
    public boolean isExternal()
    {
        return External;
    }

    public boolean isDemoVersion()
    {
        return DemoVersion;
    }

    public void setDeviceTypeId(int DeviceTypeId)
    {
        this.DeviceTypeId = DeviceTypeId;
    }

    public void setName(String Name)
    {
        this.Name = Name;
    }

    public void setDeviceType(int DeviceType)
    {
        this.DeviceType = DeviceType;
    }

    public void setDriverClsid(String DriverClsid)
    {
        this.DriverClsid = DriverClsid;
    }

    public void setPassword(String Password)
    {
        this.Password = Password;
    }

    /**
     * Stores the caller's array reference without copying.
     */
    public void setConfigData(byte[] ConfigData)
    {
        this.ConfigData = ConfigData;
    }

    public void setDevices(Device[] Devices)
    {
        this.Devices = Devices;
    }

    public void setExternal(boolean External)
    {
        this.External = External;
    }

    public void setDemoVersion(boolean DemoVersion)
    {
        this.DemoVersion = DemoVersion;
    }

    private int DeviceTypeId;

    private String Name;

    private int DeviceType;

    private String DriverClsid;

    private String Password;

    private byte[] ConfigData;

    private Device Devices[];

    private boolean External;

    private boolean DemoVersion;
}
