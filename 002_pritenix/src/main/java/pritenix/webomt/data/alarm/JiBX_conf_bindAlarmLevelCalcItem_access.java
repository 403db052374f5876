/*
 * Maps AlarmLevelCalcItem to and from an "alarm-level-calc-item" element that carries attributes
 * and no child content. unmarshal stops at the start tag so AlarmLevelCalcItem can read its
 * attributes. It then moves past the start and end tags with no content pass in between. marshal
 * writes the attributes into a self-closing tag.
 */
package pritenix.webomt.data.alarm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindAlarmLevelCalcItem_access implements IUnmarshaller, IMarshaller
{
    
    
    public JiBX_conf_bindAlarmLevelCalcItem_access() {}
    
    public final boolean isExtension(int mode) {
        return true;
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        // When no target object is supplied, AlarmLevelCalcItem's factory method provides a new
        // one to fill.
        if (obj == null) {
            obj = AlarmLevelCalcItem.JiBX_conf_bind_newinstance_1_0(((UnmarshallingContext)ictx));
        }
        ((UnmarshallingContext)ictx).parseToStartTag("http://pritenix.com/soap2", "alarm-level-calc-item");
        obj = ((AlarmLevelCalcItem)obj).JiBX_conf_bind_unmarshalAttr_1_0(((UnmarshallingContext)ictx));
        ((UnmarshallingContext)ictx).parsePastStartTag("http://pritenix.com/soap2", "alarm-level-calc-item");
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag("http://pritenix.com/soap2", "alarm-level-calc-item");
        // Returns the reference from the attribute reader rather than the one originally passed
        // in.
        return obj;
    }
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt("http://pritenix.com/soap2", "alarm-level-calc-item");
    }
    
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        ((MarshallingContext)ictx).startTagNamespaces(3, "alarm-level-calc-item", new int[]{3}, new String[]{""});
        ((AlarmLevelCalcItem)obj).JiBX_conf_bind_marshalAttr_1_0(((MarshallingContext)ictx));
        ((MarshallingContext)ictx).closeStartEmpty();
    }
}
