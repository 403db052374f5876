package pritenix.webomt.data.template;

/**
 * TextCell JiBX access binding.
 */
public class JiBX_conf_bindTextCell_access
 implements org.jibx.runtime.IUnmarshaller,
 org.jibx.runtime.IMarshaller
 {
	
	/**
	 * Namespace of the mapped element; the presence check and all parse calls below match against
	 * it.
	 */
	private final static java.lang.String URI_2 = "http://pritenix.com/soap2";
	
	/**
	 * Check whether the context is positioned at the mapped element.
	 */
	public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx)
		throws org.jibx.runtime.JiBXException {
		return ictx.isAt(URI_2, "text-cell");
	}
	
	/**
	 * Unmarshal the mapped element.
	 * @param obj object being unmarshalled, or <code>null</code> to create one
	 * @param ictx unmarshalling context
	 */
	public final java.lang.Object unmarshal(java.lang.Object obj,
		org.jibx.runtime.IUnmarshallingContext ictx)
		throws org.jibx.runtime.JiBXException {
		// An existing instance may be passed in to be filled; with null a fresh one comes from the
		// class's factory method.
		if(obj == null) {
			obj = pritenix.webomt.data.template.TextCell.JiBX_conf_bind_newinstance_2_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		}
		pritenix.webomt.data.template.TextCell trg = (pritenix.webomt.data.template.TextCell)obj;
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parseToStartTag(URI_2, "text-cell");
		// Reads attributes while still on the start tag, so it must precede parsePastStartTag. The
		// returned object replaces trg.
		trg = trg.JiBX_conf_bind_unmarshalAttr_2_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastStartTag(URI_2, "text-cell");
		trg = trg.JiBX_conf_bind_unmarshal_2_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastCurrentEndTag(URI_2, "text-cell");
		return trg;
	}
	
	/**
	 * Marshal the object as the mapped element.
	 * @param obj object being marshalled
	 * @param ictx marshalling context
	 */
	public final void marshal(java.lang.Object obj,
		org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		pritenix.webomt.data.template.TextCell src = (pritenix.webomt.data.template.TextCell)obj;
		((org.jibx.runtime.impl.MarshallingContext)ictx).startTagNamespaces(3, "text-cell", 
			new int[] { 3 }, new String[] { "" });
		// Attributes must be emitted before closeStartContent closes the start tag.
		src.JiBX_conf_bind_marshalAttr_2_0((org.jibx.runtime.impl.MarshallingContext)ictx);
		((org.jibx.runtime.impl.MarshallingContext)ictx).closeStartContent();
		
		// Content goes inside the element; endTag must repeat the namespace index given to
		// startTagNamespaces.
		src.JiBX_conf_bind_marshal_2_0((org.jibx.runtime.impl.MarshallingContext)ictx);
		((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(3, "text-cell");
	}
	
	/**
	 * Is this an extension mapping.
	 * @return <code>true</code> if extension, <code>false</code> if not
	 */
	public final boolean isExtension(int mapidx) {
		
		// Only mapping indices 65 and 100 count as extensions; every other index returns false.
		switch(mapidx) {
			case 65:
			case 100:
				return true;
		}
		return false;
	}
	
}
