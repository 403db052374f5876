package pritenix.osacbm.measEvent;

import pritenix.osacbm.AssetType;
import pritenix.osacbm.util.MIMKey3;

/**
*  A type of data source 
*/

 public class DataSrcType extends AssetType
 {
	 public DataSrcType(MIMKey3 Id)
     {
		 // All state lives in AssetType; this class only passes the key on.
		 super(Id);
	 }
}
