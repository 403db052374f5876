/*
 * Serializable record with an int Fixed and an int Samples, a float Value and the floats PosLimit
 * and NegLimit, all zero until set; Frequency keeps one for each of its five components.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class FrqData implements Serializable
{
   private int Fixed;
   private int Samples;
   private float Value;
   private float PosLimit;
   private float NegLimit;

   public int getFixed() { return Fixed; }
   public int getSamples() { return Samples; }
   public float getValue() { return Value; }
   public float getPosLimit() { return PosLimit; }
   public float getNegLimit() { return NegLimit; }

   public void setFixed(int Fixed) { this.Fixed = Fixed; }
   public void setSamples(int Samples) { this.Samples = Samples; }
   public void setValue(float Value) { this.Value = Value; }
   public void setPosLimit(float PosLimit) { this.PosLimit = PosLimit; }
   public void setNegLimit(float NegLimit) { this.NegLimit = NegLimit; }
}
