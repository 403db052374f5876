/*
 * Holds the measurement settings of a Vibxpert device. The constructor stores a MeasType and maps
 * some of its filter-type codes onto others. It then fills defaults and chooses a measurement-kind
 * code and a measurand code from the filter type, quantity and filter object.
 * CalculateSamplingRate reads these values together with the filter, max-frequency, FFT-line and
 * envelope fields set through the setters, so those setters must run first. It derives frequency
 * limits, a sample count and a sample frequency, returns that frequency in Hz and stores a short
 * code for it in lSampleFrequency. A later call therefore starts from that code rather than from a
 * frequency.
 */
package pritenix.webomt.data.device.vibxpert;

import pritenix.webomt.data.device.AbstractDevice;
import pritenix.webomt.data.measurement.MeasType;

public class Vibxpert extends AbstractDevice {
    /**
     * details für die Messungen
     */
    private int nVersion;
    /**
     * Chosen by the constructor, and read by CalculateSamplingRate's switches and by IsSpectrum.
     */
    private int nKindOfMeasurement;
    private int nMeasurand;
    private float fMeasDuration;
    /**
     * Holds a frequency in Hz as set by the constructor (for example 131072), or, after
     * CalculateSamplingRate, a code from 0 to 4 that stands for 131072 down to 8192 Hz.
     */
    private long lSampleFrequency;
    /**
     * Most computed sample counts are masked to their low 16 bits before they are stored here.
     */
    private long lSamples;
    private int nAverageType;
    private int nAverages;
    private float fAvgOverlapp;
    private int nMinFrequency;
    private int nMaxFrequency;
    private long lFFTLines;
    private int nWindowType;
    private int nPulsesPerRPM;
    private int nTriggerType;
    private int nTriggerLevel;
    private int nMeasRange;
    private long lTriggerStart;
    private long lLoPass;
    private long lHiPass;
    private long lMaxFreq;
    private int nACCoupling;
    private int nEnvHPFreq;
    private int nEnvLPFreq;
    private long lRevolutionProfile;
    private float fMaxManInputVal;
    private float fMinManInputVal;
    private int nSigHeadPhone;
    private int nAmpVol;
    private long lInputPath;
    private int nEnvDownSampleFactor;
    private int nEnvelopeOn;
    private int nReserved;
    /**
     * The setter stores the passed array itself and the getter returns that same array, so callers
     * share it.
     */
    private long[] alReserved;

