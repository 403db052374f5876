/*
 * Reads and writes an EventElement as the event-element element in the soap2 namespace URI. On
 * input, it moves to the start tag, lets the object read its attributes, steps inside for the
 * content and then past the end tag. On output, it opens the tag, writes attributes, closes the
 * start tag, writes content and ends the tag. Field handling lives in the EventElement _3_0
 * methods, and this class only frames the element.
 */
package pritenix.webomt.data.template;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindEventElement_access implements IUnmarshaller, IMarshaller
{
   public final boolean isPresent
      (
         IUnmarshallingContext ictx
      )
      throws JiBXException
   {
      return ictx.isAt("http://pritenix.com/soap2", "event-element");
   }
   
   public final Object unmarshal
      (
         Object iobj,
         IUnmarshallingContext ictx
      )
      throws JiBXException
   {
      EventElement obj;
      UnmarshallingContext ctx = (UnmarshallingContext)ictx;
      // A null target gets a new instance from the factory method. Otherwise the caller's object
      // is filled and returned.
      if (iobj == null) {
         (obj) = EventElement.JiBX_conf_bind_newinstance_3_0(ctx);
      } else {
         (obj) = (EventElement)iobj;
      }
      ctx.parseToStartTag("http://pritenix.com/soap2", "event-element");
      // The attribute read has to happen while the parser is on the start tag, so it comes before
      // parsePastStartTag.
      obj = obj.JiBX_conf_bind_unmarshalAttr_3_0(ctx);
      ctx.parsePastStartTag("http://pritenix.com/soap2", "event-element");
      obj = obj.JiBX_conf_bind_unmarshal_3_0(ctx);
      ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "event-element");
      return obj;
   }
   
   public final void marshal
      (
         Object iobj,
         IMarshallingContext ictx
      )
      throws JiBXException
   {
      EventElement obj = (EventElement)iobj;
      MarshallingContext ctx = (MarshallingContext)ictx;
      ctx.startTagNamespaces(3, "event-element",
         new int[] {3}, new String[] {""});
      // Attributes must be written before closeStartContent ends the start tag.
      obj.JiBX_conf_bind_marshalAttr_3_0(ctx);
      ctx.closeStartContent();
      obj.JiBX_conf_bind_marshal_3_0(ctx);
      ctx.endTag(3, "event-element");
   }
   
   public final boolean isExtension
      (
         int index
      )
   {
      // Only indexes 52 and 98 are accepted as mappings this one extends, so the DisplaySettings
      // baseMarshal check for 97 would reject it.
      switch (index) {
         case 52:
         case 98:
            return true;
         default:
            return false;
      }
   }
}
