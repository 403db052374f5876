package pritenix.webomt.net.online;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.dataimport.DataImportInfo;

/**
 * Common interface for online access
 * defining the methods that need to access system specific
 * constants or implementations.
 *
 **/
public interface Online
  {
  /**Gets the status*/
  AbnormalStates CheckDevices(List DeviceList);

  /**sets the input value storage of the sub devices of the given IslOMTNode in the @link OnlineData.*/
  void RefreshInputStorage(IslOMTNode ClimaNode);

  /**sets the input value storage for the sub device of the given IslOMTNode in the @link OnlineData*/
  void RefreshInputStorage(IslOMTNode TopNode, Device DevNode);

  /**sets the input Storage for the given Device<br>
  checks the communication for the Device+reads its input values if communication is established.*/
  OnlineResult RefreshInputStorage(HashMap ConnectionInfo, Device DevNode);

  /**examines whether the sought input types are convertible or missing if parameter bCheckMissing is set<br>
  and stores all input values to memory.<br>
  sets the input Storage for the given Device or SensorDevice.<br>
  checks the communication for the Device+reads its input values if communication is established.*/
  OnlineResult RefreshInputStorage(HashMap ConnectionInfo, Device DevNode, boolean bCheckMissing);

  /**@param ImportInfo describes the devices that shall be downloaded,
  the job to be done and parameters for the execution*/
  AbnormalStates DownloadDeviceData(Device DevInfo, DataImportInfo ImportInfo);

  /**Changes connection Mode in the OnlineData components.
  may not be executed while an online job is running*/
  public void SwitchConnMode(ConnectionMode ConnMode);

  /**category for logging.*/
  public static final String LOG_CATEGORY = "online";
  }
