/*
 * Holds the settings of an aggregate tree node and maps them to and from XML using the JiBX
 * runtime. The scalar int settings and three int arrays are stored as attributes of the node's
 * element. The arrays of child objects and the train code are stored as child elements. Each step
 * ends by calling OMTNode's matching binding method, so the fields shared with that class are
 * handled there. The attribute reader must run while the start tag is current, before the content
 * reader consumes the children, and writing follows the same order. The unmarshal and marshal
 * entry points pass the node to the unmarshaller or marshaller that the context holds under index
 * 69, the same value JiBX_getIndex returns.
 */
package pritenix.webomt.data.tree;

import com.pritenix.data.editor.JiBX_MungeAdapter;
import com.pritenix.util.Conversion;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.ostates.MPServer;
import pritenix.webomt.data.ostates.OperatingState;

//Aggregate tree node, bound to XML through JiBX
public class AggregatNode extends OMTNode implements IUnmarshallable, IMarshallable
{
    /**
     * Each getter returns its field unchanged. Int settings that were missing from the XML read
     * back as 0 through the attribute reader below.
     */
    public int getUseOperatingState() {
        return UseOperatingState;
    }

    public int getOperatingState() {
        return OperatingState;
    }

    public int getFoundation() {
        return Foundation;
    }

    public int getProdLine() {
        return ProdLine;
    }

    public int getRollerDiameter() {
        return RollerDiameter;
    }

    public int getRpmTaskRefId() {
        return RpmTaskRefId;
    }

    public int getDisableForPermDevice() {
        return DisableForPermDevice;
    }

    public int getRpmMeasurePerTrain() {
        return RpmMeasurePerTrain;
    }

    public int getDelay1() {
        return Delay1;
    }

    public int getDelay2() {
        return Delay2;
    }

    public int getDelay3() {
        return Delay3;
    }

    public int getRefTaskDelayTime() {
        return RefTaskDelayTime;
    }

    public int getResetDevOpState() {
        return ResetDevOpState;
    }

    public int getTriggerOnIntervall() {
        return TriggerOnIntervall;
    }

    public int getTriggerOnEvent() {
        return TriggerOnEvent;
    }

    public int getIntervalNo() {
        return IntervalNo;
    }

    public int getIntervalUnit() {
        return IntervalUnit;
    }

    public int getIOPortNo() {
        return IOPortNo;
    }

    public int getIOEventDelay() {
        return IOEventDelay;
    }

    public int getTriggerOnOS1() {
        return TriggerOnOS1;
    }

    public int getTriggerOnOS2() {
        return TriggerOnOS2;
    }

    public int getTriggerOnOS3() {
        return TriggerOnOS3;
    }

    public int getDelayOS1() {
        return DelayOS1;
    }

    public int getDelayOS2() {
        return DelayOS2;
    }

    public int getDelayOS3() {
        return DelayOS3;
    }

    public int getRefOS1() {
        return RefOS1;
    }

    public int getRefOS2() {
        return RefOS2;
    }

    public int getRefOS3() {
        return RefOS3;
    }

    public int getLimitRefOS1() {
        return LimitRefOS1;
    }

    public int getLimitRefOS2() {
        return LimitRefOS2;
    }

    public int getLimitRefOS3() {
        return LimitRefOS3;
    }

    public int getContinuously() {
        return Continuously;
    }

    /**
     * Returns the field's array itself, not a copy. Changes to its elements are seen by this node
     * and by the next marshal.
     */
    public MultiView[] getMultiViews() {
        return MultiViews;
    }

    public OperatingState[] getOStates() {
        return OStates;
    }

    public MPServer[] getMPServers() {
        return MPServers;
    }

    /**
     * When this array is null, the attribute writer leaves out the bear-infos attribute.
     */
    public int[] getBearInfos() {
        return BearInfos;
    }

    public int[] getGearInfos() {
        return GearInfos;
    }

    public int[] getFreqSets() {
        return FreqSets;
    }

    public NodeFile[] getNodeFiles() {
        return NodeFiles;
    }

    public NodeBitmap[] getNodeBitmaps() {
        return NodeBitmaps;
    }

