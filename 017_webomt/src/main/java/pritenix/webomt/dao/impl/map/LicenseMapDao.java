/*
 * Stores and validates license records through named iBATIS SQL map statements, and derives the
 * installation id number that the key checks depend on from the registration data. SaveLicense and
 * LicenseCheck validate a license by regenerating its key from that id, the licensee and the key
 * type via LicenseTool, then comparing case-insensitively; the private CheckLicense does the same
 * for the read-side queries. Licensee-based licenses live in the license table, with user-key and
 * device-key association tables. Device-type and feature licenses go to DeviceDao and FeatureDao,
 * looked up through the shared DaoManager. Most methods catch their exceptions, log them through
 * the static logger and return null, false, zero or a negative code.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import extra.lic.LicenseConstants;
import extra.lic.LicenseTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.FeatureDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.RegistrationDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.dao.tools.CRC;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.feature.Feature;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.license.Registration;
import pritenix.webomt.srv.session.LicenseException;

//*********************************************************************************
//*********************************************************************************
/**
 *
 *	class LicenseMapDao:
 * <BR>This class implements access to license table.
 */
//*********************************************************************************
//*********************************************************************************	
public class LicenseMapDao extends BaseSqlMapDao implements LicenseDao, ErrorCodes {

//*********************************************************************************
//*	Public constants:
//*********************************************************************************
    public static final int MAX_LICENSES = 22;
    /**
     * Thresholds that GetIdNumber applies to the leading-digit value of the serial number. A value
     * above 2900 and at most 9999999 selects CRC32, anything else selects CRC16. For example,
     * "3000-X" parses to 3000 and gives CRC32, "2900" gives CRC16, and "12345678" also gives CRC16
     * because it is above the upper bound.
     */
    public static final int MAX_SERIAL_NUMBER_CRC16 = 2900;
    /**
     * Upper bound of the CRC32 range, inclusive, so 9999999 still selects CRC32 and 10000000 falls
     * back to CRC16.
     */
    public static final int MAX_SERIAL_NUMBER_CRC32 = 9999999;

//*********************************************************************************
//*	Constructor:
//*********************************************************************************
    /**
     * Creates a new instance of LicenseMapDao
     */
    public LicenseMapDao(DaoManager Manager, DaoContext Context) {
        // The base class receives the manager and context. The private Get...Dao helpers later
        // resolve sibling DAOs through the inherited daoManager and Context.getId(), so every DAO
        // this class reaches belongs to the same DAO context.
        super(Manager, Context);
    }

//*********************************************************************************
//*	Public methods:
//*********************************************************************************
//*************************************************************************************
    /**
     * Creates the license table.
     */
//*************************************************************************************
    public void CreateLicenseTable() {
        // Failure is only logged and the method returns nothing, so a caller gets no signal
        // whether the table was actually created.
        try {
            update("createTableLicense", null);
        } catch (DaoException Exc) {
            // The logger is copied from DaoAccessComponent when the class loads and may be null,
            // so every log call in this class is guarded by a null check.
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }

    }

//*************************************************************************************
    /**
     * Saves a license in the license table
     *
     * @param Lic The license which should be saved in the license table of the
     * database
     *
     * @param bWebReportServerCall If this flag is set to 'true' then the method
     * is called by the web report server component. If the parameter is set to
     * 'true' then no application license can be registered, if it is set to
     * 'false' then no client server license can be registered.
     *
     * @return A number greater than zero at success, or an error code if an
     * error occurs
     */
//*************************************************************************************
    @Override
    public int SaveLicense(LicenseInfo Lic, boolean bWebReportServerCall) {
        // Starts at 1 so that a licensee-based license, after exactly one inserted row, reports
        // success with 1. The device-type and feature branches overwrite it with the delegate's
        // own result. When a license needs no licensee and carries neither a device type nor a
        // feature, nothing is stored and 1 is still returned.
        int nReturn = 1;
        // Each validation failure first sets nReturn to its code and then throws
        // IllegalStateException. The empty catch at the end swallows the exception, so the code
        // set just before the throw becomes the return value. The order of these checks therefore
        // decides which code a caller sees.
        try {
            // The null check must come first, because every later step dereferences Lic.
            if (Lic == null) {
                //DO NOT CHANGE THIS ERROR CODE!
                nReturn = -13;
                throw new IllegalStateException(getClass().getName()
                        + ".SaveLicense() The license parameter is null!");
            }

            // The key type must be one LicenseTool recognises before any type-dependent rule below
            // can be applied.
            if (LicenseTool.CheckLicenseType(Lic.getKeyType()) == false) {
                //DO NOT CHANGE THIS ERROR CODE!
                nReturn = -13;
                throw new IllegalStateException(getClass().getName()
                        + ".SaveLicense() The license type is invalid!");
            }

            // Types that require a key reject a null key or one that is blank after trimming, such
            // as "   ".
            if (LicenseTool.isKeyRequired(Lic.getKeyType()) == true
                    && (Lic.getKeyString() == null || Lic.getKeyString().trim().equals(""))) {
                //DO NOT CHANGE THIS ERROR CODE!
                nReturn = -13;
                throw new IllegalStateException(getClass().getName()
                        + ".SaveLicense() The license key string is invalid!");
            }

            // For types that need a licensee, the trimmed licensee must be 1 to 255 characters
            // long. A 256-character name fails here with -13.
            if (LicenseTool.isLicenseeRequired(Lic.getKeyType()) == true
                    && (Lic.getLicensee() == null || Lic.getLicensee().trim().equals("") || Lic.getLicensee().trim().length() > 255)) {
                //DO NOT CHANGE THIS ERROR CODE!
                nReturn = -13;
                throw new IllegalStateException(getClass().getName()
                        + ".SaveLicense() The licensee string is invalid!");
            }

            // Trimming writes back into the caller's LicenseInfo, so the trimmed values are the
            // ones that are compared, looked up and inserted below, and the caller sees them
            // changed afterwards.
            if (Lic.getLicensee() != null) {
                Lic.setLicensee(Lic.getLicensee().trim());
            }
            if (Lic.getKeyString() != null) {
                Lic.setKeyString(Lic.getKeyString().trim());
            }

            // Role check. The web report server component may not register the application license
            // (-26007), and any other caller may not register a client-server license (-26008).
            if (bWebReportServerCall == true
                    && Lic.getKeyType() == LicenseConstants.WEBREPORT_APPLICATION_LICENSE.getValue()) {
                nReturn = -26007;
                throw new IllegalStateException("Error");
            } else if (bWebReportServerCall == false
                    && LicenseTool.IsClientServerLicense(Lic.getKeyType())) {
                nReturn = -26008;
                throw new IllegalStateException("Error");
            }

            // The application license and client-server licenses exclude each other. Adding the
            // application license while a client-server license is stored gives -26005; the
            // reverse case is handled just below.
            boolean bWebReportServerLicExists = ExistsWebReportServerLicense();
            if (Lic.getKeyType() == LicenseConstants.WEBREPORT_APPLICATION_LICENSE.getValue()
                    && bWebReportServerLicExists == true) {
                nReturn = -26005;
                throw new IllegalStateException("Error");
            }

            // ExistsLicense returns non-null only when a stored application license passes its key
            // check. A stored application license whose key does not validate therefore does not
            // block a client-server license.
            boolean bAppLicExist = (ExistsLicense(
                    LicenseConstants.WEBREPORT_APPLICATION_LICENSE) != null);
            if (LicenseTool.IsClientServerLicense(Lic.getKeyType())
                    && bAppLicExist == true) {
                nReturn = -26006;
                throw new IllegalStateException("Error");
            }

            // The user count is reset before storage, whatever value the caller supplied.
            Lic.setUserCount(0);

            // GetIdNumber yields -1 when the registration data is missing or cannot be processed.
            // Without a valid id no key can be regenerated, so the save stops with -26004.
            int nOmnitrendId = GetIdNumber();
            if (nOmnitrendId < 0) {
                nReturn = -26004;
                throw new IllegalStateException("Inavild OMT ID");
            }

            // A failure in key generation is only logged and leaves szKeyString null. A type that
            // requires a key then fails the comparison below with -13 rather than with an
            // exception code.
            String szKeyString = null;
            try {
                int nWebReportId = LicenseTool.GenerateWebReportId(nOmnitrendId,
                        Lic.getLicensee(), Lic.getKeyType());
                szKeyString = LicenseTool.GeneratePassword(nWebReportId, Lic.getKeyType());
            } catch (Exception Exc) {
                if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                    ServerLogger.error(Exc.getMessage());
                }
            }

            // The supplied key must equal the regenerated one, ignoring case, so "ab12" and "AB12"
            // are treated as the same key.
            if (LicenseTool.isKeyRequired(Lic.getKeyType()) == true
                    && (szKeyString == null
                    || Lic.getKeyString().equalsIgnoreCase(szKeyString) == false)) {
                //DO NOT CHANGE THIS ERROR CODE!
                nReturn = -13;
                throw new IllegalStateException(getClass().getName()
                        + ".SaveLicense() The license key is invalid!");
            }

            // For licensee-based types, three conflict checks run in a fixed order before the
            // insert. A key that is already stored gives -26001, a licensee at the limit gives
            // -26002, and a second license of the same type for the same licensee gives -26003.
            if (LicenseTool.isLicenseeRequired(Lic.getKeyType()) == true) {
                //first check, if the license key is already registered
                LicenseInfo License = (LicenseInfo) queryForObject(
                        "getLicenseByKeyString", Lic.getKeyString());
                if (License != null) {
                    nReturn = -26001;
                    throw new IllegalStateException("Error");
                }
                // A licensee that already holds MAX_LICENSES (22) licenses cannot add a 23rd; with
                // 21 the insert goes ahead. A null count from the query is treated as no limit
                // reached.
                Integer Count = (Integer) queryForObject("getLicCountForLicensee",
                        Lic.getLicensee());
                if (Count != null && Count.intValue() >= MAX_LICENSES) {
                    nReturn = -26002;
                    throw new IllegalStateException("Error");
                }
                LicenseInfo TempLic = (LicenseInfo) queryForObject(
                        "getLicByTypeAndLicensee", Lic);
                if (TempLic != null) {
                    nReturn = -26003;
                    throw new IllegalStateException("Error");
                }

                // The insert must report exactly one affected row; any other count returns -90029.
                if (update("insertLicense", Lic) != 1) {
                    nReturn = -90029;
                    throw new IllegalStateException("Error");
                }
            } else if (Lic.getDevType() != null) {
                // For a device-type license, the key is compared only when the device type carries
                // a non-blank password. A device type without a password is saved with no key
                // check.
                if (Lic.getDevType().getPassword() != null
                        && Lic.getDevType().getPassword().trim().equals("") == false
                        && (szKeyString == null
                        || Lic.getKeyString().equalsIgnoreCase(szKeyString) == false)) {
                    //DO NOT CHANGE THIS ERROR CODE!
                    nReturn = -13;
                    throw new IllegalStateException(getClass().getName()
                            + ".SaveLicense() The license key is invalid!");
                }

                // The result of SaveDeviceType is passed through unchanged, so its own success and
                // error values reach the caller.
                DeviceDao Dao = GetDeviceDao();
                nReturn = Dao.SaveDeviceType(Lic.getDevType(), true);
            } else if (Lic.getFeature() != null) {
                // Feature licenses are handed to FeatureDao without a key comparison in this
                // method; CheckSoftwareFeature performs that check on read.
                FeatureDao Dao = GetFeatureDao();
                nReturn = Dao.SaveFeature(Lic.getFeature());
            }
        } catch (DaoException Exc) {
            // Database errors from any statement or delegate map to -101. Statements that
            // completed before the failure are not undone here.
            nReturn = -101;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        } catch (IllegalStateException Exc) {
        }
        return nReturn;
    }

