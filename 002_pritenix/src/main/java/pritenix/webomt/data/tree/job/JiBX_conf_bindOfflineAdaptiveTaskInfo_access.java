package pritenix.webomt.data.tree.job;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindOfflineAdaptiveTaskInfo_access implements IUnmarshaller, IMarshaller
{

    public JiBX_conf_bindOfflineAdaptiveTaskInfo_access()
    {
    }

    public final boolean isExtension(int i)
    {
        return true;
    }

    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException
    {
        // True only when the parser sits on an offline-adaptive-task-info start tag in that
        // namespace.
        return ictx.isAt("http://pritenix.com/soap2", "offline-adaptive-task-info");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        if(obj == null)
            obj = OfflineAdaptiveTaskInfo.JiBX_conf_bind_newinstance_1_0(ctx);
        OfflineAdaptiveTaskInfo offlineadaptivetaskinfo = (OfflineAdaptiveTaskInfo)obj;
        ctx.parseToStartTag("http://pritenix.com/soap2", "offline-adaptive-task-info");
        // Runs before parsePastStartTag because attributes are only readable on the start tag.
        offlineadaptivetaskinfo = offlineadaptivetaskinfo.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "offline-adaptive-task-info");
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "offline-adaptive-task-info");
        return offlineadaptivetaskinfo;
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        OfflineAdaptiveTaskInfo offlineadaptivetaskinfo = (OfflineAdaptiveTaskInfo)obj;
        ctx.startTagNamespaces(3, "offline-adaptive-task-info", new int[] {
            3
        }, new String[] {
            ""
        });
        offlineadaptivetaskinfo.JiBX_conf_bind_marshalAttr_1_0(ctx);
        // Writes the element as empty, so no endTag call is needed.
        ctx.closeStartEmpty();
    }
}
