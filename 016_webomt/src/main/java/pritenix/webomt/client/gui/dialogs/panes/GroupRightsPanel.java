/*
 * Provides a Swing panel for assigning user groups and their access rights to an object, with two
 * tables: assigned groups on the left and available groups on the right. Add and Remove move the
 * selected UserGroup objects between the tables and reset their rights. Read, Write and Execute
 * checkboxes edit the rights bits (4, 2, 1) of a single selected assigned group. RequestUserGroups
 * puts a default group with id 0 into the assigned table, loads the server's groups into the
 * available table and then calls SetUserGroups(null), which moves groups into the assigned table
 * from a template. The default group is kept in the shared DefaultGroup field, which
 * RequestUserGroups, SetUserGroups and InitLanguage all read or replace.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.view.GroupTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserGroup;

/**
 * Listens to its own buttons and checkboxes as ActionListener and to the selection models of both
 * tables as ListSelectionListener, and relabels itself when the locale changes.
 */
public class GroupRightsPanel	extends JPanel	implements ListSelectionListener, ActionListener, LocaleListener
{
	/**
	 * The call order matters: Init and InitLanguage touch components that CreateGroupPanel
	 * creates, and InitLanguage sets szDefaultUserGroupName before RequestUserGroups names the
	 * default group. With bRequestGroups false, both tables stay empty until the caller fills
	 * them.
	 */
	public GroupRightsPanel(JDialog Parent, boolean bRequestGroups)
	{
		ParentDialog = Parent;
		CreateGroupPanel();
		Init();
		InitLanguage(Locale.getDefault());
		if(bRequestGroups)
			RequestUserGroups(null);
	}
	
	/**
	 * Behaves like the two-argument constructor with bRequestGroups set to true.
	 */
	public GroupRightsPanel(JDialog Parent)
	{
		ParentDialog = Parent;
		CreateGroupPanel();
		Init();
		InitLanguage(Locale.getDefault());
		RequestUserGroups(null);
	}

	/**
	 * Called when a button is pressed.
	 */
	public void actionPerformed(ActionEvent Evt)
	{
		// Each AC_ constant is set on exactly one control in CreateGroupPanel, so the command
		// identifies the button or checkbox that fired.
		String szCommand = Evt.getActionCommand();
		if(szCommand.equals(AC_ADD_ELEMENT))  // Add user group to the list
		{
			// Each group moved to the assigned table starts with rights 5. Both buttons are then
			// disabled until the user makes a new selection.
			Object[] Selected = AllElementsPane.GetSelectedElements();
			if(Selected != null)
			{    //Move those to the AddedElementsPane pane
				for(int nSelected = 0; nSelected < Selected.length; nSelected++)
				{
					((UserGroup)Selected[nSelected]).setRights(5);  //Read and execute rights
					AddedElementsPane.AddElement(Selected[nSelected]);
				}
			}
			AllElementsPane.RemoveSelectedElements();
			RemoveButton.setEnabled(false);
			AddButton.setEnabled(false);
		}
		else if(szCommand.equals(AC_REMOVE_ELEMENT)) // Remove user group from the list
		{
			// Returned groups lose all rights (0). The checkboxes are cleared and disabled because
			// no assigned group stays selected after the removal.
			Object[] aSelected = AddedElementsPane.GetSelectedElements();
			if(aSelected != null)
			{
				//Move those elements to the all groups pane
				for(int nSelected = 0; nSelected < aSelected.length; nSelected++)
				{
					UserGroup Group = (UserGroup)aSelected[nSelected];
					Group.setRights(0);
					AllElementsPane.AddElement(Group);
				}
				AddedElementsPane.RemoveSelectedElements();
				WriteBox.setEnabled(false);
				WriteBox.setSelected(false);
				ReadBox.setEnabled(false);
				ReadBox.setSelected(false);
				ExecuteBox.setEnabled(false);
				ExecuteBox.setSelected(false);
			}
			RemoveButton.setEnabled(false);
			AddButton.setEnabled(false);
		}
		else if(szCommand.equals(AC_READ_SELECTED))	 // Set rights
		{
			// All three checkbox branches rebuild the whole rights value from every box through
			// GetRights instead of toggling one bit. For example, Read and Write checked with
			// Execute hidden gives 6. updateUI repaints the assigned table so the rights columns
			// show the new value.
			UserGroup SelectedUserGroup = (UserGroup)AddedElementsPane.GetSelectedElement();
			if(SelectedUserGroup != null)
				SelectedUserGroup.setRights(GetRights());
			AddedElementsPane.updateUI();
		}
		else if(szCommand.equals(AC_WRITE_SELECTED))	 // Set rights
		{
			UserGroup SelectedUserGroup = (UserGroup)AddedElementsPane.GetSelectedElement();
			if(SelectedUserGroup != null)
				SelectedUserGroup.setRights(GetRights());
			AddedElementsPane.updateUI();
		}
		else if(szCommand.equals(AC_EXECUTE_SELECTED)) // Set rights
		{
			UserGroup SelectedUserGroup = (UserGroup)AddedElementsPane.GetSelectedElement();
			if(SelectedUserGroup != null)
				SelectedUserGroup.setRights(GetRights());
			AddedElementsPane.updateUI();
		}
	}

