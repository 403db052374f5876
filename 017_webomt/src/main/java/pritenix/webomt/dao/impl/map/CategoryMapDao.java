/*
 * Builds and edits a folder tree of categories and the template, sequence and report items filed
 * in them, using named iBATIS SQL-map statements. The two public builders, GetCategories and
 * GetCategoriesForTreeNodes, first fill per-call instance state: three id-to-rights maps from the
 * group DAO and an optional time filter. They then call the private loaders, which read that state
 * to decide which items to keep and what rights to give them. GetCategories links folders
 * recursively under a synthetic root, while GetCategoriesForTreeNodes groups items by tree
 * position from the master-filter DAO. The editing methods report results as integer codes and
 * never throw, except GetSequenceDirName.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.CategoryDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.dao.tools.TimeInfo;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.template.TimeFilter;

/**
 * ErrorCodes is implemented so its constants, such as ERROR_DAO, can be used unqualified. Most
 * methods catch every exception, log only its message, and return a code, null or a partial
 * result.
 */
public class CategoryMapDao extends BaseSqlMapDao implements CategoryDao, ErrorCodes
{
  /**
   * Per-call maps from item id to the rights value for the current user, read by the item loaders.
   * A map left empty admits no items. A null map returned by the group lookup admits every item
   * with rights 6.
   */
  private HashMap<Integer, Integer> ValidTemplateIds = null;
  private HashMap<Integer, Integer> ValidSequenceIds = null;
  private HashMap<Integer, Integer> ValidReportIds = null;
  /**
   * The filter of the current builder call, shared with the loaders. It is null when no time
   * filtering applies.
   */
  private TimeFilter TFilter = null;

  public CategoryMapDao(DaoManager Manager, DaoContext Context)
  {
    super(Manager, Context);
  }

  /**
   * Same as the three-argument form with no time filter, so no item is dropped for its
   * modification time.
   */
  public HashMap<Integer, Category[]> GetCategoriesForTreeNodes(int nUserId, int nCategoryType)
  {
    return GetCategoriesForTreeNodes(nUserId, nCategoryType, null);
  }

