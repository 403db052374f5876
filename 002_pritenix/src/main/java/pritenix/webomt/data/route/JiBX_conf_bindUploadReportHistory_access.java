/*
 * Connects UploadReportHistory to JiBX's marshaller and unmarshaller interfaces for the
 * upload-report-history element, and hands attribute and content work to that class's own binding
 * methods. Both directions follow the same fixed order: the element start, then its attributes,
 * then its child content, then the element end.
 */
package pritenix.webomt.data.route;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindUploadReportHistory_access implements IUnmarshaller, IMarshaller {

    public boolean isExtension(int index) {
        return true;
    }

    public final Object unmarshal(Object a_object, IUnmarshallingContext ictx)
            throws JiBXException {

        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // Reuses the caller's object when one is passed, so unmarshalling fills an existing
        // instance in place; a new instance is created only when the argument is null.
        UploadReportHistory inst =
                a_object != null ?
                        (UploadReportHistory)a_object :
                        UploadReportHistory.JiBX_conf_bind_newinstance_1_0(ctx);

        ctx.parseToStartTag("http://pritenix.com/soap2",
                "upload-report-history");
        // Attributes have to be read while the parser is still on the start tag, before
        // parsePastStartTag moves past it.
        inst = inst.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2",
                "upload-report-history");
        inst = inst.JiBX_conf_bind_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2",
                "upload-report-history");
        return inst;
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
            throws JiBXException {

        MarshallingContext ctx = (MarshallingContext)ictx;
        UploadReportHistory inst = (UploadReportHistory)obj;

        // Namespace index 3 is declared here with an empty prefix, making it the default
        // namespace; endTag and the child elements written by UploadReportHistory use the same
        // index.
        ctx.startTagNamespaces(3, "upload-report-history", new int[] { 3 },
                new String[] { "" });
        inst.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.closeStartContent();
        inst.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.endTag(3, "upload-report-history");
    }

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {

        return ctx.isAt("http://pritenix.com/soap2", "upload-report-history");
    }
}
