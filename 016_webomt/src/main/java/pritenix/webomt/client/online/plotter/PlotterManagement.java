/*
 * Runs a non-modal dialog that lists the plot diagrams stored on the server and lets the user
 * show, create, edit, delete and change the properties of them. Two parallel collections hold the
 * state: the list model keeps the displayed names and PlotterList keeps the PlotDiagram objects at
 * the same indices, so each change has to update both in step. Buttons and context-menu items
 * share action commands that all end in actionPerformed, which dispatches to New, Edit, Delete,
 * Show or Properties; each of these reaches the server through an OnlineSrvCom made by the
 * factory. Selection changes and the logged-in user's rights value decide which buttons are
 * enabled, and the context menu copies that state each time it opens.
 */
package pritenix.webomt.client.online.plotter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.online.OnlineLoader;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.data.user.UserInfo;

/**
 * Listens to its own list selection, mouse and window events, and also registers with
 * LocaleControl so texts can be reloaded at runtime.
 */
public class PlotterManagement extends BasicDialog implements ListSelectionListener, MouseListener, WindowListener
{
  private JFrame        ParentFrame;
  /**
   * Holds the PlotDiagram objects in the same order as the names in ListModelPlotter; the list's
   * selected index is used directly as an index into this vector.
   */
  private Vector        PlotterList;

  //List of managed plotter items
  private JList           ListPlotter;
  /**
   * Holds only the diagram names shown in ListPlotter, one per entry of PlotterList.
   */
  private DefaultListModel ListModelPlotter;
  private JLabel        LabelPlotterList;

  private JButton    ButtonNew;
  private JButton    ButtonEdit;
  private JButton    ButtonDelete;
  private JButton    ButtonProperties;
  private JButton    ButtonShow;

  /**
   * Popup shown on right-click over a selected list row; its items mirror the buttons and send the
   * same action commands.
   */
  private JPopupMenu    ContextMenu;
  private JMenuItem     MI_Context_Show;
  private JMenuItem     MI_Context_New;
  private JMenuItem     MI_Context_Edit;
  private JMenuItem     MI_Context_Delete;
  private JMenuItem     MI_Context_Properties;

