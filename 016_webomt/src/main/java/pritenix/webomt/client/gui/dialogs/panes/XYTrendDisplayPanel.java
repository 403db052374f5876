/*
 * Shows and edits the x-axis data source and the interpolation flag of one XYTrendDisplay. The
 * held display object is the shared state: SetXYTrendDisplay loads it into the widgets,
 * SetXYDataSource and the remove button change its x-axis source, and GetXYTrendDisplay copies the
 * checkbox back before returning it. The list never holds more than one entry, at index 0, and the
 * add button is enabled only while that list is empty. Selecting the entry enables remove and
 * sync; sync selects the matching node in the OMT tree through OMTTreeProvider. The add button's
 * command is not handled here, so a dialog must register for it through AddActionListener.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.template.XYTrendDisplay;
import pritenix.webomt.data.tree.OMTNode;

/**
 * Configuration panel for XYTrendDisplay objects.
 */
public class XYTrendDisplayPanel
   extends javax.swing.JPanel
   implements ActionListener, LocaleListener, MouseMotionListener, ListSelectionListener
{
   /** XYTrendDisplay that is currently about to be configured. */
   private XYTrendDisplay  XYTDisplayObj;

   /** List to display all datasources. */
   private JList           DataSourceList;
   /** Model of the list of data sources. */
   private DefaultListModel   DataSourceListModel;
   /** Add data source (x-axis) button. */
   private javax.swing.JButton   ButtonAddDataSource;
   /** Label of the data source list box. */
   private JLabel      LabelDataSource;
   /** Synchronize both trees button. */
   private javax.swing.JButton   ButtonSyncTrees;
   /** Remove data source (x-axis) button. */
   private javax.swing.JButton   ButtonUnloadDataSource;
   /** Checkbox that is a switch for value interpolation. */
   private JCheckBox       CheckboxInterpolate;


   /** Action command prefix of all synchronization actions. */
   private static final String   AC_SYNC_TREES_PREFIX = "SYNC_TREES_PREFIX";
   /** Default name of the language ressource to load. */
   private static final String   LANG_RESOURCE = "language/webomt/DataSourcePanelBundle";


   /**
    * ONLY FOR TESTING.
    */
   public static void main(String[] aszArgs)
   {
      // Standalone harness: shows an empty panel inside a scroll pane in a frame that exits the
      // program when closed.
      XYTrendDisplayPanel   Panel = new XYTrendDisplayPanel();
      JFrame                  TestFrame = new JFrame("Test");

      TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      TestFrame.setBounds(100, 100, 530, 450);

      TestFrame.getContentPane().add(new JScrollPane(Panel));

      TestFrame.setVisible(true);
      // pack runs after setVisible, so the frame ends at its preferred size rather than the
      // 530x450 set above.
      TestFrame.pack();
   }


   /**
    * Constructor.
    * Construct the configuration panel.
    */
   public XYTrendDisplayPanel()
   {
      // Builds the widgets, sets their texts and starts with an empty XYTrendDisplay, so the
      // display object is never null.
      Init();
   }
   

   /**
    * Consume action event of child elements.
    * 
    * Ensure correct synchronization of both trees.
    */
   public void actionPerformed(ActionEvent Evt)
   {
      String   szCmd = Evt.getActionCommand();
      
      // The remove button clears the x-axis source on the model first, then passing null to
      // SetDataSource empties the list and re-enables the add button.
      if (szCmd.equals("REMOVE_DATASOURCE_XACHSE"))
      {
         XYTDisplayObj.setMeasPointInfoXAxis(null);
         SetDataSource(null);
      }
      else if (szCmd.startsWith(AC_SYNC_TREES_PREFIX))
      {
         // Sync works on the single selected row; with no selection (index -1) nothing happens,
         // matching the disabled sync button.
         int   nSelectIndex = DataSourceList.getSelectedIndex();
         
         if (nSelectIndex >= 0)
         {
            Object   SelectedObj = DataSourceListModel.get(nSelectIndex);
            
            if (SelectedObj instanceof OMTNode)
            {
               // A tree node entry can be selected directly.
               OMTTreeProvider.SetSelectedTreeNode((OMTNode)SelectedObj);
            }
            else if (SelectedObj instanceof MeasPointInfo)
            {
               // A measurement point is found again in the OMT tree through its node id.
               int   nNodeId = ((MeasPointInfo)SelectedObj).getNodeId();
               
               OMTTreeProvider.SetSelectedTreeNode(OMTTreeProvider.GetOMTTree(), nNodeId);
            }
         }
      }
   }
   
   
   /**
    * Jlist Mouse motion.
    * 
    * Generate the tool tip for the selected node.
    * 
    * @param Evt
    */
   public void mouseMoved(MouseEvent Evt)
   {
      if (Evt.getComponent() instanceof JList)
      {
         // locationToIndex returns -1 for an empty list; otherwise it returns the nearest row, so
         // with one entry the pointer anywhere in the list shows that entry's tooltip.
         int      nIndex = DataSourceList.locationToIndex(Evt.getPoint());
         String   szTooltip = null;
         
         if (nIndex >= 0)
         {
            szTooltip = TreeInfoProvider.CreateToolTipText(DataSourceListModel.get(nIndex));
         }
         // Setting null when the list is empty removes any tooltip left from an earlier entry.
         DataSourceList.setToolTipText(szTooltip);
      }
   }
   
   
   /**
    * Required by MouseMotionListener; dragging changes nothing.
    */
   public void mouseDragged(MouseEvent Evt)
   {
      
   }
   
   
   /**
    * Locale changed.
    */
   public void LocaleHasChanged(Locale NewLocale)
   {
      // A null locale is ignored and the current texts stay.
      if (NewLocale != null)
         InitLanguage(NewLocale);
   }
   
   
   /**
    * Handle selection events.
    * 
    * The remove and sync buttons have to be enabled and disabled.
    */
   public void valueChanged(ListSelectionEvent Event)
   {
      // Also fires after programmatic changes: SetDataSource selecting index 0, the entry being
      // removed, or EnableButtons clearing the selection, so this is the only place that switches
      // the remove and sync buttons.
      int   nSelectedIndex = DataSourceList.getSelectedIndex();
      
      /*
       * Only enable the buttons, if an entry is selected.
       */
      boolean  bSelected = (nSelectedIndex >= 0);
      
      ButtonUnloadDataSource.setEnabled(bSelected);
      ButtonSyncTrees.setEnabled(bSelected);
   }
   
   
   /**
    * Add an ActionListener which consume the button event from the dialog.
    */
    public void AddActionListener(ActionListener ActList)
    {
       // Only the add button reports to the outside listener; a null listener is ignored.
       if (ActList != null)
          ButtonAddDataSource.addActionListener(ActList);
    }


   /**
    * Set the trend to be displayed
    */
   public void SetXYTrendDisplay(XYTrendDisplay XYTrendDisplay)
   {
      // With null the panel edits a fresh, empty display, so the other methods can use
      // XYTDisplayObj without a null check.
      if (XYTrendDisplay == null)
         XYTrendDisplay = new XYTrendDisplay();
      
      XYTDisplayObj = XYTrendDisplay;
      
      /*
       * Set the data source
       */
      SetDataSource(XYTDisplayObj.getMeasPointInfoXAxis());
      
      // The checkbox shows the stored flag; changes to it reach the model only when
      // GetXYTrendDisplay is called.
      CheckboxInterpolate.setSelected(XYTDisplayObj.isInterpolate());
   }


   /**
    * Return the trend.
    */
   public XYTrendDisplay GetXYTrendDisplay()
   {
      // The interpolation flag is copied from the checkbox here, so callers must read the result
      // through this method to get the user's latest choice.
      XYTDisplayObj.setInterpolate(CheckboxInterpolate.isSelected());

      return XYTDisplayObj;
   }


   /**
    * Set the selected data source (x-axis) of the currently selected trend.
    *
    * If not null, set given data point as new data source.
    */
   public void SetXYDataSource(MeasPointInfo DataSource)
   {
      // Null is ignored; clearing the source goes through the remove button instead.
      if (DataSource != null)
      {
         /*
          * Replace the old data source, if present
          */
         XYTDisplayObj.setMeasPointInfoXAxis(DataSource);
         /*
          * Update the display of the data source list.
          */
         SetDataSource(DataSource);
      }
   }


   /**
    * Enable or disable all user input for XYTrendDisplay elements.
    */
    public void EnableButtons(boolean bEnable)
    {
       // The remove and sync buttons are not set here; they follow the list selection through
       // valueChanged.
       DataSourceList.setEnabled(bEnable);
       LabelDataSource.setEnabled(bEnable);
       ButtonAddDataSource.setEnabled(bEnable);
       CheckboxInterpolate.setEnabled(bEnable);
       
       if (!bEnable)
       {
          // Clearing the selection fires valueChanged, which also disables the remove and sync
          // buttons.
          DataSourceList.clearSelection();
       }
    }


   /**
    * Creates the layout of the panel.
    */
   private void Init()
   {
      // The widgets must exist before InitLanguage sets their texts.
      CreateLayout();
      
      InitLanguage(java.util.Locale.getDefault());
      
      // No entry is selected at start, so there is nothing to remove or sync.
      ButtonUnloadDataSource.setEnabled(false);
      ButtonSyncTrees.setEnabled(false);
      
      XYTDisplayObj = new XYTrendDisplay();
   }


   /**
    * Set all the text to be displayed.
    *
    * Get the texts from the given language bundle.
    */
   private void InitLanguage(java.util.Locale LangLocale)
   {
      // Stays null when the bundle cannot be found; the texts below are then requested from
      // LanguageLoader with a null bundle and the given English defaults.
      java.util.ResourceBundle   TextBundle = null;

      setLocale(LangLocale);
      
      try
      {
         // Uses LANG_RESOURCE as the base name and the locale's usual fallback chain.
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      }
      catch (java.util.MissingResourceException Exc)
      {
         // A missing bundle only logs a warning, and only if the main logger exists and warnings
         // are on, so the panel still builds.
         if (pritenix.webomt.client.Main.MainLogger != null && pritenix.webomt.client.Main.MainLogger.isWarnEnabled())
            pritenix.webomt.client.Main.MainLogger.warn("Missing language file: ", Exc);
      }
   
      LabelDataSource.setText(LanguageLoader.GetText(TextBundle, "label.datasources_xaxis", "Data source for x-axis:"));

      CheckboxInterpolate.setText(LanguageLoader.GetText(TextBundle, "label.check.interpolate", "Interpolate values"));

      ButtonSyncTrees.setText(LanguageLoader.GetText(TextBundle, "label.button.sync", "Synchronize trees"));
      // Add and remove use shared texts from StandardTexts rather than this panel's bundle.
      ButtonAddDataSource.setText(StandardTexts.GetText(StandardTexts.ADD));
      ButtonUnloadDataSource.setText(StandardTexts.GetText(StandardTexts.REMOVE));
   }


   /**
    * Creates and adds the GUI elements to this panel.
    */
   private void CreateLayout()
   {
      // Grid: column 0 holds the label (row 0), the list (rows 1-4) and the checkbox (row 5);
      // column 1 holds add, remove and sync (rows 1-3) and a filler (row 4).
      GridBagLayout        MainLayout = new GridBagLayout();
      GridBagConstraints   GbConstraints = new GridBagConstraints();

      setLayout(MainLayout);

      /*
       * Label DataSource
       */
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 3;
      GbConstraints.insets.right = 6;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.CENTER;

      LabelDataSource = new JLabel();
      LabelDataSource.setHorizontalAlignment(SwingConstants.LEFT);
      // GridBagLayout keeps a copy of the constraints, so one GbConstraints object can be reused;
      // the add call after it passes no constraints and keeps the stored ones.
      MainLayout.addLayoutComponent(LabelDataSource, GbConstraints);
      add(LabelDataSource);

      /*
       * List data sources
       */
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      // Spanning rows 1-4 with both weights 1.0 makes the list take all extra width and height.
      GbConstraints.gridheight = 4;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 1.0;
      GbConstraints.insets.top = 3;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 6;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.CENTER;

      DataSourceList = new JList();
      DataSourceListModel = new DefaultListModel();
      DataSourceList.setModel(DataSourceListModel);
      // Single selection matches the one-entry model.
      DataSourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Draws tree nodes and measurement points with readable names.
      DataSourceList.setCellRenderer(new DataSourceListCellRenderer());
      // The panel itself supplies the tooltips and the button enabling for the list.
      DataSourceList.addMouseMotionListener(this);
      DataSourceList.addListSelectionListener(this);

      JScrollPane ListPane = new JScrollPane(DataSourceList);
      // Preferred size 300x50 keeps the list small until the layout gives it room.
      ListPane.setPreferredSize(new Dimension(300,50));
      ListPane.getViewport().setBackground(Color.WHITE);
      MainLayout.addLayoutComponent(ListPane, GbConstraints);
      add(ListPane);

      /*
       * Button Add DataSource
       */
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.CENTER;

      ButtonAddDataSource = new javax.swing.JButton();
      // Not handled in actionPerformed; the listener added by AddActionListener receives this
      // command.
      ButtonAddDataSource.setActionCommand("ADD_DATASOURCE_XACHSE");
      MainLayout.addLayoutComponent(ButtonAddDataSource, GbConstraints);
      add(ButtonAddDataSource);

      /*
       * Button Remove DataSource
       */
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 6;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.CENTER;

      ButtonUnloadDataSource = new javax.swing.JButton();
      ButtonUnloadDataSource.setActionCommand("REMOVE_DATASOURCE_XACHSE");
      // Only remove and sync report to this panel; add does not.
      ButtonUnloadDataSource.addActionListener(this);
      MainLayout.addLayoutComponent(ButtonUnloadDataSource, GbConstraints);
      add(ButtonUnloadDataSource);
      
      /*
       * Button Sync Trees
       */
      GbConstraints.gridx = 1;
      // fill and anchor are not reset here, so the sync button keeps BOTH and CENTER from the
      // remove button's settings.
      GbConstraints.gridy = 3;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;

      ButtonSyncTrees = new javax.swing.JButton();
      // actionPerformed tests with startsWith, so the bare prefix as command matches.
      ButtonSyncTrees.setActionCommand(AC_SYNC_TREES_PREFIX);
      ButtonSyncTrees.addActionListener(this);
      MainLayout.addLayoutComponent(ButtonSyncTrees, GbConstraints);
      add(ButtonSyncTrees);

      /*
       * Fill the rest empty space
       */
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 4;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      // The empty filler takes the extra height of column 1, keeping the three buttons together at
      // the top.
      GbConstraints.weighty = 1.0;
      GbConstraints.insets.top = 0;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.anchor = GridBagConstraints.CENTER;

      JPanel HelpPanel = new JPanel();
      MainLayout.addLayoutComponent(HelpPanel, GbConstraints);
      add(HelpPanel);

      /*
       * Check box Interpolate
       */
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 5;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.top = 6;
      GbConstraints.insets.left = 0;
      GbConstraints.insets.bottom = 0;
      GbConstraints.insets.right = 0;
      GbConstraints.fill = GridBagConstraints.BOTH;
      // With fill BOTH the checkbox fills its cell, so WEST has no visible effect.
      GbConstraints.anchor = GridBagConstraints.WEST;

      CheckboxInterpolate = new JCheckBox();
      MainLayout.addLayoutComponent(CheckboxInterpolate, GbConstraints);
      add(CheckboxInterpolate);
   }


    /**
     * Set or remove the data source shown in the data source list.
     */
    private void SetDataSource(MeasPointInfo Info)
    {
       // Null empties the list and lets the user add a new source.
       if (Info == null)
       {
          /*
           * Enable the add button.
           */
          ButtonAddDataSource.setEnabled(true);
          
          // The source always sits at index 0, so removing index 0 is enough.
          if (DataSourceListModel.size() > 0)
          {
             DataSourceListModel.remove(0);
          }
       }
       else
       {
          // With a source present the add button is disabled; a new source replaces the old one at
          // index 0.
          ButtonAddDataSource.setEnabled(false);
          
          if (DataSourceListModel.size() > 0)
          {
             DataSourceListModel.set(0, Info);
          }
          else
          {
             DataSourceListModel.add(0, Info);
          }
          
          // Selecting the new entry fires valueChanged, which enables the remove and sync buttons.
          DataSourceList.setSelectedIndex(0);
       }
    }


    /**
     * Implementatin of a ListCellRenderer for the data source list.
     *
     * Handle Tree objects and measurement points to be displayed in the list.
     */
    class DataSourceListCellRenderer extends JLabel implements ListCellRenderer
    {
        /**
         * Returns one label reused for every row, reconfigured on each call, so every property
         * that varies must be set again here.
         */
        public Component getListCellRendererComponent(JList List, Object Value, int nIndex, boolean bIsSelected, boolean bCellHasFocus)
        {
           // Values of any other type are shown as "undefined".
           String   szName = "undefined";
           
           if (Value instanceof OMTNode)
           {
              OMTNode  Node = (OMTNode)Value;
              
              szName = Node.getNodeName();
           }
           else if (Value instanceof MeasPointInfo)
           {
              MeasPointInfo  Node = (MeasPointInfo)Value;
              
              // TreeInfoProvider gives the display name of a measurement point.
              szName = TreeInfoProvider.DetermineMeasJobName(Node);
           }

           setText(szName);
            // Clears any icon so none is left from an earlier call.
            setIcon(null);

            if (bIsSelected)
            {
                setBackground(List.getSelectionBackground());
                setForeground(List.getSelectionForeground());
            }
            else
            {
                setBackground(List.getBackground());
                setForeground(List.getForeground());
            }

            // Shows the row dimmed while EnableButtons has disabled the list.
            setEnabled(List.isEnabled());
            setFont(List.getFont());
            // A JLabel is transparent by default; without this the selection background would not
            // be painted.
            setOpaque(true);
            
            return this;
        }
    }
}
