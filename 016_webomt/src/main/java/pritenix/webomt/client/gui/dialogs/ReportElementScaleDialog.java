/*
 * Builds a resizable dialog with four tabs: a default scaling panel, then three ScalePanel
 * instances for the left y-axis, right y-axis and x-axis. Calls to the dialog are passed on to
 * these panels. AddComponentsToMainPanel must have created the tabbed pane and the panels before
 * Init runs in the constructor, because Init disables tabs 1 to 3 and sets their titles by index.
 * A caller loads values with SetDisplaySettings, checks them with ValidateInput, which shows and
 * then rethrows the error, and writes them back with SaveChanges. The dialog also listens to the
 * default panel: selecting its item disables the axis tabs, and deselecting it enables them again.
 */
package pritenix.webomt.client.gui.dialogs;

import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.ScaleDefaultPanel;
import pritenix.webomt.client.gui.dialogs.panes.ScalePanel;

/**
 * Class ReportElementScaleDialog
 * 
 * Represents the UI to edit the scaling of graphical report elements
 */
public class ReportElementScaleDialog extends BasicDialog implements java.awt.event.ItemListener
{
    // Constants
	static private final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";

    // Logger
    static private org.apache.commons.logging.Log Logger = org.apache.commons.logging.LogFactory.getLog("omt");
    
	// UI Components
	private javax.swing.JTabbedPane					Pane;
	/**
	 * Tab 0. The dialog registers itself as an item listener on this panel, so the panel's item
	 * state decides whether the axis tabs are enabled.
	 */
	private pritenix.webomt.client.gui.dialogs.panes.ScaleDefaultPanel    ScaleDefault;
	/**
	 * This panel and the next two sit on tabs 1, 2 and 3. Init, ValidateInput, itemStateChanged
	 * and InitLanguage all hard-code those indexes, so moving a tab means changing every one of
	 * these methods.
	 */
	private pritenix.webomt.client.gui.dialogs.panes.ScalePanel          ScalePanelLeftYAxis;
	private pritenix.webomt.client.gui.dialogs.panes.ScalePanel          ScalePanelRightYAxis;
	private pritenix.webomt.client.gui.dialogs.panes.ScalePanel          ScalePanelXAxis;
	
    // State Data
	private String                                  szError;
	/**
	 * Set only in InitLanguage and shown when a panel's exception message is "start date after
	 * end". It is null until InitLanguage has run.
	 */
	private String                                  szErrorStartParameterIsGreater;

	// -- Methods
	/* Constructor
	 * 
	 */
	public ReportElementScaleDialog(javax.swing.JDialog ParentDialog)
	{
		// Init dereferences Pane, so the tabs must already exist when the superclass constructor
		// returns.
		super(ParentDialog);
		Init();
	}

	/* Passes the given display settings to all scaling panels
	 * 
	 */
	public void SetDisplaySettings(pritenix.webomt.data.template.GraphDisplaySettings DisplaySettings)
	{
	    // A null argument leaves every panel as it was rather than clearing it.
	    if(DisplaySettings != null)
	    {
	        ScaleDefault.SetDisplaySettings(DisplaySettings);
	        ScalePanelLeftYAxis.SetDisplaySettings(DisplaySettings);
	        ScalePanelRightYAxis.SetDisplaySettings(DisplaySettings);
	        ScalePanelXAxis.SetDisplaySettings(DisplaySettings);
	    }
	}
	
	/**
	 * Writes all four panels back, the default panel first, without validating anything.
	 * ValidateInput is the separate check, and it covers only the three axis panels.
	 */
	public void SaveChanges()
	{
	    ScaleDefault.SaveChanges();
	    ScalePanelLeftYAxis.SaveChanges();
	    ScalePanelRightYAxis.SaveChanges();
        ScalePanelXAxis.SaveChanges();
	}
	
