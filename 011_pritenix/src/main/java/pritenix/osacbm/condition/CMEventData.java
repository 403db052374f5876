/*
 * Abstract base for condition event payloads that carries the NumAlert array shared by the bool,
 * enum, float and int condition values.
 */
package pritenix.osacbm.condition;

import pritenix.osacbm.EventData;
import pritenix.osacbm.util.NumAlert;

public abstract class CMEventData extends EventData
{
     //** Alarmstufen mit Grenzwerten und Schaeden */
    private NumAlert[] aNumAlerts;

    public CMEventData( NumAlert[] aNumAlerts )
    {
        this.aNumAlerts = aNumAlerts;
    }

    public NumAlert[] GetNumAlerts()
    {
        return aNumAlerts;
    }
}
