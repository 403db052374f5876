/*
 * Declares a DAO that saves multi-view arrays and reads them per node or as an Integer-keyed map
 * of arrays.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.tree.MultiView;

public interface MultiViewDao extends Dao
{

    HashMap<Integer, MultiView[]> GetMultiViews();

    int SaveMultiViews(MultiView[] views);

    MultiView[] GetMultiViews(int nodeId);

}
