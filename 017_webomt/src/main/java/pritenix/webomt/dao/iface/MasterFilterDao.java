package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.template.MasterFilter;

/**
 * Every operation is keyed by the pair of refId and refType.
 */
public interface MasterFilterDao extends Dao {

    MasterFilter GetMasterFilter(int refId, int refType);

    int SaveMasterFilter(int refId, int refType, MasterFilter filter);

    int DeleteMasterFilter(int refId, int refType);

    int[] GetTreePositions(int refId, int refType);

    int InsertTreePositions(int refId, int refType, int[] positions);

    int DeleteTreePositions(int refId, int refType);

}
