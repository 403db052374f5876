/*
 * Defines integer return codes, grouped into numeric blocks by the operation they belong to: login
 * and general codes from -1 to -57, database codes from -100 to -102, and save, delete, import,
 * scheduling and configuration codes in blocks from -1000 down to -90035. Every code here is
 * negative except QUERY_OK (+1) and ERROR_CODES_VERSION (1), so the sign alone separates QUERY_OK
 * from all the other return codes listed. The fields are compile-time int constants, so Java
 * copies their values into each class that reads them, and such a class must be recompiled after a
 * value here changes.
 */
package pritenix.webomt.dao;

/**
 * Fields declared in an interface are public, static and final whether or not those modifiers are
 * written. A class that implements this interface can use the names without a prefix, while other
 * code writes ErrorCodes.NAME.
 */
public interface ErrorCodes 
{ 
	/**
	 * Its value 1 equals QUERY_OK, so a check such as rc == ERROR_CODES_VERSION on a returned code
	 * would also match a successful query; nothing in this interface reads it.
	 */
	public static final int ERROR_CODES_VERSION = 1;
	
	/** User errors */
	// Start Login/Logout 
	public static final int INCORRECT_USER_NAME			= -1;
	/**
	 * The login and logout codes run without gaps from -1 down to -32, so the next free login
	 * value is -33. Nothing is assigned from -33 through -49 before MEMORY_ERROR at -50.
	 */
	public static final int	INCORRECT_PASSWORD 			= -2;
	public static final int	USER_ALREADY_LOGGED_IN 		= -3;
	public static final int	MAX_USER_TOPPED 			= -4;
	public static final int	USER_NOT_LOGGED_IN 			= -5;
	public static final int	USER_LOGOUT_FAILED 			= -6;
	public static final int	SESSION_ID_USER_ID 			= -7;
	/**
	 * DAO_ERROR (-8) and ERROR_DAO (-101) have nearly the same name but different values, so a
	 * test written against one never matches a result that carries the other.
	 */
	public static final int	DAO_ERROR 					= -8;
	public static final int	CONTEXT_ERROR 				= -9;
	public static final int	DB_VERSION_ERROR 			= -10;
	public static final int	NO_VALID_KEY		 		= -11;
	public static final int	LICENSE_EXISTS_TWO_TIMES	= -12;
	public static final int INVALID_LICENSE				= -13;
	public static final int LICENSE_TOPPED				= -14;
	public static final int USER_KEY_INVALID			= -15;
	public static final int LICENSEE_LIC_COUNT			= -16;
	public static final int LICENSEE					= -17;
	public static final int LIC_TYPE					= -18;
	public static final int MAX_USER_REACHED			= -19;
	public static final int INVALID_ID_NO				= -20;
	public static final int NO_LICENSE_FOR_SERVICE		= -21;
	public static final int APPLICATION_AND_WEBREPORT_SERVER_LIC_EXISTS	= -22;
	public static final int SERVER_LOGIN_FAILED_CAUSE_APPLICATION_LIC_EXISTS	= -23;
	public static final int APPLICATION_LOGIN_FAILED_CAUSE_WEBREPORT_SERVER_LIC_EXISTS	= -24;
	/**
	 * LICENSE_TOPPED_2 is -25, not next to LICENSE_TOPPED at -14. Code that treats both as the
	 * same condition has to compare against each value separately.
	 */
	public static final int LICENSE_TOPPED_2			= -25;
	public static final int NO_CONTAINER_DB				= -26;
	public static final int DB_EXCLUSIVE_LOCKED			= -27;
	public static final int USER_SUSPENDED				= -28;
	/**
	 * Three codes share the MIN_ADMINS_REACHED wording: -29 here, -19008 for saving a user and
	 * -22004 for saving a user group. Each is a separate value.
	 */
	public static final int MIN_ADMINS_REACHED			= -29;
	public static final int INVALID_DB_PASSWORD			= -30;
	public static final int MIN_ADMIN_GROUPS_REACHED	= -31;
	public static final int TOO_MANY_CLIENT_TASKS		= -32;
	// End Login/Logout
	// Remaining return codes general
	public static final int MEMORY_ERROR 				= -50;
	/**
	 * The general, lock and tree codes continue the sequence from -50 to -57. Like the login
	 * codes, they stay inside the -1 to -999 block that the range note below gives to DAO and SQL
	 * errors.
	 */
	public static final int FILE_EXISTS					= -51;
	// Lock errors
	public static final int ELEMENT_LOCKED				= -52;
	public static final int SOURCE_NODES_LOCKED			= -53;
	// Tree diversity
	public static final int TREE_EXPORT_FAILED			= -54;	
	/**
	 * USER_ARE_LOGGED_IN (-55) is a different value from USER_ALREADY_LOGGED_IN (-3).
	 */
	public static final int USER_ARE_LOGGED_IN			= -55;
	public static final int NO_MS_SQL_LIC				= -56;
	public static final int DEVICE_DLL_DELETE_FAILED_CAUSE_TASKS_REF_SETUPS	= -57;
	
