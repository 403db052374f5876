/*
 * Builds the settings panel for a scheduled data import task and moves values between its controls
 * and a DataImportInfo object. The constructor creates the components, sets their texts, and picks
 * local or client-server mode by checking whether an Axis or JiBX server configuration exists. It
 * then fills the device combo box from the server's device list. The combo items and the
 * OnlineDevices list are filled together, so a selected combo index is also an index into the
 * list. SetDataImportInfo loads a stored task into the controls, GetDataImportInfo writes the
 * controls back into that same object, and ValidateImportInfo checks the required inputs.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.ExternalFileChooser;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.category.FolderTypes;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.dataimport.DataImportInfo;

/**
 * Panel for the data import task settings.
 */

public class DataImportTaskSettings extends JPanel implements LocaleListener, ActionListener, ItemListener
{
	/**
	 * Constructor.
	 *
	 * @param Parent	Parent dialog.
	 */
	public DataImportTaskSettings(JDialog Parent)
	{
		// The field is needed by actionPerformed and SelectExternalFolder, which show dialogs and
		// pass errors on long after the constructor returns.
		this.Parent = Parent;
		
		// CreateLayout must run before InitLanguage and before any setSelected or setText call
		// below, because those reach components that only exist once the layout is built; with any
		// other order they would throw a NullPointerException.
		CreateLayout();		
		InitLanguage(Locale.getDefault());

		// Once registered, LocaleHasChanged re-applies all texts whenever the application language
		// switches.
		LocaleControl.AddLocaleListener(this);
		
		// Default output is the database only; SetDataImportInfo can later replace all three
		// choices with those of a stored task.
		CheckBoxSaveToDB.setSelected(true);
		CheckBoxSaveAsZip.setSelected(false);
		CheckBoxSaveAsFile.setSelected(false);
		
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		
		// With neither server configuration present the panel runs locally, and both directories
		// become absolute paths under the common documents directory.
		if (		ComFactory.GetSrvComConfig(ComType.AXIS) == null
				&&	ComFactory.GetSrvComConfig(ComType.JIBX) == null)
		{
			File Tmp = Configuration.GetInstance().getCommonDocumentsOMTDirectory();
			// For a documents directory /data/omt, the fields read /data/omt/import and
			// /data/omt/backup.
			FieldExtImportDir.setText(Tmp.getAbsolutePath() + File.separator + "import");
			FieldBackupDir.setText(Tmp.getAbsolutePath() + File.separator + "backup");
		}
		else
		{
			// In client-server mode the paths are relative names on the server, such as "/import"
			// with the platform separator, and directory selection goes through
			// SelectExternalFolder instead of a local chooser.
			bClientServer = true;
			FieldExtImportDir.setText(File.separator + "import");
			FieldBackupDir.setText(File.separator + "backup");
		}

		try
		{
			Device []aAllDevices = ComFactory.MakeReportSrvCom().GetAllDevices();

			if (aAllDevices != null && aAllDevices.length > 0)
			{
				// The combo and OnlineDevices are rebuilt side by side, so combo item i always
				// shows the alias of list element i.
				ComboBoxDevice.removeAllItems();
				OnlineDevices = new ArrayList();
				int nIndex = 1;

				for (int nDev = 0; nDev < aAllDevices.length; nDev++)
				{
					// A device is only offered when it is non-null, has a non-blank password and
					// is not an offline device type.
					if (	aAllDevices[nDev] != null
						&&	aAllDevices[nDev].getPassword() != null
						&&	!aAllDevices[nDev].getPassword().trim().equals("")
						&&	!DeviceConstants.IsOfflineDevice(aAllDevices[nDev].getDeviceType()))
					{
						// A blank alias is replaced on the Device object itself with "?_" and a
						// counter that only advances on such renames. With two unnamed devices,
						// the first shows "?_1" and the second "?_2", whatever their positions in
						// the array.
						if (	aAllDevices[nDev].getAliasName() == null
							||	aAllDevices[nDev].getAliasName().trim().equals(""))
						{
							aAllDevices[nDev].setAliasName("?_" + nIndex);
							nIndex++;
						}

						// The combo item is added before the list entry. Adding the first item
						// selects it and fires an item event while the list is still empty, and
						// the size check in itemStateChanged keeps that event from reading the
						// list.
						ComboBoxDevice.addItem(aAllDevices[nDev].getAliasName());
						OnlineDevices.add(aAllDevices[nDev]);
					}
				}
			}

			// The first device is selected and itemStateChanged is called directly so the
			// import-from-device checkbox matches it; the method never reads its event argument,
			// so null is acceptable.
			if (ComboBoxDevice.getItemCount() > 0)
			{
				ComboBoxDevice.setSelectedIndex(0);
				ButtonExtImportDir.setEnabled(true);
				ButtonBackupDir.setEnabled(true);

				itemStateChanged(null);
			}
			else
			{
				// With no usable device both Select buttons are disabled, so no directory chooser
				// can open. ValidateImportInfo then always returns false.
				JOptionPane.showMessageDialog(Parent.getParent(), szMsgTxtNoDevices, StandardTexts.GetText(StandardTexts.WARNING), JOptionPane.WARNING_MESSAGE);
				
				ButtonExtImportDir.setEnabled(false);
				ButtonBackupDir.setEnabled(false);
			}
		}
		catch(Exception Exc)
		{
			// Any failure from the server calls above, including GetAllDevices, goes to the shared
			// handler, and the panel keeps whatever state it had reached.
			SrvComExceptionHandler.handleSrvComException(Parent, Exc);
		}
	}
	
