/*
 * Turns monitoring data into lines of a configurable text export and appends them to the export
 * application's file. DoExport picks the data source from the set of configured entry types:
 * measurement values, alarms, event markers, route compliance histories, finding reports, or plain
 * tree nodes. It fetches that data through the report server interface and turns each item into a
 * FileLine, which DetermineLineProperties fills with tree context. One of the two CreateDataLine
 * overloads then formats each line column by column from the sorted file entries and collects it
 * in NewDataLines. DoExport writes those lines, capped in trial mode, and then stores the new
 * export time on the server. A lock file beside the export file exists while an export runs, and
 * NodeMap, NewDataLines, nMaxPeaks and the shared NumFormator are per-export state read and
 * changed by the helpers, so two exports running at once on one handler would overwrite each
 * other's state.
 */
package pritenix.webomt.client.tools.fileexport;

import java.io.File;
import java.io.FileOutputStream;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.numeric.NumberFormator;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.admin.OSUtil;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.AlarmEquipmentStatusListBuilder;
import pritenix.webomt.client.report.OMTNodeFilter;
import pritenix.webomt.client.report.TableArrayGenerator;
import pritenix.webomt.client.report.TableMeasData;
import pritenix.webomt.client.report.TableValuesComparator;
import pritenix.webomt.client.report.compliant.BLOB2ZIP;
import pritenix.webomt.client.report.compliant.ComplianceReportRow;
import pritenix.webomt.client.report.compliant.ComplianceReportXMLParser;
import pritenix.webomt.client.report.compliant.CompliantRowBuilder;
import pritenix.webomt.client.report.compliant.LastMonitoredReportRowBuilder;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.MeasJobHandler;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmClass;
import pritenix.webomt.data.alarm.AlarmClassTypes;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmFilter;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.event.EventRequestInfo;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.fileexport.FileEntry;
import pritenix.webomt.data.fileexport.FileExportApplication;
import pritenix.webomt.data.fileexport.FileExportConstants;
import pritenix.webomt.data.finding.Action;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingDefinitionHandler;
import pritenix.webomt.data.finding.Property;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.BearingValue;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasSetupConstants;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.PeakTypes;
import pritenix.webomt.data.measurement.SingleValue;
import pritenix.webomt.data.measurement.Spectra;
import pritenix.webomt.data.measurement.SpectrumValue;
import pritenix.webomt.data.measurement.TimeSignalValue;
import pritenix.webomt.data.measurement.TimeSignals;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.measurement.VibrationValue;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportTypes;
import pritenix.webomt.data.route.RouteRequestInfo;
import pritenix.webomt.data.route.UploadReportHistory;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.TimeFilterTypes;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.SessionException;

/**
 * handles the CMMS export.
 */
public class FileExportApplicationHandler implements LocaleListener {

    /**
     * the maximum number of lines for the CMMS export (trial version).
     */
    public static final int MAX_LINES_FOR_TRIAL_VERSION = 5;

    /**
     * the logged on user.
     */
    private UserInfo UserSettings;

    /**
     * the maximum peaks for spectra
     */
    private int nMaxPeaks;
    /**
     * true is OMT runs as trial version, otherwise false.
     */
    private boolean bTrialVersion;
    /**
     * accesses the properties.
     */
    private Property[][] AllProperties;
    /**
     * accesses the alarm classes.
     */
    private AlarmClass[] AlarmClasses;
    /**
     * the unit settings processor.
     */
    private UnitSettingsProcessor UnitSettings;
    /**
     * the number formater.
     */
    private NumberFormator NumFormator;
    /**
     * accesses the speed measurement type of the machine.
     */
    private MeasType SpeedType;
    /**
     * accesses all new data lines.
     */
    private List<String> NewDataLines;
    /**
     * accesses the file export application.
     */
    private FileExportApplication Application;
    /**
     * accesses all measurement points.
     */
    private MeasPointInfo[] MPoints;
    /**
     * accesses all types of the export.
     */
    private HashMap<Integer, Integer> EntryTypes;
    // language messages
    /**
     * update export failed message.
     */
    private String szUpdateExportTimeFailedMsg;
    /**
     * the export failed message.
     */
    private String szExportFailedMsg;
    /**
     * the 'no file entries' message.
     */
    private String szNoFileEntriesForExport;
    /**
     * the 'no export application' message.
     */
    private String szNoApplicationForExport;
    /**
     * the 'no data' message.
     */
    private String szNoDataMsg;
    /**
     * the 'could not created destination file' message.
     */
    private String szDestFileCouldNotCreated;
    /**
     * the trial version information message.
     */
    private String szTrialVersionInfo;
    /**
     * the word 'OUT OF'
     */
    private String szOutOf;
    /**
     * the word 'never'.
     */
    private String szNever;
    /**
     * the word 'now'.
     */
    private String szNow;
    /**
     * the message 'days due'.
     */
    private String szDaysDue;
    /**
     * map containing the nodes for node ids.
     */
    private HashMap<Integer, DefaultMutableTreeNode> NodeMap;
    /**
     * the language resource.
     */
    private static final String LANG_RESOURCE = "language/webomt/fileexport/FileExportApplicationBundle";

    /**
     * constructs a file export application handler.
     *
     * @param App a file export application.
     * @param bTrialVersion true if OMT runs as trial version.
     */
    public FileExportApplicationHandler(FileExportApplication App, boolean bTrialVersion) {
        // Delegates with no user, so the other constructor falls back to the user logged in
        // through UserHandler.
        this(App, bTrialVersion, null);
    }

    /**
     * constructs a file export application handler.
     *
     * @param App a file export application.
     * @param bTrialVersion true if OMT runs as trial version.
     * @param UserSettings a logged on user.
     */
    public FileExportApplicationHandler(FileExportApplication App, boolean bTrialVersion,
            UserInfo UserSettings) {
        // NewDataLines starts empty here, but DoExport replaces it with a fresh list at the start
        // of every export, so lines never carry over between runs.
        NewDataLines = new ArrayList<>();
        // EntryTypes is used as a set: only its keys are ever read and every value put into it is
        // null.
        EntryTypes = new HashMap<>();
        this.bTrialVersion = bTrialVersion;
        // Loads the message texts for the default locale; LocaleHasChanged reloads them when the
        // locale changes later.
        InitLanguage(Locale.getDefault());
        // A null application leaves Application unset and EntryTypes empty.
        if (App != null) {
            Application = App;
            // Entries are only read when present; an application without entries is still stored,
            // and DoExport later reports that it defines no fields.
            if (Application.getFileEntries() != null) {
                FileEntry[] Entries = Application.getFileEntries();
                for (int nEntry = 0; nEntry < Entries.length; nEntry++) {
                    // Records each configured entry type once, with duplicates collapsing on the
                    // key; the keys later decide the export type and which line properties
                    // DetermineLineProperties looks up.
                    EntryTypes.put(Entries[nEntry].getEntryType(), null);
                }
            }
        }
        // Without an explicit user, the handler takes the one logged in at construction time;
        // later logins do not change it.
        if (UserSettings == null) {
            UserSettings = UserHandler.GetHandler().GetUserLoggedIn();
        }
        this.UserSettings = UserSettings;
        // A still missing user is replaced by an empty UserInfo, so the unit-settings calls below
        // and in DoExport have an object to read from.
        if (this.UserSettings == null) {
            this.UserSettings = new UserInfo();
        }
        // Starts with two decimal places; ExportMeasValues, SetDecPlaces and the RPM and load
        // columns reset the count before they format, so this value only holds until the first
        // such reset.
        NumFormator = new NumberFormator(2);
        // The user's unit settings and default decimal places drive every unit, label and
        // decimal-place lookup of this handler.
        UnitSettings = new UnitSettingsProcessor(this.UserSettings.getUnitSettings(),
                this.UserSettings.getDefaultDecimalPlaces());
        // SpeedType is a bare measurement type with quantity 5, used only to ask UnitSettings how
        // many decimal places the RPM column gets.
        SpeedType = new MeasType();
        SpeedType.setQuantity(5);
    }

    /**
     * returns the file export application.
     *
     * @return the file export application.
     */
    public FileExportApplication GetFileExportApplication() {
        // Null when the handler was built without an application.
        return Application;
    }