	// Return code ranges:
	//-1 .. -999 Dao Errors, SQL errors
	//-1000.. -9999 Error not based on SQL/DAO
	//-10000.. -19999 Save and Delete errors
	//..
	
	public static final int QUERY_OK								= +1; 
	//DB errors
	public static final int ERROR_SQL								= -100;
	/**
	 * The three database codes take -100 to -102, leaving -58 to -99 and -103 to -999 unassigned
	 * within their block.
	 */
	public static final int ERROR_DAO								= -101;
	public static final int ERROR_SERVICE							= -102;

	/** unspecified errors */
	public static final int RETURN_CODE_NULL						= -1000;
	/**
	 * These two values, -1000 and -1001, are the only ones defined in the -1000 to -9999 block of
	 * the range note.
	 */
	public static final int RETURN_CODE_ILLEGAL_TYPE				= -1001;

	/** Save errors */
	//Template errors
	public static final int SAVETEMPLATE_UNKNOWN_TEMPLATE_ELEMENT	= -10001;
	/**
	 * Template save codes count from -10001 to -10011 in declaration order. They and all following
	 * codes down to -19008 fall inside the -10000 to -19999 save and delete block.
	 */
	public static final int SAVETEMPLATE_TEMPLATE_NAME_INVALID		= -10002;
	public static final int SAVETEMPLATE_TEMPLATE_NAME_ALREADY_EXIST= -10003;
	public static final int SAVETEMPLATE_SUBCATEGORY_NOT_EXIST		= -10004;
	public static final int SAVETEMPLATE_TO_CHANGE_TEMPLATE_DOES_NOT_EXIST	= -10005;
	public static final int SAVETEMPLATE_CHANGED_TEMPLATE_ELEMENT_NOT_EXIST	= -10006;
	public static final int SAVETEMPLATE_GROUP_RIGHTS_ARE_NOT_AVAILABLE		= -10007;
	public static final int SAVETEMPLATE_TEMPLATE_LOCKED			= -10008;
	public static final int SAVETEMPLATE_TEMPLATE_CANT_LOCKED		= -10009;
	/**
	 * Each save family with demo cases defines its own pair: templates use -10010 and -10011,
	 * sequences -13008 and -13009, and reports -17008 and -17009. There is no single demo value a
	 * caller could test against.
	 */
	public static final int SAVETEMPLATE_DEMO_TRIAL					= -10010;
	public static final int SAVETEMPLATE_DEMO						= -10011;

	/** Delete errors */
	//Delete template errors
	public static final int DELETETEMPLATE_UNKNOWN_TEMPLATE_ELEMENT	= -11010;
	/**
	 * TEMPLATE_IN_USE, TEMPLATE_IN_USE2 and TEMPLATE_IN_USE3 are three distinct values (-11011,
	 * -11013, -11014), so code that reacts to an in-use template must compare against all three.
	 */
	public static final int TEMPLATE_IN_USE							= -11011;
	public static final int DELETETEMPLATE_TEMPLATE_LOCKED			= -11012;
	public static final int TEMPLATE_IN_USE2						= -11013;
	public static final int TEMPLATE_IN_USE3						= -11014;

