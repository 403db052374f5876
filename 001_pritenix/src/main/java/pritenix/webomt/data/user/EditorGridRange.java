package pritenix.webomt.data.user;

/**
 * Interface defining several values and constants used for grid ranges
 */
public interface EditorGridRange
{
   /*
   ================================================================================================

                                              Public Fields

   ================================================================================================
    */
   final public static int MIDDLE   = 0;
   /**
    * These values are identifiers, not sizes. MIDDLE is 0, so an int field that was never assigned
    * reads as MIDDLE.
    */
   final public static int BIG      = 1;
   final public static int SMALL    = 2;

   /*********************************************************************************************/

}
// end of interface EditorGridRange
