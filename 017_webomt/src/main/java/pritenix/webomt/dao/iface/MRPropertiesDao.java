package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;
import com.pritenix.rcm.db.data.manrep.Properties;

import java.util.List;

/**
 * Properties here is the manrep type, not java.util.Properties.
 */
public interface MRPropertiesDao extends Dao {

    List<Properties> getProperties();

    /**
     * A property is identified by the pair of key and type.
     */
    Properties getProperty(String key, int type);

    int setProperty(Properties data);

    int setProperties(List<Properties> dataList);

    int deleteProperty(String key, int type);

    List<Properties> getUrgency();

    List<Properties> getStatus();

    List<Properties> getSchedulePriority();

}
