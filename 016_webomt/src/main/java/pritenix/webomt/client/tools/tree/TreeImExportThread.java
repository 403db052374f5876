/*
 * Shows the master data import or export dialog on a separate thread and refuses to open a second
 * dialog while the static bRun flag is set. GetInstance creates one shared instance and registers
 * it for locale changes. StartImExport stores the parent frame and mode, reloads the "already
 * started" text for that mode, then either shows that text or starts a thread whose run method
 * shows the dialog. run sets bRun before the dialog and clears it afterwards, and Stop clears it
 * and waits for the thread to end.
 */
package pritenix.webomt.client.tools.tree;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.TreeImExportDialog;

/**
 * Thread to import/export the master data tree.
 */
public class TreeImExportThread implements Runnable, LocaleListener {

  /** Localized message text string for info dialog */
  private String szTreeImExportRuns;

  /** The import- and export thread.*/
  private Thread ImExportThread;
  
  /** Shall the job thread continue running? */
  private static boolean bRun = false;
  
  /**
   * Shared instance created by GetInstance; StartImExport loads its texts through it.
   */
  private static TreeImExportThread ImportThread;
  
  private JFrame Parent;
  
  /**
   * Mode 0 selects the import texts in InitLanguage; the value is passed unchanged to the dialog.
   */
  private int nDialogMode;
  
  private static final String LANG_RESOURCE = "language/webomt/ImExportDialogBundle";
  
  
  public static TreeImExportThread GetInstance() {
   
    // Creating the instance lazily means the locale listener is registered only once.
    if (ImportThread == null) {
      ImportThread = new TreeImExportThread();
      LocaleControl.AddLocaleListener(ImportThread);
    }
    return ImportThread;
  }
  
  
  public synchronized void StartImExport(JFrame NewParent, int nDialogMode) {
    
    if (NewParent == null) {
      throw new IllegalArgumentException("Parent frame is invalid");
    }
    Parent = NewParent;
    // The mode must be stored before InitLanguage, because the message text chosen depends on it.
    this.nDialogMode = nDialogMode;
    ImportThread.InitLanguage(Locale.getDefault());
    
    // bRun is static, so this check covers any dialog started through this class.
    if (bRun) {
      JOptionPane.showMessageDialog(Parent, szTreeImExportRuns,
                                    StandardTexts.GetText(StandardTexts.INFO),
                                    JOptionPane.INFORMATION_MESSAGE);
    } 
    else {
      ImExportThread = new Thread(this, "Tree im- and export thread");
    
      ImExportThread.start();
    }
  }
  
  
  /*
   * (non-Javadoc)
   *
   * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
   */
  public void LocaleHasChanged(Locale NewLocale) {
    
    if (NewLocale != null) {
      InitLanguage(NewLocale);
    }

  }
  

  /**
   * Stops the import- and export thread.
   */
  public void Stop() {

    bRun = false;

    if (ImExportThread != null) {

      // Polls every 10 ms until the worker thread ends; interruptions are swallowed, so the wait
      // continues.
      while (ImExportThread.isAlive()) {
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException Exc) {
          //NOP
        }
      }
    }

    ImExportThread = null;
  }

  
  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  public void run() {
    
    bRun = true;

    TreeImExportDialog Dialog = new TreeImExportDialog(Parent, nDialogMode);
    
    Dialog.ShowDialog();
    
    // Cleared once ShowDialog returns, so a later StartImExport call starts a new thread.
    bRun = false;
  }
  
  
  /**
   * Loads the localized texts for the informal dialog.
   *
   * @param LangLocale the locale object with the new locale information.
   */
  protected void InitLanguage(Locale LangLocale) {

    ResourceBundle TextBundle = null;

    try {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,
                                            LangLocale);
    }
    catch (MissingResourceException Exc) {

      // Logger is a static field set when the class loads, so it is available here even though it
      // is declared at the end.
      if ((Logger != null) && (Logger.isWarnEnabled())) {
        Logger.warn("Missing language file: ", Exc);
      }
    }
    
    // Dialog mode 0 is the import mode
    if (nDialogMode == 0) {
      // TextBundle is null when loading failed; each lookup passes a key together with an English
      // default text.
      szTreeImExportRuns = LanguageLoader.GetText(TextBundle, 
        "message.info.tree_import_runs", "Master data import is already started.");
    }
    else {
      szTreeImExportRuns = LanguageLoader.GetText(TextBundle, 
        "message.info.tree_export_runs", "Master data export is already started.");
    }
  
  }
  
  /**
   * Log instance.
   */
  private static Log Logger = LogFactory.getLog("omt");

}