	/**
	 * Called if an action was performed.
	 *
	 * @param Evt	Action event.
	 */
	public void actionPerformed(ActionEvent Evt)
	{
		// The two commands are set on the Select buttons in CreateLayout and
		// CreateBackupSettingsPanel.
		String szCommand = Evt.getActionCommand();
		
		if (szCommand.equals(AC_EXTERNAL_IMPORT_DIR))
		{
			String szImportDir = null;
			String szCurrentDir = FieldExtImportDir.getText();
			
			if (bClientServer == false)	// local
				szImportDir = SelectLocalFolder(szCurrentDir);
			else // server
				szImportDir = SelectExternalFolder(szCurrentDir);
			
			// A null result means no folder was chosen, and the field keeps its current text.
			if (szImportDir != null)
			{
				String szBackupDir = FieldBackupDir.getText();
				
				// The overlap test is a case-insensitive substring search for the new import path
				// inside the current backup path. Import "C:\Data" against backup "c:\data\bak"
				// gives index 0, so the warning appears and the import field is left unchanged.
				if (szBackupDir.toLowerCase().indexOf(szImportDir.toLowerCase()) != -1)
					JOptionPane.showMessageDialog(Parent, szMsgTxtDir, StandardTexts.GetText(StandardTexts.WARNING), JOptionPane.WARNING_MESSAGE);
				else
					FieldExtImportDir.setText(szImportDir);
			}
		}
		else if (szCommand.equals(AC_BACKUP_DIR))
		{
			String szBackupDir = null;
			String szCurrentDir = FieldBackupDir.getText();
			
			if (bClientServer == false)	// local
				szBackupDir = SelectLocalFolder(szCurrentDir);
			else // server
				szBackupDir = SelectExternalFolder(szCurrentDir);
			
			if (szBackupDir != null)
			{
				String szImportDir = FieldExtImportDir.getText();
				
				// The same substring test runs with the freshly chosen backup path. With import
				// "/import", choosing "/import/old" is rejected. An empty import field makes
				// indexOf return 0, so every backup choice is rejected until an import directory
				// is set.
				if (szBackupDir.toLowerCase().indexOf(szImportDir.toLowerCase()) != -1)
					JOptionPane.showMessageDialog(Parent, szMsgTxtDir, StandardTexts.GetText(StandardTexts.WARNING), JOptionPane.WARNING_MESSAGE);
				else
					FieldBackupDir.setText(szBackupDir);
			}
		}
	}

	/**
	 * Implements the abstract method of ItemListener.
	 *
	 * @param Evt	Item event.
	 */
	public void	itemStateChanged(ItemEvent Evt)
	{
		// Enables the import-from-device option only when the selected device passes
		// DeviceConstants.IsSmartnode. The index is -1 when nothing is selected, and then the
		// checkbox is disabled.
		int nDeviceIdx = ComboBoxDevice.getSelectedIndex();
		boolean bEnable = false;
		
		if (nDeviceIdx > -1 && OnlineDevices != null && OnlineDevices.size() > 0)
		{
			// This lookup relies on the combo items and OnlineDevices being index-aligned.
			Device Selected = (Device)OnlineDevices.get(nDeviceIdx);

			if (Selected != null)
				bEnable = DeviceConstants.IsSmartnode(Selected);
		}
		
		// Disabling leaves the tick as it was, so GetDataImportInfo checks IsSmartnode again
		// before it chooses import type 0.
		CheckBoxImportFromDevice.setEnabled(bEnable);
	}
	