  /**
   * Returns a map from tree position to the items filed there. Each item is loaded without its
   * folder hierarchy and keeps its own parent folder. The method is synchronized because it
   * overwrites the shared id maps and filter that GetElements reads later in the same call.
   */
  public synchronized HashMap<Integer, Category[]> GetCategoriesForTreeNodes(int nUserId, int nCategoryType,
      TimeFilter TFilter)
  {
    HashMap<Integer, Category[]> ReportItemChilds = new HashMap<Integer, Category[]>();
    try
    {
      // The maps are recreated on every call so that rights from an earlier call or user never
      // carry over. Any map this type does not load stays empty.
      ValidTemplateIds = new HashMap<Integer, Integer>();
      ValidSequenceIds = new HashMap<Integer, Integer>();
      ValidReportIds = new HashMap<Integer, Integer>();
      // The filter is stored before CheckTimeFilter so the normalised start and end times are set
      // on this same object, which belongs to the caller.
      this.TFilter = TFilter;
      CheckTimeFilter();
      List<Category> Categories = new ArrayList<Category>();
      // The request mode is fixed at 4 here. Type 5 and any unlisted type fall to default, leaving
      // Categories empty, so the method returns an empty map.
      switch (nCategoryType)
      {
        case 0:
          ValidTemplateIds = GetGroupDao().GetValidElementIds(nUserId, 1, 4);
          // A null parent makes the loaders use their ForTreeNodes statements and attach each item
          // to its own folder rather than to one given parent.
          Categories.addAll(GetElements(null, nCategoryType, nUserId));
          break;
        case 1:
          ValidSequenceIds = GetGroupDao().GetValidElementIds(nUserId, 2, 4);
          Categories.addAll(GetElements(null, nCategoryType, nUserId));
          break;
        case 2:
        case 4:
        case 7:
        case 8:
          ValidReportIds = GetGroupDao().GetValidElementIds(nUserId, 0, 4);
          Categories.addAll(GetElements(null, nCategoryType, nUserId));
          break;
        case 3:
          ValidTemplateIds = GetGroupDao().GetValidElementIds(nUserId, 1, 4);
          ValidSequenceIds = GetGroupDao().GetValidElementIds(nUserId, 2, 4);
          Categories.addAll(GetElements(null, nCategoryType, nUserId));
          break;
        case 6:
        case 9:
          ValidReportIds = GetGroupDao().GetValidElementIds(nUserId, 0, 4);
          ValidTemplateIds = GetGroupDao().GetValidElementIds(nUserId, 1, 4);
          ValidSequenceIds = GetGroupDao().GetValidElementIds(nUserId, 2, 4);
          Categories.addAll(GetElements(null, nCategoryType, nUserId));
          break;
        default:
          break;
      }

      HashMap<Integer, List<Category>> ReportItems = new HashMap<Integer, List<Category>>();
      MasterFilterDao MDao = GetMasterFilterDao();

      for (int nCategory = 0; nCategory < Categories.size(); nCategory++)
      {
        Category Cat = Categories.get(nCategory);
        // The code passed to GetTreePositions depends on the item type set by the loaders. Any
        // other type is passed on as -1.
        int nElemType = -1;
        switch (Cat.getType())
        {
          case 0:
            nElemType = 10;
            break;
          case 1:
            nElemType = 12;
            break;
          case 2:
          case 4:
          case 7:
            nElemType = 5;
            break;
          default:
            break;
        }
        // One item can sit at several positions, and it is filed under each one. A null or empty
        // array leaves the item out of the result.
        int[] anTreePositions = MDao.GetTreePositions(Cat.getIdNumber(), nElemType);
        if (anTreePositions != null && anTreePositions.length > 0)
        {
          for (int nTreePos = 0; nTreePos < anTreePositions.length; nTreePos++)
          {
            // For example, a template whose positions come back as {3, 7} is added to both the
            // list for 3 and the list for 7, creating either list on first use.
            List<Category> Cats = ReportItems.get(anTreePositions[nTreePos]);
            if (Cats == null)
            {
              Cats = new ArrayList<Category>();
              ReportItems.put(anTreePositions[nTreePos], Cats);
            }
            Cats.add(Cat);
          }
        }
      }

      // The lists become arrays because the map returned holds Category[] values. The emptiness
      // check keeps a position with no items out of the result.
      Iterator<Integer> It = ReportItems.keySet().iterator();
      while (It.hasNext())
      {
        Integer Key = It.next();
        List<Category> Value = ReportItems.get(Key);
        if (Value != null && !Value.isEmpty())
        {
          Category[] OMTNodeCategories = new Category[Value.size()];
          Value.toArray(OMTNodeCategories);
          ReportItemChilds.put(Key, OMTNodeCategories);
        }
      }
    }
    catch (Exception Exc)
    {
      // After a failure, the map holds only what was copied into it before the exception, which
      // may be nothing.
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return ReportItemChilds;
  }

  /**
   * Uses user id -1 and request mode 4.
   */
  public Category GetCategories(int nCategoryType)
  {
    return GetCategories(-1, 4, nCategoryType);
  }

  public Category GetCategories(int nUserId, int nRequestMode, int nCategoryType)
  {
    return GetCategories(nUserId, nRequestMode, nCategoryType, null);
  }

  /**
   * Returns the synthetic root with folders and permitted items linked beneath it. The method is
   * synchronized for the same shared-state reason as GetCategoriesForTreeNodes.
   */
  public synchronized Category GetCategories(int nUserId, int nRequestMode, int nCategoryType, TimeFilter TFilter)
  {
    Category Root = null;
    try
    {
      ValidTemplateIds = new HashMap<Integer, Integer>();
      ValidSequenceIds = new HashMap<Integer, Integer>();
      ValidReportIds = new HashMap<Integer, Integer>();
      this.TFilter = TFilter;
      CheckTimeFilter();
      // Type 5 loads no rights maps. Because GetElements adds nothing for 5, the tree then holds
      // folders only.
      switch (nCategoryType)
      {
        case 0:
          ValidTemplateIds = GetGroupDao().GetValidElementIds(nUserId, 1, nRequestMode);
          Root = GetRoot(nCategoryType, nUserId);
          break;
        case 1:
          ValidSequenceIds = GetGroupDao().GetValidElementIds(nUserId, 2, nRequestMode);
          Root = GetRoot(nCategoryType, nUserId);
          break;
        case 2:
        case 4:
        case 7:
        case 8:
          ValidReportIds = GetGroupDao().GetValidElementIds(nUserId, 0, nRequestMode);
          Root = GetRoot(nCategoryType, nUserId);
          break;
        case 3:
          ValidSequenceIds = GetGroupDao().GetValidElementIds(nUserId, 2, nRequestMode);
          ValidTemplateIds = GetGroupDao().GetValidElementIds(nUserId, 1, nRequestMode);
          Root = GetRoot(nCategoryType, nUserId);
          break;
        case 5:
          Root = GetRoot(nCategoryType, nUserId);
          break;
        case 6:
        case 9:
          ValidReportIds = GetGroupDao().GetValidElementIds(nUserId, 0, nRequestMode);
          ValidSequenceIds = GetGroupDao().GetValidElementIds(nUserId, 2, nRequestMode);
          ValidTemplateIds = GetGroupDao().GetValidElementIds(nUserId, 1, nRequestMode);
          Root = GetRoot(nCategoryType, nUserId);
          break;
        default:
          break;
      }
    }
    catch (Exception Exc)
    {
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    // The result is null for an unlisted type, or when a rights lookup throws before GetRoot runs.
    return Root;
  }

  /**
   * Moves or renames a template, report or sequence. It returns 1 on success and one of the
   * MOVE_REPORT_ITEM codes or ERROR_DAO otherwise. nReturn is always set before each deliberate
   * IllegalStateException, and the catch below keeps that value. For a null item, the value stays
   * ERROR_DAO.
   */
  public int MoveReportItem(ReportItem Item)
  {
    int nReturn = ERROR_DAO;
    try
    {
      if (Item == null)
      {
        throw new IllegalStateException("Invalid parameter");
      }
      // Category id 0 means top level and is not looked up. Any other id must be found by
      // getCategoryId, or the category error is returned.
      Integer CatId = new Integer(0);
      if (Item.getCategoryId() != 0)
      {
        CatId = (Integer)queryForObject("getCategoryId", new Integer(Item.getCategoryId()));
      }
      if (CatId == null)
      {
        nReturn = MOVE_REPORT_ITEM_CAT_ERR;
        throw new IllegalStateException("Error");
      }
      String szGetOldNameQuery = null;
      String szMoveQuery = null;
      int nTable = 0;
      int nReportType = 0;
      // Only an empty name is rejected at this point. A null name passes this check.
      if (Item.getName() != null && Item.getName().equals(""))
      {
        nReturn = MOVE_REPORT_ITEM_NAME_ERR;
        throw new IllegalStateException("Error");
      }
      // The item's runtime type chooses the lookup and move statements and the table code for
      // CheckName. A report also supplies its report type, so name clashes are checked only among
      // reports of that type.
      if (Item instanceof Template)
      {
        szGetOldNameQuery = "getTemplNameCatId";
        szMoveQuery = "moveTemplate";
        nTable = 0;
      }
      else if (Item instanceof Report)
      {
        szGetOldNameQuery = "getRepNameCatId";
        szMoveQuery = "moveReport";
        nTable = 5;
        nReportType = ((Report)Item).getReportType();
      }
      else if (Item instanceof Sequence)
      {
        szGetOldNameQuery = "getSeqNameCatId";
        szMoveQuery = "moveSequence";
        nTable = 4;
      }
      else
      {
        nReturn = MOVE_REPORT_ITEM_ERR;
        throw new IllegalStateException("Error");
      }
      // The item's stored category and name are loaded to see whether anything changed. If no row
      // is found, the dereference below throws and the generic handler returns ERROR_DAO.
      Category Cat = (Category)queryForObject(szGetOldNameQuery, new Integer(Item.getId()));
      // Uniqueness is checked only when the item changes category or its name changes ignoring
      // case. For example, renaming "Sales" to "SALES" in the same category skips the check.
      if (Cat.getIdNumber() != Item.getCategoryId() || !Item.getName().equalsIgnoreCase(Cat.getName()))
      {
        if (CheckName(Item.getCategoryId(), Item.getName(), nTable, nReportType))
        {
          nReturn = MOVE_REPORT_ITEM_NAME_EXISTS;
          throw new IllegalStateException("Error");
        }
      }
      // The modification time is stamped before the update so the move statement writes it along
      // with the new category and name.
      long lCurrentTime = System.currentTimeMillis();
      Item.setLastModifyTime(lCurrentTime);
      // Exactly one affected row counts as success. Zero or several rows give
      // MOVE_REPORT_ITEM_ERR.
      if (update(szMoveQuery, Item) != 1)
      {
        nReturn = MOVE_REPORT_ITEM_ERR;
        throw new IllegalStateException("Report item move failed!");
      }

      nReturn = 1;
    }
    catch (IllegalStateException Exc)
    {
// We already know the error
    }
    catch (Exception Exc)
    {
      // Any failure other than the deliberate ones, such as a database error or a dereference of a
      // missing row, ends here.
      nReturn = ERROR_DAO;
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return nReturn;
  }

  /**
   * Inserts a category when its id is -1, or updates the stored category otherwise. On success it
   * returns the category's id, and on failure one of the SAVECATEGORY codes, ERR_INSERT_CATEGORIES
   * or ERROR_DAO.
   */
  public synchronized int SaveCategory(Category Category)
  {
    int nReturn = ERROR_DAO;
    try
    {
      // The name must be between 1 and 80 characters long, inclusive.
      if (Category == null || Category.getName() == null ||
          Category.getName().length() <= 0 || Category.getName().length() > 80)
      {
        nReturn = SAVECATEGORY_CATEGORY_NAME_INVALID;
        throw new IllegalStateException("An error is occured!");
      }
      int nParentId = 0;
      if (Category.getParent() != null)
      {
        nParentId = ((Category)Category.getParent()).getIdNumber();
      }
      // Only a positive parent id is checked against the database. Zero or a negative id, as well
      // as no parent at all, all become 0, the top level.
      if (nParentId > 0)
      {
        Category Parent = (Category)queryForObject("getCategory", new Integer(nParentId));
        if (Parent == null)
        {
          nReturn = SAVECATEGORY_MAINCATEGORY_NOT_EXIST;
          throw new IllegalStateException("An error is occured!");
        }
      }
      else
      {
        nParentId = 0;
      }
      // The parent id is written onto the category so the insert or update statement stores the
      // resolved value.
      Category.setIdParent(nParentId);
      if (Category.getIdNumber() == -1)
      {
        // Table 3 compares the name, ignoring case, against the subfolders of the parent, so
        // siblings cannot share a name.
        if (CheckName(nParentId, Category.getName(), 3))
        {
          nReturn = SAVECATEGORY_CATEGORY_NAME_ALREADY_EXIST;
          throw new IllegalStateException("An error is occured!");
        }
        if (update("insertCategory", Category) != 1)
        {
          nReturn = ERR_INSERT_CATEGORIES;
          throw new IllegalStateException("An error is occured!");
        }
        // The new id is taken as the largest category id after the insert. Because the method is
        // synchronized, no other SaveCategory call on this object can insert a row in between.
        Integer Tmp = (Integer)queryForObject("getMaxCategoryId", null);
        Category.setIdNumber(Tmp.intValue());
        nReturn = 1;
      }
      else
      {
        Category CategoryInDb = (Category)queryForObject("getCategory",
                                                         new Integer(Category.
            getIdNumber()));
        if (CategoryInDb == null)
        {
          nReturn = SAVECATEGORY_CHANGED_CATEGORY_NOT_EXIST;
          throw new IllegalStateException("An error is occured!");
        }
        // The sibling-name check runs again only when the name changed ignoring case, or when the
        // category moves to another parent.
        boolean bCheckName = !CategoryInDb.getName().equalsIgnoreCase(Category.
            getName());
        bCheckName |= CategoryInDb.getIdNumber() != Category.getIdNumber();
        bCheckName |= CategoryInDb.getIdParent() != Category.getIdParent();
        if (bCheckName)
        {
          if (CheckName(nParentId, Category.getName(), 3))
          {
            nReturn = SAVECATEGORY_CATEGORY_NAME_ALREADY_EXIST;
            throw new IllegalStateException("An error is occured!");
          }
        }
        // The update must affect exactly one row. This method reports any other count with the
        // insert error code.
        if (update("updateCategory", Category) != 1)
        {
          nReturn = ERR_INSERT_CATEGORIES;
          throw new IllegalStateException("An error is occured!");
        }
        nReturn = 1;
      }
    }
    catch (IllegalStateException Exc)
    {
// We already know the error
    }
    catch (Exception Exc)
    {
      nReturn = ERROR_DAO;
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    // The success value 1 is swapped for the id. For example, a new category that receives id 57
    // returns 57.
    if (Category != null && nReturn == 1)
    {
      nReturn = Category.getIdNumber();
    }
    return nReturn;
  }

  /**
   * Returns 1 after deleting an empty category. Otherwise it returns a code and leaves the
   * category in place.
   */
  public int DeleteCategory(int nCategoryId)
  {
    int nReturn = 1;
    try
    {
      // Subfolders set the first refusal code. The method does not return yet, because items are
      // checked next.
      List Childs = queryForList("getSubCategoriesForCategory", new Integer(nCategoryId));
      if (Childs.size() > 0)
      {
        nReturn = DELETECATEGORY_CATEGORY_CAN_NOT_BE_DELETED_CAUSE_CAT;
      }
      List ReportItemChilds = new ArrayList();
      ReportItemChilds.addAll(queryForList("getTemplates", new Integer(nCategoryId)));
      ReportItemChilds.addAll(queryForList("getSequences", new Integer(nCategoryId)));
      ReportItemChilds.addAll(queryForList("getAllReports", new Integer(nCategoryId)));
      // Items of any kind override the subfolder code. For example, a category with one subfolder
      // and one report returns the template code. A category with a subfolder and no items returns
      // the subfolder code.
      if (ReportItemChilds.size() > 0)
      {
        nReturn = DELETECATEGORY_SUBCATEGORY_CAN_NOT_BE_DELETED_CAUSE_TEMPLATE;
      }
      else if (nReturn == 1)
      {
        // This is reached only when the category has neither subfolders nor items.
        update("deleteCategory", new Integer(nCategoryId));
      }
    }
    catch (Exception Exc)
    {
      nReturn = ERROR_DAO;
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return nReturn;
  }

  /**
   * Looks for a top-level folder, with parent 0, named "Standard Templates". It returns its id, or
   * -1 when there is none or the query fails.
   */
  public int GetStandardTemplateFolderId()
  {
    int nId = -1;
    try
    {
      Category StandardTemplFolder = new Category();
      StandardTemplFolder.setIdParent(0);
      StandardTemplFolder.setName("Standard Templates");
      Integer Id = (Integer)queryForObject("getCategoryId2", StandardTemplFolder);
      if (Id != null)
      {
        nId = Id.intValue();
      }
    }
    catch (Exception Exc)
    {
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return nId;
  }

  /**
   * Same as the four-argument form with report type 0.
   */
  public boolean CheckName(int nCategoryId, String szName, int nTable)
  {
    return CheckName(nCategoryId, szName, nTable, 0);
  }

  /**
   * Returns true when szName already exists, ignoring case, in the scope chosen by nTable. A null
   * name or an unlisted table gives false.
   */
  public boolean CheckName(int nCategoryId, String szName, int nTable, int nReportType)
  {
    boolean bReturn = false;
    List<String> Names = new ArrayList<String>();
    try
    {
      if (szName == null)
      {
        throw new IllegalStateException("Name to check is null!");
      }
      // Tables 0, 4 and 5 list names within the given category; table 5 also limits them to one
      // report type. Tables 1, 2 and 6 query by the name itself.
      switch (nTable)
      {
        case 0:
          Names = queryForList("getTemplateNames", new Integer(nCategoryId));
          break;
        case 1:
          Names = queryForList("getTextName", szName);
          break;
        case 2:
          Names = queryForList("getImageName", szName);
          break;
        case 4:
          Names = queryForList("getSequenceNames", new Integer(nCategoryId));
          break;
        case 5:
          Report Param = new Report();
          Param.setReportType(nReportType);
          Param.setCategoryId(nCategoryId);
          Names = queryForList("getReportNames", Param);
          break;
        case 6:
          Names = queryForList("checkFilterProfileName2", szName);
          break;
        // Subfolders are compared directly and set bReturn. Names stays empty, so the loop after
        // the switch finds nothing more.
        case 3:
          List<Category> Tmp = (List<Category>)queryForList(
              "getSubCategoriesForCategory", new Integer(nCategoryId));
          for (int nCount = 0; nCount < Tmp.size(); nCount++)
          {
            Category TempCat = Tmp.get(nCount);
            if (TempCat != null && TempCat.getName().equalsIgnoreCase(szName))
            {
              bReturn = true;
              break;
            }
          }
          break;

        default:
          break;
      }
    }
    catch (Exception Exc)
    {
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    // A null name throws above before any query, which leaves Names empty, so szName is never
    // dereferenced here.
    for (int nCount = 0; nCount < Names.size(); nCount++)
    {
      if (szName.equalsIgnoreCase(Names.get(nCount)))
      {
        bReturn = true;
        break;
      }
    }
    return bReturn;
  }

  /**
   * Returns null when no category is found or the query fails.
   */
  public Category GetCategory(int nId)
  {
    Category Cat = null;
    try
    {
      Cat = (Category)queryForObject("getCategory", new Integer(nId));
    }
    catch (Exception Exc)
    {
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return Cat;
  }

  /**
   * Returns null when no category is found or the query fails, like GetCategory but using the
   * getCategoryWithParent statement.
   */
  public Category GetCategoryWithParent(int nId)
  {
    Category Cat = null;
    try
    {
      Cat = (Category)queryForObject("getCategoryWithParent", new Integer(nId));
    }
    catch (Exception Exc)
    {
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return Cat;
  }

  /**
   * Unlike the other lookups, this method has no handler, so query exceptions reach the caller.
   */
  public String GetSequenceDirName(int nSequenceId)
  {
    String szName = (String)queryForObject("getSequenceDirName", new Integer(
        nSequenceId));
    return szName;
  }

  /**
   * Builds the synthetic root with id 0, type 5 and level 0, and hangs the whole folder tree below
   * it. The folder list is loaded once and consumed by GetChilds. A root with no children never
   * has setChildren called.
   */
  private Category GetRoot(int nCategoryType, int nUserId)
  {
    Category Root = new Category();
    Root.setName("Categories");
    Root.setIdNumber(0);
    Root.setType(5);
    Root.setLevel(0);
    try
    {
      List<Category> AllFolders = queryForList("getAllCategories", null);
      List<Category> Childs = GetChilds(Root, AllFolders, nCategoryType, nUserId);
      if (Childs.size() > 0)
      {
        Category[] Temp = new Category[Childs.size()];
        Root.setChildren(Childs.toArray(Temp));
      }
    }
    catch (Exception Exc)
    {
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return Root;
  }

  /**
   * Depth-first step that links every folder under Parent, recursing into each one before moving
   * to the next. It then appends Parent's own items after its subfolders.
   */
  private List<Category> GetChilds(Category Parent, List<Category> AllFolders,
      int nCategoryType, int nUserId)
  {
    List<Category> Childs = new ArrayList<Category>();
    try
    {
      int nParentId = Parent.getIdNumber();
      // GetChildFolders removes the matches from AllFolders, so the list shrinks as the recursion
      // proceeds and each folder is linked at most once.
      List<Category> ChildFolders = GetChildFolders(AllFolders, nParentId);
      if (ChildFolders.size() > 0)
      {
        for (int nCount = 0; nCount < ChildFolders.size(); nCount++)
        {
          Category Child = ChildFolders.get(nCount);
          if (Child != null)
          {
            // Type 5 marks a folder node, the same type the root carries. The level is one more
            // than the parent's, so top-level folders get 1.
            Child.setParent(Parent);
            Child.setType(5);
            Child.setLevel(Parent.getLevel() + 1);
            List ChildList = GetChilds(Child, AllFolders, nCategoryType, nUserId);
            if (ChildList.size() > 0)
            {
              Category[] Temp = new Category[ChildList.size()];
              Child.setChildren((Category[])ChildList.toArray(Temp));
            }
            Childs.add(Child);
          }
        }
      }
      // Items are loaded once per folder, including the root with id 0, through the loaders'
      // per-parent statements.
      Childs.addAll(GetElements(Parent, nCategoryType, nUserId));
    }
    catch (Exception Exc)
    {
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return Childs;
  }

  /**
   * Chooses which loaders to run for a category type. Each loader reads the matching rights map
   * filled by the caller, and any unlisted type gives an empty list.
   */
  private List<Category> GetElements(Category Parent, int nCategoryType, int nUserId)
  {
    List<Category> Elements = new ArrayList<Category>();
    switch (nCategoryType)
    {
      case 0:
        Elements = GetTemplateCategories(Parent, ValidTemplateIds, nUserId);
        break;
      case 1:
        Elements = GetSequenceCategories(Parent, ValidSequenceIds, nUserId);
        break;
      case 2:
      case 4:
      case 7:
      case 8:
        Elements = GetReportCategories(Parent, ValidReportIds, nCategoryType, nUserId);
        break;
      case 3:
        Elements.addAll(GetTemplateCategories(Parent, ValidTemplateIds, nUserId));
        Elements.addAll(GetSequenceCategories(Parent, ValidSequenceIds, nUserId));
        break;
      case 6:
        Elements.addAll(GetTemplateCategories(Parent, ValidTemplateIds, nUserId));
        Elements.addAll(GetSequenceCategories(Parent, ValidSequenceIds, nUserId));
        Elements.addAll(GetReportCategories(Parent, ValidReportIds, nCategoryType, nUserId));
        break;
      case 9:
        Elements.addAll(GetTemplateCategories(Parent, ValidTemplateIds, nUserId));
        Elements.addAll(GetSequenceCategories(Parent, ValidSequenceIds, nUserId));
        // Type 9 asks the report loader for type 2, so only plain reports are added. Type 6 asks
        // for plain, PDF and live reports.
        Elements.addAll(GetReportCategories(Parent, ValidReportIds, 2, nUserId));
        break;
      default:
        break;
    }
    return Elements;
  }

  /**
   * Loads the templates of one folder, or with a null parent the templates used for tree nodes. It
   * keeps those allowed by ValidIds and the time filter. Each kept template gets type 0, a parent,
   * and rights.
   */
  private List<Category> GetTemplateCategories(Category Parent,
                                               HashMap<Integer, Integer> ValidIds,
                                               int nUserId)
  {
    List<Category> TemplateCategories = new ArrayList<Category>();
    try
    {
      // A null parent is queried with 0.
      int nParent = Parent != null ? Parent.getIdNumber() : 0;
      String szQuery = "getTemplates";
      if (Parent == null)
      {
        szQuery = "getTemplatesForTreeNodes";
      }
      List<Category> TemplateList = queryForList(szQuery, new Integer(nParent));
      if (!TemplateList.isEmpty())
      {
        HashMap<Integer, Category> ParentCatMap = new HashMap<Integer, Category>();
        // Without a given parent, each template's folder is found by id among all folders. A new
        // blank Category is also added under its own default id.
        if (Parent == null)
        {
          List AllFolders = queryForList("getAllCategories", null);
          Category Root = new Category();
          AllFolders.add(Root);
          for (int nFolder = 0; nFolder < AllFolders.size(); nFolder++)
          {
            Category Cat = (Category)AllFolders.get(nFolder);
            ParentCatMap.put(new Integer(Cat.getIdNumber()), Cat);
          }
        }
        for (int nCount = 0; nCount < TemplateList.size(); nCount++)
        {
          Category Template = TemplateList.get(nCount);
          // Items missing from a non-null rights map are skipped before the time filter is
          // applied.
          if (ValidIds == null || ValidIds.containsKey(Template.getIdNumber()))
          {
            // An item is kept when its modification time is at or after the start and, if the end
            // is above 0, at or before the end. For example, with start 100 and end 0, time 150 is
            // kept. With end 120, time 150 is dropped.
            if (TFilter != null)
            {
              boolean bMatch = Template.getLastModifyTime() >=
                  TFilter.getStartTime();
              if (bMatch)
              {
                if (TFilter.getEndTime() > 0)
                {
                  bMatch = Template.getLastModifyTime() <= TFilter.getEndTime();
                }
              }
              if (!bMatch)
              {
                continue;
              }
            }
            // A parent id with no matching folder in the map leaves the parent null.
            if (Parent == null)
            {
              Template.setParent(ParentCatMap.get(new Integer(Template.getIdParent())));
            }
            else
            {
              Template.setParent(Parent);
            }
            Template.setType(0);
            if (Parent != null)
            {
              // The level is set only when a parent is given. Items loaded for tree nodes keep
              // whatever level the query produced.
              Template.setLevel(Parent.getLevel() + 1);
            }
            TemplateCategories.add(Template);
            // A null map gives rights 6. Otherwise the user's rights value for this id is copied.
            if (ValidIds == null)
            {
              Template.setRights(6);
            }
            else if (ValidIds.containsKey(Template.getIdNumber()))
            {
              Template.setRights(ValidIds.get(Template.getIdNumber()).intValue());
            }
          }
        }
      }
    }
    catch (Exception Exc)
    {
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return TemplateCategories;
  }

  /**
   * Works like GetTemplateCategories but uses the sequence statements and sets type 1 on each kept
   * sequence.
   */
  private List<Category> GetSequenceCategories(Category Parent,
                                               HashMap<Integer, Integer> ValidIds,
                                               int nUserId)
  {
    List<Category> SequenceCategories = new ArrayList<Category>();
    try
    {
      int nParent = Parent != null ? Parent.getIdNumber() : 0;
      String szQuery = "getSequences";
      if (Parent == null)
      {
        szQuery = "getSequencesForTreeNodes";
      }
      List<Category> SequenceList = queryForList(szQuery, new Integer(nParent));
      if (!SequenceList.isEmpty())
      {
        HashMap<Integer, Category> ParentCatMap = new HashMap<Integer, Category>();
        if (Parent == null)
        {
          List AllFolders = queryForList("getAllCategories", null);
          Category Root = new Category();
          AllFolders.add(Root);
          for (int nFolder = 0; nFolder < AllFolders.size(); nFolder++)
          {
            Category Cat = (Category)AllFolders.get(nFolder);
            ParentCatMap.put(new Integer(Cat.getIdNumber()), Cat);
          }
        }
        for (int nCount = 0; nCount < SequenceList.size(); nCount++)
        {
          Category Sequence = SequenceList.get(nCount);
          if (ValidIds == null || ValidIds.containsKey(Sequence.getIdNumber()))
          {
            if (TFilter != null)
            {
              boolean bMatch = Sequence.getLastModifyTime() >= TFilter.
                  getStartTime();
              if (bMatch)
              {
                if (TFilter.getEndTime() > 0)
                {
                  bMatch = Sequence.getLastModifyTime() <= TFilter.getEndTime();
                }
              }
              if (!bMatch)
              {
                continue;
              }
            }
            if (Parent == null)
            {
              Sequence.setParent(ParentCatMap.get(new Integer(Sequence.getIdParent())));
            }
            else
            {
              Sequence.setParent(Parent);
            }
            Sequence.setType(1);
            if (Parent != null)
            {
              Sequence.setLevel(Parent.getLevel() + 1);
            }
            SequenceCategories.add(Sequence);
            if (ValidIds == null)
            {
              Sequence.setRights(6);
            }
            else if (ValidIds.containsKey(Sequence.getIdNumber()))
            {
              Sequence.setRights(ValidIds.get(Sequence.getIdNumber()).intValue());
            }
          }
        }
      }
    }
    catch (Exception Exc)
    {
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return SequenceCategories;
  }

  /**
   * Loads the reports of one folder, or for tree nodes with a null parent, for one report category
   * type. It then filters them and assigns rights like the other loaders. The type of each report
   * comes from its place in ReportList.
   */
  private List<Category> GetReportCategories(Category Parent,
                                             HashMap<Integer, Integer> ValidIds,
                                             int nCategoryType, int nUserId)
  {
    List<Category> ReportCategories = new ArrayList<Category>();
    try
    {
      int nParent = Parent != null ? Parent.getIdNumber() : 0;
      // ReportList holds plain reports, then PDF reports, then live reports;
      // the counts mark where each group ends.
      List<Category> ReportList = new ArrayList<Category>();
      int nReportCount = 0;
      int nPdfReportCount = 0;
      // Types 2 and 4 fetch one group. Type 7 fetches live reports only, type 8 fetches PDF then
      // live, and type 6 fetches all three. Any other type leaves the list empty.
      switch (nCategoryType)
      {
        case 2:
          String szQuery = "getReports";
          if (Parent == null)
          {
            szQuery = "getReportsForTreeNodes";
          }
          ReportList = queryForList(szQuery, new Integer(nParent));
          nReportCount = ReportList.size();
          break;
        case 4:
          szQuery = "getPdfReports";
          if (Parent == null)
          {
            szQuery = "getPdfReportsForTreeNodes";
          }
          ReportList = queryForList(szQuery, new Integer(nParent));
          nPdfReportCount = ReportList.size();
          break;
        case 8:
          szQuery = "getPdfReports";
          if (Parent == null)
          {
            szQuery = "getPdfReportsForTreeNodes";
          }
          ReportList.addAll(queryForList(szQuery, new Integer(nParent)));
          // In type 8 no plain reports are fetched, so nReportCount stays 0 and this count alone
          // marks the end of the PDF group.
          nPdfReportCount = ReportList.size();
          szQuery = "getLiveReports";
          if (Parent == null)
          {
            szQuery = "getLiveReportsForTreeNodes";
          }
          ReportList.addAll(queryForList(szQuery, new Integer(nParent)));
          break;
        case 6:
          szQuery = "getReports";
          if (Parent == null)
          {
            szQuery = "getReportsForTreeNodes";
          }
          ReportList = queryForList(szQuery, new Integer(nParent));
          nReportCount = ReportList.size();
          szQuery = "getPdfReports";
          if (Parent == null)
          {
            szQuery = "getPdfReportsForTreeNodes";
          }
          ReportList.addAll(queryForList(szQuery, new Integer(nParent)));
          nPdfReportCount = ReportList.size();
          szQuery = "getLiveReports";
          if (Parent == null)
          {
            szQuery = "getLiveReportsForTreeNodes";
          }
          ReportList.addAll(queryForList(szQuery, new Integer(nParent)));
          break;
        case 7:
          szQuery = "getLiveReports";
          if (Parent == null)
          {
            szQuery = "getLiveReportsForTreeNodes";
          }
          ReportList = queryForList(szQuery, new Integer(nParent));
          break;
        default:
          break;
      }
      if (!ReportList.isEmpty())
      {
        // Parents are resolved the same way as in GetTemplateCategories.
        HashMap<Integer, Category> ParentCatMap = new HashMap<Integer, Category>();
        if (Parent == null)
        {
          List<Category> AllFolders = queryForList("getAllCategories", null);
          Category Root = new Category();
          AllFolders.add(Root);
          for (int nFolder = 0; nFolder < AllFolders.size(); nFolder++)
          {
            Category Cat = AllFolders.get(nFolder);
            ParentCatMap.put(new Integer(Cat.getIdNumber()), Cat);
          }
        }
        for (int nCount = 0; nCount < ReportList.size(); nCount++)
        {
          Category Report = ReportList.get(nCount);
          if (ValidIds == null || ValidIds.containsKey(Report.getIdNumber()))
          {
            if (TFilter != null)
            {
              boolean bMatch = Report.getLastModifyTime() >= TFilter.
                  getStartTime();
              if (bMatch)
              {
                if (TFilter.getEndTime() > 0)
                {
                  bMatch = Report.getLastModifyTime() <= TFilter.getEndTime();
                }
              }
              if (!bMatch)
              {
                continue;
              }
            }
            if (Parent == null)
            {
              Report.setParent(ParentCatMap.get(new Integer(Report.getIdParent())));
            }
            else
            {
              Report.setParent(Parent);
            }
            // The index refers to ReportList, not ReportCategories, so skipped reports do not
            // shift the group boundaries. For example, in type 6 with 3 plain, 2 PDF and 1 live
            // report, the counts are 3 and 5. Indices 0 to 2 get type 2, 3 and 4 get type 4, and 5
            // gets type 7.
            if (nCount < nReportCount)
            {
              Report.setType(2);
            }
            else if (nCount < nPdfReportCount)
            {
              Report.setType(4);
            }
            else
            {
              Report.setType(7);
            }
            if (Parent != null)
            {
              Report.setLevel(Parent.getLevel() + 1);
            }
            ReportCategories.add(Report);
            if (ValidIds == null)
            {
              Report.setRights(6);
            }
            else if (ValidIds.containsKey(Report.getIdNumber()))
            {
              Report.setRights(ValidIds.get(Report.getIdNumber()).intValue());
            }
          }
        }
      }
    }
    catch (Exception Exc)
    {
      if (ServerLogger != null && ServerLogger.isErrorEnabled())
      {
        ServerLogger.error(Exc.getMessage());
      }
    }
    return ReportCategories;
  }

  /**
   * Returns the folders whose parent id equals nIdParent, in list order. It also removes them from
   * AllFolders, which changes the caller's list.
   */
  private List<Category> GetChildFolders(List<Category> AllFolders, int nIdParent)
  {
    List<Category> ReturnCategories = new ArrayList<Category>();
    for (int nCategory = 0; nCategory < AllFolders.size(); nCategory++)
    {
      Category TempCat = AllFolders.get(nCategory);
      if (TempCat.getIdParent() == nIdParent)
      {
        ReturnCategories.add(TempCat);
      }
    }
    // Matches are removed in a second pass so the first loop's indices stay valid while it scans.
    for (int nCategory = 0; nCategory < ReturnCategories.size(); nCategory++)
    {
      AllFolders.remove(ReturnCategories.get(nCategory));
    }
    return ReturnCategories;
  }

  /**
   * Fetches the master-filter DAO from the same manager under this DAO's context id.
   */
  private MasterFilterDao GetMasterFilterDao()
  {
    return (MasterFilterDao)daoManager.getDao(MasterFilterDao.class, Context.
                                              getId());
  }

  /**
   * Fetches the group DAO from the same manager under this DAO's context id.
   */
  private GroupDao GetGroupDao()
  {
    return (GroupDao)daoManager.getDao(GroupDao.class, Context.getId());
  }

  /**
   * Replaces the filter's start and end with the two values computed by TimeInfo. The loaders then
   * compare modification times against these normalised bounds.
   */
  private void CheckTimeFilter()
  {
    if (TFilter != null)
    {
      int[] anTimeInfo = TimeInfo.GetTimeInfo(null, 0, TFilter, null);
      TFilter.setStartTime(anTimeInfo[0]);
      TFilter.setEndTime(anTimeInfo[1]);
    }
  }

  private final static String ROOT_NODE_NAME_CATEGORIES = "Categories"; //$NON-NLS-1$
  /**
   * Copied once, when the class is initialised, from DaoAccessComponent. Every handler checks it
   * for null before logging.
   */
  private static Logger ServerLogger = DaoAccessComponent.ServerLogger;

}