	//dbtext & dbimage errors
	public static final int SAVEDBTEXT_DBTEXT_PROPERTY_INVALID		= -12101;
	/**
	 * Text save codes run without gaps from -12101 to -12106.
	 */
	public static final int SAVEDBTEXT_DBTEXT_NAME_INVALID			= -12102;	
	public static final int SAVEDBTEXT_DBTEXT_ALREADY_EXIST			= -12103;
	public static final int SAVEDBTEXT_CHANGED_DBTEXT_NOT_EXIST		= -12104;
	public static final int SAVEDBTEXT_GROUP_RIGHTS_ARE_NOT_AVAILABLE	= -12105;
	public static final int SAVEDBTEXT_LOCKED						= -12106;

	public static final int SAVEDBIMAGE_DBIMAGE_PROPERTY_INVALID	= -12201;
	public static final int SAVEDBIMAGE_DBIMAGE_NAME_INVALID		= -12202;	
	public static final int SAVEDBIMAGE_DBIMAGE_ALREADY_EXIST		= -12203;
	/**
	 * The image codes skip -12204 and -12205. SAVEDBTEXT_LOCKED is -12106, but SAVEDBIMAGE_LOCKED
	 * is -12208 rather than -12206, so an image code cannot be derived from its text counterpart
	 * by subtracting 100.
	 */
	public static final int SAVEDBIMAGE_CHANGED_DBIMAGE_NOT_EXIST		= -12206;
	public static final int SAVEDBIMAGE_GROUP_RIGHTS_ARE_NOT_AVAILABLE	= -12207;
	public static final int SAVEDBIMAGE_LOCKED						= -12208;

	public static final int DELETEDBTEXT_DBTEXT_CAN_NOT_BE_DELETED_CAUSE_TEMPLATEELEMENT	= -12401;
	/**
	 * The delete codes for text (-12401 to -12403) and for images (-12501 to -12503) keep the same
	 * last digits for the same case. Each image code is exactly 100 below its text counterpart,
	 * for example -12403 and -12503 for locked.
	 */
	public static final int DELETEDBTEXT_DBTEXT_CANT_DELETED_CAUSE_REPORT_TEMPLATEELEMENT	= -12402;
	public static final int DELETEDBTEXT_LOCKED						= -12403;

	public static final int DELETEDBIMAGE_DBIMAGE_CAN_NOT_BE_DELETED_CAUSE_TEMPLATEELEMENT= -12501;
	public static final int DELETEDBIMAGE_DBIMAGE_CANT_DELETED_CAUSE_REPORT_TEMPLATEELEMENT= -12502;
	public static final int DELETEDBIMAGE_LOCKED					= -12503;
	
	//sequence errors
	public static final int SAVINGSEQUENCE_SEQUENCE_NAME_INVALID	= -13001;
	/**
	 * Sequence save codes run from -13001 to -13009. They follow the same order as the template
	 * save codes, with the name checks first and the demo pair last.
	 */
	public static final int SAVINGSEQUENCE_SEQUENCE_NAME_ALREADY_EXISTS	= -13002;
	public static final int SAVINGSEQUENCE_SUBCATEGORY_NOT_EXIST	= -13003;
	public static final int SAVINGSEQUENCE_CHANGED_SEQUENCE_NOT_EXIST		= -13004;
	public static final int SAVINGSEQUENCE_GROUP_RIGHTS_ARE_NOT_AVAILABLE	= -13005;
	public static final int SAVINGSEQUENCE_SEQUENCE_LOCKED			= -13006;
	public static final int SAVINGSEQUENCE_SEQUENCE_CANT_LOCKED		= -13007;
	public static final int SAVINGSEQUENCE_DEMO_TRIAL				= -13008;
	public static final int SAVINGSEQUENCE_DEMO						= -13009;

	/**
	 * Sequence delete codes start at -14003; -14001 and -14002 are not assigned.
	 */
	public static final int DELETESEQUENCE_SEQUENCE_LOCKED			= -14003;
	public static final int SEQUENCE_IN_USE							= -14004;
	
	public static final int SAVECATEGORY_MAINCATEGORY_NOT_EXIST		= -15001;
	/**
	 * Category save codes run without gaps from -15001 to -15004.
	 */
	public static final int SAVECATEGORY_CATEGORY_NAME_INVALID		= -15002;
	public static final int SAVECATEGORY_CATEGORY_NAME_ALREADY_EXIST= -15003;
	public static final int SAVECATEGORY_CHANGED_CATEGORY_NOT_EXIST	= -15004;
	
