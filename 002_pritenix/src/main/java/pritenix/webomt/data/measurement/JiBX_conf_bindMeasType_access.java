/*
 * Reads and writes a MeasType as a meas-type element carrying attributes plus child content.
 * Unmarshal creates or reuses the object, reads attributes while the start tag is current, moves
 * past the tag, reads the body, and consumes the end tag. Marshal writes the attributes, closes
 * the start tag for content, writes the body and ends the element. The attribute step always
 * precedes the body step in both directions.
 */
package pritenix.webomt.data.measurement;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindMeasType_access implements IUnmarshaller,IMarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException{
		// True only when the parser sits on this element's start tag in the binding's namespace.
		return ctx.isAt("http://pritenix.com/soap2", "meas-type");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException{
		// Without an object to fill, a new MeasType is made; a supplied object must be a MeasType.
		if(obj == null){
			obj = MeasType.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext) ctx);
		}
		MeasType measType = (MeasType) obj;
		((UnmarshallingContext) ctx).parseToStartTag("http://pritenix.com/soap2", "meas-type");
		// Reading the attributes first is required, because parsePastStartTag moves the parser off
		// the tag that holds them.
		MeasType withAttributes = measType.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag("http://pritenix.com/soap2", "meas-type");
		MeasType result = withAttributes.JiBX_conf_bind_unmarshal_1_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "meas-type");
		return result;
	}

	public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException{
		MeasType measType = (MeasType) obj;
		((MarshallingContext) ctx).startTagNamespaces(3, "meas-type", new int[] {3}, new String[] {""});
		measType.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).closeStartContent();
		// The body is written between closeStartContent and endTag, so it ends up nested inside
		// meas-type.
		measType.JiBX_conf_bind_marshal_1_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).endTag(3, "meas-type");
	}

	/**
	 * Returns true for any index.
	 */
	public final boolean isExtension(int index){
		return true;
	}
}
