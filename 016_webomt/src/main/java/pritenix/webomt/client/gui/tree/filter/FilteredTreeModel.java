package pritenix.webomt.client.gui.tree.filter;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree model that shows only the children its filter passes. A visible index is a position among
 * the passing siblings, so getChild and getChildCount must see the same filter state. If that
 * state changes without a structure-changed event, views keep stale indices.
 */
public class FilteredTreeModel extends DefaultTreeModel implements TreeModelListener
{

    /** Creates an new instance of FilteredTreeModel
     * @param Root the root of this tree model.
     * @param Filter the filter applied to all child nodes.
     */
    public FilteredTreeModel(TreeNode Root, TreeModelFilter Filter) {
        
        super(Root);
        
        if(Filter != null) {
        
            FilterObj = Filter;
            
        } else {
        
            // A null filter is rejected here and SetFilter ignores null, so FilterObj is never
            // null.
            throw new NullPointerException("FilteredTreeModel(): filter is null");
            
        }

    }

    /**
     * @brief Return the i'th child of the given parent node after the children
     * have been filtered.
     *
     * @param Parent the parent node.
     * @param nIndex the i'th index in the list of visible children.
     * @return The i'th visible child.
     */
    public Object getChild(Object Parent, int nIndex) {

        // Scans linearly on every call and returns the nIndex'th passing child. An index below
        // zero, or at or above the visible count, yields null.
        Object Child = null;
        int nChildCount = super.getChildCount(Parent);
        int nPassedIdx = 0;

        for(int nIdx = 0; nIdx < nChildCount; nIdx++) {

            Object CurrentChild = super.getChild(Parent, nIdx);

            if(FilterObj.Pass(CurrentChild)) {

                if(nPassedIdx == nIndex) {

                    Child = CurrentChild;
                    break;

                }

                nPassedIdx++;

            }

        }

        return Child;
    
    }
    
    /**
     * @brief Return the number of visible and filtered child nodes.
     *
     * @param Parent Parent to be counted.
     * @return The number of visible children.
     */
    public int getChildCount(Object Parent) {
    
        // Starts from the raw count and subtracts each hidden child, so with the filter disabled
        // this equals the inherited count.
        int nChildCount = super.getChildCount(Parent);
        int nResult = nChildCount;

        for(int nChildIdx = 0; nChildIdx < nChildCount; nChildIdx++) {

            Object Child = super.getChild(Parent, nChildIdx);

            if(!(FilterObj.Pass(Child))) {

                nResult--;

            }

        }

        return nResult;
    
    }
    
    /**
     * @brief Handles changes in TreeNodes.
     *
     * @param Evt modify event.
     */
    public void treeNodesChanged(javax.swing.event.TreeModelEvent Evt) {
        
        Object Children[] = Evt.getChildren();
        Object Path[] = Evt.getPath();
        int anIndices[] = Evt.getChildIndices();
        
        if(Path != null) {
        
            // The last path element is the parent. An empty path throws here. The event's child
            // indices must line up, position by position, with its children.
            Object Node = Path[Path.length-1];
        
            if(Children != null) {

                for(int nIdx = 0; nIdx < Children.length; nIdx++) {

                    Object Child = Children[nIdx];

                    // Hidden children produce no event. Each passing child is fired on its own,
                    // with its raw index turned into a visible one.
                    if(FilterObj.Pass(Child)) {
                    
                        int nChildIdx = anIndices[nIdx];
                        int nOurIdx = nChildIdx;
                        int anIdxs[] = new int[1];
                        anIdxs[0] = nOurIdx;
                        Object aChilds[] = new Object[1];
                        aChilds[0] = Child;
                        fireTreeNodesChanged(this, Path, anIdxs, aChilds);                        
                    
                    }                    
                    
                }
            
            } else {

                // Without children only the path is meaningful. The filtering fire method then
                // yields empty index and child arrays.
                fireTreeNodesChanged(this, Path, anIndices, Children);

            }        

        }
                
    }

    /**
     * @brief Handle a inserted event.
     *
     * @param Evt the insert event, which occur the new node insert.
     */
    public void treeNodesInserted(javax.swing.event.TreeModelEvent Evt) {
    
        Object Path[] = Evt.getPath();
        int anIndices[] = Evt.getChildIndices();
        Object Children[] = Evt.getChildren();
        
        if(Path != null) {
        
            // Same path and index preconditions as treeNodesChanged.
            Object Node = Path[Path.length-1];

            if(Children != null) {
            
                for(int nIdx = 0; nIdx < Children.length; nIdx++) {
                
                    Object Child = Children[nIdx];
                    
                    if(FilterObj.Pass(Child)) {
                    
                        int nChildIdx = anIndices[nIdx];
                        int nOurIdx = nChildIdx;
                        int anIdxs[] = new int[1];
                        anIdxs[0] = nOurIdx;                    
                        Object aChilds[] = new Object[1];
                        aChilds[0] = Child;
                        fireTreeNodesInserted(this, Path, anIdxs, aChilds);
                    
                    }
                    
                }
            
            } else {

                fireTreeNodesInserted(this, Path, anIndices, Children);            
            
            }
        
        }
    
    }

