/*
 * Sorts license types into client/server user licenses, function licenses, installation features
 * and device-type licenses, and checks device keys. A device check maps the device type to its
 * candidate license types, lets the first candidate decide whether a key is needed, then compares
 * the typed key, ignoring case and surrounding blanks, with the key made for each candidate from a
 * GenerateWebReportId id. The first candidate that matches gives the result; -1 means no valid
 * license.
 */
package extra.lic;

import static extra.lic.LicenseConstants.*;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Set;
import java.util.zip.CRC32;

import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;

/**
 * Rules of the license types, and the keys they are checked with.
 * <p>
 * A key is made from the code table of its type in CodeMatrix. The code strings of these tables
 * are blank in this build, so no key can be made: GeneratePassword throws, every key typed in is
 * refused as invalid and the programs run as without a license.
 */
public class LicenseTool {

    /**
     * Any number that get maps to UNKNOWN, such as 0 or 55, is rejected.
     */
    public static boolean CheckLicenseType(int nType) {
        return CheckLicenseType(LicenseConstants.get(nType));
    }

    public static boolean CheckLicenseType(LicenseConstants Type) {
        return Type != null && Type != UNKNOWN;
    }

    /** Only the VIBNODE RFA and the oil analysis device types go without a key. */
    public static boolean isKeyRequired(int nType) {
        return isKeyRequired(LicenseConstants.get(nType));
    }

    public static boolean isKeyRequired(LicenseConstants Type) {
        // UNKNOWN and every other type need a key, so an unmapped number never passes without one.
        return Type != VIBNODE_RFA_DLL_LIC && Type != OIL_ANALYSIS_DLL_LIC;
    }

    /** Software features and device types are licensed to the installation, not to a licensee. */
    public static boolean isLicenseeRequired(int nType) {
        return isLicenseeRequired(LicenseConstants.get(nType));
    }

    public static boolean isLicenseeRequired(LicenseConstants Type) {
        // Relies on the constant names: every type ending in "_DLL_LIC" counts as a device type.
        // UNKNOWN gives false through CheckLicenseType.
        return CheckLicenseType(Type) && !FEATURES.contains(Type) && !Type.name().endsWith("_DLL_LIC");
    }

    /** The user licenses of the client/server installation. */
    public static boolean IsClientServerLicense(int nType) {
        // Unknown numbers map to UNKNOWN, which is in no set, so they give false.
        return CLIENT_SERVER.contains(LicenseConstants.get(nType));
    }

    /** Licenses of single functions, which may also be held as trial. */
    public static boolean IsFunctionLicense(LicenseConstants Type) {
        return FUNCTIONS.contains(Type);
    }

    /**
     * The id a license is requested with: the installation id, licensee and type in one number.
     */
    public static int GenerateWebReportId(int nId, String szLicensee, int nType) {
        // Hashes the text "id|licensee|type" in UTF-8. E.g. (1234, " x ", 6) hashes "1234|x|6",
        // and a null licensee hashes like an empty one; the separators keep (12, "3", 6) apart
        // from (1, "23", 6).
        CRC32 Crc = new CRC32();
        Crc.update((nId + "|" + (szLicensee == null ? "" : szLicensee.trim()) + "|" + nType)
                .getBytes(StandardCharsets.UTF_8));
        // The CRC is an unsigned 32-bit value held in a long; masking the top bit keeps it
        // non-negative after the cast to int.
        return (int) (Crc.getValue() & 0x7FFFFFFF);
    }

    public static String GeneratePassword(int nWebReportId, int nType) {
        return GeneratePassword(nWebReportId, LicenseConstants.get(nType));
    }

    /** @throws IllegalStateException always: the code tables of CodeMatrix are blank. */
    public static String GeneratePassword(int nWebReportId, LicenseConstants Type) {
        throw new IllegalStateException("No key codes for license type " + Type + ": the code tables are blank.");
    }

    /**
     * Returns the license type a device type holds, or -1 if its key is not valid. A device type
     * that needs a key and has none is not licensed. The import flag changes nothing here.
     */
    public static int CheckDeviceType(DeviceType DevType, int nIdNumber, boolean bImport) {
        // The device type is looked up by its name and checked with an empty licensee, so its key
        // depends only on nIdNumber and the license type.
        return CheckDeviceKey(DeviceConstants.GetTypeForName(DevType.getName()), DevType.getPassword(), "", nIdNumber);
    }

    /** Returns -1 if the device's own key is not valid for its serial number. */
    public static int CheckDevice(Device DevInfo, int nIdNumber) {
        // A device with no key of its own gives 0, which is neither -1 nor the number of any
        // license type.
        if (DevInfo.getPassword() == null || DevInfo.getPassword().trim().equals("")) {
            return 0;
        }
        // The serial number takes the licensee's place in the id, which ties the key to the single
        // device.
        return CheckDeviceKey(DevInfo.getDeviceType(), DevInfo.getPassword(), DevInfo.getSerNo(), nIdNumber);
    }

