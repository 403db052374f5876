/*
 * Reads and writes a SingleValue as an attribute-only single-value element. Unmarshal creates or
 * reuses the object and fills it from the start tag. It then moves past the start and end tags
 * without reading anything in between. Marshal writes the attributes and closes the element as
 * empty. isExtension recognizes just two indices.
 */
package pritenix.webomt.data.measurement;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindSingleValue_access implements IUnmarshaller,IMarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException{
		return ctx.isAt("http://pritenix.com/soap2", "single-value");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException{
		// A null argument yields a new SingleValue; otherwise the given object is reused and must
		// be a SingleValue.
		if(obj == null){
			obj = SingleValue.JiBX_conf_bind_newinstance_2_0((UnmarshallingContext) ctx);
		}
		SingleValue singleValue = (SingleValue) obj;
		((UnmarshallingContext) ctx).parseToStartTag("http://pritenix.com/soap2", "single-value");
		// Must come before parsePastStartTag, while the attributes still belong to the current
		// tag.
		SingleValue result = singleValue.JiBX_conf_bind_unmarshalAttr_2_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag("http://pritenix.com/soap2", "single-value");
		((UnmarshallingContext) ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "single-value");
		return result;
	}

	public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException{
		SingleValue singleValue = (SingleValue) obj;
		((MarshallingContext) ctx).startTagNamespaces(3, "single-value", new int[] {3}, new String[] {""});
		// Nothing follows the attributes, so closeStartEmpty finishes the element.
		singleValue.JiBX_conf_bind_marshalAttr_2_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).closeStartEmpty();
	}

	public final boolean isExtension(int index){
		// True only for 36 or 101. For example, isExtension(36) gives 36 - 36 == 0 and returns
		// true, while isExtension(37) returns false.
		if((index - 36 == 0) || (index - 101 == 0)){
			return true;
		}
		return false;
	}
}
