/*
 * Collects the map IDs of the application's help topics as string constants, grouped by dialog or
 * tool under the heading comments. HelpSupport.AddHelp takes one of them as szMapID, makes it the
 * broker's current ID and binds it to a window's help key. A value missing from the help set's map
 * makes AddHelp fall back to INTRODUCTION. Only the string values reach the help system, so a
 * value must change together with its map entry, while a Java name can change on its own.
 */
package pritenix.webomt.client.help;

/**
 * Fields of an interface are implicitly public, static and final, so the repeated modifiers change
 * nothing; a class implementing this interface can use the names unqualified.
 */
public interface HelpConstants {

    /**
     * AddHelp falls back to this ID when the requested one is unknown to the help set, so it must
     * exist in the map; if it is missing as well, AddHelp binds no help key for that window.
     */
    public  static final String INTRODUCTION = "intro";

    // LOGIN DIALOG
    public  static final String WEBOMT_LOGIN = "webomt_login";
    /**
     * Here each value is the lowercase form of its constant name, as in many groups of this
     * interface, but several groups below break that pattern and are noted where they do.
     */
    public  static final String CHANGE_USER = "change_user";

    // WEBOMT FILTER (filter)
    public  static final String FILTER_MANAGEMENT = "filter_management";
     public  static final String NEW_FILTER = "new_filter";
     public  static final String EDIT_FILTER = "edit_filter";
    public  static final String FILTER_PROPERTIES = "filter_properties";

    // FILTER EDITOR
    public  static final String OPEN_TEMPLATE = "open_template";
    public  static final String EDIT_TEMPLATE = "edit_template";
    public  static final String SAVE_TEMPLATE = "save_template";
    public  static final String OPEN_SEQUENCE = "open_sequence";
    public  static final String EDIT_SEQUENCE = "edit_sequence";
    public  static final String SAVE_SEQUENCE = "save_sequence";
    public  static final String OPEN_REPORT = "open_report";
    public  static final String EDIT_REPORT = "edit_report";
    public  static final String SAVE_REPORT = "save_report";
    public  static final String SELECT_TEMP_SEQ = "select_temp_seq";
    public  static final String SELECT_CATEGORY = "select_category";
    public  static final String FILTER_TIME = "filter_time";
    public  static final String FILTER_DATATYPE = "filter_datatype";
    public  static final String FILTER_OPERATING_STATE = "filter_operating_state";
    public  static final String FILTER_DATA = "filter_data";
    public  static final String FILTER_PATTERN = "filter_pattern";
    public  static final String FILTER_ROUTE = "filter_route";
    public  static final String FILTER_AGGREGAT = "filter_aggregat";
    public  static final String FILTER_EVENT = "filter_event";
    public  static final String FILTER_ALARM = "filter_alarm";

    // FILTER TEMPLATE EDITOR
    public  static final String TEMPLATE_FILTER_SPECTRUM = "template_filter_spectrum";
    public  static final String TEMPLATE_FILTER_TIMESIGNAL = "template_filter_timesignal";
    public  static final String TEMPLATE_FILTER_VIBBEAR = "template_filter_vibbear";
    public  static final String TEMPLATE_FILTER_PARAMETERS = "template_filter_parameters";
    public  static final String TEMPLATE_FILTER_VISUAL = "template_filter_visual";
    public  static final String TEMPLATE_FILTER_BALANCE = "template_filter_balance";
    public  static final String TEMPLATE_FILTER = "template_filter";

    // TEMPLATE DISPLAY
    public  static final String TEMPLATE_DISPLAY = "template_display";
    /**
     * The display-settings values do not follow their names: they start with settings_, so
     * searching the help map for a DSPSET name finds nothing, and DSPSET_GRAPH_VIEW maps to
     * settings_diagram_display rather than to graph_view.
     */
    public  static final String DSPSET_GRAPH_VIEW = "settings_diagram_display";
    public  static final String DSPSET_GRAPH_SCALE = "settings_diagram_scale";
    public  static final String DSPSET_GRAPH_FILTER = "settings_diagram_filter";
    /**
     * The value is settings_tableview, without the underscore that settings_table_layout and
     * settings_table_filter have; the help map must use exactly this spelling.
     */
    public  static final String DSPSET_TABLE_VIEW = "settings_tableview";
    public  static final String DSPSET_TABLE_LAYOUT = "settings_table_layout";
    public  static final String DSPSET_TABLE_FILTER = "settings_table_filter";

