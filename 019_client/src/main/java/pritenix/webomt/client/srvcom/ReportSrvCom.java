/*
 * Declares, as abstract members of a SrvCom subclass, the client's full catalogue of server calls:
 * categories, report templates and sequences, stored texts and images, measurement and alarm data,
 * devices, OPC and scheduler jobs, documents, filters, findings and oil templates. It has no
 * fields and no method bodies, so a concrete subclass supplies every operation and owns any state
 * behind it. Every method declares java.rmi.RemoteException and SessionException, and a subset
 * also declares LicenseException, so each call site must handle those checked exceptions. Many
 * operations come as overload pairs, one taking an explicit pritenix.webomt.data.user.Session
 * first argument and one without; which session the shorter form uses is left to the implementing
 * subclass.
 */
package pritenix.webomt.client.srvcom;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

import pritenix.tools.tree.Category;
import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmLevelCalcInfo;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.EventRequestInfo;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.fileexport.FileExportApplication;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.finding.Property;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.imexport.ExportInfo;
import pritenix.webomt.data.imexport.ImExportResult;
import pritenix.webomt.data.imexport.ImportInfo;
import pritenix.webomt.data.imexport.XMLImExportInfo;
import pritenix.webomt.data.imexport.XMLImExportResult;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasResult;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasTimeInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.ostates.TrainOSInfo;
import pritenix.webomt.data.report.CopyReportItemResult;
import pritenix.webomt.data.report.DocumentInfo;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.route.RouteRequestInfo;
import pritenix.webomt.data.route.UploadReportHistory;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.FilterProfile;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.dataimport.DataImportResult;
import pritenix.webomt.oil.OilInfo;
import pritenix.webomt.oil.OilTemplate;
import pritenix.webomt.opc.OPCClientConfig;
import pritenix.webomt.sapimport.SAPImportTemplate;
import pritenix.webomt.srv.session.LicenseException;
import pritenix.webomt.srv.session.SessionException;
import pritenix.webomt.sxnap.SnapConfig;
import pritenix.webomt.sxnap.SnapDevice;

/**
 * With only abstract methods and no state, adding a declaration here forces every concrete
 * subclass to implement it, or that subclass must itself be declared abstract.
 */
