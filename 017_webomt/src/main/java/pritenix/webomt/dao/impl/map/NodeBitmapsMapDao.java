package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.NodeBitmapsDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.tree.NodeBitmap;

/**
 * The iBATIS MapDao Implementation for the methods that can be
 * used for getting node bitmap information from and into tree objects.
 */
public class NodeBitmapsMapDao extends BaseSqlMapDao implements NodeBitmapsDao
{
  /**
   * Constructor of NodeBitmapsMapDao
   * @param Manager
   *   the server's iBatis DAO Manager
   * @param Context
   *   the DAO context needed for accessing DAOs
   */
  public NodeBitmapsMapDao (DaoManager Manager,
                            DaoContext Context)
  {
    super (Manager, Context);
  }

  /**
   * <p>
   * Retrieves all node bitmaps existing in the database.
   * Requires that the bitmaps belonging to the same tree
   * node are ordered by nodeid.
   *
   * @return
   *   A HashMap of NodeBitmap-Arrays indexed by node id
   *   Empty arrays will be ignored.
   */
  @Override
  @SuppressWarnings("unchecked")
  public HashMap<Integer, NodeBitmap[]> GetAllNodeBitmaps()
  {
    // Rows that were already grouped stay in this map if the query or a cast fails partway,
    // because any Exception is only logged and the map is returned as it stands.
    HashMap<Integer, NodeBitmap[]> Data = new HashMap<Integer, NodeBitmap[]>();
    try
    {
      List Base = queryForList ("getNodeBitmaps");
      List<NodeBitmap> Tmp = new ArrayList<NodeBitmap>();
      Iterator It;
      NodeBitmap Info;
      NodeBitmap[] Cur;
      // -1 means no group has started yet, so the first row sets the current node id. Grouping
      // depends on rows for one node arriving next to each other. Rows for nodes 5, 5, 7 give
      // {5=[a,b], 7=[c]}. Rows for 5, 7, 5 make the second group for 5 replace the first in the
      // map.
      int nLast = -1;
      if (!Base.isEmpty())
      {
        for (It = Base.iterator(); It.hasNext(); )
        {
          Info = (NodeBitmap)It.next();
          if (nLast == -1)
            nLast = Info.getNodeId();
          if ((nLast != -1) &&
              (nLast != Info.getNodeId ()) &&
              (!Tmp.isEmpty()))
          {
            // Save previous tree node data
            Cur = new NodeBitmap[Tmp.size()];
            Tmp.toArray (Cur);
            Data.put (nLast, Cur);
            Tmp = new ArrayList<NodeBitmap>();
            // Start new tree node data
            nLast = Info.getNodeId ();
          }
          Tmp.add (Info);
        }
        // Save last tree node data
        Cur = new NodeBitmap[Tmp.size()];
        Tmp.toArray (Cur);
        Data.put (nLast, Cur);
      }
    }
    catch (Exception Exc)
    {
      if (ServerLogger != null
          && ServerLogger.isErrorEnabled ())
        ServerLogger.error (Exc.getMessage ());
    }
    return Data;
  }

  /**
   * Retrieves list of node bitmaps for given tree node.
   *
   * @param nNodeId
   *   the id of the tree node in the database
   * @return
   *   a list of bitmaps associated with given tree node
   */
  @Override
  public NodeBitmap[] GetNodeBitmaps (int nNodeId)
  {
    // Both an empty result and a DaoException return null, never an empty array.
    NodeBitmap[] Bitmaps = null;
    try
    {
      List BitmapList = queryForList ("getNodeBitmapsForNode", new Integer (nNodeId));
      if (BitmapList.size () > 0)
      {
        Bitmaps = new NodeBitmap[BitmapList.size()];
        BitmapList.toArray (Bitmaps);
      }
    }
    catch (DaoException Exc)
    {
      if (ServerLogger != null
          && ServerLogger.isErrorEnabled ())
        ServerLogger.error (Exc.getMessage ());
    }
    return Bitmaps;
  }

  /**
   * Inserts or updates node bitmaps for a tree node in the database.
   *
   * @param nNodeId
   *   the id of the tree node for which to create/update the list of bitmaps
   * @param Bitmaps
   *   a list of the bitmaps existing for the given tree node
   * @param bCheckNodeId
   *   set to true if you want to check for existence of node.
   * @return
   *   1 if all was ok, negative error code otherwise
   */
  @Override
  public int SaveNodeBitmaps (int nNodeId,
                              NodeBitmap[] Bitmaps,
                              boolean bCheckNodeId)
  {
    int nReturn = 1;
    try
    {
      int nNodeBitmap;
      NodeBitmap NBitmap;
      if (Bitmaps == null)
        throw new IllegalStateException ("No node bitmaps available!");
      if (bCheckNodeId)
      {
        if (GetTreeInfoDao ().GetTreeNode (nNodeId) == null)
        {
          // The code is set before the throw, so the caller gets -50001. The IllegalStateException
          // handler below leaves nReturn unchanged.
          nReturn = ErrorCodes.TREE_NODE_NOT_EXISTS;
          throw new IllegalStateException ("Tree node is not available!");
        }
      }
      // Based on the tree node id. If it is new or modified does not matter
      nReturn = DeleteNodeBitmap (nNodeId);
      if (nReturn != 1)
          throw new IllegalStateException ("Couldn't delete node bitmaps for tree node!");

      for (nNodeBitmap = 0; nNodeBitmap < Bitmaps.length; nNodeBitmap++)
      {
        NBitmap = Bitmaps[nNodeBitmap];
        // This overwrites the node id on the caller's own objects.
        NBitmap.setNodeId (nNodeId);
        update ("insertNodeBitmap", NBitmap);
      }
    }
    catch (DaoException Exc)
    {
      nReturn = ErrorCodes.ERROR_DAO;
      if (ServerLogger != null
          && ServerLogger.isErrorEnabled ())
        ServerLogger.error (Exc.getMessage ());
    }
    catch (IllegalStateException Exc)
    {
    }
    return nReturn;
  }

  /**
   * Deletes a node bitmap from the database.
   *
   * @param nNodeId
   *   the node id for which to delete all node bitmaps
   * @return
   *   1 if all was ok, negative error code otherwise
   */
  @Override
  public int DeleteNodeBitmap (int nNodeId)
  {
    int nReturn = 1;
    try
    {
      update("deleteNodeBitmapsForNode", new Integer (nNodeId));
    }
    catch (DaoException Exc)
    {
      nReturn = ErrorCodes.ERROR_DAO;
      if (ServerLogger != null
          && ServerLogger.isErrorEnabled ())
        ServerLogger.error (Exc.getMessage());
    }
    catch (IllegalStateException Exc)
    {
    }
    return nReturn;
  }

  /**
   * Retrieves the needed TreeInfoDao from the DAO
   * context
   * @return
   *   a new implementation of the TreeInfoDao
   */
  private TreeInfoDao GetTreeInfoDao ()
  {
    return (TreeInfoDao)daoManager.getDao (TreeInfoDao.class, Context.getId ());
  }

  /// Logger for the server
  private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
