/*
 * Reads and writes a FreqMarkerInfo as the freq-marker-info element in the soap2 namespace. It
 * follows the same order as the other access classes: start tag, attributes, content, end tag. It
 * reuses a supplied object or creates a new one, and it reports every mapping index as an
 * extension.
 */
package pritenix.webomt.data.freqmarker;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindFreqMarkerInfo_access implements IUnmarshaller, IMarshaller
{


    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Checks only the element name at the current position and does not consume it.
        return ctx.isAt( "http://pritenix.com/soap2","freq-marker-info");
    }

    public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws JiBXException {
        FreqMarkerInfo info;


        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // An old object passed in is filled in place, and a null one is replaced by a new
        // instance.
        info = (FreqMarkerInfo)old;
        if (info == null) {
            info = FreqMarkerInfo.JiBX_conf_bind_newinstance_1_0(ctx);
        }
        ctx.parseToStartTag("http://pritenix.com/soap2", "freq-marker-info");
        // Must run before parsePastStartTag, because attributes are readable only while the start
        // tag is current.
        info = info.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "freq-marker-info");
        info = info.JiBX_conf_bind_unmarshal_1_0(ctx);
         // Leaves the parser just after the closing tag, ready for the caller to look at the next
         // sibling.
         ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "freq-marker-info");
        return info;

    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        FreqMarkerInfo info;

        MarshallingContext ctx = (MarshallingContext) ictx;
        info = (FreqMarkerInfo) obj;
        // Declares namespace index 3 with an empty prefix, so the child elements written under it
        // carry no prefix.
        ctx.startTagNamespaces(3, "freq-marker-info", new int[]{3}, new String[]{""});
        info.JiBX_conf_bind_marshalAttr_1_0(ctx);
        // Ends the start tag. Attributes written after this point would not belong to it.
        ctx.closeStartContent();
        info.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.endTag(3, "freq-marker-info");

    }

    public final boolean isExtension(int index) {
        // Any index, including negative ones, is accepted.
        return true;
    }

}
