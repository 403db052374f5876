package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.view.MeasSetupsCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.template.DataTypeFilter;

/**
 * The purpose of this Dialog is, simply told, to filter lists of setups.
 * See DataTypeFilter for details.
 * <p>
 * @see pritenix.webomt.data.template.DataTypeFilter
 */
public class MeasSetupDialog
    extends BasicDialog
    implements ListSelectionListener
{

    /**
     * Use this mode ID for the parameters of the process datalist.
     */
    public static final int MODE_PROCESS_PARAMS		= 1;
    /**
     * Use this mode ID for the parameters of the inspection datalist.
     */
    public static final int MODE_INSPECTION_PARAMS	= 2;
    /**
     * Use this mode ID for the setups of the information datalist.
     */
    public static final int MODE_SETUPS				= 3;

    /**
     * Creates a new MeasSetupDialog.
     * <p>
     * @param ParentDialog The parent dialog of this dialog. Usually the container of the datalists
     * 						or the template management dialog.
     * @param FilterSettings The filter whose setup selection is edited by this dialog.
     * @param nDlgMode The type of filter, one of MODE_PROCESS_PARAMS, MODE_INSPECTION_PARAMS or
     * 						MODE_SETUPS
     */
    public MeasSetupDialog(JDialog ParentDialog, DataTypeFilter FilterSettings, int nDlgMode)
    {
        super(ParentDialog);

        SetHeaderVisible(false);
        setResizable(true);

        // Unknown modes are rejected here because the later mode switches have no default and
        // would silently do nothing.
        switch (nDlgMode)
        {
            case MODE_PROCESS_PARAMS:
            case MODE_INSPECTION_PARAMS:
            case MODE_SETUPS:
                break;

            default:
                throw new IllegalArgumentException("MeasSetupDialog: invalid mode: "+nDlgMode);
        }

        // The mode must be stored before InitLanguage and InitSetupTables, which both branch on
        // it. The labels, buttons and tables they use are created in AddComponentsToMainPanel and
        // must already exist at this point.
        this.nDlgMode = nDlgMode;

        JButton HelpButton = GetHelpButtonInstance();
        // Only process parameters get their own help page; inspection and setup modes share the
        // visual inspection page.
        String szMapID = (nDlgMode == MODE_PROCESS_PARAMS) ?
							"template_filter_parameters"
						 	: "template_filter_visual";
        HelpSupport.AddHelp(this, HelpButton, szMapID);

        InitLanguage(Locale.getDefault());

        // The filter must be set before InitSetupTables, which reads the current selection from
        // it.
        Filter = FilterSettings;
        InitSetupTables();

        pack();
    }

    /**
     * Invoked to set the dialog's language to the new locale.
     * <p>
     * @param NewLocale The new locale to be used for the labels.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
	super.LocaleHasChanged(NewLocale);
        // For a null locale the base class is still notified, but the texts keep their current
        // language.
        if (NewLocale == null)
	{
	    return;
	}

	InitLanguage(NewLocale);
    }

    /**
     * Called whenever the value of the selection changes.<br>
     * A selection in one table clears the selection in the other table and
     * enables the matching button.
     * <p>
     * @param Event The selection change event occured.
     */
    public void valueChanged(ListSelectionEvent Event)
    {
        Object SrcObj = Event.getSource();

        // The two selections are kept exclusive, so the Add and Remove buttons always refer to
        // exactly one table.
        if (SrcObj.equals(AvailableSetups.getSelectionModel()))
        {
            if (!AvailableSetups.getSelectionModel().isSelectionEmpty())
            {
                // Cleared before the buttons are set, as the other table's empty-selection event
                // disables both.
                SelectedSetups.getSelectionModel().clearSelection();

                RemoveButton.setEnabled(false);
                AddButton.setEnabled(true);
            }
            else
            {
                RemoveButton.setEnabled(false);
                AddButton.setEnabled(false);
            }

        }
        else if (SrcObj.equals(SelectedSetups.getSelectionModel()))
        {
            if (!SelectedSetups.getSelectionModel().isSelectionEmpty())
            {
                AvailableSetups.getSelectionModel().clearSelection();

                RemoveButton.setEnabled(true);
                AddButton.setEnabled(false);
            }
            else
            {
                RemoveButton.setEnabled(false);
                AddButton.setEnabled(false);
            }
        }
    }

    /**
     * Invoked when an action occurs.
     * It handles actions from the buttons, labels will be ignored.
     * <p>
     * @param Evt The instance of the event.
     */
    public void actionPerformed(ActionEvent Evt)
    {
        super.actionPerformed(Evt);

        if (Evt.getSource().equals(AddButton))
        {
            // The moved rows are sorted with MeasSetupComparator among themselves before they are
            // added to the selected table.
            Object[] Selected = AvailableSetups.GetSelectedElements();
            if (Selected != null)
            {
                Arrays.sort(Selected, new MeasSetupComparator());

                for (int nSelected=0; nSelected<Selected.length; nSelected++)
                {
                    SelectedSetups.AddElement(Selected[nSelected]);
                }
            }

            // RemoveSelectedElements acts on the source table's current selection, so it runs
            // after those rows have been read and copied.
            AvailableSetups.RemoveSelectedElements();
            // Both buttons are disabled because the moved rows are no longer selected in either
            // table.
            RemoveButton.setEnabled(false);
            AddButton.setEnabled(false);
        }
        else if (Evt.getSource().equals(RemoveButton))
        {
            Object[] aSelected = SelectedSetups.GetSelectedElements();
            if (aSelected != null)
            {
                Arrays.sort(aSelected, new MeasSetupComparator());

                for (int nSelected=0; nSelected<aSelected.length; nSelected++)
                {
                    AvailableSetups.AddElement(aSelected[nSelected]);
                }

                // Only runs when GetSelectedElements returned rows; the Add branch removes
                // unconditionally.
                SelectedSetups.RemoveSelectedElements();
            }

            RemoveButton.setEnabled(false);
            AddButton.setEnabled(false);
        }
    }

    /**
     * Sets the template filter.
     */
    public void SetTemplateFilter(DataTypeFilter TemplateTypeFilter)
    {
        // A null template filter leaves both tables and AdditionalSetupIDs untouched.
        if (TemplateTypeFilter != null)
        {
            int[] anSelectedSetupIDs = null;

            switch (nDlgMode)
            {
                case MODE_PROCESS_PARAMS:
                    anSelectedSetupIDs = TemplateTypeFilter.getProcessSetups();
                    break;

                case MODE_INSPECTION_PARAMS:
                    anSelectedSetupIDs = TemplateTypeFilter.getInspectionSetups();
                    break;

                case MODE_SETUPS:
                    anSelectedSetupIDs = TemplateTypeFilter.getSetups();
                    break;
            }

            // A null ID list from the template hides nothing and leaves AdditionalSetupIDs from
            // any earlier call unchanged.
            if (anSelectedSetupIDs != null)
            {
                List SelectedIDs = new ArrayList();
                for (int nSetup=0; nSetup<anSelectedSetupIDs.length; nSetup++)
                    SelectedIDs.add(new Integer(anSelectedSetupIDs[nSetup]));

                //
                // Hide all setups that are not part of the template filter
                //
                if (aAllSetups != null)
                {
                    // Reset on every call, so only the setups hidden by the latest template filter
                    // are carried over into SaveChanges.
                    AdditionalSetupIDs = new ArrayList();
                    List AvailableSetupList = new ArrayList();
                    List SelectedSetupList = new ArrayList();

                    for (int nSetup=0; nSetup<aAllSetups.length; nSetup++)
                    {
                        Integer SetupID = new Integer(aAllSetups[nSetup].getId());

                        // only info filters all setups (cause we don't know which ones
                        // are really OK and not. this won't happen in the server any
                        // way.
                        if (!SelectedIDs.contains(SetupID))
                        {
                            // remove all elements not visible on this dialogs tables. those not
                            // visible are not available to the user and thus "orphan" - but we
                            // don't want to loose the orphanated data. so we need to save it.

                            Object[] aAvailableTableElement = AvailableSetups.GetElements();
                            Object[] aSelectedTableElement = SelectedSetups.GetElements();

                            if ( (aAvailableTableElement != null) && (aAvailableTableElement.length > 0) )
                            {       // there are elements in this table, check
                                    // if the current one is in here

                                for (int nTableElement=0; nTableElement<aAvailableTableElement.length; nTableElement++)
                                {
                                    MeasSetup AvailableElement = (MeasSetup)aAvailableTableElement[nTableElement];

                                    if (AvailableElement.getId() == SetupID.intValue())
                                        AvailableSetupList.add(new Integer(nTableElement));
                                }
                            }

                            if ( (aSelectedTableElement != null) && (aSelectedTableElement.length > 0) )
                            {   // there are elements in this table, check
                                // if the current one is in here

                                for (int nTableElement=0; nTableElement<aSelectedTableElement.length; nTableElement++)
                                {
                                    MeasSetup SelectedElement = (MeasSetup)aSelectedTableElement[nTableElement];

                                    if (SelectedElement.getId() == SetupID.intValue())
                                    {
                                        SelectedSetupList.add(new Integer(nTableElement));
                                        // A selected setup that gets hidden is remembered here, so
                                        // it is still written back by SaveChanges.
                                        AdditionalSetupIDs.add(SetupID);
                                    }
                                }
                            }
                        }
                    }

                    // Rows are removed only after all indices have been collected. Removing inside
                    // the loop would shift the rows, and later indices would point at other
                    // setups.
                    AvailableSetups.RemoveElementFromList(AvailableSetupList);
                    SelectedSetups.RemoveElementFromList(SelectedSetupList);
                }
            }
        }
    }

    /**
     * This method saves all changes made by using this dialog into the filter.
     */
    public void SaveChanges()
    {

	Object[] aSelectedSetups = SelectedSetups.GetElements();
	int[] anSelectedSetupIDs = null;

	if (aSelectedSetups == null)
	{
	    aSelectedSetups = new Object[0];
	}

	// The result is the visible selected rows in table order, followed by the hidden ones. For
	// example, selected rows with IDs 3 and 7 plus hidden ID 12 give {3, 7, 12}. With nothing
	// selected and nothing hidden the array is empty, and InitSetupTables reads an empty list back
	// as "all setups selected".
	anSelectedSetupIDs = new int[aSelectedSetups.length + AdditionalSetupIDs.size()];
	for (int nCounter = 0; nCounter < anSelectedSetupIDs.length; nCounter++)
	{
	    if (nCounter < aSelectedSetups.length)
	    {
		MeasSetup Setup = (MeasSetup) aSelectedSetups[nCounter];
		anSelectedSetupIDs[nCounter] = Setup.getId();
	    } else
	    {
		Integer SetupID = (Integer) AdditionalSetupIDs.get(nCounter
			- aSelectedSetups.length);
		anSelectedSetupIDs[nCounter] = SetupID.intValue();
	    }
	}

	// The IDs go back into the list that matches the dialog mode, the same list InitSetupTables
	// read from.
	switch (nDlgMode)
	{
	    case MODE_PROCESS_PARAMS:
		Filter.setProcessSetups(anSelectedSetupIDs);
		break;

	    case MODE_INSPECTION_PARAMS:
		Filter.setInspectionSetups(anSelectedSetupIDs);
		break;

	    case MODE_SETUPS:
		Filter.setSetups(anSelectedSetupIDs);
		break;
	}
    }


    /**
     * This method creates all the components for this dialog.<br>
     * For every element visible in the dialog, a corresponding swing componente
     * will be created that contains or represents the data.
     *
     * @param MainPanel The panel to add all the below swing components to.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
	// Get the multi input panel (left-to-right / top-to-bottom)
	GridBagLayout MainLayout = new GridBagLayout();
	MainPanel.setLayout(MainLayout);

	// Build all swing components for this dialog
	MeasSetupsCellRenderer Renderer = MeasSetupsCellRenderer.GetInstance();

	// Both tables are built the same way with two columns; the first column is kept narrow,
	// preferring 35 pixels and never wider than 50.
	SelectedSetups = new TableView(2, Renderer,
		ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	SelectedSetups.AddListSelectionListener(this);
	SelectedSetups.setRowHeight(16);
	SelectedSetups.getColumnModel().getColumn(0).setPreferredWidth(35);
	SelectedSetups.getColumnModel().getColumn(0).setMaxWidth(50);

	AvailableSetups = new TableView(2, Renderer,
		ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	AvailableSetups.AddListSelectionListener(this);
	AvailableSetups.setRowHeight(16);
	AvailableSetups.getColumnModel().getColumn(0).setPreferredWidth(35);
	AvailableSetups.getColumnModel().getColumn(0).setMaxWidth(50);

	// Init layout constraints
	GridBagConstraints GbConstraints = new GridBagConstraints();
	GbConstraints.fill = GridBagConstraints.BOTH;
	GbConstraints.insets.top = 5;
	GbConstraints.insets.left = 5;
	GbConstraints.insets.right = 5;
	GbConstraints.insets.bottom = 5;
	GbConstraints.weightx = 0;
	GbConstraints.weighty = 0;
	GbConstraints.gridheight = 1;
	GbConstraints.gridwidth = 1;
	// Set X and Y to the upper left corner
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 0;

	// Add the selection text label
	SelectionsLabel = new JLabel("Selected Setups:");
	MainLayout.setConstraints(SelectionsLabel, GbConstraints);
	MainPanel.add(SelectionsLabel);

	// Add the selection visual table
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 1;
	// The table spans four rows and gets all the extra space (weight 1), while the button column
	// keeps weight 0.
	GbConstraints.gridheight = 4;
	GbConstraints.weightx = 1;
	GbConstraints.weighty = 1;

	JScrollPane SelectionsPane = new JScrollPane(SelectedSetups);
	SelectionsPane.setPreferredSize(new Dimension(150, 200));
	SelectionsPane.getViewport().setBackground(Color.white);

	MainLayout.setConstraints(SelectionsPane, GbConstraints);
	MainPanel.add(SelectionsPane);

	// Add the add button to the panel
	GbConstraints.gridx = 1;
	// GbConstraints is reused, so any field not reset here carries over from the previous
	// component. The remove button inherits gridheight 1 and weights 0 from the add button.
	GbConstraints.gridy = 1;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 0;
	GbConstraints.weighty = 0;

	// The button and label texts set here are replaced by InitLanguage with the localized ones.
	AddButton = new JButton("<< Add <<");
	AddButton.addActionListener(this);
	AddButton.setEnabled(false);

	MainLayout.setConstraints(AddButton, GbConstraints);
	MainPanel.add(AddButton);

	// Add the remove button to the panel
	GbConstraints.gridx = 1;
	GbConstraints.gridy = 2;

	RemoveButton = new JButton(">> Remove >>");
	RemoveButton.addActionListener(this);
	RemoveButton.setEnabled(false);

	MainLayout.setConstraints(RemoveButton, GbConstraints);
	MainPanel.add(RemoveButton);

	// Add the available text label
	GbConstraints.gridx = 2;
	// The available label inherits gridheight 1 and weights 0 from the buttons, matching the
	// selected label in column 0.
	GbConstraints.gridy = 0;

	AvailableLabel = new JLabel("Available setups:");
	MainLayout.setConstraints(AvailableLabel, GbConstraints);
	MainPanel.add(AvailableLabel);

	// Add the available visual table
	GbConstraints.gridx = 2;
	GbConstraints.gridy = 1;
	GbConstraints.gridheight = 4;
	GbConstraints.weightx = 1;
	GbConstraints.weighty = 1;

	JScrollPane AvailablePane = new JScrollPane(AvailableSetups);
	AvailablePane.setPreferredSize(new Dimension(150, 200));
	AvailablePane.getViewport().setBackground(Color.white);

	MainLayout.setConstraints(AvailablePane, GbConstraints);
	MainPanel.add(AvailablePane);
    }

    //*****************************************************************
    // Private methods

    /**
     * Initializes all labels and tooltips to the current locale set.
     * <p>
     * @param LangLocale The locale to set the language and format to.
     */
    private void InitLanguage(Locale LangLocale)
    {
	setLocale(LangLocale);

	ResourceBundle TextBundle = null;

	try
	{
	    TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
	}
	catch(MissingResourceException Exc)
	{
	    // MainLogger is checked for null because this may run when no logger has been set up. A
	    // missing bundle is only logged, and TextBundle is passed on as null.
	    if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
	    {
		Main.MainLogger.warn("Missing language file: ", Exc);
	    }
	}

	//
	// Now set all label txts
	//
	switch (nDlgMode)
	{
	    case MODE_PROCESS_PARAMS:
		setTitle(LanguageLoader.GetText(TextBundle,"dialog.title.process_param", "Process Parameters"));
		break;

	    case MODE_INSPECTION_PARAMS:
		setTitle(LanguageLoader.GetText(TextBundle,"dialog.title.inspection", "Visual Inspection Parameters"));
		break;

	    case MODE_SETUPS:
		setTitle(LanguageLoader.GetText(TextBundle,"dialog.title.setups", "Setups"));
		break;
	}

	SelectionsLabel.setText(LanguageLoader.GetText(TextBundle,"label.selected", "Selected setups"));
	AvailableLabel.setText(LanguageLoader.GetText(TextBundle,"label.available", "Available setups"));

	// The leading space in these texts differs from the initial labels set in
	// AddComponentsToMainPanel.
	AddButton.setText(LanguageLoader.GetText(TextBundle,"button.add", " << Add <<"));
	RemoveButton.setText(LanguageLoader.GetText(TextBundle,"button.remove", " >> Remove >>"));
    }

    /**
     * This method initializes the contained setups knowledge tables.
     */
    private void InitSetupTables()
    {
	AvailableSetups.ClearTable();
	SelectedSetups.ClearTable();

	try
	{
	    SrvComFactory ComFactory = AbstractSrvComFactory.
		    GetSrvComFactory();
	    ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
	    switch (nDlgMode)
	    {
		case MODE_PROCESS_PARAMS:
		    aAllSetups = ReportCom.GetMeasSetups(true, false);
		    break;

		case MODE_INSPECTION_PARAMS:
		    aAllSetups = ReportCom.GetMeasSetupsForVisualInspection();
		    break;

		case MODE_SETUPS:
		    aAllSetups = ReportCom.GetMeasSetups(false, false);
		    break;
		    
		default:
		    break;
	    }
	}
	catch (Exception Exc)
	{
	    // After a failed fetch aAllSetups keeps its previous value (null on first use), and both
	    // tables stay empty.
	    SrvComExceptionHandler.HandleSrvComException(this, Exc);
	}

	int[] anSelectedSetupIDs = null;

	switch (nDlgMode)
	{
	    case MODE_PROCESS_PARAMS:
		anSelectedSetupIDs = Filter.getProcessSetups();
		break;

	    case MODE_INSPECTION_PARAMS:
		anSelectedSetupIDs = Filter.getInspectionSetups();
		break;

	    case MODE_SETUPS:
		anSelectedSetupIDs = Filter.getSetups();
		break;
	}

	List SelectedIDs = new ArrayList();
	if (anSelectedSetupIDs != null)
	{
	    for (int nSetup = 0; nSetup < anSelectedSetupIDs.length; nSetup++)
	    {
		SelectedIDs.add(new Integer(anSelectedSetupIDs[nSetup]));
	    }
	}

	if (aAllSetups != null)
	{
	    // first sort such that we have the lowest number first and so on
	    Arrays.sort(aAllSetups, new MeasSetupComparator());

	    // Now show all setups as available
	    AvailableSetups.SetElements(aAllSetups);

	    // and move the selected ones to the selected table
	    List SelectedSetupList = new ArrayList();

	    for (int nSetup = 0; nSetup < aAllSetups.length; nSetup++)
	    {
		// An empty ID list in the filter means "no restriction", so every setup starts in the
		// selected table.
		if (SelectedIDs.contains(new Integer(aAllSetups[nSetup].getId()))
			|| (SelectedIDs.size() == 0))
		{
		    // if no setup is selected in the filter, all setups
		    // are selected by default
		    SelectedSetups.AddElement(aAllSetups[nSetup]);
		    SelectedSetupList.add(new Integer(nSetup));
		}
	    }

	    // The indices are positions in the sorted aAllSetups, which match the rows just set into
	    // AvailableSetups. They are removed together after the loop so they do not shift.
	    AvailableSetups.RemoveElementFromList(SelectedSetupList);
	}
    }

    /**
     * IDs of setups that are in the filter's selection but hidden by SetTemplateFilter.
     * SaveChanges appends them so hiding a setup never drops it from the filter. It starts as an
     * empty list, so SaveChanges also works when SetTemplateFilter was never called.
     */
    private List AdditionalSetupIDs = new ArrayList();

    // All swing components for the panels
    private JButton AddButton;
    private JButton RemoveButton;

    private JLabel SelectionsLabel;
    private TableView SelectedSetups;
    private JLabel AvailableLabel;
    private TableView AvailableSetups;

    private int nDlgMode;

    /**
     * Holds every setup fetched for the current mode, sorted by MeasSetupComparator. It stays null
     * if the fetch failed, and SetTemplateFilter then hides nothing.
     */
    private MeasSetup[] aAllSetups;
    private DataTypeFilter Filter;

    /**
     * Properties file name of the language properties.
     */
    private static final String LANG_RESOURCE	= "language/webomt/MeasSetupDialogBundle";
}