public abstract class ReportSrvCom extends SrvCom
{
   /**
    * Returns a typed map from Integer to Category arrays; the one-argument overload further down
    * returns a raw HashMap, so callers of that one must cast values and get unchecked warnings.
    */
   public abstract HashMap<Integer,Category[]> GetCategoriesForTreeNodes(int categoryType, TimeFilter timeFilter) throws RemoteException, SessionException;
   /**
    * The TimeFilter is the only difference from the two-int form below; requestMode and
    * categoryType are both int, so a swapped call compiles silently.
    */
   public abstract Category GetCategories(int requestMode, int categoryType, TimeFilter tf) throws RemoteException, SessionException;
   public abstract Category GetCategories(pritenix.webomt.data.user.Session session, int requestMode, int categoryType) throws RemoteException, SessionException;
   public abstract Category GetCategories(int requestMode, int categoryType) throws RemoteException, SessionException;
   /**
    * Save and delete calls here return a bare int; the declarations give it no range or sign rule,
    * so callers must check the implementing subclass before treating any value as success or
    * failure.
    */
   public abstract int SaveCategory(Category cat) throws RemoteException, SessionException;
   public abstract int SaveCategory(pritenix.webomt.data.user.Session session, Category cat) throws RemoteException, SessionException;
   public abstract int DeleteCategory(pritenix.webomt.data.user.Session session, int CatId) throws RemoteException, SessionException;
   public abstract int DeleteCategory(int CatId) throws RemoteException, SessionException;
   /**
    * mode is an unbounded int; the same mode parameter appears on GetDbTexts, and nothing in the
    * signature restricts which values are accepted.
    */
   public abstract DbImage[] GetDbImages(int mode) throws RemoteException, SessionException;
   public abstract DbImage[] GetDbImages(pritenix.webomt.data.user.Session session, int mode) throws RemoteException, SessionException;
   public abstract Template GetRegistrationTemplate() throws RemoteException, SessionException;
   public abstract Template GetGraphViewTemplate() throws RemoteException, SessionException;
   /**
    * locale is a plain String rather than java.util.Locale, so its format is whatever the
    * implementation parses; GetProperties and SaveProperties take it the same way.
    */
   public abstract Template[] GetTemplateInfos(int templateType, String locale) throws RemoteException, SessionException;
   /**
    * extract is the only difference between this single-template fetch and the bulk
    * GetTemplates(int[]) further down, which has no such flag.
    */
   public abstract Template GetTemplate(int TemplateId, boolean extract) throws RemoteException, SessionException;
   /**
    * Four CopyReportItems overloads differ by an optional Session and an optional destination
    * Category; a call such as CopyReportItems(null, items, "Copy ") does not compile, because both
    * three-argument forms accept null first, so cast null to the intended type.
    */
   public abstract CopyReportItemResult CopyReportItems(ReportItem[] reportItems, String namePrefix) throws RemoteException, SessionException;
   public abstract CopyReportItemResult CopyReportItems(pritenix.webomt.data.user.Session session, ReportItem[] reportItems, String namePrefix) throws RemoteException, SessionException;
   public abstract CopyReportItemResult CopyReportItems(Category destCategory, ReportItem[] reportItems, String namePrefix) throws RemoteException, SessionException;
   public abstract CopyReportItemResult CopyReportItems(pritenix.webomt.data.user.Session session, Category destCategory, ReportItem[] reportItems, String namePrefix) throws RemoteException, SessionException;
   public abstract int MoveTemplate(Template template) throws RemoteException, SessionException;
   public abstract int MoveTemplate(pritenix.webomt.data.user.Session session, Template template) throws RemoteException, SessionException;
   /**
    * Takes two independent int arrays; nothing in the signature ties their lengths or positions
    * together, so any pairing between them is defined only by the implementation.
    */
   public abstract Template[] GetTemplatesForReport(int[] templateIds, int[] sequenceIds) throws RemoteException, SessionException;
   public abstract Sequence GetSequence(int id) throws RemoteException, SessionException;
   /**
    * withFilterProfile selects between the two GetSequence forms; GetSequenceElements below has
    * the same flag.
    */
   public abstract Sequence GetSequence(int id, boolean withFilterProfile) throws RemoteException, SessionException;
   public abstract int MoveSequence(Sequence seq) throws RemoteException, SessionException;
   public abstract int MoveSequence(pritenix.webomt.data.user.Session session, Sequence seq) throws RemoteException, SessionException;
   public abstract SequenceElement[] GetSequenceElements(int seqId) throws RemoteException, SessionException;
   public abstract SequenceElement[] GetSequenceElements(int seqId, boolean withFilterProfile) throws RemoteException, SessionException;
   
   /**
    * Returns a raw HashMap, so key and value types are unchecked and every read needs a cast.
    */
   public abstract HashMap GetTemplateNamesMap(int sequenceId) throws RemoteException, SessionException;
   /**
    * immediately is a plain boolean, and the same flag appears on DeleteSequence, DeleteReport,
    * DeleteDbText and DeleteDbImage, each of which also returns an int.
    */
   public abstract int DeleteTemplate(int templateId, boolean immediately) throws RemoteException, SessionException;
   public abstract int DeleteTemplate(pritenix.webomt.data.user.Session session, int templateId, boolean immediately) throws RemoteException, SessionException;
   /**
    * Unlike SaveCategory there is no Session overload, and basic is the only extra control over
    * what is stored.
    */
   public abstract int SaveTemplate(Template template, boolean basic) throws RemoteException, SessionException;
   /**
    * The Release calls return boolean while the Save and Delete calls return int, so their results
    * cannot be checked the same way.
    */
   public abstract boolean ReleaseTemplate(int template_id) throws RemoteException, SessionException;
   public abstract boolean ReleaseText(int text_id) throws RemoteException, SessionException;
   public abstract boolean ReleaseImage(int image_id) throws RemoteException, SessionException;
   public abstract int DeleteSequence(int sequenceId, boolean immediately) throws RemoteException, SessionException;
   public abstract int DeleteSequence(pritenix.webomt.data.user.Session session, int sequenceId, boolean immediately) throws RemoteException, SessionException;
   public abstract int SaveSequence(Sequence seq) throws RemoteException, SessionException;
   public abstract boolean ReleaseSequence(int sequenceId) throws RemoteException, SessionException;
   public abstract int DeleteDbText(int textId, boolean deleteImmediately) throws RemoteException, SessionException;
   public abstract int DeleteDbImage(int imageId, boolean deleteImmediately) throws RemoteException, SessionException;
   public abstract int SaveDbText(DbText dbText) throws RemoteException, SessionException;
   public abstract int SaveDbImage(DbImage dbImage) throws RemoteException, SessionException;
   /**
    * The one-argument SaveDbImage has no saveImage flag; which value it behaves like is up to the
    * subclass.
    */
   public abstract int SaveDbImage(DbImage dbImage, boolean saveImage) throws RemoteException, SessionException; 
   /**
    * GetAlarmValues and CheckAlarms take the same AlarmRequestInfo and return MeasPointInfo
    * arrays; the AsMap variants further down return Integer-keyed maps from the same request type
    * instead.
    */
   public abstract MeasPointInfo[] GetAlarmValues(AlarmRequestInfo alarmReq) throws RemoteException, SessionException;
   public abstract MeasPointInfo[] CheckAlarms(AlarmRequestInfo alarmReq) throws RemoteException, SessionException;
   /**
    * Takes the same MeasValueInfo as GetMeasResult and GetMeasValues, returning only an int size
    * rather than data.
    */
   public abstract int GetMeasValuesDataSize(MeasValueInfo valueInfo) throws RemoteException, SessionException;
   public abstract HashMap<Integer,MeasResult> GetMeasResult(MeasValueInfo valueInfo) throws RemoteException, SessionException;
   public abstract HashMap<Integer,AlarmValue[]> GetAlarmValuesAsMap(AlarmRequestInfo alarmReq) throws RemoteException, SessionException;
   /**
    * Values are Integer arrays of boxed elements, so unboxing an element into an int throws
    * NullPointerException if that element is null.
    */
   public abstract HashMap<Integer,Integer[]> CheckAlarmsAsMap(AlarmRequestInfo alarmReq) throws RemoteException, SessionException;
   
