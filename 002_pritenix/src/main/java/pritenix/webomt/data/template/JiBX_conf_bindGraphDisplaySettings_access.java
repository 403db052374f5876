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
public class JiBX_conf_bindGraphDisplaySettings_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @param ctx 
     * @return boolean
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Only inspects the parser position for this element name and namespace.
        return ctx.isAt("http://pritenix.com/soap2", "graph-display-settings");
    }
    
    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @return Object
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(Object, org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        // A null target gets a fresh instance from GraphDisplaySettings' 2_0 factory; an existing
        // one is filled instead.
        if (obj == null) {
            obj = GraphDisplaySettings.JiBX_conf_bind_newinstance_2_0((UnmarshallingContext)ctx);
        }
        GraphDisplaySettings gds = (GraphDisplaySettings)obj;
        ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "graph-display-settings");
        // Attribute reading depends on still being at the start tag, so parsePastStartTag must
        // come after this call. gds is replaced by the bind call's return value.
        gds = gds.JiBX_conf_bind_unmarshalAttr_2_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "graph-display-settings");
        // Child content is consumed here, and afterwards the end tag must be
        // graph-display-settings.
        gds = gds.JiBX_conf_bind_unmarshal_2_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "graph-display-settings");
        return gds;
    }

    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @throws JiBXException 
     * @see org.jibx.runtime.IMarshaller#marshal(Object, org.jibx.runtime.IMarshallingContext) */
    @Override
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        // Casting fails for any other type. The start tag declares namespace index 3 under the
        // empty prefix, and the attributes are added before closeStartContent ends that tag.
        GraphDisplaySettings gds = (GraphDisplaySettings)obj;
        ((MarshallingContext)ctx).startTagNamespaces(3, "graph-display-settings", new int[] { 3, }, new String[] { "", });
        gds.JiBX_conf_bind_marshalAttr_2_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartContent();
        gds.JiBX_conf_bind_marshal_2_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).endTag(3, "graph-display-settings");
    }

    /* (non-Javadoc)
     * @param index 
     * @return boolean
     * @see org.jibx.runtime.IMarshaller#isExtension(int) */
    @Override
    public final boolean isExtension(int index) {
        boolean retn = false;
        // Only 58 and 97 yield true. For example, isExtension(97) returns true and isExtension(98)
        // returns false.
        switch (index) {
            case 58:
            case 97:
                retn = true;
                break;
            default:
                retn = false;
                break;
        }
        return retn;
    }
}
