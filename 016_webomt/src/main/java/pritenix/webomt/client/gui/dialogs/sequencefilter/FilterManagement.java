package pritenix.webomt.client.gui.dialogs.sequencefilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AbstractReportDialog;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.TemplateFilterDialog;
import pritenix.webomt.client.gui.dialogs.view.TextAndImageCellEditor;
import pritenix.webomt.client.gui.dialogs.view.TextAndImageTable;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.template.FilterProfile;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.UserGroup;

/**
 * Dialog that lists filter profiles and lets the user add, delete, rename, copy and edit them.
 * Buttons and context menu items share the same action commands.
 */
public class FilterManagement extends BasicDialog implements ListSelectionListener, MouseListener,
																													LocaleListener, CellEditorListener {
	private Log Logger = LogFactory.getLog("omt");
	/// The button for creating a new filter
	private JButton AddButton;
	/// The button for deleting a filter
	private JButton DeleteButton;
	/// The button for setting the name of a filter
	private JButton RenameButton;
	/// The button for configure the properties of a filter
	private JButton PropertiesButton;
  /// The button for copying a filter
  private JButton CopyButton;
  /// The button for editing a filter
  private JButton EditButton;
	/// The popup-menu
	private JPopupMenu ConTextMenu;
	/// The delete menu item
	private JMenuItem MI_Context_Delete;
	/// The rename menu item
	private JMenuItem MI_Context_Rename;
	/// The properties menu item
	private JMenuItem MI_Context_Properties;
  /// The Copy menu item
  private JMenuItem MI_Context_Copy;
  /// The Edit menu item
  private JMenuItem MI_Context_Edit;
	/// Messagecode for "Add"
	private static final String AC_ADD = "AC_ADD";
	/// Messagecode for "Delete"
	private static final String AC_DELETE = "AC_DELETE";
	///Messagecode for "Rename"
	private static final String AC_RENAME = "AC_RENAME";
	/// Messagecode for "Properties"
	private static final String AC_PROPERTIES = "AC_PROPERTIES";
  /// Messagecode for "Copy"
  private static final String AC_COPY = "AC_COPY";
  /// Messagecode for "Edit"
  private static final String AC_EDIT = "AC_EDIT";
  /// Editor for Filter-Table
  private TextAndImageCellEditor FilterTableEditor;
	/// Table which contains all filters.
	private TextAndImageTable FilterTable;
  /// Title of Edit filter dialog in editor usage (filter was not created yet)
  private String szEditFiltersTitle_New = "";
  // Title of Edit filter dialog in edit usage (filter was allready present)
  private String szEditFiltersTitle_Edit = "";
	/// Title of confirmation dialog for deletion
	private String szDeleteMsgTitle = "";
	/// Beginning of message for questioning whether to delete a filter
	private String szDeleteMsg = "";
	/// End of message for questioning whether to delete a filter
	private String szDeleteMsgAfterName = "";	
	/// Beginning of message for questioning whether to delete more than one filter
	private String szDeleteManyMsg = "";
	/// End of message for questioning whether to delete more than one filter
	private String szDeleteManyMsgAfterName = "";
	/// String which will be used while deleting a filter
	private String szWhileDeletion = "";
	/// String which will be used for the title of an info dialog
	private String szInfo;
  /// String used for message when trying to edit a locked filter
  private String szEditInfo;
	/// String used for message when trying to edit properties of a locked filternode
	private String szPropertiesInfo;
	/// Name of language resource bundle
	private static final String LANG_RESOURCE = "language/webomt/FilterManagementDialogBundle";
	
	/**
	* Default constructor for the sequencefiltermanagement-dialog
	*/
	public FilterManagement(JFrame ParentFrame) {
		super(ParentFrame);
		// Init uses FilterTable and the buttons, which AddComponentsToMainPanel creates, so they
		// must be built before this call.
		Init();
	}
	
	public void actionPerformed(ActionEvent Evt) {
		// The base dialog handles its own commands first. Commands not listed here are ignored.
		super.actionPerformed(Evt);
		String szCommand = Evt.getActionCommand();
		
		if (szCommand.equals(AC_ADD))
			Add();
		else if (szCommand.equals(AC_DELETE))
			Delete();
		else if (szCommand.equals(AC_RENAME))
			Rename();
		else if (szCommand.equals(AC_PROPERTIES))
			Properties();
    else if (szCommand.equals(AC_COPY))
			Copy();
    else if (szCommand.equals(AC_EDIT))
			Edit();
	}
	
	/**
	 * The event itself is never read. State comes from the current selection, which lets
	 * Properties call this with null.
	 */
	public void valueChanged(ListSelectionEvent Evt) {
		try {
			Object[] aFilter = FilterTable.GetSelectedElements();
			EditRights(aFilter);
		}
		catch (ClassCastException Exc) {
			Logger.error("", Exc);
		}
	}
	
	public void mouseClicked(MouseEvent Evt) {
		
	}
	
	public void mouseEntered(MouseEvent Evt) {
	
	}
	
	public void mouseExited(MouseEvent Evt) {
		
	}
	
	public void mousePressed(MouseEvent Evt) {
		// The comparison is exact, so only a right press without Shift, Ctrl or other modifier
		// flags counts. A press on a row outside the selection makes that row the only selection.
		// A press inside a multi-selection keeps it, so the context menu acts on what is shown
		// selected.
		if (Evt.getModifiers() == InputEvent.BUTTON3_MASK) {
			int nPosX = Evt.getX();
			int nPosY = Evt.getY();
			
			int nRow = FilterTable.rowAtPoint(new Point(nPosX, nPosY));
			
			if (FilterTable.isRowSelected(nRow) == false)
				FilterTable.setRowSelectionInterval(nRow, nRow);
		}
	}
	
	public void mouseReleased(MouseEvent Evt) {
		// 4 is the value of InputEvent.BUTTON3_MASK, so this matches the same plain right-button
		// event as mousePressed.
		if (Evt.getModifiers() == 4) {
			int nPosX = Evt.getX();
			int nPosY = Evt.getY();
			
			boolean bShowConfilter = false;
			
			// The menu opens only over the table and only while at least one row is selected.
			if (Evt.getComponent() instanceof JTable) {
				int nSelectRow = FilterTable.getSelectedRow();
				if (nSelectRow >= 0)
					bShowConfilter = true;
			}
			
			if (bShowConfilter) {
        // The menu items copy the enabled state of the matching buttons, so EditRights stays the
        // one place where rights are decided.
        MI_Context_Delete.setEnabled(DeleteButton.isEnabled());
				MI_Context_Rename.setEnabled(RenameButton.isEnabled());
				MI_Context_Properties.setEnabled(PropertiesButton.isEnabled());
        MI_Context_Copy.setEnabled(CopyButton.isEnabled());
        MI_Context_Edit.setEnabled(EditButton.isEnabled());
				ConTextMenu.show(Evt.getComponent(), nPosX, nPosY);
			}
		}
	}
	
	public void LocaleHasChanged(Locale NewLocale) {
		super.LocaleHasChanged(NewLocale);
		
		// A null locale keeps the current texts.
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}

   
    public void editingCanceled(ChangeEvent e) 
    {
    }

    
    public void editingStopped(ChangeEvent e)
    {
      System.out.println("editingStopped");
      // The editor value must be a FilterProfile. Any other type throws ClassCastException, which
      // nothing here catches.
      Object cellEditorValue = ((TextAndImageCellEditor)e.getSource()).getCellEditorValue();
      FilterProfile fprofile = (FilterProfile) cellEditorValue;
      FilterControl.ChangeFilter(fprofile);
    }
	
	/**
   * Add components to main panel of the dialog. The main panel of the dialog is 
   * the panel between header and button panel.
   * @param MainPanel The main panel object the components can be added.
   */	
	protected void AddComponentsToMainPanel(JPanel MainPanel) {
		
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		// setup layout
		MainPanel.setLayout(MainLayout);
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0.0f;
		GbConstraints.weighty = 0.0f;
		
		// Add filter table
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		// The table spans eight grid rows of column 0, beside the button column.
		GbConstraints.gridheight = 8;
		GbConstraints.weightx = 1.0f;
		GbConstraints.weighty = 1.0f;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 6;
		
    this.FilterTableEditor = new TextAndImageCellEditor();
    this.FilterTableEditor.addCellEditorListener(this);
		this.FilterTable = new TextAndImageTable(this.FilterTableEditor);
		JScrollPane TablePane = new JScrollPane(FilterTable);
		TablePane.setPreferredSize(new Dimension(400, 300));
		TablePane.getViewport().setBackground(Color.white);
		MainLayout.setConstraints(TablePane, GbConstraints);
		MainPanel.add(TablePane);
		
		// Add button
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0f;
		GbConstraints.weighty = 0.0f;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		
		AddButton = new JButton();
		AddButton.setActionCommand(AC_ADD);
		AddButton.addActionListener(this);
		MainLayout.setConstraints(AddButton, GbConstraints);
		MainPanel.add(AddButton);
		
		// Delete button
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0f;
		GbConstraints.weighty = 0.0f;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		
		DeleteButton = new JButton();
		DeleteButton.setActionCommand(AC_DELETE);
		DeleteButton.addActionListener(this);
		MainLayout.setConstraints(DeleteButton, GbConstraints);
		MainPanel.add(DeleteButton);
		
		// Rename button
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0f;
		GbConstraints.weighty = 0.0f;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		
		RenameButton = new JButton();
		RenameButton.setActionCommand(AC_RENAME);
		RenameButton.addActionListener(this);
		MainLayout.setConstraints(RenameButton, GbConstraints);
		MainPanel.add(RenameButton);
		
		// Properties button
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0f;
		GbConstraints.weighty = 0.0f;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		
		PropertiesButton = new JButton();
		PropertiesButton.setActionCommand(AC_PROPERTIES);
		PropertiesButton.addActionListener(this);
		MainLayout.setConstraints(PropertiesButton, GbConstraints);
		MainPanel.add(PropertiesButton);
    
    // Copy button
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0f;
		GbConstraints.weighty = 0.0f;
		// A top inset of 18 instead of 6 leaves a larger gap above Copy. This sets Copy and Edit
		// apart from the first four buttons, as the separator does in the context menu.
		GbConstraints.insets.top = 18;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		
		CopyButton = new JButton();
		CopyButton.setActionCommand(AC_COPY);
		CopyButton.addActionListener(this);
		MainLayout.setConstraints(CopyButton, GbConstraints);
		MainPanel.add(CopyButton);
    
    // Edit button
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0f;
		GbConstraints.weighty = 0.0f;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;
		
		EditButton = new JButton();
		EditButton.setActionCommand(AC_EDIT);
		EditButton.addActionListener(this);
		MainLayout.setConstraints(EditButton, GbConstraints);
		MainPanel.add(EditButton);    
		
		// Fill empty space between buttons and lower border of the panel.
		// With this empty space at the bottom of the panel the subpanels have
		// enough space for growing if the dialog is maximized.
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 6;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0f;
		// Weight 1 on this filler row takes all extra height, so the buttons stay at the top when
		// the dialog grows.
		GbConstraints.weighty = 1.0f;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		
		JPanel LayoutHelpPanel = new JPanel();
		MainLayout.setConstraints(LayoutHelpPanel, GbConstraints);
		MainPanel.add(LayoutHelpPanel);
	}
	
	/**
	* Initialises the dialog
	*/
	private void Init() {
		// dialog behavior
		SetHeaderVisible(false);
		SetCancelButtonVisible(false);
		setResizable(true);
		
		// The menu items must exist before InitLanguage sets their texts. FilterTable must also
		// exist before listeners are added to it here.
		CreateContextMenu();
		
		FilterTable.getSelectionModel().addListSelectionListener(this);
		FilterTable.addMouseListener(this);
		
		//set inital language
		InitLanguage(Locale.getDefault());
		
		// fill table
		CreateFilterTable();
		
		//initialise the buttons
		EditRights(null);
		
		// setup help support
		JButton HelpButton = GetHelpButtonInstance();
		HelpButton.setVisible(true);
		HelpSupport.AddHelp(this, HelpButton, "filter_management");
		
		pack();
	}
	
	/**
	* Reloads all labels, tooltips ... of the dialog.
	*/
	private void InitLanguage(Locale LangLocale) {
		setLocale(LangLocale);
		
		ResourceBundle FilterBundle = null;
		
		try {
			// If the bundle is missing, FilterBundle stays null and is still passed to GetText
			// together with the English fallback text.
			FilterBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc) {
			if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
				Main.MainLogger.warn("Missing language file: ", Exc);
		}
		
		setTitle(LanguageLoader.GetText(FilterBundle, "title.main", "Manage filters"));
		// Column 0 gets an empty header. The table must have at least four columns for these
		// calls.
		FilterTable.getColumnModel().getColumn(0).setHeaderValue("");
		FilterTable.getColumnModel().getColumn(1).setHeaderValue(StandardTexts.GetInstance().GetText(StandardTexts.NAME));
		FilterTable.getColumnModel().getColumn(2).setHeaderValue(StandardTexts.GetInstance().GetText(StandardTexts.LAST_MODIFIED));
		FilterTable.getColumnModel().getColumn(3).setHeaderValue(StandardTexts.GetInstance().GetText(StandardTexts.OWNER));
		AddButton.setText(StandardTexts.GetInstance().GetText(StandardTexts.ADD));
		DeleteButton.setText(StandardTexts.GetInstance().GetText(StandardTexts.DELETE));
		RenameButton.setText(StandardTexts.GetInstance().GetText(StandardTexts.RENAME));
		PropertiesButton.setText(StandardTexts.GetInstance().GetText(StandardTexts.PROPERTIES));
    CopyButton.setText(StandardTexts.GetInstance().GetText(StandardTexts.COPY));
    EditButton.setText(StandardTexts.GetInstance().GetText(StandardTexts.EDIT));
    
		MI_Context_Delete.setText(StandardTexts.GetInstance().GetText(StandardTexts.DELETE));
		MI_Context_Rename.setText(StandardTexts.GetInstance().GetText(StandardTexts.RENAME));
		MI_Context_Properties.setText(StandardTexts.GetInstance().GetText(StandardTexts.PROPERTIES));
    MI_Context_Copy.setText(StandardTexts.GetInstance().GetText(StandardTexts.COPY));
    MI_Context_Edit.setText(StandardTexts.GetInstance().GetText(StandardTexts.EDIT));
		
		szDeleteMsgTitle = StandardTexts.GetInstance().GetText(StandardTexts.DELETE_CONFIRM);
		szDeleteMsg = StandardTexts.GetInstance().GetText(StandardTexts.DELETE_MSG_BEFORENAME);
		szDeleteMsgAfterName = StandardTexts.GetInstance().GetText(StandardTexts.DELETE_MSG_AFTERNAME);
		szDeleteManyMsg = LanguageLoader.GetText(FilterBundle,
																			"message.info.confirmdelete_many_before_name", "Do you really want to delete this");
		szDeleteManyMsgAfterName = LanguageLoader.GetText(FilterBundle,
																			"message.info.confirmdelete_many_after_name", "filter?");
		szWhileDeletion = StandardTexts.GetInstance().GetText(StandardTexts.WHILE_DELETION);
		
    szEditFiltersTitle_Edit = LanguageLoader.GetText(FilterBundle, "title.editfilter", "Edit filter");
    szEditFiltersTitle_New  = LanguageLoader.GetText(FilterBundle, "title.newfilter", "Create new filter");    
		SetConfirmButtonText(StandardTexts.GetInstance().GetText(StandardTexts.CLOSE));
		szInfo = StandardTexts.GetInstance().GetText(StandardTexts.INFO);
		szPropertiesInfo = LanguageLoader.GetText(FilterBundle,
																			"message.info.properies", "Properties of filter could not edited because the filter is locked.");
    szEditInfo       = LanguageLoader.GetText(FilterBundle,
																			"message.info.edit", "Filter could not edited because the filter is locked.");
	}
	
	/**
	* Creates and configures the contectmenu.
	*/
	private void CreateContextMenu() {
		ConTextMenu = new JPopupMenu();
		
		MI_Context_Delete = new JMenuItem();
		MI_Context_Delete.addActionListener(this);
		MI_Context_Delete.setActionCommand(AC_DELETE);
		
		MI_Context_Rename = new JMenuItem();
		MI_Context_Rename.addActionListener(this);
		MI_Context_Rename.setActionCommand(AC_RENAME);
		
		MI_Context_Properties = new JMenuItem();
		MI_Context_Properties.addActionListener(this);
		MI_Context_Properties.setActionCommand(AC_PROPERTIES);
    
    MI_Context_Copy = new JMenuItem();
		MI_Context_Copy.addActionListener(this);
		MI_Context_Copy.setActionCommand(AC_COPY);
    
    MI_Context_Edit = new JMenuItem();
		MI_Context_Edit.addActionListener(this);
		MI_Context_Edit.setActionCommand(AC_EDIT);
		
		ConTextMenu.add(MI_Context_Delete);
		ConTextMenu.add(MI_Context_Rename);
		ConTextMenu.add(MI_Context_Properties);
    ConTextMenu.addSeparator();
    ConTextMenu.add(MI_Context_Copy);    
    ConTextMenu.add(MI_Context_Edit);
	}

	/**
	* Configures the rights of the components, depending
	* from the selection of the table and the rights of the
	* logged in user.
	*/
	private void EditRights(Object[] aFilter) {
		// On default the buttons are on disabled
		AddButton.setEnabled(false);
		// Everything starts disabled and is enabled step by step. The privilege flags are JVM
		// system properties read with Boolean.getBoolean, so they count only when set to "true".
		DeleteButton.setEnabled(false);
		RenameButton.setEnabled(false);
    FilterTable.SetEditorEnabled(false);
		PropertiesButton.setEnabled(false);
    CopyButton.setEnabled(false);
    EditButton.setEnabled(false);
    
		if (Boolean.getBoolean("omt.privilege.create_filter"))
			AddButton.setEnabled(true);
		
		// With no selection only Add can become enabled. Add depends on the create privilege
		// alone.
		if (aFilter == null || aFilter.length <= 0) // Something, of wich Rights are needed, is not selected
			return;
		
		// For a single selection, the rights of the first selected filter decide every button.
		// Copy needs bit 4, and all the others need bit 2.
		FilterProfile FirstFilter = (FilterProfile)aFilter[0];
		
    
    if (Boolean.getBoolean("omt.privilege.create_filter"))    
      CopyButton.setEnabled(CheckRights(FirstFilter, 4));
		
		if (Boolean.getBoolean("omt.privilege.del_filter")) // test filter
			DeleteButton.setEnabled(CheckRights(FirstFilter, 2));
		
		if (Boolean.getBoolean("omt.privilege.edit_filter")) { // test filter
			RenameButton.setEnabled(CheckRights(FirstFilter, 2));
      FilterTable.SetEditorEnabled(CheckRights(FirstFilter, 2));
			PropertiesButton.setEnabled(CheckRights(FirstFilter, 2));
      EditButton.setEnabled(CheckRights(FirstFilter, 2));
      
      // users with rights value 3 may not edit the filter settings
      int nRights = UserHandler.GetHandler().GetUserLoggedIn().getRights();
      if(nRights == 3) {
        EditButton.setEnabled(false);
      }
		}
		
		// With several filters selected, everything except Delete is switched off again. Delete is
		// then decided only by bit 2 being set on every selected filter, and the loop stops at the
		// first filter without it.
		if (aFilter.length > 1) {
			// if there were selected more than one filter then only 'delete' can be enabled
			CopyButton.setEnabled(false);
			RenameButton.setEnabled(false);
      FilterTable.SetEditorEnabled(false);
			PropertiesButton.setEnabled(false);
      EditButton.setEnabled(false);
			
			// Check whether user has write rights on all selected filters
			boolean bWrite = true;
			
			for (int nID = 0; nID < aFilter.length; nID++) {
				FilterProfile TempFilter = (FilterProfile)aFilter[nID];
				
				if (CheckRights(TempFilter, 2) == false) {
					bWrite = false;
					break;
				}
			}
			
			DeleteButton.setEnabled(bWrite && Boolean.getBoolean("omt.privilege.del_filter"));
		}
	}
	
	/**
	* Displays a dialog for specifying a new filter.
	*/
	private void Add() {
    TemplateFilterDialog TFDialog = new TemplateFilterDialog(this);
    TFDialog.setTitle(szEditFiltersTitle_New);
    TFDialog.SetFilter(null);
    int nPressedButton = TFDialog.ShowDialog();
    if (nPressedButton == BasicDialog.CONFIRM_BUTTON_PRESSED) {
      int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
			UserGroup[] UserGroups = UserHandler.GetHandler().GetUserLoggedIn().getGroups();
			
			List<UserGroup> AllGroups = new ArrayList<UserGroup>();
			// groups of the user
			UserGroup DefaultGroup = new UserGroup(); // virtual group all Users
			DefaultGroup.setUserGroupName("All users");
			DefaultGroup.setUserGroupId(0);
			DefaultGroup.setRights(4);
			AllGroups.add(DefaultGroup);
			
			if (UserGroups != null) {
				for (int nCount = 0; nCount < UserGroups.length; nCount++)
					AllGroups.add(UserGroups[nCount]);
			}
			
			UserGroup[] Tmp = new UserGroup[AllGroups.size()];
			AllGroups.toArray(Tmp);
      
      FilterProfile Filter = new FilterProfile();
      Filter.setOwner(nUserID);
			Filter.setDescription("");
			Filter.setGroups(Tmp);
			Filter.setLastModifyTime(0);
			Filter.setMFilter(TFDialog.GetFilterSettings());
			// Rights 7 contain both bit 2 and bit 4, so the edit, delete and copy checks in
			// EditRights pass for this filter.
			Filter.setRights(7);
      
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      
			try	{
				ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
      
				int nNewFilterTimer = 1;
				int nRetValue = 0;
        
        // retry with the next number while the name is already taken
        do {
          Filter.setId(-1);
          Filter.setName("new filter " + nNewFilterTimer++);
          nRetValue = ReportCom.SaveFilterProfile(Filter);
        } while (nRetValue == ErrorCodes.SAVE_FILTER_PROFILE_NAME_ALREADY_EXIST);
				
				// A positive result is used as the id of the saved filter. Anything else is
				// wrapped in an InterruptedException whose message is the number, and the catch
				// below parses it back with Integer.valueOf and passes it to CheckErrorCode.
				if (nRetValue > 0) {
					// get new filter
					FilterProfile NewFilter = ReportCom.GetFilterProfile(nRetValue);
          // unlock new filter
          MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
			    MainCom.UnlockElement(NewFilter.getId(), 6);
          
					// Add filter
					FilterTable.AddRow(NewFilter);
          // select new row
          int nRowCount = FilterTable.getModel().getRowCount();
          // The last model row is selected as the new filter, which holds as long as AddRow
          // appends at the end. Rename then opens the name cell of that row for editing.
          FilterTable.setRowSelectionInterval(nRowCount - 1, nRowCount - 1);
          // switch to edit mode
					Rename();
				}
				else
					throw new InterruptedException(String.valueOf(nRetValue));
			}
			catch (InterruptedException Exc) {
				// This relies on the message being the numeric code set by the throw above.
				SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
			}
			catch (Exception Exc) {
				SrvComExceptionHandler.HandleSrvComException(this, Exc);
			}
    }
	}
	
	/**
	* Deletes the selected filter.
	*/
	private void Delete() {
		try {
			Object[] aFilter = FilterTable.GetSelectedElements();
			
			// An empty selection returns before any dialog is shown.
			if (aFilter.length == 0) // nothing was selected
				return;
			
			int nDeleteAnswer;
			
			if (aFilter.length == 1) {
				// If deleting only one filter then display a message with displaying the name of the filter
				FilterProfile TempFilter = (FilterProfile)aFilter[0];
				
				nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteMsg + " \"" + TempFilter.getName() +
                                                        "\" " + szDeleteMsgAfterName, szDeleteMsgTitle,
                                                        JOptionPane.YES_NO_OPTION);
			}
			else
				nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteManyMsg + " " + aFilter.length + " " +
                                                        szDeleteManyMsgAfterName, szDeleteMsgTitle,
                                                        JOptionPane.YES_NO_OPTION);
			
			// Each DeleteFilter reports its own errors, so a failed deletion does not stop the
			// remaining ones.
			if (nDeleteAnswer == JOptionPane.YES_OPTION) {
				for (int nID = 0; nID < aFilter.length; nID++) {
					DeleteFilter((FilterProfile)aFilter[nID]);
				}
			}
		}
		catch (ClassCastException Exc) {
			Logger.error("", Exc);
		}
		catch (RuntimeException Exc) {
			Logger.error(getClass().getName(), Exc);
		}
	}
	
	/**
	* Changes the name of the selected filter
	* The name can be changed by editing the table cell in place.
	*/
	private void Rename() {
		int nSelectedRow = FilterTable.getSelectedRow();
		
		if (nSelectedRow >= 0) {
			// Column 1 holds the name, and in-place editing there ends in editingStopped. With
			// several rows selected, getSelectedRow gives the lowest selected index.
			FilterTable.editCellAt(nSelectedRow, 1);
      FilterTableEditor.RequestFocus();
		}
	}
	
	/**
	* Displays a dialog to changes the properties of the selection filter.
	*/
	private void Properties() {
		try
		{
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			FilterProfile FilterDummy = (FilterProfile)FilterTable.GetSelectedElement();
			
			if(FilterDummy != null) {
				FilterProfile Filter = ReportCom.GetFilterProfile(FilterDummy.getId());
				
				// Only an unlocked filter is edited. A locked one gets an info message and is not
				// unlocked here.
				if (!Filter.isLocked()) {
					FilterPropertiesDialog EditFilterDialog = new FilterPropertiesDialog(this, AbstractReportDialog.EDIT_MODE);
					String szTitle = EditFilterDialog.getTitle();
					szTitle = szTitle + " \"" + Filter.getName() + "\"";
					EditFilterDialog.setTitle(szTitle);
					EditFilterDialog.SetUserGroups(Filter.getGroups());
					
					if (Filter.getName() != null)
						EditFilterDialog.SetName(Filter.getName());
					
					String szDescription = Filter.getDescription();
					szDescription = (szDescription == null) ? "" : szDescription;
					EditFilterDialog.SetDescription(szDescription);
					int nPressedButton = EditFilterDialog.ShowDialog();
					
					if (nPressedButton == BasicDialog.CONFIRM_BUTTON_PRESSED) {
						Filter.setName(EditFilterDialog.GetName());
						Filter.setDescription(EditFilterDialog.GetDescription());
						Filter.setGroups(EditFilterDialog.GetUserGroups());
						int nErrorCode = ReportCom.SaveFilterProfile(Filter);
						
						if (nErrorCode > 0) {
							int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
							int nUserRights = UserHandler.GetHandler().GetUserLoggedIn().getRights();
							int nRights = GroupRightConstants.DetermineRights(nUserId, nUserRights, Filter.getOwner(),
                                                                Filter.getRights(), Filter.getGroups());
							// The table's row object is updated, not the fetched Filter. Its
							// rights are recomputed from the groups just saved, so the buttons can
							// change through valueChanged below.
							FilterDummy.setRights(nRights);
							FilterDummy.setName(Filter.getName());
							FilterDummy.setDescription(Filter.getDescription());
							long lLastModifyTime = System.currentTimeMillis();
							FilterDummy.setLastModifyTime(lLastModifyTime);
							FilterTable.updateUI();
							valueChanged(null);
						}
						else {
              // The save failed, so the filter is unlocked here before the throw. The throw skips
              // the unlock after this branch, which otherwise runs both after a successful save
              // and after a cancelled dialog.
              MainSrvCom Com = ComFactory.MakeMainSrvCom();
              Com.UnlockElement(Filter.getId(), 6);                                   
							throw new InterruptedException(String.valueOf(nErrorCode));
            }
					}
					
					MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
			    MainCom.UnlockElement(Filter.getId(), 6);
				}
				else    // filter is locked
					JOptionPane.showMessageDialog(this, szPropertiesInfo, szInfo, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch (ClassCastException Exc) {
			Logger.error("", Exc);
		}
		catch (InterruptedException Exc) {
			SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
		}
		catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}
  
  /**
   * Saves a copy of the selected filter under a new name.
   */
  private void Copy() {
		try {
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			FilterProfile FilterDummy = (FilterProfile)FilterTable.GetSelectedElement();
			
			if(FilterDummy != null) {
        // clone object
        FilterProfile Filter = (FilterProfile) ToolClass.CloneBySerialization(FilterDummy);
        int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
        
        Filter.setLastModifyTime(0);
        // The owner becomes the current user with rights 7, whatever the source's owner and rights
        // were.
        Filter.setOwner(nUserID);
        Filter.setRights(7);
      
        int nNewFilterTimer = 1;
        int nRetValue = 0;
        
        // retry with the next number while the name is already taken
        do {
          // The id is reset to -1 on every attempt. The name is "copy of " plus the source row's
          // name plus the counter, e.g. "copy of Pumps 1", then "copy of Pumps 2".
          Filter.setId(-1);
          Filter.setName("copy of " + FilterDummy.getName() + " " + nNewFilterTimer++);
          nRetValue = ReportCom.SaveFilterProfile(Filter);
        } while (nRetValue == ErrorCodes.SAVE_FILTER_PROFILE_NAME_ALREADY_EXIST);
				
				if (nRetValue > 0) {
					// get new filter
					FilterProfile NewFilter = ReportCom.GetFilterProfile(nRetValue);
          // unlock new filter
          MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
			    MainCom.UnlockElement(NewFilter.getId(), 6);
          
					// Add filter
					FilterTable.AddRow(NewFilter);
          // select new row
          int nRowCount = FilterTable.getModel().getRowCount();
          FilterTable.setRowSelectionInterval(nRowCount - 1, nRowCount - 1);
				}
				else
					throw new InterruptedException(String.valueOf(nRetValue));
      }
		}
		catch (ClassCastException Exc) {
			Logger.error("", Exc);
		}
		catch (InterruptedException Exc) {
			SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
		}
		catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
  }
  
  /**
	* Displays a dialog to change the filter settings of the selected filter.
	*/
  private void Edit() {
    try
		{
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			FilterProfile FilterDummy = (FilterProfile)FilterTable.GetSelectedElement();
			
			if(FilterDummy != null) {
				FilterProfile Filter = ReportCom.GetFilterProfile(FilterDummy.getId());
				
				// Only an unlocked filter is edited. A locked one gets an info message and is not
				// unlocked here.
				if (!Filter.isLocked()) {
          TemplateFilterDialog TFDialog = new TemplateFilterDialog(this);
          TFDialog.setTitle(szEditFiltersTitle_Edit);
          TFDialog.SetFilter(Filter.getMFilter());
          int nPressedButton = TFDialog.ShowDialog();
					
					if (nPressedButton == BasicDialog.CONFIRM_BUTTON_PRESSED) 
          {
            Filter.setMFilter(TFDialog.GetFilterSettings());
						int nErrorCode = ReportCom.SaveFilterProfile(Filter);
						
						if (nErrorCode > 0) 
            {
							long lLastModifyTime = System.currentTimeMillis();
							// The row object takes the saved filter settings and a last-modify time
							// taken from the client clock.
							FilterDummy.setMFilter(Filter.getMFilter());
							FilterDummy.setLastModifyTime(lLastModifyTime);
							FilterTable.updateUI();
						}
						else 
            {
              // The save failed, so the filter is unlocked here before the throw. The throw skips
              // the unlock after this branch, which otherwise runs after success and after cancel
              // alike.
              MainSrvCom Com = ComFactory.MakeMainSrvCom();
              Com.UnlockElement(Filter.getId(), 6);                                   
							throw new InterruptedException(String.valueOf(nErrorCode));
            }
					}
					
					MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
			    MainCom.UnlockElement(Filter.getId(), 6);
				}
				else    // filter is locked
					JOptionPane.showMessageDialog(this, szEditInfo, szInfo, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch (ClassCastException Exc) {
			Logger.error("", Exc);
		}
		catch (InterruptedException Exc) {
			SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
		}
		catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
  }
	
	/**
	* Delete ReportFilter in the database permanently.
	*/
	private void DeleteFilter(FilterProfile DeleteObject) {
		int nDeleteId = DeleteObject.getId();
		String szDeleteName = DeleteObject.getName();
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		
		try {
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			int nErrorCode = ReportCom.DeleteFilterProfile(nDeleteId, false);
			
			// Only a positive return counts as deleted. Otherwise the row is kept and the error is
			// shown with the filter's name.
			if (nErrorCode > 0) {
				Object[] aAllFilters = FilterTable.GetElements();
				
				for (int nFilterIndex = 0; nFilterIndex < aAllFilters.length; nFilterIndex++) {
					FilterProfile FilterElement = (FilterProfile)aAllFilters[nFilterIndex];
					
					// Only the first row with a matching id is removed. The index from GetElements
					// is used as the model row index, so both must list the rows in the same
					// order.
					if (FilterElement.getId() == nDeleteId) {
						DefaultTableModel TempModel = (DefaultTableModel)FilterTable.getModel();
						TempModel.removeRow(nFilterIndex);
						return;
					}
				}
			}
			else
				throw new InterruptedException(String.valueOf(nErrorCode));
		}
		catch (InterruptedException Exc) {
			SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(),
                                            szWhileDeletion + " \"" + szDeleteName + "\"");
		}
		catch (ClassCastException Exc) {
			Logger.error("", Exc);
		}
		catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}
	
	/**
	* Inserts all found filteres in the table.
	*/
	private void CreateFilterTable() {
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		
		try	{
			ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
			FilterProfile[] aDbFilters = ReportCom.GetFilterProfiles();
			
			// ClearTable runs only when the server returned an array, so a null result leaves the
			// current rows in place.
			if (aDbFilters != null) {
				FilterTable.ClearTable();
				FilterTable.SetElements(aDbFilters);
			}
		}
		catch (Exception Exc) {
			SrvComExceptionHandler.HandleSrvComException(this, Exc);
		}
	}
	
	/**
   * Check if filter node rights include given rights.
   * @param Selected The filter node that should be checked.
   * @param nRequiredRights The rights bit mask that is checked. (e.g. Read).
   * @return True if that rights are described by the given Filter node rights.
   */
	private boolean CheckRights(FilterProfile Selected, int nRequiredRights) {
		// All bits of nRequiredRights must be set, not just one of them. With rights 7, checking 2
		// gives 7 & 2 = 2 and passes. With rights 4, checking 2 gives 0 and fails, and checking 6
		// also fails because 4 & 6 = 4.
		return ((Selected.getRights() & nRequiredRights) == nRequiredRights);
	}

}
