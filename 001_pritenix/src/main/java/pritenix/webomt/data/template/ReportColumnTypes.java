/*
 * Defines the integer codes for report column types, translates between those codes and localized
 * header labels, and builds the list of columns a report element offers. GetReportColumns combines
 * a visible set with every other type that element type offers. The visible set comes from the
 * caller or from a built-in layout chosen by element type and result style, and the other types
 * are added as columns numbered after the visible ones. GetTypeForName and GetNameForType first
 * call InitLanguage, which rewrites the shared static label strings from a resource bundle with
 * English fallbacks. Both are synchronized on the class, so one caller's locale cannot replace the
 * labels while another lookup is running. The tree-node helpers and the two Show checks only scan
 * a column array for hierarchy or special column types and never touch the shared labels.
 */
package pritenix.webomt.data.template;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import pritenix.webomt.data.template.element.AlarmElement;

/**
 * All members are static and the class has no instance fields, so the label fields further down
 * are a single copy used by every caller.
 */
public class ReportColumnTypes implements Serializable
{
    public static final String EMPTY_COLUMN_HEADER = "#empty#";

    /**
     * One more than the highest type, DATE_OF_LAST_VALID_MEASUREMENT (94); GetReportColumns loops
     * from 0 up to this value but not including it.
     */
    public final static int COUNT_REPORT_COLUMNS = 95;

    /**
     * Each type is the previous one plus one, starting at 0. Inserting a type in the middle shifts
     * the value of every later type, and GetReportColumns depends on the values staying below
     * COUNT_REPORT_COLUMNS.
     */
    public static final int LOCATION_NODE = 0;
    public static final int LOCATION_ID = LOCATION_NODE + 1;
    public static final int AGGREGAT_NODE = LOCATION_ID + 1;
    public static final int AGGREGAT_ID = AGGREGAT_NODE + 1;
    public static final int MACHINE_NODE = AGGREGAT_ID + 1;
    public static final int MACHINE_ID = MACHINE_NODE + 1;
    public static final int MP_NODE = MACHINE_ID + 1;
    public static final int MP_ID = MP_NODE + 1;
    public static final int JOB_NODE = MP_ID + 1;
    public static final int JOB_ID = JOB_NODE + 1;
    public static final int JOB_ALIAS = JOB_ID + 1;

    /**
     * DATE is 11, and the values in this group rise one by one to ALARM_CODE at 19.
     */
    public static final int DATE = JOB_ALIAS + 1;
    public static final int TIME = DATE + 1;
    public static final int MEAS_VALUE = TIME + 1;
    public static final int UNIT = MEAS_VALUE + 1;
    public static final int PREVIOUS_MEAS_VALUE = UNIT + 1;
    public static final int DELTA = PREVIOUS_MEAS_VALUE + 1;
    public static final int RPM = DELTA + 1;
    public static final int LOAD = RPM + 1;
    public static final int ALARM_CODE = LOAD + 1;

    /**
     * ALARM_STRENGTH is 20, and this group runs up to PERCENT_LAST at 28.
     */
    public static final int ALARM_STRENGTH = ALARM_CODE + 1;
    public static final int ALARM_LABEL = ALARM_STRENGTH + 1;
    public static final int ALARM_THRESHOLD = ALARM_LABEL + 1;
    public static final int ALARM_LEVEL = ALARM_THRESHOLD + 1;
    public static final int WARN_LEVEL = ALARM_LEVEL + 1;
    public static final int PRE_WARN_LEVEL = WARN_LEVEL + 1;
    public static final int NEXT_ALARM_LEVEL = PRE_WARN_LEVEL + 1;
    public static final int PERCENT_ALARM = NEXT_ALARM_LEVEL + 1;
    public static final int PERCENT_LAST = PERCENT_ALARM + 1;

    /**
     * EVENT_MARKER is 29, and this group runs up to MARKER_COMMENT at 35.
     */
    public static final int EVENT_MARKER = PERCENT_LAST + 1;
    public static final int DBI = EVENT_MARKER + 1;
    public static final int DBIA = DBI + 1;
    public static final int FREQ_RANGE = DBIA + 1;
    public static final int FREQUENCY = FREQ_RANGE + 1;
    public static final int TIME_OFFSET = FREQUENCY + 1;
    public static final int MARKER_COMMENT = TIME_OFFSET + 1;

    /**
     * NODE is 36 and this group ends with ROUTE_DUE at 48; the three MMM job types take 39 to 41.
     */
    public static final int NODE = MARKER_COMMENT + 1;
    public static final int NODE_ID = NODE + 1;
    public static final int NODE_TYPE = NODE_ID + 1;
    public static final int MMM_JOB_NODE = NODE_TYPE + 1;
    public static final int MMM_JOB_ID = MMM_JOB_NODE + 1;
    public static final int MMM_JOB_ALIAS = MMM_JOB_ID + 1;
    public static final int NUMBER_MEAS_POINTS = MMM_JOB_ALIAS + 1;
    public static final int NUMBER_MEAS_TASKS = NUMBER_MEAS_POINTS + 1;
    public static final int SCHEDULE_TIME = NUMBER_MEAS_TASKS + 1;
    public static final int DAYS_OVERDUE = SCHEDULE_TIME + 1;
    public static final int ROUTE_NAME = DAYS_OVERDUE + 1;
    public static final int MACHINES_COLLECTED = ROUTE_NAME + 1;
    public static final int ROUTE_DUE = MACHINES_COLLECTED + 1;

    /**
     * The band types take 49 to 51.
     */
    public static final int BAND_FREQ = ROUTE_DUE + 1;
    public static final int BAND_WIDTH = BAND_FREQ + 1;
    public static final int BAND_TYPE = BAND_WIDTH + 1;

    /**
     * The comment types take 52 to 55. The tree-node helpers rank them with the node and ID types
     * of the same level, even though their values come long after those types.
     */
    public static final int LOCATION_COMMENT = BAND_TYPE + 1;
    public static final int TRAIN_COMMENT = LOCATION_COMMENT + 1;
    public static final int MACHINE_COMMENT = TRAIN_COMMENT + 1;
    public static final int MP_COMMENT = MACHINE_COMMENT + 1;

    /**
     * STD_DEVIATION is 56.
     */
    public static final int STD_DEVIATION = MP_COMMENT + 1;

    /**
     * The diagnostic types take 57 to 63.
     */
    public static final int DIAGNOSTIC_KEY = STD_DEVIATION + 1;
    public static final int DIAGNOSTIC_VAL = DIAGNOSTIC_KEY + 1;
    public static final int DIAGNOSTIC_CLASS_KEY = DIAGNOSTIC_VAL + 1;
    public static final int DIAGNOSTIC_CLASS_VAL = DIAGNOSTIC_CLASS_KEY + 1;
    public static final int DIAGNOSTIC_DEFECT_KEY = DIAGNOSTIC_CLASS_VAL + 1;
    public static final int DIAGNOSTIC_DEFECT_VAL = DIAGNOSTIC_DEFECT_KEY + 1;
    public static final int DIAGNOSTIC_NUMBER = DIAGNOSTIC_DEFECT_VAL + 1;

    /**
     * The defect types take 64 to 70.
     */
    public static final int DEFECT_KEY = DIAGNOSTIC_NUMBER + 1;
    public static final int DEFECT_VAL = DEFECT_KEY + 1;
    public static final int DEFECT_CLASS_KEY = DEFECT_VAL + 1;
    public static final int DEFECT_CLASS_VAL = DEFECT_CLASS_KEY + 1;
    public static final int DEFECT_ZONE_KEY = DEFECT_CLASS_VAL + 1;
    public static final int DEFECT_ZONE_VAL = DEFECT_ZONE_KEY + 1;
    public static final int DEFECT_NUMBER = DEFECT_ZONE_VAL + 1;

    /**
     * The finding types take 71 to 76.
     */
    public static final int FINDING_DATE = DEFECT_NUMBER + 1;
    public static final int FINDING_INSPECTOR = FINDING_DATE + 1;
    public static final int FINDING_REPORT_NAME = FINDING_INSPECTOR + 1;
    public static final int FINDING_INFORMED = FINDING_REPORT_NAME + 1;
    public static final int FINDING_REPORT_LAST_MODIFY_TIME = FINDING_INFORMED + 1;
    public static final int FINDING_REPORT_TYPE = FINDING_REPORT_LAST_MODIFY_TIME + 1;

    /**
     * The correction types take 77 to 83.
     */
    public static final int CORRECTION_KEY = FINDING_REPORT_TYPE + 1;
    public static final int CORRECTION_VAL = CORRECTION_KEY + 1;
    public static final int CORRECTION_CLASS_KEY = CORRECTION_VAL + 1;
    public static final int CORRECTION_CLASS_VAL = CORRECTION_CLASS_KEY + 1;
    public static final int CORRECTION_ACTION_KEY = CORRECTION_CLASS_VAL + 1;
    public static final int CORRECTION_ACTION_VAL = CORRECTION_ACTION_KEY + 1;
    public static final int CORRECTION_NUMBER = CORRECTION_ACTION_VAL + 1;

