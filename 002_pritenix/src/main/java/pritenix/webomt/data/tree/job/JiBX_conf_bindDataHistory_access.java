package pritenix.webomt.data.tree.job;

/**
 * Reads and writes DataHistory as an empty data-history element in the soap2 namespace, with all
 * of its data in attributes.
 */
public class JiBX_conf_bindDataHistory_access implements org.jibx.runtime.IUnmarshaller, org.jibx.runtime.IMarshaller {

    /**
     * Test if present.
     * @param ctx unmarshalling context
     * @return <code>true</code> if positioned at the element, <code>false</code> if not
     */
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt("http://pritenix.com/soap2", "data-history");
    }

    /**
     * Unmarshal.
     * @param obj partial object
     * @param ctx unmarshalling context
     * @return unmarshalled object
     */
    public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // create instance if null
        if (obj == null) {
            // A non-null object passed in is filled in place, and only null creates a new
            // instance.
            obj = DataHistory.JiBX_conf_bind_newinstance_1_0((org.jibx.runtime.impl.UnmarshallingContext)ctx);
        }
        // unmarshal object data
        DataHistory inst = (DataHistory)obj;
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "data-history");
        // Attributes must be read while still positioned on the start tag, before
        // parsePastStartTag moves beyond it.
        inst = inst.JiBX_conf_bind_unmarshalAttr_1_0((org.jibx.runtime.impl.UnmarshallingContext)ctx);
        // finish object
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "data-history");
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "data-history");
        return inst;
    }

    /**
     * Marshal.
     * @param obj object
     * @param ctx marshalling context
     */
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        DataHistory inst = (DataHistory)obj;
        ((org.jibx.runtime.impl.MarshallingContext)ctx).startTagNamespaces(3, "data-history", new int[] { 3 }, new String[] { "" } );
        inst.JiBX_conf_bind_marshalAttr_1_0((org.jibx.runtime.impl.MarshallingContext)ctx);
        ((org.jibx.runtime.impl.MarshallingContext)ctx).closeStartEmpty();
    }

    /**
     * Test if extension.
     * @param index unmarshaller index
     * @return <code>true</code> if extension, <code>false</code> if not
     */
    public final boolean isExtension(int index) {
        return true;
    }

}
