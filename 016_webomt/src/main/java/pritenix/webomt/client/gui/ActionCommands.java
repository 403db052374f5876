/*
 * Collects the action command strings that menus, toolbars, popups and wizards attach to their
 * controls, grouped by the window or panel noted above each block. As interface fields, every
 * constant is implicitly public, static and final, and a class implementing the interface can use
 * them unqualified. A control gets its string through setActionCommand, as the AbstractToolBar
 * helpers do, and a listener can identify the control by comparing the event's command with these
 * constants. The strings follow no single pattern, some with spaces, some with underscores, some
 * repeating the constant name, so code should compare against the constant rather than a retyped
 * literal.
 */
package pritenix.webomt.client.gui;

public interface ActionCommands
{
    // MainFrame
    public final static String      AC_NEW_TEMPLATE = "NEW TEMPLATE";
    /**
     * Each value must differ from every other command that one listener handles, because a shared
     * listener can tell controls apart only by this string.
     */
    public final static String      AC_NEW_SEQUENCE = "NEW SEQUENCE";
    public final static String      AC_NEW_REPORT   = "NEW REPORT";
    public final static String      AC_NEW_CATEGORY = "NEW CATEGORY";
    /**
     * The open commands all start with OPEN and differ only after it, so a comparison has to match
     * the whole string, not just its start.
     */
    public final static String      AC_OPEN_TEMPLATE = "OPEN TEMPLATE";
    public final static String      AC_OPEN_SEQUENCE = "OPEN SEQUENCE";
    public final static String      AC_OPEN_REPORT = "OPEN REPORT";
    public final static String      AC_OPEN_LIVEDOCUMENT = "OPEN LIVEDOCUMENT";
    public final static String      AC_OPEN_PDFREPORT = "OPEN PDF REPORT";
    public final static String      AC_OPEN_FILE = "OPEN FILE";
    public final static String      AC_OPEN_SERVERFILE = "OPEN SERVERFILE";
    /**
     * AC_SAVE and AC_SAVE_AS share the start SAVE, as does SAVE REPORT further down, so startsWith
     * would confuse them while String.equals keeps them apart.
     */
    public final static String      AC_SAVE        = "SAVE";
    public final static String      AC_SAVE_AS     = "SAVE AS";
    public final static String 		AC_FOLDERS 	= "FOLDERS";
    public final static String      AC_EDIT_DB_TEXT = "EDIT DB TEXT";
    public final static String      AC_EDIT_DB_IMAGE = "EDIT DB IMAGE";
    /**
     * Unlike its neighbours, this value repeats the constant name with its AC_ prefix.
     */
    public final static String      AC_EDIT_FILTERS = "AC_EDIT_FILTERS";
    public final static String 		AC_USERS 	= "USERS";
    public final static String 		AC_GROUPS 	= "GROUPS";
    public final static String 		AC_CHANGE_PASSWORD 	= "CHANGE PASSWORD";
    public final static String 		AC_REGISTRATION 	= "REGISTRATION";
    /**
     * The value ONLINE is also the start of other strings here, such as ONLINE ALARM SIGNALING.
     */
    public final static String 		AC_ONLINE 	= "ONLINE";  
    public final static String 		AC_HISTORY_ONLINE_GRAPH 	= "HISTORY_ONLINE_GRAPH";
    public final static String 		AC_AUTOSTART_CONFIG 	= "AUTOSTART_CONFIG";
    public final static String 		AC_ONLINE_ALARM_SIGNALING 	= "ONLINE ALARM SIGNALING";
    public final static String 		AC_STANDARD_REPORTS 	= "STANDARD REPORTS";
    public final static String 		AC_REPORT_SCHEDULER 		= "REPORT SCHEDULER";
    public final static String 		AC_CMMS_EXPORT_SCHEDULER 	= "CMMS EXPORT SCHEDULER";
    public final static String 		AC_DATA_IMPORT_SCHEDULER 	= "DATA IMPORT SCHEDULER";
    public final static String 		AC_BINARY_EXPORT 	= "BINARY EXPORT";
    public final static String 		AC_XML_IMPORT 	= 	"XML IMPORT";
    public final static String 		AC_XML_IMPORT_SCHEDULER 	= "XML IMPORT SCHEDULER";
    public final static String 		AC_IMPORT_EDITOR 	= "IMPORT EDITOR";
    public final static String 		AC_IMPORT_PRISM4 	= "IMPORT PRISM4";
    public final static String 		AC_CONVERT_PRISM4 	= "CONVERT PRISM4";
    public final static String 		AC_CONVERT_CSI 	= "CONVERT CSI";
    public final static String 		AC_CSI_ROUTE_IMPORT 	= "CSI ROUTE IMPORT";
    public final static String 		AC_SAP_IBIP_CONFIG 	= "SAP IBIP CONFIG";
    public final static String 		AC_SAP_IBIP_SET_ID 	= "SAP IBIP SET ID";
    /**
     * Within the SAP group the two IBIP commands use spaces but this one an underscore, so the
     * exact form matters when comparing.
     */
    public final static String 		AC_SAP_IMPORT 	= 	"SAP_IMPORT";
    /**
     * The value keeps the mixed case of its constant name, and String.equals is case-sensitive.
     */
    public final static String 		AC_SXNAP_Config 	= 	"SXNAP_Config";
    public final static String 		AC_SXNAP_IMPORT 	= 	"SXNAP_IMPORT";
    public final static String 		AC_OIL_IMPORT_TEMPLATES 	= 	"OIL IMPORT TEMPLATES";
    public final static String 		AC_OIL_IMPORT_SCHEDULER		= 	"OIL IMPORT SCHEDULER";
    public final static String 		AC_MEAS_SETUP_ALIAS		= 	"MEAS SETUP ALIAS";
    /**
     * Another value that repeats the full constant name, prefix included.
     */
    public final static String 		AC_TRENDING_ALARM_BANDS		= 	"AC_TRENDING_ALARM_BANDS";
    
