/*
 * JiBX concrete marshaller and unmarshaller that binds Report to a namespaced report element.
 * Writing opens the element with namespace index 3 declared, writes Report's attributes and then
 * its content, and closes the element. Reading steps through the start tag, attributes, content
 * and end tag in document order. It reports extension of 104, which is the check ReportItem's
 * baseMarshal requires.
 */
package pritenix.webomt.data.report;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindReport_access implements IUnmarshaller, IMarshaller {

	/**
	 * Returns true only for 44 and 104, and every other type number is refused.
	 */
	public final boolean isExtension(int type) {
		return type == 44
		|| type == 104;
	}

	/**
	 * The start tag and its namespace declaration come first, then attributes, and
	 * closeStartContent must follow them before content is written.
	 */
	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		Report jibx_type = (Report)obj;
		((MarshallingContext)ictx).startTagNamespaces(3, "report", new int[] {
		3 }, new String[] {
		"" });
		jibx_type.JiBX_conf_bind_marshalAttr_2_0((MarshallingContext)ictx);
		((MarshallingContext)ictx).closeStartContent();
		jibx_type.JiBX_conf_bind_marshal_2_0((MarshallingContext)ictx);
		((MarshallingContext)ictx).endTag(3, "report");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		// Creates a fresh Report when the caller passes null, which is how the abstract ReportItem
		// path obtains an instance.
		if (obj == null) obj = Report.JiBX_conf_bind_newinstance_2_0((UnmarshallingContext)ictx);
		Report jibx_type = (Report)obj;
		((UnmarshallingContext)ictx).parseToStartTag("http://pritenix.com/soap2", "report");
		jibx_type = jibx_type.JiBX_conf_bind_unmarshalAttr_2_0((UnmarshallingContext)ictx);
		((UnmarshallingContext)ictx).parsePastStartTag("http://pritenix.com/soap2", "report");
		jibx_type = jibx_type.JiBX_conf_bind_unmarshal_2_0((UnmarshallingContext)ictx);
		((UnmarshallingContext)ictx).parsePastCurrentEndTag("http://pritenix.com/soap2", "report");
		return jibx_type;
	}

	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		// Checks only the current element's namespace and name, without consuming input.
		return ictx.isAt("http://pritenix.com/soap2", "report");
	}
}