	//categories
	public static final int DELETECATEGORY_SUBCATEGORY_CAN_NOT_BE_DELETED_CAUSE_TEMPLATE=-16001;
	//categories
	public static final int DELETECATEGORY_CATEGORY_CAN_NOT_BE_DELETED_CAUSE_CAT	= -16002;
	//report errors
	public static final int SAVEREPORT_REPORT_NAME_INVALID			= -17001;
	/**
	 * Report save codes run from -17001 to -17009. The PDF report and live document demo codes
	 * then continue the same sequence at -17010 and -17011.
	 */
	public static final int SAVEREPORT_REPORT_NAME_ALREADY_EXISTS	= -17002;
	public static final int SAVEREPORT_SUBCATEGORY_NOT_EXIST		= -17003;
	public static final int SAVEREPORT_CHANGED_REPORT_NOT_EXIST		= -17004;
	public static final int SAVEREPORT_GROUP_RIGHTS_ARE_NOT_AVAILABLE		= -17005;
	public static final int SAVEREPORT_REPORT_LOCKED				= -17006;
	public static final int SAVEREPORT_REPORT_CANT_LOCKED			= -17007;
	public static final int SAVEREPORT_DEMO_TRIAL					= -17008;
	public static final int SAVEREPORT_DEMO							= -17009;
	//PDFreport errors
	public static final int SAVEPDFREPORT_DEMO						= -17010;
	//Live Document errors
	public static final int SAVE_LIVE_DOCUMENT_DEMO					= -17011;
	//delete report errors
	public static final int DELETEREPORT_REPORT_LOCKED              = -18001;
	/**
	 * The report delete codes are -18001 and -18002.
	 */
	public static final int REPORT_IN_USE                           = -18002;
	//save user error 
	public static final int SAVEUSER_USER_NAME_INVALID 				= -19001;
	public static final int SAVEUSER_USER_NAME_ALREADY_EXISTS 		= -19002;
	
	/**
	 * User save codes skip -19003 and -19004, so the value after -19002 is -19005.
	 */
	public static final int SAVEUSER_TO_CHANGE_USER_NOT_EXIST		= -19005;
	public static final int SAVEUSER_MAX_NUMBER_OF_SUPERVISORS		= -19006;
	public static final int SAVEUSER_NO_PRIVS						= -19007;
	public static final int SAVEUSER_MIN_ADMINS_REACHED				= -19008;
	//save user group errors
	public static final int SAVEUSERGROUP_TO_CHANGE_USER_GROUP_NOT_EXIST	= -22001;
	/**
	 * From the user group codes onward, every value from -22001 down to -90035 lies below -19999,
	 * past the last range the note above lists.
	 */
	public static final int SAVEUSERGROUP_GROUP_NAME_INVALID				= -22002;
	public static final int SAVEUSERGROUP_GROUP_NAME_ALREADY_EXISTS		= -22003;
	public static final int SAVEUSERGROUP_MIN_ADMINS_REACHED				= -22004;
	
	//move or copy report item errors
	public static final int MOVE_REPORT_ITEM_ERR					= -25000;
	/**
	 * Move codes take -25000 to -25004 and copy codes -25005 to -25008. The copy codes have no
	 * counterpart to MOVE_REPORT_ITEM_LOCKED.
	 */
	public static final int MOVE_REPORT_ITEM_NAME_ERR				= -25001;
	public static final int MOVE_REPORT_ITEM_CAT_ERR				= -25002;
	public static final int MOVE_REPORT_ITEM_NAME_EXISTS			= -25003;
	public static final int MOVE_REPORT_ITEM_LOCKED					= -25004;
	public static final int COPY_REPORT_ITEM_ERR					= -25005;
	public static final int COPY_REPORT_ITEM_NAME_ERR				= -25006;
	public static final int COPY_REPORT_ITEM_CAT_ERR				= -25007;
	public static final int COPY_REPORT_ITEM_NAME_EXISTS			= -25008;
	
