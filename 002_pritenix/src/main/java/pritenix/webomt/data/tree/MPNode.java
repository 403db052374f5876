/*
 * Maps a measurement-point tree node to and from XML with the JiBX runtime and holds its settings
 * for callers through plain getters and setters. Reading runs in two passes: the attribute method
 * fills the scalar fields and the three int-array attributes, then hands off to the parent's
 * attribute reader. The content method then loops over child elements and routes each one by
 * unmarshaller index or element name to a field, to the parent's content reader, or to a skip.
 * Writing mirrors this: the node's own attributes are written first and then the parent's,
 * followed by the node's own child elements and then the parent's. A field that holds 0, false or
 * null is left out of the output. Each of the four binding methods pushes this object onto the
 * context on entry and pops it before returning.
 */
package pritenix.webomt.data.tree;

import com.pritenix.data.editor.JiBX_MungeAdapter;
import com.pritenix.util.Conversion;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.ostates.MPServer;
import pritenix.webomt.data.tree.job.OfflineAdaptiveTaskInfo;
import pritenix.webomt.data.tree.job.OnlineOrbitTaskInfo;

/**
 * Besides Serializable, it implements the two JiBX interfaces; its marshal and unmarshal methods
 * pass the node to whatever the binding registered under index 74, which is the same index
 * JiBX_getIndex reports.
 */
public class MPNode extends OMTNode implements Serializable, IUnmarshallable, IMarshallable {

    // Attributes
    private int Networked;

    public int getNetworked() {
        return Networked;
    }

    /**
     * Like every int field here, this one is read from the lower-case hyphenated attribute of its
     * name with 0 as the default, and it is written only when non-zero. A stored 0 and an absent
     * attribute are therefore the same state after a round trip.
     */
    private int Vibcode;

    public int getVibcode() {
        return Vibcode;
    }

    private int Angle;

    public int getAngle() {
        return Angle;
    }

    private int Direction;

    public int getDirection() {
        return Direction;
    }

    private int NetSensoriD;

    public int getNetSensoriD() {
        return NetSensoriD;
    }

    private int SchedTime;

    public int getSchedTime() {
        return SchedTime;
    }

    private int SchedTimeUnit;

    public int getSchedTimeUnit() {
        return SchedTimeUnit;
    }

    private int Amplify;

    public int getAmplify() {
        return Amplify;
    }

    private int BeltSpeedRatio;

    public int getBeltSpeedRatio() {
        return BeltSpeedRatio;
    }

    private int DisableForPermDevice;

    public int getDisableForPermDevice() {
        return DisableForPermDevice;
    }

    private int SchedPrior;

    public int getSchedPrior() {
        return SchedPrior;
    }

    /**
     * Hour, minute and second are three separate attributes, and nothing in this class checks
     * their ranges. Any int, including a negative one or a value above 59, is stored and written
     * back unchanged.
     */
    private int StartTimeHour;

    public int getStartTimeHour() {
        return StartTimeHour;
    }

    private int StartTimeMinute;

    public int getStartTimeMinute() {
        return StartTimeMinute;
    }

    private int StartTimeSecond;

    public int getStartTimeSecond() {
        return StartTimeSecond;
    }

    /**
     * Carried as a child element rather than an attribute. It stays null when the XML has no
     * matching element, and a null value writes no element.
     */
    private SensorInfo SensInf;

    public SensorInfo getSensInf() {
        return SensInf;
    }

    private int PulsRev;

    public int getPulsRev() {
        return PulsRev;
    }

    private int AcDc;

    public int getAcDc() {
        return AcDc;
    }

    private int TriggerInterval;

    public int getTriggerInterval() {
        return TriggerInterval;
    }

    private int EnabTriggerEvent;

    public int getEnabTriggerEvent() {
        return EnabTriggerEvent;
    }

    private int TriggerEventIn;

    public int getTriggerEventIn() {
        return TriggerEventIn;
    }

    private int AlarmDigOut;

    public int getAlarmDigOut() {
        return AlarmDigOut;
    }

    private int WarnDigOut;

    public int getWarnDigOut() {
        return WarnDigOut;
    }

    private int EnabAlarmDigOut;

    public int getEnabAlarmDigOut() {
        return EnabAlarmDigOut;
    }

    private int EnabWarnDigOut;

