/*
 * Single calculated number with no x position, stored alongside the y and x axis units held by
 * DMEventData.
 */
package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.util.EngUnit;

public class CalcNumData extends DMEventData
{
    public CalcNumData(double dValue,
                       EngUnit YAxisEU,
                       EngUnit XAxisEU)
    {
        super(YAxisEU, XAxisEU);
        this.dValue = dValue;
    }

    public double GetValue()
    {
        return dValue;
    }

    private double dValue;
}
