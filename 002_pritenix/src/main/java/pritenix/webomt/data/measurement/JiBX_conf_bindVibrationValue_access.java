/*
 * Reads and writes a VibrationValue as an empty vibration-value element whose data is carried only
 * in attributes. The reader creates or reuses the object, reads its attributes at the start tag
 * and then goes straight on to the end tag. The writer opens the tag in namespace index 3, writes
 * the attributes and closes the element as empty.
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
 * Direct-use access class for marshalling and unmarshalling pritenix.webomt.data.measurement.VibrationValue.
 */

public class JiBX_conf_bindVibrationValue_access implements IUnmarshaller, IMarshaller {

    public JiBX_conf_bindVibrationValue_access() {
    }

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt("http://pritenix.com/soap2", "vibration-value");
    }

    public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws JiBXException {

        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        if (old == null) {
            old = pritenix.webomt.data.measurement.VibrationValue.JiBX_conf_bind_newinstance_2_0(ctx);
        }
        pritenix.webomt.data.measurement.VibrationValue obj = (pritenix.webomt.data.measurement.VibrationValue)old;
        ctx.parseToStartTag("http://pritenix.com/soap2", "vibration-value");
        obj = obj.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "vibration-value");
        // Unlike the time-signals reader, no content step runs between the start tag and the end
        // tag.
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "vibration-value");
        return obj;
    }

    public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException {

        MarshallingContext ctx = (MarshallingContext)mctx;
        pritenix.webomt.data.measurement.VibrationValue value = (pritenix.webomt.data.measurement.VibrationValue)obj;
        ctx.startTagNamespaces(3, "vibration-value", new int[] { 3 }, new String[] { "" });
        value.JiBX_conf_bind_marshalAttr_2_0(ctx);
        ctx.closeStartEmpty();
    }

    public final boolean isExtension(int mapping) {
        // Like the time-signals mapping, this one accepts 101, which Value's baseMarshal checks
        // before using it.
        return mapping == 41 || mapping == 101;
    }
}
