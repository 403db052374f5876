/*
 * Shows a dialog that edits one FileEntry: its name, description, entry type, fixed or variable
 * length, fix text and leading-zero flag. The constructor builds the controls, loads localized
 * texts and one template entry per type number 0 to 94, then fills the type combo box with only
 * the types still allowed by the map of types already in use. SetFileEntry loads an existing entry
 * into the controls, CheckFileEntry checks text lengths, and GetFileEntry writes the control
 * values back into that same entry or a new one. Choosing a type or ticking variable length goes
 * through itemStateChanged, and type changes reach UpdateSettings, which enables, disables and
 * resets controls by type number.
 */
package pritenix.webomt.client.gui.dialogs.fileexport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.fileexport.FileEntry;
import pritenix.webomt.data.fileexport.FileExportConstants;

/**
 * Dialog for editing a single field of a file export definition.
 */
public class FileEntryDialog extends BasicDialog implements ItemListener {

	/**
	 * The map passed in is kept by reference, so the key SetFileEntry removes also disappears from
	 * the caller's map; a null map is replaced by an empty one and so means no type is in use yet.
	 */
	public FileEntryDialog(JDialog ParentDialog, HashMap UsedFileEntryTypes) {
		super(ParentDialog);

		this.UsedFileEntryTypes = UsedFileEntryTypes;

		if (this.UsedFileEntryTypes == null)
			this.UsedFileEntryTypes = new HashMap();

		Init();
		// InitLanguage must run before InitTypeBox, because it creates the AllFileEntries array
		// that InitTypeBox indexes by type number.
		InitLanguage(Locale.getDefault());
		// No type equals -1, so nothing is selected explicitly and the combo box keeps the first
		// item it was given.
		InitTypeBox(-1);

		pack();
	}

	/**
	 * Both the type box and the variable-length box send events here, told apart by the source's
	 * class. A combo-box event calls UpdateSettings with defaults on, which replaces the name
	 * field with the chosen type's name. The null check covers events fired while the box holds no
	 * selection, for example while InitTypeBox empties it.
	 */
	public void itemStateChanged(ItemEvent Evt) {
		if (Evt.getSource() instanceof JComboBox) {
			ExtendedFileEntry Entry = (ExtendedFileEntry) TypeBox.getSelectedItem();
			if (Entry != null)
				UpdateSettings(Entry, true);

		} else if (Evt.getSource() instanceof JCheckBox) {
			// The spinner is usable only while variable length is cleared; UpdateSettings also
			// keeps it disabled for types 1 and 93.
			LengthSpinner.setEnabled(!VariableLengthBox.isSelected());
		}
	}

	/**
	 * A null locale is passed only to the base class; any other locale relabels the controls,
	 * rebuilds AllFileEntries with names for that locale and reloads the error messages.
	 */
	public void LocaleHasChanged(Locale NewLocale) {
		super.LocaleHasChanged(NewLocale);

		if (NewLocale != null)
			InitLanguage(NewLocale);
	}

	/**
	 * Checks name, then description, then fix text, and returns the message for the first one
	 * whose trimmed length exceeds 255, or null when all pass. A 256-character name with no outer
	 * spaces returns szInvalidName and the other two fields are not checked.
	 */
	public String CheckFileEntry() {
		String szError = null;

		String szText = NameField.getText();
		if (szText.trim().length() > 255) {
			szError = szInvalidName;

		} else {
			szText = DescriptionField.getText();
			if (szText.trim().length() > 255) {
				szError = szInvalidDescription;

			} else {
				szText = TextField.getText();
				if (szText.trim().length() > 255)
					szError = szInvalidFixText;

			}

		}

		return szError;
	}

