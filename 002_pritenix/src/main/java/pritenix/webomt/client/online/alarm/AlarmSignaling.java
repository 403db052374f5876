/*
 * Carries the alarm signalling state of one device as a Serializable value object: the device id
 * and name, a connected flag, an auto-start int array, and three parallel groups of fields for
 * alarm, warn and sensor-break events. Each group holds an event flag, an ACK flag, an event
 * comment, an ACK comment, an event reference, an ACK event reference, a DefSound flag, a sound
 * flag and the sound data as raw bytes. Every method reads or replaces exactly one field, with no
 * checks and no link between fields. Any consistency between a group's flags is therefore up to
 * the code that fills the object.
 */
package pritenix.webomt.client.online.alarm;

import java.io.Serializable;

public class AlarmSignaling implements Serializable
{
    /**
     * The alarm group, unlike the warn and sensor-break groups, has no Enabled flag of its own.
     */
    private boolean AlarmEvent;
    private boolean AlarmEventACK;
    private String AlarmEventComment;
    /**
     * The event and ACK references are separate ints, so an event and its acknowledgement can
     * carry different values; both read 0 until set.
     */
    private int AlarmEventRef;
    private int AlarmACKEventRef;
    private boolean AlarmDefSound;
    private String AlarmACKEventComment;
    private boolean AlarmSound;
    /**
     * The raw sound bytes travel inside the object, so serializing it writes the whole array; a
     * null array serializes as null.
     */
    private byte[] AlarmSoundFile;

    /**
     * The device identity fields sit between the alarm and warn groups but apply to the whole
     * object.
     */
    private int DeviceId;
    private String DeviceName;
    /**
     * The warn group mirrors the alarm group field for field, with a WarnEnabled flag in front.
     */
    private boolean WarnEnabled;
    private boolean WarnEvent;
    private boolean WarnEventACK;
    private String WarnEventComment;
    private int WarnEventRef;
    private int WarnACKEventRef;
    private boolean WarnDefSound;
    private String WarnACKEventComment;
    private boolean WarnSound;
    private byte[] WarnSoundFile;

    /**
     * The sensor-break group has the same shape as the warn group, including its own Enabled flag.
     */
    private boolean SensorBreakEnabled;
    private boolean SensorBreakEvent;
    private boolean SensorBreakEventACK;
    private String SensorBreakEventComment;
    private int SensorBreakEventRef;
    private int SensorBreakACKEventRef;
    private boolean SensorBreakDefSound;
    private String SensorBreakACKEventComment;
    private boolean SensorBreakSound;
    private byte[] SensorBreakSoundFile;

    /**
     * Connected is independent of every event flag; setting it to false leaves the event and ACK
     * states untouched.
     */
    private boolean Connected;
    /**
     * AutoStart holds an int array whose entries this class never inspects.
     */
    private int[] AutoStart;

    public boolean isAlarmEvent()
    {
        return AlarmEvent;
    }

    /**
     * Each event setter writes only its own flag; for example, setAlarmEvent(false) leaves
     * AlarmEventACK true if it was true.
     */
    public void setAlarmEvent(boolean AlarmEvent)
    {
        this.AlarmEvent = AlarmEvent;
    }

    public boolean isAlarmEventACK()
    {
        return AlarmEventACK;
    }

    public void setAlarmEventACK(boolean AlarmEventACK)
    {
        this.AlarmEventACK = AlarmEventACK;
    }

    public String getAlarmEventComment()
    {
        return AlarmEventComment;
    }

    public void setAlarmEventComment(String AlarmEventComment)
    {
        this.AlarmEventComment = AlarmEventComment;
    }

    public int getAlarmEventRef()
    {
        return AlarmEventRef;
    }

    public void setAlarmEventRef(int AlarmEventRef)
    {
        this.AlarmEventRef = AlarmEventRef;
    }

    public int getAlarmACKEventRef()
    {
        return AlarmACKEventRef;
    }

    public void setAlarmACKEventRef(int AlarmACKEventRef)
    {
        this.AlarmACKEventRef = AlarmACKEventRef;
    }

    public boolean isAlarmDefSound()
    {
        return AlarmDefSound;
    }

    public void setAlarmDefSound(boolean AlarmDefSound)
    {
        this.AlarmDefSound = AlarmDefSound;
    }

    public String getAlarmACKEventComment()
    {
        return AlarmACKEventComment;
    }

    public void setAlarmACKEventComment(String AlarmACKEventComment)
    {
        this.AlarmACKEventComment = AlarmACKEventComment;
    }

    public boolean isAlarmSound()
    {
        return AlarmSound;
    }

    public void setAlarmSound(boolean AlarmSound)
    {
        this.AlarmSound = AlarmSound;
    }

    /**
     * Returns the stored array itself, so changes made through the result are visible in this
     * object.
     */
    public byte[] getAlarmSoundFile()
    {
        return AlarmSoundFile;
    }

    /**
     * Keeps the caller's array by reference; later changes to that array show through
     * getAlarmSoundFile.
     */
    public void setAlarmSoundFile(byte[] AlarmSoundFile)
    {
        this.AlarmSoundFile = AlarmSoundFile;
    }

    public int getDeviceId()
    {
        return DeviceId;
    }

    public void setDeviceId(int DeviceId)
    {
        this.DeviceId = DeviceId;
    }

    public String getDeviceName()
    {
        return DeviceName;
    }