    /**
     * The action types take 84 to 89.
     */
    public static final int ACTION_STATE = CORRECTION_NUMBER + 1;
    public static final int ACTION_URGENCY = ACTION_STATE + 1;
    public static final int ACTION_REPORTING_DATE = ACTION_URGENCY + 1;
    public static final int ACTION_CLOSED_DATE = ACTION_REPORTING_DATE + 1;
    public static final int ACTION_INSPECTOR = ACTION_CLOSED_DATE + 1;
    public static final int ACTION_COMMENT = ACTION_INSPECTOR + 1;

    /**
     * OP_STATE is 90, SIGNAL_LAMP 91 and FINDING_ACTION 92.
     */
    public static final int OP_STATE = ACTION_COMMENT + 1;
    public static final int SIGNAL_LAMP = OP_STATE + 1;
    public static final int FINDING_ACTION = SIGNAL_LAMP + 1;

    /**
     * DATETIME is 93 and DATE_OF_LAST_VALID_MEASUREMENT is 94, the two highest values.
     * GetReportColumns therefore visits them last, even though the lookup methods handle them next
     * to DATE and TIME.
     */
    public static final int DATETIME = FINDING_ACTION + 1;
    public static final int DATE_OF_LAST_VALID_MEASUREMENT = DATETIME + 1;


