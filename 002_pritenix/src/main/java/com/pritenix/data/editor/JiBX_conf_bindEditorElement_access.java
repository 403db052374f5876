/*
 * Dispatches JiBX reading and writing for the abstract EditorElement mapping. With no object
 * supplied, it hands the current element to whichever of two registered concrete unmarshallers
 * recognises it. With an instance supplied, it reads or writes only the shared attributes through
 * EditorElement's own methods. baseMarshal looks up the concrete marshaller for an object's
 * runtime class and delegates only if that marshaller reports itself as an extension.
 */
package com.pritenix.data.editor;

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
*         Unmarshalling class com.pritenix.data.editor.JiBX_conf_bindEditorElement_access
*
*/
@SuppressWarnings({"unchecked","unused"})
public class JiBX_conf_bindEditorElement_access
	implements IUnmarshaller, IMarshaller, IAbstractMarshaller {
	
	public JiBX_conf_bindEditorElement_access() {
	}
	
	// Returns true for every index, so any check of whether this mapping extends another succeeds.
	public final boolean isExtension(int mapped) {
		return true;
	}
	
	// True when either registered unmarshaller recognises the parser's current element.
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		return ctx.getUnmarshaller(96).isPresent(ctx) ||
		ctx.getUnmarshaller(98).isPresent(ctx);
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ctx)
		throws JiBXException {
		if (obj == null) {
			IUnmarshaller rummer;
			// Index 96 is tried before 98, and the assignment inside the condition keeps the
			// unmarshaller that matched, so if both would match, 96 wins.
			if ((rummer=ctx.getUnmarshaller(96)).isPresent(ctx) ||
			(rummer=ctx.getUnmarshaller(98)).isPresent(ctx))
				return rummer.unmarshal(null, ctx);
			throw new JiBXException
			("Element "+((UnmarshallingContext)ctx).currentNameString()+
			" has no mapping that extends "+
			"com.pritenix.data.editor.EditorElement");
		} else {
			// Only attributes are read into the given instance; the parser is then advanced one
			// event.
			EditorElement inst = ((EditorElement)obj).JiBX_conf_bind_unmarshalAttr_1_1((UnmarshallingContext)ctx);
			((UnmarshallingContext)ctx).next();
			return inst;
		}
	}
	
	public final void marshal(Object obj, IMarshallingContext ctx)
		throws JiBXException {
		EditorElement dat = (EditorElement)obj;
		dat.JiBX_conf_bind_marshalAttr_1_1((MarshallingContext)ctx);
		((MarshallingContext)ctx).closeStartContent();
	}
	
	public final void baseMarshal(Object obj, IMarshallingContext ctx)
		throws JiBXException {
		IMarshaller marsh =
		ctx.getMarshaller
		(((IMarshallable)obj).JiBX_getIndex(), obj.getClass().getName());
		// Any marshaller for the runtime class that answers false here is rejected; every
		// marshaller in this document answers true for any argument.
		if (marsh.isExtension(99)) {
			marsh.marshal(obj, ctx);
		} else {
			throw new JiBXException("Mapping for type "+obj.getClass().getName()+
			" must extend abstract mapping for type "+
			"com.pritenix.data.editor.EditorElement");
		}
	}
}
