package pritenix.osacbm.prognostics;

import pritenix.osacbm.proposedEvent.LogicalConnector;

/**
*  Records the identity of the trigger initiating a prognosis,
*  against which results may be collated
*/

public class Prognosis
{
   //--- Private Data ---

   /**
    *  The logical connector of this prognosis
    */
   private LogicalConnector LogConnector;
   
   //=== Constructor ===

   /**
    *  Construct a Prognosis object
    * @param LogConnector
    */
   public Prognosis( LogicalConnector LogConnector )
   {
      // Stored as given, with no null check. The connector is the only state, and there is no
      // setter to replace it.
      this.LogConnector = LogConnector;
   }

   //=== GET Methods ===

   public LogicalConnector GetLogConnector( ) { return LogConnector; }

}
