package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.device.DeviceType;

/**
 * Devices can be found by id, serial number or name, and device types by id or name.
 */
public interface DeviceDao extends Dao
{
    // Methods for reading a device by its serial number
    Device GetDeviceBySerNo(Device deviceIn);
    
    /**
     * Overload taking the serial number directly instead of a Device that carries it.
     */
    Device GetDeviceBySerNo(String serialNumber);

    //Method for reading a special device type from the database object is given by the human readable name
    DeviceType GetDeviceTypeByName(String deviceName);

    // Update the refresh rate of an online device
    int UpdateOnlineRefreshRate(int deviceId, int refreshRate);

    // Methods for devices
    Device GetDeviceByName(String deviceName);

    // Save a device to the database
    int SaveDevice(Device device);

    // Save a device type to the database
    int SaveDeviceType(DeviceType devType);
    /**
     * Overload with an explicit insert flag.
     */
    int SaveDeviceType(DeviceType devType, boolean licUpdate);

    // Save device specific setup data to the database
    int SaveDeviceSetupData (DeviceSetupData[] devSetupData);

    // Delete device specific setup data from the database
    int DeleteDeviceSetupData(DeviceSetupData[] devSetupData);
    
    // Read all devices including all hierarchy info
    Device[] GetAllDevices();
    
    // get the device type with id
    DeviceType GetDeviceType(int id);

    // Method for getting all device types of the database
    DeviceType[] GetDeviceTypes(boolean withDevices);

    // Method for unique fast retrieval of devices for a
    // node of the database
    Device[] GetDevices(int deviceTypeId, boolean checkDeviceType );

    //Method for retrieving setup data for a setup
    DeviceSetupData[] GetDeviceSetupDataForSetup (int setupId);

    // Method for retrieving setup data by its id, or by its id and its device
    DeviceSetupData GetDeviceSetupData(int id);
    /**
     * Second lookup path, by setup id together with a device string.
     */
    DeviceSetupData GetDeviceSetupData(int setupId, String device);

    // Method for reading a special device from the database object cannot be empty
    Device GetDeviceInfos(int devId);

    // Delete a device type from the database
    int DeleteDeviceType(int nId);

    // Delete a device from the database
    int DeleteDevice(int nId);
}
