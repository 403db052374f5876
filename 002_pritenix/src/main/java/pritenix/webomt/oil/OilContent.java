/*
 * Holds one oil sample as two arrays, sensor IDs and float values. Both are stored by reference,
 * and their lengths are never compared.
 */
package pritenix.webomt.oil;

import java.io.Serializable;

public class OilContent implements Serializable
{
    private int[] SensorIDs;
    private float[] Values;

    public int[] getSensorIDs()
    {
        return SensorIDs;
    }

    public float[] getValues()
    {
        return Values;
    }

    public void setSensorIDs(int[] SensorIDs)
    {
        this.SensorIDs = SensorIDs;
    }

    public void setValues(float[] Values)
    {
        this.Values = Values;
    }        
}
