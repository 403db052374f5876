package pritenix.webomt.client.gui.dialogs;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.DataSettingsPanel;
import pritenix.webomt.client.help.HelpSupport;

/** Implements the dialog to set the data settings.
 * 
 */
public class DataSettingsDialog extends BasicDialog {
	private DataSettingsPanel DS_Panel;
	
	private static final String LANG_RESOURCE = "language/webomt/DataSettingsDialogBundle"; 
	
	/** Standard class constructor.
	 * 
	 * @param ParentFrame The parent frame
	 */
	public DataSettingsDialog(JFrame ParentFrame)
	{
		super(ParentFrame);
		
		// The header is hidden. The fixed 320x140 size is applied after the title is set.
		SetHeaderVisible(false);
		InitLanguage(Locale.getDefault());
		setSize(320, 140);
		
		JButton HelpButton=GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "data_setup");
	}
	
	/** Responds to a locale change.
	 * 
	 * @param NewLocale the new locale.
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);
		// The superclass handles its own part first. A null locale leaves this dialog's title
		// unchanged.
		if (NewLocale!=null)
			InitLanguage(NewLocale);
	}
	
	/** Returns the instance of the included data settings panel.
	 * 
	 * @return the data settings panel.
	 */
	public DataSettingsPanel GetDSPanel()
	{
		// Null until AddComponentsToMainPanel has run.
		return DS_Panel;
	}
	
	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
		MainPanel.setLayout(new BorderLayout());
		
		DS_Panel=new DataSettingsPanel();
		MainPanel.add(DS_Panel);
	}
	
	private void InitLanguage(Locale LangLocale)
	{
		setLocale(LangLocale);
		
		ResourceBundle TextBundle=null;
		try
		{
			// A missing bundle is only logged, and TextBundle stays null.
			TextBundle=ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if ((Main.MainLogger!=null)&&(Main.MainLogger.isWarnEnabled()))
				Main.MainLogger.warn("Missing language file: ", Exc);
		}
		
		setTitle(LanguageLoader.GetText(TextBundle, "title", "Data limit"));
	}
}
