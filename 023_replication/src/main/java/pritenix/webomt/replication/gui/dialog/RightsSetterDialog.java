package pritenix.webomt.replication.gui.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.GroupTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.tools.replication.ReplicationInfo;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.UserConstants;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.replication.gui.ReplicationGUI;

/**
 * Dialog for setting the rights to groups.
 */

public class RightsSetterDialog extends BasicDialog implements ActionListener, ListSelectionListener, LocaleListener {

	/**
	 * Creates the dialog
	 * @param frame	the frame, that will set as parent of the dialog
	 * @param rights  the previously set group rights
	 */
	public RightsSetterDialog(ReplicationGUI frame, Map<String, GroupRights> rights) {
		super(frame);
		// Only the values of the map are used; its keys are ignored. The values are copied into a
		// set, so the caller's map is never changed.
		Set<GroupRights> selectedRights = new HashSet<GroupRights>();
		selectedRights.addAll(rights.values());
		// The dialog opens at 550 x 450 pixels, centred on the parent frame.
		this.setSize(550, 450);
		this.setLocationRelativeTo(frame);
		this.SetHelpButtonEnabled(false);
		// This relies on AddComponentsToMainPanel having already created the tables, labels,
		// buttons and checkboxes, because it fills those fields.
		this.initGroupsTable(selectedRights);
		initLanguage(Locale.getDefault());
		this.GetHelpButtonInstance().setVisible(false);
		// Nothing is selected yet, so no rights can be edited and neither button can act.
		readCheckbox.setEnabled(false);
		readCheckbox.setSelected(false);
		writeCheckbox.setEnabled(false);
		writeCheckbox.setSelected(false);
		execCheckbox.setEnabled(false);
		execCheckbox.setSelected(false);
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e) {
		Object eventSource = e.getSource();
		// Both buttons are reset before any branch runs. A branch that does not re-enable them,
		// such as a selection becoming empty, leaves them disabled.
		removeButton.setEnabled(false);
		addButton.setEnabled(false);
		if (eventSource.equals(availableGroupsTable.getSelectionModel())) { //if the user GROUP was selected in available table, then
																			//enable "ADD" button, disable "write, read, execute" groups
			if (!availableGroupsTable.getSelectionModel().isSelectionEmpty()) {
				removeButton.setEnabled(false);
				addButton.setEnabled(true);
				writeCheckbox.setEnabled(false);
				writeCheckbox.setSelected(false);
				readCheckbox.setEnabled(false);
				readCheckbox.setSelected(false);
				execCheckbox.setEnabled(false);
				execCheckbox.setSelected(false);
				selectedGroupsTable.getSelectionModel().clearSelection();
			}
		} else if (eventSource.equals(selectedGroupsTable.getSelectionModel())) {
			if (!selectedGroupsTable.getSelectionModel().isSelectionEmpty()) { // if the group in selected table  was selected, then
																				// enable "REMOVE" button, disable "ADD" button
																				// show the rights of current group in selected table
				addButton.setEnabled(false);
				Object[] selectedGroups = selectedGroupsTable.GetSelectedElements();
				if (selectedGroups != null) {
					if (selectedGroups.length == 1) {
						UserGroup group = (UserGroup)selectedGroups[0];
						this.setSelectedRights(group.getRights());
						// The default group may have its rights edited but may never be moved back
						// out of the selected table.
						if (group.getUserGroupName().equals(szDefaultUserGroupName))
							removeButton.setEnabled(false);
						else
							removeButton.setEnabled(true);
					} else {
						// With several groups selected, removal is allowed only if none of them is
						// the default group. The rights checkboxes are cleared and disabled, so
						// rights can only be edited one group at a time.
						removeButton.setEnabled(true);
						for (Object selectedGroup : selectedGroups) {
							UserGroup group = (UserGroup)selectedGroup;
							if (group.getUserGroupName().equals(szDefaultUserGroupName))
								removeButton.setEnabled(false);
						}
						writeCheckbox.setEnabled(false);
						writeCheckbox.setSelected(false);
						readCheckbox.setEnabled(false);
						readCheckbox.setSelected(false);
						execCheckbox.setEnabled(false);
						execCheckbox.setSelected(false); 
					}
				} else { // if nothing was selected
					writeCheckbox.setEnabled(false);
					writeCheckbox.setSelected(false);
					readCheckbox.setEnabled(false);
					readCheckbox.setSelected(false);
					execCheckbox.setEnabled(false);
					execCheckbox.setSelected(false);
				}
			}
		}
	}

