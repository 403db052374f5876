package pritenix.webomt.data.template;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX factory class for direct access to parts of project mapping.
 */
public class JiBX_conf_bindGraphDiagrammContext_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @param ctx 
     * @return boolean
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // True only while the parser rests on this element's start tag in the expected namespace.
        return ctx.isAt("http://pritenix.com/soap2", "graph-diagramm-context");
    }
    
    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @return Object
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(Object, org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        // Without a target, the static factory on GraphDiagrammContext supplies one; otherwise the
        // caller's instance is filled.
        if (obj == null) {
            obj = pritenix.webomt.data.template.GraphDiagrammContext.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext)ctx);
        }
        GraphDiagrammContext gdc = (GraphDiagrammContext)obj;
        ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "graph-diagramm-context");
        // The attribute step depends on the parser still being on the start tag, so it has to come
        // before parsePastStartTag. gdc then holds whatever reference the bind method returns.
        gdc = gdc.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "graph-diagramm-context");
        // Content is read between the tags, and the next step then consumes the matching end tag.
        gdc = gdc.JiBX_conf_bind_unmarshal_1_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "graph-diagramm-context");
        return gdc;
    }

    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @throws JiBXException 
     * @see org.jibx.runtime.IMarshaller#marshal(Object, org.jibx.runtime.IMarshallingContext) */
    @Override
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        // A wrong object type raises ClassCastException here. The tag is opened with namespace
        // index 3 as the default namespace, and the end tag is written only after the content.
        GraphDiagrammContext gdc = (GraphDiagrammContext)obj;
        ((MarshallingContext)ctx).startTagNamespaces(3, "graph-diagramm-context", new int[] { 3, }, new String[] { "", });
        // Must precede closeStartContent, because after that call the start tag is closed to
        // further attributes.
        gdc.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartContent();
        gdc.JiBX_conf_bind_marshal_1_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).endTag(3, "graph-diagramm-context");
    }

    /* (non-Javadoc)
     * @param index 
     * @return boolean
     * @see org.jibx.runtime.IMarshaller#isExtension(int) */
    @Override
    public final boolean isExtension(int index) {
        // Every index is accepted as an extension.
        return true;
    }
}
