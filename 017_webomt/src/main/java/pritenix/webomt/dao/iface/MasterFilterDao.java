package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.template.MasterFilter;

/**
 * Every operation is keyed by the pair of reportId and reportItemId.
 */
public interface MasterFilterDao extends Dao {

    MasterFilter GetMasterFilter(int reportId, int reportItemId);

    int SaveMasterFilter(int reportId, int reportItemId, MasterFilter filter);

    int DeleteMasterFilter(int reportId, int reportItemId);

    int[] GetTreePositions(int reportId, int reportItemId);

    int InsertTreePositions(int reportId, int reportItemId, int[] positions);

    int DeleteTreePositions(int reportId, int reportItemId);

}
