/*
 * Holds one user's account data (ids, credentials, rights, status flags and nested settings
 * objects) and binds it to XML with JiBX. Int and boolean fields travel as attributes, read by
 * JiBX_conf_bind_unmarshalAttr_1_0 and written by JiBX_conf_bind_marshalAttr_1_0. Strings, nested
 * objects, arrays and the decimal-places map travel as child elements, handled by the
 * JiBX_conf_bind_unmarshal_1_0 and JiBX_conf_bind_marshal_1_0 pair. Arrays go through
 * JiBX_MungeAdapter helpers, and nested objects go through the context's marshallers and
 * unmarshallers looked up by index. The public marshal and unmarshal entry points delegate to the
 * handler at index 94, the same value JiBX_getIndex reports.
 */
package pritenix.webomt.data.user;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;
import java.util.HashMap;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.template.DisplaySettings;

/**
 * holds user data
 */
public class UserInfo implements Serializable,IUnmarshallable,IMarshallable
{
	private int UserId;
	private String UserName;
	private String Passwd;
	private int Rights;
	private UserGroup[] Groups;
	private int DefaultView;
	private UserGeneralSettings Settings;
	private String Privileges;
	private Session SessionInfo;
	private String LicenseKey;
	private PageSettings PageInfo;
	private UserUnitSettings[] UnitSettings;
	/**
	 * Raw map, read and written as a whole by the unmarshaller and marshaller at index 106; this
	 * class fixes neither its key nor its value types.
	 */
	private HashMap	DefaultDecimalPlaces;
	private DisplaySettings[] DispSettings;
	private boolean UserDeleted;
	private boolean UserLoggedIn;
	private boolean Licensed;
	/**
	 * An int, unlike the boolean flags beside it: it is written only when non-zero and read back
	 * as 0 when the attribute is absent.
	 */
	private int Suspended;

	public int getUserId()
	{
		return UserId;
	}

	public String getUserName()
	{
		return UserName;
	}

	public String getPasswd()
	{
		return Passwd;
	}

	public int getRights()
	{
		return Rights;
	}

	public UserGroup[] getGroups()
	{
		return Groups;
	}

	public int getDefaultView()
	{
		return DefaultView;
	}

	public UserGeneralSettings getSettings()
	{
		return Settings;
	}

	public String getPrivileges()
	{
		return Privileges;
	}

	public Session getSessionInfo()
	{
		return SessionInfo;
	}

	public String getLicenseKey()
	{
		return LicenseKey;
	}

	public PageSettings getPageInfo()
	{
		return PageInfo;
	}

	public UserUnitSettings[] getUnitSettings()
	{
		return UnitSettings;
	}

	public HashMap getDefaultDecimalPlaces()
	{
		return DefaultDecimalPlaces;
	}

	public DisplaySettings[] getDispSettings()
	{
		return DispSettings;
	}

	public boolean isUserDeleted()
	{
		return UserDeleted;
	}

	public boolean isUserLoggedIn()
	{
		return UserLoggedIn;
	}

	public int getSuspended()
	{
		return Suspended;
	}

	public boolean isLicensed()
	{
		return Licensed;
	}

	public void setUserId(int UserId)
	{
		this.UserId=UserId;
	}

	public void setUserName(String UserName)
	{
		this.UserName=UserName;
	}

	public void setPasswd(String Passwd)
	{
		this.Passwd=Passwd;
	}

	public void setRights(int Rights)
	{
		this.Rights=Rights;
	}

	public void setGroups(UserGroup[] Groups)
	{
		this.Groups=Groups;
	}

	public void setDefaultView(int DefaultView)
	{
		this.DefaultView=DefaultView;
	}

	public void setSettings(UserGeneralSettings Settings)
	{
		this.Settings=Settings;
	}

	public void setPrivileges(String Privileges)
	{
		this.Privileges=Privileges;
	}

	public void setSessionInfo(Session SessionInfo)
	{
		this.SessionInfo=SessionInfo;
	}

	public void setLicenseKey(String LicenseKey)
	{
		this.LicenseKey=LicenseKey;
	}

	public void setPageInfo(PageSettings PageInfo)
	{
		this.PageInfo=PageInfo;
	}

	public void setUnitSettings(UserUnitSettings[] UnitSettings)
	{
		this.UnitSettings=UnitSettings;
	}

	public void setDefaultDecimalPlaces(HashMap DefaultDecimalPlaces)
	{
		this.DefaultDecimalPlaces=DefaultDecimalPlaces;
	}