   public abstract MeasPointInfo[] GetMeasValues(MeasValueInfo valueInfo) throws RemoteException, SessionException;
   /**
    * Times are int here and in GetMarkerTimeInfo, unlike the long in UpdateExportTime; start and
    * end are adjacent ints, so swapping them compiles.
    */
   public abstract MeasTimeInfo GetMeasTime(int measPoint, MeasType measType, int startMeasTime, int endMeasTime) throws RemoteException, SessionException;
   /**
    * Returns a two-dimensional int array; the shape of each inner array is not fixed by the
    * signature.
    */
   public abstract int[][] GetTimeRanges(DataFilter dataFilter) throws RemoteException, SessionException;
   public abstract Template[] GetTemplates(int[] templateIds) throws RemoteException, SessionException;
   public abstract Report GetReport(int reportId) throws RemoteException, SessionException;
   /**
    * additionalInfos is the only switch on this bulk fetch, while GetReportInfos takes just the id
    * array.
    */
   public abstract Report[] GetReports(int[] reportIds, boolean additionalInfos) throws RemoteException, SessionException;
   public abstract Report[] GetReportInfos(int[] reportIds) throws RemoteException, SessionException;
   public abstract Report GetReportInfo(int reportId) throws RemoteException, SessionException;
   public abstract int MoveReport(Report report) throws RemoteException, SessionException;
   public abstract int MoveReport(pritenix.webomt.data.user.Session session, Report report) throws RemoteException, SessionException;
   public abstract int SaveReport(Report report) throws RemoteException, SessionException;
   public abstract boolean ReleaseReport(int report_id) throws RemoteException, SessionException;
   public abstract int DeleteReport(int report_id, boolean immediately) throws RemoteException, SessionException;
   public abstract int DeleteReport(pritenix.webomt.data.user.Session session, int report_id, boolean immediately) throws RemoteException, SessionException;

   /**
    * The one-argument form has no templateTextOnly flag; the two-argument overload adds it.
    */
   public abstract DbText GetDbText(int textId) throws RemoteException, SessionException;
   public abstract DbText GetDbText(int textId, boolean templateTextOnly) throws RemoteException, SessionException;
   public abstract DbText[] GetDbTexts(pritenix.webomt.data.user.Session session, int mode) throws RemoteException, SessionException;
   public abstract DbText[] GetDbTexts(int mode) throws RemoteException, SessionException;
   /**
    * Three GetDbImage overloads: GetDbImage(5, true) binds to the two-argument lock form, and only
    * the three-argument form takes withImage.
    */
   public abstract DbImage GetDbImage(int imageId) throws RemoteException, SessionException;
   public abstract DbImage GetDbImage(int imageId, boolean lock, boolean withImage) throws RemoteException, SessionException;
   public abstract DbImage GetDbImage(int imageId, boolean lock) throws RemoteException, SessionException;

