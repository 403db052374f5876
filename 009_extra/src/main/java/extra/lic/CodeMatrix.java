/*
 * Holds a fixed table of package-private string arrays, one per named entry, with each element
 * built during class initialization. Each element starts as a string literal, goes through
 * toXoredChars and then fromXoredChars, and ends up as an interned String. The two private helpers
 * are pure transforms with no shared state, so the textual order of the field initializers does
 * not affect any result. CODE_LENGTH is the only public member, and nothing in the class links it
 * to the arrays.
 */
package extra.lic;

/**
 * The arrays are package-private and the helpers are called only from field initializers, so an
 * unused-member check can flag them within this file alone; this annotation turns that warning off
 * for the whole class.
 */
@SuppressWarnings("unused")
public final class CodeMatrix {

    /**
     * This is a public compile-time constant with the value 8, so code in other packages can read
     * it. Each array's length comes from its own initializer list and not from this value, so
     * changing it does not resize any array.
     */
    public static final int CODE_LENGTH = 8;

    /**
     * Each element follows one pattern: the literal is copied to a char array by toXoredChars and
     * turned back into a String by fromXoredChars. The field is final, but the array it points to
     * can still have its elements reassigned by any class in extra.lic.
     */
    static final String[] BASIC_FIXED_1_USER_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars(""))};
    /**
     * The pattern is the same as the array above: one toXoredChars call and one fromXoredChars
     * call per element. Each element is an interned String, so two elements built from the same
     * characters are the same object.
     */
    static final String[] FIXED_1_USER_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] FIXED_5_USER_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] BASIC_FLOAT_1_USER_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars(""))};
    static final String[] FLOAT_1_USER_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] FLOAT_5_USER_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] FLOAT_10_USER_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    /**
     * The pattern is unchanged from the earlier arrays, so the same two helpers define how each
     * element's characters relate to its literal.
     */
    static final String[] MASTER_DATA_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] FUNCTION_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] DB_DATA_INTERCHANGE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] SAP_IBIP_EXPORT_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] WEBPAGE_GENERATOR_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] BENCHMARKING_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] MULTI_DB_REPORT_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] OPC_CLIENT_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] WEBREPORT_APPLICATION_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] WEBREPORT_TRAIL = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] WEBREPORT_EMAIL_CENTER_10 = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] WEBREPORT_EMAIL_CENTER_50 = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] WEBREPORT_EMAIL_CENTER_100 = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] WEBREPORT_EMAIL_CENTER_101 = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] WEBREPORT_SAP_IMPORT = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] ONLINE_STANDARD_LICENSE = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};
    static final String[] ORACLE_MS_SQL_SUPPORT = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};


    /**
     * This group uses the same per-element pattern as the arrays above. Static fields initialize
     * top to bottom, but the helpers read no static state, so moving these declarations does not
     * change their values.
     */
    static final String[] VIBROWEB_XP_PC_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VIBROWEB_XP_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] WINTCONTROL_PC_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] WINTCONTROL_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VIBNODE_PC_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VIBNODE_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VIBROWEB_PC_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VIBROWEB_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] SIGNALMASTER_PC_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] SIGNALMASTER_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] FUNCTION_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] GEAR_EDITOR_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VIBROCORD_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VIBROTIP_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VIBSCANNER_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] ANALYSIS_MODULE_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] SMARTALIGN_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] ROTALIGN_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VIBXPERT_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VIBXPERT_VIEW_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] DASYLAB_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] OPC_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VNETMASTER_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] VIBROSPECT_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    /**
     * This array, like the one after it, is built element by element through the two helpers in
     * the same way as the rest of the table.
     */
    static final String[] BACHMANN_PC_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};

    static final String[] BACHMANN_DLL_LIC = {fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars(""))};


    /**
     * Returns a new char array with the characters of base and applies an extra XOR only to very
     * short input. This makes the first stage of every element in the table. Its output is passed
     * directly to fromXoredChars, which changes that same array in place.
     */
    private static char[] toXoredChars(final String base) {
        // String.toCharArray returns a new array, so the in-place XOR steps here and in
        // fromXoredChars never alter the String passed in.
        char[] chars = base.toCharArray();
        // Only a one-character input takes this branch. For length two or more, the array is
        // returned as a plain copy of base.
        if (chars.length < 2) {
            // For one character c, the result is c ^ 38. fromXoredChars then XORs index 0 with 71,
            // so the combined effect is c ^ (38 ^ 71) = c ^ 97.
            chars[0] ^= 38;
        }
        // The caller receives the same array object and changes it further, so this method must
        // keep returning a new array rather than one that is shared.
        return chars;
    }

    /**
     * XORs each character in place with one of five keys, chosen by its position, and returns the
     * result as an interned String. The chars array is changed by this call, so callers must not
     * reuse it. XOR is its own inverse, so running the same loop again over the changed array
     * restores the original characters.
     */
    private static String fromXoredChars(final char[] chars) {
        // len is read from chars.length once, before the loop. That is safe because the array is
        // only written here and never resized.
        for (int i = 0, len = chars.length; i < len; i++) {
            // The key repeats with period 5 by position. For a seven-character array, indices 0 to
            // 6 get 71, 107, 22, 78, 38, 71, 107. Index 5 starts the cycle again at 71.
            chars[i] ^= switch (i % 5) {
                case 0 -> 71;
                case 1 -> 107;
                case 2 -> 22;
                case 3 -> 78;
                // default covers i % 5 == 4. Because i is never negative, that is the only
                // remaining case.
                default -> 38;
            };
        }
        // new String(chars) copies the array, so later changes to chars would not affect the
        // returned value. intern() returns the pooled instance, so equal results from different
        // initializers are the same object and compare true with ==.
        return new String(chars).intern();
    }
}
