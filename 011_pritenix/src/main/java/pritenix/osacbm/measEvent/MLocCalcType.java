package pritenix.osacbm.measEvent;

import pritenix.osacbm.util.MIMExtType;
import pritenix.osacbm.util.MIMKey3;

/**
*  A type of Calculation derived measurement location
*/

public class MLocCalcType extends MIMExtType
{
   /**
    *  Construct an MLocCalcType object
    */
 	public MLocCalcType(MIMKey3 Id)
    {
		// All state lives in MIMExtType; this class adds only a distinct type.
		super(Id);
	}
}