   public abstract boolean CheckName(int categoryId, String objectName, int table) throws RemoteException, SessionException;
   /**
    * Adds reportType to the three-argument CheckName; both ints sit next to table, so argument
    * order is not checked by the compiler.
    */
   public abstract boolean CheckName(int categoryId, String objectName, int table, int reportType) throws RemoteException, SessionException;
   /**
    * Takes the whole MeasSetup although the name points at a single field, so the caller must send
    * a fully populated object.
    */
   public abstract int UpdateMeasSetupAliasName(MeasSetup measSetup)
   throws RemoteException, SessionException;

   public abstract MeasSetup[] GetMeasSetupsForVisualInspection()
         throws RemoteException, SessionException;

    public abstract MeasSetup[] GetMeasSetupsBySetupNumber(int[] setupNumbers)
         throws RemoteException, SessionException;
    
   /**
    * Two adjacent booleans, so swapped arguments compile; the four-argument overload adds
    * withDeviceSetupData and a deviceType String.
    */
   public abstract MeasSetup[] GetMeasSetups(boolean forProccessParameters,
         boolean withMeasTypeInfos)
      throws RemoteException, SessionException;
   
   public abstract MeasSetup[] GetMeasSetups(boolean forProccessParameters,
         boolean withMeasTypeInfos, boolean withDeviceSetupData, String deviceType)
      throws RemoteException, SessionException;
   
   public abstract RouteInfo[] GetRouteInfos(boolean withEntries) throws RemoteException, SessionException;
   /**
    * The one-argument form returns a raw List while the three-argument form returns
    * HashMap<Integer,Integer>; the return type changes with the overload chosen.
    */
   public abstract List GetRouteEntries(int[] routeIds) throws RemoteException, SessionException;
   public abstract HashMap<Integer,Integer> GetRouteEntries(int[] routeIds, boolean hideDisabled, boolean mpRequest) throws RemoteException, SessionException; 
   public abstract Device[] GetAllDevices() throws RemoteException, SessionException;
   /**
    * The second GetDeviceSetupData overload adds a deviceTypeName String after the same setupId.
    */
   public abstract DeviceSetupData GetDeviceSetupData(int setupId) throws RemoteException, SessionException;
   public abstract int SaveDeviceType(DeviceType dType) throws RemoteException, SessionException;
   public abstract int SaveDevice(Device device) throws RemoteException, SessionException;
   public abstract DeviceType[] GetDeviceTypes(boolean withDevices) throws RemoteException, SessionException;
   public abstract int DeleteDevice(int id) throws RemoteException, SessionException;
   public abstract DeviceSetupData GetDeviceSetupData(int setupId, String deviceTypeName) throws RemoteException, SessionException;
      
   public abstract TrainOSInfo GetTrainOSInfo(int trainId) throws RemoteException, SessionException;
   
   /**
    * Returns boolean, unlike the int results of the other saves, and also declares
    * LicenseException.
    */
   public abstract boolean SaveMeasValue(MeasValue value) throws RemoteException, SessionException, LicenseException;
   /**
    * Takes no arguments, so its scope is fixed entirely by the implementation; DeleteMeasData
    * below narrows by ids and a MasterFilter.
    */
   public abstract int  DeleteMultipleMeasData() throws RemoteException, SessionException;
   /**
    * DeleteMeasData and DeleteEventData share the exact parameter shape of an id array plus a
    * MasterFilter.
    */
   public abstract int DeleteMeasData(int[] ids, MasterFilter mf) throws RemoteException, SessionException;
   public abstract int DeleteEventData(int[] ids, MasterFilter mf) throws RemoteException, SessionException;
   /**
    * Import and Export declare LicenseException as well as the usual two exceptions.
    */
   public abstract ImExportResult Import(ImportInfo info) throws RemoteException, SessionException, LicenseException;
   public abstract ImExportResult Export(ExportInfo info) throws RemoteException, SessionException, LicenseException;
   