	public void setDispSettings(DisplaySettings[] DispSettings)
	{
		this.DispSettings=DispSettings;
	}

	public void setUserDeleted(boolean UserDeleted)
	{
		this.UserDeleted=UserDeleted;
	}

	public void setUserLoggedIn(boolean UserLoggedIn)
	{
		this.UserLoggedIn=UserLoggedIn;
	}

	public void setSuspended(int Suspended)
	{
		this.Suspended=Suspended;
	}

	public void setLicensed(boolean Licensed)
	{
		this.Licensed=Licensed;
	}

	// JiBX code follows
	
	public UserInfo(){}

	public static UserInfo JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
	{
		return new UserInfo();
	}

	public final UserInfo JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
	{
		// Each attribute falls back to 0 or false when absent, which mirrors the marshal side
		// leaving those values out. For example, a user with Suspended 0 writes no suspended
		// attribute and reads back 0. The push and pop around the reads make this object current
		// in the context while they run.
		ctx.pushTrackedObject(this);
this.UserId = ctx.attributeInt(null, "user-id", 0);
this.Rights = ctx.attributeInt(null, "rights", 0);
this.DefaultView = ctx.attributeInt(null, "default-view", 0);
this.UserDeleted = ctx.attributeBoolean(null, "user-deleted", false);
this.UserLoggedIn = ctx.attributeBoolean(null, "user-logged-in", false);
this.Licensed = ctx.attributeBoolean(null, "licensed", false);
this.Suspended = ctx.attributeInt(null, "suspended", 0);
		ctx.popObject();
		return this;
	}

	public final UserInfo JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
	{
		ctx.pushObject(this);
		// Each pass consumes at most one child element and restarts the loop, so children may
		// arrive in any order and a repeated text element replaces the earlier value. Fields whose
		// element never appears keep whatever they held before, which is null on a fresh object.
		for(;;)
		{
			if(ctx.isAt("http://pritenix.com/soap2", "user-name"))
			{
				UserName = ctx.parseElementText("http://pritenix.com/soap2", "user-name");
				continue;
			}
			if(ctx.isAt("http://pritenix.com/soap2", "passwd"))
			{
				Passwd = ctx.parseElementText("http://pritenix.com/soap2", "passwd");
				continue;
			}
			
			// When a Groups entry starts here, the current array is handed to the adapter if it is
			// non-null; otherwise the adapter creates a new one first.
			if (ctx.getUnmarshaller(93).isPresent(ctx)){
				
				Groups = !ctx.getUnmarshaller(93).isPresent(ctx)?(UserGroup[])null :com.pritenix.data.editor.JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_2((Groups !=null?Groups :com.pritenix.data.editor.JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_2(ctx)),ctx);
				continue;
			}
				
			// Nested objects are read by the unmarshaller registered under the given index, which
			// receives the field's current value, null on a fresh object.
			if (ctx.getUnmarshaller(92).isPresent(ctx)){
				
				Settings = !ctx.getUnmarshaller(92).isPresent(ctx)?(UserGeneralSettings)null :(UserGeneralSettings)ctx.getUnmarshaller(92).unmarshal(Settings,(IUnmarshallingContext)ctx);
				continue;
			}
			if(ctx.isAt("http://pritenix.com/soap2", "privileges"))
			{
				Privileges = ctx.parseElementText("http://pritenix.com/soap2", "privileges");
				continue;
			}
			if (ctx.getUnmarshaller(91).isPresent(ctx)){
				
				SessionInfo = !ctx.getUnmarshaller(91).isPresent(ctx)?(Session)null :(Session)ctx.getUnmarshaller(91).unmarshal(SessionInfo,(IUnmarshallingContext)ctx);
				continue;
			}
			if(ctx.isAt("http://pritenix.com/soap2", "license-key"))
			{
				LicenseKey = ctx.parseElementText("http://pritenix.com/soap2", "license-key");
				continue;
			}
			if (ctx.getUnmarshaller(90).isPresent(ctx)){
				
				PageInfo = !ctx.getUnmarshaller(90).isPresent(ctx)?(PageSettings)null :(PageSettings)ctx.getUnmarshaller(90).unmarshal(PageInfo,(IUnmarshallingContext)ctx);
				continue;
			}
			
			// Same pattern as Groups: an existing UnitSettings array is passed to the adapter, and
			// a new one is made only when the field is null.
			if (ctx.getUnmarshaller(95).isPresent(ctx)){
				
				UnitSettings = !ctx.getUnmarshaller(95).isPresent(ctx)?(UserUnitSettings[])null :JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_72((UnitSettings != null?UnitSettings: (JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_72(ctx))),ctx);
				continue;
			}
			
			if (ctx.getUnmarshaller(106).isPresent(ctx)){
				
				DefaultDecimalPlaces = !ctx.getUnmarshaller(106).isPresent(ctx)?(HashMap)null :(HashMap)ctx.getUnmarshaller(106).unmarshal(DefaultDecimalPlaces,(IUnmarshallingContext)ctx);
				continue;
			}
			
			if (ctx.getUnmarshaller(97).isPresent(ctx)){
				
				DispSettings = !ctx.getUnmarshaller(97).isPresent(ctx)?(DisplaySettings[])null :JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_1((DispSettings != null?DispSettings: (JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_1(ctx))),ctx);
				continue;
			}
			
			
			// A position that matches no known child and is not a start tag is taken as this
			// element's end, so the object is popped to balance the push at entry before
			// returning.
			if(!ctx.isStart())
			{
				ctx.popObject();
				return this;
			}
			// Unknown child elements are skipped whole, so extra content in the XML does not stop
			// the loop.
			ctx.skipElement();
		}
	}

