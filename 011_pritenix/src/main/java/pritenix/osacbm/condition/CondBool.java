/*
 * Condition payload holding one boolean value, with its alert levels passed up to CMEventData.
 */
package pritenix.osacbm.condition;

import pritenix.osacbm.util.NumAlert;

public class CondBool extends CMEventData
{
    private boolean bCond;

    public CondBool( boolean bCond,
                     NumAlert[] NumAlerts )
    {
        super( NumAlerts );
        this.bCond = bCond;
    }

    public boolean GetCond()
    {
        return bCond;
    }
}