    /**
     * The import block and the export block below pair up by object kind: tree, templates, online
     * templates, texts and images, with reports only on the export side.
     */
    public final static String 		AC_IMPORT_TREE 	= 	"IMPORT TREE";
    public final static String 		AC_IMPORT_TEMPLATES 	= 	"IMPORT TEMPLATES";
    public final static String 		AC_IMPORT_ONLINE_TEMPLATES 	= 	"IMPORT ONLINE TEMPLATES";
    public final static String 		AC_IMPORT_TEXTS 	= 	"IMPORT TEXTS";
    public final static String 		AC_IMPORT_IMAGES 	= 	"IMPORT IMAGES";
    
    public final static String 		AC_EXPORT_TREE 	= 	"EXPORT TREE";
    public final static String 		AC_EXPORT_REPORTS 	= 	"EXPORT REPORTS";
    public final static String 		AC_EXPORT_TEMPLATES 	= 	"EXPORT TEMPLATES";
    public final static String 		AC_EXPORT_ONLINE_TEMPLATES 	= 	"EXPORT ONLINE TEMPLATES";
    public final static String 		AC_EXPORT_TEXTS 	= 	"EXPORT TEXTS";
    public final static String 		AC_EXPORT_IMAGES 	= 	"EXPORT IMAGES";

    
    /**
     * The OPC commands use underscores throughout, unlike the space-separated import and export
     * commands above.
     */
    public final static String 		AC_OPC_CONFIGURATION 	= 	"OPC_CONFIGURATION";
  
    /**
     * Set and remove, show and hide form two pairs of opposing commands.
     */
    public final static String      AC_SET_OPC_INFO      = "SET_OPC_INFO";
    public final static String      AC_REMOVE_OPC_INFO   = "REMOVE_OPC_INFO";
    public final static String      AC_SHOW_OPC_INFOS    = "SHOW_OPC_INFOS";
    public final static String      AC_HIDE_OPC_INFOS    = "HIDE_OPC_INFOS";

    public final static String      AC_FINDING_SEARCH           = "FINDING_SEARCH";
    public final static String      AC_FINDING_DEFINITIONS      = "FINDING_DEFINITIONS";

    public final static String      AC_START_MODE = "START MODE";
    /**
     * GLOBAL UNITS and GLOBAL DISPLAY SETTINGS use spaces, but the template editor settings value
     * next to them uses underscores.
     */
    public final static String      AC_GLOBAL_UNITS = "GLOBAL UNITS";
    public final static String      AC_GLOBAL_DISPLAY_SETTINGS = "GLOBAL DISPLAY SETTINGS";
    public final static String 	AC_GLOBAL_TEMPEDITOR_SETTINGS = "GLOBAL_TEMPEDITOR_SETTINGS";
    public final static String 	    AC_DEVICE_SETTINGS 	= "DEVICE_SETTINGS";
    public final static String AC_ALARM_SETTINGS = "ALARM_SETTINGS";
    public final static String 	AC_TREE_FILTER_SETTINGS = "TREE_FILTER_SETTINGS";
    /**
     * AC_TREE_FILTER_SETTINGS and AC_TREE_FILTER carry different strings, TREE_FILTER_SETTINGS and
     * AC_TREE_FILTER, so the two commands stay distinct.
     */
    public final static String 		AC_TREE_FILTER 	= 	"AC_TREE_FILTER";                       //Job filter
     
