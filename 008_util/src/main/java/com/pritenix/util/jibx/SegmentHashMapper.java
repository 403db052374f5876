package com.pritenix.util.jibx;

import java.util.ArrayList;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.MeasPointInfo;

/** JiBX mapper for hash maps holding measurement point arrays used in segment processing.
  */
public class SegmentHashMapper 
	extends AbstractHashMapper
{
	/** Constructor with explicit parameters.
	  * 
	  * @param szURI namespace URI to use for element
	  * @param nIndex namespace index to use for attribute items
	  * @param szName name of element
	  */
	public SegmentHashMapper(String szURI, int nIndex, String szName)
	{
		super(szURI, nIndex, szName);
	}	
	
	/** Default constructor. */
	public SegmentHashMapper()
	{
		super();
	}
	
	/** Marshall hash map key.
	 *  Simple integer entries supported only
	 * 
	 * @param Key key of hashmap
	 * @param MCtx marshalling context to use
	 * @throws JiBXException mapping not valid or unsupported
	 */	
	protected void MarshallKey(Object Key, MarshallingContext MCtx) 
		throws JiBXException
	{
		if (Key instanceof Integer) {
			MCtx.attribute(nNamespaceIdx, ATTRIBUTE_NAME_KEY, Key.toString());
		} else {
			throw new JiBXException("Mapped value of type " + 
									Key.getClass().getName() + 
									" is not marshallable");			
		}
	}
	
	/** Marshall hash map value.
	 * Marshalling of object array implemented
	 * 
	 * @param Value value object to marshall
	 * @param MCtx marshalling context to use
	 * @throws JiBXException mapping not valid or unsupported
	 */
	protected void MarshallValue(Object Value, MarshallingContext MCtx) 
		throws JiBXException
	{
		// only MeasPointInfo arrays are supported
		if (Value.getClass().getName().equals("[Lpruftechnik.webomt.data.MeasPointInfo;")) {

			MeasPointInfo[] aObjects = (MeasPointInfo[])Value;
			
			// Each item becomes its own child element of the entry. An empty array gives an empty
			// entry.
			for(int nItem=0; nItem<aObjects.length; nItem++) {
				
				MeasPointInfo Item = aObjects[nItem];
				// Null items are rejected because no element could be written for them.
				if (null == Item) {
					throw new JiBXException("Null value at offset " + nItem + " not supported");
				}
				
				if (Item instanceof IMarshallable) {
					((IMarshallable)Item).marshal(MCtx);
				} else {
					throw new JiBXException("Array item of type " + 
											Item.getClass().getName() + 
											" does not implement org.jibx.runtime.IMarshallable");								
				}
			}
			
		} else {
			throw new JiBXException("Mapped value of type " + 
									Value.getClass().getName() + 
									" is not marshallable");			
		}
	}
	
	/** Unmarshall hash map key.
	  * Only simple integer key entries supported.
	  * 
	  * @param UnCtx unmarshalling context to use
	  * @return unmarshalled key 
	  * @throws JiBXException mapping not valid or unsupported
	  */
	protected Object UnmarshallKey(UnmarshallingContext UnCtx)
		throws JiBXException
	{
		// Read from the entry start tag before the parent parses past it.
		int nKey = UnCtx.attributeInt(szNamespaceURI, ATTRIBUTE_NAME_KEY);
		return new Integer(nKey);
	}

	/** Unmarshall hash map value.
	  * Unmarshalling of object array implemented
	  * 
	  * @param UnCtx unmarshalling context to use
	  * @return unmarshalled value
	  * @throws JiBXException mapping not valid or unsupported
	  */	
	protected Object UnmarshallValue(UnmarshallingContext UnCtx)
		throws JiBXException
	{
		ArrayList ObjHolder = new ArrayList();
		// fully unmarshall all items for this map entry
		while(!UnCtx.isEnd()) {
			Object Item = UnCtx.unmarshalElement();
			ObjHolder.add(Item);
		}
		
		// create array of unmarshalled objects
		MeasPointInfo[] aBaseArr = new MeasPointInfo[ObjHolder.size()];
		// Copying into a MeasPointInfo[] keeps the runtime type that MarshallValue requires. A
		// child of another type makes toArray throw ArrayStoreException.
		return ObjHolder.toArray(aBaseArr);
	}
}
