/*
 * Integer counterpart of CondFloat: an int condition value with its engineering unit, and alert
 * levels held in CMEventData.
 */
package pritenix.osacbm.condition;

import pritenix.osacbm.util.EngUnit;
import pritenix.osacbm.util.NumAlert;

public class CondInt extends CMEventData
{
    private int nCond;          // Wert als Integerzahl
    private EngUnit CondEU;     // Einheit

    public CondInt( int nCond,
                    EngUnit CondEU,
                    NumAlert[] NumAlerts )
    {
        super( NumAlerts );
        // The value and unit are stored as passed, and no check stops a null unit.
        this.nCond = nCond;
        this.CondEU = CondEU;
    }

    public int GetCond()
    {
        return nCond;
    }

    public EngUnit GetCondEU()
    {
        return CondEU;
    }
}
