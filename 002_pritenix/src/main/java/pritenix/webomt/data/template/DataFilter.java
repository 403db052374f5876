/*
 * Holds one data filter's int settings plus an array of MeasPointInfo sources, and maps them to
 * and from XML with JiBX. The eight int fields travel as attributes and the Datasources array as
 * child content. For each element, the attribute methods and the content methods each wrap their
 * work in a push/pop pair on the context, so this object is the current one while JiBX works on
 * it. Zero is both the unmarshal default and the value marshalling leaves out, so an absent
 * attribute and a zero field round-trip to each other.
 */
package pritenix.webomt.data.template;

import pritenix.webomt.data.MeasPointInfo;

/**
 * Implements Serializable as well as both JiBX interfaces; the factory method below creates
 * instances through the no-argument constructor before any attributes are read.
 */
public class DataFilter implements java.io.Serializable, org.jibx.runtime.IUnmarshallable, org.jibx.runtime.IMarshallable {

	private int ElementId;
	private int ElementType;
	private int OSFilter;
	private int StartFrequency;
	private int EndFrequency;
	private int StartOrder;
	private int EndOrder;
	private int MaxPeak;
	/**
	 * Stays null until it is set or a data-source child is read; while it is null, marshalling
	 * writes no child content.
	 */
	private MeasPointInfo[] Datasources;

	public DataFilter() {

	}

	public int getElementId() {
		return ElementId;
	}

	public int getElementType() {
		return ElementType;
	}

	public int getOSFilter() {
		return OSFilter;
	}

	public int getStartFrequency() {
		return StartFrequency;
	}

	public int getEndFrequency() {
		return EndFrequency;
	}

	public int getStartOrder() {
		return StartOrder;
	}

	public int getEndOrder() {
		return EndOrder;
	}

	public int getMaxPeak() {
		return MaxPeak;
	}

	public MeasPointInfo[] getDatasources() {
		return Datasources;
	}

	public void setElementId(int id) {
		ElementId = id;
	}

	public void setElementType(int t) {
		ElementType = t;
	}

	public void setOSFilter(int o) {
		OSFilter = o;
	}

	public void setStartFrequency(int f) {
		StartFrequency = f;
	}

	public void setEndFrequency(int f) {
		EndFrequency = f;
	}

	public void setStartOrder(int o) {
		StartOrder = o;
	}

	public void setEndOrder(int o) {
		EndOrder = o;
	}

	public void setMaxPeak(int p) {
		MaxPeak = p;
	}

	public void setDatasources(MeasPointInfo[] d) {
		Datasources = d;
	}

    /**
     * Names the binding factory class that JiBX associates with this type.
     */
    public static final String JiBX_bindingList =
        "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
    
    /**
     * Hook used when the binding needs a fresh instance; it returns an object whose ints are all 0
     * and whose Datasources is null.
     */
    public static DataFilter JiBX_conf_bind_newinstance_1_0
     (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        return new pritenix.webomt.data.template.DataFilter();
    }

    /**
     * Reads the eight attributes, each defaulting to 0 when missing, while this object is pushed
     * as tracked. For example, an element carrying only max-peak="3" leaves ElementId through
     * EndOrder at 0 and sets MaxPeak to 3.
     */
    public final DataFilter JiBX_conf_bind_unmarshalAttr_1_0
     (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        ctx.pushTrackedObject(this);
        this.ElementId = ctx.attributeInt(null, "element-id", 0);
        this.ElementType = ctx.attributeInt(null, "element-type", 0);
        this.OSFilter = ctx.attributeInt(null, "os-filter", 0);
        this.StartFrequency = ctx.attributeInt(null, "start-frequency", 0);
        this.EndFrequency = ctx.attributeInt(null, "end-frequency", 0);
        this.StartOrder = ctx.attributeInt(null, "start-order", 0);
        this.EndOrder = ctx.attributeInt(null, "end-order", 0);
        this.MaxPeak = ctx.attributeInt(null, "max-peak", 0);
        ctx.popObject();
        
        return this;
    }

