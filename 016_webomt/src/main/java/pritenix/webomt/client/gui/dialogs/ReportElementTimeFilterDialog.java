package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.TimeFilterPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.TimeFilter;

/**
 *  Dialog for time filter settings.
 */
public class ReportElementTimeFilterDialog extends BasicDialog
{
    /**
     * The field has the same name as its type. Inside this class, calls like
     * TimeFilterPanel.SetStartTime resolve to this field, because a variable name wins over a type
     * name. It stays null until CreateTimeFilter runs.
     */
    private TimeFilterPanel TimeFilterPanel;

    // Standard errors
    private String szErrorInvalidStart;
    private String szErrorInvalidEnd;
    private String szErrorInvalidEndBeforeStart;
    // Special from this dialog
    private String szErrorNoMeasTimesMessage;
    private String szError;


    //Constant for language-bundle
    private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";


    /**
     *  Create a new dialog using the super frame as master
     *
     *@param  ParentDialog  The frame, from which the dialog is displayed
     */
    public ReportElementTimeFilterDialog(JDialog ParentDialog)
    {
        super(ParentDialog);
        Init();
    }


    /**
     *  Attach an ActionListener to the time filter panel
     *
     *@param  ActList  Listener that hold the method in .actionPerformed() which should
     *      be executed.
     */
    @Override
    public void AddActionListener(ActionListener ActList)
    {
        // A null listener is ignored rather than passed on.
        if (ActList != null)
        {
            TimeFilterPanel.AddActionListener(ActList);
        }
    }


    /**
     *  Set the time filter settings.
     *
     *@param  TFilter  The objects to set on the GUI elements
     */
    public void SetTimeFilter(TimeFilter TFilter)
    {
        TimeFilterPanel.SetTimeFilter(TFilter);
    }


    /**
     *  Returns all settings in a TimeFilter object
     *
     *@return    A TimeFilter object with all user-defined settings
     */
    public TimeFilter GetTimeFilter()
    {
        return TimeFilterPanel.GetTimeFilter();
    }


    /**
     *  Checks all filter settings entered by the user.
     *  Throws a InvalidInputException, that contains the Message.
     *
     */
    public void ValidateInput()
    {
        try
        {
            // On failure the message is mapped to a localized text, the cursor is moved to the
            // offending field and an error box is shown. The same exception is then rethrown so
            // the caller can stop. InvalidInputException has to be unchecked, since this method
            // declares no throws clause.
            TimeFilterPanel.ValidateInput();
        }
        catch (InvalidInputException IIExc)
        {
            String szErr = IIExc.getMessage();
            // Order matters: "start date after end" also contains "start date", so this test must
            // come first. A message matching none of the three tests is shown unchanged.
            if (szErr.indexOf("start date after end") > -1)
            {
                szErr = szErrorInvalidEndBeforeStart;
                TimeFilterPanel.SetCursorToFieldStartDate();
            }
            else if (szErr.indexOf("start date") > -1)
            {
                szErr = szErrorInvalidStart;
                TimeFilterPanel.SetCursorToFieldStartDate();
            }
            else if(szErr.indexOf("end date") > -1)
            {
                szErr = szErrorInvalidEnd;
                TimeFilterPanel.SetCursorToFieldEndDate();
            }
            
            // The box is modal and is closed by the user before the exception is rethrown.
            JOptionPane.showMessageDialog(this, szErr,
            szError, JOptionPane.ERROR_MESSAGE);
            throw IIExc;
        }
    }


    /**
     *  Set the start time for the standard filter
     *
     *@param  nStartTime  The start time
     */
    public void SetStartTime(int nStartTime)
    {
        TimeFilterPanel.SetStartTime(nStartTime);
    }


    /**
     *  Set the end time for the standard filter
     *
     *@param  nEndTime  The end time
     */
    public void SetEndTime(int nEndTime)
    {
        TimeFilterPanel.SetEndTime(nEndTime);
    }


    /**
     *  Displays a error dialog
     */
    public void ShowErrorNoMeasTimesDialog()
    {
        // no measurement times available
        JOptionPane.showMessageDialog(this, szErrorNoMeasTimesMessage,
        szError, JOptionPane.ERROR_MESSAGE);
    }


    /**
     *  Enables/disables the choose buttons of the time filter panel
     *
     *@param  bEnable  true to enable the buttons, false to disable
     */
    public void SetChooseButtonsEnabled(boolean bEnable)
    {
        TimeFilterPanel.SetChooseButtonsEnabled(bEnable);
    }


    /**
     *  Hides the buttons to get valid dates and resizes the dialog.
     */
    public void HideButtonsGetValidDates()
    {
        // Guards against a call made before the panel has been created.
        if (TimeFilterPanel != null)
        {
            // pack runs afterwards so the dialog shrinks to fit the panel without the buttons.
            TimeFilterPanel.HideButtonsGetValidDates();
            // Set the dialogs size
            pack();
        }
    }

    /**
     *  Adds help support to the help button.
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
     *  Create the time filter panel on the main panel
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

        // Controls must not set to a insets value, it has its own border
        // That's more visible
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;

        // This local variable shadows the field. It holds the wrapper panel returned by
        // CreateTimeFilter, while the field was set to the inner panel during that call.
        JPanel TimeFilterPanel = CreateTimeFilter();
        MainLayout.setConstraints(TimeFilterPanel, GbConstraints);
        MainPanel.add(TimeFilterPanel);
    }


    /**
     *  Initialize
     */
    private void Init()
    {
        // The header is hidden and the dialog is resizable. The title and all error texts use the
        // default locale and are read only here.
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
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // failed to load the language file, log the exception
            if (Main.MainLogger != null)
            {
                if (Main.MainLogger.isWarnEnabled())
                    Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        //Set the title
        setTitle(LanguageLoader.GetText(TextBundle, "title.timefilter", "Time Filter"));

        // Language of standard texts
        StandardTexts.GetInstance();
        // The result of GetInstance is discarded, and GetText is called statically. These three
        // standard texts are the ones ValidateInput shows for bad dates.
        szErrorInvalidEndBeforeStart = StandardTexts.GetText(StandardTexts.INVALID_ENDBEFORESTART);
        StandardTexts.GetInstance();
        szErrorInvalidStart = StandardTexts.GetText(StandardTexts.INVALID_START_DATE);
        StandardTexts.GetInstance();
        szErrorInvalidEnd = StandardTexts.GetText(StandardTexts.INVALID_END_DATE);

        // These two texts come from the dialog bundle with English defaults, unlike the three
        // standard texts above.
        szErrorNoMeasTimesMessage =
            LanguageLoader.GetText(TextBundle, "message.error.no_meas_times", "No meas times are available");
        szError =
            LanguageLoader.GetText(TextBundle, "title.error", "Error");
    }

    /**
     *  Create the time filter panel.
     *
     *@return    The filter
     */
    private JPanel CreateTimeFilter()
    {

        JPanel LayoutPanel = new JPanel();

        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        LayoutPanel.setLayout(MainLayout);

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

        // The inner panel gets a 12-pixel margin on every side. The outer constraints in
        // AddComponentsToMainPanel use 0.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;

        TimeFilterPanel = new TimeFilterPanel(true);
        MainLayout.setConstraints(TimeFilterPanel, GbConstraints);

        LayoutPanel.add(TimeFilterPanel);

        // The wrapper is returned rather than the field, so the margin set above stays around the
        // time filter panel.
        return LayoutPanel;
    }
}
