/*
 * Extends Value with the arrays MeasData, XData and OperatingStates, each bound to its own XML
 * attribute. The inherited time attribute is handled inside the same push/pop as these three.
 * Reading takes meas-data, x-data and operating-states, then time. Writing emits them in that same
 * order and skips any null array. The public entry points use the context's (un)marshaller at
 * index 41.
 */
package pritenix.webomt.data.measurement;

import com.pritenix.util.Conversion;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class VibrationValue extends Value implements IUnmarshallable, IMarshallable {
    private float[] MeasData;
    private float[] XData;
    private int[] OperatingStates;
    
    public float[] getMeasData() { return MeasData; }
    public float[] getXData() { return XData; }
    public int[] getOperatingStates() { return OperatingStates; }
    
    public void setMeasData(float[] value) { this.MeasData = value; }
    public void setXData(float[] value) { this.XData = value; }
    public void setOperatingStates(int[] value) { this.OperatingStates = value; }
    
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
    
  /**
   * Factory the binding calls for an empty instance; every array starts null.
   */
  public static VibrationValue JiBX_conf_bind_newinstance_2_0(
    UnmarshallingContext ctx) throws JiBXException {
    return new VibrationValue();
  }

  public final VibrationValue JiBX_conf_bind_unmarshalAttr_2_0(
    UnmarshallingContext ctx) throws JiBXException {
    // Keeps this object current while its own attributes and the superclass attribute are read.
    ctx.pushTrackedObject(this);
    String attr_value;
    // unmarshalling handled for attribute MeasData
    attr_value = ctx.attributeText(null, "meas-data", null);
    // Each absent attribute yields null text for the matching Conversion call, and the three
    // arrays are read independently of one another.
    MeasData = Conversion.DeserializeFloatArray(attr_value);

    // unmarshalling handled for attribute XData
    attr_value = ctx.attributeText(null, "x-data", null);
    XData = Conversion.DeserializeFloatArray(attr_value);

    // unmarshalling handled for attribute OperatingStates
    attr_value = ctx.attributeText(null, "operating-states", null);
    OperatingStates = Conversion.DeserializeIntArray(attr_value);

    // unmarshal superclass attributes
    super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
    // Pops only after the superclass time attribute is read, so Value's non-pushing _1_0 variant
    // runs with this object current.
    ctx.popObject();
    return this;
  }

  public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
  {
    ctx.getUnmarshaller(41).unmarshal(this, ctx);
  }

  public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx)
    throws JiBXException {
    // Output attribute order is meas-data, x-data, operating-states, then time, mirroring the read
    // order.
    ctx.pushObject(this);
    // marshal handled for MeasData
    if (MeasData != null) {
      ctx.attribute(0, "meas-data", Conversion.SerializeFloatArray(MeasData));
    }

    // marshal handled for XData
    if (XData != null) {
      ctx.attribute(0, "x-data", Conversion.SerializeFloatArray(XData));
    }

    // marshal handled for OperatingStates
    if (OperatingStates != null) {
      ctx.attribute(0, "operating-states",
          Conversion.SerializeIntArray(OperatingStates));
    }

    // marshal superclass attributes
    super.JiBX_conf_bind_marshalAttr_1_0(ctx);
    // Pairs with the push at the start of this method.
    ctx.popObject();
  }

  public void marshal(IMarshallingContext ctx) throws JiBXException
  {
    ctx.getMarshaller(41,
        "pritenix.webomt.data.measurement.VibrationValue").marshal(this,
        ctx);
  }

  /**
   * Must match the index 41 used by the marshal and unmarshal lookups.
   */
  @Override
  public int JiBX_getIndex() {
    return 41;
  }
}