    // LAYOUT TEXT
    public  static final String TEXT_PROPERTIES = "text_properties";
    public  static final String SELECT_DB_TEXT = "select_db_text";

    // LAYOUT IMAGE
    public  static final String IMAGE_PROPERTIES = "image_properties";
    public  static final String SELECT_DB_IMAGE = "select_db_image";

    // LAYOUT GRAPH
    public  static final String GRAPH_PROPERTIES = "graph_properties";
    /**
     * GRAPH_VIEW and its neighbours are IDs separate from the DSPSET_GRAPH_ group above, so each
     * set needs its own map entries to avoid the INTRODUCTION fallback.
     */
    public  static final String GRAPH_VIEW = "graph_view";
    public  static final String GRAPH_SCALE = "graph_scale";
    public  static final String GRAPH_FILTER = "graph_filter";

    // LAYOUT TABLE
    public  static final String TABLE_PROPERTIES = "table_properties";
    public  static final String TABLE_VIEW = "table_view";
    public  static final String TABLE_LAYOUT = "table_layout";
    public  static final String TABLE_FILTER = "table_filter";

    // LAYOUT ALARM
    public  static final String ALARM_PROPERTIES = "alarm_properties";
    public  static final String ALARM_VIEW = "alarm_view";
    public  static final String ALARM_VIEW_ALL = "alarm_view_all";
    public  static final String ALARM_LAYOUT = "alarm_layout";
    public  static final String ALARM_FILTER = "alarm_filter";

    // LAYOUT EVENT
    public  static final String EVENT_PROPERTIES = "eventlist_properties";
    /**
     * Every value in this group starts with eventlist_, including EVENT_PROPERTIES above, whose
     * name lacks the word list.
     */
    public  static final String EVENTLIST_VIEW = "eventlist_view";
    public  static final String EVENTLIST_LAYOUT = "eventlist_layout";
    public  static final String EVENTLIST_FILTER = "eventlist_filter";

    // LAYOUT GET DATA
    public  static final String GET_DATASOURCE = "get_datasource";

    // LAYOUT CHANGE LIST
    public  static final String COMPLIANT_LIST_PROPERTIES = "compliant_list_properties";
    public  static final String COMPLIANT_LIST_VIEW = "compliant_list_view";
    public  static final String COMPLIANT_LIST_LAYOUT = "compliant_list_layout";
    public  static final String COMPLIANT_LIST_FILTER = "compliant_list_filter";

    // DATABASE
    public  static final String CLEAN_DB = "clean_db";
    /**
     * FOLDER_MANAGER maps to the bare value folders, which shares no word with its name.
     */
    public  static final String FOLDER_MANAGER = "folders";

    // DATABASE MANAGEMENT
    public  static final String DB_TEXT = "db_text";
     public  static final String NEW_DB_TEXT = "new_db_text";
     public  static final String EDIT_DB_TEXT = "edit_db_text";
    public  static final String DB_TEXT_PROP = "db_text_prop";

    public  static final String DB_IMAGE = "db_image";
     public  static final String DB_IMAGE_PROP = "db_image_prop";

    public  static final String USERS = "users";
     public  static final String NEW_USER = "new_user";
     public  static final String EDIT_USER = "edit_user";
    public  static final String SET_RIGHTS = "set_rights";

    public  static final String GROUPS = "groups";
     public  static final String NEW_GROUP = "new_group";
     public  static final String EDIT_GROUP = "edit_group";

    public  static final String REGISTRATION = "registration";

    public  static final String LICENSE_NEW = "license_new";
    public  static final String LICENSE_EDIT = "license_edit";
    public  static final String LICENSE_REQUEST = "license_request";
    public  static final String LICENSE_INFO = "license_info";

