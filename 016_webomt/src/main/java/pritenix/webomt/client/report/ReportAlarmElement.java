/*
 * Shows alarm data as a report table element and lets the user configure it through a properties
 * dialog and a set of sub-dialogs. The element's result style number picks the table builder, how
 * many tables are drawn, which measurement points go into each table, and what header sits above
 * each table. For styles 3 to 7, measurement points are grouped by segment id into lists that are
 * built once and reused. For style 6, the header queries the server for measurement values and
 * builds a cached graph. In the properties dialog, sub-dialogs edit a lazily made clone, which
 * replaces the live context only when the main dialog is accepted.
 */
package pritenix.webomt.client.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.graphics.ComponentSizer;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AlarmElementFilterDialog;
import pritenix.webomt.client.gui.dialogs.AttributeDialogAlarm;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.ReportElementAlarmViewDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementDeviationListViewDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementLayoutDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementSpectrumAlarmViewDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementStatisticAlarmViewDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementStatusListViewDialog;
import pritenix.webomt.client.gui.dialogs.ReportElementSurveyListViewDialog;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmClass;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.GraphDisplaySettings;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.UserInfo;

/**
 * Specialises ReportTableElement by overriding its hooks: element defaults, table count, jobs per
 * table, table builder, per-table header and statistics panel.
 */
