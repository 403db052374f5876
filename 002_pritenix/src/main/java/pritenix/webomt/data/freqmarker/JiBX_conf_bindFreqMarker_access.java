/*
 * Handles FreqMarker as an abstract JiBX mapping that never matches an element name itself. With
 * no instance supplied, unmarshal delegates to one of three unmarshallers looked up by index. With
 * an existing instance, it fills that object from the current element's attributes and content.
 * isPresent and unmarshal probe indices 24, 26 and 28 in the same order, so the first whose
 * element sits at the parser wins. marshal writes only attributes and content, so the caller must
 * already have opened the start tag and must close the element afterwards.
 */
package pritenix.webomt.data.freqmarker;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindFreqMarker_access implements IUnmarshaller, IMarshaller, IAbstractMarshaller
{
    
    //~ Constructors ===============================================================================
    
    public JiBX_conf_bindFreqMarker_access() {
    }
    
    //~ Methods ====================================================================================
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // True when any of the three indexed unmarshallers recognises the current element; false
        // means no mapping extending FreqMarker starts here.
        return (ictx.getUnmarshaller(24).isPresent(ictx) || ictx.getUnmarshaller(26).isPresent(ictx) ||
            ictx.getUnmarshaller(28).isPresent(ictx));
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
        FreqMarker inst;
        IUnmarshaller u;
        
        // A new object is built by the first unmarshaller whose isPresent holds; if none match,
        // the exception names the element the parser is on.
        if (obj == null) {
            u = ictx.getUnmarshaller(24);
            if (!u.isPresent(ictx)) {
                u = ictx.getUnmarshaller(26);
                if (!u.isPresent(ictx)) {
                    u = ictx.getUnmarshaller(28);
                    if (!u.isPresent(ictx)) {
                        throw new JiBXException("Element " + ((UnmarshallingContext) ictx).currentNameString()
                                + " has no mapping that extends pritenix.webomt.data.freqmarker.FreqMarker");
                    }
                }
            }
            return u.unmarshal(null, ictx);
        } else {
            // An existing instance is filled in place: attributes are read first, then next()
            // advances the parser before the content method runs.
            UnmarshallingContext ctx = (UnmarshallingContext) ictx;
            inst = (FreqMarker) obj;
            inst = inst.JiBX_conf_bind_unmarshalAttr_1_1(ctx);
            ctx.next();
            inst = inst.JiBX_conf_bind_unmarshal_1_1(ctx);
            return inst;
        }
    }
    
    public final void marshal(Object inst, IMarshallingContext mctx) throws JiBXException {
        MarshallingContext ctx = (MarshallingContext) mctx;
        FreqMarker inst_ = (FreqMarker) inst;
        inst_.JiBX_conf_bind_marshalAttr_1_1(ctx);
        // Ends the already open start tag so child content can follow, which is why every
        // attribute must be written before this call.
        ctx.closeStartContent();
        inst_.JiBX_conf_bind_marshal_1_1(ctx);
    }
    
    /**
     * Returns true whatever the index.
     */
    public final boolean isExtension(int index) {
        return true;
    }
    
    public final void baseMarshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        // The marshaller is found from the object's own JiBX_getIndex and class name, so the
        // concrete subtype decides which element is written.
        IMarshaller marsh = ictx.getMarshaller(((IMarshallable) obj).JiBX_getIndex(),
            obj.getClass().getName());
        // Only a marshaller that accepts index 103 is used; in this document the FreqSet and
        // GearInfo accessors accept it, and the accessors returning true for every index do too.
        if (marsh.isExtension(103)) {
            marsh.marshal(obj, ictx);
        } else {
            throw new JiBXException("Mapping for type " + obj.getClass().getName() +
                " must extend abstract mapping for type pritenix.webomt.data.freqmarker.FreqMarker");
        }
    }
}
