/*
 * Extends Value with two float arrays and one int array, and maps them to and from XML attributes
 * through the JiBX runtime. Each array becomes a single attribute string through Conversion, and
 * is rebuilt from that string on reading. The attribute methods then call the inherited attribute
 * methods, so the Value part is read and written on the same element in the same pass. The public
 * marshal and unmarshal look up the binding at index 36, the value JiBX_getIndex returns.
 */
package pritenix.webomt.data.measurement;

import com.pritenix.util.Conversion;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class SingleValue extends Value implements IUnmarshallable, IMarshallable {

	private float[] Trend;

	private float[] XData;

	private int[] OperatingStates;

	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	/**
	 * Get the 'Trend' element value.
	 */
	public float[] getTrend() {
		return Trend;
	}

	/**
	 * Get the 'XData' element value.
	 */
	public float[] getXData() {
		return XData;
	}

	/**
	 * Get the 'OperatingStates' element value.
	 */
	public int[] getOperatingStates() {
		return OperatingStates;
	}

	/**
	 * Set the 'Trend' element value.
	 */
	public void setTrend(float[] Trend) {
		this.Trend = Trend;
	}

	/**
	 * Set the 'XData' element value.
	 */
	public void setXData(float[] XData) {
		this.XData = XData;
	}

	/**
	 * Set the 'OperatingStates' element value.
	 */
	public void setOperatingStates(int[] OperatingStates) {
		this.OperatingStates = OperatingStates;
	}

	public static SingleValue JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
		return new SingleValue();
	}
	/**
	 * Reads trend, x-data and operating-states by name, passing null as the default, so an absent
	 * attribute hands null to the Conversion decoder. It then reads the base-class attributes
	 * through the inherited method before popping this object.
	 */
	public final SingleValue JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		this.Trend = Conversion.DeserializeFloatArray(ctx.attributeText(null, "trend", null));
		this.XData = Conversion.DeserializeFloatArray(ctx.attributeText(null, "x-data", null));
		this.OperatingStates = Conversion.DeserializeIntArray(ctx.attributeText(null, "operating-states", null));
		// Called while this object is still pushed, so the inherited attributes are read from the
		// same element as the arrays.
		JiBX_conf_bind_unmarshalAttr_1_0(ctx);
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		IUnmarshallingContext bctx = ctx;
		IUnmarshaller unmarshaller = bctx.getUnmarshaller(36);
		unmarshaller.unmarshal(this, ctx);
	}

	/**
	 * Writes each array only when it is non-null; an empty array is still written because only
	 * null is tested. The inherited attribute writer runs last, after the three arrays.
	 */
	public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
		MarshallingContext pmc1;
		MarshallingContext mctx;
		ctx.pushObject(this);
		mctx = ctx;
		float[] value = this.Trend;
		if (value != null) {
			pmc1 = mctx.attribute(0, "trend", Conversion.SerializeFloatArray(value));
		} else {
			// With no trend the chain starts from mctx, so x-data and operating-states still have
			// a context to append to.
			pmc1 = mctx;
		}
		float[] value1 = this.XData;
		if (value1 != null) {
			pmc1 = pmc1.attribute(0, "x-data", Conversion.SerializeFloatArray(value1));
		}
		int[] value2 = this.OperatingStates;
		if (value2 != null) {
			pmc1 = pmc1.attribute(0, "operating-states", Conversion.SerializeIntArray(value2));
		}
		this.JiBX_conf_bind_marshalAttr_1_0(ctx);
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		IMarshallingContext bctx = ctx;
		IMarshaller marshaller = bctx.getMarshaller(36, "pritenix.webomt.data.measurement.SingleValue");
		marshaller.marshal(this, ctx);
	}

	/**
	 * Must match the index 36 used by marshal and unmarshal.
	 */
	public int JiBX_getIndex() {
		return 36;
	}
}
