/*
 * Adds a device name to the common setup fields, which stays VIBXPERT until setDeviceName replaces
 * it.
 */
package pritenix.webomt.data.setup;

import java.io.Serializable;

public abstract class DeviceSpecificSetupInfo extends CommonSetupInfo implements Serializable
{
  private String DeviceName = "VIBXPERT";

  public String getDeviceName()
  {
    return DeviceName;
  }

  public void setDeviceName(String deviceName)
  {
    DeviceName = deviceName;
  }

}
