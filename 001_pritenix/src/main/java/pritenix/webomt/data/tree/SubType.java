package pritenix.webomt.data.tree;

/**
 * Class for sub type entry texts and related Ids.
 */
public class SubType
{
    /** Id of the sub type */
    private int SubTypeId;

    /** Text of the sub type entry */
    private String SubTypeName;

    /**
     * Plain id and name pair; SubTypeFactory.GetSubTypes fills one per subtype of a tree node
     * type.
     */
    public int getSubTypeId() {
        return SubTypeId;
    }

    public void setSubTypeId(int subTypeId) {
        SubTypeId = subTypeId;
    }

    public String getSubTypeName() {
        return SubTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        SubTypeName = subTypeName;
    }

}
