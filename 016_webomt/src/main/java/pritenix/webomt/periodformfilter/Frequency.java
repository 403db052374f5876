/*
 * Serializable bean holding four int settings (DeltaSynch, SampleRate, ResoRollingElement,
 * ResoBearingBlock) and one FrqData record for each of Cage, RollerBearing, Shaft, InnerRaceDamage
 * and OuterRaceDamage.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class Frequency implements Serializable
{
   private int DeltaSynch;
   private int SampleRate;
   private int ResoRollingElement;
   private int ResoBearingBlock;
   private FrqData Cage;
   private FrqData RollerBearing;
   private FrqData Shaft;
   private FrqData InnerRaceDamage;
   private FrqData OuterRaceDamage;

   /**
    * The constructor zeroes the ints and builds a fresh FrqData for every component, so a new
    * Frequency returns no null from its FrqData getters until a setter stores null.
    */
   public Frequency()
   {
      DeltaSynch = 0;
      SampleRate = 0;
      ResoRollingElement = 0;
      ResoBearingBlock = 0;
      Cage = new FrqData();
      RollerBearing = new FrqData();
      Shaft = new FrqData();
      InnerRaceDamage = new FrqData();
      OuterRaceDamage = new FrqData();
   }

   public int getDeltaSynch() { return DeltaSynch; }
   public int getSampleRate() { return SampleRate; }
   public int getResoRollingElement() { return ResoRollingElement; }
   public int getResoBearingBlock() { return ResoBearingBlock; }
   public FrqData getCage() { return Cage; }
   public FrqData getRollerBearing() { return RollerBearing; }
   public FrqData getShaft() { return Shaft; }
   public FrqData getInnerRaceDamage() { return InnerRaceDamage; }
   public FrqData getOuterRaceDamage() { return OuterRaceDamage; }

   public void setDeltaSynch(int DeltaSynch) { this.DeltaSynch = DeltaSynch; }
   public void setSampleRate(int SampleRate) { this.SampleRate = SampleRate; }
   public void setResoRollingElement(int ResoRollingElement) { this.ResoRollingElement = ResoRollingElement; }
   public void setResoBearingBlock(int ResoBearingBlock) { this.ResoBearingBlock = ResoBearingBlock; }
   /**
    * These setters store the given reference as is, so a caller that keeps the FrqData and changes
    * it later also changes this Frequency; null is accepted too.
    */
   public void setCage(FrqData Cage) { this.Cage = Cage; }
   public void setRollerBearing(FrqData RollerBearing) { this.RollerBearing = RollerBearing; }
   public void setShaft(FrqData Shaft) { this.Shaft = Shaft; }
   public void setInnerRaceDamage(FrqData InnerRaceDamage) { this.InnerRaceDamage = InnerRaceDamage; }
   public void setOuterRaceDamage(FrqData OuterRaceDamage) { this.OuterRaceDamage = OuterRaceDamage; }
}