    /**
     * AC_USER maps to USER SETTINGS, a different string from AC_USERS with USERS, so the similar
     * names must not be mixed up.
     */
    public final static String 		AC_USER 	= 	"USER SETTINGS";
    public final static String 		AC_CLOSE_WINDOW 	= 	"CLOSE WINDOW";
    public final static String 		AC_CLOSE_ALL_WINDOWS 	= 	"CLOSE ALL WINDOWS";
    public final static String 		AC_CHANGE_DB 	= 	"CHANGE DB";

    public final static String 		    AC_DATA_CLEANUP     = "DATA CLEANUP";
    public final static String 		    AC_DATA_DELETION    = "DATA DELETION";
    public final static String 		    AC_EVENT_DELETION   = "EVENT DELETION";
  
    public final static String      AC_EXPORT_DB = "EXPORT DATABASE";
    
    //ReportFrame
    public final static String      AC_PREVIEW      = "PREVIEW";
    /**
     * The value is shortened to QUICK REP and does not spell out the constant name.
     */
    public final static String      AC_QUICK_REPORT = "QUICK REP";
    public final static String      AC_PRINT        = "PRINT";
    public final static String      AC_PRINT_PAGE        = "PRINT PAGE";
    public final static String      AC_SAVE_REPORT  = "SAVE REPORT";
    public final static String      AC_SAVE_REPORT_AS  = "SAVE REPORT AS";
    public final static String      AC_EXPORT_REPORT_TO_FILE  = "EXPORT REPORT TO FILE";
    public final static String      AC_EXPORT_REPORT_TO_SERVERFILE  = "EXPORT REPORT TO SERVERFILE";
    public final static String      AC_EDIT_REPORTPAGE = "EDIT REPORTPAGE";
    /**
     * The value is the mixed-case text Delte Page, not an upper-case form of the name, so only the
     * constant itself reliably matches it.
     */
    public final static String      AC_DELETE_PAGE = "Delte Page";
    public final static String      AC_FILTER = "FILTER";
    /**
     * The template page and display setting values both start with AC TEMPLATE and differ only in
     * the third word.
     */
    public final static String      AC_TEMPLATE_PAGE_SET  = "AC TEMPLATE PAGE SET";
    public final static String      AC_TEMPLATE_DISP_SET  = "AC TEMPLATE DISP SET";
    public final static String      AC_PAGE_SETUP = "PAGE SETUP";
    /**
     * The printer setup value is shortened to PRINTER SET, while the page setup value keeps PAGE
     * SETUP.
     */
    public final static String      AC_PRINTER_SETUP = "PRINTER SET";
    /**
     * The short generic words from COPY through DOWN carry no window prefix, so the same string
     * serves every control that uses these constants.
     */
    public final static String      AC_COPY  = "COPY";
    public final static String      AC_PASTE = "PASTE";
    public final static String      AC_DELETE = "DELETE";
    public final static String      AC_ADD = "ADD";
    public final static String      AC_UP = "UP";
    public final static String      AC_DOWN = "DOWN";

    //Treepop ups
    public final static String      AC_SHOW_ALARMS = "AC_SHOW_ALARMS";
    /**
     * The show commands each repeat their constant name, and only alarms have a matching hide
     * command in this block.
     */
    public final static String      AC_SHOW_TEMPLATES = "AC_SHOW_TEMPLATES";
    public final static String      AC_SHOW_SEQUENCES = "AC_SHOW_SEQUENCES";
    public final static String      AC_SHOW_REPORTS = "AC_SHOW_REPORTS";
    public final static String      AC_SHOW_LIVE_DOCUMENTS = "AC_SHOW_LIVE_DOCUMENTS";
    public final static String      AC_SHOW_PDF_REPORTS = "AC_SHOW_PDF_REPORTS";
    public final static String      AC_HIDE_ALARMS = "AC_HIDE_ALARMS";
    
    // nodepanel
    public final static String  AC_TREE_COLLAPSE = "TREE COLLAPSE";
  
