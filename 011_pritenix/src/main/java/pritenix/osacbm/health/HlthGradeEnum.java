/*
 * Health grade given as an HlthGradeType, an extension type keyed by MIMKey3, with the diagnosis,
 * alerts and agent stored by HAEventData.
 */
package pritenix.osacbm.health;

import pritenix.osacbm.util.MIMAgent;
import pritenix.osacbm.util.NumAlert;

/**
 * Health event with Health being a enum
 */
public class HlthGradeEnum extends HAEventData
{
   public HlthGradeEnum(HlthGradeType Health, Diagnosis Diagnosis, NumAlert[] NumAlerts, MIMAgent By)
   {
      super(Diagnosis, NumAlerts, By);
      this.Health = Health;
   }

   public HlthGradeType GetHealth() {return Health;}

   private HlthGradeType Health;
}
