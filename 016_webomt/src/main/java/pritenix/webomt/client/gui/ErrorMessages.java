/*
 * Turns the int error-code constants used as case labels in GetErrorMsg into user-facing messages
 * in the current language. Every message lives in a static String field. InitLanguage fills all of
 * them from the resource bundle named by LANG_RESOURCE: first from the constructor with the JVM
 * default locale, and again from LocaleHasChanged whenever a non-null locale arrives. GetErrorMsg
 * only reads those fields through one switch, and for the in-use codes it joins two text halves
 * around an optional item name. Because the fields are static, a reload by any instance changes
 * the text every caller sees.
 */
package pritenix.webomt.client.gui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.dao.ErrorCodes;

/**
 * None of the case labels in GetErrorMsg is declared in this class, so they are constants reached
 * through the implemented interfaces. Instances keep no state of their own: every field here is
 * static, including Logger and LANG_RESOURCE, so all instances read and write the same message
 * set.
 */
public class ErrorMessages implements ErrorCodes, LocaleListener
{

//	User/License get errorcodes from here

	private static String szNoLicForService;
	/**
	 * Returned for ERROR_SQL and loaded from key message.err.sql. It is one of three layer-wide
	 * texts (SQL, DAO, service) that GetErrorMsg returns unchanged, whatever name is passed.
	 */
	private static String szErrSql;
	/**
	 * Returned for ERROR_DAO. Do not confuse this code with DAO_ERROR, which GetErrorMsg maps to
	 * szDbNotAvailableErr instead.
	 */
	private static String szErrDao;
	/**
	 * Returned for ERROR_SERVICE and loaded from key message.err.service.
	 */
	private static String szErrService;

	/**
	 * Returned for MEMORY_ERROR and loaded from key message.err.memory.
	 */
	private static String szMemoryErr;
	/**
	 * Returned for DEVICE_DLL_DELETE_FAILED_CAUSE_TASKS_REF_SETUPS and loaded from key
	 * message.err.del_device_dll.
	 */
	private static String szDelDeviceDLL;				// delete a device from database which measurements already executed
	private static String szIncorrectUserName;
	private static String szIncorrectPwd;
	private static String szUserLoggedIn1;
	private static String szUserLoggedIn2;
	/**
	 * Returned for USER_NOT_LOGGED_IN, but loaded from key message.err.continue_session, whose
	 * English text speaks of an expired session. Look for that key, not one named after logging
	 * in, when editing translations.
	 */
	private static String szUserNotLoggedIn;
	private static String szUserLogoutFailed;
	private static String szContextErr;
	private static String szDbVersionErr;
	/**
	 * Returned for DAO_ERROR and loaded from key message.err.db_not_available.
	 */
	private static String szDbNotAvailableErr;			// database access is locked (Microsoft Access)
	private static String szNoContainerDBErr;			// no container database (Microsoft SQL)
	private static String szExclusiveLockedErr;			// database are alredy locked by user
	private static String szTooManyClientTasks;			// too many client task were started at the same time
	/**
	 * Returned for INVALID_DB_PASSWORD. InitLanguage assembles it from two bundle keys joined by a
	 * newline, so it is the only field built from two lookups.
	 */
	private static String szInvalidDbPassword;			// invalid omnitrend database password
	/**
	 * Loaded from key message.err.min_admin_count. It is one of three admin-count texts; each has
	 * its own key and its own code in GetErrorMsg.
	 */
	private static String szMinAdminCountErr;			// there must be at least one admin in the database
	private static String szMinAdminCountErr1;			// at least one user per admin group
	private static String szMinAdminCountErr2;			// at least one user per admin group
	/**
	 * Returned for MIN_ADMIN_GROUPS_REACHED and loaded from key
	 * message.err.min_admin_groups_count.
	 */
	private static String szMinAdminGroupsCountErr;		// at least one admin group in the database
	private static String szUserSuspendedErr;			// user account is temporarily suspended
	private static String szTreeExportFailed;			// cmms data export failed
	/**
	 * Returned for USER_ARE_LOGGED_IN. Its English text ties the refusal to a data cleanup that
	 * cannot run while users are logged in.
	 */
	private static String szUserAreLoggedIn;			// user are logged on database
	private static String szNoMSSQLLic;					// database has no mssql modules

//	Template Save get errorcodes from here

	private static String szSaveTUnknownElem;					// Save: Unknow Element without errorcode
	/**
	 * Returned for SAVETEMPLATE_TEMPLATE_NAME_INVALID and loaded from key
	 * message.err.t_save_err_name.
	 */
	private static String szSaveTNameInvalid;					// Save: invalid name
	private static String szSaveTNameExists;					// Save: name alredy exists in my category
	private static String szSaveTSubCatNotExists;				// Save: my category not exists (may moved): ERRCODE = -10004
	private static String szSaveTNotExists;						// Save: my to change template not exists: ERRCODE = -10005
	/**
	 * Returned for SAVETEMPLATE_CHANGED_TEMPLATE_ELEMENT_NOT_EXIST. Its key is shared with other
	 * template fields, as noted in InitLanguage.
	 */
	private static String szSaveTElemNotExists;					// Save: my to change template element not exists in template
	private static String szSaveTGroupRightsMissing;			// Save: my group rights missing
	private static String szSaveTLocked;						// Save: template is locked
	private static String szSaveTCantLocked;					// Save: err saveT if couln't lock my template
	/**
	 * Returned for SAVETEMPLATE_DEMO_TRIAL from key save_t_demo_trial. szSaveTDemo below belongs
	 * to the separate code SAVETEMPLATE_DEMO, from key save_t_demo.
	 */
	private static String szSaveTDemoTrial;						// trial version: max. count of templates reached
	private static String szSaveTDemo;							// trial version: no Template could be saved in standard report mode

//	Template Delete gets errorcodes from here

// Delete
	private static String szDeleteTemplateUnknownElem;
	/**
	 * Opening words shared by the three template-in-use codes. GetErrorMsg chooses the closing
	 * half by code: szDelTUsed2 for TEMPLATE_IN_USE, szDelRUsed2 for TEMPLATE_IN_USE2 and
	 * szDelTUsed3 for TEMPLATE_IN_USE3.
	 */
	private static String szDelTUsed1;
	private static String szDelTUsed2;
	private static String szDelTUsed3;
	/**
	 * Returned for DELETETEMPLATE_TEMPLATE_LOCKED and loaded from key message.err.del_t_locked.
	 */
	private static String szDelTLocked;

//	Database text / image get errorcodes from here

// Save Database Text
	private static String szSaveDbTextPropertyInvalid;
	private static String szSaveDbTextNameInvalid;
	/**
	 * Returned for SAVEDBTEXT_DBTEXT_ALREADY_EXIST. Only part of its text comes from the bundle;
	 * see InitLanguage for how it is put together.
	 */
	private static String szSaveDbTextNameExists;
	/**
	 * Returned for SAVEDBTEXT_CHANGED_DBTEXT_NOT_EXIST.
	 */
	private static String szSaveDbTextChangeErr;
	private static String szSaveDbTextGroupRightsMissing;		// damn missin' rights in my report category
	/**
	 * Returned for SAVEDBTEXT_LOCKED and loaded from key message.err.save_dbtext_locked.
	 */
	private static String szSaveDbTextLocked;
	
// Save Database Image
	private static String szSaveDbImagePropertyInvalid;
	private static String szSaveDbImageNameInvalid;
	/**
	 * Returned for SAVEDBIMAGE_DBIMAGE_ALREADY_EXIST.
	 */
	private static String szSaveDbImageNameExists;
	/**
	 * Returned for SAVEDBIMAGE_CHANGED_DBIMAGE_NOT_EXIST.
	 */
	private static String szSaveDbImageChangeErr;
	private static String szSaveDbImageGroupRightsMissing;		// missin' rights in my report category
	private static String szSaveDbImageLocked;
	
// Save Database Image Filter
	private static String szSaveDbFilterLocked;					// Save DbFilter if couldn't lock my filter

// Delete Database Text gets errorcodes from here
	private static String szDelDbTextInTemplateUse;				// Template is using my Dbtext
	/**
	 * Returned for DELETEDBTEXT_DBTEXT_CANT_DELETED_CAUSE_REPORT_TEMPLATEELEMENT.
	 * szDelDbTextInTemplateUse belongs to the CAN_NOT_BE_DELETED_CAUSE_TEMPLATEELEMENT code
	 * instead.
	 */
	private static String szDelDbTextInReportUse;				// Report is using my Dbtext
	private static String szDelDbTextLocked;
// Delete Database Image gets errorcodes from here
	private static String szDelDbImageInTemplateUse;			// Template is using my Dbimage
	/**
	 * Returned for DELETEDBIMAGE_DBIMAGE_CANT_DELETED_CAUSE_REPORT_TEMPLATEELEMENT.
	 * szDelDbImageInTemplateUse belongs to the CAN_NOT_BE_DELETED_CAUSE_TEMPLATEELEMENT code.
	 */
	private static String szDelDbImageInReportUse;				// Report is using my Dbimage
	private static String szDelDbImageLocked;
// Delete database image filter
	private static String szDelDbFilterLocked;					// can't delete filter

//	Sequence get errorcodes from here

// Save Sequence
	private static String szSaveSeqNameInvalid;					// Save: name invalid
	/**
	 * Returned for SAVINGSEQUENCE_SEQUENCE_NAME_ALREADY_EXISTS and loaded from key
	 * message.err.s_name_exists.
	 */
	private static String szSaveSeqNameExists;					// Save: name alredy exists in my category
	private static String szSaveSeqSubCat;						// Save: my category not exists (may moved): ERRCODE = -13003
	/**
	 * Returned for SAVINGSEQUENCE_CHANGED_SEQUENCE_NOT_EXIST from key message.err.s_save1.
	 * szSaveSeqSubCat above uses key s_save2 for SAVINGSEQUENCE_SUBCATEGORY_NOT_EXIST.
	 */
	private static String szSaveSeqChangeErr;					// Save: my to change Sequence not exists: ERRCODE = -13004
	/**
	 * Returned for SAVINGSEQUENCE_GROUP_RIGHTS_ARE_NOT_AVAILABLE. It reads the same as
	 * szSaveSeqCantLocked because both load key message.err.s_save.
	 */
	private static String szSaveSeqGroupRightsMissing;			// damn missin' rights 
	private static String szSaveSeqLocked;						// Save: sequence is locked
	private static String szSaveSeqCantLocked;					// Save: err saveS if couln't lock my Sequence
	private static String szSaveSeqDemoTrial;					// trial version: max. count of sequences reached
	private static String szSaveSeqDemo;						// trial version: no Sequence could be saved in standard report mode

//	Sequence Delete gets errorcodes from here
// Delete
	private static String szDelSeqLocked;
	/**
	 * This is the only sequence-in-use field. GetErrorMsg closes the SEQUENCE_IN_USE message with
	 * szDelRUsed2, the closing half of the report message.
	 */
	private static String szDelSUsed1;

//	Category Save gets errorcodes from here

// Save
	private static String szSaveCatMainCatNotExists;			// MainCategory not exists (may moved)
	private static String szSaveCatNameInvalid;					// Save: invalid name
	private static String szSaveCatNameExists;					// Save: name alredy exists in my category
	/**
	 * Returned for SAVECATEGORY_CHANGED_CATEGORY_NOT_EXIST. It loads key message.err.c_save, the
	 * same key as szSaveCatMainCatNotExists, so both read alike.
	 */
	private static String szSaveCatChangeErr;					// Save: err saveC
//	Category Delete gets errorcodes from here
// Delete
	private static String szDelCatTemplates;					// delete category: kill report items
	/**
	 * Returned for DELETECATEGORY_CATEGORY_CAN_NOT_BE_DELETED_CAUSE_CAT. szDelCatTemplates above
	 * goes with DELETECATEGORY_SUBCATEGORY_CAN_NOT_BE_DELETED_CAUSE_TEMPLATE.
	 */
	private static String szDelCatSubCat;						// delete category: kill sub categories

//	Report gets errorcodes from here

// Save Report
	private static String szSaveRNameInvalid;					// Save: name invalid
	private static String szSaveRNameExists;					// Save: name alredy exists in my category
	private static String szSaveRSubCatNotExists;				// Save: my category not exists (may moved): ERRCODE = -17003
	private static String szSaveRToChangeReportNotExists;		// Save: my to change report not exists: ERRCODE = -17004
	/**
	 * Returned for SAVEREPORT_GROUP_RIGHTS_ARE_NOT_AVAILABLE. It shares key message.err.r_save
	 * with szSaveRCantLocked, so both codes show the same text.
	 */
	private static String szSaveRGroupRightsMissing;			// damn missin' rights
	private static String szSaveRLocked;						// Save: report is locked
	private static String szSaveRCantLocked;					// Save: err saveR if couln't lock my report
	private static String szSaveRDemoTrial;						// trial version: max. count of reports reached
	private static String szSaveRDemo;							// trial version: no report could be saved in standard report mode
	/**
	 * Returned for SAVEPDFREPORT_DEMO and loaded from key message.err.save_pdf_demo.
	 */
	private static String szSavePDFDemo;						// trial version: no PDF report could be saved in standard report mode
	/**
	 * Returned for SAVE_LIVE_DOCUMENT_DEMO and loaded from key message.err.save_live_doc_demo.
	 */
	private static String szSaveLiveDocDemo;					// trial version: no live report could be saved in standard report mode
// Report Delete
	private static String szDelRLocked;
	/**
	 * Opening words of the REPORT_IN_USE message. The optional item name goes between this and
	 * szDelRUsed2.
	 */
	private static String szDelRUsed1;
	/**
	 * Closing words reused by three codes: REPORT_IN_USE, SEQUENCE_IN_USE and TEMPLATE_IN_USE2.
	 * Changing its key or text changes all three messages at once.
	 */
	private static String szDelRUsed2;

//	User/Group Save gets errorcodes from here

// Save User Name
	private static String szSaveUserNameInvalid;				// Save: name invalid
	private static String szSaveUserNameExists;					// Save: name alredy exists
	/**
	 * Returned for SAVEUSER_TO_CHANGE_USER_NOT_EXIST. It loads key message.err.save_user, as
	 * szSaveUserNoPrivs does for SAVEUSER_NO_PRIVS.
	 */
	private static String szSaveUserChangeErr;					// SaveUser: Unknow errorcode
	/**
	 * Returned for SAVEUSER_MAX_NUMBER_OF_SUPERVISORS and loaded from key message.err.user_admins.
	 */
	private static String szSaveUserMaxAdminErr;				// max. admin
	private static String szSaveUserNoPrivs;					//	Save user: user has no priviledges to save users	ERRCODE: -19007
// Save Group Name
	private static String szSaveGroupChangeErr;					// Group: Unknow errorcode
	/**
	 * Returned for SAVEUSERGROUP_GROUP_NAME_INVALID. szSaveGroupNameExists below serves
	 * SAVEUSERGROUP_GROUP_NAME_ALREADY_EXISTS.
	 */
	private static String szSaveGroupNameInvalid;				// Group: invalid name
	private static String szSaveGroupNameExists;				// Group: name alredy exists

//	Movin' get errorcodes from here
	private static String szMoveRepItemNameExists;				// Save: name alredy exists in my category
	/**
	 * Returned for MOVE_REPORT_ITEM_CAT_ERR and loaded from key message.err.move_repitem_cat_err.
	 */
	private static String szMoveRepItemCatErr;					// Save: category destination not exists (may moved)
	private static String szMoveRepItemNameErr;					// Save: invalid name
	private static String szMoveRepItemErr;						// Save: ERRCODE = -25000
	/**
	 * Returned for MOVE_REPORT_ITEM_LOCKED and loaded from key message.err.move_repitem_locked.
	 */
	private static String szMoveRepItemLocked;					// Save: ERRCODE = -25004

//	User get errorcodes from here

