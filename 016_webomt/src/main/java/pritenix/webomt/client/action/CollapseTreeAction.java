package pritenix.webomt.client.action;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import pritenix.components.MatrixIcon;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
 * Implements the "Collapse" Action for the Machine Tree
 */
public class CollapseTreeAction      
extends AbstractAction
implements LocaleListener 
{
  /*************************** PRIVATE OBJECTS *******************************/
  
  private JTree                         TreeSource;
  
  /*************************** PRIVATE CONSTANTS *****************************/
  
  private static final String           LOC_MORE_TOOLS     = 
    "images/webomt/more_tool_icons.gif";
  
  /**
   * All the actions in this package read this same bundle. Each one uses its own key from it.
   */
  private static final String           LANG_RESOURCE = 
    "language/webomt/action/ActionBundle";
  
  /**************************** PUBLIC METHODS *******************************/
  
  /**
   * Constructor for the  action
   */
  public CollapseTreeAction(
      )
  {
    super();
    
    // Set the Action Command
    putValue(Action.ACTION_COMMAND_KEY, "CollapseTreeAction");
    
    // Get the classloader for this object
    ClassLoader      CLoader    = this.getClass().getClassLoader();
    
    // Set the required image
    Image            AdditionalToolImages = 
      Toolkit.getDefaultToolkit().getImage(CLoader.getResource(LOC_MORE_TOOLS));
    // ExpandTreeAction uses the same image file but passes 0 where this passes 20, so replacing
    // the file changes both icons.
    MatrixIcon       IconExpand = 
      new MatrixIcon(AdditionalToolImages, 20, 0, 20, 20);
    
    // Set up a small icon for this Action
    putValue(Action.SMALL_ICON, IconExpand);
    
    // The labels start in the JVM default locale and change only through LocaleHasChanged.
    InitLanguage(Locale.getDefault());
    
  } // End CollapseTreeAction constructor
  
  
  /**
   * This method changes all the displayed Strings when the Language changes.
   */ 
  public void LocaleHasChanged(
      Locale      NewLocale
      )
  {
    // A null locale is ignored, and the labels keep their current language.
    if (NewLocale != null){
      InitLanguage(NewLocale);
    }
    
  } // End LocaleHasChanged
  
  
  /**
   * This method sets the Tree
   */
  public void SetTree(
      JTree         TreeObj
      )
  {
    // Passing null makes actionPerformed do nothing.
    TreeSource = TreeObj;
    
  } // End SetTree
  
  
  /**
   * This method is fired when an action event occurs
   */
  public void actionPerformed(
      ActionEvent     Evt
      )
  {
    // Until SetTree supplies a tree, the action does nothing.
    if (TreeSource != null){
      
      // Get the selected path of the tree
      TreePath            SelectedPath = TreeSource.getSelectionPath();
      
      // With nothing selected, the whole tree is collapsed from its root.
      if (SelectedPath == null){
        // Get the Root node
        TreeNode          Root         = (TreeNode)TreeSource.getModel().getRoot();
        SelectedPath = new TreePath(Root);
      }
      
      // Now collapse this path
      CollapseSelectedPath(TreeSource, SelectedPath);
      
    }
    
  } // End actionPerformed method
  
  /*************************** PRIVATE METHODS *****************************/
  
  /**
   * This method collapses all the paths from some start point
   */ 
  private void CollapseSelectedPath(
      JTree           MainTree,
      TreePath        SelectedPath
      )
  {
    // Get the last component
    TreeNode        Node = (TreeNode)SelectedPath.getLastPathComponent();
    
    // Children are collapsed before their parent. JTree.collapsePath first expands every ancestor
    // of the path it is given, so collapsing a child after its parent would open the parent again.
    // The recursion goes as deep as the subtree.
    if ( (Node) != null && (Node.getChildCount() > 0) ){
      
      // Recur a loop of all children
      for (int nNodeIdx = 0; nNodeIdx < Node.getChildCount(); nNodeIdx++){
        
        // Get the childNode
        TreeNode ChildNode = Node.getChildAt(nNodeIdx);
        TreePath ChildPath = SelectedPath.pathByAddingChild(ChildNode);
        
        // Recur
        CollapseSelectedPath(MainTree, ChildPath);
        
      }
      
    } // End if
    
    // Now collapse the current path
    MainTree.collapsePath(SelectedPath);
    
  } // End CollapseSelectedPath
  
  
  /**
   * Initialise  Tool tips 
   */
  private void InitLanguage(
      Locale        LangLocale
      )
  {
    // If no bundle is found, this stays null, and GetText is handed null together with the
    // fallback text.
    ResourceBundle        TextBundle = null;
    
    try
    {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
      {
        Main.MainLogger.warn("Missing language file: ", Exc);
      }
    }
    
    // Extract the required Strings
    String PCommandDesc = LanguageLoader.GetText(TextBundle,
        "action.name.collapse_machines", "Collapse");
    
    
    // Set up the GUI description for this Action
    putValue(Action.NAME,              PCommandDesc);
    // putValue fires a property change, so buttons and menu items built from this action pick up
    // the new text after a locale change.
    putValue(Action.SHORT_DESCRIPTION, PCommandDesc);
    
  } // End InitLanguage
  
} // End CollapseTreeAction
