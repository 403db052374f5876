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
import pritenix.webomt.client.gui.tree.FastJTree;

/**
 * Implements the "Expand" Action for the Machine Tree
 */
public class ExpandTreeAction      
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
  public ExpandTreeAction(
      )
  {
    super();
    
    // Set the Action Command
    putValue(Action.ACTION_COMMAND_KEY, "ExpandTreeAction");
    
    // Get the classloader for this object
    ClassLoader      CLoader    = this.getClass().getClassLoader();
    
    // Set the required image
    Image            AdditionalToolImages = 
      Toolkit.getDefaultToolkit().getImage(CLoader.getResource(LOC_MORE_TOOLS));
    // CollapseTreeAction uses the same image file but passes 20 where this passes 0.
    MatrixIcon       IconCollapse = 
      new MatrixIcon(AdditionalToolImages, 0,  0, 20, 20);
    
    // Set up a small icon for this Action
    putValue(Action.SMALL_ICON, IconCollapse);
    
    // The labels start in the JVM default locale and change only through LocaleHasChanged.
    InitLanguage(Locale.getDefault());
    
  } // End ExpandTreeAction constructor
  
  
  /**
   * This method changes all the displayed Strings when the Language changes.
   */ 
  public void LocaleHasChanged(
      Locale      NewLocale
      )
  {
    // A null locale is ignored, and the current labels are kept.
    if (NewLocale != null){
      InitLanguage(NewLocale);
    }
    
  } // End LocaleHasChanged
  
  
  /**
   * This method is fired when an action event occurs
   */
  public void actionPerformed(
      ActionEvent     Evt
      )
  {
    // Until SetTree supplies a tree, the action does nothing.
    if (TreeSource != null){
      
      // Expand the Tree
      TreePath            SelectedPath  = TreeSource.getSelectionPath();
      
      // With nothing selected, the whole tree is expanded from its root.
      if (SelectedPath == null){
        // Get the Root node
        TreeNode          Root         = (TreeNode)TreeSource.getModel().getRoot();
        SelectedPath = new TreePath(Root);
      }
      // This opens every descendant of the start path, not just the selected node itself.
      ExpandSelectedPath(TreeSource, SelectedPath);
      
    }
    
  } // End actionPerformed method
  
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
  
  /*************************** PRIVATE METHODS *****************************/
  
  /**
   * This method expands all the paths from some start point
   */ 
  private void ExpandSelectedPath(
      JTree           MainTree,
      TreePath        SelectedPath
      )
  {
    // Get the last component on this path
    TreeNode        Node = (TreeNode)SelectedPath.getLastPathComponent();
    
    // Check that the node is non null
    if ( (Node) != null && (Node.getChildCount() > 0) ){
      
      // For all the children on this Node 
      for (int nNodeIdx = 0; nNodeIdx < Node.getChildCount(); nNodeIdx++){
        
        // Get the childNode
        TreeNode ChildNode = Node.getChildAt(nNodeIdx);
        // The recursion goes as deep as the subtree below the start path, and getChildCount is
        // read again on every pass of the loop.
        TreePath ChildPath = SelectedPath.pathByAddingChild(ChildNode);
        
        // Recur
        ExpandSelectedPath(MainTree, ChildPath);
        
      }
      
    } // End if
    
    // On way back up the tree, actually expand this path
    if (MainTree instanceof FastJTree){
      // Expand with the fastExpansion algorithm
      ((FastJTree)MainTree).fastExpandPath(SelectedPath);
      
    } else { // Not a FastJTree
      // Children are expanded before their parent. Expanding a path also expands its ancestors, so
      // once the recursion returns, every node below the start path is open. A FastJTree uses
      // fastExpandPath instead.
      MainTree.expandPath(SelectedPath);
    }
    
  } // End ExpandSelectedPath
  
  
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
        "action.name.expand_machines", "Expand");
    
    
    // Set up the GUI description for this Action
    putValue(Action.NAME,              PCommandDesc);
    // putValue fires a property change, so components built from this action show the new text
    // after a locale change.
    putValue(Action.SHORT_DESCRIPTION, PCommandDesc);
    
  } // End InitLanguage
  
} // End ExpandTreeAction