    /**
     * Konstruktor. Hier werden sinnvolle Voreinstellungen für bestimmte Messungen vorgenommen.
     *
     * @param MType Gibt die Art der Messung an
     */
    public Vibxpert(MeasType MType) {
        // Rejects null before any field is touched; CalculateSamplingRate later relies on
        // SetupType being non-null.
        if (MType == null)
            throw new NullPointerException("Invalid meas type parameter!");

        // The remapping below calls setFilterType on this same object, so the caller's MeasType is
        // changed as well.
        SetupType = MType;

        // Filtertypen auf die unterstützten Typen abbilden
        if (SetupType.getFilterType() == 16)
            SetupType.setFilterType(10);
        // The order of these checks does not matter, because no target code (10, 11, 15, 2) is
        // also a source code.
        if (SetupType.getFilterType() == 12)
            SetupType.setFilterType(11);
        if (SetupType.getFilterType() == 9)
            SetupType.setFilterType(15);
        if (SetupType.getFilterType() == 7 || SetupType.getFilterType() == 33 || SetupType.getFilterType() == 23)
            SetupType.setFilterType(2);

        //default-Belegungen
        fMeasDuration = 1.0f;
        lSampleFrequency = 2;
        // With the default duration of 1.0 this is round(32768 * 1.0) = 32768, which fits in 16
        // bits unchanged.
        lSamples = Math.round(32768 * fMeasDuration) & 0xFFFF;
        nAverageType = 0;
        nAverages = 1;
        fAvgOverlapp = 0;
        nMinFrequency = 65535;
        nMaxFrequency = 0;
        lFFTLines = 0;
        nWindowType = 0;
        nPulsesPerRPM = 1;
        nTriggerType = 0;
        nTriggerLevel = 0;
        nMeasRange = 0;
        lTriggerStart = 0L;
        nEnvDownSampleFactor = 10;
        nACCoupling = 1;
        lInputPath = 1;

        // A filter type, quantity or filter object that no case matches leaves nKindOfMeasurement
        // and nMeasurand at their field default of 0.
        switch (SetupType.getFilterType()) {
            case 0:
                switch (SetupType.getQuantity()) {
                    case 0:
                        nKindOfMeasurement = 0;
                        nMeasurand = 2;
                        break;
                    case 1:
                        nKindOfMeasurement = 1;
                        nMeasurand = 3;
                        break;
                    case 2:
                        nKindOfMeasurement = 2;
                        nMeasurand = 4;
                        break;
                    case 3:
                        nKindOfMeasurement = 104;
                        nMeasurand = 5;
                        break;
                    case 5:
                        nKindOfMeasurement = 101;
                        nMeasurand = 11;
                        break;
                    case 6:
                        // Only filter objects 0 and 1 get the 131072 Hz, three-average setup; any
                        // other value leaves kind and measurand at 0.
                        switch (SetupType.getFilterObject()) {
                            case 0:
                            case 1:
                                nKindOfMeasurement = 3;
                                nMeasurand = 2;
                                lSampleFrequency = 131072L;
                                lSamples = 131072L;
                                nAverageType = 2;
                                nAverages = 3;
                                break;
                        }
                        break;
                }
                break;
            case 1:
                nKindOfMeasurement = 4;
                switch (SetupType.getQuantity()) {
                    case 0:
                        nMeasurand = 2;
                        break;
                    case 1:
                        nMeasurand = 3;
                        break;
                    case 2:
                        nMeasurand = 4;
                        break;
                }
                // Only filter type 1 gets a nonzero averaging overlap.
                fAvgOverlapp = 67;
                break;
            case 2:
                nKindOfMeasurement = 5;
                switch (SetupType.getQuantity()) {
                    case 0:
                        nMeasurand = 2;
                        break;
                    case 1:
                        nMeasurand = 3;
                        break;
                    case 2:
                        nMeasurand = 4;
                        break;
                }
                break;
            case 5:
                nKindOfMeasurement = 102;
                nMeasurand = 16;
                // Filter type 5 is the only branch that sets the sample frequency to 0 and asks
                // for two pulses per revolution.
                lSampleFrequency = 0L;
                lSamples = 131072;
                nMinFrequency = 0;
                nPulsesPerRPM = 2;
                break;
            case 10:
                nKindOfMeasurement = 13;
                switch (SetupType.getQuantity()) {
                    case 0:
                        nMeasurand = 2;
                        break;
                    case 1:
                        nMeasurand = 3;
                        break;
                    case 2:
                        nMeasurand = 4;
                        break;
                }
                break;
            case 11:
                nKindOfMeasurement = 11;
                switch (SetupType.getQuantity()) {
                    case 0:
                        nMeasurand = 2;
                        break;
                    case 1:
                        nMeasurand = 3;
                        break;
                    case 2:
                        nMeasurand = 4;
                        break;
                }
                break;
            case 15:
                nKindOfMeasurement = 9;
                switch (SetupType.getQuantity()) {
                    case 0:
                        nMeasurand = 2;
                        break;
                    case 1:
                        nMeasurand = 3;
                        break;
                    case 2:
                        nMeasurand = 4;
                        break;
                }
                break;
        }
    }

