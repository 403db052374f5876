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
public class JiBX_conf_bindGraphZoomStep_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @param ctx 
     * @return boolean
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Matches only a graph-zoom-step start tag in this namespace.
        return ctx.isAt("http://pritenix.com/soap2", "graph-zoom-step");
    }
    
    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @return Object
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(Object, org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        // A null target creates a new GraphZoomStep. A supplied one is reused.
        if (obj == null) {
            obj = GraphZoomStep.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext)ctx);
        }
        GraphZoomStep gzs = (GraphZoomStep)obj;
        ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "graph-zoom-step");
        // The element carries attributes only. The parser goes straight from the start tag to the
        // end tag, so any child content makes it throw.
        gzs = gzs.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "graph-zoom-step");
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "graph-zoom-step");
        return gzs;
    }

    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @throws JiBXException 
     * @see org.jibx.runtime.IMarshaller#marshal(Object, org.jibx.runtime.IMarshallingContext) */
    @Override
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        GraphZoomStep gzs = (GraphZoomStep)obj;
        ((MarshallingContext)ctx).startTagNamespaces(3, "graph-zoom-step", new int[] { 3, }, new String[] { "", });
        // Attributes are written and the tag is closed empty. An endTag call here would not match
        // this output.
        gzs.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartEmpty();
    }

    /* (non-Javadoc)
     * @param index 
     * @return boolean
     * @see org.jibx.runtime.IMarshaller#isExtension(int) */
    @Override
    public final boolean isExtension(int index) {
        // True for every index.
        return true;
    }
}
