/*
 * Converts a SensorInfo to and from a sensor-info element that has attributes and child content,
 * through the JiBX runtime interfaces. marshal opens the start tag, writes the attributes, closes
 * the start tag for content, writes the children, and writes the end tag. unmarshal fills the
 * object passed in, or a new one if it is null: it reads the start tag's attributes, steps past
 * the start tag, reads the children, and steps past the end tag.
 */
package pritenix.webomt.data.tree;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Has no fields, so one instance can be shared across calls.
 */
public class JiBX_conf_bindSensorInfo_access
    implements IUnmarshaller, IMarshaller
{
    //~ Constructors -----------------------------------------------------------

    public JiBX_conf_bindSensorInfo_access (  )
    {
        super (  );
    }

    //~ Methods ----------------------------------------------------------------

    public final boolean isExtension ( int index )
    {
        // Every index is accepted as an extension.
        return true;
    }

    public final boolean isPresent ( IUnmarshallingContext ictx )
        throws JiBXException
    {
        // Only inspects the current position and leaves the parser where it is.
        return ictx.isAt ( "http://pritenix.com/soap2", "sensor-info" );
    }

    public final void marshal ( Object obj, IMarshallingContext mctx )
        throws JiBXException
    {
        marshalBody_1_0( (SensorInfo) obj, (MarshallingContext) mctx );
    }

    public final Object unmarshal ( Object obj, IUnmarshallingContext ctx )
        throws JiBXException
    {
        return unmarshalObject_1_0( obj, (UnmarshallingContext) ctx );
    }

    protected void marshalBody_1_0( SensorInfo obj, MarshallingContext mctx )
        throws JiBXException
    {
        // only includes attribute and child element marshalling
        mctx.startTagNamespaces ( 3, "sensor-info",
                                  new int[] {
                                      3
                                  },
                                  new String[] {
                                      ""
                                  } );
        obj.JiBX_conf_bind_marshalAttr_1_0( mctx );
        // The attributes must already have been written, because closing the start tag here means
        // only content can follow.
        mctx.closeStartContent (  );
        // Children are written inside the element, before the end tag.
        obj.JiBX_conf_bind_marshal_1_0( mctx );
        mctx.endTag ( 3, "sensor-info" );
    }

    protected SensorInfo unmarshalObject_1_0 ( Object obj,
                                               UnmarshallingContext ctx )
        throws JiBXException
    {
        SensorInfo val;
        
        if ( obj == null ) {
            // A new SensorInfo is created only when the caller passes no object.
            val = SensorInfo.JiBX_conf_bind_newinstance_1_0( ctx );
        } else {
            val = (SensorInfo) obj;
        }

        ctx.parseToStartTag ( "http://pritenix.com/soap2", "sensor-info" );
        // The object returned by the attribute reader becomes the one that is filled and returned.
        val = val.JiBX_conf_bind_unmarshalAttr_1_0( ctx );
        ctx.parsePastStartTag ( "http://pritenix.com/soap2", "sensor-info" );
        val = val.JiBX_conf_bind_unmarshal_1_0( ctx );
        // Steps past the end tag so the caller resumes right after this element.
        ctx.parsePastCurrentEndTag ( "http://pritenix.com/soap2", "sensor-info" );
        
        return val;
    }
}
