/*
 * Reads and writes one MeasPointInfo as a meas-point-info element for the JiBX runtime, handing
 * attributes and child content to the object's own binding methods. Unmarshalling fills a
 * passed-in instance or a fresh one. Marshalling writes the start tag, then attributes, then
 * content, then the end tag.
 */
package pritenix.webomt.data;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindMeasPointInfo_access implements IUnmarshaller, IMarshaller
{
	
	public JiBX_conf_bindMeasPointInfo_access() {
		super();
	}
	
	public final boolean isExtension(int mode) {
		return true;
	}
	
	/**
	 * Checks only the element name and namespace at the current parse position, not its attributes
	 * or content.
	 */
	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		return ictx.isAt("http://pritenix.com/soap2", "meas-point-info");
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		UnmarshallingContext ctx;
		MeasPointInfo newobj = (MeasPointInfo)obj;
		if(newobj == null) {
			ctx = (UnmarshallingContext)ictx;
			newobj = MeasPointInfo.JiBX_conf_bind_newinstance_1_0(ctx);
		}
		ctx = (UnmarshallingContext)ictx;
		// Attributes can be read only while the parser sits on the start tag, so this step comes
		// before parsePastStartTag. The content pass then stops at the matching end tag, which is
		// consumed last.
		ctx.parseToStartTag("http://pritenix.com/soap2", "meas-point-info");
		newobj = newobj.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
		ctx.parsePastStartTag("http://pritenix.com/soap2", "meas-point-info");
		newobj = newobj.JiBX_conf_bind_unmarshal_1_0(ctx);
		ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "meas-point-info");
		return newobj;
	}
	
	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		MeasPointInfo value = (MeasPointInfo)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		int[] iarray1 = new int[]{3};
		String[] sarray1 = new String[]{""};
		ctx.startTagNamespaces(3, "meas-point-info", iarray1, sarray1);
		value.JiBX_conf_bind_marshalAttr_1_0(ctx);
		// Attributes must all be written before closeStartContent; child elements follow it.
		ctx.closeStartContent();
		value.JiBX_conf_bind_marshal_1_0(ctx);
		ctx.endTag(3, "meas-point-info");
	}
}
