/*
 * Edits an online autostart layout: a Swing panel whose center is a scrollable desktop of placed
 * online elements and whose east side is a vertical toolbar, with a popup menu for grid,
 * alignment, sizing and spacing. SetContext loads an OnlineAutoStart and turns each stored element
 * into a visual element placed from deci-percent coordinates, while background images are kept
 * apart in BGImageList and drawn by the desktop. GetContext writes current positions back as deci
 * percent and appends the background images again. Toolbar, menu and keyboard input all end in
 * actionPerformed, and desktop changes arrive through ProcessWorkspaceEvent. A static clipboard,
 * shared by every editor instance, holds cloned element contexts whose positions are relative to
 * the copied selection's top-left corner.
 */
package pritenix.webomt.client.online.autostart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.workspace.InternalPanel;
import pritenix.components.workspace.WorkspaceEvent;
import pritenix.components.workspace.WorkspaceListener;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.editor.AbstractEditor;
import pritenix.webomt.client.gui.editor.WorkSpaceMenu;
import pritenix.webomt.client.online.background.BgImageEditorDialog;
import pritenix.webomt.client.online.background.OnlineBackground;
import pritenix.webomt.client.online.statuslist.OnlineStatusListElement;
import pritenix.webomt.client.tools.PageSettingsUtility;
import pritenix.webomt.data.template.PageSettingsFactory;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.online.DigitalMeter;
import pritenix.webomt.online.OnlineAutoStart;
import pritenix.webomt.online.OnlineAutoStartElement;
import pritenix.webomt.online.OnlineImage;
import pritenix.webomt.online.OnlineText;
import pritenix.webomt.online.SignalLamp;
import pritenix.webomt.online.StatusList;

/**
 * Listens to its own desktop through WorkspaceListener for add, remove and selection changes, and
 * to keyboard input through KeyListener for Ctrl+C and Ctrl+V.
 */
public class AutostartEditor extends AbstractEditor implements WorkspaceListener, KeyListener
{
    public AutostartEditor()
    {
        // Init reads ElementPane, EditorToolBar and WorkSpaceMenuObj, so all three must already
        // exist when the constructor body runs; otherwise Init fails with a NullPointerException.
        Init();
    }
    

