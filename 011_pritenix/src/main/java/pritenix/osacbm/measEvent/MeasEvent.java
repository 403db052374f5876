package pritenix.osacbm.measEvent;

import pritenix.osacbm.DataEvent;
import pritenix.osacbm.EventData;
import pritenix.osacbm.Item;
import pritenix.osacbm.OutPort;

/**
*  An event constructed from one or more measurements
*  obtained from a monitored asset category
*/
public class MeasEvent extends DataEvent
{
   //--- Private Data ---

   /**
    *  The status of the transducer that is a component of the Measurement Location object.
    */
  private TransducerStatus TransdStatus;
  
   /**
    *  The measurement location object associated with this measurement event
    */
  private MeasLoc MeasLoc;

   /**
    *  The DataSource which provided information for this measurement event
    */
  private DataSource DataSource;
  
   /**
    *  The transducer associated with this measurement event
    */
  private Transducer Transducer;
  
   //=== Constructor ===

   /**
    *  Construct a MeasEvent with data source, measurement location and transducer information
    */
   public MeasEvent(TransducerStatus TransdStatus,
   				    MeasLoc MeasLoc,
				    DataSource DataSource,
				    Transducer Transducer,
                    double dConfId                  , // in DataEvent
                    Item[]   aTopItems                , // in DataEvent
                    EventData  EventData                , // in DataEvent
                    OutPort    OutPort              ) // in DataEvent
   {
      // The last four arguments belong to DataEvent, and Java requires that constructor to run
      // before the fields below are assigned.
      super( dConfId , aTopItems , EventData , OutPort );
       
      // The four measurement references are stored as given, without null checks. The class has no
      // setters, so they stay fixed after construction, though a TransducerStatus can still change
      // through its own SetType.
      this.TransdStatus = TransdStatus;
      this.MeasLoc = MeasLoc;
      this.DataSource = DataSource;
      this.Transducer = Transducer;
   }
  
  //=== GET Methods ===
  public TransducerStatus GetTransdStatus() { return TransdStatus; }
  
  public MeasLoc GetMeasLoc() { return MeasLoc; }
  
  public DataSource GetDataSource() { return DataSource; }
  
  public Transducer GetTransducer() { return Transducer; }
  
  //=== SET Methods ===
  //No SET methods
}
