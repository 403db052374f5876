/*
 * Shows the current language as a flag icon on a label and, when the label is pressed, opens a
 * popup that offers German and US English. Choosing an item maps its action command to a Locale.
 * In change-locale mode that choice goes to LocaleControl and is saved as the logged-in user's
 * start preference. In selection mode it only changes the icon and the value that
 * getSelectedLocale returns. Init must run before InitLanguage, because InitLanguage relabels the
 * popup's first two items, and the label registers with LocaleControl so that later locale changes
 * relabel the popup and reset the icon.
 */
package pritenix.webomt.replication.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.data.user.StartPreferences;

public class LanguageLabel extends JLabel implements ActionListener,MouseListener,LocaleListener
{
 
 /**
  * Language-only locales for languages that java.util.Locale has no constant for; SetIcon and
  * actionPerformed compare only their language codes.
  */
 static final Locale L_RUSSIA  =new Locale("ru");
 static final Locale L_SPAIN   =new Locale("es");
 static final Locale L_POLAND  =new Locale("pl");
 static final Locale L_CZECH   =new Locale("cs"); 
 static final Locale L_SWEDISH = new Locale("sv");//Sverige
 static final Locale L_DUTCH   = new Locale("nl");// Nederland

 /**
  * Values for nMode: MODE_CHANGE_LOCALE changes and saves the application locale on each choice,
  * while MODE_SELECTION only records the choice and shows its flag.
  */
 public static final int MODE_CHANGE_LOCALE = 0;
 public static final int MODE_SELECTION     = 1;

 /**
  * Demo entry point that shows one label in change-locale mode inside a small frame, which exits
  * the JVM when closed.
  */
 public static void main(String[] aszArgs)
  {
   JFrame Test = new JFrame("Language Chooser");
   Test.setBounds(100,100,300,200);
   Test.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

   Test.getContentPane().setLayout(new FlowLayout());
   Test.getContentPane().add(new LanguageLabel());

   Test.setVisible(true);
  }

 public LanguageLabel()
  {this(MODE_CHANGE_LOCALE);}

 public LanguageLabel( int nMode)
  {
   // Init must come first, because it creates LanguagePopup, whose items InitLanguage relabels.
   Init();
   // Starts from the JVM default language code, for example "de" for a German default, before any
   // popup choice is made.
   this.szSelectedLocale = Locale.getDefault().getLanguage();
   this.InitLanguage(Locale.getDefault());
   this.addMouseListener(this);
   LocaleControl.AddLocaleListener(this);

   // Any mode other than the two constants falls back to MODE_CHANGE_LOCALE, so nMode always holds
   // one of them.
   switch (nMode)
    {
     case MODE_CHANGE_LOCALE:
     case MODE_SELECTION    :
      this.nMode = nMode;
      break;
     default:
      this.nMode = MODE_CHANGE_LOCALE;
    }
  }

