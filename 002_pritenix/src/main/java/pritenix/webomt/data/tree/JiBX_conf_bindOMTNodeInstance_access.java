/*
 * Converts an OMTNodeInstance to and from an omt-node-instance element that has attributes and
 * child content, for the JiBX runtime. marshal writes the start tag, the attributes, the children
 * and the end tag, in that order. unmarshal reuses or creates the object, reads the start tag's
 * attributes, steps past the start tag, reads the children, and steps past the end tag.
 * isExtension accepts only two indexes, one of which is 102. This lets the handler pass the
 * extension check that the OMTNode access class makes before it hands an object to this handler.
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
 * Holds no state, so a single instance can serve any number of calls.
 */
public class JiBX_conf_bindOMTNodeInstance_access
    implements IUnmarshaller, IMarshaller
{
    //~ Constructors -----------------------------------------------------------

    public JiBX_conf_bindOMTNodeInstance_access (  )
    {
        super (  );
    }

    //~ Methods ----------------------------------------------------------------

    public final boolean isExtension ( int index )
    {
        // Only indexes 80 and 102 give true. For example, 102 gives true, while 69 gives false.
        if ( index != 80 && index != 102 ) {
            return false;
        } else {
            return true;
        }
    }

    public final boolean isPresent ( IUnmarshallingContext ictx )
        throws JiBXException
    {
        // Checks the position without reading past it.
        return ictx.isAt ( "http://pritenix.com/soap2",
                           "omt-node-instance" );
    }

    public final void marshal ( Object obj, IMarshallingContext mctx )
        throws JiBXException
    {
        marshalBody_2_0( (OMTNodeInstance) obj, (MarshallingContext) mctx );
    }

    public final Object unmarshal ( Object obj, IUnmarshallingContext ctx )
        throws JiBXException
    {
        return unmarshalObject_2_0( obj, (UnmarshallingContext) ctx );
    }

    protected void marshalBody_2_0( OMTNodeInstance obj, MarshallingContext mctx )
        throws JiBXException
    {
        // only includes attribute and child element marshalling
        mctx.startTagNamespaces ( 3, "omt-node-instance",
                                  new int[] {
                                      3
                                  },
                                  new String[] {
                                      ""
                                  } );
        // The attributes are written while the start tag is still open, before closeStartContent
        // ends it.
        obj.JiBX_conf_bind_marshalAttr_2_0( mctx );
        mctx.closeStartContent (  );
        obj.JiBX_conf_bind_marshal_2_0( mctx );
        mctx.endTag ( 3, "omt-node-instance" );
    }

    protected OMTNodeInstance unmarshalObject_2_0 ( Object obj,
                                                    UnmarshallingContext ctx )
        throws JiBXException
    {
        OMTNodeInstance val;
        
        if ( obj == null ) {
            // Used only when no object is supplied to fill.
            val = OMTNodeInstance.JiBX_conf_bind_newinstance_2_0( ctx );
        } else {
            val = (OMTNodeInstance) obj;
        }

        ctx.parseToStartTag ( "http://pritenix.com/soap2", "omt-node-instance" );
        // The reassigned val is what the later steps fill and what the method returns.
        val = val.JiBX_conf_bind_unmarshalAttr_2_0( ctx );
        ctx.parsePastStartTag ( "http://pritenix.com/soap2", "omt-node-instance" );
        // The child content is read between the start tag and the end tag.
        val = val.JiBX_conf_bind_unmarshal_2_0( ctx );
        ctx.parsePastCurrentEndTag ( "http://pritenix.com/soap2", "omt-node-instance" );
        
        return val;
    }
    
}
