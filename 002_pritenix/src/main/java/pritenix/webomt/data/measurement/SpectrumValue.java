/*
 * Holds one spectrum as a float array together with a reference value, machine load, time value,
 * delta-x, first x value, operating state and reference flag. All of these are mapped to and from
 * XML attributes through the JiBX runtime. Unmarshalling reads every attribute by name with a
 * null, zero or false default. Marshalling writes only values that differ from those defaults, so
 * an omitted attribute reads back as the value that caused it to be omitted. The public marshal
 * and unmarshal look up the binding at index 38, which Spectra also uses to recognize these
 * entries.
 */
package pritenix.webomt.data.measurement;

import com.pritenix.util.Conversion;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class SpectrumValue implements Serializable, IUnmarshallable, IMarshallable {

	private float[] Spectrum;

	private double RefValue;

	private double MachLoad;

	private int MeasTime;

	/**
	 * DeltaX and FirstXValue are floats written with Utility.serializeFloat, while RefValue and
	 * MachLoad are doubles written with Utility.serializeDouble.
	 */
	private float DeltaX;

	private float FirstXValue;

	private int OperatingState;

	private boolean RefSpec;

	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	/**
	 * Get the 'Spectrum' element value.
	 */
	public float[] getSpectrum() {
		return Spectrum;
	}

	/**
	 * Get the 'RefValue' element value.
	 */
	public double getRefValue() {
		return RefValue;
	}

	/**
	 * Get the 'MachLoad' element value.
	 */
	public double getMachLoad() {
		return MachLoad;
	}

	/**
	 * Get the 'MeasTime' element value.
	 */
	public int getMeasTime() {
		return MeasTime;
	}

	/**
	 * Get the 'DeltaX' element value.
	 */
	public float getDeltaX() {
		return DeltaX;
	}

	/**
	 * Get the 'FirstXValue' element value.
	 */
	public float getFirstXValue() {
		return FirstXValue;
	}

	/**
	 * Get the 'OperatingState' element value.
	 */
	public int getOperatingState() {
		return OperatingState;
	}

	/**
	 * Get the 'RefSpec' element value.
	 */
	public boolean isRefSpec() {
		return RefSpec;
	}

	/**
	 * Set the 'Spectrum' element value.
	 */
	public void setSpectrum(float[] Spectrum) {
		this.Spectrum = Spectrum;
	}

	/**
	 * Set the 'RefValue' element value.
	 */
	public void setRefValue(double RefValue) {
		this.RefValue = RefValue;
	}

	/**
	 * Set the 'MachLoad' element value.
	 */
	public void setMachLoad(double MachLoad) {
		this.MachLoad = MachLoad;
	}

	/**
	 * Set the 'MeasTime' element value.
	 */
	public void setMeasTime(int MeasTime) {
		this.MeasTime = MeasTime;
	}

	/**
	 * Set the 'DeltaX' element value.
	 */
	public void setDeltaX(float DeltaX) {
		this.DeltaX = DeltaX;
	}

	/**
	 * Set the 'FirstXValue' element value.
	 */
	public void setFirstXValue(float FirstXValue) {
		this.FirstXValue = FirstXValue;
	}

	/**
	 * Set the 'OperatingState' element value.
	 */
	public void setOperatingState(int OperatingState) {
		this.OperatingState = OperatingState;
	}

	/**
	 * Set the 'RefSpec' element value.
	 */
	public void setRefSpec(boolean RefSpec) {
		this.RefSpec = RefSpec;
	}

	public static SpectrumValue JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		return new SpectrumValue();
	}
	/**
	 * Spectrum gets null as its default text, so a missing spectrum attribute hands null to
	 * Conversion.DeserializeFloatArray. The scalar attributes fall back to 0, 0.0 or false.
	 */
	public final SpectrumValue JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		this.Spectrum = Conversion.DeserializeFloatArray(ctx.attributeText(null, "spectrum", null));
		this.RefValue = ctx.attributeDouble(null, "ref-value", 0.0d);
		this.MachLoad = ctx.attributeDouble(null, "mach-load", 0.0d);
		this.MeasTime = ctx.attributeInt(null, "meas-time", 0);
		this.DeltaX = ctx.attributeFloat(null, "delta-x", 0.0f);
		this.FirstXValue = ctx.attributeFloat(null, "first-x-value", 0.0f);
		this.OperatingState = ctx.attributeInt(null, "operating-state", 0);
		this.RefSpec = ctx.attributeBoolean(null, "ref-spec", false);
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		IUnmarshallingContext bctx = ctx;
		IUnmarshaller unmarshaller = bctx.getUnmarshaller(38);
		unmarshaller.unmarshal(this, ctx);
	}

	/**
	 * Skips an attribute whenever its value equals the default. For example, DeltaX 0.5 with
	 * FirstXValue 0 writes delta-x but not first-x-value. Reading that back sets FirstXValue to
	 * 0.0f from the default.
	 */
	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		MarshallingContext pmc1;
		MarshallingContext mctx;
		ctx.pushObject(this);
		mctx = ctx;
		float[] value = this.Spectrum;
		if (value != null) {
			// When spectrum is null, the chain starts from mctx so the later attributes still have
			// a context to append to.
			pmc1 = mctx.attribute(0, "spectrum", Conversion.SerializeFloatArray(value));
		} else {
			pmc1 = mctx;
		}
		double value1 = this.RefValue;
		if (value1 != 0.0d) {
			pmc1 = pmc1.attribute(0, "ref-value", Utility.serializeDouble(value1));
		}
		double value2 = this.MachLoad;
		if (value2 != 0.0d) {
			pmc1 = pmc1.attribute(0, "mach-load", Utility.serializeDouble(value2));
		}
		int value3 = this.MeasTime;
		if (value3 != 0) {
			pmc1 = pmc1.attribute(0, "meas-time", Utility.serializeInt(value3));
		}
		float value4 = this.DeltaX;
		// Because -0.0f compares equal to 0.0f, a negative zero is left out and reads back as
		// positive zero; NaN is not equal to zero, so it is written. The double fields above
		// behave the same way.
		if (value4 != 0.0f) {
			pmc1 = pmc1.attribute(0, "delta-x", Utility.serializeFloat(value4));
		}
		float value5 = this.FirstXValue;
		if (value5 != 0.0f) {
			pmc1 = pmc1.attribute(0, "first-x-value", Utility.serializeFloat(value5));
		}
		int value6 = this.OperatingState;
		if (value6 != 0) {
			pmc1 = pmc1.attribute(0, "operating-state", Utility.serializeInt(value6));
		}
		boolean value7 = this.RefSpec;
		if (value7) {
			pmc1 = pmc1.attribute(0, "ref-spec", Utility.serializeBoolean(value7));
		}
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		IMarshallingContext bctx = ctx;
		IMarshaller marshaller = bctx.getMarshaller(38, "pritenix.webomt.data.measurement.SpectrumValue");
		marshaller.marshal(this, ctx);
	}

	/**
	 * Must match the index 38 used by marshal and unmarshal and by the element loop in Spectra.
	 */
	public int JiBX_getIndex() {
		return 38;
	}
}
