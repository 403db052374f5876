/*
 * Shows a hierarchy of events as a check-style tree with expand and collapse buttons, and lets the
 * user mark events in it. The root event is fetched either through the server communication layer
 * or, when built with a database name, through an EventDao, and then turned into tree nodes by
 * TreeBuilder. The marked state lives in each Event's selected flag, not in the JTree selection
 * model: a click toggles the flags and then clears the tree selection again. The tree is only
 * built inside SetSelectedEvents, so that must run before GetSelectedEvents or GetSelectedEvent
 * return anything but null.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.MatrixIcon;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.gui.tree.EventTreeCellRenderer;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.EventDao;
import pritenix.webomt.data.event.Event;

/**
   Panel for choosing some event filter options
**/
public class EventFilterPanel extends JPanel
   implements ResourceLocations, ActionListener, LocaleListener, TreeSelectionListener {

   /**
      Allows selection of multiple events.
   **/
   public static final int MULTIPLE_SELECTION = 0;
   /**
      Only allows selection of a single event.
   **/
   public static final int SINGLE_SELECTION = 1;

   /**
      Create an event filter panel

      @param Parent     Parent for message dialogs.
   **/
   public EventFilterPanel(JDialog Parent) {
      // InitGUI must run before InitLanguage, because InitLanguage sets tooltips on the buttons
      // that InitGUI creates.
      ParentDialog = Parent;
      InitGUI();
      InitLanguage(Locale.getDefault());
   }   

   /**
    * Creates event filter panel. This constructor allow creation without srvcom.
    *  
    * @param szReplicationMasterDB replication server master database.
    */
   public EventFilterPanel(String szReplicationMasterDB) {
	   // Delegates with a new dialog that has no owner, so error output goes to the stack trace
	   // instead; the fields are set here, before any fetch, and the selection mode stays
	   // MULTIPLE_SELECTION.
	   this(new JDialog());
	   bAvoidSrvcom = true;
	   szMasterDatabase = szReplicationMasterDB;
   }

   /**
      Create an event filter panel

      @param Parent     Parent for message dialogs.
      @param nMode      Defines selection mode
   **/
   public EventFilterPanel(JDialog Parent, int nMode) {
      ParentDialog = Parent;
      InitGUI();
      InitLanguage(Locale.getDefault());   

      // Values other than the two constants are ignored, leaving the default MULTIPLE_SELECTION.
      switch(nMode) {
      case MULTIPLE_SELECTION:
      case SINGLE_SELECTION:
         nSelectionMode = nMode;
         break;
      default:
         break;
      }
   }
   
   /**
      Listener for icon buttons    

      @param Evt      action caused
   **/
   public void actionPerformed(ActionEvent Evt) {
      String szCommand = Evt.getActionCommand();

      // The listener is detached while rows change so that any selection change caused by
      // collapsing cannot reach valueChanged, which would toggle event flags.
      if (szCommand.equals(AC_COLLAPSE)) {
         if (ElementTree != null) {
            ElementTree.removeTreeSelectionListener(this);
            // Walks from the last row up to row 1, so that collapsing a row only removes rows
            // already handled; row 0, the root, stays expanded.
            for (int nRow = ElementTree.getRowCount() - 1; nRow >= 1; nRow--) {
               ElementTree.collapseRow(nRow);
            }
            ElementTree.addTreeSelectionListener(this);
         }   
      } else if (szCommand.equals(AC_EXPAND)) {
         if (ElementTree != null) {
            ElementTree.removeTreeSelectionListener(this);
            // getRowCount is read again on each pass, so rows revealed by expanding a row are
            // expanded later in the same loop, opening the whole tree.
            for (int nRow = 0; nRow < ElementTree.getRowCount(); nRow++) {
               ElementTree.expandRow(nRow);
            }
            ElementTree.addTreeSelectionListener(this);
         }   
      }
   }   

   /**
      Method changes state of a tree node, when user clicks on it.

      @param Evt     Event
   **/
   public void valueChanged(TreeSelectionEvent Evt) {
      // The tree selection is used only as a click signal: the clicked node's Event flag is
      // changed and the selection is cleared at the end, so clicking the same node again fires
      // again; the clear itself fires with no selected node and is stopped by the null check.
      javax.swing.JTree Tree = (javax.swing.JTree) Evt.getSource();
      DefaultMutableTreeNode Node = (DefaultMutableTreeNode) Tree.getLastSelectedPathComponent();
      Event Selected;
 
      if (Node != null) {
         Selected = (Event) Node.getUserObject();
         if (Selected != null) {
            switch (nSelectionMode) {
            case MULTIPLE_SELECTION:
               // In multiple mode a leaf flips its own flag, while an inner node sets its whole
               // Event subtree to one state, chosen by EventTreeCellRenderer.IsEventAsExpected
               // with true: when that holds, all are cleared, otherwise all are set.
               if (Node.isLeaf()) {
                  Selected.setSelected(!Selected.isSelected());
                  
               } else {
                  if (EventTreeCellRenderer.IsEventAsExpected(true, Selected)) {
                     SetChildrenEnabled(false, Selected);
                  } else {
                     SetChildrenEnabled(true, Selected);
                  }
               }
               break;
            case SINGLE_SELECTION:
               // In single mode inner nodes are ignored. The old flag is read before every flag
               // under the root is cleared, then set to its inverse: clicking a marked leaf leaves
               // nothing marked, clicking an unmarked leaf makes it the only marked one.
               if (Node.isLeaf()) {
                  boolean bSelected = Selected.isSelected();
                  DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode) TreeModel.getRoot();
                  if (RootNode != null) {
                     if (RootNode.getUserObject() != null) {
                        Event Root = (Event) RootNode.getUserObject();                  
                        SetChildrenEnabled(false, Root);
                     }
                  }
                  Selected.setSelected(!bSelected);
               }
               break;
            default: 
               break;
            }
    
            // The tree is repainted so the renderer shows the changed flags.
            ElementTree.setRowHeight(TREE_ROW_HEIGHT);
            Tree.repaint();
            ElementTree.clearSelection();
         }   
      }
   }   

   /**
      Set list  of events

      @param anSelectedEvents      List of selected events      
   **/
   public void SetSelectedEvents(int[] anSelectedEvents) {
      // Always fetches the events again before marking.
      SetSelectedEvents(anSelectedEvents, true);
   }
  
   /**
      Set list  of events

      @param bRequestEvents        Use this to get the events from server
      @param anSelectedEvents      List of selected events
   **/
   public void SetSelectedEvents(int[] anSelectedEvents, boolean bRequestEvents) {
      DefaultMutableTreeNode RootNode;
      HashMap Selected;

      // Fetching replaces the tree model and its Event objects, so flags set on the previous tree
      // are lost; without a request the existing tree is reused, unless none exists yet.
      if (bRequestEvents || ElementTree == null) {
         RequestEvents(); // this will build the tree
      }   
      if (anSelectedEvents != null && anSelectedEvents.length > 0) {
         // The map serves as a set of ids with null values, so duplicates collapse: {5, 5, 7}
         // gives the keys 5 and 7.
         Selected = new HashMap();
         for (int nCount = 0; nCount < anSelectedEvents.length; nCount++) {
            Selected.put(new Integer(anSelectedEvents[nCount]), null);
         }
         RootNode = TreeModel != null ? (DefaultMutableTreeNode) TreeModel.getRoot() : null;
         if (RootNode != null) {
            // Multiple mode adds the given ids to flags already set, while single mode clears
            // every flag first; with several ids in single mode, all matching events end up
            // marked.
            switch (nSelectionMode) {
            case MULTIPLE_SELECTION:
               break;
            case SINGLE_SELECTION:
               if (RootNode.getUserObject() instanceof Event) {
                  Event Root = (Event) RootNode.getUserObject();
                  SetChildrenEnabled(false, Root);
               }
               break;
            default:
               break;
            }
            SetEventsSelected(RootNode, Selected);
         }   
      } else {
         // A null or empty array selects everything in multiple mode and clears everything in
         // single mode. TreeModel is safe to read here, since SetTree assigns it together with
         // ElementTree.
         if (ElementTree != null) {
            RootNode = (DefaultMutableTreeNode) TreeModel.getRoot();
            if (RootNode != null) {
               if (RootNode.getUserObject() != null) {
                  Event Root = (Event) RootNode.getUserObject();                  
                  switch (nSelectionMode) {
                  case MULTIPLE_SELECTION:
                     // Only the top-level subtrees kept in NotReservedEvents are marked, leaving
                     // out children with code "1" and the root itself; with no such list the whole
                     // tree from the root is marked.
                     if (NotReservedEvents != null && !NotReservedEvents.isEmpty()) {
                        Iterator<Event> It = NotReservedEvents.iterator();
                        while (It.hasNext()) {
                           SetChildrenEnabled(true, It.next());
                        }   
                     } else {
                        SetChildrenEnabled(true, Root);
                     }   
                     break; 
                  case SINGLE_SELECTION:
                     SetChildrenEnabled(false, Root);
                     break;
                  default:
                     break;
                  }   
               }   
            }
         }
      }
   }

   /**
      Get array of selected events

      @return int[]     Array of event ids or null;
   **/
   public int[] GetSelectedEvents() {
      // Returns null rather than an empty array when there is no tree or nothing is marked; ids
      // come in pre-order, with each parent before its children.
      int[] anSelectedEvents = null;
      List SelectedEvents;
      DefaultMutableTreeNode RootNode = TreeModel != null ? (DefaultMutableTreeNode) TreeModel.getRoot() : null;
      
      if (RootNode != null) {
         SelectedEvents = new ArrayList();
         GetSelectedEvents(RootNode, SelectedEvents);
         if (SelectedEvents.size() > 0) {
            anSelectedEvents = new int[SelectedEvents.size()];
            for (int nCount = 0; nCount < SelectedEvents.size(); nCount++) {     
               anSelectedEvents[nCount] = ((Integer) SelectedEvents.get(nCount)).intValue();
            }
         }
      }   
      return anSelectedEvents;
   }

   /**
      Get selected node defined by user filter

      @return Event      Selected event or null
   **/
   public Event GetSelectedEvent() {
      Event Selected = null;

      // Only answers in single mode; in multiple mode it returns null even when events are marked.
      if (nSelectionMode == SINGLE_SELECTION) {
         DefaultMutableTreeNode RootNode = TreeModel != null ? (DefaultMutableTreeNode) TreeModel.getRoot() : null;
         if (RootNode != null) {      
            Selected = GetSelectedEvent(RootNode);
         }   
      }   
      return Selected;
   }   

   /**
      If locale changes, language also has to be changed

      @param NewLocale     New locale
   **/
   public void LocaleHasChanged(Locale NewLocale) {
      // A null locale is ignored and the current texts stay.
      if (NewLocale != null) {
         InitLanguage(NewLocale);
      }
   }   
   
   /**
      Initialize GUI
   **/
   private void InitGUI() {
      // The image must be loaded first, since both button icons are built from it.
      LoadImageResources();

      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints GbConstraints = new GridBagConstraints();
     
      setLayout(MainLayout);

      GbConstraints.fill = GridBagConstraints.BOTH;
      GbConstraints.insets = new Insets(1, 1, 1, 1);

      // expand button
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;   
      // Both icons are built from the same image, with first coordinates 0 and 20. The button is
      // set as image observer so it can repaint once the image, which Toolkit loads in the
      // background, becomes available.
      MatrixIcon IconExpand = new MatrixIcon(AdditionalToolImages, 0, 0, 20, 20);
      ExpandTreeButton = CreateIconButton(IconExpand, AC_EXPAND);   
      ExpandTreeButton.addActionListener(this);
      IconExpand.setImageObserver(ExpandTreeButton);
      MainLayout.setConstraints(ExpandTreeButton, GbConstraints);
      add(ExpandTreeButton);

      // collapse button
      GbConstraints.gridx = 1;
      GbConstraints.gridy = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;   
      MatrixIcon IconCollapse = new MatrixIcon(AdditionalToolImages, 20, 0, 20, 20);
      CollapseTreeButton = CreateIconButton(IconCollapse, AC_COLLAPSE);   
      CollapseTreeButton.addActionListener(this);
      IconCollapse.setImageObserver(CollapseTreeButton);
      MainLayout.setConstraints(CollapseTreeButton, GbConstraints);
      add(CollapseTreeButton);      

      // tree pane
      GbConstraints.gridx = 0;
      GbConstraints.gridy = 1;
      // The tree spans three columns, under both buttons, and its weights of 1.0 give it all extra
      // space while the buttons keep their preferred size.
      GbConstraints.gridwidth = 3;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 1.0;   
      // The scroll pane stays empty until SetTree puts a tree into its viewport.
      TreePane = new JScrollPane();
      TreePane.setPreferredSize(new Dimension(100, 100));
      MainLayout.setConstraints(TreePane, GbConstraints);
      add(TreePane);

      repaint();
   }

   /**
      Use this for language dependent elements

      @param LangLocale     All information about a language
   **/
   private void InitLanguage(Locale LangLocale) {
      ResourceBundle TextBundle = null;

      setLocale(LangLocale);
      try {
         // If the bundle is missing, only a warning is logged; the null bundle is still passed on
         // together with the default texts.
         TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      } catch (MissingResourceException Exc) {
         if (Logger != null && Logger.isWarnEnabled()) {
            Logger.warn("Missing language file: ", Exc);
         }
      }
      ExpandTreeButton.setToolTipText(
         LanguageLoader.GetText(TextBundle, "tooltip.icon.expand", "Expand tree"));
      CollapseTreeButton.setToolTipText(
         LanguageLoader.GetText(TextBundle, "tooltip.icon.collapse", "Collapse tree"));
   }

   /**
      Set the tree

      @param RootNode      Root Node
   **/
   private void SetTree(DefaultMutableTreeNode RootNode) {
      // Each fetch builds a new model and a new JTree that replace the previous ones in the scroll
      // pane.
      TreeModel = new DefaultTreeModel(RootNode);
      ElementTree = new JTree(TreeModel);

      // One node at a time is enough, since each click is handled and the selection cleared
      // straight away.
      ElementTree.getSelectionModel().setSelectionMode(
         TreeSelectionModel.SINGLE_TREE_SELECTION);
      ElementTree.setRootVisible(true);
      ElementTree.setRowHeight(TREE_ROW_HEIGHT);
      // A toggle click count of zero stops clicks from expanding or collapsing nodes, so a click
      // only changes flags; expanding is left to the tree handles and the two buttons.
      ElementTree.setToggleClickCount(0);
      EventTreeCellRenderer Renderer = EventTreeCellRenderer.GetInstance();
      ElementTree.setCellRenderer(Renderer);
      TreePane.setViewportView(ElementTree);
      // The listener is added last, so that configuring the tree fires nothing into valueChanged.
      ElementTree.addTreeSelectionListener(this);
     
      repaint();
   }   

   /**
      Load images
   **/
   private void LoadImageResources() {
      ClassLoader CLoader = getClass().getClassLoader();

      // The path is resolved through the class loader, so the image is found on the classpath.
      AdditionalToolImages = Toolkit.getDefaultToolkit().getImage(
         CLoader.getResource("images/webomt/more_tool_icons.gif"));
   }

   /**
      Create an button for an icon

      @param ButtonIcon      Icon for button
      @param szCommand      Command for button
      @return JButton         Icon button
   **/
   private JButton CreateIconButton(Icon ButtonIcon, String szCommand) {
      JButton IconButton;

      // A null icon or null command throws a NullPointerException whose message names the missing
      // argument.
      if (ButtonIcon != null) {      
         if (szCommand != null) {
            IconButton = new JButton(ButtonIcon);
            IconButton.setActionCommand(szCommand);
         } else {
            throw new NullPointerException("EventFilterPanel.CreateIconButton: action command");
         }   
      } else {
         throw new NullPointerException("EventFilterPanel.CreateIconButton: image icon");
      }

      return IconButton;
   }   

   /**
      Check, if one of the tree nodes matches an id from selected events

      @param RootNode         Node, to check
      @param Selected         List of selected ids
   **/
   private void SetEventsSelected(DefaultMutableTreeNode RootNode, HashMap Selected) {
      // Walks the node subtree depth-first and only ever sets flags, never clears them. A node
      // whose user object is not an Event stops the walk, and its children are not visited.
      if (RootNode != null) {
         if (RootNode.getUserObject() instanceof Event) {
            Event Root = (Event) RootNode.getUserObject();
            if (Selected.containsKey(new Integer(Root.getId()))) {
               Root.setSelected(true);
            }
            int nChildCount = RootNode.getChildCount();
            if (nChildCount > 0) {
               for (int nChild = 0; nChild < nChildCount; nChild++) {
                  SetEventsSelected((DefaultMutableTreeNode) RootNode.getChildAt(nChild), Selected);
               }
            }
         }
      }
   }

   /**
      Collect the ids of all selected events below a node

      @param RootNode         Node, to check
      @param Selected         List that receives the selected ids
   **/
   private void GetSelectedEvents(DefaultMutableTreeNode RootNode, List Selected) {
      // Same walk as SetEventsSelected, adding the ids of marked events in pre-order; nodes
      // without an Event end that branch.
      if (RootNode != null) {
         if (RootNode.getUserObject() instanceof Event) {
            Event Root = (Event) RootNode.getUserObject();
            if (Root.isSelected()) {
               Selected.add(new Integer(Root.getId()));
            }
            int nChildCount = RootNode.getChildCount();
            if (nChildCount > 0) {
               for (int nChild = 0; nChild < nChildCount; nChild++) {
                  GetSelectedEvents((DefaultMutableTreeNode) RootNode.getChildAt(nChild), Selected);
               }
            }
         }
      }
   }

   /**
      Get selected tree node

      @param RootNode         Node, to check

      @return Event           Selected event or null
   **/
   private Event GetSelectedEvent(DefaultMutableTreeNode RootNode) {
      // Returns the first marked event in pre-order: a node is checked before its children, and
      // the loop stops at the first child subtree that yields one.
      Event Root;
      Event Selected = null;

      if (RootNode != null) {
         if (RootNode.getUserObject() instanceof Event) {
            Root = (Event) RootNode.getUserObject();
            if (Root.isSelected()) {
               Selected = Root;
            }
            if (Selected == null) {
               int nChildCount = RootNode.getChildCount();
               if (nChildCount > 0) {
                  for (int nChild = 0; nChild < nChildCount; nChild++) {
                     Selected = GetSelectedEvent((DefaultMutableTreeNode) RootNode.getChildAt(nChild));
                     if (Selected != null) {
                        break;
                     }   
                  }
               }
            }
         }
      }

      return Selected;
   }   
   
   /**
    * Enables/disables all children and itself recursively
    *
    * @param bEnable   indicates if to enable or disable
    * @param Evt       event to change enabled setting
    */
   private void SetChildrenEnabled(boolean bEnable, Event Evt) {
      // Follows the Event's own child arrays rather than the tree nodes, setting the flag on the
      // event and on all its descendants.
      if (Evt != null) {
         Evt.setSelected(bEnable);
         if (Evt.getChildEvents() != null) {   
            Event[] ChildEvents = Evt.getChildEvents();
            for (int nChildNum = 0; nChildNum < ChildEvents.length; nChildNum++) {
               SetChildrenEnabled(bEnable, ChildEvents[nChildNum]);
            }
         }
      }   
   }

   /**
      Request events
   **/
   private void RequestEvents() {
	  Event Root = null;
	  try {
		  // The flag set by the database-name constructor picks the source: the server report call
		  // or the DAO for that database; both are asked with null.
		  if (!bAvoidSrvcom) {
			  SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			  ReportSrvCom Com = ComFactory.MakeReportSrvCom();
			  Root = Com.GetEvents(null); 
		  } else {
			  EventDao daoEvent = (EventDao) DaoConfig.GetDao(szMasterDatabase, EventDao.class);
			  Root = daoEvent.GetEvents(null);
		  }
	  } catch (Exception Exc) {
		  if (!bAvoidSrvcom) {
			  SrvComExceptionHandler.HandleSrvComException(ParentDialog, Exc);
		  } else {
			  Exc.printStackTrace();
		  }
	  }
      
      if (Root != null) {
         Event[] Childs = Root.getChildEvents();
         if (Childs != null) {
            // The list is rebuilt only when the root has a child array; otherwise the list from an
            // earlier fetch remains.
            NotReservedEvents = new ArrayList();
            for (int nChild = 0; nChild < Childs.length; nChild++) {
               if (!Childs[nChild].getCode().equals("1")) {
                  NotReservedEvents.add(Childs[nChild]);
               }
            }
         }
         TreeBuilder Builder = new TreeBuilder();
         // If the builder returns no node, the current tree is kept.
         DefaultMutableTreeNode RootNode = Builder.GetTree(Root);
         if (RootNode != null) {
            SetTree(RootNode);
         }
      }
   }   

   /** 
      Mode, i.e. type of selection
   **/
   private int nSelectionMode = MULTIPLE_SELECTION;

   /**
      Child events of the root whose code is not "1".
   **/
   private List<Event> NotReservedEvents;

   
   /**
    * Owner passed to SrvComExceptionHandler when a fetch fails.
    */
   private JDialog ParentDialog;
   // tree stuff
   private static final int TREE_ROW_HEIGHT = 25;
   /**
    * Both stay null until the first successful fetch; the public getters check for that.
    */
   private DefaultTreeModel TreeModel;
   private JTree ElementTree;
   private JScrollPane TreePane;

   /**
    * Created in InitGUI and needed by InitLanguage for their tooltips.
    */
   private JButton ExpandTreeButton;
   private JButton CollapseTreeButton;
   
   // icons
   private Image AdditionalToolImages;  

   // is true when srvcom shall not be used
   private boolean bAvoidSrvcom = false;
   // holds master database name, if bAvoidSrvcom is true.
   private String szMasterDatabase = null;

   // action commands
   private static String AC_EXPAND = "EXPAND_TREE";
   /**
    * Action commands set on the buttons and compared in actionPerformed.
    */
   private static String AC_COLLAPSE = "COLLAPSE_TREE";

   /**
    * Used only for the warning about a missing language bundle.
    */
   private static Log Logger = LogFactory.getLog("omt");
    
   /**
    * Base name passed to ResourceBundle.getBundle together with the current locale.
    */
   private static final String LANG_RESOURCE = 
      "language/webomt/dialogs/panes/EventFilterPanelBundle";
}
