/*
 * Base for health grade contents that holds the Diagnosis, the numeric alerts and the MIMAgent
 * given as By; HlthGradeBool, HlthGradeEnum and HlthGradeFloat each add the health value in its
 * own type.
 */
package pritenix.osacbm.health;

import pritenix.osacbm.EventData;
import pritenix.osacbm.util.MIMAgent;
import pritenix.osacbm.util.NumAlert;

/**
 * Base class for DataEvent Content with Health Assessment specific data
 */
public abstract class HAEventData extends EventData
{
   public HAEventData(Diagnosis Diagnosis, NumAlert[] NumAlerts, MIMAgent By)
   {
      this.Diagnosis = Diagnosis;
      this.NumAlerts = NumAlerts;
      this.By = By;
   }

   public Diagnosis GetDiagnosis() {return Diagnosis;}
   
   public NumAlert[] GetNumAlerts() {return NumAlerts;}

   public MIMAgent GetBy() {return By;}
      
   private Diagnosis Diagnosis;
   private NumAlert[] NumAlerts;
   private MIMAgent By;
}
