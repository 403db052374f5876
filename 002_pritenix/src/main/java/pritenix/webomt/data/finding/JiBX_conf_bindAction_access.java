/*
 * Reads and writes an Action as one action element in the binding's namespace by calling the
 * Action's own JiBX hooks in the order the parser and writer need. Unmarshalling creates an
 * instance when none is given, reads attributes on the start tag, then the child content, then
 * consumes the end tag. Marshalling mirrors this: attributes go before closeStartContent and
 * children before endTag.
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
public class JiBX_conf_bindAction_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext)
     */
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException
    {
        // Lets a parent unmarshaller test whether the current element is an action element before
        // choosing this unmarshaller.
        return ictx.isAt("http://pritenix.com/soap2", "action");
    }


    /* (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(java.lang.Object, org.jibx.runtime.IUnmarshallingContext)
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A null obj asks for a new Action; otherwise the given Action is filled in place and
        // returned.
        if (obj == null) {
            obj = Action.JiBX_conf_bind_newinstance_1_0(ctx);
        }
        Action action = (Action)obj;
        ctx.parseToStartTag("http://pritenix.com/soap2", "action");
        action = action.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "action");
        action = action.JiBX_conf_bind_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "action");
        return action;
    }


    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#marshal(java.lang.Object, org.jibx.runtime.IMarshallingContext)
     */
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        Action action = (Action)obj;
        // Opens the start tag and declares namespace index 3 with an empty prefix; the end tag
        // below uses the same index.
        ctx.startTagNamespaces(3, "action", new int[] { 3 }, new String[] { "" });
        action.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.closeStartContent();
        action.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.endTag(3, "action");
    }


    /* (non-Javadoc)
     * @see org.jibx.runtime.IMarshaller#isExtension(int)
     */
    public final boolean isExtension(int index)
    {
        // Returns true for every index passed in.
        return true;
    }
}