    public int getEnabWarnDigOut() {
        return EnabWarnDigOut;
    }

    private int EnabAlarmMail;

    public int getEnabAlarmMail() {
        return EnabAlarmMail;
    }

    private int EnabWarnMail;

    public int getEnabWarnMail() {
        return EnabWarnMail;
    }

    private int EventDelay;

    public int getEventDelay() {
        return EventDelay;
    }

    private int FinstorNo;

    public int getFinstorNo() {
        return FinstorNo;
    }

    private int FinstorId;

    public int getFinstorId() {
        return FinstorId;
    }

    private int AutoFinstor;

    public int getAutoFinstor() {
        return AutoFinstor;
    }

    private int EnabSensorMail;

    public int getEnabSensorMail() {
        return EnabSensorMail;
    }

    private int SensorCheck;

    public int getSensorCheck() {
        return SensorCheck;
    }

    private int InvisibleOnline;

    public int getInvisibleOnline() {
        return InvisibleOnline;
    }

    /**
     * The only String field, carried as the text of an online-mp-number child element in the
     * document's namespace. When it is null, the writer emits no element for it.
     */
    private String OnlineMPNumber;

    public String getOnlineMPNumber() {
        return OnlineMPNumber;
    }

    private int RefDeviceId;

    public int getRefDeviceId() {
        return RefDeviceId;
    }

    private int RefDeviceTypeId;

    public int getRefDeviceTypeId() {
        return RefDeviceTypeId;
    }

    /**
     * The only boolean field. An absent attribute reads as false, and the attribute is written
     * only when the value is true.
     */
    private boolean EnableSpeedInHz;

    public boolean isEnableSpeedInHz() {
        return EnableSpeedInHz;
    }

    /**
     * Object arrays like this one are child content read and written through JiBX_MungeAdapter. A
     * null array writes nothing, and when the element is read again, any array already held here
     * is passed to the adapter as its starting value.
     */
    private MultiView[] MultiViews;

    public MultiView[] getMultiViews() {
        return MultiViews;
    }

    private MPServer[] MPServers;

    public MPServer[] getMPServers() {
        return MPServers;
    }

    /**
     * Each of the three int arrays is packed into one attribute string by
     * Conversion.SerializeIntArray and unpacked by Conversion.DeserializeIntArray. The text format
     * is whatever those two methods define.
     */
    private int[] BearInfos;

    /**
     * Returns the stored array itself, so a caller that edits its elements changes this node's
     * state directly.
     */
    public int[] getBearInfos() {
        return BearInfos;
    }

    private int[] GearInfos;

    public int[] getGearInfos() {
        return GearInfos;
    }

    private int[] FreqSets;

    public int[] getFreqSets() {
        return FreqSets;
    }

    private OnlineOrbitTaskInfo[] OrbitTaskInfos;

    public OnlineOrbitTaskInfo[] getOrbitTaskInfos() {
        return OrbitTaskInfos;
    }

    private OfflineAdaptiveTaskInfo[] OfflineTaskInfos;

    public OfflineAdaptiveTaskInfo[] getOfflineTaskInfos() {
        return OfflineTaskInfos;
    }

