package pritenix.webomt.client.gui.dialogs.finding;

import com.pritenix.data.editor.EditorConstants;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.BorderPropertiesPanel;
import pritenix.webomt.client.gui.dialogs.panes.ColumnPropertiesPanel;
import pritenix.webomt.client.gui.dialogs.panes.FontPropertiesPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.FindingSearchElement;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.ReportColumnTypes;

/**
 * Dialog for Editing of Finding Search Report Element
 */
public class FindingSearchElementDialog extends FindingSearchDialog 
{

    /**
     * Current Settings for this Dialog
     */    
    private FindingSearchElement elementContext;
    /**
     * Panel for Column Properties
     */    
    private ColumnPropertiesPanel columnsPanel;
    /**
     * Panel for Font Properties
     */
    private FontPropertiesPanel fontPanel;
    /**
     * Panel for Border Properties
     */
    private BorderPropertiesPanel borderPanel;
    /**
     * Constant for Accessing Tab Containing the Columns Editing Panel
     */
    private static final int TAB_INDEX_COLUMNS = 3;
    /**
     * Constant for Accessing Tab Containing the Font Editing Panel
     */    
    private static final int TAB_INDEX_FONT = 4;
    /**
     * Constant for Accessing Tab Containing the Border Editing Panel
     */    
    private static final int TAB_INDEX_BORDER = 5;
    /**
     * Name of Resource for Language File
     */    
    private static final String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";
    
    /**
     * Constructs Dialog with Given Parent Frame
     */    
    public FindingSearchElementDialog(JFrame ParentFrame) 
    {
        // The superclass constructor has already run its own initUI and initLanguage. Both initUI
        // methods are private, so each class runs its own.
        super (ParentFrame);
        initUI();
    }
    /**
     * Constructs Dialog with Given Parent Dialog
     */     
    public FindingSearchElementDialog(JDialog ParentFrame) 
    {
        super (ParentFrame);
        initUI();
    }

