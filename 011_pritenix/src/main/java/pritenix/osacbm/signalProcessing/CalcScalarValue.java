/*
 * Calculated value paired with the x value it belongs to, so unlike CalcNumData it keeps an x
 * position. The axis units go to DMEventData.
 */
package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.util.EngUnit;

public class CalcScalarValue extends DMEventData
{
    public CalcScalarValue(double dXValue, double dValue,
                           EngUnit YAxisEU,
                           EngUnit XAxisEU)
    {
        super(YAxisEU, XAxisEU);
        this.dXValue = dXValue;
        this.dValue = dValue;
    }

    public double GetXValue()
    {
        return dXValue;
    }

    public double GetValue()
    {
        return dValue;
    }

    private double dXValue;
    private double dValue;
}
