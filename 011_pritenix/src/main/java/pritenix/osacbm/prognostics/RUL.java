package pritenix.osacbm.prognostics;

import pritenix.osacbm.util.EngUnit;
import pritenix.osacbm.util.MIMAgent;
import pritenix.osacbm.util.NumAlert;

/**
*  Expresses a prognosis in terms of the expected RUL of the monitored asset 
* or any of its downstream components
* and is accompanied by a confidence factor 
* or an estimate of the possible error in the RUL value
*/

public class RUL extends PAEventData
{
   //--- Private Data ---

   /**
    *  The RUL value
    */
   private double dRul       ;

   /**
    *  The error bounds for dRul
    */
   private double dError     ;

   /**
    *  A confidence factor for dRul
    */
   private double dPostConfid;

   //=== Constructor ===

   /**
    *  Construct a RUL data object
    */
   public RUL( double    dRul        ,
               double    dError      ,
               double    dPostConfid ,
               Prognosis Prognosis   ,
               EngUnit   RefOrRulEU  ,
               NumAlert[]  aNumAlerts  ,
               MIMAgent   By              )
   {
      // Java requires the PAEventData constructor first; prognosis, unit, alerts and agent are
      // held there.
      super( Prognosis  ,
             RefOrRulEU ,
             aNumAlerts ,   
             By          );

      // Stored without range checks, so a negative dRul or an error larger than dRul is accepted
      // as passed. The values are read in the unit held as RefOrRulEU, and with no setters they
      // stay fixed.
      this.dRul        = dRul        ;
      this.dError      = dError      ;
      this.dPostConfid = dPostConfid ;
   }

   //=== Method ===

   //--- Get ---

   /**
    *  The RUL value
    */
   public double GetRul( ) { return dRul; }

   /**
    *  The error bounds for dRul
    */
   public double GetError( ) { return dError; }

   /**
    *  A confidence factor for dRul
    */
   public double GetPostConfid( ) { return dPostConfid; }

}
