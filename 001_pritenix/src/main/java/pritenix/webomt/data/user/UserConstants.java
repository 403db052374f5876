package pritenix.webomt.data.user;

/**
 * This class contains all user constants. As for example user levels
 */
public class UserConstants
{

   /** The default session ID */
   public static final int DEFAULT_SESSION_ID = -1;

   /** OMT Rights Level: Customer */
   public static final int CUSTOMER = -1;

   /** OMT Rights Level: Simple User */
   public static final int SIMPLE = 0;

   /** OMT Rights Level: Expert User */
   public static final int EXPERT = 1;

   /** OMT Rights Level: Supervisor of Specialists */
   public static final int SUPERVISOR = 2;

   /** OMT Rights Level: Database Managers */
   public static final int DBMANAGER = 3;

   /** User Filter Type: Action */
   public static final int USER_FILTER_ACTION = 0;

   /** User Filter Type: Finding */
   public static final int USER_FILTER_FINDING = 1;

   /** Maximum number of admins */
   public static final int MAX_NUMBER_OF_ADMINS = 2;

   /** Default UserGroupID */
   public static final int DEFAULT_USER_GROUP = 0;

   //=== TreeNodeType Constants ==============================================================
   public static final int TREE_NO_CHANGE = 0;
   /**
    * Values 1 and 2 are single bits, and TREE_NO_CHANGE, 0, has no bit set.
    */
   public static final int TREE_MASTER_DATA_CHANGED = 1;
   public static final int TREE_OMT_NODES_CREATED = 2;
   /**
    * If tested as bit flags, 3 is 1 | 2, so a check for either change also matches
    * TREE_ALL_CHANGED.
    */
   public static final int TREE_ALL_CHANGED = 3;
}
