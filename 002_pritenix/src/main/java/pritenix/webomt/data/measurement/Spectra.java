/*
 * Extends Value with an array of SpectrumValue entries and maps it to XML through the JiBX
 * runtime. Its attributes come only from the inherited Value methods. The element content is a run
 * of SpectrumValue children, read and written through JiBX_MungeAdapter helpers. The public
 * marshal and unmarshal look up the binding at index 37. Children are recognized through index 38,
 * the index SpectrumValue itself returns.
 */
package pritenix.webomt.data.measurement;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class Spectra extends Value implements IUnmarshallable, IMarshallable {

	private SpectrumValue[] Spectra;

	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	/**
	 * Get the 'Spectra' element value.
	 */
	public SpectrumValue[] getSpectra() {
		return Spectra;
	}

	/**
	 * Set the 'Spectra' element value.
	 */
	public void setSpectra(SpectrumValue[] spectra) {
		this.Spectra = spectra;
	}

	public static Spectra JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
		return new Spectra();
	}
	public final Spectra JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		JiBX_conf_bind_unmarshalAttr_1_0(ctx);
		ctx.popObject();
		return this;
	}

	/**
	 * Loops over child elements until a closing tag. When a SpectrumValue is present, the whole
	 * array is read in one adapter call. Other start tags are skipped, and anything else ends the
	 * loop.
	 */
	public final Spectra JiBX_conf_bind_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		while(true) {
			IUnmarshallingContext uctx = (IUnmarshallingContext)ctx;
			if (uctx.getUnmarshaller(38).isPresent(uctx)) {
				SpectrumValue[] spectra;
				IUnmarshallingContext uctx1 = (IUnmarshallingContext)ctx;
				if (uctx1.getUnmarshaller(38).isPresent(uctx1)) {
					SpectrumValue[] pvalue = this.Spectra;
					// A fresh array holder is made only when the field is null; otherwise the
					// existing array is passed to the adapter as its starting value.
					if (pvalue == null) {
						pvalue = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_37(ctx);
					}
					// The adapter's result replaces the field, so the object keeps whatever array
					// the adapter returns.
					spectra = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_37(pvalue, ctx);
				} else {
					spectra = null;
				}
				this.Spectra = spectra;
			} else if (ctx.isStart()) {
				ctx.skipElement();
			} else {
				break;
			}
		}
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		IUnmarshallingContext bctx = ctx;
		IUnmarshaller unmarshaller = bctx.getUnmarshaller(37);
		unmarshaller.unmarshal(this, ctx);
	}

	public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		this.JiBX_conf_bind_marshalAttr_1_0(ctx);
		ctx.popObject();
	}

	public final void JiBX_conf_bind_marshal_2_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		SpectrumValue[] value = this.Spectra;
		// A null array writes no children, and that reads back as null because the unmarshal loop
		// then never sets the field.
		if (value != null) {
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_38(value, ctx);
		}
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		IMarshallingContext bctx = ctx;
		IMarshaller marshaller = bctx.getMarshaller(37, "pritenix.webomt.data.measurement.Spectra");
		marshaller.marshal(this, ctx);
	}

	public int JiBX_getIndex() {
		return 37;
	}
}
