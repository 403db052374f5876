package pritenix.webomt.data.template;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX factory class for direct access to parts of project mapping.
 */
public class JiBX_conf_bindGenericTable_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @param ctx 
     * @return boolean
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Tests only the current position against the generic-table name and namespace.
        return ctx.isAt("http://pritenix.com/soap2", "generic-table");
    }
    
    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @return Object
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(Object, org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        // A null target is replaced by a new object from GenericTable's static factory; a given
        // object is filled in place.
        if (obj == null) {
            obj = GenericTable.JiBX_conf_bind_newinstance_3_0((UnmarshallingContext)ctx);
        }
        GenericTable gt = (GenericTable)obj;
        ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "generic-table");
        // The attributes sit on the start tag, so they must be read before parsePastStartTag moves
        // beyond it. gt takes each bind call's returned reference.
        gt = gt.JiBX_conf_bind_unmarshalAttr_3_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "generic-table");
        // Reads the table's nested content, and the following call then requires the generic-table
        // end tag.
        gt = gt.JiBX_conf_bind_unmarshal_3_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "generic-table");
        return gt;
    }

    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @throws JiBXException 
     * @see org.jibx.runtime.IMarshaller#marshal(Object, org.jibx.runtime.IMarshallingContext) */
    @Override
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        // Anything that is not a GenericTable fails at this cast. Namespace index 3 is declared
        // with an empty prefix on the opening tag.
        GenericTable gt = (GenericTable)obj;
        ((MarshallingContext)ctx).startTagNamespaces(3, "generic-table", new int[] { 3, }, new String[] { "", });
        // Attributes have to be written while the start tag is still open, before
        // closeStartContent.
        gt.JiBX_conf_bind_marshalAttr_3_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartContent();
        gt.JiBX_conf_bind_marshal_3_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).endTag(3, "generic-table");
    }

    /* (non-Javadoc)
     * @param index 
     * @return boolean
     * @see org.jibx.runtime.IMarshaller#isExtension(int) */
    @Override
    public final boolean isExtension(int index) {
        boolean retn = false;
        // Only 56 and 98 give true; for example, isExtension(56) is true and isExtension(57) is
        // false.
        switch (index) {
            case 56:
            case 98:
                retn = true;
                break;
            default:
                retn = false;
                break;
        }
        return retn;
    }
}
