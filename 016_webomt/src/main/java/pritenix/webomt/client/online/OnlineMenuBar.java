package pritenix.webomt.client.online;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
 * Menus are built without texts. Item texts come from the actions given to SetAction. InitLanguage
 * sets only the menu titles and the help item.
 */
public class OnlineMenuBar extends JMenuBar implements LocaleListener
{
   //
   // File menu items
   // ===============
   //
   private JMenu FileMenu;
   /**
    * This item ignores setIcon, so the plotter action's icon never shows in the menu.
    */
   private NoIconMenuItem MI_Plotter;
   private JMenuItem MI_SavePDF;
   private JMenuItem MI_Exit;

   //
   // View menu items
   // ===============
   //
   private JMenu ViewMenu;
   private JMenuItem MI_DataRefresh;

   //
   // Help menu items
   // ===============
   //
   private JMenu HelpMenu;
   private JMenuItem MI_HelpContent;

   /**
   * Language ressource for menu and tool bar.
   *
   */
   private static final String LANG_RESOURCE = "language/webomt/action/ActionBundle";

   /**
   * Create a menu bar with all menus and items and init the language.
   * The actions are set later with <code>SetAction</code>.
   *
   */
   public OnlineMenuBar()
   {
      //
      // Create file menu and items
      // ==========================
      //
      AddFileMenu();

      //
      // Create view menu and items
      // ==========================
      //
      AddViewMenu();

      //
      // Create help menu and items
      // ==========================
      //
      AddHelpMenu();

      //
      // Set language
      // ============
      //
      InitLanguage (Locale.getDefault());

   } // end  public OnlineMenuBar()

   /**
   * Change the visualization language.
   *
   */
   public void LocaleHasChanged (Locale NewLocale)
   {
      //
      // Was locale set?
      // ===============
      //
      if (NewLocale != null)
      {
         //
         // Load all texts again
         // ====================
         //
         InitLanguage (NewLocale);
      }

   } // end public void LocaleHasChanged (Locale NewLocale)

   /**
   * Set all action objects to the menu items of this menu.
   *
   */
   public void SetAction (OnlineActions OAct)
   {
      //
      // File menu actions
      // =================
      //
      MI_Exit.setAction (OAct.GetExitAction ());
      // setAction copies name, enable state and tool tip from the action. These are the same
      // instances the tool bar uses.
      MI_Plotter.setAction (OAct.GetHistoryOnlineGraphAction ());
      MI_SavePDF.setAction (OAct.GetSavePDFAction ());

      //
      // View menu actions
      // =================
      //
      MI_DataRefresh.setAction (OAct.GetRefreshOnlineDataAction ());

   } // end public void SetAction (OnlineActions OAct)

   /**
   * @return item instance for help content.
   *
   */
   public JMenuItem GetHelpItemIntance()
   {
      //
      // Simply return instance
      // ======================
      //
      return MI_HelpContent;

   } // end public JMenuItem GetHelpItemIntance()

   //
   // Internal methods
   // ================
   //

   /**
   * Create file menu and all items.
   *
   */
   private void AddFileMenu ()
   {
      //
      // Generate File menu
      // ==================
      //
      FileMenu = new JMenu();
      // The order of the add calls sets the menu order: File, View, Help.
      add (FileMenu);

      //
      // File menu items
      // ===============
      //
      MI_Plotter = new NoIconMenuItem();
      // Items start without tool tips. setAction later takes the action's short description if one
      // is set.
      MI_Plotter.setToolTipText(null);
      FileMenu.add (MI_Plotter);
      FileMenu.addSeparator ();
      MI_SavePDF = new JMenuItem();
      MI_SavePDF.setToolTipText(null);
      FileMenu.add (MI_SavePDF);
      FileMenu.addSeparator ();
      MI_Exit = new JMenuItem();
      MI_Exit.setToolTipText(null);
      FileMenu.add (MI_Exit);

   } // end private void AddFileMenu()

   /**
   * Create view menu and all items.
   *
   */
   private void AddViewMenu()
   {
      //
      // Generate view menu
      // ==================
      //
      ViewMenu = new JMenu();
      add (ViewMenu);

      //
      // Language is managed in properties and set later
      // ==============================================
      //
      MI_DataRefresh = new JMenuItem();
      MI_DataRefresh.setToolTipText(null);
      ViewMenu.add (MI_DataRefresh);

   } // end  private void AddViewMenu()

   /**
   * Create help menu and all items.
   *
   */
   private void AddHelpMenu()
   {
      //
      // Generate Help menu
      // ==================
      //
      HelpMenu = new JMenu();
      add (HelpMenu);

      // The help item gets no action here. Its instance is handed out through GetHelpItemIntance.
      MI_HelpContent = new JMenuItem();
      MI_HelpContent.setToolTipText(null);
      HelpMenu.add (MI_HelpContent);

   } // end  private void AddHelpMenu()

   /**
   * Init texts with the actual selected language.
   *
   */
   private void InitLanguage (Locale LangLocale)
   {
      //
      // Set menu local
      // ==============
      //
      setLocale (LangLocale);

      // Stays null if the bundle cannot be loaded. Each text is then requested with its English
      // default.
      ResourceBundle TextBundle = null;

      try
      {
         //
         // Load language ressource
         // =======================
         //
         TextBundle = ResourceBundle.getBundle (LANG_RESOURCE, LangLocale);

      }
      catch (MissingResourceException Exc)
      {
         //
         // Use default values from Java code
         // =================================
         //
         if (Main.MainLogger != null &&  Main.MainLogger.isWarnEnabled())
         {
            // A missing bundle is only logged, and the menus still get their texts.
            Main.MainLogger.warn ("Missing language file: ", Exc);
         }
      }

      //
      // File menu items
      // ===============
      //
      FileMenu.setText (LanguageLoader.GetText (TextBundle, "label.menu.file", "File"));

      //
      // View menu items
      // ===============
      //
      ViewMenu.setText (LanguageLoader.GetText (TextBundle, "label.menu.view", "View"));

      //
      // Language is managed by the data refresh action

      //
      // Help menu items
      // ===============
      //
      HelpMenu.setText (LanguageLoader.GetText (TextBundle, "label.menu.help", "Help"));
      // Runs from the constructor and on every non-null locale change, so all four texts are
      // always reset together.
      MI_HelpContent.setText (LanguageLoader.GetText (TextBundle, "label.menuitem.help_content",
                              "Help contents"));

   } // end private void InitLanguage (Locale LangLocale)

   /**
   * Control class for menu bar without icons - this is not implemented at text
   * menu bars.
   *
   */
   private final class NoIconMenuItem extends JMenuItem
   {
      /* (non-Javadoc)
      * @see javax.swing.JMenuItem#setIcon(javax.swing.Icon)
      */
      @Override
      public void setIcon (Icon DefaultIcon)
      {
         //
         // Overriden to do nothing
         // =======================
         //
      }
   } // end   private final class NoIconMenuItem extends JMenuItem

} // end public class OnlineMenuBar extends JMenuBar implements LocaleListener
