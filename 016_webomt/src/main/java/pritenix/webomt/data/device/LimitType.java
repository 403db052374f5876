package pritenix.webomt.data.device;

/**
 * Limit kinds as int codes 0 to 2.
 */
public interface LimitType
{
    /** overall value limits */
    public static final int LT_OVERALL_VALUE = 0;
    /** frequency band analysis limits */
    public static final int LT_BAND_ANALYSIS = 1;
    /** inspection limits */
    public static final int LT_INSPECTION = 2;
}
