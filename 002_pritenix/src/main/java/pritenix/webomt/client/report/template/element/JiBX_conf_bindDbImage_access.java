/*
 * Reads and writes DbImage objects as db-image elements in one namespace by calling the DbImage
 * binding methods in the order the JiBX parser and writer require. Reading fills attributes while
 * the start tag is current and fills children after it. Writing emits attributes before the start
 * tag is closed and children after.
 */
package pritenix.webomt.client.report.template.element;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindDbImage_access implements IUnmarshaller, IMarshaller {
    /**
     * Reports every index as an extension, whatever value is passed.
     */
    public final boolean isExtension(int index) {
        return true;
    }

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt("http://pritenix.com/soap2", "db-image");
    }

    /**
     * Creates a DbImage when none is supplied. It then reads attributes before moving past the
     * start tag, because attributes are only reachable while that tag is current, then reads the
     * children, and finally consumes the end tag.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        if (obj == null) {
            obj = DbImage.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext) ctx);
        }

        DbImage image = (DbImage) obj;
        ((UnmarshallingContext) ctx).parseToStartTag("http://pritenix.com/soap2", "db-image");
        image = image.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext) ctx);
        ((UnmarshallingContext) ctx).parsePastStartTag("http://pritenix.com/soap2", "db-image");
        image = image.JiBX_conf_bind_unmarshal_1_0((UnmarshallingContext) ctx);
        ((UnmarshallingContext) ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "db-image");
        return image;
    }

    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        DbImage image = (DbImage) obj;
        MarshallingContext mctx = (MarshallingContext) ctx;
        // Declares namespace index 3 with an empty prefix, which makes it the default namespace of
        // the element.
        mctx.startTagNamespaces(3, "db-image", new int[]{3}, new String[]{""});
        image.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext) ctx);
        mctx.closeStartContent();
        image.JiBX_conf_bind_marshal_1_0((MarshallingContext) ctx);
        mctx.endTag(3, "db-image");
    }
}
