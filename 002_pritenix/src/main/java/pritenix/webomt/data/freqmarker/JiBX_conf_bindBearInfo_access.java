/*
 * Reads and writes a BearInfo as the bear-info element in the soap2 namespace. On reading, it
 * fills a supplied object or creates one, reads the attributes while on the start tag, then the
 * content, then moves past the end tag. Writing follows the same order.
 */
package pritenix.webomt.data.freqmarker;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindBearInfo_access implements IUnmarshaller, IMarshaller
{


    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Tests only the element name at the current position and consumes nothing.
        return ctx.isAt( "http://pritenix.com/soap2","bear-info");
    }

    public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws JiBXException {
        BearInfo info;


        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A non-null old object is filled in place. Otherwise a new instance is created.
        info = (BearInfo)old;
        if (info == null) {
            info = BearInfo.JiBX_conf_bind_newinstance_2_0(ctx);
        }
        ctx.parseToStartTag("http://pritenix.com/soap2", "bear-info");
        // Attributes can only be read while the parser is still at the start tag, so this call
        // must come before parsePastStartTag.
        info = info.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "bear-info");
        info = info.JiBX_conf_bind_unmarshal_2_0(ctx);
         // Moves past this element's closing tag so that the caller's loop continues at the next
         // sibling.
         ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "bear-info");
        return info;

    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        BearInfo info;

        MarshallingContext ctx = (MarshallingContext) ictx;
        info = (BearInfo) obj;
        // Declares namespace index 3 with an empty prefix on this tag, making it the default
        // namespace that the child elements use.
        ctx.startTagNamespaces(3, "bear-info", new int[]{3}, new String[]{""});
        info.JiBX_conf_bind_marshalAttr_2_0(ctx);
        // Closes the start tag, so every attribute must already have been written by the call
        // above.
        ctx.closeStartContent();
        info.JiBX_conf_bind_marshal_2_0(ctx);
        ctx.endTag(3, "bear-info");

    }

    public final boolean isExtension(int index) {
        // Returns true only for indexes 24 and 103. Every other index gives false.
        boolean canUnmarshal;
        // only the mapping indexes 24 and 103 are handled here
        switch (index) {

        case 24:
        case 103:
            canUnmarshal = true;
            break;
        default:
            canUnmarshal = false;

        }
        return canUnmarshal;
    }

}
