/*
 * Reads and writes the frequency element for Frequency through JiBX. Each direction wraps the
 * Frequency attribute and content binding methods in the element's start and end tags. unmarshal
 * creates a Frequency when passed null and otherwise fills the given one.
 */
package pritenix.webomt.data.freqmarker;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindFrequency_access implements IUnmarshaller, IMarshaller
{
    
    //~ Constructors ===============================================================================
    
    public JiBX_conf_bindFrequency_access() {
    }
    
    //~ Methods ====================================================================================
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt("http://pritenix.com/soap2", "frequency");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        Frequency inst;
        
        // Null means a new object is made by the Frequency factory; a non-null argument is reused
        // and returned.
        if (obj == null) {
            inst = Frequency.JiBX_conf_bind_newinstance_1_0(ctx);
        } else {
            inst = (Frequency) obj;
        }
        ctx.parseToStartTag("http://pritenix.com/soap2", "frequency");
        // Attributes are taken while the parser still sits on the start tag; only after
        // parsePastStartTag is the content read.
        inst = inst.JiBX_conf_bind_unmarshalAttr_1_0(ctx);ctx.parsePastStartTag("http://pritenix.com/soap2", "frequency");
        inst = inst.JiBX_conf_bind_unmarshal_1_0(ctx);ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "frequency");
        
        return inst;
    }
    
    public final void marshal(Object inst, IMarshallingContext mctx) throws JiBXException {
        MarshallingContext ctx = (MarshallingContext) mctx;
        Frequency inst_ = (Frequency) inst;
        // Declares namespace index 3 with an empty prefix, so it becomes this element's default
        // namespace.
        ctx.startTagNamespaces(3, "frequency", new int[] { 3 }, new String[] { "" });
        inst_.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.closeStartContent();
        inst_.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.endTag(3, "frequency");
    }
    
    /**
     * Returns true for every index, so any extension check, including the test for 103 in
     * baseMarshal, passes.
     */
    public final boolean isExtension(int index) {
        return true;
    }
}
