/*
 * Holds a set of optional sub-filters and three integer ID lists, and converts itself to and from
 * XML through the JiBX runtime. The ID lists travel as attributes on the element. They are read by
 * JiBX_conf_bind_unmarshalAttr_1_0 and written by JiBX_conf_bind_marshalAttr_1_0. The sub-filters
 * travel as child elements, handled by JiBX_conf_bind_unmarshal_1_0 and
 * JiBX_conf_bind_marshal_1_0. The public marshal and unmarshal methods do no XML work themselves;
 * they hand the object to whatever the context has registered at index 62, the same index
 * JiBX_getIndex reports. Attribute handling has to run while the reader or writer is still on the
 * start tag, before any child content.
 */
package pritenix.webomt.data.template;

import com.pritenix.util.Conversion;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.data.alarm.AlarmFilter;

@SuppressWarnings({"unchecked", "rawtypes", "all"})
public class MasterFilter implements Serializable,IUnmarshallable,IMarshallable
{
	// Names the binding factory class that the JiBX binding directory looks up for this class.
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    private MachineTrainFilter MTFilter;
    private TimeFilter TFilter;
    private DataTypeFilter DTFilter;
    private DataFilter DFilter;
    private AlarmFilter AFilter;
    // A null array here means the matching attribute is left out of the XML entirely.
    private int[] RouteIds;
    private int[] EventIds;
    private int[] TreeIds;
    
    public MachineTrainFilter getMTFilter()
    {
        return this.MTFilter;
    }
    
    public TimeFilter getTFilter()
    {
        return this.TFilter;
    }
    
    public DataTypeFilter getDTFilter()
    {
        return this.DTFilter;
    }
    
    public DataFilter getDFilter()
    {
        return this.DFilter;
    }
    
    public AlarmFilter getAFilter()
    {
        return this.AFilter;
    }
    
    public int[] getRouteIds()
    {
        return this.RouteIds;
    }
    
    public int[] getEventIds()
    {
        return this.EventIds;
    }
    
    public int[] getTreeIds()
    {
        return this.TreeIds;
    }
    
    public void setMTFilter(final MachineTrainFilter MTFilter)
    {
        this.MTFilter = MTFilter;
    }
    
    public void setTFilter(final TimeFilter TFilter)
    {
        this.TFilter = TFilter;
    }
    
    public void setDTFilter(final DataTypeFilter DTFilter)
    {
        this.DTFilter = DTFilter;
    }
    
    public void setDFilter(final DataFilter DFilter)
    {
        this.DFilter = DFilter;
    }
    
    public void setAFilter(final AlarmFilter AFilter)
    {
        this.AFilter = AFilter;
    }
    
    public void setRouteIds(final int[] RouteIds)
    {
        this.RouteIds = RouteIds;
    }
    
    public void setEventIds(final int[] EventIds)
    {
        this.EventIds = EventIds;
    }
    
    public void setTreeIds(final int[] TreeIds)
    {
        this.TreeIds = TreeIds;
    }

    // Supplies an empty object for the runtime to fill; every field stays null until the unmarshal
    // methods run.
    public static MasterFilter JiBX_conf_bind_newinstance_1_0(final UnmarshallingContext ctx) throws JiBXException {
        final MasterFilter instance = new MasterFilter();
        return instance;
    }
    
    public final MasterFilter JiBX_conf_bind_unmarshalAttr_1_0(final UnmarshallingContext ctx) throws JiBXException {
        // The tracked push registers this object with the context while attributes are read, and
        // the pop before returning keeps the context's object stack balanced.
        ctx.pushTrackedObject((Object)this);
        // A missing attribute gives null text, which is passed straight to
        // Conversion.DeserializeIntArray; the result for that case depends on that helper.
        this.RouteIds = Conversion.DeserializeIntArray(ctx.attributeText((String)null, "route-ids", (String)null));
        this.EventIds = Conversion.DeserializeIntArray(ctx.attributeText((String)null, "event-ids", (String)null));
        this.TreeIds = Conversion.DeserializeIntArray(ctx.attributeText((String)null, "tree-ids", (String)null));
        ctx.popObject();
        return this;
    }
    