    // Tree Panel
    public final static String  AC_TREE_EXPAND = "TREE EXPAND";
    /**
     * The second reload command adds a NEW_ prefix; both contain TREE RELOAD, so a contains test
     * would match both.
     */
    public final static String  AC_TREE_RELOAD = "TREE RELOAD";
    public final static String  AC_NEW_TREE_RELOAD = "NEW_TREE RELOAD";
  
    //Template
    public final static String  AC_ZOOM = "ZOOM";
  
    //popups
    public final static String AC_PREFIX_SELECT_WINDOW = "SELECT_WINDOW_";
  
    // DiagramFrame
    public final static String AC_MORE_WINDOWS			= "MORE WINDOWS";
    /**
     * The insert commands start with INSERT and end with ELEMENT, naming the element kind in
     * between; the finding context command and the OAUTOSTART commands at the end of the block do
     * not follow this pattern.
     */
    public final static String AC_INSERT_ELEMENT_TEXT   = "INSERT TEXT ELEMENT";
    public final static String AC_INSERT_ELEMENT_IMAGE  = "INSERT IMAGE ELEMENT";
    public final static String AC_INSERT_ELEMENT_GRAPH  = "INSERT GRAPH ELEMENT";
    public final static String AC_INSERT_ELEMENT_TABLE  = "INSERT TABLE ELEMENT";
    public final static String AC_INSERT_ELEMENT_ALARM  = "INSERT ALARM ELEMENT";
    public final static String AC_INSERT_ELEMENT_COMPLIANT  = "INSERT COMPLIANT ELEMENT";
    public final static String AC_NEW_FINDING_ELEMENT_CONTEXT  = "NEW FINDING ELEMENT CONTEXT";
    public final static String AC_INSERT_ELEMENT_FINDING  = "INSERT FINDING ELEMENT";
    public final static String AC_INSERT_ELEMENT_FINDING_SEARCH  = "INSERT FINDING SEARCH ELEMENT";
    public final static String AC_INSERT_ELEMENT_EVENT  = "INSERT EVENT ELEMENT";
    public final static String AC_INSERT_ELEMENT_PLOTTER = "INSERT PLOTTER ELEMENT";
    public final static String AC_INSERT_ELEMENT_SCREEN = "INSERT SCREEN ELEMENT";
    public final static String AC_INSERT_ELEMENT_ALARMSIGNALING = "INSERT ALARMSIGNALING ELEMENT";
    public final static String AC_INSERT_ELEMENT_DIGITAL = "INSERT DIGITAL ELEMENT";
    public final static String AC_INSERT_ELEMENT_SIGNALLAMP = "INSERT SIGNALLAMP ELEMENT";
    public final static String AC_INSERT_ELEMENT_ALARMSTATUS = "INSERT ALARMSTATUS ELEMENT";       
    /**
     * These use a different scheme from the insert commands above, with OAUTOSTART first and the
     * action after it.
     */
    public final static String AC_OAUTOSTART_DELETE = "OAUTOSTART DELETE";
    public final static String AC_OAUTOSTART_EDITOR_PROP = "OAUTOSTART EDITOR PROP";
    public final static String AC_OAUTOSTART_BIMAGE = "OAUTOSTART BIMAGE";
    
    // Ueberreste
    public final static String AC_SWITCH_USER			= "SWITCH_USER";
    public final static String AC_LANG_SWITCH			= "LANG_SWITCH";
    public final static String AC_ABOUT					= "ABOUT";    
    /**
     * The error log value keeps the AC_ prefix, unlike the surrounding values.
     */
    public final static String AC_ERROR_LOG            = "AC_ERROR_LOG";
    public final static String AC_EXIT					= "EXIT";

    // elemantpopup
    public final static String AC_EDIT         = "EDIT";
    /**
     * AC_VISIBLE, AC_PIPE_MODE and AC_JOBS_IN_ALARM use spaces where the names use underscores and
     * keep AC as a first word, unlike AC_EDIT.
     */
    public final static String AC_VISIBLE      = "AC VISIBLE";
    public final static String AC_PIPE_MODE      = "AC PIPE MODE";
    public final static String AC_JOBS_IN_ALARM = "AC JOBS IN ALARM";

    // Eventstatuslist
    public final static String AC_EVENTPROPERTIES_LAYOUT	= "EVENTPROPERTIES_LAYOUT";
    public final static String AC_EVENTPROPERTIES_FILTER	= "EVENTPROPERTIES_FILTER";
    /**
     * The view value ends with a space, so an exact comparison matches only a string that includes
     * that space.
     */
    public final static String AC_EVENTPROPERTIES_VIEW		= "EVENTPROPERTIES_VIEW ";

