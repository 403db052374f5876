/*
 * Int codes for time filters, in two sets. One set covers the current or latest value, the other
 * covers a time period.
 */
package pritenix.webomt.data.template;

public interface TimeFilterTypes {
    public final int CURRENT_TYPE_LAST_DAYS = 4;

    public final int CURRENT_TYPE_LAST_HOURS = 5;

    public final int CURRENT_TYPE_LAST_MINUTES = 6;

    public final int CURRENT_TYPE_LAST_VALUE = 8;

    public final int CURRENT_TYPE_LATEST_AVAILABLE = 9;

    public final int CURRENT_TYPE_LAST_VALUE_IN_OS = 10;

    public final int CURRENT_TYPE_LAST_UPLOAD = 11;

    /**
     * Weeks and months, codes 12 and 13, exist only in the CURRENT_TYPE set.
     */
    public final int CURRENT_TYPE_LAST_WEEKS = 12;

    public final int CURRENT_TYPE_LAST_MONTHS = 13;


    /**
     * Codes 4, 5, 6 and 8 to 11 match the CURRENT_TYPE constants of the same name, so a value can
     * be passed between the sets. Codes 0 to 3 and 7 have no CURRENT_TYPE counterpart.
     */
    public final int TIME_PERIOD_TOTAL_TIME = 0;

    public final int TIME_PERIOD_FROM_TO = 1;

    public final int TIME_PERIOD_FIRST_TIME = 2;

    public final int TIME_PERIOD_LAST_TIME  = 3;

    public final int TIME_PERIOD_LAST_DAYS  = 4;

    public final int TIME_PERIOD_LAST_HOURS  = 5;

    public final int TIME_PERIOD_LAST_MINUTES  = 6;

    public final int TIME_PERIOD_TIME_STAMP  = 7;

    public final int TIME_PERIOD_LAST_VALUE = 8;

    public final int TIME_PERIOD_LATEST_AVAILABLE = 9;

    public final int TIME_PERIOD_LAST_VALUE_IN_OS = 10;

    public final int TIME_PERIOD_LAST_UPLOAD = 11;
}
