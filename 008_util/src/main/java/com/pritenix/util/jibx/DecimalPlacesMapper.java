package com.pritenix.util.jibx;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/** JiBX mapper for java.util.Hashmap with integer keys and values.
  */
public class DecimalPlacesMapper 
	extends AbstractHashMapper
{
	/** Default constructor. */
	public DecimalPlacesMapper()
	{
		super();
	}
	
	/** Constructor with explicit parameters.
	  * 
	  * @param szURI namespace URI to use for element
	  * @param nIndex namespace index to use for attribute items
	  * @param szName name of element
	  */
	public DecimalPlacesMapper(String szURI, int nIndex, String szName)
	{
		super(szURI, nIndex, szName);
	}	
	
	/** Marshall hash map key.
	 * 
	 * @param Key key of hashmap
	 * @param MCtx marshalling context to use
	 * @throws JiBXException mapping not valid or unsupported
	 */	
	protected void MarshallKey(Object Key, MarshallingContext MCtx) 
		throws JiBXException
	{
		// Only Integer keys are written. Null keys never get here because marshal skips them.
		if (Key instanceof Integer) {
			MCtx.attribute(nNamespaceIdx, ATTRIBUTE_NAME_KEY, Key.toString());
		} else {
			throw new JiBXException("Mapped value of type " + 
									Key.getClass().getName() + 
									" is not marshallable");			
		}
	}
	
	/** Marshall hash map value.
	 * 
	 * @param Value value object to marshall
	 * @param MCtx marshalling context to use
	 * @throws JiBXException mapping not valid or unsupported
	 */
	protected void MarshallValue(Object Value, MarshallingContext MCtx) 
		throws JiBXException
	{
		// Only Integer values are written, as the entry's text content. Null values are skipped by
		// marshal.
		if (Value instanceof Integer) {
			MCtx.content(Value.toString());
		} else {
			throw new JiBXException("Mapped value of type " + 
									Value.getClass().getName() + 
									" is not marshallable");			
		}
	}
	
	/** Unmarshall hash map key.
	  * 
	  * @param UnCtx unmarshalling context to use
	  * @return unmarshalled key 
	  * @throws JiBXException mapping not valid or unsupported
	  */
	protected Object UnmarshallKey(UnmarshallingContext UnCtx)
		throws JiBXException
	{
		// Called while the entry start tag is still current, so its key attribute can be read.
		int nKey = UnCtx.attributeInt(szNamespaceURI, ATTRIBUTE_NAME_KEY);
		return new Integer(nKey);
	}

	/** Unmarshall hash map value.
	  * 
	  * @param UnCtx unmarshalling context to use
	  * @return unmarshalled value
	  * @throws JiBXException mapping not valid or unsupported
	  */	
	protected Object UnmarshallValue(UnmarshallingContext UnCtx)
		throws JiBXException
	{
		// The value is the entry's text content parsed as an int.
		int nContent = Utility.parseInt(UnCtx.parseContentText());
		return new Integer(nContent);
	}
}
