package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.EventData;
import pritenix.osacbm.util.EngUnit;

/**
 * Base class for the event data types of this package, holding the axis units.
 */
public abstract class DMEventData extends EventData
{
    /**
     * Every subclass here passes the axis units up before setting its own fields. Neither unit is
     * checked for null.
     */
    public DMEventData(EngUnit YAxisEU, EngUnit XAxisEU)
    {
        this.YAxisEU = YAxisEU;
        this.XAxisEU = XAxisEU;
    }

    public EngUnit GetYAxisEU()
    {
        return YAxisEU;
    }

    public EngUnit GetXAxisEU()
    {
        return XAxisEU;
    }

    private EngUnit YAxisEU;
    private EngUnit XAxisEU;
}
