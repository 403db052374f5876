/*
 * A serializable record of one item's OPC-related data: job and client ids, item and device names,
 * a job type, a storage level, the last measured value with its time, scaling factors and bit or
 * byte selection settings. Every member is a plain getter or setter, and every field is a
 * primitive or a String, so default Java serialization covers all of them.
 */
package pritenix.webomt.data.tree;

import java.io.Serializable;

/**
 *
 * Container for data with additional OPC information
 */
public class OPCInfo implements Serializable
{
    private int JobId;
    private String OPCItemName;
    private String OPCDeviceName;
    private int OPCClientId;
    private int JobType;
    /**
     * Held as a double, while LastMeasValue, Multiplier and Offset are floats; values stored here
     * keep double precision.
     */
    private double AdaptiveStorageLevel;
    private float LastMeasValue;
    /**
     * A long with default 0 when never set; this class does not say what time base it uses.
     */
    private long MeasTime;

    /**
     * Multiplier and Offset are only stored; nothing in this class applies them to LastMeasValue.
     */
    private float Multiplier;
    private float Offset;

    private int DataType;

    /**
     * HighByte, TakeBit and BitIndex are independent fields; setBitIndex accepts any int,
     * including negative values, whatever TakeBit holds.
     */
    private boolean HighByte;
    private boolean TakeBit;
    private int BitIndex;

    public int getJobId()
    {
        return JobId;
    }

    public String getOPCItemName()
    {
        return OPCItemName;
    }

    public String getOPCDeviceName()
    {
        return OPCDeviceName;
    }

    public int getOPCClientId()
    {
        return OPCClientId;
    }

    public int getJobType()
    {
        return JobType;
    }

    public double getAdaptiveStorageLevel()
    {
        return AdaptiveStorageLevel;
    }

    public float getLastMeasValue()
    {
        return LastMeasValue;
    }

    public long getMeasTime()
    {
        return MeasTime;
    }

    public float getMultiplier()
    {
        return Multiplier;
    }

    public float getOffset()
    {
        return Offset;
    }

    public int getDataType()
    {
        return DataType;
    }

    public boolean isHighByte()
    {
        return HighByte;
    }

    public boolean isTakeBit()
    {
        return TakeBit;
    }

    public int getBitIndex()
    {
        return BitIndex;
    }

    public void setJobId(int JobId)
    {
        this.JobId = JobId;
    }

    public void setOPCItemName(String OPCItemName)
    {
        this.OPCItemName = OPCItemName;
    }

    public void setOPCDeviceName(String OPCDeviceName)
    {
        this.OPCDeviceName = OPCDeviceName;
    }

    public void setOPCClientId(int OPCClientId)
    {
        this.OPCClientId = OPCClientId;
    }

    public void setJobType(int JobType)
    {
        this.JobType = JobType;
    }

    public void setAdaptiveStorageLevel(double AdaptiveStorageLevel)
    {
        this.AdaptiveStorageLevel = AdaptiveStorageLevel;
    }

    public void setLastMeasValue(float LastMeasValue)
    {
        this.LastMeasValue = LastMeasValue;
    }

    public void setMeasTime(long MeasTime)
    {
        this.MeasTime = MeasTime;
    }

    public void setMultiplier(float Multiplier)
    {
        this.Multiplier = Multiplier;
    }

    public void setOffset(float Offset)
    {
        this.Offset = Offset;
    }

    public void setDataType(int DataType)
    {
        this.DataType = DataType;
    }

    public void setHighByte(boolean HighByte)
    {
        this.HighByte = HighByte;
    }

    public void setTakeBit(boolean TakeBit)
    {
        this.TakeBit = TakeBit;
    }

    public void setBitIndex(int BitIndex)
    {
        this.BitIndex = BitIndex;
    }

}
