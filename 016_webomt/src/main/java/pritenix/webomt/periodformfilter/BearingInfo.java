/*
 * Carries the data describing one bearing (name, type code, rolling element rows and count,
 * rolling element diameter and width, pitch circle diameter, pressure angle, TrustFactor and
 * Schmiege) as plain fields with one getter and one setter each, and implements Serializable so
 * instances can be written out and read back whole.
 */
package pritenix.webomt.periodformfilter;

import java.io.Serializable;

public class BearingInfo implements Serializable
{
   private String Name;
   /**
    * The type code is stored as given; no setter checks it against a fixed set, so any int is
    * kept.
    */
   private int BearingType;
   /**
    * Rows and count default to 0 until set, and the setters accept zero or negative values
    * unchanged.
    */
   private int RollingElementRows;
   private int RollingElementCount;
   /**
    * The float sizes and angle start at 0.0 and are stored without unit conversion or range
    * checks.
    */
   private float PitchCircleDiameter;
   private float RollingElementDiameter;
   private float RollingElementWidth;
   private float PressureAngle;
   private float TrustFactor;
   private float Schmiege;

   public String getName() { return Name; }
   public int getBearingType() { return BearingType; }
   public int getRollingElementRows() { return RollingElementRows; }
   public int getRollingElementCount() { return RollingElementCount; }
   public float getPitchCircleDiameter() { return PitchCircleDiameter; }
   public float getRollingElementDiameter() { return RollingElementDiameter; }
   public float getRollingElementWidth() { return RollingElementWidth; }
   public float getPressureAngle() { return PressureAngle; }
   public float getTrustFactor() { return TrustFactor; }
   public float getSchmiege() { return Schmiege; }

   public void setName(String Name) { this.Name = Name; }
   public void setBearingType(int BearingType) { this.BearingType = BearingType; }
   public void setRollingElementRows(int RollingElementRows) { this.RollingElementRows = RollingElementRows; }
   public void setRollingElementCount(int RollingElementCount) { this.RollingElementCount = RollingElementCount; }
   public void setPitchCircleDiameter(float PitchCircleDiameter) { this.PitchCircleDiameter = PitchCircleDiameter; }
   public void setRollingElementDiameter(float RollingElementDiameter) { this.RollingElementDiameter = RollingElementDiameter; }
   public void setRollingElementWidth(float RollingElementWidth) { this.RollingElementWidth = RollingElementWidth; }
   public void setPressureAngle(float PressureAngle) { this.PressureAngle = PressureAngle; }
   public void setTrustFactor(float TrustFactor) { this.TrustFactor = TrustFactor; }
   public void setSchmiege(float Schmiege) { this.Schmiege = Schmiege; }
}
