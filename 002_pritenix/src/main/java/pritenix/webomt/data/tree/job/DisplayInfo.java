/*
 * Holds one set of chart display settings and maps them to and from the attributes of a single XML
 * element through JiBX. Plain getters and setters expose each setting.
 * JiBX_conf_bind_unmarshalAttr_1_0 fills every field from a like-named attribute, defaulting to 0,
 * 0.0 or false. JiBX_conf_bind_marshalAttr_1_0 writes an attribute only when its field differs
 * from that default. Because the omitted values match the reader's defaults, an instance written
 * and then read back gets the same field values. unmarshal and marshal hand the whole element to
 * the JiBX handler registered under this class's index.
 */
package pritenix.webomt.data.tree.job;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

/**
 * Implementing IUnmarshallable and IMarshallable lets callers run marshal or unmarshal directly on
 * an instance. Serializable also allows plain Java serialization.
 */
public class DisplayInfo implements Serializable, IUnmarshallable, IMarshallable {

    /**
     * Every field is a primitive, so a fresh instance holds 0, 0.0 or false. These are the same
     * values the reader uses for missing attributes and the writer leaves out.
     */
    private int DisplayId;
    /**
     * YMin and YMax are written only when non-zero. Since -0.0d != 0.0d is false in Java, a
     * negative zero is also left out and reads back as 0.0.
     */
    private double YMin;
    private double YMax;
    private boolean YLog;
    private boolean YAutoscale;
    private int XMode;
    private int XTime;
    private double Xmin;
    private double Xmax;
    private boolean XLog;
    private boolean XAutoscale;
    private int Measurements;
    private int DiagramType;
    private int DisplayMode;
    private int FilterStateData;
    private int DisplayHerzAsOrders;
    private int OrbitDisplayNum;
    private int PeriodMode;
    private int PeriodFrom;
    private int PeriodTo;
    private int DisplayInDB;
    private int FilterOutDc;
    private int displayTriggerMarks;

    public int getDisplayId() {
        return DisplayId;
    }

    public double getYMin() {
        return YMin;
    }

    public double getYMax() {
        return YMax;
    }

    public boolean isYLog() {
        return YLog;
    }

    public boolean isYAutoscale() {
        return YAutoscale;
    }

    public int getXMode() {
        return XMode;
    }

    public int getXTime() {
        return XTime;
    }

    public double getXmin() {
        return Xmin;
    }

    public double getXmax() {
        return Xmax;
    }

    public boolean isXLog() {
        return XLog;
    }

    public boolean isXAutoscale() {
        return XAutoscale;
    }

    public int getMeasurements() {
        return Measurements;
    }

    public int getDiagramType() {
        return DiagramType;
    }

    public int getDisplayMode(){
        return this.DisplayMode;
    }

    public int getFilterStateData() {
        return this.FilterStateData;
    }

    public int getDisplayHerzAsOrders() {
        return this.DisplayHerzAsOrders;
    }

    public int getOrbitDisplayNum() {
        return this.OrbitDisplayNum;
    }

    public int getPeriodMode() {
        return this.PeriodMode;
    }

    public int getPeriodFrom() {
        return this.PeriodFrom;
    }

    public int getPeriodTo() {
        return this.PeriodTo;
    }

    public void setDisplayId(int DisplayId) {
        this.DisplayId = DisplayId;
    }

    public void setYMin(double YMin) {
        this.YMin = YMin;
    }

    public void setYMax(double YMax) {
        this.YMax = YMax;
    }

    public void setYLog(boolean YLog) {
        this.YLog = YLog;
    }

    public void setYAutoscale(boolean YAutoscale) {
        this.YAutoscale = YAutoscale;
    }

    public void setXMode(int XMode) {
        this.XMode = XMode;
    }

    public void setXTime(int XTime) {
        this.XTime = XTime;
    }

    public void setXmin(double Xmin) {
        this.Xmin = Xmin;
    }

    public void setXmax(double Xmax) {
        this.Xmax = Xmax;
    }

    public void setXLog(boolean XLog) {
        this.XLog = XLog;
    }

    public void setXAutoscale(boolean XAutoscale) {
        this.XAutoscale = XAutoscale;
    }

    public void setMeasurements(int Measurements) {
        this.Measurements = Measurements;
    }

    public void setDiagramType(int DiagramType) {
        this.DiagramType = DiagramType;
    }

    public void setDisplayMode(int DisplayMode){
        this.DisplayMode = DisplayMode;
    }

    public void setFilterStateData(int FilterStateData) {
        this.FilterStateData = FilterStateData;
    }

    public void setDisplayHerzAsOrders(int DisplayHerzAsOrders) {
        this.DisplayHerzAsOrders = DisplayHerzAsOrders;
    }

    public void setOrbitDisplayNum(int OrbitDisplayNum) {
        this.OrbitDisplayNum = OrbitDisplayNum;
    }

