package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Cursor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.dndandedit.AbstractDNDTree;
import pritenix.components.dndandedit.FlavorRegistry;
import pritenix.tools.general.ToolClass;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.chooser.FolderServiceWrapper;
import pritenix.webomt.client.gui.report.OpenReportManager;
import pritenix.webomt.client.gui.transferdata.FolderDataFlavor;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.FolderFilter;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.category.FolderWrapper;
import pritenix.webomt.data.report.CopyReportItemResult;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserInfo;

/**
 * Folder and item tree for the chooser dialogs, with drag-and-drop moves and copy/paste.
 * SetRootNode must run before any other operation, because TreeModel and FolFilter stay null until
 * then.
 */
public class FolderTree extends AbstractDNDTree
{
    public FolderTree()
    {
        // Construct superclass
        super();

        // Initialize tree
        Init();
    }

    /**
     * Moves each node in turn by calling the single-node overload, which catches and reports its
     * own failures. One failing node therefore does not stop the rest. An empty array does
     * nothing.
     */
    public void CutAndPaste(DefaultMutableTreeNode[] aCutPasteNode, DefaultMutableTreeNode NewLocNode)
    {
        if (aCutPasteNode == null)
        {
            throw new NullPointerException("FolderTree.CutAndPaste(): aCutPasteNode node is null.");
        }
        if (NewLocNode == null)
        {
            throw new NullPointerException("FolderTree.CutAndPaste(): NewLocNode node is null.");
        }
        for (int nNodes = 0; nNodes < aCutPasteNode.length; nNodes++)
        {
            CutAndPaste(aCutPasteNode[nNodes], NewLocNode);
        }
    }

    /**
     * Copies each node in turn by calling the single-node overload, which catches and reports its
     * own failures. One failing node does not stop the rest, and an empty array does nothing.
     */
    public void CopyAndPaste(DefaultMutableTreeNode[] aCopyPasteNodes, DefaultMutableTreeNode LocNode)
    {
        if (aCopyPasteNodes == null)
        {
            throw new NullPointerException("FolderTree.CopyAndPaste(): nodes to copy are null.");
        }
        if (LocNode == null)
        {
            throw new NullPointerException("FolderTree.CopyAndPaste(): location node is null.");
        }
        for (int nNodes = 0; nNodes < aCopyPasteNodes.length; nNodes++)
        {
            CopyAndPaste(aCopyPasteNodes[nNodes], LocNode);
        }
    }

    /**
     * Returns false when Target has the same id and type as Source or as any descendant of Source,
     * so a folder is never moved into itself or its own subtree. Both ids and types are compared.
     * The recursion stops at the first match.
     */
    private boolean CheckTargetFolder(Category Source, Category Target)
    {
        boolean bOk = true;

        if (Source != null && Target != null && Source.getIdNumber() == Target.getIdNumber()
                && Source.getType() == Target.getType())
            bOk = false;

        if (bOk && Source.getChildren() != null)
        {
            Category[] Children = (Category[])Source.getChildren();
            for (int nCount = 0; nCount < Children.length; nCount++)
            {
                bOk &= CheckTargetFolder(Children[nCount], Target);
                if (!bOk)
                {
                    return bOk;
                }
            }
            return bOk;
        }
        else
        {
            return bOk;
        }
    }

