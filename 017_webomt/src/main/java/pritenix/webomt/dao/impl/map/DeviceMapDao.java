package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.RouteInfoDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;

/**
 * The DeviceMapDao implementation.
 */
public class DeviceMapDao extends BaseSqlMapDao implements DeviceDao, ErrorCodes {
    /**
     * Creates a new DeviceMapDao.
     * @param Manager the DaoManager.
     */
    public DeviceMapDao(DaoManager Manager, DaoContext Context) {
        super(Manager, Context);
    }

    /**
     * Get a DeviceType by its name.
     * @param szDeviceTypeName the name.
     * @return the DeviceType.
     */
    @Override
    public DeviceType GetDeviceTypeByName(String szDeviceTypeName) {
        // A null name and a failed query both give null; the failure is only logged.
        DeviceType Found = null;
        try {
            if (szDeviceTypeName != null) {
                Found = (DeviceType) queryForObject("getDeviceTypeByName", szDeviceTypeName);
            }
        }
        catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return Found;
    }

    /**
     * Get a Device by its serial number.
     * @param Info containing the serial number.
     * @return the Device.
     */
    @Override
    public Device GetDeviceBySerNo(Device Info) {
        Device Found = null;
        try {
            if (Info != null && Info.getSerNo() != null) {
                Found = (Device) queryForObject("getDeviceInfosBySerialNoAndType", Info);
            }
            // The numeric device type is filled from the stored type's name. It is left unset if
            // that type is not found.
            if (Found != null) {
                DeviceType Type = GetDeviceType(Found.getRefTypeId());
                if (Type != null) {
                    Found.setDeviceType(DeviceConstants.GetTypeForName(Type.getName()));
                }
            }
        }
        catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return Found;
    }

    /**
     * Get a Device by its serial number.
     * @param szSerialNumber the serial number.
     * @return the Device.
     */
    @Override
    public Device GetDeviceBySerNo(String szSerialNumber) {
        Device Found = null;
        try {
            if (szSerialNumber != null) {
                // Serial numbers shorter than 8 characters are left-padded with zeros, e.g. "1234"
                // becomes "00001234". Longer ones are passed unchanged.
                if (szSerialNumber.length() < 8) {
                    do {
                        szSerialNumber = "0" + szSerialNumber;
                    } while (szSerialNumber.length() < 8);
                }
                Found = (Device) queryForObject("getDeviceInfosBySerialNo", szSerialNumber);
            }
            if (Found != null) {
                // The numeric device type is filled from the stored type's name. It is left unset
                // if that type is not found.
                DeviceType Type = GetDeviceType(Found.getRefTypeId());
                if (Type != null) {
                    Found.setDeviceType(DeviceConstants.GetTypeForName(Type.getName()));
                }
            }
        }
        catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return Found;
    }

    /**
     * Get a Device by its name.
     * @param szDeviceName the name.
     * @return the Device.
     */
    @Override
    public Device GetDeviceByName(String szDeviceName) {
        Device Found = null;
        try {
            if (szDeviceName != null) {
                Found = (Device) queryForObject("getDeviceByName", szDeviceName);
            }
            if (Found != null) {
                // The numeric device type is filled from the stored type's name. It is left unset
                // if that type is not found.
                DeviceType Type = GetDeviceType(Found.getRefTypeId());
                if (Type != null) {
                    Found.setDeviceType(DeviceConstants.GetTypeForName(Type.getName()));
                }
            }
        }
        catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return Found;
    }

