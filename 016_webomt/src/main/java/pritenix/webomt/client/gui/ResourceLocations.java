/*
 * Collects relative resource paths as string constants: one prefix for language files and many
 * image paths, grouped by subfolder under images/webomt. Fields of an interface are implicitly
 * public, static and final, and because these are compile-time constants the Java compiler copies
 * their values into each class that uses them, so changing a path means recompiling those classes.
 * Implementing classes can use the names without qualification. No path has a leading slash, and
 * letter case must match the stored files wherever lookup is case-sensitive.
 */
package pritenix.webomt.client.gui;

/*
 * The locations of the resources (language files and icons).
 */
public interface ResourceLocations {

  /**
   * Ends in an underscore rather than a file name, so it locates a language file only after the
   * caller appends the rest of the name.
   */
  final static String LOC_LANG_GENERAL = "language/webomt/webomt_";

  // ICONS
  final static String LOC_SITES = "images/webomt/sites.gif";

  /**
   * Icons in this group sit directly in images/webomt and use the .gif extension, as does every
   * image path here.
   */
  final static String LOC_SITE_SUBWAY = "images/webomt/subway.gif";

  final static String LOC_SEGMENTS = "images/webomt/segments.gif";

  final static String LOC_SEGMENT_ESCALATOR = "images/webomt/escalator.gif";

  final static String LOC_MACHINES = "images/webomt/machines.gif";

  final static String LOC_MEASLOCS = "images/webomt/measlocs.gif";

  final static String LOC_MEASTYPES = "images/webomt/meastypes.gif";

  final static String LOC_OVERALL_VIBRATION = "images/webomt/overallvibration.gif";

  final static String LOC_TIME_WAVE_FORM = "images/webomt/timewaveform.gif";

  final static String LOC_DATABASE = "images/webomt/database.gif";

  final static String LOC_OILCAN = "images/webomt/oilcan.gif";

  /**
   * The template and report paths below use subfolders of images/webomt, so moving a subfolder
   * means changing each of its constants.
   */
  final static String LOC_ICON_TEMPLATE = "images/webomt/template/template.gif";

  final static String LOC_ICON_SEQUENCE = "images/webomt/template/seq.gif";

  final static String LOC_ICON_REPORT = "images/webomt/report/node.gif";

  final static String LOC_ICON_LIVEDOCUMENT = "images/webomt/report/live_document.gif";

  final static String LOC_ICON_PDFREPORT = "images/webomt/report/pdfnode.gif";

  final static String LOC_ICON_STD_TEMPLATE = "images/webomt/template/standard_template.gif";

  final static String LOC_ICON_OPENFILE = "images/webomt/openfile.gif";

  final static String LOC_ICON_OPENSERVERFILE = "images/webomt/openserverfile.gif";

  final static String LOC_ICON_STD_REPORTS = "images/webomt/stdreport.gif";

  /**
   * The check-state images down to LOC_CHECKED_PERCENT_UNDEF are separate files;
   * LOC_CHECKED_UNDEFINED and LOC_CHECKED_UNDEF name different files, so they are not
   * interchangeable.
   */
  final static String LOC_CHECKED = "images/webomt/checked.gif";

  final static String LOC_UNCHECKED = "images/webomt/unchecked.gif";

  final static String LOC_HALF_CHECKED = "images/webomt/half_checked.gif";

  final static String LOC_ILLEGAL = "images/webomt/p_illegal.gif";

  final static String LOC_CHECKED_UNDEFINED = "images/webomt/checked_undefined.gif";

  final static String LOC_CHECKED_PERCENT = "images/webomt/checked_percent.gif";

  final static String LOC_CHECKED_UNDEF = "images/webomt/checked_undef.gif";

  final static String LOC_CHECKED_PERCENT_UNDEF = "images/webomt/checked_percent_undef.gif";

  final static String LOC_TOOLS = "images/webomt/tool_icons.gif";

  final static String LOC_MORE_TOOLS = "images/webomt/more_tool_icons.gif";

  final static String LOC_PREVIEW_REPORT = "images/webomt/preview.gif";

  final static String LOC_RELOAD_TREE = "images/webomt/reload.gif";

  // TemplateEditor
  final static String LOC_LAYOUT_TOOLS = "images/webomt/layout_tool_icons.gif";

