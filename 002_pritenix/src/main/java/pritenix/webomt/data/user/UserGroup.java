/*
 * Describes a user group, covering its id, name, description, rights, type, member users,
 * per-group rights and privileges text, and binds it to XML for JiBX. The three int fields travel
 * as attributes through the two Attr_1_0 methods. The name, description and privileges text and
 * the two arrays travel as child elements through JiBX_conf_bind_unmarshal_1_0 and
 * JiBX_conf_bind_marshal_1_0. The public marshal and unmarshal calls delegate to the context by
 * index 93, which JiBX_getIndex also reports.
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

public class UserGroup implements Serializable, IUnmarshallable, IMarshallable{

	/**
	 * UserGroupName, Description and Privileges never appear as attributes; they are read and
	 * written only as child elements.
	 */
	private int						UserGroupId;
	private String					UserGroupName;
	private String					Description;
	private int						Rights;
	private UserInfo[]				Users;
	private GroupRights[]			GroupRights;
	private String					Privileges;
	private int						GroupType;

	public int getUserGroupId() {return UserGroupId;}
	public String getUserGroupName() {return UserGroupName;}
	public String getDescription() {return Description;}
	public int getRights() {return Rights;}
	public UserInfo[] getUsers() {return Users;}
	public GroupRights[] getGroupRights() {return GroupRights;}
	public String getPrivileges() {return Privileges;}
	public int getGroupType() {return GroupType;}
	
	public void setUserGroupId(int userGroupId) {this.UserGroupId = userGroupId;}
	public void setUserGroupName(String userGroupName) {this.UserGroupName = userGroupName;}
	public void setDescription(String description) {this.Description = description;}
	public void setRights(int rights) {this.Rights = rights;}
	public void setUsers(UserInfo[] users) {this.Users = users;}
	public void setGroupRights(GroupRights[] groupRights) {this.GroupRights = groupRights;}
	public void setPrivileges(String privileges) {this.Privileges = privileges;}
	public void setGroupType(int type) {this.GroupType = type;}
	
public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

public UserGroup()
{
   super();
}

public static UserGroup JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
	    throws JiBXException {
	UserGroup obj = null;
	obj = new UserGroup();
	return obj;

}

/**
 * Reads only the three int attributes; an absent one sets its field to 0, which matches the write
 * side omitting zeros.
 */
public final UserGroup JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
	throws JiBXException {

	ctx.pushTrackedObject(this);
	
    UserGroupId = ctx.attributeInt(null, "user-group-id", 0);
    Rights = ctx.attributeInt(null, "rights", 0);
    GroupType = ctx.attributeInt(null, "group-type", 0);

	ctx.popObject();
	
	return this;
}

/**
 * Loops over child elements in any order. Each known element sets its field, and a repeated text
 * element overwrites the earlier value. A text element that is absent leaves its field untouched,
 * so it stays null on a fresh instance.
 */
public final UserGroup JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx)
	throws JiBXException {

	ctx.pushObject(this);
	
	while(true) {
	    if (ctx.isAt("http://pritenix.com/soap2", "user-group-name")) {
	        UserGroupName= ctx.parseElementText("http://pritenix.com/soap2", "user-group-name");
	        continue;
	    } else if (ctx.isAt("http://pritenix.com/soap2", "description")) {
	        Description= ctx.parseElementText("http://pritenix.com/soap2", "description");
	        continue;
	    } else if (((IUnmarshallingContext)ctx).getUnmarshaller(94).isPresent(ctx)) {
	        // If Users already holds an array, it is passed to the adapter to be filled; otherwise
	        // the adapter first creates one from the context. The result replaces the field. The
	        // unmarshaller at index 94 decides whether this branch applies to the current element.
	        Users = !((IUnmarshallingContext)ctx).getUnmarshaller(94).isPresent(ctx) ? null : com.pritenix.data.editor.JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_70(Users != null ? Users : com.pritenix.data.editor.JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_70(ctx), ctx);
	        continue;
	    } else if (((IUnmarshallingContext)ctx).getUnmarshaller(89).isPresent(ctx)) {
	        GroupRights = !((IUnmarshallingContext)ctx).getUnmarshaller(89).isPresent(ctx) ? null : com.pritenix.data.editor.JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_71(GroupRights != null ? GroupRights : com.pritenix.data.editor.JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_71(ctx), ctx);
	        continue;
	    } else if (ctx.isAt("http://pritenix.com/soap2", "privileges")) {
	        Privileges= ctx.parseElementText("http://pritenix.com/soap2", "privileges");
	        continue;
	    } else if (ctx.isStart()) ctx.skipElement(); else break;
	}

	ctx.popObject();
	
	return this;
}

public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
	  ctx.getUnmarshaller(93).unmarshal(this, ctx);
}



/**
 * Writes only non-zero ints, so a group whose id, rights and type are all 0 gets no attributes at
 * all.
 */
public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
	throws JiBXException {

	ctx.pushObject(this);
	
    if (UserGroupId != 0) {
        ctx.attribute(0, "user-group-id",Utility.serializeInt(UserGroupId));

    }
    if (Rights != 0) {
        ctx.attribute(0, "rights",Utility.serializeInt(Rights));

    }
    if (GroupType != 0) {
        ctx.attribute(0, "group-type",Utility.serializeInt(GroupType));

    }

	ctx.popObject();
}

/**
 * Emits child elements in a fixed order (name, description, users, group rights, privileges) and
 * skips any field that is null.
 */
public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx)
	throws JiBXException {

	ctx.pushObject(this);
	
    if (UserGroupName != null) {
        ctx.element(3, "user-group-name", UserGroupName);

    }
    if (Description != null) {
        ctx.element(3, "description", Description);

    }
    // An empty but non-null array is still handed to the adapter, while a null one writes nothing.
    if (Users != null) {
        com.pritenix.data.editor.JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_71(Users,ctx);
    }
    if (GroupRights != null) {
        com.pritenix.data.editor.JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_72(GroupRights,ctx);
    }
    if (Privileges != null) {
        ctx.element(3, "privileges", Privileges);

    }

	ctx.popObject();
}

public void marshal(IMarshallingContext ctx) throws JiBXException {
	ctx.getMarshaller(93, "pritenix.webomt.data.user.UserGroup").marshal(this, ctx);
}

  /**
   * Must equal 93, the index used by marshal and unmarshal above.
   */
  @Override
  public int JiBX_getIndex() { return 93; }
  
}