    /**
     * Methode zur Berechnung der Sampling Frequenz. Hier werden sinnvolle Werte für bestimmte Messungen
     * gesetzt und parameterabhängig etwas anders berechnet.
     *
     * @return berechnete Sampling Frequenz
     */
    @Override
    public long CalculateSamplingRate() {
        // The envelope remap goes into this local only. The sample-count switch and the frequency
        // encoding further down still test nKindOfMeasurement.
        int nKOF = nKindOfMeasurement;

        // bei eingeschaltetem Envelope wird Messart 4 als Messart 7 behandelt
        if (nEnvelopeOn != 0 && nKindOfMeasurement == 4)
            nKOF = 7;

        // Resets the limits on each call so no value from an earlier call carries over; the switch
        // below may overwrite them.
        nMaxFrequency = 0;
        nMinFrequency = 65535;

        // The minimum is the low 16 bits of lHiPass, so a high-pass value of 70000 gives 70000 &
        // 0xFFFF = 4464.
        if (lLoPass < 4000 && nKindOfMeasurement != 3 &&
                SetupType.getQuantity() != 0) {
            // untere Grenzfrequenz übernehmen
            nMinFrequency = (int) (lHiPass & 0xFFFF);
        }

        nACCoupling = 1;
        // Only the envelope case (code 7) keeps an input path set through SetInputPath; every
        // other kind resets it to 1.
        if (nKOF != 7)
            lInputPath = 1;

        // Downsample-Faktor auf 0 setzen
        nEnvDownSampleFactor = 0;

        // Cases that do not overwrite these temporaries pass the current field values through
        // unchanged, including an already encoded sample frequency.
        long lTempSampleFrequency = lSampleFrequency;
        long lTempSamples = lSamples;
        long lTempFTPLines = lFFTLines;
        double fTime, fCurTime;
        int nPower;

        // Maximalfrequenz und Minimalfrequenz in Abhängigkeit von der Messart setzen
        boolean bDoStandardSampleFreqCalc = false;
        switch (nKOF) {
            case 0:
            case 1:
            case 2:
                // klar, diese Messungen benötigen die Sampling Frequenz
                bDoStandardSampleFreqCalc = true;
                nMaxFrequency = (int) (lLoPass & 0xFFFF);
                nMinFrequency = (int) (lHiPass & 0xFFFF);
                break;

            case 3:
                nMinFrequency = 10;
                break;

            // Reached only with the envelope off, because an envelope-on kind 4 is switched to 7.
            // If lMaxFreq is 0 or negative, the temporaries keep their field values.
            case 4:
                nMinFrequency = (int) (lHiPass & 0xFFFF);
                nMaxFrequency = 0;
                nEnvDownSampleFactor = 0;
                if (0 < lMaxFreq) {
                    // Example: lMaxFreq 1000 gives 2560.0, which RoundUpPow2 raises to 4096.
                    lTempSampleFrequency = RoundUpPow2(new Double(lMaxFreq * 2.56));

                    nPower = -2;
                    // The line count is divided as a double, so 1600 lines and lMaxFreq 1000
                    // give 1.6.
                    fTime = new Double((double) lTempFTPLines / lMaxFreq);
                    // The candidate times are 0.125, then 0.5, 1, 2, 4 and so on. A time of 1.6
                    // ends the loop at 2, and a time of 0.2 ends it at 0.5.
                    for (fCurTime = 0.125; fTime > fCurTime; fCurTime = Math.pow(2.0, (double) nPower))
                        nPower++;

                    // Zeit auf die gefundene 2er-Potenz setzen
                    fTime = fCurTime;

                    // Continuing the example: lines become round(1000 * 2) = 2000 and samples
                    // become round(4096 * 2) = 8192, both masked to 16 bits.
                    lTempFTPLines = Math.round(lMaxFreq * fTime) & 0xFFFF;
                    lTempSamples = Math.round(lTempSampleFrequency * fTime) & 0xFFFF;

                    if (lTempSampleFrequency < 8192) {
                        // Division binds tighter than &, so this is (8192 / frequency) & 0xFFFF.
                        // With 4096 Hz the factor is 2, samples double to 16384 and the frequency
                        // is raised to 8192.
                        nEnvDownSampleFactor = (int) (8192L / lTempSampleFrequency & 0xFFFF);
                        lTempSamples *= nEnvDownSampleFactor;
                        lTempSampleFrequency = 8192;
                    }
                }
                break;

            case 5:
                bDoStandardSampleFreqCalc = true;
                nMinFrequency = (int) (lHiPass & 0xFFFF);
                nMaxFrequency = (int) (lLoPass & 0xFFFF);
                // For this kind the sample count comes straight from the FFT-line field, and
                // averaging is forced to a single plain average.
                lTempSamples = lFFTLines;
                nAverageType = 0;
                nAverages = 1;
                break;

            case 7:
                bDoStandardSampleFreqCalc = false;
                // The envelope kind clears samples and overlap, takes its upper limit from
                // lMaxFreq rather than lLoPass, and keeps the incoming sample frequency because
                // the standard calculation is off.
                lTempSamples = 0;
                fAvgOverlapp = 0;
                nMinFrequency = 0;
                nMaxFrequency = (int) (lMaxFreq & 0xFFFF);
                nEnvLPFreq = 0;
                break;

            case 9:
            case 11:
            case 12:
                nMinFrequency = (int) (lHiPass & 0xFFFF);
                nMaxFrequency = (int) (lLoPass & 0xFFFF);
                break;

            case 101:
                // Fixed at 8192 Hz and one sample, which is encoded to 4 below.
                lTempSampleFrequency = 8192;
                lTempSamples = 1;
                nMinFrequency = 0;
                nMaxFrequency = 40000;
                break;

            case 102:
                nMinFrequency = 0;
                break;

            case 104:
                // Fixed at 131072 Hz and 8192 samples, which is encoded to 0 below.
                lTempSampleFrequency = 131072;
                lTempSamples = 8192;
                nMinFrequency = 10;
                nMaxFrequency = 0;
                break;

            default:
                break;
        }

        // Sample-Frequenz in Abhängigkeit von der maximal gewünschten Frequenz setzen
        if (bDoStandardSampleFreqCalc) {
            // A low-pass of exactly 10000 goes straight to 65536, skipping the threshold test,
            // which would give 32768 for 3.124 * 10000 = 31240.
            if (lLoPass == 10000) {
                lTempSampleFrequency = 65536;
            } else {
                // Default-Wert
                lTempSampleFrequency = 16384;

                float fCeil;
                // nMaxFrequency comes from lLoPass in both kinds that reach here. For example,
                // 6000 gives 18744, which is above 16384 and so selects 32768.
                fCeil = (float) (3.124 * nMaxFrequency);

                if (fCeil > 65536)
                    lTempSampleFrequency = 131072;
                else if (fCeil > 32768)
                    lTempSampleFrequency = 65536;
                else if (fCeil > 16384)
                    lTempSampleFrequency = 32768;
            }
        }

        // Sample-Count berechnen
        switch (nKindOfMeasurement) {
            // Only kinds 0 to 2 derive their count from the chosen frequency and the duration; for
            // example, 16384 Hz and 1.0 s give 16384 samples.
            case 0:
            case 1:
            case 2:
                lTempSamples = Math.round(lTempSampleFrequency * fMeasDuration) & 0xFFFF;
                break;
        }

        // Originalen Wert zurückgeben
        long lRetSampFreq = lTempSampleFrequency;

        // Sample-Frequency 2er-Logarithmus berechnen
        if (lTempSampleFrequency == 131072)
            lTempSampleFrequency = 0;
        else if (lTempSampleFrequency == 65536)
            lTempSampleFrequency = 1;
        else if (lTempSampleFrequency == 32768)
            lTempSampleFrequency = 2;
        else if (lTempSampleFrequency == 16384)
            lTempSampleFrequency = 3;
        else if (lTempSampleFrequency == 8192)
            lTempSampleFrequency = 4;
        else if (nKindOfMeasurement != 102 && nKindOfMeasurement != 7)
            lTempSampleFrequency = 4;

        // berechnete Werte übernehmen
        lSampleFrequency = lTempSampleFrequency;
        lSamples = lTempSamples;
        lFFTLines = lTempFTPLines;

        // Callers that need the actual frequency must use this return value, because the field now
        // holds the code.
        return lRetSampFreq;
    }

