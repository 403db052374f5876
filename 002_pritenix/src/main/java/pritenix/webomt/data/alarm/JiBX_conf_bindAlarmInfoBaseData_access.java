/*
 * Maps AlarmInfoBaseData to and from an "alarm-info-base-data" element that holds attributes and
 * no content. unmarshal reaches the start tag and has the object read its attributes. It then
 * steps past the start tag and directly past the end tag. marshal writes the attributes and closes
 * the element as empty.
 */
package pritenix.webomt.data.alarm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindAlarmInfoBaseData_access implements IUnmarshaller, IMarshaller
{
    
    
    public JiBX_conf_bindAlarmInfoBaseData_access() {}
    
    public final boolean isExtension(int mode) {
        return true;
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        if (obj == null) {
            obj = AlarmInfoBaseData.JiBX_conf_bind_newinstance_1_0(((UnmarshallingContext)ictx));
        }
        ((UnmarshallingContext)ictx).parseToStartTag("http://pritenix.com/soap2", "alarm-info-base-data");
        // The object reads its own attributes and returns the instance to keep, which replaces
        // obj.
        obj = ((AlarmInfoBaseData)obj).JiBX_conf_bind_unmarshalAttr_1_0(((UnmarshallingContext)ictx));
        ((UnmarshallingContext)ictx).parsePastStartTag("http://pritenix.com/soap2", "alarm-info-base-data");
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag("http://pritenix.com/soap2", "alarm-info-base-data");
        return obj;
    }
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt("http://pritenix.com/soap2", "alarm-info-base-data");
    }
    
    /**
     * closeStartEmpty ends the element right after its attributes, which matches unmarshal reading
     * nothing between the start and end tag.
     */
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        ((MarshallingContext)ictx).startTagNamespaces(3, "alarm-info-base-data", new int[]{3}, new String[]{""});
        ((AlarmInfoBaseData)obj).JiBX_conf_bind_marshalAttr_1_0(((MarshallingContext)ictx));
        ((MarshallingContext)ictx).closeStartEmpty();
    }
}
