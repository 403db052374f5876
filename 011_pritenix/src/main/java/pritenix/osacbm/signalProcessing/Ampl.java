/*
 * Single amplitude reading over an x-axis range, given as a minimum and a maximum, with a phase,
 * the phase unit, a detection type and a scaling type. The y and x axis units go to DMEventData
 * through the super call.
 */
package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.util.EngUnit;

/**
 * Amplitude value with phase over an x-axis range.
 */
public class Ampl extends DMEventData
{
    public Ampl(double dXAxisMin, double dXAxisMax, double dPhase, double dValue,
                EngUnit PhaseEU,
                SrcDetectType SourceDetectType,
                PostScalType ScalingType,
                EngUnit YAxisEU,
                EngUnit XAxisEU)
    {
        super(YAxisEU, XAxisEU);
        this.dXAxisMin = dXAxisMin;
        this.dXAxisMax = dXAxisMax;
        this.dPhase = dPhase;
        this.dValue = dValue;
        this.PhaseEU = PhaseEU;
        // The SourceDetectType argument is kept under the name DetectType and read back through
        // GetDetectType.
        this.DetectType = SourceDetectType;
        this.ScalingType = ScalingType;
    }

    public double GetXAxisMin()
    {
        return dXAxisMin;
    }

    public double GetXAxisMax()
    {
        return dXAxisMax;
    }

    public double GetPhase()
    {
        return dPhase;
    }

    public double GetValue()
    {
        return dValue;
    }

    /**
     * Returns the unit for dPhase, which is separate from the y and x axis units held by
     * DMEventData.
     */
    public EngUnit GetPhaseEu()
    {
        return PhaseEU;
    }

    public SrcDetectType GetDetectType()
    {
        return DetectType;
    }

    public PostScalType GetScalingType()
    {
        return ScalingType;
    }

    private double dXAxisMin;
    private double dXAxisMax;
    private double dPhase;
    private double dValue;
    private EngUnit PhaseEU;
    private SrcDetectType DetectType;
    private PostScalType ScalingType;
}
