/*
 * Presents a filtered view of another DefaultTreeModel that hides category nodes of chosen types.
 * getChild, getChildCount and getIndexOfChild walk the complete model's children and skip those
 * that IsHideChild rejects. The model also listens to the complete model and re-fires inserted,
 * changed and removed nodes with their indices translated into filtered positions. Both models
 * share the same root and node objects, and only the numbering differs.
 */
package pritenix.webomt.client.gui.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import pritenix.tools.tree.Category;

public class FolderFilteredTreeModel extends DefaultTreeModel implements TreeModelListener
{
    /**
     * Every child lookup goes through this model, and the filtered view keeps no child list of its
     * own.
     */
    private DefaultTreeModel CompleteModel;
    
    /**
     * All show flags start false, so template, standard template, sequence, report, PDF report and
     * live document nodes stay hidden until their setter turns them on.
     */
    private boolean bShowTemplates;
    private boolean bShowSequences;
    private boolean bShowReports;
    private boolean bShowPDFReports;
    private boolean bShowLiveDocuments;
    private boolean bShowStdTemplates;

    public FolderFilteredTreeModel(DefaultTreeModel DefaultModel) 
    {
        // The root is shared with the complete model and is never filtered, since only children
        // pass through IsHideChild.
        super((TreeNode)DefaultModel.getRoot());
        CompleteModel=DefaultModel;
        CompleteModel.addTreeModelListener(this);
    }

    /**
     * Counts visible children until the requested position is reached. Example: for children A,
     * hidden B and C, index 1 gives C, and an index past the last visible child returns null.
     */
    public Object getChild(Object Parent, int nIndex)
    {	Object	Child		= null;
		int   	nChildCount = CompleteModel.getChildCount(Parent);
	
        int   	nPassedIdx  = 0;
        
        for (int nIdx=0; nIdx<nChildCount; nIdx++)
        {	Object CurrentChild = CompleteModel.getChild(Parent, nIdx);
            if (!IsHideChild(CurrentChild))
            {	if (nPassedIdx==nIndex)
                {	Child=CurrentChild;
                    break;
                }       	
                nPassedIdx++;
            }
          }
        return Child;
    }

    /**
     * Each call scans all children, so its cost grows with the complete child count.
     */
    public int getChildCount(Object Parent)
	{	int   nChildCount= CompleteModel.getChildCount(Parent);
		int   nResult	 = nChildCount;
	 
		for (int nChildIdx=0; nChildIdx<nChildCount; nChildIdx++)	
		{	Object Child = CompleteModel.getChild(Parent, nChildIdx);
			if (IsHideChild(Child))
				nResult--;
    	}
		return nResult;
	}	
    
    /**
     * Returns -1 for a null argument, a hidden child or a child not under Parent. Otherwise it
     * returns the complete index minus the hidden siblings before it, so C at complete index 2
     * after hidden B maps to 1.
     */
    public int getIndexOfChild(Object Parent, Object Child)
	{	int nChildIdx=-1;
		if (Parent!=null && Child!=null && !IsHideChild(Child))
		   {	nChildIdx=CompleteModel.getIndexOfChild(Parent, Child);
				for (int nIndex=0; nIndex<nChildIdx; nIndex++)
		    	{	Object CurChild=CompleteModel.getChild(Parent, nIndex);
					if (IsHideChild(CurChild))
						nChildIdx--;
	        	}
		    }
		return nChildIdx;
	}	
    
	/**
	 * Each visible child gets its own event, with its filtered index and this model as source, and
	 * hidden children produce no event. Without a child list, the event is passed on with its
	 * indices unchanged.
	 */
	public void treeNodesChanged(TreeModelEvent Evt)
	{
		Object[]    aChildren   = Evt.getChildren();
		Object[]    aPath		= Evt.getPath();
		int[]   	anIndices   = Evt.getChildIndices();
			
            if (aPath!=null)
            {   Object Node = aPath[aPath.length-1];

                if (aChildren!=null)
                {   for (int nIdx=0; nIdx<aChildren.length; nIdx++)
                    {	Object	Child   = aChildren[nIdx];
                        if (!IsHideChild(Child))
                            {	int		nChildIdx   = anIndices[nIdx];
                                int[]   anIdxs      = new int[1];
                                int 	nOurIdx		= GetShowChildCount(Node, nChildIdx);
            
                                anIdxs[0] = nOurIdx;
                                                        
                                Object[]    aChilds = new Object[1];
                                aChilds[0] = Child;
                                                            
                                fireTreeNodesChanged(this, aPath, anIdxs, aChilds);
                            }
                    }
                }
                else
                    fireTreeNodesChanged(this, aPath, anIndices, aChildren);
            }
	}
		
	
	
    /**
     * Uses the same translation as treeNodesChanged, with GetShowChildCount reading the complete
     * model as it stands when the event arrives.
     */
    public void treeNodesInserted(TreeModelEvent Evt)
    {	Object[]	aChildren=Evt.getChildren();
        Object[]    aPath=Evt.getPath();
        int[]       anIndices=Evt.getChildIndices();
        
        if (aPath!=null)
        {	Object  Node=aPath[aPath.length-1];
            
            if (aChildren!=null)
            {	for (int nIdx=0; nIdx<aChildren.length; nIdx++)
                {	Object Child=aChildren[nIdx];
                    if (!IsHideChild(Child))
                    {	int nChildIdx=anIndices[nIdx];
                        int nOurIdx=GetShowChildCount(Node, nChildIdx);
                        
                        int[] anIdxs=new int[1];
                        anIdxs[0]=nOurIdx;
                            
                        Object[]	aChilds=new Object[1];
                        aChilds[0]=Child;
                            
                        fireTreeNodesInserted(this, aPath, anIdxs, aChilds);
                    }
                }
            }
            else
                fireTreeNodesInserted(this, aPath, anIndices, aChildren);
        }
    }

