/*
 * Serializable bean combining a PowerVectorInfo BearingPower and a FilterInfo MaxAmplitude; the
 * constructor creates both, so the getters return non-null objects until a setter stores null.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class MeasDataInfo implements Serializable
{
   private PowerVectorInfo BearingPower;
   private FilterInfo MaxAmplitude;

   public MeasDataInfo()
   {
      BearingPower = new PowerVectorInfo();
      MaxAmplitude = new FilterInfo();
   }

   public PowerVectorInfo getBearingPower() { return BearingPower; }
   public FilterInfo getMaxAmplitude() { return MaxAmplitude; }

   public void setBearingPower(PowerVectorInfo BearingPower) { this.BearingPower = BearingPower; }
   public void setMaxAmplitude(FilterInfo MaxAmplitude) { this.MaxAmplitude = MaxAmplitude; }
}
