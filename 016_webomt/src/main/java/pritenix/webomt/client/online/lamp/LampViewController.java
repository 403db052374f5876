package pritenix.webomt.client.online.lamp;

import java.awt.Window;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.online.OnlineViewController;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.online.SignalLamp;

/**
 * A standard view controller dedicated to selected online lamp. Delivers the
 * JPanel via GetOnlineView().
 *
 */
public class LampViewController extends OnlineViewController {
    /**
     * Message when no tree node is selected for the lamp
     */
    private String szNoSelect;

    /**
     * Current selected lamp
     */
    private SignalLamp Lamp;

    /**
     * The view for lamp
     */
    private SignalLampPanel ViewPanel;

    /**
     * Konstruktor
     * @param ParentWindow Parent window for messages
     * @param Lights Selected online lamp to edit
     * @param RootIsl Root ISL element
     */
    public LampViewController(Window ParentWindow, SignalLamp Lights,
        IslOMTNode RootIsl) {
        super(ParentWindow, RootIsl);

        // The lamp is required because InitLamp looks up the ISL node from it and builds the panel
        // with it, so a null lamp is rejected before any setup runs.
        if (Lights == null) {
            throw new NullPointerException("signal lamp missing");
        }

        Lamp = Lights;
        // Texts must be loaded before InitLamp, which may show szNoSelect in a dialog.
        InitLanguage(Locale.getDefault());
        InitLamp();
    }

    /**
     * Callback for locale listener when locale has changed
     * @param NewLocale The new locale
     */
    @Override
    public void LocaleHasChanged(Locale NewLocale) {
        //Call the super class first
        super.LocaleHasChanged(NewLocale);

        // A null locale keeps the previous texts but is still passed on to the panel.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }

        if (ViewPanel != null) {
            ViewPanel.LocaleHasChanged(NewLocale);
            ViewPanel.repaint();
        }
    }

    /**
     * Callback observer when selection from tree or list has changed
     * @param ObservableObj The subject
     * @param Data Current data for ViewController
     */
    @Override
    public void update(Observable ObservableObj, Object Data) {
        super.update(ObservableObj, Data);

        // Node data only repaints once a node is known. Lamp data creates a report server
        // communication, and any failure there is logged, not rethrown.
        if ((Data instanceof IslOMTNode) && (CurrentIslOMTNode != null)) {
            ViewPanel.repaint();
        } else if (Data instanceof SignalLamp) {
            try {
                SrvComFactory ComFactory = AbstractSrvComFactory
                    .GetSrvComFactory();

                ComFactory.MakeReportSrvCom();
            } catch (Exception Exc) {
                if ((Logger != null) && Logger.isErrorEnabled()) {
                    Logger.error(this.getClass().getName(), Exc);
                }
            }
        }
    }

    /**
     * Returns the online view.
     * @return The online GUI
     */
    public JPanel GetOnlineView() {
        // Returns null when no ISL node could be found for the lamp.
        return ViewPanel;
    }

    /**
     * Reads the dedicated languages strings for this view controller
     * @param LangLocale Current language
     */
    private void InitLanguage(Locale LangLocale) {
        // If the bundle is missing, TextBundle stays null and the third argument of GetText is the
        // built-in text.
        ResourceBundle TextBundle = null;

        try {
            TextBundle = ResourceBundle
                .getBundle("language/webomt/online/OnlineStandardBundle",
                    LangLocale);
        } catch (MissingResourceException Exc) {
            if ((Logger != null) && Logger.isWarnEnabled()) {
                Logger.warn("Missing language file: ", Exc);
            }
        }

        szNoSelect = LanguageLoader.GetText(TextBundle,
                "message.info.no_lamp_config",
                "No tree node selected for signal lamp!");
    }

    /**
     * Initializes the view for lamp
     */
    private void InitLamp() {
        boolean bStartDataProvider = false;
        boolean bNoChannels = true;

        // A node is looked up from the lamp only when the super constructor left none; only a node
        // found here starts the data provider.
        if (CurrentIslOMTNode == null) {
            bStartDataProvider = true;

            CurrentIslOMTNode = IslFactory.GetIslOMTNode(Lamp);
        }

        if (CurrentIslOMTNode != null) {
            ViewPanel = new SignalLampPanel(Lamp, CurrentIslOMTNode);

            if (ViewPanel != null) {
                bNoChannels = false;

                if (bStartDataProvider) {
                    DataProvider.UpdateIslOMTNode(CurrentIslOMTNode);
                }
            }
        }

        // Reached when no ISL node was found for the lamp; ViewPanel then stays null and no view
        // is available.
        if (bNoChannels) {
            String szMessage = StandardTexts.GetText(StandardTexts.INFO);
            JOptionPane.showMessageDialog(ParentWindow, szNoSelect, szMessage,
                JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
