/*
 * Adds a DiagConfig to DataEvent; confidence, top items, event content and output port all go to
 * the DataEvent constructor unchanged, and only the configuration is kept here.
 */
package pritenix.osacbm.health;

import pritenix.osacbm.DataEvent;
import pritenix.osacbm.EventData;
import pritenix.osacbm.Item;
import pritenix.osacbm.OutPort;

/**
 * Specializes DataEvent with DiagConfig
 */
public class HADataEvent extends DataEvent
{
   public HADataEvent(DiagConfig DiagConfig,  double dConfid, Item[] aTopItems, EventData EventData, OutPort OutPort)
   {
      super(dConfid, aTopItems, EventData, OutPort);
      this.DiagConfig = DiagConfig;
   }  

   public DiagConfig GetDiagConfig() {return DiagConfig;}

   private DiagConfig DiagConfig;
}
