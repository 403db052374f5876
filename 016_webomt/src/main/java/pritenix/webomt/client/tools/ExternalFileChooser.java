/*
 * Shows a dialog with a tree of server-side folders and files and returns the folder or file path
 * the user picks. BuildTree builds the tree from the FileObject paths passed to the constructor.
 * They hang under a root named by the database alias or by the file separator, plus the fixed
 * subfolders that Init chooses from the folder type. The tree, filter, selection and document
 * listeners share nSelectionMode, nFixedLevels and Props, and keep the file name field, the
 * new-folder button and the confirm button in step with each selection or keystroke. Callers
 * construct the dialog, then call SetFileSelectionMode, SetSaveMode and AddChoosableFileFilter,
 * show it, and read the result with GetSelectedFile. Folders made with the new-folder button are
 * created on the server first and then inserted as tree nodes.
 */
package pritenix.webomt.client.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.action.CollapseTreeAction;
import pritenix.webomt.client.action.ExpandTreeAction;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.tree.filter.FileObjectFilter;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.category.FolderTypes;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.report.DocumentInfo;

/**
 * This class implements a customized file chooser dialog.<br>
 * The chooser display a tree including files and/or
 * directories. The selection can be restricted to a range of file types.
 * 
 */
public class ExternalFileChooser extends BasicDialog
                                 implements TreeSelectionListener,
                                            DocumentListener, ItemListener {

    /** Value to indicate that only files can be selected. */
    public static final int FILES_ONLY = 0;

    /** Value to indicate that only directories can be selected. */
    public static final int DIRECTORIES_ONLY = 1;

    /** The current file selection mode. */
    private int nSelectionMode;

    /** TRUE, if the filechooser is in save mode. */
    private boolean bSaveMode;

    /** List of available filefilters as Integer objects. */
    private Vector FileFilters;

    /** the static document dir levels. */
    private int nFixedLevels;

    /** The directory tree. */
    private JTree DirectoryTree;

    /** the file and directorytree model. */
    private FilteredTreeModel FilteredModel;

    /** Filter to filter directories and files by type. */
    private FileObjectFilter DirFilter;

    /** The tree cell renderer. */
    private DocumentTreeCellRenderer Renderer;

    /** The document files. */
    private FileObject[] aFileObject;

    /** the folder properties. */
    private FolderProperties Props;

    /** the sub folders. */
    private String[] aszSubFolders;

    /** the database alias name. */
    private String szDBAlias;

    /** The tree scroll pane. */
    private JScrollPane TreePane;

    /** The create-folder button. */
    private JButton ButtonNewFolder;

    /** The filename label. */
    private JLabel LabelFileName;

    /** The file type label. */
    private JLabel LabelFileType;

    /** The filename input field. */
    private JTextField TextFieldFileName;

    /** The filetype combo box. */
    private JComboBox ComboBoxFileType;

    /** The expand-knots button. */
    private ToolBarButton ButtonExpand;

    /** The collapse-knots button. */
    private ToolBarButton ButtonCollapse;

    /** Default dialog title for the create folder input dialog. */
    private String szDlgTitleNewFolder;

    /** the non valid folder name. */
    private String szInvalidFolderName;
    /** Default message for the create folder dialog. */
    private String szDlgMsgNewFolder;

    /** Default name for new folders. */
    private String szDefaultNewFolder;

    /** Dialog title, open-file mode, no folder. */
    private String szOpenFile;

    /** Dialog title, save-file mode, no folder. */
    private String szSaveFile;

    /** Dialog title, open-folder mode. */
    private String szOpenFolder;

    /** Dialog title, save-folder mode. */
    private String szSaveFolder;

    /**
     * Creates a new ExternalFileChooser with the given parent dialog.
     *
     * @param ParentDialog - The parent dialog.
     * @param aDirectories - the document files.
     * @param Props - the folder properties.
     */
    public ExternalFileChooser(JDialog ParentDialog, FileObject[] aDirectories, FolderProperties Props) {
        // The base dialog constructor has already run when Props is checked. A null Props is
        // rejected here because Init and BuildTree both switch on its folder type.
        super(ParentDialog);
        this.Props = Props;
        if (this.Props == null) {
            throw new IllegalArgumentException("Invalid folder properties!");
        }
        // The array reference is stored as given and read once, by BuildTree during Init, to build
        // the tree nodes.
        Init(aDirectories);
    }

    /**
     * Creates a new ExternalFileChooser with the given parent frame.
     *
     * @param ParentFrame - The parent frame.
     * @param aDirectories - the document files.
     * @param Props - the folder properties.
     */
    public ExternalFileChooser(JFrame ParentFrame, FileObject[] aDirectories, FolderProperties Props) {
        // Same as the dialog-owned constructor; only the owner passed to the base class differs.
        super(ParentFrame);
        this.Props = Props;
        if (this.Props == null) {
            throw new IllegalArgumentException("Invalid folder properties!");
        }
        Init(aDirectories);
    }

    /**
     * Handles action events from the create-folder button and
     * forwards all others to the base class.
     */
    public void actionPerformed(ActionEvent Evt) {
        // The create-folder command string is the one CreateTreeHeaderPanel sets on
        // ButtonNewFolder; every other command is passed on to the base class below.
        String szCommand = Evt.getActionCommand();
        if (AC_CREATE_FOLDER.equals(szCommand)) {
            TreePath Path = DirectoryTree.getLeadSelectionPath();
            // Without a lead selection nothing happens. valueChanged disables the button in that
            // state, so this is only reached if the button is enabled some other way.
            if (Path != null) {
                DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode) Path.getLastPathComponent();
                JOptionPane Pane = new JOptionPane();
                Pane.setLocation(getX() + 50, getY() + 50);
                Pane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
                String szFolder = szDefaultNewFolder;
                // The prompt repeats until the user cancels, enters an empty name, or gives a
                // valid name that the server either accepts or rejects; only an invalid name loops
                // again.
                while (true) {
                    // The field is prefilled with the previous input, so after a rejected name the
                    // user can edit it rather than retype it; on the first pass it holds the
                    // localized default name.
                    szFolder = (String) JOptionPane.showInputDialog(this, szDlgMsgNewFolder, szDlgTitleNewFolder, JOptionPane.PLAIN_MESSAGE, null, null, szFolder);
                    // showInputDialog returns null on cancel. Both cancel and empty input end the
                    // loop without contacting the server.
                    if (szFolder == null || szFolder.length() <= 0) {
                        break;
                    }
                    if (isValid(szFolder)) {
                        // The name may come back with a counter suffix if a sibling already has
                        // it, for example "New Folder (2)". A null return means the server call
                        // failed and the error was already shown.
                        szFolder = SaveNewFolder(ParentNode, szFolder);
                        if (szFolder == null) {
                            break;
                        }
                        FileObject NewFolder = new FileObject();
                        NewFolder.setFileName(szFolder);
                        // Folder nodes in this class always get type 4, so valueChanged,
                        // GetSelectedDirectoryNode and the renderer treat the new node as a
                        // folder.
                        NewFolder.setFileType(4);
                        DefaultMutableTreeNode NewNode = new DefaultMutableTreeNode(NewFolder);
                        // Inserting through the model, and not with node.add, notifies the tree so
                        // the new child appears at once as the parent's last child.
                        FilteredModel.insertNodeInto(NewNode, ParentNode, ParentNode.getChildCount());
                        TreeNode[] Paths = FilteredModel.getPathToRoot(NewNode);
                        // Selecting the new node fires valueChanged, which refreshes the name
                        // field and the new-folder button for it.
                        DirectoryTree.setSelectionPath(new TreePath(Paths));
                        DirectoryTree.scrollPathToVisible(new TreePath(Paths));
                        break;
                    } else {
                        // The dialog shows the invalid-name text and then loops back to the prompt
                        // with the rejected name still filled in.
                        JOptionPane.showMessageDialog(this, szInvalidFolderName, StandardTexts.GetText(StandardTexts.INFO),
                                                      JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        } else {
            super.actionPerformed(Evt);
        }
    }

    /**
     * To enable/disable the text filed and the new folder button.
     */
    public void valueChanged(TreeSelectionEvent TreeEvt) {
        // The path is null when the selection was cleared, for example by the clear-then-reselect
        // step in SetFileSelectionMode.
        TreePath Path = TreeEvt.getNewLeadSelectionPath();
        boolean bNewFolder = true;
        boolean bEditFileName = false;
        String szFileName = "";
        if (Path != null) {
            DefaultMutableTreeNode Selected = (DefaultMutableTreeNode) Path.getLastPathComponent();
            // Every node in this tree carries a FileObject, so the cast holds for any selected
            // node.
            FileObject UserObject =  (FileObject) Selected.getUserObject();
            szFileName = UserObject.getFileName();
            int nType = UserObject.getFileType();
            // In file mode a selected file puts its name into the field, while a selected folder
            // clears it so the user must type a name.
            if (nSelectionMode == FILES_ONLY) {
                if (nType != 4) {
                    bEditFileName = true;
                }
            } else {
                if (nType == 4) {
                    // In directory mode only folders at or below the fixed levels fill the field.
                    // With DOCUMENTS (nFixedLevels 2) a folder at level 2 does, while the root
                    // alias (level 0) and "documents" (level 1) leave the field empty.
                    if (Selected.getLevel() >= nFixedLevels) {
                        bEditFileName = true;
                    }
                }
            }
            // No folder may be made above the deepest fixed level. With nFixedLevels 2, the button
            // is off on the root (level 0) and on at level 1; with nFixedLevels 1 it is on from
            // the root down.
            if (Selected.getLevel() < (nFixedLevels - 1)) {
                bNewFolder = false;
            } else if (Selected.isLeaf() && (nType != 4)) {
                // A non-folder leaf cannot hold a new folder. A folder with no children is still a
                // leaf but has type 4, so it keeps the button enabled.
                bNewFolder = false;
            }
        } else {
            bNewFolder = false;
        }

        // setText fires document events that already call CheckFilename for the new text.
        if (bEditFileName) {
            TextFieldFileName.setText(szFileName);
        } else {
            TextFieldFileName.setText("");
        }
        ButtonNewFolder.setEnabled(bNewFolder);
        // The explicit check covers the case where the text did not change, for example ""
        // replaced by "", which fires no document event.
        CheckFilename();
    }

    /**
     * Disable/enable the ok button.
     */
    public void changedUpdate(DocumentEvent DocEvt) {
        // All three document callbacks run the same check, so the confirm button follows every
        // insert, removal or attribute change in the name field.
        CheckFilename();
    }

    /**
     * Disable/enable the ok button.
     */
    public void insertUpdate(DocumentEvent DocEvt) {
        CheckFilename();
    }

    /**
     * Disable/enable the ok button.
     */
    public void removeUpdate(DocumentEvent DocEvt) {
        CheckFilename();
    }

    /**
     * Handles an item state change from the combobox to set a
     * new filefilter for the tree.
     */
    public void itemStateChanged(ItemEvent ItemEvt) {
        // The listener runs for every item event, deselect and select alike; a negative index
        // means the combo is empty and is ignored.
        int nSelectedIndex = ComboBoxFileType.getSelectedIndex();
        if (nSelectedIndex >= 0) {
            // FileFilters and the combo items are kept at the same indexes by
            // AddChoosableFileFilter, so the combo index picks the matching type.
            Integer FFilter = (Integer) FileFilters.get(nSelectedIndex);
            DirFilter.setShownFileType(FFilter);
            // The selected folder, typed name and expanded paths are captured before the reload,
            // because a reload of the model collapses the view and drops the selection.
            DefaultMutableTreeNode SelNode = GetSelectedDirectoryNode();
            String szNameText = TextFieldFileName.getText();
            ArrayList ExpandedPaths = GetExpandedPaths();
            // The reload makes the tree re-query the model so nodes are shown again through the
            // new file type of DirFilter.
            FilteredModel.reload();
            ExpandPaths(ExpandedPaths);
            if (SelNode != null) {
                TreeNode[] path = SelNode.getPath();
                TreePath SelPath = new TreePath(path);
                // Reselecting the folder fires valueChanged, which may overwrite or clear the name
                // field.
                DirectoryTree.setSelectionPath(SelPath);
                DirectoryTree.scrollPathToVisible(SelPath);
            }
            // The typed name is therefore put back last, after the selection has been restored.
            TextFieldFileName.setText(szNameText);
        }
    }

    /**
     * Called if the user has selected a new language. Forwards
     * this event to the base class and additionaly updates
     * all texts accordingly.
     */
    public void LocaleHasChanged(Locale NewLocale) {
        // The base class handles its own texts first; this class then reloads its localized
        // strings and labels.
        super.LocaleHasChanged(NewLocale);
        // A null locale leaves this dialog's texts as they are.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Defines what file or folder can be selected in the file chooser dialog.<br>
     * Allowed values are <code>ExternalFileChooser.FILES_ONLY</code>
     * and <code>ExternalFileChooser.DIRECTORIES_ONLY</code>.
     *
     * @param nSelectionMode - The selection mode to use.
     */
    public void SetFileSelectionMode(int nSelectionMode) {
        this.nSelectionMode = nSelectionMode;
        // Files are shown in the tree only in file mode; in directory mode DirFilter hides them.
        DirFilter.SetShowFiles(nSelectionMode == FILES_ONLY);
        TreePath SelectionPath = DirectoryTree.getSelectionPath();
        // Clearing and then setting the same path makes the selection model fire an event even
        // though the path is unchanged, so valueChanged recomputes the field and buttons for the
        // new mode.
        DirectoryTree.setSelectionPath(null);
        DirectoryTree.setSelectionPath(SelectionPath);
        DirectoryTree.scrollPathToVisible(SelectionPath);

        // In directory mode the name and type controls are disabled. SetSaveMode also sets the
        // enabled state of the name label and field, so whichever of the two is called last
        // decides it.
        boolean bDirectoryOnly = (this.nSelectionMode == DIRECTORIES_ONLY);
        LabelFileName.setEnabled(!bDirectoryOnly);
        TextFieldFileName.setEnabled(!bDirectoryOnly);
        LabelFileType.setEnabled(!bDirectoryOnly);
        ComboBoxFileType.setEnabled(!bDirectoryOnly);
        // The title depends on both the mode and bSaveMode, so it is recomputed here and in
        // SetSaveMode.
        UpdateTitle();
    }

    /**
     * Specifies whether the filechooser is in save mode or not.<br>
     * Depending on this the dialogs buttons and title are choosen.
     *
     * @param bSaveMode - TRUE, if the file chooser should work in save mode.
     */
    public void SetSaveMode(boolean bSaveMode) {
        this.bSaveMode = bSaveMode;
        // In open mode the name label and field are disabled; in save mode they are enabled.
        LabelFileName.setEnabled(this.bSaveMode);
        TextFieldFileName.setEnabled(this.bSaveMode);

        StandardTexts.GetInstance();
        String szSave = StandardTexts.GetText(StandardTexts.SAVE);
        StandardTexts.GetInstance();
        String szOpen = StandardTexts.GetText(StandardTexts.OPEN);
        // The confirm button text follows the mode. The setTitle here is replaced at once by
        // UpdateTitle, so the final title comes from the four mode-specific texts.
        if (this.bSaveMode) {
            GetConfirmButtonInstance().setText(szSave);
            setTitle(szSave);
        } else {
            GetConfirmButtonInstance().setText(szOpen);
            setTitle(szOpen);
        }
        UpdateTitle();
    }

    /**
     * Adds a filefilter of the given type to the available
     * filefilters of the combo box.
     * 
     * @param nFileType - the file type.
     * @param szDescription - the file type description.
     */
    public void AddChoosableFileFilter(int nFileType, String szDescription) {
        // The type is added to FileFilters before the combo item. Adding the first item to an
        // empty JComboBox selects it and fires itemStateChanged, which reads FileFilters at that
        // index.
        FileFilters.add(new Integer(nFileType));
        ComboBoxFileType.addItem(szDescription);
        // Each added filter becomes the selected one, so after several calls the last one added is
        // current.
        SetFileFilter(nFileType);
    }

    /**
     * Sets the given filerfilter as selected, if it is present in
     * the filechooser filter list.
     * 
     * @param nFileType - the file type.
     */
    public void SetFileFilter(int nFileType) {
        Integer FileType = new Integer(nFileType);
        // An unknown type leaves the selection as it is. If a type was added twice, indexOf picks
        // its first entry.
        if (FileFilters.contains(FileType)) {
            int nIndexOfFilter = FileFilters.indexOf(FileType);
            if (nIndexOfFilter >= 0) {
                ComboBoxFileType.setSelectedIndex(nIndexOfFilter);
            }
        }
    }

    /**
     * Returns the currently selected filefilter or -1, if no
     * filter is available.
     */
    public int GetFileFilter() {
        // The method returns -1 while the combo has no selection; otherwise it returns the stored
        // type, unboxed on return.
        Integer FFilter = new Integer(-1);
        int nSelectedIndex = ComboBoxFileType.getSelectedIndex();
        if (nSelectedIndex >= 0) {
            FFilter = (Integer) FileFilters.get(nSelectedIndex);
        }
        // The Integer is unboxed to int, so the return value is the filter's file type or -1.
        return FFilter;
    }

    /**
     * Returns the currently selected directory in the document dir,
     * followed by the entered file name in file selection mode.
     * @return string the full path of the selection.
     *
     */
    public String GetSelectedFile() {
        String szFile = "";
        // The result is built from a folder node; if a file node is selected, its parent folder is
        // used and the file name comes from the text field.
        DefaultMutableTreeNode SelNode = GetSelectedDirectoryNode();
        if (SelNode != null) {
            TreeNode[] path = SelNode.getPath();
            TreePath SelPath = new TreePath(path);
            Object[] aNodes = SelPath.getPath();
            // The loop joins node names from the root down. For example, with '/' as separator,
            // DOCUMENTS, root "db" and the selection "documents", the result in file mode is
            // "db/documents/" followed by the typed name.
            for (int nNode = 0; nNode < aNodes.length; nNode++) {
                DefaultMutableTreeNode Next =
                        (DefaultMutableTreeNode) aNodes[nNode];
                FileObject UserObj = (FileObject) Next.getUserObject();
                szFile += UserObj.getFileName();
                if (nNode == (aNodes.length - 1)) {
                    if (nSelectionMode == FILES_ONLY) {
                        // For MEAS_DATA and GENERAL_FILES the root's name is itself the separator.
                        // If that root is the selected node, no second separator is added, so the
                        // result is "/name" and not "//name".
                        if (!((nNode == 0) && ((Props.getFolderType() == FolderTypes.MEAS_DATA) || (Props.getFolderType() == FolderTypes.GENERAL_FILES)))) {
                            szFile += File.separator;
                        }
                        // The field text is appended as typed. In directory mode nothing is
                        // appended and the path ends at the folder name.
                        String FileNameText = TextFieldFileName.getText();
                        szFile += FileNameText;
                    }
                } else {
                    // For MEAS_DATA and GENERAL_FILES the root (node 0) is followed by no extra
                    // separator. For example, root "/", then "a", then "b", plus "x.txt" gives
                    // "/a/b/x.txt".
                    switch (Props.getFolderType()) {
                    case FolderTypes.MEAS_DATA:
                    case FolderTypes.GENERAL_FILES:
                    {
                        if (nNode == 0) {
                            continue;
                        }
                        break;
                    }
                    default:
                    {
                        // nothing to do
                        break;
                    }
                    }
                    // Every other non-final node is followed by one separator.
                    szFile += File.separator;
                }
            }
        }
        // The result is an empty string when nothing is selected.
        return szFile;
    }

    /**
     * Selects the given file in the document tree. The file does not need
     * to exist in the real file system but only in the database.
     * If the file cannot be found, nothing happens.
     *
     * @param szPath - Name of the file to select,
     *                 including an absolute path.
     */
    public void SetSelectedFile(String szPath) {
        // StringTokenizer skips empty tokens, so a leading or doubled separator adds no empty
        // name. For example, "/db/documents/a" yields db, documents, a.
        StringTokenizer tokener = new StringTokenizer(szPath, File.separator);
        if (tokener.hasMoreTokens()) {
            //
            //skip dbName or the first separator
            //
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) DirectoryTree.getModel().getRoot();
            // The root must carry a FileObject for matching to start; otherwise nothing is
            // selected.
            Object userObj = root.getUserObject();
            if (userObj instanceof FileObject) {
                String szName = ((FileObject) userObj).getFileName();
                boolean bOk = false;
                // For MEAS_DATA and GENERAL_FILES the root is named by the separator, which never
                // appears as a token, so the first token is matched against the root's children.
                switch (Props.getFolderType()) {
                case FolderTypes.MEAS_DATA:
                case FolderTypes.GENERAL_FILES:
                {
                    bOk = true;
                    break;
                }
                default:
                {
                    // nothing to do
                    break;
                }
                }
                // When bOk is true, short-circuit evaluation leaves the first token unconsumed.
                // For other types the first token must equal the root name (the database alias),
                // or nothing is selected.
                if (bOk || szName.equals(tokener.nextToken())) {
                    //
                    //walk down the tree along the remaining path tokens.
                    //
                    DefaultMutableTreeNode tmp = root;
                    // The walk stops at the first name with no matching child and selects the
                    // deepest node matched so far. For example, "db/documents/a/zz" with no "zz"
                    // selects "a".
                    while (tokener.hasMoreTokens()) {
                        // root is moved down on each match, so each token is looked up among the
                        // children of the last matched node.
                        tmp = GetChildNode(root, tokener.nextToken());
                        if (tmp == null) {
                            break;
                        } else {
                            root = tmp;
                        }
                    }
                    TreeNode[] path = root.getPath();
                    TreePath selPath = new TreePath(path);
                    // Selecting the path fires valueChanged, which fills or clears the name field
                    // for the selected node.
                    DirectoryTree.setSelectionPath(selPath);
                    DirectoryTree.scrollPathToVisible(selPath);
                }
            }
        }
    }

    /**
     * Overrides the base class to add the tree and file name components
     * to the given main panel.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        //
        // Create the main panel and define the layout
        //
        GridBagLayout MasterLayout = new GridBagLayout();
        // The main panel has four grid rows: the tree header buttons, the tree, the file name
        // label and field, and the file type label and combo.
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MasterLayout);

        // The header spans both columns and takes no extra height (weighty 0).
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        JPanel TreeHeaderPanel = CreateTreeHeaderPanel();
        MasterLayout.setConstraints(TreeHeaderPanel, GbConstraints);
        MainPanel.add(TreeHeaderPanel);

        // The tree pane is the only component with weighty 1, so it takes all extra vertical space
        // when the dialog is resized.
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.NORTH;
        // The pane is empty here; BuildTree puts the tree into it later, so this method must run
        // before Init.
        TreePane = new JScrollPane();
        TreePane.setPreferredSize(new Dimension(200, 200));
        TreePane.getViewport().setBackground(Color.white);
        TreePane.setMinimumSize(new Dimension(80, 80));
        MasterLayout.setConstraints(TreePane, GbConstraints);
        MainPanel.add(TreePane);

        // Labels sit in column 0 with weightx 0, so column 1 with the field and combo takes the
        // extra width.
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        LabelFileName = new JLabel();
        LabelFileName.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.setConstraints(LabelFileName, GbConstraints);
        MainPanel.add(LabelFileName);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 3;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // The field is created before InitLanguage and valueChanged use it.
        TextFieldFileName = new JTextField(25);
        // The document is replaced before the listener is attached, because addDocumentListener
        // registers on the document current at that moment.
        TextFieldFileName.setDocument(new JTextFieldLimit(255));
        // Every edit then runs CheckFilename through the three document callbacks.
        TextFieldFileName.getDocument().addDocumentListener(this);
        MasterLayout.setConstraints(TextFieldFileName, GbConstraints);
        MainPanel.add(TextFieldFileName);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // The label's text is set later by InitLanguage.
        LabelFileType = new JLabel();
        LabelFileType.setHorizontalAlignment(SwingConstants.RIGHT);
        MasterLayout.setConstraints(LabelFileType, GbConstraints);
        MainPanel.add(LabelFileType);

        // The combo mirrors the name field's constraints one row down.
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        ComboBoxFileType = new JComboBox();
        // Selection changes in the combo reach itemStateChanged, which swaps the tree's file type
        // filter.
        ComboBoxFileType.addItemListener(this);
        MasterLayout.setConstraints(ComboBoxFileType, GbConstraints);
        MainPanel.add(ComboBoxFileType);
    }

    /**
     * Initializes this file chooser.
     *
     * @param aDirectories - the document files.
     */
    private void Init(FileObject[] aDirectories) {
        // The folder type sets the fixed chain of folders under the root and how many tree levels,
        // root included, the user cannot create folders above.
        switch (Props.getFolderType()) {
        case FolderTypes.DOCUMENTS:
        {
            // For example, DOCUMENTS gives a root "db alias" at level 0 and "documents" at level
            // 1, so nFixedLevels is 2.
            aszSubFolders = new String[1];
            aszSubFolders[0] = "documents";
            nFixedLevels = 2;
            break;
        }
        case FolderTypes.MEAS_DATA:
        case FolderTypes.GENERAL_FILES:
        {
            // MEAS_DATA and GENERAL_FILES have no fixed subfolder; only the root (level 0) is
            // fixed.
            aszSubFolders = null;
            nFixedLevels = 1;
            break;
        }
        case FolderTypes.CMMS:
        {
            aszSubFolders = new String[1];
            aszSubFolders[0] = "cmms";
            nFixedLevels = 2;
            break;
        }
        case FolderTypes.OIL:
        {
            aszSubFolders = new String[1];
            aszSubFolders[0] = "oil";
            nFixedLevels = 2;
            break;
        }
        // Other folder types leave aszSubFolders null and nFixedLevels 0.
        default:
        {
            // nothing to do
            break;
        }
        }
        // The array is read only by BuildTree below.
        this.aFileObject = aDirectories;
        SetHeaderVisible(false);
        SetHelpButtonVisible(false);
        setResizable(true);
        // InitLanguage sets texts on ButtonNewFolder and both labels, so those components must
        // already exist when Init runs.
        InitLanguage(Locale.getDefault());
        // The mode starts as FILES_ONLY, but the filter below still hides files until
        // SetFileSelectionMode passes the mode to DirFilter.
        nSelectionMode = FILES_ONLY;
        // FileFilters starts empty and is filled only by AddChoosableFileFilter, in step with the
        // combo.
        FileFilters = new Vector();
        DirFilter = new FileObjectFilter();
        DirFilter.SetFiltered(true);
        DirFilter.SetShowFiles(false);
        // The renderer and DirFilter must exist before BuildTree, which installs the one on the
        // tree and passes the other to the model.
        Renderer = new DocumentTreeCellRenderer();
        // BuildTree also needs TreePane, aszSubFolders and nFixedLevels, all set above or during
        // component creation.
        BuildTree();
        // The expand and collapse actions are bound to DirectoryTree, so they can only be made
        // after BuildTree has created it.
        ExpandTreeAction ExpandTreeAct = new ExpandTreeAction();
        ExpandTreeAct.SetTree(DirectoryTree);
        CollapseTreeAction CollapseTreeAct = new CollapseTreeAction();
        CollapseTreeAct.SetTree(DirectoryTree);
        // ToolBarButton ignores setText, so setAction leaves these buttons without the action's
        // text.
        ButtonExpand.setAction(ExpandTreeAct);
        ButtonCollapse.setAction(CollapseTreeAct);
    }

    /**
     * Initialises the language texts of this dialog.
     */
    private void InitLanguage(Locale LangLocale) {
        // The locale is set on the dialog before the bundle is loaded for it.
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try {
            // A missing bundle is logged only; TextBundle then stays null and is passed as is to
            // each lookup below, each with an English default.
            TextBundle = ResourceBundle.getBundle(LANGUAGE_RESOURCE,
                    LangLocale);
        } catch (MissingResourceException Exc) {
            // Logger is an instance field initialized before the constructor body runs, so it is
            // set here; the null check guards the warn call anyway.
            if ((Logger != null) && (Logger.isWarnEnabled())) {
                Logger.warn("Missing language file: ", Exc);
            }
        }

        // Language handled texts
        setTitle(LanguageLoader.GetText(TextBundle, "title.dir_chooser", "Select Folder"));
        // The four title texts are stored, not shown; UpdateTitle chooses one from bSaveMode and
        // nSelectionMode.
        this.szOpenFile = LanguageLoader.GetText(TextBundle,
                                                 "title.openfile",
                                                 "Open file from server file system.");
        this.szSaveFile = LanguageLoader.GetText(TextBundle,
                                                 "title.savefile",
                                                 "Save file to server file system.");
        this.szOpenFolder = LanguageLoader.GetText(TextBundle,
                                                   "title.openfolder",
                                                   "Open folder from server file system.");
        this.szSaveFolder = LanguageLoader.GetText(TextBundle,
                                                   "title.savefolder",
                                                   "Save folder to server file system.");
        ButtonNewFolder.setText(LanguageLoader.GetText(TextBundle,
                                                       "label.button.new_folder",
                                                       "New Folder..."));
        this.szDlgTitleNewFolder = LanguageLoader.GetText(TextBundle,
                                                          "message.title.input",
                                                          "Create new folder");
        // A period is appended to the looked-up text, so the bundle value should not end with one.
        this.szInvalidFolderName = LanguageLoader.GetText(TextBundle,
                                                          "message.info.invalid_folder",
                                                          "Invalid folder name")
                                          + ".";
        this.szDlgMsgNewFolder = LanguageLoader.GetText(TextBundle,
                                                        "message.input.name",
                                                        "Name:");
        // The default new-folder name is also the first prefill of the create-folder prompt.
        this.szDefaultNewFolder = LanguageLoader.GetText(TextBundle,
                                                         "masage.input.initial",
                                                         "New Folder");
        LabelFileName.setText(LanguageLoader.GetText(TextBundle,
                                                     "label.filename",
                                                     "File Name:"));
        LabelFileType.setText(LanguageLoader.GetText(TextBundle,
                                                     "label.filetype",
                                                     "Files of Type:"));
    }

    /**
     * Creates the directory-tree header panel.
     *
     * @return the header panel that includes the tree buttons.
     */
    private JPanel CreateTreeHeaderPanel() {
        // The header row holds expand, collapse, a stretching spacer and the new-folder button,
        // from left to right.
        JPanel NewPanel = new JPanel();
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        NewPanel.setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        // Expand and collapse get weightx 0, so they keep their preferred width.
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        ButtonExpand = new ToolBarButton();
        MainLayout.setConstraints(ButtonExpand, GbConstraints);
        NewPanel.add(ButtonExpand);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        ButtonCollapse = new ToolBarButton();
        MainLayout.setConstraints(ButtonCollapse, GbConstraints);
        NewPanel.add(ButtonCollapse);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        // The empty helper panel has weightx 1 and takes all spare width, pushing the new-folder
        // button to the right edge.
        JPanel HelperPanel = new JPanel();
        MainLayout.setConstraints(HelperPanel, GbConstraints);
        NewPanel.add(HelperPanel);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        ButtonNewFolder = new JButton();
        MainLayout.setConstraints(ButtonNewFolder, GbConstraints);
        // The button's command equals AC_CREATE_FOLDER, which actionPerformed tests to start
        // folder creation.
        ButtonNewFolder.setActionCommand(AC_CREATE_FOLDER);
        ButtonNewFolder.addActionListener(this);
        NewPanel.add(ButtonNewFolder);
        return NewPanel;
    }

    /**
     * Builds the directorytree based on the database information.
     */
    private void BuildTree() {
        // A database name is required. Without one the dialog fails here before any tree exists,
        // since the alias names the root for most folder types.
        szDBAlias = UserHandler.GetHandler().GetDBName();
        if (szDBAlias == null) {
            throw new IllegalStateException("no database is available");
        }
        DefaultMutableTreeNode RootNode = null;
        // MEAS_DATA and GENERAL_FILES use the separator as the root name; every other type uses
        // the database alias. The root is always a folder node.
        switch (Props.getFolderType()) {
        case FolderTypes.MEAS_DATA:
        case FolderTypes.GENERAL_FILES:
        {
            FileObject RootDir = new FileObject();
            // GetSelectedFile and SetSelectedFile treat this separator-named root specially when
            // they join or split paths.
            RootDir.setFileName(File.separator);
            RootDir.setFileType(4);
            RootNode = new DefaultMutableTreeNode(RootDir);
            break;
        }
        default:
        {
            FileObject RootDir = new FileObject();
            RootDir.setFileName(szDBAlias);
            RootDir.setFileType(4);
            RootNode = new DefaultMutableTreeNode(RootDir);
            break;
        }
        }
        // The tree is first made on the bare root; its model is replaced with FilteredModel once
        // all nodes are built.
        DirectoryTree = new JTree(RootNode);
        // FilteredModel shares the same root node and DirFilter. Nodes are added below directly,
        // not through the model, before the model is set on the tree.
        this.FilteredModel = new FilteredTreeModel(RootNode, this.DirFilter);
        // Each fixed subfolder is hung under the previous one and RootNode is moved down to it, so
        // file entries are attached below the deepest fixed folder.
        if (this.aszSubFolders != null) {
            for (int nCount = 0; nCount < aszSubFolders.length; nCount++) {
                FileObject SubDir = new FileObject();
                SubDir.setFileName(aszSubFolders[nCount]);
                SubDir.setFileType(4);
                DefaultMutableTreeNode Tmp = new DefaultMutableTreeNode(SubDir);
                RootNode.add(Tmp);
                Tmp.setParent(RootNode);
                RootNode = Tmp;
            }
        }
        // Each entry's name is a path. Its parts become nested nodes, and entries with a common
        // prefix share those nodes.
        if (aFileObject != null) {
            for (int nDir = 0; nDir < aFileObject.length; nDir++) {
                String szDirectory = aFileObject[nDir].getFileName();
                if (szDirectory != null) {
                    // Separators are '/', ':' and '\', and empty parts are skipped. For example,
                    // "a\b/c.pdf" splits into a, b, c.pdf.
                    StringTokenizer DirTokenizer = new StringTokenizer(szDirectory,
                                                                       "/:\\\\");
                    // Every entry starts again from the deepest fixed folder.
                    DefaultMutableTreeNode TempRoot = RootNode;
                    while (DirTokenizer.hasMoreTokens()) {
                        String szSubDir = DirTokenizer.nextToken();
                        // An existing child with the same name is reused, so "a/b" and "a/c" both
                        // sit under one "a".
                        DefaultMutableTreeNode ChildNode = GetChildNode(TempRoot,
                                                                        szSubDir);
                        if (ChildNode == null) {
                            // A part is a folder if more parts follow it, or if the entry itself
                            // has type 4. For example, in "a/b" of a non-folder type, "a" becomes
                            // a folder and "b" keeps the entry's type.
                            boolean bDir = DirTokenizer.hasMoreTokens();
                            bDir |= (aFileObject[nDir].getFileType() == 4);
                            FileObject CurrentFile = new FileObject();
                            CurrentFile.setFileName(szSubDir);
                            if (bDir) {
                                CurrentFile.setFileType(4);
                            } else {
                                CurrentFile.setFileType(aFileObject[nDir].getFileType());
                            }
                            ChildNode = new DefaultMutableTreeNode(CurrentFile);
                            TempRoot.add(ChildNode);
                            ChildNode.setParent(TempRoot);
                        }
                        // The next part is looked up under the node just found or created.
                        TempRoot = ChildNode;
                    }
                }
            }
        }
        // The renderer shows each node's file name with an icon chosen by its type.
        DirectoryTree.setCellRenderer(Renderer);
        DirectoryTree.addTreeSelectionListener(this);
        DirectoryTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        DirectoryTree.setRootVisible(true);
        DirectoryTree.setShowsRootHandles(false);
        DirectoryTree.setRowHeight(20);
        // The visible row count equals the number of fixed levels, for example 2 for DOCUMENTS.
        DirectoryTree.setVisibleRowCount(nFixedLevels);
        DirectoryTree.setModel(this.FilteredModel);
        TreePane.setViewportView(DirectoryTree);
        // The initial selection is the row of the deepest fixed folder: row 1, "documents", for
        // DOCUMENTS and row 0, the root, for MEAS_DATA. This fires valueChanged, so the listener
        // must be registered first.
        DirectoryTree.setSelectionRow(nFixedLevels - 1);
        DirectoryTree.scrollRowToVisible(nFixedLevels - 1);
    }

    /**
     * Returns the child node of the parent node, that have
     * a user oject equal the given string.
     * @param Parent the tree node, who children are to check.
     * @param szUserObj the user object to identify the child node.
     * @return the child node or null, if no such node exist.
     *
     */
    private DefaultMutableTreeNode GetChildNode(DefaultMutableTreeNode Parent, String szUserObj) {
        // The search is linear over the direct children and returns the first match, or null when
        // no child matches or the parent has no children.
        DefaultMutableTreeNode Child = null;
        int nCount = Parent.getChildCount();
        for (int nChild = 0; nChild < nCount; nChild++) {
            DefaultMutableTreeNode TempChild = (DefaultMutableTreeNode) Parent.getChildAt(nChild);
            FileObject UserObject = (FileObject) TempChild.getUserObject();
            String szFileName = UserObject.getFileName();
            // Names are compared exactly, with case, against the FileObject name.
            if (szFileName.equals(szUserObj)) {
                Child = TempChild;
                break;
            }
        }
        return Child;
    }

    /**
     * If the name of the new folder already exist as name of a child
     * node, it appends a counter to the name.<br>
     * Then add this name to the path of the parent node and sent it to the
     * server to creat the new folder. The parent node, selected by user
     * should not be a file.
     * @param Parent the parent node.
     * @param szFolder the folder name.
     * @return the folder name, successfully added to the parents path on
     * the server, or null if the folder could not be created.
     *
     */
    private String SaveNewFolder(DefaultMutableTreeNode Parent, String szFolder) {
        // The counter starts at 2 for the first rename. With "New Folder" and "New Folder (2)"
        // present, the result is "New Folder (3)".
        int nNewItemIdx = 1;
        String szTemp = szFolder;
        while (GetChildNode(Parent, szFolder) != null) {
            nNewItemIdx++;
            szFolder = szTemp + " (" + nNewItemIdx + ")";
        }
        String szPath = szFolder;
        FileObject ParentUserObject = (FileObject) Parent.getUserObject();
        // The path sent to the server holds only the names below the fixed levels, joined with
        // '/'. With nFixedLevels 2 and parent "b" (level 3) under "a" (level 2), the path is
        // "a/b/New Folder". A parent at level 1 gives just "New Folder".
        if (Parent.getLevel() >= nFixedLevels) {
            do {
                szPath = ParentUserObject.getFileName() + "/" + szPath;
                Parent = (DefaultMutableTreeNode) Parent.getParent();
                ParentUserObject = (FileObject) Parent.getUserObject();
            }
            while (Parent.getLevel() >= nFixedLevels);
        }
        // The server creates the folder first; the tree node is only added by actionPerformed
        // after success.
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        try {
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();
            // The shared Props object is changed here and keeps this folder path after the call.
            Props.setFolder(szPath);
            DocumentInfo Return = Com.CreateFolder(Props);
            // Any error code other than 1 counts as failure and is carried to the catch below in
            // the exception message.
            if (Return.getErrorCode() != 1) {
                throw new InterruptedException(String.valueOf(Return.getErrorCode()));
            }
        }
        catch (InterruptedException Exc) {
            // The code is parsed back from the message and passed to the error handler, and null
            // tells actionPerformed not to add a node.
            SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
            return null;
        }
        catch (Exception Exc) {
            // Any other failure, including errors making the server object, goes to the generic
            // handler and also returns null.
            SrvComExceptionHandler.handleSrvComException(this, Exc);
            return null;
        }
        // The returned name, with any counter suffix, is what actionPerformed shows in the tree.
        return szFolder;
    }

    /**
     * Disableds/enables the ok button, depend on the valueability of file name
     *
     */
    private void CheckFilename() {
        // The text is trimmed before the check, so a name of only spaces keeps the confirm button
        // disabled.
        GetConfirmButtonInstance().setEnabled(isValid(TextFieldFileName.getText().trim()));
    }

    /**
     * Get the path of all expanded parthes in the collection.
     * @return all expanded parthes in the tree.
     *
     */
    private ArrayList GetExpandedPaths() {
        ArrayList ExpandedPaths = new ArrayList();
        // Collection starts from the path of row 0, the root, so expansions anywhere in the tree
        // are recorded.
        AddExpandedPaths(DirectoryTree.getPathForRow(0), ExpandedPaths);
        return ExpandedPaths;
    }

    /**
     * Adds expanded child pathes to the collection.
     * @param Path the parent path
     * @param Pathlist the all expanded paths list.
     *
     */
    private void AddExpandedPaths(TreePath Path, ArrayList Pathlist) {
        // getExpandedDescendants returns null for a path that is not expanded, which ends this
        // branch of the recursion.
        Enumeration EnumDescends = DirectoryTree.getExpandedDescendants(Path);
        if (EnumDescends != null) {
            while (EnumDescends.hasMoreElements()) {
                TreePath TreeP = (TreePath) EnumDescends.nextElement();
                Pathlist.add(TreeP);
                AddExpandedPaths(TreeP, Pathlist);
            }
        }
    }

    /**
     * Expands the saved path list.
     * @param Pathlist the pathes to expand.
     *
     */
    private void ExpandPaths(ArrayList Pathlist) {
        // The paths are expanded in the order they were collected, from the root side down.
        for (int nPathindex = 0; nPathindex < Pathlist.size(); nPathindex++)
        {
            DirectoryTree.expandPath((TreePath) Pathlist.get(nPathindex));
        }
    }

    /**
     * Returns current seleted directory node in the navigator tree.
     * @return the current seleted directory node.
     *
     */
    private DefaultMutableTreeNode GetSelectedDirectoryNode() {
        DefaultMutableTreeNode DirNode = null;
        // Only the lead selection is used; the tree allows single selection only.
        TreePath LeadSelectionPath = DirectoryTree.getLeadSelectionPath();
        Object[] aSelPath = null;
        if (LeadSelectionPath != null) {
            int nDirPathIndex = 0;
            aSelPath = LeadSelectionPath.getPath();
            DefaultMutableTreeNode CheckNode = (DefaultMutableTreeNode) aSelPath[aSelPath.length - 1];
            FileObject UserObject = (FileObject) CheckNode.getUserObject();
            // A folder node (type 4) is returned itself; any other node gives its parent. For
            // example, the path [root, a, x.pdf] returns "a".
            if (UserObject.getFileType() == 4) {
                nDirPathIndex = aSelPath.length - 1;
            } else {
                nDirPathIndex = aSelPath.length - 2;
            }
            // The index is clamped to 0, so a non-folder root returns the root itself.
            if (nDirPathIndex <= 0) {
                nDirPathIndex = 0;
            }
            DirNode = (DefaultMutableTreeNode) aSelPath[nDirPathIndex];
        }
        return DirNode;
    }

    /**
     * Updates the dialogs title according to the current
     * selection and save mode.
     */
    private void UpdateTitle() {
        // Save mode uses the save texts and open mode the open texts, each in a folder or file
        // form according to the selection mode.
        String szTitle = "";
        boolean bDirectoryOnly = (nSelectionMode == DIRECTORIES_ONLY);
        if (bSaveMode) {
            if (bDirectoryOnly) {
                szTitle = szSaveFolder;
            } else {
                szTitle = szSaveFile;
            }
        } else {
            if (bDirectoryOnly) {
                szTitle = szOpenFolder;
            } else {
                szTitle = szOpenFile;
            }
        }
        setTitle(szTitle);
    }

    /**
     * Returns true, if the string having correct file name format;false, otherwise
     * @param szFileName
     */
    private boolean isValid(String szFileName) {
        // Null and blank names are invalid. Otherwise a name is invalid if it has any of \ / : * <
        // > ? " | or is made only of dots.
        boolean bInValid = true;
        if ((szFileName != null) && (szFileName.trim().length() > 0)) {
            bInValid =            szFileName.contains("\\");
            bInValid |=           szFileName.contains("/");
            bInValid |=           szFileName.contains(":");
            bInValid |=           szFileName.contains("*");
            bInValid |=           szFileName.contains("<");
            bInValid |=           szFileName.contains(">");
            bInValid |=           szFileName.contains("?");
            bInValid |=           szFileName.contains("\"");
            bInValid |=           szFileName.contains("|");
            // This rejects "." and ".." and any longer run of dots such as "...", while "a.b" or
            // ".x" pass.
            bInValid |=           szFileName.matches("[.]+");
        }
        // The flag holds invalidity, so it is negated for the result.
        return !bInValid;
    }

    /**
     * A tree cell renderer to render a directory tree using
     * appropriate file icons.
     */
    public class DocumentTreeCellRenderer extends DefaultTreeCellRenderer
            implements ResourceLocations {

        /** The icon for the Access database nodes. */
        private Icon AccessImgIcon;

        /** The icon for the Firebird database nodes. */
        private Icon FirebirdImgIcon;

        /** The icon for the LDR nodes. */
        private Icon LiveDocImgIcon;

        /** The pdf icon. */
        private Icon PdfReportIcon;

        /** the icon of xml file type. */
        private Icon XMLFileIcon;

        /**
         * This icon is shown for leaves of file type 12. It comes from the system icon of a
         * placeholder .xls file, or the default leaf icon if that fails.
         */
        private Icon ExcelFileIcon;

        /**
         * This icon is shown for leaves of file type 11. It comes from the system icon of a
         * placeholder .txt file, or the default leaf icon if that fails.
         */
        private Icon TextFileIcon;

        /** The logger instance. */
        private Log Logger = LogFactory.getLog("omt");

        /**
         * Creates a new DocumentTreeCellRenderer.
         */
        public DocumentTreeCellRenderer() {
            // FileSystemView returns the platform's icon for a real file, so each icon needs an
            // existing file with the matching extension.
            FileSystemView View = FileSystemView.getFileSystemView();
            String szFileBase = null;
            String szFileName = null;
            try {
                // The placeholder files are made in the configuration directory returned by
                // Configuration; an existing file with the same name is reused.
                File PritenixUserHomeDir =
                        Configuration.GetInstance().GetConfigDirUseHome();
                szFileName = "pt-pdf~1.pdf";
                szFileBase = PritenixUserHomeDir.getAbsolutePath()
                        + File.separator + szFileName;
                File FakeFilePDF = new File(szFileBase);
                // createNewFile makes an empty file only when none exists, so reopening the dialog
                // does not fail on leftovers.
                if (!FakeFilePDF.exists()) {
                    FakeFilePDF.createNewFile();
                }
                // The icon is read while the file exists, before it is scheduled for deletion.
                PdfReportIcon = View.getSystemIcon(FakeFilePDF);
                // deleteOnExit removes the file only when the JVM ends, so it stays for the rest
                // of the session.
                FakeFilePDF.deleteOnExit();

                szFileName = "pt-ldr~1.ldr";
                szFileBase = PritenixUserHomeDir.getAbsolutePath()
                        + File.separator + szFileName;
                File FakeFileLDR = new File(szFileBase);
                if (!FakeFileLDR.exists()) {
                    FakeFileLDR.createNewFile();
                }

                LiveDocImgIcon = View.getSystemIcon(FakeFileLDR);
                FakeFileLDR.deleteOnExit();

                szFileName = "pt-mdb~1.mdb";
                szFileBase = PritenixUserHomeDir.getAbsolutePath()
                        + File.separator + szFileName;
                File FakeFileAccess = new File(szFileBase);
                if (!FakeFileAccess.exists()) {
                    FakeFileAccess.createNewFile();
                }
                AccessImgIcon = View.getSystemIcon(FakeFileAccess);
                FakeFileAccess.deleteOnExit();

                szFileName = "pt-fdb~1.fdb";
                szFileBase = PritenixUserHomeDir.getAbsolutePath()
                        + File.separator + szFileName;
                File FakeFileFirebird = new File(szFileBase);
                if (!FakeFileFirebird.exists()) {
                    FakeFileFirebird.createNewFile();
                }
                FirebirdImgIcon = View.getSystemIcon(FakeFileFirebird);
                FakeFileFirebird.deleteOnExit();

                szFileName = "pt-xml~1.xml";
                szFileBase = PritenixUserHomeDir.getAbsolutePath()
                        + File.separator + szFileName;
                File FakeFileXML = new File(szFileBase);
                if (!FakeFileXML.exists()) {
                    FakeFileXML.createNewFile();
                }
                XMLFileIcon = View.getSystemIcon(FakeFileXML);
                FakeFileXML.deleteOnExit();

                szFileName = "pt-xls~1.xls";
                szFileBase = PritenixUserHomeDir.getAbsolutePath()
                        + File.separator + szFileName;
                File FakeFileExcel = new File(szFileBase);
                if (!FakeFileExcel.exists()) {
                    FakeFileExcel.createNewFile();
                }
                ExcelFileIcon = View.getSystemIcon(FakeFileExcel);
                FakeFileExcel.deleteOnExit();

                szFileName = "pt-txt~1.txt";
                szFileBase = PritenixUserHomeDir.getAbsolutePath()
                        + File.separator + szFileName;
                File FakeFileText = new File(szFileBase);
                if (!FakeFileText.exists()) {
                    FakeFileText.createNewFile();
                }
                TextFileIcon = View.getSystemIcon(FakeFileText);
                FakeFileText.deleteOnExit();
            } catch (IOException Exc) {
                // Any IOException replaces all seven icons, even ones already loaded from the
                // system, with classpath images or the default leaf icon.
                this.Logger.warn("External file Chooser: Can not open icons; use default icons.");
                // Both database icons use the same classpath image in this fallback.
                ClassLoader Loader = getClass().getClassLoader();
                this.PdfReportIcon = new ImageIcon(Loader.getResource("images/webomt/report/pdfnode.gif"));
                this.LiveDocImgIcon = new ImageIcon(Loader.getResource("images/webomt/report/live_document.gif"));
                this.AccessImgIcon = new ImageIcon(Loader.getResource("images/webomt/database.gif"));
                this.FirebirdImgIcon = new ImageIcon(Loader.getResource("images/webomt/database.gif"));
                // XML, Excel and text leaves fall back to the renderer's default leaf icon.
                this.XMLFileIcon = getDefaultLeafIcon();
                this.ExcelFileIcon = getDefaultLeafIcon();
                this.TextFileIcon = getDefaultLeafIcon();
            }
        }

        /**
         * Overrides the base class to set the cell icon and name.
         *
         */
        public Component getTreeCellRendererComponent(JTree Tree,
                Object NodeObject,
                boolean bSelected,
                boolean bExpanded,
                boolean bLeaf,
                int nRow,
                boolean bHasFocus) {
            // The base call sets colors and selection state first; the icon and text are then
            // overwritten below.
            super.getTreeCellRendererComponent(Tree, NodeObject, bSelected,
                                               bExpanded, bLeaf, nRow,
                                               bHasFocus);
            DefaultMutableTreeNode TreeNodeObject = (DefaultMutableTreeNode) NodeObject;
            FileObject UserObject =  (FileObject) TreeNodeObject.getUserObject();
            String szFilename = UserObject.getFileName();
            int nFileType = UserObject.getFileType();
            // Only leaves get type-specific icons; a node with children shows an open or closed
            // folder icon whatever its type.
            if (bLeaf) {
                // A folder with no children is still a leaf, so type 4 gives it the closed folder
                // icon and not a file icon.
                if (nFileType == 4) {
                    setIcon(getClosedIcon());
                } else if (nFileType == 6) {
                    // Types 6, 5, 7, 8, 10, 12 and 11 select the icon fields set in the
                    // constructor; any other type gets the default leaf icon.
                    setIcon(this.PdfReportIcon);
                } else if (nFileType == 5) {
                    setIcon(this.LiveDocImgIcon);
                } else if (nFileType == 7) {
                    setIcon(this.AccessImgIcon);
                } else if (nFileType == 8) {
                    setIcon(this.FirebirdImgIcon);
                } else if (nFileType == 10) {
                    setIcon(this.XMLFileIcon);
                } else if (nFileType == 12) {
                    setIcon(this.ExcelFileIcon);
                } else if (nFileType == 11) {
                    setIcon(this.TextFileIcon);
                } else {
                    setIcon(getDefaultLeafIcon());
                }
            } else if (bExpanded) {
                // Non-leaf nodes show the open folder icon when expanded and the closed one
                // otherwise.
                setIcon(getOpenIcon());
            } else {
                setIcon(getClosedIcon());
            }
            // The node's FileObject file name is shown as the text, instead of the text the base
            // class set.
            setText(szFilename);
            // The same renderer instance is returned for every cell, as Swing renderers are reused
            // across rows.
            return this;
        }
    }

    /**
     * Customized button that-does not display any text.
     */
    private final class ToolBarButton extends JButton {

        /**
         * Overrides the base class to ignore any attempts to
         * set a new button text.
         */
        public void setText(String szText) {
            // overriden to do nothing
        }
    }

    /** The logger instance. */
    private Log Logger = LogFactory.getLog("omt");

    /** Action command for create folder actions. */
    private static final String AC_CREATE_FOLDER = "CREATE_FOLDER";

    /** The resource bundle containing all language depending texts. */
    private static final String LANGUAGE_RESOURCE =
    		"language/webomt/dialogs/DirectoryChooserBundle";
}
