package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.srv.session.LoginException;

/**
 * Version and lock methods declare LoginException, so callers must catch or declare it. GetDbInfos
 * and SaveDbInfos declare no checked exception.
 */
public interface DbVersionDao extends Dao
{
	/**
     * Method for checking lock and determination of last modification time
     */
    public String CheckExclusiveLock(int curCall, int lastCall, String oldLockInfo) throws LoginException;
    
    /**
     * Method for reading the version of the database 
     */
    public String GetDbVersion() throws LoginException;
    
    /**
     * Method for reading the version of the database of the given context 
     */
    public String GetDbVersion(DaoContext Context) throws LoginException;
 
    /**
     * Method for checking the version of the database 
     */
    public boolean CheckDbVersion() throws LoginException;
    
    /**
     * Method for getting all db-infos 
     */
    public HashMap<String, String> GetDbInfos();
    
    /**
     * Method for saving db-infos 
     */
    public void SaveDbInfos (HashMap<String, String> dbInfos);
}
