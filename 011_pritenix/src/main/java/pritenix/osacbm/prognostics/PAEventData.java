package pritenix.osacbm.prognostics;

import pritenix.osacbm.EventData;
import pritenix.osacbm.util.EngUnit;
import pritenix.osacbm.util.MIMAgent;
import pritenix.osacbm.util.NumAlert;

/**
*  A Prognostics Algorithm Event Data abstract class  
*/

public abstract class PAEventData extends EventData
{
   //--- Private Data ---

   /**
    *  The prognosis relative to which this PAEventData carries results
    */
   private Prognosis Prognosis;
   
   /**
    *  The engineering unit of the reference location or the Remaining Useful Life
    */
   private EngUnit RefOrRulEU;
   
   /**
    *  Any numerical alerts generated
    */
   private NumAlert[] aNumAlerts;
   
   /**
    *  An agent that generates numeric alerts
    */
   private MIMAgent By;
   
   //=== Constructor ===

   /**
    *  Construct a PAEventData object
    */
   public PAEventData( Prognosis Prognosis  ,
                       EngUnit   RefOrRulEU ,
                       NumAlert[] aNumAlerts ,
                       MIMAgent By           )
   {
      // RUL, RULDistrbn, FutureHealth and FutureHlthTrend pass these four values up through super.
      // All are stored as given, with no null checks.
      this.Prognosis = Prognosis;
      this.RefOrRulEU = RefOrRulEU;
      // aNumAlerts is kept by reference, not copied, and GetNumAlerts returns that same array, so
      // edits made through it reach this object. There are no setters, so the references
      // themselves stay fixed.
      this.aNumAlerts = aNumAlerts;
      this.By = By;
   }
   
   //=== GET Methods ===
   
   /**
    *  Return the prognosis relative to which this PAEventData carries results.
    */
   public Prognosis GetPrognosis() { return Prognosis; }
   
   /**
    *  The engineering unit of the reference location
    *  or the Remaining Useful Life
    */
   public EngUnit GetRefOrRulEU() { return RefOrRulEU; }
   
   /**
    *  Any numerical alerts generated
    */
   public NumAlert[] GetNumAlerts() { return aNumAlerts; }
   
   /**
    *  An agent that generates numeric alerts
    */
   public MIMAgent GetBy() { return By; }
   
   //=== SET Methods ===
   
   //No SET methods
   
}
