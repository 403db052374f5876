/*
 * Shows four operating-state check boxes, an All box and a note label in one GridBagLayout column.
 * It converts their selection to and from the integer operating-state mask of a DataFilter.
 * SetFilter loads a mask into the boxes, SetTemplateFilter limits which boxes may be used, and
 * GetFilter writes the boxes back as a mask into the held filter. Bits 1, 2, 4 and 8 stand for
 * states one, two, three and undefined, and -1 stands for all. While the All box is selected, its
 * item listener disables the four state boxes.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.template.DataFilter;

/**
 * Subpanel to set the operating state filter in a data filter
 */
public class OperatingStateFilterPanel extends JPanel
  implements LocaleListener, ItemListener
{
  // The filter
  private DataFilter        Filter;

  // ************************************************************
  // All Checkboxes
  // ************************************************************

  private JCheckBox         CheckBoxOPOne;
  private JCheckBox         CheckBoxOPTwo;
  private JCheckBox         CheckBoxOPThree;
  private JCheckBox         CheckBoxOPUndefined;
  /**
   * The only box with an item listener; while it is selected, GetFilter writes -1 whatever the
   * other four show.
   */
  private JCheckBox         CheckBoxOPAll;

  // ************************************************************
  // Labels
  // ************************************************************

  private JLabel            LabelOperatingStateComment;

  public OperatingStateFilterPanel()
  {
    Init();
  }

  /**
   * Fires only for the All box, the sole registered source, including from the setSelected calls
   * in SetFilter and SetTemplateFilter when All changes state. Only the enabled flag of the four
   * boxes follows All; their selection is left as it is.
   */
  @Override
  public void itemStateChanged(ItemEvent Evt)
  {
    if (Evt.getStateChange() == ItemEvent.SELECTED)
    {
      // Select all--> disable others
      CheckBoxOPOne.setEnabled(false);
      CheckBoxOPTwo.setEnabled(false);
      CheckBoxOPThree.setEnabled(false);
      CheckBoxOPUndefined.setEnabled(false);
    }
    else
    {
      // Select all off--> enable others
      CheckBoxOPOne.setEnabled(true);
      CheckBoxOPTwo.setEnabled(true);
      CheckBoxOPThree.setEnabled(true);
      CheckBoxOPUndefined.setEnabled(true);
    }
  }

  public DataFilter GetFilter()
  {
    // -1 is written when All is selected; otherwise the mask is built bit by bit, e.g. One and
    // Three checked gives 1|4 = 5, and nothing checked gives 0.
    int nOSFilter = -1;
    boolean bOSAll = CheckBoxOPAll.isSelected();
    boolean bOS1 = CheckBoxOPOne.isSelected();
    boolean bOS2 = CheckBoxOPTwo.isSelected();
    boolean bOS3 = CheckBoxOPThree.isSelected();
    boolean bUndefined = CheckBoxOPUndefined.isSelected();

    if (!bOSAll)
    {
      nOSFilter = 0;
      if (bOS1)
        nOSFilter |= 1;
      if (bOS2)
        nOSFilter |= 2;
      if (bOS3)
        nOSFilter |= 4;
      if (bUndefined)
        nOSFilter |= 8;
    }

    // A new DataFilter is created only if SetFilter never stored one; otherwise the object passed
    // to SetFilter is updated in place and returned.
    if (Filter == null)
      Filter = new DataFilter();

    Filter.setOSFilter(nOSFilter);

    return Filter;
  }

  /**
   * A null filter leaves the held filter unchanged and falls through to the select-all branch
   * below.
   */
  public void SetFilter(DataFilter DFilter)
  {
    boolean bOneSelected = false;
    // Checkboxen setzen
    if (DFilter != null)
    {
      Filter = DFilter;

      //Set all false - this is the base state
      CheckBoxOPOne.setSelected(false);
      CheckBoxOPTwo.setSelected(false);
      CheckBoxOPThree.setSelected(false);
      CheckBoxOPUndefined.setSelected(false);
      // If All was selected, clearing it fires the listener, which re-enables the four state
      // boxes.
      CheckBoxOPAll.setSelected(false);

      //Get all operating states in filter
      int nOSFilter = DFilter.getOSFilter();
      // -1 and any other non-positive mask become 0 and so reach the select-all branch; bits above
      // 8 are ignored, so a mask of 16 also selects all.
      if (nOSFilter <= 0)
        nOSFilter = 0;

      //For each state check if state is contained in filter
      //and set status of checkboxes
      if ((nOSFilter & 1) == 1)
      {
        CheckBoxOPOne.setSelected(true);
        bOneSelected = true;
      }
      if ((nOSFilter & 2) == 2)
      {
        CheckBoxOPTwo.setSelected(true);
        bOneSelected = true;
      }
      if ((nOSFilter & 4) == 4)
      {
        CheckBoxOPThree.setSelected(true);
        bOneSelected = true;
      }
      if ((nOSFilter & 8) == 8)
      {
        CheckBoxOPUndefined.setSelected(true);
        bOneSelected = true;
      }
    }

    // Selecting All last makes the listener disable the four boxes, so GetFilter then returns -1.
    if (!bOneSelected)
    {
      // Caution: If all checkboxes are unselected, all operatingstates are written, so we have to select all
      CheckBoxOPOne.setSelected(true);
      CheckBoxOPTwo.setSelected(true);
      CheckBoxOPThree.setSelected(true);
      CheckBoxOPUndefined.setSelected(true);
      CheckBoxOPAll.setSelected(true);
    }
  }

  /**
   * Narrows the boxes to the states in the template mask, and a null template does nothing.
   * Outside the fallback at the end it only clears boxes and never checks them, so the result
   * depends on what SetFilter set before. For example, template 3 after SetFilter with 15 leaves
   * One and Two checked, while Three and Undefined are cleared and disabled.
   */
  public void SetTemplateFilter(DataFilter TemplateDataFilter)
  {
    if (TemplateDataFilter != null)
    {
      boolean bOneSelected = false;
      int nOSFilter = TemplateDataFilter.getOSFilter();
      //If the template filter is empty, select everything
      if (nOSFilter <= 0)
        nOSFilter = 15;
      else
      {
        // With a restricting template, clearing All re-enables the state boxes through the
        // listener, and disabling it stops the user from choosing All.
        CheckBoxOPAll.setSelected(false);
        CheckBoxOPAll.setEnabled(false);
      }

      //States contained in the template are enabled,
      //the rest is deselected and disabled
      if ((nOSFilter & 1) == 1)
      {
        CheckBoxOPOne.setEnabled(true);
        bOneSelected = true;
      }
      else
      {
        CheckBoxOPOne.setEnabled(false);
        CheckBoxOPOne.setSelected(false);
      }
      if ((nOSFilter & 2) == 2)
      {
        CheckBoxOPTwo.setEnabled(true);
        bOneSelected = true;
      }
      else
      {
        CheckBoxOPTwo.setEnabled(false);
        CheckBoxOPTwo.setSelected(false);
      }
      if ((nOSFilter & 4) == 4)
      {
        CheckBoxOPThree.setEnabled(true);
        bOneSelected = true;
      }
      else
      {
        CheckBoxOPThree.setEnabled(false);
        CheckBoxOPThree.setSelected(false);
      }
      if ((nOSFilter & 8) == 8)
      {
        CheckBoxOPUndefined.setEnabled(true);
        bOneSelected = true;
      }
      else
      {
        CheckBoxOPUndefined.setEnabled(false);
        CheckBoxOPUndefined.setSelected(false);
      }

      // Reached only for a positive template mask without any of bits 1 to 8, e.g. 16. All was
      // cleared and disabled above, so selecting it fires the listener, and the four boxes end up
      // checked but disabled.
      if (!bOneSelected)
      {
        //Enable all
        CheckBoxOPOne.setSelected(true);
        CheckBoxOPOne.setEnabled(true);
        CheckBoxOPTwo.setSelected(true);
        CheckBoxOPTwo.setEnabled(true);
        CheckBoxOPThree.setSelected(true);
        CheckBoxOPThree.setEnabled(true);
        CheckBoxOPUndefined.setSelected(true);
        CheckBoxOPUndefined.setEnabled(true);
        CheckBoxOPAll.setSelected(true);
        CheckBoxOPAll.setEnabled(true);
      }
    }
  }

  /**
   * A null locale is ignored; otherwise every text is reloaded for the new locale.
   */
  public void LocaleHasChanged(Locale NewLocale)
  {
    if (NewLocale != null)
      InitLanguage(NewLocale);
  }

  /**
   * Standalone preview of the panel in its default state, in a window that ends the program when
   * closed. Calling pack after setVisible resizes the window to its preferred size, which
   * overrides the bounds set before.
   */
  public static void main(String[] aszArgs)
  {
    OperatingStateFilterPanel OPFilter = new OperatingStateFilterPanel();
    JFrame TestFrame = new JFrame("Operating State-Test");
    TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    TestFrame.setBounds(100, 100, 400, 200);
    TestFrame.getContentPane().add(OPFilter);
    TestFrame.setResizable(true);
    TestFrame.setVisible(true);
    TestFrame.pack();
  }

  /**
   * CreateLayout must run first because InitLanguage sets texts on the components it creates. The
   * four state boxes start checked with All off, so they stay enabled and GetFilter would return
   * 15.
   */
  private void Init()
  {
    CreateLayout();

    InitLanguage(Locale.getDefault());

    // Init check boxes
    CheckBoxOPOne.setSelected(true);
    CheckBoxOPTwo.setSelected(true);
    CheckBoxOPThree.setSelected(true);
    CheckBoxOPUndefined.setSelected(true);
  }

  /**
   * Each text is looked up in the locale's bundle by key, and each key is paired with an English
   * default text.
   */
  private void InitLanguage(Locale LangLocale)
  {
    setLocale(LangLocale);

    ResourceBundle TextBundle = null;

    try
    {
      TextBundle = ResourceBundle
        .getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      // On a missing bundle, TextBundle stays null and is passed to LanguageLoader.GetText as is.
      // Logger is already set here because field initializers run before the constructor calls
      // Init.
      if (Logger != null && Logger.isWarnEnabled())
      {
        Logger.warn("Missing language file: ", Exc);
      }
    }

    CheckBoxOPUndefined.setText(LanguageLoader.GetText(TextBundle, "label.check.op_undefined", "Undefined"));
    LabelOperatingStateComment
        .setText(LanguageLoader.GetText(TextBundle, "label.operating_state_comment",
                                        "Note: Settings only for trains with operating states"));

    CheckBoxOPOne.setText(LanguageLoader.GetText(TextBundle, "label.check.op1", "Operating state 1"));
    CheckBoxOPTwo.setText(LanguageLoader.GetText(TextBundle, "label.check.op2", "Operating state 2"));
    CheckBoxOPThree.setText(LanguageLoader.GetText(TextBundle, "label.check.op3", "Operating state 3"));
    CheckBoxOPAll.setText(LanguageLoader.GetText(TextBundle, "label.check.opall", "All"));
  }

  /**
   * Places the five boxes and the note in rows 0 to 5 of one left-aligned column with 3-pixel
   * vertical insets; the last row has no bottom inset. One GridBagConstraints object is reused for
   * every row, because GridBagLayout keeps its own copy for each component.
   */
  private void CreateLayout()
  {
    // **************************************************
    // Objects for gridbag layout
    // **************************************************

    GridBagLayout				MainLayout;
    GridBagConstraints	GbConstraints;

    // **************************************************
    // GridBagLayout erzeugen und erstes Layout setzen
    // **************************************************

    MainLayout	= new GridBagLayout();
    GbConstraints	= new GridBagConstraints();
    setLayout(MainLayout);

    // **************************************************
    // Check boxes with operating states
    // **************************************************

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;

    CheckBoxOPOne	= new JCheckBox();
    MainLayout.addLayoutComponent(CheckBoxOPOne, GbConstraints);
    add(CheckBoxOPOne);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;

    CheckBoxOPTwo	= new JCheckBox();
    MainLayout.addLayoutComponent(CheckBoxOPTwo, GbConstraints);
    add(CheckBoxOPTwo);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;

    CheckBoxOPThree	= new JCheckBox();
    MainLayout.addLayoutComponent(CheckBoxOPThree, GbConstraints);
    add(CheckBoxOPThree);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;

    CheckBoxOPUndefined	= new JCheckBox();
    MainLayout.addLayoutComponent(CheckBoxOPUndefined, GbConstraints);
    add(CheckBoxOPUndefined);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 0;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;

    CheckBoxOPAll = new JCheckBox();
    // Only the All box gets the listener, so itemStateChanged reacts to nothing else.
    CheckBoxOPAll.addItemListener(this);
    MainLayout.addLayoutComponent(CheckBoxOPAll, GbConstraints);
    add(CheckBoxOPAll);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;

    LabelOperatingStateComment	= new JLabel();
    MainLayout.addLayoutComponent(LabelOperatingStateComment, GbConstraints);
    add(LabelOperatingStateComment);
  }

  /**
   * Log named omt, used by InitLanguage to warn about a missing bundle.
   */
  private Log Logger = LogFactory.getLog("omt");

  /**
   * Base name of the resource bundle that holds the panel's texts, looked up for each locale.
   */
  private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";
}
