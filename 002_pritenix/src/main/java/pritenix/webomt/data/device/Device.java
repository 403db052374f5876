/*
 * Holds one device record as a plain serializable bean. Each of the fourteen private fields has
 * one getter that returns it unchanged and one setter that overwrites it, with no checks,
 * conversion or other logic. No constructor is declared, so a new instance starts with every int
 * field at 0 and every String and the byte array at null until a setter runs. Nothing in the class
 * ties fields together, so callers decide which ones to fill.
 */
package pritenix.webomt.data.device;

import java.io.Serializable;

public class Device implements Serializable
{
    public int getDeviceId()
    {
        return DeviceId;
    }

    public String getIPAddress()
    {
        return IPAddress;
    }

    public String getSerNo()
    {
        return SerNo;
    }

    public String getPassword()
    {
        return Password;
    }

    public int getRefTypeId()
    {
        return RefTypeId;
    }

    public String getAliasName()
    {
        return AliasName;
    }

    /**
     * Returns the stored array reference itself, not a copy, so writes by the caller into the
     * returned bytes also change this object's state.
     */
    public byte[] getDeviceInfo()
    {
        return DeviceInfo;
    }

    public String getDeviceFirmwareVersion()
    {
        return DeviceFirmwareVersion;
    }

    public int getDeviceType()
    {
        return DeviceType;
    }

    public String getAuthUserName()
    {
        return AuthUserName;
    }

    public String getAuthPassword()
    {
        return AuthPassword;
    }

    public int getRouteChecksum()
    {
        return RouteChecksum;
    }

    public int getOnlineRefreshRate()
    {
        return OnlineRefreshRate;
    }

    /**
     * Typed as int rather than boolean; the class gives no meaning to particular values and
     * returns whatever was last set, which is 0 by default.
     */
    public int getDisableImport()
    {
        return DisableImport;
    }

    public void setDeviceId(int DeviceId)
    {
        this.DeviceId = DeviceId;
    }

    public void setIPAddress(String IPAddress)
    {
        this.IPAddress = IPAddress;
    }

    public void setSerNo(String SerNo)
    {
        this.SerNo = SerNo;
    }

    public void setPassword(String Password)
    {
        this.Password = Password;
    }

    public void setRefTypeId(int RefTypeId)
    {
        this.RefTypeId = RefTypeId;
    }

    public void setAliasName(String AliasName)
    {
        this.AliasName = AliasName;
    }

    /**
     * Keeps the caller's array reference as given, so the caller and this object share the same
     * bytes afterwards; null is accepted.
     */
    public void setDeviceInfo(byte[] DeviceInfo)
    {
        this.DeviceInfo = DeviceInfo;
    }

    public void setDeviceFirmwareVersion(String DeviceFirmwareVersion)
    {
        this.DeviceFirmwareVersion = DeviceFirmwareVersion;
    }

    public void setDeviceType(int DeviceType)
    {
        this.DeviceType = DeviceType;
    }

    public void setAuthUserName(String AuthUserName)
    {
        this.AuthUserName = AuthUserName;
    }

    public void setAuthPassword(String AuthPassword)
    {
        this.AuthPassword = AuthPassword;
    }

    public void setRouteChecksum(int RouteChecksum)
    {
        this.RouteChecksum = RouteChecksum;
    }

    public void setOnlineRefreshRate(int OnlineRefreshRate)
    {
        this.OnlineRefreshRate = OnlineRefreshRate;
    }

    public void setDisableImport(int DisableImport)
    {
        this.DisableImport = DisableImport;
    }

    private int DeviceId;
    private String IPAddress;
    private String SerNo;
    private String Password;
    private int RefTypeId;
    private String AliasName;
    private byte[] DeviceInfo;
    private String DeviceFirmwareVersion;
    private int DeviceType;
    private String AuthUserName;
    private String AuthPassword;
    private int RouteChecksum;
    private int OnlineRefreshRate;
    private int DisableImport;
}
