/*
 * Extends RealWaveform with an array of imaginary values, while the start, step, real values,
 * window type and axis units go to the superclass.
 */
package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.util.EngUnit;

/**
 * Complex waveform with real and imaginary components.
 */
public class CmplxWaveform extends RealWaveform
{
    /**
     * Unlike CmplxFrqSpect it takes no scaling type, because RealWaveform has none.
     */
    public CmplxWaveform(double[] adImagValues, double dXAxisStart, double dXAxisDelta, double[]adRealValues,
                         WindowType WindowType,
                         EngUnit YAxisEU,
                         EngUnit XAxisEU)
    {
        super(dXAxisStart, dXAxisDelta, adRealValues,
              WindowType,
              YAxisEU, XAxisEU);
        this.adImagValues = adImagValues;
    }

    public double[] GetImagValues()
    {
        return adImagValues;
    }

    private double[] adImagValues;
}
