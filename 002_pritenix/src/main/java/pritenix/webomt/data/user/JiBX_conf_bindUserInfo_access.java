/*
 * Reads and writes a UserInfo as a user-info element in the binding's namespace, serving as both
 * unmarshaller and marshaller for the JiBX runtime. The element framing is handled here, and the
 * UserInfo instance reads and writes its own attributes and child content. The runtime can call
 * isPresent to check that the parser sits on a user-info element before it calls unmarshal.
 */
package pritenix.webomt.data.user;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Internal class to provide access to binding constructs.
 */
@SuppressWarnings("all")
public class JiBX_conf_bindUserInfo_access
    implements IUnmarshaller, IMarshaller
{
    /**
     * @return check result
     */
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt("http://pritenix.com/soap2", "user-info");
    }
    
    /**
     * @return unmarshalled object
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        

        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A null obj gets a fresh UserInfo from the bean factory; otherwise the caller's object is
        // filled in place and returned.
        UserInfo instance = (UserInfo)obj;
        if (obj == null) {
            instance = UserInfo.JiBX_conf_bind_newinstance_1_0(ctx);
        }
        ctx.parseToStartTag("http://pritenix.com/soap2", "user-info");
        // Attributes can only be read while the parser is on the start tag, so this has to run
        // before parsePastStartTag.
        instance = instance.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "user-info");
        instance = instance.JiBX_conf_bind_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "user-info");
        return instance;
    }
    
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        

        MarshallingContext ctx = (MarshallingContext)ictx;
        UserInfo instance = (UserInfo)obj;
        // Declares namespace index 3 with an empty prefix on this element, so it becomes the
        // default namespace for the children written below it.
        ctx.startTagNamespaces(3, "user-info", new int[] { 3 }, new String[] { "" });
        instance.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.closeStartContent();
        instance.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.endTag(3, "user-info");
    }
    
    /**
     * @return namespace match
     */
    public final boolean isExtension(int ns) {
        return true;
    }
    
}
