/*
 * Reads and writes AlarmElement objects as alarm-element XML elements in the binding's namespace,
 * acting as both the unmarshaller and the marshaller. Both directions take the same order: start
 * tag, attributes from the instance, end of the start tag, child content from the instance, then
 * the end tag. Each step expects the parser or writer to be where the previous step left it.
 */
package pritenix.webomt.data.template.element;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindAlarmElement_access
 implements IUnmarshaller, IMarshaller {

  /**
   * Only checks the current start tag; nothing is consumed.
   */
  public final boolean isPresent(IUnmarshallingContext ctx)
   throws JiBXException {
    return ctx.isAt("http://pritenix.com/soap2", "alarm-element");
  }

 
  /**
   * Creates a new instance only when obj is null and otherwise fills the one given; it returns
   * whatever the instance's own unmarshal methods hand back.
   */
  public final Object unmarshal(Object obj, IUnmarshallingContext ctx)
   throws JiBXException {

    if (obj == null) {
      obj = AlarmElement.JiBX_conf_bind_newinstance_3_0((UnmarshallingContext)ctx);
    }
    AlarmElement instance = (AlarmElement)obj;
    ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "alarm-element");
    instance = instance.JiBX_conf_bind_unmarshalAttr_3_0((UnmarshallingContext)ctx);
    ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "alarm-element");
    instance = instance.JiBX_conf_bind_unmarshal_3_0((UnmarshallingContext)ctx);
    ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "alarm-element");

    return instance;
  }

  
  public final void marshal(Object obj, IMarshallingContext ctx)
   throws JiBXException {

    AlarmElement instance = (AlarmElement)obj;
    ((MarshallingContext)ctx).startTagNamespaces(3, "alarm-element",
      new int[] { 3 }, new String[] { "" });
    // Attributes must be written before closeStartContent ends the start tag, or they could not be
    // attached to it.
    instance.JiBX_conf_bind_marshalAttr_3_0((MarshallingContext)ctx);
    ((MarshallingContext)ctx).closeStartContent();
    instance.JiBX_conf_bind_marshal_3_0((MarshallingContext)ctx);
    ((MarshallingContext)ctx).endTag(3, "alarm-element");
  }

  
  /**
   * Returns true only for index 68 or 98; for example, isExtension(69) is false.
   */
  public final boolean isExtension(int index) {
    switch (index) {
    case 68:
    case 98:
      return true;
    default:
      return false;
    }
  }

  
}
