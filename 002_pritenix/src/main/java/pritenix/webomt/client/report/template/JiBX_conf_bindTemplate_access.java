/*
 * Reads and writes a Template as the template element of the soap2 namespace for the JiBX runtime.
 * It handles the element's own tags and leaves the attributes and content to Template's binding
 * methods.
 */
package pritenix.webomt.client.report.template;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindTemplate_access implements IUnmarshaller,IMarshaller
{


    public JiBX_conf_bindTemplate_access() {
    }

    // mapping indexes this marshaller also handles as extensions
    public final boolean isExtension(int index) {
        switch (index) {
            case 2:
            case 104:
                return true;
        }
        return false;
    }

    /**
     * True only when the parser is at a template start tag, so callers can treat the element as
     * optional.
     */
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt("http://pritenix.com/soap2", "template");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        
        Template inst;
        // With no target, a new Template is made; otherwise the given one is filled in place.
        if (obj == null) {
            inst = Template.JiBX_conf_bind_newinstance_2_0(ctx);
        } else {
            inst = (Template)obj;
        }
        // Attributes must be read while still at the start tag, and content only after passing it;
        // the end tag is consumed last, which leaves the parser after the element.
        ctx.parseToStartTag("http://pritenix.com/soap2", "template");
        inst = inst.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "template");
        inst = inst.JiBX_conf_bind_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "template");
        return inst;
    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        MarshallingContext ctx = (MarshallingContext)ictx;
        
        Template inst = (Template)obj;
        // Declares namespace index 3 with an empty prefix, then writes the attributes before
        // closing the start tag.
        ctx.startTagNamespaces(3, "template", new int[] { 3 }, new String[] { "" });
        inst.JiBX_conf_bind_marshalAttr_2_0(ctx);
        ctx.closeStartContent();
        inst.JiBX_conf_bind_marshal_2_0(ctx);
        ctx.endTag(3, "template");
    }

}
