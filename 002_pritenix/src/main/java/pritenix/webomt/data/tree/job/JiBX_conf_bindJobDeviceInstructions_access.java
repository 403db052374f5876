package pritenix.webomt.data.tree.job;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindJobDeviceInstructions_access implements IUnmarshaller, IMarshaller
{

    public JiBX_conf_bindJobDeviceInstructions_access()
    {
    }

    public final boolean isExtension(int i)
    {
        return true;
    }

    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException
    {
        return ictx.isAt("http://pritenix.com/soap2", "job-device-instructions");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        // A null target means the caller has no instance to fill, so a new one is created; a
        // passed-in object is filled in place.
        if(obj == null)
            obj = JobDeviceInstructions.JiBX_conf_bind_newinstance_1_0(ctx);
        JobDeviceInstructions jobdeviceinstructions = (JobDeviceInstructions)obj;
        ctx.parseToStartTag("http://pritenix.com/soap2", "job-device-instructions");
        // Attributes have to be read before parsePastStartTag, while the parser still sits on the
        // start tag.
        jobdeviceinstructions = jobdeviceinstructions.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "job-device-instructions");
        jobdeviceinstructions = jobdeviceinstructions.JiBX_conf_bind_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "job-device-instructions");
        return jobdeviceinstructions;
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        JobDeviceInstructions jobdeviceinstructions = (JobDeviceInstructions)obj;
        // Opens the element under namespace index 3 and declares that index with an empty prefix,
        // which makes it the default namespace of the element.
        ctx.startTagNamespaces(3, "job-device-instructions", new int[] {
            3
        }, new String[] {
            ""
        });
        jobdeviceinstructions.JiBX_conf_bind_marshalAttr_1_0(ctx);
        // closeStartContent ends the start tag and leaves the element open for child content, so
        // the endTag call below is required.
        ctx.closeStartContent();
        jobdeviceinstructions.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.endTag(3, "job-device-instructions");
    }
}
