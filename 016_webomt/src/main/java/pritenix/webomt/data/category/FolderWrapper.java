/*
 * Holds one root Category and edits the tree below it in place: adding a child to a node, removing
 * a node from its parent, looking a node up, and checking whether a category may be dropped into
 * the root. Every lookup goes through the private recursive Find, which matches a node on both id
 * number and type. AddChild, RemoveFolder and GetSubFolder therefore search the whole subtree, the
 * root included. Children are held as plain arrays, so each add or remove builds a new array and
 * hands it back through setChildren.
 */
package pritenix.webomt.data.category;

import pritenix.tools.tree.Category;

public class FolderWrapper
{
    /**
     * Null is rejected here and in SetValue, so Folder is never null and the other methods use it
     * without checks.
     */
    public FolderWrapper(final Category Folder)
    {
        if (Folder == null)
            throw new NullPointerException("FolderWrapper.FolderWrapper(): Folder is null.");
        this.Folder = Folder;
    }

    public void SetValue(final Category Folder)
    {
        if (Folder == null)
            throw new NullPointerException("FolderWrapper.SetValue(): Folder is null.");
        this.Folder = Folder;
    }

    public Category GetValue()
    {
        return Folder;
    }

    /**
     * Returns whether Child may be placed into the wrapped folder; bCopy true means a copy, false
     * a move. Only the wrapped folder is tested, never a deeper node. Example: a type 5 folder
     * with id 7 and a child on level 2 whose parent id is 7 gives true for a copy but false for a
     * move.
     */
    public boolean TestChild(Category Child, boolean bCopy)
    {
        if (Child == null)
            throw new NullPointerException("FolderWrapper.TestChild(): Child is null.");
        /* the wrapped folder must be of type 5 and the child must not be on level 0 */
        boolean bChildOK = ((5 == Folder.getType()) && (Child.getLevel() > 0));
        /* a move is not allowed if the child already lies directly in this folder */
        if (!bCopy)
            bChildOK &= (Child.getIdParent() != Folder.getIdNumber());
        return bChildOK;
    }

    /**
     * Looks up the target by id and type anywhere in the tree, root included; if nothing matches,
     * the call does nothing and Child keeps its old parent.
     */
    public void AddChild(final int nParentFolderID, final int nParentFolderType, Category Child)
    {
        if (Child == null)
            throw new NullPointerException("FolderWrapper.AddChild(): Child is null.");
        /* find the target folder below the wrapped folder */
        Category SourceFolder = Find(Folder, nParentFolderID, nParentFolderType);
        /* add the new folder to the target folder's children */
        if (SourceFolder != null)
        {
            // Both the parent link and the parent id are set, so getIdParent, which TestChild
            // compares, matches the new parent.
            Child.setParent(SourceFolder);
            Child.setIdParent(SourceFolder.getIdNumber());
            // The cast needs getChildren to hold a Category[]; a null array is treated as having
            // no children.
            Category[] aChildren = (Category[])SourceFolder.getChildren();
            Category[] aNewChildren = null;
            if (aChildren != null)
            {
                // Appends at the end: with 3 existing children the new array has 4 slots and Child
                // goes into index 3.
                aNewChildren = new Category[aChildren.length+1];
                for (int nChildNum = 0; nChildNum < aChildren.length; ++nChildNum)
                {
                    aNewChildren[nChildNum] = aChildren[nChildNum];
                }
                aNewChildren[aNewChildren.length-1] = Child;
            }
            else
            {
                aNewChildren = new Category[1];
                aNewChildren[0] = Child;
            }
            SourceFolder.setChildren(aNewChildren);
        }
    }

    /**
     * Removes the first node that matches id and type from its parent's child array. If nothing
     * matches, or the match has no parent, the tree is left unchanged.
     */
    public void RemoveFolder(final int nFolderID, final int nFolderType)
    {
        /* find the folder to remove below the wrapped folder */
        Category RemoveFolder = Find(Folder, nFolderID, nFolderType);
        Category RemoveParent = null;
        if (RemoveFolder != null)
            RemoveParent = (Category)RemoveFolder.getParent();
        /* find the removal folder in the parent's children and remove it by copying the children to a new array */
        if (RemoveParent != null)
        {
            Category[] aChildrenParent = (Category[])RemoveParent.getChildren();
            Category[] aNewChildrenParent = null;
            if ((aChildrenParent != null) && (aChildrenParent.length > 0))
            {
                // The new array is one shorter. Entries before the match keep their index and
                // entries after it shift down by one. Example: removing B from [A, B, C] gives [A,
                // C], and C moves from index 2 to 1.
                aNewChildrenParent = new Category[aChildrenParent.length-1];
                /* copy all children to the new parent's children except the one we want to delete */
                boolean bFoundIndex = false;
                for (int nChildNum = 0; nChildNum < aChildrenParent.length; ++nChildNum)
                {
                    if (aChildrenParent[nChildNum] != null)
                    {
                        // A child is the match only if both its id number and its type agree, the
                        // same rule Find uses.
                        if ((aChildrenParent[nChildNum].getIdNumber() == RemoveFolder.getIdNumber()) &&
                            (aChildrenParent[nChildNum].getType() == RemoveFolder.getType()))
                        {
                            bFoundIndex = true;
                        }
                        else if (!bFoundIndex)
                        {
                            aNewChildrenParent[nChildNum] = aChildrenParent[nChildNum];
                        }
                        else
                        {
                            aNewChildrenParent[nChildNum-1] = aChildrenParent[nChildNum];
                        }
                    }
                }
            }
            // The parent's array is replaced even when it was null or empty, and in that case null
            // is set.
            RemoveParent.setChildren(aNewChildrenParent);
        }
    }

    /**
     * Returns the wrapped folder itself or the first node below it that matches id and type, or
     * null.
     */
    public Category GetSubFolder(final int nFolderID, final int nFolderType)
    {
        return Find(Folder, nFolderID, nFolderType);
    }

    /**
     * Searches depth-first in pre-order: the node itself is tested first, then each child's
     * subtree in array order, and the first hit returns at once. A null node or a null child array
     * ends that branch with null. Example: searching id 4 in root(1)->[A(2)->[C(4)], B(4)] with
     * equal types returns C, not B.
     */
    private Category Find(Category FolderObj, final int nFolderID, final int nFolderType)
    {
        Category SubCategory = null;
        if (FolderObj != null)
        {
            if ((FolderObj.getIdNumber() == nFolderID) && (FolderObj.getType() == nFolderType))
            {
                SubCategory = FolderObj;
            }
            else
            {
                Category[] aChildren = (Category[])FolderObj.getChildren();
                if (aChildren != null)
                {
                    for (int nChild = 0; nChild < aChildren.length; ++nChild)
                    {
                        SubCategory = Find(aChildren[nChild], nFolderID, nFolderType);
                        if (SubCategory != null)
                            return SubCategory;
                    }
                }
            }
        }
        return SubCategory;
    }

    private Category Folder;
}
