package pritenix.webomt.online;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindOnlineAutoStartElement_access implements IUnmarshaller, IMarshaller {

    public final boolean isPresent(final IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt("http://pritenix.com/soap2", "online-auto-start-element");
    }

    public final Object unmarshal(final Object obj, final IUnmarshallingContext ictx) throws JiBXException {
        OnlineAutoStartElement inst = (OnlineAutoStartElement) obj;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A null target gets a fresh instance; otherwise the attributes are read into the caller's
        // object.
        if (obj == null) inst = OnlineAutoStartElement.JiBX_conf_bind_newinstance_2_0(ctx);
        ctx.parseToStartTag("http://pritenix.com/soap2", "online-auto-start-element");
        inst = inst.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "online-auto-start-element");
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "online-auto-start-element");
        return inst;
    }

    public final void marshal(final Object obj, final IMarshallingContext ictx) throws JiBXException {
        OnlineAutoStartElement inst = (OnlineAutoStartElement) obj;
        MarshallingContext ctx = (MarshallingContext) ictx;
        // Namespace index 3 is declared with an empty prefix, so it becomes the default namespace
        // for this element.
        ctx.startTagNamespaces(3, "online-auto-start-element", new int[] {3}, 
            new String[] {""});
        inst.JiBX_conf_bind_marshalAttr_2_0(ctx);
        ctx.closeStartEmpty();
    }

    public final boolean isExtension(final int index) {
        // Returns true only for indices 96 and 99; 96 is the value OnlineAutoStartElement returns
        // from JiBX_getIndex.
        int iaPrivate = index - 96;
        if (iaPrivate != 0 && index - 99 != 0) return false;
        return true;
    }
}
