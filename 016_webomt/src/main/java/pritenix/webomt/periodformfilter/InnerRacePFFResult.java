/*
 * Serializable result bean with row sizes (YValuesPerRow, XValuesPerRow), the minimum and maximum
 * of ShaftPeriodicity and of InnerRaceDamageValue, and a flat float array named Array3D.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class InnerRacePFFResult implements Serializable
{
   /**
    * Row sizes are kept as floats, so a caller that uses them as counts or array indexes has to
    * convert them to int first.
    */
   private float YValuesPerRow;
   private float XValuesPerRow;
   private float MinShaftPeriodicity;
   private float MaxShaftPeriodicity;
   private float MinInnerRaceDamageValue;
   private float MaxInnerRaceDamageValue;
   /**
    * Array3D is a single flat array; the getter and setter hand over the same array reference, so
    * changes made through either side show in this object.
    */
   private float[] Array3D;

   public float getYValuesPerRow() { return YValuesPerRow; }
   public float getXValuesPerRow() { return XValuesPerRow; }
   public float getMinShaftPeriodicity() { return MinShaftPeriodicity; }
   public float getMaxShaftPeriodicity() { return MaxShaftPeriodicity; }
   public float getMinInnerRaceDamageValue() { return MinInnerRaceDamageValue; }
   public float getMaxInnerRaceDamageValue() { return MaxInnerRaceDamageValue; }
   public float[] getArray3D() { return Array3D; }

   public void setYValuesPerRow(float YValuesPerRow) { this.YValuesPerRow = YValuesPerRow; }
   public void setXValuesPerRow(float XValuesPerRow) { this.XValuesPerRow = XValuesPerRow; }
   public void setMinShaftPeriodicity(float MinShaftPeriodicity) { this.MinShaftPeriodicity = MinShaftPeriodicity; }
   public void setMaxShaftPeriodicity(float MaxShaftPeriodicity) { this.MaxShaftPeriodicity = MaxShaftPeriodicity; }
   public void setMinInnerRaceDamageValue(float MinInnerRaceDamageValue) { this.MinInnerRaceDamageValue = MinInnerRaceDamageValue; }
   public void setMaxInnerRaceDamageValue(float MaxInnerRaceDamageValue) { this.MaxInnerRaceDamageValue = MaxInnerRaceDamageValue; }
   public void setArray3D(float[] Array3D) { this.Array3D = Array3D; }
}
