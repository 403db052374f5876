package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.DatatypeFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.FeatureSpacePanel;
import pritenix.webomt.client.gui.dialogs.panes.MachineTrainFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.OperatingStateFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.RouteFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.TimeFilterPanel;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.template.MasterFilter;

/**
 * Base for the report element filter dialogs. A panel field stays null until its Create method
 * runs, which is why most calls below check for null first.
 */
public abstract class ReportElementFilterDialog extends BasicDialog implements LocaleListener
{
  protected JTabbedPane Pane;
  protected MasterFilter MFilter;
  protected TimeFilterPanel TimeFilterPanel;
  protected DatatypeFilterPanel TypeFilterPanel;
  protected OperatingStateFilterPanel OSPanel;
  protected FeatureSpacePanel PatternPanel;
  protected RouteFilterPanel RoutePanel;
  protected MachineTrainFilterPanel MTFilterPanel;

  /** Error message. */
  protected String szErrorInvalidStart;
  /** Error message. */
  protected String szErrorInvalidEnd;
  /** Error message. */
  protected String szErrorInvalidEndBeforeStart;
  /** Title of the error dialogs. */
  protected String szError;
  /** Error message. */
  protected String szErrorNoMeasTimesMessage;
  protected String szErrorUpperRangeLevelNotEntered;
  protected String szErrorLowerRangeLevelNotEntered;
  protected String szErrorLowerLevelIsGreater;
  protected String szErrorOnlyTrendDataMessage;

  /**
   * Resource bundle for translatable text in UI
   *
   */
  protected static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";

  /**
   * Construct a new ReportElementFilterDialog as a child of another dialog.
   *
   * @param ParentDialog The parent dialog.
   */
  public ReportElementFilterDialog( JDialog ParentDialog )
  {
    super( ParentDialog );
    // Init calls the overridable InitLanguage from this constructor. A subclass override therefore
    // runs before the subclass's own field initializers.
    Init();
  }

  /**
   * Construct a new ReportElementFilterDialog as a child of a frame.
   *
   * @param ParentFrame The parent frame.
   */
  public ReportElementFilterDialog( JFrame ParentFrame )
  {
    super( ParentFrame );
    Init();
  }

  /**
   * Hand through an listener to all former added object.
   *
   * @param ActList The ActionListener.
   */
  public void AddActionListener( ActionListener ActList )
  {
    // Only the time and pattern panels get the listener, and only if they already exist. Panels
    // created after this call do not receive it.
    if( ActList != null )
    {
      if( TimeFilterPanel != null )
      {
        TimeFilterPanel.AddActionListener( ActList );
      }
      if( PatternPanel != null )
      {
        PatternPanel.AddActionListener( ActList );
      }
    }
  }

