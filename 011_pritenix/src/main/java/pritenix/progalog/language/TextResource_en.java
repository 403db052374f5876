/*
 * Supplies Progalog's English user-interface texts as a fixed key-to-text table, served both
 * through the standard ResourceBundle lookup and through the LanguageAccess methods. getContents
 * hands the static contents array to ListResourceBundle, which reads it on the first lookup to
 * build its key table. getText queries that table directly with handleGetObject, so an unknown key
 * yields null rather than an exception. getLanguageCode reports the fixed code "en". No call order
 * is required, because the table is built on whichever lookup comes first.
 */
package pritenix.progalog.language;

import java.util.ListResourceBundle;

import pritenix.tools.language.LanguageAccess;

/**
 * The _en suffix is the form ResourceBundle.getBundle matches for an English locale, so a sibling
 * class with the same base name and another suffix can be chosen at run time. Through
 * LanguageAccess the class can also be used directly, without the bundle lookup machinery.
 */
public class TextResource_en 
extends ListResourceBundle
implements LanguageAccess {

	/**
	 * This is an instance field, not a static one, so each bundle object carries its own copy. It
	 * is the only value getLanguageCode returns, and because it is final it cannot be changed
	 * after construction.
	 */
	public final String szLanguageCode = "en";

	/**
	 * Each row is a pair of key then text. Keys must be unique and non-null, and values must be
	 * non-null. ListResourceBundle throws NullPointerException for a null key or value when it
	 * builds its table, and a repeated key would leave only one of the texts. Keys may contain
	 * spaces, as the unit entries near the end do. Values are returned character for character, so
	 * trailing spaces such as in "Connected to " and embedded \n breaks are part of the text. The
	 * comment rows group keys by the dialog they label, and the grouping has no effect on lookup.
	 */
	protected static final Object[][] contents = 
	{       
		/* PrefsDialog */
		{"PrefsDlg_Title", "Progalog Settings"},
		{"PrefsDlg_lang", "Language:"},   
		{"PrefsDlg_de", "German"},
		{"PrefsDlg_en", "English"},
		{"PrefsDlg_path", "Progalog program path:"},
		{"PrefsDlg_printer", "Printer resolution (dpi):"},
		{"PrefsDlg_browser", "Browser call:"},
		{"PrefsDlg_filetrans", "Files to transfer"},
		{"PrefsDlg_ok", "OK"},
		{"PrefsDlg_cancel", "CANCEL"}, 
		{"PrefsDlg_save", "SAVE"},
		/* SearchDialog */
		{"SearchDlg_title", "Find text in program"},
		{"SearchDlg_text", "Find text:"},   
		{"SearchDlg_case", "Match case"},
		{"SearchDlg_go", "Find text"},
		{"SearchDlg_cancel", "Cancel"},
		/* MainFrame */
		{"StartButton", "Start Progalog"},
		{"FileMenu", "File"},
		{"EditMenu", "Edit"},
		{"ExtraMenu", "Extras"},
		{"WindowMenu", "Window"},
		{"HelpMenu", "Help"},
		{"File_New", "New"},   
		{"File_Open", "Open"},
		{"File_Save", "Save"},
		{"File_SaveAs", "Save as..."},
		{"File_Print", "Print selection"},
		{"File_Print_All", "Print all"},
		{"File_Page_Setup", "Page Setup"},
		{"File_Exit", "Exit"},
		{"Edit_Copy", "Copy lines"},
		{"Edit_Paste", "Paste lines"},
		{"Edit_Delete", "Delete lines"},
		{"Edit_Prefs", "Options"},
		{"Edit_Find", "Find"},   
		{"Edit_InterMAC", "InterMAC Parameter"},   
		{"Edit_Generate", "Generate Program"},   
		{"Extra_MacConfig", "Read MAC-Config."},
		{"Extra_Restore", "Restore Backup"},   
		{"Extra_Force_Authentication", "Force Authentication"}, 
		{"Window_Monitor", "Monitoring"},
		{"Window_Event", "Events"},   
		{"Window_DSP", "DSP"},
		{"Window_Config", "System Config."},
		{"Mac_Receive", "Receive Program"},   
		{"Mac_Send", "Send Program"},
		{"Mac_Restart", "Restart Program"},
		{"Mac_OnlTab", "Online Table"},
		{"Mac_Status", "InterMAC Status"},   
		{"Omt_Import", "Config actual Signalmaster"},
		{"Omt_Import_All", "Config all Signalmasters"},
		{"Dsp_Restart", "Restart DSP Module"},
		{"Help_Help", "Help"},   
		{"Help_About", "about Progalog"},
		/* MonitoringWindow */
		{"TableHeader", "Monitoring and Control Code"},
		{"Table_Source","Source"},    
		{"Table_Target","Target"},    
		{"Table_Instruction","Instruction"},
		{"Table_Release","Enable"},   
		{"Table_ReleaseType","Type"},
		{"Table_Comment","Comment"},   
		{"Button_ISL","Input Storage"},
		{"Button_GW","Thresholds"},
		{"Button_FINSTOR","Final Storage"},
		{"Button_USER","User Param"},
		{"Button_CHAN","DSP Channels"},
		{"Button_DIAG","Diagnose"},   
		{"Button_EVENTS","Events"},
		{"Button_SYSCONF","Sys-Config"},
		{"Button_MATH","Mathemat. Expr."},
		{"Button_BOOL","Boolean Expr."},
		{"Button_IO","Input / Output"},
		{"Button_PROCESS","Processing"},   
		/* EditLine Dialog */
		{"Label_LineNo","Line-No.:"},
		{"Label_Source","Source-Ch.:"},
		{"Label_Repeat","Repetitions:"},   
		{"Label_Target","Target:"},
		{"Label_Instruction","Instruction:"},   
		{"Label_Param","Parameter:"},   
		{"Label_Enable","Enable:"},   
		{"Label_EnableType","Type:"},   
		{"Label_GW1","GW1:"},
		{"Label_GW1_Type","Type:"},   
		{"Label_GW1_Text","Text:"},
		{"Label_GW2","GW2:"},
		{"Label_GW2_Type","Type:"},   
		{"Label_GW2_Text","Text:"},   
		{"Label_GW3","GW3:"},
		{"Label_GW3_Type","Type:"},   
		{"Label_GW3_Text","Text:"},   
		{"Label_GW4","GW4:"},
		{"Label_GW4_Type","Type:"},   
		{"Label_GW4_Text","Text:"},   
		{"Label_GW5","GW5:"},
		{"Label_GW5_Type","Type:"},   
		{"Label_GW5_Text","Text:"},   
		{"Label_GW6","GW6:"},
		{"Label_GW6_Type","Type:"},   
		{"Label_GW6_Text","Text:"},   
		{"Label_Hysteresis","Hysteresis:"},
		{"Label_Comment","Comment:"},
		/* Popup Dialog */
		{"NoFileName", "Untitled"},
		{"TablePopup_Empty","Insert Empty Row"},   
		{"TablePopup_Comment","Insert Comment"},   
		{"TablePopup_Clear","Delete Row"},   
		{"TablePopup_Instruction","Insert Instruction"},   
		{"TablePopup_EditInstruction","Edit Instruction"},   
		{"TablePopup_Mean","Create Mean Values"},   
		{"TablePopup_Max","Create Max Values"},   
		{"TablePopup_Min","Create Min Values"},   
		/* NewTable Template Comments */
		{"NewTable_Comment1","#InterMAC Monitoring File"},   
		{"NewTable_Comment2","#Project:"},   
		{"NewTable_Comment3","#Date:"},   
		{"NewTable_Comment4","#Author:"},   
		/* EditParam Dialog */
		{"EditParam_Header","Edit Instruction Parameters"},
		{"EditParam_Name","Instruction:"},
		{"EditParam_ExtraButton","Extended Options"},
		{"EditParam_Descript","Description:"},
		{"EditParam_Comment","Comment:"},
		{"EditParam_Target","Target:"},
		{"EditParam_Source","Source:"},
		{"EditParam_Reptition","Repetitions:"},
		{"EditParam_Unit","Unit:"},
		{"EditParam_B_OK","OK"},  
		{"EditParam_B_CANCEL","Cancel"},
		{"EditParam_B_GW","Thresholds"},
		{"EditParam_B_CHAN","DSP Channels"},
		{"EditParam_B_ISL","Input Storage"},
		/* Edit UserPara Dialog */
		{"EditUP_Title","User Parameter"},   
		{"EditUP_No","No"},   
		{"EditUP_Value","Value"},   
		{"EditUP_Descr","Description"},   
		// EditLocation Dialog
		{"EditLocation_Header","InterMAC Parameter"},
		{"EditLocation_Domain","Domainname"},
		{"EditLocation_Location","Local Dir"},
		{"EditLocation_New_Domain","New Domainname"},
		{"EditLocation_New_Location","New Local Dir"},
		/* Checking */ 
		{"Error_MandatoryParam","Mandatory parameter"},
		{"Error_OptionalParam","Optional parameter"},
		{"Error_OptParamNotEdited","missing, even though later param was edited !"},
		{"Error_ManParamNotEdited","not edited !"},   
		{"Error_ManParamOutBounds","out of bounds !"},   
		{"Error_RepetNotValid","Repetition contains not a valid Number !"},   
		{"Error_RepetNotEdit","Repetition was not edited !"},   
		{"Error_CommentNotEdit","Comment has to be edited !"},   
		{"Error_InputNotEdit","Source, Target or Unit has to be edited!"},  
		/* MathCheck */ 
		{"Error_Intro","Errors occured while interpreting formula!"},   
		{"Error_InvalidComp","Invalid comparator."}, 
		{"Error_InvalidOp","Invalid operator."}, 
		{"Error_OpMis","Operator missing between two expressions."}, 
		{"Error_InvalidArg","Invalid expression."}, 
		{"Error_InvalidParent","Open or close parentheses expected."}, 
		{"Error_Title","FILE ERROR"},
		{"Error_Read","Can't read data from disk."},
		{"Error_Save","Can't write data to disk."},  
		{"Error_Param","The length of the parameter string is greater than 99 characters. Please shorten some entries."},  
		{"Message_Saving","Saving Backup File ..."},
		/* InterMAC Connection */
		{"Imac_Connect","Connected to "},
		{"Imac_File_Transfer","Transfering file "},
		{"Imac_File_Transfer_Ok","OK."},
		{"Imac_File_Transfer_Failed","FAILED."},
		{"Imac_Restart_Program","Restart program..."},
		{"Imac_Restart_Dsp","Restart DSP module..." },   
		/* File Dialog Header */
		{"Header_OpenDialog","Load File"},
		{"Header_SaveAsDialog","Save File as"},
		/* Edge/Level sensitve popup dialog */
		{"EnablePopup_Level","Levelcontrolled"},
		{"EnablePopup_Edge","Edgecontrolled"},
		/* Edit GW (ISL) Dialog */
		{"EditGW_Title","Edit threshold values"},
		{"EditGW_GW","Values:"},   
		{"EditGW_Text","Text:"},
		{"EditGW_Type","Type:"},     
		{"EditGW_GW_Line","T"},  
		{"EditGW_Hys","Hyst.:"},   
		/* Change SubMenu choice Msg. */
		{"ListChoice_Bool","Boolean Expressions"},   
		{"ListChoice_Math","Mathematic Expressions"},   
		{"ListChoice_ISL","Input Storage"},   
		{"ListChoice_GW","Threshold Values"},   
		{"ListChoice_DSPCHAN","DSP Channel Set"},   
		/* Error Msg. */ 
		{"ConsistanceCheck","Consistance check failed"},
		{"ParameterCheck","Parameters too long"},
		{"ToggleType_Title","Security check"},
		{"ToggleType_Text1","The enable type is set to "},
		{"ToggleType_Text2",". Would you like to change it to "},
		{"ToggleType_Text3","?"},
		{"ToggleType_L","'L - Level triggered'"},
		{"ToggleType_E","'E - Edge triggered'"},
		{"ToggleType_YES","Yes"},
		{"ToggleType_NO","No"},
		/* SYSCONFIG - Dialog Headers */
		{"EditFileHeader_Channel","Edit file channel.cfg"},
		{"EditFileHeader_Module","Edit file module.cfg"},
		{"EditFileHeader_Dfc","Edit file dfc.cfg"},
		{"EditFileHeader_Bands","Edit file bandpara.cfg"},
		{"EditFileHeader_Location","Edit file location.cfg"},
		{"EditFileHeader_User","Edit file usrprm.cfg"},
		{"EditFileHeader_Tavar","Edit file tavar.cfg"},
		/* Print Coloumn Headers */
		{"PrintOutText_File","File"},
		{"PrintOutText_Page","Page"},
		{"PrintOutText_Line","Line"},
		{"PrintOutText_Inst","Instruction description"},
		{"PrintOutText_Enbl","Enable"},
		{"PrintOutText_Type","Type"},
		{"PrintOutText_Reps","Rep."},
		{"PrintOutText_Srce","Source"},
		{"PrintOutText_Trgt","Target"},
		{"PrintOutText_Para","Parameters"},
		/* Extended Options Dialog */
		{"ExtParam_Title","Extended Options"},
		{"ExtParam_Button","Finalize Input"},
		{"ExtParam_Description","(0: Average / 1: Peak)"},
		{"ExtParam_Text_01","Measurements"},
		{"ExtParam_Text_02","Averaging"},
		{"ExtParam_Text_03","MeasPoint"},
		{"ExtParam_Text_04","Warnlevel 1"},
		{"ExtParam_Text_05","Alarmlevel 1"},
		{"ExtParam_Text_06","Warnlevel 2"},
		{"ExtParam_Text_07","Alarmlevel 2"},
		{"ExtParam_Text_08","Measurements (Alarm)"},
		{"ExtParam_Text_09","Overrun [%]"},
		{"ExtParam_Text_10","Alarmelement No."},
		{"ExtParam_Text_11","Final Alarmelement No."},
		{"ExtParam_Text_12","Finstor ID"},
		{"ExtParam_Text_13","Optional"},
		{"ExtParam_Text_14","Delta Normal 1"},
		{"ExtParam_Text_15","Delta Warn 1"},
		{"ExtParam_Text_16","Delta Normal 2"},
		{"ExtParam_Text_17","Delta Warn 2"},
		// -- Help / About ----------------------------------------------------------
		{"Help_Menu", "Help"},
		{"Help_About_Title", "About ProgaLog"},
		{"Help_About_Text1", "Instruction set: "},
		{"Help_About_Text2", "(c) Example Instruments Company"},
		// Tavar-Error-Dialogbox
		{"Tavar_Error_Dialog_Title", "File Error"},
		{"Tavar_Error_Dialog_Text1", "The file \"tavar.cfg\" is invalid.\n"},
		{"Tavar_Error_Dialog_Text2", "The list of input storage locations might\n"},
		{"Tavar_Error_Dialog_Text3", "be incorrect."},
		// -- Units -----------------------------------------------------------------
		{"Title Edit Units",			"Set units"}, 			
		{"Header Quantity",				"Quantity"},			
		{"Header Unit",					"Unit"},
		{"Checkbox All", 				"convert all units"},
		{"Checkbox Single", 			"convert to this unit"},			
		{"Quantity Distance", 			"Distance"}, 
		{"Quantity Velocity", 			"Velocity"}, 
		{"Quantity Acceleration",		"Acceleration"}, 
		{"Quantity Temperature",		"Temperature"}, 
		{"Quantity Power", 				"Power"}, 
		{"Quantity Frequency",			"Frequency"},
		// ---------------------------------------------------------------------------
		{"Save Button", "Save"},
		{"Message Title SaveOk", "Information!"},
		{"Message SaveOk", "The settings have been stored."},
		{"Message Title SaveErr", "Error!"},
		{"Message SaveErr", "Storing the settings failed."},
		{"Label Sensor Type", "Sensor Type:"},
		{"Sensor Type Unknown", "unknown sensor"},
	};

	/**
	 * ListResourceBundle calls this to load its table; it is not a lookup method itself. It
	 * returns the shared static array, not a copy, so every instance hands over the same rows, and
	 * anything written into the returned array changes what a not-yet-loaded bundle will read.
	 */
	@Override
	public Object[][] getContents() {	
		return contents;	
	}
	
	/**
	 * Implements the LanguageAccess lookup by key. Unlike getString, it never throws for an
	 * unknown key, so callers test the result for null instead of catching
	 * MissingResourceException.
	 */
	@Override
	public String getText(String szKey) {
		// This stays null for a missing key or for a value that is not a String. Every value in
		// contents is a String, so in practice null means the key is absent.
		String szText = null;
		// handleGetObject checks only this bundle's own table and never falls back to parent
		// bundles. A null szKey makes it throw NullPointerException, so that case is not turned
		// into a null result.
		Object Help = handleGetObject(szKey);
		// For example, "File_SaveAs" finds "Save as..." and that text is returned. "File_Saveas"
		// differs only in case, finds nothing, and leaves szText null, because lookup is
		// case-sensitive.
		if (Help instanceof String) szText = (String)Help;
		// Returns the text exactly as stored, with no trimming. Fragments such as
		// ToggleType_Text1, ToggleType_L and ToggleType_Text2 carry their own leading and trailing
		// spaces, so joining them needs no extra separators.
		return szText;
	}
	
	@Override
	public String getLanguageCode() {
		// Returns the field value "en", which matches the class-name suffix; the bundle's Locale
		// is not consulted.
		return szLanguageCode;
	}
	
}
