/*
 * Bundles the parts of an event request and binds them to XML with the JiBX runtime: a
 * MasterFilter, an OMTNode array, a MeasPointInfo array, the request-ref-event flag and a long
 * request id. The flag and id travel as attributes read at the start tag. The filter and both
 * arrays are nested content, each recognised by asking the unmarshaller registered under its own
 * index (62, 102, 9) whether it is present. The arrays go through JiBX_MungeAdapter, while the
 * filter uses the registered marshaller and unmarshaller directly. The public unmarshal and
 * marshal methods delegate to index 19, the value JiBX_getIndex returns.
 */
package pritenix.webomt.data.event;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tree.OMTNode;

public class EventRequestInfo implements Serializable, IUnmarshallable, IMarshallable
{
    public MasterFilter getMFilter()
    {
        return MFilter;
    }

    public OMTNode[] getNodes()
    {
        return Nodes;
    }

    public MeasPointInfo[] getJobs()
    {
        return Jobs;
    }

    public long getDataRequestID()
    {
        return DataRequestID;
    }

    public boolean isRequestRefEvent()
    {
        return RequestRefEvent;
    }

    public void setMFilter(MasterFilter MFilter)
    {
        this.MFilter = MFilter;
    }

    public void setNodes(OMTNode[] Nodes)
    {
        this.Nodes = Nodes;
    }

    public void setJobs(MeasPointInfo[] Jobs)
    {
        this.Jobs = Jobs;
    }

    public void setRequestRefEvent(boolean RequestRefEvent)
    {
        this.RequestRefEvent = RequestRefEvent;
    }

    public void setDataRequestID(long DataRequestID)
    {
        this.DataRequestID = DataRequestID;
    }

    public static EventRequestInfo JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
    {

        EventRequestInfo newobj = new EventRequestInfo();
        return newobj;

    }

    /**
     * A missing request-ref-event attribute gives false and a missing data-request-id gives 0L,
     * the same defaults the writer leaves out.
     */
    public final EventRequestInfo JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
    {

        ctx.pushTrackedObject(this);
        this.RequestRefEvent = ctx.attributeBoolean(null, "request-ref-event", false);
        this.DataRequestID = ctx.attributeLong(null, "data-request-id", 0L);
        while (true)
        {
            ctx.popObject();
            return this;
        }

    }

    /**
     * Content may come in any order. Each pass checks the filter, nodes and jobs handlers in turn,
     * skips any other start tag whole, and stops at the first non-start event, so parts that never
     * appear keep their previous values.
     */
    public final EventRequestInfo JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
    {

        ctx.pushObject(this);
        while (true)
        {
            if (ctx.getUnmarshaller(62).
                    isPresent(ctx))
            {
                // The current MFilter is passed in, so when one already exists the registered
                // unmarshaller receives it rather than null. The inner isPresent repeats the outer
                // check, so the null branch is not reached here.
                this.MFilter = ctx.getUnmarshaller(62).
                                        isPresent(ctx) ? 

                        (MasterFilter)ctx.getUnmarshaller(62).
                                            unmarshal(this.MFilter, ctx) 
                                : 
                            null;
                continue;
            }
            if (ctx.getUnmarshaller(102).
                    isPresent(ctx))
            {
                // Both arrays follow the same pattern: the existing array is handed to the adapter
                // if set, otherwise the adapter supplies a new one, and the adapter's result
                // replaces the field.
                this.Nodes = ctx.getUnmarshaller(102).
                                        isPresent(ctx) ? 
                        JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_23(this.Nodes == null 
                                ? 
                            JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_23(ctx) 
                                : 
                            this.Nodes, ctx) 
                                : 
                            null;
                continue;
            }
            if (ctx.getUnmarshaller(9).
                    isPresent(ctx))
            {
                this.Jobs = ctx.getUnmarshaller(9).
                                        isPresent(ctx) ? 
                        JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_5(this.Jobs == null 
                                ? 
                            JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_5(ctx) 
                                : 
                            this.Jobs, ctx) 
                                : 
                            null;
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
        ctx.getUnmarshaller(19).unmarshal(this, ctx
        );
    }

    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException
    {

        ctx.pushObject(this);
        // The flag is written only when true and the id only when nonzero, so a DataRequestID of
        // 0L produces no attribute and reads back as 0L.
        if (this.RequestRefEvent)
            ctx.attribute(0, "request-ref-event", Utility.serializeBoolean(this.RequestRefEvent));
        if (this.DataRequestID != 0L)
            ctx.attribute(0, "data-request-id", Utility.serializeLong(this.DataRequestID));
        ctx.popObject();

    }

    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException
    {

        ctx.pushObject(this);
        // Output order is fixed as filter, nodes, then jobs, each left out when null, even though
        // the reader accepts them in any order.
        if (this.MFilter != null)
            ((IMarshallingContext)ctx).getMarshaller(62, "pritenix.webomt.data.template.MasterFilter").marshal(this.MFilter,  ctx);
        if (this.Nodes != null)
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_24(this.Nodes, ctx);
        if (this.Jobs != null)
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_9(this.Jobs, ctx);
        ctx.popObject();

    }

    public void marshal(IMarshallingContext ctx) throws JiBXException
    {
        ctx.getMarshaller(19, "pritenix.webomt.data.event.EventRequestInfo").marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex()
    {

        return 19;

    }

    private MasterFilter MFilter;

    private OMTNode Nodes[];

    private MeasPointInfo Jobs[];

    private boolean RequestRefEvent;

    private long DataRequestID;

    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
