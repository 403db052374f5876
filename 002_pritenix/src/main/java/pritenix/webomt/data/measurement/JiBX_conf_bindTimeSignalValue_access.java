/*
 * Reads and writes a TimeSignalValue as an attribute-only time-signal-value element. Unmarshal
 * creates or reuses the object and reads its attributes while the start tag is current. It then
 * moves past the start and end tags without reading any body. Marshal emits the attributes and
 * closes the element empty, so reading and writing both expect no child content.
 */
package pritenix.webomt.data.measurement;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindTimeSignalValue_access implements IUnmarshaller,IMarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException{
		// Tests for the element at the current position without consuming it.
		return ctx.isAt("http://pritenix.com/soap2", "time-signal-value");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException{
		// A null obj yields a new TimeSignalValue; a non-null one is filled in place and must be a
		// TimeSignalValue.
		if(obj == null){
			obj = TimeSignalValue.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext) ctx);
		}
		TimeSignalValue timeSignalValue = (TimeSignalValue) obj;
		((UnmarshallingContext) ctx).parseToStartTag("http://pritenix.com/soap2", "time-signal-value");
		// Reads the start tag's attributes, so this call must happen before parsePastStartTag
		// moves on.
		TimeSignalValue result = timeSignalValue.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag("http://pritenix.com/soap2", "time-signal-value");
		((UnmarshallingContext) ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "time-signal-value");
		return result;
	}

	public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException{
		TimeSignalValue timeSignalValue = (TimeSignalValue) obj;
		((MarshallingContext) ctx).startTagNamespaces(3, "time-signal-value", new int[] {3}, new String[] {""});
		// With no content to write, closeStartEmpty ends the element after its attributes.
		timeSignalValue.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).closeStartEmpty();
	}

	/**
	 * Every index counts as an extension.
	 */
	public final boolean isExtension(int index){
		return true;
	}
}
