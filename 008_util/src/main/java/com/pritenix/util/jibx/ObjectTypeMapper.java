package com.pritenix.util.jibx;

import java.lang.reflect.Array;

import org.jibx.runtime.IAliasable;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/** Mapper interface supporting objects identified by their class name.
  * This mapping is handy to hold strings, byte arrays or marshallable 
  * objects in an xml element.
  * 
  * Note that this mapping does NOT store references to the marshalled object 
  * (i.e. multiple identical mappings may occur in the xml input)
  */
public class ObjectTypeMapper 
	implements IMarshaller, IUnmarshaller, IAliasable
{
	private String szNamespaceURI;
	private String szElementName;
	private int nNamespaceIdx;

	/** Name of attribute holding object type name. */
	private static final String ATTRIBUTE_NAME_TYPE = "type";
	
	/** Constructor with explicit parameters.
	  * 
	  * @param szURI namespace URI to use for element
	  * @param nIndex namespace index to use for attribute items
	  * @param szName name of element
	  */
	public ObjectTypeMapper(String szURI, int nIndex, String szName)
	{
		szNamespaceURI = szURI;
		nNamespaceIdx = nIndex;
		szElementName = szName;
	}
	
	/** Default Constructor. */
	public ObjectTypeMapper()
	{
		this(null, 0, "object");
	}

	/**
	 * Determine if this is an extension mapping, not base to the current context mapping.
	 * Currently invoked only as part of <code>IUnmarshaller</code> contract
	 * @param nIndex integer tag with context dependent interpretation, -1 means always invoked
	 * @return <code>true</code> if mapping is extension, <code>false</code> if not
	 */
	public boolean isExtension(int nIndex)
	{
		return false;
	}

	/** Marshal method.
	  * 
	  * @param Obj object to be marshaled
	  * @param ICtx associated marshalling context
	  * @see org.jibx.runtime.IMarshaller#marshal
	  */
	public void marshal(Object Obj, IMarshallingContext ICtx)
		throws JiBXException
	{
		// With a wrapper name set, a null object writes nothing at all. Unmarshal then never sees
		// an element for it.
		if (null == Obj) {
			if (null == szElementName) {
				throw new JiBXException("null object not allowed without wrapper");
			}
		} else {
						
			if (!(ICtx instanceof MarshallingContext)) {
				throw new JiBXException("Invalid object type for marshaller");
			}
			
			MarshallingContext MarshCtx = (MarshallingContext)ICtx;
			
			MarshCtx.startTagAttributes(nNamespaceIdx, szElementName);
			// The runtime class name lets unmarshal load the same class. A byte array is recorded
			// as "[B".
			MarshCtx.attribute(nNamespaceIdx, ATTRIBUTE_NAME_TYPE, Obj.getClass().getName());
			MarshCtx.closeStartContent();
			
			// use what is appropriate for object type
			if (Obj instanceof IMarshallable) {
				((IMarshallable)Obj).marshal(MarshCtx);
			} else if (Obj instanceof byte[]) {
				// Byte arrays and strings go out as Base64 text so that any content fits in an XML
				// element.
				MarshCtx.content(Utility.serializeBase64((byte[])Obj));
			} else if (Obj instanceof String) {
				// Uses the platform default charset, matching the new String in unmarshal.
				byte[] abObjData = ((String)Obj).getBytes();
				MarshCtx.content(Utility.serializeBase64(abObjData));
			} else {
				throw new JiBXException("Mapped object of type " + 
										Obj.getClass().getName() + 
										" is not marshallable");
			}
			
			MarshCtx.endTag(nNamespaceIdx, szElementName);
		}
	}

	/** Check for optional element. This is used for optional or repeated item mappings to try to determine whether
	  * the mapping can (optional) or should (repeated) be attempted to match additional data.
	  * 
	  * @param UnmarshCtx unmarshalling context
	  * @return <code>true</code> if the item may be defined, <code>false</code> if not
	  */
	public boolean isPresent(IUnmarshallingContext UnmarshCtx)
		throws JiBXException
	{
		return UnmarshCtx.isAt(szNamespaceURI, szElementName);
	}

	/** Unmarshal method.
	  * 
	  * @param Obj object of base class type used in unmarshalling
	  * @param IUCtx unmarshalling context
	  * @return unmarshalled object from extension mapping
	  * @see org.jibx.runtime.IUnmarshaller#unmarshal
	  */
	public Object unmarshal(Object Obj, IUnmarshallingContext IUCtx)
		throws JiBXException
	{
		UnmarshallingContext UnmarschCtx = (UnmarshallingContext)IUCtx;

		// Check we are at the start
		if (!UnmarschCtx.isAt(szNamespaceURI, szElementName)) {
			UnmarschCtx.throwStartTagNameError(szNamespaceURI, szElementName);
		}
		
		// Get type attribute - defaults to java.lang.String if not present
		String szObjType = UnmarschCtx.attributeText(null, ATTRIBUTE_NAME_TYPE, String.class.getName());
						
		UnmarschCtx.parsePastStartTag(szNamespaceURI, szElementName);
		
		// load the class named by the type attribute and create an instance of it
		Object Value = null;
		Class ObjectClass = null;
		try {
			// The thread context loader is tried first, then Class.forName with the same loader,
			// then the loader of JiBX itself.
			ClassLoader Loader = Thread.currentThread().getContextClassLoader();
			if (null != Loader) {
				try {
					ObjectClass = Loader.loadClass(szObjType);
				}
				catch (ClassNotFoundException Exc) {
					try {
						ObjectClass = Class.forName(szObjType, false, Loader);
					}
					catch (ClassNotFoundException CNFExc) {
						;
					}
				}
			}
			
			if (null == ObjectClass) {
				// A ClassNotFoundException here is wrapped into the JiBXException below.
				ObjectClass = UnmarshallingContext.class.getClassLoader().loadClass(szObjType);
			}
		
			// Checked before instantiation, so only unmarshallable classes, byte arrays and
			// strings are ever created from the type name.
			if (!isSupportedType(ObjectClass)) {
				throw new JiBXException("Mapped object of type " + szObjType + 
										" is not unmarshallable");
			}
		
			if (ObjectClass.isArray()) {
				// Arrays have no constructor. An empty instance stands in so the instanceof
				// dispatch below works.
				Value = Array.newInstance(ObjectClass.getComponentType(), 0);
			} else {
				// Requires an accessible no-argument constructor. Failures, including the
				// unsupported-type error above, are rewrapped below with the class name.
				Value = ObjectClass.newInstance();
			}
		} catch (Exception Exc) {
			throw new JiBXException("Error loading object class " + szObjType + 
									": " + Exc.getMessage());
		}
		
		// use what is appropriate for object type
		if (Value instanceof IUnmarshallable) {
			// The probe instance is discarded. JiBX creates the real object from the nested
			// element.
			Value = UnmarschCtx.unmarshalElement(ObjectClass);
		} else if (Value instanceof byte[]) {
			Value = Utility.deserializeBase64(UnmarschCtx.parseContentText());
		} else if (Value instanceof String) {
			byte[] abData = Utility.deserializeBase64(UnmarschCtx.parseContentText());
			Value = new String(abData);
		}
		
		// Move past end tag
		UnmarschCtx.parsePastEndTag(szNamespaceURI, szElementName);
		
		return Value;
	}
	
	/** Check whether the given class is one of the object types handled by this mapper.
	  * 
	  * @param ObjectClass class to check
	  * @return <code>true</code> for unmarshallable classes, byte arrays and strings
	  */
	private static boolean isSupportedType(Class ObjectClass)
	{
		return IUnmarshallable.class.isAssignableFrom(ObjectClass)
			|| byte[].class.equals(ObjectClass)
			|| String.class.equals(ObjectClass);
	}
}