  /**
   * These five command strings are shared by the buttons and the context-menu items, so both
   * routes reach the same branch in actionPerformed.
   */
  private static final String   AC_ADD        = "AC_ADD";
  private static final String   AC_EDIT       = "AC_EDIT";
  private static final String   AC_DELETE     = "AC_DELETE";
  private static final String   AC_PROPERTIES = "AC_PROPERTIES";
  private static final String AC_SHOW = "AC_SHOW";

/**
 * Standalone test start: opens the dialog over an empty frame and disposes the frame once
 * ShowDialog returns.
 */
public static void main(String[] aszArgs)
  {
    try
    {
      // A failure to set the system look and feel is swallowed and the default one stays in use.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception Exc) {};
    JFrame TestFrame = new JFrame("Test");
    TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    PlotterManagement TestDialog = new PlotterManagement(TestFrame);
    TestDialog.ShowDialog();

    TestFrame.dispose();
  }

  public PlotterManagement(JFrame ParentFrame)
  {
    // The base dialog is built before Init runs; Init relies on the buttons and list already
    // existing.
    super(ParentFrame);
    this.ParentFrame = ParentFrame;
    Init();
  
    // Paired with the removal in dispose, so the dialog stops getting locale events once it is
    // closed.
    LocaleControl.AddLocaleListener(this);
  }


  // -- Implementation of ActionListener of BasicDialog ----------------------------------------

  public void actionPerformed(ActionEvent Evt)
  {
    // Every event goes to BasicDialog first; a command that matches none of the five below is left
    // to the base class alone.
    super.actionPerformed(Evt);

    String  szCommand;

    szCommand = Evt.getActionCommand();
    if (szCommand.equals(AC_ADD))
    {
      New();
    }
    else if (szCommand.equals(AC_EDIT))
    {
      Edit();
    }
    else if (szCommand.equals(AC_DELETE))
    {
      Delete();
    }
    else if(szCommand.equals(AC_SHOW)){
      Show();
    }
    else if (szCommand.equals(AC_PROPERTIES))
    {
      Properties();
    }
  }


  //-- Implementation of WindowListener -------------------------------------------------------
  public void windowClosing(WindowEvent Evt){}
  public void windowDeactivated(WindowEvent WinEvt){};
  public void windowActivated(WindowEvent WinEvt){};
  /**
   * Takes the dialog off the parent's modal dialog list, but only when the parent is a
   * ControlFrame.
   */
  public void windowClosed(WindowEvent WinEvt)
  {
    if (ParentFrame instanceof ControlFrame)
      ((ControlFrame) ParentFrame).RemoveModalDialog(this);
  };
  public void windowDeiconified(WindowEvent WinEvt){};
  public void windowIconified(WindowEvent WinEvt){};
  public void windowOpened(WindowEvent WinEvt){};




  // -- Implementation of ListSelectionListener ------------------------------------------------

  public void valueChanged(ListSelectionEvent Evt)
  {
    // Starts from all selection-dependent buttons disabled, then enables them again according to
    // the selection and the user's rights.
    ButtonDelete.setEnabled(false);
    ButtonEdit.setEnabled(false);
    ButtonShow.setEnabled(false);
    ButtonProperties.setEnabled(false);

    if (ListPlotter.getSelectedIndex() > -1)
    {
      ButtonDelete.setEnabled(true);
      ButtonProperties.setEnabled(true);

      // Users whose rights value is 3 may delete and open properties, but Edit and Show stay
      // disabled for them.
      UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
      if(User.getRights()!=3){
        ButtonEdit.setEnabled(true);
        ButtonShow.setEnabled(true);
      }
    }


    try{
      // With more than one row selected, New, Edit and Properties are switched off, since Edit and
      // Properties work on a single diagram; Delete and Show keep the state set above. With at
      // most one row, New follows the rights check alone.
      boolean bEnableButtons = ( ListPlotter.getSelectedValues().length <=1 );
      if (!bEnableButtons)
        setSingleSelectButtonsEnabled( false );
      else
        ButtonNew.setEnabled( UserHandler.GetHandler().GetUserLoggedIn().getRights() != 3 );
    }catch(ClassCastException Exc){
      // A ClassCastException from reading the selected values is only logged; the button states
      // set above remain.
      Logger.error("",Exc);
    }
  }


  /**
   * Despite the name, this also toggles New, not just the buttons that need exactly one selection.
   */
  private void setSingleSelectButtonsEnabled( boolean bEnable ){
      ButtonNew.setEnabled( bEnable );
      ButtonEdit.setEnabled( bEnable );
      ButtonProperties.setEnabled( bEnable );
  }


  // -- Implementation of MouseListener --------------------------------------------------------

  public void mouseClicked(MouseEvent Evt){};
  public void mouseEntered(MouseEvent Evt){};
  public void mouseExited(MouseEvent Evt){};
  public void mousePressed(MouseEvent Evt)
  {
    // The exact equality means a right press with a modifier key held is ignored here.
    if (Evt.getModifiers() == InputEvent.BUTTON3_MASK)
    {
      int     nPosX = Evt.getX();
      int     nPosY = Evt.getY();
      int     nSelectedIndex;

      // Selects the row under the pointer unless it is already selected, so right-clicking inside
      // an existing multi-selection keeps that selection for the context menu.
      nSelectedIndex = ListPlotter.locationToIndex(new Point(nPosX, nPosY));
      if (!ListPlotter.isSelectedIndex(nSelectedIndex))
      {
        ListPlotter.setSelectedIndex(nSelectedIndex);
      }
    }
  }

  public void mouseReleased(MouseEvent Evt)
  {
    if (Evt.getModifiers() == InputEvent.BUTTON3_MASK)
    {
      int     nPosX = Evt.getX();
      int     nPosY = Evt.getY();
      int     nSelIndex;
      boolean bShowContext = false;

      // The menu opens only over the list and only while some row is selected.
      if (Evt.getComponent() instanceof JList)
      {
        nSelIndex = ListPlotter.getSelectedIndex();
        if (nSelIndex >= 0)
        {
          bShowContext = true;
        }
      }

      if (bShowContext)
      {
        // Each menu item takes the enabled state of its button, so the menu offers exactly what
        // the buttons allow at that moment.
        MI_Context_Show.setEnabled(ButtonShow.isEnabled());
        MI_Context_New.setEnabled(ButtonNew.isEnabled());
        MI_Context_Edit.setEnabled(ButtonEdit.isEnabled());
        MI_Context_Delete.setEnabled(ButtonDelete.isEnabled());
        MI_Context_Properties.setEnabled(ButtonProperties.isEnabled());
        ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
      }
    }
    else if ((Evt.getModifiers() == InputEvent.BUTTON1_MASK) && (Evt.getClickCount() == 2))
    {
      // A plain left double-click on the list shows the selected diagrams, the same as the Show
      // button.
      if (Evt.getSource() == ListPlotter)
      {
        Show();
      }
    }
  }


  // -- Implementation of BasicDialog ----------------------------------------------------------

  public void dispose()
  {
    super.dispose();
    LocaleControl.RemoveLocaleListener(this);
  }



  // -- Implementation of LocaleChangeListener -------------------------------------------------

  /** Called if active locale has changed to activate new locale
   */
  public void LocaleHasChanged(Locale NewLocale)
  {
    super.LocaleHasChanged(NewLocale);
    // A null locale keeps the current texts.
    if (NewLocale != null)
      InitLanguage(NewLocale);
  }


  // -- Implementation of class BasicDialog ----------------------------------------------------

  protected void AddComponentsToMainPanel(JPanel MainPanel)
  {
    GridBagLayout       MainLayout = new GridBagLayout();
    GridBagConstraints  GbConstraints = new GridBagConstraints();
    JPanel              PlotterPanel;

    MainPanel.setLayout(MainLayout);

    // Puts the list panel in the only cell with both weights at 1, so it takes all extra space of
    // the dialog with a 12-pixel margin on each side.
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0F;
    GbConstraints.weighty = 1.0F;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;
    PlotterPanel = CreatePlotterListPanel();
    MainLayout.setConstraints(PlotterPanel,GbConstraints);
    MainPanel.add(PlotterPanel);
  }


  /** Create the panel to manage the plotter list
  */
  private JPanel CreatePlotterListPanel()
  {
    GridBagLayout       MainLayout = new GridBagLayout();
    GridBagConstraints  GbConstraints = new GridBagConstraints();
    JPanel              RetPanel = new JPanel(MainLayout);
    JScrollPane         ListPane;
    JPanel              DummyPanel;

    // Add headline
    GbConstraints.gridx = 0;
    // Layout: label in row 0, list in column 0 spanning rows 1 to 6, buttons in column 1 rows 1 to
    // 5, and a filler in row 6.
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0F;
    GbConstraints.weighty = 0.0F;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelPlotterList = new JLabel();
    LabelPlotterList.setHorizontalAlignment(JLabel.LEFT);
    MainLayout.setConstraints(LabelPlotterList, GbConstraints);
    RetPanel.add(LabelPlotterList);

    // Add the scroller with the list of plotters
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    // Spanning six rows lets the list run down beside all five buttons and the filler.
    GbConstraints.gridheight = 6;
    GbConstraints.weightx = 1.0F;
    GbConstraints.weighty = 1.0F;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;
    ListPlotter = new JList<>();
    ListModelPlotter = new DefaultListModel<>();
    ListPlotter.setModel(ListModelPlotter);
    ListPlotter.getSelectionModel().addListSelectionListener(this);
    // Multiple selection is what lets Show and Delete act on several diagrams at once.
    ListPlotter.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    ListPlotter.addMouseListener(this);
    ListPane = new JScrollPane(ListPlotter);
    // Only the scroll pane has a preferred size, so pack() sizes the dialog around a 300 by 200
    // list.
    ListPane.setPreferredSize(new Dimension(300, 200));
    MainLayout.setConstraints(ListPane, GbConstraints);
    RetPanel.add(ListPane);

    // Add button show
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0F;
    GbConstraints.weighty = 0.0F;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
   
    ButtonShow = new JButton();
    ButtonShow.setActionCommand(AC_SHOW);
    ButtonShow.addActionListener(this);
    MainLayout.setConstraints(ButtonShow, GbConstraints);
    RetPanel.add(ButtonShow);

    // Add button new
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0F;
    GbConstraints.weighty = 0.0F;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
   
    ButtonNew = new JButton();
    ButtonNew.setActionCommand(AC_ADD);
    ButtonNew.addActionListener(this);
    MainLayout.setConstraints(ButtonNew, GbConstraints);
    RetPanel.add(ButtonNew);

    // Add button edit
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0F;
    GbConstraints.weighty = 0.0F;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ButtonEdit = new JButton();
    ButtonEdit.setActionCommand(AC_EDIT);
    ButtonEdit.addActionListener(this);
    MainLayout.setConstraints(ButtonEdit, GbConstraints);
    RetPanel.add(ButtonEdit);

    // Add button delete
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0F;
    GbConstraints.weighty = 0.0F;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ButtonDelete = new JButton();
    ButtonDelete.setActionCommand(AC_DELETE);
    ButtonDelete.addActionListener(this);
    MainLayout.setConstraints(ButtonDelete, GbConstraints);
    RetPanel.add(ButtonDelete);

    // Add button Properties
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0F;
    GbConstraints.weighty = 0.0F;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ButtonProperties = new JButton();
    ButtonProperties.setActionCommand(AC_PROPERTIES);
    ButtonProperties.addActionListener(this);
    MainLayout.setConstraints(ButtonProperties, GbConstraints);
    RetPanel.add(ButtonProperties);

    // Add dummy panel for vertical stretching
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0F;
    // This filler is the only cell in column 1 with vertical weight, so it takes any extra height
    // and keeps the buttons packed at the top.
    GbConstraints.weighty = 1.0F;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.BOTH;
    DummyPanel = new JPanel();
    MainLayout.setConstraints(DummyPanel, GbConstraints);
    RetPanel.add(DummyPanel);

    return RetPanel;
  }

  private void CreateContextMenu()
  {
    // Must run before InitLanguage, which sets the texts of these menu items.
    ContextMenu = new JPopupMenu();

    MI_Context_Show = new JMenuItem();
    MI_Context_Show.addActionListener(this);
    MI_Context_Show.setActionCommand(AC_SHOW);

    MI_Context_New = new JMenuItem();
    MI_Context_New.addActionListener(this);
    MI_Context_New.setActionCommand(AC_ADD);

    MI_Context_Edit = new JMenuItem();
    MI_Context_Edit.addActionListener(this);
    MI_Context_Edit.setActionCommand(AC_EDIT);

    MI_Context_Delete = new JMenuItem();
    MI_Context_Delete.addActionListener(this);
    MI_Context_Delete.setActionCommand(AC_DELETE);

    MI_Context_Properties = new JMenuItem();
    MI_Context_Properties.addActionListener(this);
    MI_Context_Properties.setActionCommand(AC_PROPERTIES);

    ContextMenu.add(MI_Context_Show);
    ContextMenu.add(MI_Context_New);
    ContextMenu.add(MI_Context_Edit);
    ContextMenu.add(MI_Context_Delete);
    ContextMenu.add(MI_Context_Properties);
  }

  private void Init()
  {
    // Non-modal, so the parent window stays usable while the dialog is open.
    setModal(false);
    addWindowListener(this);

    SetHeaderVisible(false);
    SetCancelButtonVisible(false);
    setResizable(true);

    SetConfirmButtonText(StandardTexts.GetText(StandardTexts.CLOSE));

    // create context menu
    CreateContextMenu();

    // Loads texts for the default locale; later changes arrive through LocaleHasChanged.
    InitLanguage(Locale.getDefault());

    // Nothing is selected yet, so the selection-dependent buttons start disabled; selecting the
    // first row in InitPlotterList fires valueChanged and recomputes them.
    ButtonEdit.setEnabled(false);
    ButtonDelete.setEnabled(false);
    ButtonShow.setEnabled(false);
    ButtonProperties.setEnabled(false);
    UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
    if(User.getRights() == 3)
      ButtonNew.setEnabled(false);


    // The vector has to exist before InitPlotterList fills it, and the list must be filled before
    // pack() so the dialog size accounts for it.
    PlotterList = new Vector();
    InitPlotterList();
    pack();

    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton,"online_plotter");
  }