    /**
     * Static list of binding factory class names that the JiBX runtime looks up on bound classes
     * to find the binding for this type.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public void setNetworked(int Networked) {
        this.Networked = Networked;
    }

    public void setVibcode(int Vibcode) {
        this.Vibcode = Vibcode;
    }

    public void setAngle(int Angle) {
        this.Angle = Angle;
    }

    public void setDirection(int Direction) {
        this.Direction = Direction;
    }

    public void setNetSensoriD(int NetSensoriD) {
        this.NetSensoriD = NetSensoriD;
    }

    public void setSchedTime(int SchedTime) {
        this.SchedTime = SchedTime;
    }

    public void setSchedTimeUnit(int SchedTimeUnit) {
        this.SchedTimeUnit = SchedTimeUnit;
    }

    public void setAmplify(int Amplify) {
        this.Amplify = Amplify;
    }

    public void setBeltSpeedRatio(int BeltSpeedRatio) {
        this.BeltSpeedRatio = BeltSpeedRatio;
    }

    public void setDisableForPermDevice(int DisableForPermDevice) {
        this.DisableForPermDevice = DisableForPermDevice;
    }

    public void setSchedPrior(int SchedPrior) {
        this.SchedPrior = SchedPrior;
    }

    public void setStartTimeHour(int StartTimeHour) {
        this.StartTimeHour = StartTimeHour;
    }

    public void setStartTimeMinute(int StartTimeMinute) {
        this.StartTimeMinute = StartTimeMinute;
    }

    public void setStartTimeSecond(int StartTimeSecond) {
        this.StartTimeSecond = StartTimeSecond;
    }

    public void setSensInf(SensorInfo SensInf) {
        this.SensInf = SensInf;
    }

    public void setPulsRev(int PulsRev) {
        this.PulsRev = PulsRev;
    }

    public void setAcDc(int AcDc) {
        this.AcDc = AcDc;
    }

    public void setTriggerInterval(int TriggerInterval) {
        this.TriggerInterval = TriggerInterval;
    }

    public void setEnabTriggerEvent(int EnabTriggerEvent) {
        this.EnabTriggerEvent = EnabTriggerEvent;
    }

    public void setTriggerEventIn(int TriggerEventIn) {
        this.TriggerEventIn = TriggerEventIn;
    }

    public void setAlarmDigOut(int AlarmDigOut) {
        this.AlarmDigOut = AlarmDigOut;
    }

    public void setWarnDigOut(int WarnDigOut) {
        this.WarnDigOut = WarnDigOut;
    }

    public void setEnabAlarmDigOut(int EnabAlarmDigOut) {
        this.EnabAlarmDigOut = EnabAlarmDigOut;
    }

    public void setEnabWarnDigOut(int EnabWarnDigOut) {
        this.EnabWarnDigOut = EnabWarnDigOut;
    }

    public void setEnabAlarmMail(int EnabAlarmMail) {
        this.EnabAlarmMail = EnabAlarmMail;
    }

    public void setEnabWarnMail(int EnabWarnMail) {
        this.EnabWarnMail = EnabWarnMail;
    }

    public void setEventDelay(int EventDelay) {
        this.EventDelay = EventDelay;
    }

    public void setFinstorNo(int FinstorNo) {
        this.FinstorNo = FinstorNo;
    }

    public void setFinstorId(int FinstorId) {
        this.FinstorId = FinstorId;
    }

    public void setAutoFinstor(int AutoFinstor) {
        this.AutoFinstor = AutoFinstor;
    }

    public void setEnabSensorMail(int EnabSensorMail) {
        this.EnabSensorMail = EnabSensorMail;
    }

    public void setSensorCheck(int SensorCheck) {
        this.SensorCheck = SensorCheck;
    }

    public void setInvisibleOnline(int InvisibleOnline) {
        this.InvisibleOnline = InvisibleOnline;
    }

    public void setOnlineMPNumber(String OnlineMPNumber) {
        this.OnlineMPNumber = OnlineMPNumber;
    }

    public void setRefDeviceId(int RefDeviceId) {
        this.RefDeviceId = RefDeviceId;
    }

    public void setRefDeviceTypeId(int RefDeviceTypeId) {
        this.RefDeviceTypeId = RefDeviceTypeId;
    }

    public void setEnableSpeedInHz(boolean EnableSpeedInHz) {
        this.EnableSpeedInHz = EnableSpeedInHz;
    }

    public void setMultiViews(MultiView[] MultiViews) {
        this.MultiViews = MultiViews;
    }

    public void setMPServers(MPServer[] MPServers) {
        this.MPServers = MPServers;
    }

    /**
     * Keeps the caller's array reference as is, so later edits to that array show up in this node
     * and in the next marshal.
     */
    public void setBearInfos(int[] BearInfos) {
        this.BearInfos = BearInfos;
    }

    public void setGearInfos(int[] GearInfos) {
        this.GearInfos = GearInfos;
    }

    public void setFreqSets(int[] FreqSets) {
        this.FreqSets = FreqSets;
    }

    public void setOrbitTaskInfos(OnlineOrbitTaskInfo[] OrbitTaskInfos) {
        this.OrbitTaskInfos = OrbitTaskInfos;
    }

    public void setOfflineTaskInfos(OfflineAdaptiveTaskInfo[] OfflineTaskInfos) {
        this.OfflineTaskInfos = OfflineTaskInfos;
    }

    /**
     * Default constructor.
     */
    public MPNode() {
    }

