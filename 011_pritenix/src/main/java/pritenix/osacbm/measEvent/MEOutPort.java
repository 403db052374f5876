package pritenix.osacbm.measEvent;

import pritenix.osacbm.Algorithm;
import pritenix.osacbm.DataEvent;
import pritenix.osacbm.MeasLocType;
import pritenix.osacbm.OutPort;
import pritenix.osacbm.util.RemoteKey;
import pritenix.osacbm.util.Time;

/**
*  The output port of a measurement event detector algorithm
*  (a ConditionMonitor)
*/

public class MEOutPort extends OutPort
{
   //--- Private Data ---

   /**
    *  The measurement location to which this output port subscribes
    */
   private MeasLoc  MeasLoc;
  
   //=== Constructor ===

   public MEOutPort( MeasLoc  MeasLoc  ,
                     Time      LastUpdate ,
                     DataEvent DataEvent  ,
                     Algorithm Algorithm  ,
                     MeasLocType  PortType   ,
                     RemoteKey Id          )
   {
      // Java requires the OutPort constructor first, so update time, data event, algorithm, port
      // type and key are set before MeasLoc.
      super( LastUpdate , DataEvent , Algorithm , PortType , Id );
      
      // Stored as the same reference the caller passed, with no null check and no setter.
      this.MeasLoc = MeasLoc;
   }
   
   //=== GET Methods ===

   /**
    *  The measurement location to which this output port subscribes
    */
   public MeasLoc  GetMeasLoc( ) { return MeasLoc; }
   
}
