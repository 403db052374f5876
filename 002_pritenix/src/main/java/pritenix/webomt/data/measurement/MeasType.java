/*
 * Holds the settings of one measurement type and maps them to and from XML through the JiBX
 * runtime. The settings are four ints, three flags and an optional TrendingParameter. Scalars
 * travel as attributes through the unmarshalAttr and marshalAttr pair. The nested
 * TrendingParameter element is handled by the unmarshal and marshal pair that walks child
 * elements. The public marshal and unmarshal entry points look up the binding registered under
 * index 35, the value JiBX_getIndex returns, and hand the whole object to it. Each of the four
 * attribute and content methods pushes this object onto the context before its work and pops it
 * after, which keeps the context's object stack balanced.
 */
package pritenix.webomt.data.measurement;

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

import pritenix.webomt.data.tree.job.TrendingParameter;

public class MeasType implements Serializable, IUnmarshallable, IMarshallable {

	private int MeasId;

	private int FilterType;

	private int FilterObject;

	private int Quantity;

	private boolean DBsv;

	private boolean TrendTask;

	private TrendingParameter TrendParam;

	private boolean OrderBasedSpectrum;

	/**
	 * Names the binding factory in the form the JiBX runtime reads when it looks for this class's
	 * binding.
	 */
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	/**
	 * Get the 'MeasId' element value.
	 */
	public int getMeasId() {
		return MeasId;
	}

	/**
	 * Get the 'FilterType' element value.
	 */
	public int getFilterType() {
		return FilterType;
	}

	/**
	 * Get the 'FilterObject' element value.
	 */
	public int getFilterObject() {
		return FilterObject;
	}

	/**
	 * Get the 'Quantity' element value.
	 */
	public int getQuantity() {
		return Quantity;
	}

	/**
	 * Get the 'DBsv' element value.
	 */
	public boolean isDBsv() {
		return DBsv;
	}

	/**
	 * Get the 'TrendTask' element value.
	 */
	public boolean isTrendTask() {
		return TrendTask;
	}

	/**
	 * Get the 'OrderBasedSpectrum' element value.
	 */
	public boolean isOrderBasedSpectrum() {
		return OrderBasedSpectrum;
	}

	/**
	 * Get the 'TrendParam' element value.
	 */
	public TrendingParameter getTrendParam() {
		return TrendParam;
	}

	/**
	 * Set the 'MeasId' element value.
	 */
	public void setMeasId(int MeasId) {
		this.MeasId = MeasId;
	}

	/**
	 * Set the 'FilterType' element value.
	 */
	public void setFilterType(int FilterType) {
		this.FilterType = FilterType;
	}

	/**
	 * Set the 'FilterObject' element value.
	 */
	public void setFilterObject(int FilterObject) {
		this.FilterObject = FilterObject;
	}

	/**
	 * Set the 'Quantity' element value.
	 */
	public void setQuantity(int Quantity) {
		this.Quantity = Quantity;
	}

	/**
	 * Set the 'DBsv' element value.
	 */
	public void setDBsv(boolean DBsv) {
		this.DBsv = DBsv;
	}

	/**
	 * Set the 'TrendTask' element value.
	 */
	public void setTrendTask(boolean TrendTask) {
		this.TrendTask = TrendTask;
	}

	/**
	 * Set the 'TrendParam' element value.
	 */
	public void setTrendParam(TrendingParameter TrendParam) {
		this.TrendParam = TrendParam;
	}

	/**
	 * Set the 'OrderBasedSpectrum' element value.
	 */
	public void setOrderBasedSpectrum(boolean OrderBasedSpectrum) {
		this.OrderBasedSpectrum = OrderBasedSpectrum;
	}

