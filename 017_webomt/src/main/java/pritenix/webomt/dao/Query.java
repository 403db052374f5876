/*
 * Defines public string constants that give upper-case Java names to camel-case key strings,
 * grouped under doc comments by topic: scheduling, licences, users and groups, tree nodes,
 * measurement data, templates and reports, online screens, filters, findings and more. There are
 * no methods, no instance state and no order of calls, so nothing is shared at runtime beyond the
 * constant values. Each field is a static final String set from a literal, which makes it a
 * compile-time constant. Java copies that text into every class that uses it. After a value
 * changes, those classes must be recompiled, or they keep the old text.
 */
package pritenix.webomt.dao;

/**
 * Holds only static members, so code reads each key as Query.NAME or through a static import.
 * Because no constructor is declared, Java supplies a public no-argument one, but an instance
 * carries no state of its own. The order of the declarations has no effect on any value, because
 * each field is set from a literal and reads no other field.
 */
public class Query {

    /**
     * Node ID related 
     */
    
    public static final String GET_EXISTING_NODE_ID = "getExistingNodeId";
    
    /**
     * The three GET_*_NODE_IDS keys here match the three RESET_*_NODE_IDS keys below, one pair
     * each for report, sequence and template. The values of a pair differ only in their leading
     * verb, for example "getReportNodeIds" against "resetReportNodeIds".
     */
    public static final String GET_REPORT_NODE_IDS = "getReportNodeIds";
    
    public static final String GET_SEQUENCE_NODE_IDS = "getSequenceNodeIds";
    
    public static final String GET_TEMPLATE_NODE_IDS = "getTemplateNodeIds";

    /**
     * Each reset key shares its noun with the get key above it, and only the "reset" prefix of the
     * value tells them apart. Any lookup by string must therefore compare the whole text, prefix
     * included.
     */
    public static final String RESET_REPORT_NODE_IDS = "resetReportNodeIds";

    public static final String RESET_SEQUENCE_NODE_IDS = "resetSequenceNodeIds";

    public static final String RESET_TEMPLATE_NODE_IDS = "resetTemplateNodeIds";

    
    /**
     * Filter Profile related 
     */
    
    public static final String GET_FILTER_PROFILE = "getFilterProfile";
    
    /**
     * This key and GET_FILTER_PROFILE differ only by the "ByName" suffix in the value. Comparisons
     * are case-sensitive, so "getFilterProfileByName" and "getfilterprofilebyname" would count as
     * different keys.
     */
    public static final String GET_FILTER_PROFILE_BY_NAME = "getFilterProfileByName";

    public static final String GET_FILTER_PROFILES = "getFilterProfiles";
    
    /**
     * The constant says PROFILES_IDS but the value reads "getProfileIdsForOwner". Callers that use
     * the constant receive the value, so a text search for the key itself must use the value's
     * spelling.
     */
    public static final String GET_PROFILES_IDS_FOR_OWNER = "getProfileIdsForOwner";

    public static final String GET_ALL_PROFILE_IDS = "getAllProfileIds";

    /**
     * GET_MAX_*_ID keys recur throughout the class: filter profile, scheduler task, trending
     * param, snap device, device, user, group, tree node and others. Each has its own value, such
     * as "getMaxFilterProfileId", so one entity's key can't stand in for another's.
     */
    public static final String GET_MAX_FILTER_PROFILE_ID = "getMaxFilterProfileId";
    
    public static final String CHECK_FILTER_PROFILE_NAME = "checkFilterProfileName";
    
    /**
     * The trailing "2" is part of the value, "checkFilterProfileName2", so this is a second key
     * distinct from CHECK_FILTER_PROFILE_NAME. Merging the two constants would make both names
     * yield the same string.
     */
    public static final String CHECK_FILTER_PROFILE_NAME2 = "checkFilterProfileName2";
    
    public static final String INSERT_FILTER_PROFILE = "insertFilterProfile";
    
    public static final String UPDATE_FILTER_PROFILE = "updateFilterProfile";
    
    public static final String DELETE_FILTER_PROFILE = "deleteFilterProfile";            
    
    
    /**
     * Scheduler task related 
     */
    
    public static final String CHECK_SCHEDULER_TASK_NAME = "checkSchedulerTaskName";

    /**
     * These five keys cover scheduler tasks in general: name check, max id, insert, update and
     * delete. Each kind of scheduler below (report, EPS, CMMS, oil, data import) has its own
     * list-get, single-get, insert, update and delete keys.
     */
    public static final String GET_MAX_SCHEDULER_TASK_ID = "getMaxSchedulerTaskId";
    
    public static final String INSERT_SCHEDULER_TASK = "insertSchedulerTask";
    
    public static final String UPDATE_SCHEDULER_TASK = "updateSchedulerTask";
    
    public static final String DELETE_SCHEDULER_TASK = "deleteSchedulerTask";        

    
    /**
     * Report Scheduler related
     */
    
    public static final String GET_REPORT_SCHEDULER_TASKS = "getReportSchedulerTasks";

    /**
     * The list and single keys differ by one letter: "getReportSchedulerTasks" against
     * "getReportSchedulerTask". Swapping the two constants compiles without complaint but hands
     * callers the other key.
     */
    public static final String GET_REPORT_SCHEDULER_TASK = "getReportSchedulerTask";

    public static final String INSERT_REPORT_SCHEDULER_TASK = "insertReportSchedulerTask";

    public static final String UPDATE_REPORT_SCHEDULER_TASK = "updateReportSchedulerTask";

    public static final String DELETE_REPORT_SCHEDULER_TASK = "deleteReportSchedulerTask";
    

    /**
     * EPS Scheduler related
     */
    
    public static final String GET_EPS_SCHEDULER_TASKS = "getEPSSchedulerTasks";

    /**
     * "EPS" is upper-case inside each value of this group, as in "getEPSSchedulerTask", and any
     * comparison with these strings must keep that casing.
     */
    public static final String GET_EPS_SCHEDULER_TASK = "getEPSSchedulerTask";

    public static final String INSERT_EPS_SCHEDULER_TASK = "insertEPSSchedulerTask";

    public static final String UPDATE_EPS_SCHEDULER_TASK = "updateEPSSchedulerTask";

    public static final String DELETE_EPS_SCHEDULER_TASK = "deleteEPSSchedulerTask";

    /**
     * This is the only key in the EPS group beyond the five shared by every scheduler kind. Its
     * value is "updateEPSLastUpload".
     */
    public static final String UPDATE_EPS_LAST_UPLOAD = "updateEPSLastUpload";
    
    
    /**
     * CMMS Scheduler related
     */
    
    public static final String GET_CMMS_SCHEDULER_TASKS = "getCMMSSchedulerTasks";

    /**
     * These follow the same five-key shape as the report and EPS groups, with "CMMS" upper-case in
     * every value.
     */
    public static final String GET_CMMS_SCHEDULER_TASK = "getCMMSSchedulerTask";

    public static final String INSERT_CMMS_SCHEDULER_TASK = "insertCMMSSchedulerTask";

    public static final String UPDATE_CMMS_SCHEDULER_TASK = "updateCMMSSchedulerTask";
    
    public static final String DELETE_CMMS_SCHEDULER_TASK = "deleteCMMSSchedulerTask";

    
    /**
     * Oil Scheduler related 
     */
    
    public static final String GET_OIL_SCHEDULER_TASKS = "getOilSchedulerTasks";

    /**
     * This is the oil scheduler's five-key set, built the same way as the other scheduler kinds;
     * only the "Oil" segment of each value differs.
     */
    public static final String GET_OIL_SCHEDULER_TASK = "getOilSchedulerTask";

    public static final String INSERT_OIL_SCHEDULER_TASK = "insertOilSchedulerTask";

    public static final String UPDATE_OIL_SCHEDULER_TASK = "updateOilSchedulerTask";

    public static final String DELETE_OIL_SCHEDULER_TASK = "deleteOilSchedulerTask";        
    
    
    /**
     * Data import scheduler related 
     */
    
    public static final String GET_DATA_IMPORT_SCHEDULER_TASKS = "getDataImportSchedulerTasks";

    /**
     * Beyond the usual five keys, the data-import group adds a device-id update key and three file
     * keys, which are declared below.
     */
    public static final String GET_DATA_IMPORT_SCHEDULER_TASK = "getDataImportSchedulerTask";

    public static final String INSERT_DATA_IMPORT_SCHEDULER_TASK = "insertDataImportSchedulerTask";

    public static final String UPDATE_DATA_IMPORT_SCHEDULER_TASK = "updateDataImportSchedulerTask";

    public static final String DELETE_DATA_IMPORT_SCHEDULER_TASK = "deleteDataImportSchedulerTask";            

    /**
     * This value extends UPDATE_DATA_IMPORT_SCHEDULER_TASK's text with "DeviceId", so the two are
     * separate keys even though one value starts with the other.
     */
    public static final String UPDATE_DATA_IMPORT_SCHEDULER_TASK_DEVICE_ID = "updateDataImportSchedulerTaskDeviceId";    
    
    /**
     * The file keys use a plural noun for get and delete ("getDataImportFiles",
     * "deleteDataImportFiles") and a singular one for insert ("insertDataImportFile").
     */
    public static final String GET_DATA_IMPORT_FILES = "getDataImportFiles";
    
    public static final String DELETE_DATA_IMPORT_FILES = "deleteDataImportFiles";
    
    public static final String INSERT_DATA_IMPORT_FILE = "insertDataImportFile";
    
    
    /**
     * Scheduler related 
     */

    public static final String GET_SCHEDULE = "getSchedule";

    /**
     * Schedules have a base key plus daily, weekly and monthly variants for get, update and
     * insert, which makes twelve keys. Delete has only the single DELETE_SCHEDULE, with no
     * per-period variant.
     */
    public static final String GET_DAILY_SCHEDULE = "getDailySchedule";

    public static final String GET_WEEKLY_SCHEDULE = "getWeeklySchedule";

    public static final String GET_MONTHLY_SCHEDULE = "getMonthlySchedule";

    public static final String UPDATE_SCHEDULE = "updateSchedule";

    public static final String UPDATE_DAILY_SCHEDULE = "updateDailySchedule";

    public static final String UPDATE_WEEKLY_SCHEDULE = "updateWeeklySchedule";

    public static final String UPDATE_MONTHLY_SCHEDULE = "updateMonthlySchedule";

    public static final String INSERT_SCHEDULE = "insertSchedule";

    public static final String INSERT_DAILY_SCHEDULE = "insertDailySchedule";

    public static final String INSERT_WEEKLY_SCHEDULE = "insertWeeklySchedule";

    public static final String INSERT_MONTHLY_SCHEDULE = "insertMonthlySchedule";

    /**
     * This is the only delete key in the schedule group. None of the daily, weekly or monthly keys
     * has a delete counterpart.
     */
    public static final String DELETE_SCHEDULE = "deleteSchedule";

    /**
     * UPDATE_LAST_SCHEDULE and the enabled-flag key below sit in the schedule group, and their
     * values do not use the "Schedule" or "Daily" pattern of the others.
     */
    public static final String UPDATE_LAST_SCHEDULE = "updateLastSchedule";

    /**
     * The constant name says SCHEDULER_ENABLED, but the value is "updateSchedulerTaskEnabledFlag".
     * Searching the code base for the value will not match the constant name.
     */
    public static final String UPDATE_SCHEDULER_ENABLED = "updateSchedulerTaskEnabledFlag";
    
    
    /**
     * Scheduler element related
     */
    
    public static final String GET_SCHEDULER_ELEMENTS = "getSchedulerElements";
    
    /**
     * The get-by-type key's value ends in "IdByType", so it is distinct from
     * GET_SCHEDULER_ELEMENTS even though both start with "getSchedulerElement".
     */
    public static final String GET_SCHEDULER_ELEMENT_ID_BY_TYPE = "getSchedulerElementIdByType";
    
    public static final String INSERT_SCHEDULER_ELEMENT = "insertSchedulerElement";

    /**
     * The two delete keys are told apart only by the digit, which appears in both the constant
     * name and the value ("deleteSchedulerElement1", "deleteSchedulerElement2"). The digit carries
     * no other meaning in this class.
     */
    public static final String DELETE_SCHEDULER_ELEMENT1 = "deleteSchedulerElement1";

    public static final String DELETE_SCHEDULER_ELEMENT2 = "deleteSchedulerElement2";        

    
    /**
     * EPS scheduler element related
     */
    
    public static final String GET_EPS_SCHEDULER_MACHINES = "getEPSSchedulerMachines";
        
    /**
     * The EPS element group reads with "Machines" in its get key but with "Element" in its insert
     * and delete keys, so the three values don't share one noun.
     */
    public static final String INSERT_EPS_SCHEDULER_ELEMENT = "insertEPSSchedulerElement";

    public static final String DELETE_EPS_SCHEDULER_ELEMENT = "deleteEPSSchedulerElement";        
    
    
    /**
     * Trending parameter related 
     */
    
    public static final String GET_TRENDING_PARAMS = "getTrendingParams";
    
    /**
     * GET_ALL_TRENDING_PARAMS and GET_TRENDING_PARAMS differ only by the "All" segment,
     * "getAllTrendingParams" against "getTrendingParams".
     */
    public static final String GET_ALL_TRENDING_PARAMS = "getAllTrendingParams";
    
    public static final String GET_MAX_TRENDING_PARAM_ID = "getMaxTrendingParamId";

    public static final String INSERT_TRENDING_PARAM = "insertTrendingParam";
    
    /**
     * The constant name is singular, but the value is plural: "deleteTrendingParams". Only the
     * value reaches callers.
     */
    public static final String DELETE_TRENDING_PARAM = "deleteTrendingParams";
    
    
    /**
     * Offline adaptive task info related
     */
    
    public static final String GET_OFFLINE_ADAPTIVE_TASK_INFOS = "getOfflineAdaptiveTaskInfos";
    
    /**
     * The name separates the digit with an underscore (_2), but the value does not:
     * "getOfflineAdaptiveTaskInfos2". The same pattern holds for the online orbit key below.
     */
    public static final String GET_OFFLINE_ADAPTIVE_TASK_INFOS_2 = "getOfflineAdaptiveTaskInfos2";

    
    public static final String INSERT_OFFLINE_ADAPTIVE_TASK_INFO = "insertOfflineAdaptiveTaskInfo";
    
    /**
     * A singular constant name carries a plural value, "deleteOfflineAdaptiveTaskInfos". The
     * FOR_JOB variant below extends that text with "ForJob".
     */
    public static final String DELETE_OFFLINE_ADAPTIVE_TASK_INFO = "deleteOfflineAdaptiveTaskInfos";
    
    public static final String DELETE_OFFLINE_ADAPTIVE_TASK_INFO_FOR_JOB = "deleteOfflineAdaptiveTaskInfosForJob";

    
    /**
     * Online orbit task info related
     */
    
    public static final String GET_ONLINE_ORBIT_TASK_INFOS = "getOnlineOrbitTaskInfos";
    
    /**
     * The value "getOnlineOrbitTaskInfos2" has no underscore before the digit, unlike the constant
     * name.
     */
    public static final String GET_ONLINE_ORBIT_TASK_INFOS_2 = "getOnlineOrbitTaskInfos2";        

    /**
     * There are three getters here, plain, "2" and "All", each with its own key string, so callers
     * choose among them by constant.
     */
    public static final String GET_ALL_ONLINE_ORBIT_TASK_INFOS = "getAllOnlineOrbitTaskInfos";
    
    public static final String INSERT_ONLINE_ORBIT_TASK_INFO = "insertOnlineOrbitTaskInfo";
    
    /**
     * As with the offline group, the singular constant name holds a plural value,
     * "deleteOnlineOrbitTaskInfos".
     */
    public static final String DELETE_ONLINE_ORBIT_TASK_INFO = "deleteOnlineOrbitTaskInfos";
    
    public static final String DELETE_ONLINE_ORBIT_TASK_INFO_FOR_JOB = "deleteOnlineOrbitTaskInfosForJob";        
    
    
    /**
     * Online reference related
     */
    
    public static final String GET_ONLINE_REF_OMT_IDS = "getOnlineRefOMTIds";
    
    /**
     * This single-node getter and GET_ONLINE_REF_FOR_DEVICE differ in the suffix of their values,
     * "ForNode" against "ForDevice".
     */
    public static final String GET_ONLINE_REF_FOR_NODE = "getOnlineRefForNode";

    public static final String GET_ONLINE_REFS = "getOnlineRefs";

    /**
     * GET_ONLINE_REFS2 ends its value in the digit, "getOnlineRefs2", making it a separate key
     * from GET_ONLINE_REFS.
     */
    public static final String GET_ONLINE_REFS2 = "getOnlineRefs2";

    public static final String GET_ONLINE_REF_FOR_DEVICE = "getOnlineRefForDevice";

    /**
     * The constant says FOR_NODE, but the value is just "deleteOnlineRef". Likewise, the
     * FOR_DEVICE delete below has the value "deleteOnlineRefByDevice", which says "By" and not
     * "For".
     */
    public static final String DELETE_ONLINE_REF_FOR_NODE = "deleteOnlineRef";

    public static final String INSERT_ONLINE_REF = "insertOnlineRef";

    /**
     * Note "ByDevice" in this value, while the getter uses "ForDevice". The two suffixes are not
     * interchangeable when matching strings.
     */
    public static final String DELETE_ONLINE_REF_FOR_DEVICE = "deleteOnlineRefByDevice";        

    
    /**
     * Online signal reference related
     */
    
    public static final String GET_ONLINE_SIGNAL_REFS = "getOnlineSignalRefs";

    /**
     * The signal-reference group repeats the online-reference shape, with "Signal" inserted into
     * each value.
     */
    public static final String GET_ONLINE_SIGNAL_REF_FOR_DEVICE = "getOnlineSignalRefForDevice";

    /**
     * The constant name says FOR_NODE, but the value is "deleteOnlineSignalRef", with no node
     * suffix.
     */
    public static final String DELETE_ONLINE_SIGNAL_REF_FOR_NODE = "deleteOnlineSignalRef";

    public static final String INSERT_ONLINE_SIGNAL_REF = "insertOnlineSignalRef";

    /**
     * The value uses "ByDevice", as in the non-signal group: "deleteOnlineSignalRefByDevice".
     */
    public static final String DELETE_ONLINE_SIGNAL_REF_FOR_DEVICE = "deleteOnlineSignalRefByDevice";        

    
    /**
     * User - Template relation related 
     */        
    
