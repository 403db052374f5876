package pritenix.webomt.client.gui.dialogs.panes;

import com.pritenix.data.editor.EditorElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.color.ColorChooserButton;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.DialogConstants;

/**
 * This class implements an extension of the properties panel and allows
 * to select a rectangular border around the paragraph. This class allows
 * global changing the size and color of the border. Additionally the type of
 * the border can be changed. At the moment one border style is defined, the
 * solid lined border.
 * <p>
 * The panel can be created with a given inset in pixels which prevents
 * that no column of the panel is from the left side of the panel located.
 * This is useful for instance if several tab pages should be aligned in
 * a tabbed pane.
 * <p>
 * Implementation notes:<br>
 * A CellRenderer is used to show labels as item of the list</p>
 */

public class BorderStylePanel extends JPanel
                              implements DialogConstants,
                                         ListCellRenderer,
                                         LocaleListener {

/** The label which describes the list in order to change the border size  */
private JLabel LabelBorderSize;
/** The label which describes the list in order to change the border type  */
private JLabel LabelBorderType;
/** The label which describes the color in order to change the border color  */
private JLabel LabelBorderColor;
/** List which allows changing the border size attribute */
private JComboBox ComboBoxBorderSize;
/** The label which describes the line type when showing the border type */
private JLabel LabelBorderTypeLineValue;
/** Used in order to change the border color attribute */
private ColorChooserButton PanelColorSelect;
/**
 * Vector with highlighted label in order to present several border sizes
 * to the user
 */
private Vector LineLabels;
/**
 * Vector which contains labels with names of several border styles
 */
private Vector StyleLabels;

/*---- Members (Static) ------------------------------------------------------*/

/** The selection background color of list items */
private static final Color SelectionCol = new Color(200, 220, 255);

/** The logging object for this panel */
private static Log Logger     = LogFactory.getLog("omt");

/** The resource in which text items of this panel are located */
private static final String LANG_RESOURCE = "language/webomt/BorderStylePanelBundle";


/*--------------------------------------------------------------------*/
/*-- Construction                                                   --*/
/*--------------------------------------------------------------------*/

/**
 * Development entry point which shows the panel in a test frame
 * @param aszArgs the input arguments
 */
public static void main(String[] aszArgs) {
 // If the system look and feel cannot be set, the exception is swallowed and Swing keeps its
 // current look and feel, so the test frame still opens.
 try {
   UIManager.setLookAndFeel(
         UIManager.getSystemLookAndFeelClassName());
 } catch (Exception Exc) {}
 // Create frame with some view (the base class)
 JFrame TestFrame = new JFrame("Development: BorderStylePanel");
 TestFrame.setBounds(200, 200, 400, 300);
 TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
 // Create the panel (main GUI component of the module) and add it at first
 BorderStylePanel BSP = new BorderStylePanel();
 TestFrame.getContentPane().add(BSP);

 TestFrame.setVisible(true);
}

/**
 * Constructor for the BorderStylePanel for the standard panel which
 * does not use insets
 */
public BorderStylePanel() {
   // An inset of 0 puts the outer cells flush with the panel edges, while the 6 px gaps between
   // cells stay.
   this(0);
}

/**
 * Constructor for the BorderStylePanel for a panel with insets.
 * @param nInset The inset in pixels that should be created at the outer
 *               borders of the panel
 */
public BorderStylePanel(int nInset) {
   // Create and prepare line labels for the GUI and create the GUI
   InitLineLabels();
   // Order matters: InitLineLabels must run first because the combo box is built on LineLabels and
   // the type row shows StyleLabels.get(0). InitLanguage must run after CreateGraphics because it
   // sets text on the labels created there.
   CreateGraphics(nInset);
   // Set language
   InitLanguage(Locale.getDefault());
}


/*--------------------------------------------------------------------*/
/*-- Implementation of ListCellRenderer                             --*/
/*--------------------------------------------------------------------*/

/** Renders the elements of the list, which are labels themselves */
@Override
public Component getListCellRendererComponent(
                        JList ListObject,
                        Object SourceObj,
                        int nIndex,
                        boolean bIsSelected,
                        boolean bHasFocus ) {
   // The list items are the JLabel objects themselves, so the same instance serves the popup and
   // the closed combo display. Any item that is not a JLabel fails this cast.
   JLabel RenderLabel = (JLabel)SourceObj;

   // Every style property is reset on each call because one label instance is reused for selected
   // and unselected states. Without setOpaque the JLabel would not paint the selection background.
   RenderLabel.setOpaque(true);
   RenderLabel.setForeground(Color.black);
   // Gives 2 px padding left and right so the icon and text do not touch the cell edge.
   RenderLabel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
   RenderLabel.setBackground(bIsSelected ? SelectionCol:Color.white);

   return RenderLabel;
}


/*--------------------------------------------------------------------*/
/*-- Implementation of LocaleListener                               --*/
/*--------------------------------------------------------------------*/

/**
 * Notification that the current locale in the background is switched
 *
 * @param NewLocale new locale, that should be used in the future
 */
public void LocaleHasChanged( final Locale NewLocale ) {
   // A null locale is ignored, and the texts of the previous locale stay.
   if( NewLocale != null ) {
      InitLanguage(NewLocale);
   }
}


/*----------------------------------------------------------------*/
/*-- implementation of DialogConstants                          --*/
/*----------------------------------------------------------------*/

/**
 * Sets an integer according to it's field code. To get an overview of possible
 * add fields and their valid ranges look at the DialogConstants interface.
 * Implementations only have to supply those fields that are really useful.
 *
 * @param nField the field which must be set
 * @param nValue the value which should be set into the field
 *
 * @exception IllegalArgumentException, if the field id is unknown or the
 *               integer value is out of a valid range.
 */
public void SetIntegerField(int nField, int nValue) {
   switch(nField) {
      // Valid sizes are the indices of LineLabels, so 0 to 4 when the five icon labels loaded.
      // Anything else is rejected rather than clamped.
      case FIELD_BORDER_SIZE     : if(nValue >= 0 && nValue < LineLabels.size()) {
                                      ComboBoxBorderSize.setSelectedIndex(nValue);
                                   } else {
                                      throw new IllegalArgumentException(
                                                "BorderStylePanel.SetIntegerFields(): " +
                                                "border size not supported: " +
                                                nValue);
                                   }
                                   break;

      // This field accepts only 40, the same value SaveSettings writes as border type. It is
      // checked but nothing is stored.
      case FIELD_BORDER_TYPE     : if(nValue != 40) {
                                      throw new IllegalArgumentException(
                                                "BorderStylePanel.SetIntegerFields(): " +
                                                "border size not supported: " +
                                                nValue);
                                   }
                                   break;

      // new Color(int) uses only the low 24 bits and forces alpha to opaque.
      case FIELD_BORDER_COLOR    : PanelColorSelect.SetColor(new Color(nValue));
                                   break;

      default                    : throw new IllegalArgumentException(
                                           "BorderStylePanel.SetIntegerFields(): " +
                                           "unsupported field type");
   }
}

/**
 * Returns an integer according to it's field code. To get an overview of possible
 * add fields and their valid ranges look at the DialogConstants interface.
 * Implementations only have to supply those fields that are really useful.
 *
 * @param nField the field which must be returned
 *
 * @exception IllegalArgumentException, if the field id is unknown or the
 *               requested value is not set.
 */
public int GetIntegerField(int nField) {
   int nValue = 0;

   switch(nField) {
      // Returns the combo index, not a pixel count. It is -1 only if the combo has no selection.
      case FIELD_BORDER_SIZE     : nValue = ComboBoxBorderSize.getSelectedIndex();
                                   break;

      case FIELD_BORDER_TYPE     : nValue = 40;
                                   break;

      // getRGB includes the opaque alpha byte, so the value read back can differ from the one set.
      // For example, setting 0x00FF00 reads back 0xFF00FF00, which is -16711936.
      case FIELD_BORDER_COLOR    : nValue = PanelColorSelect.GetColor().getRGB();
                                   break;

      default                    : throw new IllegalArgumentException(
                                           "BorderStylePanel.GetIntegerFields(): " +
                                           "unsupported field type");
   }

   return nValue;
}

/**
 * Notification that a new language must be set for the BorderStylePanel.
 * This method is part of DialogConstants and should not be called by
 * this class
 *
 * @param LangLocale the locale which must be set in the dialog
 */
public void SetLanguage(Locale LangLocale) {}

/**
 * Init all GUI properties from the given context.
 *
 * @param Context the local context which contains the additional
 *                informations (settings)
 */
public void Init(EditorElement Context) {
   // An out-of-range size from the context keeps the current selection instead of throwing, unlike
   // SetIntegerField.
   if(Context.getBorderSize() >= 0 && Context.getBorderSize() < LineLabels.size()) {
      ComboBoxBorderSize.setSelectedIndex(Context.getBorderSize());
   }
   PanelColorSelect.SetColor(new Color(Context.getBorderColor()));
}

/**
 * Applies all GUI properties to the local context.
 * It is not required to close the dialog. Objects used in  this
 * dialog can be kept for later reuse.
 *
 * @param Context the local context which should be changed
 */
public void SaveSettings(EditorElement Context) {
   // A null context is ignored, so nothing is written.
   if( Context != null ) {
      Context.setBorderColor(PanelColorSelect.GetColor().getRGB());
      // Stores the selected index, matching the index range that Init and SetIntegerField accept.
      Context.setBorderSize(ComboBoxBorderSize.getSelectedIndex());
      Context.setBorderType(40); // only the line border style is supported
   }
}


/*--------------------------------------------------------------------*/
/*-- Additional implementation                                      --*/
/*--------------------------------------------------------------------*/

/**
 * Creates and aligns the graphical components of this panel
 *
 * @param nInset the inset in pixels at the outer sides of the panel
 */
private void CreateGraphics(int nInset) {
   // Check, if the inset is on an invalid value
   if(nInset < 0) {
      // A negative inset is treated as 0 rather than rejected.
      nInset = 0;

   }
   // ---------------- Create the GUI layout manager
   GridBagLayout MainLayout        = new GridBagLayout();
   // The grid has two columns (labels right-aligned, controls left-aligned) and three rows. Only
   // sides facing the panel edge get nInset; inner sides get 6 px. For example, nInset = 10 gives
   // a 10 px outer margin and a 6 + 6 = 12 px gap between label and control. The layout keeps its
   // own copy of the constraints, so this one object is reused, but every field is reassigned per
   // cell so nothing carries over from the previous cell.
   GridBagConstraints GbConstraints = new GridBagConstraints();
   setLayout(MainLayout);
   // ----------------------------------------------------
   // the label which describes the border size list
   // ----------------------------------------------------
   GbConstraints.gridx   = 0;
   GbConstraints.gridy   = 0;
   GbConstraints.gridwidth  = 1;
   GbConstraints.gridheight = 1;
   GbConstraints.weightx    = 0.0;
   GbConstraints.weighty    = 0.0;
   GbConstraints.insets.top    = nInset;
   GbConstraints.insets.left   = nInset;
   GbConstraints.insets.bottom = 6;
   GbConstraints.insets.right  = 6;
   GbConstraints.fill   = GridBagConstraints.NONE;
   GbConstraints.anchor = GridBagConstraints.EAST;
   // ---------------- Create the GUI component
   LabelBorderSize = new JLabel();
   LabelBorderSize.setHorizontalAlignment(JLabel.RIGHT);
   // Constraints are registered before add(). add() without constraints then leaves the registered
   // ones in place.
   MainLayout.addLayoutComponent(LabelBorderSize, GbConstraints);
   add(LabelBorderSize);

   // ----------------------------------------------------
   // the list where the user selects the border size
   // ----------------------------------------------------
   GbConstraints.gridx   = 1;
   GbConstraints.gridy   = 0;
   GbConstraints.gridwidth  = 1;
   GbConstraints.gridheight = 1;
   GbConstraints.weightx    = 0.0;
   GbConstraints.weighty    = 0.0;
   GbConstraints.insets.top    = nInset;
   GbConstraints.insets.left   = 6;
   GbConstraints.insets.bottom = 6;
   GbConstraints.insets.right  = nInset;
   GbConstraints.fill   = GridBagConstraints.HORIZONTAL;
   GbConstraints.anchor = GridBagConstraints.WEST;
   // ---------------- Create the GUI component
   ComboBoxBorderSize = new JComboBox(LineLabels);
   // This panel is the renderer, so the list items are drawn by getListCellRendererComponent
   // above.
   ComboBoxBorderSize.setRenderer(this);
   ComboBoxBorderSize.setBackground(Color.white);
   MainLayout.addLayoutComponent(ComboBoxBorderSize, GbConstraints);
   add(ComboBoxBorderSize);

   // ----------------------------------------------------
   // the label which describes the label for border type
   // ----------------------------------------------------
   GbConstraints.gridx   = 0;
   GbConstraints.gridy   = 1;
   GbConstraints.gridwidth  = 1;
   GbConstraints.gridheight = 1;
   GbConstraints.weightx    = 0.0;
   GbConstraints.weighty    = 0.0;
   GbConstraints.insets.top    = 6;
   GbConstraints.insets.left   = nInset;
   GbConstraints.insets.bottom = 6;
   GbConstraints.insets.right  = 6;
   GbConstraints.fill   = GridBagConstraints.NONE;
   GbConstraints.anchor = GridBagConstraints.EAST;
   // ---------------- Create the GUI component
   LabelBorderType = new JLabel();
   LabelBorderType.setHorizontalAlignment(JLabel.RIGHT);
   MainLayout.addLayoutComponent(LabelBorderType, GbConstraints);
   add(LabelBorderType);

   // ----------------------------------------------------
   // The type of border is shown at the moment without ability to
   // modify the type
   // ----------------------------------------------------
   GbConstraints.gridx   = 1;
   GbConstraints.gridy   = 1;
   GbConstraints.gridwidth  = 1;
   GbConstraints.gridheight = 1;
   GbConstraints.weightx    = 0.0;
   GbConstraints.weighty    = 0.0;
   GbConstraints.insets.top    = 6;
   GbConstraints.insets.left   = 6;
   GbConstraints.insets.bottom = 6;
   GbConstraints.insets.right  = nInset;
   GbConstraints.fill   = GridBagConstraints.NONE;
   GbConstraints.anchor = GridBagConstraints.WEST;
   // ---------------- Create the GUI component
   LabelBorderTypeLineValue = (JLabel)StyleLabels.get(0);
   LabelBorderTypeLineValue.setHorizontalAlignment(JLabel.LEFT);
   MainLayout.addLayoutComponent(LabelBorderTypeLineValue, GbConstraints);
   add(LabelBorderTypeLineValue);

   // ----------------------------------------------------
   // the label which describes the border color button
   // ----------------------------------------------------
   GbConstraints.gridx   = 0;
   GbConstraints.gridy   = 2;
   GbConstraints.gridwidth  = 1;
   GbConstraints.gridheight = 1;
   GbConstraints.weightx    = 0.0;
   GbConstraints.weighty    = 0.0;
   GbConstraints.insets.top    = 6;
   GbConstraints.insets.left   = nInset;
   GbConstraints.insets.bottom = nInset;
   GbConstraints.insets.right  = 6;
   GbConstraints.fill   = GridBagConstraints.NONE;
   GbConstraints.anchor = GridBagConstraints.EAST;
   // ---------------- Create the GUI component
   LabelBorderColor = new JLabel();
   LabelBorderColor.setHorizontalAlignment(JLabel.RIGHT);
   MainLayout.addLayoutComponent(LabelBorderColor, GbConstraints);
   add(LabelBorderColor);

   // ----------------------------------------------------
   // the button where the user selects the border color
   // ----------------------------------------------------
   GbConstraints.gridx   = 1;
   GbConstraints.gridy   = 2;
   GbConstraints.gridwidth  = 1;
   GbConstraints.gridheight = 1;
   GbConstraints.weightx    = 0.0;
   GbConstraints.weighty    = 0.0;
   GbConstraints.insets.top    = 6;
   GbConstraints.insets.left   = 6;
   GbConstraints.insets.bottom = nInset;
   GbConstraints.insets.right  = nInset;
   GbConstraints.fill   = GridBagConstraints.NONE;
   GbConstraints.anchor = GridBagConstraints.WEST;
   // ---------------- Create the GUI component
   PanelColorSelect = new ColorChooserButton(this);
   MainLayout.addLayoutComponent(PanelColorSelect, GbConstraints);
   add(PanelColorSelect);
}

/** Set labels according to the input locale */
private void InitLanguage(Locale LangLocale) {
   /* Forward this change of Locale to all super components */
   setLocale(LangLocale);

   // Load resource bundle according to the current language
   ResourceBundle TextBundle = null;
   try {
      // On a missing bundle, TextBundle stays null. It is still passed to GetText together with a
      // fallback text for every key below.
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
   } catch(MissingResourceException Exc) {
      if(Logger != null && Logger.isWarnEnabled()) {
         Logger.warn("Missing language file: ", Exc);
      }
   }

   // ----------------------------------------------------
   // Set the text for labels and (if necessary) for pushbuttons
   // ----------------------------------------------------
   LabelBorderSize.setText( LanguageLoader.GetText(TextBundle, "label.size", "Border Size") );

   LabelBorderType.setText( LanguageLoader.GetText(TextBundle, "label.type", "Border Type") );

   LabelBorderColor.setText( LanguageLoader.GetText(TextBundle, "label.color", "Border Color:") );

   ((JLabel)LineLabels.elementAt(0)).setText(
                   LanguageLoader.GetText(TextBundle, "label.item.size.0px", "0 px") );

   ((JLabel)LineLabels.elementAt(1)).setText(
                   LanguageLoader.GetText(TextBundle, "label.item.size.1px", "1 px") );

   ((JLabel)LineLabels.elementAt(2)).setText(
                   LanguageLoader.GetText(TextBundle, "label.item.size.2px", "2 px") );

   ((JLabel)LineLabels.elementAt(3)).setText(
                   LanguageLoader.GetText(TextBundle, "label.item.size.3px", "3 px") );

   ((JLabel)LineLabels.elementAt(4)).setText(
                   LanguageLoader.GetText(TextBundle, "label.item.size.4px", "4 px") );

   ((JLabel)StyleLabels.elementAt(0)).setText(
                   LanguageLoader.GetText(TextBundle, "label.item.style.line","Line border") );

   // The title is passed on so the color chooser dialog follows the panel locale as well.
   PanelColorSelect.SetChooserTitle(LanguageLoader.GetText(
                                       TextBundle,
                                       "title.dialog.color_chooser",
                                       "Custom Color") );
}

/** Initialize the labels for the list. The labels should be visible
 * even if the input image resources were not found. Therefore this method
 * does not only show the images, it shows also a text for each label.
 */
private void InitLineLabels() {
   // Recreated vectors are cleared instead of replaced, so the combo box built on LineLabels keeps
   // referring to the same Vector instance.
   if(LineLabels == null) {
      LineLabels = new Vector(7,1);
      StyleLabels= new Vector(1,1);
   } else {
      LineLabels.removeAllElements();
      StyleLabels.removeAllElements();
   }

   // All five icons are loaded before any label is added. If a resource is missing, the null URL
   // makes ImageIcon throw NullPointerException before LineLabels receives an element, so the
   // catch block starts from an empty vector.
   try {
      ImageIcon  IconLine0 = new ImageIcon(getClass().getClassLoader().getResource(
                                   "images/webomt/dialogs/tableproperties/line_0pt.gif"));

      ImageIcon  IconLine1 = new ImageIcon(getClass().getClassLoader().getResource(
                                   "images/webomt/dialogs/tableproperties/line_1pt.gif"));

      ImageIcon  IconLine2 = new ImageIcon(getClass().getClassLoader().getResource(
                                   "images/webomt/dialogs/tableproperties/line_2pt.gif"));

      ImageIcon  IconLine3 = new ImageIcon(getClass().getClassLoader().getResource(
                                   "images/webomt/dialogs/tableproperties/line_3pt.gif"));

      ImageIcon  IconLine4 = new ImageIcon(getClass().getClassLoader().getResource(
                                   "images/webomt/dialogs/tableproperties/line_4pt.gif"));

      // Text is placed left of the icon. InitLanguage later fills the pixel text into each label
      // by index 0 to 4.
      JLabel LineLabel = new JLabel("", IconLine0, JLabel.LEFT);
      LineLabel.setHorizontalTextPosition(JLabel.LEFT);
      LineLabels.addElement(LineLabel);

      LineLabel = new JLabel("", IconLine1, JLabel.LEFT);
      LineLabel.setHorizontalTextPosition(JLabel.LEFT);
      LineLabels.addElement(LineLabel);

      LineLabel = new JLabel("", IconLine2, JLabel.LEFT);
      LineLabel.setHorizontalTextPosition(JLabel.LEFT);
      LineLabels.addElement(LineLabel);

      LineLabel = new JLabel("", IconLine3, JLabel.LEFT);
      LineLabel.setHorizontalTextPosition(JLabel.LEFT);
      LineLabels.addElement(LineLabel);

      LineLabel = new JLabel("", IconLine4, JLabel.LEFT);
      LineLabel.setHorizontalTextPosition(JLabel.LEFT);
      LineLabels.addElement(LineLabel);
   } catch(NullPointerException Exc) {
      // Image resources are missing: use text-only labels
      LineLabels.addElement( new JLabel("") );
      LineLabels.addElement( new JLabel("") );
      LineLabels.addElement( new JLabel("") );
      LineLabels.addElement( new JLabel("") );
      LineLabels.addElement( new JLabel("") );
      LineLabels.addElement( new JLabel("") );
      LineLabels.addElement( new JLabel("") );
   }

   // The style label is added on both paths, so StyleLabels.get(0) in CreateGraphics always
   // exists.
   StyleLabels.addElement(new JLabel("Line Border"));
}

}