    /**
     * Builds the full column list for element type nElementType and result style nResultStyle.
     * Visible columns are first collected in a map keyed by column type. The loop then walks every
     * type from 0 upward and keeps only the types this element type offers; for element type 72
     * the offered set also depends on the result style. A kept type reuses the visible column for
     * that type when the map has one, and otherwise gets a new column numbered after all the
     * visible ones. The list is sorted by ReportColumnsComparator and returned as an array.
     */
    public static ReportColumn[] GetReportColumns(int nElementType, int nResultStyle, ReportColumn[] Visible)
    {
        //Visible wenn nicht null sind die Spalten die sichtbar sein sollen, alle anderen werden
        //ganz hinten angefügt.

        HashMap VisibleColumns = new HashMap();
        // A non-empty caller array is used unchanged as the visible set. Null and a zero-length
        // array both lead to the built-in layouts below.
        if (Visible != null && Visible.length > 0)
        {
            for (int nCount = 0; nCount < Visible.length; nCount++)
            {
                // The caller's own ReportColumn objects go into the map, keep their column
                // numbers, and are later returned and changed in place. If two entries share a
                // type, the later one replaces the earlier.
                VisibleColumns.put(Visible[nCount].getColumnType(), Visible[nCount]);
            }
        } else
        {
            //hier erfolgt das Zuweisen der sichtbaren Spalten zu ihrer Position
            HashMap VisibleTypes = new HashMap();
            // Maps each column type to its display position. Only some pairs of element type and
            // result style have a layout. For any other pair the map stays empty, no column comes
            // out visible, and the other columns are numbered from 0.
            switch (nElementType)
            {
                case 65:
                    // Element type 65 has a default layout only for result style 1.
                    if (nResultStyle == 1)
                    {
                        VisibleTypes.put(new Integer(MP_NODE), new Integer(0));
                        VisibleTypes.put(new Integer(JOB_NODE), new Integer(1));
                        VisibleTypes.put(new Integer(MEAS_VALUE), new Integer(2));
                        VisibleTypes.put(new Integer(PREVIOUS_MEAS_VALUE), new Integer(3));
                        VisibleTypes.put(new Integer(UNIT), new Integer(4));
                        VisibleTypes.put(new Integer(DELTA), new Integer(5));
                        VisibleTypes.put(new Integer(PERCENT_LAST), new Integer(6));
                    }
                    break;
                case 66:
                    // Element type 66 has layouts for result styles 3 to 7. The style 7 layout is
                    // the only one that shows STD_DEVIATION, and the filter further down offers
                    // that type only for style 7.
                    switch (nResultStyle)
                    {
                        case 3:
                        {
                            VisibleTypes.put(new Integer(ALARM_STRENGTH), new Integer(0));
                            VisibleTypes.put(new Integer(MACHINE_NODE), new Integer(1));
                            VisibleTypes.put(new Integer(ALARM_CODE), new Integer(2));
                            VisibleTypes.put(new Integer(DATE), new Integer(3));
                            break;
                        }
                        case 4:
                        {
                            VisibleTypes.put(new Integer(ALARM_STRENGTH), new Integer(0));
                            VisibleTypes.put(new Integer(MP_NODE), new Integer(1));
                            VisibleTypes.put(new Integer(JOB_NODE), new Integer(2));
                            VisibleTypes.put(new Integer(MEAS_VALUE), new Integer(3));
                            VisibleTypes.put(new Integer(UNIT), new Integer(4));
                            VisibleTypes.put(new Integer(ALARM_THRESHOLD), new Integer(5));
                            VisibleTypes.put(new Integer(NEXT_ALARM_LEVEL), new Integer(6));
                            VisibleTypes.put(new Integer(ALARM_CODE), new Integer(7));
                            VisibleTypes.put(new Integer(PERCENT_ALARM), new Integer(8));
                            break;
                        }
                        case 5:
                        {
                            VisibleTypes.put(new Integer(MP_NODE), new Integer(0));
                            VisibleTypes.put(new Integer(JOB_NODE), new Integer(1));
                            VisibleTypes.put(new Integer(MEAS_VALUE), new Integer(2));
                            VisibleTypes.put(new Integer(PREVIOUS_MEAS_VALUE), new Integer(3));
                            VisibleTypes.put(new Integer(UNIT), new Integer(4));
                            VisibleTypes.put(new Integer(DELTA), new Integer(5));
                            VisibleTypes.put(new Integer(PERCENT_LAST), new Integer(6));
                            VisibleTypes.put(new Integer(ALARM_CODE), new Integer(7));
                            break;
                        }
                        case 7:
                        {
                            // Unlike style 4, this layout puts STD_DEVIATION at position 4 and has
                            // no NEXT_ALARM_LEVEL or PERCENT_ALARM column; all the types after it
                            // move along by one position.
                            VisibleTypes.put(new Integer(ALARM_STRENGTH), new Integer(0));
                            VisibleTypes.put(new Integer(MP_NODE), new Integer(1));
                            VisibleTypes.put(new Integer(JOB_NODE), new Integer(2));
                            VisibleTypes.put(new Integer(MEAS_VALUE), new Integer(3));
                            VisibleTypes.put(new Integer(STD_DEVIATION), new Integer(4));
                            VisibleTypes.put(new Integer(UNIT), new Integer(5));
                            VisibleTypes.put(new Integer(ALARM_THRESHOLD), new Integer(6));
                            VisibleTypes.put(new Integer(ALARM_CODE), new Integer(7));
                            break;
                        }
                        case 6:
                        {
                            VisibleTypes.put(new Integer(JOB_NODE), new Integer(0));
                            VisibleTypes.put(new Integer(MEAS_VALUE), new Integer(1));
                            VisibleTypes.put(new Integer(UNIT), new Integer(2));
                            VisibleTypes.put(new Integer(ALARM_THRESHOLD), new Integer(3));
                            VisibleTypes.put(new Integer(DATETIME), new Integer(4));
                            VisibleTypes.put(new Integer(ALARM_CODE), new Integer(5));
                            break;
                        }
                    }
                    break;
                case 70:
                    // Element type 70 has a default layout only for result style 0.
                    if (nResultStyle == 0)
                    {
                        VisibleTypes.put(new Integer(JOB_NODE), new Integer(0));
                        VisibleTypes.put(new Integer(DATE), new Integer(1));
                        VisibleTypes.put(new Integer(EVENT_MARKER), new Integer(2));
                        VisibleTypes.put(new Integer(MARKER_COMMENT), new Integer(3));
                    }
                    break;
                case 72:

                    // Element type 72 has layouts for result styles 0 to 4. Style 1 shows
                    // DATE_OF_LAST_VALID_MEASUREMENT where the others show DATETIME. This matches
                    // the filter below: among styles 0 to 4, only style 1 offers
                    // DATE_OF_LAST_VALID_MEASUREMENT, and style 1 is the only one of them that
                    // does not offer DATETIME.
                    switch (nResultStyle)
                    {
                        case 0:
                        {
                            VisibleTypes.put(new Integer(AGGREGAT_NODE), new Integer(0));
                            VisibleTypes.put(new Integer(MACHINE_NODE), new Integer(1));
                            VisibleTypes.put(new Integer(MACHINE_ID), new Integer(2));
                            VisibleTypes.put(new Integer(NUMBER_MEAS_POINTS), new Integer(3));
                            VisibleTypes.put(new Integer(NUMBER_MEAS_TASKS), new Integer(4));
                            VisibleTypes.put(new Integer(DATETIME), new Integer(5));
                            break;
                        }
                        case 1:
                        {
                            VisibleTypes.put(new Integer(AGGREGAT_NODE), new Integer(0));
                            VisibleTypes.put(new Integer(MACHINE_NODE), new Integer(1));
                            VisibleTypes.put(new Integer(MACHINE_ID), new Integer(2));
                            VisibleTypes.put(new Integer(MP_NODE), new Integer(3));
                            VisibleTypes.put(new Integer(JOB_NODE), new Integer(4));
                            VisibleTypes.put(new Integer(DATE_OF_LAST_VALID_MEASUREMENT), new Integer(5));
                            break;
                        }
                        case 2:
                        {
                            VisibleTypes.put(new Integer(AGGREGAT_NODE), new Integer(0));
                            VisibleTypes.put(new Integer(MACHINE_NODE), new Integer(1));
                            VisibleTypes.put(new Integer(MACHINE_ID), new Integer(2));
                            VisibleTypes.put(new Integer(MP_NODE), new Integer(3));
                            VisibleTypes.put(new Integer(DATETIME), new Integer(4));
                            VisibleTypes.put(new Integer(SCHEDULE_TIME), new Integer(5));
                            VisibleTypes.put(new Integer(DAYS_OVERDUE), new Integer(6));
                            break;
                        }
                        case 3:
                        {
                            // Style 3 is the only layout for element type 72 without location,
                            // train or machine columns, and its filter below offers none of them
                            // either.
                            VisibleTypes.put(new Integer(ROUTE_NAME), new Integer(0));
                            VisibleTypes.put(new Integer(SCHEDULE_TIME), new Integer(1));
                            VisibleTypes.put(new Integer(DATETIME), new Integer(2));
                            VisibleTypes.put(new Integer(MACHINES_COLLECTED), new Integer(3));
                            VisibleTypes.put(new Integer(ROUTE_DUE), new Integer(4));
                            break;
                        }

                        case 4:
                        {
                            VisibleTypes.put(new Integer(AGGREGAT_NODE), new Integer(0));
                            VisibleTypes.put(new Integer(MACHINE_NODE), new Integer(1));
                            VisibleTypes.put(new Integer(MACHINE_ID), new Integer(2));
                            VisibleTypes.put(new Integer(MP_NODE), new Integer(3));
                            VisibleTypes.put(new Integer(JOB_NODE), new Integer(4));
                            VisibleTypes.put(new Integer(DATETIME), new Integer(5));
                            break;
                        }
                    }
                    break;

                case 76:
                    // Element type 76 uses this layout for every result style, since no check on
                    // nResultStyle is made.
                    VisibleTypes.put(new Integer(FINDING_REPORT_NAME), new Integer(0));
                    VisibleTypes.put(new Integer(FINDING_INFORMED), new Integer(1));
                    VisibleTypes.put(new Integer(CORRECTION_KEY), new Integer(2));
                    VisibleTypes.put(new Integer(CORRECTION_VAL), new Integer(3));
                    VisibleTypes.put(new Integer(ACTION_INSPECTOR), new Integer(4));
                    break;
            }

            // Turns each layout entry into a new visible ReportColumn. The map's iteration order
            // does not matter: every column carries its position in ColumnNo, and the loop below
            // looks columns up by type.
            Iterator It = VisibleTypes.keySet().iterator();
            while (It.hasNext())
            {
                Integer ColumnType = (Integer) It.next();
                Integer ColumnNo = (Integer) VisibleTypes.get(ColumnType);

                ReportColumn Column = new ReportColumn();
                Column.setColumnType(ColumnType);
                Column.setColumnNo(ColumnNo);
                Column.setVisible(true);
                VisibleColumns.put(ColumnType, Column);
            }
        }

        //hier erfolgt das Anhängen der nicht sichtbaren Spalten nach den sichtbaren und das Belegen
        // mit den sichtbar sein sollenden.
        List RColumnList = new ArrayList();
        // Counts only the columns created for types outside the visible set; visible columns keep
        // the numbers they already have.
        int nColumnNo = 0;
        // Every column type from 0 to COUNT_REPORT_COLUMNS - 1 is tried once. A type whose value is
        // not below the count is never offered, whatever the cases below say.
        for (int nColumnType = 0; nColumnType < ReportColumnTypes.COUNT_REPORT_COLUMNS; nColumnType++)
        {
            // column types not offered for this element type are skipped
            switch (nElementType)
            {
                // For element type 65 the offered set has no alarm, band, diagnostic, defect,
                // finding or action columns.
                case 65:
                    switch (nColumnType)
                    {
                        // An arrow case with an empty block does nothing and does not fall
                        // through. A listed type therefore reaches the break after this switch and
                        // is added. The continue in a default block acts on the enclosing for
                        // loop, not on the switch, and moves on to the next type.
                        case LOCATION_NODE, LOCATION_ID, AGGREGAT_NODE, AGGREGAT_ID, MACHINE_NODE, MACHINE_ID, JOB_NODE, JOB_ALIAS, JOB_ID, MEAS_VALUE, UNIT, DATE,
                             TIME, DELTA, RPM, LOAD, MP_NODE, MP_ID, MMM_JOB_NODE, MMM_JOB_ID, MMM_JOB_ALIAS, LOCATION_COMMENT, TRAIN_COMMENT,
                             MACHINE_COMMENT, MP_COMMENT, PREVIOUS_MEAS_VALUE, PERCENT_LAST, TIME_OFFSET, FREQUENCY,
                             DBI, DBIA, DATETIME ->
                        {
                        }
                        default ->
                        {
                            continue;
                        }
                    }
                    // Leaves the element-type switch, not the loop, so the code below builds and
                    // adds the column for this type.
                    break;

                case 66:
                    // Element type 66 offers the widest fixed set, including all alarm levels, the
                    // band columns, FREQ_RANGE and OP_STATE. Only RPM, LOAD and STD_DEVIATION
                    // change with the result style.
                    switch (nColumnType)
                    {
                        case LOCATION_NODE, LOCATION_ID, AGGREGAT_NODE, AGGREGAT_ID, MACHINE_NODE, MACHINE_ID, MP_NODE, MP_ID, JOB_NODE, JOB_ID, JOB_ALIAS,
                             DATE, TIME, MEAS_VALUE, UNIT, PREVIOUS_MEAS_VALUE, DELTA, ALARM_CODE, ALARM_STRENGTH, ALARM_LABEL, ALARM_THRESHOLD,
                             ALARM_LEVEL, WARN_LEVEL, PRE_WARN_LEVEL, NEXT_ALARM_LEVEL, PERCENT_ALARM, PERCENT_LAST, DBI, DBIA, FREQ_RANGE, FREQUENCY,
                             TIME_OFFSET, MMM_JOB_NODE, MMM_JOB_ID, MMM_JOB_ALIAS, BAND_FREQ, BAND_WIDTH, BAND_TYPE, LOCATION_COMMENT, TRAIN_COMMENT,
                             MACHINE_COMMENT, MP_COMMENT, OP_STATE, DATETIME ->
                        {
                        }
                        // With result style 7, RPM and LOAD are dropped; for every other style the
                        // rest of the block is empty and lets them through. Example: style 4 keeps
                        // RPM (17) and LOAD (18), while style 7 skips both.
                        case RPM, LOAD ->
                        {
                            if (nResultStyle == 7)
                                continue;
                        }
                        // The reverse of the case above: STD_DEVIATION (56) is offered only for
                        // result style 7, and every other style skips it.
                        case STD_DEVIATION ->
                        {
                            if (nResultStyle != 7)
                                continue;
                        }
                        default ->
                        {
                            continue;
                        }
                    }
                    break;

                case 70:
                    // Element type 70 adds NODE, NODE_ID, NODE_TYPE and the two event marker
                    // columns to the hierarchy, job, date and comment columns.
                    switch (nColumnType)
                    {
                        case LOCATION_NODE, LOCATION_ID, AGGREGAT_NODE, AGGREGAT_ID, MACHINE_NODE, MACHINE_ID, MP_NODE, MP_ID, JOB_NODE, JOB_ALIAS, JOB_ID, DATE, TIME,
                             MMM_JOB_NODE, MMM_JOB_ID, MMM_JOB_ALIAS, EVENT_MARKER, MARKER_COMMENT, NODE, NODE_ID, NODE_TYPE, LOCATION_COMMENT, TRAIN_COMMENT,
                             MACHINE_COMMENT, MP_COMMENT, DATETIME ->
                        {
                        }
                        default ->
                        {
                            continue;
                        }
                    }
                    break;

                case 72:
                    // For element type 72 the result style selects one of the lists below, and
                    // each inner switch uses continue for the types outside its list.
                    switch (nResultStyle)
                    {
                        // Style 0 offers the counts of measured points and tasks, and
                        // MACHINES_COLLECTED, but not ROUTE_NAME or
                        // DATE_OF_LAST_VALID_MEASUREMENT.
                        case 0 ->
                        {
                            switch (nColumnType)
                            {
                                case LOCATION_NODE, LOCATION_ID, AGGREGAT_NODE, AGGREGAT_ID, MACHINE_NODE, MACHINE_ID, MP_NODE, MP_ID, JOB_NODE, JOB_ID,
                                        DATE, TIME, NUMBER_MEAS_POINTS, NUMBER_MEAS_TASKS, SCHEDULE_TIME, DAYS_OVERDUE, MACHINES_COLLECTED, ROUTE_DUE,
                                        DATETIME ->
                                {
                                }
                                default ->
                                {
                                    continue;
                                }
                            }
                        }
                        // Style 1 has no point or task counts, no MACHINES_COLLECTED and no
                        // ROUTE_NAME. It offers DATE_OF_LAST_VALID_MEASUREMENT instead of
                        // DATETIME.
                        case 1 ->
                        {
                            switch (nColumnType)
                            {
                                case LOCATION_NODE, LOCATION_ID, AGGREGAT_NODE, AGGREGAT_ID, MACHINE_NODE, MACHINE_ID, MP_NODE, MP_ID, JOB_NODE, JOB_ID,
                                        DATE, TIME, SCHEDULE_TIME, DAYS_OVERDUE, ROUTE_DUE, DATE_OF_LAST_VALID_MEASUREMENT ->
                                {
                                }
                                default ->
                                {
                                    continue;
                                }
                            }
                        }
                        // Styles 2 and 4 share one list. It matches style 1 except that DATETIME
                        // takes the place of DATE_OF_LAST_VALID_MEASUREMENT.
                        case 2, 4 ->
                        {
                            switch (nColumnType)
                            {
                                case LOCATION_NODE, LOCATION_ID, AGGREGAT_NODE, AGGREGAT_ID, MACHINE_NODE, MACHINE_ID, MP_NODE, MP_ID, JOB_NODE, JOB_ID,
                                        DATE, TIME, SCHEDULE_TIME, DAYS_OVERDUE, ROUTE_DUE, DATETIME ->
                                {
                                }
                                default ->
                                {
                                    continue;
                                }
                            }
                        }
                        // Style 3 offers only date, time, count and route columns. Among styles 0
                        // to 4 it is the only one that offers ROUTE_NAME.
                        case 3 ->
                        {
                            switch (nColumnType)
                            {
                                case DATE, TIME, NUMBER_MEAS_POINTS, NUMBER_MEAS_TASKS, SCHEDULE_TIME, DAYS_OVERDUE, ROUTE_NAME, MACHINES_COLLECTED,
                                        ROUTE_DUE, DATETIME ->
                                {
                                }
                                default ->
                                {
                                    continue;
                                }
                            }
                        }
                        // Any other result style for element type 72 applies no filter, so every
                        // type from 0 to 94 is offered.
                        default ->
                        {
                        }
                    }
                    break;

                case 76:
                    // Element type 76 offers the 35 diagnostic, defect, finding, correction and
                    // action columns plus SIGNAL_LAMP and FINDING_ACTION, and none of the
                    // hierarchy columns.
                    switch (nColumnType)
                    {
                        case FINDING_DATE, FINDING_INSPECTOR, FINDING_REPORT_NAME, FINDING_INFORMED,
                                FINDING_REPORT_LAST_MODIFY_TIME, FINDING_REPORT_TYPE, CORRECTION_NUMBER,
                                DIAGNOSTIC_NUMBER, DEFECT_NUMBER, DIAGNOSTIC_KEY, DIAGNOSTIC_VAL, DIAGNOSTIC_CLASS_KEY,
                                DIAGNOSTIC_CLASS_VAL, DIAGNOSTIC_DEFECT_KEY, DIAGNOSTIC_DEFECT_VAL, DEFECT_KEY, DEFECT_VAL,
                                DEFECT_CLASS_KEY, DEFECT_CLASS_VAL, DEFECT_ZONE_KEY, DEFECT_ZONE_VAL, CORRECTION_KEY, CORRECTION_VAL,
                                CORRECTION_CLASS_KEY, CORRECTION_CLASS_VAL, CORRECTION_ACTION_KEY, CORRECTION_ACTION_VAL,
                                ACTION_CLOSED_DATE, ACTION_COMMENT, ACTION_INSPECTOR, ACTION_REPORTING_DATE,
                                ACTION_STATE, ACTION_URGENCY, SIGNAL_LAMP, FINDING_ACTION ->
                        {
                        }
                        default ->
                        {
                            continue;
                        }
                    }
                    break;

                // Any other element type skips every column type, so the list stays empty and the
                // method returns null.
                default: continue;
            }
            ReportColumn Column = null;
            // The int is boxed to Integer for the lookup. A visible type that the filter above
            // skipped never reaches this point, so it is left out of the result even if the caller
            // passed it in.
            if (VisibleColumns.containsKey(nColumnType))
            {
                Column = (ReportColumn) VisibleColumns.get(nColumnType);
                // Sets the flag on the stored object, so a caller-supplied column marked invisible
                // comes back visible, and the caller's own array sees the change.
                Column.setVisible(true);
            } else
            {
                // A type that is offered but not in the visible set gets a new column; setVisible
                // is not called on it.
                Column = new ReportColumn();
                Column.setColumnType(nColumnType);
                // Example for element type 70 with result style 0: the layout has 4 visible
                // columns, so LOCATION_NODE (0) becomes column 4, LOCATION_ID column 5, and so on
                // up to MP_ID (7) as column 11. JOB_NODE (8) is visible and does not take a number
                // here, so JOB_ID (9) gets 12. The offset is the map size, which counts every
                // visible entry whether or not the filter offers its type.
                Column.setColumnNo(nColumnNo + VisibleColumns.size());
                nColumnNo++;
            }
            RColumnList.add(Column);
        }
        ReportColumn[] ReportColumns = null;
        // An empty list gives null rather than a zero-length array, so callers must check for
        // null.
        if (RColumnList.size() > 0)
        {
            // The list was built in ascending type order; the comparator decides the order of the
            // returned array.
            Collections.sort(RColumnList, new ReportColumnsComparator());

            ReportColumns = new ReportColumn[RColumnList.size()];
            RColumnList.toArray(ReportColumns);
        }
        return ReportColumns;
    }

