package pritenix.webomt.client.gui.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.print.PageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.workspace.InternalPanel;
import pritenix.components.workspace.WorkspaceEvent;
import pritenix.components.workspace.WorkspaceListener;
import pritenix.event.InsertPublisher;
import pritenix.tools.general.ToolClass;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.event.DataSourceWantedEvent;
import pritenix.webomt.client.event.ReportObjectChangeEvent;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.dialogs.CategoryChooser;
import pritenix.webomt.client.gui.dialogs.DisplaySettingsDialog;
import pritenix.webomt.client.gui.dialogs.SiteNodeChooser;
import pritenix.webomt.client.gui.dialogs.TemplateDialog;
import pritenix.webomt.client.gui.dialogs.TemplateFilterDialog;
import pritenix.webomt.client.gui.dialogs.ZoomDialog;
import pritenix.webomt.client.gui.report.PreviewGenerator;
import pritenix.webomt.client.gui.report.ReportLoader;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.report.ElementPopup;
import pritenix.webomt.client.report.FindingTableElement;
import pritenix.webomt.client.report.MeasTableElement;
import pritenix.webomt.client.report.ReportAlarmElement;
import pritenix.webomt.client.report.ReportCompliantElement;
import pritenix.webomt.client.report.ReportDesktop;
import pritenix.webomt.client.report.ReportEventElement;
import pritenix.webomt.client.report.ReportFindingSearchElement;
import pritenix.webomt.client.report.ReportGenericTableElement;
import pritenix.webomt.client.report.ReportTemplateElement;
import pritenix.webomt.client.report.ReportTemplateGraphElement;
import pritenix.webomt.client.report.ReportTemplateImageElement;
import pritenix.webomt.client.report.ReportTemplateTextElement;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.GraphElement;
import pritenix.webomt.client.report.template.element.ImageElement;
import pritenix.webomt.client.report.template.element.TableElement;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tagview.ReportInfoProvider;
import pritenix.webomt.client.tools.PageSettingsUtility;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.template.EventElement;
import pritenix.webomt.data.template.FindingElement;
import pritenix.webomt.data.template.FindingSearchElement;
import pritenix.webomt.data.template.GenericTable;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.PageSettingsFactory;
import pritenix.webomt.data.template.element.AlarmElement;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.PageSettingsConstants;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * Editor for one report template. The ReportDesktop holds one ReportTemplateElement panel per
 * TemplateElement. UpdateTemplateElements writes the panel bounds back into TemplateData in
 * deci-percent of the unscaled page size, so zoom never changes stored positions.
 */
public class TemplateEditor extends AbstractEditor implements WorkspaceListener, DataSourceListener, InsertPublisher
{
    // members

    /**
     * Logger concept.
     */
    private Log Logger = LogFactory.getLog("omt");

    private String szDefaultTemplateName;

    /**
     * Main Information about Data.
     */
    private Template TemplateData;

    /**
     * Contains all internal frames.
     */
    private ReportDesktop ElementPane;

    /**
     * Contains all actions which can be taken on the workspace (but not the elements)
     */
    private WorkSpaceMenu WorkSpaceMenuObject;

    /**
     * GUI to chooses attributes of the template.
     */
    private TemplateDialog TemplateDlg;

    /**
     * GUI to choose template sources.
     */
    private SiteNodeChooser SrcChooser;

    /**
     * Category tree for template.
     */
    private Category TemplateCategory;

    /**
     * reference (static because of the only one clipboard) to clipboard data
     */
    private static TemplateElement[] MultiClipboard;

    /*
     * flag for fix page format for exceptional cases
     */
    private boolean bFixPage;

    /** language string below */
    private String szErrMsgTitle;
    private String szInfoMsgTitle;
    private String szTemplateLocked;
    private String szErrNameExists;
    private String  szErrTemplateRequest1;
    private String  szErrTemplateRequest2;
    private Object szErrTypeInvalid;

    /**
     * GridSize detemined by range
     */
    private final int GRIDSIZE_BIG = 16;
    /**
     * The three sizes pair with the grid range codes: 1 is big, 0 is middle, 2 is small, both in
     * actionPerformed and in InitPageSettings.
     */
    private final int GRIDSIZE_MIDDLE = 8;
    private final int GRIDSIZE_SMALL = 4;

    private static final String LANG_RESOURCE =  "language/webomt/TemplateEditorBundle";

    /** Determines if the template is in report mode or not */
    private boolean bReportMode;
    /** Flag determined if the customer is informed */
    private boolean bInformed;

    /**
     * Constructor used when a template is created to fill the data object
     * (wizard mode).
     * 
     */
    public TemplateEditor()
    {
        super();

        // ElementPane, WorkSpaceMenuObject and EditorToolBar must already exist here, because
        // InitDefault and InitPrivileges use all three.
        InitDefault();
        // A new template starts with rights 7 from InitDefault, so the save-right branch of
        // InitPrivileges applies.
        InitPrivileges();
    }

    /**
     * Constructor used when a template is opened by the database.
     */
    public TemplateEditor(Category PassedTemplate)
    {
        super();

        if(PassedTemplate == null)
        {
            throw new NullPointerException(getClass().getName() + 
                ": template category is null");
        }

        InitDefault();
        // The passed node is the template entry in the category tree, and its parent is the folder
        // used by UpdateTitle and the dialogs.
        TemplateCategory = (Category)PassedTemplate.getParent();

        // call to the server
        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();
            TemplateData = Com.GetTemplate(PassedTemplate.getIdNumber(), false);
        }
        catch(Exception Exc)
        {
            // On a server error TemplateData keeps the blank template built by InitDefault, and
            // InitTemplate shows that template.
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }

        InitTemplate();
    }

    /**
     * Use when template data already are in memory.
     * 
     * @param Templ
     *            template object
     */
    public TemplateEditor(Template Templ)
    {
        super();

        if(Templ == null)
        {
            throw new NullPointerException(getClass().getName() + 
                ": template is null");
        }

        InitDefault();
        TemplateData = Templ;

        // set title
        SetTitle(TemplateData.getName());

        // InitTemplate throws LockException out of this constructor when the template is locked
        // and the user declines to open it.
        InitTemplate();
    }

    /**
     * called by the component to be attached
     * 
     * @param Evt
     *            the action event to be processed
     */
    @Override
    public void actionPerformed(ActionEvent Evt)
    {
        String szCommand = Evt.getActionCommand();
        boolean bButtonSelected = false;

        Object SourceObj = Evt.getSource();

        if(SourceObj instanceof AbstractButton)
        {
            AbstractButton AbstrButton = (AbstractButton)SourceObj;
            bButtonSelected = AbstrButton.isSelected();
        }

        TemplateEditorToolBar TempToolBar =
            (TemplateEditorToolBar)EditorToolBar;

        if(szCommand.equals("INSERT TEXT ELEMENT"))
        {
            // The same command also comes from menu items. The toolbar toggle is selected here
            // because CheckInsertMode decides from the toggle states, not from the command.
            if(!(Evt.getSource() instanceof JToggleButton))
            {
                // only select a insert text toggle button if no toggle
                // button was clicked
                TempToolBar.SetTextToggleButtonSelected();
            }

            CheckInsertMode();
        }
        else if(szCommand.equals("INSERT IMAGE ELEMENT"))
        {
            if(!(Evt.getSource() instanceof JToggleButton))
            {
                // only select a insert image toggle button if no toggle
                // button was clicked
                TempToolBar.SetImageToggleButtonSelected();
            }

            CheckInsertMode();
        }
        else if(szCommand.equals("INSERT GRAPH ELEMENT"))
        {
            if(!(Evt.getSource() instanceof JToggleButton))
            {
                // only select a insert graph toggle button if no toggle
                // button was clicked
                TempToolBar.SetDiagramToggleButtonSelected();
            }

            CheckInsertMode();
        }
        else if(szCommand.equals("INSERT TABLE ELEMENT"))
        {
            if(!(Evt.getSource() instanceof JToggleButton))
            {
                // only select a insert table toggle button if no toggle
                // button was clicked
                TempToolBar.SetTableToggleButtonSelected();
            }

            CheckInsertMode();
        }
        else if(szCommand.equals("INSERT EVENT ELEMENT"))
        {
            if(!(Evt.getSource() instanceof JToggleButton))
            {
                // only select a insert event toggle button if no toggle
                // button was clicked
                TempToolBar.SetEventToggleButtonSelected();
            }

            CheckInsertMode();
        }
        else if(szCommand.equals("INSERT ALARM ELEMENT"))
        {
            if(!(Evt.getSource() instanceof JToggleButton))
            {
                // only select a insert alarm toggle button if no toggle
                // button was clicked
                TempToolBar.SetAlarmToggleButtonSelected();
            }

            CheckInsertMode();
        }
        else if(szCommand.equals("INSERT COMPLIANT ELEMENT"))
        {
            if(!(Evt.getSource() instanceof JToggleButton))
            {
                // only select a insert compliant toggle button if no toggle
                // button was clicked
                TempToolBar.SetCompliantToggleButtonSelected();
            }

            CheckInsertMode();
        }
        else if(
            szCommand.equals(
                "NEW FINDING ELEMENT CONTEXT"))
        {
            // Re-evaluates the insert mode with the current toggle and finding sub-item selection.
            CheckInsertMode();
        }
        else if(szCommand.equals("INSERT FINDING ELEMENT"))
        {
            // For findings the test is on JRadioButtonMenuItem, whose click already set the
            // sub-item. Any other source needs both the finding toggle and the matching sub-item
            // selected.
            if(!(Evt.getSource() instanceof JRadioButtonMenuItem))
            {
                TempToolBar.SetFindingToggleButtonSelected();
                TempToolBar.SetFindingItemSelected();
            }

            CheckInsertMode();
        }
        else if(
            szCommand.equals("INSERT FINDING SEARCH ELEMENT"))
        {
            if(!(Evt.getSource() instanceof JRadioButtonMenuItem))
            {
                TempToolBar.SetFindingToggleButtonSelected();
                TempToolBar.SetFindingSearchItemSelected();
            }

            CheckInsertMode();
        }
        else if(szCommand.equals("DELETE"))
        {
            // TemplateData's element list is rebuilt only by the next UpdateTemplateElements call.
            ElementPane.RemoveComponents();
            bModified = true;
        }
        else if(szCommand.equals("PREVIEW"))
        {
            // The current panels are written into TemplateData first so the preview shows unsaved
            // edits. The ReportInfoProvider settings are saved before design mode is switched on
            // and restored after the preview returns.
            UpdateTemplateElements(false);
            ReportInfoProvider.SaveSettings();
            ReportInfoProvider.SetDesignMode(true);

            JFrame Parent = GetParentFrame();

            // generate report template
            new PreviewGenerator(Parent, TemplateData);

            ReportInfoProvider.RestoreSettings();
        }
        else if(szCommand.equals("QUICK REP"))
        {
            // free memory before loading the report
            System.runFinalization();
            System.gc();

            // ReportLoader runs on its own thread with the live TemplateData object, after the
            // panels have been written into it.
            UpdateTemplateElements(false);
            ReportLoader ReportLoaderObj = new ReportLoader(GetParentFrame(), TemplateData);
            Thread ReportLoaderThread = new Thread(ReportLoaderObj, "Template-Report-Loader");

            ReportLoaderThread.start();
        }
        else if(szCommand.equals("COPY"))
        {
            // Copy and paste go through the static clipboard, so an element copied in one editor
            // can be pasted into another.
            CopyToClipboard(this);
        }
        else if(szCommand.equals("PASTE"))
        {
            PasteFromClipboard(this);
            bModified = true;
        }
        else if(szCommand.equals("EXIT"))
        {
            // The server lock is released before the close event is posted.
            ReleaseReportItem();
            PostEditorEvent(new TemplateEditorEvent(this, 2));
        }
        else if(szCommand.equals("GET_TEMPLATE_CATEGORY"))
        {
            try
            {
                // load category tree from server
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom Com = ComFactory.MakeReportSrvCom();
                Category TemplateCats = Com.GetCategories(0,CategoryTypes.TEMPLATE);

                TreeBuilder TreeMaker = new TreeBuilder();
                DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(TemplateCats);
                CategoryChooser CategoryDlg = new CategoryChooser(TemplateDlg, 
                    1, 0);
                CategoryDlg.SetTree(CategoryTree);
                CategoryDlg.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());

                // try to select last selected category
                Category SelectedCat = TemplateDlg.GetCategory();
                if(SelectedCat == null)
                {
                    SelectedCat = ControlFrame.GetLastSelectedCategory();
                }

                CategoryDlg.SetCategory(SelectedCat);

                int nButtonPressed = CategoryDlg.ShowDialog();

                // Only a return of 1 applies the choice. Any other value changes nothing.
                if(nButtonPressed == 1)
                {
                    TemplateDlg.SetCategory((Category)CategoryDlg.GetSelectedElement());
                }
            }
            catch(Exception Exc)
            {
                SrvComExceptionHandler.handleSrvComException(this, Exc);
            }
        }
        else if(szCommand.equals("EDIT"))
        {
            EditProperties();
        }
        else if(szCommand.equals("AC TEMPLATE PAGE SET"))
        {
            ProcessPageSettings();
        }
        else if(szCommand.equals("MENU_PROPS"))
        {
            InternalPanel[] aComponents = ElementPane.GetSelectedComponents();

            if(aComponents.length != 0)
            {
                // Only the first selected element receives the properties command, even when
                // several are selected.
                ReportTemplateElement Elem = (ReportTemplateElement)aComponents[0];
                Elem.actionPerformed(Evt);
            }
        }
        else if(szCommand.equals("FILTER"))
        {
            MasterFilter MFilter = TemplateData.getMFilter();
            TemplateFilterDialog TFDialog = new TemplateFilterDialog(GetParentFrame());
            TFDialog.SetFilter(MFilter);

            int nButtonPressed = TFDialog.ShowDialog();

            if(nButtonPressed == 1)
            {
                TemplateData.setMFilter(TFDialog.GetFilterSettings());
                bModified = true;
            }
        }
        else if(szCommand.equals("AC TEMPLATE DISP SET"))
        {
            DisplaySettingsDialog DSettingsDlg = new DisplaySettingsDialog(
                GetParentFrame(), false);

            // The dialog works on a serialized copy, so cancelling leaves the template's display
            // settings untouched.
            DisplaySettings[] CloneDispSettings = (DisplaySettings[])ToolClass.CloneBySerialization(
                TemplateData.getDispSettings());

            DSettingsDlg.SetDisplaySettings(CloneDispSettings);
            DSettingsDlg.setPipeDynamic(TemplateData.isDynamicPipe());
            DSettingsDlg.setLayoutDynamic(TemplateData.isDynamicLayout());

            int nButtonPressed = DSettingsDlg.ShowDialog();

            if(nButtonPressed == 1)
            {
                TemplateData.setDispSettings(DSettingsDlg.GetDisplaySettings());
                TemplateData.setDynamicPipe(DSettingsDlg.isPipeDynamic());
                TemplateData.setDynamicLayout(DSettingsDlg.isLayoutDynamic());

                bModified = true;
            }
        }
        else if(szCommand.equals(
            "ZOOM"))
        {
            ZoomDialog Dialog = new ZoomDialog(GetParentFrame());

            double dCurrentScaling = ElementPane.GetScaling();
            // The zoom factor is truncated to whole percent, so scaling 0.756 shows as 75.
            int nCurrentZoomFactor = (int)(dCurrentScaling * 100);

            Dialog.SetZoomFactor(nCurrentZoomFactor);

            Dialog.SetFitToPageFactor(GetFitToPageFactor());
            int nReturn = Dialog.ShowDialog();

            if(nReturn == 1)
            {
                int nNewScaling = Dialog.GetZoomFactor();
                // A factor of 75 becomes scaling 0.75.
                double dNewScaling = nNewScaling / 100.0;
                SetScaling(dNewScaling);
            }
        }
        else if(szCommand.equals("WORKSPACE_SHOWGRID"))
        {
            // The show-grid state lives in three places that must agree: the desktop, the
            // template's PageSettings and the workspace menu check mark.
            ElementPane.SetGridVisible(bButtonSelected);
            ElementPane.repaint();

            // set flag also in current template settings
            PageSettings PageInfo = TemplateData.getPageInfo();
            if(PageInfo != null)
            {
                // PageSettings belongs to the template, so the grid choice is saved along with it.
                PageInfo.setShowGrid(bButtonSelected);
            }

            WorkSpaceMenuObject.SetShowGridSelection(bButtonSelected);

            if(bButtonSelected)
            {
                PostEditorEvent(new TemplateEditorEvent(this, 
                    11));
            }
            else
            {
                PostEditorEvent(new TemplateEditorEvent(this, 
                    12));
            }
        }
        else if(szCommand.equals("WORKSPACE_SNAPTOGRID"))
        {
            ElementPane.SetSnapToGrid(bButtonSelected);

            // set flag also in current template settings
            PageSettings PageInfo = TemplateData.getPageInfo();
            if(PageInfo != null)
            {
                PageInfo.setSnapToGrid(bButtonSelected);
            }

            WorkSpaceMenuObject.SetSnapToGridSelection(bButtonSelected);

            if(bButtonSelected)
            {
                PostEditorEvent(new TemplateEditorEvent(this, 
                    13));
            }
            else
            {
                PostEditorEvent(new TemplateEditorEvent(this, 
                    14));
            }
        }
        else if(szCommand.equals("WORKSPACE_GRIDSPACINGBIG"))
        {
            // Range code 1 pairs with GRIDSIZE_BIG, and InitPageSettings reads the same codes.
            ElementPane.SetGridSize(GRIDSIZE_BIG);
            ElementPane.repaint();

            // set flag also in current template settings
            PageSettings PageInfo = TemplateData.getPageInfo();
            if(PageInfo != null)
            {
                PageInfo.setGridRange(1);
            }

            WorkSpaceMenuObject.SetGridSpacingBig();
            PostEditorEvent(new TemplateEditorEvent(this, 
                15));
        }
        else if(szCommand.equals("WORKSPACE_GRIDSPACINGMIDDLE"))
        {
            ElementPane.SetGridSize(GRIDSIZE_MIDDLE);
            ElementPane.repaint();

            // set flag also in current template settings
            PageSettings PageInfo = TemplateData.getPageInfo();
            if(PageInfo != null)
            {
                PageInfo.setGridRange(0);
            }

            WorkSpaceMenuObject.SetGridSpacingMiddle();
            PostEditorEvent(new TemplateEditorEvent(this, 
                16));
        }
        else if(szCommand.equals("WORKSPACE_GRIDSPACINGSMALL"))
        {
            ElementPane.SetGridSize(GRIDSIZE_SMALL);
            ElementPane.repaint();

            // set flag also in current template settings
            PageSettings PageInfo = TemplateData.getPageInfo();
            if(PageInfo != null)
            {
                PageInfo.setGridRange(2);
            }

            WorkSpaceMenuObject.SetGridSpacingSmall();
            PostEditorEvent(new TemplateEditorEvent(this, 
                17));
        }
        // here the align events from the workspace menu are handled
        else if(szCommand.equals("WORKSPACE_ALIGNLEFT"))
        {
            // Align codes are single bits: 1, 2 and 4 horizontally, 8, 16 and 32 vertically.
            ElementPane.AlignSelectedComponents(1);

            // repaint workspace
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_ALIGNCENTERED"))
        {
            ElementPane.AlignSelectedComponents(2);

            // repaint workspace
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_ALIGNRIGHT"))
        {
            ElementPane.AlignSelectedComponents(4);

            // repaint workspace
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_ALIGNTOP"))
        {
            ElementPane.AlignSelectedComponents(8);

            // repaint workspace
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_ALIGNMIDDLE"))
        {
            ElementPane.AlignSelectedComponents(16);

            // repaint workspace
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_ALIGNBOTTOM"))
        {
            ElementPane.AlignSelectedComponents(32);

            // repaint workspace
            ElementPane.repaint();
        }
        // here the sizing events from the workspace menu are handled
        else if(szCommand.equals("WORKSPACE_SIZEEQUALLYWIDTH"))
        {
            // 1 sizes the width and 2 the height, so 1 + 2 does both. The spacing codes below
            // combine the same way.
            ElementPane.SizeEqually(1);

            // repaint workspace
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_SIZEEQUALLYHEIGHT"))
        {
            ElementPane.SizeEqually(2);

            // repaint workspace
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_SIZEEQUALLYWH"))
        {
            ElementPane.SizeEqually(1 + 2);

            // repaint workspace
            ElementPane.repaint();
        }
        // here the "spacing" events from the workspace menu are handled
        else if(szCommand.equals("WORKSPACE_SPACEEVENLYHORIZONTAL"))
        {
            ElementPane.SpaceEvenly(1);

            // repaint workspace
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_SPACEEVENLYVERTICAL"))
        {
            ElementPane.SpaceEvenly(2);

            // repaint workspace
            ElementPane.repaint();
        }
        else if(szCommand.equals("WORKSPACE_SPACEEVENLYHV"))
        {
            ElementPane.SpaceEvenly(1 + 2);

            // repaint workspace
            ElementPane.repaint();
        }
    }

    /**
     * Methode to get events from the work space.
     * 
     * @param Evt -
     *            the Event
     */
    public void ProcessWorkspaceEvent(WorkspaceEvent Evt)
    {

        TemplateEditorToolBar TempToolBar =
            (TemplateEditorToolBar)EditorToolBar;

        // IDs 1000, 1, 4 and 6 get their own handling. Every other event ID marks the template
        // modified.
        if(Evt.GetEventID() == WorkspaceEvent.ERROR_ADD_COMPONENT)
        {
            // set all buttons no "depressed" (deselect) and select the
            // normal mode (cursor)
            TempToolBar.SetToggleButtonsDeselected();
        }
        else if(Evt.GetEventID() == WorkspaceEvent.COMPONENT_ADDED)
        {
            // calls a check for the current selected button (mode)
            CheckInsertMode();
            // a internal panel was added to the workspace
            bModified = true;
        }
        else if(Evt.GetEventID() == WorkspaceEvent.COMPONENT_RESIZED)
        {
            // a internal frame was resized
            InternalPanel[] aSelectedCom = ElementPane.GetSelectedComponents();

            // important for table elements
            if(aSelectedCom != null)
            {
                for(int nCount = 0; nCount < aSelectedCom.length; nCount++)
                {
                    // Generic table panels lay themselves out again for the new size. Other
                    // element types need nothing here.
                    if(aSelectedCom[nCount] instanceof ReportGenericTableElement)
                    {
                        ((ReportGenericTableElement)aSelectedCom[nCount]).AdjustToNewSize();
                    }
                }
            }

            bModified = true;
        }
        else if(
            Evt.GetEventID() == WorkspaceEvent.SELECTION_CHANGED)
        {
            // the component(s) was (were) selected

            // check the privileges
            if(Boolean.getBoolean("omt.privilege.tem_elements"))
            {
                InternalPanel[] aSelectedCom =
                    ElementPane.GetSelectedComponents();

                if(aSelectedCom != null && aSelectedCom.length != 0)
                {
                    TempToolBar.EnableCopyButton(true);
                    TempToolBar.EnableDeleteButton(true);

                    // post a event to enable context menu items
                    PostEditorEvent(new TemplateEditorEvent(this, 
                        6));
                }
                else
                {
                    TempToolBar.EnableCopyButton(false);
                    TempToolBar.EnableDeleteButton(false);

                    // post a event to disable context menu items
                    PostEditorEvent(new TemplateEditorEvent(this, 
                        7));
                }
            }
        }
        else
        {
            // any other component event (i.e. moved a internal frame)
            // has the effect that the template is modified
            bModified = true;
        }
    }

    /**
     * Notification method.
     */
    public void PrivilegesHaveChanged()
    {
        InitPrivileges();
    }

    /**
     * Called when the locale has changed.
     * 
     * @param NewLocale
     *            the new Locale
     */
    @Override
    public void LocaleHasChanged(Locale NewLocale)
    {
        super.LocaleHasChanged(NewLocale);

        // A null locale only reaches the superclass, and the texts here stay in the old language.
        if(NewLocale != null)
        {
            // Init all language objects.
            InitLanguage(NewLocale);

            // and call a mirror message on all collaborative objects.
            WorkSpaceMenuObject.LocaleHasChanged(NewLocale);
            TemplateEditorToolBar TempToolBar =
                (TemplateEditorToolBar)EditorToolBar;
            TempToolBar.LocaleHasChanged(NewLocale);

            // Call mirror methods on all contained ReportTemplateElements
            // here
            InternalPanel[] aComps = ElementPane.GetComponents();

            if(aComps != null)
            {
                for(int nCompIndex = 0; nCompIndex < aComps.length; 
                    nCompIndex++)
                {
                    // Only context menus of type ElementPopup are relabelled. Other menus keep
                    // their text.
                    if(aComps[nCompIndex] instanceof ReportTemplateElement)
                    {
                        ReportTemplateElement TempEle = (ReportTemplateElement)aComps[nCompIndex];
                        JPopupMenu ContextMenu = TempEle.GetContextMenu();

                        if(ContextMenu instanceof ElementPopup)
                        {
                            ((ElementPopup)ContextMenu).LocaleHasChanged(NewLocale);
                        }
                    }
                }
            }
        }
    }

    /**
     * Invoked whether the data source is changed.
     */
    @Override
    public void DataSourceChanged()
    {
    }

    /**
     * Invoked when a data source is wanted.
     * 
     */
    @Override
    public OMTNode GetDataSource(DataSourceWantedEvent Evt)
    {
        OMTNode ReturnNode = null;

        // The chooser runs in single-select mode here. The first node is returned, or null when
        // the dialog was cancelled.
        OMTNode[] aDataSources = GetDataSources(Evt, false);

        if(aDataSources != null && aDataSources.length > 0)
        {
            ReturnNode = aDataSources[0];
        }

        return ReturnNode;
    }

    /**
     * Invoked when a list of data sources are wanted.
     * 
     */
    @Override
    public OMTNode[] GetDataSources(DataSourceWantedEvent Evt)
    {
        return GetDataSources(Evt, true);
    }

    /**
     * This method saves the current window. If the object is no a new object
     * the file is saved under the existing name.
     */
    @Override
    public void SaveSettings()
    {
        // Saving in place happens only for a stored template (id not -1) that is not locked and
        // carries save right 2. New, locked or read-only templates go through Save As.
        if(TemplateData.getId() != -1 && 
                !TemplateData.isLocked() && 
                ((TemplateData.getRights() & GroupRightConstants.MODE_WRITE) > 0))
        {
            SaveTemplate();
        }
        else
        {
            SaveSettingsAs();
        }
    }

    /**
     * This method opens a save as dialog to specify a new location for the
     * template.
     */
    @Override
    public void SaveSettingsAs()
    {
        int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();

        // check owner first
        if(TemplateData.getId() != -1 && 
                TemplateData.getOwner() != nUserID)
        {
            // When someone else owns the stored template, its group list is replaced with the
            // current user's default groups before the copy is made.
            SetUserGroupsForTemplate();
        }

        // Mode 2 is the save-as path of ShowTemplateDialog, and mode 3 is the property edit path.
        ShowTemplateDialog(2);
    }

    /**
     * Show the edit properties dialog to change the properties.
     */
    public void EditProperties()
    {
        ShowTemplateDialog(3);
    }

    /**
     * Methode for rights maintenance. If the template is locked, extend the
     * returned bit field with a LOCKED flag.
     * 
     * @return a bit field as an integer.
     */
    @Override
    public int GetElementRights()
    {
        // With no template the editor reports rights 7. A lock adds 8 (2^3) on top, so rights 5 on
        // a locked template give 13.
        int nRights = 7;

        // get bit field from template
        if(TemplateData != null)
        {
            nRights = TemplateData.getRights();

            if(TemplateData.isLocked())
            {

                nRights += (int)Math.pow(2, 3);
            }
        }

        return nRights;
    }

    /**
     * Returns the template id.
     * 
     * @return the template id.
     */
    @Override
    public int GetElementId()
    {
        int nId = -1;

        if(TemplateData != null)
        {
            nId = TemplateData.getId();
        }

        return nId;
    }

    /**
     * Returns the template's category id.
     * 
     * @return the template's category id.
     */
    @Override
    public int GetElementCatId()
    {
        int nCatId = 0;

        if(TemplateData != null)
        {
            nCatId = TemplateData.getCategoryId();
        }

        return nCatId;
    }

    /**
     * Returns the template's owner id.
     * 
     * @return the given owner id.
     */
    @Override
    public int GetElementOwnerID()
    {
        return TemplateData.getOwner();
    }

    /**
     * Sets the new template which will be shown in the editor.
     * 
     * @param Templ
     *            the template to set.
     */
    public void SetTemplate(Template Templ)
    {
        if(Templ != null)
        {
            // InitTemplate may throw LockException here when the template is locked and the user
            // declines.
            TemplateData = Templ;

            // update internal components
            InitTemplate();
        }
    }

    /**
     * Returns the current template info object to save it for other objects.
     * 
     * @return the current template.
     */
    public Template GetTemplate()
    {
        // Panel positions are written into TemplateData first, so callers get the current layout
        // with measured data kept.
        UpdateTemplateElements(false);
        return TemplateData;
    }

    /**
     * Sets the report mode flag to determine if the report is in design (false)
     * or report mode (true).
     * 
     * @param bReportMode -
     *            Flag to determine if the report is in report or in design mode
     */
    public void SetReportMode(boolean bReportMode)
    {
        // This flag is read by InitPrivileges and when panels are created. Set it before the
        // template is loaded, because existing panels keep the mode they were built with.
        this.bReportMode = bReportMode;
    }

    /**
     * Method to get the current state of the report.
     * 
     * @return <code>true</code> if the report is in report mode else in
     *         design mode
     */
    public boolean IsReportMode()
    {
        return bReportMode;
    }

    /**
     * Method to get the page settings object.
     * 
     * @return page settings object
     */
    public PageSettings GetPageSettings()
    {
        return TemplateData.getPageInfo();
    }

    /**
     * Method to get the current masterfilter object.
     * 
     * @return masterfilter object
     */
    public MasterFilter GetTemplateMasterFilter()
    {
        return TemplateData.getMFilter();
    }

    /**
     * Method to get the flag if dynamic pipe position is set or not.
     * 
     * @return <code>true</code> if dynamic pipe position is set else
     *         <code>false</code>
     */
    public boolean isDynamicPipe()
    {
        return TemplateData.isDynamicPipe();
    }

    /**
     * has to be called to release a locked template
     */
    @Override
    public void ReleaseReportItem()
    {
        // only release a stored template which is not locked by another user
        if(TemplateData != null && 
                TemplateData.getId() != -1 && 
                !TemplateData.isLocked())
        {
            // call to the server
            try
            {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom Com = ComFactory.MakeReportSrvCom();
                Com.ReleaseTemplate(TemplateData.getId());
            }
            catch(Exception Exc)
            {
                // Server errors are reported through the handler and not rethrown, so closing goes
                // on.
                SrvComExceptionHandler.handleSrvComException(this, Exc);
            }
        }
    }

    /**
     * Sets the scaling on the reportdesktop.
     * 
     * @param dScaling
     *            the factor of scaling
     */
    public void SetScaling(double dScaling)
    {
        ElementPane.SetScaling(dScaling);
    }

    /**
     * Set normal mode and deselect all toggle buttons.
     */
    public void SetEditorToNormalMode()
    {
        // This is the same state CheckInsertMode falls back to when no toggle is selected.
        ElementPane.NormalMode();

        ((TemplateEditorToolBar)EditorToolBar).SetToggleButtonsDeselected();
    }

    /**
     * Set the buttons for pasting in the toolbar enabled or disabled.
     * 
     * @param bEnabled
     *            Flag if paste button should be enabled
     */
    public void SetPasteButtonEnabled(boolean bEnabled)
    {
        ((TemplateEditorToolBar)EditorToolBar).EnablePasteButton(bEnabled);
    }

    /**
     * Method to see if something is in clipboard or not.
     * 
     * @return <code>true</code> if clipboard is not empty else
     *         <code>false</code>
     */
    public static boolean IsComponentInClipboard()
    {
        boolean bComponentInClipboard = false;

        // The clipboard is static and shared by all editors. Both null and an empty array count as
        // empty.
        if(TemplateEditor.MultiClipboard != null && 
                TemplateEditor.MultiClipboard.length != 0)
        {
            bComponentInClipboard = true;
        }

        return bComponentInClipboard;
    }

    /**
     * Method to see if any component is selected or not.
     * 
     * @return <code>true</code> if a component is selected else
     *         <code>false</code>.
     */
    public boolean IsComponentSelected()
    {
        boolean bElementSelected = false;

        InternalPanel[] aSelectedCom = ElementPane.GetSelectedComponents();

        if(aSelectedCom != null && aSelectedCom.length != 0)
        {
            bElementSelected = true;
        }

        return bElementSelected;
    }

    /**
     * Method to enabling or disabling the paste button from a external class.
     * 
     * @param bEnable
     *            parameter to enabling or disabling
     */
    public void EnablePasteButton(boolean bEnable)
    {
        // check privileges
        if(Boolean.getBoolean("omt.privilege.tem_elements"))
        {
            // Without the element privilege the request is ignored, unlike SetPasteButtonEnabled,
            // which always applies.
            TemplateEditorToolBar TempToolBar =
                (TemplateEditorToolBar)EditorToolBar;
            TempToolBar.EnablePasteButton(bEnable);
        }
    }

    /**
     * toggels flag for fixing page format for exceptional cases
     * 
     */
    public void SetFixedPage(boolean bFixPage)
    {
        // This flag is read only while InitTemplateElements builds image panels, so it must be set
        // before the template is loaded.
        this.bFixPage = bFixPage;
    }

    /**
     * Set the informed flag for the template
     * 
     * @param bInformed -
     *            the new flag
     */
    public void SetInformed(boolean bInformed)
    {
        // This flag is read by InitPrivileges in report mode and passed to finding tables when
        // they are created, so set it before loading.
        this.bInformed = bInformed;
    }

    /**
     * Method to get all selected elements from the reportdesktop
     * 
     * @return array of selected elements
     */
    public InternalPanel[] GetSelectedComponents()
    {
        return ElementPane.GetSelectedComponents();
    }

    /***************************************************************************
     * private methods below...
     **************************************************************************/

    /**
     * Extends the method to init some of its messages. Check all used
     * controllers how they react on that changement.
     * 
     * @param LangLocale
     *            the controller uses a new locale
     */
    @Override
    protected void InitLanguage(Locale LangLocale)
    {
        super.InitLanguage(LangLocale);

        // this method contents all other initializing classes of language
        // dependant strings
        ResourceBundle TextBundle = null;

        try
        {
            // When the bundle is missing, TextBundle stays null and each lookup below is given an
            // English default text.
            TextBundle = ResourceBundle.getBundle(TemplateEditor.LANG_RESOURCE, 
                LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if(Logger != null && Logger.isWarnEnabled())
            {
                Logger.warn("Missing language file: ", Exc);
            }
        }

        // initialize the error messages
        szErrTemplateRequest1 =
            LanguageLoader.GetText(
                TextBundle, 
                "message.error.template_req1", 
                "The acknowledge of " + 
                    "saving the template failed due to a " + 
                    "time out.");

        szErrTemplateRequest2 =
            LanguageLoader.GetText(
                TextBundle, 
                "message.error.template_req2", 
                "Please check the " + 
                    "stored template.");

        // load the error and info messages
        szErrMsgTitle =
            LanguageLoader.GetText(TextBundle, "title.error", "Error");
        szInfoMsgTitle =
            LanguageLoader.GetText(
                TextBundle, 
                "title.info", 
                "Information");

        // the template is locked
        szTemplateLocked =
            LanguageLoader.GetText(
                TextBundle, 
                "message.error.template_locked", 
                "The template is write-protected " + 
                    "because it is locked by another " + 
                    "user. Will you open the template?");

        // load the default template name
        szDefaultTemplateName =
            LanguageLoader.GetText(
                TextBundle, 
                "default.template_name", 
                "New Template");

        // hold the names for the error message when a name already exists
        szErrNameExists =
            LanguageLoader.GetText(
                TextBundle, 
                "message.err.t_name_exists", 
                "The template name already " + 
                    "exists in the specified folder!");

        // invalid template type error
        szErrTypeInvalid =
            LanguageLoader.GetText(
                TextBundle, 
                "message.err.invalid_type", 
                "The template type is invalid for " + 
                    "this template with this template " + 
                    "elements.");
    }

    /**
     * Mechanism for create the main area of the editor.
     */
    @Override
    protected void CreateMainArea()
    {
        // use a ReportDesktop to get access to the potential event dispatching
        ElementPane = new ReportDesktop();

        // register with "ReportDesktop" class to receive events
        ElementPane.AddWorkspaceListener(this);

        ElementPane.setBackground(Color.white);

        JScrollPane TemplateScroller = new JScrollPane(ElementPane);
        add(TemplateScroller, BorderLayout.CENTER);
    }

    /**
     * Mechanism for create the toolbar of the editor.
     */
    @Override
    protected void CreateToolBar()
    {
        EditorToolBar = new TemplateEditorToolBar();
        ((TemplateEditorToolBar)EditorToolBar).AddActionListener(this);

        EditorToolBar.setFloatable(true);
        EditorToolBar.setRollover(true);
        EditorToolBar.setOrientation(SwingConstants.VERTICAL);

        JScrollPane ToolbarScollPane = new JScrollPane(EditorToolBar);
        ToolbarScollPane.setVerticalScrollBarPolicy(
            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // The toolbar is vertical, so only vertical scrolling is offered.
        ToolbarScollPane.setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // registers the scrroll pane for correct showing up
        Dimension DimToolbar = EditorToolBar.getPreferredSize();
        Dimension DimScroll = ToolbarScollPane.getPreferredSize();
        // The extra 20 px widens the scroll pane beyond the toolbar. GetFitToPageFactor subtracts
        // the same toolbar width plus 20, so the two must change together.
        int nWidth = (int)(DimToolbar.getWidth() + 20);
        int nHeight = (int)DimScroll.getHeight();
        ToolbarScollPane.setPreferredSize(new Dimension(nWidth, nHeight));

        add(ToolbarScollPane, BorderLayout.EAST);
    }

    /**
     * Mechanism for create the context menu of the editor.
     */
    @Override
    protected void CreateContextMenu()
    {
        // create a popup menu object (here directly the WorkStpaceMenuObject)
        WorkSpaceMenuObject = new WorkSpaceMenu();
        WorkSpaceMenuObject.AddActionListener(this);

        // Create the menu and register all objects for correct bahvior on
        // that menu.
        ContextMenu = new JPopupMenu();
        ContextMenu.add(WorkSpaceMenuObject.GetShowGridMenuItem());
        ContextMenu.add(WorkSpaceMenuObject.GetSnapToGridMenuItem());
        ContextMenu.add(WorkSpaceMenuObject.GetGridSpacingMenu());
        ContextMenu.add(WorkSpaceMenuObject.GetAlignMenu());
        ContextMenu.add(WorkSpaceMenuObject.GetSizeEquallyMenu());
        ContextMenu.add(WorkSpaceMenuObject.GetSpaceEvenlyMenu());

        // ElementPane must already exist, so CreateMainArea has to run before this method.
        ElementPane.SetContextMenu(ContextMenu);
    }

    /**
     * Update the content of the template area.
     * 
     * @param bResetData
     *            reset the table data before saving
     */
    private void UpdateTemplateElements(boolean bResetData)
    {
        // get all components with an existing template context
        Component[] aComponents = ElementPane.GetComponents();

        // Every component on the desktop is cast to ReportTemplateElement, so any other component
        // type ends in a ClassCastException. The array rebuilt here replaces the template's
        // element list in desktop order.
        TemplateElement[] aElements = new TemplateElement[aComponents.length];

        for(int nComp = 0; nComp < aComponents.length; nComp++)
        {
            ReportTemplateElement TempElem =
                (ReportTemplateElement)aComponents[nComp];
            aElements[nComp] = TempElem.GetContext();
            // Unscaled bounds and the unscaled page size are used, so the stored values do not
            // depend on the current zoom.
            Rectangle DeciPercentBounds =
                PageSettingsUtility.ConvertBoundsToDeciPercent(
                    TempElem.GetOriginalBounds(), 
                    ElementPane.GetOriginalPreferredSize());

            // convert bounds to percent
            aElements[nComp].setPosX(DeciPercentBounds.x);
            aElements[nComp].setPosY(DeciPercentBounds.y);
            aElements[nComp].setSizeX(DeciPercentBounds.width);
            aElements[nComp].setSizeY(DeciPercentBounds.height);

            // Reset averages and max/min values when saving the
            // template
            if(bResetData)
            {
                // Only when saving: measured values are dropped so they are not stored with the
                // template. Layout and element settings stay.
                if(aElements[nComp] instanceof GraphElement)
                {
                    MeasPointInfo[] Infos = null;
                    Infos = ((GraphElement)aElements[nComp]).getMeasPointInfo();
                    
                    if(Infos != null)
                    {
                        for(int nCount = 0; nCount < Infos.length; nCount++)
                        {
                            Infos[nCount].setData(null);
                        }
                    }
                }
                else if(aElements[nComp] instanceof AlarmElement)
                {
                    ((AlarmElement)aElements[nComp]).setMeasPointInfo(null);
                }
                else if(aElements[nComp] instanceof EventElement)
                {
                    ((EventElement)aElements[nComp]).setEventReqInfo(null);
                }
                else if(aElements[nComp] instanceof TableElement)
                {
                    ((TableElement)aElements[nComp]).setMeasValues(
                        (String[][])null);
                }
            }
        }

        // Elements removed from the desktop disappear from TemplateData only at this point.
        TemplateData.setTemplateElements(aElements);
    }

    /**
     * Method to get the content of the selected components to enable its
     * duplication
     * 
     */
    private static synchronized void CopyToClipboard(TemplateEditor Source)
    {
        // get selected components from ElementPane
        InternalPanel[] aComponents =
            Source.ElementPane.GetSelectedComponents();

        // With nothing selected, the previous clipboard content and the paste button stay as they
        // were.
        if(aComponents.length != 0)
        {
            // the local copy array
            TemplateElement[] aTemplateContext =
                new TemplateElement[aComponents.length];

            // Starting at the largest int means the first element always lowers the minimum.
            int nMinX = Integer.MAX_VALUE;
            int nMinY = Integer.MAX_VALUE;

            // if there are components available, copy each TemplateContext in
            // the multi clipboard
            for(int nIndex = 0; nIndex < aComponents.length; nIndex++)
            {
                ReportTemplateElement Elem =
                    (ReportTemplateElement)aComponents[nIndex];

                // get the context
                TemplateElement TemplateContext = Elem.GetContext();

                // clone it
                Object ContextObj =
                    ToolClass.CloneBySerialization(TemplateContext);
                // Each clipboard entry is a serialized clone, so later edits to the original
                // element do not reach the clipboard.
                aTemplateContext[nIndex] = (TemplateElement)ContextObj;

                Rectangle PixelBounds = Elem.getBounds();
                Rectangle DeciPercentBounds =
                    Source.ConvertBoundsToDeciPercent(PixelBounds);

                // get size and position of internal frame
                aTemplateContext[nIndex].setPosX(DeciPercentBounds.x);
                aTemplateContext[nIndex].setPosY(DeciPercentBounds.y);
                aTemplateContext[nIndex].setSizeX(DeciPercentBounds.width);
                aTemplateContext[nIndex].setSizeY(DeciPercentBounds.height);

                // search most top and most left component
                nMinX = Math.min(nMinX, DeciPercentBounds.x);
                nMinY = Math.min(nMinY, DeciPercentBounds.y);
            }

            // correct component bounds
            for(int nIndex = 0; nIndex < aComponents.length; nIndex++)
            {
                // Positions are stored relative to the top-left corner of the selection, so a
                // paste keeps the relative layout. Elements copied at x 120 and x 300 are kept as
                // 0 and 180.
                int nPosX = aTemplateContext[nIndex].getPosX() - nMinX;
                int nPosY = aTemplateContext[nIndex].getPosY() - nMinY;

                aTemplateContext[nIndex].setPosX(nPosX);
                aTemplateContext[nIndex].setPosY(nPosY);
            }

            // create a new multi clipboard
            MultiClipboard = aTemplateContext;

            // activate the paste button
            if(MultiClipboard != null)
            {
                // post a clipboard filled event
                Source.PostEditorEvent(new TemplateEditorEvent(Source, 
                    10));

                Source.SetPasteButtonEnabled(true);
            }
        }
    }

    /**
     * Method for filling the ElementPane again from the clipboard.
     * 
     */
    private static synchronized void PasteFromClipboard(TemplateEditor Source)
    {
        // The clipboard is cloned again on every paste, so pasting twice gives independent
        // elements. Any exception ends the paste silently, and elements added before it stay on
        // the desktop.
        try
        {
            // get all clipboards (u could say "clones") and work with them in
            // ElementPane
            TemplateElement[] aTemplateContext =
                (TemplateElement[])ToolClass.CloneBySerialization(
                    TemplateEditor.MultiClipboard);

            for(int nIndex = 0; nIndex < aTemplateContext.length; nIndex++)
            {
                // Each pasted context gets id -1 below, which marks it as never stored, and is
                // then tied to this editor's template id.
                ReportTemplateElement RepEl = null;

                // set new id for template content
                aTemplateContext[nIndex].setId(-1);

                // create new report template elements for paste action
                if(aTemplateContext[nIndex] instanceof GraphElement)
                {
                    GraphElement Elem = (GraphElement)aTemplateContext[nIndex];
                    RepEl =
                        new ReportTemplateGraphElement(
                            Elem, 
                            null, 
                            Source.IsReportMode());
                    RepEl.AddDataSourceListener(Source);
                }
                else if(aTemplateContext[nIndex] instanceof TableElement)
                {
                    TableElement Elem = (TableElement)aTemplateContext[nIndex];
                    RepEl = new MeasTableElement(Elem);
                    RepEl.AddDataSourceListener(Source);
                }
                else if(aTemplateContext[nIndex] instanceof ImageElement)
                {
                    ImageElement Elem =
                        (ImageElement)aTemplateContext[nIndex];
                    RepEl =
                        new ReportTemplateImageElement(Elem, 
                            Source.IsReportMode());
                }
                else if(aTemplateContext[nIndex] instanceof TextElement)
                {
                    TextElement Elem = (TextElement)aTemplateContext[nIndex];
                    RepEl =
                        new ReportTemplateTextElement(Elem, 
                            Source.IsReportMode());
                }
                else if(aTemplateContext[nIndex] instanceof AlarmElement)
                {
                    AlarmElement Elem =
                        (AlarmElement)aTemplateContext[nIndex];
                    RepEl = new ReportAlarmElement(Elem);
                    RepEl.AddDataSourceListener(Source);
                }
                else if(aTemplateContext[nIndex] instanceof EventElement)
                {
                    EventElement Elem =
                        (EventElement)aTemplateContext[nIndex];
                    RepEl = new ReportEventElement(Elem);
                    RepEl.AddDataSourceListener(Source);
                }
                else if(aTemplateContext[nIndex] instanceof CompliantElement)
                {
                    CompliantElement Elem =
                        (CompliantElement)aTemplateContext[nIndex];
                    RepEl = new ReportCompliantElement(Elem);
                    RepEl.AddDataSourceListener(Source);
                }
                else if(aTemplateContext[nIndex] instanceof FindingElement)
                {
                    FindingElement Elem =
                        (FindingElement)aTemplateContext[nIndex];
                    RepEl = new FindingTableElement(Elem);
                    RepEl.AddDataSourceListener(Source);
                }
                else if(aTemplateContext[nIndex] instanceof FindingSearchElement)
                {
                    FindingSearchElement Elem =
                        (FindingSearchElement)aTemplateContext[nIndex];
                    RepEl = new ReportFindingSearchElement(Elem);
                    RepEl.AddDataSourceListener(Source);
                }
                else if(aTemplateContext[nIndex] instanceof GenericTable)
                {
                    GenericTable Elem =
                        (GenericTable)aTemplateContext[nIndex];
                    RepEl = new ReportGenericTableElement(Elem);
                    RepEl.AddDataSourceListener(Source);
                }

                // setup a reference on the new context
                aTemplateContext[nIndex].setIdTemplate(
                    Source.TemplateData.getId());

                // get bounds in percent from TemplateElement and
                // convert it to pixel bounds
                Rectangle DeciPercentBounds =
                    new Rectangle(
                        aTemplateContext[nIndex].getPosX(), 
                        aTemplateContext[nIndex].getPosY(), 
                        aTemplateContext[nIndex].getSizeX(), 
                        aTemplateContext[nIndex].getSizeY());
                // ConvertDeciPercentToBounds works against the unscaled page size, and the
                // division below adapts the result to the current zoom.
                Rectangle PixelBounds =
                    Source.ConvertDeciPercentToBounds(DeciPercentBounds);

                // get the current template scaling factor and scale the
                // bounds
                // to the current factor
                double dScaling = Source.ElementPane.GetScaling();
                // Divides by the current zoom with round-half-to-even. At scaling 0.5 a converted
                // x of 101 becomes 202, and at scaling 1.5 an x of 100 becomes 67 (66.67 rounded).
                PixelBounds.x = (int)Math.rint(PixelBounds.x / dScaling);
                PixelBounds.y = (int)Math.rint(PixelBounds.y / dScaling);
                PixelBounds.width = (int)Math.rint(PixelBounds.width / dScaling);
                PixelBounds.height =
                    (int)Math.rint(PixelBounds.height / dScaling);

                // set bounds
                RepEl.setBounds(PixelBounds);

                // and add element to display
                Source.ElementPane.AddInternalPanel(RepEl);

                // set the new internal panel automatically selected
                boolean bMulti = (nIndex != 0);
                // The first pasted element is selected with bMulti false and the rest with true,
                // so the pasted group becomes the selection.
                RepEl.SetSelected(true, bMulti);
            }

            // update content pane
            Source.ElementPane.updateUI();
        }
        catch(Exception Exc)
        {
        }
    }

    /**
     * Method for converting a rectangle in pixel bounds to deci-percent bounds.
     * 
     * @param Bounds
     *            rectangle with bounds in pixels
     * @return a rectangle bounds in deci-percent
     */
    private Rectangle ConvertBoundsToDeciPercent(Rectangle Bounds)
    {
        // The bounds are taken relative to the unscaled page size, so the result is the same at
        // any zoom.
        return PageSettingsUtility.ConvertBoundsToDeciPercent(
            Bounds, 
            ElementPane.GetOriginalPreferredSize());
    }

    /**
     * Method for converting a deci-percent related bound rectangle to a
     * rectangle with bounds in pixel
     * 
     * @param Bounds
     *            rectangle with bounds in deci-percent
     * @return a rectangel with bounds in pixels
     */
    private Rectangle ConvertDeciPercentToBounds(Rectangle Bounds)
    {
        return PageSettingsUtility.ConvertDeciPercentToBounds(
            Bounds, 
            ElementPane.GetOriginalPreferredSize());
    }

    /**
     * show template dialog in the given mode (edit or save as).
     */
    private void ShowTemplateDialog(final int nMode)
    {
        // The dialog is built once and kept while the user is sent back for corrections, so the
        // recursive calls below show the same dialog with the entries still filled in. It is
        // dropped after the edit path, after a cancel, and after a successful save as.
        try
        {
            // instantiate report server communication
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

            // if TemplateDlg is not null, it was already created
            if(TemplateDlg == null)
            {
                TemplateDlg = new TemplateDialog(this.GetParentFrame(), nMode);
                TemplateDlg.AddActionListener(this);

                TemplateDlg.SetUserGroups(TemplateData.getGroups());
                TemplateDlg.SetTemplateType(TemplateData.getTemplateType());
                TemplateDlg.SetSelectedTreeNodeIds(TemplateData.getNodeIds());

                // A null or empty name leaves the dialog's own name field unchanged.
                if(TemplateData.getName() != null && 
                    !TemplateData.getName().equals(""))
                {
                    TemplateDlg.SetName(TemplateData.getName());
                }

                String szDescription = TemplateData.getDescription();
                // A null description is shown as an empty field.
                szDescription = szDescription == null ? "" : szDescription;

                TemplateDlg.SetDescription(szDescription);

                // try to set the category id
                Category LastSelectedCategory = TemplateCategory;

                if(LastSelectedCategory == null)
                {
                    // TemplateCategory is null for templates created in the editor or passed in as
                    // a Template, so the control frame's last selection is used instead.
                    LastSelectedCategory = ControlFrame.GetLastSelectedCategory();
                }

                if(LastSelectedCategory != null)
                {
                    TemplateDlg.SetCategory(LastSelectedCategory);
                }
            }

            int nPressedButton = TemplateDlg.ShowDialog();

            if(nPressedButton == 1)
            {
                // keep data that have to be entered in ReportDesktop
                TemplateCategory = TemplateDlg.GetCategory();

                // Check the type of the template
                boolean bTemplateTypeOK = CheckTemplate();

                // An invalid type reopens the dialog recursively in the same mode. The return
                // keeps this call from acting on the rejected input after the nested call has
                // finished.
                if(!bTemplateTypeOK)
                {
                    // show confirm dialog that template elements must be asociated	
                    JOptionPane.showMessageDialog(
                        this, 
                        szErrTypeInvalid, 
                        szErrMsgTitle, 
                        JOptionPane.ERROR_MESSAGE);
                    ShowTemplateDialog(nMode);
                    return;
                }

                // check if name already exists
                int nCatId = TemplateCategory.getIdNumber();
                int nId = 0;

                boolean bNameExists =
                    Com.CheckName(nCatId, TemplateDlg.GetName(), nId);

                // Mode 3 only changes properties and does not save. An unsaved template (id -1)
                // always needs a name that is free in the chosen folder. A stored template keeping
                // its name and folder skips the name check.
                if(nMode == 3)
                {
                    // edit template properties
                    if(TemplateData.getId() == -1)
                    {
                        if(bNameExists)
                        {
                            JOptionPane.showMessageDialog(
                                this, 
                                szErrNameExists, 
                                szErrMsgTitle, 
                                JOptionPane.ERROR_MESSAGE);
                            ShowTemplateDialog(3);
                        }
                        else
                        {
                            TemplateData.setName(TemplateDlg.GetName());
                            TemplateData.setDescription(
                                TemplateDlg.GetDescription());
                            TemplateData.setGroups(TemplateDlg.GetUserGroups());
                            TemplateData.setCategoryId(
                                TemplateCategory.getIdNumber());
                            TemplateData.setNodeIds(
                                TemplateDlg.GetSelectedTreeNodeIds());
                            TemplateData.setTemplateType(
                                TemplateDlg.GetTemplateType());

                            UpdateTitle();
                            UpdateTemplateType();
                            bModified = true;
                        }
                    }
                    else if(TemplateData.getName().equals(
                        TemplateDlg.GetName()) && 
                            TemplateData.getCategoryId() == 
                                TemplateCategory.getIdNumber())
                    {
                        // name and category unchanged, only edit properties
                        TemplateData.setDescription(
                            TemplateDlg.GetDescription());
                        TemplateData.setGroups(TemplateDlg.GetUserGroups());
                        TemplateData.setNodeIds(
                            TemplateDlg.GetSelectedTreeNodeIds());
                        TemplateData.setTemplateType(
                            TemplateDlg.GetTemplateType());

                        UpdateTemplateType();
                        bModified = true;
                    }
                    else if(bNameExists)
                    {
                        JOptionPane.showMessageDialog(
                            this, 
                            szErrNameExists, 
                            szErrMsgTitle, 
                            JOptionPane.ERROR_MESSAGE);
                        ShowTemplateDialog(3);
                    }
                    else
                    {
                        // move with change name
                        TemplateData.setName(TemplateDlg.GetName());
                        TemplateData.setDescription(
                            TemplateDlg.GetDescription());
                        TemplateData.setGroups(TemplateDlg.GetUserGroups());
                        TemplateData.setCategoryId(
                            TemplateCategory.getIdNumber());
                        TemplateData.setNodeIds(
                            TemplateDlg.GetSelectedTreeNodeIds());
                        TemplateData.setTemplateType(
                            TemplateDlg.GetTemplateType());

                        UpdateTitle();
                        UpdateTemplateType();
                        bModified = true;
                    }

                    // After the edit path the dialog is always discarded, also when a nested retry
                    // has already returned.
                    TemplateDlg = null;
                }
                else if(nMode == 2)
                {

                    if(bNameExists)
                    {
                        // The name clash is reported through CheckErrorCode, then the save-as
                        // dialog opens again.
                        CheckErrorCode(ErrorCodes.SAVETEMPLATE_TEMPLATE_NAME_ALREADY_EXIST);
                        ShowTemplateDialog(2);
                    }
                    else
                    {
                        // save template
                        SaveTemplateAs(Com);
                    }
                }
            }
            else
            {
                TemplateDlg = null;
            }
        }
        catch(Throwable thrown)
        {
            // Throwable is caught, so server errors thrown by SaveTemplateAs and runtime errors
            // from the dialogs both end in the handler.
            SrvComExceptionHandler.handleSrvComException(this, thrown);
        }
    }

    /**
     * show information message box que the template cannot be open since it is
     * locked by another user.
     * 
     * @return the user user answer if opens the template on reading mode.
     */
    private int TemplateLockedDialog()
    {
        // The result is YES_OPTION, NO_OPTION or CLOSED_OPTION.
        int nReturn = JOptionPane.NO_OPTION;

        nReturn =
            JOptionPane.showConfirmDialog(
                this.GetParentFrame(), 
                szTemplateLocked, 
                szInfoMsgTitle, 
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.INFORMATION_MESSAGE);

        return nReturn;
    }

    /**
     * Initialize Template and Dialog
     */
    private void InitDefault()
    {
        // get currently logged in user id
        UserInfo CurrentUser = UserHandler.GetHandler().GetUserLoggedIn();
        // A logged-in user is required here, because the current user's id and page settings are
        // read directly.
        int nUserID = CurrentUser.getUserId();

        // get default page settings
        PageSettings PageInfo = CurrentUser.getPageInfo();
        // The user's page defaults are cloned, so page changes in this template never alter them.
        // A null clone falls back to factory defaults below.
        PageSettings PageInfoClone =
            (PageSettings)ToolClass.CloneBySerialization(PageInfo);

        // if default settings are not available use factory
        if(PageInfoClone == null)
        {
            PageInfoClone = PageSettingsFactory.GetDefaultPageSettings(nUserID);
        }

        // set title
        SetTitle(szDefaultTemplateName);

        // Blank template: id -1 marks it as never stored, the owner is the current user and the
        // rights start at 7.
        TemplateData = new Template();
        TemplateData.setName("");
        TemplateData.setId(-1);
        TemplateData.setOwner(nUserID);
        TemplateData.setRights(7);
        TemplateData.setPageInfo(PageInfoClone);
        TemplateData.setDynamicLayout(true);

        // set user groups to use by default
        // "all user" and "own groups"
        SetUserGroupsForTemplate();

        // init page settings now
        InitPageSettings(PageInfoClone);

        // check if clipboard is empty or clipboard is filled
        EnablePasteButton(TemplateEditor.IsComponentInClipboard());

        // Adds a operation to the component
        // Used i.e. to perform an action if the
        // internalframe/ReportDesktop becomes visible.
        addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentShown(ComponentEvent ce)
            {
                // The fit is applied every time the editor becomes visible, because
                // GetFitToPageFactor depends on the editor's current size.
                double dScaling = GetFitToPageFactor() / 100.0;
                TemplateEditor.this.SetScaling(dScaling);
            }
        });
    }

    /**
     * Update all gui components with template data.
     */
    private void InitTemplate()
    {
        if(TemplateData != null)
        {
            if(TemplateData.isLocked())
            {
                int nReturn = TemplateLockedDialog();

                // YES_OPTION and OK_OPTION share the value 0, so Yes opens the locked template. No
                // or closing the dialog throws.
                if(nReturn != JOptionPane.OK_OPTION)
                {
                    // throw new lock exception just to return to controlframe
                    // there the report editor tab will be closed
                    throw new LockException();
                }
            }

            PageSettings PageInfo = TemplateData.getPageInfo();

            // if no page settings are available make an initial setup
            if(PageInfo == null)
            {
                // A template stored without page settings gets factory defaults, created with -1
                // in place of a user id, and keeps them in TemplateData.
                PageInfo = PageSettingsFactory.GetDefaultPageSettings(-1);
                TemplateData.setPageInfo(PageInfo);
            }

            // The page format must be set before the panels are created, because their bounds are
            // computed from the desktop's unscaled preferred size.
            InitPageSettings(PageInfo);

            // init template elements
            InitTemplateElements();

            // set title
            UpdateTitle();
            // post event to enable/disalbe
            PostEditorEvent(new TemplateEditorEvent(this, 
                3));
            // set privileges
            InitPrivileges();
        }
        else
        {
            // A null template is only logged, and the editor keeps its previous panels.
            Logger.error(getClass().getName() + 
                "() template data is null.");
        }
    }

    /**
     * Set the right permitted gui components.
     */
    private void InitPrivileges()
    {
        // Everything is disabled first and then re-enabled by rights and privileges, so running
        // this again after a lock or a save never leaves stale buttons enabled.
        TemplateEditorToolBar ToolBar = (TemplateEditorToolBar)EditorToolBar;

        // at first disable all
        ToolBar.EnableElementButtons(false);
        ContextMenu.setEnabled(false);
        ToolBar.EnableCopyButton(false);
        ToolBar.EnablePasteButton(false);
        ToolBar.EnableDeleteButton(false);
        ToolBar.EnablePreviewButton(false);
        ToolBar.EnableQuickReportButton(false);
        ToolBar.EnablePropertiesButton(false);
        ToolBar.EnableFilterButton(false);
        ToolBar.EnableDisplaySettingsButton(false);
        ToolBar.EnablePageSetupButton(false);

        // Rights for DB templates.
        // If can save, the user can edit all elements (without exception).
        // If not --> the template is locked or he has not the right to do that
        if((TemplateData.getRights() & GroupRightConstants.MODE_WRITE) > 0)
        {
            // Bit 2 of the template rights is the save right. With it, the properties button also
            // needs the properties privilege or ownership, and no lock.
            int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();

            // enable properties if the user is the owner or has the rights to do
            // properties
            if((Boolean.getBoolean("omt.privilege.tem_properties") || 
                    nUserID == TemplateData.getOwner()) && 
                    !TemplateData.isLocked())
            {
                ToolBar.EnablePropertiesButton(true);
            }

            // now enable elements if this type of privilege is set
            if(Boolean.getBoolean("omt.privilege.tem_elements"))
            {
                ContextMenu.setEnabled(true);
                ToolBar.EnableElementButtons(true);
            }

            // enabling page settings button if privilege is set
            if(Boolean.getBoolean("omt.privilege.tem_page_settings"))
            {
                ToolBar.EnablePageSetupButton(true);
            }

            // enable adding asociations to template if
            // creator rights set
            if(Boolean.getBoolean("omt.privilege.tem_filter_settings"))
            {
                ToolBar.EnableFilterButton(true);
            }

            // enable display settings button
            if(Boolean.getBoolean("omt.privilege.tem_display_settings"))
            {
                ToolBar.EnableDisplaySettingsButton(true);
            }
        }
        else if(Boolean.getBoolean("omt.privilege.create_template"))
        {
            // now enable elements if this type of privilege is set
            if(Boolean.getBoolean("omt.privilege.tem_elements"))
            {
                // This branch only runs without save right. Elements are still editable under the
                // create privilege, because SaveSettings then goes through Save As.
                ContextMenu.setEnabled(true);
                ToolBar.EnableElementButtons(true);
            }

            // enabling page settings button if privilege is set
            if(Boolean.getBoolean("omt.privilege.tem_page_settings"))
            {
                ToolBar.EnablePageSetupButton(true);
            }

            // enable adding asociations to template if
            // creator rights set
            if(Boolean.getBoolean("omt.privilege.tem_filter_settings"))
            {
                ToolBar.EnableFilterButton(true);
            }

            // enable display settings button
            if(Boolean.getBoolean("omt.privilege.tem_display_settings"))
            {
                ToolBar.EnableDisplaySettingsButton(true);
            }
        }

        // handle preview button
        if(Boolean.getBoolean("omt.privilege.tem_preview"))
        {
            ToolBar.EnablePreviewButton(true);
        }

        // enable quick report if the read right of the template and the
        // report creator privilege are set
        if(((TemplateData.getRights() & GroupRightConstants.MODE_EXECUTE) > 
                0) && Boolean.getBoolean("omt.privilege.create_report"))
        {
            ToolBar.EnableQuickReportButton(true);
        }

        // in report mode the user is not allowed to insert new
        // elements into the report and the template settings are
        // not available; bInformed depends on the report
        if(bReportMode)
        {
            // Report mode runs last and overrides the enabling above. The text and image buttons
            // keep whatever state was set before.
            ToolBar.EnableGraphButton(false);
            ToolBar.EnableTableButton(false);
            ToolBar.EnableEventButton(false);
            ToolBar.EnableAlarmButton(false);
            ToolBar.EnableCompliantButton(false);
            ToolBar.EnableFindingSearchButton(false);
            // finding elements can only be inserted if the customer is not
            // informed yet
            ToolBar.EnableFindingButton(!bInformed);
            // template properties should not be available
            ToolBar.EnablePropertiesButton(false);
            // the template filter settings are not available
            ToolBar.EnableFilterButton(false);
            // the template display settings are not available
            ToolBar.EnableDisplaySettingsButton(false);
            // template page settings are not available in the report mode
            ToolBar.EnablePageSetupButton(false);

            // not available in the reportmode anymore
            ToolBar.EnablePreviewButton(false);
            ToolBar.EnableQuickReportButton(false);
            ToolBar.EnableExitButton(false);
        }
    }

    /**
     * Set the newuser groups for template.
     */
    private void SetUserGroupsForTemplate()
    {
        // NewGroups stays null when there is no logged-in user or no group list, and the template
        // then gets no groups.
        UserGroup[] NewGroups = null;

        // now use default groups from user
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();

        if(User != null)
        {
            // get the lists of user groups
            UserGroup[] UserGroups = User.getGroups();

            if(UserGroups != null)
            {
                // The array has one slot more than the user's groups, for the leading "All users"
                // group with id 0. Two user groups give three entries. Every entry gets rights 5,
                // set on the user's group objects themselves.
                NewGroups = new UserGroup[UserGroups.length + 1];

                // set up the "All users" group
                UserGroup DefaultGroup = new UserGroup();
                DefaultGroup.setUserGroupName("All users");
                DefaultGroup.setUserGroupId(0);
                // default group rights
                DefaultGroup.setRights(5);
                NewGroups[0] = DefaultGroup;

                // copy other groups with the same default rights
                for(int nGroup = 0; nGroup < UserGroups.length; nGroup++)
                {
                    NewGroups[nGroup + 1] = UserGroups[nGroup];
                    NewGroups[nGroup + 1].setRights(5);
                }
            }
        }

        // apply groups to the template
        TemplateData.setGroups(NewGroups);
    }

    /**
     * Init template elements.
     */
    private void InitTemplateElements()
    {
        // create the template elements
        TemplateElement[] aElements = TemplateData.getTemplateElements();

        if(aElements != null)
        {
            for(int nElement = 0; nElement < aElements.length; nElement++)
            {
                ReportTemplateElement NewElement = null;

                if(aElements[nElement] instanceof TextElement)
                {
                    NewElement =
                        new ReportTemplateTextElement(
                            (TextElement)aElements[nElement], 
                            bReportMode);
                }
                else if(aElements[nElement] instanceof ImageElement)
                {
                    NewElement =
                        new ReportTemplateImageElement(
                            (ImageElement)aElements[nElement], 
                            bReportMode);

                    // only called if the position of an image has to be fixed
                    // to the current the current page which for example
                    // happens when only one page is visible but the client has
                    // more pages
                    if(bFixPage)
                    {
                        ((ReportTemplateImageElement)NewElement).FixToCurrentPage();
                    }
                }
                else if(aElements[nElement] instanceof GraphElement)
                {
                    NewElement =
                        new ReportTemplateGraphElement(
                            (GraphElement)aElements[nElement], 
                            null, 
                            bReportMode);
                    NewElement.AddDataSourceListener(this);
                }
                else if(aElements[nElement] instanceof TableElement)
                {
                    NewElement = 
                        new MeasTableElement((TableElement)aElements[nElement]);
                    NewElement.AddDataSourceListener(this);
                }
                else if(aElements[nElement] instanceof AlarmElement)
                {
                    NewElement =
                        new ReportAlarmElement(
                            (AlarmElement)aElements[nElement]);
                    NewElement.AddDataSourceListener(this);
                }
                else if(aElements[nElement] instanceof EventElement)
                {
                    NewElement =
                        new ReportEventElement(
                            (EventElement)aElements[nElement]);
                    NewElement.AddDataSourceListener(this);
                }
                else if(aElements[nElement] instanceof CompliantElement)
                {
                    NewElement =
                        new ReportCompliantElement(
                            (CompliantElement)aElements[nElement]);
                    NewElement.AddDataSourceListener(this);
                }
                else if(aElements[nElement] instanceof FindingElement)
                {
                    // Finding tables receive bInformed when they are created, so SetInformed must
                    // come before loading.
                    NewElement =
                        new FindingTableElement(
                            (FindingElement)aElements[nElement], 
                            bInformed);
                    NewElement.AddDataSourceListener(this);
                }
                else if(aElements[nElement] instanceof FindingSearchElement)
                {
                    NewElement =
                        new ReportFindingSearchElement(
                            (FindingSearchElement)aElements[nElement]);
                    NewElement.AddDataSourceListener(this);
                }
                else if(aElements[nElement] instanceof GenericTable)
                {
                    NewElement =
                        new ReportGenericTableElement(
                            (GenericTable)aElements[nElement]);
                    NewElement.AddDataSourceListener(this);
                }

                // N O T E: set the bounds before adding the element to the
                // ElementPane

                // get bounds in percent from TemplateElement and convert it to
                // pixel bounds
                Rectangle DeciPercentBounds =
                    new Rectangle(
                        NewElement.GetContext().getPosX(), 
                        NewElement.GetContext().getPosY(), 
                        NewElement.GetContext().getSizeX(), 
                        NewElement.GetContext().getSizeY());
                Rectangle ElementBounds =
                    PageSettingsUtility.ConvertDeciPercentToBounds(
                        DeciPercentBounds, 
                        ElementPane.GetOriginalPreferredSize());
                NewElement.setBounds(ElementBounds);

                // set locale for report template element
                NewElement.setLocale(getLocale());

                // and add element to display
                ElementPane.AddInternalPanel(NewElement);
            }
        }

        // Building the panels does not count as a change, so a freshly loaded template starts
        // unmodified.
        bModified = false;
    }

    /**
     * sets the error code for the return of the execution of all comunication
     * with the server and therefore with the database.
     * 
     * @param nErrorCode
     *            an integer containing the exits and error codes
     */
    private void CheckErrorCode(int nErrorCode)
    {
        // The shared handler reports the code first. The three codes below also mark the template
        // locked, which turns off the properties button and sends SaveSettings down the Save As
        // path.
        SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);

        if(nErrorCode < 0)
        {
            if(nErrorCode == ErrorCodes.SAVETEMPLATE_TO_CHANGE_TEMPLATE_DOES_NOT_EXIST)
            {
                TemplateData.setLocked(true);
                // if template is locked, reenable the rights
                InitPrivileges();

                // update the buttons
                PostEditorEvent(new TemplateEditorEvent(this, 
                    3));
            }
            else if(nErrorCode == ErrorCodes.SAVETEMPLATE_SUBCATEGORY_NOT_EXIST)
            {
                TemplateData.setLocked(true);
                // if template is locked, reenable the rights
                InitPrivileges();

                // update the buttons
                PostEditorEvent(new TemplateEditorEvent(this, 
                    3));
            }
            else if(nErrorCode == ErrorCodes.SAVETEMPLATE_TEMPLATE_LOCKED)
            {
                TemplateData.setLocked(true);
                // if template is locked, reenable the rights
                InitPrivileges();

                // update the buttons
                PostEditorEvent(new TemplateEditorEvent(this, 
                    3));
            }
        }
    }

    /**
     * this message process all page setup settings.
     */
    private void ProcessPageSettings()
    {
        PageSettings PageInfo = TemplateData.getPageInfo();

        // EditPageSettings edits PageInfo in place and reports whether anything changed.
        boolean bPgChanged = 
            PageSettingsUtility.EditPageSettings(GetParentFrame(), 
                PageInfo, true);

        // if page format has changed update page settings etc.
        if(bPgChanged)
        {
            // update id and type with current id because now it should be a
            // template setting
            PageInfo.setRefId(TemplateData.getId());
            // RefId is the template id, which is still -1 for a template that was never saved.
            PageInfo.setRefType(PageSettingsConstants.REF_TYPE_TEMPLATE);
            PageFormat NewPage = PageSettingsUtility.CreatePageFormat(PageInfo);

            // set new page settings at document
            TemplateData.setPageInfo(PageInfo);

            // get the original size
            Dimension OldSize = ElementPane.GetOriginalPreferredSize();

            // The old unscaled size must be read before the new format is set, because both sizes
            // drive the proportional recalculation below.
            ElementPane.SetPageFormat(NewPage);
            Dimension NewSize = ElementPane.GetOriginalPreferredSize();

            // get current scaling factor
            double dCurrentScaling = ElementPane.GetScaling();

            // Set scaling to 1 to recalculate all component bounds according
            // new paper size
            ElementPane.SetScaling(1.0);

            // get all components
            Component[] aComponents = ElementPane.GetComponents();

            // Every component is recalculated, selected or not, while scaling is 1.0.
            for(int nIndex = 0; nIndex < aComponents.length; nIndex++)
            {
                PageSettingsUtility.RecalculateComponentBounds(
                    aComponents[nIndex], 
                    OldSize, 
                    NewSize);
            }

            // reset to original scaling factor
            ElementPane.SetScaling(dCurrentScaling);

            repaint();

            bModified = true;
        }
    }

    private void SaveTemplate()
    {
        // Measured data is cleared from the element contexts before the upload.
        UpdateTemplateElements(true);

        try
        {
            // get server communication interface
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

            // save template on the server
            int nReturnCode = Com.SaveTemplate(TemplateData, false);

            // A return code of 0 or below is handed to CheckErrorCode, and a positive one means
            // the template was saved.
            if(nReturnCode <= 0)
            {
                CheckErrorCode(nReturnCode);
            }
            else
            {
                bModified = false;

                // reload the report items if they are shown
                if(OMTTreeProvider.IsShowReportItem(
                    0))
                {
                    ControlFrame.ProcessReportItems(
                        true, 
                        0, 
                        false);
                }

                // fire an event to report container
                ReportObjectChangeEvent RCCEvt =
                    new ReportObjectChangeEvent(
                        this, 
                        ReportObjectChangeEvent.ADDED, 
                        TemplateData);
                PublisherInstance.Publish(RCCEvt);

                int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
                int nUserRights = UserHandler.GetHandler().GetUserLoggedIn().getRights();

                // Rights are recomputed locally from user, owner and groups, since the saved group
                // list may change them. InitPrivileges below then works with the new value.
                int nRights = GroupRightConstants.DetermineRights(
                    nUserId,
                    nUserRights,
                    TemplateData.getOwner(),
                    TemplateData.getRights(),
                    TemplateData.getGroups());

                TemplateData.setRights(nRights);

                // send save event to deal with multi windows
                PostEditorEvent(new TemplateEditorEvent(this, 
                    3));
                // reenable the rights
                InitPrivileges();
            }
        }
        catch(Exception Exc)
        {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }
    }

    /**
     * save template as with new name and/or new category id
     */
    private void SaveTemplateAs(ReportSrvCom Com) throws Exception
    {
        // fill template with template elements
        UpdateTemplateElements(true);

        // update values with data entered in dialog
        TemplateData.setName(TemplateDlg.GetName());
        TemplateData.setDescription(TemplateDlg.GetDescription());
        TemplateData.setGroups(TemplateDlg.GetUserGroups());
        TemplateData.setCategoryId(TemplateCategory.getIdNumber());
        TemplateData.setNodeIds(TemplateDlg.GetSelectedTreeNodeIds());
        TemplateData.setTemplateType(TemplateDlg.GetTemplateType());
        TemplateData.setTemplateType(TemplateDlg.GetTemplateType());

        // save old id to release the old template after saving
        int nOldTemplateId = TemplateData.getId();

        // get current user id
        int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();

        // reset important template data
        TemplateData.setId(-1);
        // With id -1 the server stores a new template instead of overwriting the old one. The copy
        // belongs to the current user, with rights 7 and no lock.
        TemplateData.setOwner(nUserID);
        TemplateData.setRights(7);
        TemplateData.setLocked(false);

        // save new template
        int nReturnCode = Com.SaveTemplate(TemplateData, false);
        // A positive return code is the id of the new template.
        if(nReturnCode > 0)
        {
            // template was successfully saved
            // set id to new template id
            TemplateData.setId(nReturnCode);

            bModified = false;
            UpdateTitle();
            UpdateTemplateType();

            // send save event to deal with multi windows
            PostEditorEvent(new TemplateEditorEvent(this, 
                3));

            // The old template, if it was stored, is released only after the new one has been
            // saved, so its lock is kept until the copy exists.
            if(nOldTemplateId != -1)
            {
                // send internal windows event to release the old template
                PostEditorEvent(new TemplateEditorEvent(this, 
                    5, nOldTemplateId, 
                    0));
            }

            // send an stored event to deal with other windows
            PostEditorEvent(new TemplateEditorEvent(this, 
                    4, TemplateData.getId(), 
                    TemplateData.getCategoryId()));

            // fire an event to report container
            ReportObjectChangeEvent RCCEvt = new ReportObjectChangeEvent(this,
                    ReportObjectChangeEvent.ADDED, TemplateData);
            PublisherInstance.Publish(RCCEvt);

            // adjust rights
            InitPrivileges();

            // release the template
            if(nOldTemplateId != -1)
            {
                Com.ReleaseTemplate(nOldTemplateId);
            }
                
            // release TemplateDlg
            TemplateDlg = null;

            // wait with reloading template until it is available on the server
            try
            {
                // These waits run on the calling thread. In the worst case that is 2000 ms plus
                // three 500 ms pauses, about 3.5 s, before giving up.
                Thread.sleep(2000);
            }
            catch(Exception Exc)
            {
                // do nothing
            }

            // fetch saved template from server to update client data
            if(Logger != null && Logger.isDebugEnabled())
            {
                Logger.debug("Request template with id: " + nReturnCode);
            }

            Template ReturnTemplate = null;
            
            // At most three requests are made, and the half-second pause also follows the last
            // failed one.
            for(int nCount = 0; nCount < 3; nCount++)
            {
                // if template is not available on server 
                // repeat up to three times
                ReturnTemplate = Com.GetTemplate(nReturnCode, false);
                
                if(ReturnTemplate != null)
                {
                    break;
                }
                
                if(Logger != null && Logger.isDebugEnabled())
                {
                    Logger.debug("Request template with id: " + nReturnCode + 
                        " is not " + "available!");
                }
                
                // release running thread and wait for a half second to give 
                // the save thread time for processing
                try
                {
                    Thread.sleep(500);
                }
                catch(Exception Exc)
                {
                    // do nothing
                }
            }
            
            if(ReturnTemplate == null)
            {
                // When the copy cannot be fetched, the editor is closed the same way as on EXIT.
                // The id is set first so ReleaseReportItem releases the new copy, which was saved
                // unlocked.
                TemplateData.setId(nReturnCode);

                // release the template and close the editor
                ReleaseReportItem();
                PostEditorEvent(new TemplateEditorEvent(this,
                        2));
                
                JOptionPane.showMessageDialog(this,
                    szErrTemplateRequest1 + "\n" + szErrTemplateRequest2,
                    szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                // The server copy replaces the local data. removeAll runs first so
                // InitTemplateElements does not add every panel a second time.
                TemplateData = ReturnTemplate;
                
                if(ElementPane != null)
                {
                    ElementPane.removeAll();
                }
                
                // fill template with fetched tempalte information
                InitTemplateElements();
                
                // re render the editor
                ElementPane.updateUI();
                ElementPane.repaint();
                
                // inform control frame about template changes
                boolean bShow = OMTTreeProvider.IsShowReportItem(
                    0);

                int[] anNodeIds = TemplateData.getNodeIds();

                if((anNodeIds != null) && (anNodeIds.length > 0) && bShow)
                {
                    ControlFrame.ProcessReportItems(
                            true, 0, false);
                }
            }
        }
        else
        {
            CheckErrorCode(nReturnCode);
        }
    }

    /**
     * @return a boolean which indicates if the template type is valid for the
     *         template inseted elements
     */
    private boolean CheckTemplate()
    {
        boolean bElementFound = false;

        // get the selected template type from the dialog
        int nTemplateType = TemplateDlg.GetTemplateType();
        // The type chosen in the dialog is checked, not the stored one. Types 0, 7 and 10 need no
        // element. Any type not listed fails, which sends the user back to the dialog.
        switch(nTemplateType)
        {
            case 0:
                // no element required
                bElementFound = true;
                break;
            case 2:
                // requires an alarm element
                bElementFound = CheckTemplateElement(66);
                break;
            case 3:
                // requires an alarm element
                bElementFound = CheckTemplateElement(66);
                break;
            case 4:
                // requires an alarm element
                bElementFound = CheckTemplateElement(66);
                break;
            case 5:
                // requires an event element
                bElementFound = CheckTemplateElement(70);
                break;
            case 6:
                // requires a graph element
                bElementFound = CheckTemplateElement(64);
                break;
            case 7:
                // no element required
                bElementFound = true;
                break;
            case 8:
                // requires a compliant element
                bElementFound = CheckTemplateElement(72);
                break;
            case 10:
                // no element required
                bElementFound = true;
                break;
            default:
                break;
        }
        
        return bElementFound;
    }

    /**
     * 
     * @param nType -
     *            type of template element to be checked
     * @return a boolean which indicates if the template have some associated
     *         element of the given type.
     */
    private boolean CheckTemplateElement(int nType)
    {
        // The desktop is written into TemplateData first so unsaved panels count. This also
        // replaces the template's element list.
        UpdateTemplateElements(false);
        TemplateElement[] aTElement = TemplateData.getTemplateElements();

        if(aTElement != null)
        {
            for(int nEleIndex = 0; nEleIndex < aTElement.length; nEleIndex++)
            {
                // check if some of the elements have the given type
                if(aTElement[nEleIndex] instanceof AlarmElement &&
                        nType == 66)
                {
                    // One matching element is enough.
                    return true;
                }
                
                if(aTElement[nEleIndex] instanceof EventElement && 
                        nType == 70)
                {
                    return true;
                }
                
                if(aTElement[nEleIndex] instanceof CompliantElement && 
                        nType == 72)
                {
                    return true;
                }
                
                if(aTElement[nEleIndex] instanceof GraphElement && 
                        nType == 64)
                {
                    return true;
                }
                
                if(aTElement[nEleIndex] instanceof ImageElement && 
                        nType == 63)
                {
                    return true;
                }
                
                if(aTElement[nEleIndex] instanceof TableElement && 
                        nType == 65)
                {
                    return true;
                }
            }
        }
        else
        {
            Logger.debug("MiniWizard.GetTemplateElement(): " + 
                "template have no elements.");
        }
        return false;
    }
    
    /**
     * Update title with template name.
     */
    private void UpdateTitle()
    {
        // set title
        String szTitle = TemplateData.getName();

        // prepend category path
        Category Cat = TemplateCategory;

        // The loop walks up to the root but leaves out the root's own name. A template "Daily" in
        // folder B under folder A under the root gets the title "A/B/Daily".
        if(Cat != null)
        {
            // ignore root category
            while((Cat.getParent() != null))
            {
                szTitle = Cat.getName() + "/" + szTitle;
                Cat = (Category)Cat.getParent();
            }
        }

        SetTitle(szTitle);
        PostEditorEvent(new TemplateEditorEvent(this, 
                1));
    }
    
    /**
     * send information message to the controller that the template type has
     * been changed
     */
    private void UpdateTemplateType()
    {
        int nType = TemplateData.getTemplateType();
        TemplateEditorEvent EditorEvt =
            new TemplateEditorEvent(this, 
                18, 
                nType);
        // Event 18 carries the new template type to the controller.
        PostEditorEvent(EditorEvt);
    }

    /**
     * Init page/grid settings.
     * 
     */
    private void InitPageSettings(PageSettings PageInfo)
    {
        // apply workspace and (page) settings to SubFrame objects
        PageFormat PgFormat = PageSettingsUtility.CreatePageFormat(PageInfo);
        // Grid range codes other than 0, 1 and 2 leave the grid size unchanged.
        ElementPane.SetPageFormat(PgFormat);
        ElementPane.SetGridVisible(PageInfo.isShowGrid());
        WorkSpaceMenuObject.SetShowGridSelection(PageInfo.isShowGrid());
        ElementPane.SetSnapToGrid(PageInfo.isSnapToGrid());
        WorkSpaceMenuObject.SetSnapToGridSelection(PageInfo.isSnapToGrid());

        // set grid range
        if(PageInfo.getGridRange() == 1)
        {
            ElementPane.SetGridSize(GRIDSIZE_BIG);
            WorkSpaceMenuObject.SetGridSpacingBig();
        }
        else if(PageInfo.getGridRange() == 0)
        {
            ElementPane.SetGridSize(GRIDSIZE_MIDDLE);
            WorkSpaceMenuObject.SetGridSpacingMiddle();
        }
        else if(PageInfo.getGridRange() == 2)
        {
            ElementPane.SetGridSize(GRIDSIZE_SMALL);
            WorkSpaceMenuObject.SetGridSpacingSmall();
        }
    }

    /**
     * This method does all instantiation of the respective elements to be
     * inserted into the ElementPane.
     */
    private void CheckInsertMode()
    {
        // mirrored action from user has the follwoing background:
        // the active toggle button decides about the action taken by this method
        // the toggle buttons toggle state are set by the actionPerformed() method

        TemplateEditorToolBar TempToolBar =
            (TemplateEditorToolBar)EditorToolBar;
        // Only the first selected toggle in this order counts. With no toggle selected, the
        // desktop returns to normal mode.
        if(TempToolBar.IsTextToggleButtonSelected())
        {
            ReportTemplateTextElement Elem =
                new ReportTemplateTextElement(null, bReportMode);
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsImageToggleButtonSelected())
        {
            ReportTemplateImageElement Elem =
                new ReportTemplateImageElement(null, bReportMode);
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsDiagramToggleButtonSelected())
        {
            ReportTemplateGraphElement Elem =
                new ReportTemplateGraphElement(null, null, bReportMode);
            Elem.AddDataSourceListener(this);
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsTableToggleButtonSelected())
        {
            MeasTableElement Elem = new MeasTableElement((TableElement)null);
            Elem.AddDataSourceListener(this);
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsEventToggleButtonSelected())
        {
            ReportEventElement Elem = new ReportEventElement(null);
            Elem.AddDataSourceListener(this);
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsAlarmToggleButtonSelected())
        {
            ReportAlarmElement Elem = new ReportAlarmElement(null);
            Elem.AddDataSourceListener(this);
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsCompliantToggleButtonSelected())
        {
            ReportCompliantElement Elem = new ReportCompliantElement(null);
            Elem.AddDataSourceListener(this);
            ElementPane.Insert(Elem);
        }
        else if(TempToolBar.IsFindingToggleButtonSelected())
        {
            // When the finding toggle is on but neither sub-item is selected, nothing is inserted
            // and normal mode is not set either.
            if(TempToolBar.IsFindingItemSelected())
            {
                FindingTableElement Elem =
                    new FindingTableElement((FindingElement)null);
                Elem.AddDataSourceListener(this);
                ElementPane.Insert(Elem);
            }
            else if(TempToolBar.IsFindingSearchItemSelected())
            {
                ReportFindingSearchElement Elem =
                    new ReportFindingSearchElement((FindingSearchElement)null);
                Elem.AddDataSourceListener(this);
                ElementPane.Insert(Elem);
            }
        }
        else
        {
            ElementPane.NormalMode();
        }
    }

    /**
     * Method for computing the fitting to page scaling factor.
     * 
     * @return an integer containing the fit to page factor.
     */
    private int GetFitToPageFactor()
    {
        PageSettings PgFormat = GetPageSettings();
        int nOrientation = PgFormat.getOrientation();

        double dScaling = 1.0;

        double dPaneWidth =
            ElementPane.GetOriginalPreferredSize().getWidth();
        double dPaneHeight =
            ElementPane.GetOriginalPreferredSize().getHeight();

        // The extra 20 px must match the padding added to the toolbar scroll pane in
        // CreateToolBar.
        double dToolbarWidth =
            EditorToolBar.getPreferredSize().getWidth() + 20;
        double dTemplateWidth = getWidth() - dToolbarWidth;
        double dTemplateHeight = getHeight();

        // Both orientation branches pick the smaller factor. Any other orientation value keeps
        // 1.0, which returns 100.
        if(nOrientation == PageFormat.LANDSCAPE)
        {
            // use the smaller of the height and width factors so that the
            // whole page fits into the editor
            if((dTemplateHeight / dPaneHeight) <= (dTemplateWidth / dPaneWidth))
            {
                dScaling = dTemplateHeight / dPaneHeight;
            }
            else
            {
                dScaling = dTemplateWidth / dPaneWidth;
            }
        }
        else if(nOrientation == PageFormat.PORTRAIT)
        {
            // use the smaller of the width and height factors so that the
            // whole page fits into the editor
            if((dTemplateWidth / dPaneWidth) <= (dTemplateHeight / dPaneHeight))
            {
                dScaling = dTemplateWidth / dPaneWidth;
            }
            else
            {
                dScaling = dTemplateHeight / dPaneHeight;
            }
        }

        return (int)(dScaling * 100);
    }

    /**
     * Method to get all selected nodes from the node chooser.
     * 
     * @return array of selected node objects.
     */
    private OMTNode[] GetDataSources(final DataSourceWantedEvent Evt,
            final boolean bMulti)
    {
        OMTNode[] aSelectedDataSource = null;

        Object EvtSrc = Evt.GetSource();

        // The chooser is built once with the site tree at that time and then reused. The
        // multi-select flag is reset on every call.
        if(SrcChooser == null)
        {
            DefaultMutableTreeNode SiteTreeRootNode =
                (DefaultMutableTreeNode)OMTTreeProvider.GetOMTTree().getModel().getRoot();

            SrcChooser = new SiteNodeChooser(GetParentFrame());
            SrcChooser.SetTree(SiteTreeRootNode);
            SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());
            SrcChooser.ShowCategoryNodes(false);
        }

        // Event sources other than a MasterFilter restrict the choice to node type 5.
        SrcChooser.SetMultiSelectEnabled(bMulti);

        // here a wizard switch is encoded !
        if(EvtSrc instanceof MasterFilter)
        {
            // wizard is filtered template dialog -> any node should
            // be selectable
            SrcChooser.SetAllowAnyNode(true);
        }
        else
        {
            // wizard is sites node wizard -> only site node types can
            // be selected
            SrcChooser.SetAllowNodeType(5);
        }

        // set current tree selection so last selected sites are shown
        // by default
        SrcChooser.SetTreePaths(OMTTreeProvider.GetSelectedTreePaths());

        int nButtonPressed = SrcChooser.ShowDialog();

        // Returns null when the dialog is cancelled or, in multi mode, when the chooser returns no
        // selection.
        if(nButtonPressed == 1)
        {
            if(bMulti)
            {
                Object[] aSelectedObj = SrcChooser.GetSelectedElements();

                if(aSelectedObj != null)
                {
                    aSelectedDataSource = new OMTNode[aSelectedObj.length];

                    for(int nSelObj = 0; nSelObj < aSelectedObj.length; 
                        nSelObj++)
                    {
                        aSelectedDataSource[nSelObj] =
                            (OMTNode)aSelectedObj[nSelObj];
                    }
                }
            }
            else
            {
                // Single mode always yields a one-element array.
                aSelectedDataSource = new OMTNode[1];
                aSelectedDataSource[0] = (OMTNode)SrcChooser.GetSelectedElement();
            }
        }

        return aSelectedDataSource;
    }
}