    /**
     * @brief Handles remove of a subtree.
     *
     * @param Evt remove event.
     */
    public void treeNodesRemoved(javax.swing.event.TreeModelEvent Evt) {
    
        Object Children[] = Evt.getChildren();
        Object Path[] = Evt.getPath();
        int anIndices[] = Evt.getChildIndices();

        if(Path != null) {
        
            // Same path and index preconditions as treeNodesChanged.
            Object Node = Path[Path.length-1];

            if(Children != null) {

                for(int nIdx = 0; nIdx < Children.length; nIdx++) {

                    Object Child = Children[nIdx];

                    if(FilterObj.Pass(Child)) {
                    
                        int nChildIdx = anIndices[nIdx];
                        int nOurIdx = nChildIdx;
                        int anIdxs[] = new int[1];
                        anIdxs[0] = nOurIdx;
                        Object aChilds[] = new Object[1];
                        aChilds[0] = Child;
                        fireTreeNodesRemoved(this, Path, anIdxs, aChilds);

                    }

                }

            } else {

                fireTreeNodesRemoved(this, Path, anIndices, Children);

            }

        }
    
    }

    /**
     * @brief Handles change from the TreeStructure; ignored.
     * 
     * @param   Evt tree structure change event.
     */
    public void treeStructureChanged(javax.swing.event.TreeModelEvent Evt) {
        
    }

    /**
     * @brief Change the filter.
     *
     * @param Filter new filter.
     */
    public void SetFilter(TreeModelFilter Filter) {
    
        // Replacing the filter fires no event. Listeners see the new filter only after a later
        // structure change, such as the one SetFiltered fires.
        if(Filter != null)
            FilterObj = Filter;
    
    }

    /**
     * @brief Return the current filter object.
     *
     * @return The filter object.
     */
    public TreeModelFilter GetFilter() {
    
        return FilterObj;
    
    }

    /**
     * @brief Set the filter enable or disable.
     * 
     * @param   bEnable true - change to enable, false - filter will be disabled.
     */
    public void SetFiltered(boolean bEnable) {
        
        FilterObj.SetFiltered(bEnable);
        // A structure change from the root makes views query every child count and index again
        // once the filter flips. The null indices and children come out of
        // CreateModifiedTreeModelEvent as empty arrays. The root must be a TreeNode for this cast.
        fireTreeStructureChanged(this, this.getPathToRoot((TreeNode)getRoot()), null, null);
        
    }

    /**
     * @brief Return if this object is rendering all pixels inside it's bounds.
     *
     * @return true - Pixels will rendered expclicit, false - Same as ancestor.
     */
    public boolean isOpaque() {
    
        return bOpaque;
    
    }

    /**
     * @brief Change the rendering option to render in opaque mode.
     *
     * @param isOpaque true - Render in opaque mode, false - Same as ancestor.
     */
    public void setOpaque(boolean isOpaque) {
        
        bOpaque = isOpaque;
        
    }

    /**
     * @brief Sets the color for the background of the component.
     *
     * @param color component background color.
     */
    public void setBackground(Color color) {
    
        BGColor = color;
    
    }

    /**
     * @brief Returns the current background color of the component.
     *
     * @return The current background color.
     */
    public Color getBackground() {
    
        return BGColor;
    
    }

    /**
     * @brief Create a filtered modify event.
     *
     * @param Source Source of this event(Caller)
     * @param Path path to parent node.
     * @param anIndices indices of the child nodes in the parent.
     * @param aChildren array of the child nodes in the parent.
     */
    protected void fireTreeNodesChanged(Object Source, Object Path[], int anIndices[], Object aChildren[]) {
        
        // This overrides DefaultTreeModel's protected fire method, so the inherited helpers such
        // as nodesChanged also pass through the filter before reaching listeners.
        TreeModelEvent NewEvent = CreateModifiedTreeModelEvent(Source, Path, anIndices, aChildren);
        super.fireTreeNodesChanged(NewEvent.getSource(),
                NewEvent.getPath(),
                NewEvent.getChildIndices(),
                NewEvent.getChildren());
        
    }

    /**
     * @brief Creates a filtered insert event.
     *
     * @param Source Caller of this event.
     * @param Path path to parent node.
     * @param anIndices Indices of the child nodes in the parent.
     * @param aChildren Array all child nodes in the parent.
     */
    protected void fireTreeNodesInserted(Object Source, Object Path[], int anIndices[], Object aChildren[]) {
        
        // Same filtering as fireTreeNodesChanged, so inherited insert notifications are filtered
        // too.
        TreeModelEvent NewEvent = CreateModifiedTreeModelEvent(Source, Path, anIndices, aChildren);
        super.fireTreeNodesInserted(NewEvent.getSource(),
                NewEvent.getPath(),
                NewEvent.getChildIndices(),
                NewEvent.getChildren());
        
    }