   /**
    * Argument order is nodeId, then entryId; AddNodeFile and GetNodeFiles also put nodeId first.
    * Both are int, so swapped arguments compile silently.
    */
   public abstract int SetNodeImageFile(int nodeId,int entryId) throws RemoteException, SessionException;
   /**
    * checkNodeId is a flag alongside the nodeId itself, while GetNodeFiles takes nodeId plus an
    * int type.
    */
   public abstract int AddNodeFile(int nodeId,NodeFile nodeFile,boolean checkNodeId) throws RemoteException, SessionException;
   public abstract NodeFile[] GetNodeFiles(int nodeId,int type) throws RemoteException, SessionException;
   public abstract NodeFile GetNodeImageFile(int nodeId) throws RemoteException, SessionException;
   /**
    * Overload resolution is by parameter count: passing a TimeFilter selects the typed map version
    * above.
    */
   public abstract HashMap GetCategoriesForTreeNodes(int categoryType) throws RemoteException, SessionException;
   /**
    * Of the file-export application calls, only GetFileExportApplications declares
    * LicenseException; save, delete and UpdateExportTime do not.
    */
   public abstract int SaveFileExportApplication(FileExportApplication application) throws RemoteException, SessionException;
   public abstract int DeleteFileExportApplication(int applicationId,boolean immediately) throws RemoteException, SessionException;
   /**
    * This delete has no immediately flag, unlike the two-argument overload above it.
    */
   public abstract int DeleteFileExportApplication(int applicationId) throws RemoteException, SessionException;
   public abstract FileExportApplication[] GetFileExportApplications() throws RemoteException, SessionException, LicenseException;
   /**
    * lastExport is a long here, while UpdateLastScheduleTime takes its time as a double.
    */
   public abstract int UpdateExportTime(int applicationId, long lastExport) throws RemoteException, SessionException;
   
   /**
    * All OPC client calls from here through GetJobIdsWithOPCInfos declare LicenseException.
    */
   public abstract int SaveOPCClientConfiguration(OPCClientConfig configuration) throws RemoteException, SessionException, LicenseException;
   public abstract int DeleteOPCClientConfiguration(int clientId) throws RemoteException, SessionException, LicenseException;
   public abstract OPCClientConfig[] GetOPCClientConfigurations() throws RemoteException, SessionException, LicenseException;
   public abstract int StartOPCClient(OPCClientConfig configuration) throws RemoteException, SessionException, LicenseException;
   public abstract int StopOPCClient(OPCClientConfig configuration) throws RemoteException, SessionException, LicenseException;
   /**
    * StopOPCClients takes no configuration, unlike StopOPCClient, which stops by a passed
    * OPCClientConfig.
    */
   public abstract int StopOPCClients() throws RemoteException, SessionException, LicenseException;
   public abstract int UpdateOPCClient(OPCClientConfig configuration) throws RemoteException, SessionException, LicenseException;
   public abstract boolean IsOPCClientRunning(OPCClientConfig configuration) throws RemoteException, SessionException, LicenseException;
   /**
    * Host and server name are both String, so swapping them compiles.
    */
   public abstract boolean CheckOPCClientConfiguration(String opcServerHost, String opcServerName) throws RemoteException, SessionException, LicenseException;
   public abstract OPCClientConfig[] GetOPCItemIds() throws RemoteException, SessionException, LicenseException;
   /**
    * DeleteOPCInfo has three overloads: by job id, by OPCInfo object, and by job id plus job type.
    */
   public abstract int DeleteOPCInfo(int jobId) throws RemoteException, SessionException, LicenseException;
   public abstract int DeleteOPCInfo(OPCInfo info) throws RemoteException, SessionException, LicenseException;
   /**
    * Two int arguments, jobId first. Swapping them compiles without error.
    */
   public abstract int DeleteOPCInfo(int jobId, int jobType) throws RemoteException, SessionException, LicenseException;
   
   /**
    * jobId is passed separately from the OPCInfo array, so the two can refer to different jobs.
    */
   public abstract int SaveOPCInfos(int jobId,OPCInfo[] infos) throws RemoteException, SessionException, LicenseException;
   public abstract OPCInfo[] GetOPCInfos() throws RemoteException, SessionException, LicenseException;
   
   public abstract int[] GetJobIdsWithOPCInfos() throws RemoteException, SessionException, LicenseException;
   
   /**
    * Takes a raw HashMap of request parameters, so neither keys nor values are type-checked; it
    * returns one Event rather than an array.
    */
   public abstract Event GetEvents(HashMap requestParams) throws RemoteException, SessionException;
   public abstract MeasTimeInfo GetMarkerTimeInfo(int omtNode, int startMeasTime, int endMeasTime) throws RemoteException, SessionException;
   