    public void setPeriodMode(int PeriodMode) {
        this.PeriodMode = PeriodMode;
    }

    public void setPeriodFrom(int PeriodFrom) {
        this.PeriodFrom = PeriodFrom;
    }

    public void setPeriodTo(int PeriodTo) {
        this.PeriodTo = PeriodTo;
    }

    public int getDisplayInDB() {
        return DisplayInDB;
    }

    /**
     * The parameter is lower-case, so the bare assignment targets the field DisplayInDB without
     * needing this.
     */
    public void setDisplayInDB(int displayInDB) {
        DisplayInDB = displayInDB;
    }

    public int getFilterOutDc() {
        return FilterOutDc;
    }

    public void setFilterOutDc(int filterOutDc) {
        FilterOutDc = filterOutDc;
    }

    public int getDisplayTriggerMarks() {
        return displayTriggerMarks;
    }

    public void setDisplayTriggerMarks(int displayTriggerMarks) {
        this.displayTriggerMarks = displayTriggerMarks;
    }

    /**
     * Names the binding factory that the JiBX runtime looks up for this class; the text must stay
     * exactly as written.
     */
    public static final java.lang.String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /**
     * Factory method for instantiating a bean instance.
     * @param ctx unmarshalling context
     * @return instance
     */
    public static DisplayInfo JiBX_conf_bind_newinstance_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Returns a blank instance. The display-info unmarshaller in this package calls it when it
        // is handed a null object, then fills the instance through the attribute reader.
        return new DisplayInfo();
    }

    /**
     * Unmarshal attributes for bean class.
     * This method performs the unmarshalling of all attribute data for this
     * class. Missing attributes default to 0 or false.
     *
     * @param ctx unmarshalling context
     * @return final object
     */
    public final DisplayInfo JiBX_conf_bind_unmarshalAttr_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Keeps this object current on the context's stack while its attributes are read; it must
        // be balanced by the popObject below. If a read throws JiBXException, the exception leaves
        // before that pop.
        ctx.pushTrackedObject(this);
        // A missing attribute yields the given default. For example, an element carrying only
        // y-max="5.0" leaves YMax at 5.0 and every other field at 0, 0.0 or false.
        DisplayId = ctx.attributeInt(null, "display-id", 0);
        YMin = ctx.attributeDouble(null, "y-min", 0.0d);
        YMax = ctx.attributeDouble(null, "y-max", 0.0d);
        YLog = ctx.attributeBoolean(null, "y-log", false);
        YAutoscale = ctx.attributeBoolean(null, "y-autoscale", false);
        XMode = ctx.attributeInt(null, "x-mode", 0);
        XTime = ctx.attributeInt(null, "x-time", 0);
        // These attribute names have no hyphen, unlike y-min and y-max. Reader and writer must use
        // identical names, or a written value would be read back as 0.0.
        Xmin = ctx.attributeDouble(null, "xmin", 0.0d);
        Xmax = ctx.attributeDouble(null, "xmax", 0.0d);
        XLog = ctx.attributeBoolean(null, "x-log", false);
        XAutoscale = ctx.attributeBoolean(null, "x-autoscale", false);
        Measurements = ctx.attributeInt(null, "measurements", 0);
        DiagramType = ctx.attributeInt(null, "diagram-type", 0);
        DisplayMode = ctx.attributeInt(null, "display-mode", 0);
        FilterStateData = ctx.attributeInt(null, "filter-state-data", 0);
        DisplayHerzAsOrders = ctx.attributeInt(null, "display-herz-as-orders", 0);
        OrbitDisplayNum = ctx.attributeInt(null, "orbit-display-num", 0);
        PeriodMode = ctx.attributeInt(null, "period-mode", 0);
        PeriodFrom = ctx.attributeInt(null, "period-from", 0);
        PeriodTo = ctx.attributeInt(null, "period-to", 0);
        DisplayInDB = ctx.attributeInt(null, "display-in-db", 0);
        FilterOutDc = ctx.attributeInt(null, "filter-out-dc", 0);
        // A new attribute needs a matching read here, a matching write in the marshaller and a
        // field, or it will not survive a round trip.
        displayTriggerMarks=ctx.attributeInt(null,"display-trigger-marks",0);
        ctx.popObject();
        // Returns this so the caller can reassign its reference to the result, as the display-info
        // unmarshaller does.
        return this;
    }

    /**
     * Direct unmarshalling method implementation.
     * @param ctx unmarshalling context
     */
    public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Fetches the unmarshaller registered under index 82, the value JiBX_getIndex reports.
        // That handler parses to the start tag, reads the attributes and skips past the end tag.
        ctx.getUnmarshaller(82).unmarshal(this,ctx);
    }

    /**
     * Marshal attributes for bean class.
     * This method performs the marshalling of all attribute data for this
     * class. Attributes with the value 0 or false are omitted.
     *
     * @param ctx marshalling context
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Pushed so the context sees this object while attributes are written; popObject at the
        // end restores the stack.
        ctx.pushObject(this);
        // Each value equal to its default is skipped. For example, DisplayId 0 produces no
        // display-id attribute, and the reader's default of 0 restores it unchanged.
        if (DisplayId != 0) {
            ctx.attribute(0, "display-id", org.jibx.runtime.Utility.serializeInt(DisplayId));
        }
        // Doubles are tested with != 0.0d and then serialized as text by the JiBX utility.
        if (YMin != 0.0d) {
            ctx.attribute(0, "y-min", org.jibx.runtime.Utility.serializeDouble(YMin));
        }
        if (YMax != 0.0d) {
            ctx.attribute(0, "y-max", org.jibx.runtime.Utility.serializeDouble(YMax));
        }
        // Booleans are written only when true; a false flag is left out and read back as false.
        if (YLog) {
            ctx.attribute(0, "y-log", org.jibx.runtime.Utility.serializeBoolean(YLog));
        }
        if (YAutoscale) {
            ctx.attribute(0, "y-autoscale", org.jibx.runtime.Utility.serializeBoolean(YAutoscale));
        }
        if (XMode != 0) {
            ctx.attribute(0, "x-mode", org.jibx.runtime.Utility.serializeInt(XMode));
        }
        if (XTime != 0) {
            ctx.attribute(0, "x-time", org.jibx.runtime.Utility.serializeInt(XTime));
        }
        if (Xmin != 0.0d) {
            ctx.attribute(0, "xmin", org.jibx.runtime.Utility.serializeDouble(Xmin));
        }
        if (Xmax != 0.0d) {
            ctx.attribute(0, "xmax", org.jibx.runtime.Utility.serializeDouble(Xmax));
        }
        if (XLog) {
            ctx.attribute(0, "x-log", org.jibx.runtime.Utility.serializeBoolean(XLog));
        }
        if (XAutoscale) {
            ctx.attribute(0, "x-autoscale", org.jibx.runtime.Utility.serializeBoolean(XAutoscale));
        }
        if (Measurements != 0) {
            ctx.attribute(0, "measurements", org.jibx.runtime.Utility.serializeInt(Measurements));
        }
        if (DiagramType != 0) {
            ctx.attribute(0, "diagram-type", org.jibx.runtime.Utility.serializeInt(DiagramType));
        }
        if (DisplayMode != 0) {
            ctx.attribute(0, "display-mode", org.jibx.runtime.Utility.serializeInt(DisplayMode));
        }
        if (FilterStateData != 0) {
            ctx.attribute(0, "filter-state-data", org.jibx.runtime.Utility.serializeInt(FilterStateData));
        }
        if (DisplayHerzAsOrders != 0) {
            ctx.attribute(0, "display-herz-as-orders", org.jibx.runtime.Utility.serializeInt(DisplayHerzAsOrders));
        }
        if (OrbitDisplayNum != 0) {
            ctx.attribute(0, "orbit-display-num", org.jibx.runtime.Utility.serializeInt(OrbitDisplayNum));
        }
        if (PeriodMode != 0) {
            ctx.attribute(0, "period-mode", org.jibx.runtime.Utility.serializeInt(PeriodMode));
        }
        if (PeriodFrom != 0) {
            ctx.attribute(0, "period-from", org.jibx.runtime.Utility.serializeInt(PeriodFrom));
        }
        if (PeriodTo != 0) {
            ctx.attribute(0, "period-to", org.jibx.runtime.Utility.serializeInt(PeriodTo));
        }
        if (DisplayInDB != 0) {
            ctx.attribute(0, "display-in-db", org.jibx.runtime.Utility.serializeInt(DisplayInDB));
        }
        if (FilterOutDc != 0) {
            ctx.attribute(0, "filter-out-dc", org.jibx.runtime.Utility.serializeInt(FilterOutDc));
        }
        if (displayTriggerMarks != 0) {
            ctx.attribute(0, "display-trigger-marks", org.jibx.runtime.Utility.serializeInt(displayTriggerMarks));
        }
        // Balances the earlier pushObject; the display-info marshaller closes the start tag as
        // empty after this returns.
        ctx.popObject();
    }

    /**
     * Direct marshalling method implementation.
     * @param ctx marshalling context
     */
    public void marshal(org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        // Looks up the marshaller by index 82 and this class name. Both must agree with the
        // binding and with JiBX_getIndex.
        ctx.getMarshaller(82,"pritenix.webomt.data.tree.job.DisplayInfo").marshal(this,ctx);
    }

    /**
     * Get class index.
     * @return index
     */
    public int JiBX_getIndex() {
        // This index must equal the one passed in marshal and unmarshal, or the runtime would
        // dispatch to another class's handler.
        return 82;
    }

}
