/*
 * Provides a Swing panel for editing HTML report text: a toolbar of font, size, color, style,
 * alignment, table and report-tag controls sits above a scrolling editor pane. Every button, menu
 * item and combo box reports to the single actionPerformed dispatcher. It either forwards to a
 * StyledEditorKit action chosen by combo index or action command, opens one of two popup menus, or
 * edits the HTMLDocument directly to insert tag elements, tables, rows and columns. The
 * constructor order matters: the actions are built first because the combo boxes are filled from
 * them, the layout then creates the widgets that the language setup labels, and key bindings are
 * added last on the finished editor. Public setters let a host load and read content and sync
 * toolbar state to the caret without applying formatting again.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import com.pritenix.ui.TextTransferHandler;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.Utilities;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.SiteNodeChooser;
import pritenix.webomt.client.gui.dialogs.view.ColorListCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.PatchedEditorPane;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.tagview.ReportInfoViewFactory;
import pritenix.webomt.data.tree.NodeFile;
import pritenix.webomt.data.tree.OMTNode;

/**
 * Editor-Panel für HTML-Text
 *
 */
public class TextEditorPane extends JPanel implements ActionListener, LocaleListener
{
   /**
    * Classpath resource paths for editor style sheets. The constructor imports only
    * CSS_TABLE_WORDWRAP_ON, through the class loader; all three are public constants.
    */
   public final static String CSS_WORDWRAP_ON  = "conf/styles/texteditor_wrap.css";
   public final static String CSS_TABLE_WORDWRAP_ON  = "conf/styles/texteditor_wrap_tshow.css";
   public final static String CSS_WORDWRAP_OFF = "conf/styles/texteditor_nowrap.css";

   /**
    * The PatchedEditorPane created in CreateLayout. It is null until then, which is why
    * CreateLayout must run before InitLanguage and initWorkarounds, and why actionPerformed and
    * refreshEditor check it for null.
    */
   private JEditorPane TextEditor;
   private JToolBar    EditorToolbar;


   /**
    * One FontFamilyAction per accepted installed font, in the same order as the Typebox items, so
    * a Typebox index selects its action directly.
    */
   private List<javax.swing.Action> fontTypeActionList;
   /**
    * Seven FontSizeActions for 8, 10, 12, 14, 18, 24 and 36 points, parallel by index to the seven
    * Sizebox items that InitLanguage builds.
    */
   private javax.swing.Action[] aFontSizeActions;
   /**
    * One ForegroundAction per entry of ColorListCellRenderer.DEFAULTCOLORS, parallel by index to
    * the Colorbox items built from the same array.
    */
   private javax.swing.Action[] aFontColorActions;

   // Text oriented actions
   private javax.swing.Action AlignActionLeft;
   /**
    * Alignment and style actions are not bound to the buttons; actionPerformed calls them when a
    * matching action command arrives, so the buttons carry only commands.
    */
   private javax.swing.Action AlignActionCenter;
   private javax.swing.Action AlignActionRight;

   /**
    * StyledEditorKit toggle actions decide bold, italic or underline from the editor's current
    * input attributes, not from the selected state of the toggle buttons.
    */
   private javax.swing.Action FontStyleActionBold;
   private javax.swing.Action FontStyleActionItalic;
   private javax.swing.Action FontStyleActionUnderline;

   // Buttons
   private JToggleButton ButtonLeft;
   /**
    * Alignment toggles, made mutually exclusive by a ButtonGroup in CreateToolBar.
    */
   private JToggleButton ButtonCenter;
   private JToggleButton ButtonRight;
   private JToggleButton ButtonBold;
   private JToggleButton ButtonItalic;
   private JToggleButton ButtonUnderline;

   /**
    * Report tag buttons. Each one inserts a one-character tag element through the INSERT branch of
    * actionPerformed, and the SetButton...Enabled setters can switch each one on or off.
    */
   private JButton ButtonPageNum;
   private JButton ButtonDBName;
   private JButton ButtonDataSrc;
   private JButton ButtonDate;
   private JButton ButtonTime;
   private JButton ButtonUser;

   /**
    * Opens ContextMenu below itself; buttonTable does the same for MenuTable.
    */
   private JButton ButtonNodeInfo;
   private JButton buttonTable;

   /**
    * Popups built once in CreateToolBar. Their items reach the dispatcher through action commands,
    * just as the buttons do.
    */
   private JPopupMenu MenuTable;
   private JPopupMenu ContextMenu;

   /**
    * Node info menu items are kept as fields so InitLanguage can relabel them on every locale
    * change.
    */
   private JMenuItem itemUserDefId;
   private JMenuItem itemNodeName;
   private JMenuItem itemSubType;
   private JMenuItem itemTreeComment;

   private JMenu menuTrain;
   private JMenuItem itemTrainCode;
   private JMenuItem itemFoundation;

   private JMenu menuMachine;
   private JMenuItem itemSpeed;
   private JMenuItem itemPower;
   private JMenuItem itemManufacturer;
   private JMenuItem itemMachineType;
   private JMenuItem itemSerialNumber;
   private JMenuItem itemMachineCode;
   private JMenuItem itemAddInfoFirst;
   private JMenuItem itemAddInfoOther;

   private JMenu menuMeasPoint;
   private JMenuItem itemVibcode;
   private JMenuItem itemAngle;
   private JMenuItem itemDirection;

   // ComboBoxes
   private JComboBox    Typebox;
   /**
    * Sizebox and Colorbox are recognized by source object in actionPerformed, and their selected
    * index picks the parallel action array entry.
    */
   private JComboBox    Sizebox;
   private JComboBox    Colorbox;


   // Misc data
   private Object SelectedText;


   /**
    * Localized point suffix, for example "Pt.". SetFontSizeSelected must rebuild an item text in
    * exactly the format "size, space, suffix" for setSelectedItem to find it.
    */
   private String szPointLabel;
   /**
    * Dialog texts refreshed by InitLanguage and read later by insertTable.
    */
   private String szTableCreate;
   private String szTableColumns;
   private String szTableRows;

   /**
    * Texts for the Yes/No/Cancel question in addTreeInfo, also refreshed by InitLanguage.
    */
   private String szLinkToNodeMsg;
   private String szLinkToNodeTitle;

   /**
    * Action commands compared in actionPerformed. All INSERT_ commands share a prefix because that
    * whole group is routed by startsWith before the exact comparisons.
    */
   private final static String AC_LEFT = "LEFT";
   private final static String AC_CENTER = "CENTER";
   private final static String AC_RIGHT =  "RIGHT";
   private final static String AC_BOLD = "BOLD";
   private final static String AC_ITALIC = "ITALIC";
   private final static String AC_UNDERLINE = "UNDERLINE";
   private final static String AC_INS_PAGENUM = "INSERT_PAGENUM";
   private final static String AC_INS_DBNAME = "INSERT_DBNAME";
   private final static String AC_INS_DATASOURCE = "INSERT_DATASOURCE";
   private final static String AC_INS_DATE =  "INSERT_DATE";
   private final static String AC_INS_TIME = "INSERT_TIME";
   private final static String AC_INS_USERNAME =  "INSERT_USERNAME";
   private final static String AC_TREE_NODE_INFO = "TREE_NODE_INFO";
   private final static String AC_INS_USERDEFID = "INSERT_USERDEFID";
   private final static String AC_INS_NODENAME = "INSERT_NODENAME";
   private final static String AC_INS_SUBTYPE = "INSERT_SUBTYPE";
   private final static String AC_INS_TREECOMMENT = "INSERT_TREECOMMENT";
   private final static String AC_INS_TRAINCODE = "INSERT_TRAINCODE";
   private final static String AC_INS_FOUNDATION = "INSERT_FOUNDATION";
   private final static String AC_INS_SPEED = "INSERT_SPEED";
   private final static String AC_INS_POWER = "INSERT_POWER";
   private final static String AC_INS_MANUFACTURER = "INSERT_MANUFACTURER";
   private final static String AC_INS_MACHINETYPE = "INSERT_MACHINETYPE";
   private final static String AC_INS_SERIALNUMBER = "INSERT_SERIALNUMBER";
   private final static String AC_INS_MACHINECODE = "INSERT_MACHINECODE";
   private final static String AC_INS_ADDINFO1 = "INSERT_ADDINFO1";
   private final static String AC_INS_ADDINFO2 = "INSERT_ADDINFO2";
   private final static String AC_INS_VIBCODE = "INSERT_VIBCODE";
   private final static String AC_INS_ANGLE = "INSERT_ANGLE";
   private final static String AC_INS_DIRECTION = "INSERT_DIRECTION";
   private final static String AC_EDIT_TABLE = "EDIT_TABLE";

   /**
    * Table commands all start with "TABLE" so they reach the table branch. AC_EDIT_TABLE starts
    * with "EDIT" and is matched separately, so it opens the menu.
    */
   private final static String AC_INS_TABLE =  "TABLE_INSERT";
   private final static String AC_INS_ROW = "TABLE_INSERT_ROW";
   private final static String AC_INS_COLUMN = "TABLE_INSERT_COLUMN";
   private final static String AC_DEL_ROW =    "TABLE_DELETE_ROW";
   private final static String AC_DEL_COLUMN = "TABLE_DELETE_COLUMN";
   private final static String AC_DEL_TABLE = "TABLE_DELETE";


   /**
    * Main-Test-Methode
    * @param aszArgs Argumente
    */
   public static void main(String[] aszArgs)
   {
      // Shows the panel alone in a frame that ends the JVM when closed, so the editor can be tried
      // without a host dialog.
      JFrame MyFrame = new JFrame("Text Editor Test");
      MyFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      final TextEditorPane test = new TextEditorPane();
      MyFrame.getContentPane().add(test);
      MyFrame.pack();
      MyFrame.setVisible(true);
   }


   /**
    * Konstruktor
    */
   public TextEditorPane()
   {
      // InitActions must come first because CreateLayout fills Typebox from fontTypeActionList and
      // the color combo from the same array as aFontColorActions.
      InitActions();
      CreateLayout();

      // The style sheet is read from the classpath and given to the kit before the kit is
      // installed on the editor.
      StyleSheet EditorStyle = new StyleSheet();
      ClassLoader Loader = getClass().getClassLoader();
      EditorStyle.importStyleSheet(Loader.getResource(CSS_TABLE_WORDWRAP_ON));

      // ExtendedEditorKit is assigned to an HTMLEditorKit variable, so it is an HTMLEditorKit
      // subclass. The casts to HTMLEditorKit and HTMLDocument throughout this class depend on this
      // kit staying installed.
      HTMLEditorKit edKit = new ReportInfoViewFactory.ExtendedEditorKit();
      edKit.setStyleSheet(EditorStyle);
     TextEditor.setEditorKit(edKit);

      // Tooltips, size items, icons and menu texts need the widgets created by CreateLayout, so
      // this follows it. It starts from the JVM default locale, and LocaleHasChanged repeats it
      // later.
      InitLanguage(Locale.getDefault());
      // Key bindings are installed last, on the finished editor pane.
      initWorkarounds();
   }


