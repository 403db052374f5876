/*
 * Holds one measurement setup and binds itself to XML through the JiBX runtime under mapping index
 * 34. Scalar fields become attributes; they are read with defaults of 0, false or null and written
 * only when they differ from those defaults, so an omitted attribute and a default value
 * round-trip the same way. Name, alias name, type, device setup data and the base64 common setup
 * data become child elements. The attribute methods must run while the start tag is open and the
 * nested-component methods after it; the public marshal and unmarshal hand the object to whatever
 * is registered under index 34.
 */
package pritenix.webomt.data.measurement;

import com.pritenix.data.editor.JiBX_MungeAdapter;
import com.pritenix.util.Conversion;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.device.DeviceSetupData;

public class MeasSetup implements Serializable, IUnmarshallable, IMarshallable {
    private int Id;
    private int SetupNumber;
    private String Name;
    private String AliasName;
    private int MeasId;
    private int FilterSpeedClass;
    private MeasType Type;
    private DeviceSetupData[] SetupData;
    private byte[] CommonSetupData;
    private boolean Envelope;
    private String[] InspectionChoices;
    private int FMax;

    /**
     * Names the binding factory that the JiBX runtime uses to find the mappings for this class.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    //GET-METHODS--------------------------------------------

    public int getId() {
        return Id;
    }

    public int getSetupNumber() {
        return SetupNumber;
    }

    public String getName() {
        return Name;
    }

    public String getAliasName() {
        return AliasName;
    };

    public int getMeasId() {
        return MeasId;
    }

    public int getFilterSpeedClass() {
        return FilterSpeedClass;
    }

    public MeasType getType() {
        return Type;
    }

    public DeviceSetupData[] getSetupData() {
        return SetupData;
    }

    public byte[] getCommonSetupData() {
        return CommonSetupData;
    }

    public boolean isEnvelope() {
        return Envelope;
    }

    public String[] getInspectionChoices() {
        return InspectionChoices;
    }

    //SET-METHODS------------------------------------------------

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setSetupNumber(int SetupNumber) {
        this.SetupNumber = SetupNumber;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setAliasName(String AliasName) {
        this.AliasName = AliasName;
    }

    public void setMeasId(int MeasId) {
        this.MeasId = MeasId;
    }

    public void setFilterSpeedClass(int FilterSpeedClass) {
        this.FilterSpeedClass = FilterSpeedClass;
    }

    public void setType(MeasType Type) {
        this.Type = Type;
    }

    public void setSetupData(DeviceSetupData[] SetupData) {
        this.SetupData = SetupData;
    }

    public void setCommonSetupData(byte[] CommonSetupData) {
        this.CommonSetupData = CommonSetupData;
    }

    public void setEnvelope(boolean Envelope) {
        this.Envelope = Envelope;
    }

    public void setInspectionChoices(String[] InspectionChoices) {
        this.InspectionChoices = InspectionChoices;
    }

    /**
     * Kept apart from the other accessors, but carried through the binding as the f-max attribute
     * like the other int fields.
     */
    public int getFMax() {
        return FMax;
    }

    public void setFMax(int fmax) {
        this.FMax = fmax;
    }