	/**
	 * A null entry leaves the dialog unchanged. A stored entry is kept in CurrentEntry, so a later
	 * GetFileEntry changes and returns this same object.
	 */
	public void SetFileEntry(FileEntry Entry) {
		if (Entry != null) {
			CurrentEntry = Entry;

			String szText = Entry.getDescription();
			if (szText != null)
				DescriptionField.setText(szText);

			// A length of zero or less marks variable length, so the spinner keeps its current
			// value in that case.
			if (Entry.getLength() > 0)
				LengthSpinner.setValue(Entry.getLength());

			// The entry's own type is removed from the used map first; otherwise InitTypeBox would
			// skip that type with continue, never list it and never reach the step that selects
			// it.
			UsedFileEntryTypes.remove(Integer.valueOf(Entry.getEntryType()));
			if (Entry.getEntryType() == 1 && Entry.getFixText() != null)
				TextField.setText(Entry.getFixText().trim());

			// Selecting the type here can fire itemStateChanged, which resets the name and the
			// variable-length box to type defaults; the steps below set them back from the entry.
			InitTypeBox(Entry.getEntryType());

			LeadingZeroBox.setSelected(Entry.isLeadingZero());
			// Setting this box also fires itemStateChanged for the check box, which enables or
			// disables the spinner to match.
			VariableLengthBox.setSelected(Entry.getLength() <= 0);

			szText = Entry.getName();
			if (szText != null) {
				NameField.setText(szText);

			} else {
				// Without a stored name the field shows the localized name of the selected type.
				ExtendedFileEntry Selected = (ExtendedFileEntry) TypeBox.getSelectedItem();
				NameField.setText(Selected.getName());
			}

			// Defaults are off, so the variable-length choice loaded above is kept; the controls
			// are only enabled, disabled or cleared to suit the entry's type.
			UpdateSettings(Entry, false);
		}
	}

	/**
	 * Writes into CurrentEntry when SetFileEntry was called before, otherwise into a new
	 * FileEntry; the entry type comes from the item selected in the type box.
	 */
	public FileEntry GetFileEntry() {
		FileEntry Entry = new FileEntry();

		if (CurrentEntry != null)
			Entry = CurrentEntry;

		ExtendedFileEntry Selected = (ExtendedFileEntry) TypeBox.getSelectedItem();
		Entry.setEntryType(Selected.getEntryType());

		String szText = NameField.getText();
		// Blank or whitespace-only names and descriptions are stored as null, while non-blank text
		// is stored untrimmed.
		if (!szText.trim().equals(""))
			Entry.setName(szText);
		else
			Entry.setName(null);

		szText = DescriptionField.getText();
		if (!szText.trim().equals(""))
			Entry.setDescription(szText);
		else
			Entry.setDescription(null);

		// Length -1 means variable length and is forced for types 93 and 1 whatever the controls
		// show. For example, type 1 with the spinner at 5 still gets -1.
		if (VariableLengthBox.isSelected() || Entry.getEntryType() == 93 || Entry.getEntryType() == 1)
			Entry.setLength(-1);

		else {
			// The spinner model was built from int values, so its value is an Integer.
			int nLength = ((Integer) LengthSpinner.getValue()).intValue();
			Entry.setLength(nLength);
		}

		szText = TextField.getText();
		// Fix text is kept only for type 1 and only when not blank; every other type gets null.
		// SetFileEntry trims the text when loading it back.
		if (Entry.getEntryType() == 1 && !szText.trim().equals(""))
			Entry.setFixText(szText);
		else
			Entry.setFixText(null);

		// Types 0, 1 and 93 never get the leading-zero flag, matching UpdateSettings, which clears
		// and disables the box for them; any other type takes the check box state.
		if (Entry.getEntryType() == 93 || Entry.getEntryType() == 0 || Entry.getEntryType() == 1)

			Entry.setLeadingZero(false);
		else
			Entry.setLeadingZero(LeadingZeroBox.isSelected());

		return Entry;
	}

