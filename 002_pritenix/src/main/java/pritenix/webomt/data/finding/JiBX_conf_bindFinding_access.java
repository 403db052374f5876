/*
 * Reads and writes a Finding as one finding element, calling the Finding's own JiBX hooks.
 * Unmarshalling creates a Finding when none is passed, reads attributes at the start tag, steps
 * inside for the child content and consumes the end tag. Marshalling opens the tag with its
 * namespace, writes attributes, closes the start tag so children can follow, writes them and ends
 * the tag.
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
public class JiBX_conf_bindFinding_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext)
     */
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException
    {
        // True only when the parser is positioned on a finding element.
        return ictx.isAt("http://pritenix.com/soap2", "finding");
    }


    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(java.lang.Object, org.jibx.runtime.IUnmarshallingContext)
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // Without an object to fill, a new Finding is created through its static factory hook.
        if (obj == null) {
            obj = Finding.JiBX_conf_bind_newinstance_1_0(ctx);
        }
        Finding finding = (Finding)obj;
        ctx.parseToStartTag("http://pritenix.com/soap2", "finding");
        finding = finding.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "finding");
        finding = finding.JiBX_conf_bind_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "finding");
        return finding;
    }


    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#marshal(java.lang.Object, org.jibx.runtime.IMarshallingContext)
     */
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        Finding finding = (Finding)obj;
        // The start tag must be open when attributes are written and closed by closeStartContent
        // before any child content.
        ctx.startTagNamespaces(3, "finding", new int[] { 3 }, new String[] { "" });
        finding.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.closeStartContent();
        finding.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.endTag(3, "finding");
    }


    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#isExtension(int)
     */
    public final boolean isExtension(int index)
    {
        // Returns true whatever index is passed.
        return true;
    }
}
