/*
 * Holds one sensor's settings and reads and writes them as XML through JiBX. The fourteen numeric
 * fields travel as attributes and the six text fields travel as child elements. The attribute
 * reader fills in 0 for any missing attribute and the attribute writer leaves out any field equal
 * to 0, so a 0 survives a round trip as a missing attribute. In the same way, a null text field is
 * not written and stays null when read back. The public marshal and unmarshal methods pass the
 * work to JiBX handlers found by the index that JiBX_getIndex returns.
 */
package pritenix.webomt.data.tree;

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
 * Implements both Serializable for Java serialization and the JiBX interfaces for XML; the two
 * paths are independent of each other.
 */
public class SensorInfo implements Serializable, IUnmarshallable, IMarshallable
{
    private int SensorId;
    private String Name;
    private double Sensitivity;
    private int Quantity;
    private String UserDefUnit;
    private String UserDefLabel;
    private double FreqFrom;
    private double FreqTo;
    private double ResonanceFreq;
    private int UniqueDeviceTypeID;
    private double Offset;
    private int SensMode;
    private int SensType;
    private int DataFormatType;
    private String UnitX;     // Unit for Axis X
    private String LabelX;       // e.g. speed, for axis X
    private String DispACUserUnit;
    private int DispDCMultiplicator;
    private int ExtraDCUnitType;
    private int ExtraACUnitType;

    public int getSensorId()
    {
        return SensorId;
    }

    public void setSensorId(int SensorId)
    {
        this.SensorId = SensorId;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String Name)
    {
        this.Name = Name;
    }

    public double getSensitivity()
    {
        return Sensitivity;
    }

    public void setSensitivity(double Sensitivity)
    {
        this.Sensitivity = Sensitivity;
    }

    public int getQuantity()
    {
        return Quantity;
    }

    public void setQuantity(int Quantity)
    {
        this.Quantity = Quantity;
    }

    public String getUserDefUnit()
    {
        return UserDefUnit;
    }

    public void setUserDefUnit(String UserDefUnit)
    {
        this.UserDefUnit = UserDefUnit;
    }

    public String getUserDefLabel()
    {
        return UserDefLabel;
    }

    public void setUserDefLabel(String UserDefLabel)
    {
        this.UserDefLabel = UserDefLabel;
    }

    public double getFreqFrom()
    {
        return FreqFrom;
    }

    public void setFreqFrom(double FreqFrom)
    {
        this.FreqFrom = FreqFrom;
    }

    public double getFreqTo()
    {
        return FreqTo;
    }

    public void setFreqTo(double FreqTo)
    {
        this.FreqTo = FreqTo;
    }

    public double getResonanceFreq()
    {
        return ResonanceFreq;
    }

    public void setResonanceFreq(double ResonanceFreq)
    {
        this.ResonanceFreq = ResonanceFreq;
    }

    public int getUniqueDeviceTypeID()
    {
        return UniqueDeviceTypeID;
    }

    public void setUniqueDeviceTypeID(int UniqueDeviceTypeID)
    {
        this.UniqueDeviceTypeID = UniqueDeviceTypeID;
    }

    public double getOffset()
    {
        return Offset;
    }

    public void setOffset(double Offset)
    {
        this.Offset = Offset;
    }

    public int getSensMode()
    {
        return SensMode;
    }

    public void setSensMode(int SensMode)
    {
        this.SensMode = SensMode;
    }

    public int getSensType()
    {
        return SensType;
    }

    public void setSensType(int SensType)
    {
        this.SensType = SensType;
    }

    public int getDataFormatType()
    {
        return DataFormatType;
    }

    public void setDataFormatType(int DataFormatType)
    {
        this.DataFormatType = DataFormatType;
    }

    public String getUnitX()
    {
        return UnitX;
    }

    public void setUnitX(String UnitX)
    {
        this.UnitX = UnitX;
    }

    public String getLabelX()
    {
        return LabelX;
    }

    public void setLabelX(String LabelX)
    {
        this.LabelX = LabelX;
    }

    public String getDispACUserUnit()
    {
        return DispACUserUnit;
    }

