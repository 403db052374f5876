/*
 * Mutable holder of one int tree node type, which is zero until the setter is called.
 */
package pritenix.osacbm;

public class ItemType
{
  private int TreeNodeType;

  public ItemType() {}

  public int getTreeNodeType()
  {
    return TreeNodeType;
  }

  public void setTreeNodeType( int TreeNodeType )
  {
    this.TreeNodeType = TreeNodeType;
  }
}
