/*
 * Deletes measurement or event data for the measurement points chosen by a MasterFilter, as a
 * Runnable that the caller starts. run walks the tree from OMTTreeProvider to collect jobs, keeps
 * the ids the logged-in user may write, and sends them with the filter to ReportSrvCom. After a
 * positive result, and only outside standalone mode, it reports an element change to the server
 * through MainSrvCom. The progress field and status label are started at the beginning of run and
 * stopped at the end, and dialogs report success, locked nodes or errors.
 */
package pritenix.webomt.client.tools.meas;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.report.OMTNodeFilter;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tools.ElementChangesParser;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.ElementChangeInfo;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.SessionException;

/**
 * Deletes the measurement data of the Meas. Pt.s in the meas. series
 */
public class DataDeletionHandler implements Runnable
    {
    /**
     * Constructor.<br>
     * 
     * @param filter Template filter selecting the data to delete.
     * @param parent Parent frame
     * @param bEventsTemplate true: event data is deleted
     *            false: measurement data is deleted
     */
    public DataDeletionHandler(MasterFilter filter, JFrame parent, boolean bEventsTemplate)
        {
        this.mFilter = filter;
        this.parent = parent;
        bEvents = bEventsTemplate;
        // bEvents is already set here, which initLanguage needs in order to pick the event or the
        // measurement deletion text.
        initLanguage(Locale.getDefault());
        }

    /**
     * Deletes the data of the filtered measurement points.
     */
    public void run()
        {
        // Starts true and turns false only on a locked element or a caught exception. When no job
        // qualifies, no server call is made and the success message still appears.
        boolean bSuccess = true;
        ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "START"));
        StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, this.szParseInfo));

        try
            {
            OMTNodeFilter Filter = new OMTNodeFilter();
            List Jobs = new ArrayList();

            // For events also the segment nodes belonging to the found meas.
            // pts must be searched!
            if (bEvents)
                {
                List<OMTNode> OMTNodes = new ArrayList<OMTNode>();
                // Segment nodes found under the root are collected in OMTNodes, and the result of
                // DetermineSegmentNode is added to Jobs ahead of the jobs from FindMeasJobs.
                Filter.CheckForSegmentNodes(OMTTreeProvider.GetRootNode(), OMTNodes, -1, mFilter, null);
                Jobs.addAll(Filter.DetermineSegmentNode(OMTNodes, -1));
                }

            // Every element of Jobs, including those added for segments, is later cast to
            // MeasPointInfo.
            Jobs.addAll(Filter.FindMeasJobs(OMTTreeProvider.GetRootNode(), this.mFilter, false));

            if (Jobs != null && !Jobs.isEmpty())
                {
                Iterator It = Jobs.iterator();
                List<Integer> IDList = new ArrayList<Integer>();

                // check for write rights if no administrator...
                UserInfo userLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
                // A rights value of 3 on the logged-in user sets admin mode, which skips the
                // per-node check below.
                boolean bAdminMode = userLoggedIn.getRights() == 3;

                while (It.hasNext())
                    {
                    MeasPointInfo Info = (MeasPointInfo) It.next();

                    // check for write access
                    if(bAdminMode || Main.isStandalone()
                    || 2 == (2 & Info.getNodeRights()))
                        {
                        // A node passes in admin mode, in standalone mode, or when the bit with
                        // value 2 is set in its node rights. For example, rights 6 give 6 & 2 = 2
                        // and pass; rights 5 give 0, and the node is only logged at debug level.
                        IDList.add(Integer.valueOf(Info.getNodeId()));
                        }
                    else if(Main.MainLogger != null && Main.MainLogger.isDebugEnabled())
                        {
                        Main.MainLogger.debug(new StringBuilder()
                            .append("Node with ID/Name: ")
                            .append(Info.getNodeId()).append("/")
                            .append(Info.getMeasPointName())
                            .append(" has no write access to delete ")
                            .append("meas/event data! Writes set:")
                            .append(Info.getNodeRights()).toString());
                        }
                    }

                if (!IDList.isEmpty())
                    {
                    // The server calls take an int array, so the Integer list is copied over in
                    // order.
                    int[] anIDs = new int[IDList.size()];

                    for (int nCount = 0; nCount < anIDs.length; nCount++)
                        {
                        anIDs[nCount] = IDList.get(nCount).intValue();
                        }

                    // The status text switches from the parse message to the deletion message only
                    // when there is something to delete.
                    StatusInfoLabel.GetListener().StateInfoChanged(
                        new StatusEvent(this, szDeletionInfo));

                    SrvComFactory comFactory = AbstractSrvComFactory.GetSrvComFactory();
                    ReportSrvCom srvCom = comFactory.MakeReportSrvCom();
                    // Overwritten in both branches below.
                    int nReturn = 1;
                    if (bEvents)
                        {
                        nReturn = srvCom.DeleteEventData(anIDs, mFilter);
                        }
                    else
                        {
                        nReturn = srvCom.DeleteMeasData(anIDs, mFilter);
                        }

                    // tree nodes locked -> show failure message
                    if(nReturn == ErrorCodes.ELEMENT_LOCKED)
                        {
                        // Checked before the positive test, so a locked result always shows the
                        // failure and lock texts and never the success dialog.
                        bSuccess = false;
                        // With a null parent, JOptionPane uses a default frame instead of the
                        // stored parent.
                        JOptionPane.showMessageDialog(null,
                            szFailedMsg + "\n" + szTreeNodesLockedMsg,
                            StandardTexts.GetText(StandardTexts.INFO),
                            JOptionPane.INFORMATION_MESSAGE);
                        }
                    else if (nReturn > 0)
                        {
                        try
                            {
                            // In standalone mode no change notification is sent.
                            if(!Main.isStandalone())
                                {
                                MainSrvCom Com = comFactory.MakeMainSrvCom();
                                ElemChanged(UserHandler.GetHandler().GetSessionInfo(), Com);
                                }
                            }
                        catch (Exception Exc)
                            {
                            // A failed notification is only logged; the deletion still counts as
                            // successful.
                            if (Main.MainLogger != null && Main.MainLogger.isErrorEnabled())
                                {
                                Main.MainLogger.error(Exc);
                                }
                            }
                        }
                    else
                        {
                        // Zero, or a negative code other than ELEMENT_LOCKED, leaves the try as an
                        // exception whose message is the code. For example, -2 becomes "-2", and
                        // Integer.valueOf gives -2 back for CheckErrorCode.
                        throw new InterruptedException(String.valueOf(nReturn));
                        }
                    }
                }
            }
        catch (InterruptedException Exc)
            {
            bSuccess = false;
            SrvComExceptionHandler.CheckErrorCode(parent, Integer.valueOf(Exc.getMessage()).intValue(), "");
            }
        catch (Exception Exc)
            {
            bSuccess = false;
            // Any other failure, including one from the tree search or the user lookup, goes to
            // the generic handler with the parent frame.
            SrvComExceptionHandler.handleSrvComException(parent, Exc);
            }

        // Runs after success and after both catch blocks, so the progress field gets STOP and the
        // status label is cleared.
        ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "STOP"));
        StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, ""));

        if (bSuccess)
            {
            JOptionPane.showMessageDialog(parent, szSuccessMsg,
                StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
            }
        }

    /**
     * Sets the language depending on the new Locale.
     * 
     * @param NewLocale The new Locale of the application language.
     */
    public void LocaleHasChanged(Locale NewLocale)
        {
        if (NewLocale != null)
            {
            // Replaces all texts; the deletion text again depends on bEvents.
            initLanguage(NewLocale);
            }
        }

    /**
     * Sends Element changed to the server.
     * @param Info
     * @param MCom
     * @throws IOException
     * @throws RemoteException
     * @throws SessionException
     */
    private void ElemChanged(Session Info, MainSrvCom MCom) throws IOException, 
        RemoteException, SessionException
        {
        // inform the server about the changed data
       	ElementChangeInfo ECInfo = new ElementChangeInfo();
       	// ElementChangesParser takes a list, so the single change info is wrapped in one.
       	List<ElementChangeInfo> ECInfoList = new ArrayList<ElementChangeInfo>();
       	ECInfoList.add(ECInfo);
       	
       	ElementChange Change = new ElementChange();
       	ElementChange[] Changes = new ElementChange[1];
       	Changes[0] = Change;
       	
       	// One change with fixed element id, type and command values is sent; it does not carry the
       	// deleted ids.
       	Change.setElemId(1);
       	Change.setElemType(108);
       	Change.setCmdType(4);

       	ECInfo.setSessionId(Info.getSessionId());
       	ECInfo.setSourse("omt_web");
       	ECInfo.setChanges(Changes);

       	ElementChangesParser Parser = new ElementChangesParser(ECInfoList);
       	// The change list is serialized to XML and sent with the session. IOException,
       	// RemoteException and SessionException propagate to run, where the surrounding catch only
       	// logs them.
       	MCom.ElementChanged(Info, Parser.GetXMLCode());
        }

    /**
     * Initializes the language depending on the Locale which are taken from <CODE>LocaleControl</CODE>.
     * 
     * @see pritenix.tools.language2.LocaleControl
     */
    private void initLanguage(Locale langLocale)
        {
        ResourceBundle textBundle = null;
        try
            {
            // A missing bundle leaves textBundle null and logs a warning; each text is then
            // requested from LanguageLoader.GetText with its English default.
            textBundle = ResourceBundle.getBundle(LANG_RESOURCE, langLocale);
            }
        catch (MissingResourceException exc)
            {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                {
                Main.MainLogger.warn("Missing language file: ", exc);
                }
            }
        this.szParseInfo = LanguageLoader.GetText(textBundle, "message.info.parse_tree",
                "Parse machinery tree for jobs...");

        if(bEvents)
            {
            this.szDeletionInfo = LanguageLoader.GetText(textBundle, "message.info.delete_events",
                "Delete event data...");
            }
        else
            {
            this.szDeletionInfo = LanguageLoader.GetText(textBundle, "message.info.delete",
                "Delete measurement data...");
            }
        this.szSuccessMsg = LanguageLoader.GetText(textBundle, "message.info.deletion_ok", "Deletion done.");
        this.szFailedMsg = LanguageLoader.GetText(textBundle, "message.info.deletion_failed", "Data deletion failed!");
        this.szTreeNodesLockedMsg = LanguageLoader.GetText(textBundle, "message.info.tree_nodes_locked", "One or more tree nodes are locked by another user!");
        }

    private String szParseInfo;
    private String szDeletionInfo;
    private String szSuccessMsg;
    private String szTreeNodesLockedMsg;
    private String szFailedMsg;
    private JFrame parent;
    private MasterFilter mFilter;
    /**
     * When true, run deletes event data and also collects segment-node jobs; when false, it
     * deletes measurement data. The flag also selects the deletion status text.
     */
    private boolean bEvents;

    private static final String LANG_RESOURCE = "language/webomt/data/DataCleanupBundle";
    }
