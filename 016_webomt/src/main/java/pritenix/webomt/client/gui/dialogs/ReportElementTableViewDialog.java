package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.ReportTableViewPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.TableDisplaySettings;

/**
 *  Show all standard parameter to display a standard table report element.
 */
public class ReportElementTableViewDialog extends BasicDialog
{
    /**
     * Created in AddComponentsToMainPanel. Every public method below delegates to it, so none may
     * run before it exists.
     */
    private ReportTableViewPanel RepTableViewPanelObj;

    //Constant for language-bundle
    private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";

    /**
     *  Create a new dialog using the super frame as master
     *
     *@param  ParentDialog  The frame, from which the dialog is displayed
     */
    public ReportElementTableViewDialog(JDialog ParentDialog)
    {
        super(ParentDialog);
        Init();
    }


    /**
     *  Show the current settings
     *
     *@param  Settings  Object to show the values
     */
    public void SetDisplaySettings(TableDisplaySettings Settings)
    {
        RepTableViewPanelObj.SetDisplaySettings(Settings);
    }


    /**
     *  Get the current settings
     *
     *@return    Object with properties for display as table
     */
    public TableDisplaySettings GetDisplaySettings()
    {
        return RepTableViewPanelObj.GetDisplaySettings();
    }


    /**
     *  Sets the cursor to the field number nField
     *
     *@param  nField  Number of the field
     */
    public void SetCursorOnPanel(int nField)
    {
        RepTableViewPanelObj.SetCursorOnPanel(nField);
    }

    /**
     *  Changes the help buttons.
     *
     * @param szMapID   Unique identifier of help page
     */
    public void AddHelpSupport(String szMapID)
    {
        //Setup the help support
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, szMapID);
    }



    /**
     *  Create the table view panel
     *
     *@param  MainPanel  The panel to which all sub panels are added
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);

        // set the default constraints to widthx=1, weighty=1, gridxy=0
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;

        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;

        // There is a 12-pixel margin on every side here. The tabbed view dialogs use 0 because
        // their controls carry their own border.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;

        RepTableViewPanelObj = new ReportTableViewPanel();
        // addLayoutComponent registers the constraints directly. The later add without constraints
        // leaves them in place for GridBagLayout.
        MainLayout.addLayoutComponent(RepTableViewPanelObj, GbConstraints);
        MainPanel.add(RepTableViewPanelObj);
    }


    /**
     *  Initialize
     */
    private void Init()
    {
        // The header is hidden and the dialog is resizable. The title comes from the default
        // locale and the size from pack, both only at construction time.
        SetHeaderVisible(false); // Hide the header
        setResizable(true);

        // Set the language related to the default Locale
        InitLanguage(Locale.getDefault());

        // Set the dialogs size
        this.pack();
    }


    /**
     *  Set the Language for all GUI-Controls
     *
     *@param  LangLocale  The Locale of the language
     */
    private void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try
        {
            // Only the locale given here is used. This class has no locale-change handling, so the
            // title keeps the language it was built with.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // failed to load the language file, log the exception
            if (Main.MainLogger != null)
            {
                // The failure is only logged. TextBundle stays null and is passed to GetText
                // together with the English default title.
                if (Main.MainLogger.isWarnEnabled())
                    Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        //Set the title
        setTitle(LanguageLoader.GetText(TextBundle, "title.tableview", "Table view"));
    }
}
