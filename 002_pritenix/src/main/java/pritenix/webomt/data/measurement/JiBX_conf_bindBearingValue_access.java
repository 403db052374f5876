/*
 * Reads and writes a BearingValue as an attribute-only bearing-value element. Unmarshal creates or
 * reuses the object and fills it from the start tag's attributes. It then steps past the start and
 * end tags with nothing read between them. Marshal writes the attributes and closes the start tag
 * as an empty element. Unlike the other handlers in this package, isExtension accepts only two
 * indices.
 */
package pritenix.webomt.data.measurement;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindBearingValue_access implements IUnmarshaller,IMarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException{
		return ctx.isAt("http://pritenix.com/soap2", "bearing-value");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException{
		// With no object supplied a fresh BearingValue is built; otherwise the given object is
		// filled in place and must be a BearingValue.
		if(obj == null){
			obj = BearingValue.JiBX_conf_bind_newinstance_2_0((UnmarshallingContext) ctx);
		}
		BearingValue bearingValue = (BearingValue) obj;
		((UnmarshallingContext) ctx).parseToStartTag("http://pritenix.com/soap2", "bearing-value");
		// The attributes have to be read before the parser moves past the start tag.
		BearingValue result = bearingValue.JiBX_conf_bind_unmarshalAttr_2_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag("http://pritenix.com/soap2", "bearing-value");
		((UnmarshallingContext) ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "bearing-value");
		return result;
	}

	public final void marshal(Object obj,IMarshallingContext ctx) throws JiBXException{
		BearingValue bearingValue = (BearingValue) obj;
		((MarshallingContext) ctx).startTagNamespaces(3, "bearing-value", new int[] {3}, new String[] {""});
		// No body is written, so closeStartEmpty ends the element right after its attributes.
		bearingValue.JiBX_conf_bind_marshalAttr_2_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).closeStartEmpty();
	}

	public final boolean isExtension(int index){
		// True only for 32 or 101. For example, isExtension(32) computes 32 - 32 == 0 and returns
		// true, while isExtension(33) returns false.
		if((index - 32 == 0) || (index - 101 == 0)){
			return true;
		}
		return false;
	}
}
