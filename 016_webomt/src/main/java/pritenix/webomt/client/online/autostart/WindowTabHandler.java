/*
 * Keeps a list of online view panels and shows them in one display panel: a single view sits
 * directly in an AWT scroll pane, and once there are two or more views they all become tabs of a
 * tabbed pane with close icons. Views are opened in two ways: by activated hyperlinks whose
 * description is a numeric autostart id fetched from the server, or by AddTempPlotter, which
 * builds a temporary plotter view with id -1. A pending view element is shared between these
 * paths: AddTempPlotter writes a screen id and row into it, ExistTab compares against it, and
 * AddTab fills in the panel, appends it and replaces it with a fresh one. List position and tab
 * position stay equal, so a tab index is used directly as a list index when closing. Closing a
 * view stops its data provider, and the layout falls back to the untabbed one when one view is
 * left.
 */
package pritenix.webomt.client.online.autostart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.CloseTabIcon;
import pritenix.components.JTabbedPaneWithCloseIcons;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.online.OnlineFrame;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.online.OnlineAutoStart;
import pritenix.webomt.online.OnlineAutoStartElement;

/**
 * Registered as listener on the context menu items, on mouse events of the tabbed pane and on
 * hyperlink and tab change events of each view controller.
 */
public class WindowTabHandler implements ActionListener, HyperlinkListener, MouseListener, TabHandler {
    /**
     * Element that the next AddTab call fills and appends; its screen id and row index are set
     * beforehand by AddTempPlotter and read by ExistTab for contexts with id -1.
     */
    private OnlineViewElement CurrentOnlineViewElement;

    /**
     * OnlineViewElement entries in tab order; index 0 is the first view, which the mouse close
     * handling and RemoveAllTabs keep.
     */
    private Vector OViewList;

    /**
     * Only placed in DisplayPanel while two or more views exist.
     */
    private JTabbedPane Pane;

    private OnlineFrame ParentWin;

    private JPanel DisplayPanel;

    private JPopupMenu ContextMenu;

    private JMenuItem MI_Context_Close;

    private JMenuItem MI_Context_CloseAll;
    /**
     * Last plotter passed to AddTempPlotter; AddTab hands it to every view created afterwards,
     * including views opened by hyperlink, and it is null until AddTempPlotter runs.
     */
    private IslOMTNode PlotterObj;
    private String szLinkTargetNotAvailable;
    /**
     * Counter for temporary plotter tab names; it is pre-incremented, so the first name ends in 1.
     */
    private int nPlotterIndex = 0;

    private static final String AC_CLOSE = "AC_CLOSE";

    private static final String AC_CLOSE_ALL = "AC_CLOSE_ALL";

    /**
     * Constructor.
     * @param Parent Parent frame
     */
    public WindowTabHandler(OnlineFrame Parent) {
        // A parent is required because every new view panel is built with it.
        if (Parent == null) {
            throw new NullPointerException("OnlineViewPanel(): parent is null");
        }
        ParentWin = Parent;
        Init();
    }

    /**
     * Action event function for context menu actions.
     * @param Evt Action event
     */
    public void actionPerformed(ActionEvent Evt) {
        String szCommand = Evt.getActionCommand();
        // Close acts on the selected tab, which need not be the tab that was right-clicked to open
        // the menu.
        if (szCommand.equals(AC_CLOSE)) {
            int nTabIndex = Pane.getSelectedIndex();
            if (nTabIndex >= 0) {
                RemoveTab(nTabIndex);
            }
        } else if (szCommand.equals(AC_CLOSE_ALL)) {
            RemoveAllTabs();
        }
    }

