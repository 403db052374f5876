/*
 * Reads and writes an MPServer as an mp-server element that carries all its values as attributes
 * and has no content. Unmarshalling creates or reuses the target, has MPServer read the attributes
 * from the start tag, then moves past the start and end tags. Marshalling opens the tag, has
 * MPServer write the attributes, and closes the tag as empty.
 */
package pritenix.webomt.data.ostates;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindMPServer_access implements IUnmarshaller,IMarshaller {
public final boolean isExtension(int index) { return true; }
public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
return ctx.isAt("http://pritenix.com/soap2","mp-server");
}
public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {		UnmarshallingContext ctx = (UnmarshallingContext)ictx;
 // A caller may pass an existing instance to fill in; a new one is made only when none is given.
 if (old==null) old = MPServer.JiBX_conf_bind_newinstance_1_0(ctx);
MPServer mPServer = (MPServer)old;
			ctx.parseToStartTag("http://pritenix.com/soap2","mp-server");
mPServer = mPServer.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
ctx.parsePastStartTag("http://pritenix.com/soap2","mp-server");
 ctx.parsePastCurrentEndTag("http://pritenix.com/soap2","mp-server");
return mPServer;
}public final void marshal(Object o, IMarshallingContext ictx) throws JiBXException {
MarshallingContext ctx = (MarshallingContext)ictx;
MPServer mPServer =  (MPServer)o;
ctx.startTagNamespaces(3,"mp-server",new int[]{3},new String[]{""});
mPServer.JiBX_conf_bind_marshalAttr_1_0(ctx);
ctx.closeStartEmpty();
}
}
