/*
 * Carries one alarm record between Java objects and XML through the JiBX runtime. The record holds
 * integer ids, type and color codes, threshold values in current, Old*, OS2 and OS3 forms, two
 * float statistics, a label and two child arrays. On reading, JiBX_conf_bind_newinstance_1_0
 * creates the object and JiBX_conf_bind_unmarshalAttr_1_0 fills the numeric fields from attributes
 * of the start tag. JiBX_conf_bind_unmarshal_1_0 then reads the label and the AlarmGroup and
 * AlarmInfoBaseData arrays from child elements. Writing mirrors this with the marshalAttr and
 * marshal methods. Every numeric field uses 0 both as the read default and as the value left out
 * on write, so a zero survives a round trip.
 */
package pritenix.webomt.data.alarm;

import com.pritenix.data.editor.JiBX_MungeAdapter;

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
 * Serializable allows plain Java serialization of the same fields, while IUnmarshallable and
 * IMarshallable let the JiBX runtime call unmarshal and marshal on the instance itself; both route
 * through binding index 13.
 */
public class AlarmInfo implements Serializable, IUnmarshallable, IMarshallable {

    /**
     * Read from the alarm-id attribute. Like every int field here, it is 0 when the attribute is
     * absent, and the attribute is left out when the value is 0.
     */
    private int AlarmId;
    private int RefJob;
    private double AlarmValue;
    private double WarnValue;
    private double PreWarnValue;
    /**
     * The three Old* thresholds travel as the old-alarm-value, old-warn-value and
     * old-pre-warn-value attributes and follow the same zero rule as the current ones.
     */
    private double OldAlarmValue;
    private double OldWarnValue;
    private double OldPreWarnValue;
    /**
     * The OS2 and OS3 triples map to attributes whose names split the suffix; for example,
     * AlarmValueOS2 becomes alarm-value-o-s2.
     */
    private double AlarmValueOS2;
    private double WarnValueOS2;
    private double PreWarnValueOS2;
    private double AlarmValueOS3;
    private double WarnValueOS3;
    private double PreWarnValueOS3;
    private int AlarmColor;
    private int WarnColor;
    private int PreWarnColor;
    /**
     * The only field carried as element text instead of an attribute. Null means the label element
     * was absent, and a null label is not written.
     */
    private String Label;
    private int AlarmType;
    private int AdaptiveIndex;
    private int ValidBands;
    private int UsePreWarn;
    /**
     * Both arrays are read and written as repeated child content through JiBX_MungeAdapter, and a
     * null array is left out of the output.
     */
    private AlarmGroup[] AlarmGroups;
    private AlarmInfoBaseData[] BaseData;
    /**
     * Float rather than double, so it is parsed with attributeFloat and written with
     * serializeFloat.
     */
    private float Average;
    private float StdDeviation;
    /**
     * Read by the JiBX runtime to find the binding factory for this class; the value is a
     * bar-delimited list of factory class names.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /**
     * Leaves every number at 0 and every reference null, which is the same state unmarshalling
     * produces for an element with no attributes and no children.
     */
    public AlarmInfo() {
    }



    /**
     *
     * @return the AlarmId
     */
    public int getAlarmId() {
        return AlarmId;
    }


    /**
     *
     * @return @ref Job Id
     */
    public int getRefJob() {
        return RefJob;
    }


    /**
     * 
     * @return alarm value
     */
    public double getAlarmValue() {
        return AlarmValue;
    }

    public double getWarnValue() {
        return WarnValue;
    }

    public double getPreWarnValue() {
        return PreWarnValue;
    }

    public double getAlarmValueOS2() {
        return AlarmValueOS2;
    }

    public double getWarnValueOS2() {
        return WarnValueOS2;
    }

    public double getPreWarnValueOS2() {
        return PreWarnValueOS2;
    }

    public double getAlarmValueOS3() {
        return AlarmValueOS3;
    }

    public double getWarnValueOS3() {
        return WarnValueOS3;
    }

    public double getPreWarnValueOS3() {
        return PreWarnValueOS3;
    }

    /**
     * 
     * @return color code
     */
    public int getAlarmColor() {
        return AlarmColor;
    }

