/*
 * Reads and writes a FindingSearch as one finding-search element by calling its hooks in a fixed
 * order. On input it takes the given object or a new one, reads attributes at the start tag, moves
 * inside, reads the child elements, and consumes the end tag. On output it opens the tag with its
 * namespace, writes attributes, closes the start tag, writes the LastModified child and ends the
 * tag.
 */
package pritenix.webomt.data.finding;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX-generated marshalling / unmarshalling class.
 */
public class JiBX_conf_bindFindingSearch_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext)
     */
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException
    {
        // Parent unmarshallers call this to test whether the parser is on a finding-search
        // element.
        return ictx.isAt("http://pritenix.com/soap2", "finding-search");
    }


    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(java.lang.Object, org.jibx.runtime.IUnmarshallingContext)
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        if (obj == null) {
            obj = FindingSearch.JiBX_conf_bind_newinstance_1_0(ctx);
        }
        FindingSearch findingSearch = (FindingSearch)obj;
        // Attributes can only be read while the parser is on the start tag, so unmarshalAttr must
        // run before parsePastStartTag. The child loop in FindingSearch stops before the end tag,
        // which parsePastCurrentEndTag then consumes.
        ctx.parseToStartTag("http://pritenix.com/soap2", "finding-search");
        findingSearch = findingSearch.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "finding-search");
        findingSearch = findingSearch.JiBX_conf_bind_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "finding-search");
        return findingSearch;
    }


    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#marshal(java.lang.Object, org.jibx.runtime.IMarshallingContext)
     */
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        FindingSearch findingSearch = (FindingSearch)obj;
        // Namespace index 3 is declared with an empty prefix here, and endTag must use the same
        // index.
        ctx.startTagNamespaces(3, "finding-search", new int[] { 3 }, new String[] { "" });
        findingSearch.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.closeStartContent();
        findingSearch.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.endTag(3, "finding-search");
    }


    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#isExtension(int)
     */
    public final boolean isExtension(int index)
    {
        // Reports true for any index.
        return true;
    }
}
