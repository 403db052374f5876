/*
 * Builds a properties dialog for an event list element, with a data source panel across the top
 * and View, Layout and Filter buttons at the bottom right. The constructor sets the localized
 * title and labels, sizes the window and attaches help. Callers then register one ActionListener
 * for every button, load the element's filter into the panel with SetOptions, and write the panel
 * back into the element's filter with SaveChanges. The buttons only emit action commands, so the
 * data source panel is the only place the element's settings live while the dialog is open.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.gui.dialogs.panes.DataSourcePanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.EventElement;

/**
 * Attribute dialog for event list element which includes panels with filter settings and
 * list of datasources.
 *
 */
public class AttributeDialogEvent extends BasicDialog {

   /**
    * Panel to add/remove datasources
    */
    private DataSourcePanel DatasrcPanel;

   /**
    * Buttons on dialog
    */
    private JButton ViewButton, LayoutButton, FilterButton;

     /**
      * Resource bundle for error messages and labels.
      */
     private final static String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";

    /**
     * Initializes GUI of this dialog.
     */
    public AttributeDialogEvent(JFrame ParentComponent) {
        super(ParentComponent);
        setResizable(true);
        SetHeaderVisible(false);
        // InitLanguage sets text on LayoutButton, FilterButton and ViewButton, so
        // AddComponentsToMainPanel must already have created them when it runs, or it throws a
        // NullPointerException.
        InitLanguage(Locale.getDefault());
        // Packing after the labels are set makes the window size fit the translated button texts.
        pack();

        JButton HelpButton = GetHelpButtonInstance();
        // Binds the help button to the event list help topic before making it visible.
        HelpSupport.AddHelp(this, HelpButton, "eventlist_properties");
        SetHelpButtonVisible(true);
    }

   /**
    * Register action listener to dialog buttons.
    * @param ActList
    */
    public void AddActionListener(ActionListener ActList) {
        // The base class registration runs even for a null listener; the null check below guards
        // only the buttons this subclass adds.
        super.AddActionListener(ActList);
        if (ActList != null) {
            DatasrcPanel.SetAddButtonToActionlistener();
            // Each button's action command (EVENTPROPERTIES_VIEW, _LAYOUT, _FILTER) lets the one
            // shared listener tell which button fired.
            LayoutButton.addActionListener(ActList);
            ViewButton.addActionListener(ActList);
           FilterButton.addActionListener(ActList);
        }
    }

    /**
     * add data source listener
     * @param Listener
     */
    public void SetDataSourceListener(DataSourceListener Listener)
    {
        DatasrcPanel.SetDataSourceListener(Listener);
    }
    
   /**
    * Set event filters and options to context object.
    * @param Context
    */
    public void SaveChanges(EventElement Context) {
        // Writes the panel's state into the filter object the element returns from getMFilter; a
        // null Context throws a NullPointerException.
        DatasrcPanel.SaveChanges(Context.getMFilter());
    }

   /**
    * Initialize data of controls from specified context object.
    * @param Context
    */
    public void SetOptions(EventElement Context) {
        // Loads the panel from the element's filter, so it should run before the dialog is shown;
        // it also needs a non-null Context.
        DatasrcPanel.SetFilter(Context.getMFilter());
    }


   /**
    * Add part of other dialogs here.
    * @param MainPanel 
    */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {

        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);
        
        // panel used to add/remove data sources
        GbConstraints.gridx = 0;
        // Row 0: the data source panel spans all four columns and has weight 1 in both directions,
        // so it takes all extra space when the dialog is resized.
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 4;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;

        DatasrcPanel = new DataSourcePanel(false);
        // Integer.MAX_VALUE raises the cap as high as an int allows, so an event list accepts any
        // number of data sources.
        DatasrcPanel.SetMaxDataSources(Integer.MAX_VALUE);

    	MainLayout.setConstraints(DatasrcPanel, GbConstraints);
    	MainPanel.add(DatasrcPanel);        
       
        // dummy panel to take space
        GbConstraints.gridx = 0;
        // Row 1, column 0: the empty panel has weightx 1 while the buttons have 0, so it absorbs
        // the extra width and keeps the three buttons at the right edge.
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        JPanel DummyPanel = new JPanel();

    	MainLayout.setConstraints(DummyPanel, GbConstraints);
    	MainPanel.add(DummyPanel);       
        
        // Buttons column
        GbConstraints.gridx = 1;
        // View, Layout and Filter fill columns 1 to 3 in that order; only the last button has a
        // right inset of 12, matching the 12-pixel side margin of the top panel.
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        ViewButton = new JButton();
        ViewButton.setActionCommand("EVENTPROPERTIES_VIEW");
    	MainLayout.setConstraints(ViewButton, GbConstraints);
    	MainPanel.add(ViewButton);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        LayoutButton = new JButton();
        LayoutButton.setActionCommand("EVENTPROPERTIES_LAYOUT");
    	MainLayout.setConstraints(LayoutButton, GbConstraints);
    	MainPanel.add(LayoutButton);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        FilterButton = new JButton();
        FilterButton.setActionCommand("EVENTPROPERTIES_FILTER");
    	MainLayout.setConstraints(FilterButton, GbConstraints);
    	MainPanel.add(FilterButton);        
    }


    private void InitLanguage(Locale LangLocale) {
         setLocale(LangLocale);
         // TextBundle stays null when the bundle cannot be found; GetText is still called with it,
         // along with an English fallback text for each key.
         ResourceBundle TextBundle = null;
         try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
         }
         catch(MissingResourceException Exc) {
            // Logs only when the shared logger exists and has warn level enabled; construction
            // continues either way.
            if((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled())) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
         }

         setTitle(LanguageLoader.GetText(TextBundle, "title.event_main", "Event list properties"));
         LayoutButton.setText(LanguageLoader.GetText(TextBundle, "label.button.layout", "Font and Border..."));
         FilterButton.setText(LanguageLoader.GetText(TextBundle, "label.button.filter", "Filter..."));
         ViewButton.setText(LanguageLoader.GetText(TextBundle, "label.button.view", "View..."));
     }
}
