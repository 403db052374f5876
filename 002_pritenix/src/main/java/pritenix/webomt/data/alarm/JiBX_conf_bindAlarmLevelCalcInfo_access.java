/*
 * Maps AlarmLevelCalcInfo to and from an "alarm-level-calc-info" XML element through the JiBX
 * runtime. unmarshal and marshal follow the same sequence: start tag, attributes, child content,
 * end tag. AlarmLevelCalcInfo reads or writes its own attributes and content. Both methods cast
 * the context to the JiBX implementation classes, so other context types fail with a
 * ClassCastException.
 */
package pritenix.webomt.data.alarm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindAlarmLevelCalcInfo_access implements IUnmarshaller, IMarshaller
{
    
    
    public JiBX_conf_bindAlarmLevelCalcInfo_access() {}
    
    public final boolean isExtension(int mode) {
        return true;
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        if (obj == null) {
            obj = AlarmLevelCalcInfo.JiBX_conf_bind_newinstance_1_0(((UnmarshallingContext)ictx));
        }
        ((UnmarshallingContext)ictx).parseToStartTag("http://pritenix.com/soap2", "alarm-level-calc-info");
        obj = ((AlarmLevelCalcInfo)obj).JiBX_conf_bind_unmarshalAttr_1_0(((UnmarshallingContext)ictx));
        ((UnmarshallingContext)ictx).parsePastStartTag("http://pritenix.com/soap2", "alarm-level-calc-info");
        obj = ((AlarmLevelCalcInfo)obj).JiBX_conf_bind_unmarshal_1_0(((UnmarshallingContext)ictx));
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag("http://pritenix.com/soap2", "alarm-level-calc-info");
        return obj;
    }
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // Only tests whether the parser is at this element's start, so a caller can check for an
        // optional element before unmarshalling it.
        return ictx.isAt("http://pritenix.com/soap2", "alarm-level-calc-info");
    }
    
    /**
     * Attributes go out before closeStartContent, since once the start tag is closed only content
     * and the end tag can follow.
     */
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        ((MarshallingContext)ictx).startTagNamespaces(3, "alarm-level-calc-info", new int[]{3}, new String[]{""});
        ((AlarmLevelCalcInfo)obj).JiBX_conf_bind_marshalAttr_1_0(((MarshallingContext)ictx));
        ((MarshallingContext)ictx).closeStartContent();
        ((AlarmLevelCalcInfo)obj).JiBX_conf_bind_marshal_1_0(((MarshallingContext)ictx));
        ((MarshallingContext)ictx).endTag(3, "alarm-level-calc-info");
    }
}
