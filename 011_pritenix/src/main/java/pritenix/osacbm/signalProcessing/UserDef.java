/*
 * Carries an arbitrary Data value as event data, with the y and x axis units held by DMEventData.
 */
package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.data.Data;
import pritenix.osacbm.util.EngUnit;

public class UserDef extends DMEventData
{
    public UserDef(Data Value,
                   EngUnit YAxisEU,
                   EngUnit XAxisEU)
     {
         super(YAxisEU, XAxisEU);
         this.Value = Value;
     }

     public Data GetValue()
     {
         return Value;
     }

    private Data Value;
}
