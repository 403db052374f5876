package com.pritenix.util.jibx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jibx.runtime.IAliasable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/** Generic mapper for java.util.Hashmap objects.
  * Unmarshalled object will be instanziated as java.util.Hashmap
  */
public abstract class AbstractHashMapper
	implements IMarshaller, IUnmarshaller, IAliasable
{
	/** Namespace URI to be used for element. */
	protected String szNamespaceURI;
	/** Element name. */
	protected String szElementName;
	/** Namespace index for attribute items. */
	protected int nNamespaceIdx;
	
	/** Name of size attribute. */
	protected static final String ATTRIBUTE_NAME_SIZE = "size";
	/** Name of hash map entry element. */
	protected static final String ELEMENT_NAME_ENTRY = "entry";	
	/** Name of key attribute. */
	protected static final String ATTRIBUTE_NAME_KEY = "key";	
	
	/**
	 * Capacity hint for a new map when the size attribute is absent.
	 */
	private static final int DEFAULT_MAP_SIZE = 10;

	/** Constructor with explicit parameters.
	  * 
	  * @param szURI namespace URI to use for element
	  * @param nIndex namespace index to use for attribute items
	  * @param szName name of element
	  */
	public AbstractHashMapper(String szURI, int nIndex, String szName)
	{
		szNamespaceURI = szURI;
		nNamespaceIdx = nIndex;
		szElementName = szName;
	}
	
	/** Default Constructor. */
	public AbstractHashMapper()
	{
		// Element "hashmap" with no namespace URI and namespace index 0.
		this(null, 0, "hashmap");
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
	public void marshal(Object Obj, IMarshallingContext ICtx) throws JiBXException
	{
		// Only HashMap and its subclasses are accepted. Other Map types and null both throw.
		if (!(Obj instanceof HashMap)) {
			throw new JiBXException("Invalid object type for marshaller");
		}
		if (!(ICtx instanceof MarshallingContext)) {
			throw new JiBXException("Invalid object type for marshaller");
		}
		
		MarshallingContext MarshCtx = (MarshallingContext)ICtx;
		HashMap ObjMap = (HashMap)Obj;
				
		// Start tag and set size attribute
		MarshCtx.startTagAttributes(nNamespaceIdx, szElementName);
		// The size is written so unmarshal can presize the map. It is only a capacity hint, since
		// unmarshal reads entries until none are left.
		MarshCtx.attribute(nNamespaceIdx, ATTRIBUTE_NAME_SIZE, ObjMap.size());
		MarshCtx.closeStartContent();
		
		// Marshall each hashmap entry
		Iterator Iter = ObjMap.entrySet().iterator();
		while(Iter.hasNext()) {
			Map.Entry Entry = (Map.Entry)Iter.next();
			// Null entries are skipped and produce no element.
			if (null != Entry) {
				Object Key = Entry.getKey();
				MarshCtx.startTagAttributes(nNamespaceIdx, ELEMENT_NAME_ENTRY);
				// The key must be written before closeStartContent because MarshallKey adds an
				// attribute to the open start tag. A null key leaves the entry without a key
				// attribute.
				if (null != Key) {
					MarshallKey(Key, MarshCtx);
				}
				
				Object Value = Entry.getValue();
				MarshCtx.closeStartContent();
				// A null value yields an empty entry element.
				if (null != Value) {
					MarshallValue(Value, MarshCtx);
				}				

				MarshCtx.endTag(nNamespaceIdx, ELEMENT_NAME_ENTRY);
			}
		}
		
		MarshCtx.endTag(nNamespaceIdx, szElementName);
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
	  * Entries are added to the passed hash map; a new one is created if none is given.
	  * 
	  * @param Obj item of the mapped object type to be used in  unmarshalling (based on tag), or <code>null</code>
	  * @param IUCtx unmarshalling context
	  * @return hash map holding the unmarshalled entries
	  * @see org.jibx.runtime.IUnmarshaller#unmarshal
	  */
	public Object unmarshal(Object Obj, IUnmarshallingContext IUCtx)
		throws JiBXException
	{
		// Any context that is not an UnmarshallingContext fails here with ClassCastException.
		UnmarshallingContext UnmarschCtx = (UnmarshallingContext)IUCtx;

		// Check we are at the start
		if (!UnmarschCtx.isAt(szNamespaceURI, szElementName)) {
			UnmarschCtx.throwStartTagNameError(szNamespaceURI, szElementName);
		}
		
		// Get size attribute - optional
		int nSize = UnmarschCtx.attributeInt(null, ATTRIBUTE_NAME_SIZE, DEFAULT_MAP_SIZE);
		
		// Create new hash map for result. If there is already one, reuse it
		HashMap ObjMap = (HashMap)Obj;
		// A map passed in is filled in place. Existing entries with the same key are overwritten.
		if (null == ObjMap) {
			ObjMap = new HashMap<Object, Object>(nSize);
		}
		
		// Move to the start of the contents (first hash entry or unknown extender)
		UnmarschCtx.parsePastStartTag(szNamespaceURI, szElementName);
		
		while(UnmarschCtx.isAt(szNamespaceURI, ELEMENT_NAME_ENTRY)) {
			// The key is an attribute of the entry start tag, so it must be read before parsing
			// past that tag.
			Object Key = UnmarshallKey(UnmarschCtx);
			UnmarschCtx.parsePastStartTag(szNamespaceURI, ELEMENT_NAME_ENTRY);
			Object Value = UnmarshallValue(UnmarschCtx);			
			// With duplicate keys in the input, the last one wins.
			ObjMap.put(Key, Value);	
			UnmarschCtx.parsePastEndTag(szNamespaceURI, ELEMENT_NAME_ENTRY);
		}

		// Move past end tag
		UnmarschCtx.parsePastEndTag(szNamespaceURI, szElementName);

		return ObjMap;
	}
	
	
	/** Marshall hash map key.
	 * Abstract method to be implemented in derived classes
	 * 
	 * @param Key key of hashmap
	 * @param MCtx marshalling context to use
	 * @throws JiBXException mapping not valid or unsupported
	 */	
	protected abstract void MarshallKey(Object Key, MarshallingContext MCtx) 
		throws JiBXException;
	
	/** Marshall hash map value.
	 * Abstract method to be implemented in derived classes
	 * 
	 * @param Value value object to marshall
	 * @param MCtx marshalling context to use
	 * @throws JiBXException mapping not valid or unsupported
	 */
	protected abstract void MarshallValue(Object Value, MarshallingContext MCtx) 
		throws JiBXException;
	
	/** Unmarshall hash map key.
	  * Abstract method to be implemented in derived classes
	  * 
	  * @param UnCtx unmarshalling context to use
	  * @return unmarshalled key 
	  * @throws JiBXException mapping not valid or unsupported
	  */
	protected abstract Object UnmarshallKey(UnmarshallingContext UnCtx)
		throws JiBXException;

	/** Unmarshall hash map value.
	  * Abstract method to be implemented in derived classes
	  * 
	  * @param UnCtx unmarshalling context to use
	  * @return unmarshalled value
	  * @throws JiBXException mapping not valid or unsupported
	  */	
	protected abstract Object UnmarshallValue(UnmarshallingContext UnCtx)
		throws JiBXException;

}