    /**
     * Loops over child elements. An array element recognised by unmarshaller 9 replaces
     * Datasources, any other start tag is skipped whole, and the first non-start event, the
     * enclosing end tag, ends the loop.
     */
    public final DataFilter JiBX_conf_bind_unmarshal_1_0
     (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        ctx.pushObject(this);
        // read child elements until the end tag, skipping unknown ones
        for (;;) {
            boolean test = ((org.jibx.runtime.IUnmarshallingContext)ctx).
             getUnmarshaller(9).isPresent(ctx);
            if (test) {
                MeasPointInfo[] val;
                if (!((org.jibx.runtime.IUnmarshallingContext)ctx).
                 getUnmarshaller(9).isPresent(ctx)) {
                    val = null;
                } else {
                    // Reuses the current array when there is one and otherwise lets the adapter
                    // create one; whatever the adapter's unmarshal returns becomes the field
                    // value.
                    MeasPointInfo[] member = this.Datasources;
                    if (member == null) {
                        member = com.pritenix.data.editor.JiBX_MungeAdapter.
                         JiBX_conf_bind_newinstance_1_5(ctx);
                    }
                    val = com.pritenix.data.editor.JiBX_MungeAdapter.
                     JiBX_conf_bind_unmarshal_1_5(member, ctx);
                }
                this.Datasources = val;
            } else if (!ctx.isStart()) {
                ctx.popObject();
                return this;
            } else {
                // Unknown children are consumed entirely, so the next pass sees the following tag
                // instead of the same one again.
                ctx.skipElement();
            }
        }
    }

    /**
     * Entry point for IUnmarshallable; it routes through the unmarshaller at index 50, the same
     * index JiBX_getIndex reports.
     */
    public void unmarshal
     (org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        ictx.getUnmarshaller(50).unmarshal(this, ictx);
    }

    /**
     * Writes each int as an attribute, in a fixed order, only when it is non-zero. For instance,
     * StartFrequency=0 and EndFrequency=500 produce just end-frequency="500". Reassigning attr
     * keeps the context returned by each call.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0
     (org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        ctx.pushObject(this);
        org.jibx.runtime.impl.MarshallingContext attr = ctx;
        int i0 = this.ElementId;
        if (i0 != 0) {
            attr = attr.attribute(0, "element-id", 
             org.jibx.runtime.Utility.serializeInt(i0));
        }
        int i1 = this.ElementType;
        if (i1 != 0) {
            attr = attr.attribute(0, "element-type", 
             org.jibx.runtime.Utility.serializeInt(i1));
        }
        int i2 = this.OSFilter;
        if (i2 != 0) {
            attr = attr.attribute(0, "os-filter", 
             org.jibx.runtime.Utility.serializeInt(i2));
        }
        int i3 = this.StartFrequency;
        if (i3 != 0) {
            attr = attr.attribute(0, "start-frequency", 
             org.jibx.runtime.Utility.serializeInt(i3));
        }
        int i4 = this.EndFrequency;
        if (i4 != 0) {
            attr = attr.attribute(0, "end-frequency", 
             org.jibx.runtime.Utility.serializeInt(i4));
        }
        int i5 = this.StartOrder;
        if (i5 != 0) {
            attr = attr.attribute(0, "start-order", 
             org.jibx.runtime.Utility.serializeInt(i5));
        }
        int i6 = this.EndOrder;
        if (i6 != 0) {
            attr = attr.attribute(0, "end-order", 
             org.jibx.runtime.Utility.serializeInt(i6));
        }
        int i7 = this.MaxPeak;
        if (i7 != 0) {
            attr = attr.attribute(0, "max-peak", 
             org.jibx.runtime.Utility.serializeInt(i7));
        }
        ctx.popObject();
    }

    /**
     * Writes the Datasources array through the adapter; a null array writes nothing, and that
     * reads back as null again.
     */
    public final void JiBX_conf_bind_marshal_1_0
     (org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        ctx.pushObject(this);
        MeasPointInfo[] val = this.Datasources;
        if (val != null) {
            com.pritenix.data.editor.JiBX_MungeAdapter.
             JiBX_conf_bind_marshal_1_9(val, ctx);
        }
        ctx.popObject();
    }

    /**
     * IMarshallable entry point; it looks up the marshaller by index 50 and this class name and
     * hands itself to it.
     */
    public void marshal
     (org.jibx.runtime.IMarshallingContext mctx) throws org.jibx.runtime.JiBXException {
        mctx.getMarshaller(50, "pritenix.webomt.data.template.DataFilter").marshal(this, mctx);
    }

    /**
     * Returns the same index 50 that marshal and unmarshal use to find this class's binding.
     */
    public int JiBX_getIndex() {return 50;}
}