	/**
	 * Lays out seven rows in a two-column grid: right-aligned labels in column 0 with weightx 0,
	 * and controls in column 1 with weightx 1, so extra width goes to the controls. The label
	 * texts set here are replaced by InitLanguage.
	 */
	protected void AddComponentsToMainPanel(JPanel MainPanel) {
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		MainPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		/** Create label for field name */
		NameLabel = new JLabel("Field name:");
		NameLabel.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(NameLabel, GbConstraints);
		MainPanel.add(NameLabel);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		/** Create text field for the field name */
		NameField = new JTextField(20);
		NameField.setDocument(new JTextFieldLimit(255));
		MainLayout.setConstraints(NameField, GbConstraints);
		MainPanel.add(NameField);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		/** Create label for field length. */
		LengthLabel = new JLabel("Length:");
		LengthLabel.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(LengthLabel, GbConstraints);
		MainPanel.add(LengthLabel);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		/** Create spinner for field length. */
		SpinnerModel SpinModelHeapSize = new SpinnerNumberModel(1, 1, 255, 1);
		// The model above starts at 1 and allows values 1 to 255 in steps of 1.
		LengthSpinner = new JSpinner(SpinModelHeapSize);
		MainLayout.setConstraints(LengthSpinner, GbConstraints);
		MainPanel.add(LengthSpinner);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		/** Create label for field description. */
		DescriptionLabel = new JLabel("Description:");
		DescriptionLabel.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(DescriptionLabel, GbConstraints);
		MainPanel.add(DescriptionLabel);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		/** Create text field for the field description */
		DescriptionField = new JTextField(20);
		DescriptionField.setDocument(new JTextFieldLimit(255));
		MainLayout.setConstraints(DescriptionField, GbConstraints);
		MainPanel.add(DescriptionField);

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

		/** Create label for field type. */
		TypeLabel = new JLabel("Type:");
		TypeLabel.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(TypeLabel, GbConstraints);
		MainPanel.add(TypeLabel);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 3;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		/** Create combo box for field type. */
		TypeBox = new JComboBox();
		TypeBox.setAlignmentX((float) 2.0);
		// This dialog listens to the type box; itemStateChanged recognises it by its JComboBox
		// class.
		TypeBox.addItemListener(this);
		MainLayout.setConstraints(TypeBox, GbConstraints);
		MainPanel.add(TypeBox);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		/** Create label for fix text. */
		TextLabel = new JLabel("Text:");
		TextLabel.setHorizontalAlignment(JLabel.RIGHT);
		// The fix-text label and field start disabled; UpdateSettings enables them only for type
		// 1.
		TextLabel.setEnabled(false);
		MainLayout.setConstraints(TextLabel, GbConstraints);
		MainPanel.add(TextLabel);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		/** Create text field for fix text. */
		TextField = new JTextField(20);
		TextField.setDocument(new JTextFieldLimit(255));
		TextField.setEnabled(false);
		TextField.setEditable(false);
		MainLayout.setConstraints(TextField, GbConstraints);
		MainPanel.add(TextField);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;

		/** Create label for fill with leading zeros. */
		LeadingZeroLabel = new JLabel("Leading zero:");
		LeadingZeroLabel.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(LeadingZeroLabel, GbConstraints);
		MainPanel.add(LeadingZeroLabel);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 5;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 2;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 12;

		/** Create checkbox for fill with leadings zeros. */
		LeadingZeroBox = new JCheckBox();
		MainLayout.setConstraints(LeadingZeroBox, GbConstraints);
		MainPanel.add(LeadingZeroBox);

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

		/** Create label for use variable length. */
		VariableLengthLabel = new JLabel("Variable length:");
		VariableLengthLabel.setHorizontalAlignment(JLabel.RIGHT);
		MainLayout.setConstraints(VariableLengthLabel, GbConstraints);
		MainPanel.add(VariableLengthLabel);

		GbConstraints.gridx = 1;
		GbConstraints.gridy = 6;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.left = 2;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;

		/** Create check box for use variable length. */
		VariableLengthBox = new JCheckBox();
		// Only this check box has the dialog as listener, so the leading-zero box never triggers
		// itemStateChanged.
		VariableLengthBox.addItemListener(this);
		MainLayout.setConstraints(VariableLengthBox, GbConstraints);
		MainPanel.add(VariableLengthBox);

	}

