/*
 * Serializable result bean holding RaceCount and CircleLinesPerRace as floats, a MinValue and a
 * MaxValue, and a flat float array named Array3D, each with one getter and one setter.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class PFFResult implements Serializable
{
   private float RaceCount;
   private float CircleLinesPerRace;
   private float MinValue;
   private float MaxValue;
   /**
    * The array reference is stored and returned as is, not copied, and stays null until set.
    */
   private float[] Array3D;

   public float getRaceCount() { return RaceCount; }
   public float getCircleLinesPerRace() { return CircleLinesPerRace; }
   public float getMinValue() { return MinValue; }
   public float getMaxValue() { return MaxValue; }
   public float[] getArray3D() { return Array3D; }

   public void setRaceCount(float RaceCount) { this.RaceCount = RaceCount; }
   public void setCircleLinesPerRace(float CircleLinesPerRace) { this.CircleLinesPerRace = CircleLinesPerRace; }
   public void setMinValue(float MinValue) { this.MinValue = MinValue; }
   public void setMaxValue(float MaxValue) { this.MaxValue = MaxValue; }
   public void setArray3D(float[] Array3D) { this.Array3D = Array3D; }
}
