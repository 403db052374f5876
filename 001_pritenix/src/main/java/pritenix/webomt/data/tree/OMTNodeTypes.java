/*
 * Integer codes for node kinds; OMTNodeFactory and SubTypeFactory switch on them to choose which
 * node class or sub type table to use.
 */
package pritenix.webomt.data.tree;

public class OMTNodeTypes
{
    /* main types */
    public static final int LOCATION_NODE = 0;
    public static final int AGGREGAT_NODE = 1;
    public static final int MACHINE_NODE = 2;
    public static final int MEASPOINT_NODE = 3;
    public static final int MEASJOB_NODE = 5;
    public static final int TREND_TASK = 6;
    public static final int MMM_JOB = 7;

    /* types for MMM */
    public static final int MR_FINDING = 10;
}
