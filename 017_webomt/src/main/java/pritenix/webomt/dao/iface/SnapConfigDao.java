/*
 * Declares iBATIS Dao operations for one snap configuration, read and saved with no key. It also
 * lists, adds, edits and deletes snap devices, and delete takes the whole device object.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.sxnap.SnapConfig;
import pritenix.webomt.sxnap.SnapDevice;

public interface SnapConfigDao extends Dao {

    public abstract SnapConfig GetSnapConfig();

    public abstract SnapDevice[] GetSnapDevices();

    public abstract int SaveSnapConfig(SnapConfig conf);

    public abstract int AddSnapDevice(SnapDevice dev);

    public abstract int EditSnapDevice(SnapDevice dev);

    public abstract int DeleteSnapDevice(SnapDevice dev);
}
