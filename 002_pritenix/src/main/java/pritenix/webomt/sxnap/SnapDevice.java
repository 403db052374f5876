/*
 * Serializable record of one snap device with its id, alias name and serial number, plus the
 * SnapChannel array for its channels. Each channel repeats the device id in its own SnapDeviceId
 * field, and nothing here keeps the two in step.
 */
package pritenix.webomt.sxnap;

import java.io.Serializable;

public class SnapDevice implements Serializable
{
    private int Id;
    private String AliasName;
    private String SerialNumber;
    private SnapChannel[] Channels;

    public int getId()
    {
        return Id;
    }

    public String getAliasName()
    {
        return AliasName;
    }

    public String getSerialNumber()
    {
        return SerialNumber;
    }

    public SnapChannel[] getChannels()
    {
        return Channels;
    }

    public void setId(int Id)
    {
        this.Id = Id;
    }

    public void setAliasName(String AliasName)
    {
        this.AliasName = AliasName;
    }

    public void setSerialNumber(String SerialNumber)
    {
        this.SerialNumber = SerialNumber;
    }

    public void setChannels(SnapChannel[] Channels)
    {
        this.Channels = Channels;
    }
}
