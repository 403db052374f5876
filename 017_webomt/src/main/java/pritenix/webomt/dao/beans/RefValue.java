/*
 * Plain data holder pairing a measurement id with a double temperature value; both are 0 until the
 * setters run.
 */
package pritenix.webomt.dao.beans;

public class RefValue
{
    private int MeasId;

    private double Temp;

    public int getMeasId()
    {
        return MeasId;
    }

    public void setMeasId(int measId)
    {
        this.MeasId = measId;
    }

    public double getTemp()
    {
        return Temp;
    }

    public void setTemp(double temp)
    {
        this.Temp = temp;
    }
}
