package pritenix.webomt.client.gui.dialogs.admin;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.MatrixIcon;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.tree.PrivilegeTreeCellRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.user.Privileges;

// class PrivilegesDialog ----------------------------------------------------

public class PrivilegesDialog extends	BasicDialog 
							  implements	ResourceLocations,
							  				TreeSelectionListener
{
  
  //=========================================================================
  //	Public interface methods
  //=========================================================================

  /**
	 * Creator.
	 */
  public PrivilegesDialog(JFrame	ParentFrame) {
	// AddComponentsToMainPanel must have run inside the super constructor, because InitLanguage
	// sets tooltips on the expand and collapse buttons.
	super(ParentFrame);
	
	InitLanguage(Locale.getDefault());
	// Fixed start size of 340 x 605. The dialog stays resizable.
	setSize(340, 605);
	setResizable(true);
	SetHeaderVisible(false);
	setLocation(200, 50);
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, "set_rights");
}
  
  
  /**
	 * Creator.
	 */
  public PrivilegesDialog(JDialog ParentDialog) {
    // Same setup as the frame constructor, but without a fixed location.
    super(ParentDialog);
	InitLanguage(Locale.getDefault());
	setSize(340, 605);
	SetHeaderVisible(false);
	setResizable(true);
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, "set_rights");
  }
  
  public void actionPerformed(ActionEvent Evt) {
    super.actionPerformed(Evt);
    
    String szCommand = Evt.getActionCommand();
    
    // Both branches do nothing until SetTree has created ElementTree.
    if (szCommand.equals(AC_COLLAPSE)) {
		if (ElementTree != null) {
			// The selection listener is detached while rows change, so no selection event fired
			// meanwhile can toggle a privilege.
			ElementTree.removeTreeSelectionListener(this);
            // Rows are collapsed from the bottom up, so collapsing one row does not shift the
            // index of rows still to be visited. Row 0, the root, stays expanded so its direct
            // children remain visible.
            for (int nRow = ElementTree.getRowCount() - 1;
                                   nRow >= 1; nRow--) {
				     ElementTree.collapseRow(nRow);
				}
			ElementTree.addTreeSelectionListener(this);
		}
    }
    else if (szCommand.equals(AC_EXPAND)) {
    	if (ElementTree != null) {
			ElementTree.removeTreeSelectionListener(this);
			// getRowCount is re-read on every pass. Rows revealed by an expansion are therefore
			// visited too, and the whole tree ends up expanded.
			for (int nRow = 0; 
					   nRow < ElementTree.getRowCount(); nRow++) {
					ElementTree.expandRow(nRow);
			}
			ElementTree.addTreeSelectionListener(this);
		}
    }
  }

  /**
   * A selection works as a click toggle. Selection is cleared at the end, so selecting the same
   * node again fires a new event.
   */
  public void valueChanged(TreeSelectionEvent Evt) {
    JTree Tree = (JTree) Evt.getSource();
    
    // Return if no node is selected
    DefaultMutableTreeNode Node = 
    	(DefaultMutableTreeNode) Tree.getLastSelectedPathComponent();
    	
    // Also reached from the clearSelection call below, which fires this listener with nothing
    // selected.
    if (Node == null) {
    	return;
    }
   
   
    DefaultConfiguration Privilege = (DefaultConfiguration) Node.getUserObject(); 
    if (Privilege != null) {
		if (Privilege.getChildCount() == 0) {
			// A leaf with no "enabled" attribute counts as enabled, so its first toggle writes
			// "false".
			boolean bPrivilege = Privilege.getAttributeAsBoolean("enabled", true);
			Privilege.setAttribute("enabled", String.valueOf(!bPrivilege));
		} 
		else if (Privilege.getChildCount() > 0 ) {
			try {
				// For a node with children, only the leaves below it change. They are all disabled
				// when Privileges.IsPrivilegeAsExpected reports true, and all enabled otherwise.
				if (Privileges.IsPrivilegeAsExpected(true, Privilege)) {
					SetChildrenEnabled(false, Privilege);
                }
                else {
                    SetChildrenEnabled(true, Privilege);
                }
			} catch (ConfigurationException ConfigEx) {
                
			}
        }
        
		// Setting the row height again makes the tree re-lay out its rows after the attribute
		// change.
		ElementTree.setRowHeight(TREE_ROW_HEIGHT);    
		Tree.repaint();
		ElementTree.clearSelection();
   }
 }

  /**
   * Must be called before GetPrivileges and before RemoveTreeCellRendererFromLocaleListener, since
   * both use what is built here. TreePane must already exist.
   */
  public void SetTree(DefaultMutableTreeNode RootNode) {

    TreeModel = new DefaultTreeModel(RootNode);
    ElementTree = new JTree(TreeModel);
    ElementTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    ElementTree.setRootVisible(true);
    ElementTree.setRowHeight(TREE_ROW_HEIGHT);
	  // A click count of 0 never matches a real click, so clicking a node does not expand or
	  // collapse it. Selecting it only toggles the privilege.
	  ElementTree.setToggleClickCount(0);
	  PrivilegeTreeCellRenderer Renderer = PrivilegeTreeCellRenderer.GetInstance();
    // register the renderer as locale listener at LocaleControl
	  LocaleControl.AddLocaleListener(Renderer);
	  ElementTree.setCellRenderer(Renderer); 
	  ElementTree.addTreeSelectionListener(this);
    TreePane.setViewportView(ElementTree);
    
    repaint();
  }
  public void RemoveTreeCellRendererFromLocaleListener() {
	  LocaleControl.RemoveLocaleListener((LocaleListener)ElementTree.getCellRenderer());
  }

  /**
   * Gets the privileges tree from the tree model.
   * 
   * @return the top most node with user object.
   */
  public DefaultConfiguration GetPrivileges() {
	// Returns the same configuration objects that valueChanged edits, so the result includes every
	// toggle made in the dialog.
	DefaultConfiguration Tree = null;
	  
	DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode) TreeModel.getRoot();
	if (RootNode != null) {
		Tree = (DefaultConfiguration) RootNode.getUserObject();
	}
	return Tree;

  }
  
  
 public void LocaleHasChanged(Locale NewLocale) {
	super.LocaleHasChanged(NewLocale);
	if (NewLocale != null) { InitLanguage(NewLocale); }
 }
 
  //=========================================================================
  //	Protected methods
  //=========================================================================

 /**
  * Adds components to main panel.
  * 
  * @param MainPanel the main panel of this dialog.
  */
  protected void AddComponentsToMainPanel(JPanel	MainPanel) {
	  
	  // The tool image must be loaded before the icons below are cut from it.
	  LoadImageResources();

	  GridBagLayout       MasterLayout = new GridBagLayout();
	  GridBagConstraints  GbConstraints = new GridBagConstraints();

	  MainPanel.setLayout(MasterLayout);

	  GbConstraints.fill = GridBagConstraints.BOTH;
	  GbConstraints.insets = new Insets(1, 1, 1, 1);

	  GbConstraints.gridx = 0;
	  GbConstraints.gridy = 0;
	  GbConstraints.gridwidth = 1;
	  GbConstraints.gridheight = 1;
	  GbConstraints.weightx = 0.0;
	  GbConstraints.weighty = 0.0;
	  
	MatrixIcon IconExpand = new MatrixIcon(AdditionalToolImages, 0, 0, 20, 20);
	ExpandTreeButton = CreateIconButton(IconExpand, AC_EXPAND);
	ExpandTreeButton.addActionListener(this);
	// Toolkit.getImage loads image data lazily, so the button is registered as image observer to
	// repaint once the data arrives.
	IconExpand.setImageObserver(ExpandTreeButton);
	MasterLayout.setConstraints(ExpandTreeButton, GbConstraints);
	MainPanel.add(ExpandTreeButton);
	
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
	MasterLayout.setConstraints(CollapseTreeButton, GbConstraints);
	MainPanel.add(CollapseTreeButton);	
	GbConstraints.gridx = 0;
	GbConstraints.gridy = 1;
	// The tree spans three columns under the two buttons. Weights of 1.0 give it all extra space,
	// while the buttons keep their preferred size.
	GbConstraints.gridwidth = 3;
	GbConstraints.gridheight = 1;
	GbConstraints.weightx = 1.0;
	GbConstraints.weighty = 1.0;

	TreePane = new JScrollPane();
	TreePane.setMinimumSize(new Dimension(100, 100));
	MasterLayout.setConstraints(TreePane, GbConstraints);
	MainPanel.add(TreePane);

	repaint();
}
  
  //=========================================================================
  //	Private methods
  //=========================================================================

  /**
   * Initializes the text displayed in this dialog.
   * 
   * @param LangLocale the locale of the language.
   */
  private void InitLanguage(Locale LangLocale) {
	ResourceBundle TextBundle = null;

	  // The dialog's own locale is updated along with the texts.
	  setLocale(LangLocale);

	try	{
	  TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
	} catch (MissingResourceException Exc) {
		if ((Main.MainLogger != null) && 
		    Main.MainLogger.isWarnEnabled()) {
			Main.MainLogger.warn ("Missing language file: ", Exc);
		}
	}
  	setTitle(LanguageLoader.GetText(TextBundle, "title", 
  	            "Edit database text"));

	// Set the tooltip of the expand button.
	ExpandTreeButton.setToolTipText(LanguageLoader.GetText(TextBundle, 
			  "tooltip.icon.expand", "Expand tree"));
	// Set the tooltip of the collapse button.
	CollapseTreeButton.setToolTipText(LanguageLoader.GetText(TextBundle, 
			  "tooltip.icon.collapse", "Collapse tree"));
  }

  /**
	 * Load the additional images.
	 */
  private void LoadImageResources() {
	// Get a class loader that knows our current class.
	ClassLoader CLoader = this.getClass().getClassLoader();
		
	AdditionalToolImages = Toolkit.getDefaultToolkit().
	  getImage(CLoader.getResource("images/webomt/more_tool_icons.gif"));
  }

  /**
   * Create a icon button for expand and collapse.
   * 
   * @param ButtonIcon the icon for the button to be created.
   * @param szCommand further information about which button it is.
   * @return JButton created icon button
   */
  private JButton CreateIconButton(Icon ButtonIcon, String szCommand) {
	JButton IconButton;
		
	// A null icon or command is rejected at once rather than producing a button without a picture
	// or command.
	if (ButtonIcon == null) { 
	  throw new NullPointerException("PrivilegesDialog.CreateIconButton: image icon");
	}
	if (szCommand == null) {
	  throw new NullPointerException("PrivilegesDialog.CreateIconButton: action command");
	}
	IconButton = new JButton(ButtonIcon); 
 	IconButton.setActionCommand(szCommand);
	return IconButton;
  }
  
  /**
   * Sets the children of a node disabled respectively enabled. 
   * If a child again has children this method is called recursively. 
   * All leaf children are set to the given state.
   *   
   * @param bEnable true for enabled otherwise false.
   * @param Config points the node for which the children are to be set.
   */
  private void SetChildrenEnabled(boolean bEnable, DefaultConfiguration Config) {
  	// Only leaves carry the state that gets set. Inner nodes are passed through without changing
  	// their own attribute.
  	if (Config.getChildCount() == 0) {
  		Config.setAttribute("enabled", String.valueOf(bEnable));
  		return;    			
  	}    		
 	else if (Config.getChildCount() > 0) {
  		Configuration[] aChildPrivileges = Config.getChildren();
  		    		
  		// A null child array, or null entries in it, are skipped. Every child must be a
  		// DefaultConfiguration for the cast below to succeed.
  		if (aChildPrivileges == null) {
  			return;
  		}
  		else {	  			
  			for (int nChildNum = 0; nChildNum < aChildPrivileges.length; nChildNum++) {
  				if (aChildPrivileges[nChildNum] != null) {
  					SetChildrenEnabled(bEnable, (DefaultConfiguration) aChildPrivileges[nChildNum]);
  				}
  			}  
  		}
  	}
 }
  
  //=========================================================================
  //	Constants
  //=========================================================================

  // Logger.
  private static Log Logger = LogFactory.getLog("omt");
  
  /** 
   * Constants for adjusting tree. 
   */
  private static final int TREE_ROW_HEIGHT = 25;

  //=========================================================================
  //	Members
  //=========================================================================

	/**
	 * Model of the tree which is displayed.
	 */
	protected DefaultTreeModel TreeModel;
	
	/**
	 * Tree which is dislayed in this dialog.
	 */
	protected JTree ElementTree;
	
	/**
	 * Scrollpane containing the tree.
	 */
	private JScrollPane TreePane;

  	/**
	 * Button for expanding the tree.
	 */
	private JButton ExpandTreeButton;
	
	/**
	 * Button for collapsing the tree.
	 */
	private JButton CollapseTreeButton;
	
	/**
	 * Images for the additional tool icons.
	 */
	private Image AdditionalToolImages;
	
	/**
	 * Action command of the expand button.
	 */ 	  
	private static String AC_EXPAND = "EXPAND_TREE";
	
	/** 
	 * Action command of the collapse button.
	 */
	private static String AC_COLLAPSE = "COLLAPSE_TREE";
	
	  /**
	   *  Resource name of the language bundle.
	   */   	
	private static final String LANG_RESOURCE = "language/webomt/PrivilegesDialogBundle";	
  
} // class PrivilegesDialog
