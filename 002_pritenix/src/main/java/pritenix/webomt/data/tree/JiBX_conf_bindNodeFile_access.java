/*
 * Converts a NodeFile to and from a node-file XML element that has both attributes and child
 * content, for the JiBX runtime. Marshalling runs in a fixed order: open the start tag, write the
 * attributes, close the start tag for content, write the children, then write the end tag.
 * Unmarshalling mirrors this order: reach the start tag, read the attributes, step past the start
 * tag, read the children, step past the end tag. The object passed in is reused, and a new one is
 * created only when it is null.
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
 * Has no fields, so one shared instance can serve repeated calls.
 */
public class JiBX_conf_bindNodeFile_access
    implements IUnmarshaller, IMarshaller
{
    //~ Constructors -----------------------------------------------------------

    public JiBX_conf_bindNodeFile_access (  )
    {
        super (  );
    }

    //~ Methods ----------------------------------------------------------------

    public final boolean isExtension ( int index )
    {
        // Accepts every index as an extension, so any extension check against this handler
        // succeeds.
        return true;
    }

    public final boolean isPresent ( IUnmarshallingContext ictx )
        throws JiBXException
    {
        // Tests the current position without consuming input.
        return ictx.isAt ( "http://pritenix.com/soap2", "node-file" );
    }

    public final void marshal ( Object obj, IMarshallingContext mctx )
        throws JiBXException
    {
        marshalBody_1_0( (NodeFile) obj, (MarshallingContext) mctx );
    }

    public final Object unmarshal ( Object obj, IUnmarshallingContext ctx )
        throws JiBXException
    {
        return unmarshalObject_1_0( obj, (UnmarshallingContext) ctx );
    }

    protected void marshalBody_1_0( NodeFile obj, MarshallingContext mctx )
        throws JiBXException
    {
        // only includes attribute and child element marshalling
        mctx.startTagNamespaces ( 3, "node-file",
                                  new int[] {
                                      3
                                  },
                                  new String[] {
                                      ""
                                  } );
        obj.JiBX_conf_bind_marshalAttr_1_0( mctx );
        // Attributes must be written before this call, because after it the start tag is closed
        // and only content can be added.
        mctx.closeStartContent (  );
        // Child elements go between the closed start tag and the end tag written next.
        obj.JiBX_conf_bind_marshal_1_0( mctx );
        mctx.endTag ( 3, "node-file" );
    }

    protected NodeFile unmarshalObject_1_0 ( Object obj,
                                             UnmarshallingContext ctx )
        throws JiBXException
    {
        NodeFile val;
        
        if ( obj == null ) {
            // A null target makes NodeFile supply a fresh instance from the context.
            val = NodeFile.JiBX_conf_bind_newinstance_1_0( ctx );
        } else {
            val = (NodeFile) obj;
        }

        ctx.parseToStartTag ( "http://pritenix.com/soap2", "node-file" );
        // The object returned here replaces val and is the one the rest of the method fills.
        val = val.JiBX_conf_bind_unmarshalAttr_1_0( ctx );
        ctx.parsePastStartTag ( "http://pritenix.com/soap2", "node-file" );
        // The children are read only after the parser has moved past the start tag, and before the
        // end tag is consumed.
        val = val.JiBX_conf_bind_unmarshal_1_0( ctx );
        ctx.parsePastCurrentEndTag ( "http://pritenix.com/soap2", "node-file" );
        
        return val;
    }
    
}
