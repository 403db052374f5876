package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.tree.TemplateInfo;

public interface TemplateInfoDao extends Dao {

    public abstract TemplateInfo[] GetTemplateInfos();

    public abstract TemplateInfo[] GetTemplateInfoList();

    /**
     * Only this read takes a filter, the trendingParameter flag; the other two list reads take no
     * arguments.
     */
    public abstract TemplateInfo[] GetTrendingSpectrumTemplates(boolean trendingParameter);

    public abstract TemplateInfo GetTemplateInfo(int templateId);

    public abstract int SaveTemplateInfo(TemplateInfo info);

    public abstract int DeleteTemplateInfo(int templateId);
}
