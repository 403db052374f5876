/*
 * Converts a TrendTaskNode to and from a trend-task-node element that has attributes and child
 * content, for the JiBX runtime. marshal follows this order: start tag, attributes, close the
 * start tag, children, end tag. unmarshal mirrors it: reach the start tag, read the attributes,
 * step past the start tag, read the children, step past the end tag. isExtension accepts only
 * indexes 79 and 102. Accepting 102 is what lets the OMTNode access class marshal a TrendTaskNode
 * through this handler.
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
 * Has no fields, so a single instance can serve every call.
 */
public class JiBX_conf_bindTrendTaskNode_access
    implements IUnmarshaller, IMarshaller
{
    //~ Constructors -----------------------------------------------------------

    public JiBX_conf_bindTrendTaskNode_access (  )
    {
        super (  );
    }

    //~ Methods ----------------------------------------------------------------

    public final boolean isExtension ( int index )
    {
        // Only 79 and 102 give true. For example, 80 gives false, and 102 gives true.
        if ( index != 79 && index != 102 ) {
            return false;
        } else {
            return true;
        }
    }

    public final boolean isPresent ( IUnmarshallingContext ictx )
        throws JiBXException
    {
        // Probes the position without consuming any input.
        return ictx.isAt ( "http://pritenix.com/soap2",
                           "trend-task-node" );
    }

    public final void marshal ( Object obj, IMarshallingContext mctx )
        throws JiBXException
    {
        marshalBody_2_0( (TrendTaskNode) obj, (MarshallingContext) mctx );
    }

    public final Object unmarshal ( Object obj, IUnmarshallingContext ctx )
        throws JiBXException
    {
        return unmarshalObject_2_0( obj, (UnmarshallingContext) ctx );
    }

    protected void marshalBody_2_0( TrendTaskNode obj, MarshallingContext mctx )
        throws JiBXException
    {
        // only includes attribute and child element marshalling
        mctx.startTagNamespaces ( 3, "trend-task-node",
                                  new int[] {
                                      3
                                  },
                                  new String[] {
                                      ""
                                  } );
        // Attributes go into the still-open start tag, before closeStartContent closes it.
        obj.JiBX_conf_bind_marshalAttr_2_0( mctx );
        mctx.closeStartContent (  );
        // The children are written between the closed start tag and the end tag.
        obj.JiBX_conf_bind_marshal_2_0( mctx );
        mctx.endTag ( 3, "trend-task-node" );
    }

    protected TrendTaskNode unmarshalObject_2_0 ( Object obj,
                                                  UnmarshallingContext ctx )
        throws JiBXException
    {
        TrendTaskNode val;
        
        if ( obj == null ) {
            // Used only when the caller passes no TrendTaskNode to fill.
            val = TrendTaskNode.JiBX_conf_bind_newinstance_2_0( ctx );
        } else {
            val = (TrendTaskNode) obj;
        }

        ctx.parseToStartTag ( "http://pritenix.com/soap2", "trend-task-node" );
        // The object returned here is carried through the later steps and returned.
        val = val.JiBX_conf_bind_unmarshalAttr_2_0( ctx );
        ctx.parsePastStartTag ( "http://pritenix.com/soap2", "trend-task-node" );
        // Reads the content after the start tag has been passed, and before the end tag is
        // consumed.
        val = val.JiBX_conf_bind_unmarshal_2_0( ctx );
        ctx.parsePastCurrentEndTag ( "http://pritenix.com/soap2", "trend-task-node" );
        
        return val;
    }
}