    /**
     * @brief Filtered node remove event.
     *
     * @param Source Caller of this event.
     * @param Path path to parent node.
     * @param anIndices Indices of the child nodes in the parent.
     * @param aChildren Array all child nodes in the parent.
     */
    protected void fireTreeNodesRemoved(Object Source, Object Path[], int anIndices[], Object aChildren[]) {
        
        // Same filtering as fireTreeNodesChanged, so inherited remove notifications are filtered
        // too.
        TreeModelEvent NewEvent = CreateModifiedTreeModelEvent(Source, Path, anIndices, aChildren);
        super.fireTreeNodesRemoved(NewEvent.getSource(),
                NewEvent.getPath(),
                NewEvent.getChildIndices(),
                NewEvent.getChildren());
        
    }
    
    /**
     * @brief Filtered tree structure change event.
     *
     * @param Source Caller of the event.
     * @param Path path to parent node.
     * @param anIndices Indices of the child nodes in the parent.
     * @param aChildren Array all child nodes in the parent.
     */
    protected void fireTreeStructureChanged(Object Source, Object Path[], int anIndices[], Object aChildren[]) {
        
        TreeModelEvent NewEvent = CreateModifiedTreeModelEvent(Source, Path, anIndices, aChildren);
        super.fireTreeStructureChanged(NewEvent.getSource(),
                NewEvent.getPath(),
                NewEvent.getChildIndices(),
                NewEvent.getChildren());
        
    }

    /* Create a filtered modify event.
     * @param Source Source of this event(Caller)
     * @param Path path to parent node.
     * @param anIndices indices of the child nodes in the parent.
     * @param aChildren array of the child nodes in the parent.
     * @return the filtered TreeModelEvent.
     */
    private TreeModelEvent CreateModifiedTreeModelEvent(Object Source, Object Path[], int anIndices[], Object aChildren[] ){
        
        // Builds a new event holding only the passing children, each with its index turned into a
        // visible position, in the order of aChildren. A null Path or null aChildren gives empty
        // arrays rather than null.
        ArrayList IndicesList = new ArrayList();
        ArrayList ChildrenList = new ArrayList();
        
        if(Path != null) {

            Object Node = Path[Path.length-1];

            if(aChildren != null) {
                
                for(int nIdx = 0; nIdx < aChildren.length; nIdx++) {

                    Object Child = aChildren[nIdx];

                    if(FilterObj.Pass(Child)) {
                    
                        // anIndices must be at least as long as aChildren. Each entry is the raw
                        // index of the child at the same position.
                        int nChildIdx = anIndices[nIdx];
                        int nOurIdx = GetShowChildCount(Node, nChildIdx);
                        IndicesList.add(new Integer(nOurIdx));
                        ChildrenList.add(Child);
                    
                    }                                                          
                    
                }                
                            
            }

        }
        
        // Copied into a primitive array because TreeModelEvent takes int[] and Object[].
        int anNewIndices[] = new int[IndicesList.size()];
        int nIndiceIndex = 0; 
        for(nIndiceIndex = 0; nIndiceIndex < anNewIndices.length; nIndiceIndex++) {
        
            anNewIndices[nIndiceIndex] = ((Integer)IndicesList.get(nIndiceIndex)).intValue();
        
        }
        
        Object aNewChildren[] = new Object[ChildrenList.size()];
        ChildrenList.toArray(aNewChildren);
        
        return new TreeModelEvent(Source, Path, anNewIndices, aNewChildren);        
        
    }
    
    /* Counts all object not filtered before position nChildIdx in Parent->Children
     * @param Parent parent node to be check.
     * @param nChildIdx The index of the child node in the parent.
     * @return The count of visible and not filtered child nodes.
     */
    private int GetShowChildCount(Object Parent, int nChildIdx) {
    
        // Maps a raw child index to its visible index by counting the passing siblings before it.
        // Example: raw children A pass, B hidden, C pass, D pass. For D (raw 3) the count is 2,
        // and getChild(Parent, 2) returns D. nChildIdx must not exceed the raw child count.
        int nChildCount = 0;

        for(int nRemChild = 0; nRemChild < nChildIdx; nRemChild++) {

            Object Obj = super.getChild(Parent, nRemChild);

            if(Obj != null) {

                if(FilterObj.Pass(Obj))
                    nChildCount++;

            }                    

        }    
        
        return nChildCount;
        
    }
        
    private TreeModelFilter FilterObj;
    private boolean bOpaque;
    private Color BGColor;
    
}
