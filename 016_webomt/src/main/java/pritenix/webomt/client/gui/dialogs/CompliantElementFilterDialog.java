/*
 * Filter dialog that combines a time filter tab and a route filter tab and turns their state into
 * a MasterFilter. AddComponentsToMainPanel places both panels in a tabbed pane, and InitLanguage
 * names the tabs and stores the texts the time panel needs. The dialog observes the route panel,
 * so the time panel's choose buttons follow whether any routes are selected. SetFilter pushes a
 * MasterFilter into the panels, and GetFilterSettings writes the panels back into that same
 * object. SetTemplateFilter and SetMaxSelectionCount affect only the route panel.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.template.MasterFilter;

public class CompliantElementFilterDialog extends ReportElementFilterDialog implements Observer {
	/**
	 * Texts handed to the time panel for choosing times from a route; only InitLanguage fills
	 * them.
	 */
	private String szRoute;
	
	private String szReports;
    	
    /** Standard class constructor.
     * 
     * @param ParentDialog The parent dialog
     */
    public CompliantElementFilterDialog(JDialog ParentDialog)
    {
    	super(ParentDialog);
		// Observing the route panel lets update switch the time panel's choose buttons whenever
		// the route selection changes.
		RoutePanel.RegisterObserver(this);
    	// Precondition: szRoute and szReports must already hold their texts, which means
    	// InitLanguage must have run during superclass construction; otherwise null is passed.
    	TimeFilterPanel.AdaptForRouteTimeInfoSelection(szRoute, szReports);
    	
    	SetHelpButtonVisible(true);
		JButton HelpButton=GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "compliant_list_filter");
    }
    
     /** Standard class constructor.
     * 
     * @param ParentFrame The parent frame
     */
    public CompliantElementFilterDialog(JFrame ParentFrame, String szTile)
    {
    	super(ParentFrame);
		RoutePanel.RegisterObserver(this);
    	TimeFilterPanel.AdaptForRouteTimeInfoSelection(szRoute, szReports);
    	
    	SetHelpButtonVisible(true);
		JButton HelpButton=GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "compliant_list_filter");
		
		// A null title keeps the title that InitLanguage set.
		if (szTile!=null)
			setTitle(szTile);
    }
    
    public void update(Observable ObservableObj, Object Data)
    {
    	// Choose buttons are enabled only while the route panel reports a non-null selection; the
    	// notification's arguments are ignored.
    	boolean bEnable=(RoutePanel.GetSelectedRoutes()!=null);
    	TimeFilterPanel.SetChooseButtonsEnabled(bEnable);
	}
    
    /**
     * Lets other objects follow the route selection alongside this dialog.
     */
    public void RegisterRouteObserver(Observer Obs)
    {
    	RoutePanel.RegisterObserver(Obs);
    }
    
    public RouteInfo[] GetSelectedRouteInfos()
    {
    	return RoutePanel.GetSelectedRouteInfos();
    }
    
    /**
     * see ReportElementFilterDialog.GetFilterSettings
	 */	
    public MasterFilter GetFilterSettings()
    {
    	// Creates a filter on first use. Otherwise the filter given to SetFilter is overwritten in
    	// place, so the caller's object and the returned one are the same object, and both get the
    	// panels' current time filter and route ids.
    	if (MFilter==null)
    		MFilter=new MasterFilter();
    		
    	MFilter.setTFilter(TimeFilterPanel.GetTimeFilter());
    	MFilter.setRouteIds(RoutePanel.GetSelectedRoutes());
    	
    	return MFilter;
    }

    /** see ReportElementFilterDialog.SetFilter
	**/
	public void SetFilter(MasterFilter Filter)
    {
    	MFilter=Filter;

    	// A null filter is replaced by an empty MasterFilter, so the panels get its defaults and
    	// later GetFilterSettings calls have an object to fill.
    	if (MFilter==null)
    		MFilter=new MasterFilter();
    	
    	TimeFilterPanel.SetTimeFilter(MFilter.getTFilter());
    	RoutePanel.SetRoutes(MFilter.getRouteIds());
    	
    }
    
    /** Responds to a locale change.
     * 
     * @param NewLocale the new locale.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
    	// Base texts are set first, then the two panels, which hold their own texts.
    	super.LocaleHasChanged(NewLocale);
    	
    	RoutePanel.LocaleHasChanged(NewLocale);
    	TimeFilterPanel.LocaleHasChanged(NewLocale);
    }
    
    /** Sets the filter of the template.</br>
     * Objects which are not defined in the template are clearly marked
     * in this panel.
     * 
     * @param TemplateMFilter the filter of the template
     */
    public void SetTemplateFilter(MasterFilter TemplateMFilter)
    {
    	if (TemplateMFilter==null)
    		TemplateMFilter=new MasterFilter();
    	
    	// Only the template's route ids are used, and a null template counts as an empty one.
    	RoutePanel.SetTemplateFilter(TemplateMFilter.getRouteIds());
    }
    
    /** Sets the maximum selection count of the different lists.
     * 
     * @param nMaxSelectionCount maximum selection count 
     */
    public void SetMaxSelectionCount(int nMaxSelectionCount)
    {
    	// Limits only the route list; no limit is set on the time panel here.
    	RoutePanel.SetMaxSelectionCount(nMaxSelectionCount);;
    }
    
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout MainLayout=new GridBagLayout();
        GridBagConstraints GbConstraints=new GridBagConstraints();
                
        MainPanel.setLayout(MainLayout);
        
        GbConstraints.fill=GridBagConstraints.BOTH;
        GbConstraints.weightx=0;
        GbConstraints.weighty=0;
        GbConstraints.gridx=0;
        GbConstraints.gridy=0;
        GbConstraints.gridwidth=1;
        GbConstraints.gridheight=1;
        // Replaces the zero weights above. With weight 1 in both directions, the single cell and
        // the tabbed pane in it take all spare space.
        GbConstraints.weightx=1;
        GbConstraints.weighty=1;
        GbConstraints.insets.top=0;
        GbConstraints.insets.left=0;
        GbConstraints.insets.bottom=0;
        GbConstraints.insets.right=0;
                
        Pane=new JTabbedPane();
        
        // Tabs are added without titles because InitLanguage sets them by index. The time tab must
        // therefore stay at 0 and the route tab at 1. This method must also run before
        // InitLanguage, or Pane is still null there.
        Pane.addTab("", CreateTimeFilter());
        Pane.addTab("", CreateRouteFilterPanel());
        
        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
    }

    /**
	 * see ReportElementFilterDialog.InitLanguage
	 */	
    protected void InitLanguage(Locale LangLocale)
	{
    	// Runs the base setup first, so the title, tab names and error texts set below replace any
    	// the superclass assigned.
    	super.InitLanguage(LangLocale);
    	setLocale(LangLocale);
		ResourceBundle TextBundle=null;
		try
		{
			TextBundle=ResourceBundle.getBundle("language/webomt/ReportElementPropDialogBundle", LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			if ((Logger!=null)&&(Logger.isWarnEnabled()))
				Logger.warn("Missing language file: ", Exc);
		}
						
		setTitle(LanguageLoader.GetText(TextBundle, "title.filter", "Filter properties"));
		Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_timefilter", "Time filter"));
		Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_routefilter", "Route filter"));
		szErrorNoMeasTimesMessage=LanguageLoader.GetText(TextBundle, "message.error.no_meas_times", "No meas times are available");
		szError=StandardTexts.GetText(StandardTexts.ERROR);
		szRoute=LanguageLoader.GetText(TextBundle, "label.button.route", "From route");
		szReports=LanguageLoader.GetText(TextBundle, "label.item.style.value", "Last X reports");
	}
    
    /**
     * Static, so it exists as soon as the class loads, before any constructor can reach
     * InitLanguage, even though it is declared last.
     */
    private static Log Logger=LogFactory.getLog("omt");
}
