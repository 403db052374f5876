/*
 * Adds an array of imaginary values to RealFrqSpect, which stores the x-axis minimum, the step,
 * the real values, and the scaling and window types.
 */
package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.util.EngUnit;

/**
 * Complex frequency spectra.
 */
public class CmplxFrqSpect extends RealFrqSpect
{
    /**
     * The imaginary array comes first in the argument list, and every argument after it is
     * forwarded to RealFrqSpect in the same order.
     */
    public CmplxFrqSpect(double[] adImagValues,
                         double dXAxisMin, double dXAxisDelta, double[] adRealValues,
                         PostScalType ScalingType,
                         WindowType WindowType,
                         EngUnit YAxisEU,
                         EngUnit XAxisEU)
    {
        super(dXAxisMin, dXAxisDelta, adRealValues,
              ScalingType, WindowType,
              YAxisEU, XAxisEU);
        this.adImagValues = adImagValues;
    }

    public double[] GetImagValues()
    {
        return adImagValues;
    }

    private double[] adImagValues;
}
