/*
 * Lets the user edit a MasterFilter in a resizable dialog with four tabs: datatype, operating
 * state, route and machine train filters. AddComponentsToMainPanel builds the tab pane and the
 * four sub-panels. Init then sets the tab titles by index, so the panes must already exist when it
 * runs. SetFilter keeps the caller's MasterFilter and pushes each of its parts into the matching
 * panel. GetFilterSettings later reads every panel back into that same object and returns it, so
 * the caller's filter is changed in place rather than copied.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.DatatypeFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.MachineTrainFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.OperatingStateFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.RouteFilterPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.MasterFilter;

/**
 * The fields hold the panels that the creation helpers build. SetFilter and GetFilterSettings
 * depend on them, so neither may be called before AddComponentsToMainPanel has run.
 */
public class TemplateFilterDialog extends BasicDialog
{
   /**
    * Konstruktor
    * 
    * @param ParentDialog Eltern-Dialog
    */
   public TemplateFilterDialog(JDialog ParentDialog) {
      super(ParentDialog);
      
      // Init is called after super because InitLanguage calls Pane.setTitleAt(0..3) and would fail
      // if the tab pane had not been built yet. Pane has no field initializer, so a value set
      // while the superclass constructor runs is not reset afterwards.
      Init();
   }
   
   /**
    * Konstruktor
    * 
    * @param ParentFrame Eltern-Frame
    */
   public TemplateFilterDialog(JFrame ParentFrame) {
      super(ParentFrame);
      
      // Same order as the JDialog constructor: the base class first, then titles, help and
      // packing.
      Init();
   }
   
   /**
    * Liefert die aktuellen Filtereinstellungen
    * 
    * @return Liefert den MasterFilter zurück
    */
   public MasterFilter GetFilterSettings()
   {
      // MFilter can only be null here if SetFilter was never called, because SetFilter always
      // replaces null with a new MasterFilter.
      if (MFilter == null)
      {
         MFilter = new MasterFilter();
      }
      
      // Each panel's current state overwrites one part of the filter. When SetFilter supplied the
      // object, this is the caller's own instance, so the caller sees these changes even without
      // using the return value.
      MFilter.setDTFilter(TypeFilterPanel.GetFilterSettings());
      MFilter.setMTFilter(MTFilterPanel.GetFilterSettings());
      MFilter.setRouteIds(RoutePanel.GetSelectedRoutes());
      MFilter.setDFilter(OSPanel.GetFilter());
      
      return MFilter;
   }
   
   /**
    * Initialisiert den Dialog mit dem übergebenen MasterFilter
    * 
    * @param MFilter zu initialisierender Filter
    */
   public void SetFilter(MasterFilter MFilter)
   {
      // Only the reference is stored, not a copy. The later GetFilterSettings call writes back
      // into this same object.
      this.MFilter = MFilter;
      
      if (this.MFilter == null)
      {
         this.MFilter = new MasterFilter();
      }
      
      // Only the DataFilter part is given a default, so OSPanel.SetFilter always receives a
      // non-null filter. The datatype, machine train and route parts are passed on exactly as they
      // are, null included.
      if (this.MFilter.getDFilter() == null)
      {
         this.MFilter.setDFilter(new DataFilter());
      }
      
      // The order and pairing of panel and filter part match GetFilterSettings, so a set-then-get
      // round trip keeps every part in its own panel.
      TypeFilterPanel.SetFilter(this.MFilter.getDTFilter());
      MTFilterPanel.SetFilter(this.MFilter.getMTFilter());
      RoutePanel.SetRoutes(this.MFilter.getRouteIds());
      OSPanel.SetFilter(this.MFilter.getDFilter());

   }

   /**
    * Erzeugt die GUI des TemplateFilterDialog
    * 
    * @param MainPanel Hauptpanel
    */
   @Override
   protected void AddComponentsToMainPanel(JPanel MainPanel)
   {
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      
      MainPanel.setLayout(MainLayout);
      
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      // The weights are first set to 0 and then to 1, and the later value wins. With weight 1 and
      // BOTH fill, the tab pane takes all extra space when the resizable dialog grows.
      GbConstraints.weightx = 1;
      GbConstraints.weighty = 1;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      
      // The tabs are added with empty titles. InitLanguage fills them in by index, so this order
      // (0 datatype, 1 operating state, 2 route, 3 machine train) must match the setTitleAt calls
      // there.
      Pane = new JTabbedPane();
      
      Pane.addTab("", CreateDataTypeFilter(this));
      Pane.addTab("", CreateOperatingStateFilter());
      Pane.addTab("", CreateRouteFilterPanel());
      Pane.addTab("", CreateMachineTrainFilter());
      
      MainLayout.setConstraints(Pane, GbConstraints);
      MainPanel.add(Pane);
   }
   
   /**
    * Grundinitialisierung des Dialogs
    */
   private void Init()
   {
      SetHeaderVisible(false);
      setResizable(true);

      // Only the JVM default locale is used. This class has no hook that reloads the titles later.
      InitLanguage(Locale.getDefault());
      
      // Hilfesupport
      JButton HelpButton = GetHelpButtonInstance();
      // The help button opens the "template_filter" help entry.
      HelpSupport.AddHelp(this, HelpButton, "template_filter");
      // pack runs after the titles are set, so the preferred size accounts for the translated
      // texts.
      pack();
   }
   