    // instantiates an instance of this mapped class
    public static MeasSetup JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Uses the no-argument constructor, so every field starts at its default until the readers
        // below fill it.
        return new MeasSetup();
    };

    // unmarshalling method for literal attributes of this mapped class
    public final MeasSetup JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {

        // multireference binding
        ctx.pushTrackedObject(this);

        // unmarshal attribute definitions into fields
        Id = ctx.attributeInt(null,"id",0);
        // Each missing attribute falls back to the given default; for example, an absent
        // setup-number gives 0, which matches the marshal side leaving a 0 out.
        SetupNumber = ctx.attributeInt(null,"setup-number",0);
        MeasId = ctx.attributeInt(null,"meas-id",0);
        FilterSpeedClass = ctx.attributeInt(null,"filter-speed-class",0);
        Envelope = ctx.attributeBoolean(null,"envelope",false);
        // A missing inspection-choices attribute passes null to the converter; the marshal side
        // writes this attribute only when the array is non-null.
        InspectionChoices = Conversion.DeserializeStringArray(ctx.attributeText(null,"inspection-choices",null));
        FMax = ctx.attributeInt(null,"f-max",0);

        // Pops the object pushed by pushTrackedObject above, so the context's object stack stays
        // balanced.
        ctx.popObject();
        return this;
    }

    // unmarshalling method for nested components of this mapped class
    public final MeasSetup JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {

        // multireference binding
        ctx.pushObject(this);

        // scan to first element start tag and dispatch based on name
        for (boolean done=false; !done;) {
            // Child elements may come in any order and may repeat; a repeated one overwrites the
            // field, so two name elements leave the second text.
            if (ctx.isAt("http://pritenix.com/soap2","name")) {
                Name = ctx.parseElementText("http://pritenix.com/soap2","name");
            } else if (ctx.isAt("http://pritenix.com/soap2","alias-name")) {
                AliasName = ctx.parseElementText("http://pritenix.com/soap2","alias-name");
            } else if (ctx.getUnmarshaller(35).isPresent(ctx)) {
                MeasType temp_Type = Type;
                // The current Type is offered to mapping 35 as the object to reuse.
                Type = ctx.getUnmarshaller(35).isPresent(ctx) ? (MeasType)ctx.getUnmarshaller(35).unmarshal(temp_Type,ctx) : null;
            } else if (ctx.getUnmarshaller(17).isPresent(ctx)) {
                DeviceSetupData[] temp_SetupData = SetupData;
                // The current array, or a new one from the adapter when it is null, is handed to
                // the adapter's reader, and the result replaces SetupData.
                SetupData = ctx.getUnmarshaller(17).isPresent(ctx) ? JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_36(temp_SetupData==null?JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_36(ctx):temp_SetupData,ctx):null;
            } else if (ctx.isAt("http://pritenix.com/soap2","common-setup-data")) {
                CommonSetupData = Utility.deserializeBase64(ctx.parseElementText("http://pritenix.com/soap2","common-setup-data"));
            } else if (ctx.isStart()) {
                // Unknown elements are skipped rather than rejected.
                ctx.skipElement();
            } else {
                // Any non-start event, such as the enclosing end tag, ends the scan and leaves the
                // parser there for the caller.
                done = true;
            }
        }

        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        // Delegates to whatever unmarshaller is registered under 34, the same index that
        // JiBX_getIndex reports.
        ictx.getUnmarshaller(34).unmarshal(this,ictx);
    }

    // marshalling method for literal attributes of this mapped class
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {

        // multireference binding
        ctx.pushObject(this);
        // just in case we need ctx later
        MarshallingContext tst;

        // write attribute definitions from fields
        tst=ctx;
        // Defaults are left out: an Id of 0 writes no attribute, and reading it back yields 0
        // again.
        if (Id != 0) {
            tst = tst.attribute(0,"id",Utility.serializeInt(Id));
        }
        if (SetupNumber != 0) {
            tst = tst.attribute(0,"setup-number",Utility.serializeInt(SetupNumber));
        }
        if (MeasId != 0) {
            tst = tst.attribute(0,"meas-id",Utility.serializeInt(MeasId));
        }
        if (FilterSpeedClass != 0) {
            tst = tst.attribute(0,"filter-speed-class",Utility.serializeInt(FilterSpeedClass));
        }
        // Only true is written; false is the reader's default.
        if (Envelope) {
            tst = tst.attribute(0,"envelope",Utility.serializeBoolean(Envelope));
        }
        if (InspectionChoices != null) {
            tst = tst.attribute(0,"inspection-choices",Conversion.SerializeStringArray(InspectionChoices));
        }
        if (FMax != 0) {
            tst = tst.attribute(0,"f-max",Utility.serializeInt(FMax));
        }

        ctx.popObject();
    }

    // marshalling method for nested components of this mapped class
    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException {

        // multireference binding
        ctx.pushObject(this);
        // just in case we need ctx later
        MarshallingContext tst;

        // write element text definitions from fields
        tst=ctx;
        if (Name != null) {
            // Elements are written in this order: name, alias-name, type, setup data,
            // common-setup-data. The reader accepts them in any order.
            tst = tst.element(3,"name",Name);
        }
        if (AliasName != null) {
            tst = tst.element(3,"alias-name",AliasName);
        }
        if (Type != null) {
            MeasType val = Type;
            // Type is marshalled by mapping 35, looked up together with the class name.
            ctx.getMarshaller(35,"pritenix.webomt.data.measurement.MeasType").marshal(val,ctx);
        }
        if (SetupData != null) {
            // The array is written through the adapter, pairing with the adapter reader used
            // during unmarshalling.
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_37(SetupData,ctx);
        }
        if (CommonSetupData != null) {
            // The bytes are written as base64 text, which Utility.deserializeBase64 decodes on
            // read.
            tst.element(3,"common-setup-data",Utility.serializeBase64(CommonSetupData));
        }

        ctx.popObject();
    }

    public void marshal(IMarshallingContext ictx) throws JiBXException {
        ictx.getMarshaller(34,"pritenix.webomt.data.measurement.MeasSetup").marshal(this,ictx);
    }

    @Override
    public int JiBX_getIndex() {
        // This is the same index that marshal and unmarshal use.
        return 34;
    }

}