    /**
     * Looks up the column type for a header label, using the labels of LocaleObj or, when it is
     * null, those of the JVM default locale. The labels are reloaded into the shared static fields
     * on every call, which is why this method and GetNameForType are both synchronized on the
     * class.
     */
    public static synchronized int GetTypeForName(String szName, Locale LocaleObj)
    {
        if (LocaleObj == null)
            InitLanguage(Locale.getDefault());
        else
            InitLanguage(LocaleObj);

        // -1 is returned when szName matches no label, for example a label stored under a locale
        // whose text differs from the one used now.
        int nReturnType = -1;

        // The comparison is exact and case-sensitive, and a null szName throws
        // NullPointerException. If a bundle gives two types the same text, the first test in this
        // chain wins, and the later type can then never be found by name.
        if (szName.equals(szLocationNode))
        {
            nReturnType = LOCATION_NODE;
        } else if (szName.equals(szLocationId))
        {
            nReturnType = LOCATION_ID;
        } else if (szName.equals(szLocationComment))
        {
            nReturnType = LOCATION_COMMENT;
        } else if (szName.equals(szAggregatNode))
        {
            nReturnType = AGGREGAT_NODE;
        } else if (szName.equals(szAggregatId))
        {
            nReturnType = AGGREGAT_ID;
        } else if (szName.equals(szTrainComment))
        {
            nReturnType = TRAIN_COMMENT;
        } else if (szName.equals(szMachineNode))
        {
            nReturnType = MACHINE_NODE;
        } else if (szName.equals(szMachineId))
        {
            nReturnType = MACHINE_ID;
        } else if (szName.equals(szMachineComment))
        {
            nReturnType = MACHINE_COMMENT;
        } else if (szName.equals(szMPNode))
        {
            nReturnType = MP_NODE;
        } else if (szName.equals(szMPId))
        {
            nReturnType = MP_ID;
        } else if (szName.equals(szMPComment))
        {
            nReturnType = MP_COMMENT;
        } else if (szName.equals(szJobNode))
        {
            nReturnType = JOB_NODE;
        } else if (szName.equals(szJobId))
        {
            nReturnType = JOB_ID;
        } else if (szName.equals(szJobAlias))
        {
            nReturnType = JOB_ALIAS;
        } else if (szName.equals(szMMMJobNode))
        {
            nReturnType = MMM_JOB_NODE;
        } else if (szName.equals(szMMMJobId))
        {
            nReturnType = MMM_JOB_ID;
        } else if (szName.equals(szMMMJobAlias))
        {
            nReturnType = MMM_JOB_ALIAS;
        } else if (szName.equals(szDate))
        {
            // Example with the default English labels: "Date" gives DATE (11), while "Date/Time"
            // matches only the DATETIME test below and gives 93.
            nReturnType = DATE;
        } else if (szName.equals(szTime))
        {
            nReturnType = TIME;
        } else if (szName.equals(szDateTime))
        {
            nReturnType = DATETIME;
        } else if (szName.equals(szDateOfLastMeasured))
        {
            nReturnType = DATE_OF_LAST_VALID_MEASUREMENT;
        } else if (szName.equals(szMeasValue))
        {
            nReturnType = MEAS_VALUE;
        } else if (szName.equals(szUnit))
        {
            nReturnType = UNIT;
        } else if (szName.equals(szPreviousMeasValue))
        {
            nReturnType = PREVIOUS_MEAS_VALUE;
        } else if (szName.equals(szDelta))
        {
            nReturnType = DELTA;
        } else if (szName.equals(szRPM))
        {
            nReturnType = RPM;
        } else if (szName.equals(szLoad))
        {
            nReturnType = LOAD;
        } else if (szName.equals(szAlarmCode))
        {
            nReturnType = ALARM_CODE;
        } else if (szName.equals(szAlarmStrength))
        {
            nReturnType = ALARM_STRENGTH;
        } else if (szName.equals(szAlarmLabel))
        {
            nReturnType = ALARM_LABEL;
        } else if (szName.equals(szAlarmThreshold))
        {
            nReturnType = ALARM_THRESHOLD;
        } else if (szName.equals(szBandFreq))
        {
            nReturnType = BAND_FREQ;
        } else if (szName.equals(szBandWidth))
        {
            nReturnType = BAND_WIDTH;
        } else if (szName.equals(szBandType))
        {
            nReturnType = BAND_TYPE;
        } else if (szName.equals(szAlarmLevel))
        {
            nReturnType = ALARM_LEVEL;
        } else if (szName.equals(szWarnLevel))
        {
            nReturnType = WARN_LEVEL;
        } else if (szName.equals(szPreWarnLevel))
        {
            nReturnType = PRE_WARN_LEVEL;
        } else if (szName.equals(szNextAlarmLevel))
        {
            nReturnType = NEXT_ALARM_LEVEL;
        } else if (szName.equals(szPercentAlarm))
        {
            nReturnType = PERCENT_ALARM;
        } else if (szName.equals(szPercentLast))
        {
            nReturnType = PERCENT_LAST;
        } else if (szName.equals(szEventMarker))
        {
            nReturnType = EVENT_MARKER;
        } else if (szName.equals(szMarkerComment))
        {
            nReturnType = MARKER_COMMENT;
        } else if (szName.equals(szDBI))
        {
            nReturnType = DBI;
        } else if (szName.equals(szDBIA))
        {
            nReturnType = DBIA;
        } else if (szName.equals(szFrequencyRange))
        {
            nReturnType = FREQ_RANGE;
        } else if (szName.equals(szFrequency))
        {
            nReturnType = FREQUENCY;
        } else if (szName.equals(szTimeOffset))
        {
            nReturnType = TIME_OFFSET;
        } else if (szName.equals(szNode))
        {
            nReturnType = NODE;
        } else if (szName.equals(szNodeId))
        {
            nReturnType = NODE_ID;
        } else if (szName.equals(szNodeType))
        {
            nReturnType = NODE_TYPE;
        } else if (szName.equals(szNumMeasPoints))
        {
            nReturnType = NUMBER_MEAS_POINTS;
        } else if (szName.equals(szNumMeasTasks))
        {
            nReturnType = NUMBER_MEAS_TASKS;
        } else if (szName.equals(szScheduleTime))
        {
            nReturnType = SCHEDULE_TIME;
        } else if (szName.equals(szDaysOverdue))
        {
            nReturnType = DAYS_OVERDUE;
        } else if (szName.equals(szRouteName))
        {
            nReturnType = ROUTE_NAME;
        } else if (szName.equals(szMachinesCollected))
        {
            nReturnType = MACHINES_COLLECTED;
        } else if (szName.equals(szRouteDue))
        {
            nReturnType = ROUTE_DUE;
        } else if (szName.equals(szStdDeviation))
        {
            nReturnType = STD_DEVIATION;
        } else if (szName.equals(szDiagnosticKey))
        {
            nReturnType = DIAGNOSTIC_KEY;
        } else if (szName.equals(szDiagnosticVal))
        {
            nReturnType = DIAGNOSTIC_VAL;
        } else if (szName.equals(szDiagnosticClassKey))
        {
            nReturnType = DIAGNOSTIC_CLASS_KEY;
        } else if (szName.equals(szDiagnosticClassVal))
        {
            nReturnType = DIAGNOSTIC_CLASS_VAL;
        } else if (szName.equals(szDiagnosticDefectKey))
        {
            nReturnType = DIAGNOSTIC_DEFECT_KEY;
        } else if (szName.equals(szDiagnosticDefectVal))
        {
            nReturnType = DIAGNOSTIC_DEFECT_VAL;
        } else if (szName.equals(szDiagnosticNumber))
        {
            nReturnType = DIAGNOSTIC_NUMBER;
        } else if (szName.equals(szDefectKey))
        {
            nReturnType = DEFECT_KEY;
        } else if (szName.equals(szDefectVal))
        {
            nReturnType = DEFECT_VAL;
        } else if (szName.equals(szDefectClassKey))
        {
            nReturnType = DEFECT_CLASS_KEY;
        } else if (szName.equals(szDefectClassVal))
        {
            nReturnType = DEFECT_CLASS_VAL;
        } else if (szName.equals(szDefectZoneKey))
        {
            nReturnType = DEFECT_ZONE_KEY;
        } else if (szName.equals(szDefectZoneVal))
        {
            nReturnType = DEFECT_ZONE_VAL;
        } else if (szName.equals(szDefectNumber))
        {
            nReturnType = DEFECT_NUMBER;
        } else if (szName.equals(szFindingDate))
        {
            nReturnType = FINDING_DATE;
        } else if (szName.equals(szFindingInspector))
        {
            nReturnType = FINDING_INSPECTOR;
        } else if (szName.equals(szFindingReportName))
        {
            nReturnType = FINDING_REPORT_NAME;
        } else if (szName.equals(szFindingInformed))
        {
            nReturnType = FINDING_INFORMED;
        } else if (szName.equals(szFindingReportLastModifyTime))
        {
            nReturnType = FINDING_REPORT_LAST_MODIFY_TIME;
        } else if (szName.equals(szFindingReportType))
        {
            nReturnType = FINDING_REPORT_TYPE;
        } else if (szName.equals(szCorrectionKey))
        {
            nReturnType = CORRECTION_KEY;
        } else if (szName.equals(szCorrectionVal))
        {
            nReturnType = CORRECTION_VAL;
        } else if (szName.equals(szCorrectionClassKey))
        {
            nReturnType = CORRECTION_CLASS_KEY;
        } else if (szName.equals(szCorrectionClassVal))
        {
            nReturnType = CORRECTION_CLASS_VAL;
        } else if (szName.equals(szCorrectionActionKey))
        {
            nReturnType = CORRECTION_ACTION_KEY;
        } else if (szName.equals(szCorrectionActionVal))
        {
            nReturnType = CORRECTION_ACTION_VAL;
        } else if (szName.equals(szCorrectionNumber))
        {
            nReturnType = CORRECTION_NUMBER;
        } else if (szName.equals(szActionState))
        {
            nReturnType = ACTION_STATE;
        } else if (szName.equals(szActionUrgency))
        {
            nReturnType = ACTION_URGENCY;
        } else if (szName.equals(szActionReportingDate))
        {
            nReturnType = ACTION_REPORTING_DATE;
        } else if (szName.equals(szActionClosedDate))
        {
            nReturnType = ACTION_CLOSED_DATE;
        } else if (szName.equals(szActionInspector))
        {
            nReturnType = ACTION_INSPECTOR;
        } else if (szName.equals(szActionComment))
        {
            nReturnType = ACTION_COMMENT;
        } else if (szName.equals(szSignal))
        {
            nReturnType = SIGNAL_LAMP;
        } else if (szName.equals(szFindingAction))
        {
            nReturnType = FINDING_ACTION;
        } else if (szName.equals(szOPState))
        {
            nReturnType = OP_STATE;
        }

        return nReturnType;
    }

