package pritenix.osacbm.dataquisition;

import pritenix.osacbm.util.MIMExtType;
import pritenix.osacbm.util.MIMKey3;

/**
 * Extension Type for BLOB content
 */
public class MEventBlobType extends MIMExtType
{
   /**
    * Adds no state; the id is handed to MIMExtType.
    */
   public MEventBlobType(MIMKey3 Id) {super(Id);}
}
