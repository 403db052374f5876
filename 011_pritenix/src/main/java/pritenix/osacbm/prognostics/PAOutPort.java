package pritenix.osacbm.prognostics;

import pritenix.osacbm.Algorithm;
import pritenix.osacbm.DataEvent;
import pritenix.osacbm.MeasLocType;
import pritenix.osacbm.OutPort;
import pritenix.osacbm.util.RemoteKey;
import pritenix.osacbm.util.Time;

/**
*  The output port of a prognostics algorithm
*/

public class PAOutPort extends OutPort
{
   //--- Private Data ---

   /**
    *  The configuration parameters defining
    *  what this Prognostic Algorithm does
    */
   private PrognConfig  PrognConfig;
  
   //=== Constructor ===

   public PAOutPort( PrognConfig PrognConfig ,
                     Time                LastUpdate  ,
                     DataEvent           DataEvent   ,
                     Algorithm           Algorithm   ,
                     MeasLocType         PortType    ,
                     RemoteKey           Id            )
   {
      // Java requires the OutPort constructor first, so update time, data event, algorithm, port
      // type and key are set before the configuration.
      super( LastUpdate , DataEvent , Algorithm , PortType , Id );
      
      // Stored as the same reference the caller passed, with no null check and no setter.
      this.PrognConfig =PrognConfig;
   }
   
   //=== GET Methods ===

   /**
    *  The configuration parameters defining
    *  what this Prognostic Algorithm does
    */
   public PrognConfig  GetPrognConfig( ) { return PrognConfig; }

}
