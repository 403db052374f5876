/*
 * Connects Swing windows and help buttons to a JavaHelp help set found through the class loader
 * for a locale, with English as the fallback. The constructor builds the static broker that every
 * AddHelp call shares. Until one construction loads a help set, AddHelp does nothing. AddHelp
 * makes the requested map ID current, falls back to the introduction topic, and wires the window's
 * help key and the button to the broker. LocaleHasChanged, called through LocaleControl after
 * registration, swaps the broker's help set for the new locale.
 */
package pritenix.webomt.client.help;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.net.URL;
import java.util.Locale;

import javax.help.BadIDException;
import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;

public class HelpSupport implements LocaleListener {


    /**
     * Each construction builds a new broker and overwrites the static one. Any exception in the
     * first attempt leads to the English retry, and only a HelpSetException is caught there.
     */
    public HelpSupport(Locale InitLocale)
    {
        HelpSet HS = null;

        ClassLoader CL = HelpSupport.class.getClassLoader();

        try
        {
            URL HsURL = HelpSet.findHelpSet(CL, HELPSET_NAME, InitLocale);
            HS = new HelpSet(null, HsURL);
            Broker = HS.createHelpBroker();
            
            // Sizes the help window to 80% of the screen and centres it: on a 1920x1080 screen it
            // becomes 1536x864 at (192, 108).
            Dimension SceenDim = new JFrame().getToolkit().getScreenSize();
            int nHelpWidth = (int)(SceenDim.getWidth() * 0.8);
            int nHelpHeight = (int)(SceenDim.getHeight() * 0.8);
            int nLocationX = (int) (SceenDim.getWidth() - nHelpWidth) / 2;
            int nLocationY = (int) (SceenDim.getHeight() - nHelpHeight) / 2;
            
            Broker.setSize(new Dimension(nHelpWidth, nHelpHeight));
            Broker.setLocation(new Point(nLocationX, nLocationY));
            
            // Registration is reached only when the locale's help set loaded, so an instance built
            // through the English fallback receives no locale changes.
            LocaleControl.AddLocaleListener(this);
        }
        catch (Exception Exc)
        {
            if(Logger != null)
            {
                Logger.info("jhelpset.hs not found for locale: "+InitLocale, Exc);
            }

            try
            {
                // try to find default helpset for en
                Locale DefaultHSLocale = Locale.ENGLISH;
                URL HsURL = HelpSet.findHelpSet(CL, HELPSET_NAME, DefaultHSLocale);
                HelpSet DefHS = new HelpSet(null, HsURL);
                Broker = DefHS.createHelpBroker();
                Broker.setHelpSet(DefHS);
                Broker.setLocale(DefaultHSLocale);
            }
            catch(HelpSetException HSExc)
            {
               if(Logger != null)
               {
                   Logger.error("could not find default helpset", HSExc);
               }
            }
        }

        // we try to set the font for display
        if(Broker != null)
            Broker.setFont(new Font("SansSerif", Font.PLAIN, 12));
    }

    public static void AddHelp(Window Parent, AbstractButton HelpButton, String szMapID, boolean bEnableHelpKey)
    {
        if(Broker != null)
        {
            try{
                // Setting the current ID also checks it against the help set's map; an unknown ID
                // throws BadIDException.
                Broker.setCurrentID(szMapID);
            }
            catch(BadIDException Exc){
                if(Logger != null)
                    Logger.warn("help topic not found: " + szMapID, Exc);

                try{
                    szMapID = HelpConstants.INTRODUCTION;
                    Broker.setCurrentID(szMapID);
                }
                catch(BadIDException bide)
                {
                    // With neither ID known, no help key is bound, but the finally block still
                    // adds the button listener.
                    bEnableHelpKey = false;
                    if(Logger != null)
                        Logger.error("help topic not found: "+szMapID, Exc);
                }
            }
            finally{
                if(bEnableHelpKey)
                {
                    // JFrame and JDialog are not JComponents, so their root pane receives the key
                    // binding; any other window is passed as it is.
                    Component comp = Parent;
                    if(Parent instanceof JFrame)
                    {
                        comp = ((JFrame)Parent).getRootPane();
                    }
                    else if(Parent instanceof JDialog)
                    {
                        comp = ((JDialog)Parent).getRootPane();
                    }

                    Broker.enableHelpKey(comp, szMapID, null);
                }


                // This runs whether or not an ID was found; a null HelpButton throws a
                // NullPointerException here.
                HelpButton.addActionListener(new CSH.DisplayHelpFromSource(Broker));
            }
        }
    }

    /**
     * Short form that always asks for the help key to be bound.
     */
    public static void AddHelp(Window Parent, AbstractButton HelpButton, String szMapID)
    {
        HelpSupport.AddHelp(Parent, HelpButton, szMapID, true);
    }
    
    public void LocaleHasChanged(Locale NewLocale) {
        HelpSet HS = null;
        
        // A null locale or a broker that was never created leaves the help set unchanged.
        if(NewLocale != null && Broker != null)
        {
            ClassLoader CL = HelpSupport.class.getClassLoader();
            
            try
            {
                URL HsURL = HelpSet.findHelpSet(CL, HELPSET_NAME, NewLocale);
                HS = new HelpSet(null, HsURL);
                // The existing broker keeps its size and position; only its help set and locale
                // change.
                Broker.setHelpSet(HS);
                Broker.setLocale(NewLocale);
                
            }
            catch (HelpSetException Exc)
            {
                if(Logger != null)
                {
                    Logger.info("jhelpset.hs not found for locale: "+NewLocale, Exc);
                }
                
                try
                {
                    // try to find default helpset for en
                    Locale DefaultHSLocale = Locale.ENGLISH;
                    URL HsURL = HelpSet.findHelpSet(CL, HELPSET_NAME, DefaultHSLocale);
                    HelpSet DefHS = new HelpSet(null, HsURL);
                    Broker.setHelpSet(DefHS);
                    Broker.setLocale(DefaultHSLocale);
                }
                catch(HelpSetException HSExc)
                {
                   if(Logger != null)
                   {
                       Logger.warn("could not find default helpset", HSExc);
                   }
                }
            }
        }
        

        // we try to set the font for display
        if(Broker != null)
            Broker.setFont(new Font("SansSerif", Font.PLAIN, 12));
        
    }

    /**
     * Static so the static AddHelp methods can reach it; it stays null until a constructor loads a
     * help set.
     */
    private static HelpBroker Broker;
    private static final String HELPSET_NAME = "jhelpset.hs";
    private static Log Logger = LogFactory.getLog("omt");
}
