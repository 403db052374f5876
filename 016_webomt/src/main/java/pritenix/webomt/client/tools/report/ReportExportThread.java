/*
 * Runs the report export dialog and the export itself on a background thread, through one lazily
 * created instance that listens for locale changes. StartExport stores the parent frame, reloads
 * the texts and either tells the user an export is already running or starts a new thread. Its run
 * method shows the dialog, wraps ReportExport.Export between progress and status events, and
 * reports the outcome. The static bRun flag is set and cleared by run and read by StartExport;
 * Stop clears it and waits for the thread to end.
 */
package pritenix.webomt.client.tools.report;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.ReportExportDialog;

/**
 * Class for displaying the resport export.
 *
 */
public class ReportExportThread implements Runnable, LocaleListener {

	/**
	 * Gets the singleton instance of this class.
	 * @return The singleton instance.
	 */
	public static ReportExportThread GetInstance()
	{
		// The locale listener is registered only when the instance is first created.
		if (ExportThread == null)
		{
			ExportThread = new ReportExportThread();
			LocaleControl.AddLocaleListener(ExportThread);
		}
		return ExportThread;
	}
	
	/**
	 * Starts the report export
	 * @param NewParent   The parent frame (necessary).
	 */
	public synchronized void StartExport(JFrame NewParent) {
		
		if (NewParent == null)
			throw new IllegalArgumentException("Parent frame is invalid");		
		Parent = NewParent;
		
		// Texts are reloaded for the default locale on every start.
		ExportThread.InitLanguage(Locale.getDefault());
		// bRun stays true while an earlier run is still in its dialog or export, so a second start
		// only shows the running message.
		if (bRun == true)
			JOptionPane.showMessageDialog(Parent, szReportExport, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
		else
		{	
			ReportThread = new Thread(this, "Report export thread");
			ReportThread.start();
		}	
	}
	
	/**
	 * Called if the locale changes.
	 * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
	 */
	public void LocaleHasChanged(Locale NewLocale) {
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}

	/**
	 * Stops the report export dialog and the export. 
	 */
	public void Stop()
	{
		// The run method never reads bRun. Stop therefore polls every 10 ms until the dialog and
		// the export have finished on their own.
		bRun = false;
				
		if (ReportThread != null)
		{
			while(ReportThread.isAlive() == true)
			{
				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException Exc) {} 
			}	
		}		
		ReportThread = null;		
	}

	/**
	 * Thread run method.
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		
		bRun = true;
		
		ReportExportDialog Dialog = new ReportExportDialog(Parent);
		// Only a result of 1 starts the export. Any other dialog result skips straight to clearing
		// the flag.
		if (Dialog.ShowDialog() == 1)
		{
			ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "START"));
			StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, szStatusInfo));
			
			ReportExport Export = new ReportExport();
			// Overwrite is always passed as true, so existing files in the target directory are
			// replaced.
			String szExportMsg = Export.Export(Dialog.getExportDir(), Dialog.getExportCategory(), 
					                           Dialog.exportOMTTree(), Dialog.exportOMTFolder(), true, Dialog.getInformed(),
					                           Dialog.getTreeNodeIds(), Dialog.getLastModified());
						
			ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "STOP"));
			StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, ""));
			
			if (szExportMsg != null)
			{
				// Appends "!" unless the message already ends with "!" or "."; for example,
				// "java.io.IOException: denied" becomes "java.io.IOException: denied!".
				if ((szExportMsg.endsWith("!") == false) && (szExportMsg.endsWith(".") == false))
					szExportMsg += "!";
				
				JOptionPane.showMessageDialog(Parent, szExportMsg, 
				 		                  StandardTexts.GetText(StandardTexts.ERROR), 
				 		                  JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				JOptionPane.showMessageDialog(Parent, szExportFinished, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
			}	
							
		}
	
		bRun = false;		
	}

	/**
	 * Initializes the language specific texts for the report export dialog.
	 * @param LangLocale  The new language locale.
	 */
	protected void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;
		try
		{
			// If the bundle is missing, TextBundle stays null and the English defaults below are
			// passed as fallbacks.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if ((Logger != null) && (Logger.isWarnEnabled() == true))
				Logger.warn("Missing language file: ", Exc);
		}
		
		//info
		szReportExport = LanguageLoader.GetText(TextBundle, "message.info.report_export_runs", "Report export is already started.");
		szExportFinished = LanguageLoader.GetText(TextBundle, "message.info.report_export_finished", "Reports successfully exported.");
		szStatusInfo = LanguageLoader.GetText(TextBundle, "message.info.export_reports", "Report export...");
	}
	
	private JFrame Parent;
	private static boolean bRun;
	private String szReportExport;
	private String szExportFinished;
	private String szStatusInfo;
	private Thread ReportThread;
	
	private static final String LANG_RESOURCE = "language/webomt/ImExportDialogBundle";
	
	private static Log Logger = LogFactory.getLog("omt");
	private static ReportExportThread ExportThread = null;
}
