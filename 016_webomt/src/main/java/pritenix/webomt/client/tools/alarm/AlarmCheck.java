/*
 * Runs an alarm check for chosen tree nodes on a background thread and marks the results in the
 * site tree. StartAlarmCheck stores the tree and selection and starts a worker. The worker's run
 * method clears stale entries from a static map keyed by measurement job id. It then asks the
 * report server for alarms under the user's master filter, folds each alarm state into icon level
 * 1, 2 or 4, and hands the map to the tree cell renderer. The static bRun flag is shared by the
 * worker, Stop and StartAlarmCheck, and run checks it between steps so a stop skips what remains.
 */
package pritenix.webomt.client.tools.alarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.report.OMTNodeFilter;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.TimeFilterTypes;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.user.UserInfo;

/**
 * Implements LocaleListener so the two status texts are reloaded whenever LocaleControl reports a
 * new locale.
 */
public class AlarmCheck implements Runnable, LocaleListener  {

    /**
     * Created lazily in GetInstance; its instance fields hold the tree and selection of the most
     * recent start.
     */
    private static AlarmCheck AlarmCheckHandler;
    /**
     * True while a worker is between the start and the end of run; Stop clears it early, and each
     * later step of run checks it before doing its work.
     */
    private static boolean bRun;
    
    // A map for measjob id <-> alarm state (1, 2 or 4)
    private static HashMap AlarmMap1 = new HashMap();
    
    /**
     * Kept so Stop can interrupt the worker; Stop sets it to null, but the worker itself does not.
     */
    private Thread AlarmCheckThread;
    
    private JTree SiteTree;
    
    /**
     * Selection captured at start; set to null when run finishes.
     */
    private DefaultMutableTreeNode[] aSelectedNode;
    
    private static final String LANG_RESOURCE = "language/webomt/StatusInfoBundle";
    
    /**
     * Status bar text shown while the worker runs; filled by InitLanguage.
     */
    private String szAlarmCheck;
    /**
     * Dialog text shown when a start is requested while a check is running.
     */
    private String szAlarmCheckRuns;
    
    private static Log Logger = LogFactory.getLog("omt");
    
    /**
     * Creates the instance on the first call, registers it for locale changes and loads its texts
     * once; later calls return the same object.
     */
    public static AlarmCheck GetInstance()
    {
        if ( AlarmCheckHandler == null )       
        {
            AlarmCheckHandler = new AlarmCheck();
            LocaleControl.AddLocaleListener(AlarmCheckHandler);
            AlarmCheckHandler.InitLanguage(Locale.getDefault());
        }
        
        return AlarmCheckHandler;
    } 
    
    
    /**
     * Throws for a null parent even when a check is already running; in that case the new tree and
     * selection are ignored and at most an information dialog appears.
     */
    public synchronized void StartAlarmCheck( JFrame    NewParent, 
                                              JTree     SiteTree,
                                              DefaultMutableTreeNode[] aSelectedNode,
                                              boolean   bShowMessageIfStarted )
    {
        if ( NewParent == null )
        {
            throw new IllegalArgumentException( "Parent frame is invalid" );
        }
        
        if ( bRun )
        {
            if ( bShowMessageIfStarted )
            {
                JOptionPane.showMessageDialog(NewParent, 
                                              szAlarmCheckRuns, 
                                              StandardTexts.GetText(StandardTexts.INFO), 
                                              JOptionPane.INFORMATION_MESSAGE);
            }
        }
        else
        {
            // The worker reads these fields, so they are set before start; Thread.start makes
            // these writes visible to the new thread.
            this.SiteTree = SiteTree;
            this.aSelectedNode = aSelectedNode;
            
            // Start new thread
            AlarmCheckThread = new Thread (this,
                                           "Alarm-Check");
            
            AlarmCheckThread.start();
        }
    }
    
