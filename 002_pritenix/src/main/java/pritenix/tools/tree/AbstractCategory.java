/*
 * Holds one node of a category tree as plain state: a name, a parent reference, an array of child
 * nodes, and integer type, subtype, rights and owner id fields. Each accessor reads or replaces
 * one field without checks. The class is Serializable, so subclasses such as Category carry this
 * state with them.
 */
package pritenix.tools.tree;

import java.io.Serializable;

public abstract class AbstractCategory implements Serializable
{
    private String Name;
    private AbstractCategory Parent;
    private AbstractCategory[] Children;
    private int Type;
    private int SubType;
    private int Rights;
    private int OwnerId;

    public String getName()
    {
        return Name;
    }

    public AbstractCategory getParent()
    {
        return Parent;
    }

    public AbstractCategory[] getChildren()
    {
        return Children;
    }

    public int getType()
    {
        return Type;
    }

    public int getSubType()
    {
        return SubType;
    }

    public int getRights()
    {
        return Rights;
    }

    public int getOwnerId()
    {
        return OwnerId;
    }

    public void setName(String Name)
    {
        this.Name = Name;
    }

    /**
     * Only this node's link changes; the parent's Children array is not updated, so callers must
     * keep both directions in step.
     */
    public void setParent(AbstractCategory Parent)
    {
        this.Parent = Parent;
    }

    public void setChildren(AbstractCategory[] Children)
    {
        this.Children = Children;
    }

    public void setType(int Type)
    {
        this.Type = Type;
    }

    public void setSubType(int SubType)
    {
        this.SubType = SubType;
    }

    public void setRights(int Rights)
    {
        this.Rights = Rights;
    }

    public void setOwnerId(int OwnerId)
    {
        this.OwnerId = OwnerId;
    }
}
