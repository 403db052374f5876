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
public class JiBX_conf_bindFindingElement_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @param ctx 
     * @return boolean
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Only checks the current parser position for this element name and namespace, so it can
        // serve as a test before unmarshal is chosen.
        return ctx.isAt("http://pritenix.com/soap2", "finding-element");
    }
    
    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @return Object
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(Object, org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        // A null target gets a new instance from FindingElement's static factory, and any other
        // object is filled in place.
        if (obj == null) {
            obj = FindingElement.JiBX_conf_bind_newinstance_3_0((UnmarshallingContext)ctx);
        }
        FindingElement fe = (FindingElement)obj;
        ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "finding-element");
        // This must run before parsePastStartTag, since attributes belong to the start tag the
        // parser is still on. Each bind call's return value replaces fe, so its result is the
        // object carried forward.
        fe = fe.JiBX_conf_bind_unmarshalAttr_3_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "finding-element");
        // Content is read inside the element, and afterwards the end tag must match
        // finding-element or parsing fails.
        fe = fe.JiBX_conf_bind_unmarshal_3_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "finding-element");
        return fe;
    }

    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @throws JiBXException 
     * @see org.jibx.runtime.IMarshaller#marshal(Object, org.jibx.runtime.IMarshallingContext) */
    @Override
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        // Passing anything other than a FindingElement throws ClassCastException. The tag opens
        // with namespace index 3 declared under the empty prefix, and attributes go in before
        // closeStartContent seals the start tag.
        FindingElement fe = (FindingElement)obj;
        ((MarshallingContext)ctx).startTagNamespaces(3, "finding-element", new int[] { 3, }, new String[] { "", });
        fe.JiBX_conf_bind_marshalAttr_3_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartContent();
        fe.JiBX_conf_bind_marshal_3_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).endTag(3, "finding-element");
    }

    /* (non-Javadoc)
     * @param index 
     * @return boolean
     * @see org.jibx.runtime.IMarshaller#isExtension(int) */
    @Override
    public final boolean isExtension(int index) {
        boolean retn = false;
        // Only 54 and 98 reach the true branch; every other value falls to default. For example,
        // isExtension(98) gives true and isExtension(55) gives false.
        switch (index) {
            case 54:
            case 98:
                retn = true;
                break;
            default:
                retn = false;
                break;
        }
        return retn;
    }
}
