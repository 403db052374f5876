/*
 * Serves the GenericCell part of a mapping that other mappings extend; it has no element name of
 * its own. When unmarshal gets no target object, it and isPresent defer to the unmarshaller
 * registered at index 65. When it does get a target, it reads only GenericCell's attributes and
 * content inside an element the caller has already entered. marshal likewise adds attributes and
 * content to a start tag someone else opened. baseMarshal chooses the object's own marshaller and
 * runs it only if that marshaller reports itself as extending index 100.
 */
package pritenix.webomt.data.template;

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
 * JiBX factory class for direct access to parts of project mapping.
 */
public class JiBX_conf_bindGenericCell_access implements IUnmarshaller, IMarshaller, IAbstractMarshaller
{
    /* (non-Javadoc)
     * @param ctx 
     * @return boolean
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
        // Whether an element is present depends entirely on the index-65 unmarshaller; the if/else
        // only returns that answer.
        IUnmarshaller um = ctx.getUnmarshaller(65/*INDEX*/);
        if (!um.isPresent(ctx)) {
            return false;
        } else {
            return true;
        }
    }
    
    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @return Object
     * @throws JiBXException 
     * @see org.jibx.runtime.IUnmarshaller#unmarshal(Object, org.jibx.runtime.IUnmarshallingContext) */
    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        GenericCell gc;

        // With a null target, the current element must be one the index-65 unmarshaller accepts,
        // otherwise a JiBXException naming the element is thrown. If it is accepted, that
        // unmarshaller builds and returns the whole object and nothing below runs.
        if (obj == null) {
            IUnmarshaller um = ctx.getUnmarshaller(65/*INDEX*/);
            if (!um.isPresent(ctx)) {
                throw new JiBXException("Element " + ((UnmarshallingContext)ctx).currentNameString() +
                    " has no mapping that extends pritenix.webomt.data.template.GenericCell");
            }
            return um.unmarshal(null, ctx); 

        } else {
            // A non-null target is taken to be a GenericCell whose start tag the calling mapping
            // has reached. Attributes are read first because the next() that follows moves the
            // parser off that tag.
            gc = (GenericCell)obj;
            gc = gc.JiBX_conf_bind_unmarshalAttr_1_1((UnmarshallingContext)ctx);
            ((UnmarshallingContext)ctx).next();
            // Only the content is read; consuming the element's end tag is left to the caller.
            gc = gc.JiBX_conf_bind_unmarshal_1_1((UnmarshallingContext)ctx);
        }
        return gc;
    }

    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @throws JiBXException 
     * @see org.jibx.runtime.IMarshaller#marshal(Object, org.jibx.runtime.IMarshallingContext) */
    @Override
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        // No tag is opened or closed here. The caller must leave a start tag open so the
        // attributes can be added, and must write the end tag after the content.
        GenericCell gc = (GenericCell)obj;
        gc.JiBX_conf_bind_marshalAttr_1_1((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartContent();
        gc.JiBX_conf_bind_marshal_1_1((MarshallingContext)ctx);
    }

    /* (non-Javadoc)
     * @param index 
     * @return boolean
     * @see org.jibx.runtime.IMarshaller#isExtension(int) */
    @Override
    public final boolean isExtension(int index) {
            // Every index is answered with true.
            return true;
    }

    /* (non-Javadoc)
     * @param obj 
     * @param ctx 
     * @throws JiBXException 
     * @see org.jibx.runtime.IAbstractMarshaller#baseMarshal(Object, org.jibx.runtime.IMarshallingContext) */
    @Override
    public final void baseMarshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        // The lookup uses the object's own mapping index and runtime class name, so an instance of
        // a subclass is written by its own mapping rather than by this one.
        IMarshaller marshaller = ctx.getMarshaller(((IMarshallable)obj).JiBX_getIndex(), obj.getClass().getName());
        // A marshaller that does not report index 100 as an extension is refused with a
        // JiBXException, and nothing is written.
        if (marshaller.isExtension(100/*INDEX*/)) {
            marshaller.marshal(obj, ctx);
        } else {
            throw new JiBXException("Mapping for type " +
                    obj.getClass().getName() + " must extend abstract mapping for type pritenix.webomt.data.template.GenericCell");
        }
    }
}