    public void setDeviceName(String DeviceName)
    {
        this.DeviceName = DeviceName;
    }

    public boolean isWarnEnabled()
    {
        return WarnEnabled;
    }

    /**
     * Only the flag changes; the warn event, ACK and sound fields keep their values whether it is
     * true or false.
     */
    public void setWarnEnabled(boolean WarnEnabled)
    {
        this.WarnEnabled = WarnEnabled;
    }

    public boolean isWarnEvent()
    {
        return WarnEvent;
    }

    public void setWarnEvent(boolean WarnEvent)
    {
        this.WarnEvent = WarnEvent;
    }

    public boolean isWarnEventACK()
    {
        return WarnEventACK;
    }

    public void setWarnEventACK(boolean WarnEventACK)
    {
        this.WarnEventACK = WarnEventACK;
    }

    public String getWarnEventComment()
    {
        return WarnEventComment;
    }

    public void setWarnEventComment(String WarnEventComment)
    {
        this.WarnEventComment = WarnEventComment;
    }

    public int getWarnEventRef()
    {
        return WarnEventRef;
    }

    public void setWarnEventRef(int WarnEventRef)
    {
        this.WarnEventRef = WarnEventRef;
    }

    public int getWarnACKEventRef()
    {
        return WarnACKEventRef;
    }

    public void setWarnACKEventRef(int WarnACKEventRef)
    {
        this.WarnACKEventRef = WarnACKEventRef;
    }

    public boolean isWarnDefSound()
    {
        return WarnDefSound;
    }

    public void setWarnDefSound(boolean WarnDefSound)
    {
        this.WarnDefSound = WarnDefSound;
    }

    public String getWarnACKEventComment()
    {
        return WarnACKEventComment;
    }

    public void setWarnACKEventComment(String WarnACKEventComment)
    {
        this.WarnACKEventComment = WarnACKEventComment;
    }

    public boolean isWarnSound()
    {
        return WarnSound;
    }

    public void setWarnSound(boolean WarnSound)
    {
        this.WarnSound = WarnSound;
    }

    /**
     * Like the alarm sound data, the array is returned by reference rather than copied.
     */
    public byte[] getWarnSoundFile()
    {
        return WarnSoundFile;
    }

    public void setWarnSoundFile(byte[] WarnSoundFile)
    {
        this.WarnSoundFile = WarnSoundFile;
    }

    public boolean isSensorBreakEnabled()
    {
        return SensorBreakEnabled;
    }

    /**
     * Clearing this flag does not reset SensorBreakEvent or SensorBreakEventACK.
     */
    public void setSensorBreakEnabled(boolean SensorBreakEnabled)
    {
        this.SensorBreakEnabled = SensorBreakEnabled;
    }

    public boolean isSensorBreakEvent()
    {
        return SensorBreakEvent;
    }

    public void setSensorBreakEvent(boolean SensorBreakEvent)
    {
        this.SensorBreakEvent = SensorBreakEvent;
    }

    public boolean isSensorBreakEventACK()
    {
        return SensorBreakEventACK;
    }

    public void setSensorBreakEventACK(boolean SensorBreakEventACK)
    {
        this.SensorBreakEventACK = SensorBreakEventACK;
    }

    public String getSensorBreakEventComment()
    {
        return SensorBreakEventComment;
    }

    public void setSensorBreakEventComment(String SensorBreakEventComment)
    {
        this.SensorBreakEventComment = SensorBreakEventComment;
    }

    public int getSensorBreakEventRef()
    {
        return SensorBreakEventRef;
    }

    public void setSensorBreakEventRef(int SensorBreakEventRef)
    {
        this.SensorBreakEventRef = SensorBreakEventRef;
    }

    public int getSensorBreakACKEventRef()
    {
        return SensorBreakACKEventRef;
    }

    public void setSensorBreakACKEventRef(int SensorBreakACKEventRef)
    {
        this.SensorBreakACKEventRef = SensorBreakACKEventRef;
    }

    public boolean isSensorBreakDefSound()
    {
        return SensorBreakDefSound;
    }

    public void setSensorBreakDefSound(boolean SensorBreakDefSound)
    {
        this.SensorBreakDefSound = SensorBreakDefSound;
    }

    public String getSensorBreakACKEventComment()
    {
        return SensorBreakACKEventComment;
    }

    public void setSensorBreakACKEventComment(String SensorBreakACKEventComment)
    {
        this.SensorBreakACKEventComment = SensorBreakACKEventComment;
    }

    public boolean isSensorBreakSound()
    {
        return SensorBreakSound;
    }

    public void setSensorBreakSound(boolean SensorBreakSound)
    {
        this.SensorBreakSound = SensorBreakSound;
    }

    public byte[] getSensorBreakSoundFile()
    {
        return SensorBreakSoundFile;
    }

    /**
     * Stores the given array by reference, the same as the alarm and warn sound setters.
     */
    public void setSensorBreakSoundFile(byte[] SensorBreakSoundFile)
    {
        this.SensorBreakSoundFile = SensorBreakSoundFile;
    }

    public boolean isConnected()
    {
        return Connected;
    }

    public void setConnected(boolean Connected)
    {
        this.Connected = Connected;
    }

    public int[] getAutoStart()
    {
        // Returns the stored array, or null if none was set; callers that change its entries
        // change this object's state.
        return AutoStart;
    }

    public void setAutoStart(int[] AutoStart)
    {
        this.AutoStart = AutoStart;
    }
}