	/**
	 * Language listener: sets the new language.
	 *
	 * @param NewLocale	New language.
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale is ignored and the current texts stay.
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}
	
	/**
	 * Adds a document listener.
	 *
	 * @param DocList	Document listener.
	 */
	public void AddDocumentListener(DocumentListener DocList)
	{
		// Only the name field and the two directory fields notify the listener; edits to the
		// description area do not.
		if (DocList != null)
		{
			TextFieldName.getDocument().addDocumentListener(DocList);
			FieldExtImportDir.getDocument().addDocumentListener(DocList);
			FieldBackupDir.getDocument().addDocumentListener(DocList);
		}
	}
	
	/**
	 * Adds a change listener.
	 *
	 * @param ChangeList	Change listener.
	 */
	public void AddChangeListener(ChangeListener ChangeList)
	{
		if (ChangeList != null)
		{
			// Only the three output checkboxes report changes; the device combo and the
			// import-from-device checkbox do not.
			CheckBoxSaveToDB.addChangeListener(ChangeList);
			CheckBoxSaveAsZip.addChangeListener(ChangeList);
			CheckBoxSaveAsFile.addChangeListener(ChangeList);
		}
	}

	/**
	 * Sets the task name.
	 *
	 * @param szTaskName	Task name.
	 */
	public void SetTaskName(String szTaskName)
	{
		TextFieldName.setText(szTaskName);
	}
	
	/**
	 * Gets the task name.
	 *
	 * @return	Task name.
	 */
	public String GetTaskName()
	{
		// ValidateImportInfo reads the name through this method and trims it there.
		return(TextFieldName.getText());
	}
	
	/**
	 * Sets the task description.
	 *
	 * @param szDescription	Task description.
	 */
	public void SetTaskDescription(String szDescription)
	{
		AreaDescription.setText(szDescription);
	}
	
	/**
	 * Gets the task description.
	 *
	 * @return	Task description.
	 */
	public String GetTaskDescription()
	{
		return AreaDescription.getText();
	}
	
	/**
	 * Sets the import information object.
	 *
	 * @param Info	Data import information.
	 */
	public void SetDataImportInfo(DataImportInfo Info)
	{
		if (Info != null)
		{
			// The object is kept so that GetDataImportInfo later writes into this same instance
			// instead of creating a new one.
			ImportInfo = Info;
			
			if (OnlineDevices != null)
			{
				// Finds the list position with the stored device id and selects it, which fires
				// itemStateChanged and updates the import-from-device checkbox. If no device
				// matches, the current selection stays.
				for (int nDev = 0; nDev < OnlineDevices.size(); nDev++)
				{
					Device Current = (Device)OnlineDevices.get(nDev);
					
					if (Current.getDeviceId() == ImportInfo.getDeviceId())
					{
						// The null check skips an index that has no combo item.
						if (ComboBoxDevice.getItemAt(nDev) != null)
							ComboBoxDevice.setSelectedIndex(nDev);
						
						break;
					}
				}
			}
			
			String szImportDir			= ImportInfo.getImportDir();
			String szBackupDir			= ImportInfo.getBackupDir();

			// Null directories keep the defaults set in the constructor.
			if (szImportDir != null)
				FieldExtImportDir.setText(szImportDir);		

			CheckBoxSaveToDB.setSelected(ImportInfo.isSaveDB());
			CheckBoxSaveAsZip.setSelected(ImportInfo.isBackupZip());
			CheckBoxSaveAsFile.setSelected(ImportInfo.isBackupMeasFile());
		
			if (szBackupDir != null)
				FieldBackupDir.setText(szBackupDir);
			
			// Import type 0 ticks the import-from-device box and any other value clears it. The
			// tick is set even when the box is disabled for a non-Smartnode device.
			switch (ImportInfo.getImportType())
			{
				case 0:	// import from device
					CheckBoxImportFromDevice.setSelected(true);
					break;
				default:
					CheckBoxImportFromDevice.setSelected(false);
					break;
			}
		}
	}
	
