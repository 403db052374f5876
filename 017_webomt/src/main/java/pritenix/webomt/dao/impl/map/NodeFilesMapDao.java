package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;
import com.pritenix.data.editor.EditorElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.NodeFilesDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.tree.NodeFile;

/**
 * The iBATIS MapDao Implementation for the methods that can be
 * used for getting node file information from and into tree objects.
 */
public class NodeFilesMapDao extends BaseSqlMapDao implements NodeFilesDao
{
  /**
   * Constructor of NodeFilesMapDao
   * @param Manager
   *   the server's iBatis DAO Manager
   * @param Context
   *   the DAO context needed for accessing DAOs
   */
  public NodeFilesMapDao (DaoManager Manager,
                          DaoContext Context)
  {
    super (Manager, Context);
  }

  /**
   * <p>
   * Retrieves all node files existing in the database.
   * Requires that the files belonging to the same tree
   * node are ordered by nodeid.
   *
   * @return
   *   A HashMap of NodeFile-Arrays indexed by node id
   *   Empty arrays will be ignored.
   */
  @Override
  @SuppressWarnings("unchecked")
  public HashMap<Integer, NodeFile[]> GetAllNodeFiles ()
  {
    HashMap<Integer, NodeFile[]> Data = new HashMap<Integer, NodeFile[]>();
    try
    {
      // The statement takes its argument from the "value" key. GetNodeFiles(int, int) passes the
      // node id under the same key.
      HashMap<String, Integer> Param = new HashMap<String, Integer>();
      Param.put("value", 0);
      List Base = queryForList ("getAllNodeFiles", Param);
      List<NodeFile> Tmp = new ArrayList<NodeFile>();
      Iterator It;
      NodeFile Info;
      NodeFile[] Cur;
      // -1 means no group has started yet. Rows for one node must arrive next to each other. A
      // node id that shows up again after a different one replaces its earlier map entry.
      int nLast = -1;
      if (!Base.isEmpty())
      {
        for (It = Base.iterator(); It.hasNext(); )
        {
          Info = (NodeFile)It.next();
          if (nLast == -1)
            nLast = Info.getNodeId();
          if ((nLast != -1) &&
              (nLast != Info.getNodeId ()) &&
              (!Tmp.isEmpty()))
          {
            // Save previous tree node data
            Cur = new NodeFile[Tmp.size()];
            Tmp.toArray (Cur);
            Data.put (nLast, Cur);
            Tmp = new ArrayList<NodeFile>();
            // Start new tree node data
            nLast = Info.getNodeId ();
          }
          Tmp.add (Info);
        }
        // Save last tree node data
        Cur = new NodeFile[Tmp.size()];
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
   * Checks for existing node files and resets the image file attribute
   * of the existing files.
   *
   * @param nNodeId
   *   the tree node id for which to reset all files
   * @param nEntryId
   *   the entry id of file to mark as new default image
   * @return
   *   1 if OK, error otherwise
   */
  @Override
  public int SetNodeImageFile (int nNodeId,
                               int nEntryId)
  {
    int nReturn = 1;
    try
    {
      // The reset must run before the set. In the other order, resetting the node's files could
      // clear the flag just set on nEntryId. If the second update fails, the reset stays in effect
      // and -101 is returned.
      update ("resetNodeImageFile",
              Integer.valueOf (nNodeId));
      update ("setNodeImageFile",
              Integer.valueOf (nEntryId));
    }
    catch (DaoException Exc)
    {
      nReturn = ErrorCodes.ERROR_DAO;
      if (ServerLogger != null
          && ServerLogger.isErrorEnabled ())
        ServerLogger.error (Exc.getMessage ());
    }
    return nReturn;
  }

  /**
   * Searches for and retrieves the file that is marked to be the
   * default image file of the tree node.
   *
   * @param nNodeId
   *   the tree node id for which to search for the image file
   * @return
   *   Node file object or null if not found
   */
  @Override
  public NodeFile GetNodeImageFile (int nNodeId)
  {
    // Both a missing row and a DaoException return null.
    NodeFile ImageFile = null;
    try
    {
      ImageFile = (NodeFile)
      queryForObject ("getNodeImageFile", Integer.valueOf (nNodeId));
    }
    catch (DaoException Exc)
    {
      if (ServerLogger != null
          && ServerLogger.isErrorEnabled ())
        ServerLogger.error (Exc.getMessage ());
    }
    return ImageFile;
  }

  /**
   * Retrieves list of node files for given tree node.
   *
   * @param nNodeId
   *   the id of the tree node in the database
   * @return
   *   a list of files associated with given tree node
   */
  @Override
  public NodeFile[] GetNodeFiles (int nNodeId)
  {
    NodeFile[] Files = null;
    try
    {
      List FileList = queryForList ("getNodeFilesForNode", Integer.valueOf (nNodeId));
      if (FileList.size () > 0)
      {
        Files = new NodeFile[FileList.size()];
        FileList.toArray (Files);
      }
    }
    catch (DaoException Exc)
    {
      if (ServerLogger != null
          && ServerLogger.isErrorEnabled ())
        ServerLogger.error (Exc.getMessage ());
    }
    return Files;
  }

  /**
   * Inserts or updates a node file for a tree node in the database.
   * Checks that files whose image file attribute is true,
   * reset the image file attribute of all other files belonging to same node.
   *
   * @param nNodeId
   *   the id of the tree node for which to create/update the file
   * @param NFile
   *   the file object to be inserted or updated
   * @param bCheckNodeId
   *   set to true if you want to check for existence of node.
   * @return
   *   1 if all was ok, negative error code otherwise
   */
  @Override
  public int AddNodeFile (int nNodeId,
                          NodeFile NFile,
                          boolean bCheckNodeId)
  {
    int nReturn = 1;
    try
    {
      Integer Id;
      if (NFile == null)
        throw new IllegalStateException ("No node file available!");
      if (bCheckNodeId)
      {
        if (GetTreeInfoDao ().GetTreeNode (nNodeId) == null)
        {
          // The code is set before the throw, so it survives the silent IllegalStateException
          // handler.
          nReturn = ErrorCodes.TREE_NODE_NOT_EXISTS;
          throw new IllegalStateException ("Tree node is not available!");
        }
      }
      // A file with no data or a blank name is skipped without any update, and the method still
      // returns 1.
      if (NFile.getFileData () != null &&
          NFile.getFileData ().length > 0 &&
          NFile.getFileName () != null &&
          !NFile.getFileName ().trim ().equals (""))
      {
        // Update default image flag for other files of same tree node before inserting or updating new one
        if (NFile.getImageFile () != 0)
          update ("resetNodeImageFile", Integer.valueOf (nNodeId));

        // The new entry id is the current maximum plus one, so a maximum of 41 gives 42. A null
        // maximum is turned into a DaoException, which makes the method return -101.
        Id = (Integer)queryForObject ("getMaxNodeFileEntryId", null);
        if (Id == null)
          throw new DaoException ("Couldn't determine max node file entry id!");

        // Based on the tree node id. If it is new or modified does not matter
        NFile.setNodeId (nNodeId);
        NFile.setEntryId (Id.intValue ()+1);
        update ("insertNodeFile", NFile);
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
   * Inserts or updates a list of node files for a tree node in the database
   * Checks that files whose image file attribute is true,
   * reset the image file attribute of all other files belonging to same node.
   *
   * @param nNodeId
   *   the id of the tree node for which to create/update the list of files
   * @param Files
   *   a list of the files existing for the given tree node
   * @param bCheckNodeId
   *   set to true if you want to check for existence of node.
   * @return
   *   1 if all was ok, negative error code otherwise
   */
  @Override
  public int AddNodeFiles (int nNodeId,
                           NodeFile[] Files,
                           boolean bCheckNodeId)
  {
    int nReturn = 1;
    try
    {
      int nNodeFile;
      NodeFile NFile;
      Integer Id;
      if (Files == null)
        throw new IllegalStateException ("No node files available!");

      if (bCheckNodeId)
      {
        if (GetTreeInfoDao ().GetTreeNode (nNodeId) == null)
        {
          nReturn = ErrorCodes.TREE_NODE_NOT_EXISTS;
          throw new IllegalStateException ("Tree node is not available!");
        }
      }

      // Each file goes through the same checks as in AddNodeFile. Files that fail them are skipped
      // without stopping the loop.
      for (nNodeFile = 0; nNodeFile < Files.length; nNodeFile++)
      {
        NFile = Files[nNodeFile];
        if (NFile.getFileData () != null &&
            NFile.getFileData ().length > 0 &&
            NFile.getFileName () != null &&
            !NFile.getFileName ().trim ().equals (""))
        {
          // Update default image flag for other files of same tree node before inserting or updating new one
          if (NFile.getImageFile () != 0)
            update ("resetNodeImageFile", Integer.valueOf (nNodeId));

          // The maximum is read again for every file, so each insert sees the one before it. A
          // maximum of 41 gives 42, 43, and so on. Files inserted before a failure stay in place,
          // and -101 is returned.
          Id = (Integer)queryForObject ("getMaxNodeFileEntryId", null);
          if (Id == null)
            throw new DaoException ("Couldn't determine max node file entry id!");

          // Based on the tree node id. If it is new or modified does not matter
          NFile.setNodeId (nNodeId);
          NFile.setEntryId (Id.intValue ()+1);
          update ("insertNodeFile", NFile);
        }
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
   * Deletes a node file from the database.
   *
   * @param nId
   *   the node id for which to delete all node files
   *   depending on the bDeleteForTreeNode Parameter
   * @param bDeleteForTreeNode
   *   set to true if to delete all node files belonging to
   *   the given tree node id. Otherwise the nId parameter
   *   represents the file entry id.
   * @return
   *   1 if all was ok, negative error code otherwise
   */
  @Override
  public int DeleteNodeFile (int nId, boolean bDeleteForTreeNode)
  {
    int nReturn = 1;
    try
    {
      if (bDeleteForTreeNode)
      {
        // The files are read before the delete, because afterwards their entry ids could no longer
        // be found to reset references.
        List FileList = queryForList ("getNodeFilesForNode", Integer.valueOf (nId));
        update("deleteNodeFilesForNode", Integer.valueOf (nId));
        Iterator It = FileList.iterator ();
        EditorElement Param;
        NodeFile Tmp;
        while (It.hasNext ())
        {
          Tmp = (NodeFile)It.next ();
          // One element is reused for both resets; only its type changes between the two updates.
          Param = new EditorElement ();
          Param.setElementId (Tmp.getEntryId ());
          // Reset references to file
          Param.setElementType (69);
          update ("resetNodeImageFileRefs", Param);
          Param.setElementType (68);
          update ("resetNodeTextFileRefs", Param);
        }
      }
      else
      {
        // In this branch nId is a file entry id, not a tree node id.
        update("deleteNodeFile", Integer.valueOf (nId));
        EditorElement Param = new EditorElement ();
        Param.setElementId (nId);
        // Reset references to file
        Param.setElementType (69);
        update ("resetNodeImageFileRefs", Param);
        Param.setElementType (68);
        update ("resetNodeTextFileRefs", Param);
      }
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
   * Searches for the file identified by the nEntryId
   * and returns it
   *
   * @param nEntryId
   *   the entry id of the file within the database
   * @return
   *   Node File instance or null if not found
   */
  @Override
  public NodeFile GetNodeFile (int nEntryId)
  {
    NodeFile File = null;
    try
    {
      File = (NodeFile)
      queryForObject ("getNodeFile", Integer.valueOf (nEntryId));
    }
    catch (DaoException Exc)
    {
      if (ServerLogger != null
          && ServerLogger.isErrorEnabled ())
        ServerLogger.error (Exc.getMessage ());
    }
    return File;
  }

  /**
   * Retrieves all files of a certain type (image/text) belonging to a tree node.
   *
   * @param nNodeId
   *   the id of the tree node in the database
   * @param nFileType
   *   the file type (images/text files) to be retrieved
   * @return
   *   array of files of the given type that are associated with the tree node
   */
  @Override
  public NodeFile[] GetNodeFiles (int nNodeId,
                                  int nFileType)
  {
    NodeFile[] Files = null;
    try
    {
      // Any type other than 1 or 2 falls back to the general query.
      String szQuery = "getAllNodeFiles";
      List NodeFiles;
      switch (nFileType)
      {
      case 1:
        szQuery = "getTextNodeFiles";
        break;
      case 2:
        szQuery = "getImageNodeFiles";
        break;
      }
      HashMap Param = new HashMap();
      Param.put("value", nNodeId);
      NodeFiles = queryForList (szQuery, Param);
      if (NodeFiles.size () > 0)
      {
        Files = new NodeFile[NodeFiles.size ()];
        NodeFiles.toArray (Files);
      }
    }
    catch (DaoException Exc)
    {
      if (ServerLogger != null
          && ServerLogger.isErrorEnabled ())
        ServerLogger.error (Exc.getMessage ());
    }
    return Files;
  }

  /**
   * Retrieves the needed TreeInfoDao from the DAO
   * context
   * @return
   *   a new implementation of the TreeInfoDao
   */
  private TreeInfoDao GetTreeInfoDao ()
  {
    // The TreeInfoDao is looked up through the same DAO context id as this DAO.
    return (TreeInfoDao)daoManager.getDao (TreeInfoDao.class, Context.getId ());
  }

  /// Logger for the server
  private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