   /**
    * Takes and returns an EventRequestInfo, so the result type matches the request object.
    */
   public abstract EventRequestInfo GetEventMarkers(EventRequestInfo info) throws RemoteException, SessionException;
   /**
    * nodeId is passed separately from the Marker object, so the two can disagree; the caller is
    * responsible for keeping them consistent.
    */
   public abstract int SaveMarker(int nodeId, Marker marker) throws RemoteException, SessionException;
   public abstract XMLImExportResult ProcessXMLInfo(XMLImExportInfo info) throws RemoteException, SessionException;
   
   public abstract SnapConfig GetSnapConfig() throws RemoteException, SessionException;
   public abstract SnapDevice[] GetSnapDevices() throws RemoteException, SessionException;
   public abstract int SaveSnapConfig(SnapConfig config) throws RemoteException, SessionException;
   public abstract int AddSnapDevice(SnapDevice snapDevice) throws RemoteException, SessionException;
   public abstract int EditSnapDevice(SnapDevice snapDevice) throws RemoteException, SessionException;
   
   /**
    * The SAP template delete below takes the whole template object, not an id.
    */
   public abstract SAPImportTemplate[] GetSAPImportTemplates() throws RemoteException, SessionException;
   public abstract int AddSAPImportTemplate(SAPImportTemplate template) throws RemoteException, SessionException;
   public abstract int EditSAPImportTemplate(SAPImportTemplate template) throws RemoteException, SessionException;
   public abstract int DeleteSAPImportTemplate(SAPImportTemplate template) throws RemoteException, SessionException;
   
   /**
    * Takes the SnapDevice object rather than an id, matching AddSnapDevice and EditSnapDevice
    * above.
    */
   public abstract int DeleteSnapDevice(SnapDevice snapDevice) throws RemoteException, SessionException;
   /**
    * Two adjacent ints with jobId first; a swap compiles.
    */
   public abstract boolean SerachJobSensorType(int jobId,int sensorTypeId) throws RemoteException, SessionException;
   
   public abstract FreqSet[] GetFreqSets() throws RemoteException, SessionException;
   public abstract BearInfo[] GetBearInfos() throws RemoteException, SessionException;
   /**
    * recursive is the only option beyond the node id.
    */
   public abstract FreqMarker[] GetFrequencyMarkers(int nodeId, boolean recursive) throws RemoteException, SessionException;
   
   /**
    * Despite the plural name it returns a single SensorInfo, while GetSensorsByType and
    * GetUserUnits return arrays.
    */
   public abstract SensorInfo GetSensorInfos(int id) throws RemoteException, SessionException;
   public abstract SensorInfo[] GetSensorsByType(int type) throws RemoteException, SessionException;
   public abstract SensorInfo[] GetUserUnits() throws RemoteException, SessionException;
   
   public abstract FileObject GetLogoFile() throws RemoteException, SessionException;
   /**
    * Get and delete address a FileObject by an int fileType, while save takes the object itself.
    */
   public abstract FileObject GetFileObject(int fileType) throws RemoteException, SessionException;
   public abstract int SaveFileObject(FileObject fileObject) throws RemoteException, SessionException;
   
   public abstract int DeleteFileObject(int fileType) throws RemoteException, SessionException;
   /**
    * The Location, Aggregat, Machine, MP and Job lookups each take one int id and return an array
    * of the matching node type.
    */
   public abstract LocationNode[] GetLocationInfos(int locationId) throws RemoteException, SessionException;
   public abstract AggregatNode[] GetAggregatInfos(int aggregatId) throws RemoteException, SessionException;
   public abstract MachineNode[] GetMachineInfos(int machineId) throws RemoteException, SessionException;
   public abstract MPNode[] GetMPInfos(int mpId) throws RemoteException, SessionException;
   public abstract JobNode[] GetJobInfos(int jobId) throws RemoteException, SessionException;
   /**
    * Both arguments are int with jobId first; swapping them compiles.
    */
   public abstract int SetInfluencingJobId(int jobId, int influencingJobId) throws RemoteException, SessionException;
   public abstract TrendTaskNode[] GetTrendTaskInfos(int bandTrendId) throws RemoteException, SessionException;
   public abstract int CalcAlarmLevels(AlarmLevelCalcInfo calcInfo) throws RemoteException, SessionException;
   
