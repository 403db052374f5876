/*
 * Shows incoming alarm nodes in a five-column table with an ACK button and a Stop Sound button,
 * and drives an AlarmSound player. Callers feed alarms in through AddAlarms and take them out
 * through RemoveAlarms. Acknowledging rows marks each node as acknowledged for its current alarm
 * state. When the event privilege property is set, it also saves a Marker through the report
 * server module, using the AlarmSignaling config registered for the node's first used device. Init
 * must build the widgets before InitLanguage relabels them, and the sound is stopped whenever a
 * removal leaves the table empty.
 */
package pritenix.webomt.client.online.alarm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.privilege.PrivilegeListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.tree.OMTNode;

/**
 * A panel which displays alarms and handles the alarm-sound-thread and related
 * alarm events.
 */
public class AlarmMessagePanel extends JPanel implements
        ActionListener,
        ListSelectionListener,
        PrivilegeListener
{
    /** Member object of the Alarmsound */
    private AlarmSound ASound;

    /** Containt all AlarmSignalingConfig.*/
    private HashMap AlarmSignalingConfigMap;

    /** Flag indicating, event creation is made or not. */
    private boolean bEventPriv;

    /** Default ACK Alarm Comment */
    private String szDefACKAlarmEventComment;

    /** Default ACK Warn Comment */
    private String szDefACKWarnEventComment;

    /** Default ACK Sensor Comment */
    private String szDefACKSensorBreakEventComment;

    /** Member for the report server call*/
    private ReportSrvCom ReportComModule;

    /*********************************************************************
     *                      MEMBERS FOR GUI                               *
    *********************************************************************/
    private TableView ConfigTable;
    /**
     * Created in CreateLayout and relabelled by InitLanguage on every locale change, so both must
     * keep the same widget instances.
     */
    private JLabel LabelConfigTable;
    private JButton ACKButton;
    private JButton StopSoundButton;

    /*********************************************************************
     *                       STRINGS                                      *
     *********************************************************************/

    private static final String AC_ACK = "AC_ACK";

    /**
     * actionPerformed compares the event's action command with these two constants to tell the
     * buttons apart.
     */
    private static final String AC_STOP_SOUND = "AC_STOP_SOUND";

    /*********************************************************************
    *                      CONSTRUCTORS                                  *
   *********************************************************************/
    public AlarmMessagePanel()
    {
        // The sound player and the config map, keyed by Integer device id, are created before Init
        // builds the GUI.
        ASound = new AlarmSound();
        AlarmSignalingConfigMap = new HashMap();
        // Init builds the widgets, applies the default locale's texts, reads the privilege flag
        // and obtains the report server module, in that order.
        Init();
    }

    /**
     * Called to process an action from a button or toggle button.
     *
     * @param Evt  Action event to process.
     */
    public void actionPerformed(ActionEvent Evt)
    {
        // Each button sets its own action command in CreateLayout.
        String szCommand = Evt.getActionCommand();

        // Stopping the sound leaves the rows in the table; it only marks each row as
        // sound-acknowledged for its current state.
        if (szCommand.equals(AC_STOP_SOUND))
        {
            // Stop alarm sound
            ASound.StopAlarmSound();
            StopSoundButton.setEnabled(false);

            // Set all table nodes to acknowledged for
            // alarms which are lower alarm state or equal than now
            Object[] Elements = ConfigTable.GetElements();

            if (Elements != null)
            {
                for (int nCount = 0; nCount < Elements.length; nCount++)
                {
                    IslOMTNode Node = (IslOMTNode) Elements[nCount];
                    // The node's value, cast to int, is taken as its alarm state; for example, a
                    // value of 2.0 calls SetACK(true, 2, true), and the true third argument is the
                    // flag that ResetSoundACK clears again.
                    Node.SetACK(true, (int) Node.GetValue(), true);
                }
            }
        }
        else if (szCommand.equals(AC_ACK))
        {
            // Selected rows are processed before removal, because removing them clears the
            // selection that ProcessACK reads.
            ProcessACK(ConfigTable.GetSelectedElements());
            ConfigTable.RemoveSelectedElements();
            ConfigTable.repaint();

            // The sound stops only once no alarm is left; acknowledging some rows while others
            // remain keeps it running.
            if (ConfigTable.IsEmpty() == true)
            {
                // Table is empty, stop the sound.
                ASound.StopAlarmSound();
                StopSoundButton.setEnabled(false);
            }
        }
    }

    /**
     * Called when the selection changes.
     * 
     * @param Evt  List selection event.
     */
    public void valueChanged(ListSelectionEvent Evt)
    {
        // ACK is enabled exactly while at least one row is selected.
        int nSelRows = ConfigTable.getSelectedRowCount();
        ACKButton.setEnabled(nSelRows > 0);
    }

    /**
     * Registers the given alarm signaling configuration.
     * 
     * @param Config The alarm signaling configuration to add.
     */
    public void AddAlarmSignalingConfig(AlarmSignaling Config)
    {
        if (Config != null)
        {
            // A config whose device id is already registered replaces the earlier one; ProcessACK
            // looks configs up by the first used device of a node.
            AlarmSignalingConfigMap.put(new Integer(
                Config.getDeviceId()), Config);
        }
    }

    /**
     * Removes the given alarm signaling configuration and its alarms
     * from the table.
     * 
     * @param Config  The alarm signaling configuration to remove.
     * @param IslNodes Isl nodes which should be deleted.
     */
    public void RemoveAlarmSignalingConfig(AlarmSignaling Config,
        IslOMTNode[] IslNodes)
    {
        if (Config != null)
        {
            // Only nodes that were actually in the table come back, or null when none did;
            // ProcessACK ignores null. The map entry is removed afterwards because ProcessACK
            // still needs this config to create the ACK events.
            IslNodes = RemoveAlarms(IslNodes);
            ProcessACK(IslNodes);
            AlarmSignalingConfigMap.remove(new Integer(
                Config.getDeviceId()));
            ConfigTable.repaint();
        }
    }

    /**
     * Informs this panel that the locale has changed.
     * 
     * @param NewLocale  The new locale to switch to.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is ignored, leaving the current texts as they are.
        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
            AlarmMessageTableCellRenderer.GetInstance().LocaleHasChanged(
                NewLocale);
        }
    }

    /**
     * Informs this panel that the user's privileges have changed.
     */
    public void PrivilegesHaveChanged()
    {
        InitPrivileges();
    }

    /**
     * Adds the given list of alarms to the table.
     * 
     * @param AlarmList  The list with the alarms to add.
     */
    public void AddAlarms(List AlarmList)
    {
        // A null or empty list does nothing, not even a repaint.
        if ((AlarmList != null) && (AlarmList.isEmpty() == false))
        {
            List TableElements = ConfigTable.GetElementsAsList();
            List DeletedRows = new ArrayList();

            for (int nCount = 0; nCount < AlarmList.size(); nCount++)
            {
                IslOMTNode NewIslNode = (IslOMTNode) AlarmList.get(nCount);

                // Nodes already in the table, compared by equals, are skipped so the same alarm is
                // not listed twice.
                if (TableElements.contains(NewIslNode) == false)
                {
                    // Only nodes with no acknowledgement for any of states 1, 2 or 3 are shown;
                    // the false second argument checks the plain ACK, not the sound ACK.
                    if ((NewIslNode.IsACK(1, false) == false) &&
                        (NewIslNode.IsACK(2, false) == false) &&
                        (NewIslNode.IsACK(3, false) == false))
                    {
                        // Check, if an alarm exists for the same node;
                        // entries with the same time stamp are replaced
                        OMTNode NewNode = NewIslNode.GetNode();

                        for (int nCount2 = 0; nCount2 < TableElements.size();
                             nCount2++)
                        {
                            IslOMTNode AddedIslNode = (IslOMTNode)
                                TableElements.get(nCount2);

                            OMTNode AddedNode = AddedIslNode.GetNode();

                            // An older row for the same node id is replaced only when its alarm
                            // time stamp equals the new one; rows with other time stamps stay in
                            // the table.
                            if (AddedNode.getNodeId() == NewNode.getNodeId())
                            {
                                int nNewTime =
                                    NewIslNode.GetTimeStampAlarmState();

                                int nOldTime =
                                    AddedIslNode.GetTimeStampAlarmState();

                                // For example, if row 0 holds node 17 with time stamp 500 and a
                                // new entry for node 17 with time stamp 500 arrives, index 0 is
                                // recorded and the new node is added; row 0 is dropped after the
                                // loop.
                                if (nNewTime == nOldTime)
                                {
                                    DeletedRows.add(new Integer(nCount2));
                                }
                            }
                        }

                        ConfigTable.AddElement(NewIslNode);
                    }
                }
            }

            // Remove all old entries from the list
            ConfigTable.RemoveElementFromList(DeletedRows);
            ConfigTable.repaint();
        }
    }

    /**
     * Removes the given list of alarms from the table.
     * 
     * @param Nodes  The list with the alarms to remove.
     * @return IslOMTNode[] Removed alarms
     */
    public IslOMTNode[] RemoveAlarms(IslOMTNode[] Nodes)
    {
        // A list copy of the current rows lets indexOf find each node's row position by equals.
        Object[] AllNodes = ConfigTable.GetElements();
        List Tmp = new ArrayList();

        if ((Nodes != null) && (AllNodes != null))
        {
            List AllNodeList = new ArrayList();

            for (int nCount = 0; nCount < AllNodes.length; nCount++)
            {
                AllNodeList.add(AllNodes[nCount]);
            }

            List RowList = new ArrayList();

            for (int nCount = 0; nCount < Nodes.length; nCount++)
            {
                int nIndex = AllNodeList.indexOf(Nodes[nCount]);

                // Nodes that are not in the table are skipped and are not reported as removed.
                if (nIndex >= 0)
                {
                    RowList.add(new Integer(nIndex));
                    Tmp.add(Nodes[nCount]);
                }
            }

            // Remove all old entries from the list
            ConfigTable.RemoveElementFromList(RowList);
        }

        // The emptiness check also runs when Nodes is null, so calling with null still stops the
        // sound on an empty table.
        if (ConfigTable.IsEmpty() == true)
        {
            // Table is empty, stop the sound.
            ASound.StopAlarmSound();
            StopSoundButton.setEnabled(false);
        }

        // Callers get null rather than an empty array when nothing was removed.
        IslOMTNode[] Removed = null;

        if (Tmp != null && !Tmp.isEmpty())
        {
            Removed = new IslOMTNode[Tmp.size()];
            Tmp.toArray(Removed);
        }

        return Removed;
    }

    /**
     * Starts the alarm sound for the given alarm file.
     *
     * @param szDescription            The description of the communication event.
     * @param szSoundFile   The file to play.
     * @param bDefault      true, if the default sound should be used.
     * @param nNewAlarmState New AlarmState
     */
    public void StartAlarmSound(String szDescription,
        String szSoundFile, boolean bDefault,
        int nNewAlarmState)
    {
        // The description argument is not passed on; the thread name is always the fixed text
        // given here.
        ASound.StartAlarmSound("Alarm sound thread", szSoundFile, bDefault,
            nNewAlarmState);
        // The button follows whether the player is running after the start call, not merely that a
        // start was requested.
        StopSoundButton.setEnabled(ASound.IsRunning());
    }

    /**
     * Always stops the alarm sound, no matter if it is running or not.
     */
    public void StopAlarmSound()
    {
        // Reset the sound ACK of all table nodes
        ResetSoundACK();
        // The sound ACK flags are cleared first, so every listed alarm counts as not
        // sound-acknowledged again. Unlike the Stop Sound button, this leaves the button's enabled
        // state unchanged.
        ASound.StopAlarmSound();
    }

    /**
     *  Creates the layout of this panel.
     */
    private void CreateLayout()
    {
        // Three grid rows: the label in row 0, the table in row 1 spanning three columns, and the
        // buttons in columns 0 and 1 of row 2.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        setLayout(MainLayout);

        // "Config Table:"
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // The label keeps its preferred size and gets no weight, so extra space goes to the table
        // row.
        GbConstraints.fill = GridBagConstraints.NONE;

        // The English text is provisional; InitLanguage replaces it with the localized one
        // followed by a colon.
        LabelConfigTable = new JLabel("Online Alarm Signalings:");
        LabelConfigTable.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.setConstraints(LabelConfigTable, GbConstraints);
        add(LabelConfigTable);

        // Config Table
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        // The table is the only cell with nonzero weights, so it absorbs all resizing in both
        // directions.
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;

        // ConfigTable must exist before it is wrapped in the scroll pane, and before InitLanguage
        // reads its column model.
        CreateConfigTable();
        JScrollPane TablePane = new JScrollPane(ConfigTable);
        // The preferred size sets the panel's initial width of 860 pixels; the white viewport
        // background fills the area below the last row.
        TablePane.setPreferredSize(new Dimension(860, 200));
        TablePane.getViewport().setBackground(Color.white);
        MainLayout.setConstraints(TablePane, GbConstraints);
        add(TablePane);

        // Table buttons
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        ACKButton = new JButton("ACK");
        ACKButton.setActionCommand(AC_ACK);
        ACKButton.addActionListener(this);
        // Both buttons start disabled: ACK waits for a row selection, and Stop Sound waits for
        // StartAlarmSound.
        ACKButton.setEnabled(false);
        MainLayout.setConstraints(ACKButton, GbConstraints);
        add(ACKButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        StopSoundButton = new JButton("Stop Sound");
        StopSoundButton.setActionCommand(AC_STOP_SOUND);
        StopSoundButton.addActionListener(this);
        StopSoundButton.setEnabled(false);
        MainLayout.setConstraints(StopSoundButton, GbConstraints);
        add(StopSoundButton);
    }

    /**
     * Initializes this object.
     */
    private void Init()
    {
        // CreateLayout must come first, because InitLanguage writes texts into the label, the
        // buttons and the table columns it creates.
        CreateLayout();
        InitLanguage(Locale.getDefault());
        InitPrivileges();

        try
        {
            // If obtaining the report module throws, the error is logged and ReportComModule stays
            // unset; the panel still works for display.
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportComModule = ComFactory.MakeReportSrvCom();
        }
        catch (Exception Exc)
        {
            if ((Logger != null) && (Logger.isErrorEnabled()))
            {
                Logger.error(this.getClass().getName(), Exc);
            }
        }
    }

    /**
     * Is called when the locale has changed, in order to initialize
     * the text for the current language.
     *
     * @param LangLocale  The locale of that language.
     */
    private void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        try
        {
            // When the bundle is missing, TextBundle stays null and each GetText call below
            // receives null together with its English fallback.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);       
        }
        catch (MissingResourceException Exc)
        {
            if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()))
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        // These three texts are the comments that CreateEvent falls back to when a config gives no
        // comment of its own.
        szDefACKAlarmEventComment = LanguageLoader.GetText(TextBundle,
                "message.def_ack_alarm_comment", "Alarm acknowledged");

        szDefACKWarnEventComment = LanguageLoader.GetText(TextBundle,
                "message.def_ack_warn_comment", "Warning acknowledged");

        szDefACKSensorBreakEventComment = LanguageLoader.GetText(TextBundle,
                "message.def_ack_sensor_comment", "Sensor break acknowledged");

        String szAlarmSig = LanguageLoader.GetText(TextBundle,
                "label.alarm_signalings", "Online Alarm Signalings");

        LabelConfigTable.setText(szAlarmSig + ":");
        StopSoundButton.setText(LanguageLoader.GetText(TextBundle,
                "label.button.stop_sound", "Stop sound"));
        ACKButton.setText(LanguageLoader.GetText(TextBundle,
                "label.button.ack", "ACK"));

        // The table has exactly five columns, fixed in CreateConfigTable, so indexes 0 to 4 are
        // all valid here.
        TableColumnModel ColModel = ConfigTable.getColumnModel();
        TableColumn Column1 = ColModel.getColumn(0);
        TableColumn Column2 = ColModel.getColumn(1);
        TableColumn Column3 = ColModel.getColumn(2);
        TableColumn Column4 = ColModel.getColumn(3);
        TableColumn Column5 = ColModel.getColumn(4);

        Column1.setHeaderValue(LanguageLoader.GetText(TextBundle,
                "label.device", "Device"));

        Column2.setHeaderValue(LanguageLoader.GetText(TextBundle,
                "label.header_connection_state", "Connection state"));

        Column3.setHeaderValue(LanguageLoader.GetText(TextBundle,
                "label.meas_point", "Meas point"));

        Column4.setHeaderValue(LanguageLoader.GetText(TextBundle,
                "label.state", "State"));

        Column5.setHeaderValue(LanguageLoader.GetText(TextBundle,
                "label.date", "Date"));
    }

    /**
     * Creates the Table.
     */
    private void CreateConfigTable()
    {
        // Five columns, the renderer singleton that LocaleHasChanged also updates, and
        // multiple-interval selection so several alarms can be acknowledged at once.
        ConfigTable = new TableView(5,
            AlarmMessageTableCellRenderer.GetInstance(),
            ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        ConfigTable.SetHeaderVisible(true);
        ConfigTable.getTableHeader().setResizingAllowed(true);
        // Reordering is disabled so the column indexes used by InitLanguage keep matching the
        // visible headers.
        ConfigTable.getTableHeader().setReorderingAllowed(false);
        // No horizontal gap between cells and a one-pixel vertical gap between rows.
        ConfigTable.setIntercellSpacing(new Dimension(0, 1));
        TableColumnModel ColModel = ConfigTable.getColumnModel();
        TableColumn Column1 = ColModel.getColumn(0);
        Column1.setHeaderValue("Device");
        Column1.setMinWidth(20);
        Column1.setPreferredWidth(100);

        TableColumn Column2 = ColModel.getColumn(1);
        Column2.setHeaderValue("Connection state");
        Column2.setMinWidth(20);
        Column2.setPreferredWidth(80);

        TableColumn Column3 = ColModel.getColumn(2);
        Column3.setHeaderValue("Meas point");
        Column3.setMinWidth(20);
        Column3.setPreferredWidth(250);

        TableColumn Column4 = ColModel.getColumn(3);
        Column4.setHeaderValue("State");
        Column4.setMinWidth(20);
        Column4.setPreferredWidth(30);

        TableColumn Column5 = ColModel.getColumn(4);
        Column5.setHeaderValue("Date");
        Column5.setMinWidth(20);
        Column5.setPreferredWidth(100);

        // The panel listens to its own selection so that valueChanged can toggle the ACK button.
        ConfigTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Creates an event for the object with Id nNodeId.
     *
     * @param szComment  The comment for the event.
     * @param nNodeId    The id of the object.
     * @param nEventId   Id of the event to be refered.
     * @param nAlarmState  Alarm State
     */
    private void CreateEvent(String szComment, int nNodeId, int nEventId,
        int nAlarmState)
    {
        try
        {
            // A null comment is replaced by the localized default for the alarm state; for any
            // state other than 1, 2 or 3 it stays null.
            if (szComment == null)
            {
                // 1 = alarm, 2 = warning, 3 = sensor break
                switch (nAlarmState)
                {
                case 1:
                    szComment = szDefACKAlarmEventComment;
                    break;
                case 2:
                    szComment = szDefACKWarnEventComment;
                    break;
                case 3:
                    szComment = szDefACKSensorBreakEventComment;
                    break;
                default:
                }
            }

            Marker EventMarker = new Marker();
            // The id -1 is passed for the new marker, and the marker is tied to the referenced
            // event and to the node by nEventId and nNodeId.
            EventMarker.setMarkerId(-1);
            EventMarker.setMkrComment(null);
            EventMarker.setMkrCommentBkup(null);
            EventMarker.setMkrLongComment(szComment);
            EventMarker.setMkrType(0);
            EventMarker.setReferenceEvent(null);
            EventMarker.setRefEvent(nEventId);
            EventMarker.setRefId(nNodeId);
            // The X coordinate is the current time in whole seconds; for example, 1234567890123 ms
            // becomes 1234567890.
            int nCurrentSeconds = (int)(System.currentTimeMillis() / 1000);
            EventMarker.setXCoordinate(nCurrentSeconds);

            // A result of zero or below counts as failure; the message from ErrorMessages is only
            // logged and nothing is shown to the user.
            int nReturn = ReportComModule.SaveMarker(nNodeId, EventMarker);

            if (nReturn <= 0)
            {
                String szMessage = ErrorMessages.GetErrorMsg(nReturn);

                if ((Logger != null) && (Logger.isErrorEnabled()))
                {
                    Logger.error(this.getClass().getName() +
                        " CreateEvent(): " + szMessage);
                }
            }
        }
        catch (Exception Exc)
        {
            if ((Logger != null) && (Logger.isErrorEnabled()))
            {
                Logger.error(this.getClass().getName(), Exc);
            }
        }
    }

    /**
     * Initializes the privileges.
     */
    private void InitPrivileges()
    {
        // Boolean.getBoolean reads a JVM system property and is true only when that property
        // exists and equals "true", ignoring case; a missing property disables event creation.
        bEventPriv =
            Boolean.getBoolean("omt.privilege.online_alarm_signaling_event");
    }

    /**
     * Reset Sound ACK for all visible alarms
     */
    private void ResetSoundACK()
    {
        // Reset the sound ACK of all table nodes for every alarm state
        Object[] Elements = ConfigTable.GetElements();

        // A null element array means there is nothing to reset.
        if (Elements != null)
        {
            for (int nCount = 0; nCount < Elements.length; nCount++)
            {
                IslOMTNode Node = (IslOMTNode) Elements[nCount];
                // Clears the sound ACK (true third argument) for alarm, warning and sensor break
                // on every row, whatever the row's current state.
                Node.SetACK(false, 1, true);
                Node.SetACK(false, 2, true);
                Node.SetACK(false, 3,
                    true);
            }
        }
    }

    /**
     * Process the ACK process
     * @param Selected Selected nodes which should be ACK.
     */
    private void ProcessACK(Object[] Selected)
    {
        // A null array, for example from RemoveAlarms finding nothing, is a no-op.
        if (Selected != null)
        {
            for (int nCount = 0; nCount < Selected.length; nCount++)
            {
                IslOMTNode Isl = (IslOMTNode) Selected[nCount];
                // As in actionPerformed, the node's value cast to int gives the alarm state: 1
                // alarm, 2 warning, 3 sensor break.
                int nValue = (int) Isl.GetValue();

                // Set ACK true for all acknowledged alarms
                Isl.SetACK(true, nValue, false);
                // Both acknowledgement flags are set: the plain ACK, which AddAlarms checks to
                // skip nodes, and the sound ACK.
                Isl.SetACK(true, nValue, true);

                // The acknowledgement itself always happens; only the creation of events depends
                // on the privilege flag.
                if (bEventPriv == true)
                {
                    OMTNode Node = Isl.GetNode();
                    Device[] UsedDevices = Isl.GetUsedDevices();

                    // Only the first used device selects the config; a node with no used devices,
                    // or whose device has no registered config, gets no event.
                    if ((UsedDevices != null) && (UsedDevices.length > 0))
                    {
                        AlarmSignaling Config =
                            (AlarmSignaling) AlarmSignalingConfigMap.get(
                            new Integer(UsedDevices[0].getDeviceId()));

                        if (Config != null)
                        {
                            // For each state, an event is saved only when the config enables both
                            // the event and its ACK event; other states create nothing.
                            switch (nValue)
                            {
                            case 1:

                                if ((Config.isAlarmEvent() == true) &&
                                    (Config.isAlarmEventACK() == true))
                                {
                                    // Create ACK Alarm event for node
                                    CreateEvent(Config.getAlarmACKEventComment(),
                                        Node.getNodeId(),
                                        Config.getAlarmACKEventRef(), nValue);
                                }

                                break;
                            case 2:

                                if ((Config.isWarnEvent() == true) &&
                                    (Config.isWarnEventACK() == true))
                                {
                                    // Create ACK Warn event for node
                                    CreateEvent(Config.getWarnACKEventComment(),
                                        Node.getNodeId(),
                                        Config.getWarnACKEventRef(), nValue);
                                }

                                break;
                            case 3:

                                if ((Config.isSensorBreakEvent() == true) &&
                                    (Config.isSensorBreakEventACK() == true))
                                {
                                    // Create ACK Sensor Break event for node
                                    CreateEvent(
                                        Config.getSensorBreakACKEventComment(),
                                        Node.getNodeId(),
                                        Config.getSensorBreakACKEventRef(), nValue);
                                }

                                break;
                            default:
                            }
                        }
                    }
                }
            }
        }
    }

    /** Logger */
    private static Log Logger = LogFactory.getLog("omt");

    /** Language file of this object. */
    private static final String LANG_RESOURCE =
        "language/webomt/online/AlarmSignalingBundle";
}
