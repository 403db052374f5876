/*
 * Holds the acquisition settings for one VibXpert measurement as a mutable bean that extends
 * DeviceSpecificSetupInfo. Each field starts at a fixed default and has a getter that returns it
 * as stored. Each field also has a setter that stores its argument as given, with no range check,
 * no conversion and no link to any other field. The only derived default is Samples, computed once
 * from MeasDuration when the object is built, so a later change to one is not carried over to the
 * other. Several on/off options are kept as int values rather than boolean.
 */
package pritenix.webomt.data.setup;

public class VibXpertDeviceSetupInfo extends DeviceSpecificSetupInfo {

    /**
     * Kind of measurement
     */
    private int KindOfMeasurement = 0;

    /**
     * Measurand
     */
    private int Measurand = 0;

    /**
     * Measurement duration in s
     */
    private float MeasDuration = 1.0f;

    /**
     * Sample frequency index
     */
    private int SampleFrequencyIndex = 2;

    /**
     * Number of samples
     */
    private int Samples = (int) (32768 * MeasDuration);

    /**
     * Average type (Exp. or Lin.)
     */
    private int AverageType = 1;

    /**
     * Number of averages
     */
    private int Averages = 3;

    /**
     * Spectrum overlap
     */
    private float Overlap = 0.0f;

    /**
     * Minimum frequency index
     */
    private int MinFrequency = 65535;

    /**
     * Maximum frequency index
     */
    private int MaxFrequency = 0;

    /**
     * Number of spectrum lines
     */
    private int FFTLines = 0;

    /**
     * Window type
     */
    private int WindowType = 0;

    /**
     * Pulses per RPM
     */
    private int PulsesPerRPM = 1;

    /**
     * Trigger type
     */
    private int TriggerType = 0;

    /**
     * Trigger level
     */
    private int TriggerLevel = 0;

    /**
     * Measurement range
     */
    private int MeasRange = 0;

    /**
     * Pretrigger samples
     */
    private int TriggerStart = 0;

    /**
     * Low pass filter
     */
    private long LoPass = 0;

    /**
     * High pass filter
     */
    private long HiPass = 0;

    /**
     * Max time signal freq
     */
    private long MaxFreq = 0;

    /**
     * AC coupling
     */
    private int AcCoupling = 1;

    /**
     * Frequency range of high pass filter for envelope
     */
    private int EnvHpFreq = 0;  // VibXpert Index, not a frequency

    /**
     * Frequency range of low pass filter for envelope
     */
    private int EnvLpFreq = 0; // VibXpert Index, not a frequency

    /*
     * Profile for hi res RPM (reference profile)
     */
    private long RevolutionProfile  = 0;

    /*
     * Max. Input value for manual mode
     */
    private float MaxManInputVal = 0;
    /*
     * Min. Input value for manual mode
     */
    private float MinManInputVal = 0;
    /*
     * If true, headphone jack is signal source
     */
    private int SigHeadPhone = 0; 
    

    /*
     * Amplifier volume
     */
    private int AmpVol = 0;

    /*
     * Input path
     */
    private int InputPath = 1;

    /*
     * Downsample BW (e.g. 10 -> 1/10 bandwidth)
     */
    private int EnvDownSampleFactor = 10;

    /*
     * Envelope on/off
     */
    private int EnvelopeOn = 0;

    /*
     * Use resonance filter if 1
     */
    private int UseResoFilter = 0;

    /*
     * Defines the type of RPM measurement (Trigger/profile)
     */
    private int RPMMeasureMode = 0;

    /*
     * Offset angle between reference sensor and rotor
     */
    private float SensorAngle = 0; 

    /*
     * Phase band width used in cross channel measurements
     */
    private int XchPhaseBandWidthPct = 10;

    public int getKindOfMeasurement() {
        return KindOfMeasurement;
    }

    public int getMeasurand() {
        return Measurand;
    }

    /**
     * A fresh object returns 1.0f here; the value is not checked to be positive.
     */
    public float getMeasDuration() {
        return MeasDuration;
    }