    /**
     * Looks up the header label for a column type in LocaleObj, or in the JVM default locale when
     * it is null. It reloads the shared labels first, just as GetTypeForName does, and holds the
     * same class lock.
     */
    public static synchronized String GetNameForType(int nType, Locale LocaleObj)
    {
        if (LocaleObj == null)
            InitLanguage(Locale.getDefault());
        else
            InitLanguage(LocaleObj);

        // Every type from 0 to 94 has a case below. Any other value, such as -1 from
        // GetTypeForName, returns this empty string.
        String szReturnName = "";
        // Example: when the bundle has no text for PREVIOUS_MEAS_VALUE, type 15 returns its
        // default label "Value -1".
        switch (nType)
        {
            case LOCATION_NODE:
                szReturnName = szLocationNode;
                break;
            case LOCATION_ID:
                szReturnName = szLocationId;
                break;
            case AGGREGAT_NODE:
                szReturnName = szAggregatNode;
                break;
            case AGGREGAT_ID:
                szReturnName = szAggregatId;
                break;
            case MACHINE_NODE:
                szReturnName = szMachineNode;
                break;
            case MACHINE_ID:
                szReturnName = szMachineId;
                break;
            case MP_NODE:
                szReturnName = szMPNode;
                break;
            case MP_ID:
                szReturnName = szMPId;
                break;
            case JOB_NODE:
                szReturnName = szJobNode;
                break;
            case JOB_ID:
                szReturnName = szJobId;
                break;
            case JOB_ALIAS:
                szReturnName = szJobAlias;
                break;
            case DATE:
                szReturnName = szDate;
                break;
            case TIME:
                szReturnName = szTime;
                break;
            case DATETIME:
                szReturnName = szDateTime;
                break;
            case DATE_OF_LAST_VALID_MEASUREMENT:
                szReturnName = szDateOfLastMeasured;
                break;
            case MEAS_VALUE:
                szReturnName = szMeasValue;
                break;
            case UNIT:
                szReturnName = szUnit;
                break;
            case PREVIOUS_MEAS_VALUE:
                szReturnName = szPreviousMeasValue;
                break;
            case DELTA:
                szReturnName = szDelta;
                break;
            case RPM:
                szReturnName = szRPM;
                break;
            case LOAD:
                szReturnName = szLoad;
                break;
            case ALARM_CODE:
                szReturnName = szAlarmCode;
                break;
            case ALARM_STRENGTH:
                szReturnName = szAlarmStrength;
                break;
            case ALARM_LABEL:
                szReturnName = szAlarmLabel;
                break;
            case ALARM_THRESHOLD:
                szReturnName = szAlarmThreshold;
                break;
            case ALARM_LEVEL:
                szReturnName = szAlarmLevel;
                break;
            case WARN_LEVEL:
                szReturnName = szWarnLevel;
                break;
            case PRE_WARN_LEVEL:
                szReturnName = szPreWarnLevel;
                break;
            case NEXT_ALARM_LEVEL:
                szReturnName = szNextAlarmLevel;
                break;
            case PERCENT_ALARM:
                szReturnName = szPercentAlarm;
                break;
            case PERCENT_LAST:
                szReturnName = szPercentLast;
                break;
            case EVENT_MARKER:
                szReturnName = szEventMarker;
                break;
            case MARKER_COMMENT:
                szReturnName = szMarkerComment;
                break;
            case DBI:
                szReturnName = szDBI;
                break;
            case DBIA:
                szReturnName = szDBIA;
                break;
            case FREQ_RANGE:
                szReturnName = szFrequencyRange;
                break;
            case FREQUENCY:
                szReturnName = szFrequency;
                break;
            case TIME_OFFSET:
                szReturnName = szTimeOffset;
                break;
            case NODE:
                szReturnName = szNode;
                break;
            case NODE_ID:
                szReturnName = szNodeId;
                break;
            case NODE_TYPE:
                szReturnName = szNodeType;
                break;
            case MMM_JOB_NODE:
                szReturnName = szMMMJobNode;
                break;
            case MMM_JOB_ID:
                szReturnName = szMMMJobId;
                break;
            case MMM_JOB_ALIAS:
                szReturnName = szMMMJobAlias;
                break;
            case NUMBER_MEAS_POINTS:
                szReturnName = szNumMeasPoints;
                break;
            case NUMBER_MEAS_TASKS:
                szReturnName = szNumMeasTasks;
                break;
            case SCHEDULE_TIME:
                szReturnName = szScheduleTime;
                break;
            case DAYS_OVERDUE:
                szReturnName = szDaysOverdue;
                break;
            case ROUTE_NAME:
                szReturnName = szRouteName;
                break;
            case MACHINES_COLLECTED:
                szReturnName = szMachinesCollected;
                break;
            case ROUTE_DUE:
                szReturnName = szRouteDue;
                break;
            case BAND_FREQ:
                szReturnName = szBandFreq;
                break;
            case BAND_WIDTH:
                szReturnName = szBandWidth;
                break;
            case BAND_TYPE:
                szReturnName = szBandType;
                break;
            case LOCATION_COMMENT:
                szReturnName = szLocationComment;
                break;
            case TRAIN_COMMENT:
                szReturnName = szTrainComment;
                break;
            case MACHINE_COMMENT:
                szReturnName = szMachineComment;
                break;
            case MP_COMMENT:
                szReturnName = szMPComment;
                break;
            case STD_DEVIATION:
                szReturnName = szStdDeviation;
                break;
            case DIAGNOSTIC_KEY:
                szReturnName = szDiagnosticKey;
                break;
            case DIAGNOSTIC_VAL:
                szReturnName = szDiagnosticVal;
                break;
            case DIAGNOSTIC_CLASS_KEY:
                szReturnName = szDiagnosticClassKey;
                break;
            case DIAGNOSTIC_CLASS_VAL:
                szReturnName = szDiagnosticClassVal;
                break;
            case DIAGNOSTIC_DEFECT_KEY:
                szReturnName = szDiagnosticDefectKey;
                break;
            case DIAGNOSTIC_DEFECT_VAL:
                szReturnName = szDiagnosticDefectVal;
                break;
            case DIAGNOSTIC_NUMBER:
                szReturnName = szDiagnosticNumber;
                break;
            case DEFECT_KEY:
                szReturnName = szDefectKey;
                break;
            case DEFECT_VAL:
                szReturnName = szDefectVal;
                break;
            case DEFECT_CLASS_KEY:
                szReturnName = szDefectClassKey;
                break;
            case DEFECT_CLASS_VAL:
                szReturnName = szDefectClassVal;
                break;
            case DEFECT_ZONE_KEY:
                szReturnName = szDefectZoneKey;
                break;
            case DEFECT_ZONE_VAL:
                szReturnName = szDefectZoneVal;
                break;
            case DEFECT_NUMBER:
                szReturnName = szDefectNumber;
                break;
            case FINDING_DATE:
                szReturnName = szFindingDate;
                break;
            case FINDING_INSPECTOR:
                szReturnName = szFindingInspector;
                break;
            case FINDING_REPORT_NAME:
                szReturnName = szFindingReportName;
                break;
            case FINDING_INFORMED:
                szReturnName = szFindingInformed;
                break;
            case FINDING_REPORT_LAST_MODIFY_TIME:
                szReturnName = szFindingReportLastModifyTime;
                break;
            case FINDING_REPORT_TYPE:
                szReturnName = szFindingReportType;
                break;
            case CORRECTION_KEY:
                szReturnName = szCorrectionKey;
                break;
            case CORRECTION_VAL:
                szReturnName = szCorrectionVal;
                break;
            case CORRECTION_CLASS_KEY:
                szReturnName = szCorrectionClassKey;
                break;
            case CORRECTION_CLASS_VAL:
                szReturnName = szCorrectionClassVal;
                break;
            case CORRECTION_ACTION_KEY:
                szReturnName = szCorrectionActionKey;
                break;
            case CORRECTION_ACTION_VAL:
                szReturnName = szCorrectionActionVal;
                break;
            case CORRECTION_NUMBER:
                szReturnName = szCorrectionNumber;
                break;
            case ACTION_STATE:
                szReturnName = szActionState;
                break;
            case ACTION_URGENCY:
                szReturnName = szActionUrgency;
                break;
            case ACTION_REPORTING_DATE:
                szReturnName = szActionReportingDate;
                break;
            case ACTION_CLOSED_DATE:
                szReturnName = szActionClosedDate;
                break;
            case ACTION_INSPECTOR:
                szReturnName = szActionInspector;
                break;
            case ACTION_COMMENT:
                szReturnName = szActionComment;
                break;
            case SIGNAL_LAMP:
                szReturnName = szSignal;
                break;
            case FINDING_ACTION:
                szReturnName = szFindingAction;
                break;
            case OP_STATE:
                szReturnName = szOPState;
                break;

        }
        return szReturnName;
    }