	/**
	 * Rebuilds the type list from AllFileEntries, whose index equals the type number, and selects
	 * nSelType if that type gets listed. Types 0, 1 and 93 are added on every rebuild; 14, 15 and
	 * 54 are added even when already used, unless GetExportType returns 4. Every other type is
	 * skipped once its number is a key of UsedFileEntryTypes, and otherwise listed only for
	 * certain GetExportType results and when the named FileExportConstants check passes.
	 */
	private void InitTypeBox(int nSelType) {
		TypeBox.removeAllItems();

		for (int nType = 0; nType < 95; nType++) {
			switch (nType) {
				case 0:
				case 1:
				case 93:
					TypeBox.addItem(AllFileEntries[nType]);
					break;

				case 2:
				case 4:
				case 5:
				case 6:
				case 7:
				case 12:
				case 13:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 42:
				case 43:
				case 55:
				case 56:
				case 57:
					// The continue jumps to the next loop pass, skipping the selection step at the
					// end of the loop as well.
					if (UsedFileEntryTypes.containsKey(Integer.valueOf(nType)))
						continue;

					switch (FileExportConstants.GetExportType(UsedFileEntryTypes)) {
						case 4:
							break;

						default:
							TypeBox.addItem(AllFileEntries[nType]);
							break;
					}
					break;

				case 3:
					if (UsedFileEntryTypes.containsKey(Integer.valueOf(nType)))
						continue;

					switch (FileExportConstants.GetExportType(UsedFileEntryTypes)) {
						case -1:
						case 0:
							// Types 3 and 8 exclude each other: each is offered only while the
							// other is not in the used map.
							if (FileExportConstants.IsMeasType(nType) && !UsedFileEntryTypes.containsKey(Integer.valueOf(8)))
								TypeBox.addItem(AllFileEntries[nType]);
							break;

						default:
							break;
					}
					break;

				case 8:
					if (UsedFileEntryTypes.containsKey(Integer.valueOf(nType)))
						continue;

					switch (FileExportConstants.GetExportType(UsedFileEntryTypes)) {
						case -1:
						case 0:
							if (FileExportConstants.IsMeasType(nType) && !UsedFileEntryTypes.containsKey(Integer.valueOf(3)))
								TypeBox.addItem(AllFileEntries[nType]);
							break;

						default:
							break;
					}
					break;

				case 9:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 38:
				case 41:
				case 51:
				case 52:
				case 53:
				case 58:
				case 59:
				case 94:
					if (UsedFileEntryTypes.containsKey(Integer.valueOf(nType)))
						continue;

					switch (FileExportConstants.GetExportType(UsedFileEntryTypes)) {
						case -1:
						case 1:
							if (FileExportConstants.IsAlarmType(nType))
								TypeBox.addItem(AllFileEntries[nType]);
							break;

						default:
							break;
					}
					break;

				case 10:
				case 11:
					if (UsedFileEntryTypes.containsKey(Integer.valueOf(nType)))
						continue;

					switch (FileExportConstants.GetExportType(UsedFileEntryTypes)) {
						case -1:
						case 2:
							if (FileExportConstants.IsEventType(nType))
								TypeBox.addItem(AllFileEntries[nType]);
							break;

						default:
							break;
					}

					break;

				// These types skip the used-map check, so the same type can be chosen for several
				// entries.
				case 14:
				case 15:
				case 54:
					// These types may be used more than once
					switch (FileExportConstants.GetExportType(UsedFileEntryTypes)) {
						case 4:
							break;

						default:
							TypeBox.addItem(AllFileEntries[nType]);
							break;
					}
					break;

				case 39:
				case 40:
					if (UsedFileEntryTypes.containsKey(Integer.valueOf(nType)))
						continue;

					switch (FileExportConstants.GetExportType(UsedFileEntryTypes)) {
						case -1:
						case 0:
						case 1:
							if (FileExportConstants.IsAlarmType(nType) && FileExportConstants.IsMeasType(nType))
								TypeBox.addItem(AllFileEntries[nType]);
							break;

						default:
							break;
					}
					break;

				case 44:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
				case 50:
					if (UsedFileEntryTypes.containsKey(Integer.valueOf(nType)))
						continue;

					switch (FileExportConstants.GetExportType(UsedFileEntryTypes)) {
						case -1:
						case 3:
							if (FileExportConstants.IsCompliantType(nType))
								TypeBox.addItem(AllFileEntries[nType]);
							break;

						default:
							break;
					}
					break;

				// Covers the numbers no case names, 60 to 92; they are offered only when
				// IsFindingType accepts them and ContainsGeneralType finds no matching type in the
				// used map.
				default:
					if (UsedFileEntryTypes.containsKey(Integer.valueOf(nType)))
						continue;

					switch (FileExportConstants.GetExportType(UsedFileEntryTypes)) {
						case -1:
						case 4:
							if (FileExportConstants.IsFindingType(nType) && !FileExportConstants.ContainsGeneralType(UsedFileEntryTypes))
								TypeBox.addItem(AllFileEntries[nType]);
							break;

						default:
							break;
					}
					break;
			}

			// Runs after the switch for every listed type; if the matching type was not added, the
			// box has no such item to select.
			if (nType == nSelType)
				TypeBox.setSelectedItem(AllFileEntries[nType]);
		}
	}

