package pritenix.webomt.client.gui.dialogs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.help.HelpSupport;

/**
 * Implements Dialog for saving or editing a report.
 */
public class ReportDialog extends AbstractReportDialog {

    static private final String LANG_RESOURCE = "language/webomt/ReportDialogBundle";

    /**
     * Instantiates a new report dialog. Sets main frame and dialog style.
     *
     * @param Frame      - instance of main frame
     * @param nDlgMode   - dialog view style
     */
    public ReportDialog(JFrame Frame, int nDlgMode) {
        super(Frame, nDlgMode);

        // GetDialogMode() is read inside InitLanguage, so the dialog mode must already be set by
        // the super constructor. InitLanguage also overwrites the name field with the localized
        // default name.
        InitLanguage(Locale.getDefault());
        SetCategoryChooserButtonActionCommand("GET_REPORT_CATEGORY");

        GroupPanel.SetShowExecuteFlag(false);
        SetReportTypeVisible(true);
        SupportTreeNodeSelection(true);

        setSize(400, 600);
        // The help map id uses the same mode values as InitLanguage: 3 is edit, 2 is save, and any
        // other mode falls back to the intro page.
        AddHelpSupport(nDlgMode);
    }

    /**
     * DocumentListener -> insertUpdate.
     *
     * @param DocEvt Document Event
     */
    @Override
    public void insertUpdate(DocumentEvent DocEvt) {
        // All three document events run the same check, so typing, deleting and attribute changes
        // each refresh the confirm button state.
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    /**
     * DocumentListener -> removeUpdate.
     *
     * @param DocEvt Document Event
     */
    @Override
    public void removeUpdate(DocumentEvent DocEvt) {
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    /**
     * DocumentListener -> changedUpdate.
     *
     * @param DocEvt Document Event
     */
    @Override
    public void changedUpdate(DocumentEvent DocEvt) {
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    /**
     * Locale change implementation.
     *
     * @param NewLocale New locale to load language strings from
     */
    @Override
    public void LocaleHasChanged(Locale NewLocale) {
        // The base class is told of every change, null included. Only the reload of this dialog's
        // strings is skipped for null. Reloading also resets the name field to the default name.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Language specific string initialization.
     *
     * @param LangLocale Locale to load language strings from
     */
    private void InitLanguage(Locale LangLocale) {
        setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        // When the bundle is missing, TextBundle stays null and each GetText call below gets null
        // along with its English default.
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Main.MainLogger != null) {
                if (Main.MainLogger.isWarnEnabled()) {
                    Main.MainLogger.warn("Missing language file: ", Exc);
                }
            }
        }

        // dialog mode 3 = edit, 2 = save
        if (GetDialogMode() == 3) {
            setTitle(LanguageLoader.GetText(TextBundle, "title.edit", "Edit report"));
        } else {
            // Only save mode relabels the confirm button. Edit mode keeps the button text, and any
            // other mode keeps both the title and the button text.
            if (GetDialogMode() == 2) {
                setTitle(LanguageLoader.GetText(TextBundle, "title.save", "Save report"));
                SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.save", "Save"));
            }
        }
        SetNameLabelText(LanguageLoader.GetText(TextBundle, "label.name", "Report name:"));
        SetName(LanguageLoader.GetText(TextBundle, "label.default_name", "ReportName1"));
    }

    /**
     * Add ...<CODE>HelpSupport</CODE> to the dialog.
     *
     * @param nDlgMode Dialog mode
     */
    private void AddHelpSupport(int nDlgMode) {
        String szMapID;

        switch (nDlgMode) {
            case 3:
                szMapID = "edit_report";
                break;

            case 2:
                szMapID = "save_report";
                break;

            default:
                szMapID = "intro";
                break;
        }

        JButton HelpButton = GetHelpButtonInstance();

        HelpSupport.AddHelp(this, HelpButton, szMapID);
    }
}
