/*
 * Reads and writes a DataFilter as the data-filter element in the soap2 namespace URI. unmarshal
 * reaches the start tag, lets the object read its attributes, moves inside, lets it read its
 * content and then leaves through the end tag. marshal writes the tag, the attributes, the closed
 * start tag, the content and the end tag in that order. The DataFilter _1_0 methods hold all the
 * field handling.
 */
package pritenix.webomt.data.template;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindDataFilter_access implements IUnmarshaller, IMarshaller
{
   public final boolean isPresent
      (
         IUnmarshallingContext ictx
      )
      throws JiBXException
   {
      return ictx.isAt("http://pritenix.com/soap2", "data-filter");
   }
   
   public final Object unmarshal
      (
         Object iobj,
         IUnmarshallingContext ictx
      )
      throws JiBXException
   {
      DataFilter obj;
      UnmarshallingContext ctx = (UnmarshallingContext)ictx;
      // Without a target object, the static factory creates one. With a target, its state is
      // overwritten by what the element carries.
      if (iobj == null) {
         (obj) = DataFilter.JiBX_conf_bind_newinstance_1_0(ctx);
      } else {
         (obj) = (DataFilter)iobj;
      }
      ctx.parseToStartTag("http://pritenix.com/soap2", "data-filter");
      // Runs while the parser is still on the start tag, which is the only point where the
      // attributes are available.
      obj = obj.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
      ctx.parsePastStartTag("http://pritenix.com/soap2", "data-filter");
      obj = obj.JiBX_conf_bind_unmarshal_1_0(ctx);
      ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "data-filter");
      return obj;
   }
   
   public final void marshal
      (
         Object iobj,
         IMarshallingContext ictx
      )
      throws JiBXException
   {
      DataFilter obj = (DataFilter)iobj;
      MarshallingContext ctx = (MarshallingContext)ictx;
      ctx.startTagNamespaces(3, "data-filter",
         new int[] {3}, new String[] {""});
      // Must come before closeStartContent, after which no more attributes can be added to the
      // start tag.
      obj.JiBX_conf_bind_marshalAttr_1_0(ctx);
      ctx.closeStartContent();
      obj.JiBX_conf_bind_marshal_1_0(ctx);
      ctx.endTag(3, "data-filter");
   }
   
   public final boolean isExtension
      (
         int index
      )
   {
      // Answers true for any index, so every abstract-mapping check that consults this marshaller
      // accepts it.
      return true;
   }
}
