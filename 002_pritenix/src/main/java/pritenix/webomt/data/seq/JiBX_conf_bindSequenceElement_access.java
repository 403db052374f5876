/*
 * Reads and writes a SequenceElement as the sequence-element element in the soap2 namespace. It
 * hands attributes and content to the _1_0 methods on SequenceElement itself.
 */
package pritenix.webomt.data.seq;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindSequenceElement_access implements IUnmarshaller, IMarshaller {


    /**
     * Reports every mapping index as an extension.
     */
    public final boolean isExtension(int index) { return true; }

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt("http://pritenix.com/soap2","sequence-element");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException { SequenceElement val;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // Null input means starting from a fresh instance; a given object is filled in place.
        if (obj == null) { val = SequenceElement.JiBX_conf_bind_newinstance_1_0(ctx);  }
        else val = (SequenceElement)obj;
        // Keep this order: attributes are read only while the parser sits on the start tag, and
        // content only after it has moved past it. The end tag is consumed last, so the caller
        // resumes at the next sibling.
        ctx.parseToStartTag("http://pritenix.com/soap2","sequence-element");
        val = val.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2","sequence-element");
        val = val.JiBX_conf_bind_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2","sequence-element");
        { 
            return val;
        }
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
            throws JiBXException { SequenceElement val =
            (SequenceElement)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        // out: start tag
        ctx.startTagNamespaces(3,"sequence-element",new int[]
                {
                        3
                },new String[] { "" });
        // Attributes go out before closeStartContent, because once the start tag is closed no more
        // attributes can be added.
        val.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.closeStartContent();
        val.JiBX_conf_bind_marshal_1_0(ctx);
        // end of element
        ctx.endTag(3,"sequence-element");
    }


}
