/*
 * Holds one alarm band as plain fields and maps it to and from XML through the JiBX runtime, with
 * nested child bands kept in an array of the same type. Reading runs in two passes over one
 * element. The attribute pass fills every numeric field and the flag, then the content pass fills
 * the name, the coefficient text and the child array. Writing follows the same order, attributes
 * first and then child elements, and skips any number equal to zero, a false flag or a null
 * reference. The default marshal and unmarshal entry points look up this class's handlers by index
 * 10, the value JiBX_getIndex returns, so the three must stay equal.
 */
package pritenix.webomt.data.alarm;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * All state is plain data with no validation, and both the setters and the unmarshal methods may
 * leave any field at zero, false or null.
 */
public class AlarmBand implements Serializable, IUnmarshallable, IMarshallable{

    /**
     * Default constructor.
     */
    public AlarmBand() {
        super();
    }

    private int Id;

    private int ParentId;

    private java.lang.String Name;

    private int BandType;

    private int DownloadToDevice;

    private double BandWidth;

    private double CentreX;

    private int IsXFixed;

    private double DeltaX;

    private int YFlags;

    /**
     * Os1 to Os3 each carry an alarm, warn and pre-warn Y value, nine stored values in all, and
     * each maps to its own attribute, such as os2-warn-y.
     */
    private double Os1AlarmY;

    private double Os1WarnY;

    private double Os1PreWarnY;

    private double Os2AlarmY;

    private double Os2WarnY;

    private double Os2PreWarnY;

    private double Os3AlarmY;

    private double Os3WarnY;

    private double Os3PreWarnY;

    private int BandSrcType;

    /**
     * The Calc variants are stored and round-tripped separately from the plain Y values, and
     * nothing in this class derives one set from the other.
     */
    private double Os1AlarmYCalc;

    private double Os1WarnYCalc;

    private double Os1PreWarnYCalc;

    private double Os2AlarmYCalc;

    private double Os2WarnYCalc;

    private double Os2PreWarnYCalc;

    private double Os3AlarmYCalc;

    private double Os3WarnYCalc;

    private double Os3PreWarnYCalc;

    private int MaskBand;

    /**
     * Kept as the raw text of the band-coeff element and never parsed into numbers here.
     */
    private java.lang.String BandCoeff;

    /**
     * Null until it is set or read from XML; the content pass reuses a non-null array instead of
     * starting from a new one.
     */
    private AlarmBand[] ChildAlarmBands;

    private boolean RefTrendTask;

    /**
     * JiBX reads this constant to find the binding factory class named between the bar separators,
     * so renaming that factory means changing this string too.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    //
    // Accessor methods for fields
    //

    public int getId() {
        return Id;
    }

    public int getParentId() {
        return ParentId;
    }

    public java.lang.String getName() {
        return Name;
    }

    public int getBandType() {
        return BandType;
    }

    public int getDownloadToDevice() {
        return DownloadToDevice;
    }

    public double getBandWidth() {
        return BandWidth;
    }

    public double getCentreX() {
        return CentreX;
    }

    public int getIsXFixed() {
        return IsXFixed;
    }

    public double getDeltaX() {
        return DeltaX;
    }

    public int getYFlags() {
        return YFlags;
    }

    public double getOs1AlarmY() {
        return Os1AlarmY;
    }

    public double getOs1WarnY() {
        return Os1WarnY;
    }

    public double getOs1PreWarnY() {
        return Os1PreWarnY;
    }

    public double getOs2AlarmY() {
        return Os2AlarmY;
    }

    public double getOs2WarnY() {
        return Os2WarnY;
    }

    public double getOs2PreWarnY() {
        return Os2PreWarnY;
    }

    public double getOs3AlarmY() {
        return Os3AlarmY;
    }

    public double getOs3WarnY() {
        return Os3WarnY;
    }

    public double getOs3PreWarnY() {
        return Os3PreWarnY;
    }

    public int getBandSrcType() {
        return BandSrcType;
    }

    public double getOs1AlarmYCalc() {
        return Os1AlarmYCalc;
    }

    public double getOs1WarnYCalc() {
        return Os1WarnYCalc;
    }

    public double getOs1PreWarnYCalc() {
        return Os1PreWarnYCalc;
    }

    public double getOs2AlarmYCalc() {
        return Os2AlarmYCalc;
    }

    public double getOs2WarnYCalc() {
        return Os2WarnYCalc;
    }

    public double getOs2PreWarnYCalc() {
        return Os2PreWarnYCalc;
    }

    public double getOs3AlarmYCalc() {
        return Os3AlarmYCalc;
    }

    public double getOs3WarnYCalc() {
        return Os3WarnYCalc;
    }

    public double getOs3PreWarnYCalc() {
        return Os3PreWarnYCalc;
    }

    public int getMaskBand() {
        return MaskBand;
    }

    public java.lang.String getBandCoeff() {
        return BandCoeff;
    }

    /**
     * Returns the stored array itself, so a caller that changes an element changes this band's
     * children.
     */
    public AlarmBand[] getChildAlarmBands() {
        return ChildAlarmBands;
    }