    public static final String GET_USER_TEMPLATE = "getUserTemplate";
    
    /**
     * The single and plural user-template getters differ only by the trailing "s" of the value.
     */
    public static final String GET_USER_TEMPLATES = "getUserTemplates";
    
    public static final String INSERT_USER_TEMPLATE = "insertUserTemplate";
    
    public static final String DELETE_USER_TEMPLATE_FOR_USER = "deleteUserTemplateForUser";
    
    /**
     * The constant abbreviates the word to TEMPL, but the value spells it in full:
     * "deleteUserTemplateForTemplate".
     */
    public static final String DELETE_USER_TEMPLATE_FOR_TEMPL = "deleteUserTemplateForTemplate";
    
    /**
     * The plain delete key sits beside the FOR_USER and FOR_TEMPL variants, and each of the three
     * is a separate string.
     */
    public static final String DELETE_USER_TEMPLATE = "deleteUserTemplate";            

    
    /**
     * Snap Device related
     */
    
    public static final String GET_SNAP_DEVICES = "getSnapDevices";
    
    /**
     * The by-id and by-serial getters end in "ById" and "BySerNo". The constant for the second
     * spells SERNO without a separator.
     */
    public static final String GET_SNAP_DEVICE_BY_ID = "getSnapDeviceById";
    
    /**
     * The value's segment is "BySerNo", with mixed case, so a case-sensitive comparison must use
     * exactly that form.
     */
    public static final String GET_SNAP_DEVICE_BY_SERNO = "getSnapDeviceBySerNo";
    
    public static final String GET_MAX_SNAP_DEVICE_ID = "getMaxSnapDeviceId";
    
    public static final String INSERT_SNAP_DEVICE = "insertSnapDevice";
    
    public static final String UPDATE_SNAP_DEVICE = "updateSnapDevice";
    
    public static final String DELETE_SNAP_DEVICE = "deleteSnapDevice";        

    
    /**
     * Snap Channel relation related
     */
    
    public static final String GET_SNAP_CHANNELS = "getSnapChannels";

    /**
     * The snap channel group has get, insert and delete keys but no update or max-id key.
     */
    public static final String INSERT_SNAP_CHANNEL = "insertSnapChannel";

    public static final String DELETE_SNAP_CHANNEL = "deleteSnapChannel";        

    
    /**
     * Multi view related 
     */
    
    public static final String GET_MULTI_VIEW = "getMultiView";
    
    /**
     * GET_MULTI_VIEW and GET_MULTI_VIEWS differ only by the trailing "s".
     */
    public static final String GET_MULTI_VIEWS = "getMultiViews";
    
    public static final String INSERT_MULTI_VIEW = "insertMultiView";
    
    /**
     * The constant says FOR_NODE, but the value is "deleteMultiView". The FOR_JOB variant below
     * carries "ForJob" in its value.
     */
    public static final String DELETE_MULTI_VIEW_FOR_NODE = "deleteMultiView";
    
    public static final String DELETE_MULTI_VIEW_FOR_JOB = "deleteMultiViewForJob";        

    
    /**
     * Template in Device related
     */
    
    public static final String DELETE_TEMPLATE_IN_DEVICE = "deleteTemplateInDevice";
    
    /**
     * The underscore and digit in the name become a bare "2" in the value:
     * "deleteTemplateInDevice2".
     */
    public static final String DELETE_TEMPLATE_IN_DEVICE_2 = "deleteTemplateInDevice2";        

    public static final String GET_TEMPLATE_IN_DEVICE = "getTemplateInDevice";
    
    /**
     * GET_ALL_TEMPLATE_IN_DEVICE inserts "All" after "get", giving "getAllTemplateInDevice".
     */
    public static final String GET_ALL_TEMPLATE_IN_DEVICE = "getAllTemplateInDevice";

    public static final String INSERT_TEMPLATE_IN_DEVICE = "insertTemplateInDevice";
    
    
    /**
     * Device related
     */    
        
    public static final String GET_ALL_DEVICES = "getAllDevices";        
    
    /**
     * The device group mixes "Devices" and "DeviceInfos" in its getter values, for example
     * "getAllDevices" against "getDeviceInfos".
     */
    public static final String GET_DEVICE_INFOS = "getDeviceInfos";

    /**
     * The constant begins GET_ALL_DEVICES, but the value drops "All": "getDevicesForDeviceType".
     */
    public static final String GET_ALL_DEVICES_FOR_DEVICE_TYPE = "getDevicesForDeviceType";
    
    public static final String DELETE_DEVICE = "deleteDevice";
    
    public static final String DELETE_DEVICE_BY_TYPE = "deleteDeviceByType";
    
    public static final String INSERT_DEVICE = "insertDevice";
    
    /**
     * INSERT_DEVICE2 and UPDATE_DEVICE2 (two lines below) are separate keys from their undigited
     * forms, told apart only by the final "2".
     */
    public static final String INSERT_DEVICE2 = "insertDevice2";
    
    public static final String UPDATE_DEVICE = "updateDevice";
    
    public static final String UPDATE_DEVICE2 = "updateDevice2";
    
    /**
     * UPDATE_ONLINE_REFRESH_RATE is declared in the device group, and its value names no device.
     */
    public static final String UPDATE_ONLINE_REFRESH_RATE = "updateOnlineRefreshRate";

    public static final String GET_MAX_DEVICE_ID = "getMaxDeviceId";
    
    /**
     * Lookups by name and by serial number each have their own key. The serial keys below use
     * "DeviceInfos" in their values.
     */
    public static final String GET_DEVICE_BY_NAME = "getDeviceByName";
    
    /**
     * The constant reads GET_DEVICE_BY..., while the value reads
     * "getDeviceInfosBySerialNoAndType". The next key's value, "getDeviceInfosBySerialNo", is a
     * prefix of this one.
     */
    public static final String GET_DEVICE_BY_SERIAL_NO_AND_TYPE = "getDeviceInfosBySerialNoAndType";

    /**
     * The value "getDeviceInfosBySerialNo" is the leading part of the value above, so a prefix
     * match would hit both. Only an exact comparison picks one.
     */
    public static final String GET_DEVICE_BY_SERIAL_NO = "getDeviceInfosBySerialNo";
    
    /**
     * The value keeps the constant's upper-case "PWDS" segment, "resetDevicePWDS". The device-type
     * group further down has a matching "resetDeviceTypePWDS".
     */
    public static final String RESET_DEVICE_PWDS = "resetDevicePWDS";        
    
    
    /**
     * Alarm class related
     */
    
    public static final String GET_ALARM_CLASS = "getAlarmClass";

    /**
     * The alarm class group has one get, one insert and one delete key.
     */
    public static final String INSERT_ALARM_CLASS = "insertAlarmClass";

    public static final String DELETE_ALARM_CLASS = "deleteAlarmClass"; 

    
    /**
     * Report column related 
     */
    
    public static final String GET_REPORT_COLUMN = "getReportColumn";
    
    /**
     * The constant says BY_STYLE, but the value says "ByResultStyle", as in
     * "getReportColumnByResultStyle".
     */
    public static final String GET_REPORT_COLUMN_BY_STYLE = "getReportColumnByResultStyle";

    public static final String INSERT_REPORT_COLUMN = "insertReportColumn";

    public static final String DELETE_REPORT_COLUMN = "deleteReportColumn";

    /**
     * The "2" delete variant shares everything but its final digit with DELETE_REPORT_COLUMN.
     */
    public static final String DELETE_REPORT_COLUMN2 = "deleteReportColumn2";        

    
    /**
     * License related
     */
    
    public static final String GET_LICENSES = "getLicenses";

    /**
     * The email and trail licence getters are separate keys from GET_LICENSES, each with its own
     * prefix in the value.
     */
    public static final String GET_EMAIL_LICENSES = "getEmailLicenses";

    public static final String GET_TRAIL_LICENSES = "getTrailLicenses";        
    
    /**
     * The constant abbreviates LIC, but the value spells out "License":
     * "getTrailLicenseByLicensee".
     */
    public static final String GET_TRAIL_LIC_BY_LICENSEE = "getTrailLicenseByLicensee";

    /**
     * GET_LICENSE_BY_TYPE and the key-string lookup differ in their "ByType" and "ByKeyString"
     * suffixes.
     */
    public static final String GET_LICENSE_BY_TYPE = "getLicenseByType";

    public static final String GET_LICENSE_BY_KEY_STRING = "getLicenseByKeyString";

    /**
     * This count key keeps the abbreviation "Lic" in its value: "getLicCountForLicensee".
     */
    public static final String GET_LIC_COUNT_FOR_LICENSEE = "getLicCountForLicensee";

    /**
     * Words in the value run in a different order from the constant name: CREATE_LICENSE_TABLE
     * maps to "createTableLicense".
     */
    public static final String CREATE_LICENSE_TABLE = "createTableLicense";

    public static final String DELETE_LICENSE = "deleteLicense";

    public static final String INSERT_LICENSE = "insertLicense";

    /**
     * The value keeps "Lic" abbreviated, "getLicByTypeAndLicensee", while GET_LICENSE_BY_TYPE
     * spells "License" out.
     */
    public static final String GET_LIC_BY_TYPE_AND_LICENSEE = "getLicByTypeAndLicensee";

    /**
     * The constant abbreviates BASIC_LICS, but the value spells "getBasicLicenses" in full.
     */
    public static final String GET_BASIC_LICS = "getBasicLicenses";

    /**
     * CLEAR_LICENSE_TABLE and DELETE_LICENSE are separate keys, "clearLicenseTable" and
     * "deleteLicense".
     */
    public static final String CLEAR_LICENSE_TABLE = "clearLicenseTable";        
    
    /**
     * The two EXISTS_ keys use "exists" as the verb in their values, which sets them apart from
     * the get/insert/delete verbs used elsewhere.
     */
    public static final String EXISTS_CLIENT_SERVER_LIC = "existsClientServerLic";
    
    public static final String EXISTS_FUNCTION_LIC = "existsFunctionLic";
    
    
    /**
     * The plural and singular constants differ only by LICS against LIC. Their values differ by
     * one letter, "getOnlineStandardLicensesForDevice" against
     * "getOnlineStandardLicenseForDevice", so a slip between the two is easy to miss.
     */
    public static final String GET_ONLINE_STD_LICS_FOR_DEVICE = "getOnlineStandardLicensesForDevice";
    
    
    /**
     * This singular key's value is "getOnlineStandardLicenseForDevice", one "s" shorter than the
     * plural key above.
     */
    public static final String GET_ONLINE_STD_LIC_FOR_DEVICE = "getOnlineStandardLicenseForDevice";
    
    /**
     * User related
     */
    
    public static final String GET_USER_NAME_BY_ID = "getUserNameById";
    
    /**
     * The by-name and by-id user-info getters end in "ByName" and "ById". GET_USER_NAME_BY_ID
     * above returns a name key, not an info key.
     */
    public static final String GET_USER_INFO_BY_NAME = "getUserInfoByName";
    
    public static final String GET_USER_INFO_BY_ID = "getUserInfoById";
    
    /**
     * GET_USER_NAME has the value "getUserName" and is a separate key from "getUserNameById".
     */
    public static final String GET_USER_NAME = "getUserName";
    
    public static final String INSERT_USER_INFO = "insertUserInfo";
    
    public static final String UPDATE_USER_INFO = "updateUserInfo";
    
    /**
     * UPDATE_USER_INFO2 is a separate key from UPDATE_USER_INFO, differing only by the digit.
     */
    public static final String UPDATE_USER_INFO2 = "updateUserInfo2";
    
    public static final String DELETE_USER_INFO = "deleteUserInfo";

    /**
     * The suspend key sits beside DELETE_USER_INFO as its own value, "suspendUserInfo".
     */
    public static final String SUSPEND_USER_INFO = "suspendUserInfo";        
    
    public static final String GET_MAX_USER_ID = "getMaxUserId";
    
    public static final String GET_USER_INFOS = "getUserInfos";

    /**
     * GET_USER_KEYS and GET_KEY_COUNT are separate keys. The count key's value has no "User"
     * segment: "getKeyCount".
     */
    public static final String GET_USER_KEYS = "getUserKeys";    
        
    public static final String GET_KEY_COUNT = "getKeyCount";


    /**
     * UPDATE_USER_KEYS and UPDATE_USER_KEY differ only by the trailing "s" in their values.
     */
    public static final String UPDATE_USER_KEYS = "updateUserKeys";

    public static final String UPDATE_USER_KEY = "updateUserKey";

    /**
     * The tree change flag has a get/set pair. This is one of the few places that uses "set" as a
     * verb instead of "update" or "insert".
     */
    public static final String GET_TREE_CHANGE_FLAG = "getTreeChangeFlag";

    public static final String SET_TREE_CHANGE_FLAG = "setTreeChangeFlag";
    
    
    /**
     * The clear key, "clearUserKeys", is distinct from DELETE_ALL_USER_KEYS further down,
     * "deleteAllUserKeys".
     */
    public static final String CLEAR_USER_KEYS = "clearUserKeys";
    
    /**
     * The deleted-user getter is a separate key from GET_USER_INFOS, with "Deleted" inserted into
     * the value.
     */
    public static final String GET_DELETED_USER_INFOS = "getDeletedUserInfos";
    
    
    /**
     * The constant says LAST_MEAS_CALL, but the get, insert and plain delete values use
     * "LastMeasValuesCall". The BY_USER and BY_REF deletes below drop "Values" and read
     * "deleteLastMeasCallByUser" and "deleteLastMeasCallByRef".
     */
    public static final String GET_LAST_MEAS_CALL = "getLastMeasValuesCall";
    
    public static final String INSERT_LAST_MEAS_CALL = "insertLastMeasValuesCall";

    public static final String DELETE_LAST_MEAS_CALL = "deleteLastMeasValuesCall";
    
    /**
     * Unlike the plain delete above, this value has no "Values" segment:
     * "deleteLastMeasCallByUser".
     */
    public static final String DELETE_LAST_MEAS_CALL_BY_USER = "deleteLastMeasCallByUser";
    
    public static final String DELETE_LAST_MEAS_CALL_BY_REF = "deleteLastMeasCallByRef";
      

    /**
     * Constant and value names differ: DELETE_USER_KEYS_BY_USER is "deleteUserKeys1" and
     * DELETE_USER_KEYS_BY_LIC is "deleteUserKeys2". Swapping the two values would keep both
     * constant names but exchange the keys that callers receive.
     */
    public static final String DELETE_USER_KEYS_BY_USER = "deleteUserKeys1";

    /**
     * The "2" in "deleteUserKeys2" is the only difference from the by-user key, so the meaning
     * sits in the constant name, not in the value.
     */
    public static final String DELETE_USER_KEYS_BY_LIC = "deleteUserKeys2";

    public static final String INSERT_USER_KEY = "insertUserKey";

    /**
     * DELETE_ALL_USER_KEYS is a separate key from the numbered deletes and from CLEAR_USER_KEYS.
     */
    public static final String DELETE_ALL_USER_KEYS = "deleteAllUserKeys";
        
    public static final String GET_REGISTERED_USERS = "getRegisteredUsers";

    
    /**
     * The user licence-key and device licence-key getters share the value stem
     * "getAllLicenseKeys". This one (GET_ALL_USER_LIC_KEYS on the next line) ends in "1", and
     * GET_ALL_DEVICE_LIC_KEYS further down ends in "2".
     */
    public static final String GET_LICENSE_KEYS = "getLicenseKeys";
    
    /**
     * "getAllLicenseKeys1" pairs with "getAllLicenseKeys2" at GET_ALL_DEVICE_LIC_KEYS, so the
     * digit alone separates the user and device forms.
     */
    public static final String GET_ALL_USER_LIC_KEYS = "getAllLicenseKeys1";
    

    /**
     * The constant says DELETE_ALL_DEVICE_LICENSES, while the value is "deleteDeviceLicenses",
     * without "All".
     */
    public static final String DELETE_ALL_DEVICE_LICENSES = "deleteDeviceLicenses";

    /**
     * DELETE_DEVICE_LICENSE_BY_LIC_KEY maps to "deleteDeviceLicense1", while the by-device delete
     * spells its suffix out as "deleteDeviceLicenseByDevice".
     */
    public static final String DELETE_DEVICE_LICENSE_BY_LIC_KEY = "deleteDeviceLicense1";

    public static final String DELETE_DEVICE_LICENSE_BY_DEVICE = "deleteDeviceLicenseByDevice";
    
    public static final String INSERT_DEVICE_LICENSE = "insertDeviceLicense";

    /**
     * GET_REGISTERED_DEVICES mirrors GET_REGISTERED_USERS above, with the noun swapped in the
     * value.
     */
    public static final String GET_REGISTERED_DEVICES = "getRegisteredDevices";
    
    
    /**
     * This value ends in "2" and is the device counterpart of "getAllLicenseKeys1" at
     * GET_ALL_USER_LIC_KEYS.
     */
    public static final String GET_ALL_DEVICE_LIC_KEYS = "getAllLicenseKeys2";
    

    public static final String GET_USER_UNIT_SETTINGS = "getUserUnitSettings";

    /**
     * The constant is plural SETTINGS, but the value is singular "deleteUserUnitSetting". The
     * insert key's value keeps the plural, "insertUserUnitSettings".
     */
    public static final String DELETE_USER_UNIT_SETTINGS = "deleteUserUnitSetting";

    public static final String INSERT_USER_UNIT_SETTINGS = "insertUserUnitSettings";

    
    public static final String GET_USER_GENERAL_SETTINGS = "getUserGeneralSettings";

    public static final String DELETE_USER_GENERAL_SETTINGS = "deleteUserGeneralSettings";

    /**
     * The constant says INSERT_USER_SETTINGS, but the value is just "insertSettings", with no
     * "User" or "General" segment.
     */
    public static final String INSERT_USER_SETTINGS = "insertSettings";

    
    /**
     * Global unit settings have only a get key, with no insert or delete key.
     */
    public static final String GET_GLOBAL_UNIT_SETTINGS = "getGlobalUnitSettings";

    
    /**
     * The page-settings group has the same get, delete and insert triple as the user unit and user
     * general settings groups above.
     */
    public static final String GET_PAGE_SETTINGS = "getPageSettings";

    public static final String DELETE_PAGE_SETTINGS = "deletePageSettings";

    public static final String INSERT_PAGE_SETTINGS = "insertPageSettings";

    /**
     * User - Group related
     */
    