    /**
     * Event function for a hyperlink update event.
     * @param HEvt Hyperlink event
     */
    public void hyperlinkUpdate(HyperlinkEvent HEvt) {
        // Hover events and frame hyperlink events are ignored; only a click on a normal link is
        // handled.
        if (HEvt.getEventType() == HyperlinkEvent.EventType.ACTIVATED && !(HEvt instanceof HTMLFrameHyperlinkEvent)) {
            String szDesc = HEvt.getDescription();
            try {
                // The link description must be the integer id of an online autostart; anything
                // else ends in the NumberFormatException branch below.
                int nID = Integer.parseInt(szDesc);
                // Can block for about 1.5 s while the server lookup is retried.
                OnlineAutoStart TargetContext = GetOnlineAutoStart(nID);
                if (TargetContext != null) {
                    Object Source = HEvt.getSource();
                    Container SourceCon = null;
                    if (Source instanceof Container) {
                        SourceCon = (Container) HEvt.getSource();
                    }
                    if (SourceCon != null) {
                        // The wait cursor covers only the tab creation, because the lookup has
                        // already finished at this point.
                        SourceCon.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    }
                    // An already open view is only selected; otherwise a new tab is added and the
                    // providers of all views not yet running are started.
                    int nTabIndex = ExistTab(TargetContext);
                    if (nTabIndex >= 0) {
                        if (Pane.getTabCount() > nTabIndex) {
                            Pane.setSelectedIndex(nTabIndex);
                        }
                    } else {
                        AddTab(TargetContext);
                        StartDataProvider();
                    }
                    if (SourceCon != null) {
                        SourceCon.setCursor(Cursor.getDefaultCursor());
                    }
                } else {
                    // Called only for its side effect; its result is discarded.
                    StandardTexts.GetInstance();
                    String szInfo = StandardTexts.GetText(StandardTexts.INFO);
                    JOptionPane.showMessageDialog(DisplayPanel, szLinkTargetNotAvailable, szInfo, JOptionPane.INFORMATION_MESSAGE);
                    Logger.info(getClass().getName() + ".hyperlinkUpdate(): target online view not available");
                }
            } catch (NumberFormatException Exc) {
                Logger.error(
                    getClass().getName()
                        + ".hyperlinkUpdate(): hyperlink description "
                        + "string can not parsed to integer",
                    Exc);
            }
        }
    }

    /**
     * Event function for a mouse clicked event.
     * @param Evt Mouse event
     */
    public void mouseClicked(MouseEvent Evt) {
    }

    /**
     * Mouse entered event function.
     * @param e Mouse event
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Mouse exited event function.
     * @param e Mouse event
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Mouse pressed event function.
     * @param e Mouse event
     */
    public void mousePressed(MouseEvent e) {
    }

    /**
     * Mouse released event function.
     * @param Evt Mouse event
     */
    public void mouseReleased(MouseEvent Evt) {
        // Index of the tab under the pointer, -1 when the release is outside any tab.
        int nTabNumber = Pane.getUI().tabForCoordinate(Pane, Evt.getX(), Evt.getY());

        // Modifiers are compared for equality, so a click with a held modifier key such as Shift
        // matches neither branch.
        if (Evt.getModifiers() == InputEvent.BUTTON3_MASK) {
            // Checking for greater than 0 excludes clicks outside tabs as well as the first tab,
            // so the first view never gets this menu and is never closed through its icon.
            if (nTabNumber > 0) {
                int nPosX = Evt.getX();
                int nPosY = Evt.getY();
                ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
            }
        } else if (Evt.getModifiers() == InputEvent.BUTTON1_MASK) {
            if (nTabNumber > 0) {
                // check position of mouse click to decide if the close-icon was pressed
                Rectangle Rect = ((CloseTabIcon) (Pane.getIconAt(nTabNumber))).GetBounds();
                if (Rect.contains(Evt.getX(), Evt.getY())) {
                    RemoveTab(nTabNumber);
                }
            }
        }
    }

    /**
     * Initialize the panel for display.
     * @param InitContext Context to display (can be null)
     * @return Panel with context to display
     */

    public JPanel InitDisplayPanel(OnlineAutoStart InitContext) {
        // Adds the tab without starting its data provider, which StartDataProvider does; with a
        // null context the panel stays empty.
        if (InitContext != null) {
            AddTab(InitContext);
        }
        return DisplayPanel;
    }

