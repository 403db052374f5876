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
public class JiBX_conf_bindFilterProfile_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @param ctx 
     * @return boolean
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Returns true only when the parser is on a filter-profile start tag in that namespace,
        // which lets a caller test for the element before choosing this unmarshaller.
        return ctx.isAt("http://pritenix.com/soap2", "filter-profile");
    }
    
    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @return Object
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(Object, org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        // With a null target a fresh instance comes from FilterProfile's static factory; otherwise
        // the caller's object is filled in place.
        if (obj == null) {
            obj = FilterProfile.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext)ctx);
        }
        FilterProfile fp = (FilterProfile)obj;
        ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "filter-profile");
        // Attributes can only be read while the parser is still on the start tag, so this must run
        // before parsePastStartTag. The returned reference replaces fp, so whatever instance the
        // bind method hands back is the one filled further and returned.
        fp = fp.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "filter-profile");
        // Child content is read between the tags, and the next call then requires the matching end
        // tag and leaves the parser after it.
        fp = fp.JiBX_conf_bind_unmarshal_1_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "filter-profile");
        return fp;
    }

    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @throws JiBXException 
     * @see org.jibx.runtime.IMarshaller#marshal(Object, org.jibx.runtime.IMarshallingContext) */
    @Override
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        // Mirrors unmarshal: it opens the tag declaring namespace index 3 with an empty prefix as
        // the default namespace, writes the attributes, closes the start tag, writes the content
        // and ends the tag.
        FilterProfile fp = (FilterProfile)obj;
        ((MarshallingContext)ctx).startTagNamespaces(3, "filter-profile", new int[] { 3, }, new String[] { "", });
        // Attributes must be written before closeStartContent, because that call ends the start
        // tag and no attribute can follow it.
        fp.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartContent();
        fp.JiBX_conf_bind_marshal_1_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).endTag(3, "filter-profile");
    }

    /* (non-Javadoc)
     * @param index 
     * @return boolean
     * @see org.jibx.runtime.IMarshaller#isExtension(int) */
    @Override
    public final boolean isExtension(int index) {
        // Answers true for every index the runtime asks about.
        return true;
    }
}
