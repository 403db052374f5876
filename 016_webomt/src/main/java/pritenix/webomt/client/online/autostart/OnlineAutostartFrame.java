/*
 * Opens a window showing the display panel for one online autostart context. A WindowTabHandler
 * builds that panel and runs a data provider for as long as the frame lives. Construction needs a
 * non-null context. It builds the layout, sets a localized title from the default locale,
 * positions the frame and starts the provider, then registers for locale changes so the title can
 * be rebuilt later. dispose stops the provider before the window is released.
 */
package pritenix.webomt.client.online.autostart;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.online.OnlineFrame;
import pritenix.webomt.online.OnlineAutoStart;

public class OnlineAutostartFrame extends JFrame implements OnlineFrame, LocaleListener
{
    /**
     * A null context throws before any component is built. The context must be stored before Init,
     * because CreateLayout and InitLanguage both read it.
     */
    public OnlineAutostartFrame(OnlineAutoStart Context)
    {
        if (Context == null) throw new NullPointerException("OnlineAutostartFrame(): Context is null");

        ContextObj = Context;
        Init();

        // Registered only after Init, so a locale callback arriving from here on finds the panel,
        // the handler and the title already in place.
        LocaleControl.AddLocaleListener(this);
    }

    public void dispose()
    {
        // TabHandler is always assigned during construction, so stopping it here needs no null
        // check.
        TabHandler.StopDataProvider();
        super.dispose();
    }

    public void LocaleHasChanged(Locale NewLocale)
    {
        if (NewLocale != null) InitLanguage(NewLocale);
    }

    /**
     * The lock is the class object, so all instances share it. The call only acts while the frame
     * is hidden, so on a visible frame it does nothing, even for false.
     */
    public void SetVisible(boolean bVisible)
    {
        synchronized(getClass())
        {
            if (!isVisible()) setVisible(bVisible);
        }
    }

    public boolean IsVisible()
    {
        return isVisible();
    }

    public Window GetWindow()
    {
        return this;
    }

    public JPanel GetPanel()
    {
        return DisplayedPanel;
    }

    private void Init()
    {
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        CreateLayout();
        InitLanguage(Locale.getDefault());

        // Example: a 1920x1080 screen and a 400x300 preferred size give x = 760 and y = 390.
        Dimension SceenDim = getToolkit().getScreenSize();
        Dimension FrameDim = getPreferredSize();
        int nLocationY = (int)((SceenDim.getHeight() - FrameDim.getHeight()) / 2);
        int nLocationX = (int)((SceenDim.getWidth() - FrameDim.getWidth()) / 2);

        setLocation(nLocationX, nLocationY);
        pack();

        TabHandler.StartDataProvider();
    }

    private void InitLanguage(Locale LangLocale)
    {
        String szName = ContextObj.getAutoStartName();
        setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        // The name is read from the context on every call, so a renamed context shows its new name
        // on the next locale change.
        setTitle(LanguageLoader.GetText(TextBundle, "title.onlineautostartframe", "Online autostart")+" - "+szName);
    }

    private void CreateLayout()
    {
        TabHandler = new WindowTabHandler(this);
        DisplayedPanel = TabHandler.InitDisplayPanel(ContextObj);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(DisplayedPanel, BorderLayout.CENTER);
    }

private JPanel DisplayedPanel;
private WindowTabHandler TabHandler;
private OnlineAutoStart ContextObj;

private static final String LANG_RESOURCE = "language/webomt/online/AutostartBundle";
}
