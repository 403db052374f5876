/*
 * Health grade given as a double; the class sets no range for it, and the diagnosis, alerts and
 * agent are kept in HAEventData.
 */
package pritenix.osacbm.health;

import pritenix.osacbm.util.MIMAgent;
import pritenix.osacbm.util.NumAlert;

/**
 * Health event with Health being a float-point-number
 */
public class HlthGradeFloat extends HAEventData
{
   public HlthGradeFloat(double dHealth, Diagnosis Diagnosis, NumAlert[] NumAlerts, MIMAgent By)
   {
      super(Diagnosis, NumAlerts, By);
      this.dHealth = dHealth;
   }

   public double GetHealth() {return dHealth;}

   private double dHealth;
}
