/*
 * Watches one device's ISL child nodes for an AlarmSignaling configuration and turns their alarm
 * states into panel entries, sounds and stored event markers. The constructor registers the config
 * with the AlarmMessagePanel, reads privileges and texts, and then starts the data provider for
 * the device's ISL node. Each provider update reaches update and then ParseResult, which compares
 * every child's state with LastAlarmStates, handles acknowledgements, saves markers through
 * CreateEvent and passes unacknowledged alarms to the panel. StopDataProvider reverses the
 * registration and notifies observers. All instances lock on the same class object, so their
 * updates and stops never overlap.
 */
package pritenix.webomt.client.online.alarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.ResourceBundle;

import pritenix.tools.privilege.PrivilegeControl;
import pritenix.tools.privilege.PrivilegeListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.online.OnlineFrame;
import pritenix.webomt.client.online.OnlineViewController;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.tree.OMTNode;

/**
 * This class handels the alarm events of a single connection for the AlarmMessagePanel.
 *
 */
public class AlarmSignalingControler extends OnlineViewController
                                     implements PrivilegeListener
{
    /**
     * Creates a new instance of AlarmSignalingControler.
     *
     * @param ParentFrame     The parent window.
     * @param Config          The alarm signaling configuration to monitor for.
     */
    public AlarmSignalingControler(OnlineFrame         ParentFrame,
                                   AlarmSignaling      Config,
                                   IslOMTNode          RootIsl,
                                   AlarmMessagePanel   AlarmPanel)
    {
        super(ParentFrame.GetWindow(),
              RootIsl);
        if ((ParentFrame == null) ||
            (ParentFrame.GetWindow() == null))
        {
            throw new IllegalArgumentException(
                                          this.getClass().getName()
                                          + " Invalid parent window parameter");
        }
        if (Config == null)
        {
            throw new IllegalArgumentException(
                                          this.getClass().getName()
                                          + " Invalid alarm signaling config parameter");
        }

        // LastAlarmStates starts empty, so on the first parse every child is compared against
        // state 0, and an unacknowledged alarm that is already present counts as newly entered.
        this.AlarmSignalingConfig = Config;
        LastAlarmStates = new HashMap();
        this.ParentFrame = ParentFrame;
        this.AlarmPanel = AlarmPanel;
        // The panel receives the config before the provider starts; StopDataProvider removes it
        // again.
        this.AlarmPanel.AddAlarmSignalingConfig(AlarmSignalingConfig);

        // If the report module cannot be created, the error is only logged and ReportComModule
        // stays null. CreateEvent then fails inside its own try block and only logs.
        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportComModule = ComFactory.MakeReportSrvCom();
        }
        catch(Exception Exc)
        {
            if ((Logger != null) && (Logger.isErrorEnabled() == true))
            {
                Logger.error(this.getClass().getName(),
                             Exc);
            }
        }

        // Privileges and default comment texts are set before StartAlarmSignaling, so they are in
        // place when the first update is parsed. The privilege listener added last is removed
        // again in StopDataProvider.
        InitPrivileges();

        InitLanguage(Locale.getDefault());

        StartAlarmSignaling();

        PrivilegeControl.AddPrivilegeListener(this);
    }

    /**
     * Stops the online view
     * 
     * @see pritenix.webomt.client.online.OnlineViewController#StopDataProvider
     */
    public void StopDataProvider()
    {
        // Locking on the class object shares one lock among all controllers of this type, the same
        // lock that update and UpdateOnlineAlarmSignaling take.
        synchronized (this.getClass())
        {
            IslOMTNode[] IslNodes = null;
            if (CurrentIslOMTNode != null)
            {
                // Children are taken before the superclass stops the provider, so the same nodes
                // reach both RemoveAlarms and RemoveAlarmSignalingConfig. When no root node
                // exists, null is passed to the latter.
                IslNodes = CurrentIslOMTNode.GetChildren();
                AlarmPanel.RemoveAlarms(IslNodes);
            }
            super.StopDataProvider();
            // Clearing the stored states means that, if parsing starts again, every child is
            // treated as previously normal.
            LastAlarmStates.clear();
            AlarmSignalingConfig.setConnected(false);
            AlarmPanel.RemoveAlarmSignalingConfig(AlarmSignalingConfig,
                                                  IslNodes);
            // Observers receive the config object, now marked not connected, after it has been
            // removed from the panel.
            setChanged();
            notifyObservers(AlarmSignalingConfig);

            PrivilegeControl.RemovePrivilegeListener(this);
        }
    }

    /**
     * Update an alarm signaling config.
     */
    public void UpdateOnlineAlarmSignaling(AlarmSignaling Config)
    {
        synchronized (this.getClass())
        {
            if (Config != null)
            {
                // A config for another device is ignored, so the controller always keeps the
                // device it was started for. ParseResult reads the field on every run, so a
                // replacement applies from the next update on.
                if (Config.getDeviceId() == AlarmSignalingConfig.getDeviceId())
                {
                    AlarmSignalingConfig = Config;
                }
            }
        }
    }

    /**
     * Returns the device info for this alarm signaling config.
     * 
     * @return The alarm signaling config.
     */
    public int GetDeviceInfo()
    {
        return AlarmSignalingConfig.getDeviceId();
    }

    /**
     * Checks if this config is running.
     * 
     * @return True if this config is running, otherwise false
     */
    public boolean IsRunning()
    {
        // True once StartAlarmSignaling has obtained a root ISL node through the inherited
        // CurrentIslOMTNode field; false when the factory returned null.
        return (CurrentIslOMTNode != null);
    }

    /**
     * Called if the locale changed.
     * 
     * @see OnlineViewController#LocaleHasChanged
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // The superclass handles its own texts first. A null locale stops here; otherwise this
        // controller's default comments and the parent frame are reloaded too.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
            ParentFrame.LocaleHasChanged(NewLocale);
        }
    }

    /**
     * Reacts on privileges changes
     * 
     * @see pritenix.tools.privilege.PrivilegeListener
     */
    public void PrivilegesHaveChanged()
    {
        // Privileges are read again from system properties on every change notification, and the
        // new values apply to the next parse.
        InitPrivileges();
    }

    /**
     * The `update(Observable, Object)' method of the `Observer'. The
     * result is parsed only if `Data' is an `IslOMTNode'.
     */
    public void update(Observable ObservableObj,
                       Object     Data)
    {
        synchronized (this.getClass())
        {
            super.update(ObservableObj, Data);

            // Only node updates are parsed, and only while a root node exists, because ParseResult
            // dereferences CurrentIslOMTNode directly.
            if ((Data instanceof IslOMTNode) &&
                (CurrentIslOMTNode != null))
            {
                // Parse the data from the provider
                ParseResult();
            }
        }
    }

    /**
     * Initializes the language.
     * 
     * @param LangLocale The new locale.
     */
    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;
        try
        {
            // If no bundle is found, only a warning goes to the main logger. The three texts below
            // are still looked up, each with its English default as the last argument.
            TextBundle = ResourceBundle.getBundle("language/webomt/online/OnlineStandardBundle",
                                                  LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if ((Main.MainLogger != null) &&
                (Main.MainLogger.isWarnEnabled() == true))
            {
               Main.MainLogger.warn("Missing language file: ",
                                    Exc);
            }
        }

        szDefAlarmEventComment = LanguageLoader.GetText(TextBundle,
                                                        "message.info.alarm_occured",
                                                        "Alarm occurred");
        szDefWarnEventComment = LanguageLoader.GetText(TextBundle,
                                                       "message.info.warn_occured",
                                                       "Warning occurred");
        szDefSensorBreakEventComment = LanguageLoader.GetText(TextBundle,
                                                              "message.info.sensor_break_occured",
                                                              "Sensor break occurred");
    }

    /**
     * Parse and show the result of a connection
     */
    private void ParseResult()
    {
        // These flags record whether a child in this update asks for a sound for its state; each
        // further child in the same state reassigns the flag from the same config setting.
        boolean bPlayAlarmSound = false;
        boolean bPlayWarnSound = false;
        boolean bPlaySensorSound = false;

        // NewAlarms receives every child currently in an enabled, unacknowledged alarm, warning or
        // sensor break, not only children whose state has just changed.
        List NewAlarms = new ArrayList();
        IslOMTNode[] Children = CurrentIslOMTNode.GetChildren();
        for (int nChild = 0; nChild < Children.length; nChild++)
        {
            IslOMTNode Child = Children[nChild];
            OMTNode Node = Child.GetNode();

            // The value is truncated to int, so 2.7 is handled as warning, 2.
            int nState = (int)Child.GetValue();
            Integer LastState = (Integer)LastAlarmStates.get(Child);
            // A child with no recorded state counts as last state 0.
            int nLastState = 0;
            if (LastState != null)
            {
                nLastState = LastState.intValue(); 
            }

            switch(nState)
            {
                case 1: // Alarm
                {
                    // An alarm acknowledged with the false flag is skipped entirely: it is not
                    // listed, plays no sound, and its stored state and time stay unchanged.
                    if (Child.IsACK(1,
                                    false) == true)
                    {
                        break;
                    }
                    // While the alarm is active, the warning and sensor-break acknowledgements are
                    // cleared in both flag variants, so a later drop from alarm to one of those
                    // states is signalled again.
                    Child.SetACK(false,
                                 2,
                                 false);
                    Child.SetACK(false,
                                 2,
                                 true);
                    Child.SetACK(false,
                                 3,
                                 false);
                    Child.SetACK(false,
                                 3,
                                 true);
                    NewAlarms.add(Child);

                    // The alarm is still listed when only the true-flag acknowledgement is set,
                    // but then bPlayAlarmSound is not reassigned.
                    if (Child.IsACK(1,
                                    true) == false)
                    {
                        bPlayAlarmSound = AlarmSignalingConfig.isAlarmSound();
                    }

                    // Time, stored state and event change only when alarm is entered. For example,
                    // last state 2 and current state 1 stores 1 with the node's time stamp and may
                    // save a marker, while 1 followed by 1 changes nothing.
                    switch(nLastState)
                    {
                        case 1 :
                        {
                            break;
                        }

                        case 0 : // No break!
                        case 2 :
                        case 3 :
                        default :
                        {
                            LastAlarmStates.put(Child,
                                                new Integer(nState));
                            Child.SetTimeStampAlarmState(Child.GetTimeStamp(null));
                            // A marker is saved only when the event privilege is granted, alarm
                            // events are switched on and the event reference is positive.
                            if ((bEventPriv == true) &&
                                (AlarmSignalingConfig.isAlarmEvent() == true) &&
                                (AlarmSignalingConfig.getAlarmEventRef() > 0))
                            {
                                CreateEvent(AlarmSignalingConfig.getAlarmEventComment(),
                                            Node.getNodeId(),
                                            AlarmSignalingConfig.getAlarmEventRef(),
                                            Child.GetTimeStampAlarmState(),
                                            nState);
                            }
                            break;
                        }
                    }
                    break;
                }

                case 2: // Warning
                {
                    // Warnings can be switched off in the config; a disabled or acknowledged
                    // warning is neither listed nor sounded.
                    if ((AlarmSignalingConfig.isWarnEnabled() == false) ||
                        (Child.IsACK(2,
                                     false) == true))
                    {
                         // Disabled or acknowledged
                         break;
                    }
                    Child.SetACK(false,
                                 3,
                                 false);
                    Child.SetACK(false,
                                 3,
                                 true);
                    NewAlarms.add(Child);

                    if (Child.IsACK(2,
                                    true) == false)
                    {
                        bPlayWarnSound = AlarmSignalingConfig.isWarnSound();
                    }

                    // Dropping from alarm to warning does not count as entering a warning. With
                    // last state 1 the stored value stays 1, so a later return to alarm creates no
                    // new event either. Only a last state of 0, 3 or another value stores the
                    // warning and may save a marker.
                    switch(nLastState)
                    {
                        case 1 : // No break!
                        case 2 :
                        {
                            break;
                        }

                        case 0 : // No break!
                        case 3 :
                        default :
                        {
                            LastAlarmStates.put(Child,
                                                new Integer(nState));
                            Child.SetTimeStampAlarmState(Child.GetTimeStamp(null));
                            if ((bEventPriv == true) &&
                                (AlarmSignalingConfig.isWarnEvent() == true) &&
                                (AlarmSignalingConfig.getWarnEventRef() > 0))
                            {
                                CreateEvent(AlarmSignalingConfig.getWarnEventComment(),
                                            Node.getNodeId(),
                                            AlarmSignalingConfig.getWarnEventRef(),
                                            Child.GetTimeStampAlarmState(),
                                            nState);
                            }
                            break;
                        }
                    }
                    break;
                }

                case 3: // Sensor break
                {
                    // Sensor breaks follow the warning rules, except that no acknowledgements of
                    // other states are cleared.
                    if ((AlarmSignalingConfig.isSensorBreakEnabled() == false) ||
                        (Child.IsACK(3,
                                     false) == true))
                    {
                         // Disabled or acknowledged
                         break;
                    }
                    NewAlarms.add(Child);

                    if (Child.IsACK(3,
                                    true) == false)
                    {
                        bPlaySensorSound = AlarmSignalingConfig.isSensorBreakSound();
                    }

                    // A sensor break is stored only when the last state is 0 or outside 1 to 3;
                    // after an alarm or warning the stored state is left unchanged.
                    switch(nLastState)
                    {
                        case 1 :  // No break!
                        case 2 :
                        case 3 :
                        {
                            break;
                        }

                        case 0 : // No break!
                        default :
                        {
                            LastAlarmStates.put(Child,
                                                new Integer(nState));
                            Child.SetTimeStampAlarmState(Child.GetTimeStamp(null));
                            if ((bEventPriv == true) &&
                                (AlarmSignalingConfig.isSensorBreakEvent() == true) &&
                                (AlarmSignalingConfig.getSensorBreakEventRef() > 0))
                            {
                                CreateEvent(AlarmSignalingConfig.getSensorBreakEventComment(),
                                            Node.getNodeId(),
                                            AlarmSignalingConfig.getSensorBreakEventRef(),
                                            Child.GetTimeStampAlarmState(),
                                            nState);
                            }
                            break;
                        }
                    }
                    break;
                }

                case 0 : // No break!
                default :
                {
                    // A normal or unknown state clears all six acknowledgement flags, so the
                    // child's next alarm, warning or sensor break is signalled again. The state
                    // and its time stamp are stored on every such update.
                    Child.SetACK(false,
                                 1,
                                 false);
                    Child.SetACK(false,
                                 2,
                                 false);
                    Child.SetACK(false,
                                 3,
                                 false);
                    Child.SetACK(false,
                                 1,
                                 true);
                    Child.SetACK(false,
                                 2,
                                 true);
                    Child.SetACK(false,
                                 3,
                                 true);
                    LastAlarmStates.put(Child,
                                        new Integer(nState));
                    Child.SetTimeStampAlarmState(Child.GetTimeStamp(null));
                    break;
                }
            }
        }

        // When nothing is listed, the frame and the sound stay as they are; the panel is repainted
        // in either case.
        if (NewAlarms.isEmpty() == false)
        {
            ParentFrame.SetVisible(true);
            boolean bSound = false;
            if (bSoundPriv == true)
            {
                String szFile = null;
                boolean bDefault = true;
                int nState = 0;
                // The else-if chain gives alarm precedence over warning and warning over sensor
                // break, so at most one sound starts per update. nState tells StartAlarmSound
                // which state the sound belongs to.
                if (bPlayAlarmSound == true)
                {
                    bSound = true;
                    nState = 1;
                    bDefault = AlarmSignalingConfig.isAlarmDefSound();
                    // A configured sound file array is turned into a String; an absent or empty
                    // one leaves szFile null. bDefault carries the config's default-sound choice
                    // for that state.
                    if ((AlarmSignalingConfig.getAlarmSoundFile() != null) &&
                        (AlarmSignalingConfig.getAlarmSoundFile().length > 0))
                    {
                        szFile = new String(AlarmSignalingConfig.getAlarmSoundFile());
                    }
                }
                else if (bPlayWarnSound == true)
                {
                    bSound = true;
                    nState = 2;
                    bDefault = AlarmSignalingConfig.isWarnDefSound();
                    if ((AlarmSignalingConfig.getWarnSoundFile() != null) &&
                        (AlarmSignalingConfig.getWarnSoundFile().length > 0))
                    {
                        szFile = new String(AlarmSignalingConfig.getWarnSoundFile());
                    }
                }
                else if (bPlaySensorSound == true)
                {
                    bSound = true;
                    nState = 3;
                    bDefault = AlarmSignalingConfig.isSensorBreakDefSound();
                    if ((AlarmSignalingConfig.getSensorBreakSoundFile() != null) &&
                        (AlarmSignalingConfig.getSensorBreakSoundFile().length > 0))
                    {
                        szFile = new String(AlarmSignalingConfig.getSensorBreakSoundFile());
                    }
                }
                if (bSound == true)
                {
                    AlarmPanel.StartAlarmSound("Alarm sound thread",
                                               szFile,
                                               bDefault,
                                               nState);
                }
            }
            // Alarms are handed to the panel whether or not the sound privilege is granted.
            AlarmPanel.AddAlarms(NewAlarms);
        }
        AlarmPanel.repaint();
    }

    /**
     * If necessary create an event for an alarm.
     * 
     * @param nNodeId The node id for which an event will be created.
     * @param nEventId The event id of an Event group.
     * @param nState The alarm state of the node.
     */
    private void CreateEvent(String szComment,
                             int nNodeId,
                             int nEventId,
                             int nTime,
                             int nState)
    {
        try
        {
            // A null comment falls back to the localized default for the state; for states other
            // than 1 to 3 it stays null.
            if (szComment == null)
            {
                // Default comment
                switch(nState)
                {
                    case 1 :
                    {
                        szComment = szDefAlarmEventComment;
                        break;
                    }

                    case 2 :
                    {
                        szComment = szDefWarnEventComment;
                        break;
                    }

                    case 3 :
                    {
                        szComment = szDefSensorBreakEventComment;
                        break;
                    }

                    default :
                    {
                        // No default comment
                        break;
                    }
                }
            }
            // The marker gets id -1, the comment as long comment, the event reference, the node id
            // as reference and the alarm time as x coordinate, and is then saved for the node.
            Marker EventMarker = new Marker();
            EventMarker.setMarkerId(-1);
            EventMarker.setMkrComment(null);
            EventMarker.setMkrCommentBkup(null);
            EventMarker.setMkrLongComment(szComment);
            EventMarker.setMkrType(0);
            EventMarker.setReferenceEvent(null);
            EventMarker.setRefEvent(nEventId);
            EventMarker.setRefId(nNodeId);
            EventMarker.setXCoordinate(nTime);
    
            int nReturn = ReportComModule.SaveMarker(nNodeId,
                                                     EventMarker);
            // A result of zero or below is treated as an error code, turned into a message and
            // logged; nothing is retried and the caller is not told.
            if (nReturn <= 0)
            {
                String szMessage = ErrorMessages.GetErrorMsg(nReturn);
    
                if ((Logger != null) && (Logger.isErrorEnabled() == true))
                {
                    Logger.error(this.getClass().getName()
                                 + " CreateEvent(): " + szMessage);
                }
            }
        }
        catch(Exception Exc)
        {
            // Any exception, including one caused by a missing report module, is logged and
            // swallowed, so a failed save does not stop ParseResult from handling the remaining
            // children.
            if ((Logger != null) && (Logger.isErrorEnabled() == true))
            {
                Logger.error(this.getClass().getName(),
                             Exc);
            }
        }
    }

    /**
     * Get the relevant privileges for the alarm signaling.
     */
    private void InitPrivileges()
    {
        // Online alarm signaling
        bSoundPriv = Boolean.getBoolean("omt.privilege.online_alarm_signaling_sound");
        // Boolean.getBoolean is true only when the system property exists and equals "true",
        // ignoring case; an unset property denies the privilege.
        bEventPriv = Boolean.getBoolean("omt.privilege.online_alarm_signaling_event");
    }

    /**
     * Start the alarm signaling for this config.
     */
    private void StartAlarmSignaling()
    {
        boolean bStartDataProvider = false;

        // The root node is looked up only while none is held. If the factory returns null, the
        // provider is not started and IsRunning stays false.
        if (CurrentIslOMTNode == null)
        {
            bStartDataProvider = true;
            CurrentIslOMTNode = IslFactory.GetIslOMTNode(3,
                                                         AlarmSignalingConfig.getDeviceId());
        }
        if ((bStartDataProvider == true) && (CurrentIslOMTNode != null))
        {
            // Passing the node to the data provider starts the updates that later arrive in
            // update.
            DataProvider.UpdateIslOMTNode(CurrentIslOMTNode);
        }
    }

    /**
     * Language resource file.
     */
    private static final String LANG_RESOURCE2 = "language/webomt/online/AlarmSignalingBundle";

    // Configuration data
    private AlarmSignaling AlarmSignalingConfig;
    /**
     * Keys are the child IslOMTNode objects themselves and values are Integer states; a missing
     * key is read as 0.
     */
    private HashMap LastAlarmStates; // Contains the last alarm state for each child isl node.

    private AlarmMessagePanel AlarmPanel;

    // Privileges
    private boolean bSoundPriv;
    /**
     * bSoundPriv gates the sound choice in ParseResult, and bEventPriv is checked before every
     * CreateEvent call.
     */
    private boolean bEventPriv;

    // References to other modules
    private OnlineFrame ParentFrame;
    /**
     * Stays null when the server communication factory failed in the constructor.
     */
    private ReportSrvCom ReportComModule;

    // Language
    private String szDefAlarmEventComment;
    private String szDefWarnEventComment;
    /**
     * Localized default event comments, used by CreateEvent when the config gives no comment.
     */
    private String szDefSensorBreakEventComment;
}
