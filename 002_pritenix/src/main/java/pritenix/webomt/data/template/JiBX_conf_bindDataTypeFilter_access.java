/*
 * Maps a DataTypeFilter onto the data-type-filter element in the soap2 namespace URI for the JiBX
 * runtime. The unmarshal steps run in a fixed order: find the start tag, read the attributes
 * there, pass the start tag, read the content and pass the end tag. marshal emits the same
 * structure in the same order. The object's _1_0 methods read and write the actual fields.
 */
package pritenix.webomt.data.template;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindDataTypeFilter_access implements IUnmarshaller, IMarshaller
{
   public final boolean isPresent
      (
         IUnmarshallingContext ictx
      )
      throws JiBXException
   {
      return ictx.isAt("http://pritenix.com/soap2", "data-type-filter");
   }
   
   public final Object unmarshal
      (
         Object iobj,
         IUnmarshallingContext ictx
      )
      throws JiBXException
   {
      DataTypeFilter obj;
      UnmarshallingContext ctx = (UnmarshallingContext)ictx;
      // A null target is replaced by a new instance from the factory method. Otherwise the
      // supplied object receives the parsed values.
      if (iobj == null) {
         (obj) = DataTypeFilter.JiBX_conf_bind_newinstance_1_0(ctx);
      } else {
         (obj) = (DataTypeFilter)iobj;
      }
      ctx.parseToStartTag("http://pritenix.com/soap2", "data-type-filter");
      // The object reads its attributes while the parser is positioned on the start tag.
      // parsePastStartTag must come after this read, not before.
      obj = obj.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
      ctx.parsePastStartTag("http://pritenix.com/soap2", "data-type-filter");
      obj = obj.JiBX_conf_bind_unmarshal_1_0(ctx);
      ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "data-type-filter");
      return obj;
   }
   
   public final void marshal
      (
         Object iobj,
         IMarshallingContext ictx
      )
      throws JiBXException
   {
      DataTypeFilter obj = (DataTypeFilter)iobj;
      MarshallingContext ctx = (MarshallingContext)ictx;
      ctx.startTagNamespaces(3, "data-type-filter",
         new int[] {3}, new String[] {""});
      // Attributes go out between opening the tag and closeStartContent. Writing them after
      // content has started is not possible.
      obj.JiBX_conf_bind_marshalAttr_1_0(ctx);
      ctx.closeStartContent();
      obj.JiBX_conf_bind_marshal_1_0(ctx);
      ctx.endTag(3, "data-type-filter");
   }
   
   public final boolean isExtension
      (
         int index
      )
   {
      // Returns true for every index, so this marshaller passes any isExtension check, including
      // the one in the DisplaySettings baseMarshal.
      return true;
   }
}