    public static final String GET_USER_GROUP_NAME = "getUserGroupName";

    /**
     * The constant ends BY_TYPE, but the value ends "ByGroupType": "getUserGroupsByGroupType".
     */
    public static final String GET_USER_GROUPS_BY_TYPE = "getUserGroupsByGroupType";

    /**
     * The two count keys differ in their suffix, "ForGroupType" against "ForGroup". Because
     * "getUserCountForGroup" is a prefix of "getUserCountForGroupType", only an exact comparison
     * separates them.
     */
    public static final String GET_USER_COUNT_FOR_GROUPTYPE = "getUserCountForGroupType"; 
    
    public static final String GET_USER_COUNT_FOR_GROUP = "getUserCountForGroup"; 
    
    public static final String GET_MAX_USER_GROUP_ID = "getMaxUserGroupId";
    
    public static final String GET_USER_GROUPS = "getUserGroups";
    
    public static final String GET_USER_GROUP_BY_ID = "getUserGroupById";
    
    public static final String INSERT_USER_GROUP = "insertUserGroup";
    
    public static final String UPDATE_USER_GROUP = "updateUserGroup";
    
    public static final String DELETE_USER_GROUP = "deleteUserGroup";
    
    /**
     * GET_USERS_IN_GROUP and GET_GROUPS_FOR_USER look up the user–group link in opposite
     * directions, each under its own key.
     */
    public static final String GET_USERS_IN_GROUP = "getUsersInGroup";
    
    public static final String GET_GROUPS_FOR_USER = "getGroupsForUser";
    
    public static final String INSERT_USER_IN_GROUP = "insertUserInGroup";
    
    /**
     * DELETE_USER_IN_GROUPS and DELETE_ALL_USERS_IN_GROUP also work from opposite sides: the first
     * value names the user, the second the group.
     */
    public static final String DELETE_USER_IN_GROUPS = "deleteUserInGroups";
    
    public static final String DELETE_ALL_USERS_IN_GROUP = "deleteAllUsersInGroup";
    
    public static final String INSERT_GROUP_RIGHTS = "insertGroupRights";

    /**
     * The two rights deletes are split by what was deleted, a group or an element, shown in the
     * value suffix "ForDeletedGroup" against "ForDeletedElement".
     */
    public static final String DELETE_GROUP_RIGHTS_FOR_DELETED_GROUP = "deleteGroupRightsForDeletedGroup";

    public static final String DELETE_GROUP_RIGHTS_FOR_DELETED_ELEMENT = "deleteGroupRightsForDeletedElement";

    public static final String GET_RIGHTS_FOR_ELEMENT = "getRightsForElement";

    /**
     * GET_RIGHTS_FOR_ELEMENT2 adds the digit to "getRightsForElement", and GET_RIGHTS_FOR_GROUP
     * below is the group-side lookup.
     */
    public static final String GET_RIGHTS_FOR_ELEMENT2 = "getRightsForElement2";

    public static final String GET_RIGHTS_FOR_GROUP = "getRightsForGroup";

    /**
     * The GET_RELEMENTS_* constants have values that begin "getElementsWith", without the R that
     * appears in the constant names. The seven keys differ only by their rights suffix: ROrW, RWE,
     * WE, Read, Write, Execute and No.
     */
    public static final String GET_RELEMENTS_WITH_R_OR_W_RIGHTS = "getElementsWithROrWRights";

    public static final String GET_RELEMENTS_WITH_RWE_RIGHTS = "getElementsWithRWERights";

    public static final String GET_RELEMENTS_WITH_WE_RIGHTS = "getElementsWithWERights";

    /**
     * The spelled-out suffixes "ReadRights", "WriteRights" and "ExecuteRights" stand beside the
     * abbreviated ones above, and each is its own key string.
     */
    public static final String GET_RELEMENTS_WITH_READ_RIGHTS = "getElementsWithReadRights";

    public static final String GET_RELEMENTS_WITH_WRITE_RIGHTS = "getElementsWithWriteRights";

    public static final String GET_RELEMENTS_WITH_EXECUTE_RIGHTS = "getElementsWithExecuteRights";

    /**
     * "getElementsWithNoRights" completes the set of seven rights-based element keys.
     */
    public static final String GET_RELEMENTS_WITH_NO_RIGHTS = "getElementsWithNoRights";
    
    
    /**
     * Tree node related
     */
    
    public static final String DELETE_TREE_INFO = "deleteTreeInfo";
    
    /**
     * GET_ALL_NODES, GET_ALL_NODES_BY_TYPE and GET_ALL_NODES_BY_TREENODETYPE (further down) are
     * three separate keys. The last two differ in "ByType" against "ByTreeNodeType".
     */
    public static final String GET_ALL_NODES = "getAllNodes";
    
    public static final String GET_ALL_NODES_BY_TYPE = "getAllNodesByType";
    
    public static final String GET_NODE_BY_USER_ID = "getNodeByUserId";
    
    public static final String GET_NODE_BY_NAME = "getNodeByName";
    
    /**
     * The value "getNodesByUserIdLike" carries a "Like" suffix that sets it apart from
     * GET_NODE_BY_USER_ID's "getNodeByUserId".
     */
    public static final String GET_NODES_BY_USER_ID_LIKE = "getNodesByUserIdLike";
    
    /**
     * GET_TREE_NODE_NAME and GET_TREE_NODE differ only by the "Name" suffix, and the second is a
     * prefix of the first.
     */
    public static final String GET_TREE_NODE_NAME = "getTreeNodeName";

    public static final String GET_TREE_NODE = "getTreeNode";
    
    public static final String UPDATE_USER_DEF_ID = "updateUserDefId";

    /**
     * Letter case differs across the user-def keys: this value ends "UserDefID",
     * UPDATE_USER_DEF_ID's value has "UserDefId", and GET_NODE_ID_BY_USERDEF_ID in the
     * template-info group has "UserDefId". A case-sensitive match needs the exact form.
     */
    public static final String CHECK_USER_DEF_ID = "checkUserDefID";
    
    public static final String INSERT_TREE_NODE = "insertTreeNode";

    public static final String UPDATE_TREE_NODE = "updateTreeNode";

    public static final String GET_MAX_TREE_NODE_ID = "getMaxTreeNodeId";
    
    /**
     * The value "getNodeIdByParentAndSetup" names two lookup fields in its suffix.
     */
    public static final String GET_NODE_ID_BY_PARENT_AND_SETUP = "getNodeIdByParentAndSetup";

    /**
     * This value, "getAllNodesByTreeNodeType", is a separate key from "getAllNodesByType" at
     * GET_ALL_NODES_BY_TYPE.
     */
    public static final String GET_ALL_NODES_BY_TREENODETYPE = "getAllNodesByTreeNodeType";

    /**
     * GET_ALL_CHILD_NODES has the value "getAllChildNodes" and closes the tree node group.
     */
    public static final String GET_ALL_CHILD_NODES = "getAllChildNodes";

    
    /**
     * Display related
     */
    
    public static final String GET_DISPLAY_INFO = "getDisplayInfo";
    
    /**
     * The constant spells DISPLAY, but the value shortens it to "Dis": "getDisHzAsOrders". The "2"
     * variant below uses the same shortening.
     */
    public static final String GET_DISPLAY_HZ_AS_ORDERS = "getDisHzAsOrders";        

    
    /**
     * "getDisHzAsOrders2" differs from the key above only by the final digit.
     */
    public static final String GET_DISPLAY_HZ_AS_ORDERS2 = "getDisHzAsOrders2";        
    
    /**
     * GET_DISPLAY_INFO and GET_DISPLAY_INFOS differ only by the trailing "s".
     */
    public static final String GET_DISPLAY_INFOS = "getDisplayInfos";
    
    public static final String GET_MAX_DISPLAY_INFO_ID = "getMaxDisplayInfoId";
    
    public static final String INSERT_DISPLAY_INFO = "insertDisplayInfo";
    
    public static final String UPDATE_DISPLAY_INFO = "updateDisplayInfo";
    
    public static final String DELETE_DISPLAY_INFO = "deleteDisplayInfo";
    
    
    /**
     * Bearing related
     */
    
    public static final String GET_BEAR_INFOS = "getBearInfos";
    
    public static final String GET_BEAR_INFO = "getBearInfo";
    
    /**
     * Both BY_BEAR_INFO keys take their value stem from "getBearInfoByBearInfo", and the second
     * appends "2".
     */
    public static final String GET_BEAR_INFO_BY_BEAR_INFO = "getBearInfoByBearInfo";

    public static final String GET_BEAR_INFO_BY_BEAR_INFO2 = "getBearInfoByBearInfo2";
    
    public static final String GET_BEAR_INFO_BY_NAME = "getBearInfoByName";
    
    /**
     * The FOR_NODE and FOR_NODES getters differ by one letter, "getBearInfoForNode" against
     * "getBearInfoForNodes". The gear and freq-set groups repeat this pair.
     */
    public static final String GET_BEAR_INFO_FOR_NODE = "getBearInfoForNode";
    
    public static final String GET_BEAR_INFO_FOR_NODES = "getBearInfoForNodes";
    
    public static final String GET_MAX_BEAR_INFO_ID = "getMaxBearInfoId";
    
    public static final String INSERT_BEAR_INFO = "insertBearInfo";
    
    public static final String UPDATE_BEAR_INFO = "updateBearInfo";
    
    public static final String DELETE_BEAR_INFO = "deleteBearInfo";
    
    /**
     * "getMOIdsForBearInfo" here and "getMOIdForBearInfo" at GET_MO_ID_FOR_BEAR_INFO further down
     * differ by a single "s", so the plural and singular constants must not be swapped.
     */
    public static final String GET_MO_IDS_FOR_BEAR_INFO = "getMOIdsForBearInfo";

    /**
     * This is the only bearing lookup that names two fields, "ByNameAndManufacturer".
     */
    public static final String GET_BEAR_INFO_BY_NAME_AND_MANUFACTURER = "getBearInfoByNameAndManufacturer";

    /**
     * The measurement-object link for bearings has only insert and delete keys, "insertMoBearing"
     * and "deleteMoBearing". The gear and freq-set groups have matching pairs.
     */
    public static final String INSERT_MO_BEARING = "insertMoBearing";
    
    public static final String DELETE_MO_BEARING = "deleteMoBearing";

    
    /**
     * Gear Info related
     */
    
    public static final String GET_GEAR_INFO_BY_GEAR_INFO = "getGearInfoByGearInfo";

    /**
     * The "2" form of the gear-info-by-gear-info lookup mirrors the bearing pair above.
     */
    public static final String GET_GEAR_INFO_BY_GEAR_INFO2 = "getGearInfoByGearInfo2";

    public static final String GET_GEAR_INFOS = "getGearInfos";
    
    public static final String GET_GEAR_INFO = "getGearInfo";
    
    /**
     * As with bearings, "getGearInfoForNode" and "getGearInfoForNodes" differ only by the final
     * "s".
     */
    public static final String GET_GEAR_INFO_FOR_NODE = "getGearInfoForNode";
    
    public static final String GET_GEAR_INFO_FOR_NODES = "getGearInfoForNodes";
    
    public static final String GET_MAX_GEAR_INFO_ID = "getMaxGearInfoId";
    
    public static final String INSERT_GEAR_INFO = "insertGearInfo";
    
    public static final String UPDATE_GEAR_INFO = "updateGearInfo";
    
    public static final String DELETE_GEAR_INFO = "deleteGearInfo";
    
    
    /**
     * The gear wheel keys (get, insert, max id) have no update or delete key.
     */
    public static final String GET_GEAR_WHEEL = "getGearWheel";
    
    public static final String INSERT_GEAR_WHEEL = "insertGearWheel";
    
    public static final String GET_MAX_GEAR_WHEEL_ID = "getMaxGearWheelId";
    

    public static final String GET_WHEEL_WHEEL = "getWheelWheel";
    
    /**
     * The constant says BY_GEAR, but the value reads "getWheelWheelByGearWheelId".
     */
    public static final String GET_WHEEL_WHEEL_BY_GEAR = "getWheelWheelByGearWheelId";
    
    public static final String INSERT_WHEEL_WHEEL = "insertWheelWheel";

    
    /**
     * Gear's measurement-object link pair, "insertMoGear" and "deleteMoGear", matches the bearing
     * pair.
     */
    public static final String INSERT_MO_GEAR = "insertMoGear";

    public static final String DELETE_MO_GEAR = "deleteMoGear";
    
    
    /**
     * Freq Set related 
     */
    
    public static final String GET_FREQ_SETS = "getFreqSets";
    
    /**
     * The freq-set group has five getters: plain, by name, by id, by freq set, and for node(s).
     * Each has its own value suffix.
     */
    public static final String GET_FREQ_SET = "getFreqSet";
    
    public static final String GET_FREQ_SET_BY_NAME = "getFreqSetByName";
    
    /**
     * GET_FREQ_SET and GET_FREQ_SET_BY_ID are separate keys, "getFreqSet" and "getFreqSetById".
     */
    public static final String GET_FREQ_SET_BY_ID = "getFreqSetById";

    public static final String GET_FREQ_SET_BY_FREQ_SET = "getFreqSetByFreqSet";
    
    /**
     * The FOR_NODE and FOR_NODES values differ by one letter, as in the bearing and gear groups.
     */
    public static final String GET_FREQ_SET_FOR_NODE = "getFreqSetForNode";
    
    public static final String GET_FREQ_SET_FOR_NODES = "getFreqSetForNodes";
    
    public static final String GET_MAX_FREQ_SET_ID = "getMaxFreqSetId";
        
    public static final String INSERT_FREQ_SET = "insertFreqSet";
    
    public static final String UPDATE_FREQ_SET = "updateFreqSet";
    
    public static final String DELETE_FREQ_SET = "deleteFreqSet";

    
    /**
     * Frequency related 
     */
    
    public static final String GET_FREQUENCIES_FOR_A_FREQSET = "getFrequenciesForAFreqSet";
    
    /**
     * The freqset-based frequency keys write "FreqSet" as "AFreqSet" in one value
     * ("getFrequenciesForAFreqSet") and as "ByFreqSet" in the other.
     */
    public static final String DELETE_FREQUENCIES_BY_FREQSET = "deleteFrequenciesByFreqSet";
    
    
    public static final String GET_FREQUENCY = "getFrequency";
    
    /**
     * The constant is GET_FREQUENCIES, but the value is "getAllFrequencies".
     */
    public static final String GET_FREQUENCIES = "getAllFrequencies";
    
    public static final String GET_FREQUENCY_BY_FREQUENCY = "getFrequencyByFrequency";
    
    public static final String INSERT_FREQUENCY = "insertFrequency";
    
    public static final String UPDATE_FREQUENCY = "updateFrequency";
    
    /**
     * The value "getMaxFrequencyId" has no extra letter after "Frequency", unlike the constant
     * name.
     */
    public static final String GET_MAX_FREQUENCYL_ID = "getMaxFrequencyId";
    
    /**
     * The constant abbreviates FREQ, while the value spells it out: "deleteFrequencyByName".
     */
    public static final String DELETE_FREQ_BY_NAME = "deleteFrequencyByName";
    
    
    /**
     * The freq-set measurement-object link pair matches the bearing and gear pairs:
     * "insertMoFreqSet" and "deleteMoFreqSet".
     */
    public static final String INSERT_MO_FREQ_SET = "insertMoFreqSet";
    
    public static final String DELETE_MO_FREQ_SET = "deleteMoFreqSet";
    
    
    /**    
     * Measurement object related 
     */
    
    public static final String INSERT_MO = "insertMO";
    
    /**
     * Measurement objects have insert, max id and delete keys only. The values write "MO" in upper
     * case.
     */
    public static final String GET_MAX_MO_ID = "getMaxMOId";
    
    public static final String DELETE_MO = "deleteMO";
    
    
    /*
     * Get the measurement object reference id for a bearing, gear or frequency set
     */
    
    public static final String GET_MO_ID_FOR_BEAR_INFO = "getMOIdForBearInfo";
        
    /**
     * The three singular MO-id lookups differ only in their noun suffix: "BearInfo", "GearInfo"
     * and "FreqSet".
     */
    public static final String GET_MO_ID_FOR_GEAR_INFO = "getMOIdForGearInfo";

    public static final String GET_MO_ID_FOR_FREQ_SET = "getMOIdForFreqSet";        
    

    /**
     * TreeNode to Measurement Object relation related 
     */

    public static final String DELETE_TREE_MO_FOR_MO = "deleteTreeMOForMO";

    /**
     * The constant says FOR_NODE, but the value ends "ForJob": "deleteTreeMOForJob".
     */
    public static final String DELETE_TREE_MO_FOR_NODE = "deleteTreeMOForJob";
    
    /**
     * Case inside the values is not uniform: this one is "insertTreeMo", while the deletes use
     * "TreeMO". Exact comparison treats the two spellings as different.
     */
    public static final String INSERT_TREE_MO = "insertTreeMo";
    
    /**
     * CHECK_MO_ID_FOR_NODE and GET_MO_IDS_FOR_NODE use different verbs and differ in "Id" against
     * "Ids".
     */
    public static final String CHECK_MO_ID_FOR_NODE = "checkMOIdForNode";

    public static final String GET_MO_IDS_FOR_NODE = "getMOIdsForNode";        

    
    /*
     * Measurement point related queries
     */
    
    public static final String GET_MP_NODE_BY_ID = "getMPNodeByID";

    /**
     * The MP getters write "MPNode" or "MPNodes" in their values, while the insert, update and
     * delete keys use "MPInfo".
     */
    public static final String GET_ALL_MP_NODES = "getAllMPNodes";
    
    public static final String GET_ALL_MP_NODES_FOR_DEVICE = "getAllMPNodesForDevice";
    
    /**
     * GET_MP_NODE, "getMPNode", is a prefix of several other MP values, so only exact comparison
     * picks it alone.
     */
    public static final String GET_MP_NODE = "getMPNode";
    
    
    /**
     * The constant says MP_INFO, but the value reads "isMPNodeDisabled".
     */
    public static final String IS_MP_INFO_DISABLED = "isMPNodeDisabled";
    
    /**
     * The constant says GET_MP_NODES_FOR_MASTER_DATA, while the value adds "All":
     * "getAllMPNodesForMasterData".
     */
    public static final String GET_MP_NODES_FOR_MASTER_DATA = "getAllMPNodesForMasterData";
    
    public static final String INSERT_MP_INFO = "insertMPInfo";
    