  /**
   * The interface LocaleListener forces that method to be present.
   *
   * @param NewLocale The new locale.
   */
  public void LocaleHasChanged( Locale NewLocale )
  {
    if( NewLocale != null )
    {
      // Dialog texts are reloaded first, then each existing panel is told about the new locale. A
      // null locale changes nothing.
      InitLanguage( NewLocale );
      // Propagate locale change to panels
      if( TimeFilterPanel != null )
      {
        TimeFilterPanel.LocaleHasChanged( NewLocale );
      }
      if( TypeFilterPanel != null )
      {
        TypeFilterPanel.LocaleHasChanged( NewLocale );
      }
      if( OSPanel != null )
      {
        OSPanel.LocaleHasChanged( NewLocale );
      }
      if( PatternPanel != null )
      {
        PatternPanel.LocaleHasChanged( NewLocale );
      }
      if( RoutePanel != null )
      {
        RoutePanel.LocaleHasChanged( NewLocale );
      }
    }
  }
  /**
   * Validates the pattern panel before the time panel, so when both are invalid only the pattern
   * error is shown. The error is shown to the user and then rethrown to the caller.
   */
  public void ValidateInput()
            throws InvalidInputException
  {
    try
    {
      if( PatternPanel != null )
      {
        PatternPanel.ValidateInput();
      }
      if( TimeFilterPanel != null )
      {
        TimeFilterPanel.ValidateInput();
      }
    }
    catch( InvalidInputException IIExc )
    {
      // Get corresponding error message, depending on the
      // put in string in the exception's message.
      String szErr = IIExc.getMessage();
      // Matching is by substring of the exception text, so order matters. For example, "start date
      // after end" also contains "start date", so it must be tested before the plain "start date"
      // case. A message matching no case is shown unchanged.
      if( szErr.indexOf( "no under value" ) > -1 )
      {
        szErr = szErrorLowerRangeLevelNotEntered;
        PatternPanel.SetCursorIntoField( DialogConstants.FIELD_FEATURE_SPACE_UPPER_LIMIT, PatternPanel.GetErrorIndex() );
      }
      else if( szErr.indexOf( "no upper value" ) > -1 )
      {
        szErr = szErrorUpperRangeLevelNotEntered;
        PatternPanel.SetCursorIntoField( DialogConstants.FIELD_FEATURE_SPACE_UNDER_LIMIT, PatternPanel.GetErrorIndex() );
      }
      else if( szErr.indexOf( "start value after end" ) > -1 )
      {
        szErr = szErrorLowerLevelIsGreater;
        PatternPanel.SetCursorIntoField( DialogConstants.FIELD_FEATURE_SPACE_UNDER_LIMIT, PatternPanel.GetErrorIndex() );
      }
      else if( szErr.indexOf( "not float" ) > -1 )
      {
        szErr = StandardTexts.GetInstance().GetText( StandardTexts.NOT_FLOAT );
        PatternPanel.SetCursorIntoField( DialogConstants.FIELD_FEATURE_SPACE_UNDER_LIMIT, PatternPanel.GetErrorIndex() );
      }
      else if( szErr.indexOf( "start date after end" ) > -1 )
      {
        // Date errors select tab 0, which assumes the time filter is the first tab. Pattern errors
        // do not change the selected tab.
        szErr = szErrorInvalidEndBeforeStart;
        TimeFilterPanel.SetCursorToFieldStartDate();
        Pane.setSelectedIndex( 0 );
      }
      else if( szErr.indexOf( "start date" ) > -1 )
      {
        szErr = szErrorInvalidStart;
        TimeFilterPanel.SetCursorToFieldStartDate();
        Pane.setSelectedIndex( 0 );
      }
      else if( szErr.indexOf( "end date" ) > -1 )
      {
        szErr = szErrorInvalidEnd;
        TimeFilterPanel.SetCursorToFieldEndDate();
        Pane.setSelectedIndex( 0 );
      }
      JOptionPane.showMessageDialog( this, szErr, szError, JOptionPane.ERROR_MESSAGE );
      throw( IIExc );
    }
  }

  /**
   * Specifies the start date for the filter.
   *
   * @param nStartTime Time for the start.
   */
  public void SetStartTime( int nStartTime )
  {
    // Requires CreateTimeFilter to have run, otherwise TimeFilterPanel is null.
    TimeFilterPanel.SetStartTime( nStartTime );
  }

  /**
   * Specifies the end date for the filter.
   *
   * @param nEndTime Time for the end.
   */
  public void SetEndTime( int nEndTime )
  {
    TimeFilterPanel.SetEndTime( nEndTime );
  }

  /**
   * Throws up an error dialog to note to the user that there are no
   * measure times available.
   */
  public void ShowErrorNoMeasTimesDialog()
  {
    JOptionPane.showMessageDialog( this, szErrorNoMeasTimesMessage, szError, JOptionPane.ERROR_MESSAGE );
  }

  /**
   * Throws up an error dialog with the message about trend data only.
   */
  public void ShowErrorOnlyTrendDataDialog()
  {
    JOptionPane.showMessageDialog( this, szErrorOnlyTrendDataMessage, szError, JOptionPane.ERROR_MESSAGE );
  }

