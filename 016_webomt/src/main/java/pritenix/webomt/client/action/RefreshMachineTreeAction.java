package pritenix.webomt.client.action;

import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.tree.SiteTreeLoader;
import pritenix.webomt.client.gui.tree.SiteTreeObserver;

/**
 * Implements the Refresh action for the MachineTree
 */
public class RefreshMachineTreeAction 
extends
AbstractAction
implements 
LocaleListener
{
  /************************* PRIVATE CONSTANTS *****************************/
  
  /** The name of the resource for the Reload image */
  private static final String           LOC_RELOAD_TREE = 
    "images/webomt/reload.gif";
  
  /**
   * All the actions in this package read this same bundle. Each one uses its own key from it.
   */
  private static final String           LANG_RESOURCE = 
    "language/webomt/action/ActionBundle";
  
  /****************************** PUBLIC METHODS *************************/
  
  /**
   * Constructor for RefreshMachineTreeAction
   */
  public RefreshMachineTreeAction()
  {
    // Set the Action Command
    putValue(Action.ACTION_COMMAND_KEY, "RefreshMachineTreeAction");
    
    // Get the classloader for this object
    ClassLoader          CLoader    = this.getClass().getClassLoader();
    
    // Set the required image
    Icon            IconRefresh      = 
      new ImageIcon(CLoader.getResource(LOC_RELOAD_TREE));
    
    // Unlike the tree actions, this icon has an image file of its own and is loaded through
    // ImageIcon rather than cut from a shared image.
    putValue(Action.SMALL_ICON,       IconRefresh);
    
    // The labels start in the JVM default locale and change only through LocaleHasChanged.
    InitLanguage(Locale.getDefault());
    
  } // End constructor
  
  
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
   * This method is fired when an action event occurs. It asks the
   * SiteTreeLoader to update the tree data
   */
  public void actionPerformed(
      ActionEvent     Evt
      )
  {
    // Update the site now, without updating the graphs
    SiteTreeLoader.UpdateSiteTree(
        5,
        false
    );
    
  } // End actionPerformed method
  
  /**
   * This method gives the the MachineTree  observer
   */
  public void SetTreeObserver(
      SiteTreeObserver TreeObs
      )
  {
    // Add this TreeObserver
    SiteTreeLoader.AddSiteTreeObserver(TreeObs);
    
  } // End SetTreeObserver
  
  /********************** PRIVATE METHODS ***************************/
  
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
        "action.name.refresh_machines", "Refresh machines");
    
    
    // Set up the GUI description for this Action
    putValue(Action.NAME,              PCommandDesc);
    // putValue fires a property change, so buttons and menu items built from this action show the
    // new text after a locale change.
    putValue(Action.SHORT_DESCRIPTION, PCommandDesc);
    
  } // End InitLanguage
  
} // End RefreshMachineTreeAction
