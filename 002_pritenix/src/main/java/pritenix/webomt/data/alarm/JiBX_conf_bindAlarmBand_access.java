/*
 * Reads and writes an AlarmBand as an alarm-band element in a fixed namespace for the JiBX
 * runtime. Reading runs in order: locate the start tag, read attributes, move past the start tag,
 * read content, then consume the end tag.
 */
package pritenix.webomt.data.alarm;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindAlarmBand_access implements IUnmarshaller, IMarshaller {
    	

    	/**
    	 * Reports whether the parser is positioned on an alarm-band start tag in the expected
    	 * namespace, without consuming any input.
    	 */
    	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
    		return ctx.isAt("http://pritenix.com/soap2", "alarm-band");
    	}

    	public final Object unmarshal(Object obj,
          		IUnmarshallingContext ctx) throws JiBXException {
        	// A null target means no existing object should be filled, so a new one is created
        	// through AlarmBand's factory method.
        	if(obj == null) obj = AlarmBand.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext)ctx);
        	AlarmBand bsd = (AlarmBand)obj;
        	((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "alarm-band");
        	// Attributes have to be read while the parser is still on the start tag; once it moves
        	// past the tag they can no longer be reached.
        	bsd = bsd.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext)ctx);
        	((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "alarm-band");
        	bsd = bsd.JiBX_conf_bind_unmarshal_1_0((UnmarshallingContext)ctx);
        	((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "alarm-band");
        	// Returns the object produced by the last step, which may differ from the one passed
        	// in.
        	return bsd;
    	}

    	/**
    	 * Writes in the order start tag, attributes, close of the start tag, content, end tag;
    	 * attributes written after closeStartContent would not belong to this start tag.
    	 */
    	public final void marshal(Object obj,
          		IMarshallingContext ctx) throws JiBXException {
  
        	// The casts here and in unmarshal expect the runtime's own context implementations and
        	// fail with ClassCastException on any other kind.
        	AlarmBand bsd = (AlarmBand)obj;
        	((MarshallingContext)ctx).startTagNamespaces(3, "alarm-band", new int[] {
              		3}, new String[] {
              		""});
        	bsd.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext)ctx);
        	((MarshallingContext)ctx).closeStartContent();
        	bsd.JiBX_conf_bind_marshal_1_0((MarshallingContext)ctx);
        	((MarshallingContext)ctx).endTag(3, "alarm-band");
    	}

    	/**
    	 * Returns true for any index passed in.
    	 */
    	public final boolean isExtension(int index) {
      		return true;
    	}
  
} // <-- end of class JiBX_conf_bindAlarmBand_access
