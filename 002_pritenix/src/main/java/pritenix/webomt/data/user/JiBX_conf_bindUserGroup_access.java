/*
 * Reads and writes the user-group XML element for UserGroup objects through the JiBX IUnmarshaller
 * and IMarshaller contracts. The element has attributes and child content. Both directions call
 * UserGroup's attribute hook on the start tag and then its content hook inside the element, in
 * that order. Afterwards, reading moves past the end tag and writing closes it.
 */
package pritenix.webomt.data.user;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindUserGroup_access implements IUnmarshaller, IMarshaller
{
  /**
   * Constructor. Default constructor for a non-abstract class.
   */
  public JiBX_conf_bindUserGroup_access()
  {

  }

  public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException
  {
    return ctx.isAt("http://pritenix.com/soap2", "user-group");
  }

  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
  {
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    // A null target is replaced by a new UserGroup; otherwise the caller's object is filled and
    // returned.
    if (obj == null) {
      obj = UserGroup.JiBX_conf_bind_newinstance_1_0(ctx);
    }
    UserGroup inst = (UserGroup)obj;
    
    ctx.parseToStartTag("http://pritenix.com/soap2", "user-group");
    // Attributes first, while on the start tag. The content hook needs parsePastStartTag to have
    // moved inside the element.
    inst = inst.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
    ctx.parsePastStartTag("http://pritenix.com/soap2", "user-group");
    inst = inst.JiBX_conf_bind_unmarshal_1_0(ctx);
    ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "user-group");
    return inst;
  }

  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException
  {
    MarshallingContext ctx = (MarshallingContext)ictx;
    UserGroup inst = (UserGroup)obj;
    
    // Declares namespace index 3 with an empty prefix as the element's default namespace.
    ctx.startTagNamespaces(3, "user-group", new int[] { 3 }, new String[] { "" });
    inst.JiBX_conf_bind_marshalAttr_1_0(ctx);
    // Ends the start tag only after the attributes are written. This keeps the tag open for
    // content, so the child elements written next land inside the element before endTag.
    ctx.closeStartContent();
    inst.JiBX_conf_bind_marshal_1_0(ctx);
    ctx.endTag(3, "user-group");
  }

  /**
   * Returns true for every version passed in.
   */
  public final boolean isExtension(int version)
  {
    return true;
  }
}