	/**
	 * Callback for selection changed in a table.
	 */
	public void valueChanged(ListSelectionEvent Event)
	{
		// Both buttons are disabled first and then re-enabled only for the table that has a
		// selection. Selecting in one table clears the selection in the other, so rights and
		// buttons refer to one table at a time.
		Object SrcObj = Event.getSource();
		RemoveButton.setEnabled(false);
		AddButton.setEnabled(false);
		if(SrcObj.equals(AllElementsPane.getSelectionModel()))
		{
			// Rights can be edited only for assigned groups, so a selection in the available table
			// enables only Add and clears the checkboxes.
			if(!AllElementsPane.getSelectionModel().isSelectionEmpty())
			{
				RemoveButton.setEnabled(false);
				AddButton.setEnabled(true);
				WriteBox.setEnabled(false);
				WriteBox.setSelected(false);
				ReadBox.setEnabled(false);
				ReadBox.setSelected(false);
				ExecuteBox.setEnabled(false);
				ExecuteBox.setSelected(false);
				AddedElementsPane.getSelectionModel().clearSelection();
			}
		}
		else
		{
			if(!AddedElementsPane.getSelectionModel().isSelectionEmpty())
			{
				AddButton.setEnabled(false);
				Object[] SelectedGroups = AddedElementsPane.GetSelectedElements();
				if(SelectedGroups != null)
				{
					// Rights cannot be edited for several groups at once, so the checkboxes are
					// switched off. Remove stays enabled unless the default group (id 0) is in the
					// selection and bAllowRemove is false. For example, selecting ids 0 and 7 with
					// bAllowRemove false disables Remove.
					if(SelectedGroups.length != 1)
					{
						boolean bDefaultGroupSelected = false;
						for(int nGroup = 0; nGroup < SelectedGroups.length; nGroup++)
						{
							if(((UserGroup)SelectedGroups[nGroup]).getUserGroupId() == 0)
							{
								bDefaultGroupSelected = true;
								break;
							}
						}
						RemoveButton.setEnabled(!bDefaultGroupSelected || bAllowRemove);
						WriteBox.setEnabled(false);
						WriteBox.setSelected(false);
						ReadBox.setEnabled(false);
						ReadBox.setSelected(false);
						ExecuteBox.setEnabled(false);
						ExecuteBox.setSelected(false);
					}
					else
					{
						// With exactly one group selected, SetRights shows its rights and enables
						// the checkboxes for editing.
						UserGroup Group = (UserGroup)SelectedGroups[0];
						SetRights(Group.getRights());
						if(Group.getUserGroupId()== 0 && !bAllowRemove)
							RemoveButton.setEnabled(false);
						else
							RemoveButton.setEnabled(true);
					}
					AllElementsPane.getSelectionModel().clearSelection();
				}
				else
				{
					WriteBox.setEnabled(false);
					WriteBox.setSelected(false);
					ReadBox.setEnabled(false);
					ReadBox.setSelected(false);
					ExecuteBox.setEnabled(false);
					ExecuteBox.setSelected(false);
				}
			}
		}
	}