    /*
    * (non-Javadoc)
    * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
    */
    public void LocaleHasChanged(final Locale newLocale) {
    	initLanguage(newLocale);
    }

	/*
	 * (non-Javadoc)
	 * @see pritenix.webomt.client.gui.dialogs.BasicDialog#AddComponentsToMainPanel(javax.swing.JPanel)
	 */
	@Override
	protected void AddComponentsToMainPanel(JPanel MainPanel) {
		MainPanel.setLayout(new GridBagLayout());
		// Add label of selected groups
		selectedLabel = new JLabel("Selected Groups");
		MainPanel.add(selectedLabel, new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 5, 0, 5), 1, 1)
		);
		// Add label of available groups
		availableLabel = new JLabel("Available Groups");
		MainPanel.add(availableLabel, new GridBagConstraints(
				2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 5, 0, 5), 1, 1)
		);
		//Add the table view of the selected groups
	    selectedGroupsTable = new TableView(3, GroupTableCellRenderer.GetInstance(true), 2);
		selectedGroupsTable.AddListSelectionListener(this);
		selectedGroupsTable.getColumnModel().setColumnMargin(0);
		//set only column with checkboxes has preferred width 20 pix
		selectedGroupsTable.getColumnModel().getColumn(0).setMinWidth(20);
		selectedGroupsTable.getColumnModel().getColumn(0).setMaxWidth(20);	
		selectedGroupsTable.getColumnModel().getColumn(0).setPreferredWidth(20);
		//set min values to other columns
		selectedGroupsTable.getColumnModel().getColumn(1).setMinWidth(60);
		selectedGroupsTable.getColumnModel().getColumn(1).setPreferredWidth(100);
		selectedGroupsTable.getColumnModel().getColumn(2).setMinWidth(20);
		//add scroll to the table view
		JScrollPane selectedScroll = new JScrollPane(selectedGroupsTable);
	 	selectedScroll.setMinimumSize(new Dimension(150, 120));
	 	selectedScroll.getViewport().setBackground(Color.white);
		// The scroll pane spans rows 1 and 2 and takes all extra space (weights 1.0), while the
		// buttons and checkboxes keep their size.
		MainPanel.add(selectedScroll, new GridBagConstraints(
				0, 1, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 5, 0, 5), 1, 1)
		);
		//Add "ADD button" 
		addButton = new JButton(" << Add << ");
	    addButton.addActionListener(this);
	    addButton.setActionCommand(AC_ADD_ELEMENT);
		// The Add button sits in column 1, between the selected table (column 0) and the available
		// table (column 2). Its SOUTH anchor and Remove's NORTH anchor make the two buttons meet
		// between the tables.
		MainPanel.add(addButton, new GridBagConstraints(
				1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, 
				new Insets(5, 5, 5, 5), 1, 1)
		);
		//Add "REMOVE button" 
		removeButton = new JButton(" >> Remove >> ");
		removeButton.setVerticalAlignment(SwingConstants.TOP);
	    removeButton.addActionListener(this);
	    removeButton.setActionCommand(AC_REMOVE_ELEMENT);
		MainPanel.add(removeButton, new GridBagConstraints(
				1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, 
				new Insets(5, 5, 5, 5), 1, 1)
		);
		//the table view of the available groups
	    availableGroupsTable = new TableView(2, GroupTableCellRenderer.GetInstance(true), 2);
		availableGroupsTable.AddListSelectionListener(this);
		availableGroupsTable.getColumnModel().setColumnMargin(0);
		//set only column with checkboxes has preferred width 20 pix
		availableGroupsTable.getColumnModel().getColumn(0).setMinWidth(20);
		availableGroupsTable.getColumnModel().getColumn(0).setMaxWidth(20);		
		availableGroupsTable.getColumnModel().getColumn(0).setPreferredWidth(20);
		//set min values to other columns
		availableGroupsTable.getColumnModel().getColumn(1).setMinWidth(60);
		availableGroupsTable.getColumnModel().getColumn(1).setPreferredWidth(100);
		//add scroll to the table view
		JScrollPane availableScroll = new JScrollPane(availableGroupsTable);
		availableScroll.setMinimumSize(new Dimension(150, 120));
		availableScroll.getViewport().setBackground(Color.white);
		MainPanel.add(availableScroll, new GridBagConstraints(
				2, 1, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 5, 0, 5), 1, 1)
		);
		//Add "read rights" checkbox
		readCheckbox = new JCheckBox("Read");
		readCheckbox.addActionListener(this);
		readCheckbox.setActionCommand(AC_READ_SELECT);
		// The rights checkboxes stack in rows 3 to 5 under the selected table. The initial texts
		// are replaced by initLanguage.
		MainPanel.add(readCheckbox, new GridBagConstraints(
				0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 5, 0, 5), 1, 1));
		//Add "write rights" checkbox
		writeCheckbox = new JCheckBox("Write");
		writeCheckbox.addActionListener(this);
		writeCheckbox.setActionCommand(AC_WRITE_SELECT);
		MainPanel.add(writeCheckbox, new GridBagConstraints(
				0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 5, 0, 5), 1, 1));
		//Add "execute rights" checkbox
		execCheckbox = new JCheckBox("Execute");
		execCheckbox.addActionListener(this);
		execCheckbox.setActionCommand(AC_EXECUTE_SELECT);
		MainPanel.add(execCheckbox, new GridBagConstraints(
				0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(0, 5, 0, 5), 1, 1));
	}

	/*
	* (non-Javadoc)
	* @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	*/
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		String szCommand = e.getActionCommand();
		if (szCommand.equals(AC_ADD_ELEMENT)) {
			Object[] selected = availableGroupsTable.GetSelectedElements();
			if (selected != null) {
				for (Object element : selected) {
					UserGroup group = (UserGroup)element;
					// read and execute rights by default
					group.setRights(GroupRightConstants.MODE_RE);
					selectedGroupsTable.AddElement(group);
				}
			}
			// The groups are removed from the available table only after they have been copied
			// into the selected table.
			availableGroupsTable.RemoveSelectedElements();
			removeButton.setEnabled(false);
			addButton.setEnabled(false);
		} else if (szCommand.equals(AC_REMOVE_ELEMENT)) {
			Object[] selected = selectedGroupsTable.GetSelectedElements();
		    if (selected != null) {
		    	for (Object element : selected) {
					UserGroup group = (UserGroup)element;
					// A group moved back to the available table loses all rights (0). Re-adding it
					// later gives it the default 5 again.
					group.setRights(0);
					availableGroupsTable.AddElement(group);
				}
		    	selectedGroupsTable.RemoveSelectedElements();
		    	readCheckbox.setEnabled(false);
				readCheckbox.setSelected(false);
				writeCheckbox.setEnabled(false);
				writeCheckbox.setSelected(false);
				execCheckbox.setEnabled(false);
				execCheckbox.setSelected(false);
		    }
		    removeButton.setEnabled(false);
		    addButton.setEnabled(false);
		} else if (szCommand.equals(AC_READ_SELECT)) {
			Object[] selectedGroups = selectedGroupsTable.GetSelectedElements();
			if(selectedGroups != null) {
				for (Object element : selectedGroups) {
					UserGroup group = (UserGroup)element;
					// The full mask built from all three checkboxes is written to every selected
					// group, not just the bit that was toggled. The checkboxes are enabled only
					// for a single selection, so in practice this is one group.
					group.setRights(this.getSelectedRights());
				}
			}
			// Repaints the table so the rights shown in its rows reflect the new mask.
			selectedGroupsTable.updateUI();
		} else if (szCommand.equals(AC_WRITE_SELECT)) {
			Object[] selectedGroups = selectedGroupsTable.GetSelectedElements();
			if(selectedGroups != null) {
				for (Object element : selectedGroups) {
					UserGroup group = (UserGroup)element;
					group.setRights(this.getSelectedRights());
				}
			}
			selectedGroupsTable.updateUI();
		} else if (szCommand.equals(AC_EXECUTE_SELECT)) {
			Object[] selectedGroups = selectedGroupsTable.GetSelectedElements();
			if(selectedGroups != null) {
				for (Object element : selectedGroups) {
					UserGroup group = (UserGroup)element;
					group.setRights(this.getSelectedRights());
				}
			}
			selectedGroupsTable.updateUI();
		}
	}
	
	/**
	 * Gets the elements of the selected groups table
	 * @return an array with the selected groups
	 */
	public Object[] GetSelectedElements() {
		// Returns every group in the selected table, not only the highlighted rows. The result is
		// the set of groups that receive rights.
		return selectedGroupsTable.GetElements();
	}

	/**
	 * Initialisation of the left (selected groups) and right (available groups) tables. 
	 * @param oldRights	previously selected rights. Groups that have previous rights 
	 * 					are added to the left table, the others (except administrators) to the right one
	 */
	private void initGroupsTable(Set<GroupRights> oldRights) {
		
		// create default element
        UserGroup defaultGroup = new UserGroup();
        defaultGroup.setUserGroupName(szDefaultUserGroupName);
        defaultGroup.setUserGroupId(0);
        defaultGroup.setRights(GroupRightConstants.MODE_RE);

		ReplicationInfo repInfo = ReplicationInfo.getInstance();
		// Groups are read from the replication master database, not from the local one.
		GroupDao daoGroup = (GroupDao) DaoConfig.GetDao(repInfo.getMaster(),GroupDao.class);
		UserGroup[] groupsInMaster = daoGroup.GetUserGroups(false);
		
		// Maps group id to rights mask. If two entries share an id, the later one overwrites the
		// earlier.
		Map<Integer, Integer> prevSelectGroups = new HashMap<Integer, Integer>();
		for (GroupRights right : oldRights)
			prevSelectGroups.put(right.getUserGroupId(), right.getRights());
		
		for (UserGroup group : groupsInMaster) {
			// A group with earlier rights goes to the selected table even if it is of type 3. Type
			// 3 is only kept out of the available table.
			if (prevSelectGroups.containsKey(group.getUserGroupId())) {// move this group to selected list
				group.setRights(prevSelectGroups.get(group.getUserGroupId()));
				selectedGroupsTable.AddElement(group);
			}
			else if (group.getGroupType() != UserConstants.DBMANAGER) // Don't add administrator for specific group settings
				availableGroupsTable.AddElement(group);
		}
	}

	/**
	 * Sets the selected rights for current user group.
	 * 
	 * @param nRights rights bit mask (read = 4, write = 2, execute = 1) used to set the state of each right checkbox
	 */
	private void setSelectedRights(int nRights) {
		readCheckbox.setEnabled(true);
		readCheckbox.setSelected(false);
		writeCheckbox.setEnabled(true);
		writeCheckbox.setSelected(false);
		execCheckbox.setEnabled(true);
		execCheckbox.setSelected(false);
		// Masks outside 0 to 7 (for example 8) leave all three boxes unchecked but enabled.
		// Example: 6 checks Read and Write.
		if (nRights == GroupRightConstants.MODE_READ ||
			nRights == GroupRightConstants.MODE_RE ||
			nRights == GroupRightConstants.MODE_RW ||
			nRights == GroupRightConstants.MODE_RWE)
		{
			readCheckbox.setSelected(true);
		}
		if (nRights == GroupRightConstants.MODE_WRITE ||
			nRights == GroupRightConstants.MODE_WE ||
			nRights == GroupRightConstants.MODE_RW ||
			nRights == GroupRightConstants.MODE_RWE)
		{
			writeCheckbox.setSelected(true);
		}
		if (nRights == GroupRightConstants.MODE_EXECUTE ||
			nRights == GroupRightConstants.MODE_WE ||
			nRights == GroupRightConstants.MODE_RE ||
			nRights == GroupRightConstants.MODE_RWE)
		{
			execCheckbox.setSelected(true);
		}
	}

	/**
	 * Gets the correspondent right, that is selected.
	 * @return int integer that represents the selected rights.
	 */
	private int getSelectedRights() {
		// Starting from 0, the plain assignment of 4 acts like an OR. Example: Read plus Execute
		// gives 4 | 1 = 5.
		int nRights = 0;
		
		if (readCheckbox.isSelected())
			nRights = GroupRightConstants.MODE_READ;
		if (writeCheckbox.isSelected())
			nRights |= GroupRightConstants.MODE_WRITE;
		if (execCheckbox.isSelected())
			nRights |= GroupRightConstants.MODE_EXECUTE;
		
		return nRights;
	}

    /**
     * Initializing and sets the text for labels, columns names, message in the dialog.
     * @param	locale used for access to the properties.
     */
    private void initLanguage(Locale locale) {
        // textBundle stays null when the bundle cannot be loaded. Every lookup below therefore
        // supplies its own default text.
        ResourceBundle textBundle = null;
        try {
            textBundle = ResourceBundle.getBundle(LANG_RESOURCE, locale);
        } catch(MissingResourceException exc) {
            // Warnings are logged under the ReplicationGUI logger category.
            if(logger != null) {
                logger.warn("Missing language file: ",exc);
            }
        }
        
        // This runs both at construction and on every locale change, so all visible texts must be
        // set here.
        this.setTitle(
                LanguageLoader.GetText(textBundle, "dialog.rightsselection.title", "Set group rights")
                );

        selectedLabel.setText(
        		LanguageLoader.GetText(textBundle, "dialog.templaterights.selected", "Selected groups")
        		);

        availableLabel.setText(
        		LanguageLoader.GetText(textBundle, "dialog.templaterights.available", "Available groups")
        		);

        addButton.setText(
        		LanguageLoader.GetText(textBundle, "dialog.templaterights.add", "<< Add <<")
        		);

        removeButton.setText(
        		LanguageLoader.GetText(textBundle, "dialog.templaterights.remove", ">> Remove >>")
        		);

        readCheckbox.setText(
        		LanguageLoader.GetText(textBundle, "dialog.templaterights.readcheckbox", "Read")
        		);

        writeCheckbox.setText(
        		LanguageLoader.GetText(textBundle, "dialog.templaterights.writecheckbox", "Write")
        		);

        execCheckbox.setText(
        		LanguageLoader.GetText(textBundle, "dialog.templaterights.executecheckbox", "Execute")
        		);

    }
    
    //the logger
    private static Logger logger = Logger.getLogger(ReplicationGUI.class);
    
    //the language's resources
    private static final String LANG_RESOURCE = "language/webomt/replication/ReplicationBundle";
    
    //the label for the selected groups
    private JLabel selectedLabel;
    //the label for the available groups
    private JLabel availableLabel;
    //the table view for available groups
    private TableView availableGroupsTable;
    //the table view for selected groups
    private TableView selectedGroupsTable;
    //the button "Add"
    private JButton addButton;
    //the button "Remove"
    private JButton removeButton;
    //the checkbox with "read" rights
    private JCheckBox readCheckbox;
    //the checkbox with "write" rights
    private JCheckBox writeCheckbox;
    //the checkbox with "execute" rights
    private JCheckBox execCheckbox;
    
    /** A constant string that equivalent the command, that will used for 
	* the action, that happens when the button "ADD" was pressed*/
    private static final String AC_ADD_ELEMENT = "AC_ADD_ELEMENT";
    /** A constant string that equivalent the command, that will used for 
	* the action, that happens when the button "REMOVE" was pressed*/
    private static final String AC_REMOVE_ELEMENT = "AC_REMOVE_ELEMENT";
    /** A constant string that equivalent the command, that will used for 
	* the action, that happens when the checkbox "Read" was pressed*/
    private static final String AC_READ_SELECT = "AC_READ";
    /** A constant string that equivalent the command, that will used for 
	* the action, that happens when the checkbox "Write" was pressed*/    
    private static final String AC_WRITE_SELECT = "AC_WRITE";
    /** A constant string that equivalent the command, that will used for 
	* the action, that happens when the checkbox "Execute" was pressed*/ 
    private static final String AC_EXECUTE_SELECT = "AC_EXECUTE";
    //the name of group with access by default
    private String szDefaultUserGroupName = "All users";
}
