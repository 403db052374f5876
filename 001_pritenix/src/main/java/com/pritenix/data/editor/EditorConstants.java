/*
 * Integer codes name the kinds of element the editors handle: patterns, display settings,
 * schedulers, users, report items and one border type. The codes are not unique across groups:
 * SCREEN and GRAPH_DISPLAY_SETTINGS are both 1, and PLOTTER and TABLE_DISPLAY_SETTINGS are both 2.
 * So a code names a type only within the code that reads it. Fields in an interface are implicitly
 * static and final, so these are constants even without the final keyword.
 */
package com.pritenix.data.editor;

/**
 * Element type constants used by the editors.
 */
public interface EditorConstants 
{
  /**
   * Pattern codes are negative, which keeps them apart from every non-negative element code below.
   */
  public static int ELEMENT_TYPE_GRAPH_PATTERN 						= -1;	
  public static int ELEMENT_TYPE_TABLE_PATTERN 						= -2;	
  public static int ELEMENT_TYPE_ALARM_PATTERN						= -3;
  
  public static int ELEMENT_TYPE_ALARM_SIGNALING 					= 0;
	public static int ELEMENT_TYPE_GRAPH_DISPLAY_SETTINGS 	= 1;
	public static int ELEMENT_TYPE_TABLE_DISPLAY_SETTINGS 	= 2;
	/**
	 * These reuse 1 and 2 from the display-settings codes, so one switch could not carry case
	 * labels for both.
	 */
	public static int ELEMENT_TYPE_SCREEN 									= 1;
	public static int ELEMENT_TYPE_PLOTTER 									= 2;
	public static int ELEMENT_TYPE_SIGNAL_LAMP 							= 3;
	public static int ELEMENT_TYPE_DIGITAL_METER 						= 4;
  public static int ELEMENT_TYPE_REPORT 									= 5;
  public static int ELEMENT_TYPE_SCHEDULE_DAY_OF_WEEK 		= 6;
  public static int ELEMENT_TYPE_SCHEDULE_MONTHS         	= 7;
  public static int ELEMENT_TYPE_EPS_SCHEDULER            = 8;
  public static int ELEMENT_TYPE_REPORT_SCHEDULER 				= 9;
  public static int ELEMENT_TYPE_TEMPLATE                 = 10;
  public static int ELEMENT_TYPE_CMMS_EXPORT_SCHEDULER		= 11;
  public static int ELEMENT_TYPE_SEQUENCE     						= 12;
  public static int ELEMENT_TYPE_OIL     									= 13;
	/**
	 * Codes from here on come in blocks of ten: the 20s for users and the 30s for FEA.
	 */
	public static int ELEMENT_TYPE_USER															= 20;
	public static int ELEMENT_TYPE_USER_TREE_FILTER									= 21;
	public static int ELEMENT_TYPE_USER_DEL_DATA_FILTER							= 22;
	public static int ELEMENT_TYPE_USER_DEL_EVENT_FILTER						= 23;
	public static int ELEMENT_TYPE_FEA															= 30;
	public static int ELEMENT_TYPE_FEA_SEARCH_FILTER								= 31;
  /**
   * Report-item codes run without gaps from 60 to 76.
   */
  public static int ELEMENT_TYPE_DB_TEXT = 60;
  public static int ELEMENT_TYPE_DB_IMAGE = 61;
  public static int ELEMENT_TYPE_FIX_TEXT = 62;
  public static int ELEMENT_TYPE_FIX_IMAGE = 63;
  public static int ELEMENT_TYPE_GRAPH = 64;
  public static int ELEMENT_TYPE_TABLE = 65;
  public static int ELEMENT_TYPE_ALARM = 66;
  public static int ELEMENT_TYPE_IMAGE_LINK = 67;
  public static int ELEMENT_TYPE_OMT_TEXT = 68;
  public static int ELEMENT_TYPE_OMT_IMAGE = 69;
  public static int ELEMENT_TYPE_EVENT = 70;
  public static int ELEMENT_TYPE_STATUS_LIST = 71;
  public static int ELEMENT_TYPE_COMPLIANT = 72;
  public static int ELEMENT_TYPE_GENERAL_TABLE = 73;
  public static int ELEMENT_TYPE_FILTER_PROFILE = 74;
  public static int ELEMENT_TYPE_FINDING = 75;  
  public static int ELEMENT_TYPE_FINDING_SEARCH = 76;
  
  
  /**
   * 40 falls in the unused gap between the FEA and report-item blocks, so it collides with no
   * element code here.
   */
  public static int BORDER_TYPE_LINE_BORDER = 40;  
}