public class ReportAlarmElement
  extends ReportTableElement
{
  //----------------------------------------------------------------
  public ReportAlarmElement(AlarmElement AlarmInfos, String[][] aszPath)
  {
    // The path array is kept by the superclass; createPathPanel later reads one row per table from
    // aszPathInfos, indexed by table number.
    super(AlarmInfos, aszPath);
  }

  //----------------------------------------------------------------
  public ReportAlarmElement(AlarmElement AlarmInfos)
  {
    // main uses this constructor with a null element.
    super(AlarmInfos);
  }

  //----------------------------------------------------------------
  public void actionPerformed(ActionEvent Evt)
  {
    // Handles the properties menu command and the sub-dialog commands. This element is registered
    // as listener on the properties dialog and its sub-dialogs, so those commands arrive while
    // that dialog is open and rely on PropertiesDlg being set.
    String szCommand = Evt.getActionCommand();

    if(szCommand.equals("MENU_PROPS"))
    {
      // A new properties dialog is created on each opening; it is loaded from the live context,
      // not from any clone.
      PropertiesDlg = new AttributeDialogAlarm(GetParentFrame());
      PropertiesDlg.AddActionListener(this);
      PropertiesDlg.SetDataSourceListener(DatSrcListener);
      PropertiesDlg.SetOptions((AlarmElement)GetContext());

      int nButtonPressed = PropertiesDlg.ShowDialog();

      // Button 1 is treated as acceptance throughout this method; any other value leaves the
      // element unchanged.
      if(nButtonPressed == 1)
      {
        AlarmElement Context;

        // A clone exists only if a sub-dialog was opened in this session; it carries those edits
        // and becomes the new context.
        if(ContextClone != null)
        {
          Context = ContextClone;
          // The style 6 filter adjustment is applied before the clone is installed and before the
          // dialog writes its own settings into it.
          EditSpectrumAlarmContext(Context);
          SetContext(ContextClone);
        }
        else
        {
          // No sub-dialog was used, so the dialog writes straight into the live context.
          Context = (AlarmElement)GetContext();
        }
        PropertiesDlg.SaveChanges(Context);
        ContextChanged();
      }

      // Reset on accept and on cancel alike, so the next session starts from a fresh copy and a
      // fresh layout dialog.
      ContextClone = null;
      LayoutDlg    = null;
    }
    else if(szCommand.equals("ALARMPROPERTIES_LIST_VIEW"))
    {
      // The clone is made once per session and shared by every sub-dialog, so edits from several
      // sub-dialogs add up. Cancelling the properties dialog then discards all of them together.
      if(ContextClone == null)
      {
        ContextClone = (AlarmElement)ToolClass.CloneBySerialization(GetContext());
      }

      ReportElementAlarmViewDialog ViewDlg = new ReportElementAlarmViewDialog(PropertiesDlg);
      // Differs from the classic view command only by hiding the alarm view panel.
      ViewDlg.HideAlarmViewPanel();
      ViewDlg.SetView(ContextClone);
      ViewDlg.AddActionListener(this);

      int nButtonPressed = ViewDlg.ShowDialog();
      if(nButtonPressed == 1)
      {
        // The view is written into the clone only on acceptance; the live context is untouched
        // until the properties dialog is accepted.
        ViewDlg.SaveView(ContextClone);
      }
    }
    else if(szCommand.equals("ALARMPROPERTIES_CLASSICA_VIEW"))
    {
      if(ContextClone == null)
      {
        ContextClone = (AlarmElement)ToolClass.CloneBySerialization(GetContext());
      }

      ReportElementAlarmViewDialog ViewDlg = new ReportElementAlarmViewDialog(PropertiesDlg);
      ViewDlg.SetView(ContextClone);
      ViewDlg.AddActionListener(this);

      int nButtonPressed = ViewDlg.ShowDialog();
      if(nButtonPressed == 1)
      {
        ViewDlg.SaveView(ContextClone);
      }
    }
    else if(szCommand.equals("ALARMPROPERTIES_STATUS_VIEW"))
    {
      if(ContextClone == null)
      {
        ContextClone = (AlarmElement)ToolClass.CloneBySerialization(GetContext());
      }

      ReportElementStatusListViewDialog ListViewDlg = new ReportElementStatusListViewDialog(PropertiesDlg);
      ListViewDlg.SetView(ContextClone);

      int nButtonPressed = ListViewDlg.ShowDialog();
      if(nButtonPressed == 1)
      {
        ListViewDlg.SaveView(ContextClone);
      }
    }
    else if(szCommand.equals("ALARMPROPERTIES_LMEASSURVEY_VIEW"))
    {
      if(ContextClone == null)
      {
        ContextClone = (AlarmElement)ToolClass.CloneBySerialization(GetContext());
      }

      ReportElementSurveyListViewDialog ListViewDlg = new ReportElementSurveyListViewDialog(PropertiesDlg);
      ListViewDlg.SetView(ContextClone);

      int nButtonPressed = ListViewDlg.ShowDialog();
      if(nButtonPressed == 1)
      {
        ListViewDlg.SaveView(ContextClone);
      }
    }
    else if(szCommand.equals("ALARMPROPERTIES_LMEASDEVIATION_VIEW"))
    {
      if(ContextClone == null)
      {
        ContextClone = (AlarmElement)ToolClass.CloneBySerialization(GetContext());
      }

      ReportElementDeviationListViewDialog ListViewDlg = new ReportElementDeviationListViewDialog(PropertiesDlg);
      ListViewDlg.SetView(ContextClone);

      int nButtonPressed = ListViewDlg.ShowDialog();
      if(nButtonPressed == 1)
      {
        ListViewDlg.SaveView(ContextClone);
      }
    }
    else if(szCommand.equals("AC_ALARMPROPERTIES_STATISTICALARM_VIEW"))
    {
      if(ContextClone == null)
      {
        ContextClone = (AlarmElement)ToolClass.CloneBySerialization(GetContext());
      }

      ReportElementStatisticAlarmViewDialog ListViewDlg = new ReportElementStatisticAlarmViewDialog(PropertiesDlg);
      ListViewDlg.SetView(ContextClone);

      int nButtonPressed = ListViewDlg.ShowDialog();
      if(nButtonPressed == 1)
      {
        ListViewDlg.SaveView(ContextClone);
      }
    }
    else if(szCommand.equals("AC_ALARMPROPERTIES_SPECTRUMEXC_VIEW"))
    {
      if(ContextClone == null)
      {
        ContextClone = (AlarmElement)ToolClass.CloneBySerialization(GetContext());
      }

      ReportElementSpectrumAlarmViewDialog ListViewDlg = new ReportElementSpectrumAlarmViewDialog(PropertiesDlg);
      ListViewDlg.SetView(ContextClone);

      int nButtonPressed = ListViewDlg.ShowDialog();
      if(nButtonPressed == 1)
      {
        ListViewDlg.SaveView(ContextClone);
      }
    }
    else if(szCommand.equals("ALARMPROPERTIES_LAYOUT"))
    {
      if(ContextClone == null)
      {
        ContextClone = (AlarmElement)ToolClass.CloneBySerialization(GetContext());
      }

      // The layout dialog is kept after an accepted run, so reopening it within the same session
      // shows its previous state.
      if(LayoutDlg == null)
      {
        LayoutDlg = new ReportElementLayoutDialog(PropertiesDlg, ContextClone);
      }

      LayoutDlg.AddActionListener(this);
      LayoutDlg.AddHelpSupport("alarm_layout");

      int nButtonPressed = LayoutDlg.ShowDialog();
      if(nButtonPressed == 1)
      {
        LayoutDlg.SaveLayout(ContextClone);
      }
      else
      {
        // On cancel the dialog is dropped, so the next opening rebuilds it from the clone and the
        // unsaved layout edits are lost.
        LayoutDlg = null;
      }
    }
    else if(szCommand.equals("ALARMPROPERTIES_FILTER"))
    {
      if(ContextClone == null)
      {
        ContextClone = (AlarmElement)ToolClass.CloneBySerialization(GetContext());
      }

      // Applied before the filter dialog reads the clone, so it shows the adjusted data-type flags
      // when style 6 is selected.
      EditSpectrumAlarmContext(ContextClone);

      AlarmElementFilterDialog FilterDlg = new AlarmElementFilterDialog(PropertiesDlg);
      FilterDlg.AddActionListener(this);

      // Fills in a default data-type filter if the clone has none, so the dialog always receives a
      // complete master filter.
      MasterFilter AllFilters = InitializeFilters(ContextClone);

      FilterDlg.SetFilter(AllFilters);
      FilterDlg.SetAlarmFilter(ContextClone);

      // The template-wide filter is passed alongside, so the dialog can present it next to the
      // element's own filter.
      MasterFilter TemplateMFilter = GetParentEditor().GetTemplateMasterFilter();
      FilterDlg.SetTemplateFilter(TemplateMFilter);

      // Uses the style currently chosen in the properties dialog, which may not be saved yet,
      // rather than the stored result style.
      switch(PropertiesDlg.GetCurrentResultStyle())
      {
        case 6 :
          FilterDlg.EnableNonSpectrumRelatedElements(false);
          break;
      }

      int nButtonPressed = FilterDlg.ShowDialog();
      // Accept leads to validation. If validation fails, the dialog is shown again: accepting
      // again repeats validation, and anything else returns without writing to the clone. For
      // example, accept with bad input, then cancel, leaves the clone's filter as it was.
      while(nButtonPressed == 1)
      {
        try
        {
          FilterDlg.ValidateInput();
        }
        catch(InvalidInputException IIExc)
        {
          nButtonPressed = FilterDlg.ShowDialog();
          if(nButtonPressed == 1)
          {
            continue;
          }
          else
          {
            return;
          }
        }
        // Reached only after ValidateInput succeeds; the break ends the loop after a single save.
        ContextClone.setMFilter(FilterDlg.GetFilterSettings());
        FilterDlg.SaveAlarmFilter(ContextClone);
        break;
      }
    }
    else if(szCommand.equals("HELP"))
    {
      // Help is only logged here; no help page is opened for this command.
      if(Logger != null)
      {
        Logger.debug("ReportAlarmElement: help button not supported");
      }
    }
  }

  //----------------------------------------------------------------
  protected void InitLanguage(Locale LangLocale)
  {
    // Loads the two statistics labels for the given locale into fields read by CreateStatsPanel.
    setLocale(LangLocale);
    ResourceBundle TextBundle = null;

    try
    {
      // If the bundle is missing, TextBundle stays null and a warning is logged. LanguageLoader
      // then receives the null bundle together with the English default text.
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,
                                            LangLocale);
    }
    catch(MissingResourceException Exc)
    {
      if(Main.MainLogger != null)
      {
        if(Main.MainLogger.isWarnEnabled() == true)
        {
          Main.MainLogger.warn("Missing language file: ", Exc);
        }
      }
    }

    szMachInAlarm = LanguageLoader.GetText(TextBundle,
                                           "stats.machines",
                                           "Machine(s):");

    szMeasLocInAlarm = LanguageLoader.GetText(TextBundle,
                                              "stats.measlocs",
                                              "Measurement location(s):");
  }

  //----------------------------------------------------------------
  protected TemplateElement CreateElementData()
  {
    // Builds a new alarm element with default layout, fonts, column flags, alarm classes and
    // filters. The ids of -1 mark data that has not been saved yet.
    AlarmElement TableData = new AlarmElement();

    TableData.setId(-1);
    TableData.setIdTemplate(-1);
    TableData.setPosX(0);
    TableData.setPosY(0);
    TableData.setSizeX(100);
    TableData.setSizeY(100);
    TableData.setBorderSize(0);
    TableData.setBorderType(BORDER_TYPE_LINE_BORDER);
    TableData.setBorderColor(Color.black.getRGB());
    TableData.setAlignment(0);
    TableData.setPageMakeup(true);
    TableData.setElementName("[AlarmTable]");
    TableData.setElementType(ELEMENT_TYPE_ALARM);
    TableData.setFontType("SansSerif");
    TableData.setFontStyle(Font.PLAIN);
    TableData.setFontSize(12);
    TableData.setFontColor(Color.black.getRGB());
    TableData.setMinorHeaderColor(Color.black.getRGB());
    TableData.setGridwidth(1);
    TableData.setBorderwidth(2);
    TableData.setHeadingLineWidth(3);
    TableData.setShowFrequencyOrTimeOffset(true);
    TableData.setShowDateAndTime(true);
    TableData.setShowAlarmLabel(true);
    TableData.setShowAlarmLevel(true);
    TableData.setShowFreqRange(true);
    TableData.setShowPercentAlarm(true);
    TableData.setShowPercentLoad(true);
    TableData.setShowValueType(true);
    TableData.setShowStatistics(true);
    TableData.setUseDefaultListBreak(true);
    TableData.setShowOSInfo(true);

    // Seven alarm classes are set up, with types 0 to 6 matching their array index.
    AlarmClass[] aAllAlarmClasses = InitAlarmClasses();
    TableData.setAlarmClasses(aAllAlarmClasses);

    // The new element has no master filter yet, so this returns a fresh one with every data type
    // enabled; it is attached on the next line.
    MasterFilter AllFilters = InitializeFilters(TableData);

    TableData.setMFilter(AllFilters);

    // The date style value is also read by createGraphElement as a graph height percentage. Its
    // default of 20 gives a graph 20 percent of the element height, within the 15 to 90 clamp.
    TableData.setDateStyle(20);

    TableData.setTimeStyle(204);

    // Result style 3 selects AlarmEquipmentStatusListBuilder and segment-grouped tables by
    // default.
    TableData.setResultStyle(3);

    return(TableData);
  }

  //----------------------------------------------------------------
  protected ReportTableElement GetInstance(TemplateElement Context)
  {
    // Called by the superclass to clone this element for new context data; no path array is
    // passed.
    return(new ReportAlarmElement((AlarmElement)Context, (String[][])null));
  }

  //----------------------------------------------------------------
  protected MeasPointInfo[] GetMeasPointInfos(TemplateElement Context)
  {
    return(((AlarmElement)Context).getMeasPointInfo());
  }

  //----------------------------------------------------------------
  protected int GetMaxNumTables(TemplateElement Context)
  {
    // Gives the number of tables for the current style, and must agree with GetReportJobs. Style 1
    // gives one table. Styles 3 to 7 give one table per distinct segment id, for example 2 for
    // segment ids 7, 3, 7. Any other style gives one table per measurement point.
    int nMaxLists   = 0;
    int nResultStyle = ((AlarmElement)Context).getResultStyle();

    switch(nResultStyle)
    {
      case 1 :
        nMaxLists = 1;
        break;

      case 3 :
      case 4 :
      case 5 :
      case 6 :
      case 7 :
        {
          // Segment groups are built on first use and then reused by GetReportJobs and
          // createGraphElement.
          if(JobsForList == null)
          {
            InitJobsForList();
          }

          nMaxLists = JobsForList.size();
          break;
        }
      default :
        nMaxLists = ((AlarmElement)Context).getMeasPointInfo().length;
    }

    return(nMaxLists);
  }

  //----------------------------------------------------------------
  protected JPanel createHeaderPanel(int            nWidth,
                                     MeasPointInfo measJob,
                                     int            nTable,
                                     int            nLastTable)
  {
    // Builds the panel shown above table nTable. Style 6 gets a white spacer followed by a graph,
    // or, for the last table, by the path panel saved from the last graph. Every other style gets
    // a path panel.
    JPanel headerPanel = null;
    int nResultStyle = ((AlarmElement)GetContext()).getResultStyle();

    switch(nResultStyle)
    {
      case 6 :
        {
          headerPanel = new JPanel();
          headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.Y_AXIS));

          JPanel spacer = new JPanel();
          spacer.setBackground(Color.WHITE);
          spacer.setSize(new Dimension(1,12));
          headerPanel.add(spacer);

          // The last table gets no graph. If a graph was built earlier, its saved path panel is
          // shown instead.
          boolean bNoGraph = (nTable == nLastTable);

          if(bNoGraph && lastPathPanel != null)
          {
            headerPanel.add(lastPathPanel);
          }

          if(!bNoGraph)
          {
            JPanel graph = null;

            if(graphMap == null)
            {
              graphMap = new HashMap<Integer, ReportTemplateGraphElement>();
            }

            // Graphs are cached by table index. createGraphElement clears the map before storing,
            // so at most one graph is cached at a time.
            boolean bGraphIsCached = graphMap.containsKey(nTable);

            if(bGraphIsCached)
            {
              graph = graphMap.get(nTable);
            }

            if(!bGraphIsCached)
            {
              // Returns null when the server reports no data or a call fails. The header then
              // holds only the spacer.
              graph = createGraphElement(nWidth, measJob, nTable);
            }

            if(graph != null)
            {
              headerPanel.add(graph);
            }
          }
          break;
        }
      default :
        {
          headerPanel = createPathPanel(nWidth, measJob, nTable);
        }
    }

    return(headerPanel);
  }

  //----------------------------------------------------------------
  protected MeasPointInfo[] GetReportJobs(MeasPointInfo[] aMeasJobs,
                                          int             nList)
  {
    // Returns the measurement points for list nList, using the same style mapping as
    // GetMaxNumTables. nList must be below that method's count.
    MeasPointInfo[] aReportJobs    = null;
    int             nResultStyle = ((AlarmElement)GetContext()).getResultStyle();

    switch(nResultStyle)
    {
      case 1 :
        {
          aReportJobs = aMeasJobs;
          break;
        }

      case 3 :
      case 4 :
      case 5 :
      case 6 :
      case 7 :
        {
          if(JobsForList == null)
          {
            InitJobsForList();
          }

          // JobsForList holds lists of MeasPointInfo, so the raw List cast matches what
          // InitJobsForList stored.
          List MeasJobs = (List)JobsForList.get(nList);
          aReportJobs = new MeasPointInfo[MeasJobs.size()];

          MeasJobs.toArray(aReportJobs);
          break;
        }
      default :
        {
          // Other styles use one point per table, so nList indexes aMeasJobs directly and must be
          // below its length.
          aReportJobs = new MeasPointInfo[1];
          aReportJobs[0] = aMeasJobs[nList];
        }
    }

    return(aReportJobs);
  }

  //----------------------------------------------------------------
  protected boolean IsPakeBreakAllowed()
  {
    // Page breaks inside this element follow the element's page makeup flag, which
    // CreateElementData sets to true.
    return(GetContext().isPageMakeup());
  }

  //----------------------------------------------------------------
  protected ReportTableBuilder CreateTableBuilder(TemplateElement Context)
  {
    // Style 1 uses AlarmListBuilder, style 3 AlarmEquipmentStatusListBuilder, styles 4 to 7
    // AlarmMeasListBuilder, and every other style, including 2, AlarmTableBuilder.
    ReportTableBuilder Builder;
    int                nResultStyle = ((AlarmElement)Context).getResultStyle();

    switch(nResultStyle)
    {
      case 1 :
        Builder = new AlarmListBuilder(getLocale(), (AlarmElement)Context);
        break;

      case 3 :
        Builder = new AlarmEquipmentStatusListBuilder(getLocale(), (AlarmElement)Context);
        break;

      case 4 :
      case 5 :
      case 6 :
      case 7 :
        Builder = new AlarmMeasListBuilder(getLocale(), (AlarmElement)Context);
        break;

      default :
        Builder = new AlarmTableBuilder(getLocale(), (AlarmElement)Context);
    }

    return(Builder);
  }

  //----------------------------------------------------------------
  protected String GetDummyImageLocation()
  {
    // Relative path of the image used as the element's placeholder picture.
    return("images/webomt/template/alarm_element.gif");
  }

  //----------------------------------------------------------------
  protected JPanel CreateStatsPanel(ElementStats Stats)
  {
    // Builds a two-column grid of labels and counts, followed by an optional time range row. It
    // returns null when no row would be shown.
    StatisticPanel StatsPanel = null;

    AlarmElement Element = (AlarmElement)GetContext();
    // With both flags off, no panel is built at all.
    if(Element.isShowStatistics() == false &&
       Element.isShowTimeRange()  == false)
    {
      return(null);
    }

    StatsPanel = new StatisticPanel();

    StatsPanel.setBackground(Color.white);
    StatsPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));

    GridBagLayout StatsLayout = new GridBagLayout();
    StatsPanel.setLayout(StatsLayout);

    // nRow counts the grid rows used and places the time range row below the statistics rows.
    int nRow = 0;

    GridBagConstraints StatsConstraints = new GridBagConstraints();
    StatsConstraints.weightx      = 0;
    StatsConstraints.weighty      = 0;
    StatsConstraints.insets.left  = 10;
    StatsConstraints.insets.right = 10;
    StatsConstraints.anchor       = GridBagConstraints.WEST;

    Font StatsFont     = new Font(Element.getFontType(), Font.BOLD,  Element.getFontSize());
    Font TimeRangeFont = new Font(Element.getFontType(), Font.PLAIN, Element.getFontSize());

    int nResultStyle = ((AlarmElement)GetContext()).getResultStyle();
    if(Element.isShowStatistics())
    {
      // Machine counts are shown for styles 3, 4, 5 and 7, and measurement location counts only
      // for 4, 5 and 7. Styles 1, 2 and 6 show no statistics rows, even when statistics are on.
      if(nResultStyle == 3 ||
         nResultStyle == 5 ||
         nResultStyle == 4 ||
         nResultStyle == 7)
      {
        StatsConstraints.gridx = 0;
        StatsConstraints.gridy = 0;
        JLabel MachLabel = new JLabel(szMachInAlarm);
        MachLabel.setFont(StatsFont);

        StatsLayout.setConstraints(MachLabel, StatsConstraints);
        StatsPanel.add(MachLabel);

        nRow++;

        StatsConstraints.gridx = 1;
        StatsConstraints.gridy = 0;
        JLabel MachCountLabel = new JLabel(String.valueOf(Stats.GetMachineCount()));
        MachCountLabel.setFont(StatsFont);

        StatsLayout.setConstraints(MachCountLabel, StatsConstraints);
        StatsPanel.add(MachCountLabel);

        if(nResultStyle == 5 ||
           nResultStyle == 4 ||
           nResultStyle == 7)
        {
          StatsConstraints.gridx = 0;
          StatsConstraints.gridy = 1;
          JLabel MLocLabel = new JLabel(szMeasLocInAlarm);
          MLocLabel.setFont(StatsFont);

          StatsLayout.setConstraints(MLocLabel, StatsConstraints);
          StatsPanel.add(MLocLabel);

          nRow++;

          StatsConstraints.gridx = 1;
          StatsConstraints.gridy = 1;
          JLabel MLocCountLabel = new JLabel(String.valueOf(Stats.GetMeasLocCount()));
          MLocCountLabel.setFont(StatsFont);

          StatsLayout.setConstraints(MLocCountLabel, StatsConstraints);
          StatsPanel.add(MLocCountLabel);
        }
      }
    }

    if(Element.isShowTimeRange())
    {
      StatsConstraints.gridx = 0;
      // The time range row follows the statistics rows. Style 5 puts it at row 2, style 3 at row
      // 1, and style 6 at row 0.
      StatsConstraints.gridy = nRow;
      JLabel TimeRangeLabel = new JLabel(StandardTexts.GetText(StandardTexts.TIME_RANGE));
      TimeRangeLabel.setFont(StatsFont);

      StatsLayout.setConstraints(TimeRangeLabel, StatsConstraints);
      StatsPanel.add(TimeRangeLabel);

      nRow++;

      StatsConstraints.gridx = 1;
      JLabel TimeRangeLabel2 = new JLabel(GetTimeRange(Element.getMFilter()));
      TimeRangeLabel2.setFont(TimeRangeFont);

      StatsLayout.setConstraints(TimeRangeLabel2, StatsConstraints);
      StatsPanel.add(TimeRangeLabel2);
    }

    // An empty third column with weightx 1 takes the extra width, keeping the labels at the left.
    // If no row was added (for example style 6 with only statistics on), null is returned instead.
    if(nRow > 0)
    {
      StatsConstraints.gridx   = 2;
      StatsConstraints.gridy   = 0;
      StatsConstraints.weightx = 1.;
      JLabel SpacerLabel = new JLabel();
      StatsLayout.setConstraints(SpacerLabel, StatsConstraints);
      StatsPanel.add(SpacerLabel);
    }
    else
    {
      StatsPanel = null;
    }

    return(StatsPanel);
  }

  //----------------------------------------------------------------
  private MasterFilter InitializeFilters(AlarmElement Context)
  {
    // Returns the element's master filter, creating one if needed, and makes sure it has a
    // data-type filter. An existing data-type filter is returned unchanged. The result is not
    // stored on Context; callers attach it.
    MasterFilter AllFilters = Context.getMFilter();

    if(AllFilters == null)
    {
      AllFilters = new MasterFilter();
    }

    DataTypeFilter TypeFilter = AllFilters.getDTFilter();

    if(TypeFilter == null)
    {
      TypeFilter = new DataTypeFilter();

      TypeFilter.setAcceleration(true);
      TypeFilter.setVelocity(true);
      TypeFilter.setDisplacement(true);
      TypeFilter.setShockPulse(true);
      TypeFilter.setSpectra(true);
      TypeFilter.setEnvelope(true);
      TypeFilter.setTimeSignals(true);
      TypeFilter.setCalculated(true);
      TypeFilter.setTrendingTasks(true);
      TypeFilter.setMonitoringParams(true);
      TypeFilter.setProcessParameters(true);
      TypeFilter.setVibrationBearing(true);
      TypeFilter.setVisualInspection(true);
      TypeFilter.setPhase(true);
      TypeFilter.setTrack(true);
      TypeFilter.setBalance(true);
      TypeFilter.setEventMonitoring(true);

      // 0xff sets all eight low bits of each specification mask, so every option in these masks is
      // selected.
      int nAll = 0xff;

      TypeFilter.setQuantitySpec(nAll);
      TypeFilter.setObjectSpec(nAll);
      TypeFilter.setTypeSpec(nAll);
      TypeFilter.setSpeedClassSpec(nAll);

      TypeFilter.setQuantityEnvelope(nAll);
      TypeFilter.setObjectEnvelope(nAll);
      TypeFilter.setTypeEnvelope(nAll);
      TypeFilter.setSpeedClassEnvelope(nAll);

      TypeFilter.setQuantityCalculated(nAll);
      TypeFilter.setObjectCalculated(nAll);
      TypeFilter.setTypeCalculated(nAll);
      TypeFilter.setSpeedClassCalculated(nAll);

      TypeFilter.setQuantityTSignal(nAll);
      TypeFilter.setObjectTSignal(nAll);
      TypeFilter.setTypeTSignal(nAll);
      TypeFilter.setSpeedClassTSignal(nAll);

      TypeFilter.setQuantityTrendingTask(nAll);
      TypeFilter.setObjectTrendingTask(nAll);

      TypeFilter.setQuantityPhase(nAll);
      TypeFilter.setTypePhase(nAll);
      TypeFilter.setPhaseDetails(nAll);

      TypeFilter.setQuantityBalance(nAll);
      TypeFilter.setTypeBalance(nAll);
      TypeFilter.setBalanceDetails(nAll);

      TypeFilter.setQuantityTrack(nAll);
      TypeFilter.setTypeTrack(nAll);
      TypeFilter.setTrackDetails(nAll);

      AllFilters.setDTFilter(TypeFilter);
    }
    return(AllFilters);
  }

  //---------------------------------------------------------------------------------
  private AlarmClass[] InitAlarmClasses()
  {
    // Default alarm classes, each with a display text and a colour. Only the first three get
    // percent ranges: 20, 40 and 60.
    AlarmClass[] aAlarmClassReturn = new AlarmClass[7];

    aAlarmClassReturn[0] = new AlarmClass();
    aAlarmClassReturn[0].setAlarmClassType(0);
    aAlarmClassReturn[0].setAlarmClassText("->");
    aAlarmClassReturn[0].setColor(Color.GREEN.getRGB());
    aAlarmClassReturn[0].setPercentRange(20);

    aAlarmClassReturn[1] = new AlarmClass();
    aAlarmClassReturn[1].setAlarmClassType(1);
    aAlarmClassReturn[1].setAlarmClassText("-->");
    aAlarmClassReturn[1].setColor(Color.YELLOW.getRGB());
    aAlarmClassReturn[1].setPercentRange(40);

    aAlarmClassReturn[2] = new AlarmClass();
    aAlarmClassReturn[2].setAlarmClassType(2);
    aAlarmClassReturn[2].setAlarmClassText("--->");
    aAlarmClassReturn[2].setColor(Color.RED.getRGB());
    aAlarmClassReturn[2].setPercentRange(60);

    aAlarmClassReturn[3] = new AlarmClass();
    aAlarmClassReturn[3].setAlarmClassType(3);
    aAlarmClassReturn[3].setAlarmClassText("---->");
    aAlarmClassReturn[3].setColor(Color.MAGENTA.getRGB());

    aAlarmClassReturn[4] = new AlarmClass();
    aAlarmClassReturn[4].setAlarmClassType(4);
    aAlarmClassReturn[4].setAlarmClassText("----->");
    aAlarmClassReturn[4].setColor(Color.CYAN.getRGB());

    aAlarmClassReturn[5] = new AlarmClass();
    aAlarmClassReturn[5].setAlarmClassType(5);
    aAlarmClassReturn[5].setAlarmClassText("<-");
    aAlarmClassReturn[5].setColor(Color.ORANGE.getRGB());

    aAlarmClassReturn[6] = new AlarmClass();
    aAlarmClassReturn[6].setAlarmClassType(6);
    aAlarmClassReturn[6].setAlarmClassText("");
    aAlarmClassReturn[6].setColor(Color.WHITE.getRGB());

    return(aAlarmClassReturn);
  }

  //----------------------------------------------------------------------------
  // Groups the measurement jobs into one list per segment id
  private void InitJobsForList()
  {
    // Lists are ordered by the first appearance of each segment id. For example, segment ids 7, 3,
    // 7 give lists [job0, job2] and [job1].
    JobsForList = new ArrayList<List<MeasPointInfo>>();

    HashMap Segments  = new HashMap();
    int      nListCount = 0;

    MeasPointInfo[] MeasJobs = GetMeasPointInfos(GetContext());

    for(int nJob = 0; nJob < MeasJobs.length; nJob++)
    {
      Integer SegmentId = new Integer(MeasJobs[nJob].getSegmentId());

      if(Segments.containsKey(SegmentId))
      {
        int nList = ((Integer)Segments.get(SegmentId)).intValue();

        List<MeasPointInfo> Jobs = JobsForList.get(nList);

        Jobs.add(MeasJobs[nJob]);
      }
      else
      {
        // Segments maps each segment id to the index of its list in JobsForList.
        Segments.put(SegmentId, new Integer(nListCount));
        nListCount++;

        List<MeasPointInfo> Jobs = new ArrayList<MeasPointInfo>();
        Jobs.add(MeasJobs[nJob]);

        JobsForList.add(Jobs);
      }
    }
  }

  //----------------------------------------------------------------------------
  private PathPanel createPathPanel(int            nContainerWidth,
                                    MeasPointInfo measJob,
                                    int            nTable)
  {
    // Builds the header for one table from the path info row for nTable. It needs a logged-in user
    // for the unit settings, and its size is worked out from the container width.
    UserInfo      User             = UserHandler.GetHandler().GetUserLoggedIn();
    UnitSettingsProcessor UnitMaker = new UnitSettingsProcessor(User.getUnitSettings(), User.getDefaultDecimalPlaces());

    TemplateElement TableData        = GetContext();
    String          szFont           = TableData.getFontType();
    // The header font size is fixed at 10, whatever font size the element uses; only the font
    // family is taken from the element.
    int             nFontSize        = 10;

    Font DescriptionFont = new Font(szFont, Font.BOLD, nFontSize);

    PathPanel PathPanel1 = new PathPanel();

    PathPanel1.setBackground(Color.white);
    GridBagLayout MasterLayout = new GridBagLayout();
    PathPanel1.setLayout(MasterLayout);

    GridBagConstraints GbConstraints = new GridBagConstraints();

    int                nInsetHeight      = 5;
    int                nInsetWidth       = 5;

    GbConstraints.fill         = GridBagConstraints.BOTH;
    GbConstraints.weighty      = 0;
    GbConstraints.insets.top   = nInsetHeight;

    // Only a path info row with exactly two entries adds components. Otherwise the panel stays
    // empty with a preferred height of 0.
    if(aszPathInfos[nTable] != null)
    {
      if(aszPathInfos[nTable].length == 2)
      {
        GbConstraints.gridx       = 0;
        GbConstraints.gridy       = 0;
        GbConstraints.weightx     = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.right  = nInsetWidth;
        AlarmElement Context = (AlarmElement)GetContext();

        // A unit label in column 0 is added only for result style 2. Other styles show just the
        // description.
        if(Context.getResultStyle() == 2)
        {
          MeasType   DataType     = measJob.getMeasType();
          SensorInfo SensorType   = measJob.getSensorInformation();
          MeasSetup  Setup        = measJob.getSetup();

          String szUnitLabel = UnitMaker.GetYLabel(DataType,
                                                   SensorType,
                                                   false,
                                                   measJob.getType(),
                                                   Setup);

          // A colon is appended only to a non-empty label; a null label stays null and the label
          // shows no text.
          if(szUnitLabel != null)
          {
            if(szUnitLabel.equals("") == false)
            {
              szUnitLabel += ":";
            }
          }
          JLabel QuantityLabel = new JLabel(aszPathInfos[nTable][0]);

          QuantityLabel.setVerticalAlignment(JLabel.TOP);
          QuantityLabel.setFont(DescriptionFont);
          QuantityLabel.setText(szUnitLabel);
          MasterLayout.setConstraints(QuantityLabel, GbConstraints);
          PathPanel1.add(QuantityLabel);
        }
        // The description goes in column 1 with weightx 1, so it takes all width left over by the
        // unit label.
        GbConstraints.gridx       = 1;
        GbConstraints.weightx     = 1;
        GbConstraints.insets.right  = 0;

        JTextArea DescriptionArea = new JTextArea(aszPathInfos[nTable][1]);
        DescriptionArea.setLineWrap(true);
        DescriptionArea.setWrapStyleWord(true);
        DescriptionArea.setFont(DescriptionFont);
        DescriptionArea.setEditable(false);
        MasterLayout.setConstraints(DescriptionArea, GbConstraints);
        PathPanel1.add(DescriptionArea);
      }
    }

    // The element's size X is scaled by (container width - 1) / 10000. For example, a width of
    // 1001 and size X 5000 give a rate of 0.1 and a panel width of 500.
    double dFactor = 10000.;
    double dWidthRate  = (double)(nContainerWidth - 1) / dFactor;

    int nPanelWidth  = (int)Math.round(((double)GetContext().getSizeX()) * dWidthRate);

    int nPanelHeight = 0;

    // The space left for the description is the panel width minus the inset and minus the width of
    // the first label, if there is one.
    int nInsetReduce = nInsetWidth;

     for(int nComp = 0; nComp < PathPanel1.getComponentCount(); nComp++)
    {
      Component TempComp = PathPanel1.getComponent(nComp);
      if(TempComp instanceof JLabel)
      {
        Dimension Size   = TempComp.getPreferredSize();
        nInsetReduce    += Size.width;
        break;
      }
    }

    // The height is the wrapped height of the text area at the remaining width, plus one inset per
    // text area.
    for(int nComp = 0; nComp < PathPanel1.getComponentCount(); nComp++)
    {
      Component TempComp = PathPanel1.getComponent(nComp);
      if(TempComp instanceof javax.swing.JTextArea)
      {
        Dimension Size    = ComponentSizer.GetPreferredSize(TempComp, nPanelWidth - nInsetReduce);

        nPanelHeight += Size.height;
        nPanelHeight += nInsetHeight;
      }
    }
    PathPanel1.setPreferredSize(new Dimension(nPanelWidth, nPanelHeight));

    return(PathPanel1);
  }

  //----------------------------------------------------------------------------
  private ReportTemplateGraphElement createGraphElement(int            nContainerWidth,
                                                        MeasPointInfo  measJob,
                                                        int            nTable)
  {
    // Queries the server for table nTable's segment and, if any data comes back, builds a graph.
    // It then caches the graph and keeps a clone of its path panel. graphMap must already exist,
    // which createHeaderPanel ensures.
    AlarmElement            AlarmData = (AlarmElement)GetContext();
    ReportTemplateGraphElement graph     = null;
    GraphElement               graphData = new GraphElement();

    if(JobsForList == null)
    {
      InitJobsForList();
    }

    // The first point of the table's group supplies the segment id, which becomes the node id of a
    // single query point.
    List<MeasPointInfo> measJobs   = JobsForList.get(nTable);
    MeasPointInfo      exceptionJob = measJobs.get(0);

    int nSpectrumNodeId = exceptionJob.getSegmentId();

    MeasPointInfo[] aMeasJobs = new MeasPointInfo[1];
    aMeasJobs[0] = new MeasPointInfo();
    aMeasJobs[0].setNodeId(nSpectrumNodeId);

    MeasValueInfo measValueProps = new MeasValueInfo();
    measValueProps.setMPoints(aMeasJobs);
    measValueProps.setGraphInfos(true);
    measValueProps.setFilter(AlarmData.getMFilter());

    try
    {
      SrvComFactory ComFactory      = AbstractSrvComFactory.GetSrvComFactory();
      ReportSrvCom  ReportCom       = ComFactory.MakeReportSrvCom();
      // The first query only checks whether any returned point carries data; no graph is built
      // otherwise.
      MeasPointInfo[]   measValues   = ReportCom.GetMeasValues(measValueProps);

      boolean bCreateGraph = false;

      if(measValues != null)
      {
        if(measValues.length > 0)
        {
          for(int nInfo = 0; nInfo < measValues.length; nInfo++)
          {
            if(measValues[nInfo].getData() != null)
            {
              bCreateGraph = true;
              break;
            }
          }
        }
      }

      // Display settings are chosen in order of precedence. First, the reference template's type 1
      // graph settings, unless marked use-default. Next, the user's type 1 settings. Last, the
      // factory default for type 1.
      if(bCreateGraph == true)
      {
        UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

        Template        RefTemplate          = AlarmData.getRefTempalte();
        DisplaySettings TemplateDispSettings[] = null;

        if(RefTemplate != null)
        {
          TemplateDispSettings = RefTemplate.getDispSettings();
        }

        if(TemplateDispSettings != null)
        {
          for(int nDSCount = 0; nDSCount < TemplateDispSettings.length; nDSCount++)
          {
            DisplaySettings Tmp = TemplateDispSettings[nDSCount];

            if(Tmp instanceof GraphDisplaySettings)
            {
              int nDisplayType = ((GraphDisplaySettings)Tmp).getDisplaySettingsTyp();

              if(nDisplayType == 1)
              {
                if(Tmp.isUseDefault() == false)
                {
                  GraphDisplaySettings ClonedSettings = (GraphDisplaySettings)ToolClass.CloneBySerialization(Tmp);
                  graphData.setDSettings(ClonedSettings);
                }
                // The first type 1 entry ends the search. If it is marked use-default, nothing is
                // set and the user's settings are consulted.
                break;
              }
            }
          }
        }

        DisplaySettings UserDispSettings[] = null;

        if(graphData.getDSettings() == null)
        {
          UserDispSettings = UserLoggedIn.getDispSettings();
        }

        if(UserDispSettings != null)
        {
          for(int nDSCount = 0; nDSCount < UserDispSettings.length; nDSCount++)
          {
            DisplaySettings Tmp = UserDispSettings[nDSCount];

            if(Tmp instanceof GraphDisplaySettings)
            {
              int nDisplayType = ((GraphDisplaySettings)Tmp).getDisplaySettingsTyp();

              if(nDisplayType == 1)
              {
                GraphDisplaySettings ClonedSettings = (GraphDisplaySettings)ToolClass.CloneBySerialization(Tmp);
                graphData.setDSettings(ClonedSettings);
                break;
              }
            }
          }
        }

        if(graphData.getDSettings() == null)
        {
          graphData.setDSettings(DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1));
        }

        // A second query adds the reference spectrum flags from the chosen settings and the user's
        // units. Its result replaces the first and feeds the graph.
        measValueProps.setRefSpec(   graphData.getDSettings().isShowReferenceSpectrum() ||
                                         graphData.getDSettings().isShowOnlyReferenceSpectrum());

        measValueProps.setOnlyRefSpec(graphData.getDSettings().isShowOnlyReferenceSpectrum());
        measValueProps.setUnitSettings(UserLoggedIn.getUnitSettings());

        measValues = ReportCom.GetMeasValues(measValueProps);
        graphData.setMeasPointInfo(measValues);

        // The width stays 150. The height is the date style percentage, clamped to 15 to 90, of
        // the element height, used only when it exceeds 150. For example, height 400 with style 50
        // gives 200, while style 20 gives 80 and the height stays 150.
        int nSizeX = 150;
        int nSizeY = 150;
        int nElementHeight = getHeight();
        int nPercentage    = AlarmData.getDateStyle();

        if(nPercentage < 15)
        {
          nPercentage = 15;
        }
        if(nPercentage > 90)
        {
          nPercentage = 90;
        }

        int nGraphHeight = ( nElementHeight *   nPercentage / 100);
        int nMaxPercentage      = 90;
        int nMaxGraphHeight = (nElementHeight * nMaxPercentage / 100);

        if(nGraphHeight > nSizeX)
        {
          nSizeY = nGraphHeight;
        }

        if(nGraphHeight > nMaxGraphHeight)
        {
          nSizeY = nMaxGraphHeight;
        }

        graphData.setPosX(0);
        graphData.setPosY(0);
        graphData.setSizeX(nSizeX);
        graphData.setSizeY(nSizeY);

        graph = new ReportTemplateGraphElement(graphData, null, true);

        graph.setBorder(null);
        Dimension graphDimension = new Dimension(nSizeX, nSizeY);
        graph.setPreferredSize(graphDimension);
        graph.setMinimumSize(graphDimension);
        graph.doLayout();

        // The cache is emptied first, so only this table's graph is kept. The cloned path panel is
        // what the last table's header displays.
        graphMap.clear();
        graphMap.put(nTable, graph);
        lastPathPanel = (PathPanel)ToolClass.CloneBySerialization(graph.getPathPanel());
      }
    }
    catch(Exception exc)
    {
      // Server and other errors go to the shared handler, and whatever graph exists at that point
      // is returned; usually that is null.
      SrvComExceptionHandler.HandleSrvComException(exc);
    }

    return(graph);
  }

  //----------------------------------------------------------------------------
  private void EditSpectrumAlarmContext(AlarmElement Context)
  {
    // For style 6, chosen in the open properties dialog, seven data-type flags are switched off.
    // Without a properties dialog, nothing happens.
    if(Context != null &&
       PropertiesDlg != null)
    {
      switch(PropertiesDlg.GetCurrentResultStyle())
      {
        case 6 :
          {
            MasterFilter MFilter = Context.getMFilter();

            if(MFilter == null)
            {
              MFilter= new MasterFilter();
            }
            DataTypeFilter DTFilter = MFilter.getDTFilter();

            if(DTFilter == null)
            {
              DTFilter = new DataTypeFilter();
            }

            DTFilter.setVibrationBearing(false);
            DTFilter.setTimeSignals(false);
            DTFilter.setProcessParameters(false);
            DTFilter.setVisualInspection(false);
            DTFilter.setPhase(false);
            DTFilter.setBalance(false);
            DTFilter.setTrack(false);

            break;
          }
      }
    }
  }

  //----------------------------------------------------------------------------
  private static Log Logger = LogFactory.getLog("omt");

  //----------------------------------------------------------------
  private AttributeDialogAlarm         PropertiesDlg;
  /**
   * Kept between layout commands within one properties session and cleared when the session ends.
   */
  private ReportElementLayoutDialog             LayoutDlg;

  //----------------------------------------------------------------------------
  private PathPanel lastPathPanel = null;
  /**
   * Created on first use in createHeaderPanel; createGraphElement stores entries in it.
   */
  private HashMap<Integer, ReportTemplateGraphElement> graphMap = null;

  //----------------------------------------------------------------
  private String              szMachInAlarm;
  /**
   * Localized statistics labels set by InitLanguage; they must be loaded before CreateStatsPanel
   * runs.
   */
  private String              szMeasLocInAlarm;

  //----------------------------------------------------------------
  private AlarmElement ContextClone;

  //----------------------------------------------------------------
  private List<List<MeasPointInfo>> JobsForList;

  //----------------------------------------------------------------
  private static final String LANG_RESOURCE = "language/webomt/report/AlarmElementBundle";

  //----------------------------------------------------------------
  public static void main(String[] aszArgs)
  {
    // Standalone test frame showing an element created with no element data.
    ReportAlarmElement Test = new ReportAlarmElement(null);
    JFrame Hallo = new JFrame("Alarmtabletest");
    Hallo.setBounds(100,100,300,200);
    Hallo.getContentPane().add(Test);
    Hallo.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    Hallo.setVisible(true);
    return;
  }

}
