/*
 * Converts Event objects to and from the event element for the JiBX runtime. isPresent tells a
 * caller whether the parser is at that element; unmarshal then reads attributes, then child
 * content, then the end tag, and marshal writes them in the same order.
 */
package pritenix.webomt.data.event;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindEvent_access implements IUnmarshaller, IMarshaller
{

    /**
     * Constructor.
     */
    public JiBX_conf_bindEvent_access() {
        super();
    }

    /**
     * Gives true for any index passed.
     */
    public final boolean isExtension(int index) {
        return true;
    }

    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        return ctx.isAt( "http://pritenix.com/soap2", "event" );
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
    {
        if (obj == null) {
            // A null target is replaced by a new Event from its static factory; otherwise the
            // given Event is filled and returned.
            obj = Event.JiBX_conf_bind_newinstance_1_0( (UnmarshallingContext)ictx );
        }
        Event event = (Event)obj;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;

        // start tag processing and actual unmarshalling code
        ctx.parseToStartTag( "http://pritenix.com/soap2", "event" );
        // Runs before parsePastStartTag because the attributes belong to the start tag and are
        // gone once the parser moves into content.
        event = event.JiBX_conf_bind_unmarshalAttr_1_0( ctx );
        ctx.parsePastStartTag( "http://pritenix.com/soap2", "event" );
        event = event.JiBX_conf_bind_unmarshal_1_0( ctx );
        ctx.parsePastCurrentEndTag( "http://pritenix.com/soap2", "event" );
        return event;
    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException
    {
        Event event = (Event)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;

        // start tag with namespace declarations
        ctx.startTagNamespaces( 3, "event", new int[] {3}, new String[] {""} );

        // continue with attributes and content
        event.JiBX_conf_bind_marshalAttr_1_0( ctx );
        // Ends the start tag once attributes are done and before Event writes its children.
        ctx.closeStartContent();
        event.JiBX_conf_bind_marshal_1_0( ctx );
        ctx.endTag( 3, "event" );
    }
}
