package pritenix.osacbm.dataquisition;

import pritenix.osacbm.util.EngUnit;

/**
 * Numeric data (for example a process value, temperature, vibration overall value, or other scalar value)
 */
public class NumData extends DAEventData
{
   /**
    * A single scalar value, yet both axis units are passed to DAEventData.
    */
   public NumData(double dValue, EngUnit XAxisEU, EngUnit YAxisEU)
   {
      super(XAxisEU, YAxisEU);
      this.dValue = dValue;
   }
   
   public double GetValue() {return dValue;}
   
   private double dValue;
}
