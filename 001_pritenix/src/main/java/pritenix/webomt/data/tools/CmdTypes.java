package pritenix.webomt.data.tools;

/**
 * Integer codes for command types. Every constant has a distinct value from 1 to 15, so a new code
 * should use an unused value.
 */
public class CmdTypes
{
    /** Een node heeft een nieuwe naam gekregen */
    final public static int NAME_CHANGED                    = 1;
    final public static int ICON_CHANGED                    = 2;
    /** Een boomitem is verwijderd */
    final public static int CHILD_DELETED                   = 3;
    /** een boomitem is toegevoegd*/
    final public static int NODE_ADDED                      = 4;
    final public static int USER_LOGGED_OUT                 = 5;
    final public static int USER_LOGOUT_IN_X_MINS           = 6;
    final public static int USER_INFO                       = 7;
    final public static int NODE_SETTINGS_CHANGED           = 8;
    final public static int SETUP_INFO_DELETED              = 9;
    final public static int TEMPLATE_INFO_CHANGED           = 10;
    /** een of meerdere rechten zijn gewijzigd */
    final public static int RIGHTS_CHANGED                  = 11;
    /** er zijn een of meerdere routes veranderd of toegevoegd */
    final public static int ROUTE_INFO_CHANGED              = 12;

    /**
     * Codes 13 to 15 continue the same numbering. Changing them would change what any existing
     * value means.
     */
    final public static int LIVE_DOC_ADDED                  = 13;
    final public static int LIVE_REPORT_ADDED               = 14;
    final public static int PDF_REPORT_ADDED                = 15;
}