    public boolean isRefTrendTask() {
        return RefTrendTask;
    }

    //
    // Direct setter methods for fields
    //

    public void setId(int Id) {
        // Setters store the given value with no checks or side effects, so a negative Id or a NaN
        // threshold is kept and later written out as it is.
        this.Id = Id;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public void setName(java.lang.String Name) {
        this.Name = Name;
    }

    public void setBandType(int BandType) {
        this.BandType = BandType;
    }

    public void setDownloadToDevice(int DownloadToDevice) {
        this.DownloadToDevice = DownloadToDevice;
    }

    public void setBandWidth(double BandWidth) {
        this.BandWidth = BandWidth;
    }

    public void setCentreX(double CentreX) {
        this.CentreX = CentreX;
    }

    public void setIsXFixed(int IsXFixed) {
        this.IsXFixed = IsXFixed;
    }

    public void setDeltaX(double DeltaX) {
        this.DeltaX = DeltaX;
    }

    public void setYFlags(int YFlags) {
        this.YFlags = YFlags;
    }

    public void setOs1AlarmYCalc(double Os1AlarmYCalc) {
        this.Os1AlarmYCalc = Os1AlarmYCalc;
    }

    public void setOs1WarnYCalc(double Os1WarnYCalc) {
        this.Os1WarnYCalc = Os1WarnYCalc;
    }

    public void setOs1PreWarnYCalc(double Os1PreWarnYCalc) {
        this.Os1PreWarnYCalc = Os1PreWarnYCalc;
    }

    public void setOs2AlarmYCalc(double Os2AlarmYCalc) {
        this.Os2AlarmYCalc = Os2AlarmYCalc;
    }

    public void setOs2WarnYCalc(double Os2WarnYCalc) {
        this.Os2WarnYCalc = Os2WarnYCalc;
    }

    public void setOs2PreWarnYCalc(double Os2PreWarnYCalc) {
        this.Os2PreWarnYCalc = Os2PreWarnYCalc;
    }

    public void setOs3AlarmYCalc(double Os3AlarmYCalc) {
        this.Os3AlarmYCalc = Os3AlarmYCalc;
    }

    public void setOs3WarnYCalc(double Os3WarnYCalc) {
        this.Os3WarnYCalc = Os3WarnYCalc;
    }

    public void setOs3PreWarnYCalc(double Os3PreWarnYCalc) {
        this.Os3PreWarnYCalc = Os3PreWarnYCalc;
    }

    public void setBandSrcType(int BandSrcType) {
        this.BandSrcType = BandSrcType;
    }

    public void setOs1AlarmY(double Os1AlarmY) {
        this.Os1AlarmY = Os1AlarmY;
    }

    public void setOs1WarnY(double Os1WarnY) {
        this.Os1WarnY = Os1WarnY;
    }

    public void setOs1PreWarnY(double Os1PreWarnY) {
        this.Os1PreWarnY = Os1PreWarnY;
    }

    public void setOs2AlarmY(double Os2AlarmY) {
        this.Os2AlarmY = Os2AlarmY;
    }

    public void setOs2WarnY(double Os2WarnY) {
        this.Os2WarnY = Os2WarnY;
    }

    public void setOs2PreWarnY(double Os2PreWarnY) {
        this.Os2PreWarnY = Os2PreWarnY;
    }

    public void setOs3AlarmY(double Os3AlarmY) {
        this.Os3AlarmY = Os3AlarmY;
    }

    public void setOs3WarnY(double Os3WarnY) {
        this.Os3WarnY = Os3WarnY;
    }

    public void setOs3PreWarnY(double Os3PreWarnY) {
        this.Os3PreWarnY = Os3PreWarnY;
    }

    public void setMaskBand(int MaskBand) {
        this.MaskBand = MaskBand;
    }

    public void setBandCoeff(java.lang.String BandCoeff) {
        this.BandCoeff = BandCoeff;
    }

    public void setChildAlarmBands(AlarmBand[] ChildAlarmBands) {
        this.ChildAlarmBands = ChildAlarmBands;
    }

    public void setRefTrendTask(boolean RefTrendTask) {
        this.RefTrendTask = RefTrendTask;
    }

    /**
     * Factory method for creating new instances.
     * @param ctx an unmarshalling context
     * @return new instance
     * @throws JiBXException on error in unmarshalling
     */
    public static AlarmBand
        JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Returns a blank band with every number zero, the flag false and all references null,
        // which the attribute pass then overwrites.
        return new AlarmBand();
    }

