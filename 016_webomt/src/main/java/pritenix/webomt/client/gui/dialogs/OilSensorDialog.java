/*
 * Lets the user split the oil sensors reported by the server into a selected table and an
 * available table, then writes the selected sensor IDs back into a DataTypeFilter. The constructor
 * fills both tables through InitSensorTable. That method moves the filter's sensors, or every
 * sensor when the filter lists none, into the selected table. Add and Remove move the highlighted
 * rows between the tables, and selection handling clears the other table's highlight.
 * SetTemplateFilter can hide sensors outside a template's list and remembers hidden selected ones
 * in AdditionalSensorIDs. SaveChanges stores the visible selected IDs, followed by those hidden
 * ones, into the filter.
 */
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.view.OilSensorsCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.tree.SensorInfo;

/**
 *  Class OilSensorDialog implements a dialog to select available and selected Oil
 *  sensors.
 *
 */
public class OilSensorDialog extends BasicDialog implements ListSelectionListener
{
    public OilSensorDialog(JDialog ParentDialog, DataTypeFilter FilterSettings)
    {
        super(ParentDialog);

        SetHeaderVisible(false);
        setResizable(true);

        // The caller's filter object itself is kept, so SaveChanges writes the chosen IDs into it.
        Filter = FilterSettings;

        // InitLanguage sets texts on the labels and buttons, so AddComponentsToMainPanel must
        // already have created them by the time super(ParentDialog) returns.
        InitLanguage(Locale.getDefault());
        InitSensorTable(FilterSettings);
        
        // pack runs after the localized texts are set, so the label and button widths match the
        // final texts.
        pack();
    }
    
