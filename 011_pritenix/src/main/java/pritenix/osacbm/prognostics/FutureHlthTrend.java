package pritenix.osacbm.prognostics;

import pritenix.osacbm.util.EngUnit;
import pritenix.osacbm.util.MIMAgent;
import pritenix.osacbm.util.NumAlert;

/**
*  Gives a timeline of predicted health up to some future time horizon
*/

public class FutureHlthTrend extends PAEventData
{
	   //--- Private Data ---

	   /**
	    *  Predicted health grades
	    */
	   private double[ ] adHlthGrades ;

	   /**
	    *  The reference locations
	    */
	   private double[ ] adAtRefs     ;

	   /**
	    *  The trend analysis error in healthgrades
	    */
	   private double[ ] adErrors     ;

	   /**
	    *  Confidence factors for the health grades
	    */
	   private double[ ] adPostConfids;

	   //=== Constructor ===

	   /**
	    *  Construct a FutureHlthTrend data object
	    * @param adHlthGrades  - double[]
	    * @param adAtRefs      - double[] 
	    * @param adErrors      - double[]
	    * @param adPostConfids - double[]
	    * @param Prognosis   - Prognosis
	    * @param RefOrRulEU  - EngUnit    
	    * @param aNumAlerts  - NumAlert[]  
	    * @param By          - MIMAgent         
	    */
	   public FutureHlthTrend( double[ ] adHlthGrades ,
	                           double[ ] adAtRefs     ,
	                           double[ ] adErrors     ,
	                           double[ ] adPostConfids,
	                           Prognosis Prognosis  ,
	                           EngUnit   RefOrRulEU ,
	                           NumAlert[] aNumAlerts ,
	                           MIMAgent    By           )
	   {
	      // Java requires the PAEventData constructor first; prognosis, unit, alerts and agent are
	      // held there.
	      super( Prognosis  ,
	             RefOrRulEU ,
	             aNumAlerts ,   
	             By          );

	      // The four arrays are kept by reference, not copied, and the getters return these same
	      // arrays, so writes by the caller or by a reader show through here. Nothing checks that
	      // the arrays are non-null or of equal length, so a reader walking them by index must
	      // check the lengths itself.
	      this.adHlthGrades  = adHlthGrades  ;
	      this.adAtRefs      = adAtRefs      ;
	      this.adErrors      = adErrors      ;
	      this.adPostConfids = adPostConfids ;
	   }

	   //=== Method ===

	   //--- Get ---

	   /**
	    *  Forecast healthgrades
	    */
	   public double[ ] GetHlthGrades( ) { return adHlthGrades; }

	   /**
	    *  The reference locations
	    */
	   public double[ ] GetAtRefs( ) { return adAtRefs; }

	   /**
	    *  The trend analysis error in healthgrades
	    */
	   public double[ ] GetErrors( ) { return adErrors; }

	   /**
	    *  Confidence factors for the health grades
	    */
	   public double[ ] GetPostConfids( ) { return adPostConfids; }
	   
}