    /**
     * Creates a new instance for unmarshalling.
     */
    public static MPNode JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Factory the binding uses to create an empty node before the attribute and content passes
        // fill it. The no-argument constructor leaves all ints at 0, the boolean false and every
        // reference null.
        return new MPNode();
    }

    /**
     * Check expected attribute values and extract content values for (this
     * class or extensions of this class), set attribute values and content
     * values.
     *
     * @param ctx unmarshalling context
     * @throws JiBXException on unmarshalling error
     */
    public final MPNode JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Makes this node the current object for the duration of the attribute pass. The matching
        // popObject before the return keeps the context's object stack balanced, including across
        // the parent's attribute reader.
        ctx.pushTrackedObject(this);

        // Attributes
        Networked = ctx.attributeInt(null, "networked", 0);
        // The null namespace selects an unqualified attribute, and the third argument is the value
        // used when the attribute is missing. For example, an element without vibcode leaves
        // Vibcode at 0.
        Vibcode = ctx.attributeInt(null, "vibcode", 0);
        Angle = ctx.attributeInt(null, "angle", 0);
        Direction = ctx.attributeInt(null, "direction", 0);
        NetSensoriD = ctx.attributeInt(null, "net-sensori-d", 0);
        SchedTime = ctx.attributeInt(null, "sched-time", 0);
        SchedTimeUnit = ctx.attributeInt(null, "sched-time-unit", 0);
        Amplify = ctx.attributeInt(null, "amplify", 0);
        BeltSpeedRatio = ctx.attributeInt(null, "belt-speed-ratio", 0);
        DisableForPermDevice = ctx.attributeInt(null, "disable-for-perm-device", 0);
        SchedPrior = ctx.attributeInt(null, "sched-prior", 0);
        StartTimeHour = ctx.attributeInt(null, "start-time-hour", 0);
        StartTimeMinute = ctx.attributeInt(null, "start-time-minute", 0);
        StartTimeSecond = ctx.attributeInt(null, "start-time-second", 0);
        PulsRev = ctx.attributeInt(null, "puls-rev", 0);
        AcDc = ctx.attributeInt(null, "ac-dc", 0);
        TriggerInterval = ctx.attributeInt(null, "trigger-interval", 0);
        EnabTriggerEvent = ctx.attributeInt(null, "enab-trigger-event", 0);
        TriggerEventIn = ctx.attributeInt(null, "trigger-event-in", 0);
        AlarmDigOut = ctx.attributeInt(null, "alarm-dig-out", 0);
        WarnDigOut = ctx.attributeInt(null, "warn-dig-out", 0);
        EnabAlarmDigOut = ctx.attributeInt(null, "enab-alarm-dig-out", 0);
        EnabWarnDigOut = ctx.attributeInt(null, "enab-warn-dig-out", 0);
        EnabAlarmMail = ctx.attributeInt(null, "enab-alarm-mail", 0);
        EnabWarnMail = ctx.attributeInt(null, "enab-warn-mail", 0);
        EventDelay = ctx.attributeInt(null, "event-delay", 0);
        FinstorNo = ctx.attributeInt(null, "finstor-no", 0);
        FinstorId = ctx.attributeInt(null, "finstor-id", 0);
        AutoFinstor = ctx.attributeInt(null, "auto-finstor", 0);
        EnabSensorMail = ctx.attributeInt(null, "enab-sensor-mail", 0);
        SensorCheck = ctx.attributeInt(null, "sensor-check", 0);
        InvisibleOnline = ctx.attributeInt(null, "invisible-online", 0);
        RefDeviceId = ctx.attributeInt(null, "ref-device-id", 0);
        RefDeviceTypeId = ctx.attributeInt(null, "ref-device-type-id", 0);
        // A missing enable-speed-in-hz attribute yields false, which matches the writer leaving
        // false values out.
        EnableSpeedInHz = ctx.attributeBoolean(null, "enable-speed-in-hz", false);

        String tempText;
        // The default here is null, so a missing bear-infos attribute passes null into
        // DeserializeIntArray. The field then takes whatever that converter returns for null
        // input.
        tempText = ctx.attributeText(null, "bear-infos", null);
        BearInfos = Conversion.DeserializeIntArray(tempText);

        tempText = ctx.attributeText(null, "gear-infos", null);
        GearInfos = Conversion.DeserializeIntArray(tempText);

        tempText = ctx.attributeText(null, "freq-sets", null);
        FreqSets = Conversion.DeserializeIntArray(tempText);

        // The parent's attributes are read only after this class's own, while this node is still
        // the current object on the context.
        JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return this;
    }

    /**
     * Check expected content item values and extract content values for (this
     * class or extensions of this class), set content item values.
     *
     * @param ctx unmarshalling context
     * @throws JiBXException on unmarshalling error
     */
    public final MPNode JiBX_conf_bind_unmarshal_2_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Starts the content pass, which must follow the attribute pass. Each loop iteration
        // consumes at most one child element, and the branch order sets which test wins when
        // several could match.
        ctx.pushObject(this);

        // Content values
        while (true) {

            // JiBX_78_0: sensor-inf content property
            if (ctx.getUnmarshaller(78).isPresent(ctx)) {
                // The second isPresent call repeats the outer test and is always true inside this
                // branch. The result of the unmarshal call replaces SensInf, so if the element
                // appears twice, the later one decides the final value.
                SensorInfo oldval_JiBX_78_0 = null;
                boolean newval_JiBX_78_0 = ctx.getUnmarshaller(78).isPresent(ctx);
                if (newval_JiBX_78_0) {
                    oldval_JiBX_78_0 = SensInf;
                    // The current SensInf, which may be null, is passed in as the existing object,
                    // letting the registered unmarshaller fill or replace it.
                    oldval_JiBX_78_0 = (SensorInfo) ctx.getUnmarshaller(78).unmarshal
                            (oldval_JiBX_78_0, ctx);
                }
                SensInf = oldval_JiBX_78_0;

                // online-mp-number text property
            } else if (ctx.isAt("http://pritenix.com/soap2",
                    "online-mp-number")) {
                // Reads the element's text content and advances past it. If the element repeats,
                // the last text read is the value kept.
                String oldval_JiBX_20_0 = OnlineMPNumber;
                oldval_JiBX_20_0 = ctx.parseElementText("http://pritenix.com/soap2",
                        "online-mp-number");
                OnlineMPNumber = oldval_JiBX_20_0;

                // JiBX_75_0: multi-views content property
            } else if (ctx.getUnmarshaller(75).isPresent(ctx)) {
                MultiView oldval_JiBX_75_0[] = null;
                boolean newval_JiBX_75_0 = ctx.getUnmarshaller(75).isPresent(ctx);
                if (newval_JiBX_75_0) {
                    // A held array is reused as the adapter's input, and only a null field gets a
                    // fresh instance from the adapter's _1_51 factory. The adapter's return value
                    // always becomes the new field value.
                    oldval_JiBX_75_0 = MultiViews;
                    if (oldval_JiBX_75_0 == null) {
                        oldval_JiBX_75_0 = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_51(ctx);
                    }
                    oldval_JiBX_75_0 = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_51(
                            oldval_JiBX_75_0, ctx);
                }
                MultiViews = oldval_JiBX_75_0;

                // JiBX_42_0: mpservers content property
            } else if (ctx.getUnmarshaller(42).isPresent(ctx)) {
                MPServer oldval_JiBX_42_0[] = null;
                boolean newval_JiBX_42_0 = ctx.getUnmarshaller(42).isPresent(ctx);
                if (newval_JiBX_42_0) {
                    // Same pattern as the multi-views branch, using the adapter's _1_53 pair to
                    // create and fill the server array.
                    oldval_JiBX_42_0 = MPServers;
                    if (oldval_JiBX_42_0 == null) {
                        oldval_JiBX_42_0 = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_53(ctx);
                    }
                    oldval_JiBX_42_0 = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_53(
                            oldval_JiBX_42_0, ctx);
                }
                MPServers = oldval_JiBX_42_0;

                // JiBX_87_0: orbit-task-infos content property
            } else if (ctx.getUnmarshaller(87).isPresent(ctx)) {
                OnlineOrbitTaskInfo oldval_JiBX_87_0[] = null;
                boolean newval_JiBX_87_0 = ctx.getUnmarshaller(87).isPresent(ctx);
                if (newval_JiBX_87_0) {
                    // Same pattern again, with the adapter's _1_68 pair for the orbit task array.
                    oldval_JiBX_87_0 = OrbitTaskInfos;
                    if (oldval_JiBX_87_0 == null) {
                        oldval_JiBX_87_0 = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_68(ctx);
                    }
                    oldval_JiBX_87_0 = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_68(
                            oldval_JiBX_87_0, ctx);
                }
                OrbitTaskInfos = oldval_JiBX_87_0;

                // JiBX_86_0: offline-task-infos content property
            } else if (ctx.getUnmarshaller(86).isPresent(ctx)) {
                OfflineAdaptiveTaskInfo oldval_JiBX_86_0[] = null;
                boolean newval_JiBX_86_0 = ctx.getUnmarshaller(86).isPresent(ctx);
                if (newval_JiBX_86_0) {
                    // Same pattern with the adapter's _1_69 pair for the offline task array. The
                    // following branch sends the five parent-owned child elements to the parent's
                    // content reader.
                    oldval_JiBX_86_0 = OfflineTaskInfos;
                    if (oldval_JiBX_86_0 == null) {
                        oldval_JiBX_86_0 = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_69(ctx);
                    }
                    oldval_JiBX_86_0 = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_69(
                            oldval_JiBX_86_0, ctx);
                }
                OfflineTaskInfos = oldval_JiBX_86_0;

                // content items belonging to the parent class
            } else if ((ctx.isAt("http://pritenix.com/soap2", "user-def-id")) ||
                    (ctx.isAt("http://pritenix.com/soap2", "node-name")) ||
                    ctx.getUnmarshaller(102).isPresent(ctx) ||
                    (ctx.isAt("http://pritenix.com/soap2", "tree-comment")) ||
                    ctx.getUnmarshaller(20).isPresent(ctx)) {

                // dispatch to parent class unmarshal method
                JiBX_conf_bind_unmarshal_1_0(ctx);

            } else if (ctx.isStart()) {
                // Any other start tag is skipped together with its subtree, so unknown child
                // elements are ignored instead of stopping the read.
                ctx.skipElement();
            } else {
                // The loop ends at the first position that is not a start tag, normally the
                // enclosing end tag. It pops this node before returning it.
                ctx.popObject();
                return this;
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see org.jibx.runtime.IUnmarshallable#unmarshal(org.jibx.runtime.IUnmarshallingContext)
     */
    public void unmarshal(IUnmarshallingContext ctx)
            throws JiBXException {
        // Entry point for generic JiBX unmarshalling. It looks up the unmarshaller at index 74 and
        // lets it fill this existing instance.
        ctx.getUnmarshaller(74).unmarshal(this, ctx);
    }

    /**
     * Write the attribute values of this class (and of the parent class).
     *
     * @param mctx marshalling context
     * @throws JiBXException on marshalling error
     */
    public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext mctx)
            throws JiBXException {
        // Starts the attribute pass of marshalling. The local ctx is only a second name for mctx,
        // and the push here is matched by the pop at the end of the method.
        mctx.pushObject(this);
        MarshallingContext ctx = mctx;

        // Attributes
        if ( Networked != 0 ) {
            // A zero value is not written at all. For example, Networked = 0 emits nothing and
            // reads back as 0, while Networked = 2 emits networked="2" through
            // Utility.serializeInt.
            ctx.attribute(0, "networked", Utility.serializeInt(Networked));
        }
        if ( Vibcode != 0 ) {
            ctx.attribute(0, "vibcode", Utility.serializeInt(Vibcode));
        }
        if ( Angle != 0 ) {
            ctx.attribute(0, "angle", Utility.serializeInt(Angle));
        }
        if ( Direction != 0 ) {
            ctx.attribute(0, "direction", Utility.serializeInt(Direction));
        }
        if ( NetSensoriD != 0 ) {
            ctx.attribute(0, "net-sensori-d", Utility.serializeInt(NetSensoriD));
        }
        if ( SchedTime != 0 ) {
            ctx.attribute(0, "sched-time", Utility.serializeInt(SchedTime));
        }
        if ( SchedTimeUnit != 0 ) {
            ctx.attribute(0, "sched-time-unit", Utility.serializeInt(SchedTimeUnit));
        }
        if ( Amplify != 0 ) {
            ctx.attribute(0, "amplify", Utility.serializeInt(Amplify));
        }
        if ( BeltSpeedRatio != 0 ) {
            ctx.attribute(0, "belt-speed-ratio", Utility.serializeInt(BeltSpeedRatio));
        }
        if ( DisableForPermDevice != 0 ) {
            ctx.attribute(0, "disable-for-perm-device", Utility.serializeInt(DisableForPermDevice));
        }
        if ( SchedPrior != 0 ) {
            ctx.attribute(0, "sched-prior", Utility.serializeInt(SchedPrior));
        }
        if ( StartTimeHour != 0 ) {
            ctx.attribute(0, "start-time-hour", Utility.serializeInt(StartTimeHour));
        }
        if ( StartTimeMinute != 0 ) {
            ctx.attribute(0, "start-time-minute", Utility.serializeInt(StartTimeMinute));
        }
        if ( StartTimeSecond != 0 ) {
            ctx.attribute(0, "start-time-second", Utility.serializeInt(StartTimeSecond));
        }
        if ( PulsRev != 0 ) {
            ctx.attribute(0, "puls-rev", Utility.serializeInt(PulsRev));
        }
        if ( AcDc != 0 ) {
            ctx.attribute(0, "ac-dc", Utility.serializeInt(AcDc));
        }
        if ( TriggerInterval != 0 ) {
            ctx.attribute(0, "trigger-interval", Utility.serializeInt(TriggerInterval));
        }
        if ( EnabTriggerEvent != 0 ) {
            ctx.attribute(0, "enab-trigger-event", Utility.serializeInt(EnabTriggerEvent));
        }
        if ( TriggerEventIn != 0 ) {
            ctx.attribute(0, "trigger-event-in", Utility.serializeInt(TriggerEventIn));
        }
        if ( AlarmDigOut != 0 ) {
            ctx.attribute(0, "alarm-dig-out", Utility.serializeInt(AlarmDigOut));
        }
        if ( WarnDigOut != 0 ) {
            ctx.attribute(0, "warn-dig-out", Utility.serializeInt(WarnDigOut));
        }
        if ( EnabAlarmDigOut != 0 ) {
            ctx.attribute(0, "enab-alarm-dig-out", Utility.serializeInt(EnabAlarmDigOut));
        }
        if ( EnabWarnDigOut != 0 ) {
            ctx.attribute(0, "enab-warn-dig-out", Utility.serializeInt(EnabWarnDigOut));
        }
        if ( EnabAlarmMail != 0 ) {
            ctx.attribute(0, "enab-alarm-mail", Utility.serializeInt(EnabAlarmMail));
        }
        if ( EnabWarnMail != 0 ) {
            ctx.attribute(0, "enab-warn-mail", Utility.serializeInt(EnabWarnMail));
        }
        if ( EventDelay != 0 ) {
            ctx.attribute(0, "event-delay", Utility.serializeInt(EventDelay));
        }
        if ( FinstorNo != 0 ) {
            ctx.attribute(0, "finstor-no", Utility.serializeInt(FinstorNo));
        }
        if ( FinstorId != 0 ) {
            ctx.attribute(0, "finstor-id", Utility.serializeInt(FinstorId));
        }
        if ( AutoFinstor != 0 ) {
            ctx.attribute(0, "auto-finstor", Utility.serializeInt(AutoFinstor));
        }
        if ( EnabSensorMail != 0 ) {
            ctx.attribute(0, "enab-sensor-mail", Utility.serializeInt(EnabSensorMail));
        }
        if ( SensorCheck != 0 ) {
            ctx.attribute(0, "sensor-check", Utility.serializeInt(SensorCheck));
        }
        if ( InvisibleOnline != 0 ) {
            ctx.attribute(0, "invisible-online", Utility.serializeInt(InvisibleOnline));
        }
        if ( RefDeviceId != 0 ) {
            ctx.attribute(0, "ref-device-id", Utility.serializeInt(RefDeviceId));
        }
        if ( RefDeviceTypeId != 0 ) {
            ctx.attribute(0, "ref-device-type-id", Utility.serializeInt(RefDeviceTypeId));
        }
        if ( EnableSpeedInHz != false ) {
            // Written only when true, as the serialized boolean text, so a false value leaves the
            // attribute out entirely.
            ctx.attribute(0, "enable-speed-in-hz", Utility.serializeBoolean(EnableSpeedInHz));
        }
        if ((BearInfos != null)) {
            // Only a null array is left out. An empty but non-null array is still written as
            // whatever SerializeIntArray produces for zero elements.
            String astr = Conversion.SerializeIntArray(BearInfos);
            ctx.attribute(0, "bear-infos", astr);
        }
        if ((GearInfos != null)) {
            String astr = Conversion.SerializeIntArray(GearInfos);
            ctx.attribute(0, "gear-infos", astr);
        }
        if ((FreqSets != null)) {
            String astr = Conversion.SerializeIntArray(FreqSets);
            ctx.attribute(0, "freq-sets", astr);
        }

        // The parent's attributes follow this class's own, in the same order the attribute reader
        // uses, and both sets go out before any content.
        JiBX_conf_bind_marshalAttr_1_0(mctx);
        mctx.popObject();
    }

    /**
     * Write the content items of this class (and of the parent class).
     *
     * @param mctx marshalling context
     * @throws JiBXException on marshalling error
     */
    public final void JiBX_conf_bind_marshal_2_0(MarshallingContext mctx)
            throws JiBXException {
        // Writes the child elements in a fixed order: sensor info, the online number, the four
        // arrays, and then the parent's content. The reader's loop accepts these elements in any
        // order.
        mctx.pushObject(this);
        MarshallingContext ctx = mctx;

        // Content values
        // JiBX_78: sens-inf
        if (SensInf != null) {
            SensorInfo oldval_JiBX_78_0 = SensInf;
            // The marshaller registered under index 78 is fetched together with the SensorInfo
            // class name and writes the whole sensor element.
            ctx.getMarshaller(78, "pritenix.webomt.data.tree.SensorInfo").marshal(oldval_JiBX_78_0, ctx);
        }

        // online-mp-number
        if (OnlineMPNumber != null) {
            String oldval_JiBX_20_0 = OnlineMPNumber;
            // Writes the string as the text of a single element, the form that parseElementText
            // reads back.
            ctx.element(3, "online-mp-number", oldval_JiBX_20_0);
        }

        // JiBX_75_0: multi-views
        if (MultiViews != null) {
            MultiView oldval_JiBX_75_0[] = MultiViews;
            // Writing goes through the adapter's _1_56 method, which is not part of the _1_51 pair
            // used for reading, so a change to this list's element layout involves both sides of
            // the adapter.
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_56(oldval_JiBX_75_0, ctx);
        }

        // JiBX_42_0: mpservers
        if (MPServers != null) {
            MPServer oldval_JiBX_42_0[] = MPServers;
            // Server entries are written through the adapter's _1_58 method, while reading uses
            // the _1_53 pair.
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_58(oldval_JiBX_42_0, ctx);
        }

        // JiBX_87_0: orbit-task-infos
        if (OrbitTaskInfos != null) {
            OnlineOrbitTaskInfo oldval_JiBX_87_0[] = OrbitTaskInfos;
            // Orbit tasks are written through the adapter's _1_69 method, which is a different
            // adapter method from the _1_69 reader used for the offline tasks.
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_69(oldval_JiBX_87_0, ctx);
        }

        // JiBX_86_0: offline-task-infos
        if (OfflineTaskInfos != null) {
            OfflineAdaptiveTaskInfo oldval_JiBX_86_0[] = OfflineTaskInfos;
            // Offline tasks are written through the adapter's _1_70 method.
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_70(oldval_JiBX_86_0, ctx);
        }

        // parent class content
        JiBX_conf_bind_marshal_1_0(mctx);
        // The pop comes after the parent's content has been written, so this node stays current
        // for the parent's child elements as well.
        mctx.popObject();
    }

    /*
     * (non-Javadoc)
     *
     * @see org.jibx.runtime.IMarshallable#JiBX_getIndex()
     */
    @Override
    public int JiBX_getIndex() {
        // The binding index of this class, used by the marshal and unmarshal methods here to look
        // up its marshaller and unmarshaller.
        return 74;
    }

    /*
     * (non-Javadoc)
     *
     * @see org.jibx.runtime.IMarshallable#marshal(org.jibx.runtime.IMarshallingContext)
     */
    public void marshal(IMarshallingContext ctx)
            throws JiBXException {
        // Looks up the marshaller at index 74 together with this class's name and passes it this
        // node, which writes the complete element, attributes and content.
        ctx.getMarshaller(74, "pritenix.webomt.data.tree.MPNode").marshal(this, ctx);
    }

} // end of class MPNode