    public int getIntervalStartTime() {
        return IntervalStartTime;
    }

    public int getIntervalStartWeekDay() {
        return IntervalStartWeekDay;
    }

    public String getTrainCode() {
        return TrainCode;
    }

    /**
     * Setters store the value without any range check. A setting of 0 cannot be told apart from a
     * missing attribute, because zero values are never written out.
     */
    public void setUseOperatingState(int useOperatingState) {
        UseOperatingState = useOperatingState;
    }

    public void setOperatingState(int operatingState) {
        OperatingState = operatingState;
    }

    public void setFoundation(int foundation) {
        Foundation = foundation;
    }

    public void setProdLine(int prodLine) {
        ProdLine = prodLine;
    }

    public void setRollerDiameter(int rollerDiameter) {
        RollerDiameter = rollerDiameter;
    }

    public void setRpmTaskRefId(int rpmTaskRefId) {
        RpmTaskRefId = rpmTaskRefId;
    }

    public void setDisableForPermDevice(int disableForPermDevice) {
        DisableForPermDevice = disableForPermDevice;
    }

    public void setRpmMeasurePerTrain(int rpmMeasurePerTrain) {
        RpmMeasurePerTrain = rpmMeasurePerTrain;
    }

    public void setDelay1(int delay1) {
        Delay1 = delay1;
    }

    public void setDelay2(int delay2) {
        Delay2 = delay2;
    }

    public void setDelay3(int delay3) {
        Delay3 = delay3;
    }

    public void setRefTaskDelayTime(int refTaskDelayTime) {
        RefTaskDelayTime = refTaskDelayTime;
    }

    public void setResetDevOpState(int resetDevOpState) {
        ResetDevOpState = resetDevOpState;
    }

    public void setTriggerOnIntervall(int triggerOnIntervall) {
        TriggerOnIntervall = triggerOnIntervall;
    }

    public void setTriggerOnEvent(int triggerOnEvent) {
        TriggerOnEvent = triggerOnEvent;
    }

    public void setIntervalNo(int intervalNo) {
        IntervalNo = intervalNo;
    }

    public void setIntervalUnit(int intervalUnit) {
        IntervalUnit = intervalUnit;
    }

    public void setIOPortNo(int IOPortNo) {
        this.IOPortNo = IOPortNo;
    }

    public void setIOEventDelay(int IOEventDelay) {
        this.IOEventDelay = IOEventDelay;
    }

    public void setTriggerOnOS1(int triggerOnOS1) {
        TriggerOnOS1 = triggerOnOS1;
    }

    public void setTriggerOnOS2(int triggerOnOS2) {
        TriggerOnOS2 = triggerOnOS2;
    }

    public void setTriggerOnOS3(int triggerOnOS3) {
        TriggerOnOS3 = triggerOnOS3;
    }

    public void setDelayOS1(int delayOS1) {
        DelayOS1 = delayOS1;
    }

    public void setDelayOS2(int delayOS2) {
        DelayOS2 = delayOS2;
    }

    public void setDelayOS3(int delayOS3) {
        DelayOS3 = delayOS3;
    }

    public void setRefOS1(int refOS1) {
        RefOS1 = refOS1;
    }

    public void setRefOS2(int refOS2) {
        RefOS2 = refOS2;
    }

    public void setRefOS3(int refOS3) {
        RefOS3 = refOS3;
    }

    public void setLimitRefOS1(int limitRefOS1) {
        LimitRefOS1 = limitRefOS1;
    }

    public void setLimitRefOS2(int limitRefOS2) {
        LimitRefOS2 = limitRefOS2;
    }

    public void setLimitRefOS3(int limitRefOS3) {
        LimitRefOS3 = limitRefOS3;
    }

    public void setContinuously(int continuously) {
        Continuously = continuously;
    }

    public void setIntervalStartTime(int intervalStartTime) {
        IntervalStartTime = intervalStartTime;
    }

    public void setIntervalStartWeekDay(int intervalStartWeekDay) {
        IntervalStartWeekDay = intervalStartWeekDay;
    }