    /**
     * IsSpectrum() prüft, ob es sich um eine Spektrum-Messung (Wahrheitswert) handelt.
     *
     * @return true bei einer Spektrum-Messung
     */
    public boolean IsSpectrum() {
        // Tests the stored kind, so kind 4 counts as a spectrum whether or not the envelope is on.
        return (nKindOfMeasurement == 4 ||
                nKindOfMeasurement == 6 ||
                nKindOfMeasurement == 7 ||
                nKindOfMeasurement == 8);
    }

    /**
     * Rundet ein Double-Wert zur nächsten 2er-Potenz (mindestens 2) auf.
     *
     * @param fValue Double-Wert
     * @return 2er-Potenz
     */
    private long RoundUpPow2(double fValue) {
        // Doubles from 2 until the value is reached. For example, 2560 gives 4096, and any value
        // of 2 or less gives 2.
        long lValue = 2;
        while (lValue < fValue) lValue *= 2;
        return lValue;
    }

    /**
     * Get-Methoden
     */
    public long GetLoPassFilter() {
        // Returns the same field as GetLoPass.
        return lLoPass;
    }

    /**
     * Returns the same field as GetHiPass.
     */
    public long GetHiPassFilter() {
        return lHiPass;
    }

    public int GetVersion() {
        return nVersion;
    }