  /**
   * Adds a data source to the pattern filter.
   */
  public void AddDataSource( MeasPointInfo DataSource )
  {
    // Requires CreatePatternFilter to have run, otherwise PatternPanel is null.
    PatternPanel.AddDataSource( DataSource );
  }

  /**
   * Enables or disables the tab at the given index and selects another tab.
   */
  public void EnableTab( int nIndex, boolean bEnable, int nNewSelected )
  {
    // Bad indexes are swallowed. If setEnabledAt throws, the selection is left unchanged.
    try
    {
      Pane.setEnabledAt( nIndex, bEnable );
      Pane.setSelectedIndex( nNewSelected );
    }
    catch( RuntimeException Exc )
    {
      // ignored, e.g. if the tab index is out of bounds
    }
  }

  /**
   * Enables or disables the tab at the given index.
   */
  public void EnableTab( int nIndex, boolean bEnable )
  {
    try
    {
      Pane.setEnabledAt( nIndex, bEnable );
    }
    catch( RuntimeException Exc )
    {
      // ignored, e.g. if the tab index is out of bounds
    }
  }

  /**
   * Returns details about the the pane used in this dialog. The panel is used for
   * the tab boxes.
   *
   * @return Details about the pane.
   */
  public JTabbedPane GetPane()
  {
    return( Pane );
  }

  /**
   * Allows to disable the possibility of selecting the track speed.
   */
  public void DisableTrackSpeed()
  {
    // Requires CreateDataTypeFilter to have run; the same holds for the two Enable methods below.
    TypeFilterPanel.DisableTrackSpeed();
  }

  /**
   * Enables or disables the selection of spectrum related elements.
   *
   * @param bEnable false disables the different setpoints for spectrum.
   */
  public void EnableSpectrumRelatedElements( boolean bEnable )
  {
    TypeFilterPanel.EnableSpectrumRelatedElements( bEnable );
  }

  /**
   * Enables or disables the selection of non spectrum related elements.
   *
   * @param bEnable false disables the different setpoints for non spectrum.
   */
  public void EnableNonSpectrumRelatedElements( boolean bEnable )
  {
    TypeFilterPanel.EnableNonSpectrumRelatedElements( bEnable );
  }

  public JPanel GetMainPanel()
  {
    JPanel DialogPanel = super.GetMainPanel();
    // Select the first enabled tab.
    Pane.setSelectedIndex( -1 );
    int nTabsCount = Pane.getTabCount();
    for( int nTabCounter = 0; nTabCounter < nTabsCount; nTabCounter++ )
    {
      if( Pane.isEnabledAt( nTabCounter ) == true )
      {
        Pane.setSelectedIndex( nTabCounter );
        break;
      }
    }
    return( DialogPanel );
  }

  /**
   * Sets the filter object on this dialog.
   *
   * @param Filter Details about actual filter object.
   */
  abstract public void SetFilter( MasterFilter Filter );

  /**
   * Returns the details about the current filter in this dialog.
   *
   * @return Details about the current filter.
   */
  abstract public MasterFilter GetFilterSettings();

  /**
   * Creates the panel for the time period.
   *
   * @return Panel for the time selection.
   */
   protected JPanel CreateTimeFilter()
   {
    // Each Create method wraps its panel in a layout panel with a 12-pixel margin on every side
    // and stores the panel in its field. Calling one twice replaces the field with the new panel.
    JPanel LayoutPanel = new JPanel();
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    LayoutPanel.setLayout( MainLayout );
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0d;
    GbConstraints.weighty = 0.0d;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0d;
    GbConstraints.weighty = 1.0d;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    // Alarm filter dialogs build the time panel with false; every other subclass uses true.
    if( this instanceof AlarmElementFilterDialog )
    {
      TimeFilterPanel = new pritenix.webomt.client.gui.dialogs.panes.TimeFilterPanel( false );
    }
    else
    {
      TimeFilterPanel = new pritenix.webomt.client.gui.dialogs.panes.TimeFilterPanel( true );
    }
    MainLayout.setConstraints( TimeFilterPanel, GbConstraints );
    LayoutPanel.add( TimeFilterPanel );
    return( LayoutPanel );
  }

