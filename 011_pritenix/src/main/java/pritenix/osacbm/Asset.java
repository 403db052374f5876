/*
 * An Item that also carries a serial number and an AssetType; the key, tag, parent, child and
 * function arrays are handled by Item.
 */
package pritenix.osacbm;

import pritenix.osacbm.util.MIMKey2;

public class Asset extends Item
{
    private String szSerialNo;      // SerienNr. des Assets
    private AssetType AssetType;    // Asset-Typ

    public Asset( String szSerialNo,
           AssetType AssetType,
           MIMKey2 Id,
           String szUserTag,
           Item[] aParents,
           Item[] aChildren,
           Function[] aFuncs )
    {
        // The call to super must come first, so the Item fields are set before the asset fields.
        super( Id, szUserTag, aParents, aChildren, aFuncs );

        this.szSerialNo = szSerialNo;
        this.AssetType = AssetType;
    }

    public String GetSerialNo()
    {
        return szSerialNo;
    }

    public AssetType GetAssetType()
    {
        return AssetType;
    }
}
