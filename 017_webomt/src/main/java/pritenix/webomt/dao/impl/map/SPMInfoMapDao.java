/*
 * Reads and writes DbaInfo records through the named SQL map statements inherited from
 * BaseSqlMapDao. GetSPMInfos lists every record and GetSPMInfo fetches one by node id. SaveDbaInfo
 * replaces a record by deleting and then inserting it. A DaoException is never passed to the
 * caller: it is logged through the shared static ServerLogger, and the method returns null or
 * ErrorCodes.ERROR_DAO instead.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.SPMInfoDao;
import pritenix.webomt.data.measurement.DbaInfo;

/**
 * This class implements the access methods to the SPM infos
 *
 */
public class SPMInfoMapDao extends BaseSqlMapDao implements SPMInfoDao
{
    /**
     * Constructor
     * @param Manager The dao manager
     * @param Context The dao context
     */
    public SPMInfoMapDao(DaoManager Manager, DaoContext Context) {
        super(Manager, Context);
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SPMInfoDao#GetSPMInfos()
     */
    @Override
    public DbaInfo[] GetSPMInfos() {
        DbaInfo[]            Infos = null;        

        try{
            List        SPMInfos = queryForList("getSPMInfos", null);

            // An empty result gives null, not a zero-length array, so callers must check for null.
            if (!SPMInfos.isEmpty()) {
                Infos = new DbaInfo[SPMInfos.size()];
                SPMInfos.toArray(Infos);
            }
        } catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return Infos;
    }    
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SPMInfoDao#GetSPMInfo(int)
     */
    @Override
    public DbaInfo GetSPMInfo(int nNodeId) {
        DbaInfo        Info = null;

        try{
            // The node id is boxed as the single parameter; when the query fails, Info stays null
            // and the caller gets null.
            Info = (DbaInfo)queryForObject("getSPMInfo", new Integer(nNodeId));
        } catch (DaoException Exc) {
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        }

        return Info;
    }
    /* (non-Javadoc)
     * @see pritenix.webomt.dao.iface.SPMInfoDao#SaveDbaInfo(pritenix.webomt.data.measurement.DbaInfo)
     */
    @Override
    public int SaveDbaInfo(DbaInfo Info) {
        int            nReturn = 1;

        try{
            // A null Info throws into the empty IllegalStateException handler below, so nothing is
            // written and the method still returns 1.
            if (Info == null) {
                throw (new IllegalStateException("No SPM infos available!"));
            }
            //
            //First delete the old SPM info and then add the new values
            //
            update("deleteSPMInfo", Info);
            // The delete with the same Info runs first, so this insert replaces the stored record
            // instead of adding a second one.
            update("insertSPMInfo", Info);
        } catch (DaoException Exc) {
            nReturn = ErrorCodes.ERROR_DAO;
            if (ServerLogger != null && ServerLogger.isErrorEnabled())
                ServerLogger.error(Exc.getMessage());
        } catch (IllegalStateException ISExc) {}

        // Returns 1 on success and also for null input; ErrorCodes.ERROR_DAO is returned only
        // after a DaoException.
        return nReturn;
    }
    /**
     * The server logger object
     */
    private static Logger ServerLogger = DaoAccessComponent.ServerLogger; 
}
