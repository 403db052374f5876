/*
 * Carries one setup record for a device and binds it to XML through the JiBX runtime. Three int
 * fields travel as attributes of the enclosing element, and two byte arrays travel as Base64 text
 * in child elements. Reading runs in two phases: first the attributes while the parser sits on the
 * start tag, then the child elements after it. Writing mirrors that, putting attributes before
 * content. The public unmarshal and marshal methods do not do the work themselves but look up the
 * handler registered under index 17, the same value JiBX_getIndex reports.
 */
package pritenix.webomt.data.device;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class DeviceSetupData implements IUnmarshallable, IMarshallable
{
    public int getSetupId()
    {
        return SetupId;
    }

    public int getDeviceId()
    {
        return DeviceId;
    }

    public int getSetupVersion()
    {
        return SetupVersion;
    }

    public byte[] getSetupData()
    {
        return SetupData;
    }

    public byte[] getXMLSetupData()
    {
        return XMLSetupData;
    }

    public void setSetupId(int SetupId)
    {
        this.SetupId = SetupId;
    }

    public void setDeviceId(int DeviceId)
    {
        this.DeviceId = DeviceId;
    }

    public void setSetupVersion(int SetupVersion)
    {
        this.SetupVersion = SetupVersion;
    }

    public void setSetupData(byte[] SetupData)
    {
        this.SetupData = SetupData;
    }

    public void setXMLSetupData(byte[] XMLSetupData)
    {
        this.XMLSetupData = XMLSetupData;
    }

    public static DeviceSetupData JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
    {

        DeviceSetupData newobj = new DeviceSetupData();
        return newobj;

    }

    /**
     * Must run while the parser is positioned on the start tag. Any of the three attributes that
     * is absent yields 0, which matches the writer leaving zero values out, so a SetupId of 0
     * survives a round trip as 0.
     */
    public final DeviceSetupData JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
    {

        ctx.pushTrackedObject(this);
        this.SetupId = ctx.attributeInt(null, "setup-id", 0);
        this.DeviceId = ctx.attributeInt(null, "device-id", 0);
        this.SetupVersion = ctx.attributeInt(null, "setup-version", 0);
        while (true)
        {
            ctx.popObject();
            return this;
        }

    }

    /**
     * Accepts the two child elements in any order and decodes each from Base64. A repeated element
     * overwrites the earlier value, any other start tag is skipped whole, and the loop stops at
     * the first non-start event. An absent element leaves its field untouched, so unmarshalling
     * into an existing object keeps its old bytes.
     */
    public final DeviceSetupData JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
    {

        ctx.pushObject(this);
        while (true)
        {
            if (ctx.isAt("http://pritenix.com/soap2", "setup-data"))
            {
                this.SetupData = Utility.deserializeBase64(ctx.parseElementText(
                    "http://pritenix.com/soap2", "setup-data"));
                continue;
            }
            if (ctx.isAt("http://pritenix.com/soap2", "xml-setup-data"))
            {
                this.XMLSetupData = Utility.deserializeBase64(ctx.parseElementText(
                    "http://pritenix.com/soap2", "xml-setup-data"));
                continue;
            }
            if (ctx.isStart())
            {
                ctx.skipElement();
                continue;
            }
            break;
        }
        ctx.popObject();
        return this;

    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
    {
        ctx.getUnmarshaller(17).unmarshal(this, ctx
        );
    }

    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException
    {

        ctx.pushObject(this);
        // Zero values are left out instead of being written as 0, and the reader turns the missing
        // attribute back into 0.
        if (this.SetupId != 0)
            ctx.attribute(0, "setup-id", Utility.serializeInt(this.SetupId));
        if (this.DeviceId != 0)
            ctx.attribute(0, "device-id", Utility.serializeInt(this.DeviceId));
        if (this.SetupVersion != 0)
            ctx.attribute(0, "setup-version", Utility.serializeInt(this.SetupVersion));
        ctx.popObject();

    }

    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException
    {

        ctx.pushObject(this);
        // A null array produces no element, and reading that output back into a fresh object
        // leaves the field null.
        if (this.SetupData != null)
            ctx.element(3, "setup-data", Utility.serializeBase64(this.SetupData));
        if (this.XMLSetupData != null)
            ctx.element(3, "xml-setup-data", Utility.serializeBase64(this.XMLSetupData));
        ctx.popObject();

    }

    public void marshal(IMarshallingContext ctx) throws JiBXException
    {
        ctx.getMarshaller(17, "pritenix.webomt.data.device.DeviceSetupData").marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex()
    {
        return 17;
    }

    private int SetupId;
    private int DeviceId;
    private int SetupVersion;
    private byte[] SetupData;
    private byte[] XMLSetupData;

    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
