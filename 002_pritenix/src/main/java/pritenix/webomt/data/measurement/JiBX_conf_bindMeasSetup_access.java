/*
 * Reads and writes a MeasSetup as a meas-setup element that has attributes and nested content.
 * Unmarshal builds or reuses the object, reads attributes at the start tag, moves inside, reads
 * the body, and finally consumes the end tag. Marshal follows the same order, opening the start
 * tag for content before the body is written. Attribute and body reads must stay in that order,
 * because attributes are only available while the start tag is current.
 */
package pritenix.webomt.data.measurement;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindMeasSetup_access implements IUnmarshaller,IMarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException{
		// Lets a caller test for the element without consuming it.
		return ctx.isAt("http://pritenix.com/soap2", "meas-setup");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException{
		// Null creates a new MeasSetup; a non-null argument is filled in place and must be a
		// MeasSetup.
		if(obj == null){
			obj = MeasSetup.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext) ctx);
		}
		MeasSetup measSetup = (MeasSetup) obj;
		((UnmarshallingContext) ctx).parseToStartTag("http://pritenix.com/soap2", "meas-setup");
		MeasSetup withAttributes = measSetup.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag("http://pritenix.com/soap2", "meas-setup");
		// Reads the nested content and must stop at this element's end tag so that the next call
		// can consume it.
		MeasSetup result = withAttributes.JiBX_conf_bind_unmarshal_1_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "meas-setup");
		return result;
	}

	public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException{
		MeasSetup out = (MeasSetup) obj;
		((MarshallingContext) ctx).startTagNamespaces(3, "meas-setup", new int[] {3}, new String[] {""});
		out.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).closeStartContent();
		out.JiBX_conf_bind_marshal_1_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).endTag(3, "meas-setup");
	}

	/**
	 * Every index is treated as an extension.
	 */
	public final boolean isExtension(int index){
		return true;
	}
}