  /**
    * Lädt die Texte in der jeweiligen Landessprache
    * 
    */
   private void InitLanguage(Locale LangLocale)
   {
      setLocale(LangLocale);

      // Übersetzungen laden
      ResourceBundle TextBundle = null;
      
      
      // If the bundle is missing, a warning is logged when a logger exists and TextBundle stays
      // null. Every GetText call below then receives null together with its English default text.
      try
      {
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch (MissingResourceException Exc)
      {
         // Warnung loggen
         if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled()==true)
         {
            Main.MainLogger.warn("Missing language file: ", Exc);
         }
      }
 
      setTitle(LanguageLoader.GetText(TextBundle,"title.templatefilter", "Template filter for AdHoc elements"));
      // These indices refer to the addTab order in AddComponentsToMainPanel. Reordering the tabs
      // there without changing these lines gives a tab the wrong title.
      Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_datatypfilter", "Datatype filter"));
      Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_osfilter", "Operating state filter"));
      Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "label.tab_routefilter", "Route filter"));
      Pane.setTitleAt(3, LanguageLoader.GetText(TextBundle, "label.tab_machinetrainfilter", "Machine train filter"));
   } 
   
   /**
    * Erzeugt das GUI fuer den MachineTrainFilterPanel
    * 
    * @return Die erzeugte Komponente
    */
   private JPanel CreateMachineTrainFilter()
   {
      JPanel LayoutPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      
      LayoutPanel.setLayout(MainLayout);
      
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1;
      GbConstraints.weighty = 1;
      // Unlike the outer pane, each tab's content gets a 12-pixel border on every side while still
      // filling the tab.
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      
      // This assigns the field that GetFilterSettings and SetFilter use for the machine train
      // part.
      MTFilterPanel = new MachineTrainFilterPanel();            
      
      MainLayout.setConstraints(MTFilterPanel, GbConstraints);
      LayoutPanel.add(MTFilterPanel);
      
      return LayoutPanel;
   }
   
   /**
    * Erzeugt das GUI fuer den DataTypFilterPanel
    * 
    * @param Parent übergeordneter Dialog des neuen DataTypeFilterPanels
    * 
    * @return Die erzeugte Komponente
    */
   private JPanel CreateDataTypeFilter(JDialog Parent)
   {
      JPanel LayoutPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      
      LayoutPanel.setLayout(MainLayout);
      
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1;
      GbConstraints.weighty = 1;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      
      // The dialog is passed as the parent of the datatype panel.
      TypeFilterPanel = new DatatypeFilterPanel(Parent);
      
      // This configures the panel for this dialog: the text fields are hidden, while the spec and
      // time signal details are shown.
      TypeFilterPanel.ShowTextFieldsInVibraDlg(false);
      TypeFilterPanel.ShowSpecAndTimeSignalDetails(true);
      
      MainLayout.setConstraints(TypeFilterPanel, GbConstraints);
      LayoutPanel.add(TypeFilterPanel);
      
      return LayoutPanel;
   }

   /**
    * Erzeugt das GUI fuer den RouteFilterPanel
    *  
    * @return Die erzeugte Komponente
    */
   private JPanel CreateRouteFilterPanel()
   {
      JPanel LayoutPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      
      LayoutPanel.setLayout(MainLayout);
      
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1;
      GbConstraints.weighty = 1;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      
      // The route panel receives this dialog as its constructor argument. GetSelectedRoutes and
      // SetRoutes on it carry the route ids.
      RoutePanel = new RouteFilterPanel(this);            
      
      MainLayout.setConstraints(RoutePanel, GbConstraints);
      LayoutPanel.add(RoutePanel);
      
      return LayoutPanel;
   }

   /**
    * Erzeugt das GUI fuer den OperatingStateFilterPanel
    *  
    * @return Die erzeugte Komponente
    */
   private JPanel CreateOperatingStateFilter()
   {
      JPanel LayoutPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
      
      LayoutPanel.setLayout(MainLayout);
      
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.weightx = 0;
      GbConstraints.weighty = 0;
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1;
      GbConstraints.weighty = 1;
      GbConstraints.insets.top = 12;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.bottom = 12;
      GbConstraints.insets.right = 12;
      
      // This assigns the field through which the DataFilter part of the MasterFilter is set and
      // read.
      OSPanel = new OperatingStateFilterPanel();
      
      MainLayout.setConstraints(OSPanel, GbConstraints);
      LayoutPanel.add(OSPanel);
      
      return LayoutPanel;
   }
   
   /** Tabbed pane, used to organize functional groups of components. */
   private JTabbedPane Pane;
   /** Interne Referenz auf den MasterFilter */
   private MasterFilter MFilter;
   /** MachineTrain-Filter wird ermöglicht durch einen MachineTrainFilterPanel */
   private MachineTrainFilterPanel MTFilterPanel;
   /** Datatyp-Filter wird ermöglicht durch einen DatatypFilterPanel */
   private DatatypeFilterPanel TypeFilterPanel;
   /** Strecken-Filter wird ermöglicht durch einen RouteFilterPanel */
   private RouteFilterPanel RoutePanel;
   /** Operating-State-Filter wird ermöglicht durch einen OperatingStateFilterPanel */
   private OperatingStateFilterPanel OSPanel;
   /** Sprach-Bundle für Texte und Übersetzungen */
   private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";
}