  /**
   * The paste, image, text and filter tool images live in the top images/webomt folder even though
   * they follow the editor heading.
   */
  final static String LOC_PASTE_TOOL = "images/webomt/paste.gif";

  final static String LOC_IMAGE_TOOL = "images/webomt/image.gif";

  final static String LOC_TEXT_TOOL = "images/webomt/text.gif";

  /**
   * Differs from LOC_FILTER, which points to template/filter.gif; both files are named filter.gif
   * but sit in different folders.
   */
  final static String LOC_FILTER_TOOL = "images/webomt/filter.gif";

  final static String LOC_GRAPH_ELEM = "images/webomt/add_graph.gif";

  final static String LOC_TABLE_ELEM = "images/webomt/add_table.gif";

  final static String LOC_ALARM_ELEM = "images/webomt/add_alarm.gif";

  final static String LOC_COMPLIANT_ELEM = "images/webomt/add_compliant.gif";

  final static String LOC_FINDING_ELEM = "images/webomt/add_finding.gif";

  final static String LOC_EVENT_ELEM = "images/webomt/add_event.gif";

  final static String LOC_DELETE_ELEMENT = "images/webomt/delete.gif";

  final static String LOC_EXIT_EDITOR = "images/webomt/exit.gif";

  final static String LOC_EDIT_EDITOR = "images/webomt/info.gif";

  /**
   * LOC_PAGE_SETUP is in the report subfolder, while LOC_FILTER, LOC_DISPLAY and LOC_ZOOM after it
   * are in template.
   */
  final static String LOC_PAGE_SETUP = "images/webomt/report/page_setup.gif";

  final static String LOC_FILTER = "images/webomt/template/filter.gif";

  final static String LOC_DISPLAY = "images/webomt/template/display.gif";

  final static String LOC_ZOOM = "images/webomt/template/zoom.gif";

  final static String LOC_COPY = "images/webomt/copy.gif";

  /**
   * Kept in the online subfolder, as are the six LOC_ADD_ entries from LOC_ADD_PLOTTER on.
   */
  final static String LOC_BACKGROUND_IMAGES = "images/webomt/online/background_image.gif";

  final static String LOC_ADD_TEMPLATE = "images/webomt/template/add_templ.gif";

  final static String LOC_VISIBLE = "images/webomt/template/visible.gif";

  final static String LOC_INVISIBLE = "images/webomt/template/invisible.gif";

  final static String LOC_PIPE_MODE = "images/webomt/template/pipe_mode.gif";

  final static String LOC_PIPE_IN = "images/webomt/template/pipe_in.gif";

  final static String LOC_PIPE_OUT = "images/webomt/template/pipe_out.gif";

  final static String LOC_ADD_PLOTTER = "images/webomt/online/online_graph_small.gif";

  final static String LOC_ADD_SCREEN = "images/webomt/online/online_values_small.gif";

  final static String LOC_ADD_ALARM = "images/webomt/online/online_alarms_small.gif";

  final static String LOC_ADD_DIGITAL = "images/webomt/online/digital_meter_small.gif";

  final static String LOC_ADD_SIGNALLAMP = "images/webomt/online/ampel_small.gif";

  final static String LOC_ADD_ALARMSTATUS = "images/webomt/online/add_alarm_onlineview.gif";

  // GENERAL
  final static String LOC_MAIN_FRAME = "images/webomt/omt.gif";

  /**
   * Names a separate file from LOC_MAIN_FRAME in the same folder.
   */
  final static String LOC_MAIN_FRAME_16X16 = "images/webomt/omt16x16.gif";

  final static String LOC_USER_FIELD = "images/webomt/user.gif";

  final static String LOC_USER_ADMIN_FIELD = "images/webomt/user_admin.gif";

  final static String LOC_USER_GROUP = "images/webomt/usergroup.gif";

  final static String LOC_USER_ADMIN_GROUP = "images/webomt/usergroup_admin.gif";

  final static String LOC_DB_TEXT = "images/webomt/database_text.gif";

  final static String LOC_DB_IMAGE = "images/webomt/database_image.gif";

  /**
   * The file name starts with a capital O, unlike LOC_ICON_OPENFILE's openfile.gif; the two
   * constants name different files.
   */
  final static String LOC_OPEN_FILE = "images/webomt/Open.gif";

