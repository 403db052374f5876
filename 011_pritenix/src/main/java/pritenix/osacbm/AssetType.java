/*
 * Asset type keyed by a MIMKey3; it adds no fields to MIMExtType.
 */
package pritenix.osacbm;

import pritenix.osacbm.util.MIMExtType;
import pritenix.osacbm.util.MIMKey3;

public class AssetType extends MIMExtType
{
    public AssetType( MIMKey3 Id )
    {
        super( Id );
    }
}
