/*
 * Declares list, add, edit and delete operations for SAP import templates. Add and edit are
 * separate methods, and delete takes the whole template rather than an id.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.sapimport.SAPImportTemplate;

public interface SAPImportConfigDao extends Dao {

    public abstract SAPImportTemplate[] GetSAPImportTemplates();

    public abstract int AddSAPImportTemplate(SAPImportTemplate template);

    public abstract int EditSAPImportTemplate(SAPImportTemplate template);

    public abstract int DeleteSAPImportTemplate(SAPImportTemplate template);
}
