/*
 * Holds the display options of a graph view and converts them to and from XML through JiBX. These
 * options cover captions and their visibility, cursor and line styles, curve colours for each y
 * axis, axis ranges and scaling, step counts, alarm and reference-spectrum switches, viewing angle
 * and depth, and two type codes. Scalar fields and the two colour arrays are stored as attributes
 * with no namespace. The four caption strings are stored as child elements in a namespace. Each
 * read or write step handles this class's own fields first and then calls the matching
 * DisplaySettings step for the inherited ones. A field equal to its default (0, false or null) is
 * left out when writing and gets that same default back when reading, so the writer and the reader
 * must agree on every default.
 */
package pritenix.webomt.data.template;

import com.pritenix.util.Conversion;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Adds graph-specific options to DisplaySettings and implements the JiBX marshal and unmarshal
 * entry points at the bottom, which hand the work to the context.
 */
public class GraphDisplaySettings extends DisplaySettings implements IUnmarshallable, IMarshallable {
    /**
     * Every field below starts as 0, false or null after construction. That is also the value the
     * reader puts in for a missing attribute and the value the writer skips.
     */
    private int CursorpositionX;
    private String HeaderText;
    private boolean ShowHeaderText;
    private String XAxisInscription;
    private boolean ShowXAxisInscription;
    private String LeftYAxisInscription;
    private boolean ShowLeftYAxisInscription;
    private String RightYAxisInscription;
    private boolean ShowRightYAxisInscription;
    private boolean ActivateMainCursor;
    private int LinestyleTime;
    private int LinestyleSpectrum;
    private int Linestyle3D;
    /**
     * The colour arrays are kept by reference. The getter returns the stored array itself and the
     * setter keeps the caller's array, so any change made outside shows up in later serialization.
     */
    private int[] CurveColorsLeftYAxis;
    private int[] CurveColorsRightYAxis;
    /**
     * The axis bounds are floats. A bound of exactly 0.0 is never written and reads back as 0.0. A
     * bound of -0.0 compares equal to 0.0, so it is also skipped and comes back as 0.0.
     */
    private float XMax;
    private float XMin;
    private boolean XAutoscale;
    private boolean XLogscale;
    private float YLeftMax;
    private float YLeftMin;
    private boolean YLeftAutoscale;
    private boolean YLeftLogscale;
    private float YRightMax;
    private float YRightMin;
    private boolean YRightAutoscale;
    private boolean YRightLogscale;
    private int XSteps;
    private int YLeftSteps;
    private int YRightSteps;
    private int AlarmBandMode;
    private boolean ShowAlarmInfo;
    private boolean HideAlarmTable;
    private boolean ShowReferenceSpectrum;
    private boolean ShowOnlyReferenceSpectrum;
    private boolean UseDefaultScaling;
    /**
     * These are doubles: they are written with Utility.serializeDouble, read with attributeDouble,
     * and follow the same skip-when-zero rule.
     */
    private double ViewingAngle;
    private double ViewingDepth;
    private int PeakType;
    private int SpmType;

    /**
     * A new instance has no captions, no colour arrays and all scalars at their defaults, so it
     * writes none of its own attributes or elements.
     */
    public GraphDisplaySettings(){
        super();
    }

    /**
     * The accessors below read and write fields directly without validation. For example,
     * setXMin(10) while XMax is 5 is stored as is.
     */
    public int getCursorpositionX() {
        return CursorpositionX;
    }

    public String getHeaderText() {
        return HeaderText;
    }

    public boolean isShowHeaderText() {
        return ShowHeaderText;
    }

    public String getXAxisInscription() {
        return XAxisInscription;
    }

    public boolean isShowXAxisInscription() {
        return ShowXAxisInscription;
    }

    public String getLeftYAxisInscription() {
        return LeftYAxisInscription;
    }

    public boolean isShowLeftYAxisInscription() {
        return ShowLeftYAxisInscription;
    }

