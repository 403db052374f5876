package pritenix.osacbm.measEvent;

import pritenix.osacbm.util.MIMExtType;
import pritenix.osacbm.util.MIMKey3;

/**
*  Indicates a transducer axis direction at a measurement location on the measured item
*/

public class TrAxDirType extends MIMExtType
{
	/**
    *  Construct a TrAxDirType object
    */
	public TrAxDirType(MIMKey3 Id)
	{
		// All state lives in MIMExtType; this class adds only a distinct type.
		super(Id);
	}

}
