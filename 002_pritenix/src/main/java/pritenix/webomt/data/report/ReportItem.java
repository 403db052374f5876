/*
 * Abstract base holding the metadata shared by report items (ids, name, description, a version
 * pair, modify time, category, owner, groups, rights, lock flag, node ids and item type), with
 * plain accessors and JiBX read and write code. Numbers and flags travel as XML attributes, while
 * name, description and groups travel as child elements, so each direction has an attribute method
 * and a content method. The _1_0 methods push nothing on the context's object stack and rely on a
 * caller, such as Report, having pushed the object; the _1_1 methods push and pop this object
 * themselves. Zero, false and null values are left out when writing and come back as those same
 * defaults when reading.
 */
package pritenix.webomt.data.report;

import com.pritenix.data.editor.JiBX_MungeAdapter;
import com.pritenix.util.Conversion;

import org.jibx.runtime.impl.MarshallingContext;

import pritenix.webomt.data.user.UserGroup;

public abstract class ReportItem implements java.io.Serializable
{
	private int Id;
	private String Name;
	private String Description;
	private int MainVersionNo;
	private int SubVersionNo;
	/**
	 * Written only when it differs from 0, a test that -0.0 also fails, and read back as 0 when
	 * the attribute is absent.
	 */
	private double LastModifyTime;
	private int CategoryId;
	private int Owner;
	private UserGroup[] Groups;
	private int Rights;
	private boolean Locked;
	/**
	 * Travels as one node-ids attribute built by Conversion.SerializeIntArray, and is written only
	 * when the array is non-null.
	 */
	private int[] NodeIds;
	private int ItemType;

	public int getId()
	{
		return Id;
	}

	public String getName()
	{
		return Name;
	}

	public String getDescription()
	{
		return Description;
	}

	public int getMainVersionNo()
	{
		return MainVersionNo;
	}

	public int getSubVersionNo()
	{
		return SubVersionNo;
	}

	public double getLastModifyTime()
	{
		return LastModifyTime;
	}

	public int getCategoryId()
	{
		return CategoryId;
	}

	public int getOwner()
	{
		return Owner;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its entries change this item.
	 */
	public UserGroup[] getGroups()
	{
		return Groups;
	}

	public int getRights()
	{
		return Rights;
	}

	public boolean isLocked()
	{
		return Locked;
	}

	/**
	 * Returns the stored array itself, not a copy, so edits by the caller show up here.
	 */
	public int[] getNodeIds()
	{
		return NodeIds;
	}

	public int getItemType()
	{
		return ItemType;
	}

	public void setId(int id)
	{
		Id = id;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public void setDescription(String description)
	{
		Description = description;
	}

	public void setMainVersionNo(int versionNo)
	{
		MainVersionNo = versionNo;
	}

	public void setSubVersionNo(int versionNo)
	{
		SubVersionNo = versionNo;
	}

	public void setLastModifyTime(double lastModifyTime)
	{
		LastModifyTime = lastModifyTime;
	}

	public void setCategoryId(int categoryId)
	{
		CategoryId = categoryId;
	}

	public void setOwner(int owner)
	{
		Owner = owner;
	}

	public void setGroups(UserGroup[] groups)
	{
		Groups = groups;
	}

	public void setRights(int rights)
	{
		Rights = rights;
	}

	public void setLocked(boolean locked)
	{
		Locked = locked;
	}

	/**
	 * Keeps the caller's array reference; later edits to that array are seen by getNodeIds and by
	 * marshalling.
	 */
	public void setNodeIds(int[] nodeIds)
	{
		NodeIds = nodeIds;
	}

	public void setItemType(int itemType)
	{
		ItemType = itemType;
	}

	// JiBX code
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	/**
	 * Every attribute is read with a default, so an element with none of them leaves the numbers
	 * at 0 and Locked at false; this runs inside the caller's push.
	 */
	public final ReportItem JiBX_conf_bind_unmarshalAttr_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		Id = ctx.attributeInt(null, "id", 0);
		MainVersionNo = ctx.attributeInt(null, "main-version-no", 0);
		SubVersionNo = ctx.attributeInt(null, "sub-version-no", 0);
		LastModifyTime = ctx.attributeDouble(null, "last-modify-time", 0);
		CategoryId = ctx.attributeInt(null, "category-id", 0);
		Owner = ctx.attributeInt(null, "owner", 0);
		Rights = ctx.attributeInt(null, "rights", 0);
		Locked = ctx.attributeBoolean(null, "locked", false);
		// When node-ids is absent attributeText yields the null default, and that null is what
		// Conversion.DeserializeIntArray receives.
		NodeIds = Conversion.DeserializeIntArray(ctx.attributeText(null, "node-ids", null));
		ItemType = ctx.attributeInt(null, "item-type", 0);
		return this;
	}

	/**
	 * Same dispatch loop as in Report: known child elements are assigned, unknown start tags are
	 * skipped, and the loop ends at the first non-start position.
	 */
	public final ReportItem JiBX_conf_bind_unmarshal_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		while (true)
		{
			if (ctx.isAt("http://pritenix.com/soap2", "name"))
			{
				Name = ctx.parseElementText("http://pritenix.com/soap2", "name");
			}
			else if (ctx.isAt("http://pritenix.com/soap2", "description"))
			{
				Description = ctx.parseElementText("http://pritenix.com/soap2", "description");
			}
			else if (ctx.getUnmarshaller(93).isPresent(ctx))
			{
				// A non-null Groups is passed to the adapter, otherwise a fresh value from
				// newinstance_1_2 is; the adapter's result replaces Groups.
				Groups = (!ctx.getUnmarshaller(93).isPresent(ctx) ? null : (Groups != null ? JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_2(Groups, ctx) : JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_2(JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_2(ctx), ctx)));
			}
			else
			{
				if (!ctx.isStart())
				{
					break;
				}
				// skipElement consumes the unknown element with its content, so the next pass
				// starts at the following sibling.
				ctx.skipElement();
			}
		}
		return this;
	}

