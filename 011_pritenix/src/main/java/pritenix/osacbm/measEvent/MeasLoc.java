package pritenix.osacbm.measEvent;

import pritenix.osacbm.Item;
import pritenix.osacbm.util.MIMKey2;

/**
*  The physical location where a measurement was taken
*/

public class MeasLoc
{
   //--- Private data ---

   /**
    *  The identifier of the measurement location
    */
	private MIMKey2 Id;
   
   /**
    *  Flag indicating whether this measurement location 
    *  is associated with a segment of the Item 
    *  or represents the entire Item.
    */
   private MeasLocKind SegOrAs;
   
   /**
    *  The user-assigned tag for this location
    */
   private String szUserTag;
  
   /**
    *  The object with which this MeasurementLocation is associated
    */
   private Item Item;
   
   /**
    *  The measurement events associated with this measurement location
    */
   private MeasEvent[] aMeasEvents;
   
   /**
    *  The type of transducer connected to the measurement location
    */
   private TransdType TransdType;
  
   /**
    *  The transducer axis direction associated with this MeasurementLocation
    */
   private TrAxDirType TrAxDirType;
  
   /**
    *  The data source type associated with this measurement location
    */
   private DataSrcType DataSrcType;
  
   /**
    *  The MLocCalcType associated with this measurement location
    */
   private MLocCalcType MLocCalcType;
  
   
   //=== Constructor ===

   /**
    *  Construct a measurement location object with measurement events, transducer information, and data source type
    */
   public MeasLoc(MIMKey2 Id,
				   MeasLocKind SegOrAs,
				   String szUserTag,
				   Item Item,
				   MeasEvent[] aMeasEvents,
				   TransdType TransdType,
				   TrAxDirType TrAxDirType ,
         		   DataSrcType DataSrcType,
				   MLocCalcType MLocCalcType) 
   {
      // Every field is stored as given, with no null checks, and there are no setters, so these
      // references stay fixed after construction.
      this.Id = Id;
      // SegOrAs is a MeasLocKind, whose value can still change later through its SetType.
      this.SegOrAs = SegOrAs;
      this.szUserTag = szUserTag;
      this.Item = Item;
      // The array is kept by reference, not copied. Later writes to the caller's array show
      // through GetMeasEvents, which hands out this same array, so a reader's writes reach this
      // object too. A MeasEvent also points back here, so the two can reference each other.
      this.aMeasEvents = aMeasEvents;
      this.TransdType = TransdType;
      this.TrAxDirType = TrAxDirType;
      this.DataSrcType = DataSrcType;
      this.MLocCalcType = MLocCalcType;
      
   }
   
   //=== GET Methods ===

   /**
    *  Get the identifier of the measurement location
	*/
	public MIMKey2 GetId() { return Id; }

   /**
    *  The enumeration that determines if this measurement
    *  was made on a segment of the monitored asset
    *  or on the machine as a whole
    */
  public MeasLocKind GetSegOrAs() { return SegOrAs; }
  
  /**
    *  Get the user-assigned tag for this location
    */ 
  public String GetUserTag() { return szUserTag; }
  
  /**
    *  Get the Item with which this MeasurementLocation is associated
    */
  public Item GetItem() { return Item; }
  
  /**
    *  Get the Measurement Events associated with this measurement location
    */
  public MeasEvent[] GetMeasEvents() { return aMeasEvents; }
  
  /**
    *  Get the type of transducer connected to this measurement location
    */
  public TransdType GetTransdType() { return TransdType; }
  
  /**
    *  Get the transducer axis direction associated with this MeasurementLocation
    */
  public TrAxDirType GetTrAxDirType() { return TrAxDirType; }
  
  /**
    *  Get the data source type associated with this measurement location
    */
  public DataSrcType GetDataSrcType() { return DataSrcType; }
  
  /**
    *  Get the MLocCalcType associated with this measurement location
    */
  public MLocCalcType GetMLocCalcType() { return MLocCalcType; }
  
}