//*************************************************************************************
    /**
     * Removes all entries from the license table.
     *
     * @return A number greater than zero at success, or an error code if an
     * error occurs
     */
//*************************************************************************************
    @Override
    public int ClearLicenseTable() {
        // The three statements run in sequence. A failure in any of them stops the rest, logs the
        // error and returns -101.
        int nReturn = 1;
        try {
            // Besides the license rows, this also removes every device association and every
            // user-key association.
            update("clearLicenseTable", null);
            update("deleteDeviceLicenses", null);
            update("deleteAllUserKeys", null);
        } catch (DaoException Exc) {
            nReturn = -101;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nReturn;
    }

//*************************************************************************************
    /**
     * Deletes a license
     *
     * @param Lic The license which should be deleted.
     *
     * @return A number greater than zero at success, or an error code if an
     * error occurs
     */
//*************************************************************************************
    @Override
    public int DeleteLicense(LicenseInfo Lic) {
        // Only DaoException changes the result. Input problems throw IllegalStateException, which
        // is caught without touching nReturn, so they also return 1.
        int nReturn = 1;
        try {
            if (Lic == null) {
                throw new IllegalStateException(getClass().getName()
                        + ".DeleteLicense() The license parameter is null!");
            }

            // Licensee-based licenses need both a key string and a licensee, because the
            // deleteLicense statement receives the whole LicenseInfo.
            if (LicenseTool.isLicenseeRequired(Lic.getKeyType()) == true) {
                if (Lic.getKeyString() == null || Lic.getKeyString().equals("")) {
                    throw new IllegalStateException(getClass().getName()
                            + ".DeleteLicense() The license key string is invalid!");
                }
                if (Lic.getLicensee() == null || Lic.getLicensee().equals("")) {
                    throw new IllegalStateException(getClass().getName()
                            + ".DeleteLicense() The licensee string is invalid!");
                }
                update("deleteLicense", Lic);

                // After the license row is deleted, associations are removed by type. User-count
                // types drop their user-key rows and online standard device types drop their
                // device associations. Other types leave the association tables untouched.
                switch (LicenseConstants.get(Lic.getKeyType())) {
                    case BASIC_FIXED_1_USER_LICENSE:
                    case FIXED_1_USER_LICENSE:
                    case FIXED_5_USER_LICENSE:
                    case BASIC_FLOAT_1_USER_LICENSE:
                    case FLOAT_1_USER_LICENSE:
                    case FLOAT_5_USER_LICENSE:
                    case FLOAT_10_USER_LICENSE: {
                        HashMap ParameterMap = new HashMap();
                        ParameterMap.put("oldKey",
                                Lic.getKeyString());
                        ParameterMap.put("newKey", null);
                        update("deleteUserKeys2", Lic.getKeyString());
                    }
                    break;

                    case ONLINE_STANDARD_1_DEVICE:
                    case ONLINE_STANDARD_5_DEVICE:
                    case ONLINE_STANDARD_10_DEVICE: {
                        update("deleteDeviceLicense1", Lic.getKeyString());
                    }
                    break;
                }
            } else if (Lic.getDevType() != null) {
                DeviceDao Dao = GetDeviceDao();
                nReturn = Dao.DeleteDeviceType(Lic.getDevType().getDeviceTypeId());
            } else if (Lic.getFeature() != null) {
                FeatureDao Dao = GetFeatureDao();
                nReturn = Dao.DeleteFeature(Lic.getFeature());
            }
        } catch (DaoException Exc) {
            nReturn = -101;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        } catch (IllegalStateException Exc) {
        }
        return nReturn;
    }

//*************************************************************************************
    /**
     * Returns the license keys registered for an user
     *
     * @param nUserId Id of the user
     *
     * @return The license keys of an user
     */
//*************************************************************************************
    @Override
    public String[] GetLicenseKeys(int nUserId) {
        // Returns null, not an empty array, both when the user has no keys and when the query
        // fails. Callers must check for null.
        String[] aszKeyStrings = null;
        try {
            // Each list element is cast to String, so the statement must return bare key strings.
            // The array keeps the order of the query result.
            List Licenses = queryForList("getLicenseKeys", new Integer(nUserId));
            if (Licenses.isEmpty() == false) {
                aszKeyStrings = new String[Licenses.size()];
                for (int nCount = 0; nCount < Licenses.size(); nCount++) {
                    aszKeyStrings[nCount] = (String) Licenses.get(nCount);
                }
            }
        } catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return aszKeyStrings;
    }

//*************************************************************************************
    /**
     * Returns all user ids who has registered the license specified by the key
     * string parameter
     *
     * @param szLicKey The license key
     *
     * @return A list of user ids who has registered the license specified by
     * the key string
     */
//*************************************************************************************
    @Override
    public int[] GetRegisteredUsers(String szLicKey) {
        // Null is returned for a blank key, for no registered users and on a database error; an
        // empty array is never returned.
        int[] anUserIds = null;
        try {
            // A null or whitespace-only key returns before any query runs.
            if (szLicKey == null || szLicKey.trim().equals("")) {
                return anUserIds;
            }
            List Users = queryForList("getRegisteredUsers", szLicKey);
            if (Users.isEmpty() == false) {
                anUserIds = new int[Users.size()];
                for (int nUser = 0; nUser < Users.size(); nUser++) {
                    // Each row is expected to be an Integer user id and is unboxed into the array.
                    anUserIds[nUser] = ((Integer) Users.get(nUser)).intValue();
                }
            }
        } catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return anUserIds;
    }

//*************************************************************************************
    /**
     * Associates the users specified by the user ids to a licenses which are
     * specified by the license key. This method replaces all existing user-key
     * associations with the ids and the key with the new user specified by the
     * user ids
     *
     * @param szLicKey The license key.
     *
     * @param anUserIds The user ids which should be connected with the license
     * specified by the key parameter.
     *
     * @return A number greater than zero at success, or an error code if an
     * error occurs
     */
//*************************************************************************************
    @Override
    public int RegisterUsers(String szLicKey, int[] anUserIds) {
        // A blank key returns 1 without changing anything, which reads as success to the caller.
        int nReturn = 1;
        try {
            if (szLicKey == null || szLicKey.trim().equals("")) {
                return nReturn;
            }

            //first, delete all entries with the license key
            update("deleteUserKeys2", szLicKey);

            if (anUserIds != null) {
                //add new associations
                HashMap ParameterMap = new HashMap();
                ParameterMap.put("keyString", szLicKey);

                // A failing insert ends the loop and returns -101. The deletion and any inserts
                // already done stay in place as far as this method is concerned.
                for (int nCount = 0; nCount < anUserIds.length; nCount++) {
                    int nUserId = anUserIds[nCount];
                    ParameterMap.put("userId", new Integer(nUserId));
                    update("insertUserKey", ParameterMap);
                    ParameterMap.remove("deviceId");
                }
            }
        } catch (DaoException Exc) {
            nReturn = -101;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nReturn;
    }

//*************************************************************************************
    /**
     * Returns all device ids which are associated with a device licenses which
     * are specified by the license key
     *
     * @param szLicKey The license key
     *
     * @return All devices assoziated to the license
     */
//*************************************************************************************
    @Override
    public int[] GetRegisteredDevices(String szLicKey) {
        // As with GetRegisteredUsers, null stands for a blank key, no devices or a database error.
        int[] anDeviceIds = null;
        try {
            if (szLicKey == null || szLicKey.trim().equals("")) {
                return anDeviceIds;
            }
            // The rows must be Integer device ids; they are unboxed into the array in query order.
            List Devices = queryForList("getRegisteredDevices", szLicKey);
            if (Devices.isEmpty() == false) {
                anDeviceIds = new int[Devices.size()];
                for (int nDevice = 0; nDevice < Devices.size(); nDevice++) {
                    anDeviceIds[nDevice] = ((Integer) Devices.get(nDevice)).intValue();
                }
            }
        } catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return anDeviceIds;
    }

//*************************************************************************************
    /**
     * Associates the devices specified by the device ids to a licenses which are
     * specified by the license key. This method replaces all existing
     * device-key associations with the ids and the key with the new devices
     * specified by the device ids
     *
     * @param szLicKey The license key.
     *
     * @param anDeviceIds The device ids which should be connected with the
     * license specified by the key parameter.
     *
     * @return A number greater than zero at success, or an error code if an
     * error occurs
     */
//*************************************************************************************
    @Override
    public int RegisterDevices(String szLicKey, int[] anDeviceIds) {
        int nReturn = 1;
        try {
            if (szLicKey == null || szLicKey.trim().equals("")) {
                return nReturn;
            }

            //first, delete all entries with the license key
            update("deleteDeviceLicense1", szLicKey);

            if (anDeviceIds != null) {
                //add new associations
                HashMap ParameterMap = new HashMap();
                ParameterMap.put("keyString", szLicKey);

                // Same replace semantics as RegisterUsers: all device associations for the key
                // were deleted above, then each id is inserted with the shared map.
                for (int nDevice = 0; nDevice < anDeviceIds.length; nDevice++) {
                    int nDeviceId = anDeviceIds[nDevice];
                    ParameterMap.put("deviceId", new Integer(nDeviceId));
                    update("insertDeviceLicense", ParameterMap);
                    // Removing deviceId after each insert keeps the reused map clean; the next
                    // pass puts a new value before it is used.
                    ParameterMap.remove("deviceId");
                }
            }
        } catch (DaoException Exc) {
            nReturn = -101;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nReturn;
    }

//*************************************************************************************
    /**
     * Checks if the device specified by the device id parameter has a valid
     * on-line license of the given license type.
     *
     * @param nDeviceId The id of the device
     *
     * @param nLicenseType The license type which should be checked.
     *
     * @return Returns 'true' if a license exists, otherwise the return value is
     * 'false'
     */
//*************************************************************************************
    @Override
    public boolean ExistsDeviceLicense(int nDeviceId, int nLicenseType) {
        // The result is true only when the query returns at least one license and every returned
        // license passes CheckLicense with the requested type. One mismatch makes the whole answer
        // false.
        boolean bExists = false;
        try {
            HashMap Param = new HashMap();
            Param.put("deviceId", new Integer(nDeviceId));
            Param.put("keyType", new Integer(nLicenseType));

            // The query is keyed by device id alone; nLicenseType is applied afterwards, inside
            // CheckLicense.
            List LicList = queryForList(
                    "getOnlineStandardLicenseForDevice", new Integer(nDeviceId));
            if (LicList.isEmpty() == false) {
                int nOmnitrendId = GetIdNumber();
                if (nOmnitrendId < 0) {
                    throw new IllegalStateException("Invalid OMNITREND id number.");
                }

                for (int nLicense = 0; nLicense < LicList.size(); nLicense++) {
                    LicenseInfo Lic = (LicenseInfo) LicList.get(nLicense);
                    if (Lic != null) {
                        // CheckLicense throws when the stored type differs from nLicenseType or
                        // the key does not regenerate. The catch below turns that into false.
                        CheckLicense(nLicenseType, nOmnitrendId, Lic);
                    }
                }

                // Reached only after the whole list has been checked without an exception.
                bExists = true;
            }
        } catch (Exception DExc) {
            bExists = false;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(DExc.getMessage());
            }
        }
        return bExists;
    }

//*************************************************************************************
    /**
     * Checks if a device is registered for a standard on-line license.
     *
     * @param nDeviceId The id of the device
     *
     * @return 'true' if the device is registered for an on-line standard
     * license
     */
//*************************************************************************************
    @Override
    public boolean ExistsOnlineStandardLicense(int nDeviceId) {
        // Uses a different statement from ExistsDeviceLicense and checks each license against its
        // own key type, so only the licensee and key validity decide the result.
        boolean bExists = false;
        try {
            List LicList = queryForList(
                    "getOnlineStandardLicensesForDevice", new Integer(nDeviceId));
            if (LicList.isEmpty() == false) {
                int nOmnitrendId = GetIdNumber();
                if (nOmnitrendId < 0) {
                    throw new IllegalStateException("Invalid OMNITREND id number.");
                }

                for (int nLicense = 0; nLicense < LicList.size(); nLicense++) {
                    LicenseInfo Lic = (LicenseInfo) LicList.get(nLicense);
                    if (Lic != null) {
                        // Passing the license's own type means the type comparison inside
                        // CheckLicense always passes; the key regeneration is the real test.
                        CheckLicense(Lic.getKeyType(), nOmnitrendId, Lic);
                    }
                }

                bExists = true;
            }
        } catch (Exception DExc) {
            bExists = false;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(DExc.getMessage());
            }
        }
        return bExists;
    }

//*************************************************************************************
    /**
     * Returns all licenses registered for the omnitrend server.
     *
     * @return The licenses, or null if there are none
     */
//*************************************************************************************	
    @Override
    public LicenseInfo[] GetLicenses() {
        // Null stands for both "no licenses" and "an error occurred". An exception in any of the
        // three sources discards the partial result.
        LicenseInfo[] Licenses = null;
        try {
            // The list order is stored license rows first, then device types, then validated
            // software features. The stored rows are not key-checked here, unlike the features.
            List<LicenseInfo> LicList = requestLicensesLic();
            LicList.addAll(requestDeviceTypesLic());
            LicList.addAll(requestSoftwareFeaturesLic());

            // An empty combined list gives null rather than an empty array.
            if (LicList.size() > 0) {
                Licenses = new LicenseInfo[LicList.size()];
                LicList.toArray(Licenses);
            }
        } catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return Licenses;
    }

//*************************************************************************************
    /**
     * Returns all licenses from the server which can be replicated to other
     * clients or an eserver.
     *
     * @return The licenses, or null if there are none
     */
//*************************************************************************************	
    @Override
    public LicenseInfo[] GetReplicationableLicenses() {
        // Same as GetLicenses but without the device-type entries, so only stored rows and
        // validated features are returned.
        LicenseInfo[] Licenses = null;
        try {
            // The license-table rows are returned unverified and the features only after
            // CheckSoftwareFeature passes.
            List<LicenseInfo> LicList = requestLicensesLic();
            LicList.addAll(requestSoftwareFeaturesLic());

            if (LicList.size() > 0) {
                Licenses = new LicenseInfo[LicList.size()];
                LicList.toArray(Licenses);
            }
        } catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return Licenses;
    }

//*************************************************************************************
    /**
     * Checks if the key string of a software feature is valid.
     *
     * @param SoftFeature The software feature
     *
     * @return 'true' if the key is valid
     */
//*************************************************************************************	
    @Override
    public boolean CheckSoftwareFeature(Feature SoftFeature) {
        // False is returned for a null feature, a key mismatch, a null password, or any exception
        // during key generation.
        boolean bValid = false;
        try {
            if (SoftFeature != null) {
                // Feature ids 0 to 3 map to their license constants. Any other id keeps UNKNOWN,
                // which is still passed to GeneratePassword below.
                LicenseConstants LicType = LicenseConstants.UNKNOWN;

                switch (SoftFeature.getFeatureId()) {
                    case 0: //GEAR Editor
                        LicType = LicenseConstants.GEAR_EDITOR_LIC;
                        break;
                    case 1: //Analysis Module
                        LicType = LicenseConstants.ANALYSIS_MODULE_LIC;
                        break;
                    case 2: //Oracle
                        LicType = LicenseConstants.ORACLE;
                        break;
                    case 3: //MS SQL Server
                        LicType = LicenseConstants.MS_SQL;
                        break;
                    default:
                        break;
                }

                // Unlike licensee-based licenses, the key here is generated from the installation
                // id directly, with no licensee-derived id. A -1 from GetIdNumber is passed
                // through unchanged.
                String szKey = LicenseTool.GeneratePassword(GetIdNumber(), LicType);
                bValid = szKey.equalsIgnoreCase(SoftFeature.getPassword());
            }
        } catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return bValid;
    }

//*************************************************************************************
    /**
     * Checks if all licenses are valid. If a invalid user-device-license
     * association for an user exists, then it will be removed.
     *
     * @return Returns a map, where the key is the user license key and the
     * value contains a list with two elements: user count and license type
     */
//*************************************************************************************
    @Override
    public HashMap<String, List<Integer>> LicenseCheck()
            throws LicenseException {
        // These two cleanups run before the try block, so any exception they throw reaches the
        // caller directly instead of being logged here.
        GetUserInfoDao().RemoveDeletedUsers();
        GetGroupDao().CheckUserGroups();

        //check all licenses and remove all invalid user- and device-license_keys 
        HashMap<String, List<Integer>> UserLicenses = new HashMap<String, List<Integer>>();
        try {
            // An empty license table throws IllegalStateException, which the first catch swallows.
            // The result is an empty map, and the association cleanup at the end is skipped.
            List LicList = queryForList("getLicenses", null);
            if (LicList.isEmpty() == true) {
                throw new IllegalStateException("No licenses available.");
            }

            // A missing installation id is reported as LicenseException code -20 rather than
            // swallowed.
            int nOmnitrendId = GetIdNumber();
            if (nOmnitrendId < 0) {
                LicenseException LExc = new LicenseException();
                LExc.SetErrorCode(-20);
                throw (LExc);
            }

            // Used as a set of key strings for licenses that are not user-count types; its values
            // stay null. Together with UserLicenses it detects duplicate keys and decides which
            // device associations survive.
            HashMap OtherLicenses = new HashMap();
            // Both association tables are read before the loop. The cleanup after the loop
            // compares these lists with the keys that passed validation.
            List AllUserKeys = queryForList("getAllLicenseKeys1", null);
            List AllDeviceKeys = queryForList("getAllLicenseKeys2", null);

            // The two flags enforce that the application license and client-server licenses never
            // coexist. Whichever kind is met second throws code -22, regardless of the order of
            // the rows.
            boolean bApplicationLicExists = false;
            boolean bWebReportServerLicExists = false;

            // Tracks the key types already seen for the current licensee. Because it is cleared
            // whenever the licensee changes, repeats are detected only while consecutive rows
            // share the same licensee, and lead to code -16.
            HashMap LicOfLicensee = new HashMap();
            String szActLicensse = "";

            for (int nLicense = 0; nLicense < LicList.size(); nLicense++) {
                LicenseInfo Lic = (LicenseInfo) LicList.get(nLicense);
                if (Lic != null) {
                    // Any stored license with a blank licensee aborts the whole check with code
                    // -17.
                    if (Lic.getLicensee() == null
                            || Lic.getLicensee().trim().equals("")) {
                        LicenseException LExc = new LicenseException();
                        LExc.SetErrorCode(-17);
                        throw (LExc);
                    }

                    Lic.setLicensee(Lic.getLicensee().trim());

                    // A blank key aborts with code -13, the same code used for a key that fails
                    // regeneration.
                    if (Lic.getKeyString() == null
                            || Lic.getKeyString().trim().equals("")) {
                        LicenseException LExc = new LicenseException();
                        LExc.SetErrorCode(-13);
                        throw (LExc);
                    }

                    Lic.setKeyString(Lic.getKeyString().trim());

                    //check the key type
                    int nLicenseType = Lic.getKeyType();
                    // An unknown key type aborts with -18 before the exclusivity rules are
                    // checked.
                    if (LicenseTool.CheckLicenseType(nLicenseType) == false) {
                        LicenseException LExc = new LicenseException();
                        LExc.SetErrorCode(-18);
                        throw (LExc);
                    } else if (nLicenseType
                            == LicenseConstants.WEBREPORT_APPLICATION_LICENSE.getValue()) {
                        bApplicationLicExists = true;
                        if (bWebReportServerLicExists == true) {
                            LicenseException LExc = new LicenseException();
                            LExc.SetErrorCode(-22);
                            throw (LExc);
                        }
                    } else if (LicenseTool.IsClientServerLicense(nLicenseType)) {
                        bWebReportServerLicExists = true;
                        if (bApplicationLicExists == true) {
                            LicenseException LExc = new LicenseException();
                            LExc.SetErrorCode(-22);
                            throw (LExc);
                        }
                    }

                    if (Lic.getLicensee().equals(szActLicensse)) {
                        if (LicOfLicensee.containsKey(Lic.getKeyType() + "") == true) {
                            LicenseException LExc = new LicenseException();
                            LExc.SetErrorCode(-16);
                            throw (LExc);
                        } else {
                            LicOfLicensee.put(Lic.getKeyType() + "", null);
                        }
                    } else {
                        LicOfLicensee.clear();
                    }

                    //check if the key string is already used by someone else
                    if (UserLicenses.containsKey(Lic.getKeyString())
                            || OtherLicenses.containsKey(Lic.getKeyString())) {
                        LicenseException LExc = new LicenseException();
                        LExc.SetErrorCode(-12);
                        throw (LExc);
                    } else {
                        szActLicensse = Lic.getLicensee();
                    }

                    // Starts empty so that a failed key generation, which is only logged, still
                    // leads to the -13 rejection below.
                    String szKey = "";
                    try {
                        int nWebReportId = LicenseTool.GenerateWebReportId(
                                nOmnitrendId, Lic.getLicensee(), Lic.getKeyType());
                        szKey = LicenseTool.GeneratePassword(nWebReportId, Lic.getKeyType());
                    } catch (Exception Exc) {
                        if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                            ServerLogger.error(Exc.getMessage());
                        }
                    }

                    // The stored key must match the regenerated key, ignoring case. A blank or
                    // failed generation counts as a mismatch.
                    if (szKey == null || szKey.trim().equals("")
                            || Lic.getKeyString().equalsIgnoreCase(szKey) == false) {
                        LicenseException LExc = new LicenseException();
                        LExc.SetErrorCode(-13);
                        throw (LExc);
                    }

                    // Only the fixed user types set nUserCount, and only the online standard types
                    // set nDeviceCount. These nonzero counts trigger the registration-limit checks
                    // further down.
                    int nUserCount = 0;
                    int nDeviceCount = 0;

                    switch (LicenseConstants.get(Lic.getKeyType())) {
                        case BASIC_FIXED_1_USER_LICENSE:
                        case FIXED_1_USER_LICENSE: {
                            nUserCount = 1;
                            List<Integer> Tmp = new ArrayList<Integer>();
                            Tmp.add(nUserCount);
                            Tmp.add(Lic.getKeyType());
                            UserLicenses.put(Lic.getKeyString(), Tmp);
                        }
                        break;
                        case FIXED_5_USER_LICENSE: {
                            nUserCount = 5;
                            List<Integer> Tmp = new ArrayList<Integer>();
                            Tmp.add(nUserCount);
                            Tmp.add(Lic.getKeyType());
                            UserLicenses.put(Lic.getKeyString(), Tmp);
                        }
                        break;
                        // Floating user types record their count in the result map, but nUserCount
                        // stays 0, so their registered users are not limited here. A FLOAT_5 key
                        // with six registered users passes, whereas a FIXED_5 key with six fails
                        // with -14.
                        case BASIC_FLOAT_1_USER_LICENSE:
                        case FLOAT_1_USER_LICENSE: {
                            List<Integer> Tmp = new ArrayList<Integer>();
                            Tmp.add(1);
                            Tmp.add(Lic.getKeyType());
                            UserLicenses.put(Lic.getKeyString(), Tmp);
                        }
                        break;
                        case FLOAT_5_USER_LICENSE: {
                            List<Integer> Tmp = new ArrayList<Integer>();
                            Tmp.add(5);
                            Tmp.add(Lic.getKeyType());
                            UserLicenses.put(Lic.getKeyString(), Tmp);
                        }
                        break;
                        case FLOAT_10_USER_LICENSE: {
                            List<Integer> Tmp = new ArrayList<Integer>();
                            Tmp.add(10);
                            Tmp.add(Lic.getKeyType());
                            UserLicenses.put(Lic.getKeyString(), Tmp);
                        }
                        break;
                        // Device licenses go into OtherLicenses, which keeps their device
                        // associations alive during the cleanup.
                        case ONLINE_STANDARD_1_DEVICE: {
                            nDeviceCount = 1;
                            OtherLicenses.put(Lic.getKeyString(), null);
                        }
                        break;
                        case ONLINE_STANDARD_5_DEVICE: {
                            nDeviceCount = 5;
                            OtherLicenses.put(Lic.getKeyString(), null);
                        }
                        break;
                        case ONLINE_STANDARD_10_DEVICE: {
                            nDeviceCount = 10;
                            OtherLicenses.put(Lic.getKeyString(), null);
                        }
                        break;
                        // Every remaining type is recorded only so that its key counts for
                        // duplicate detection and device-association survival.
                        default: {
                            OtherLicenses.put(Lic.getKeyString(), null);
                        }
                        break;
                    }

                    // Registered users above the licensed count throw code -14. For example, a
                    // FIXED_1 key with two registered users fails.
                    if (nUserCount > 0) {
                        List Users = queryForList("getRegisteredUsers", Lic.getKeyString());
                        if (Users.size() > nUserCount) {
                            LicenseException LExc = new LicenseException();
                            LExc.SetErrorCode(-14);
                            throw (LExc);
                        }
                    }

                    // More registered devices than the licensed count throw code -25; for example,
                    // 11 devices on a ten-device key.
                    if (nDeviceCount > 0) {
                        List Devices = queryForList(
                                "getRegisteredDevices", Lic.getKeyString());
                        if (Devices.size() > nDeviceCount) {
                            LicenseException LExc = new LicenseException();
                            LExc.SetErrorCode(-25);
                            throw (LExc);
                        }
                    }
                }
            }

            // Reached only when every license passed. Device associations whose key is not a
            // recognised non-user license are deleted.
            for (int nCount = 0; nCount < AllDeviceKeys.size(); nCount++) {
                String szTemp = (String) AllDeviceKeys.get(nCount);
                if (OtherLicenses.containsKey(szTemp) == false) {
                    update("deleteDeviceLicense1", szTemp);
                }
            }

            // User-key associations whose key is not a valid user-count license are deleted.
            for (int nCount = 0; nCount < AllUserKeys.size(); nCount++) {
                String szTemp = (String) AllUserKeys.get(nCount);
                if (UserLicenses.containsKey(szTemp) == false) {
                    update("deleteUserKeys2", szTemp);
                }
            }
        } catch (IllegalStateException ISExc) {
        } catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
            if (Exc instanceof LicenseException) {
                throw (LicenseException) Exc;
            }
        }
        return UserLicenses;
    }

