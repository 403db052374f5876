/*
 * Serializable pairing of one SAP field name with an OMTNode and an integer OMT field type, and
 * SAPImportTemplate holds an array of these. The meaning of the type numbers is not defined here,
 * and no setter checks its input.
 */
package pritenix.webomt.sapimport;

import java.io.Serializable;

import pritenix.webomt.data.tree.OMTNode;

public class SAPOMTLink implements Serializable
{
    private int OMTFieldType;
    private String SAPField;
    private OMTNode Node;

    public SAPOMTLink()
    {
    }

    public int getOMTFieldType()
    {
        return OMTFieldType;
    }

    public void setOMTFieldType(int OMTFieldType)
    {
        this.OMTFieldType = OMTFieldType;
    }

    public String getSAPField()
    {
        return SAPField;
    }

    public void setSAPField(String SAPField)
    {
        this.SAPField = SAPField;
    }

    public OMTNode getNode()
    {
        return Node;
    }

    public void setNode(OMTNode Node)
    {
        this.Node = Node;
    }
}
