/*
 * Holds the alarm details recorded for one value (identifiers, timestamp, alarm and warning
 * levels, frequency band settings, several flags and a text label) and converts them to and from
 * XML through JiBX, besides plain Java serialization. Every field except AlarmLabel travels as an
 * attribute and is handled by the two attribute methods. AlarmLabel is the only child element and
 * is handled by the two content methods. Reading supplies 0 or false for any absent attribute, and
 * writing leaves out any field that holds 0 or false, so defaults survive a round trip. The public
 * unmarshal and marshal entry points delegate to whatever the context holds for index 31, the same
 * index JiBX_getIndex returns. The getters and setters only read and write the fields.
 */
package pritenix.webomt.data.measurement;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The AlarmValue class contains all information about the alarms rised
 * when the value was generated.
 */
public class AlarmValue implements Serializable, IUnmarshallable, IMarshallable {

    /**
     * Each field below except AlarmLabel maps to an attribute named by lower-case hyphenating the
     * field name, for example JobId to job-id, DBia to d-bia and BandCentreFreq to
     * band-centre-freq.
     */
    private int Index;		//Index of value in object
    private int JobId;		//jobId of value
    private int Time;		//timestamp of acquisition
    private int ValueType;	//value type

    private double DBia;		//DBia value
    private double DBi;		//DBi value
    /**
     * This field shares the class's name, so inside the class this.AlarmValue always means this
     * float.
     */
    private float AlarmValue;	//single alarm value
    /**
     * This float on reference-value is separate from the double RefValue on ref-value, and nothing
     * here keeps the two in step.
     */
    private float ReferenceValue;	//reference value
    private boolean FirstValue;	//if it's first value
    private int AlarmCode;	//alarm code
    private double AlarmLevel;	//alarm level
    private double WarnLevel;	//warn level
    private double PreWarnLevel;	//pre warn level
    /**
     * The only field carried as a child element rather than an attribute. A read with no
     * alarm-label element leaves it at its prior value, which is null on a fresh instance.
     */
    private String AlarmLabel;	//alarm label
    private float Frequency;	//frequency
    private float TimeOffset;	//time offset
    private double UpperFreq;	//upper frequency of measurement
    private double LowerFreq;	//lower frequency of measurement
    /**
     * Neither percentage is range-checked; any int is stored, written and read back as is.
     */
    private int PercentLast;	//percentage for last alarm
    private int PercentAlarm;	//percentage of alarm
    private boolean MoreAlarms;	//if there are more alarms
    private double RefValue;	//reference value
    private double MachLoad;	//machine load
    private int AlarmCodeMaxDeltaAlarm;	//alarm code in maximum delta alarm
    private boolean UpperAlarm;	//if it's an upper alarm
    private boolean Inspection;	//if it's inspection
    private boolean BalancedFlag;	//if value is balanced
    private float BandCentreFreq;	//band centre frequency
    private float BandOffset;	//band offset

    private float BandWidth;	//band width
    private int BandType;	//band type
    private boolean BandFreqFix;	//band fixed frequency
    private boolean MaskBand;	//band masking
    private float StdDeviation;	//standard deviation
    private int OperatingState;	//operating state
    private boolean Minima;		//minima flag
    private int BandId;		//band id

    public int getIndex() {
        return Index;
    }

    public int getJobId() {
        return JobId;
    }

    public int getTime() {
        return Time;
    }

    public int getValueType() {
        return ValueType;
    }

    public float getAlarmValue() {
        return AlarmValue;
    }

    public float getReferenceValue() {
        return ReferenceValue;
    }

    public boolean isFirstValue() {
        return FirstValue;
    }

    public int getAlarmCode() {
        return AlarmCode;
    }

    public double getAlarmLevel() {
        return AlarmLevel;
    }

    public double getWarnLevel() {
        return WarnLevel;
    }

    public double getPreWarnLevel() {
        return PreWarnLevel;
    }

    /**
     * Returns null when no label was set and no alarm-label element was read into a fresh
     * instance.
     */
    public String getAlarmLabel() {
        return AlarmLabel;
    }

    public float getFrequency() {
        return Frequency;
    }

    public float getTimeOffset() {
        return TimeOffset;
    }

    public double getLowerFreq() {
        return LowerFreq;
    }

    public double getUpperFreq() {
        return UpperFreq;
    }

