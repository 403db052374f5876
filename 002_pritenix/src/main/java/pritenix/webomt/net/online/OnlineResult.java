/*
 * Carries the outcome of an online request as a serializable bean. It holds an array of DeviceErr
 * objects, a map and a flag, each stored and returned by reference.
 */
package pritenix.webomt.net.online;

import java.io.Serializable;
import java.util.HashMap;

public class OnlineResult implements Serializable
{
    private DeviceErr[] DeviceErrors;
    /**
     * This is a raw HashMap, so the compiler checks no key or value types. Readers must cast what
     * they get from it.
     */
    private HashMap IslMap;
    private boolean NewDataSet;

    public DeviceErr[] getDeviceErrors()
    {
        return DeviceErrors;
    }

    public HashMap getIslMap()
    {
        return IslMap;
    }

    public boolean isNewDataSet()
    {
        return NewDataSet;
    }
    
    public void setDeviceErrors(DeviceErr[] DeviceErrors)
    {
        this.DeviceErrors = DeviceErrors;
    }

    public void setIslMap(HashMap IslMap)
    {
        this.IslMap = IslMap;
    }

    public void setNewDataSet(boolean NewDataSet)
    {
        this.NewDataSet = NewDataSet;
    }
}
