package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.panes.CompliantTypePanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.CompliantElement;

/**
 * Dialog for attributes of a compliant element
 *
 */
public class AttributeDialogCompliant extends BasicDialog 
{
  /** The component for compliant list types */
  private CompliantTypePanel TypePanel;

  /** The border and layout button */
  private JButton LayoutButton;

  /** The filter button */
  private JButton FilterButton;


  /**
   * Generate an 'AttributeDialogCompliant'
   * @param ParentFrame  The parent
   */
  public AttributeDialogCompliant(JFrame ParentFrame)
  {
    // InitLanguage below sets texts on LayoutButton and FilterButton, which are only created in
    // AddComponentsToMainPanel, so that method must have run by the time this call returns. Keep
    // those fields without initializers, or they would be reset after this call.
    super(ParentFrame);

    // make dialog resizable and hide header panel
    setResizable(true);
    SetHeaderVisible(false);

    // init components
    InitLanguage(Locale.getDefault());

    // Packing after InitLanguage lets the preferred sizes include the localized title and button
    // texts.
    pack();

    SetHelpButtonVisible(true);

    // support for help
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, "compliant_list_properties");
  }

  /**
   * Add all action listeners to the associated elements and the dialog itself
   * @param ActList the list of action listeners
   */
  public void AddActionListener(ActionListener ActList)
  {
    super.AddActionListener(ActList);

    // A null listener is still passed to the base dialog, but nothing is attached to the child
    // components.
    if (ActList != null)
    {
      TypePanel.AddActionListener(ActList);

      LayoutButton.addActionListener(ActList);
      FilterButton.addActionListener(ActList);
    }
  }

  /**
   * Get the current result style of the list
   */
  public int GetResultStyle()
  {
    // This reads the panel's current selection, which can differ from the element until
    // SaveChanges runs.
    return TypePanel.GetResultStyle();
  }

  /**
   * Save changes in dialog to an Element
   * @param Context Where to save changes
   */
  public void SaveChanges(CompliantElement Context)
  {
    // set the type of the list
    Context.setResultStyle(TypePanel.GetResultStyle());
  }

  /**
   * Show all options of an compliant
   * @param Context Where to get the options
   */
  public void SetOptions(CompliantElement Context)
  {
    // set the type of the list
    TypePanel.SetResultStyle(Context.getResultStyle());
  }

  /**
   * Create the main panel of the dialog
   * @param MainPanel The panel
   */
  protected void AddComponentsToMainPanel(JPanel MainPanel)
  {
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    // set layout for panel
    MainPanel.setLayout(MainLayout);

    //
    // area for type
    //
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    // Spanning three columns makes this row as wide as the button row, which uses columns 0 to 2.
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    // No row in this dialog has vertical weight, so when it is enlarged the grid keeps its
    // preferred height and is centered vertically.
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.BOTH;

    TypePanel = new CompliantTypePanel();
    // setConstraints stores a copy of the constraints, so the same object can be changed and
    // reused for the next component.
    MainLayout.setConstraints(TypePanel, GbConstraints);
    MainPanel.add(TypePanel); 

    //
    // Separator
    //
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;

    JSeparator SeparatorObj = new JSeparator(JSeparator.HORIZONTAL);
    MainLayout.setConstraints(SeparatorObj, GbConstraints);
    MainPanel.add(SeparatorObj); 

    //
    // Dummy panel for layout and filter buttons
    //
    GbConstraints.gridx = 0;
    // Row 2 is empty and GridBagLayout gives it zero height, so the buttons sit directly under the
    // separator with the same row numbers as in the alarm dialog.
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    // The buttons have weightx 0, so all extra width goes to this empty panel and the two buttons
    // stay at the right edge.
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 0;
    // force panel to fill gap between left edge of dialog and button
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.BOTH;

    JPanel DummyPanel = new JPanel();
    MainLayout.setConstraints(DummyPanel, GbConstraints);
    MainPanel.add(DummyPanel); 

    //
    // layout button
    //
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;

    LayoutButton = new JButton();
    // Listeners receive this string as the action command, so it must stay in step with the code
    // that compares against it.
    LayoutButton.setActionCommand("COMPLIANT_PROPERTIES_LAYOUT");
    MainLayout.setConstraints(LayoutButton, GbConstraints);
    MainPanel.add(LayoutButton); 

    //
    // filter button
    //
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;

    FilterButton = new JButton();
    FilterButton.setActionCommand("COMPLIANT_PROPERTIES_FILTER");
    MainLayout.setConstraints(FilterButton, GbConstraints);
    MainPanel.add(FilterButton); 
  }

  /**
   * Init the language dependent properties
   * @param LangLocale The used locale
   */
  private void InitLanguage(Locale LangLocale)
  {
    // load resources
    ResourceBundle TextBundle = null;

    try {
      // If no bundle is found, getBundle throws and TextBundle stays null; the dialog is still
      // built, and the warning below is the only trace.
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      // log errors for missing resources
      if ( (Logger != null) && Logger.isWarnEnabled())
      {
        Logger.warn("Missing language file: ", Exc);
      }
    }

    // ok, now, if TextBundle is null, the resource was not found

    // set texts from resources
    setTitle(LanguageLoader.GetText(TextBundle, "title.compliant_main", "Compliant list properties"));
    // These button keys are shared with the alarm dialog through the same bundle, so a changed
    // text applies to both.
    LayoutButton.setText(LanguageLoader.GetText(TextBundle, "label.button.layout", "Font and Border..."));
    FilterButton.setText(LanguageLoader.GetText(TextBundle, "label.button.filter", "Filter..."));
  }

  /** The logger */
  private static Log    Logger = LogFactory.getLog("omt");

  /** Name of the language resources file */
  private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";
}
