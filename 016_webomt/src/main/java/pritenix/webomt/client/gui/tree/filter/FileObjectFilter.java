package pritenix.webomt.client.gui.tree.filter;

import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.webomt.data.file.FileObject;

/**
 * Filter for tree nodes that hold a FileObject. While enabled it lets through only
 * DefaultMutableTreeNodes whose user object is a FileObject. Every other node or object is hidden.
 */
public class FileObjectFilter implements TreeModelFilter {

    /**
     * @brief Determines, wheather the given object must be filtered out.
     *
     * @param NodeObj Object to test.
     * @return true - The given object must shown, false - The given object can hide.
     */
    public boolean Pass(Object NodeObj) {

        // A disabled filter passes everything.
        boolean bPass = true;

        if(bEnableObj) {

            bPass = IsChildShown(NodeObj);
        
        }
        
        return bPass;
    }
    
    /**
     * @brief Determines, wheather the filter enabled or not.
     *
     * @param bEnable true - enable filter, false - disable filter.
     */
    public void SetFiltered(boolean bEnable) {
    
        bEnableObj = bEnable;

    }

    /**
     * @brief Determine if the filter enables or not.
     *
     * @return true - The filter is on, false - The filter is off.
     */
    public boolean IsFiltered() {
    
        return bEnableObj;
    
    }

    /**
     * @brief Determine, wherether FileObjects of the shown file type can show or not.
     *
     * @param bShowFiles true - Show FileObjects of the shown file type, false - Hide them.
     */
    public void SetShowFiles(boolean bShowFiles) {
    
        this.bShowFiles = bShowFiles;
    
    }

    /**
     * @brief Filters FileObject by it's types.
     *
     * @param nType file type to show.
     */
    public void setShownFileType(int nType) {
    
        nShownType = nType;
    
    }
    
    /* Determine, wheather the given node have show permission or not.
     * @param Child Node to test.
     * @return true - permit show, false - prevent show.
     */
    private boolean IsChildShown(Object Child) {
        
        boolean bShow = false;
        DefaultMutableTreeNode Node = null;
        
        if(Child instanceof DefaultMutableTreeNode) {
        
            Node = (DefaultMutableTreeNode) Child;
            
        }
        
        if(Node != null) {
        
            FileObject UserObj = null;
            int nFileType = 0;

            if(Node.getUserObject() instanceof FileObject) {

                UserObj = (FileObject) Node.getUserObject();
                nFileType = UserObj.getFileType();

                // Always enable Categories
                if( nFileType == 4 || 
                        (bShowFiles && nFileType == nShownType)
                        ) {

                    bShow = true;

                }

            }
        
        }
            
        return bShow;
    }

    private boolean bEnableObj = true;
    private boolean bShowFiles;
    private int nShownType;

}