    public static final String UPDATE_MP_INFO = "updateMPInfo";
    
    public static final String DELETE_MP_INFO = "deleteMPInfo";

    
    /**
     * There are three MP reset keys for device type, device and sensor, each named by its value
     * suffix.
     */
    public static final String RESET_MP_DEVICE_TYPE = "resetMPDeviceType";
    
    public static final String RESET_MP_DEVICE = "resetMPDevice";
    
    public static final String RESET_MP_SENSOR = "resetMPSensor";        

    
    /**
     * GET_MP_IDS_FOR_DEVICE returns ids, unlike GET_ALL_MP_NODES_FOR_DEVICE, which uses "Nodes" in
     * its value.
     */
    public static final String GET_MP_IDS_FOR_DEVICE = "getMPIdsForDevice";        

    
    /*
     * Sensor related queries
     */
    
    public static final String GET_SENSORS = "getSensors";
    
    /**
     * GET_SENSORS and GET_SENSORS_BY_TYPE differ by the "ByType" suffix.
     */
    public static final String GET_SENSORS_BY_TYPE = "getSensorsByType";
    
    public static final String GET_SENSOR_INFO = "getSensorInfo";
    
    /**
     * The two BY_SENSOR getters follow the "XByX" and "XByX2" shape that the bearing, gear and
     * meas-setup groups also use.
     */
    public static final String GET_SENSOR_INFO_BY_SENSOR = "getSensorInfoBySensor";

    public static final String GET_SENSOR_INFO_BY_SENSOR2 = "getSensorInfoBySensor2";
    
    public static final String GET_SENSOR_INFO_BY_NAME = "getSensorInfoByName";
    
    public static final String GET_MAX_SENSOR_INFO_ID = "getMaxSensorInfoId";
    
    public static final String GET_SENSOR_INFO_FOR_JOB = "getSensorInfoForJob";
    
    public static final String GET_SENSOR_INFO_FOR_MASTER_DATA = "getSensorInfoForMasterData";
    
    /**
     * GET_USER_UNITS is declared in the sensor group, and its value, "getUserUnits", does not name
     * a sensor.
     */
    public static final String GET_USER_UNITS = "getUserUnits";
    
    public static final String INSERT_SENSOR_INFO = "insertSensorInfo";
    
    /**
     * The constant says DELETE_SENSOR_INFO, but the value is just "deleteSensor".
     */
    public static final String DELETE_SENSOR_INFO = "deleteSensor";
    
    public static final String UPDATE_SENSOR_INFO = "updateSensorInfo";

    /**
     * This device-type reset mirrors RESET_MP_DEVICE_TYPE above, but with a sensor noun.
     */
    public static final String RESET_SENSOR_DEVICE_TYPE = "resetSensorDeviceType";        

    
    /**
     * Measurement type related
     */
    
    public static final String GET_MEAS_TYPES = "getMeasTypes";
    
    public static final String GET_MEAS_TYPE = "getMeasType";

    /**
     * The meas-type lookups for a job and for a trend task differ in their value suffixes,
     * "ForMeasJob" and "ForTrendTask".
     */
    public static final String GET_MEAS_TYPE_FOR_MEAS_JOB = "getMeasTypeForMeasJob";

    public static final String GET_MEAS_TYPE_FOR_TREND_TASK = "getMeasTypeForTrendTask";

    public static final String GET_MEAS_TYPE_BY_MEAS_TYPE = "getMeasTypeByMeasType";

    /**
     * FIND_MEAS_TYPES uses "find" as its verb, "findMeasTypes", which sets it apart from the get
     * keys around it.
     */
    public static final String FIND_MEAS_TYPES = "findMeasTypes";

    public static final String GET_MAX_MEAS_TYPE_ID = "getMaxMeasTypeId";

    public static final String INSERT_MEAS_TYPE = "insertMeasType";
    
    public static final String DELETE_MEAS_TYPE = "deleteMeasType";                    
    
    
    /**
     * Report sequence related
     */    
    
    public static final String GET_MAX_SEQ_MAIN_V = "getMaxMainVersionSeq";
    
    public static final String GET_MAX_SEQ_SUB_V = "getMaxSubVersionSeq";
    
    /**
     * The constant says REPORT_SEQUENCE, but the value is just "getSequence".
     * GET_REPORT_SEQUENCE_NAMES below is "getSequenceNames".
     */
    public static final String GET_REPORT_SEQUENCE = "getSequence";    
        
    public static final String GET_REPORT_SEQUENCE_NAMES = "getSequenceNames";
    
    /**
     * The name/category lookup is abbreviated in both the constant and the value:
     * "getSeqNameCatId". Reports and templates have "getRepNameCatId" and "getTemplNameCatId".
     */
    public static final String GET_SEQ_NAME_CAT_ID = "getSeqNameCatId";

    public static final String INSERT_REPORT_SEQUENCE = "insertReportSequence";
    
    public static final String GET_MAX_SEQUENCE_ID = "getMaxSequenceId";
    
    public static final String GET_SEQUENCE_IDS_FOR_OWNER = "getSequenceIdsForOwner"; 
    
    public static final String UPDATE_REPORT_SEQUENCE = "updateReportSequence";
    
    public static final String DELETE_REPORT_SEQUENCE = "deleteReportSequence";    
    
    /**
     * The constant says GET_ALL_SEQUENCE_IDS, while the value abbreviates to "getAllSeqIds".
     */
    public static final String GET_ALL_SEQUENCE_IDS = "getAllSeqIds";        
    
    public static final String GET_SEQUENCE_ID_BY_NAME = "getSequenceIdByName";
    
    /**
     * The constant is plural ELEMENTS, but the value is singular: "getSequenceElement".
     */
    public static final String GET_REPORT_SEQUENCE_ELEMENTS = "getSequenceElement";
    
    public static final String GET_SEQ_ELEM_TEMPL_IDS = "getSeqElemTemplIds";        

    /**
     * GET_SEQ_ELEMS_FOR_PROFILE and DELETE_FILTER_PROFILE_REF sit in the sequence group, and both
     * deal with the filter-profile link by their values.
     */
    public static final String GET_SEQ_ELEMS_FOR_PROFILE = "getSeqElemsForProfile";
    
    public static final String DELETE_FILTER_PROFILE_REF = "deleteFilterProfileRef";        
    
    public static final String INSERT_SEQUENCE_ELEMENT = "insertSequenceElement";
 
    public static final String DELETE_SEQUENCE_ELEMENTS = "deleteSequenceElements";
    
    /**
     * The constant abbreviates TEMPL, while the value spells out "getSeqIdsForTemplate".
     * DEL_TEMPLATE_FROM_SEQ below does the reverse and spells out "deleteTemplateFromSequence".
     */
    public static final String GET_SEQ_IDS_FOR_TEMPL = "getSeqIdsForTemplate";
    
    public static final String DEL_TEMPLATE_FROM_SEQ = "deleteTemplateFromSequence";
    

    /**
     * The report version keys sit at the end of the sequence group. Their values end in "Rep":
     * "getMaxMainVersionRep" and "getMaxSubVersionRep".
     */
    public static final String GET_MAX_REP_MAIN_V = "getMaxMainVersionRep";

    public static final String GET_MAX_REP_SUB_V = "getMaxSubVersionRep"; 
    
    
    /**
     * Report related 
     */
    
    public static final String GET_REPORT = "getReport";    
    
    public static final String GET_REPORT_INFO = "getReportInfo";
    
    /**
     * Both report-id constants say REPORT_IDS, but their values abbreviate to "getAllRepIds" and
     * "getAllRepIds2".
     */
    public static final String GET_ALL_REPORT_IDS = "getAllRepIds";
    
    public static final String GET_ALL_REPORT_IDS2 = "getAllRepIds2";
    
    public static final String GET_REPORT_NAMES = "getReportNames";
    
    public static final String GET_REPORT_IDS_FOR_OWNER = "getReportIdsForOwner"; 
    
    public static final String GET_REP_NAME_CAT_ID = "getRepNameCatId";

    public static final String INSERT_REPORT = "insertReport";
    
    public static final String UPDATE_REPORT = "updateReport";
    
    /**
     * UPDATE_REPORT_DATA is a separate key from UPDATE_REPORT. "updateReport" is a prefix of
     * "updateReportData", so only exact comparison separates them.
     */
    public static final String UPDATE_REPORT_DATA = "updateReportData";

    public static final String GET_MAX_REPORT_ID = "getMaxReportId";
    
    public static final String DELETE_REPORT = "deleteReport";    

    
    /**
     * Template related 
     */
    
    public static final String GET_TEMPLATE_OWNER = "getTemplateOwner";
    
    /**
     * The standard and base template-id keys differ in their adjective only.
     */
    public static final String GET_STANDARD_TEMPLATE_IDS = "getStandardTemplateIds";

    public static final String GET_BASE_TEMPLATE_IDS = "getBaseTemplateIds";

    public static final String GET_REGISTRATION_TEMPLATE = "getRegistrationTemplate";

    public static final String GET_GRAPH_VIEW_TEMPLATE = "getGraphViewTemplate";

    public static final String GET_TEMPLATE_BY_NAME = "getTemplateByName";
    
    /**
     * The template version values end in "Tem": "getMaxMainVersionTem" and "getMaxSubVersionTem".
     */
    public static final String GET_MAX_TEM_MAIN_V = "getMaxMainVersionTem";
    
    public static final String GET_MAX_TEM_SUB_V = "getMaxSubVersionTem";

    public static final String GET_TEMPLATE_IDS_FOR_OWNER = "getTemplateIdsForOwner";

    public static final String GET_TEMPLATE_INFOS_FOR_TYPE = "getTemplateInfosForType";
    
    /**
     * The constant says WITH_OWNER, but the value is "getAllTemplateIds2". The next key,
     * GET_ALL_TEMPLATE_IDS, has the value without the digit.
     */
    public static final String GET_ALL_TEMPLATE_IDS_WITH_OWNER = "getAllTemplateIds2";
    
    public static final String GET_ALL_TEMPLATE_IDS = "getAllTemplateIds";

    public static final String GET_TEMPLATE_IDS_FOR_REPORT = "getTemplateIdsForReport";
    
    public static final String GET_CATEGORY_ID = "getCategoryId";

    /**
     * GET_CATEGORY_ID2 is the digit variant of "getCategoryId".
     */
    public static final String GET_CATEGORY_ID2 = "getCategoryId2";        
    
    public static final String GET_MAX_CATEGORY_ID = "getMaxCategoryId";
    
    public static final String GET_TEMPLATE = "getTemplate";
    
    public static final String GET_TEMPLATE_NAMES = "getTemplateNames";

    public static final String GET_TEMPL_NAME_CAT_ID = "getTemplNameCatId";
    
    public static final String GET_MAX_TEMPLATE_ID = "getMaxTemplateId";

    /**
     * The constants say DB_TEXTS and DB_IMAGES, but the values leave out "Db":
     * "getTemplateIdsThatUsesTexts" and "getTemplateIdsThatUsesImages".
     */
    public static final String GET_TEMPL_IDS_THAT_USES_DB_TEXTS = "getTemplateIdsThatUsesTexts";

    public static final String GET_TEMPL_IDS_THAT_USES_DB_IMAGES = "getTemplateIdsThatUsesImages";
    

    /**
     * The per-kind element getters cover template element, editor text, editor image, graph,
     * alarm, event and compliant. The getters use "Editor" for text and image, a word the insert
     * and update keys below don't have.
     */
    public static final String GET_TEMPLATE_ELEMENT = "getTemplateElement";
    
    public static final String GET_TEMPLATE_ELEMENTS = "getTemplateElements";
    
    public static final String GET_EDITOR_TEXT = "getEditorText";
    
    public static final String GET_EDITOR_IMAGE = "getEditorImage";
    
    public static final String GET_GRAPH_ELEMENT = "getGraphElement";
    
    public static final String GET_ALARM_ELEMENT = "getAlarmElement";
    
    public static final String GET_EVENT_ELEMENT = "getEventElement";
    
    public static final String GET_COMPLIANT_ELEMENT = "getCompliantElement";

    /**
     * The max-id keys cover graph, table, alarm, event element, compliant, text and image ids. The
     * event one reads "getMaxEventElemId", with "Elem".
     */
    public static final String GET_MAX_GRAPH_ID = "getMaxGraphId";
    
    public static final String GET_MAX_TABLE_ID = "getMaxTableId";

    public static final String GET_MAX_ALARM_ID = "getMaxAlarmId";
    
    public static final String GET_MAX_EVENTELEM_ID = "getMaxEventElemId";
    
    public static final String GET_MAX_COMPLIANT_ID = "getMaxCompliantId";

    public static final String GET_MAX_TEXT_ID = "getMaxTextId";
    
    public static final String GET_MAX_IMAGE_ID = "getMaxImageId";
    
    
    /**
     * Text related
     */
    
    public static final String GET_TEXT_INFOS = "getTextInfos";
    
    /**
     * GET_TEXT_INFOS and GET_TEXTS are separate keys, one returning infos and the other texts,
     * going by their values.
     */
    public static final String GET_TEXTS = "getTexts";
    
    public static final String GET_TEXT_NAME = "getTextName";
    
    public static final String GET_TEXT_IDS_FOR_OWNER = "getTextIdsForOwner";
    
    public static final String GET_TEXT_BY_ID = "getTextById";
    
    /**
     * The text group's max-id value has a "Db" segment, "getMaxDbTextId", unlike GET_MAX_TEXT_ID,
     * "getMaxTextId", in the template group.
     */
    public static final String GET_MAX_DB_TEXT_ID = "getMaxDbTextId";

    
    /**
     * Image related 
     */
    
    public static final String GET_IMAGES ="getImages";

    /**
     * The image group mirrors the text group, from infos through name, owner and by id.
     */
    public static final String GET_IMAGE_INFOS = "getImageInfos";

    public static final String GET_IMAGE_NAME = "getImageName";

    public static final String GET_IMAGE_IDS_FOR_OWNER = "getImageIdsForOwner";

    public static final String GET_IMAGE_BY_ID = "getImageById";
    
    /**
     * The constants say GET_ALL_IMAGE_IDS and GET_ALL_TEXT_IDS, while the values add "Db":
     * "getAllDbImageIds" and "getAllDbTextIds".
     */
    public static final String GET_ALL_IMAGE_IDS = "getAllDbImageIds";

    public static final String GET_ALL_TEXT_IDS = "getAllDbTextIds";
    
    /**
     * The "Db" image max-id key is distinct from GET_MAX_IMAGE_ID, "getMaxImageId", in the
     * template group.
     */
    public static final String GET_MAX_DB_IMAGE_ID = "getMaxDbImageId";

    
    /**
     * Image/Text by name related 
     */
    
    public static final String GET_IMAGE_BY_NAME = "getDbImageByName";
    
    /**
     * The constants say GET_IMAGE_BY_NAME and GET_TEXT_BY_NAME, while the values carry "Db":
     * "getDbImageByName" and "getDbTextByName".
     */
    public static final String GET_TEXT_BY_NAME = "getDbTextByName";
    
    /**
     * Case differs between these values: "getDBTextIdByTemplateElemId" uses upper-case "DB", while
     * "getDbTextIdByName" uses "Db".
     */
    public static final String GET_DBTEXT_ID_BY_TEMPLATE_ELEMENT_ID = "getDBTextIdByTemplateElemId";
    
    public static final String GET_DBIMAGE_ID_BY_TEMPLATE_ELEMENT_ID = "getDBImageIdByTemplateElemId";
    
    /**
     * The by-name id keys use "Db", while the by-template-element keys above use "DB". Exact-case
     * comparison keeps all four apart.
     */
    public static final String GET_DBTEXT_ID_BY_NAME = "getDbTextIdByName";

    public static final String GET_DBIMAGE_ID_BY_NAME = "getDbImageIdByName";
    
    /**
     * Template directory
     */
    public static final String GET_TEMPLATES_DIR_NAME = "getTemplatesDirName";
    
    /**
     * Template id by name
     */
    public static final String GET_TEMPLATE_ID_BY_NAME = "getTemplateIdByName";
    
    
    
    
    public static final String INSERT_TEMPLATE = "insertTemplate";
    
    /**
     * INSERT_TEMPLATE and INSERT_TEMPLATE_ELEMENT come before the element insert keys, and
     * "insertTemplate" is a prefix of the second value.
     */
    public static final String INSERT_TEMPLATE_ELEMENT = "insertTemplateElement";
    
    
    /*
     * Template element type related
     */
    
    public static final String INSERT_TEXT_ELEMENT = "insertTextElement";
    
    /**
     * Seven element kinds (text, image, graph, table, alarm, event, compliant) each have an insert
     * key here, a delete key and an update key further down. The three groups name their values
     * the same way.
     */
    public static final String INSERT_IMAGE_ELEMENT = "insertImageElement";
    
    public static final String INSERT_GRAPH_ELEMENT = "insertGraphElement";
    
    public static final String INSERT_TABLE_ELEMENT = "insertTableElement";

    public static final String INSERT_ALARM_ELEMENT = "insertAlarmElement";
    
    public static final String INSERT_EVENT_ELEMENT = "insertEventElement";

    public static final String INSERT_COMPLIANT_ELEMENT = "insertCompliantElement";


    /**
     * The plain text and image inserts, with INSERT_IMAGE2 as the digit variant, sit apart from
     * the element inserts. Updates further down repeat the same three-key shape.
     */
    public static final String INSERT_TEXT = "insertText";
    
    public static final String INSERT_IMAGE = "insertImage";

    public static final String INSERT_IMAGE2 = "insertImage2";
    
    
    public static final String DELETE_TEMPLATE = "deleteTemplate";
    
    /**
     * DELETE_TEMPLATE_ELEMENT is the single-element delete. The by-template-id variant further
     * down is a separate key whose value must be copied exactly as written.
     */
    public static final String DELETE_TEMPLATE_ELEMENT = "deleteTemplateElement";
    
    public static final String DELETE_GRAPH_ELEMENT = "deleteGraphElement";
    
    public static final String DELETE_TEXT_ELEMENT = "deleteTextElement";
       
    public static final String DELETE_IMAGE_ELEMENT = "deleteImageElement";
    
    public static final String DELETE_TABLE_ELEMENT = "deleteTableElement";
    
    public static final String DELETE_ALARM_ELEMENT = "deleteAlarmElement";
    
    public static final String DELETE_EVENT_ELEMENT = "deleteEventElement";
    
