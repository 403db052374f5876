package pritenix.webomt.client.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
 * Implements the "Exit" Action of the GUI. The source of the event must lie
 * within a JFrame, otherwise this action does nothing.
 */
public class ExitAction
extends
AbstractAction
implements
LocaleListener
{
  /************************ PRIVATE CONSTANTS ***************************/
  
  private static final String           LANG_RESOURCE = "language/webomt/action/ActionBundle";
  
  /*************************** PUBLIC METHODS **************************/
  
  /**
   * Constructor for Action
   */
  public ExitAction()
  {
    // Setup the ActionCommandKey field
    putValue(Action.ACTION_COMMAND_KEY, "ExitAction");
    
    // The labels start in the JVM default locale and change only through LocaleHasChanged.
    InitLanguage(Locale.getDefault());
    
  } // End constructor
  
  /**
   * This method is fired when the language has changed. The names and tooltips
   * are set in the new language
   */
  public void LocaleHasChanged(
      Locale        NewLocale
      )
  {
    // A null locale is ignored, and the current labels are kept.
    if (NewLocale != null){
      InitLanguage(NewLocale);
    }
    
  } // End LocaleHasChanged method
  
  
  /**
   * This method is fired when an action event occurs
   */
  public void actionPerformed(
      ActionEvent     Evt
      )
  {
    // Get the source of this event
    Object SourceObj = Evt.getSource();
    
    // Isa AWT Component ??
    if (SourceObj instanceof Component){
      
      // Cast the source to a component
      Component Com = (Component)SourceObj;
      
      // Get its JFrame parent
      JFrame      FrameObj = GetJFrame(Com);
      
      // If the source has no JFrame ancestor, for example inside a JDialog, nothing happens. Only
      // this frame is hidden and disposed; this action never calls System.exit.
      if (FrameObj != null){
        // Hide the JFRame
        FrameObj.setVisible(false);
        // Dispose of the JFrame
        FrameObj.dispose();
        
      } // End if
      
    } // End if
    
  } // End actionPerformed method
  
  /*************************** PRIVATE METHODS ***************************/
  
  /**
   * Initialise  Tool tips 
   */
  private void InitLanguage(
      Locale        LangLocale
      )
  {
    // If no bundle is found, this stays null, and GetText is handed null together with the
    // fallback text.
    ResourceBundle TextBundle = null;
    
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
        "action.name.exit", "Exit");
    
    // Set up the GUI description for this Action
    putValue(Action.NAME,PCommandDesc);
    // putValue fires a property change, so components built from this action show the new text
    // after a locale change.
    putValue(Action.SHORT_DESCRIPTION,PCommandDesc);
    
  } // End InitLanguage
  
  
  /**
   * This method finds the JFrame object of some component
   */
  private JFrame GetJFrame(
      Component       Comp) 
  {
    // Set up a local object for return
    JFrame      FrameObj = null;
    
    // The loop ends only at a JFrame or at null, so the cast below cannot fail.
    while (Comp != null && !(Comp instanceof JFrame)){
      
      // Is this a JPopupMenu ??
      if (Comp instanceof JPopupMenu){
        
        // Cast comp
        JPopupMenu Pop = (JPopupMenu)Comp;
        // A popup's parent chain does not lead back to the window that opened it, so the walk
        // continues from the invoker, such as the JMenu in the menu bar. A popup with no invoker
        // ends the walk with null.
        Comp = Pop.getInvoker();
        
      } else { // Not a JPopupMenu
        // Get this components parent
        Comp = Comp.getParent();
      }
      
    } // End while
    
    // Did we find the JFRame ??
    if (Comp != null){
      
      // Cast to JFrame
      FrameObj = (JFrame)Comp;
      
    } // End if
    
    // This is null when no JFrame was found.
    return(FrameObj);
    
  } // End GetJFrame method
  
} // End ExitAction - class