    /**
     * A null locale is ignored, keeping the current texts.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        if ( NewLocale != null )
        {
            InitLanguage(NewLocale);
        }
    }
    
    /**
     * Each 500 ms pause is skipped once bRun is false, and an interrupt from Stop ends a pause
     * early because the exception is swallowed. The progress START and STOP events and the status
     * text are sent in every case, so the UI is reset even after a stop.
     */
    public void run()
    {
        bRun = true;
        
        // Start progress bar in indetermined mode
        ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "START"));
        
        // Set status info in status bar
        StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, szAlarmCheck));
        
        try 
        {        
            // Alarms for selected tree node needs to be deleted 
            // and have to be requested again
            Thread.sleep(500);        
        }
        catch (Exception Exc) 
        {}             
        
        // With no selection the clearing and server steps are skipped, but the tree is still
        // repainted with the existing map.
        if ( bRun && ( aSelectedNode != null ) )
        {
            // Delete former alarms of selected nodes (devices)
            for ( int nIndex = 0; nIndex < aSelectedNode.length; nIndex++ )
            {
                Object UserObject = aSelectedNode[nIndex].getUserObject();        
                                
                if ( UserObject instanceof OMTNode )
                {
                    OMTNode SelectedNode = (OMTNode) UserObject;
                    // Delete former alarm infos for messpoint childs of selected node 
                    // if the server root is selected, all alarms will be deleted
                    if ( SelectedNode.getNodeId() != 1 )
                    {                        
                        // listing all messpoint ids of selected node
                        List MeasJobs = new ArrayList(); 
                        // Collects the ids of all JobNode and TrendTaskNode entries at or below
                        // the node, so their old entries are removed before new results arrive;
                        // jobs that get no new alarm stay cleared.
                        GetMeasJobs( SelectedNode, MeasJobs );

                        for ( int nJob = 0; nJob < MeasJobs.size(); nJob++ )
                        {
                            AlarmMap1.remove( (Integer)MeasJobs.get( nJob ) );
                        }
                    }
                    else
                    {
                        // Node id 1 is handled as the server root: the whole map is emptied and
                        // the loop stops, since nothing is left to remove for the other selected
                        // nodes.
                        AlarmMap1.clear();
                        break;
                    }
                }
            }
            
            try 
            {   
                if ( bRun )
                {
                    Thread.sleep(500);
                }
            }       
            catch (Exception Exc) 
            {}    
            
            // Get MeasPoint-Info array in which the measurejobs has alarms
            MeasPointInfo[] Alarms = null;
            
            if ( bRun )
            {
                // Null comes back when nothing qualifies, the server fails or a stop is seen; the
                // map then keeps only the clearing done above.
                Alarms = CheckAlarm( aSelectedNode );
            }
            
            try 
            {   
                if ( bRun )
                {
                    Thread.sleep(500);
                }
            }       
            catch (Exception Exc) 
            {}             
            
            if ( bRun && ( Alarms != null ) )
            {
                // Put alarm info into the cache HashMap
                for ( int nJob = 0; nJob < Alarms.length; nJob++ )
                {
                    if  (  Alarms[nJob] == null )
                    {
                        // no alarm for this messpoint
                    } 
                    else if ( !bRun )
                    {
                        // Stops filling the map once a stop is seen, leaving a partial result that
                        // is not shown because the tree update below is skipped too.
                        break;
                    }
                    else
                    {            
                        // States fold into three icon levels: 1 stays 1, 2 or 3 becomes 2, and 4
                        // to 7 become 4. For example, state 5 is stored as 4 and state 3 as 2. A
                        // state above 7 matches no branch and leaves the job without an entry, and
                        // a later result with the same node id overwrites an earlier one.
                        if ( Alarms[nJob].getAlarmState() > 0 )
                        {
                            // Alarm state > 3 and <= 7 is an interim alarm
                            if ( ( Alarms[nJob].getAlarmState() > 3 ) && ( Alarms[nJob].getAlarmState() <= 7 ) ) 
                            {
                                // Save interim alarm to HashMap with alarm state 4 for icon info
                                if ( bRun )
                                {
                                    AlarmMap1.put( new Integer( Alarms[nJob].getNodeId() ), 
                                                   new Integer(4) );
                                }
                            }
                            else if ( ( Alarms[nJob].getAlarmState() > 1 ) && ( Alarms[nJob].getAlarmState() <= 3 ) )
                            {
                                // Save 2. alarm to HashMap with alarm state 2 for icon info
                                if ( bRun )
                                {
                                    AlarmMap1.put( new Integer( Alarms[nJob].getNodeId() ), 
                                                   new Integer(2) );
                                }
                            }
                            else if ( ( Alarms[nJob].getAlarmState() > 0 ) && ( Alarms[nJob].getAlarmState() <= 1 ) )
                            {
                                // Save 1. alarm to HashMap with alarm state 1 for icon info
                                if ( bRun )
                                {
                                    AlarmMap1.put( new Integer( Alarms[nJob].getNodeId() ), 
                                                   new Integer(1) );
                                }
                            }                        
                        }                            
                    }        
                }            
            }
        }
        
        try 
        {        
            // Alarms are requested so delete progress bar info and start update tree in render
            if ( bRun )
            {   
                Thread.sleep(500);
            }
        }
        catch (Exception Exc) 
        {}         
        
        // Skipped after a stop, so the renderer is not refreshed from a partly filled map.
        if ( bRun )
        {        
            // Update SiteTree
            UpdateSiteTree( SiteTree );     
        }
        
        try 
        {        
            // Alarms are requested so delete progress bar info and start update tree in render
            if ( bRun )
            {   
                Thread.sleep(500);
            }
        }
        catch (Exception Exc) 
        {}          
        
        // AlarmCheck done so stop progress bar
        ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "STOP"));
        
        // Set status info in status bar
        StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, ""));
        
        // Drops the selection reference; the tree field is kept until the next start.
        aSelectedNode = null;
        
        // Cleared last, so StartAlarmCheck keeps reporting a running check until progress and
        // status have been reset.
        bRun = false;        
    }
    
    /**
     * Unlike run, this works synchronously on the caller's thread, sends no server request and
     * ignores bRun; aSelected must not be null. Duplicate ids from overlapping selections do no
     * harm, because removing a key that is already gone changes nothing.
     */
    public void HideAlarms( DefaultMutableTreeNode[] aSelected,
                            JTree SiteTree )
    {
        // listing all measjob-ids of selected node and descendent nodes 
        List MeasJobs = new ArrayList(); 

        for ( int nIndex = 0; nIndex < aSelected.length; nIndex++ )
        {
            Object UserObject = aSelected[nIndex].getUserObject();       
            
            if ( UserObject instanceof OMTNode )
            {
                OMTNode SelectedNode = (OMTNode) UserObject;      
                // Get measjob-ids childs of seleted node 
                GetMeasJobs( SelectedNode, MeasJobs );
            }
        }
        
        for ( int nJob = 0; nJob < MeasJobs.size(); nJob++ )
        {
            AlarmMap1.remove( (Integer)MeasJobs.get( nJob ) );
        }        
        
        // Update SiteTree
        UpdateSiteTree( SiteTree );     
    }
    
    /**
     * The flag is cleared first so the worker's own checks also see the stop before the thread is
     * interrupted; the worker then resets progress and status itself.
     */
    public void Stop()
    {
        bRun = false;
        
        // Stop server request
        if ( AlarmCheckThread != null )
        {
            AlarmCheckThread.interrupt();                
        }
        
        // A later Stop without a new start then only clears the flag.
        AlarmCheckThread = null;
    }
    
    /**
     * Returns the live static map rather than a copy, so the renderer reads the same object that
     * run and HideAlarms change.
     */
    public static HashMap GetAlarmMap()
    {
        return AlarmMap1;
    }
    
    //****************************************************************
    // Helper methods
    //****************************************************************
    protected void InitLanguage(Locale LangLocale)       
    {
        // Stays null when the bundle is missing; the warning is logged and each lookup below
        // passes a built-in English default to LanguageLoader.GetText.
        ResourceBundle TextBundle = null;

        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, Locale.getDefault());
        }
        catch ( MissingResourceException Exc )
        {
            if ( (AlarmCheck.Logger != null) &&
                 (AlarmCheck.Logger.isWarnEnabled()) )
            {
                AlarmCheck.Logger.warn("Missing language file: ", Exc);
            }
        }

        // Alarm check
        this.szAlarmCheck   = LanguageLoader.GetText(TextBundle, 
                                                     "message.status.alarm_check", 
                                                     "Checking for alarms ...");
        
        this.szAlarmCheckRuns = LanguageLoader.GetText(TextBundle, 
                                                       "message.info.alarm_check_runs", 
                                                       "The alarm check is already started.");
    } 

    
    /**
     * Gathers the alarm-relevant measurement jobs under each given node through OMTNodeFilter,
     * then sends one request asking for alarms, warnings and pre-warnings. Returns null for a null
     * array, an empty job list, a stop before the request, or a failed request, whose exception
     * goes to SrvComExceptionHandler.
     */
    private MeasPointInfo[] CheckAlarm( DefaultMutableTreeNode[] aRootNode )
    {
        if ( aRootNode == null )
        {
            return null;
        }
        
        MeasPointInfo[] Alarms = null;

        // The same filter is passed to OMTNodeFilter and stored in the request.
        MasterFilter MFilter = GetMasterFilter(); 
        OMTNodeFilter Filter = new OMTNodeFilter();
        List MeasJobList = new LinkedList();
        
        for ( DefaultMutableTreeNode CurrentNode : aRootNode )
        {
            MeasJobList.addAll( Filter.GetAlarmMeasJobs( CurrentNode, MFilter, -1, null) );
        }
        
        MeasPointInfo[] MeasJobs = new MeasPointInfo[ MeasJobList.size() ]; 
        MeasJobList.toArray(MeasJobs);

        // Set request info structur
        AlarmRequestInfo AInfo = new AlarmRequestInfo();
        AInfo.setMFilter(MFilter);
        AInfo.setMeasJobs(MeasJobs);
        AInfo.setMaxValueAlarmAsFilter(false);
        AInfo.setShowAlarm(true);
        AInfo.setShowWarn(true);
        AInfo.setShowPreWarn(true);

        try
        {
            // An empty job list means no server connection is made at all.
            if ( MeasJobList.size() > 0 )
            {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

                if ( bRun )                                       
                {
                    // Request alarms
                    Alarms = ReportCom.CheckAlarms(AInfo);                 
                }
            }
        }
        catch(Exception Exc)
        {
            // Handle server communication exception
            SrvComExceptionHandler.HandleSrvComException(Exc);
        }  
        
        return Alarms;
    }
    
    /**
     * Depth-first walk that appends the id of every JobNode or TrendTaskNode, whether or not it
     * has children. Other node types add nothing, but their children are still visited, and null
     * children are skipped. Ids are appended to the caller's list, so one list can collect several
     * subtrees.
     */
    private void GetMeasJobs( OMTNode Node, List MeasJobs )
    {            
        if ( ( Node.getChildren() == null ) ||
             ( Node.getChildren().length <= 0 ) )            
        {            
            if ( ( Node instanceof JobNode ) || 
                 ( (Object) Node instanceof TrendTaskNode ) )
            {     
                // current node is measjob and has no childs
                MeasJobs.add( new Integer( Node.getNodeId() ) );                    
            }
        }                        
        else if ( Node.getChildren() != null)
        {
            if ( ( Node instanceof JobNode ) || 
                    ( (Object) Node instanceof TrendTaskNode ) )
            {     
                // current node is measjob 
                MeasJobs.add( new Integer( Node.getNodeId() ) );
            }        

            OMTNode[] Childs = Node.getChildren();

            if ( Childs != null ) 
            {
                for ( int nChildNum = 0; nChildNum < Childs.length; nChildNum++ )
                {
                    OMTNode ChildNode = Childs[nChildNum];

                    if ( ChildNode != null )
                    {
                        GetMeasJobs( Childs[nChildNum], MeasJobs );
                    }
                }
            }
        }      
    }
    
    /**
     * Gives the shared renderer the live map and turns its alarm display on, then installs the
     * renderer again and repaints so the icons match the current map.
     */
    private void UpdateSiteTree( JTree SiteTree )
    {
        // Set tree node alarms and start repaint        
        OmtTreeCellRenderer Renderer = OmtTreeCellRenderer.GetInstance();
        Renderer.SetAlarms( AlarmCheck.GetAlarmMap() );
        Renderer.SetAlarmCheck( true );                
        
        SiteTree.setCellRenderer(Renderer);
        SiteTree.repaint();        
    }
    
    /**
     * Asks the server for the logged-in user's master filter; on any exception or a null reply a
     * default filter is built, so the alarm request can still be made.
     */
    private MasterFilter GetMasterFilter()
    {
        MasterFilter MFilter = null;

        try
        {
            UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

            // Get master filter for current user
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

            MFilter = Com.GetMasterFilter(UserLoggedIn.getUserId(), 20);
        }                
        catch(Exception Exc)
        {
            // Message
            if ( (AlarmCheck.Logger != null) &&
                 (AlarmCheck.Logger.isErrorEnabled()) )
            {
                AlarmCheck.Logger.error("Requesting master filter for alarm check of current user failed" + 
                                        " (default filter settings are used)!", Exc);
            }                
        }

        // The default holds only a time filter set to the latest available current data.
        if ( MFilter == null )
        {
            // Set time filter to current - area lists will be empty (default)
            MFilter = new MasterFilter();
            TimeFilter TFilter = new TimeFilter();
            TFilter.setUseCurrent(true);
            TFilter.setCurrentType(TimeFilterTypes.CURRENT_TYPE_LATEST_AVAILABLE);
            MFilter.setTFilter(TFilter);           
        }

        return MFilter;
    }
}
