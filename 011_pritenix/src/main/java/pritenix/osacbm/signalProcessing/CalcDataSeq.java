/*
 * Calculated sequence that stores a starting x value, an array of per-point x deltas and an array
 * of values, with the axis units passed to DMEventData.
 */
package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.util.EngUnit;

/**
 * Calculated data sequence with individual x-axis deltas.
 */
public class CalcDataSeq extends DMEventData
{
     public CalcDataSeq(double dXAxisStart, double[] adXAxisDeltas, double[] adValues,
                        EngUnit YAxisEU,
                        EngUnit XAxisEU)
     {
         super(YAxisEU, XAxisEU);
         this.dXAxisStart = dXAxisStart;
         // Both arrays are kept by reference, and their lengths are not compared here.
         this.adXAxisDeltas = adXAxisDeltas;
         this.adValues = adValues;
     }

     public double GetXAxisStart()
     {
         return dXAxisStart;
     }

     public double[] GetXAxisDeltas()
     {
         return adXAxisDeltas;
     }

     public double[] GetValues()
     {
         return adValues;
     }

    private double dXAxisStart;
    private double[] adXAxisDeltas;
    private double[] adValues;
}