	/**
	 * Creates the empty instance that the binding then fills; all fields start at 0, false or
	 * null.
	 */
	public static MeasType JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		return new MeasType();
	}
	/**
	 * Reads the seven scalar attributes by name with no namespace. An absent attribute yields 0 or
	 * false, which is exactly what marshalAttr leaves out, so default values round-trip.
	 * TrendParam is not touched here; it comes from the element content.
	 */
	public final MeasType JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		this.MeasId = ctx.attributeInt(null, "meas-id", 0);
		this.FilterType = ctx.attributeInt(null, "filter-type", 0);
		this.FilterObject = ctx.attributeInt(null, "filter-object", 0);
		this.Quantity = ctx.attributeInt(null, "quantity", 0);
		this.DBsv = ctx.attributeBoolean(null, "d-bsv", false);
		this.TrendTask = ctx.attributeBoolean(null, "trend-task", false);
		this.OrderBasedSpectrum = ctx.attributeBoolean(null, "order-based-spectrum", false);
		ctx.popObject();
		return this;
	}

	public final MeasType JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// Walks child elements until a closing tag. A TrendingParameter element, found through
		// binding index 88, is read into TrendParam. Any other start tag is skipped, and anything
		// else ends the loop. If several TrendingParameter elements appear, each is read in turn
		// and the field keeps the last result.
		while(true) {
			IUnmarshallingContext uctx = (IUnmarshallingContext)ctx;
			if (uctx.getUnmarshaller(88).isPresent(uctx)) {
				TrendingParameter trendParam;
				IUnmarshallingContext uctx2 = (IUnmarshallingContext)ctx;
				if (uctx2.getUnmarshaller(88).isPresent(uctx2)) {
					TrendingParameter pvalue = this.TrendParam;
					IUnmarshallingContext uctx1 = (IUnmarshallingContext)ctx;
					// The current TrendParam is passed as the target object, so a value already
					// set before unmarshalling reaches the TrendingParameter unmarshaller.
					trendParam = (TrendingParameter)uctx1.getUnmarshaller(88).unmarshal((Object)pvalue, uctx1);
				} else {
					trendParam = null;
				}
				this.TrendParam = trendParam;
			} else if (ctx.isStart()) {
				// Skipping unknown elements lets the reader accept extra children instead of
				// failing on them.
				ctx.skipElement();
			} else {
				break;
			}
		}
		ctx.popObject();
		return this;
	}

	/**
	 * Fetches the unmarshaller registered under index 35 and lets it drive both attribute and
	 * content reading for this object.
	 */
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		IUnmarshallingContext bctx = ctx;
		IUnmarshaller unmarshaller = bctx.getUnmarshaller(35);
		unmarshaller.unmarshal(this, ctx);
	}

	/**
	 * Writes each scalar as an attribute only when it differs from its default. For example,
	 * MeasId 7 and DBsv true with everything else zero or false gives just meas-id="7" and
	 * d-bsv="true".
	 */
	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
		MarshallingContext pmc1;
		MarshallingContext mctx;
		ctx.pushObject(this);
		mctx = ctx;
		int value = this.MeasId;
		// The attribute call returns the context to chain on. When meas-id is skipped, pmc1 must
		// be set to mctx so the later attribute calls still have a context.
		if (value != 0) {
			pmc1 = mctx.attribute(0, "meas-id", Utility.serializeInt(value));
		} else {
			pmc1 = mctx;
		}
		int value1 = this.FilterType;
		if (value1 != 0) {
			pmc1 = pmc1.attribute(0, "filter-type", Utility.serializeInt(value1));
		}
		int value2 = this.FilterObject;
		if (value2 != 0) {
			pmc1 = pmc1.attribute(0, "filter-object", Utility.serializeInt(value2));
		}
		int value3 = this.Quantity;
		if (value3 != 0) {
			pmc1 = pmc1.attribute(0, "quantity", Utility.serializeInt(value3));
		}
		boolean value4 = this.DBsv;
		if (value4) {
			pmc1 = pmc1.attribute(0, "d-bsv", Utility.serializeBoolean(value4));
		}
		boolean value5 = this.TrendTask;
		if (value5) {
			pmc1 = pmc1.attribute(0, "trend-task", Utility.serializeBoolean(value5));
		}
		boolean value6 = this.OrderBasedSpectrum;
		if (value6) {
			pmc1 = pmc1.attribute(0, "order-based-spectrum", Utility.serializeBoolean(value6));
		}
		ctx.popObject();
	}

	public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		// A null TrendParam writes no element, and that reads back as null because the unmarshal
		// loop then never assigns the field on a fresh instance.
		if (this.TrendParam != null) {
			TrendingParameter trendParam = this.TrendParam;
			((IMarshallingContext)ctx).getMarshaller(88, "pritenix.webomt.data.tree.job.TrendingParameter").marshal(trendParam, ctx);
		}
		ctx.popObject();
	}

	/**
	 * Asks the context for the marshaller at index 35, passing this class's name, and delegates
	 * the whole write to it.
	 */
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		IMarshallingContext bctx = ctx;
		IMarshaller marshaller = bctx.getMarshaller(35, "pritenix.webomt.data.measurement.MeasType");
		marshaller.marshal(this, ctx);
	}

	/**
	 * Must return the same index used in marshal and unmarshal, 35.
	 */
	public int JiBX_getIndex() {
		return 35;
	}
}
