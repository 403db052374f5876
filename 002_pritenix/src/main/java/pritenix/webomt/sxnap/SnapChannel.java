/*
 * Serializable record of one channel on a snap device: the owning device id, the channel number
 * and the id of the job on that channel. SnapDevice holds these in an array, and all three values
 * start at 0.
 */
package pritenix.webomt.sxnap;

import java.io.Serializable;

public class SnapChannel implements Serializable
{
    private int SnapDeviceId;
    private int ChannelNumber;
    private int JobId;

    public int getSnapDeviceId()
    {
        return SnapDeviceId;
    }

    public int getChannelNumber()
    {
        return ChannelNumber;
    }

    public int getJobId()
    {
        return JobId;
    }

    public void setSnapDeviceId(int SnapDeviceId)
    {
        this.SnapDeviceId = SnapDeviceId;
    }

    public void setChannelNumber(int ChannelNumber)
    {
        this.ChannelNumber = ChannelNumber;
    }

    public void setJobId(int JobId)
    {
        this.JobId = JobId;
    }
}