    public static final String DELETE_COMPLIANT_ELEMENT = "deleteCompliantElement";

        
    /**
     * DELETE_TEXT and DELETE_IMAGE have no "2" variant, unlike their insert and update
     * counterparts.
     */
    public static final String DELETE_TEXT = "deleteText";
    
    public static final String DELETE_IMAGE = "deleteImage";    
    
    public static final String DELETE_TEMPLATE_ELEMENTS_BY_TEMPLATE_ID = "deleteTemplateElementsByTempalteId";
    
    
    /**
     * UPDATE_TEMPLATE and UPDATE_TEMPLATE_ELEMENT mirror the insert pair above.
     */
    public static final String UPDATE_TEMPLATE = "updateTemplate";
    
    public static final String UPDATE_TEMPLATE_ELEMENT = "updateTemplateElement";
    
    
    
    /**
     * These update keys follow the seven-kind element pattern of the insert and delete groups.
     */
    public static final String UPDATE_TEXT_ELEMENT = "updateTextElement";
       
    public static final String UPDATE_IMAGE_ELEMENT = "updateImageElement";
    
    public static final String UPDATE_GRAPH_ELEMENT = "updateGraphElement";
    
    public static final String UPDATE_TABLE_ELEMENT = "updateTableElement";

    public static final String UPDATE_ALARM_ELEMENT = "updateAlarmElement";

    public static final String UPDATE_EVENT_ELEMENT = "updateEventElement";

    public static final String UPDATE_COMPLIANT_ELEMENT = "updateCompliantElement";

    
    /**
     * UPDATE_IMAGE2 pairs with INSERT_IMAGE2, each a digit variant of its base key.
     */
    public static final String UPDATE_TEXT = "updateText";
    
    public static final String UPDATE_IMAGE = "updateImage";

    public static final String UPDATE_IMAGE2 = "updateImage2";
    
    /**
     * User filter related 
     */

    public static final String GET_USER_FILTER = "getUserFilter";

    /**
     * The user-filter group numbers its two deletes, "deleteUserFilter1" and "deleteUserFilter2".
     * The property-filter group below follows the same shape.
     */
    public static final String INSERT_USER_FILTER = "insertUserFilter";

    public static final String DELETE_USER_FILTER1 = "deleteUserFilter1";

    public static final String DELETE_USER_FILTER2 = "deleteUserFilter2";
    

    /**
     * PropertyFilter related 
     */

    public static final String GET_PROPERTY_FILTER = "getPropertyFilter";

    public static final String INSERT_PROPERTY_FILTER = "insertPropertyFilter";

    /**
     * The property-filter deletes are told apart only by the final digit, as in the user-filter
     * group.
     */
    public static final String DELETE_PROPERTY_FILTER1 = "deletePropertyFilter1";

    public static final String DELETE_PROPERTY_FILTER2 = "deletePropertyFilter2";

    
    /**
     * Finding Element related
     */
    
    public static final String GET_FINDING_ELEMENT = "getFindingElem";

    /**
     * The constants spell ELEMENT, while the values shorten it to "Elem", as in
     * "getMaxFindingElemId". The same holds for the finding search element keys below.
     */
    public static final String GET_MAX_FINDING_ELEMENT_ID = "getMaxFindingElemId";

    public static final String UPDATE_FINDING_ELEMENT = "updateFindingElem";

    public static final String INSERT_FINDING_ELEMENT = "insertFindingElem";

    public static final String DELETE_FINDING_ELEMENT = "deleteFindingElem";

    /**
     * The finding-search-element keys copy the finding-element keys, with "Search" inserted into
     * each value.
     */
    public static final String GET_FINDING_SEARCH_ELEMENT = "getFindingSearchElem";

    public static final String GET_MAX_FINDING_SEARCH_ELEMENT_ID = "getMaxFindingSearchElemId";

    public static final String UPDATE_FINDING_SEARCH_ELEMENT = "updateFindingSearchElem";

    public static final String INSERT_FINDING_SEARCH_ELEMENT = "insertFindingSearchElem";

    public static final String DELETE_FINDING_SEARCH_ELEMENT = "deleteFindingSearchElem";        
    
    
    /**
     * The finding search filter keys have get, insert and delete only.
     */
    public static final String GET_FINDING_SEARCH_FILTER = "getFindingSearchFilter";

    public static final String INSERT_FINDING_SEARCH_FILTER = "insertFindingSearchFilter";

    public static final String DELETE_FINDING_SEARCH_FILTER = "deleteFindingSearchFilter";        
    
    
    /**
     * OMT Finding related
     */
    
    public static final String GET_OMT_FINDING = "getOMTFinding";
    
    /**
     * Unlike the finding-element values, this one spells "Element" out in full:
     * "getOMTFindingByElementId".
     */
    public static final String GET_OMT_FINDING_BY_ELEM_ID = "getOMTFindingByElementId";        

    /**
     * The by-element and by-report OMT finding getters differ in their value suffixes.
     */
    public static final String GET_OMT_FINDING_BY_REPORT_ID = "getOMTFindingByReportId";

    public static final String GET_MAX_OMT_FINDING_ID = "getMaxOMTFindingId";
    
    public static final String UPDATE_OMT_FINDING = "updateOMTFinding";

    public static final String INSERT_OMT_FINDING = "insertOMTFinding";

    public static final String DELETE_OMT_FINDING = "deleteOMTFinding";

    
    /**
     * Both search keys have a "2" variant, so there are four distinct values:
     * "searchOMTFindingReports", "searchOMTFindingReports2", "searchOMTFindings" and
     * "searchOMTFindings2".
     */
    public static final String SEARCH_OMT_FINDING_REPORTS = "searchOMTFindingReports";
    
    public static final String SEARCH_OMT_FINDING_REPORTS2 = "searchOMTFindingReports2";
    
        
    public static final String SEARCH_OMT_FINDINGS = "searchOMTFindings";
    
    public static final String SEARCH_OMT_FINDINGS2 = "searchOMTFindings2";

    
    
    /**
     * The OMT action keys (get, insert, delete) use the plural "Actions" for get and delete and
     * the singular for insert.
     */
    public static final String GET_OMT_ACTIONS = "getOMTActions";

    public static final String INSERT_OMT_ACTION = "insertOMTAction";

    public static final String DELETE_OMT_ACTIONS = "deleteOMTActions";

    /**
     * The generic cell group adds a delete-by-type key beside the plain delete.
     */
    public static final String GET_GENERIC_CELLS = "getGenericCells";

    public static final String INSERT_GENERIC_CELL = "insertGenericCell";

    public static final String DELETE_GENERIC_CELLS = "deleteGenericCells";

    public static final String DELETE_GENERIC_CELLS_BY_TYPE = "deleteGenericCellsByType";

    
    /**
     * The OMT property getters come in a plain and a by-type form, with insert and delete keys
     * after them.
     */
    public static final String GET_OMT_PROPERTIES = "getOMTProperties";

    public static final String GET_OMT_PROPERTIES_BY_TYPE = "getOMTPropertiesByType";

    public static final String INSERT_OMT_PROPERTY = "insertOMTProperty";
    
    public static final String DELETE_OMT_PROPERTIES = "deleteOMTProperties";        
    
        
    /**
     * Category related
     */
    
    public static final String GET_ALL_CATEGORIES = "getAllCategories";

    /**
     * The category group holds more than category keys. It also has the sequence dir name, SC
     * name, templates, sequences and reports getters.
     */
    public static final String GET_SUB_CATEGORIES_FOR_CATEGORY = "getSubCategoriesForCategory";

    public static final String GET_CATEGORY = "getCategory";

    /**
     * The constant name GET_CATEGORIY_WITH_PARENT maps to the value "getCategoryWithParent". Code
     * must refer to the constant by its spelling as it stands.
     */
    public static final String GET_CATEGORIY_WITH_PARENT = "getCategoryWithParent";

    public static final String GET_CATEGORY_NAME = "getCategoryName";

    /**
     * GET_SEQUENCE_DIR_NAME sits in the category group, while GET_TEMPLATES_DIR_NAME has its own
     * heading further up.
     */
    public static final String GET_SEQUENCE_DIR_NAME = "getSequenceDirName";

    public static final String GET_SC_NAME_PARENT_ID = "getSCNameParentId";

    public static final String GET_TEMPLATES = "getTemplates";
    
    public static final String GET_SEQUENCES = "getSequences";
    
    public static final String GET_REPORTS = "getReports";

    /**
     * GET_ALL_REPORTS and GET_REPORTS differ only by "All" in their values.
     */
    public static final String GET_ALL_REPORTS = "getAllReports";
    
    /*
     * Reports, live documents, templates and sequences for tree nodes
     */
    
    public static final String GET_REPORTS_FOR_TREE_NODES = "getReportsForTreeNodes";
    
    /**
     * The tree-node keys cover reports, pdf reports, live docs, templates and sequences, all
     * ending in "ForTreeNodes".
     */
    public static final String GET_PDF_REPORTS_FOR_TREE_NODES = "getPdfReportsForTreeNodes";
    
    /**
     * The constant says LIVE_DOCS, but the value says "LiveReports": "getLiveReportsForTreeNodes".
     */
    public static final String GET_LIVE_DOCS_FOR_TREE_NODES = "getLiveReportsForTreeNodes";    
    
    public static final String GET_TEMPLATES_FOR_TREE_NODES = "getTemplatesForTreeNodes";

    public static final String GET_SEQUENCES_FOR_TREE_NODES = "getSequencesForTreeNodes";    
    
    
    /*
     * Reports as pdf and live documents
     */
    
    public static final String GET_PDF_REPORTS = "getPdfReports";
    /**
     * The constant is GET_LIVE_DOCS, but the value is "getLiveReports". This key is declared with
     * no blank line after GET_PDF_REPORTS.
     */
    public static final String GET_LIVE_DOCS = "getLiveReports";
    
    /*
     * Category changes and moving elements between categories
     */
    
    public final static String INSERT_CATEGORY = "insertCategory";

    public static final String UPDATE_CATEGORY = "updateCategory";

    public static final String DELETE_CATEGORY = "deleteCategory";

    /**
     * The three move keys cover templates, sequences and reports.
     */
    public static final String MOVE_TEMPLATE = "moveTemplate";

    public static final String MOVE_SEQUENCE = "moveSequence";
    
    public static final String MOVE_REPORT = "moveReport";

    // -------------------------------------------------------------------------------------------------
    // Measurement data values related
    // -------------------------------------------------------------------------------------------------

    public static final String DELETE_REF_VALUE = "deleteRFID";

    /**
     * The constant is DELETE_REF_VALUE, but the value is "deleteRFID", which shares no word with
     * the name. A search for the constant's words will not find the value.
     */
    public static final String GET_DATA_IDS = "getDataIds";

    public static final String GET_MEAS_VALUES = "getMeasValues";

    public static final String GET_MEAS_INFOS = "getMeasInfos";

    /**
     * DELETE_MEAS_DATA, DELETE_MEAS_VALUES, DELETE_MEAS_VALUES2 and DELETE_MEAS_DATA_FOR_JOB are
     * four distinct keys.
     */
    public static final String DELETE_MEAS_DATA = "deleteMeasData";

    public static final String DELETE_MEAS_VALUES = "deleteMeasValues";

    public static final String DELETE_MEAS_VALUES2 = "deleteMeasValues2";

    public static final String DELETE_MEAS_DATA_FOR_JOB = "deleteMeasDataForJob";

    public static final String GET_MEAS_VALUE = "getMeasValue";

    /**
     * GET_MEAS_VALUE, GET_LAST_MEAS_VALUE and GET_MEAS_VALUE_COUNT differ by value prefix or
     * suffix. "getMeasValue" is a prefix of the count value, "getMeasValueCount".
     */
    public static final String GET_LAST_MEAS_VALUE = "getLastMeasValue";

    public static final String GET_MEAS_TIME = "getMeasTime";

    /**
     * GET_MAX_MEAS_TIME and GET_MEAS_TIME differ only by "Max".
     */
    public static final String GET_MAX_MEAS_TIME = "getMaxMeasTime";

    public static final String GET_MAX_DATA_ID = "getMaxDataId";

    public static final String GET_MEAS_VALUE_COUNT = "getMeasValueCount";

    /**
     * GET_MEAS_VALUE_COUNT2 is the digit variant of "getMeasValueCount".
     */
    public static final String GET_MEAS_VALUE_COUNT2 = "getMeasValueCount2";

    public static final String INSERT_MEAS_VALUE = "insertMeasValue";
    
    
    /**
     * Machine node/train related  
     */

    public static final String GET_MACHINE_NODE_BY_ID = "getMachineNodeById";

    /**
     * The machine getters include a by-id, a for-train, two "All" forms and a single-node key.
     */
    public static final String GET_MACHINE_NODES_FOR_TRAIN = "getMachineNodesForTrain";

    public static final String GET_ALL_MACHINE_NODES = "getAllMachineNodes";
    
    /**
     * "getAllMachineNodes2" differs from "getAllMachineNodes" only by the digit.
     */
    public static final String GET_ALL_MACHINE_NODES2 = "getAllMachineNodes2";
    
    public static final String GET_MACHINE_NODE = "getMachineNode";
    
    /**
     * GET_MACHINE_SPEED is declared in the machine group and does not use "Node" in its value.
     */
    public static final String GET_MACHINE_SPEED = "getMachineSpeed";


    public static final String GET_MACHINE_NODES_FOR_MASTER_DATA = "getMachineNodesForMasterData";
    
    
    /**
     * The machine write keys switch from "Node" to "Info": "insertMachineInfo",
     * "updateMachineInfo" and "deleteMachineInfo".
     */
    public static final String INSERT_MACHINE_INFO = "insertMachineInfo";
    
    public static final String UPDATE_MACHINE_INFO = "updateMachineInfo";
    
    public static final String DELETE_MACHINE_INFO = "deleteMachineInfo";
    

    /**
     * Code information related 
     */
    
    public static final String GET_CODES = "getCodes";

    
    /**
     * Location related
     */
    
    public static final String GET_ALL_LOCATION_NODES = "getAllLocationNodes";

    /**
     * Location getters use "Node", while location write keys use "Info", the same split as the
     * machine group.
     */
    public static final String GET_LOCATION_NODE = "getLocationNode";

    
    public static final String INSERT_LOCATION_INFO = "insertLocationInfo";
    
    public static final String UPDATE_LOCATION_INFO = "updateLocationInfo";
    
    public static final String DELETE_LOCATION_INFO = "deleteLocationInfo";
    

    /**
     * Aggregate info related
     */    
    
    public static final String GET_AGGREGAT_NODE_BY_ID = "getAggregatNodeById";
    
    /**
     * The aggregat keys spell the noun as "Aggregat" in both constants and values, and a search
     * for the longer English spelling will not find them.
     */
    public static final String GET_ALL_AGGREGAT_NODES = "getAllAggregatNodes";
    
    public static final String GET_ALL_AGGREGAT_NODES2 = "getAllAggregatNodes2";
    
    public static final String GET_AGGREGAT_NODE = "getAggregatNode";
    
    public static final String GET_AGGREGAT_NODES_FOR_MASTER_DATA = "getAggregatNodesForMasterData";

    
    public static final String INSERT_AGGREGAT_INFO = "insertAggregatInfo";
    
    /**
     * RESET_RPM_TASK_REF is declared among the aggregat write keys, and its value,
     * "resetRPMTaskRef", names no aggregat.
     */
    public static final String RESET_RPM_TASK_REF = "resetRPMTaskRef";

    public static final String UPDATE_AGGREGAT_INFO = "updateAggregatInfo";
    
    public static final String DELETE_AGGREGAT_INFO = "deleteAggregatInfo";


    /**
     * Band trend related
     */
    

    public static final String UPDATE_BAND_TREND_BAND_ID = "updateBandTrendBandId";

    
    /**
     * SPM info related
     */

    public static final String GET_SPM_INFOS = "getSPMInfos";

    /**
     * GET_SPM_INFOS and GET_SPM_INFO differ only by the trailing "s".
     */
    public static final String GET_SPM_INFO = "getSPMInfo";

    
    public static final String INSERT_SPM_INFO = "insertSPMInfo";
    
    public static final String DELETE_SPM_INFO = "deleteSPMInfo";

    /**
     * DELETE_SPM_INFO2 is the digit variant of "deleteSPMInfo".
     */
    public static final String DELETE_SPM_INFO2 = "deleteSPMInfo2";        
    

    /**
     * Alarm info related
     */    

    public static final String GET_ALARM_INFO = "getAlarmInfo";
    
    public static final String GET_ALARM_INFOS = "getAlarmInfos";
    
    public static final String GET_MAX_ALARM_INFO_ID = "getMaxAlarmInfoId";
    
    /**
     * The trend-task alarm-info getter has the value "getAlarmInfoForTrendTask". The alarm band
     * group below has a matching "getAlarmBandForTrendTask".
     */
    public static final String GET_ALARM_INFO_FOR_TREND_TASK = "getAlarmInfoForTrendTask";
    
    
    public static final String INSERT_ALARM_INFO = "insertAlarmInfo";
    
    public static final String UPDATE_ALARM_INFO = "updateAlarmInfo";
    
    public static final String DELETE_ALARM_INFO = "deleteAlarmInfo";
    
    /**
     * The for-job delete is plural: "deleteAlarmInfosForJob".
     */
    public static final String DELETE_ALARM_INFOS_FOR_JOB = "deleteAlarmInfosForJob";        
    
    
    /**
     * The alarm group keys cover lookup by alarm id, listing, max id, insert, and
     * delete-for-alarm. There is no update key.
     */
    public static final String GET_ALARM_GROUPS_BY_ALARM_ID = "getAlarmGroupsByAlarmId";
    
    public static final String GET_ALARM_GROUPS = "getAlarmGroups";

    public static final String GET_MAX_ALARM_GROUP_ID = "getMaxAlarmGroupId";

    
    public static final String INSERT_ALARM_GROUP = "insertAlarmGroup";
    
    public static final String DELETE_ALARM_GROUPS_FOR_ALARM = "deleteAlarmGroupsForAlarm";        
    
        
    /**
     * Alarm info base data related
     */
    
    public static final String GET_ALARM_INFO_BASE_DATA = "getAlarmInfoBaseData";
    
    /**
     * GET_ALARM_INFO_BASE_DATA and GET_ALL_ALARM_INFO_BASE_DATA differ only by "All".
     */
    public static final String GET_ALL_ALARM_INFO_BASE_DATA = "getAllAlarmInfoBaseData";

    
    public static final String INSERT_ALARM_INFO_BASE_DATA = "insertAlarmInfoBaseData";