	private void Init() {
		// Places the dialog 50 pixels right of and below its parent's position.
		setLocation(getParent().getX() + 50, getParent().getY() + 50);

		setResizable(true);
		pack();

		SetHelpButtonVisible(true);
		SetHeaderVisible(false);

		JButton HelpButton = GetHelpButtonInstance();
		// Connects the help button to the help topic id given as the third argument.
		HelpSupport.AddHelp(this, HelpButton, "cmms_spread_sheet_export");
	}

	private void InitLanguage(Locale LangLocale) {
		ResourceBundle TextBundle = null;

		try {
			// If the bundle for this locale is missing, TextBundle stays null and the warning is
			// logged; each lookup below passes a fallback text as its third argument.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);

		} catch (MissingResourceException Exc) {
			if (Logger != null && Logger.isWarnEnabled())
				Logger.warn("Missing language file: ", Exc);
		}

		setTitle(LanguageLoader.GetText(TextBundle, "dialog.title.file_entry_dialog", "SAP IBIP Export Application Field"));

		NameLabel.setText(LanguageLoader.GetText(TextBundle, "label.field_name", "Field name:"));
		LengthLabel.setText(LanguageLoader.GetText(TextBundle, "label.field_length", "Length:"));
		DescriptionLabel.setText(LanguageLoader.GetText(TextBundle, "label.field_description", "Description:"));
		TextLabel.setText(LanguageLoader.GetText(TextBundle, "label.field_text", "Fix text:"));
		TypeLabel.setText(LanguageLoader.GetText(TextBundle, "label.field_type", "Field type:"));
		LeadingZeroLabel.setText(LanguageLoader.GetText(TextBundle, "label.field_leadingzero", "Leading zeros:"));
		VariableLengthLabel.setText(LanguageLoader.GetText(TextBundle, "label.field_variablelength", "Default length:"));

		int nSize = 95;
		// A new array is built on every call, so each template entry carries the type name for the
		// locale given here.
		AllFileEntries = new ExtendedFileEntry[nSize];

		for (int nType = 0; nType < nSize; nType++) {
			ExtendedFileEntry Entry = new ExtendedFileEntry();

			Entry.setEntryType(nType);
			Entry.setName(FileExportConstants.GetNameForType(nType, LangLocale));

			AllFileEntries[nType] = Entry;
		}

		// These messages are what CheckFileEntry returns for the matching field.
		szInvalidName = LanguageLoader.GetText(TextBundle, "message.error.field_name",
			"The field name is invalid (length > 255). Please enter a valid field name.");

		szInvalidDescription = LanguageLoader.GetText(TextBundle, "message.error.field_description",
			"The description is invalid (length > 255). Please enter a valid description.");

		szInvalidFixText = LanguageLoader.GetText(TextBundle, "message.error.field_text",
			"The fix text is invalid (length > 255). Please enter a valid fix text.");

	}

