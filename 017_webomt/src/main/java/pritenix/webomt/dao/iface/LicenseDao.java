/*
 * Declares the iBATIS DAO contract for stored licenses. It saves, deletes and lists them, checks
 * features and license kinds, reports remaining trial days, and ties user and device ids to a
 * license key.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import extra.lic.LicenseConstants;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.feature.Feature;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.srv.session.LicenseException;

public interface LicenseDao extends Dao {

    boolean CheckSoftwareFeature(Feature feature);

    int GetTrialRemainDays();


    int ClearLicenseTable();

    int SaveLicense(LicenseInfo info, boolean isReplication);

    int DeleteLicense(LicenseInfo info);

    LicenseInfo[] GetLicenses();

    LicenseInfo[] GetReplicationableLicenses();

    /**
     * The only method here declared to throw LicenseException. Its result maps String keys to
     * lists of Integer.
     */
    HashMap<String, List<Integer>> LicenseCheck() throws LicenseException;

    LicenseInfo ExistsLicense(int licenseType);

    /**
     * Overloaded on int and LicenseConstants, so the static type of the argument picks the lookup.
     */
    LicenseInfo ExistsLicense(LicenseConstants licenseType);

    int GetEMailCenterLicenseCount();

    int GetEMailCenterRemainDays();

    boolean ExistsWebReportServerLicense();

    boolean ExistsFunctionLicense();

    int ExistsBasicLicense();

    int GetIdNumber();

    String[] GetLicenseKeys(int type);

    int[] GetRegisteredUsers(String licenseKey);

    int RegisterUsers(String licenseKey, int[] userIds);

    int[] GetRegisteredDevices(String licenseKey);

    int RegisterDevices(String licenseKey, int[] deviceIds);

    boolean ExistsDeviceLicense(int deviceTypeType, int deviceTypeId);

    boolean ExistsOnlineStandardLicense(int onlineSensorCount);

}
