package pritenix.webomt.data.tree;

//******************************************
//******************************************
//* CLASS : OMTMasterData
//******************************************
//******************************************
//
// helper class to contain the complete SOAP Tree
// Element
//
//
public class OMTMasterData
{

	public OMTNode[] getTreeNodes (
	) {
        return TreeNodes;
    }

	public int getTreeChangeFlag (
	) {
        return TreeChangeFlag;
    }

	/**
	 * Keeps the given array without copying, so later changes by the caller show here too. This
	 * holder has no XML binding of its own.
	 */
	public void setTreeNodes (
        OMTNode[] TreeNodes
    ) {
        this.TreeNodes = TreeNodes;
    }

	public void setTreeChangeFlag (
        int TreeChangeFlag
    ) {
        this.TreeChangeFlag = TreeChangeFlag;
    }


//
// Fields
//
	private OMTNode[]	TreeNodes;
	private int			TreeChangeFlag;			// change flag of tree
}
