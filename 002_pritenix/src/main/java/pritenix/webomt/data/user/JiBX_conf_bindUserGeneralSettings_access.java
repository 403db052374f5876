/*
 * Reads and writes the user-general-settings XML element for UserGeneralSettings objects through
 * the JiBX IUnmarshaller and IMarshaller contracts. Only attributes are bound. Reading parses to
 * the start tag, lets UserGeneralSettings fill its fields from the attributes, then moves past the
 * start and end tags. Writing opens the tag, has the object emit its attributes and closes the tag
 * as empty, so the element never gets child content.
 */
package pritenix.webomt.data.user;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindUserGeneralSettings_access implements IUnmarshaller, IMarshaller
{
  /**
   * Constructor. Default constructor for a non-abstract class.
   */
  public JiBX_conf_bindUserGeneralSettings_access()
  {

  }

  public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException
  {
    return ctx.isAt("http://pritenix.com/soap2", "user-general-settings");
  }

  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException
  {
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    // A null target is replaced by a new UserGeneralSettings; a given one is reused and filled.
    if (obj == null) {
      obj = UserGeneralSettings.JiBX_conf_bind_newinstance_1_0(ctx);
    }
    UserGeneralSettings inst = (UserGeneralSettings)obj;
    
    ctx.parseToStartTag("http://pritenix.com/soap2", "user-general-settings");
    // Runs while the parser is still on the start tag, which is the only point where its
    // attributes can be read.
    inst = inst.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
    ctx.parsePastStartTag("http://pritenix.com/soap2", "user-general-settings");
    ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "user-general-settings");
    return inst;
  }

  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException
  {
    MarshallingContext ctx = (MarshallingContext)ictx;
    UserGeneralSettings inst = (UserGeneralSettings)obj;
    
    // Declares namespace index 3 with an empty prefix, so the element sits in that default
    // namespace. Its attributes use index 0, meaning no namespace.
    ctx.startTagNamespaces(3, "user-general-settings", new int[] { 3 }, new String[] { "" });
    inst.JiBX_conf_bind_marshalAttr_1_0(ctx);
    ctx.closeStartEmpty();
  }

  /**
   * True for any version argument.
   */
  public final boolean isExtension(int version)
  {
    return true;
  }
}
