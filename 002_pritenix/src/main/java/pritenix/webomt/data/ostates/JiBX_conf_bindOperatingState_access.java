/*
 * Reads and writes an OperatingState as an operating-state element with attributes followed by
 * child content. Unmarshalling reads the attributes while the parser is on the start tag and then
 * moves past it. OperatingState then consumes the nested elements before the end tag is passed.
 * Marshalling keeps the same order: attributes before the start tag is closed, and child content
 * before the end tag.
 */
package pritenix.webomt.data.ostates;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindOperatingState_access implements IUnmarshaller,IMarshaller {
public final boolean isExtension(int index) { return true; }
public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
return ctx.isAt("http://pritenix.com/soap2","operating-state");
}
public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {		UnmarshallingContext ctx = (UnmarshallingContext)ictx;
 if (old==null) old = OperatingState.JiBX_conf_bind_newinstance_1_0(ctx);
OperatingState operatingState = (OperatingState)old;
			ctx.parseToStartTag("http://pritenix.com/soap2","operating-state");
// Attributes must be read before parsePastStartTag, since they belong to the start tag the parser
// is still positioned on.
operatingState = operatingState.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
ctx.parsePastStartTag("http://pritenix.com/soap2","operating-state");
 operatingState = operatingState.JiBX_conf_bind_unmarshal_1_0(ctx);
 ctx.parsePastCurrentEndTag("http://pritenix.com/soap2","operating-state");
return operatingState;
}public final void marshal(Object o, IMarshallingContext ictx) throws JiBXException {
MarshallingContext ctx = (MarshallingContext)ictx;
OperatingState operatingState =  (OperatingState)o;
ctx.startTagNamespaces(3,"operating-state",new int[]{3},new String[]{""});
operatingState.JiBX_conf_bind_marshalAttr_1_0(ctx);
ctx.closeStartContent();
operatingState.JiBX_conf_bind_marshal_1_0(ctx);
ctx.endTag(3,"operating-state");
}
}
