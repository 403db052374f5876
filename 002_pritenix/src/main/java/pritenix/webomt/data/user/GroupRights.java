/*
 * Records the rights value a user group has on one element, identified by element id and element
 * type, and binds it to an XML element that carries only attributes. marshal and unmarshal meet
 * the JiBX interfaces by looking up the handler registered under index 89, which is also what
 * JiBX_getIndex returns. Those handlers call back into the attribute hooks below. Zero is the
 * absent value for every field, both when reading and when writing.
 */
package pritenix.webomt.data.user;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * User group rights for element*/
public class GroupRights implements Serializable, IUnmarshallable, IMarshallable
{
  /**
   * Names the binding factory JiBX consults when this class is marshalled or unmarshalled through
   * its interfaces.
   */
  public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
  private int ElementId;
  private int UserGroupId;
  private int ElementType;
  private int Rights;

  public int getElementId()
  {
    return ElementId;
  }

  public int getUserGroupId()
  {
    return UserGroupId;
  }

  public int getElementType()
  {
    return ElementType;
  }

  public int getRights()
  {
    return Rights;
  }

  public void setElementId(int elementId)
  {
    ElementId = elementId;
  }

  public void setUserGroupId(int userGroupId)
  {
    UserGroupId = userGroupId;
  }

  public void setElementType(int elementType)
  {
    ElementType = elementType;
  }

  public void setRights(int rights)
  {
    Rights = rights;
  }

  // JiBX binding hooks
  public static GroupRights JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
  {
    return new GroupRights();
  }

  public final GroupRights JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
  {
    // Attribute order does not matter in XML, so this read order need not match the write order
    // below. Each missing attribute sets its field to 0.
    ctx.pushTrackedObject(this);
    UserGroupId = ctx.attributeInt(null, "user-group-id", 0);
    ElementType = ctx.attributeInt(null, "element-type", 0);
    Rights = ctx.attributeInt(null, "rights", 0);
    ElementId = ctx.attributeInt(null, "element-id", 0);
    ctx.popObject();
    return this;
  }

  public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
  {
    // The index 89 must stay equal to the one used in marshal and returned by JiBX_getIndex.
    ctx.getUnmarshaller(89).unmarshal(this, ctx);
  }

  public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException
  {
    ctx.pushObject(this);
    MarshallingContext context = ctx;
    // A zero field writes no attribute. For example, Rights 0 is left out and reads back as 0.
    if (UserGroupId != 0) {
      context = context.attribute(0, "user-group-id", Utility.serializeInt(UserGroupId));
    }
    if (ElementType != 0) {
      context = context.attribute(0, "element-type", Utility.serializeInt(ElementType));
    }
    if (Rights != 0) {
      context = context.attribute(0, "rights", Utility.serializeInt(Rights));
    }
    if (ElementId != 0) {
      context.attribute(0, "element-id", Utility.serializeInt(ElementId));
    }
    ctx.popObject();
  }

  public void marshal(IMarshallingContext ctx) throws JiBXException
  {
    ctx.getMarshaller(89, "pritenix.webomt.data.user.GroupRights").marshal(this, ctx);
  }

  /**
   * Must match the index passed to getUnmarshaller and getMarshaller above.
   */
  public int JiBX_getIndex()
  {
    return 89;
  }
}
