/*
 * Describes an event element of a report template: layout numbers, a list-break setting, a header
 * colour, an optional MasterFilter, an array of ReportColumn summaries and an EventRequestInfo, on
 * top of whatever TemplateElement holds. JiBX reads this class's attributes and then the
 * superclass's attributes inside one tracked push. It then reads child elements in any order,
 * handing the superclass's own children to the superclass methods. Writing follows the same split:
 * own attributes before superclass attributes, then the filter, columns and request info before
 * the superclass's content. Zero, false and null values are written as nothing and read back as
 * the same defaults.
 */
package pritenix.webomt.data.template;

import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.event.EventRequestInfo;

/**
 * Extends TemplateElement and calls that class's _2_0 binding methods for the attributes and
 * children it contributes.
 */
public class EventElement extends TemplateElement implements org.jibx.runtime.IUnmarshallable, org.jibx.runtime.IMarshallable{
	
	private int ResultStyle;
	private int HeadingLineWidth;
	private int Gridwidth;
	private int Borderwidth;
	private int ListBreak;
	private boolean UseDefaultListBreak;
	private int MajorHeaderColor;
	private MasterFilter MFilter;
	/**
	 * Null unless it is set or read; while it is null, marshalling emits no columns child.
	 */
	private ReportColumn[] EventSummaryCols;
	private EventRequestInfo EventReqInfo;
	
	public EventElement() {
		super();
	}
	
	public int getResultStyle() {
		return ResultStyle;
	}

	public int getHeadingLineWidth() {
		return HeadingLineWidth;
	}

	public int getGridwidth() {
		return Gridwidth;
	}

	public int getBorderwidth() {
		return Borderwidth;
	}

	public int getListBreak() {
		return ListBreak;
	}

	public boolean isUseDefaultListBreak() {
		return UseDefaultListBreak;
	}

	public int getMajorHeaderColor() {
		return MajorHeaderColor;
	}

	public MasterFilter getMFilter() {
		return MFilter;
	}

	public ReportColumn[] getEventSummaryCols() {
		return EventSummaryCols;
	}

	public EventRequestInfo getEventReqInfo() {
		return EventReqInfo;
	}

	public void setResultStyle(int s) {
		ResultStyle = s;
	}

	public void setHeadingLineWidth(int w) {
		HeadingLineWidth = w;
	}

	public void setGridwidth(int g) {
		Gridwidth = g;
	}

	public void setBorderwidth(int b) {
		Borderwidth = b;
	}

	public void setListBreak(int b) {
		ListBreak = b;
	}

	public void setUseDefaultListBreak(boolean u) {
		UseDefaultListBreak = u;
	}

	public void setMajorHeaderColor(int c) {
		MajorHeaderColor = c;
	}

	public void setMFilter(MasterFilter f) {
		MFilter = f;
	}

	public void setEventSummaryCols(ReportColumn[] columns) {
		EventSummaryCols = columns;
	}

	public void setEventReqInfo(EventRequestInfo info) {
		EventReqInfo = info;
	}

    public static final String JiBX_bindingList =
        "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
    
    /**
     * Hook returning a new element whose own ints are 0, whose flag is false and whose references
     * are null.
     */
    public static EventElement JiBX_conf_bind_newinstance_3_0
     (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        return new pritenix.webomt.data.template.EventElement();
    }

    /**
     * Reads the seven own attributes, each defaulting to 0 or false, and then the TemplateElement
     * attributes. The superclass call sits between push and pop, so both parts of the attribute
     * set are read for the same tracked object.
     */
    public final EventElement JiBX_conf_bind_unmarshalAttr_3_0
     (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        ctx.pushTrackedObject(this);
        this.ResultStyle = ctx.attributeInt(null, "result-style", 0);
        this.HeadingLineWidth = ctx.attributeInt(null, "heading-line-width", 0);
        this.Gridwidth = ctx.attributeInt(null, "gridwidth", 0);
        this.Borderwidth = ctx.attributeInt(null, "borderwidth", 0);
        this.ListBreak = ctx.attributeInt(null, "list-break", 0);
        this.UseDefaultListBreak = ctx.attributeBoolean(null, "use-default-list-break", false);
        this.MajorHeaderColor = ctx.attributeInt(null, "major-header-color", 0);
        super.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
        ctx.popObject();
        
        return this;
    }

