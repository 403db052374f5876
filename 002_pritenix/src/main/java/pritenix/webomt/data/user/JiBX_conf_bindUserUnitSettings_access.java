/*
 * Reads and writes a UserUnitSettings as a user-unit-settings element, acting as the JiBX
 * runtime's unmarshaller and marshaller for that class. Unmarshalling moves to the start tag, lets
 * the instance read its attributes, steps inside, lets it read its content, then consumes the end
 * tag. Marshalling follows the same order in reverse: open tag, attributes, close the start tag,
 * content, end tag.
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
public class JiBX_conf_bindUserUnitSettings_access
    implements IUnmarshaller, IMarshaller
{
    /**
     * @return check result
     */
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt("http://pritenix.com/soap2", "user-unit-settings");
    }
    
    /**
     * @return unmarshalled object
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        

        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // When obj is non-null, the existing settings object is reused and overwritten; only a
        // null obj causes a new one to be built.
        UserUnitSettings instance = (UserUnitSettings)obj;
        if (obj == null) {
            instance = UserUnitSettings.JiBX_conf_bind_newinstance_1_0(ctx);
        }
        ctx.parseToStartTag("http://pritenix.com/soap2", "user-unit-settings");
        instance = instance.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        // Any reordering breaks parsing: the attributes must already be read, and content parsing
        // expects to start just inside the element.
        ctx.parsePastStartTag("http://pritenix.com/soap2", "user-unit-settings");
        instance = instance.JiBX_conf_bind_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "user-unit-settings");
        return instance;
    }
    
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        

        MarshallingContext ctx = (MarshallingContext)ictx;
        UserUnitSettings instance = (UserUnitSettings)obj;
        ctx.startTagNamespaces(3, "user-unit-settings", new int[] { 3 }, new String[] { "" });
        instance.JiBX_conf_bind_marshalAttr_1_0(ctx);
        // closeStartContent ends the start tag, so every attribute must be written by marshalAttr
        // before it; the child content comes after.
        ctx.closeStartContent();
        instance.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.endTag(3, "user-unit-settings");
    }
    
    /**
     * @return namespace match
     */
    public final boolean isExtension(int ns) {
        return true;
    }
    
}
