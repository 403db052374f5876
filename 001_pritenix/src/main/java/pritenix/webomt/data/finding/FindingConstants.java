/*
 * Collects int filter codes for findings as interface constants; each filter group uses -1 as its
 * "all" value, and its concrete states count up from 0.
 */
package pritenix.webomt.data.finding;

public interface FindingConstants 
{

    /**
     * -1 lies outside every real state of its group, so it can stand for "no filter".
     */
    public static final int ACTION_STATE_ALL                    = -1;
    public static final int ACTION_STATE_OPEN                   = 0;
    public static final int ACTION_STATE_CLOSED                 = 1;
    public static final int ACTION_STATE_IN_PROGRESS            = 2;

    public static final int INFORMED_STATE_ALL                  = -1;
    /**
     * TRUE maps to 0 and FALSE to 1, so a boolean must not be turned into this code by arithmetic.
     */
    public static final int INFORMED_STATE_TRUE                 = 0;
    public static final int INFORMED_STATE_FALSE                = 1;

    public static final int URGENCY_TYPE_ALL                    = -1;
    public static final int URGENCY_TYPE_OVERDUE                = 0;
    public static final int URGENCY_TYPE_DUE                    = 1;
    
    /**
     * type of findings and finding properties
     */
    public static final int PROP_TYPE_ALL                       = -1;    

}
