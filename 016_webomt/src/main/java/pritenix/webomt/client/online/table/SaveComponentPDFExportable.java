/*
 * Exports a component to PDF and, after a successful export, stores the PDF bytes as a file
 * attached to one node through the report server interface. The user names the file, the bytes go
 * to ReportSrvCom.AddNodeFile, and the exported local file is then deleted. Dialog texts come from
 * a resource bundle and are reloaded when the locale changes.
 */
package pritenix.webomt.client.online.table;

import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import pritenix.tools.language2.LocaleListener;
import pritenix.tools.pdf.SimpleComponentExportable;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.tree.NodeFile;

public class SaveComponentPDFExportable extends SimpleComponentExportable implements LocaleListener {

	/**
	 * Id of the node the PDF is attached to, fixed at construction.
	 */
	private int nNodeIDObj;
	private String szInputName;
	private String szSaveSuccess;
	
	// language file :
    private final static String LANG_RESOURCE = "language/webomt/online/OnlineStandardBundle";

	public SaveComponentPDFExportable(JComponent SimpleComponent, int nNodeID) {
		super(SimpleComponent);
		
		nNodeIDObj = nNodeID;
		
		// Loads the prompt and success texts for the default locale so they exist before any
		// locale event.
		InitLanguage(Locale.getDefault());
	}
	
	@Override
	public void ExportSuccessful(Object ExportObj) {
		super.ExportSuccessful(ExportObj);
		
		byte[] abyPDFArray = GetPDFByteArray();
		if (abyPDFArray != null) {
			// A cancelled dialog returns null and skips the upload, but the local file is still
			// deleted below.
			String szName = JOptionPane.showInputDialog(new JDialog(), szInputName);
			
			if (szName != null) {
				// The check is case-sensitive: "report" becomes "report.pdf", and "report.PDF"
				// becomes "report.PDF.pdf".
				if (!szName.endsWith(".pdf")) {
					szName = szName + ".pdf";
				}
			
				// NodeFile Objekt initialisieren :
				NodeFile SaveFileObj = new NodeFile();
				SaveFileObj.setFileData(abyPDFArray);
				SaveFileObj.setFileName(szName);
				// Seconds since the epoch, narrowed to int.
				int nDate = (int)(System.currentTimeMillis() / 1000);
				SaveFileObj.setFileDate(nDate);
				
				SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
				
				try {
					ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
					int nErrorCode = ReportCom.AddNodeFile(nNodeIDObj, SaveFileObj, true);
					
					// A code of zero or less is thrown as an InterruptedException with the code as
					// its message, so the first catch parses it back and passes it to
					// CheckErrorCode.
					if (nErrorCode <= 0) {
						throw new InterruptedException(String.valueOf(nErrorCode));
					}
					
					String szInfo = StandardTexts.GetText(StandardTexts.INFO);
					JOptionPane.showMessageDialog(new JDialog(), szSaveSuccess, szInfo, JOptionPane.INFORMATION_MESSAGE);
					
				} catch (InterruptedException Exc) {
					// Fehler anzeigen :
					SrvComExceptionHandler.CheckErrorCode(new JFrame(), Integer.valueOf(Exc.getMessage()).intValue(), null);
				} catch (Exception Exc) {
					// Allgemeine Exception behandeln :
					SrvComExceptionHandler.HandleSrvComException(new JFrame(), Exc);
				}
			}
		}
		
		// Hier muss die gespeicherte Datei noch geloescht werden :
		if (ExportObj != null && ExportObj instanceof File) {
			// Runs whether or not the upload happened or succeeded, including when the PDF bytes
			// were null.
			File TargetFile = (File)ExportObj;
			TargetFile.delete();
		}
	}
	
	// ################### Language Listener Implementation BEGIN ##################################
	public void LocaleHasChanged(Locale NewLocale) {
		if (NewLocale != null) {
			InitLanguage(NewLocale);
		}
	}
	// ################### Language Listener Implementation END ####################################
	
    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;

        try {
            // If the bundle is missing, TextBundle stays null and is passed to GetText along with
            // the English default strings.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
        	if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
        		Main.MainLogger.warn("Missing language file: ", Exc);
        	}
        }
        
        szInputName = LanguageLoader.GetText(TextBundle, "message.info.input_name", "Name of the PDF:");
        szSaveSuccess = LanguageLoader.GetText(TextBundle, "message.info.save_success", "PDF successfully saved.\nThe PDF is saved in the additional infos of the base node of this screen.");
    }
}
