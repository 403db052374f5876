/*
 * Int codes for how a result is listed, in four groups: alarm, table, event and compliance.
 */
package pritenix.webomt.data.template;

import java.io.Serializable;

/**
 * Codes repeat across groups: 0 and 1 are used in the table, event and compliance groups. A value
 * therefore only has meaning together with its group.
 */
public class ResultStyle implements Serializable{
    public static final int ALARM_LIST = 1;

    public static final int ALARM_TABLE = 2;

    public static final int ALARM_EQUIPMENT_STATUS_LIST = 3;

    public static final int ALARM_MEAS_SURVEY_LIST = 4;

    public static final int ALARM_MEAS_DEVIATION_LIST = 5;

    public static final int ALARM_SPECTRUM_LIST = 6;

    public static final int ALARM_STATISTIC_LIST = 7;

    public static final int TABLE_ALL_MEAS_DATA_LIST = 0;

    public static final int TABLE_LAST_MEAS_SURVEY_LIST = 1;

    public static final int EVENT_SUMMARY_LIST = 0;

    public static final int COMPLIANT_LAST_MONITORED_EQUI_LIST = 0;

    public static final int COMPLIANT_MISSED_LIST = 1;

    public static final int COMPLIANT_OVERDUE_LIST = 2;

    public static final int COMPLIANT_COMBINED_ROUTE_SURVEY = 3;

    public static final int COMPLIANT_MEASURED_LIST = 4;
}