    /**
     * Direct unmarshalling for attributes of mapped class.
     * @param ctx an unmarshalling context
     * @return instance to use
     * @throws JiBXException on error in unmarshalling
     */
    public final AlarmBand JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        // Places this band on the context's object stack before any attribute is read, and the
        // popObject at the end must stay paired with it.
        ctx.pushTrackedObject(this);
        // Each attribute read passes a default, so a missing attribute yields 0, or false for
        // ref-trend-task, instead of failing, while text that cannot be parsed as a number still
        // raises JiBXException.
        Id = ctx.attributeInt(null, "id", 0);
        ParentId = ctx.attributeInt(null, "parent-id", 0);
        BandType = ctx.attributeInt(null, "band-type", 0);
        DownloadToDevice = ctx.attributeInt(null, "download-to-device", 0);
        BandWidth = ctx.attributeDouble(null, "band-width", 0);
        CentreX = ctx.attributeDouble(null, "centre-x", 0);
        IsXFixed = ctx.attributeInt(null, "is-x-fixed", 0);
        DeltaX = ctx.attributeDouble(null, "delta-x", 0);
        YFlags = ctx.attributeInt(null, "y-flags", 0);
        Os1AlarmY = ctx.attributeDouble(null, "os1-alarm-y", 0);
        Os1WarnY = ctx.attributeDouble(null, "os1-warn-y", 0);
        Os1PreWarnY = ctx.attributeDouble(null, "os1-pre-warn-y", 0);
        Os2AlarmY = ctx.attributeDouble(null, "os2-alarm-y", 0);
        Os2WarnY = ctx.attributeDouble(null, "os2-warn-y", 0);
        Os2PreWarnY = ctx.attributeDouble(null, "os2-pre-warn-y", 0);
        Os3AlarmY = ctx.attributeDouble(null, "os3-alarm-y", 0);
        Os3WarnY = ctx.attributeDouble(null, "os3-warn-y", 0);
        Os3PreWarnY = ctx.attributeDouble(null, "os3-pre-warn-y", 0);
        BandSrcType = ctx.attributeInt(null, "band-src-type", 0);
        Os1AlarmYCalc = ctx.attributeDouble(null, "os1-alarm-y-calc", 0);
        Os1WarnYCalc = ctx.attributeDouble(null, "os1-warn-y-calc", 0);
        Os1PreWarnYCalc = ctx.attributeDouble(null, "os1-pre-warn-y-calc", 0);
        Os2AlarmYCalc = ctx.attributeDouble(null, "os2-alarm-y-calc", 0);
        Os2WarnYCalc = ctx.attributeDouble(null, "os2-warn-y-calc", 0);
        Os2PreWarnYCalc = ctx.attributeDouble(null, "os2-pre-warn-y-calc", 0);
        Os3AlarmYCalc = ctx.attributeDouble(null, "os3-alarm-y-calc", 0);
        Os3WarnYCalc = ctx.attributeDouble(null, "os3-warn-y-calc", 0);
        Os3PreWarnYCalc = ctx.attributeDouble(null, "os3-pre-warn-y-calc", 0);
        MaskBand = ctx.attributeInt(null, "mask-band", 0);
        // Defaults to false when absent, which matches the writer, since that writes this
        // attribute only when the flag is true.
        RefTrendTask = ctx.attributeBoolean(null, "ref-trend-task", false);
        ctx.popObject();
        return this;
    }

    /**
     * Unmarshalling of element content.
     * @param ctx an unmarshalling context
     * @return instance to use
     * @throws JiBXException on error in unmarshalling
     */
    public final AlarmBand JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx)
        throws JiBXException {
        // Pushed without tracking, unlike the attribute pass, and it still has to be popped before
        // this method returns.
        ctx.pushObject(this);
        // Walks the child elements in any order, so name, band-coeff and the child list may come
        // in any sequence; if one appears twice, the later value overwrites the earlier one.
        while (true) {
            if (ctx.isAt("http://pritenix.com/soap2", "name")) {
                // If the element is missing, Name keeps its prior value, which on a fresh instance
                // is null.
                Name = ctx.parseElementText("http://pritenix.com/soap2", "name");
            } else if (ctx.isAt("http://pritenix.com/soap2", "band-coeff")) {
                BandCoeff = ctx.parseElementText("http://pritenix.com/soap2", "band-coeff");
            } else if (((IUnmarshallingContext)(ctx)).getUnmarshaller(10).isPresent(ctx)) {
                // Reached when the unmarshaller at index 10 reports that the current element can
                // be read as a band. The run of child bands is handed to the munge adapter
                // together with the existing array, or a new one from the adapter's factory when
                // the field is null, and the adapter's result replaces ChildAlarmBands.
                ChildAlarmBands = ((IUnmarshallingContext)(ctx)).getUnmarshaller(10).isPresent(ctx)?JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_17(ChildAlarmBands!=null?ChildAlarmBands:JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_17(ctx), ctx):null;
            } else if (ctx.isStart()) {
                // unknown element, skip it and keep reading
                ctx.skipElement();
            } else {
                // Reached on the first event that is not a start tag, normally this band's own end
                // tag, which isAt and isStart do not consume and so leave for the caller.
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
        // Delegates to the unmarshaller registered under index 10, the same index JiBX_getIndex
        // returns.
        ctx.getUnmarshaller(10).unmarshal(this, ctx);
    }

    /**
     * Direct marshalling for attributes of mapped class.
     * @param ctx a marshalling context
     * @throws JiBXException on error in marshalling
     */
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        // Attributes have to be written before the child elements, so this pass runs ahead of the
        // element pass.
        ctx.pushObject(this);
        // Zero counts as absent: each number is written only when nonzero, and it round-trips
        // because the reader gives missing attributes a default of 0. For doubles, -0.0 compares
        // equal to 0 and is dropped, so it reads back as 0.0, while NaN compares unequal to 0 and
        // is written.
        if (Id != 0) {
            ctx.attribute(0, "id", org.jibx.runtime.Utility.serializeInt(Id));
        }
        if (ParentId != 0) {
            ctx.attribute(0, "parent-id", org.jibx.runtime.Utility.serializeInt(ParentId));
        }
        if (BandType != 0) {
            ctx.attribute(0, "band-type", org.jibx.runtime.Utility.serializeInt(BandType));
        }
        if (DownloadToDevice != 0) {
            ctx.attribute(0, "download-to-device", org.jibx.runtime.Utility.serializeInt(DownloadToDevice));
        }
        // A band width of 2.5 passes the check and is written, while 0.0 produces no band-width
        // attribute and reads back as 0.0 again.
        if (BandWidth != 0) {
            ctx.attribute(0, "band-width", org.jibx.runtime.Utility.serializeDouble(BandWidth));
        }
        if (CentreX != 0) {
            ctx.attribute(0, "centre-x", org.jibx.runtime.Utility.serializeDouble(CentreX));
        }
        if (IsXFixed != 0) {
            ctx.attribute(0, "is-x-fixed", org.jibx.runtime.Utility.serializeInt(IsXFixed));
        }
        if (DeltaX != 0) {
            ctx.attribute(0, "delta-x", org.jibx.runtime.Utility.serializeDouble(DeltaX));
        }
        if (YFlags != 0) {
            ctx.attribute(0, "y-flags", org.jibx.runtime.Utility.serializeInt(YFlags));
        }
        if (Os1AlarmY != 0) {
            ctx.attribute(0, "os1-alarm-y", org.jibx.runtime.Utility.serializeDouble(Os1AlarmY));
        }
        if (Os1WarnY != 0) {
            ctx.attribute(0, "os1-warn-y", org.jibx.runtime.Utility.serializeDouble(Os1WarnY));
        }
        if (Os1PreWarnY != 0) {
            ctx.attribute(0, "os1-pre-warn-y", org.jibx.runtime.Utility.serializeDouble(Os1PreWarnY));
        }
        if (Os2AlarmY != 0) {
            ctx.attribute(0, "os2-alarm-y", org.jibx.runtime.Utility.serializeDouble(Os2AlarmY));
        }
        if (Os2WarnY != 0) {
            ctx.attribute(0, "os2-warn-y", org.jibx.runtime.Utility.serializeDouble(Os2WarnY));
        }
        if (Os2PreWarnY != 0) {
            ctx.attribute(0, "os2-pre-warn-y", org.jibx.runtime.Utility.serializeDouble(Os2PreWarnY));
        }
        if (Os3AlarmY != 0) {
            ctx.attribute(0, "os3-alarm-y", org.jibx.runtime.Utility.serializeDouble(Os3AlarmY));
        }
        if (Os3WarnY != 0) {
            ctx.attribute(0, "os3-warn-y", org.jibx.runtime.Utility.serializeDouble(Os3WarnY));
        }
        if (Os3PreWarnY != 0) {
            ctx.attribute(0, "os3-pre-warn-y", org.jibx.runtime.Utility.serializeDouble(Os3PreWarnY));
        }
        if (BandSrcType != 0) {
            ctx.attribute(0, "band-src-type", org.jibx.runtime.Utility.serializeInt(BandSrcType));
        }
        if (Os1AlarmYCalc != 0) {
            ctx.attribute(0, "os1-alarm-y-calc", org.jibx.runtime.Utility.serializeDouble(Os1AlarmYCalc));
        }
        if (Os1WarnYCalc != 0) {
            ctx.attribute(0, "os1-warn-y-calc", org.jibx.runtime.Utility.serializeDouble(Os1WarnYCalc));
        }
        if (Os1PreWarnYCalc != 0) {
            ctx.attribute(0, "os1-pre-warn-y-calc", org.jibx.runtime.Utility.serializeDouble(Os1PreWarnYCalc));
        }
        if (Os2AlarmYCalc != 0) {
            ctx.attribute(0, "os2-alarm-y-calc", org.jibx.runtime.Utility.serializeDouble(Os2AlarmYCalc));
        }
        if (Os2WarnYCalc != 0) {
            ctx.attribute(0, "os2-warn-y-calc", org.jibx.runtime.Utility.serializeDouble(Os2WarnYCalc));
        }
        if (Os2PreWarnYCalc != 0) {
            ctx.attribute(0, "os2-pre-warn-y-calc", org.jibx.runtime.Utility.serializeDouble(Os2PreWarnYCalc));
        }
        if (Os3AlarmYCalc != 0) {
            ctx.attribute(0, "os3-alarm-y-calc", org.jibx.runtime.Utility.serializeDouble(Os3AlarmYCalc));
        }
        if (Os3WarnYCalc != 0) {
            ctx.attribute(0, "os3-warn-y-calc", org.jibx.runtime.Utility.serializeDouble(Os3WarnYCalc));
        }
        if (Os3PreWarnYCalc != 0) {
            ctx.attribute(0, "os3-pre-warn-y-calc", org.jibx.runtime.Utility.serializeDouble(Os3PreWarnYCalc));
        }
        if (MaskBand != 0) {
            ctx.attribute(0, "mask-band", org.jibx.runtime.Utility.serializeInt(MaskBand));
        }
        // The flag is tested directly, so only true is written, and false comes back through the
        // reader's default.
        if (RefTrendTask) {
            ctx.attribute(0, "ref-trend-task", org.jibx.runtime.Utility.serializeBoolean(RefTrendTask));
        }
        // Balances the pushObject at the start of this method.
        ctx.popObject();
    }

    /**
     * Direct marshalling for elements of mapped class.
     * @param ctx a marshalling context
     * @throws JiBXException on error in marshalling
     */
    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        // Writes name, band-coeff and then the child bands, skipping null references, so a null
        // field and a missing element read back the same way.
        ctx.pushObject(this);
        if (Name != null) {
            ctx.element(3, "name", Name);
        }
        if (BandCoeff != null) {
            ctx.element(3, "band-coeff", BandCoeff);
        }
        if (ChildAlarmBands != null) {
            // Hands the whole array, when it is set, to the munge adapter to write the nested
            // bands; an empty array is still passed on, while null writes nothing.
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_18(ChildAlarmBands, ctx);
        }
        ctx.popObject();
    }

    /**
     * Default marshalling for this class.
     * @param ctx a marshalling context
     * @throws JiBXException on error in marshalling
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Looks up the marshaller by index 10 and by this class's fully qualified name, and both
        // must match the binding's registration, so moving or renaming the class also means
        // updating the string.
        ctx.getMarshaller(10, "pritenix.webomt.data.alarm.AlarmBand").marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex() {
        // Must equal the index that marshal and unmarshal above pass to the context, because JiBX
        // uses it to select this class's handlers.
        return 10;
    }
}
