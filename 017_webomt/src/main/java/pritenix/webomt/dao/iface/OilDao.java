package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.oil.OilTemplate;

public interface OilDao extends Dao {

    int SaveOilTemplate(OilTemplate template);

    /**
     * Besides the id, deletion takes an immediately flag, so every caller has to choose it explicitly.
     */
    int DeleteOilTemplate(int id, boolean immediately);

    OilTemplate GetOilTemplate(int id);

    OilTemplate[] GetOilTemplates();
}