    public final MasterFilter JiBX_conf_bind_unmarshal_1_0(final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject((Object)this);
        // Reads child elements in any order until a non-start event, such as the parent's end tag,
        // is reached. A child that appears twice overwrites the earlier value.
        while (true) {
            if (((IUnmarshallingContext)ctx).getUnmarshaller(61).isPresent(ctx)) {
                MachineTrainFilter item;
                if (!((IUnmarshallingContext)ctx).getUnmarshaller(61).isPresent(ctx)) {
                    item = null;
                }
                else {
                    // The current MTFilter is passed in as the object to unmarshal into, and the
                    // result replaces the field.
                    item = (MachineTrainFilter)((IUnmarshallingContext)ctx).getUnmarshaller(61).unmarshal((Object)this.MTFilter, ctx);
                }
                this.MTFilter = item;
            }
            else if (((IUnmarshallingContext)ctx).getUnmarshaller(66).isPresent(ctx)) {
                TimeFilter item2;
                if (!((IUnmarshallingContext)ctx).getUnmarshaller(66).isPresent(ctx)) {
                    item2 = null;
                }
                else {
                    item2 = (TimeFilter)((IUnmarshallingContext)ctx).getUnmarshaller(66).unmarshal((Object)this.TFilter, ctx);
                }
                this.TFilter = item2;
            }
            else if (((IUnmarshallingContext)ctx).getUnmarshaller(51).isPresent(ctx)) {
                DataTypeFilter item3;
                if (!((IUnmarshallingContext)ctx).getUnmarshaller(51).isPresent(ctx)) {
                    item3 = null;
                }
                else {
                    item3 = (DataTypeFilter)((IUnmarshallingContext)ctx).getUnmarshaller(51).unmarshal((Object)this.DTFilter, ctx);
                }
                this.DTFilter = item3;
            }
            else if (((IUnmarshallingContext)ctx).getUnmarshaller(50).isPresent(ctx)) {
                DataFilter item4;
                if (!((IUnmarshallingContext)ctx).getUnmarshaller(50).isPresent(ctx)) {
                    item4 = null;
                }
                else {
                    item4 = (DataFilter)((IUnmarshallingContext)ctx).getUnmarshaller(50).unmarshal((Object)this.DFilter, ctx);
                }
                this.DFilter = item4;
            }
            else if (((IUnmarshallingContext)ctx).isAt("http://pritenix.com/soap2", "a-filter")) {
                if (!((IUnmarshallingContext)ctx).isAt("http://pritenix.com/soap2", "a-filter")) {
                    this.AFilter = null;
                    continue;
                }
                ctx.parseToStartTag("http://pritenix.com/soap2", "a-filter");
                AlarmFilter alarmFilter;
                if ((alarmFilter = this.AFilter) == null) {
                    alarmFilter = AlarmFilter.JiBX_conf_bind_newinstance_1_0(ctx);
                }
                this.AFilter = alarmFilter.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
                // The start tag is consumed only after the attributes are read, because attributes
                // are available only while the parser is positioned on it.
                ctx.parsePastStartTag("http://pritenix.com/soap2", "a-filter");
                ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "a-filter");
            }
            else {
                // Unrecognised start elements are skipped so that later known filters are still
                // read. Without the continue, the loop would stop at the first unknown child.
                if (ctx.isStart()) {
                    ctx.skipElement();
                    continue;
                }
                break;
            }
        }
        ctx.popObject();
        return this;
    }
    
    @Override
    public void unmarshal(final IUnmarshallingContext ctx) throws JiBXException {
        // Delegates to the unmarshaller at index 62, which is also what JiBX_getIndex returns for
        // this class.
        ctx.getUnmarshaller(62).unmarshal((Object)this, ctx);
    }
    
    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject((Object)this);
        // Each array is written only when it is non-null, so a null list produces no attribute,
        // while an empty array still produces one.
        if (this.RouteIds != null) {
            ctx = ctx.attribute(0, "route-ids", Conversion.SerializeIntArray(this.RouteIds));
        }
        if (this.EventIds != null) {
            ctx = ctx.attribute(0, "event-ids", Conversion.SerializeIntArray(this.EventIds));
        }
        if (this.TreeIds != null) {
            ctx = ctx.attribute(0, "tree-ids", Conversion.SerializeIntArray(this.TreeIds));
        }
        ctx.popObject();
    }

    public final void JiBX_conf_bind_marshal_1_0(final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject((Object)this);
        // Children are written in the order MT, T, DT, D, then a-filter. The reading loop accepts
        // them in any order.
        if (this.MTFilter != null) {
            ((IMarshallingContext)ctx).getMarshaller(61, "pritenix.webomt.data.template.MachineTrainFilter").marshal((Object)this.MTFilter, ctx);
        }
        if (this.TFilter != null) {
            ((IMarshallingContext)ctx).getMarshaller(66, "pritenix.webomt.data.template.TimeFilter").marshal((Object)this.TFilter, ctx);
        }
        if (this.DTFilter != null) {
            ((IMarshallingContext)ctx).getMarshaller(51, "pritenix.webomt.data.template.DataTypeFilter").marshal((Object)this.DTFilter, ctx);
        }
        if (this.DFilter != null) {
            ((IMarshallingContext)ctx).getMarshaller(50, "pritenix.webomt.data.template.DataFilter").marshal((Object)this.DFilter, ctx);
        }
        if (this.AFilter != null) {
            final AlarmFilter alarmfilter = this.AFilter;
            // The a-filter element is written in namespace index 3 with attributes only and closed
            // as empty. This matches the inline reader above, which reads nothing but its
            // attributes.
            ctx.startTagNamespaces(3, "a-filter", new int[] { 3 }, new String[] { "" });
            alarmfilter.JiBX_conf_bind_marshalAttr_1_0(ctx);
            ctx.closeStartEmpty();
        }
        ctx.popObject();
    }
    
    @Override
    public void marshal(final IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(62, "pritenix.webomt.data.template.MasterFilter").marshal((Object)this, ctx);
    }
    
    @Override
    public int JiBX_getIndex() {
        return 62;
    }
}
