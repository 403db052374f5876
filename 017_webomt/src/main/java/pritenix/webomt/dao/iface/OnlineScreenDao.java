/*
 * Declares iBATIS Dao operations for online screens: list all, read one by screen id, delete by
 * id, and two separate saves, SaveOnlineScreen and SaveOnlineScreenProperties.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.online.OnlineScreen;

public interface OnlineScreenDao extends Dao {

    public abstract OnlineScreen[] GetOnlineScreens();

    public abstract OnlineScreen GetOnlineScreen(int screenId);

    public abstract int SaveOnlineScreenProperties(OnlineScreen screen);

    public abstract int SaveOnlineScreen(OnlineScreen screen);

    public abstract int DeleteOnlineScreen(int screenId);
}
