/*
 * Proposed event that names an array of Function objects, while the confidence, criticality, start
 * time and type tags are stored by PropEvent.
 */
package pritenix.osacbm.proposedEvent;

import pritenix.osacbm.Function;
import pritenix.osacbm.util.Time;

public class FuncFailure extends PropEvent
{
    public FuncFailure(Function[] aFuncs,
                       double dConfid, int nCriticality, Time EstStart,
                       EventType EventType,
                       SeverityType SeverityType,
                       ChgPattType ChgPattType)
    {
        super(dConfid, nCriticality, EstStart,
              EventType,
              SeverityType,
              ChgPattType);
        // The caller's array is kept by reference, so GetFuncs returns that same array object.
        this.aFuncs = aFuncs;
    }

     public Function[] GetFuncs()
     {
         return aFuncs;
     }

    private Function[] aFuncs;
}
