/*
 * Declares iBATIS Dao operations for closing all, per-template-type import bookkeeping, and
 * migration.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

public interface ConfigDao extends Dao
{
    public void ForceCloseAll();

    public boolean DoImport(int templateType);

    public void ImportDone(int templateType);
    
    public void migrate();
}