    public int GetKindOfMeasurement() {
        return nKindOfMeasurement;
    }

    public int GetMeasurand() {
        return nMeasurand;
    }

    public float GetMeasDuration() {
        return fMeasDuration;
    }

    /**
     * Returns Hz or a code 0 to 4, depending on whether CalculateSamplingRate has run since the
     * value was last set.
     */
    public long GetSampleFrequency() {
        return lSampleFrequency;
    }

    public long GetSamples() {
        return lSamples;
    }

    public int GetAverageType() {
        return nAverageType;
    }

    public int GetAverages() {
        return nAverages;
    }

    public float GetAvgOverlapp() {
        return fAvgOverlapp;
    }

    public int GetMinFrequency() {
        return nMinFrequency;
    }

    public int GetMaxFrequency() {
        return nMaxFrequency;
    }

    public long GetFFTLines() {
        return lFFTLines;
    }

    public int GetWindowType() {
        return nWindowType;
    }

    public int GetPulsesPerRPM() {
        return nPulsesPerRPM;
    }

    public int GetTriggerType() {
        return nTriggerType;
    }

    public int GetTriggerLevel() {
        return nTriggerLevel;
    }

    public int GetMeasRange() {
        return nMeasRange;
    }

    public long GetTriggerStart() {
        return lTriggerStart;
    }

    public long GetLoPass() {
        return lLoPass;
    }

    public long GetHiPass() {
        return lHiPass;
    }

    public long GetMaxFreq() {
        return lMaxFreq;
    }

    public int GetACCoupling() {
        return nACCoupling;
    }

    public int GetEnvHPFreq() {
        return nEnvHPFreq;
    }

    public int GetEnvLPFreq() {
        return nEnvLPFreq;
    }

    public long GetRevolutionProfile() {
        return lRevolutionProfile;
    }

    public float GetMaxManInputVal() {
        return fMaxManInputVal;
    }

    public float GetMinManInputVal() {
        return fMinManInputVal;
    }

    public int GetSigHeadPhone() {
        return nSigHeadPhone;
    }

    public int GetAmpVol() {
        return nAmpVol;
    }

    public long GetInputPath() {
        return lInputPath;
    }

    public int GetEnvDownSampleFactor() {
        return nEnvDownSampleFactor;
    }

    public int GetEnvelopeOn() {
        return nEnvelopeOn;
    }

    public int GetReserved() {
        return nReserved;
    }

    /**
     * Returns the stored array itself, so changes through it also change this device's data.
     */
    public long[] GetReserved2() {
        return alReserved;
    }

    /**
     * Set-Methoden
     */
    public void SetVersion(int nVersion) {
        this.nVersion = nVersion;
    }

    /**
     * Overrides the constructor's choice; the change reaches the derived values only at the next
     * CalculateSamplingRate call.
     */
    public void SetKindOfMeasurement(int nKindOfMeasurement) {
        this.nKindOfMeasurement = nKindOfMeasurement;
    }

    public void SetMeasurand(int nMeasurand) {
        this.nMeasurand = nMeasurand;
    }

    public void SetMeasDuration(float fMeasDuration) {
        this.fMeasDuration = fMeasDuration;
    }

