/*
 * Holds ids, type codes, two flags and an optional MasterFilter for display settings, and maps
 * them to and from XML with JiBX. The ints and booleans are attributes, and MFilter is the only
 * child content handled. There are two parallel sets of methods: the _1_0 methods work on the
 * context without pushing this object, while the _1_1 methods wrap the same reads and writes in
 * push/pop calls so the object is current on the context. In both sets, missing attributes read as
 * 0 or false, and those same values are left out when writing.
 */
package pritenix.webomt.data.template;

/**
 * Unlike the other two classes shown, it implements neither IMarshallable nor IUnmarshallable, so
 * it has no marshal, unmarshal, index or factory methods of its own.
 */
public class DisplaySettings implements java.io.Serializable {
	private int Id;
	private int RefId;
	private int RefTyp;
	private int DisplaySettingsTyp;
	/**
	 * Stays null unless it is set or a master-filter child is read; a null value writes no child.
	 */
	private MasterFilter MFilter;
	private boolean UseDefault;
	private boolean ShowTimeRange;

	public DisplaySettings() {
	}

	public int getId() {
		return Id;
	}

	public int getRefId() {
		return RefId;
	}

	public int getRefTyp() {
		return RefTyp;
	}

	public int getDisplaySettingsTyp() {
		return DisplaySettingsTyp;
	}

	public MasterFilter getMFilter() {
		return MFilter;
	}

	public boolean isUseDefault() {
		return UseDefault;
	}

	public boolean isShowTimeRange() {
		return ShowTimeRange;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setRefId(int id) {
		RefId = id;
	}

	public void setRefTyp(int type) {
		RefTyp = type;
	}

	public void setDisplaySettingsTyp(int type) {
		DisplaySettingsTyp = type;
	}

	public void setMFilter(MasterFilter filter) {
		MFilter = filter;
	}

	public void setUseDefault(boolean d) {
		UseDefault = d;
	}

	public void setShowTimeRange(boolean s) {
		ShowTimeRange = s;
	}

	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	/**
	 * Reads all six attributes without pushing this object onto the context. For example, an
	 * element carrying only use-default="true" gives UseDefault true, ShowTimeRange false and
	 * every int 0.
	 */
	public final DisplaySettings JiBX_conf_bind_unmarshalAttr_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		this.Id = ctx.attributeInt(null, "id", 0);
		this.RefId = ctx.attributeInt(null, "ref-id", 0);
		this.RefTyp = ctx.attributeInt(null, "ref-typ", 0);
		this.DisplaySettingsTyp = ctx.attributeInt(null, "display-settings-typ", 0);
		this.UseDefault = ctx.attributeBoolean(null, "use-default", false);
		this.ShowTimeRange = ctx.attributeBoolean(null, "show-time-range", false);
		return this;
	}

