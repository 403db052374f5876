/*
 * Reads and writes a DbaInfo as an attribute-only dba-info element in the binding's namespace.
 * Unmarshal positions on the start tag, lets DbaInfo read its six attributes, then consumes the
 * start and end tags. Marshal writes the same attributes, omitting defaults, and closes the tag as
 * empty.
 */
package pritenix.webomt.data.measurement;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindDbaInfo_access implements IUnmarshaller,IMarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException{
		// Checks the element name and namespace without consuming anything.
		return ctx.isAt("http://pritenix.com/soap2", "dba-info");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException{
		// A caller may pass an existing DbaInfo to be refilled; null yields a new one.
		if(obj == null){
			obj = DbaInfo.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext) ctx);
		}
		DbaInfo dbaInfo = (DbaInfo) obj;
		((UnmarshallingContext) ctx).parseToStartTag("http://pritenix.com/soap2", "dba-info");
		// DbaInfo reads the attributes while the start tag is current, so this call must come
		// before parsePastStartTag.
		DbaInfo result = dbaInfo.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag("http://pritenix.com/soap2", "dba-info");
		((UnmarshallingContext) ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "dba-info");
		return result;
	}

	public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException{
		DbaInfo dbaInfo = (DbaInfo) obj;
		((MarshallingContext) ctx).startTagNamespaces(3, "dba-info", new int[] {3}, new String[] {""});
		// DbaInfo writes only non-default attributes, so an all-default record becomes a bare
		// empty element.
		dbaInfo.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext) ctx);
		((MarshallingContext) ctx).closeStartEmpty();
	}

	/**
	 * Every index counts as an extension here.
	 */
	public final boolean isExtension(int index){
		return true;
	}
}