//*************************************************************************************
    /**
     * Returns the remain days of the trial version. If no trail version exists
     * then the return value is zero.
     *
     * @return The maximum remain days of the trial version. If no trail version
     * exists then the return value is zero.
     */
//*************************************************************************************
    @Override
    public int GetTrialRemainDays() {
        // Reports the largest number of remaining trial days over all trial licenses, or 0 when
        // there are none.
        int nRemainDays = 0;
        try {
            // Every trial license returned must pass CheckLicense. One invalid license sends
            // control to the catch, which forces the result to 0.
            List Licenses = queryForList("getTrailLicenses", null);
            if (Licenses.size() > 0) {
                int nOmnitrendId = GetIdNumber();
                if (nOmnitrendId < 0) {
                    throw new IllegalStateException("Invalid OMNITREND id number.");
                }

                for (int nCount = 0; nCount < Licenses.size(); nCount++) {
                    LicenseInfo Lic = (LicenseInfo) Licenses.get(nCount);
                    if (Lic != null) {
                        // Each trial license is validated against the trial type constant, so a
                        // row of another type also forces 0.
                        CheckLicense(
                                LicenseConstants.WEBREPORT_TRAIL.getValue(), nOmnitrendId, Lic);
                        // A licensee that does not start with a parsable yyyyMMdd date yields null
                        // and contributes no days.
                        int[] anLicInfos = CheckLicensee(Lic.getLicensee());
                        if (anLicInfos != null) {
                            // clear() resets every field before the date is set, so the start is
                            // midnight of that date in the default time zone.
                            Calendar Trial = Calendar.getInstance();
                            Trial.clear();
                            Trial.set(Calendar.YEAR, anLicInfos[0]);
                            Trial.set(Calendar.MONTH, anLicInfos[1]);
                            Trial.set(Calendar.DATE, anLicInfos[2]);
                            // A start date in the future makes lDiff negative, and such a license
                            // is ignored.
                            long lDiff = System.currentTimeMillis() - Trial.getTimeInMillis();
                            if (lDiff >= 0) {
                                // Integer division counts whole elapsed days: 36 hours count as 1.
                                // After 10 days the license has 60 - 10 = 50 remaining, after
                                // exactly 60 days 0, and after 61 days it is skipped.
                                int nDays = (int) (lDiff / 86400000);
                                if (nDays <= 60) {
                                    int nTemp = 60 - nDays;
                                    if (nTemp > nRemainDays) {
                                        nRemainDays = nTemp;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception Exc) {
            // Any failure, including one invalid trial license, reports 0 remaining days.
            nRemainDays = 0;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nRemainDays;
    }

//*************************************************************************************
    /**
     * Checks if a E-Mail center license exists and how much days are left.
     *
     * @return The remain days or a negative value to specify the states '-1' if
     * a non-trial license exists and '-2' if there is no license or an error
     * occurs.
     */
//*************************************************************************************
    @Override
    public int GetEMailCenterRemainDays() {
        // The result is -2 when there are no e-mail licenses or an error occurs, 0 when licenses
        // exist but no live trial was found, -1 when a license without a date prefix was found,
        // and otherwise the largest number of trial days left.
        int nReturn = -2;
        try {
            List Licenses = queryForList("getEmailLicenses", null);
            if (Licenses.size() > 0) {
                int nOmnitrendId = GetIdNumber();
                if (nOmnitrendId < 0) {
                    throw new IllegalStateException("Invalid OMNITREND id number.");
                }

                // Once at least one e-mail license exists, the baseline moves from -2 to 0.
                nReturn = 0;

                for (int nCount = 0; nCount < Licenses.size(); nCount++) {
                    LicenseInfo Lic = (LicenseInfo) Licenses.get(nCount);
                    if (Lic != null) {
                        CheckLicense(Lic.getKeyType(), nOmnitrendId, Lic);
                        int[] anLicInfos = CheckLicensee(Lic.getLicensee());
                        // The first license whose licensee has no date prefix ends the loop with
                        // -1, overriding any trial days counted before it.
                        if (anLicInfos == null) {
                            //this is not a trial license => unlimited days
                            nReturn = -1;
                            break;
                        }

                        // A dated license only counts as a trial when a matching trial license
                        // exists for its licensee. Without one it contributes nothing and the
                        // result can stay 0.
                        LicenseInfo TrailLic = (LicenseInfo) queryForObject(
                                "getTrailLicenseByLicensee", Lic);
                        if (TrailLic != null) {
                            Calendar Trial = Calendar.getInstance();
                            Trial.clear();
                            Trial.set(Calendar.YEAR, anLicInfos[0]);
                            Trial.set(Calendar.MONTH, anLicInfos[1]);
                            Trial.set(Calendar.DATE, anLicInfos[2]);
                            long lDiff = System.currentTimeMillis() - Trial.getTimeInMillis();
                            if (lDiff >= 0) {
                                int nDays = (int) (lDiff / 86400000);
                                if (nDays <= 60) {
                                    int nTemp = 60 - nDays;
                                    // The maximum over all live trials is kept; for example,
                                    // trials with 12 and 40 days left report 40.
                                    if (nTemp > nReturn) {
                                        nReturn = nTemp;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception Exc) {
            nReturn = -2;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nReturn;
    }

//*************************************************************************************
    /**
     * Returns the E-Mail center station count.
     *
     * @return The E-Mail center station count.
     */
//*************************************************************************************
    @Override
    public int GetEMailCenterLicenseCount() {
        // Sums station counts from valid e-mail licenses. Full licenses take precedence over
        // trials, and any invalid license makes the whole result 0.
        int nEMailCenter = 0;
        try {
            List Licenses = queryForList("getEmailLicenses", null);
            if (Licenses.size() > 0) {
                int nOmnitrendId = GetIdNumber();
                if (nOmnitrendId < 0) {
                    throw new IllegalStateException("Invalid OMNITREND id number.");
                }

                int nEMailCenterTrail = 0;
                int nEMailCenterFull = 0;
                // Sentinel value for the unlimited license type; it is also the value returned in
                // that case.
                final int UNLIMITED = 101;

                for (int nCount = 0; nCount < Licenses.size(); nCount++) {
                    LicenseInfo Lic = (LicenseInfo) Licenses.get(nCount);
                    if (Lic != null) {
                        CheckLicense(Lic.getKeyType(), nOmnitrendId, Lic);
                        int[] anLicInfos = CheckLicensee(Lic.getLicensee());
                        int nStationCount = 0;

                        // Only the four e-mail center types carry stations. Any other type counts
                        // 0 stations.
                        switch (LicenseConstants.get(Lic.getKeyType())) {
                            case WEBREPORT_EMAIL_CENTER_10: {
                                nStationCount = 10;
                            }
                            break;
                            case WEBREPORT_EMAIL_CENTER_50: {
                                nStationCount = 50;
                            }
                            break;
                            case WEBREPORT_EMAIL_CENTER_100: {
                                nStationCount = 100;
                            }
                            break;
                            case WEBREPORT_EMAIL_CENTER_101: {
                                nStationCount = UNLIMITED;
                            }
                            break;
                            // Clearing anLicInfos routes an unknown type into the full-license
                            // branch, where it adds 0.
                            default: {
                                nStationCount = 0;
                                anLicInfos = null;
                            }
                            break;
                        }

                        // An unlimited license ends the loop and reports 101, even if full
                        // stations were summed before it.
                        if (nStationCount == UNLIMITED) {
                            nEMailCenterFull = UNLIMITED;
                            break;
                        } else if (anLicInfos != null) {
                            LicenseInfo TrailLic = (LicenseInfo) queryForObject(
                                    "getTrailLicenseByLicensee", Lic);
                            if (TrailLic != null) {
                                Calendar Trial = Calendar.getInstance();
                                Trial.clear();
                                Trial.set(Calendar.YEAR, anLicInfos[0]);
                                Trial.set(Calendar.MONTH, anLicInfos[1]);
                                Trial.set(Calendar.DATE, anLicInfos[2]);
                                long lDiff = System.currentTimeMillis() - Trial.getTimeInMillis();
                                if (lDiff >= 0) {
                                    int nDays = (int) (lDiff / 86400000);
                                    if (nDays <= 60) {
                                        nEMailCenterTrail += nStationCount;
                                    }
                                }
                            }
                        } else {
                            // A licensee without a date prefix counts as full, and its stations
                            // add to the full total.
                            nEMailCenterFull += nStationCount;
                        }
                    }
                }

                // Any full stations replace the trial sum entirely. Full 10 plus trial 50 reports
                // 10, while two live trials of 10 and 50 report 60.
                if (nEMailCenterFull > 0) {
                    nEMailCenter = nEMailCenterFull;
                } else {
                    nEMailCenter = nEMailCenterTrail;
                }
            }
        } catch (Exception Exc) {
            // An invalid key, a bad id or a database error reports 0 stations.
            nEMailCenter = 0;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nEMailCenter;
    }

//*************************************************************************************
    /**
     * Counts the valid basic licenses. If an invalid license is found then
     * zero is returned.
     *
     * @return The number of valid basic licenses
     */
//*************************************************************************************
    @Override
    public int ExistsBasicLicense() {
        // Counts the basic licenses, but returns 0 as soon as any returned license fails
        // validation or has a non-basic type.
        int nBasicLicenseCount = 0;
        try {
            List LicList = queryForList("getBasicLicenses", null);
            if (LicList.isEmpty() == false) {
                int nOmnitrendId = GetIdNumber();
                if (nOmnitrendId < 0) {
                    throw new IllegalStateException("Invalid OMNITREND id number.");
                }

                for (int nLicense = 0; nLicense < LicList.size(); nLicense++) {
                    LicenseInfo Lic = (LicenseInfo) LicList.get(nLicense);
                    if (Lic != null) {
                        // Each license is validated against its own stored type, so only the
                        // licensee and key decide this step.
                        CheckLicense(Lic.getKeyType(), nOmnitrendId, Lic);
                        // Only the fixed and floating single-user basic types are accepted; any
                        // other type returned by the query zeroes the count.
                        if (Lic.getKeyType() != LicenseConstants.BASIC_FIXED_1_USER_LICENSE.getValue()
                                && Lic.getKeyType() != LicenseConstants.BASIC_FLOAT_1_USER_LICENSE.getValue()) {
                            throw new IllegalStateException("Invalid key type.");
                        }
                        nBasicLicenseCount++;
                    }
                }
            }
        } catch (Exception Exc) {
            // Discards the partial count, so one bad license makes the result 0 rather than the
            // number counted so far.
            nBasicLicenseCount = 0;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nBasicLicenseCount;
    }

//*************************************************************************************
    /**
     * Checks if a function license exists. If a license exists, with trail
     * status then the result is 'false'.
     *
     * @return 'true' if a function license without trial status exists
     */
//*************************************************************************************
    @Override
    public boolean ExistsFunctionLicense() {
        // True when any returned function license has a licensee without a date prefix, meaning it
        // is not a trial. The keys are not regenerated in this method.
        boolean bFunctionLic = false;
        try {
            List FuncLics = queryForList("existsFunctionLic", null);
            if (FuncLics.size() > 0) {
                for (int nLic = 0; nLic < FuncLics.size(); nLic++) {
                    LicenseInfo Lic = (LicenseInfo) FuncLics.get(nLic);
                    // CheckLicensee returns null for any licensee that does not start with a valid
                    // yyyyMMdd date, and that is what marks a license as full.
                    if (CheckLicensee(Lic.getLicensee()) == null) {
                        bFunctionLic = true;
                        nLic = FuncLics.size();
                        break;
                    }
                }
            }
        } catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }

        return bFunctionLic;
    }

//*************************************************************************************
    /**
     * Verifies if the client/server licence exists.
     *
     * @return 'true' if the server license exists.
     */
//*************************************************************************************
    @Override
    public boolean ExistsWebReportServerLicense() {
        // Relies on a count query. A null or zero count gives false, and only DaoException is
        // caught.
        boolean bWebReportServerLicExists = false;
        try {
            // The statement is expected to return a single Integer count of client-server
            // licenses.
            Integer Lic = (Integer) queryForObject("existsClientServerLic", null);
            if (Lic != null && Lic.intValue() > 0) {
                bWebReportServerLicExists = true;
            }
        } catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return bWebReportServerLicExists;
    }

//*************************************************************************************
    /**
     * Checks if a license exists.
     *
     * @param nLicenseType LicenseConstants.
     *
     * @return The license information or null if the license does not exist.
     */
//*************************************************************************************
    @Override
    public LicenseInfo ExistsLicense(int nLicenseType) {
        // The constant is looked up from the numeric type and the enum overload does all the work.
        return ExistsLicense(LicenseConstants.get(nLicenseType));
    }

//*************************************************************************************
    /**
     * Checks if a license exists and whether it is a full or a trial version
     *
     * @param LicenseType LicenseConstants.
     *
     * @return The license information with the trial flag set, or null if no
     * valid license exists
     */
//*************************************************************************************
    @Override
    public LicenseInfo ExistsLicense(LicenseConstants LicenseType) {
        // The returned LicenseInfo is a new object carrying only the trial flag, not the stored
        // license data. It is null whenever no license qualifies or an error occurs.
        LicenseInfo LicInfo = null;
        boolean bLicExists = false;
        boolean bFullVersion = false;

        try {
            // An unknown type is rejected up front; the catch below turns the rejection into a
            // null result.
            if (LicenseTool.CheckLicenseType(LicenseType) == false) {
                throw new IllegalStateException(getClass().getName()
                        + ".ExistsLicense() The license type is invalid!");
            }

            // Every row of the requested type must pass CheckLicense. One invalid row makes the
            // whole result null through the catch.
            List LicList = queryForList("getLicenseByType", LicenseType.getValue());
            if (LicList.isEmpty() == false) {
                int nOmnitrendId = GetIdNumber();
                if (nOmnitrendId < 0) {
                    throw new IllegalStateException("Invalid OMNITREND id number.");
                }

                for (int nLicense = 0; nLicense < LicList.size(); nLicense++) {
                    LicenseInfo Lic = (LicenseInfo) LicList.get(nLicense);
                    if (Lic != null) {
                        // Validation uses the requested type, so a row whose stored type differs
                        // from it fails.
                        CheckLicense(LicenseType.getValue(), nOmnitrendId, Lic);

                        String szLicensee = Lic.getLicensee();
                        // The trial type exists only while its date prefix is no more than 60
                        // whole days in the past. It never sets bFullVersion, so it is always
                        // reported as a trial.
                        if (Lic.getKeyType() == LicenseConstants.WEBREPORT_TRAIL.getValue()) {
                            int[] anLicInfos = CheckLicensee(szLicensee);
                            if (anLicInfos != null) {
                                Calendar Trial = Calendar.getInstance();
                                Trial.clear();
                                Trial.set(Calendar.YEAR, anLicInfos[0]);
                                Trial.set(Calendar.MONTH, anLicInfos[1]);
                                Trial.set(Calendar.DATE, anLicInfos[2]);
                                long lDiff = System.currentTimeMillis() - Trial.getTimeInMillis();
                                if (lDiff >= 0) {
                                    int nDays = (int) (lDiff / 86400000);
                                    if (nDays <= 60) {
                                        bLicExists = true;
                                    }
                                }
                            }
                        } else if (LicenseTool.IsFunctionLicense(LicenseType) == true) {
                            bLicExists = true;
                            // CheckLicensee returns the year, the zero-based month and the day of
                            // the licensee prefix, or null when there is no valid date prefix.
                            int[] anLicInfos = CheckLicensee(szLicensee);
                            if (anLicInfos != null && bFullVersion == false) {
                                bLicExists = false;
                                LicenseInfo TrailLic = (LicenseInfo) queryForObject(
                                        "getTrailLicenseByLicensee", Lic);
                                // A dated license without a matching trial license ends the loop
                                // with bLicExists false, so rows after it are never examined.
                                if (TrailLic == null) {
                                    break;
                                }

                                Calendar Trial = Calendar.getInstance();
                                Trial.clear();
                                Trial.set(Calendar.YEAR, anLicInfos[0]);
                                Trial.set(Calendar.MONTH, anLicInfos[1]);
                                Trial.set(Calendar.DATE, anLicInfos[2]);
                                long lDiff = System.currentTimeMillis() - Trial.getTimeInMillis();
                                if (lDiff >= 0) {
                                    int nDays = (int) (lDiff / 86400000);
                                    if (nDays <= 60) {
                                        bLicExists = true;
                                    }
                                }
                            } else {
                                // Marks the full version so that later dated licenses of this type
                                // cannot reset bLicExists to false.
                                bFullVersion = true;
                            }
                        } else {
                            // For all other types, any valid license counts as a full version.
                            bLicExists = true;
                            bFullVersion = true;
                        }
                    }
                }
            }
        } catch (Exception Exc) {
            bLicExists = false;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }

        // The trial flag is set exactly when no full version was seen.
        if (bLicExists) {
            LicInfo = new LicenseInfo();
            boolean bTrial = false;
            if (bFullVersion == false) {
                bTrial = true;
            }
            LicInfo.setTrial(bTrial);
        }
        return LicInfo;
    }

//*************************************************************************************
    /**
     * Returns the omt ID number for the license check
     *
     * @return The ID number if this one is correct, if there is an error, then
     * -1 is returned
     */
//*************************************************************************************
    @Override
    public int GetIdNumber() {
        // -1 is returned when the registration, its name or its serial number is missing, and also
        // on any exception, for example a leading digit run too long for an int.
        int nIdNumber = -1;
        try {
            RegistrationDao Dao = GetRegistrationDao();
            Registration RegInfo = Dao.GetRegistrationInfo();

            // Name and serial number are required; the company is optional and only changes the
            // CRC input.
            if (RegInfo != null && RegInfo.getName() != null
                    && RegInfo.getSerialNo() != null) {
                boolean bAmerican = false;
                // bAmerican becomes true only when the calculated id parses to a nonzero integer.
                // An unparsable value is ignored and leaves it false.
                if (RegInfo.getCalculatedId() != null) {
                    try {
                        int nCalculatedId = new Integer(RegInfo.getCalculatedId());
                        if (nCalculatedId != 0) {
                            bAmerican = true;
                        }
                    } catch (Exception Exc) {
                    }
                }

                // Collects the leading digits of the serial number behind a "0", so a serial that
                // starts with a non-digit parses to 0. For example, "1234-XY" becomes "01234",
                // which is 1234, and "AB12" becomes "0".
                String szTemp = "0";
                String szSerialNo = RegInfo.getSerialNo();
                for (int nCount = 0; nCount < szSerialNo.length(); nCount++) {
                    if (Character.isDigit(szSerialNo.charAt(nCount))) {
                        szTemp = szTemp + szSerialNo.charAt(nCount);
                    } else {
                        break;
                    }
                }

                // A run of more digits than an int holds makes this parse throw, and the catch
                // then leaves the id at -1.
                int nSerialNo = new Integer(szTemp).intValue();
                // The numeric serial chooses the CRC width, while the full serial string,
                // including any non-digit tail, goes into the CRC input.
                if (nSerialNo > MAX_SERIAL_NUMBER_CRC16
                        && nSerialNo <= MAX_SERIAL_NUMBER_CRC32) {
                    // The company is prefixed to name plus serial unless bAmerican is true or no
                    // company is stored. Changing any of these strings changes the id and
                    // invalidates every stored key.
                    if (bAmerican == false && RegInfo.getCompany() != null) {
                        nIdNumber = CRC.CalculateCRC32(RegInfo.getCompany()
                                + RegInfo.getName() + RegInfo.getSerialNo());
                    } else {
                        nIdNumber = CRC.CalculateCRC32(
                                RegInfo.getName() + RegInfo.getSerialNo());
                    }
                } else {
                    if (bAmerican == false && RegInfo.getCompany() != null) {
                        nIdNumber = CRC.CalculateCRC16(RegInfo.getCompany()
                                + RegInfo.getName() + RegInfo.getSerialNo());
                    } else {
                        nIdNumber = CRC.CalculateCRC16(
                                RegInfo.getName() + RegInfo.getSerialNo());
                    }
                }
            }
        } catch (Exception Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nIdNumber;
    }

//*********************************************************************************
//*	Private methods:
//*********************************************************************************
    private List<LicenseInfo> requestLicensesLic() {
        // Returns the raw license-table rows without key validation; the caller appends to this
        // list.
        return queryForList("getLicenses", null);
    }

    private List<LicenseInfo> requestDeviceTypesLic() {
        // A null array from DeviceDao yields an empty list.
        List<LicenseInfo> LicList = new ArrayList<LicenseInfo>();

        DeviceType[] DeviceTypes = GetDeviceDao().GetDeviceTypes(false);
        if (DeviceTypes != null) {
            // The id is computed once for all device types, and a -1 is passed on to
            // CheckDeviceType unchanged.
            int nIdNumber = GetIdNumber();

            for (int nCount = 0; nCount < DeviceTypes.length; nCount++) {
                LicenseInfo Info = new LicenseInfo();
                Info.setDevType(DeviceTypes[nCount]);
                Info.setKeyString(DeviceTypes[nCount].getPassword());
                // The key type is whatever CheckDeviceType derives from the device type and the
                // id. The device type's password becomes the key string.
                Info.setKeyType(LicenseTool.CheckDeviceType(
                        DeviceTypes[nCount], nIdNumber, false));
                LicList.add(Info);
            }
        }

        return LicList;
    }

    private List<LicenseInfo> requestSoftwareFeaturesLic() {
        List<LicenseInfo> LicList = new ArrayList<LicenseInfo>();

        // Only features whose key regenerates and whose id is 0 to 3 end up in the list; all
        // others are skipped.
        Feature[] SoftwareFeatures = GetFeatureDao().GetSoftwareFeatures();
        if (SoftwareFeatures != null) {
            for (int nCount = 0; nCount < SoftwareFeatures.length; nCount++) {
                try {
                    // A failed check or any exception skips just that feature, so one bad feature
                    // does not stop the rest.
                    if (CheckSoftwareFeature(SoftwareFeatures[nCount]) == false) {
                        continue;
                    }
                } catch (Exception Exc) {
                    continue;
                }

                LicenseInfo Info = new LicenseInfo();
                Info.setFeature(SoftwareFeatures[nCount]);
                Info.setKeyString(SoftwareFeatures[nCount].getPassword());

                // This mapping must match the one in CheckSoftwareFeature, otherwise the validated
                // key and the reported type would differ.
                switch (SoftwareFeatures[nCount].getFeatureId()) {
                    case 0: //GEAR Editor
                        Info.setKeyType(LicenseConstants.GEAR_EDITOR_LIC.getValue());
                        LicList.add(Info);
                        break;
                    case 1: //Analysis Module
                        Info.setKeyType(LicenseConstants.ANALYSIS_MODULE_LIC.getValue());
                        LicList.add(Info);
                        break;
                    case 2: //Oracle
                        Info.setKeyType(LicenseConstants.ORACLE.getValue());
                        LicList.add(Info);
                        break;
                    case 3: //MS SQL Server
                        Info.setKeyType(LicenseConstants.MS_SQL.getValue());
                        LicList.add(Info);
                        break;
                    default:
                        break;
                }
            }
        }
        return LicList;
    }

    /**
     * Throws when the licensee or key is blank, when the stored type differs from nLicenseType, or
     * when the regenerated key does not match. Exceptions from LicenseTool also propagate to the
     * caller.
     */
    private void CheckLicense(int nLicenseType, int nOmnitrendId, LicenseInfo Lic)
            throws Exception {
        if (Lic.getLicensee() == null || Lic.getLicensee().trim().equals("")) {
            throw new IllegalStateException("Invalid licensee for a license.");
        }

        // The trimmed licensee and key are written back into Lic, so the caller's object is
        // changed even when a later check fails.
        Lic.setLicensee(Lic.getLicensee().trim());

        if (Lic.getKeyString() == null || Lic.getKeyString().trim().equals("")) {
            throw new IllegalStateException("Invalid license.");
        }

        Lic.setKeyString(Lic.getKeyString().trim());

        // Comparing with the expected type lets a caller confirm that a row really has the type it
        // asked for.
        if (Lic.getKeyType() != nLicenseType) {
            throw new IllegalStateException("Invalid key type.");
        }

        // The key is derived in two steps: a web report id from the installation id, licensee and
        // type, then a password from that id and the type.
        int nWebReportId = LicenseTool.GenerateWebReportId(nOmnitrendId,
                Lic.getLicensee(), Lic.getKeyType());

        String szKey = LicenseTool.GeneratePassword(nWebReportId, Lic.getKeyType());
        if (szKey == null || szKey.trim().equals("")
                || szKey.equalsIgnoreCase(Lic.getKeyString()) == false) {
            throw new IllegalStateException("Invalid license.");
        }
    }

    /**
     * Returns {year, zero-based month, day} from the first eight licensee characters, or null when
     * they are not a valid date. Null, shorter input and non-digits also give null, because the
     * catch absorbs every exception.
     */
    private int[] CheckLicensee(String szLicensee) throws IllegalStateException {
        int[] anLicInfos = null;
        try {
            // The fixed positions expect yyyyMMdd. A licensee shorter than eight characters makes
            // substring throw, which yields null.
            int nYear = new Integer(szLicensee.substring(0, 4)).intValue();
            int nMonth = new Integer(szLicensee.substring(4, 6)).intValue() - 1;
            int nDay = new Integer(szLicensee.substring(6, 8)).intValue();

            // Years before 2005 are rejected and the month must be 1 to 12 before the shift. The
            // day is not checked against the month length, and these throws never leave the method
            // because the catch absorbs them.
            if (nYear < 2005) {
                throw new IllegalStateException("Invalid year");
            } else if (nMonth < 0 || nMonth > 11) {
                throw new IllegalStateException("Invalid month");
            } else if (nDay < 1 || nDay > 31) {
                throw new IllegalStateException("Invalid day");
            }

            // The month is stored zero-based, for example "03" becomes 2, so callers can pass it
            // straight to Calendar.MONTH.
            anLicInfos = new int[3];
            anLicInfos[0] = nYear;
            anLicInfos[1] = nMonth;
            anLicInfos[2] = nDay;
        } catch (Exception Exc) {
        }
        return anLicInfos;
    }

    /**
     * Every sibling DAO is fetched from the same manager with this DAO's context id, so they share
     * its DAO context.
     */
    private RegistrationDao GetRegistrationDao() {
        return (RegistrationDao) daoManager.getDao(RegistrationDao.class, Context.getId());
    }

    private UserInfoDao GetUserInfoDao() {
        return (UserInfoDao) daoManager.getDao(UserInfoDao.class, Context.getId());
    }

    private GroupDao GetGroupDao() {
        return (GroupDao) daoManager.getDao(GroupDao.class, Context.getId());
    }

    private DeviceDao GetDeviceDao() {
        return (DeviceDao) daoManager.getDao(DeviceDao.class, Context.getId());
    }

    private FeatureDao GetFeatureDao() {
        return (FeatureDao) daoManager.getDao(FeatureDao.class, Context.getId());
    }

//*********************************************************************************
//*	Private static variables:
//*********************************************************************************
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