    /**
     * Each pass tests the known children in a fixed order, and continue restarts the tests from
     * the top after one is read. So children may appear in any order, and a repeated child
     * overwrites the earlier result. For example, columns, then a master filter, then another
     * columns element leaves EventSummaryCols as whatever the adapter returns for the last one.
     */
    public final EventElement JiBX_conf_bind_unmarshal_3_0
     (org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        ctx.pushObject(this);
        // read child elements in any order until the end tag, skipping unknown ones
        for (;;) {
            boolean test = ((org.jibx.runtime.IUnmarshallingContext)ctx).
             getUnmarshaller(62).isPresent(ctx);
            if (test) {
                MasterFilter val;
                if (!((org.jibx.runtime.IUnmarshallingContext)ctx).
                 getUnmarshaller(62).isPresent(ctx)) {
                    val = null;
                } else {
                    // Passes the current field value to the unmarshaller and stores the object it
                    // returns back in MFilter.
                    MasterFilter member = this.MFilter;
                    val = (MasterFilter)((org.jibx.runtime.IUnmarshallingContext)ctx).
                     getUnmarshaller(62).unmarshal(member, ctx);
                }
                this.MFilter = val;
                continue;
            }
            test = ((org.jibx.runtime.IUnmarshallingContext)ctx).
             getUnmarshaller(63).isPresent(ctx);
            if (test) {
                ReportColumn[] val;
                if (!((org.jibx.runtime.IUnmarshallingContext)ctx).
                 getUnmarshaller(63).isPresent(ctx)) {
                    val = null;
                } else {
                    // A null array is first replaced by one from the adapter's factory, so the
                    // adapter's unmarshal receives either the existing array or that new one.
                    ReportColumn[] member = this.EventSummaryCols;
                    if (member == null) {
                        member = com.pritenix.data.editor.JiBX_MungeAdapter.
                         JiBX_conf_bind_newinstance_1_42(ctx);
                    }
                    val = com.pritenix.data.editor.JiBX_MungeAdapter.
                     JiBX_conf_bind_unmarshal_1_42(member, ctx);
                }
                this.EventSummaryCols = val;
                continue;
            }
            test = ((org.jibx.runtime.IUnmarshallingContext)ctx).
             getUnmarshaller(19).isPresent(ctx);
            if (test) {
                EventRequestInfo val;
                if (!((org.jibx.runtime.IUnmarshallingContext)ctx).
                 getUnmarshaller(19).isPresent(ctx)) {
                    val = null;
                } else {
                    // Follows the same pattern as the filter: the current value goes in, and the
                    // returned object is stored.
                    EventRequestInfo member = this.EventReqInfo;
                    val = (EventRequestInfo)((org.jibx.runtime.IUnmarshallingContext)ctx).
                     getUnmarshaller(19).unmarshal(member, ctx);
                }
                this.EventReqInfo = val;
                continue;
            }
            // Children belonging to TemplateElement are recognised by an element-name or font-type
            // tag in the given namespace, or by unmarshaller 2, and are delegated to the
            // superclass content method.
            test = (((org.jibx.runtime.IUnmarshallingContext)ctx).
             isAt("http://pritenix.com/soap2", "element-name") || 
             ((org.jibx.runtime.IUnmarshallingContext)ctx).
             isAt("http://pritenix.com/soap2", "font-type") || 
             ((org.jibx.runtime.IUnmarshallingContext)ctx).
             getUnmarshaller(2).isPresent(ctx));
            if (test) {
                // Once the superclass method returns, continue goes back to testing this class's
                // own children first.
                super.JiBX_conf_bind_unmarshal_2_0(ctx);
                continue;
            }
            // Any non-start event ends this element's content; popObject matches the pushObject at
            // the top.
            if (!ctx.isStart()) {
                ctx.popObject();
                return this;
            }
            // Skips an unrecognised start tag together with its whole subtree.
            ctx.skipElement();
        }
    }