	private static String szNoValidKey;
	/**
	 * Returned for LICENSE_EXISTS_TWO_TIMES. szNoValidKey above serves NO_VALID_KEY.
	 */
	private static String szLicExistsTwoTimes;
	private static String szInvalidLicense;
	/**
	 * Returned for LICENSE_TOPPED. szOnlineStdLicTopped below goes with LICENSE_TOPPED_2.
	 */
	private static String szFixLicTopped;
	private static String szOnlineStdLicTopped;
	private static String szInvalidUserKey;
	private static String szLicenseeLicCount;
	private static String szLicensee;
	private static String szMaxUserReached;
	private static String szMaxUserTopped;
	/**
	 * Returned for LIC_TYPE. szInvalidIdNum below goes with INVALID_ID_NO.
	 */
	private static String szInvalidKeyType;
	private static String szInvalidIdNum;
	/**
	 * Returned for APPLICATION_AND_WEBREPORT_SERVER_LIC_EXISTS. The next two go with the one-sided
	 * login failures, APPLICATION_LOGIN_FAILED_CAUSE_WEBREPORT_SERVER_LIC_EXISTS and
	 * SERVER_LOGIN_FAILED_CAUSE_APPLICATION_LIC_EXISTS.
	 */
	private static String szClientServerAndAppLic;
	private static String szApplicationLoginFailedCauseServerLic;
	private static String szServerLoginFailedCauseAppLic;

//	Licence get errorcodes from here
// Save
	private static String szSaveLicAlreadyExists;				// Save: lic alredy exists
	/**
	 * Returned for SAVE_LICENSE_TO_MANY_LICENCES and loaded from key
	 * message.err.save_lic_licensee.
	 */
	private static String szSaveLicLicenseeErr;					// Save: licensee exists already 2 times
	private static String szSaveLicLicenseeHasLic;				// Save: licensee has this type alredy
	private static String szSaveLicInvalidIdNo; 				//	Save lic; used invalid ID number
	/**
	 * Returned for SAVE_LICENSE_WEBREPORT_SERVER_MODE. szSaveLicApplicationMode goes with
	 * SAVE_LICENSE_APPLICATION_MODE. Match these by the switch, not by their names.
	 */
	private static String szSaveLicClientServerMode; 			//	Save lic; used single user license while running in server mode
	private static String szSaveLicApplicationMode; 			//	Save lic; used server license while running in single user mode
	private static String szSaveLicApplicationLicExists; 		//	Save lic; a single user license already exists
	private static String szSaveLicWebReportServerLicExists; 	//	Save lic; a server license already exists
// Delete
	private static String szDelLicUserLoggedInErr;				// Delete: a user is logged in with this license
	/**
	 * Returned for UPDATE_USER_KEY_USER_LOGGED_IN. szDelLicUserLoggedInErr above goes with
	 * DELETE_LICENSE_USER_LOGGED_IN.
	 */
	private static String szUpdateUserKeyUserLoggedInErr;		// User Logged in with Licence: ERRCODE: -28001

// FEA
	private static String szSaveFeaNameInvalid;
	private static String szSaveFeaFileNameInvalid;
	private static String szSaveFeaFilePathInvalid;
	private static String szSaveFeaNameAlreadyExist;
	private static String szSaveFeaToChangeFeaDoesNotExist;
	/**
	 * Returned for UPDATE_FEA_EXPORT_TIME_FAILED and loaded from key
	 * message.err.save_fea_updateexporttime.
	 */
	private static String szUpdateFeaExportTimeFailed;
	/**
	 * Opening and closing halves of the FEA_IN_USE message. They are joined around the optional
	 * item name in the same way as the other in-use codes.
	 */
	private static String szDelFeaUsed1;
	private static String szDelFeaUsed2;

// Oil
	private static String szOilNameInvalid;
	private static String szOilNameExists;
	private static String szOilNotExists;
	/**
	 * Opening and closing halves of the OIL_TEMPLATE_IN_USE message.
	 */
	private static String szOilUsed1;
	private static String szOilUsed2;
	
// Filter
	private static String szFilterNameInvalid;
	private static String szFilterNameExists;
	/**
	 * Returned for SAVE_FILTER_PROFILE_TO_CHANGE_FILTER_PROFILE_DOES_NOT_EXIST. The locked
	 * filter-profile codes use szSaveDbFilterLocked and szDelDbFilterLocked instead of these
	 * fields.
	 */
	private static String szFilterNotExists;
	/**
	 * Opening and closing halves of the FILTER_PROFILE_IN_USE message.
	 */
	private static String szFilterUsed1;
	private static String szFilterUsed2;

// OPC
	private static String szSaveOPCNameInvalid;
	private static String szSaveOPCNameAlreadyExist;
	private static String szSaveOPCToChangeOPCDoesNotExist;
	/**
	 * Returned for SAVE_OPC_INFO_INVALID_JOB_TYPE. The following OPC info fields go, in order,
	 * with the JOB_TYPE_OCCUPIED, OCCUPIED, DEVICE_NAME, ITEM_NAME, OPC_CLIENT and JOB_NODE save
	 * codes.
	 */
	private static String szSaveOPCInfoJobType;
	private static String szSaveOPCInfoJobTypeOccupied;
	private static String szSaveOPCInfoOccupied;
	private static String szSaveOPCInfoDeviceName;
	private static String szSaveOPCInfoItemName;
	private static String szSaveOPCInfoOPCClient;
	private static String szSaveOPCInfoJobNode;

	/**
	 * OPC client run-state texts, returned for OPC_CLIENT_START_ERR, OPC_CLIENT_ALREADY_RUNS,
	 * OPC_CLIENT_STOP_ERR and OPC_CLIENT_UPDATE_ERR in that order.
	 */
	private static String szOPCClientStart;
	private static String szOPCClientRuns;
	private static String szOPCClientStop;
	private static String szOPCClientUpdate;

// Scheduler
	private static String szSaveSchedulerNameInvalid;
	private static String szSaveSchedulerNameAlreadyExist;
	/**
	 * Returned for SCHEDULER_TASK_DOES_NOT_EXIST. The two fields above go with
	 * SCHEDULER_TASK_NAME_INVALID and SCHEDULER_TASK_NAME_ALREADY_EXIST.
	 */
	private static String szSaveSchedulerDoesNotExist;

	/**
	 * Scheduler run-state texts, returned for SCHEDULER_TASK_START_ERR,
	 * SCHEDULER_TASK_ALREADY_RUNS, SCHEDULER_TASK_STOP_ERR and SCHEDULER_TASK_UPDATE_ERR in that
	 * order.
	 */
	private static String szSchedulerStart;
	private static String szSchedulerRuns;
	private static String szSchedulerStop;
	private static String szSchedulerUpdate;
	/**
	 * Returned for SCHEDULER_TASK_UPDATE_LAST_SCHED_TIME_FAILED and loaded from key
	 * message.err.update_schedule_time.
	 */
	private static String szUpdateScheduleTime;

//SxNAP Device Config
	private static String szSaveSxNAPDeviceNameInvalid;
	private static String szSaveSxNAPDeviceNameAlreadyExist;
	private static String szSaveSxNAPDeviceSerialNumberInvalid;
	private static String szSaveSxNAPDeviceSerialNumberAlreadyExist;
	/**
	 * Returned for SNAP_DEVICE_NOT_EXIST. szSaveSxNAPConfigNotDefined goes with
	 * SNAP_CONFIG_NOT_DEFINED. The field names spell SxNAP while the codes spell SNAP.
	 */
	private static String szSaveSxNAPDeviceNotExist;
	private static String szSaveSxNAPConfigNotDefined;

//	SQL Insert Error
// User
	private static String szErrInsertOPCInfo;
	private static String szErrInsertUserGeneralSettings;
	private static String szErrInsertUserInfo;
	private static String szErrInsertUserUnitSettings;
// Report / Trend Insert 
	private static String szErrInsertAlarmElement;
	/**
	 * Returned for ERR_INSERT_FEA_FOR_USERS, whose name differs from this field's name.
	 */
	private static String szErrInsertApplicationsForUsers;
	private static String szErrInsertCategories;
	private static String szErrInsertDataFilter;
	private static String szErrInsertDatasource;
	private static String szErrInsertDataTypeFilter;
	private static String szErrInsertDbImage;
	private static String szErrInsertDbText;
	private static String szErrInsertFileEntry;
	private static String szErrInsertFEA;
	private static String szErrInsertFilterRoutes;
	private static String szErrInsertFilterSetups;
	private static String szErrInsertGraphColors;
	/**
	 * Returned for ERR_INSERT_GRAPH_SETTINGS. In the same way, szErrInsertTableDisplay goes with
	 * ERR_INSERT_TABLE_SETTINGS.
	 */
	private static String szErrInsertGraphDisplay;
	private static String szErrInsertGraphElement;
	private static String szErrInsertGroupRights;
	private static String szErrInsertImageElement;
	private static String szErrInsertLicense;
	private static String szErrInsertMachineTrainFilter;
	private static String szErrInsertOPCClient;
	private static String szErrInsertPageSettings;
	private static String szErrInsertReport;
	private static String szErrInsertSequence;
	private static String szErrInsertSequenceElement;
	private static String szErrInsertTableDisplay;
	private static String szErrInsertTableElement;
	private static String szErrInsertTemplate;
	private static String szErrInsertTemplateElement;
	private static String szErrInsertTextElement;
	private static String szErrInsertTimeFilter;
// Groups
	private static String szErrInsertUserGroup;
	/**
	 * Returned for ERR_INSERT_USER_IN_GROUP, which is the first case in the switch.
	 */
	private static String szErrInsertUserInGroup;

// errors about online screens
	private static String szSaveOnlineScreenNameInvalid;
	private static String szSaveOnlineScreenNameAlreadyExist;
	private static String szSaveOnlineScreenNotExist;
	/**
	 * Returned for ONLINE_SCREEN_AUTO_START_REF. This is the delete refusal for a screen that an
	 * auto start configuration still references.
	 */
	private static String szDelOnlineScreen;

// errors about online plotters
	private static String szSaveOnlinePlotterNameInvalid;
	private static String szSaveOnlinePlotterNameAlreadyExist;
	private static String szSaveOnlinePlotterNotExist;
	/**
	 * Returned for ONLINE_PLOTTER_AUTO_START_REF. This is the delete refusal for a plotter that an
	 * auto start configuration still references.
	 */
	private static String szDelOnlinePlotter;

// errors about online auto start configurations
	private static String szSaveOnlineAutoStartNameInvalid;
	private static String szSaveOnlineAutoStartNameAlreadyExist;
	/**
	 * Returned for ONLINE_AUTO_START_NOT_EXIST and loaded from key
	 * message.err.save_onlineautostart_notexist.
	 */
	private static String szSaveOnlineAutoStartNotExist;

// errors about spread sheet import
	private static String szSpreadSheetImportNotExists;
	/**
	 * The spread sheet import texts go with the SAP_IMPORT_TEMPLATE_ codes NOT_EXIST, NAME_EXISTS
	 * and NAME_INVALID.
	 */
	private static String szSpreadSheetImportNameExists;
	private static String szSpreadSheetImportNameInvalid;

