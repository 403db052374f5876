package pritenix.webomt.client.online.screen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Observable;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.online.plotter.PlotDiagramPanel;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.online.OnlineActions;
import pritenix.webomt.client.online.OnlineViewController;
import pritenix.webomt.client.online.OnlineViewInterface;
import pritenix.webomt.client.online.autostart.TabHandler;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.online.plotter.PlotterFactory;
import pritenix.webomt.client.online.plotter.PlotterMainFrame;
import pritenix.webomt.client.online.table.OnlineViewPanel;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.online.OnlineScreen;

/**
 * The controller for the screen tree node element.
 */
public class ScreenViewController extends	OnlineViewController 
											implements 	OnlineViewInterface,
														ListSelectionListener,
														MouseListener {

	/**
	 * The screen whose colour, plotter flag, id and plot history time drive this controller.
	 */
	private OnlineScreen	CurrentOnlineScreen;
	
	private OnlineViewPanel	ViewPanel;
	
	private OnlineActions	Act;
	
	/**
	 * Maps an Integer table row to its plotter panel; update() casts every value to
	 * PlotDiagramPanel, so anything else stored here throws there.
	 */
	private HashMap			PlotterRows;
	
	/**
	 * Maps an Integer table row to the PlotterMainFrame opened for it by ShowPlotter.
	 */
	private HashMap			PlotterFrames;

	/**
	 * Only set through AddTabChangeListener; while null, CreatePlotter opens nothing.
	 */
	private TabHandler		TabLis;
	
	/**
	 * Creates a controller and sets up the GUI components
	 */
	public ScreenViewController(Window ParentWindow, OnlineScreen Screen, IslOMTNode RootIsl) {
		super(ParentWindow, RootIsl);
		this.CurrentOnlineScreen = Screen;
		
		// Initializes the view panel
		this.ViewPanel = new OnlineViewPanel();
		this.ViewPanel.AddListSelectionListener(this);
		this.ViewPanel.AddMouseListener(this);
		this.ViewPanel.SetRowSelectionAllowed(this.CurrentOnlineScreen.isShowPlotter());
		
		if(this.CurrentOnlineScreen != null) {
			this.ViewPanel.SetBackgroundColor(new Color(this.CurrentOnlineScreen.getBGColor()));
		}
		
		// Holds the observer callers which represents
		// the current plotter frames
		this.PlotterRows = new HashMap();
		
		this.PlotterFrames = new HashMap();
		
		// True only when no parent isl node was passed in and this controller has to fetch its
		// own.
		boolean bStartDataProvider = false;
		
		
		// If there's no parent isl node, this end node
		// creates and starts its own data provider
		if(this.CurrentIslOMTNode == null) {
			bStartDataProvider = true;
			
			// Creates data provider for end screen
			this.CurrentIslOMTNode = IslFactory.GetIslOMTNodes(this.CurrentOnlineScreen);
			
		}
		
		// Makes sure that the root isl becomes unconnected
		if(this.CurrentIslOMTNode != null) {
			// This happens before the panel and the data provider receive the node, so both start
			// from the unconnected state.
			this.CurrentIslOMTNode.SetConnected(false);
		}
		
		// Synchronizes the isl data with the
		// organisation tree of module
		this.ViewPanel.SetIslOMTNode(this.CurrentIslOMTNode);
			
		// Starts its own data provider if necessary
		if(bStartDataProvider) {
			this.DataProvider.UpdateIslOMTNode(this.CurrentIslOMTNode);
		}
	}
	
	
	public void LocaleHasChanged(Locale NewLocale) {
		super.LocaleHasChanged(NewLocale);
		
		this.ViewPanel.LocaleHasChanged(NewLocale);
	}
	
	/**
	 * An implemented method for the ListSelectionListener interface
	 */
	public void valueChanged(ListSelectionEvent Evt) {
		Object SourceObj = Evt.getSource();
		if(SourceObj instanceof DefaultListSelectionModel) {
			DefaultListSelectionModel ModObj = (DefaultListSelectionModel)SourceObj;
			// Activates/deactivates the history online
			// graph action
		
			if(this.Act != null) {
				// The history graph action is enabled only when a row is selected and the screen
				// shows plotters.
				if(ModObj.isSelectionEmpty() == true || this.CurrentOnlineScreen.isShowPlotter() == false) {
					this.Act.GetHistoryOnlineGraphAction().setEnabled(false);
				} else {
					this.Act.GetHistoryOnlineGraphAction().setEnabled(true);
				}
			}
		}
	}

	public void mouseClicked(MouseEvent Evt) {
	}

	public void mouseEntered(MouseEvent Evt) {
	}

	public void mouseExited(MouseEvent Evt) {
	}

	
	public void mousePressed(MouseEvent Evt) {
	}

	
	public void mouseReleased(MouseEvent Evt) {
		// getModifiers() must equal BUTTON1_MASK exactly, so a double click with Shift or Ctrl
		// held does nothing.
		if(Evt.getModifiers() == MouseEvent.BUTTON1_MASK && Evt.getClickCount() == 2 && 
				Evt.getSource() instanceof JTable && this.CurrentOnlineScreen.isShowPlotter()) {
			if(this.Act != null) {
				ActionListener Act = this.Act.GetHistoryOnlineGraphAction();
				String szActionCommand = "ActionCommandKey";
				ActionEvent ActEvt = new ActionEvent(this, 1, szActionCommand);
				Act.actionPerformed(ActEvt);
			} else {
				// Without online actions, a temporary plotter is opened through the tab handler
				// instead.
				this.CreatePlotter();
			}
		}
	}
	
	
	public void RefreshData() {
		this.DataProvider.RequestData();
	}
	
	
	/**
	 * Shows a plotter for the current selected row
	 */
	public void ShowPlotter() {
		int nSelectedRow = this.ViewPanel.GetSelectedTableRowIndex();
		boolean bShowPlotter = false;
		// Row -1 (no selection) still gets a key here, but it is never used to open a frame.
		Integer SeRow = new Integer(nSelectedRow);
		
		// If a plotter panel exists, positions to the top
		if(this.PlotterRows.containsKey(SeRow)) {
			Object FrameObj = this.PlotterFrames.get(SeRow);
			if(FrameObj instanceof JFrame) {
				JFrame PlotterFrame = (JFrame)FrameObj;
				if(PlotterFrame.isVisible()) {
					PlotterFrame.setExtendedState(Frame.NORMAL);
					PlotterFrame.toFront();
				}
			}
		} else {
			if(nSelectedRow != -1) {
				bShowPlotter = true;
			}
		}
		
		if(bShowPlotter) {
			bShowPlotter = (this.CurrentIslOMTNode != null);
		}
		
		
		if(bShowPlotter) {
			IslOMTNode PlotterObj = this.ViewPanel.GetPlotterObject(nSelectedRow);
			if(this.CurrentOnlineScreen != null && PlotterObj != null) {
				PlotterFactory PlotFac = new PlotterFactory();
				PlotDiagram PlotterDiag = PlotFac.GetPlotDiagram(this.CurrentOnlineScreen);
				
				
				// Creates and shows the plot dialogue
				PlotterMainFrame PlotterFrame = new PlotterMainFrame(PlotterDiag, PlotterObj, this.PlotterRows, SeRow, this);
				this.PlotterFrames.put(SeRow, PlotterFrame);
			}
		}
	}


	public Component GetViewComponent() {
		return this.ViewPanel;
	}
	
	
	public Window GetParentWindow() {
		return this.ParentWindow;
	}
	
	/**
	 * An implemented observer method for
	 * obtaining the changes of an isl node.
	 */
	public void update(Observable ObservableObj, Object Data) {
		
		super.update(ObservableObj, Data);
		
		
		// Only node updates refresh the table and every open plotter panel, and only once an isl
		// node exists.
		if(Data instanceof IslOMTNode && this.CurrentIslOMTNode != null) {
			this.ViewPanel.repaint();
			
			// If necessary updates all available plotter frames
			if(this.PlotterRows != null && (this.PlotterRows.isEmpty() == false)) {
				Iterator It = this.PlotterRows.keySet().iterator();
				while(It.hasNext()) {
					PlotDiagramPanel Panel = (PlotDiagramPanel)this.PlotterRows.get(It.next());
					Panel.UpdateData();
				}
			}
		}
	}

	
	/**
	 * Sets this data provider on hold (inherited method)
	 */
	public void StopDataProvider(boolean bImmediateley) {
		boolean bParentFrameVisible = this.GetParentWindow().isVisible();
		// Reads as "no plotter rows" and ("immediately" or "parent window hidden"); with an open
		// plotter the provider is never stopped.
		if(bImmediateley == true && this.PlotterRows.isEmpty() || (this.PlotterRows.isEmpty() && bParentFrameVisible == false)) {
			super.StopDataProvider();
		}
	}
	
	/**
	 * Sets this data provider on hold (inherited method)
	 */
	public void StopDataProvider() {
		// Not immediate: the provider stops only when no plotters are open and the parent window
		// is hidden.
		this.StopDataProvider(false);
	}
	
	
	public void AddTabChangeListener(TabHandler Lis) {
		this.TabLis = Lis;
	}
	
	public JPanel GetOnlineView() { return this.ViewPanel; }
	
	
	/**
	 * Assigns the online actions
	 * 
	 * @param OAct - the online actions
	 */
	public void SetAction(OnlineActions OAct) {
		// Null is ignored, so an earlier set of actions stays in place.
		if(OAct != null) {
			this.Act = OAct;
		}
	}
	
	/**
	 * Creates a plotter dialog for the current selected row
	 */
	private void CreatePlotter() {
		int nSelectedRow = this.ViewPanel.GetSelectedTableRowIndex();
		boolean bShowPlotter = false;
		Integer SeRow = new Integer(nSelectedRow);
		if(nSelectedRow != -1) {
			bShowPlotter = true;
		}
			
		
		if(bShowPlotter) {
			bShowPlotter = (this.CurrentIslOMTNode != null);
		}
		
		
		if(bShowPlotter) {
			IslOMTNode PlotterObj = this.ViewPanel.GetPlotterObject(nSelectedRow);
			// The node passed to the tab handler is the result of CloneBySerialization, not the
			// table's node; if that is null, nothing is added.
			IslOMTNode PlotterObjClone = (IslOMTNode)ToolClass.CloneBySerialization(PlotterObj);
			if(this.CurrentOnlineScreen != null && PlotterObjClone != null) {
				PlotterFactory PlotFac = new PlotterFactory();
				PlotDiagram PlotterDiag = PlotFac.GetPlotDiagram(this.CurrentOnlineScreen);
				int nPlotterID = PlotterDiag.getId();


				// Creates and shows the plot dialogue
				if(this.TabLis != null) {
					this.TabLis.AddTempPlotter(	nPlotterID,
												PlotterObjClone,
												this.CurrentOnlineScreen.getId(),
												SeRow,
												this.CurrentOnlineScreen.getPlotHistoryTime());
				}
			}
		}
	}
}