    public static final String DELETE_ALARM_INFO_BASE_DATA = "deleteAlarmInfoBaseData";        
    

    /**
     * Alarm band related
     */
    
    public static final String GET_ALARM_BAND = "getAlarmBand";

    /**
     * The two alarm-band list keys are numbered, "getAlarmBands1" and "getAlarmBands2".
     */
    public static final String GET_ALARM_BANDS1 = "getAlarmBands1";

    public static final String GET_ALARM_BANDS2 = "getAlarmBands2";

    public static final String GET_ALARM_BAND_FOR_TREND_TASK = "getAlarmBandForTrendTask";
    

    public static final String GET_ALARM_BANDS_FOR_GROUP = "getAlarmBandsForGroup";

    /**
     * GET_ALARM_BANDS_FOR_ALARM_BAND and GET_ALARM_BANDS_FOR_GROUP differ in what their value
     * suffix names.
     */
    public static final String GET_ALARM_BANDS_FOR_ALARM_BAND = "getAlarmBandsForAlarmBand";

    public static final String GET_MAX_ALARM_BAND_ID = "getMaxAlarmBandId";
    

    public static final String INSERT_ALARM_BAND = "insertAlarmBand";
    
    public static final String UPDATE_ALARM_BAND = "updateAlarmBand";
    
    public static final String DELETE_ALARM_BAND = "deleteAlarmBand";

    /**
     * The constant is DELETE_ALARM_BAND_BY_ID, but the value is "deleteAlarmBand2".
     */
    public static final String DELETE_ALARM_BAND_BY_ID = "deleteAlarmBand2";        
    
    
    /**
     * Route information related
     */
    
    public static final String GET_ROUTE_INFOS = "getRouteInfos";

    public static final String GET_ROUTE_INFO = "getRouteInfo";

    public static final String INSERT_ROUTE_INFO = "insertRouteInfo";

    public static final String GET_MAX_ROUTE_INFO_ID = "getMaxRouteInfoId";
    
    public static final String UPDATE_ROUTE_INFO = "updateRouteInfo";
    
    
    /**
     * The route entry and route device inserts are separate keys, "insertRouteEntry" and
     * "insertRouteDevice".
     */
    public static final String INSERT_ROUTE_ENTRY = "insertRouteEntry";

    public static final String INSERT_ROUTE_DEVICE = "insertRouteDevice";

    public static final String DELETE_ROUTE_ENTRIES = "deleteRouteEntries";

    /**
     * This route-entry delete takes MP in its name, "deleteRouteEntryByMP", and is separate from
     * the plural DELETE_ROUTE_ENTRIES.
     */
    public static final String DELETE_ROUTE_ENTRY_BY_MP = "deleteRouteEntryByMP";
    
    
    public static final String GET_TASKS_FOR_ROUTE = "getTasksForRoute";
    
    /**
     * GET_MPS_FOR_ROUTE and GET_ALL_MPS_FOR_ROUTE differ only by "All".
     */
    public static final String GET_MPS_FOR_ROUTE = "getMPsForRoute";
    
    public static final String GET_ALL_MPS_FOR_ROUTE = "getAllMPsForRoute";
    
    
    /**
     * The constants say GET_ROUTES_BY_*, while the values say "getRouteInfosByName" and
     * "getRouteInfosByDeviceType".
     */
    public static final String GET_ROUTES_BY_NAME = "getRouteInfosByName";

    public static final String GET_ROUTES_BY_DEVICE_TYPE = "getRouteInfosByDeviceType";

    
    /**
     * DELETE_ROUTE is the route-level delete, separate from the entry, device and history deletes.
     */
    public static final String DELETE_ROUTE = "deleteRoute";
    
    
    /**
     * Upload report history related 
     */
    
    public static final String INSERT_UPLOAD_REPORT_HISTORY = "insertLastUploadReportHistory";

    /**
     * The constant abbreviates HIST, while the value writes "deleteUploadReportHistByRoute" with
     * "Hist" too.
     */
    public static final String DELETE_UPLOAD_REPORT_HIST_BY_ROUTE = "deleteUploadReportHistByRoute";
    
    
    public static final String GET_UPLOAD_REPORT_TIME_INFO = "getUploadReportTimeInfo";
    
    public static final String GET_UPLOAD_REPORT_HISTORY = "getUploadReportHistory";
    
    /**
     * GET_UPLOAD_REPORT_HISTORY and GET_LAST_UPLOAD_REPORT_HISTORY differ only by "Last", and
     * GET_UPLOAD_REPORT_HISTORIES below by the plural.
     */
    public static final String GET_LAST_UPLOAD_REPORT_HISTORY = "getLastUploadReportHistory";
    
    public static final String GET_UPLOAD_REPORT_HISTORIES = "getUploadReportHistories";
    
    
    /**
     * Route device info related
     */
    
    public static final String GET_ROUTE_DEVICE_INFOS = "getRouteDeviceInfos";
    
    /**
     * GET_TIME_OF_LAST_EXPORT is declared in the route device group.
     */
    public static final String GET_TIME_OF_LAST_EXPORT = "getTimeOfLastExport";
    
    
    /**
     * The route device deletes come in by-route and by-device forms.
     */
    public static final String DELETE_ROUTE_DEVICE_BY_ROUTE = "deleteRouteDeviceByRoute";
    
    public static final String DELETE_ROUTE_DEVICE_BY_DEVICE = "deleteRouteDeviceByDevice";

    
    /**
     * Filter related
     */
    
    public static final String GET_DATA_TYPE_FILTER = "getDataTypeFilter";

    /**
     * Each filter kind below (data type, machine train, time, routes, events, setups, sensors,
     * trending param) has a get, insert and delete key. Routes, setups and sensors add a by-item
     * delete.
     */
    public static final String INSERT_DATA_TYPE_FILTER = "insertDataTypeFilter";

    public static final String DELETE_DATA_TYPE_FILTER = "deleteDataTypeFilter";


    public static final String GET_MACHINE_TRAIN_FILTER = "getMachineTrainFilter";

    public static final String INSERT_MACHINE_TRAIN_FILTER = "insertMachineTrainFilter";

    public static final String DELETE_MACHINE_TRAIN_FILTER = "deleteMachineTrainFilter";


    /**
     * RESET_REF_DATA_ID is declared among the filter keys, and its value names no filter.
     */
    public static final String RESET_REF_DATA_ID = "resetRefDataId";
    

    public static final String GET_TIME_FILTER = "getTimeFilter";

    public static final String INSERT_TIME_FILTER = "insertTimeFilter";

    public static final String DELETE_TIME_FILTER = "deleteTimeFilter";

    
    public static final String GET_FILTER_ROUTES = "getFilterRoutes";
    
    public static final String INSERT_FILTER_ROUTES = "insertFilterRoutes";
    
    public static final String DELETE_FILTER_ROUTES = "deleteFilterRoutes";        
    
    /**
     * This by-route delete, and the matching by-setup and by-sensor ones below, end their values
     * in "By" plus the item.
     */
    public static final String DELETE_FILTER_ROUTES_BY_ROUTE = "deleteFilterRoutesByRoute";        

    
    public static final String GET_FILTER_EVENTS = "getFilterEvents";
    
    public static final String INSERT_FILTER_EVENTS = "insertFilterEvents";
    
    public static final String DELETE_FILTER_EVENTS = "deleteFilterEvents";        

    
    public static final String GET_FILTER_SETUPS = "getFilterSetups";
    
    public static final String INSERT_FILTER_SETUPS = "insertFilterSetups";
    
    public static final String DELETE_FILTER_SETUPS = "deleteFilterSetups";

    public static final String DELETE_FILTER_SETUPS_BY_SETUP = "deleteFilterSetupsBySetup";        

    
    public static final String GET_FILTER_SENSORS = "getFilterSensors";
    
    public static final String INSERT_FILTER_SENSORS = "insertFilterSensors";
    
    public static final String DELETE_FILTER_SENSORS = "deleteFilterSensors";
    
    /**
     * The constant name ends in mixed case, DELETE_FILTER_SENSORS_BY_Sensor, and code must spell
     * it that way. The value is "deleteFilterSensorsBySensor".
     */
    public static final String DELETE_FILTER_SENSORS_BY_Sensor = "deleteFilterSensorsBySensor";        
    
    
    public static final String GET_FILTER_TRENDING_PARAM = "getFilterTrendingParam";
    
    public static final String INSERT_FILTER_TRENDING_PARAM = "insertFilterTrendingParam";
    
    public static final String DELETE_FILTER_TRENDING_PARAM = "deleteFilterTrendingParam";        

    
    /**
     * Datasource related
     */
    
    public static final String DELETE_DATASOURCE_FOR_NODE = "deleteDatasourceForNode";

    /**
     * The datasource group has a delete-for-node and a plain delete, plus Y-channel and X-channel
     * getters with separate values.
     */
    public static final String DELETE_DATASOURCE = "deleteDatasource";

    public static final String GET_DATASOURCES_Y_CHANNEL = "getDatasourcesYChannel";

    public static final String GET_DATASOURCES_X_CHANNEL = "getDatasourcesXChannel";

    /**
     * GET_ONLINE_NODES is declared in the datasource group.
     */
    public static final String GET_ONLINE_NODES = "getOnlineNodes";

    public static final String INSERT_DATASOURCE = "insertDatasource";
    

    /**
     * The tree filter get and insert keys have no delete key.
     */
    public static final String GET_TREE_FILTER = "getTreeFilter";
    
    public static final String INSERT_TREE_FILTER = "insertTreeFilter";
    
    
    /**
     * Filter datasource related 
     */
    
    public static final String GET_DATAFILTER = "getDataFilter";

    /**
     * The data filter and alarm filter groups each have get, insert and delete keys.
     */
    public static final String INSERT_DATAFILTER = "insertDataFilter";
    
    public static final String DELETE_DATAFILTER = "deleteDataFilter";        

    
    public static final String GET_ALARMFILTER = "getAlarmFilter";
    
    public static final String INSERT_ALARMFILTER = "insertAlarmFilter";
    
    public static final String DELETE_ALARMFILTER = "deleteAlarmFilter";        

    
    /**
     * Measurement setup related 
     */
    
    public static final String GET_MEAS_SETUPS = "getMeasSetups";

    /**
     * Meas setup getters cover plain, with meas type info, for inspection, for process param, for
     * job, by setup number and by meas id.
     */
    public static final String GET_SETUPS_WITH_MEAS_TYPE_INFO = "getSetupsWithMeasTypeInfo";

    /**
     * The constant says GET_SETUP_FOR_INSPECTION, but the value is plural:
     * "getSetupsForInspection". The two process-param keys below also use "getSetups".
     */
    public static final String GET_SETUP_FOR_INSPECTION = "getSetupsForInspection";
    
    public static final String GET_SETUP_FOR_PROCESS_PARAM = "getSetupsForProcessParam";

    /**
     * The constant says WITH_MT, but the value is "getSetupsForProcessParam2".
     */
    public static final String GET_SETUP_FOR_PROCESS_PARAM_WITH_MT = "getSetupsForProcessParam2";        

    public static final String GET_SETUP = "getSetup";
    
    public static final String GET_SETUP_FOR_JOB = "getSetupForJob";
    
    public static final String GET_SETUP_BY_SETUP_NUMBER = "getSetupBySetupNumber";

    public static final String GET_SETUP_BY_MEAS_ID = "getSetupByMeasId";

    /**
     * UPDATE_ALIAS_NAME is declared in the setup group and its value names no setup.
     */
    public static final String UPDATE_ALIAS_NAME = "updateAliasName";
    
    /**
     * The constant says GET_SETUP_BY_SETUP, but the value includes "Meas" twice:
     * "getMeasSetupByMeasSetup".
     */
    public static final String GET_SETUP_BY_SETUP = "getMeasSetupByMeasSetup";

    /**
     * GET_MAX_SETUP_ID maps to "getMaxMeasSetupId", with "Meas" added.
     */
    public static final String GET_MAX_SETUP_ID = "getMaxMeasSetupId";
    
    /**
     * The value ends in upper-case "IDs": "getAllSetupIDs".
     */
    public static final String GET_ALL_SETUP_IDS = "getAllSetupIDs";
    
    
    /**
     * The insert and update constants leave out "Meas", while their values include it:
     * "insertMeasSetup" and "updateMeasSetup".
     */
    public static final String INSERT_SETUP = "insertMeasSetup";

    /**
     * The WITHOUT-XML-DATA variants map to "insertMeasSetup2" and "updateMeasSetup2", so the digit
     * is the only difference in the values.
     */
    public static final String INSERT_SETUP_WIHTOUT_XML_DATA = "insertMeasSetup2";
    
    public static final String UPDATE_SETUP = "updateMeasSetup";

    public static final String UPDATE_SETUP_WIHTOUT_XML_DATA = "updateMeasSetup2";
    
    /**
     * Unlike its insert and update siblings, this value has no "Meas": "deleteSetup".
     */
    public static final String DELETE_SETUP = "deleteSetup";

    
    public static final String RESET_SETUP_MEAS_ID = "resetSetupMeasId";        

    /**
     * CHECK_SETUP_NUMBER pairs with GET_SETUP_BY_SETUP_NUMBER, using "check" as its verb.
     */
    public static final String CHECK_SETUP_NUMBER = "checkSetupNumber";

    
    /**
     * Job related
     */

    /*
     * Job device instruction related 
     */
    
    public static final String GET_JOB_DEVICE_INSTRUCTIONS = "getJobDeviceInstructions";

    /**
     * The job device instruction group has get, insert, update and two numbered deletes.
     */
    public static final String INSERT_JOB_DEVICE_INSTRUCTIONS = "insertJobDeviceInstructions";

    public static final String UPDATE_JOB_DEVICE_INSTRUCTIONS = "updateJobDeviceInstructions";

    public static final String DELETE_JOB_DEVICE_INSTRUCTIONS = "deleteJobDeviceInstructions";

    public static final String DELETE_JOB_DEVICE_INSTRUCTIONS2 = "deleteJobDeviceInstructions2";        

    
    /*
     * Job sensor related 
     */
    
    public static final String GET_JOB_SENSORS = "getJobSensors";
    
    public static final String GET_ALL_JOB_SENSORS = "getAllJobSensors";

    /**
     * GET_JOB_SENSORS_FOR_DEVICE_TYPE and its "2" form differ only by the digit.
     */
    public static final String GET_JOB_SENSORS_FOR_DEVICE_TYPE = "getJobSensorsForDeviceType";        

    public static final String GET_JOB_SENSORS_FOR_DEVICE_TYPE2 = "getJobSensorsForDeviceType2";

    public static final String INSERT_JOB_SENSORS = "insertJobSensors";
    
    public static final String DELETE_JOB_SENSORS = "deleteJobSensors";
    
    /**
     * DELETE_JOB_SENSORS_BY_SENSOR stands beside the plain delete and DELETE_JOB_SENSORS3. The
     * numbered delete has no "2" sibling in this group.
     */
    public static final String DELETE_JOB_SENSORS_BY_SENSOR = "deleteJobSensorsBySensor";
    
    public static final String DELETE_JOB_SENSORS3 = "deleteJobSensors3";        

    
    /*
     * Job comment related 
     */
    
    public static final String DEL_JOB_COMMENTS_BY_MEAS_VALUE_ID = "deleteJobCommentByMeasValueId";
    
    public static final String DELETE_JOB_COMMENTS = "deleteJobComments";

    public static final String INSERT_JOB_COMMENTS = "insertJobComments";
    
    public static final String GET_JOB_COMMENTS = "getJobComments";

    
    /*
     * Job information related 
     */

    /*
     * MMM job related
     */
    
    public static final String GET_ALL_MMM_JOB_NODES = "getAllMMMJobNodes";
    
    /**
     * The MMM job keys cover getters, a downloadable check, insert, update and delete.
     */
    public static final String GET_MMM_JOB_NODE = "getMMMJobNode";
    
    public static final String IS_MMM_JOB_DOWNLOADABLE = "isMMMJobDownloadable";

    
    public static final String INSERT_MMM_JOB = "insertMMMJob";
    
    public static final String UPDATE_MMM_JOB = "updateMMMJob";
    
    public static final String DELETE_MMM_JOB = "deleteMMMJob";

    
    /**
     * RESET_MMM_JOB_MEAS_ID mirrors RESET_JOB_MEAS_ID in the normal job group.
     */
    public static final String RESET_MMM_JOB_MEAS_ID = "resetMMMJobMeasId";
    

    /**
     * There are three numbered ref-data resets, differing only by the digit in "OS1", "OS2" and
     * "OS3".
     */
    public static final String RESET_OS1_REF_DATA = "resetOS1RefData";

    public static final String RESET_OS2_REF_DATA = "resetOS2RefData";

    public static final String RESET_OS3_REF_DATA = "resetOS3RefData";

    
    /**
     * UPDATE_JOB_WORST_ALARM has a band-trend counterpart, UPDATE_BAND_TREND_WORST_ALARM.
     */
    public static final String UPDATE_JOB_WORST_ALARM = "updateJobWorstAlarm";

    
    /**
     * UPDATE_INFL_JOB_NODE abbreviates to "Infl" in both the name and the value.
     */
    public static final String UPDATE_INFL_JOB_NODE = "updateInflJobNode";
    
    /*
     * Normal job related
     */    
        
    public static final String GET_ALL_JOB_NODES = "getAllJobNodes";
    
    public static final String GET_JOB_NODE = "getJobNode";
    
    public static final String GET_JOBS_FOR_MEAS_TYPE = "getJobsForMeasType";
    
    /**
     * GET_REF_PC_DISPLAY_ID maps to "getRefPCDisplayId". Its band-trend counterpart,
     * GET_BAND_TREND_REF_PC_DISPLAY_ID, is "getRefPCDisplayId2".
     */
    public static final String GET_REF_PC_DISPLAY_ID = "getRefPCDisplayId";
    
    
    /**
     * IS_JOB_DOWNLOADABLE mirrors IS_MMM_JOB_DOWNLOADABLE, with "MMM" left out of the value.
     */
    public static final String IS_JOB_DOWNLOADABLE = "isJobDownloadable";

    
    public static final String GET_JOB_IDS = "getJobIds";

        
    public static final String INSERT_JOB_INFO = "insertJobInfo";
    
    public static final String UPDATE_JOB_INFO = "updateJobInfo";
    
