package pritenix.webomt.data.tree.job;

/**
 * Reads and writes JobComments as a job-comments element in the soap2 namespace. Unlike the other
 * two elements, it carries both attributes and content.
 */
public class JiBX_conf_bindJobComments_access implements org.jibx.runtime.IUnmarshaller, org.jibx.runtime.IMarshaller {

    /**
     * Test if present.
     * @param ctx unmarshalling context
     * @return <code>true</code> if positioned at the element, <code>false</code> if not
     */
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt("http://pritenix.com/soap2", "job-comments");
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
            obj = JobComments.JiBX_conf_bind_newinstance_1_0((org.jibx.runtime.impl.UnmarshallingContext)ctx);
        }
        // unmarshal object data
        JobComments inst = (JobComments)obj;
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "job-comments");
        // The order is fixed: attributes are read on the start tag, then parsePastStartTag, then
        // the content, then the end tag. Moving the content read earlier would skip the
        // attributes.
        inst = inst.JiBX_conf_bind_unmarshalAttr_1_0((org.jibx.runtime.impl.UnmarshallingContext)ctx);
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "job-comments");
        inst = inst.JiBX_conf_bind_unmarshal_1_0((org.jibx.runtime.impl.UnmarshallingContext)ctx);
        // finish object
        ((org.jibx.runtime.impl.UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "job-comments");
        return inst;
    }

    /**
     * Marshal.
     * @param obj object
     * @param ctx marshalling context
     */
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        JobComments inst = (JobComments)obj;
        ((org.jibx.runtime.impl.MarshallingContext)ctx).startTagNamespaces(3, "job-comments", new int[] { 3 }, new String[] { "" } );
        inst.JiBX_conf_bind_marshalAttr_1_0((org.jibx.runtime.impl.MarshallingContext)ctx);
        ((org.jibx.runtime.impl.MarshallingContext)ctx).closeStartContent();
        inst.JiBX_conf_bind_marshal_1_0((org.jibx.runtime.impl.MarshallingContext)ctx);
        ((org.jibx.runtime.impl.MarshallingContext)ctx).endTag(3, "job-comments");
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
