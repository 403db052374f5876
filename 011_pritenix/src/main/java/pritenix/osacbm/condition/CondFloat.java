/*
 * Condition payload holding a double value and its engineering unit; its alert levels are passed
 * to CMEventData.
 */
package pritenix.osacbm.condition;

import pritenix.osacbm.util.EngUnit;
import pritenix.osacbm.util.NumAlert;

public class CondFloat extends CMEventData
{
    private double dCond;           // Wert als Gleitkommazahl
    private EngUnit CondEU;         // Einheit

    public CondFloat( double dCond,
                      EngUnit CondEU,
                      NumAlert[] NumAlerts )
    {
        // Nothing ties the value to the alert limits or the unit, and NaN or infinity is stored as
        // given.
        super( NumAlerts );
        this.dCond = dCond;
        this.CondEU = CondEU;
    }

    public double GetCond()
    {
        return dCond;
    }

    public EngUnit GetCondEU()
    {
        return CondEU;
    }
}
