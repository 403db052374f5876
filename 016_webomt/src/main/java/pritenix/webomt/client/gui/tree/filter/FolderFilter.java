package pritenix.webomt.client.gui.tree.filter;

import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.tools.tree.Category;

/**
 * Filter for tree nodes that hold a Category. Unlike FileObjectFilter it only hides matches. Nodes
 * that are not DefaultMutableTreeNodes, or whose user object is not a Category, always pass.
 */
public class FolderFilter implements TreeModelFilter {

    /**
     * @brief Determines, wether the given object must be filtered out or not.
     * 
     * @param   NodeObj object to test.
     * @return  true - The given object must shown, false - The given must filtered out. 
     */
    public boolean Pass(Object NodeObj) {
    
        // A disabled filter passes everything, whatever the show flags say.
        boolean bPass = true;
        
        if(bEnableObj) {
        
            bPass = !(IsHideChild(NodeObj));
            
        }
        
        return bPass;
        
    }
    
    /**
     * @brief Determines, wether the filtered enabled or disabled.
     *
     * @param   bEnable true - enable filter, false - disable filter.
     */
    public void SetFiltered(boolean bEnable) {
    
        bEnableObj = bEnable;
        
    }
    
    /**
     * @brief Determine, if the filter enables or not
     * 
     * @return  true - The filter is on, false - The filter is off.
     */
    public boolean IsFiltered() {
        
        return bEnableObj;
        
    }
    
    /**
     * @brief Determine, wether PDF reports will be shown or not.
     * 
     * @param   bShowPDFReports true - show PDF Reports, false - hide PDF reports. 
     */
    public void SetShowPDFReports(boolean bShowPDFReports) {
        
        this.bShowPDFReports = bShowPDFReports;
        
    }
    
    /**
     * @brief Determine, wether Report will be shown or not.
     * 
     * @param   bShowReports true - show report, false - hide report.
     */
    public void SetShowReports(boolean bShowReports) {
        
        this.bShowReports = bShowReports;
        
    }
    
    /**
     * @brief determine, wether LiveDocuments will be shown or not.
     * 
     * @param   bShowLiveDocuments true - show live documents, false - hide live documents. 
     */
    public void SetShowLiveDocuments(boolean bShowLiveDocuments) {
        
        this.bShowLiveDocuments = bShowLiveDocuments;
        
    }
    
    /**
     * @brief Determines, wether Sequences will be shown or not
     * 
     * @param   bShowSequences true - show all Sequences, false - hide all Sequences.
     */
    public void SetShowSequences(boolean bShowSequences) {
        
        this.bShowSequences = bShowSequences;
        
    }
    
    /**
     * @brief Determines, wether Templates will be shown or not.
     * 
     * @param   bShowTemplates true - show templates, false - hide templates. 
     */
    public void SetShowTemplates(boolean bShowTemplates) {
        
        this.bShowTemplates = bShowTemplates;
        
    }
    
    /**
     * @brief Determines, wether categories will be shown or not.
     * 
     * @param   bShowCategories true - show categories, false - hide categories.
     */
    public void SetShowCategories(boolean bShowCategories) {
        
        this.bShowCategories = bShowCategories;
        
    }
    
    /**
     * @brief Determines, wether standard templates will be shown or not.
     * 
     * @param   bShowStdTemplates true - show standard templates, false - hide standard templates.
     */
    public void SetShowStdTemplates(boolean bShowStdTemplates) {
        
        this.bShowStdTemplates = bShowStdTemplates;
        
    }
    
    /* Determine that hide the given child or not.
     * @param Child object to decide.
     * @return true - hide the given child, false - show the child.
     */
    private boolean IsHideChild(Object Child) {
        
        boolean bIsHide = false;
        DefaultMutableTreeNode Node = null;
        
        if(Child instanceof DefaultMutableTreeNode) {
        
            Node = (DefaultMutableTreeNode) Child;
            
        }
        
        if(Node != null) {
        
            Category UserObj = null;
            
            if(Node.getUserObject() instanceof Category) {
            
                UserObj = (Category)Node.getUserObject();
                
            }

            if(UserObj != null) {
                
                boolean bIsReport = UserObj.getType() == 2;
                boolean bIsLiveDocument = UserObj.getType() == 7;
                boolean bIsPdfReport = UserObj.getType() == 4;
                boolean bIsSequence = UserObj.getType() == 1;
                boolean bIsCategory = UserObj.getType() == 5;
                boolean bIsTemplCat = UserObj.getType() == 0;
                // Type 0 splits by subtype. Subtypes 2 to 11 count as standard templates and all
                // others as plain templates, so exactly one of the two flags applies. Example:
                // type 0 with subtype 5 follows bShowStdTemplates, while subtype 1 or 12 follows
                // bShowTemplates.
                boolean bIsTemplate = bIsTemplCat && !(IsStdTemplateSubType(UserObj.getSubType()));
                boolean bIsStdTemplate = bIsTemplCat && (IsStdTemplateSubType(UserObj.getSubType()));
                
                // Each flag comes from a distinct type value, or for type 0 from disjoint
                // subtypes. So at most one branch can match, and the order of this chain does not
                // change the result.
                if(bIsTemplate && !bShowTemplates) {
                    
                    bIsHide = true;
                    
                } else {
                
                    if(bIsSequence && !bShowSequences) {
                        
                        bIsHide = true;
                        
                    } else {
                    
                        if(bIsReport && !bShowReports) {
                        
                            bIsHide = true;
                            
                        } else {
                    
                            if(bIsLiveDocument && !bShowLiveDocuments) {
                        
                                bIsHide = true;
                            
                            } else {
                            
                                if(bIsPdfReport && !bShowPDFReports) {
                        
                                    bIsHide = true;
                                
                                } else {
                                
                                    if(bIsCategory && !bShowCategories) {
                        
                                        bIsHide = true;

                                    } else {
                                    
                                        if(bIsStdTemplate && !bShowStdTemplates) {
                        
                                            bIsHide = true;

                                        }
                                    
                                    }
                                    
                                }
                            
                            }
                        
                        }
                    
                    }
                
                }
                
            }
            
        }
        
        return bIsHide;
        
    }
    
    /* Determine that a given subtype can used as StandardTemplate subtype or not.
     * @param nSubType subtype to test.
     * @return true - this subtype is a standard template subtype, false - not a standard template.
     */
    private boolean IsStdTemplateSubType(int nSubType) {
    
        boolean bStdTemplate = false;
        
        // Subtypes 2 through 11 inclusive are standard. Anything else, negatives included, returns
        // false.
        switch(nSubType) {
        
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
                
        }
        
        return bStdTemplate;
        
    }
    
    private boolean bEnableObj = true;
    /**
     * All show flags start false. Enabling the filter without setting them hides every Category of
     * type 0, 1, 2, 4, 5 or 7. Categories of any other type always pass.
     */
    private boolean bShowTemplates;
    private boolean bShowSequences;
    private boolean bShowReports;
    private boolean bShowLiveDocuments;
    private boolean bShowPDFReports;
    private boolean bShowCategories;
    private boolean bShowStdTemplates;
    
}
