package pritenix.webomt.data.user;

/**
 * definitions for data arrangement in page settings elements
 */
public class PageSettingsConstants
{
   /*
   ================================================================================================

                                              Public Fields

   ================================================================================================
    */
   final static public int
      REF_TYPE_TEMPLATE            = 0,
      REF_TYPE_USER                = 1,
      REF_TYPE_ONLINE_AUTO_START   = 2;

   /***********************************************************************************************/

}
// end of class PageSettingsConstants
