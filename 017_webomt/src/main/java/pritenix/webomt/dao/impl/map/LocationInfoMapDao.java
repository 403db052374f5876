package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.LocationInfoDao;
import pritenix.webomt.dao.iface.NodeFilesDao;
import pritenix.webomt.data.tree.LocationNode;

/**
 * Concrete class for database transactions dealing with information
 * for location node objects
 */
public class LocationInfoMapDao extends BaseSqlMapDao
                                implements LocationInfoDao
{
   /**
    * Constructor
    *
    * @param   Manager  Handle to a ibatis DaoManager for accessing the ibatis daos
    * @param   Context  Handle to a DaoContext object for accessing a transaction
    */
   public LocationInfoMapDao(DaoManager Manager, DaoContext Context)
   {
      // Both handles are passed up unchanged, and GetNodeFilesDao relies on the same context id.
      super(Manager,
            Context);
   }
  /**
   * Deletes the node files and the location information from the database
   * for a given location id
   *
   * @param   nNodeId  ID of node in tree for which the information should
   *                   be deleted
   * @return  Error code of deletion process (1 if OK, negative if an error occured)
   */
   public int DeleteLocationInfo(int nNodeId)
   {
      int nReturn = 1;
      try
      {
         // Node files go first. The location row is deleted only if this returns 1, otherwise that
         // code is returned unchanged.
         nReturn = GetNodeFilesDao().DeleteNodeFile(nNodeId, true); 
         if (nReturn == 1)
         {         
            update("deleteLocationInfo", new Integer(nNodeId));            
         }
      }
      catch(DaoException Exc)
      {
         // Only DaoException is caught and mapped to -101. Other runtime exceptions reach the
         // caller.
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return nReturn;
   }
  /**
   * This function queries for an location node object in the database with a given
   * id or with no id for the overall set
   *
   * @param  nLocationId  id of the location we wanna query for (0 if we wanna query
   *                      for the whole set)
   * @return array with location nodes which are contained in database for the given
   *         location id (or complete set if no id is specified); returns
   *         null if no nodes are found
   */
   public LocationNode[] GetLocationInfos(int nLocationId)
   {
      LocationNode Nodes[] = null;
      try
      {
         String szQuery = "getAllLocationNodes";
         // Any id of 0 or below selects every location. Returns null when there are no rows or on
         // a DaoException.
         if (nLocationId > 0)
         {
            szQuery = "getLocationNode";
         }
         List LocInfos = queryForList(szQuery,
                                      new Integer(nLocationId));
         if (!LocInfos.isEmpty())
         {
            Nodes = new LocationNode[LocInfos.size()];
            LocInfos.toArray(Nodes);
         }
      }
      catch(DaoException Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }   
      return(Nodes);
   }
   /**
    * Inserts or updates an location node in the database depending on
    * the bNewNode Parameter
    *
    * @param   Node     Location node object which contains the information to be saved
    * @param   bNewNode true  = insert a new location node set into the database;
    *                   false = update an existing location node set in the database
    * @return  Error code of operation (must be 1 if everything is ok, negative
    *          return code if error occurs)
    */
   public int SaveLocationInfo(LocationNode Node, boolean bNewNode)
   {
      int nReturn     = 1;
      try
      {     
         // A null node is ignored and still reported as success (1).
         if (Node != null)
         {
            if (bNewNode == true)
            {
               update("insertLocationInfo", Node);
            }
            else
            {
               update("updateLocationInfo", Node);
            }
         }
      }
      catch(DaoException Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return nReturn;
   }
  /**
   * Creates a dao for node files access
   *
   * @return A node file access dao
   */
   private NodeFilesDao GetNodeFilesDao()
   {
      return (NodeFilesDao) daoManager.
                                       getDao(NodeFilesDao.class,
                                              Context.getId());
   }
   /** 
    * Handle to server general log interface
    */
   private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