 public void actionPerformed( ActionEvent ActionEvt)
  {
   // Both the preferences object and the current user name are fetched before the command is
   // matched, so this handler needs a logged-in user from UserHandler even in selection mode.
   StartPreferences  startPrefs      = new StartPreferences(Logger);
   String            szCurrentUser   = UserHandler.GetHandler().GetUserLoggedIn().getUserName();
   Locale            CurLocale       = null;
   // Matches the command against the AC_ codes, ignoring case, and sets both the locale and
   // szSelectedLocale. US is stored as "en_US" so it stays distinct from plain English "en", and
   // CHINA stores just "zh". A command that matches no code leaves CurLocale null, and the call
   // has no further effect.
   if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_GERMAN))
    {CurLocale = Locale.GERMAN;          szSelectedLocale=Locale.GERMAN.getLanguage();}
   else if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_ITALIAN))
    {CurLocale = Locale.ITALIAN;         szSelectedLocale=Locale.ITALIAN.getLanguage();}
   else if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_ENGLISH))
    {CurLocale = Locale.ENGLISH;         szSelectedLocale=Locale.ENGLISH.getLanguage();}
   else if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_US))
    {CurLocale = Locale.US;              szSelectedLocale="en_US";}
   else if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_CHINESE))
    {CurLocale = Locale.CHINA;           szSelectedLocale=Locale.CHINA.getLanguage();}
   else if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_RUSSIAN))
    {CurLocale = L_RUSSIA;               szSelectedLocale=L_RUSSIA.getLanguage();}
   else if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_SPANISH))
    {CurLocale = L_SPAIN;                szSelectedLocale=L_SPAIN.getLanguage();}
   else if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_POLISH))
    {CurLocale = L_POLAND;               szSelectedLocale=L_POLAND.getLanguage();}
   else if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_FRENCH))
    {CurLocale = Locale.FRENCH;          szSelectedLocale=Locale.FRENCH.getLanguage();}
   else if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_CZECH))
    {CurLocale = L_CZECH;                szSelectedLocale=L_CZECH.getLanguage();}
   else if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_SWEDISH))
    {CurLocale = L_SWEDISH;              szSelectedLocale=L_SWEDISH.getLanguage();}
   else if (ActionEvt.getActionCommand().equalsIgnoreCase(AC_DUTCH))
    {CurLocale = L_DUTCH;                szSelectedLocale=L_DUTCH.getLanguage();}

   if (CurLocale != null)
    {
     switch (nMode)
      {
       // Selection mode only swaps the icon; the application locale and the stored preference stay
       // unchanged.
       case MODE_SELECTION:
        this.SetIcon(CurLocale);
        break;
       case MODE_CHANGE_LOCALE:
       default:        
        // Notifies the global locale control first, then saves szSelectedLocale under the current
        // user name, for example "en_US" after choosing the US item.
        LocaleControl.ChangeLocale(CurLocale);
        startPrefs.setLocale(szCurrentUser, this.szSelectedLocale);
        break;
      }
    }
  }

 public void mousePressed( MouseEvent MouseEvt)
  {
   Dimension DlgSize = this.LanguagePopup.getPreferredSize();
   // A negative y opens the popup above the label: with a preferred height of 40 pixels it is
   // shown at y = -40, so its bottom edge meets the label's top.
   this.LanguagePopup.show(this,0,-DlgSize.height);
  }

 public void mouseClicked( MouseEvent MouseEvt)
  {}

 public void mouseEntered( MouseEvent MouseEvt)
  {}

 public void mouseExited( MouseEvent MouseEvt)
  {}

 public void mouseReleased( MouseEvent MouseEvt)
  {}

 public void LocaleHasChanged(Locale NewLocale)
  {
   // A null locale is ignored, keeping the current texts and icon.
   if (NewLocale != null)
    this.InitLanguage(NewLocale);
  }

 public String getSelectedLocale()
  {return this.szSelectedLocale;}

 public void setSelectedLocale( String szLocale)
  {
   // Accepts AC_ codes, not locale tags, and reuses actionPerformed, so in change-locale mode it
   // also changes and saves the locale. Because matching ignores case, codes from
   // getSelectedLocale such as "de" or "zh" match. "en_US" matches no code and is ignored, as are
   // null and blank strings.
   if ((szLocale != null) && (!szLocale.trim().equals("")))
    {
     ActionEvent Event = new ActionEvent(this,0,szLocale);
     this.actionPerformed(Event);
    }
  }

 private void Init()
  {
   // Icons are loaded as class-path resources under this base path, one GIF per two-letter code,
   // for example "images/webomt/language/de.gif".
   String          szResourceBase  = "images/webomt/language/";
   ClassLoader     ImageLoader     = this.getClass().getClassLoader();
   this.IconDE = new ImageIcon(ImageLoader.getResource(szResourceBase+"de.gif"));
   this.IconIT = new ImageIcon(ImageLoader.getResource(szResourceBase+"it.gif"));
   this.IconUS = new ImageIcon(ImageLoader.getResource(szResourceBase+"us.gif"));
   this.IconEN = new ImageIcon(ImageLoader.getResource(szResourceBase+"en.gif"));
   this.IconZH = new ImageIcon(ImageLoader.getResource(szResourceBase+"zh.gif"));
   this.IconRU = new ImageIcon(ImageLoader.getResource(szResourceBase+"ru.gif"));
   this.IconES = new ImageIcon(ImageLoader.getResource(szResourceBase+"es.gif"));
   this.IconPL = new ImageIcon(ImageLoader.getResource(szResourceBase+"pl.gif"));
   this.IconFR = new ImageIcon(ImageLoader.getResource(szResourceBase+"fr.gif"));
   this.IconCS = new ImageIcon(ImageLoader.getResource(szResourceBase+"cs.gif"));
   this.IconSV = new ImageIcon(ImageLoader.getResource(szResourceBase+"sv.gif"));
   this.IconNL = new ImageIcon(ImageLoader.getResource(szResourceBase+"nl.gif"));
   // Each item sends its AC_ code as the action command to this label's actionPerformed.
   JMenuItem GermanItem  = new JMenuItem(this.IconDE);
             GermanItem.addActionListener(this);
             GermanItem.setActionCommand(AC_GERMAN);
   JMenuItem ItalianItem = new JMenuItem(this.IconIT);
             ItalianItem.addActionListener(this);
             ItalianItem.setActionCommand(AC_ITALIAN);
   JMenuItem USItem      = new JMenuItem(this.IconUS);
             USItem.addActionListener(this);
             USItem.setActionCommand(AC_US);
   JMenuItem EnglishItem = new JMenuItem(this.IconEN);
             EnglishItem.addActionListener(this);
             EnglishItem.setActionCommand(AC_ENGLISH);
   JMenuItem ChineseItem = new JMenuItem(this.IconZH);
             ChineseItem.addActionListener(this);
             ChineseItem.setActionCommand(AC_CHINESE);
   JMenuItem RussianItem = new JMenuItem(this.IconRU);
             RussianItem.addActionListener(this);
             RussianItem.setActionCommand(AC_RUSSIAN);
   JMenuItem PolishItem  = new JMenuItem(this.IconPL);
             PolishItem.addActionListener(this);
             PolishItem.setActionCommand(AC_POLISH);
   JMenuItem SpainItem   = new JMenuItem(this.IconES);
             SpainItem.addActionListener(this);
             SpainItem.setActionCommand(AC_SPANISH);
   JMenuItem FranceItem  = new JMenuItem(this.IconFR);
             FranceItem.addActionListener(this);
             FranceItem.setActionCommand(AC_FRENCH);
   JMenuItem CzechItem   = new JMenuItem(this.IconCS);
             CzechItem.addActionListener(this);
             CzechItem.setActionCommand(AC_CZECH);
   JMenuItem SwedishItem = new JMenuItem(this.IconSV);
             SwedishItem.addActionListener(this);
             SwedishItem.setActionCommand(AC_SWEDISH);
   JMenuItem DutchItem   = new JMenuItem(this.IconNL);
             DutchItem.addActionListener(this);
             DutchItem.setActionCommand(AC_DUTCH);

   // Nur Deutsch und US-Englisch werden im Popup angeboten
   this.LanguagePopup = new JPopupMenu();
   // The add order fixes the indices that InitLanguage relies on: German at 0 and US at 1.
   // Reordering or inserting items here would make InitLanguage relabel the wrong entries.
   this.LanguagePopup.add(GermanItem);
   this.LanguagePopup.add(USItem);
   this.LanguagePopup.pack();
  } //Init


 private void InitLanguage(Locale LangLocale)
  {
   // Stored as the component locale, and texts are then fetched for the same locale.
   this.setLocale(LangLocale);
   ResourceBundle TextBundle = null;
   try
    {TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);}
   catch (MissingResourceException Exc)
    {
     // A missing bundle is only logged; TextBundle stays null, and each GetText call below still
     // receives its English text as the third argument.
     if (Logger != null)
      Logger.warn("",Exc);
    }
   // The casts rely on the popup holding JMenuItems at indices 0 and 1, as built by Init.
   JMenuItem GermanItem  = (JMenuItem)this.LanguagePopup.getComponent(0);
             GermanItem.setText(LanguageLoader.GetText(TextBundle, "label.item.german", "German"));
   JMenuItem USItem      = (JMenuItem)this.LanguagePopup.getComponent(1);
             USItem.setText(LanguageLoader.GetText(TextBundle, "label.item.us", "English US"));
   this.SetIcon(LangLocale);
  }

 /**
  * Chooses the flag by testing languages before the country. The US check comes third, so de_US
  * still shows the German flag, while es_US shows the US flag because Spanish is tested later. Any
  * locale that matches nothing, including plain English, gets the EN icon.
  */
 private void SetIcon( Locale LangLocale)
  {
   if (LangLocale.getLanguage().equals(Locale.GERMAN.getLanguage()))
    this.setIcon(this.IconDE);
   else if (LangLocale.getLanguage().equals(Locale.ITALIAN.getLanguage()))
    this.setIcon(this.IconIT);
   else if (LangLocale.getCountry().equals(Locale.US.getCountry()))
    this.setIcon(this.IconUS);
   else if (LangLocale.getLanguage().equals(Locale.CHINESE.getLanguage()))
    this.setIcon(this.IconZH);
   else if (LangLocale.getLanguage().equals(L_RUSSIA.getLanguage()))
    this.setIcon(this.IconRU);
   else if (LangLocale.getLanguage().equals(L_POLAND.getLanguage()))
    this.setIcon(this.IconPL);
   else if (LangLocale.getLanguage().equals(L_SPAIN.getLanguage()))
    this.setIcon(this.IconES);
   else if (LangLocale.getLanguage().equals(Locale.FRENCH.getLanguage()))
    this.setIcon(this.IconFR);
   else if (LangLocale.getLanguage().equals(L_CZECH.getLanguage()))
    this.setIcon(this.IconCS);
   else if (LangLocale.getLanguage().equals(L_SWEDISH.getLanguage()))
    this.setIcon(this.IconSV);
   else if (LangLocale.getLanguage().equals(L_DUTCH.getLanguage()))
    this.setIcon(this.IconNL);
   else
    this.setIcon(this.IconEN);
  } //SetIcon

 // Datenfelder
 private static Log Logger = LogFactory.getLog("omt");

 /**
  * Base name of the bundle that holds the popup item texts under the keys label.item.german and
  * label.item.us.
  */
 private static final String LANG_RESOURCE = "language/webomt/LanguageLabelBundle";

 private JPopupMenu LanguagePopup;
 /**
  * Holds only MODE_CHANGE_LOCALE or MODE_SELECTION, as enforced by the constructor.
  */
 private int        nMode;
 /**
  * A language code such as "de", or "en_US" for the US choice; it is updated on each matching
  * action, in either mode.
  */
 private String     szSelectedLocale;
 private ImageIcon  IconDE;
 private ImageIcon  IconIT;
 private ImageIcon  IconEN;
 private ImageIcon  IconUS;
 private ImageIcon  IconZH;
 private ImageIcon  IconRU;
 private ImageIcon  IconES;
 private ImageIcon  IconPL;
 private ImageIcon  IconFR;
 private ImageIcon  IconCS;
 private ImageIcon  IconSV;
 private ImageIcon  IconNL;

 //Konstanten für ActionCommand
 private static final String AC_GERMAN  = "DE";
 private static final String AC_ITALIAN = "IT";
 private static final String AC_ENGLISH = "EN";
 private static final String AC_US      = "US";
 private static final String AC_CHINESE = "ZH";
 private static final String AC_RUSSIAN = "RU";
 private static final String AC_SPANISH = "ES";
 private static final String AC_POLISH  = "PL";
 private static final String AC_FRENCH  = "FR";
 private static final String AC_CZECH   = "CS";
 private static final String AC_SWEDISH = "SV";
 private static final String AC_DUTCH   = "NL";

}