  protected JPanel CreatePatternFilter()
  {
    JPanel LayoutPanel = new JPanel();
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    LayoutPanel.setLayout( MainLayout );
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0d;
    GbConstraints.weighty = 0.0d;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0d;
    GbConstraints.weighty = 1.0d;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    PatternPanel = new FeatureSpacePanel();
    MainLayout.setConstraints( PatternPanel, GbConstraints );
    LayoutPanel.add( PatternPanel );
    return( LayoutPanel );
  }

  protected JPanel CreateOperatingStateFilter()
  {
    JPanel LayoutPanel = new JPanel();
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    LayoutPanel.setLayout( MainLayout );
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0d;
    GbConstraints.weighty = 0.0d;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0d;
    GbConstraints.weighty = 1.0d;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    OSPanel = new OperatingStateFilterPanel();
    MainLayout.setConstraints( OSPanel, GbConstraints );
    LayoutPanel.add( OSPanel );
    return( LayoutPanel );
  }

  protected JPanel CreateDataTypeFilter( JDialog Parent )
  {
    JPanel LayoutPanel = new JPanel();
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    LayoutPanel.setLayout( MainLayout );
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0d;
    GbConstraints.weighty = 0.0d;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0d;
    GbConstraints.weighty = 1.0d;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    TypeFilterPanel = new DatatypeFilterPanel( Parent );
    MainLayout.setConstraints( TypeFilterPanel, GbConstraints );
    LayoutPanel.add( TypeFilterPanel );
    // Spectrum and time signal details are shown for every subclass except
    // AlarmElementFilterDialog.
    if( ( this instanceof AlarmElementFilterDialog ) == false )
    {
      TypeFilterPanel.ShowSpecAndTimeSignalDetails( true );
    }
    return( LayoutPanel );
  }

  protected JPanel CreateRouteFilterPanel()
  {
    JPanel LayoutPanel = new JPanel();
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    LayoutPanel.setLayout( MainLayout );
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0d;
    GbConstraints.weighty = 0.0d;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0d;
    GbConstraints.weighty = 1.0d;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    // The route panel is given this dialog as its argument.
    RoutePanel = new RouteFilterPanel( this );
    MainLayout.setConstraints( RoutePanel, GbConstraints );
    LayoutPanel.add( RoutePanel );
    return( LayoutPanel );
  }

  protected JPanel CreateMachineTrainFilter()
  {
    JPanel LayoutPanel = new JPanel();
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    LayoutPanel.setLayout( MainLayout );
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 0.0d;
    GbConstraints.weighty = 0.0d;
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0d;
    GbConstraints.weighty = 1.0d;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    MTFilterPanel = new MachineTrainFilterPanel();
    MainLayout.setConstraints( MTFilterPanel, GbConstraints );
    LayoutPanel.add( MTFilterPanel );
    return( LayoutPanel );
  }

  /**
   * Called to find out what texts should be used in the dialog.
   *
   * @param LangLocale The locale identifying the language for the texts.
   */
  protected void InitLanguage( Locale LangLocale )
  {
    // Only the three date error texts are assigned here. The other message fields are not set
    // anywhere in this class.
    setLocale( LangLocale );
    szErrorInvalidEndBeforeStart = StandardTexts.GetInstance().GetText( StandardTexts.INVALID_ENDBEFORESTART );
    szErrorInvalidStart = StandardTexts.GetInstance().GetText( StandardTexts.INVALID_START_DATE );
    szErrorInvalidEnd = StandardTexts.GetInstance().GetText( StandardTexts.INVALID_END_DATE );
  }

  /**
   * Called to initialize the dialog.
   */
  private void Init()
  {
    SetHeaderVisible( false );
    setResizable( true );
    // The default locale is used until LocaleHasChanged supplies another one. pack() runs after
    // the texts are set, so the size fits them.
    InitLanguage( Locale.getDefault() );
    pack();
  }

}