	//save license errors
	public static final int SAVE_LICENSE_LIC_ALREADY_EXISTS			= -26001;
	/**
	 * The license save codes differ from the login-time license codes even where the names match.
	 * For example, SAVE_LICENSE_INVALID_ID_NO is -26004 while INVALID_ID_NO is -20.
	 */
	public static final int SAVE_LICENSE_TO_MANY_LICENCES			= -26002;
	public static final int SAVE_LICENSE_LICENSEE_HAS_LIC			= -26003;
	public static final int SAVE_LICENSE_INVALID_ID_NO				= -26004;
	public static final int SAVE_LICENSE_WEBREPORT_SERVER_LIC_EXISTS= -26005;
	public static final int SAVE_LICENSE_APPLICATION_LIC_EXISTS		= -26006;
	public static final int SAVE_LICENSE_WEBREPORT_SERVER_MODE		= -26007;
	public static final int SAVE_LICENSE_APPLICATION_MODE			= -26008;
	//delete license errors
	public static final int DELETE_LICENSE_USER_LOGGED_IN			= -27001;
	//update user(s) keys
	public static final int UPDATE_USER_KEY_USER_LOGGED_IN			= -28001;
	//save fea error
	public static final int SAVE_FEA_NAME_INVALID					= -30000;
	/**
	 * The FEA block starts at -30000 itself, unlike the earlier blocks that start at a value
	 * ending in 001. The round number is a defined code here, as it is again at -40000, -50000,
	 * -60000, -70000 and -80000.
	 */
	public static final int SAVE_FEA_FILE_NAME_INVALID				= -30001;
	public static final int SAVE_FEA_FILE_PATH_INVALID				= -30002;
	public static final int SAVE_FEA_NAME_ALREADY_EXIST				= -30003;
	public static final int SAVE_FEA_TO_CHANGE_FEA_DOES_NOT_EXIST	= -30004;
	public static final int UPDATE_FEA_EXPORT_TIME_FAILED			= -30005;
	public static final int FEA_IN_USE								= -30006;
	
	//save OIL template error
	public static final int SAVE_OIL_TEMPLATE_NAME_INVALID			= -30100;
	/**
	 * The OIL template codes take -30100 to -30103, a sub-block of the -30000 range next to the
	 * FEA codes.
	 */
	public static final int SAVE_OIL_TEMPLATE_NAME_ALREADY_EXIST	= -30101;
	public static final int SAVE_OIL_TEMPLATE_TO_CHANGE_DOES_NOT_EXIST	= -30102;
	public static final int OIL_TEMPLATE_IN_USE						= -30103;
	
	//save opc client errors
	public static final int SAVE_OPC_CLIENT_SERVER_NAME_INVALID		= -40000;
	/**
	 * Save, run and job-node codes for OPC clients share one sequence from -40000 to -40013.
	 * SAVE_OPC_INFO_JOB_NODE at -40013 comes after the run codes.
	 */
	public static final int SAVE_OPC_CLIENT_SERVER_NAME_ALREADY_EXIST = -40001;
	public static final int SAVE_OPC_CLIENT_TO_CHANGE_OPC_DOES_NOT_EXIST = -40002;
	public static final int SAVE_OPC_INFO_INVALID_JOB_TYPE			= -40003;
	public static final int SAVE_OPC_INFO_JOB_TYPE_OCCUPIED			= -40004;
	public static final int SAVE_OPC_INFO_DEVICE_NAME				= -40005;
	public static final int SAVE_OPC_INFO_ITEM_NAME					= -40006;
	public static final int SAVE_OPC_INFO_OPC_CLIENT				= -40007;
	public static final int SAVE_OPC_INFO_OCCUPIED					= -40008;
	/**
	 * The four run codes (start, already runs, stop, update) from -40009 to -40012 are in the same
	 * order as the scheduler task codes from -80500 to -80503. So the offset inside each group
	 * matches: -40009 and -80500 are both start errors.
	 */
	public static final int OPC_CLIENT_START_ERR					= -40009;
	public static final int OPC_CLIENT_ALREADY_RUNS					= -40010;
	public static final int OPC_CLIENT_STOP_ERR						= -40011;
	public static final int OPC_CLIENT_UPDATE_ERR					= -40012;
	public static final int SAVE_OPC_INFO_JOB_NODE					= -40013;
	//save admin tool errors
	public static final int USER_DEF_ID_ALREADY_EXISTS				= -50000;
	/**
	 * The admin tool codes are -50000 and -50001.
	 */
	public static final int TREE_NODE_NOT_EXISTS					= -50001;
	
