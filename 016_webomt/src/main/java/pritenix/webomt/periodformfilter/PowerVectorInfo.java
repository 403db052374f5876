/*
 * Serializable pair of int Radial and Axial values, both 0 until set; MeasDataInfo uses it as its
 * BearingPower.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class PowerVectorInfo implements Serializable
{
   private int Radial;
   private int Axial;

   public int getRadial() { return Radial; }
   public int getAxial() { return Axial; }

   public void setRadial(int Radial) { this.Radial = Radial; }
   public void setAxial(int Axial) { this.Axial = Axial; }
}
