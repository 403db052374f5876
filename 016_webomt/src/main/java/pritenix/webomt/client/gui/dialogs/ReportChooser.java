package pritenix.webomt.client.gui.dialogs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.chooser.AbstractFolderChooser;
import pritenix.webomt.client.help.HelpSupport;

/**
 * Defines the dialog to select OMT reports.
 */
public class ReportChooser extends AbstractFolderChooser
{
    /**
     * Name of the resource bundle with the dialog texts.
     */
    private static final String LANG_RESOURCE = "language/webomt/ReportChooserBundle";

    /**
     * Constructs the <code>ReportChooser</code> child of the specified
     * frame with the specified chooser button mode.
     *
     * @param ParentFrame frame which will be the parent of this dialog.
     * @param nDlgMode the chooser mode
     * @param nCategoryType the category type whose buttons are added to the toolbar
     */
    public ReportChooser(JFrame ParentFrame, int nDlgMode, int nCategoryType)
    {
        // Language and help are set after the base constructor. Toolbar is inherited from
        // AbstractFolderChooser and is used here to add the category buttons.
        super(ParentFrame, nDlgMode);

        InitLanguage(Locale.getDefault());
        AddHelpSupport(nDlgMode);
        Toolbar.AddCategoryTypeButtons(nCategoryType);
    }

    /**
     * Constructs the <code>ReportChooser</code> child of the specified
     * dialog with the specified chooser button mode.
     *
     * @param ParentDlg dialog which will be the parent of this dialog.
     * @param nDlgMode the chooser mode
     * @param nReportType the category type whose buttons are added to the toolbar
     */
    public ReportChooser(JDialog ParentDlg, int nDlgMode, int nReportType)
    {
        super(ParentDlg, nDlgMode);

        InitLanguage(Locale.getDefault());
        AddHelpSupport(nDlgMode);
        Toolbar.AddCategoryTypeButtons(nReportType);
    }

    //-------------------------------------------------------------------------------
    // Language Stuff
    //-------------------------------------------------------------------------------

    /**
     * Initialises the language elements for the dialog with the locale language.
     *
     * @param NewLocale the new used locale or <code>null</code> if the locale was
     *                  not changed.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        super.LocaleHasChanged(NewLocale);

        // A null locale means it is unchanged, so the current texts are kept.
        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Allows selecting more than one leaf.
     */
    public void SetMultipleSelection()
    {
        Leafs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * Sets the visibility for the copy button.
     *
     * @param bVisible if <code>true</code> the button "copy" in the toolbar will
     *                 be visible.
     */
    public void SetCopyButtonVisible(boolean bVisible)
    {
        Toolbar.SetCopyButtonVisible(bVisible);
    }

    /**
     * Initializes all language dependent components in this dialog.
     */
    private void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        try
        {
            // TextBundle stays null when the bundle is missing. The GetText calls below carry
            // English defaults for that case.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.select",  "Select report"));
        // Button texts
        SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));
    }

    /**
     * Help topic: mode 1 maps to "open_report", and every other mode falls back to "intro".
     */
    private void AddHelpSupport(int nDlgMode)
    {
        String szMapID = "intro";

        if (nDlgMode == 1)
        {
            szMapID = "open_report";
        }

        // Help
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, szMapID);
    }
}