    /**
     * Stores the caller's array reference, so later edits to its elements by the caller reach this
     * node.
     */
    public void setMultiViews(MultiView[] multiViews) {
        MultiViews = multiViews;
    }

    public void setOStates(OperatingState[] OStates) {
        this.OStates = OStates;
    }

    public void setMPServers(MPServer[] MPServers) {
        this.MPServers = MPServers;
    }

    public void setBearInfos(int[] bearInfos) {
        BearInfos = bearInfos;
    }

    public void setGearInfos(int[] gearInfos) {
        GearInfos = gearInfos;
    }

    public void setFreqSets(int[] freqSets) {
        FreqSets = freqSets;
    }

    public void setNodeFiles(NodeFile[] nodeFiles) {
        NodeFiles = nodeFiles;
    }

    public void setNodeBitmaps(NodeBitmap[] nodeBitmaps) {
        NodeBitmaps = nodeBitmaps;
    }

    public void setTrainCode(String trainCode) {
        TrainCode = trainCode;
    }

    /**
     * Scalar settings. Each one is written as one XML attribute with a matching hyphenated name
     * and read back with 0 as the default.
     */
    private int Foundation;
    private int ProdLine;
    private int RollerDiameter;
    private int RpmTaskRefId;
    private int DisableForPermDevice;
    private int RpmMeasurePerTrain;
    private int UseOperatingState;
    private int OperatingState;
    private int Delay1;
    private int Delay2;
    private int Delay3;
    private int RefTaskDelayTime;
    private int ResetDevOpState;
    private int TriggerOnIntervall;
    private int TriggerOnEvent;
    private int IntervalNo;
    private int IntervalUnit;
    private int IOPortNo;
    private int IOEventDelay;
    private int TriggerOnOS1;
    private int TriggerOnOS2;
    private int TriggerOnOS3;
    private int DelayOS1;
    private int DelayOS2;
    private int DelayOS3;
    private int RefOS1;
    private int RefOS2;
    private int RefOS3;
    private int LimitRefOS1;
    private int LimitRefOS2;
    private int LimitRefOS3;
    private int Continuously;
    private int IntervalStartTime;
    private int IntervalStartWeekDay;
    /**
     * Child collections. Each one is written and read as child elements through its own pair of
     * adapter helpers.
     */
    private MultiView[] MultiViews;
    private OperatingState[] OStates;
    private MPServer[] MPServers;
    /**
     * Int arrays. Conversion flattens each into a single attribute string on write and rebuilds it
     * from that string on read.
     */
    private int[] BearInfos;
    private int[] GearInfos;
    private int[] FreqSets;
    private NodeFile[] NodeFiles;
    private NodeBitmap[] NodeBitmaps;
    /**
     * Text of the train-code child element. When it is null, no element is written.
     */
    private String TrainCode;

    /**
     * Names the binding factory class, between bar separators, that the JiBX runtime can use for
     * this class.
     */
    public static final String JiBX_bindingList =
            "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /**
     * Namespace URI used to match the train-code element and the base-class elements while reading
     * content.
     */
    private static final String PRITENIX_SOAP2 = "http://pritenix.com/soap2";

    /**
     * No-argument constructor, used by the instance factory below. All fields start at 0 or null.
     */
    public AggregatNode() {}

    /**
     * Factory that JiBX calls to get a fresh node before reading. The context argument is not
     * used.
     */
    public static AggregatNode JiBX_conf_bind_newinstance_2_0(UnmarshallingContext
                                                                            ctx)
            throws JiBXException {
        return new AggregatNode();
    }

