/*
 * Edits how an alarm element is shown as a spectrum alarm list, using four tabs built by the
 * inherited Create methods: report columns, report section break, alarm class and general
 * settings. SetView copies the element's spectrum columns, list break, sorting flags and alarm
 * classes into the panels, and SaveView writes the panel state back into the same element. Both
 * methods do nothing for a null element. AddComponentsToMainPanel fixes the tab order that
 * InitLanguage depends on when it titles the tabs by index, and it hides the date, RPM, load and
 * statistic parts of the general panel while showing the diagram-height percentage.
 */
package pritenix.webomt.client.gui.dialogs;

import com.pritenix.data.editor.EditorConstants;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.ReportColumnTypes;
import pritenix.webomt.data.template.element.AlarmElement;

public class ReportElementSpectrumAlarmViewDialog extends ReportElementAbstractViewDialog
{

	/**
	 * Constructor
	 * 
	 */
	public ReportElementSpectrumAlarmViewDialog(javax.swing.JDialog ParentDialog)
	{
		super(ParentDialog);
		
	    // Turns on the sorting options of the section-break panel and the OS info of the general
	    // panel. The remaining visibility flags are set when the tabs are built.
	    PanelTitleType.SetSortingVisisble(true);
        PanelGeneralAlarmView.SetOSInfoVisible(true);
	}

	/* Displays the settings of the given alarm element
	 * 
	 */
	public void SetView(AlarmElement Context)
	{
	    if(Context != null)
	    {
	        // Get the needed information
	    	ReportColumn aRCTemp[] = Context.getAlarmSpectrumCols();
			 
	    	// Before display, the stored spectrum columns pass through
	    	// ReportColumnTypes.GetReportColumns with the alarm element type and the literal 6.
	    	// The statistic dialog passes 7 at the same point.
	    	ReportColumn aRCTemp2[] = ReportColumnTypes.GetReportColumns(EditorConstants.ELEMENT_TYPE_ALARM, 
					 6, 
					 aRCTemp);
	    		    				    	
	        // Display the retrieved information
	        PanelColProp.SetReportColumn(aRCTemp2);
            // The use-default checkbox is disabled when the tabs are built, yet the flag is still
            // loaded here and written back in SaveView.
            PanelTitleType.SetUseDefault(Context.isUseDefaultListBreak());
            PanelTitleType.SetElementTitleType(Context.getListBreak());
            PanelTitleType.SetSortingAlarmCode(Context.isSortAlarmCode());
            PanelTitleType.SetSortingOState(Context.isSortOState());
            PanelAlarmClass.SetAlarmClasses(Context.getAlarmClasses());            
            PanelGeneralAlarmView.SetGeneralSettings(Context);
	    }
	}

	/* Stores the current input in the given alarm element
	 * 
	 */
	public void SaveView(AlarmElement Context)
	{
	    // Only what GetVisibleReportColumns returns is stored, and it replaces the element's
	    // spectrum column array.
	    if(Context != null)
	    {
	        // Get the new input
	    	ReportColumn aRCTemp[] = PanelColProp.GetVisibleReportColumns();
	        
	        // Save the new input
	        Context.setAlarmSpectrumCols(aRCTemp);

	        Context.setUseDefaultListBreak(PanelTitleType.IsUseDefault());
	        Context.setListBreak(PanelTitleType.GetElementTitleType());   
	        Context.setSortAlarmCode(PanelTitleType.IsSortingAlarmCode());
	        Context.setSortOState(PanelTitleType.IsSortingOState());

	        // Alarm classes are read back for the alarm element type, the same type used when the
	        // columns were loaded.
	        Context.setAlarmClasses(PanelAlarmClass.GetAlarmClasses(EditorConstants.ELEMENT_TYPE_ALARM));
	        
	        // The general panel receives the element itself and writes its settings into it.
	        PanelGeneralAlarmView.GetGeneralSettings(Context);
	    }
	}

	/* (non-Javadoc)
	 * 
	 * @see pritenix.webomt.client.gui.dialogs.BasicDialog#AddComponentsToMainPanel(javax.swing.JPanel)
	 */
	protected void AddComponentsToMainPanel(javax.swing.JPanel MainPanel)
	{
		java.awt.GridBagLayout 		MainLayout = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints GbConstraints = new java.awt.GridBagConstraints();
		
		MainPanel.setLayout(MainLayout);

        GbConstraints.fill = java.awt.GridBagConstraints.BOTH;

        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
				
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
        
        // The order of the addTab calls defines indexes 0 to 3, which InitLanguage titles. Every
        // title starts empty.
        Pane = new javax.swing.JTabbedPane();
        
        Pane.addTab("", CreateColPropPanel());
        Pane.addTab("", CreateTitleTypePanel());
        Pane.addTab("", CreateAlarmClassPanel());
        Pane.addTab("", CreateGeneralAlarmViewPanel());
        
        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
        
        // Disable use default checkbox (There is no 'use default title type' in this dialog type)
        PanelTitleType.SetUseDefaultEnabled(false);
        
        // Set the visibility of the date panel
        PanelGeneralAlarmView.SetDateVisible(false);
        
        // Set the visibility of the spectrum panels
        PanelGeneralAlarmView.SetRPMVisible(false);
        // Load and statistic stay hidden here while the diagram-height percentage is shown. The
        // statistic dialog does the reverse for statistic and percentage.
        PanelGeneralAlarmView.SetLoadVisible(false);
        PanelGeneralAlarmView.SetStatistikVisible(false);
        PanelGeneralAlarmView.SetPerCentDiagramHeightVisible(true);
	}

	/* This method initializes all components with the given language
	 * 
	 */
	protected void InitLanguage(Locale LangLocale)
	{
	    // Set the locale of the this window
		setLocale(LangLocale);
		
		ResourceBundle TextBundle = null;
		
		try
		{
		    // Uses the same bundle as the scale dialog. If it is missing, the warning goes to
		    // Main.MainLogger, and the null TextBundle is still passed with a default text to each
		    // GetText call below.
		    TextBundle = ResourceBundle.getBundle("language/webomt/ReportElementPropDialogBundle", LangLocale);
		}
	    catch (MissingResourceException Exc)
	    {
	        if ( pritenix.webomt.client.Main.MainLogger != null && 
	        	 pritenix.webomt.client.Main.MainLogger.isWarnEnabled() )
	        	pritenix.webomt.client.Main.MainLogger.warn("Missing language file: ", Exc);
	    }	
		
	    setTitle(pritenix.webomt.client.LanguageLoader.GetText(TextBundle, "title.view_spectrum_alarm", "View - Spectrum alarm list"));
	    // These index-based titles must stay in step with the addTab order in
	    // AddComponentsToMainPanel.
	    Pane.setTitleAt(0, pritenix.webomt.client.LanguageLoader.GetText(TextBundle, "label.tab_column_proporties", "Report columns"));
	    Pane.setTitleAt(1, pritenix.webomt.client.LanguageLoader.GetText(TextBundle, "label.tab_report_section_break", "Report section break"));
	    Pane.setTitleAt(2, pritenix.webomt.client.LanguageLoader.GetText(TextBundle, "label.tab_alarm_class_display", "Alarm class"));  
	    Pane.setTitleAt(3, pritenix.webomt.client.LanguageLoader.GetText(TextBundle, "label.tab_general_alarmview", "General"));
	}
}