	/**
	 * Gets the data import information object.
	 *
	 * @return	Data import information object.
	 */
	public DataImportInfo GetDataImportInfo()
	{
		// Creates the object only when no task was loaded. Later calls return the same instance
		// with all its fields overwritten.
		if (ImportInfo == null)
			ImportInfo = new DataImportInfo();

		// Type 1 is the default, and 0 is only used when the box is ticked and the selected device
		// is a Smartnode.
		int nImportType = 1;
		int nDeviceIdx = ComboBoxDevice.getSelectedIndex();
		
		Device Selected = null;
		
		if (nDeviceIdx > -1 && OnlineDevices != null && OnlineDevices.size() > 0)
			Selected = (Device)OnlineDevices.get(nDeviceIdx);

		// The device id stays -1 when no device is selected.
		int nDeviceId = -1;
		
		if (Selected != null)
			nDeviceId = Selected.getDeviceId();
	
		// import type 0 = import from device
		if (CheckBoxImportFromDevice.isSelected() && DeviceConstants.IsSmartnode(Selected))
			nImportType = 0;

		// Both directories are stored trimmed, matching the trimmed checks in ValidateImportInfo.
		String szImportDir = FieldExtImportDir.getText().trim();
		String szBackupDir = FieldBackupDir.getText().trim();
		
		ImportInfo.setImportType(nImportType);
		ImportInfo.setDeviceId(nDeviceId);
		ImportInfo.setImportDir(szImportDir);
		ImportInfo.setSaveDB(CheckBoxSaveToDB.isSelected());
		ImportInfo.setBackupZip(CheckBoxSaveAsZip.isSelected());
		ImportInfo.setBackupMeasFile(CheckBoxSaveAsFile.isSelected());
		ImportInfo.setBackupDir(szBackupDir);

		return ImportInfo;
	}

	/**
	 * Validates the import information.
	 *
	 * @return	True = input values are valid.
	 */
	public boolean ValidateImportInfo()
	{
		// Without any device in the combo the input is invalid, whatever the other fields hold.
		boolean bValid = false;
		
		if (ComboBoxDevice.getItemCount() > 0)
		{
			// A non-blank task name and a non-blank import directory are both required.
			bValid = !GetTaskName().trim().equals("");
			bValid &= !FieldExtImportDir.getText().trim().equals("");
			
			// At least one output must be chosen. With Zip or measurement file ticked, a backup
			// directory is required; otherwise the database box must be ticked. For example, Zip
			// alone with backup "/backup" is valid, and nothing ticked is invalid.
			if (		CheckBoxSaveAsZip.isSelected()
				||	CheckBoxSaveAsFile.isSelected())
			{
				bValid &= !FieldBackupDir.getText().trim().equals("");
			}
			else
			{
				bValid &= CheckBoxSaveToDB.isSelected();
			}
		}
		
		return bValid;
	}
	
