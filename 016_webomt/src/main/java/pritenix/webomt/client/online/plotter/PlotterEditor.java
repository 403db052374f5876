/*
 * A dialog that lets the user tick online-referenced measurement values in a filtered machine tree
 * and turns the ticked nodes into plot channels. SelectedNodeIds is the shared state:
 * SetPlotChannels seeds it from existing channels, icon clicks toggle whole subtrees through
 * ProcessTreeSelection and EditSelNodeList, and GetPlotChannels reads it back. After each change
 * the set is handed to the cell renderer so the check marks match it. RootNode, TreeFilter and
 * TreeRenderer exist only once AddComponentsToMainPanel has run CreateTree, and SelectedNodeIds
 * only once Init has run, so both must happen before channels are set or read.
 */
package pritenix.webomt.client.online.plotter;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.chooser.OmtTreeChooser;
import pritenix.webomt.client.gui.tree.CheckedOmtTreeListener;
import pritenix.webomt.client.gui.tree.ExtendedOmtTreeHelper;
import pritenix.webomt.client.gui.tree.FastJTree;
import pritenix.webomt.client.gui.tree.OMTTreeCheckedCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.MachineTreeFilter;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.measurement.MeasSetupConstants;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.user.UserInfo;

/**
 * values editor class for online plotter
 *
 */
public class PlotterEditor extends BasicDialog implements LocaleListener, ActionListener, CheckedOmtTreeListener
{
    private JTree OnlineTreeObj;
    private DefaultMutableTreeNode RootNode;
    private OMTTreeCheckedCellRenderer TreeRenderer;
    private MachineTreeFilter TreeFilter;
    private OmtTreeChooser TreeChooser;

    /**
     * Integer node IDs of every ticked node, including structural nodes, not only the value nodes
     * that become channels.
     */
    private HashSet SelectedNodeIds;
    private UnitSettingsProcessor UnitSettings;

    /**
     * Rotating position in DefaultColors. GetPlotChannels never resets it, so repeated calls keep
     * cycling instead of restarting at blue.
     */
    private int nColorIndex;

    private List DefaultColors;

