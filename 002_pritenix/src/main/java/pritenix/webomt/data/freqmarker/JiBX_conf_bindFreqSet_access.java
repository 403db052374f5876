/*
 * Reads and writes the freq-set element for FreqSet through JiBX, wrapping the FreqSet binding
 * methods in the element's start and end tags. unmarshal either creates a new FreqSet or fills the
 * one it is given, then consumes the whole element in order: start tag, attributes, content, end
 * tag. marshal writes in that same order.
 */
package pritenix.webomt.data.freqmarker;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindFreqSet_access implements IUnmarshaller, IMarshaller
{
    
    //~ Constructors ===============================================================================
    
    public JiBX_conf_bindFreqSet_access() {
    }
    
    //~ Methods ====================================================================================
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // Checks only the element name and namespace at the current parser position, not its
        // attributes or content.
        return ictx.isAt("http://pritenix.com/soap2", "freq-set");
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext) ictx;
        FreqSet inst;
        
        // A null argument means a new instance is made; otherwise the caller's object is updated
        // and returned.
        if (obj == null) {
            inst = FreqSet.JiBX_conf_bind_newinstance_2_0(ctx);
        } else {
            inst = (FreqSet) obj;
        }
        ctx.parseToStartTag("http://pritenix.com/soap2", "freq-set");
        // Attributes can only be read while the parser is on the start tag, so unmarshalAttr must
        // run before parsePastStartTag.
        inst = inst.JiBX_conf_bind_unmarshalAttr_2_0(ctx);ctx.parsePastStartTag("http://pritenix.com/soap2", "freq-set");
        inst = inst.JiBX_conf_bind_unmarshal_2_0(ctx);ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "freq-set");
        
        return inst;
    }
    
    public final void marshal(Object inst, IMarshallingContext mctx) throws JiBXException {
        MarshallingContext ctx = (MarshallingContext) mctx;
        FreqSet inst_ = (FreqSet) inst;
        // Declares namespace index 3 with an empty prefix, making it the default namespace on this
        // element.
        ctx.startTagNamespaces(3, "freq-set", new int[] { 3 }, new String[] { "" });
        inst_.JiBX_conf_bind_marshalAttr_2_0(ctx);
        ctx.closeStartContent();
        inst_.JiBX_conf_bind_marshal_2_0(ctx);
        ctx.endTag(3, "freq-set");
    }
    
    public final boolean isExtension(int index) {
        // Only indices 26 and 103 are accepted; 103 is the index baseMarshal in the FreqMarker
        // accessor tests before using this marshaller.
        switch (index) {
            case 26:
            case 103:
                return true;

            default:
                return false;
        }
    }
}
