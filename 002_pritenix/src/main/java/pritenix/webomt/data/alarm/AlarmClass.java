package pritenix.webomt.data.alarm;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Alarm class record mapped to XML by JiBX: five int attributes and one text element. Zero ints
 * and a null text are omitted when writing and read back as 0 and null.
 */
public class AlarmClass implements Serializable, IUnmarshallable, IMarshallable{

    /**
     * Default constructor.
     */
    public AlarmClass() {
        // Called by JiBX_conf_bind_newinstance_1_0, so it must stay public and take no arguments.
        super();
    }

    private int AlarmClassType;

    private int Color;

    private java.lang.String AlarmClassText;

    private int PercentRange;

    private int ElementId;

    private int ElementType;

    /**
     * Points to the same binding factory as AlarmBand. Both classes are resolved through it by
     * index.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    //
    // Accessor methods for fields
    //

    public int getAlarmClassType() {
        return AlarmClassType;
    }

    public int getColor() {
        return Color;
    }

    public java.lang.String getAlarmClassText() {
        return AlarmClassText;
    }

    public int getPercentRange() {
        return PercentRange;
    }

    public int getElementId() {
        return ElementId;
    }

    public int getElementType() {
        return ElementType;
    }

    //
    // Direct setter methods for fields
    //

    public void setAlarmClassType(int AlarmClassType) {
        this.AlarmClassType = AlarmClassType;
    }

    public void setColor(int Color) {
        this.Color = Color;
    }

    public void setAlarmClassText(java.lang.String AlarmClassText) {
        this.AlarmClassText = AlarmClassText;
    }

    public void setPercentRange(int PercentRange) {
        this.PercentRange = PercentRange;
    }

    public void setElementId(int ElementId) {
        this.ElementId = ElementId;
    }

    public void setElementType(int ElementType) {
        this.ElementType = ElementType;
    }

    /**
     * Factory method for creating new instances.
     * @param ctx an unmarshalling context
     * @return new instance
     * @throws JiBXException on error in unmarshalling
     */
    public static AlarmClass
        JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new AlarmClass();
    }

    /**
     * Direct unmarshalling for attributes of mapped class.
     * @param ctx an unmarshalling context
     * @return instance to use
     * @throws JiBXException on error in unmarshalling
     */
    public final AlarmClass JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        ctx.pushTrackedObject(this);
        // Missing attributes default to 0, the same value the attribute marshaller skips, and both
        // sides must stay in step. A stored 0, for example in Color, cannot be told apart from a
        // missing attribute after reading.
        AlarmClassType = ctx.attributeInt(null, "alarm-class-type", 0);
        Color = ctx.attributeInt(null, "color", 0);
        PercentRange = ctx.attributeInt(null, "percent-range", 0);
        ElementId = ctx.attributeInt(null, "element-id", 0);
        ElementType = ctx.attributeInt(null, "element-type", 0);
        ctx.popObject();
        return this;
    }

    /**
     * Unmarshalling of element content.
     * @param ctx an unmarshalling context
     * @return instance to use
     * @throws JiBXException on error in unmarshalling
     */
    public final AlarmClass JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        // Only alarm-class-text is recognised. A repeated one replaces the earlier text, other
        // start tags are skipped, and reading stops when the parser is not at a start tag.
        ctx.pushObject(this);
        while (true) {
            if (ctx.isAt("http://pritenix.com/soap2", "alarm-class-text")) {
                AlarmClassText = ctx.parseElementText("http://pritenix.com/soap2", "alarm-class-text");
            } else if (ctx.isStart()) {
                // unknown element, skip it and keep reading
                ctx.skipElement();
            } else {
                break;
            }
        }
        ctx.popObject();
        return this;
    }

    /**
     * Default unmarshalling for this class.
     * @param ctx an unmarshalling context
     * @throws JiBXException on error in unmarshalling
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(11).unmarshal(this, ctx);
    }

    /**
     * Direct marshalling for attributes of mapped class.
     * @param ctx a marshalling context
     * @throws JiBXException on error in marshalling
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        if (AlarmClassType != 0) {
            ctx.attribute(0, "alarm-class-type", org.jibx.runtime.Utility.serializeInt(AlarmClassType));
        }
        if (Color != 0) {
            ctx.attribute(0, "color", org.jibx.runtime.Utility.serializeInt(Color));
        }
        if (PercentRange != 0) {
            ctx.attribute(0, "percent-range", org.jibx.runtime.Utility.serializeInt(PercentRange));
        }
        if (ElementId != 0) {
            ctx.attribute(0, "element-id", org.jibx.runtime.Utility.serializeInt(ElementId));
        }
        if (ElementType != 0) {
            ctx.attribute(0, "element-type", org.jibx.runtime.Utility.serializeInt(ElementType));
        }
        ctx.popObject();
    }

    /**
     * Direct marshalling for elements of mapped class.
     * @param ctx a marshalling context
     * @throws JiBXException on error in marshalling
     */
    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        if (AlarmClassText != null) {
            // Namespace index 3 must resolve to the namespace the reader checks with isAt, or the
            // text would be skipped when read back.
            ctx.element(3, "alarm-class-text", AlarmClassText);
        }
        ctx.popObject();
    }

    /**
     * Default marshalling for this class.
     * @param ctx a marshalling context
     * @throws JiBXException on error in marshalling
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(11, "pritenix.webomt.data.alarm.AlarmClass").marshal(this, ctx);
    }

    /**
     * Index 11 must match getUnmarshaller(11) and getMarshaller(11, ...) above and stay distinct
     * from AlarmBand's 10.
     */
    @Override
    public int JiBX_getIndex() {
        return 11;
    }
}
