/*
 * Handles the abstract Value mapping, which has no element of its own. Reading is passed to
 * whichever of five concrete mappings matches the current element, and writing checks that the
 * object's own mapping extends this one. When an existing object is supplied, only Value's
 * attributes are read or written here, and the element itself is left to the caller.
 */
package pritenix.webomt.data.measurement;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Direct-use access class for marshalling and unmarshalling pritenix.webomt.data.measurement.Value.
 */

public class JiBX_conf_bindValue_access implements IUnmarshaller, IMarshaller, IAbstractMarshaller {

    public JiBX_conf_bindValue_access() {
    }

    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {

        // The mappings are tried in a fixed order, and the first one that recognises the current
        // element wins.
        return ictx.getUnmarshaller(32).isPresent(ictx) ||
            ictx.getUnmarshaller(36).isPresent(ictx) ||
            ictx.getUnmarshaller(37).isPresent(ictx) ||
            ictx.getUnmarshaller(39).isPresent(ictx) ||
            ictx.getUnmarshaller(41).isPresent(ictx);
    }

    public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws JiBXException {

        IUnmarshaller mrshl;
        // Each assignment inside the condition leaves mrshl on the mapping just tested, so when
        // the chain stops early mrshl is the first mapping present. If all five miss, the error
        // names the element that was found.
        if (old == null) {
            // non-reusable case, just delegate to appropriate mapping
            if (!(mrshl = ictx.getUnmarshaller(32)).isPresent(ictx) &&
                !(mrshl = ictx.getUnmarshaller(36)).isPresent(ictx) &&
                !(mrshl = ictx.getUnmarshaller(37)).isPresent(ictx) &&
                !(mrshl = ictx.getUnmarshaller(39)).isPresent(ictx) &&
                !(mrshl = ictx.getUnmarshaller(41)).isPresent(ictx)) {
                throw new JiBXException("Element " + ((UnmarshallingContext)ictx).currentNameString() +
                    " has no mapping that extends pritenix.webomt.data.measurement.Value");
            }
            return mrshl.unmarshal(null, ictx);
        }
        pritenix.webomt.data.measurement.Value obj = (pritenix.webomt.data.measurement.Value)old;
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        obj = obj.JiBX_conf_bind_unmarshalAttr_1_1(ctx);
        // Advances the parser past the current event once the attributes have been taken from it.
        ctx.next();
        return obj;
    }

    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        pritenix.webomt.data.measurement.Value value = (pritenix.webomt.data.measurement.Value)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;
        value.JiBX_conf_bind_marshalAttr_1_1(ctx);
        // Attributes must be written before this call, while the start tag the caller opened is
        // still pending.
        ctx.closeStartContent();
    }

    public final boolean isExtension(int mapping) {
        return true;
    }

    public final void baseMarshal(Object obj, IMarshallingContext ctx) throws JiBXException {

        IMarshaller mrshl;
        // Looks up the marshaller by the object's own index and class name. One that accepts 101,
        // such as the VibrationValue marshaller, is used; any other is refused with the error
        // below.
        if ((mrshl = ctx.getMarshaller(((IMarshallable)obj).JiBX_getIndex(), obj.getClass().getName())).isExtension(
            101)) {
            mrshl.marshal(obj, ctx);
        } else {
            throw new JiBXException("Mapping for type " + obj.getClass().getName() +
                " must extend abstract mapping for type pritenix.webomt.data.measurement.Value");
        }
    }
}
