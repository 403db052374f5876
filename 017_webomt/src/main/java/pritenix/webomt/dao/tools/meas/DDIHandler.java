/*
 * Imports one DDI data set into the database named by its alias. It checks the alias, then finds
 * the device by name, or by serial number if the name gives none. It then loads the device's type
 * and passes the measurement data and file names to a DataImport built for that device. The
 * returned array holds three status flags (0 passed, 1 failed), followed by whatever Import
 * returns, if that is non-empty. The shared server logger is used only when it is set.
 */
package pritenix.webomt.dao.tools.meas;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.dataimport.DDIInfo;
import pritenix.webomt.dataimport.DDIListener;

public class DDIHandler implements DDIListener
{
  //
  // (non-Javadoc)
  //
  // @see
  // pritenix.webomt.dataimport.DDIListener#importData(pritenix.webomt
  // .dataimport.DDIInfo)
  //
  public int[] importData(DDIInfo Info)
  {
    // Each of the first three entries starts at 1 (failed) and is set to 0 once its step passes:
    // [0] database alias, [1] device and device type, [2] import handler created and run.
    int[] anResult = new int[3];
    anResult[0] = 1;
    anResult[1] = 1;
    anResult[2] = 1;

    String szDBAlias = Info.getDatabase();
    String szDeviceName = Info.getDeviceName();
    String szDeviceSerialNumber = Info.getSerialNumber();

    try
    {
      // The null test comes first so a null alias is never passed to ExistsDaoContextName. Each
      // IllegalStateException thrown in this block lands in the first catch, which only logs, so
      // every flag not yet cleared stays 1.
      if (szDBAlias == null || !DaoConfig.ExistsDaoContextName(szDBAlias))
      {
        throw new IllegalStateException("Database alias not found!");
      }
      anResult[0] = 0;
      DeviceDao DevDao = (DeviceDao)DaoConfig.GetDao(szDBAlias, DeviceDao.class);
      Device DevInfo = null;
      // The name lookup runs first, and the serial number is tried only when the name is null or
      // matches no device.
      if (szDeviceName != null)
      {
        DevInfo = DevDao.GetDeviceByName(szDeviceName);
        if (DevInfo == null && Logger != null)
        {
          Logger.info(this.getClass().getName() + ".importMeasData() " + "No device found for name: " + szDeviceName);
        }
      }
      if (DevInfo == null && szDeviceSerialNumber != null)
      {
        DevInfo = DevDao.GetDeviceBySerNo(szDeviceSerialNumber);
        if (DevInfo == null && Logger != null)
        {
          Logger.info(this.getClass().getName() + ".importMeasData() " + "No device found for serial number: " + szDeviceSerialNumber);
        }
      }
      if (DevInfo == null)
      {
        throw new IllegalStateException("Device not found!");
      }
      DeviceType Type = DevDao.GetDeviceType(DevInfo.getRefTypeId());
      if (Type == null)
      {
        if (Logger != null)
        {
          Logger.info(this.getClass().getName() + ".importMeasData() " + "No device type found for device: " + DevInfo.getAliasName());
        }
        throw new IllegalStateException("Device type not found!");
      }
      // Flag [1] is cleared only once both the device and its type are known.
      anResult[1] = 0;
      DataImport ImportHandler = new DataImport(Type, DevInfo, szDBAlias);
      // Flag [2] is cleared before Import runs. An exception other than IllegalStateException
      // thrown after this point reaches the second catch, which sets it back to 1.
      anResult[2] = 0;
      int[] anNotImported = ImportHandler.Import(Info.getMeasData(), Info.getFilenames());
      // Extra entries are appended after the three flags. For example, flags {0,0,0} and an Import
      // result of {5,7} give {0,0,0,5,7}. A null or empty result keeps the length at 3.
      if (anNotImported != null && anNotImported.length > 0)
      {
        int[] anTemp = new int[anResult.length + anNotImported.length];
        for (int nCount = 0; nCount < anResult.length; nCount++)
        {
          anTemp[nCount] = anResult[nCount];
        }
        for (int nCount = 0; nCount < anNotImported.length; nCount++)
        {
          anTemp[nCount + anResult.length] = anNotImported[nCount];
        }
        anResult = anTemp;
      }
    }
    catch (IllegalStateException Exc)
    {
      if (Logger != null && Logger.isErrorEnabled())
      {
        Logger.error(Exc.getMessage());
      }
    }
    catch (Exception Exc)
    {
      // This covers failures from GetDao, the lookups, the DataImport constructor or Import. Flags
      // [0] and [1] stay as they were when the failure happened.
      anResult[2] = 1;
      if (Logger != null && Logger.isErrorEnabled())
      {
        Logger.error(this.getClass().getName() + ".importMeasData()", Exc);
      }
    }
    return anResult;
  }

  /**
   * The logger is read once when the class initialises and may be null, hence the null checks
   * before each use.
   */
  private static Logger Logger = DaoAccessComponent.ServerLogger;
}