    /**
     * 
     * @return color code
     */
    public int getWarnColor() {
        return WarnColor;
    }

    /**
     * 
     * @return color code
     */
    public int getPreWarnColor() {
        return PreWarnColor;
    }


    public String getLabel() {
        return Label;
    }

    /**
     * bit coded
     *
     * @return
     */
    public int getValidBands() {
        return ValidBands;
    }

    /**
     * @return the AlarmType
     */
    public int getAlarmType() {
        return AlarmType;
    }

    /**
     * @return the AdaptiveIndex
     */
    public int getAdaptiveIndex() {
        return AdaptiveIndex;
    }

    /**
     * @return the UsePreWarn
     */
    public int getUsePreWarn() {
        return UsePreWarn;
    }

    /**
     * @return the AlarmGroups
     */
    public AlarmGroup[] getAlarmGroups() {
        // Returns the stored array itself, so changes the caller makes to it alter this object's
        // contents.
        return AlarmGroups;
    }

    /**
     * @return the BaseData
     */
    public AlarmInfoBaseData[] getBaseData() {
        return BaseData;
    }

    /**
     * @param AlarmId the AlarmId to set
     */
    public void setAlarmId(int AlarmId) {
        this.AlarmId = AlarmId;
    }

    /**
     * @param RefJob the RefJob to set
     */
    public void setRefJob(int RefJob) {
        this.RefJob = RefJob;
    }


    /**
     * @param AlarmValue the AlarmValue to set
     */
    public void setAlarmValue(double AlarmValue) {
        this.AlarmValue = AlarmValue;
    }

    /**
     * @param WarnValue the WarnValue to set
     */
    public void setWarnValue(double WarnValue) {
        this.WarnValue = WarnValue;
    }

    /**
     * @param PreWarnValue the PreWarnValue to set
     */
    public void setPreWarnValue(double PreWarnValue) {
        this.PreWarnValue = PreWarnValue;
    }

    public void setAlarmValueOS2(double AlarmValueOS2) {
        this.AlarmValueOS2 = AlarmValueOS2;
    }

    public void setWarnValueOS2(double WarnValueOS2) {
        this.WarnValueOS2 = WarnValueOS2;
    }

    public void setPreWarnValueOS2(double PreWarnValueOS2) {
        this.PreWarnValueOS2 = PreWarnValueOS2;
    }

    public void setAlarmValueOS3(double AlarmValueOS3) {
        this.AlarmValueOS3 = AlarmValueOS3;
    }

    public void setWarnValueOS3(double WarnValueOS3) {
        this.WarnValueOS3 = WarnValueOS3;
    }

    public void setPreWarnValueOS3(double PreWarnValueOS3) {
        this.PreWarnValueOS3 = PreWarnValueOS3;
    }

    /**
     * @param AlarmColor the AlarmColor to set
     */
    public void setAlarmColor(int AlarmColor) {
        this.AlarmColor = AlarmColor;
    }

    /**
     * @param WarnColor the WarnColor to set
     */
    public void setWarnColor(int WarnColor) {
        this.WarnColor = WarnColor;
    }

    /**
     * @param PreWarnColor the PreWarnColor to set
     */
    public void setPreWarnColor(int PreWarnColor) {
        this.PreWarnColor = PreWarnColor;
    }

    /**
     * @param Label the Label to set
     */
    public void setLabel(String Label) {
        this.Label = Label;
    }

    /**
     * @param ValidBands the ValidBands to set
     */
    public void setValidBands(int ValidBands) {
        this.ValidBands = ValidBands;
    }

    /**
     * @param AlarmType the AlarmType to set
     */
    public void setAlarmType(int AlarmType) {
        this.AlarmType = AlarmType;
    }

    /**
     * @param AdaptiveIndex the AdaptiveIndex to set
     */
    public void setAdaptiveIndex(int AdaptiveIndex) {
        this.AdaptiveIndex = AdaptiveIndex;
    }

    /**
     * @param UsePreWarn the UsePreWarn to set
     */
    public void setUsePreWarn(int UsePreWarn) {
        this.UsePreWarn = UsePreWarn;
    }