    //  overrides BasicDialog::LocaleHasChanged
    public void LocaleHasChanged(Locale NewLocale)
    {
        super.LocaleHasChanged(NewLocale);
        // A null locale still reaches BasicDialog but leaves this dialog's texts unchanged.
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

    // interface ListSelectionListener
    @Override
    public void valueChanged(ListSelectionEvent Event)
    {
        // The event source is a selection model, not a table, so it is compared with each table's
        // selection model to tell which list changed.
        Object SrcObj = Event.getSource();
        if (SrcObj.equals(AvailableSensors.getSelectionModel()))
        {
            // Selecting rows in one table clears the other table's selection and enables only the
            // button that moves rows out of the table just used; an empty selection disables both
            // buttons.
            if (!AvailableSensors.getSelectionModel().isSelectionEmpty() )
            {
                RemoveButton.setEnabled(false);
                AddButton.setEnabled(true);
                SelectedSensors.getSelectionModel().clearSelection();
            }
            else
            {
                RemoveButton.setEnabled(false);
                AddButton.setEnabled(false);
            }
        }
        else
            if (SrcObj.equals(SelectedSensors.getSelectionModel()))
            {
                if (!SelectedSensors.getSelectionModel().isSelectionEmpty() )
                {
                    RemoveButton.setEnabled(true);
                    AddButton.setEnabled(false);
                    AvailableSensors.getSelectionModel().clearSelection();
                }
                else
                {
                    RemoveButton.setEnabled(false);
                    AddButton.setEnabled(false);
                }

            }
    }

    // Button events
    @Override
    public void actionPerformed(ActionEvent Evt)
    {
        // The base class receives every event first; the checks below react only to Add and
        // Remove.
        super.actionPerformed(Evt);
        if (Evt.getSource().equals(AddButton))
        {
            Object[] Selected = AvailableSensors.GetSelectedElements();
            if(Selected != null)
            {
                // Sorting the chosen rows by name appends them in alphabetical order; rows already
                // in the target table keep their places, so the moved group lands after them.
                Arrays.sort(Selected, new OilSensorComparator());
                for(int nSelected = 0; nSelected < Selected.length; ++nSelected)
                    SelectedSensors.AddElement(Selected[nSelected]);
            }
            // Rows leave the source only after being copied, and both buttons stay disabled until
            // the next selection event.
            AvailableSensors.RemoveSelectedElements();
            RemoveButton.setEnabled(false);
            AddButton.setEnabled(false);
        }
        else
        if (Evt.getSource().equals(RemoveButton))
        {
            Object[] aSelected = SelectedSensors.GetSelectedElements();
            if(aSelected != null)
            {
                Arrays.sort(aSelected, new OilSensorComparator());
                for(int nSelected = 0; nSelected < aSelected.length; ++nSelected)
                    AvailableSensors.AddElement(aSelected[nSelected]);
                // Unlike Add, rows are removed from the source table only when GetSelectedElements
                // returned rows.
                SelectedSensors.RemoveSelectedElements();
            }
            RemoveButton.setEnabled(false);
            AddButton.setEnabled(false);
        }
    }

    /**
     * Hides every sensor whose ID is not in the template's oil sensor list from both tables,
     * keeping the IDs of hidden rows from the selected table in AdditionalSensorIDs so SaveChanges
     * still stores them. Example: server sensors 1, 2, 3, template list {1, 2}, sensor 3 selected:
     * 3 leaves the selected table and AdditionalSensorIDs becomes [3]. A null filter, a null list
     * or missing server data leaves the tables and AdditionalSensorIDs unchanged.
     */
    public void SetTemplateFilter(DataTypeFilter TemplateTypeFilter)
    {
        if(TemplateTypeFilter != null)
        {
            int[] anSelectedSetupIDs = TemplateTypeFilter.getOilSensors();
            if(anSelectedSetupIDs != null)
            {
                // for this we have to get all available setups and compare
                // to the filter
                List SelectedIDs = new ArrayList();
                // put template setups to the list - just a bruteforce
                for(int nSetup = 0; nSetup < anSelectedSetupIDs.length; nSetup++)
                    SelectedIDs.add(new Integer(anSelectedSetupIDs[nSetup]));

                if(aAllSensors != null)
                {
                    // find "missing" IDs
                    AdditionalSensorIDs = new ArrayList();
                    // Row indexes are collected here and removed after the loop in one call per
                    // table, so the indexes stay valid while scanning.
                    List AvailableSetupList = new ArrayList();
                    List SelectedSetupList = new ArrayList();
                    for(int nSetup = 0; nSetup < aAllSensors.length; ++nSetup)
                    {
                        Integer SetupID = new Integer(aAllSensors[nSetup].getSensorId());
                        // SelectedIDs holds Integer objects, so contains compares by value with
                        // the boxed sensor ID.
                        if(!SelectedIDs.contains(SetupID))
                        {
                            // Both tables are read again for every hidden sensor; nothing changes
                            // them inside the loop, so each read returns the same rows.
                            Object[] aAvailableTableElement = AvailableSensors.GetElements();
                            Object[] aSelectedTableElement = SelectedSensors.GetElements();
                            SensorInfo AvailableElement;
                            if(aAvailableTableElement != null && aAvailableTableElement.length > 0)
                            {
                                for(int nTableElement = 0; nTableElement < aAvailableTableElement.length; nTableElement++)
                                {
                                    AvailableElement = (SensorInfo)aAvailableTableElement[nTableElement];
                                    if(AvailableElement.getSensorId() == SetupID.intValue())
                                        AvailableSetupList.add(new Integer(nTableElement));
                                }
                            }

                            SensorInfo SelectedElement;
                            if(aSelectedTableElement != null && aSelectedTableElement.length > 0)
                            {
                                for(int nTableElement = 0; nTableElement < aSelectedTableElement.length; nTableElement++)
                                {
                                    SelectedElement = (SensorInfo)aSelectedTableElement[nTableElement];
                                    if((SelectedElement.getSensorId() == SetupID.intValue()))
                                    {
                                        SelectedSetupList.add(new Integer(nTableElement));
                                        // Recording the ID only in the selected branch means just
                                        // the hidden sensors that were selected survive into
                                        // SaveChanges.
                                        AdditionalSensorIDs.add(SetupID);
                                    }
                                }
                            }
                        }
                    }

                    AvailableSensors.RemoveElementFromList(AvailableSetupList);
                    SelectedSensors.RemoveElementFromList(SelectedSetupList);
                }
            }
        }
    }

    /**
     * Builds the ID array from the selected table's rows first and then from AdditionalSensorIDs,
     * and stores it in the filter. Example: selected rows with IDs 5 and 7 plus
     * AdditionalSensorIDs [9] give {5, 7, 9}; an empty table and an empty list give an empty
     * array.
     */
    public void SaveChanges()
    {
        Object[] aSelectedSensors = SelectedSensors.GetElements();
        int[] anSelectedSensorIDs = null;
        // A null element array is treated as an empty table so the length arithmetic below works.
        if(aSelectedSensors == null)
            aSelectedSensors = new Object[0];

        anSelectedSensorIDs = new int[aSelectedSensors.length + AdditionalSensorIDs.size()];
        for(int nCounter = 0; nCounter < anSelectedSensorIDs.length; nCounter++)
        {
            if(nCounter < aSelectedSensors.length)
            {
                SensorInfo sensor = (SensorInfo)aSelectedSensors[nCounter];
                anSelectedSensorIDs[nCounter] = sensor.getSensorId();
            }
            else
            {
                Integer sensorID = (Integer)AdditionalSensorIDs.get(nCounter - aSelectedSensors.length);
                anSelectedSensorIDs[nCounter] = sensorID.intValue();
            }
        }
        Filter.setOilSensors(anSelectedSensorIDs);
    }

    //  overrides BasicDialog::AddComponentsToMainPanel
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {

        //  Set layout manager
        GridBagLayout   MainLayout        = new GridBagLayout();
        // Grid column 0 holds the selected label and table, column 1 the Add and Remove buttons,
        // and column 2 the available label and table.
        MainPanel.setLayout(MainLayout);

        // create sensor list
        OilSensorsCellRenderer Renderer = OilSensorsCellRenderer.GetInstance();
        SelectedSensors = new TableView(1, Renderer, 2);
        SelectedSensors.AddListSelectionListener(this);
        // Each table gets 16-pixel rows, and its first column a preferred width of 35 and a
        // maximum of 200 pixels.
        SelectedSensors.setRowHeight(16);
        SelectedSensors.getColumnModel().getColumn(0).setPreferredWidth(35);
        SelectedSensors.getColumnModel().getColumn(0).setMaxWidth(200);

        AvailableSensors = new TableView(1, Renderer, 2);
        AvailableSensors.AddListSelectionListener(this);
        AvailableSensors.setRowHeight(16);
        AvailableSensors.getColumnModel().getColumn(0).setPreferredWidth(35);
        AvailableSensors.getColumnModel().getColumn(0).setMaxWidth(200);

        GridBagConstraints   GbConstraints = new GridBagConstraints();

        // insets (margins)
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.insets.top     = 5;
        GbConstraints.insets.left    = 5;
        GbConstraints.insets.right   = 5;
        GbConstraints.insets.bottom  = 5;

        GbConstraints.weightx   = 0;
        GbConstraints.weighty   = 0;
        GbConstraints.gridheight = 1;
        GbConstraints.gridwidth = 1;

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;

        // These initial label and button texts are replaced by InitLanguage right after
        // construction.
        SelectionsLabel = new JLabel("Selected sensors:");
        MainLayout.setConstraints(SelectionsLabel, GbConstraints);
        MainPanel.add(SelectionsLabel);

        GbConstraints.gridx         = 0;
        GbConstraints.gridy         = 1;
        // A height of four rows lets the table span beside both buttons in rows 1 and 2, and
        // weights of 1 give it the extra space when the dialog is resized.
        GbConstraints.gridheight    = 4;
        GbConstraints.weightx       = 1;
        GbConstraints.weighty       = 1;

        JScrollPane SelectionsPane = new JScrollPane(SelectedSensors);
        SelectionsPane .setPreferredSize(new Dimension(150, 200));
        SelectionsPane .getViewport().setBackground(Color.white);
        MainLayout.setConstraints(SelectionsPane, GbConstraints);
        MainPanel.add(SelectionsPane);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        // Buttons take one row each with weight 0, keeping their preferred size.
        GbConstraints.gridheight=1;

        GbConstraints.weightx   = 0;
        GbConstraints.weighty   = 0;

        AddButton = new JButton("<< Add <<");
        AddButton.addActionListener(this);
        AddButton.setEnabled(false);
        MainLayout.setConstraints(AddButton, GbConstraints);
        MainPanel.add(AddButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;

        RemoveButton = new JButton(">> Remove >>");
        RemoveButton.addActionListener(this);
        RemoveButton.setEnabled(false);
        MainLayout.setConstraints(RemoveButton, GbConstraints);
        MainPanel.add(RemoveButton);

        // gridheight and the weights still hold 1 and 0 from the buttons, so the available label
        // is laid out like the selected label.
        GbConstraints.gridx         = 2;
        GbConstraints.gridy         = 0;
        AvailableLabel = new JLabel("Available sensors:");
        MainLayout.setConstraints(AvailableLabel, GbConstraints);
        MainPanel.add(AvailableLabel);

        GbConstraints.gridx         = 2;
        GbConstraints.gridy         = 1;
        GbConstraints.gridheight    = 4;
        GbConstraints.weightx       = 1;
        GbConstraints.weighty       = 1;

        JScrollPane AvailablePane  = new JScrollPane(AvailableSensors);
        AvailablePane.setPreferredSize(new Dimension(150, 200));
        AvailablePane.getViewport().setBackground(Color.white);
        MainLayout.setConstraints(AvailablePane, GbConstraints);
        MainPanel.add(AvailablePane);
    }

    // Private methods --------------------------------------------------------

    private void InitLanguage(Locale LangLocale)
    {
        // Set new dialog locale
        setLocale(LangLocale);

        // load the language bundle and initialize texts
        ResourceBundle TextBundle = null;
        // A missing bundle leaves TextBundle null and logs a warning when a logger exists; GetText
        // still receives each key with an English default.
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // log warning message
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        // Window title
        setTitle( LanguageLoader.GetText(TextBundle, "dialog.title.sensors", "Sensors"));

        // Labels/buttons
        SelectionsLabel.setText(LanguageLoader.GetText(TextBundle, "label.selected", "Selected sensors"));
        AvailableLabel.setText(LanguageLoader.GetText(TextBundle, "label.available", "Available sensors"));

        AddButton.setText(LanguageLoader.GetText(TextBundle, "button.add", " << Add <<"));
        RemoveButton.setText(LanguageLoader.GetText(TextBundle, "button.remove", " >> Remove >>"));
    }

    /**
     * Loads all oil sensors from the server, sorts them by name and puts them all in the available
     * table, then moves those whose IDs the filter lists into the selected table. An empty or null
     * filter list moves every sensor, so a filter with no IDs shows all sensors as selected.
     * Example: sensors A(1), B(2), C(3) and filter {2} leave A and C available and B selected.
     */
    private void InitSensorTable(DataTypeFilter FilterSettings)
    {
        // Clear tables
        AvailableSensors.ClearTable();
        // Both tables are emptied first, so the result does not depend on earlier contents.
        SelectedSensors.ClearTable();

        try
        {
            // Get all Oil sensors
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom  ReportCom  = ComFactory.MakeReportSrvCom();
            // If the request fails, the handler notifies the user and aAllSensors keeps its
            // earlier value, null on the first call, so the tables stay empty.
            aAllSensors = ReportCom.GetSensorsByType(15);
        }
        catch (Exception Exc)
        {
        //  Notify the user if an error occurred
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }

        int[] anSelectedOilIDs = FilterSettings.getOilSensors();
        List SelectedIDs = new ArrayList();
        
        if(anSelectedOilIDs != null)
            // put user selected setups to the list - just a bruteforce
            for(int nOil = 0; nOil < anSelectedOilIDs.length; ++nOil)
                SelectedIDs.add(new Integer(anSelectedOilIDs[nOil]));
        
        if(aAllSensors != null)
        {
            // Sorting aAllSensors in place also fixes the order in which SetTemplateFilter later
            // walks through it.
            Arrays.sort(aAllSensors, new OilSensorComparator());
            AvailableSensors.SetElements(aAllSensors);

            List SelectedSensorList = new ArrayList();
            // move selected sensors from the available table to the selected table
            for(int nsensor = 0; nsensor < aAllSensors.length; ++nsensor)
            {
                // With no IDs in the filter, every sensor counts as selected; otherwise only
                // listed IDs move, with the int ID boxed to match the Integer entries.
                if(SelectedIDs.isEmpty())
                {
                    SelectedSensors.AddElement(aAllSensors[nsensor]);
                    SelectedSensorList.add(new Integer(nsensor));
                }
                else if(SelectedIDs.contains(aAllSensors[nsensor].getSensorId()))
                {
                    SelectedSensors.AddElement(aAllSensors[nsensor]);
                    SelectedSensorList.add(new Integer(nsensor));
                }
            }
            // The indexes were collected against the unchanged available table and are removed in
            // one call after the loop.
            AvailableSensors.RemoveElementFromList(SelectedSensorList);
        }
    }
    
// gui components
    // Labels
    private JLabel SelectionsLabel;
    private JLabel AvailableLabel;

    // Buttons
    private JButton AddButton;
    private JButton RemoveButton;

    // Sensor table
    private TableView SelectedSensors;  // the sensor table containing all selected sensors
    private TableView AvailableSensors; // all sensors not selected

// others
    private DataTypeFilter Filter;      // the criteria list data filter
    /**
     * Stays null when the server request failed; SetTemplateFilter then leaves both tables
     * unchanged.
     */
    private SensorInfo[] aAllSensors;     // all oil sensors read from the server
    /**
     * Starts empty so SaveChanges works even if SetTemplateFilter never runs, and is replaced by a
     * fresh list on each SetTemplateFilter call that has server data.
     */
    private List AdditionalSensorIDs = new ArrayList();   // IDs of selected sensors hidden because they are not in the template filter

    // resource bundles
    private static final String LANG_RESOURCE = "language/webomt/OilSensorDialogBundle";
}
