package pritenix.webomt.client.gui.dialogs;

import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.chooser.AbstractFolderChooser;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.category.CategoryTypes;

/**
 * This class is responsible for providing a category chooser dialog to the client.
 * Depending on the creation mode the strings of the dialog change.
 */
public class CategoryChooser extends AbstractFolderChooser
{
    private static final String LANG_RESOURCE = "language/webomt/CategoryChooserBundle";

/**
 * Creates a category chooser owned by the given frame.
 * 
 * @param ParentFrame javax.swing.JFrame - reference to the parent frame.
 * @param nDlgMode int - creation mode: select (1), edit (2) or delete (3).
 * @param nCategoryType the type of categories to be displayed.
 */
public CategoryChooser (JFrame ParentFrame, int nDlgMode, int nCategoryType)
{
    // The superclass constructor builds the buttons and the main panel, so the mode-specific texts
    // set next can reach them.
    super(ParentFrame, nDlgMode);
    // InitLanguage throws IllegalArgumentException for any mode other than 1, 2 or 3, so
    // construction fails for such a mode.
    InitLanguage(Locale.getDefault());
    // Add the proper type buttons to the toolbar
    Toolbar.AddCategoryTypeButtons(nCategoryType);
    JButton HelpButton = GetHelpButtonInstance();
    // The help ID is attached here because BasicDialog leaves the help button without a handler.
    HelpSupport.AddHelp(this, HelpButton, "select_category");
}

/**
 * Creates a category chooser owned by the given dialog.
 * 
 * @param ParentDialog javax.swing.JDialog - reference to the parent dialog.
 * @param nDlgMode int - creation mode: select (1), edit (2) or delete (3).
 * @param nCategoryType the type of categories to be displayed.
 */
public CategoryChooser (JDialog ParentDialog, int nDlgMode, int nCategoryType)
{
    super(ParentDialog, nDlgMode);
    InitLanguage(Locale.getDefault());
    // Add the proper type buttons to the toolbar
    Toolbar.AddCategoryTypeButtons(nCategoryType);
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, "select_category");
}

/**
 * Implementation of the LocaleListener interface.
 * 
 * @param NewLocale java.util.Locale
 */
public void LocaleHasChanged(Locale NewLocale)
{
    // The order matters. The superclass resets the confirm text to the generic OK, and the call
    // below then restores the mode-specific text.
    super.LocaleHasChanged(NewLocale);

    if(NewLocale != null)
        InitLanguage(NewLocale);
}

/**
 * Returns a reference to the currently selected element or, more exactly, to the
 * object that is attached to the selected leaf node. If the user hasn't chosen a
 * leaf then the category that was chosen in the hierarchy mode is returned.
 * If nothing was chosen by the user then the method returns <code>null</code>.
 * 
 * @return java.lang.Object
 */
public Object GetSelectedElement()
{
    Object          ReturnCategory = null;
    
    // If the user chose a leaf then return this one in the first place
    DefaultMutableTreeNode SelectedCat = (DefaultMutableTreeNode) (Leafs.GetSelectedElement());
    
    // A selected leaf takes precedence. The tree selection is used only when no leaf is selected.
    if(SelectedCat == null)// If no leaf was chosen
    {
        // Check for not selected NULL category
        DefaultMutableTreeNode Selected = (DefaultMutableTreeNode)(ElementTree.getLastSelectedPathComponent());
        
        if(Selected != null)
            ReturnCategory = Selected.getUserObject();
    }
    else
        ReturnCategory = SelectedCat.getUserObject();//Return Category
    
    return ReturnCategory;
}

/**
 * Changes the visibility of the copy button. Call before dialog is shown.
 * 
 * @param bVisible boolean - show/hide the button.
 */
public void SetCopyButtonVisible(boolean bVisible)
{
    Toolbar.SetCopyButtonVisible(bVisible);
}

/**
 * Overriden method from tree selection listener handler for the category chooser.
 * The confirm button is only enabled if the category of the selected node is the
 * currently selected element and is of type 5.
 * 
 * @param SelectedNode DefaultMutableTreeNode - reference to the currently selected
 * tree node.
 * @return boolean - whether the confirm button was enabled.
 */
protected boolean CheckEnableConfirmButton(DefaultMutableTreeNode SelectedNode)
{
    boolean bEnable = false;

    if(SelectedNode != null)
    {
        Category Selected = (Category)(SelectedNode.getUserObject());
        
        // The comparison is by reference with GetSelectedElement. While a leaf is selected, the
        // node's category must be the very object attached to that leaf.
        if(Selected == GetSelectedElement() && Selected.getType() == CategoryTypes.CATEGORY)
            bEnable = true;
    }
    // The confirm button is always updated, and disabled whenever the condition fails.
    SetConfirmButtonEnabled(bEnable);
    
    return bEnable;
}

/**
 * Overriden mouse event handler: a double click on a leaf selects
 * and expands its path in the tree view.
 * 
 * @param MouseEvt java.awt.event.MouseEvent - reference to the mouse event object.
 */
protected void ProcessMouseEvent(MouseEvent MouseEvt)
{
    // Clicks on the leaf table header are excluded, so they and single clicks are forwarded to the
    // superclass. Double clicks on any source other than the leaf table are dropped.
    if(MouseEvt.getSource() != Leafs.getTableHeader() && MouseEvt.getClickCount() == 2)// If double click occured
    {
        if(MouseEvt.getSource() == Leafs)
        {
            // If the user chose a leaf then return a path to the category of the leaf
            DefaultMutableTreeNode SelectedNode = (DefaultMutableTreeNode) (Leafs.GetSelectedElement());
            if(SelectedNode == null)
                return;
            // The leaf's path to the root is reused so that the tree selects the same node the
            // leaf belongs to.
            TreeNode []PathToRoot = TreeModel.getPathToRoot(SelectedNode);
            TreePath NewPath = new TreePath(PathToRoot);
            
            // Expand this node in tree view
            ElementTree.expandPath(NewPath);
            // Then select it
            ElementTree.setSelectionPath(NewPath);
            // Leave it to the parent class to handle the new tree path
            ProcessTreeEvent(NewPath);
        }
    }
    else
        super.ProcessMouseEvent(MouseEvt);
}

private void InitLanguage(Locale LangLocale)
{
    // Set language for this dialog
    setLocale(LangLocale);
    ResourceBundle TextBundle = null;

    // Load  text bundle
    try
    {
        TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
        if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
            Main.MainLogger.warn("Missing language file: ", Exc);
    }
    
    // Add text depending on mode
    switch(nDialogMode)
    {
        // Each mode sets both the title and the confirm text. The confirm label must be set here
        // because BasicDialog always resets it to OK.
        case 1: // select
            // Title of dialog
            setTitle(LanguageLoader.GetText(TextBundle, "title.select", "Select category"));
            // Title of the OK button
            SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));
        break;

        case 2: // edit
            // Title of dialog
            setTitle(LanguageLoader.GetText(TextBundle, "title.edit", "Edit category"));
            // Title of the OK button
            SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.edit", "Edit"));
        break;

        case 3: // delete
            // Title of dialog
            setTitle(LanguageLoader.GetText(TextBundle, "title.delete", "Delete category"));
            // Title of the OK button
            SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.delete", "Delete"));
        break;

        default:
            // This throws on any other mode, both during construction and on a locale change.
            throw new IllegalArgumentException("CategoryChooser.InitLanguage: invalid dialog mode: " + nDialogMode);
    }
}
}
