/*
 * Reads and writes AcceptanceCondition as an empty acceptance-condition element in the soap2
 * namespace.
 */
package pritenix.webomt.data.seq;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindAcceptanceCondition_access implements IUnmarshaller, IMarshaller {


    /**
     * Reports every mapping index as an extension.
     */
    public final boolean isExtension(int index) { return true; }

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt("http://pritenix.com/soap2","acceptance-condition");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException { AcceptanceCondition val;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // With no target object a new instance is created; otherwise the given one is reused and
        // returned.
        if (obj == null) { val = AcceptanceCondition.JiBX_conf_bind_newinstance_1_0(ctx);  }
        else val =(AcceptanceCondition)obj;
        // Skips the whole element, including any content, because the class holds nothing to fill.
        ctx.parsePastElement("http://pritenix.com/soap2","acceptance-condition");
        { 
            return val;
        }
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
            throws JiBXException { AcceptanceCondition val =
            (AcceptanceCondition)obj;
        // Writes a self-closed start tag that declares namespace index 3 with the empty prefix, so
        // nothing appears between tags.
        MarshallingContext ctx = (MarshallingContext)ictx;
        // out: empty element, no attributes or content
        (ctx.startTagNamespaces(3,"acceptance-condition",new int[] {3},
                new String[] {""})).closeStartEmpty();
    }


}
