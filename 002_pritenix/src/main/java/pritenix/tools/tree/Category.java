/*
 * Extends the tree node with numeric identity and bookkeeping: its own id, the parent's id, a long
 * modify time, a level, an owner name and an array of node ids, each stored and returned as given.
 */
package pritenix.tools.tree;

public class Category extends AbstractCategory
{
    private int IdNumber;
    private int IdParent;
    private long LastModifyTime;
    private int Level;
    private String Owner;
    private int[] NodeIds;

    public int getIdNumber()
    {
        return IdNumber;
    }

    public int getIdParent()
    {
        return IdParent;
    }

    public long getLastModifyTime()
    {
        return LastModifyTime;
    }

    public String getOwner()
    {
        return Owner;
    }

    public int getLevel()
    {
        return Level;
    }

    public int[] getNodeIds()
    {
        return NodeIds;
    }

    public void setIdNumber(int IdNumber)
    {
        this.IdNumber = IdNumber;
    }

    /**
     * IdParent is stored separately from the inherited Parent reference, and neither setter
     * updates the other.
     */
    public void setIdParent(int IdParent)
    {
        this.IdParent = IdParent;
    }

    public void setLastModifyTime(long LastModifyTime)
    {
        this.LastModifyTime = LastModifyTime;
    }

    public void setOwner(String Owner)
    {
        this.Owner = Owner;
    }

    public void setLevel(int Level)
    {
        this.Level = Level;
    }

    public void setNodeIds(int[] NodeIds)
    {
        this.NodeIds = NodeIds;
    }
}