    /**
     * IUnmarshallable entry point; it dispatches through index 52, which matches JiBX_getIndex.
     */
    public void unmarshal
     (org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        ictx.getUnmarshaller(52).unmarshal(this, ictx);
    }

    /**
     * Writes non-zero ints and a true UseDefaultListBreak in a fixed order, then the superclass
     * attributes. For example, Gridwidth=1, Borderwidth=0 and UseDefaultListBreak=false produce
     * only gridwidth="1" ahead of the inherited attributes.
     */
    public final void JiBX_conf_bind_marshalAttr_3_0
     (org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        ctx.pushObject(this);
        org.jibx.runtime.impl.MarshallingContext attr = ctx;
        int i0 = this.ResultStyle;
        if (i0 != 0) {
            attr = attr.attribute(0, "result-style", 
             org.jibx.runtime.Utility.serializeInt(i0));
        }
        int i1 = this.HeadingLineWidth;
        if (i1 != 0) {
            attr = attr.attribute(0, "heading-line-width", 
             org.jibx.runtime.Utility.serializeInt(i1));
        }
        int i2 = this.Gridwidth;
        if (i2 != 0) {
            attr = attr.attribute(0, "gridwidth", 
             org.jibx.runtime.Utility.serializeInt(i2));
        }
        int i3 = this.Borderwidth;
        if (i3 != 0) {
            attr = attr.attribute(0, "borderwidth", 
             org.jibx.runtime.Utility.serializeInt(i3));
        }
        int i4 = this.ListBreak;
        if (i4 != 0) {
            attr = attr.attribute(0, "list-break", 
             org.jibx.runtime.Utility.serializeInt(i4));
        }
        boolean b5 = this.UseDefaultListBreak;
        if (b5) {
            attr = attr.attribute(0, "use-default-list-break", 
             org.jibx.runtime.Utility.serializeBoolean(b5));
        }
        int i6 = this.MajorHeaderColor;
        if (i6 != 0) {
            attr = attr.attribute(0, "major-header-color", 
             org.jibx.runtime.Utility.serializeInt(i6));
        }
        super.JiBX_conf_bind_marshalAttr_2_0(ctx);
        ctx.popObject();
    }

    /**
     * Writes children in the order filter, columns, request info, then TemplateElement content.
     * Each null reference is skipped, so with all three null only the inherited children are
     * written.
     */
    public final void JiBX_conf_bind_marshal_3_0
     (org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        
        ctx.pushObject(this);
        MasterFilter filter = this.MFilter;
        if (filter != null) {
            ((org.jibx.runtime.IMarshallingContext)ctx).
             getMarshaller(62, "pritenix.webomt.data.template.MasterFilter").marshal(filter, ctx);
        }
        // The column array goes through the adapter's marshal method, whereas the other two
        // children use marshallers looked up by index.
        ReportColumn[] columns = this.EventSummaryCols;
        if (columns != null) {
            com.pritenix.data.editor.JiBX_MungeAdapter.
             JiBX_conf_bind_marshal_1_43(columns, ctx);
        }
        EventRequestInfo info = this.EventReqInfo;
        if (info != null) {
            ((org.jibx.runtime.IMarshallingContext)ctx).
             getMarshaller(19, "pritenix.webomt.data.event.EventRequestInfo").marshal(info, ctx);
        }
        super.JiBX_conf_bind_marshal_2_0(ctx);
        ctx.popObject();
    }

    /**
     * IMarshallable entry point; it uses index 52 and this class name to find the marshaller and
     * hands itself to it.
     */
    public void marshal
     (org.jibx.runtime.IMarshallingContext mctx) throws org.jibx.runtime.JiBXException {
        mctx.getMarshaller(52, "pritenix.webomt.data.template.EventElement").marshal(this, mctx);
    }

    /**
     * Returns the same index 52 that marshal and unmarshal use.
     */
    public int JiBX_getIndex() {return 52;}

}