    public String getRightYAxisInscription() {
        return RightYAxisInscription;
    }

    public boolean isShowRightYAxisInscription() {
        return ShowRightYAxisInscription;
    }

    public boolean isActivateMainCursor() {
        return ActivateMainCursor;
    }

    public int getLinestyleTime() {
        return LinestyleTime;
    }

    public int getLinestyleSpectrum() {
        return LinestyleSpectrum;
    }

    public int getLinestyle3D() {
        return Linestyle3D;
    }

    public int[] getCurveColorsLeftYAxis() {
        return CurveColorsLeftYAxis;
    }

    public int[] getCurveColorsRightYAxis() {
        return CurveColorsRightYAxis;
    }

    public float getXMax() {
        return XMax;
    }

    public float getXMin() {
        return XMin;
    }

    public boolean isXAutoscale() {
        return XAutoscale;
    }

    public boolean isXLogscale() {
        return XLogscale;
    }

    public float getYLeftMax() {
        return YLeftMax;
    }

    public float getYLeftMin() {
        return YLeftMin;
    }

    public boolean isYLeftAutoscale() {
        return YLeftAutoscale;
    }

    public boolean isYLeftLogscale() {
        return YLeftLogscale;
    }

    public float getYRightMax() {
        return YRightMax;
    }

    public float getYRightMin() {
        return YRightMin;
    }

    public boolean isYRightAutoscale() {
        return YRightAutoscale;
    }

    public boolean isYRightLogscale() {
        return YRightLogscale;
    }

    public int getXSteps() {
        return XSteps;
    }

    public int getYLeftSteps() {
        return YLeftSteps;
    }

    public int getYRightSteps() {
        return YRightSteps;
    }

    public int getAlarmBandMode() {
        return AlarmBandMode;
    }

    public boolean isShowAlarmInfo() {
        return ShowAlarmInfo;
    }

    public boolean isHideAlarmTable() {
        return HideAlarmTable;
    }

    public boolean isShowOnlyReferenceSpectrum() {
        return ShowOnlyReferenceSpectrum;
    }

    public boolean isShowReferenceSpectrum() {
        return ShowReferenceSpectrum;
    }

    public boolean isUseDefaultScaling() {
        return UseDefaultScaling;
    }

    public double getViewingAngle() {
        return ViewingAngle;
    }

    public double getViewingDepth() {
        return ViewingDepth;
    }

    /**
     * The setters only assign values. Nothing is re-serialized or checked until marshalling runs.
     */
    public void setCursorpositionX(int cursorpositionX) {
        CursorpositionX = cursorpositionX;
    }

    public void setHeaderText(String headerText) {
        HeaderText = headerText;
    }

    public void setShowHeaderText(boolean showHeaderText) {
        ShowHeaderText = showHeaderText;
    }

    public void setXAxisInscription(String XAxisInscription) {
        this.XAxisInscription = XAxisInscription;
    }

    public void setShowXAxisInscription(boolean showXAxisInscription) {
        ShowXAxisInscription = showXAxisInscription;
    }

    public void setLeftYAxisInscription(String leftYAxisInscription) {
        LeftYAxisInscription = leftYAxisInscription;
    }

    public void setShowLeftYAxisInscription(boolean showLeftYAxisInscription) {
        ShowLeftYAxisInscription = showLeftYAxisInscription;
    }

    public void setRightYAxisInscription(String rightYAxisInscription) {
        RightYAxisInscription = rightYAxisInscription;
    }

    public void setShowRightYAxisInscription(boolean showRightYAxisInscription) {
        ShowRightYAxisInscription = showRightYAxisInscription;
    }

    public void setActivateMainCursor(boolean activateMainCursor) {
        ActivateMainCursor = activateMainCursor;
    }

    public void setLinestyleTime(int linestyleTime) {
        LinestyleTime = linestyleTime;
    }