    public  static final String PASSWORD = "password";

    // IMPORT TOOL
    public  static final String IMPORT_TOOL = "import_data_sheet";
    /**
     * IMPORT_TOOL and EXPORT_TOOL map to import_data_sheet and export_data_sheet, which are
     * distinct from the CMMS spread-sheet IDs further down.
     */
    public  static final String EXPORT_TOOL = "export_data_sheet";

    // FINDING CODE TOOLS
    public  static final String FINDING_SEARCH = "finding_search";
    public  static final String FINDING_SEARCH_ACTIONS = "finding_search_actions";
    /**
     * The value spells out report_objects although the name shortens it to REPOBJS.
     */
    public  static final String FINDING_SEARCH_REPOBJS = "finding_search_report_objects";
    public  static final String FINDING_SEARCH_COLUMNS = "finding_search_columns";
    public  static final String FINDING_CODE_DETAILS = "finding_code_details";
    public  static final String FINDING_DEF_IMEXPORT = "finding_def_imexport";

    // OBSERVER WIZARD
    public  static final String ONLINE_AUTO_CONFIG = "online_auto_config";

    // OBSERVER EDITOR
    public  static final String ONLINE_AUTO_EDIT = "online_auto_edit";
    /**
     * ONLINE_AUTO_PORPERTIES (online_auto_properties) and ONLINE_AUTO_EDIT_PROPERTIES
     * (online_auto_edit_properties) below are two distinct IDs; code must reference this one by
     * the name exactly as written.
     */
    public  static final String ONLINE_AUTO_PORPERTIES = "online_auto_properties";
    public  static final String ONLINE_AUTO_EDIT_TEXT = "online_auto_edit_text";
    public  static final String ONLINE_AUTO_EDIT_PICTURE = "online_auto_edit_picture";
    public  static final String ONLINE_AUTO_EDIT_HOGRAPH = "online_auto_edit_hograph";
    public  static final String ONLINE_AUTO_EDIT_OSCREEN = "online_auto_edit_oscreen";
    public  static final String ONLINE_AUTO_EDIT_ALARMSIGNALING = "online_auto_edit_alarmsignaling";
    public  static final String ONLINE_AUTO_EDIT_DIGITAL = "online_auto_edit_digital";
    public  static final String ONLINE_AUTO_EDIT_SIGNAL = "online_auto_edit_signal";
    /**
     * The value spells out alarm_sensor_list for the ASLIST name.
     */
    public  static final String ONLINE_AUTO_EDIT_ASLIST = "online_auto_edit_alarm_sensor_list";
    public  static final String ONLINE_AUTO_EDIT_PROPERTIES = "online_auto_edit_properties";
    public  static final String ONLINE_AUTO_BACKGROUND = "online_auto_background";

    // ONLINE BUTTON
    public  static final String ONLINE_LINK = "online_link";

    // PLOTTER EDITOR
    public  static final String ONLINE_PLOTTER_PROP = "online_plotter_prop";
    public  static final String ONLINE_PLOTTER_EDIT = "online_plotter_edit";
    public  static final String ONLINE_PLOTTER_SETT = "online_plotter_sett";

    // ALARMING EDITOR
    public  static final String ONLINE_ALARMING_CONFIG = "online_alarming_config";
    public  static final String ONLINE_ALARMING_SETT = "online_alarming_sett";

    // ONLINE TOOL
    public  static final String ONLINE_STANDARD = "online";
    /**
     * ONLINE_STANDARD maps to the single word online, which is also the prefix of every other
     * value in this group.
     */
    public  static final String ONLINE_SCREEN_MANAGEMENT = "online_screen_management";
    public  static final String ONLINE_SCREEN_EDITOR = "online_screen_editor";
    public  static final String ONLINE_SCREEN_PROPERTIES = "online_screen_properties";
    public  static final String ONLINE_SCREEN_VIEW = "online_screen_view";
    public  static final String ONLINE_PLOTTER = "online_plotter";

