/*
 * Wraps a MIMKey3 identifier by handing it to MIMExtType unchanged.
 */
package pritenix.osacbm.proposedEvent;

import pritenix.osacbm.util.MIMExtType;
import pritenix.osacbm.util.MIMKey3;

public class ChgPattType extends MIMExtType
{
    public ChgPattType(MIMKey3 Id)
    {
        super(Id);
    }
}