	/**
	 * A null locale is ignored and the current texts are kept.
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		if(NewLocale != null)
			InitLanguage(NewLocale);
	}

	/**
	 * Returns all user groups with their rights which are assigned to this object.
	 */
	public UserGroup[] GetUserGroups()
	{
		// Returns null rather than an empty array when nothing is assigned. Callers such as
		// SetUserGroups check for null.
		Object[] aElements = AddedElementsPane.GetElements();
		UserGroup[] aGroups = null;
		if(aElements != null && aElements.length > 0)
		{
			aGroups = new UserGroup[aElements.length];
			for(int nGroup = 0; nGroup < aElements.length; nGroup++)
				aGroups[nGroup] = (UserGroup) aElements[nGroup];
		}
		return aGroups;
	}
	
	public void ClearTables()
	{
		AddedElementsPane.ClearTable();
		AllElementsPane.ClearTable();
	}

	/**
	 * Defines the user groups and their rights assigned to this object.
	 */
	public void SetUserGroups(UserGroup[] aGroupObjects)
	{
		// A null argument with a logged-in user builds a template from that user's groups: a new
		// default group with id 0 and rights 5, followed by each of the user's groups, also set to
		// rights 5. If no user is logged in or the user has no groups, the argument stays null and
		// neither table changes.
		if(aGroupObjects == null && UserHandler.GetHandler().GetUserLoggedIn() != null)
		{         //Get the user groups of that user and add the default group
			UserGroup[] UserGroups = UserHandler.GetHandler().GetUserLoggedIn().getGroups();
			if(UserGroups != null)
			{
				aGroupObjects = new UserGroup[UserGroups.length + 1];
				UserGroup DefaultGroup = new UserGroup();
				DefaultGroup.setUserGroupName(szDefaultUserGroupName); // Default User Group
				DefaultGroup.setUserGroupId(0);
				DefaultGroup.setRights(5);
				aGroupObjects[0] = DefaultGroup;
				for(int nGroup = 0; nGroup < UserGroups.length; nGroup++)
				{
					aGroupObjects[nGroup + 1] = UserGroups[nGroup];
					aGroupObjects[nGroup + 1].setRights(5);
				}
			}
		}

		if(aGroupObjects != null)
		{
			UserGroup[] Groups = (UserGroup[])ToolClass.CloneBySerialization(aGroupObjects);

			// Every assigned group except id 0 goes back to the available table first, so the
			// final assignment reflects only the template.
			UserGroup[] AddedGroups = GetUserGroups();
			if(AddedGroups != null)
			{     //Put them into the all groups pane
				for(int nCount = 0; nCount < AddedGroups.length; nCount++)
				{
					if(AddedGroups[nCount].getUserGroupId() != 0)
						AllElementsPane.AddElement(AddedGroups[nCount]);
				}
			}
			// Emptying the assigned pane also drops the default group added by RequestUserGroups.
			// Groups with id 0 are never moved to the available pane here, and one that an earlier
			// call put there is taken out, so the default group cannot show up twice.
			AddedElementsPane.ClearTable();
			Object[] aAllGroups = AllElementsPane.GetElements();
			// Collects the positions of id-0 entries and removes them in a single call after the
			// scan.
			List<Integer> OldDefaultGroups = new ArrayList<Integer>();
			for(int nGroup = 0; aAllGroups != null && nGroup < aAllGroups.length; nGroup++)
				if(((UserGroup) aAllGroups[nGroup]).getUserGroupId() == 0)
					OldDefaultGroups.add(nGroup);
			AllElementsPane.RemoveElementFromList(OldDefaultGroups);
			boolean bAllUsersGroupAdded = false;
			// Maps group id to rights for the non-default template groups. If an id appears twice,
			// the later rights win. A template group with id 0 replaces the DefaultGroup field and
			// takes the localized name.
			HashMap<Integer, Integer> TemplateGroups = new HashMap<Integer, Integer>();
			for(int nGroup = 0; nGroup < Groups.length; nGroup++)
			{
				if(Groups[nGroup].getUserGroupId() == 0)
				{
					DefaultGroup = Groups[nGroup];
					DefaultGroup.setUserGroupName(szDefaultUserGroupName);
					AddedElementsPane.AddElement(Groups[nGroup]);
					bAllUsersGroupAdded = true;
				}
				else
					TemplateGroups.put(Groups[nGroup].getUserGroupId(), Groups[nGroup].getRights());
			}
			// If the template has no id-0 group, the current DefaultGroup goes to the available
			// table when removing it is allowed, and otherwise to the assigned table.
			if(!bAllUsersGroupAdded && bAllowRemove)
				AllElementsPane.AddElement(DefaultGroup);
			else if(!bAllUsersGroupAdded)
				AddedElementsPane.AddElement(DefaultGroup);
			// Available groups whose id is in the template move to the assigned table with the
			// template's rights. Template groups that are not in the available table are not
			// added. For example, template {7→6} with group 7 at index 2 removes index 2 and
			// assigns group 7 with rights 6 (Read and Write).
			Object[] aElements = AllElementsPane.GetElements();
			if(aElements != null)
			{
				List<Integer> RemoveGroupsFromAllPane = new ArrayList<Integer>();
				for(int nGroup = 0; nGroup < aElements.length; nGroup++)
				{
					UserGroup TempGroup = (UserGroup)aElements[nGroup];
					if(TemplateGroups.containsKey(TempGroup.getUserGroupId()))
					{
						RemoveGroupsFromAllPane.add(nGroup);
						int nRights = TemplateGroups.get(TempGroup.getUserGroupId());
						TempGroup.setRights(nRights);
						AddedElementsPane.AddElement(TempGroup);
					}
				}
				if(RemoveGroupsFromAllPane.size() > 0)
					AllElementsPane.RemoveElementFromList(RemoveGroupsFromAllPane);
			}
		}
	}