	//events
	public static final int EVENT_NOT_EXISTS						= -60000;
	/**
	 * The event codes run from -60000 to -60002.
	 */
	public static final int PARENT_EVENT_NOT_EXISTS					= -60001;
	public static final int EVENT_NAME_INVALID						= -60002;
	
	//snapshot errors
	public static final int SNAP_DEVICE_NAME_INVALID				= -70000;
	/**
	 * The snapshot codes run from -70000 to -70005. Device name and serial number each get an
	 * invalid and an already-exists code, followed by the device and configuration lookups.
	 */
	public static final int SNAP_DEVICE_NAME_ALREADY_EXISTS			= -70001;
	public static final int SNAP_DEVICE_SER_NO_INVALID				= -70002;
	public static final int SNAP_DEVICE_SER_NO_ALREADY_EXISTS		= -70003;
	public static final int SNAP_DEVICE_NOT_EXIST					= -70004;
	public static final int SNAP_CONFIG_NOT_DEFINED					= -70005;
	
	//sap data import errors
	public static final int SAP_IMPORT_TEMPLATE_NAME_INVALID		= -80000;
	/**
	 * SAP import template codes take -80000 to -80002. The blocks after them use sub-blocks of 100
	 * inside the -80000 range: -80100, -80200, and so on.
	 */
	public static final int SAP_IMPORT_TEMPLATE_NAME_EXISTS			= -80001;
	public static final int SAP_IMPORT_TEMPLATE_NOT_EXIST			= -80002;
	//online screen errors
	public static final int ONLINE_SCREEN_NAME_INVALID				= -80100;
	/**
	 * The online screen (-80100), plotter (-80200) and auto-start (-80300) sub-blocks keep the
	 * same order: name invalid, name exists, not exist. Screen and plotter add an auto-start
	 * reference code as a fourth value.
	 */
	public static final int ONLINE_SCREEN_NAME_EXISTS				= -80101;
	public static final int ONLINE_SCREEN_NOT_EXIST					= -80102;
	public static final int ONLINE_SCREEN_AUTO_START_REF			= -80103;
	//online plotter errors
	public static final int ONLINE_PLOTTER_NAME_INVALID				= -80200;
	public static final int ONLINE_PLOTTER_NAME_EXISTS				= -80201;
	public static final int ONLINE_PLOTTER_NOT_EXIST				= -80202;
	public static final int ONLINE_PLOTTER_AUTO_START_REF			= -80203;
	//online auto start errors
	public static final int ONLINE_AUTO_START_NAME_INVALID			= -80300;
	public static final int ONLINE_AUTO_START_NAME_EXISTS			= -80301;
	public static final int ONLINE_AUTO_START_NOT_EXIST				= -80302;

	//data import
	public static final int DATA_IMPORT_ACTIVATE_ERR				= -80400;
	/**
	 * Data import codes run from -80400 to -80403 in the order activate, already activated,
	 * deactivate, update.
	 */
	public static final int DATA_IMPORT_ALREADY_ACTIVATED			= -80401;
	public static final int DATA_IMPORT_DEACTIVATE_ERR				= -80402;
	public static final int DATA_IMPORT_UPDATE_ERR					= -80403;
	
	//scheduler task
	public static final int SCHEDULER_TASK_START_ERR				= -80500;
	/**
	 * The scheduler task codes -80500 to -80507 start with the run codes and continue with the
	 * name, existence and last-schedule-time codes.
	 */
	public static final int SCHEDULER_TASK_ALREADY_RUNS				= -80501;
	public static final int SCHEDULER_TASK_STOP_ERR					= -80502;
	public static final int SCHEDULER_TASK_UPDATE_ERR				= -80503;
	public static final int SCHEDULER_TASK_NAME_INVALID				= -80504;
	public static final int SCHEDULER_TASK_NAME_ALREADY_EXIST		= -80505;
	public static final int SCHEDULER_TASK_DOES_NOT_EXIST			= -80506;
	public static final int SCHEDULER_TASK_UPDATE_LAST_SCHED_TIME_FAILED	= -80507;

