/*
 * Converts Marker objects to and from the marker element for the JiBX runtime. The runtime first
 * asks isPresent, then unmarshal reads the start tag's attributes, the child content and the end
 * tag, in that order. marshal mirrors the steps, and Marker supplies the attribute and content
 * code in between.
 */
package pritenix.webomt.data.event;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindMarker_access implements IUnmarshaller, IMarshaller
{

    /**
     * Constructor.
     */
    public JiBX_conf_bindMarker_access() {
        super();
    }

    /**
     * Returns true for any index value.
     */
    public final boolean isExtension(int index) {
        return true;
    }

    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        return ctx.isAt( "http://pritenix.com/soap2", "marker" );
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
    {
        if (obj == null) {
            // With no target supplied, Marker's static factory makes a new one; a supplied Marker
            // is filled and returned.
            obj = Marker.JiBX_conf_bind_newinstance_1_0( (UnmarshallingContext)ictx );
        }
        Marker marker = (Marker)obj;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;

        // start tag processing and actual unmarshalling code
        ctx.parseToStartTag( "http://pritenix.com/soap2", "marker" );
        // Must run while the parser is still on the start tag, since parsePastStartTag leaves the
        // attributes behind.
        marker = marker.JiBX_conf_bind_unmarshalAttr_1_0( ctx );
        ctx.parsePastStartTag( "http://pritenix.com/soap2", "marker" );
        marker = marker.JiBX_conf_bind_unmarshal_1_0( ctx );
        ctx.parsePastCurrentEndTag( "http://pritenix.com/soap2", "marker" );
        return marker;
    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException
    {
        Marker marker = (Marker)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;

        // start tag with namespace declarations
        ctx.startTagNamespaces( 3, "marker", new int[] {3}, new String[] {""} );

        // continue with attributes and content
        marker.JiBX_conf_bind_marshalAttr_1_0( ctx );
        // Closes the start tag between attributes and content.
        ctx.closeStartContent();
        marker.JiBX_conf_bind_marshal_1_0( ctx );
        ctx.endTag( 3, "marker" );
    }
}
