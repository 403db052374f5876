package pritenix.osacbm.prognostics;

import pritenix.osacbm.DataEvent;
import pritenix.osacbm.EventData;
import pritenix.osacbm.Item;
import pritenix.osacbm.OutPort;

/**
*  A Data Event for a prognostics algorithm
*  to express the results of its component of an overall strategy
*  carried out following the PrognConfig that it is given
*/
public class PADataEvent extends DataEvent
{
   //--- Private Data ---

   /**
    *  The prognostics configuration parameters, including the usage model
    */
   private PrognConfig PrognConfig;
   
   //=== Constructor ===

   /**
    *  Construct a PADataEvent object
    *  with configuration information
    * @param PrognConfig  - PrognConfig 
    * @param dConfid  - double
    * @param aTopItems - Item[]
    * @param EventData - EventData
    * @param OutPort   - OutPort
    */
   public PADataEvent( PrognConfig PrognConfig ,
                       double         dConfid       ,
                       Item[ ]          aTopItems     ,
                       EventData        EventData     ,
                       OutPort          OutPort          )
   
   {
      // Confidence, top items, event data and out port belong to DataEvent, and Java requires that
      // constructor to run first.
      super( dConfid   ,
             aTopItems ,
             EventData ,
             OutPort       );
      
      // Stored by reference without a null check. PrognConfig has no setters, but it keeps its
      // arrays by reference, so their contents can still change under this event.
      this.PrognConfig = PrognConfig;
   }

   //=== GET Methods ===

   /**
    *  Return PrognConfig  
    */
   public PrognConfig GetPrognConfig( ) { return PrognConfig; }

 
}
