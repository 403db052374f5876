/*
 * Lets the JiBX runtime read and write an AlarmClass as an alarm-class element in a fixed
 * namespace, using the class's own attribute and content methods. It follows the same order as the
 * alarm-band handler and differs only in the element name and the bound class.
 */
package pritenix.webomt.data.alarm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindAlarmClass_access implements IUnmarshaller, IMarshaller {
    	

    	/**
    	 * Checks whether the current start tag is alarm-class in the expected namespace, without
    	 * moving the parser.
    	 */
    	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
    		return ctx.isAt("http://pritenix.com/soap2", "alarm-class");
    	}

    	public final Object unmarshal(Object obj,
          		IUnmarshallingContext ctx) throws JiBXException {
        	// When no object is supplied, a fresh AlarmClass is made through its static factory
        	// method; otherwise the given object is filled in place.
        	if(obj == null) obj = pritenix.webomt.data.alarm.AlarmClass.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext)ctx);
        	pritenix.webomt.data.alarm.AlarmClass acl = (pritenix.webomt.data.alarm.AlarmClass)obj;
        	((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "alarm-class");
        	// Runs before the parser moves past the start tag, because only at that point are the
        	// element's attributes available.
        	acl = acl.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext)ctx);
        	((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "alarm-class");
        	// Reads the child content after the start tag; the end tag is consumed by the next
        	// step only, so the content method must not consume it.
        	acl = acl.JiBX_conf_bind_unmarshal_1_0((UnmarshallingContext)ctx);
        	((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "alarm-class");
        	// Returns whatever the content step returned, so callers must use this result rather
        	// than the object they passed in.
        	return acl;
    	}

    	/**
    	 * The element is opened with namespace index 3 and declares that namespace with an empty
    	 * prefix, making it the default namespace for this element and its children.
    	 */
    	public final void marshal(Object obj,
          		IMarshallingContext ctx) throws JiBXException {
  
        	pritenix.webomt.data.alarm.AlarmClass acl = (pritenix.webomt.data.alarm.AlarmClass)obj;
        	((MarshallingContext)ctx).startTagNamespaces(3, "alarm-class", new int[] {
              		3}, new String[] {
              		""});
        	// Attributes are added while the start tag is still open; closeStartContent on the
        	// next line ends the tag before the child content is written.
        	acl.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext)ctx);
        	((MarshallingContext)ctx).closeStartContent();
        	acl.JiBX_conf_bind_marshal_1_0((MarshallingContext)ctx);
        	((MarshallingContext)ctx).endTag(3, "alarm-class");
    	}

    	/**
    	 * Gives the same answer for every index, so the argument has no effect.
    	 */
    	public final boolean isExtension(int index) {
      		return true;
    	}
  
} // <-- end of class JiBX_conf_bindAlarmClass_access
