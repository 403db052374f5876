package pritenix.webomt.client.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.view.OnlineTemplateTableCellRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.online.OnlineAutoStart;

/** Class OnlineTemplateImExportDialog is responsible for gui creation to manage transfer of online templates
 */
public class OnlineTemplateImExportDialog extends ImExportDialog
{
	/** Create online template im/export dialog
	  *  @param ParentFrame - parent frame
	  *  @param nDialogMode - specify dialog mode - import/export
	  */
	public OnlineTemplateImExportDialog(JFrame ParentFrame, int nDialogMode)
	{
		super(ParentFrame, nDialogMode);

		this.InitLanguage(Locale.getDefault());

		//adjust view so it displays only one column without names
		this.ElementView.Init(1,OnlineTemplateTableCellRenderer.GetInstance(),ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.ElementView.AddListSelectionListener(this);
		this.ElementView.getColumnModel().setColumnMargin(0);
		this.ElementView.getColumnModel().getColumn(0).setMinWidth(100);
		this.ElementView.getColumnModel().getColumn(0).setPreferredWidth(100);

		//hide folder selection and group panel, remove the third tab
		this.ShowFolderSelection(false);
		this.GroupPanel.setVisible(false);
		// Removes the tab at index 2, which is the third tab, so the tab pane must have at least
		// three tabs at this point.
		this.Pane.removeTabAt(2);
		//show the data sources checkbox
		this.TakeDataSourcesCheckBox.setVisible(true);


		this.setResizable(true);
		//Dialog is modal so GUI component which called it cannot access to this window
		this.setModal(true);

		this.SetHelpButtonVisible(true);
		this.AddHelpSupport(nDialogMode);

		// pack runs after all visibility changes, so the size fits the components left visible.
		pack();
	}

	/** See {@link pritenix.webomt.client.util.LocaleChangeListener#LocaleHasChanged(Locale NewLocale)}
	  */
	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);