    /**
     * Update the online refresh rate for a device.
     * @param nDeviceId the device id.
     * @param nOnlineRefreshRate the refresh rate.
     * @return the result of the operation. As a rule 1 upon success.
     * A negative value upon failure see {@link ErrorCodes}.
     */
    @Override
    public int UpdateOnlineRefreshRate(int nDeviceId,int nOnlineRefreshRate) {
        int nReturn = 1;
        try {
            Device Param = new Device();
            Param.setDeviceId(nDeviceId);
            Param.setOnlineRefreshRate(nOnlineRefreshRate);
            // The number of affected rows is not checked, so an unknown device id still returns 1.
            update("updateOnlineRefreshRate", Param);
        }
        catch (DaoException Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nReturn;
    }

    /**
     * Save the device.
     * @param DeviceObj the device to save.
     * @return the result of the operation. As a rule 1 upon success.
     * If the device info is new than upon success the new id will be returned.
     * A negative value upon failure see {@link ErrorCodes}.
     */
    @Override
    public int SaveDevice(Device DeviceObj) {
        int nReturn = ERROR_DAO;
        try {
            // A null device returns -101 without logging, through the IllegalStateException
            // handler.
            if (DeviceObj == null) {
                throw new IllegalStateException("No device infos available!");
            }
            // Blank alias, firmware version, password and serial number are stored as null rather
            // than as empty or whitespace strings.
            if (DeviceObj.getAliasName() != null && DeviceObj.getAliasName().trim().equals("")) {
                DeviceObj.setAliasName(null);
            }
            if (DeviceObj.getDeviceFirmwareVersion() != null && DeviceObj.getDeviceFirmwareVersion().trim().equals("")) {
                DeviceObj.setDeviceFirmwareVersion(null);
            }
            if (DeviceObj.getPassword() != null && DeviceObj.getPassword().trim().equals("")) {
                DeviceObj.setPassword(null);
            }
            if (DeviceObj.getSerNo() != null && DeviceObj.getSerNo().trim().equals("")) {
                DeviceObj.setSerNo(null);
            }
            // An id of -1 marks a new device.
            if (DeviceObj.getDeviceId() == -1) {
                // The plain insert is used only when the device info array has bytes. A null or
                // empty array goes through insertDevice2.
                if (DeviceObj.getDeviceInfo() != null && DeviceObj.getDeviceInfo().length > 0) {
                    update("insertDevice", DeviceObj);
                }
                else update("insertDevice2", DeviceObj);
                // The returned id is the largest device id read right after the insert.
                Integer Id = (Integer)queryForObject("getMaxDeviceId", null);
                nReturn = Id.intValue();
            }
            else {
                // Unlike the insert branch, an empty but non-null device info array still selects
                // updateDevice.
                if (DeviceObj.getDeviceInfo() != null) {
                    update("updateDevice", DeviceObj);
                }
                else update("updateDevice2", DeviceObj);
                // A successful update returns the existing device id, not 1.
                nReturn = DeviceObj.getDeviceId();
            }
        }
        catch (DaoException Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        catch (IllegalStateException ISExc) {
            // No action required
        }
        return nReturn;
    }

    /**
     * Save the DeviceType.
     * @param DType the DeviceType to save.
     * @return the result of the operation. As a rule 1 upon success.
     * If the DeviceType is new than upon success the new id will be returned.
     * A negative value upon failure see {@link ErrorCodes}.
     */
    @Override
    public int SaveDeviceType(DeviceType DType) {
        return SaveDeviceType(DType, false);
    }

    /**
     * Save the DeviceType.
     * @param DType the DeviceType to save.
     * @param bLicUpdate determines if the stored configData of an existing DeviceType is kept (only relevant for updates).
     * @return the result of the operation. As a rule 1 upon success.
     * If the DeviceType is new than upon success the new id will be returned.
     * A negative value upon failure see {@link ErrorCodes}.
     */
    @Override
    public int SaveDeviceType(DeviceType DType,boolean bLicUpdate) {
        int nReturn = ERROR_DAO;
        try {
            // A null type returns -101 without logging, through the IllegalStateException handler.
            if (DType == null) {
                throw new IllegalStateException("No device type infos available!");
            }
            if (DType.getPassword() != null && DType.getPassword().trim().equals("")) {
                DType.setPassword(null);
            }
            // A name of only whitespace returns -101 with nothing logged. A null name is not
            // rejected here.
            if (DType.getName() != null && DType.getName().trim().equals("")) {
                throw new IllegalStateException("Invalid device type name!");
            }
            // A missing or blank driver clsid is derived from the name. If the derived value is
            // also blank, it is stored as null.
            if (DType.getDriverClsid() == null) {
                DType.setDriverClsid(DeviceConstants.GetDeviceStringID(DType.getName()));
            }
            else if (DType.getDriverClsid().trim().equals("")) {
                DType.setDriverClsid(DeviceConstants.GetDeviceStringID(DType.getName()));
            }
            if (DType.getDriverClsid() != null && DType.getDriverClsid().trim().equals("")) {
                DType.setDriverClsid(null);
            }
            boolean bUpdate = true;
            // With id -1 the name decides. An unknown name inserts a new type; a known name adopts
            // the stored id and falls through to the update below.
            if (DType.getDeviceTypeId() == -1) {
                DeviceType Type = GetDeviceTypeByName(DType.getName());
                if (Type == null) {
                    bUpdate = false;
                    if (DType.getConfigData() != null && DType.getConfigData().length > 0) {
                        update("insertDeviceType", DType);
                    }
                    else update("insertDeviceType2", DType);
                    // The new id is the largest device type id read right after the insert.
                    Integer Id = (Integer)queryForObject("getMaxDeviceTypeId", null);
                    nReturn = Id.intValue();
                    HashMap<String,String> DbInfos = new HashMap<String,String>();
                    // Records the new type's driver clsid under the key "new_device_" followed by
                    // the type name.
                    DbInfos.put("new_device_"+DType.getName(), DType.getDriverClsid());
                    GetDbVersionDao().SaveDbInfos(DbInfos);
                }
                else {
                    DType.setDeviceTypeId(Type.getDeviceTypeId());
                    // For a license update the stored config data replaces the caller's, so the
                    // update below keeps it.
                    if (bLicUpdate) {
                        DType.setConfigData(Type.getConfigData());
                    }
                }
            }
            if (bUpdate) {
                if (DType.getConfigData() != null && DType.getConfigData().length > 0) {
                    update("updateDeviceType", DType);
                }
                else update("updateDeviceType2", DType);
                nReturn = DType.getDeviceTypeId();
            }
            // For type code 19 a fixed sensor list is seeded under this type's id (nReturn), after
            // both an insert and an update. Each entry's data format type is its position in the
            // array: Aluminium 0, Barium 1, Manganese 44. Inserting a name in the middle therefore
            // shifts the format type of every later entry.
            if (DeviceConstants.GetTypeForName(DType.getName()) == 19) {
                String[] sensors = new String[]{"Aluminium", "Barium", "Lead", "Boron", "Chromium", "Iron", "Color", "Glycol", "Potassium", "Calcium", "Copper", "Magnesium", "Molybdenum",
                                                "Sodium", "Nickel", "Oxidataion", "Phosphorous", "PQ-Index", "Sulpher", "Silicon", "Viscosity at 100\u00b0C", "Viscosity at 40\u00b0C", "Viscosity Index", "Water",
                                                "Zinc", "Tin", "Total Acid Number", "Purity Level", "Vegetable Oil", "Soot Level", "Diesel Fuel", "Nitration", "Sulfation", "Dirt Level", "AN", "Oil loss Test",
                                                "Spotted Test", "Sulphate Ash", "Water PPM", "BN", "Frequency", "PH Value", "Silver", "Antimony", "Manganese"};
                int nIndex = 0;
                SensorInfoDao sensorInfoDao = GetSensorInfoDao();
                for (String name:sensors) {
                    SensorInfo info = new SensorInfo();
                    info.setName(name);
                    info.setQuantity(4);
                    info.setUniqueDeviceTypeID(nReturn);
                    info.setSensType(15);
                    info.setDataFormatType(nIndex);
                    info.setExtraACUnitType(-1);
                    info.setExtraDCUnitType(-1);
                    info.setSensorId(-1);
                    nIndex++;
                    // Only the first matching sensor row not yet bound to a device type (id 0 or
                    // less) is claimed for this type. If every match is already bound, nothing is
                    // saved. Only a sensor with no match at all is created, with sensor id -1.
                    List<SensorInfo> queryForList = queryForList("getSensorInfoBySensor2", info);
                    if (queryForList != null && queryForList.size() > 0) {
                        for (SensorInfo tmp:queryForList) {
                            if (tmp.getUniqueDeviceTypeID() > 0) continue;
                            tmp.setUniqueDeviceTypeID(nReturn);
                            sensorInfoDao.SaveSensorInfo(tmp);
                            break;
                        }
                    }
                    else {
                        sensorInfoDao.SaveSensorInfo(info);
                    }
                }
            }
        }
        catch (DaoException Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        catch (IllegalStateException ISExc) {
            // No action required
        }
        return nReturn;
    }

    /**
     * Delete a DeviceType.
     * @param nDeviceTypeId the DeviceType id
     * @return the result of the operation. As a rule 1 upon success.
     * A negative value upon failure see {@link ErrorCodes}.
     */
    @Override
    public int DeleteDeviceType(int nDeviceTypeId) {
        int nReturn = 1;
        try {
            // This must run before the setup ids are collected. Once this type's device setup data
            // is gone, setups with no other device setup data drop out of
            // getAllSetupIDsFromDeviceSetupData and become delete candidates. It has already run
            // when the method later returns -57.
            update("deleteDeviceSetupDataByDevice", new Integer(nDeviceTypeId));
            MeasSetupDao MDao = GetMeasSetupDao();
            List AllSetupIds = queryForList("getAllSetupIDs");
            List AllSetupIdsWithDeviceData = queryForList("getAllSetupIDsFromDeviceSetupData");
            // Make sure to only delete setups if there are no existing jobs that references them.
            Iterator SetupIt = AllSetupIds.iterator();
            // Every setup with no remaining device setup data is a candidate, not only setups that
            // belonged to this type.
            List<Integer> SetupsToDelete = new ArrayList<Integer>();
            while (SetupIt.hasNext()) {
                Integer Next = (Integer) SetupIt.next();
                if (AllSetupIdsWithDeviceData.contains(Next)) continue;
                SetupsToDelete.add(Next);
            }
            HashMap Param = new HashMap();
            List<Integer> TmpList = new ArrayList<Integer>();
            List<Integer> TmpList2 = new ArrayList<Integer>();
            TmpList2.addAll(SetupsToDelete);
            Param.put("setupIds", TmpList);
            int nIndex = 0;
            // Checks the candidate setups in batches of at most 70 ids per getJobIdsForSetup
            // query; 150 candidates give batches of 70, 70 and 10. TmpList is the same list object
            // stored in Param, so clearing and refilling it changes the query parameter in place.
            // The loop ends only when the pending list is empty or a batch has jobs.
            do {
                TmpList.clear();
                if (TmpList2.isEmpty()) break;
                int nMax = Math.min(70, TmpList2.size());
                TmpList.addAll(TmpList2.subList(0, nMax));
                TmpList2.removeAll(TmpList);
                List<Integer> JobsForSetup = (List<Integer>)queryForList("getJobIdsForSetup", Param);
                if (JobsForSetup != null && !JobsForSetup.isEmpty()) {
                    if (ServerLogger != null && ServerLogger.isDebugEnabled()) {
                        ServerLogger.debug("Delete device DLL failed because there are jobs that references setups that should deleted!");
                    }
                    // A job referencing any candidate setup stops the delete before any device,
                    // route or setup is removed, and -57 is returned through the
                    // IllegalStateException handler.
                    nReturn = DEVICE_DLL_DELETE_FAILED_CAUSE_TASKS_REF_SETUPS;
                    throw new IllegalStateException();
                }
            } while (true);
            // Devices are removed first. A DeleteDevice result other than 1 stops the method, and
            // that result is returned unchanged.
            Device[] Devices = GetDevices(nDeviceTypeId, false);
            if (Devices != null) {
                for (int nCount = 0; nCount < Devices.length; nCount++) {
                    Device Tmp = Devices[nCount];
                    nReturn = DeleteDevice(Tmp.getDeviceId());
                    if (nReturn != 1) {
                        throw new IllegalStateException("Error");
                    }
                }
            }
            // Delete job sensors etc.
            update("deleteJobSensors3", new Integer(nDeviceTypeId));
            // Reset MP to prevent SQL integrity error.
            update("resetMPDeviceType", new Integer(nDeviceTypeId));
            // Reset sensor to prevent SQL integrity error.
            update("resetSensorDeviceType", new Integer(nDeviceTypeId));
            // Delete device specific commands
            update("deleteJobDeviceInstructions2", new Integer(nDeviceTypeId));
            // Delete all setups
            SetupIt = SetupsToDelete.iterator();
            while (SetupIt.hasNext()) {
                Integer Value = (Integer) SetupIt.next();
                nReturn = MDao.DeleteSetup(Value.intValue());
                if (nReturn != 1) {
                    throw new IllegalStateException("Error");
                }
            }
            // Delete all associated routes
            List Routes = queryForList("getRouteInfosByDeviceType", new Integer(nDeviceTypeId));
            Iterator It = Routes.iterator();
            RouteInfoDao RouteDao = GetRouteInfoDao();
            while (It.hasNext()) {
                RouteInfo Info = (RouteInfo) It.next();
                nReturn = RouteDao.DeleteRoute(Info.getId());
                if (nReturn != 1) {
                    throw new IllegalStateException("Error");
                }
            }
            // At last delete device type itself
            update("deleteDeviceType", new Integer(nDeviceTypeId));
        }
        catch (IllegalStateException ISExc) {
            // No action required
        }
        catch (Exception Exc) {
            // Any other exception, including a runtime failure inside a nested DAO call, gives
            // -101. The IllegalStateException handler above keeps nReturn as already set: -57, or
            // the code of the failing nested call.
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        // On success this is 1: either the initial value or the last nested result, each of which
        // was checked to be 1.
        return nReturn;
    }

    /**
     * Delete a Device.
     * @param nDeviceId the Device id
     * @return the result of the operation. As a rule 1 upon success.
     * A negative value upon failure see {@link ErrorCodes}.
     */
    @Override
    public int DeleteDevice(int nDeviceId) {
        int nReturn = 1;
        try {
            // Every statement that references the device id runs before the device row itself is
            // deleted.
            update("deleteOnlineRefByDevice", new Integer(nDeviceId));
            update("deleteOnlineSignalRefByDevice", new Integer(nDeviceId));
            List<Integer> MPIdsForDev = (List<Integer>)queryForList("getMPIdsForDevice", new Integer(nDeviceId));
            Iterator<Integer> It = MPIdsForDev.iterator();
            OMTNode Parameter = new OMTNode();
            while (It.hasNext()) {
                Integer Next = It.next();
                // Before the measurement points are detached from the device, each one gets its
                // own node id as its user-defined id, e.g. node 42 gets "42".
                Parameter.setUserDefId(""+Next);
                Parameter.setNodeId(Next);
                update("updateUserDefId", Parameter);
            }
            update("resetMPDevice", new Integer(nDeviceId));
            update("deleteDeviceLicenseByDevice", new Integer(nDeviceId));
            update("deleteRouteDeviceByDevice", new Integer(nDeviceId));
            update("updateDataImportSchedulerTaskDeviceId", new Integer(nDeviceId));
            update("deleteDataImportFiles", new Integer(nDeviceId));
            update("deleteOnlineAlarmSignaling", new Integer(nDeviceId));
            update("deleteOnlineAlarmSignalingUsers2", new Integer(nDeviceId));
            // A failure here is only logged, so the device row is still deleted.
            try {
                update("deleteTemplateInDevice", new Integer(nDeviceId));
            }
            catch (Exception exc) {
                if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                    ServerLogger.error(exc.getMessage());
                }
            }
            update("deleteDevice", new Integer(nDeviceId));
        }
        catch (IllegalStateException ISExc) {
            // No action required
        }
        catch (Exception Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nReturn;
    }

    /**
     * Delete the DeviceSetupData object.
     * @param SetupData the DeviceSetupData to delete.
     * @return the result of the operation. As a rule 1 upon success.
     * A negative value upon failure see {@link ErrorCodes}.
     */
    @Override
    public int DeleteDeviceSetupData(DeviceSetupData[] SetupData) {
        int nReturn = 1;
        try {
            if (SetupData != null) {
                for (int nSetupData = 0; nSetupData < SetupData.length; nSetupData++) {
                    // Null entries are skipped. A null array deletes nothing and still returns 1.
                    if (SetupData[nSetupData] == null) continue;
                    update("deleteDeviceSetupData", SetupData[nSetupData]);
                }
            }
        }
        catch (DaoException Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nReturn;
    }

    /**
     * Save the DeviceSetupData object.
     * @param SetupData the DeviceSetupData to save.
     * @return the result of the operation. As a rule 1 upon success.
     * A negative value upon failure see {@link ErrorCodes}.
     */
    @Override
    public int SaveDeviceSetupData(DeviceSetupData[] SetupData) {
        int nReturn = 1;
        try {
            if (SetupData != null) {
                for (int nSetupData = 0; nSetupData < SetupData.length; nSetupData++) {
                    // Since && binds tighter than ||, an entry is skipped when it is null or when
                    // it carries neither binary nor XML setup data.
                    if (SetupData[nSetupData] == null || SetupData[nSetupData].getSetupData() == null && SetupData[nSetupData].getXMLSetupData() == null) continue;
                    // The existing row is deleted first, so saving replaces it. The insert variant
                    // depends on which of the two payloads is present.
                    update("deleteDeviceSetupData", SetupData[nSetupData]);
                    if (SetupData[nSetupData].getXMLSetupData() == null) {
                        update("insertDeviceSetupData1", SetupData[nSetupData]);
                    }
                    else if (SetupData[nSetupData].getSetupData() == null) {
                        update("insertDeviceSetupData2", SetupData[nSetupData]);
                    }
                    else {
                        update("insertDeviceSetupData", SetupData[nSetupData]);
                    }
                }
            }
        }
        catch (DaoException Exc) {
            nReturn = ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return nReturn;
    }

    /**
     * Get all Device instances.
     * @return an array of all existing Device instances.
     */
    @Override
    public Device[] GetAllDevices() {
        List AllDevices = new ArrayList();
        // Loading with devices also triggers the VIBNODE_RFA check in GetDeviceTypes. The result
        // is null when no device exists.
        DeviceType[] Types = GetDeviceTypes(true);
        if (Types != null) {
            for (int nType = 0; nType < Types.length; nType++) {
                DeviceType Type = Types[nType];
                if (Type.getDevices() != null) {
                    Device[] AllDevicesForType = Type.getDevices();
                    for (int nDevice = 0; nDevice < AllDevicesForType.length; nDevice++) {
                        AllDevices.add(AllDevicesForType[nDevice]);
                    }
                }
            }
        }
        Device[] Devices = null;
        if (AllDevices.size() > 0) {
            Devices = new Device[AllDevices.size()];
            AllDevices.toArray(Devices);
        }
        return Devices;
    }

    /**
     * Get a DeviceType instance.
     * @param nDeviceTypeId the id of the device type instance.
     * @return the DeviceType instance or null
     */
    @Override
    public DeviceType GetDeviceType(int nDeviceTypeId) {
        DeviceType Type = null;
        try {
            Type = (DeviceType) queryForObject("getDeviceType", new Integer(nDeviceTypeId));
        }
        catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return Type;
    }

    /**
     * Get all DeviceType instances.
     * @param bWithDevices determines if the Devices of each DeviceType
     * should be retrieved as well.
     * @return the array of all existing DeviceType instances.
     */
    @Override
    public DeviceType[] GetDeviceTypes(boolean bWithDevices) {
        DeviceType[] DeviceTypes = null;
        try {
            // VIBNODE_RFA will be deleted. Do not load it if it exists.
            DeviceType OldDll = GetDeviceTypeByName("VIBNODE_RFA");
            // Every call deletes a stored VIBNODE_RFA type before listing, so this read also
            // writes, and GetAllDevices triggers it too. DeleteDeviceType uses GetDevices, not
            // this method, so there is no recursion. If the delete returns an error such as -57,
            // the type stays and is listed below.
            if (OldDll != null) {
                DeleteDeviceType(OldDll.getDeviceTypeId());
            }
            List AllDeviceTypes = queryForList("getAllDeviceTypes", null);
            // No stored types, or a query failure, gives null rather than an empty array.
            if (AllDeviceTypes.size() > 0) {
                DeviceTypes = new DeviceType[AllDeviceTypes.size()];
                AllDeviceTypes.toArray(DeviceTypes);
                if (bWithDevices) {
                    for (int nType = 0; nType < DeviceTypes.length; nType++) {
                        DeviceType Type = DeviceTypes[nType];
                        // Devices get their type code here, so GetDevices is called with false to
                        // avoid one type lookup per device type.
                        Device[] Devices = GetDevices(Type.getDeviceTypeId(), false);
                        Type.setDevices(Devices);
                        if (Devices != null) {
                            int nDeviceType = DeviceConstants.GetTypeForName(Type.getName());
                            for (int nDevice = 0; nDevice < Devices.length; nDevice++) {
                                Devices[nDevice].setDeviceType(nDeviceType);
                            }
                        }
                    }
                }
            }
        }
        catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return DeviceTypes;
    }

    /**
     * Get all Devices for given DeviceType instance.
     * @param nDeviceTypeId the id of the device type.
     * @param bCheckDeviceType determines if the device type of
     * the Device should be updated.
     * @return the array of existing Device instances for
     * given DeviceType instance.
     */
    @Override
    public Device[] GetDevices(int nDeviceTypeId, boolean bCheckDeviceType) {
        Device[] Devices = null;
        try {
            // No devices, or a query failure, gives null rather than an empty array.
            List AllDevices = queryForList("getDevicesForDeviceType", new Integer(nDeviceTypeId));
            if (AllDevices.size() > 0) {
                Devices = new Device[AllDevices.size()];
                AllDevices.toArray(Devices);
                if (bCheckDeviceType) {
                    DeviceType Type = null;
                    int nDeviceType = -1;
                    for (int nDevice = 0; nDevice < Devices.length; nDevice++) {
                        Device Tmp = Devices[nDevice];
                        // The type is looked up once, for the first device whose lookup succeeds,
                        // and reused for the rest, since all rows come from one device type id. If
                        // no lookup succeeds, the devices get no type code.
                        if (Type == null) {
                            Type = GetDeviceType(Tmp.getRefTypeId());
                            if (Type != null) {
                                nDeviceType = DeviceConstants.GetTypeForName(Type.getName());
                            }
                        }
                        if (Type != null) {
                            Tmp.setDeviceType(nDeviceType);
                        }
                    }
                }
            }
        }
        catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return Devices;
    }

    /**
     * Get the Device instance of the give id.
     * @param nDeviceId the id of the device instance.
     * @return the Device instance of null.
     */
    @Override
    public Device GetDeviceInfos(int nDeviceId) {
        Device DeviceInfo = null;
        try {
            DeviceInfo = (Device) queryForObject("getDeviceInfos", new Integer(nDeviceId));
            if (DeviceInfo != null) {
                // The numeric device type is filled from the stored type's name. It is left unset
                // if that type is not found.
                DeviceType Type = GetDeviceType(DeviceInfo.getRefTypeId());
                if (Type != null) {
                    DeviceInfo.setDeviceType(DeviceConstants.GetTypeForName(Type.getName()));
                }
            }
        }
        catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return DeviceInfo;
    }

    /**
     * Get all DeviceSetupData instances for a setup.
     * @param nSetupId the id of the MeasSetup instance.
     * @return the DeviceSetupData instances for the MeasSetup instance.
     */
    @Override
    public DeviceSetupData[] GetDeviceSetupDataForSetup(int nSetupId) {
        DeviceSetupData[] SetupData = null;
        try {
            List DataList = queryForList("getAllDeviceSetupDataForSetup", new Integer(nSetupId));
            if (DataList.size() > 0) {
                SetupData = new DeviceSetupData[DataList.size()];
                DataList.toArray(SetupData);
            }
        }
        catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return SetupData;
    }

    /**
     * Get the first DeviceSetupData instance for a setup.
     * @param nSetupId the id of the MeasSetup instance.
     * @return the first DeviceSetupData instances for the MeasSetup instance.
     */
    @Override
    public DeviceSetupData GetDeviceSetupData(int nSetupId) {
         DeviceSetupData Data = null;
        try {
            List DataList = queryForList("getAllDeviceSetupDataForSetup", new Integer(nSetupId));
            if (DataList.size() > 0) {
                // Only the first row of the list is returned; any others are ignored.
                Data = (DeviceSetupData)DataList.get(0);
            }
        }
        catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return Data;
    }

    /**
     * Get the first DeviceSetupData instance for a setup.
     * @param nSetupId the id of the MeasSetup instance.
     * @param szDevice the device type name
     * @return the first DeviceSetupData instances for the MeasSetup instance and type.
     */
    @Override
    public DeviceSetupData GetDeviceSetupData(int nSetupId,String szDevice) {
         DeviceSetupData Data = null;
        try {
            // A null device type name returns null without querying.
            if (szDevice!= null) {
                HashMap Param = new HashMap();
                Param.put("deviceName", szDevice);
                Param.put("setupId", new Integer(nSetupId));
                Data = (DeviceSetupData) queryForObject("getDeviceSetupData", Param);
            }
        }
        catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled()) {
                ServerLogger.error(Exc.getMessage());
            }
        }
        return Data;
    }

    private SensorInfoDao GetSensorInfoDao() {
        // Sibling DAOs come from the same manager under this DAO's context id.
        return (SensorInfoDao)daoManager.getDao(SensorInfoDao.class, Context.getId());
    }

    private RouteInfoDao GetRouteInfoDao() {
        return (RouteInfoDao)daoManager.getDao(RouteInfoDao.class, Context.getId());
    }

    private MeasSetupDao GetMeasSetupDao() {
        return (MeasSetupDao) daoManager.getDao(MeasSetupDao.class, Context.getId());
    }

    private TreeInfoDao GetTreeInfoDao() {
        return (TreeInfoDao) daoManager.getDao(TreeInfoDao.class, Context.getId());
    }
    
    private DbVersionDao GetDbVersionDao() {
        return (DbVersionDao) daoManager.getDao(DbVersionDao.class, Context.getId());
    }

    private static Logger ServerLogger;

    static {
        // The logger is taken from DaoAccessComponent when the class loads and may be null, hence
        // the null checks before every log call.
        ServerLogger = DaoAccessComponent.ServerLogger;
    }
}