    public int getSampleFrequencyIndex() {
        return SampleFrequencyIndex;
    }

    /**
     * Returns the stored count; on a fresh object this is (int) (32768 * 1.0f) = 32768, and it
     * stays 32768 after setMeasDuration unless setSamples is also called.
     */
    public int getSamples() {
        return Samples;
    }

    /**
     * Defaults to 1; AverageType and Averages (default 3) are independent, so neither setter
     * checks the other.
     */
    public int getAverageType() {
        return AverageType;
    }

    public int getAverages() {
        return Averages;
    }

    /**
     * Stored as a float with no bound; a fresh object returns 0.0f.
     */
    public float getOverlap() {
        return Overlap;
    }

    /**
     * A fresh object reports 65535 here and 0 from getMaxFrequency, so the minimum starts above
     * the maximum until both are set.
     */
    public int getMinFrequency() {
        return MinFrequency;
    }

    public int getMaxFrequency() {
        return MaxFrequency;
    }

    public int getFFTLines() {
        return FFTLines;
    }

    public int getWindowType() {
        return WindowType;
    }

    /**
     * Defaults to 1 and is returned as stored.
     */
    public int getPulsesPerRPM() {
        return PulsesPerRPM;
    }

    public int getTriggerType() {
        return TriggerType;
    }

    public int getTriggerLevel() {
        return TriggerLevel;
    }

    public int getMeasRange() {
        return MeasRange;
    }

    public int getTriggerStart() {
        return TriggerStart;
    }

    /**
     * LoPass, HiPass, MaxFreq and RevolutionProfile are held as long rather than int; each
     * defaults to 0.
     */
    public long getLoPass() {
        return LoPass;
    }

    public long getHiPass() {
        return HiPass;
    }

    public long getMaxFreq() {
        return MaxFreq;
    }

    /**
     * Defaults to 1, unlike most int settings here, which start at 0.
     */
    public int getAcCoupling() {
        return AcCoupling;
    }

    public int getEnvHpFreq() {
        return EnvHpFreq;
    }

    public int getEnvLpFreq() {
        return EnvLpFreq;
    }

    public long getRevolutionProfile() {
        return RevolutionProfile;
    }

    /**
     * Neither manual-mode bound is checked against the other; both start at 0, so a fresh object
     * has equal minimum and maximum.
     */
    public float getMaxManInputVal() {
        return MaxManInputVal;
    }

    public float getMinManInputVal() {
        return MinManInputVal;
    }

    /**
     * Returns the int as stored; the setter accepts any int, not only 0 and 1.
     */
    public int getSigHeadPhone() {
        return SigHeadPhone;
    }

    public int getAmpVol() {
        return AmpVol;
    }

    /**
     * Defaults to 1 and is returned as stored.
     */
    public int getInputPath() {
        return InputPath;
    }

    /**
     * Defaults to 10; setEnvDownSampleFactor stores any int, including 0 or negative, without a
     * check.
     */
    public int getEnvDownSampleFactor() {
        return EnvDownSampleFactor;
    }

    public int getEnvelopeOn() {
        return EnvelopeOn;
    }

    /**
     * Defaults to 0; this class does not test the value, so any meaning given to 1 is applied
     * elsewhere.
     */
    public int getUseResoFilter() {
        return UseResoFilter;
    }

    public int getRPMMeasureMode() {
        return RPMMeasureMode;
    }

    public float getSensorAngle() {
        return SensorAngle;
    }

    /**
     * Defaults to 10; the setter accepts values outside 0 to 100.
     */
    public int getXchPhaseBandWidthPct() {
        return XchPhaseBandWidthPct;
    }


    public void setKindOfMeasurement(int KindOfMeasurement) {
        this.KindOfMeasurement = KindOfMeasurement;
    }

    public void setMeasurand(int Measurand) {
        this.Measurand = Measurand;
    }

    /**
     * Stores the duration only; Samples is not recomputed, so to keep the initializer's ratio of
     * 32768 samples per unit of duration, a change to 2.0f also needs setSamples(65536).
     */
    public void setMeasDuration(float MeasDuration) {
        this.MeasDuration = MeasDuration;
    }

