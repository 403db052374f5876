/*
 * Defines integer codes, added on top of the inherited EditorConstants, for report template
 * options: condition filters, second-heading kinds, page sizes and first-column date/time styles.
 */
package pritenix.webomt.client.report.template.element;

import com.pritenix.data.editor.EditorConstants;

public interface TemplateConstants extends EditorConstants {
	/**
	 * Each group sits in its own numeric block (20s, 50s, 70s, 80s), so no code from one group
	 * equals a code from another; new members should stay inside their group's block.
	 */
	public static final int CONDITION_TYPE_ALL_VALUES = 20;
	public static final int CONDITION_TYPE_ALL_ALARM_VALUES = 21;
	public static final int CONDITION_TYPE_ALARM_VALUES = 22;
	public static final int CONDITION_TYPE_WARN_VALUES = 23;
	public static final int CONDITION_TYPE_PRE_WARN_VALUES = 24;
	
	public static final int FREE_SECOND_HEADING_TYPE_NONE = 50;
	public static final int FREE_SECOND_HEADING_TYPE_UNITS = 51;
	public static final int FREE_SECOND_HEADING_TYPE_FREE_TEXT = 52;
	
	/**
	 * The page-size codes run consecutively from 70 to 76, in the same order as their names.
	 */
	public static final int PAGE_SIZE_DIN_AO = 70;
	public static final int PAGE_SIZE_DIN_A1 = 71;
	public static final int PAGE_SIZE_DIN_A2 = 72;
	public static final int PAGE_SIZE_DIN_A3 = 73;
	public static final int PAGE_SIZE_DIN_A4 = 74;
	public static final int PAGE_SIZE_DIN_A5 = 75;
	public static final int PAGE_SIZE_DIN_A6 = 76;
	
	public static final int STYLE_FIRST_COLUMN_TIME = 80;
	public static final int STYLE_FIRST_COLUMN_DATE = 81;
	public static final int STYLE_FIRST_COLUMN_TIME_AND_DATE = 82;
	public static final int STYLE_FIRST_COLUMN_DATE_AND_TIME = 83;
	public static final int STYLE_FIRST_COLUMN_DATE_SECOND_COLUMN_TIME = 84;
	public static final int STYLE_FIRST_COLUMN_TIME_SECOND_COLUMN_DATE = 85;
	public static final int STYLE_NO_DATE_AND_TIME = 86;
}
