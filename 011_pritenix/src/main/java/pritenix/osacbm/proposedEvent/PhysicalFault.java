/*
 * Proposed event tied to an array of Item objects, with the remaining event attributes stored by
 * PropEvent.
 */
package pritenix.osacbm.proposedEvent;

import pritenix.osacbm.Item;
import pritenix.osacbm.util.Time;

public class PhysicalFault extends PropEvent
{
    public PhysicalFault(Item[] aItems,
                         double dConfid, int nCriticality, Time EstStart,
                         EventType EventType,
                         SeverityType SeverityType,
                         ChgPattType ChgPattType)
    {
        super(dConfid, nCriticality, EstStart,
              EventType, SeverityType, ChgPattType);
        // Stored by reference, so GetItems hands back the caller's own array.
        this.aItems = aItems;
    }

     public Item[] GetItems()
     {
         return aItems;
     }

    private Item[] aItems;
}
