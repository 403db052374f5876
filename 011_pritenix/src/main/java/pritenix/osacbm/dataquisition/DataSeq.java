/*
 * Stores an acquired value sequence described by one X start value plus an array of X deltas,
 * while the axis units go to DAEventData.
 */
package pritenix.osacbm.dataquisition;

import pritenix.osacbm.util.EngUnit;

/**
 * Sequence of values with individual X axis deltas
 */
public class DataSeq extends DAEventData
{
   /**
    * Both arrays are stored by reference, so later changes by the caller appear through the
    * getters.
    */
   public DataSeq(double dXAxisStart, double[] adXAxisDeltas, double[] adValues, EngUnit XAxisEU, EngUnit YAxisEU)
   {
      super(XAxisEU, YAxisEU);
      this.dXAxisStart = dXAxisStart;
      this.adXAxisDeltas = adXAxisDeltas;
      this.adValues = adValues;
   }
   
   public double   GetXAxisStart()     {return dXAxisStart;}
   public double[] GetXAxisDeltas()    {return adXAxisDeltas;}
   public double[] GetValues()         {return adValues;}
   
   private double dXAxisStart;
   private double[] adXAxisDeltas;
   private double[] adValues;
}
