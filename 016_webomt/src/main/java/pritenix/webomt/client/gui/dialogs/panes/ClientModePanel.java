package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;

/**
 * This class implements a panel which should be aggregated by any dialog
 * which requires informations about the connection to the server.
 * <br>
 * The current panel may contain a checkbox which allows switching between
 * the settings using the browser proxy
 */

public class ClientModePanel extends JPanel
                             implements LocaleListener {


/** Checkbox which allows switching between ooem settings and proxy settings */
private JCheckBox CB_UseProxy;

/*---- Members (Static) ------------------------------------------------------*/

/** The logging object for this panel */
private static Log Logger         = LogFactory.getLog("omt");

/** The resource in which text items of this panel are located */
private static final String LANG_RESOURCE = "language/webomt/ClientModePanelBundle";


/*--------------------------------------------------------------------*/
/*-- Construction                                                   --*/
/*--------------------------------------------------------------------*/

/**
 * Constructor of ClientModePanel
 */
public ClientModePanel() {
   // ---------------- Create the GUI layout manager
   GridBagLayout MainLayout        = new GridBagLayout();
   // There is a single cell with zero insets, so the check box sits flush at the top-left,
   // anchored west, with no extra space around it.
   GridBagConstraints GbConstraints = new GridBagConstraints();
   setLayout(MainLayout);

   // ----------------------------------------------------
   // Constructor of the check box for switch between ooem setting and proxy setting
   // ----------------------------------------------------
   GbConstraints.gridx   = 0;
   GbConstraints.gridy   = 0;
   GbConstraints.gridwidth  = 1;
   GbConstraints.gridheight = 1;
   GbConstraints.weightx    = 0.0;
   GbConstraints.weighty    = 0.0;
   GbConstraints.insets.top    = 0;
   GbConstraints.insets.left   = 0;
   GbConstraints.insets.bottom = 0;
   GbConstraints.insets.right  = 0;
   GbConstraints.fill   = GridBagConstraints.NONE;
   GbConstraints.anchor = GridBagConstraints.WEST;
   // ---------------- Create the GUI component
   CB_UseProxy = new JCheckBox();
   // Constraints are set before add(), so add() keeps them.
   MainLayout.setConstraints(CB_UseProxy, GbConstraints);
   add(CB_UseProxy);
   // The check box text is still empty here. It is filled by InitLanguage below, which must run
   // after CB_UseProxy exists.
   CB_UseProxy.setVisible(true);

   // Set language
   InitLanguage(Locale.getDefault());
}


/*--------------------------------------------------------------------*/
/*-- Implementation of LocaleListener                               --*/
/*--------------------------------------------------------------------*/

/**
 * Notification that the current locale in the background is switched
 *
 * @param NewLocale new locale, that should be used in the future
 */
public void LocaleHasChanged( final Locale NewLocale ) {
   // A null locale is ignored, and the current text stays.
   if( NewLocale != null ) {
      InitLanguage(NewLocale);
   }
}

/*----------------------------------------------------------------*/
/*-- Access methods                                             --*/
/*----------------------------------------------------------------*/

/** @return if the checkbox is selected */
public boolean IsUseProxy() {
   // This is the only state the panel exposes, and it is read directly from the check box.
   return CB_UseProxy.isSelected();
}

/*----------------------------------------------------------------*/
/*-- Modifying methods                                          --*/
/*----------------------------------------------------------------*/

/** Set the checkbox selected or not */
public void SetUseProxy(boolean bSelect) {
   CB_UseProxy.setSelected(bSelect);
}

/*----------------------------------------------------------------*/
/*-- Internal methods                                           --*/
/*----------------------------------------------------------------*/

/** Set labels according to the input locale */
private void InitLanguage(Locale LangLocale) {
   // This stays null when the bundle is missing. GetText is then called with the fallback "use
   // proxy settings".
   ResourceBundle TextBundle = null;
   /* Forward this change of Locale to all super components */
   setLocale(LangLocale);
   // Load resource bundle according to the current language
   try {
      // getBundle falls back through the locale chain to the base bundle. It throws only if none
      // of them exists.
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
   } catch(MissingResourceException Exc) {
      if(Logger!=null)
         Logger.warn("Missing language file: ", Exc);
   }
   // ---------------- Set the text for labels and (if necessary) for pushbuttons ---------------- //
   CB_UseProxy.setText(LanguageLoader.GetText(TextBundle, "label.check.use_proxy", "use proxy settings"));
}
}
