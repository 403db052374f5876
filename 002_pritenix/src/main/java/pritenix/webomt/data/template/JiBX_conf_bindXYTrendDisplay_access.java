package pritenix.webomt.data.template;

/**
 * XYTrendDisplay JiBX access binding.
 */
public class JiBX_conf_bindXYTrendDisplay_access
 implements org.jibx.runtime.IUnmarshaller,
 org.jibx.runtime.IMarshaller
 {
	
	/**
	 * Namespace of the mapped element; the presence check and all parse calls below match against
	 * it.
	 */
	private final static java.lang.String URI_1 = "http://pritenix.com/soap2";
	
	/**
	 * Check whether the context is positioned at the mapped element.
	 */
	public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx)
		throws org.jibx.runtime.JiBXException {
		return ictx.isAt(URI_1, "xy-trend-display");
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
			obj = XYTrendDisplay.JiBX_conf_bind_newinstance_1_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		}
		XYTrendDisplay trg = (XYTrendDisplay)obj;
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parseToStartTag(URI_1, "xy-trend-display");
		// Reads attributes while still positioned on the start tag, so it must precede
		// parsePastStartTag. Use the returned object, not the one passed in.
		trg = trg.JiBX_conf_bind_unmarshalAttr_1_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastStartTag(URI_1, "xy-trend-display");
		trg = trg.JiBX_conf_bind_unmarshal_1_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastCurrentEndTag(URI_1, "xy-trend-display");
		return trg;
	}
	
	/**
	 * Marshal the object as the mapped element.
	 * @param obj object being marshalled
	 * @param ictx marshalling context
	 */
	public final void marshal(java.lang.Object obj,
		org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		XYTrendDisplay src = (XYTrendDisplay)obj;
		((org.jibx.runtime.impl.MarshallingContext)ictx).startTagNamespaces(3, "xy-trend-display", 
			new int[] { 3 }, new String[] { "" });
		// All attributes must be emitted before closeStartContent; once the start tag is closed
		// none can be added.
		src.JiBX_conf_bind_marshalAttr_1_0((org.jibx.runtime.impl.MarshallingContext)ictx);
		((org.jibx.runtime.impl.MarshallingContext)ictx).closeStartContent();
		
		// Content is written inside the element, and endTag must use the same namespace index as
		// startTagNamespaces.
		src.JiBX_conf_bind_marshal_1_0((org.jibx.runtime.impl.MarshallingContext)ictx);
		((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(3, "xy-trend-display");
	}
	
	/**
	 * Is this an extension mapping. Always returns true for this class.
	 * @return <code>true</code>
	 */
	public final boolean isExtension(int mapidx) {
		
		return true;
	}
	
}
