package pritenix.webomt.client.action.online;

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
import pritenix.webomt.client.online.OnlineViewInterface;

/***
 * Implements the History-Online Graph action for OnlineView - it asks the
 * online view to show the plotter
 */
public class HistoryOnlineGraphAction 
extends 
AbstractAction
implements LocaleListener
{
  /**************************** PRIVATE OBJECTS ****************************/
  
  private OnlineViewInterface OViewContollerObj;

  /**************************** PRIVATE CONSTANTSS *************************/
  
  /** The name of the resource for the Additional Graph Icon */
  private static final String           LOC_PLOTTER = 
    "images/webomt/add_graph.gif";   
  
  /**
   * All the actions in this package read this same bundle. Each one uses its own key from it.
   */
  private static final String           LANG_RESOURCE = 
    "language/webomt/action/ActionBundle";
  
  /************************** PUBLIC METHODS ******************************/
  
  /**
   * Constructor for the HistoryOnlineGraphAction
   */
  public HistoryOnlineGraphAction()
  {
    // Set the Action Command
    putValue(Action.ACTION_COMMAND_KEY, "HistoryOnlineGraphAction");  
    
    // Get the classloader for this object
    ClassLoader          CLoader    = this.getClass().getClassLoader();
    
    // Set the required image
    Icon            IconPlotter      = 
      new ImageIcon(CLoader.getResource(LOC_PLOTTER));
    
    // The icon has an image file of its own and is loaded through ImageIcon.
    putValue(Action.SMALL_ICON,       IconPlotter);
    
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
   * This method is fired when an action event occurs
   */
  public void actionPerformed(
      ActionEvent     Evt
      )
  {
    // Until SetOnlineView is called, clicks do nothing. ShowPlotter runs on the thread that
    // delivers the event; unlike RefreshOnlineDataAction, no thread of its own is started.
    if (OViewContollerObj != null){
      
      // Set up and display the Plotter
      OViewContollerObj.ShowPlotter();
      
    }
    
  } // End actionPerformed method

  /**
   * Sets the interface to the Online Data Viewer
   */
  public void SetOnlineView(
      OnlineViewInterface    OView
      )
  {
    // A later call replaces the view, and passing null makes the action do nothing.
    OViewContollerObj = OView;
    
  } // End SetOnlineView

  /************************ PRIVATE METHODS ******************************/
  
  /**
   * Initialise tool tips 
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
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
      {
        Main.MainLogger.warn("Missing language file: ",Exc);
      }
    }
    
    // Extract the required Strings
    String PCommandDesc = LanguageLoader.GetText(TextBundle,
        "action.name.historyonlinegraph", "History-Online Graph");
    
    // Set up the GUI description for this Action
    putValue(Action.NAME,PCommandDesc);
    // putValue fires a property change, so components built from this action show the new text
    // after a locale change.
    putValue(Action.SHORT_DESCRIPTION,PCommandDesc);
    
  } // End InitLanguage
  
} // End HistoryOnlineGraphAction
