package pritenix.webomt.client.gui.dialogs;

/**
 * Interface fields are implicitly public static final; implementing classes use these names
 * unqualified.
 */
public interface DialogConstants
{
	//-------------------------------------------------------------------------
	// Actions to be handled by a DialogPanel.
	//-------------------------------------------------------------------------

	String AC_DIALOG_CONFIRM = "CONFIRM";

	/**
	 * Action commands are matched as strings, so every AC_ value must stay unique or two actions
	 * become indistinguishable.
	 */
	String AC_DIALOG_CANCEL = "CANCEL";

	String AC_DIALOG_HELP = "HELP";


	// Actions in dialog to edit users.

	String AC_NEW_USER = "NEW_USER";

	String AC_EDIT_USER = "EDIT_USER";

	String AC_DELETE_USER = "DELETE_USER";


	// Actions in dialog to edit user groups.

	String AC_NEW_GROUP = "NEW_GROUP";

	String AC_EDIT_GROUP = "EDIT_GROUP";

	String AC_DELETE_GROUP = "DELETE_GROUP";


	// Actions in dialog to edit database elems
	// -> text elems
	String AC_GET_TEXT_FROM_DB = "GET_DB_TEXT";

	String AC_SAVE_DB_TEXT = "SAVE_DB_TEXT";

	String AC_EDIT_DB_TEXT_PROPS = "EDIT_DB_TEXT_PROPS";

	String AC_DELETE_DB_TEXT_FROM_LIST = "DELETE_DB_TEXT_FROM_LIST";

	String AC_DELETE_ELEM_TEXT = "DELETE_ELEM_TEXT";


	// -> image elems
	String AC_IMAGE_PREVIEW = "IMAGE_PREVIEW";

	String AC_GET_IMAGE_SOURCE_FROM_DB = "GET_DB_SOURCE";

	String AC_GET_IMAGE_SOURCE_FROM_FILE = "GET_FILE_SOURCE";


	String AC_GET_IMAGE_SOURCE_FROM_FILELINK = "GET_FILELINK_SOURCE";


	String AC_SAVE_DB_IMAGE = "SAVE_DB_IMAGE";

	String AC_EDIT_DB_IMAGE_PROPS = "EDIT_DB_IMAGE_PROPS";

	String AC_DELETE_DB_IMAGE_FROM_LIST = "DELETE_DB_IMAGE_FROM_LIST";


	// General category handling.
	String AC_GET_REPORT_CATEGORY = "GET_REPORT_CATEGORY";

	String AC_GET_TEMP_SEQ_CATEGORY = "GET_TEMP_SEQ_CATEGORY";

	String AC_GET_TEMPLATE_CATEGORY = "GET_TEMPLATE_CATEGORY";

	String AC_GET_SEQ_CATEGORY = "GET_SEQ_CATEGORY";

	String AC_GET_CATEGORIES = "GET_CATEGORIES";


	// Handling data source properties.
	String AC_CHOOSE_DATA_SOURCE_PREFIX = "CHOOSE_DATA_SOURCE_";

	String AC_DELETE_DATA_SOURCE_PREFIX = "DELETE_DATA_SOURCE_";


	// Handling data source properties for the feature space.
	String AC_CHOOSE_FEATURE_SPACE_DATA_SOURCE_PREFIX =
		"CHOOSE_FEATURE_SPACE_DATA_SOURCE_";
	/**
	 * Feature-space prefixes don't begin with CHOOSE_DATA_SOURCE_ or DELETE_DATA_SOURCE_, so a
	 * prefix test can't mistake one family for the other.
	 */
	String AC_DELETE_FEATURE_SPACE_DATA_SOURCE_PREFIX =
		"DELETE_FEATURE_SPACE_DATA_SOURCE_";


	// Handling time information
	String AC_CHOOSE_START_TIME = "CHOOSE_START_TIME";

	String AC_CHOOSE_END_TIME = "CHOOSE_END_TIME";

	String AC_CHOOSE_TIME_STAMP = "CHOOSE_TIME_STAMP";


	// Handling of units
	String AC_SELECT_QUANTITY = "SELECT_QUANTITY";

	String AC_SELECT_CURRENT_UNIT = "SELECT_CURRENT_UNIT";

