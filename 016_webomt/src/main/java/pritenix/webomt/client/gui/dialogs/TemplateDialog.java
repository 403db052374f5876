package pritenix.webomt.client.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.help.HelpSupport;

/**
 * Class provides GUI to enter name of new template.
 */
public class TemplateDialog extends AbstractReportDialog
{
	/**
	 * Constructor, creates user interface.
	 * @param Frame which creates the browse dialog
	 * @param nDlgMode Mode of confirm button (new, edit or save). 
	 */
	public TemplateDialog(JFrame Frame, int nDlgMode)
	{
		// use base class to create dialog 
		super(Frame, nDlgMode);
	
		// supports tree node selection
		SupportTreeNodeSelection(true);
		
		// localization
		InitLanguage(Locale.getDefault());
		
		// support template button
		SetCategoryChooserButtonActionCommand("GET_TEMPLATE_CATEGORY");
		
		// template type panel should be visible
		SetTemplateTypeVisible(true);
		
		// add combo box listener
		ComboTemplateTypes.addActionListener(this);

		// change size to match template and sequnce requirements
		setSize(400,600);
		
		// add help
		AddHelpSupport(nDlgMode);
	}	
			
	/**
	 * Localize strings in dialog with the given locale.
	 * @param NewLocale New localization property
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		// pass to super class
		super.LocaleHasChanged(NewLocale);
		
		// get GUI text from properties file and set them
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}
	
	
	/**
	 * Receives action events, for example when a confirm button is pressed.
	 * @param evt ActionEvent which is received
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// A change in the template type combo box re-evaluates the confirm button. All other
		// events go to the base class.
		if (evt.getSource() == ComboTemplateTypes)
		{
			// handle combo selection
			SetConfirmButtonEnabled(ShouldEnableConfirmButton());
		}
		else
		{
			// let super class handle other events
			super.actionPerformed(evt);
		}
	}

	/**
	 * Decide if confirm button should be enabled. Depending on data (name, selected folder)
	 * button is acitvated.
	 * @return TRUE if button should be enabled
	 */
	protected boolean ShouldEnableConfirmButton()
	{
		// let basic dialog decide
		boolean bEnable = super.ShouldEnableConfirmButton();
		// The template type check runs only when the base class already allows confirming.
		if(bEnable)
		{
			// combo box selection (10 is the fix template type)
			boolean bFix = (GetTemplateType() == 10);
			
			// template box list contain entries
			boolean bEmpty = (ListTreeNodes.getModel().getSize() <= 0);
			
			// only enabled, if list not empty when fix report
			if(bFix && bEmpty)
			{
				// list is empty and fix report selected, so user should be informed
				// it's not possible to create a fix report without meas points
				bEnable = false;
				
				// get currently selected string
				String szTitle = ComboTemplateTypes.getSelectedItem().toString();
				
				// show message
				JOptionPane.showMessageDialog(this, szMsgSelectNode, szTitle, JOptionPane.INFORMATION_MESSAGE);
			}
		}
			
		// The message dialog above appears each time this runs with type 10 and an empty list, for
		// example on every combo box change.
		return bEnable;
	}
		
	// initializes strings of GUI with language file information
	private void InitLanguage(Locale LangLocale)
	{
		// access language file
		ResourceBundle TextBundle = null;
		// logger holds the value of Main.MainLogger from class initialization. If it was null
		// then, it stays null.
		try
		{
			// try to read language file
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			// print error
			if (logger != null)
				logger.warn("Missing language file: ", Exc);
		}
		
		// Mode 2 sets the title and the button text, and mode 3 sets only the title. Other modes
		// keep the base class texts.
		if (GetDialogMode() == 2)
		{
				setTitle(LanguageLoader.GetText(TextBundle, "title.save", "Save template"));
				SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.save", "Save"));
		}
		else if (GetDialogMode() == 3)
				setTitle(LanguageLoader.GetText(TextBundle, "title.edit", "Edit template"));

		SetNameLabelText(LanguageLoader.GetText(TextBundle, "label.name", "Template name:"));
		// The name field is reset to the localized default each time the locale changes, replacing
		// any text the user typed.
		SetName(LanguageLoader.GetText(TextBundle, "label.text.name", "TemplateName1"));
		szMsgSelectNode = LanguageLoader.GetText(TextBundle, "message.info.select_node", "A tree node should be selected!");
	}
	
	private void AddHelpSupport(int nDlgMode)
	{
		// get correct help map ID for selected mode (2 = save, 3 = edit)
		String szMapID = "intro";
		// Modes other than 2 and 3 open the "intro" help topic.
		switch (nDlgMode)
		{
			case 2:
				szMapID = "save_template";
				break;
			case 3:
				szMapID = "edit_template";
				break;
		}
		
		// add help button
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, szMapID);		
	}
	
	// message that should be shown if no tree node is selected
	private String szMsgSelectNode;
	
	/** File with defines for different texts in dialog */
	private static final String LANG_RESOURCE = "language/webomt/TemplateDialogBundle";
	
	//Debug Logger
	private static Log logger = Main.MainLogger;
}
