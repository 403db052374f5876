/*
 * Reads and writes GraphElement objects as graph-element elements in one namespace. It drives the
 * two-pass methods of GraphElement: attributes while the start tag is current, then child content,
 * with the tags consumed or written around each step. It also answers which binding indexes count
 * as extensions.
 */
package pritenix.webomt.client.report.template.element;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindGraphElement_access implements IUnmarshaller, IMarshaller {
    /**
     * True only for index 5, the value GraphElement.JiBX_getIndex returns, and for 98; any other
     * index gives false.
     */
    public final boolean isExtension(int index) {
        switch (index) {
            case 5:
            case 98:
                return true;
            default:
                return false;
        }
    }

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt("http://pritenix.com/soap2", "graph-element");
    }

    /**
     * Creates a GraphElement when none is supplied. Attributes are read while the parser sits on
     * the start tag and before parsePastStartTag, children are read next, and the end tag is
     * consumed last; moving the attribute read later would miss the start tag.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        if (obj == null) {
            obj = GraphElement.JiBX_conf_bind_newinstance_3_0((UnmarshallingContext) ctx);
        }

        GraphElement element = (GraphElement) obj;
        ((UnmarshallingContext) ctx).parseToStartTag("http://pritenix.com/soap2", "graph-element");
        element = element.JiBX_conf_bind_unmarshalAttr_3_0((UnmarshallingContext) ctx);
        ((UnmarshallingContext) ctx).parsePastStartTag("http://pritenix.com/soap2", "graph-element");
        element = element.JiBX_conf_bind_unmarshal_3_0((UnmarshallingContext) ctx);
        ((UnmarshallingContext) ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "graph-element");
        return element;
    }

    /**
     * Attributes must be written between opening the start tag and closeStartContent; children
     * follow, and then the end tag closes the element.
     */
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        GraphElement element = (GraphElement) obj;
        MarshallingContext mctx = (MarshallingContext) ctx;
        mctx.startTagNamespaces(3, "graph-element", new int[]{3}, new String[]{""});
        element.JiBX_conf_bind_marshalAttr_3_0((MarshallingContext) ctx);
        mctx.closeStartContent();
        element.JiBX_conf_bind_marshal_3_0((MarshallingContext) ctx);
        mctx.endTag(3, "graph-element");
    }
}
