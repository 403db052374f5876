/*
 * Real-valued waveform with a start x, a fixed x step, an array of real values and a window type.
 * CmplxWaveform builds on it, and the axis units sit in DMEventData.
 */
package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.util.EngUnit;

public class RealWaveform extends DMEventData
{
    public RealWaveform(double dXAxisStart, double dXAxisDelta, double[] adRealValues,
                        WindowType WindowType,
                        EngUnit YAxisEU,
                        EngUnit XAxisEU)
    {
        super(YAxisEU, XAxisEU);
        this.dXAxisStart = dXAxisStart;
        this.dXAxisDelta = dXAxisDelta;
        // The array is kept by reference, so GetRealValues returns the same object the caller
        // passed in.
        this.adRealValues = adRealValues;
        this.WindowType = WindowType;
    }

    public double GetXAxisStart()
    {
        return dXAxisStart;
    }

    public double GetXAxisDelta()
    {
        return dXAxisDelta;
    }

    public double[] GetRealValues()
    {
        return adRealValues;
    }

    public WindowType GetWindowType()
    {
        return WindowType;
    }

    private double dXAxisStart;
    private double dXAxisDelta;
    private double[] adRealValues;
    private WindowType WindowType;
}
