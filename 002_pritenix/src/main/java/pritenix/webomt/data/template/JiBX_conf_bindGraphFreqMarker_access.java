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
public class JiBX_conf_bindGraphFreqMarker_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @param ctx 
     * @return boolean
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Matches only a graph-freq-marker start tag in this namespace.
        return ctx.isAt("http://pritenix.com/soap2", "graph-freq-marker");
    }
    
    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @return Object
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(Object, org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        // A null target yields a new GraphFreqMarker. A given instance is filled with the
        // attributes.
        if (obj == null) {
            obj = GraphFreqMarker.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext)ctx);
        }
        GraphFreqMarker gfm = (GraphFreqMarker)obj;
        ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "graph-freq-marker");
        // Only attributes are read. No content step follows, so a child element inside
        // graph-freq-marker makes parsePastCurrentEndTag fail.
        gfm = gfm.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "graph-freq-marker");
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "graph-freq-marker");
        return gfm;
    }

    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @throws JiBXException 
     * @see org.jibx.runtime.IMarshaller#marshal(Object, org.jibx.runtime.IMarshallingContext) */
    @Override
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        GraphFreqMarker gfm = (GraphFreqMarker)obj;
        ((MarshallingContext)ctx).startTagNamespaces(3, "graph-freq-marker", new int[] { 3, }, new String[] { "", });
        // closeStartEmpty writes a self-closing tag, so no endTag call follows and no content can
        // be written. This matches the attribute-only unmarshal.
        gfm.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartEmpty();
    }

    /* (non-Javadoc)
     * @param index 
     * @return boolean
     * @see org.jibx.runtime.IMarshaller#isExtension(int) */
    @Override
    public final boolean isExtension(int index) {
        // Reports every index as extended.
        return true;
    }
}
