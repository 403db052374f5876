/*
 * Real-valued spectrum described by an x-axis minimum, a fixed x step and an array of real values,
 * with scaling and window types. CmplxFrqSpect extends it with imaginary values, and the axis
 * units sit in DMEventData.
 */
package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.util.EngUnit;

/**
 * Real frequency spectrum.
 */
public class RealFrqSpect extends DMEventData
{
    public RealFrqSpect(double dXAxisMin, double dXAxisDelta, double[] adRealValues,
                        PostScalType ScalingType,
                        WindowType WindowType,
                        EngUnit YAxisEU,
                        EngUnit XAxisEU)
    {
        super(YAxisEU, XAxisEU);
        // Only the minimum and the single step are stored, with no per-point x array, unlike
        // CalcDataSeq, which keeps one delta per point.
        this.dXAxisMin = dXAxisMin;
        this.dXAxisDelta = dXAxisDelta;
        this.adRealValues = adRealValues;
        this.ScalingType = ScalingType;
        this.WindowType = WindowType;
    }

    public double GetXAxisMin()
    {
        return dXAxisMin;
    }

    public double GetXAxisDelta()
    {
        return dXAxisDelta;
    }

    public double[] GetRealValues()
    {
        return adRealValues;
    }

    public PostScalType GetScalingType()
    {
        return ScalingType;
    }

    public WindowType GetWindowType()
    {
        return WindowType;
    }

    private double dXAxisMin;
    private double dXAxisDelta;
    private double[] adRealValues;
    private PostScalType ScalingType;
    private WindowType WindowType;
}