    private static int CheckDeviceKey(int nDeviceType, String szKey, String szLicensee, int nIdNumber) {
        LicenseConstants[] Types = DeviceLicenses(nDeviceType);
        if (Types.length == 0) {
            return -1;
        }
        // Only the first candidate decides; the types that need no key each have a single entry,
        // so their number is returned even for an empty key.
        if (!isKeyRequired(Types[0])) {
            return Types[0].getValue();
        }
        if (szKey == null || szKey.trim().equals("")) {
            return -1;
        }
        for (LicenseConstants Type : Types) {
            // The exception from GeneratePassword is caught for each candidate, so the loop goes
            // on to the next one and ends with -1 when none yields a key.
            try {
                if (szKey.trim().equalsIgnoreCase(GeneratePassword(
                        GenerateWebReportId(nIdNumber, szLicensee, Type.getValue()), Type))) {
                    return Type.getValue();
                }
            } catch (IllegalStateException Exc) {
            }
        }
        return -1;
    }

    private static LicenseConstants[] DeviceLicenses(int nDeviceType) {
        // Order within each array matters: the first entry decides whether a key is needed, and
        // matching stops at the first type whose key fits, e.g. a VIBXPERT key is tried as the
        // standard license before remote, view and basic view.
        switch (nDeviceType) {
            case DeviceConstants.VIBXPERT:
                return new LicenseConstants[] {VIBXPERT_STD_DLL_LIC, VIBXPERT_REMOTE_DLL_LIC, VIBXPERT_VIEW_DLL_LIC, VIBXPERT_BASIC_VIEW_DLL_LIC};
            case DeviceConstants.VIBROWEB_XP:
                return new LicenseConstants[] {VIBROWEB_XP_DLL_LIC};
            case DeviceConstants.VIBROWEB:
                return new LicenseConstants[] {VIBROWEB_DLL_LIC};
            case DeviceConstants.SIGNALMASTER:
                return new LicenseConstants[] {SIGNALMASTER_STD_DLL_LIC, SIGNALMASTER_LIMITED_DLL_LIC};
            case DeviceConstants.WINTCONTROL:
                return new LicenseConstants[] {WINTCONTROL_DLL_LIC};
            case DeviceConstants.VIBSCANNER:
                return new LicenseConstants[] {VIBSCANNER_STD_DLL_LIC, VIBSCANNER_VIEW_DLL_LIC};
            case DeviceConstants.VIBNODE:
                return new LicenseConstants[] {VIBNODE_DLL_LIC};
            case DeviceConstants.VNETMASTER:
                return new LicenseConstants[] {VNETMASTER_DLL_LIC};
            case DeviceConstants.VIBROTIP:
                return new LicenseConstants[] {VIBROTIP_DLL_LIC};
            case DeviceConstants.VIBROCORD:
                return new LicenseConstants[] {VIBROCORD_A_DLL_LIC, VIBROCORD_C_DLL_LIC, VIBROCORD_VIEW_DLL_LIC};
            case DeviceConstants.VIBNODE_RFA:
                return new LicenseConstants[] {VIBNODE_RFA_DLL_LIC};
            case DeviceConstants.OPC:
                return new LicenseConstants[] {OPC_DLL_LIC};
            case DeviceConstants.DASYLAB:
                return new LicenseConstants[] {DASYLAB_DLL_LIC};
            case DeviceConstants.ROTALIGN:
                return new LicenseConstants[] {ROTALIGN_DLL_LIC};
            case DeviceConstants.SMARTALIGN:
                return new LicenseConstants[] {SMARTALIGN_DLL_LIC};
            case DeviceConstants.VIBROSPECT_RAM:
                return new LicenseConstants[] {VIBROSPECT_RAM_DLL_LIC};
            case DeviceConstants.VIBROSPECT_DEVICE:
                return new LicenseConstants[] {VIBROSPECT_DEVICE_DLL_LIC};
            case DeviceConstants.OIL:
                return new LicenseConstants[] {OIL_ANALYSIS_DLL_LIC};
            case DeviceConstants.BACHMANN:
                return new LicenseConstants[] {BACHMANN_DLL_LIC};
            default:
                return new LicenseConstants[0];
        }
    }

    /**
     * Installation-wide features, which need no licensee.
     */
    private static final Set<LicenseConstants> FEATURES = EnumSet.of(ORACLE, MS_SQL, GEAR_EDITOR_LIC, ANALYSIS_MODULE_LIC);

    private static final Set<LicenseConstants> CLIENT_SERVER = EnumSet.of(BASIC_FIXED_1_USER_LICENSE,
            FIXED_1_USER_LICENSE, FIXED_5_USER_LICENSE, BASIC_FLOAT_1_USER_LICENSE, FLOAT_1_USER_LICENSE,
            FLOAT_5_USER_LICENSE, FLOAT_10_USER_LICENSE);

    private static final Set<LicenseConstants> FUNCTIONS = EnumSet.of(MASTER_DATA_LICENSE, IMPORT_EDITOR_LICENSE,
            SAP_IBIP_EXPORT_LICENSE, SAP_IMPORT_LICENSE, OIL_IMPORT_LICENSE, TREE_EXPORT_LICENSE, OPC_CLIENT_LICENSE,
            OCTAVES_VIEW_LIC, WEBREPORT_EMAIL_CENTER_10, WEBREPORT_EMAIL_CENTER_50, WEBREPORT_EMAIL_CENTER_100,
            WEBREPORT_EMAIL_CENTER_101);
}