    /**
     * CalculateSamplingRate may overwrite this value and reads it back as the starting frequency
     * for kinds that do not set their own.
     */
    public void SetSampleFrequency(long lSampleFrequency) {
        this.lSampleFrequency = lSampleFrequency;
    }

    public void SetSamples(long lSamples) {
        this.lSamples = lSamples;
    }

    public void SetAverageType(int nAverageType) {
        this.nAverageType = nAverageType;
    }

    public void SetAverages(int nAverages) {
        this.nAverages = nAverages;
    }

    public void SetAvgOverlapp(float fAvgOverlapp) {
        this.fAvgOverlapp = fAvgOverlapp;
    }

    public void SetMinFrequency(int nMinFrequency) {
        this.nMinFrequency = nMinFrequency;
    }

    public void SetMaxFrequency(int nMaxFrequency) {
        this.nMaxFrequency = nMaxFrequency;
    }

    public void SetFFTLines(long lFFTLines) {
        this.lFFTLines = lFFTLines;
    }

    public void SetWindowType(int nWindowType) {
        this.nWindowType = nWindowType;
    }

    public void SetPulsesPerRPM(int nPulsesPerRPM) {
        this.nPulsesPerRPM = nPulsesPerRPM;
    }

    public void SetTriggerType(int nTriggerType) {
        this.nTriggerType = nTriggerType;
    }

    public void SetTriggerLevel(int nTriggerLevel) {
        this.nTriggerLevel = nTriggerLevel;
    }

    public void SetMeasRange(int nMeasRange) {
        this.nMeasRange = nMeasRange;
    }

    public void SetTriggerStart(long lTriggerStart) {
        this.lTriggerStart = lTriggerStart;
    }

    /**
     * Drives the minimum, the maximum and the sample-frequency choice in CalculateSamplingRate;
     * the exact value 10000 selects 65536 Hz there.
     */
    public void SetLoPass(long lLoPass) {
        this.lLoPass = lLoPass;
    }

    public void SetHiPass(long lHiPass) {
        this.lHiPass = lHiPass;
    }

    /**
     * Used by the envelope-off spectrum kind to size frequency, lines and samples, and by the
     * envelope kind as its upper limit.
     */
    public void SetMaxFreq(long lMaxFreq) {
        this.lMaxFreq = lMaxFreq;
    }

    public void SetACCoupling(int nACCoupling) {
        this.nACCoupling = nACCoupling;
    }

    public void SetEnvHPFreq(int nEnvHPFreq) {
        this.nEnvHPFreq = nEnvHPFreq;
    }

    public void SetEnvLPFreq(int nEnvLPFreq) {
        this.nEnvLPFreq = nEnvLPFreq;
    }

    public void SetRevolutionProfile(long lRevolutionProfile) {
        this.lRevolutionProfile = lRevolutionProfile;
    }

    public void SetMaxManInputVal(float fMaxManInputVal) {
        this.fMaxManInputVal = fMaxManInputVal;
    }

    public void SetMinManInputVal(float fMinManInputVal) {
        this.fMinManInputVal = fMinManInputVal;
    }

    public void SetSigHeadPhone(int nSigHeadPhone) {
        this.nSigHeadPhone = nSigHeadPhone;
    }

    public void SetAmpVol(int nAmpVol) {
        this.nAmpVol = nAmpVol;
    }

    public void SetInputPath(long lInputPath) {
        this.lInputPath = lInputPath;
    }

    public void SetEnvDownSampleFactor(int nEnvDownSampleFactor) {
        this.nEnvDownSampleFactor = nEnvDownSampleFactor;
    }

    /**
     * Any nonzero value makes CalculateSamplingRate treat measurement kind 4 as kind 7.
     */
    public void SetEnvelopeOn(int nEnvelopeOn) {
        this.nEnvelopeOn = nEnvelopeOn;
    }

    public void SetReserved(int nReserved) {
        this.nReserved = nReserved;
    }

    /**
     * Overload of SetReserved that fills the array field read by GetReserved2, not the int field.
     */
    public void SetReserved(long[] alReserved) {
        this.alReserved = alReserved;
    }

    /**
     * Attribute
     */
    private MeasType SetupType;
}
