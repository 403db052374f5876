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
public class JiBX_conf_bindFindingSearchElement_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @param ctx 
     * @return boolean
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Checks the parser's current position against this element name and namespace.
        return ctx.isAt("http://pritenix.com/soap2", "finding-search-element");
    }
    
    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @return Object
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(Object, org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        // Without a target object one is created by FindingSearchElement's static factory; a
        // supplied object is filled instead.
        if (obj == null) {
            obj = FindingSearchElement.JiBX_conf_bind_newinstance_3_0((UnmarshallingContext)ctx);
        }
        FindingSearchElement fse = (FindingSearchElement)obj;
        ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "finding-search-element");
        // Attribute reading must precede parsePastStartTag, because once the parser moves past the
        // start tag its attributes are no longer current. fse is reassigned to each bind call's
        // return value.
        fse = fse.JiBX_conf_bind_unmarshalAttr_3_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "finding-search-element");
        // Nested content is consumed here, and the end-tag step that follows fails unless the next
        // end tag is finding-search-element.
        fse = fse.JiBX_conf_bind_unmarshal_3_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "finding-search-element");
        return fse;
    }

    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @throws JiBXException 
     * @see org.jibx.runtime.IMarshaller#marshal(Object, org.jibx.runtime.IMarshallingContext) */
    @Override
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        // A wrong argument type fails at this cast. The order of the calls below matters:
        // attributes only fit between startTagNamespaces and closeStartContent, and content only
        // fits between closeStartContent and endTag.
        FindingSearchElement fse = (FindingSearchElement)obj;
        ((MarshallingContext)ctx).startTagNamespaces(3, "finding-search-element", new int[] { 3, }, new String[] { "", });
        fse.JiBX_conf_bind_marshalAttr_3_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartContent();
        fse.JiBX_conf_bind_marshal_3_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).endTag(3, "finding-search-element");
    }

    /* (non-Javadoc)
     * @param index 
     * @return boolean
     * @see org.jibx.runtime.IMarshaller#isExtension(int) */
    @Override
    public final boolean isExtension(int index) {
        boolean retn = false;
        // True for 55 and 98 and false for all others. So isExtension(55) is true while
        // isExtension(54) is false.
        switch (index) {
            case 55:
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