    /**
     * Opens or selects a temporary view holding one plotter with the given history time. The
     * synthetic context has id -1, so ExistTab matches it by screen id and row instead of by id:
     * for example, two calls with screen 4 and row 2 select the tab from the first call rather
     * than adding another. The name counter still advances on the second call.
     */
    public void AddTempPlotter(int nPlotterID, IslOMTNode PlotterObj, int nScreenID, int nScreenRowIndex, int nPlotHistoryTime) {
        this.PlotterObj = PlotterObj;
        OnlinePlotterElement Plotter = new OnlinePlotterElement();
        OnlineAutoStartElement PlotterContext = Plotter.GetElementContext();
        PlotterContext.setElementId(nPlotterID);
        PlotterContext.setPosX(0);
        PlotterContext.setPosY(0);
        // The element covers 10000 x 10000 from the origin, well beyond the 500 x 400 page set
        // below.
        PlotterContext.setSizeX(10000);
        PlotterContext.setSizeY(10000);
        PlotterContext.setPlotHistoryTime(nPlotHistoryTime);
        OnlineAutoStart TempPlotterView = new OnlineAutoStart();
        TempPlotterView.setId(-1);
        TempPlotterView.setAutoStartName("History-Online Graph" + ++nPlotterIndex);
        TempPlotterView.setAutoStart(new int[0]);
        TempPlotterView.setDescription("");
        OnlineAutoStartElement[] aOnlineAutostartElements = new OnlineAutoStartElement[1];
        aOnlineAutostartElements[0] = PlotterContext;
        TempPlotterView.setElements(aOnlineAutostartElements);
        TempPlotterView.setBGColor(Color.WHITE.getRGB());
        PageSettings PageSize = new PageSettings();
        PageSize.setPaperWidth(500);
        PageSize.setPaperHeight(400);
        TempPlotterView.setPSettings(PageSize);

        // set id of current view objects
        CurrentOnlineViewElement.SetScreenID(nScreenID);
        CurrentOnlineViewElement.SetScreenRowIndex(nScreenRowIndex);

        // Must come after the ids are set, because ExistTab compares them against the pending
        // element.
        int nTabIndex = ExistTab(TempPlotterView);
        if (nTabIndex >= 0) {
            if (Pane.getTabCount() > nTabIndex) {
                Pane.setSelectedIndex(nTabIndex);
            }
        } else {
            AddTab(TempPlotterView);
            StartDataProvider();
        }
    }

    /**
     * starts dataprovider of all onlineviewlist-elements
     */
    public void StartDataProvider() {
        // Providers that are already running are skipped, so calling this after each AddTab leaves
        // running views alone and starts the new one.
        for (int nTabs = 0; nTabs < OViewList.size(); nTabs++) {
            OnlineViewElement TempElement = (OnlineViewElement) (OViewList.get(nTabs));
            OnlineViewPanel OViewPanel = TempElement.GetViewP();
            if (!OViewPanel.GetController().IsDataProviderRunning()) {
                OViewPanel.GetController().StartDataProvider();
            }
        }
    }

    /**
     * stops all dataprovider
     */
    public void StopDataProvider() {
        // Stops every provider without checking whether it runs.
        for (int nTabs = 0; nTabs < OViewList.size(); nTabs++) {
            OnlineViewElement TempElement = (OnlineViewElement) (OViewList.get(nTabs));
            OnlineViewPanel OViewPanel = TempElement.GetViewP();
            OViewPanel.GetController().StopDataProvider();
        }
    }

    // ------------------------------------------------
    // private functions
    // ------------------------------------------------

    /**
     * Initialize the panel.
     */
    private void Init() {
        // The menu items must exist before InitLanguage sets their texts, otherwise it would
        // dereference null fields.
        CreateContextMenu();
        InitLanguage(Locale.getDefault());

        Pane = new JTabbedPaneWithCloseIcons(false);
        // Mouse releases on the pane drive the context menu and the close icons.
        Pane.addMouseListener(this);

        DisplayPanel = new JPanel();
        DisplayPanel.setLayout(new BorderLayout());

        OViewList = new Vector();
        // Fresh pending element whose screen id and row index are -1.
        CurrentOnlineViewElement = new OnlineViewElement();
    }

