/*
 * Serializable set of five float values, one each for Cage, RollerBearing, Shaft, InnerRaceDamage
 * and OuterRaceDamage, with a plain getter and setter per field. MeasDataInfo uses it for its
 * MaxAmplitude, so one instance there holds one value per component.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class FilterInfo implements Serializable
{
   private float Cage;
   private float RollerBearing;
   private float Shaft;
   private float InnerRaceDamage;
   private float OuterRaceDamage;

   public float getCage() { return Cage; }
   public float getRollerBearing() { return RollerBearing; }
   public float getShaft() { return Shaft; }
   public float getInnerRaceDamage() { return InnerRaceDamage; }
   public float getOuterRaceDamage() { return OuterRaceDamage; }

   public void setCage(float Cage) { this.Cage = Cage; }
   public void setRollerBearing(float RollerBearing) { this.RollerBearing = RollerBearing; }
   public void setShaft(float Shaft) { this.Shaft = Shaft; }
   public void setInnerRaceDamage(float InnerRaceDamage) { this.InnerRaceDamage = InnerRaceDamage; }
   public void setOuterRaceDamage(float OuterRaceDamage) { this.OuterRaceDamage = OuterRaceDamage; }
}
