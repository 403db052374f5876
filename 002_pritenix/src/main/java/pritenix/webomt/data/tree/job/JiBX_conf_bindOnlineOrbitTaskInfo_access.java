package pritenix.webomt.data.tree.job;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_conf_bindOnlineOrbitTaskInfo_access implements IUnmarshaller, IMarshaller
{

    public JiBX_conf_bindOnlineOrbitTaskInfo_access()
    {
    }

    public final boolean isExtension(int i)
    {
        return true;
    }

    public final boolean isPresent(IUnmarshallingContext ictx)
        throws JiBXException
    {
        // Checks for an online-orbit-task-info start tag in that namespace, without consuming it.
        return ictx.isAt("http://pritenix.com/soap2", "online-orbit-task-info");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
        throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        if(obj == null)
            obj = OnlineOrbitTaskInfo.JiBX_conf_bind_newinstance_1_0(ctx);
        OnlineOrbitTaskInfo onlineorbittaskinfo = (OnlineOrbitTaskInfo)obj;
        ctx.parseToStartTag("http://pritenix.com/soap2", "online-orbit-task-info");
        // Has to happen before parsePastStartTag, while attributes are still reachable.
        onlineorbittaskinfo = onlineorbittaskinfo.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag("http://pritenix.com/soap2", "online-orbit-task-info");
        ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "online-orbit-task-info");
        return onlineorbittaskinfo;
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
        throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        OnlineOrbitTaskInfo onlineorbittaskinfo = (OnlineOrbitTaskInfo)obj;
        ctx.startTagNamespaces(3, "online-orbit-task-info", new int[] {
            3
        }, new String[] {
            ""
        });
        onlineorbittaskinfo.JiBX_conf_bind_marshalAttr_1_0(ctx);
        // Ends the element as empty, so no content or endTag call follows.
        ctx.closeStartEmpty();
    }
}
