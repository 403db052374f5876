/*
 * Builds a resizable admin dialog for editing a name, an optional password or description, and a
 * set of assigned elements, shown as two TableViews with Add and Remove buttons that move selected
 * entries between them. The constructor fixes the order: the components must exist before Init
 * attaches document listeners, InitLanguage sets texts from a resource bundle, the subclass fills
 * the tables in InitializeTable, and InitPrivileges wires selection handling last. Document edits
 * re-evaluate ShouldEnableConfirmButton and table selections toggle Add and Remove. System
 * properties read with Boolean.getBoolean gate the password button and table selection, and
 * subclasses reveal the user or group rows through the two SetXComponentsVisible methods.
 */
package pritenix.webomt.client.gui.dialogs.admin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.tools.privilege.PrivilegeListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.tools.JTextFieldLimit;

/**
 * <code>AbstractRightsDialog</code>
 * dialog to handle assignments of users to user groups or user groups to users.
 * The assigned and the available elements are each displayed in a <code>TableView</code>.
 * 
 * @see pritenix.webomt.client.gui.dialogs.view.TableView
 */

public abstract class AbstractRightsDialog extends BasicDialog
										   implements DocumentListener, 
			     									  ActionListener,
                                                      ListSelectionListener,
                                                      PrivilegeListener {

	/**
	 * Dialog mode values; Init disables the confirm button at start only for MODE_CREATE, so an
	 * empty new entry cannot be confirmed before input arrives.
	 */
	public static final int MODE_CREATE     = 0;
	public static final int MODE_EDIT       = 1;
	
	// Mode
	protected int nDialogMode;
	// Labels
	protected JLabel AddedPaneLabel;
	/**
	 * Created by the subclass in InitializeTable, which runs after AddComponentsToMainPanel has
	 * already wrapped this field in AddedPane; AllElementsPane is handled the same way with
	 * AllPane.
	 */
	protected TableView AddedElementsPane;
	protected JLabel AllPaneLabel;
	protected TableView AllElementsPane;
	protected JScrollPane	AddedPane,
							AllPane;
	// User labels
	private JLabel NameLabel;
	private JTextField NameField;
	private JLabel PasswordLabel;
	/**
	 * Not editable (see Init), so its text changes only through SetPassword, normally after the
	 * two-step password exchange in actionPerformed.
	 */
	private JPasswordField PasswordField;
	// Buttons
	private JButton PasswordButton,
					AddButton,
					RemoveButton;		
	// Group labels
	private JLabel DescriptionLabel;
	private JTextArea DescriptionText;
	private JScrollPane DescriptionPane;
	
	// Actions
	private static final String AC_ADD_ELEMENT 		 = "ADD_ELEMENT",
								AC_REMOVE_ELEMENT 	 = "REMOVE_ELEMENT",
								AC_SET_PASSWORD 	 = "SET_PASSWORD";
	
	private static final String LANG_RESOURCE 		 = "language/webomt/AbstractRightsDialogBundle";
		
	
	/**
	 * The order of calls matters: InitPrivileges calls getSelectionModel on both TableViews, so
	 * InitializeTable must have assigned them first.
	 */
	public AbstractRightsDialog(JDialog ParentDialog, int nDlgMode) {
		super(ParentDialog);
		nDialogMode = nDlgMode;
		Init();
		InitLanguage(Locale.getDefault());
		InitializeTable();
		InitPrivileges();
	}
	
	protected abstract void InitializeTable();
	
	/**
	 * Method part of the ActionListener interface.
	 */
	@Override
	public void actionPerformed(ActionEvent Evt) {
		// BasicDialog's own handling runs first for every command, including those not matched
		// below; both tables are then re-enabled whatever the command was.
		super.actionPerformed(Evt);
		String szCommand = Evt.getActionCommand();
		AddedElementsPane.setEnabled(true);
		AllElementsPane.setEnabled(true);
		
		// set password: enter it, then repeat it until it matches or the user cancels
		if (szCommand.equals(AC_SET_PASSWORD)) {
			// The new password is asked for once, then the repeat dialog is shown until it matches
			// or is cancelled. For example, entering "secret1" and then "secret2" shows the error
			// and asks again; a second "secret1" stores it through SetPassword and ends the loop.
			PasswordDialog Dialog = new PasswordDialog(this, PasswordDialog.SET_PASSWORD_MODE, null);
			int nReturn = Dialog.ShowDialog();
			if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				String szNewPassword = Dialog.GetPassword();
				Dialog = new PasswordDialog(this, PasswordDialog.REPEAT_PASSWORD_MODE, null);
				boolean bEnd = false;
				// Seeded as confirmed so the while loop shows the repeat dialog at least once; a
				// cancel there leaves the loop without touching the password.
				nReturn = BasicDialog.CONFIRM_BUTTON_PRESSED;
				while (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED && !bEnd) {
					nReturn = Dialog.ShowDialog();
					if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
						if (szNewPassword.equals(Dialog.GetPassword())) {
							bEnd = true;
							SetPassword(szNewPassword);
						} else {
							Dialog.ShowErrorWrongPasswordDialog();
						}
					}
				}
			}
		// add elements to the "added" pane
		} else if (szCommand.equals(AC_ADD_ELEMENT)) {
			// Copies each selected available element into the assigned table, then drops the
			// selection from the available table, so an element sits in only one table at a time.
			Object[] Selected = AllElementsPane.GetSelectedElements();
			if (Selected != null) {
				for (int nSelected=0; nSelected < Selected.length; nSelected++) {
					AddedElementsPane.AddElement(Selected[nSelected]);
				}
			}
			AllElementsPane.RemoveSelectedElements();
			// Both buttons are disabled after a move because the moved rows are no longer
			// selected; a new selection re-enables the right button through valueChanged.
			RemoveButton.setEnabled(false);
			AddButton.setEnabled(false);
	    // remove elements from the "added" pane
		} else if (szCommand.equals(AC_REMOVE_ELEMENT)) {
			// The reverse move, from assigned back to available, with the same one-table-at-a-time
			// rule.
			Object[] aSelected = AddedElementsPane.GetSelectedElements();
			if (aSelected != null) {
				for (int nSelected=0; nSelected < aSelected.length; nSelected++) {
					AllElementsPane.AddElement(aSelected[nSelected]);
				}
				AddedElementsPane.RemoveSelectedElements();
			}
			RemoveButton.setEnabled(false);
			AddButton.setEnabled(false);
		}
	}
	
	/**
	 * Method to handle changes in user/group selection in the tables.
	 * Enables/disables the add/remove buttons.
	 */
	@Override
	public void valueChanged(ListSelectionEvent Event) {
		// Both buttons start disabled, so an event that leaves its table with an empty selection
		// ends with neither Add nor Remove enabled.
		Object SrcObj = Event.getSource();
		RemoveButton.setEnabled(false);
		AddButton.setEnabled(false);
		// available element selected: enable Add Button and deselect everything of the other table
		if (SrcObj.equals(AllElementsPane.getSelectionModel())) {
			if (!AllElementsPane.getSelectionModel().isSelectionEmpty()) {
				RemoveButton.setEnabled(false);
				AddButton.setEnabled(true);
				AddedElementsPane.getSelectionModel().clearSelection();
			}
		// assigned element selected: enable Remove Button and deselect everything of the other table
		} else {
			if (!AddedElementsPane.getSelectionModel().isSelectionEmpty()) {
				RemoveButton.setEnabled(true);
				AddButton.setEnabled(false);
				AllElementsPane.getSelectionModel().clearSelection();
			}
		}
	}

	/**
	 * Method part of the DocumentListener interface
	 * to disable the confirm button when username or password
	 * are not entered.
	 */
	@Override
	public void insertUpdate(DocumentEvent DocEvt) {
		// Runs on every edit of the name or password document; each of the three document
		// callbacks does the same re-check.
		SetConfirmButtonEnabled(ShouldEnableConfirmButton());
	}
	
	/**
	 * Method part of the DocumentListener interface
	 * to disable the confirm button when username or password
	 * are not entered.
	 */
	@Override
	public void removeUpdate(DocumentEvent DocEvt) {
		SetConfirmButtonEnabled(ShouldEnableConfirmButton());
	}
	
	/**
	 * Method part of the DocumentListener interface
	 * to disable the confirm button when username or password
	 * are not entered.
	 */
	@Override
	public void changedUpdate(DocumentEvent DocEvt) {
		SetConfirmButtonEnabled(ShouldEnableConfirmButton());
	}
	
	/**
	 * Called to get notified if default locale changes.
	 */
	@Override
	public void LocaleHasChanged(Locale NewLocale) {
		// A null locale is ignored here, so the texts keep their current language.
		super.LocaleHasChanged(NewLocale);
		if (NewLocale != null) {
			InitLanguage(NewLocale);
		}
	}
	
	/**
	 * Method part of the PrivilegeListener interface
	 * to get notified if privileges have changed.
	 */
	public void PrivilegesHaveChanged() {
		// Runs InitPrivileges again; it removes this listener before re-adding it, so repeated
		// changes never register it twice.
		InitPrivileges();
	}
	
	public void AddDocumentListener(DocumentListener DocLis) {
		// Attaches to the documents currently installed in the fields, which
		// AddComponentsToMainPanel replaced with JTextFieldLimit documents; installing another
		// document later would detach these listeners.
		NameField.getDocument().addDocumentListener(DocLis);
		PasswordField.getDocument().addDocumentListener(DocLis);
	}

	public String GetName() {
		// Trimmed, so a name of only spaces comes back empty, the same value
		// ShouldEnableConfirmButton treats as missing.
		return NameField.getText().trim();
	}

	public void SetName(String szNewName) {
		if (szNewName == null) {
			throw new NullPointerException("UserDialog.SetName(): name is null.");
		}
		NameField.setText(szNewName);
	}
	
	public void FocusOnNameField() {
		NameField.requestFocusInWindow();
	}
	
	public String GetPassword() {
		// Built from the field's char array, so an empty field gives "".
		return new String(PasswordField.getPassword());
	}
	
	public void SetPassword(String szPassword) {
		// Null is stored as an empty password instead of being rejected, unlike SetName.
		if (szPassword == null) {
			szPassword = "";
		}
		PasswordField.setText(szPassword);
	}
	
	
	public void SetDescription(String szDescription) {
		DescriptionText.setText(szDescription);
	}
	
	
	public String GetDescription() {
		// Trimmed like GetName, so leading and trailing blank lines or spaces are not returned.
		return DescriptionText.getText().trim();
	}
	
	
	
	public void RemoveSelectionListener() {
		// Detaches this dialog from both tables' selection events, so valueChanged stops updating
		// the Add and Remove buttons until InitPrivileges registers it again.
		AddedElementsPane.getSelectionModel().removeListSelectionListener(this);
		AllElementsPane.getSelectionModel().removeListSelectionListener(this);
	}
	
	
	
	/**
	 * Returns true if required input has been
	 * completed by the user. Required input is:
	 * username and, if the password field is visible,
	 * a password of at least 5 characters.
	 * @return boolean - true if required input is completed, false if not.
	 */
	public boolean ShouldEnableConfirmButton() {
		// Besides computing the result, this also updates PasswordButton, which is why the
		// document callbacks call it on every edit.
		boolean bReturn = true;
		String 	szUserName = NameField.getText().trim(),
				szPassword = new String(PasswordField.getPassword());
		if (szUserName == null || szUserName.equals("")) {
			bReturn = false;
		} else {
			// The password counts only while the password field is visible, so group dialogs need
			// a name alone. With the field visible, "abcd" fails and "abcde" passes; the length
			// check also covers the empty string.
			if (PasswordField.isVisible()) {
				if (szPassword.equals("") || szPassword.length() < 5) {
					bReturn = false;
				} else {
					bReturn = true;
				}
			}
		}
		// The password button follows the name: off for an empty name, on for a non-empty one only
		// if the edit_user_pwd property is true, and otherwise left as it was.
		if (szUserName == null || szUserName.equals("")) {
			PasswordButton.setEnabled(false);
		} else {
			if (Boolean.getBoolean("omt.privilege.edit_user_pwd")) {
				PasswordButton.setEnabled(true);
			}
		}
		return bReturn;
	}
	
	/**
	 * Method to add the necessary components to
	 * the dialog's main panel.
	 * 
	 * @param MainPanel JPanel - the main panel.
	 */
	@Override
	protected void AddComponentsToMainPanel(JPanel MainPanel) {
		// One GridBagLayout in three columns: labels and the assigned table in column 0, fields
		// and the Add and Remove buttons in column 1, the password button and the available table
		// in column 2. The constraints object is reused, so every value needed for a component is
		// set again before it is added.
		GridBagLayout MasterLayout = new GridBagLayout();
		MainPanel.setLayout(MasterLayout);
		 
		GridBagConstraints GbConstraints = new GridBagConstraints();
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.anchor = GridBagConstraints.NORTH;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		
		/* 
		 * Labels and password field
		 */
		// Username
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.right = 3;
		NameLabel = new JLabel();
		MasterLayout.setConstraints(NameLabel, GbConstraints);
		MainPanel.add(NameLabel);
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.insets.top = 12;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.right = 3;
		NameField = new JTextField();
		NameField.setDocument(new JTextFieldLimit(50));
		MasterLayout.setConstraints(NameField, GbConstraints);
		MainPanel.add(NameField);
		// Password
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.right = 3;
		PasswordLabel = new JLabel();
		// The password row starts hidden; SetUserComponentsVisible shows it for user dialogs.
		PasswordLabel.setVisible(false);
		MasterLayout.setConstraints(PasswordLabel, GbConstraints);
		MainPanel.add(PasswordLabel);
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.right = 3;
		PasswordField = new JPasswordField();
		PasswordField.setDocument(new JTextFieldLimit(50));
		PasswordField.setVisible(false);
		MasterLayout.setConstraints(PasswordField, GbConstraints);
		MainPanel.add(PasswordField);
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.right = 12;
		PasswordButton = new JButton();
		PasswordButton.setMargin(new Insets(0,0,0,0));
		PasswordButton.setVisible(false);
		PasswordButton.addActionListener(this);
		PasswordButton.setActionCommand(AC_SET_PASSWORD);
		MasterLayout.setConstraints(PasswordButton, GbConstraints);
		MainPanel.add(PasswordButton);
		
		/*
		 * Element selection: two tables. The first is for the list of elements
		 * chosen to be added. The second for available elements.
		 */ 
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 3;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.right = 12;
		AddedPaneLabel = new JLabel("Assigned elements:");
		MasterLayout.setConstraints(AddedPaneLabel, GbConstraints);
		MainPanel.add(AddedPaneLabel);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 4;
		// Both tables span rows 4 to 8 and take all extra space through weighty 1.0, while the
		// buttons between them sit in rows 4 and 5 with no weight.
		GbConstraints.gridheight = 5;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.right = 3;
		// Wraps whatever AddedElementsPane holds at this point; InitializeTable runs later in the
		// constructor.
		AddedPane = new JScrollPane(AddedElementsPane);
		AddedPane.setPreferredSize(new Dimension(150,150));
		AddedPane.setMinimumSize(new Dimension(100,100));
		AddedPane.getViewport().setBackground(Color.white);
		MasterLayout.setConstraints(AddedPane, GbConstraints);
		MainPanel.add(AddedPane);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 4;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.right = 3;
		AddButton = new JButton();
		AddButton.addActionListener(this);
		AddButton.setActionCommand(AC_ADD_ELEMENT);
		MasterLayout.setConstraints(AddButton, GbConstraints);
		MainPanel.add(AddButton);
		
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 5;
		GbConstraints.gridheight = 1;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.right = 3;
		RemoveButton = new JButton();
		RemoveButton.addActionListener(this);
		RemoveButton.setActionCommand(AC_REMOVE_ELEMENT);
		MasterLayout.setConstraints(RemoveButton, GbConstraints);
		MainPanel.add(RemoveButton);
		
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 3;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.right = 12;
		AllPaneLabel = new JLabel("All available elements:");
		MasterLayout.setConstraints(AllPaneLabel, GbConstraints);
		MainPanel.add(AllPaneLabel);

		GbConstraints.gridx = 2;
		GbConstraints.gridy = 4;
		GbConstraints.gridheight = 5;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 3;
		GbConstraints.insets.right = 12;
		AllPane = new JScrollPane(AllElementsPane);
		AllPane.getViewport().setBackground(Color.white);
		AllPane.setPreferredSize(new Dimension(150,150));
		AllPane.setMinimumSize(new Dimension(100,100));
		MasterLayout.setConstraints(AllPane, GbConstraints);
		MainPanel.add(AllPane);
		
		/* 
		 * Group description
		 */
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 9;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 6;
		GbConstraints.insets.bottom = 6;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.right = 12;
		DescriptionLabel = new JLabel();
		DescriptionLabel.setVisible(false);
		MasterLayout.setConstraints(DescriptionLabel, GbConstraints);
		MainPanel.add(DescriptionLabel);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 10;
		// The description area spans all three columns in rows 10 and 11 and also gets weighty, so
		// it shares vertical growth with the tables once shown.
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 2;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.right = 12;
		DescriptionText = new JTextArea(3,20);
		DescriptionText.setBorder(BorderFactory.createEtchedBorder(Color.white, Color.gray));
		DescriptionPane = new JScrollPane(DescriptionText);
		DescriptionPane.setPreferredSize(new Dimension(100,70));
		// Hidden like its label until SetGroupComponentsVisible shows them for group dialogs.
		DescriptionPane.setVisible(false);
		MasterLayout.setConstraints(DescriptionPane, GbConstraints);
		MainPanel.add(DescriptionPane);
	}
	
	protected void SetUserComponentsVisible(boolean bVisible) {
		PasswordButton.setVisible(bVisible);
		PasswordField.setVisible(bVisible);
		PasswordLabel.setVisible(bVisible);
	}
	
	protected void SetGroupComponentsVisible(boolean bVisible) {
		DescriptionLabel.setVisible(bVisible);
		DescriptionPane.setVisible(bVisible);
	}
	
	/**
	 * Method to initialize the dialog
	 */
	private void Init() {
		// Sets fallback button texts that InitLanguage overwrites right after.
		setResizable(true);
		SetHeaderVisible(false);
		SetHelpButtonVisible(false);
		SetCancelButtonText("Cancel");
		SetConfirmButtonText("OK");
		// Dereferences NameField and PasswordField, which are assigned only in
		// AddComponentsToMainPanel, so that method must have run before Init.
		NameField.getDocument().addDocumentListener(this);
		PasswordField.getDocument().addDocumentListener(this);
		PasswordField.setEditable(false);
		if (nDialogMode == MODE_CREATE) {
			SetConfirmButtonEnabled(false);
		}
		// Sizes the dialog while the optional rows are still hidden.
		pack();
	}
	
	private void InitLanguage(Locale LangLocale) {
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try {
             // If the bundle is missing the warning is logged and TextBundle stays null, but it is
             // still passed to LanguageLoader.GetText with each key and its English default text.
             TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch(MissingResourceException Exc) {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }
       
		SetCancelButtonText(LanguageLoader.GetText(TextBundle, "label.button.cancel", "Cancel"));
		SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));
        
        NameLabel.setText(LanguageLoader.GetText(TextBundle, "label.name", "Name"));
        PasswordLabel.setText(LanguageLoader.GetText(TextBundle, "label.password", "Password:"));
        PasswordButton.setText(LanguageLoader.GetText(TextBundle, "label.button.password", "Set password"));
        AddButton.setText(LanguageLoader.GetText(TextBundle, "label.button.add", "<< Add <<"));
        RemoveButton.setText(LanguageLoader.GetText(TextBundle, "label.button.remove", ">> Remove >>"));
        
        DescriptionLabel.setText(LanguageLoader.GetText(TextBundle, "label.description", "Description:"));
	}

	/**
	 * Method to set the UI according to user's privileges.
	 */
	private void InitPrivileges() {
		// All three buttons are reset before the property checks, so a privilege that is no longer
		// set leaves its control disabled.
		PasswordButton.setEnabled(false);
		RemoveButton.setEnabled(false);
		AddButton.setEnabled(false);
		// Listeners are removed first so that calling this again only re-adds them when the
		// property is still set.
		AllElementsPane.getSelectionModel().removeListSelectionListener(this);
		AddedElementsPane.getSelectionModel().removeListSelectionListener(this);
        // user
        if (Boolean.getBoolean("omt.privilege.edit_user_pwd")) {
            PasswordButton.setEnabled(true);
        }
        // group
        if (Boolean.getBoolean("omt.privilege.edit_user_groups")) {
        	// Without edit_user_groups nothing listens to table selection, so valueChanged never
        	// runs and Add and Remove stay disabled.
        	AllElementsPane.AddListSelectionListener(this);
        	AddedElementsPane.AddListSelectionListener(this);
        }
	}
	
	
}
