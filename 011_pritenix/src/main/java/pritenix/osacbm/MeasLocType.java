/*
 * Port type keyed by a MIMKey3; OutPort stores it as PortType, and it adds nothing to MIMExtType.
 */
package pritenix.osacbm;

import pritenix.osacbm.util.MIMExtType;
import pritenix.osacbm.util.MIMKey3;

public class MeasLocType extends MIMExtType
{
    public MeasLocType( MIMKey3 Id )
    {
        super( Id );
    }
}
