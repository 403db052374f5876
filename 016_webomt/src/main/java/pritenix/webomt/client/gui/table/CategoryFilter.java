/*
 * Decides row by row whether a tree node cell is shown, using the type of the Category it wraps
 * and one show flag per type. Pass applies the per-type check only while filtering is enabled.
 * Every show flag starts false, so all recognised types are hidden until the matching setter is
 * called. Cells that are not tree nodes, nodes without a Category and types the check does not
 * recognise always pass.
 */
package pritenix.webomt.client.gui.table;

import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.tools.tree.Category;

public class CategoryFilter implements TableModelFilter
{
	public boolean Pass(Object CellObject)
    {
	    boolean bPass = true;
	    
        // With filtering disabled, every cell passes whatever the show flags say.
        if (bEnableFilter == true)
	    	bPass = !IsHideRow(CellObject);

		return bPass;
    }

    public void SetFiltered(boolean bEnable)
    {
        bEnableFilter = bEnable;
    }

	public boolean IsFiltered()
    {
        return bEnableFilter; 
    }

    /**
     * Show PDF report documents.
     * 
     * @param bShowPDFReports 
     */
    public void SetShowPDFReports(boolean bShowPDFReports)		
	{
		this.bShowPDFReports = bShowPDFReports;
	}

    /**
     * Show reports.
     * 
     * @param bShowReports 
     */
    public void SetShowReports(boolean bShowReports)
	{
		this.bShowReports = bShowReports; 
	}
    
    public void SetShowLiveDocuments(boolean bShowLiveDocuments)
	{
		this.bShowLiveDocuments = bShowLiveDocuments; 
	}

    /**
     * Show sequences.
     * 
     * @param bShowSequences 
     */
    public void SetShowSequences(boolean bShowSequences)
	{
		this.bShowSequences = bShowSequences; 
	}

    /**
     * Show templates.
     * 
     * @param bShowTemplates 
     */
    public void SetShowTemplates(boolean bShowTemplates)
	{
		this.bShowTemplates = bShowTemplates; 
	}
    
    /**
     * Show categories.
     * 
     * @param bShowCategories 
     */
    public void SetShowCategories(boolean bShowCategories)
	{
		this.bShowCategories = bShowCategories; 
	}
    
    /**
     * Show standard templates.
     * 
     * @param bShowStdTemplates 
     */
    public void SetShowStdTemplates(boolean bShowStdTemplates)
	{
		this.bShowStdTemplates = bShowStdTemplates; 
	}

    
    private boolean IsHideRow(Object CellObj)
    {
    	boolean bIsHide = false;
    	DefaultMutableTreeNode Node = null;
    	
    	if (CellObj instanceof DefaultMutableTreeNode)
    		Node = (DefaultMutableTreeNode)CellObj;
    	
    	// Cells that are not tree nodes leave Node null and are never hidden.
    	if ((Node != null) && (Node.getUserObject() instanceof Category))
        {
            Category Cat = (Category)Node.getUserObject();
            boolean bIsReport = false;
            boolean bIsLiveDocument = false;
            boolean bIsPdfReport = false;
            boolean bIsSequence = false;
            boolean bIsTemplate = false;
            boolean bIsStdTemplate = false;
            boolean bIsCategory = false;
            
            // Type codes not listed here set no flag, so those nodes are always shown.
            if (Cat.getType() == 2)
            	bIsReport = true;
            else if (Cat.getType() == 7)
                bIsLiveDocument = true;
            else if (Cat.getType() == 4)
                bIsPdfReport = true;
            else if (Cat.getType() == 1)
                bIsSequence = true;
            else if (Cat.getType() == 5)
                bIsCategory = true;
            else if (Cat.getType() == 0)
            {
                // template category: split into user and standard templates
                bIsTemplate = !IsStdTemplateSubType(Cat.getSubType());
                // The two results are complementary, so a type 0 node is exactly one of user
                // template or standard template, never both. For example, subtype 3 is a standard
                // template and is hidden only while bShowStdTemplates is false.
                bIsStdTemplate = IsStdTemplateSubType(Cat.getSubType());
            }
            
            
            // At most one type flag is set per node, so the order of these branches does not
            // change the result.
            if ((bIsTemplate == true) && (bShowTemplates == false))
            {
            	bIsHide = true;
            }
            else if ((bIsSequence == true) && (bShowSequences == false))
            {
            	bIsHide = true;
            }
            else if ((bIsReport == true) && (bShowReports == false))
            {
            	bIsHide = true;
            }
            else if ((bIsLiveDocument == true) && (bShowLiveDocuments == false))
            {
                bIsHide = true;
            }
            else if ((bIsPdfReport == true) && (bShowPDFReports == false))	
            {
                bIsHide = true;
            }
            else if ((bIsCategory == true) && (bShowCategories == false))
            {
                bIsHide = true;
            }
            else if ((bIsStdTemplate == true) && (bShowStdTemplates == false))
            {
                bIsHide = true;
            }
        }

    	return bIsHide;
    }
    
    private boolean IsStdTemplateSubType(int nSubType)
    {
        boolean bStdTemplate = false;
        
        switch (nSubType)
        {
            // Subtypes 2 to 11 inclusive count as standard templates; any other subtype, including
            // 0 and 1, is a user template.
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
    
    
    /**
     * Filtering is on by default, unlike the show flags below.
     */
    private boolean bEnableFilter = true;
	private boolean bShowTemplates;
	private boolean bShowSequences;
	private boolean bShowReports;
	private boolean bShowLiveDocuments;
	private boolean bShowPDFReports;
	private boolean bShowCategories;
    private boolean bShowStdTemplates;
}