    /**
         * Initialize language for all available elements in the panel.
         * @param LangLocale Current language locale
         */
    private void InitLanguage(Locale LangLocale) {

        ResourceBundle TextBundle = null;
        try {
            // If the bundle is missing, TextBundle stays null and only a warning is logged; each
            // GetText call below then receives null together with an English default text.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if ((Logger != null) && Logger.isWarnEnabled()) {
                Logger.warn("Missing language file: ", Exc);
            }
        }
        MI_Context_Close.setText(LanguageLoader.GetText(TextBundle, "label.item.close", "Close tab"));
        MI_Context_CloseAll.setText(LanguageLoader.GetText(TextBundle, "label.item.close_all", "Close all tabs"));
        szLinkTargetNotAvailable = LanguageLoader.GetText(TextBundle, "message.info.nolinktarget", "Online view is "
            + "not available.");
    }

    /**
     * Create the context menu for the tabbed pane.
     */
    private void CreateContextMenu() {
        ContextMenu = new JPopupMenu();
        // The views live in AWT ScrollPanes, which are heavyweight and would hide a lightweight
        // popup.
        ContextMenu.setLightWeightPopupEnabled(false);

        MI_Context_Close = new JMenuItem();
        MI_Context_Close.addActionListener(this);
        MI_Context_Close.setActionCommand(AC_CLOSE);
        MI_Context_CloseAll = new JMenuItem();
        MI_Context_CloseAll.addActionListener(this);
        MI_Context_CloseAll.setActionCommand(AC_CLOSE_ALL);

        ContextMenu.add(MI_Context_Close);
        ContextMenu.add(MI_Context_CloseAll);
    }

    /**
     * Add a new tab for the specified online view context
     * @param NewContext Online view context to display
     */
    private void AddTab(OnlineAutoStart NewContext) {

        // Registering this handler on the controller lets links inside a view open further tabs
        // here.
        OnlineViewPanel ViewP = new OnlineViewPanel(ParentWin, NewContext);
        ViewP.GetController().AddHyperlinkListener(this);
        ViewP.GetController().AddTabChangeListener(this);
        ViewP.GetController().SetTempPlotterConfig(PlotterObj);
        ViewP.CreateLayout();
        // Completes the pending element, keeping any screen id and row set by AddTempPlotter,
        // before it is appended and replaced by a fresh one.
        CurrentOnlineViewElement.SetViewP(ViewP);

        OViewList.add(CurrentOnlineViewElement);

        CurrentOnlineViewElement = new OnlineViewElement();
        OnlineViewElement TempElement = (OnlineViewElement) OViewList.get(0);
        OnlineViewPanel FirstListElement = TempElement.GetViewP();
        String szTabName = "";
        int nPanels = OViewList.size();
        // The layout depends on the new count: 1 shows the view untabbed, 2 converts to tabs, and
        // more just adds a tab. For example, with views A and B, case 2 makes A tab 0, then falls
        // into default, which adds B as tab 1 and selects it.
        switch (nPanels) {
            case (1):
                {
                    // show the first view directly, without tabs
                    ScrollPane FirstListElementScrollView = GetScrollView(FirstListElement, ScrollPane.SCROLLBARS_NEVER);
                    // A single untabbed view gets no scrollbars.
                    DisplayPanel.add(FirstListElementScrollView, 0);
                    break;
                }
            case (2):
                {
                    //remove first view from display, add it to pane and add second view
                    ScrollPane FirstListElementScrollView = GetScrollView(FirstListElement, ScrollPane.SCROLLBARS_AS_NEEDED);
                    szTabName = FirstListElement.GetContext().getAutoStartName();
                    Pane.addTab(szTabName, FirstListElementScrollView);
                    // Drops the old untabbed scroll pane before the tabbed pane is shown.
                    DisplayPanel.removeAll();
                    DisplayPanel.add(Pane, 0);
                    // NO BREAK HERE
                }
            default:
                {
                    // The newest view is always last in the list, so its tab index is nPanels - 1,
                    // which keeps list and tab order equal.
                    OnlineViewElement TempElement2 = (OnlineViewElement) (OViewList.get(nPanels - 1));
                    OnlineViewPanel NewElement = TempElement2.GetViewP();
                    szTabName = NewElement.GetContext().getAutoStartName();
                    ScrollPane FirstListElementScrollView = GetScrollView(NewElement, ScrollPane.SCROLLBARS_AS_NEEDED);
                    Pane.addTab(szTabName, FirstListElementScrollView);
                    Pane.setSelectedIndex(nPanels - 1);
                }
        }
    }

    /**
     * Remove the online view at the specified tab position.
     * @param nTabIndex Tab index
     */
    private void RemoveTab(int nTabIndex) {
        // A negative index, such as no selection, is ignored.
        if (nTabIndex >= 0) {
            //Remove the selected view from the view list
            OnlineViewElement TempElement = (OnlineViewElement) (OViewList.get(nTabIndex));
            OnlineViewPanel RemoveElement = TempElement.GetViewP();
            //Stop data provider
            RemoveElement.GetController().StopDataProvider();
            OViewList.remove(nTabIndex);

            // For example, removing tab 1 of two views leaves one view, which is shown untabbed;
            // removing tab 1 of three views just drops that tab.
            if (OViewList.size() == 1) {
                // only one view left, display it without tabs
                DisplayFirstView();
            } else {
                // remove tab from pane
                Pane.removeTabAt(nTabIndex);
            }
        }
    }

    /**
     * Remove all tabs (except the first tab). This function removes all tabs
     * from the tabbed pane (except the first) and displays the first view
     * without tabs.
     */
    private void RemoveAllTabs() {
        // Index 1 is removed each time, so later views shift down and the first view survives;
        // each removed view's provider is stopped.
        while (OViewList.size() > 1) {
            OnlineViewElement TempElement = (OnlineViewElement) (OViewList.get(1));
            OnlineViewPanel RemoveElement = TempElement.GetViewP();
            //Stop data provider
            RemoveElement.GetController().StopDataProvider();
            //remove from viewlist
            OViewList.remove(1);
        }
        // With no view open, the display is left as it is and only a warning is logged.
        if (OViewList.size() == 1) {
            DisplayFirstView();
        } else {
            Logger.warn(getClass().getName() + ".RemoveAllTabs(): no online view is available");
        }
    }

    /**
     * Get the online autostart context with the specified id.
     * @param nId Online autostart element id
     * @return Online autostart, null if not available
     */
    private OnlineAutoStart GetOnlineAutoStart(int nId) {
        OnlineAutoStart AutoStart = null;
        int nCount = 0;
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        try {
            OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
            // Up to three lookups are made, with a 500 ms sleep after each null result, so a
            // missing id costs about 1.5 s before null is returned.
            while (nCount < 3) {
                AutoStart = Com.GetOnlineAutoStart(nId);
                if (AutoStart != null) {
                    return AutoStart;
                } else {
                    if ((Logger != null) && Logger.isDebugEnabled()) {
                        Logger.info("The online auto start with id: " + nId + " is not available!");
                    }
                    try {
                        Thread.sleep(500);
                    } catch (Exception Exc) {
                    }
                }
                nCount++;
            }
        } catch (Exception Exc) {
            // Any server error is reported through the handler with a new, never shown JDialog as
            // owner, and null is returned because no lookup succeeded.
            SrvComExceptionHandler.HandleSrvComException(new JDialog(), Exc);
        }
        return AutoStart;
    }

    /**
     * Display the tab with the index 0
     */
    private void DisplayFirstView() {
        // Rebuilds the untabbed layout from scratch: clears the display panel and all pane tabs,
        // then shows view 0 in a scroll pane without scrollbars.
        if (OViewList.size() >= 1) {
            DisplayPanel.removeAll();
            Pane.removeAll();
            OnlineViewElement TempElement = (OnlineViewElement) OViewList.get(0);
            OnlineViewPanel FirstElement = TempElement.GetViewP();

            int nVPolicy = ScrollPane.SCROLLBARS_NEVER;
            ScrollPane FirstListElementScrollView = GetScrollView(FirstElement, nVPolicy);
            DisplayPanel.add(FirstListElementScrollView, 0);
            // Needed because the panel is already on screen when views are removed, so the changed
            // children must be laid out again.
            DisplayPanel.revalidate();
            DisplayPanel.repaint();
        }
    }

    /**
     * Get a scroll pane imbedding the online view element passed in the argument list.
     * @param OView Online View Element to imbed in the scroll view
     * @param nVPolicy Scrollbar display policy
     * @return Scroll view
     */
    private ScrollPane GetScrollView(OnlineViewPanel OView, int nVPolicy) {
        // Policy is SCROLLBARS_NEVER for the untabbed view and SCROLLBARS_AS_NEEDED for tabs.
        ScrollPane ElementScrollView = new ScrollPane(nVPolicy);
        ElementScrollView.add(OView);
        // The scroll pane starts at the preferred size of the view it wraps.
        ElementScrollView.setSize(OView.getPreferredSize());
        return ElementScrollView;

    }

    /**
     * Look if there exists a tab showing the specified autostart context.
     * @param ContextToCheck Context to check
     * @return Index of display tab showing the context, -1 if no tab
     * with this context exists
     */
    private int ExistTab(OnlineAutoStart ContextToCheck) {
        // Stays -1 when no open view matches.
        int nReturn = -1;
        for (int nTabIndex = 0; nTabIndex < OViewList.size(); nTabIndex++) {
            OnlineViewElement OViewElement = (OnlineViewElement) (OViewList.get(nTabIndex));
            OnlineViewPanel OViewPanel = OViewElement.GetViewP();
            OnlineAutoStart TabContext = OViewPanel.GetContext();
            // Temporary plotter views have id -1, so here every entry is matched against the
            // screen id and row of the pending element rather than by id.
            if (ContextToCheck.getId() == -1) {
                if (OViewElement.GetScreenID() == CurrentOnlineViewElement.GetScreenID()
                    && OViewElement.GetScreenRowIndex() == CurrentOnlineViewElement.GetScreenRowIndex()) {
                    nReturn = nTabIndex;
                    break;
                }
            } else {
                if (ContextToCheck.getId() == TabContext.getId()) {
                    nReturn = nTabIndex;
                    break;
                }
            }
        }
        return nReturn;
    }

    /**
     * Pairs a view panel with the screen id and row index it was opened for; both stay -1 unless
     * they were set through AddTempPlotter before AddTab.
     */
    private class OnlineViewElement {
        private OnlineViewPanel ViewP = null;

        private int nScreenID = -1;

        private int nScreenRowIndex = -1;

        public OnlineViewElement() {
        }

        public int GetScreenID() {
            return nScreenID;
        }

        public int GetScreenRowIndex() {
            return nScreenRowIndex;
        }

        public OnlineViewPanel GetViewP() {
            return ViewP;
        }

        public void SetScreenID(int nScreenID) {
            this.nScreenID = nScreenID;
        }

        public void SetScreenRowIndex(int nScreenRowIndex) {
            this.nScreenRowIndex = nScreenRowIndex;
        }

        public void SetViewP(OnlineViewPanel ViewP) {
            this.ViewP = ViewP;
        }
    }

    /**
     * Static, so the logger exists before any instance and can be used from InitLanguage during
     * construction.
     */
    private static Log Logger = LogFactory.getLog("omt");
    /**
     * Base name passed to ResourceBundle.getBundle together with the default locale.
     */
    private static final String LANG_RESOURCE = "language/webomt/online/AutostartBundle";
}
