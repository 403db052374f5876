/*
 * Holds one unit choice for an element (element id and type, a type code, the unit string, a
 * decimal-place count and a default flag) and binds it to XML with JiBX. The int and boolean
 * fields are attributes, written only when non-zero or true and read back with 0 or false
 * defaults. The unit string is the only child element. JiBX_getIndex, marshal and unmarshal all
 * use index 95, the same index UserInfo checks to find and read its UnitSettings entries.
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

public class UserUnitSettings implements Serializable,IUnmarshallable,IMarshallable 
{
	private int ElementId;
	private int ElementType;
	private int Type;
	private String Unit;
	private int DecimalPlaces;
	private boolean DefaultUnit;

	public int getElementId()
	{
		return ElementId;
	}

	public int getElementType()
	{
		return ElementType;
	}

	public int getType()
	{
		return Type;
	}

	public String getUnit()
	{
		return Unit;
	}

	public void setElementId(int ElementId)
	{
		this.ElementId=ElementId;
	}

	public void setElementType(int ElementType)
	{
		this.ElementType=ElementType;
	}

	public int getDecimalPlaces() {
		return DecimalPlaces;
	}

	public boolean isDefaultUnit() {
		return DefaultUnit;
	}

	public void setType(int Type)
	{
		this.Type=Type;
	}

	public void setUnit(String Unit)
	{
		this.Unit=Unit;
	}

	public void setDecimalPlaces(int DecimalPlaces)
	{
		this.DecimalPlaces=DecimalPlaces;
	}

	public void setDefaultUnit(boolean DefaultUnit)
	{
		this.DefaultUnit=DefaultUnit;
	}

	// JiBX code follows

	public static UserUnitSettings JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)	throws JiBXException {
		return new UserUnitSettings();
	}

	public final UserUnitSettings JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException{
		// Missing attributes give 0 or false, so an element carrying only type="2" yields
		// ElementId 0, Type 2, DecimalPlaces 0 and DefaultUnit false.
		ctx.pushTrackedObject(this);
this.ElementId = ctx.attributeInt(null, "element-id", 0);
this.ElementType = ctx.attributeInt(null, "element-type", 0);
this.Type = ctx.attributeInt(null, "type", 0);
this.DecimalPlaces = ctx.attributeInt(null, "decimal-places", 0);
this.DefaultUnit = ctx.attributeBoolean(null, "default-unit", false);
		
		ctx.popObject();
		return this;
	}

	public final UserUnitSettings JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException{
		ctx.pushObject(this);
		// Reads the unit text whenever it appears and skips any other child element. It pops the
		// object and returns once the element's end is reached, and a later unit element
		// overwrites an earlier one.
		for(;;)
		{
			
			if(ctx.isAt("http://pritenix.com/soap2", "unit"))
			{
				Unit = ctx.parseElementText("http://pritenix.com/soap2", "unit");
				continue;
			}
			
			if(!ctx.isStart())
			{
				ctx.popObject();
				return this;
			}
			ctx.skipElement();
		}
	}

	public int JiBX_getIndex()
	{
		// Must stay equal to the index used by marshal and unmarshal here and by UserInfo's
		// UnitSettings lookup.
		return 95; //Necessary
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException{
		ctx.getUnmarshaller(95).unmarshal(this,ctx);
	}

	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException{
		ctx.pushObject(this);
		
		
 // Zero ints and a false flag are left out to match the reader's defaults, so DecimalPlaces 0
 // round-trips as an absent attribute.
 if(ElementId != 0)
 		ctx = ctx.attribute(0, "element-id", Utility.serializeInt(ElementId));
		
		
 if(ElementType != 0)
 		ctx = ctx.attribute(0, "element-type", Utility.serializeInt(ElementType));
		
		
 if(Type != 0)
 		ctx = ctx.attribute(0, "type", Utility.serializeInt(Type));
		
		
 if(DecimalPlaces != 0)
 		ctx = ctx.attribute(0, "decimal-places", Utility.serializeInt(DecimalPlaces));
		
		
 if(DefaultUnit)
 		ctx.attribute(0, "default-unit", Utility.serializeBoolean(DefaultUnit));
		
		ctx.popObject();
	}

	public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException{
		
		ctx.pushObject(this);
		// A null unit writes no child, and reading that XML into a new object leaves Unit null.
		if(Unit != null)
			ctx.element(3, "unit", Unit);
		
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException{
		// Looks up the marshaller at index 95 by this class's name rather than calling the methods
		// above directly.
		ctx.getMarshaller(95, "pritenix.webomt.data.user.UserUnitSettings").marshal(this,ctx);
	}

	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|" + "";

}//end of pritenix/webomt/data/user/UserUnitSettings.java class
