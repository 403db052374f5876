package pritenix.webomt.client.online.background;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;

/**
 * Dialog wrapper for the background image editor. A help function is
 * implemented.
 */
public class BgImageEditorDialog
        extends BasicDialog
{    // attributes
    // image editor

    private BackgroundImageEditor BgImageEditor;
    // application wide resources
    private static final String LANG_RESOURCE = "language/webomt/online/BackgroundImageBundle";

    /**
     * Creates a new instance of BgImageEditorDialog with parent frame.
     *
     * @param ParentFrame Parent frame
     */
    public BgImageEditorDialog(JFrame ParentFrame)
    {
        // BgImageEditor is only assigned in AddComponentsToMainPanel, so SetContext and GetContext
        // need that method to have run first.
        super(ParentFrame);
        Init();
    }

    // public interface
    /**
     * Creates a new dialog with a parent dialog.
     *
     * @param ParentDialog The parent dialog
     */
    public BgImageEditorDialog(JDialog ParentDialog)
    {

        super(ParentDialog);
        Init();
    }

    /**
     * Sets the context.
     *
     * @param Context The context root
     */
    public void SetContext(BackgroundContext Context)
    {

        // This throws a NullPointerException if the editor has not been created yet.
        BgImageEditor.SetContext(Context);
    }

    /**
     * Gets the context root.
     *
     * @return The background context
     */
    public BackgroundContext GetContext()
    {

        return BgImageEditor.GetContext();
    }

    // private interface
    /**
     * Add components to main panel
     *
     * @param MainPanel Main panel
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {

        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // These weights override the zeros set above, so the editor takes all extra space when the
        // resizable dialog grows.
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        BgImageEditor = new BackgroundImageEditor(SwingConstants.HORIZONTAL);
        // MainPanel.add below passes no constraints, so the constraints registered here stay in
        // effect.
        MainLayout.addLayoutComponent(BgImageEditor, GbConstraints);
        MainPanel.add(BgImageEditor);
    }

    /**
     * Initializes the dialog, its texts and the help function.
     */
    private void Init()
    {

        SetHeaderVisible(false);
        setResizable(true);
        InitLanguage(Locale.getDefault());
        // The window is sized after the texts are set, so the packed size reflects them.
        pack();
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "online_auto_background");
    }

    /**
     * Loads the language dependent resources and sets the dialog title.
     */
    private void InitLanguage(Locale LangLocale)
    {

        setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        try
        {
            // try to load language specific string resources
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // A missing bundle is not fatal; it is only logged, and only when a logger exists.
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) // log error
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }
        // TextBundle is still null here if loading failed, so this call gets null along with the
        // English text.
        setTitle(LanguageLoader.GetText(TextBundle, "title.editordialog", "Background image editor"));
    }
}
