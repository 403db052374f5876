package pritenix.osacbm.prognostics;

import pritenix.osacbm.util.EngUnit;
import pritenix.osacbm.util.MIMAgent;
import pritenix.osacbm.util.NumAlert;

/**
*  Expresses a prognosis in terms of a distribution
* of possible values of the expected RUL of the monitored Machine 
* or any of its downstream components
* and is accompanied by a confidence factor
* or an estimate of the possible error
*/
public class RULDistrbn extends PAEventData
{
   //--- Private Data ---

   /**
    *  Possible values for the remaining useful life
    */
   private double[ ] adRuls        ;

   /**
    *  Corresponding cumulative probabilities of the adRuls
    */
   private double[ ] adCumulProbs   ;

   /**
    *  The trend analysis error in Ruls
    */
   private double[ ] adErrors      ;

   /**
    *  Confidence factors for the trend analysis
    */
   private double[ ] adPostConfids ;

   //=== Constructor ===

   /**
    *  Construct a RULDistrbn data object
    */
   public RULDistrbn( double[ ] adRuls        ,
                      double[ ] adCumulProbs ,
                      double[ ] adErrors      ,
                      double[ ] adPostConfids ,
                      Prognosis Prognosis        ,
                      EngUnit   RefOrRulEU  ,
                      NumAlert[] aNumAlerts      ,
                      MIMAgent    By                )
   {
      // Java requires the PAEventData constructor first; prognosis, unit, alerts and agent are
      // held there.
      super( Prognosis  ,
             RefOrRulEU ,
             aNumAlerts ,   
             By          );

      // The arrays are kept by reference, not copied, and the getters return these same arrays.
      // Nothing checks equal lengths, or that adCumulProbs stays within 0 to 1 and never
      // decreases. For example, adRuls {100, 200} with adCumulProbs {0.4, 0.9} reads as 40% by 100
      // and 90% by 200.
      this.adRuls          = adRuls        ;
      this.adCumulProbs    = adCumulProbs  ;
      this.adErrors        = adErrors      ;
      this.adPostConfids   = adPostConfids ;
   }

   //=== Method ===

   //--- Get ---

   /**
    *  Possible values for the remaining useful life
    */
   public double[ ] GetRuls( ) { return adRuls; }

   /**
    *  Corresponding cumulative probabilities of the adRuls
    */
   public double[ ] GetCumulProbs( ) { return adCumulProbs; }

   /**
    *  The trend analysis error in adRuls
    */
   public double[ ] GetErrors( ) { return adErrors; }

   /**
    *  Confidence factors for the trend analysis
    */
   public double[ ] GetPostConfids( ) { return adPostConfids; }

}
