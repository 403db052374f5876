/*
 * Gives DecimalPlacesMapper fixed constructor arguments, so the JiBX runtime can create it without
 * arguments and use it as both marshaller and unmarshaller.
 */
package com.pritenix.data.editor;

import com.pritenix.util.jibx.DecimalPlacesMapper;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IUnmarshaller;

public class JiBX_conf_bindDecimalPlacesMapper_106 extends DecimalPlacesMapper implements IUnmarshaller, IMarshaller {
   public JiBX_conf_bindDecimalPlacesMapper_106() {
      super("http://vendor.example/soap2", 3, "hash-map");
   }
}
