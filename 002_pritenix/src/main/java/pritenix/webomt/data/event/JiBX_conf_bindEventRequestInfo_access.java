/*
 * Converts EventRequestInfo objects to and from the event-request-info element for the JiBX
 * runtime. isPresent tests where the parser is, unmarshal fills an object from the element, and
 * marshal writes one back, each wrapping the object's own attribute and content methods in tag
 * handling.
 */
package pritenix.webomt.data.event;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindEventRequestInfo_access implements IUnmarshaller, IMarshaller
{

    /**
     * Constructor.
     */
    public JiBX_conf_bindEventRequestInfo_access() {
        super();
    }

    /**
     * Answers true for every index, whatever value is passed.
     */
    public final boolean isExtension(int index) {
        return true;
    }

    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        return ctx.isAt( "http://pritenix.com/soap2", "event-request-info" );
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
    {
        if (obj == null) {
            // Only a null target gets a new instance from the factory; a passed object is filled
            // in place and returned.
            obj = EventRequestInfo.JiBX_conf_bind_newinstance_1_0( (UnmarshallingContext)ictx );
        }
        EventRequestInfo info = (EventRequestInfo)obj;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;

        // start tag processing and actual unmarshalling code
        ctx.parseToStartTag( "http://pritenix.com/soap2", "event-request-info" );
        // Attributes can be read only while the parser still sits on the start tag, so this must
        // come before parsePastStartTag.
        info = info.JiBX_conf_bind_unmarshalAttr_1_0( ctx );
        ctx.parsePastStartTag( "http://pritenix.com/soap2", "event-request-info" );
        info = info.JiBX_conf_bind_unmarshal_1_0( ctx );
        ctx.parsePastCurrentEndTag( "http://pritenix.com/soap2", "event-request-info" );
        return info;
    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException
    {
        EventRequestInfo info = (EventRequestInfo)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;

        // start tag with namespace declarations
        ctx.startTagNamespaces( 3, "event-request-info", new int[] {3}, new String[] {""} );

        // continue with attributes and content
        info.JiBX_conf_bind_marshalAttr_1_0( ctx );
        // The start tag is closed only after every attribute is written, because child content
        // cannot follow an open tag.
        ctx.closeStartContent();
        info.JiBX_conf_bind_marshal_1_0( ctx );
        ctx.endTag( 3, "event-request-info" );
    }
}