    // DATA ACQUISITION SCHEDULING TOOL
    public  static final String DDI_SCHEDULER = "ddi_scheduler";
    public  static final String DDISCHED_MANAGEMENT = "ddisched_management";
    /**
     * This _PROPS name maps to a value ending in _properties; the same holds for
     * REPSCHED_TASK_PROPS below.
     */
    public  static final String DDISCHED_TASK_PROPS = "ddisched_task_properties";
     public  static final String DDISCHED_TASK_GENERIC = "ddisched_task_generic";
     public  static final String DDISCHED_TASK_SCHEDULE = "ddisched_task_schedule";

    // REPORT WIZARD
    public  static final String STANDARD_REPORTS = "standard_reports";
     /**
      * The STDREP_ values drop parts of their names: STDREP_REPORT_TYPE is stdrep_reporttype,
      * STDREP_SELECT_DATASRC is stdrep_datasource and STDREP_FILTER_SETTINGS is stdrep_filter.
      */
     public  static final String STDREP_REPORT_TYPE = "stdrep_reporttype";
     public  static final String STDREP_SELECT_DATASRC = "stdrep_datasource";
    public  static final String STDREP_SELECT_IMAGE = "stdrep_image";
    public  static final String STDREP_FILTER_SETTINGS = "stdrep_filter";

     // REPORT SCHEDULER
    public  static final String REPORT_SCHEDULER = "report_scheduler";
    public  static final String REPSCHED_MANAGEMENT = "repsched_management";
    public  static final String REPSCHED_TASK_PROPS = "repsched_task_properties";
     public  static final String REPSCHED_TASK_GENERIC = "repsched_task_generic";
     public  static final String REPSCHED_TASK_SCHEDULE = "repsched_task_schedule";
     public  static final String REPSCHED_TASK_SETTINGS = "repsched_task_settings";
     /**
      * Unlike its neighbours, this value has no task_ part: it is repsched_rights.
      */
     public  static final String REPSCHED_TASK_RIGHTS = "repsched_rights";
     public  static final String REPSCHED_TASK_RESULT = "repsched_task_result";

    // TOOL IMPORT EDITOR
    public  static final String TOOL_IMPORT_EDITOR = "import_editor";
    public  static final String CMMS_SPREAD_SHEET_IMPORT = "cmms_spread_sheet_import";
    public  static final String CMMS_SPREAD_SHEET_EXPORT = "cmms_spread_sheet_export";

    /**
     * The TOOL_ prefix is not part of the values: TOOL_OPC_CONFIG is opc_config, as
     * TOOL_IMPORT_EDITOR above is import_editor and TOOL_MESS_SETUP below is mess_setup.
     */
    public  static final String TOOL_OPC_CONFIG = "opc_config";
    public  static final String TOOL_OPC_SETINFO = "opc_setinfo";

    public  static final String TOOL_MESS_SETUP = "mess_setup";
    
    public  static final String OIL_DATA_IMPORT = "oil_data_import";

    // GLOBAL TEMPLATE EDITOR
    public  static final String GLOBAL_TEMPLATE = "global_template";
    public  static final String START_MODE = "start_mode";
    public  static final String UNITS = "units";
    public  static final String ELEMENT_TITLE = "element_title";
    public  static final String DATA_SETUP = "data_setup";
    public  static final String PAGE_SETUP = "page_setup";
    public  static final String DISPLAY_SETUP = "display_setup";
    /**
     * ALARM_DISPLAY maps to alarm_display_settings, keeping a settings suffix its name lacks.
     */
    public  static final String ALARM_DISPLAY = "alarm_display_settings";
    public  static final String FQMARKER_SETTINGS = "fqmarker_settings";
    public  static final String REPORT_SETTINGS = "report_settings";
    public  static final String DEVICE_SETTINGS = "device_settings";

    /**
     * The device values expand their names: DEVICE_REGISTER is register_new_device and
     * DEVICE_CONFIG is device_configuration.
     */
    public  static final String DEVICE_REGISTER = "register_new_device";
    public  static final String DEVICE_CONFIG = "device_configuration";
    public  static final String DEVICE_REFERENCES = "device_references";

}
