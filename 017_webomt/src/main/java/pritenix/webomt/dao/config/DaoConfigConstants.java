/*
 * Collects the constants used to set up database access: JDBC driver class names and URL prefixes
 * for four database kinds, with a numeric code for each kind; element and property names used in
 * the XML configuration; the names of the data access objects; context names; and relative paths
 * to configuration files. DAO_LIST gathers every DAO name constant, so a new DAO declared only as
 * a constant is not part of that list. As an interface holding only constants, implementing it
 * just brings these names into scope.
 */
package pritenix.webomt.dao.config;

//***************************************************************************
/**
 * Configuration of Data Access Objects.
 */
public interface DaoConfigConstants
//***************************************************************************
{
    /* Oracle */
    public static final int ORACLE_DEFAULT_PORT = 1521;
    /**
     * Driver class names are held in arrays; each array here has a single entry.
     */
    public static final String[] ORACLE_DRIVERS =
    {
        "oracle.jdbc.driver.OracleDriver"
    };
    /**
     * Standard thin-driver prefix; host, port and database identifier follow the @, for example
     * dbhost:1521:sid with the default port.
     */
    public static final String[] ORACLE_URL = {"jdbc:oracle:thin:@"};
    /* MS SQL Server */
    public static final int MS_SQL_DEFAULT_PORT = 1433;
    /**
     * Single jTDS driver class for SQL Server; the URL prefix below is followed by the host and an
     * optional port.
     */
    public static final String[] MS_SQL_DRIVERS =
    {
        "net.sourceforge.jtds.jdbc.Driver"
    };
    /* "jdbc:jtds:sqlserver://[:];instance=;domain=" */
    public static final String[] MS_SQL_URL = 
        {"jdbc:jtds:sqlserver://"};
    /* Firebird */
    public static final int FIREBIRD_DEFAULT_PORT = 3050;
    public static final String[] FIREBIRD_DRIVERS =
    {
        "org.firebirdsql.jdbc.FBDriver"
    };
    /**
     * File extensions that mark a Firebird database file; both carry the leading dot, so they can
     * be matched directly against the end of a file name.
     */
    public static final String[] FIREBIRD_DBS = {".fdb", ".gdb"};
    /* jdbc:firebirdsql:[//[:]/]/.fdb?encoding=&roleName= | jdbc:firebirdsql:/.gdb */
    public static final String[] FIREBIRD_URL = 
        {"jdbc:firebirdsql:"};
    /* MS Access */
    public static final String[] MS_ACCESS_DRIVERS =
    {
        "sun.jdbc.odbc.JdbcOdbcDriver"
    };
    /**
     * Extension of an Access database file, again with the leading dot.
     */
    public static final String ACCESS_DB = ".mdb";
    /**
     * ODBC connection string prefix for Access; the path of the .mdb file goes directly after
     * DBQ=.
     */
    public static final String[] MS_ACCESS_URL = 
        {"jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ="};

    /**
     * Another file extension with the leading dot, in the same form as ACCESS_DB.
     */
    public static final String OME_DB = ".ome";

    /**
     * Numeric codes for the four database kinds; the values 0 to 3 are distinct, so one code picks
     * out exactly one kind.
     */
    public static final int MS_ACCESS = 0;
    public static final int MS_SQL = 1;
    public static final int FIREBIRD = 2;
    public static final int ORACLE = 3;

    /* XML Configuration Elements/Attributes */
    public static final String DAO_UPDATE_ELEMENT = "dao-update";
    /**
     * XML element names for the DAO configuration; DAO_CONFIG_ELEMENT uses camel case, while
     * OLD_DAO_CONFIG_ELEMENT below uses a hyphenated form.
     */
    public static final String DAO_CONFIG_ELEMENT = "daoConfig";
    public static final String DAO_CONTEXT_ELEMENT = "context";
    public static final String DAO_ELEMENT = "dao";
    public static final String PROP_DAO_SQL_MAP_CONF_RESOURCE = 
        "SqlMapConfigResource";
    public static final String PROP_BASE_DIRECTORY = "BaseDirectory";
    public static final String PROP_SCHED_DISABLED = "SchedulersDisabled";
    public static final String PROP_OPC_DISABLED = "OPCDisabled";
    public static final String PROPERTIES_ELEMENT = "properties";
    public static final String TRANSACTION_ELEMENT = "transactionManager";
    public static final String PROPERTY_ELEMENT = "property";
    public static final String SQL_MAP_CONFIG_ELEMENT = "sqlMapConfig";
    public static final String SQL_MAP_DATA_SOURCE_ELEMENT = "dataSource";
    /**
     * Property keys for the data source: the four JDBC keys hold connection settings and the Pool
     * keys hold pool limits and wait time, each written with its dotted prefix as one string.
     */
    public static final String SQL_MAP_PROPERTY_JDBC_DRIVER = "JDBC.Driver";
    public static final String SQL_MAP_PROPERTY_JDBC_URL = "JDBC.ConnectionURL";
    public static final String SQL_MAP_PROPERTY_JDBC_USERNAME = 
        "JDBC.Username";
    public static final String SQL_MAP_PROPERTY_JDBC_PASSWORD = 
        "JDBC.Password";
    public static final String SQL_MAP_PROPERTY_MAX_ACTIVE_CON = 
        "Pool.MaximumActiveConnections";
    public static final String SQL_MAP_PROPERTY_MAX_IDLE_CON = 
        "Pool.MaximumIdleConnections";
    public static final String SQL_MAP_PROPERTY_TIME_TO_WAIT = 
        "Pool.TimeToWait";
    public static final String SQL_MAP_PROPERTY_DRIVER_INSTANCE =
        "Driver.Instance";

    /**
     * Same text as the block name that AssemblyConfigFile.IsEmailServerConfig compares against,
     * though that method uses its own literal rather than this constant.
     */
    public static final String OLD_DAO_CONFIG_ELEMENT = "dao-config";

    public static final String OLD_TRANS_POOL_ELEMENT = 
        "transaction-pool";

    /**
     * Logical names of the data access objects; each one appears once in DAO_LIST below, where
     * GROUP_DAO comes before AGGREGAT_INFO_DAO, unlike the order in which they are declared here.
     */
    public static final String TEMPLATE_DAO = "TemplateDao";
    public static final String TREEINFO_DAO = "TreeInfoDao";
    public static final String CATEGORY_DAO = "CategoryDao";
    public static final String MEASVALUE_DAO = "MeasValueDao";
    
    public static final String MACHINEINFO_DAO = "MachineInfoDao";
    public static final String REPORT_SEQUENCE_DAO = "ReportSequenceDao";
    
    public static final String REPORT_DAO = "ReportDao";
    public static final String USER_INFO_DAO = "UserInfoDao";
    public static final String ALARM_INFO_DAO = "AlarmInfoDao";
    public static final String MEAS_TYPE_DAO = "MeasTypeDao";
    public static final String SENSOR_INFO_DAO = "SensorInfoDao";
    public static final String MPINFO_DAO = "MPInfoDao";
    public static final String AGGREGAT_INFO_DAO = "AggregatInfoDao";
    public static final String GROUP_DAO = "GroupDao";
    public static final String SPM_INFO_DAO = "SPMInfoDao";
    public static final String ROUTE_INFO_DAO = "RouteInfoDao";
    public static final String MASTER_FILTER_DAO = "MasterFilterDao";
    public static final String JOB_INFO_DAO = "JobInfoDao";
    public static final String MEAS_SETUP_DAO = "MeasSetupDao";
    public static final String DB_VERSION_DAO = "DbVersionDao";
    public static final String DISPLAY_SETTINGS_DAO = "DisplaySettingsDao";
    public static final String DATA_HISTORY_DAO = "DataHistoryDao";
    public static final String LICENSE_DAO = "LicenseDao";
    public static final String REGISTRATION_DAO = "RegistrationDao";
    public static final String DEVICE_DAO = "DeviceDao";
    public static final String CONFIG_DAO = "ConfigDao";
    public static final String OS_DAO = "OperatingStateDao";
    public static final String NODE_FILES_DAO = "NodeFilesDao";
    public static final String FEA_DAO = "FileExportApplicationDao";
    public static final String OPC_CLIENT_DAO = "OPCClientDao";

    public static final String NODE_BITMAPS_DAO = "NodeBitmapsDao";
    public static final String MARKER_DAO = "MarkerDao";
    public static final String EVENT_DAO = "EventDao";

    public static final String BEAR_INFO_DAO = "BearInfoDao";
    public static final String LOCATION_INFO_DAO = "LocationInfoDao";
    public static final String DISPLAY_INFO_DAO = "DisplayInfoDao";
    public static final String REPORT_COLUMN_DAO = "ReportColumnDao";
    public static final String ALARM_CLASS_DAO = "AlarmClassDao";

    public static final String MEAS_DATA_CALL_DAO = "MeasDataCallDao";
    public static final String BAND_TREND_DAO = "BandTrendDao";
    public static final String MULTI_VIEW_DAO = "MultiViewDao";
    public static final String GEAR_INFO_DAO = "GearInfoDao";
    public static final String FREQ_SET_DAO = "FreqSetDao";
    public static final String SNAP_CONFIG_DAO = "SnapConfigDao";
    public static final String SAP_IMPORT_CONFIG_DAO =
        "SAPImportConfigDao";
    
    public static final String TAMPING_EXPRESS_DAO =
        "TampingExpressDao";
    public static final String ONLINE_PLOTTER_DAO =
        "OnlinePlotterDao";
    public static final String FILE_OBJECT_DAO = "FileObjectDao";
    public static final String ONLINE_SCREEN_DAO =
        "OnlineScreenDao";
    public static final String ONLINE_REF_DAO =
        "OnlineRefDao";
    public static final String ONLINE_ALARM_SIGNALING_DAO =
        "OnlineAlarmSignalingDao";
    public static final String ONLINE_AUTO_START_DAO =
        "OnlineAutoStartDao";
    public static final String DATA_IMPORT_DAO =
        "DataImportDao";
    public static final String FEATURE_DAO = "FeatureDao";

    public static final String GRAPH_FREQ_MARKER_DAO = "GraphFreqMarkerDao";
    public static final String TEMPLATE_INFO_DAO = "TemplateInfoDao";
    public static final String TASK_INFO_DAO = "TaskInfoDao";

    public static final String MMM_JOB_DAO =
        "MMMJobDao";
    public static final String SCHEDULER_DAO =
        "SchedulerDao";

    /* array of data access object names */
    public static final String[] DAO_LIST =
        {
            TEMPLATE_DAO,
            TREEINFO_DAO,
            CATEGORY_DAO,
            MEASVALUE_DAO,
            MACHINEINFO_DAO,
            REPORT_SEQUENCE_DAO,
            REPORT_DAO,
            USER_INFO_DAO,
            ALARM_INFO_DAO,
            MEAS_TYPE_DAO,
            SENSOR_INFO_DAO,
            MPINFO_DAO,
            GROUP_DAO,
            AGGREGAT_INFO_DAO,
            SPM_INFO_DAO,
            ROUTE_INFO_DAO,
            MASTER_FILTER_DAO,
            JOB_INFO_DAO,
            MEAS_SETUP_DAO,
            DB_VERSION_DAO,
            DISPLAY_SETTINGS_DAO,
            DATA_HISTORY_DAO,
            LICENSE_DAO,
            REGISTRATION_DAO,
            DEVICE_DAO,
            CONFIG_DAO,
            OS_DAO,
            NODE_FILES_DAO,
            FEA_DAO,
            OPC_CLIENT_DAO,
            NODE_BITMAPS_DAO,
            MARKER_DAO,
            EVENT_DAO,
            BEAR_INFO_DAO,
            LOCATION_INFO_DAO, 
            DISPLAY_INFO_DAO,
            REPORT_COLUMN_DAO,
            ALARM_CLASS_DAO,
            MEAS_DATA_CALL_DAO,
            BAND_TREND_DAO,
            MULTI_VIEW_DAO,
            GEAR_INFO_DAO,
            FREQ_SET_DAO,
            SNAP_CONFIG_DAO,
            SAP_IMPORT_CONFIG_DAO,
            TAMPING_EXPRESS_DAO,
            ONLINE_PLOTTER_DAO,
            FILE_OBJECT_DAO,
            ONLINE_SCREEN_DAO,
            ONLINE_REF_DAO,
            ONLINE_ALARM_SIGNALING_DAO,
            ONLINE_AUTO_START_DAO,
            DATA_IMPORT_DAO,
            FEATURE_DAO,
            GRAPH_FREQ_MARKER_DAO,
            TEMPLATE_INFO_DAO,
            TASK_INFO_DAO,
            MMM_JOB_DAO,
            SCHEDULER_DAO
        };

    /**
     * Dotted package names without a trailing dot, so a class name built from them needs a
     * separating dot added.
     */
    public static final String DAO_IMPL_PACKAGE =
        "pritenix.webomt.dao.impl.map";
    public static final String DAO_IFACE_PACKAGE =
        "pritenix.webomt.dao.iface";

    /**
     * Context names; three are wrapped in underscores, which keeps them apart from plain names
     * such as WebReport.
     */
    public static final String DEFAULT_DAO_CONTEXT = "WebReport";
    public static final String BASIC_DAO_CONTEXT = "_WebReportInit_";
    public static final String USER_DAO_CONTEXT = "WebOMTMasterUser";
    public static final String TAMPING_DAO_CONTEXT =
        "_TampingExpress_";
    public static final String WAREHOUSE_DAO_CONTEXT =
        "_DataWarehouse_";

    /**
     * Default database file names, each ending in the matching extension constant above.
     */
    public static final String DB_FILE_ACCESS = "Access.mdb";
    public static final String DB_FILE_FIREBIRD = "Firebird.fdb";

    /**
     * Paths are relative and use forward slashes, which Java's file classes also accept on
     * Windows; they resolve against the working directory.
     */
    public static final String DAO_CONFIG_FILE = 
        "conf/omt/dao/dao2.xml";

    public static final String NEW_DAO_CONFIG_FILE = "conf/omt/dao/newdao.xml";

    public static final String OLD_DAO_CONFIG_FILE =
        "conf/omt/dao/dao.xml";
    public static final String DAO_UPDATE_FILE = 
    	"conf/omt/dao/dao2update.xml";
    
    /**
     * Directory prefix with a trailing slash, so appending a file name directly gives, for
     * example, conf/omt/dao/dao2.xml, the same value as DAO_CONFIG_FILE.
     */
    public static final String DAO_CONFIG_PATH = "conf/omt/dao/";

    /**
     * Path pieces without any separator or extension; SQL_MAP_CONFIG_FILE_END supplies the dot and
     * the xml ending when a name is joined.
     */
    public static final String SQL_MAP_CONFIG_PATH_DB = "db";
    public static final String SQL_MAP_CONFIG_PATH_NEW = "new";

    public static final String SQL_MAP_CONFIG_FILE_END = ".xml";

    public static final String DEFAULT_DAO_CONTEXT_FILE = 
        "conf/omt/dao/context.xml";
    public static final String DEFAULT_SQL_CONFIG_FILE = 
        "conf/omt/dao/sql-map-config.xml";

    /**
     * Entity declarations in DTD syntax, each giving a public id and a system id; under XML rules
     * a relative system id resolves against the including document, so daos.xml is looked up
     * beside it and ../sqlmaps.xml in its parent directory.
     */
    public static final String DAO_CONFIG_ENTITY =
		"<!ENTITY daos PUBLIC \"daos\" \"daos.xml\">";

    public static final String SQL_MAP_CONFIG_ENTITY =
		"<!ENTITY sqlmaps PUBLIC \"sqlmaps\" \"../sqlmaps.xml\">";
}
