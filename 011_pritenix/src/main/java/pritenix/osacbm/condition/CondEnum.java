/*
 * Condition payload whose value is an EnumValue, with its alert levels kept in CMEventData.
 */
package pritenix.osacbm.condition;

import pritenix.osacbm.util.EnumValue;
import pritenix.osacbm.util.NumAlert;

public class CondEnum extends CMEventData
{
    private EnumValue Cond;

    public CondEnum( EnumValue Cond, NumAlert[] NumAlerts )
    {
        super( NumAlerts );
        this.Cond = Cond;
    }

    public EnumValue GetCond()
    {
        return Cond;
    }
}
