/*
 * Carries an acquired BLOB together with its MEventBlobType content tag; the two axis units are
 * passed up to DAEventData, and every field is set only by the constructor.
 */
package pritenix.osacbm.dataquisition;

import pritenix.osacbm.util.BLOB;
import pritenix.osacbm.util.EngUnit;

/**
 * Acquired data as BLOB with its content type
 */
public class BLOBData extends DAEventData
{
   public BLOBData(BLOB Value, MEventBlobType MEvBlobType, EngUnit XAxisEU, EngUnit YAxisEU)
   {
      super(XAxisEU, YAxisEU);
      this.Value = Value; 
      this.MEvBlobType = MEvBlobType;
   }
   
   public BLOB GetValue() {return Value;}
   
   public MEventBlobType GetMEvBlobType() {return MEvBlobType;}

   private BLOB Value;
   private MEventBlobType MEvBlobType;
}
