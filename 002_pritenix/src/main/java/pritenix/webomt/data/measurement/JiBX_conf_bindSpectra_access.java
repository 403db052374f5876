/*
 * Reads and writes a Spectra as a spectra element with both attributes and nested content.
 * Unmarshal builds or reuses the object, takes attributes from the start tag, moves inside, reads
 * the body, then consumes the end tag. Marshal writes attributes, closes the start tag for
 * content, writes the body and closes the element. Unlike most handlers here, isExtension is
 * limited to two indices.
 */
package pritenix.webomt.data.measurement;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindSpectra_access implements IUnmarshaller,IMarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException{
		// Checks for this element at the parser's position without consuming it.
		return ctx.isAt("http://pritenix.com/soap2", "spectra");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException{
		// A supplied object is refilled and must be a Spectra; null produces a new one.
		if(obj == null){
			obj = Spectra.JiBX_conf_bind_newinstance_2_0((UnmarshallingContext) ctx);
		}
		Spectra spectra = (Spectra) obj;
		((UnmarshallingContext) ctx).parseToStartTag("http://pritenix.com/soap2", "spectra");
		Spectra withAttributes = spectra.JiBX_conf_bind_unmarshalAttr_2_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag("http://pritenix.com/soap2", "spectra");
		// The body read starts inside the element and has to stop at its end tag so the next call
		// can consume it.
		Spectra result = withAttributes.JiBX_conf_bind_unmarshal_2_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "spectra");
		return result;
	}

	public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException{
		Spectra spectra = (Spectra) obj;
		((MarshallingContext) ctx).startTagNamespaces(3, "spectra", new int[] {3}, new String[] {""});
		spectra.JiBX_conf_bind_marshalAttr_2_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).closeStartContent();
		// The body is written only after closeStartContent, so it lands inside the spectra
		// element.
		spectra.JiBX_conf_bind_marshal_2_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).endTag(3, "spectra");
	}

	public final boolean isExtension(int index){
		// True only for 37 or 101: isExtension(37) gives 37 - 37 == 0 and returns true, while
		// isExtension(36) returns false.
		if((index - 37 == 0) || (index - 101 == 0)){
			return true;
		}
		return false;
	}
}