    // tree node types: 0 location, 1 train, 2 machine, 3 measpoint, 5 job, 7 MMM job
    public static int DetermineMinTreeNodeType(AlarmElement AElement, ReportColumn[] ReportColumns, int nUserListBreakType)
    {
        // Returns the most detailed hierarchy level that any column refers to, using the level
        // codes listed above. Each group of column types only overwrites the levels it ranks
        // above, which gives the order 0 < 1 < 2 < 3 < 7 < 5, so job columns beat MMM job columns.
        // Example: MACHINE_NODE, LOCATION_ID, MP_ID gives 2, stays 2, then 3. The value -1 means
        // no hierarchy column has been seen yet.
        int nTreeNodeType = -1;
        if (ReportColumns != null)
        {
            for (int nReportColumn = 0; nReportColumn < ReportColumns.length; nReportColumn++)
            {
                switch (ReportColumns[nReportColumn].getColumnType())
                {
                    // A location column sets 0 only while nothing has been found yet or the value
                    // is already 0.
                    case LOCATION_NODE, LOCATION_ID, LOCATION_COMMENT:
                        switch (nTreeNodeType)
                        {
                            case 1:
                            case 2:
                            case 3:
                            case 5:
                            case 7:
                                break;
                            default:
                                nTreeNodeType = 0;
                                break;
                        }
                        break;

                    // A train column sets 1 unless a machine, measpoint, job or MMM job level has
                    // already been found.
                    case AGGREGAT_NODE, AGGREGAT_ID, TRAIN_COMMENT:
                        switch (nTreeNodeType)
                        {
                            case 2:
                            case 3:
                            case 5:
                            case 7:
                                break;
                            default:
                                nTreeNodeType = 1;
                                break;
                        }
                        break;

                    // A machine column sets 2 unless a measpoint, job or MMM job level has already
                    // been found.
                    case MACHINE_NODE, MACHINE_ID, MACHINE_COMMENT:
                        switch (nTreeNodeType)
                        {
                            case 3:
                            case 5:
                            case 7:
                                break;
                            default:
                                nTreeNodeType = 2;
                                break;
                        }
                        break;

                    // A measpoint column sets 3 unless a job or MMM job level has already been
                    // found.
                    case MP_NODE, MP_ID, MP_COMMENT:
                        switch (nTreeNodeType)
                        {
                            case 5:
                            case 7:
                                break;
                            default:
                                nTreeNodeType = 3;
                                break;
                        }
                        break;

                    // Job columns overwrite the value whatever it is, so once 5 is set no later
                    // column changes it.
                    case JOB_NODE:
                    case JOB_ID:
                    case JOB_ALIAS:
                        nTreeNodeType = 5;
                        break;

                    // MMM job columns override every level except a job.
                    case MMM_JOB_NODE:
                    case MMM_JOB_ID:
                    case MMM_JOB_ALIAS:
                        switch (nTreeNodeType)
                        {
                            case 5:
                                break;
                            default:
                                nTreeNodeType = 7;
                                break;
                        }
                        break;
                }
            }

            // The fallback runs only when no column names a level and AElement is given. A null
            // ReportColumns array skips it and returns -1, while an empty array does reach it.
            if (AElement != null && nTreeNodeType == -1)
            {
                // The user's default list break is used as given, without the 0 to 3 range check
                // applied to the element's own value.
                if (AElement.isUseDefaultListBreak())
                    nTreeNodeType = nUserListBreakType;
                else
                {
                    // The element's own list break is kept when it is 0 to 3, and any other value
                    // becomes 3. Example: a list break of 5 gives 3.
                    switch (AElement.getListBreak())
                    {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            nTreeNodeType = AElement.getListBreak();
                            break;
                        default:
                            nTreeNodeType = 3; //default
                    }
                }
            }
        }
        return nTreeNodeType;
    }

