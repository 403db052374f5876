package pritenix.webomt.data.category;

/**
 * Defines the category types
 */

public class CategoryTypes
{


  /**
   * The category TEMPLATE. -> 
   * D.h. in dieser Category sind alle Machine Trees 
   * als Templates gespeichert.
   */
  public static final int TEMPLATE       = 0;
  /**
   * The category SEQUENCE. -> 
   * D.h. in dieser Category sind alle Sequencen gespeichert.
   */
  public static final int SEQUENCE       = 1;
  /**
   * The category REPORT. -> 
   * D.h. in dieser Category sind alle Reports gespeichert.
   */
  public static final int REPORT         = 2;
  /**
   * The category SEQUENCE_AND_TEMPLATE. -> 
   * D.h. in dieser Category sind die Machine Trees 
   * als Templates und alle Sequencen gespeichert.
   */
  public static final int SEQUENCE_AND_TEMPLATE        = 3;
  
  /**
   * The category PDF_REPORT - used to store the pdf reports within the universe hiearchy-> 
   * D.h. in dieser Category sind alle PDF_Reports gespeichert, allerdings sind diese Reports
   * direkt im UniverseBaum untergebracht.
   */
  public static final int PDF_REPORT      = 4;
  
  
  /**
   * The category CATEGORY - used to store the user add-on categories within the universe hiearchy-> 
   * D.h. in dieser Category sind alle CATEGORIES gespeichert, allerdings sind diese Kategories
   * direkt im UniverseBaum untergebracht.
   */
  public static final int CATEGORY      = 5;
  
  
  /**
   * The category ALL_CATEGORIES - used to store the the system categories as well as user add-on categories within the universe hiearcychy->
   */
  public static final int ALL_CATEGORIES      = 6;
  
  /**
   * The category LIVE_DOCUMENT - used to store the live documents within the universe hiearchy-> 
   * D.h. in dieser Category sind alle Live Documents gespeichert, allerdings sind diese Live Documents
   * direkt im UniverseBaum untergebracht.
   */
  public static final int LIVE_DOCUMENT      = 7;
  
  /**
   * The category DOCUMENTS - used to store the user add-on into the universe hierarchy-> 
   * D.h. in dieser Category sind alle Documente gespeichert, allerdings sind diese Elemente
   * direkt im UniverseBaum untergebracht.
   */
  public static final int DOCUMENTS      = 8;
  
  /**
   * Represents all categories that are flat i.e. - sequences, template or reports ->
   */
  public static final int SEQ_TEM_LIVEREP   = 9;
  
}