    /**
     * @param AlarmGroups the AlarmGroups to set
     */
    public void setAlarmGroups(AlarmGroup[] AlarmGroups) {
        // Keeps the caller's array reference rather than a copy. A later JiBX read passes this
        // array to JiBX_MungeAdapter as its starting value.
        this.AlarmGroups = AlarmGroups;
    }

    /**
     * @param BaseData the BaseData to set
     */
    public void setBaseData(AlarmInfoBaseData[] BaseData) {
        this.BaseData = BaseData;
    }

    public double getOldAlarmValue() {
        return OldAlarmValue;
    }

    public void setOldAlarmValue(double oldAlarmValue) {
        this.OldAlarmValue = oldAlarmValue;
    }

    public double getOldWarnValue() {
        return OldWarnValue;
    }

    public void setOldWarnValue(double oldWarnValue) {
        this.OldWarnValue = oldWarnValue;
    }

    public double getOldPreWarnValue() {
        return OldPreWarnValue;
    }

    public void setOldPreWarnValue(double oldPreWarnValue) {
        this.OldPreWarnValue = oldPreWarnValue;
    }

	public float getAverage() {
		return Average;
	}

	public void setAverage(float average) {
		Average = average;
	}

	public float getStdDeviation() {
		return StdDeviation;
	}

	public void setStdDeviation(float stdDeviation) {
		StdDeviation = stdDeviation;
	}

