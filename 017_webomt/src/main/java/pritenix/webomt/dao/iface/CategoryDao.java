package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.tools.tree.Category;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.template.TimeFilter;

/**
 * STANDARD_TEMPLATE_FOLDER is an interface constant, so it is implicitly public static final and
 * shared by every implementation.
 */
public interface CategoryDao  extends Dao
{
    //----------------------------------------------------------------------------------------------
    // for all templates
    String STANDARD_TEMPLATE_FOLDER = "Standard Templates";

    // Method getting a report category with id
     Category GetCategory(int id);
    
    // Method for getting a category with its parent
     Category GetCategoryWithParent(int id);
    
     int GetStandardTemplateFolderId();

    // Method for fast retrieval of a list of categories for a list of given objects owning the categories
     HashMap<Integer, Category[]>GetCategoriesForTreeNodes(int userId, int categoryType);
     /**
      * Overload adding a TimeFilter to the tree-node lookup.
      */
     HashMap<Integer, Category[]>GetCategoriesForTreeNodes(int userId, int categoryType, TimeFilter tFilter);

     Category GetCategories(int userId, int requestMode, int categoryType, TimeFilter tFilter);

     /**
      * Overload of the per-user lookup without a TimeFilter.
      */
     Category GetCategories(int userId, int requestMode, int categoryType);

    // Method for fast retrieval of all categories of a tree from the database
     Category GetCategories(int categoryType);

     int MoveReportItem(ReportItem reportItem);

    // Method for saving a category entry to the database
     int SaveCategory(Category cat);

    // Method for deleting a category entry
     int DeleteCategory(int catId);

    // Method which determines if a category name is already used
     boolean CheckName(int id, String name, int table);
     /**
      * Overload of the name check that also takes a user id.
      */
     boolean CheckName(int id, String name, int table, int reportType);
    
    // return directory for storage of sequence files
     String GetSequenceDirName(int id);
}
