package pritenix.osacbm.data;

import pritenix.osacbm.util.RemoteKey;

/**
 * Base class for all data types
 */
public class DataType
{
   /**
    * The key is the only state and is never reassigned.
    */
   public DataType(RemoteKey Id) {this.Id = Id;}

   public RemoteKey GetId() {return Id;}

   private RemoteKey Id;
}
