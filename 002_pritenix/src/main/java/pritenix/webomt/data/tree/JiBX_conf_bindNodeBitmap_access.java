/*
 * Converts a NodeBitmap to and from a node-bitmap XML element that has attributes but no content,
 * through the JiBX runtime's IMarshaller and IUnmarshaller interfaces. marshal opens the start
 * tag, has NodeBitmap write its own attributes, and closes the tag as empty. unmarshal reuses the
 * object passed in or gets a new one from NodeBitmap, fills it from the start tag's attributes,
 * and moves past the element.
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
 * Has no fields, so one instance can serve any number of marshal and unmarshal calls.
 */
public class JiBX_conf_bindNodeBitmap_access
    implements IUnmarshaller, IMarshaller
{
    //~ Constructors -----------------------------------------------------------

    public JiBX_conf_bindNodeBitmap_access (  )
    {
        super (  );
    }

    //~ Methods ----------------------------------------------------------------

    public final boolean isExtension ( int index )
    {
        // Returns true for every index, so any extension check made against this handler passes.
        return true;
    }

    public final boolean isPresent ( IUnmarshallingContext ictx )
        throws JiBXException
    {
        // Only tests the parser's position and consumes nothing, so a caller can probe for the
        // element before it decides to unmarshal.
        return ictx.isAt ( "http://pritenix.com/soap2", "node-bitmap" );
    }

    public final void marshal ( Object obj, IMarshallingContext mctx )
        throws JiBXException
    {
        // Any object that is not a NodeBitmap makes this cast throw ClassCastException.
        marshalBody_1_0( (NodeBitmap) obj, (MarshallingContext) mctx );
    }

    public final Object unmarshal ( Object obj, IUnmarshallingContext ctx )
        throws JiBXException
    {
        return unmarshalObject_1_0( obj, (UnmarshallingContext) ctx );
    }

    protected void marshalBody_1_0( NodeBitmap obj, MarshallingContext mctx )
        throws JiBXException
    {
        // only includes attribute marshalling
        mctx.startTagNamespaces ( 3, "node-bitmap",
                                  new int[] {
                                      3
                                  },
                                  new String[] {
                                      ""
                                  } );
        obj.JiBX_conf_bind_marshalAttr_1_0( mctx );
        // Writes the start tag as self-closing, so nothing can follow the attributes and no endTag
        // call is made.
        mctx.closeStartEmpty (  );
    }

    protected NodeBitmap unmarshalObject_1_0 ( Object obj,
                                               UnmarshallingContext ctx )
        throws JiBXException
    {
        NodeBitmap val;
        
        if ( obj == null ) {
            // With no target object, NodeBitmap supplies a new instance built against this
            // context.
            val = NodeBitmap.JiBX_conf_bind_newinstance_1_0( ctx );
        } else {
            val = (NodeBitmap) obj;
        }

        // element carries attributes only, no child content
        ctx.parseToStartTag ( "http://pritenix.com/soap2", "node-bitmap" );
        // The object returned by the attribute reader, not the original val, is carried forward
        // and returned.
        val = val.JiBX_conf_bind_unmarshalAttr_1_0( ctx );
        ctx.parsePastStartTag ( "http://pritenix.com/soap2", "node-bitmap" );
        // Leaves the parser just after this element, so the caller continues with whatever follows
        // it.
        ctx.parsePastCurrentEndTag ( "http://pritenix.com/soap2", "node-bitmap" );
        
        return val;
    }
}