	/**
	 * Read by valueChanged and SetUserGroups. Set it before SetUserGroups or RequestUserGroups
	 * run, or the default group is placed under the old setting.
	 */
	public void AllowRemovingDefaultGroup(boolean bAllowRemove)
	{
		this.bAllowRemove = bAllowRemove;
	}

	/**
	 * Swaps the renderer of the assigned table. A hidden Execute box also drops the execute bit
	 * the next time GetRights rebuilds a group's rights.
	 */
	public void SetShowExecuteFlag(boolean bShowExecuteFlag)
	{
		AddedElementsPane.SetTableCellRenderer(GroupTableCellRenderer.GetInstance(bShowExecuteFlag));
		ExecuteBox.setVisible(bShowExecuteFlag);
	}

	/**
	 * GetRights checks the visibility of the Execute box only, so Read and Write are still read
	 * when they are hidden.
	 */
	public void SetShowFlags(boolean bShowExecuteFlag, boolean bShowReadWriteFlags)
	{
		AddedElementsPane.SetTableCellRenderer(GroupTableCellRenderer.GetInstance(bShowExecuteFlag, bShowReadWriteFlags));
		ExecuteBox.setVisible(bShowExecuteFlag);
		ReadBox.setVisible(bShowReadWriteFlags);
		WriteBox.setVisible(bShowReadWriteFlags);
	}

	/**
	 * Uses rights 5 for the default group.
	 */
	public void RequestUserGroups(Session Info)
	{
		RequestUserGroups(Info, 5);
	}
	
