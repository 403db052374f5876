/*
 * Reads and writes wheel-wheel as an element carrying only attributes, delegating the attribute
 * values to WheelWheel. unmarshal creates or reuses a WheelWheel, reads attributes on the start
 * tag, then skips to the end tag. marshal writes the attributes and closes the element as empty.
 */
package pritenix.webomt.data.freqmarker;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindWheelWheel_access implements IUnmarshaller, IMarshaller
{
    
    //~ Constructors ===============================================================================
    
    public JiBX_conf_bindWheelWheel_access() {
    }
    
    //~ Methods ====================================================================================
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt("http://pritenix.com/soap2", "wheel-wheel");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        WheelWheel inst;
        
        if (obj == null) {
            // A null argument yields a new WheelWheel with all fields at 0; otherwise the supplied
            // object is filled and returned.
            inst = WheelWheel.JiBX_conf_bind_newinstance_1_0(ctx);
        } else {
            inst = (WheelWheel) obj;
        }
        ctx.parseToStartTag("http://pritenix.com/soap2", "wheel-wheel");
        // Attributes must be read before parsePastStartTag, while the start tag is current.
        inst = inst.JiBX_conf_bind_unmarshalAttr_1_0(ctx);ctx.parsePastStartTag("http://pritenix.com/soap2", "wheel-wheel");
        
        // No content method runs here, so only attributes carry data.
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "wheel-wheel");
        
        return inst;
    }
    
    public final void marshal(Object inst, IMarshallingContext mctx) throws JiBXException {
        MarshallingContext ctx = (MarshallingContext) mctx;
        WheelWheel inst_ = (WheelWheel) inst;
        ctx.startTagNamespaces(3, "wheel-wheel", new int[] { 3 }, new String[] { "" });
        inst_.JiBX_conf_bind_marshalAttr_1_0(ctx);
        // Emits a self-closing tag, so there is no content and no separate end tag.
        ctx.closeStartEmpty();
    }
    
    public final boolean isExtension(int index) {
        // Returns true for every index.
        return true;
    }
}