	/**
	 * Creates the layout.
	 */
	private void CreateLayout()
	{
		// Lays the panel out on a five-column grid (x 0 to 4) over rows 0 to 8, with row 6 unused.
		// A single constraints object is reused for every component, which works because
		// GridBagLayout.setConstraints stores a copy of it.
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		setLayout(MainLayout);
		
		// name label
		GbConstraints.gridx = 0; GbConstraints.gridy = 0; GbConstraints.gridwidth = 1; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12; GbConstraints.insets.left = 12; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.NONE; GbConstraints.anchor = GridBagConstraints.EAST;
		LabelName = new JLabel(); LabelName.setHorizontalAlignment(SwingConstants.RIGHT); MainLayout.setConstraints(LabelName, GbConstraints); add(LabelName);

		// name field		
		GbConstraints.gridx = 1; GbConstraints.gridy = 0; GbConstraints.gridwidth = 4; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12; GbConstraints.insets.left = 6; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL; GbConstraints.anchor = GridBagConstraints.WEST;
		TextFieldName = new JTextField(20); TextFieldName.setDocument(new JTextFieldLimit(255)); MainLayout.setConstraints(TextFieldName, GbConstraints); add(TextFieldName);
		
		// description label
		GbConstraints.gridx = 0; GbConstraints.gridy = 1; GbConstraints.gridwidth = 1; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 12; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.NONE; GbConstraints.anchor = GridBagConstraints.EAST;
		LabelDescription = new JLabel(); LabelDescription.setHorizontalAlignment(SwingConstants.RIGHT); MainLayout.setConstraints(LabelDescription, GbConstraints); add(LabelDescription);
		
		// description field		
		GbConstraints.gridx = 1; GbConstraints.gridy = 1; GbConstraints.gridwidth = 4; GbConstraints.gridheight = 2;
		// The description spans rows 1 and 2 and is the only component here with weighty 1.0, so
		// it takes the extra vertical space when the dialog grows.
		GbConstraints.weightx = 1.0; GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 6; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 12;
		GbConstraints.fill = GridBagConstraints.BOTH; GbConstraints.anchor = GridBagConstraints.WEST;
		AreaDescription = new JTextArea(3, 2);
		// The scroll pane's preferred size of 250 by 70 pixels, not the area's row and column
		// counts, sets the space requested for the description.
		JScrollPane Pane = new JScrollPane(AreaDescription); Pane.setPreferredSize(new Dimension(250, 70));
		MainLayout.setConstraints(Pane, GbConstraints); add(Pane);
		
		// device label
		GbConstraints.gridx = 0; GbConstraints.gridy = 3; GbConstraints.gridwidth = 1; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 12; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 6;
		GbConstraints.fill = GridBagConstraints.NONE; GbConstraints.anchor = GridBagConstraints.EAST;
		LabelDevice = new JLabel("Device:");
		LabelDevice.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.setConstraints(LabelDevice, GbConstraints);
		add(LabelDevice);
		
		// device combo box
		GbConstraints.gridx = 1; GbConstraints.gridy = 3; GbConstraints.gridwidth = 2; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 6; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 12;
		ComboBoxDevice = new JComboBox();
		// Each selection change runs itemStateChanged, which keeps the import-from-device checkbox
		// in step with the chosen device.
		ComboBoxDevice.addItemListener(this);
		// The cast relies on the combo's default editor component being a JTextField, and the
		// column count of 15 sets its width.
		JTextField EditorField = (JTextField)ComboBoxDevice.getEditor().getEditorComponent();
		EditorField.setColumns(15);
		GbConstraints.anchor = GridBagConstraints.WEST; GbConstraints.fill = GridBagConstraints.NONE;
		MainLayout.setConstraints(ComboBoxDevice, GbConstraints);
		add(ComboBoxDevice);
		
		// import from device
		GbConstraints.gridx = 0; GbConstraints.gridy = 4; GbConstraints.gridwidth = 2; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 12; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 6;
		CheckBoxImportFromDevice = new JCheckBox("Import from device");
		GbConstraints.anchor = GridBagConstraints.EAST; GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		MainLayout.setConstraints(CheckBoxImportFromDevice, GbConstraints); add(CheckBoxImportFromDevice);
		
		// import directory label
		GbConstraints.gridx = 0; GbConstraints.gridy = 5; GbConstraints.gridwidth = 1; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 12; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.WEST; GbConstraints.fill = GridBagConstraints.NONE;
		LabelExtImportDir = new JLabel("Import directory:");
		LabelExtImportDir.setHorizontalAlignment(SwingConstants.RIGHT);
		MainLayout.setConstraints(LabelExtImportDir, GbConstraints); add(LabelExtImportDir);
		
		// import directory field
		GbConstraints.gridx = 1; GbConstraints.gridy = 5; GbConstraints.gridwidth = 3; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 6; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 6;
		// The import directory can't be typed in. It changes only through the Select button, where
		// the overlap check runs, or through the constructor and SetDataImportInfo.
		FieldExtImportDir = new JTextField(30); FieldExtImportDir.setDocument(new JTextFieldLimit(255)); FieldExtImportDir.setEditable(false);
		GbConstraints.anchor = GridBagConstraints.CENTER; GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		MainLayout.setConstraints(FieldExtImportDir, GbConstraints); add(FieldExtImportDir);

		// import directory select button
		GbConstraints.gridx = 4; GbConstraints.gridy = 5; GbConstraints.gridwidth = 1; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 6; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 12;
		ButtonExtImportDir = new JButton("Select"); ButtonExtImportDir.addActionListener(this);
		ButtonExtImportDir.setActionCommand(AC_EXTERNAL_IMPORT_DIR);
		GbConstraints.anchor = GridBagConstraints.EAST; GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		MainLayout.setConstraints(ButtonExtImportDir, GbConstraints); add(ButtonExtImportDir);
		
		// save to database
		GbConstraints.gridx = 0; GbConstraints.gridy = 7; GbConstraints.gridwidth = 2; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 12; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 6;
		CheckBoxSaveToDB = new JCheckBox("Save to database");
		// The constructor sets the same default again after InitLanguage.
		CheckBoxSaveToDB.setSelected(true);
		GbConstraints.anchor = GridBagConstraints.WEST; GbConstraints.fill = GridBagConstraints.NONE;
		MainLayout.setConstraints(CheckBoxSaveToDB, GbConstraints); add(CheckBoxSaveToDB);
		
		// backup settings
  		GbConstraints.gridx = 0; GbConstraints.gridy = 8; GbConstraints.gridwidth = 5; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 12; GbConstraints.insets.bottom = 12; GbConstraints.insets.right = 12;
		// The backup panel spans all five columns and sits below the database option.
		JPanel ExportSettingsPanel = CreateBackupSettingsPanel();
		GbConstraints.anchor = GridBagConstraints.WEST; GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		MainLayout.setConstraints(ExportSettingsPanel, GbConstraints); add(ExportSettingsPanel);
	}

