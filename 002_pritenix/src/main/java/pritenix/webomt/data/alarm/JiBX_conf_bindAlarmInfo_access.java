/*
 * Maps AlarmInfo to and from an "alarm-info" XML element through the JiBX runtime. Reading goes
 * start tag, attributes via AlarmInfo, step inside, child content via AlarmInfo, end tag. Writing
 * opens the tag, writes attributes, closes the start tag, writes content and ends the element.
 * Both directions share this order, and AlarmInfo's own methods do the field work.
 */
package pritenix.webomt.data.alarm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindAlarmInfo_access implements IUnmarshaller, IMarshaller
{
    
    
    public JiBX_conf_bindAlarmInfo_access() {}
    
    public final boolean isExtension(int mode) {
        // Returns true for every mode given; the argument is not inspected.
        return true;
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        if (obj == null) {
            obj = AlarmInfo.JiBX_conf_bind_newinstance_1_0(((UnmarshallingContext)ictx));
        }
        ((UnmarshallingContext)ictx).parseToStartTag("http://pritenix.com/soap2", "alarm-info");
        obj = ((AlarmInfo)obj).JiBX_conf_bind_unmarshalAttr_1_0(((UnmarshallingContext)ictx));
        ((UnmarshallingContext)ictx).parsePastStartTag("http://pritenix.com/soap2", "alarm-info");
        // Runs after parsePastStartTag because content is read from inside the element; the
        // instance it returns becomes the result.
        obj = ((AlarmInfo)obj).JiBX_conf_bind_unmarshal_1_0(((UnmarshallingContext)ictx));
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag("http://pritenix.com/soap2", "alarm-info");
        return obj;
    }
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt("http://pritenix.com/soap2", "alarm-info");
    }
    
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        ((MarshallingContext)ictx).startTagNamespaces(3, "alarm-info", new int[]{3}, new String[]{""});
        ((AlarmInfo)obj).JiBX_conf_bind_marshalAttr_1_0(((MarshallingContext)ictx));
        ((MarshallingContext)ictx).closeStartContent();
        ((AlarmInfo)obj).JiBX_conf_bind_marshal_1_0(((MarshallingContext)ictx));
        ((MarshallingContext)ictx).endTag(3, "alarm-info");
    }
}
