/*
 * Reads and writes a SpectrumValue as an attribute-only spectrum-value element in the binding's
 * namespace. Unmarshal positions on the start tag and fills the object from its attributes. It
 * then steps past the start and end tags with no body read. Marshal writes the attributes and
 * closes the start tag as an empty element.
 */
package pritenix.webomt.data.measurement;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindSpectrumValue_access implements IUnmarshaller,IMarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException{
		// True only at a start tag with this name and namespace; the parser does not advance.
		return ctx.isAt("http://pritenix.com/soap2", "spectrum-value");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException{
		// When no object is passed, a new SpectrumValue is created; otherwise the passed one is
		// filled and must be a SpectrumValue.
		if(obj == null){
			obj = SpectrumValue.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext) ctx);
		}
		SpectrumValue spectrumValue = (SpectrumValue) obj;
		((UnmarshallingContext) ctx).parseToStartTag("http://pritenix.com/soap2", "spectrum-value");
		// Attributes can only be read while the start tag is current, hence this call precedes
		// parsePastStartTag.
		SpectrumValue result = spectrumValue.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag("http://pritenix.com/soap2", "spectrum-value");
		((UnmarshallingContext) ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "spectrum-value");
		return result;
	}

	public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException{
		SpectrumValue spectrumValue = (SpectrumValue) obj;
		((MarshallingContext) ctx).startTagNamespaces(3, "spectrum-value", new int[] {3}, new String[] {""});
		// The element has no body, so it is closed as empty right after the attributes.
		spectrumValue.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).closeStartEmpty();
	}

	/**
	 * Treats every index as an extension.
	 */
	public final boolean isExtension(int index){
		return true;
	}
}