    /**
     * Static factory that ignores the context and returns an instance in the constructor's default
     * state.
     */
    public static AlarmInfo JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new AlarmInfo();
    }

    /**
     * Reads the XML attributes; missing ones default to 0.
     */
    public final AlarmInfo JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // The object pushed here is popped only on the normal path before returning. A
        // JiBXException from any attribute read escapes before popObject runs and leaves the
        // object on the context's stack.
        ctx.pushTrackedObject(this);
        // Each read supplies its own default; for example, an element without alarm-id leaves
        // AlarmId at 0 rather than failing.
        AlarmId = ctx.attributeInt(null, "alarm-id", 0);
        RefJob = ctx.attributeInt(null, "ref-job", 0);
        AlarmValue = ctx.attributeDouble(null, "alarm-value", 0.0);
        WarnValue = ctx.attributeDouble(null, "warn-value", 0.0);
        PreWarnValue = ctx.attributeDouble(null, "pre-warn-value", 0.0);
        OldAlarmValue = ctx.attributeDouble(null, "old-alarm-value", 0.0);
        OldWarnValue = ctx.attributeDouble(null, "old-warn-value", 0.0);
        OldPreWarnValue = ctx.attributeDouble(null, "old-pre-warn-value", 0.0);
        AlarmValueOS2 = ctx.attributeDouble(null, "alarm-value-o-s2", 0.0);
        WarnValueOS2 = ctx.attributeDouble(null, "warn-value-o-s2", 0.0);
        PreWarnValueOS2 = ctx.attributeDouble(null, "pre-warn-value-o-s2", 0.0);
        AlarmValueOS3 = ctx.attributeDouble(null, "alarm-value-o-s3", 0.0);
        WarnValueOS3 = ctx.attributeDouble(null, "warn-value-o-s3", 0.0);
        PreWarnValueOS3 = ctx.attributeDouble(null, "pre-warn-value-o-s3", 0.0);
        AlarmColor = ctx.attributeInt(null, "alarm-color", 0);
        WarnColor = ctx.attributeInt(null, "warn-color", 0);
        PreWarnColor = ctx.attributeInt(null, "pre-warn-color", 0);
        AlarmType = ctx.attributeInt(null, "alarm-type", 0);
        AdaptiveIndex = ctx.attributeInt(null, "adaptive-index", 0);
        ValidBands = ctx.attributeInt(null, "valid-bands", 0);
        UsePreWarn = ctx.attributeInt(null, "use-pre-warn", 0);
        // Both statistics use the float default 0.0F, matching the float fields.
        Average = ctx.attributeFloat(null, "average", 0.0F);
        StdDeviation = ctx.attributeFloat(null, "std-deviation", 0.0F);
        ctx.popObject();
        return this;
    }

    /**
     * Reads the child elements in any order; unknown elements are skipped.
     */
    public final AlarmInfo JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Pushed so that nested unmarshallers see this object as the current parent; it is popped
        // only on the exit path below.
        ctx.pushObject(this);
        while (true) {
            // If label occurs more than once, each occurrence overwrites Label, so the last one
            // wins.
            if (ctx.isAt("http://pritenix.com/soap2", "label")) {
                Label = ctx.parseElementText("http://pritenix.com/soap2", "label");
                continue;
            }
            // Taken when the unmarshaller at index 12 reports its element at the current position;
            // the collected array then replaces AlarmGroups.
            if (ctx.getUnmarshaller(12).isPresent(ctx)) {
                AlarmGroup[] groups;
                if (!ctx.getUnmarshaller(12).isPresent(ctx)) {
                    groups = null;
                } else {
                    // An existing array is handed to JiBX_MungeAdapter as the starting value, and
                    // a fresh one is created only when none exists. A second run of matching
                    // elements therefore starts from what the first produced.
                    AlarmGroup[] existingGroups = AlarmGroups;
                    if (existingGroups == null) {
                        existingGroups = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_19(ctx);
                    }
                    groups = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_19(existingGroups, ctx);
                }
                AlarmGroups = groups;
                continue;
            }
            // Same pattern for BaseData, keyed on the unmarshaller at index 14, which
            // AlarmInfoBaseData also names in its own unmarshal.
            if (ctx.getUnmarshaller(14).isPresent(ctx)) {
                AlarmInfoBaseData[] datas;
                if (!ctx.getUnmarshaller(14).isPresent(ctx)) {
                    datas = null;
                } else {
                    AlarmInfoBaseData[] existingDatas = BaseData;
                    if (existingDatas == null) {
                        existingDatas = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_20(ctx);
                    }
                    datas = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_20(existingDatas, ctx);
                }
                BaseData = datas;
                continue;
            }
            // Any position that is not a start tag is treated as the closing tag of this element
            // and ends the loop; popObject runs only here.
            if (!ctx.isStart()) {
                ctx.popObject();
                return this;
            }
            // A start tag that no branch recognised is skipped whole, with its children, and the
            // loop checks the next position.
            ctx.skipElement();
        }
    }

    /**
     * Delegates to the unmarshaller at index 13, the same index that JiBX_getIndex returns and
     * that marshal uses.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(13).unmarshal(this, ctx);
    }

    /**
     * Writes the XML attributes; values equal to 0 are omitted.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Each attribute call returns the context, which is carried forward, so the attributes
        // come out in the order of the blocks below.
        MarshallingContext context = ctx;
        int alarmId = AlarmId;
        // Zero is omitted. AlarmId 0 writes no alarm-id, and reading that element back restores 0
        // from the default.
        if (alarmId != 0) {
            context = context.attribute(0, "alarm-id", Utility.serializeInt(alarmId));
        }
        int refJob = RefJob;
        if (refJob != 0) {
            context = context.attribute(0, "ref-job", Utility.serializeInt(refJob));
        }
        double alarmValue = AlarmValue;
        // The double test uses !=, so -0.0 compares equal to 0.0 and is omitted (it reads back as
        // 0.0), while NaN is written.
        if (alarmValue != 0.0) {
            context = context.attribute(0, "alarm-value", Utility.serializeDouble(alarmValue));
        }
        double warnValue = WarnValue;
        if (warnValue != 0.0) {
            context = context.attribute(0, "warn-value", Utility.serializeDouble(warnValue));
        }
        double preWarnValue = PreWarnValue;
        if (preWarnValue != 0.0) {
            context = context.attribute(0, "pre-warn-value", Utility.serializeDouble(preWarnValue));
        }
        double oldAlarmValue = OldAlarmValue;
        if (oldAlarmValue != 0.0) {
            context = context.attribute(0, "old-alarm-value", Utility.serializeDouble(oldAlarmValue));
        }
        double oldWarnValue = OldWarnValue;
        if (oldWarnValue != 0.0) {
            context = context.attribute(0, "old-warn-value", Utility.serializeDouble(oldWarnValue));
        }
        double oldPreWarnValue = OldPreWarnValue;
        if (oldPreWarnValue != 0.0) {
            context = context.attribute(0, "old-pre-warn-value", Utility.serializeDouble(oldPreWarnValue));
        }
        double alarmValueOS2 = AlarmValueOS2;
        if (alarmValueOS2 != 0.0) {
            context = context.attribute(0, "alarm-value-o-s2", Utility.serializeDouble(alarmValueOS2));
        }
        double warnValueOS2 = WarnValueOS2;
        if (warnValueOS2 != 0.0) {
            context = context.attribute(0, "warn-value-o-s2", Utility.serializeDouble(warnValueOS2));
        }
        double preWarnValueOS2 = PreWarnValueOS2;
        if (preWarnValueOS2 != 0.0) {
            context = context.attribute(0, "pre-warn-value-o-s2", Utility.serializeDouble(preWarnValueOS2));
        }
        double alarmValueOS3 = AlarmValueOS3;
        if (alarmValueOS3 != 0.0) {
            context = context.attribute(0, "alarm-value-o-s3", Utility.serializeDouble(alarmValueOS3));
        }
        double warnValueOS3 = WarnValueOS3;
        if (warnValueOS3 != 0.0) {
            context = context.attribute(0, "warn-value-o-s3", Utility.serializeDouble(warnValueOS3));
        }
        double preWarnValueOS3 = PreWarnValueOS3;
        if (preWarnValueOS3 != 0.0) {
            context = context.attribute(0, "pre-warn-value-o-s3", Utility.serializeDouble(preWarnValueOS3));
        }
        int alarmColor = AlarmColor;
        if (alarmColor != 0) {
            context = context.attribute(0, "alarm-color", Utility.serializeInt(alarmColor));
        }
        int warnColor = WarnColor;
        if (warnColor != 0) {
            context = context.attribute(0, "warn-color", Utility.serializeInt(warnColor));
        }
        int preWarnColor = PreWarnColor;
        if (preWarnColor != 0) {
            context = context.attribute(0, "pre-warn-color", Utility.serializeInt(preWarnColor));
        }
        int alarmType = AlarmType;
        if (alarmType != 0) {
            context = context.attribute(0, "alarm-type", Utility.serializeInt(alarmType));
        }
        int adaptiveIndex = AdaptiveIndex;
        if (adaptiveIndex != 0) {
            context = context.attribute(0, "adaptive-index", Utility.serializeInt(adaptiveIndex));
        }
        int validBands = ValidBands;
        if (validBands != 0) {
            context = context.attribute(0, "valid-bands", Utility.serializeInt(validBands));
        }
        int usePreWarn = UsePreWarn;
        if (usePreWarn != 0) {
            context = context.attribute(0, "use-pre-warn", Utility.serializeInt(usePreWarn));
        }
        // Compared against 0.0F, so an Average of 0 produces no average attribute.
        float average = Average;
        if (average != 0.0F) {
            context = context.attribute(0, "average", Utility.serializeFloat(average));
        }
        float stdDeviation = StdDeviation;
        if (stdDeviation != 0.0F) {
            // Last attribute, so its returned context is not kept.
            context.attribute(0, "std-deviation", Utility.serializeFloat(stdDeviation));
        }
        ctx.popObject();
    }

    /**
     * Writes the child elements; null values are omitted.
     */
    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Only a non-null Label is written. It comes before the arrays, so the output order is
        // label, groups, then base data.
        if (Label != null) {
            ctx.element(3, "label", Label);
        }
        // A null array writes nothing, while an empty array is still passed to the adapter.
        AlarmGroup[] groups = AlarmGroups;
        if (groups != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_20(groups, ctx);
        }
        AlarmInfoBaseData[] datas = BaseData;
        if (datas != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_21(datas, ctx);
        }
        ctx.popObject();
    }

    /**
     * Looks up the marshaller at index 13 by class name and lets it write this object.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(13, "pritenix.webomt.data.alarm.AlarmInfo").marshal(this, ctx);
    }

    /**
     * Index 13 matches the index used in marshal and unmarshal.
     */
    @Override
    public int JiBX_getIndex() {
        return 13;
    }

}
