package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.DataSourcePanel;
import pritenix.webomt.client.gui.dialogs.panes.XYTrendDisplayPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.template.XYTrendDisplay;

/**
 * Attribute dialog for diagram which includes the list of datasources, the XY trend settings and
 * buttons for view, scale and filter settings.
 *
 */

public class AttributeDialogDiagram extends BasicDialog implements ItemListener {
    
    // Panel to add/remove datasources
    private DataSourcePanel DatasrcPanel;
    
    // Panel to add/remove datasources for XYTRend diagram
    private XYTrendDisplayPanel DatasrcXAxixPanel;

    // Buttons on dialog
    private JButton ViewButton;
    /**
     * These controls are assigned in AddComponentsToMainPanel while super() is running. Keep them
     * without initializers: an initializer would run after super() returns and reset them to null.
     */
    private JButton ScaleButton;
    private JButton FilterButton;
    private JCheckBox UseDefaultCheckBox;

    // Translatable constants
    protected  String szErrorOnlyTrendDataMessage;
    private String szErrorDataMixedMessage;
    private String szError;

     // Resource bundle for error messages and labels.
    private final static String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";
    
   /**
    * Initializes GUI of this dialog.
    */
    public AttributeDialogDiagram(JFrame ParentComponent) {
        super(ParentComponent);
        setResizable(true);
        SetHeaderVisible(false);
        // InitLanguage sets text on the buttons and checkbox that AddComponentsToMainPanel
        // creates. So the superclass constructor must already have built the main panel, or these
        // calls throw NullPointerException.
        InitLanguage(Locale.getDefault());
        // pack runs after InitLanguage so that the preferred sizes include the translated labels.
        pack();
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "graph_properties");
    }
    
    /**
     * Enables or disables the view and scale buttons when the 'Use default' checkbox is clicked.
     */
   public void itemStateChanged(ItemEvent Evt) {
        // Only the view and scale buttons follow the checkbox. The filter button is switched
        // separately through SetFilterEnabled.
        if (Evt.getSource() == UseDefaultCheckBox) {
            if (UseDefaultCheckBox.isSelected()) {
                // User is using default so we have to disable the buttons.
                ViewButton.setEnabled(false);
                ScaleButton.setEnabled(false);
            } else {
                ViewButton.setEnabled(true);
                ScaleButton.setEnabled(true);                
            }
        }
   }

   /**
    * Add the action listener to the view button, scale button, filter button and 'use default'
    * checkbox, as well as to the datasource panels.
    */    
    public void AddActionListener(ActionListener ActList) {
        // A null listener is ignored and nothing is registered.
        if (ActList != null) {
            DatasrcPanel.AddActionListener(ActList);
            DatasrcXAxixPanel.AddActionListener(ActList);
            FilterButton.addActionListener(ActList);
            ScaleButton.addActionListener(ActList);
            ViewButton.addActionListener(ActList);
            // The checkbox sends action events to ActList only when the user clicks it. Calls to
            // SetUseDefaultDisplaySettings send no action event.
            UseDefaultCheckBox.addActionListener(ActList);
        }
    }

   /**
    * Pass the maximum number of datasources to the data source panel.
    */
    public void SetMaxDataSources(int nNumber) {
        DatasrcPanel.SetMaxDataSources(nNumber);
    }

   /**
    * Pass down to panel. Adds the datasource info to the list display.
    */
    public void AddDataSource(int nIndex, MeasPointInfo Info) {
        DatasrcPanel.AddDataSource(nIndex, Info);
    }
    
   /**
    * Pass down to the panel. Return true if the datasource list has anything in it.
    */
    public boolean IsDataSourceSelected()
    {
        return DatasrcPanel.IsDataSourceSelected();
    }
    
   /**
    * Display error message - only trend data are allowed.
    */
    public void ShowErrorOnlyTrendDataDialog()
    {                               		   		
  		 // szError is the dialog title for both error messages.
  		 JOptionPane.showMessageDialog(this, szErrorOnlyTrendDataMessage, szError, JOptionPane.ERROR_MESSAGE);
    }
    
   /**
    * Display error message - trend and spectrum data cannot be mixed.
    */
    public void ShowErrorDataMixedDialog()
    {
  		 JOptionPane.showMessageDialog(this, szErrorDataMixedMessage, szError, JOptionPane.ERROR_MESSAGE);
    }
    
   /**
    * Pass the XY trend diagram settings to the panel so we can use them to populate the panel.
    */
    public void SetXYTrendDisplay(XYTrendDisplay XYTrendDisplay)
    {
        DatasrcXAxixPanel.SetXYTrendDisplay(XYTrendDisplay);
    }
    
   /**
    * Pass down to panel. Returns the current XY trend diagram settings.
    */
    public XYTrendDisplay GetXYTrendDisplay()
    {
        return  DatasrcXAxixPanel.GetXYTrendDisplay();
    }    

   /**
    * Pass down to the panel to set the XY Data Source.
    */
    public void SetXYDataSource(MeasPointInfo DataSource)
    {
        DatasrcXAxixPanel.SetXYDataSource(DataSource);
    }

   /**
    * If the checkbox is checked it means use default display settings.
    */
    public boolean UseDefaultDisplaySettings()
    {
        return UseDefaultCheckBox.isSelected();
    }
    
   /**
    * Set the display settings flag to either use default display settings or to use custom display settings.
    */
    public void SetUseDefaultDisplaySettings(boolean bUseDefault)
    {
        // setSelected fires an ItemEvent when the state actually changes, so itemStateChanged also
        // updates the view and scale buttons. Listeners added through AddActionListener are not
        // notified.
        UseDefaultCheckBox.setSelected(bUseDefault);
    }        
    
   /**
    * Pass down to panel.
    */
    public void SaveMeasPointInfos(MeasPointInfo [] aInfosToSave)
    {
        DatasrcPanel.SaveMeasPointInfos(aInfosToSave);
    }    
    
    
    /**
     * Pass down to panel.
     * @throws InvalidInputException
     */
    public void ValidateInput() throws InvalidInputException
    {
        DatasrcPanel.ValidateInput();
    }        

    /**
     * Turn filter button on or off.
     * @param bEnable
     */
    public void SetFilterEnabled(boolean bEnable)
    {
        FilterButton.setEnabled(bEnable);
    }

    /**
     * Toggle data sources and their regular buttons state.
     * @param bEnable
     */
    public void SetDataSourceEnabled(boolean bEnable)
    {
        // Both data source panels are switched together, so they never differ in state.
        DatasrcPanel.EnableButtons(bEnable);
        DatasrcXAxixPanel.EnableButtons(bEnable);
    }

    public void SetUseDefaultEnabled(boolean bEnable)
    {
       // This enables only the checkbox itself. The view and scale buttons keep whatever state
       // itemStateChanged last gave them.
       UseDefaultCheckBox.setEnabled(bEnable);
    }

    /**
     * Add components to panel.
     * @param MainPanel
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {

        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);

        // panel used to add/remove measurement point and diagram types
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        // This spans all four columns of the bottom row: checkbox, view, scale and filter.
        GbConstraints.gridwidth = 4;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        // This panel and the XY trend panel both have weighty 1.0, so extra height is split evenly
        // between them. The separators and the bottom row keep their preferred height.
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;

        DatasrcPanel = new DataSourcePanel();
        DatasrcPanel.ShowRightYAxisColumn(true);
    	// setConstraints stores a copy, which is why one GbConstraints object can be changed and
    	// reused for every component. Fields not reset, such as anchor and fill, carry over to the
    	// components added later.
    	MainLayout.setConstraints(DatasrcPanel, GbConstraints);
    	MainPanel.add(DatasrcPanel);


        // separator
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 4;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;

        JSeparator SeparatorObj = new JSeparator(SwingConstants.HORIZONTAL);
    	MainLayout.setConstraints(SeparatorObj, GbConstraints);
    	MainPanel.add(SeparatorObj);


        // panel used to set X and Y axises for XYTrend diagrams
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 4;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;

        DatasrcXAxixPanel = new XYTrendDisplayPanel();
    	MainLayout.setConstraints(DatasrcXAxixPanel, GbConstraints);
    	MainPanel.add(DatasrcXAxixPanel);


        // separator
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 4;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;

        JSeparator SeparatorObj2 = new JSeparator(SwingConstants.HORIZONTAL);
    	MainLayout.setConstraints(SeparatorObj2, GbConstraints);
    	MainPanel.add(SeparatorObj2);


        // enable using of default settings
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // The checkbox cell is the only one in the bottom row with horizontal weight. It takes the
        // extra width, and the three buttons stay at their preferred size.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.NONE;

        // InitLanguage overwrites this text with the label from the bundle.
        UseDefaultCheckBox = new JCheckBox("Use default");
        UseDefaultCheckBox.addItemListener(this);
        // The box already starts unselected, so no ItemEvent fires here. The view and scale
        // buttons stay enabled, matching the unchecked state.
        UseDefaultCheckBox.setSelected(false);
        // All controls share the listener passed to AddActionListener, which can tell them apart
        // only by these command strings.
        UseDefaultCheckBox.setActionCommand("DIAGPROPS_FILTER_USE_DEF");

    	MainLayout.setConstraints(UseDefaultCheckBox, GbConstraints);
    	MainPanel.add(UseDefaultCheckBox);

        // view button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        // fill NONE also applies to the scale and filter buttons, which do not reset it.
        GbConstraints.fill = GridBagConstraints.NONE;

        ViewButton = new JButton();
        ViewButton.setActionCommand("DIAGRAMPROPERTIES_VIEW");
    	MainLayout.setConstraints(ViewButton, GbConstraints);
    	MainPanel.add(ViewButton);


        // scale button
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;

        ScaleButton = new JButton();
        ScaleButton.setActionCommand("DIAGRAMPROPERTIES_SCALE");
    	MainLayout.setConstraints(ScaleButton, GbConstraints);
    	MainPanel.add(ScaleButton);


        // filter button
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;

        FilterButton = new JButton();
        FilterButton.setActionCommand("DIAGRAMPROPERTIES_FILTER");
    	MainLayout.setConstraints(FilterButton, GbConstraints);
    	MainPanel.add(FilterButton);  
    }  
    
    private void InitLanguage(Locale LangLocale) {
         setLocale(LangLocale);
         ResourceBundle TextBundle = null;
         try {
            // If the bundle is missing, TextBundle stays null and is still passed to each GetText
            // call along with the English default text.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
         }
         catch(MissingResourceException Exc) {
            // MainLogger may be null, so the warning is skipped rather than risking a
            // NullPointerException.
            if((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled())) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
         }

         setTitle(LanguageLoader.GetText(TextBundle, "title.diagram_main", "Diagram properties"));
         ViewButton.setText(LanguageLoader.GetText(TextBundle, "label.button.view", "View..."));
         ScaleButton.setText(LanguageLoader.GetText(TextBundle, "label.button.scale", "Scale..."));
         FilterButton.setText(LanguageLoader.GetText(TextBundle, "label.button.filter", "Filter ..."));
         UseDefaultCheckBox.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.use_def", "Use default"));  

         // Translatable constants for error messages.
         szError = LanguageLoader.GetText(TextBundle, "title.error", "Error");
         // These messages are shown by ShowErrorOnlyTrendDataDialog and ShowErrorDataMixedDialog.
         szErrorOnlyTrendDataMessage  = LanguageLoader.GetText(TextBundle, "message.error.only_trend_data",
                                                               "Only meas points with trend data allowed!");
         szErrorDataMixedMessage     = LanguageLoader.GetText(TextBundle, "message.error.data_mixed",
                                                              "Trend and spectrum data couldn`t be mixed!");
     }   
 }