   /**
    * Action-Methode (Buttons, ComboBoxes)
    * @param Evt Event
    */
   public void actionPerformed(ActionEvent Evt)
   {
      // Combo boxes send JComboBox's default command "comboBoxChanged", which matches none of the
      // AC_ strings, so the combos are identified by source object instead.
      String szAction = Evt.getActionCommand();
      Object SrcObj = Evt.getSource();

      // Font type
      if (SrcObj.equals(Typebox))
      {
         // An index of -1 means nothing is selected. The check skips that event rather than
         // indexing the action list with -1.
         int nIndex = Typebox.getSelectedIndex();
         if (nIndex > -1)
         {
            fontTypeActionList.get(nIndex).actionPerformed(Evt);
         }
      }

      // Font size
      if (SrcObj.equals(Sizebox))
      {
         // Index -1 occurs while InitLanguage clears the items with this listener still attached;
         // the check skips those events.
         int nIndex = Sizebox.getSelectedIndex();
         if (nIndex > -1)
         {
            // For example, index 2 ("12 Pt.") runs aFontSizeActions[2], which applies size 12 and
            // then calls workaroundSizeChangeIssue.
            aFontSizeActions[nIndex].actionPerformed(Evt);
         }
      }

      // Font color
      else if (SrcObj.equals(Colorbox))
      { 
         // Colorbox items and aFontColorActions both come from DEFAULTCOLORS, so the selected
         // index addresses the matching color action.
         int nIndex = Colorbox.getSelectedIndex();
         aFontColorActions[nIndex].actionPerformed(Evt);
      }


      // Alignment (LEFT, RIGHT, CENTER)
      else if (szAction.equals(AC_LEFT))
         AlignActionLeft.actionPerformed(Evt);

      else if (szAction.equals(AC_RIGHT))
         AlignActionRight.actionPerformed(Evt);

      else if (szAction.equals(AC_CENTER))
         AlignActionCenter.actionPerformed(Evt);


      // Text style
      else if (szAction.equals(AC_BOLD))
         FontStyleActionBold.actionPerformed(Evt);

      else if (szAction.equals(AC_ITALIC))
         FontStyleActionItalic.actionPerformed(Evt);

      else if (szAction.equals(AC_UNDERLINE))
         FontStyleActionUnderline.actionPerformed(Evt);


      // Insertion of special tags (Page, DB name, etc.)
      else if (szAction.startsWith("INSERT"))
      {
         // The caret position is captured before addTreeInfo can open modal dialogs; the
         // placeholder is inserted at this saved position.
         int nPos = TextEditor.getCaretPosition();
         HTMLEditorKit HtmlKit = (HTMLEditorKit) TextEditor.getEditorKit();
         HTMLDocument MyDoc = (HTMLDocument) TextEditor.getDocument();
         // The kit's input attributes are the mutable set applied to text typed next. A tag is
         // created by naming the element through NameAttribute in this set, and a node-id left
         // from an earlier tree link would otherwise be carried into the new insertion.
         MutableAttributeSet AttributeSet = HtmlKit.getInputAttributes();

         // Prevent bogus node refences
         AttributeSet.removeAttribute("node-id");

         // Each fixed tag is chosen only by setting NameAttribute to a ReportInfoViewFactory tag
         // constant. The space inserted below becomes that element's content.
         if (szAction.equals(AC_INS_PAGENUM))
            AttributeSet.addAttribute(MutableAttributeSet.NameAttribute, ReportInfoViewFactory.TAG_PAGENUM);

         else if (szAction.equals(AC_INS_DBNAME))
            AttributeSet.addAttribute(MutableAttributeSet.NameAttribute, ReportInfoViewFactory.TAG_DBNAME);

         else if (szAction.equals(AC_INS_DATASOURCE))
            AttributeSet.addAttribute(MutableAttributeSet.NameAttribute, ReportInfoViewFactory.TAG_DATASOURCE);

         else if (szAction.equals(AC_INS_DATE))
            AttributeSet.addAttribute(MutableAttributeSet.NameAttribute, ReportInfoViewFactory.TAG_REPORTDATE);

         else if (szAction.equals(AC_INS_TIME))
            AttributeSet.addAttribute(MutableAttributeSet.NameAttribute, ReportInfoViewFactory.TAG_REPORTTIME);

         else if (szAction.equals(AC_INS_USERNAME))
            AttributeSet.addAttribute(MutableAttributeSet.NameAttribute, ReportInfoViewFactory.TAG_USERNAME);


         // Node types: 0 = any node, 1 = train, 2 = machine, 3 = measuring point
         else if (szAction.equals(AC_INS_USERDEFID))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_USERDEFID, 0);

         else if (szAction.equals(AC_INS_NODENAME))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_NODENAME, 0);