	String AC_CHANGE_FRACTIONAL_DIGIT = "CHANGE_FRACTIONAL_DIGIT";


	//-------------------------------------------------------------------------
	// Fields of the dialog to edit a diagram.
	//-------------------------------------------------------------------------

	int FIELD_DIAG_HEADER_TEXT = 100;

	/**
	 * Field IDs are grouped by tens, one block per dialog or field group (the table uses 120–141);
	 * all are distinct, so a new ID must not reuse a number.
	 */
	int FIELD_DIAG_SHOW_ACTUAL_DATE_TIME = 101;

	int FIELD_DIAG_SHOW_DATA_SOURCE_DATE_TIME = 102;

	int FIELD_DIAG_SHOW_MAIN_CURSOR = 103;

	int FIELD_DIAG_LEGEND_AXIS_X = 104;

	int FIELD_DIAG_LEGEND_AXIS_LEFT_Y = 105;

	int FIELD_DIAG_LEGEND_AXIS_RIGHT_Y = 106;


	int FIELD_DIAG_HI_ALARM_LEVEL = 110;

	int FIELD_DIAG_LO_ALARM_LEVEL = 111;

	int FIELD_DIAG_HI_WARN_LEVEL = 112;

	int FIELD_DIAG_LO_WARN_LEVEL = 113;


	//-------------------------------------------------------------------------
	// Fields of the dialog to edit a table.
	//-------------------------------------------------------------------------

	int FIELD_TABLE_STYLE_HEADER_LINES = 120;

	int FIELD_TABLE_STYLE_GRID_LINES = 121;

	int FIELD_TABLE_STYLE_BORDER_LINES = 122;


	int FIELD_TABLE_MAX_LINE_COUNT = 130;

	int FIELD_TABLE_COLUMN_COUNT = 131;

	int FIELD_SHOW_DATE_AND_TIME = 132;

	int FIELD_SHOW_FREQ_OR_TIME_OFFSET = 133;

	int FIELD_TABLE_HEADER_LINE_1_FREE_TEXT_FLAG = 134;

	int FIELD_TABLE_HEADER_LINE_2_STYLE = 135;

	int FIELD_TABLE_PAGE_MAKEUP = 136;


	int FIELD_TABLE_HEADER_1_FREE_TEXT = 140;

	int FIELD_TABLE_HEADER_2_FREE_TEXT = 141;


	//-------------------------------------------------------------------------
	// Fields of dialogs to edit various diagram types.
	//-------------------------------------------------------------------------

	int FIELD_DATA_SOURCE = 150;


	//-------------------------------------------------------------------------
	// Fields of dialog to edit a trend diagram.
	//-------------------------------------------------------------------------

	int FIELD_ALARM_THRESHOLD_STYLE = 160;

	int FIELD_TIME_FILTER_STYLE_TREND = 161;

	int FIELD_LAST_TIME_PERIOD_TREND = 162;

	int FIELD_TIME_DOMAIN_START_TIME = 163;

	int FIELD_TIME_DOMAIN_END_TIME = 164;


	//-------------------------------------------------------------------------
	// Fields of dialog to edit a time-stamp diagram.
	//-------------------------------------------------------------------------

	int FIELD_TIME_STAMP_TIME = 170;

	int FIELD_TIME_FILTER_STYLE_SPECTRUM = 171;

	int FIELD_LAST_TIME_PERIOD_SPECTRUM = 172;

	int FIELD_CUTOFF_FREQ_START = 173;

	int FIELD_CUTOFF_FREQ_END = 174;


	//-------------------------------------------------------------------------
	// Fields of dialog to edit the feature space.
	//-------------------------------------------------------------------------

	int FIELD_FEATURE_SPACE_DATA_SOURCE = 180;

	int FIELD_FEATURE_SPACE_UNDER_LIMIT = 181;

	int FIELD_FEATURE_SPACE_UPPER_LIMIT = 182;


	//-------------------------------------------------------------------------
	// Fields in the dialog to edit line styles for all diagram types.
	//-------------------------------------------------------------------------

	int FIELD_LINESTYLE_TIME = 190;

	int FIELD_LINESTYLE_SPECTRUM = 191;