    public void setDispACUserUnit(String DispACUserUnit)
    {
        this.DispACUserUnit = DispACUserUnit;
    }

    public int getDispDCMultiplicator()
    {
        return DispDCMultiplicator;
    }

    public void setDispDCMultiplicator(int DispDCMultiplicator)
    {
        this.DispDCMultiplicator = DispDCMultiplicator;
    }

    public int getExtraDCUnitType()
    {
        return ExtraDCUnitType;
    }

    public void setExtraDCUnitType(int ExtraDCUnitType)
    {
        this.ExtraDCUnitType = ExtraDCUnitType;
    }

    public int getExtraACUnitType()
    {
        return ExtraACUnitType;
    }

    public void setExtraACUnitType(int ExtraACUnitType)
    {
        this.ExtraACUnitType = ExtraACUnitType;
    }

    /**
     * JiBX reads this string to find the binding factory for this class.
     */
    public final static String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /**
     * Returns a fresh instance whose numbers are 0 and whose strings are null, so anything missing
     * from the XML keeps these defaults.
     */
    public static SensorInfo JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        return new SensorInfo();
    }

    public final SensorInfo JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
        throws JiBXException {

        // The context tracks this object during the attribute reads; popObject at the end balances
        // the push.
        ctx.pushTrackedObject(this);
        // Each read falls back to 0 when the attribute is absent; an element with no sens-mode
        // attribute, for example, leaves SensMode at 0.
        SensorId = ctx.attributeInt(null, "sensor-id", 0);
        Sensitivity = ctx.attributeDouble(null, "sensitivity", 0);
        Quantity = ctx.attributeInt(null, "quantity", 0);
        FreqFrom = ctx.attributeDouble(null, "freq-from", 0);
        FreqTo = ctx.attributeDouble(null, "freq-to", 0);
        ResonanceFreq = ctx.attributeDouble(null, "resonance-freq", 0);
        UniqueDeviceTypeID = ctx.attributeInt(null, "unique-device-type-id", 0);
        Offset = ctx.attributeDouble(null, "offset", 0);
        SensMode = ctx.attributeInt(null, "sens-mode", 0);
        SensType = ctx.attributeInt(null, "sens-type", 0);
        DataFormatType = ctx.attributeInt(null, "data-format-type", 0);
        DispDCMultiplicator = ctx.attributeInt(null, "disp-dc-multiplicator", 0);
        ExtraDCUnitType = ctx.attributeInt(null, "extra-dc-unit-type", 0);
        ExtraACUnitType = ctx.attributeInt(null, "extra-ac-unit-type", 0);

        ctx.popObject();
        return this;
    }

    /**
     * Reads child elements in any order until it reaches something that is not a start tag.
     */
    public final SensorInfo JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx)
        throws JiBXException {

        ctx.pushObject(this);
        // Every branch that matches an element reads its text and continues, so the checks below
        // those branches only run for an unrecognised element or an end tag.
        while(true) {
            if(ctx.isAt("http://pritenix.com/soap2", "name")) {
                // If the same element appears twice, the later text overwrites the earlier one.
                Name = ctx.parseElementText("http://pritenix.com/soap2", "name");
                continue;
            }
            if(ctx.isAt("http://pritenix.com/soap2", "user-def-unit")) {
                UserDefUnit = ctx.parseElementText(
                    "http://pritenix.com/soap2",
                    "user-def-unit"
                );
                continue;
            }
            if(ctx.isAt("http://pritenix.com/soap2", "user-def-label")) {
                UserDefLabel = ctx.parseElementText(
                    "http://pritenix.com/soap2",
                    "user-def-label"
                );
                continue;
            }
            if(ctx.isAt("http://pritenix.com/soap2", "unit-x")) {
                UnitX = ctx.parseElementText("http://pritenix.com/soap2", "unit-x");
                continue;
            }
            if(ctx.isAt("http://pritenix.com/soap2", "label-x")) {
                LabelX = ctx.parseElementText("http://pritenix.com/soap2", "label-x");
                continue;
            }
            if(ctx.isAt("http://pritenix.com/soap2", "disp-ac-user-unit")) {
                DispACUserUnit = ctx.parseElementText(
                    "http://pritenix.com/soap2",
                    "disp-ac-user-unit"
                );
                continue;
            } else if(!ctx.isStart()) {
                break;
            }
            // Consumes the whole unknown element, children included, so the loop can continue with
            // the next sibling.
            ctx.skipElement();
        }

        ctx.popObject();
        return this;
    }

    /**
     * Writes one attribute per nonzero numeric field; fields equal to 0 are left out, and the
     * reader restores them as 0.
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
        throws JiBXException {

        ctx.pushObject(this);
        if(SensorId != 0) {
            ctx.attribute(0, "sensor-id", Utility.serializeInt(SensorId));
        }
        // For doubles the test is numeric, so 0.0 and -0.0 are both left out, while 2.5 is written
        // through serializeDouble.
        if(Sensitivity != 0) {
            ctx.attribute(0, "sensitivity", Utility.serializeDouble(Sensitivity));
        }
        if(Quantity != 0) {
            ctx.attribute(0, "quantity", Utility.serializeInt(Quantity));
        }
        if(FreqFrom != 0) {
            ctx.attribute(0, "freq-from", Utility.serializeDouble(FreqFrom));
        }
        if(FreqTo != 0) {
            ctx.attribute(0, "freq-to", Utility.serializeDouble(FreqTo));
        }
        if(ResonanceFreq != 0) {
            ctx.attribute(0, "resonance-freq", Utility.serializeDouble(ResonanceFreq));
        }
        if(UniqueDeviceTypeID != 0) {
            ctx.attribute(0, "unique-device-type-id", Utility.serializeInt(UniqueDeviceTypeID));
        }
        if(Offset != 0) {
            ctx.attribute(0, "offset", Utility.serializeDouble(Offset));
        }
        if(SensMode != 0) {
            ctx.attribute(0, "sens-mode", Utility.serializeInt(SensMode));
        }
        if(SensType != 0) {
            ctx.attribute(0, "sens-type", Utility.serializeInt(SensType));
        }
        if(DataFormatType != 0) {
            ctx.attribute(0, "data-format-type", Utility.serializeInt(DataFormatType));
        }
        if(DispDCMultiplicator != 0) {
            ctx.attribute(0, "disp-dc-multiplicator", Utility.serializeInt(DispDCMultiplicator));
        }
        if(ExtraDCUnitType != 0) {
            ctx.attribute(0, "extra-dc-unit-type", Utility.serializeInt(ExtraDCUnitType));
        }
        if(ExtraACUnitType != 0) {
            ctx.attribute(0, "extra-ac-unit-type", Utility.serializeInt(ExtraACUnitType));
        }
        ctx.popObject();
    }

    /**
     * Writes one element per non-null text field, in a fixed order; the reader does not depend on
     * that order.
     */
    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx)
        throws JiBXException {

        // first argument is the namespace index of the binding
        ctx.pushObject(this);
        if(Name != null) {
            ctx.element(3, "name", Name);
        }
        if(UserDefUnit != null) {
            ctx.element(3, "user-def-unit", UserDefUnit);
        }
        if(UserDefLabel != null) {
            ctx.element(3, "user-def-label", UserDefLabel);
        }
        if(UnitX != null) {
            ctx.element(3, "unit-x", UnitX);
        }
        if(LabelX != null) {
            ctx.element(3, "label-x", LabelX);
        }
        if(DispACUserUnit != null) {
            ctx.element(3, "disp-ac-user-unit", DispACUserUnit);
        }
        ctx.popObject();
    }

    public void unmarshal(IUnmarshallingContext ctx)
        throws JiBXException {

        // Hands the work to the unmarshaller registered under the same index that JiBX_getIndex
        // returns; all three uses of that number must agree.
        ctx.getUnmarshaller(78).unmarshal(this, ctx);
    }

    public void marshal(IMarshallingContext ctx)
        throws JiBXException {

        // Looks up the marshaller by index and class name, then lets it write both attributes and
        // elements for this object.
        ctx.getMarshaller(78, "pritenix.webomt.data.tree.SensorInfo").marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex() {
        // Must stay equal to the index used in marshal and unmarshal above.
        return 78;
    }
}
