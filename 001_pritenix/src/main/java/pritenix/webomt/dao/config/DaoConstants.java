/*
 * Collects integer and string constants for the DAO layer: database backend codes, measurement
 * limits and tree roots, demo-mode caps, node picker types, quick report template names grouped by
 * report kind, codes for tables written to the database, and kinds of node files to delete. Groups
 * reuse the same small numbers. For example, 0 is DB_MS_ACCESS, ALL_TEMPLATES, TEMPLATE_TABLE and
 * ALL_NODE_FILES, so a value means something only together with its group.
 */
package pritenix.webomt.dao.config;

// DESCRIPTION:
// To distinguish between the different dababases, different DAOs 
// have to be called. This is controlled via the constants.
//
//---------------------------------------------------------------------
public class DaoConstants {

	// ---------------------
	// DAO Control
	// ---------------------
	public static final int DB_MS_ACCESS  = 0;
	/**
	 * With DB_MS_ACCESS, these four backend codes run from 0 to 3 without gaps, so a further
	 * backend needs a new, distinct value.
	 */
	public static final int DB_MS_SQL  = 1;
	public static final int DB_FIREBIRD  = 2;
	public static final int DB_ORACLE  = 3;

	// ---------------------
	// Limits
	// ---------------------
	public static final int MIN_MEAS_VALUE = -6997;
	/**
	 * Mirrors MIN_MEAS_VALUE, so the range is symmetric around zero, from -6997 to 6997.
	 */
	public static final int MAX_MEAS_VALUE = 6997;
	/**
	 * The root node id is 1 while ROOT_CATEGORY_ID below is 0, so the two roots must not be
	 * swapped.
	 */
	public static final int ROOT_NODE_ID = 1;
	/**
	 * -1 is negative, so it cannot be mistaken for a depth of zero or more.
	 */
	public static final int DEPTH_INFINITE = -1;
	public static final int DEFAULT_DATA_LIMIT = 0;
	public static final int ROOT_CATEGORY_ID = 0;

	// ---------------------
	// Demo Mode Restrictions
	// ---------------------
	public static final int MAX_TEMPLATES_IN_DEMO_MODE = 5;
	/**
	 * Demo caps are plain counts: five templates, and one each of sequences, reports, PDF reports
	 * and live documents.
	 */
	public static final int MAX_SEQUENCES_IN_DEMO_MODE = 1;
	public static final int MAX_REPORT_IN_DEMO_MODE = 1;
	public static final int MAX_PDF_REPORT_IN_DEMO_MODE = 1;
	public static final int MAX_LIVE_DOCUMENT_IN_DEMO_MODE = 1;

	
	// ---------------------
	// Types for Node Picker
	// ---------------------
	public static final int ALL_TEMPLATES = 0;
	/**
	 * Picker types run from 0 to 2, and 0 selects all templates.
	 */
	public static final int BASIC_TEMPLATES = 1;
	public static final int STANDARD_REPORT_TEMPLATES = 2;
	
	
	// ---------------------
	// Registration
	// ---------------------
	// Template name used for client registration
	public static final String REGISTRATION_TEMPLATE_NAME = "WebReport Client Registration Template (Do not change this name!)";
							
	
	// ---------------------
	// Quick Report types:
	// ---------------------
	// Alarm Status Reports
	public static final String[] QUICK_REPORT_ALARM_STATUS = 	
				   		{"OMT standard report - Alarm status report",
						 "OMT standard report - Spectrum alarm report",
						 "OMT standard report - Alarm status detail (Online)",
						 "OMT standard report - Alarm status detail (Offline)"};
							
	// Measurement Survey Reports
	public static final String[] QUICK_REPORT_MEAS_SURVEY = 
				  		 {"OMT standard report - Spectrum report",
					      "OMT standard report - Last meas survey rep (Online)",
					      "OMT standard report - Last meas survey rep (Offline)"};
		
	// Trend Reports
	public static final String[] QUICK_REPORT_MEAS_DEVIATION = 
				  		 {"OMT standard report - Last meas deviation report"};
		
	// Event Reports
	public static final String[] QUICK_REPORT_EVENT = 
				  		 {"OMT standard report - Event report",
				  		  "OMT standard report - Machine event report",
				  		  "OMT standard report - Task event report"};
		
	// Problem Reports
	public static final String[] QUICK_REPORT_PROBLEM = 
				  		 {"OMT standard report - Problem detail 1 report",
						  "OMT standard report - Problem detail 2 report",
						  "OMT standard report - Problem followup report"};
		
	// Completeness Reports
	public static final String[] QUICK_REPORT_COMPLIANT = 
				  		 {"OMT standard report - Last monitored equipment",
				  		  "OMT standard report - Missed meas points and tasks",
				  		  "OMT standard report - Measured meas points and tasks",
				  		  "OMT standard report - Overdue for monitoring",
				  		  "OMT standard report - Combined route survey"};

	// User defined Quick Report Name
	public static final String[] QUICK_REPORT_USER_DEFINED = 
							{"OMT standard report - User defined"};

	// Fixed Quick Report Name
	public static final String[] QUICK_REPORT_FIXED = 
							{"OMT standard report - Fixed Template"};

	// Finding Quick Report Name
	public static final String[] QUICK_REPORT_FINDING = 
							{"OMT standard report - Finding Template"};


	// ---------------------
	// Write to Database
	// ---------------------
	public static final int INSERT_NEW_OBJECT = -1;
	
	// Tables written to Database
	public static final int TEMPLATE_TABLE = 0;
	/**
	 * With TEMPLATE_TABLE, these table codes run from 0 to 6 without gaps, and INSERT_NEW_OBJECT
	 * at -1 lies outside that range.
	 */
	public static final int TEXT_TABLE = 1;
	public static final int IMAGE_TABLE = 2;
	public static final int CATEGORY_TABLE = 3;
	public static final int SEQUENCE_TABLE = 4;
	public static final int REPORT_TABLE = 5;
	public static final int FILTER_PROFILE_TABLE = 6;

	
	// ---------------------
	// Delete from Database
	// ---------------------
	public static final int ALL_NODE_FILES = 0;
	/**
	 * Node file kinds run from 0 to 2, and 0 means all kinds.
	 */
	public static final int TEXT_NODE_FILES = 1;
	public static final int IMAGE_NODE_FILES = 2;

}
