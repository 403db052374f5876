package pritenix.webomt.data.user;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.configuration.DefaultConfiguration;

/**
 * Privilege names arranged as a tree, with the indentation of the constants showing the nesting.
 * The string values are the configuration element names, and some of them differ from their
 * constant names (EDIT_USER_LEVEL is "edit_group_level"). Code that looks up configuration
 * elements must use the string values.
 */
public class Privileges
{
   /*
   ================================================================================================

                                              Public Fields

   ================================================================================================
    */
   final public static int PRIVILEGES_VERSION = 1;
   /**
    * DEFAULT_ENABLED is the string "false", the same text that Boolean.toString produces and that
    * IsPrivilegeAsExpected parses.
    */
   final public static String
      SYSPROPERTY_PREFIX   = "omt.privilege.",
      ATTRIB_ENABLED       = "enabled",
      DEFAULT_ENABLED      = Boolean.toString(false);

   // here we need the privileges...

   public final static String
      PRIVILEGES     = "privileges",   // top of priv list

      TOOLS = "tools",
      MEAS_SETUPS    = "meas_setup",   // allowed to use any measuring functions
         CREATE_SETUPS  = "create_setup", // is allowed to create setups
         EDIT_SETUPS = "edit_setup",   // is allowed to change/copy setups
         DELETE_SETUPS  = "delete_setup", // is allowed to delete setups
         PRINT_SETUPS   = "print_setup",  // is allowed to print setups to file

      FINDINGS    = "findings",      // allowed to edit findings
         FINDING_SEARCH = "finding_search", // allowed to search in findings
         FINDING_DEFINITIONS = "finding_definitions", // creation/editing of finding definitions

      ALARM_CALC  = "alarm_calc",   // calculate or print alarm info for a tree element

      ADMINISTRATE   = "administrate",

      USER        = "user",         // any user administration stuff
         CREATE_USER = "create_user", // create a user
         EDIT_USER   = "edit_user",   // umbrella for subparts
            EDIT_USER_PWD = "edit_user_pwd", // get/change password
            EDIT_USER_LEVEL = "edit_group_level", // administration level
            EDIT_USER_GROUPS = "edit_user_groups", // which groups this user is a member of
            EDIT_USER_PRIV = "edit_group_privileges", // user privileges
         DEL_USER    = "delete_user", // delete a user
         CHANGE_OWN_PWD= "change_own_pwd", // change or remove password for self
         CHANGE_LANG = "change_national_language", // change own national language
         CHANGE_UNITS  = "change_phys_units",// change own entry units
         CHANGE_PAGE_SET = "change_page_settings", // change page settings
         CHANGE_DISP_SET= "change_display_settings", // change miscellaneous display settings
         SHOW_ALARMS   = "show_alarms",   // view alarm pages as own start page
         SHOW_REPORTS  = "show_reports",  // view report pages as own start page
         SHOW_LIVEDOCUMENTS= "show_livedocuments", // view livedocument pages as own start page
         SHOW_PDF_REPORTS= "show_pdfreports", // view online report in pdf
         CHANGE_GRAPHIC= "change_graphic_settings", // change graphic settings
      GROUP       = "group",        // group administration
         CREATE_GROUP = "create_group", // group creation
         DELETE_GROUP = "delete_group", // group deletion
         EDIT_GROUP_MACHINETREE = "edit_machine_tree_rights", // share-settings of objects in machine tree

      SYSTEM      = "system",       // controls, online, communication
         REG_USER    = "registration", // allowed to use registration functions
         ONLINE      = "online",    // umbrella for the online preferences
            ONLINE_HISTORY_GRAPH= "online_history_graph_config",
            ONLINE_HISTORY_CHANNEL_SETTINGS= "online_history_graph_channel_settings",
            ONLINE_AUTOSTART_CONFIG = "online_auto_start_config",
            ONLINE_AUTOSTART_WINDOW = "online_auto_start_window_functions",
            ONLINE_SCREEN  = "online_screen", // allowed to use any online function
            ONLINE_ALARM_SIGNALING = "online_alarm_signaling",
               ONLINE_AS_CONFIG = "online_alarm_signaling_config",
               ONLINE_AS_SOUND  = "online_alarm_signaling_sound",
               ONLINE_AS_EVENT  = "online_alarm_signaling_event",
         OPC_CLIENT_CONFIG= "opc_client_config", // allowed to configure OPC clients
         OPC_INFO = "opc_info",

      IMPORT_EDITOR = "import_editor", // allowed to use the Editor import function
      SAP_IBIP_EXPORT = "sap_ibip_export", // allowed to use the special SAP export function
      SAP_IMPORT = "sap_import", // allowed to use the special SAP import function
      DEVICE_SETTINGS = "device_settings", // device settings

   CATEGORY   = "category",           // category administration

      CREATE_CAT = "create_category", // category creation
      EDIT_CAT   = "edit_category",   // category edit
      DEL_CAT    = "delete_category", // category deletion

