/*
 * Maps AlarmGroup to and from an "alarm-group" XML element through the JiBX runtime. unmarshal
 * walks the element in a fixed order: reach the start tag, let AlarmGroup read its attributes,
 * step inside, let it read the child content, then consume the end tag. marshal writes the element
 * in the same order, so both directions agree on one layout.
 */
package pritenix.webomt.data.alarm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindAlarmGroup_access implements IUnmarshaller, IMarshaller
{
    
    
    public JiBX_conf_bindAlarmGroup_access() {}
    
    public final boolean isExtension(int mode) {
        return true;
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        // A null target means there is no existing object to fill, so a new AlarmGroup comes from
        // its own factory method.
        if (obj == null) {
            obj = AlarmGroup.JiBX_conf_bind_newinstance_1_0(((UnmarshallingContext)ictx));
        }
        ((UnmarshallingContext)ictx).parseToStartTag("http://pritenix.com/soap2", "alarm-group");
        // Attributes can only be read while the parser is on the start tag, so this call has to
        // come before parsePastStartTag.
        obj = ((AlarmGroup)obj).JiBX_conf_bind_unmarshalAttr_1_0(((UnmarshallingContext)ictx));
        ((UnmarshallingContext)ictx).parsePastStartTag("http://pritenix.com/soap2", "alarm-group");
        obj = ((AlarmGroup)obj).JiBX_conf_bind_unmarshal_1_0(((UnmarshallingContext)ictx));
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag("http://pritenix.com/soap2", "alarm-group");
        return obj;
    }
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt("http://pritenix.com/soap2", "alarm-group");
    }
    
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        ((MarshallingContext)ictx).startTagNamespaces(3, "alarm-group", new int[]{3}, new String[]{""});
        ((AlarmGroup)obj).JiBX_conf_bind_marshalAttr_1_0(((MarshallingContext)ictx));
        ((MarshallingContext)ictx).closeStartContent();
        ((AlarmGroup)obj).JiBX_conf_bind_marshal_1_0(((MarshallingContext)ictx));
        ((MarshallingContext)ictx).endTag(3, "alarm-group");
    }
}
