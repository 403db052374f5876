package pritenix.webomt.net.online;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.data.device.Device;

/**
 * Encapsulates the Error states of a list of devices.
 * Can be asked whether a certain error state occurred
 **/
public class AbnormalStates implements Serializable
  {
  /**answers whether a given error has a certain type.*/
  public static boolean ErrHasType(DeviceErr Err, int nProblemType)
    {
    boolean bEqual = false;
    switch (nProblemType)
      {
      case ErrConstants.TYPE_ID_ADDRESS:
        if (Err instanceof AddressErr)
          bEqual = true;
        break;
      case ErrConstants.TYPE_ID_CHECKSUM:
        if (Err instanceof ChecksumErr)
          bEqual = true;
        break;
      case ErrConstants.TYPE_ID_CONNECTION:
        if (Err instanceof ConnectErr)
          bEqual = true;
        break;
      case ErrConstants.TYPE_ID_DEVICE_TYPE:
        if (Err instanceof DeviceTypeErr)
          bEqual = true;
        break;
      case ErrConstants.TYPE_ID_HTTP:
        if (Err instanceof HttpErr)
          bEqual = true;
        break;
      case ErrConstants.TYPE_ID_IO_PROBLEM:
        // I/O and ISL problems have no class of their own. They are recognised by their type text
        // anywhere in the detail, so a detail "I/O timeout" matches TYPE_ID_IO_PROBLEM.
        String szErr = Err.getDetail();
        if ((szErr != null) && (szErr.indexOf(ErrConstants.TYPE_TXT_IO_PROBLEM) != -1))
          bEqual = true;
        break;
      case ErrConstants.TYPE_ID_ISL:
        szErr = Err.getDetail();
        if ((szErr != null) && (szErr.indexOf(ErrConstants.TYPE_TXT_ISL) != -1))
          bEqual = true;
        break;
      case ErrConstants.TYPE_ID_INCOMPATIBLE:
        if (Err instanceof OutdatedSystemErr)
          bEqual = true;
        break;
      case ErrConstants.TYPE_ID_MODBUS_TCP:
        if (Err instanceof ModbusErr)
          bEqual = true;
        break;
      case ErrConstants.TYPE_ID_SERIALNUM:
        if (Err instanceof SerialnumErr)
          bEqual = true;
        break;
      // Any id outside the ten TYPE_ID constants throws, so passing a DETAIL_ID such as 101 fails
      // here.
      default:
        throw new IllegalArgumentException("problem type invalid:" + nProblemType);
      }
    return bEqual;
    }

  /**returns the List of the Errors of a device
  or null if no Errors*/
  public List GetDeviceErrList(Device DevInfo)
    {
    List ErrList = null;
    // This hands out the stored list itself, so changes made by the caller alter the stored state.
    // After ResetStates(Device) the cleared list stays in the map and comes back empty, not null.
    if (DeviceMap.containsKey(DevInfo))
      ErrList = (List)DeviceMap.get(DevInfo);

    return ErrList;
    }

  /**returns a List of the Errors (and their causes) of a device equal to given Error,
  or null if no Errors*/
  public List GetDeviceErrList(Device DevInfo, DeviceErr DevErr)
    {
    List ErrList = new ArrayList();

    if (DeviceMap.containsKey(DevInfo))
    {
      Iterator Errors = ((List)DeviceMap.get(DevInfo)).iterator();
      DeviceErr Err;
      DeviceErr Cause;
      while (Errors.hasNext())
      {
        Err = (DeviceErr)Errors.next();
        // An error and one of its own causes can both match, and each one is added.
        if (Err.equals(DevErr))
          ErrList.add(Err);

        Cause = Err.getCause();
        if (Cause != null)
          AddEqualCauses(Cause, DevErr, ErrList);
        }
      }

    if (ErrList.size() == 0)
      ErrList = null;

    return ErrList;
    }

  /**has the given device the given error state.
  only the stored errors are compared, their causes are not walked.*/
  public boolean HasErrorState(Device DevInfo, DeviceErr DevErr)
    {
    boolean bHasState = false;
    if (DeviceMap.containsKey(DevInfo))
      {
      bHasState = ((List)DeviceMap.get(DevInfo)).contains(DevErr);
      }
    return bHasState;
    }

  /**compares the Type of the given DeviceErr to problem type int constants
  declared in ErrConstants and deals with IO_PROBLEMS which are UnknownErrs.
  has the given device the given error state.
  returns true if one matches the given int problemType.*/
  public boolean HasErrorState(Device DevInfo, int nProblemType)
    {
    boolean bHasState = false;
    if (DeviceMap.containsKey(DevInfo))
      {
      List ErrList = (List)DeviceMap.get(DevInfo);
      DeviceErr Err;
      // The type check runs only when the device has errors, so an invalid problem type throws
      // only then.
      for (int nErrCount = 0; nErrCount < ErrList.size(); nErrCount++)
        {
        Err = (DeviceErr)ErrList.get(nErrCount);

        bHasState = ErrHasType(Err, nProblemType);
        if (bHasState)
          break;

        bHasState = ErrHasCause(Err, nProblemType);
        if (bHasState)
          break;
        }
      }
    return bHasState;
    }

  /**counts the errors of the device equal to given Err in this hierarchy.*/
  public int Count(Device DevInfo, DeviceErr DevErr)
    {
    int nCount = 0;
    if (DeviceMap.containsKey(DevInfo))
      {
      Iterator ErrList = ((List)DeviceMap.get(DevInfo)).iterator();
      DeviceErr Err;
      while (ErrList.hasNext())
        {
        Err = (DeviceErr)ErrList.next();
        if (Err.equals(DevErr))
          nCount++;

        // Causes are counted on top of the error itself, so one chain can add more than one.
        nCount += CauseCount(Err, DevErr);
        }
      }
    return nCount;
    }

  /**stores given Err for given device and logs it*/
  public static void StoreDeviceErr(Device DevInfo, DeviceErr DevErr)
    {
    // Duplicates are kept; Count and RemoveDeviceErr take each copy into account.
    if (DeviceMap.containsKey(DevInfo))
      ((List)DeviceMap.get(DevInfo)).add(DevErr);
    else
      {
      List ErrList = new ArrayList();
      ErrList.add(DevErr);
      DeviceMap.put(DevInfo, ErrList);
      }
    if (Logger != null)
      Logger.error(DevErr);
    }

  static void RemoveDeviceErr(Device DevInfo, DeviceErr DevErr)
    {
    if (DeviceMap.containsKey(DevInfo))
      {
      List ErrList = (List)DeviceMap.get(DevInfo);
      // List.remove(Object) drops only the first equal entry, so it repeats until no duplicate is
      // left.
      while (ErrList.contains(DevErr))
        ErrList.remove(DevErr);
      }
    }

  static void RemoveDeviceErr(Device DevInfo, int nProblemType)
    {
    if (DeviceMap.containsKey(DevInfo))
      {
      List ErrList = (List)DeviceMap.get(DevInfo);
      DeviceErr Err;
      for (int nErrCount = 0; nErrCount < ErrList.size(); nErrCount++)
        {
        Err = (DeviceErr)ErrList.get(nErrCount);
        if (ErrHasType(Err, nProblemType) || ErrHasCause(Err, nProblemType))
          {
          ErrList.remove(nErrCount);
          // the next element moved to this index
          nErrCount--;
          }
        }
      }
    }

  /**recursively walks the causes and returns true if one matches the given problem type.*/
  static boolean ErrHasCause(DeviceErr Err, int nProblemType)
    {
    boolean bHasState = false;

    // The recursion ends only when a cause returns null. A cause chain that loops back on itself
    // never finishes here, nor in CauseCount or AddEqualCauses.
    DeviceErr Cause = Err.getCause();
    if (Cause != null)
      {
      bHasState = ErrHasType(Cause, nProblemType);
      if (!bHasState)
        bHasState = ErrHasCause(Cause, nProblemType);
      }
    return bHasState;
    }

  private int CauseCount(DeviceErr Err, DeviceErr DevErr)
    {
    int nCount = 0;

    DeviceErr Cause = Err.getCause();
    if (Cause != null)
      {
      if (Cause.equals(DevErr))
        nCount++;
      nCount += CauseCount(Cause, DevErr);
      }
    return nCount;
    }

  private void AddEqualCauses(DeviceErr Cause, DeviceErr DevErr, List ErrList)
    {
    if (Cause.equals(DevErr))
      ErrList.add(Cause);
    DeviceErr BaseCause = Cause.getCause();
    if (BaseCause != null)
      AddEqualCauses(BaseCause, DevErr, ErrList);
    }

  /**searches and clears the states for the given device*/
  public static void ResetStates(Device DevInfo)
    {
    if (DeviceMap.containsKey(DevInfo))
      ((List)DeviceMap.get(DevInfo)).clear();
    }

  /**searches and clears the states for all devices*/
  public static void ResetStates()
    {
    DeviceMap.clear();
    }

  /**
   * DeviceMap is static, so every AbnormalStates instance reads and writes the same
   * device-to-error-list map. Static fields are not serialized with an instance. Lookups rely on
   * Device's equals and hashCode.
   */
  private static Map DeviceMap = new HashMap();
  private static Log Logger = LogFactory.getLog(Online.LOG_CATEGORY);
  }
