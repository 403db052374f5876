/*
 * Holds a filter profile record and maps it to and from XML through the JiBX runtime. Scalar
 * fields travel as attributes of the element, while the master filter, name, description, group
 * array and owner record travel as child elements in the soap2 namespace. Reading and writing each
 * have an attribute method and a nested-component method, and each of them pushes this object on
 * the context stack and pops it before returning. Zero, false and null values are left out on
 * output and come back as those same defaults on input, so they round-trip unchanged.
 */
package pritenix.webomt.data.template;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * Java serialization of an instance also walks the referenced MasterFilter, UserGroup and UserInfo
 * objects.
 */
public class FilterProfile implements Serializable , IUnmarshallable, IMarshallable {
    /**
     * Filled from a nested element read by the MasterFilter unmarshaller; null means no element is
     * written.
     */
    private MasterFilter MFilter;

    /**
     * Maps to the "id" attribute; a missing attribute reads as 0, and 0 is never written out.
     */
    private int Id;

    private String Name;

    private String Description;

    /**
     * Written through Utility.serializeDouble; 0.0 counts as unset and is skipped on output.
     */
    private double LastModifyTime;

    private int Owner;

    /**
     * Read and written as a whole array through JiBX_MungeAdapter helpers; null means no group
     * content is written.
     */
    private UserGroup[] Groups;

    private int Rights;

    private UserInfo FilterOwner;

    /**
     * Written only as a true "locked" attribute; false is omitted, and a missing attribute reads
     * back as false.
     */
    private boolean Locked;

    /**
     * Creates a new <code>FilterProfile</code> instance.
     *
     */
    public FilterProfile() {
    }



    //--- FilterProfile.JiBX_testBindingList --- Start
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
    //--- FilterProfile.JiBX_testBindingList --- End


  public MasterFilter getMFilter() {
    return MFilter;
  }

  public int getId() {
    return Id;
  }

  public String getName() {
    return Name;
  }

  public String getDescription() {
    return Description;
  }

  public double getLastModifyTime() {
    return LastModifyTime;
  }

  public int getOwner() {
    return Owner;
  }

  /**
   * Returns the stored array itself, so writes to its slots change this profile.
   */
  public UserGroup[] getGroups() {
    return Groups;
  }

  public int getRights() {
    return Rights;
  }

  public UserInfo getFilterOwner() {
    return FilterOwner;
  }

  public boolean isLocked() {
    return Locked;
  }

  public void setMFilter(MasterFilter MFilter) {
    this.MFilter = MFilter;
  }

  public void setId(int Id) {
    this.Id = Id;
  }

  public void setName(String Name) {
    this.Name = Name;
  }

  public void setDescription(String Description) {
    this.Description = Description;
  }

  public void setLastModifyTime(double LastModifyTime) {
    this.LastModifyTime = LastModifyTime;
  }

  public void setOwner(int Owner) {
    this.Owner = Owner;
  }

  public void setGroups(UserGroup[] Groups) {
    this.Groups = Groups;
  }

  public void setRights(int Rights) {
    this.Rights = Rights;
  }

  public void setFilterOwner(UserInfo FilterOwner) {
    this.FilterOwner = FilterOwner;
  }

  public void setLocked(boolean Locked) {
    this.Locked = Locked;
  }