    // CompliantStatuslist
    public final static String AC_COMPLIANT_PROPERTIES_LAST_MONITORED_LIST_VIEW		= "COMPLIANT_PROPERTIES_LAST_MONITORED_LIST_VIEW";
    /**
     * The compliant list commands share the COMPLIANT_PROPERTIES_ prefix, and each view command
     * ends in _VIEW while layout and filter end differently.
     */
    public final static String AC_COMPLIANT_PROPERTIES_MISSED_LIST_VIEW		  		= "COMPLIANT_PROPERTIES_MISSED_LIST_VIEW";
    public final static String AC_COMPLIANT_PROPERTIES_MEASURED_LIST_VIEW	  		= "COMPLIANT_PROPERTIES_MEASURED_LIST_VIEW";
    public final static String AC_COMPLIANT_PROPERTIES_OVERDUE_VIEW	          		= "COMPLIANT_PROPERTIES_OVERDUE_VIEW";
    public final static String AC_COMPLIANT_PROPERTIES_COMBINED_ROUTE_SURVEY_VIEW   = "COMPLIANT_PROPERTIES_COMBINED_ROUTE_SURVEY_VIEW";
    public final static String AC_COMPLIANT_PROPERTIES_LAYOUT            			= "COMPLIANT_PROPERTIES_LAYOUT";
    public final static String AC_COMPLIANT_PROPERTIES_FILTER            			= "COMPLIANT_PROPERTIES_FILTER";
    
    // Alarmstatuslist
    public final static String AC_ALARMPROPERTIES_CLASSICA_VIEW		     = "ALARMPROPERTIES_CLASSICA_VIEW";
    /**
     * Most alarm view values drop the AC_ prefix, but the spectrum and statistic alarm views keep
     * it.
     */
    public final static String AC_ALARMPROPERTIES_LIST_VIEW		         = "ALARMPROPERTIES_LIST_VIEW";
    public final static String AC_ALARMPROPERTIES_STATUS_VIEW		     = "ALARMPROPERTIES_STATUS_VIEW";
    public final static String AC_ALARMPROPERTIES_LMEASSURVEY_VIEW       = "ALARMPROPERTIES_LMEASSURVEY_VIEW";
    public final static String AC_ALARMPROPERTIES_LMEASDEVIATION_VIEW    = "ALARMPROPERTIES_LMEASDEVIATION_VIEW";
    /**
     * The value names SPECTRUMEXC rather than the SPECTRUMALARM of the constant, so a text search
     * for the name will not find the string.
     */
    public final static String AC_ALARMPROPERTIES_SPECTRUMALARM_VIEW       = "AC_ALARMPROPERTIES_SPECTRUMEXC_VIEW";
    public final static String AC_ALARMPROPERTIES_STATISTICALARM_VIEW       = "AC_ALARMPROPERTIES_STATISTICALARM_VIEW";
    /**
     * Layout and filter values here follow the same PROPERTIES_LAYOUT and PROPERTIES_FILTER form
     * as the event, compliant and table groups.
     */
    public final static String AC_ALARMPROPERTIES_LAYOUT            = "ALARMPROPERTIES_LAYOUT";
    public final static String AC_ALARMPROPERTIES_FILTER            = "ALARMPROPERTIES_FILTER";
    
    
    //Diagramm 
    public final static String AC_DIAGRAMPROPERTIES_VIEW     				= "DIAGRAMPROPERTIES_VIEW";
    public final static String AC_DIAGRAMPROPERTIES_SCALE     				= "DIAGRAMPROPERTIES_SCALE";
    public final static String AC_DIAGRAMPROPERTIES_FILTER  				= "DIAGRAMPROPERTIES_FILTER";
    /**
     * The use-default value shortens the prefix to DIAGPROPS, so it does not start with
     * DIAGRAMPROPERTIES_FILTER and a prefix match on the filter command will not catch it.
     */
    public final static String AC_DIAGRAMPROPERTIES_USE_DEF  				= "DIAGPROPS_FILTER_USE_DEF";
    
    // Tableproperties
    public final static String AC_TABLEPROPERTIES_LAYOUT			= "TABLEPROPERTIES_LAYOUT";
    public final static String AC_TABLEPROPERTIES_VIEW				= "TABLEPROPERTIES_VIEW";
    public final static String AC_TABLEPROPERTIES_DATAFILTER		= "TABLEPROPERTIES_DATAFILTER";
    public final static String AC_TABLEPROPERTIES_FILTER			= "TABLEPROPERTIES_FILTER";
    /**
     * Tables use the same shortened scheme, so TABLEPROPS_FILTER_USE_DEF stays apart from
     * TABLEPROPERTIES_FILTER.
     */
    public final static String AC_TABLEPROPERTIES_USE_DEF			= "TABLEPROPS_FILTER_USE_DEF";
	
