/*
 * Declares reads of DbaInfo records, all of them or one by node id, and a save of one record.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.measurement.DbaInfo;

public interface SPMInfoDao extends Dao {

    public abstract DbaInfo[] GetSPMInfos();

    public abstract DbaInfo GetSPMInfo(int nodeId);

    public abstract int SaveDbaInfo(DbaInfo info);
}