	/**
	 * Runs all three axis validations even after one has failed. A later failure therefore
	 * overrides the selected tab, the field holding the cursor and the stored exception. Example:
	 * if the left y-axis and the x-axis both fail, tab 3 is shown, the x-axis panel gets the
	 * cursor, and the x-axis exception is reported and rethrown.
	 */
	public void ValidateInput()
	{
	    boolean bError = false;
	    InvalidInputException InvalidIExc = null;
	    
	    try
	    {
	        ScalePanelLeftYAxis.ValidateInput();    
	    }
	    catch (InvalidInputException IIExc)
	    {
	        // Switch to the failing panel's tab first, so the cursor placed by the next call lands
	        // in a visible field.
	        Pane.setSelectedIndex(1);
            ScalePanelLeftYAxis.SetCursorToTextFieldFrom();
	        bError = true;
	        InvalidIExc = IIExc;
	    }	    
		try
		{
		    ScalePanelRightYAxis.ValidateInput();
		}
		catch (InvalidInputException IIExc)
		{
		    Pane.setSelectedIndex(2);
            ScalePanelRightYAxis.SetCursorToTextFieldFrom();
            bError = true;
            InvalidIExc = IIExc;
		}		
		try
		{
		    ScalePanelXAxis.ValidateInput();
		}
		catch (InvalidInputException IIExc)
		{
		    Pane.setSelectedIndex(3);
            ScalePanelXAxis.SetCursorToTextFieldFrom();
            bError = true;
            InvalidIExc = IIExc;
		}				
		
		if(bError)
		{
		    String szErrMsg = "";
		    
		    // Only the exact message "start date after end" maps to the localized
		    // start-greater-than-end text. Any other message is reported with the StandardTexts
		    // NOT_FLOAT text.
		    String szRet = InvalidIExc.getMessage();
		    
		    if(szRet.equals("start date after end"))
	        {    
		        szErrMsg = szErrorStartParameterIsGreater;
		    }
            else
	        {
                szErrMsg = StandardTexts.GetInstance().GetText(StandardTexts.NOT_FLOAT);	            
	        }
		    
		    // Show the message dialog
		    javax.swing.JOptionPane.showMessageDialog(this, 
	    		    										szErrMsg, 
	    		    										szError, 
	    		    										javax.swing.JOptionPane.ERROR_MESSAGE); 
		    
		    // The exception is rethrown after the message box closes, so the caller learns that
		    // the input was rejected. Because the method has no throws clause,
		    // InvalidInputException must be unchecked.
		    throw InvalidIExc;
		}
	}
	
    /* Disables the axis tabs while the item of the default panel is selected
     * 
     */
    public void itemStateChanged(java.awt.event.ItemEvent Evt)
    {
        int nStateChange = Evt.getStateChange();
        // Example: a SELECTED event gives bEnable false and disables tabs 1 to 3. A DESELECTED
        // event gives true and enables them. Tab 0 stays enabled either way.
        boolean bEnable = !(nStateChange == java.awt.event.ItemEvent.SELECTED);
        
        Pane.setEnabledAt(1, bEnable);
        Pane.setEnabledAt(2, bEnable);
        Pane.setEnabledAt(3, bEnable);
    }

    public void AddHelpSupport(String szMapID)
    {
        // Setup Help
        javax.swing.JButton HelpButton = GetHelpButtonInstance();

        // Connects the dialog's help button to the given help map ID through HelpSupport.
        pritenix.webomt.client.help.HelpSupport.AddHelp(this, HelpButton, szMapID);
    }

	/* (non-Javadoc)
	 * 
	 * @see pritenix.webomt.client.gui.dialogs.BasicDialog#AddComponentsToMainPanel(javax.swing.JPanel)
	 */
	protected void AddComponentsToMainPanel(javax.swing.JPanel MainPanel)
	{
		java.awt.GridBagLayout 		MainLayout = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints GbConstraints = new java.awt.GridBagConstraints();
		
		// A single grid cell with both weights at 1 and fill BOTH, so the tabbed pane takes all
		// extra space when the resizable dialog is enlarged.
		MainPanel.setLayout(MainLayout);

		GbConstraints.gridx      = 0;
		GbConstraints.gridy      = 0;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
		
		GbConstraints.weightx    = 1;
		GbConstraints.weighty    = 1;

		GbConstraints.insets.top    = 0;
		GbConstraints.insets.left   = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right  = 0;

		GbConstraints.fill = java.awt.GridBagConstraints.BOTH;
		
		Pane = new javax.swing.JTabbedPane();
		// Keeps all tabs in one row and scrolls them instead of wrapping them onto several rows.
		Pane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
		// Titles start empty and are filled in by InitLanguage. The Create calls also assign the
		// panel fields, and their order fixes the indexes: 0 default, 1 left y-axis, 2 right
		// y-axis, 3 x-axis.
		Pane.addTab("", CreateDefaultScalingPanel());
		Pane.addTab("", CreateLeftYAxisScalePanel());
		Pane.addTab("", CreateRightYAxisScalePanel());
		Pane.addTab("", CreateXAxisScalePanel());
		
		MainLayout.setConstraints(Pane, GbConstraints);
		MainPanel.add(Pane);
	}

	
	// Local methods
	/* Handles initialisation of the Dialog
	 * 
	 */
	private void Init()
	{
		// Hide header
		SetHeaderVisible(false);
		
		// Allow resizing of the window
		setResizable(true);
	    
	    // The axis tabs start disabled. itemStateChanged is where they are enabled again, once the
	    // default panel's item is deselected.
	    Pane.setEnabledAt(1, false);
	    Pane.setEnabledAt(2, false);
	    Pane.setEnabledAt(3, false);		
		
        // Language recognition & set the title
        InitLanguage(Locale.getDefault());

		// Pack the dialog components
		pack();
	}
	