    /**
     * Test harness that opens the editor over an empty frame. A failure to set the system look and
     * feel is ignored and the default stays in use.
     */
    public static void main(String[] args)
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception Exc)
        {
        }
        JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        PlotterEditor TestDialog = new PlotterEditor(TestFrame);
        TestDialog.ShowDialog();
        TestFrame.dispose();
    }

    public PlotterEditor(JFrame ParentFrame) {
        super(ParentFrame);
        Init();
    }

    public PlotterEditor(JDialog ParentDialog)
    {
        super(ParentDialog);
        Init();
    }

    public void actionPerformed(ActionEvent Evt)
    {
        super.actionPerformed(Evt);
    }

    /**
     * The base dialog updates first, then the title is reloaded; a null locale leaves the title
     * unchanged.
     */
    public void LocaleHasChanged(Locale NewLocale) {
        super.LocaleHasChanged(NewLocale);
        if(NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Callback from the OmtTreeChooser, which registers this dialog as its listener in
     * AddComponentsToMainPanel.
     */
    public void IconClicked(DefaultMutableTreeNode ClickedNode)
    {
        ProcessTreeSelection(ClickedNode);
    }

    /**
     * Builds one channel per selected ID whose node passes IsValidValue, so structural nodes in
     * the set are skipped. HashSet order is unspecified, so channel order and color assignment
     * follow hash order. Returns null, not an empty array, when nothing qualifies.
     */
    public PlotChannel[] GetPlotChannels()
    {
        List PlotChannelList = new ArrayList();

        Iterator It = SelectedNodeIds.iterator();
        while(It.hasNext())
        {
            Integer ListID = (Integer)It.next();

            DefaultMutableTreeNode Node = OMTTreeProvider.SearchTreeNode(RootNode, ListID.intValue());
            if(Node.getUserObject() instanceof OMTNode)
            {
                OMTNode ValueNode = (OMTNode)Node.getUserObject();

                boolean bValid = ExtendedOmtTreeHelper.IsValidValue(ValueNode);
                if(bValid)
                {
                    PlotChannel Channel = GetPlotChannel(ValueNode);
                    PlotChannelList.add(Channel);
                }
            }
        }
        
        PlotChannel[] Channels = null;
        if(!PlotChannelList.isEmpty())
        {
            Channels = new PlotChannel[PlotChannelList.size()];
            PlotChannelList.toArray(Channels);
        }

        return Channels;
    }

    /**
     * Adds to the current selection without clearing it; a null or empty array only refreshes the
     * check marks. Channels whose task node fails the tree filter are ignored. The loop stops once
     * the set holds MAX_NUM_CHANNELS IDs: with 19 selected and three incoming channels, the first
     * is added (size 20) and the second triggers the break.
     */
    public void SetPlotChannels(PlotChannel[] Channels)
    {
        if(Channels != null && Channels.length > 0)
        {
            for(int nCount = 0; nCount < Channels.length; nCount++)
            {
                if(TreeFilter.CheckNode(OMTTreeProvider.SearchTreeNode(RootNode, Channels[nCount].getTaskId())))
                {
                    // Converts the stored task ID and job type back into the tree node ID that the
                    // selection set uses.
                    int nID = ExtendedOmtTreeHelper.ModifyChildID(RootNode, Channels[nCount].getTaskId(), Channels[nCount].getJobType());

                    if(SelectedNodeIds.size() >= MAX_NUM_CHANNELS)
                        break;
                    else
                        if(!SelectedNodeIds.contains(nID))
                            SelectedNodeIds.add(nID);
                }
            }
        }
        TreeRenderer.SetSelectedList(SelectedNodeIds);
        OnlineTreeObj.repaint();
    }

    /**
     * Places the chooser in a single grid cell that grows in both directions, with a 12-pixel
     * margin on every side.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout            MainLayout  = new GridBagLayout();
        GridBagConstraints       GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);

        //initialize GridBagConstraints for the tree chooser
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;


        // The tree must exist before the chooser is created, because the chooser wraps
        // OnlineTreeObj.
        CreateTree();

        TreeChooser = new OmtTreeChooser(OnlineTreeObj);
        TreeChooser.AddTreeCheckedListener(this);

        //layout for tree chooser
        MainLayout.setConstraints(TreeChooser, GbConstraints);
        MainPanel.add(TreeChooser);
    }

    /**
     * Asks the server for the online references. A null result or any exception yields an empty
     * map, so CreateTree and the filter always get a non-null map. Exceptions go to the shared
     * handler with this dialog as the parent.
     */
    private HashMap GetOnlineIDList()
    {
        HashMap OnlineRefMap = new HashMap();
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

        try
        {
            OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
            OnlineRefMap = Com.GetOnlineReferences(null);
            if(OnlineRefMap == null)
                OnlineRefMap = new HashMap();
        }
        catch(Exception Exc)
        {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }

        return OnlineRefMap;
    }

    private void Init()
    {
        SetHeaderVisible(false);

        setResizable(true);
        InitLanguage(Locale.getDefault());
        SelectedNodeIds = new HashSet();

        pack();

        // Init the HELP
        JButton HelpButton = GetHelpButtonInstance();
        // The help button comes from the base dialog and is linked to the "online_plotter_edit"
        // topic.
        HelpSupport.AddHelp(this, HelpButton, "online_plotter_edit");

        InitDefaultChannelColors();
        
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
        // Units for each channel's Y axis come from the logged-in user's unit settings and default
        // decimal places.
        UnitSettings = new UnitSettingsProcessor(User.getUnitSettings(), User.getDefaultDecimalPlaces());
    }

    /**
     * Builds the tree from the same reference map that the filter later uses, so only nodes with
     * an online reference stay visible.
     */
    private void CreateTree()
    {
        HashMap OnlineIDList = GetOnlineIDList();

        RootNode = OMTTreeProvider.GetExtendedOMTTree(OnlineIDList);

        OnlineTreeObj = new FastJTree(RootNode);
        // Single selection only, because ticking is driven by icon clicks rather than by tree
        // selection.
        OnlineTreeObj.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        OnlineTreeObj.setRowHeight(20);
        OnlineTreeObj.setRootVisible(true);

        TreeRenderer = new OMTTreeCheckedCellRenderer(1);
        OnlineTreeObj.setCellRenderer(TreeRenderer);

        //create the filter for the tree nodes
        MasterFilter Onlinefilter = new MasterFilter();
        DataTypeFilter DTFilter = new DataTypeFilter();
        DTFilter.setMPOfflineOff(true);
        DTFilter.setMPVibcodeOff(true);
        DTFilter.setTrendingTasks(true);
        Onlinefilter.setDTFilter(DTFilter);

        TreeFilter = new MachineTreeFilter();
        // Recursive filtering applies the data-type rules to whole subtrees.
        TreeFilter.SetRecursive(true);
        TreeFilter.SetMasterFilter(Onlinefilter);
        TreeFilter.SetUsedOnlineRefFilter(true);
        TreeFilter.SetNodeIdsWithOnlineRef(OnlineIDList);

        FilteredTreeModel NewModel = new FilteredTreeModel(RootNode, TreeFilter);
        OnlineTreeObj.setModel(NewModel);
        // The model and the renderer share one filter instance, so the shown nodes and the
        // tickable nodes follow the same rules.
        TreeRenderer.setTreeFilter(TreeFilter);
    }

    /**
     * When the bundle is missing, a warning is logged and the null bundle is still passed on, with
     * the English title as the third argument.
     */
    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;

        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if(Logger != null && Logger.isWarnEnabled())
                Logger.warn("Missing language file: ", Exc);
        }

        setTitle(LanguageLoader.GetText(TextBundle,
            "title.main_plottereditor",
            "Online-History Graph Editor")
        );
    }

    /**
     * Works as a toggle: if the clicked node is already ticked, its whole subtree is unticked;
     * otherwise the subtree is ticked. A null node or one without an OMTNode is ignored.
     */
    private void ProcessTreeSelection(DefaultMutableTreeNode Node)
    {
        if((Node != null) && (Node.getUserObject() instanceof OMTNode))
        {
            OMTNode Tmp = (OMTNode)Node.getUserObject();

            if(SelectedNodeIds.contains(Tmp.getNodeId()))
                EditSelNodeList(false, Node);
            else
                EditSelNodeList(true, Node);

            TreeRenderer.SetSelectedList(SelectedNodeIds);
            OnlineTreeObj.repaint();
        }
    }

    /**
     * Collects task ID, job type, measurement type, sensor data and the AC flag, then creates the
     * channel through PlotterFactory. TrendTaskNodes always use their own ID, job type 0 and AC
     * false. Any other OMTNode type keeps task ID 0 and a null type.
     */
    private PlotChannel GetPlotChannel(OMTNode ValueNode)
    {
        int nTaskId = 0;
        int nJobType = 0;
        MeasType Type = null;
        SensorInfo SInfo = null;
        boolean bAC = false;

        if(ValueNode instanceof JobNode)
        {
            JobNode Job = (JobNode)ValueNode;
            
            Type = Job.getMeasType();
            SInfo = Job.getSensorInformations();
            bAC = MeasSetupConstants.IsAC(Job.getSetup());

            int nMeasType = MeasDataAscertainment.GetMeasDataType(Job.getMeasType());

            //for these measurement data types the task ref is the parent task.
            if (nMeasType == 1 || nMeasType == 2)
            {
                nTaskId = Job.getRefParent();
                nJobType = Job.getJobMode();
            }
            else
            {
                nTaskId = Job.getNodeId();
            }
        }
        else if(ValueNode instanceof TrendTaskNode)
        {
            TrendTaskNode Job = (TrendTaskNode)ValueNode;

            nTaskId = Job.getNodeId();
            Type = Job.getMeasType();
            SInfo = Job.getSensorInformations();            
        }

        // Blue is used only when the color list is missing or empty. Otherwise the index wraps:
        // with eight colors, nColorIndex 9 gives index 1, which is green.
        Color ChannelColor = Color.blue;
        if(DefaultColors != null && !DefaultColors.isEmpty())
        {
            int nNewIndex = nColorIndex % DefaultColors.size();
            ChannelColor = (Color)DefaultColors.get(nNewIndex);
            nColorIndex++;
        }

        String szUnit = UnitSettings.GetYUnit(Type, SInfo, false, bAC, nJobType);

        PlotChannel Channel = PlotterFactory.CreateDefaultPlotChannel(nTaskId, nJobType, szUnit, null, Type, SInfo, -1, ChannelColor);

        return Channel;
    }

    /**
     * Recursive over the subtree. A node that fails the filter stops the descent, so its children
     * are never visited. Removal is unconditional, while each addition must pass CheckIDToAdd, so
     * a subtree can end up only partly ticked when the cap is reached.
     */
    private void EditSelNodeList(boolean bAdd, DefaultMutableTreeNode CheckNode)
    {
        if(TreeFilter.CheckNode(CheckNode))
        {
            int nNodeID = OMTTreeProvider.GetOMTNodeID(CheckNode);

            if(SelectedNodeIds.contains(nNodeID))
            {
                if(!bAdd)
                    SelectedNodeIds.remove(nNodeID);
            }
            else
            {
                if(bAdd)
                {
                    if(CheckIDToAdd(nNodeID))
                        SelectedNodeIds.add(nNodeID);
                }
            }

            if(CheckNode != null)
            {
                int nChildCount = CheckNode.getChildCount();
                for(int nChildIndex = 0; nChildIndex < nChildCount; nChildIndex++)
                {
                    DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)CheckNode.getChildAt(nChildIndex);
                    EditSelNodeList(bAdd, ChildNode);
                }
            }
        }
    }

    /**
     * Counts only the selected IDs that resolve to valid value nodes. The count runs only when the
     * candidate is itself a valid value, so structural nodes are always accepted. With 20 values
     * ticked, a new value is refused but a folder is still added.
     */
    private boolean CheckIDToAdd(int nCheckID)
    {
        boolean bOKToAdd = true;
        int nValueCounter = 0;

        DefaultMutableTreeNode FoundNode = OMTTreeProvider.SearchTreeNode(RootNode, nCheckID);
        if(FoundNode != null)
        {
            Object UserObj = FoundNode.getUserObject();
            if(UserObj instanceof OMTNode)
            {
                OMTNode NodeObj = (OMTNode)UserObj;

                if(ExtendedOmtTreeHelper.IsValidValue(NodeObj))
                {
                    Iterator ScreenlistIt = SelectedNodeIds.iterator();
                    while(ScreenlistIt.hasNext())
                    {
                        Integer ListID = (Integer)ScreenlistIt.next();
                        DefaultMutableTreeNode ListNode = OMTTreeProvider.SearchTreeNode(RootNode, ListID.intValue());

                        if(ListNode != null)
                        {
                            Object ValueUserObj = ListNode.getUserObject();

                            if(ValueUserObj instanceof OMTNode)
                            {
                                OMTNode ValueNode = (OMTNode)ValueUserObj;
                                if(ExtendedOmtTreeHelper.IsValidValue(ValueNode))
                                {
                                    nValueCounter++;
                                }
                            }
                        }
                    }
                }
            }
        }

        if(nValueCounter >= MAX_NUM_CHANNELS)
            bOKToAdd = false;

        return bOKToAdd;
    }

    /**
     * Eight colors in a fixed order, with the rotation restarted at the first one.
     */
    private void InitDefaultChannelColors()
    {
        nColorIndex = 0;
        DefaultColors = new ArrayList();

        DefaultColors.add(Color.BLUE);
        DefaultColors.add(Color.GREEN);
        DefaultColors.add(Color.CYAN);
        DefaultColors.add(Color.MAGENTA);
        DefaultColors.add(Color.ORANGE);
        DefaultColors.add(Color.PINK);
        DefaultColors.add(Color.RED);
        DefaultColors.add(Color.YELLOW);
    }

    private Log Logger = LogFactory.getLog("omt");

    //maximum number of selectable plot channels
    private int MAX_NUM_CHANNELS = 20;

    /**
     * Base name of the bundle that supplies the editor title.
     */
    private static final String LANG_RESOURCE = "language/webomt/online/PlotterManagementBundle";
}
