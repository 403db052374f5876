/*
 * Stores and reads the list of imported data file names for each device through iBatis SQL map
 * statements. Reading returns the stored names as an array. Saving replaces the whole set by
 * deleting it and then inserting again. Errors are logged when the shared server logger is present
 * and are reported by the return value, not thrown.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.DataImportDao;

/**
 * Title: DataImportMapDao
 * Description: POJO implementation of DataImportDao using only IBatis SQL maps.
 */
public class DataImportMapDao extends BaseSqlMapDao implements DataImportDao, ErrorCodes
{
  /**
   * Class constructor.
   * @param Manager  neues Superklassenobjekt erzeugen. Setzen des Datenquellenkontextes.
   */
  public DataImportMapDao(DaoManager Manager, DaoContext Context)
  {
    super(Manager, Context);
  }

  // Includes of DataImportDao interface.
  ///////////////////////////////////////
  
  public String[] GetImportedDataFiles(int nDeviceId)
  {
    String[]               aszImportedDataFiles = null;

    try
    {
      List FileList = queryForList("getDataImportFiles", new Integer(nDeviceId) );
      // An empty result and a DaoException both yield null, never an empty array.
      if(!FileList.isEmpty())
      {
        aszImportedDataFiles = new String[FileList.size()];
        FileList.toArray(aszImportedDataFiles);
      }
    }
    catch (DaoException Exc)
    {
      if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return aszImportedDataFiles;
  }

  public int SaveImportedDataFiles(int nDeviceId, String[] aszFiles)
  {
    int                    nReturn = ERROR_DAO;
    
    try
    {
      // All existing rows for the device are removed first, so a null or empty array clears the
      // device's list, and a call replaces the list rather than merging with it.
      update("deleteDataImportFiles", new Integer(nDeviceId) );
      if(aszFiles != null)
      {
        // One parameter map is reused: deviceId stays fixed and dataFile is overwritten before
        // each insert, so each array element, duplicates included, becomes its own row.
        HashMap Param = new HashMap();
        Param.put("deviceId", new Integer(nDeviceId) );
        for(int nFile = 0; nFile < aszFiles.length; nFile++)
        {
          Param.put("dataFile", aszFiles[nFile] );
          update("insertDataImportFile", Param);
        }
      }
      // 1 signals success; a DaoException, even one raised after some inserts have run, yields
      // ERROR_DAO instead.
      nReturn = 1;
    }
    catch (DaoException Exc)
    {
      nReturn = ERROR_DAO;
      if ((ServerLogger != null) && ServerLogger.isErrorEnabled ())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }

    return nReturn;
  }

  /** Server logger. */
  private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