    public static final String DELETE_JOB_INFO = "deleteJobInfo";
    
    
    /**
     * The two job resets cover the influencing job id and the meas id.
     */
    public static final String RESET_INFLUENCING_JOB_ID = "resetInfluencingJobId";
    
    public static final String RESET_JOB_MEAS_ID = "resetJobMeasId";        
    
    
    public static final String GET_JOB_IDS_FOR_SETUP = "getJobIdsForSetup";
    
    /**
     * The constant says GET_JOBS_FOR_MP, but the value says "getJobNodesForMP".
     */
    public static final String GET_JOBS_FOR_MP = "getJobNodesForMP";
    
    
    /**
     * Band trend related 
     */
    
    public static final String GET_BAND_TREND_REF_PC_DISPLAY_ID = "getRefPCDisplayId2";
    
    
    /**
     * Band trend getters cover all nodes, a single node, nodes for a job, all band trends and the
     * id for an alarm band.
     */
    public static final String GET_ALL_BAND_TREND_NODES = "getAllBandTrendNodes";

    public static final String GET_BAND_TREND_NODE = "getBandTrendNode";

    public static final String GET_BAND_TREND_NODES_FOR_JOB = "getBandTrendNodesForJob";

    
    public static final String GET_ALL_BAND_TRENDS = "getAllBandTrends";

    public static final String GET_BAND_TREND_ID_FOR_ALARM_BAND = "getBandTrendIdForAlarmBand";
    
    
    public static final String INSERT_BAND_TREND = "insertBandTrend";
    
    public static final String UPDATE_BAND_TREND_WORST_ALARM = "updateBandTrendWorstAlarm";
    
    public static final String UPDATE_BAND_TREND = "updateBandTrend";
    
    /**
     * RESET_ALARM_ID and RESET_BAND_ID are separate resets in the band trend group.
     */
    public static final String RESET_ALARM_ID = "resetAlarmId";
    
    
    public static final String RESET_BAND_ID = "resetBandId";        
    
    
    public static final String DELETE_BAND_TREND = "deleteBandTrend";

    
    /**
     * The constant says GET_BAND_TREND_IDS, but the value is "getTrendTaskIds".
     */
    public static final String GET_BAND_TREND_IDS = "getTrendTaskIds";
    
    /**
     * GET_MASK_BAND_TREND_ID and RESET_BAND_TREND_MEAS_ID close the band trend group.
     */
    public static final String GET_MASK_BAND_TREND_ID = "getMaskBandTrendId";
    
    public static final String RESET_BAND_TREND_MEAS_ID = "resetBandTrendMeasId";        
    

    /**
     * Databse version related query
     */
    
    public static final String GET_DB_VERSION = "getDbVersion";
    
    /**
     * The db info keys cover version, infos, the old version, insert and delete.
     */
    public static final String GET_DB_INFOS = "getDbInfos";
    
    public static final String GET_OLD_DB_VERSION = "getOldDbVersion";
    
    
    public static final String INSERT_DB_INFO = "insertDbInfo";
    
    public static final String DELETE_DB_INFO = "deleteDbInfo";
    
    
    /**
     * Data import related SQL queries
     */
    
    public static final String GET_LAST_UPLOAD = "getLastUpload";

    /**
     * GET_LAST_UPLOAD and GET_LAST_ROUTE_UPLOAD differ only by "Route".
     */
    public static final String GET_LAST_ROUTE_UPLOAD = "getLastRouteUpload";

    
    public static final String INSERT_DATA_HISTORY = "insertDataHistory";

    
    /**
     * The data-history deletes come in for-job and for-route forms.
     */
    public static final String DELETE_DATA_HISTORY_FOR_JOB = "deleteDataHistoryForJob";
    
    public static final String DELETE_DATA_HISTORY_FOR_ROUTE = "deleteDataHistoryForRoute";
    

    /**
     * The constant says FOR_TIME, while the value says "ForImportTime":
     * "getDataHistoryForImportTime".
     */
    public static final String GET_DATA_HIST_FOR_TIME = "getDataHistoryForImportTime";
    
    public static final String GET_DATA_HISTORY = "getDataHistory";
    
    public static final String GET_LAST_IMPORT_TIME = "getLastImportTime";
    
    /**
     * GET_LAST_IMPORT_TIME and its for-route form differ by the "ForRoute" suffix.
     */
    public static final String GET_LAST_IMPORT_TIME_FOR_ROUTE = "getLastImportTimeForRoute";
    
    
    /**
     * Graph display settings related
     */
    
    public static final String GET_GRAPH_DISPLAY_SETTINGS_ID = "getGraphDisplaySettingsId";
    
    /**
     * The graph and table display settings groups are built the same way: single id, ids, insert,
     * delete and get.
     */
    public static final String GET_GRAPH_DISPLAY_SETTINGS_IDS = "getGraphDisplaySettingsIds";
    
    public static final String INSERT_GRAPH_DISPLAY_SETTINGS = "insertGraphDisplaySettings";
    
    public static final String DELETE_GRAPH_DISPLAY_SETTINGS = "deleteGraphDisplaySettings";
    
    public static final String GET_GRAPH_DISPLAY_SETTINGS = "getGraphDisplaySettings";
    
    
    /**
     * Table display settings related
     */
    
    public static final String GET_TABLE_DISPLAY_SETTINGS_ID = "getTableDisplaySettingsId";
    
    /**
     * These table display keys match the graph display keys one for one, with "Table" in place of
     * "Graph".
     */
    public static final String GET_TABLE_DISPLAY_SETTINGS_IDS = "getTableDisplaySettingsIds";
    
    public static final String INSERT_TABLE_DISPLAY_SETTINGS = "insertTableDisplaySettings";
    
    public static final String DELETE_TABLE_DISPLAY_SETTINGS = "deleteTableDisplaySettings";
    
    public static final String GET_TABLE_DISPLAY_SETTINGS = "getTableDisplaySettings";    
    
    
    /**
     * Graph colors related
     */    
    public static final String GET_GRAPH_COLORS = "getGraphColors";
    
    /**
     * The graph color keys have get, insert and delete only.
     */
    public static final String INSERT_GRAPH_COLORS = "insertGraphColors";
    
    public static final String DELETE_GRAPH_COLORS = "deleteGraphColors";
    
    
    /**
     * Template information related
     */
    
    public static final String CHECK_TEMPLATE_INFO_NAME = "checkTemplateInfoName";
    
    /**
     * GET_ALL_TEMPLATE_INFOS, GET_TEMPLATE_INFOS and GET_TEMPLATE_INFO_NAMES are three keys. The
     * last has the value "getTemplateInfos2".
     */
    public static final String GET_ALL_TEMPLATE_INFOS = "getAllTemplateInfos";
    
    public static final String GET_TEMPLATE_INFOS = "getTemplateInfos";
    
    public static final String GET_TEMPLATE_INFO_NAMES = "getTemplateInfos2";
    
    /**
     * The constant abbreviates TREND_SPEC, while the value spells
     * "getTrendingSpectrumTemplateInfos".
     */
    public static final String GET_TREND_SPEC_TEMPLATES = "getTrendingSpectrumTemplateInfos";

    
    public static final String GET_MAX_TEMPLATE_INFO_ID = "getMaxTemplateInfoId";
    
    public static final String INSERT_TEMPLATE_INFO = "insertTemplateInfo";
    
    public static final String UPDATE_TEMPLATE_INFO = "updateTemplateInfo";
    
    public static final String DELETE_TEMPLATE_INFO = "deleteTemplateInfo";
    
    /**
     * GET_NODE_ID_BY_USERDEF_ID sits in the template-info group. Its value,
     * "getNodeIdByUserDefId", uses the same casing as UPDATE_USER_DEF_ID, not CHECK_USER_DEF_ID.
     */
    public static final String GET_NODE_ID_BY_USERDEF_ID = "getNodeIdByUserDefId";

    
    /**
     * Template entries related
     */
    
    public static final String GET_ALL_TEMPLATE_ENTRIES = "getAllTemplateEntries";

    /**
     * GET_ALL_TEMPLATE_ENTRIES and GET_TEMPLATE_ENTRIES differ only by "All". The deletes come in
     * singular and plural forms.
     */
    public static final String GET_TEMPLATE_ENTRIES = "getTemplateEntries";

    public static final String INSERT_TEMPLATE_ENTRY = "insertTemplateEntry";

    public static final String DELETE_TEMPLATE_ENTRY = "deleteTemplateEntry";                

    public static final String DELETE_TEMPLATE_ENTRIES = "deleteTemplateEntries";                
    
    
    /**
     * Registration
     */
    public static final String GET_REGISTRATION_INFO = "getRegistrationInfo";
    
    /**
     * The registration group mixes registration info with feature keys.
     */
    public static final String UPDATE_REGISTRATION_INFO = "updateRegistrationInfo";
        
    public static final String GET_SOFT_FEATURE_LICS = "getSoftFeatureLics";

    public static final String GET_SOFT_FEATURES = "getSoftFeatures";        
    
    public static final String GET_FEATURE = "getFeature";
    
    /**
     * GET_FEATURE_BY_PWD keeps "PWD" upper-case in its value, "getFeatureByPWD".
     */
    public static final String GET_FEATURE_BY_PWD = "getFeatureByPWD";
    
    
    /**
     * The feature keys use "add" and "remove" as verbs instead of insert and delete: "addFeature",
     * "removeFeature" and "removeFeatures".
     */
    public static final String ADD_FEATURE = "addFeature";
    
    public static final String REMOVE_FEATURE = "removeFeature";
    
    public static final String REMOVE_FEATURES = "removeFeatures";
    
    public static final String GET_MAX_FEATURE_ID = "getMaxFeatureId";
    
    
    /**
     * Plot channel related
     */
    
    public static final String GET_PLOT_CHANNELS = "getPlotChannels";
    
    /**
     * The plot channel group has insert and three deletes (plural, single, for job) around one
     * getter.
     */
    public static final String INSERT_PLOT_CHANNEL = "insertPlotChannel";
    
    
    public static final String DELETE_PLOT_CHANNELS = "deletePlotChannels";        
    
    public static final String DELETE_PLOT_CHANNEL = "deletePlotChannel";        
    
    public static final String DELETE_PLOT_CHANNEL_FOR_JOB = "deletePlotChannelForJob";        

    
    /**
     * The plot alarm info group repeats the plot channel shape, with "AlarmInfo" in place of
     * "Channel".
     */
    public static final String GET_PLOT_ALARM_INFO = "getPlotAlarmInfo";
    
    public static final String INSERT_PLOT_ALARM_INFO = "insertPlotAlarmInfo";
    
    
    public static final String DELETE_PLOT_ALARM_INFOS = "deletePlotAlarmInfos";        
    
    public static final String DELETE_PLOT_ALARM_INFO = "deletePlotAlarmInfo";        
    
    public static final String DELETE_PLOT_ALARM_INFO_FOR_JOB = "deletePlotAlarmInfoForJob";
    
    
    /**
     * Online screen instance related
     */
    
    public static final String GET_ONLINE_SCREEN_INSTANCES = "getOnlineScreenInstances";
    
    /**
     * GET_ONLINE_SCREEN_INSTANCES and GET_ONLINE_SCREEN_INSTANCE_IDS differ in their suffix.
     */
    public static final String GET_ONLINE_SCREEN_INSTANCE_IDS = "getOnlineScreenInstanceIds";
    
    public static final String GET_MAX_ONLINE_SCREEN_INST_ID = "getMaxOnlineScreenInstId";
    
    public static final String CHECK_ONLINE_SCREEN_NAME = "checkOnlineScreenName";
    
    public static final String DELETE_ONLINE_SCREEN_INSTANCE = "deleteOnlineScreenInstance";
    
    public static final String INSERT_ONLINE_SCREEN_INSTANCE = "insertOnlineScreenInstance";
    
    /**
     * The constant says FOR_NODE, but the value is "resetOnlineScreen".
     */
    public static final String RESET_ONLINE_SCREEN_FOR_NODE = "resetOnlineScreen";
    
    /**
     * The constant says DELETE_ONLINE_SCREEN_INST_FOR_NODE, while the value is
     * "deleteOnlineScreenInstance2".
     */
    public static final String DELETE_ONLINE_SCREEN_INST_FOR_NODE = "deleteOnlineScreenInstance2";
    
    
    /**
     * Online screen related
     */
    
    public static final String GET_ONLINE_SCREENS = "getOnlineScreens";
    
    /**
     * GET_ONLINE_SCREENS and GET_ONLINE_SCREEN differ only by the trailing "s".
     */
    public static final String GET_ONLINE_SCREEN = "getOnlineScreen";
    
    public static final String GET_MAX_ONLINE_SCREEN_ID = "getMaxOnlineScreenId";
    
    
    public static final String INSERT_ONLINE_SCREEN = "insertOnlineScreen";
    
    public static final String UPDATE_ONLINE_SCREEN = "updateOnlineScreen";
    
    public static final String DELETE_ONLINE_SCREEN = "deleteOnlineScreen";
    
    
    /**
     * plot diagram related
     */
    
    public static final String GET_MAX_PLOT_DIAGRAM_ID = "getMaxPlotDiagramId";
    
    public static final String GET_PLOT_DIAGRAM = "getPlotDiagram";
    
    /**
     * The plot diagram getters include a by-type and a by-ref form beside the plain get.
     */
    public static final String GET_PLOT_DIAGRAMS_BY_TYPE = "getPlotDiagramsByType";

    public static final String GET_PLOT_DIAGRAM_BY_REF = "getPlotDiagramByRef";
    
    
    public static final String INSERT_PLOT_DIAGRAM = "insertPlotDiagram";
    
    public static final String UPDATE_PLOT_DIAGRAM = "updatePlotDiagram";
    
    public static final String DELETE_PLOT_DIAGRAM = "deletePlotDiagram";

    /**
     * CHECK_PLOT_DIAGRAM_NAME joins the other "check...Name" keys in the class, such as those for
     * online screens and auto starts.
     */
    public static final String CHECK_PLOT_DIAGRAM_NAME = "checkPlotDiagramName";
    
    /**
     * Online lamp related
     */
    
    public static final String GET_LAMP = "getLamp";
    
    /**
     * The lamp, meter and status list groups each have get, max id, insert, update and delete
     * keys, differing only in the noun.
     */
    public static final String GET_MAX_LAMP_ID = "getMaxLampId";
    
    
    public static final String INSERT_LAMP = "insertLamp";
    
    public static final String UPDATE_LAMP = "updateLamp";
    
    public static final String DELETE_LAMP = "deleteLamp";
    
    
    /**
     * Online meter related
     */    
    
    public static final String GET_METER = "getMeter";
    
    /**
     * These meter keys match the lamp keys above one for one.
     */
    public static final String GET_MAX_METER_ID = "getMaxMeterId";
    
    
    public static final String INSERT_METER = "insertMeter";
    
    public static final String UPDATE_METER = "updateMeter";
    
    public static final String DELETE_METER = "deleteMeter";
    
    
    /**
     * Online status list related
     */    
    
    public static final String GET_STATUS_LIST = "getStatusList";
    
    /**
     * The status list keys follow the lamp and meter shape.
     */
    public static final String GET_MAX_STATUS_LIST_ID = "getMaxStatusListId";
    
    
    public static final String INSERT_STATUS_LIST = "insertStatusList";
    
    public static final String UPDATE_STATUS_LIST = "updateStatusList";
    
    public static final String DELETE_STATUS_LIST = "deleteStatusList";
    
    
    /**
     * Online auto start related 
     */

    public static final String GET_MAX_ONLINE_AUTO_START_ID = "getMaxOnlineAutoStartId";

    /**
     * Online auto starts have list and single getters plus insert, update, delete and a name
     * check.
     */
    public static final String GET_ONLINE_AUTO_STARTS = "getOnlineAutoStarts";

    public static final String GET_ONLINE_AUTO_START = "getOnlineAutoStart";

    public static final String INSERT_ONLINE_AUTO_START = "insertOnlineAutoStart";

    public static final String UPDATE_ONLINE_AUTO_START = "updateOnlineAutoStart";

    public static final String DELETE_ONLINE_AUTO_START = "deleteOnlineAutoStart";

    public static final String CHECK_ONLINE_AUTO_START_NAME = "checkOnlineAutoStartName";


    public static final String GET_ONLINE_AUTO_START_ELEMENTS = "getOnlineAutoStartElements";

    public static final String GET_ONLINE_AUTO_START_ELEMENT = "getOnlineAutoStartElement";

    /**
     * The constant abbreviates REF, while the value spells "existsOnlineAutoStartReference".
     */
    public static final String EXISTS_ONLINE_AUTO_START_REF = "existsOnlineAutoStartReference";


    /**
     * The auto start element insert and delete both use the plural "Elements".
     */
    public static final String INSERT_ONLINE_AUTO_START_ELEMENTS = "insertOnlineAutoStartElements";

    public static final String DELETE_ONLINE_AUTO_START_ELEMENTS = "deleteOnlineAutoStartElements";

    
    public static final String GET_ONLINE_AUTO_START_USERS = "getOnlineAutoStartUsers";
    
    /**
     * The constant is singular INSERT_ONLINE_AUTO_START_USER, while the value is plural
     * "insertOnlineAutoStartUsers".
     */
    public static final String INSERT_ONLINE_AUTO_START_USER = "insertOnlineAutoStartUsers";
    
    /**
     * The BY_USER and BY_CONF deletes map to "deleteOnlineAutoStartUsers1" and
     * "deleteOnlineAutoStartUsers2", so the digit in the value is the only difference between
     * them.
     */
    public static final String DELETE_ONLINE_AUTO_START_USER_BY_USER = "deleteOnlineAutoStartUsers1";
    
    public static final String DELETE_ONLINE_AUTO_START_USER_BY_CONF = "deleteOnlineAutoStartUsers2";        
    
    
    /***************************** 
     * Special device related SQL queries
     *****************************/

    /**
     * Device type related
     */
    
    public static final String GET_ALL_DEVICE_TYPES = "getAllDeviceTypes";
    
    
    /**
     * Device type keys include get-all, single get, delete, two inserts and two updates.
     */
    public static final String GET_DEVICE_TYPE = "getDeviceType";
    
    
    public static final String DELETE_DEVICE_TYPE = "deleteDeviceType";
    
    
    public static final String INSERT_DEVICE_TYPE = "insertDeviceType";
    
