/*
 * Holds one record of six numeric and boolean values that round-trips through XML as the
 * attributes of a single element. The static factory creates an empty instance, and the attribute
 * reader fills every field in one pass. The attribute writer emits only non-default values, so a
 * missing attribute and a zero or false field mean the same thing. The public unmarshal and
 * marshal entry points hand off through index 33 to the handler the binding registers, and the
 * element-level handler in this package calls back into these attribute methods.
 */
package pritenix.webomt.data.measurement;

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
 * Every field is a primitive, so Java serialization and the XML form carry the same six values.
 */
public class DbaInfo implements Serializable,IUnmarshallable,IMarshallable {
	private int Id;
	private double Diameter;
	private double Speed;
	private int Variable;
	private boolean DBsv;
	private double DBaValue;

    /**
     * The JiBX runtime reads this field to find the binding factory for the class, and the bars
     * delimit the entries.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public int getId() {
        return Id;
    }

    public double getDiameter() {
        return Diameter;
    }

    public double getSpeed() {
        return Speed;
    }

    public int getVariable() {
        return Variable;
    }

    public boolean isDBsv() {
        return DBsv;
    }

    public double getDBaValue() {
        return DBaValue;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setDiameter(double diameter) {
        Diameter = diameter;
    }

    public void setSpeed(double speed) {
        Speed = speed;
    }

    public void setVariable(int variable) {
        Variable = variable;
    }

    public void setDBsv(boolean DBsv) {
        this.DBsv = DBsv;
    }

    public void setDBaValue(double DBaValue) {
        this.DBaValue = DBaValue;
    }

    /**
     * The element reader calls this factory when it is given no existing object to fill; the
     * context is not consulted.
     */
    public static DbaInfo JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException{
		return new DbaInfo();
	}

	/**
	 * Must run while the parser sits on the start tag, because it reads that tag's attributes.
	 * Each absent attribute falls back to 0, 0.0 or false, which matches what the writer leaves
	 * out. The push/pop pair keeps this object on the context's stack while it is filled, so the
	 * pair must stay balanced. Returns this so the caller can continue with the same object.
	 */
	public final DbaInfo JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException{
		ctx.pushTrackedObject(this);
		Id = ctx.attributeInt(null, "id",0);
		Diameter = ctx.attributeDouble(null, "diameter",0.0);
		Speed = ctx.attributeDouble(null, "speed",0.0);
		Variable = ctx.attributeInt(null, "variable",0);
		DBsv = ctx.attributeBoolean(null, "d-bsv",false);
		DBaValue = ctx.attributeDouble(null, "d-ba-value",0.0);
		ctx.popObject();
		return this;
	}

	/**
	 * unmarshal and marshal use this same index for their lookups, so changing one without the
	 * others routes this class to a different handler.
	 */
	public int JiBX_getIndex(){
		return 33;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException{
		// The handler found at index 33 receives this instance and fills it in place rather than
		// creating a new one.
		ctx.getUnmarshaller(33).unmarshal(this, ctx);
	}

	/**
	 * Example: with Id 7, Speed 1.5 and every other field at its default, only id="7" and
	 * speed="1.5" are written. Because -0.0 != 0.0 is false in Java, a negative zero is also left
	 * out and reads back as 0.0.
	 */
	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException{
		ctx.pushObject(this);
		MarshallingContext context = ctx;
		// attributes holding their default value are left out
		int id = Id;
		if(id != 0){
			context = context.attribute(0, "id", Utility.serializeInt(id));
		}
		double diameter = Diameter;
		if(diameter != 0.0){
			context = context.attribute(0, "diameter", Utility.serializeDouble(diameter));
		}
		double speed = Speed;
		if(speed != 0.0){
			context = context.attribute(0, "speed", Utility.serializeDouble(speed));
		}
		int variable = Variable;
		if(variable != 0){
			context = context.attribute(0, "variable", Utility.serializeInt(variable));
		}
		boolean dbsv = DBsv;
		// A false flag is never written, and the reader treats the missing attribute as false.
		if(dbsv){
			context = context.attribute(0, "d-bsv", Utility.serializeBoolean(dbsv));
		}
		double dbaValue = DBaValue;
		if(dbaValue != 0.0){
			context.attribute(0, "d-ba-value", Utility.serializeDouble(dbaValue));
		}
		// Balances the pushObject at the top of the method.
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException{
		// The class name passed along with index 33 selects the marshaller for exactly this type.
		ctx.getMarshaller(33, "pritenix.webomt.data.measurement.DbaInfo").marshal(this, ctx);
	}
}
