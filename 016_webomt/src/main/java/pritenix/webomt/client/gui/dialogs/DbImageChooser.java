/*
 * Shows an array of DbImage objects in a single-selection table and lets the user pick one. Each
 * change of selection goes through valueChanged, which turns the confirm button on only while an
 * image is selected and fills the description field from that image. The dialog mode passed to the
 * constructor sets the localized title and confirm button text: 1 selects, 2 opens and 3 deletes.
 * Locale changes reload the texts through InitLanguage.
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
import pritenix.webomt.client.report.template.element.DbImage;

public class DbImageChooser extends AbstractDbElementChooser implements ListSelectionListener {
	
	/**
	 * The table is filled in Init before InitLanguage reads nDialogMode, so a mode other than 1, 2
	 * or 3 makes the constructor throw IllegalArgumentException after the rows were added.
	 */
	public DbImageChooser(JDialog Parent, DbImage[] Images, int nDlgMode){
		super(Parent,nDlgMode);
		Init(Images);
		InitLanguage(Locale.getDefault());
	}
	
	
	public DbImageChooser(JFrame Parent, DbImage[] Images, int nDlgMode){
		super(Parent,nDlgMode);
		Init(Images);
		InitLanguage(Locale.getDefault());
	}
	

	
	/**
	 * Both values are reset first, so an empty selection (null element) leaves the confirm button
	 * disabled and the description blank. An image whose description is null also keeps the blank
	 * text.
	 */
	public void valueChanged(ListSelectionEvent Evt){
		DbImage Image = (DbImage)GetSelectedElement();
	
		//Reset values
		SetDescription("");
		SetConfirmButtonEnabled(false);
						
		if (Image != null){
			//enable ok-button
			SetConfirmButtonEnabled(true);
		
			//set the description
			if (Image.getDescription() != null){
				SetDescription(Image.getDescription());
			}
		}
	}
	
	
	/**
	 * If a the locale of the JVM has changed this method will
	 * reload all localized elements.
	 * 
	 * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
	 */
	public void LocaleHasChanged(Locale NewLocale){
		super.LocaleHasChanged(NewLocale);
		
		if (NewLocale != null){
			InitLanguage(NewLocale);
		}
	}
	
	
	
	
	
	/**
	 * Creates and adds the components which could consist of
	 * other components (e.g. TableView).
	 *
	 */
	protected void InitializeTable(){
		// A four-column table with single selection; registering this dialog as listener is what
		// routes selection changes to valueChanged.
		ElementPane = new TableView(4,TextAndImageTableCellRenderer.GetInstance(),ListSelectionModel.SINGLE_SELECTION);
		ElementPane.AddListSelectionListener(this);
		Pane.getViewport().setView(ElementPane);
		
		//Adapt column widths
		ElementPane.getColumnModel().setColumnMargin(0);
		// Column 0 is fixed at 25 pixels because its minimum, maximum and preferred widths are
		// equal. Columns 1 and 2 get only a minimum of 30 and a preferred width, so they can still
		// be resized, and column 3 keeps its defaults.
		ElementPane.getColumnModel().getColumn(0).setMinWidth(25);
		ElementPane.getColumnModel().getColumn(0).setMaxWidth(25);
		ElementPane.getColumnModel().getColumn(0).setPreferredWidth(25);
		ElementPane.getColumnModel().getColumn(1).setMinWidth(30);
		ElementPane.getColumnModel().getColumn(1).setPreferredWidth(120);
		ElementPane.getColumnModel().getColumn(2).setMinWidth(30);
		ElementPane.getColumnModel().getColumn(2).setPreferredWidth(140);
	}


	private void Init(Object[] Objects){
		//Fill table with values.
		AddItemsToList(Objects);
		
		//Help
		JButton HelpButton = GetHelpButtonInstance();
		// Binds the help button to the "select_db_image" help topic, which is the same for all
		// three modes.
		HelpSupport.AddHelp(this,HelpButton,"select_db_image");
	}
	
	private void InitLanguage(Locale LangLocale){
		setLocale(LangLocale);	
		ResourceBundle TextBundle = null;
		try {
			// If the bundle cannot be found, a warning is logged only when a logger exists, and
			// TextBundle stays null for every GetText call below.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
		}
		catch (MissingResourceException Exc){
			if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled())){
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}
			
		//Set Language	
		switch (nDialogMode){
			// Mode 1 is select, 2 is open and 3 is delete; each sets both the title and the
			// confirm button text.
			case 1:{
				setTitle(LanguageLoader.GetText(TextBundle,"title.select","Select database image"));
				SetConfirmButtonText(LanguageLoader.GetText(TextBundle,"label.button.ok","OK"));
				break;
			}
			case 2:{
				setTitle(LanguageLoader.GetText(TextBundle,"title.open","Open database image"));
				SetConfirmButtonText(LanguageLoader.GetText(TextBundle,"label.button.open","Open"));
				break;
			}
			case 3:{
				setTitle(LanguageLoader.GetText(TextBundle,"title.delete","Delete database image"));
				SetConfirmButtonText(LanguageLoader.GetText(TextBundle,"label.button.delete","Delete"));
				break;
			}
			
			default:{
				throw new IllegalArgumentException("DbImageChooser.SetLanguage: The dialog mode is illegal.");
			}
		};

		SetNameLabelText(LanguageLoader.GetText(TextBundle,"label.name","Name:"));
		SetDescriptionLabelText(LanguageLoader.GetText(TextBundle,"label.description","Description:"));
	}
	
	private static final String LANG_RESOURCE = "language/webomt/DbImageChooserBundle";	

}