  /** Init language.<br>
  *   Load all language elements and set it into the components
  *  @param LangLocale            locale to use for language loading
  */
  private void InitLanguage(Locale LangLocale)
  {
    setLocale(LangLocale);

    // If the bundle cannot be found, TextBundle stays null and LanguageLoader receives null
    // together with the default text given for each key.
    ResourceBundle TextBundle = null;
    try
    {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      // The warning is written only when the main logger exists and has warnings enabled.
      if (Main.MainLogger != null) if (Main.MainLogger.isWarnEnabled()) Main.MainLogger.warn("Missing language file: ", Exc);
    }
    setTitle(LanguageLoader.GetText(TextBundle, "title.main_plottermanagement", "Online-History Graph Management"));
    LabelPlotterList.setText(LanguageLoader.GetText(TextBundle, "label.plotterlist", "Online-History Graph list:"));

    // Button and menu texts come from StandardTexts, not from this dialog's bundle.
    ButtonShow.setText(StandardTexts.GetText(StandardTexts.SHOW));
    ButtonNew.setText(StandardTexts.GetText(StandardTexts.NEW));
    ButtonEdit.setText(StandardTexts.GetText(StandardTexts.EDIT));
    ButtonProperties.setText(StandardTexts.GetText(StandardTexts.PROPERTIES));
    ButtonDelete.setText(StandardTexts.GetText(StandardTexts.DELETE));

    MI_Context_Show.setText(StandardTexts.GetText(StandardTexts.SHOW));
    MI_Context_New.setText(StandardTexts.GetText(StandardTexts.NEW));
    MI_Context_Edit.setText(StandardTexts.GetText(StandardTexts.EDIT));
    MI_Context_Delete.setText(StandardTexts.GetText(StandardTexts.DELETE));
    MI_Context_Properties.setText(StandardTexts.GetText(StandardTexts.PROPERTIES));
  }

