package pritenix.webomt.data.tree;

/**
 * Types for classes extending of OMTTreeInfo
 */
public class OMTTreeInfoTypes
{
    /** OMT */
    public static final int OMT = 0;

    /** PRISM */
    public static final int PRISM = 1;

    /** SAP */
    public static final int SAP = 2;

    /** trend spectrum */
    public static final int TREND_SPEC = 3;
}