	/**
	 * Sets control states from the entry type. Type 1 enables the fix text. Types 0, 1 and 93
	 * clear and disable leading zero and variable length; 1 and 93 also reset the spinner to 1 and
	 * disable it, while type 0 keeps a usable spinner. With bSetDefault, other types get variable
	 * length checked, which disables the spinner.
	 */
	private void UpdateSettings(FileEntry Entry, boolean bSetDefault) {
		// The name field always takes the entry's name, so a type change replaces any name typed
		// earlier.
		NameField.setText(Entry.getName());

		TextField.setEnabled(Entry.getEntryType() == 1);
		TextField.setEditable(Entry.getEntryType() == 1);
		TextLabel.setEnabled(Entry.getEntryType() == 1);

		LeadingZeroBox.setEnabled(Entry.getEntryType() != 1 && Entry.getEntryType() != 93 && Entry.getEntryType() != 0);
		LeadingZeroLabel.setEnabled(Entry.getEntryType() != 1 && Entry.getEntryType() != 93 && Entry.getEntryType() != 0);

		VariableLengthBox.setEnabled(Entry.getEntryType() != 93 && Entry.getEntryType() != 1 && Entry.getEntryType() != 0);
		VariableLengthLabel.setEnabled(Entry.getEntryType() != 93 && Entry.getEntryType() != 1 && Entry.getEntryType() != 0);

		if (Entry.getEntryType() == 1 || Entry.getEntryType() == 93 || Entry.getEntryType() == 0) {
			VariableLengthBox.setSelected(false);
			LeadingZeroBox.setSelected(false);

			if (Entry.getEntryType() == 1 || Entry.getEntryType() == 93)
				LengthSpinner.setValue(Integer.valueOf(1));

		} else {
			if (bSetDefault)
				VariableLengthBox.setSelected(true);
		}

		// Evaluated after the selections above: for type 0 variable length was just cleared, so
		// the spinner and its label end up enabled.
		LengthSpinner
			.setEnabled(Entry.getEntryType() != 1 && Entry.getEntryType() != 93 && !VariableLengthBox.isSelected());
		LengthLabel
			.setEnabled(Entry.getEntryType() != 1 && Entry.getEntryType() != 93 && !VariableLengthBox.isSelected());
	}

	/**
	 * The entry passed to SetFileEntry; GetFileEntry changes and returns it instead of creating a
	 * new one.
	 */
	private FileEntry CurrentEntry = null;

	private JLabel NameLabel;

	private JLabel LengthLabel;

	private JLabel DescriptionLabel;

	private JLabel TextLabel;

	private JLabel TypeLabel;

	private JLabel LeadingZeroLabel;

	private JLabel VariableLengthLabel;

	private JTextField NameField;

	private JTextField DescriptionField;

	private JTextField TextField;

	private JSpinner LengthSpinner;

	private JCheckBox LeadingZeroBox;

	private JCheckBox VariableLengthBox;

	private JComboBox TypeBox;

	/**
	 * Integer keys are the type numbers already used; only the keys are read here, and
	 * SetFileEntry removes the edited entry's own type.
	 */
	private HashMap UsedFileEntryTypes;

	/**
	 * One template entry per type number from 0 to 94, created by InitLanguage; the type box holds
	 * these objects.
	 */
	private ExtendedFileEntry[] AllFileEntries;

	/**
	 * Localized error texts set by InitLanguage and returned by CheckFileEntry.
	 */
	private String szInvalidName;

	private String szInvalidDescription;

	private String szInvalidFixText;

	/**
	 * Shared by all instances and used only to warn when a language bundle is missing.
	 */
	private static Log Logger = LogFactory.getLog("omt");

	/**
	 * Base name passed to ResourceBundle.getBundle to look up the dialog's texts.
	 */
	private static final String LANG_RESOURCE = "language/webomt/fileexport/FileExportApplicationBundle";

}
