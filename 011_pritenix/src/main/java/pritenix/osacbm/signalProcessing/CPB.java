/*
 * Band data described by a centre band frequency, a band width, a band type and an array of
 * values, plus a scaling type. The axis units go to DMEventData.
 */
package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.util.EngUnit;

public class CPB extends DMEventData
{
    public CPB(double dCntrBnd1Hz, double dBndWidth, BndType BndType,
               double[] adValues, PostScalType ScalingType,
               EngUnit YAxisEU,
               EngUnit XAxisEU)
    {
        super(YAxisEU, XAxisEU);
        this.dCntrBnd1Hz = dCntrBnd1Hz;
        this.dBndWidth = dBndWidth;
        // BndType can be changed through SetType, so any change made through the shared object
        // also shows up in GetBndType.
        this.BndType = BndType;
        this.adValues = adValues;
        this.ScalingType = ScalingType;
    }

    public double GetCntrBnd1Hz()
    {
        return dCntrBnd1Hz;
    }

    public double GetBndWidth()
    {
        return dBndWidth;
    }

    public BndType GetBndType()
    {
        return BndType;
    }

    public double[] GetValues()
    {
        return adValues;
    }

    public PostScalType GetScalingType()
    {
        return ScalingType;
    }

    private double dCntrBnd1Hz;
    private double dBndWidth;
    private BndType BndType;
    private double[] adValues;
    private PostScalType ScalingType;
}