	/**
	 * Send Request to server to get all user groups and available rights for the user.
	 */
	public void RequestUserGroups(Session Info, int nRights)
	{                                          
		// The default group is added before the server call, so it exists even if the request
		// fails. If SetUserGroups(null) then finds a logged-in user, it replaces this group with
		// its own template group that has rights 5. So nRights remains only when no user is logged
		// in or the user has no groups. For example, RequestUserGroups(info, 7) with a logged-in
		// user ends with the default group at rights 5.
		DefaultGroup = new UserGroup();
		DefaultGroup.setUserGroupName(szDefaultUserGroupName);
		DefaultGroup.setUserGroupId(0);
		DefaultGroup.setRights(nRights);
		AddedElementsPane.AddElement(DefaultGroup);

		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		try
		{
			MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
			UserGroup[] Groups = null;
			if(Info != null)
				Groups = MainCom.GetUserGroups(Info, false);
			else
				Groups = MainCom.GetUserGroups(false);
			if(Groups != null)
			{
				for(int nCount = 0; nCount < Groups.length; nCount++)
				{
					// Server groups of type 3 are kept out of the available table.
					if(Groups[nCount].getGroupType() != 3)
						AllElementsPane.AddElement(Groups[nCount]);
				}
			}
		}
		catch(Exception Exc)
		{
			// Failures go to the shared handler with ParentDialog as owner, and
			// SetUserGroups(null) below still runs afterwards.
			SrvComExceptionHandler.HandleSrvComException(ParentDialog, Exc);
		}
		SetUserGroups(null);
	}

	/**
	 * Disabling clears the checkboxes and both selections and then detaches this panel as
	 * selection listener. Enabling attaches it again and turns on both Add and Remove whatever is
	 * selected.
	 */
	public void EnableButtons(boolean bEnable)
	{
		if(bEnable)
		{
			AllElementsPane.AddListSelectionListener(this);
			AddedElementsPane.AddListSelectionListener(this);
		}
		else
		{
			ReadBox.setEnabled(bEnable);
			ReadBox.setSelected(bEnable);
			WriteBox.setEnabled(bEnable);
			WriteBox.setSelected(bEnable);
			ExecuteBox.setEnabled(bEnable);
			ExecuteBox.setSelected(bEnable);
			AllElementsPane.clearSelection();
			AddedElementsPane.clearSelection();
			AllElementsPane.RemoveListSelectionListener(this);
			AddedElementsPane.RemoveListSelectionListener(this);
		}
		AddedElementsPane.setEnabled(bEnable);
		AllElementsPane.setEnabled(bEnable);
		AllPaneLabel.setEnabled(bEnable);
		AddedPaneLabel.setEnabled(bEnable);
		AddButton.setEnabled(bEnable);
		RemoveButton.setEnabled(bEnable);
	}

	/**
	 * All editing controls start disabled until valueChanged enables them for a selection.
	 */
	private void Init()
	{
		WriteBox.setEnabled(false);
		ReadBox.setEnabled(false);
		ExecuteBox.setEnabled(false);
		RemoveButton.setEnabled(false);
		AddButton.setEnabled(false);
	}
	