	/**
	 * Returned for USER_DEF_ID_ALREADY_EXISTS and loaded from key message.err.change_userdefid.
	 */
	private static String szErrUserDefIdAlreadyExists;	
	
//---------------------------------------------------------------------------------------------------------
//  Constructor
//---------------------------------------------------------------------------------------------------------
// Constructor.
//
	public ErrorMessages()
	{
		// Loads every message for the JVM default locale. InitLanguage is private and is only
		// called from here and from LocaleHasChanged, so some instance must be built before
		// GetErrorMsg returns any text. Building more instances only reloads the same static
		// fields.
		Locale DefaultLocale;
		
		// The default locale is read once, at construction. A later change of the JVM default is
		// not picked up unless LocaleHasChanged is called.
		DefaultLocale = Locale.getDefault();

		// Writes the static fields, so the newly loaded texts replace those of any earlier
		// instance for every caller of GetErrorMsg.
		InitLanguage(DefaultLocale);

		return;
	}

//---------------------------------------------------------------------------------------------------------
//  LocaleListener
//---------------------------------------------------------------------------------------------------------
//
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale leaves the texts already loaded in place. Any other locale reloads every
		// field, even when it equals the locale already loaded.
		if (NewLocale != null)
			InitLanguage(NewLocale);

		return;
	}

