/*
 * Declares the iBATIS DAO contract for manrep Properties rows. It lists all rows or three named
 * subsets, reads or deletes one row by name and level, and writes one row or a list.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;
import com.pritenix.rcm.db.data.manrep.Properties;

import java.util.List;

public interface MRPropertiesDao extends Dao {

    List<Properties> getProperties();

    /**
     * A property is identified by the pair of name and level.
     */
    Properties getProperty(String propertyName, int propertyLevel);

    int setProperty(Properties property);

    int setProperties(List<Properties> propertyList);

    int deleteProperty(String propertyName, int propertyLevel);

    List<Properties> getUrgency();

    List<Properties> getStatus();

    List<Properties> getSchedulePriority();

}
