/*
 * Reads and writes the device-setup-data element for DeviceSetupData, driving the parser and
 * writer around that class's attribute and content methods. Both directions follow a fixed order:
 * the start tag with its attributes, then child content, then the end tag.
 */
package pritenix.webomt.data.device;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindDeviceSetupData_access implements IUnmarshaller, IMarshaller
{

    public JiBX_conf_bindDeviceSetupData_access()
    {
    }

    public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException
    {
        return ctx.isAt("http://pritenix.com/soap2", "device-setup-data");
    }

    /**
     * With a null obj a new DeviceSetupData is created; otherwise the given one is filled in
     * place. The attribute step has to come between reaching and passing the start tag, because
     * attributes can only be read while the parser is on that tag.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException
    {
        DeviceSetupData newobj = obj==null ? DeviceSetupData.JiBX_conf_bind_newinstance_1_0((UnmarshallingContext)ctx) : (DeviceSetupData)obj;
        ((UnmarshallingContext)ctx).parseToStartTag("http://pritenix.com/soap2", "device-setup-data");
        newobj = newobj.JiBX_conf_bind_unmarshalAttr_1_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastStartTag("http://pritenix.com/soap2", "device-setup-data");
        newobj = newobj.JiBX_conf_bind_unmarshal_1_0((UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://pritenix.com/soap2", "device-setup-data");
        return newobj;
    }

    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException
    {
        DeviceSetupData valuetype = (DeviceSetupData)obj;
        ((MarshallingContext)ctx).startTagNamespaces(3, "device-setup-data", new int[] {
            3
        }, new String[] {
            ""
        });
        valuetype.JiBX_conf_bind_marshalAttr_1_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).closeStartContent();
        valuetype.JiBX_conf_bind_marshal_1_0((MarshallingContext)ctx);
        ((MarshallingContext)ctx).endTag(3, "device-setup-data");
    }

    /**
     * Answers true for any index it is asked about.
     */
    public final boolean isExtension(int index)
    {
        return true;
    }

}
