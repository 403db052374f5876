package pritenix.webomt.client.gui.dialogs.finding;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.UserPanel;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.report.FindingInfoProvider;
import pritenix.webomt.data.finding.FindingDefinitionHandler.DefinitionType;
import pritenix.webomt.data.user.UserInfo;

/**
 * Panel that encapsulates settings to get findings.
 */
@SuppressWarnings({"unchecked", "ConstantConditions"})
public class FindingSearchSettingsPanel
  extends JPanel
  implements LocaleListener, ActionListener, ListSelectionListener, MouseListener, MouseMotionListener
{
  /** Relative parent of the panel. */
  private JDialog            parent;
  /** Label for the diagnostic codes. */
  private JLabel             labelDiagnosticCode;
  /** Label for the defect codes. */
  private JLabel             labelDefectCode;
  /** Label for the inspector. */
  private JLabel             labelInspektor;
  /** List with the diagnostic codes to search for. */
  private JList listDiagnosticCodes;
  /** List with the defect codes to search for. */
  private JList listDefectCodes;
  /** UserPanel to set the inspectors to search for. */
  private UserPanel          panelUsers;
  /** Button to add a diagnostic code. */
  private JButton            buttonAddDiagCode;
  /** Button to remove a diagnostic code. */
  private JButton            buttonRemoveDiagCode;
  /** Button to add a defect code. */
  private JButton            buttonAddDefectCode;
  /** Button to remove a defect code. */
  private JButton            buttonRemoveDefectCode;

  /** Action command for adding a diagnostic code. */
  private static final String AC_ADD_DIAGCODE = "AC ADD DIAGNOSTIC CODE";
  /** Action command for removing a diagnostic code. */
  private static final String AC_REMOVE_DIAGCODE = "AC REMOVE DIAGNOSTIC CODE";
  /** Action command for adding a defect code. */
  private static final String AC_ADD_DEFCODE = "AC ADD DEFECT CODE";
  /** Action command for removing a defect code. */
  private static final String AC_REMOVE_DEFCODE = "AC REMOVE DEFECT CODE";
  /** Keyname of the resource file. */
  private static final String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";

  /**
   * Constructs new instance of FindingSearchSettingsPanel.
   * @param parent Relative parent of the panel
   */
  public FindingSearchSettingsPanel(JDialog parent)
  {
    this.parent = parent;
    // The layout must be built first, because setInspectors uses panelUsers and InitLanguage sets
    // texts on the labels and buttons that CreateLayout creates. Moving either call above it would
    // throw a NullPointerException.
    CreateLayout();
    // With a null id array and bUseCurrent set, this preselects the logged-in user as the
    // inspector.
    setInspectors(null, true);
    InitLanguage(Locale.getDefault());
    LocaleControl.AddLocaleListener(this);
  }

  /**
   * Processes clicked buttons.
   * @param evt Action generating event.
   */
  public void actionPerformed(ActionEvent evt)
  {
    if (AC_ADD_DEFCODE.equals(evt.getActionCommand()))
    {
      CodeDetailsDialog dlg = new CodeDetailsDialog(parent, DefinitionType.DEFECT_CODE, true);
      // Only a dialog result of 1 adds the code. The new code is always appended, with no check
      // for duplicates already in the list.
      if (1 == dlg.ShowDialog())
      {
        DefaultListModel listModel = (DefaultListModel) listDefectCodes.getModel();
        listModel.addElement(dlg.getCode());
      }
    }
    else if (AC_ADD_DIAGCODE.equals(evt.getActionCommand()))
    {
      CodeDetailsDialog dlg = new CodeDetailsDialog(parent, DefinitionType.DIAGNOSTIC_CODE, true);
      if (1 == dlg.ShowDialog())
      {
        DefaultListModel listModel = (DefaultListModel) listDiagnosticCodes.getModel();
        listModel.addElement(dlg.getCode());
      }
    }
    else if (AC_REMOVE_DEFCODE.equals(evt.getActionCommand()))
    {
      int[] anIdxs = listDefectCodes.getSelectedIndices();
      if (0 < anIdxs.length)
      {
        DefaultListModel listModel = (DefaultListModel) listDefectCodes.getModel();
        // Indices are removed from the highest down because each removal shifts the later rows up
        // by one. With rows 1 and 3 selected, removing row 1 first would move the old row 3 to
        // index 2, and the second removal would then hit the wrong element or run past the end.
        for (int nRow = anIdxs.length - 1; 0 <= nRow; --nRow)
        {
          listModel.removeElementAt(anIdxs[nRow]);
        }
      }
    }
    else if (AC_REMOVE_DIAGCODE.equals(evt.getActionCommand()))
    {
      int[] anIdxs = listDiagnosticCodes.getSelectedIndices();
      if (0 < anIdxs.length)
      {
        DefaultListModel listModel = (DefaultListModel) listDiagnosticCodes.getModel();
        // Removes from the highest index down for the same reason as the defect list, so the
        // earlier indices stay valid while rows are taken out.
        for (int nRow = anIdxs.length - 1; 0 <= nRow; --nRow)
        {
          listModel.removeElementAt(anIdxs[nRow]);
        }
      }
    }
  }

  /**
   * Gets called whenever a selection in a list changed.
   * @param Evt Event that occured.
   */
  public void valueChanged(ListSelectionEvent Evt)
  {
    // This keeps each Remove button enabled only while its own list has a selection. The buttons
    // start disabled in CreateLayout to match an initially empty selection.
    if (Evt.getSource().equals(listDefectCodes))
    {
      if (listDefectCodes.getSelectionModel().isSelectionEmpty())
      {
        buttonRemoveDefectCode.setEnabled(false);
      }
      else
      {
        buttonRemoveDefectCode.setEnabled(true);
      }
    }
    else
    {
      // Any source other than the defect list is taken to be the diagnostic list. This holds
      // because these two lists are the only ones this panel registers itself on.
      if (listDiagnosticCodes.getSelectionModel().isSelectionEmpty())
      {
        buttonRemoveDiagCode.setEnabled(false);
      }
      else
      {
        buttonRemoveDiagCode.setEnabled(true);
      }
    }
  }

  /**
   * Handles clicks of the mouse.
   * @param evt clicked mouse event
   */
  public void mouseClicked(MouseEvent evt)
  {
    // Only exactly two clicks open the editor. Further clicks in the same sequence report higher
    // counts and are ignored.
    if (evt.getClickCount() == 2) 
    {
      if (evt.getSource() == listDefectCodes)
      {
        editCode(listDefectCodes, DefinitionType.DEFECT_CODE);
      }
      else if (evt.getSource() == listDiagnosticCodes)
      {
        editCode(listDiagnosticCodes, DefinitionType.DIAGNOSTIC_CODE);
      }
    }
  }

  /**
   * Handles mouse entering one of the managed components.
   * @param Evt Mouse event.
   */
  public void mouseEntered(MouseEvent Evt)
  {
  }

  /**
   * Handles mouse exiting one of the managed components.
   * @param Evt Mouse event.
   */
  public void mouseExited(MouseEvent Evt)
  {
  }

  /**
   * Handles presses of the mouse.
   * @param Evt Clicked mouse event.
   */
  public void mousePressed(MouseEvent Evt)
  {
  }

  /**
   * Handles releases of the mouse.
   * @param Evt Clicked mouse event.
   */
  public void mouseReleased(MouseEvent Evt)
  {
  }

  /**
   * Gets called whenever the mouse has been moved above one of the managed component.
   * @param evt Mouse event to process
   */
  public void mouseMoved(MouseEvent evt)
  {
    if (evt.getComponent() == listDefectCodes)
    {
      // locationToIndex returns -1 for an empty list, and otherwise the nearest row, so a point
      // below the last entry still shows that entry's tooltip.
      int nIndex = listDefectCodes.locationToIndex(evt.getPoint());
      String szTooltip = null;
      if (0 <= nIndex)
      {
        String szItem = listDefectCodes.getModel().getElementAt(nIndex).toString();
        szTooltip = FindingInfoProvider.GetInstance(DefinitionType.DEFECT_CODE).createToolTipText(szItem);
      }
      // A null tooltip removes the tooltip, so moving over an empty list shows nothing.
      listDefectCodes.setToolTipText(szTooltip);

    }
    else if (evt.getComponent() == listDiagnosticCodes)
    {
      int nIndex = listDiagnosticCodes.locationToIndex(evt.getPoint());
      String szTooltip = null;
      if (0 <= nIndex)
      {
        String szItem = listDiagnosticCodes.getModel().getElementAt(nIndex).toString();
        szTooltip = FindingInfoProvider.GetInstance(DefinitionType.DIAGNOSTIC_CODE).createToolTipText(szItem);
      }
      listDiagnosticCodes.setToolTipText(szTooltip);
    }
  }

  /**
   * Gets called whenever the mouse has been dragged.
   * @param Evt Event that occured
   */
  public void mouseDragged(MouseEvent Evt)
  {
  }

  /**
   * Is raised whenever Language has changed to update the texts within the components.
   * @param NewLocale Contains the new locale, ignored if null
   **/
  public void LocaleHasChanged(Locale NewLocale)
  {
    // A null locale is ignored, so the current texts stay as they are.
    if(NewLocale != null)
    {
      InitLanguage(NewLocale);
    }
  }

  /**
   * Gets the already selected inspectors.
   * @return Id's of the selected inspectors.
   */
  public int[] getInspectors()
  {
    // Returns whatever ids the user panel currently holds, which after construction may include
    // the preselected logged-in user.
    return panelUsers.GetAddedUserIds();
  }

  /**
   * Gets the currently added defect codes.
   * @return Array of already set defect codes.
   */
  public String[] getDefectCodes()
  {
    // An empty list yields an empty array, never null. Entries are returned in display order.
    DefaultListModel listModel = (DefaultListModel) listDefectCodes.getModel();
    String[] aszCodes = new String[listModel.size()];
    for (int nCode = 0; nCode < aszCodes.length; ++nCode)
    {
      aszCodes[nCode] = listModel.getElementAt(nCode).toString();
    }
    return aszCodes;
  }

  /**
   * Gets the currently added diagnostic codes.
   * @return Array of already set diagnostic codes.
   */
  public String[] getDiagnosticCodes()
  {
    DefaultListModel listModel = (DefaultListModel) listDiagnosticCodes.getModel();
    String[] aszCodes = new String[listModel.size()];
    for (int nCode = 0; nCode < aszCodes.length; ++nCode)
    {
      aszCodes[nCode] = listModel.getElementAt(nCode).toString();
    }
    return aszCodes;
  }

  /**
   * Sets the inspector which are by default selected.
   * @param aszUsers Set all users with these ids selected if the argument is not null.
   * @param bUseCurrent If this is set to false, the current user is not selected as default.
   */
  public void setInspectors(int[] aszUsers, boolean bUseCurrent)
  {
    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    try
    {
      MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
      UserInfo[] Users = MainCom.GetUsers(false);
      // The current user is used only when no ids are given. An explicit array, even an empty one,
      // always takes precedence over bUseCurrent.
      if ((null == aszUsers) && bUseCurrent)
      {
        try
        {
          // Initially select the currently logged in user.
          aszUsers = new int[1];
          aszUsers[0] = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
        }
        catch (Exception Exc)
        {
          // It should always get a logged in user, so this should never be reached. 
        }
      }
      // When the server returns no user array, the user panel keeps its previous content.
      if (null != Users)
      {
        panelUsers.SetUsers(aszUsers, Users);
      }
    }
    catch (Exception Exc)
    {
      // Any failure while fetching users, including failures from creating the server connection,
      // is handed to the common handler with this panel as the owner.
      SrvComExceptionHandler.handleSrvComException(this, Exc);
    }
  }

  /**
   * Sets the currently available defect findings.
   * @param aszCodes Codes to set in the list.
   */
  public void setDefectCodes(String[] aszCodes)
  {
    DefaultListModel listModel = (DefaultListModel) listDefectCodes.getModel();
    // The list is always cleared first, so passing null or an empty array leaves it empty.
    listModel.clear();
    if (null != aszCodes)
    {
      for (int nIdx = 0; nIdx < aszCodes.length; ++nIdx)
      {
        listModel.addElement(aszCodes[nIdx]);
      }
    }
  }

  /**
   * Sets the currently available diagnostic findings.
   * @param aszCodes Codes to set in the list.
   */
  public void setDiagnosticCodes(String[] aszCodes)
  {
    DefaultListModel listModel = (DefaultListModel) listDiagnosticCodes.getModel();
    // The list is always cleared first, so passing null or an empty array leaves it empty.
    listModel.clear();
    if (null != aszCodes)
    {
      for (int nIdx = 0; nIdx < aszCodes.length; ++nIdx)
      {
        listModel.addElement(aszCodes[nIdx]);
      }
    }
  }

  /**
   * Initializes the content of the language dependent controls.
   * @param  LangLocale sets the language and country
   **/
  private void InitLanguage(Locale LangLocale)
  {
    // The panel's own locale is updated before the texts, so both always refer to the same
    // language.
    setLocale(LangLocale);
    ResourceBundle TextBundle = null;
    try
    {
      // TextBundle stays null when the bundle cannot be found. It is still passed to
      // LanguageLoader.GetText below together with an English default text.
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      if ((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
      {
        Main.MainLogger.warn("Missing language file: ", Exc);
      }
    }
    // The two code labels get the colon appended here, while the inspector text is taken as it
    // stands, colon included.
    labelDiagnosticCode.setText(LanguageLoader.GetText(TextBundle, "label.diagnostic_code", "Diagnostic code") + ":");
    labelDefectCode.setText(LanguageLoader.GetText(TextBundle, "label.defect_code", "Defect code") + ":");
    labelInspektor.setText(LanguageLoader.GetText(TextBundle, "label.inspector", "Inspector:"));

    // Button texts come from the general StandardTexts bundle.
    buttonAddDefectCode.setText(StandardTexts.GetText(StandardTexts.ADD));
    // Both Add buttons use the same standard text index, so they always show the same caption. The
    // same holds for the two Remove buttons below.
    buttonAddDiagCode.setText(StandardTexts.GetText(StandardTexts.ADD));
    buttonRemoveDefectCode.setText(StandardTexts.GetText(StandardTexts.REMOVE));
    buttonRemoveDiagCode.setText(StandardTexts.GetText(StandardTexts.REMOVE));
  }

  /**
   * Creates the layout of the dialog.
   */
  private void CreateLayout()
  {
    // The grid has three columns: labels, lists and buttons. Each code list spans three rows, and
    // the third row of each block holds an empty filler panel that keeps the buttons at the top.
    GridBagLayout       MainLayout = new GridBagLayout();
    GridBagConstraints  GbConstraints = new GridBagConstraints();

    setLayout(MainLayout);

    // LabelDiagnosticCode
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    // The 12 pixel insets form the outer margin of the panel, 6 pixels separate neighbouring
    // cells, and 3 pixels separate stacked buttons.
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    labelDiagnosticCode = new JLabel("Diagnostic Codes:");
    labelDiagnosticCode.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(labelDiagnosticCode, GbConstraints);
    add(labelDiagnosticCode);

    // ListDiagnosticCode
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 3;
    // The weight of 1 lets the list share extra width and height with the other list and the user
    // panel, while the labels and buttons keep their preferred size.
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 1;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.BOTH;
    listDiagnosticCodes = new JList(new DefaultListModel());
    // Three visible rows at a fixed 20 pixel cell height give a preferred list viewport height of
    // 60 pixels. The same values are used for the defect list.
    listDiagnosticCodes.setVisibleRowCount(3);
    listDiagnosticCodes.setFixedCellHeight(20);
    listDiagnosticCodes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    listDiagnosticCodes.addListSelectionListener(this);
    listDiagnosticCodes.addMouseListener(this);
    listDiagnosticCodes.addMouseMotionListener(this);
    JScrollPane paneDiagCodes = new JScrollPane(listDiagnosticCodes);
    MainLayout.setConstraints(paneDiagCodes, GbConstraints);
    add(paneDiagCodes);

    // ButtonAddDiagCode
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    buttonAddDiagCode = new JButton("Add");
    buttonAddDiagCode.setActionCommand(AC_ADD_DIAGCODE);
    buttonAddDiagCode.addActionListener(this);
    MainLayout.setConstraints(buttonAddDiagCode, GbConstraints);
    add(buttonAddDiagCode);

    // ButtonRemoveDiagCode
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    buttonRemoveDiagCode = new JButton("Remove");
    buttonRemoveDiagCode.setActionCommand(AC_REMOVE_DIAGCODE);
    buttonRemoveDiagCode.addActionListener(this);
    buttonRemoveDiagCode.setEnabled(false);
    MainLayout.setConstraints(buttonRemoveDiagCode, GbConstraints);
    add(buttonRemoveDiagCode);

    // Dummy
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    // This filler takes the remaining height of the list block, so the Add and Remove buttons stay
    // together at the top.
    GbConstraints.fill = GridBagConstraints.VERTICAL;
    JPanel dummy01 = new JPanel();
    MainLayout.setConstraints(dummy01, GbConstraints);
    add(dummy01);

    // LabelDefectCode
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    labelDefectCode = new JLabel("Defect Codes:");
    labelDefectCode.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(labelDefectCode, GbConstraints);
    add(labelDefectCode);

    // ListDefectCode
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 3;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 1;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.BOTH;
    listDefectCodes = new JList(new DefaultListModel());
    listDefectCodes.setVisibleRowCount(3);
    listDefectCodes.setFixedCellHeight(20);
    listDefectCodes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    listDefectCodes.addListSelectionListener(this);
    listDefectCodes.addMouseListener(this);
    listDefectCodes.addMouseMotionListener(this);
    JScrollPane paneErrorKeys = new JScrollPane(listDefectCodes);
    MainLayout.setConstraints(paneErrorKeys, GbConstraints);
    add(paneErrorKeys);

    // ButtonAddErrCode
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    buttonAddDefectCode = new JButton("Add");
    buttonAddDefectCode.setActionCommand(AC_ADD_DEFCODE);
    buttonAddDefectCode.addActionListener(this);
    MainLayout.setConstraints(buttonAddDefectCode, GbConstraints);
    add(buttonAddDefectCode);

    // ButtonRemoveErrorKey
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    buttonRemoveDefectCode = new JButton("Remove");
    buttonRemoveDefectCode.setActionCommand(AC_REMOVE_DEFCODE);
    buttonRemoveDefectCode.addActionListener(this);
    buttonRemoveDefectCode.setEnabled(false);
    MainLayout.setConstraints(buttonRemoveDefectCode, GbConstraints);
    add(buttonRemoveDefectCode);

    // Dummy
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.VERTICAL;
    JPanel dummy02 = new JPanel();
    MainLayout.setConstraints(dummy02, GbConstraints);
    add(dummy02);

    // LabelInspektor
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    labelInspektor = new JLabel("Inspector:");
    labelInspektor.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(labelInspektor, GbConstraints);
    add(labelInspektor);

    // PanelUsers
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 6;
    // The user panel spans both the list and button columns. Its zero insets leave the spacing to
    // the panel itself.
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 2;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 1;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.BOTH;
    panelUsers = new UserPanel(6, 6, false, 130);
    MainLayout.setConstraints(panelUsers, GbConstraints);
    add(panelUsers);
  }

  /**
   * Opens a CodeDetailsDialog and lets the user edit the code.
   * @param codeList list to get the current code from and store a changed code.
   * @param codeType type of the code to edit.
   */
  private void editCode(JList codeList, DefinitionType codeType)
  {
    // With a multiple selection this is the lowest selected index, so only that entry is edited.
    // The index is read before the dialog opens and is reused to store the result.
    int nSelectedIdx = codeList.getSelectedIndex();
    if (0 <= nSelectedIdx)
    {
      CodeDetailsDialog editCodeDlg = new CodeDetailsDialog(parent, codeType, true);
      editCodeDlg.setCode(codeList.getSelectedValue().toString());
      // Only a dialog result of 1 writes the edited code back. Any other result leaves the entry
      // unchanged.
      if (1 == editCodeDlg.ShowDialog())
      {
        DefaultListModel listModel = (DefaultListModel) codeList.getModel();
        listModel.setElementAt(editCodeDlg.getCode(), nSelectedIdx);
      }
    }
  }
}
