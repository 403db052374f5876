/*
 * Shows and edits the view settings of an event element in a dialog with three tabs: report
 * columns, report section break, and general view options. The constructor hides the general-view
 * options that events do not use. SetView copies an EventElement's summary columns, list-break
 * settings and time-range/statistics flags into the tab panels, and SaveView writes the panel
 * state back. AddComponentsToMainPanel creates the tabs with empty titles, and InitLanguage then
 * sets the titles by index 0 to 2, so the tab order in both methods must match.
 */
package pritenix.webomt.client.gui.dialogs;

import com.pritenix.data.editor.EditorConstants;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.ReportColumnTypes;

public class ReportElementEventViewDialog extends ReportElementAbstractViewDialog
{

  public ReportElementEventViewDialog( JDialog ParentDialog )
  {
    super( ParentDialog );
    SetHelpButtonVisible(true);
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, "eventlist_view");
    // Hides the load, RPM, date, operating-state, diagram-height and averaging options; only the
    // time-range and statistics flags are read and written below.
    PanelGeneralAlarmView.SetLoadVisible(false);
    PanelGeneralAlarmView.SetRPMVisible(false);
    PanelGeneralAlarmView.SetDateVisible(false);
    PanelGeneralAlarmView.SetOSInfoVisible(false);
    PanelGeneralAlarmView.SetPerCentDiagramHeightVisible(false);
    PanelGeneralAlarmView.SetAveragingPanelVisible(false);
  }

public void SetView( EventElement Context )
{
  // With a null element nothing is loaded, so the panels keep whatever state they already had.
  if( Context != null )
  {
    ReportColumn [] aRCTemp = Context.getEventSummaryCols();
    // The stored columns go through ReportColumnTypes with the event element type before the panel
    // gets them, instead of being shown as stored.
    ReportColumn [] aRCTemp2 = ReportColumnTypes.GetReportColumns(EditorConstants.ELEMENT_TYPE_EVENT, 0, aRCTemp);
    PanelColProp.SetReportColumn(aRCTemp2);
    PanelTitleType.SetUseDefault( Context.isUseDefaultListBreak() );
    PanelTitleType.SetElementTitleType( Context.getListBreak() );
    PanelGeneralAlarmView.SetTimeRangeSelected( Context.isShowTimeRange() );
    PanelGeneralAlarmView.SetStatisticSelected( Context.isShowStatistics() );
  }
}

public void SaveView( EventElement Context )
{
  // With a null element nothing is written back.
  if( Context != null )
  {
    // Only the columns the panel reports as visible are stored, so hidden columns are dropped from
    // the element.
    ReportColumn [] aRCTemp = PanelColProp.GetVisibleReportColumns();
    Context.setEventSummaryCols(aRCTemp);
    Context.setUseDefaultListBreak( PanelTitleType.IsUseDefault() );
    Context.setListBreak( PanelTitleType.GetElementTitleType() );
    Context.setShowTimeRange( PanelGeneralAlarmView.IsTimeRangeSelected() );
    Context.setShowStatistics( PanelGeneralAlarmView.IsShowStatistic() );
  }
}

  protected void AddComponentsToMainPanel( JPanel MainPanel )
  {
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    MainPanel.setLayout( MainLayout );
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0d;
    GbConstraints.weighty = 0.0d;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    // These later weights replace the 0.0 set above, so the tabbed pane takes all spare space in
    // both directions.
    GbConstraints.weightx = 1.0d;
    GbConstraints.weighty = 1.0d;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    // Tab titles start empty; InitLanguage fills them in by position.
    Pane = new JTabbedPane();
    Pane.addTab( "", CreateColPropPanel() );
    Pane.addTab( "", CreateTitleTypePanel() );
    Pane.addTab( "", CreateGeneralAlarmViewPanel() );
    MainLayout.setConstraints( Pane, GbConstraints );
    MainPanel.add( Pane );
  }

  protected void InitLanguage( Locale LangLocale )
  {
    setLocale( LangLocale );
    ResourceBundle TextBundle = null;

    try
    {
      TextBundle = ResourceBundle.getBundle( "language/webomt/ReportElementPropDialogBundle", LangLocale );
    }
    catch( MissingResourceException Exc )
    {
      // If the bundle is missing, a warning is logged when a logger exists, and TextBundle stays
      // null when passed to GetText below, which also receives the English default text.
      if( ( Main.MainLogger != null )&&( Main.MainLogger.isWarnEnabled() ) )
      {
        Main.MainLogger.warn( "Missing language file: ", Exc );
      }
    }
    setTitle( LanguageLoader.GetText( TextBundle, "title.view_event", "View" ) );
    Pane.setTitleAt( 0,  LanguageLoader.GetText( TextBundle, "label.tab_column_proporties", "Report columns" ) );
    Pane.setTitleAt( 1,  LanguageLoader.GetText( TextBundle, "label.tab_report_section_break", "Report section break" ) );
    Pane.setTitleAt( 2,  LanguageLoader.GetText( TextBundle, "label.tab_general_alarmview", "General" ) );
}

}