    public double getDBi() {
        return DBi;
    }

    public double getDBia() {
        return DBia;
    }

    public int getPercentLast() {
        return PercentLast;
    }

    public int getPercentAlarm() {
        return PercentAlarm;
    }

    public boolean isMoreAlarms() {
        return MoreAlarms;
    }

    public double getRefValue() {
        return RefValue;
    }

    public double getMachLoad() {
        return MachLoad;
    }

    public int getAlarmCodeMaxDeltaAlarm() {
        return AlarmCodeMaxDeltaAlarm;
    }

    public boolean isUpperAlarm() {
        return UpperAlarm;
    }

    public boolean isInspection() {
        return Inspection;
    }

    public boolean isBalancedFlag() {
        return BalancedFlag;
    }

    public float getBandCentreFreq() {
        return BandCentreFreq;
    }

    public float getBandOffset() {
        return BandOffset;
    }

    public float getBandWidth() {
        return BandWidth;
    }

    public int getBandType() {
        return BandType;
    }

    public boolean isBandFreqFix() {
        return BandFreqFix;
    }

    public boolean isMaskBand() {
        return MaskBand;
    }

    public int getBandId() {
        return BandId;
    }

    public float getStdDeviation() {
        return StdDeviation;
    }

    public int getOperatingState() {
        return OperatingState;
    }

    public boolean isMinima() {
        return Minima;
    }

    /**
     * Setting any numeric field to 0, or any flag to false, means its attribute is omitted on
     * marshal and reads back as that same default.
     */
    public void setIndex(int Index) {
        this.Index = Index;
    }

    public void setJobId(int JobId) {
        this.JobId = JobId;
    }

    public void setTime(int Time) {
        this.Time = Time;
    }

    public void setValueType(int ValueType) {
        this.ValueType = ValueType;
    }

    public void setAlarmValue(float alarmValue) {
        this.AlarmValue = alarmValue;
    }

    public void setReferenceValue(float ReferenceValue) {
        this.ReferenceValue = ReferenceValue;
    }

    public void setFirstValue(boolean FirstValue) {
        this.FirstValue = FirstValue;
    }

    public void setAlarmCode(int AlarmCode) {
        this.AlarmCode = AlarmCode;
    }

    public void setAlarmLevel(double AlarmLevel) {
        this.AlarmLevel = AlarmLevel;
    }

    public void setWarnLevel(double WarnLevel) {
        this.WarnLevel = WarnLevel;
    }

    public void setPreWarnLevel(double PreWarnLevel) {
        this.PreWarnLevel = PreWarnLevel;
    }

    /**
     * Passing null makes the content-marshal step write no alarm-label element.
     */
    public void setAlarmLabel(String AlarmLabel) {
        this.AlarmLabel = AlarmLabel;
    }

    public void setFrequency(float Frequency) {
        this.Frequency = Frequency;
    }

    public void setTimeOffset(float TimeOffset) {
        this.TimeOffset = TimeOffset;
    }

    public void setLowerFreq(double LowerFreq) {
        this.LowerFreq = LowerFreq;
    }

    public void setUpperFreq(double UpperFreq) {
        this.UpperFreq = UpperFreq;
    }

    public void setDBi(double DBi) {
        this.DBi = DBi;
    }

    public void setDBia(double DBia) {
        this.DBia = DBia;
    }

    public void setPercentLast(int PercentLast) {
        this.PercentLast = PercentLast;
    }

    public void setPercentAlarm(int PercentAlarm) {
        this.PercentAlarm = PercentAlarm;
    }

    public void setMoreAlarms(boolean MoreAlarms) {
        this.MoreAlarms = MoreAlarms;
    }

    public void setRefValue(double RefValue) {
        this.RefValue = RefValue;
    }

    public void setMachLoad(double MachLoad) {
        this.MachLoad = MachLoad;
    }

    public void setAlarmCodeMaxDeltaAlarm(int AlarmCodeMaxDeltaAlarm) {
        this.AlarmCodeMaxDeltaAlarm = AlarmCodeMaxDeltaAlarm;
    }

    public void setUpperAlarm(boolean UpperAlarm) {
        this.UpperAlarm = UpperAlarm;
    }

    public void setInspection(boolean Inspection) {
        this.Inspection = Inspection;
    }

