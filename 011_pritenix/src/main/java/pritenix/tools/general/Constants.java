/*
 * Shared integer codes for a yes answer in option dialogs and for three-way comparison results.
 */
package pritenix.tools.general;

public interface Constants
{
    // options dialog answers
    public static final int nOPTION_YES    = 0;

    // comparison result
    public static final int nLESS_THAN     = -1;
    public static final int nEQUAL_TO      = 0;
    public static final int nGREATER_THAN  = 1;
}
