/*
 * Holds one wheel of a gear: an id, a teeth-count-or-diameter value, shaft and wheel indexes, a
 * speed factor and a reference number. Every field is carried only as an attribute of its element,
 * so there is no element-content method. Reading and writing go through the unmarshaller and
 * marshaller registered under index 29, and JiBX_getIndex returns that same index. GearInfo's
 * unmarshal loop looks up the same index to recognise its gear-wheel entries.
 */
package pritenix.webomt.data.freqmarker;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class GearWheel implements Serializable, IUnmarshallable, IMarshallable {
    private int Id;
    private double NoOfTeethOrDiameter;
    private int ShaftIndex;
    private int WheelIndex;
    private double RPMFactor;
    private int RefGearInfo;

    public static final String JiBX_bindingList =
            "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public int getId() {
        return Id;
    }

    public double getNoOfTeethOrDiameter() {
        return NoOfTeethOrDiameter;
    }

    public int getShaftIndex() {
        return ShaftIndex;
    }

    public int getWheelIndex() {
        return WheelIndex;
    }

    public double getRPMFactor() {
        return RPMFactor;
    }

    public int getRefGearInfo() {
        return RefGearInfo;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setNoOfTeethOrDiameter(double noOfTeethOrDiameter) {
        NoOfTeethOrDiameter = noOfTeethOrDiameter;
    }

    public void setShaftIndex(int shaftIndex) {
        ShaftIndex = shaftIndex;
    }

    public void setWheelIndex(int wheelIndex) {
        WheelIndex = wheelIndex;
    }

    public void setRPMFactor(double RPMFactor) {
        this.RPMFactor = RPMFactor;
    }

    public void setRefGearInfo(int refGearInfo) {
        RefGearInfo = refGearInfo;
    }

    /**
     * Static factory the binding calls when no existing GearWheel is supplied to fill.
     */
    public static GearWheel JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new GearWheel();
    }

    public final GearWheel JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        // The push must be matched by the pop below before returning, or the context stack is left
        // unbalanced.
        ctx.pushTrackedObject(this);

        // Absent attributes read as 0 or 0.0d, and the attribute writer leaves out exactly these
        // values. A wheel with ShaftIndex 0 therefore writes no shaft-index attribute and still
        // reads back with ShaftIndex 0.
        Id =  ctx.attributeInt((String) null, "id", 0);
        // Both double attributes are parsed as plain doubles. For example, rpm-factor="1.5" sets
        // RPMFactor to 1.5.
        NoOfTeethOrDiameter =  ctx.attributeDouble((String) null, "no-of-teeth-or-diameter", 0.0d);
        ShaftIndex =  ctx.attributeInt((String) null, "shaft-index", 0);
        WheelIndex =  ctx.attributeInt((String) null, "wheel-index", 0);
        RPMFactor =  ctx.attributeDouble((String) null, "rpm-factor", 0.0d);
        RefGearInfo =  ctx.attributeInt((String) null, "ref-gear-info", 0);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // The index must stay equal to the value returned by JiBX_getIndex and to the index
        // GearInfo uses to detect gear wheels.
        ctx.getUnmarshaller(29).unmarshal(this, ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        int idField = Id;
        int idValue = idField;
        if (idValue != 0)
        {
            ctx.attribute(0, "id", Utility.serializeInt(idValue));
        }
        double noOfTeethOrDiameterField = NoOfTeethOrDiameter;
        double noOfTeethOrDiameterValue = noOfTeethOrDiameterField;
        // A 0.0 teeth-or-diameter value is omitted and reads back as 0.0. A nonzero value such as
        // 42.0 is written through Utility.serializeDouble.
        if (noOfTeethOrDiameterValue != 0)
        {
            ctx.attribute(0, "no-of-teeth-or-diameter", Utility.serializeDouble(noOfTeethOrDiameterValue));
        }
        int shaftIndexField = ShaftIndex;
        int shaftIndexValue = shaftIndexField;
        // Zero index values are omitted. For example, WheelIndex 0 writes no wheel-index
        // attribute.
        if (shaftIndexValue != 0)
        {
            ctx.attribute(0, "shaft-index", Utility.serializeInt(shaftIndexValue));
        }
        int wheelIndexField = WheelIndex;
        int wheelIndexValue = wheelIndexField;
        if (wheelIndexValue != 0)
        {
            ctx.attribute(0, "wheel-index", Utility.serializeInt(wheelIndexValue));
        }
        double rpmFactorField = RPMFactor;
        double rpmFactorValue = rpmFactorField;
        // An RPMFactor of 0.0 is not written, so a document with no rpm-factor attribute reads
        // back with the same factor of 0.0.
        if (rpmFactorValue != 0)
        {
            ctx.attribute(0, "rpm-factor", Utility.serializeDouble(rpmFactorValue));
        }
        int refGearInfoField = RefGearInfo;
        int refGearInfoValue = refGearInfoField;
        if (refGearInfoValue != 0)
        {
            ctx.attribute(0, "ref-gear-info", Utility.serializeInt(refGearInfoValue));
        }
        
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ictx) throws JiBXException {
        // The class name passed alongside index 29 identifies the marshaller for this exact type.
        ictx.getMarshaller(29, "pritenix.webomt.data.freqmarker.GearWheel").marshal(this, ictx);
    }

    public int JiBX_getIndex() {
        return 29;
    }


}