  //--- FilterProfile.JiBX_classMethods --- Start
  //
  // Wrapper method to create instance of this class.
  //
  public static FilterProfile JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
      // Instance hook for the binding runtime; the context argument is not used.
      return new FilterProfile();
  }

  //
  // Direct unmarshalling implementation method for attributes of mapped class.
  //
  public final FilterProfile JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
      throws JiBXException {
      // The tracked push is balanced by the popObject below, and that pairing must hold for the
      // context stack to stay aligned.
      ctx.pushTrackedObject(this);
      // Each attribute falls back to its default when absent, e.g. an element carrying only
      // owner="7" yields Id 0, LastModifyTime 0.0, Owner 7, Rights 0 and Locked false.
      Id = ctx.attributeInt(null, "id", 0);
      LastModifyTime = ctx.attributeDouble(null, "last-modify-time", 0.0);
      Owner = ctx.attributeInt(null, "owner", 0);
      Rights = ctx.attributeInt(null, "rights", 0);
      Locked = ctx.attributeBoolean(null, "locked", false);
      ctx.popObject();
      return this;
  }

  //
  // Direct unmarshalling implementation method for nested components of mapped class.
  //
  public final FilterProfile JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx)
      throws JiBXException {
      FilterProfile target = this;
      MasterFilter value_0;
      UserGroup[] value_1;
      UserInfo value_2;
      ctx.pushObject(this);
      // Children may arrive in any order; each branch consumes one element and the loop tests the
      // next, so a repeated name or description replaces the earlier value.
      while (true) {
          // The current MFilter is passed in, so an object already set on this profile is handed
          // to the unmarshaller.
          if (ctx.getUnmarshaller(62).isPresent(ctx)) {
              value_0 = 
                  (ctx.getUnmarshaller(62).isPresent(ctx) ?
                   (MasterFilter)ctx.getUnmarshaller(62).
                       unmarshal(target.MFilter, ctx) : null);
              target.MFilter = value_0;
          } else if (ctx.isAt("http://pritenix.com/soap2", "name")) {
              target.Name = 
                  ctx.parseElementText("http://pritenix.com/soap2", "name");
          } else if (ctx.isAt("http://pritenix.com/soap2", "description")) {
              target.Description = 
                  ctx.parseElementText("http://pritenix.com/soap2",
                                       "description");
          } else if (ctx.getUnmarshaller(93).isPresent(ctx)) {
              // An existing Groups array is handed to the adapter, and a new one is requested from
              // JiBX_MungeAdapter only when Groups is null.
              value_1 = 
                  (ctx.getUnmarshaller(93).isPresent(ctx) ?
                   JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_2(target.Groups != null ?
                                                                                target.Groups :
                                                                                JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_2(ctx),
                                                                                ctx) :
                   null);
              target.Groups = value_1;
          } else if (ctx.getUnmarshaller(94).isPresent(ctx)) {
              value_2 = 
                  (ctx.getUnmarshaller(94).isPresent(ctx) ?
                   (UserInfo)ctx.getUnmarshaller(94).
                       unmarshal(target.FilterOwner, ctx) : null);
              target.FilterOwner = value_2;
          } else if (ctx.isStart()) {
              // Unknown child elements are skipped whole rather than rejected, so extra content
              // does not stop parsing.
              ctx.skipElement();
          } else {
              // Any position that is not a start tag, such as this element's closing tag, ends the
              // loop with the stack popped.
              ctx.popObject();
              return this;
          }
      }
  }



  //
  // Direct marshalling implementation method for attributes of mapped class.
  //
  public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
      throws JiBXException {
      ctx.pushObject(this);
      // Example: Id 0 writes no attribute, while Id 12 writes id="12"; reading the first case back
      // gives 0 again through the attribute default.
      if (Id != 0) {
          ctx.attribute(0, "id", 
                        Utility.serializeInt(Id));
      }
      if (LastModifyTime != 0.0) {
          ctx.attribute(0, "last-modify-time", 
                        Utility.serializeDouble(LastModifyTime));
      }
      if (Owner != 0) {
          ctx.attribute(0, "owner", 
                        Utility.serializeInt(Owner));
      }
      if (Rights != 0) {
          ctx.attribute(0, "rights", 
                        Utility.serializeInt(Rights));
      }
      if (Locked) {
          ctx.attribute(0, "locked", 
                        Utility.serializeBoolean(Locked));
      }
      ctx.popObject();
  }

  //
  // Direct marshalling implementation method for nested components of mapped class.
  //
  public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx)
      throws JiBXException {
      FilterProfile target = this;
      ctx.pushObject(this);
      // Children are written in the fixed order master filter, name, description, groups, owner; a
      // null field produces no element, so a null name reads back as null.
      if (target.MFilter != null) {
          ctx.getMarshaller(62,
                             "pritenix.webomt.data.template.MasterFilter").marshal(target.MFilter,
                                                                                      ctx);
      }
      if (target.Name != null) {
          ctx.element(3,
                      "name", target.Name);
      }
      if (target.Description != null) {
          ctx.element(3,
                      "description", target.Description);
      }
      if (target.Groups != null) {
          JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_4(target.Groups,
                                                       ctx);
      }
      if (target.FilterOwner != null) {
          ctx.getMarshaller(94,
                             "pritenix.webomt.data.user.UserInfo").marshal(target.FilterOwner,
                                                                              ctx);
      }
      ctx.popObject();
  }


  public void unmarshal
      (IUnmarshallingContext ctx) throws JiBXException {
      // Goes through the context's unmarshaller registered at 53, the value JiBX_getIndex reports;
      // the two must stay in step.
      ctx.getUnmarshaller(53).unmarshal(this,
                                        ctx);
  }

  public void marshal
      (IMarshallingContext ctx) throws JiBXException {
      ctx.getMarshaller(53,
                                               "pritenix.webomt.data.template.FilterProfile").marshal(this,
                                                                                                         ctx);
  }



  /**
   * Index the JiBX runtime uses to find this class's marshaller and unmarshaller.
   */
  @Override
  public int JiBX_getIndex() { return 53; }

//--- FilterProfile.JiBX_classMethods --- End

}