  final static String LOC_ALARM_CLOCK = "images/webomt/alarm_clock.gif";

  final static String LOC_ALARM_CHECK = "images/webomt/alarmcheck.gif";

  final static String LOC_UNCHECK_ALARMS = "images/webomt/alarmuncheck.gif";

  final static String LOC_NEW_ELEMENT = "images/webomt/newarrow.gif";

  final static String LOC_OPEN_ELEMENT = "images/webomt/openarrow.gif";

  final static String LOC_SAVE = "images/webomt/save.gif";

  final static String LOC_ARROW_DOWN = "images/webomt/arrow_down.gif";

  final static String LOC_ARROW_UP = "images/webomt/arrow_up.gif";

  final static String LOC_BLANK = "images/webomt/blank.gif";

  final static String LOC_DOWN = "images/webomt/down.gif";

  final static String LOC_UP = "images/webomt/up.gif";

  // FileChooser
  final static String LOC_NEW_FOLDER = "images/webomt/dialogs/chooser/new_folder.gif";

  /**
   * Chooser images are kept in dialogs/chooser under images/webomt.
   */
  final static String LOC_RECURSION = "images/webomt/dialogs/chooser/recursion.gif";

  final static String LOC_CUT = "images/webomt/dialogs/chooser/cut.gif";

  final static String LOC_RENAME = "images/webomt/dialogs/chooser/rename.gif";

  // Databases
  final static String LOC_ICON_DB_ACCESS = "images/webomt/db/msaccess.gif";

  /**
   * Database icons share the db subfolder.
   */
  final static String LOC_ICON_DB_SQLSERVER = "images/webomt/db/sqlserver.gif";

  final static String LOC_ICON_DB_FIREBIRD = "images/webomt/db/firebird.gif";

  // Devices
  final static String LOC_ICON_DEVICE_SIGNALMASTER = "images/webomt/devices/signalmaster.gif";
  /**
   * Device icons are in the devices subfolder, except the two oil entries further down.
   */
  final static String LOC_ICON_DEVICE_VIBNODE = "images/webomt/devices/vibnode.gif";
  final static String LOC_ICON_DEVICE_VIBROWEB = "images/webomt/devices/vibroweb.gif";
  final static String LOC_ICON_DEVICE_VIBSCANNER = "images/webomt/devices/vibscanner.gif";
  final static String LOC_ICON_DEVICE_VIBXPERT = "images/webomt/devices/vibxpert.gif";
  final static String LOC_ICON_DEVICE_VIBROWEBXP = "images/webomt/devices/vibrowebxp.gif";
  final static String LOC_ICON_DEVICE_WINTCONTROL = "images/webomt/devices/wintcontrol.gif";
  final static String LOC_ICON_DEVICE_VIBROTIP = "images/webomt/devices/vibrotip.gif";
  final static String LOC_ICON_DEVICE_VIBROCORD = "images/webomt/devices/vibrocord.gif";
  final static String LOC_ICON_DEVICE_SMARTALIGN = "images/webomt/devices/smartalign.gif";
  /**
   * The only device file name with capitals, so its case must match the stored file exactly.
   */
  final static String LOC_ICON_DEVICE_VIBNODERFA = "images/webomt/devices/VibNodeRFA.gif";
  /**
   * Same path as LOC_OILCAN and LOC_ICON_DEVICE_OILDATAIMPORT, so replacing oilcan.gif changes all
   * three icons at once.
   */
  final static String LOC_ICON_DEVICE_OILANALYSIS = "images/webomt/oilcan.gif";
  final static String LOC_ICON_DEVICE_OILDATAIMPORT = "images/webomt/oilcan.gif";
  final static String LOC_ICON_DEVICE_DASYLAB = "images/webomt/devices/dasylab.gif";
  /**
   * The two vibrospect entries are separate files, told apart by their _device and _ramfile
   * suffixes.
   */
  final static String LOC_ICON_DEVICE_VIBROSPECTDEVICE = "images/webomt/devices/vibrospect_device.gif";
  final static String LOC_ICON_DEVICE_VIBROSPECTRAMFILE = "images/webomt/devices/vibrospect_ramfile.gif";

}