    /**
     * Implements the cut-and-paste operation for folder items.
     * @param CutPasteNode  node to be pasted
     * @param NewLocNode    new location node
     */
    public void CutAndPaste(DefaultMutableTreeNode CutPasteNode, DefaultMutableTreeNode NewLocNode)
    {
        // Check arguments
        if (CutPasteNode == null)
        {
            throw new NullPointerException("FolderTree.CutAndPaste(): CutPasteNode node is null.");
        }
        if (NewLocNode == null)
        {
            throw new NullPointerException("FolderTree.CutAndPaste(): NewLocNode node is null.");
        }

        // The folder which has to be cut-and-pasted
        Category CutPasteFol = null;

        // Server refusals travel as an InterruptedException whose message is the numeric error
        // code, parsed back in the catch below. An IllegalStateException means the target lies
        // inside the moved folder; that move is dropped without a message.
        try
        {
            // Get user object of the CutPasteNode-node
            CutPasteFol = (Category)(CutPasteNode.getUserObject());

            // Get root folder (required to update tree structure)
            DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode)TreeModel.getRoot();
            Category RootFolder = (Category)RootNode.getUserObject();
            Logger.debug("RootFolder: "+RootFolder.getName());

            // Get location folder. The new location folder has to be a real folder.
            Category NewLocFol = (Category)NewLocNode.getUserObject();
            Logger.debug("NewLocFol: "+NewLocFol.getName());
            // Only a folder (type 5) can receive a move. Any other target makes the whole call a
            // no-op, with no server call and no tree change.
            if (NewLocFol.getType() == CategoryTypes.CATEGORY)
            {
                // Get the server, which will perform the moving operations.
                FolderServiceWrapper SrvWrap = new FolderServiceWrapper(bContainerUsed, Container, SessionInfo);

                // Ask server to move folder of the given id to the given new location path
                if (CutPasteFol.getType() == CategoryTypes.CATEGORY)
                {
                    // now check if destination would be a sub folder of the source folder
                    // if so: move would be impossible
                    if (!CheckTargetFolder(CutPasteFol, NewLocFol))
                        throw new IllegalStateException();

                    // the folder must be moved fully on the server
                    Category NewCategory = new Category();
                    // Only name, new parent and id are sent, so the server moves the folder
                    // together with its contents.
                    NewCategory.setName(CutPasteFol.getName());
                    NewCategory.setParent(NewLocFol);
                    NewCategory.setIdNumber(CutPasteFol.getIdNumber());

                    int nReturn = SrvWrap.MoveFolder(NewCategory);
                    // A positive return means success; zero or negative is an error code.
                    if (nReturn <= 0)
                    {
                        throw new InterruptedException(String.valueOf(nReturn));
                    }
                }
                else if(CutPasteFol.getType() == CategoryTypes.TEMPLATE)
                {
                    Template Templ = new Template();
                    Templ.setId(CutPasteFol.getIdNumber());
                    Templ.setName(CutPasteFol.getName());
                    Templ.setCategoryId(NewLocFol.getIdNumber());

                    // Preset so that an open template is reported with this code instead of being
                    // moved on the server.
                    int nReturn = ErrorCodes.SAVETEMPLATE_TEMPLATE_LOCKED; //Attention: the error code is needed in case the template is already open.
                    if(!OpenReportManager.GetInstance().IsTemplateOpen(new Integer(Templ.getId())))  // Check whether the template is already open
                    {
                        nReturn = SrvWrap.MoveTemplate(Templ);
                    }

                    if (nReturn <= 0)
                    {
                        throw new InterruptedException(String.valueOf(nReturn));
                    }
                }
                else if(CutPasteFol.getType() == CategoryTypes.SEQUENCE)
                {
                    Sequence Seq = new Sequence();
                    Seq.setId(CutPasteFol.getIdNumber());
                    Seq.setName(CutPasteFol.getName());
                    Seq.setCategoryId(NewLocFol.getIdNumber());

                    // Preset so that an open sequence is reported with this code instead of being
                    // moved.
                    int nReturn = ErrorCodes.SAVINGSEQUENCE_SEQUENCE_LOCKED; //Attention: the error code is needed in case the sequence is already open.
                    if(!OpenReportManager.GetInstance().IsSequenceOpen(new Integer(Seq.getId())))  // Check whether the sequence is already open
                    {
                        nReturn = SrvWrap.MoveSequence(Seq);
                    }

                    if (nReturn <= 0)
                    {
                        throw new InterruptedException(String.valueOf(nReturn));
                    }
                }
                else if(CutPasteFol.getType() == CategoryTypes.REPORT || CutPasteFol.getType() == CategoryTypes.PDF_REPORT || CutPasteFol.getType() == CategoryTypes.LIVE_DOCUMENT)
                {
                    Report Rep = new Report();
                    Rep.setId(CutPasteFol.getIdNumber());
                    Rep.setName(CutPasteFol.getName());
                    Rep.setCategoryId(NewLocFol.getIdNumber());
                    Rep.setReportType(CutPasteFol.getType());

                    int nReturn = ErrorCodes.SAVEREPORT_REPORT_LOCKED; //The error code is needed in case the report is already open.
                    // Open reports are looked up by the id as a string, unlike templates and
                    // sequences, which use an Integer.
                    if(!OpenReportManager.GetInstance().OpenReportContainsKey("" + Rep.getId()))
                    {
                        nReturn = SrvWrap.MoveReport(Rep);
                    }

                    if (nReturn <= 0)
                    {
                        throw new InterruptedException(String.valueOf(nReturn));
                    }
                }

                // set last modified time stamp and change folder hierarchy
                long lLastModifyTime = System.currentTimeMillis();
                // Reached only after the server accepted the move. The local category model is
                // then updated first, and the Swing nodes after it.
                CutPasteFol.setLastModifyTime(lLastModifyTime);

                FolderWrapper FolWrap = new FolderWrapper(RootFolder);

                // Remove child folder CutPasteFol from its old parentfolder
                FolWrap.RemoveFolder(CutPasteFol.getIdNumber(), CutPasteFol.getType());

                // Attach child folder CutPasteFol to its new parent folder
                FolWrap.AddChild(NewLocFol.getIdNumber(), NewLocFol.getType(), CutPasteFol);

                // Update tree
                TreeModel.removeNodeFromParent(CutPasteNode);
                TreeModel.insertNodeInto(CutPasteNode, NewLocNode, NewLocNode.getChildCount());

                // After the insert, the parent is NewLocNode, so the selection lands on the new
                // location folder.
                TreeNode aParent = CutPasteNode.getParent();
                TreeNode[] aParentPath = TreeModel.getPathToRoot(aParent);

                // Clearing first makes the following call a real selection change, even when that
                // path was already selected.
                this.setSelectionPath(null);
                this.setSelectionPath(new TreePath(aParentPath));
                this.scrollPathToVisible(new TreePath(aParentPath));

                aParentPath = TreeModel.getPathToRoot((TreeNode)NewLocNode);
                this.expandPath(new TreePath(aParentPath));
            }
        }
        catch (IllegalStateException Exc)
        {
        }
        catch (InterruptedException Exc)
        {
            // CutPasteFol is already set here, because the cast that assigns it runs before
            // anything can throw this.
            SrvComExceptionHandler.CheckErrorCode(Integer.valueOf(Exc.getMessage()).intValue(), " \"" + CutPasteFol.getName() + "\"");
        }
        catch (RuntimeException Exc)
        {
            this.Logger.error(this.getClass().getName(), Exc);
        }
        catch (Exception Exc)
        {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }
    }

    /**
     * Implements the copy-and-paste operation for folder items.
     * @param CopyPasteNode node to be duplicated and pasted
     * @param LocNode       new location node
     */
    public void CopyAndPaste(DefaultMutableTreeNode CopyPasteNode, DefaultMutableTreeNode LocNode)
    {
        // Check arguments
        if (CopyPasteNode == null)
        {
            throw new NullPointerException("FolderTree.CopyAndPaste(): node to copy is null.");
        }
        if (LocNode == null)
        {
            throw new NullPointerException("FolderTree.CopyAndPaste(): location node is null.");
        }

        // Get user object of the CopyPasteNode-node
        Category CopyPasteFol = (Category)(CopyPasteNode.getUserObject());

        // The server copy comes first. The local model and tree change only after it succeeds.
        try
        {
            // Make deep copy of CopyPasteNode.
            Category CopiedCatClone = (Category)ToolClass.CloneBySerialization(CopyPasteFol);

            // Get root folder (required to update tree structure)
            DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode)TreeModel.getRoot();
            Category RootFolder = (Category)RootNode.getUserObject();
            Logger.debug("RootFolder: "+RootFolder.getName());

            // Get location folder. The new location folder has to be a folder.
            Category NewLocFol = (Category)LocNode.getUserObject();
            Logger.debug("NewLocFol: "+NewLocFol.getName());

            String szCatName = CopiedCatClone.getName();

            // Get the server communication used for copying
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

            // now check whether item is a folder (recursive copy)
            if (CopiedCatClone.getType() == CategoryTypes.CATEGORY)
            {
                Category NewCategory = new Category();
                // -1 is sent as the id of the new folder; the real id comes back in
                // Result.getCatId().
                NewCategory.setIdNumber(-1);
                NewCategory.setName(szCatName);
                NewCategory.setParent(NewLocFol);

                // A folder with no children is copied as an empty folder.
                ReportItem[] aItems = new ReportItem[0];
                // the children sent to the server, in the order of the returned ids
                ArrayList SentCats = new ArrayList(0);
                if (CopiedCatClone.getChildren() != null)
                {
                    int nCount = CopiedCatClone.getChildren().length;
                    ArrayList ItemList = new ArrayList(0);

                    // now make copies of caller items
                    for (int nItm = 0 ; nItm < nCount ; nItm++)
                    {
                        Category ItemCat = (Category)CopiedCatClone.getChildren()[nItm];
                        ReportItem Item = null;
                        switch (ItemCat.getType())
                        {
                            case CategoryTypes.TEMPLATE : Item = new Template(); break;
                            case CategoryTypes.SEQUENCE : Item = new Sequence(); break;
                            case CategoryTypes.REPORT :
                            case CategoryTypes.PDF_REPORT :
                            case CategoryTypes.LIVE_DOCUMENT :
                                              Item = new Report(); break;
                            default         : break;
                        }
                        if (Item != null)
                        {
                            Item.setId(ItemCat.getIdNumber());
                            Item.setName(ItemCat.getName());

                            ItemList.add(Item);
                            SentCats.add(ItemCat);
                        }

                    }

                    // prepare array
                    aItems = new ReportItem[ItemList.size()];
                    ItemList.toArray(aItems);
                }

                // copy the items
                CopyReportItemResult Result = Com.CopyReportItems(NewCategory, aItems, null);
                int nReturn = Result.getErrorCode();
                // retry with a new name as long as the category name already exists
                if (nReturn == ErrorCodes.SAVECATEGORY_CATEGORY_NAME_ALREADY_EXIST)
                {
                    String szNewCatName = "Copy of " + szCatName;
                    int nNewItemIdx = 1;
                    do
                    {
                        NewCategory.setName(szNewCatName);
                        Result = Com.CopyReportItems(NewCategory, aItems, null);
                        nReturn = Result.getErrorCode();
                        nNewItemIdx++;
                        szNewCatName = "Copy ("+nNewItemIdx+") of " + szCatName;
                    }
                    while (nReturn == ErrorCodes.SAVECATEGORY_CATEGORY_NAME_ALREADY_EXIST);
                }

                if (nReturn <= 0)
                {
                    throw new InterruptedException(String.valueOf(nReturn));
                }

                // The local copy takes the name that finally succeeded and the folder id assigned
                // by the server.
                CopiedCatClone.setName(NewCategory.getName());
                CopiedCatClone.setIdNumber(Result.getCatId());

                // update the new IDs we received from svr
                if (CopiedCatClone.getChildren() != null)
                {
                    // we use here the same ids array order as for the copy
                    int[] anIds = Result.getIds();
                    // All copied children share one timestamp, and the logged-in user becomes
                    // their owner.
                    long lCurrentTime = System.currentTimeMillis();
                    UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
                    for (int nItm = 0 ; nItm < SentCats.size() ; nItm++)
                    {
                        Category SentCat = (Category)SentCats.get(nItm);
                        SentCat.setIdNumber(anIds[nItm]);

                        // set additional information
                        SentCat.setParent(CopiedCatClone);
                        SentCat.setIdParent(CopiedCatClone.getIdNumber());
                        SentCat.setLastModifyTime(lCurrentTime);
                        SentCat.setOwner(UserLoggedIn.getUserName());
                        SentCat.setOwnerId(UserLoggedIn.getUserId());
                        SentCat.setRights(7);
                        // Children sit one level below the new folder.
                        SentCat.setLevel(CopiedCatClone.getLevel()+1);
                    }
                }
            }
            else
            {
                // this instance is null at the end of the following if-statements, if an unsupported
                // reportitem type was intended for copy actions
                ReportItem Item = null;

                // For a type with no item, this stays 1, which the server codes compared here
                // never equal.
                int nExistsCode = 1;
                if(CopiedCatClone.getType() == CategoryTypes.TEMPLATE)
                {
                    Item = new Template();
                    nExistsCode = ErrorCodes.SAVETEMPLATE_TEMPLATE_NAME_ALREADY_EXIST;
                }
                else if(CopiedCatClone.getType() == CategoryTypes.SEQUENCE)
                {
                    Item = new Sequence();
                    nExistsCode = ErrorCodes.SAVINGSEQUENCE_SEQUENCE_NAME_ALREADY_EXISTS;
                }
                else if(CopiedCatClone.getType() == CategoryTypes.REPORT
                        || CopiedCatClone.getType() == CategoryTypes.PDF_REPORT
                        || CopiedCatClone.getType() == CategoryTypes.LIVE_DOCUMENT)
                {
                    Item = new Report();
                    nExistsCode = ErrorCodes.SAVEREPORT_REPORT_NAME_ALREADY_EXISTS;
                }

                if (Item != null)
                {
                    ReportItem[] aItems = new ReportItem[1];

                    Item.setId(CopiedCatClone.getIdNumber());
                    Item.setCategoryId(NewLocFol.getIdNumber());
                    Item.setName(szCatName);

                    aItems[0] = Item;

                    CopyReportItemResult Result = Com.CopyReportItems(aItems, null);
                    int nReturn = Result.getErrorCode();
                    int[] anIds = Result.getIds();
                    // Same renaming scheme as for folders, for example "Copy of Report" and then
                    // "Copy (2) of Report". The retry stops on any answer other than this type's
                    // already-exists code. The ids are re-read on every attempt, so they belong to
                    // the last response.
                    if(nReturn == nExistsCode)
                    {
                        String szNewCatName = "Copy of " + szCatName;
                        int nNewItemIdx = 1;
                        do
                        {
                            Item.setName(szNewCatName);
                            Result = Com.CopyReportItems(aItems, null);
                            nReturn = Result.getErrorCode();
                            anIds = Result.getIds();
                            nNewItemIdx++;
                            szNewCatName = "Copy ("+nNewItemIdx+") of " + szCatName;
                        }
                        while(nReturn == nExistsCode);
                    }

                    if (nReturn <= 0)
                    {
                        throw new InterruptedException(String.valueOf(nReturn));
                    }

                    // The local entry takes the accepted name and the first returned id, and
                    // becomes owned by the logged-in user.
                    CopiedCatClone.setName(Item.getName());
                    CopiedCatClone.setIdNumber(anIds[0]);
                    UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
                    CopiedCatClone.setOwner(UserLoggedIn.getUserName());
                    CopiedCatClone.setOwnerId(UserLoggedIn.getUserId());
                    CopiedCatClone.setRights(7);
                }
            }

            // ***************************
            // now we know, that the copy of the given node succeeded,
            // so we can perform the local modifications which reflects the
            // copied file objects.
            // ***************************
            CopiedCatClone.setLastModifyTime(System.currentTimeMillis());

            // Attach child folder CopyPasteFol to its new parent folder
            FolderWrapper FolWrap = new FolderWrapper(RootFolder);
            // The category model is updated before the Swing nodes are built from the clone.
            FolWrap.AddChild(NewLocFol.getIdNumber(), NewLocFol.getType(), CopiedCatClone);

            // now we need to create tree structure like we have done this
            // with the TreeBuilder, because TreeModel provides loading structure
            // only for a whole tree.
            TreeBuilder Builder = new TreeBuilder();

            // we copied the tree structure, so we now add the root node
            // of this subtree
            DefaultMutableTreeNode CopiedNode = Builder.GetRootNode(CopiedCatClone);

            // Update tree
            TreeModel.insertNodeInto(CopiedNode, LocNode, LocNode.getChildCount());

            // The new subtree is appended under LocNode, so its parent here is LocNode.
            TreeNode aParent = CopiedNode.getParent();
            TreeNode[] aParentPath = TreeModel.getPathToRoot(aParent);

            this.setSelectionPath(null);
            this.setSelectionPath(new TreePath(aParentPath));
            this.scrollPathToVisible(new TreePath(aParentPath));

            aParentPath = TreeModel.getPathToRoot((TreeNode)LocNode);
            this.expandPath(new TreePath(aParentPath));
        }
        catch (InterruptedException Exc)
        {
            // CopyPasteFol is read before the try, so it is available for the message.
            SrvComExceptionHandler.CheckErrorCode(Integer.valueOf(Exc.getMessage()).intValue(), " \"" + CopyPasteFol.getName() + "\"");
        }
        catch (RuntimeException Exc)
        {
            this.Logger.error(this.getClass().getName(), Exc);
        }
        catch (Exception Exc)
        {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }
    }

    /**
     * Sets the root node when the component is first instantiated.
     * @param RootNode root tree node of the component
     */
    public void SetRootNode(DefaultMutableTreeNode RootNode)
    {
        // A fresh filter is created on every call. Earlier show/hide settings are therefore lost
        // whenever the root is replaced.
        FolFilter = new FolderFilter();

        // Always show categories
        FolFilter.SetShowCategories(true);
        FolFilter.SetFiltered(true);

        TreeModel = new FilteredTreeModel(RootNode, FolFilter);
        this.setModel(TreeModel);
    }

    /**
     * Returns the tree model associated to the folder tree component.
     * @return tree model of the folder tree component
     */
    public DefaultTreeModel GetTreeModel()
    {
        return TreeModel;
    }

    public void UpdateFilter(int nShownType, boolean bIsShown)
    {
        UpdateFilter(nShownType, 0, bIsShown);
    }

    /**
     * nShownType must be 0, 1, 2, 4 or 7; any other value throws. For type 0, a nSubType other
     * than 0 or 1 toggles standard templates, while 0 and 1 toggle ordinary templates.
     */
    public void UpdateFilter(int nShownType, int nSubType, boolean bIsShown)
    {
        switch (nShownType)
        {
            case CategoryTypes.TEMPLATE:

                if(nSubType != 0 &&
                   nSubType != 1)
                {
                    FolFilter.SetShowStdTemplates(bIsShown);
                }
                else
                {
                    FolFilter.SetShowTemplates(bIsShown);
                }

                break;

            case CategoryTypes.SEQUENCE:
                FolFilter.SetShowSequences(bIsShown);
                break;

            case CategoryTypes.REPORT:
                FolFilter.SetShowReports(bIsShown);
                break;

            case CategoryTypes.PDF_REPORT:
                FolFilter.SetShowPDFReports(bIsShown);
                break;

            case CategoryTypes.LIVE_DOCUMENT:
                FolFilter.SetShowLiveDocuments(bIsShown);
                break;
            default:
                throw new IllegalArgumentException("FolderTree.UpdateFilter(): invalid shown element type");
        }

        // Reload tree model in order to show the current status
        // (the tree model has to be informed about the changes delivered by the model filter)
        TreeModel.reload();
    }

    /**
     * Switches move operations to the container database. This and SetSessionInfo override each
     * other, so the last call decides which one FolderServiceWrapper receives.
     */
    public void UseContainerDatabase(DaoContext DBContext)
    {
        bContainerUsed = true;
        Container = DBContext;
    }

    /**
     * Switches move operations back to the session, clearing the container flag but not Container
     * itself.
     */
    public void SetSessionInfo(Session SessionInfo)
    {
        bContainerUsed = false;
        this.SessionInfo = SessionInfo;
    }

    /**
     * Packs the categories of all dragged paths into one FolderDataFlavor. If any dragged entry is
     * a folder on level 1 or above it, no drag starts at all.
     */
    protected void InitDrag(DragGestureEvent Evt, TreePath[] aDragSourcePath)
    {
        if (Evt == null)
        {
            throw new NullPointerException("FolderTree.InitDrag(): event is null.");
        }
        if (aDragSourcePath == null)
        {
            throw new NullPointerException("FolderTree.InitDrag(): drag source is null.");
        }
        try
        {
            boolean bRootFolder = false;

            // Get selected folder as the user object of the selected node
            Category aDragFolder[] = new Category[aDragSourcePath.length];
            for (int nPathIndex = 0 ; nPathIndex < aDragSourcePath.length ; nPathIndex++)
            {
                // Get selected tree node. The newly pasted child is a folder or an item.
                DefaultMutableTreeNode NewParent = (DefaultMutableTreeNode)aDragSourcePath[nPathIndex].getLastPathComponent();
                aDragFolder[nPathIndex] = (Category)NewParent.getUserObject();

                // a Root-Folder is not allowed to be copied, if the complete folder tree
                // is dragged to the same level we would get into trouble, at least for the
                // copy operation.
                if (aDragFolder[nPathIndex].getLevel() <= 1 && aDragFolder[nPathIndex].getType() == CategoryTypes.CATEGORY)
                {
                    // One root-level folder cancels the drag for the whole selection.
                    bRootFolder = true;
                    break;
                }
            }

            if (!bRootFolder)
            {
                FlavorRegistry TransferableObj = new FlavorRegistry();

                FolderDataFlavor Flavor = new FolderDataFlavor(aDragFolder);
                TransferableObj.AddFlavor(Flavor);

                // Start-up drag-and-drop operation.
                Logger.debug("start drag");

                Cursor CursorObj = null;
                // A null cursor lets the drag source choose its default drag cursor.
                Evt.startDrag(CursorObj, TransferableObj);
            }
        }
        catch (InvalidDnDOperationException Exc)
        {
            Logger.error(Exc);
        }
        catch (RuntimeException Exc)
        {
            this.Logger.error(this.getClass().getName(), Exc);
        }
    }

    /**
     * Accepts the drop only if the destination category accepts every dragged category. An empty
     * payload or a RuntimeException yields false, while flavor and I/O failures propagate to the
     * caller.
     */
    protected boolean TestDropTarget(TreePath DestinationPath, Transferable TransferObj)
        throws UnsupportedFlavorException, IOException
    {
        if (DestinationPath == null)
        {
            throw new NullPointerException("FolderTree.TestDropTarget(): Destination path is null.");
        }
        if (TransferObj == null)
        {
            throw new NullPointerException("FolderTree.TestDropTarget(): Transfer object is null.");
        }

        boolean bNodeOK = false;

        try
        {
            // Set the data flavor and test the node that it can be transfered.
            Category aTempFol[] = new Category[0];
            FolderDataFlavor FolderFlavorObj = new FolderDataFlavor(aTempFol);
            Category aDropperFol[] = (Category[])TransferObj.getTransferData(FolderFlavorObj);

            // Get the ID of the destination folder or item by
            // getting the last path component of the destination path.
            // The obtained destination node represents the new location for the paste operation.
            DefaultMutableTreeNode NewParent = (DefaultMutableTreeNode)DestinationPath.getLastPathComponent();
            Category DestinationCat = (Category)NewParent.getUserObject();
            FolderWrapper FolWrap = new FolderWrapper(DestinationCat);

            // Each dragged item has to be tested separately
            for (int nFolderIndex = 0 ; nFolderIndex < aDropperFol.length ; nFolderIndex++)
            {
                // The first rejected item ends the test with false.
                bNodeOK = FolWrap.TestChild(aDropperFol[nFolderIndex], false);
                if (!bNodeOK)
                {
                    // something failed
                    break;
                }
            }
        }
        catch (RuntimeException Exc)
        {
            this.Logger.error(this.getClass().getName(), Exc);
        }

        return bNodeOK;
    }

    /**
     * The dropped categories are copies carried by the transfer data. Each is therefore resolved
     * to the live category by id and type, and then to its tree node by a breadth-first search
     * from the root.
     */
    protected void EditTreeData(TreePath DestinationPath, Transferable TransferObj)
        throws UnsupportedFlavorException, IOException
    {
        if (DestinationPath == null)
        {
            throw new NullPointerException("FolderTree.EditTreeData(): Destination path is null.");
        }
        if (TransferObj == null)
        {
            throw new NullPointerException("FolderTree.EditTreeData(): Transfer object is null.");
        }

        try
        {
            // Set the data flavor.
            Category aTempFol[] = new Category[0];
            FolderDataFlavor FolderFlavorObj = new FolderDataFlavor(aTempFol);
            Category aDropperFol[] = (Category[])TransferObj.getTransferData(FolderFlavorObj);

            // Get the ID of the destination folder or item by
            // getting the last path component of the destination path.
            // The obtained destination node represents the folder containing the just pasted folder.
            DefaultMutableTreeNode SelectedNode = (DefaultMutableTreeNode)DestinationPath.getLastPathComponent();

            // Get root folder (required to update tree structure)
            DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode)TreeModel.getRoot();
            Category RootCategory = (Category)RootNode.getUserObject();

            // Each dropped item is moved separately
            for (int nFolderIndex = 0 ; nFolderIndex < aDropperFol.length ; nFolderIndex++)
            {
                // we need to obtain the tree node from the tree structure because InitDrag provides a single tree node only
                // and if more folders were selected, we need to determine their corresponding tree nodes
                FolderWrapper FolWrap = new FolderWrapper(RootCategory);
                Category DropCatInTree = FolWrap.GetSubFolder(aDropperFol[nFolderIndex].getIdNumber(), aDropperFol[nFolderIndex].getType());

                // now search for that tree node
                Enumeration Enum = RootNode.breadthFirstEnumeration();
                DefaultMutableTreeNode FoundNode = null;
                while (Enum.hasMoreElements())
                {
                    FoundNode = (DefaultMutableTreeNode)Enum.nextElement();
                    Category TempFol = (Category)FoundNode.getUserObject();
                    // Ids alone are not enough to identify a node, so a node matches only when
                    // both id and type are equal.
                    if (TempFol.getIdNumber() != DropCatInTree.getIdNumber() || TempFol.getType() != DropCatInTree.getType())
                    {
                        continue;
                    }

                    // Dropping a node onto itself is skipped. Only the first matching node is
                    // moved.
                    if (FoundNode != SelectedNode)
                    {
                        CutAndPaste(FoundNode, SelectedNode);
                    }
                    break;
                }
            }
        }
        catch (RuntimeException Exc)
        {
            this.Logger.error(this.getClass().getName(), Exc);
        }
    }

    /**
     * Initializes the folder tree component.
     */
    private void Init()
    {
        // Set row height to fixed value in order to increase display efficiency
        this.setRowHeight(TREE_ROW_HEIGHT);

        // A single shared renderer instance is used.
        this.setCellRenderer(CategoryTreeCellRenderer.GetInstance());

        // Allow only one selected node at a time
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /** Centralized logging for this class */
	private Log Logger = LogFactory.getLog("omt");

    /** Filter used for filtering folders and files */
    private FolderFilter FolFilter;

    /** Tree model used by the component */
    private FilteredTreeModel TreeModel;

    /** indicates if there exists a container database to use, always use it if available */
    private boolean bContainerUsed = false;

    /** current database container */
    private DaoContext Container;

    /** current session to use */
    private Session SessionInfo;

    /** Height of tree rows */
    private static final int TREE_ROW_HEIGHT = 20;
}