	/**
	 * Creates the backup settings panel.
	 *
	 * @return	Panel.
	 */
	private JPanel CreateBackupSettingsPanel()
	{
		JPanel BackupPanel = new JPanel();

		// The border is kept in a field so InitLanguage can change its title when the language
		// switches.
		BackupSettingsBorder = new TitledBorder("Backup");
		BackupPanel.setBorder(BackupSettingsBorder);
		
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		BackupPanel.setLayout(MainLayout);

		// The backup panel uses rows 0, 2 and 3, leaving row 1 empty.
		GbConstraints.gridx = 0; GbConstraints.gridy = 0; GbConstraints.gridwidth = 2; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 12; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 6;
		CheckBoxSaveAsZip = new JCheckBox("Zip file");
		GbConstraints.anchor = GridBagConstraints.WEST; GbConstraints.fill = GridBagConstraints.NONE;
		MainLayout.setConstraints(CheckBoxSaveAsZip, GbConstraints); BackupPanel.add(CheckBoxSaveAsZip);

		GbConstraints.gridx = 0; GbConstraints.gridy = 2; GbConstraints.gridwidth = 2; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 0; GbConstraints.insets.left = 12; GbConstraints.insets.bottom = 6; GbConstraints.insets.right = 6;
		CheckBoxSaveAsFile = new JCheckBox("Meas data file");
		GbConstraints.anchor = GridBagConstraints.WEST; GbConstraints.fill = GridBagConstraints.NONE;
		MainLayout.setConstraints(CheckBoxSaveAsFile, GbConstraints); BackupPanel.add(CheckBoxSaveAsFile);
	
		// backup directory label
		GbConstraints.gridx = 0; GbConstraints.gridy = 3; GbConstraints.gridwidth = 1; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 12; GbConstraints.insets.bottom = 12; GbConstraints.insets.right = 6;
		LabelBackupDir = new JLabel("Backup directory:");
		GbConstraints.anchor = GridBagConstraints.WEST; GbConstraints.fill = GridBagConstraints.NONE;
		MainLayout.setConstraints(LabelBackupDir, GbConstraints); BackupPanel.add(LabelBackupDir);

		// backup directory field
		GbConstraints.gridx = 1; GbConstraints.gridy = 3; GbConstraints.gridwidth = 3; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 6; GbConstraints.insets.bottom = 12; GbConstraints.insets.right = 6;
		// Like the import field, the backup directory is only set through its Select button or
		// programmatically.
		FieldBackupDir = new JTextField(25); FieldBackupDir.setDocument(new JTextFieldLimit(255)); FieldBackupDir.setEditable(false);
		GbConstraints.anchor = GridBagConstraints.CENTER; GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		MainLayout.setConstraints(FieldBackupDir, GbConstraints); BackupPanel.add(FieldBackupDir);
		
		// backup directory select button
		GbConstraints.gridx = 4; GbConstraints.gridy = 3; GbConstraints.gridwidth = 1; GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0; GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6; GbConstraints.insets.left = 6; GbConstraints.insets.bottom = 12; GbConstraints.insets.right = 12;
		ButtonBackupDir = new JButton("Select"); ButtonBackupDir.addActionListener(this);
		ButtonBackupDir.setActionCommand(AC_BACKUP_DIR);
		GbConstraints.anchor = GridBagConstraints.WEST; GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		MainLayout.setConstraints(ButtonBackupDir, GbConstraints); BackupPanel.add(ButtonBackupDir);
		
		return BackupPanel;
	}
	