	public final void JiBX_conf_bind_marshalAttr_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		// Each attribute call returns the context the next call uses, and a value equal to its
		// read default is not written: with Id 7 and every other field 0, false or null, only
		// id="7" is emitted.
		MarshallingContext context = ctx;
		if (Id != 0)
		{
			context = context.attribute(0, "id", org.jibx.runtime.Utility.serializeInt(Id));
		}
		if (MainVersionNo != 0)
		{
			context = context.attribute(0, "main-version-no", org.jibx.runtime.Utility.serializeInt(MainVersionNo));
		}
		if (SubVersionNo != 0)
		{
			context = context.attribute(0, "sub-version-no", org.jibx.runtime.Utility.serializeInt(SubVersionNo));
		}
		if (LastModifyTime != 0)
		{
			context = context.attribute(0, "last-modify-time", org.jibx.runtime.Utility.serializeDouble(LastModifyTime));
		}
		if (CategoryId != 0)
		{
			context = context.attribute(0, "category-id", org.jibx.runtime.Utility.serializeInt(CategoryId));
		}
		if (Owner != 0)
		{
			context = context.attribute(0, "owner", org.jibx.runtime.Utility.serializeInt(Owner));
		}
		if (Rights != 0)
		{
			context = context.attribute(0, "rights", org.jibx.runtime.Utility.serializeInt(Rights));
		}
		if (Locked)
		{
			context = context.attribute(0, "locked", org.jibx.runtime.Utility.serializeBoolean(Locked));
		}
		if (null != NodeIds)
		{
			context = context.attribute(0, "node-ids", Conversion.SerializeIntArray(NodeIds));
		}
		if (ItemType != 0)
		{
			context.attribute(0, "item-type", org.jibx.runtime.Utility.serializeInt(ItemType));
		}
	}

	public final void JiBX_conf_bind_marshal_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		// Name is written first, then description and then groups; element returns the context
		// that the description call uses.
		MarshallingContext context = null != Name ? ctx.element(3, "name", Name) : ctx;
		if (null != Description)
		{
			context.element(3, "description", Description);
		}
		if (null != Groups)
		{
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_4(Groups, ctx);
		}
	}

	/**
	 * Same attribute reads and defaults as _1_0, but this variant pushes and pops this object
	 * itself, for use when no caller has pushed it.
	 */
	public final ReportItem JiBX_conf_bind_unmarshalAttr_1_1(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		ctx.pushTrackedObject(this);
		Id = ctx.attributeInt(null, "id", 0);
		MainVersionNo = ctx.attributeInt(null, "main-version-no", 0);
		SubVersionNo = ctx.attributeInt(null, "sub-version-no", 0);
		LastModifyTime = ctx.attributeDouble(null, "last-modify-time", 0);
		CategoryId = ctx.attributeInt(null, "category-id", 0);
		Owner = ctx.attributeInt(null, "owner", 0);
		Rights = ctx.attributeInt(null, "rights", 0);
		Locked = ctx.attributeBoolean(null, "locked", false);
		NodeIds = Conversion.DeserializeIntArray(ctx.attributeText(null, "node-ids", null));
		ItemType = ctx.attributeInt(null, "item-type", 0);
		ctx.popObject();
		return this;
	}

	/**
	 * Same child-element loop as _1_0, wrapped in its own push and pop so the object stack stays
	 * balanced.
	 */
	public final ReportItem JiBX_conf_bind_unmarshal_1_1(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		ctx.pushObject(this);
		while (true)
		{
			if (ctx.isAt("http://pritenix.com/soap2", "name"))
			{
				Name = ctx.parseElementText("http://pritenix.com/soap2", "name");
			}
			else if (ctx.isAt("http://pritenix.com/soap2", "description"))
			{
				Description = ctx.parseElementText("http://pritenix.com/soap2", "description");
			}
			else if (ctx.getUnmarshaller(93).isPresent(ctx))
			{
				Groups = (!ctx.getUnmarshaller(93).isPresent(ctx) ? null : (Groups != null ? JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_2(Groups, ctx) : JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_2(JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_2(ctx), ctx)));
			}
			else
			{
				if (!ctx.isStart())
				{
					break;
				}
				ctx.skipElement();
			}
		}
		ctx.popObject();
		return this;
	}

	/**
	 * Same omit-when-default rules as _1_0, framed by this object's own push and pop.
	 */
	public final void JiBX_conf_bind_marshalAttr_1_1(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		ctx.pushObject(this);
		MarshallingContext context = ctx;
		if (Id != 0)
		{
			context = context.attribute(0, "id", org.jibx.runtime.Utility.serializeInt(Id));
		}
		if (MainVersionNo != 0)
		{
			context = context.attribute(0, "main-version-no", org.jibx.runtime.Utility.serializeInt(MainVersionNo));
		}
		if (SubVersionNo != 0)
		{
			context = context.attribute(0, "sub-version-no", org.jibx.runtime.Utility.serializeInt(SubVersionNo));
		}
		if (LastModifyTime != 0)
		{
			context = context.attribute(0, "last-modify-time", org.jibx.runtime.Utility.serializeDouble(LastModifyTime));
		}
		if (CategoryId != 0)
		{
			context = context.attribute(0, "category-id", org.jibx.runtime.Utility.serializeInt(CategoryId));
		}
		if (Owner != 0)
		{
			context = context.attribute(0, "owner", org.jibx.runtime.Utility.serializeInt(Owner));
		}
		if (Rights != 0)
		{
			context = context.attribute(0, "rights", org.jibx.runtime.Utility.serializeInt(Rights));
		}
		if (Locked)
		{
			context = context.attribute(0, "locked", org.jibx.runtime.Utility.serializeBoolean(Locked));
		}
		if (null != NodeIds)
		{
			context = context.attribute(0, "node-ids", Conversion.SerializeIntArray(NodeIds));
		}
		if (ItemType != 0)
		{
			context.attribute(0, "item-type", org.jibx.runtime.Utility.serializeInt(ItemType));
		}
		ctx.popObject();
	}

	/**
	 * Same element order as _1_0, with name, then description, then groups, each written only when
	 * non-null, inside its own push and pop.
	 */
	public final void JiBX_conf_bind_marshal_1_1(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		ctx.pushObject(this);
		MarshallingContext context = null != Name ? ctx.element(3, "name", Name) : ctx;
		if (null != Description)
		{
			context.element(3, "description", Description);
		}
		if (null != Groups)
		{
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_4(Groups, ctx);
		}
		ctx.popObject();
	}
	// JiBX end
}
