/*
 * Reads and writes a TimeSignals object as a time-signals element in the binding's namespace
 * through the JiBX runtime. Unmarshalling builds or reuses the object. It then calls the object's
 * attribute reader while the parser sits on the start tag, and its content reader after that tag.
 * Marshalling mirrors this order: it writes the attributes before the start tag is closed and the
 * child content before the end tag.
 */
package pritenix.webomt.data.measurement;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Direct-use access class for marshalling and unmarshalling pritenix.webomt.data.measurement.TimeSignals.
 */

public class JiBX_conf_bindTimeSignals_access implements IUnmarshaller, IMarshaller {

    public JiBX_conf_bindTimeSignals_access() {
    }

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt("http://pritenix.com/soap2", "time-signals");
    }

    /**
     * An old object passed in is filled in place; only a null one causes a fresh instance to be
     * created.
     */
    public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws JiBXException {

        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        if (old == null) {
            old = pritenix.webomt.data.measurement.TimeSignals.JiBX_conf_bind_newinstance_2_0(ctx);
        }
        pritenix.webomt.data.measurement.TimeSignals obj = (pritenix.webomt.data.measurement.TimeSignals)old;
        ctx.parseToStartTag("http://pritenix.com/soap2", "time-signals");
        obj = obj.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "time-signals");
        obj = obj.JiBX_conf_bind_unmarshal_2_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "time-signals");
        return obj;
    }

    public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException {

        MarshallingContext ctx = (MarshallingContext)mctx;
        pritenix.webomt.data.measurement.TimeSignals value = (pritenix.webomt.data.measurement.TimeSignals)obj;
        ctx.startTagNamespaces(3, "time-signals", new int[] { 3 }, new String[] { "" });
        value.JiBX_conf_bind_marshalAttr_2_0(ctx);
        ctx.closeStartContent();
        value.JiBX_conf_bind_marshal_2_0(ctx);
        ctx.endTag(3, "time-signals");
    }

    /**
     * Accepting 101 is what lets the Value access class's baseMarshal hand a TimeSignals object to
     * this marshaller instead of throwing.
     */
    public final boolean isExtension(int mapping) {
        return mapping == 39 || mapping == 101;
    }
}
