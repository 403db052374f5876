/*
 * Report item holding an array of SequenceElement, bound to XML by JiBX under mapping index 47. On
 * reading, the access class calls the attribute method at the start tag and the content method
 * inside the element. The content loop accepts the element array and the base-class children in
 * any order and skips unknown elements. On writing, the array is emitted before the base-class
 * content. Each push onto the context stack is matched by a pop before return.
 */
package pritenix.webomt.data.seq;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.report.ReportItem;

public class Sequence extends ReportItem implements Serializable, IUnmarshallable, IMarshallable {

    /**
     * Backs getSequenceElements and setSequenceElements, and while it is null nothing is written
     * for it.
     */
    private SequenceElement[] TemplateIds;

    public SequenceElement[] getSequenceElements() {
        return TemplateIds;
    }

    public void setSequenceElements(SequenceElement[] Elements) {
        this.TemplateIds = Elements;
    }
 
    public int JiBX_getIndex() { return 47; }
    public static Sequence JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException
    { return (new Sequence());
    }
    /**
     * Pushes this object as tracked so the base class reads its attributes into it, then pops it
     * again.
     */
    public final Sequence JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException
    { Sequence val = this;
        // attribute unmarshal
        ctx.pushTrackedObject(val);
        // base class item unmarshal
        super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return val; }
    public final Sequence JiBX_conf_bind_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException
    { Sequence val = this;
        ctx.pushObject(val);
        // Loops until the parser sits on something other than a start tag, namely the enclosing
        // end tag. The object is popped just before returning so the stack stays balanced.
        while (true)
        {
            // element array unmarshal
            if (((IUnmarshallingContext)ctx).getUnmarshaller(48).isPresent(ctx))
            { SequenceElement[] temp0;
                if (((IUnmarshallingContext)ctx).getUnmarshaller(48).isPresent(ctx))
                { temp0 = val.TemplateIds;
                    // If an array already exists, for example from an earlier run of elements, it
                    // is passed to the adapter and the adapter's result replaces the field.
                    if (temp0 == null)
                    { temp0 = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_41(ctx);
                    }
                    temp0 = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_41(temp0, ctx); }
                else
                { temp0 = null; }
                val.TemplateIds = temp0;
                continue;
            }
            // A name, a description or anything index 93's unmarshaller recognises belongs to the
            // base class, which reads it into this object.
            if (ctx.isAt("http://pritenix.com/soap2","name")
                    ||ctx.isAt("http://pritenix.com/soap2","description")
                    || ((IUnmarshallingContext)ctx).getUnmarshaller(93).isPresent(ctx))
            {
                // base class item unmarshal
                super.JiBX_conf_bind_unmarshal_1_0(ctx);
                continue;
            }
            if (!ctx.isStart())
            { ctx.popObject();
                return val; }
            // ignore any additional unknown content
            ctx.skipElement();
        }
    }
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
    { ctx.getUnmarshaller(47).unmarshal(this, ctx); }
    public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException
    { Sequence val = this;
        // attribute marshal
        ctx.pushObject(val);
        // base class item marshal
        super.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.popObject(); }
    public final void JiBX_conf_bind_marshal_2_0(MarshallingContext ctx) throws JiBXException
    { Sequence val = this;
        // content marshal
        ctx.pushObject(val);
        // Elements are written before the base-class content, so the output order is fixed even
        // though the input order is free.
        if (val.TemplateIds != null)
        { JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_42(val.TemplateIds, ctx); }
        // base class item marshal
        super.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.popObject(); }
    public void marshal(IMarshallingContext ctx) throws JiBXException
    { ctx.getMarshaller(47,"pritenix.webomt.data.seq.Sequence").marshal(this, ctx); }
    public static final String JiBX_bindingList= "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

}