    /**
     * The counterpart of DetermineMinTreeNodeType: returns the least detailed level any column
     * refers to, using the same order 0 < 1 < 2 < 3 < 7 < 5, so here an MMM job column beats a job
     * column. Example: JOB_NODE, MMM_JOB_ID, MACHINE_ID gives 5, then 7, then 2. The fallback to
     * the element's list break works in the same way.
     */
    public static int DetermineMaxTreeNodeType(AlarmElement AElement, ReportColumn[] ReportColumns, int nUserListBreakType)
    {
        int nTreeNodeType = -1;
        if (ReportColumns != null)
        {
            for (int nReportColumn = 0; nReportColumn < ReportColumns.length; nReportColumn++)
            {
                switch (ReportColumns[nReportColumn].getColumnType())
                {
                    // A location column always wins, since 0 is the top level.
                    case LOCATION_NODE, LOCATION_ID, LOCATION_COMMENT:
                        nTreeNodeType = 0;
                        break;

                    // A train column gives way only to a location level that has already been
                    // found.
                    case AGGREGAT_NODE, AGGREGAT_ID, TRAIN_COMMENT:
                        switch (nTreeNodeType)
                        {
                            case 0:
                                break;
                            default:
                                nTreeNodeType = 1;
                                break;
                        }
                        break;

                    // A machine column keeps an existing location or train level and replaces
                    // anything else.
                    case MACHINE_NODE, MACHINE_ID, MACHINE_COMMENT:
                        switch (nTreeNodeType)
                        {
                            case 1:
                            case 0:
                                break;
                            default:
                                nTreeNodeType = 2;
                                break;
                        }
                        break;

                    // A measpoint column keeps any level from 0 to 2 and replaces anything else.
                    case MP_NODE, MP_ID, MP_COMMENT:
                        switch (nTreeNodeType)
                        {
                            case 2:
                            case 1:
                            case 0:
                                break;
                            default:
                                nTreeNodeType = 3;
                                break;
                        }
                        break;
                    // A job column sets 5 only while nothing else is set or the value is already
                    // 5.
                    case JOB_NODE, JOB_ID, JOB_ALIAS:
                        switch (nTreeNodeType)
                        {
                            case 7:
                            case 3:
                            case 2:
                            case 1:
                            case 0:
                                break;
                            default:
                                nTreeNodeType = 5;
                                break;
                        }
                        break;

                    // MMM job columns replace 5 but none of the levels 0 to 3.
                    case MMM_JOB_NODE, MMM_JOB_ID, MMM_JOB_ALIAS:
                        switch (nTreeNodeType)
                        {
                            case 3:
                            case 2:
                            case 1:
                            case 0:
                                break;
                            default:
                                nTreeNodeType = 7;
                                break;
                        }
                        break;
                }
            }

            // The same fallback as in DetermineMinTreeNodeType, with the same results for a null
            // array and an empty array.
            if (AElement != null && nTreeNodeType == -1)
            {
                if (AElement.isUseDefaultListBreak())
                    nTreeNodeType = nUserListBreakType;
                else
                {
                    switch (AElement.getListBreak())
                    {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            nTreeNodeType = AElement.getListBreak();
                            break;
                        default:
                            nTreeNodeType = 3; //default
                    }
                }
            }
        }
        return nTreeNodeType;
    }

    /**
     * Tells whether any column has type PREVIOUS_MEAS_VALUE, whether or not it is marked visible.
     * Null or empty input gives false.
     */
    public static boolean ShowPreviousValue(ReportColumn[] ReportColumns)
    {
        boolean bShowPreviousValue = false;
        if (ReportColumns != null)
        {
            for (int nReportColumn = 0; nReportColumn < ReportColumns.length; nReportColumn++)
            {
                // The first match ends the scan, since one such column is enough.
                if ((ReportColumns[nReportColumn]).getColumnType() == PREVIOUS_MEAS_VALUE)
                {
                    bShowPreviousValue = true;
                    break;
                }
            }
        }
        return bShowPreviousValue;
    }

    /**
     * Tells whether any column has type FREQ_RANGE, whether or not it is marked visible. Null or
     * empty input gives false, and the first match ends the scan.
     */
    public static boolean ShowFreqRange(ReportColumn[] ReportColumns)
    {
        boolean bShowFreqRange = false;
        if (ReportColumns != null)
        {
            for (int nReportColumn = 0; nReportColumn < ReportColumns.length; nReportColumn++)
            {
                if ((ReportColumns[nReportColumn]).getColumnType() == FREQ_RANGE)
                {
                    bShowFreqRange = true;
                    break;
                }
            }
        }
        return bShowFreqRange;
    }