    public void setLinestyleSpectrum(int linestyleSpectrum) {
        LinestyleSpectrum = linestyleSpectrum;
    }

    public void setLinestyle3D(int linestyle3D) {
        Linestyle3D = linestyle3D;
    }

    public void setCurveColorsLeftYAxis(int[] curveColorsLeftYAxis) {
        CurveColorsLeftYAxis = curveColorsLeftYAxis;
    }

    public void setCurveColorsRightYAxis(int[] curveColorsRightYAxis) {
        CurveColorsRightYAxis = curveColorsRightYAxis;
    }

    public void setXMax(float XMax) {
        this.XMax = XMax;
    }

    public void setXMin(float XMin) {
        this.XMin = XMin;
    }

    public void setXAutoscale(boolean XAutoscale) {
        this.XAutoscale = XAutoscale;
    }

    public void setXLogscale(boolean XLogscale) {
        this.XLogscale = XLogscale;
    }

    public void setYLeftMax(float YLeftMax) {
        this.YLeftMax = YLeftMax;
    }

    public void setYLeftMin(float YLeftMin) {
        this.YLeftMin = YLeftMin;
    }

    public void setYLeftAutoscale(boolean YLeftAutoscale) {
        this.YLeftAutoscale = YLeftAutoscale;
    }

    public void setYLeftLogscale(boolean YLeftLogscale) {
        this.YLeftLogscale = YLeftLogscale;
    }

    public void setYRightMax(float YRightMax) {
        this.YRightMax = YRightMax;
    }

    public void setYRightMin(float YRightMin) {
        this.YRightMin = YRightMin;
    }

    public void setYRightAutoscale(boolean YRightAutoscale) {
        this.YRightAutoscale = YRightAutoscale;
    }

    public void setYRightLogscale(boolean YRightLogscale) {
        this.YRightLogscale = YRightLogscale;
    }

    public void setXSteps(int XSteps) {
        this.XSteps = XSteps;
    }

    public void setYLeftSteps(int YLeftSteps) {
        this.YLeftSteps = YLeftSteps;
    }

    public void setYRightSteps(int YRightSteps) {
        this.YRightSteps = YRightSteps;
    }

    public void setAlarmBandMode(int alarmBandMode) {
        AlarmBandMode = alarmBandMode;
    }

    public void setShowAlarmInfo(boolean showAlarmInfo) {
        ShowAlarmInfo = showAlarmInfo;
    }

    public void setHideAlarmTable(boolean hideAlarmTable) {
        HideAlarmTable = hideAlarmTable;
    }

    public void setShowOnlyReferenceSpectrum(boolean showOnlyReferenceSpectrum) {
        ShowOnlyReferenceSpectrum = showOnlyReferenceSpectrum;
    }

    public void setShowReferenceSpectrum(boolean showReferenceSpectrum) {
        ShowReferenceSpectrum = showReferenceSpectrum;
    }

    public void setUseDefaultScaling(boolean useDefaultScaling) {
        UseDefaultScaling = useDefaultScaling;
    }

    public void setViewingAngle(double viewingAngle) {
        ViewingAngle = viewingAngle;
    }

    public void setViewingDepth(double viewingDepth) {
        ViewingDepth = viewingDepth;
    }

    public int getPeakType() {
        return PeakType;
    }

    public void setPeakType(int peakType) {
        PeakType = peakType;
    }

    public int getSpmType() {
        return SpmType;
    }

    public void setSpmType(int spmType) {
        SpmType = spmType;
    }

    /**
     * A static text field holding a bar-delimited list of binding factory class names.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /**
     * Returns the same fixed number that marshal and unmarshal pass to the context when they look
     * up the marshaller and unmarshaller for this object.
     */
    @Override
    public int JiBX_getIndex() {
        return 58;
    }