    public void actionPerformed(ActionEvent Evt)
    {
        // Dispatches on the action command string alone; a command that matches no branch is
        // ignored.
        String szCommand = Evt.getActionCommand();
        
        // All eight insert commands take the same path because CheckInsertMode decides what to
        // insert from the toolbar's selected toggle button, not from the command string.
        if(szCommand.equals("INSERT TEXT ELEMENT") || szCommand.equals("INSERT IMAGE ELEMENT") ||
           szCommand.equals("INSERT PLOTTER ELEMENT") || szCommand.equals("INSERT SCREEN ELEMENT") ||
           szCommand.equals("INSERT ALARMSIGNALING ELEMENT") || szCommand.equals("INSERT DIGITAL ELEMENT") ||
           szCommand.equals("INSERT SIGNALLAMP ELEMENT") || szCommand.equals("INSERT ALARMSTATUS ELEMENT"))
        {
            CheckInsertMode();
        }
        else if(szCommand.equals("COPY"))
        {
            CopyToClipboard(this);
        }
        else if(szCommand.equals("PASTE"))
        {
            PasteFromClipboard(this);
            // Only paste sets the inherited modified flag here; copy, delete and the grid, align
            // and size commands do not touch it.
            bModified = true;
        }
        else if(szCommand.equals("OAUTOSTART DELETE"))
        {
            // Deletion is left to the desktop; ProcessWorkspaceEvent enables the delete button
            // only while the selection is non-empty.
            ElementPane.RemoveComponents();
        }
        else if(szCommand.equals("OAUTOSTART EDITOR PROP"))
        {
            ProcessEditorSettings();
        }
        else if(szCommand.equals("OAUTOSTART BIMAGE"))
        {
            EditBackground();
        }
        else if(szCommand.equals("WORKSPACE_SHOWGRID"))
        {
            // show aligning grid
            boolean bShow = WorkSpaceMenuObj.GetShowGridMenuItem().isSelected();
            // The menu item's own checked state is read first and then pushed to the desktop, the
            // page settings and the menu, so all three agree afterwards.
            ElementPane.SetGridVisible(bShow);
            ElementPane.repaint();

            // set to user context
            PageSettings PageInfo = Context.getPSettings();
            // With no page settings in the context, only the view changes and the choice is not
            // kept in the configuration.
            if(PageInfo != null)
                PageInfo.setShowGrid(bShow);

            WorkSpaceMenuObj.SetShowGridSelection(bShow);
        }
        else if(szCommand.equals("WORKSPACE_SNAPTOGRID"))
        {
            // enable snap to grid
            boolean bSnap = WorkSpaceMenuObj.GetSnapToGridMenuItem().isSelected();
            // Snap is stored the same way as grid visibility, so SetContext and InitPageSettings
            // restore it from the page settings later.
            ElementPane.SetSnapToGrid(bSnap);

            // set to user context
            PageSettings PageInfo = Context.getPSettings();
            if(PageInfo != null)
                PageInfo.setSnapToGrid(bSnap);

            WorkSpaceMenuObj.SetSnapToGridSelection(bSnap);
        }
        else if(szCommand.equals("WORKSPACE_GRIDSPACINGBIG"))
        {
            // set grid spacing to big
            ElementPane.SetGridSize(GRIDSIZE_BIG);
            // Grid size 16; the stored grid range uses 1 for big, 0 for middle and 2 for small,
            // which InitPageSettings maps back to sizes 16, 8 and 4.
            ElementPane.repaint();

            // set to user context (grid range 1 = big)
            PageSettings PageInfo = Context.getPSettings();
            if(PageInfo != null)
                PageInfo.setGridRange(1);

            WorkSpaceMenuObj.SetGridSpacingBig();
        }
        else if(szCommand.equals("WORKSPACE_GRIDSPACINGMIDDLE"))
        {
            // set grid spacing to middle
            ElementPane.SetGridSize(GRIDSIZE_MIDDLE);
            ElementPane.repaint();

            // set to user context (grid range 0 = middle)
            PageSettings PageInfo = Context.getPSettings();
            if(PageInfo != null)
                PageInfo.setGridRange(0);

            WorkSpaceMenuObj.SetGridSpacingMiddle();
        }
        else if(szCommand.equals("WORKSPACE_GRIDSPACINGSMALL"))
        {
            // set grid spacing to small
            ElementPane.SetGridSize(GRIDSIZE_SMALL);
            ElementPane.repaint();

            // set to user context (grid range 2 = small)
            PageSettings PageInfo = Context.getPSettings();
            if(PageInfo != null)
                PageInfo.setGridRange(2);

            WorkSpaceMenuObj.SetGridSpacingSmall();
        }
        else if(szCommand.equals("WORKSPACE_ALIGNLEFT"))
        {
            // align left
            ElementPane.AlignSelectedComponents(1);
            // Alignment codes are powers of two: left 1, centered 2, right 4, top 8, middle 16,
            // bottom 32; each command passes exactly one of them.
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_ALIGNCENTERED"))
        {
            // align centered
            ElementPane.AlignSelectedComponents(2);
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_ALIGNRIGHT"))
        {
            // align right
            ElementPane.AlignSelectedComponents(4);
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_ALIGNTOP"))
        {
            // align top
            ElementPane.AlignSelectedComponents(8);
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_ALIGNMIDDLE"))
        {
            // align middle
            ElementPane.AlignSelectedComponents(16);
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_ALIGNBOTTOM"))
        {
            // align bottom
            ElementPane.AlignSelectedComponents(32);
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_SIZEEQUALLYWIDTH"))
        {
            // size equally in width
            ElementPane.SizeEqually(1);
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_SIZEEQUALLYHEIGHT"))
        {
            // size equally in height
            ElementPane.SizeEqually(2);
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_SIZEEQUALLYWH"))
        {
            // size equally in width and height
            ElementPane.SizeEqually(1 | 2);
            // The two flags are combined with OR, 1 | 2 = 3, to size in both width and height in
            // one call.
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_SPACEEVENLYHORIZONTAL"))
        {
            // space evenly horizontal
            ElementPane.SpaceEvenly(1);
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_SPACEEVENLYVERTICAL"))
        {
            // space evenly vertical
            ElementPane.SpaceEvenly(2);
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_SPACEEVENLYHV"))
        {
            // space evenly horizontal and vertical
            ElementPane.SpaceEvenly(1 | 2);
            // Same flag scheme as sizing: 1 horizontal, 2 vertical, 3 both.
            ElementPane.repaint();
        }
    }
    
    
    public void keyPressed(KeyEvent Evt)
    {
        // Only the Ctrl bit is tested, so Ctrl+Shift+C or Ctrl+Alt+V also count as copy or paste.
        int nModifiers = Evt.getModifiers();

        // only Ctrl+C and Ctrl+V are handled
        if((nModifiers & InputEvent.CTRL_MASK) != 0)
        {
            if(Evt.getKeyCode() == KeyEvent.VK_C) // copy pressed ?
            {
                // A synthetic ActionEvent with id 0 reuses the actionPerformed path, so a keyboard
                // paste also marks the editor as modified.
                actionPerformed(new ActionEvent(this, 0, "COPY"));
            }
            else if(Evt.getKeyCode() == KeyEvent.VK_V) // paste pressed ?
            {
                actionPerformed(new ActionEvent(this, 0, "PASTE"));
            }
        }
    }
    
    
    /**
     * Required by KeyListener; copy and paste react only on key press.
     */
    public void keyReleased(KeyEvent Evt)
    {
    }
    
    
    public void keyTyped(KeyEvent Evt)
    {
    }
    
    
    public void ProcessWorkspaceEvent(WorkspaceEvent Evt)
    {
        // The cast relies on CreateToolBar having put an AutostartEditorToolBar into
        // EditorToolBar.
        AutostartEditorToolBar AutoToolBar = (AutostartEditorToolBar)EditorToolBar;
        
        // When the desktop rejects an insertion, all insert toggles are cleared so the editor does
        // not stay armed for the failed element type.
        if(Evt.GetEventID() == WorkspaceEvent.ERROR_ADD_COMPONENT)
        {
            // switch off "insert mode" buttons
            AutoToolBar.SetToggleButtonsDeselected();
        }
        else if(Evt.GetEventID() == WorkspaceEvent.COMPONENT_ADDED)
        {
            // check insert mode
            CheckInsertMode();
        }
        else if(Evt.GetEventID() == WorkspaceEvent.SELECTION_CHANGED)
        {
            // disable/enable delete button
            InternalPanel[] aSelectedCom = ElementPane.GetSelectedComponents();

            // A null or empty selection disables delete; one or more selected panels enable it.
            if(aSelectedCom != null && aSelectedCom.length != 0)
            {
                AutoToolBar.EnableDeleteButton(true);
            }
            else
            {
                AutoToolBar.EnableDeleteButton(false);
            }
        }
        else if(Evt.GetEventID() == WorkspaceEvent.COMPONENT_REMOVED)
        {
            // check alarm signaling (element type 0)
            int nAlarmSignalingCount = GetOnlineComponentCount(0);

            if(nAlarmSignalingCount == 0)
                AutoToolBar.EnableAlarmSignalingButton(true);
        }
    }
    
    
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale still reaches the superclass, but the menu, toolbar and language setup are
        // then skipped.
        super.LocaleHasChanged(NewLocale);
        
        // change languages in all dependent components
        if(NewLocale != null)
        {
            // initialize
            InitLanguage(NewLocale);
            
            // set new locale in submenu
            WorkSpaceMenuObj.LocaleHasChanged(NewLocale);
            
            // The toolbar is updated separately because the superclass only knows it as a generic
            // toolbar.
            AutostartEditorToolBar TempToolBar = (AutostartEditorToolBar)EditorToolBar;
            TempToolBar.LocaleHasChanged(NewLocale);
        }
    }
    
    
    /**
     * Privilege changes have no effect on this editor.
     */
    public void PrivilegesHaveChanged()
    {
    }


    // --IF AbstractEditor
    public int GetElementRights()
    {
        // Rights, category and owner are fixed at 0 for this editor.
        return 0;
    }


    // --IF AbstractEditor
    public int GetElementId()
    {
        // Returns -1 when there is no context; Init also sets id -1, so a new, unsaved
        // configuration reports -1 as well.
        int nId = -1;
        
        if(Context != null)
            nId = Context.getId();
        
        return nId;
    }

    
    // --IF AbstractEditor
    public int GetElementCatId()
    {
        return 0;
    }
    
    
    // --IF AbstractEditor
    public int GetElementOwnerID()
    {
        return 0;
    }


    // --IF AbstractEditor
    public void ReleaseReportItem()
    {
    }


    // --IF AbstractEditor
    public void SaveSettings()
    {
    }


    // --IF AbstractEditor
    public void SaveSettingsAs()
    {
    }
    
    
    public void SetKeyListenerSource(Component Comp)
    {
        // A null component throws a NullPointerException here.
        Comp.addKeyListener(this);
    }
    
    
    /**
     * A null argument is ignored and the previous context stays. The steps run in order: store the
     * context, make sure page settings exist, size the desktop to the paper, apply grid settings,
     * size the viewport, set the background, then build the elements.
     */
    public void SetContext(OnlineAutoStart Con)
    {
        if(Con != null)
        {
            Context = Con;
            
            // set page settings
            PageSettings PageInfo = Context.getPSettings();
            
            // create new page settings, if no page settings found
            if(PageInfo == null)
            {
                // Default settings are created with user id -1 and written back into the context,
                // so GetContext and ProcessEditorSettings later find page settings.
                PageInfo = PageSettingsFactory.GetDefaultPageSettings(-1);
                Context.setPSettings(PageInfo);
            }
            
            // set preferred size of the editor to the size of paper in pixel
            Dimension NewDim = new Dimension((int)PageInfo.getPaperWidth(), (int)PageInfo.getPaperHeight());
            // Paper width and height are truncated by the int cast, e.g. 793.7 becomes 793.
            ElementPane.setPreferredSize(NewDim);
            
            // initialize page settings
            InitPageSettings(PageInfo);

            // set viewport size, limited to the screen size
            Dimension SceenDim = getToolkit().getScreenSize();
            // The viewport takes the paper size only if both sides fit on screen; with a 1920x1080
            // screen and 2000x1000 paper the width does not fit, so the viewport becomes the whole
            // 1920x1080 screen size.
            if(SceenDim.width >= NewDim.width && SceenDim.height >= NewDim.height)
                Scroller.getViewport().setPreferredSize(NewDim);
            else
                Scroller.getViewport().setPreferredSize(SceenDim);
            
            // set background color
            ElementPane.setBackground(new Color(Context.getBGColor()));
            
            // initialize all online autostart elements
            InitOnlineElements();
            
            // Revalidate is needed after the preferred size change so the scroll pane picks up the
            // new desktop size.
            ElementPane.revalidate();
            ElementPane.repaint();
        }
    }


    /**
     * Not a plain getter: each call runs SaveContext, which rewrites positions in the element
     * contexts and replaces the element array of the returned context.
     */
    public OnlineAutoStart GetContext()
    {
        // transform data into own context
        SaveContext();
        
        return Context;
    }
    
    
    public void SetEditorToNormalMode()
    {
        // Leaves insert mode on the desktop and clears the toolbar toggles so the two stay
        // consistent.
        ElementPane.NormalMode();
        ((AutostartEditorToolBar)EditorToolBar).SetToggleButtonsDeselected();
    }
    
    
    public List GetElementIDList(int nType)
    {
        // Returns a Vector of Integer ids; the nType argument is compared with each element's type
        // code.
        Vector IDList = new Vector();
        
        Component aComponents[] = ElementPane.GetComponents();
        for(int nComp = 0; nComp < aComponents.length; nComp++)
        {
            // cast to abstract online element
            AbstractOnlineElement TempElem = (AbstractOnlineElement)aComponents[nComp];
            OnlineAutoStartElement AOEleContext = TempElem.GetElementContext();
            
            // get type
            if(AOEleContext.getElementType() == nType)
            {
                // get Id
                int nID = AOEleContext.getElementId();
                // Id -1 marks elements not yet stored, such as pasted ones, so they are left out
                // of the list.
                if(nID != -1)
                    IDList.add(new Integer(nID));
            }
        }
        
        return IDList;
    }


    public void SetPasteButtonEnabled(boolean bEnabled)
    {
        ((AutostartEditorToolBar)EditorToolBar).EnablePasteButton(bEnabled);
    }
    
    
    /**
     * Static because the clipboard is shared; true as soon as any editor has copied at least one
     * element.
     */
    public static boolean IsComponentInClipboard()
    {
        boolean bComponentInClipboard = false;
        // Null means nothing was ever copied; an empty array is treated the same.
        if(MultiClipboard != null && MultiClipboard.length != 0)
            bComponentInClipboard = true;
        
        return bComponentInClipboard;
    }
    
    
    protected void InitLanguage(Locale LangLocale)
    {
        super.InitLanguage(LangLocale);
    }    
    
    
    protected void CreateMainArea()
    {
        // The editor registers itself on the desktop so insert failures, additions, removals and
        // selection changes reach ProcessWorkspaceEvent.
        ElementPane = new OnlineAutostartDesktop();
        ElementPane.AddWorkspaceListener(this);
        // Starts with grid size 8, the middle setting; InitPageSettings may later replace it with
        // the stored range.
        ElementPane.SetGridSize(GRIDSIZE_MIDDLE);
        
        // put scroller to JPanel
        Scroller = new JScrollPane(ElementPane);
        // The desktop sits in a scroll pane at the center; SetContext later sets this scroller's
        // viewport size.
        add(Scroller, BorderLayout.CENTER);
    }
    
    
    protected void CreateToolBar()
    {
        // The toolbar's actions come back to actionPerformed, just like the context menu's.
        EditorToolBar = new AutostartEditorToolBar();
        ((AutostartEditorToolBar)EditorToolBar).AddActionListener(this);
        EditorToolBar.setOrientation(JToolBar.VERTICAL);
        
        // put new toolbar to JPanel
        JScrollPane ToolbarScollPane = new JScrollPane(EditorToolBar);
        // Vertical scrolling appears only when the toolbar is taller than the space available;
        // horizontal scrolling is turned off.
        ToolbarScollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        ToolbarScollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        Dimension DimToolbar = EditorToolBar.getPreferredSize();
        Dimension DimScroll = ToolbarScollPane.getPreferredSize();
        
        // The width is the toolbar's preferred width plus 20, e.g. 60 becomes 80, since with
        // horizontal scrolling off any content wider than the pane would be cut off; the height
        // stays at the scroll pane's own preferred height.
        int nWidth = (int)(DimToolbar.getWidth() + 20);
        int nHeight = (int)(DimScroll.getHeight());
        ToolbarScollPane.setPreferredSize(new Dimension(nWidth, nHeight));
        add(ToolbarScollPane, BorderLayout.EAST);
    }
    
    
    /**
     * Must run after CreateMainArea, because the finished menu is attached to ElementPane at the
     * end.
     */
    protected void CreateContextMenu()
    {
        // create context menu
        WorkSpaceMenuObj = new WorkSpaceMenu();
        // Menu selections are routed to actionPerformed under the WORKSPACE_ commands.
        WorkSpaceMenuObj.AddActionListener(this);
        
        ContextMenu = new JPopupMenu();
        ContextMenu.add(WorkSpaceMenuObj.GetShowGridMenuItem());
        ContextMenu.add(WorkSpaceMenuObj.GetSnapToGridMenuItem());
        ContextMenu.add(WorkSpaceMenuObj.GetGridSpacingMenu());
        ContextMenu.add(WorkSpaceMenuObj.GetAlignMenu());
        ContextMenu.add(WorkSpaceMenuObj.GetSizeEquallyMenu());
        ContextMenu.add(WorkSpaceMenuObj.GetSpaceEvenlyMenu());
        
        // Initial menu state is grid shown and middle spacing; InitPageSettings overwrites it with
        // the stored page settings.
        WorkSpaceMenuObj.SetShowGridSelection(true);
        WorkSpaceMenuObj.SetGridSpacingMiddle();
        
        ElementPane.SetContextMenu(ContextMenu);
    }
    
    
    private void Init()
    {
        // A fresh configuration starts with id -1, no autostart entries, no elements, an empty
        // description and a white background.
        Context = new OnlineAutoStart();
        Context.setId(-1);
        Context.setAutoStartName("Online Autostart Configuration");
        Context.setAutoStart(new int[0]);
        Context.setDescription("");
        Context.setElements(new OnlineAutoStartElement[0]);
        Context.setBGColor(Color.WHITE.getRGB());
        
        // get page settings
        UserInfo CurrentUser = UserHandler.GetHandler().GetUserLoggedIn();
        int nUserID = CurrentUser.getUserId();
        PageSettings PageInfo = CurrentUser.getPageInfo();
        // The user's page settings are cloned so that later changes made in this editor do not
        // alter the user's own settings object.
        PageSettings PageInfoClone = (PageSettings)ToolClass.CloneBySerialization(PageInfo);
        
        // if no page info found, use default
        if(PageInfoClone == null)
            PageInfoClone = PageSettingsFactory.GetDefaultPageSettings(nUserID);

        // adapt page settings on editor width
        Dimension EditorDim = ElementPane.GetOriginalPreferredSize();
        PageInfoClone.setPaperWidth(EditorDim.width);
        PageInfoClone.setPaperHeight(EditorDim.height);

        // set cloned page settings to autostart context
        Context.setPSettings(PageInfoClone);
        
        // enable/disable paste button
        SetPasteButtonEnabled(IsComponentInClipboard());
        
        // set all settings from page info
        InitPageSettings(PageInfoClone);
        
        // switch off the delete button
        AutostartEditorToolBar TempToolBar = (AutostartEditorToolBar)EditorToolBar;
        // Nothing is selected yet, so delete starts disabled until a selection change event
        // arrives.
        TempToolBar.EnableDeleteButton(false);
    }
    
    
    /**
     * Rebuilds the context's element array from the desktop components followed by the background
     * images.
     */
    private void SaveContext()
    {
        // create a list with new online autostart elements
        ArrayList ElementList = new ArrayList();
        
        // copy all online autostart elements
        Component aComponents[] = ElementPane.GetComponents();
        for(int nComp = 0; nComp < aComponents.length; nComp++)
        {
            // get element and its context
            AbstractOnlineElement TempElem = (AbstractOnlineElement)aComponents[nComp];
            // The element contexts are updated in place, so the objects shown on the desktop and
            // the ones stored in the context are the same.
            OnlineAutoStartElement ElementCtx = TempElem.GetElementContext();
            
            // calculate deci percent position and size
            Rectangle DeciPercentBounds = PageSettingsUtility.ConvertBoundsToDeciPercent(TempElem.GetOriginalBounds(), ElementPane.GetOriginalPreferredSize());
            ElementCtx.setPosX(DeciPercentBounds.x);
            ElementCtx.setPosY(DeciPercentBounds.y);
            ElementCtx.setSizeX(DeciPercentBounds.width);
            ElementCtx.setSizeY(DeciPercentBounds.height);
            
            // add to list
            ElementList.add(ElementCtx);
        }
        
        // now add all bg images to element list
        for(int nBGImg = 0; nBGImg < BGImageList.size(); nBGImg++)
            ElementList.add(BGImageList.get(nBGImg));
        
        // set all elements to online autostart
        OnlineAutoStartElement aElements[] = new OnlineAutoStartElement[ElementList.size()];
        ElementList.toArray(aElements);
        Context.setElements(aElements);
    }
    
    
    /**
     * Static and synchronized on the class, so copy and paste from different editor instances
     * cannot interleave on the shared clipboard.
     */
    private static synchronized void CopyToClipboard(AutostartEditor Source)
    {
        // get all selected components and check length
        InternalPanel[] aComponents = Source.ElementPane.GetSelectedComponents();
        // An empty selection leaves the previous clipboard content untouched.
        if(aComponents.length != 0)
        {
            // create clipboard
            OnlineAutoStartElement[] aOTemplateContext = new OnlineAutoStartElement[aComponents.length];
            
            // iterate all online elements
            int nMinX = Integer.MAX_VALUE;
            int nMinY = Integer.MAX_VALUE;
            for(int nIndex = 0; nIndex < aComponents.length; nIndex++)
            {
                // cast to abstract online element and get context
                AbstractOnlineElement Elem = (AbstractOnlineElement)aComponents[nIndex];
                OnlineAutoStartElement OElementContext = Elem.GetElementContext();
                
                // clone and store as template
                Object ContextObj = ToolClass.CloneBySerialization(OElementContext);
                aOTemplateContext[nIndex] = (OnlineAutoStartElement)ContextObj;

                // set new position and remember smallest position
                Rectangle PixelBounds = Elem.getBounds();
                Rectangle DeciPercentBounds = Source.ConvertBoundsToDeciPercent(PixelBounds);
                
                aOTemplateContext[nIndex].setPosX(DeciPercentBounds.x);
                aOTemplateContext[nIndex].setPosY(DeciPercentBounds.y);
                aOTemplateContext[nIndex].setSizeX(DeciPercentBounds.width);
                aOTemplateContext[nIndex].setSizeY(DeciPercentBounds.height);
                
                // The first pass records the smallest x and y over the whole selection; the second
                // pass can only shift once that minimum is known.
                nMinX = Math.min(nMinX, DeciPercentBounds.x);
                nMinY = Math.min(nMinY, DeciPercentBounds.y);
            }

            for(int nIndex = 0; nIndex < aComponents.length; nIndex++)
            {
                // positions relative to (0,0)
                int nPosX = aOTemplateContext[nIndex].getPosX() - nMinX;
                int nPosY = aOTemplateContext[nIndex].getPosY() - nMinY;
                aOTemplateContext[nIndex].setPosX(nPosX);
                aOTemplateContext[nIndex].setPosY(nPosY);
            }
            
            // set new template for the whole class
            MultiClipboard = aOTemplateContext;
            // The array was just assigned, so this check always passes here; only the source
            // editor's paste button is switched on.
            if(MultiClipboard != null)
                Source.SetPasteButtonEnabled(true);
        }
    }
    
    
    /**
     * Any exception stops the paste quietly; elements already added before it stay on the desktop.
     */
    private static synchronized void PasteFromClipboard(AutostartEditor Source)
    {
        try
        {
            // clone the clipboard content
            OnlineAutoStartElement[] aOTemplateContext = (OnlineAutoStartElement[])ToolClass.CloneBySerialization(MultiClipboard);

            for(int nIndex = 0; nIndex < aOTemplateContext.length; nIndex++)
            {
                // create element
                AbstractOnlineElement OElement = null;
                
                // set Id's to -1
                aOTemplateContext[nIndex].setElementId(-1);
                aOTemplateContext[nIndex].setOnlineAutoStartId(-1);
                
                // Elements with their own context classes are matched by class first; only the
                // remaining ones fall through to the type-code switch.
                if(aOTemplateContext[nIndex] instanceof OnlineText)
                {
                    OnlineText Elem = (OnlineText)aOTemplateContext[nIndex];
                    OElement = new OnlineTextElement();
                    OElement.SetContext(Elem);
                }
                else if(aOTemplateContext[nIndex] instanceof OnlineImage)
                {
                    OnlineImage Elem = (OnlineImage)aOTemplateContext[nIndex];
                    OElement = new OnlineImageElement();
                    OElement.SetContext(Elem);
                }
                else if(aOTemplateContext[nIndex] instanceof DigitalMeter)
                {
                    DigitalMeter Elem = (DigitalMeter)aOTemplateContext[nIndex];
                    OElement = new OnlineDigitalElement();
                    OElement.SetContext(Elem);
                }
                else if(aOTemplateContext[nIndex] instanceof SignalLamp)
                {
                    SignalLamp Elem = (SignalLamp)aOTemplateContext[nIndex];
                    OElement = new OnlineSignalLampElement();
                    OElement.SetContext(Elem);
                }
                else if(aOTemplateContext[nIndex] instanceof StatusList)
                {
                    StatusList Elem = (StatusList)aOTemplateContext[nIndex];
                    OElement = new OnlineStatusListElement();
                    OElement.SetContext(Elem);
                }
                else
                {
                    // use type (0 = alarm signaling, 1 = screen, 2 = plotter)
                    switch(aOTemplateContext[nIndex].getElementType())
                    {
                        // A second alarm signaling element is never pasted: when one already
                        // exists OElement stays null and the element is skipped.
                        case 0: // only one alarm signaling element is allowed
                            if(Source.GetOnlineComponentCount(0) == 0)
                            {
                                OElement = new OnlineAlarmSignalingElement();
                                OElement.SetContext(aOTemplateContext[nIndex]);
                                ((AutostartEditorToolBar)Source.EditorToolBar).EnableAlarmSignalingButton(false);
                            }
                            break;
                        case 1:
                            OElement = new OnlineScreenElement();
                            OElement.SetContext(aOTemplateContext[nIndex]);
                            break;
                        case 2:
                            OElement = new OnlinePlotterElement();
                            OElement.SetContext(aOTemplateContext[nIndex]);
                            break;
                        default:
                            break;
                    }
                }
                
                // Elements of an unknown type, or an alarm signaling element that was refused, are
                // dropped without notice.
                if(OElement == null)
                    continue;
                
                // get the position and set it
                Rectangle DeciPercentBounds = new Rectangle(aOTemplateContext[nIndex].getPosX(), aOTemplateContext[nIndex].getPosY(), aOTemplateContext[nIndex].getSizeX(), aOTemplateContext[nIndex].getSizeY());
                Rectangle PixelBounds = Source.ConvertDeciPercentToBounds(DeciPercentBounds);
                double dScaling = Source.ElementPane.GetScaling();
                // The converted pixel values are divided by the desktop's scaling and rounded;
                // e.g. with scaling 2.0 a converted x of 401 becomes 200.5, which Math.rint rounds
                // to the even 200.
                PixelBounds.x = (int)Math.rint(PixelBounds.x / dScaling);
                PixelBounds.y = (int)Math.rint(PixelBounds.y / dScaling);
                PixelBounds.width = (int)Math.rint(PixelBounds.width / dScaling);
                PixelBounds.height = (int)Math.rint(PixelBounds.height / dScaling);
                OElement.setBounds(PixelBounds);
                
                // don't make first selection multi selection, all other multi
                Source.ElementPane.AddInternalPanel(OElement);
                // The first pasted element is selected with multi set to false and all later ones
                // with true, so they are selected together as one group.
                boolean bMulti = (nIndex == 0) ? false : true;
                OElement.SetSelected(true, bMulti);
            }
            
            // update the UI
            Source.ElementPane.updateUI();
        }
        catch(Exception Exc)
        {
        }
    }
    
    
    private Rectangle ConvertBoundsToDeciPercent(Rectangle Bounds)
    {
        // Both conversions use the desktop's original preferred size as the 100 percent reference,
        // the same as SaveContext and InitOnlineElements.
        return PageSettingsUtility.ConvertBoundsToDeciPercent(Bounds, ElementPane.GetOriginalPreferredSize());
    }
    
    
    private Rectangle ConvertDeciPercentToBounds(Rectangle Bounds)
    {
        return PageSettingsUtility.ConvertDeciPercentToBounds(Bounds, ElementPane.GetOriginalPreferredSize());
    }
    
    
    /**
     * Counts desktop elements with the given type code; components that are not
     * AbstractOnlineElement instances are skipped, not counted.
     */
    private int GetOnlineComponentCount(int nType)
    {
        int nCompCount = 0;
        InternalPanel aComp[] = ElementPane.GetComponents();
        for(int nCompIndex = 0; nCompIndex < aComp.length; nCompIndex++)
        {
            if(aComp[nCompIndex] instanceof AbstractOnlineElement)
            {
                AbstractOnlineElement OElement = (AbstractOnlineElement)aComp[nCompIndex];
                OnlineAutoStartElement OContext = OElement.GetElementContext();
                
                if(OContext.getElementType() == nType)
                    nCompCount++;
            }
        }
        
        return nCompCount;
    }
    
    
    private void InitOnlineElements()
    {
        // initialize all elements
        OnlineAutoStartElement aElements[] = Context.getElements();
        
        // reset bg image list
        BGImageList.clear();
        
        // iterate all elements and create them
        if(aElements != null)
        {
            for(int nElement = 0; nElement < aElements.length; nElement++)
            {
                // create element
                AbstractOnlineElement NewElement = null;
                
                // don't create background images as elements
                if(aElements[nElement] instanceof OnlineImage)
                {
                    OnlineImage OnlineImg = (OnlineImage)aElements[nElement];
                    // Background images are handed to the desktop's background layer and
                    // remembered in BGImageList instead of becoming movable elements, so
                    // SaveContext can still write them back.
                    if(OnlineImg.getEditorImg().isBackgroundImage())
                    {
                        // add background image to desktop
                        ElementPane.AddBackgroundImage(OnlineImg);
                        
                        // now add to background list
                        BGImageList.add(OnlineImg);
                    }
                    else
                    {
                        NewElement = new OnlineImageElement();
                        NewElement.SetContext(OnlineImg);
                        ((OnlineImageElement)NewElement).SetLayerSettingsVisible(false);
                    }
                }
                
                else if(aElements[nElement] instanceof OnlineText)
                {
                    NewElement = new OnlineTextElement();
                    NewElement.SetContext(aElements[nElement]);
                }
                else
                {
                    // use type
                    switch(aElements[nElement].getElementType())
                    {
                    case 0: // alarm signaling
                        NewElement = new OnlineAlarmSignalingElement();
                        NewElement.SetContext(aElements[nElement]);
                        
                        // switch off "Insert alarm signaling" button if there is one already
                        AutostartEditorToolBar AutoToolBar = (AutostartEditorToolBar)EditorToolBar;
                        // Loading an existing alarm signaling element disables its insert button,
                        // keeping the one-per-layout rule.
                        AutoToolBar.EnableAlarmSignalingButton(false);
                        break;
                    case 1: // screen
                        NewElement = new OnlineScreenElement();
                        NewElement.SetContext(aElements[nElement]);
                        break;
                    case 2: // plotter
                        NewElement = new OnlinePlotterElement();
                        NewElement.SetContext(aElements[nElement]);
                        break;
                    case 3: // signal lamp
                        NewElement = new OnlineSignalLampElement();
                        NewElement.SetContext(aElements[nElement]);
                        break;
                    case 4: // digital meter
                        NewElement = new OnlineDigitalElement();
                        NewElement.SetContext(aElements[nElement]);
                        break;
                    default:
                        Logger.warn(this.getClass().getName() + ": Unknown element");
                        break;
                    }
                }
                
                // check and set context, calculate position and size out of deci percent
                if(NewElement != null)
                {
                    // calculate bounds
                    Rectangle DeciPercentBounds = new Rectangle(NewElement.GetElementContext().getPosX(), NewElement.GetElementContext().getPosY(), NewElement.GetElementContext().getSizeX(), NewElement.GetElementContext().getSizeY());
                    // Unlike pasting, the converted bounds are used without dividing by the
                    // desktop's scaling.
                    Rectangle ElementBounds = PageSettingsUtility.ConvertDeciPercentToBounds(DeciPercentBounds, ElementPane.GetOriginalPreferredSize());
                    NewElement.setBounds(ElementBounds);
                    // Each element gets the editor's current locale so its texts match the rest of
                    // the editor.
                    NewElement.setLocale(this.getLocale());
                    
                    // add bounded component to editor
                    ElementPane.AddInternalPanel(NewElement);
                }
            }
        }
    }
    
    
    private void ProcessEditorSettings()
    {
        // get dialog depending on top level component
        OAEditorPropertiesDialog PropDlg = null;
        // The dialog needs a frame or dialog owner; with any other top-level ancestor, or none,
        // nothing is shown.
        Container Con = getTopLevelAncestor();
        if(Con instanceof JFrame)
        {
            PropDlg = new OAEditorPropertiesDialog((JFrame)Con, Context);
        }
        else if(Con instanceof JDialog)
        {
            PropDlg = new OAEditorPropertiesDialog((JDialog)Con, Context);
        }

        // check dialog
        if(PropDlg != null)
        {
            // show modal dialog
            int nButtonPressed = PropDlg.ShowDialog();
            
            // save settings, if OK pressed
            if(nButtonPressed == 1)
            {
                // save all settings to context
                PropDlg.SaveSettings();

                // paint new background
                ElementPane.setBackground(new Color(Context.getBGColor()));

                // reset size
                int nWidth = (int)Context.getPSettings().getPaperWidth();
                int nHeight = (int)Context.getPSettings().getPaperHeight();
                Dimension NewDim = new Dimension(nWidth, nHeight);
                // Only the desktop's preferred size changes; the viewport size and grid settings
                // set in SetContext are not recomputed here.
                ElementPane.setPreferredSize(NewDim);
                ElementPane.revalidate();
                ElementPane.repaint();
            }
        }
    }

    
    private void EditBackground()
    {
        // get dialog depending on top level component
        BgImageEditorDialog BgImgEditorDlg = null;
        Container Con = getTopLevelAncestor();
        if(Con instanceof JFrame)
        {
            // The dialog is used further down without a null check, so the editor must sit inside
            // a JFrame or JDialog when this runs.
            BgImgEditorDlg = new BgImageEditorDialog((JFrame)Con);
        }
        else if(Con instanceof JDialog)
        {
            BgImgEditorDlg = new BgImageEditorDialog((JDialog)Con);
        }
        
        //  set context for background image editor
        OnlineBackground Background = new OnlineBackground();
        // The background wrapper gets id -1 and carries the configuration's id, page settings,
        // color and current background images to the dialog.
        Background.SetId(-1);
        Background.SetParentId(Context.getId());
        Background.SetPageSet(Context.getPSettings());
        Background.SetBGColor(Context.getBGColor());
        
        // create array an put it to dialog
        OnlineImage[] aBgImages = new OnlineImage[BGImageList.size()];
        BGImageList.toArray(aBgImages);
        Background.SetElements(aBgImages);
        
        // show modal dialog
        BgImgEditorDlg.SetContext(Background);
        // Modal; a return value of 1 means OK, as in ProcessEditorSettings.
        int nReturn = BgImgEditorDlg.ShowDialog();
        
        // OK pressed
        if(nReturn == 1)
        {
            // remove all background images
            BGImageList.clear();
            ElementPane.RemoveBackgroundImages();
            
            // get background images
            Background = (OnlineBackground)BgImgEditorDlg.GetContext();
            aBgImages = (OnlineImage[])Background.GetElements();
            // The loop runs backwards, so images returned as A, B, C are added as C, B, A, both to
            // the list and to the desktop.
            for(int nImg = aBgImages.length - 1; nImg >= 0; nImg--)
            {
                // Each image is flagged as a background so InitOnlineElements puts it back into
                // the background list after a reload.
                aBgImages[nImg].getEditorImg().setBackgroundImage(true);
                BGImageList.add(aBgImages[nImg]);
                ElementPane.AddBackgroundImage(aBgImages[nImg]);
            }
            
            ElementPane.revalidate();
            ElementPane.repaint();
        }
    }
    
    
    /**
     * Toggles are checked in a fixed order and the first selected one decides; with none selected
     * the desktop returns to normal mode.
     */
    private void CheckInsertMode()
    {
        AutostartEditorToolBar TempToolBar = (AutostartEditorToolBar)EditorToolBar;
        
        if(TempToolBar.IsTextToggleButtonSelected())
        {
            OnlineTextElement Elem = new OnlineTextElement();
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsImageToggleButtonSelected())
        {
            OnlineImageElement Elem = new OnlineImageElement();
            Elem.SetLayerSettingsVisible(false);
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsPlotterToggleButtonSelected())
        {
            OnlinePlotterElement Elem = new OnlinePlotterElement();
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsScreenToggleButtonSelected())
        {
            OnlineScreenElement Elem = new OnlineScreenElement();
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsAlarmSignalingToggleButtonSelected())
        {
            // check if there is already an alarm signaling element (element type 0)
            int nAlarmSignalingCount = GetOnlineComponentCount(0);

            // If an alarm signaling element already exists, the button is disabled instead of
            // inserting, which also stops repeated insertion through COMPONENT_ADDED.
            if(nAlarmSignalingCount == 0)
            {
                OnlineAlarmSignalingElement Elem = new OnlineAlarmSignalingElement();
                ElementPane.Insert(Elem);
            }
            else
            {
                TempToolBar.EnableAlarmSignalingButton(false);
            }
        }
        else if(TempToolBar.IsDigitalToggleButtonSelected())
        {
            OnlineDigitalElement Elem = new OnlineDigitalElement();
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsSignalLampToggleButtonSelected())
        {
            OnlineSignalLampElement Elem = new OnlineSignalLampElement();
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsAlarmAndStatusListSelected())
        {
            OnlineStatusListElement Elem = new OnlineStatusListElement();
            ElementPane.Insert(Elem);
        }
        else
        {
            ElementPane.NormalMode();
        }        
    }
    
    
    /**
     * Applies the stored grid visibility, snap and spacing to both the desktop and the menu so
     * they start out in the same state.
     */
    private void InitPageSettings(PageSettings PageInfo)
    {
        // set settings for aligining grid
        ElementPane.SetGridVisible(PageInfo.isShowGrid());
        WorkSpaceMenuObj.SetShowGridSelection(PageInfo.isShowGrid());

        // enable snap to grid
        ElementPane.SetSnapToGrid(PageInfo.isSnapToGrid());
        WorkSpaceMenuObj.SetSnapToGridSelection(PageInfo.isSnapToGrid());

        // set grid spacing (grid range 1 = big, 0 = middle, 2 = small)
        if(PageInfo.getGridRange() == 1)
        {
            ElementPane.SetGridSize(GRIDSIZE_BIG);
            WorkSpaceMenuObj.SetGridSpacingBig();
        }
        else if(PageInfo.getGridRange() == 0)
        {
            ElementPane.SetGridSize(GRIDSIZE_MIDDLE);
            WorkSpaceMenuObj.SetGridSpacingMiddle();
        }
        else if(PageInfo.getGridRange() == 2)
        {
            ElementPane.SetGridSize(GRIDSIZE_SMALL);
            WorkSpaceMenuObj.SetGridSpacingSmall();
        }        
    }
    
    
    /**
     * Holds the background OnlineImage objects, kept out of the desktop's components and appended
     * again by SaveContext.
     */
    private ArrayList BGImageList = new ArrayList();
    /**
     * Static, so every editor instance shares one clipboard; null until the first copy.
     */
    private static OnlineAutoStartElement[] MultiClipboard;
    private OnlineAutostartDesktop ElementPane;
    private JScrollPane Scroller;
    private WorkSpaceMenu WorkSpaceMenuObj;
    /**
     * The configuration being edited; SetContext replaces it and SaveContext writes the desktop
     * state into it.
     */
    private OnlineAutoStart Context;
    /**
     * Grid sizes for the big, middle and small spacing choices; the stored grid range values 1, 0
     * and 2 select them.
     */
    private final int GRIDSIZE_BIG = 16;
    private final int GRIDSIZE_MIDDLE = 8;
    private final int GRIDSIZE_SMALL = 4;
    private static final double FACTOR_CENTI_PERCENT_TO_DOUBLE = 10000.0;
    
    /**
     * Shared static logger, used to report unknown element types while loading.
     */
    private static Log Logger = LogFactory.getLog("omt");
}