    //Drag/Drop Datasources
    public final static String AC_UP_DATA_SOURCE_PREFIX     = "UP_DATA_SOURCE_PREFIX";
    /**
     * Despite PREFIX in their names, these values are complete fixed strings with no trailing
     * separator, unlike the select-window value, which ends with an underscore.
     */
    public final static String AC_DOWN_DATA_SOURCE_PREFIX   = "DOWN_DATA_SOURCE_PREFIX";
    
    //Diagramproperties
    public final static String AC_ADD_DATASOURCE_XACHSE		= "ADD_DATASOURCE_XACHSE";
    /**
     * The add and remove commands form a pair that differs only in the first word.
     */
    public final static String AC_REMOVE_DATASOURCE_XACHSE	= "REMOVE_DATASOURCE_XACHSE";
    
    /**
     * The wizard values equal their constant names without the AC_ prefix.
     */
    public final static String AC_WIZARD_HOME               = "WIZARD_HOME";
    public final static String AC_WIZARD_BACK               = "WIZARD_BACK";
    public final static String AC_WIZARD_NEXT               = "WIZARD_NEXT";
    public final static String AC_WIZARD_FINISH             = "WIZARD_FINISH";
    public final static String AC_WIZARD_CANCEL             = "WIZARD_CANCEL";
    public final static String AC_WIZARD_HELP               = "WIZARD_HELP";
    public final static String AC_WIZARD_STOP               = "WIZARD_STOP";
    
	// WORKSPACE Actions
    public final static String AC_WORKSPACE_SHOWGRID				= "WORKSPACE_SHOWGRID";
    /**
     * The workspace values likewise equal the constant name minus AC_, and the grid, align,
     * size-equally and space-evenly groups share longer prefixes such as WORKSPACE_ALIGN.
     */
    public final static String AC_WORKSPACE_SNAPTOGRID				= "WORKSPACE_SNAPTOGRID";
    public final static String AC_WORKSPACE_GRIDSPACINGBIG			= "WORKSPACE_GRIDSPACINGBIG";
    public final static String AC_WORKSPACE_GRIDSPACINGMIDDLE		= "WORKSPACE_GRIDSPACINGMIDDLE";
    public final static String AC_WORKSPACE_GRIDSPACINGSMALL		= "WORKSPACE_GRIDSPACINGSMALL";
    public final static String AC_WORKSPACE_ALIGNLEFT				= "WORKSPACE_ALIGNLEFT";
    public final static String AC_WORKSPACE_ALIGNCENTERED			= "WORKSPACE_ALIGNCENTERED";
    public final static String AC_WORKSPACE_ALIGNRIGHT				= "WORKSPACE_ALIGNRIGHT";
    public final static String AC_WORKSPACE_ALIGNTOP				= "WORKSPACE_ALIGNTOP";
    public final static String AC_WORKSPACE_ALIGNMIDDLE				= "WORKSPACE_ALIGNMIDDLE";
    public final static String AC_WORKSPACE_ALIGNBOTTOM				= "WORKSPACE_ALIGNBOTTOM";
    public final static String AC_WORKSPACE_SIZEEQUALLYWIDTH		= "WORKSPACE_SIZEEQUALLYWIDTH";
    public final static String AC_WORKSPACE_SIZEEQUALLYHEIGHT		= "WORKSPACE_SIZEEQUALLYHEIGHT";
    public final static String AC_WORKSPACE_SIZEEQUALLYWH			= "WORKSPACE_SIZEEQUALLYWH";
    public final static String AC_WORKSPACE_SPACEEVENLYHORIZONTAL	= "WORKSPACE_SPACEEVENLYHORIZONTAL";
    public final static String AC_WORKSPACE_SPACEEVENLYVERTICAL     = "WORKSPACE_SPACEEVENLYVERTICAL";
    public final static String AC_WORKSPACE_SPACEEVENLYHV           = "WORKSPACE_SPACEEVENLYHV";
 
    // main splitpane
    public final static String AC_BASE_NODE              = "BASE_NODE";

    // Tree Panel
    public final static String AC_SELECT_NODE            = "SELECT_NODE";
}
