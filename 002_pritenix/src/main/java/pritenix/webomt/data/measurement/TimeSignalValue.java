/*
 * Holds one time signal as a float array together with the scalar fields MeasTime, DeltaX,
 * FirstXValue, RefValue, MachLoad, OperatingState and RefSignal, and moves them to and from XML
 * attributes through the JiBX runtime. The attribute unmarshal method reads all eight attributes
 * in a fixed order, between a push and a pop of this object on the context stack. The attribute
 * marshal method writes them back in that same order. The public unmarshal and marshal entry
 * points hand this object to the (un)marshaller that the context registers under index 40, the
 * index JiBX_getIndex reports.
 */
package pritenix.webomt.data.measurement;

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

public class TimeSignalValue implements Serializable, IUnmarshallable, IMarshallable {
    /**
     * Sample array, kept by reference: the setter and getter here neither copy nor check it.
     */
    private float[] TimeSignal;
    private int MeasTime;
    private float DeltaX;
    private float FirstXValue;
    private double RefValue;
    private double MachLoad;
    private int OperatingState;
    private boolean RefSignal;
  
    public float[] getTimeSignal() {
        return this.TimeSignal;
    }
    public int getMeasTime() {
        return this.MeasTime;
    }
    public float getDeltaX() {
        return this.DeltaX;
    }
    public float getFirstXValue() {
        return this.FirstXValue;
    }
    public double getRefValue() {
        return this.RefValue;
    }
    public double getMachLoad() {
        return this.MachLoad;
    }
    public int getOperatingState() {
        return this.OperatingState;
    }
    public boolean isRefSignal() {
        return this.RefSignal;
    }
    public void setTimeSignal(float[] value) {
        this.TimeSignal = value;
    }
    public void setMeasTime(int value) {
        this.MeasTime = value;
    }
    public void setDeltaX(float value) {
        this.DeltaX = value;
    }
    public void setFirstXValue(float value) {
        this.FirstXValue = value;
    }
    public void setRefValue(double value) {
        this.RefValue = value;
    }
    public void setMachLoad(double value) {
        this.MachLoad = value;
    }
    public void setOperatingState(int value) {
        this.OperatingState = value;
    }
    public void setRefSignal(boolean value) {
        this.RefSignal = value;
    }
    
    /**
     * Names the binding factory class for this type; the same string appears on all four classes
     * here.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
  
    public TimeSignalValue() {}

    /**
     * Factory the binding calls to get an empty instance before any attribute is read; ctx is not
     * used.
     */
    public static TimeSignalValue JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        return new TimeSignalValue();
    }

    /**
     * Each absent scalar attribute falls back to 0 or false, the same values marshalAttr leaves
     * out. For example, MeasTime 0 is written as no meas-time attribute and reads back as the
     * default 0, so a round trip keeps the value.
     */
    public final TimeSignalValue JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext
        ctx) throws JiBXException {
        // Makes this object current on the context stack while its attributes are read; the
        // popObject before the return must stay paired with this push.
        ctx.pushTrackedObject(this);
        String attr_value;
        // unmarshalling handled for attribute time-signal
        attr_value = ctx.attributeText(null, "time-signal", null);
        // When time-signal is absent, attributeText returns its null default, and that null is
        // passed unchanged to Conversion.DeserializeFloatArray.
        TimeSignal = Conversion.DeserializeFloatArray(attr_value);
        // scalar unmarshal for attribute "MeasTime"
        MeasTime = ctx.attributeInt(null, "meas-time", 0);
    
        // scalar unmarshal for attribute "DeltaX"
        DeltaX = ctx.attributeFloat(null, "delta-x", 0F);
    
        // scalar unmarshal for attribute "FirstXValue"
        FirstXValue = ctx.attributeFloat(null, "first-x-value", 0F);
    
        // scalar unmarshal for attribute "RefValue"
        RefValue = ctx.attributeDouble(null, "ref-value", 0D);
    
        // scalar unmarshal for attribute "MachLoad"
        MachLoad = ctx.attributeDouble(null, "mach-load", 0D);
    
        // scalar unmarshal for attribute "OperatingState"
        OperatingState = ctx.attributeInt(null, "operating-state", 0);
    
        // scalar unmarshal for attribute "RefSignal"
        RefSignal = ctx.attributeBoolean(null, "ref-signal", false);
    
        // Without this pop, the context stack would stay one level too deep for whatever the
        // caller reads next.
        ctx.popObject();
        return this;
    }

    /**
     * Delegates to the context's unmarshaller at index 40, the same index JiBX_getIndex returns.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(40).unmarshal(this, ctx);
    }

    /**
     * Writes the attributes in the order they are read. TimeSignal is skipped when null, and each
     * scalar is skipped when it equals its unmarshal default, so an absent attribute and a default
     * value stay interchangeable.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
        throws JiBXException {
        ctx.pushObject(this);
        // start handling attributes (count=8)

        // marshal handled for attribute time-signal
        if (TimeSignal != null) {
            // Namespace index 0 is the no-namespace slot, matching the null namespace used when
            // reading.
            ctx.attribute(0, "time-signal", Conversion.SerializeFloatArray(TimeSignal));
        }
    
        // scalar marshal for attribute "MeasTime" of type int
        {
            int val = MeasTime;
            if(val != 0) {
                ctx.attribute(0, "meas-time", Utility.serializeInt(val));
            }
        }
    
        // scalar marshal for attribute "DeltaX" of type float
        {
            float val = DeltaX;
            // The float compare treats -0.0 as equal to 0F, so it is not written and reads back as
            // 0.0. NaN compares unequal and is written.
            if(val != 0F) {
                ctx.attribute(0, "delta-x", Utility.serializeFloat(val));
            }
        }
    
        // scalar marshal for attribute "FirstXValue" of type float
        {
            float val = FirstXValue;
            if(val != 0F) {
                ctx.attribute(0, "first-x-value", Utility.serializeFloat(val));
            }
        }
    
        // scalar marshal for attribute "RefValue" of type double
        {
            double val = RefValue;
            if(val != 0D) {
                ctx.attribute(0, "ref-value", Utility.serializeDouble(val));
            }
        }
    
        // scalar marshal for attribute "MachLoad" of type double
        {
            double val = MachLoad;
            if(val != 0D) {
                ctx.attribute(0, "mach-load", Utility.serializeDouble(val));
            }
        }
    
        // scalar marshal for attribute "OperatingState" of type int
        {
            int val = OperatingState;
            if(val != 0) {
                ctx.attribute(0, "operating-state", Utility.serializeInt(val));
            }
        }
    
        // scalar marshal for attribute "RefSignal" of type boolean
        {
            boolean val = RefSignal;
            // Only true is written; false is left to the attribute default on reading.
            if(val != false) {
                ctx.attribute(0, "ref-signal", Utility.serializeBoolean(val));
            }
        }
    
        ctx.popObject();
    }

    /**
     * The marshaller lookup uses index 40 plus this class name; both must agree with the binding
     * that registers it.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(40, "pritenix.webomt.data.measurement.TimeSignalValue").marshal(this,
            ctx);
    }

    /**
     * Must stay equal to the index used in the marshal and unmarshal lookups above.
     */
    @Override
    public int JiBX_getIndex() {
        return 40;
    }
}
