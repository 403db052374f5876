/*
 * Shows, in a single-selection list, those children of one ISL root node whose numeric state
 * passes the bit filter of a status list configuration. UpdateList brings the list model into line
 * with the current child states, removing entries that no longer pass and appending new ones. The
 * inner renderer colours each entry's node path by its state. Moving the mouse over an entry
 * builds an HTML tooltip with per-device state and connection lines. Label texts are loaded per
 * locale by InitLanguage and shared by the renderer and the tooltip builder.
 */
package pritenix.webomt.client.online.statuslist;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.online.HtmlTags;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.online.StatusList;

/**
 * The panel for displaying the list of all nodes
 * to which this end screen object is allocated.
 */
public class StatusListPanel extends 	JPanel
									 	implements 	LocaleListener,
									 				ListSelectionListener,
									 				MouseMotionListener {
	
	// The current status list configuration which determines
	// the content of this panel
	private	StatusList	StatList;

	private JList			StatusList;
	
	private DefaultListModel	StatusListModel;

	private IslOMTNode	IslRoot;
	
	
	
	/**
	 * Creates the panel and initializes the components
	 * 
	 * @param List - the list configuration which restricts
	 * 	the content of this panel
	 * @param SelectedNode - the context
	 */
	public StatusListPanel(StatusList List, IslOMTNode SelectedNode) {
		super();
		
		// Both arguments are required, and a null one fails at once with a NullPointerException.
		// The list itself stays empty until UpdateList is first called.
		if(List == null) {
			throw new NullPointerException("status list config missing!");
		}
		
		if(SelectedNode == null) {
			throw new NullPointerException("isl node config missing!");
		}
		
		this.StatList = List;
		this.IslRoot = SelectedNode;
		
		// The layout is created before the labels are loaded; the renderer and tooltip only read
		// those labels later, when painting or on mouse movement.
		this.CreateLayout();
		
		this.InitLanguage(Locale.getDefault());
		
		ToolTipManager Manager = ToolTipManager.sharedInstance();
		Manager.registerComponent(this);

		this.repaint();
	}
	
	
	  public void valueChanged(ListSelectionEvent Evt) {
		  this.StatusList.getSelectedIndex();
	  }
	  
	  
	  public void mouseMoved(MouseEvent Evt) {
		  if(Evt.getComponent() instanceof JList) {
			  // locationToIndex gives -1 for an empty list and otherwise the closest cell, so a
			  // pointer below the last row still gets the last entry's tooltip.
			  int nIndex = this.StatusList.locationToIndex(Evt.getPoint());
			  
			  String szTooltip = null;
			  
			  if(nIndex >= 0) {
				  szTooltip = this.CreateToolTip((IslOMTNode)this.StatusListModel.get(nIndex));
			  }
			  
			  
			 
			  // A null text clears any tooltip shown for a previous position.
			  this.StatusList.setToolTipText(szTooltip);
		  }
	  }


	  public void mouseDragged(MouseEvent Evt) {
		  // do nothing
	  }
	  

	/**
	 * An inherited method for the LocaleListener interface
	 */
	public void LocaleHasChanged(Locale NewLocale) {
		// A null locale is ignored, so the previously loaded labels stay in use.
		if(NewLocale != null) {
			this.InitLanguage(NewLocale);
		}
	}
	
	
	/**
	 * Adds concerning error nodes or removes non-concerning
	 * ones from the list
	 */
	public void UpdateList() {
		List Alarms = new ArrayList();
		IslOMTNode[] Children = this.IslRoot.GetChildren();
		
		// Gets childrean and removes non alarm nodes
		List ListElements = new ArrayList();
		// The current model entries are snapshotted here. Every child that passes the filter is
		// struck from this copy, so whatever remains afterwards is stale and gets removed from the
		// model. Entries are matched with equals.
		int nSize = this.StatusListModel.getSize();
		for(int nCount = 0; nCount < nSize; nCount++) {
			ListElements.add(this.StatusListModel.getElementAt(nCount));
		}
		
		int nStatusFilter = this.StatList.getEditorList().getStatusFilter();
		
		// Iterates through all children nodes of this alarm element
		for(int nChild = 0; nChild < Children.length; nChild++) {
			IslOMTNode Child = Children[nChild];
			
			// Evaluates the state of current node
			int nState = (int)Child.GetValue();
			// Child state codes 1 to 4 map to filter bits 1, 2, 4 and 8. For example, a filter of
			// 5 accepts states 1 and 3. A state-2 child is then left in ListElements and is
			// removed from the list if it was shown. Any other state is never added.
			switch(nState) {
				case 1:
					if((nStatusFilter & 1) == 1) {
						if(!ListElements.contains(Child)) {
							Alarms.add(Child);
						}
							
						ListElements.remove(Child);
					} 
					break;
					
				case 2:
					if((nStatusFilter & 2) == 2) {
						if(!ListElements.contains(Child)) {
							Alarms.add(Child);
						}
							
						ListElements.remove(Child);
					} 
					break;
					
				case 3:
					if((nStatusFilter & 4) == 4) {
						if(!ListElements.contains(Child)) {
							Alarms.add(Child);
						}
						
						ListElements.remove(Child);
					} 
					break;
					
				case 4:
					if((nStatusFilter & 8) == 8) {
						if(!ListElements.contains(Child)) {
							Alarms.add(Child);
						}
							
						ListElements.remove(Child);
					}
					break;
					
				default:
					break;
			}
		}
		
		
		// Remove unnecessary nodes
		this.RemoveNodesFromStatusList(ListElements);	
		
		// Adds the alarm node
		if(!Alarms.isEmpty()) {
			for(int nCount = 0; nCount < Alarms.size(); nCount++) {
				IslOMTNode Tmp = (IslOMTNode)Alarms.get(nCount);
				
				if(!ListElements.contains(Tmp)) {
					// New entries are appended after the retained ones, so the list keeps its
					// existing order and grows at the end.
					this.StatusListModel.addElement(Tmp);
				}
			}
		}
		
		this.StatusList.repaint();
	}
	
	
	
	/**
	 * Creates the layout for this panel
	 */
	private void CreateLayout() {
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		
		this.setLayout(MainLayout);
		
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1; 
		GbConstraints.weighty = 1;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.CENTER; 
		// The single cell has weight 1 in both directions and fills BOTH, so the scroll pane takes
		// the whole panel when it is resized.
		GbConstraints.fill = GridBagConstraints.BOTH ;
		
		this.StatusList = new JList();
		this.StatusListModel = new DefaultListModel();
		
		
		this.StatusList.setModel(this.StatusListModel);
		
		this.StatusList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.StatusList.setCellRenderer(new StatusListCellRenderer());
		
		this.StatusList.addMouseMotionListener(this);
		
		this.StatusList.addListSelectionListener(this);
		
		JScrollPane Pane = new JScrollPane(this.StatusList);
		Pane.setPreferredSize(new Dimension(860, 200));
		// A white viewport keeps the empty area below the last row white.
		Pane.getViewport().setBackground(Color.white);
		MainLayout.setConstraints(Pane, GbConstraints);
		
		this.add(Pane);
	}
	
	
	/**
	 * Initializes the language
	 * 
	 * @param LangLocale - the language locale
	 */
	private void InitLanguage(Locale LangLocale) {
		ResourceBundle TextBundle = null;
		
		try {
			// If the bundle is missing, a warning is logged and TextBundle stays null for every
			// GetText call below.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		} catch (MissingResourceException Exc) {
			if(this.Logger != null && this.Logger.isWarnEnabled()) {
				this.Logger.warn("Missing language file: ", Exc);
			}
		}
		
		this.szASInactive = LanguageLoader.GetText(TextBundle, "label.as_inactive", "Inactive");
		this.szConnected = LanguageLoader.GetText(TextBundle, "label.connected", "Connected");
		this.szNotConnected = LanguageLoader.GetText(TextBundle, "label.not_connected", "Not connected");
		this.szDisabled = LanguageLoader.GetText(TextBundle, "label.disabled", "Disabled");
		this.szASNormal = LanguageLoader.GetText(TextBundle, "label.as_normal", "Normal");
		this.szASAlarm = LanguageLoader.GetText(TextBundle, "label.as_alarm", "Alarm");
		this.szASWarn = LanguageLoader.GetText(TextBundle, "label.as_warn", "Warn");
		this.szASBroken = LanguageLoader.GetText(TextBundle, "label.as_broken", "Broken");
		this.szUndefined = LanguageLoader.GetText(TextBundle, "label.undefined", "undefined");
		this.szState = LanguageLoader.GetText(TextBundle, "label.alarm_state", "State");
		this.szConnectionState = LanguageLoader.GetText(TextBundle, "label.connection_state", "Connection state");
		this.szNodePath = LanguageLoader.GetText(TextBundle, "label.node_path", "Node path");
		this.szDevice = LanguageLoader.GetText(TextBundle, "label.device", "Device");
	}
	
	
	/**
	 * Removes unnecessary nodes from the status list
	 * 
	 * @param NodesForRemove - the list containing the
	 *    nodes to be removed from the status list
	 */
	private void RemoveNodesFromStatusList(List NodesForRemove) {
		if(!NodesForRemove.isEmpty()) {
			int nSize = this.StatusListModel.size();
			
			// The loop runs backwards so that removing an entry does not shift the indices still
			// to be visited. In a model of A, B, C where B is removed at index 1, index 0 is still
			// A.
			for(int nCount = (nSize - 1); nCount >= 0; nCount--) {
				if(NodesForRemove.contains(this.StatusListModel.get(nCount))) {
					this.StatusListModel.remove(nCount);
				}
			}
		}
	}
	
	
	/**
	 * Creates the tooltip for the specified isl node
	 * 
	 * @param Child - the isl node
	 * @return the tooltip text
	 */
	private String CreateToolTip(IslOMTNode Child) {
		OMTNode Node = Child.GetNode();
		String szToolTip = "<html>";
		
		// Gets the path and the common data
		szToolTip += HtmlTags.CreateToolTipLine(this.szNodePath, TreeInfoProvider.DeterminePath(Node), true, null);
		
		// Determines whether the current node is disabled or not
		boolean bDisabled = false;
		// For measuring point, measuring job and trend task nodes, AreAllDisabled decides whether
		// every device line shows the disabled label. In that case the state colour stays
		// ASColorOK. Other node types always show per-device states.
		switch(Node.getTreeNodeType()) {
			case OMTNodeTypes.MEASPOINT_NODE:
			case OMTNodeTypes.MEASJOB_NODE:
			case OMTNodeTypes.TREND_TASK:	bDisabled = Child.AreAllDisabled(); break;
			
			default: break;
		}
		
		// Iterates through all services
		HashMap IPMap = Child.GetAllIPAddresses();
		if(IPMap != null) {
			// Iterates through all services of current isl node
			Iterator It = IPMap.keySet().iterator();
			while(It.hasNext()) {
				String szIP = (String)It.next();
				Device Dev = (Device)IPMap.get(szIP);
				
				// Determines the alarm state
				String szAlarmState = this.szASNormal;
				Color AlarmColor = this.ASColorOK;
				if(bDisabled == true) {
					szAlarmState = this.szDisabled;
				} else {
					// Codes 0 to 4 map to normal, alarm, warn, broken and inactive. Any other code
					// shows the undefined label in the OK colour.
					int nState = (int)Child.GetValue(szIP);
					
					switch(nState) {
						case 0:
							szAlarmState = this.szASNormal;
							AlarmColor = this.ASColorOK;
							break;
							
						case 1:	
							szAlarmState = this.szASAlarm; 
							AlarmColor = this.ASColorAlarm;
							break;
							
						case 2:		
							szAlarmState = this.szASWarn;
							AlarmColor = this.ASWarnColor;
							break;
							
						case 3:	
							szAlarmState = this.szASBroken;
							AlarmColor = this.ASBrokenColor;
							break;
							
						case 4:	
							szAlarmState = this.szASInactive;
							AlarmColor = this.ASInactiveColor;
							break;
							
						default: 							
							szAlarmState = this.szUndefined;
							AlarmColor = this.ASColorOK;
							break;
					}
				}
				
				// Determines current connection state
				String szConState = this.szNotConnected;
				if(Child.IsConnected(szIP)) {
					szConState = this.szConnected;
				}
				
				// Adds the device data
				szToolTip += HtmlTags.CreateToolTipLine(this.szDevice, Dev.getAliasName(), false, null);
				szToolTip += " ";
				szToolTip += HtmlTags.CreateToolTipLine(this.szState, szAlarmState, false, AlarmColor);
				szToolTip += " ";
				// The last argument is true for the path line and for every device except the last
				// one.
				szToolTip += HtmlTags.CreateToolTipLine(this.szConnectionState, szConState, It.hasNext(), null);
			}
		}
		
		szToolTip += "</html>";
		
		return szToolTip;
	}
	
	
	/**
	 * Renders each node as its tree path. Colour follows the same 0 to 4 state mapping as the
	 * tooltip. A value that is not an IslOMTNode is shown as the undefined label in the list's
	 * foreground colour.
	 */
	class StatusListCellRenderer extends JLabel implements ListCellRenderer {
		
		public Component getListCellRendererComponent(JList List, Object Value, int nIndex, boolean bIsSelected, boolean bCellHasFocus) {
			String szName = StatusListPanel.this.szUndefined;
			Color FGColor = List.getForeground();
			
			if(Value instanceof IslOMTNode) {
				IslOMTNode Node = (IslOMTNode)Value;
				szName = TreeInfoProvider.DeterminePath(Node.GetNode());
				
				int nState = (int)Node.GetValue(null);
				
				switch(nState) {
					case 0:	FGColor = StatusListPanel.this.ASColorOK; break;
					case 1:	FGColor = StatusListPanel.this.ASColorAlarm; break;
					case 2:	FGColor = StatusListPanel.this.ASWarnColor; break;
					case 3:	FGColor = StatusListPanel.this.ASBrokenColor; break;
					case 4:	FGColor = StatusListPanel.this.ASInactiveColor; break;
					default: 							FGColor = StatusListPanel.this.ASColorOK; break;
				}
			}
			
			this.setText(szName);
			this.setIcon(null);
			
			// A selected row uses the list's selection colours, so the state colour is only
			// visible on unselected rows.
			if(bIsSelected) {
				this.setBackground(List.getSelectionBackground());
				this.setForeground(List.getSelectionForeground());
			} else {
				this.setBackground(List.getBackground());
				this.setForeground(FGColor);
			}
			
			this.setEnabled(List.isEnabled());
			this.setFont(List.getFont());
			// A JLabel is not opaque by default, so without this call the background colours set
			// above would not be painted.
			this.setOpaque(true);
			
			return this;
		}
	}
	
	
	// The statusbar alarm colours
	private Color ASColorOK = Color.GREEN;
	/**
	 * The state colours in order are 0 OK, 1 alarm, 2 warn, 3 broken and 4 inactive. The same
	 * colours are used by the renderer and the tooltip.
	 */
	private Color ASColorAlarm = Color.RED;
	private Color ASWarnColor = Color.ORANGE;
	private Color ASBrokenColor = Color.GRAY;
	private Color ASInactiveColor = Color.BLUE;
	
	// The following Strings must be loaded
	// from the language resources
	private String szState;
	/**
	 * These labels are null until InitLanguage has run and are replaced on each locale change.
	 */
	private String szConnected;
	private String szNotConnected;
	private String szDisabled;
	private String szASNormal;
	private String szASAlarm;
	private String szASWarn;
	private String szASBroken;
	private String szASInactive;
	private String szUndefined;	
	private String szConnectionState;
	private String szNodePath;
	private String szDevice;
	
	// The logging framework
	protected static Log Logger = LogFactory.getLog("omt");
		
	// The language resource file path
	private static final String LANG_RESOURCE = "language/webomt/online/OnlineStandardBundle";
}