    /**
     * informs about a locale change.
     *
     * @param NewLocale the new locale.
     */
    public void LocaleHasChanged(Locale NewLocale) {
        // A null locale keeps the current texts.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * does the export.
     *
     * @param nEndTime the end time.
     * @return the error result.
     * @exception RemoteException for remote exceptions.
     * @exception SrvComException from server communication.
     * @exception SessionException for invalid session.
     */
    public FileExportResult DoExport(int nEndTime) throws RemoteException, SrvComException,
            SessionException {
        // Builds a period filter that ends at nEndTime; the end time is in seconds, as the later
        // conversions by 1000 show.
        TimeFilter TFilter = new TimeFilter();
        TFilter.setUseTimePeriod(true);
        TFilter.setTimePeriodType(1);
        TFilter.setEndTime(nEndTime);
        // The last export time is held in milliseconds; a value below 1000 means no whole second
        // has been recorded, and the filter then has no start time.
        if (Application.getLastExport() >= 1000.0) {
            // The start lies one second after the last export: a successful run stores endTime *
            // 1000, so the next run starts at endTime + 1. For example, a last export of 5000500
            // ms gives 5000 s and a start time of 5001.
            int nStartTime = (int) (Application.getLastExport() / 1000.0);
            TFilter.setStartTime(nStartTime + 1);
        }
        // Exports below the nodes currently selected in the tree; GetJobList and GetSegmentList
        // fall back to the tree root when that selection yields nothing.
        return DoExport(TFilter, OMTTreeProvider.GetSelectedTreeNodeIds());
    }

    /**
     * does the export.
     *
     * @param TFilter a time filter.
     * @param anTreePos the selected tree nodes.
     * @return error result.
     * @exception RemoteException for remote exceptions.
     * @exception SrvComException from server communication.
     * @exception SessionException for invalid session.
     */
    public FileExportResult DoExport(TimeFilter TFilter, int[] anTreePos)
            throws RemoteException, SrvComException, SessionException {
        FileOutputStream OutStream;
        FileExportResult Result = null;
        // The lock file is created before any data is fetched and removed in the finally block, so
        // it exists for the whole run, whatever the outcome.
        CreateLockFile();
        try {
        // Per-export state is reset, so lines and cached tree nodes of a previous run cannot leak
        // into this one.
        NewDataLines = new ArrayList<>();
        NodeMap = new HashMap<>();
        // The alarm classes are read here for the ALARM_STRENGTH column in CreateDataLine.
        AlarmClasses = Application != null ? Application.getAlarmClasses() : null;
        if (Application != null && Application.getFileEntries() != null) {
            // One node filter instance serves all tree queries of this export.
            OMTNodeFilter Filter = new OMTNodeFilter();
            // The minimum tree node type derived from the file entries decides below whether rows
            // are built per segment node (types 0 to 3 and 7) or per job.
            int nMinTreeNodeType = FileExportConstants.DetermineMinTreeNodeType(Application
                    .getFileEntries());
            // A missing master filter is replaced by an empty one. The time filter is then
            // attached to whichever filter is used, so an existing master filter of the
            // application is changed in place.
            MasterFilter MFilter = Application.getMFilter();
            if (MFilter == null) {
                MFilter = new MasterFilter();
            }
            // A null time filter becomes a default TimeFilter; its end time is the one stored as
            // export time at the end.
            if (TFilter == null) {
                TFilter = new TimeFilter();
            }
            MFilter.setTFilter(TFilter);
            // A missing alarm filter becomes a default one, used only to fill the alarm request.
            AlarmFilter AFilter = MFilter.getAFilter();
            if (AFilter == null) {
                AFilter = new AlarmFilter();
            }
            // nMaxPeaks is reset for every export; zero means spectra and time signals are
            // exported sample by sample instead of through a peak table.
            nMaxPeaks = 0;
            if (MFilter.getDFilter() != null) {
                nMaxPeaks = MFilter.getDFilter().getMaxPeak();
            }
            // The set of entry types selects the data source. The default branch exports one line
            // per tree node or job, carrying tree properties only.
            switch (FileExportConstants.GetExportType(EntryTypes)) {
            case FileExportConstants.EXPORT_TYPE_MEAS: {
                List<MeasPointInfo> MeasJobs = GetJobList(Filter, nMinTreeNodeType, MFilter,
                        anTreePos);
                // CheckMeasJobs expands or drops jobs and leaves the result in MPoints, which is
                // null when nothing remains, so no server call follows.
                CheckMeasJobs(MeasJobs);
                if (MPoints != null) {
                    // The server connection is obtained from the factory for each request.
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                    // With entry type 3 configured, the filter is switched to the current last
                    // value over a period of 1. ExportMeasValues then no longer drops values older
                    // than the last export.
                    if (EntryTypes.containsKey(3)) {
                        TFilter.setUseCurrent(true);
                        TFilter.setCurrentType(TimeFilterTypes.CURRENT_TYPE_LAST_VALUE);
                        TFilter.setTimePeriod(1);
                    }
                    // The request combines the master filter, the expanded points and the user's
                    // unit settings.
                    MeasValueInfo MeasValueProps = new MeasValueInfo();
                    MeasValueProps.setFilter(MFilter);
                    MeasValueProps.setMPoints(MPoints);
                    MeasValueProps.setUnitSettings(UserSettings.getUnitSettings());
                    // The server returns the points with their data filled, and the returned array
                    // replaces MPoints.
                    MPoints = ReportCom.GetMeasValues(MeasValueProps);
                    if (MPoints != null && MPoints.length > 0) {
                        for (int nInfo = 0; nInfo < MPoints.length; nInfo++) {
                            if (MPoints[nInfo].getData() != null) {
                                // Points without data are skipped, so ExportMeasValues can rely on
                                // getData being non-null.
                                ExportMeasValues(MPoints[nInfo], TFilter);
                            }
                        }
                    }
                }
                break;
            }
            case FileExportConstants.EXPORT_TYPE_ALARM: {
                List<MeasPointInfo> MeasJobList = GetJobList(Filter, nMinTreeNodeType, MFilter,
                        anTreePos);
                // The alarm request needs the jobs as an array.
                MeasPointInfo[] MeasJobs = new MeasPointInfo[MeasJobList.size()];
                MeasJobList.toArray(MeasJobs);
                // Flags derived from the file entries decide whether previous values and frequency
                // ranges are delivered, as the PREVIOUS_MEAS_VALUE, DELTA and FREQ_RANGE columns
                // need them.
                AlarmRequestInfo AInfo = new AlarmRequestInfo();
                AInfo.setShowPreviousValue(FileExportConstants.ShowPreviousValue(Application
                        .getFileEntries()));
                AInfo.setShowFreqRange(FileExportConstants.ShowFreqRange(Application
                        .getFileEntries()));
                AInfo.setMFilter(MFilter);
                AInfo.setLevelRise(AFilter.getLevelRise());
                AInfo.setMaxDeltaAlarm(AFilter.getMaxDeltaAlarm());
                AInfo.setMaxValueAlarm(AFilter.getMaxValueAlarm());
                AInfo.setMeasJobs(MeasJobs);
                AInfo.setMaxValueAlarmAsFilter(AFilter.isMaxValueAlarmAsFilter());
                // The alarm filter's "off" flags are inverted into the request's show flags.
                AInfo.setShowAlarm(!AFilter.isShowAlarmOff());
                AInfo.setShowWarn(!AFilter.isShowWarnOff());
                AInfo.setShowPreWarn(!AFilter.isShowPreWarnOff());
                AInfo.setShowNoAlarms(AFilter.isShowNoAlarms());
                AInfo.setUnitSettings(UserSettings.getUnitSettings());
                AInfo.setAveragingType(Application.getAveragingType());
                // CMMS mode follows whether the entries ask for rows without alarms.
                AInfo.setCmmsExport(FileExportConstants.ShowNoAlarms(Application.getFileEntries()));
                // Alarm statistic entries ask for result style 7 instead of the default style.
                if (FileExportConstants.IsAlarmStatisticType(Application.getFileEntries())) {
                    AInfo.setResultStyle(7);
                }
                // No request is sent when no job was found.
                if (MeasJobList != null && !MeasJobList.isEmpty()) {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                    MeasPointInfo[] Infos = ReportCom.GetAlarmValues(AInfo);
                    if (Infos != null) {
                        // A null answer exports nothing; otherwise ExportAlarmValues writes one
                        // line per alarm or per segment row.
                        ExportAlarmValues(Infos, nMinTreeNodeType);
                    }
                }
                break;
            }
            case FileExportConstants.EXPORT_TYPE_EVENT: {
                // Nodes and Jobs stay null unless their lookup found entries, and a null part is
                // left out of the request.
                OMTNode[] Nodes = null;
                MeasPointInfo[] Jobs = null;
                boolean bJobs = false;
                boolean bNoJobs = false;
                // Segment node types (0 to 3 and 7) request markers for nodes, and type 5 requests
                // markers for jobs. Any other type requests both, with the minimum type passed on
                // as -1.
                switch (nMinTreeNodeType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 7:
                    bNoJobs = true;
                    break;
                case 5:
                    bJobs = true;
                    break;
                default:
                    nMinTreeNodeType = -1;
                    bNoJobs = true;
                    bJobs = true;
                    break;
                }
                if (bNoJobs) {
                    List<OMTNode> OMTNodes = GetSegmentList(Filter, nMinTreeNodeType, MFilter,
                            anTreePos);
                    // Nodes stays null when no segment matched.
                    if (OMTNodes.size() > 0) {
                        Nodes = new OMTNode[OMTNodes.size()];
                        OMTNodes.toArray(Nodes);
                    }
                }
                if (bJobs) {
                    List<MeasPointInfo> MeasJobs = GetJobList(Filter, nMinTreeNodeType, MFilter,
                            anTreePos);
                    if (MeasJobs != null && MeasJobs.size() > 0) {
                        Jobs = new MeasPointInfo[MeasJobs.size()];
                        MeasJobs.toArray(Jobs);
                    }
                }
                // The request is only sent when nodes or jobs were found; markers of nodes are
                // exported before markers of jobs.
                if (Nodes != null || Jobs != null) {
                    EventRequestInfo Info = new EventRequestInfo();
                    Info.setMFilter(MFilter);
                    Info.setNodes(Nodes);
                    Info.setJobs(Jobs);
                    // Asks the server to resolve reference events too; CreateDataLine reads their
                    // names for the EVENT_MARKER column.
                    Info.setRequestRefEvent(true);
                    SrvComFactory ComFactory;
                    ReportSrvCom ReportCom;
                    ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    ReportCom = ComFactory.MakeReportSrvCom();
                    // The server returns the request with markers attached to the nodes and jobs.
                    Info = ReportCom.GetEventMarkers(Info);
                    if (Info != null && Info.getNodes() != null) {
                        OMTNode[] Tmp = Info.getNodes();
                        for (int nCount = 0; nCount < Tmp.length; nCount++) {
                            // A node without markers passes null, which ExporEventMarkers ignores.
                            ExporEventMarkers(Tmp[nCount].getEventMarker());
                        }
                    }
                    if (Info != null && Info.getJobs() != null) {
                        MeasPointInfo[] Tmp = Info.getJobs();
                        for (int nCount = 0; nCount < Tmp.length; nCount++) {
                            ExporEventMarkers(Tmp[nCount].getEventMarker());
                        }
                    }
                }
                break;
            }
            case FileExportConstants.EXPORT_TYPE_COMPLIANT: {
                // Compliance export fetches the upload report histories for the master filter with
                // result style 0 and converts them to rows.
                RouteRequestInfo ReqInfo = new RouteRequestInfo();
                ReqInfo.setMFilter(MFilter);
                ReqInfo.setResultStyle(0);
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                UploadReportHistory[] Hist = ReportCom.GetUploadReportHistory(ReqInfo);
                // A null history array is handled inside ExporUploadReportHistories.
                ExporUploadReportHistories(Hist, nMinTreeNodeType);
                break;
            }
            case FileExportConstants.EXPORT_TYPE_FINDING: {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                // Finding reports are searched with the application's own search settings; the
                // master and time filters built above play no part in this branch.
                Report[] FindingReports = ReportCom.SearchReports(Application.getSearchSettings());
                if (FindingReports != null) {
                    ExportFindingReports(FindingReports);
                }
                break;
            }
            default:
                // Without a data source, each matching segment node or job becomes a line of tree
                // properties.
                switch (nMinTreeNodeType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 7: {
                    List<OMTNode> OMTNodes = GetSegmentList(Filter, nMinTreeNodeType, MFilter,
                            anTreePos);
                    if (OMTNodes.size() > 0) {
                        OMTNode[] Nodes = new OMTNode[OMTNodes.size()];
                        OMTNodes.toArray(Nodes);
                        for (int nCount = 0; nCount < Nodes.length; nCount++) {
                            OMTNode Node = Nodes[nCount];
                            FileLine Line = new FileLine();
                            // Passing -1 for time and job type leaves the date and time columns at
                            // "-".
                            DetermineLineProperties(Node.getNodeId(), Line, -1, -1);
                            CreateDataLine(Line);
                        }
                    }
                    break;
                }
                default: {
                    // meas job export
                    List<MeasPointInfo> MeasJobs = GetJobList(Filter, nMinTreeNodeType, MFilter,
                            anTreePos);
                    // Each job found becomes one line holding only its tree properties.
                    for (int nInfo = 0; nInfo < MeasJobs.size(); nInfo++) {
                        FileLine Line = new FileLine();
                        MeasPointInfo Info = MeasJobs.get(nInfo);
                        DetermineLineProperties(Info.getNodeId(), Line, -1, -1);
                        CreateDataLine(Line);
                    }
                    break;
                }
                }
                break;
            }
        } else {
            // Reached when there is no application, or when it defines no file entries; the result
            // carries the matching error text.
            if (Application != null && Application.getFileEntries() == null) {
                Result = new FileExportResult();
                Result.setError(true);
                Result.setMessage(szNoFileEntriesForExport);
            } else if (Application == null) {
                Result = new FileExportResult();
                Result.setError(true);
                Result.setMessage(szNoApplicationForExport);
            }
        }
        // Only writes when lines were produced; otherwise the result is a non-error "no data"
        // message.
        if (NewDataLines.size() > 0 && Application != null) {
            try {
                String szFileName = Application.getFileName();
                // The export file is addressed as the application's path, the separator and the
                // file name.
                String szFile = Application.getFilePath() + File.separator + szFileName;
                File ExportFile = new File(szFile);
                OutStream = null;
                // A new file is created together with any missing parent folders. Any failure
                // there becomes an IllegalStateException, so the catch below reports the "file
                // could not be created" text.
                if (!ExportFile.exists()) {
                    try {
                        File ParentFile = ExportFile.getParentFile();
                        if (!ParentFile.exists()) {
                            ParentFile.mkdirs();
                        }
                        ExportFile.createNewFile();
                        // The stream opens on the newly created file.
                        OutStream = new FileOutputStream(ExportFile);
                    } catch (Exception Exc) {
                        throw new IllegalStateException(szDestFileCouldNotCreated);
                    }
                } else {
                    // An existing file is opened in append mode, so each export adds its lines
                    // after those of earlier runs.
                    OutStream = new FileOutputStream(ExportFile, true);
                }
                // The content is built in memory as one string and written in a single call.
                String szNewFileContent = "";
                // In trial mode only the first MAX_LINES_FOR_TRIAL_VERSION lines are written; for
                // example, 12 collected lines give 5 written lines plus the trial notice.
                int nMaxLines = NewDataLines.size();
                if (nMaxLines > MAX_LINES_FOR_TRIAL_VERSION && bTrialVersion) {
                    nMaxLines = MAX_LINES_FOR_TRIAL_VERSION;
                }
                // check if there is a line break sign defined.
                String szLineBreakSign = "\r\n";
                // The configured line break is either a keyword matched ignoring case (#CRLF,
                // #LFCR, #LF) or literal text. A blank or missing value falls back to CR LF. For
                // example, "#lf" gives a single LF, and ";" separates lines by a semicolon.
                if (Application.getLineBreakSign() != null &&
                        !Application.getLineBreakSign().trim().equals("")) {
                    String szTmp = Application.getLineBreakSign();
                    if (szTmp.equalsIgnoreCase("#CRLF")) {
                        szLineBreakSign = "\r\n";
                    } else if (szTmp.equalsIgnoreCase("#LFCR")) {
                        szLineBreakSign = "\n\r";
                    } else if (szTmp.equalsIgnoreCase("#LF")) {
                        szLineBreakSign = "\n";
                    } else {
                        szLineBreakSign = szTmp;
                    }
                }
                // Each line, including the last, ends with the separator, so appended runs follow
                // on cleanly.
                for (int nLine = 0; nLine < nMaxLines; nLine++) {
                    szNewFileContent += NewDataLines.get(nLine) + szLineBreakSign;
                }
                if (bTrialVersion) {
                    // The trial notice is appended as its own final line.
                    szNewFileContent += szTrialVersionInfo + szLineBreakSign;
                }
                // String.getBytes uses the platform default charset, so the bytes written depend
                // on the machine running the export.
                OutStream.write(szNewFileContent.getBytes());
                OutStream.close();
            } catch (IllegalStateException ISExc) {
                Result = new FileExportResult();
                Result.setError(true);
                Result.setMessage(szDestFileCouldNotCreated);
                if (Logger != null && Logger.isErrorEnabled()) {
                    Logger.error(getClass().getName() + "DoExport: Export failed!", ISExc);
                }
            } catch (Exception Exc) {
                Result = new FileExportResult();
                Result.setError(true);
                Result.setMessage(szExportFailedMsg);
                if (Logger != null && Logger.isErrorEnabled()) {
                    Logger.error(getClass().getName() + "DoExport: Export failed!", Exc);
                }
            }
        } else {
            Result = new FileExportResult();
            Result.setMessage(szNoDataMsg);
        }
        // The export time is advanced on the server whenever no error was recorded, including the
        // no-data case, so an empty run still moves the start of the next run forward.
        if (Result == null || !Result.isError()) {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
            // The end time in seconds is converted to milliseconds. The server reports success
            // with 1, and any other value is turned into an error text through ErrorMessages.
            int nUpdate = ReportCom.UpdateExportTime(Application.getId(),
                    TFilter.getEndTime() * 1000L);
            if (nUpdate != 1) {
                String szError = szUpdateExportTimeFailedMsg + "\n"
                        + ErrorMessages.GetErrorMsg(nUpdate);
                Result = new FileExportResult();
                Result.setError(true);
                Result.setMessage(szError);
            } else {
                // The local application copy gets the same time, so a following DoExport(int) on
                // this handler starts after it without reloading the application.
                Application.setLastExport(TFilter.getEndTime() * 1000L);
            }
        }
        } finally {
            // Removes the lock file even when fetching or writing threw.
            DeleteLockFile();
        }
        // Null after a successful write and time update; otherwise it holds the error or "no data"
        // message.
        return Result;
    }

    /**
     * returns the jobs to export.
     *
     * @param Filter an OMT node filter.
     * @param nMinTreeNodeType the minimum tree node type.
     * @param MFilter the Master-Filter.
     * @param anTreePos the selected tree nodes.
     * @return list of jobs.
     */
    private List<MeasPointInfo> GetJobList(OMTNodeFilter Filter, int nMinTreeNodeType,
            MasterFilter MFilter, int[] anTreePos) {
        // Collects jobs below every selected tree node, using the query that matches the export
        // type: alarm and event exports have dedicated queries, and all others use FindMeasJobs,
        // restricted by the application identifier.
        List<MeasPointInfo> MeasJobList = new ArrayList<MeasPointInfo>();
        if (anTreePos != null) {
            DefaultMutableTreeNode Node = null;
            for (int nNodeIx = 0; nNodeIx < anTreePos.length; nNodeIx++) {
                // Ids that no longer resolve to a tree node are skipped.
                Node = OMTTreeProvider.SearchTreeNode(anTreePos[nNodeIx]);
                if (Node != null) {
                    switch (FileExportConstants.GetExportType(EntryTypes)) {
                    case FileExportConstants.EXPORT_TYPE_ALARM:
                        MeasJobList.addAll(Filter.GetAlarmMeasJobs(Node, MFilter, nMinTreeNodeType,
                                Application.getIdentifier()));
                        break;
                    case FileExportConstants.EXPORT_TYPE_EVENT:
                        // Event jobs are queried with -1 instead of the minimum tree node type.
                        MeasJobList.addAll(Filter.GetEventMeasJobs(Node, MFilter, -1, Application
                                .getIdentifier()));
                        break;
                    default:
                        MeasJobList.addAll(Filter.FindMeasJobs(Node, Application.getIdentifier(),
                                MFilter));
                        break;
                    }
                }
            }
        }
        // An empty result, whether from no selection or from a selection without matching jobs,
        // falls back to searching the whole tree from the root. The list is then replaced, not
        // appended to.
        if (MeasJobList.isEmpty()) {
            switch (FileExportConstants.GetExportType(EntryTypes)) {
            case FileExportConstants.EXPORT_TYPE_ALARM:
                MeasJobList = Filter.GetAlarmMeasJobs(OMTTreeProvider.GetRootNode(), MFilter,
                        nMinTreeNodeType, Application.getIdentifier());
                break;
            case FileExportConstants.EXPORT_TYPE_EVENT:
                MeasJobList = Filter.GetEventMeasJobs(OMTTreeProvider.GetRootNode(), MFilter, -1,
                        Application.getIdentifier());
                break;
            default:
                MeasJobList = Filter.FindMeasJobs(OMTTreeProvider.GetRootNode(), Application
                        .getIdentifier(), MFilter);
                break;
            }
        }
        return MeasJobList;
    }

    /**
     * returns the segment list.
     *
     * @param Filter an OMT node filter.
     * @param nMinTreeNodeType the minimum tree node type.
     * @param MFilter the Master-Filter.
     * @param anTreePos the selected tree nodes.
     * @return the segment list.
     */
    private List<OMTNode> GetSegmentList(OMTNodeFilter Filter, int nMinTreeNodeType,
            MasterFilter MFilter, int[] anTreePos) {
        // Follows the same selection-then-root pattern as GetJobList, but CheckForSegmentNodes
        // appends into SegmentList itself.
        List<OMTNode> SegmentList = new ArrayList<OMTNode>();
        if (anTreePos != null) {
            DefaultMutableTreeNode Node = null;
            for (int nNodeIx = 0; nNodeIx < anTreePos.length; nNodeIx++) {
                Node = OMTTreeProvider.SearchTreeNode(anTreePos[nNodeIx]);
                if (Node != null) {
                    Filter.CheckForSegmentNodes(Node, SegmentList, nMinTreeNodeType, MFilter,
                            Application.getIdentifier());
                }
            }
        }
        // Falls back to the whole tree when the selection gave no segment.
        if (SegmentList.isEmpty()) {
            Filter.CheckForSegmentNodes(OMTTreeProvider.GetRootNode(), SegmentList,
                    nMinTreeNodeType, MFilter, Application.getIdentifier());
        }
        return SegmentList;
    }

    /**
     * exports the alarm values.
     *
     * @param Jobs the jobs to determine and export.
     * @param nMinTreeNodeType the minimum tree node type.
     */
    private void ExportAlarmValues(MeasPointInfo[] Jobs, int nMinTreeNodeType) {
        // Gathers the alarms that become lines, then builds one line per alarm with its job id,
        // time and value type.
        List<AlarmValue> AlarmsForRow = new ArrayList<AlarmValue>();
        // For segment node types, the builder groups jobs into rows per segment and
        // DetermineMaxAlarmPerRow keeps one alarm per row; NodeMap is passed along as the shared
        // node cache.
        switch (nMinTreeNodeType) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 7:
            List JobsForRow = AlarmEquipmentStatusListBuilder.InitJobsForRow(Jobs,
                    nMinTreeNodeType, NodeMap, null);
            AlarmEquipmentStatusListBuilder.DetermineMaxAlarmPerRow(JobsForRow, AlarmsForRow,
                    NodeMap);
            break;
        default:
            // For job-level exports, every non-null alarm of every non-null job becomes its own
            // line.
            for (int nJob = 0; nJob < Jobs.length; nJob++) {
                if (Jobs[nJob] != null && Jobs[nJob].getAlarms() != null) {
                    AlarmValue[] Alarms = Jobs[nJob].getAlarms();
                    for (int nAlarm = 0; nAlarm < Alarms.length; nAlarm++) {
                        if (Alarms[nAlarm] != null) {
                            AlarmsForRow.add(Alarms[nAlarm]);
                        }
                    }
                }
            }
            break;
        }
        for (int nCount = 0; nCount < AlarmsForRow.size(); nCount++) {
            AlarmValue Alarm = AlarmsForRow.get(nCount);
            FileLine Line = new FileLine();
            Line.setAlarm(Alarm);
            // The alarm time fills the date and time columns, and its value type selects the unit
            // and label.
            DetermineLineProperties(Alarm.getJobId(), Line, Alarm.getTime(), Alarm.getValueType());
            CreateDataLine(Line);
        }
    }

