package pritenix.webomt.client.online.background;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JToggleButton;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.AbstractToolBar;

/**
 * Subclass of AbstractToolBar. Container of toolbar buttons.
 */
public class BgImageEditorToolBar
        extends AbstractToolBar
{    // attributes
    // buttons

    private JToggleButton TButtonImage;
    private JButton ButtonDelete;
    // application wide resources
    private static final String LANG_RESOURCE = "language/webomt/online/BackgroundImageBundle";

    /**
     * Creates a new instance of BgImageEditorToolBar
     */
    public BgImageEditorToolBar()
    {
        // InitGraphics must run first because InitLanguage sets tooltips on the buttons it
        // creates; the reverse order throws a NullPointerException.
        InitGraphics();
        InitLanguage(Locale.getDefault());
        setRollover(true);
    }

    /**
     * Sets specific locale.
     *
     * @param NewLocale The locale to load.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {

        // A null locale is ignored, so the texts keep their previous language.
        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Adds a ActionListener to all buttons.
     *
     * @param ActList The ActionListener.
     */
    public void AddActionListener(ActionListener ActList)
    {

        // The same listener goes on both buttons, so it has to tell them apart by event source.
        // Null is ignored, and calling this twice registers the listener twice.
        if (ActList != null)
        {
            TButtonImage.addActionListener(ActList);
            ButtonDelete.addActionListener(ActList);
        }
    }

    /**
     * Enables or disables the image button.
     *
     * @param bEnable The State.
     */
    public void EnableImageButton(boolean bEnable)
    {

        TButtonImage.setEnabled(bEnable);
    }

    /**
     * Enables or disables the delete button.
     *
     * @param bEnable The State.
     */
    public void EnableDeleteButton(boolean bEnable)
    {

        ButtonDelete.setEnabled(bEnable);
    }

    /**
     * Gets the current state of the delete button.
     *
     * @return The state.
     */
    public boolean IsDeleteButtonEnabled()
    {

        return ButtonDelete.isEnabled();
    }

    /**
     * Deselects the image toggle button.
     */
    public void SetToggleButtonsDeselected()
    {

        // The image button is the only toggle button, so it is the only one cleared.
        TButtonImage.setSelected(false);
    }

    /**
     * Gets the current state of the button.
     *
     * @return The state.
     */
    public boolean IsImageToggleButtonSelected()
    {

        return TButtonImage.isSelected();
    }

    /**
     * Selects the image button.
     */
    public void SetImageToggleButtonSelected()
    {

        TButtonImage.setSelected(true);
    }

    /**
     * Creates the graphics objects.
     */
    private void InitGraphics()
    {
        TButtonImage = CreateIconToggleButton("images/webomt/image.gif", "INSERT IMAGE ELEMENT");
        ButtonDelete = CreateIconButton("images/webomt/delete.gif", "DELETE");

        // The separators follow the order of the buttons added here.
        add(TButtonImage);
        addSeparator();
        add(ButtonDelete);
        addSeparator(new Dimension(0, 20));
    }

    /**
     * Loads the language dependent resources and sets the tool bar texts.
     *
     * @param LangLocale The Locale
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
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) // log error
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        // The tool bar name is taken from the title.undocked key.
        setName(LanguageLoader.GetText(TextBundle, "title.undocked", "Background Image Tools"));
        TButtonImage.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.add_image", "Image"));
        ButtonDelete.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.delete", "Delete"));
    }
}
