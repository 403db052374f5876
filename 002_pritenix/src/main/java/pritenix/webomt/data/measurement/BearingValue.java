/*
 * Extends Value with per-bearing arrays (measurement data, RPM, load, DBia, operating states,
 * x-data) and a single DBi, all carried as XML attributes through JiBX. Each array travels as one
 * attribute string: Conversion's Deserialize methods turn the attribute text into an array on
 * read, and its Serialize methods turn the array back into text on write. Both attribute methods
 * handle this class's fields first and then call Value's attribute method, between one push and
 * one pop of this object. The public unmarshal and marshal entry points delegate through index 32,
 * which JiBX_getIndex returns.
 */
package pritenix.webomt.data.measurement;

import com.pritenix.util.Conversion;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * BearingValue values object contains all information about Bearing Value.
 */
public class BearingValue extends Value implements IUnmarshallable, IMarshallable {

    /**
     * Except DBi, each field here is an array whose whole content is packed into a single
     * attribute.
     */
    private float[] MeasData;//Measurements data
    private double[] RPM;//RPMS for bearing
    private double[] Load;//Loads for bearing
    private double[] DBia;	//DBia value
    private double DBi;		//DBi value
    private int[] OperatingStates;	//Operating states of bearing
    private float[] XData;		//X-data

    public float[] getMeasData() {
        return MeasData;
    }

    public double[] getRPM() {
        return RPM;
    }

    public double[] getLoad() {
        return Load;
    }

    public double[] getDBia() {
        return DBia;
    }

    public double getDBi() {
        return DBi;
    }

    public int[] getOperatingStates() {
        return OperatingStates;
    }

    public float[] getXData() {
        return XData;
    }

    public void setMeasData(float[] MeasData) {
        this.MeasData = MeasData;
    }

    public void setRPM(double[] RPM) {
        this.RPM = RPM;
    }

    public void setLoad(double[] Load) {
        this.Load = Load;
    }

    public void setDBia(double[] DBia) {
        this.DBia = DBia;
    }

    public void setDBi(double DBi) {
        this.DBi = DBi;
    }

    public void setOperatingStates(int[] OperatingStates) {
        this.OperatingStates = OperatingStates;
    }

    public void setXData(float[] XData) {
        this.XData = XData;
    }
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /**
     * Returns a fresh instance with every array null and DBi at 0.
     */
    public static BearingValue JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new BearingValue();
    }

    public final BearingValue JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        // A missing attribute yields null text, which is handed to Conversion unchanged.
        this.MeasData = Conversion.DeserializeFloatArray(ctx.attributeText(null, "meas-data", null));

        this.RPM = Conversion.DeserializeDoubleArray(ctx.attributeText(null, "rpm", null));

        this.Load = Conversion.DeserializeDoubleArray(ctx.attributeText(null, "load", null));


        this.DBia = Conversion.DeserializeDoubleArray(ctx.attributeText(null, "d-bia", null));


        // DBi is a plain double attribute defaulting to 0, which mirrors the write side omitting
        // it when it is 0.
        this.DBi = ctx.attributeDouble(null, "d-bi", 0);


        this.OperatingStates = Conversion.DeserializeIntArray(ctx.attributeText(null, "operating-states", null));


        this.XData = Conversion.DeserializeFloatArray(ctx.attributeText(null, "x-data", null));


        // Value's attributes are read from the same element after this class's own, still inside
        // the tracked push.
        super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Uses index 32, which must match JiBX_getIndex and the index in marshal.
        ctx.getUnmarshaller(32).unmarshal(this, ctx);
    }

    /**
     * A null array is left out entirely, while an empty but non-null array is still passed to
     * Conversion and written. DBi is written only when it is non-zero.
     */
    public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext mCtx = ctx;
        if (this.MeasData != null) {
            mCtx = mCtx.attribute(0, "meas-data", Conversion.SerializeFloatArray(this.MeasData));
        }
        if (this.RPM != null) {
            mCtx = mCtx.attribute(0, "rpm", Conversion.SerializeDoubleArray(this.RPM));
        }
        if (this.Load != null) {
            mCtx = mCtx.attribute(0, "load", Conversion.SerializeDoubleArray(this.Load));
        }
        if (this.DBia != null) {
            mCtx = mCtx.attribute(0, "d-bia", Conversion.SerializeDoubleArray(this.DBia));
        }
        if (this.DBi != 0) {
            mCtx = mCtx.attribute(0, "d-bi", Utility.serializeDouble(this.DBi));
        }

        if (this.OperatingStates != null) {
            mCtx = mCtx.attribute(0, "operating-states", Conversion.SerializeIntArray(this.OperatingStates));
        }
        if (this.XData != null) {
            mCtx.attribute(0, "x-data", Conversion.SerializeFloatArray(this.XData));
        }
        // Value's attributes follow this class's own on the same element, before the pop.
        super.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(32, "pritenix.webomt.data.measurement.BearingValue").marshal(this, ctx);
    }

    /**
     * Returns 32, the index that marshal and unmarshal also pass to the context.
     */
    @Override
    public int JiBX_getIndex() {
        return 32;
    }
}