   DB_ELEM   = "db_element",            // database umbrella
      DB_TEXT = "text",                   // texts umbrella
         CREATE_DB_TEXT = "create_text",
         EDIT_DB_TEXT   = "edit_text",
         DEL_DB_TEXT    = "del_text",

      DB_IMAGE = "image",                 // images umbrella
         CREATE_DB_IMAGE = "create_image",
         EDIT_DB_IMAGE   = "edit_image",
         DEL_DB_IMAGE    = "del_image",

      CREATE_FILTERS = "create_filter",
      EDIT_FILTERS   = "edit_filter",
      DEL_FILTERS    = "del_filter",

   REPORTS   = "reports",              // report umbrella
      CREATE_REP = "create_report",
      EDIT_REP   = "edit_report",
      DEL_REP    = "delete_report",
      OUTPUT_REP = "output_report",
      REPORT_SCHEDULER = "report_scheduler",

   TEMPLATE   = "template",          // template umbrella

      CREATE_TEMP = "create_template",
      DEL_TEMP    = "delete_template",
      EDIT_TEMP   = "edit_template",

      TEM_ELEM    = "tem_elements",
      TEM_PROPS   = "tem_properties",
      TEM_PAGE_SET= "tem_page_settings",
      TEM_DISP_SET= "tem_display_settings",
      TEM_FILT_SET= "tem_filter_settings",

      TEM_PREV    = "tem_preview",
      TEM_MOVE    = "tem_move",

   SEQUENCE   = "sequence",          // sequence umbrella

      CREATE_SEQ = "create_sequence",
      DEL_SEQ    = "delete_sequence",
      EDIT_SEQ   = "edit_sequence",

      SEQ_ELEM    = "seq_elements",
      SEQ_PROPS   = "seq_properties",
      SEQ_PREV    = "seq_preview",
      SEQ_MOVE    = "seq_move",

   DB         = "database",
      DB_UTILITIES = "database_utilities", // database utilities
      DATA_EXCH = "data_exchange",
         IMPORT = "import", // umbrella for all import stuff
            IMPORT_TEMPLATE = "import_template",
            IMPORT_ONLINE_TEMPLATE = "import_online_template",
            IMPORT_DB_TEXT  = "import_text",
            IMPORT_DB_IMAGE = "import_image",
            IMPORT_TREE  = "import_tree",
         EXPORT    = "export", // umbrella for all export stuff
            EXPORT_TEMPLATE = "export_template",
            EXPORT_ONLINE_TEMPLATE = "export_online_template",
            EXPORT_DB_TEXT  = "export_text",
            EXPORT_DB_IMAGE = "export_image",
            EXPORT_TREE  = "export_tree";


   /***********************************************************************************************/


   /*
   ================================================================================================

                                              Public Methods

   ================================================================================================
    */

   /***********************************************************************************************/

   /** test whether the elements attribute "enabled" fits to expectations in bExpectedEnabled
    *  recurse in case we have a non leaf element. */
   public static boolean IsPrivilegeAsExpected(boolean bExpectedEnabled, DefaultConfiguration Privilege)
      throws ConfigurationException
   {
      // A leaf decides by its own "enabled" attribute. Avalon's getAttribute without a default
      // throws ConfigurationException when that attribute is absent.
      if (Privilege.getChildCount() == 0)
      {
         // leaf -> just test for right enabled
         if (Boolean.valueOf(Privilege.getAttribute(ATTRIB_ENABLED)).booleanValue() == bExpectedEnabled)
            return true;
         // Boolean.valueOf treats anything other than "true" (in any letter case) as false. So a
         // value such as "yes" counts as disabled.
         return false;
      }

      // recurse through all children to test if the ENABLED attribute equals the expected value
      else if (Privilege.getChildCount() > 0)
      {
         // For a non-leaf element, its own "enabled" attribute is never checked; only the leaves
         // below it decide. For example, if USER is expected enabled and one EDIT_USER_PWD leaf is
         // "false", the whole USER subtree fails.
         Configuration aChildPrivileges[] = Privilege.getChildren();

         if (aChildPrivileges != null)
         {
            // Stops at the first deviating child. The result is true only when every leaf in the
            // subtree matches the expected value.
            for (int nChildNum = 0; nChildNum < aChildPrivileges.length; nChildNum++)
            {
               // A null child is reported as a configuration error rather than skipped. A child
               // that is not a DefaultConfiguration fails at the cast below with a
               // ClassCastException.
               if (aChildPrivileges[nChildNum] == null)
                  throw new ConfigurationException("child privilege null in "+Privilege.getName());

               // recurse now!
               if (!IsPrivilegeAsExpected(bExpectedEnabled, (DefaultConfiguration)aChildPrivileges[nChildNum]))
               {
                  // this child deviates from the expectation
                  return false;
               }
            }
            // haven't found any single deviation. So, ok!
            return true;
         }
         else throw new ConfigurationException("missing child privileges in "+Privilege.getName());
      }
      else throw new ConfigurationException("illegal child count (negative number) in "+Privilege.getName());
   }

   /***********************************************************************************************/

}
// end of class Privileges