	int FIELD_LINESTYLE_3D_DATA = 192;


	//-------------------------------------------------------------------------
	// Fields in the dialog to edit text styles for all diagram types.
	//-------------------------------------------------------------------------

	int FIELD_FONT_TYPE = 200;

	int FIELD_FONT_STYLE = 201;

	int FIELD_FONT_SIZE = 202;

	int FIELD_FONT_COLOR = 203;


	//-------------------------------------------------------------------------
	// Fields in the dialog to define selectable display units.
	//-------------------------------------------------------------------------

	int FIELD_DISTANCE_UNIT = 210;

	int FIELD_VELOCITY_UNIT = 211;

	int FIELD_ACCELERATION_UNIT = 212;

	int FIELD_TEMPERATURE_UNIT = 213;

	int FIELD_POWER_UNIT = 214;

	int FIELD_FREQUENCY_UNIT = 215;


	//-------------------------------------------------------------------------
	// Fields in Global Settings dialog.
	//-------------------------------------------------------------------------

	int FIELD_DATA_LIMIT = 220;


	//-------------------------------------------------------------------------
	// Fields of dialogs to edit the border of elems.
	//-------------------------------------------------------------------------

	int FIELD_BORDER_SIZE = 230;

	int FIELD_BORDER_TYPE = 231;

	int FIELD_BORDER_COLOR = 232;


	//-------------------------------------------------------------------------
	// Fields of dialogs to edit PictureElement and to set the image size.
	//-------------------------------------------------------------------------

	int FIELD_HEIGHT_SCALE_FACTOR = 240;

	int FIELD_WIDTH_SCALE_FACTOR = 241;

	int FIELD_IMAGE_ASPECT_RATIO = 242;


	// Radio buttons.

	int FIELD_ADJUST_ELEMENT_TO_IMAGE = 243;

	/**
	 * Radio buttons: 243 and 244 are alternatives, so only one is selected at a time.
	 */
	int FIELD_ADJUST_IMAGE_TO_ELEMENT = 244;


	//-------------------------------------------------------------------------
	// Constant definitions.
	//-------------------------------------------------------------------------

	int MAX_NUM_CHANNELS = 20;

	int MAX_NUM_CHANNELS_FEATURE_SPACE = 3;


	/**
	 * Values are ordinal indices, not widths; the name carries the width, e.g.
	 * STYLE_TABLE_LINE_WIDTH_2 is 4. Indices rise with width, 0 to 6.
	 */
	int STYLE_TABLE_LINE_WIDTH_0 = 0;

	int STYLE_TABLE_LINE_WIDTH_1_4 = 1;

	int STYLE_TABLE_LINE_WIDTH_1_2 = 2;

	int STYLE_TABLE_LINE_WIDTH_1 = 3;

	int STYLE_TABLE_LINE_WIDTH_2 = 4;

	int STYLE_TABLE_LINE_WIDTH_3 = 5;

	int STYLE_TABLE_LINE_WIDTH_4 = 6;


	/**
	 * Line style values restart at 0 for each diagram kind, so 1 means steps for time data but
	 * peaks for spectra; read a value together with the field that holds it.
	 */
	int LINESTYLE_TIME_LINES = 0;

	int LINESTYLE_TIME_STEPS = 1;

	int LINESTYLE_TIME_POINTS = 2;

	int LINESTYLE_TIME_REAL_POINTS = 3;


	int LINESTYLE_SPECTRUM_LINES = 0;

	int LINESTYLE_SPECTRUM_PEAKS = 1;

	int LINESTYLE_SPECTRUM_OCTAVES_3RD = 2;

	int LINESTYLE_SPECTRUM_OCTAVES = 3;


	int LINESTYLE_3D_DATA_WATERFALL = 0;

	int LINESTYLE_3D_DATA_SPECTROGRAM = 1;


	/**
	 * Text and image types share one encoding: 0 free, 1 database.
	 */
	int TEXT_TYPE_FREE = 0;

	int TEXT_TYPE_DATABASE = 1;


	int IMAGE_TYPE_FREE = 0;

	int IMAGE_TYPE_DATABASE = 1;


	int TEMPLATE_EDITOR = 0;

	int SEQUENCE_EDITOR = 1;
}
