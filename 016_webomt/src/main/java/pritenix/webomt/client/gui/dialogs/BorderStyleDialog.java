package pritenix.webomt.client.gui.dialogs;

import com.pritenix.data.editor.EditorElement;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.panes.BorderStylePanel;

/**
 * This dialog is responsible for letting the user apply borders to components.
 *<P>
 * Derived from BasicDialog
 * @see pritenix.webomt.client.gui.dialogs.BasicDialog
 */
public class BorderStyleDialog extends BasicDialog 
{
    private BorderStylePanel BorderP;

    private static final String LANG_RESOURCE = "language/webomt/BorderStylePanelBundle";
    private static Log Logger = LogFactory.getLog("omt");

/**
 * Creates the border style dialog.
 *
 * @param ParentDialog the dialog this dialog is running on
 */
public BorderStyleDialog(JDialog ParentDialog)
{
    // BorderP is assigned during this call by AddComponentsToMainPanel. It has no initializer, so
    // the reference survives the return to this constructor.
    super(ParentDialog);
    Init();
}

/**
 * This method gets called whenever a new context for the dialog is set.
 * 
 * @param Context EditorElement - reference to the object whose parameters are being edited.
 */
public void SetContext(EditorElement Context)
{
    // This delegates to the panel created during construction. SaveSettings writes the values back
    // to the element it is given.
    BorderP.Init(Context);
}

/**
 * Causes this dialog to store all values in the underlying object.
 */
public void SaveSettings(EditorElement Context)
{
    BorderP.SaveSettings(Context);
}

/**
  * Overriden BasicDialog method that adds the border style panel to the main panel.
  */
protected void AddComponentsToMainPanel(JPanel MainPanel)
{
     GridBagLayout      MainLayout = new GridBagLayout();
     GridBagConstraints GbConstraints = new GridBagConstraints();

    // Initialize layout
    MainPanel.setLayout( MainLayout );

    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;

    // Top most panel
    // Setup layout constraints
    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 0;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.weightx      = 1.0;
    GbConstraints.weighty      = 1.0;

    // These insets put 12 pixels of space around the border panel on every side.
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 12;

    // The panel itself
    BorderP = new BorderStylePanel();
    MainLayout.setConstraints(BorderP, GbConstraints);
    MainPanel.add(BorderP);
}

private void Init()
{
    // No header
    SetHeaderVisible(false);
    
    // No help button
    SetHelpButtonVisible(false);
    setResizable(false);
    
    // pack() replaces BasicDialog's fixed 400x450 with the preferred size, so it must come after
    // the help button is hidden.
    pack();
    InitLanguage(Locale.getDefault());
}

/**
 * This only sets the title and runs once from Init. LocaleHasChanged is not overridden here, so a
 * locale change updates only the button texts.
 */
private void InitLanguage(Locale LangLocale)
{
    ResourceBundle TextBundle = null;

    setLocale(LangLocale);

    // Load text bundle
    try
    {
        TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
        if(Logger != null && Logger.isWarnEnabled())
            Logger.warn("Missing language file: ", Exc);
    }
    
    //bundle text
    setTitle(LanguageLoader.GetText(TextBundle, "title.borderprop", "Border"));
}
}