  /** Read list of defined plotter and write it to the GUI list
   */
  private void InitPlotterList()
  {
    PlotDiagram Diagram;

    // Both collections are cleared first so a reload, as Delete does after each removal, never
    // duplicates entries.
    ListModelPlotter.removeAllElements();
    PlotterList.removeAllElements();

    SrvComFactory     ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    OnlineSrvCom ReportCom;

    try
    {
      ReportCom = ComFactory.MakeOnlineSrvCom();
      PlotDiagram[]   Plotters = ReportCom.GetPlotDiagrams(1, true); // read all plotter data from server
      if (Plotters != null)
      {
        for (int nPlotter=0; nPlotter<Plotters.length; nPlotter++)
        {
          Diagram = Plotters[nPlotter];
          // Name and object are appended together, keeping index i of the list model matched with
          // index i of PlotterList.
          ListModelPlotter.addElement(Diagram.getDiagramName());
          PlotterList.add(Diagram);
        }
      }

      //select first entry in the list
      if (ListModelPlotter.getSize() > 0)
        ListPlotter.setSelectedIndex(0);
    }
    catch (Exception Exc)
    {
      // Any failure, including one part way through the loop, is reported to the user; entries
      // already added stay in the list.
      SrvComExceptionHandler.HandleSrvComException(this, Exc);
    }
  }

