/*
 * Carries three integers, an alarm id, a time value and a state index, as XML attributes through
 * the JiBX runtime, with no child content. JiBX_conf_bind_newinstance_1_0 creates an instance, and
 * JiBX_conf_bind_unmarshalAttr_1_0 fills it from attributes that default to 0.
 * JiBX_conf_bind_marshalAttr_1_0 writes back only the non-zero values, so a zero survives a round
 * trip as an absent attribute.
 */
package pritenix.webomt.data.alarm;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class AlarmInfoBaseData implements Serializable, IUnmarshallable, IMarshallable {

    private int AlarmId;
    /**
     * Plain int taken from the meas-data-time attribute; no unit or conversion is applied here.
     */
    private int MeasDataTime;
    private int OsStateIndex;
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public AlarmInfoBaseData() {
    }

    /**
     * @return the AlarmId
     */
    public int getAlarmId() {
        return AlarmId;
    }

    /**
     * @return the MeasDataTime
     */
    public int getMeasDataTime() {
        return MeasDataTime;
    }

    /**
     * @return the OsStateIndex
     */
    public int getOsStateIndex() {
        return OsStateIndex;
    }

    /**
     * @param AlarmId the AlarmId to set
     */
    public void setAlarmId(int AlarmId) {
        this.AlarmId = AlarmId;
    }

    /**
     * @param MeasDataTime the MeasDataTime to set
     */
    public void setMeasDataTime(int MeasDataTime) {
        this.MeasDataTime = MeasDataTime;
    }

    /**
     * @param OsStateIndex the OsStateIndex to set
     */
    public void setOsStateIndex(int OsStateIndex) {
        this.OsStateIndex = OsStateIndex;
    }

    /**
     * Factory that ignores the context and returns an instance with all fields at 0.
     */
    public static AlarmInfoBaseData JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new AlarmInfoBaseData();
    }

    /**
     * Reads the XML attributes; missing ones default to 0.
     */
    public final AlarmInfoBaseData JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Absent attributes leave their field at 0. The push here is matched by popObject only on
        // a normal return.
        ctx.pushTrackedObject(this);
        AlarmId = ctx.attributeInt(null, "alarm-id", 0);
        MeasDataTime = ctx.attributeInt(null, "meas-data-time", 0);
        OsStateIndex = ctx.attributeInt(null, "os-state-index", 0);
        ctx.popObject();
        return this;
    }

    /**
     * Uses index 14, the same index AlarmInfo checks with isPresent before reading its BaseData
     * array.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(14).unmarshal(this, ctx);
    }

    /**
     * Writes the XML attributes; values equal to 0 are omitted.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        int alarmId = AlarmId;
        if (alarmId != 0) {
            context = context.attribute(0, "alarm-id", Utility.serializeInt(alarmId));
        }
        int measDataTime = MeasDataTime;
        // For example, a MeasDataTime of 0 writes nothing, and a later read of that element sets
        // it back to 0.
        if (measDataTime != 0) {
            context = context.attribute(0, "meas-data-time", Utility.serializeInt(measDataTime));
        }
        int osStateIndex = OsStateIndex;
        if (osStateIndex != 0) {
            // Last write, so the returned context is not kept.
            context.attribute(0, "os-state-index", Utility.serializeInt(osStateIndex));
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(14, "pritenix.webomt.data.alarm.AlarmInfoBaseData").marshal(this, ctx);
    }

    /**
     * Index 14 matches the lookups in marshal and unmarshal.
     */
    @Override
    public int JiBX_getIndex() {
        return 14;
    }

}
