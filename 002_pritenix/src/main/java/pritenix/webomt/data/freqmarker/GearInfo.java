/*
 * Describes a gear as a FreqMarker subclass: manufacturer, editable flag, reference speed, stage
 * and wheel counts, shaft and element indexes, a gear type, and two arrays of wheel objects. The
 * fields are bound to XML through JiBX. Each of its four binding methods first handles this
 * class's own attributes or elements and then calls the matching FreqMarker method, so the base
 * data shares the same start tag and element body. The unmarshal loop accepts child elements in
 * any order and skips elements it does not know. Marshalling writes the manufacturer, the two
 * arrays and then the base elements, leaving out null values.
 */
package pritenix.webomt.data.freqmarker;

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

public class GearInfo extends FreqMarker implements Serializable, IUnmarshallable, IMarshallable {
    private String Manufacturer;
    private boolean Editable;
    private int ReferenceSpeed;
    private int NoOfGearStages;
    private int NoOfShiftStages;
    private int NoOfOrbitalWheels;
    private int ReferenceShaft;
    private int FixedElement;
    private int InputElement;
    private int GearType;
    /**
     * Filled from gear-wheel elements recognised by the unmarshaller under index 29, which is the
     * index GearWheel reports. A null array is not written at all.
     */
    private GearWheel[] GearWheels;
    /**
     * Filled from elements recognised by the unmarshaller under index 30. As with GearWheels, null
     * means nothing is written.
     */
    private WheelWheel[] WheelWheels;
    public static final String JiBX_bindingList =
            "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    public String getManufacturer() {
        return Manufacturer;
    }

    public int getReferenceSpeed() {
        return ReferenceSpeed;
    }

    public int getNoOfGearStages() {
        return NoOfGearStages;
    }

    public int getNoOfShiftStages() {
        return NoOfShiftStages;
    }

    public int getNoOfOrbitalWheels() {
        return NoOfOrbitalWheels;
    }

    public boolean isEditable() {
        return Editable;
    }

    public int getReferenceShaft() {
        return ReferenceShaft;
    }

    public int getFixedElement() {
        return FixedElement;
    }

    public int getInputElement() {
        return InputElement;
    }

    public int getGearType() {
        return GearType;
    }

    public GearWheel[] getGearWheels() {
        return GearWheels;
    }

    public WheelWheel[] getWheelWheels() {
        return WheelWheels;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public void setReferenceSpeed(int referenceSpeed) {
        ReferenceSpeed = referenceSpeed;
    }

    public void setNoOfGearStages(int noOfGearStages) {
        NoOfGearStages = noOfGearStages;
    }

    public void setNoOfShiftStages(int noOfShiftStages) {
        NoOfShiftStages = noOfShiftStages;
    }

    public void setNoOfOrbitalWheels(int noOfOrbitalWheels) {
        NoOfOrbitalWheels = noOfOrbitalWheels;
    }

    public void setEditable(boolean editable) {
        Editable = editable;
    }

    public void setReferenceShaft(int referenceShaft) {
        ReferenceShaft = referenceShaft;
    }

    public void setFixedElement(int fixedElement) {
        FixedElement = fixedElement;
    }

    public void setInputElement(int inputElement) {
        InputElement = inputElement;
    }

    public void setGearType(int gearType) {
        GearType = gearType;
    }

    public void setGearWheels(GearWheel[] gearWheels) {
        GearWheels = gearWheels;
    }

    public void setWheelWheels(WheelWheel[] wheelWheels) {
        WheelWheels = wheelWheels;
    }

    /**
     * Static factory the binding calls when no existing GearInfo is supplied to fill.
     */
    public static GearInfo JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new GearInfo();
    }

    public final GearInfo JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);

        // Each absent attribute reads as false or 0, matching the values that
        // JiBX_conf_bind_marshalAttr_2_0 leaves out, so zero fields survive a write and read
        // unchanged.
        Editable =  ctx.attributeBoolean((String) null, "editable", false);
        ReferenceSpeed =  ctx.attributeInt((String) null, "reference-speed", 0);
        NoOfGearStages =  ctx.attributeInt((String) null, "no-of-gear-stages", 0);
        NoOfShiftStages =  ctx.attributeInt((String) null, "no-of-shift-stages", 0);
        NoOfOrbitalWheels =  ctx.attributeInt((String) null, "no-of-orbital-wheels", 0);
        ReferenceShaft =  ctx.attributeInt((String) null, "reference-shaft", 0);
        FixedElement =  ctx.attributeInt((String) null, "fixed-element", 0);
        InputElement =  ctx.attributeInt((String) null, "input-element", 0);
        GearType =  ctx.attributeInt((String) null, "gear-type", 0);
        // The base class attributes sit on the same start tag, so they must be read here, before
        // the parser moves past the tag, and while this object is still on the context stack.
        super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        // The pop pairs with the push at the top of the method. Leaving it out would leave this
        // object on the stack for the parent mapping.
        ctx.popObject();
        return this;
    }

    public final GearInfo JiBX_conf_bind_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        // Each branch handles one child element and then loops, so elements may arrive in any
        // order and may repeat. The loop stops at the first position that is not a start tag,
        // normally this element's end tag.
        while (true) {
            if (ctx.isAt("http://pritenix.com/soap2", "manufacturer"))
            {
                // If manufacturer appears more than once, the last occurrence wins.
                Manufacturer =  ctx.parseElementText("http://pritenix.com/soap2", "manufacturer");
                continue;
            }
            else if ( ctx.getUnmarshaller(29).isPresent(ctx))
            {
                // An array already present is handed in for reuse, and only a null field gets a
                // fresh array from the adapter. The isPresent test in the condition has just
                // succeeded, so this path always takes the adapter result.
                GearWheels =  ctx.getUnmarshaller(29).isPresent(ctx) ?  JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_34(GearWheels != null ?  GearWheels : JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_34(ctx), ctx) : null;
                continue;
            }
            else if ( ctx.getUnmarshaller(30).isPresent(ctx))
            {
                // Works like the gear-wheel branch, using the unmarshaller under index 30 and the
                // adapter methods numbered 35.
                WheelWheels =  ctx.getUnmarshaller(30).isPresent(ctx) ?  JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_35(WheelWheels != null ?  WheelWheels : JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_35(ctx), ctx) : null;
                continue;
            }
            else if  (((ctx.isAt("http://pritenix.com/soap2", "name")) || (ctx.isAt("http://pritenix.com/soap2", "tool-tip"))))
            {
                // elements belonging to the FreqMarker base mapping
                super.JiBX_conf_bind_unmarshal_1_0(ctx);
                // Once the base method has consumed its elements, the loop checks the next
                // position again, so base elements may sit between this class's own elements.
                continue;
            }
            else if  (ctx.isStart())
            {
                // Unknown child elements are skipped whole instead of causing a failure, so extra
                // content in the document is ignored.
                ctx.skipElement();
                continue;
            }
            // Reached at an end tag or any non-start position. The caller then expects to move
            // past the closing tag of this element.
            break;
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // The index here must stay equal to the value returned by JiBX_getIndex.
        ctx.getUnmarshaller(28).unmarshal(this, ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        boolean editableField = Editable;
        boolean editableValue = editableField;
        // Only a true editable flag is written. False is the read default, so leaving it out
        // changes nothing on a round trip.
        if (editableValue)
        {
            ctx.attribute(0, "editable", Utility.serializeBoolean(editableValue));
        }
        int referenceSpeedField = ReferenceSpeed;
        int referenceSpeedValue = referenceSpeedField;
        // A zero reference speed is left out and reads back as 0. The same rule holds for each int
        // attribute below. For example, GearType 0 writes no gear-type attribute.
        if (referenceSpeedValue != 0)
        {
            ctx.attribute(0, "reference-speed", Utility.serializeInt(referenceSpeedValue));
        }
        int noOfGearStagesField = NoOfGearStages;
        int noOfGearStagesValue = noOfGearStagesField;
        if (noOfGearStagesValue != 0)
        {
            ctx.attribute(0, "no-of-gear-stages", Utility.serializeInt(noOfGearStagesValue));
        }
        int noOfShiftStagesField = NoOfShiftStages;
        int noOfShiftStagesValue = noOfShiftStagesField;
        if (noOfShiftStagesValue != 0)
        {
            ctx.attribute(0, "no-of-shift-stages", Utility.serializeInt(noOfShiftStagesValue));
        }
        int noOfOrbitalWheelsField = NoOfOrbitalWheels;
        int noOfOrbitalWheelsValue = noOfOrbitalWheelsField;
        if (noOfOrbitalWheelsValue != 0)
        {
            ctx.attribute(0, "no-of-orbital-wheels", Utility.serializeInt(noOfOrbitalWheelsValue));
        }
        int referenceShaftField = ReferenceShaft;
        int referenceShaftValue = referenceShaftField;
        if (referenceShaftValue != 0)
        {
            ctx.attribute(0, "reference-shaft", Utility.serializeInt(referenceShaftValue));
        }
        int fixedElementField = FixedElement;
        int fixedElementValue = fixedElementField;
        if (fixedElementValue != 0)
        {
            ctx.attribute(0, "fixed-element", Utility.serializeInt(fixedElementValue));
        }
        int inputElementField = InputElement;
        int inputElementValue = inputElementField;
        if (inputElementValue != 0)
        {
            ctx.attribute(0, "input-element", Utility.serializeInt(inputElementValue));
        }
        int gearTypeField = GearType;
        int gearTypeValue = gearTypeField;
        if (gearTypeValue != 0)
        {
            ctx.attribute(0, "gear-type", Utility.serializeInt(gearTypeValue));
        }
        
        // The base class attributes are added to the same open start tag. This must happen before
        // the caller closes the start content, since attributes cannot follow child elements.
        super.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.popObject();
    }

    public final void JiBX_conf_bind_marshal_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        String manufacturerValue = Manufacturer;
        // A null manufacturer writes no element, and reading leaves the field unchanged.
        if (manufacturerValue != null)
         {
            ctx.element(3, "manufacturer", manufacturerValue);
        }
        
        GearWheel[] gearWheelsValue = GearWheels;
        // A null array writes nothing. On reading, the absent elements leave the field null on a
        // new instance.
        if (gearWheelsValue != null)
         {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_35(gearWheelsValue, ctx);
        }
        
        WheelWheel[] wheelWheelsValue = WheelWheels;
        if (wheelWheelsValue != null)
         {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_36(wheelWheelsValue, ctx);
        }
        
        // Base elements are written after this class's own elements. The reading loop accepts them
        // in any position, so this order is not required for reading.
        super.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ictx) throws JiBXException {
        // The class name passed alongside index 28 lets the runtime look up the marshaller for
        // this exact type.
        ictx.getMarshaller(28, "pritenix.webomt.data.freqmarker.GearInfo").marshal(this, ictx);
    }

    public int JiBX_getIndex() {
        return 28;
    }


}
