package pritenix.webomt.client.gui.dialogs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.help.HelpSupport;

/**
 * Dialog for saving and editing sequences.
 *
 */
public class SequenceDialog extends AbstractReportDialog {
	
    private static final String LANG_RESOURCE = "language/webomt/SequenceDialogBundle";
	
	/** 
	 * Create a Dialog for save or edit sequences.
	 * 
	 * @param Frame		Parent Frame of the dialog.
	 * @param nDlgMode	Dialog mode.
	 */
	public SequenceDialog(JFrame Frame, int nDlgMode) {
		
		super(Frame, nDlgMode);

		SupportTreeNodeSelection(true);
		InitLanguage(Locale.getDefault());
		SetCategoryChooserButtonActionCommand("GET_SEQ_CATEGORY");
		setSize(400,570);
		AddHelpSupport(nDlgMode);
	}

	/**
     * Called by the locale service, if another locale was set.
     *
     */
	@Override
    public void LocaleHasChanged(Locale NewLocale){
        super.LocaleHasChanged(NewLocale);
        if(NewLocale != null){
            InitLanguage(NewLocale);
        }
    }

	/** Sets the text for labels, buttons and dialog depending to the 
	 *  selected language.
	 * 
	 * @param LangLocale	Selected language.
	 */
	private void InitLanguage(Locale LangLocale){
	
		setLocale(LangLocale);

		ResourceBundle TextBundle = null;
		try {
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)	{
			if((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled())){
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}
		// Only modes 2 and 3 set a title, and only mode 2 relabels the confirm button. Other modes
		// keep the texts of the base class.
		if(GetDialogMode() == 2){
			setTitle(LanguageLoader.GetText(TextBundle, "title.save", "Save sequence"));
			SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.save", "Save"));
		}
		else if(GetDialogMode() == 3){
			setTitle(LanguageLoader.GetText(TextBundle, "title.edit", "Edit sequence"));
		}
		
        // These calls run in every mode and again on each locale change, so SetName is called with
        // the localised default name whenever the locale changes.
        SetNameLabelText(LanguageLoader.GetText(TextBundle, "label.name", "Save sequence"));
        SetName(LanguageLoader.GetText(TextBundle, "label.text.name", "SequenceName1"));
	}	
	
	/**
	 * Adds a help support corresponding to nDlgMode to the dialog.
	 * 
	 * @param nDlgMode choosen dialog mode.
	 */
	private void AddHelpSupport(int nDlgMode) {
		String 	szMapID		= "intro";
		
		// Mode 2 opens the "save_sequence" help topic and mode 3 opens "edit_sequence". Any other
		// mode falls back to "intro".
		switch(nDlgMode){
		
			case 2   : szMapID = "save_sequence";break;
			case 3   : szMapID = "edit_sequence";break;
			default	 : break;
		}
		
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, szMapID);
	}
}
