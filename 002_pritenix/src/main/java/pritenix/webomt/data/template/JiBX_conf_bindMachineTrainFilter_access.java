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
public class JiBX_conf_bindMachineTrainFilter_access implements IUnmarshaller, IMarshaller
{
    /* (non-Javadoc)
     * @param ctx 
     * @return boolean
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Matches only a machine-train-filter start tag in this namespace.
        return ctx.isAt("http://pritenix.com/soap2", "machine-train-filter");
    }
    
    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @return Object
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(Object, org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        // A null target yields a new MachineTrainFilter. Otherwise the given object is filled.
        if (obj == null) {
            obj = MachineTrainFilter.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext)ctx);
        }
        MachineTrainFilter mtf = (MachineTrainFilter)obj;
        ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "machine-train-filter");
        // Only attributes are read. Because there is no content step, a child element inside
        // machine-train-filter makes the end-tag parse throw.
        mtf = mtf.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "machine-train-filter");
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "machine-train-filter");
        return mtf;
    }

    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @throws JiBXException 
     * @see org.jibx.runtime.IMarshaller#marshal(Object, org.jibx.runtime.IMarshallingContext) */
    @Override
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        MachineTrainFilter mtf = (MachineTrainFilter)obj;
        ((MarshallingContext)ctx).startTagNamespaces(3, "machine-train-filter", new int[] { 3, }, new String[] { "", });
        // The self-closing closeStartEmpty ends the element, so no content or endTag call may
        // follow. This matches the attribute-only unmarshal.
        mtf.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartEmpty();
    }

    /* (non-Javadoc)
     * @param index 
     * @return boolean
     * @see org.jibx.runtime.IMarshaller#isExtension(int) */
    @Override
    public final boolean isExtension(int index) {
        // Every index is reported as extended.
        return true;
    }
}