	/**
	 * Initializes the current language.
	 *
	 * @param LangLocale	Language locale.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;
		
		try
		{
			// If the bundle is missing, a warning is logged and TextBundle stays null. That null
			// bundle is then passed to LanguageLoader.GetText together with each key's built-in
			// text.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if (Logger != null && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ", Exc);
		}

		LabelName.setText(LanguageLoader.GetText(TextBundle, "label.task_name", "Name:"));
		LabelDescription.setText(LanguageLoader.GetText(TextBundle, "label.task_description", "Description:"));
		LabelDevice.setText(LanguageLoader.GetText(TextBundle, "label.device", "Device:"));
		LabelExtImportDir.setText(LanguageLoader.GetText(TextBundle, "label.ext_dir", "Import directory:"));
		LabelBackupDir.setText(LanguageLoader.GetText(TextBundle, "label.backup_dir", "Backup directory:"));
		ButtonExtImportDir.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
		ButtonBackupDir.setText(LanguageLoader.GetText(TextBundle, "label.button.backup_dir", "Select"));
		BackupSettingsBorder.setTitle(LanguageLoader.GetText(TextBundle, "title.export_settings", "Backup"));
		CheckBoxSaveToDB.setText(LanguageLoader.GetText(TextBundle, "label.button.save_to_db", "Save to database"));
		CheckBoxSaveAsZip.setText(LanguageLoader.GetText(TextBundle, "label.button.save_as_zip", "Zip"));
		CheckBoxSaveAsFile.setText(LanguageLoader.GetText(TextBundle, "label.button.save_as_file", "File"));
		CheckBoxImportFromDevice.setText(LanguageLoader.GetText(TextBundle, "label.button.from_device", "Import from device"));
		// Both messages are kept in fields because the constructor and actionPerformed show them
		// later. InitLanguage runs before the constructor's no-devices warning, so the text is
		// already set when that warning appears.
		szMsgTxtNoDevices = LanguageLoader.GetText(TextBundle, "message.warn.no_devices", "Online devices not available!");
		szMsgTxtDir = LanguageLoader.GetText(TextBundle, "message.warn.dir", "The backup directory may not be equal to or inside the import directory!");
	}
	
	/**
	 * Call the folder selection dialog.
	 *
	 * @param szCurrent	Current folder (of type String).
	 *
	 * @return	Selected folder of type String (might be null).
	 */
	private String SelectLocalFolder(String szCurrent)
	{
		String szFolder = null;
		
		// The default locale is set before the chooser is created so the chooser's own texts
		// follow the current application language.
		JFileChooser.setDefaultLocale(Locale.getDefault());
		JFileChooser FileChooserDlg = new JFileChooser();
		
		// The chooser lists directories only and offers no all-files filter.
		FileChooserDlg.setAcceptAllFileFilterUsed(false);
		FileChooserDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		// Browsing starts at the field's current text, which in local mode is an absolute path.
		FileChooserDlg.setCurrentDirectory(new File(szCurrent));
		
		// The result is an approve or cancel code; anything other than approve leaves szFolder
		// null.
		int nAction = FileChooserDlg.showOpenDialog(this);
		
		if (nAction == JFileChooser.APPROVE_OPTION)
		{
			File SelFile = FileChooserDlg.getSelectedFile();
			szFolder = SelFile.getPath();
		}
		
		return szFolder;
	}
	
