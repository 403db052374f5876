/*
 * Dialog that lists database texts for the user to pick one. Each constructor fills the list
 * through Init, registers help, and then sets the title and labels through InitLanguage according
 * to the dialog mode. InitializeTable builds a single-selection table and registers this dialog as
 * its selection listener. On each selection change, valueChanged enables the confirm button and
 * shows the selected text's description.
 */
package pritenix.webomt.client.gui.dialogs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.gui.dialogs.view.TextAndImageTableCellRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.report.template.element.DbText;

/**
 * Ein Dialog, der es erlaubt einen Text aus einer Auswahlliste auszuwählen.
 *
 */
public class DbTextChooser
	extends AbstractDbElementChooser
	implements ListSelectionListener
{
	/**
	 * Der relative Pfad der Sprachdatei.
	 */
	private static final String LANG_RESOURCE = "language/webomt/DbTextChooserBundle";
	
	/**
	 * Constructor.
	 * 
	 * @param	Parent
	 * 			Das Elternfenster.
	 * @param	Texts
	 * 			Der initiale Inhalt.
	 * @param	nDlgMode
	 * 			Der DialogMode.
	 */
	public DbTextChooser(JDialog Parent, DbText[] Texts, int nDlgMode)
	{
		// The list is filled before InitLanguage runs. A mode other than 1, 2 or 3 makes
		// InitLanguage throw IllegalArgumentException, so such a dialog is never fully
		// constructed.
		super(Parent, nDlgMode);
		Init(Texts);
        InitLanguage(Locale.getDefault());
	}

	public DbTextChooser(JFrame Parent, DbText[] Texts, int nDlgMode)
	{
		super(Parent, nDlgMode);
		Init(Texts);
        InitLanguage(Locale.getDefault());	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent Evt)
	{
		// The cast relies on the list holding only the DbText objects passed to the constructor.
		DbText Text = (DbText)GetSelectedElement();
		
		// Both values are reset first, so a cleared selection leaves the button disabled and the
		// description empty. A selected text with a null description also leaves the description
		// empty.
		SetDescription("");
		SetConfirmButtonEnabled(false);

		if(Text != null)
		{
			SetConfirmButtonEnabled(true);
			if(Text.getDescription() != null)
			{
				SetDescription(Text.getDescription());
			}
		}
	}

	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);
		// A null locale is still passed to the superclass, but the texts of this dialog are then
		// not relabelled.
		if(NewLocale != null) InitLanguage(NewLocale);
	}

    protected void InitializeTable()
    {
        // The table has four columns and single selection, so at most one text can be selected.
        // Registering this dialog makes valueChanged run on every selection change.
        ElementPane = new TableView(4, TextAndImageTableCellRenderer.GetInstance(), ListSelectionModel.SINGLE_SELECTION);
        ElementPane.AddListSelectionListener(this);
        Pane.getViewport().setView(ElementPane);
        ElementPane.getColumnModel().setColumnMargin(0);
        // Column 0 is fixed at 25 pixels because min, max and preferred width are equal. Columns 1
        // and 2 may shrink to 30 pixels, with preferred widths of 120 and 140. Column 3 has no
        // width constraint.
        ElementPane.getColumnModel().getColumn(0).setMinWidth(25);
        ElementPane.getColumnModel().getColumn(0).setMaxWidth(25);
        ElementPane.getColumnModel().getColumn(0).setPreferredWidth(25);
        ElementPane.getColumnModel().getColumn(1).setMinWidth(30);
        ElementPane.getColumnModel().getColumn(1).setPreferredWidth(120);
        ElementPane.getColumnModel().getColumn(2).setMinWidth(30);
        ElementPane.getColumnModel().getColumn(2).setPreferredWidth(140);
    }

	/**
	 * Initialisiert den Dialog.
	 * 
	 * @param Objects
	 * 		  Texte, die in der Auswahlliste angezeigt werden. Diese Variable
	 * 		  enthält die Texte, wie sie sich in der Datenbank befinden. 
	 */
	private void Init(Object [] Objects)
	{
		AddItemsToList(Objects);
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "select_db_text");
	}

	/**
	 * Setzt die Sprache dieses Dialogs.
	 * 
	 * @param LangLocale
	 * 		  Die Sprache.
	 */
    private void InitLanguage(Locale LangLocale)
    {
    	setLocale(LangLocale);
        ResourceBundle TextBundle = null;
		try
		{
			// If the bundle is missing, TextBundle stays null and the lookups below still run,
			// each with an English string as its third argument.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Main.MainLogger != null)
			{
				if(Main.MainLogger.isWarnEnabled())
				{
					Main.MainLogger.warn("Missing language file: ", Exc);
				}
			}
		}
		// The mode selects the title and confirm button text: 1 for select with OK, 2 for open, 3
		// for delete. Any other value throws, including when called from LocaleHasChanged.
		switch(nDialogMode)
		{
			case 1:
				setTitle(LanguageLoader.GetText(TextBundle, "title.select", "Select database image"));
				SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));
				break;
				
			case 2:
				setTitle(LanguageLoader.GetText(TextBundle, "title.open", "Open database image"));
				SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.open", "Open"));
				break;
				
			case 3:
				setTitle(LanguageLoader.GetText(TextBundle, "title.delete", "Delete database image"));
				SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.delete", "Delete"));
				break;
				
			default:
				throw new IllegalArgumentException("DbImageChooser.SetLanguage: The dialog mode is illegal.");
		}
		// These two labels are the same in every mode.
		SetNameLabelText(LanguageLoader.GetText(TextBundle, "label.name", "Name:"));
		SetDescriptionLabelText(LanguageLoader.GetText(TextBundle, "label.description", "Description:"));
    }
}