//---------------------------------------------------------------------------------------------------------
//  Methods
//---------------------------------------------------------------------------------------------------------
//
	public static String GetErrorMsg(int nErrorCode)
	{
		// Works like the two-argument form with no name, so the in-use codes give their nameless
		// form. For example, with the English texts REPORT_IN_USE becomes "The report is used in
		// one or more report scheduler tasks!".
		return GetErrorMsg(nErrorCode, null);
	}

	public static String GetErrorMsg(int nErrorCode, String szName)
	{
		String szErrorMsg;
		
		// Starts as null and stays null when no case matches. So an unknown code, or a
		// single-field code whose field was never loaded, returns null, and callers must expect
		// that.
		szErrorMsg = null;
		
		// Java requires case labels to be distinct constants, so two codes with the same value
		// cannot both appear here. The order of the cases does not matter, because each one ends
		// in break.
		switch (nErrorCode)
		{
			// Insert failures. Each code returns its own field and ignores szName.
			case ERR_INSERT_USER_IN_GROUP:
				szErrorMsg = szErrInsertUserInGroup;
				break;
				
			case ERR_INSERT_USER_GROUP:
				szErrorMsg = szErrInsertUserGroup;
				break;
				
			case ERR_INSERT_SEQUENCE_ELEMENT:
				szErrorMsg = szErrInsertSequenceElement;
				break;
				
			case ERR_INSERT_SEQUENCE:
				szErrorMsg = szErrInsertSequence;
				break;
				
			case ERR_INSERT_REPORT:
				szErrorMsg = szErrInsertReport;
				break;
				
			case ERR_INSERT_OPC_CLIENT:
				szErrorMsg = szErrInsertOPCClient;
				break;
				
			case ERR_INSERT_LICENSE:
				szErrorMsg = szErrInsertLicense;
				break;
				
			case ERR_INSERT_GROUP_RIGHTS:
				szErrorMsg = szErrInsertGroupRights;
				break;
				
			case ERR_INSERT_DB_TEXT:
				szErrorMsg = szErrInsertDbText;
				break;
				
			case ERR_INSERT_DB_IMAGE:
				szErrorMsg = szErrInsertDbImage;
				break;
				
			case ERR_INSERT_TEMPLATE:
				szErrorMsg = szErrInsertTemplate;
				break;
				
			case ERR_INSERT_IMAGE_ELEMENT:
				szErrorMsg = szErrInsertImageElement;
				break;
				
			case ERR_INSERT_TEXT_ELEMENT:
				szErrorMsg = szErrInsertTextElement;
				break;
				
			case ERR_INSERT_GRAPH_ELEMENT:
				szErrorMsg = szErrInsertGraphElement;
				break;
				
			case ERR_INSERT_TABLE_ELEMENT:
				szErrorMsg = szErrInsertTableElement;
				break;
				
			case ERR_INSERT_ALARM_ELEMENT:
				szErrorMsg = szErrInsertAlarmElement;
				break;
				
			case ERR_INSERT_TEMPLATE_ELEMENT:
				szErrorMsg = szErrInsertTemplateElement;
				break;
				
			case ERR_INSERT_PAGE_SETTINGS:
				szErrorMsg = szErrInsertPageSettings;
				break;
				
			case ERR_INSERT_FEA_FOR_USERS:
				szErrorMsg = szErrInsertApplicationsForUsers;
				break;
				
			case ERR_INSERT_FEA:
				szErrorMsg = szErrInsertFEA;
				break;
				
			case ERR_INSERT_FILE_ENTRY:
				szErrorMsg = szErrInsertFileEntry;
				break;
				
			case ERR_INSERT_DATA_SOURCE:
				szErrorMsg = szErrInsertDatasource;
				break;
				
			case ERR_INSERT_DATA_FILTER:
				szErrorMsg = szErrInsertDataFilter;
				break;
				
			case ERR_INSERT_FILTER_SETUPS:
				szErrorMsg = szErrInsertFilterSetups;
				break;
				
			case ERR_INSERT_FILTER_ROUTES:
				szErrorMsg = szErrInsertFilterRoutes;
				break;
				
			case ERR_INSERT_TIME_FILTER:
				szErrorMsg = szErrInsertTimeFilter;
				break;
				
			case ERR_INSERT_MACHINE_TRAIN_FILTER:
				szErrorMsg = szErrInsertMachineTrainFilter;
				break;
				
			case ERR_INSERT_DATA_TYPE_FILTER:
				szErrorMsg = szErrInsertDataTypeFilter;
				break;
				
			case ERR_INSERT_GRAPH_COLORS:
				szErrorMsg = szErrInsertGraphColors;
				break;
				
			case ERR_INSERT_TABLE_SETTINGS:
				szErrorMsg = szErrInsertTableDisplay;
				break;
				
			case ERR_INSERT_GRAPH_SETTINGS:
				szErrorMsg = szErrInsertGraphDisplay;
				break;
				
			case ERR_INSERT_CATEGORIES:
				szErrorMsg = szErrInsertCategories;
				break;
				
			case ERR_INSERT_USER_UNIT_SETTINGS:
				szErrorMsg = szErrInsertUserUnitSettings;
				break;
				
			case ERR_INSERT_USER_INFO:
				szErrorMsg = szErrInsertUserInfo;
				break;
				
			case ERR_INSERT_USER_GENERAL_SETTINGS:
				szErrorMsg = szErrInsertUserGeneralSettings;
				break;
				
			case ERR_INSERT_OPC_INFOS:
				szErrorMsg = szErrInsertOPCInfo;
				break;

			// The locked filter-profile codes return the database filter texts, not the szFilter
			// fields used by the other filter-profile codes.
			case SAVE_FILTER_PROFILE_LOCKED:
				szErrorMsg = szSaveDbFilterLocked;
				break;

			case DELETE_FILTER_PROFILE_LOCKED:
				szErrorMsg = szDelDbFilterLocked;
				break;

			case FILTER_PROFILE_IN_USE:
				// With a name, the name is wrapped in double quotes with one space on each side.
				// For example, the name Main and the English halves give: The filter "Main" is
				// used in one or more sequences!
				if(szName != null) {
					szErrorMsg = szFilterUsed1 + " \"" + szName + "\" " + szFilterUsed2;
				} else {
					// Without a name, the two halves are joined by one space. If the halves were
					// never loaded, Java concatenation turns each null into the word null, so this
					// branch returns text even then.
					szErrorMsg = szFilterUsed1 + " " + szFilterUsed2;
				}
				break;
	
			case SAVE_FILTER_PROFILE_TO_CHANGE_FILTER_PROFILE_DOES_NOT_EXIST:
				szErrorMsg = szFilterNotExists;
				break;
	
			case SAVE_FILTER_PROFILE_NAME_ALREADY_EXIST:
				szErrorMsg = szFilterNameExists;
				break;
	
			case SAVE_FILTER_PROFILE_NAME_INVALID:
				szErrorMsg = szFilterNameInvalid;
				break;

			// Scheduler codes. Each one returns its field as loaded and ignores szName.
			case SCHEDULER_TASK_UPDATE_LAST_SCHED_TIME_FAILED:
				szErrorMsg = szUpdateScheduleTime;
				break;
	
			case SCHEDULER_TASK_DOES_NOT_EXIST:
				szErrorMsg = szSaveSchedulerDoesNotExist;
				break;

			case SCHEDULER_TASK_NAME_ALREADY_EXIST:
				szErrorMsg = szSaveSchedulerNameAlreadyExist;
				break;

			case SCHEDULER_TASK_NAME_INVALID:
				szErrorMsg = szSaveSchedulerNameInvalid;
				break;

			case SCHEDULER_TASK_UPDATE_ERR:
				szErrorMsg = szSchedulerUpdate;
				break;

			case SCHEDULER_TASK_STOP_ERR:
				szErrorMsg = szSchedulerStop;
				break;

			case SCHEDULER_TASK_ALREADY_RUNS:
				szErrorMsg = szSchedulerRuns;
				break;

			case SCHEDULER_TASK_START_ERR:
				szErrorMsg = szSchedulerStart;
				break;

			// Online auto start, plotter and screen codes follow. The _AUTO_START_REF codes are
			// the delete refusals.
			case ONLINE_AUTO_START_NOT_EXIST:
				szErrorMsg = szSaveOnlineAutoStartNotExist;
				break;
				
			case ONLINE_AUTO_START_NAME_EXISTS:
				szErrorMsg = szSaveOnlineAutoStartNameAlreadyExist;
				break;
				
			case ONLINE_AUTO_START_NAME_INVALID:
				szErrorMsg = szSaveOnlineAutoStartNameInvalid;
				break;
				
			case ONLINE_PLOTTER_AUTO_START_REF:
				szErrorMsg = szDelOnlinePlotter;
				break;
				
			case ONLINE_PLOTTER_NOT_EXIST:
				szErrorMsg = szSaveOnlinePlotterNotExist;
				break;
				
			case ONLINE_PLOTTER_NAME_EXISTS:
				szErrorMsg = szSaveOnlinePlotterNameAlreadyExist;
				break;
				
			case ONLINE_PLOTTER_NAME_INVALID:
				szErrorMsg = szSaveOnlinePlotterNameInvalid;
				break;
				
			case ONLINE_SCREEN_AUTO_START_REF:
				szErrorMsg = szDelOnlineScreen;
				break;
				
			case ONLINE_SCREEN_NOT_EXIST:
				szErrorMsg = szSaveOnlineScreenNotExist;
				break;
				
			case ONLINE_SCREEN_NAME_EXISTS:
				szErrorMsg = szSaveOnlineScreenNameAlreadyExist;
				break;
				
			case ONLINE_SCREEN_NAME_INVALID:
				szErrorMsg = szSaveOnlineScreenNameInvalid;
				break;
				
			// The SAP_IMPORT_TEMPLATE codes return the spread sheet import texts.
			case SAP_IMPORT_TEMPLATE_NOT_EXIST:
				szErrorMsg = szSpreadSheetImportNotExists;
				break;
				
			case SAP_IMPORT_TEMPLATE_NAME_EXISTS:
				szErrorMsg = szSpreadSheetImportNameExists;
				break;
				
			case SAP_IMPORT_TEMPLATE_NAME_INVALID:
				szErrorMsg = szSpreadSheetImportNameInvalid;
				break;

			// The SNAP codes return the SxNAP device configuration texts.
			case SNAP_CONFIG_NOT_DEFINED:
				szErrorMsg = szSaveSxNAPConfigNotDefined;
				break;

			case SNAP_DEVICE_NOT_EXIST:
				szErrorMsg = szSaveSxNAPDeviceNotExist;
				break;

			case SNAP_DEVICE_SER_NO_ALREADY_EXISTS:
				szErrorMsg = szSaveSxNAPDeviceSerialNumberAlreadyExist;
				break;

			case SNAP_DEVICE_SER_NO_INVALID:
				szErrorMsg = szSaveSxNAPDeviceSerialNumberInvalid;
				break;

			case SNAP_DEVICE_NAME_ALREADY_EXISTS:
				szErrorMsg = szSaveSxNAPDeviceNameAlreadyExist;
				break;

			case SNAP_DEVICE_NAME_INVALID:
				szErrorMsg = szSaveSxNAPDeviceNameInvalid;
				break;

			case USER_DEF_ID_ALREADY_EXISTS:
				szErrorMsg = szErrUserDefIdAlreadyExists;
				break;

			// OPC codes. The SAVE_OPC_CLIENT_SERVER_NAME ones further down map to the szSaveOPC
			// name texts.
			case SAVE_OPC_INFO_JOB_NODE:
				szErrorMsg = szSaveOPCInfoJobNode;
				break;

			case OPC_CLIENT_UPDATE_ERR:
				szErrorMsg = szOPCClientUpdate;
				break;

			case OPC_CLIENT_STOP_ERR:
				szErrorMsg = szOPCClientStop;
				break;

			case OPC_CLIENT_ALREADY_RUNS:
				szErrorMsg = szOPCClientRuns;
				break;

			case OPC_CLIENT_START_ERR:
				szErrorMsg = szOPCClientStart;
				break;

			case SAVE_OPC_INFO_OCCUPIED:
				szErrorMsg = szSaveOPCInfoOccupied;
				break;

			case SAVE_OPC_INFO_OPC_CLIENT:
				szErrorMsg = szSaveOPCInfoOPCClient;
				break;

			case SAVE_OPC_INFO_ITEM_NAME:
				szErrorMsg = szSaveOPCInfoItemName;
				break;

			case SAVE_OPC_INFO_DEVICE_NAME:
				szErrorMsg = szSaveOPCInfoDeviceName;
				break;

			case SAVE_OPC_INFO_JOB_TYPE_OCCUPIED:
				szErrorMsg = szSaveOPCInfoJobTypeOccupied;
				break;

			case SAVE_OPC_INFO_INVALID_JOB_TYPE:
				szErrorMsg = szSaveOPCInfoJobType;
				break;

			case SAVE_OPC_CLIENT_TO_CHANGE_OPC_DOES_NOT_EXIST:
				szErrorMsg = szSaveOPCToChangeOPCDoesNotExist;
				break;

			case SAVE_OPC_CLIENT_SERVER_NAME_ALREADY_EXIST:
				szErrorMsg = szSaveOPCNameAlreadyExist;
				break;

			case SAVE_OPC_CLIENT_SERVER_NAME_INVALID:
				szErrorMsg = szSaveOPCNameInvalid;
				break;

			case OIL_TEMPLATE_IN_USE:
				// Same quoting pattern as FILTER_PROFILE_IN_USE, with the oil template halves.
				if(szName != null) {
					szErrorMsg = szOilUsed1 + " \"" + szName + "\" " + szOilUsed2;
				} else {
					szErrorMsg = szOilUsed1 + " " + szOilUsed2;
				}
				break;
	
			case SAVE_OIL_TEMPLATE_TO_CHANGE_DOES_NOT_EXIST:
				szErrorMsg = szOilNotExists;
				break;
	
			case SAVE_OIL_TEMPLATE_NAME_ALREADY_EXIST:
				szErrorMsg = szOilNameExists;
				break;
	
			case SAVE_OIL_TEMPLATE_NAME_INVALID:
				szErrorMsg = szOilNameInvalid;
				break;
	
			case FEA_IN_USE:
				// Same quoting pattern again, with the FEA halves szDelFeaUsed1 and szDelFeaUsed2.
				if(szName != null) {
					szErrorMsg = szDelFeaUsed1 + " \"" + szName + "\" " + szDelFeaUsed2;
				} else {
					szErrorMsg = szDelFeaUsed1 + " " + szDelFeaUsed2;
				}
				break;
	
			case UPDATE_FEA_EXPORT_TIME_FAILED:
				szErrorMsg = szUpdateFeaExportTimeFailed;
				break;
	
			case SAVE_FEA_TO_CHANGE_FEA_DOES_NOT_EXIST:
				szErrorMsg = szSaveFeaToChangeFeaDoesNotExist;
				break;
	
			case SAVE_FEA_NAME_ALREADY_EXIST:
				szErrorMsg = szSaveFeaNameAlreadyExist;
				break;
	
			case SAVE_FEA_FILE_PATH_INVALID:
				szErrorMsg = szSaveFeaFilePathInvalid;
				break;
	
			case SAVE_FEA_FILE_NAME_INVALID:
				szErrorMsg = szSaveFeaFileNameInvalid;
				break;
	
			case SAVE_FEA_NAME_INVALID:
				szErrorMsg = szSaveFeaNameInvalid;
				break;
	
			case UPDATE_USER_KEY_USER_LOGGED_IN:
				szErrorMsg = szUpdateUserKeyUserLoggedInErr;
				break;
	
			case DELETE_LICENSE_USER_LOGGED_IN:
				szErrorMsg = szDelLicUserLoggedInErr;
				break;
	
			case SAVE_LICENSE_APPLICATION_MODE:
				szErrorMsg = szSaveLicApplicationMode;
				break;
	
			// The server-mode license code returns szSaveLicClientServerMode. The application-mode
			// code above returns szSaveLicApplicationMode.
			case SAVE_LICENSE_WEBREPORT_SERVER_MODE:
				szErrorMsg = szSaveLicClientServerMode;
				break;
	
			case SAVE_LICENSE_APPLICATION_LIC_EXISTS:
				szErrorMsg = szSaveLicApplicationLicExists;
				break;
	
			case SAVE_LICENSE_WEBREPORT_SERVER_LIC_EXISTS:
				szErrorMsg = szSaveLicWebReportServerLicExists;
				break;
	
			case SAVE_LICENSE_INVALID_ID_NO:
				szErrorMsg = szSaveLicInvalidIdNo;
				break;
	
			case SAVE_LICENSE_LICENSEE_HAS_LIC:
				szErrorMsg = szSaveLicLicenseeHasLic;
				break;
	
			case SAVE_LICENSE_TO_MANY_LICENCES:
				szErrorMsg = szSaveLicLicenseeErr;
				break;
	
			case SAVE_LICENSE_LIC_ALREADY_EXISTS:
				szErrorMsg = szSaveLicAlreadyExists;
				break;
	
			case MOVE_REPORT_ITEM_LOCKED:
				szErrorMsg = szMoveRepItemLocked;
				break;

			case MOVE_REPORT_ITEM_NAME_EXISTS:
				szErrorMsg = szMoveRepItemNameExists;
				break;
	
			case MOVE_REPORT_ITEM_CAT_ERR:
				szErrorMsg = szMoveRepItemCatErr;
				break;
	
			case MOVE_REPORT_ITEM_NAME_ERR:
				szErrorMsg = szMoveRepItemNameErr;
				break;
	
			case MOVE_REPORT_ITEM_ERR:
				szErrorMsg = szMoveRepItemErr;
				break;
	
			// The group-save and user-save admin-count codes return the numbered texts
			// szMinAdminCountErr1 and szMinAdminCountErr2. Plain MIN_ADMINS_REACHED, further down,
			// returns szMinAdminCountErr.
			case SAVEUSERGROUP_MIN_ADMINS_REACHED:
				szErrorMsg = szMinAdminCountErr1;
				break;

			case SAVEUSERGROUP_GROUP_NAME_ALREADY_EXISTS:
				szErrorMsg = szSaveGroupNameExists;
				break;

			case SAVEUSERGROUP_GROUP_NAME_INVALID:
				szErrorMsg = szSaveGroupNameInvalid;
				break;

			case SAVEUSERGROUP_TO_CHANGE_USER_GROUP_NOT_EXIST:
				szErrorMsg = szSaveGroupChangeErr;
				break;

			case SAVEUSER_MIN_ADMINS_REACHED:
				szErrorMsg = szMinAdminCountErr2;
				break;

			case SAVEUSER_NO_PRIVS:
				szErrorMsg = szSaveUserNoPrivs;
				break;

			case SAVEUSER_MAX_NUMBER_OF_SUPERVISORS:
				szErrorMsg = szSaveUserMaxAdminErr;
				break;

			case SAVEUSER_TO_CHANGE_USER_NOT_EXIST:
				szErrorMsg = szSaveUserChangeErr;
				break;

			case SAVEUSER_USER_NAME_ALREADY_EXISTS:
				szErrorMsg = szSaveUserNameExists;
				break;

			case SAVEUSER_USER_NAME_INVALID:
				szErrorMsg = szSaveUserNameInvalid;
				break;

			case REPORT_IN_USE:
				// Report-in-use message. For example, the name Monthly with the English texts
				// gives: The report "Monthly" is used in one or more report scheduler tasks!
				if(szName != null) {
					szErrorMsg = szDelRUsed1 + " \"" + szName + "\" " + szDelRUsed2;
				} else {
					szErrorMsg = szDelRUsed1 + " " + szDelRUsed2;
				}
				break;
				
			case DELETEREPORT_REPORT_LOCKED:
				szErrorMsg = szDelRLocked;
				break;
				
			case SAVE_LIVE_DOCUMENT_DEMO:
				szErrorMsg = szSaveLiveDocDemo;
				break;

			case SAVEPDFREPORT_DEMO:
				szErrorMsg = szSavePDFDemo;
				break;

			case SAVEREPORT_DEMO:
				szErrorMsg = szSaveRDemo;
				break;

			case SAVEREPORT_DEMO_TRIAL:
				szErrorMsg = szSaveRDemoTrial;
				break;

			case SAVEREPORT_REPORT_CANT_LOCKED:
				szErrorMsg = szSaveRCantLocked;
				break;

			case SAVEREPORT_REPORT_LOCKED:
				szErrorMsg = szSaveRLocked;
				break;

			case SAVEREPORT_GROUP_RIGHTS_ARE_NOT_AVAILABLE:
				szErrorMsg = szSaveRGroupRightsMissing;
				break;
				
			case SAVEREPORT_CHANGED_REPORT_NOT_EXIST:
				szErrorMsg = szSaveRToChangeReportNotExists;
				break;
								
			case SAVEREPORT_SUBCATEGORY_NOT_EXIST:
				szErrorMsg = szSaveRSubCatNotExists;
				break;
								
			case SAVEREPORT_REPORT_NAME_ALREADY_EXISTS:
				szErrorMsg = szSaveRNameExists;
				break;
				
			case SAVEREPORT_REPORT_NAME_INVALID:
				szErrorMsg = szSaveRNameInvalid;
				break;
				
			// These category codes map across their names: the CAUSE_CAT code returns the
			// sub-folder text, and the CAUSE_TEMPLATE code below returns the report-items text.
			case DELETECATEGORY_CATEGORY_CAN_NOT_BE_DELETED_CAUSE_CAT:
				szErrorMsg = szDelCatSubCat;
				break;
				
			case DELETECATEGORY_SUBCATEGORY_CAN_NOT_BE_DELETED_CAUSE_TEMPLATE:
				szErrorMsg = szDelCatTemplates;
				break;
				
			case SAVECATEGORY_CHANGED_CATEGORY_NOT_EXIST:
				szErrorMsg = szSaveCatChangeErr;
				break;
				
			case SAVECATEGORY_CATEGORY_NAME_ALREADY_EXIST:
				szErrorMsg = szSaveCatNameExists;
				break;
				
			case SAVECATEGORY_CATEGORY_NAME_INVALID:
				szErrorMsg = szSaveCatNameInvalid;
				break;
				
			case SAVECATEGORY_MAINCATEGORY_NOT_EXIST:
				szErrorMsg = szSaveCatMainCatNotExists;
				break;
				
			case SEQUENCE_IN_USE:
				// The sequence opening is closed with the report half szDelRUsed2. For example,
				// the name S1 gives: The sequence "S1" is used in one or more report scheduler
				// tasks!
				if(szName != null) {
					szErrorMsg = szDelSUsed1 + " \"" + szName + "\" " + szDelRUsed2;
				} else {
					szErrorMsg = szDelSUsed1 + " " + szDelRUsed2;
				}
				break;
				
			case DELETESEQUENCE_SEQUENCE_LOCKED:
				szErrorMsg = szDelSeqLocked;
				break;
				
			case SAVINGSEQUENCE_DEMO:
				szErrorMsg = szSaveSeqDemo;
				break;

			case SAVINGSEQUENCE_DEMO_TRIAL:
				szErrorMsg = szSaveSeqDemoTrial;
				break;

			case SAVINGSEQUENCE_SEQUENCE_CANT_LOCKED:
				szErrorMsg = szSaveSeqCantLocked;
				break;

			case SAVINGSEQUENCE_SEQUENCE_LOCKED:
				szErrorMsg = szSaveSeqLocked;
				break;

			case SAVINGSEQUENCE_GROUP_RIGHTS_ARE_NOT_AVAILABLE:
				szErrorMsg = szSaveSeqGroupRightsMissing;
				break;
				
			case SAVINGSEQUENCE_CHANGED_SEQUENCE_NOT_EXIST:
				szErrorMsg = szSaveSeqChangeErr;
				break;
				
			case SAVINGSEQUENCE_SUBCATEGORY_NOT_EXIST:
				szErrorMsg = szSaveSeqSubCat;
				break;
								
			case SAVINGSEQUENCE_SEQUENCE_NAME_ALREADY_EXISTS:
				szErrorMsg = szSaveSeqNameExists;
				break;
				
			case SAVINGSEQUENCE_SEQUENCE_NAME_INVALID:
				szErrorMsg = szSaveSeqNameInvalid;
				break;
				
			case DELETEDBIMAGE_LOCKED:
				szErrorMsg = szDelDbImageLocked;
				break;
				
			// The report-use and template-use delete codes for database images and texts differ
			// only in CANT_DELETED versus CAN_NOT_BE_DELETED. Check that part of the name when
			// matching a code to its text.
			case DELETEDBIMAGE_DBIMAGE_CANT_DELETED_CAUSE_REPORT_TEMPLATEELEMENT:
				szErrorMsg = szDelDbImageInReportUse;
				break;
				
			case DELETEDBIMAGE_DBIMAGE_CAN_NOT_BE_DELETED_CAUSE_TEMPLATEELEMENT:
				szErrorMsg = szDelDbImageInTemplateUse;
				break;
				
			case DELETEDBTEXT_LOCKED:
				szErrorMsg = szDelDbTextLocked;
				break;
				
			case DELETEDBTEXT_DBTEXT_CANT_DELETED_CAUSE_REPORT_TEMPLATEELEMENT:
				szErrorMsg = szDelDbTextInReportUse;
				break;
				
			case DELETEDBTEXT_DBTEXT_CAN_NOT_BE_DELETED_CAUSE_TEMPLATEELEMENT:
				szErrorMsg = szDelDbTextInTemplateUse;
				break;

			case SAVEDBIMAGE_LOCKED:
				szErrorMsg = szSaveDbImageLocked;
				break;
				
			case SAVEDBIMAGE_GROUP_RIGHTS_ARE_NOT_AVAILABLE:
				szErrorMsg = szSaveDbImageGroupRightsMissing;
				break;
				
			case SAVEDBIMAGE_CHANGED_DBIMAGE_NOT_EXIST:
				szErrorMsg = szSaveDbImageChangeErr;
				break;
				
			case SAVEDBIMAGE_DBIMAGE_ALREADY_EXIST:
				szErrorMsg = szSaveDbImageNameExists;
				break;
				
			case SAVEDBIMAGE_DBIMAGE_NAME_INVALID:
				szErrorMsg = szSaveDbImageNameInvalid;
				break;
								
			case SAVEDBIMAGE_DBIMAGE_PROPERTY_INVALID:
				szErrorMsg = szSaveDbImagePropertyInvalid;
				break;
								
			case SAVEDBTEXT_LOCKED:
				szErrorMsg = szSaveDbTextLocked;
				break;
				
			case SAVEDBTEXT_GROUP_RIGHTS_ARE_NOT_AVAILABLE:
				szErrorMsg = szSaveDbTextGroupRightsMissing;
				break;
				
			case SAVEDBTEXT_CHANGED_DBTEXT_NOT_EXIST:
				szErrorMsg = szSaveDbTextChangeErr;
				break;
				
			case SAVEDBTEXT_DBTEXT_ALREADY_EXIST:
				szErrorMsg = szSaveDbTextNameExists;
				break;
				
			case SAVEDBTEXT_DBTEXT_NAME_INVALID:
				szErrorMsg = szSaveDbTextNameInvalid;
				break;
								
			case SAVEDBTEXT_DBTEXT_PROPERTY_INVALID:
				szErrorMsg = szSaveDbTextPropertyInvalid;
				break;
				
			case TEMPLATE_IN_USE3:
				// TEMPLATE_IN_USE3 closes with szDelTUsed3, the wording about sequences and report
				// scheduler tasks together.
				if(szName != null) {
					szErrorMsg = szDelTUsed1 + " \"" + szName + "\" " + szDelTUsed3;
				} else {
					szErrorMsg = szDelTUsed1 + " " + szDelTUsed3;
				}
				break;

			case TEMPLATE_IN_USE2:
				// TEMPLATE_IN_USE2 takes the template opening but the report closing half
				// szDelRUsed2.
				if(szName != null) {
					szErrorMsg = szDelTUsed1 + " \"" + szName + "\" " + szDelRUsed2;
				} else {
					szErrorMsg = szDelTUsed1 + " " + szDelRUsed2;
				}
				break;

			case DELETETEMPLATE_TEMPLATE_LOCKED:
				szErrorMsg = szDelTLocked;
				break;

			case TEMPLATE_IN_USE:
				// Plain TEMPLATE_IN_USE closes with szDelTUsed2, the sequences wording.
				if(szName != null) {
					szErrorMsg = szDelTUsed1 + " \"" + szName + "\" " + szDelTUsed2;
				} else {
					szErrorMsg = szDelTUsed1 + " " + szDelTUsed2;
				}
				break;

			// The delete-side unknown-element code. SAVETEMPLATE_UNKNOWN_TEMPLATE_ELEMENT below is
			// a separate code that returns szSaveTUnknownElem.
			case DELETETEMPLATE_UNKNOWN_TEMPLATE_ELEMENT:
				szErrorMsg = szDeleteTemplateUnknownElem;
				break;

			case SAVETEMPLATE_DEMO:
				szErrorMsg = szSaveTDemo;
				break;

			case SAVETEMPLATE_DEMO_TRIAL:
				szErrorMsg = szSaveTDemoTrial;
				break;

			case SAVETEMPLATE_TEMPLATE_CANT_LOCKED:
				szErrorMsg = szSaveTCantLocked;
				break;

			case SAVETEMPLATE_TEMPLATE_LOCKED:
				szErrorMsg = szSaveTLocked;
				break;

			case SAVETEMPLATE_GROUP_RIGHTS_ARE_NOT_AVAILABLE:
				szErrorMsg = szSaveTGroupRightsMissing;
				break;
				
			case SAVETEMPLATE_CHANGED_TEMPLATE_ELEMENT_NOT_EXIST:
				szErrorMsg = szSaveTElemNotExists;
				break;
				
			case SAVETEMPLATE_TO_CHANGE_TEMPLATE_DOES_NOT_EXIST:
				szErrorMsg = szSaveTNotExists;
				break;
								
			case SAVETEMPLATE_SUBCATEGORY_NOT_EXIST:
				szErrorMsg = szSaveTSubCatNotExists;
				break;
								
			case SAVETEMPLATE_TEMPLATE_NAME_ALREADY_EXIST:
				szErrorMsg = szSaveTNameExists;
				break;
								
			case SAVETEMPLATE_TEMPLATE_NAME_INVALID:
				szErrorMsg = szSaveTNameInvalid;
				break;
				
			case SAVETEMPLATE_UNKNOWN_TEMPLATE_ELEMENT:
				szErrorMsg = szSaveTUnknownElem;
				break;

// JDSO Service Errors
			case ERROR_SERVICE:
				// Layer-wide errors. The service, DAO and SQL codes each return one fixed text and
				// ignore szName.
				szErrorMsg = szErrService;
				break;

// JDSO Dao Errors
			case ERROR_DAO:
				szErrorMsg = szErrDao;
				break;

// JDBC SQL Errors
			case ERROR_SQL:
				szErrorMsg = szErrSql;
				break;

			// The device removal refusal returns szDelDeviceDLL.
			case DEVICE_DLL_DELETE_FAILED_CAUSE_TASKS_REF_SETUPS:
				szErrorMsg = szDelDeviceDLL;
				break;

			case NO_MS_SQL_LIC:
				szErrorMsg = szNoMSSQLLic;
				break;

			case USER_ARE_LOGGED_IN:
				szErrorMsg = szUserAreLoggedIn;
				break;
				
			case TREE_EXPORT_FAILED:
				szErrorMsg = szTreeExportFailed;
				break;
				
			case MEMORY_ERROR:
				szErrorMsg = szMemoryErr;
				break;

			case TOO_MANY_CLIENT_TASKS:
				szErrorMsg = szTooManyClientTasks;
				break;
				
			case MIN_ADMIN_GROUPS_REACHED:
				szErrorMsg = szMinAdminGroupsCountErr;
				break;
				
			case INVALID_DB_PASSWORD:
				szErrorMsg = szInvalidDbPassword;
				break;
				
			case MIN_ADMINS_REACHED:
				szErrorMsg = szMinAdminCountErr;
				break;
				
			case USER_SUSPENDED:
				szErrorMsg = szUserSuspendedErr;
				break;

			case DB_EXCLUSIVE_LOCKED:
				szErrorMsg = szExclusiveLockedErr;
				break;

			case NO_CONTAINER_DB:
				szErrorMsg = szNoContainerDBErr;
				break;

// User Errors
			case LICENSE_TOPPED_2:
				szErrorMsg = szOnlineStdLicTopped;
				break;

			case APPLICATION_LOGIN_FAILED_CAUSE_WEBREPORT_SERVER_LIC_EXISTS:
				szErrorMsg = szApplicationLoginFailedCauseServerLic;
				break;

			case SERVER_LOGIN_FAILED_CAUSE_APPLICATION_LIC_EXISTS:
				szErrorMsg = szServerLoginFailedCauseAppLic;
				break;

			case APPLICATION_AND_WEBREPORT_SERVER_LIC_EXISTS:
				szErrorMsg = szClientServerAndAppLic;
				break;

			case NO_LICENSE_FOR_SERVICE:
				szErrorMsg = szNoLicForService;
				break;

			case INVALID_ID_NO:
				szErrorMsg = szInvalidIdNum;
				break;

			case MAX_USER_REACHED:
				szErrorMsg = szMaxUserReached;
				break;

			case LIC_TYPE:
				szErrorMsg = szInvalidKeyType;
				break;

			case LICENSEE:
				szErrorMsg = szLicensee;
				break;

			case LICENSEE_LIC_COUNT:
				szErrorMsg = szLicenseeLicCount;
				break;

			case USER_KEY_INVALID:
				szErrorMsg = szInvalidUserKey;
				break;

			case LICENSE_TOPPED:
				szErrorMsg = szFixLicTopped;
				break;

			case INVALID_LICENSE:
				szErrorMsg = szInvalidLicense;
				break;

			case LICENSE_EXISTS_TWO_TIMES:
				szErrorMsg = szLicExistsTwoTimes;
				break;

			case NO_VALID_KEY:
				szErrorMsg = szNoValidKey;
				break;

			case DB_VERSION_ERROR:
				szErrorMsg = szDbVersionErr;
				break;

			case CONTEXT_ERROR:
				szErrorMsg = szContextErr;
				break;

			// DAO_ERROR returns the database-not-available text, while ERROR_DAO above returns
			// szErrDao.
			case DAO_ERROR:
				szErrorMsg = szDbNotAvailableErr;
				break;

			case USER_LOGOUT_FAILED:
				szErrorMsg = szUserLogoutFailed;
				break;

			case MAX_USER_TOPPED:
				szErrorMsg = szMaxUserTopped;
				break;

			case USER_NOT_LOGGED_IN:
				szErrorMsg = szUserNotLoggedIn;
				break;

			case USER_ALREADY_LOGGED_IN:
				// Ignores szName and joins the two halves with a single space. With the English
				// texts this reads "User is already logged in!".
				szErrorMsg = szUserLoggedIn1+" "+szUserLoggedIn2;
				break;
			
			case INCORRECT_PASSWORD:
				szErrorMsg = szIncorrectPwd;
				break;

			case INCORRECT_USER_NAME:
				szErrorMsg = szIncorrectUserName;
				break;
		}
		
		// Returns the stored field itself. Java strings are immutable, so a caller cannot change
		// the stored text through this reference.
		return(szErrorMsg);
	}