    /**
     * INSERT_DEVICE_TYPE2 and UPDATE_DEVICE_TYPE2 mirror INSERT_DEVICE2 and UPDATE_DEVICE2 in the
     * device group.
     */
    public static final String INSERT_DEVICE_TYPE2 = "insertDeviceType2";
    
    
    public static final String UPDATE_DEVICE_TYPE = "updateDeviceType";
    
    public static final String UPDATE_DEVICE_TYPE2 = "updateDeviceType2";
    
    
    /**
     * RESET_DEVICE_TYPE_PWDS mirrors RESET_DEVICE_PWDS, with "PWDS" upper-case in the value.
     */
    public static final String RESET_DEVICE_TYPE_PWDS = "resetDeviceTypePWDS";        
    
    
    public static final String GET_MAX_DEVICE_TYPE_ID = "getMaxDeviceTypeId";
    
    /**
     * GET_DEVICE_TYPE_BY_NAME mirrors GET_DEVICE_BY_NAME.
     */
    public static final String GET_DEVICE_TYPE_BY_NAME = "getDeviceTypeByName";
    
    
    /**
     * Device setup data related
     */
    
    public static final String GET_ALL_DEVICE_SETUP_DATA_FOR_SETUP = "getAllDeviceSetupDataForSetup";

    /**
     * GET_ALL_DEVICE_SETUP_DATA_FOR_SETUP and GET_DEVICE_SETUP_DATA differ in their "All…ForSetup"
     * framing.
     */
    public static final String GET_DEVICE_SETUP_DATA = "getDeviceSetupData";

    public static final String INSERT_DEVICE_SETUP_DATA = "insertDeviceSetupData";

    /**
     * There are three inserts: plain, "1" and "2". Here the plain key coexists with both numbered
     * ones.
     */
    public static final String INSERT_DEVICE_SETUP_DATA1 = "insertDeviceSetupData1";

    public static final String INSERT_DEVICE_SETUP_DATA2 = "insertDeviceSetupData2";

    public static final String DELETE_DEVICE_SETUP_DATA = "deleteDeviceSetupData";

    /**
     * The device setup data deletes come in plain, by-device and by-setup forms.
     */
    public static final String DELETE_DEVICE_SETUP_DATA_BY_DEVICE = "deleteDeviceSetupDataByDevice";

    public static final String DELETE_DEVICE_SETUP_DATA_BY_SETUP = "deleteDeviceSetupDataBySetup";        

    
    /**
     * The value ends in upper-case "IDs": "getAllSetupIDsFromDeviceSetupData".
     */
    public static final String GET_ALL_SETUP_IDS_FROM_DEV_SET_DATA = "getAllSetupIDsFromDeviceSetupData";
    
    
    /**
     * Configuration related
     */
    
    public static final String INSERT_CONFIG = "insertConfig";

    /**
     * The configuration group has insert, get and delete only.
     */
    public static final String GET_CONFIG = "getConfig";
    
    public static final String DELETE_CONFIG = "deleteConfig";
    
    
    /**
     * Operating state
     */
    
    public static final String GET_ALL_OPERATING_STATES = "getAllOperatingStates";

    /**
     * GET_OPERATING_STATES and GET_OPERATING_STATES2 differ only by the digit, and
     * GET_ALL_OPERATING_STATES adds "All".
     */
    public static final String GET_OPERATING_STATES = "getOperatingStates";

    public static final String GET_OPERATING_STATES2 = "getOperatingStates2";

    public static final String INSERT_OPERATING_STATES = "insertOperatingStates";

    public static final String DELETE_OPERATING_STATES_FOR_NODE = "deleteOperatingStatesForNode";

    /**
     * The operating-state deletes come in for-node and for-job forms.
     */
    public static final String DELETE_OPERATING_STATES_FOR_JOB = "deleteOperatingStatesForJob";
    
    
    /**
     * MP server related
     */
    
    public static final String DELETE_MP_SERVERS_FOR_JOB = "deleteMPServersForJob";
    
    /**
     * The MP server deletes come in for-job and for-node forms.
     */
    public static final String DELETE_MP_SERVERS_FOR_NODE = "deleteMPServersForNode";

    public static final String GET_MP_SERVERS = "getMPServers";
    
    /**
     * GET_MAIN_REF and GET_MASTER_RPM are declared in the MP server group.
     */
    public static final String GET_MAIN_REF = "getMainRef";
    
    public static final String GET_MASTER_RPM = "getMasterRPM";
    
    
    public static final String INSERT_MP_SERVER = "insertMPServer";         
    
    
    
    /**
     * The file object keys have no doc heading. Plain and logo forms exist for get and delete.
     */
    public static final String GET_FILE_OBJECT = "getFileObject";

    public static final String GET_LOGO_FILE_OBJECT = "getLogoFileObject";

    public static final String INSERT_FILE_OBJECT = "insertFileObject";

    public static final String DELETE_FILE_OBJECT = "deleteFileObject";
    
    public static final String DELETE_LOGO_FILE_OBJECT = "deleteLogoFileObject";

    
    /**
     * The node file getters cover single, all, image, text, for node and image file.
     */
    public static final String GET_NODE_FILE = "getNodeFile";

    public static final String GET_ALL_NODE_FILES = "getAllNodeFiles";    
    
    public static final String GET_IMAGE_NODE_FILES = "getImageNodeFiles";
    
    public static final String GET_TEXT_NODE_FILES = "getTextNodeFiles";
    

    public static final String GET_NODE_FILES_FOR_NODE = "getNodeFilesForNode";        

    public static final String GET_NODE_IMAGE_FILE = "getNodeImageFile";        
    

    public static final String GET_MAX_NODE_FILE_ENTRY_ID = "getMaxNodeFileEntryId";
    
    public static final String INSERT_NODE_FILE = "insertNodeFile";

    
    /**
     * RESET_NODE_IMAGE_FILE and SET_NODE_IMAGE_FILE form a reset/set pair.
     */
    public static final String RESET_NODE_IMAGE_FILE = "resetNodeImageFile";        

    public static final String SET_NODE_IMAGE_FILE = "setNodeImageFile";        
    
    public static final String DELETE_NODE_FILE = "deleteNodeFile";

    public static final String DELETE_NODE_FILES_FOR_NODE = "deleteNodeFilesForNode";

    /**
     * The constant says TEXT_FILES_REFS, while the value says "resetNodeTextFileRefs". The image
     * variant reads "resetNodeImageFileRefs".
     */
    public static final String RESET_NODE_IMAGE_FILE_REFS = "resetNodeImageFileRefs";

    public static final String RESET_NODE_TEXT_FILES_REFS = "resetNodeTextFileRefs";
    

    /**
     * Marker related
     */
    
    public static final String GET_MARKER = "getMarker";
    
    /**
     * The marker getters cover single, list, all, last, times, for node, max id and max time.
     */
    public static final String GET_MARKERS = "getMarkers";
    
    public static final String GET_ALL_MARKERS = "getAllMarkers";
    
    public static final String GET_LAST_MARKER = "getLastMarker";
    
    public static final String GET_MARKER_TIMES = "getMarkerTimes";
    
    public static final String GET_MARKERS_FOR_NODE = "getMarkersForNode";
    
    public static final String GET_MAX_MARKER_ID = "getMaxMarkerId";

    public static final String GET_MAX_MARKER_TIME = "getMaxMarkerTime";

    
    public static final String INSERT_MARKER = "insertMarker";
    
    public static final String UPDATE_MARKER = "updateMarker";
    
    public static final String DELETE_MARKER = "deleteMarker";
    
    /**
     * The marker deletes come in single, for-node and for-event forms.
     */
    public static final String DELETE_MARKERS_FOR_NODE = "deleteMarkersForNode";
    
    public static final String DELETE_MARKERS_FOR_EVENT = "deleteMarkersForEvent";        
    

    /**
     * The graph frequency marker group has get, insert and delete only.
     */
    public static final String GET_GRAPH_FREQ_MARKERS = "getGraphFreqMarkers";
    
    public static final String INSERT_GRAPH_FREQ_MARKER = "insertGraphFreqMarker";

    public static final String DELETE_GRAPH_FREQ_MARKERS = "deleteGraphFreqMarkers";        
    

    /**
     * Event related
     */
    
    public static final String GET_EVENT_BY_EVENT = "getEventByEvent";
    
    /**
     * The event getters cover by-event, plain, by code and child events.
     */
    public static final String GET_EVENT = "getEvent";
    
    public static final String GET_EVENT_BY_CODE = "getEventByCode";
    
    public static final String GET_CHILD_EVENTS = "getChildEvents";
    
    public static final String GET_MAX_EVENT_ID = "getMaxEventId";

    
    public static final String INSERT_EVENT = "insertEvent";
    
    public static final String UPDATE_EVENT = "updateEvent";
    
    public static final String DELETE_EVENT = "deleteEvent";
    
    
    /**
     * Mimosa related
     */
    
    public static final String GET_EVENT_BY_MIMOSA = "getEventByMimosa";
    
    /**
     * The value ends in upper-case "ID": "getMaxMimosaID".
     */
    public static final String GET_MAX_MIMOSA_ID = "getMaxMimosaID";
    

    /**
     * Node bitmap related
     */
    
    public static final String GET_NODE_BITMAPS = "getNodeBitmaps";

    /**
     * GET_NODE_BITMAPS and GET_NODE_BITMAPS_FOR_NODE differ in their suffix.
     */
    public static final String GET_NODE_BITMAPS_FOR_NODE = "getNodeBitmapsForNode";

    public static final String INSERT_NODE_BITMAP = "insertNodeBitmap";

    public static final String DELETE_NODE_BITMAPS_FOR_NODE = "deleteNodeBitmapsForNode";
    
    
    /**
     * OPC Client related
     */
    
    public static final String GET_MAX_OPC_CLIENT_ID = "getMaxOPCClientId";
    
    /**
     * The OPC client group includes a server-hosts getter beside the client getters.
     */
    public static final String GET_OPC_SERVER_HOSTS = "getOPCServerHosts";
    
    public static final String GET_OPC_CLIENT = "getOPCClient";
    
    public static final String GET_OPC_CLIENTS = "getOPCClients";
    
    
    public static final String INSERT_OPC_CLIENT = "insertOPCClient";
    
    public static final String UPDATE_OPC_CLIENT = "updateOPCClient";
    
    public static final String DELETE_OPC_CLIENT = "deleteOPCClient";
    
    
    /**
     * OPC info related
     */
    
    public static final String GET_OPC_INFOS = "getOPCInfos";
    
    /**
     * GET_OPC_INFO_BY_JOB_ID and GET_JOB_ID_BY_OPC_INFO look up the same link in opposite
     * directions.
     */
    public static final String GET_OPC_INFO_BY_JOB_ID = "getOPCInfoByJobId";
    
    public static final String GET_JOB_ID_BY_OPC_INFO = "getJobIdByOPCInfo";

    
    /**
     * The OPC info deletes come in for-client, for-job, for-job-and-type, single and all forms.
     */
    public static final String DELETE_OPC_INFO_FOR_CLIENT = "deleteOPCInfoForClient";

    public static final String DELETE_OPC_INFO_FOR_JOB = "deleteOPCInfoForJob";
    
    /**
     * The constant says FOR_JOB_AND_TYPE, while the value says "ForJobAndJobType".
     */
    public static final String DELETE_OPC_INFO_FOR_JOB_AND_TYPE = "deleteOPCInfoForJobAndJobType";        

    public static final String DELETE_OPC_INFO = "deleteOPCInfo";        

    public static final String DELETE_ALL_OPC_INFOS = "deleteAllOPCInfos";        

    
    public static final String INSERT_OPC_INFO = "insertOPCInfo";
    
    
    /**
     * File export application related
     */
    
    public static final String CHECK_FILE_EXPORT_APP_NAME = "checkFileExportAppName";

    /**
     * The file export application keys include a name check and a max-id key before the get,
     * insert, update and delete keys.
     */
    public static final String GET_MAX_FILE_EXPORT_APP_ID = "getMaxFileExportAppId";
    
    public static final String GET_FILE_EXPORT_APPLICATION = "getFileExportApplication";
    
    public static final String GET_FILE_EXPORT_APPLICATIONS = "getFileExportApplications";
    
    
    public static final String INSERT_FILE_EXPORT_APPLICATION = "insertFileExportApplication";
    
    public static final String UPDATE_FILE_EXPORT_APPLICATION = "updateFileExportApplication";
    
    public static final String DELETE_FILE_EXPORT_APPLICATION = "deleteFileExportApplication";
    

    /**
     * The constant abbreviates FEA, while the value spells "updateFileExportApplicationTime".
     */
    public static final String UPDATE_FEA_LAST_EXPORT = "updateFileExportApplicationTime";        
    
    
    /**
     * Oil template related
     */
    
    public static final String CHECK_OIL_TEMPLATE_NAME = "checkOilTemplateName";

    /**
     * The oil template keys follow the check, max id, get, list, insert, update and delete shape
     * of the file export group.
     */
    public static final String GET_MAX_OIL_TEMPLATE_ID = "getMaxOilTemplateId";

    public static final String GET_OIL_TEMPLATE = "getOilTemplate";

    public static final String GET_OIL_TEMPLATES = "getOilTemplates";


    public static final String INSERT_OIL_TEMPLATE = "insertOilTemplate";

    public static final String UPDATE_OIL_TEMPLATE = "updateOilTemplate";

    public static final String DELETE_OIL_TEMPLATE = "deleteOilTemplate";
    
    
    /**
     * The oil link keys have get, insert and delete only.
     */
    public static final String GET_OIL_LINKS = "getOilLinks";

    public static final String INSERT_OIL_LINK = "insertOilLink";

    public static final String DELETE_OIL_LINKS = "deleteOilLinks";        

    
    /**
     * Online alarm signaling related
     */
    
    public static final String GET_ONLINE_ALARM_SIGNALINGS = "getOnlineAlarmSignalings";

    /**
     * The online alarm signaling group has get, insert and delete keys.
     */
    public static final String INSERT_ONLINE_ALARM_SIGNALING = "insertOnlineAlarmSignaling";

    public static final String DELETE_ONLINE_ALARM_SIGNALING = "deleteOnlineAlarmSignaling";        
    
    
    /**
     * The constants leave out "Online", while the values include it, as in
     * "getOnlineAlarmSignalingUsers".
     */
    public static final String GET_ALARM_SIGNALING_USERS = "getOnlineAlarmSignalingUsers";
    
    public static final String INSERT_ALARM_SIGNALING_USERS = "insertOnlineAlarmSignalingUsers";
    
    /**
     * The BY_USER and BY_DEV deletes map to "deleteOnlineAlarmSignalingUsers1" and
     * "deleteOnlineAlarmSignalingUsers2".
     */
    public static final String DELETE_ALARM_SIG_USERS_BY_USER = "deleteOnlineAlarmSignalingUsers1";
    
    public static final String DELETE_ALARM_SIG_USERS_BY_DEV = "deleteOnlineAlarmSignalingUsers2";        

    
    /**
     * File information related
     */
    
    public static final String GET_FILE_ENTRIES_FOR_APP = "getFileEntriesForApp";

    /**
     * The file entry keys for an app have get, insert and delete only.
     */
    public static final String INSERT_FILE_ENTRY = "insertFileEntry";

    public static final String DELETE_FILE_ENTRIES_FOR_APP = "deleteFileEntriesForApp";        
    
    
    /**
     * Application user related
     */
    
    public static final String GET_APP_USERS = "getAppUsers";

    /**
     * The app user keys delete from both sides: the user from apps, and the app for users.
     */
    public static final String INSERT_USER_FOR_APP = "insertUserForApp";

    public static final String DELETE_USER_FROM_APPS = "deleteUserFromApps";        

    
    public static final String DELETE_APP_FOR_USERS = "deleteAppForUsers";        

    
    /**
     * GPS info related
     */
    
    public static final String INSERT_GPS_INFO = "insertGPSInfo";
    
    
    /**
     * Finding
     */
    public static final String GET_FINDING = "getFinding";
    
    /**
     * These finding keys use "final static" order. The values "getFindings" and "getActions" are
     * separate from the OMT keys such as "getOMTActions".
     */
    public final static String GET_FINDINGS = "getFindings";
    
    public final static String GET_ACTIONS = "getActions";
    
    /**
     * The MR image keys have get, update, insert and two deletes (plural and single).
     */
    public final static String GET_MRIMAGES = "getMRImages";
    
    public final static String UPDATE_FINDING = "updateFinding";
    
    public final static String UPDATE_ACTION = "updateAction";
    
    public final static String UPDATE_MRIMAGE = "updateMRImage";
    
    public final static String INSERT_FINDING = "insertFinding";
    
    public final static String INSERT_ACTION = "insertAction";
    
    public final static String INSERT_MRIMAGE = "insertMRImage";
    
    public final static String DELETE_FINDING = "deleteFinding";
    
    public final static String DELETE_MRIMAGES = "deleteMRImages";
    
    public final static String DELETE_MRIMAGE = "deleteMRImage";
    
    /**
     * DELETE_ACTIONS and DELETE_ACTION differ only by the trailing "s".
     */
    public final static String DELETE_ACTIONS = "deleteActions";
    
    public final static String DELETE_ACTION = "deleteAction";
    
    /**
     * The property keys here use "insertProperty" and "getProperty", which are separate from the
     * OMT property keys.
     */
    public final static String INSERT_PROPERTY = "insertProperty";
    
    public final static String UPDATE_PROPERTY = "updateProperty";
    
    public final static String GET_PROPERTY = "getProperty";
    
    /**
     * The constant runs SCHEDULEPRIORITY together, while the value reads "getSchedulePriority".
     */
    public final static String GET_SCHEDULEPRIORITY = "getSchedulePriority";
    
    public final static String GET_STATUS = "getStatus";

    public final static String GET_URGENCY = "getUrgency";
 

    //Reference values
    public final static String GET_REF_VALUES = "getRefValues";

    /**
     * GET_REF_VALUES and GET_REF_IDS are the two getters for reference values.
     */
    public final static String GET_REF_IDS = "getRefIds";
    
    /**
     * The reference keys use "save" as their verb instead of insert or update: "saveRefValue" and
     * "saveRefId".
     */
    public final static String SAVE_REF_VALUE = "saveRefValue";
    
    public final static String SAVE_REF_ID  = "saveRefId";

    /**
     * GET_MAX_REF_ID follows the max-id pattern used throughout the class.
     */
    public static final String GET_MAX_REF_ID = "getMaxRefId";


}
