package pritenix.osacbm.measEvent;

import pritenix.osacbm.AssetType;
import pritenix.osacbm.util.MIMKey3;

/**
*  A type of transducer
*/

public class TransdType extends AssetType
{
   //=== Constructor ===

   /**
    *  Create a TransdType object
    */
	public TransdType(MIMKey3 Id)
	{
		// All state lives in AssetType; this class only passes the key on.
		super(Id);
	}
}
