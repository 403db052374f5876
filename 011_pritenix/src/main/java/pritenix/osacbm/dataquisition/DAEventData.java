package pritenix.osacbm.dataquisition;

import pritenix.osacbm.EventData;
import pritenix.osacbm.util.EngUnit;

/**
 * Base class for acquired data event content with X and Y axis units
 */
public abstract class DAEventData extends EventData
{
   /**
    * Both units are stored as given; subclasses pass them through unchanged from their own
    * constructors.
    */
   public DAEventData(EngUnit XAxisEU, EngUnit YAxisEU)
   {
      this.XAxisEU = XAxisEU;
      this.YAxisEU = YAxisEU;
   }

   public EngUnit GetXAxisEU() {return XAxisEU;}
   public EngUnit GetYAxisEU() {return YAxisEU;}
   
   private EngUnit XAxisEU;
   private EngUnit YAxisEU;
}
