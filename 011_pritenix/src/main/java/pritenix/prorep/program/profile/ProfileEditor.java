/*
 * Edits a chart profile in a Swing panel. It assigns channels from up to four loaded data files to
 * the x, left-y and right-y axes of four diagrams, and it also holds per-axis scaling, per-diagram
 * alarm levels, an alternative header, the diagram mode and the time-axis mode. The constructor
 * runs Init, builds the menu and tabs, then runs LoadConfig, GetConfig, CalculateAllDataBounds and
 * ExpandOnly, in that order. Scaling, alarm and time-axis edits go into the profile at once. Axis
 * assignments live in three arrays of JLabel vectors until SetConfig writes them back, so every
 * save path calls SetConfig before SaveConfig. Almost every handler acts on the diagram and axis
 * selected in the tree, found through GetDiagramIndex and GetAxisIndex, while bIsModified and the
 * red SaveMenu item track unsaved changes.
 */
package pritenix.prorep.program.profile;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import pritenix.components.BasicApplet;
import pritenix.prorep.formats.AxisScaling;
import pritenix.prorep.formats.Identity;
import pritenix.prorep.formats.InterMacFile;
import pritenix.prorep.formats.Profile;
import pritenix.prorep.formats.TimeAxisMode;
import pritenix.prorep.formats.TimeFormat;
import pritenix.prorep.tools.AlarmConfig;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.general.AppletPath;
import pritenix.tools.general.WorkingPath;
import pritenix.tools.unit.UnitConverterFile;

/**
 * The panel is its own listener for every control it creates. It is also the cell renderer for the
 * assignment list and both combo boxes, so every value those components hold must already be a
 * JLabel.
 */
