package pritenix.webomt.client.action.online;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.online.OnlineViewInterface;

/**
 * Implements the Refresh action for the OnlineView
 */
public class RefreshOnlineDataAction 
extends
AbstractAction
implements LocaleListener, Runnable
{
  /************************ PRIVATE OBJECTS ****************************/
  
  private OnlineViewInterface OViewContollerObj; 
  
  /************************ PRIVATE CONSTANTS **************************/
  
  private static Log Logger = LogFactory.getLog("omt");
  
  /** The name of the resource for the Refresh Data Icon */
  private static final String           LOC_ONLINE_REFRESH_DATA = 
    "images/webomt/data_load.gif";   
  
  /**
   * All the actions in this package read this same bundle. Each one uses its own key from it.
   */
  private static final String           LANG_RESOURCE = 
    "language/webomt/action/ActionBundle";     
  
  /*************************** PUBLIC METHODS **************************/
  
  /**
   * Constructor for RefreshOnlineDataAction
   */
  public RefreshOnlineDataAction()
  {
    // Set the Action Command
    putValue(Action.ACTION_COMMAND_KEY, "RefreshOnlineDataAction");
    
    // Get the classloader for this object
    ClassLoader          CLoader    = this.getClass().getClassLoader();
    
    // Set the required image
    Icon                 IconRefreshData = 
      new ImageIcon(CLoader.getResource(LOC_ONLINE_REFRESH_DATA));
    
    // The icon has an image file of its own and is loaded through ImageIcon.
    putValue(Action.SMALL_ICON,       IconRefreshData);
    
    // The labels start in the JVM default locale and change only through LocaleHasChanged.
    InitLanguage(Locale.getDefault());
    
  } // End RefreshOnlineDataAction constructor
  
  
  /**
   * This method does the refresh of data - it is run from the actionPerformed
   * method.
   */
  public void run()
  {
    // Get the parent - set it to wait for the duration
    Component         Comp = OViewContollerObj.GetParentWindow();
    // run executes on the thread started by actionPerformed, so the window can keep painting while
    // RefreshData works. The wait cursor covers exactly that span.
    Comp.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    
    // Update the data
    OViewContollerObj.RefreshData();
    
    // Set the cursor back to the default
    Comp.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    
  } // End run method    
  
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
   * This method is fired when an action event occurs. This calls a refresh of
   * data within the OnlineView windows in a separate thread
   */
  public void actionPerformed(
      ActionEvent     Evt
      )
  {
    // Until SetOnlineView is called, clicks do nothing. Each click starts a new thread, so
    // repeated clicks can run refreshes side by side.
    if (OViewContollerObj != null){
      
      // Set off a thread
      Thread            RefreshData = new Thread(this);
      
      // Start the thread
      RefreshData.start();
      
    }
    
  } // End actionPerformed method
  
  
  /**
   * Sets the interface to the Online Data Viewer
   */
  public void SetOnlineView(
      OnlineViewInterface    OView
      )
  {
    // A later call replaces the view used by the next click.
    OViewContollerObj = OView;
    
  } // End SetOnlineView
  
  
  /************************ PRIVATE METHODS ****************************/
  
  /**
   * Initialise  tool tips 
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
      if (Logger != null && Logger.isWarnEnabled())
      {
        Logger.warn("Missing language file: ",Exc);
      }
    }
    
    // Extract the required Strings
    String PCommandDesc = LanguageLoader.GetText(TextBundle,
        "action.name.refresh_data", "Refresh data");
    
    // Set up the GUI description for this Action
    putValue(Action.NAME,PCommandDesc);
    // putValue fires a property change, so components built from this action show the new text
    // after a locale change.
    putValue(Action.SHORT_DESCRIPTION,PCommandDesc);
    
  } // End InitLanguage
  
} // End RefreshOnlineDataAction