   public abstract DbaInfo[] GetSPMInfos()  throws RemoteException, SessionException;
   public abstract MeasType[] GetMeasTypes() throws RemoteException, SessionException;
   /**
    * Get, save and delete of a MasterFilter all key on the same id then type pair; save adds the
    * filter as the third argument.
    */
   public abstract MasterFilter GetMasterFilter(int id, int type) throws RemoteException, SessionException;
   public abstract int SaveMasterFilter(int id, int type, MasterFilter filter)throws RemoteException, SessionException;
   public abstract int DeleteMasterFilter(int id, int type)throws RemoteException, SessionException;
   /**
    * ImportMeasData and importOilData declare LicenseException.
    */
   public abstract DataImportResult ImportMeasData(DataImportInfo info)throws RemoteException, SessionException, LicenseException;
   
   public abstract UploadReportHistory[] GetUploadReportHistory(RouteRequestInfo requestInfo) throws RemoteException, SessionException;
   /**
    * Returns a bare int array, so the meaning of each position is defined only by the
    * implementation.
    */
   public abstract int[] GetUploadReportTimeInfo(int routeTaskId) throws RemoteException, SessionException;
   
   /**
    * Every scheduler task call from here through IsSchedulerTaskRunning declares LicenseException.
    */
   public abstract int SaveSchedulerTask(SchedulerTask info) throws RemoteException, SessionException, LicenseException;
   /**
    * Argument order is id, then type, as in GetSchedulerTask and UpdateLastScheduleTime.
    * All are int, so a swap compiles silently.
    */
   public abstract int DeleteSchedulerTask(int id,int type) throws RemoteException, SessionException, LicenseException;
   public abstract SchedulerTask[] GetSchedulerTasks(int type) throws RemoteException, SessionException, LicenseException;
   /**
    * Argument order is id, then type, as in DeleteSchedulerTask.
    */
   public abstract SchedulerTask GetSchedulerTask(int taskId,int taskType) throws RemoteException, SessionException, LicenseException;
   public abstract int UpdateLastScheduleTime(int taskId,int taskType, double lastScheduleTime) throws RemoteException, SessionException, LicenseException;
   /**
    * Start, stop, update and running checks take the whole SchedulerTask; only StopSchedulerTasks
    * takes nothing.
    */
   public abstract int StartSchedulerTask(SchedulerTask task) throws RemoteException, SessionException, LicenseException;
   public abstract int StopSchedulerTask(SchedulerTask task) throws RemoteException, SessionException, LicenseException;
   public abstract int StopSchedulerTasks() throws RemoteException, SessionException, LicenseException;
   public abstract int UpdateSchedulerTask(SchedulerTask task) throws RemoteException, SessionException, LicenseException;
   public abstract boolean IsSchedulerTaskRunning(SchedulerTask task) throws RemoteException, SessionException, LicenseException;
   
   /**
    * CreateFolder(null) does not compile, because the FolderProperties and String overloads both
    * accept null.
    */
   public abstract DocumentInfo CreateFolder(FolderProperties properties) throws RemoteException, SessionException;
   /**
    * files is the only switch on what GetFileObjects returns from the folder described by
    * properties.
    */
   public abstract FileObject[] GetFileObjects(FolderProperties properties, boolean files) throws RemoteException, SessionException;
   
   public abstract DocumentInfo CreateFolder(String name) throws RemoteException, SessionException;
   
   public abstract DocumentInfo CreateFolder(Category category, DaoContext context) throws RemoteException, SessionException;
   
   /**
    * DaoContext and categoryType together select the documents; this method has no path-based
    * overload.
    */
   public abstract DocumentInfo GetDocuments(DaoContext context, int categoryType) throws RemoteException, SessionException;
   /**
    * General files are addressed by a String path only, with no id or DaoContext overload.
    */
   public abstract byte[] GetGeneralFile(String filePath) throws RemoteException, SessionException;
   public abstract int DeleteGeneralFile(String filePath) throws RemoteException, SessionException;
   /**
    * String and byte[] content overloads: SaveGeneralFile("a.txt", null, true) does not compile,
    * since both match null.
    */
   public abstract int SaveGeneralFile(String filePath,String fileContent,boolean overwrite) throws RemoteException, SessionException;
   public abstract int SaveGeneralFile(String filePath,byte[] fileContent,boolean overwrite) throws RemoteException, SessionException;
   /**
    * Passing null as the second argument is ambiguous between the String directory and DaoContext
    * overloads; the four-argument form adds overwrite.
    */
   public abstract DocumentInfo SaveDocument(Report report,String directory,int reportType) throws RemoteException, SessionException;
   public abstract DocumentInfo SaveDocument(Report report,String directory,int reportType, boolean overwrite) throws RemoteException, SessionException;
   public abstract DocumentInfo SaveDocument(Report report, DaoContext context, int reportType) throws RemoteException, SessionException;
   
