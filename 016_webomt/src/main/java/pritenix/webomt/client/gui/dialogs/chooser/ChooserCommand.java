package pritenix.webomt.client.gui.dialogs.chooser;

/**
 * This interface defines several constants for all action commands to be used
 * in the choose folder dialog.
 */
public interface ChooserCommand {

   /** Show the tree completely expanded. */
   public static final String AC_EXPAND = "EXPAND_TREE";
   /** Show the tree completely collapsed. */
   public static final String AC_COLLAPSE = "COLLAPSE_TREE";
   /** Allow all dialog actions recursively in connected nodes. */
   public static final String AC_RECURSIVE = "RECURSIVE";
   /** Allow creation of new folders. */
   public static final String AC_NEW_FOLDER = "NEW_FOLDER";
   /** Allow cutting of existing folders and document nodes. */
   public static final String AC_CUT = "CUT";
   /** Allow copying of existing folders and document nodes. */
   public static final String AC_COPY = "COPY";
   /** Allow pasting of existing folders and document nodes. */
   public static final String AC_PASTE = "PASTE";
   /** Allow deletion of existing folders and document nodes. */
   public static final String AC_DELETE = "DELETE";
   /** Allow renaming of existing folders and document nodes. */
   public static final String AC_RENAME = "RENAME";

   /** Show measurement programs as leafs. */
   public static final String AC_SHOW_TEMPLATE = "SHOW_TEMPLATE";
   /** Show sequences (sub-templates) as leafs. */
   public static final String AC_SHOW_SEQUENCE = "SHOW_SEQUENCE";
   /** Show in-progress (live) reports as leafs. */
   public static final String AC_SHOW_LIVE_REPORT = "SHOW_LIVE_REPORT";
   /** Show in-progress (live) documents as leafs. */
   public static final String AC_SHOW_LIVE_DOCUMENT = "SHOW_LIVE_DOCUMENT";
   /** Show fixed (stored) PDF files as leafs. */
   public static final String AC_SHOW_PDF_REPORT = "SHOW_PDF_REPORT";
   /** Show standard measurement programs as leafs. */
   public static final String AC_SHOW_STD_TEMPLATE = "SHOW_STD_TEMPLATE";

} //interface ChooserCommand
