/*
 * Wraps a MIMKey3 identifier, passing it to MIMExtType unchanged.
 */
package pritenix.osacbm.signalProcessing;

import pritenix.osacbm.util.MIMExtType;
import pritenix.osacbm.util.MIMKey3;

public class SrcDetectType extends MIMExtType
{
    public SrcDetectType(MIMKey3 Id)
    {
        super(Id);
    }
}