		if(NewLocale != null)
			this.InitLanguage(NewLocale);
	}

	/** See {@link java.awt.event.ActionListener#actionPerformed(ActionEvent)}
	  */
	public void actionPerformed(ActionEvent Evt)
	{
		// The base class handles its own commands first. Import/export button state is rechecked
		// after every command.
		super.actionPerformed(Evt);

		String szCommand = Evt.getActionCommand();

		if(szCommand.equals("ADD_ELEMENT"))
		{
			try
			{
				//user wants to add some element
				//get available online templates (mode 0 is import)
				SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
				OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
				OnlineAutoStart[] Templates = null;
				// Import (mode 0) limits templates to the session selection context; export
				// fetches without it.
				if(this.nDialogMode == 0)
					Templates = Com.GetOnlineAutoStarts(this.SessionSelContext,false,false);
				else
					Templates = Com.GetOnlineAutoStarts(false,false);

				//get ids of all already selected
				int[] anSelected = this.GetSelectedElements(-1);
				// Drops templates whose id is already in the list, e.g. server ids 3,5,7 with 5
				// listed gives 3,7. Entries are nulled in place, then the array is rebuilt without
				// gaps.
				if(Templates != null && anSelected != null)
				{
					//filter out the templates which are already selected
					List TemplateList = new ArrayList();

					for(int nCount = 0; nCount < Templates.length; nCount++)
					{
						for(int nCount2 = 0; nCount2 < anSelected.length; nCount2++)
						{
							if(anSelected[nCount2] == Templates[nCount].getId())
							{
								//template is already selected
								Templates[nCount] = null;
								break;
							}
						}
						if(Templates[nCount] != null)
						{
							//add only not selected ones
							TemplateList.add(Templates[nCount]);
						}

					}
					//create array for new templates so we got not filled values of array
					//but filter out all not chosen templates
					Templates = new OnlineAutoStart[TemplateList.size()];
					TemplateList.toArray(Templates);
				}
				//concentrate on choosing elements
				OnlineTemplateChooser TChooser = new OnlineTemplateChooser(this,Templates,AbstractDbElementChooser.nMODE_SELECT);
				int nButtonPressed = TChooser.ShowDialog();
				// Only button code 1 adds the chosen templates; any other result changes nothing.
				if(nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
				{
					//ok user wants to move selected elements to the right list
					Object[] ChoosenTemplates = TChooser.GetSelectedElements();
					if(ChoosenTemplates != null)
					{
						for(int nCount = 0; nCount < ChoosenTemplates.length; nCount++)
							this.ElementView.AddElement(ChoosenTemplates[nCount]);
					}
				}
			}
			catch(Exception Exc)
			{
				//some exception
				SrvComExceptionHandler.HandleSrvComException(this,Exc);
			}
		}

		//make sure the import/export button is in correct state
		this.ShouldEnableImExportButton();
	}

	/**
	 * nCatType is not used here. Returns the template ids in list order, or null rather than an
	 * empty array when the list is empty.
	 */
	protected int[] GetSelectedElements(int nCatType)
	{
		int[] anTemplateIds = null;
		//collect the ids of the templates in the list
		Object[] aElements = this.ElementView.GetElements();
		if(aElements != null)
		{
			List Ids = new ArrayList();
			for(int nElement = 0; nElement < aElements.length; nElement++)
			{
				OnlineAutoStart Tmp = (OnlineAutoStart)aElements[nElement];
				Ids.add(new Integer(Tmp.getId()));
			}

			if(Ids.size() > 0)
			{
				anTemplateIds = new int[Ids.size()];
				for(int nCount = 0; nCount < Ids.size(); nCount++)
					anTemplateIds[nCount] = ((Integer)Ids.get(nCount)).intValue();
			}
		}

		return anTemplateIds;
	}

	private void InitLanguage(Locale LangLocale)
	{
		this.setLocale(LangLocale);

		ResourceBundle TextBundle = null;

		try
		{
			TextBundle = ResourceBundle.getBundle("language/webomt/ImExportDialogBundle",LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Logger != null && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ",Exc);
		}

		//check if we will import or export
		if(nDialogMode == 0)
		{
			// Trial versions get a suffix after the title, separated by " - ".
			if(this.bTrialVersion)
			{
				this.setTitle(LanguageLoader.GetText(TextBundle,"title.dialog.template_online_import","Online templates import") + " - " + LanguageLoader.GetText(TextBundle,"title.trial","Trial version"));
			}
			else
				this.setTitle(LanguageLoader.GetText(TextBundle,"title.dialog.template_online_import","Online templates import"));
		}
		else
		{
			if(this.bTrialVersion)
			{
				this.setTitle(LanguageLoader.GetText(TextBundle,"title.dialog.template_online_export","Online templates export") + " - " + LanguageLoader.GetText(TextBundle,"title.trial","Trial version"));
			}
			else
				this.setTitle(LanguageLoader.GetText(TextBundle,"title.dialog.template_online_export","Online templates export"));
		}

		this.ElementLabel.setText(LanguageLoader.GetText(TextBundle,"label.element.online_templates","Online templates") + ":");

		this.OverwriteCheckBox.setText(LanguageLoader.GetText(TextBundle,"label.button.overwrite_online","Overwrite existing texts and images"));
	}

	private void AddHelpSupport(int nDlgMode)
	{
		// Modes other than 0 and 1 fall back to the "intro" help topic.
		String szMapID = "intro";

		//help topic depends on dialog mode (0 import, 1 export)
		switch(nDlgMode)
		{
			case 0:
				szMapID = "import_data_sheet";
			break;

			case 1:
				szMapID = "export_data_sheet";
			break;

			default:
			break;
		}

		JButton HelpButton = this.GetHelpButtonInstance();

		HelpSupport.AddHelp(this,HelpButton,szMapID);
	}
}