	public int JiBX_getIndex()
	{
		// Must stay equal to the index used by marshal and unmarshal below.
		return 94; //Necessary
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
	{
		// Delegates to whatever is registered at index 94 rather than calling the methods above
		// directly.
		ctx.getUnmarshaller(94).unmarshal(this,ctx);
	}

	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException
	{
		ctx.pushObject(this);
		
 // Only non-zero ints and true booleans are written, since the reader restores 0 and false for
 // absent attributes. For example, Rights 0 and Licensed false produce no attributes at all.
 if(UserId != 0)
 		ctx = ctx.attribute(0, "user-id", Utility.serializeInt(UserId));
		
 if(Rights != 0)
 		ctx = ctx.attribute(0, "rights", Utility.serializeInt(Rights));
		
		
 if(DefaultView != 0)
 		ctx = ctx.attribute(0, "default-view", Utility.serializeInt(DefaultView));
		
		
 if(UserDeleted)
 		ctx = ctx.attribute(0, "user-deleted", Utility.serializeBoolean(UserDeleted));
		
 if(UserLoggedIn)
 		ctx = ctx.attribute(0, "user-logged-in", Utility.serializeBoolean(UserLoggedIn));
		
 if(Licensed)
 		ctx = ctx.attribute(0, "licensed", Utility.serializeBoolean(Licensed));
		
 if(Suspended != 0)
 		ctx.attribute(0, "suspended", Utility.serializeInt(Suspended));
		
		ctx.popObject();
	}

	public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException
	{
		ctx.pushObject(this);
		// Children are written in a fixed order, and each null field is left out; the reader above
		// accepts them in any order.
		if(UserName != null)
			ctx = ctx.element(3, "user-name", UserName);
		if(Passwd != null)
			ctx = ctx.element(3, "passwd", Passwd);
		
		
		if (Groups != null)
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_4(Groups,ctx);
		
		
		// The marshaller is looked up by index and class name, and the index matches the one used
		// when reading the same field.
		if (Settings != null)
			ctx.getMarshaller(92, "pritenix.webomt.data.user.UserGeneralSettings").marshal(Settings,ctx);
			
		if(Privileges != null)
			ctx = ctx.element(3, "privileges", Privileges);
		
		if (SessionInfo != null)
			ctx.getMarshaller(91, "pritenix.webomt.data.user.Session").marshal(SessionInfo,ctx);
			
		if(LicenseKey != null)
			ctx.element(3, "license-key", LicenseKey);
		
				
		if (PageInfo != null)
			ctx.getMarshaller(90, "pritenix.webomt.data.user.PageSettings").marshal(PageInfo,ctx);
	
		// Arrays are written through adapter helpers, and a null array produces no output.
		if (UnitSettings != null)
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_73(UnitSettings,ctx);
			
		if (DefaultDecimalPlaces != null)
			ctx.getMarshaller(106, "java.util.HashMap").marshal(DefaultDecimalPlaces,ctx);
				
		if (DispSettings != null)
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_3(DispSettings,ctx);
			
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException
	{
		// Goes through the marshaller at index 94, passing this class's name for the lookup.
		ctx.getMarshaller(94, "pritenix.webomt.data.user.UserInfo").marshal(this,ctx);
	}

	/**
	 * Names the binding factory class, between '|' delimiters, that this class is bound through.
	 */
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|" + "";

}//end of pritenix/webomt/data/user/UserInfo.java class
