/*
 * Maps each license type to the integer key type kept with a license and to its display text. get
 * turns a stored integer back into a constant and falls back to UNKNOWN, so a lookup never returns
 * null. The numbers, not the ordinals or the declaration order, are what is stored, so a new
 * constant needs an unused number and existing numbers must keep their meaning.
 */
package extra.lic;

/**
 * The license types. The value is the key type stored with a license in the database, the name
 * the text shown for it. Any other stored value is UNKNOWN, which has no name.
 */
public enum LicenseConstants {

    /**
     * Numbers run from 1 to 54 without gaps; in LicenseTool the suffix "_DLL_LIC" marks a
     * device-type license and decides isLicenseeRequired, so new device entries must keep that
     * suffix.
     */
    BASIC_FLOAT_1_USER_LICENSE(1, "Basic floating license, 1 user"),
    FLOAT_1_USER_LICENSE(2, "Floating license, 1 user"),
    FLOAT_5_USER_LICENSE(3, "Floating license, 5 users"),
    FLOAT_10_USER_LICENSE(4, "Floating license, 10 users"),
    BASIC_FIXED_1_USER_LICENSE(5, "Basic fixed license, 1 user"),
    FIXED_1_USER_LICENSE(6, "Fixed license, 1 user"),
    FIXED_5_USER_LICENSE(7, "Fixed license, 5 users"),
    WEBREPORT_APPLICATION_LICENSE(8, "Application license"),
    WEBREPORT_TRAIL(9, "Trial license"),
    MASTER_DATA_LICENSE(10, "Master data"),
    IMPORT_EDITOR_LICENSE(11, "Import editor"),
    SAP_IBIP_EXPORT_LICENSE(12, "SAP IBIP export"),
    SAP_IMPORT_LICENSE(13, "SAP import"),
    OIL_IMPORT_LICENSE(14, "Oil import"),
    TREE_EXPORT_LICENSE(15, "Tree export"),
    OPC_CLIENT_LICENSE(16, "OPC client"),
    WEBREPORT_EMAIL_CENTER_10(17, "E-mail center, 10 stations"),
    WEBREPORT_EMAIL_CENTER_50(18, "E-mail center, 50 stations"),
    WEBREPORT_EMAIL_CENTER_100(19, "E-mail center, 100 stations"),
    WEBREPORT_EMAIL_CENTER_101(20, "E-mail center, unlimited"),
    ONLINE_STANDARD_1_DEVICE(21, "On-line standard, 1 device"),
    ONLINE_STANDARD_5_DEVICE(22, "On-line standard, 5 devices"),
    ONLINE_STANDARD_10_DEVICE(23, "On-line standard, 10 devices"),
    VIBXPERT_STD_DLL_LIC(24, "VIBXPERT"),
    VIBXPERT_REMOTE_DLL_LIC(25, "VIBXPERT Remote"),
    VIBXPERT_VIEW_DLL_LIC(26, "VIBXPERT View"),
    VIBXPERT_BASIC_VIEW_DLL_LIC(27, "VIBXPERT Basic View"),
    VIBROWEB_XP_DLL_LIC(28, "VibrowebXP"),
    VIBROWEB_DLL_LIC(29, "VIBROWEB"),
    SIGNALMASTER_STD_DLL_LIC(30, "SIGNALMASTER"),
    SIGNALMASTER_LIMITED_DLL_LIC(31, "SIGNALMASTER Limited"),
    WINTCONTROL_DLL_LIC(32, "WINTCONTROL"),
    VIBSCANNER_STD_DLL_LIC(33, "VIBSCANNER"),
    VIBSCANNER_VIEW_DLL_LIC(34, "VIBSCANNER View"),
    ROTALIGN_DLL_LIC(35, "ROTALIGN"),
    SMARTALIGN_DLL_LIC(36, "SMARTALIGN"),
    VIBNODE_DLL_LIC(37, "VIBNODE"),
    VIBNODE_RFA_DLL_LIC(38, "VIBNODE RFA"),
    VNETMASTER_DLL_LIC(39, "VNETMASTER"),
    DASYLAB_DLL_LIC(40, "DASYLab"),
    VIBROTIP_DLL_LIC(41, "VIBROTIP"),
    OPC_DLL_LIC(42, "OPC"),
    VIBROCORD_A_DLL_LIC(43, "VIBROCORD A"),
    VIBROCORD_C_DLL_LIC(44, "VIBROCORD C"),
    VIBROCORD_VIEW_DLL_LIC(45, "VIBROCORD View"),
    VIBROSPECT_DEVICE_DLL_LIC(46, "VIBROSPECT Device"),
    VIBROSPECT_RAM_DLL_LIC(47, "VIBROSPECT Ramfile"),
    ORACLE(48, "Oracle"),
    MS_SQL(49, "MS SQL Server"),
    GEAR_EDITOR_LIC(50, "GEAR editor"),
    ANALYSIS_MODULE_LIC(51, "Analysis module"),
    OIL_ANALYSIS_DLL_LIC(52, "Oil analysis"),
    BACHMANN_DLL_LIC(53, "AIC212"),
    OCTAVES_VIEW_LIC(54, "Octaves view"),
    /**
     * UNKNOWN carries -1, so get(-1) also yields it; its null name makes toString fall back to
     * "UNKNOWN".
     */
    UNKNOWN(-1, null);

    private final int nValue;
    private final String szName;

    private LicenseConstants(int nValue, String szName) {
        this.nValue = nValue;
        this.szName = szName;
    }

    public int getValue() {
        return nValue;
    }

    public String getName() {
        return szName;
    }

    @Override
    public String toString() {
        return szName != null ? szName : name();
    }

    /**
     * Linear search over a fresh copy from values() on each call; if two constants shared a
     * number, the one declared first would win. E.g. get(6) gives FIXED_1_USER_LICENSE, while
     * get(0) or get(55) gives UNKNOWN.
     */
    public static LicenseConstants get(int nValue) {
        for (LicenseConstants Type : values()) {
            if (Type.nValue == nValue) {
                return Type;
            }
        }
        return UNKNOWN;
    }
}