    public void setSampleFrequencyIndex(int SampleFrequencyIndex) {
        this.SampleFrequencyIndex = SampleFrequencyIndex;
    }

    /**
     * Any int is accepted, including zero or negative; nothing here compares it with MeasDuration
     * or FFTLines.
     */
    public void setSamples(int Samples) {
        this.Samples = Samples;
    }

    public void setAverageType(int AverageType) {
        this.AverageType = AverageType;
    }

    public void setAverages(int Averages) {
        this.Averages = Averages;
    }

    public void setOverlap(float Overlap) {
        this.Overlap = Overlap;
    }

    /**
     * Not compared with MaxFrequency, so a caller can leave the minimum above the maximum.
     */
    public void setMinFrequency(int MinFrequency) {
        this.MinFrequency = MinFrequency;
    }

    public void setMaxFrequency(int MaxFrequency) {
        this.MaxFrequency = MaxFrequency;
    }

    public void setFFTLines(int FFTLines) {
        this.FFTLines = FFTLines;
    }

    public void setWindowType(int WindowType) {
        this.WindowType = WindowType;
    }

    /**
     * Stored without a check for zero or negative values.
     */
    public void setPulsesPerRPM(int PulsesPerRPM) {
        this.PulsesPerRPM = PulsesPerRPM;
    }

    public void setTriggerType(int TriggerType) {
        this.TriggerType = TriggerType;
    }

    public void setTriggerLevel(int TriggerLevel) {
        this.TriggerLevel = TriggerLevel;
    }

    public void setMeasRange(int MeasRange) {
        this.MeasRange = MeasRange;
    }

    public void setTriggerStart(int TriggerStart) {
        this.TriggerStart = TriggerStart;
    }

    public void setLoPass(long LoPass) {
        this.LoPass = LoPass;
    }

    public void setHiPass(long HiPass) {
        this.HiPass = HiPass;
    }

    public void setMaxFreq(long MaxFreq) {
        this.MaxFreq = MaxFreq;
    }

    public void setAcCoupling(int AcCoupling) {
        this.AcCoupling = AcCoupling;
    }

    public void setEnvHpFreq(int EnvHpFreq) {
        this.EnvHpFreq = EnvHpFreq;
    }

    public void setEnvLpFreq(int EnvLpFreq) {
        this.EnvLpFreq = EnvLpFreq;
    }

    public void setRevolutionProfile(long RevolutionProfile) {
        this.RevolutionProfile = RevolutionProfile;
    }

    /**
     * Setting only one bound leaves the other at its current value, 0 on a fresh object.
     */
    public void setMaxManInputVal(float MaxManInputVal) {
        this.MaxManInputVal = MaxManInputVal;
    }

    public void setMinManInputVal(float MinManInputVal) {
        this.MinManInputVal = MinManInputVal;
    }

    public void setSigHeadPhone(int SigHeadPhone) {
        this.SigHeadPhone = SigHeadPhone;
    }

    public void setAmpVol(int AmpVol) {
        this.AmpVol = AmpVol;
    }

    public void setInputPath(int InputPath) {
        this.InputPath = InputPath;
    }

    public void setEnvDownSampleFactor(int EnvDownSampleFactor) {
        this.EnvDownSampleFactor = EnvDownSampleFactor;
    }

    public void setEnvelopeOn(int EnvelopeOn) {
        this.EnvelopeOn = EnvelopeOn;
    }

    public void setUseResoFilter(int UseResoFilter) {
        this.UseResoFilter = UseResoFilter;
    }

    public void setRPMMeasureMode(int RPMMeasureMode) {
        this.RPMMeasureMode = RPMMeasureMode;
    }

    /**
     * Stores the angle as given; it is not converted or wrapped into any range.
     */
    public void setSensorAngle(float SensorAngle) {
        this.SensorAngle = SensorAngle;
    }

    public void setXchPhaseBandWidthPct(int XchPhaseBandWidthPct) {
        this.XchPhaseBandWidthPct = XchPhaseBandWidthPct;
    }
}
