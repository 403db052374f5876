/*
 * Swing editor for placing image elements on a page-sized background, with a vertical toolbar on
 * the east and a scrollable BackgroundDesktop in the center; workspace events and the elements'
 * mouse and action events all come back to this object. SetContext loads a BackgroundContext,
 * applying its color, paper size and grid settings, and in online mode turns each OnlineImage into
 * an OnlineImageElement on the pane. GetContext walks the pane's children back into OnlineImage
 * records and stores them in the same context. Toolbar, context menu and element commands share
 * one actionPerformed dispatch keyed on the action command string. Template mode builds no context
 * of its own and loads or stores no elements.
 */
package pritenix.webomt.client.online.background;

import com.pritenix.data.editor.EditorElement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.workspace.InternalPanel;
import pritenix.components.workspace.WorkspaceEvent;
import pritenix.components.workspace.WorkspaceListener;
import pritenix.webomt.client.gui.editor.AbstractEditor;
import pritenix.webomt.client.gui.editor.WorkSpaceMenu;
import pritenix.webomt.client.online.autostart.OnlineImageElement;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.online.OnlineImage;

public class BackgroundImageEditor
        extends AbstractEditor
        implements WorkspaceListener {

    /**
     * Editor modes passed to the constructor; only MODE_ONLINE creates a default context and maps
     * elements in SetContext and GetContext.
     */
    public static final int MODE_ONLINE = 0;
    public static final int MODE_TEMPLATE = 1;

    public BackgroundImageEditor(final int nMode) {
        super();
        // The mode must be stored before Init, which branches on it; Init also reads ElementPane,
        // so the main area has to exist by then.
        nEditorMode = nMode;
        Init();
    }

    @Override
    public void actionPerformed(final ActionEvent Evt) {
        final String szCommand = Evt.getActionCommand();
        final Object SourceObj = Evt.getSource();
        // Stays false for sources that are not buttons, so a grid command from such a source turns
        // the option off.
        boolean bButtonSelected = false;
        if (SourceObj instanceof AbstractButton) {
            final AbstractButton AbstrButton = (AbstractButton) SourceObj;
            bButtonSelected = AbstrButton.isSelected();
        }

        final BgImageEditorToolBar TempToolBar = (BgImageEditorToolBar) EditorToolBar;
        if (szCommand.equals("INSERT IMAGE ELEMENT")) {
            // Kept so ProcessWorkspaceEvent can replay this command after each COMPONENT_ADDED,
            // preparing the next element while the image toggle stays selected.
            AEvent = Evt;
            // A source other than the toggle, such as a menu item or the replayed event from a
            // non-toggle source, selects the toggle first so the insert branch below is taken.
            if (!(Evt.getSource() instanceof JToggleButton)) {
                TempToolBar.SetImageToggleButtonSelected();
            }
            if (TempToolBar.IsImageToggleButtonSelected()) {
                final OnlineImageElement Elem = new OnlineImageElement();
                Elem.SetLayerSettingsVisible(true);
                Elem.AddActionListener(this);
                Elem.addMouseListener(this);
                // Listeners are attached before insertion so the element's mouse presses and
                // action commands reach this editor.
                ElementPane.Insert(Elem);
            } else {
                // Toggle deselected: the pane leaves insert mode.
                ElementPane.NormalMode();
            }
        } else if (szCommand.equals("DELETE")) {
            ElementPane.RemoveComponents();
        } else if (szCommand.equals("WORKSPACE_SHOWGRID")) {
            // Pane and menu checkmark are kept in step whichever control fired.
            ElementPane.SetGridVisible(bButtonSelected);
            ElementPane.repaint();
            WorkSpaceMenuObj.SetShowGridSelection(bButtonSelected);
        } else if (szCommand.equals("WORKSPACE_SNAPTOGRID")) {
            ElementPane.SetSnapToGrid(bButtonSelected);
            WorkSpaceMenuObj.SetSnapToGridSelection(bButtonSelected);
        } else if (szCommand.equals("WORKSPACE_GRIDSPACINGBIG")) {
            // Grid spacing is 16, 8 or 4 pixels; the menu's spacing selection is updated to match.
            ElementPane.SetGridSize(GRIDSIZE_BIG);
            ElementPane.repaint();
            WorkSpaceMenuObj.SetGridSpacingBig();
        } else if (szCommand.equals("WORKSPACE_GRIDSPACINGMIDDLE")) {
            ElementPane.SetGridSize(GRIDSIZE_MIDDLE);
            ElementPane.repaint();
            WorkSpaceMenuObj.SetGridSpacingMiddle();
        } else if (szCommand.equals("WORKSPACE_GRIDSPACINGSMALL")) {
            ElementPane.SetGridSize(GRIDSIZE_SMALL);
            ElementPane.repaint();
            WorkSpaceMenuObj.SetGridSpacingSmall();
        } else if (szCommand.equals("WORKSPACE_ALIGNLEFT")) {
            // Alignment codes are single-bit values 1, 2, 4, 8, 16 and 32 for left, centered,
            // right, top, middle and bottom.
            ElementPane.AlignSelectedComponents(1);
            ElementPane.repaint();
        } else if (szCommand.equals("WORKSPACE_ALIGNCENTERED")) {
            ElementPane.AlignSelectedComponents(2);
            ElementPane.repaint();
        } else if (szCommand.equals("WORKSPACE_ALIGNRIGHT")) {
            ElementPane.AlignSelectedComponents(4);
            ElementPane.repaint();
        } else if (szCommand.equals("WORKSPACE_ALIGNTOP")) {
            ElementPane.AlignSelectedComponents(8);
            ElementPane.repaint();
        } else if (szCommand.equals("WORKSPACE_ALIGNMIDDLE")) {
            ElementPane.AlignSelectedComponents(16);
            ElementPane.repaint();
        } else if (szCommand.equals("WORKSPACE_ALIGNBOTTOM")) {
            ElementPane.AlignSelectedComponents(32);
            ElementPane.repaint();
        } else if (szCommand.equals("WORKSPACE_SIZEEQUALLYWIDTH")) {
            // Size and spacing take 1 for width or horizontal, 2 for height or vertical, and 1 + 2
            // = 3 for both.
            ElementPane.SizeEqually(1);
            ElementPane.repaint();
        } else if (szCommand.equals("WORKSPACE_SIZEEQUALLYHEIGHT")) {
            ElementPane.SizeEqually(2);
            ElementPane.repaint();
        } else if (szCommand.equals("WORKSPACE_SIZEEQUALLYWH")) {
            ElementPane.SizeEqually(1 + 2);
            ElementPane.repaint();
        } else if (szCommand.equals("WORKSPACE_SPACEEVENLYHORIZONTAL")) {
            ElementPane.SpaceEvenly(1);
            ElementPane.repaint();
        } else if (szCommand.equals("WORKSPACE_SPACEEVENLYVERTICAL")) {
            ElementPane.SpaceEvenly(2);
            ElementPane.repaint();
        } else if (szCommand.equals("WORKSPACE_SPACEEVENLYHV")) {
            ElementPane.SpaceEvenly(1 + 2);
            ElementPane.repaint();
        } else if (szCommand.equals("TO_FRONT")) {
            // The element is found through the popup menu hosting the item, whose invoker is the
            // element that opened it; every cast is guarded, so any other source does nothing.
            if (Evt.getSource() instanceof JMenuItem) {
                final JMenuItem ToFrontItem = (JMenuItem) Evt.getSource();
                if (ToFrontItem.getParent() instanceof JPopupMenu) {
                    final JPopupMenu ContextMenu = (JPopupMenu) ToFrontItem.getParent();
                    if (ContextMenu.getInvoker() instanceof OnlineImageElement) {
                        final OnlineImageElement ImgElem = (OnlineImageElement) ContextMenu.getInvoker();
                        // Removing the element and re-adding it through AddInternalPanel moves it
                        // to the slot that method gives new panels; mousePressed runs the same
                        // step on a left click. The element must be a child of ElementPane for its
                        // index to be found.
                        final int nPosIdx = GetComponentIndex(ImgElem);
                        ElementPane.remove(nPosIdx);
                        ElementPane.AddInternalPanel(ImgElem);
                    }
                }
            }
        } else if (szCommand.equals("TO_BACK")) {
            if (Evt.getSource() instanceof JMenuItem) {
                final JMenuItem ToBackItem = (JMenuItem) Evt.getSource();
                if (ToBackItem.getParent() instanceof JPopupMenu) {
                    final JPopupMenu ContextMenu = (JPopupMenu) ToBackItem.getParent();
                    if (ContextMenu.getInvoker() instanceof OnlineImageElement) {
                        final OnlineImageElement ImgElem = (OnlineImageElement) ContextMenu.getInvoker();
                        // Snapshot taken before removeAll, since the pane's children are gone
                        // afterwards.
                        final InternalPanel[] Panels = ElementPane.GetComponents();
                        ElementPane.removeAll();
                        // The target is added first, then the others walking the snapshot from
                        // last to first; with Panels [A, B, C] and target B the adds run B, C, A.
                        ElementPane.AddInternalPanel(ImgElem);
                        for (int nComp = Panels.length - 1; nComp >= 0; nComp--) {
                            if (ImgElem != Panels[nComp]) {
                                ElementPane.AddInternalPanel(Panels[nComp]);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void mousePressed(final MouseEvent MouseEvt) {
        // Exact equality means only a plain left press counts; a press with Shift or Ctrl held
        // carries extra modifier bits and is ignored.
        if (MouseEvt.getModifiers() == InputEvent.BUTTON1_MASK) {
            if (MouseEvt.getComponent() instanceof OnlineImageElement) {
                final OnlineImageElement ImgElem = (OnlineImageElement) MouseEvt.getComponent();
                final int nPosIdx = GetComponentIndex(ImgElem);
                ElementPane.remove(nPosIdx);
                ElementPane.AddInternalPanel(ImgElem);
            }
        }
    }

    public void ProcessWorkspaceEvent(final WorkspaceEvent Evt) {
        final BgImageEditorToolBar TempToolBar = (BgImageEditorToolBar) EditorToolBar;
        // A failed insert deselects the toolbar toggles.
        if (Evt.GetEventID() == WorkspaceEvent.ERROR_ADD_COMPONENT) {
            TempToolBar.SetToggleButtonsDeselected();
        } else if (Evt.GetEventID() == WorkspaceEvent.COMPONENT_ADDED) {
            // AEvent stays null until the first INSERT IMAGE ELEMENT command; once set, every
            // COMPONENT_ADDED replays it, which re-checks the toggle and either prepares another
            // element or returns the pane to normal mode.
            if (AEvent != null) {
                actionPerformed(AEvent);
            }
        } else if (Evt.GetEventID() == WorkspaceEvent.SELECTION_CHANGED) {
            final InternalPanel[] aSelectedCom = ElementPane.GetSelectedComponents();
            // Delete is enabled only while at least one element is selected; a null selection
            // counts as empty.
            if (aSelectedCom != null && aSelectedCom.length > 0) {
                TempToolBar.EnableDeleteButton(true);
            } else {
                TempToolBar.EnableDeleteButton(false);
            }
        }
    }

    @Override
    public void LocaleHasChanged(final Locale NewLocale) {
        super.LocaleHasChanged(NewLocale);
        // A null locale still reaches the superclass but skips the editor's own texts, menu and
        // toolbar.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
            WorkSpaceMenuObj.LocaleHasChanged(NewLocale);
            ((BgImageEditorToolBar) EditorToolBar).LocaleHasChanged(NewLocale);
        }
    }

    @Override
    public void SaveSettings() {
        /* Dummy */
    }

    @Override
    public void SaveSettingsAs() {
        /* Dummy */
    }

    /**
     * Fixed value for the editor interface; of these getters only GetElementId reads the context.
     */
    @Override
    public int GetElementRights() {
        return 0;
    }

    @Override
    public int GetElementId() {
        // -1 when no context is set, as in template mode before SetContext; online mode's default
        // context from Init also carries -1.
        int nId = -1;
        if (Context != null) {
            nId = Context.GetId();
        }
        return nId;
    }

    @Override
    public int GetElementCatId() {
        return 0;
    }

    @Override
    public int GetElementOwnerID() {
        return 0;
    }

    @Override
    public void ReleaseReportItem() {
        /* Dummy */
    }

    public void PrivilegesHaveChanged() {
        /* Dummy */
    }

    public void SetContext(final BackgroundContext Context) {
        // A null context is ignored and the previous one stays in place.
        if (Context != null) {
            this.Context = Context;
            // Color(int) reads the stored value as packed RGB with full opacity, e.g. 0xFFFFFF
            // gives white.
            ElementPane.setBackground(new Color(this.Context.GetBGColor()));
            // The context must carry page settings; they set the pane's size and, through
            // InitPageSettings, its grid state and menu checkmarks. The int casts drop any
            // fractional part of the paper size.
            final PageSettings PageInfo = this.Context.GetPageSet();
            final Dimension NewDim = new Dimension((int) PageInfo.getPaperWidth(), (int) PageInfo.getPaperHeight());
            InitPageSettings(PageInfo);
            // BackgroundDesktop.paint treats the preferred size as the page edge, so its grey
            // border follows the new paper size once the pane is revalidated.
            ElementPane.setPreferredSize(NewDim);
            ElementPane.revalidate();
            ElementPane.repaint();
            switch (nEditorMode) {
                case MODE_ONLINE: {
                    // Existing elements are cleared first so loading a context replaces them
                    // instead of adding to them.
                    ElementPane.removeAll();
                    // The cast needs the context to hold an array whose runtime type is
                    // OnlineImage[], as Init and GetContext create; a null array leaves the pane
                    // empty.
                    final OnlineImage[] aElements = (OnlineImage[]) this.Context.GetElements();
                    if (aElements != null) {
                        for (int nElement = 0; nElement < aElements.length; nElement++) {
                            final OnlineImageElement NewElement = new OnlineImageElement();
                            NewElement.SetContext(aElements[nElement]);
                            NewElement.addMouseListener(this);
                            NewElement.AddActionListener(this);
                            NewElement.SetLayerSettingsVisible(true);
                            // Bounds come straight from the stored position and size, e.g. posX
                            // 10, posY 20, sizeX 100, sizeY 50 gives Rectangle(10, 20, 100, 50).
                            final Rectangle ElementBounds = new Rectangle(NewElement.GetElementContext().getPosX(),
                                                                          NewElement.GetElementContext().getPosY(),
                                                                          NewElement.GetElementContext().getSizeX(),
                                                                          NewElement.GetElementContext().getSizeY());
                            NewElement.setBounds(ElementBounds);
                            NewElement.setLocale(getLocale());
                            ElementPane.AddInternalPanel(NewElement);
                        }
                    }
                    break;
                }
                // Template mode applies color and page settings only.
                case MODE_TEMPLATE: {
                    break;
                }
                default:
                    Logger.warn(getClass().getName() + ": Unsupported editor mode");
                    break;
            }
        }
    }

    public BackgroundContext GetContext() {
        // Every child is cast to OnlineImageElement below, so in online mode the pane must hold
        // only such elements.
        final Component[] aComponents = ElementPane.GetComponents();
        EditorElement[] aElements = null;
        switch (nEditorMode) {
            case MODE_ONLINE:
                aElements = new OnlineImage[aComponents.length];
                for (int nComp = 0; nComp < aComponents.length; nComp++) {
                    final OnlineImageElement TempElem = (OnlineImageElement) aComponents[nComp];
                    // The element's own context object is reused and updated in place, so the
                    // stored records are the same objects the elements hold.
                    aElements[nComp] = (OnlineImage) TempElem.GetElementContext();
                    // GetOriginalBounds, not the component's current bounds, supplies the saved
                    // position and size.
                    final Rectangle ElementBounds = TempElem.GetOriginalBounds();
                    aElements[nComp].setPosX(ElementBounds.x);
                    aElements[nComp].setPosY(ElementBounds.y);
                    aElements[nComp].setSizeX(ElementBounds.width);
                    aElements[nComp].setSizeY(ElementBounds.height);
                }
                // The saved array follows the order in which GetComponents returns the pane's
                // children.
                Context.SetElements(aElements);
                break;
            case MODE_TEMPLATE:
                break;
            default:
                Logger.warn(getClass().getName() + ": Unsupported editor mode");
                break;
        }
        // Returns the stored context itself; in template mode it is whatever SetContext last set,
        // or null.
        return Context;
    }

    @Override
    protected void CreateMainArea() {
        // ElementPane is created here; CreateContextMenu and Init both use it, so this has to run
        // before them.
        ElementPane = new BackgroundDesktop();
        ElementPane.AddWorkspaceListener(this);
        // Defaults of a middle grid of 8 pixels with snapping on; SetContext later replaces them
        // from the page settings.
        ElementPane.SetGridSize(GRIDSIZE_MIDDLE);
        ElementPane.SetSnapToGrid(true);
        ElementPane.setBackground(Color.white);
        ElementPane.setPreferredSize(new Dimension(600, 600));
        final JScrollPane Scroller = new JScrollPane(ElementPane);
        add(Scroller, BorderLayout.CENTER);
    }

    @Override
    protected void CreateContextMenu() {
        WorkSpaceMenuObj = new WorkSpaceMenu();
        WorkSpaceMenuObj.AddActionListener(this);
        ContextMenu = new JPopupMenu();
        ContextMenu.add(WorkSpaceMenuObj.GetShowGridMenuItem());
        ContextMenu.add(WorkSpaceMenuObj.GetSnapToGridMenuItem());
        ContextMenu.add(WorkSpaceMenuObj.GetGridSpacingMenu());
        ContextMenu.add(WorkSpaceMenuObj.GetAlignMenu());
        ContextMenu.add(WorkSpaceMenuObj.GetSizeEquallyMenu());
        ContextMenu.add(WorkSpaceMenuObj.GetSpaceEvenlyMenu());
        // Checkmarks start at show grid, snap to grid and middle spacing.
        WorkSpaceMenuObj.SetShowGridSelection(true);
        WorkSpaceMenuObj.SetSnapToGridSelection(true);
        WorkSpaceMenuObj.SetGridSpacingMiddle();
        // Needs ElementPane already built by CreateMainArea.
        ElementPane.SetContextMenu(ContextMenu);
    }

    @Override
    protected void CreateToolBar() {
        EditorToolBar = new BgImageEditorToolBar();
        ((BgImageEditorToolBar) EditorToolBar).AddActionListener(this);
        EditorToolBar.setOrientation(JToolBar.VERTICAL);
        final JScrollPane ToolbarScollPane = new JScrollPane(EditorToolBar);
        ToolbarScollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        ToolbarScollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        final Dimension DimToolbar = EditorToolBar.getPreferredSize();
        final Dimension DimScroll = ToolbarScollPane.getPreferredSize();
        // Toolbar width plus 20 pixels, e.g. a 40-pixel toolbar gets a 60-pixel scroll pane, while
        // the height is the scroll pane's own preferred height; horizontal scrolling is off, so
        // this width has to fit the toolbar.
        final int nWidth = (int) (DimToolbar.getWidth() + 20);
        final int nHeight = (int) (DimScroll.getHeight());
        ToolbarScollPane.setPreferredSize(new Dimension(nWidth, nHeight));
        add(ToolbarScollPane, BorderLayout.EAST);
    }

    private void Init() {
        switch (nEditorMode) {
            case MODE_ONLINE:
                // Online mode starts with a placeholder context of id -1 and an empty
                // OnlineImage[], so GetElements and the array cast in SetContext work before
                // anything is loaded.
                Context = new OnlineBackground();
                Context.SetId(-1);
                Context.SetElements(new OnlineImage[0]);
                break;
            case MODE_TEMPLATE:
                break;
            default:
                Logger.warn(getClass().getName() + ": Unsupported editor mode");
                break;
        }
        // The default paper size is taken from the pane's original preferred size; in template
        // mode no context exists and these page settings are dropped.
        final Dimension EditorDim = ElementPane.GetOriginalPreferredSize();
        final PageSettings PageSet = new PageSettings();
        PageSet.setPaperWidth(EditorDim.width);
        PageSet.setPaperHeight(EditorDim.height);
        if (Context != null) {
            Context.SetPageSet(PageSet);
        }
    }

    /**
     * Linear search by identity over the pane's children; returns -1 when the component is not a
     * child of ElementPane.
     */
    private int GetComponentIndex(final Component Comp) {
        int nCompIdx = -1;
        final int nCount = ElementPane.getComponentCount();
        for (int nIdx = 0; nIdx < nCount; nIdx++) {
            if (Comp == ElementPane.getComponent(nIdx)) {
                nCompIdx = nIdx;
                break;
            }
        }
        return nCompIdx;
    }

    private void InitPageSettings(final PageSettings PageInfo) {
        // Pane and menu checkmarks are set together from the page settings.
        ElementPane.SetGridVisible(PageInfo.isShowGrid());
        WorkSpaceMenuObj.SetShowGridSelection(PageInfo.isShowGrid());
        ElementPane.SetSnapToGrid(PageInfo.isSnapToGrid());
        WorkSpaceMenuObj.SetSnapToGridSelection(PageInfo.isSnapToGrid());
        // Grid range: 1 = big, 0 = middle, 2 = small
        if (PageInfo.getGridRange() == 1) {
            ElementPane.SetGridSize(GRIDSIZE_BIG);
            WorkSpaceMenuObj.SetGridSpacingBig();
        } else {
            if (PageInfo.getGridRange() == 0) {
                ElementPane.SetGridSize(GRIDSIZE_MIDDLE);
                WorkSpaceMenuObj.SetGridSpacingMiddle();
            } else {
                // Any value other than 0, 1 or 2 matches no branch and keeps the current grid
                // size.
                if (PageInfo.getGridRange() == 2) {
                    ElementPane.SetGridSize(GRIDSIZE_SMALL);
                    WorkSpaceMenuObj.SetGridSpacingSmall();
                }
            }
        }
    }

    /**
     * Standalone launcher that shows an online-mode editor in a frame, trying the system look and
     * feel first and keeping the default one if that fails.
     */
    public static void main(final String[] aszArgs) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (final Exception Exc) {
        }
        final JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        final BackgroundImageEditor TestEditor = new BackgroundImageEditor(MODE_ONLINE);
        TestFrame.getContentPane().add(TestEditor);
        TestFrame.pack();
        TestFrame.setVisible(true);
    }
    /**
     * Size of a big grid in pixel
     */
    private final int GRIDSIZE_BIG = 16;
    /**
     * Size of a middle grid in pixel
     */
    private final int GRIDSIZE_MIDDLE = 8;
    /**
     * Size of a small grid in pixel
     */
    private final int GRIDSIZE_SMALL = 4;
    private int nEditorMode;
    /**
     * Last INSERT IMAGE ELEMENT event, replayed on each COMPONENT_ADDED.
     */
    private ActionEvent AEvent;
    private WorkSpaceMenu WorkSpaceMenuObj;
    private BackgroundDesktop ElementPane;
    /**
     * Context being edited; shared by SetContext, GetContext and GetElementId.
     */
    private BackgroundContext Context;
    private static Log Logger = LogFactory.getLog("omt");

    private static final double FACTOR_CENTI_PERCENT_TO_DOUBLE = 10000.0;

}
