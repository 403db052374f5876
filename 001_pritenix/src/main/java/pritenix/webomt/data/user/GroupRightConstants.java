package pritenix.webomt.data.user;

/**
 * Access mode bit values, object type indexes and special request codes used by the user group
 * rights handling.
 */
public class GroupRightConstants
{
   /***********************************************************************************************/

   /**
    * definitions for specific rights (e.g. access modes) applying to different types of objects
    * each user group stores the corresponding rights for these object types
    */
   // specific access modes
   public final static int MODE_R_OR_W    = 8;   // one of the two modes read or write

   /**
    * The modes are bit combinations of READ 4, WRITE 2 and EXECUTE 1. For example, RW is 4|2 = 6
    * and RWE is 4|2|1 = 7. MODE_R_OR_W is 8, outside these three bits, so OR-ing them never
    * produces it.
    */
   public final static int MODE_RWE    = 7;   // all 3 modes (read, write and execute)
   public final static int MODE_RW     = 6;   // read and write
   public final static int MODE_RE     = 5;   // read and execute
   public final static int MODE_READ   = 4;   // read document (any)
   public final static int MODE_WE     = 3;   // write and execute
   public final static int MODE_WRITE  = 2;   // write access
   public final static int MODE_EXECUTE= 1;   // execute access

   // rights for different object types
   public final static int
      OWNER_RIGHTS   = 7,     // equivalent to RWE
      ADMIN_RIGHTS   = 6,     // equivalent to RW

      REPORT         = 0,     // general access to reports (read or write depending on owner)
      TEMPLATE       = 1,     // corresponding rights for templates
      SEQUENCE       = 2,     // sequences
      TEXT           = 3,     // database text elements
      IMAGE          = 4,     // database image elements (e.g. bitmaps)
      SCHEDULER      = 5,     // scheduler
      FILTER_PROFILE = 6;     // filter profiles

      // now for special mode requests
   public final static int
      SETUP          = 100,   // measurement change/execution
      ROUTE          = 101,   // route change/execution
      TRANSDUCER     = 102,   // transducers: general right
      EVENT          = 103,   // measpoint alarm event: general right
      MACHINE_TEMPLATE  = 104,// allowance for templates
      MACHINE_GENERAL=105,    // general machine and subobject rights
      ROLLER_BEARING = 106,   // rolling bearing definitions
      GEARBOX        = 107,   // gearbox definitions
      TREE_NODE      = 108,   // share/unshare of tree nodes
      USER           = 109,   // user settings
      DEVICE         = 110;   // data collectors

   /*********************************************************************************************/

   /*
   ================================================================================================

                                               Public Methods

   ================================================================================================
    */

   /********************************************************************************************/

   /**
    * determine the rights of a user for a specific target
    * If the user is a system user or the owner of the object, the given rights are returned unchanged.
    * Otherwise the rights of all groups the user is a member of are combined.
    * @param  nUserId   unique user id
    * @param  nUserRights user privileges (3 marks a system user)
    * @param  nObjOwner Owner's User id of the target object.
    * @param  nObjShareLevel  rights returned for the owner or a system user
    * @param  Groups    groups the user is a member of (may be null)
    * @return nObjRights The resulting rights are returned as a bitmap (one or more GroupRightConstants definitions)
    */
   public static int DetermineRights(int nUserId, int nUserRights,  int nObjOwner,
                                       int nObjShareLevel, UserGroup[] Groups)
   {
      // Only a user-rights value of 3 or a matching owner id bypasses the group lookup. Every
      // other user gets the union of the rights of their groups.
      int nObjRights;

      // system user (3) or owner involved?
      if ((nUserRights != UserConstants.DBMANAGER) && (nObjOwner != nUserId))
      {
         // Starting from 0 means a null or empty group array yields no rights at all. Null entries
         // in the array are skipped.
         nObjRights = 0;
         if (Groups != null)
            for (int nGroup=0; nGroup<Groups.length; nGroup++)
               if (Groups[nGroup] != null)
                  nObjRights |= Groups[nGroup].getRights();
      }
      else
      {
         // owner or system user: keep the given rights
         nObjRights = nObjShareLevel;
      }
      // For example, one group with 4 (READ) and another with 2 (WRITE) combine to 6, which equals
      // MODE_RW.
      return nObjRights;
   }

   /***********************************************************************************************/

}