//---------------------------------------------------------------------------------------------------------
// Private Methods
//---------------------------------------------------------------------------------------------------------
//
	private void InitLanguage(Locale LangLocale)
	{
		// Reloads every message field for LangLocale. The bundle is looked up once, and then each
		// field is set from one key in a straight run, which continues to the end even when no
		// bundle was found.
		ResourceBundle TextBundle;

		// Stays null when the lookup below throws, and that null bundle is what every GetText call
		// in this method then receives.
		TextBundle = null;
		
		try
		{
			// getBundle tries the locale's more specific and less specific candidates, the default
			// locale and the base bundle. It throws MissingResourceException only when none of
			// them exists under LANG_RESOURCE.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			// Logger is a static field set when the class initialises, which happens before any
			// constructor runs. The check only covers LogFactory.getLog having returned null. A
			// missing bundle is logged as a warning, not rethrown.
			if (Logger != null)
				Logger.warn("Missing language file: ", Exc);
		}
		
		// Each call hands LanguageLoader.GetText the bundle, a key and the English wording written
		// beside it. Some keys feed several fields; those cases are noted below.
		szDelDeviceDLL = LanguageLoader.GetText(TextBundle, "message.err.del_device_dll", "Unable to remove device from system cause setups references measurement tasks.");
		szMemoryErr = LanguageLoader.GetText(TextBundle, "message.err.memory", "Operation failed (not enough memory reserved).");

		// Scheduler
		szSaveSchedulerNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.scheduler_name", "The scheduler task couldn't saved because the scheduler task name is invalid!");
		szSaveSchedulerNameAlreadyExist = LanguageLoader.GetText(TextBundle, "message.err.scheduler_name_exists", "The scheduler task couldn't saved because the scheduler task name already exists!");
		szSaveSchedulerDoesNotExist = LanguageLoader.GetText(TextBundle, "message.err.scheduler_not_exist", "The scheduler task couldn't saved because the scheduler task doesn't exists in the database!");

		szSchedulerStart = LanguageLoader.GetText(TextBundle, "message.err.start_scheduler", "The scheduler task couldn't started (check configuration)!");
		szSchedulerRuns = LanguageLoader.GetText(TextBundle, "message.err.start_scheduler2", "The scheduler task couldn't started because the scheduler task is already running!");
		szSchedulerStop = LanguageLoader.GetText(TextBundle, "message.err.stop_scheduler", "The scheduler task couldn't stopped (scheduler task isn't running)!");
		szSchedulerUpdate = LanguageLoader.GetText(TextBundle, "message.err.update_scheduler", "The scheduler task couldn't updated (scheduler task isn't running)!");
		szUpdateScheduleTime = LanguageLoader.GetText(TextBundle, "message.err.update_schedule_time", "The last schedule time couldn't updated!");

		// Delete a report which used by a scheduler
		szDelRUsed1 = LanguageLoader.GetText(TextBundle, "message.err.r_used1", "The report");
		// The in-use halves are stored without edge spaces or quotes. GetErrorMsg adds both when
		// it joins them.
		szDelRUsed2 = LanguageLoader.GetText(TextBundle, "message.err.r_used2", "is used in one or more report scheduler tasks!");
		// Delete a template which used by a sequence
		szDelTUsed1 = LanguageLoader.GetText(TextBundle, "message.err.t_used1", "The template");
		szDelTUsed2 = LanguageLoader.GetText(TextBundle, "message.err.t_used2", "is used in one or more sequences!");
		// A third closing half for templates, used only by TEMPLATE_IN_USE3.
		szDelTUsed3 = LanguageLoader.GetText(TextBundle, "message.err.t_used3", "is used in one or more sequences and report scheduler tasks!");
		// Delete a fea which used by a scheduler
		szDelFeaUsed1 = LanguageLoader.GetText(TextBundle, "message.err.fea_used1", "The CMMS spread sheet export template");
		szDelFeaUsed2 = LanguageLoader.GetText(TextBundle, "message.err.fea_used2", "is used in a cmms export scheduler task!");

		// Oil
		szOilNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_oil_name", "The oil data import template couldn't saved because the template name is invalid!");
		szOilNameExists = LanguageLoader.GetText(TextBundle, "message.err.save_oil_name_exists", "The oil data import template couldn't saved because the template name already exists!");
		szOilNotExists = LanguageLoader.GetText(TextBundle, "message.err.save_oil_not_exists", "The oil data import template couldn't saved because the template doesn't exists in the database!");
		szOilUsed1 = LanguageLoader.GetText(TextBundle, "message.err.oil_used1", "The oil data import template");
		szOilUsed2 = LanguageLoader.GetText(TextBundle, "message.err.oil_used2", "is used in a oil data import scheduler task!");
		
		// Filter
		szFilterNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_filter_name", "The filter couldn't saved because the filter name is invalid!");
		szFilterNameExists = LanguageLoader.GetText(TextBundle, "message.err.save_filter_name_exists", "The filter couldn't saved because the filter name already exists!");
		szFilterNotExists = LanguageLoader.GetText(TextBundle, "message.err.save_filter_not_exists", "The filter couldn't saved because the filter doesn't exists in the database!");
		szFilterUsed1 = LanguageLoader.GetText(TextBundle, "message.err.filter_used1", "The filter");
		szFilterUsed2 = LanguageLoader.GetText(TextBundle, "message.err.filter_used2", "is used in one or more sequences!");

		// spread sheet import
		szSpreadSheetImportNotExists = LanguageLoader.GetText(TextBundle, "message.err.spreadsheet_import_not_exists", "The spread sheet import template couldn't saved because the template doesn't exists in the database!");
		szSpreadSheetImportNameExists = LanguageLoader.GetText(TextBundle, "message.err.spreadsheet_import_name_exists", "The spread sheet import template couldn't saved because the template name is invalid!");
		szSpreadSheetImportNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.spreadsheet_import_name_invalid", "The spread sheet import template couldn't saved because the template name is invalid!");

		// Live Doc Demo Version
		szSaveLiveDocDemo = LanguageLoader.GetText(TextBundle, "message.err.save_live_doc_demo", "No live document could be saved in standard report mode!");

		// The three admin-count keys: min_admin_count for MIN_ADMINS_REACHED, min_admin_count1 for
		// the group-save code and min_admin_count2 for the user-save code.
		szMinAdminCountErr = LanguageLoader.GetText(TextBundle, "message.err.min_admin_count", "The user couldn't be deleted because it is the last administrator user!");		
		szMinAdminCountErr1 = LanguageLoader.GetText(TextBundle, "message.err.min_admin_count1", "There must be at least one user in this admin group!");		
		szMinAdminCountErr2 = LanguageLoader.GetText(TextBundle, "message.err.min_admin_count2", "There must be at least one user in a admin group!");		
		szMinAdminGroupsCountErr = LanguageLoader.GetText(TextBundle, "message.err.min_admin_groups_count", "The user group couldn't be deleted because it is the last administrator user group!");						
		szUserSuspendedErr = LanguageLoader.GetText(TextBundle, "message.err.user_suspended", "The user account is temporarily suspended!");

		szIncorrectUserName = LanguageLoader.GetText(TextBundle, "message.err.wrong_name", "Username not found!");
		szIncorrectPwd = LanguageLoader.GetText(TextBundle, "message.err.wrong_password", "Incorrect password!");

		// The two halves of the already-logged-in message. GetErrorMsg joins them with a space and
		// places nothing between them.
		szUserLoggedIn1 = LanguageLoader.GetText(TextBundle, "message.err.user_already_logged_in1", "User");		
		szUserLoggedIn2 = LanguageLoader.GetText(TextBundle, "message.err.user_already_logged_in2", "is already logged in!");		
		
		szUserNotLoggedIn = LanguageLoader.GetText(TextBundle, "message.err.continue_session", "Session time is expired!");

		szUserLogoutFailed = LanguageLoader.GetText(TextBundle, "message.err.user_logout", "The user logout failed!");

		szContextErr = LanguageLoader.GetText(TextBundle, "message.err.context", "No database selected for user login.");
		// The newline inside the English text makes the database version message display on two
		// lines.
		szDbVersionErr = LanguageLoader.GetText(TextBundle, "message.err.dbversion", "Wrong database structure!\nPlease convert the database using OMNITREND.");
		szDbNotAvailableErr = LanguageLoader.GetText(TextBundle, "message.err.db_not_available", "Database is not available!");
		szNoContainerDBErr = LanguageLoader.GetText(TextBundle, "message.err.db_no_container", "Database is no container database!");
		szExclusiveLockedErr = LanguageLoader.GetText(TextBundle, "message.err.exclusive_locked", "Database is already used. Login is not possible!");
	
		// too many client task were started at the same time
		szTooManyClientTasks = LanguageLoader.GetText(TextBundle, "message.err.too_many_clients", "Too many client tasks connected access driver!");

		// cmms data export failed
		szTreeExportFailed = LanguageLoader.GetText(TextBundle, "message.err.tree_export", "The database export failed!");
		
		// invalid omnitrend database password
		szInvalidDbPassword = LanguageLoader.GetText(TextBundle, "message.err.invalid_db_password1", "Invalid password for the database connection.");
		// The plain assignment above must run before these two appends. It restarts the value on
		// each reload; without it, every locale change would add another copy of the text.
		szInvalidDbPassword += "\n";
		szInvalidDbPassword += LanguageLoader.GetText(TextBundle, "message.err.invalid_db_password2", "Please contact your admin to check the configuration of this database!");

		// data cleanup can't executed cause of users are logged in
		szUserAreLoggedIn = LanguageLoader.GetText(TextBundle, "message.err.user_are_logged_in", "The data cleanup couldn't executed because OMNITREND WIN users are logged in!");
		
		// database has no mssql modules
		szNoMSSQLLic = LanguageLoader.GetText(TextBundle, "message.err.no_mssql_lic", "The selected database has no MS SQL license!");

		// T errors
		szSaveTUnknownElem = LanguageLoader.GetText(TextBundle, "message.err.t_save_err", "The template couldn't be saved!");
		szSaveTNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.t_save_err_name", "The template name is invalid!");
		szSaveTNameExists = LanguageLoader.GetText(TextBundle, "message.err.t_name_exists", "The template couldn't be saved because the template name already exists in the specified folder!");
		szSaveTSubCatNotExists = LanguageLoader.GetText(TextBundle, "message.err.t_save2", "The template couldn't be saved because the template was moved to another folder due your session timeout!");
		szSaveTNotExists = LanguageLoader.GetText(TextBundle, "message.err.t_save1", "The template couldn't be saved because another user have deleted this template due your session timeout!");
		// Key message.err.t_save_err is loaded here and in the next line and the third one down,
		// the same key as szSaveTUnknownElem. A change to its translation therefore alters four
		// template messages.
		szSaveTElemNotExists = LanguageLoader.GetText(TextBundle, "message.err.t_save_err", "The template couldn't be saved!");
		szSaveTGroupRightsMissing = LanguageLoader.GetText(TextBundle, "message.err.t_save_err", "The template couldn't be saved!");
		szSaveTLocked = LanguageLoader.GetText(TextBundle, "message.err.save_t_locked", "The template couldn't be saved because the template is locked!");
		szSaveTCantLocked = LanguageLoader.GetText(TextBundle, "message.err.t_save_err", "The template couldn't be saved!");
		szSaveTDemoTrial = LanguageLoader.GetText(TextBundle, "message.err.save_t_demo_trial", "The template couldn't be saved because the max. count of templates that could be saved is reached (60 day trial version)!");
		szSaveTDemo = LanguageLoader.GetText(TextBundle, "message.err.save_t_demo", "No template could be saved in standard report mode!");

		szDeleteTemplateUnknownElem = LanguageLoader.GetText(TextBundle, "message.err.t_del_err", "The template couldn't be deleted!");
		szDelTLocked = LanguageLoader.GetText(TextBundle, "message.err.del_t_locked", "The template couldn't be deleted because the template is locked!");

		// DBT errors
		szSaveDbTextPropertyInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_dbtext", "The database text couldn`t be saved");
		szSaveDbTextNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_dbtext_name_invalid", "The name of the database text is invalid!");			
		// The bundle text is followed by an English clause joined outside GetText. So a
		// translation of key message.err.save_dbtext_name supplies only the first part of this
		// message.
		szSaveDbTextNameExists = LanguageLoader.GetText(TextBundle, "message.err.save_dbtext_name", "The database text couldn`t be saved because the ")+"name of the database text alredy exists!";
		// Key message.err.save_dbtext also feeds szSaveDbTextPropertyInvalid above and
		// szSaveDbTextGroupRightsMissing below, so all three database-text messages show that one
		// key's text.
		szSaveDbTextChangeErr = LanguageLoader.GetText(TextBundle, "message.err.save_dbtext", "The database text couldn`t be saved!");
		szSaveDbTextGroupRightsMissing = LanguageLoader.GetText(TextBundle, "message.err.save_dbtext", "The database text couldn`t be saved!");		
		szSaveDbTextLocked = LanguageLoader.GetText(TextBundle, "message.err.save_dbtext_locked", "The database text couldn't be saved because the database text is locked!");

		szSaveDbImagePropertyInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_dbimage", "The database image couldn`t be saved!");
		szSaveDbImageNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_dbimage_name", "The name of the database image is invalid!");			
		// Loads key message.err.save_dbimage_name, the same key as the line above, so both image
		// name messages show that key's text.
		szSaveDbImageNameExists = LanguageLoader.GetText(TextBundle, "message.err.save_dbimage_name", "The database image couldn`t be saved because the name of the database image alredy exists!");
		// Key message.err.save_dbimage feeds this field, szSaveDbImagePropertyInvalid and
		// szSaveDbImageGroupRightsMissing alike.
		szSaveDbImageChangeErr = LanguageLoader.GetText(TextBundle, "message.err.save_dbimage", "The database image couldn`t be saved!");
		szSaveDbImageGroupRightsMissing = LanguageLoader.GetText(TextBundle, "message.err.save_dbimage", "The database image couldn`t be saved!");		
		szSaveDbImageLocked = LanguageLoader.GetText(TextBundle, "message.err.save_dbimage_locked", "The database image couldn't be saved because the database image is locked!");

		szSaveDbFilterLocked = LanguageLoader.GetText(TextBundle, "message.err.save_dbfilter_locked", "The database filter couldn't be saved because the database filter is locked!");

		szDelDbTextInTemplateUse = LanguageLoader.GetText(TextBundle, "message.err.del_dbtext_t_use", "The database text couldn´t be deleted because it is in use of a template!");
		szDelDbTextInReportUse = LanguageLoader.GetText(TextBundle, "message.err.del_dbtext_r_use", "The database text couldn´t deleted because it is in use of a report!");	
		szDelDbTextLocked = LanguageLoader.GetText(TextBundle, "message.err.del_dbtext_locked", "The database text couldn't be deleted because the database text is locked!");

		szDelDbImageInTemplateUse = LanguageLoader.GetText(TextBundle, "message.err.del_dbimage_t_use", "The database image couldn´t be deleted because it is in use of a template!");
		szDelDbImageInReportUse = LanguageLoader.GetText(TextBundle, "message.err.del_dbimage_r_use", "The database image couldn´t deleted because it is in use of a report!");	
		szDelDbImageLocked = LanguageLoader.GetText(TextBundle, "message.err.del_dbimage_locked", "The database image couldn't be deleted because the database image is locked!");

		szDelDbFilterLocked = LanguageLoader.GetText(TextBundle, "message.err.del_dbfilter_locked", "The database filter couldn't be deleted because the database filter is locked!");

		// S errors
		szSaveSeqNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.s_save_name", "The sequence name is invalid!");		
		szSaveSeqNameExists = LanguageLoader.GetText(TextBundle, "message.err.s_name_exists", "The sequence couldn't be saved because the sequence name already exists in the specified folder!");		
		szSaveSeqSubCat = LanguageLoader.GetText(TextBundle, "message.err.s_save2", "The sequence couldn't be saved because the sequence was moved to another folder due your session timeout!");
		szSaveSeqChangeErr = LanguageLoader.GetText(TextBundle, "message.err.s_save1", "The sequence couldn't be saved because the sequence was moved to another folder due your session timeout!");
		// Key message.err.s_save is loaded here and again for szSaveSeqCantLocked two lines below.
		szSaveSeqGroupRightsMissing = LanguageLoader.GetText(TextBundle, "message.err.s_save", "The sequence couldn't be saved!");		 		
		szSaveSeqLocked = LanguageLoader.GetText(TextBundle, "message.err.save_s_locked", "The sequence couldn't be saved because the sequence is locked!");
		szSaveSeqCantLocked = LanguageLoader.GetText(TextBundle, "message.err.s_save", "The sequence couldn't be saved!");		 		
		szSaveSeqDemoTrial = LanguageLoader.GetText(TextBundle, "message.err.save_s_demo_trial", "The sequence couldn't be saved because the max. count of sequences that could be saved is reached (60 day trial version)!");
		szSaveSeqDemo = LanguageLoader.GetText(TextBundle, "message.err.save_s_demo", "No sequence could be saved in standard report mode!");
		szDelSeqLocked = LanguageLoader.GetText(TextBundle, "message.err.del_s_locked", "The sequence couldn't be deleted because the sequence is locked!");

		// Only the opening half of the sequence-in-use message is loaded. Its closing half is
		// szDelRUsed2, loaded earlier with the report in-use texts.
		szDelSUsed1 = LanguageLoader.GetText(TextBundle, "message.err.s_used1", "The sequence");

		// C errors
		szSaveCatMainCatNotExists = LanguageLoader.GetText(TextBundle, "message.err.c_save", "The folder couldn't created!");
		szSaveCatNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.c_save_name", "The folder name is invalid!");
		szSaveCatNameExists = LanguageLoader.GetText(TextBundle, "message.err.c_name_exists", "The folder couldn't created because the name alredy exists in the specified folder!");
		// Loads key message.err.c_save again, the same key as szSaveCatMainCatNotExists three
		// lines up.
		szSaveCatChangeErr = LanguageLoader.GetText(TextBundle, "message.err.c_save", "The folder couldn't created!");		
		szDelCatTemplates = LanguageLoader.GetText(TextBundle, "message.err.c_del_report_items", "The folder couldn't be deleted because the folder contains report items!");		
		szDelCatSubCat = LanguageLoader.GetText(TextBundle, "message.err.c_del_sub_cat", "The folder couldn't be deleted because the folder contains sub folders!");		

		// R errors
		szSaveRNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.r_save_name", "The report name is invalid!");
		szSaveRNameExists = LanguageLoader.GetText(TextBundle, "message.err.r_name_exists", "The report couldn't be saved because the report name already exists in the specified folder!");
		szSaveRSubCatNotExists = LanguageLoader.GetText(TextBundle, "message.err.r_save2", "The report couldn't be saved because the report was moved to another folder due your session timeout!");
		szSaveRToChangeReportNotExists = LanguageLoader.GetText(TextBundle, "message.err.r_save1", "The report couldn't be saved because another user have deleted this report due your session timeout!");
		// Key message.err.r_save is loaded here and again for szSaveRCantLocked two lines below.
		szSaveRGroupRightsMissing = LanguageLoader.GetText(TextBundle, "message.err.r_save", "The report couldn't be saved!");
		szSaveRLocked = LanguageLoader.GetText(TextBundle, "message.err.save_r_locked", "The report couldn't be saved because the report is locked!");
		szSaveRCantLocked = LanguageLoader.GetText(TextBundle, "message.err.r_save", "The report couldn't be saved!");		
		szSaveRDemoTrial = LanguageLoader.GetText(TextBundle, "message.err.save_r_demo_trial", "The report couldn't be saved because the max. count of reports that could be saved is reached (60 day trial version)!");
		szSaveRDemo = LanguageLoader.GetText(TextBundle, "message.err.save_r_demo", "No report could be saved in standard report mode!");
		szSavePDFDemo = LanguageLoader.GetText(TextBundle, "message.err.save_pdf_demo", "No PDF report could be saved in standard report mode!");
		szDelRLocked = LanguageLoader.GetText(TextBundle, "message.err.del_r_locked", "The report couldn't be deleted because the report is locked!");

		// user errors
		szSaveUserNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_user_name", "The user name is invalid!");	
		szSaveUserNameExists = LanguageLoader.GetText(TextBundle, "message.err.user_exists", "The user with the specified name already exists!");	
		szSaveUserChangeErr = LanguageLoader.GetText(TextBundle, "message.err.save_user", "The user couldn' be saved!");
		szSaveUserMaxAdminErr = LanguageLoader.GetText(TextBundle, "message.err.user_admins", "The user couldn' be saved because only 2 administrators could be created!");
		// Loads key message.err.save_user again, the same key as szSaveUserChangeErr.
		szSaveUserNoPrivs = LanguageLoader.GetText(TextBundle, "message.err.save_user", "The user couldn' be saved!");
		
		// group errors
		szSaveGroupChangeErr = LanguageLoader.GetText(TextBundle, "message.err.save_group", "The user group couldn't be saved!");	
		szSaveGroupNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_group_name", "The user group name is invalid!");	
		szSaveGroupNameExists = LanguageLoader.GetText(TextBundle, "message.err.group_exists", "The user group with the specified name already exists!");	

		// moving items
		szMoveRepItemNameExists = LanguageLoader.GetText(TextBundle, "message.err.move_repitem_name_exists", "The report item couldn't be moved because the name alredy exists in the specified folder!");
		szMoveRepItemCatErr = LanguageLoader.GetText(TextBundle, "message.err.move_repitem_cat_err", "The report item couldn't be moved because the folder doesn't exists!");
		szMoveRepItemNameErr = LanguageLoader.GetText(TextBundle, "message.err.move_repitem_name_err", "The report item couldn't be moved because the name format is valid!");
		szMoveRepItemErr = LanguageLoader.GetText(TextBundle, "message.err.move_repitem_err", "The report item couldn't be moved!");
		szMoveRepItemLocked = LanguageLoader.GetText(TextBundle, "message.err.move_repitem_locked", "The report item couldn't be moved because the report item is locked!");

		szNoValidKey = LanguageLoader.GetText(TextBundle, "message.err.no_valid_key", "User has no valid license!");
		szLicExistsTwoTimes = LanguageLoader.GetText(TextBundle, "message.err.lic_exists_two_times", "One license exists two times!");
		szInvalidLicense = LanguageLoader.GetText(TextBundle, "message.err.invalid_license", "One license is invalid!");
		szFixLicTopped = LanguageLoader.GetText(TextBundle, "message.err.fix_lic_topped", "There are more users registered to a user license as allowed!");
		szOnlineStdLicTopped = LanguageLoader.GetText(TextBundle, "message.err.online_std_lic_topped", "There are more devices registered to a online standard license as allowed!");
		szInvalidUserKey = LanguageLoader.GetText(TextBundle, "message.err.invalid_user_key", "A assigned license to a user is invalid!");
		szLicenseeLicCount = LanguageLoader.GetText(TextBundle, "message.err.licensee_lic_count", "A licensee has more licenses as allowed!");
		szLicensee = LanguageLoader.GetText(TextBundle, "message.err.licensee", "A license has no informations to the licensee!");
		// Key demo_lic_count feeds MAX_USER_TOPPED, and float_lic_count on the next line feeds
		// MAX_USER_REACHED.
		szMaxUserTopped = LanguageLoader.GetText(TextBundle, "message.err.demo_lic_count", "Max. user login count in standard report mode is reached!");
		szMaxUserReached = LanguageLoader.GetText(TextBundle, "message.err.float_lic_count", "All floating licenses are aleady in use!");
		szInvalidKeyType = LanguageLoader.GetText(TextBundle, "message.err.lic_type", "A license has a invalid key type!");	
		szInvalidIdNum = LanguageLoader.GetText(TextBundle, "message.err.invalid_id_no", "Calculated ID number is invalid!");
		szClientServerAndAppLic = LanguageLoader.GetText(TextBundle, "message.err.clientserver_and_app", "A OMNITREND Web single user and a OMNITREND Web server license exists!");
		szApplicationLoginFailedCauseServerLic = LanguageLoader.GetText(TextBundle, "message.err.app_login_failed", "The selected database has no OMNITREND Web single user license but a OMNITREND Web server license!");
		szServerLoginFailedCauseAppLic = LanguageLoader.GetText(TextBundle, "message.err.server_login_failed", "The selected database has no OMNITREND Web server license but a OMNITREND Web single user license!");

		// Licence get / send errorcodes from here
		// Save
		szSaveLicAlreadyExists = LanguageLoader.GetText(TextBundle, "message.err.save_lic_already_exists", "The license already exists!");	
		szSaveLicLicenseeErr = LanguageLoader.GetText(TextBundle, "message.err.save_lic_licensee", "The licensee already has 2 licenses!");	
		szSaveLicLicenseeHasLic = LanguageLoader.GetText(TextBundle, "message.err.save_lic_licensee_has_lic", "The licensee already has a license of this type!");	
		szSaveLicInvalidIdNo = LanguageLoader.GetText(TextBundle, "message.err.save_lic_invalid_id_no", "Calculated ID number is invalid!");	
		szSaveLicApplicationMode = LanguageLoader.GetText(TextBundle, "message.err.save_lic_app_mode", "OMNITREND Web server license could not saved because OMNITREND Web runs in single user mode!");	
		szSaveLicClientServerMode = LanguageLoader.GetText(TextBundle, "message.err.save_lic_client_server_mode", "OMNITREND Web single user license could not saved because OMNITREND Web runs in server mode!");	
		szSaveLicApplicationLicExists = LanguageLoader.GetText(TextBundle, "message.err.save_lic_app_lic_exists", "License could not saved because a OMNITREND Web single user license exists!");	
		szSaveLicWebReportServerLicExists = LanguageLoader.GetText(TextBundle, "message.err.save_lic_server_lic_exists", "License could not saved because a OMNITREND Web server license exists!");	
	
		// Delete
		szDelLicUserLoggedInErr = LanguageLoader.GetText(TextBundle, "message.err.del_lic_user_logged_in", "The license couldn't deleted because a user is logged in with these license!");	
		szUpdateUserKeyUserLoggedInErr = LanguageLoader.GetText(TextBundle, "message.err.update_user_key_user_logged_in", "The assignment of a license to users failed because a user is logged in with these license!");	


		szSaveFeaNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_fea_name", "The export application couldn't saved because the export name is invalid!");	
		szSaveFeaFileNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_fea_filename", "The export application couldn't saved because the export file name is invalid!");	
		szSaveFeaFilePathInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_fea_filepath", "The export application couldn't saved because the export file path is invalid!");	
		szSaveFeaNameAlreadyExist = LanguageLoader.GetText(TextBundle, "message.err.save_fea_name_exists", "The export application couldn't saved because the export name already exists!");	
		szSaveFeaToChangeFeaDoesNotExist = LanguageLoader.GetText(TextBundle, "message.err.save_fea_not_exists", "The export application couldn't saved because the export application doesn't exists in the database!");
		szUpdateFeaExportTimeFailed = LanguageLoader.GetText(TextBundle, "message.err.save_fea_updateexporttime", "The export application export time couldn't updated!");										
		
		szSaveOPCNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_opc_name", "The OPC configuration couldn't saved because the OPC server name is invalid!");	
		szSaveOPCNameAlreadyExist = LanguageLoader.GetText(TextBundle, "message.err.save_opc_name_exists", "The OPC configuration couldn't saved because the OPC server name already exists!");	
		szSaveOPCToChangeOPCDoesNotExist = LanguageLoader.GetText(TextBundle, "message.err.save_opc_not_exists", "The OPC configuration couldn't saved because the OPC configuration doesn't exists in the database!");

		szSaveOPCInfoJobType = LanguageLoader.GetText(TextBundle, "message.err.save_opc_info_job_type", "The OPC infos couldn't saved because the job type of one OPC info is invalid!");	
		szSaveOPCInfoJobTypeOccupied = LanguageLoader.GetText(TextBundle, "message.err.save_opc_info_job_type2", "The OPC infos couldn't saved because more than one OPC infos are defined for one job type!");	
		szSaveOPCInfoOccupied = LanguageLoader.GetText(TextBundle, "message.err.save_opc_info_occupied", "The OPC infos couldn't saved because the OPC infos (device name and item name) are already defined for a other meas task!");	
		szSaveOPCInfoDeviceName = LanguageLoader.GetText(TextBundle, "message.err.save_opc_info_device", "The OPC infos couldn't saved because the device name is invalid!");	
		szSaveOPCInfoItemName = LanguageLoader.GetText(TextBundle, "message.err.save_opc_info_item", "The OPC infos couldn't saved because the item name is invalid!");	
		szSaveOPCInfoOPCClient = LanguageLoader.GetText(TextBundle, "message.err.save_opc_info_client", "The OPC infos couldn't saved because the OPC client configuration (OPC server) doesn't exists!");	
		szSaveOPCInfoJobNode =  LanguageLoader.GetText(TextBundle, "message.err.save_opc_info_job_node", "The OPC infos couldn't saved because the measurement task doesn't exists!");	

		szOPCClientStart = LanguageLoader.GetText(TextBundle, "message.err.start_opc_client", "The OPC client couldn't connected to OPC server (check configuration)!");
		szOPCClientRuns = LanguageLoader.GetText(TextBundle, "message.err.start_opc_client2", "The OPC client couldn't connected to OPC server because the OPC client is already connected to OPC server!");
		szOPCClientStop = LanguageLoader.GetText(TextBundle, "message.err.stop_opc_client", "The OPC client couldn't disconnected from OPC server (OPC client isn't connected to OPC server)!");
		szOPCClientUpdate = LanguageLoader.GetText(TextBundle, "message.err.update_opc_client", "The OPC client configuration couldn't updated (OPC client isn't connected to OPC server)!");

		szErrSql = LanguageLoader.GetText(TextBundle, "message.err.sql", "The action failed because of an SQL error!");					// error with ERRCODE SQLException
		szErrDao = LanguageLoader.GetText(TextBundle, "message.err.dao", "The action failed because of an DAO error!");					// error with DAO Exception
		szErrService = LanguageLoader.GetText(TextBundle, "message.err.service", "The action failed because of an service error!");		// error with JDSOException

		szNoLicForService = LanguageLoader.GetText(TextBundle, "message.err.nolic", "There is no license for called service!");

		// insert Errors
		szErrInsertOPCInfo = LanguageLoader.GetText(TextBundle, "message.err.insert_opcinfo", "Couldn't save OPC infos!");	
		szErrInsertUserGeneralSettings = LanguageLoader.GetText(TextBundle, "message.err.insert_usergeneralsettings", "Couldn't save user general settings!");	
		szErrInsertUserInfo = LanguageLoader.GetText(TextBundle, "message.err.insert_userinfo", "Couldn't save user!");	
		szErrInsertUserUnitSettings = LanguageLoader.GetText(TextBundle, "message.err.insert_userunitsettings", "Couldn't save user unit settings!");	
		szErrInsertAlarmElement = LanguageLoader.GetText(TextBundle, "message.err.insert_alarmelement", "Couldn't save alarm element!");	
		szErrInsertApplicationsForUsers = LanguageLoader.GetText(TextBundle, "message.err.insert_apps_for_users", "Couldn't save user to file export application!");	
		szErrInsertCategories = LanguageLoader.GetText(TextBundle, "message.err.insert_category", "Couldn't save folder!");	
		szErrInsertDataFilter = LanguageLoader.GetText(TextBundle, "message.err.insert_datafilter", "Couldn't save data filter!");	
		szErrInsertDatasource = LanguageLoader.GetText(TextBundle, "message.err.insert_datasource", "Couldn't save data source!");	
		szErrInsertDataTypeFilter = LanguageLoader.GetText(TextBundle, "message.err.insert_datatypefilter", "Couldn't save data type filter!");	
		szErrInsertDbImage = LanguageLoader.GetText(TextBundle, "message.err.insert_dbimage", "Couldn't save database image!");	
		szErrInsertDbText = LanguageLoader.GetText(TextBundle, "message.err.insert_dbtext", "Couldn't save database text!");	
		szErrInsertFileEntry = LanguageLoader.GetText(TextBundle, "message.err.insert_fileentry", "Couldn't save file entry for file export application!");	
		szErrInsertFEA = LanguageLoader.GetText(TextBundle, "message.err.insert_fea", "Couldn't save file export applicatin!");	
		szErrInsertFilterRoutes = LanguageLoader.GetText(TextBundle, "message.err.insert_filterroutes", "Couldn't save filter routes!");	
		szErrInsertFilterSetups = LanguageLoader.GetText(TextBundle, "message.err.insert_filtersetups", "Couldn't save filter setups!");	
		szErrInsertGraphColors = LanguageLoader.GetText(TextBundle, "message.err.insert_graphcolors", "Couldn't save graph colors!");	
		szErrInsertGraphDisplay = LanguageLoader.GetText(TextBundle, "message.err.insert_graphdisplay", "Couldn't save graph display settings!");	
		szErrInsertGraphElement = LanguageLoader.GetText(TextBundle, "message.err.insert_graphelement", "Couldn't save graph element!");	
		szErrInsertGroupRights = LanguageLoader.GetText(TextBundle, "message.err.insert_grouprights", "Couldn't save group rights!");	
		szErrInsertImageElement = LanguageLoader.GetText(TextBundle, "message.err.insert_imageelement", "Couldn't save image element!");	
		szErrInsertLicense = LanguageLoader.GetText(TextBundle, "message.err.insert_license", "Couldn't save license!");	
		szErrInsertMachineTrainFilter = LanguageLoader.GetText(TextBundle, "message.err.insert_machinetrainfilter", "Couldn't save machine train filter!");	
		szErrInsertOPCClient = LanguageLoader.GetText(TextBundle, "message.err.insert_opcclient", "Couldn't save OPC client configuration!");	
		szErrInsertPageSettings = LanguageLoader.GetText(TextBundle, "message.err.insert_pagesettings", "Couldn't save page settings!");	
		szErrInsertReport = LanguageLoader.GetText(TextBundle, "message.err.insert_report", "Couldn't save report!");	
		szErrInsertSequence = LanguageLoader.GetText(TextBundle, "message.err.insert_sequence", "Couldn't save sequence!");	
		szErrInsertSequenceElement = LanguageLoader.GetText(TextBundle, "message.err.insert_sequenceelement", "Couldn't save sequence element!");	
		szErrInsertTableDisplay = LanguageLoader.GetText(TextBundle, "message.err.insert_tabledisplay", "Couldn't save table display settings!");	
		szErrInsertTableElement = LanguageLoader.GetText(TextBundle, "message.err.insert_tableelement", "Couldn't save table element!");	
		szErrInsertTemplate = LanguageLoader.GetText(TextBundle, "message.err.insert_template", "Couldn't save template!");	
		szErrInsertTemplateElement = LanguageLoader.GetText(TextBundle, "message.err.insert_templateelement", "Couldn't save template element!");	
		szErrInsertTextElement = LanguageLoader.GetText(TextBundle, "message.err.insert_textelement", "Couldn't save text element!");	
		szErrInsertTimeFilter = LanguageLoader.GetText(TextBundle, "message.err.insert_timefilter", "Couldn't save time filter!");	
		szErrInsertUserGroup = LanguageLoader.GetText(TextBundle, "message.err.insert_usergroup", "Couldn't save user group!");		
		szErrInsertUserInGroup = LanguageLoader.GetText(TextBundle, "message.err.insert_useringroup", "Couldn't save user to group!");	

		szErrUserDefIdAlreadyExists = LanguageLoader.GetText(TextBundle, "message.err.change_userdefid", "A existing tree item with the same user ID was found. Please enter a different ID!");		

		// SxNAP device config
		szSaveSxNAPDeviceNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_sxnap_name_invalid", "The SxNAP device configuration couldn't saved because the SxNAP device name is invalid!");	
		szSaveSxNAPDeviceNameAlreadyExist = LanguageLoader.GetText(TextBundle, "message.err.save_sxnap_name_already_exists", "The SxNAP device configuration couldn't saved because the SxNAP device name already exists!");	
		szSaveSxNAPDeviceSerialNumberInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_sxnap_serialnumber_invalid", "The SxNAP device configuration couldn't saved because the serial number is invalid!");	
		// Unlike its neighbours, this key has no sxnap part. Translation files must use
		// message.err.save_serialnumber_already_exists as written.
		szSaveSxNAPDeviceSerialNumberAlreadyExist = LanguageLoader.GetText(TextBundle, "message.err.save_serialnumber_already_exists", "The SxNAP device configuration couldn't saved because the serial number already exists!");	
		szSaveSxNAPDeviceNotExist = LanguageLoader.GetText(TextBundle, "message.err.save_sxnap_device_notexist", "The SxNAP device configuration couldn't saved because the SxNAP device doesn't exists in the database!");	
		szSaveSxNAPConfigNotDefined = LanguageLoader.GetText(TextBundle, "message.err.save_sxnap_config_notexist", "The SxNAP device configuration couldn't saved because the SxNAP config doesn't exists in the database!");	

		// online screen settings
		szSaveOnlineScreenNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_onlinescreen_name_invalid", "The online screen couldn't saved because the online screen name is invalid!");	
		szSaveOnlineScreenNameAlreadyExist = LanguageLoader.GetText(TextBundle, "message.err.save_onlinescreen_name_already_exists", "The online screen couldn't saved because the online screen name already exists!");	
		szSaveOnlineScreenNotExist = LanguageLoader.GetText(TextBundle, "message.err.save_onlinescreen_notexist", "The online screen couldn't saved because the online screen doesn't exists in the database!");	
		// Delete refusal for a screen still used by an auto start configuration. The plotter
		// counterpart follows six lines below.
		szDelOnlineScreen = LanguageLoader.GetText(TextBundle, "message.err.del_onlinescreen", "The online screen couldn't deleted because the online screen is used by a online auto start configuration!");	

		// online plotter settings
		szSaveOnlinePlotterNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_onlineplotter_name_invalid", "The History-Online Graph couldn't saved because the History-Online Graph name is invalid!");	
		szSaveOnlinePlotterNameAlreadyExist = LanguageLoader.GetText(TextBundle, "message.err.save_onlineplotter_name_already_exists", "The History-Online Graph couldn't saved because the History-Online Graph name already exists!");	
		szSaveOnlinePlotterNotExist = LanguageLoader.GetText(TextBundle, "message.err.save_onlineplotter_notexist", "The History-Online Graph couldn't saved because the History-Online Graph doesn't exists in the database!");	
		szDelOnlinePlotter = LanguageLoader.GetText(TextBundle, "message.err.del_onlineplotter", "The History-Online Graph couldn't deleted because the History-Online Graph is used by a online auto start configuration!");	

		// online auto start settings
		szSaveOnlineAutoStartNameInvalid = LanguageLoader.GetText(TextBundle, "message.err.save_onlineautostart_name_invalid", "The online auto start configuration couldn't saved because the online auto start configuration name is invalid!");	
		szSaveOnlineAutoStartNameAlreadyExist = LanguageLoader.GetText(TextBundle, "message.err.save_onlineautostart_name_already_exists", "The online auto start configuration couldn't saved because the online auto start configuration name already exists!");	
		szSaveOnlineAutoStartNotExist = LanguageLoader.GetText(TextBundle, "message.err.save_onlineautostart_notexist", "The online auto start configuration couldn't saved because the online auto start configuration doesn't exists in the database!");	
	}

//---------------------------------------------------------------------------------------------------------
// Private Members
//---------------------------------------------------------------------------------------------------------
//	
	private static Log Logger = LogFactory.getLog("omt");
	
//---------------------------------------------------------------------------------------------------------
// Constants
//---------------------------------------------------------------------------------------------------------
//
	private static final String		LANG_RESOURCE	= "language/webomt/ErrorMessagesBundle";
	
}
