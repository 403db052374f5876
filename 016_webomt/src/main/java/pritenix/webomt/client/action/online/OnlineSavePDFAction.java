package pritenix.webomt.client.action.online;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.tools.pdf.PdfExportThread;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.online.table.SaveComponentPDFExportable;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.user.UserInfo;

/***
 * Implements the Save PDF action of  the OnlineView ONLY
 */
public class OnlineSavePDFAction 
extends
AbstractAction
implements LocaleListener
{
  /************************** PRIVATE OBJECTS **************************/
  
  private JPanel                        PDFSavePanelObj;  
  
  /**
   * This stays 0 until SetNodeID is called, and it is read each time an export starts.
   */
  private int                           nNodeIDObj;
  
  /************************* PRIVATE CONSTANTS *************************/
  
  private static Log                    Logger = LogFactory.getLog("omt");  
  
  /**
   * All the actions in this package read this same bundle. Each one uses its own key from it.
   */
  private static final String           LANG_RESOURCE = 
    "language/webomt/action/ActionBundle";  
  
  /*************************** PUBLIC METHODS **************************/
  
  /**
   * Constructor for OnlineSavePDFAction
   */
  public OnlineSavePDFAction()
  {
    // Set the Action Command
    putValue(Action.ACTION_COMMAND_KEY, "SavePDFAction");
    
    // The labels start in the JVM default locale and change only through LocaleHasChanged.
    InitLanguage(Locale.getDefault());
    
  } // End OnlineSavePDFAction constructor
  
  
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
   * This method starts a PDF export thread for saving a PDF version of the
   * panel that has been set
   */
  public void actionPerformed(
      ActionEvent     Evt
      )
  {
    // Until SetPDFPanel is called, clicks do nothing. The export runs on its own PdfExportThread,
    // so this method returns at once. It takes the panel reference and node ID as they are at the
    // moment of the click.
    if (PDFSavePanelObj != null){
      
      // Create a PDFExport thread for this panel
      PdfExportThread ExpThread = new PdfExportThread(
          new SaveComponentPDFExportable(PDFSavePanelObj,nNodeIDObj)
      );
      
      // Get the Default Directory
      File                PritenixUserHomeDir   =
        Configuration.GetInstance().GetConfigDirUseHome();
      
      // Set the default directory
      ExpThread.SetNewUserHomeDirectory(PritenixUserHomeDir.getAbsolutePath());
      
      // Add a UserName as the Creator of this document
      UserInfo      user = UserHandler.GetHandler().GetUserLoggedIn();
      // When no user is logged in, this code sets no creator on the document.
      if (user != null){
        ExpThread.SetDocCreator(user.getUserName());
      }
      
      // Set off the thread
      ExpThread.start();
      
    }
    
  } // End actionPerformed method
  
  /** 
   * Sets the panel that is to be used  to export as a PDF
   */
  public void SetPDFPanel(
      JPanel        PDFPanel
      )
  {
    // A later call affects only exports started after it.
    PDFSavePanelObj = PDFPanel;
    
  } // End SetPDFPanel
  
  /**
   * Sets the nodeID of the device that is displayed on this screen
   */
  public void SetNodeID(
      int       nNodeID
  )
  {
    // A later call affects only exports started after it.
    nNodeIDObj = nNodeID;
    
  } // End SetNodeID
  
  /************************ PRIVATE METHODS ****************************/
  
  /**
   * Initialise Tool tips 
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
      if (Logger != null && Logger.isWarnEnabled())
      {
        Logger.warn("Missing language file: ", Exc);
      }
    }
    
    // Extract the required Strings
    String PCommandDesc = LanguageLoader.GetText(TextBundle,
        "action.name.online_savepdf", "Save as PDF");
    
    // Set up the GUI description for this Action
    putValue(Action.NAME,              PCommandDesc);
    // putValue fires a property change, so components built from this action show the new text
    // after a locale change.
    putValue(Action.SHORT_DESCRIPTION, PCommandDesc);
    
  } // End InitLanguage
  
} // End OnlineSavePDFAction
