/*
 * A Swing label shows an icon for the current language, and pressing the mouse on it opens a popup
 * of thirteen language entries above it. The constructor must call Init before InitLanguage,
 * because Init builds the icons and the popup items in a fixed order, and InitLanguage then reads
 * those items back by index to set their localized texts and the label icon. Choosing an entry
 * runs actionPerformed, which maps the item's action command to a Locale. In selection mode it
 * only swaps this label's icon; otherwise it switches the global locale through LocaleControl and
 * stores the code in the user's start preferences. The label is registered as a LocaleListener, so
 * a global locale change runs InitLanguage again.
 */
package pritenix.webomt.client.gui;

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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.data.user.StartPreferences;

/**
 * JLabel with an Icon. When the user clicks on the Icon, a menue pops up with a language choice.
 * The actual LanguageLabel is initialized accordingly.
 */
public class LanguageLabel extends JLabel implements ActionListener, MouseListener, LocaleListener
  {
  /**
   * These locales carry only a language code and no country. Their getLanguage() values are the
   * action commands set in Init and the keys compared in actionPerformed and SetIcon.
   */
  static final Locale L_RUSSIA     = new Locale("ru");
  static final Locale L_SPAIN      = new Locale("es");
  static final Locale L_POLAND     = new Locale("pl");
  static final Locale L_CZECH      = new Locale("cs");
  static final Locale L_SWEDISH    = new Locale("sv");
  static final Locale L_DUTCH      = new Locale("nl");
  static final Locale L_PORTUGUESE = new Locale("pt");

  /**
   * MODE_CHANGE_LOCALE switches and persists the application locale. MODE_SELECTION only updates
   * this label's icon, so the label works as a chooser whose value is read through
   * getSelectedLocale.
   */
  public static final int MODE_CHANGE_LOCALE = 0;
  public static final int MODE_SELECTION     = 1;

  /**
   * main for testing the component
   * @param aszArgs
   */
  public static void main(String[] aszArgs)
    {
    // Test frame with one label in the default mode, so choosing an entry goes through the full
    // locale change and preference write.
    JFrame Test = new JFrame("Language Chooser");
    Test.setBounds(100, 100, 300, 200);
    Test.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    Test.getContentPane().setLayout(new FlowLayout());
    Test.getContentPane().add(new LanguageLabel());
    Test.setVisible(true);
    } /* end of main() */

  /**
   * create LanguageLabel with MODE_CHANGE_LOCALE
   */
  public LanguageLabel()
    {
    // The no-argument form always uses MODE_CHANGE_LOCALE.
    this(MODE_CHANGE_LOCALE);
    }

  /**
   * create LanguageLabel
   */
  public LanguageLabel(int nMode)
    {
    // init all Icons and all Lang Items
    Init();

    // set selected locale to the default Locale
    szSelectedLocale = Locale.getDefault().getLanguage();
    // Only English keeps its country, so the value matches the "en_US"/"en_GB" commands of the two
    // English items. A default of en_US gives "en_US", while de_DE gives just "de".
    if (szSelectedLocale.equalsIgnoreCase("en"))
      {
      szSelectedLocale = szSelectedLocale + "_" + Locale.getDefault().getCountry();
      }

    // Initialize language in LanguageLabel-Class
    InitLanguage(Locale.getDefault());

    // add mouse listener to Label
    addMouseListener(this);

    // add LanguageLabel to global Locale Listeners
    LocaleControl.AddLocaleListener(this);

    // check mode
    switch (nMode)
      {
      // Any value other than the two mode constants falls back to MODE_CHANGE_LOCALE, for example
      // 5 becomes 0.
      case MODE_CHANGE_LOCALE:
        this.nMode = nMode;
        break;
      case MODE_SELECTION:
        this.nMode = nMode;
        break;
      default:
        this.nMode = MODE_CHANGE_LOCALE;
        break;
      } /* end of switch () */
    } /* end of LanguageLabel() */

  /*
   * (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent ActionEvt)
    {
    // The preferences helper and the logged-in user's name are used only in the MODE_CHANGE_LOCALE
    // branch, to save the chosen code for that user.
    StartPreferences startPrefs = new StartPreferences(Logger);
    String szCurrentUser = (UserHandler.GetHandler().GetUserLoggedIn()).getUserName();
    Locale CurLocale = null;

    // The raw command is stored before matching, so even an unmatched command such as "xx" becomes
    // the value of getSelectedLocale while nothing else changes. Matching ignores case, so "DE"
    // selects German. Plain "en" matches nothing; English needs "en_GB" or "en_US". The command
    // "zh" maps to Locale.CHINA (zh_CN).
    szSelectedLocale = ActionEvt.getActionCommand();
    if (szSelectedLocale.equalsIgnoreCase(Locale.GERMAN.getLanguage()))
      CurLocale = Locale.GERMAN;
    else
      if (szSelectedLocale.equalsIgnoreCase(Locale.ITALIAN.getLanguage()))
        CurLocale = Locale.ITALIAN;
      else
        if (szSelectedLocale.equalsIgnoreCase("en_GB"))
          CurLocale = Locale.UK;
        else
          if (szSelectedLocale.equalsIgnoreCase("en_US"))
            CurLocale = Locale.US;
          else
            if (szSelectedLocale.equalsIgnoreCase(Locale.CHINA.getLanguage()))
              CurLocale = Locale.CHINA;
            else
              if (szSelectedLocale.equalsIgnoreCase(L_RUSSIA.getLanguage()))
                CurLocale = L_RUSSIA;
              else
                if (szSelectedLocale.equalsIgnoreCase(L_SPAIN.getLanguage()))
                  CurLocale = L_SPAIN;
                else
                  if (szSelectedLocale.equalsIgnoreCase(L_POLAND.getLanguage()))
                    CurLocale = L_POLAND;
                  else
                    if (szSelectedLocale.equalsIgnoreCase(Locale.FRENCH.getLanguage()))
                      CurLocale = Locale.FRENCH;
                    else
                      if (szSelectedLocale.equalsIgnoreCase(L_CZECH.getLanguage()))
                        CurLocale = L_CZECH;
                      else
                        if (szSelectedLocale.equalsIgnoreCase(L_SWEDISH.getLanguage()))
                          CurLocale = L_SWEDISH;
                        else
                          if (szSelectedLocale.equalsIgnoreCase(L_DUTCH.getLanguage()))
                            CurLocale = L_DUTCH;
                          else
                            if (szSelectedLocale.equalsIgnoreCase(L_PORTUGUESE.getLanguage()))
                              CurLocale = L_PORTUGUESE;

    // An unmatched command leaves the icon, the global locale and the preferences untouched.
    if (CurLocale != null)
      {
      switch (nMode)
        {
        // Selection mode changes only the visible icon; the application locale stays as it is.
        case MODE_SELECTION:
          SetIcon(CurLocale);
          break;
        // An unexpected nMode shares the change-locale branch, because default falls through into
        // it.
        default:
        case MODE_CHANGE_LOCALE:
          LocaleControl.ChangeLocale(CurLocale);
          // What is persisted is the command string, for example "en_GB", not the Locale's own
          // toString form.
          startPrefs.setLocale(szCurrentUser, szSelectedLocale);
          break;
        } /* end of switch (nMode) */

      } /* endif */

    } /* end of actionPerformed() */

  /*
   * (non-Javadoc)
   * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
   */
  public void mousePressed(MouseEvent MouseEvt)
    {
    Dimension DlgSize;

    // The y offset is the negative popup height, so the menu opens directly above the label with
    // its left edges aligned. For example, a preferred height of 260 gives show(this, 0, -260).
    // The menu opens on press, not on click.
    DlgSize = LanguagePopup.getPreferredSize();
    LanguagePopup.show(this, 0, -DlgSize.height);
    } /* end of mousePressed() */

  /*
   * (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
   */
  public void mouseClicked(MouseEvent MouseEvt)
    {
    } /* end of mouseClicked() */

  /*
   * (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
   */
  public void mouseEntered(MouseEvent MouseEvt)
    {
    } /* end of mouseEntered() */

  /*
   * (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
   */
  public void mouseExited(MouseEvent MouseEvt)
    {
    } /* end of mouseExited() */

  /*
   * (non-Javadoc)
   * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
   */
  public void mouseReleased(MouseEvent MouseEvt)
    {
    } /* end of mouseReleased() */

  /*
   * (non-Javadoc)
   * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
   */
  public void LocaleHasChanged(Locale NewLocale)
    {
    // A null locale is ignored, so the texts and icon stay as they were.
    if (NewLocale != null)
      InitLanguage(NewLocale);
    } /* end of LocaleHasChanged() */

  /**
   * @return Returns the SelectedLocale.
   */
  public String getSelectedLocale()
    {
    // The value is in the form of an action command ("de", "en_US", "en_GB", ...) or the
    // default-derived value set by the constructor.
    return szSelectedLocale;
    }

  /**
   * @param szLocale The SelectedLocale to set.
   */
  public void setSelectedLocale(String szLocale)
    {
    ActionEvent Event;

    // Null or blank input is ignored. Otherwise an ActionEvent with id 0 is built and run through
    // the same path as a menu click, so in change mode this also switches the global locale and
    // writes the preferences.
    if ((szLocale != null) && (!(szLocale.trim().equals(""))))
      {
      // Simulate an ActionEvent to initialize all Items
      Event = new ActionEvent(this, 0, szLocale);
      actionPerformed(Event);
      } /* endif */

    } /* end of setSelectedLocale() */

  /**
   * Private Methods
   */

  /**
   * Inits all Dropdownmenue entries with an unique identifier and loads the images once
   */
  private void Init()
    {
    // Image paths are resolved against the root of this class's class loader.
    String szResourceBase = "images/webomt/language/";
    // The icons are loaded once per instance and shared between the menu items and the label icon
    // set by SetIcon.
    ClassLoader ImageLoader = (this.getClass()).getClassLoader();

    // Load images only once
    IconDE = new ImageIcon(ImageLoader.getResource(szResourceBase + "de.gif"));
    IconIT = new ImageIcon(ImageLoader.getResource(szResourceBase + "it.gif"));
    IconUS = new ImageIcon(ImageLoader.getResource(szResourceBase + "us.gif"));
    IconEN = new ImageIcon(ImageLoader.getResource(szResourceBase + "en.gif"));
    IconZH = new ImageIcon(ImageLoader.getResource(szResourceBase + "zh.gif"));
    IconRU = new ImageIcon(ImageLoader.getResource(szResourceBase + "ru.gif"));
    IconES = new ImageIcon(ImageLoader.getResource(szResourceBase + "es.gif"));
    IconPL = new ImageIcon(ImageLoader.getResource(szResourceBase + "pl.gif"));
    IconFR = new ImageIcon(ImageLoader.getResource(szResourceBase + "fr.gif"));
    IconCS = new ImageIcon(ImageLoader.getResource(szResourceBase + "cs.gif"));
    IconSV = new ImageIcon(ImageLoader.getResource(szResourceBase + "sv.gif"));
    IconNL = new ImageIcon(ImageLoader.getResource(szResourceBase + "nl.gif"));
    IconPT = new ImageIcon(ImageLoader.getResource(szResourceBase + "pt.gif"));

    // Each item gets only an icon here; its text is filled in later by InitLanguage for the active
    // locale. The action command is the key that actionPerformed matches.
    JMenuItem GermanItem = new JMenuItem(IconDE);
    GermanItem.addActionListener(this);
    GermanItem.setActionCommand(Locale.GERMAN.getLanguage());

    JMenuItem ItalianItem = new JMenuItem(IconIT);
    ItalianItem.addActionListener(this);
    ItalianItem.setActionCommand(Locale.ITALIAN.getLanguage());

    JMenuItem USItem = new JMenuItem(IconUS);
    USItem.addActionListener(this);
    // The two English entries use language_country commands, so they stay distinct even though
    // both have the language "en".
    USItem.setActionCommand("en_US");

    JMenuItem EnglishItem = new JMenuItem(IconEN);
    EnglishItem.addActionListener(this);
    EnglishItem.setActionCommand("en_GB");

    JMenuItem ChineseItem = new JMenuItem(IconZH);
    ChineseItem.addActionListener(this);
    // The command is "zh", the language part of Locale.CHINA.
    ChineseItem.setActionCommand(Locale.CHINA.getLanguage());

    JMenuItem RussianItem = new JMenuItem(IconRU);
    RussianItem.addActionListener(this);
    RussianItem.setActionCommand(L_RUSSIA.getLanguage());

    JMenuItem PolishItem = new JMenuItem(IconPL);
    PolishItem.addActionListener(this);
    PolishItem.setActionCommand(L_POLAND.getLanguage());

    JMenuItem SpainItem = new JMenuItem(IconES);
    SpainItem.addActionListener(this);
    SpainItem.setActionCommand(L_SPAIN.getLanguage());

    JMenuItem FranceItem = new JMenuItem(IconFR);
    FranceItem.addActionListener(this);
    FranceItem.setActionCommand(Locale.FRENCH.getLanguage());

    JMenuItem CzechItem = new JMenuItem(IconCS);
    CzechItem.addActionListener(this);
    CzechItem.setActionCommand(L_CZECH.getLanguage());

    JMenuItem SwedishItem = new JMenuItem(IconSV);
    SwedishItem.addActionListener(this);
    SwedishItem.setActionCommand(L_SWEDISH.getLanguage());

    JMenuItem DutchItem = new JMenuItem(IconNL);
    DutchItem.addActionListener(this);
    DutchItem.setActionCommand(L_DUTCH.getLanguage());

    JMenuItem PortugueseItem = new JMenuItem(IconPT);
    PortugueseItem.addActionListener(this);
    PortugueseItem.setActionCommand(L_PORTUGUESE.getLanguage());

    // The add order, not the creation order above, fixes component indices 0 to 12, and
    // InitLanguage relies on those indices. Reordering or inserting an item here means changing
    // the matching getComponent indices there.
    LanguagePopup = new JPopupMenu();
    LanguagePopup.add(GermanItem);
    LanguagePopup.add(USItem);
    LanguagePopup.add(EnglishItem);
    LanguagePopup.add(ItalianItem);
    LanguagePopup.add(FranceItem);
    LanguagePopup.add(ChineseItem);
    LanguagePopup.add(SpainItem);
    LanguagePopup.add(PolishItem);
    LanguagePopup.add(CzechItem);
    LanguagePopup.add(RussianItem);
    LanguagePopup.add(SwedishItem);
    LanguagePopup.add(DutchItem);
    LanguagePopup.add(PortugueseItem);
    // pack computes the preferred size that mousePressed uses to place the menu above the label.
    LanguagePopup.pack();
    } /* end of Init() */

  /**
   * inits the local language strings
   * @param LangLocale
   */
  private void InitLanguage(Locale LangLocale)
    {
    // The bundle stays null if none is found for the locale. Each item then gets whatever
    // LanguageLoader.GetText yields for a null bundle, with the English text passed as the
    // default.
    ResourceBundle TextBundle = null;
    JMenuItem GermanItem, ITItem;
    JMenuItem ChineseItem, RussianItem;
    JMenuItem CzechItem, SwedishItem;
    JMenuItem USItem, EnglishItem;
    JMenuItem SpainItem, FranceItem;
    JMenuItem PolishItem, DutchItem;
    JMenuItem PortugueseItem;

    // Init label language
    setLocale(LangLocale);
    // Init Items
    try
      {
      // OK, Load all Strings
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      } /* end try */
    catch (MissingResourceException Exc)
      {
      // A missing bundle is only logged, so the menu keeps working with the default texts.
      if (Logger != null)
        Logger.warn("", Exc);
      } /* end catch */

    // Index 0 is the German item because of the add order in Init; the casts assume every popup
    // component is a JMenuItem.
    GermanItem = (JMenuItem) LanguagePopup.getComponent(0);
    GermanItem.setText(LanguageLoader.GetText(TextBundle, "label.item.german", "German"));

    USItem = (JMenuItem) LanguagePopup.getComponent(1);
    USItem.setText(LanguageLoader.GetText(TextBundle, "label.item.us", "English US"));

    EnglishItem = (JMenuItem) LanguagePopup.getComponent(2);
    EnglishItem.setText(LanguageLoader.GetText(TextBundle, "label.item.english", "English"));

    ITItem = (JMenuItem) LanguagePopup.getComponent(3);
    ITItem.setText(LanguageLoader.GetText(TextBundle, "label.item.italian", "Italian"));

    FranceItem = (JMenuItem) LanguagePopup.getComponent(4);
    FranceItem.setText(LanguageLoader.GetText(TextBundle, "label.item.french", "French"));

    ChineseItem = (JMenuItem) LanguagePopup.getComponent(5);
    ChineseItem.setText(LanguageLoader.GetText(TextBundle, "label.item.chinese", "Chinese"));

    SpainItem = (JMenuItem) LanguagePopup.getComponent(6);
    SpainItem.setText(LanguageLoader.GetText(TextBundle, "label.item.spain", "Spanish"));

    PolishItem = (JMenuItem) LanguagePopup.getComponent(7);
    PolishItem.setText(LanguageLoader.GetText(TextBundle, "label.item.polish", "Polish"));

    CzechItem = (JMenuItem) LanguagePopup.getComponent(8);
    CzechItem.setText(LanguageLoader.GetText(TextBundle, "label.item.czech", "Czech"));

    RussianItem = (JMenuItem) LanguagePopup.getComponent(9);
    RussianItem.setText(LanguageLoader.GetText(TextBundle, "label.item.russian", "Russian"));

    SwedishItem = (JMenuItem) LanguagePopup.getComponent(10);
    SwedishItem.setText(LanguageLoader.GetText(TextBundle, "label.item.swedish", "Swedish"));

    DutchItem = (JMenuItem) LanguagePopup.getComponent(11);
    DutchItem.setText(LanguageLoader.GetText(TextBundle, "label.item.dutch", "Dutch"));

    PortugueseItem = (JMenuItem) LanguagePopup.getComponent(12);
    PortugueseItem.setText(LanguageLoader.GetText(TextBundle, "label.item.portuguese", "Portuguese"));

    // The icon follows the locale being applied, not szSelectedLocale, so after a global change
    // the label shows the new locale's icon.
    SetIcon(LangLocale);

    } /* end of InitLanguage() */

  /**
   * set Icon of this LanguageLabel
   * @param LangLocale
   */
  private void SetIcon(Locale LangLocale)
    {
    // German and Italian are matched by language first, and then any locale with country "US"
    // shows the US icon, so es_US shows US rather than Spanish. Chinese is matched by language
    // "zh". Anything left over, including en_GB, plain "en" and unlisted languages such as "ja",
    // falls to IconEN.
    if (LangLocale.getLanguage().equals(Locale.GERMAN.getLanguage()))
      setIcon(IconDE);
    else
      if (LangLocale.getLanguage().equals(Locale.ITALIAN.getLanguage()))
        setIcon(IconIT);
      else
        if (LangLocale.getCountry().equals(Locale.US.getCountry()))
          setIcon(IconUS);
        else
          if (LangLocale.getLanguage().equals(Locale.CHINESE.getLanguage()))
            setIcon(IconZH);
          else
            if (LangLocale.getLanguage().equals(L_RUSSIA.getLanguage()))
              setIcon(IconRU);
            else
              if (LangLocale.getLanguage().equals(L_POLAND.getLanguage()))
                setIcon(IconPL);
              else
                if (LangLocale.getLanguage().equals(L_SPAIN.getLanguage()))
                  setIcon(IconES);
                else
                  if (LangLocale.getLanguage().equals(Locale.FRENCH.getLanguage()))
                    setIcon(IconFR);
                  else
                    if (LangLocale.getLanguage().equals(L_CZECH.getLanguage()))
                      setIcon(IconCS);
                    else
                      if (LangLocale.getLanguage().equals(L_SWEDISH.getLanguage()))
                        setIcon(IconSV);
                      else
                        if (LangLocale.getLanguage().equals(L_DUTCH.getLanguage()))
                          setIcon(IconNL);
                        else
                          if (LangLocale.getLanguage().equals(L_PORTUGUESE.getLanguage()))
                            setIcon(IconPT);
                          else
                            setIcon(IconEN);

    } /* end of SetIcon() */

  /**
   * Logger for this class
   */
  private static Log Logger = LogFactory.getLog("omt");

  /**
   * The base name of the bundle that InitLanguage loads for the item texts.
   */
  private static final String LANG_RESOURCE = "language/webomt/LanguageLabelBundle";

  /**
   * The popup is built once in Init and only relabelled afterwards; its component order is the
   * index contract shared with InitLanguage.
   */
  private JPopupMenu LanguagePopup;
  /**
   * This is always one of the two mode constants after construction, and actionPerformed reads it.
   */
  private int nMode;
  
  // name of selected Locale, mainly choosed by language
  private String        szSelectedLocale;

  /**
   * The icons are assigned in Init before any other method reads them.
   */
  private ImageIcon IconDE;
  private ImageIcon IconIT;
  private ImageIcon IconEN;
  private ImageIcon IconUS;
  private ImageIcon IconZH;
  private ImageIcon IconRU;
  private ImageIcon IconES;
  private ImageIcon IconPL;
  private ImageIcon IconFR;
  private ImageIcon IconCS;
  private ImageIcon IconSV;
  private ImageIcon IconNL;
  private ImageIcon IconPT;
  } /* end of class LanguageLabel */