	/**
	 * Initialize the GUI.
	 */
	private void CreateGroupPanel()
	{
		// Grid layout: column 0 holds the assigned label, the assigned table (rows 1–4) and the
		// checkboxes (rows 5–7). Column 1 holds the buttons between two empty labels with weighty
		// 1, which keep them vertically centred. Column 2 holds the available label and table.
		// GbConstr is reused, so every field not reset carries over to the next component, as
		// gridheight does until it is set back to 1.
		GridBagLayout MasterLayout = new GridBagLayout();
		this.setLayout(MasterLayout);

		GridBagConstraints GbConstr = new GridBagConstraints();
		GbConstr.anchor	        = GridBagConstraints.NORTH;
		GbConstr.fill           = GridBagConstraints.BOTH;
		GbConstr.gridx          = 0;
		GbConstr.gridy          = 0;
		GbConstr.weighty        = 0;
		GbConstr.weightx        = 1.0;
		GbConstr.insets.top     = 0;
		GbConstr.insets.left    = 0;
		GbConstr.insets.bottom  = 3;
		GbConstr.insets.right   = 3;
		// Placeholder text, which InitLanguage replaces straight after construction.
		AddedPaneLabel = new JLabel("Assigned elements:");
		MasterLayout.setConstraints(AddedPaneLabel, GbConstr);
		add(AddedPaneLabel);

		GbConstr.gridx		  = 0;
		GbConstr.gridy		  = 1;
		GbConstr.gridheight		  = 4;
		GbConstr.weighty		  = 1.;
		GbConstr.insets.top		  = 3;
		GbConstr.insets.left	  = 0;
		GbConstr.insets.bottom	  = 3;
		GbConstr.insets.right	  = 3;
		AddedElementsPane = new TableView(3, GroupTableCellRenderer.GetInstance(true), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		AddedElementsPane.AddListSelectionListener(this);
		AddedElementsPane.getColumnModel().setColumnMargin(0);
		// Column 0 is fixed at 20 pixels by equal minimum, maximum and preferred widths.
		AddedElementsPane.getColumnModel().getColumn(0).setMinWidth(20);
		AddedElementsPane.getColumnModel().getColumn(0).setMaxWidth(20);
		AddedElementsPane.getColumnModel().getColumn(0).setPreferredWidth(20);
		AddedElementsPane.getColumnModel().getColumn(1).setMinWidth(60);
		AddedElementsPane.getColumnModel().getColumn(1).setPreferredWidth(100);
		AddedElementsPane.getColumnModel().getColumn(2).setMinWidth(40);
		AddedScrollView = new JScrollPane(AddedElementsPane);
		AddedScrollView.setPreferredSize(new Dimension(150, 120));
		AddedScrollView.getViewport().setBackground(Color.white);
		MasterLayout.setConstraints(AddedScrollView, GbConstr);
		add(AddedScrollView);
		
		GbConstr.gridx =1;
		GbConstr.gridy =1;
		GbConstr.gridheight = 1;
		GbConstr.weighty = 1.;
		GbConstr.weightx    = 0.;
		GbConstr.insets.top = 3;
		GbConstr.insets.left = 9;
		GbConstr.insets.bottom = 3;
		GbConstr.insets.right = 9;
		JLabel DummyLabel1 = new JLabel("");
		MasterLayout.setConstraints(DummyLabel1, GbConstr);
		this.add(DummyLabel1);

		
		GbConstr.gridx =1;
		GbConstr.gridy =2;
		GbConstr.weighty = 0.;
		GbConstr.insets.top = 3;
		GbConstr.insets.left = 9;
		GbConstr.insets.bottom = 3;
		GbConstr.insets.right = 9;
		AddButton = new JButton("<< Add <<");
		AddButton.addActionListener(this);
		AddButton.setActionCommand(AC_ADD_ELEMENT);
		MasterLayout.setConstraints(AddButton, GbConstr);
		add(AddButton);
		
		GbConstr.gridx =1;
		GbConstr.gridy =3;
		GbConstr.insets.top = 3;
		GbConstr.insets.left = 9;
		GbConstr.insets.bottom = 3;
		GbConstr.insets.right = 9;
		RemoveButton = new JButton(">> Remove >>");
		RemoveButton.addActionListener(this);
		RemoveButton.setActionCommand(AC_REMOVE_ELEMENT);
		MasterLayout.setConstraints(RemoveButton, GbConstr);
		add(RemoveButton);

		GbConstr.gridx = 1;
		GbConstr.gridy = 4;
		GbConstr.weighty = 1.;
		GbConstr.insets.top = 3;
		GbConstr.insets.left = 9;
		GbConstr.insets.bottom = 3;
		GbConstr.insets.right = 9;
		JLabel DummyLabel2 = new JLabel("");
		MasterLayout.setConstraints(DummyLabel2, GbConstr);
		this.add(DummyLabel2);


		GbConstr.gridx           = 2;
		GbConstr.gridy           = 0;  
		GbConstr.weightx        = 1;
		GbConstr.weighty        =0;
		GbConstr.insets.top     = 0;
		GbConstr.insets.left    = 3;
		GbConstr.insets.bottom  = 3;
		GbConstr.insets.right   = 0;
		AllPaneLabel          = new JLabel("All available elements:");
		MasterLayout.setConstraints(AllPaneLabel, GbConstr);
		add(AllPaneLabel);

		GbConstr.gridx = 2;
		GbConstr.gridy = 1;
		GbConstr.gridheight		  = 4;
		GbConstr.weighty				= 1.;
		GbConstr.insets.top		  = 3;
		GbConstr.insets.left		  = 3;
		GbConstr.insets.bottom		  = 3;
		GbConstr.insets.right		= 0;
		// Starts with the same renderer as the assigned table, but SetShowExecuteFlag and
		// SetShowFlags change only the assigned table's renderer.
		AllElementsPane = new TableView(2, GroupTableCellRenderer.GetInstance(true), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		AllElementsPane.AddListSelectionListener(this);
		AllElementsPane.getColumnModel().setColumnMargin(0);
		AllElementsPane.getColumnModel().getColumn(0).setMinWidth(20);
		AllElementsPane.getColumnModel().getColumn(0).setMaxWidth(20);
		AllElementsPane.getColumnModel().getColumn(0).setPreferredWidth(20);
		AllElementsPane.getColumnModel().getColumn(1).setMinWidth(60);
		AllScrollView = new JScrollPane(AllElementsPane);
		AllScrollView.getViewport().setBackground(Color.white);
		AllScrollView.setPreferredSize(new Dimension(150, 120));
		MasterLayout.setConstraints(AllScrollView, GbConstr);
		add(AllScrollView);

		GbConstr.weightx        =1.;
		GbConstr.weighty        =0.;
		GbConstr.gridheight		= 1;
		GbConstr.gridwidth		= 1;
		GbConstr.gridx			= 0;
		GbConstr.gridy			= 5;
		GbConstr.insets.top		= 3;
		GbConstr.insets.left    = 0;
		GbConstr.insets.bottom  = 3;
		GbConstr.insets.right   = 3;
		ReadBox              = new JCheckBox("Read");
		ReadBox.addActionListener(this);
		ReadBox.setActionCommand(AC_READ_SELECTED);
		MasterLayout.setConstraints(ReadBox, GbConstr);
		add(ReadBox);

		GbConstr.gridx			 = 0;
		GbConstr.gridy			 = 6;
		GbConstr.insets.top		 = 3;
		GbConstr.insets.left	 = 0;
		GbConstr.insets.bottom   = 3;
		GbConstr.insets.right	 = 3;
		WriteBox             = new JCheckBox("Write");
		WriteBox.addActionListener(this);
		WriteBox.setActionCommand(AC_WRITE_SELECTED);
		MasterLayout.setConstraints(WriteBox, GbConstr);
		add(WriteBox);

		GbConstr.gridx			 = 0;
		GbConstr.gridy			 = 7;
		GbConstr.insets.top		 = 3;
		GbConstr.insets.left	 = 0;
		GbConstr.insets.bottom   = 0;
		GbConstr.insets.right	 = 3;
		ExecuteBox             = new JCheckBox("Execute");
		ExecuteBox.addActionListener(this);
		ExecuteBox.setActionCommand(AC_EXECUTE_SELECTED);
		MasterLayout.setConstraints(ExecuteBox, GbConstr);
		add(ExecuteBox);

	}
	
	/**
	 * A missing bundle is logged as a warning, TextBundle stays null, and every label is read
	 * through LanguageLoader with its built-in fallback text. The existing DefaultGroup is renamed
	 * so the default row follows the language change.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		setLocale(LangLocale);
		ResourceBundle TextBundle = null;
		try
		{
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
				Main.MainLogger.warn("Missing language file: ", Exc);
		}
		AddButton.setText(LanguageLoader.GetText(TextBundle, "label.button.add", "<< Add <<"));
		RemoveButton.setText(LanguageLoader.GetText(TextBundle, "label.button.remove", ">> Remove >>"));
		ReadBox.setText(LanguageLoader.GetText(TextBundle, "label.check.read", "Read"));
		WriteBox.setText(LanguageLoader.GetText(TextBundle, "label.check.write", "Write"));
		ExecuteBox.setText(LanguageLoader.GetText(TextBundle, "label.check.execute", "Execute"));
		AddedPaneLabel.setText(LanguageLoader.GetText(TextBundle, "label.assigned", "Assigned groups:"));
		AllPaneLabel.setText(LanguageLoader.GetText(TextBundle, "label.available", "All available groups:"));
		szDefaultUserGroupName = LanguageLoader.GetText(TextBundle, "label.users", "All users");
		if(DefaultGroup != null)
			DefaultGroup.setUserGroupName(szDefaultUserGroupName);
	}

	/**
	 * Get rights flags from checkboxes.
	 */
	private int GetRights()
	{
		// Read sets 4, Write adds 2, and Execute adds 1 only while its box is visible. For
		// example, Read and Execute checked gives 5, or 4 if Execute is hidden.
		int nRights = 0;
		if(ReadBox.isSelected())
			nRights = 4;
		if(WriteBox.isSelected())
			nRights |= 2;
		if(ExecuteBox.isVisible() && ExecuteBox.isSelected())
			nRights |= 1;
		return nRights;
	}
	
	/**
	 * Set rights flags in the checkboxes.
	 */
	private void SetRights(int nRights)
	{
		// All three boxes are enabled and cleared, and each one is then checked if nRights is one
		// of the four values in 0–7 with its bit set. For example, 6 checks Read and Write. A
		// value outside 0–7, such as 12, leaves all three unchecked.
		ExecuteBox.setEnabled(true);
		ReadBox.setEnabled(true);
		WriteBox.setEnabled(true);

		ReadBox.setSelected(false);
		WriteBox.setSelected(false);
		ExecuteBox.setSelected(false);
		if(nRights == 4
			|| nRights == 5
			|| nRights == 6
			|| nRights == 7)
			ReadBox.setSelected(true);
		if(nRights == 2
			|| nRights == 3
			|| nRights == 6
			|| nRights == 7)
			WriteBox.setSelected(true);
		if(nRights == 1
			|| nRights == 3
			|| nRights == 5
			|| nRights == 7)
			ExecuteBox.setSelected(true);
	}
	
	/**
	 * The JDialog containing this object.
	 */
	private JDialog        ParentDialog;
	private JButton        AddButton;
	private JButton        RemoveButton;
	private JLabel         AddedPaneLabel, AllPaneLabel;
	private JCheckBox      ReadBox, WriteBox, ExecuteBox;
	/**
	 * AddedElementsPane holds the assigned groups whose rights GetUserGroups returns.
	 * AllElementsPane holds the groups that can still be assigned.
	 */
	private TableView      AllElementsPane, AddedElementsPane;
	private JScrollPane    AllScrollView, AddedScrollView;

	
	/**
	 * Fallback name, which InitLanguage overwrites from the language bundle.
	 */
	private String szDefaultUserGroupName = "All users";
	/**
	 * When false, the id-0 group cannot be removed and SetUserGroups places it in the assigned
	 * table.
	 */
	private boolean bAllowRemove = false;

	private static final String AC_ADD_ELEMENT          = "ADD_ELEMENT";
	private static final String AC_REMOVE_ELEMENT       = "REMOVE_ELEMENT";
	private static final String AC_READ_SELECTED      = "READ";
	private static final String AC_WRITE_SELECTED     = "WRITE";
	private static final String AC_EXECUTE_SELECTED   = "EXECUTE";

	/**
	 * The id-0 group. It is replaced by RequestUserGroups and by SetUserGroups when its template
	 * has id 0, and it is renamed by InitLanguage.
	 */
	private UserGroup DefaultGroup;

	private static Log Logger = LogFactory.getLog("omt");
	/**
	 * Base name passed to ResourceBundle.getBundle, with the locale picking the matching bundle.
	 */
	private static final String LANG_RESOURCE = "language/webomt/GroupRightsPanelBundle";
}
