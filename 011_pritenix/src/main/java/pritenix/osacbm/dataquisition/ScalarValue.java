package pritenix.osacbm.dataquisition;

import pritenix.osacbm.util.EngUnit;

/**
 * Two scalar values that define a point in a 2D-diagram
 */
public class ScalarValue extends DAEventData
{
   /**
    * The X coordinate and Y value are kept apart; GetXdValue returns the X coordinate.
    */
   public ScalarValue(double dXValue, double dValue, EngUnit XAxisEU, EngUnit YAxisEU)
   {
      super(XAxisEU, YAxisEU);
      this.dXValue = dXValue; 
      this.dValue = dValue;
   } 
   
   public double GetXdValue() {return dXValue;}
   public double GetValue()   {return dValue;}
   
   private double dXValue;
   private double dValue;
}