    public void setBalancedFlag(boolean BalancedFlag) {
        this.BalancedFlag = BalancedFlag;
    }

    public void setBandCentreFreq(float BandCentreFreq) {
        this.BandCentreFreq = BandCentreFreq;
    }

    public void setBandOffset(float BandOffset) {
        this.BandOffset = BandOffset;
    }

    public void setBandWidth(float BandWidth) {
        this.BandWidth = BandWidth;
    }

    public void setBandType(int BandType) {
        this.BandType = BandType;
    }

    public void setBandFreqFix(boolean BandFreqFix) {
        this.BandFreqFix = BandFreqFix;
    }

    public void setMaskBand(boolean MaskBand) {
        this.MaskBand = MaskBand;
    }

    public void setStdDeviation(float StdDeviation) {
        this.StdDeviation = StdDeviation;
    }

    public void setOperatingState(int OperatingState) {
        this.OperatingState = OperatingState;
    }

    public void setMinima(boolean Minima) {
        this.Minima = Minima;
    }

    public void setBandId(int BandId) {
        this.BandId = BandId;
    }
    /**
     * The JiBX runtime reads this bar-delimited list to find the binding factory for the class.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /**
     * Factory hook that returns an instance with every field at its Java default (0, false or
     * null); the context argument is not used.
     */
    public static AlarmValue JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new AlarmValue();
    }

    /**
     * Fills every attribute-mapped field from the current element. Each call passes the value to
     * use when the attribute is missing, so an element carrying only index="5" leaves Index at 5
     * and every other attribute field at 0 or false. AlarmLabel is not touched here.
     */
    public final AlarmValue JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Puts this object on the context's stack in tracked form while the attributes are read;
        // the popObject before returning balances it.
        ctx.pushTrackedObject(this);
        this.Index = ctx.attributeInt(null, "index", 0);
        this.JobId = ctx.attributeInt(null, "job-id", 0);
        this.Time = ctx.attributeInt(null, "time", 0);
        this.ValueType = ctx.attributeInt(null, "value-type", 0);
        this.DBia = ctx.attributeDouble(null, "d-bia", 0);
        this.DBi = ctx.attributeDouble(null, "d-bi", 0);
        this.AlarmValue = ctx.attributeFloat(null, "alarm-value", 0);
        this.ReferenceValue = ctx.attributeFloat(null, "reference-value", 0);
        // Boolean attributes default to false, which matches the write side emitting them only
        // when true.
        this.FirstValue = ctx.attributeBoolean(null, "first-value", false);
        this.AlarmCode = ctx.attributeInt(null, "alarm-code", 0);
        this.AlarmLevel = ctx.attributeDouble(null, "alarm-level", 0);

        this.WarnLevel = ctx.attributeDouble(null, "warn-level", 0);
        this.PreWarnLevel = ctx.attributeDouble(null, "pre-warn-level", 0);
        this.Frequency = ctx.attributeFloat(null, "frequency", 0);
        this.TimeOffset = ctx.attributeFloat(null, "time-offset", 0);
        this.UpperFreq = ctx.attributeDouble(null, "upper-freq", 0);
        this.LowerFreq = ctx.attributeDouble(null, "lower-freq", 0);
        this.PercentLast = ctx.attributeInt(null, "percent-last", 0);
        this.PercentAlarm = ctx.attributeInt(null, "percent-alarm", 0);
        this.MoreAlarms = ctx.attributeBoolean(null, "more-alarms", false);
        this.RefValue = ctx.attributeDouble(null, "ref-value", 0);
        this.MachLoad = ctx.attributeDouble(null, "mach-load", 0);
        this.AlarmCodeMaxDeltaAlarm = ctx.attributeInt(null, "alarm-code-max-delta-alarm", 0);
        this.UpperAlarm = ctx.attributeBoolean(null, "upper-alarm", false);
        this.Inspection = ctx.attributeBoolean(null, "inspection", false);
        this.BalancedFlag = ctx.attributeBoolean(null, "balanced-flag", false);
        this.BandCentreFreq = ctx.attributeFloat(null, "band-centre-freq", 0);
        this.BandOffset = ctx.attributeFloat(null, "band-offset", 0);
        this.BandWidth = ctx.attributeFloat(null, "band-width", 0);
        this.BandType = ctx.attributeInt(null, "band-type", 0);
        this.BandFreqFix = ctx.attributeBoolean(null, "band-freq-fix", false);
        this.MaskBand = ctx.attributeBoolean(null, "mask-band", false);
        this.StdDeviation = ctx.attributeFloat(null, "std-deviation", 0);
        this.OperatingState = ctx.attributeInt(null, "operating-state", 0);
        this.Minima = ctx.attributeBoolean(null, "minima", false);
        this.BandId = ctx.attributeInt(null, "band-id", 0);
        // Must pair with the push at entry, or the context's object stack stays unbalanced for the
        // caller.
        ctx.popObject();
        return this;
    }

    /**
     * Consumes the element's child content. Each alarm-label start tag in the binding namespace
     * has its text stored, any other child element is skipped whole, and the loop ends at the
     * first position that is not a start tag, such as the parent's closing tag. If two alarm-label
     * children appear, the later one wins.
     */
    public final AlarmValue JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        while (true) {
            if (ctx.isAt("http://pritenix.com/soap2", "alarm-label")) {
                this.AlarmLabel = ctx.parseElementText("http://pritenix.com/soap2", "alarm-label");
            } else {
                // Stops at an end tag or any other non-start event. Without this check,
                // skipElement would be tried on a closing tag.
                if (!ctx.isStart()) {
                    break;
                }
                // Passes over an unrecognised child together with its subtree, so extra elements
                // do not stop the read.
                ctx.skipElement();
            }
        }
        ctx.popObject();
        return this;
    }

    /**
     * Hands off to the unmarshaller the context holds at 31. This number, the one in marshal and
     * the one returned by JiBX_getIndex must stay equal.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(31).unmarshal(this, ctx);
    }

    /**
     * Writes the attribute fields in the same order they are read, emitting each only when it
     * differs from its read default. For example, Index 0 with JobId 7 writes only job-id="7". For
     * floats and doubles, -0.0 compares equal to 0 and is dropped, reading back as 0.0, while NaN
     * differs from 0 and is written.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Each attribute call returns the context to continue with, so the result is carried
        // forward in mCtx.
        MarshallingContext mCtx = ctx;
        if (this.Index != 0) {
            mCtx = mCtx.attribute(0, "index", Utility.serializeInt(this.Index));
        }
        if (this.JobId != 0) {
            mCtx = mCtx.attribute(0, "job-id", Utility.serializeInt(this.JobId));
        }
        if (this.Time != 0) {
            mCtx = mCtx.attribute(0, "time", Utility.serializeInt(this.Time));
        }
        if (this.ValueType != 0) {
            mCtx = mCtx.attribute(0, "value-type", Utility.serializeInt(this.ValueType));
        }
        if (this.DBia != 0) {
            mCtx = mCtx.attribute(0, "d-bia", Utility.serializeDouble(this.DBia));
        }
        if (this.DBi != 0) {
            mCtx = mCtx.attribute(0, "d-bi", Utility.serializeDouble(this.DBi));
        }
        if (this.AlarmValue != 0) {
            mCtx = mCtx.attribute(0, "alarm-value", Utility.serializeFloat(this.AlarmValue));
        }
        if (this.ReferenceValue != 0) {
            mCtx = mCtx.attribute(0, "reference-value", Utility.serializeFloat(this.ReferenceValue));
        }
        // Flags are emitted only when true, because false is what a missing attribute reads as.
        if (this.FirstValue) {
            mCtx = mCtx.attribute(0, "first-value", Utility.serializeBoolean(this.FirstValue));
        }
        if (this.AlarmCode != 0) {
            mCtx = mCtx.attribute(0, "alarm-code", Utility.serializeInt(this.AlarmCode));
        }
        if (this.AlarmLevel != 0) {
            mCtx = mCtx.attribute(0, "alarm-level", Utility.serializeDouble(this.AlarmLevel));
        }
        if (this.WarnLevel != 0) {
            mCtx = mCtx.attribute(0, "warn-level", Utility.serializeDouble(this.WarnLevel));
        }
        if (this.PreWarnLevel != 0) {
            mCtx = mCtx.attribute(0, "pre-warn-level", Utility.serializeDouble(this.PreWarnLevel));
        }
        if (this.Frequency != 0) {
            mCtx = mCtx.attribute(0, "frequency", Utility.serializeFloat(this.Frequency));
        }
        if (this.TimeOffset != 0) {
            mCtx = mCtx.attribute(0, "time-offset", Utility.serializeFloat(this.TimeOffset));
        }
        if (this.UpperFreq != 0) {
            mCtx = mCtx.attribute(0, "upper-freq", Utility.serializeDouble(this.UpperFreq));
        }
        if (this.LowerFreq != 0) {
            mCtx = mCtx.attribute(0, "lower-freq", Utility.serializeDouble(this.LowerFreq));
        }
        if (this.PercentLast != 0) {
            mCtx = mCtx.attribute(0, "percent-last", Utility.serializeInt(this.PercentLast));
        }
        if (this.PercentAlarm != 0) {
            mCtx = mCtx.attribute(0, "percent-alarm", Utility.serializeInt(this.PercentAlarm));
        }
        if (this.MoreAlarms) {
            mCtx = mCtx.attribute(0, "more-alarms", Utility.serializeBoolean(this.MoreAlarms));
        }
        if (this.RefValue != 0) {
            mCtx = mCtx.attribute(0, "ref-value", Utility.serializeDouble(this.RefValue));
        }
        if (this.MachLoad != 0) {
            mCtx = mCtx.attribute(0, "mach-load", Utility.serializeDouble(this.MachLoad));
        }
        if (this.AlarmCodeMaxDeltaAlarm != 0) {
            mCtx = mCtx.attribute(0, "alarm-code-max-delta-alarm", Utility.serializeInt(this.AlarmCodeMaxDeltaAlarm));
        }
        if (this.UpperAlarm) {
            mCtx = mCtx.attribute(0, "upper-alarm", Utility.serializeBoolean(this.UpperAlarm));
        }
        if (this.Inspection) {
            mCtx = mCtx.attribute(0, "inspection", Utility.serializeBoolean(this.Inspection));
        }
        if (this.BalancedFlag) {
            mCtx = mCtx.attribute(0, "balanced-flag", Utility.serializeBoolean(this.BalancedFlag));
        }
        if (this.BandCentreFreq != 0) {
            mCtx = mCtx.attribute(0, "band-centre-freq", Utility.serializeFloat(this.BandCentreFreq));
        }
        if (this.BandOffset != 0) {
            mCtx = mCtx.attribute(0, "band-offset", Utility.serializeFloat(this.BandOffset));
        }
        if (this.BandWidth != 0) {
            mCtx = mCtx.attribute(0, "band-width", Utility.serializeFloat(this.BandWidth));
        }
        if (this.BandType != 0) {
            mCtx = mCtx.attribute(0, "band-type", Utility.serializeInt(this.BandType));
        }
        if (this.BandFreqFix) {
            mCtx = mCtx.attribute(0, "band-freq-fix", Utility.serializeBoolean(this.BandFreqFix));
        }
        if (this.MaskBand) {
            mCtx = mCtx.attribute(0, "mask-band", Utility.serializeBoolean(this.MaskBand));
        }
        if (this.StdDeviation != 0) {
            mCtx = mCtx.attribute(0, "std-deviation", Utility.serializeFloat(this.StdDeviation));
        }
        if (this.OperatingState != 0) {
            mCtx = mCtx.attribute(0, "operating-state", Utility.serializeInt(this.OperatingState));
        }
        if (this.Minima) {
            mCtx = mCtx.attribute(0, "minima", Utility.serializeBoolean(this.Minima));
        }
        if (this.BandId != 0) {
            // Last attribute written, so the returned context is not kept.
            mCtx.attribute(0, "band-id", Utility.serializeInt(this.BandId));
        }
        // Balances the pushObject at entry.
        ctx.popObject();
    }

    /**
     * Writes the label as a child element using the context's namespace index 3; a null label
     * produces no element.
     */
    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        if (this.AlarmLabel != null) {
            ctx.element(3, "alarm-label", this.AlarmLabel);
        }
        ctx.popObject();
    }

    /**
     * Looks up the marshaller by index 31 and this class's fully qualified name, then marshals
     * this object through it.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(31, "pritenix.webomt.data.measurement.AlarmValue").marshal(this, ctx);
    }

    /**
     * Returns 31, the index that marshal and unmarshal also pass to the context.
     */
    @Override
    public int JiBX_getIndex() {
        return 31;
    }
}
