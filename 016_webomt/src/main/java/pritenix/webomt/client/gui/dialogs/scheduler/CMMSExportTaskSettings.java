/*
 * Builds the settings panel for a scheduled export task: a name, a description, a list of chosen
 * export templates, an export directory and a list of tree nodes. Templates come from the report
 * server and are filtered by the logged-in user's rights and by the ids the caller marks as in
 * use. The export directory is picked from the local file system or, when a server connection type
 * is configured, from the server's CMMS folders, and it is stored relative to a per-database base
 * folder. Callers fill the panel with the Set methods, listen for edits through
 * AddDocumentListener and AddListDataListener, check ValidateSettings and read the values back
 * with the Get methods.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.SiteNodeChooser;
import pritenix.webomt.client.gui.dialogs.view.TreePathListCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.ExternalFileChooser;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.category.FolderTypes;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.fileexport.FileExportApplication;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.user.UserInfo;

/**
 * Panel that is its own listener for button commands, list selection and locale changes, so every
 * button and both lists route back into actionPerformed and valueChanged here.
 */
public class CMMSExportTaskSettings
     extends JPanel
  implements LocaleListener, ActionListener, ListSelectionListener
{
  /**
   * Owner dialog for the template chooser, the directory chooser, the node chooser and the warning
   * boxes.
   */
  private JDialog Parent;
  /**
   * Integer ids of templates the caller treats as taken; the caller's list object is kept and
   * changed in place when a template is removed here.
   */
  private List TemplatesInUse;
  /**
   * Warning text for when there are no free templates; InitLanguage refreshes it on every locale
   * change.
   */
  private String szMessageNoFEAs;
  /**
   * True when an AXIS or JIBX server configuration exists; it selects the server directory chooser
   * and the base-folder path handling.
   */
  private boolean bClientServer;
  /**
   * Set only in client-server mode and null otherwise, so each use of it is guarded by
   * bClientServer.
   */
  private String szBaseExportFolder;

  private JLabel LabelName;
  private JLabel LabelDescription;
  private JLabel LabelTemplates;
  private JLabel LabelExportDir;
  private JLabel LabelTreeNode;
  private JTextField TextFieldName;
  private JTextArea AreaDescription;
  private JList ListOfTemplates;
  /**
   * Holds FileExportApplication objects only; GetApplications and the renderer cast every entry to
   * that type.
   */
  private DefaultListModel TemplateListModel;
  /**
   * Read-only text field whose text is the full displayed path, including the base folder in
   * client-server mode.
   */
  private JTextField FieldExportDir;
  private JButton ButtonAdd;
  private JButton ButtonRemove;
  private JButton ButtonExportDir;
  private JButton ButtonTreeNodeRemove;
  private JButton ButtonTreeNodeChooser;

  /**
   * Reads the user's rights, builds the components, applies the current locale's texts, registers
   * for locale changes and then sets the start directory according to whether a server connection
   * type is configured.
   */
  public CMMSExportTaskSettings(JDialog Parent, List UsedTemplates)
  {
    super();
    this.Parent = Parent;
    TemplatesInUse = UsedTemplates;
    UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
    // rights level 3 denotes an administrator
    if(User.getRights() == 3)
    {
      // Must be set before CreateLayout, which reads it to disable the Add button. The field's
      // initializer has already run by this point, so this value is not overwritten.
      bAdminLoggedIn = true;
    }

    // Must come before InitLanguage and the setText calls below, because those dereference
    // components that CreateLayout creates.
    CreateLayout();
    InitLanguage(Locale.getDefault());
    LocaleControl.AddLocaleListener(this);

    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    // Either configured server connection type counts as client-server mode.
    if(ComFactory.GetSrvComConfig(ComType.AXIS) != null ||
       ComFactory.GetSrvComConfig(ComType.JIBX) != null)
    {
      bClientServer = true;
      String szDBAlias = UserHandler.GetHandler().GetDBName();
      // For a database alias "db1" on a system using '/', the base folder is "db1/cmms", which is
      // also the starting text of the field.
      szBaseExportFolder = szDBAlias + File.separator +
                           "cmms";
      FieldExportDir.setText(szBaseExportFolder);
    }
    else
    {
      // In local mode the field starts at the user's home directory, and szBaseExportFolder stays
      // null.
      FieldExportDir.setText(System.getProperty("user.home"));
    }
  }

  /**
   * Dispatches on the action command string that CreateLayout assigned to each button.
   */
  public void actionPerformed(ActionEvent Evt)
  {
    String szCommand = Evt.getActionCommand();
    if(szCommand.equals(AC_ADD_ELEMENT))
    {
      FileExportApplication[] aExports = null;
      // query the server for already available templates
      try
      {
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        ReportSrvCom Com = ComFactory.MakeReportSrvCom();
        // If the call throws, the handler reports it and aExports stays null, so the warning
        // further down is shown instead of a chooser.
        aExports = Com.GetFileExportApplications();
      }
      catch(Exception Exc)
      {
        SrvComExceptionHandler.handleSrvComException(this, Exc);
      }

      if(aExports != null && aExports.length > 0)
      {
        // Leaves only templates the user may use that are neither marked in use nor already
        // listed.
        List FreeApps = FilterTemplates(aExports);
        if(FreeApps.size() > 0)
        {
          // The chooser allows multiple selection, and its confirm button is enabled only while
          // something is selected.
          ApplicationChooser ChooserDlg = new ApplicationChooser(Parent, FreeApps);
          int nButtonPressed = ChooserDlg.ShowDialog();
          if(nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
          {
            Object[] aElements = ChooserDlg.GetSelectedApplications();
            if(aElements != null)
            {
              for(int nCount = 0; nCount < aElements.length; nCount++)
              {
                // Only FileExportApplication objects get into the model, which GetApplications and
                // the renderer depend on.
                if(aElements[nCount] instanceof FileExportApplication)
                {
                  TemplateListModel.addElement((FileExportApplication)aElements[nCount]);
                }
              }
            }
          }
        }
        else
        {
          // Shown when the server has templates but every one is filtered out.
          JOptionPane.showMessageDialog(Parent,
                                        szMessageNoFEAs,
                                        StandardTexts.GetText(StandardTexts.WARNING),
                                        JOptionPane.WARNING_MESSAGE);
        }
      }
      else
      {
        // Shown when the server returned no templates or the request failed.
        JOptionPane.showMessageDialog(Parent,
                                      szMessageNoFEAs,
                                      StandardTexts.GetText(StandardTexts.WARNING),
                                      JOptionPane.WARNING_MESSAGE);
      }
    }

    else if(szCommand.equals(AC_REMOVE_ELEMENT))
    {
      // This is -1 when nothing is selected, so the get below throws and the empty catch silently
      // ignores the click.
      int nSelIdx = ListOfTemplates.getSelectedIndex ();
      try
      {
        FileExportApplication Selected = (FileExportApplication)TemplateListModel.get(nSelIdx);
        TemplateListModel.remove(nSelIdx);

        if(TemplatesInUse != null)
        {
          // Boxing into an Integer makes this List.remove(Object), removing the id value rather
          // than the element at an index.
          TemplatesInUse.remove(new Integer(Selected.getId()));
        }
      }
      catch(Exception Exc)
      {
        // no valid selection or cast error
      }
    }

    else if(szCommand.equals(AC_EXPORT_DIR))
    {
      String szFolder = null;
      String szLocation = FieldExportDir.getText();
      // In local mode a Swing directory chooser browses the client's own file system.
      if(bClientServer == false)
      {
        // Showing the local file system
        JFileChooser.setDefaultLocale(Locale.getDefault());
        JFileChooser FileChooserDlg = new JFileChooser();
        FileChooserDlg.setAcceptAllFileFilterUsed(false);
        FileChooserDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Opens at the directory currently shown in the field.
        FileChooserDlg.setCurrentDirectory(new File(szLocation));
        int nAction = FileChooserDlg.showOpenDialog(this);
        if(nAction == JFileChooser.APPROVE_OPTION)
        {
          File SelFile = FileChooserDlg.getSelectedFile();
          szFolder = SelFile.getPath();
        }
      }
      else
      {
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        FileObject[] DirObj = null;
        FolderProperties Props = new FolderProperties();
        Props.setFolderType(FolderTypes.CMMS);
        try
        {
          ReportSrvCom Com = ComFactory.MakeReportSrvCom();
          // On failure the error is reported, DirObj stays null and the external chooser is still
          // opened with it.
          DirObj = Com.GetFileObjects(Props, false);
        }
        catch(Exception Exc)
        {
          SrvComExceptionHandler.handleSrvComException(Parent, Exc);
        }
        ExternalFileChooser DirChooser = new ExternalFileChooser(Parent, DirObj, Props);
        DirChooser.SetFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Preselects the current field text, which in client-server mode includes the base folder.
        DirChooser.SetSelectedFile(szLocation);
        DirChooser.SetSaveMode(false);
        if(DirChooser.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED)
        {
          szFolder = DirChooser.GetSelectedFile();
        }
      }

      // szFolder stays null when the user cancels in either chooser, which leaves the field
      // unchanged.
      if(szFolder != null)
      {
        FieldExportDir.setText(szFolder);
      }
    }

    else if(szCommand.equals(AC_GET_TREE_NODE))
    {
      ProcessTreeNodeSelection();
    }

    else if(szCommand.equals(AC_REMOVE_TREE_NODE))
    {
      RemoveSelectedNodes();
    }
  }

  /**
   * Enables or disables the Remove button that belongs to whichever list changed selection.
   */
  public void valueChanged(ListSelectionEvent Evt)
  {
    // The tree-node listener is registered on the JList, which re-fires events with the list as
    // source. The template listener is registered on the selection model, so its events carry the
    // model as source and fall into the else branch.
    if(Evt.getSource().equals(ListTreeNodes))
    {
      if(ListTreeNodes.getSelectionModel().isSelectionEmpty())
      {
        ButtonTreeNodeRemove.setEnabled(false);
      }
      else
      {
        ButtonTreeNodeRemove.setEnabled(true);
      }
    }
    else
    {
      if(ListOfTemplates.getSelectionModel().isSelectionEmpty())
      {
        ButtonRemove.setEnabled(false);
      }
      else
      {
        // For an administrator the template Remove button stays disabled even with a selection,
        // matching the disabled Add button.
        if(bAdminLoggedIn == false)
        {
          ButtonRemove.setEnabled(true);
        }
      }
    }
  }

  /**
   * Called through LocaleControl after the constructor registered this panel; a null locale is
   * ignored.
   */
  public void LocaleHasChanged(Locale NewLocale)
  {
    if(NewLocale != null)
    {
      InitLanguage(NewLocale);
    }
  }

  /**
   * Attaches to the documents installed by CreateLayout, so programmatic setText calls, including
   * SetTaskName and SetExportLocation, also notify the listener.
   */
  public void AddDocumentListener(DocumentListener DocList)
  {
    if(DocList != null)
    {
      TextFieldName.getDocument().addDocumentListener(DocList);
      FieldExportDir.getDocument().addDocumentListener(DocList);
    }
  }

  /**
   * The listener hears template additions from the Add button, removals, and the clear and add
   * calls in SetApplications.
   */
  public void AddListDataListener(ListDataListener DataList)
  {
    if(DataList != null)
    {
      TemplateListModel.addListDataListener(DataList);
    }
  }

  public void SetTaskName(String szTaskName)
  {
    TextFieldName.setText(szTaskName);
  }

  public String GetTaskName()
  {
    return TextFieldName.getText();
  }

  public void SetTaskDescription(String szDescription)
  {
    AreaDescription.setText(szDescription);
  }

  public String GetTaskDescription()
  {
    return AreaDescription.getText();
  }

  /**
   * Replaces the template list with the server templates whose ids appear in anApplIds, in the
   * server's order rather than the order of the ids. A null or empty array leaves the current list
   * untouched and does not clear it.
   */
  public void SetApplications(int[] anApplIds)
  {
    if(anApplIds != null && anApplIds.length > 0)
    {
      FileExportApplication[] aApplications = null;
      // Cleared before the server call, so a failed request leaves the list empty.
      TemplateListModel.clear();
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      try
      {
        ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
        aApplications = ReportCom.GetFileExportApplications();
      }
      catch(Exception Exc)
      {
        SrvComExceptionHandler.handleSrvComException(this, Exc);
      }

      if(aApplications != null)
      {
        for(int nApp = 0; nApp < aApplications.length; nApp++)
        {
          for(int nId = 0; nId < anApplIds.length; nId++)
          {
            // Each matching id pair adds an entry, so ids {5, 5} add template 5 twice, and ids
            // unknown to the server are dropped without notice.
            if(aApplications[nApp].getId() == anApplIds[nId])
            {
              TemplateListModel.addElement(aApplications[nApp]);
            }
          }
        }
      }
    }
  }

  /**
   * Returns the template ids in list order; an empty list yields an empty array.
   */
  public int[] GetApplications()
  {
    int[] anIds = new int[TemplateListModel.size()];
    for(int nIdx = 0; nIdx < TemplateListModel.size(); nIdx++)
    {
      Object Export = TemplateListModel.get(nIdx);
      anIds[nIdx] = ((FileExportApplication)Export).getId();
    }
    return anIds;
  }

  /**
   * In client-server mode a relative location gets the base folder prepended: "reports" becomes
   * "db1/cmms/reports" for base "db1/cmms". The check looks for the base anywhere in the string,
   * not only at its start; null input is ignored.
   */
  public void SetExportLocation(String szLocation)
  {
    if(szLocation != null && bClientServer == true &&
       szLocation.indexOf(szBaseExportFolder) < 0)
    {
      szLocation = szBaseExportFolder + File.separator + szLocation;
    }
    if(szLocation != null)
    {
      FieldExportDir.setText(szLocation);
    }
  }

  /**
   * Reverses SetExportLocation in client-server mode: "db1/cmms/reports" loses the base to become
   * "/reports" and then the leading separator to become "reports". A field holding exactly the
   * base gives "", and a path not starting with the base is returned whole.
   */
  public String GetExportLocation()
  {
    String szExportLoc = FieldExportDir.getText();
    if(bClientServer == true &&
       szExportLoc.indexOf(szBaseExportFolder) == 0)
    {
      szExportLoc = szExportLoc.substring(szBaseExportFolder.length());
      if(szExportLoc.length() > 0)
      {
        if(szExportLoc.charAt(0) == File.separatorChar)
        {
          szExportLoc = szExportLoc.substring(1);
        }
      }
    }
    return szExportLoc;
  }

  /**
   * Returns one id per list entry in list order; an entry whose user object is not an OMTNode
   * leaves the default 0 in its slot.
   */
  public int[] GetTreeNodes()
  {
    int[] anNodeIds = new int[nodesListModel.size()];
    for(int nNode = 0; nNode < nodesListModel.size(); nNode++)
    {
      DefaultMutableTreeNode SelNode = (DefaultMutableTreeNode)nodesListModel.get(nNode);
      if(SelNode != null)
      {
        if(SelNode.getUserObject() instanceof OMTNode)
        {
          OMTNode Selected = (OMTNode)SelNode.getUserObject();
          anNodeIds[nNode] = Selected.getNodeId();
        }
      }
    }

    return anNodeIds;
  }

  /**
   * Ids for which SearchTreeNode finds no node are skipped. GetTreeNodes maps null entries to 0.
   */
  public void SetTreeNodes(int[] anNodeIds)
  {
    nodesListModel.clear();
    if(anNodeIds != null)
    {
      for(int nNodeId : anNodeIds)
      {
        DefaultMutableTreeNode treeNode = OMTTreeProvider.SearchTreeNode(nNodeId);
        if(treeNode != null)
        {
          nodesListModel.addElement(treeNode);
        }
      }
    }
  }

  /**
   * Requires a non-blank name, at least one template and a non-blank export directory; tree nodes
   * and the description are optional. The &= keeps evaluating all three checks.
   */
  public boolean ValidateSettings()
  {
    boolean bValid = true;
    bValid &= !TextFieldName.getText().trim().equals("");
    bValid &= (TemplateListModel.getSize() > 0);
    bValid &= !FieldExportDir.getText().trim().equals("");
    return bValid;
  }

  /**
   * Lays out a five-column GridBag grid with rows 0 to 7, reusing one constraints object for every
   * component.
   */
  private void CreateLayout()
  {
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    setLayout(MainLayout);

    // Because the constraints object is shared, any field not reset for a component carries over
    // from the one before it.
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.EAST;
    LabelName = new JLabel();
    LabelName.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(LabelName, GbConstraints);
    add(LabelName);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.EAST;
    LabelDescription = new JLabel();
    LabelDescription.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(LabelDescription, GbConstraints);
    add(LabelDescription);

    // Columns 1 to 4 take the field, and its weightx of 1.0 lets it absorb extra width.
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 4;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor = GridBagConstraints.WEST;
    TextFieldName = new JTextField(20);
    TextFieldName.setDocument(new JTextFieldLimit(255));
    MainLayout.setConstraints(TextFieldName, GbConstraints);
    add(TextFieldName);

    // Spans rows 1 and 2, and weighty 1.0 lets the description grow vertically.
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 4;
    GbConstraints.gridheight = 2;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.anchor = GridBagConstraints.WEST;
    AreaDescription = new JTextArea(3, 1);
    JScrollPane Pane = new JScrollPane(AreaDescription);
    Pane.setPreferredSize(new Dimension(250, 70));
    MainLayout.setConstraints(Pane, GbConstraints);
    add(Pane);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.weighty = 0.0;
    GbConstraints.weightx = 0.0;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;
    LabelTemplates = new JLabel();
    MainLayout.setConstraints(LabelTemplates, GbConstraints);
    add(LabelTemplates);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.weighty = 0.0;
    GbConstraints.weightx = 1.0;
    GbConstraints.gridheight = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor = GridBagConstraints.WEST;
    // An empty filler with weightx 1.0 that pushes the Remove and Add buttons to the right edge of
    // row 3.
    JPanel DummyPanel = new JPanel();
    MainLayout.setConstraints(DummyPanel, GbConstraints);
    add(DummyPanel);

    // gridwidth, gridheight and weighty are not set here, so they keep 1, 1 and 0.0 from the
    // filler above.
    GbConstraints.gridx = 3;
    GbConstraints.gridy = 3;
    GbConstraints.weightx = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor = GridBagConstraints.EAST;
    ButtonRemove = new JButton();
    ButtonRemove.addActionListener(this);
    ButtonRemove.setActionCommand(AC_REMOVE_ELEMENT);
    // Starts disabled; valueChanged enables it once a template is selected.
    ButtonRemove.setEnabled(false);
    MainLayout.setConstraints(ButtonRemove, GbConstraints);
    add(ButtonRemove);

    GbConstraints.gridx = 4;
    GbConstraints.gridy = 3;
    GbConstraints.weightx = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor = GridBagConstraints.EAST;
    ButtonAdd = new JButton();
    ButtonAdd.addActionListener(this);
    ButtonAdd.setActionCommand(AC_ADD_ELEMENT);
    // bAdminLoggedIn is already set by the constructor before this runs.
    if(bAdminLoggedIn)
    {
      ButtonAdd.setEnabled(false);
    }
    MainLayout.setConstraints(ButtonAdd, GbConstraints);
    add(ButtonAdd);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 4;
    GbConstraints.weighty = 2.0;
    GbConstraints.weightx = 2.0;
    GbConstraints.gridwidth = 5;
    GbConstraints.gridheight = 1;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.anchor = GridBagConstraints.WEST;
    ListOfTemplates = new JList();
    TemplateListModel = new DefaultListModel();
    ListOfTemplates.setModel(TemplateListModel);
    ListOfTemplates.setCellRenderer(new FEAListCellRenderer());
    ListOfTemplates.getSelectionModel().addListSelectionListener(this);
    // Single selection matches the Remove handler, which acts on one selected index.
    ListOfTemplates.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane ListPane = new JScrollPane(ListOfTemplates);
    ListPane.setPreferredSize(new Dimension(300, 100));
    ListPane.getViewport().setBackground(Color.white);
    MainLayout.setConstraints(ListPane, GbConstraints);
    add(ListPane);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    // The literal is a placeholder; InitLanguage replaces it straight after layout.
    LabelExportDir = new JLabel("Export directory:");
    LabelExportDir.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(LabelExportDir, GbConstraints);
    add(LabelExportDir);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    FieldExportDir = new JTextField(12);
    FieldExportDir.setDocument(new JTextFieldLimit(255));
    // Not editable, so the directory changes only through the Select button or SetExportLocation.
    FieldExportDir.setEditable(false);
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    MainLayout.setConstraints(FieldExportDir, GbConstraints);
    add(FieldExportDir);

    GbConstraints.gridx = 4;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    ButtonExportDir = new JButton("Select");
    ButtonExportDir.addActionListener(this);
    ButtonExportDir.setActionCommand(AC_EXPORT_DIR);
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    MainLayout.setConstraints(ButtonExportDir, GbConstraints);
    add(ButtonExportDir);


    GbConstraints.gridx = 0;
    GbConstraints.gridy = 6;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.NONE;
    GbConstraints.anchor = GridBagConstraints.WEST;
    LabelTreeNode = new JLabel("Tree node:");
    MainLayout.setConstraints(LabelTreeNode, GbConstraints);
    add(LabelTreeNode);

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 6;
    GbConstraints.weighty = 0.0;
    GbConstraints.weightx = 1.0;
    GbConstraints.gridheight = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 3;
    JPanel Dummy2Panel = new JPanel();
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor = GridBagConstraints.WEST;
    MainLayout.setConstraints(Dummy2Panel, GbConstraints);
    add(Dummy2Panel);

    GbConstraints.gridx = 3;
    GbConstraints.gridy = 6;
    GbConstraints.weightx = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 3;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor = GridBagConstraints.EAST;
    // Stays disabled until valueChanged sees a selection in the node list.
    ButtonTreeNodeRemove = new JButton("Remove");
    ButtonTreeNodeRemove.setEnabled(false);
    ButtonTreeNodeRemove.setActionCommand(AC_REMOVE_TREE_NODE);
    ButtonTreeNodeRemove.addActionListener(this);
    MainLayout.setConstraints(ButtonTreeNodeRemove, GbConstraints);
    add(ButtonTreeNodeRemove);

    GbConstraints.gridx = 4;
    GbConstraints.gridy = 6;
    GbConstraints.weightx = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    GbConstraints.anchor = GridBagConstraints.EAST;
    ButtonTreeNodeChooser = new JButton("Select");
    ButtonTreeNodeChooser.setActionCommand(AC_GET_TREE_NODE);
    ButtonTreeNodeChooser.addActionListener(this);
    MainLayout.setConstraints(ButtonTreeNodeChooser, GbConstraints);
    add(ButtonTreeNodeChooser);

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 7;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.gridwidth = 5;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.anchor = GridBagConstraints.NORTH;
    // No selection mode is set, so the JList default of multiple-interval selection applies, which
    // lets RemoveSelectedNodes remove several nodes at once.
    ListTreeNodes = new JList();
    nodesListModel = new DefaultListModel();
    ListTreeNodes.setModel(nodesListModel);
    ListTreeNodes.setCellRenderer(new TreePathListCellRenderer());
    ListTreeNodes.addListSelectionListener(this);
    JScrollPane NodeScrollPane = new JScrollPane(ListTreeNodes);
    NodeScrollPane.setPreferredSize(new Dimension(200, 50));
    // Uses GridBagLayout.addLayoutComponent to store the constraints; the plain add below passes
    // null constraints, which leaves them in place.
    MainLayout.addLayoutComponent(NodeScrollPane, GbConstraints);
    add(NodeScrollPane);
  }

  /**
   * Loads the bundle for the given locale and sets every visible text; each lookup names a key and
   * the literal passed alongside it.
   */
  private void InitLanguage(Locale LangLocale)
  {
    ResourceBundle TextBundle = null;
    try
    {
      // If no bundle is found, the warning is logged and TextBundle stays null but is still passed
      // to each lookup below.
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch(MissingResourceException Exc)
    {
      if(Logger != null)
      {
        if(Logger.isWarnEnabled())
        {
          Logger.warn("Missing language file: ", Exc);
        }
      }
    }
    LabelName.setText(LanguageLoader.GetText(TextBundle,
                                             "label.task_name",
                                             "Name:"));
    LabelDescription.setText(LanguageLoader.GetText(TextBundle,
                                                    "label.task_description",
                                                    "Description:"));
    LabelTemplates.setText(LanguageLoader.GetText(TextBundle,
                                                  "label.template_list",
                                                  "CMMS Spread Sheet Export Templates:"));
    LabelExportDir.setText(LanguageLoader.GetText(TextBundle,
                                                  "label.export_dir",
                                                  "Export directory:"));
    szMessageNoFEAs = LanguageLoader.GetText(TextBundle,
                                             "message.warning.use_config",
                                             "No free templates found. Use CMMS Spread " +
                                             "Sheet Configuration to define new template(s).");
    LabelTreeNode.setText(LanguageLoader.GetText(TextBundle,
                                                  "label.tree_node",
                                                  "Tree node:"));

    // The node Select button is relabelled with the shared Add text, replacing the "Select" given
    // in CreateLayout.
    ButtonTreeNodeChooser.setText(StandardTexts.GetText(StandardTexts.ADD));
    ButtonTreeNodeRemove.setText(StandardTexts.GetText(StandardTexts.REMOVE));
    ButtonAdd.setText(StandardTexts.GetText(StandardTexts.ADD));
    ButtonRemove.setText(StandardTexts.GetText(StandardTexts.REMOVE));
    ButtonExportDir.setText(LanguageLoader.GetText(TextBundle,
                                                   "label.button.select",
                                                   "Select"));
  }

  /**
   * Filters server templates for the Add chooser. For user id 7, a template with users {3, 7} that
   * is neither in TemplatesInUse nor in the list is kept; with users {3} or null it is dropped
   * unless the user has rights level 3.
   */
  private List FilterTemplates(FileExportApplication[] aApps)
  {
    List FreeApps = new ArrayList();
    if(aApps != null)
    {
      UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
      boolean bAdmin = (UserLoggedIn.getRights() == 3);
      for(int nApp = 0; nApp < aApps.length; nApp++)
      {
        // An administrator counts as authorized for every template, so its user list is skipped.
        boolean bAuthorized = bAdmin;
        int[] anAppUsers = aApps[nApp].getApplicationUsers();
        if(bAuthorized == false && anAppUsers != null)
        {
          for(int nUser = 0; nUser < anAppUsers.length; nUser++)
          {
            if(anAppUsers[nUser] == UserLoggedIn.getUserId())
            {
              bAuthorized = true;
              break;
            }
          }
        }

        if(bAuthorized == true)
        {
          boolean bUsed = false;
          boolean bInList = false;
          Integer ID = new Integer(aApps[nApp].getId());
          // TemplatesInUse holds Integer values, so the id is boxed for contains to compare by
          // equals.
          if(TemplatesInUse != null && TemplatesInUse.contains(ID))
          {
            bUsed = true;
          }
          // Skips templates already in this panel's list, so the same template cannot be added
          // twice.
          for(int nElem = 0; nElem < TemplateListModel.size(); nElem++)
          {
            Object Current = TemplateListModel.get(nElem);
            int nCurrentId = ((FileExportApplication)Current).getId();
            if(aApps[nApp].getId() == nCurrentId)
            {
              bInList = true;
              break;
            }
          }

          // include the app. if it is not already used
          if(bUsed == false && bInList == false)
          {
            FreeApps.add(aApps[nApp]);
          }
        }
      }
    }
    return FreeApps;
  }

  /**
   * Opens a multi-select node chooser on the whole tree and appends each newly picked node to the
   * node list.
   */
  private void ProcessTreeNodeSelection()
  {
    DefaultMutableTreeNode TreeRootNode =
        (DefaultMutableTreeNode)OMTTreeProvider.GetOMTTree().
                                getModel().getRoot();
    SiteNodeChooser SrcChooser = new SiteNodeChooser(Parent);
    SrcChooser.SetTree(TreeRootNode);
    SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());
    SrcChooser.SetAllowAnyNode(true);
    SrcChooser.ShowCategoryNodes(false);
    SrcChooser.SetMultiSelectEnabled(true);
    // Preselects the nodes already listed; when the list is empty it preselects whatever is
    // selected in the main tree instead.
    if(nodesListModel.isEmpty() == false)
    {
      TreePath [] aTreePath = new TreePath [nodesListModel.size()];
      for (int nNode = 0; nNode < nodesListModel.size(); nNode++)
      {
        DefaultMutableTreeNode nextNode =
            (DefaultMutableTreeNode)nodesListModel.get(nNode);
        aTreePath[nNode] = new TreePath(nextNode.getPath());
      }
      SrcChooser.SetTreePaths(aTreePath);
    }
    else
    {
      SrcChooser.SetTreePaths(OMTTreeProvider.GetSelectedTreePaths());
    }

    int nButtonPressed = SrcChooser.ShowDialog();
    if(nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED)
    {
      TreePath[] selected = SrcChooser.GetSelectedElementTreePaths();
      for (int nPath = 0; nPath < selected.length; nPath++)
      {
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)selected[nPath].getLastPathComponent();
        // The contains check keeps a node from being listed twice when it is chosen again.
        if(nodesListModel.contains(selectedNode) == false)
        {
          nodesListModel.addElement(selectedNode);
        }
      }
    }
  }

  /**
   * Removes every selected node; removeElement drops the first matching entry for each.
   */
  private void RemoveSelectedNodes()
  {
    Object[] aSelected = ListTreeNodes.getSelectedValues();
    for(int nPath = 0; nPath < aSelected.length; nPath++)
    {
      nodesListModel.removeElement(aSelected[nPath]);
    }
  }

  /**
   * Modal chooser listing the free templates passed in, with multiple selection and a confirm
   * button that is enabled only while a selection exists.
   */
  private class ApplicationChooser
       extends BasicDialog
    implements ListSelectionListener
  {
    private JLabel ListLabel;
    private JList FEAList;
    private DefaultListModel FEAListModel;

    public ApplicationChooser(JDialog ParentDlg, List Apps)
    {
      super(ParentDlg);
      SetHeaderVisible(false);
      // Starts disabled because nothing is selected yet; valueChanged switches it.
      SetConfirmButtonEnabled(false);
      SetHelpButtonVisible(false);
      setResizable(true);
      // Relies on AddComponentsToMainPanel having run during the superclass constructor, because
      // FEAListModel and ListLabel are created there. These fields have no initializers, so values
      // set during super are not reset afterwards.
      if(Apps != null)
      {
        for(int nFEA = 0; nFEA < Apps.size(); nFEA++)
        {
          FEAListModel.addElement(Apps.get(nFEA));
        }
      }
      InitLanguage(Locale.getDefault());

      // Sized after the list is filled and the texts are set, so the packed size reflects them.
      pack();
    }

    /**
     * Returns the selected entries in list order, or an empty array if nothing is selected.
     */
    public Object[] GetSelectedApplications()
    {
      return FEAList.getSelectedValues ();
    }

    public void LocaleHasChanged(Locale NewLocale)
    {
      super.LocaleHasChanged(NewLocale);
      if(NewLocale != null)
      {
        InitLanguage(NewLocale);
      }
    }

    /**
     * Keeps the confirm button enabled exactly while at least one template is selected.
     */
    public void valueChanged(ListSelectionEvent Evt)
    {
      if(FEAList.getSelectionModel ().isSelectionEmpty())
      {
        SetConfirmButtonEnabled(false);
      }
      else
      {
        SetConfirmButtonEnabled(true);
      }
    }

    /**
     * Fills the dialog's main panel with a label above a scrollable, stretchable template list.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      MainPanel.setLayout(MainLayout);

      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 12;
      ListLabel = new JLabel();
      MainLayout.setConstraints(ListLabel, GbConstraints);
      MainPanel.add(ListLabel);

      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 6;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 1.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      FEAList = new JList();
      FEAListModel = new DefaultListModel();
      FEAList.setModel(FEAListModel);
      FEAList.setCellRenderer(new FEAListCellRenderer());
      // Multiple selection lets the user add several templates in one confirm, which the Add
      // handler loops over.
      FEAList.setSelectionMode (ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      FEAList.addListSelectionListener(this);
      JScrollPane ListPane = new JScrollPane(FEAList);
      ListPane.setPreferredSize(new Dimension(250, 150));
      ListPane.getViewport().setBackground(Color.WHITE);
      MainLayout.addLayoutComponent(ListPane, GbConstraints);
      MainLayout.setConstraints(ListPane, GbConstraints);
      MainPanel.add(ListPane);
    }

    /**
     * Uses the same bundle as the outer panel and sets the dialog title and list label.
     */
    private void InitLanguage(Locale LangLocale)
    {
      ResourceBundle TextBundle = null;
      try
      {
        TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch(MissingResourceException Exc)
      {
        if(Logger != null)
        {
          if(Logger.isWarnEnabled())
          {
            Logger.warn("Missing language file: ", Exc);
          }
        }
      }
      setTitle(LanguageLoader.GetText(TextBundle,
                                      "title.fea_chooser",
                                      "Select Templates"));
      ListLabel.setText(LanguageLoader.GetText(TextBundle,
                                               "label.template_list",
                                               "CMMS Spread Sheet Export Templates:"));
    }
  }

  /**
   * Renders each template by its name, using the list's own selection colours.
   */
  private class FEAListCellRenderer
       extends JLabel
    implements ListCellRenderer
  {
    public Component getListCellRendererComponent(JList List,
                                                  Object Value,
                                                  int nIndex,
                                                  boolean bIsSelected,
                                                  boolean bCellHasFocus)
    {
      // Every value is cast without a check, so each model using this renderer must hold only
      // FileExportApplication objects.
      FileExportApplication FEA = (FileExportApplication)Value;
      setText(FEA.getName());
      setIcon(null);

      // Respect the color scheme set by user de/selection
      if(bIsSelected)
      {
        setBackground(List.getSelectionBackground ());
        setForeground(List.getSelectionForeground ());
      }
      else
      {
        setBackground(List.getBackground ());
        setForeground(List.getForeground ());
      }
      setEnabled(List.isEnabled ());
      setFont(List.getFont ());
      // A JLabel is transparent by default, and without this the selection background would not be
      // painted.
      setOpaque(true);

      return this;
    }
  }

  /**
   * Set in the constructor for rights level 3; it disables template Add and Remove for that user.
   */
  private boolean bAdminLoggedIn = false;
  private JList ListTreeNodes;
  private DefaultListModel nodesListModel;
  /**
   * Named logger used by both InitLanguage methods to warn about a missing bundle.
   */
  private Log Logger = LogFactory.getLog("omt");
  /**
   * Action command strings tie each button created in CreateLayout to its branch in
   * actionPerformed.
   */
  private static final String AC_ADD_ELEMENT = "ADD_ELEMENT";
  private static final String AC_REMOVE_ELEMENT = "REMOVE_ELEMENT";
  private static final String AC_EXPORT_DIR = "CHOOSE_EXPORT_DIR";
  private static final String AC_GET_TREE_NODE = "GET_TREE_NODE";
  private static final String AC_REMOVE_TREE_NODE = "REMOVE_TREE_NODE";
  /**
   * Base name of the bundle shared by the panel and the chooser dialog.
   */
  private static final String LANG_RESOURCE = "language/webomt/dialogs/scheduler/CMMSExportSchedulerBundle";
}
