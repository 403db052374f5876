package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.DataFilterPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.DataFilter;

/**
 * Dialog that edits one DataFilter through a single DataFilterPanel. Its texts come from the
 * shared report element property bundle.
 */
public class ReportElementDataFilterDialog extends BasicDialog {

    private DataFilterPanel DataFilterPanelObj;
    private String szError;
    private String szErrorStartParameterIsGreater;
    
    /** Resource with texts for different languages.*/
    private final static String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";
    //
    // ------
    // Public:
    // ------
    //
    /**
     *  Default constructor, constructs the dialog.
     * 
     * @param ParentDialog  Parent JDialog.
     */
    public ReportElementDataFilterDialog(JDialog ParentDialog){
        super(ParentDialog);
        Init();
    }

    /**
     *  Sets a DataFilter object to be displayed in the dialog.
     * 
     * @param DFilter   DataFilter object to be displayed.
     */
    public void SetDataFilter(DataFilter DFilter){
        // A null filter is ignored, and the panel keeps whatever it showed before.
        if (DFilter != null)
            DataFilterPanelObj.SetDataFilter(DFilter);
    }

    /**
     *  Returns the DataFilter object edited by the dialog.
     * 
     * @return  DataFilter object edited by the dialog.
     */
    public DataFilter GetDataFilter(){
        return DataFilterPanelObj.GetDataFilter();
    }

    /**
     * Checks input values.
     * 
     * @throws InvalidInputException if the input is invalid.
     */
    public void ValidateInput(){
        // Shows an error box first and then rethrows the same exception, so the caller still sees
        // the failure after the user has read the message.
        try{
            DataFilterPanelObj.ValidateInput();
        } catch (InvalidInputException IIExc){
            String szErr = IIExc.getMessage();
            // Matches by substring against the panel's message text. If that text changes, the raw
            // message is shown and the cursor is not moved.
            if (szErr.indexOf("start date after start") > -1){
                szErr =  szErrorStartParameterIsGreater;
                DataFilterPanelObj.SetCursorToTextFieldFrom();
            }
            
            JOptionPane.showMessageDialog(this, szErr, szError, JOptionPane.ERROR_MESSAGE);

            throw IIExc;
        }
    }

	/**
     * Adds help support to the GUI.
     * 
     * @param szMapID   The ID of the map file to be used by the help system.
     */
    public void AddHelpSupport(String szMapID){
        JButton HelpButton = GetHelpButtonInstance();

        HelpSupport.AddHelp(this, HelpButton, szMapID);
    }

    // from BasicDialog.
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
    
        MainPanel.setLayout(MainLayout);
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0; // no hor. growth
        GbConstraints.weighty = 0; // no ver. growth
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // These weights override the zeros above, so the panel takes all spare space inside a
        // 12-pixel margin.
        GbConstraints.weightx = 1; // grow horizontaly
        GbConstraints.weighty = 1; // grow vertically
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        
        // DataFilterPanelObj is assigned only here. SetDataFilter, GetDataFilter and ValidateInput
        // rely on this having run.
        DataFilterPanelObj = new DataFilterPanel();
        MainLayout.setConstraints(DataFilterPanelObj, GbConstraints);
        MainPanel.add(DataFilterPanelObj);
    }
    //
    // ------
    // Private:
    // ------
    //
    private void Init(){
        SetHeaderVisible(false);
        setResizable(true);
        
        // Texts are set before pack, so the packed size fits the localized title.
        InitLanguage(Locale.getDefault());
        pack();
    }

    private void InitLanguage(Locale LangLocale){
        setLocale(LangLocale);

        // Stays null when the bundle is missing. Each GetText call below then receives null
        // together with its English default.
        ResourceBundle TextBundle = null;
        try{
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc){
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.datafilter", "Data filter"));
        szErrorStartParameterIsGreater = LanguageLoader.GetText(TextBundle, "message.error." +
                                                                "start_parameter_is_greater", 
                                                                "The start parameter value must be smaller than " + 
                                                                "the end parameter value!");
        szError = LanguageLoader.GetText(TextBundle, "title.error", "Error");
    }
}