    /**
     * exports the last compliant histories.
     *
     * @param Histories the compliant histories.
     * @param nMinTreeNodeType the minimum tree node type.
     */
    private void ExporUploadReportHistories(UploadReportHistory[] Histories, int nMinTreeNodeType) {
        // A null array exports nothing.
        if (null != Histories) {
            // The converter receives all histories. Its location string is a prefix to which the
            // parser appends the 1-based history index and ".xml"; for example, prefix "out/r"
            // gives "out/r1.xml" for the first history.
            BLOB2ZIP BlobConverter = new BLOB2ZIP(Histories);
            String szXMLLocations = BlobConverter.getLocationOfXMLs();
            List AllRowList = new ArrayList();
            for (int nCount = 0; nCount < Histories.length; nCount++) {
                ComplianceReportXMLParser Parser = new ComplianceReportXMLParser(szXMLLocations
                        + (nCount + 1) + ".xml");
                Map TaskInfos = Parser.getTaskMap();
                CompliantRowBuilder Builder = null;
                // Each parsed file is turned into rows per task, grouped by the minimum tree node
                // type; rows of all histories are collected before any line is written.
                Builder = new LastMonitoredReportRowBuilder(TaskInfos, nMinTreeNodeType, Parser);
                List RowList = Builder.getAlRows();
                if (null != RowList && !RowList.isEmpty()) {
                    AllRowList.addAll(RowList);
                }
            }
            if (!AllRowList.isEmpty()) {
                for (int nCount = 0; nCount < AllRowList.size(); nCount++) {
                    ComplianceReportRow Row = (ComplianceReportRow) AllRowList.get(nCount);
                    FileLine Line = new FileLine();
                    Line.setCompliantInfo(Row);
                    // Entry types 4 and 5 take date and time from the row's latest date in
                    // seconds, formatted as in DetermineLineProperties.
                    if (EntryTypes.containsKey(4)) {
                        Date NewDate = new Date(Row.getNLatestDate() * 1000L);
                        DateFormat DateInst = DateFormat.getDateInstance(DateFormat.MEDIUM,
                                new Locale("pl", "pl"));
                        String szDateString = DateInst.format(NewDate);
                        // Hyphens are removed from the formatted date.
                        String szDate = szDateString.replaceAll("-", "");
                        Line.setDate(szDate);
                    }
                    if (EntryTypes.containsKey(5)) {
                        Date NewDate = new Date(Row.getNLatestDate() * 1000L);
                        DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM,
                                Locale.GERMAN);
                        String szTimeString = TimeInst.format(NewDate);
                        // Colons are removed from the formatted time, e.g. 14:30:05 becomes
                        // 143005.
                        String szTime = szTimeString.replaceAll(":", "");
                        Line.setTime(szTime);
                    }
                    // Location id and name go into one-element lists, so only the first
                    // LOCATION_ID or LOCATION_NODE column of a line gets a value, and later ones
                    // print "-".
                    List LocationId = new ArrayList();
                    LocationId.add(Row.getSzLocationID());
                    List LocationName = new ArrayList();
                    LocationName.add(Row.getSzLocationName());
                    // The row's own ids and names are used directly instead of
                    // DetermineLineProperties, so no DetermineNumber extraction applies to them.
                    Line.setJobId(Row.getSzTaskID());
                    Line.setJobName(Row.getSzTaskName());
                    Line.setMPId(Row.getSzPointID());
                    Line.setMPName(Row.getSzPointName());
                    Line.setMachineId(Row.getSzMachineId());
                    Line.setMachineName(Row.getSzMachineName());
                    Line.setTrainId(Row.getSzTrainID());
                    Line.setTrainName(Row.getSzTrainName());
                    Line.setLocationId(LocationId);
                    Line.setLocationName(LocationName);
                    CreateDataLine(Line);
                }
            }
        }
    }

    /**
     * exports the event markers.
     *
     * @param Markers the event markers.
     */
    private void ExporEventMarkers(Marker[] Markers) {
        // Null marker arrays export nothing.
        if (Markers != null) {
            for (int nCount = 0; nCount < Markers.length; nCount++) {
                Marker Tmp = Markers[nCount];
                FileLine Line = new FileLine();
                Line.setEventMarker(Tmp);
                // The marker's reference id locates the tree node, and its X coordinate serves as
                // the time for the date and time columns; job type -1 is passed.
                DetermineLineProperties(Tmp.getRefId(), Line, Tmp.getXCoordinate(), -1);
                CreateDataLine(Line);
            }
        }
    }

    /**
     * exports the finding reports.
     *
     * @param Reports the finding reports.
     */
    private void ExportFindingReports(Report[] Reports) {
        // Writes one line per action of each finding. A finding with a null action array yields
        // one line without an action, while an empty action array yields no line at all.
        if (Reports != null) {
            for (int nCount = 0; nCount < Reports.length; nCount++) {
                if (Reports[nCount] != null && Reports[nCount].getFindings() != null) {
                    Finding[] Tmp = Reports[nCount].getFindings();
                    for (int nFinding = 0; nFinding < Tmp.length; nFinding++) {
                        if (Tmp[nFinding] != null) {
                            Action[] Actions = Tmp[nFinding].getActions();
                            if (Actions != null) {
                                for (int nAction = 0; nAction < Actions.length; nAction++) {
                                    if (Actions[nAction] != null) {
                                        if (Actions[nAction].getComment() != null) {
                                            String szComment = Actions[nAction].getComment();
                                            // Line breaks in comments are replaced with spaces so
                                            // a comment cannot split an export line; the action
                                            // object itself keeps the changed comment.
                                            szComment = szComment.replaceAll(OSUtil.NEW_LINE, " ");
                                            szComment = szComment.replaceAll("\n", " ");
                                            Actions[nAction].setComment(szComment);
                                        }
                                        CreateDataLine(Reports[nCount], Tmp[nFinding],
                                                Actions[nAction]);
                                    }
                                }
                            } else {
                                CreateDataLine(Reports[nCount], Tmp[nFinding], null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * exports the measurement values.
     *
     * @param MPoint one meas job.
     * @param TFilter a time filter.
     */
    private void ExportMeasValues(MeasPointInfo MPoint, TimeFilter TFilter) {
        // Flattens the point's data into a list of Y arrays plus a shared list of formatted X
        // positions, then emits one line per value.
        Value Data = MPoint.getData();
        // Trend data is read with one time per value, while spectra and time signals are read with
        // one time per signal array.
        int[] anMeasTime = Data.getTime();
        List<float[]> MeasValues = new ArrayList<float[]>();
        List<String> FrquencyOrTimeOffset = new ArrayList<String>();
        double[] adDBia = null;
        double dBi = 0;
        // trendData selects how anMeasTime is indexed when the lines are built.
        boolean trendData = false;
        // Single, bearing and vibration values each contribute one array of trend values and no X
        // positions.
        if (Data instanceof SingleValue) {
            SingleValue Trend = (SingleValue) Data;
            MeasValues.add(Trend.getTrend());
            trendData = true;
        } else if ((Object) Data instanceof BearingValue) {
            BearingValue SPM = (BearingValue) (Object) Data;
            MeasValues.add(SPM.getMeasData());
            // Bearing values also carry a dBi figure and per-value dBia figures for the DBI and
            // DBIA columns.
            dBi = SPM.getDBi();
            adDBia = SPM.getDBia();
            trendData = true;
        } else if ((Object) Data instanceof VibrationValue) {
            VibrationValue Peak = (VibrationValue) (Object) Data;
            MeasValues.add(Peak.getMeasData());
            trendData = true;
        } else if ((Object) Data instanceof Spectra) {
            Spectra Spec = (Spectra) (Object) Data;
            SpectrumValue[] Values = Spec.getSpectra();
            if (Values != null && Values.length > 0) {
                // X positions are formatted with the X decimal places of the measurement type and
                // sensor.
                int nXDecPlaces = UnitSettings.GetXDecimalPlaces(MPoint.getMeasType(), MPoint
                        .getSensorInformation());
                NumFormator.SetDecimalPlaces(nXDecPlaces);
                UserGeneralSettings GeneralSettings = UserSettings.getSettings();
                int nTmp = 0;
                if (GeneralSettings != null) {
                    // Quantities 0, 1 and 2 pick the user's acceleration, velocity or displacement
                    // signal setting, which decides the conversion of the spectrum below.
                    switch (MPoint.getMeasType().getQuantity()) {
                    case 0:
                        nTmp = GeneralSettings.getSignalAcc();
                        break;
                    case 1:
                        nTmp = GeneralSettings.getSignalVel();
                        break;
                    case 2:
                        nTmp = GeneralSettings.getSignalDisp();
                        break;
                    default:
                        break;
                    }
                }
                // The machine speed is looked up at most once per point and reused for later
                // signals.
                boolean bMachineRPMValid = false;
                double dMachineRPM = 0;
                // Each non-null spectrum with data gives one Y array; null entries are skipped.
                for (int nSignal = 0; nSignal < Values.length; nSignal++) {
                    if (Values[nSignal] != null) {
                        float[] afYData = Values[nSignal].getSpectrum();
                        if (afYData != null) {
                            float fFactor = 1;
                            // For order-based spectra the X axis is divided by the reference value
                            // per 60. A missing reference (0 or less) is replaced by the machine
                            // speed from the tree and stored on the spectrum.
                            if (MPoint.getMeasType().isOrderBasedSpectrum()) {
                                if (Values[nSignal].getRefValue() <= 0) {
                                    if (!bMachineRPMValid) {
                                        dMachineRPM = OMTTreeProvider
                                                .CheckForMachineSpeed(OMTTreeProvider
                                                        .SearchTreeNode(MPoint.getNodeId()));
                                        bMachineRPMValid = true;
                                    }
                                    Values[nSignal].setRefValue(dMachineRPM);
                                }
                                double dRefValue = Values[nSignal].getRefValue();
                                if (dRefValue > 0) {
                                    // For example, a reference value of 1500 gives a factor of 25,
                                    // so an X value of 50 becomes 2.
                                    fFactor = new Float(dRefValue / 60);
                                }
                                // The factor stays 1 when no positive reference exists.
                                if (fFactor <= 0) {
                                    fFactor = 1;
                                }
                            }
                            // Setting 1 converts zero-to-peak data to peak-to-peak, and setting 2
                            // converts it to RMS; other values leave the data unchanged.
                            switch (nTmp) {
                            case 1:
                                afYData = PeakTypes.ZPToPP(afYData);
                                break;
                            case 2:
                                afYData = PeakTypes.ZPToRMS(afYData);
                                break;
                            default:
                                break;
                            }
                            // With a peak limit, the signal is reduced to a table from
                            // TableArrayGenerator. Tables longer than the limit are sorted with
                            // comparator column 3 and cut to the first nMaxPeaks entries.
                            if (nMaxPeaks > 0) {
                                List<TableMeasData> MeasDataList = TableArrayGenerator
                                        .CreateMeasDataList(nSignal, Values[nSignal].getDeltaX(),
                                                Values[nSignal].getFirstXValue(), afYData, fFactor,
                                                0, nMaxPeaks, MPoint.getMeasType());
                                if (MeasDataList.size() > nMaxPeaks) {
                                    Collections.sort(MeasDataList, new TableValuesComparator(3));
                                    MeasDataList = MeasDataList.subList(0, nMaxPeaks);
                                }
                                // The Y array is rebuilt from the table, and each entry's X value
                                // is appended to the shared X list in the same order; an empty
                                // table gives an empty array.
                                if (!MeasDataList.isEmpty()) {
                                    Iterator<TableMeasData> It = MeasDataList.iterator();
                                    afYData = new float[MeasDataList.size()];
                                    int nCount = 0;
                                    while (It.hasNext()) {
                                        TableMeasData Next = It.next();
                                        afYData[nCount] = Next.GetYValue();
                                        FrquencyOrTimeOffset.add(NumFormator.GetFormattedString(Next
                                                .GetXValueFrequencyOrTimeOffset()));
                                        nCount++;
                                    }
                                } else {
                                    afYData = new float[0];
                                }
                            } else {
                                // Without a peak limit, every sample gets X = (index * deltaX +
                                // firstX) / factor; e.g. deltaX 0.5, firstX 0, index 4 and factor
                                // 1 give 2.0.
                                for (int nCount = 0; nCount < afYData.length; nCount++) {
                                    float fXValue = (nCount * Values[nSignal].getDeltaX() + Values[nSignal]
                                            .getFirstXValue())
                                            / fFactor;
                                    FrquencyOrTimeOffset.add(NumFormator.GetFormattedString(fXValue));
                                }
                            }
                            MeasValues.add(afYData);
                        }
                    }
                }
            }
        } else if ((Object) Data instanceof TimeSignals) {
            // Time signals follow the same steps as spectra, except that there is no order factor
            // and no signal-setting conversion; the factor stays 1.
            TimeSignals Signals = (TimeSignals) (Object) Data;
            TimeSignalValue[] Values = Signals.getTimeSignals();
            if (Values != null && Values.length > 0) {
                int nXDecPlaces = UnitSettings.GetXDecimalPlaces(MPoint.getMeasType(), MPoint
                        .getSensorInformation());
                NumFormator.SetDecimalPlaces(nXDecPlaces);
                for (int nSignal = 0; nSignal < Values.length; nSignal++) {
                    if (Values[nSignal] != null) {
                        float[] afYData = Values[nSignal].getTimeSignal();
                        if (afYData != null) {
                            float fFactor = 1;
                            if (nMaxPeaks > 0) {
                                List<TableMeasData> MeasDataList = TableArrayGenerator
                                        .CreateMeasDataList(nSignal, Values[nSignal].getDeltaX(),
                                                Values[nSignal].getFirstXValue(), afYData, fFactor,
                                                0, nMaxPeaks, MPoint.getMeasType());
                                if (MeasDataList.size() > nMaxPeaks) {
                                    Collections.sort(MeasDataList, new TableValuesComparator(3));
                                    MeasDataList = MeasDataList.subList(0, nMaxPeaks);
                                }
                                if (!MeasDataList.isEmpty()) {
                                    Iterator<TableMeasData> It = MeasDataList.iterator();
                                    afYData = new float[MeasDataList.size()];
                                    int nCount = 0;
                                    while (It.hasNext()) {
                                        TableMeasData Next = It.next();
                                        afYData[nCount] = Next.GetYValue();
                                        FrquencyOrTimeOffset.add(NumFormator.GetFormattedString(Next
                                                .GetXValueFrequencyOrTimeOffset()));
                                        nCount++;
                                    }
                                } else {
                                    afYData = new float[0];
                                }
                            } else {
                                for (int nCount = 0; nCount < afYData.length; nCount++) {
                                    float fXValue = (nCount * Values[nSignal].getDeltaX() + Values[nSignal]
                                            .getFirstXValue())
                                            / fFactor;
                                    FrquencyOrTimeOffset.add(NumFormator.GetFormattedString(fXValue));
                                }
                            }
                            MeasValues.add(afYData);
                        }
                    }
                }
            }
        }
        // Y decimal places are set once for all values. szDBi below is formatted with this count,
        // or with the previous count when no values exist.
        if (!MeasValues.isEmpty()) {
            int nYDecPlaces = UnitSettings.GetYDecimalPlaces(MPoint.getMeasType(), MPoint
                    .getSensorInformation(), MPoint.getType());
            NumFormator.SetDecimalPlaces(nYDecPlaces);
        }
        int nMeasTimeIndex = 0;
        // nFrqIx runs across all arrays, matching the X list, to which the entries of all signals
        // were appended in turn.
        int nFrqIx = 0;
        String szDBi = NumFormator.GetFormattedString(dBi);
        Iterator<float[]> It = MeasValues.iterator();
        while (It.hasNext()) {
            float[] afMeasValues = It.next();
            if (afMeasValues == null) {
                continue;
            }
            for (int nCount = 0; nCount < afMeasValues.length; nCount++) {
                FileLine Line = new FileLine();
                // dBia is matched to a value by index, and dBi is only set on lines that also get
                // a dBia value.
                if (null != adDBia && adDBia.length > nCount) {
                    Line.setDBia(NumFormator.GetFormattedString(adDBia[nCount]));
                    Line.setDBi(szDBi);
                }
                Line.setMeasValue(NumFormator.GetFormattedString(afMeasValues[nCount]));
                // Lines past the end of the X list, as with trend data, get no X value.
                if (!FrquencyOrTimeOffset.isEmpty() && FrquencyOrTimeOffset.size() > nFrqIx) {
                    Line.setFrequencyOrTimeOffset(FrquencyOrTimeOffset.get(nFrqIx));
                }
                // Incremented before the time check, so X positions stay aligned with values even
                // when a value is dropped.
                nFrqIx++;
                int nMeasTime = 0;
                if (trendData) {
                    nMeasTime = anMeasTime[nCount];
                } else {
                    nMeasTime = anMeasTime[nMeasTimeIndex];
                }
                // Unless current-value mode is on, values older than the last export are dropped.
                // The comparison is in milliseconds; e.g. a value at 5000 s is dropped when the
                // last export was 5000500 ms.
                if (!(TFilter.isUseCurrent()) && (nMeasTime * 1000L) < Application.getLastExport()) {
                    continue;
                }
                DetermineLineProperties(MPoint.getNodeId(), Line, nMeasTime, MPoint.getType());
                CreateDataLine(Line);
            }
            // The next array takes the next measurement time.
            nMeasTimeIndex++;
        }
    }

    /**
     * determines the properties of a meas job.
     *
     * @param nNodeId a node id.
     * @param Line the export line.
     * @param nDateAndTime the date and time of the value.
     * @param nJobType the type of the meas job.
     */
    private void DetermineLineProperties(int nNodeId, FileLine Line, int nDateAndTime, int nJobType) {
        // Fills a FileLine with the tree context of nNodeId, looking up only what the configured
        // entry types need; a negative nDateAndTime suppresses date and time.
        MeasType Typ = null;
        SensorInfo SInfos = null;
        MeasSetup Setup = null;
        DefaultMutableTreeNode CurrentNode = null;
        // The job node is needed for entry types 2, 12, 13, 6 and 7, and it is fetched through the
        // NodeMap cache.
        if (EntryTypes.containsKey(2)
                || EntryTypes.containsKey(12)
                || EntryTypes.containsKey(13)
                || EntryTypes.containsKey(6)
                || EntryTypes.containsKey(7)) {
            CurrentNode = GetNode(nNodeId);
            // Job nodes supply an alias and a setup as well. Trend task nodes supply neither, so
            // Setup stays null for the unit and label lookups.
            if (CurrentNode != null && CurrentNode.getUserObject() instanceof JobNode) {
                JobNode Node = (JobNode) CurrentNode.getUserObject();
                Line.setJobId(DetermineNumber(Node.getUserDefId()));
                Line.setJobName(Node.getNodeName());
                Line.setJobAlias(Node.getSetup().getAliasName());
                Typ = Node.getMeasType();
                SInfos = Node.getSensorInformations();
                Setup = Node.getSetup();
            } else if (CurrentNode != null && CurrentNode.getUserObject() instanceof TrendTaskNode) {
                TrendTaskNode Node = (TrendTaskNode) CurrentNode.getUserObject();
                Line.setJobId(DetermineNumber(Node.getUserDefId()));
                Line.setJobName(Node.getNodeName());
                Typ = Node.getMeasType();
                SInfos = Node.getSensorInformations();
            }
        }
        // Unit and label need a resolved measurement type; without a job or trend task node they
        // stay "-".
        if (Typ != null && EntryTypes.containsKey(6)) {
            String szMeasUnit = UnitSettings.GetYUnit(Typ, SInfos, false, MeasSetupConstants
                    .IsAC(Setup), nJobType);
            Line.setMeasUnit(szMeasUnit);
        }
        if (Typ != null && EntryTypes.containsKey(7)) {
            String szMeasLabel = UnitSettings.GetYLabel(Typ, SInfos, true, nJobType, Setup);
            // A null label becomes empty before trimming.
            if (szMeasLabel == null) {
                szMeasLabel = "";
            }
            Line.setMeasLabel(szMeasLabel.trim());
        }
        // Date and time come from seconds. The date uses the medium Polish format with hyphens
        // removed, and the time uses the medium German format with colons removed.
        if (nDateAndTime >= 0 && EntryTypes.containsKey(4)) {
            Date NewDate = new Date(nDateAndTime * 1000L);
            DateFormat DateInst = DateFormat.getDateInstance(DateFormat.MEDIUM,
                    new Locale("pl", "pl"));
            String szDateString = DateInst.format(NewDate);
            String szDate = szDateString.replaceAll("-", "");
            Line.setDate(szDate);
        }
        if (nDateAndTime >= 0 && EntryTypes.containsKey(5)) {
            Date NewDate = new Date(nDateAndTime * 1000L);
            DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMAN);
            String szTimeString = TimeInst.format(NewDate);
            String szTime = szTimeString.replaceAll(":", "");
            Line.setTime(szTime);
        }
        List<String> LocationId = new ArrayList<String>();
        List<String> LocationName = new ArrayList<String>();
        List<String> LocationComment = new ArrayList<String>();
        if (EntryTypes.containsKey(15)
                || EntryTypes.containsKey(14)
                || EntryTypes.containsKey(54)) {
            // When the job node was not fetched above, these lookups search the tree directly and
            // do not fill NodeMap.
            if (CurrentNode == null) {
                CurrentNode = OMTTreeProvider.SearchTreeNode(nNodeId);
            }
            // Walks upward collecting every enclosing location: the nearest comes first, then the
            // next one found from its parent, until none is left. Index 0 of each list is
            // therefore the innermost location.
            DefaultMutableTreeNode Parent = CurrentNode;
            while (Parent != null) {
                DefaultMutableTreeNode Loc = OMTTreeProvider.CheckForLocationNode(Parent);
                if (Loc != null) {
                    LocationNode Info = (LocationNode) Loc.getUserObject();
                    LocationId.add(DetermineNumber(Info.getUserDefId()));
                    LocationName.add(Info.getNodeName());
                    LocationComment.add(Info.getTreeComment());
                    Parent = (DefaultMutableTreeNode) Loc.getParent();
                } else {
                    break;
                }
            }
        }
        if (EntryTypes.containsKey(17)
                || EntryTypes.containsKey(16)
                || EntryTypes.containsKey(55)) {
            if (CurrentNode == null) {
                CurrentNode = OMTTreeProvider.SearchTreeNode(nNodeId);
            }
            // Train, machine, measurement point and MMM job each take the first matching node
            // found from the current node; no match leaves the fields "-".
            DefaultMutableTreeNode Train = OMTTreeProvider.CheckForTrainNode(CurrentNode);
            if (Train != null) {
                AggregatNode Info = (AggregatNode) Train.getUserObject();
                Line.setTrainId(DetermineNumber(Info.getUserDefId()));
                Line.setTrainName(Info.getNodeName());
                Line.setTrainComment(Info.getTreeComment());
            }
        }
        if (EntryTypes.containsKey(19)
                || EntryTypes.containsKey(18)
                || EntryTypes.containsKey(56)) {
            if (CurrentNode == null) {
                CurrentNode = OMTTreeProvider.SearchTreeNode(nNodeId);
            }
            DefaultMutableTreeNode Machine = OMTTreeProvider.CheckForMachineNode(CurrentNode);
            if (Machine != null) {
                MachineNode Info = (MachineNode) Machine.getUserObject();
                Line.setMachineId(DetermineNumber(Info.getUserDefId()));
                Line.setMachineName(Info.getNodeName());
                Line.setMachineComment(Info.getTreeComment());
            }
        }
        if (EntryTypes.containsKey(21)
                || EntryTypes.containsKey(20)
                || EntryTypes.containsKey(22)
                || EntryTypes.containsKey(57)) {
            if (CurrentNode == null) {
                CurrentNode = OMTTreeProvider.SearchTreeNode(nNodeId);
            }
            DefaultMutableTreeNode MP = OMTTreeProvider.CheckForMPNode(CurrentNode);
            if (MP != null) {
                MPNode Info = (MPNode) MP.getUserObject();
                Line.setMPId(DetermineNumber(Info.getUserDefId()));
                Line.setMPName(Info.getNodeName());
                Line.setMPComment(Info.getTreeComment());
                // A vibcode of 0 or less is written as "-".
                if (Info.getVibcode() > 0) {
                    Line.setVibcodeNumber(Info.getVibcode() + "");
                } else {
                    Line.setVibcodeNumber("-");
                }
            }
        }
        if (EntryTypes.containsKey(24)
                || EntryTypes.containsKey(23)
                || EntryTypes.containsKey(25)) {
            if (CurrentNode == null) {
                CurrentNode = OMTTreeProvider.SearchTreeNode(nNodeId);
            }
            DefaultMutableTreeNode MMM = OMTTreeProvider.CheckForMMMNode(CurrentNode);
            if (MMM != null) {
                MMMJobNode Info = (MMMJobNode) MMM.getUserObject();
                Line.setMMMId(DetermineNumber(Info.getUserDefId()));
                Line.setMMMName(Info.getNodeName());
                Line.setMMMAlias(Info.getSetup().getAliasName());
            }
        }
        // The location lists are set even when empty, in which case every location column reads
        // "-".
        Line.setLocationId(LocationId);
        Line.setLocationName(LocationName);
        Line.setLocationComment(LocationComment);
    }

    /**
     * creates an export data line.
     *
     * @param Line the export line.
     */
    private void CreateDataLine(FileLine Line) {
        // Builds one export line by concatenating one text per file entry, in the order set by
        // FileEntryComparator; an application without entries produces no line.
        String szLine = "";
        if (Application != null && Application.getFileEntries() != null
                && Application.getFileEntries().length > 0) {
            FileEntry[] Entries = Application.getFileEntries();
            Arrays.sort(Entries, new FileEntryComparator());
            // Counts how many location id, name and comment columns have been filled, so repeated
            // location columns step through the levels. For example, the first LOCATION_ID column
            // shows the innermost location and the second shows the next one up.
            int[] anLocation = new int[3];
            for (int nEntry = 0; nEntry < Entries.length; nEntry++) {
                FileEntry Entry = Entries[nEntry];
                // "-" is the text of any entry that finds no value.
                String szCurrentText = "-";
                if (Line.getAlarm() != null) {
                    // Alarm lines reset the Y decimal places before every entry, because the RPM,
                    // load, frequency and band columns change the shared formatter.
                    SetDecPlaces(Line.getAlarm().getJobId(), false, Line.getAlarm().getValueType());
                }
                // Each entry type reads one field of the line; types not handled here keep "-".
                switch (Entry.getEntryType()) {
                case FileExportConstants.EMPTY:
                    szCurrentText = "";
                    // An EMPTY entry with negative length writes one space, and one with length 0
                    // writes nothing. A positive length pads the empty text below, e.g. to "000"
                    // or three spaces at length 3.
                    if (Entry.getLength() < 0) {
                        szCurrentText = " ";
                    }
                    break;
                case FileExportConstants.TEXT:
                    szCurrentText = Entry.getFixText();
                    break;
                case FileExportConstants.JOB_ID:
                    szCurrentText = Line.getJobId();
                    break;
                case FileExportConstants.LAST_MEAS_VALUE:
                case FileExportConstants.LAST_UPLOAD:
                    szCurrentText = Line.getMeasValue();
                    break;
                case FileExportConstants.DATE:
                    szCurrentText = Line.getDate();
                    break;
                case FileExportConstants.TIME:
                    szCurrentText = Line.getTime();
                    break;
                case FileExportConstants.UNIT:
                    szCurrentText = Line.getMeasUnit();
                    break;
                case FileExportConstants.MEAS_LABEL:
                    szCurrentText = Line.getMeasLabel();
                    break;
                case FileExportConstants.ALARM_CODE: {
                    AlarmValue Alarm = Line.getAlarm();
                    // Maps the alarm code to a one-character mark; unknown codes keep "-". This
                    // column requires the line to carry an alarm.
                    switch (Alarm.getAlarmCode()) {
                    case AlarmConstants.ACODE_ALARM:
                        szCurrentText = "A";
                        break;
                    case AlarmConstants.ACODE_WARN:
                        szCurrentText = "W";
                        break;
                    case AlarmConstants.ACODE_PRE_WARN:
                        szCurrentText = "P";
                        break;
                    case AlarmConstants.ACODE_LEVEL_RISE:
                        szCurrentText = "%";
                        break;
                    case AlarmConstants.ACODE_MAX_DELTA_ALARM:
                        szCurrentText = "+";
                        break;
                    case AlarmConstants.ACODE_NO_ALARM:
                        szCurrentText = "N";
                        break;
                    default:
                        break;
                    }
                    break;
                }
                case FileExportConstants.EVENT_MARKER: {
                    Marker Tmp = Line.getEventMarker();
                    // Marker columns require the line to carry a marker; without a reference
                    // event, the name stays "-".
                    if (Tmp.getReferenceEvent() != null) {
                        szCurrentText = Tmp.getReferenceEvent().getName();
                    }
                    break;
                }
                case FileExportConstants.MARKER_COMMENT: {
                    Marker Tmp = Line.getEventMarker();
                    szCurrentText = Tmp.getMkrLongComment();
                    if (szCurrentText != null) {
                        // Line breaks are flattened to spaces so the comment stays on one export
                        // line.
                        szCurrentText = szCurrentText.replaceAll(OSUtil.NEW_LINE, " ");
                        szCurrentText = szCurrentText.replaceAll("\n", " ");
                    }
                    break;
                }
                case FileExportConstants.JOB_NODE:
                    szCurrentText = Line.getJobName();
                    break;
                case FileExportConstants.JOB_ALIAS:
                    szCurrentText = Line.getJobAlias();
                    break;
                case FileExportConstants.LOCATION_NODE: {
                    List<String> Tmp = Line.getLocationName();
                    // Each location column reads the level given by its counter, and the counter
                    // advances even when no value exists there.
                    if (Tmp != null && anLocation[1] < Tmp.size()) {
                        szCurrentText = Tmp.get(anLocation[1]);
                    }
                    anLocation[1]++;
                    break;
                }
                case FileExportConstants.LOCATION_ID: {
                    List<String> Tmp = Line.getLocationId();
                    if (Tmp != null && anLocation[0] < Tmp.size()) {
                        szCurrentText = Tmp.get(anLocation[0]);
                    }
                    anLocation[0]++;
                    break;
                }
                case FileExportConstants.AGGREGAT_NODE:
                    szCurrentText = Line.getTrainName();
                    break;
                case FileExportConstants.AGGREGAT_ID:
                    szCurrentText = Line.getTrainId();
                    break;
                case FileExportConstants.MACHINE_NODE:
                    szCurrentText = Line.getMachineName();
                    break;
                case FileExportConstants.MACHINE_ID:
                    szCurrentText = Line.getMachineId();
                    break;
                case FileExportConstants.MP_NODE:
                    szCurrentText = Line.getMPName();
                    break;
                case FileExportConstants.MP_ID:
                    szCurrentText = Line.getMPId();
                    break;
                case FileExportConstants.MP_VIBCODE:
                    szCurrentText = Line.getVibcodeNumber();
                    break;
                case FileExportConstants.MMM_JOB_NODE:
                    szCurrentText = Line.getMMMName();
                    break;
                case FileExportConstants.MMM_JOB_ID:
                    szCurrentText = Line.getMMMId();
                    break;
                case FileExportConstants.MMM_JOB_ALIAS:
                    szCurrentText = Line.getMMMAlias();
                    break;
                case FileExportConstants.PREVIOUS_MEAS_VALUE: {
                    AlarmValue Alarm = Line.getAlarm();
                    // Previous value and delta are only shown when the alarm is not a first value.
                    // Delta is the alarm value minus the reference value; e.g. 4.5 against 3.0
                    // gives 1.5.
                    if (!Alarm.isFirstValue()) {
                        szCurrentText = NumFormator.GetFormattedString(Alarm.getReferenceValue());
                    }
                    break;
                }
                case FileExportConstants.DELTA: {
                    AlarmValue Alarm = Line.getAlarm();
                    if (!Alarm.isFirstValue()) {
                        float fDiff = Alarm.getAlarmValue() - Alarm.getReferenceValue();
                        szCurrentText = NumFormator.GetFormattedString(fDiff);
                    }
                    break;
                }
                case FileExportConstants.RPM: {
                    AlarmValue Alarm = Line.getAlarm();
                    // RPM uses the speed type's decimal places. A missing reference speed is
                    // filled from the machine speed in the tree and stored on the alarm.
                    int nDecPlaces = UnitSettings.GetYDecimalPlaces(SpeedType, null, 0);
                    NumFormator.SetDecimalPlaces(nDecPlaces);
                    if (Alarm.getRefValue() <= 0) {
                        Alarm.setRefValue(OMTTreeProvider.CheckForMachineSpeed(OMTTreeProvider
                                .SearchTreeNode(Alarm.getJobId())));
                    }
                    if (AlarmConstants.IsValid(Alarm.getRefValue())) {
                        szCurrentText = NumFormator.GetFormattedString(Alarm.getRefValue());
                    }
                    break;
                }
                case FileExportConstants.LOAD: {
                    AlarmValue Alarm = Line.getAlarm();
                    if (AlarmConstants.IsValid(Alarm.getMachLoad())) {
                        // Load is formatted with two decimal places, and only when it is valid.
                        NumFormator.SetDecimalPlaces(2);
                        szCurrentText = NumFormator.GetFormattedString(Alarm.getMachLoad());
                    }
                    break;
                }
                case FileExportConstants.ALARM_VALUE: {
                    AlarmValue Alarm = Line.getAlarm();
                    szCurrentText = NumFormator.GetFormattedString(Alarm.getAlarmValue());
                    break;
                }
                case FileExportConstants.ALARM_LABEL: {
                    AlarmValue Alarm = Line.getAlarm();
                    // Null or blank labels leave "-".
                    if (Alarm.getAlarmLabel() != null && !Alarm.getAlarmLabel().trim().equals("")) {
                        szCurrentText = Alarm.getAlarmLabel();
                    }
                    break;
                }
                case FileExportConstants.ALARM_THRESHOLD: {
                    AlarmValue Alarm = Line.getAlarm();
                    // The threshold matches the alarm code: the alarm, warn or pre-warn level;
                    // other codes give "-".
                    switch (Alarm.getAlarmCode()) {
                    case AlarmConstants.ACODE_ALARM:
                        szCurrentText = NumFormator.GetFormattedString(Alarm.getAlarmLevel());
                        break;
                    case AlarmConstants.ACODE_WARN:
                        szCurrentText = NumFormator.GetFormattedString(Alarm.getWarnLevel());
                        break;
                    case AlarmConstants.ACODE_PRE_WARN:
                        szCurrentText = NumFormator.GetFormattedString(Alarm.getPreWarnLevel());
                        break;
                    default:
                        break;
                    }
                    break;
                }
                case FileExportConstants.ALARM_LEVEL: {
                    AlarmValue Alarm = Line.getAlarm();
                    // Each level column prints "-" when its level is not valid.
                    if (AlarmConstants.IsValid(Alarm.getAlarmLevel())) {
                        szCurrentText = NumFormator.GetFormattedString(Alarm.getAlarmLevel());
                    }
                    break;
                }
                case FileExportConstants.WARN_LEVEL: {
                    AlarmValue Alarm = Line.getAlarm();
                    if (AlarmConstants.IsValid(Alarm.getWarnLevel())) {
                        szCurrentText = NumFormator.GetFormattedString(Alarm.getWarnLevel());
                    }
                    break;
                }
                case FileExportConstants.PRE_WARN_LEVEL: {
                    AlarmValue Alarm = Line.getAlarm();
                    if (AlarmConstants.IsValid(Alarm.getPreWarnLevel())) {
                        szCurrentText = NumFormator.GetFormattedString(Alarm.getPreWarnLevel());
                    }
                    break;
                }
                case FileExportConstants.NEXT_ALARM_LEVEL: {
                    AlarmValue Alarm = Line.getAlarm();
                    // Shows the next higher valid level. Warn gives the alarm level; pre-warn
                    // gives warn, else alarm; no alarm gives pre-warn, else warn, else alarm. An
                    // alarm already at alarm level gets "-".
                    switch (Alarm.getAlarmCode()) {
                    case AlarmConstants.ACODE_WARN:
                        if (AlarmConstants.IsValid(Alarm.getAlarmLevel())) {
                            szCurrentText = NumFormator.GetFormattedString(Alarm.getAlarmLevel());
                        }
                        break;
                    case AlarmConstants.ACODE_PRE_WARN:
                        if (AlarmConstants.IsValid(Alarm.getWarnLevel())) {
                            szCurrentText = NumFormator.GetFormattedString(Alarm.getWarnLevel());
                        } else if (AlarmConstants.IsValid(Alarm.getAlarmLevel())) {
                            szCurrentText = NumFormator.GetFormattedString(Alarm.getAlarmLevel());
                        }
                        break;
                    case AlarmConstants.ACODE_NO_ALARM:
                        if (AlarmConstants.IsValid(Alarm.getPreWarnLevel())) {
                            szCurrentText = NumFormator.GetFormattedString(Alarm.getPreWarnLevel());
                        } else if (AlarmConstants.IsValid(Alarm.getWarnLevel())) {
                            szCurrentText = NumFormator.GetFormattedString(Alarm.getWarnLevel());
                        } else if (AlarmConstants.IsValid(Alarm.getAlarmLevel())) {
                            szCurrentText = NumFormator.GetFormattedString(Alarm.getAlarmLevel());
                        }
                        break;
                    default:
                        break;
                    }
                    break;
                }
                case FileExportConstants.PERCENT_ALARM: {
                    AlarmValue Alarm = Line.getAlarm();
                    switch (Alarm.getAlarmCode()) {
                    case AlarmConstants.ACODE_ALARM:
                    case AlarmConstants.ACODE_WARN:
                    case AlarmConstants.ACODE_PRE_WARN:
                        // The percentage relative to the alarm is only shown for alarm, warn and
                        // pre-warn codes.
                        szCurrentText = AlarmEquipmentStatusListBuilder.PercentAsString(Alarm,
                                false, NodeMap);
                        break;
                    default:
                        break;
                    }
                    break;
                }
                case FileExportConstants.PERCENT_LAST: {
                    AlarmValue Alarm = Line.getAlarm();
                    // The percentage relative to the last value is shown for any alarm code.
                    szCurrentText = AlarmEquipmentStatusListBuilder.PercentAsString(Alarm, true,
                            NodeMap);
                    break;
                }
                case FileExportConstants.DBI: {
                    // Alarm lines show dBi only for jobs whose data type is 2, while measurement
                    // lines use the dBi text set by ExportMeasValues.
                    AlarmValue Alarm = Line.getAlarm();
                    if (Alarm != null) {
                        DefaultMutableTreeNode JobNode1 = GetNode(Alarm.getJobId());
                        int nType = -1;
                        if (JobNode1 != null && JobNode1.getUserObject() instanceof JobNode) {
                            JobNode Node = (JobNode) JobNode1.getUserObject();
                            nType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                        }
                        if (nType == 2) {
                            szCurrentText = NumFormator.GetFormattedString(Alarm.getDBi());
                        }
                    } else {
                        szCurrentText = Line.getDBi();
                    }
                    break;
                }
                case FileExportConstants.DBIA: {
                    AlarmValue Alarm = Line.getAlarm();
                    if (Alarm != null) {
                        DefaultMutableTreeNode JobNode1 = GetNode(Alarm.getJobId());
                        int nType = -1;
                        if (JobNode1 != null && JobNode1.getUserObject() instanceof JobNode) {
                            JobNode Node = (JobNode) JobNode1.getUserObject();
                            nType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                        }
                        if (nType == 2) {
                            szCurrentText = NumFormator.GetFormattedString(Alarm.getDBia());
                        }
                    } else {
                        szCurrentText = Line.getDBia();
                    }
                    break;
                }
                case FileExportConstants.FREQ_RANGE: {
                    AlarmValue Alarm = Line.getAlarm();
                    // The frequency range is only shown for jobs with data type 3 and both limits
                    // valid. Commas are replaced by dots, e.g. "10,00 - 200,00" becomes "10.00 -
                    // 200.00".
                    DefaultMutableTreeNode JobNode1 = GetNode(Alarm.getJobId());
                    int nMeasType = -1;
                    if (JobNode1 != null && JobNode1.getUserObject() instanceof JobNode) {
                        JobNode Node = (JobNode) JobNode1.getUserObject();
                        nMeasType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                    }
                    if (nMeasType == 3) {
                        String szUpper = null;
                        String szLower = null;
                        // Frequencies use the job's X-axis decimal places.
                        SetDecPlaces(Alarm.getJobId(), true, Alarm.getValueType());
                        if (AlarmConstants.IsValid(Alarm.getLowerFreq())) {
                            szLower = NumFormator.GetFormattedString(Alarm.getLowerFreq());
                            szLower = szLower.replaceAll(",", ".");
                        }
                        if (AlarmConstants.IsValid(Alarm.getUpperFreq())) {
                            szUpper = NumFormator.GetFormattedString(Alarm.getUpperFreq());
                            szUpper = szUpper.replaceAll(",", ".");
                        }
                        if (szUpper != null && szLower != null) {
                            szCurrentText = szLower + " - " + szUpper;
                        }
                    }
                    break;
                }
                case FileExportConstants.FREQUENCY: {
                    AlarmValue Alarm = Line.getAlarm();
                    // Measurement lines use the X position from ExportMeasValues, and alarm lines
                    // use the alarm's frequency for jobs of data type 3.
                    if (Alarm == null) {
                        szCurrentText = Line.getFrequencyOrTimeOffset();
                    } else {
                        DefaultMutableTreeNode JobNode1 = GetNode(Alarm.getJobId());
                        int nType = -1;
                        if (JobNode1 != null && JobNode1.getUserObject() instanceof JobNode) {
                            JobNode Node = (JobNode) JobNode1.getUserObject();
                            nType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                        }
                        if (nType == 3) {
                            SetDecPlaces(Alarm.getJobId(), true, Alarm.getValueType());
                            szCurrentText = NumFormator.GetFormattedString(Alarm.getFrequency());
                        }
                    }
                    break;
                }
                case FileExportConstants.TIME_OFFSET: {
                    AlarmValue Alarm = Line.getAlarm();
                    // Works like FREQUENCY, but alarm lines need data type 4 and use the alarm's
                    // time offset.
                    if (Alarm == null) {
                        szCurrentText = Line.getFrequencyOrTimeOffset();
                    } else {
                        DefaultMutableTreeNode JobNode1 = GetNode(Alarm.getJobId());
                        int nType = -1;
                        if (JobNode1 != null && JobNode1.getUserObject() instanceof JobNode) {
                            JobNode Node = (JobNode) JobNode1.getUserObject();
                            nType = MeasDataAscertainment.GetMeasDataType(Node.getMeasType());
                        }
                        if (nType == 4) {
                            SetDecPlaces(Alarm.getJobId(), true, Alarm.getValueType());
                            szCurrentText = NumFormator.GetFormattedString(Alarm.getTimeOffset());
                        }
                    }
                    break;
                }
                case FileExportConstants.NUMBER_MEAS_POINTS: {
                    // Compliance columns require a compliance row on the line, as built by
                    // ExporUploadReportHistories; e.g. 8 of 10 points gives "8 OUT OF 10" with the
                    // localized word.
                    ComplianceReportRow Row = Line.getCompliantInfo();
                    szCurrentText = Row.getNNrOfPointsDone() + " " + szOutOf + " "
                            + Row.getNNrOfPoints();
                    break;
                }
                case FileExportConstants.NUMBER_MEAS_TASKS: {
                    ComplianceReportRow Row = Line.getCompliantInfo();
                    szCurrentText = Row.getNNrOfTasksDone() + " " + szOutOf + " "
                            + Row.getNNrOfTasks();
                    break;
                }
                case FileExportConstants.SCHEDULE_TIME: {
                    ComplianceReportRow Row = Line.getCompliantInfo();
                    // Schedule seconds are divided to whole hours, then negated; e.g. -7200 gives
                    // 2 hours and -5400 gives 1.
                    int nHours = -(Row.getNSchedule() / 3600);
                    szCurrentText = nHours + " " + StandardTexts.GetText(StandardTexts.HOURS);
                    break;
                }
                case FileExportConstants.DAYS_OVERDUE: {
                    ComplianceReportRow Row = Line.getCompliantInfo();
                    // Rows with a never-measured point print an empty cell instead of days.
                    if (Row.isOneNeverMeasured()) {
                        szCurrentText = "";
                    } else {
                        // Overdue seconds are converted to days and rounded up: 90000 s is 1.04
                        // days and prints 2. A "*" marks rows with mixed last measurement times.
                        double dDaysOverdue = (Row.getNOverdueTime() / (double) (24 * 60 * 60));
                        int nDays = (int) Math.ceil(dDaysOverdue);
                        szCurrentText = nDays + "";
                        if (Row.getMixedLastMeastimes()) {
                            szCurrentText += "*";
                        }
                    }
                    break;
                }
                case FileExportConstants.ROUTE_NAME: {
                    ComplianceReportRow Row = Line.getCompliantInfo();
                    szCurrentText = Row.getSzRouteName();
                    break;
                }
                case FileExportConstants.MACHINES_COLLECTED: {
                    ComplianceReportRow Row = Line.getCompliantInfo();
                    szCurrentText = Row.getNNrOfMachinesDone() + " " + szOutOf + " "
                            + Row.getNNrOfMachines();
                    break;
                }
                case FileExportConstants.ROUTE_DUE: {
                    ComplianceReportRow Row = Line.getCompliantInfo();
                    // A route due now shows NOW for never-measured rows, or NOW with rounded-up
                    // overdue days, such as "NOW (2 days due)". A due time of 0 with nothing
                    // overdue and everything measured leaves "-".
                    if (Row.getNRouteDueInSec() == 0) {
                        if (Row.isOneNeverMeasured()) {
                            szCurrentText = szNow;
                        } else if (Row.getNOverdueTime() > 0) {
                            double dDaysOverdue = (Row.getNOverdueTime() / (double) (24 * 60 * 60));
                            int nDays = (int) Math.ceil(dDaysOverdue);
                            szCurrentText = szNow + " (" + nDays + " " + szDaysDue + ")";
                        }
                    } else {
                        // Remaining seconds are cut to whole hours; e.g. 95400 s give 26 hours and
                        // print as 1 day 2 hours.
                        int nAllHours = Row.getNRouteDueInSec() / 3600;
                        szCurrentText = GetHoursText(nAllHours);
                    }
                    break;
                }
                case FileExportConstants.BAND_FREQ: {
                    AlarmValue Alarm = Line.getAlarm();
                    // Band frequency is only shown for non-mask bands with a band type. A job node
                    // must have data type 3, while a trend task node is accepted and takes its
                    // decimals from its parent job.
                    if (!Alarm.isMaskBand() && Alarm.getBandType() != -1) {
                        DefaultMutableTreeNode JobNode1 = GetNode(Alarm.getJobId());
                        int nJobId = Alarm.getJobId();
                        boolean bValid = false;
                        if (JobNode1 != null && JobNode1.getUserObject() instanceof JobNode) {
                            JobNode Node = (JobNode) JobNode1.getUserObject();
                            switch (MeasDataAscertainment.GetMeasDataType(Node.getMeasType())) {
                            case 3:
                                bValid = true;
                                break;
                            default:
                                break;
                            }
                        } else if (JobNode1 != null && JobNode1.getUserObject() instanceof TrendTaskNode) {
                            bValid = true;
                            JobNode1 = (DefaultMutableTreeNode) JobNode1.getParent();
                            if (JobNode1 != null && JobNode1.getUserObject() instanceof JobNode) {
                                JobNode Node = (JobNode) JobNode1.getUserObject();
                                nJobId = Node.getNodeId();
                            }
                        }
                        if (!bValid) {
                            break;
                        }
                        SetDecPlaces(nJobId, true, Alarm.getValueType());
                        szCurrentText = NumFormator.GetFormattedString(Alarm.getBandCentreFreq());
                        // Non-fixed bands are relative: " X" is appended, then the offset. With
                        // two decimal places, centre 2 and offset 0.5 give "2.00 X + 0.50", while
                        // offset -0.5 gives "2.00 X -0.50", since the negative text carries its
                        // own sign.
                        if (!Alarm.isBandFreqFix()) {
                            szCurrentText += " X";
                            if (Alarm.getBandOffset() != 0) {
                                String szOff = NumFormator.GetFormattedString(Alarm.getBandOffset());
                                if (Alarm.getBandOffset() < 0) {
                                    szCurrentText += " " + szOff;
                                } else {
                                    szCurrentText += " + " + szOff;
                                }
                            }
                        }
                    }
                    break;
                }
                case FileExportConstants.BAND_WIDTH: {
                    AlarmValue Alarm = Line.getAlarm();
                    // Band width follows the same validity rules and decimal places as band
                    // frequency.
                    if (!Alarm.isMaskBand() && Alarm.getBandType() != -1) {
                        DefaultMutableTreeNode JobNode1 = GetNode(Alarm.getJobId());
                        int nJobId = Alarm.getJobId();
                        boolean bValid = false;
                        if (JobNode1 != null && JobNode1.getUserObject() instanceof JobNode) {
                            JobNode Node = (JobNode) JobNode1.getUserObject();
                            switch (MeasDataAscertainment.GetMeasDataType(Node.getMeasType())) {
                            case 3:
                                bValid = true;
                                break;
                            default:
                                break;
                            }
                        } else if (JobNode1 != null && JobNode1.getUserObject() instanceof TrendTaskNode) {
                            bValid = true;
                            JobNode1 = (DefaultMutableTreeNode) JobNode1.getParent();
                            if (JobNode1 != null && JobNode1.getUserObject() instanceof JobNode) {
                                JobNode Node = (JobNode) JobNode1.getUserObject();
                                nJobId = Node.getNodeId();
                            }
                        }
                        if (!bValid) {
                            break;
                        }
                        SetDecPlaces(nJobId, true, Alarm.getValueType());
                        szCurrentText = NumFormator.GetFormattedString(Alarm.getBandWidth());
                    }
                    break;
                }
                case FileExportConstants.BAND_TYPE: {
                    AlarmValue Alarm = Line.getAlarm();
                    // Band types 1 and 2 print the localized peak and power texts; other types
                    // keep "-".
                    switch (Alarm.getBandType()) {
                    case 1:
                        szCurrentText = StandardTexts.GetText(StandardTexts.PEAK);
                        break;
                    case 2:
                        szCurrentText = StandardTexts.GetText(StandardTexts.POWER);
                        break;
                    default:
                        break;
                    }
                    break;
                }
                case FileExportConstants.LOCATION_COMMENT: {
                    List<String> Tmp = Line.getLocationComment();
                    if (Tmp != null && anLocation[2] < Tmp.size()) {
                        szCurrentText = Tmp.get(anLocation[2]);
                    }
                    anLocation[2]++;
                    break;
                }
                case FileExportConstants.TRAIN_COMMENT:
                    szCurrentText = Line.getTrainComment();
                    break;
                case FileExportConstants.MACHINE_COMMENT:
                    szCurrentText = Line.getMachineComment();
                    break;
                case FileExportConstants.MP_COMMENT:
                    szCurrentText = Line.getMPComment();
                    break;
                case FileExportConstants.STD_DEVIATION: {
                    AlarmValue Tmp = Line.getAlarm();
                    // Standard deviation requires the line to carry an alarm.
                    szCurrentText = NumFormator.GetFormattedString(Tmp.getStdDeviation());
                    break;
                }
                case FileExportConstants.ALARM_STRENGTH: {
                    int nAlarmClass = -1;
                    // Default percentage limits of 20, 40 and 60 apply unless alarm classes of the
                    // low alert, high alert or low fault type define their own.
                    int nRangeLA = 20;
                    int nRangeHA = 40;
                    int nRangeLF = 60;
                    AlarmValue Alarm = Line.getAlarm();
                    switch (Alarm.getAlarmCode()) {
                    case AlarmConstants.ACODE_ALARM:
                    case AlarmConstants.ACODE_WARN:
                    case AlarmConstants.ACODE_PRE_WARN:
                        if (AlarmClasses != null) {
                            for (int nIx = 0; nIx < AlarmClasses.length; nIx++) {
                                switch (AlarmClasses[nIx].getAlarmClassType()) {
                                case AlarmClassTypes.LOW_ALERT:
                                    nRangeLA = AlarmClasses[nIx].getPercentRange();
                                    break;
                                case AlarmClassTypes.HIGH_ALERT:
                                    nRangeHA = AlarmClasses[nIx].getPercentRange();
                                    break;
                                case AlarmClassTypes.LOW_FAULT:
                                    nRangeLF = AlarmClasses[nIx].getPercentRange();
                                    break;
                                default:
                                    break;
                                }
                            }
                        }
                        nAlarmClass = 3;
                        szCurrentText = "---->";
                        // Percentages up to the low alert limit map to class 0, up to high alert
                        // to 1, up to low fault to 2, and above that to 3; e.g. 35 with the
                        // defaults gives class 1 and "-->". Level rise, max delta and no-alarm
                        // codes get classes 4, 5 and 6.
                        if (Alarm.getPercentAlarm() <= nRangeLA) {
                            nAlarmClass = 0;
                            szCurrentText = "->";
                        } else if (Alarm.getPercentAlarm() <= nRangeHA) {
                            nAlarmClass = 1;
                            szCurrentText = "-->";
                        } else if (Alarm.getPercentAlarm() <= nRangeLF) {
                            nAlarmClass = 2;
                            szCurrentText = "--->";
                        }
                        break;
                    case AlarmConstants.ACODE_LEVEL_RISE:
                        szCurrentText = "----->";
                        nAlarmClass = 4;
                        break;
                    case AlarmConstants.ACODE_MAX_DELTA_ALARM:
                        szCurrentText = "<-";
                        nAlarmClass = 5;
                        break;
                    case AlarmConstants.ACODE_NO_ALARM:
                        szCurrentText = "";
                        nAlarmClass = 6;
                        break;
                    default:
                        break;
                    }
                    // An alarm class whose type equals the computed class replaces the arrow text,
                    // and with several matches the last one wins. Unknown codes keep class -1 and
                    // "-".
                    if (AlarmClasses != null) {
                        for (int nInd = 0; nInd < AlarmClasses.length; nInd++) {
                            if (AlarmClasses[nInd].getAlarmClassType() == nAlarmClass) {
                                szCurrentText = AlarmClasses[nInd].getAlarmClassText();
                            }
                        }
                    }
                    break;
                }
                case FileExportConstants.TAB:
                    // A tab is one character, so an entry with a positive length pads or keeps it
                    // like any other text.
                    szCurrentText = "\t";
                    break;
                case FileExportConstants.OP_STATE: {
                    AlarmValue Alarm = Line.getAlarm();
                    // Operating states 1, 2 and 4 print as OS 1 to OS 3, and 8 prints as "-";
                    // other values also keep "-".
                    switch (Alarm.getOperatingState()) {
                    case 1:
                        szCurrentText = "OS 1";
                        break;
                    case 2:
                        szCurrentText = "OS 2";
                        break;
                    case 4:
                        szCurrentText = "OS 3";
                        break;
                    case 8:
                        szCurrentText = "-";
                        break;
                    default:
                        break;
                    }
                    break;
                }
                default:
                    break;
                }
                // A null from any getter becomes "-".
                if (szCurrentText == null) {
                    szCurrentText = "-";
                }
                // A positive length fixes the column width: longer text is cut, and shorter text
                // is padded with leading zeros or trailing spaces. For example, "42" at length 5
                // gives "00042" or "42   ", and "ABCDEFG" at length 3 gives "ABC".
                if (Entry.getLength() > 0) {
                    if (szCurrentText.length() > Entry.getLength()) {
                        szCurrentText = szCurrentText.substring(0, Entry.getLength());
                    } else if (szCurrentText.length() < Entry.getLength() && Entry.isLeadingZero()) {
                        int nZeros = Entry.getLength() - szCurrentText.length();
                        String szZeros = "";
                        for (int nZero = 0; nZero < nZeros; nZero++) {
                            szZeros += "0";
                        }
                        szCurrentText = szZeros + szCurrentText;
                    } else if (szCurrentText.length() < Entry.getLength() && !Entry.isLeadingZero()) {
                        int nSpaces = Entry.getLength() - szCurrentText.length();
                        String szSpaces = "";
                        for (int nSpace = 0; nSpace < nSpaces; nSpace++) {
                            szSpaces += " ";
                        }
                        szCurrentText += szSpaces;
                    }
                }
                szLine += szCurrentText;
            }
            // A line that ends up empty is not collected.
            if (!szLine.equals("")) {
                NewDataLines.add(szLine);
            }
        }
    }

    /**
     * returns the number of hours as string.
     *
     * @param nAllHours the hours.
     * @return string with hours (and eventually days) info.
     */
    private String GetHoursText(int nAllHours) {
        // Splits hours into whole days and remaining hours; e.g. 50 hours give "2 days 2 hours"
        // and 5 hours give "5 hours", with localized words. Under one day, the days part is left
        // out.
        String szCellData = "";
        int nDays = nAllHours / 24;
        int nHours = nAllHours % 24;
        if (nDays > 0) {
            szCellData = nDays + " " + StandardTexts.GetText(StandardTexts.DAYS) + " ";
        }
        szCellData += nHours + " " + StandardTexts.GetText(StandardTexts.HOURS);
        return szCellData;
    }

    /**
     * creates an export data line.
     *
     * @param CurReport a finding report.
     * @param CurFinding a finding.
     * @param CurAction an action.
     */
    private void CreateDataLine(Report CurReport, Finding CurFinding, Action CurAction) {
        // Same column formatting as the FileLine overload, but for finding exports, with values
        // taken from the report, finding and action; entries whose source object is null keep "-".
        String szLine = "";
        if (Application != null && Application.getFileEntries() != null
                && Application.getFileEntries().length > 0) {
            FileEntry[] Entries = Application.getFileEntries();
            Arrays.sort(Entries, new FileEntryComparator());
            for (int nEntry = 0; nEntry < Entries.length; nEntry++) {
                FileEntry Entry = Entries[nEntry];
                String szCurrentText = "-";
                String szTmp;
                switch (Entry.getEntryType()) {
                case FileExportConstants.EMPTY:
                    szCurrentText = "";
                    if (Entry.getLength() < 0) {
                        szCurrentText = " ";
                    }
                    break;
                case FileExportConstants.TEXT:
                    szCurrentText = Entry.getFixText();
                    break;
                case FileExportConstants.DIAGNOSTIC_KEY:
                    if (CurFinding == null) {
                        break;
                    }
                    // The whole diagnostic code is written as stored.
                    szCurrentText = CurFinding.getDiagnosticCode();
                    break;
                case FileExportConstants.DIAGNOSTIC_VAL:
                    if (CurFinding == null) {
                        break;
                    }
                    // Code lookups through GetCodeValue return an empty string when no property
                    // matches, so such columns come out empty rather than "-".
                    szCurrentText = GetCodeValue(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CODE,
                            CurFinding.getDiagnosticCode());
                    break;
                case FileExportConstants.DIAGNOSTIC_CLASS_KEY:
                    if (CurFinding == null) {
                        break;
                    }
                    // The diagnostic code is split by position: characters 0 to 2 are the class,
                    // character 3 the defect and character 4 the number. For example, "ABCDE"
                    // gives "ABC", "D" and "E", and codes that are too short leave "-".
                    szTmp = CurFinding.getDiagnosticCode();
                    if (szTmp != null && szTmp.length() >= 3) {
                        szCurrentText = szTmp.substring(0, 3);
                    }
                    break;
                case FileExportConstants.DIAGNOSTIC_CLASS_VAL:
                    if (CurFinding == null) {
                        break;
                    }
                    szTmp = CurFinding.getDiagnosticCode();
                    if (szTmp != null && szTmp.length() >= 3) {
                        szCurrentText = GetCodeValue(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CLASS,
                                szTmp.substring(0, 3));
                    }
                    break;
                case FileExportConstants.DIAGNOSTIC_DEFECT_KEY:
                    if (CurFinding == null) {
                        break;
                    }
                    szTmp = CurFinding.getDiagnosticCode();
                    if (szTmp != null && szTmp.length() >= 4) {
                        szCurrentText = szTmp.substring(3, 4);
                    }
                    break;
                case FileExportConstants.DIAGNOSTIC_DEFECT_VAL:
                    if (CurFinding == null) {
                        break;
                    }
                    szTmp = CurFinding.getDiagnosticCode();
                    if (szTmp != null && szTmp.length() >= 4) {
                        szCurrentText = GetCodeValue(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_DEFECT,
                                szTmp.substring(3, 4));
                    }
                    break;
                case FileExportConstants.DIAGNOSTIC_NUMBER:
                    if (CurFinding == null) {
                        break;
                    }
                    szTmp = CurFinding.getDiagnosticCode();
                    if (szTmp != null && szTmp.length() >= 5) {
                        szCurrentText = szTmp.substring(4, 5);
                    }
                    break;
                case FileExportConstants.DEFECT_KEY:
                    if (CurFinding == null) {
                        break;
                    }
                    szCurrentText = CurFinding.getDefectCode();
                    break;
                case FileExportConstants.DEFECT_VAL:
                    if (CurFinding == null) {
                        break;
                    }
                    szCurrentText = GetCodeValue(FindingDefinitionHandler.DefinitionType.DEFECT_CODE,
                            CurFinding.getDefectCode());
                    break;
                case FileExportConstants.DEFECT_CLASS_KEY:
                    if (CurFinding == null) {
                        break;
                    }
                    // The defect code splits as character 0 class, character 1 zone and character
                    // 2 number; e.g. "XYZ" gives "X", "Y" and "Z".
                    szTmp = CurFinding.getDefectCode();
                    if (szTmp != null && szTmp.length() >= 1) {
                        szCurrentText = szTmp.substring(0, 1);
                    }
                    break;
                case FileExportConstants.DEFECT_CLASS_VAL:
                    if (CurFinding == null) {
                        break;
                    }
                    szTmp = CurFinding.getDefectCode();
                    if (szTmp != null && szTmp.length() >= 1) {
                        szCurrentText = GetCodeValue(FindingDefinitionHandler.DefinitionType.DEFECT_CLASS,
                                szTmp.substring(0, 1));
                    }
                    break;
                case FileExportConstants.DEFECT_ZONE_KEY:
                    if (CurFinding == null) {
                        break;
                    }
                    szTmp = CurFinding.getDefectCode();
                    if (szTmp != null && szTmp.length() >= 2) {
                        szCurrentText = szTmp.substring(1, 2);
                    }
                    break;
                case FileExportConstants.DEFECT_ZONE_VAL:
                    if (CurFinding == null) {
                        break;
                    }
                    szTmp = CurFinding.getDefectCode();
                    if (szTmp != null && szTmp.length() >= 2) {
                        szCurrentText = GetCodeValue(FindingDefinitionHandler.DefinitionType.DEFECT_ZONE,
                                szTmp.substring(1, 2));
                    }
                    break;
                case FileExportConstants.DEFECT_NUMBER:
                    if (CurFinding == null) {
                        break;
                    }
                    szTmp = CurFinding.getDefectCode();
                    if (szTmp != null && szTmp.length() >= 3) {
                        szCurrentText = szTmp.substring(2, 3);
                    }
                    break;
                case FileExportConstants.FINDING_DATE:
                    if (CurFinding == null) {
                        break;
                    }
                    // Finding and action dates are in seconds and are converted to milliseconds
                    // for DateTimeFormator.
                    szCurrentText = DateTimeFormator.GetDate(CurFinding.getReportingDate() * 1000L);
                    break;
                case FileExportConstants.FINDING_INSPECTOR:
                    if (CurFinding == null) {
                        break;
                    }
                    szCurrentText = CurFinding.getInspectorName();
                    break;
                case FileExportConstants.FINDING_REPORT_NAME:
                    if (CurReport == null) {
                        break;
                    }
                    szCurrentText = CurReport.getName();
                    break;
                case FileExportConstants.FINDING_INFORMED:
                    if (CurReport == null) {
                        break;
                    }
                    if (CurReport.isInformed()) {
                        // The informed flag prints the localized yes or no.
                        szCurrentText = StandardTexts.GetText(StandardTexts.YES);
                    } else {
                        szCurrentText = StandardTexts.GetText(StandardTexts.NO);
                    }
                    break;
                case FileExportConstants.FINDING_REPORT_LAST_MODIFY_TIME:
                    if (CurReport == null) {
                        break;
                    }
                    // The last modify time is passed without the seconds-to-milliseconds scaling
                    // used for the other dates here.
                    szCurrentText = (DateTimeFormator.GetDate(((long) CurReport
                            .getLastModifyTime())));
                    break;
                case FileExportConstants.FINDING_REPORT_TYPE:
                    if (CurReport == null) {
                        break;
                    }
                    // Report types other than the three listed keep "-".
                    switch (CurReport.getReportType()) {
                    case ReportTypes.LIVE_REPORT:
                        szCurrentText = StandardTexts.GetText(StandardTexts.LIVE_REPORT);
                        break;
                    case ReportTypes.FIX_DOCUMENT:
                        szCurrentText = StandardTexts.GetText(StandardTexts.FIX_DOCUMENT);
                        break;
                    case ReportTypes.LIVE_DOCUMENT:
                        szCurrentText = StandardTexts.GetText(StandardTexts.LIVE_DOCUMENT);
                        break;
                    default:
                        break;
                    }
                    break;
                case FileExportConstants.CORRECTION_KEY:
                    if (CurAction == null) {
                        break;
                    }
                    szCurrentText = CurAction.getCorrectionCode();
                    break;
                case FileExportConstants.CORRECTION_VAL:
                    if (CurAction == null) {
                        break;
                    }
                    szCurrentText = GetCodeValue(FindingDefinitionHandler.DefinitionType.CORRECTION_CODE,
                            CurAction.getCorrectionCode());
                    break;
                case FileExportConstants.CORRECTION_CLASS_KEY:
                    if (CurAction == null) {
                        break;
                    }
                    // Correction codes are split like diagnostic codes: characters 0 to 2, then
                    // character 3, then character 4.
                    szTmp = CurAction.getCorrectionCode();
                    if (szTmp != null && szTmp.length() >= 3) {
                        szCurrentText = szTmp.substring(0, 3);
                    }
                    break;
                case FileExportConstants.CORRECTION_CLASS_VAL:
                    if (CurAction == null) {
                        break;
                    }
                    szTmp = CurAction.getCorrectionCode();
                    if (szTmp != null && szTmp.length() >= 3) {
                        szCurrentText = GetCodeValue(FindingDefinitionHandler.DefinitionType.DIAGNOSTIC_CLASS,
                                szTmp.substring(0, 3));
                    }
                    break;
                case FileExportConstants.CORRECTION_ACTION_KEY:
                    if (CurAction == null) {
                        break;
                    }
                    szTmp = CurAction.getCorrectionCode();
                    if (szTmp != null && szTmp.length() >= 4) {
                        szCurrentText = szTmp.substring(3, 4);
                    }
                    break;
                case FileExportConstants.CORRECTION_ACTION_VAL:
                    if (CurAction == null) {
                        break;
                    }
                    szTmp = CurAction.getCorrectionCode();
                    if (szTmp != null && szTmp.length() >= 4) {
                        szCurrentText = GetCodeValue(FindingDefinitionHandler.DefinitionType.CORRECTION_ACTION,
                                szTmp.substring(3, 4));
                    }
                    break;
                case FileExportConstants.CORRECTION_NUMBER:
                    if (CurAction == null) {
                        break;
                    }
                    szTmp = CurAction.getCorrectionCode();
                    if (szTmp != null && szTmp.length() >= 5) {
                        szCurrentText = szTmp.substring(4, 5);
                    }
                    break;
                case FileExportConstants.ACTION_STATE:
                    if (CurAction == null) {
                        break;
                    }
                    // Action states -1 to 2 print localized texts; other states keep "-".
                    switch (CurAction.getActionState()) {
                    case -1:
                        StandardTexts.GetInstance();
                        szCurrentText = StandardTexts.GetText(StandardTexts.ALL);
                        break;
                    case 0:
                        StandardTexts.GetInstance();
                        szCurrentText = StandardTexts.GetText(StandardTexts.OPENED);
                        break;
                    case 1:
                        StandardTexts.GetInstance();
                        szCurrentText = StandardTexts.GetText(StandardTexts.CLOSED);
                        break;
                    case 2:
                        StandardTexts.GetInstance();
                        szCurrentText = StandardTexts.GetText(StandardTexts.IN_PROGRESS);
                        break;
                    default:
                        break;
                    }
                    break;
                case FileExportConstants.ACTION_URGENCY:
                    if (CurAction == null) {
                        break;
                    }
                    // The urgency is an offset in seconds added to the reporting date; e.g.
                    // reporting date 1000 and urgency 86400 give the date for 87400000 ms.
                    long lTime = CurAction.getReportingDate() * 1000L
                            + CurAction.getActionUrgency() * 1000L;
                    szCurrentText = DateTimeFormator.GetDate(lTime);
                    break;
                case FileExportConstants.ACTION_REPORTING_DATE:
                    if (CurAction == null) {
                        break;
                    }
                    szCurrentText = (DateTimeFormator.GetDate(CurAction.getReportingDate() * 1000L));
                    break;
                case FileExportConstants.ACTION_CLOSED_DATE:
                    if (CurAction == null) {
                        break;
                    }
                    // A closed date of 0 or less keeps "-".
                    if (CurAction.getClosedDate() > 0) {
                        szCurrentText = (DateTimeFormator.GetDate(CurAction
                                .getClosedDate() * 1000L));
                    }
                    break;
                case FileExportConstants.ACTION_INSPECTOR:
                    if (CurAction == null) {
                        break;
                    }
                    szCurrentText = CurAction.getInspectorName();
                    break;
                case FileExportConstants.ACTION_COMMENT:
                    if (CurAction == null) {
                        break;
                    }
                    // The comments here were already flattened to one line by
                    // ExportFindingReports.
                    szCurrentText = CurAction.getComment();
                    break;
                case FileExportConstants.TAB:
                    szCurrentText = "\t";
                    break;
                default:
                    break;
                }
                if (szCurrentText == null) {
                    szCurrentText = "-";
                }
                if (Entry.getLength() > 0) {
                    if (szCurrentText.length() > Entry.getLength()) {
                        szCurrentText = szCurrentText.substring(0, Entry.getLength());
                    } else if (szCurrentText.length() < Entry.getLength() && Entry.isLeadingZero()) {
                        int nZeros = Entry.getLength() - szCurrentText.length();
                        String szZeros = "";
                        for (int nZero = 0; nZero < nZeros; nZero++) {
                            szZeros += "0";
                        }
                        szCurrentText = szZeros + szCurrentText;
                    } else if (szCurrentText.length() < Entry.getLength() && !Entry.isLeadingZero()) {
                        int nSpaces = Entry.getLength() - szCurrentText.length();
                        String szSpaces = "";
                        for (int nSpace = 0; nSpace < nSpaces; nSpace++) {
                            szSpaces += " ";
                        }
                        szCurrentText += szSpaces;
                    }
                }
                szLine += szCurrentText;
            }
            if (!szLine.equals("")) {
                NewDataLines.add(szLine);
            }
        }
    }

    /**
     * checks the meas jobs (e.g. if this job is a trend task)
     *
     * @param MeasJobs the meas jobs.
     */
    private void CheckMeasJobs(List MeasJobs) {
        // Rewrites the job list in place and stores the result in MPoints, using the application's
        // master filter for the expansion.
        MasterFilter MFilter = Application.getMFilter();
        MeasPointInfo CurrentJob = null;
        MeasPointInfo[] Infos;
        // Runs backwards, so removing an entry and inserting its replacements at that index never
        // shifts entries not yet visited.
        for (int nJob = MeasJobs.size() - 1; nJob >= 0; nJob--) {
            CurrentJob = (MeasPointInfo) MeasJobs.get(nJob);
            int nType = MeasDataAscertainment.GetMeasDataType(CurrentJob.getMeasType());
            // Data types 0, 3 and 4 are kept as they are. Types 1, 2 and 5 are replaced by the
            // infos from MeasJobHandler.CheckMeasJob, or simply removed when it returns null, and
            // any other type is removed.
            switch (nType) {
            case 0:
            case 3:
            case 4:
                break;
            case 1:
            case 2:
            case 5:
                MeasJobs.remove(nJob);
                Infos = MeasJobHandler.CheckMeasJob(CurrentJob, MFilter, false, null);
                if (Infos == null) {
                    break;
                }
                for (int nCount = 0; nCount < Infos.length; nCount++) {
                    MeasJobs.add(nJob + nCount, Infos[nCount]);
                }
                break;
            default:
                MeasJobs.remove(nJob);
                break;
            }
        }
        // An empty result leaves MPoints null, which DoExport takes as nothing to fetch.
        if (MeasJobs.size() > 0) {
            MPoints = new MeasPointInfo[MeasJobs.size()];
            MeasJobs.toArray(MPoints);
        } else {
            MPoints = null;
        }
    }

    /**
     * reads out the language resource.
     *
     * @param LangLocale the current locale.
     */
    private void InitLanguage(Locale LangLocale) {
        // A missing bundle is logged as a warning and TextBundle stays null; each text is
        // requested with its English default.
        ResourceBundle TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Logger != null && Logger.isWarnEnabled()) {
                Logger.warn("Missing language file: ", Exc);
            }
        }
        szNow = LanguageLoader.GetText(TextBundle, "message.info.now", "NOW");
        szDaysDue = LanguageLoader.GetText(TextBundle, "message.info.days_due", "days due");
        szOutOf = LanguageLoader.GetText(TextBundle, "message.info.outof", "OUT OF");
        szNever = LanguageLoader.GetText(TextBundle, "message.info.never", "Never");
        szUpdateExportTimeFailedMsg = LanguageLoader.GetText(TextBundle,
                "message.err.updateexporttime", "Update export time failed!");
        szExportFailedMsg = LanguageLoader.GetText(TextBundle, "message.err.export_failed",
                "Export failed!");
        szNoFileEntriesForExport = LanguageLoader.GetText(TextBundle, "message.info.nofileentries",
                "Could no export any data because the export application defines no fields for the export file!");
        szNoApplicationForExport = LanguageLoader.GetText(TextBundle, "message.err.noapplication",
                "There is no export application for the export!");
        szNoDataMsg = LanguageLoader.GetText(TextBundle, "message.info.nodata",
                "There are no new data since last export.");
        szDestFileCouldNotCreated = LanguageLoader.GetText(TextBundle, "message.err.exportfile",
                "The export file couldn't created!");
        // The trial notice is assembled from two texts around the line limit, giving for example
        // "... Max. 5 lines will be exported!".
        szTrialVersionInfo = LanguageLoader.GetText(TextBundle, "message.info.trial_version1",
                "CMMS export runs as trial version! Max.");
        szTrialVersionInfo += " " + MAX_LINES_FOR_TRIAL_VERSION + " ";
        szTrialVersionInfo += LanguageLoader.GetText(TextBundle, "message.info.trial_version2",
                "lines will be exported!");
    }

    /**
     * determines the number from the user defined id.
     *
     * @param szUserDefId the user defined id.
     * @return number from user defined id as string.
     */
    private String DetermineNumber(String szUserDefId) {
        // Extracts the first run of digits that follows the application identifier inside a
        // user-defined id. For example, identifier "AB" and id "xAB-12x3" give "12": the "-" is
        // skipped because no digit has been collected yet, and the "x" after 12 ends the run.
        String szIbipId = Application.getIdentifier();
        String szNumber = "" + szUserDefId;
        // Without an identifier, the id is returned as it is; a null id then becomes the text
        // "null" through string concatenation.
        if (szIbipId == null || szIbipId.trim().equals("")) {
            return szNumber;
        }
        szIbipId = szIbipId.trim();
        // With an identifier, a null id gives "0".
        if (szUserDefId == null) {
            szNumber = "0";
            return szNumber;
        }
        szUserDefId = szUserDefId.trim();
        int nIndex = szUserDefId.indexOf(szIbipId);
        // An id that does not contain the identifier gives "0", and one with no digits after it
        // gives an empty string.
        if (nIndex >= 0) {
            nIndex = nIndex + szIbipId.length();
            String szTemp = "";
            boolean bDigitAdded = false;
            for (int nCount = nIndex; nCount < szUserDefId.length(); nCount++) {
                if (Character.isDigit(szUserDefId.charAt(nCount))) {
                    szTemp += szUserDefId.charAt(nCount);
                    bDigitAdded = true;
                } else if (bDigitAdded) {
                    break;
                }
            }
            try {
                szNumber = szTemp;
            } catch (Exception Exc) {
                szNumber = "0";
            }
        } else {
            szNumber = "0";
        }
        return szNumber;
    }

    /**
     * sets the decimal places.
     *
     * @param nJobId a job id.
     * @param bXAxis true if the X axis is relevant, otherwise false.
     * @param nJobType the job type.
     */
    private void SetDecPlaces(int nJobId, boolean bXAxis, int nJobType) {
        // Sets the shared formatter's decimal places for the X or Y axis from the job's
        // measurement type and sensor; ids without a job or trend task node fall back to 2.
        DefaultMutableTreeNode JobNode1 = GetNode(nJobId);
        MeasType Type = null;
        SensorInfo SInfo = null;
        if (JobNode1 != null && JobNode1.getUserObject() instanceof JobNode) {
            JobNode Node = (JobNode) JobNode1.getUserObject();
            Type = Node.getMeasType();
            SInfo = Node.getSensorInformations();
        } else if (JobNode1 != null && JobNode1.getUserObject() instanceof TrendTaskNode) {
            TrendTaskNode Node = (TrendTaskNode) JobNode1.getUserObject();
            Type = Node.getMeasType();
            SInfo = Node.getSensorInformations();
        }
        int nDecPlaces = 2;
        if (Type != null) {
            if (bXAxis) {
                nDecPlaces = UnitSettings.GetXDecimalPlaces(Type, SInfo);
            } else {
                nDecPlaces = UnitSettings.GetYDecimalPlaces(Type, SInfo, nJobType);
            }
        }
        NumFormator.SetDecimalPlaces(nDecPlaces);
    }

    /**
     * returns the node for the node id.
     *
     * @param nNodeId the node id.
     * @return the node.
     */
    private DefaultMutableTreeNode GetNode(int nNodeId) {
        // Caches lookups per export in NodeMap. Because containsKey is checked, ids that found no
        // node are cached as null too and are not searched again.
        DefaultMutableTreeNode JobNode = null;
        if (NodeMap.containsKey(nNodeId)) {
            JobNode = NodeMap.get(nNodeId);
        } else {
            JobNode = OMTTreeProvider.SearchTreeNode(nNodeId);
            NodeMap.put(nNodeId, JobNode);
        }
        return JobNode;
    }

    /**
     * creates a lock file.
     */
    private void CreateLockFile() {
        // The lock file name is "locked_" plus the export file name, with ".txt" appended when
        // missing; e.g. "data.csv" gives "locked_data.csv.txt", and "data.txt" gives
        // "locked_data.txt".
        FileOutputStream LockStream = null;
        try {
            String szFileName = Application.getFileName();
            if (!szFileName.endsWith(".txt")) {
                szFileName += ".txt";
            }
            File LockFile = new File(Application.getFilePath() + File.separator + "locked_"
                    + szFileName);
            // An older lock file is deleted first; the new one holds the current time in
            // milliseconds.
            LockFile.delete();
            LockFile.createNewFile();
            File ParentFile = LockFile.getParentFile();
            if (!ParentFile.exists()) {
                ParentFile.mkdirs();
            }
            LockStream = new FileOutputStream(LockFile);
            String szLockInfo = "" + System.currentTimeMillis();
            LockStream.write(szLockInfo.getBytes());
            LockStream.close();
        } catch (Exception Exc) {
            if (Logger != null && Logger.isErrorEnabled()) {
                Logger.error("create lock file failed cause: ", Exc);
            }
        } finally {
            // Closes the stream again in case writing failed before the close above.
            if (LockStream != null) {
                try {
                    LockStream.close();
                } catch (Exception Exc1) {
                    // ignore
                }
            }
        }
    }

    /**
     * delete a lock file.
     */
    private void DeleteLockFile() {
        try {
            // Builds the same name as CreateLockFile so that the file created there is the one
            // removed; failures are only logged.
            String szFileName = Application.getFileName();
            if (!szFileName.endsWith(".txt")) {
                szFileName += ".txt";
            }
            File LockFile = new File(Application.getFilePath() + File.separator + "locked_"
                    + szFileName);
            LockFile.delete();
        } catch (Exception Exc) {
            if (Logger != null && Logger.isErrorEnabled()) {
                Logger.error("create lock file failed cause: ", Exc);
            }
        }
    }

    /**
     * returns the value for a code.
     *
     * @param Type the definition type.
     * @param szKey the key.
     * @return value for the key in the definition type.
     */
    private String GetCodeValue(FindingDefinitionHandler.DefinitionType Type, String szKey) {
        // The property table is fetched once per handler in the default locale's language. A
        // failed fetch is ignored, and since the table stays null, the next call tries again.
        if (AllProperties == null) {
            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom MainCom = ComFactory.MakeReportSrvCom();
                AllProperties = MainCom.GetAllProperties(Locale.getDefault().getLanguage());
            } catch (Exception Exc) {
                // ignore
            }
        }
        String szValue = "";
        Property[] aProps = null;
        // The definition type's ordinal selects the row of the property table.
        if (Type != null && AllProperties != null) {
            aProps = AllProperties[Type.ordinal()];
        }
        // Returns the value of the first property whose name equals the key, or an empty string
        // when none matches or the table is missing.
        if (aProps != null) {
            for (int nPro = 0; nPro < aProps.length; nPro++) {
                if (aProps[nPro].getPropName().equals(szKey)) {
                    szValue = aProps[nPro].getPropValue();
                    break;
                }
            }
        }
        return szValue;
    }

    /**
     * the logger of the class.
     */
    private static Log Logger = LogFactory.getLog("omt");
}
