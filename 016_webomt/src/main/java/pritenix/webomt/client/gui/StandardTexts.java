/*
 * Supplies localized text for common labels, buttons and message-dialog phrases, looked up by an
 * integer code. All texts live in shared static fields. A single, lazily created instance
 * registers itself with LocaleControl as a locale listener, and its only job is to refill those
 * fields when the language changes. InitLanguage loads a resource bundle for a locale and assigns
 * each field through LanguageLoader.GetText. It runs once for the default locale at construction
 * and again for every non-null locale passed to LocaleHasChanged. GetText first makes sure the
 * instance exists, so the fields are loaded before the first read, then switches on the code to
 * return the matching field, or an empty string with a logged warning when no case matches.
 */
package pritenix.webomt.client.gui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;

/**
 * A collection of commonly used strings which need to be internationalized
 *
 */
public class StandardTexts
	implements LocaleListener
{
	
	//
	// Interface
	//
	
	/**
	 * Get the only allowed instance from this class
	 * @return The single instance
	 */
	public static StandardTexts GetInstance() 
	{
		// The instance is created only on the first call. The null check keeps later calls from
		// constructing again and from registering another listener with LocaleControl.
		if (StdTexts == null) 
		{
			// Construction loads the default-locale texts before StdTexts is assigned, so the
			// fields are already filled when the instance is first handed out.
			StdTexts = new StandardTexts();
			// Registration comes after construction, so LocaleHasChanged can reach this instance
			// only once its default-locale texts are in place. From then on, each language switch
			// arrives through LocaleHasChanged.
			LocaleControl.AddLocaleListener(StdTexts);
		}
		// Every caller gets the same object held in StdTexts.
		return StdTexts;
	}

	/**
	 * Language has changed. NewLocale is the new language 
	 * @param NewLocale New language
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale is ignored, and the texts from the last load stay in place. Only a real
		// locale triggers a reload.
		if (NewLocale != null) 
		{
			// Overwrites the shared static fields in place. Later GetText calls for any code then
			// return the new language's text, and callers need not keep a reference to the
			// instance.
			InitLanguage(NewLocale);
		}
	}

	
	/**
	 * Get the text passed by an ID. This ID can be found in StandardTexts as public static int variable. 
	 * @param nTextCode ID for Text
	 * @return The text with the appropriate ID
	 */
	public static String GetText(int nTextCode) 
	{
		// Reading a field before any load would give its empty initial value, or null for the
		// fields declared without an initializer. The first call therefore forces construction,
		// which loads the default-locale texts.
		if (StdTexts == null) 
		{
			GetInstance();
		}
		
		// Stays empty when no case matches, so an unknown code yields "" rather than null.
		String szText = "";
		
		// Case order does not follow the numeric codes (MACHINE 18 comes before AGGREGATE 17,
		// POWER 32 before PEAK 31), since matching is by value only. Adding a text takes four
		// steps: a constant, a field, a case here and a load line in InitLanguage. If the case is
		// left out, that code falls to the default branch.
		switch (nTextCode) 
		{
			case CLOSE:
				szText = szClose;
				break;
			case SAVE:
				szText = szSave;
				break;
			case ADD:
				szText = szAdd;
				break;
			case EDIT:
				szText = szEdit;
				break;
			case DELETE:
				szText = szDelete;
				break;
			case PROPERTIES:
				szText = szProperties;
				break;
			case SHOW:
				szText = szShow;
				break;
			case NEW:
				szText = szNew;
				break;
			case UPDATE:
				szText = szUpdate;
				break;
			case EXIT:
				szText = szExit;
				break;
			case FILE:
				szText = szFile;
				break;
			case HELP:
				szText = szHelp;
				break;
			case YES:
				szText = szYes;
				break;
			case NO:
				szText = szNo;
				break;
			case HELP_CONTENT:
				szText = szHelpContent;
				break;
			case LOCATION:
				szText = szLocation;
				break;
			case MACHINE:
				szText = szMachine;
				break;
			case AGGREGATE:
				szText = szAggregate;
				break;
			case MEAS_POINT:
				szText = szMeasPoint;
				break;
			case MEAS_TASK:
				szText = szMeasTask;
				break;
			case COPY:
				szText = szCopy;
				break;
			case REMOVE:
				szText = szRemove;
				break;
			case OPEN:
				szText = szOpen;
				break;
			// MULTI_MEAS_MODULE returns the field loaded from key label.mmm_job.
			case MULTI_MEAS_MODULE:
				szText = szMMMJob;
				break;
			case HOURS:
				szText = szHours;
				break;
			case DAYS:
				szText = szDays;
				break;
			case EXECUTE:
				szText = szExecute;
				break;
			case START:
				szText = szStart;
				break;
			case STOP:
				szText = szStop;
				break;
			case MACHINE_TEMPLATE:
				szText = szMachineTemplate;
				break;
			case POWER:
				szText = szPower;
				break;
			case PEAK:
				szText = szPeak;
				break;
			case ALL_FILES:
				szText = szAllFiles;
				break;
			case OPEN_LIVEDOC_ERROR:
				szText = szOpenLiveDocError;
				break;
			case RENAME:
				szText = szRename;
				break;
			case INPUT:
				szText = szInput;
				break;
			case YES_LOWERCASE:
				szText = szYes_lowercase;
				break;
			case NO_LOWERCASE:
				szText = szNo_lowercase;
				break;
			case CANCEL:
				szText = szCancel;
				break;
			case MIN:
				szText = szMin;
				break;
			case MAX:
				szText = szMax;
				break;
			// OPENED and OPEN are separate codes read from separate keys (label.opened and
			// label.open), even though both have the English text Open.
			case OPENED:
				szText = szOpened;
				break;
			case CLOSED:
				szText = szClosed;
				break;
			case ALL:
				szText = szAll;
				break;
			case DAY:
				szText = szDay;
				break;
			case WEEK:
				szText = szWeek;
				break;
			case WEEKS:
				szText = szWeeks;
				break;
			case MONTH:
				szText = szMonth;
				break;
			case MONTHS:
				szText = szMonths;
				break;
			case UP:
				szText = szUp;
				break;
			case DOWN:
				szText = szDown;
				break;
			case IMPORT:
				szText = szImport;
				break;
			case EXPORT:
				szText = szExport;
				break;
			case CHOOSE:
				szText = szChoose;
				break;
			case ANY:
				szText = szAny;
				break;
			case FOLDER_ROOT:
				szText = szFolderRoot;
				break;
			case LIVE_REPORT:
				szText = szLiveRep;		
				break;
			case LIVE_DOCUMENT:
				szText = szLiveDoc;
				break;
			case FIX_DOCUMENT:
				szText = szFixDoc;		
				break;
			// The stored text already ends in a colon, which was added when it was loaded. For
			// English the result is "Time range:".
			case TIME_RANGE:
				szText = szTimeRange;
				break;
			case TO:
				szText = szTo;
				break;
			case LAST:
				szText = szLast;
				break;
			case VALUES:
				szText = szValues;
				break;
			case LAST_VALUE:
				szText = szLastValue;
				break;
			case LATEST_AVAILABLE:
				szText = szLatestAvailable;
				break;
			case LAST_UPLOAD:
				szText = szLastUpload;
				break;
			case CMS_ALIVE:
				szText = szCMSAlive;
				break;
			case CMS_NOT_ALIVE:
				szText = szCMSNotAlive;
				break;
			case LANGUAGE:
				szText = szLanguage;
				break;
			case OIL_MP:
				szText = szOilMP;
				break;
			case IN_PROGRESS:
				szText = szInProgress;
				break;
				
			// case for message dialog
			case ERROR:
				szText = szError;
				break;
			case INFO:
				szText = szInfo;
				break;
			// DELETE_CONFIRM returns the dialog title. DELETE_MSG_BEFORENAME and
			// DELETE_MSG_AFTERNAME return the text before and after a name, which in English are
			// "Do you really want to delete" and "?".
			case DELETE_CONFIRM:
				szText = szDeleteMsgTitle;
				break;
			case DELETE_MSG_BEFORENAME:
				szText = szDeleteMsg;
				break;
			case DELETE_MSG_AFTERNAME:
				szText = szDeleteMsgAfterName;
				break;
			case WHILE_DELETION:
				szText = szWhileDeletion;
				break;
			case UNDEFINED:
				szText = szUndefined;
				break;
			case CONNECTED:
				szText = szConnected;
				break;
			case DISCONNECTED:
				szText = szDisConnected;
				break;
			case CONFIRM:
				szText = szConfirm;
				break;
			case WARNING:
				szText = szWarning;
				break;
			case REPLACE_FILE:
				szText = szReplaceFile;
				break;
			case SAVEIMAGE:
				szText = szSaveImage;
				break;
			case SAVE_BIG_IMAGE:
				szText = szSaveBigImageText;
				break;				
			case MACHINE_TREE:
				szText = szMachineTreeText;
				break;
			case BASE_NODE:
				szText = szBaseNode;
				break;
			case SELECT:
				szText = szSelect;
				break;
			case NOT_FLOAT:
				szText = szNotFloat;
				break;
			case FROM:
				szText = szFrom;
				break;
			case NAME:
				szText = szName;
				break;
			case LAST_MODIFIED:
				szText = szLastModified;
				break;
			case OWNER:
				szText = szOwner;
				break;
				
			case ORIGIN_SIZE:
				szText = szOriginSize;
				break;
			case INVALID_START_DATE:
				szText = szErrorInvalidStart;
				break;
			case INVALID_END_DATE:
				szText = szErrorInvalidEnd;
				break;
			case INVALID_ENDBEFORESTART:
				szText = szErrorInvalidEndBeforeStart;
				break;
				
			case MEAS_DATA:
				szText = szMeasData;
				break;				
			case EVENTS:
				szText = szEvents;
				break;
			case FINDING:
				szText = szFinding;
				break;
				
			case CORRECTION:
				szText = szCorrection;
				break;
			case ELEMENTS:
				szText = szElements;
				break;
			case DELETE_LIVEDOC:
				szText = szDeleteLiveDoc;
				break;
			// Reached for any int without a case here, for example 0, anything from 72 to 100,
			// 121, or anything above 133. The warning names the class but not the code, and the
			// method still returns "".
			default :
				Logger.warn(StandardTexts.class.getName() + ": Text not found");
				break;
		}
		
		return szText;
	}

	//
	// Variables
	//
	
	private static final String LANG_RESOURCE = "language/webomt/StandardTextsBundle";
	
	/**
	 * Codes 1 to 71 cover general labels and buttons. Every value must differ from all the others,
	 * because GetText uses them as case labels and duplicate case labels do not compile.
	 */
	public static final int CLOSE = 1;
	public static final int SAVE = 2;
	public static final int ADD = 3;
	public static final int EDIT = 4;
	public static final int DELETE = 5;
	public static final int PROPERTIES = 6;
	public static final int SHOW = 7;
	public static final int NEW = 8;
	public static final int UPDATE = 9;
	public static final int EXIT = 10;
	public static final int FILE = 11;
	public static final int HELP = 12;
	public static final int YES = 13;
	public static final int NO = 14;
	public static final int HELP_CONTENT = 15;
	public static final int LOCATION = 16;
	public static final int AGGREGATE = 17;
	public static final int MACHINE = 18;
	public static final int MEAS_POINT = 19;
	public static final int MEAS_TASK = 20;
	public static final int COPY = 21;
	public static final int REMOVE = 22;
	public static final int OPEN = 23;
	public static final int MULTI_MEAS_MODULE = 24;
	public static final int HOURS = 25;
	public static final int DAYS = 26;
	public static final int EXECUTE = 27;
	public static final int START = 28;
	public static final int STOP = 29;
	public static final int MACHINE_TEMPLATE = 30;
	public static final int PEAK = 31;
	public static final int POWER = 32;
	public static final int ALL_FILES = 33;
	public static final int OPEN_LIVEDOC_ERROR = 34;
	public static final int RENAME = 35;
	public static final int INPUT = 36;
	public static final int YES_LOWERCASE = 37;
	public static final int NO_LOWERCASE = 38;
	public static final int CANCEL = 39;
	public static final int MIN = 40;
	public static final int MAX = 41;
	public static final int OPENED = 42;
	public static final int CLOSED = 43;
	public static final int ALL = 44;
	public static final int DAY = 45;
	public static final int WEEK = 46;
	public static final int WEEKS = 47;
	public static final int MONTH = 48;
	public static final int MONTHS = 49;
	public static final int UP = 50;
	public static final int DOWN = 51;
	public static final int IMPORT = 52;
	public static final int EXPORT = 53;
	public static final int CHOOSE = 54;
	public static final int ANY = 55;
	public static final int FOLDER_ROOT = 56;
	public static final int LIVE_REPORT = 57;
	public static final int LIVE_DOCUMENT = 58;
	public static final int FIX_DOCUMENT = 59;
	public static final int TIME_RANGE = 60;
	public static final int TO = 61;
	public static final int LAST = 62;
	public static final int VALUES = 63;
	public static final int LAST_VALUE = 64;
	public static final int LATEST_AVAILABLE = 65;
	public static final int LAST_UPLOAD = 66;
	public static final int CMS_ALIVE = 67;
	public static final int CMS_NOT_ALIVE = 68;
	public static final int LANGUAGE = 69;
	public static final int OIL_MP = 70;
	public static final int IN_PROGRESS = 71;

	// message dialog
	public static final int ERROR = 101;
	public static final int INFO = 102;
	public static final int DELETE_CONFIRM = 103;
	public static final int DELETE_MSG_BEFORENAME = 104;
	public static final int DELETE_MSG_AFTERNAME = 105;
	public static final int WHILE_DELETION = 106;
	public static final int UNDEFINED = 107;
	public static final int CONNECTED = 108;
	public static final int DISCONNECTED = 109;
	public static final int CONFIRM = 110;
	public static final int REPLACE_FILE = 111;
	public static final int WARNING = 112;
	public static final int SAVEIMAGE = 113;
	public static final int SAVE_BIG_IMAGE = 114;
	/**
	 * Codes from 101 upward form the message-dialog group. Values only need to be unique; they do
	 * not need to be contiguous.
	 */
	public static final int MACHINE_TREE =115;
	public static final int BASE_NODE = 116;
	public static final int SELECT = 117;
	public static final int NOT_FLOAT = 118;
	public static final int FROM = 119;
	public static final int NAME = 120;
	/**
	 * Numbering jumps from 120 to 122. No constant uses 121, so passing 121 to GetText ends in the
	 * default branch.
	 */
	public static final int LAST_MODIFIED =122;
	public static final int OWNER = 123;
	public static final int INVALID_START_DATE=124;
	public static final int INVALID_END_DATE=125;
	public static final int INVALID_ENDBEFORESTART=126;
	public static final int ORIGIN_SIZE=127;
	public static final int MEAS_DATA=128;
	public static final int EVENTS=129;
	public static final int FINDING = 130;
	public static final int CORRECTION = 131;
	public static final int ELEMENTS = 132;
	public static final int DELETE_LIVEDOC = 133;
	
	/**
	 * Each field holds the current-language text for one code and is overwritten on every
	 * InitLanguage call. The empty initial values are replaced before GetText can read them,
	 * because GetText forces the first load.
	 */
	private static String szClose 				= "";
	private static String szSave 				= "";
	private static String szAdd       			= "";
	private static String szEdit				= "";
	private static String szDelete				= "";
	
	private static String szProperties			= "";
	private static String szShow				= "";				
	
	private static String szNew					= "";
	private static String szUpdate				= "";
	private static String szFile 				= "";
	private static String szExit 				= "";
	private static String szHelp				= "";
	private static String szYes					= ""; 									
	private static String szNo					= ""; 									
	private static String szYes_lowercase 		= ""; 									
	private static String szNo_lowercase		= ""; 
	private static String szHelpContent 		= "";
	private static String szLocation			= ""; 									
	private static String szAggregate			= ""; 									
	private static String szMachine				= "";
	private static String szMeasPoint			= "";									
	private static String szMeasTask			= "";									
	private static String szCopy				= ""; 									
	private static String szRemove				= ""; 									
	private static String szOpen				= ""; 									
	private static String szMMMJob				= ""; 									
	private static String szHours				= ""; 									
	private static String szDays				= ""; 									
	private static String szExecute				= ""; 									
	private static String szStart				= ""; 									
	private static String szStop				= "";							
	private static String szMachineTemplate		= ""; 									
	private static String szPower				= "";
	private static String szPeak				= ""; 
	private static String szAny					= "";
	private static String szFolderRoot			= "";
	private static String szLiveDoc		 		= "";
	private static String szLiveRep				= "";
	private static String szFixDoc 				= "";
	
	// messagedialog	
	private static String szError				= "";
	private static String szInfo				= "";
	private static String szDeleteMsgTitle		= "";
	private static String szElements			= "";
	private static String szDeleteLiveDoc		= "";
	private static String szDeleteMsg			= "";
	private static String szDeleteMsgAfterName	= "";
	private static String szWhileDeletion		= "";
	private static String szUndefined			= "";
	private static String szConnected			= "";
	private static String szDisConnected		= "";
	private static String szConfirm				= "";
	private static String szReplaceFile			= "";
	private static String szWarning				= "";
	private static String szAllFiles			= "";
	private static String szOpenLiveDocError	= "";
	private static String szSaveImage			= "";
	private static String szSaveBigImageText	= "";
	private static String szMachineTreeText     = "";
	private static String szBaseNode            = "";
	private static String szSelect              = "";
	private static String szNotFloat            = "";
	private static String szFrom                = "";
	private static String szTo                  = "";
	private static String szRename              = "";
	private static String szName                = "";
	private static String szLastModified        = "";
	private static String szOwner               = "";
	private static String szInput               = "";
	private static String szCancel				= "";
	private static String szMin					= "";
	private static String szMax					= "";
	private static String szOpened				= "";
	private static String szClosed				= "";
	private static String szAll					= "";
	private static String szDay					= "";
	private static String szWeek				= "";
	private static String szWeeks				= "";
	private static String szMonth				= "";
	private static String szMonths				= "";
	private static String szUp					= ""; 
	private static String szDown				= ""; 
	/**
	 * From here on, every field except szInProgress has no initializer and is null until
	 * InitLanguage runs. The construction step in GetText keeps that null from ever being
	 * returned.
	 */
	private static String szErrorInvalidStart;
	private static String szErrorInvalidEnd;
	private static String szErrorInvalidEndBeforeStart;
	private static String szOriginSize;
	private static String szImport;
	private static String szExport;
	private static String szChoose;

	private static String szTimeRange;
	private static String szLast;
	private static String szValues;
	private static String szLastValue;
	private static String szLastUpload;
	private static String szLatestAvailable;
	private static String szCMSAlive;
	private static String szCMSNotAlive;

	private static String szLanguage;

	private static String szMeasData;
	private static String szEvents;

	private static String szFinding;
	private static String szCorrection;
	private static String szOilMP;
	private static String szInProgress			= "";
	
	
	//
	// Implementation
	//
	
	/**
	 * Shared logger
	 */
	private static Log Logger = LogFactory.getLog("omt");
	/**
	 * Holds the single instance and is set only in GetInstance. GetText treats a non-null value as
	 * proof that the texts have been loaded at least once.
	 */
	private static StandardTexts StdTexts	= null;

	/**
	 * Private, so construction happens only through GetInstance. The default locale is loaded
	 * here, before the instance is registered for locale changes.
	 */
	private StandardTexts() 
	{		
		InitLanguage(Locale.getDefault());
	}
	
	/***
	 * set text from bundle
	 * @param LangLocale: input language 
	 */
	private void InitLanguage(Locale LangLocale)
	{
		// Stays null if the bundle cannot be found. The assignments below still run with that null
		// bundle.
		ResourceBundle TextBundle = null;
		
		// Get localized text for all standard labels
		
		try {
			// Follows the standard ResourceBundle candidate search. For example, for de_DE it
			// tries the de_DE bundle, then de, before the default-locale and base bundles.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc) {
			// A missing bundle is only logged as a warning and not rethrown, so a locale change
			// does not fail here and every assignment below still executes.
			if ((Logger != null) && (Logger.isWarnEnabled())) {
				Logger.warn("Missing language file: ", Exc);
			}
		}
		
		// Each line passes the bundle, a key and an English text to LanguageLoader.GetText. The
		// key decides which bundle entry is read, so a renamed key here must match the bundle
		// entries.
		szLocation = LanguageLoader.GetText(TextBundle, "label.location", "Location");
		// The AGGREGATE text comes from key label.train, with the English text Train.
		szAggregate = LanguageLoader.GetText(TextBundle, "label.train", "Train");
		szMachine = LanguageLoader.GetText(TextBundle, "label.machine", "Machine");
		szMeasPoint = LanguageLoader.GetText(TextBundle, "label.mp", "Measurement point");	
		szMeasTask = LanguageLoader.GetText(TextBundle, "label.job", "Measurement task");		

		// Buttons
		
		szYes = LanguageLoader.GetText(TextBundle, "label.yes", "Yes");
		szNo = LanguageLoader.GetText(TextBundle, "label.no", "No");
		szYes_lowercase = LanguageLoader.GetText(TextBundle, "label.yes_lowercase", "yes");
		szNo_lowercase = LanguageLoader.GetText(TextBundle, "label.no_lowercase", "no");
		szCopy = LanguageLoader.GetText(TextBundle,"label.copy", "Copy");
		szRemove = LanguageLoader.GetText(TextBundle,"label.remove", "Remove");
		szOpen = LanguageLoader.GetText(TextBundle,"label.open", "Open");
		szMMMJob = LanguageLoader.GetText(TextBundle,"label.mmm_job", "Trending spectrum");
		szHours = LanguageLoader.GetText(TextBundle,"label.hours", "hours");
		szDays = LanguageLoader.GetText(TextBundle,"label.days", "days");
		szExecute = LanguageLoader.GetText(TextBundle,"label.execute", "Execute");
		szStart = LanguageLoader.GetText(TextBundle,"label.start", "Start");	
		szStop  = LanguageLoader.GetText(TextBundle,"label.stop", "Stop");	
		szConfirm  = LanguageLoader.GetText(TextBundle,"label.confirm", "Confirm");
		// The English text begins with "already exists." and contains a newline, so it reads as a
		// continuation of other text placed before it in a dialog.
		szReplaceFile  = LanguageLoader.GetText(TextBundle,"label.replacefile", "already exists. \nDo you realy want to replace it?");
		szMachineTemplate  = LanguageLoader.GetText(TextBundle,"label.machine_template", "Template");
		szWarning  = LanguageLoader.GetText(TextBundle,"label.warning", "Warning");	
		szAllFiles  = LanguageLoader.GetText(TextBundle,"label.all_files", "All files");
		// POWER and PEAK carry short measurement labels, rms and 0-p in English, rather than the
		// words their code names suggest.
		szPower  = LanguageLoader.GetText(TextBundle,"label.power", "rms");
		szPeak = LanguageLoader.GetText(TextBundle,"label.peak", "0-p");
		szOpenLiveDocError  = LanguageLoader.GetText(TextBundle, "label.open_live_doc_error", "Can not open Live Document!"); //$NON-NLS-1$	
		//
		// Menu
		//
		szClose = LanguageLoader.GetText(TextBundle,"label.close", "Close");
		szSave = LanguageLoader.GetText(TextBundle,"label.save", "Save");
		szError = LanguageLoader.GetText(TextBundle,"label.error", "Error");
		szAdd = LanguageLoader.GetText(TextBundle,"label.add", "Add");
		szEdit = LanguageLoader.GetText(TextBundle,"label.edit", "Edit");
		szDelete = LanguageLoader.GetText(TextBundle,"label.delete", "Delete");
		szProperties = LanguageLoader.GetText(TextBundle,"label.properties", "Properties");
		szShow = LanguageLoader.GetText(TextBundle,"label.show", "Show");
		szNew  = LanguageLoader.GetText(TextBundle,"label.new", "New");
		szUpdate = LanguageLoader.GetText(TextBundle,"label.update", "Update");
		szHelp = LanguageLoader.GetText(TextBundle,"label.help", "Help");	
		szHelpContent = LanguageLoader.GetText(TextBundle,"label.help_content", "Help contents");
		szFile = LanguageLoader.GetText(TextBundle,"label.file", "File");	
		szExit  = LanguageLoader.GetText(TextBundle,"label.exit", "Exit");	
		szInfo = LanguageLoader.GetText(TextBundle,"label.info","Information");
		// Key label.confirmdelete fills the DELETE_CONFIRM title, which is separate from the
		// before-name and after-name parts loaded just below.
		szDeleteMsgTitle = LanguageLoader.GetText(TextBundle,"label.confirmdelete", "Confirm delete");	//$NON-NLS-1$
		szElements = LanguageLoader.GetText(TextBundle,"label.elements", "Elements");	//$NON-NLS-1$		
		szDeleteLiveDoc = LanguageLoader.GetText(TextBundle,"label.delete.livedoc", "texttext"); //$NON-NLS-1$ //label delete livedocument
		szDeleteMsg = LanguageLoader.GetText(TextBundle, "label.deletebefore","Do you really want to delete"); // $NON-NLS-1$
		szDeleteMsgAfterName = LanguageLoader.GetText(TextBundle, "label.deleteafter", "?"); // $NON-NLS-1$
		szWhileDeletion = LanguageLoader.GetText(TextBundle, "label.deletewhile", "while deletion of"); // $NON-NLS-1$
		szUndefined	= LanguageLoader.GetText(TextBundle, "label.undefined", "Undefined"); // //$NON-NLS-1$	
		szConnected = LanguageLoader.GetText(TextBundle, "label.connected", "Connected"); // //$NON-NLS-1$	
		szDisConnected = LanguageLoader.GetText(TextBundle, "label.disconnected", "Disconnected"); // //$NON-NLS-1$	
		szSaveImage	= LanguageLoader.GetText(TextBundle, "label.save_image", "Save image"); // //$NON-NLS-1$	
		// The English text spans three lines through embedded \n characters, so a bundle entry for
		// label.save_big_image may carry its own line breaks the same way.
		szSaveBigImageText	= LanguageLoader.GetText(TextBundle, "label.save_big_image", 
		                         "You are have selected an image with more than 2 megabyte.\n You must expect long loading times, if you want to load this image from database. \nDo you want to use this image anyway?"); // //$NON-NLS-1$	
		szMachineTreeText= LanguageLoader.GetText(TextBundle, "label.treedesc", "Machine tree:"); // //$NON-NLS-1$
		
		szBaseNode = LanguageLoader.GetText(TextBundle, "label.button.basenode", "Base node");
		
		szSelect = LanguageLoader.GetText(TextBundle, "label.select", "Select");
		szNotFloat = LanguageLoader.GetText(TextBundle, "label.notfloat", "Please insert a floating point number (e.g. 3.5).");
		
		szFrom = LanguageLoader.GetText(TextBundle, "label.from", "from");
		szTo = LanguageLoader.GetText(TextBundle, "label.to", "to");
		
		szRename = LanguageLoader.GetText(TextBundle, "label.rename", "Rename");
		szName = LanguageLoader.GetText(TextBundle, "label.name", "Name");
		szLastModified = LanguageLoader.GetText(TextBundle, "label.last_modified", "Last modified");
		szOwner = LanguageLoader.GetText(TextBundle, "label.owner", "Owner");
		szInput = LanguageLoader.GetText(TextBundle, "label.input", "Input");
		// Cancel, like Base node above, uses a key under label.button, unlike most other entries
		// here.
		szCancel = LanguageLoader.GetText(TextBundle, "label.button.cancel", "Cancel");
		szMin = LanguageLoader.GetText(TextBundle, "label.min", "Min");
		szMax  = LanguageLoader.GetText(TextBundle, "label.max", "Max");
		
		szOpened = LanguageLoader.GetText(TextBundle, "label.opened", "Open");
		szClosed = LanguageLoader.GetText(TextBundle, "label.closed", "Closed");
		szAll	= LanguageLoader.GetText(TextBundle, "label.all", "All");
		
		// The INVALID_ENDBEFORESTART code is filled from key label.start_parameter_is_greater.
		szErrorInvalidEndBeforeStart = LanguageLoader.GetText(TextBundle, "label.start_parameter_is_greater", "The start parameter value must be smaller than the end parameter value!");
		szOriginSize = LanguageLoader.GetText(TextBundle, "label.origin_size", "Origin size");
		szErrorInvalidStart = LanguageLoader.GetText(TextBundle, "label.invalid_start_date", "Start date can not resolved!");
		szErrorInvalidEnd = LanguageLoader.GetText(TextBundle, "label.invalid_end_date", "End date can not resolved!");
		
		szDay	= LanguageLoader.GetText(TextBundle, "label.day", "day");
		szWeek	= LanguageLoader.GetText(TextBundle, "label.week", "week");
		szWeeks	= LanguageLoader.GetText(TextBundle, "label.weeks", "weeks");
		szMonth	= LanguageLoader.GetText(TextBundle, "label.month", "month");
		szMonths	= LanguageLoader.GetText(TextBundle, "label.months", "months");
		
		szUp	= LanguageLoader.GetText(TextBundle, "label.up", "Up");
		szDown	= LanguageLoader.GetText(TextBundle, "label.down", "Down");
		
		szImport = LanguageLoader.GetText(TextBundle, "label.import", "Import");
		szExport = LanguageLoader.GetText(TextBundle, "label.export", "Export");

		szChoose = LanguageLoader.GetText(TextBundle, "label.choose", "...");
		szAny = LanguageLoader.GetText(TextBundle, "label.any", "Any");

		szFolderRoot = LanguageLoader.GetText(TextBundle, "label.folders.root", "Folder"); //$NON-NLS-1$
		szLiveDoc = LanguageLoader.GetText(TextBundle, "label.livedocument", "Live Document");
		szLiveRep = LanguageLoader.GetText(TextBundle, "label.livereport","Live Report");
		szFixDoc = LanguageLoader.GetText(TextBundle, "label.fixeddocument", "Fixed Document");

		// The colon is appended after the lookup, so every language gets it. A bundle entry for
		// label.time.range that already ends in a colon would show two, for example "Zeitraum::".
		szTimeRange = LanguageLoader.GetText(TextBundle, "label.time.range", "Time range") + ":";
		szLast = LanguageLoader.GetText(TextBundle, "label.last", "Last");
		szLastValue = LanguageLoader.GetText(TextBundle, "label.last_value", "Last value");
		szValues = LanguageLoader.GetText(TextBundle, "label.values", "values");
		szLastUpload = LanguageLoader.GetText(TextBundle, "label.last_upload", "Last upload");
		szLatestAvailable = LanguageLoader.GetText(TextBundle, "label.latest_available", "Latest available");
		szCMSAlive = LanguageLoader.GetText(TextBundle, "label.cms_alive", "CMS alive");
		szCMSNotAlive = LanguageLoader.GetText(TextBundle, "label.cms_not_alive", "CMS not alive");
		szLanguage	= LanguageLoader.GetText(TextBundle, "label.language", "Language");
		
		// MEAS_DATA and EVENTS are loaded with whole delete-confirmation questions rather than
		// short labels.
		szMeasData = LanguageLoader.GetText(TextBundle, "label.meas_data", "Do you really want to delete the meas data?");
		szEvents = LanguageLoader.GetText(TextBundle, "label.events", "Do you really want to delete the events?");
		szFinding = LanguageLoader.GetText(TextBundle, "label.finding", "Finding");
		// CORRECTION is read from key label.correction, but its English text is Action.
		szCorrection = LanguageLoader.GetText(TextBundle, "label.correction", "Action");
		// OIL_MP is read from key label.oil, with the English text Oil location.
		szOilMP = LanguageLoader.GetText(TextBundle, "label.oil", "Oil location");
		szInProgress = LanguageLoader.GetText(TextBundle, "label.in_progress", "in progress");
	}
}
