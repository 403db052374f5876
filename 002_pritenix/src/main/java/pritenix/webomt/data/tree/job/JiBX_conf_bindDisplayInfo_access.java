package pritenix.webomt.data.tree.job;

/**
 * Reads and writes DisplayInfo as an empty display-info element in the soap2 namespace. All
 * settings are attributes, and no child content is read or written.
 */
public class JiBX_conf_bindDisplayInfo_access implements org.jibx.runtime.IUnmarshaller, org.jibx.runtime.IMarshaller {

    /**
     * Test if present.
     * @param ctx unmarshalling context
     * @return <code>true</code> if positioned at the element, <code>false</code> if not
     */
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt("http://pritenix.com/soap2", "display-info");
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
            // Null creates a fresh instance, and any other object passed in is filled in place and
            // returned.
            obj = DisplayInfo.JiBX_conf_bind_newinstance_1_0((org.jibx.runtime.impl.UnmarshallingContext)ctx);
        }
        // unmarshal object data
        DisplayInfo inst = (DisplayInfo)obj;
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "display-info");
        // The attribute read has to happen between parseToStartTag and parsePastStartTag, while
        // the start tag is current.
        inst = inst.JiBX_conf_bind_unmarshalAttr_1_0((org.jibx.runtime.impl.UnmarshallingContext)ctx);
        // finish object
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "display-info");
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "display-info");
        return inst;
    }

    /**
     * Marshal.
     * @param obj object
     * @param ctx marshalling context
     */
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        DisplayInfo inst = (DisplayInfo)obj;
        ((org.jibx.runtime.impl.MarshallingContext)ctx).startTagNamespaces(3, "display-info", new int[] { 3 }, new String[] { "" } );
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
