/*
 * Runs one database export request and tells the user the result, meant to be executed as a
 * Runnable. Before the request it sends START to the progress field and the export text to the
 * status label; afterwards it sends STOP and an empty status. A return code of -52 shows a failure
 * dialog about locked nodes. Any other code at or below zero goes to
 * SrvComExceptionHandler.CheckErrorCode, and thrown exceptions go to HandleSrvComException. The
 * success dialog with the export path appears only if none of these failure paths ran. Message
 * texts are loaded in the constructor and reloaded when the locale changes.
 */
package pritenix.webomt.client.gui.dialogs.fileexport;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.tree.TreeExportInfo;

public class DatabaseExportHandler implements Runnable, LocaleListener {

    public DatabaseExportHandler(TreeExportInfo info) {
        exportInfo = info;
        initLanguage(Locale.getDefault());
    }

    public void run() {
        // Starts as true; every failure path below sets it to false, which suppresses the success
        // dialog.
        boolean bSuccess = true;

        ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "START"));
        StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, szExportStatus));

        try {
            SrvComFactory comFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom srvCom = comFactory.MakeMainSrvCom();
            // Any value above zero counts as success.
            int nReturn = srvCom.ExportOMTTree(exportInfo);
            // -52: export refused because tree nodes are locked
            if (nReturn == -52) {
                bSuccess = false;
                JOptionPane.showMessageDialog(null,
                                              szFailedMsg + "\n" + szTreeNodesLockedMsg,
                                              StandardTexts.GetText(StandardTexts.INFO),
                                              JOptionPane.INFORMATION_MESSAGE);
            } else if (nReturn <= 0) {
                // Carries the code to the catch block below as the exception message. For example,
                // a return of 0 becomes "0" and is parsed back to 0 there.
                throw new InterruptedException(String.valueOf(nReturn));
            }
        } catch (InterruptedException Exc) {
            bSuccess = false;
            // Parses the decimal code stored as the message above and passes it on with an empty
            // extra text.
            SrvComExceptionHandler.CheckErrorCode(Integer.valueOf(Exc.getMessage()).intValue(), "");
        } catch (Exception Exc) {
            bSuccess = false;
            SrvComExceptionHandler.HandleSrvComException(Exc);
        }
        // Runs on every path because all exceptions are caught above, so the progress indicator is
        // always stopped and the status cleared.
        ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "STOP"));
            StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, ""));

        if (bSuccess) {
            // For example, with path "plant/generalfiles" the message reads the success text
            // followed by " 'plant/generalfiles'.".
            JOptionPane.showMessageDialog(null,
                                          szSuccessMsg + " '" + exportInfo.getTreeExportPath() + "'.",
                                          StandardTexts.GetText(StandardTexts.INFO),
                                          JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * A null locale keeps the current texts.
     */
    public void LocaleHasChanged(Locale NewLocale) {
        if (NewLocale != null)
            initLanguage(NewLocale);
    }


    /**
     * Uses the same bundle as DatabaseExportDialog. If it is missing, textBundle stays null and
     * each GetText call still gets its English text.
     */
    private void initLanguage(Locale langLocale) {
        ResourceBundle textBundle = null;
        try {
            textBundle = ResourceBundle.getBundle(LANG_RESOURCE, langLocale);
        } catch (MissingResourceException exc) {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", exc);
        }
        szSuccessMsg = LanguageLoader.GetText(textBundle,
                                              "message.info.export_ok",
                                              "Data was successfully exported to");
        szFailedMsg = LanguageLoader.GetText(textBundle,
                                              "message.info.failed",
                                              "Data export failed!");
        szTreeNodesLockedMsg = LanguageLoader.GetText(textBundle,
                                              "message.info.tree_nodes_locked",
                                              "One or more tree nodes are locked by another user!");
        szExportStatus = LanguageLoader.GetText(textBundle,
                                                "message.info.export_status",
                                                "Export database...");
    }

    private TreeExportInfo exportInfo;
    private String szSuccessMsg;
    private String szTreeNodesLockedMsg;
    private String szFailedMsg;
    private String szExportStatus;
    private static final String LANG_RESOURCE = "language/webomt/fileexport/DatabaseExportBundle";
}