    /**
     * Ensures correct language when locale has changed 
     */      
    public void LocaleHasChanged (Locale NewLocale) 
    {
        // The superclass call sets the title and button texts for the search dialog, and
        // InitLanguage then overwrites them. The call order matters.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null) 
        {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Handles the buttons with the default dialog behaviour instead of starting a search.
     */      
    public void actionPerformed(ActionEvent evt)
    {
        // The confirm button no longer starts a search. Both buttons get the BasicDialog behaviour
        // through defaultActionPerformed.
        defaultActionPerformed(evt);
    }
    
    /**
     * Ensures that Correct Help File is Loaded when Tab is Changed.
     * Overrides <code>FindingSearchDialog.stateChanged</code>
     */      
    public void stateChanged(ChangeEvent ce) 
    {
        // Font and border tabs use the general help ID. Tabs 0 to 2 are passed to the superclass
        // mapping.
        if (tabbedPane.getSelectedIndex() == TAB_INDEX_COLUMNS) 
        {
            HelpSupport.AddHelp(this, GetHelpButtonInstance(),
            "finding_search_columns");
        } 
        else if (tabbedPane.getSelectedIndex() == TAB_INDEX_FONT) 
        {
            HelpSupport.AddHelp(this, GetHelpButtonInstance(),
            "finding_search");
        }
        else if (tabbedPane.getSelectedIndex() == TAB_INDEX_BORDER) 
        {
            HelpSupport.AddHelp(this, GetHelpButtonInstance(),
            "finding_search");
        }
        else 
        {
            super.stateChanged(ce);
        }
    }

    /**
     * Writes current Dialog Settings into the Element and returns it
     */      
    public FindingSearchElement getProperties() 
    {
        // getSearchSettings first writes the panel values into the shared FindingSearch, then that
        // instance is stored in the element.
        elementContext.setSearchSettings(getSearchSettings());
        elementContext.setReportColumns(columnsPanel.GetVisibleReportColumns());
        // The border and font panels write their values directly into elementContext.
        borderPanel.SaveSettings(elementContext);
        fontPanel.SaveSettings(elementContext);
        return elementContext;
    }

    /**
     * Ensures that Dialog Settings correspond to those Given by Argument 'elem'
     */     
    public void setProperties(FindingSearchElement elem) 
    {
        // A null element is ignored, so the previous element and panel contents stay.
        if (elem != null) 
        {
            this.elementContext = elem;
            setSearchSettings(elementContext.getSearchSettings());
            ReportColumn[] aRCTemp = elementContext.getReportColumns();
            // The columns panel receives the array returned by ReportColumnTypes.GetReportColumns,
            // not the stored one.
            ReportColumn[] aRCTemp2 = ReportColumnTypes.GetReportColumns(EditorConstants.ELEMENT_TYPE_FINDING_SEARCH, -1, aRCTemp);
            columnsPanel.SetReportColumn(aRCTemp2);
            borderPanel.Init(elementContext);
            fontPanel.Init(elementContext);
        }
    }
    
    /**
     * Inits Main UI For Dialog, esp. <code>Panel</code> holding
     * Elements for Editing of Properties
     */     
    private void initUI() 
    {
        // Overrides the non-modal setting made earlier by the superclass initialization.
        setModal(true);
        
        //Panel for column properties
        JPanel newPanel = new JPanel();
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints gbConstraints = new GridBagConstraints();
        
        //Main Panel Layout
		newPanel.setLayout(MainLayout);
		
		//Default Filling Values for Components
		gbConstraints.fill = GridBagConstraints.BOTH;
		
		//Current Positioning Values
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.0;
		gbConstraints.weighty = 1.0;
		
		gbConstraints.insets.top = 12;
		gbConstraints.insets.left = 12;
		gbConstraints.insets.bottom = 12;
		gbConstraints.insets.right = 12;

        columnsPanel = new ColumnPropertiesPanel();
        MainLayout.setConstraints(columnsPanel, gbConstraints);
        newPanel.add(columnsPanel);
        
        // Indices 3 to 5 follow the three base tabs and must be inserted in this order. The
        // literal titles are replaced by InitLanguage.
        tabbedPane.insertTab("Columns", null, newPanel, null, TAB_INDEX_COLUMNS);
        
         //Panel for Font Properties
        fontPanel = new FontPropertiesPanel();
        fontPanel.SetMinorHeaderColorVisible(false);
        tabbedPane.insertTab("Font",null,fontPanel,null, TAB_INDEX_FONT);
        
        //Panel for Border Properties
        borderPanel = new BorderPropertiesPanel();
        tabbedPane.insertTab("Border",null,borderPanel,null, TAB_INDEX_BORDER);
        
         //Language
        InitLanguage(Locale.getDefault());
        
        //Default Element
        elementContext = new FindingSearchElement();
        // getProperties before any setProperties call returns this default element with id -1.
        elementContext.setId(-1);
    }
    
    /**
     * Sets Language Properties For UI Components of Dialog, esp. Title, Button Texts etc.
     */     
    private void InitLanguage(Locale LangLocale) 
    {
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try 
        {
        TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) 
        {
        	if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled())) 
        	{
        		Main.MainLogger.warn("Missing language file: ", Exc);
        	}
        }
        setTitle(LanguageLoader.GetText(TextBundle, "title.element_properties", "Finding Search Element Properties"));
        SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));
        SetCancelButtonText(StandardTexts.GetText(StandardTexts.CANCEL));
        // setTitleAt throws IndexOutOfBoundsException for a missing tab, so InitLanguage must run
        // after the tabs 3 to 5 are inserted.
        tabbedPane.setTitleAt(TAB_INDEX_COLUMNS, LanguageLoader.GetText(TextBundle, "label.tab_columns", "Report columns"));
        tabbedPane.setTitleAt(TAB_INDEX_FONT, LanguageLoader.GetText(TextBundle, "label.tab_font", "Font"));
        tabbedPane.setTitleAt(TAB_INDEX_BORDER, LanguageLoader.GetText(TextBundle, "label.tab_border", "Border"));
    }
}
