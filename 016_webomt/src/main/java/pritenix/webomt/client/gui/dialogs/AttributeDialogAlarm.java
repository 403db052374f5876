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

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.gui.dialogs.panes.AlarmTypePanel;
import pritenix.webomt.client.gui.dialogs.panes.DataSourcePanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.element.AlarmElement;

/**
 * Dialog for attributes of a alarm element
 *
 */
public class AttributeDialogAlarm extends BasicDialog 
{
  /** The component for alarm types */
  private AlarmTypePanel    ATypePanel;

  /** The component for data sources */
  private DataSourcePanel   DatasrcPanel;


  /** The border and layout button */
  private JButton           LayoutButton;

  /** The filter button */
  private JButton           FilterButton;


  /**
   * Generate an 'AttributeDialogAlarm'
   * @param ParentFrame  The parent
   */
  public AttributeDialogAlarm(JFrame ParentFrame)
  {
    // InitLanguage below sets texts on LayoutButton and FilterButton, which are only created in
    // AddComponentsToMainPanel, so that method must have run by the time this call returns. Keep
    // those fields without initializers: if they are assigned during this call, an initializer
    // would run afterwards and reset them to null.
    super(ParentFrame);

    // make dialog resizable and hide header panel
    setResizable(true);
    SetHeaderVisible(false);

    // init components
    InitLanguage(Locale.getDefault());

    // Packing after InitLanguage lets the preferred sizes include the localized title and button
    // texts.
    pack();

    // support for help
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, "alarm_properties");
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
      DatasrcPanel.SetAddButtonToActionlistener();
      ATypePanel.AddActionListener(ActList);

      LayoutButton.addActionListener(ActList);
      FilterButton.addActionListener(ActList);
    }
  }

  /**
   * Set the listener array for a new data source
   * @param Listener the listeners
   */
  public void SetDataSourceListener(DataSourceListener Listener)
  {
    DatasrcPanel.SetDataSourceListener(Listener);
  }

  /**
   * Get the current type of the alarm
   */
  public int GetCurrentResultStyle()
  {
    // This reads the panel's current selection, which can differ from the element until
    // SaveChanges runs.
    return ATypePanel.GetAlarmType();
  }

  /**
   * Save changes in dialog to an Element
   * @param Context Where to save changes
   */
  public void SaveChanges(AlarmElement Context)
  {
    // get all data sources
    DatasrcPanel.SaveChanges(Context.getMFilter());

    // set the type of the alarm
    Context.setResultStyle(ATypePanel.GetAlarmType());
  }

  /**
   * Show all options of an alarm
   * @param Context Where to get the options
   */
  public void SetOptions(AlarmElement Context)
  {
    // show data sources
    DatasrcPanel.SetFilter(Context.getMFilter());

    // set the type of the alarm
    ATypePanel.SetAlarmType(Context.getResultStyle());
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
    // Spanning three columns makes this row as wide as the button row below, which uses columns 0
    // to 2.
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    // Outer edges use 12 and neighbours use 6 on each side, so adjacent components end up 12
    // apart, e.g. this bottom 6 plus the separator's top 6.
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.BOTH;

    ATypePanel = new AlarmTypePanel();
    // setConstraints stores a copy of the constraints, so the same object can be changed and
    // reused for the next component.
    MainLayout.setConstraints(ATypePanel, GbConstraints);
    MainPanel.add(ATypePanel); 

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
    // area for data sources
    //
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    // This is the only row with vertical weight, so when the resizable dialog grows, all extra
    // height goes to the data source area.
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;

    DatasrcPanel = new DataSourcePanel(false);
    // Integer.MAX_VALUE removes any practical limit on the number of data sources.
    DatasrcPanel.SetMaxDataSources(Integer.MAX_VALUE);
    MainLayout.setConstraints(DatasrcPanel, GbConstraints);
    MainPanel.add(DatasrcPanel); 

    //
    // Dummy panel for layout and filter buttons
    //
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    // The buttons have weightx 0, so all extra width goes to this empty panel and the two buttons
    // stay at the right edge.
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    // Zero side insets here; the gap before the layout button comes from that button's own left
    // inset of 12.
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
    // This right 6 plus the filter button's left 6 gives the same 12 spacing as the outer margins.
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;

    LayoutButton = new JButton();
    // Listeners receive this string as the action command, so it must stay in step with the code
    // that compares against it.
    LayoutButton.setActionCommand("ALARMPROPERTIES_LAYOUT");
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
    FilterButton.setActionCommand("ALARMPROPERTIES_FILTER");
    MainLayout.setConstraints(FilterButton, GbConstraints);
    MainPanel.add(FilterButton); 
  }

  /**
   * Init the language dependent properties
   * @param LangLocale The used locale
   */
  private void InitLanguage(Locale LangLocale)
  {
    setLocale(LangLocale);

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
      if ( (Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
      {
        Main.MainLogger.warn("Missing language file: ", Exc);
      }
    }

    // ok, now, if TextBundle is null, the resource was not found

    // set texts from resources
    setTitle(LanguageLoader.GetText(TextBundle, "title.alarm_main", "Alarmtable properties"));
    // Both property dialogs read these button keys from the same bundle, so a changed text applies
    // to both.
    LayoutButton.setText(LanguageLoader.GetText(TextBundle, "label.button.layout", "Font and Border..."));
    FilterButton.setText(LanguageLoader.GetText(TextBundle, "label.button.filter", "Filter..."));
  }

  /** Name of the language resources file */
  private static final String       LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";
}
