package pritenix.webomt.client.gui.report;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.report.ReportPanel;
import pritenix.webomt.client.report.ReportPanelBuilder;
import pritenix.webomt.client.report.ReportTemplateElement;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.PageSettingsUtility;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.EventRequestInfo;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.SingleValue;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.GraphDisplaySettings;
import pritenix.webomt.data.template.TableDisplaySettings;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.UserInfo;

/**
 * Builds an unsaved report filled with dummy data and shows it in a ReportFrame, then serves its
 * pages on request. The three vectors are parallel and always the same length: entry i of
 * TemplateIndexList is an index into TemplatePanelBuilderList, and entry i of TemplatePage is the
 * page within that builder.
 */
public class PreviewGenerator implements LocaleListener, ReportPageProvider
{
  /**
   * Constructor generates an artificial report containing the @see Template data given.
   * @param ParentFrame parental frame
   * @param TemplateObject template to preview
   */
  public PreviewGenerator(JFrame ParentFrame, Template TemplateObject)
  {
    // init fields
    this.ParentFrame = ParentFrame;

    Template ClonedTemplate = null;

    // init default language (language is changed when a localeChanged event is thrown)
    InitLanguage(Locale.getDefault());

    TemplateIndexList = new Vector();
    TemplatePage = new Vector();
    TemplatePanelBuilderList = new Vector();

    // clone preview jobs for preventing data change by next jobs on server
    try
    {
      // The template is deep-copied because InitTemplates writes dummy data into it and replaces
      // unknown elements. Only the copy is changed; the caller's template keeps its own data.
      ClonedTemplate = (Template) ToolClass.CloneBySerialization(TemplateObject);

      Template[] Templates = new Template[1];
      Templates[0] = ClonedTemplate;

      // create report to visualise
      int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
      // The report is never saved. An id of -1 marks it as having no stored counterpart.
      ReportData = new Report();
      ReportData.setId(-1);                   // report has no ID
      ReportData.setOwner(nUserID);
      ReportData.setElements(Templates);
      ReportData.setRights(7);                // full rights

      // show artificial report
      InitReport(Templates);
    }
    catch(Exception Exc)
    {
      // On any failure here no preview frame is opened. The status bar is still cleared below.
      Exc.printStackTrace();
    }

    // clear status bar
    StatusEvent InfoEvt = new StatusEvent(this, "");
    // Runs whether or not the preview was built.
    StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);
  }

  /**
   * Constructor for sequence preview generation. Creates report by referenced templates and shows it.
   * @param ParentFrame parental frame
   * @param SequenceObject sequence to be previewed
   */
  public PreviewGenerator(JFrame ParentFrame, Sequence SequenceObject)
  {
    // init fields
    this.ParentFrame = ParentFrame;

    // init default language (language is changed when a localeChanged event is thrown)
    InitLanguage(Locale.getDefault());

    TemplateIndexList = new Vector();
    TemplatePage = new Vector();
    TemplatePanelBuilderList = new Vector();

    // create report to visualise
    int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
    ReportData = new Report();
    ReportData.setId(-1);                   // report has no ID
    ReportData.setOwner(nUserID);
    ReportData.setRights(7);                // full rights

    // get templates for report
    PerformSequencePreview(SequenceObject);

    // clear status bar
    StatusEvent InfoEvt = new StatusEvent(this, "");
    StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);
  }

  /**
   * LocaleListener implementation
   * @param NewLocale is the new language
   * @see LocaleListener
   */
  public void LocaleHasChanged(Locale NewLocale)
  {
    // A null locale keeps the current texts. Dummy data already built keeps the labels that were
    // current when it was created.
    if(NewLocale != null)
      InitLanguage(NewLocale);
  }


  /**
   * @see ReportPageProvider
   */
  public int GetPageCount()
  {
    return TemplateIndexList.size();
  }

  /**
   * @see ReportPageProvider
   */
  public JPanel GetReportPanel(int nPage)
  {
    JPanel ReportPagePanel = new JPanel();

    // Pages at or beyond the page count get an empty panel and a warning instead of an exception.
    // A negative page number passes this test and makes Vector.get throw.
    if(TemplateIndexList.size() > nPage)
    {
      // get index of panel builder for template
      Integer TemplatePageReference = (Integer)TemplateIndexList.get(nPage);

      // get page number for requested page
      Integer TemplatePage = (Integer)this.TemplatePage.get(nPage);

      // get panel builder for referenced template
      ReportPanelBuilder TemplateBuilder = (ReportPanelBuilder)TemplatePanelBuilderList.get(TemplatePageReference);

      // build report panel for requested template page
      ReportPagePanel = TemplateBuilder.GetReportPanel(TemplatePage, true);

      // disable mouse events for all template elements on the report panel
      for(int nCount = 0; nCount < ReportPagePanel.getComponentCount(); nCount++)
      {
        // Only ReportTemplateElement children are changed; other components on the page are left
        // as they are.
        Component component = ReportPagePanel.getComponent(nCount);
        if(component instanceof ReportTemplateElement)
        {
          ((ReportTemplateElement)component).DisableMouseEvents(false);
        }
      }
    }
    else
    {
      Logger.warn("ReportRenerator.GetReportPage(): report page can not be referenced to a template");
    }

    return ReportPagePanel;
  }

  /**
   * Performes preview of sequence. Search for each referenced template a report panel and views it.
   * @param SequenceObject reference to sequence to be previewed
   */
  private void PerformSequencePreview(Sequence SequenceObject)
  {
    // get sequence elements
    SequenceElement[] aSeqElements = SequenceObject.getSequenceElements();

    // abort if sequence has no elements
    if((aSeqElements != null) && (aSeqElements.length > 0))
    {
      // store template id's
      int[] anTemplateID = new int[aSeqElements.length];
      // Template ids are collected in sequence order for a single server request.
      for(int nIndex = 0; nIndex < aSeqElements.length; nIndex++)
        anTemplateID[nIndex] = aSeqElements[nIndex].getTemplateId();

      try
      {
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

        Template[] aTemplates = ReportCom.GetTemplates(anTemplateID);

        // set templates in report object
        ReportData.setElements(aTemplates);

        // A null result from the server leaves the report without elements and opens no frame, and
        // no message is shown.
        if(aTemplates != null)
          InitReport(aTemplates);
      }
      catch (Exception Exc)
      {
        // This covers failures from both the factory and the server call, and reports them against
        // the parent frame.
        SrvComExceptionHandler.HandleSrvComException(ParentFrame, Exc);
      }
    }
    else
    {
      // Shown when the sequence has null or no elements; the server is not contacted.
      JOptionPane.showMessageDialog(null, szErrorNoTemplates, szErrorTitle, JOptionPane.ERROR_MESSAGE);
    } // if
  } // end PerformSequencePreview()


  /**
   * Creates ReportPanelBuilder for each template in the Template[] and stores reference to TemplatePanelBuilder.
   * Stores for each page an entry in the indexlist which references to index in TemplatePanelBuilderList.
   * @param aTemplates array containing templates
   */
  private void InitReport(Template[] aTemplates)
  {
    // A null array leaves the previous report state and shows nothing.
    if(aTemplates != null)
    {
      // Dummy data must be put into the templates before the panel builders are constructed from
      // them below.
      InitTemplates(aTemplates);

      // remove entries from old report
      TemplateIndexList.removeAllElements();
      TemplatePage.removeAllElements();
      TemplatePanelBuilderList.removeAllElements();

      // store template page information
      for(int nReportPanel = 0; nReportPanel < aTemplates.length; nReportPanel++)
      {
        // get page information fro template
        PageSettings PageInfo = aTemplates[nReportPanel].getPageInfo();

        // if template has no report layout settings, get settings from user
        if(PageInfo == null)
        {
          // get user information
          UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
          PageInfo = UserLoggedIn.getPageInfo();
          // PageInfo is null if user has no report settings in db
          // assured that createPageFormat is working with null references
        } // end if

        PageFormat PgFormat = PageSettingsUtility.CreatePageFormat(PageInfo);
        Dimension ReportDim = PageSettingsUtility.GetPanelDim(PgFormat);

        // construct panel builder for template
        ReportPanelBuilder PanelBuilder = new ReportPanelBuilder(ReportDim, aTemplates[nReportPanel]);
        // The list was cleared above and gets exactly one builder per template, so a builder's
        // index equals nReportPanel. Entries in TemplateIndexList rely on this to point at the
        // right builder.
        TemplatePanelBuilderList.add(PanelBuilder);

        // store page indices
        for(int nPgIndex = 0; nPgIndex < PanelBuilder.GetPageCount(); nPgIndex++)
        {
          // store indices which referencing to a report panel
          TemplateIndexList.add(new Integer(nReportPanel));
          // A template whose builder reports zero pages adds no entries here, but its builder
          // still takes up an index in TemplatePanelBuilderList.
          TemplatePage.add(new Integer(nPgIndex));
        }
      }

      // get first page of new report
      JPanel InitPanel = GetReportPanel(0);

      // show report with number of pages
      ViewReport(InitPanel, TemplateIndexList.size());
    }
  }

  /**
   * Create dummy data for templates if they have no reference to entities in db.
   * @param aTemplates contains the templates as referenced by database
   */
  private void InitTemplates(Template[] aTemplates)
  {
    // for each template
    for(int nIndex = 0; nIndex < aTemplates.length; nIndex++)
    {
      // get template elements
      TemplateElement[] aElements = aTemplates[nIndex].getTemplateElements();

      // if template has elements, check if it has measuring point information
      if(aElements != null)
      {
        // for each element
        for(int nElem = 0; nElem < aElements.length; nElem++)
        {
          // check type
          if(aElements[nElem] instanceof TableElement)
          {
            InitTableElement((TableElement)aElements[nElem]);
          }
          else if(aElements[nElem] instanceof GraphElement)
          {
            InitGraphElement((GraphElement)aElements[nElem]);
          }
          else if(aElements[nElem] instanceof AlarmElement)
          {
            InitAlarmElement((AlarmElement)aElements[nElem]);
          }
          else if(aElements[nElem] instanceof EventElement)
          {
            InitEventElement((EventElement)aElements[nElem]);
          }
          else // text element or none type
          {
            // convert utility elements to text elements
            TextElement Tmp = new TextElement();
            Tmp.setBorderSize(1);
            Tmp.setPosX(aElements[nElem].getPosX());
            Tmp.setPosY(aElements[nElem].getPosY());
            Tmp.setSizeX(aElements[nElem].getSizeX());
            Tmp.setSizeY(aElements[nElem].getSizeY());
            // Any other element type is replaced by a bordered text placeholder. Only position and
            // size are carried over from the original element.
            aElements[nElem] = Tmp;
          } // ifs
        } // for
      } // if
    } // for

  } // end InitTemplates()

  /**
   * Creates dummy data and adds it to the table element.
   * @param TabElement table element to be initiated (if needed)
   */
  private void InitTableElement(TableElement TabElement)
  {
    long lMeasTime;
    int nNumColumns;

    // get display settings
    TableDisplaySettings DSettings = TabElement.getDSettings();

    // Without display settings, defaults decide the column and line counts.
    if(DSettings == null)
    {
      DSettings = DisplaySettingsFactory.GetDefaultTableDisplaySettings();
    } // if

    // count show number of values (lines)
    int nNumLines = 1;

    // calculate number columns needed for the other channels
    nNumColumns = DSettings.isShowDateAndTime() ? 2 : 1;

    // if table cols is set in display settings, override calculated column number
    if(DSettings.getColumn() > 0)
      nNumColumns = DSettings.getColumn();

    // number of lines, 50 if not set
    nNumLines = DSettings.getLines() == 0 ? 50 : DSettings.getLines();

    // set dummy X value in values field
    if(TabElement.getMeasPointInfo() == null)
    {
      // create meastype
      MeasType MeasTypeSpec = new MeasType();
      MeasTypeSpec.setFilterType(0);           // data
      MeasTypeSpec.setQuantity(4);             // single value

      // create sensor info
      SensorInfo SensorInfoObj = new SensorInfo();
      SensorInfoObj.setUserDefLabel(szChannel + " #1");
      SensorInfoObj.setUserDefUnit(szUnit + " #1");

      // create measuring point info
      MeasPointInfo[] DummyJobs = new MeasPointInfo[1];
      DummyJobs[0] = new MeasPointInfo();
      DummyJobs[0].setMeasType(MeasTypeSpec);
      DummyJobs[0].setSensorInformation(SensorInfoObj);
      TabElement.setMeasPointInfo(DummyJobs);

      // if free text heading is not set, create it
      if(!DSettings.isShowFreeTextInFirstHeading())
      {
        int nColumn = 0;
        String szHeader1 = "";
        if(DSettings.isShowDateAndTime())
        {
          // Example with date shown and 3 columns: "Date/Time;Channel #1;Channel #2;". Here the
          // date column counts as one column.
          szHeader1 += szDate + "/" + szTime + ";";
          nColumn++;
        }

        int nIndex = 1;
        while(nColumn < nNumColumns)
        {
          szHeader1 += szChannel + " #" + nIndex + ";";
          nColumn++;
          nIndex++;
        }

        // set free heading text
        DSettings.setShowFreeTextInFirstHeading(true);
        DSettings.setFreeHeadingText(szHeader1);
      } // if

      // if free text second heading is not set, create it
      if(DSettings.getSecondHeading() == 51)
      {
        int nColumn = 0;
        String szHeader2 = "";
        if(DSettings.isShowDateAndTime())
        {
          szHeader2 += ";;";
          nColumn = 2;
        }

        int nIndex = 1;
        while(nColumn < nNumColumns)
        {
          // Example with date hidden and 2 columns: "[Unit #1];[Unit #2];".
          szHeader2 += "[" + szUnit + " #" + nIndex + "];";
          nColumn++;
          nIndex++;
        }

        // set display settings for second heading
        DSettings.setSecondHeading(52);
        DSettings.setFreeSecondHeadingText(szHeader2);
      } // if

    }
    else
    {
      // With real measuring points there is one column per point, plus 2 when date and time are
      // shown. A positive column setting still overrides this. Only column 0 receives a timestamp;
      // every other cell gets "x.xxx".
      nNumColumns = TabElement.getMeasPointInfo().length;
      if(DSettings.isShowDateAndTime())
        nNumColumns += 2;

      // if table cols is set in display settings, override calculated column number
      if(DSettings.getColumn() > 0)
        nNumColumns = DSettings.getColumn();
    }

    // init date and time
    lMeasTime = System.currentTimeMillis();

    // create data to be inserted into table
    String[][] aszTableData = new String[nNumLines][nNumColumns];
    // Rows are filled from the last one backwards, subtracting one minute per row. The last row
    // carries the current time and row 0 the oldest; with 50 lines, row 0 is 49 minutes before
    // now.
    for(int nLine = nNumLines-1; nLine >= 0; nLine--)
    {
      for(int nCol = 0; nCol < nNumColumns; nCol++)
      {
        // first column set to date
        if((nCol == 0) && DSettings.isShowDateAndTime())
          aszTableData[nLine][nCol] = DateTimeFormator.GetDateAndTime(lMeasTime);
        else
          aszTableData[nLine][nCol] = "x.xxx";
      } // for

      // decrement minute
      lMeasTime -= 60000;
    } // for

    // set new data in table element
    TabElement.setMeasValues(aszTableData);
  } // end InitTableElement()

  /**
   * Creates dummy data and adds it to the graph element.
   * @param GraElement graph element to be initiated (if needed)
   */
  private void InitGraphElement(GraphElement GraElement)
  {
    // get display settings
    GraphDisplaySettings DSettings = GraElement.getDSettings();

    if(DSettings == null)
    {
      DSettings = DisplaySettingsFactory.GetDefaultGraphDisplaySettings(1);
    } // if

    // time in sec since 1970
    int nCurrentTime = (int)(System.currentTimeMillis() / 1000L);
    int nHour = 3600;

    // create data to be inserted into graph
    float[] afDataX = {0, 10};
    // Two trend points one hour apart, with times in seconds: the value rises from 0 to 10 over
    // the last hour.
    int[] anTimeData = {nCurrentTime - (1*nHour), nCurrentTime};

    // create singlevalue object consiting trend and time information
    SingleValue GraphicData = new SingleValue();
    GraphicData.setTrend(afDataX);
    GraphicData.setTime(anTimeData);

    // create meastype
    MeasType MeasTypeSpec = new MeasType();
    MeasTypeSpec.setFilterType(0);           // data
    MeasTypeSpec.setQuantity(4);             // single values

    // creat sensor info
    SensorInfo SensorInfoObj = new SensorInfo();
    SensorInfoObj.setUserDefLabel(szChannel + " #1");
    SensorInfoObj.setUserDefUnit(szUnit + " #1");

    // create measuring point info with dummy data
    MeasPointInfo[] Info = new MeasPointInfo[1];
    Info[0] = new MeasPointInfo();
    Info[0].setData(GraphicData);
    Info[0].setMeasType(MeasTypeSpec);
    Info[0].setSensorInformation(SensorInfoObj);

    // keep node id from existing measuring point if available
    if(GraElement.getMeasPointInfo() != null)
    {
      MeasPointInfo[] OldInfo = GraElement.getMeasPointInfo();
      if(OldInfo.length > 0)
        Info[0].setNodeId(OldInfo[0].getNodeId());
    }

    // set new data
    GraElement.setMeasPointInfo(Info);

    // set spectrum line style
    DSettings.setLinestyleSpectrum(0);

    // set x-axis inscription
    DSettings.setXAxisInscription(szAxisX);
  }


  /**
   * Creates dummy alarm data and adds it to the alarm element.
   * @param AlElem alarm element to be initiated
   */
  private void InitAlarmElement(AlarmElement AlElem)
  {
    int nNumLines = 50;

    // init dummy jobs for preview if there are no jobs
    MeasPointInfo[] DummyJobs = AlElem.getMeasPointInfo();
    // A null or empty point array is replaced by a one-slot array. An existing first point keeps
    // its measuring type, and only its alarms are overwritten below.
    if((DummyJobs == null) || (DummyJobs.length == 0))
    {
      DummyJobs = new MeasPointInfo[1];
    } // if

    if(DummyJobs[0] == null)
    {
      DummyJobs[0] = new MeasPointInfo();

      // create intial meastype for alarm element (no data available)
      MeasType DummyType = new MeasType();
      DummyType.setQuantity(4);
      DummyType.setFilterType(5);
      DummyType.setFilterObject(7);
      DummyJobs[0].setMeasType(DummyType);

      // create empty alarm values
      AlarmValue[] DummyAlarms = new AlarmValue[0];
      DummyJobs[0].setAlarms(DummyAlarms);

      // set measurement point info
      AlElem.setMeasPointInfo(DummyJobs);
    }

    // Creates 50 alarm rows one minute apart, starting one hour ago. The last row is 3600 - 49*60
    // = 660 seconds before now. Each row has value 21 against level 14.
    int nMeasTime = (int)(System.currentTimeMillis() / 1000) - 3600;
    AlarmValue[] aAlarms = new AlarmValue[nNumLines];

    for(int nLine = 0; nLine < nNumLines; nLine++)
    {
      aAlarms[nLine] = new AlarmValue();
      aAlarms[nLine].setTime(nMeasTime);
      aAlarms[nLine].setAlarmValue(21f);
      aAlarms[nLine].setAlarmLevel(14.0);
      aAlarms[nLine].setAlarmLabel("Preview dummy data");
      aAlarms[nLine].setPercentLast(0);
      aAlarms[nLine].setPercentAlarm(50);

      // add 1 minute
      nMeasTime += 60;
    } // for

    // set alarm values in measuring point info
    AlElem.getMeasPointInfo()[0].setAlarms(aAlarms);
  } // end InitAlarmElement()

  /**
   * Creates dummy event data and adds it to the event element.
   * @param EventElem event element to be initiated
   */
  private void InitEventElement(EventElement EventElem)
  {
    // init dummy jobs for preview
    MeasPointInfo[] DummyJobs = new MeasPointInfo[1];
    DummyJobs[0] = new MeasPointInfo();

    // create initial meastype for event element (no data available)
    MeasType DummyType = new MeasType();
    DummyType.setQuantity(4);
    DummyType.setFilterType(5);
    DummyType.setFilterObject(7);
    DummyJobs[0].setMeasType(DummyType);

    // get measuring time for marker (currentTime-1h)
    int nMeasTime = (int)(System.currentTimeMillis() / 1000) - 3600;

    // create one marker
    Marker[] EventMarker = new Marker[1];

    Marker Tmp = new Marker();
    Tmp.setMkrLongComment(szComment);
    Tmp.setXCoordinate(nMeasTime);
    EventMarker[0] = Tmp;

    // add event
    Event TmpEvent = new Event();
    TmpEvent.setName(szEvent);

    // link marker and event
    Tmp.setReferenceEvent(TmpEvent);

    // set event marker in measuring job info
    DummyJobs[0].setEventMarker(EventMarker);

    // set jobs in event request info
    EventRequestInfo Info = new EventRequestInfo();
    Info.setJobs(DummyJobs);

    // store event marker in event element
    EventElem.setEventReqInfo(Info);
  }

  /**
   * Shows the artificial report in report frame.
   * @param ReportPanel JPanel containing report template
   * @param nMaxPages maximum pages refering to the template
   */
  private void ViewReport(JPanel ReportPanel, int nMaxPages)
  {
    ReportFrame PreviewFrame;
    Dimension ScreenSize;
    int nWidth;
    int nHeight;
    int nPosX;
    int nPosY;

    // create report panel if available
    if(ReportPanel != null)
    {
      // activate report program
      PreviewFrame = new ReportFrame(ReportData);
      // The frame requests all further pages from this object through GetReportPanel.
      PreviewFrame.SetReportPageProvider(this);
      
      // set report panel
      PreviewFrame.SetReport(ReportPanel);
      PreviewFrame.SetPreviewMode(true);

      // calculate frame width once
      PreviewFrame.pack();

      // set max report pages
      PreviewFrame.SetMaxReportPages(nMaxPages);
      
      // set template index list in report form
      if(TemplateIndexList != null)
        PreviewFrame.SetTemplateIndexList(TemplateIndexList);

      // get screen size
      ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();

      // get width and height for report frame
      nWidth  = PreviewFrame.getWidth();
      nHeight = PreviewFrame.getHeight();

      // calculate center of screen for frame position
      nPosX = (ScreenSize.width  - nWidth)  / 2;
      nPosY = (ScreenSize.height - nHeight) / 2;

      // A frame wider than the screen is pinned to the left edge and shrunk to screen width.
      // Example: on a 1280-wide screen a 1400-wide frame gives x = -60, so x becomes 0 and width
      // 1280. Height is handled the same way.
      if(nPosX < 0)
      {
        nPosX = 0;
        nWidth = ScreenSize.width;
      }
      if(nPosY < 0)
      {
        nPosY = 0;
        nHeight = ScreenSize.height;
      }

      // enable buttons for moving between pages
      PreviewFrame.SetReportComplete(true);

      // show report panel
      PreviewFrame.setBounds(nPosX, nPosY, nWidth, nHeight);
      PreviewFrame.setVisible(true);

      // stop progress bar
      ReportProgress.GetInstance().ProgressEnd();
    } // if
  } // end ViewReport()


  /**
   * Initiates language data for template builder.
   * @param LangLocale language locale to be used for languagebundle
   */
  private void InitLanguage(Locale LangLocale)
  {
    ResourceBundle TextBundle = null;

    // set up ResourceBundle for text
    try
    {
      String szLangResource = "language/webomt/PreviewGeneratorBundle";
      TextBundle = ResourceBundle.getBundle(szLangResource, LangLocale);
    }
    catch(MissingResourceException Exc)
    {
      if((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
        Main.MainLogger.warn("Missing language file: ", Exc);
    }

    // get texts for template element labels
    szDate      = LanguageLoader.GetText(TextBundle, "label.date",    "Date");
    szTime      = LanguageLoader.GetText(TextBundle, "label.time",    "Time");
    szChannel   = LanguageLoader.GetText(TextBundle, "label.channel", "Channel");
    szUnit      = LanguageLoader.GetText(TextBundle, "label.unit",    "Unit");
    szEvent     = LanguageLoader.GetText(TextBundle, "message.event", "Event");
    szComment   = LanguageLoader.GetText(TextBundle, "message.comment", "Comment");
    szAxisX     = LanguageLoader.GetText(TextBundle, "label.axis_x",      "x-axis");

    // Both texts are set through static setters, so they affect every ReportPanelBuilder and
    // ReportPanel. Any key missing from a loaded bundle makes getString throw
    // MissingResourceException, which is not caught here.
    if(TextBundle != null)
    {
      // set default path text in panel builder
      ReportPanelBuilder.SetTextDefaultPath(TextBundle.getString("label.default_path"));

      // init preview string in report panel
      ReportPanel.SetTextPreview(TextBundle.getString("label.preview"));
    }

    // get texts for error messages
    szErrorTitle          = LanguageLoader.GetText(TextBundle, "title.error",  "Error");
    szErrorNoTemplates    = LanguageLoader.GetText(TextBundle, "message.error.sequence", "Sequence has no templates for a report!");
  }

  /** logger to print debug information */
  private static Log Logger = LogFactory.getLog("omt");

  /** Language specific strings */
  private String szDate,
                 szTime,
                 szChannel,
                 szUnit,
                 szAxisX,
                 szEvent,
                 szComment,
                 szErrorTitle,
                 szErrorNoTemplates;


  /** object containing information for viewing artificial report */
  private Report ReportData;

  /** reference of frame */
  private JFrame ParentFrame;

  // fields to build report panel for each page
  private Vector TemplateIndexList;
  private Vector TemplatePage;
  private Vector TemplatePanelBuilderList;

} // class PreviewGenerator
// EOF