    /**
     * Creates an empty instance through the no-arg constructor. The context argument is not used.
     */
    public static GraphDisplaySettings JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new GraphDisplaySettings();
    }

    /**
     * Reads every own attribute from the current start tag, then the inherited attributes, and
     * returns this for chaining. Names are looked up with no namespace. A missing int, float or
     * double gives 0 and a missing boolean gives false. Example: a tag carrying only x-max="10.5"
     * sets XMax to 10.5 and leaves XMin at 0.0 and XAutoscale false.
     */
    public final GraphDisplaySettings JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
        // Keeps this object on the context stack while its own and the inherited attributes are
        // read. The popObject at the end must balance this push.
        ctx.pushTrackedObject(this);
        this.CursorpositionX = ctx.attributeInt(null, "cursorposition-x", 0);
        this.ShowHeaderText = ctx.attributeBoolean(null, "show-header-text", false);
        this.ShowXAxisInscription = ctx.attributeBoolean(null, "show-x-axis-inscription", false);
        this.ShowLeftYAxisInscription = ctx.attributeBoolean(null, "show-left-y-axis-inscription", false);
        this.ShowRightYAxisInscription = ctx.attributeBoolean(null, "show-right-y-axis-inscription", false);
        this.ActivateMainCursor = ctx.attributeBoolean(null, "activate-main-cursor", false);
        this.LinestyleTime = ctx.attributeInt(null, "linestyle-time", 0);
        this.LinestyleSpectrum = ctx.attributeInt(null, "linestyle-spectrum", 0);
        // The Linestyle3D field is stored under the name linestyle3-d. The writer uses the same
        // spelling, and both must change together.
        this.Linestyle3D = ctx.attributeInt(null, "linestyle3-d", 0);
        // A missing colour attribute is passed to Conversion.DeserializeIntArray as null text, and
        // whatever that returns becomes the array field.
        this.CurveColorsLeftYAxis = Conversion.DeserializeIntArray(ctx.attributeText(null, "curve-colors-left-y-axis", null));
        this.CurveColorsRightYAxis = Conversion.DeserializeIntArray(ctx.attributeText(null, "curve-colors-right-y-axis", null));
        this.XMax = ctx.attributeFloat(null, "x-max", 0.0F);
        this.XMin = ctx.attributeFloat(null, "x-min", 0.0F);
        this.XAutoscale = ctx.attributeBoolean(null, "x-autoscale", false);
        this.XLogscale = ctx.attributeBoolean(null, "x-logscale", false);
        this.YLeftMax = ctx.attributeFloat(null, "y-left-max", 0.0F);
        this.YLeftMin = ctx.attributeFloat(null, "y-left-min", 0.0F);
        this.YLeftAutoscale = ctx.attributeBoolean(null, "y-left-autoscale", false);
        this.YLeftLogscale = ctx.attributeBoolean(null, "y-left-logscale", false);
        this.YRightMax = ctx.attributeFloat(null, "y-right-max", 0.0F);
        this.YRightMin = ctx.attributeFloat(null, "y-right-min", 0.0F);
        this.YRightAutoscale = ctx.attributeBoolean(null, "y-right-autoscale", false);
        this.YRightLogscale = ctx.attributeBoolean(null, "y-right-logscale", false);
        this.XSteps = ctx.attributeInt(null, "x-steps", 0);
        this.YLeftSteps = ctx.attributeInt(null, "y-left-steps", 0);
        this.YRightSteps = ctx.attributeInt(null, "y-right-steps", 0);
        this.AlarmBandMode = ctx.attributeInt(null, "alarm-band-mode", 0);
        this.ShowAlarmInfo = ctx.attributeBoolean(null, "show-alarm-info", false);
        this.HideAlarmTable = ctx.attributeBoolean(null, "hide-alarm-table", false);
        this.ShowReferenceSpectrum = ctx.attributeBoolean(null, "show-reference-spectrum", false);
        this.ShowOnlyReferenceSpectrum = ctx.attributeBoolean(null, "show-only-reference-spectrum", false);
        this.UseDefaultScaling = ctx.attributeBoolean(null, "use-default-scaling", false);
        this.ViewingAngle = ctx.attributeDouble(null, "viewing-angle", 0.0D);
        this.ViewingDepth = ctx.attributeDouble(null, "viewing-depth", 0.0D);
        this.PeakType = ctx.attributeInt(null, "peak-type", 0);
        this.SpmType = ctx.attributeInt(null, "spm-type", 0);
        // The inherited attributes are read from the same start tag after the subclass's own,
        // while this object is still on the stack.
        super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return this;
    }

    /**
     * Consumes child elements in any order until it reaches something that is not a start tag. The
     * four caption elements are matched by name and namespace. Anything the base binding
     * recognises goes to DisplaySettings, and any other start element is skipped along with its
     * content. A caption that appears twice keeps the later text, and a caption that never appears
     * keeps its current value.
     */
    public final GraphDisplaySettings JiBX_conf_bind_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        // Each pass either consumes content or returns, so the loop ends once the enclosing end
        // tag is reached.
        while(true) {
            // isAt matches only when the current start tag has both this namespace and this local
            // name.
            if (ctx.isAt("http://pritenix.com/soap2", "header-text")) {
                this.HeaderText = ctx.parseElementText("http://pritenix.com/soap2", "header-text");
            } else if (ctx.isAt("http://pritenix.com/soap2", "x-axis-inscription")) {
                this.XAxisInscription = ctx.parseElementText("http://pritenix.com/soap2", "x-axis-inscription");
            } else if (ctx.isAt("http://pritenix.com/soap2", "left-y-axis-inscription")) {
                this.LeftYAxisInscription = ctx.parseElementText("http://pritenix.com/soap2", "left-y-axis-inscription");
            } else if (ctx.isAt("http://pritenix.com/soap2", "right-y-axis-inscription")) {
                this.RightYAxisInscription = ctx.parseElementText("http://pritenix.com/soap2", "right-y-axis-inscription");
            } else {
                // elements of the base display settings
                IUnmarshaller baseUnmarshaller = ctx.getUnmarshaller(62);
                if (baseUnmarshaller.isPresent(ctx)) {
                    // After the base class consumes its elements, the loop starts over so that a
                    // caption placed after base content is still read.
                    super.JiBX_conf_bind_unmarshal_1_0(ctx);
                    continue;
                }

                // Reaching any position that is not a start tag, such as the parent's end tag,
                // ends the loop. The object is popped before returning to match the push at the
                // top.
                if (!ctx.isStart()) {
                    ctx.popObject();
                    return this;
                }

                // An unrecognised element is skipped whole rather than causing a failure, and the
                // loop then looks at the next sibling.
                ctx.skipElement();
            }
        }
    }

    /**
     * Hands this instance to whatever unmarshaller the context holds under 58, which fills in its
     * fields.
     */
    public void unmarshal(IUnmarshallingContext argCtx) throws JiBXException {
        argCtx.getUnmarshaller(58).unmarshal(this, argCtx);
    }

    /**
     * Writes each own attribute only when it differs from its default, so a default-valued field
     * produces nothing and the reader's default restores it. Example: XMax = 5.0F and XMin = 0.0F
     * writes x-max="5.0" and no x-min. The inherited attributes come next, and then the object is
     * popped.
     */
    public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        // Each attribute call returns a context, which is carried through the chain. When
        // cursorposition-x is skipped, the chain simply starts from ctx itself.
        MarshallingContext context;
        if (this.CursorpositionX != 0) {
            context = ctx.attribute(0, "cursorposition-x", Utility.serializeInt(this.CursorpositionX));
        } else {
            context = ctx;
        }

        // flag and value only hold a field's value just before it is serialized. Booleans are
        // written only when true, so false is never written out.
        boolean flag;
        if (this.ShowHeaderText) {

            flag = this.ShowHeaderText;
            context = context.attribute(0, "show-header-text", Utility.serializeBoolean(flag));
        }

        if (this.ShowXAxisInscription) {

            flag = this.ShowXAxisInscription;
            context = context.attribute(0, "show-x-axis-inscription", Utility.serializeBoolean(flag));
        }

        if (this.ShowLeftYAxisInscription) {

            flag = this.ShowLeftYAxisInscription;
            context = context.attribute(0, "show-left-y-axis-inscription", Utility.serializeBoolean(flag));
        }

        if (this.ShowRightYAxisInscription) {

            flag = this.ShowRightYAxisInscription;
            context = context.attribute(0, "show-right-y-axis-inscription", Utility.serializeBoolean(flag));
        }

        if (this.ActivateMainCursor) {

            flag = this.ActivateMainCursor;
            context = context.attribute(0, "activate-main-cursor", Utility.serializeBoolean(flag));
        }

        // Int attributes follow the same rule: 0 is never written, while any other value, negative
        // ones included, is.
        if (this.LinestyleTime != 0) {

            context = context.attribute(0, "linestyle-time", Utility.serializeInt(this.LinestyleTime));
        }

        if (this.LinestyleSpectrum != 0) {

            context = context.attribute(0, "linestyle-spectrum", Utility.serializeInt(this.LinestyleSpectrum));
        }

        if (this.Linestyle3D != 0) {

            context = context.attribute(0, "linestyle3-d", Utility.serializeInt(this.Linestyle3D));
        }

        // A null array writes no attribute. A non-null array of any length, empty included, is
        // passed to Conversion.SerializeIntArray.
        if (this.CurveColorsLeftYAxis != null) {
            context = context.attribute(0, "curve-colors-left-y-axis", Conversion.SerializeIntArray(this.CurveColorsLeftYAxis));
        }

        if (this.CurveColorsRightYAxis != null) {
            context = context.attribute(0, "curve-colors-right-y-axis", Conversion.SerializeIntArray(this.CurveColorsRightYAxis));
        }

        float value;
        if (this.XMax != 0.0F) {

            value = this.XMax;
            context = context.attribute(0, "x-max", Utility.serializeFloat(value));
        }

        if (this.XMin != 0.0F) {

            value = this.XMin;
            context = context.attribute(0, "x-min", Utility.serializeFloat(value));
        }

        if (this.XAutoscale) {

            flag = this.XAutoscale;
            context = context.attribute(0, "x-autoscale", Utility.serializeBoolean(flag));
        }

        if (this.XLogscale) {

            flag = this.XLogscale;
            context = context.attribute(0, "x-logscale", Utility.serializeBoolean(flag));
        }

        if (this.YLeftMax != 0.0F) {

            value = this.YLeftMax;
            context = context.attribute(0, "y-left-max", Utility.serializeFloat(value));
        }

        if (this.YLeftMin != 0.0F) {

            value = this.YLeftMin;
            context = context.attribute(0, "y-left-min", Utility.serializeFloat(value));
        }

        if (this.YLeftAutoscale) {

            flag = this.YLeftAutoscale;
            context = context.attribute(0, "y-left-autoscale", Utility.serializeBoolean(flag));
        }

        if (this.YLeftLogscale) {

            flag = this.YLeftLogscale;
            context = context.attribute(0, "y-left-logscale", Utility.serializeBoolean(flag));
        }

        if (this.YRightMax != 0.0F) {

            value = this.YRightMax;
            context = context.attribute(0, "y-right-max", Utility.serializeFloat(value));
        }

        if (this.YRightMin != 0.0F) {

            value = this.YRightMin;
            context = context.attribute(0, "y-right-min", Utility.serializeFloat(value));
        }

        if (this.YRightAutoscale) {

            flag = this.YRightAutoscale;
            context = context.attribute(0, "y-right-autoscale", Utility.serializeBoolean(flag));
        }

        if (this.YRightLogscale) {

            flag = this.YRightLogscale;
            context = context.attribute(0, "y-right-logscale", Utility.serializeBoolean(flag));
        }

        if (this.XSteps != 0) {

            context = context.attribute(0, "x-steps", Utility.serializeInt(this.XSteps));
        }

        if (this.YLeftSteps != 0) {

            context = context.attribute(0, "y-left-steps", Utility.serializeInt(this.YLeftSteps));
        }

        if (this.YRightSteps != 0) {

            context = context.attribute(0, "y-right-steps", Utility.serializeInt(this.YRightSteps));
        }

        if (this.AlarmBandMode != 0) {

            context = context.attribute(0, "alarm-band-mode", Utility.serializeInt(this.AlarmBandMode));
        }

        if (this.ShowAlarmInfo) {

            flag = this.ShowAlarmInfo;
            context = context.attribute(0, "show-alarm-info", Utility.serializeBoolean(flag));
        }

        if (this.HideAlarmTable) {

            flag = this.HideAlarmTable;
            context = context.attribute(0, "hide-alarm-table", Utility.serializeBoolean(flag));
        }

        if (this.ShowReferenceSpectrum) {

            flag = this.ShowReferenceSpectrum;
            context = context.attribute(0, "show-reference-spectrum", Utility.serializeBoolean(flag));
        }

        if (this.ShowOnlyReferenceSpectrum) {

            flag = this.ShowOnlyReferenceSpectrum;
            context = context.attribute(0, "show-only-reference-spectrum", Utility.serializeBoolean(flag));
        }

        if (this.UseDefaultScaling) {

            flag = this.UseDefaultScaling;
            context = context.attribute(0, "use-default-scaling", Utility.serializeBoolean(flag));
        }

        // The viewing values are compared with 0.0D, so exactly zero is skipped and reads back as
        // zero.
        if (this.ViewingAngle != 0.0D) {

            double angle = this.ViewingAngle;
            context = context.attribute(0, "viewing-angle", Utility.serializeDouble(angle));
        }

        if (this.ViewingDepth != 0.0D) {

            double depth = this.ViewingDepth;
            context = context.attribute(0, "viewing-depth", Utility.serializeDouble(depth));
        }

        if (this.PeakType != 0) {

            context = context.attribute(0, "peak-type", Utility.serializeInt(this.PeakType));
        }

        if (this.SpmType != 0) {

            context.attribute(0, "spm-type", Utility.serializeInt(this.SpmType));
        }

        // The inherited attributes are written after the subclass's own, into the same start tag,
        // using the original context.
        super.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.popObject();
    }

    /**
     * Writes each non-null caption as a child element in the namespace, then lets DisplaySettings
     * write its elements. The output order is header, x axis, left y axis, right y axis, then the
     * base elements, although the reader accepts any order.
     */
    public final void JiBX_conf_bind_marshal_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        if (this.HeaderText != null) {
            // A null caption writes no element and therefore reads back as null.
            ctx.element(3, "header-text", this.HeaderText);
        }

        if (this.XAxisInscription != null) {
            ctx.element(3, "x-axis-inscription", this.XAxisInscription);
        }

        if (this.LeftYAxisInscription != null) {
            ctx.element(3, "left-y-axis-inscription", this.LeftYAxisInscription);
        }

        if (this.RightYAxisInscription != null) {
            ctx.element(3, "right-y-axis-inscription", this.RightYAxisInscription);
        }

        // The base elements always follow the captions, with this object still on the stack.
        super.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.popObject();
    }

    /**
     * Looks up the marshaller under 58 together with this class's fully qualified name and lets it
     * write this instance, so a rename of the class must be reflected in that string.
     */
    public void marshal(IMarshallingContext argCtx) throws JiBXException {
        argCtx.getMarshaller(58, "pritenix.webomt.data.template.GraphDisplaySettings").marshal(this, argCtx);
    }
}