	/**
	 * Loops until it meets a non-start event. A child recognised by unmarshaller 62 is
	 * unmarshalled with the current MFilter passed in, and any other start tag is skipped. If two
	 * filter children appear, MFilter ends up holding the result for the second.
	 */
	public final DisplaySettings JiBX_conf_bind_unmarshal_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		// read child elements until the end tag, skipping unknown ones
		for (;;) {
			boolean test = ctx.getUnmarshaller(62).isPresent(ctx);
			if (test) {
				MasterFilter val;
				if (!ctx.getUnmarshaller(62).isPresent(ctx)) {
					val = null;
				} else {
					MasterFilter member = this.MFilter;
					val = (MasterFilter) ctx.getUnmarshaller(62).unmarshal(member, ctx);
				}
				this.MFilter = val;
			} else if (!ctx.isStart()) {
				return this;
			} else {
				ctx.skipElement();
			}
		}
	}

	/**
	 * Writes non-zero ints and true booleans as attributes. A false flag is left out rather than
	 * written as false, and it still reads back as false.
	 */
	public final void JiBX_conf_bind_marshalAttr_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		org.jibx.runtime.impl.MarshallingContext attr = ctx;
		int i0 = this.Id;
		if (i0 != 0) {
			attr = attr.attribute(0, "id", org.jibx.runtime.Utility.serializeInt(i0));
		}
		int i1 = this.RefId;
		if (i1 != 0) {
			attr = attr.attribute(0, "ref-id", org.jibx.runtime.Utility.serializeInt(i1));
		}
		int i2 = this.RefTyp;
		if (i2 != 0) {
			attr = attr.attribute(0, "ref-typ", org.jibx.runtime.Utility.serializeInt(i2));
		}
		int i3 = this.DisplaySettingsTyp;
		if (i3 != 0) {
			attr = attr.attribute(0, "display-settings-typ", org.jibx.runtime.Utility.serializeInt(i3));
		}
		boolean b4 = this.UseDefault;
		if (b4) {
			attr = attr.attribute(0, "use-default", org.jibx.runtime.Utility.serializeBoolean(b4));
		}
		boolean b5 = this.ShowTimeRange;
		if (b5) {
			attr = attr.attribute(0, "show-time-range", org.jibx.runtime.Utility.serializeBoolean(b5));
		}
	}

	/**
	 * Marshals MFilter with the marshaller found by index 62 and the MasterFilter class name, or
	 * writes nothing when the field is null.
	 */
	public final void JiBX_conf_bind_marshal_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		MasterFilter val = this.MFilter;
		if (val != null) {
			ctx.getMarshaller(62, "pritenix.webomt.data.template.MasterFilter").marshal(val, ctx);
		}
	}

	/**
	 * Reads the same attributes as the _1_0 variant, but pushTrackedObject registers this object
	 * on the context first and popObject removes it afterwards.
	 */
	public final DisplaySettings JiBX_conf_bind_unmarshalAttr_1_1(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {

		ctx.pushTrackedObject(this);
		this.Id = ctx.attributeInt(null, "id", 0);
		this.RefId = ctx.attributeInt(null, "ref-id", 0);
		this.RefTyp = ctx.attributeInt(null, "ref-typ", 0);
		this.DisplaySettingsTyp = ctx.attributeInt(null, "display-settings-typ", 0);
		this.UseDefault = ctx.attributeBoolean(null, "use-default", false);
		this.ShowTimeRange = ctx.attributeBoolean(null, "show-time-range", false);
		ctx.popObject();

		return this;
	}

	/**
	 * Runs the same child loop as _1_0, with pushObject at the start and popObject just before the
	 * only return, which keeps the context stack balanced.
	 */
	public final DisplaySettings JiBX_conf_bind_unmarshal_1_1(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {

		ctx.pushObject(this);
		for (;;) {
			boolean test = ctx.getUnmarshaller(62).isPresent(ctx);
			if (test) {
				MasterFilter val;
				if (!ctx.getUnmarshaller(62).isPresent(ctx)) {
					val = null;
				} else {
					MasterFilter member = this.MFilter;
					val = (MasterFilter) ctx.getUnmarshaller(62).unmarshal(member, ctx);
				}
				this.MFilter = val;
			} else if (!ctx.isStart()) {
				ctx.popObject();
				return this;
			} else {
				ctx.skipElement();
			}
		}
	}

	/**
	 * Produces the same attribute output as the _1_0 variant, wrapped in pushObject/popObject.
	 */
	public final void JiBX_conf_bind_marshalAttr_1_1(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		ctx.pushObject(this);
		org.jibx.runtime.impl.MarshallingContext attr = ctx;
		int i0 = this.Id;
		if (i0 != 0) {
			attr = attr.attribute(0, "id", org.jibx.runtime.Utility.serializeInt(i0));
		}
		int i1 = this.RefId;
		if (i1 != 0) {
			attr = attr.attribute(0, "ref-id", org.jibx.runtime.Utility.serializeInt(i1));
		}
		int i2 = this.RefTyp;
		if (i2 != 0) {
			attr = attr.attribute(0, "ref-typ", org.jibx.runtime.Utility.serializeInt(i2));
		}
		int i3 = this.DisplaySettingsTyp;
		if (i3 != 0) {
			attr = attr.attribute(0, "display-settings-typ", org.jibx.runtime.Utility.serializeInt(i3));
		}
		boolean b4 = this.UseDefault;
		if (b4) {
			attr = attr.attribute(0, "use-default", org.jibx.runtime.Utility.serializeBoolean(b4));
		}
		boolean b5 = this.ShowTimeRange;
		if (b5) {
			attr = attr.attribute(0, "show-time-range", org.jibx.runtime.Utility.serializeBoolean(b5));
		}
		ctx.popObject();
	}

	/**
	 * Produces the same child output as _1_0 inside a push/pop pair; with a null MFilter it still
	 * pushes and pops but writes nothing.
	 */
	public final void JiBX_conf_bind_marshal_1_1(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
		ctx.pushObject(this);
		MasterFilter val = this.MFilter;
		if (val != null) {
			((org.jibx.runtime.IMarshallingContext) ctx).getMarshaller(62, "pritenix.webomt.data.template.MasterFilter").marshal(val, ctx);
		}
		ctx.popObject();
	}
}
