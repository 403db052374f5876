/*
 * Builds a complex operating deflection shape spectrum by taking the phase of each bin from one
 * Result's complex spectrum and the magnitude from another Result's first-channel Y values. The
 * constructor only stores both references. getComplexSpectrum calls phaseValuesofFRF, then pairs
 * each phase with the amplitude at the same index and writes interleaved real and imaginary
 * values. Both results must be set, and the amplitude array must be at least as long as the phase
 * array.
 */
package com.pritenix.filereader.vxp.data;

import com.pritenix.filereader.vxp.multimode.Result;

/** Class Contains the data of the Operating Deflection Shape with Frequency Response
 *
 * Data for an Operational Deflection Shape with Frequency Response Function(ODS-FRF)
 * consists of a Transfer Function Result which Contains the Imaginary and Real
 * Data and a Linear Averaged Result which Contains the Amplitude Data.
 * The Linear Average Result contains the absolute values of the RMS spectra.
 * That means, a single result is needed, which combines the phase of the FRF Spectrum
 * and the Amplitude of the spectrum so that a complex FRF spectrum or ODS is obtained
 *
 */
public class ODSFRFData {
    /**
     * Nothing is read here, so either result can still change before getComplexSpectrum runs.
     */
    public ODSFRFData(Result transferFunctionResult, Result averagedOut) {
        frfResult = transferFunctionResult;
        spectrumResult = averagedOut;
    }

    /**
     * The output is twice as long as the FRF bin count; for example, amplitude 2 at phase π/2
     * gives the pair (about 0, 2). An amplitude array shorter than the bin count raises
     * ArrayIndexOutOfBoundsException inside the loop.
     */
    public double[] getComplexSpectrum(){
        //The phases of the FRF are extracted
        double[] phaseFRF = phaseValuesofFRF();

        //The amplitudes are extracted from the Spectrum Data
        float[] amplitude = spectrumResult.getYValues(0);
        double[] odsFRF = new double[phaseFRF.length * 2];


        for(int i = 0; i < phaseFRF.length; i++){
            //The real values of the combined ODS are calculated by the amplitude and the cosine of the phase
            double real = amplitude[i] * Math.cos(phaseFRF[i]);
            double imag = amplitude[i] * Math.sin(phaseFRF[i]);
            //The values are combined into one interleaved real/imaginary array
            odsFRF[i*2] = real;
            odsFRF[i*2 + 1] = imag;
        }

        if (odsFRF == null)
            return new double[0];
        return odsFRF;
    }


    /** Function to extract the phase values from the complex input spectrum of the FRF
     *
     * @return the Phase Values of the input Complex Spectrum
     */
    private double[] phaseValuesofFRF() {
        double[] frfComplexSpectrum = frfResult.getComplexSpectrum();
        // Expects interleaved real and imaginary pairs; with an odd length, the integer division
        // drops the trailing element.
        double[] phase = new double[frfComplexSpectrum.length/2];

        for (int i = 0; i < phase.length; i++){
            // atan2 takes (imaginary, real) and returns radians in [-π, π] with the quadrant kept;
            // for example, real -1 and imaginary 0 give π.
            phase[i] = Math.atan2(frfComplexSpectrum[i*2 + 1], frfComplexSpectrum[i*2]);
        }
        if(phase == null)
            return new double[0];
        return phase;
    }

    private Result frfResult;
    private Result spectrumResult;
}
