/*
 * Binds ObjectTypeMapper to elements named object in the same namespace the editor mappings use,
 * passing 3 as its second argument; all behaviour is inherited.
 */
package com.pritenix.data.editor;

import com.pritenix.util.jibx.ObjectTypeMapper;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IUnmarshaller;

/**
*         Unmarshalling class com.pritenix.data.editor.JiBX_conf_bindObjectTypeMapper_105
*
*/
@SuppressWarnings({"unchecked","unused"})
public class JiBX_conf_bindObjectTypeMapper_105 extends ObjectTypeMapper
	implements IUnmarshaller, IMarshaller {
	
	public JiBX_conf_bindObjectTypeMapper_105() {
		super("http://pritenix.com/soap2", 3, "object");
	}
}
