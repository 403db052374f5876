/*
 * Holds string constants naming actions and commands for the SAP import dialog; all six values
 * differ, so each can be told apart by string comparison.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

/**
 * Some action and command constants.
 * 
 */

public class SAPImportConstants
{
    public static final String AC_DELETE            = "AC_DELETE";
    /**
     * These three values use spaces, not underscores, so the exact text can differ from the
     * constant's name.
     */
    public static final String AC_ADD_LINK          = "AC ADD LINK";
    public static final String AC_EDIT_LINK         = "AC EDIT LINK";
    public static final String AC_REMOVE_LINK       = "AC REMOVE LINK";
    public static final String AC_TEMPLATE_REF      = "AC_TEMPLATE_REF";
    public static final String AC_FREQ_MARKER_REF   = "AC_FREQ_MARKER_REF";
}
