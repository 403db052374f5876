/*
 * Reads and writes an AlarmValue as an alarm-value element in the binding's namespace that carries
 * both attributes and child content. Unmarshal creates or reuses the target, reads attributes at
 * the start tag, moves past it, reads the body, then consumes the end tag. Marshal mirrors that
 * order: attributes, close the start tag for content, body, end tag. isPresent lets a caller test
 * for the element before committing to unmarshal.
 */
package pritenix.webomt.data.measurement;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindAlarmValue_access implements IUnmarshaller,IMarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException{
		// True only when the parser is at a start tag with this name in the binding's namespace;
		// nothing is consumed.
		return ctx.isAt("http://pritenix.com/soap2", "alarm-value");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException{
		// A null obj means a new instance is created. A non-null obj is filled in place and must
		// be an AlarmValue, or the cast below fails.
		if(obj == null){
			obj = AlarmValue.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext) ctx);
		}
		AlarmValue alarmValue = (AlarmValue) obj;
		((UnmarshallingContext) ctx).parseToStartTag("http://pritenix.com/soap2", "alarm-value");
		// Attributes are read here, before parsePastStartTag, while they still belong to the
		// current tag.
		AlarmValue withAttributes = alarmValue.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag("http://pritenix.com/soap2", "alarm-value");
		// The body read begins after the start tag and must leave the parser at this element's end
		// tag for the final step.
		AlarmValue result = withAttributes.JiBX_conf_bind_unmarshal_1_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "alarm-value");
		return result;
	}

	public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException{
		AlarmValue alarmValue = (AlarmValue) obj;
		((MarshallingContext) ctx).startTagNamespaces(3, "alarm-value", new int[] {3}, new String[] {""});
		alarmValue.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).closeStartContent();
		alarmValue.JiBX_conf_bind_marshal_1_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).endTag(3, "alarm-value");
	}

	/**
	 * Reports an extension match for every index.
	 */
	public final boolean isExtension(int index){
		return true;
	}
}
