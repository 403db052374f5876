/*
 * Swing dialog that collects finding-search criteria on three tabs (findings, actions, report
 * objects), sends them to the report service and lists the matching reports in a result dialog.
 * From that list it opens the chosen report on a loader thread, or brings it to front if it is
 * already open. One FindingSearch object is the shared state: setSearchSettings spreads it into
 * the panels, and getSearchSettings writes the panel values back into that same object. initUI and
 * initLanguage expect tabbedPane and its three panels to exist already, since they set tab titles
 * by index.
 */
package pritenix.webomt.client.gui.dialogs.finding;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.report.OpenReportManager;
import pritenix.webomt.client.gui.report.ReportLoader;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.finding.FindingSearch;

/**
 * Dialog for All Criteria for Finding Searches
 */
public class FindingSearchDialog extends BasicDialog 
	implements ChangeListener, WindowListener 
{
    /**
     * Tabbed Pane in the Main Panel, containing Different Pages for Findings, 
     * Actions, and Reports
     */
    protected JTabbedPane tabbedPane;
    
    /**
     * Current Settings for the Finding Search.
     */
    private FindingSearch settings;
    
    /**
     * Reference to the Parent Frame, if the dialog was created with one
     */
    private JFrame ParentFrame;
    
    /**
     * Panel for Findings
     */
    private FindingSearchSettingsPanel findingPanel;
    /**
     * Panel for Actions
     */
    private ActionSearchSettignsPanel actionPanel;
    /**
     * Panel for Report Objects
     */
    private ReportSearchSettingsPanel reportPanel;

    /**
     * Constant Describing Index of TabPage for Findings
     */    	
    private static final int TAB_INDEX_FINDING = 0;
    /**
     * Constant Describing Index of TabPage for Actions
     * 
     */
    private static final int TAB_INDEX_ACTION = 1;
    /**
     * Constant Describing Index of TabPage for Reports
     */
    private static final int TAB_INDEX_REPORTS = 2;
    /**
     * Name of Resource for Language File
     */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";

    /**
     * Only this constructor records the frame, which windowClosed later checks to deregister from
     * a ControlFrame.
     */
    public FindingSearchDialog(JFrame ParentFrame) 
    {
        super (ParentFrame);
        this.ParentFrame = ParentFrame;
        initUI();
    }
    
    /**
     * The ParentFrame field stays null here, so windowClosed skips the modal-dialog removal for
     * dialogs owned by another dialog.
     */
    public FindingSearchDialog(JDialog ParentFrame) 
    {
        super (ParentFrame);
        initUI();
    }

    /**
     * Ensures correct language when locale has changed 
     */
    public void LocaleHasChanged (Locale NewLocale) 
    {
        super.LocaleHasChanged(NewLocale);
        // A null locale still goes to the base class, but the texts of this dialog are then left
        // unchanged.
        if (NewLocale != null) 
        {
            initLanguage(NewLocale);
        }
    } 

    /**
     * Ensures action is switched correctly according to button pressed.
     */
    public void actionPerformed(ActionEvent evt) 
    {
    	// The confirm branch does not hand the event to the base class, so the dialog stays
    	// available for further searches.
    	if (evt.getSource().equals(GetConfirmButtonInstance())) 
    	{
    		// display search results
    		SrvComFactory comFactory = AbstractSrvComFactory.GetSrvComFactory();
    		// If the search throws, anReportIds stays null and is still passed to the result
    		// dialog.
    		int[] anReportIds = null;
    		try 
    		{
    			ReportSrvCom mainCom = comFactory.MakeReportSrvCom();
    			// getSearchSettings first copies the current panel values into the settings
    			// object, so the search uses what is on screen.
    			anReportIds = mainCom.SearchFindingReports(getSearchSettings());
    		}
    		catch (Exception exc) 
    		{
    			SrvComExceptionHandler.handleSrvComException(this, exc);
    		}
    		SearchResultDialog resultDlg = new SearchResultDialog(this, anReportIds);
    		// Only a return value of 1 from the result dialog leads on to opening the selected
    		// report.
    		if (1 == resultDlg.ShowDialog()) 
    		{
    			Category report = resultDlg.getSelectedReport();
    			if (report != null) 
    			{
    				// The id number becomes the string key used by OpenReportManager, for example
    				// id 42 gives "42".
    				String szId = ""+report.getIdNumber();
    				// A report is loaded only when no open report is registered under that key;
    				// otherwise the existing one is reused.
    				boolean bCreateRep = !OpenReportManager.GetInstance().OpenReportContainsKey(szId);
    				if( bCreateRep ) 
    				{
    					// The cast holds because getParentFrame returns either an enclosing JFrame
    					// or a new JFrame.
    					ReportLoader reportLoaderObj = new ReportLoader((JFrame)getParentFrame(),report);
        				// Loading runs on its own thread, so the event thread that called
        				// actionPerformed is not blocked while the report loads.
        				Thread reportLoaderThread = new Thread(reportLoaderObj, "Create-Report-Loader");
        				reportLoaderThread.start(); 
    				} 
    				else 
    				{
    					OpenReportManager.GetInstance().OpenReportToFront(szId);
    				}
    			}
    		}
    	} else if (evt.getSource().equals(GetCancelButtonInstance())) 
    	{
    		// Events from sources other than the confirm and cancel buttons are not passed on.
    		super.actionPerformed(evt);
    	}
    } 
    
    /**
     * Unused Method
     */
    public void windowClosing(WindowEvent Evt) 
    {
        
    }
    
    /**
     * Unused Method
     */    
    public void windowDeactivated(WindowEvent WinEvt) 
    {
        
    }
    
    /**
     * Unused Method
     */    
    public void windowActivated(WindowEvent WinEvt) 
    {
    
    }
    
    /**
     * Removes This Dialog from the List of Modal Dialogs of the Parent Frame
     */    
    public void windowClosed(WindowEvent WinEvt) 
    {
        // The window listener is registered in initUI, so this runs on every close of this dialog.
        if (ParentFrame instanceof ControlFrame)
        {
            ((ControlFrame)ParentFrame).RemoveModalDialog(this);
        }
    }
    
    /**
     * Unused Method
     */    
    public void windowDeiconified(WindowEvent WinEvt) 
    {
    
    }
    
    /**
     * Unused Method
     */    
    public void windowIconified(WindowEvent WinEvt) 
    {
    
    }
    
    /**
     * Unused Method
     */    
    public void windowOpened(WindowEvent WinEvt) 
    {
    
    }
    
    /**
     * Ensures that Correct Help File is Loaded when Tab is Changed.
     */
    public void stateChanged(ChangeEvent ce) 
    {
        // Only the tab pane's events count; tab 0 and any index other than the actions and reports
        // tabs keep the default help id.
        if (ce.getSource() == tabbedPane) 
        {
            int nSelectedTab = tabbedPane.getSelectedIndex();
            String szHelpMapID = "finding_search";
            if (nSelectedTab == TAB_INDEX_ACTION) 
            {
                szHelpMapID = "finding_search_actions";
            } else if (nSelectedTab == TAB_INDEX_REPORTS) 
            {
                szHelpMapID = "finding_search_report_objects";
            } 
            // The help id is registered again on each tab switch, replacing the one set for the
            // previous tab.
            JButton helpButton = GetHelpButtonInstance();
            HelpSupport.AddHelp(this, helpButton, szHelpMapID);
        }
    }

    /**
     * Sets Dialog Settings according to the FindingSearch given.
     */
    public void setSearchSettings(FindingSearch context) 
    {
        // A null context is ignored, so the panels and the previous settings object stay as they
        // were.
        if (context != null) 
        {
            // The passed object itself is kept, and later calls to getSearchSettings write into
            // it.
            this.settings = context;
            findingPanel.setDefectCodes(settings.getDefectCodes());
            findingPanel.setDiagnosticCodes(settings.getDiagnosticCodes());
            findingPanel.setInspectors(settings.getFindingInspectors(), false);
            actionPanel.setCorrectionCodes(settings.getCorrectionCodes());
            actionPanel.setStatus(settings.getActionState());
            actionPanel.setInspectors(settings.getActionInspectors(), false);
            actionPanel.setUrgency(settings.getUrgency());
            actionPanel.setOverdueTime(settings.getOverdueTime());
            actionPanel.setDueTime(settings.getDueTime());
            reportPanel.setReportType(settings.getReportType());
            reportPanel.setLastModified(settings.getLastModified());
            reportPanel.setTreeNodeIds(settings.getTreeNodeIds());
            reportPanel.setInformed(settings.getInformed());
        }
    }

    /**
     * Updates the current FindingSearch with the User Settings in the Dialog
     * and returns it
     */
    public FindingSearch getSearchSettings() 
    {
        // The panel values are written into the same object that is returned, so callers holding
        // an earlier reference see these changes too.
        settings.setDefectCodes(findingPanel.getDefectCodes());
        settings.setDiagnosticCodes(findingPanel.getDiagnosticCodes());
        settings.setFindingInspectors(findingPanel.getInspectors());
        settings.setCorrectionCodes(actionPanel.getCorrectionCodes());
        settings.setActionState(actionPanel.getStatus());
        settings.setActionInspectors(actionPanel.getInspectors());
        settings.setUrgency(actionPanel.getUrgency());
        settings.setDueTime(actionPanel.getDueTime());
        settings.setOverdueTime(actionPanel.getOverdueTime());
        settings.setReportType(reportPanel.getReportType());
        settings.setLastModified(reportPanel.getLastModified());
        settings.setTreeNodeIds(reportPanel.getTreeNodeIds());
        settings.setInformed(reportPanel.getInformed());
        return settings;
    }

    /**
     * Creates Components for Main UI of Dialog
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) 
	{
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints gbConstraints = new GridBagConstraints();
	    
        //Main Panel Layout
        MainPanel.setLayout(MainLayout);
		float fCellWidthPercentage = 1.0f;
		float fCellHeightPercentage = 1.0f;		
		int nGridX = 0;
	    int nGridY = 0;	
		int nGridWidth = 1;
		int nGridHeight = 1;

		//Default Filling Values for Components
		gbConstraints.fill = GridBagConstraints.BOTH;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;

		//Current Positioning Values
		gbConstraints.gridx = nGridX;
		gbConstraints.gridy = nGridY;
		gbConstraints.gridwidth = nGridWidth;
		gbConstraints.gridheight = nGridHeight;
		// With a width and height of one cell, both weights come to 1.0 / 1 = 1.0, so the tab pane
		// takes all extra space in both directions.
		gbConstraints.weightx = fCellWidthPercentage / nGridWidth;
		gbConstraints.weighty = fCellHeightPercentage / nGridHeight;

		gbConstraints.insets.top = 0;
		gbConstraints.insets.left = 0;
		gbConstraints.insets.bottom = 0;
		gbConstraints.insets.right = 0; 
		
		//tabpane
		tabbedPane = new JTabbedPane();
		tabbedPane.addChangeListener(this);
		findingPanel = new FindingSearchSettingsPanel(this);
		actionPanel = new ActionSearchSettignsPanel(this);
		reportPanel = new ReportSearchSettingsPanel(this); 
		// Tabs start with empty titles that initLanguage fills in; the insert indices must match
		// the TAB_INDEX constants, which setTitleAt and stateChanged rely on.
		tabbedPane.insertTab("", null, findingPanel,null, TAB_INDEX_FINDING);
		tabbedPane.insertTab("", null, actionPanel, null, TAB_INDEX_ACTION);
		tabbedPane.insertTab("", null, reportPanel, null, TAB_INDEX_REPORTS);
		MainLayout.setConstraints(tabbedPane,gbConstraints);	
		MainPanel.add(tabbedPane);
	}
    
    /**
     * Used by Subdialog <code>FindingSearchElementDialog</code>, 
     * calls <code>BasicDialog.actionPerformed</code>
     */
    protected void defaultActionPerformed (ActionEvent evt) 
    {
        // Lets a subclass skip this class's search handling and use the base dialog's button
        // behaviour directly.
        super.actionPerformed(evt);
    }
    
    /**
     * Inits Main UI of class, esp. GUI-Components (TabbedPanes etc.)
     */
    private void initUI() 
    {
        SetHeaderVisible(false);
       	setResizable(true);

       	//Language Setup
        initLanguage(Locale.getDefault());
       	// A non-modal dialog leaves the other windows usable while the search dialog is open.
       	setModal(false);
        
        //This Dialog is responsible for Closing
       	addWindowListener(this);
         
        //help button
        this.SetHelpButtonVisible(false);
        // Sets the help id for the findings tab, which is shown first; stateChanged replaces it
        // when the tab changes.
        HelpSupport.AddHelp(this, GetHelpButtonInstance(), "finding_search");

        // A fresh settings object is bound to the logged-in user; a later setSearchSettings
        // replaces it, together with its user id.
        settings = new FindingSearch();
        // A user must be logged in, because the result of GetUserLoggedIn is dereferenced
        // directly.
        settings.setUserId(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
        // Packing comes after all components and texts are set, so the dialog is sized to fit
        // them.
        pack();
    }
    
    /**
     * Inits Text in UI-Components of Class, esp. Title.
     */
    private void initLanguage(Locale LangLocale) 
    {
        
        setLocale(LangLocale);
        // If the bundle is missing, TextBundle stays null; each lookup below passes an English
        // default text together with its key.
        ResourceBundle TextBundle = null;
        try 
        {
          TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } 
        catch (MissingResourceException Exc) 
        {
          if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
              Main.MainLogger.warn("Missing language file: ", Exc);
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.finding_search", "Finding Search"));
        SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.find", "Find"));
        // The cancel button shows the shared close text, because confirming runs a search without
        // handing the event to the base dialog.
        SetCancelButtonText(StandardTexts.GetText(StandardTexts.CLOSE));
        tabbedPane.setTitleAt(TAB_INDEX_FINDING, LanguageLoader.GetText(TextBundle, "label.tab_finding","Findings"));
        tabbedPane.setTitleAt(TAB_INDEX_ACTION, LanguageLoader.GetText(TextBundle, "label.tab_action", "Actions"));
        tabbedPane.setTitleAt(TAB_INDEX_REPORTS, LanguageLoader.GetText(TextBundle, "label.tab_reports","Report objects"));
    }
    
    /**
     * Helper Method to get the enclosing frame, or a new frame if there is none.
     */
    private Container getParentFrame() 
    {
    	// Walks up the container chain and stops at the first JFrame it meets.
    	Container parent = this.getParent();
    	while (parent != null) 
    	{
    		if (parent instanceof JFrame) 
    		{
    			break;		
    		}
    		parent = parent.getParent();
    	}
    	if (parent == null) 
    	{
    		// With no enclosing JFrame, a new JFrame is created, which is not visible by default,
    		// so the report loader still gets a frame.
    		parent = new JFrame();
    	}
    	return parent;
    }
}
