/*
 * Reads and writes MachineNode objects as machine-node elements in the binding's namespace. The
 * element tag is handled here, and the attribute and content work is delegated to the instance. In
 * both directions attributes are handled before content, and each step relies on the parser or
 * writer being where the step before it stopped.
 */
package pritenix.webomt.data.tree;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindMachineNode_access
 implements IUnmarshaller, IMarshaller {

  /**
   * Checks the current start tag only; the parser stays where it is.
   */
  public final boolean isPresent(IUnmarshallingContext ctx)
   throws JiBXException {
    return ctx.isAt("http://pritenix.com/soap2", "machine-node");
  }

 
  /**
   * When obj is null a MachineNode is created through its factory method; otherwise the passed
   * instance is filled.
   */
  public final Object unmarshal(Object obj, IUnmarshallingContext ctx)
   throws JiBXException {

    if (obj == null) {
      obj = MachineNode.JiBX_conf_bind_newinstance_2_0((UnmarshallingContext)ctx);
    }
    MachineNode instance = (MachineNode)obj;
    ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "machine-node");
    instance = instance.JiBX_conf_bind_unmarshalAttr_2_0((UnmarshallingContext)ctx);
    ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "machine-node");
    instance = instance.JiBX_conf_bind_unmarshal_2_0((UnmarshallingContext)ctx);
    ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "machine-node");

    return instance;
  }

  
  public final void marshal(Object obj, IMarshallingContext ctx)
   throws JiBXException {

    MachineNode instance = (MachineNode)obj;
    ((MarshallingContext)ctx).startTagNamespaces(3, "machine-node",
      new int[] { 3 }, new String[] { "" });
    // Has to come before closeStartContent, because after that call the start tag accepts no more
    // attributes.
    instance.JiBX_conf_bind_marshalAttr_2_0((MarshallingContext)ctx);
    ((MarshallingContext)ctx).closeStartContent();
    instance.JiBX_conf_bind_marshal_2_0((MarshallingContext)ctx);
    ((MarshallingContext)ctx).endTag(3, "machine-node");
  }

  
  /**
   * Returns true for index 72 or 102, and false for anything else, such as 73.
   */
  public final boolean isExtension(int index) {
    switch (index) {
    case 72:
    case 102:
      return true;
    default:
      return false;
    }
  }

  
}
