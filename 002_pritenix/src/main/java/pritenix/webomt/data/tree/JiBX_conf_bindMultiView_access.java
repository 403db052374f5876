/*
 * Maps MultiView objects to multi-view elements in the binding's namespace, acting as both the
 * unmarshaller and the marshaller. It follows the same tag, attributes, content, end-tag order as
 * the other node handlers, but it calls the instance's first-level binding methods. Unlike the
 * others, its extension check accepts every index.
 */
package pritenix.webomt.data.tree;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindMultiView_access
 implements IUnmarshaller, IMarshaller {

  /**
   * Only inspects the current start tag; nothing is consumed.
   */
  public final boolean isPresent(IUnmarshallingContext ctx)
   throws JiBXException {
    return ctx.isAt("http://pritenix.com/soap2", "multi-view");
  }

 
  /**
   * A null obj leads to a new MultiView; otherwise the given instance is reused and filled.
   */
  public final Object unmarshal(Object obj, IUnmarshallingContext ctx)
   throws JiBXException {

    if (obj == null) {
      obj = MultiView.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext)ctx);
    }
    MultiView instance = (MultiView)obj;
    ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "multi-view");
    instance = instance.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext)ctx);
    ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "multi-view");
    instance = instance.JiBX_conf_bind_unmarshal_1_0((UnmarshallingContext)ctx);
    ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "multi-view");

    return instance;
  }

  
  public final void marshal(Object obj, IMarshallingContext ctx)
   throws JiBXException {

    MultiView instance = (MultiView)obj;
    ((MarshallingContext)ctx).startTagNamespaces(3, "multi-view",
      new int[] { 3 }, new String[] { "" });
    // Attributes go out before closeStartContent ends the start tag.
    instance.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext)ctx);
    ((MarshallingContext)ctx).closeStartContent();
    instance.JiBX_conf_bind_marshal_1_0((MarshallingContext)ctx);
    ((MarshallingContext)ctx).endTag(3, "multi-view");
  }

  
  /**
   * Has no specific cases, so any index, for example 0 or 102, returns true.
   */
  public final boolean isExtension(int index) {
    switch (index) {
    default:
      return true;
    }
  }

  
}