    /**
     * Reads every attribute of the current start tag into the fields, then lets OMTNode read its
     * own. Each int attribute falls back to 0 when missing, so an element without foundation gives
     * Foundation == 0. The node stays on the context's object stack while the attributes are read.
     * The same node is returned, so the caller can chain the content reader.
     */
    public final AggregatNode JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext
                                                                            ctx)
            throws JiBXException {
        UnmarshallingContext iu = ctx;
        iu.pushTrackedObject(this);
        // A null namespace argument matches attributes written without a namespace prefix.
        Foundation = iu.attributeInt(null, "foundation", 0);
        ProdLine = iu.attributeInt(null, "prod-line", 0);
        RollerDiameter = iu.attributeInt(null, "roller-diameter", 0);
        RpmTaskRefId = iu.attributeInt(null, "rpm-task-ref-id", 0);
        DisableForPermDevice = iu.attributeInt(null, "disable-for-perm-device", 0);
        RpmMeasurePerTrain = iu.attributeInt(null, "rpm-measure-per-train", 0);
        UseOperatingState = iu.attributeInt(null, "use-operating-state", 0);
        OperatingState = iu.attributeInt(null, "operating-state", 0);
        Delay1 = iu.attributeInt(null, "delay1", 0);
        Delay2 = iu.attributeInt(null, "delay2", 0);
        Delay3 = iu.attributeInt(null, "delay3", 0);
        RefTaskDelayTime = iu.attributeInt(null, "ref-task-delay-time", 0);
        ResetDevOpState = iu.attributeInt(null, "reset-dev-op-state", 0);
        TriggerOnIntervall = iu.attributeInt(null, "trigger-on-intervall", 0);
        TriggerOnEvent = iu.attributeInt(null, "trigger-on-event", 0);
        IntervalNo = iu.attributeInt(null, "interval-no", 0);
        IntervalUnit = iu.attributeInt(null, "interval-unit", 0);
        IOPortNo = iu.attributeInt(null, "io-port-no", 0);
        IOEventDelay = iu.attributeInt(null, "io-event-delay", 0);
        TriggerOnOS1 = iu.attributeInt(null, "trigger-on-o-s1", 0);
        TriggerOnOS2 = iu.attributeInt(null, "trigger-on-o-s2", 0);
        TriggerOnOS3 = iu.attributeInt(null, "trigger-on-o-s3", 0);
        DelayOS1 = iu.attributeInt(null, "delay-o-s1", 0);
        DelayOS2 = iu.attributeInt(null, "delay-o-s2", 0);
        DelayOS3 = iu.attributeInt(null, "delay-o-s3", 0);
        RefOS1 = iu.attributeInt(null, "ref-o-s1", 0);
        RefOS2 = iu.attributeInt(null, "ref-o-s2", 0);
        RefOS3 = iu.attributeInt(null, "ref-o-s3", 0);
        LimitRefOS1 = iu.attributeInt(null, "limit-ref-o-s1", 0);
        LimitRefOS2 = iu.attributeInt(null, "limit-ref-o-s2", 0);
        LimitRefOS3 = iu.attributeInt(null, "limit-ref-o-s3", 0);
        Continuously = iu.attributeInt(null, "continuously", 0);
        IntervalStartTime = iu.attributeInt(null, "interval-start-time", 0);
        IntervalStartWeekDay = iu.attributeInt(null, "interval-start-week-day", 0);
        // Each array attribute is read as raw text, with null as the default, and handed to
        // Conversion to rebuild the int array. The text format is whatever SerializeIntArray
        // writes on output.
        BearInfos = Conversion.DeserializeIntArray(iu.attributeText(null, "bear-infos", null));
        GearInfos = Conversion.DeserializeIntArray(iu.attributeText(null, "gear-infos", null));
        FreqSets = Conversion.DeserializeIntArray(iu.attributeText(null, "freq-sets", null));
        ((OMTNode) (this)).JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        // The pop comes after the OMTNode attribute call, so the base class reads while this node
        // is still on the stack.
        ctx.popObject();
        return this;
    }

    /**
     * Reads child elements in any order until it meets something that is not a start tag. Each
     * pass tests the current element against the known child kinds in a fixed order and consumes
     * one of them. Unknown start elements are skipped whole, so extra elements in the input are
     * dropped instead of raising an error.
     */
    public final AggregatNode JiBX_conf_bind_unmarshal_2_0(UnmarshallingContext
                                                                            ctx)
            throws JiBXException {
        ctx.pushObject(this);
        // Each branch has to move past at least one element; otherwise the loop would test the
        // same position again.
        while (true) {
            // The numbers passed to getUnmarshaller are binding indexes held by the context.
            // isPresent asks whether the current element is the one that unmarshaller handles.
            if (ctx.getUnmarshaller(75).isPresent(ctx)) {
                // Passes in the existing array, or a new one from the adapter when the field is
                // null. The returned array then replaces the field.
                MultiView[] vmi0 = ctx.getUnmarshaller(75).isPresent(ctx) ?
                        JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_51(MultiViews != null ? MultiViews :
                                JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_51(ctx)
                                        , ctx) : null;
                MultiViews = vmi0;
            } else if (ctx.getUnmarshaller(43).isPresent(ctx)) {
                // Operating states follow the same pattern, with the current array as the starting
                // value.
                OperatingState[] vmi0 = ctx.getUnmarshaller(43).isPresent(ctx) ?
                        JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_52(OStates != null ? OStates :
                                JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_52(ctx)
                                        , ctx) : null;
                OStates = vmi0;
            } else if (ctx.getUnmarshaller(42).isPresent(ctx)) {
                // Servers follow the same pattern, with their own adapter helper pair.
                MPServer[] vmi0 = ctx.getUnmarshaller(42).isPresent(ctx) ?
                        JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_53(MPServers != null ? MPServers :
                                JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_53(ctx)
                                        , ctx) : null;
                MPServers = vmi0;
            } else if (ctx.getUnmarshaller(77).isPresent(ctx)) {
                // Node files follow the same pattern, with their own adapter helper pair.
                NodeFile[] vmi0 = ctx.getUnmarshaller(77).isPresent(ctx) ?
                        JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_54(NodeFiles != null ? NodeFiles :
                                JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_54(ctx)
                                        , ctx) : null;
                NodeFiles = vmi0;
            } else if (ctx.getUnmarshaller(76).isPresent(ctx)) {
                // Node bitmaps follow the same pattern, with their own adapter helper pair.
                NodeBitmap[] vmi0 = ctx.getUnmarshaller(76).isPresent(ctx) ?
                        JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_55(NodeBitmaps != null ? NodeBitmaps :
                                JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_55(ctx)
                                        , ctx) : null;
                NodeBitmaps = vmi0;
            } else if (ctx.isAt(PRITENIX_SOAP2, "train-code")) {
                // parseElementText reads the text of train-code and moves past its end tag. If a
                // second train-code element appears, it overwrites the first.
                String value = ctx.parseElementText(PRITENIX_SOAP2, "train-code");
                TrainCode = value;
            } else if ((ctx.isAt(PRITENIX_SOAP2, "user-def-id") ||
                    ctx.isAt(PRITENIX_SOAP2, "node-name") ||
                    ctx.getUnmarshaller(102).isPresent(ctx) ||
                    ctx.isAt(PRITENIX_SOAP2, "tree-comment") ||
                    ctx.getUnmarshaller(20).isPresent(ctx))) {
                ((OMTNode) (this)).JiBX_conf_bind_unmarshal_1_0(ctx);
            } else if (ctx.isStart()) {
                // An unknown element is skipped as a whole, together with everything nested inside
                // it.
                ctx.skipElement();
            } else {
                // Any non-start position ends the loop, such as the end tag of this node. That
                // position is not consumed here.
                break;
            }
        }
        // Pops the node pushed at entry, which keeps the context stack balanced.
        ctx.popObject();
        return this;
    }

    /**
     * Entry point for the IUnmarshallable interface. Looks up the unmarshaller held under 69 and
     * lets it fill this existing node.
     */
    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        ictx.getUnmarshaller(69).unmarshal(this, ictx);
    }

    /**
     * Writes the attributes of this node's start tag: each int setting only when it is nonzero,
     * each array only when it is non-null, then OMTNode's attributes. Because the reader defaults
     * to 0, skipping zeros loses nothing. For example, Delay1 = 0 writes no delay1 attribute and
     * reads back as 0, while Delay1 = 250 writes delay1="250" and reads back 250.
     */
    public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx)
            throws JiBXException {
        MarshallingContext ic = ctx;
        // val holds each field in turn, so the nonzero test and the serialized text come from the
        // same read.
        int val;
        ctx.pushObject(this);
        // Every checkN is 0 and is passed as the attribute's namespace index. Index 0 selects no
        // namespace, which matches the null namespace used on read.
        int check0 = 0;
        if ((val = Foundation) != 0) {
            // Utility.serializeInt writes the int as decimal text, so negative settings get a
            // leading minus sign.
            ic.attribute(check0, "foundation", Utility.serializeInt(val));
        }
        int check1 = 0;
        if ((val = ProdLine) != 0) {
            ic.attribute(check1, "prod-line", Utility.serializeInt(val));
        }
        int check2 = 0;
        if ((val = RollerDiameter) != 0) {
            ic.attribute(check2, "roller-diameter", Utility.serializeInt(val));
        }
        int check3 = 0;
        if ((val = RpmTaskRefId) != 0) {
            ic.attribute(check3, "rpm-task-ref-id", Utility.serializeInt(val));
        }
        int check4 = 0;
        if ((val = DisableForPermDevice) != 0) {
            ic.attribute(check4, "disable-for-perm-device", Utility.serializeInt(val));
        }
        int check5 = 0;
        if ((val = RpmMeasurePerTrain) != 0) {
            ic.attribute(check5, "rpm-measure-per-train", Utility.serializeInt(val));
        }
        int check6 = 0;
        if ((val = UseOperatingState) != 0) {
            ic.attribute(check6, "use-operating-state", Utility.serializeInt(val));
        }
        int check7 = 0;
        if ((val = OperatingState) != 0) {
            ic.attribute(check7, "operating-state", Utility.serializeInt(val));
        }
        int check8 = 0;
        if ((val = Delay1) != 0) {
            ic.attribute(check8, "delay1", Utility.serializeInt(val));
        }
        int check9 = 0;
        if ((val = Delay2) != 0) {
            ic.attribute(check9, "delay2", Utility.serializeInt(val));
        }
        int check10 = 0;
        if ((val = Delay3) != 0) {
            ic.attribute(check10, "delay3", Utility.serializeInt(val));
        }
        int check11 = 0;
        if ((val = RefTaskDelayTime) != 0) {
            ic.attribute(check11, "ref-task-delay-time", Utility.serializeInt(val));
        }
        int check12 = 0;
        if ((val = ResetDevOpState) != 0) {
            ic.attribute(check12, "reset-dev-op-state", Utility.serializeInt(val));
        }
        int check13 = 0;
        if ((val = TriggerOnIntervall) != 0) {
            ic.attribute(check13, "trigger-on-intervall", Utility.serializeInt(val));
        }
        int check14 = 0;
        if ((val = TriggerOnEvent) != 0) {
            ic.attribute(check14, "trigger-on-event", Utility.serializeInt(val));
        }
        int check15 = 0;
        if ((val = IntervalNo) != 0) {
            ic.attribute(check15, "interval-no", Utility.serializeInt(val));
        }
        int check16 = 0;
        if ((val = IntervalUnit) != 0) {
            ic.attribute(check16, "interval-unit", Utility.serializeInt(val));
        }
        int check17 = 0;
        if ((val = IOPortNo) != 0) {
            ic.attribute(check17, "io-port-no", Utility.serializeInt(val));
        }
        int check18 = 0;
        if ((val = IOEventDelay) != 0) {
            ic.attribute(check18, "io-event-delay", Utility.serializeInt(val));
        }
        int check19 = 0;
        if ((val = TriggerOnOS1) != 0) {
            ic.attribute(check19, "trigger-on-o-s1", Utility.serializeInt(val));
        }
        int check20 = 0;
        if ((val = TriggerOnOS2) != 0) {
            ic.attribute(check20, "trigger-on-o-s2", Utility.serializeInt(val));
        }
        int check21 = 0;
        if ((val = TriggerOnOS3) != 0) {
            ic.attribute(check21, "trigger-on-o-s3", Utility.serializeInt(val));
        }
        int check22 = 0;
        if ((val = DelayOS1) != 0) {
            ic.attribute(check22, "delay-o-s1", Utility.serializeInt(val));
        }
        int check23 = 0;
        if ((val = DelayOS2) != 0) {
            ic.attribute(check23, "delay-o-s2", Utility.serializeInt(val));
        }
        int check24 = 0;
        if ((val = DelayOS3) != 0) {
            ic.attribute(check24, "delay-o-s3", Utility.serializeInt(val));
        }
        int check25 = 0;
        if ((val = RefOS1) != 0) {
            ic.attribute(check25, "ref-o-s1", Utility.serializeInt(val));
        }
        int check26 = 0;
        if ((val = RefOS2) != 0) {
            ic.attribute(check26, "ref-o-s2", Utility.serializeInt(val));
        }
        int check27 = 0;
        if ((val = RefOS3) != 0) {
            ic.attribute(check27, "ref-o-s3", Utility.serializeInt(val));
        }
        int check28 = 0;
        if ((val = LimitRefOS1) != 0) {
            ic.attribute(check28, "limit-ref-o-s1", Utility.serializeInt(val));
        }
        int check29 = 0;
        if ((val = LimitRefOS2) != 0) {
            ic.attribute(check29, "limit-ref-o-s2", Utility.serializeInt(val));
        }
        int check30 = 0;
        if ((val = LimitRefOS3) != 0) {
            ic.attribute(check30, "limit-ref-o-s3", Utility.serializeInt(val));
        }
        int check31 = 0;
        if ((val = Continuously) != 0) {
            ic.attribute(check31, "continuously", Utility.serializeInt(val));
        }
        int check32 = 0;
        if ((val = IntervalStartTime) != 0) {
            ic.attribute(check32, "interval-start-time", Utility.serializeInt(val));
        }
        int check33 = 0;
        if ((val = IntervalStartWeekDay) != 0) {
            ic.attribute(check33, "interval-start-week-day", Utility.serializeInt(val));
        }
        // Only null arrays are left out. An empty non-null array is still written, as whatever
        // SerializeIntArray gives for no elements.
        if (BearInfos != null) {
            ic.attribute(0, "bear-infos", Conversion.SerializeIntArray(BearInfos));
        }
        if (GearInfos != null) {
            ic.attribute(0, "gear-infos", Conversion.SerializeIntArray(GearInfos));
        }
        if (FreqSets != null) {
            ic.attribute(0, "freq-sets", Conversion.SerializeIntArray(FreqSets));
        }
        ((OMTNode) (this)).JiBX_conf_bind_marshalAttr_1_0(ctx);
        // Popped after the base class writes its attributes, mirroring the order used by the
        // reader.
        ctx.popObject();
    }

    /**
     * Writes child elements in a fixed order: multi-views, operating states, servers, files,
     * bitmaps, train-code, then OMTNode's content. Null fields are skipped entirely, so a node
     * read from XML without those elements writes none back. The reader accepts any order, so this
     * order only fixes the shape of the output.
     */
    public final void JiBX_conf_bind_marshal_2_0(MarshallingContext ctx)
            throws JiBXException {
        MarshallingContext ic = ctx;
        ctx.pushObject(this);
        // Each collection is written through its own adapter helper, which is numbered differently
        // from the helper used for reading it.
        if (MultiViews != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_56(MultiViews, ctx);
        }
        if (OStates != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_57(OStates, ctx);
        }
        if (MPServers != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_58(MPServers, ctx);
        }
        if (NodeFiles != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_59(NodeFiles, ctx);
        }
        if (NodeBitmaps != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_60(NodeBitmaps, ctx);
        }
        // Only a non-null TrainCode produces a train-code element.
        if (TrainCode != null) {
            // 3 is the namespace index of the train-code element
            ic.element(3, "train-code", TrainCode);
        }
        ((OMTNode) (this)).JiBX_conf_bind_marshal_1_0(ctx);
        // Pops the node only after OMTNode's content has been written.
        ctx.popObject();
    }

    /**
     * Entry point for IMarshallable. Asks the context for the marshaller held under 69 together
     * with this class name, and hands the node to it.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(69,
                "pritenix.webomt.data.tree.AggregatNode").marshal(this, ctx);
    }

    /**
     * Index that identifies this class's binding to the JiBX runtime. It has to stay equal to the
     * 69 used in marshal and unmarshal.
     */
    @Override
    public int JiBX_getIndex() {
        return 69;
    }
}
