package pritenix.webomt.client.gui.dialogs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.chooser.AbstractFolderChooser;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.category.CategoryTypes;

/**
 * Dialog to choose a sequence.
 *
 *
 */
public class SequenceChooser extends AbstractFolderChooser {
	
    private static final String LANG_RESOURCE = "language/webomt/SequenceChooserBundle";
	
	/** 
	 * Create a Dialog for choosing sequences.
	 * 
	 * @param ParentFrame		Parent Frame of the dialog.
	 * @param nDlgMode			Dialog mode.
	 */
	public SequenceChooser(JFrame ParentFrame, int nDlgMode) {
		
		super(ParentFrame, nDlgMode);

		// Texts follow the default locale until LocaleHasChanged delivers another one.
		InitLanguage(Locale.getDefault());
		AddHelpSupport(nDlgMode);
		Toolbar.AddCategoryTypeButtons(CategoryTypes.SEQUENCE);
		
	}
	
    /**
     * Called by the locale service, if another locale was set.
     *
     */
	@Override
    public void LocaleHasChanged(Locale NewLocale){
        super.LocaleHasChanged(NewLocale);
        // A null locale leaves the current texts in place.
        if(NewLocale != null){
            InitLanguage(NewLocale);
        }
    }
	
	/** Sets the text for labels buttons and dialog depending to the 
	 *  selected language.
	 * 
	 * @param LangLocale	Selected language.
	 */
	private void InitLanguage(Locale LangLocale){
	
		setLocale(LangLocale);

		ResourceBundle TextBundle = null;
		// If the bundle is missing, only a warning is logged, and a null bundle then reaches
		// GetText with the English default.
		try {
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)	{
			if((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled())){
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}
			setTitle(LanguageLoader.GetText(TextBundle, "title.select", "Select sequence"));
			SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));

	}	
	
	/**
	 * Adds a help support corresponding to nDlgMode to the dialog.
	 * 
	 * @param nDlgMode choosen dialog mode.
	 */
	private void AddHelpSupport(int nDlgMode) {
		String 	szMapID		= "intro";
		
		// Only mode 1 has its own help topic. Every other mode shows "intro".
		if(nDlgMode == 1) szMapID = "open_sequence";
		
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, szMapID);
	}
}