    /**
     * Removed children are tested with IsHideChild before being dropped from the view. Their
     * filtered index is counted from the complete model's current children before the reported
     * index.
     */
    public void treeNodesRemoved(TreeModelEvent Evt)
    {	Object[]	aChildren   = Evt.getChildren();
        Object[]	aPath		= Evt.getPath();           
        int[]		anIndices   = Evt.getChildIndices();
            
        if (aPath!=null)
        {	Object	Node	= aPath[aPath.length-1];
            if (aChildren!=null)
            {	for (int nIdx=0; nIdx<aChildren.length; nIdx++)
                {	Object Child=aChildren[nIdx];
                    if (!IsHideChild(Child))
                    {	int nChildIdx	= anIndices[nIdx];
                        int nOurIdx		= GetShowChildCount(Node, nChildIdx);
                            
                        int[] anIdxs=new int[1];
                        anIdxs[0] = nOurIdx;
                            
                        Object[] aChilds = new Object[1];
                        aChilds[0] = Child;
                            
                        fireTreeNodesRemoved(this, aPath, anIdxs, aChilds);
                    }
                }
            }
            else
                fireTreeNodesRemoved(this, aPath, anIndices, aChildren);
        }
    }
    
    /**
     * Structure changes in the complete model are not passed on, so listeners of this model
     * receive no event for them.
     */
    public void treeStructureChanged(TreeModelEvent Evt)
    {
    }

    /**
     * These setters only store the flag and fire no model event.
     */
    public  void SetShowPDFReports(boolean bShowPDFReports)
    {
    	this.bShowPDFReports = bShowPDFReports;
    }
    
    public void SetShowReports(boolean bShowReports)
    {    	
    	this.bShowReports = bShowReports;
    }
    
    public void SetShowLiveDocuments(boolean bShowLiveDocuments)
    {    	
    	this.bShowLiveDocuments = bShowLiveDocuments;
    }

    
    public void SetShowSequences(boolean bShowSequences)
    {
    	this.bShowSequences = bShowSequences;
    }
    
    public void SetShowTemplates(boolean bShowTemplates)
    {
    	this.bShowTemplates = bShowTemplates;
    }

    public void SetShowStdTemplates(boolean bShowStdTemplates)
    {
    	this.bShowStdTemplates = bShowStdTemplates;
    }
    
    
    
    /**
     * Only a DefaultMutableTreeNode holding a Category can be hidden, and anything else, including
     * Category types such as 3, 5 or 6, is always shown. Type 0 counts as a standard template for
     * subtypes 2 to 11 and as a plain template otherwise. So subtype 5 is hidden unless
     * bShowStdTemplates is set, and subtype 12 unless bShowTemplates is set.
     */
    private boolean IsHideChild(Object Child)
    {	boolean bIsHide = false;
		
    	DefaultMutableTreeNode Node = null;
		if (Child instanceof DefaultMutableTreeNode)
		{	Node = (DefaultMutableTreeNode)Child;
		}
        if (Node!=null)
        {	Category UserObj=null;
            if (Node.getUserObject() instanceof Category)
            {	UserObj = (Category)Node.getUserObject();
            }
            if (UserObj != null)
            {    	
            	boolean bIsReport = UserObj.getType() == 2;
            	boolean bIsPdfReport = UserObj.getType() == 4;
            	boolean bIsLiveDocument = UserObj.getType() == 7;            	
            	boolean bIsSequence = UserObj.getType() == 1;
            	boolean bIsTemplCat = UserObj.getType() == 0;
            	boolean bIsTemplate = bIsTemplCat && !IsStdTemplateSubType(UserObj.getSubType());
            	boolean bIsStdTemplate = bIsTemplCat && IsStdTemplateSubType(UserObj.getSubType());
        		
            	if (bIsTemplate && !bShowTemplates)
            	{
            		bIsHide = true;
            	}
            	else if (bIsSequence && !bShowSequences)
            	{
            		bIsHide = true;
            	}
                else if (bIsReport && !bShowReports)
                {
            		bIsHide = true;
                }
                else if (bIsLiveDocument && !bShowLiveDocuments)
                {
            		bIsHide = true;
                }        		
                else if (bIsPdfReport && !bShowPDFReports)
                {
            		bIsHide = true;
                }
                else if (bIsStdTemplate && !bShowStdTemplates)
                {
            		bIsHide = true;
                }
            }
        }
            
        return bIsHide;
    }
        
	/**
	 * Translates a complete-model index into a filtered one by counting the visible children
	 * before it. Example: for children A, hidden B, C and D, index 3 gives 2.
	 */
	private int GetShowChildCount(Object Parent, int nChildIdx)
	{	
		int nChildCount=0;
	
		for (int nRemChild=0; nRemChild<nChildIdx; nRemChild++)
		{	Object Obj = CompleteModel.getChild(Parent, nRemChild);
			if (!IsHideChild(Obj))
				nChildCount++;
		}

		return nChildCount;
	}	

	
	/**
	 * Subtypes 0 and 1, negative values and values above 11 all return false.
	 */
	private boolean IsStdTemplateSubType(int nSubType)
    {	boolean bStdTemplate = false;
		
    	// template sub types 2 to 11 are standard templates
    	switch (nSubType)
		{	
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				bStdTemplate = true;
				break;
			default:
			break;
		}
		
		return bStdTemplate;
    }
}
