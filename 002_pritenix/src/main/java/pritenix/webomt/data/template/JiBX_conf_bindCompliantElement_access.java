/*
 * Reads and writes a CompliantElement as the compliant-element element in the soap2 namespace URI.
 * unmarshal moves the parser to the start tag, has the object read its attributes and then its
 * content, and steps past the end tag. marshal mirrors that order: it opens the tag, writes
 * attributes, closes the start tag, writes content and ends the tag. The object's own _3_0 methods
 * do the field work, and this class only handles the element boundaries.
 */
package pritenix.webomt.data.template;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindCompliantElement_access implements IUnmarshaller, IMarshaller
{
   public final boolean isPresent
      (
         IUnmarshallingContext ictx
      )
      throws JiBXException
   {
      return ictx.isAt("http://pritenix.com/soap2", "compliant-element");
   }
   
   public final Object unmarshal
      (
         Object iobj,
         IUnmarshallingContext ictx
      )
      throws JiBXException
   {
      CompliantElement obj;
      UnmarshallingContext ctx = (UnmarshallingContext)ictx;
      // A null target gets a fresh object from the class's factory method. Otherwise the caller's
      // object is filled in place and returned.
      if (iobj == null) {
         (obj) = CompliantElement.JiBX_conf_bind_newinstance_3_0(ctx);
      } else {
         (obj) = (CompliantElement)iobj;
      }
      // Attributes can be read only while the parser sits on the start tag, so the attribute read
      // must come before parsePastStartTag.
      ctx.parseToStartTag("http://pritenix.com/soap2", "compliant-element");
      obj = obj.JiBX_conf_bind_unmarshalAttr_3_0(ctx);
      ctx.parsePastStartTag("http://pritenix.com/soap2", "compliant-element");
      obj = obj.JiBX_conf_bind_unmarshal_3_0(ctx);
      ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "compliant-element");
      return obj;
   }
   
   public final void marshal
      (
         Object iobj,
         IMarshallingContext ictx
      )
      throws JiBXException
   {
      CompliantElement obj = (CompliantElement)iobj;
      MarshallingContext ctx = (MarshallingContext)ictx;
      ctx.startTagNamespaces(3, "compliant-element",
         new int[] {3}, new String[] {""});
      // Attributes have to be written before closeStartContent ends the start tag.
      obj.JiBX_conf_bind_marshalAttr_3_0(ctx);
      ctx.closeStartContent();
      obj.JiBX_conf_bind_marshal_3_0(ctx);
      ctx.endTag(3, "compliant-element");
   }
   
   public final boolean isExtension
      (
         int index
      )
   {
      // Only indexes 49 and 98 count as mappings this one extends. The baseMarshal in the
      // DisplaySettings accessor asks for 97, so it would reject an object whose marshaller is
      // this one.
      switch (index) {
         case 49:
         case 98:
            return true;
         default:
            return false;
      }
   }
}