   /**
    * Documents and folders are reachable either by String path or by an int id plus DaoContext,
    * and each form returns a DocumentInfo.
    */
   public abstract DocumentInfo GetDocument(String path) throws RemoteException, SessionException;
   public abstract DocumentInfo GetDocument(int documentId,DaoContext context) throws RemoteException, SessionException;
   public abstract DocumentInfo DeleteDocument(String path) throws RemoteException, SessionException;
   public abstract DocumentInfo DeleteDocument(int documentId,DaoContext context) throws RemoteException, SessionException;
   
   public abstract DocumentInfo DeleteFolder(String path) throws RemoteException, SessionException;
   public abstract DocumentInfo DeleteFolder(int folderId,DaoContext context) throws RemoteException, SessionException;
   /**
    * Folder changes and item moves here return DocumentInfo rather than the int status used
    * elsewhere.
    */
   public abstract DocumentInfo ChangeFolder(Category category,DaoContext context) throws RemoteException, SessionException;
   public abstract DocumentInfo MoveReportItem(ReportItem reportItem,DaoContext context) throws RemoteException, SessionException;
   public abstract DocumentInfo MoveFolder(FolderProperties properties, String targetFolder) throws RemoteException, SessionException;
   public abstract DocumentInfo RenameFolder(FolderProperties properties, String newName) throws RemoteException, SessionException;
   
   /**
    * Filter profile delete takes immediately like the other immediate deletes, and save returns an
    * int.
    */
   public abstract FilterProfile GetFilterProfile(int profileId) throws RemoteException, SessionException;
   public abstract FilterProfile[] GetFilterProfiles() throws RemoteException, SessionException;
   public abstract int SaveFilterProfile(FilterProfile profile) throws RemoteException, SessionException;
   public abstract int DeleteFilterProfile(int profileId, boolean immediately) throws RemoteException, SessionException;
   
   public abstract Property[] GetProperties(int propType, String locale) throws RemoteException, SessionException;
   /**
    * Returns a two-dimensional Property array per locale, while GetProperties returns one array
    * for a given propType.
    */
   public abstract Property[][] GetAllProperties(String locale) throws RemoteException, SessionException;
   public abstract int SaveProperties(Property[] properties, int propType, String locale) throws RemoteException, SessionException;
   
   /**
    * Three searches take the same FindingSearch but return an int array, Finding objects and
    * Report objects respectively.
    */
   public abstract int[] SearchFindingReports(FindingSearch filter) throws RemoteException, SessionException;
   public abstract Finding[] SearchFindings(FindingSearch filter) throws RemoteException, SessionException;
   public abstract Report[] SearchReports(FindingSearch filter) throws RemoteException, SessionException;
   public abstract Finding GetFinding(int elementId) throws RemoteException, SessionException;
   /**
    * Two int arguments, elementId first and elementType second. The compiler cannot catch a swap.
    */
   public abstract int DeleteFinding(int elementId, int elementType) throws RemoteException, SessionException;
   /**
    * elementId is passed separately from the Finding, so the two can disagree; GetFinding and
    * DeleteFinding take the same id.
    */
   public abstract int SaveFinding(Finding finding, int elementId) throws RemoteException, SessionException;
   
   /**
    * All three data-request calls use long ids, matching the long returned by GetDataRequestID.
    */
   public abstract int GetDataRequestState(long dataRequestId) throws RemoteException, SessionException;
   public abstract long GetDataRequestID() throws RemoteException, SessionException;
   public abstract int RemoveDataRequestID(long dataRequestId) throws RemoteException, SessionException;
   
   public abstract int importOilData(OilInfo[] oilInfos) throws RemoteException, SessionException, LicenseException;
   
   /**
    * Unlike DeleteOilTemplate, saving has no immediately flag and takes the whole template object.
    */
   public abstract int SaveOilTemplate(OilTemplate template) throws RemoteException, SessionException;    
   /**
    * The boolean immediately is the only flag on this delete, as on DeleteFileExportApplication
    * and DeleteFilterProfile.
    */
   public abstract int DeleteOilTemplate(int oilTemplateId, boolean immediately) throws RemoteException, SessionException;
   /**
    * Single fetch by int id; GetOilTemplates returns all templates with no filter argument.
    */
   public abstract OilTemplate GetOilTemplate(int oilTemplateId) throws RemoteException, SessionException;
   public abstract OilTemplate[] GetOilTemplates() throws RemoteException, SessionException;
}