  private void New()
  {
    // Create plotter defaults from configuration
    PlotDiagram DiagramSettings = PlotterFactory.CreateDefaultPlotDiagram(null, 0, 1, 100);

    //Start dialog to edit plotter data
    PlotterEditor       PlotterEditorDlg = new PlotterEditor(this);
    
    PlotterEditorDlg.SetPlotChannels(DiagramSettings.getChannels());

    // Only a return of 1 from the editor leads to a save; any other result discards the new
    // diagram.
    if (PlotterEditorDlg.ShowDialog() == 1)
    {
      DiagramSettings.setChannels(PlotterEditorDlg.GetPlotChannels());
      // Suffix counter for name clashes: if "History-Online Graph" exists, the next try is
      // "History-Online Graph2", then "History-Online Graph3", and so on until the server stops
      // reporting the name as taken.
      int nNewTimer = 2;
      int nErrorCode = 0;
      String szName = "History-Online Graph";

      DiagramSettings.setDiagramName(szName);

      SrvComFactory     ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      OnlineSrvCom ReportCom;

      try
      {
        ReportCom = ComFactory.MakeOnlineSrvCom();

        // on a name clash, retry with a numbered name
        nErrorCode = ReportCom.SavePlotDiagram(DiagramSettings, true);
        if (nErrorCode==ErrorCodes.ONLINE_PLOTTER_NAME_EXISTS)
        {
          do{
            // The id is reset to -1 before each retry.
            DiagramSettings.setId(-1);
            DiagramSettings.setDiagramName(szName + nNewTimer++);
            nErrorCode = ReportCom.SavePlotDiagram(DiagramSettings, true);
          } while (nErrorCode==ErrorCodes.ONLINE_PLOTTER_NAME_EXISTS);
        } 

        // A positive return from SavePlotDiagram is taken as the new diagram's id; zero or a
        // negative value is an error code, carried to the handler as the message of an
        // InterruptedException.
        if (nErrorCode <= 0)
        {
          throw new InterruptedException(String.valueOf(nErrorCode));
        }

        DiagramSettings.setId(nErrorCode);
        // The new diagram goes to the end of both collections and is selected, which updates the
        // buttons through valueChanged.
        ListModelPlotter.addElement(DiagramSettings.getDiagramName());
        PlotterList.add(DiagramSettings);

        int nListSize = ListModelPlotter.getSize();
        ListPlotter.setSelectedIndex(nListSize-1);
      }
      catch (InterruptedException Exc)
      {
        // Turns the message back into the numeric error code and lets the handler report it.
        SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
      }
      catch (Exception Exc)
      {
        SrvComExceptionHandler.HandleSrvComException(this, Exc);
      }
    }
  }