    /**
     * Reloads every label field for LangLocale. It is called only at the start of the two
     * synchronized lookup methods, so during a lookup the fields hold the labels of that lookup's
     * locale.
     */
    private static void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;
        try
        {
            // ResourceBundle.getBundle falls back through less specific locales and the default
            // locale before it throws MissingResourceException. That exception is caught, leaving
            // TextBundle null, so every label below takes its English default.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc)
        {
        }

        // Each label comes from its bundle key when the key is present, and otherwise from the
        // default given here. A bundle that lacks only some keys gives a mix of translated and
        // default labels.
        szMMMJobNode = GetText(TextBundle, "label.mmm_jobnode", "MMM job");
        szMMMJobId = GetText(TextBundle, "label.mmm_jobid", "MMM job ID");
        szMMMJobAlias = GetText(TextBundle, "label.mmm_jobalias", "MMM job alias");
        szNumMeasPoints = GetText(TextBundle, "label.num_points", "Measured points");
        szNumMeasTasks = GetText(TextBundle, "label.num_tasks", "Measured tasks");
        szScheduleTime = GetText(TextBundle, "label.schedule_time", "Schedule");
        szDaysOverdue = GetText(TextBundle, "label.days_overdue", "Days overdue");
        szRouteName = GetText(TextBundle, "label.route_name", "Route");
        szMachinesCollected = GetText(TextBundle, "label.machines_collected", "Collected machines");
        szRouteDue = GetText(TextBundle, "label.route_due", "Route due");
        szBandFreq = GetText(TextBundle, "label.band_freq", "Centre freq.");
        szBandWidth = GetText(TextBundle, "label.band_width", "Band width");
        szBandType = GetText(TextBundle, "label.band_type", "Band type");
        szLocationComment = GetText(TextBundle, "label.location_comment", "Location comment");
        szTrainComment = GetText(TextBundle, "label.train_comment", "Train comment");
        szMachineComment = GetText(TextBundle, "label.machine_comment", "Machine comment");
        szMPComment = GetText(TextBundle, "label.mp_comment", "Measpoint comment");
        szStdDeviation = GetText(TextBundle, "label.std_deviation", "Std. deviation");

        szLocationNode = GetText(TextBundle, "label.locationnode", "Location");
        szLocationId = GetText(TextBundle, "label.locationid", "Location ID");
        szAggregatNode = GetText(TextBundle, "label.aggregatnode", "Train");
        szAggregatId = GetText(TextBundle, "label.aggregatid", "Train ID");
        szMachineNode = GetText(TextBundle, "label.machinenode", "Machine");
        szMachineId = GetText(TextBundle, "label.machineid", "Machine ID");
        szMPNode = GetText(TextBundle, "label.measpoint", "Measpoint");
        szMPId = GetText(TextBundle, "label.measpointid", "Measpoint ID");
        szJobNode = GetText(TextBundle, "label.jobnode", "Job");
        szJobId = GetText(TextBundle, "label.jobid", "Job ID");
        szJobAlias = GetText(TextBundle, "label.jobalias", "Alias");
        szDate = GetText(TextBundle, "label.date", "Date");
        szTime = GetText(TextBundle, "label.time", "Time");
        szDateTime = GetText(TextBundle, "label.datetime", "Date/Time");
        szDateOfLastMeasured = GetText(TextBundle, "label.datetimeoflastmeasured", "Date of last valid measurement");
        szMeasValue = GetText(TextBundle, "label.measvalue", "Value");
        szUnit = GetText(TextBundle, "label.unit", "Unit");
        szPreviousMeasValue = GetText(TextBundle, "label.previousmeasvalue", "Value -1");
        szDelta = GetText(TextBundle, "label.delta", "Delta");
        szRPM = GetText(TextBundle, "label.rpm", "RPM");
        szLoad = GetText(TextBundle, "label.load", "LOAD");
        szAlarmCode = GetText(TextBundle, "label.alarmcode", "Code");
        szAlarmStrength = GetText(TextBundle, "label.alarmstrength", "Class");
        szAlarmLabel = GetText(TextBundle, "label.alarmlabel", "Alarm label");
        szAlarmThreshold = GetText(TextBundle, "label.alarmthreshold", "Threshold");
        szAlarmLevel = GetText(TextBundle, "label.alarmlevel", "A level");
        szWarnLevel = GetText(TextBundle, "label.warnlevel", "W level");
        szPreWarnLevel = GetText(TextBundle, "label.prewarnlevel", "PW level");
        szNextAlarmLevel = GetText(TextBundle, "label.nextalarmlevel", "Level +1");
        szPercentAlarm = GetText(TextBundle, "label.percentalarm", "%");
        szPercentLast = GetText(TextBundle, "label.percentlast", "Last");
        szEventMarker = GetText(TextBundle, "label.eventmarker", "Event");
        szMarkerComment = GetText(TextBundle, "label.eventmarkercomment", "Event comment");
        szDBI = GetText(TextBundle, "label.dbi", "dbi");
        szDBIA = GetText(TextBundle, "label.dbia", "dbia");
        szFrequencyRange = GetText(TextBundle, "label.frequencyrange", "Frq. Range");
        szFrequency = GetText(TextBundle, "label.frequency", "Frequency");
        szTimeOffset = GetText(TextBundle, "label.timeoffset", "Offset");
        szNode = GetText(TextBundle, "label.node", "Node");
        szNodeId = GetText(TextBundle, "label.node_id", "Node ID");
        szNodeType = GetText(TextBundle, "label.node_type", "Type");
        szDiagnosticKey = GetText(TextBundle, "label.diag_key", "Diag. code");
        szDiagnosticVal = GetText(TextBundle, "label.diag_val", "Diagnostic name");
        szDiagnosticClassKey = GetText(TextBundle, "label.diag_class_key", "Diag. class");
        szDiagnosticClassVal = GetText(TextBundle, "label.diag_class_val", "Diag. class name");
        szDiagnosticDefectKey = GetText(TextBundle, "label.diag_def_key", "Diag. defect");
        szDiagnosticDefectVal = GetText(TextBundle, "label.diag_def_val", "Diag. defect name");
        szDiagnosticNumber = GetText(TextBundle, "label.diag_num", "Diag. no.");
        szDefectKey = GetText(TextBundle, "label.defect_key", "Defect code");
        szDefectVal = GetText(TextBundle, "label.defect_val", "Defect name");
        szDefectClassKey = GetText(TextBundle, "label.defect_class_key", "Defect class");
        szDefectClassVal = GetText(TextBundle, "label.defect_class_val", "Defect class name");
        szDefectZoneKey = GetText(TextBundle, "label.defect_zone_key", "Defect zone");
        szDefectZoneVal = GetText(TextBundle, "label.defect_zone_val", "Defect zone name");
        szDefectNumber = GetText(TextBundle, "label.defect_num", "Defect no.");
        szFindingDate = GetText(TextBundle, "label.finding_date", "Finding date");
        szFindingInspector = GetText(TextBundle, "label.finding_inspector", "Finding inspector");
        szFindingReportName = GetText(TextBundle, "label.finding_report_name", "Report name");
        szFindingInformed = GetText(TextBundle, "label.finding_informed", "Forwarded");
        szFindingReportLastModifyTime = GetText(TextBundle, "label.finding_report_last_modify", "Last modify time");
        szFindingReportType = GetText(TextBundle, "label.finding_report_type", "Report type");
        szCorrectionKey = GetText(TextBundle, "label.corr_key", "Corr. code");
        szCorrectionVal = GetText(TextBundle, "label.corr_val", "Corr. name");
        szCorrectionClassKey = GetText(TextBundle, "label.corr_class_key", "Corr. class");
        szCorrectionClassVal = GetText(TextBundle, "label.corr_class_val", "Corr. class name");
        szCorrectionActionKey = GetText(TextBundle, "label.corr_action_key", "Corr. action");
        szCorrectionActionVal = GetText(TextBundle, "label.corr_action_val", "Corr. action name");
        szCorrectionNumber = GetText(TextBundle, "label.corr_num", "Corr no.");
        szActionState = GetText(TextBundle, "label.action_state", "State");
        szActionUrgency = GetText(TextBundle, "label.action_urgency", "Urgency");
        szActionReportingDate = GetText(TextBundle, "label.action_reporting_date", "Reporting date");
        szActionClosedDate = GetText(TextBundle, "label.action_closed_date", "Closed date");
        szActionInspector = GetText(TextBundle, "label.action_inspector", "Inspector");
        szActionComment = GetText(TextBundle, "label.action_comment", "Comment");
        szSignal = GetText(TextBundle, "label.signal", "Signal");
        szFindingAction = GetText(TextBundle, "label.finding_action", "Finding/Action");
        szOPState = GetText(TextBundle, "label.op_state", "OS");
    }

    /**
     * Returns the bundle's text for szKey. It returns szDefault when the bundle is null or lacks
     * the key; in that case getString throws MissingResourceException, which is caught here.
     */
    private static String GetText(ResourceBundle TextBundle, String szKey, String szDefault)
    {
        try
        {
            if (TextBundle != null)
                szDefault = TextBundle.getString(szKey);
        } catch (MissingResourceException Exc)
        {
        }
        return szDefault;
    }

    /**
     * Label fields written by InitLanguage and read only by the two lookup methods. Each of those
     * methods refills the fields before reading them, so the initial values are never used by
     * them.
     */
    private static String szLocationNode = "";
    private static String szLocationId = "";
    private static String szLocationComment = "";
    private static String szAggregatNode = "";
    private static String szAggregatId = "";
    private static String szTrainComment = "";
    private static String szMachineNode = "";
    private static String szMachineId = "";
    private static String szMachineComment = "";
    private static String szMPNode = "";
    private static String szMPId = "";
    private static String szMPComment = "";
    private static String szMMMJobNode = "";
    private static String szMMMJobId = "";
    private static String szMMMJobAlias = "";
    private static String szJobNode = "";
    private static String szJobId = "";
    private static String szJobAlias = "";
    private static String szDate = "";
    private static String szTime = "";
    private static String szDateTime = "";
    private static String szDateOfLastMeasured = "";
    private static String szMeasValue = "";
    private static String szUnit = "";
    private static String szPreviousMeasValue = "";
    private static String szDelta = "";
    private static String szRPM = "";
    private static String szLoad = "";
    private static String szAlarmCode = "";
    private static String szAlarmStrength = "";
    private static String szAlarmLabel = "";
    private static String szAlarmThreshold = "";
    private static String szAlarmLevel = "";
    private static String szWarnLevel = "";
    private static String szPreWarnLevel = "";
    private static String szNextAlarmLevel = "";
    private static String szPercentAlarm = "";
    private static String szPercentLast = "";
    private static String szEventMarker = "";
    private static String szMarkerComment = "";
    private static String szDBI = "";
    private static String szDBIA = "";
    private static String szFrequencyRange = "";
    private static String szFrequency = "";
    private static String szTimeOffset = "";
    private static String szNode = "";
    private static String szNodeId = "";
    private static String szNodeType = "";
    private static String szNumMeasPoints = "";
    private static String szNumMeasTasks = "";
    private static String szScheduleTime = "";
    private static String szDaysOverdue = "";
    private static String szRouteName = "";
    private static String szMachinesCollected = "";
    private static String szRouteDue = "";
    private static String szBandFreq = "";
    private static String szBandWidth = "";
    private static String szBandType = "";
    private static String szStdDeviation = "";
    private static String szDiagnosticKey = "";
    private static String szDiagnosticVal = "";
    private static String szDiagnosticClassKey = "";
    private static String szDiagnosticClassVal = "";
    private static String szDiagnosticDefectKey = "";
    private static String szDiagnosticDefectVal = "";
    private static String szDiagnosticNumber = "";
    private static String szDefectKey = "";
    private static String szDefectVal = "";
    private static String szDefectClassKey = "";
    private static String szDefectClassVal = "";
    private static String szDefectZoneKey = "";
    private static String szDefectZoneVal = "";
    private static String szDefectNumber = "";
    private static String szFindingDate = "";
    private static String szFindingInspector = "";
    private static String szFindingReportName = "";
    private static String szFindingInformed = "";
    private static String szFindingReportLastModifyTime = "";
    private static String szFindingReportType = "";
    private static String szCorrectionKey = "";
    private static String szCorrectionVal = "";
    private static String szCorrectionClassKey = "";
    private static String szCorrectionClassVal = "";
    private static String szCorrectionActionKey = "";
    private static String szCorrectionActionVal = "";
    private static String szCorrectionNumber = "";
    private static String szActionState = "";
    private static String szActionUrgency = "";
    private static String szActionReportingDate = "";
    private static String szActionClosedDate = "";
    private static String szActionInspector = "";
    private static String szActionComment = "";
    private static String szSignal = "";
    private static String szFindingAction = "";
    private static String szOPState = "";

    /**
     * Base name passed to ResourceBundle.getBundle, which adds the locale suffixes when it
     * searches for the bundle.
     */
    private final static String LANG_RESOURCE = "language/webomt/ReportColumnTypesBundleBundle";
}
