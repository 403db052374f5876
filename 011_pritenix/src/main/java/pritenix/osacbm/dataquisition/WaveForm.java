/*
 * Stores sampled values with one X start and one constant X step, unlike DataSeq's delta array;
 * the axis units are kept by DAEventData.
 */
package pritenix.osacbm.dataquisition;

import pritenix.osacbm.util.EngUnit;

/**
 * Sequence of values with a constant X axis delta
 */
public class WaveForm extends DAEventData
{
   public WaveForm(double dXAxisStart, double dXAxisDelta, double[] adValues, EngUnit XAxisEU, EngUnit YAxisEU)
   {
      super(XAxisEU, YAxisEU);
      this.dXAxisStart = dXAxisStart;
      this.dXAxisDelta = dXAxisDelta;
      // The values array is kept by reference, not copied.
      this.adValues = adValues;
   }
   
   public double   GetXAxisStart()  {return dXAxisStart;}
   public double   GetXAxisDelta()  {return dXAxisDelta;}
   public double[] GetValues()      {return adValues;}
   
   private double dXAxisStart;
   private double dXAxisDelta;
   private double[] adValues;
}
