/*
 * Health grade given as a boolean, with the diagnosis, alerts and agent stored by HAEventData
 * through the super call.
 */
package pritenix.osacbm.health;

import pritenix.osacbm.util.MIMAgent;
import pritenix.osacbm.util.NumAlert;

/**
 * Health event with Health being a boolean
 */
public class HlthGradeBool extends HAEventData 
{
   public HlthGradeBool(boolean bHealth, Diagnosis Diagnosis, NumAlert[] NumAlerts, MIMAgent By)
   {
      super(Diagnosis, NumAlerts, By);
      this.bHealth = bHealth;
   }

   public boolean GetHealth() {return bHealth;}

   private boolean bHealth;
}