    /* This method initialize all components with the given language
     * 
     * @param LangLocale The new language
     * 
     */
    private void InitLanguage(Locale LangLocale)
    {
        java.util.ResourceBundle TextBundle = null;
        
        try
        {
            // If the bundle cannot be found, TextBundle stays null and is still passed, together
            // with the default text, to each GetText call below.
            TextBundle = java.util.ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if ( Logger != null && Logger.isWarnEnabled() )
                Logger.warn("Missing language file: ", Exc);
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.scale", "Scale"));
        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_globalscaling", "Global"));
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_leftyaxis", "Left y-axis"));
        Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "label.tab_rightyaxis", "Right y-axis"));
        Pane.setTitleAt(3, LanguageLoader.GetText(TextBundle, "label.tab_xaxis", "X-axis"));
        
        szErrorStartParameterIsGreater = LanguageLoader.GetText(TextBundle, "message.error.start_parameter_is_greater", 
        																	"The start parameter value must be smaller than the end parameter value!");
        // The title of the error message boxes comes from StandardTexts, not from this bundle.
        szError = StandardTexts.GetText(StandardTexts.ERROR);                                                                    
    }
	
	/* This method creates the panel containing the scaling data
	 * 
	 * @return The scaling panel
	 */
	private JPanel CreateLeftYAxisScalePanel()
	{
		// Each axis tab wraps its ScalePanel in a separate GridBag panel with a 12-pixel margin on
		// every side, filling the space and anchored top-left. The right y-axis, x-axis and
		// default builders repeat this layout.
		java.awt.GridBagLayout 		MainLayout = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints GbConstraints = new java.awt.GridBagConstraints();

		JPanel ReturnPanel = new JPanel(MainLayout);

		GbConstraints.gridx      = 0;
		GbConstraints.gridy      = 0;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
		GbConstraints.insets.top    = 12;
		GbConstraints.insets.left   = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right  = 12;
        GbConstraints.fill   = java.awt.GridBagConstraints.BOTH;
		GbConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;

		// 1: left value axis
		ScalePanelLeftYAxis = new ScalePanel(1);
		
		// The field assigned above is what SetDisplaySettings, SaveChanges and ValidateInput use.
		// The wrapper returned here serves only as the tab content.
		MainLayout.setConstraints(ScalePanelLeftYAxis, GbConstraints);
		ReturnPanel.add(ScalePanelLeftYAxis);
		
		
		return ReturnPanel;
	}
	

    /* This method creates the panel containing the scaling data
     * 
     * @return The scaling panel
     */
    private JPanel CreateRightYAxisScalePanel()
    {
        java.awt.GridBagLayout      MainLayout = new java.awt.GridBagLayout();
        java.awt.GridBagConstraints GbConstraints = new java.awt.GridBagConstraints();

        JPanel ReturnPanel = new JPanel(MainLayout);

        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top    = 12;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 12;
        GbConstraints.fill   = java.awt.GridBagConstraints.BOTH;
        GbConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;

        // 2: right value axis
        ScalePanelRightYAxis = new ScalePanel(2);
        
        // Same wrapper layout as the left y-axis tab. Only the panel and its constructor argument
        // differ.
        MainLayout.setConstraints(ScalePanelRightYAxis, GbConstraints);
        ReturnPanel.add(ScalePanelRightYAxis);
        
        return ReturnPanel;
    }

    /* This method creates the panel containing the scaling data
     * 
     * @return The scaling panel
     */
    private JPanel CreateXAxisScalePanel()
    {
        java.awt.GridBagLayout      MainLayout = new java.awt.GridBagLayout();
        java.awt.GridBagConstraints GbConstraints = new java.awt.GridBagConstraints();

        JPanel ReturnPanel = new JPanel(MainLayout);

        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top    = 12;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 12;
        GbConstraints.fill   = java.awt.GridBagConstraints.BOTH;
        GbConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;

        // 3: x axis
        ScalePanelXAxis = new ScalePanel(3);
        
        // Assigning ScalePanelXAxis here is what makes tab 3 reachable from ValidateInput and
        // itemStateChanged.
        MainLayout.setConstraints(ScalePanelXAxis, GbConstraints);
        ReturnPanel.add(ScalePanelXAxis);
        
        return ReturnPanel;
    }
    	
	/* This method creates the panel containing the scaling data
	 * 
	 * @return The scaling panel
	 */
	private JPanel CreateDefaultScalingPanel()
	{
		java.awt.GridBagLayout 		MainLayout = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints GbConstraints = new java.awt.GridBagConstraints();

		JPanel ReturnPanel = new JPanel(MainLayout);

		GbConstraints.gridx      = 0;
		GbConstraints.gridy      = 0;
		GbConstraints.gridwidth  = 1;
		GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
		GbConstraints.insets.top    = 12;
		GbConstraints.insets.left   = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right  = 12;
        GbConstraints.fill   = java.awt.GridBagConstraints.BOTH;
		GbConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;

		ScaleDefault = new ScaleDefaultPanel();
		
		// Routes selection changes in the default panel to itemStateChanged. Without this
		// registration, the axis tabs would stay disabled after Init.
		ScaleDefault.AddItemListener(this);
		
		MainLayout.setConstraints(ScaleDefault, GbConstraints);
		ReturnPanel.add(ScaleDefault);
		
		
		return ReturnPanel;
	}
}