	/**
	 * Calls the folder selection dialog where the user can choose a folder available on the server.
	 *
	 * @param szCurrent Current folder (of type String).
	 *
	 * @return	Selected folder of type String (might be null).
	 */
	private String SelectExternalFolder(String szCurrent)
	{
		String szFolder = null;
		
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		// Server folders are listed for the selected device. Without a selection the method
		// returns null, and actionPerformed leaves the field unchanged.
		int nDeviceIdx = ComboBoxDevice.getSelectedIndex();
		
		Device Selected = null;
		
		if (nDeviceIdx > -1 && OnlineDevices != null && OnlineDevices.size() > 0)
			Selected = (Device)OnlineDevices.get(nDeviceIdx);
			
		if (Selected == null)
			return szFolder;
		
		FolderProperties Props = new FolderProperties();
		
		// The request targets measurement data folders belonging to the selected device id.
		Props.setFolderType(FolderTypes.MEAS_DATA);
		Props.setDeviceId(Selected.getDeviceId());
			
		FileObject []DirObj = null;
		
		try
		{
			ReportSrvCom Com =	ComFactory.MakeReportSrvCom();
			// If the server call fails, the handler is told and DirObj stays null, but the chooser
			// below still opens with it.
			DirObj = Com.GetFileObjects(Props, false);
		}
		catch(Exception Exc)
		{
			SrvComExceptionHandler.handleSrvComException(Parent, Exc);
		}
		
		ExternalFileChooser DirChooser = new ExternalFileChooser(Parent, DirObj, Props);
		
		// directories only
		DirChooser.SetFileSelectionMode(ExternalFileChooser.DIRECTORIES_ONLY);
		DirChooser.SetSelectedFile(szCurrent);
		DirChooser.SetSaveMode(false);
		
		// A folder is returned only when the chooser is closed with its confirm button; any other
		// way of closing yields null.
		if (DirChooser.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED)
			szFolder = DirChooser.GetSelectedFile();
		
		return szFolder;
	}
	
	/**
	 * Field initializers run before the constructor body, so the logger already exists when the
	 * constructor calls InitLanguage.
	 */
	private Log Logger								= LogFactory.getLog("omt");
	
	/**
	 * Owner for warning dialogs, the server exception handler and the external folder chooser.
	 */
	private JDialog Parent							= null;
	
	// import info object
	private DataImportInfo ImportInfo				= null;
	
	// true = a server connection (Axis or JiBX) is configured
	private boolean bClientServer					= false;
	
	// list with all online devices for which a password is set
	private ArrayList OnlineDevices					= null;
	
	// message texts
	private String szMsgTxtNoDevices					= null;
	/**
	 * The warning shown when a chosen directory overlaps the other one; it is reloaded by
	 * InitLanguage.
	 */
	private String szMsgTxtDir						= null;
	
	// swing components
	private JLabel LabelName						= null;
	private JLabel LabelDescription					= null;
	private JLabel LabelDevice						= null;
	private JLabel LabelExtImportDir				= null;
	private JLabel LabelBackupDir					= null;
	
	/**
	 * Item i of the combo shows the alias of OnlineDevices element i, and every index lookup in
	 * the panel depends on that alignment.
	 */
	private JComboBox ComboBoxDevice				= null;
	
	/**
	 * The titled border of the backup panel, kept so its title can be translated.
	 */
	private TitledBorder BackupSettingsBorder		= null;
	
	private JButton ButtonExtImportDir				= null;
	private JButton ButtonBackupDir					= null;
	
	private JTextField TextFieldName				= null;
	private JTextArea AreaDescription				= null;
	private JTextField FieldExtImportDir			= null;
	private JTextField FieldBackupDir				= null;
	
	private JCheckBox CheckBoxSaveToDB				= null;
	private JCheckBox CheckBoxSaveAsZip				= null;
	private JCheckBox CheckBoxSaveAsFile			= null;
	private JCheckBox CheckBoxImportFromDevice		= null;
	
	/**
	 * These command strings link each Select button to its branch in actionPerformed.
	 */
	private static final String AC_EXTERNAL_IMPORT_DIR		= "AC_EXTERNAL_IMPORT_DIR";
	private static final String AC_BACKUP_DIR					= "AC_BACKUP_DIR";
	
	/**
	 * Base name of the text bundle that InitLanguage loads for the requested locale.
	 */
	private static final String LANG_RESOURCE					= "language/webomt/dialogs/scheduler/DataImportSchedulerBundle";
}
