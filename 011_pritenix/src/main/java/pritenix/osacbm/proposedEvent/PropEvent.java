/*
 * Abstract holder for the attributes that FuncFailure and PhysicalFault share: a confidence, a
 * criticality, an estimated start time and three type tags. All of them are set once in the
 * constructor and only read afterwards, since the fields are private and no setters exist.
 */
package pritenix.osacbm.proposedEvent;

import pritenix.osacbm.util.Time;

/**
 * Base class for proposed events.
 */
public abstract class PropEvent
{
    public PropEvent(double dConfid, int nCriticality, Time EstStart,
                     EventType EventType,
                     SeverityType SeverityType,
                     ChgPattType ChgPattType)
    {
        this.dConfid = dConfid;
        this.nCriticality = nCriticality;
        this.EstStart = EstStart;
        this.EventType = EventType;
        this.SeverityType = SeverityType;
        this.ChgPattType = ChgPattType;
    }

    public double GetConfid()
    {
        return dConfid;
    }

    /**
     * Criticality is stored as an int but widened to double on return, so 3 comes back as 3.0.
     */
    public double GetCriticality()
    {
        return nCriticality;
    }

    public Time GetEstStart()
    {
        return EstStart;
    }

    public EventType GetEventType()
    {
        return EventType;
    }

    public SeverityType GetSeverityType()
    {
        return SeverityType;
    }

    public ChgPattType GetChgPattType()
    {
        return ChgPattType;
    }

    private double dConfid;
    private int nCriticality;
    private Time EstStart;
    private EventType EventType;
    private SeverityType SeverityType;
    private ChgPattType ChgPattType;
}
