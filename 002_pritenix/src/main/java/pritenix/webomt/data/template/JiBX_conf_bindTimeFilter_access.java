package pritenix.webomt.data.template;

/**
 * TimeFilter JiBX access binding.
 */
public class JiBX_conf_bindTimeFilter_access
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
		return ictx.isAt(URI_1, "time-filter");
	}
	
	/**
	 * Unmarshal the mapped element; it carries attributes only.
	 * @param obj object being unmarshalled, or <code>null</code> to create one
	 * @param ictx unmarshalling context
	 */
	public final java.lang.Object unmarshal(java.lang.Object obj,
		org.jibx.runtime.IUnmarshallingContext ictx)
		throws org.jibx.runtime.JiBXException {
		// An existing instance may be passed in to be filled; with null a fresh one comes from the
		// class's factory method.
		if(obj == null) {
			obj = TimeFilter.JiBX_conf_bind_newinstance_1_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		}
		TimeFilter trg = (TimeFilter)obj;
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parseToStartTag(URI_1, "time-filter");
		// Attributes are read while positioned on the start tag. No content is read, so the end
		// tag is consumed right after the start tag.
		trg = trg.JiBX_conf_bind_unmarshalAttr_1_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastStartTag(URI_1, "time-filter");
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastCurrentEndTag(URI_1, "time-filter");
		return trg;
	}
	
	/**
	 * Marshal the object as the mapped empty element.
	 * @param obj object being marshalled
	 * @param ictx marshalling context
	 */
	public final void marshal(java.lang.Object obj,
		org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		TimeFilter src = (TimeFilter)obj;
		((org.jibx.runtime.impl.MarshallingContext)ictx).startTagNamespaces(3, "time-filter", 
			new int[] { 3 }, new String[] { "" });
		// closeStartEmpty writes a self-closing tag, so attributes must come first and no content
		// or endTag may follow.
		src.JiBX_conf_bind_marshalAttr_1_0((org.jibx.runtime.impl.MarshallingContext)ictx);
		((org.jibx.runtime.impl.MarshallingContext)ictx).closeStartEmpty();
	}
	
	/**
	 * Is this an extension mapping. Always returns true for this class.
	 * @return <code>true</code>
	 */
	public final boolean isExtension(int mapidx) {
		
		return true;
	}
	
}