	//profile errors
	public static final int MEAS_SETUP_NUMBER_ALREADY_EXISTS		= -80600;
	
	//data filter profile errors
	public static final int SAVE_FILTER_PROFILE_NAME_INVALID			= -80700;
	/**
	 * Filter profile codes run from -80700 to -80705. The delete lock code -80704 comes before the
	 * save lock code -80705.
	 */
	public static final int SAVE_FILTER_PROFILE_NAME_ALREADY_EXIST		= -80701;
	public static final int SAVE_FILTER_PROFILE_TO_CHANGE_FILTER_PROFILE_DOES_NOT_EXIST	= -80702;
	public static final int FILTER_PROFILE_IN_USE						= -80703;
	public static final int DELETE_FILTER_PROFILE_LOCKED				= -80704;
	public static final int SAVE_FILTER_PROFILE_LOCKED					= -80705;



	/**
	 * WebConfigure
	 * 
	 */
	public static final int ERR_INSERT_OPC_INFOS			= -90000;
	/**
	 * Insert error codes run consecutively from -90000 to -90035, one per kind of record. -90035
	 * is the lowest value in the interface, so a new block added after it starts below -90035.
	 */
	public static final int ERR_INSERT_USER_GENERAL_SETTINGS= -90001;
	public static final int ERR_INSERT_USER_INFO			= -90002;
	public static final int ERR_INSERT_USER_UNIT_SETTINGS	= -90003;
	public static final int ERR_INSERT_CATEGORIES			= -90004;
	public static final int ERR_INSERT_GRAPH_SETTINGS		= -90005;
	public static final int ERR_INSERT_TABLE_SETTINGS		= -90006;
	public static final int ERR_INSERT_GRAPH_COLORS			= -90007;
	public static final int ERR_INSERT_DATA_TYPE_FILTER		= -90008;
	public static final int ERR_INSERT_MACHINE_TRAIN_FILTER	= -90009;
	public static final int ERR_INSERT_TIME_FILTER			= -90010;
	public static final int ERR_INSERT_FILTER_ROUTES		= -90011;
	public static final int ERR_INSERT_FILTER_SETUPS		= -90012;
	public static final int ERR_INSERT_DATA_FILTER			= -90013;
	public static final int ERR_INSERT_DATA_SOURCE			= -90014;
	public static final int ERR_INSERT_FILE_ENTRY			= -90015;
	public static final int ERR_INSERT_FEA					= -90016;
	public static final int ERR_INSERT_FEA_FOR_USERS		= -90017;
	public static final int ERR_INSERT_PAGE_SETTINGS		= -90018;
	public static final int ERR_INSERT_TEMPLATE_ELEMENT		= -90019;
	public static final int ERR_INSERT_ALARM_ELEMENT		= -90020;
	public static final int ERR_INSERT_TABLE_ELEMENT		= -90021;
	public static final int ERR_INSERT_GRAPH_ELEMENT		= -90022;
	public static final int ERR_INSERT_TEXT_ELEMENT			= -90023;
	public static final int ERR_INSERT_IMAGE_ELEMENT		= -90024;
	public static final int ERR_INSERT_TEMPLATE				= -90025;
	public static final int ERR_INSERT_DB_IMAGE				= -90026;
	public static final int ERR_INSERT_DB_TEXT				= -90027;
	public static final int ERR_INSERT_GROUP_RIGHTS			= -90028;
	public static final int ERR_INSERT_LICENSE				= -90029;
	public static final int ERR_INSERT_OPC_CLIENT			= -90030;
	public static final int ERR_INSERT_REPORT				= -90031;
	public static final int ERR_INSERT_SEQUENCE				= -90032;
	public static final int ERR_INSERT_SEQUENCE_ELEMENT		= -90033;
	public static final int ERR_INSERT_USER_GROUP			= -90034;
	public static final int ERR_INSERT_USER_IN_GROUP		= -90035;
}