public class ProfileEditor extends JPanel implements ListCellRenderer,
                                                     ActionListener,
                                                     TreeSelectionListener,
                                                     ItemListener,
                                                     FocusListener
{
  /**
   * GetDiagramIndex and GetAxisIndex return this when the tree selection does not reach a diagram
   * or an axis level. InsertDataSet and the scaling jobs use it to do nothing.
   */
  final private static int NOT_SELECTED = -1;
  
  /**
   * Runs the editor alone in a frame. bTest is set before construction so that Init builds the
   * profile path from the current directory instead of an applet codebase.
   */
  public static void main( String[] aszArgs )
  {
    bTest = true;
    // The applet is only passed on as BaseApplet. Its width of 700 is used by the constructor to
    // centre the alarm panel.
    BasicApplet TempApplet = new BasicApplet();
    TempApplet.setSize( 700, 400 );

    ProfileEditor test = new ProfileEditor( TempApplet );
    JFrame Test = new JFrame( "EditProfile" );
    Test.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    Test.setBounds( 100, 80, 700, 400 );
    Test.getContentPane().add( test );
    Test.setVisible( true );
  }
  
  /**
   * Order matters. Init must run first because CreateAssignPanel installs AssignList, which Init
   * creates. The UI must exist before LoadConfig and GetConfig, because both write into SaveMenu,
   * the fields and the combo boxes.
   */
  public ProfileEditor( Applet BaseApplet )
  {
    this.BaseApplet = BaseApplet;
    
    Init();

    GridBagLayout MasterLayout = new GridBagLayout();
    setLayout( MasterLayout );
    GridBagConstraints GbConstraints = new GridBagConstraints();
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.insets = new Insets( 0, 0, 0, 0 );
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;

    // The padding is set only for the menu row and is reset to 0 before the tab pane is laid out.
    GbConstraints.ipady = 10;
    JComponent MenuPane = CreateMenu();
    MasterLayout.setConstraints( MenuPane, GbConstraints );
    add( MenuPane );

    GbConstraints.ipady = 0;
    // The alarm panel keeps a fixed 320x200 size inside a null-layout panel. It is centred using
    // the applet width at construction, so a 700 pixel applet gives x = (700 - 320) / 2 = 190.
    JPanel AlarmPanel = CreateAlarmPanel();
    AlarmPanel.setBounds( (BaseApplet.getWidth() - 320)/2, 50, 320, 200 );
    JPanel TempPanel = new JPanel( null );
    TempPanel.add( AlarmPanel );

    JTabbedPane TabControl = new JTabbedPane( SwingConstants.TOP );
    TabControl.addTab( BasicApplet.GetInstance().GetText( "Tab 1", "Assign"),
                       CreateAssignPanel() );
    TabControl.setSelectedIndex( 0 );
    TabControl.addTab( BasicApplet.GetInstance().GetText( "Tab 2", "Alarms"), TempPanel );
    TabControl.addTab( BasicApplet.GetInstance().GetText( "Tab 3", "Options"), CreateOptionsPanel() );
    MasterLayout.setConstraints( TabControl, GbConstraints );
    add( TabControl );

    // Loads the default profile that Init computed. If loading fails, a dialog is shown and
    // construction goes on with the fresh Profile object that LoadConfig created before it tried
    // to load.
    LoadConfig( szProfileFile, false );
    GetConfig();
    CalculateAllDataBounds();
    // Selecting the left y-axis of diagram 1 fires valueChanged, and through it UpdateDisplay.
    // That call sets StyleBox and the alarm checkboxes, whose item events mark the profile as
    // modified, so the flag is cleared again after it.
    ExpandOnly( 0, 1 );
    bIsModified = false;
    SaveMenu.setVisible( false );
  }

  /**
   * Central dispatcher. Source checks come before action-command checks, because text fields,
   * AutoScale and the lin/log buttons report their own commands. The INSERT and REMOVE buttons
   * pass the selected channel-list strings to InsertDataSet or call RemoveDataSet. The method also
   * calls itself with built events to chain steps such as SAVE, RESET and RELOAD, and focusLost
   * reaches it with an empty command.
   */
  public void actionPerformed( ActionEvent Evt )
  {
    String szAction = Evt.getActionCommand();
    Object Source = Evt.getSource();
    
    // ColorBox is registered only as an ActionListener, so choosing the same colour again still
    // fires here. The event is forwarded as an ItemEvent so that colour handling stays in
    // itemStateChanged.
    if ( Source.equals( ColorBox ) )
      itemStateChanged( new ItemEvent( ColorBox, 0, ColorBox, 0 ) );
    else if ( Source instanceof JTextField )
    {
      // Enter and focus loss both end here. Any commit sets the modified flag, even when the text
      // is rejected and the field is restored.
      ProcessTextFields( (JTextField) Source );
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( Source.equals( AutoScale ) )
    {
      // AutoScale is enabled only by SetScaling for a selected axis that has scaling data, so the
      // indices are normally valid here.
      int nDiagIndex = GetDiagramIndex();
      int nAxisIndex = GetAxisIndex();
      AxisScaling ActualScale = ActualProfile.GetScaling( nDiagIndex, nAxisIndex );

      if ( AutoScale.isSelected() )
      {
        // Turning autoscale on sets 10 steps and recomputes the range from the assigned data
        // before the refresh, so the disabled From/To fields show the computed bounds.
        ActualScale.SetAutoscale( true );
        ActualScale.SetSteps( 10 );
        CalculateDataBounds();
        UpdateDisplay();
      }
      else
      {
        // Turning autoscale off keeps the last computed bounds as the starting manual values.
        // UpdateDisplay then enables the Steps, From and To fields.
        ActualScale.SetAutoscale( false );
        UpdateDisplay();
      }
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( Source.equals( LinButton ) )
    {
      int nDiagIndex = GetDiagramIndex();
      int nAxisIndex = GetAxisIndex();
      // The lin/log buttons are enabled only by SetScaling when the axis minimum is a Float. For a
      // time axis they stay disabled.
      ActualProfile.GetScaling( nDiagIndex, nAxisIndex ).SetLogMode( false );
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( Source.equals( LogButton ) )
    {
      int nDiagIndex = GetDiagramIndex();
      int nAxisIndex = GetAxisIndex();
      ActualProfile.GetScaling( nDiagIndex, nAxisIndex ).SetLogMode( true );
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( szAction.equals( "INSERT" ) )
      InsertDataSet( GetDiagramIndex(), GetAxisIndex(), ChannelList.getSelectedValues() );
    else if ( szAction.equals( "REMOVE" ) )
      RemoveDataSet();
    else if ( szAction.equals( "RESET" ) )
    {
      // RESET empties the profile's assignments, scaling, header, time-axis and alarm settings and
      // forces single mode. It keeps the loaded data files and the profile path. The loop then
      // clears the editor's own vectors and sets line style for all four diagrams.
      ActualProfile.RemoveAssignments();
      ActualProfile.RemoveAxisScaling();
      ActualProfile.SetAltHeader( "" );
      ActualProfile.GetTimeAxisConfig().Init();
      ActualProfile.GetAlarmConfig().Init();
      ActualProfile.SetDiagramMode( Profile.DIAGRAM_MODE_SINGLE );
      for( int nIndex=0; nIndex<4; nIndex++ )
      {
        aAssignmentsX[nIndex].removeAllElements();
        aAssignmentsYl[nIndex].removeAllElements();
        aAssignmentsYr[nIndex].removeAllElements();
	ActualProfile.SetDrawingStyle( nIndex, Profile.DRAWING_STYLE_LINE );
      }
      // GetConfig refills the fields from the cleared profile. The assignment vectors stay empty
      // because the profile now has no assignments.
      GetConfig();
      ExpandOnly( 0, 1 );
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( szAction.equals( "RELOAD" ) )
    {
      // Discards all edits by rereading szProfileFile and its data files. Init empties the
      // assignment vectors first, because GetConfig appends to them and would otherwise duplicate
      // every entry.
      Init();
      LoadConfig( szProfileFile, false );
      GetConfig();
      CalculateAllDataBounds();
      ExpandOnly( 0, 1 );
      bIsModified = false;
      SaveMenu.setVisible( false );
    }
    else if ( szAction.equals( "LOAD_FROM" ) )
    {
      // One chooser is created on first use and shared by LOAD_FROM, OVERLOAD and SAVE_AS, so the
      // filter is set only once. Multi-selection is on, but only getSelectedFile is read.
      if ( FileSelectDialog == null )
      {
        FileSelectDialog = new JFileChooser();
        FileSelectDialog.setMultiSelectionEnabled( true );
        PritenixFileFilter PtFileFilter = new PritenixFileFilter( "prf", BasicApplet.GetInstance().GetText( "Filetype Profile", "ProReport Profile" ) );
        FileSelectDialog.setFileFilter( PtFileFilter );
      }
      // ProfilePath keeps the last directory between dialogs. Null means nothing is stored yet,
      // and the chooser's default is used.
      String szDirectory = ProfilePath.GetWorkingPath();
      if ( szDirectory != null )
        FileSelectDialog.setCurrentDirectory( new File( szDirectory ) );
      int nAction = FileSelectDialog.showOpenDialog( this );
      if ( nAction == JFileChooser.APPROVE_OPTION )
      {
        szDirectory = FileSelectDialog.getCurrentDirectory().toString();
        ProfilePath.SetWorkingPath( szDirectory );
        Init();
        File SelectedFile = FileSelectDialog.getSelectedFile();
        // The chosen profile and its data files are loaded and then saved over szProfileFile
        // through SAVE, so the default profile becomes a copy of the chosen one. A failed load
        // still reaches the save.
        LoadConfig( SelectedFile.toString(), false );
        GetConfig();
        CalculateAllDataBounds();
        ExpandOnly( 0, 1 );
        actionPerformed( new ActionEvent( Source, 0, "SAVE" ) );
      }
    }
    else if ( szAction.equals( "OVERLOAD" ) )
    {
      if ( FileSelectDialog == null )
      {
        FileSelectDialog = new JFileChooser();
        FileSelectDialog.setMultiSelectionEnabled( true );
        PritenixFileFilter PtFileFilter = new PritenixFileFilter( "prf", BasicApplet.GetInstance().GetText( "Filetype Profile", "ProReport Profile" ) );
        FileSelectDialog.setFileFilter( PtFileFilter );
      }
      String szDirectory = ProfilePath.GetWorkingPath();
      if ( szDirectory != null )
        FileSelectDialog.setCurrentDirectory( new File( szDirectory ) );
      int nAction = FileSelectDialog.showOpenDialog( this );
      if ( nAction == JFileChooser.APPROVE_OPTION )
      {
        szDirectory = FileSelectDialog.getCurrentDirectory().toString();
        ProfilePath.SetWorkingPath( szDirectory );
        // OVERLOAD takes all settings from the chosen profile but keeps the current data files.
        // The file names are copied out before Init and LoadConfig replace ActualProfile.
        // LoadConfig skips reloading data files when bOverload is true, so DataFiles still holds
        // the old files, and the saved names are written into the new profile.
        String[] aszFile = new String[ActualProfile.GetFileCount()];
        for( int nIndex=0; nIndex<aszFile.length; nIndex++ )
          aszFile[nIndex] = ActualProfile.GetFilenameAt( nIndex );
        
        Init();
        LoadConfig( FileSelectDialog.getSelectedFile().toString(), true );
        
        ActualProfile.RemoveAllFiles();
        for( int nIndex=0; nIndex<aszFile.length; nIndex++ )
          ActualProfile.AddFilename( aszFile[nIndex] );
        GetConfig();
        CalculateAllDataBounds();
        ExpandOnly( 0, 1 );
        actionPerformed( new ActionEvent( Source, 0, "SAVE" ) );
      }
    }
    else if ( szAction.equals( "SAVE" ) )
    {
      // The profile holds the assignments only after SetConfig has rebuilt them from the vectors,
      // so the write must come after it.
      SetConfig();
      SaveConfig( szProfileFile );
    }
    else if ( szAction.equals( "SAVE_AS" ) )
    {
      if ( FileSelectDialog == null )
      {
        FileSelectDialog = new JFileChooser();
        FileSelectDialog.setMultiSelectionEnabled( true );
        PritenixFileFilter PtFileFilter = new PritenixFileFilter( "prf", BasicApplet.GetInstance().GetText( "Filetype Profile", "ProReport Profile" ) );
        FileSelectDialog.setFileFilter( PtFileFilter );
      }
      
      // SetConfig runs before the dialog, so even a cancelled Save As leaves the in-memory profile
      // in step with the UI.
      SetConfig();
      String szDirectory = ProfilePath.GetWorkingPath();
      if ( szDirectory != null )
        FileSelectDialog.setCurrentDirectory( new File( szDirectory ) );
      int nAction = FileSelectDialog.showSaveDialog( this );
      if ( nAction == JFileChooser.APPROVE_OPTION )
      {
        szDirectory = FileSelectDialog.getCurrentDirectory().toString();
        ProfilePath.SetWorkingPath( szDirectory );
        File SelectedFile = FileSelectDialog.getSelectedFile();
        String szFilename = SelectedFile.toString();
        // A name with no dot gets the profile extension: "plot" is saved as "plot.prf", while
        // "plot.txt" is kept as typed.
        if ( szFilename.indexOf( "." ) == -1 ) 
          szFilename = szFilename + ".prf";
        SaveConfig( szFilename );
      }
    }
    else if ( szAction.equals( "EXIT" ) )
    {
      // The save question appears only with unsaved changes. On either answer the flag is cleared
      // and this panel, not its window, is hidden.
      if ( bIsModified )
      {
        int nOption = JOptionPane.showConfirmDialog( this, BasicApplet.GetInstance().GetText("Message NotSaved", "The profile has been modified. Would you like to save it, now?"), BasicApplet.GetInstance().GetText("Message Title Warning", "Warning"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
        if ( nOption == JOptionPane.YES_OPTION )
          actionPerformed( new ActionEvent( this, 0, "SAVE" ) );
      }
      bIsModified = false;
      SaveMenu.setVisible( false );
      setVisible( false );
    }
    else if ( szAction.equals( "SINGLE" ) )
    {
      // The reset question comes first, and the mode is set only after any RESET, because RESET
      // forces single mode. For the other modes DisplayDiagramMode then reselects the clicked
      // radio button, which RESET's GetConfig had moved to Single.
      if ( AskForProfileReset() )
        actionPerformed( new ActionEvent( this, 0, "RESET" ) );
      ActualProfile.SetDiagramMode( Profile.DIAGRAM_MODE_SINGLE );
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( szAction.equals( "NORMAL" ) )
    {
      if ( AskForProfileReset() )
        actionPerformed( new ActionEvent( this, 0, "RESET" ) );
      ActualProfile.SetDiagramMode( Profile.DIAGRAM_MODE_NORMAL );
      DisplayDiagramMode();
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( szAction.equals( "MULTI" ) )
    {
      if ( AskForProfileReset() )
        actionPerformed( new ActionEvent( this, 0, "RESET" ) );
      ActualProfile.SetDiagramMode( Profile.DIAGRAM_MODE_MULTIFILE );
      DisplayDiagramMode();
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( szAction.equals( "LONG" ) )
    {
      if ( AskForProfileReset() )
        actionPerformed( new ActionEvent( this, 0, "RESET" ) );
      ActualProfile.SetDiagramMode( Profile.DIAGRAM_MODE_LONGTIME );
      DisplayDiagramMode();
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( szAction.startsWith( "MAKE" ) )
    {
      // Each wizard starts from an unconfirmed RESET and fills diagram 1 from the first entries of
      // the channel list. That list is filled by UpdateDisplay from the file of the selected
      // diagram. If it has fewer entries than needed, getElementAt throws and the catch below
      // shows the error dialog.
      actionPerformed( new ActionEvent( this, NOT_SELECTED, "RESET" ) );
      try
      {
        // FFT puts channel 1 on axis 0 (x) and channel 0 on axis 1 (left y), the same numbering
        // SetConfig writes, and draws with the peak style.
        if ( szAction.endsWith( "FFT" ) )
        {
          Object[] aChannel = new Object[1];
          aChannel[0] = ChannelList.getModel().getElementAt( 1 );
          InsertDataSet( 0, 0, aChannel );
          aChannel[0] = ChannelList.getModel().getElementAt( 0 );
          InsertDataSet( 0, 1, aChannel );
          ActualProfile.SetDrawingStyle( 0, Profile.DRAWING_STYLE_PEAK );
        }
        else if ( szAction.endsWith( "ORBIT" ) )
        {
          // Orbit uses the opposite order to FFT: channel 0 on x and channel 1 on the left y-axis.
          Object[] aChannel = new Object[1];
          aChannel[0] = ChannelList.getModel().getElementAt( 0 );
          InsertDataSet( 0, 0, aChannel );
          aChannel[0] = ChannelList.getModel().getElementAt( 1 );
          InsertDataSet( 0, 1, aChannel );
          ActualProfile.SetDrawingStyle( 0, Profile.DRAWING_STYLE_ORBIT );
        }
        else if ( szAction.endsWith( "SIGNAL" ) )
        {
          // The time-signal wizard assigns only the left y-axis. The x-axis stays empty, which the
          // bound calculation treats as a time axis.
          Object[] aChannel = new Object[1];
          aChannel[0] = ChannelList.getModel().getElementAt( 0 );
          InsertDataSet( 0, 1, aChannel );
          ActualProfile.SetDrawingStyle( 0, Profile.DRAWING_STYLE_LINE );
        }
        else if ( szAction.endsWith( "RAINFLOW" ) )
        {
          // Only a rainflow data file in slot 0 is accepted. A plain Exception is thrown to reach
          // the shared error dialog, and a null slot reaches it through a NullPointerException.
          if (!DataFiles[0].IsRainflow() )
            throw new Exception();
          Object[] aChannel = new Object[1];
          aChannel[0] = ChannelList.getModel().getElementAt( 0 );
          InsertDataSet( 0, 1, aChannel );
          ActualProfile.SetDrawingStyle( 0, Profile.DRAWING_STYLE_RAINFLOW );
        }
        else if ( szAction.endsWith( "SPECTRO" ) )
        {
          Object[] aChannel = new Object[1];
          aChannel[0] = ChannelList.getModel().getElementAt( 1 );
          InsertDataSet( 0, 0, aChannel );
          aChannel[0] = ChannelList.getModel().getElementAt( 0 );
          InsertDataSet( 0, 1, aChannel );
          ActualProfile.SetDrawingStyle( 0, Profile.DRAWING_STYLE_SPECTROGRAM );
        }
        else if ( szAction.endsWith( "WATERFALL" ) )
        {
          Object[] aChannel = new Object[1];
          aChannel[0] = ChannelList.getModel().getElementAt( 1 );
          InsertDataSet( 0, 0, aChannel );
          aChannel[0] = ChannelList.getModel().getElementAt( 0 );
          InsertDataSet( 0, 1, aChannel );
          ActualProfile.SetDrawingStyle( 0, Profile.DRAWING_STYLE_WATERFALL );
        }
        // The wizard result is written straight to the default profile, so the unsaved-change
        // marker is hidden afterwards.
        SetConfig();
        SaveConfig( szProfileFile );
        UpdateDisplay();
        SaveMenu.setVisible( false );
        
      }
      catch( Exception Exc )
      {
        int nOption = JOptionPane.showOptionDialog( this, BasicApplet.GetInstance().GetText( "Message Profile Error 1", "The profile could not be created. The data file") + "\n" +
                                                          BasicApplet.GetInstance().GetText( "Message Profile Error 2", "has an invalid format. Would you like to restore" ) + "\n" +
                                                          BasicApplet.GetInstance().GetText( "Message Profile Error 3", "the old profile?" ), BasicApplet.GetInstance().GetText( "Message Profile Error Title", "Data Error" ), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null );
        // YES reloads the stored profile and NO keeps the reset one. Either result is then synced
        // and written back to szProfileFile.
        if ( nOption == JOptionPane.YES_OPTION )
          actionPerformed( new ActionEvent( this, NOT_SELECTED, "RELOAD" ) );
        else
          actionPerformed( new ActionEvent( this, NOT_SELECTED, "RESET" ) );
        SetConfig();
        SaveConfig( szProfileFile );
        UpdateDisplay();
        SaveMenu.setVisible( false );
      }
    }
  }

  /**
   * Also fires when code calls setSelected or setSelectedIndex, as SetAlarms and UpdateDisplay do.
   * Such refreshes therefore write values back into the profile and set the modified flag whenever
   * a control's state actually changes.
   */
  public void itemStateChanged( ItemEvent Evt )
  {
    Component Element = (Component) Evt.getItemSelectable();
    int nDiagram = GetDiagramIndex();

    if ( Element.equals( ModeBox ) )
    {
      // The combo index is stored directly as the time-axis mode, so the item order in
      // CreateOptionsAxisPanel must match the TimeAxisMode values.
      int nMode = ModeBox.getSelectedIndex();
      ActualProfile.GetTimeAxisConfig().SetMode( nMode );
      switch( nMode )
      {
        // Full range uses neither period. Both fields are disabled, and both stored periods become
        // NaN, so GetConfig later leaves the fields alone.
        case TimeAxisMode.TIME_AXIS_FULL_RANGE:
        {
          FirstPeriodField.setEnabled( false );
          FirstPeriodField.setText( szTimeAxisNotEnabled );
          ActualProfile.GetTimeAxisConfig().SetFirstPeriod( Float.NaN );
          LastPeriodField.setEnabled( false );
          LastPeriodField.setText( szTimeAxisNotEnabled );
          ActualProfile.GetTimeAxisConfig().SetLastPeriod( Float.NaN );
          break;
        }
        // The two from-to modes need both periods. Only the placeholder text is set, and stored
        // values stay until the user commits new ones.
        case TimeAxisMode.TIME_AXIS_FROM_TO:
        case TimeAxisMode.TIME_AXIS_LAST_FROM_TO:
        {
          FirstPeriodField.setEnabled( true );
          FirstPeriodField.setText( szTimeAxisInsert );
          LastPeriodField.setEnabled( true );
          LastPeriodField.setText( szTimeAxisInsert );
          break;
        }
        // The remaining modes use only the first period, so the last period is disabled and
        // cleared.
        default:
        {
          FirstPeriodField.setEnabled( true );
          FirstPeriodField.setText( szTimeAxisInsert );
          LastPeriodField.setEnabled( false );
          LastPeriodField.setText( szTimeAxisNotEnabled );
          ActualProfile.GetTimeAxisConfig().SetLastPeriod( Float.NaN );
          break;
        }
      }
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( nDiagram == NOT_SELECTED )
      SetAlarms( true, 0 );
    else if ( Element.equals( StyleBox ) )
    {
      // This branch is reached only with a diagram selected. The style combo is zero-based and
      // drawing styles start at 1, so index 0 (Line) is stored as style 1, and UpdateDisplay
      // subtracts 1 again.
      ActualProfile.SetDrawingStyle( nDiagram, StyleBox.getSelectedIndex() + 1 );
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( Element.equals( ColorBox ) )
    {
      // The combo index selects from nDrawingColors, so the order of the labels in
      // CreateColorChoice must match Profile.aDrawingColors.
      ChangeDrawingColor( ColorBox.getSelectedIndex() );
      UpdateDisplay();
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( Element.equals( HiWarnCheck ) )
    {
      // Alarm slots are 0 hi warning, 1 lo warning, 2 hi alarm and 3 lo alarm. SetAlarms and
      // ProcessTextFields use the same numbering.
      Alarms.SetEnable( nDiagram, 0, HiWarnCheck.isSelected() );
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( Element.equals( LoWarnCheck ) )
    {
      Alarms.SetEnable( nDiagram, 1, LoWarnCheck.isSelected() );
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( Element.equals( HiAlarmCheck ) )
    {
      Alarms.SetEnable( nDiagram, 2, HiAlarmCheck.isSelected() );
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( Element.equals( LoAlarmCheck ) )
    {
      Alarms.SetEnable( nDiagram, 3, LoAlarmCheck.isSelected() );
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
  }

  public void focusLost( FocusEvent Evt )
  {
    // An empty command sends the event into the JTextField branch, so leaving a field commits it
    // just like Enter. HeaderText has only this focus listener, no action listener.
    actionPerformed( new ActionEvent( Evt.getSource(), 0, "" ) );
  }

  public void focusGained( FocusEvent Evt )
  {
    if ( Evt.getSource() instanceof JTextField )
    {
      JTextField SourceField = (JTextField) Evt.getSource();
      // Selecting the whole text on entry lets typing replace the old value. StepsCount clears
      // this selection again after a commit.
      SourceField.selectAll();
    }
  }

  public void valueChanged( TreeSelectionEvent Evt )
  {
    // Every selection change rebuilds the channel list, the assignment list and the alarm, style
    // and scaling controls for the newly selected node.
    UpdateDisplay();
  }
  
  public Component getListCellRendererComponent( JList ListObject,
                                                 Object SourceObj,
                                                 int nIndex,
                                                 boolean bIsSelected,
                                                 boolean bHasFocus )
  {
    // The value is shown as is, so an assignment keeps its curve colour as foreground. Only the
    // border marks selection, black when selected and white otherwise.
    JLabel ListLabel = (JLabel) SourceObj;
    if ( bIsSelected )
      ListLabel.setBorder( SelectionBorder );
    else
      ListLabel.setBorder( NonSelectionBorder );
    return ListLabel;
  }

  protected void processWindowEvent( WindowEvent Evt )
  {
    // Closing is routed through EXIT so the unsaved-change question appears. Other window events
    // are ignored.
    if ( Evt.getID() == WindowEvent.WINDOW_CLOSING )
    {
      actionPerformed( new ActionEvent( this, 0, "EXIT" ) );
    }
  }

  /**
   * Every member is created only while still null, so repeated calls from RELOAD, LOAD_FROM and
   * OVERLOAD keep the path, unit table, borders and DataFiles. On those calls the method only
   * empties the assignment vectors.
   */
  private void Init()
  {
    if ( ProfilePath == null )
      ProfilePath = new WorkingPath();
    if ( szProfileFile == null )
    {
      if ( !bTest )
      {
	AppletPath MyPath = new AppletPath( BaseApplet );
	szCodeBase = MyPath.GetCodebase();
      }
      else
	szCodeBase = new File("").getAbsolutePath();
    
      // The profile path is fixed on first call as codebase/../show/profile.prf. Later calls keep
      // it, even after LOAD_FROM.
      szProfileFile = szCodeBase + File.separator +
        	      ".." + File.separator +
           	      "show" + File.separator +
           	      "profile.prf";
    }
    // The unit table is read once from codebase/../options/unitopt.cfg. Any exception leaves an
    // empty vector, and LoadConfig skips conversion when the table is empty.
    if ( UnitConversion == null )
    {
      try
      {
        AppletPath MyPath = new AppletPath( BaseApplet );
        String szOptionFile = MyPath.GetCodebase() + File.separator +
                              ".." + File.separator +
                              "options" + File.separator +
                              "unitopt.cfg";
        if ( szOptionFile != null )
        {
          UnitConverterFile UnitFile = new UnitConverterFile();
          UnitFile.LoadFromFile( szOptionFile );
          UnitConversion = UnitFile.GetUnitList();
        }
        else
          UnitConversion = new Vector( 0, 1 );
      }
      catch( Exception Exc )
      {
        UnitConversion = new Vector( 0, 1 );
      }
    }

    if ( SelectionBorder == null )
    {
      SelectionBorder = new LineBorder( Color.black );
      NonSelectionBorder = new LineBorder( Color.white );
    }
    if ( nDrawingColors == null )
    {
      // Colours are kept as RGB ints and turned back into Color objects when a label is coloured.
      nDrawingColors = new int[Profile.aDrawingColors.length];
      for( int nIndex=0; nIndex<Profile.aDrawingColors.length; nIndex++ )
        nDrawingColors[nIndex] = Profile.aDrawingColors[nIndex].getRGB();
    }
    if ( AssignList == null )
      AssignList = new JList();
    if ( aAssignmentsX == null )
    {
      // Four diagrams, each with one vector per axis holding JLabels. InsertDataSet allows one x
      // entry and up to five entries on each y-axis.
      aAssignmentsX = new Vector[4];
      aAssignmentsYl = new Vector[4];
      aAssignmentsYr = new Vector[4];
      for( int nIndex=0; nIndex<4; nIndex++ )
      {
        aAssignmentsX[nIndex] = new Vector( 0, 1 );
        aAssignmentsYl[nIndex] = new Vector( 0, 1 );
        aAssignmentsYr[nIndex] = new Vector( 0, 1 );
      }
    }
    else
    {
      for( int nIndex=0; nIndex<4; nIndex++ )
      {
        aAssignmentsX[nIndex].removeAllElements();
        aAssignmentsYl[nIndex].removeAllElements();
        aAssignmentsYr[nIndex].removeAllElements();
      }
    }
    if ( DataFiles == null )
      DataFiles = new InterMacFile[4];
  }
  
  private JComponent CreateMenu()
  {
    JMenuBar MainMenu = new JMenuBar();
    
    // Each menu item carries an action command that actionPerformed dispatches on, and every item
    // shares this panel as its listener.
    JMenu FileMenu = new JMenu( BasicApplet.GetInstance().GetText( "Filemenu Title", "File" ) );
    JMenuItem SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Filemenu Reset", "Reset Profile" ) );
    SingleItem.setActionCommand( "RESET" );
    SingleItem.addActionListener( this );
    FileMenu.add( SingleItem );
    SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Filemenu Reload", "Restore Profile") );
    SingleItem.setActionCommand( "RELOAD" );
    SingleItem.addActionListener( this );
    FileMenu.add( SingleItem );
    SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Filemenu Save", "Save Profile" ) );
    SingleItem.setActionCommand( "SAVE" );
    SingleItem.addActionListener( this );
    FileMenu.add( SingleItem );
    FileMenu.addSeparator();
    SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Filemenu Load From", "Load Profile" ) );
    SingleItem.setActionCommand( "LOAD_FROM" );
    SingleItem.addActionListener( this );
    FileMenu.add( SingleItem );
    SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Filemenu Overload", "Overload Profile" ) );
    SingleItem.setActionCommand( "OVERLOAD" );
    SingleItem.addActionListener( this );
    FileMenu.add( SingleItem );
    FileMenu.addSeparator();
    SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Filemenu Save To", "Save as..." ) );
    SingleItem.setActionCommand( "SAVE_AS" );
    SingleItem.addActionListener( this );
    FileMenu.add( SingleItem );
    
    JMenu WizMenu = new JMenu( BasicApplet.GetInstance().GetText( "Wizardmenu Title", "Wizard" ) );
    SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Wizardmenu Signal", "DSP time signal" ) );
    SingleItem.setActionCommand( "MAKE_SIGNAL" );
    SingleItem.addActionListener( this );
    WizMenu.add( SingleItem );
    SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Wizardmenu FFT", "DSP FFT / Envelope" ) );
    SingleItem.setActionCommand( "MAKE_FFT" );
    SingleItem.addActionListener( this );
    WizMenu.add( SingleItem );
    SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Wizardmenu Orbit", "DSP Orbit" ) );
    SingleItem.setActionCommand( "MAKE_ORBIT" );
    SingleItem.addActionListener( this );
    WizMenu.add( SingleItem );
    WizMenu.addSeparator();
    SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Wizardmenu Rainflow", "Rainflow matrix" ) );
    SingleItem.setActionCommand( "MAKE_RAINFLOW" );
    SingleItem.addActionListener( this );
    WizMenu.add( SingleItem );
    SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Wizardmenu Spectro", "Spectrogram" ) );
    SingleItem.setActionCommand( "MAKE_SPECTRO" );
    SingleItem.addActionListener( this );
    WizMenu.add( SingleItem );
    SingleItem = new JMenuItem( BasicApplet.GetInstance().GetText( "Wizardmenu Waterfall", "Waterfall" ) );
    SingleItem.setActionCommand( "MAKE_WATERFALL" );
    SingleItem.addActionListener( this );
    WizMenu.add( SingleItem );
    
    // A red item placed in the menu bar itself, labelled with "!", that saves when clicked. It is
    // shown only while there are unsaved changes. The 200 pixel spacer label pushes it away from
    // the menus.
    SaveMenu = new JMenuItem( BasicApplet.GetInstance().GetText( "Filemenu Save", "Save Profile" ) + "!" );
    SaveMenu.setActionCommand( "SAVE" );
    SaveMenu.setForeground( new Color( 200, 0, 0 ) );
    SaveMenu.addActionListener( this );
    SaveMenu.setOpaque( false );
    
    JLabel spacerLabel = new JLabel();
    spacerLabel.setPreferredSize( new Dimension( 200, 1 ) );
    SaveMenu.setVisible( false );
    
    
    MainMenu.add( FileMenu );
    MainMenu.add( WizMenu );
    MainMenu.add( spacerLabel );
    MainMenu.add( SaveMenu );
    
    return MainMenu;
  }

  private JPanel CreateAssignPanel()
  {
    GridBagLayout MasterLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    
    JPanel AssignPanel = new JPanel( MasterLayout );

    // Column 1 holds the split pane of tree and assignment list across rows 1 to 4. Column 2 holds
    // the buttons and combo boxes, and column 3 the channel list. The separator and two scaling
    // rows follow below.
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 4;
    GbConstraints.weightx = 2.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.insets = new Insets( 10, 10, 10, 10 );
    GbConstraints.fill = GridBagConstraints.BOTH;
    AssignList.setCellRenderer( this );
    JSplitPane AssignTreePane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, CreateDiagramTree(), new JScrollPane( AssignList ) );
    AssignTreePane.setDividerLocation( 160 );
    MasterLayout.setConstraints( AssignTreePane, GbConstraints );
    AssignPanel.add( AssignTreePane );
    
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 1;
    JButton AddButton = new JButton( "< " + BasicApplet.GetInstance().GetText( "Button Insert", "Insert" ) + " <" );
    AddButton.setActionCommand( "INSERT" );
    AddButton.addActionListener( this );
    MasterLayout.setConstraints( AddButton, GbConstraints );
    AssignPanel.add( AddButton );
    
    GbConstraints.gridy = 2;
    JButton RemoveButton = new JButton( "> " + BasicApplet.GetInstance().GetText( "Button Remove", "Remove" ) + " >" );
    RemoveButton.setActionCommand( "REMOVE" );
    RemoveButton.addActionListener( this );
    MasterLayout.setConstraints( RemoveButton, GbConstraints );
    AssignPanel.add( RemoveButton );
    
    GbConstraints.gridy = 3;
    ColorBox = new JComboBox( CreateColorChoice() );
    ColorBox.setRenderer( this );
    ColorBox.setBackground( Color.white );
    // An ActionListener rather than an ItemListener, so picking the already shown colour still
    // recolours the selected assignment.
    ColorBox.addActionListener( this );
    MasterLayout.setConstraints( ColorBox, GbConstraints );
    AssignPanel.add( ColorBox );

    GbConstraints.gridy = 4;
    StyleBox = new JComboBox( CreateStyleChoice() );
    StyleBox.setRenderer( this );
    StyleBox.setBackground( Color.white );
    // Shows nine of the ten style entries before the list scrolls.
    StyleBox.setMaximumRowCount( 9 );
    StyleBox.addItemListener( this );
    MasterLayout.setConstraints( StyleBox, GbConstraints );
    AssignPanel.add( StyleBox );

    // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the channel list ends its rows.
    GbConstraints.gridwidth = 0;
    GbConstraints.gridheight = 4;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.gridx = 3;
    GbConstraints.gridy = 1;
    ChannelList = new JList();
    JScrollPane ScrollDiagramTree = new JScrollPane( ChannelList );
    MasterLayout.setConstraints( ScrollDiagramTree, GbConstraints );
    AssignPanel.add( ScrollDiagramTree );
    
    GbConstraints.gridwidth = 0;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    JSeparator HorizSep = new JSeparator( SwingConstants.HORIZONTAL );
    MasterLayout.setConstraints( HorizSep, GbConstraints );
    AssignPanel.add( HorizSep );

    GbConstraints.gridy = 6;
    GbConstraints.insets = new Insets( 0, 0, 0, 0 );
    JPanel ScalePanel1 = CreateAxisScaling();
    MasterLayout.setConstraints( ScalePanel1, GbConstraints );
    AssignPanel.add( ScalePanel1 );
    
    GbConstraints.gridy = 7;
    JPanel ScalePanel2 = CreateAxisScaling2();
    MasterLayout.setConstraints( ScalePanel2, GbConstraints );
    AssignPanel.add( ScalePanel2 );
    
    
    return AssignPanel;
  }

  private JPanel CreateAxisScaling()
  {
    GridBagLayout MasterLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    JPanel AxisScalePanel = new JPanel( MasterLayout );
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets = new Insets( 10, 10, 10, 10 );
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    
    // Every scaling control starts disabled. SetScaling enables them once an axis with scaling
    // data is selected.
    LinButton = new JRadioButton( BasicApplet.GetInstance().GetText( "Scaling Lin", "lin" ), true );
    LinButton.addActionListener( this );
    LinButton.setForeground( Color.black );
    LinButton.setEnabled( false );
    MasterLayout.setConstraints( LinButton, GbConstraints );
    AxisScalePanel.add( LinButton );
    LogButton = new JRadioButton( BasicApplet.GetInstance().GetText( "Scaling Log", "log" ), false );
    LogButton.addActionListener( this );
    LogButton.setForeground( Color.black );
    LogButton.setEnabled( false );
    MasterLayout.setConstraints( LogButton, GbConstraints );
    AxisScalePanel.add( LogButton );
    ButtonGroup LinLogGrp = new ButtonGroup();
    LinLogGrp.add( LinButton );
    LinLogGrp.add( LogButton );
    
    GbConstraints.weightx = 1.0;
    AutoScale = new JCheckBox( BasicApplet.GetInstance().GetText( "Scaling Auto", "Auto Scale" ), true );
    AutoScale.addActionListener( this );
    AutoScale.setForeground( Color.black );
    AutoScale.setEnabled( false );
    MasterLayout.setConstraints( AutoScale, GbConstraints );
    AxisScalePanel.add( AutoScale );
    
    GbConstraints.weightx = 0.0;
    StepsLabel = new JLabel( BasicApplet.GetInstance().GetText( "Scaling Steps", "Steps" ) + ":" );
    StepsLabel.setForeground( Color.black );
    StepsLabel.setAlignmentX( 4.0F );
    StepsLabel.setEnabled( false );
    MasterLayout.setConstraints( StepsLabel, GbConstraints );
    AxisScalePanel.add( StepsLabel );
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.weightx = 1.0;
    StepsCount = new JTextField( );
    StepsCount.setForeground( Color.black );
    StepsCount.setBackground( Color.white );
    // Steps, From and To commit on Enter or focus loss, and ProcessTextFields passes them to
    // StepFieldJob, StartRangeFieldJob and EndRangeFieldJob.
    StepsCount.addActionListener( this );
    StepsCount.addFocusListener( this );
    StepsCount.setEnabled( false );
    MasterLayout.setConstraints( StepsCount, GbConstraints );
    AxisScalePanel.add( StepsCount );
    
    return AxisScalePanel;
  }

  private JPanel CreateAxisScaling2()
  {
    GridBagLayout MasterLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    JPanel AxisScalePanel = new JPanel( MasterLayout );
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets = new Insets( 10, 10, 10, 10 );
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;

    FromLabel = new JLabel( BasicApplet.GetInstance().GetText( "Scaling From", "From" )+":" );
    FromLabel.setForeground( Color.black );
    FromLabel.setAlignmentX( 4.0F );
    FromLabel.setEnabled( false );
    MasterLayout.setConstraints( FromLabel, GbConstraints );
    AxisScalePanel.add( FromLabel );
    GbConstraints.weightx = 1.0;
    FromField = new JTextField();
    FromField.setForeground( Color.black );
    FromField.setBackground( Color.white );
    FromField.addActionListener( this );
    FromField.addFocusListener( this );
    FromField.setEnabled( false );
    MasterLayout.setConstraints( FromField, GbConstraints );
    AxisScalePanel.add( FromField );

    GbConstraints.weightx = 0.0;
    ToLabel = new JLabel( "    " + BasicApplet.GetInstance().GetText( "Scaling To", "To" ) + ":" );
    ToLabel.setForeground( Color.black );
    ToLabel.setAlignmentX( 4.0F );
    ToLabel.setEnabled( false );
    MasterLayout.setConstraints( ToLabel, GbConstraints );
    AxisScalePanel.add( ToLabel );
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.weightx = 1.0;
    ToField = new JTextField();
    ToField.setForeground( Color.black );
    ToField.setBackground( Color.white );
    ToField.addActionListener( this );
    ToField.addFocusListener( this );
    ToField.setEnabled( false );
    MasterLayout.setConstraints( ToField, GbConstraints );
    AxisScalePanel.add( ToField );
    
    return AxisScalePanel;
  }

  private Vector CreateColorChoice()
  {
    // The position in this vector is the index into nDrawingColors. InsertDataSet gives left
    // y-axis curves entries 0 to 4 and right y-axis curves entries 5 to 9.
    Vector Labels = new Vector( 0, 1 );
    ImageIcon MyIcon;
    JLabel MyLabel;
    String szImgPath = "/images/prorep/profile_editor/colors/";

    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "blue.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Color Blue", "Blue" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.red );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "red.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Color Red", "Red" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "green.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Color Green", "Green" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "lightblue.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Color Light Blue", "Light Blue" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "black.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Color Black", "Black" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "orange.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Color Orange", "Orange" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "pink.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Color Pink", "Pink" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "brown.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Color Brown", "Brown" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "yellow.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Color Yellow", "Yellow" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "mud.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Color Mud", "Mud" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );

    return Labels;
  }

  private Vector CreateStyleChoice()
  {
    // The position in this vector plus 1 is the profile's drawing style number.
    Vector Labels = new Vector( 0, 1 );
    ImageIcon MyIcon;
    JLabel MyLabel;
    String szImgPath = "/images/prorep/profile_editor/style/";

    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "line.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Style Line", "Line" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "point.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Style Points", "Points" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "peak.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Style Peak", "Peak" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "level.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Style Octave", "Octave" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "orbit.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Style Orbit", "Orbit" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "steps.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Style Steps", "Steps" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "rainflow.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Style Rainflow", "Rainflow" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "waterfall.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Style Waterfall", "Waterfall" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "spectro.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Style Spectro", "Spectrogram" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );
    MyIcon = new ImageIcon( getClass().getResource( szImgPath + "dot.gif" ) );
    MyLabel = new JLabel( BasicApplet.GetInstance().GetText( "Style Dot", "Pixel" ), MyIcon, SwingConstants.LEFT );
    MyLabel.setForeground( Color.black );
    Labels.addElement( MyLabel );

    return Labels;
  }

  private JScrollPane CreateDiagramTree()
  {
    // Builds a root, four diagram nodes and three axis nodes under each. GetDiagramIndex reads the
    // last character of a diagram label and GetAxisIndex compares axis labels against the same
    // GetText keys, so the labels must keep this form.
    DefaultMutableTreeNode TopNode = new DefaultMutableTreeNode( "ProReport" );
    DefaultMutableTreeNode DiagNode = null;
    DefaultMutableTreeNode AxisNode = null;

    String szImgPath = "/images/prorep/profile_editor/tree/";
    ImageIcon DiagIcon = new ImageIcon( getClass().getResource( szImgPath + "diag.gif" ) );
    ImageIcon AxisIcon = new ImageIcon( getClass().getResource( szImgPath + "axis.gif" ) );
    ImageIcon PlusIcon = new ImageIcon( getClass().getResource( szImgPath + "plus.gif" ) );
    ImageIcon MinusIcon = new ImageIcon( getClass().getResource( szImgPath + "minus.gif" ) );
    // UIManager defaults apply to the whole look and feel, so JTrees created later in the
    // application get these icons too.
    UIManager.put( "Tree.expandedIcon", MinusIcon );
    UIManager.put( "Tree.collapsedIcon", PlusIcon );
    UIManager.put( "Tree.leafIcon", AxisIcon );
    UIManager.put( "Tree.closedIcon", DiagIcon );
    UIManager.put( "Tree.openIcon", DiagIcon );

    DiagNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Diagram", "Diagram" ) + " 1" );
    TopNode.add( DiagNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis X", "x-axis" ) );
    DiagNode.add( AxisNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis Y1", "left y-axis" ) );
    DiagNode.add( AxisNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis Y2", "right y-axis" ) );
    DiagNode.add( AxisNode );
    DiagNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Diagram", "Diagram" ) + " 2" );
    TopNode.add( DiagNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis X", "x-axis" ) );
    DiagNode.add( AxisNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis Y1", "left y-axis" ) );
    DiagNode.add( AxisNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis Y2", "right y-axis" ) );
    DiagNode.add( AxisNode );
    DiagNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Diagram", "Diagram" ) + " 3" );
    TopNode.add( DiagNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis X", "x-axis" ) );
    DiagNode.add( AxisNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis Y1", "left y-axis" ) );
    DiagNode.add( AxisNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis Y2", "right y-axis" ) );
    DiagNode.add( AxisNode );
    DiagNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Diagram", "Diagram" ) + " 4" );
    TopNode.add( DiagNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis X", "x-axis" ) );
    DiagNode.add( AxisNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis Y1", "left y-axis" ) );
    DiagNode.add( AxisNode );
    AxisNode = new DefaultMutableTreeNode( BasicApplet.GetInstance().GetText( "Tree Axis Y2", "right y-axis" ) );
    DiagNode.add( AxisNode );

    DiagramTree = new JTree( TopNode );
    DiagramTree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
    DiagramTree.addTreeSelectionListener( this );

    return new JScrollPane( DiagramTree );
  }

  private JPanel CreateAlarmPanel()
  {
    GridBagLayout MasterLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    JPanel AlarmPanel = new JPanel( MasterLayout );
    // The border is kept in a field so SetAlarms can change its title to name the selected
    // diagram.
    AlarmGroupBorder = new TitledBorder( null, BasicApplet.GetInstance().GetText( "Alarms Title", "Alarm Levels" ), TitledBorder.LEFT, TitledBorder.TOP );
    AlarmGroupBorder.setBorder( new EtchedBorder() );
    AlarmGroupBorder.setTitleColor( Color.black );
    AlarmPanel.setBorder( AlarmGroupBorder );

    GbConstraints.gridwidth = 1;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets = new Insets( 10, 10, 10, 10 );
    
    // Each row is a checkbox followed by a field that fills the rest of the row. The checkboxes
    // report through itemStateChanged, the fields through actionPerformed and focusLost.
    HiAlarmCheck = new JCheckBox( BasicApplet.GetInstance().GetText( "Alarms Hi Alarm", "Hi Alarm Level" ) );
    HiAlarmCheck.addItemListener( this );
    MasterLayout.setConstraints( HiAlarmCheck, GbConstraints );
    AlarmPanel.add( HiAlarmCheck );
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.weightx = 1.0;
    HiAlarmField = new JTextField();
    HiAlarmField.addActionListener( this );
    HiAlarmField.addFocusListener( this );
    MasterLayout.setConstraints( HiAlarmField, GbConstraints );
    AlarmPanel.add( HiAlarmField );
    
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 0.0;
    HiWarnCheck = new JCheckBox( BasicApplet.GetInstance().GetText( "Alarms Hi Warn", "Hi Warning Level" ) );
    HiWarnCheck.addItemListener( this );
    MasterLayout.setConstraints( HiWarnCheck, GbConstraints );
    AlarmPanel.add( HiWarnCheck );
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.weightx = 1.0;
    HiWarnField = new JTextField();
    HiWarnField.addActionListener( this );
    HiWarnField.addFocusListener( this );
    MasterLayout.setConstraints( HiWarnField, GbConstraints );
    AlarmPanel.add( HiWarnField );
    
    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 0.0;
    LoWarnCheck = new JCheckBox( BasicApplet.GetInstance().GetText( "Alarms Lo Warn", "Lo Warning Level" ) );
    LoWarnCheck.addItemListener( this );
    MasterLayout.setConstraints( LoWarnCheck, GbConstraints );
    AlarmPanel.add( LoWarnCheck );
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.weightx = 1.0;
    LoWarnField = new JTextField();
    LoWarnField.addActionListener( this );
    LoWarnField.addFocusListener( this );
    MasterLayout.setConstraints( LoWarnField, GbConstraints );
    AlarmPanel.add( LoWarnField );

    GbConstraints.gridwidth = 1;
    GbConstraints.weightx = 0.0;
    LoAlarmCheck = new JCheckBox( BasicApplet.GetInstance().GetText( "Alarms Lo Alarm", "Lo Alarm Level" ) );
    LoAlarmCheck.addItemListener( this );
    MasterLayout.setConstraints( LoAlarmCheck, GbConstraints );
    AlarmPanel.add( LoAlarmCheck );
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.weightx = 1.0;
    LoAlarmField = new JTextField();
    LoAlarmField.addActionListener( this );
    LoAlarmField.addFocusListener( this );
    MasterLayout.setConstraints( LoAlarmField, GbConstraints );
    AlarmPanel.add( LoAlarmField );

    return AlarmPanel;
  }

  private JPanel CreateOptionsPanel()
  {
    GridBagLayout MasterLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    
    JPanel OptionsPanel = new JPanel( MasterLayout );

    // The header panel spans both columns of row 1. On row 2 the modes panel sits left and the
    // time-axis panel right, with twice the horizontal weight.
    GbConstraints.gridwidth = 2;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets = new Insets( 10, 10, 10, 10 );

    JPanel HeaderPanel = CreateOptionsHeaderPanel();
    MasterLayout.setConstraints( HeaderPanel, GbConstraints );
    OptionsPanel.add( HeaderPanel );

    GbConstraints.gridwidth = 1;
    GbConstraints.gridy = 2;
    JPanel ModesPanel = CreateOptionsModesPanel();
    MasterLayout.setConstraints( ModesPanel, GbConstraints );
    OptionsPanel.add( ModesPanel );

    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.gridx = 2;
    GbConstraints.weightx = 2.0;
    JPanel TimeAxisPanel = CreateOptionsAxisPanel();
    MasterLayout.setConstraints( TimeAxisPanel, GbConstraints );
    OptionsPanel.add( TimeAxisPanel );
    
    return OptionsPanel;
  }

  private JPanel CreateOptionsHeaderPanel()
  {
    GridBagLayout MasterLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    JPanel HeaderPanel = new JPanel( MasterLayout );
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.insets = new Insets( 10, 10, 10, 10 );
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    // The header reaches the profile only in SetConfig. Committing it just marks the profile
    // modified.
    HeaderText = new JTextField();
    HeaderText.setForeground( Color.black );
    HeaderText.addFocusListener( this );
    MasterLayout.setConstraints( HeaderText, GbConstraints );
    HeaderPanel.add( HeaderText );

    TitledBorder GroupBorder = new TitledBorder( null, BasicApplet.GetInstance().GetText( "Options Header", "Alternative Diagram Header" ), TitledBorder.LEFT, TitledBorder.TOP );
    GroupBorder.setBorder( new EtchedBorder() );
    GroupBorder.setTitleColor( Color.black );
    HeaderPanel.setBorder( GroupBorder );
    return HeaderPanel;
  }

  private JPanel CreateOptionsModesPanel()
  {
    GridBagLayout MasterLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    JPanel ModesPanel = new JPanel( MasterLayout );
    GbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.insets = new Insets( 5, 10, 5, 10 );
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    SingleButton = new JRadioButton( BasicApplet.GetInstance().GetText( "Options Modes Single", "Single File" ), true );
    SingleButton.addActionListener( this );
    SingleButton.setActionCommand( "SINGLE" );
    SingleButton.setForeground( Color.black );
    MasterLayout.setConstraints( SingleButton, GbConstraints );
    ModesPanel.add( SingleButton );
    NormalButton = new JRadioButton( BasicApplet.GetInstance().GetText( "Options Modes Normal", "Extended Files" ), false );
    NormalButton.addActionListener( this );
    NormalButton.setActionCommand( "NORMAL" );
    NormalButton.setForeground( Color.black );
    MasterLayout.setConstraints( NormalButton, GbConstraints );
    ModesPanel.add( NormalButton );
    MultiButton = new JRadioButton( BasicApplet.GetInstance().GetText( "Options Modes Multi", "Multi File" ), false );
    MultiButton.addActionListener( this );
    MultiButton.setActionCommand( "MULTI" );
    MultiButton.setForeground( Color.black );
    MasterLayout.setConstraints( MultiButton, GbConstraints );
    ModesPanel.add( MultiButton );
    LongTimeButton = new JRadioButton( BasicApplet.GetInstance().GetText( "Options Modes Long", "Long Time" ), false );
    LongTimeButton.addActionListener( this );
    LongTimeButton.setActionCommand( "LONG" );
    LongTimeButton.setForeground( Color.black );
    MasterLayout.setConstraints( LongTimeButton, GbConstraints );
    ModesPanel.add( LongTimeButton );
    
    // The group keeps only one mode shown as selected. The mode itself is set in actionPerformed
    // from each button's command.
    ButtonGroup AllControl = new ButtonGroup();
    AllControl.add( SingleButton );
    AllControl.add( NormalButton );
    AllControl.add( MultiButton );
    AllControl.add( LongTimeButton );
    
    TitledBorder GroupBorder = new TitledBorder( null, BasicApplet.GetInstance().GetText( "Options Modes Title", "Diagram Modes" ), TitledBorder.LEFT, TitledBorder.TOP );
    GroupBorder.setBorder( new EtchedBorder() );
    GroupBorder.setTitleColor( Color.black );
    ModesPanel.setBorder( GroupBorder );
    
    return ModesPanel;
  }

  private JPanel CreateOptionsAxisPanel()
  {
    GridBagLayout MasterLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    JPanel TimeAxisPanel = new JPanel( MasterLayout );
    GbConstraints.gridwidth = 3;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets = new Insets( 10, 10, 10, 10 );

    // The index of each item is stored as the time-axis mode, so this order must follow the
    // TimeAxisMode values.
    ModeBox = new JComboBox();
    ModeBox.addItem( BasicApplet.GetInstance().GetText( "Options Axis Typ 1", "Time Axis Mode" ) );
    ModeBox.addItem( BasicApplet.GetInstance().GetText( "Options Axis Typ 2", "Full Range" ) );
    ModeBox.addItem( BasicApplet.GetInstance().GetText( "Options Axis Typ 3", "First Period" ) );
    ModeBox.addItem( BasicApplet.GetInstance().GetText( "Options Axis Typ 4", "Last Period" ) );
    ModeBox.addItem( BasicApplet.GetInstance().GetText( "Options Axis Typ 5", "First Period Max" ) );
    ModeBox.addItem( BasicApplet.GetInstance().GetText( "Options Axis Typ 6", "First Period From To" ) );
    ModeBox.addItem( BasicApplet.GetInstance().GetText( "Options Axis Typ 7", "Last Period From To" ) );
    ModeBox.addItemListener( this );
    ModeBox.setForeground( Color.black );
    MasterLayout.setConstraints( ModeBox, GbConstraints );
    TimeAxisPanel.add( ModeBox );
    
    GbConstraints.gridwidth = 1;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.weightx = 0.0;
    JLabel DescribeLabel = new JLabel( BasicApplet.GetInstance().GetText( "Options Axis Period", "Period" ) + " 1:" );
    DescribeLabel.setForeground( Color.black );
    MasterLayout.setConstraints( DescribeLabel, GbConstraints );
    TimeAxisPanel.add( DescribeLabel );

    GbConstraints.gridx = 2;
    GbConstraints.weightx = 1.0;
    FirstPeriodField = new JTextField();
    FirstPeriodField.setForeground( Color.black );
    FirstPeriodField.setBackground( Color.white );
    // Both period fields start disabled. itemStateChanged enables them to suit the chosen mode.
    FirstPeriodField.setEnabled( false );
    FirstPeriodField.addActionListener( this );
    FirstPeriodField.addFocusListener( this );
    MasterLayout.setConstraints( FirstPeriodField, GbConstraints );
    TimeAxisPanel.add( FirstPeriodField );

    GbConstraints.gridwidth = 1;
    GbConstraints.gridx = 3;
    GbConstraints.weightx = 0.0;
    JLabel UnitLabel = new JLabel( BasicApplet.GetInstance().GetText( "Options Axis Unit", "sec" ) );
    UnitLabel.setForeground( Color.black );
    MasterLayout.setConstraints( UnitLabel, GbConstraints );
    TimeAxisPanel.add( UnitLabel );

    GbConstraints.gridwidth = 1;
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    DescribeLabel = new JLabel( BasicApplet.GetInstance().GetText( "Options Axis Period", "Period" ) + " 2:" );
    DescribeLabel.setForeground( Color.black );
    MasterLayout.setConstraints( DescribeLabel, GbConstraints );
    TimeAxisPanel.add( DescribeLabel );

    GbConstraints.gridx = 2;
    GbConstraints.weightx = 1.0;
    LastPeriodField = new JTextField();
    LastPeriodField.setForeground( Color.black );
    LastPeriodField.setBackground( Color.white );
    LastPeriodField.setEnabled( false );
    LastPeriodField.addActionListener( this );
    LastPeriodField.addFocusListener( this );
    MasterLayout.setConstraints( LastPeriodField, GbConstraints );
    TimeAxisPanel.add( LastPeriodField );

    GbConstraints.gridwidth = 1;
    GbConstraints.gridx = 3;
    GbConstraints.weightx = 0.0;
    UnitLabel = new JLabel( BasicApplet.GetInstance().GetText( "Options Axis Unit", "sec" ) );
    UnitLabel.setForeground( Color.black );
    MasterLayout.setConstraints( UnitLabel, GbConstraints );
    TimeAxisPanel.add( UnitLabel );

    TitledBorder GroupBorder = new TitledBorder( null, BasicApplet.GetInstance().GetText( "Options Axis Title", "Time Axis Mode" ), TitledBorder.LEFT, TitledBorder.TOP );
    GroupBorder.setBorder( new EtchedBorder() );
    GroupBorder.setTitleColor( Color.black );
    TimeAxisPanel.setBorder( GroupBorder );
    
    return TimeAxisPanel;
  }

  /**
   * Returns true only when the profile and, unless bOverload is set, every named data file load.
   * Any exception shows one error dialog and returns false. The modified flag is cleared only on
   * success.
   */
  private boolean LoadConfig( String szFile, boolean bOverload )
  {
    boolean bSuccess = true;

    try
    {
      // ActualProfile is replaced before loading, so after a failure the editor holds this new
      // object in whatever state Load left it.
      ActualProfile = new Profile();
      
      bSuccess = ActualProfile.Load( szFile );
      if (!bSuccess )
        throw new IOException("Loading profile failed!");

      if ( !bOverload )
      {
        // One data file slot per diagram. A slot whose profile entry has no name is set to null,
        // so a file from an earlier load does not linger.
        for( int nDiagram=0; nDiagram<4; nDiagram++ )
        {
          String szFileName = ActualProfile.GetFilenameAt( nDiagram );
         
          if ( szFileName != null )
          {
            DataFiles[nDiagram] = new InterMacFile();
            // The result of LoadCheckDASY is negated, so a true return from it is treated as a
            // failed load.
            bSuccess = !DataFiles[nDiagram].LoadCheckDASY( szFileName, false, true );
            if (!bSuccess )
              throw new IOException("Loading datafile "+(nDiagram+1)+" failed!");
            // Conversion runs on each freshly loaded file, before any bounds are computed from it.
            if ( UnitConversion.size() > 0 )
              DataFiles[nDiagram].ConvertData( UnitConversion );
          }
          else
            DataFiles[nDiagram] = null;
        }
      }
      bIsModified = false;
      SaveMenu.setVisible( false );
    }
    catch(Exception Exc)
    {
      System.err.println("ProfileEditor.LoadConfig(): load error");
      System.err.println(Exc);
      bSuccess = false;
      JOptionPane.showMessageDialog( this, BasicApplet.GetInstance().GetText( "Message LoadErr1", "The profile or a datafile couldn't be loaded." ) + "\n" +
                                           BasicApplet.GetInstance().GetText( "Message LoadErr2", "Perhaps one of the files doesn't exist." ),
                                     BasicApplet.GetInstance().GetText( "Message Title LoadErr", "Load Error" ),
                                     JOptionPane.ERROR_MESSAGE );
    }
    
    return bSuccess;
  }

  /**
   * Writes ActualProfile exactly as it stands, so callers must run SetConfig first. Returns false
   * and shows an error dialog if Save reports failure or throws.
   */
  private boolean SaveConfig( String szFile )
  {
    boolean bSuccess = true;

    try
    {
      boolean bOk;
      
      bOk = ActualProfile.Save( szFile );
      if ( !bOk )
        throw new IOException( "saving falied" );

      bIsModified = false;
      SaveMenu.setVisible( false );
    }
    catch(Exception Exc)
    {
      System.err.println("ProfileEditor.SaveConfig(): save error");
      System.err.println(Exc);
      bSuccess = false;
      JOptionPane.showMessageDialog( this, BasicApplet.GetInstance().GetText( "Message SaveErr1", "The profile couldn't be saved." ) + "\n" +
                                           BasicApplet.GetInstance().GetText( "Message SaveErr2", "Perhaps another application has locked the profile." ),
                                     BasicApplet.GetInstance().GetText( "Message Title SaveErr", "Save Error" ),
                                     JOptionPane.ERROR_MESSAGE );
    }
    
    return bSuccess;
  }

  private void InsertDataSet( int nDiagIndex, int nAxis, Object[] aszListItems )
  {
    // Nothing is inserted until an axis node is selected.
    if ( ( nDiagIndex == NOT_SELECTED ) || ( nAxis == NOT_SELECTED ) )
        return;

    // Entries beyond an axis's limit are dropped without notice. For example, with four left-y
    // entries and three channels selected, only the first is added.
    for( int nItemNum=0; nItemNum<aszListItems.length; nItemNum++ )
    {
      String szListItem = aszListItems[nItemNum].toString();
      JLabel ListItem = new JLabel( szListItem );
      
      switch ( nAxis )
      {
        case AxisScaling.AXIS_X:
        {
          if ( aAssignmentsX[nDiagIndex].size() < 1 )
          {
            ListItem.setForeground( Color.black );
            aAssignmentsX[nDiagIndex].add( ListItem );
            // The list is pointed at the vector itself and shows the just-extended assignments.
            AssignList.setListData( aAssignmentsX[nDiagIndex] );
            bIsModified = true;
            SaveMenu.setVisible( true );
          }
          break;
        }
        case AxisScaling.AXIS_LEFT_Y:
        {
          int nActSize = aAssignmentsYl[nDiagIndex].size();
          if ( nActSize < 5 )
          {
            // Colour follows position: the third left-y entry (size 2) gets nDrawingColors[2].
            ListItem.setForeground( new Color( nDrawingColors[nActSize] ) );
            aAssignmentsYl[nDiagIndex].add( ListItem );
            AssignList.setListData( aAssignmentsYl[nDiagIndex] );
            // An x-axis with no channel is a time axis whose range comes from the y channels, so
            // its bounds are recomputed whenever a y channel is added and it autoscales.
            if ( aAssignmentsX[nDiagIndex].size() == 0 &&
                 ActualProfile.GetScaling( nDiagIndex, AxisScaling.AXIS_X ).GetAutoscale() )
              CalculateAxisDataBounds( nDiagIndex, 0 );
            bIsModified = true;
            SaveMenu.setVisible( true );
          }
          break;
        }
        case AxisScaling.AXIS_RIGHT_Y:
        {
          int nActSize = aAssignmentsYr[nDiagIndex].size();
          // The third right-y entry (size 2) gets colour 2 + 5 = 7.
          if ( nActSize < 5 )
          {
            // right axis curves use the second half of the colour table
            ListItem.setForeground( new Color( nDrawingColors[nActSize+5] ) );
            aAssignmentsYr[nDiagIndex].add( ListItem );
            AssignList.setListData( aAssignmentsYr[nDiagIndex] );
            if ( aAssignmentsX[nDiagIndex].size() == 0 &&
                 ActualProfile.GetScaling( nDiagIndex, AxisScaling.AXIS_X ).GetAutoscale() )
              CalculateAxisDataBounds( nDiagIndex, 0 );
            bIsModified = true;
            SaveMenu.setVisible( true );
          }
          break;
        }
      }
    }
    // Only the selected axis is recomputed, and only when AutoScale is ticked.
    if ( AutoScale.isSelected() )
    {
      CalculateDataBounds();
      UpdateDisplay();
    }
  }

  private void RemoveDataSet()
  {
    int[] anDataIndices;
    int nDataIndex;

    try
    {
      DiagramTree.getSelectionPath();
      int nDiagIndex = GetDiagramIndex();
      int nAxis = GetAxisIndex();
  
      if ( ( nDiagIndex == NOT_SELECTED ) || ( nAxis == NOT_SELECTED ) )
          return;

      // Indices come from the on-screen list, which UpdateDisplay points at the vector of the
      // selected axis.
      anDataIndices = AssignList.getSelectedIndices();
      if ( anDataIndices.length == 0 )
      {
        // A -1 entry stands for "nothing selected" and is resolved below to the last element.
        anDataIndices = new int[1];
        anDataIndices[0] = -1;
      }
      
      // Removing from the highest index down keeps the lower indices valid. A selection of {1, 3}
      // removes 3 first, then 1.
      for( int nChanCnt=anDataIndices.length-1; nChanCnt>=0; nChanCnt-- )
      {
        nDataIndex = anDataIndices[nChanCnt];
      
        switch ( nAxis )
        {
          case AxisScaling.AXIS_X:
          {
            if ( nDataIndex == -1 )
            {
              nDataIndex = aAssignmentsX[nDiagIndex].size()-1;
              // Removing from an empty vector throws a NullPointerException, which the empty catch
              // at the end absorbs, leaving everything unchanged.
              if ( nDataIndex == -1 )
                throw new NullPointerException();
            }
            
            aAssignmentsX[nDiagIndex].removeElementAt( nDataIndex );
            AssignList.setListData( aAssignmentsX[nDiagIndex] );
            bIsModified = true;
            SaveMenu.setVisible( true );
            break;
          }
          case AxisScaling.AXIS_LEFT_Y:
          {
            if ( nDataIndex == -1 )
            {
              nDataIndex = aAssignmentsYl[nDiagIndex].size()-1;
              if ( nDataIndex == -1 )
                throw new NullPointerException();
            }
            
            // Colours are shifted before the removal so the remaining curves keep the colour of
            // their position. From [A red, B blue, C green], removing A gives [B red, C blue].
            ChangeLabelColors( aAssignmentsYl[nDiagIndex], nDataIndex );
            aAssignmentsYl[nDiagIndex].removeElementAt( nDataIndex );
            AssignList.setListData( aAssignmentsYl[nDiagIndex] );
            // Removing a y channel can change the range of an autoscaling time axis, just as
            // adding one can.
            if ( aAssignmentsX[nDiagIndex].size() == 0 &&
                 ActualProfile.GetScaling( nDiagIndex, AxisScaling.AXIS_X ).GetAutoscale() )
              CalculateAxisDataBounds( nDiagIndex, 0 );
            bIsModified = true;
            SaveMenu.setVisible( true );
            break;
          }
          case AxisScaling.AXIS_RIGHT_Y:
          {
            if ( nDataIndex == -1 )
            {
              nDataIndex = aAssignmentsYr[nDiagIndex].size()-1;
              if ( nDataIndex == -1 )
                throw new NullPointerException();
            }
            
            ChangeLabelColors( aAssignmentsYr[nDiagIndex], nDataIndex );
            aAssignmentsYr[nDiagIndex].removeElementAt( nDataIndex );
            AssignList.setListData( aAssignmentsYr[nDiagIndex] );
            if ( aAssignmentsX[nDiagIndex].size() == 0 &&
                 ActualProfile.GetScaling( nDiagIndex, AxisScaling.AXIS_X ).GetAutoscale() )
              CalculateAxisDataBounds( nDiagIndex, 0 );
            bIsModified = true;
            SaveMenu.setVisible( true );
            break;
          }
        }
      }
      if ( AutoScale.isSelected() )
      {
        CalculateDataBounds();
        UpdateDisplay();
      }
    }
    catch( NullPointerException Exc ) {}
 }
 
  /**
   * Fills the fields and the assignment vectors from ActualProfile and the loaded data files. Each
   * assignment's diagram, axis, id and line select a channel name from the file's identity table.
   * An assignment that cannot be resolved is removed from the profile, and both the count and the
   * loop index are decremented so the entry that shifts into its place is still visited. The
   * vectors must be empty beforehand, as Init and RESET leave them.
   */
  private void GetConfig()
  {
    int nFileIndex, nDiag, nAxis, nId, nLine;
    Identity[][] aDataType;
    JLabel ListItem;
    
    HeaderText.setText( ActualProfile.getAltHeader() );
    
    // Refreshed on every call, because LoadConfig replaces ActualProfile.
    Alarms = ActualProfile.GetAlarmConfig();
    
    TimeAxisMode CurrentMode = ActualProfile.GetTimeAxisConfig();
    // Changing the mode fires itemStateChanged, which puts placeholder text into the period
    // fields. The stored periods are therefore written after it, and only when they are not NaN.
    ModeBox.setSelectedIndex( CurrentMode.GetMode() );
    if ( !Float.isNaN( CurrentMode.GetFirstPeriod() ) )
      FirstPeriodField.setText( String.valueOf( CurrentMode.GetFirstPeriod() ) );
    if ( !Float.isNaN( CurrentMode.GetLastPeriod() ) )
      LastPeriodField.setText( String.valueOf( CurrentMode.GetLastPeriod() ) );
    DisplayDiagramMode();
    
    int nDataCount = ActualProfile.AssignedDataCount();

    for( int nIndex=0; nIndex<nDataCount; nIndex++ )
    {
      nDiag = ActualProfile.GetDiagramAt( nIndex );
      nAxis = ActualProfile.GetAxisAt( nIndex );
      nId   = ActualProfile.GetIdAt( nIndex );
      nLine = ActualProfile.GetLineAt( nIndex );
      Color DrawCol = ActualProfile.GetColorAt( nIndex );

      nFileIndex = nDiag;
      // In single mode all four diagrams draw from file 0.
      if ( ActualProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_SINGLE )
        nFileIndex = 0;

      aDataType = null;
      if ( DataFiles[nFileIndex] != null )
      {
        aDataType = DataFiles[nFileIndex].getIdentity();

        try
        {
          // Profiles oriented by id store id numbers, which are turned into array indices here. A
          // failed conversion drops the assignment.
          if ( ActualProfile.IsAssignIdOriented() )
            nId = DataFiles[nFileIndex].IdNumberToIndex( nId );
        }
        catch( Exception Exc )
        {
          ActualProfile.RemoveAssignmentAt( nIndex );
          nDataCount--;
          nIndex--;
          // axis 3 matches no case below, so the removed assignment is skipped
          nAxis = 3;
        }
      }
      else
      {
        ActualProfile.RemoveAssignmentAt( nIndex );
        nDataCount--;
        nIndex--;
        nAxis = 3;
      }

      try
      {
        switch( nAxis )
        {
          case AxisScaling.AXIS_X:
          {
    	    // SetConfig writes an x entry with id and line -1 when the x-axis has no channel. Such
    	    // a time-axis marker adds nothing to the vector.
    	    if ( nId != -1 &&
    	         nLine != -1 )
    	    {
    	      ListItem = new JLabel( aDataType[nId][nLine].GetName() );
    	      ListItem.setForeground( Color.black );
    	      aAssignmentsX[nDiag].add( ListItem );
    	    }
	    break;
	  }
          case AxisScaling.AXIS_LEFT_Y:
          {
    	    // Indices outside the identity table throw ArrayIndexOutOfBoundsException, and the
    	    // handler below removes the assignment.
    	    ListItem = new JLabel( aDataType[nId][nLine].GetName() );
    	    ListItem.setForeground( DrawCol );
    	    aAssignmentsYl[nDiag].add( ListItem );
	    break;
	  }
          case AxisScaling.AXIS_RIGHT_Y:
          {
    	    ListItem = new JLabel( aDataType[nId][nLine].GetName() );
    	    ListItem.setForeground( DrawCol );
    	    aAssignmentsYr[nDiag].add( ListItem );
	    break;
	  }
        }
      }
      catch( ArrayIndexOutOfBoundsException Exc )
      {
        // Same removal bookkeeping as above, so the next assignment is not skipped.
        ActualProfile.RemoveAssignmentAt( nIndex );
        nDataCount--;
        nIndex--;
      }
    }
  }
 
  /**
   * Rebuilds the profile's assignment list from the vectors, and copies the header. Names are
   * turned into positions with GetDataPosByName, group indices into id numbers, and colours are
   * taken from each label's foreground. Names the file does not know are dropped.
   */
  private void SetConfig()
  {
    Object SaveIt;
    
    ActualProfile.SetAltHeader( HeaderText.getText() );
    ActualProfile.RemoveAssignments();
    
    int nFileIndex;
    for( int nDiagram=0; nDiagram<4; nDiagram++ )
    {
      nFileIndex = nDiagram;
      if ( ActualProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_SINGLE )
        nFileIndex = 0;

      // A diagram with no left y-axis entries is skipped entirely, so an x or right-y entry there
      // is not saved.
      if ( aAssignmentsYl[nDiagram].size() > 0 )
      {
        if ( aAssignmentsX[nDiagram].size() == 1 )
        {
          SaveIt = aAssignmentsX[nDiagram].elementAt( 0 );
          String szDataSet = ((JLabel) SaveIt).getText();
          int[] anDataPos = null;
          // Assumes the data file slot for this diagram is loaded whenever a diagram has left y
          // entries.
          anDataPos = DataFiles[nFileIndex].GetDataPosByName( szDataSet );
          if ( anDataPos != null )
          {
            anDataPos[0] = DataFiles[nFileIndex].IdIndexToNumber( anDataPos[0] );
            ActualProfile.AddAssignment( nDiagram, 0, anDataPos[0], anDataPos[1], Color.black );
          }
        }
        else
          ActualProfile.AddAssignment( nDiagram, 0, -1, -1, Color.black );
        
        for( int nIndex=0; nIndex< aAssignmentsYl[nDiagram].size(); nIndex++ )
        {
          SaveIt = aAssignmentsYl[nDiagram].elementAt( nIndex );
          JLabel Yassignment = (JLabel) SaveIt;
          String szDataSet = Yassignment.getText();
          int[] anDataPos = null;
          anDataPos = DataFiles[nFileIndex].GetDataPosByName( szDataSet );
          if ( anDataPos != null )
          {
            anDataPos[0] = DataFiles[nFileIndex].IdIndexToNumber( anDataPos[0] );
            // The axis numbers written are 0 for x, 1 for left y and 2 for right y, matching the
            // tree indices and the wizard calls.
            ActualProfile.AddAssignment( nDiagram, 1, anDataPos[0], anDataPos[1], Yassignment.getForeground() );
          }
        }
        
        for( int nIndex=0; nIndex< aAssignmentsYr[nDiagram].size(); nIndex++ )
        {
          SaveIt = aAssignmentsYr[nDiagram].elementAt( nIndex );
          JLabel Yassignment = (JLabel) SaveIt;
          String szDataSet = Yassignment.getText();
          int[] anDataPos = null;
          anDataPos = DataFiles[nFileIndex].GetDataPosByName( szDataSet );
          if ( anDataPos != null )
          {
            anDataPos[0] = DataFiles[nFileIndex].IdIndexToNumber( anDataPos[0] );
            ActualProfile.AddAssignment( nDiagram, 2, anDataPos[0], anDataPos[1], Yassignment.getForeground() );
          }
        }
      }
    }
  }


  /**
   * Lists every identity name of the selected diagram's data file in the channel list, then shows
   * the alarms, style, assignments and scaling of the selection. A NullPointerException ends the
   * refresh early, but the channel list is still set, possibly to an empty list.
   */
  private void UpdateDisplay()
  {
    Vector IslList = new Vector( 0, 1 );
    
    try
    {
      int nDiagIndex = GetDiagramIndex();
      int nAxis = GetAxisIndex();
    
      if ( nDiagIndex != -1 )
      {
        int nFileIndex = nDiagIndex;
        if ( ActualProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_SINGLE )
          nFileIndex = 0;
    
        if ( DataFiles[nFileIndex] != null )
        {
          String szISL;
          Identity[][] TempIdent = DataFiles[nFileIndex].getIdentity();
          float[][][] afDataSet = DataFiles[nFileIndex].getDataSet();
          for( int nX=0; nX<TempIdent.length; nX++ )
            for( int nY=0; nY<TempIdent[nX].length; nY++ )
            {
              szISL = TempIdent[nX][nY].GetName();
              // A dataset with no samples is listed with the prefix "(*) ", and that prefixed text
              // is what InsertDataSet stores when it is chosen.
              if ( afDataSet[nX][nY].length < 1 )
                szISL = "(*) " + szISL;
              IslList.addElement( szISL );
            }
        }
          
	SetAlarms( false, nDiagIndex );
	
  	// When the index differs, this fires itemStateChanged, which writes the style back and sets
  	// the modified flag, as happens when moving to another diagram.
  	StyleBox.setSelectedIndex( ActualProfile.GetDrawingStyle( nDiagIndex ) - 1 );
	
        if ( nAxis != -1 )
        {
          switch( nAxis )
          {
            case AxisScaling.AXIS_X:
            {
              AssignList.setListData( aAssignmentsX[nDiagIndex] );
              SetScaling( false, nDiagIndex, 0 );
              break;
            }
            case AxisScaling.AXIS_LEFT_Y:
            {
              AssignList.setListData( aAssignmentsYl[nDiagIndex] );
              SetScaling( false, nDiagIndex, 1 );
              break;
            }
            case AxisScaling.AXIS_RIGHT_Y:
            {
              AssignList.setListData( aAssignmentsYr[nDiagIndex] );
              SetScaling( false, nDiagIndex, 2 );
              break;
            }
          }
        }
        else
        {
          // A diagram node without an axis shows no assignments and disables scaling, while its
          // alarms and style stay shown.
          AssignList.setListData( new Vector() );
          SetScaling( true, 0, 0 );
        }
      }
      else
      {
        // With nothing or only the root selected, the alarm and scaling controls are cleared and
        // disabled.
        SetAlarms( true, 0 );
        SetScaling( true, 0, 0 );
      }
    }
    catch( NullPointerException Exc ) {}
    
    ChannelList.setListData( IslList );
  }

  private int GetDiagramIndex()
  {
    int nIndex = NOT_SELECTED;
    TreePath SelectedPath;
    
    try
    {
      SelectedPath = DiagramTree.getSelectionPath();
      // A path of two or more nodes reaches a diagram. The number is the last character of its
      // label, so "Diagram 3" gives index 2, and only numbers 1 to 9 parse. With no selection,
      // getSelectionPath returns null and the caught NullPointerException gives -1.
      if ( SelectedPath.getPathCount() >= 2 )
      {
        DefaultMutableTreeNode DiagNode = (DefaultMutableTreeNode) SelectedPath.getPathComponent( 1 );
        String szNodeText = DiagNode.toString();
        int nDiag = new Integer( szNodeText.substring( szNodeText.length()-1 ) );
        nIndex = nDiag-1;
      }
    }
    catch( NullPointerException Exc ) {}
    
    return nIndex;
  }

  private int GetAxisIndex()
  {
    int nIndex = NOT_SELECTED;
    TreePath SelectedPath;
    
    try
    {
      SelectedPath = DiagramTree.getSelectionPath();
      // Only a full path of root, diagram and axis counts. The node text is compared with the same
      // GetText keys used to build the tree.
      if ( SelectedPath.getPathCount() == 3 )
      {
        DefaultMutableTreeNode AxisNode = (DefaultMutableTreeNode) SelectedPath.getPathComponent( 2 );
        String szNodeText = AxisNode.toString();
        if ( szNodeText.equals( BasicApplet.GetInstance().GetText( "Tree Axis X", "x-axis" ) ) )
          nIndex = AxisScaling.AXIS_X;
        else if ( szNodeText.equals( BasicApplet.GetInstance().GetText( "Tree Axis Y1", "left y-axis" ) ) )
          nIndex = AxisScaling.AXIS_LEFT_Y;
        else if ( szNodeText.equals( BasicApplet.GetInstance().GetText( "Tree Axis Y2", "right y-axis" ) ) )
          nIndex = AxisScaling.AXIS_RIGHT_Y;
      }
    }
    catch( NullPointerException Exc ) {}
    
    return nIndex;
  }
  
  private void SetAlarms( boolean bReset, int nDiagram )
  {
    // With bReset false, copies the four levels and enable flags of one diagram into the fields
    // and checkboxes. NaN shows as an empty field. A user parameter shows as "@" with the value
    // cut to an int, so 3.0 becomes "@3". With bReset true, clears everything and restores the
    // plain title.
    float fAlarm;
    
    if ( !bReset )
    {
      fAlarm = Alarms.GetWarnings( nDiagram, 0 );
      if ( !Float.isNaN( fAlarm ) )
      {
	if ( !Alarms.IsUserParameter( nDiagram, 0 ) )
	  HiWarnField.setText( String.valueOf( fAlarm ) );
	else
	  HiWarnField.setText( "@" + String.valueOf( (int) fAlarm ) );
      }
      else HiWarnField.setText( "" );
  
      fAlarm = Alarms.GetWarnings( nDiagram, 1 );
      if ( !Float.isNaN( fAlarm ) )
      {
	if ( !Alarms.IsUserParameter( nDiagram, 1 ) )
	  LoWarnField.setText( String.valueOf( fAlarm ) );
	else
	  LoWarnField.setText( "@" + String.valueOf( (int) fAlarm ) );
      }
      else LoWarnField.setText( "" );
      
      fAlarm = Alarms.GetWarnings( nDiagram, 2 );
      if ( !Float.isNaN( fAlarm ) )
      {
	if ( !Alarms.IsUserParameter( nDiagram, 2 ) )
	  HiAlarmField.setText( String.valueOf( fAlarm ) );
	else
	  HiAlarmField.setText( "@" + String.valueOf( (int) fAlarm ) );
      }
      else HiAlarmField.setText( "" );
      
      fAlarm = Alarms.GetWarnings( nDiagram, 3 );
      if ( !Float.isNaN( fAlarm ) )
      {
	if ( !Alarms.IsUserParameter( nDiagram, 3 ) )
	  LoAlarmField.setText( String.valueOf( fAlarm ) );
	else
	  LoAlarmField.setText( "@" + String.valueOf( (int) fAlarm ) );
      }
      else LoAlarmField.setText( "" );

      // A change of checkbox state fires itemStateChanged, which calls SetEnable with that same
      // value and marks the profile modified.
      HiWarnCheck.setSelected( Alarms.GetEnables( nDiagram, 0 ) );
      LoWarnCheck.setSelected( Alarms.GetEnables( nDiagram, 1 ) );
      HiAlarmCheck.setSelected( Alarms.GetEnables( nDiagram, 2 ) );
      LoAlarmCheck.setSelected( Alarms.GetEnables( nDiagram, 3 ) );

      AlarmGroupBorder.setTitle( BasicApplet.GetInstance().GetText( "Alarms Title Diag", "Alarm Levels Diagram" )+" "+(nDiagram+1) );
    }
    else
    {
      HiWarnField.setText( "" );
      LoWarnField.setText( "" );
      HiAlarmField.setText( "" );
      LoAlarmField.setText( "" );
      // Unchecking fires itemStateChanged, which with no diagram selected calls this reset again.
      // The isSelected checks stop that from repeating.
      if ( HiWarnCheck.isSelected() == true )
	HiWarnCheck.setSelected( false );
      if ( LoWarnCheck.isSelected() == true )
	LoWarnCheck.setSelected( false );
      if ( HiAlarmCheck.isSelected() == true )
	HiAlarmCheck.setSelected( false );
      if ( LoAlarmCheck.isSelected() == true )
	LoAlarmCheck.setSelected( false );
      AlarmGroupBorder.setTitle( BasicApplet.GetInstance().GetText( "Alarms Title", "Alarm Levels" ) );
    }
  }

  /**
   * With bReset true, disables every scaling control and restores defaults. Otherwise shows the
   * scaling of one axis: the manual Steps, From and To controls are enabled only when autoscale is
   * off. A Float minimum means a numeric axis with lin/log choice. Any other minimum is cast to
   * TimeFormat and shown as a time. Missing scaling falls back to the reset state.
   */
  private void SetScaling( boolean bReset, int nDiagram, int nAxis )
  {
    if ( !bReset )
    {
      AxisScaling AxisSetting = ActualProfile.GetScaling( nDiagram, nAxis );
      if ( AxisSetting != null )
      {
        AutoScale.setEnabled( true );
        AutoScale.setSelected( AxisSetting.GetAutoscale() );
        if ( AxisSetting.GetAutoscale() != true )
        {
          StepsCount.setEnabled( true );
          StepsLabel.setEnabled( true );
          FromField.setEnabled( true );
          FromLabel.setEnabled( true );
          ToField.setEnabled( true );
          ToLabel.setEnabled( true );
        }
        else
        {
          StepsCount.setEnabled( false );
          StepsLabel.setEnabled( false );
          FromField.setEnabled( false );
          FromLabel.setEnabled( false );
          ToField.setEnabled( false );
          ToLabel.setEnabled( false );
        }

        if ( AxisSetting.GetLogMode() )
          LogButton.setSelected( true );
        else
          LinButton.setSelected( true );

        StepsCount.setText( String.valueOf( AxisSetting.GetSteps() ) );

        if ( AxisSetting.GetMinValue() instanceof Float )
        {
          LinButton.setEnabled( true );
          LogButton.setEnabled( true );
  
          Float MinVal = (Float) AxisSetting.GetMinValue();
          Float MaxVal = (Float) AxisSetting.GetMaxValue();
          // NaN bounds, for example from an axis with no data, are shown as empty fields.
          if ( Float.isNaN( MinVal.floatValue() ) )
            FromField.setText( "" );
          else
            FromField.setText( MinVal.toString() );
          if ( Float.isNaN( MaxVal.floatValue() ) )
            ToField.setText( "" );
          else
            ToField.setText( MaxVal.toString() );
        }
        else
        {
          LinButton.setEnabled( false );
          LogButton.setEnabled( false );

          FromField.setText( ((TimeFormat)AxisSetting.GetMinValue()).GetFullTimeString() );
          ToField.setText( ((TimeFormat)AxisSetting.GetMaxValue()).GetFullTimeString() );
        }
      }
      else
        SetScaling( true, 0, 0 );
    }
    else
    {
      LinButton.setSelected( true );
      AutoScale.setSelected( true );
      StepsCount.setText( "" );
      FromField.setText( "" );
      ToField.setText( "" );
      LinButton.setEnabled( false );
      LogButton.setEnabled( false );
      AutoScale.setEnabled( false );
      StepsCount.setEnabled( false );
      StepsLabel.setEnabled( false );
      FromField.setEnabled( false );
      FromLabel.setEnabled( false );
      ToField.setEnabled( false );
      ToLabel.setEnabled( false );
    }
  }

  /**
   * Period and header fields work without a tree selection. Alarm fields need a selected diagram,
   * and the scaling jobs also need an axis. An alarm field accepts a float, or "@" followed by an
   * int for a user parameter. Anything else restores the stored value.
   */
  private void ProcessTextFields( JTextField SourceField )
  {
    int nDiagram = GetDiagramIndex();
    float fActualValue;
    
    if ( SourceField.equals( FirstPeriodField ) )
    {
      // The profile parses the text and returns NaN for invalid input. The field is then shown
      // again as a placeholder or as the parsed value.
      fActualValue = ActualProfile.GetTimeAxisConfig().SetFirstPeriod( FirstPeriodField.getText() );
      if ( Float.isNaN( fActualValue ) )
        FirstPeriodField.setText( szTimeAxisInsert );
      else
        FirstPeriodField.setText( String.valueOf( fActualValue ) );
    }
    else if ( SourceField.equals( LastPeriodField ) )
    {
      fActualValue = ActualProfile.GetTimeAxisConfig().SetLastPeriod( LastPeriodField.getText() );
      if ( Float.isNaN( fActualValue ) )
        LastPeriodField.setText( szTimeAxisInsert );
      else
        LastPeriodField.setText( String.valueOf( fActualValue ) );
    }
    else if ( SourceField.equals( HeaderText ) )
    {
      bIsModified = true;
      SaveMenu.setVisible( true );
    }
    else if ( nDiagram == -1 )
      SetAlarms( true, 0 );
    else if ( SourceField.equals( HiWarnField ) )
    {
      try
      {
        // "12.5" parses here as a fixed level, while "@12" fails and goes on to the user-parameter
        // branch.
        float fValue = Float.valueOf( HiWarnField.getText() );
        Alarms.SetValue( nDiagram, 0, fValue, HiWarnCheck.isSelected() );
        HiWarnField.setText( String.valueOf( fValue ) );
        // SetValue gets the checkbox state from before this commit. Ticking the box then fires
        // itemStateChanged, which calls SetEnable with true.
        HiWarnCheck.setSelected( true );
      }
      catch( NumberFormatException Exc )
     {
        // "@n" refers to a user parameter instead of a fixed value
        try
        {
	  // Text without a leading "@" is rejected at once, and a non-numeric rest such as "@x" is
	  // rejected by Integer.valueOf, so both reach the restore below.
	  String szValue = HiWarnField.getText();
	  if ( !szValue.startsWith( "@" ) )
	    throw new NumberFormatException();
          int nValue = Integer.valueOf( szValue.substring( 1 ) );
          Alarms.SetValue( nDiagram, 0, nValue, HiWarnCheck.isSelected(), true );
          HiWarnField.setText( String.valueOf( "@" + nValue ) );
	  HiWarnCheck.setSelected( true );
	}
	catch( NumberFormatException Exc1 )
	{
	  // The field is restored from the stored level. When nothing is stored, String.valueOf shows
	  // NaN as "NaN".
	  if ( !Alarms.IsUserParameter( nDiagram, 0 ) )
	    HiWarnField.setText( String.valueOf( Alarms.GetWarnings( nDiagram, 0 ) ) );
	  else
	    HiWarnField.setText( "@" + String.valueOf( (int) Alarms.GetWarnings( nDiagram, 0 ) ) );
	}
      }
    }
    else if ( SourceField.equals( LoWarnField ) )
    {
      try
      {
        // Same parse order as the hi warning field, for slot 1.
        float fValue = Float.valueOf( LoWarnField.getText() );
        Alarms.SetValue( nDiagram, 1, fValue, LoWarnCheck.isSelected() );
        LoWarnField.setText( String.valueOf( fValue ) );
        LoWarnCheck.setSelected( true );
      }
      catch( NumberFormatException Exc )
      {
        try
        {
	  String szValue = LoWarnField.getText();
	  if ( !szValue.startsWith( "@" ) )
	    throw new NumberFormatException();
          int nValue = Integer.valueOf( szValue.substring( 1 ) );
          Alarms.SetValue( nDiagram, 1, nValue, LoWarnCheck.isSelected(), true );
          LoWarnField.setText( String.valueOf( "@" + nValue ) );
	  LoWarnCheck.setSelected( true );
	}
	catch( NumberFormatException Exc1 )
	{
	  if ( !Alarms.IsUserParameter( nDiagram, 1 ) )
	    LoWarnField.setText( String.valueOf( Alarms.GetWarnings( nDiagram, 1 ) ) );
	  else
	    LoWarnField.setText( "@" + String.valueOf( (int) Alarms.GetWarnings( nDiagram, 1 ) ) );
	}
      }
    }
    else if ( SourceField.equals( HiAlarmField ) )
    {
      try
      {
        // Same parse order as the hi warning field, for slot 2.
        float fValue = Float.valueOf( HiAlarmField.getText() );
        Alarms.SetValue( nDiagram, 2, fValue, HiAlarmCheck.isSelected(), false );
        HiAlarmField.setText( String.valueOf( fValue ) );
        HiAlarmCheck.setSelected( true );
      }
      catch( NumberFormatException Exc )
      {
        try
        {
	  String szValue = HiAlarmField.getText();
	  if ( !szValue.startsWith( "@" ) )
	    throw new NumberFormatException();
          int nValue = Integer.valueOf( szValue.substring( 1 ) );
          Alarms.SetValue( nDiagram, 2, nValue, HiAlarmCheck.isSelected(), true );
          HiAlarmField.setText( String.valueOf( "@" + nValue ) );
	  HiAlarmCheck.setSelected( true );
	}
	catch( NumberFormatException Exc1 )
	{
	  if ( !Alarms.IsUserParameter( nDiagram, 2 ) )
	    HiAlarmField.setText( String.valueOf( Alarms.GetWarnings( nDiagram, 2 ) ) );
	  else
	    HiAlarmField.setText( "@" + String.valueOf( (int) Alarms.GetWarnings( nDiagram, 2 ) ) );
	}
      }
    }
    else if ( SourceField.equals( LoAlarmField ) )
    {
      try
      {
        // Same parse order as the hi warning field, for slot 3.
        float fValue = Float.valueOf( LoAlarmField.getText() );
        Alarms.SetValue( nDiagram, 3, fValue, LoAlarmCheck.isSelected() );
        LoAlarmField.setText( String.valueOf( fValue ) );
        LoAlarmCheck.setSelected( true );
      }
      catch( NumberFormatException Exc )
      {
        try
        {
	  String szValue = LoAlarmField.getText();
	  if ( !szValue.startsWith( "@" ) )
	    throw new NumberFormatException();
          int nValue = Integer.valueOf( szValue.substring( 1 ) );
          Alarms.SetValue( nDiagram, 3, nValue, LoAlarmCheck.isSelected(), true );
          LoAlarmField.setText( String.valueOf( "@" + nValue ) );
	  LoAlarmCheck.setSelected( true );
	}
	catch( NumberFormatException Exc1 )
	{
	  if ( !Alarms.IsUserParameter( nDiagram, 3 ) )
	    LoAlarmField.setText( String.valueOf( Alarms.GetWarnings( nDiagram, 3 ) ) );
	  else
	    LoAlarmField.setText( "@" + String.valueOf( (int) Alarms.GetWarnings( nDiagram, 3 ) ) );
	}
      }
    }
    else if ( SourceField.equals( StepsCount ) )
    {
      StepFieldJob();
      // Clears the full selection left by focusGained after the field is rewritten.
      StepsCount.select( 0, 0 );
    }
    else if ( SourceField.equals( FromField ) )
      StartRangeFieldJob();
    else if ( SourceField.equals( ToField ) )
      EndRangeFieldJob();
  }

  private void StepFieldJob()
  {
    int nDiagram = GetDiagramIndex();
    int nAxisIndex = GetAxisIndex();
    String szInteger = StepsCount.getText();

    if ( ( nDiagram != -1 ) && ( nAxisIndex != -1 ) )
    {
      try
      {
        // Steps are clamped to the range 2 to 20, so "25" becomes 20 and "1" becomes 2. Invalid
        // text keeps the stored count.
        int nValue = Integer.valueOf( szInteger ).intValue();
        if ( nValue < 2 )
          nValue = 2;
        if ( nValue > 20 )
          nValue = 20;
        
        ActualProfile.GetScaling( nDiagram, nAxisIndex ).SetSteps( nValue );
      }
      catch( NumberFormatException Exc ) {}

      // The field is rewritten from the stored count, so it always shows the accepted value.
      int nValue = ActualProfile.GetScaling( nDiagram, nAxisIndex ).GetSteps();
      StepsCount.setText( String.valueOf(nValue) );
    }
  }

  private void StartRangeFieldJob()
  {
    int nDiagram = GetDiagramIndex();
    int nAxisIndex = GetAxisIndex();
    String szFrom = FromField.getText();

    if ( ( nDiagram != -1 ) && ( nAxisIndex != -1 ) )
    {
      // The x-axis is a time axis unless exactly one channel is assigned to it. Right and left
      // y-axes are numeric.
      AxisScaling ActualScale = ActualProfile.GetScaling( nDiagram, nAxisIndex );

      // an x-axis without assigned data is a time axis
      if ( nAxisIndex <= 0 && aAssignmentsX[nDiagram].size() != 1 )
      {
        TimeFormat MaxTime = (TimeFormat) ActualScale.GetMaxValue();
        TimeFormat MinTime = new TimeFormat();
        // A time is accepted only when it parses and is earlier than the current maximum. The
        // field then shows the stored minimum either way.
        if ( MinTime.SetDateTime( szFrom ) &&
             MinTime.SmallerAs( MaxTime ) )
          ActualScale.SetMinValue( MinTime );
        MinTime = (TimeFormat) ActualScale.GetMinValue();
        FromField.setText( MinTime.GetFullTimeString() );
      }
      else
      {
        try
        {
          // A number is accepted only below the maximum. With a maximum of 100, "150" is rejected
          // and the old minimum returns. A NaN maximum makes every comparison false, so nothing is
          // accepted.
          float fValue = Float.valueOf( szFrom );
          float fMax = ((Float) ActualScale.GetMaxValue()).floatValue();
          if ( fValue < fMax )
            ActualScale.SetMinValue( new Float( fValue ) );
        }
        catch( NumberFormatException Exc ) {}
        float fValue = ((Float) ActualScale.GetMinValue()).floatValue();
        FromField.setText( String.valueOf( fValue ) );
      }
    }
  }

  private void EndRangeFieldJob()
  {
    int nDiagram = GetDiagramIndex();
    int nAxisIndex = GetAxisIndex();
    String szTo = ToField.getText();

    if ( ( nDiagram != -1 ) && ( nAxisIndex != -1 ) )
    {
      AxisScaling ActualScale = ActualProfile.GetScaling( nDiagram, nAxisIndex );

      // Mirrors StartRangeFieldJob: a new maximum must be later or larger than the current
      // minimum.
      if ( nAxisIndex <= 0 && aAssignmentsX[nDiagram].size() != 1 )
      {
        TimeFormat MinTime = (TimeFormat) ActualScale.GetMinValue();
        TimeFormat MaxTime = new TimeFormat();
        if ( MaxTime.SetDateTime( szTo ) &&
             MinTime.SmallerAs( MaxTime ) )
          ActualScale.SetMaxValue( MaxTime );
        MaxTime = (TimeFormat) ActualScale.GetMaxValue();
        ToField.setText( MaxTime.GetFullTimeString() );
      }
      else
      {
        try
        {
          // A NaN minimum rejects every entry, because fValue > NaN is false.
          float fValue = Float.valueOf( szTo );
          float fMin = ((Float) ActualScale.GetMinValue()).floatValue();
          if ( fValue > fMin )
            ActualScale.SetMaxValue( new Float( fValue ) );
        }
        catch( NumberFormatException Exc ) {}
        float fValue = ((Float) ActualScale.GetMaxValue()).floatValue();
        ToField.setText( String.valueOf( fValue ) );
      }
    }
  }

  private void CalculateAllDataBounds()
  {
    // Covers the three axes of each diagram whose own data file slot is filled. In single mode
    // that is typically only diagram 1.
    for( int nDiag=0; nDiag<4; nDiag++ )
      for( int nAxis=0; nAxis<3; nAxis++ )
        if ( DataFiles[nDiag] != null )
          CalculateAxisDataBounds( nDiag, nAxis );
  }
  
  private void CalculateDataBounds()
  {
    int nDiagIndex = GetDiagramIndex();
    int nAxisIndex = GetAxisIndex();
    
    // Acts on the tree selection. CalculateAxisDataBounds ignores the call if either index is -1.
    CalculateAxisDataBounds( nDiagIndex, nAxisIndex );
  }

  private void CalculateAxisDataBounds( int nDiagIndex, int nAxisIndex )
  {
    // Sets bounds only for autoscaling axes, so manual ranges are not overwritten.
    if ( ( nDiagIndex != -1 ) && ( nAxisIndex != -1 ) )
    {
      AxisScaling ActualScale = ActualProfile.GetScaling( nDiagIndex, nAxisIndex );
      int nFileIndex = nDiagIndex;
      if ( ActualProfile.GetDiagramMode() == Profile.DIAGRAM_MODE_SINGLE )
        nFileIndex = 0;

      if ( ActualScale.GetAutoscale() )
      {
        // A time axis takes its range from the first and last sample times of every left and right
        // y channel. A numeric axis takes the smallest precomputed minimum and largest maximum of
        // the channels on that axis.
        if ( nAxisIndex <= 0 &&
    	     aAssignmentsX[nDiagIndex].size() != 1 )
        {
          // MinTime takes the first sample time found and then only moves earlier, while MaxTime
          // starts from a default TimeFormat and only moves later. With no usable datasets both
          // keep these start values.
          TimeFormat MinTime = new TimeFormat( 2020, 11, 1, 0, 0, 0.0 );
          TimeFormat MaxTime = new TimeFormat();
          boolean bMinFound = false;
          String szDataSet;
          int[] anDataPos = null;
          Vector Assignments;
          // Times are indexed by group only, anDataPos[0], so all lines of a group share one time
          // row. The first element is taken as the start and the last as the end.
          TimeFormat[][] MinValues = DataFiles[nFileIndex].getTime();
          TimeFormat[][] MaxValues = DataFiles[nFileIndex].getTime();

          Assignments = aAssignmentsYl[nDiagIndex];
          for( int nIndex=0; nIndex<Assignments.size(); nIndex++ )
          {
            JLabel DataLabel = (JLabel) Assignments.elementAt( nIndex );
            szDataSet = DataLabel.getText();
            anDataPos = DataFiles[nFileIndex].GetDataPosByName( szDataSet );

            if ( anDataPos != null &&
                 MinValues[anDataPos[0]].length >= 1 && MaxValues[anDataPos[0]].length >= 1 )
            {
              int nNumValues = MaxValues[anDataPos[0]].length;

              // With channels spanning t1 to t5 and t0 to t3, MinTime ends at t0 and MaxTime at
              // t5.
              if ( !bMinFound || MinValues[anDataPos[0]][0].SmallerAs( MinTime ) )
                MinTime.SetTime( MinValues[anDataPos[0]][0] );
              bMinFound = true;
              
              if ( MaxTime.SmallerAs( MaxValues[anDataPos[0]][nNumValues-1] ) )
                MaxTime.SetTime( MaxValues[anDataPos[0]][nNumValues-1] );
            }
          }

          Assignments = aAssignmentsYr[nDiagIndex];
          for( int nIndex=0; nIndex<Assignments.size(); nIndex++ )
          {
            JLabel DataLabel = (JLabel) Assignments.elementAt( nIndex );
            szDataSet = DataLabel.getText();
            anDataPos = DataFiles[nFileIndex].GetDataPosByName( szDataSet );

            if ( anDataPos != null &&
                 MinValues[anDataPos[0]].length >= 1 && MaxValues[anDataPos[0]].length >= 1 )
            {
              int nNumValues = MaxValues[anDataPos[0]].length;

              if ( !bMinFound || MinValues[anDataPos[0]][0].SmallerAs( MinTime ) )
                MinTime.SetTime( MinValues[anDataPos[0]][0] );
              bMinFound = true;

              if ( MaxTime.SmallerAs( MaxValues[anDataPos[0]][nNumValues-1] ) )
                MaxTime.SetTime( MaxValues[anDataPos[0]][nNumValues-1] );
            }
          }
          ActualScale.SetMinValue( MinTime );
          ActualScale.SetMaxValue( MaxTime );
        }
        else
        {
          float fMin = Float.POSITIVE_INFINITY;
          float fMax = Float.NEGATIVE_INFINITY;
          String szDataSet;
          int[] anDataPos = null;
          Vector Assignments;
          float[][] afMinValues = DataFiles[nFileIndex].getMinData();
          float[][] afMaxValues = DataFiles[nFileIndex].getMaxData();
          
          Assignments = aAssignmentsX[nDiagIndex];
          // Axis 0 keeps the x vector. That vector is reached here only when x has exactly one
          // channel.
          if ( nAxisIndex == 1 )
            Assignments = aAssignmentsYl[nDiagIndex];
          if ( nAxisIndex == 2 )
            Assignments = aAssignmentsYr[nDiagIndex];
          for( int nIndex=0; nIndex<Assignments.size(); nIndex++ )
          {
            JLabel DataLabel = (JLabel) Assignments.elementAt( nIndex );
            szDataSet = DataLabel.getText();
            anDataPos = DataFiles[nFileIndex].GetDataPosByName( szDataSet );
            if ( anDataPos != null )
            {
              if ( afMinValues[anDataPos[0]][anDataPos[1]] < fMin )
                fMin = afMinValues[anDataPos[0]][anDataPos[1]];
              if ( afMaxValues[anDataPos[0]][anDataPos[1]] > fMax )
                fMax = afMaxValues[anDataPos[0]][anDataPos[1]];
            }
          }
          // With no usable channel the infinities remain and become NaN. SetScaling shows NaN as
          // an empty field, and the range jobs accept no manual entry against a NaN bound.
          if ( Float.isInfinite( fMin ) )
            fMin = Float.NaN;
          if ( Float.isInfinite( fMax ) )
            fMax = Float.NaN;

          ActualScale.SetMinValue( new Float( fMin ) );
          ActualScale.SetMaxValue( new Float( fMax ) );
        }
      }
    }
  }

  private void ChangeDrawingColor( int nColorIndex )
  {
    int nDataIndex;
    // Built before any selection check, so the index must lie inside nDrawingColors.
    Color Col = new Color( nDrawingColors[nColorIndex] );

    try
    {
      int nDiagIndex = GetDiagramIndex();
      int nAxis = GetAxisIndex();

      if ( ( nDiagIndex != -1 ) && ( nAxis != -1 ) )
      {
        // Only the highlighted entry in the assignment list is recoloured. SetConfig later saves
        // the colour from the label's foreground.
        nDataIndex = AssignList.getSelectedIndex();
        if ( nDataIndex != -1 )
        {
          switch ( nAxis )
          {
            case AxisScaling.AXIS_X:
            {
              JLabel SelectedItem = (JLabel) aAssignmentsX[nDiagIndex].elementAt( nDataIndex );
              SelectedItem.setForeground( Col );
              break;
            }
            case AxisScaling.AXIS_LEFT_Y:
            {
              JLabel SelectedItem = (JLabel) aAssignmentsYl[nDiagIndex].elementAt( nDataIndex );
              SelectedItem.setForeground( Col );
              break;
            }
            case AxisScaling.AXIS_RIGHT_Y:
            {
              JLabel SelectedItem = (JLabel) aAssignmentsYr[nDiagIndex].elementAt( nDataIndex );
              SelectedItem.setForeground( Col );
              break;
            }
          }
        }
      }
    }
    catch( NullPointerException Exc ) {}
  }

  private void ChangeLabelColors( Vector LabelList, int nPos ) throws ClassCastException
  {
    // Walks from the end down to just after nPos, giving each label its predecessor's colour. When
    // nPos is the last index, nothing changes.
    for( int nIndex=LabelList.size()-1; nIndex>nPos; nIndex-- )
    {
      JLabel ItemBefore = (JLabel) LabelList.elementAt( nIndex-1 );
      ((JLabel) LabelList.elementAt( nIndex )).setForeground( ItemBefore.getForeground() );
    }
  }

  /**
   * Collapsing rows 1 to 4 in order folds all four diagrams whichever was open. For nDiag 0 and
   * nAxis 1, row 1 is expanded and row 0 + 1 + 1 + 1 = 3 is selected: the left y-axis of diagram
   * 1, counting the visible root as row 0.
   */
  private void ExpandOnly( int nDiag, int nAxis )
  {
    DiagramTree.collapseRow( 1 );
    DiagramTree.collapseRow( 2 );
    DiagramTree.collapseRow( 3 );
    DiagramTree.collapseRow( 4 );
    DiagramTree.expandRow( nDiag+1 );
    DiagramTree.setSelectionRow( nDiag+1+nAxis+1 );
  }

  private boolean AskForProfileReset()
  {
    boolean bResetProfile = false;
    
    Toolkit.getDefaultToolkit().beep();
    int nOptionClicked = JOptionPane.showOptionDialog( this, BasicApplet.GetInstance().GetText( "Warning Reset Profile 1", "Changing diagram mode affects the data display. Possibly") + "\n" +
                                                             BasicApplet.GetInstance().GetText( "Warning Reset Profile 2", "the data won't be displayed the way you want." ) + "\n" +
                                                             BasicApplet.GetInstance().GetText( "Warning Reset Profile 3", "Would you like to reset the profile before?" ), BasicApplet.GetInstance().GetText( "Warning Title Reset Profile", "Warning!" ), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null );
    // Closing the dialog returns CLOSED_OPTION, which counts as no.
    if ( nOptionClicked == JOptionPane.YES_OPTION )
      bResetProfile = true;

    return bResetProfile;
  }

  private void DisplayDiagramMode()
  {
    // setSelected on a radio button fires no ActionEvent, so syncing the buttons does not start
    // the mode handlers or their reset question again.
    switch ( ActualProfile.GetDiagramMode() )
    {
      case Profile.DIAGRAM_MODE_NORMAL:
      {
        NormalButton.setSelected( true );
        break;
      }
      case Profile.DIAGRAM_MODE_MULTIFILE:
      {
        MultiButton.setSelected( true );
        break;
      }
      case Profile.DIAGRAM_MODE_LONGTIME:
      {
        LongTimeButton.setSelected( true );
        break;
      }
      case Profile.DIAGRAM_MODE_SINGLE:
      {
        SingleButton.setSelected( true );
        break;
      }
      default:
        break;
    }
  }

  /**
   * Placeholder texts for the period fields, written by itemStateChanged and after an invalid
   * entry.
   */
  private final String szTimeAxisInsert = "insert valid time";
  private final String szTimeAxisNotEnabled = "not enabled";
  
  private WorkingPath ProfilePath;
  /**
   * Replaced on every LoadConfig. Alarms and every scaling lookup go through the current object.
   */
  private Profile ActualProfile;
  /**
   * Default profile path, set once by Init. Every SAVE and wizard writes here.
   */
  private String szProfileFile;
  private String szCodeBase;
  private InterMacFile[] DataFiles;
  /**
   * Per-diagram JLabel vectors, held until SetConfig copies them into the profile.
   */
  private Vector[] aAssignmentsX;
  private Vector[] aAssignmentsYl;
  private Vector[] aAssignmentsYr;
  private JList ChannelList;
  private JList AssignList;
  private JTree DiagramTree;
  private JFileChooser FileSelectDialog;
  private Applet BaseApplet;
  private Vector UnitConversion;
  /**
   * Fetched from ActualProfile in GetConfig and used by the alarm handlers for the selected
   * diagram.
   */
  private AlarmConfig Alarms;
  private TitledBorder AlarmGroupBorder;
  private JCheckBox HiAlarmCheck;
  private JCheckBox HiWarnCheck;
  private JCheckBox LoWarnCheck;
  private JCheckBox LoAlarmCheck;
  private JTextField HiAlarmField;
  private JTextField HiWarnField;
  private JTextField LoWarnField;
  private JTextField LoAlarmField;
  private JTextField HeaderText;
  private JComboBox ModeBox;
  private JTextField FirstPeriodField;
  private JTextField LastPeriodField;
  private JComboBox ColorBox;
  /**
   * RGB values copied from Profile.aDrawingColors in Init, in the same order as the colour combo.
   */
  private int[] nDrawingColors;
  JComboBox StyleBox;
  private JRadioButton LinButton;
  private JRadioButton LogButton;
  private JCheckBox AutoScale;
  private JTextField StepsCount;
  private JTextField FromField;
  private JTextField ToField;
  private JLabel StepsLabel;
  private JLabel FromLabel;
  private JLabel ToLabel;
  private JRadioButton SingleButton;
  private JRadioButton NormalButton;
  private JRadioButton MultiButton;
  private JRadioButton LongTimeButton;
  private LineBorder SelectionBorder;
  private LineBorder NonSelectionBorder;
  private JMenuItem SaveMenu;
  /**
   * True while edits are not yet written. It is always set together with SaveMenu's visibility.
   */
  private boolean bIsModified;

  /**
   * Static, so it is shared by every instance. Init reads it only while szProfileFile is still
   * null.
   */
  private static boolean bTest = false;
}