         else if (szAction.equals(AC_INS_SUBTYPE))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_SUBTYPEID, 0);

         else if (szAction.equals(AC_INS_TREECOMMENT))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_TREECOMMENT, 0);

         else if (szAction.equals(AC_INS_TRAINCODE))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_TRAINCODE, 1);

         else if (szAction.equals(AC_INS_FOUNDATION))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_FOUNDATION, 1);

         else if (szAction.equals(AC_INS_SPEED))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_SPEED, 2);

         else if (szAction.equals(AC_INS_POWER))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_POWER, 2);

         else if (szAction.equals(AC_INS_MANUFACTURER))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_MANUFACTURER, 2);

         else if (szAction.equals(AC_INS_MACHINETYPE))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_MACHINETYPE, 2);

         else if (szAction.equals(AC_INS_SERIALNUMBER))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_SERIALNUMBER, 2);

         else if (szAction.equals(AC_INS_MACHINECODE))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_MACHINECODE, 2);

         else if (szAction.equals(AC_INS_ADDINFO1))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_ADDINFO1, 2);

         else if (szAction.equals(AC_INS_ADDINFO2))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_ADDINFO2, 2);

         else if (szAction.equals(AC_INS_VIBCODE))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_VIBCODE, 3);

         else if (szAction.equals(AC_INS_ANGLE))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_ANGLE, 3);

         else if (szAction.equals(AC_INS_DIRECTION))
            addTreeInfo(AttributeSet, ReportInfoViewFactory.TAG_DS_DIRECTION, 3);

         // If addTreeInfo was answered with Cancel, no attribute was added there, and this
         // insertion still runs with the input attributes as they are.
         try
         {
            // Each click inserts a single space as the whole content of the tag element, together
            // with a node-id when a tree node was chosen. A BadLocationException is ignored and
            // leaves the document unchanged.
            MyDoc.insertString(nPos, " ", AttributeSet);
         }
         catch (BadLocationException Exc) { }
      }

      // Insertion of tables
      else if (szAction.startsWith("TABLE"))
      {
         // The caret is read once here. Each table helper walks the element tree from this offset
         // and moves the caret itself where needed.
         final int nPos = TextEditor.getCaretPosition();
         HTMLEditorKit htmlKit = (HTMLEditorKit) TextEditor.getEditorKit();
         HTMLDocument htmlDoc = (HTMLDocument) TextEditor.getDocument();

         if (szAction.equals(AC_INS_TABLE))
            insertTable(nPos, htmlKit, htmlDoc);

         else if (szAction.equals(AC_INS_ROW))
            editTableRow(nPos, htmlDoc, false);

         else if (szAction.equals(AC_INS_COLUMN))
            insertTableColumn(nPos, htmlDoc);

         else if (szAction.equals(AC_DEL_TABLE))
         {

         }
         else if (szAction.equals(AC_DEL_ROW))
            editTableRow(nPos, htmlDoc, true);

         else if (szAction.equals(AC_DEL_COLUMN))
            deleteTableColumn(nPos, htmlDoc);
      }

      // Show tree node info menu
      else if (szAction.equals(AC_TREE_NODE_INFO))
      {
         // The popup is anchored at x 0 and y equal to the button height, so its top-left corner
         // sits at the bottom-left of the button.
         int nPosX = 0;
         int nPosY = ButtonNodeInfo.getHeight();
         ContextMenu.show(ButtonNodeInfo, nPosX, nPosY);
      }

      // Show table edit menu
      else if (szAction.equals(AC_EDIT_TABLE))
      {
         // Same anchoring as the node info menu: the popup opens directly below buttonTable.
         MenuTable.show(buttonTable, 0, buttonTable.getHeight());
      }

      // Set focus back to the editor
      if (TextEditor != null)
      {
         // The surrounding null check is needed because adding the first item to an empty combo
         // box fires an action event while CreateLayout is still building the toolbar, before
         // TextEditor is assigned.
         TextEditor.requestFocus();
      }
   }


   /**
    * A null locale is ignored. Any other locale re-runs InitLanguage, which also rebuilds the size
    * list and resets its selection to 12 points.
    */
   public void LocaleHasChanged(Locale NewLocale)
   {
      if (NewLocale != null)
         InitLanguage(NewLocale);
   }


   /**
    * Removes a document listener for TextEditorPane
    * @param Listener Listener to remove
    */
   public void RemoveTextEditorFromDocumentListener(DocumentListener Listener)
   {
      // Works on the document the editor holds at call time, so a listener must be removed from
      // the same document it was added to.
      TextEditor.getDocument().removeDocumentListener(Listener);
   }


   /**
    * Adds a document listener for TextEditorPane
    * @param Listener Listener to add
    */
   public void AddTextEditorToDocumentListener(DocumentListener Listener)
   {
      // The listener is attached to the editor's current document, not to the pane, so it follows
      // that document object only.
      TextEditor.getDocument().addDocumentListener(Listener);
   }


   /**
    * Entfernt einen Caret-Listener 
    * @param Listener Listener to remove
    */
   public void RemoveCaretListener(CaretListener Listener)
   {
      // Caret listeners sit on the pane itself, so they are independent of which document is
      // loaded.
      TextEditor.removeCaretListener(Listener);
   }


   /**
    * Fügt einen Caret-Listener für TextEditorpane hinzu
    * @param Listener Listener to add
    */
   public void AddCaretListener(CaretListener Listener)
   {
      // Typical use is a host reacting to caret moves, for example by calling the Set...Selected
      // methods below to mirror the formatting at the caret.
      TextEditor.addCaretListener(Listener);
   }


   /**
    * Setzt Text im Editor auf szText
    * 
    * @param szText HTML String
    */
   public void SetText(String szText)
   {
      // Null is ignored and keeps the current content. Otherwise the whole document is replaced by
      // parsing the HTML string, and focus returns to the editor.
      if (szText != null)
      {
         TextEditor.setText(szText);
         TextEditor.requestFocus();
      }
   }


   /**
    * Fügt einen Text an der aktuellen Caret-Position ein. Markierter Text wird ersetzt.
    * 
    * @param szText Text, der eingefügt wird
    */
   public void InsertText(String szText)
   {
      if (szText != null)
      {
         // The selection start is captured before replaceSelection removes the selected range, so
         // the insertion begins where the selection began. For example, with 5 to 9 selected,
         // those characters are removed and the HTML goes in at offset 5.
         int nPos = TextEditor.getSelectionStart();
         HTMLEditorKit HtmlKit = (HTMLEditorKit) TextEditor.getEditorKit();
         HTMLDocument MyDoc = (HTMLDocument) TextEditor.getDocument();

         try
         {
            TextEditor.replaceSelection("");
            // With popDepth and pushDepth 0 and no insert tag, the fragment is merged at the
            // offset without closing or opening enclosing elements. Any exception is swallowed, so
            // a failure here leaves the selection already removed but nothing inserted.
            HtmlKit.insertHTML(MyDoc, nPos, szText, 0, 0, null);
            TextEditor.requestFocus();
         }
         catch (Exception Exc) {}
      }
   }


   /**
    * Fügt einen Verweis (Link) an der aktuellen Position ein
    * @param szHREF HTML-HREF-Verweis
    * @param szName Beschriftung des Links
    */
   public void InsertLink(String szHREF, String szName)
   {
      // Same start capture as InsertText. For example, with "abc" selected at 10 and name
      // "Report", characters 10 to 15 receive the link attributes.
      int nPos = TextEditor.getSelectionStart();
      HTMLDocument MyDoc = (HTMLDocument) TextEditor.getDocument();

      try
      {
         // Create new SimpleAttributeSet and a links using HREF to the target document
         SimpleAttributeSet ASet = new SimpleAttributeSet();
         SimpleAttributeSet HREFSet = new SimpleAttributeSet();
         // The anchor is stored the way HTMLDocument models inline links: an attribute keyed by
         // HTML.Tag.A whose value is a set holding the HREF.
         HREFSet.addAttribute(HTML.Attribute.HREF, szHREF);
         ASet.addAttribute(HTML.Tag.A, HREFSet);

         // Insert the link name at the current caret position
         TextEditor.replaceSelection(szName);

         // Set link attributes to the inserted text
         MyDoc.setCharacterAttributes(nPos, szName.length(), ASet, false);
         // A null name makes szName.length() throw, and the catch below swallows it after
         // replaceSelection has already run.
         TextEditor.requestFocus();
      }
      catch (Exception Exc) {}
   }


   /**
    * Gibt den reinen Text des Dokuments (ohne HTML-Tags) zurück
    *
    * @return aktueller Dokument-Text
    */
   public String GetHtmlContent()
   {
      // Starts as an empty string, which is returned if reading the document fails.
      String szContent = "";

      HTMLDocument MyDoc = (HTMLDocument) TextEditor.getDocument();
      try
      {
         int nOffset = 0;
         // Reading from 0 over getLength() returns every character of the model, without any
         // markup.
         szContent = MyDoc.getText(nOffset, MyDoc.getLength());
      }
      catch (BadLocationException Exc) {}

      return szContent;
   }


   /**
    * Gibt den Inhalt des Editors als HTML-Quelltext zurück
    *
    * @return der Text im Editor
    */
   public String GetText()
   {
      // Unlike GetHtmlContent, this serializes the whole document back to HTML source through the
      // installed kit.
      return TextEditor.getText();
   }


   /**
    * Setzt den aktuellen Texttyp des Editors
    *
    * @param nType Texttyp
    */
   public void SetTextType(int nType)
   {
      // Only the values 60, 62 and 68 are accepted. Value 62 also clears the reference object, and
      // any other value throws IllegalArgumentException.
      switch (nType)
      {
         case 60:
         case 68:
            break;

         case 62:
            SelectedText = null;
            break;

         default:
            throw new IllegalArgumentException("TextEditorPane.SetTextType(): invalid text type: " + nType);
      }
   }


   /**
    * Setzt ein Verweisobjekt auf einen anderen Editor-Bereich/einen Baumknoten
    *
    * @param Text Verweisobjekt (DbText oder NodeFile)
    */
   public void SetSelectedText(Object Text)
   {
      // Cleared first, so any argument that is neither DbText nor NodeFile, including null, leaves
      // no reference stored.
      SelectedText = null;

      if (Text instanceof DbText || Text instanceof NodeFile)
         SelectedText = Text;
   }


   /**
    * Gibt ein Verweisobjekt auf einen anderen Editor-Bereich/Baumknoten zurück
    *
    * @return DbText oder NodeFile
    */
   public Object GetSelectedText()
   {
      // Returns null, a DbText or a NodeFile, since SetSelectedText and SetTextType only ever
      // store one of these.
      return SelectedText;
   }


   /**
    * Schaltet den Lese-Modus des Editors ein oder aus
    *
    * @param bEditable controls if the editor is editable
    */
   public void SetEditorEditable(boolean bEditable)
   {
      // Only editing is blocked; the toolbar stays usable unless it is hidden with
      // SetToolBarVisible.
      TextEditor.setEditable(bEditable);
   }


   /**
    * Schaltet die Editor-Buttons ein oder aus
    *
    * @param bVisible Flag, ob die Leiste eingeblendet sein soll
    */
   public void SetToolBarVisible(boolean bVisible)
   {
      // Hides the whole toolbar, combo boxes included, leaving only the scrolling editor.
      EditorToolbar.setVisible(bVisible);
   }


   /**
    * Schaltet die Tag-Buttons (zum Einfügen von Seitenzahl, DBName usw.) ein/aus
    *
    * @param bEnabled Flag, ob die Buttons aktiviert werden sollen
    */
   public void SetTagButtonsEnabled(boolean bEnabled)
   {
      // Switches the six fixed tag buttons together; ButtonNodeInfo and buttonTable are not
      // touched here.
      ButtonPageNum.setEnabled(bEnabled);
      ButtonDBName.setEnabled(bEnabled);
      ButtonDataSrc.setEnabled(bEnabled);
      ButtonDate.setEnabled(bEnabled);
      ButtonTime.setEnabled(bEnabled);
      ButtonUser.setEnabled(bEnabled);
   }


   /**
    * Aktiviert oder deaktiviert den Page-Button
    *
    * @param bEnabled Flag, ob der Button aktiviert werden soll
    */
   public void SetButtonPageEnabled(boolean bEnabled)
   {
      ButtonPageNum.setEnabled(bEnabled);
   }


   /**
    * Aktiviert oder deaktiviert den DBName-Button
    *
    * @param bEnabled Flag, ob der Button aktiviert werden soll
    */
   public void SetButtonDBEnabled(boolean bEnabled)
   {
      ButtonDBName.setEnabled(bEnabled);
   }


   /**
    * Aktiviert oder deaktiviert den DataSrc-Button
    *
    * @param bEnabled Flag, ob der Button aktiviert werden soll
    */
   public void SetButtonDataSourceEnabled(boolean bEnabled)
   {
      ButtonDataSrc.setEnabled(bEnabled);
   }


   /**
    * Aktiviert oder deaktiviert den Date-Button
    *
    * @param bEnabled Flag, ob der Button aktiviert werden soll
    */
   public void SetButtonDateEnabled(boolean bEnabled)
   {
      ButtonDate.setEnabled(bEnabled);
   }


   /**
    * Aktiviert oder deaktiviert den Time-Button
    *
    * @param bEnabled Flag, ob der Button aktiviert werden soll
    */
   public void SetButtonTimeEnabled(boolean bEnabled)
   {
      ButtonTime.setEnabled(bEnabled);
   }


   /**
    * Aktiviert oder deaktiviert den User-Button
    *
    * @param bEnabled Flag, ob der Button aktiviert werden soll
    */
   public void SetButtonUserEnabled(boolean bEnabled)
   {
      ButtonUser.setEnabled(bEnabled);
   }


   /**
    * Set enable/disable all buttons which can only be used for reports.
    *
    * @param bEnable enable or disable
    */
   public void SetReportTagButtonsEnabled(boolean bEnable)
   {
      // A different set from SetTagButtonsEnabled: only the page number, data source and node info
      // buttons change here.
      ButtonPageNum.setEnabled(bEnable);
      ButtonDataSrc.setEnabled(bEnable);
      ButtonNodeInfo.setEnabled(bEnable);
   }
   

   /**
    * Gibt die JEditorPane-Instanz zurück
    *
    * @return JEditorPane
    */
   public JEditorPane GetEditorInstance()
   {
      // Gives direct access to the pane. Replacing its document or kit would break the
      // HTMLDocument and HTMLEditorKit casts used throughout this class.
      return TextEditor;
   }


   /**
    * Wählt eine Schriftgröße aus
    *
    * @param nSize Größe (in Punkten)
    */
   public void SetFontSizeSelected(int nSize)
   {
      // JComboBox.setSelectedItem fires an action event, so detaching this listener keeps a
      // toolbar sync from applying a size to the text. For example, 14 with suffix "Pt." selects
      // "14 Pt.", while 11 matches no item and the selection stays unchanged.
      Sizebox.removeActionListener(this);
      String szItem = nSize + " " + szPointLabel;
      Sizebox.setSelectedItem(szItem);
      Sizebox.addActionListener(this);
   }


   /**
    * Wählt eine Schriftart aus
    *
    * @param szType Schriftart
    */
   public void SetFontTypeSelected(String szType)
   {
      // The name must equal one of the font families accepted in InitActions. Any other name
      // matches no item, and the uneditable combo keeps its current selection.
      Typebox.removeActionListener(this);
      Typebox.setSelectedItem(szType);
      Typebox.addActionListener(this);
   }


   /**
    * Wählt eine Vordergrundfarbe aus
    *
    * @param Foreground Vordergrundfarbe
    */
   public void SetForegroundSelected(Color Foreground)
   {
      // The color is matched by equals against the DEFAULTCOLORS items; the listener is detached
      // so no ForegroundAction runs.
      Colorbox.removeActionListener(this);
      Colorbox.setSelectedItem(Foreground);
      Colorbox.addActionListener(this);
   }


   /**
    * Wählt den Text-Style (Fett, kursiv, unterstrichen)
    *
    * @param bBold <code>true</code>, falls &quot;Fett&quot; ausgewählt werden soll
    * @param bItalic <code>true</code>, falls &quot;Kursiv&quot; ausgewählt werden soll
    * @param bUnderline <code>true</code>, falls &quot;Unterstrichen&quot; ausgewählt werden soll
    */
   public void SetFontStyleSelected(boolean bBold, boolean bItalic, boolean bUnderline)
   {
      // Uses the same detach, set and reattach pattern as the combo setters while the three toggle
      // states are set.
      ButtonBold.removeActionListener(this);
      ButtonItalic.removeActionListener(this);
      ButtonUnderline.removeActionListener(this);

      ButtonBold.setSelected(bBold);
      ButtonItalic.setSelected(bItalic);
      ButtonUnderline.setSelected(bUnderline);

      ButtonBold.addActionListener(this);
      ButtonItalic.addActionListener(this);
      ButtonUnderline.addActionListener(this);
   }


   /**
    * Wählt den Absatzstil (LEFT, RIGHT, CENTER)
    *
    * @param nAlignStyle Ausrichtung, siehe {@link StyleConstants#ALIGN_LEFT}, {@link StyleConstants#ALIGN_CENTER}, {@link StyleConstants#ALIGN_RIGHT}
    */
   public void SetAlignmentSelected(int nAlignStyle)
   {
      // The ButtonGroup deselects the other two buttons. Values other than the three listed, for
      // example ALIGN_JUSTIFIED, leave the group as it is.
      switch (nAlignStyle)
      {
         case StyleConstants.ALIGN_LEFT:
            ButtonLeft.setSelected(true);
            break;

         case StyleConstants.ALIGN_CENTER:
            ButtonCenter.setSelected(true);
            break;

         case StyleConstants.ALIGN_RIGHT:
            ButtonRight.setSelected(true);
            break;

         default:
            // intentionally empty
            break;
      }
   }


   /**
    * Erzeugt die Benutzerelemente für die Schnittstelle
    */
   private void CreateLayout()
   {
      // Two-row grid: the toolbar is in row 0 at its preferred height, and the editor is in row 1
      // taking all extra space.
      GridBagLayout         MainLayout   = new     GridBagLayout();
      GridBagConstraints    GbConstraints = new    GridBagConstraints();
      setLayout (MainLayout);



      // Editor-Menüleiste
      GbConstraints.fill          = GridBagConstraints.BOTH;
      GbConstraints.weightx       = 0;
      GbConstraints.weighty       = 0;

      // With zero weights and fill BOTH, row 0 stretches the toolbar across the width but gives it
      // no extra height.
      GbConstraints.gridx         = 0;
      GbConstraints.gridy         = 0;
      GbConstraints.gridwidth     = 1;
      GbConstraints.gridheight    = 1;
      GbConstraints.weightx       = 0;
      GbConstraints.weighty       = 0;
      GbConstraints.insets.top    = 0;
      GbConstraints.insets.left   = 0;
      // A 2-pixel bottom inset separates the toolbar from the editor.
      GbConstraints.insets.bottom = 2;
      GbConstraints.insets.right  = 0;
      EditorToolbar = CreateToolBar();
      MainLayout.setConstraints(EditorToolbar, GbConstraints);
      this.add(EditorToolbar);


      // Textbereich
      GbConstraints.gridx         = 0;
      GbConstraints.gridy         = 1;
      GbConstraints.gridwidth     = 1;
      GbConstraints.gridheight    = 1;
      // Weights of 1 give all spare width and height to the editor's scroll pane.
      GbConstraints.weightx       = 1;
      GbConstraints.weighty       = 1;
      GbConstraints.insets.top    = 0;
      GbConstraints.insets.left   = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right  = 0;
      
      // Start with a valid empty HTML document instead of an empty string
      String szValidEmptyDoc = "<html><body><p></body></html>";
      // The pane is created with content type text/html and this minimal document.
      TextEditor = new PatchedEditorPane("text/html", szValidEmptyDoc);
      // 400 by 250 pixels is the size the scroll pane reports when the host window is packed.
      TextEditor.setPreferredSize(new Dimension(400,250));
      TextEditor.setDragEnabled(true);
      // Dragging is enabled, and all transfers use TextTransferHandler in place of the pane's
      // default handler.
      TextEditor.setTransferHandler(new TextTransferHandler());
      JScrollPane ScrollTextEditor = new JScrollPane(TextEditor);
      MainLayout.setConstraints (ScrollTextEditor, GbConstraints);
      this.add (ScrollTextEditor);
   }


   /**
    * Erzeugt die Editor-Leiste
    *
    */
   private JToolBar CreateToolBar()
   {
      // A fixed, non-floating toolbar with rollover buttons, laid out in order: choice panel,
      // style toggles, alignment, table menu, tag buttons, node info.
      JToolBar NewToolBar = new JToolBar();
      NewToolBar.setRollover(true);
      NewToolBar.setFloatable(false);

      ClassLoader Loader = getClass().getClassLoader();

      NewToolBar.add(CreateColorSizeChoicePanel()); 
      NewToolBar.addSeparator();

      // Styles
      ButtonBold = new JToggleButton();
      // The style toggles are created without icons; InitLanguage sets language-specific icons for
      // them.
      ButtonBold.addActionListener(this);
      ButtonBold.setActionCommand(AC_BOLD);
      NewToolBar.add(ButtonBold);

      ButtonItalic = new JToggleButton();
      ButtonItalic.addActionListener(this);
      ButtonItalic.setActionCommand(AC_ITALIC);
      NewToolBar.add(ButtonItalic);

      ButtonUnderline = new JToggleButton();
      ButtonUnderline.addActionListener(this);
      ButtonUnderline.setActionCommand(AC_UNDERLINE);
      NewToolBar.add(ButtonUnderline);
      NewToolBar.addSeparator();

      // Alignment
      ButtonLeft = new JToggleButton(new ImageIcon(Loader.getResource("images/webomt/texteditor/align_left.gif")));
      ButtonLeft.addActionListener(this);
      ButtonLeft.setActionCommand(AC_LEFT);
      NewToolBar.add(ButtonLeft);

      ButtonCenter = new JToggleButton(new ImageIcon(Loader.getResource("images/webomt/texteditor/align_center.gif")));
      ButtonCenter.addActionListener (this);
      ButtonCenter.setActionCommand (AC_CENTER);
      NewToolBar.add(ButtonCenter);

      ButtonRight = new JToggleButton(new ImageIcon(Loader.getResource("images/webomt/texteditor/align_right.gif")));
      ButtonRight.addActionListener (this);
      ButtonRight.setActionCommand (AC_RIGHT);
      NewToolBar.add(ButtonRight);

      // The group makes the three alignment toggles exclusive; SetAlignmentSelected relies on
      // this.
      ButtonGroup AlignGroup   = new ButtonGroup();
      AlignGroup.add (ButtonLeft);
      AlignGroup.add (ButtonCenter);
      AlignGroup.add (ButtonRight);
      NewToolBar.addSeparator();
      
      // Edit table
      buttonTable = new JButton(new ImageIcon(Loader.getResource("images/webomt/texteditor/table-menu.gif")));
      buttonTable.addActionListener(this);
      buttonTable.setActionCommand(AC_EDIT_TABLE);
      NewToolBar.add(buttonTable);
      // The table menu is built right after its button, so MenuTable exists before the button can
      // be clicked.
      createTableEditMenu();


      // Special tags
      ButtonPageNum = new JButton(new ImageIcon(Loader.getResource("images/webomt/texteditor/ins_pagenum.gif")));
      ButtonPageNum.addActionListener (this);
      ButtonPageNum.setActionCommand (AC_INS_PAGENUM);
      NewToolBar.add(ButtonPageNum);

      ButtonDBName = new JButton(new ImageIcon(Loader.getResource("images/webomt/texteditor/ins_dataname.gif")));
      ButtonDBName.addActionListener (this);
      ButtonDBName.setActionCommand (AC_INS_DBNAME);
      NewToolBar.add(ButtonDBName);

      ButtonDataSrc = new JButton(new ImageIcon(Loader.getResource("images/webomt/texteditor/ins_datasrc.gif")));
      ButtonDataSrc.addActionListener (this);
      ButtonDataSrc.setActionCommand (AC_INS_DATASOURCE);
      NewToolBar.add(ButtonDataSrc);

      ButtonDate = new JButton(new ImageIcon(Loader.getResource("images/webomt/texteditor/ins_date.gif")));
      ButtonDate.addActionListener (this);
      ButtonDate.setActionCommand (AC_INS_DATE);
      NewToolBar.add(ButtonDate);

      ButtonTime = new JButton(new ImageIcon(Loader.getResource("images/webomt/texteditor/ins_time.gif")));
      ButtonTime.addActionListener (this);
      ButtonTime.setActionCommand (AC_INS_TIME);
      NewToolBar.add(ButtonTime);

      ButtonUser = new JButton(new ImageIcon(Loader.getResource("images/webomt/texteditor/ins_username.gif")));
      ButtonUser.addActionListener (this);
      ButtonUser.setActionCommand (AC_INS_USERNAME);
      NewToolBar.add(ButtonUser);

      ButtonNodeInfo = new JButton(new ImageIcon(Loader.getResource("images/webomt/texteditor/ins_treenodeinfo.gif")));
      ButtonNodeInfo.addActionListener(this);
      ButtonNodeInfo.setActionCommand(AC_TREE_NODE_INFO);
      NewToolBar.add(ButtonNodeInfo);
      // The node info menu is built here for the same reason, before any click on ButtonNodeInfo.
      createNodeInfoMenu();

      return NewToolBar;
   }


   /**
    * Erzeugt das Menü für die Tabellenbearbeitung
    */
   private void createTableEditMenu()
   {
      // Items show icons only, with no text or tooltip, and every command starts with "TABLE".
      MenuTable = new JPopupMenu();
      ClassLoader loader = getClass().getClassLoader();

      // Insert table
      JMenuItem newTable = new JMenuItem(new ImageIcon(loader.getResource("images/webomt/texteditor/table-new.jpg")));
      newTable.addActionListener(this);
      newTable.setActionCommand(AC_INS_TABLE);
      MenuTable.add(newTable);

      // Insert row
      JMenuItem insertRow = new JMenuItem(new ImageIcon(loader.getResource("images/webomt/texteditor/table-ins-row.jpg")));
      insertRow.addActionListener(this);
      insertRow.setActionCommand(AC_INS_ROW);
      MenuTable.add(insertRow);

      // Insert column
      JMenuItem insertCol = new JMenuItem(new ImageIcon(loader.getResource("images/webomt/texteditor/table-ins-col.jpg")));
      insertCol.addActionListener(this);
      insertCol.setActionCommand(AC_INS_COLUMN);
      MenuTable.add(insertCol);

      // Delete row
      JMenuItem deleteRow = new JMenuItem(new ImageIcon(loader.getResource("images/webomt/texteditor/table-del-row.jpg")));
      deleteRow.addActionListener(this);
      deleteRow.setActionCommand(AC_DEL_ROW);
      MenuTable.add(deleteRow);

      // Delete column
      JMenuItem deleteCol = new JMenuItem(new ImageIcon(loader.getResource("images/webomt/texteditor/table-del-col.jpg")));
      deleteCol.addActionListener(this);
      deleteCol.setActionCommand(AC_DEL_COLUMN);
      MenuTable.add(deleteCol);
   }


   /**
    * Erzeugt das Kontextmenü, um auf Daten von Strukturbaum-Objekten zuzugreifen
    */
   private void createNodeInfoMenu()
   {
      // These English texts are replaced by InitLanguage, both during construction and on every
      // locale change.
      ContextMenu = new JPopupMenu();

      itemUserDefId = new JMenuItem("User defined ID");
      itemUserDefId.addActionListener(this);
      itemUserDefId.setActionCommand(AC_INS_USERDEFID);
      ContextMenu.add(itemUserDefId);

      itemNodeName = new JMenuItem("Node name");
      itemNodeName.addActionListener(this);
      itemNodeName.setActionCommand(AC_INS_NODENAME);
      ContextMenu.add(itemNodeName);

      itemSubType = new JMenuItem("Subtype");
      itemSubType.addActionListener(this);
      itemSubType.setActionCommand(AC_INS_SUBTYPE);
      ContextMenu.add(itemSubType);

      itemTreeComment = new JMenuItem("Tree comment");
      itemTreeComment.addActionListener(this);
      itemTreeComment.setActionCommand(AC_INS_TREECOMMENT);
      ContextMenu.add(itemTreeComment);


      // Submenus group items by node type. Train items pass type 1 to addTreeInfo, machine items 2
      // and measuring point items 3; the top-level items above pass 0.
      menuTrain = new JMenu("Train");
      ContextMenu.add(menuTrain);

      itemTrainCode = new JMenuItem("Train code");
      itemTrainCode.addActionListener(this);
      itemTrainCode.setActionCommand(AC_INS_TRAINCODE);
      menuTrain.add(itemTrainCode);

      itemFoundation = new JMenuItem("Foundation");
      itemFoundation.addActionListener(this);
      itemFoundation.setActionCommand(AC_INS_FOUNDATION);
      menuTrain.add(itemFoundation);


      menuMachine = new JMenu("Machine");
      ContextMenu.add(menuMachine);

      itemSpeed = new JMenuItem("Speed");
      itemSpeed.addActionListener(this);
      itemSpeed.setActionCommand(AC_INS_SPEED);
      menuMachine.add(itemSpeed);

      itemPower = new JMenuItem("Power");
      itemPower.addActionListener(this);
      itemPower.setActionCommand(AC_INS_POWER);
      menuMachine.add(itemPower);

      itemManufacturer = new JMenuItem("Manufacturer");
      itemManufacturer.addActionListener(this);
      itemManufacturer.setActionCommand(AC_INS_MANUFACTURER);
      menuMachine.add(itemManufacturer);

      itemMachineType = new JMenuItem("Machine type");
      itemMachineType.addActionListener(this);
      itemMachineType.setActionCommand(AC_INS_MACHINETYPE);
      menuMachine.add(itemMachineType);

      itemSerialNumber = new JMenuItem("Serial number");
      itemSerialNumber.addActionListener(this);
      itemSerialNumber.setActionCommand(AC_INS_SERIALNUMBER);
      menuMachine.add(itemSerialNumber);

      itemMachineCode = new JMenuItem("Machine code");
      itemMachineCode.addActionListener(this);
      itemMachineCode.setActionCommand(AC_INS_MACHINECODE);
      menuMachine.add(itemMachineCode);

      itemAddInfoFirst = new JMenuItem("Additional info 1");
      itemAddInfoFirst.addActionListener(this);
      itemAddInfoFirst.setActionCommand(AC_INS_ADDINFO1);
      menuMachine.add(itemAddInfoFirst);

      itemAddInfoOther = new JMenuItem("Additional info 2");
      itemAddInfoOther.addActionListener(this);
      itemAddInfoOther.setActionCommand(AC_INS_ADDINFO2);
      menuMachine.add(itemAddInfoOther);


      menuMeasPoint = new JMenu("Measuring point");
      ContextMenu.add(menuMeasPoint);

      itemVibcode = new JMenuItem("Vibcode");
      itemVibcode.addActionListener(this);
      itemVibcode.setActionCommand(AC_INS_VIBCODE);
      menuMeasPoint.add(itemVibcode);

      itemAngle = new JMenuItem("Angle");
      itemAngle.addActionListener(this);
      itemAngle.setActionCommand(AC_INS_ANGLE);
      menuMeasPoint.add(itemAngle);

      itemDirection = new JMenuItem("Direction");
      itemDirection.addActionListener(this);
      itemDirection.setActionCommand(AC_INS_DIRECTION);
      menuMeasPoint.add(itemDirection);
   }


   /**
    * Erstellt das Panel mit den Auswahllisten für Schriftart, Farbe und Größe der Buchstaben
    *
    * @return JPanel
    */
   private JPanel CreateColorSizeChoicePanel()
   {
      // Places the three combos side by side in one row, each with a 6-pixel right gap.
      GridBagLayout MainLayout = new GridBagLayout();
      JPanel ColorSizeChoice = new JPanel(MainLayout);
      GridBagConstraints GbConstraints = new GridBagConstraints();

      GbConstraints.fill        = GridBagConstraints.BOTH;
      GbConstraints.insets      = new Insets(0, 0, 0, 6);
      GbConstraints.gridwidth   = 1;
      GbConstraints.gridheight  = 1;
      GbConstraints.weightx     = 0;
      GbConstraints.weighty     = 0;

      // Typebox
      GbConstraints.gridx       = 0;
      GbConstraints.gridy       = 0;
      // weightx 1 is set here and not reset, so all three combos share the extra toolbar width.
      GbConstraints.weightx     = 1;

      Typebox = new JComboBox();
      Typebox.setPreferredSize(new Dimension(120,24));
      Typebox.setBackground(Color.white);
      // The listener is attached before items are added, so adding the first font fires an event
      // into actionPerformed while TextEditor is still null.
      Typebox.addActionListener(this);
      
      // Add items from actions
      for (javax.swing.Action fontAction : fontTypeActionList)
      {
         // The item shown is the action's NAME, which equals the font family, so
         // SetFontTypeSelected can select by family name.
         Typebox.addItem(fontAction.getValue(javax.swing.Action.NAME));
      }
      MainLayout.addLayoutComponent(Typebox, GbConstraints);
      ColorSizeChoice.add(Typebox);

      // Sizebox
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;

      Sizebox = new JComboBox();
      Sizebox.setPreferredSize(new Dimension(60,24));
      Sizebox.setBackground(Color.white);
      Sizebox.addActionListener(this);
      // Adding this first item fires an event with index 0, which reaches aFontSizeActions[0].
      // That entry is the one size action that does not call workaroundSizeChangeIssue, which
      // dereferences TextEditor.
      Sizebox.addItem("Dummy"); // reference value, will be updated in language settings
      MainLayout.addLayoutComponent(Sizebox, GbConstraints);
      ColorSizeChoice.add(Sizebox);

      // Colorbox
      GbConstraints.gridx = 2;
      GbConstraints.gridy = 0;
     
      // Items are Color objects from DEFAULTCOLORS, drawn by ColorListCellRenderer. The listener
      // is added after construction, so the initial selection fires no event.
      Colorbox = new JComboBox(ColorListCellRenderer.DEFAULTCOLORS);
      Colorbox.setBackground(Color.white);
      Colorbox.addActionListener(this);
      Colorbox.setRenderer(new ColorListCellRenderer());
      MainLayout.addLayoutComponent(Colorbox, GbConstraints);
      ColorSizeChoice.add(Colorbox);

      return ColorSizeChoice;
   }


   /**
    * Erstellt alle Aktionen für den Textbereich
    *
    */
   private void InitActions()
   {
      // look up font combo contents in local fonts,
      // skipping symbol and logical fonts
      fontTypeActionList = new ArrayList<javax.swing.Action>();
      GraphicsEnvironment ge =
         GraphicsEnvironment.getLocalGraphicsEnvironment();

      // Family names come from the local graphics environment for the component's locale, which is
      // set before InitLanguage runs.
      String[] fontNames = ge.getAvailableFontFamilyNames(getLocale());
      for (String szFont : fontNames)
      {
         // Symbol, dingbat, Dialog and the logical Java font names are excluded. "contains" also
         // catches variants such as DialogInput, while "equals" only removes exact names.
         if (!szFont.contains("Symbol") &&
             !szFont.contains("dings") &&
             !szFont.contains("Dialog") &&
             !szFont.contains("Gautami") &&
             !szFont.equals("Mangal") &&
             !szFont.equals("Marlett") &&
             !szFont.contains("MV Bol") &&
             !szFont.equals("Raavi") &&
             !szFont.equals("Serif") &&
             !szFont.equals("SansSerif") &&
             !szFont.equals("Shruti") &&
             !szFont.equals("Tunga") &&
             !szFont.equals("Monospaced"))
         {
            // The font name is used both as the action name shown in Typebox and as the family the
            // action applies.
            fontTypeActionList.add(new StyledEditorKit.FontFamilyAction(szFont, szFont));
         }
      }

      // List of Sizebox actions; all but the first refresh the editor after the size change
      aFontSizeActions = new javax.swing.Action[7];
      // The 8-point entry is the plain kit action; each larger size also refreshes the editor
      // after applying.
      aFontSizeActions[0] = new StyledEditorKit.FontSizeAction("8", 8);
      aFontSizeActions[1] = new StyledEditorKit.FontSizeAction("10", 10)
      {
         public void actionPerformed(ActionEvent e)
         {
            super.actionPerformed(e);
            // After the size is applied, the document is re-parsed and the caret restored through
            // workaroundSizeChangeIssue.
            workaroundSizeChangeIssue();
         }
      };
      aFontSizeActions[2] = new StyledEditorKit.FontSizeAction("12", 12)
      {
         public void actionPerformed(ActionEvent e)
         {
            super.actionPerformed(e);
            workaroundSizeChangeIssue();
         }
      };
      aFontSizeActions[3] = new StyledEditorKit.FontSizeAction("14", 14)
      {
         public void actionPerformed(ActionEvent e)
         {
            super.actionPerformed(e);
            workaroundSizeChangeIssue();
         }
      };
      aFontSizeActions[4] = new StyledEditorKit.FontSizeAction("18", 18)
      {
         public void actionPerformed(ActionEvent e)
         {
            super.actionPerformed(e);
            workaroundSizeChangeIssue();
         }
      };
      aFontSizeActions[5] = new StyledEditorKit.FontSizeAction("24", 24)
      {
         public void actionPerformed(ActionEvent e)
         {
            super.actionPerformed(e);
            workaroundSizeChangeIssue();
         }
      };
      aFontSizeActions[6] = new StyledEditorKit.FontSizeAction("36", 36)
      {
         public void actionPerformed(ActionEvent e)
         {
            super.actionPerformed(e);
            workaroundSizeChangeIssue();
         }
      };


      // List of Colorbox actions
      aFontColorActions = new javax.swing.Action[ColorListCellRenderer.DEFAULTCOLORS.length];
      // Color actions get empty names; only the color argument matters, and the index ties each
      // one to a Colorbox item.
      for (int nColor=0; nColor<ColorListCellRenderer.DEFAULTCOLORS.length; nColor++)
         aFontColorActions[nColor] =  new StyledEditorKit.ForegroundAction("", ColorListCellRenderer.DEFAULTCOLORS[nColor]);

      // Alignment actions
      this.AlignActionLeft    = new StyledEditorKit.AlignmentAction("", StyleConstants.ALIGN_LEFT);
      // Names are empty because these actions are invoked directly, never shown; only the
      // StyleConstants alignment value is used.
      this.AlignActionCenter  = new StyledEditorKit.AlignmentAction("", StyleConstants.ALIGN_CENTER);
      this.AlignActionRight   = new StyledEditorKit.AlignmentAction("", StyleConstants.ALIGN_RIGHT);

      // Text style actions
      FontStyleActionBold       = new StyledEditorKit.BoldAction();
      FontStyleActionItalic     = new StyledEditorKit.ItalicAction();
      FontStyleActionUnderline  = new StyledEditorKit.UnderlineAction();
   }


   /**
    * Base name of the ResourceBundle that is looked up per locale.
    */
   private static final String LANG_RESOURCE = "language/webomt/TextEditorPaneBundle";

   /**
    * Shared "omt" logger, used for missing bundles and for failures in the key actions.
    */
   private static final Log Logger = LogFactory.getLog("omt");


   /**
    * Initialisiert die sprachabhängigen Texte
    */
   private void InitLanguage(Locale LangLocale)
   {
      // Stores the locale on the component before the texts for it are loaded.
      setLocale(LangLocale);
      ResourceBundle TextBundle = null;
      try
      {
         // If the bundle is missing, TextBundle stays null and is passed as null to every GetText
         // call below, together with an English text.
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch (MissingResourceException e)
      {
         // log warning and use default texts
         if (Logger != null)
         {
            Logger.warn("missing lang file: ", e);
         }
      }

      // ToolTips initialisieren
      ButtonLeft.setToolTipText (LanguageLoader.GetText(TextBundle, "label.tooltip.left", "Left Alignment"));
      ButtonCenter.setToolTipText (LanguageLoader.GetText(TextBundle, "label.tooltip.center", "Center Alignment"));
      ButtonRight.setToolTipText (LanguageLoader.GetText(TextBundle, "label.tooltip.right", "Right Alignment"));
      ButtonBold.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.bold", "Bold"));
      ButtonItalic.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.italic", "Italic"));
      ButtonUnderline.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.underline", "Underline"));
      Sizebox.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.fontsize", "Font Size"));
      ButtonPageNum.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.ins_pagenum", "Insert page number"));
      ButtonDBName.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.ins_dbname", "Insert database name"));
      ButtonDataSrc.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.ins_datasrc", "Insert datasource path"));
      ButtonDate.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.ins_date", "Insert date"));
      ButtonTime.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.ins_time", "Insert timestamp"));
      ButtonUser.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.ins_user", "Insert username"));
      ButtonNodeInfo.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.tree_node_info", "Tree node info"));
      buttonTable.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.table", "Edit table"));

      // Toolbuttons
      Typebox.setToolTipText (LanguageLoader.GetText(TextBundle, "label.tooltip.fonttype", "Font Type"));

      // Modify Sizebox
      if (Sizebox.getItemCount() > 0)
      {
         // Clearing fires action events with index -1 while the listener is still attached;
         // actionPerformed ignores them through its index check.
         Sizebox.removeAllItems();
      }
      szPointLabel = LanguageLoader.GetText(TextBundle, "label.points", "Pt.");
      // The listener is off while rebuilding, so adding and selecting items does not apply sizes.
      // With suffix "Pt.", the items run from "8 Pt." to "36 Pt.", matching aFontSizeActions by
      // index.
      Sizebox.removeActionListener(this);
      Sizebox.addItem("8 " + szPointLabel);
      Sizebox.addItem("10 " + szPointLabel);
      Sizebox.addItem("12 " + szPointLabel);
      Sizebox.addItem("14 " + szPointLabel);
      Sizebox.addItem("18 " + szPointLabel);
      Sizebox.addItem("24 " + szPointLabel);
      Sizebox.addItem("36 " + szPointLabel);
      // Index 2 is "12 Pt.", the default shown after every language change.
      Sizebox.setSelectedIndex(2);
      Sizebox.addActionListener(this);

      Colorbox.setToolTipText (LanguageLoader.GetText(TextBundle, "label.tooltip.fontcolor", "Font Color"));



      // Buttongrafiken bei Bedarf umladen
      ClassLoader Loader = getClass().getClassLoader();
      // Only language "de" gets the German letter icons; every other language gets the English
      // set.
      if (LangLocale.getLanguage().equals("de"))
      {
         ButtonBold.setIcon(new ImageIcon(Loader.getResource("images/webomt/texteditor/bold_de.gif")));
         ButtonItalic.setIcon(new ImageIcon(Loader.getResource("images/webomt/texteditor/italic_de.gif")));
         ButtonUnderline.setIcon(new ImageIcon(Loader.getResource("images/webomt/texteditor/underline_de.gif")));
      }
      else
      {
         ButtonBold.setIcon(new ImageIcon(Loader.getResource("images/webomt/texteditor/bold_en.gif")));
         ButtonItalic.setIcon(new ImageIcon(Loader.getResource("images/webomt/texteditor/italic_en.gif")));
         ButtonUnderline.setIcon(new ImageIcon(Loader.getResource("images/webomt/texteditor/underline_en.gif")));
      }

      // Items for Node info menu
      itemUserDefId.setText(LanguageLoader.GetText(TextBundle, "label.item.user_def_id", "User defined ID"));
      itemNodeName.setText(LanguageLoader.GetText(TextBundle, "label.item.node_name", "Node name"));
      itemSubType.setText(LanguageLoader.GetText(TextBundle, "label.item.subtype", "Subtype"));
      itemTreeComment.setText(LanguageLoader.GetText(TextBundle, "label.item.tree_comment", "Tree comment"));

      menuTrain.setText(LanguageLoader.GetText(TextBundle, "label.menu.train", "Train"));
      itemTrainCode.setText(LanguageLoader.GetText(TextBundle, "label.item.train_code", "Train code"));
      itemFoundation.setText(LanguageLoader.GetText(TextBundle, "label.item.foundation", "Foundation"));

      menuMachine.setText(LanguageLoader.GetText(TextBundle, "label.menu.machine", "Machine"));
      itemSpeed.setText(LanguageLoader.GetText(TextBundle, "label.item.speed", "Speed"));
      itemPower.setText(LanguageLoader.GetText(TextBundle, "label.item.power", "Power"));
      itemManufacturer.setText(LanguageLoader.GetText(TextBundle, "label.item.manufacturer", "Manufacturer"));
      itemMachineType.setText(LanguageLoader.GetText(TextBundle, "label.item.machine_type", "Machine type"));
      itemSerialNumber.setText(LanguageLoader.GetText(TextBundle, "label.item.serial_number", "Serial number"));
      itemMachineCode.setText(LanguageLoader.GetText(TextBundle, "label.item.machine_code", "Machine code"));
      itemAddInfoFirst.setText(LanguageLoader.GetText(TextBundle, "label.item.add_info1", "Additional info 1"));
      itemAddInfoOther.setText(LanguageLoader.GetText(TextBundle, "label.item.add_info2", "Additional info 2"));

      menuMeasPoint.setText(LanguageLoader.GetText(TextBundle, "label.menu.measpoint", "Measuring point"));
      itemVibcode.setText(LanguageLoader.GetText(TextBundle, "label.item.vibcode", "Vibcode"));
      itemAngle.setText(LanguageLoader.GetText(TextBundle, "label.item.angle", "Angle"));
      itemDirection.setText(LanguageLoader.GetText(TextBundle, "label.item.direction", "Direction"));

      // Vars for Table insert dialog
      szTableCreate = LanguageLoader.GetText(TextBundle, "table.create", "Create table");
      szTableColumns = LanguageLoader.GetText(TextBundle, "table.columns", "Columns");
      szTableRows = LanguageLoader.GetText(TextBundle, "table.rows", "Rows");

      // Vars for dialogs to select nodes
      szLinkToNodeMsg = LanguageLoader.GetText(TextBundle, "message.confirm.link_node", "Link to tree node?");
      // The title reuses the node info tooltip key, so the dialog title matches that tooltip.
      szLinkToNodeTitle = LanguageLoader.GetText(TextBundle, "label.tooltip.tree_node_info", "Tree node info");
   }


   /**
    * Initializes some workarounds for the editor pane
    */
   private void initWorkarounds()
   {
      // Space workaround
      KeyStroke Space = KeyStroke.getKeyStroke(' ');
      // A typed space is bound in the pane's input map, so SpaceInsertAction runs instead of the
      // default text insertion.
      TextEditor.getInputMap().put(Space, "spaceinsert");
      TextEditor.getActionMap().put("spaceinsert", new SpaceInsertAction());

      // Tab workaround
      KeyStroke TabStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_TAB, 0);
      // Only VK_TAB with no modifiers is bound; Shift+Tab keeps its default behavior.
      TextEditor.getInputMap().put(TabStroke, "tabinsert");
      TextEditor.getActionMap().put("tabinsert", new TabInsertAction());

      // Copy workaround
      TextEditor.addKeyListener(new CopyWorkaround());
   }


   /**
    * Displays dialog for inserting table into HTML file
    * @param nPos Current caret position
    * @param htmlKit ..
    * @param htmlDoc ..
    */
   private void insertTable(int nPos, HTMLEditorKit htmlKit, HTMLDocument htmlDoc)
   {
      // Spinners start at 3 and step by 1, allowing 1 to 30 rows and 1 to 15 columns.
      SpinnerNumberModel rowSpinModel = new SpinnerNumberModel(3, 1, 30, 1);
      SpinnerNumberModel colSpinModel = new SpinnerNumberModel(3, 1, 15, 1);
      JSpinner rowSpinner = new JSpinner(rowSpinModel);
      JSpinner colSpinner = new JSpinner(colSpinModel);

      // JOptionPane lays out the array entries in order, so each label appears above its spinner.
      Object[] dialogPanel =
      {
         szTableRows,    rowSpinner,
         szTableColumns, colSpinner,
      };

      // Show dialog
      int nOption = JOptionPane.showConfirmDialog(null, dialogPanel, szTableCreate, JOptionPane.OK_CANCEL_OPTION);
      // Any answer other than OK, including closing the dialog, inserts nothing.
      if (nOption != JOptionPane.OK_OPTION)
      {
         return;
      }

      // Create doc
      final String szTableBegin = "<table width=\"95%\" valign=\"top\" cellspacing=\"0\" border=\"1\" cellpadding=\"2\">\n";
      // The non-breaking space and the paragraph after the table give a place to keep typing below
      // it.
      final String szTableEnd   = "</table>" + "&nbsp;" + "<p>\n";
      String szTableBody = "";

      int nRows = rowSpinModel.getNumber().intValue();
      int nColumns = colSpinModel.getNumber().intValue();
      // For example, 2 rows by 3 columns produce the line "<tr><td></td><td></td><td></td></tr>"
      // twice.
      for (int nRowCount=0; nRowCount<nRows; nRowCount++)
      {
         szTableBody += "<tr>";
         for (int nColCount=0; nColCount<nColumns; nColCount++)
         {
            szTableBody += "<td></td>";
         }
         szTableBody += "</tr>\n";
      }

      // Insert table at correct position
      try
      {
         String szTable = szTableBegin + szTableBody + szTableEnd;
         // TABLE is passed as the insert tag with zero pop and push depth, and the editor is then
         // re-parsed through refreshEditor. Parse or offset failures are ignored.
         htmlKit.insertHTML(htmlDoc, nPos, szTable, 0, 0, HTML.Tag.TABLE);
         refreshEditor();
      }
      catch (BadLocationException Exc) { }
      catch (IOException Exc) { }
   }


   /**
    * Inserts or removes a row into a table.
    */
   private void editTableRow(int nPos, HTMLDocument htmlDoc, boolean bDelete)
   {
      // The walk starts from the parent of the character element at the caret and stops at body,
      // so a caret outside a table finds no row and nothing changes.
      Element element = htmlDoc.getCharacterElement(nPos);
      Element parent = element.getParentElement();
      int nStartPos = -1;
      int nColCount = -1;
      int nEndPos = -1;
      int nLength = -1;

      while (parent != null && !parent.getName().equalsIgnoreCase("body"))
      {
         if (parent.getName().equalsIgnoreCase("tr"))
         {
            // For insert, the row's cell count is recorded; for delete, its range. For example, a
            // row from 120 to 150 gives a length of 30 to remove.
            nStartPos = parent.getStartOffset();
            
            if (!bDelete)
               nColCount = parent.getElementCount();
            
            if (bDelete)
               nEndPos = parent.getEndOffset();
            
            if (bDelete)
               nLength = nEndPos-nStartPos;

            break;
         }

         parent = parent.getParentElement();
      }

      // Insert -> add row, delete -> remove row
      if (!bDelete && nStartPos > -1 && nColCount > -1)
      {
         // Add row-HTML
         StringBuilder newRow = new StringBuilder();
         // For example, a 3-cell row produces "<TR><TD></TD><TD></TD><TD></TD></TR>".
         newRow.append("<TR>");
         for (int nColCounter=0; nColCounter<nColCount; nColCounter++)
            newRow.append("<TD></TD>");
         newRow.append("</TR>");

         // The caret is moved to the start of the current row, the offset where the
         // InsertHTMLTextAction inserts the new row inside the TABLE.
         TextEditor.setCaretPosition(nStartPos);
         javax.swing.Action action;
         action = new HTMLEditorKit.InsertHTMLTextAction("table-ins-row", newRow.toString(),
                                                         HTML.Tag.TABLE, HTML.Tag.TR);
         // A synthetic event with TextEditor as source is used because the action finds its editor
         // through the event.
         action.actionPerformed(new ActionEvent(TextEditor, 0, "table-ins-row"));
         refreshEditor();
      }
      else if (bDelete && nStartPos > -1 && nLength > 0)
      {
         // Delete row (only if length != 0!)
         try
         {
            // Removes the whole row range. The length check above keeps an empty range from
            // reaching remove.
            htmlDoc.remove(nStartPos, nLength);
            // The same document is set again, and refreshEditor then re-parses the content.
            TextEditor.setDocument(htmlDoc);
            refreshEditor();
         }
         catch (BadLocationException Exc) { }
      }
   }


   /**
    * Inserts a table column before the cell at the caret position.
    */
   private void insertTableColumn(int nPos, HTMLDocument htmlDoc)
   {
      // Like editTableRow, the walk starts at the caret's character element and climbs until it
      // reaches table or body.
      Element element = htmlDoc.getCharacterElement(nPos);
      Element parent = element.getParentElement();
      int nStartPos = -1;
      int nRowCount = -1;
      int nCellIndex = 0;

      while (parent != null && !parent.getName().equalsIgnoreCase("body"))
      {
         if (parent.getName().equalsIgnoreCase("table"))
         {
            nStartPos = parent.getStartOffset();
            nRowCount = parent.getElementCount();
            break;
         }
         else if (parent.getName().equalsIgnoreCase("tr"))
         {
            // The position of the clicked cell must be calculated
            int nColCount = parent.getElementCount();
            for (int nColCounter=0; nColCounter<nColCount; nColCounter++)
            {
               Element currentCell = parent.getElement(nColCounter);
               int nCurrentPos = TextEditor.getCaretPosition();

               // Cell end offsets are inclusive here, so a caret on a boundary matches the later
               // cell. For example, with cells 10 to 15 and 15 to 20 and the caret at 15, the
               // index ends as 1.
               if      (   nCurrentPos >= currentCell.getStartOffset() 
                        && nCurrentPos <= currentCell.getEndOffset())
               {
                  nCellIndex = nColCounter;
               }
            }
         }

         // On reaching table, the loop breaks before this line, so parent stays pointing at the
         // table element.
         parent = parent.getParentElement();
      }

      if (nStartPos > -1 && nRowCount > -1)
      {
         // Insert new cell into every row
         for (int nRowCounter=0; nRowCounter<nRowCount; nRowCounter++)
         {
            // parent is the table here, so each child is one row; nCellIndex picks that row's cell
            // in the clicked column.
            Element row = parent.getElement(nRowCounter);
            Element currentCell = row.getElement(nCellIndex);
            // The empty cell is inserted at the start of the cell at nCellIndex. For example, a
            // caret in column 2 (index 1) gives every row a new cell before its index-1 cell.
            TextEditor.setCaretPosition(currentCell.getStartOffset());

            // Add cell-HTML
            javax.swing.Action action;
            action = new HTMLEditorKit.InsertHTMLTextAction("table-ins-cell", 
                                                            "<td></td>", 
                                                            HTML.Tag.TR, HTML.Tag.TD, HTML.Tag.TH, HTML.Tag.TD);
            action.actionPerformed(new ActionEvent(TextEditor, 0, "table-ins-cell"));
         }
         refreshEditor();
      }
   }


   /**
    * Deletes the table column of the cell at the given position.
    */
   private void deleteTableColumn(int nOriginalCursorPos, HTMLDocument htmlDoc)
   {
      // The walk does not stop at the first match, so in nested tables cell, row and table each
      // end up as the outermost match below body.
      Element element = htmlDoc.getCharacterElement(nOriginalCursorPos);
      Element parent = element.getParentElement();
      Element cell = null;
      Element row = null;
      Element table = null;

      while (parent != null && !parent.getName().equalsIgnoreCase("body"))
      {
         // Collect cell, row and table elements
         if (parent.getName().equalsIgnoreCase("td"))
            cell = parent;

         else if (parent.getName().equalsIgnoreCase("tr"))
            row = parent;

         else if (parent.getName().equalsIgnoreCase("table"))
            table = parent;

         parent = parent.getParentElement();
      }
      
      // A caret that is not inside a table cell finds no cell, row or table, so nothing is
      // removed.
      if (cell == null || row == null || table == null)
         return; // return if not everything found

      // Get selected cell and row elements
      // and the index of the selected cell
      int nSelectedColumnIndex = -1; // the column index of the selected cell
      // Found by identity within the row; the end offset is later used to track positions while
      // cells are removed.
      int nSelectedCellEndOffset = 0; // the end offset of the selected cell (for adjusting cursor pos)
      int nRowSize = row.getElementCount();
      for (int nCellCounter=0; nCellCounter<nRowSize; nCellCounter++)
      {
         if(cell == row.getElement(nCellCounter))
         {
            nSelectedColumnIndex = nCellCounter;
            nSelectedCellEndOffset = cell.getEndOffset();
            break;
         }
      }
      
      if (nSelectedColumnIndex < 0)
      {
         return; // index not found
      }


      int nCurrentCursorPos = nOriginalCursorPos; // the current position length to add
      int nRowCount = table.getElementCount();
      for (int nRowCounter=0; nRowCounter<nRowCount; nRowCounter++)
      {
         // A selected row with only one cell has its whole row deleted at the original caret
         // position, and the loop stops, so other rows are left untouched.
         if (nRowSize == 1)
         {
            // Special case: last cell of this row -> delete the row instead
            editTableRow(nOriginalCursorPos, htmlDoc, true);
            break;
         }
         else
         {
            // Rows are fetched fresh from the table on each pass, so their offsets reflect the
            // removals already made in earlier rows.
            row = table.getElement(nRowCounter);
            if (row == null)
            {
               continue;
            }

            // Get selected cell to remove (or last cell if out of range)
            int nCellCount = row.getElementCount();
            // Rows shorter than the selected index lose their last cell instead. For example,
            // selected index 3 in a 2-cell row removes the cell at index 1.
            cell = nCellCount > nSelectedColumnIndex ? row.getElement(nSelectedColumnIndex) : row.getElement(nCellCount-1);
            if (cell == null)
            {
               continue;
            }

            // Get cell start and end offset
            int nCellStart = cell.getStartOffset();
            int nCellEnd = cell.getEndOffset();
            int nCellLength = nCellEnd - nCellStart;

            // Adjust the positions if the removed cell lies before
            // the end of the selected cell
            if (nCellStart < nSelectedCellEndOffset)
            {
               nCurrentCursorPos -= nCellLength;
               nSelectedCellEndOffset -= nCellLength;
            }

            // Delete one cell per row
            try
            {
               if (nSelectedColumnIndex > 0) // don't replace the row start for the first cell
               {
                  // For example, a cell from 40 to 45 in column 2 is removed as remove(39, 5), one
                  // character earlier than the cell start.
                  nCellStart -= 1;
               }
               htmlDoc.remove(nCellStart, nCellLength);
            }
            catch (BadLocationException Exc) { }
         }
      }

      // Refresh editor
      TextEditor.setDocument(htmlDoc);
      refreshEditor();
   }


   /**
    * Adds logical tree node reference to the current attribute set
    *
    * @param nNodeType node type to select: 0 any node, 1 train, 2 machine, 3 measuring point
    */
   private void addTreeInfo(MutableAttributeSet attrs, Object value, int nNodeType)
   {
      // Show "Link to tree node?" dialog
      int nReturn = JOptionPane.showConfirmDialog(this, szLinkToNodeMsg, szLinkToNodeTitle, JOptionPane.YES_NO_CANCEL_OPTION);

      // Yes opens the node chooser, No adds the tag without a node link, and Cancel or closing
      // adds nothing.
      if (nReturn == JOptionPane.YES_OPTION)
      {
         // Show dialog
         Container topParent = getTopParent();
         // The chooser is owned by the nearest JDialog or JFrame returned by getTopParent;
         // anything that is not a JDialog is cast to JFrame.
         SiteNodeChooser srcChooser = topParent instanceof JDialog ? new SiteNodeChooser((JDialog)topParent) : new SiteNodeChooser((JFrame)topParent);
         // The chooser shows the tree from OMTTreeProvider's root, drawn with the shared
         // OmtTreeCellRenderer.
         srcChooser.SetTree(OMTTreeProvider.GetRootNode());
         srcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());

         switch(nNodeType)
         {
            case 0:
               srcChooser.SetAllowAnyNode(true);
               break;
         
            case 1:
            case 2:
            case 3:
               // Types 1 to 3 are passed through to restrict the selectable nodes; any other value
               // sets no restriction here.
               srcChooser.SetAllowNodeType(nNodeType);
               break;

            default:
               // intentionally empty
               break;
         }
         // Category nodes are hidden and only one node can be selected.
         srcChooser.ShowCategoryNodes(false);
         srcChooser.SetMultiSelectEnabled(false);

         // Add attribute if successfully returned
         if (srcChooser.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED)
         {
            TreePath selected = srcChooser.GetSelectedElementTreePath();
            // The last path component is a tree node whose user object is the linked OMTNode.
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)selected.getLastPathComponent();
            OMTNode linked = (OMTNode) selectedNode.getUserObject();

            attrs.addAttribute(MutableAttributeSet.NameAttribute, value);
            // The node id is stored as a string attribute, and actionPerformed removes it from the
            // input attributes before the next insertion.
            attrs.addAttribute("node-id", String.valueOf(linked.getNodeId()));
         }
      }
      else if (nReturn == JOptionPane.NO_OPTION)
      {
         // Add attribute if user answers "No" in the dialog
         attrs.addAttribute(MutableAttributeSet.NameAttribute, value);
      }
   }


   /**
    * Refreshes the editor pane by setting its content again
    */
   private void refreshEditor()
   {
      if (TextEditor != null)
      {
         // Serializing and re-parsing the content rebuilds the document and its views; the caret
         // may move, which is why workaroundSizeChangeIssue saves and restores it.
         TextEditor.setText(TextEditor.getText());
         repaint();
      }
   }

   /**
    * Get top parent container of this.
    */
   private Container getTopParent()
   {
      // The loop moves up before testing, so the direct parent itself is never returned. Without a
      // JFrame or JDialog ancestor, the result is null.
      Container parent = getParent();
         
      // Looks for the nearest JFrame or JDialog above the direct parent. Without such a window
      // ancestor null is returned.
      while (parent != null)
      {
         parent = parent.getParent();
         if (parent instanceof JFrame || parent instanceof JDialog)
         {
            break;
         }
      }

      return parent;
   }

   
   /**
    * When changing size of the font, this method refreshes the editor
    * and restores the caret position.
    */
   private void workaroundSizeChangeIssue()
   {
      // Get current caret position
      int nCaretPosition = TextEditor.getCaretPosition();

      // Refresh editor
      refreshEditor();

      // The offset saved before the refresh is re-applied, so typing continues where it was before
      // the size change.
      TextEditor.setCaretPosition(nCaretPosition);
   }

   /**
    * Inserts a '&nbsp;' instead of a space when the character before the
    * insert position is a space, to prevent missing spaces after roundtrips.
    */
   private final class SpaceInsertAction extends AbstractAction
   {
      /**
       * Invoked when an action occurs. Modifies the input of a space to ensure
       * the right behavior of spaces for the HTML editor.
       */
      public void actionPerformed(ActionEvent Evt)
      {
         try
         {
            // The source is the pane because the action is bound in that pane's action map; a
            // read-only pane ignores the key.
            JEditorPane EdPane = (JEditorPane)Evt.getSource();
            if (!EdPane.isEditable())
               return;

            // Get current caret position
            String szSpace = " ";
            int nCarPos = EdPane.getCaretPosition();
            try
            {
               // For example, caret after "ab " gives a nbsp, so two spaces survive re-parsing. At
               // caret 0, reading offset -1 throws, and a plain space is used.
               String szCharbeforeInsert = EdPane.getDocument().getText(nCarPos-1, 1);
               if (szCharbeforeInsert.equals(" "))
                  szSpace = "\u00A0"; // nbsp
            }
            catch (BadLocationException Exc)
            {
            }

            // Use simple text insertion to prevent a reformatting of the editor content
            HTMLEditorKit Kit = (HTMLEditorKit)EdPane.getEditorKit();
            // The input attributes carry the current font and style into the inserted character.
            EdPane.getDocument().insertString(nCarPos, szSpace, Kit.getInputAttributes());
         }
         catch (Exception Exc)
         {
            Logger.warn("SpaceInsertAction", Exc);
         }
      }
   }

   /**
    * Inserts as much spaces as necessary to the next tab stop instead of a tab
    * to ensure the right behavior of tabs for the HTML editor.
    */
   private final class TabInsertAction extends AbstractAction
   {
      /**
       * Invoked when an action occurs. Replaces a tab by non-breaking spaces
       * up to the next tab stop.
       */
      public void actionPerformed(ActionEvent Evt)
      {
         try
         {
            JEditorPane EdPane = (JEditorPane)Evt.getSource();
            if (!EdPane.isEditable())
               return;

            final int SPACES_FOR_TABS = 8;
            
            // Get current caret position
            int nCarPos = EdPane.getCaretPosition();
            // Utilities.getRowStart gives the start of the visual row, so wrapped lines count
            // columns from their own start.
            int nRowStart = Utilities.getRowStart(EdPane, nCarPos);
            int nRowCarPos = nCarPos - nRowStart;
            // For example, column 13 gives 8 - 5 = 3 spaces, reaching 16; columns 0 and 8 both
            // give a full 8.
            int nSpaces = SPACES_FOR_TABS - (nRowCarPos % SPACES_FOR_TABS); // number of spaces missing to fill the block of 8 spaces
            StringBuilder Spaces = new StringBuilder();
            for (int nSpaceCounter=0; nSpaceCounter<nSpaces; nSpaceCounter++)
               Spaces.append("\u00A0"); // nbsp

            // Use simple text insertion to prevent a reformatting of the editor content
            HTMLEditorKit Kit = (HTMLEditorKit)EdPane.getEditorKit();
            EdPane.getDocument().insertString(nCarPos, Spaces.toString(), Kit.getInputAttributes());
         }
         catch (Exception Exc)
         {
            Logger.warn("TabInsertAction", Exc);
         }
      }
   }

   /**
    * Replaces the clipboard content by its plain text after copy or cut.
    */
   private final class CopyWorkaround extends KeyAdapter
   {
      /**
       * Runs on key release, after the key press has already put the copied or cut data on the
       * clipboard.
       */
      public void keyReleased(KeyEvent evt)
      {
         int nCode = evt.getKeyCode();
         int nModifiers = evt.getModifiers();
         
         // The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+C or combinations with Alt
         // are not handled.
         boolean bIsCopyAction = nCode == KeyEvent.VK_C && nModifiers == KeyEvent.CTRL_MASK;
         boolean bIsCutAction = nCode == KeyEvent.VK_X && nModifiers == KeyEvent.CTRL_MASK;
         
         if (!bIsCopyAction && !bIsCutAction)
         {
            return;
         }

         // get current clipboard content
         Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
         // The requestor argument is null; an empty clipboard ends the method without changes.
         Transferable oldTransferContent = systemClipboard.getContents(null);
         if (oldTransferContent == null)
         {
            return;
         }

         // The plain-text flavor is read and put back as a StringSelection, so only text remains
         // on the clipboard. Read or flavor failures are logged and leave it as it was.
         try
         {
            // convert data
            Object content = oldTransferContent.getTransferData(DataFlavor.stringFlavor);

            // create new transfer content
            StringSelection newTransferContent = new StringSelection((String)content);

            // restore clip board content
            systemClipboard.setContents(newTransferContent, null);
         }
         catch (IOException exc)
         {
            if (Logger != null)
            {
               Logger.warn("copy-workaround failed", exc);
            }
         }
         catch (UnsupportedFlavorException exc)
         {
            if (Logger != null)
            {
               Logger.warn("copy-workaround failed", exc);
            }
         }
      }
   }
}
