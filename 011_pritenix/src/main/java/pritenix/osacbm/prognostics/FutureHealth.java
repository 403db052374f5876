package pritenix.osacbm.prognostics;

import pritenix.osacbm.util.EngUnit;
import pritenix.osacbm.util.MIMAgent;
import pritenix.osacbm.util.NumAlert;

/**
*  Gives asset condition some time into the future from now
* and is accompanied by a confidence factor 
* or an estimate of the possible error in its evaluation 
*/

public class FutureHealth extends PAEventData
{
	  //--- Private Data ---
	
	   /**
	    *  The predicted health grade
	    */
	   private double dHlthGrade;

	   /**
	    *  The reference location
	    */
	   private double dAtRef     ;

	   /**
	    *  The trend analysis error in dHlthGrade
	    */
	   private double dError     ;

	   /**
	    *  A confidence factor for dHlthGrade
	    */
	   private double dPostConfid;

	   //=== Constructor ===

	   /**
	    *  Construct a FutureHealth data object
	    * @param dHlthGrade - double
	    * @param dAtRef     - double
	    * @param dError     - double
	    * @param dPostConfid - double
	    * @param Prognosis  - Prognosis
	    * @param RefOrRulEU - EngUnit
	    * @param aNumAlerts - NumAlert[]
	    * @param By         - MIMAgent
	    */
	   public FutureHealth( double    dHlthGrade  ,
	                        double    dAtRef      ,
	                        double    dError      ,
	                        double    dPostConfid ,
	                        Prognosis Prognosis   ,
	                        EngUnit   RefOrRulEU  ,
	                        NumAlert[]  aNumAlerts  ,
	                        MIMAgent       By         )
	   {
	      // Java requires the PAEventData constructor first. Prognosis, unit, alerts and agent are
	      // held there and shared in form with the other prognostics results.
	      super( Prognosis  ,
	             RefOrRulEU ,
	             aNumAlerts ,   
	             By          );

	      // The four values are stored without range checks, and no relation between dHlthGrade,
	      // dError and dPostConfid is enforced.
	      this.dHlthGrade  = dHlthGrade ;
	      // dAtRef is read in the unit held as RefOrRulEU. There are no setters, so all four
	      // values are fixed after construction.
	      this.dAtRef      = dAtRef     ;
	      this.dError      = dError     ;
	      this.dPostConfid = dPostConfid;
	   }

	   //=== Method ===

	   //--- Get ---

	   /**
	    *  The predicted health grade
	    */
	   public double GetHlthGrade( ) { return dHlthGrade; }

	   /**
	    *  The reference location
	    */
	   public double GetAtRef( ) { return dAtRef; }

	   /**
	    *  The trend analysis error in dHlthGrade
	    */
	   public double GetError( ) { return dError; }

	   /**
	    *  A confidence factor for dHlthGrade
	    */
	   public double GetPostConfid( ) { return dPostConfid; }

	}
