package pritenix.webomt.data.template;

/**
 * MasterFilter JiBX access binding.
 */
public class JiBX_conf_bindMasterFilter_access
 implements org.jibx.runtime.IUnmarshaller,
 org.jibx.runtime.IMarshaller
 {
	
	/**
	 * Namespace of the mapped element; the presence check and every parse step in this class match
	 * against it.
	 */
	private final static java.lang.String URI_1 = "http://pritenix.com/soap2";
	
	/**
	 * Check whether the context is positioned at the mapped element.
	 */
	public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx)
		throws org.jibx.runtime.JiBXException {
		return ictx.isAt(URI_1, "master-filter");
	}
	
	/**
	 * Unmarshal the mapped element.
	 * @param obj object being unmarshalled, or <code>null</code> to create one
	 * @param ictx unmarshalling context
	 */
	public final java.lang.Object unmarshal(java.lang.Object obj,
		org.jibx.runtime.IUnmarshallingContext ictx)
		throws org.jibx.runtime.JiBXException {
		// A caller may pass an existing instance to fill in; otherwise the class's factory method
		// creates a new one.
		if(obj == null) {
			obj = MasterFilter.JiBX_conf_bind_newinstance_1_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		}
		MasterFilter trg = (MasterFilter)obj;
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parseToStartTag(URI_1, "master-filter");
		// Attributes can only be read while the parser sits on the start tag, so this must come
		// before parsePastStartTag. The returned object replaces trg.
		trg = trg.JiBX_conf_bind_unmarshalAttr_1_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastStartTag(URI_1, "master-filter");
		trg = trg.JiBX_conf_bind_unmarshal_1_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastCurrentEndTag(URI_1, "master-filter");
		return trg;
	}
	
	/**
	 * Marshal the object as the mapped element.
	 * @param obj object being marshalled
	 * @param ictx marshalling context
	 */
	public final void marshal(java.lang.Object obj,
		org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		MasterFilter src = (MasterFilter)obj;
		((org.jibx.runtime.impl.MarshallingContext)ictx).startTagNamespaces(3, "master-filter", 
			new int[] { 3 }, new String[] { "" });
		// Attributes must be written before closeStartContent, which closes the start tag; after
		// it no more can be added.
		src.JiBX_conf_bind_marshalAttr_1_0((org.jibx.runtime.impl.MarshallingContext)ictx);
		((org.jibx.runtime.impl.MarshallingContext)ictx).closeStartContent();
		
		// Child content goes between the closed start tag and endTag, whose namespace index must
		// match the one given to startTagNamespaces.
		src.JiBX_conf_bind_marshal_1_0((org.jibx.runtime.impl.MarshallingContext)ictx);
		((org.jibx.runtime.impl.MarshallingContext)ictx).endTag(3, "master-filter");
	}
	
	/**
	 * Is this an extension mapping. Always returns true for this class.
	 * @return <code>true</code>
	 */
	public final boolean isExtension(int mapidx) {
		
		return true;
	}
	
}
