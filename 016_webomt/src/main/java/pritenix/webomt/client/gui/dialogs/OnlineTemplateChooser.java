package pritenix.webomt.client.gui.dialogs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.view.OnlineTemplateTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.online.OnlineAutoStart;

/** Class OnlineTemplateChooser is responsible for choosing online templates
 */
public class OnlineTemplateChooser extends AbstractDbElementChooser implements ListSelectionListener
{
	//language resources
	private static final String LANG_RESOURCE="language/webomt/online/AutostartBundle";

	/** Create OnlineTemplateChooser specifying online templates to be chosen
	 *  @param Parent - parent dialog
	 *  @param Templates - array of objects to be chosen by user
	 *  @param nDlgMode - dialog mode <br>
	 *      SINGLE_SEL - single selection mode <br>
	 *      MULTIPLE_SEL - multiple selection mode <br>
	 */
	public OnlineTemplateChooser(JDialog Parent, OnlineAutoStart[] Templates, int nDlgMode)
	{
		super(Parent, nDlgMode);
		this.Init(Templates);
		// Texts are set after Init, so the title and description label do not depend on the item
		// list.
		this.InitLanguage(Locale.getDefault());
	}

	public OnlineTemplateChooser(JFrame Parent, OnlineAutoStart[] Templates, int nDlgMode)
	{
		super(Parent, nDlgMode);
		this.Init(Templates);
		this.InitLanguage(Locale.getDefault());
	}

	/** See {@link javax.swing.event.ListSelectionListener#valueChanged(ListSelectionEvent)}
	  */
	public void valueChanged(ListSelectionEvent Evt)
	{
		OnlineAutoStart Elem = (OnlineAutoStart)this.GetSelectedElement();

		// Clear the description and disable confirm first, so an empty selection leaves no text
		// from the previous element.
		this.SetDescription("");
		this.SetConfirmButtonEnabled(false);

		if(Elem != null)
		{
			this.SetConfirmButtonEnabled(true);
			// A template without a description keeps the empty text set above.
			if(Elem.getDescription() != null)
				this.SetDescription(Elem.getDescription());
		}
	}

	/** See {@link pritenix.webomt.client.util.LocaleChangeListener#LocaleHasChanged(Locale NewLocale)}
	  */
	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);

		if(NewLocale != null)
			this.InitLanguage(NewLocale);
	}

	/**
	 * Builds a single-column table with no column headers, drawn by the online template renderer,
	 * and listens to its selection so valueChanged can update the description.
	 */
	protected void InitializeTable()
	{
		//Text will be displayed without any columns names etc.
		this.ElementPane = new TableView(1,OnlineTemplateTableCellRenderer.GetInstance(),ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.ElementPane.AddListSelectionListener(this);
		this.Pane.getViewport().setView(this.ElementPane);
		this.ElementPane.getColumnModel().setColumnMargin(0);
		// With no column margin and a minimum width of 100 px, the single column stays readable
		// when the dialog shrinks.
		this.ElementPane.getColumnModel().getColumn(0).setMinWidth(100);
		this.ElementPane.getColumnModel().getColumn(0).setPreferredWidth(100);
	}

	private void Init(Object[] Objects)
	{
		this.AddItemsToList(Objects);
		this.SetHelpButtonVisible(false);
		// Multiple selection is switched on whatever nDlgMode was passed to the constructor.
		this.SetMultipleSelection();
	}

	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;

		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Logger != null && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ",Exc);
		}

		this.setTitle(LanguageLoader.GetText(TextBundle,"label.element.select_online_templates","Select online templates"));
		this.SetDescriptionLabelText(LanguageLoader.GetText(TextBundle,"label.description","Description") + ":");
	}
}
