/*
 * Reads a single password in one of three modes: entering an existing password, setting a new one,
 * or repeating a new one for verification. Each constructor stores the mode and user, then runs
 * Init to set the buttons and the info label. It then loads localized texts, packs the window and
 * widens it to at least 300 pixels. Both Init and InitLanguage use the labels and the field built
 * in AddComponentsToMainPanel, so those must already exist when the constructor body runs. Every
 * edit in the password field calls back into this dialog, which decides again whether OK may be
 * pressed; callers read the result with GetPassword.
 */
package pritenix.webomt.client.gui.dialogs.admin;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.tools.JTextFieldLimit;

public class PasswordDialog extends BasicDialog implements
        DocumentListener {

    /**
     * mode for entering password which did allready exists
     */
    public static final int ENTER_PASSWORD_MODE = 0;
    
    /**
     * mode for assigning a new password
     */
    public static final int SET_PASSWORD_MODE = 1;

    /**
     * mode, to repeat an assigned password for verification
     */
    public static final int REPEAT_PASSWORD_MODE = 2;

    
    private JLabel NameLabel;
    private JPasswordField PasswordField;
    private JLabel InfoLabel;
    /**
     * Set by InitLanguage and shown by ShowErrorWrongPasswordDialog together with szError, so both
     * follow the latest locale.
     */
    private String szErrorWrongPassword;
    private String szError;
    /**
     * Any value other than the three constants gets the enter-mode button setup in Init but no
     * title or name label from InitLanguage, and it still needs five characters before OK is
     * enabled.
     */
    private int nDialogMode;
    /**
     * May be null or empty; in that case the enter-mode label gets only a colon appended and no
     * user name.
     */
    private String szUser;

    //=========================================================================
    //	Public interface methods
    //=========================================================================
    
    public PasswordDialog(JDialog ParentDialog, int nDlgMode, String szUser) {
        super(ParentDialog);

        // The mode must be stored before Init and InitLanguage, because both branch on it.
        nDialogMode = nDlgMode;
        this.szUser = szUser;
        Init();
        InitLanguage(Locale.getDefault());
        pack();
        // pack sets the preferred size, and only the width is raised; for example, a packed size
        // of 220x140 becomes 300x140.
        if (getSize().width < 300) {
          setSize(new Dimension(300, this.getSize().height));
        }
    }

    public PasswordDialog(JFrame ParentFrame, int nDlgMode, String szUser) {
        super(ParentFrame);

        nDialogMode = nDlgMode;
        this.szUser = szUser;
        Init();
        InitLanguage(Locale.getDefault());
        pack();
        if (getSize().width < 300) {
          setSize(new Dimension(300, this.getSize().height));
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent DocEvt) {
        // Every insertion, removal and attribute change runs the same check, so the OK button
        // follows the current length while the user types.
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent DocEvt) {
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent DocEvt) {
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }


    public void LocaleHasChanged(Locale NewLocale) {
      super.LocaleHasChanged(NewLocale);
      // A null locale is passed only to the superclass, and the texts in this dialog stay
      // unchanged.
      if (NewLocale != null) { InitLanguage(NewLocale); }
    }
    
    
    public String GetPassword() {
        // Builds a new String from the field's char array on each call; it returns an empty string
        // if nothing was typed.
        return new String(PasswordField.getPassword());
    }


    public void ShowErrorWrongPasswordDialog() {
        // Shown with the information icon, using the texts loaded by the most recent InitLanguage
        // call.
        JOptionPane.showMessageDialog(this, szErrorWrongPassword, szError, 
                                      JOptionPane.INFORMATION_MESSAGE);
    }
    
    //=========================================================================
    //	Protected methods
    //=========================================================================

    /* (non-Javadoc)
     * @see pritenix.webomt.client.gui.dialogs.BasicDialog#AddComponentsToMainPanel(javax.swing.JPanel)
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
    	
        GridBagLayout       MasterLayout = new GridBagLayout();
    	GridBagConstraints  GbConstraints = new GridBagConstraints();

    	MainPanel.setLayout(MasterLayout);

        // These constraints are reused for all three rows, and only gridy changes between them;
        // weightx 1 lets each component stretch across the single column, and weighty 0 keeps each
        // row at its preferred height.
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.NORTH;
        GbConstraints.insets = new Insets(3, 3, 3, 3);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.weightx = 1.0f;
        GbConstraints.weighty = 0.0f;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;

        // This placeholder text is replaced by InitLanguage once the constructor runs.
        NameLabel = new JLabel("Enter password:");
        MasterLayout.setConstraints(NameLabel, GbConstraints);
        MainPanel.add(NameLabel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        PasswordField = new JPasswordField();        
        // The custom document must be set before the listener is attached, because the listener is
        // added to whatever getDocument returns; if the order were reversed, edits would not reach
        // this dialog.
        PasswordField.setDocument(new JTextFieldLimit(50));
        PasswordField.getDocument().addDocumentListener(this);
        MasterLayout.setConstraints(PasswordField, GbConstraints);
        MainPanel.add(PasswordField);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        InfoLabel = new JLabel();
        MasterLayout.setConstraints(InfoLabel, GbConstraints);
        MainPanel.add(InfoLabel);

    }

    //=========================================================================
    //	Private methods
    //=========================================================================

    //  Initialization
    
    private void Init() {
        setResizable(false);
        SetHeaderVisible(false);
        SetHelpButtonVisible(true);
        SetCancelButtonText("Cancel");
        SetConfirmButtonText("OK");
        // In set and repeat modes the field starts empty, which is below five characters, so OK
        // starts disabled and the info label shows the minimum; in enter mode OK is enabled at
        // once, even with an empty field.
        if (nDialogMode == SET_PASSWORD_MODE || 
            nDialogMode == REPEAT_PASSWORD_MODE) {
            InfoLabel.setVisible(true);
            SetConfirmButtonEnabled(false);
        }
        else {
            InfoLabel.setVisible(false);
            SetConfirmButtonEnabled(true);
        }

		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "password");
    }

	private void InitLanguage(Locale LangLocale) {
	    // If the bundle is missing, TextBundle stays null, and each GetText call below receives
	    // that null together with an English default.
	    ResourceBundle TextBundle = null;

		try {
		    TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc) {
			if ((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled()) {
					Main.MainLogger.warn ("Missing language file: ", Exc);
			}
		}
		
        if (nDialogMode == ENTER_PASSWORD_MODE) {
            setTitle(LanguageLoader.GetText(TextBundle, "title.enter", 
                    "Enter password"));
            String szNameLabelText = LanguageLoader.GetText(TextBundle, "label.enter", 
                    "Enter password");
            // For example, with user "admin" the label is the enter text, a space, the
            // "label.text.for" text, a space, "admin" and a colon.
            if (szUser != null && !szUser.equals("")) {
                String szForText = LanguageLoader.GetText(TextBundle, "label.text.for", 
                    "Enter the password for user " + szUser + ":");
                szNameLabelText += " " + szForText + " " + szUser + ":";
            }
            else {
                szNameLabelText += ":";
            }
            NameLabel.setText(szNameLabelText);
        }
        else if (nDialogMode == SET_PASSWORD_MODE) {
            setTitle(LanguageLoader.GetText(TextBundle, "title.set", 
                    "Set password"));
            NameLabel.setText(LanguageLoader.GetText(TextBundle, "label.enter.new", 
                    "Enter your new password:"));
        }
        else if (nDialogMode == REPEAT_PASSWORD_MODE) {
            // Repeat mode reuses the title key of set mode, so only the name label tells the two
            // modes apart.
            setTitle(LanguageLoader.GetText(TextBundle, "title.set", 
                    "Set password"));
            NameLabel.setText(LanguageLoader.GetText(TextBundle, "label.enter.again", 
                    "Enter password again for verification:"));
       }
        SetCancelButtonText(LanguageLoader.GetText(TextBundle, 
                "label.button.cancel", "Cancel"));
        SetConfirmButtonText(LanguageLoader.GetText(TextBundle, 
                "label.button.ok", "OK"));
        szErrorWrongPassword = LanguageLoader.GetText(TextBundle, 
                "message.error.wrong_password", "Wrong password!");
        szError = LanguageLoader.GetText(TextBundle, 
                "title.error", "Error");
        // Set in every mode, including enter mode where the label is hidden, so switching locale
        // never leaves stale text.
        InfoLabel.setText(LanguageLoader.GetText(TextBundle, 
                "message.info.small_password", 
                "The minimum number of characters required for a password is 5."));
	}
    
    private boolean ShouldEnableConfirmButton() {
        boolean bReturn = false;
        
        String szPassword = new String(PasswordField.getPassword());
        // The && binds tighter than ||, so the result is true when the password has at least five
        // characters or the mode is ENTER; for example, in set mode "abcd" gives false and "abcde"
        // gives true.
        if ((!szPassword.equals("")) && (szPassword.length() >= 5) ||
        		 (nDialogMode == ENTER_PASSWORD_MODE)) {
            bReturn = true;
        } 
        else {
            bReturn = false;
        }    
        return bReturn;
    }

    //=========================================================================
    //	Constants
    //=========================================================================

    private static final  String LANG_RESOURCE = "language/webomt/PasswordDialogBundle";

} // class PasswordDialog
