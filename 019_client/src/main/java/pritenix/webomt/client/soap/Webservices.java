/*
 * Declares the service name of each webservice as a string constant. Fields of an interface are
 * implicitly public, static and final, so callers read them as Webservices.NAME or by implementing
 * the interface.
 */
package pritenix.webomt.client.soap;

public interface Webservices
{
	/**
	 * Values are case-sensitive Java strings, and all 44 are distinct, so a lookup by value with
	 * equals matches at most one constant.
	 */
	String TREE_WEBSERVICE_NAME = "Tree";
	String TEMPLATE_WEBSERVICE_NAME = "ReportTemplate";
	String CATEGORY_WEBSERVICE_NAME = "Category";
	String MEASVALUE_WEBSERVICE_NAME = "MeasValue";
	String SEQUENCE_WEBSERVICE_NAME = "ReportSequence";
	/**
	 * Report is also the start of ReportTemplate and ReportSequence, so matching with startsWith
	 * rather than equals could not tell these three apart.
	 */
	String REPORT_WEBSERVICE_NAME = "Report";
	String USER_WEBSERVICE_NAME = "User";
	String CONFIGURATION_WEBSERVICE_NAME = "Configuration";
	String MEAS_SETUP_WEBSERVICE_NAME = "MeasSetup";
	String ROUTE_INFO_WEBSERVICE_NAME = "RouteInfo";
	String DEVICE_WEBSERVICE_NAME = "Device";
	String TRAIN_INFO_WEBSERVICE_NAME = "TrainInfo";
	String NODE_FILES_WEBSERVICE_NAME = "NodeFiles";
	String FEA_WEBSERVICE_NAME = "FileExportApplication";
	String REG_INFO_WEBSERVICE_NAME = "RegistrationInfo";
	String OPC_CLIENT_WEBSERVICE_NAME = "OPCClient";
	String LICENSE_WEBSERVICE_NAME = "License";
	String EVENTS_WEBSERVICE_NAME = "Events";
	String XML_IM_EXPORT_WEBSERVICE_NAME = "XMLImExport";
	String SXNAP_WEBSERVICE_NAME = "Sxnap";
	String JOB_INFO_WEBSERVICE_NAME = "JobInfo";
	String SAP_IMPORT_WEBSERVICE_NAME = "SAPImportConfig";
	String FREQ_MARKER_WEBSERVICE_NAME = "FrequencyMarker";
	String ONLINE_PLOTTER_WEBSERVICE_NAME = "OnlinePlotter";
	String FILE_SAVE_WEBSERVICE_NAME = "FileSave";
	String SENSOR_WEBSERVICE_NAME = "Sensor";
	String ONLINE_SCREENS_WEBSERVICE_NAME = "OnlineScreens";
	String ONLINE_REFERENCE_WEBSERVICE_NAME = "OnlineReference";
	String LOCATION_INFO_WEBSERVICE_NAME = "LocationInfo";
	String AGGREGAT_INFO_WEBSERVICE_NAME = "AggregatInfo";
	String MACHINE_INFO_WEBSERVICE_NAME = "MachineInfo";
	String MP_INFO_WEBSERVICE_NAME = "MPInfo";
	String BAND_TREND_WEBSERVICE_NAME = "BandTrend";
	String MEAS_TYPE_WEBSERVICE_NAME = "MeasTypeInfo";
	String DBA_WEBSERVICE_NAME = "Dba";
	/**
	 * Here and in some other fields the value is not simply the field name in mixed case: this one
	 * adds Online, MASTER_FILTER adds OMT, MEAS_TYPE adds Info and SAP_IMPORT adds Config.
	 */
	String ALARM_SIGNALING_WEBSERVICE_NAME = "OnlineAlarmSignaling";
	String AUTO_START_WEBSERVICE_NAME = "AutoStart";
	String MASTER_FILTER_WEBSERVICE_NAME = "OMTMasterFilter";
	String DATA_IMPORT_WEBSERVICE_NAME = "DataImport";
	String DIGITAL_METER_WEBSERVICE_NAME = "DigitalIslMeter";
	String SCHEDULER_WEBSERVICE_NAME = "Scheduler";
	String SESSION_HANDLER_WEBSERVICE_NAME = "SessionHandler";
	String FINDING_INFO_WEBSERVICE_NAME = "FindingInfo";
	String OIL_WEBSERVICE_NAME = "Oil";
}