  /**
   * Edits a fresh copy of the first selected diagram, fetched from the server by its id, or a
   * serialized clone of the local one if the fetch returns null.
   */
  private void Edit()
  {
    PlotDiagram      EditPlotterObj;

    // Only the first selected row is edited, even when several are selected.
    int nSelIndex = ListPlotter.getSelectedIndex();

    if (nSelIndex >= 0)
    {
      EditPlotterObj = (PlotDiagram) PlotterList.get(nSelIndex);

      // Prefers the server's current copy; when the fetch fails, a serialized clone keeps the
      // cached object untouched until the save succeeds.
      PlotDiagram Fetched = GetPlotDiagram(EditPlotterObj.getId());
      EditPlotterObj = (Fetched != null) ? Fetched : (PlotDiagram) ToolClass.CloneBySerialization(EditPlotterObj);

      // Display dialog to show plotter data
      PlotterEditor       PlotterEditorDlg = new PlotterEditor(this);

      PlotterEditorDlg.SetPlotChannels(EditPlotterObj.getChannels());

      if (PlotterEditorDlg.ShowDialog() == 1)
      {
        PlotChannel[] aNewChannel = PlotterEditorDlg.GetPlotChannels();
        PlotChannel[] aOldChannels = EditPlotterObj.getChannels();

        if(aOldChannels != null && aNewChannel != null){
          List ChannelList = new ArrayList();

          // Rebuilds the channel list in the editor's order, reusing an old channel object
          // whenever one has the same task id and job type, so its existing settings are kept.
          // Example: old [A(task 1, type 1), B(task 2, type 1)] and editor result [B'(task 2, type
          // 1), C(task 3, type 2)] give [B, C]; A is dropped because the editor no longer lists
          // it.
          for(int nChannel=0; nChannel<aNewChannel.length; ++nChannel){
            PlotChannel New = aNewChannel[nChannel];
            boolean bFound = false;

            for(int nCount=0; nCount<aOldChannels.length; ++nCount){
              PlotChannel Old = aOldChannels[nCount];
              if(Old.getTaskId() == New.getTaskId() && Old.getJobType() == New.getJobType()){
                ChannelList.add(Old);
                bFound = true;
                break;
              }
            }

            if(!bFound) // no matching old channel, use the new one
              ChannelList.add(New);
          }

          aNewChannel = new PlotChannel[ChannelList.size()];
          ChannelList.toArray(aNewChannel);
        }

        // When either array is null the merge is skipped and the editor's channels are used as
        // returned.
        EditPlotterObj.setChannels(aNewChannel);

        SrvComFactory     ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        OnlineSrvCom OnlineCom;

        int               nErrorCode=0;

        try
        {
          OnlineCom = ComFactory.MakeOnlineSrvCom();
          nErrorCode = OnlineCom.SavePlotDiagram(EditPlotterObj, true);

          if (nErrorCode <= 0)
          {
            throw new InterruptedException(String.valueOf(nErrorCode));
          }

          // Only the cached object is replaced; the displayed name in the list model stays as it
          // was.
          PlotterList.setElementAt(EditPlotterObj, nSelIndex);
        }
        catch (InterruptedException Exc)
        {
          SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
        }
        catch (Exception Exc)
        {
          SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
      }
    }
  }

  private void Delete()
  {
    PlotDiagram     Diagram;
    int[]           anSelIndex;
    int             nID;

    String          szDeleteMsg;
    String          szDeleteMsgAfterName;
    String          szDeleteMsgTitle;

    // All selected rows are handled, and the user is asked once for all of them.
    anSelIndex = ListPlotter.getSelectedIndices();



    if (anSelIndex != null)
    {

      szDeleteMsg = StandardTexts.GetText(StandardTexts.DELETE_MSG_BEFORENAME);
      szDeleteMsgAfterName = StandardTexts.GetText(StandardTexts.DELETE_MSG_AFTERNAME);
      szDeleteMsgTitle = StandardTexts.GetText(StandardTexts.DELETE_CONFIRM);

      String szElements = StandardTexts.GetText(StandardTexts.ELEMENTS);
      int nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteMsg + " " + szElements + " " + szDeleteMsgAfterName, 
                                                szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);

      // Walks the selected indices from last to first so that removing a row from the list model
      // does not shift the indices still to be handled.
      for (nID=(anSelIndex.length-1); nID>=0; nID--)
      {

        Diagram = (PlotDiagram) PlotterList.get(anSelIndex[nID]);


        // When the answer is not yes, the loop still runs but sends nothing to the server.
        if (nDeleteAnswer == JOptionPane.YES_OPTION)
        {
          SrvComFactory     ComFactory = AbstractSrvComFactory.GetSrvComFactory();
          OnlineSrvCom ReportCom;

          int               nErrorCode=0;

          try
          {
            ReportCom = ComFactory.MakeOnlineSrvCom();
            // A positive return from DeletePlotDiagram means success; zero or less is an error
            // code handed on through an InterruptedException.
            nErrorCode = ReportCom.DeletePlotDiagram(Diagram.getId());
            if (nErrorCode <= 0)
            {
              throw new InterruptedException(String.valueOf(nErrorCode));
            }
            ListModelPlotter.remove(anSelIndex[nID]);
            PlotterList.remove(anSelIndex);
            
            // Deleted successfully
            InitPlotterList();
          }
          catch (InterruptedException Exc)
          {
            String szWhileDeletion = StandardTexts.GetText(StandardTexts.WHILE_DELETION);
            SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), szWhileDeletion + " \"" +"\"");
          }
          catch (Exception Exc)
          {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
          }
        }
      }
    }
  }

  private void Show()
  {
    PlotDiagram     Diagram,Cloned;
    int[]           anSelIndex;
    int             nID;


    anSelIndex = ListPlotter.getSelectedIndices();
    if (anSelIndex != null)
    {
      // Starts one background "Online-Loader" thread per selected diagram, in ascending row order,
      // so several diagrams can be shown at once without blocking the dialog.
      for (nID=0; nID<anSelIndex.length; nID++)
      {
        Diagram = (PlotDiagram) PlotterList.get(anSelIndex[nID]);

        // Each loader gets the server's current copy, or a serialized clone if the fetch fails,
        // never the cached object itself.
        Cloned = GetPlotDiagram(Diagram.getId());
        if (Cloned == null)
          Cloned=(PlotDiagram) ToolClass.CloneBySerialization(Diagram);

        OnlineLoader OnlineLoaderObj = new OnlineLoader(Cloned, this);
        Thread OnlineLoaderThread = new Thread(OnlineLoaderObj, "Online-Loader");
        OnlineLoaderThread.start();
      }
    }
  }


  private void Properties()
  {
    // Works on the first selected row only.
    int nSelIndex = ListPlotter.getSelectedIndex();

    if (nSelIndex >= 0)
    {
      PlotDiagram Diagram = (PlotDiagram) PlotterList.get(nSelIndex);
      // The dialog works on a clone, so a cancel leaves the cached diagram as it was.
      PlotDiagram ClonedDiagram = (PlotDiagram) ToolClass.CloneBySerialization(Diagram);

      // Display dialog to show plotter data
      PlotterProperties PropertiesDlg = new PlotterProperties(this);

      PropertiesDlg.SetPlotter(ClonedDiagram);
      // Keeps reopening the dialog after a failed save, with the same clone, until a save succeeds
      // (break) or the dialog returns something other than 1.
      while(PropertiesDlg.ShowDialog() == 1){

        SrvComFactory     ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        OnlineSrvCom ReportCom;

        int               nErrorCode=0;

        PropertiesDlg.GetPlotter();
        try
        {
          ReportCom = ComFactory.MakeOnlineSrvCom();

          //name und visibility changed
          nErrorCode = ReportCom.SavePlotDiagram(ClonedDiagram, true);
          if (nErrorCode <= 0)
          {
            throw new InterruptedException(String.valueOf(nErrorCode));
          }

          // After a successful save both collections are updated at the same index, so a changed
          // name shows up in the list.
          PlotterList.setElementAt(ClonedDiagram, nSelIndex);
          ListModelPlotter.set(nSelIndex, ClonedDiagram.getDiagramName());

          ListPlotter.setSelectedIndex(nSelIndex);
          ListPlotter.repaint();
          break;
        }
        catch (InterruptedException Exc)
        {
          SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
        }
        catch (Exception Exc)
        {
          SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
      }
    }
  }

  /**
   * Returns null on any failure, so each caller falls back to a serialized clone of its cached
   * diagram.
   */
  private PlotDiagram GetPlotDiagram(int nId){ // read PlotDiagram for Selected Diagram
    PlotDiagram Diagram = null;

    try{
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      OnlineSrvCom ReportCom = ComFactory.MakeOnlineSrvCom();
      // The exception is dropped on purpose here; a null result is the only signal of failure to
      // the callers.
      Diagram = ReportCom.GetPlotDiagram(nId,true);
    }catch(Exception Exc){
      // do nothing
    }

    return Diagram;
  }


  // -- instance and class data ----------------------------------------------------------------

  private Log   Logger = LogFactory.getLog("omt");


  // -- Konst. -------------------------------------------------------------------------------

  private   static final String   LANG_RESOURCE = "language/webomt/online/PlotterManagementBundle";

}
