/*
 * Reads, saves and deletes DisplayInfo records through iBatis SQL map statements. A display id of
 * -1 on save marks a new record; after the insert the record receives the highest stored id.
 * Failures are logged when the server logger is present and are reported as null or ERROR_DAO.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.DisplayInfoDao;
import pritenix.webomt.data.tree.job.DisplayInfo;

/**
 * Title: DisplayInfoMapDao
 * Description: POJO implementation of DisplayInfoDao using only IBatis SQL maps.
 */
public class DisplayInfoMapDao extends BaseSqlMapDao implements DisplayInfoDao
{
  /**
   * Class constructor.
   * @param Manager  neues Superklassenobjekt erzeugen. Setzen des Datenquellenkontextes.
   */
  public DisplayInfoMapDao(DaoManager Manager, DaoContext Context)
  {
    super(Manager, Context);
  }

  // Includes of DisplayInfoDao interface.
  ////////////////////////////////////////
  
  
  public DisplayInfo[] GetDisplayInfos()
  {
    DisplayInfo[] Infos = null;
    
    try
    {
      List Tmp = queryForList("getDisplayInfos", null);
      // An empty result and a DaoException both leave the result null rather than an empty array.
      if(!Tmp.isEmpty())
      {
        Infos = new DisplayInfo[Tmp.size()];
        Tmp.toArray(Infos);
      }
    }
    catch(DaoException Exc)
    {
      if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return Infos;
  }
  
  public DisplayInfo GetDisplayInfo(int nDisplayId)
  {
    DisplayInfo Info = null;
    
    try
    {
      // Returns null when the query fails, and also when no row matches, because queryForObject
      // returns null then.
      Info = (DisplayInfo)queryForObject("getDisplayInfo", new Integer(nDisplayId));
    }
    catch(DaoException Exc)
    {
      if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return Info;
  }

  
  public int SaveDisplayInfo(DisplayInfo Info)
  {
    int nReturn = ErrorCodes.ERROR_DAO;
    
    try
    {
      // A null argument raises an IllegalStateException that the last catch ignores, so the method
      // returns ERROR_DAO with nothing logged.
      if(Info == null)
        throw new IllegalStateException("No display infos available!");

      // A new record is inserted, then the largest stored id is read back, written into Info and
      // returned. Example: if getMaxDisplayInfoId gives 8, Info gets id 8 and 8 is returned.
      if(Info.getDisplayId() == -1)
      {
        update("insertDisplayInfo", Info);
        Integer MaxId = (Integer)queryForObject("getMaxDisplayInfoId", null);
        int nMaxDisplayId = MaxId.intValue();
        Info.setDisplayId(nMaxDisplayId);
        nReturn = nMaxDisplayId;
      }
      else
      {
        // Existing records are updated in place, and success returns their own id rather than 1.
        update("updateDisplayInfo", Info);
        nReturn = Info.getDisplayId();
      }
    }
    catch(DaoException Exc)
    {
      nReturn = ErrorCodes.ERROR_DAO;
      if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    catch(IllegalStateException ISExc)
    {
    }
    return nReturn;
  }

  
  public int DeleteDisplayInfo(int nId)
  {
    int nReturn = ErrorCodes.ERROR_DAO;
    
    try
    {
      // Returns 1 once the statement runs, whether or not a row with that id existed.
      update("deleteDisplayInfo", new Integer(nId) );
      nReturn = 1;
    }
    catch(DaoException Exc)
    {
      nReturn = ErrorCodes.ERROR_DAO;
      if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return nReturn;
  }
  
  // Local definitions.
  /////////////////////
  
  /** Server logger. */
  private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
