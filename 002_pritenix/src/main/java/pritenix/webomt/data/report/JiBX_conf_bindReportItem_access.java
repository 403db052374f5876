/*
 * JiBX abstract marshaller and unmarshaller for ReportItem. When reading with no target object, it
 * picks a concrete mapping by probing unmarshaller indexes 2, 44 and 47 in that order and hands
 * the work to the first that finds its element. When reading into an existing object, it runs
 * ReportItem's attribute and content methods itself. When writing, baseMarshal looks up the
 * object's concrete marshaller and requires it to report extension of 104, and marshal writes
 * attributes and content without opening or closing an element.
 */
package pritenix.webomt.data.report;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindReportItem_access implements IUnmarshaller, IMarshaller, IAbstractMarshaller {

	/**
	 * Answers true for any type number, so every extension check made against this marshaller
	 * succeeds.
	 */
	public final boolean isExtension(int type) {
		return true;
	}

	/**
	 * Attributes must go out before closeStartContent ends the start tag, and child content after
	 * it. The element's start and end tags are not written here.
	 */
	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		ReportItem jibx_type = (ReportItem)obj;
		jibx_type.JiBX_conf_bind_marshalAttr_1_1((MarshallingContext)ictx);
		((MarshallingContext)ictx).closeStartContent();
		jibx_type.JiBX_conf_bind_marshal_1_1((MarshallingContext)ictx);
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		// With no object yet, the element at the current position decides which concrete mapping
		// builds the item.
		if (obj == null) {
			IUnmarshaller jibx_unmarshaller;
			jibx_unmarshaller = ictx.getUnmarshaller(2);
			if (jibx_unmarshaller.isPresent(ictx)) {
			} else {
				jibx_unmarshaller = ictx.getUnmarshaller(44);
				if (jibx_unmarshaller.isPresent(ictx)) {
				} else {
					jibx_unmarshaller = ictx.getUnmarshaller(47);
					if (jibx_unmarshaller.isPresent(ictx)) {
					} else {
						// Reached only when none of the three probes matches, and the exception
						// names the element found.
						throw new JiBXException((new StringBuffer()).append("Element ").append(((UnmarshallingContext)ictx).currentNameString()).append(" has no mapping that extends pritenix.webomt.data.report.ReportItem").toString());
					}
				}
			}
			// Passes null so the chosen unmarshaller creates the instance itself, as Report's
			// unmarshaller does.
			return jibx_unmarshaller.unmarshal(null, ictx);
		} else {
			ReportItem jibx_type = (ReportItem)obj;
			// The returned object replaces the reference, and next() then moves past the start tag
			// so content parsing begins at the children.
			jibx_type = jibx_type.JiBX_conf_bind_unmarshalAttr_1_1((UnmarshallingContext)ictx);
			((UnmarshallingContext)ictx).next();
			return jibx_type.JiBX_conf_bind_unmarshal_1_1((UnmarshallingContext)ictx);
		}
	}

	public final void baseMarshal(Object obj, IMarshallingContext ictx) throws JiBXException {
		// Finds the concrete marshaller from the object's own binding index and class name.
		IMarshaller jibx_type_marshaller = ictx.getMarshaller(((IMarshallable)obj).JiBX_getIndex(), (obj).getClass().getName());
		// Report's marshaller returns true for 104, so a Report passes this check and is written
		// by its own marshal.
		if (jibx_type_marshaller.isExtension(104)) {
			jibx_type_marshaller.marshal(obj, ictx);
		} else {
			throw new JiBXException((new StringBuffer()).append("Mapping for type ").append(obj.getClass().getName()).append(" must extend abstract mapping for type pritenix.webomt.data.report.ReportItem").toString());
		}
	}

	/**
	 * Probes in the same order as unmarshal, so it is true exactly when unmarshal with null would
	 * find a mapping.
	 */
	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		if (ictx.getUnmarshaller(2).isPresent(ictx)) {
			return true;
		} else if (ictx.getUnmarshaller(44).isPresent(ictx)) {
			return true;
		} else if (ictx.getUnmarshaller(47).isPresent(ictx)) {
			return true;
		} else {
			return false;
		}
	}
}
