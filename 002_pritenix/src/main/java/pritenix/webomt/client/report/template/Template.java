/*
 * Holds a report template on top of the ReportItem base: template elements, page settings, a
 * master filter, display settings and several flags and ints, bound to XML through JiBX. Reading
 * happens in two steps on one object: JiBX_conf_bind_unmarshalAttr_2_0 takes the attributes of the
 * start tag, then JiBX_conf_bind_unmarshal_2_0 reads child elements up to the end tag. Writing
 * mirrors this with JiBX_conf_bind_marshalAttr_2_0 and then JiBX_conf_bind_marshal_2_0. Each step
 * pushes the object on the context stack for its duration and pops it before returning, and each
 * calls the matching ReportItem method for the base fields.
 */
package pritenix.webomt.client.report.template;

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

import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.user.PageSettings;

public class Template extends ReportItem implements Serializable, IUnmarshallable, IMarshallable
{
    /**
     * The fields fall into two kinds for XML: the arrays and objects are child elements, written
     * only when non-null, and the booleans and ints are attributes, written only when not false or
     * 0.
     */
    private TemplateElement[] TemplateElements;
    private boolean ReportTemplate;
    private int ReportId;
    private boolean Deleted;
    private PageSettings PageInfo;
    private MasterFilter MFilter;
    private DisplaySettings[] DispSettings;
    private boolean InvisibleInReport;
    private int PipeMode;
    private int TemplateType;
    private boolean DynamicLayout;
    private boolean DynamicPipe;

    public Template()
    {
    }

    public TemplateElement[] getTemplateElements()
    {
        return TemplateElements;
    }

    public boolean isReportTemplate()
    {
        return ReportTemplate;
    }

    public int getReportId()
    {
        return ReportId;
    }

    public boolean isDeleted()
    {
        return Deleted;
    }

    public PageSettings getPageInfo()
    {
        return PageInfo;
    }

    public MasterFilter getMFilter()
    {
        return MFilter;
    }

    public DisplaySettings[] getDispSettings()
    {
        return DispSettings;
    }

    public boolean isInvisibleInReport()
    {
        return InvisibleInReport;
    }

    public int getPipeMode()
    {
        return PipeMode;
    }

    public int getTemplateType()
    {
        return TemplateType;
    }

    public boolean isDynamicLayout()
    {
        return DynamicLayout;
    }

    public boolean isDynamicPipe()
    {
        return DynamicPipe;
    }

    public void setTemplateElements(TemplateElement[] TemplateElements)
    {
        this.TemplateElements = TemplateElements;
    }

    public void setReportTemplate(boolean ReportTemplate)
    {
        this.ReportTemplate = ReportTemplate;
    }

    public void setReportId(int ReportId)
    {
        this.ReportId = ReportId;
    }

    public void setDeleted(boolean Deleted)
    {
        this.Deleted = Deleted;
    }

    public void setPageInfo(PageSettings PageInfo)
    {
        this.PageInfo = PageInfo;
    }

    public void setMFilter(MasterFilter MFilter)
    {
        this.MFilter = MFilter;
    }

    public void setDispSettings(DisplaySettings[] DispSettings)
    {
        this.DispSettings = DispSettings;
    }

    public void setInvisibleInReport(boolean InvisibleInReport)
    {
        this.InvisibleInReport = InvisibleInReport;
    }

    public void setPipeMode(int PipeMode)
    {
        this.PipeMode = PipeMode;
    }

    public void setTemplateType(int TemplateType)
    {
        this.TemplateType = TemplateType;
    }

    public void setDynamicLayout(boolean DynamicLayout)
    {
        this.DynamicLayout = DynamicLayout;
    }

    public void setDynamicPipe(boolean DynamicPipe)
    {
        this.DynamicPipe = DynamicPipe;
    }

    /**
     * Names the binding factory, between bar separators, that JiBX's binding lookup reads to find
     * this class's binding.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";


    /**
     * The access class calls this when unmarshal gets no target object; it returns a fresh
     * Template with every field at its default.
     */
    public static Template JiBX_conf_bind_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        Template inst = new Template();
        return inst;
    }

    /**
     * Every attribute is assigned on each call, so a reused object loses its old values: if
     * report-id is absent, ReportId becomes 0 even if it was 12 before.
     */
    public final Template JiBX_conf_bind_unmarshalAttr_2_0(UnmarshallingContext ctx)
        throws JiBXException {
        ctx.pushTrackedObject(this);
        ReportTemplate = ctx.attributeBoolean(null, "report-template", false);
        ReportId = ctx.attributeInt(null, "report-id", 0);
        Deleted = ctx.attributeBoolean(null, "deleted", false);
        InvisibleInReport = ctx.attributeBoolean(null, "invisible-in-report", false);
        PipeMode = ctx.attributeInt(null, "pipe-mode", 0);
        TemplateType = ctx.attributeInt(null, "template-type", 0);
        DynamicLayout = ctx.attributeBoolean(null, "dynamic-layout", false);
        DynamicPipe = ctx.attributeBoolean(null, "dynamic-pipe", false);
        // The ReportItem attributes are read after this class's own, while the same start tag is
        // still current.
        super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return this;
    }

    /**
     * Consumes child elements in any order until a non-start token, normally the template's end
     * tag. A field whose element is absent keeps its previous value, and a repeated element
     * replaces the earlier result.
     */
    public final Template JiBX_conf_bind_unmarshal_2_0(UnmarshallingContext ctx)
        throws JiBXException {
        TemplateElement[] temp0;
        PageSettings temp1;
        MasterFilter temp2;
        DisplaySettings[] temp3;
        
        ctx.pushObject(this);
        while(true) {
            // Each branch tests whether the unmarshaller at a given index sees its element next,
            // stores the result and restarts the loop, so the first matching test decides.
            if (((IUnmarshallingContext)ctx).getUnmarshaller(98).isPresent(ctx)) {
                if (((IUnmarshallingContext)ctx).getUnmarshaller(98).isPresent(ctx)) {
                    TemplateElement[] tobj0 = TemplateElements;
                    if (tobj0 == null) {
                        // The adapter supplies a fresh array only when TemplateElements is null;
                        // either way, the adapter's return value becomes the field.
                        tobj0 = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_0(ctx);
                    }
                    temp0 = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_0(tobj0, ctx);
                } else {
                    temp0 = null;
                }
                TemplateElements = temp0;
                continue;
            } else if (((IUnmarshallingContext)ctx).getUnmarshaller(90).isPresent(ctx)) {
                if (((IUnmarshallingContext)ctx).getUnmarshaller(90).isPresent(ctx)) {
                    PageSettings tobj0 = PageInfo;
                    // The current PageInfo is handed over as the target, and whatever comes back
                    // replaces the field; MFilter at index 62 is read the same way.
                    temp1 = (PageSettings)((IUnmarshallingContext)ctx).getUnmarshaller(90).unmarshal(tobj0, ctx);
                } else {
                    temp1 = null;
                }
                PageInfo = temp1;
                continue;
            } else if (((IUnmarshallingContext)ctx).getUnmarshaller(62).isPresent(ctx)) {
                if (((IUnmarshallingContext)ctx).getUnmarshaller(62).isPresent(ctx)) {
                    MasterFilter tobj0 = MFilter;
                    temp2 = (MasterFilter)((IUnmarshallingContext)ctx).getUnmarshaller(62).unmarshal(tobj0, ctx);
                } else {
                    temp2 = null;
                }
                MFilter = temp2;
                continue;
            } else if (((IUnmarshallingContext)ctx).getUnmarshaller(97).isPresent(ctx)) {
                if (((IUnmarshallingContext)ctx).getUnmarshaller(97).isPresent(ctx)) {
                    DisplaySettings[] tobj0 = DispSettings;
                    if (tobj0 == null) {
                        tobj0 = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_1(ctx);
                    }
                    temp3 = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_1(tobj0, ctx);
                } else {
                    temp3 = null;
                }
                DispSettings = temp3;
                continue;
            } else {
                
                // elements belonging to the ReportItem base mapping
                boolean cond2 = false;
                
                // Elements named name or description, or one the unmarshaller at index 93
                // recognises, belong to the ReportItem part, which reads them before the loop
                // continues.
                if (ctx.isAt("http://pritenix.com/soap2", "name") || ctx.isAt("http://pritenix.com/soap2", "description") || ((IUnmarshallingContext)ctx).getUnmarshaller(93).isPresent(ctx)) {
                    cond2 = true;
                }
                if (cond2) {
                    super.JiBX_conf_bind_unmarshal_1_0(ctx);
                    continue;
                } else {
                    // A token that is not a start tag means the content is exhausted; the object
                    // is popped before returning so that the context stack stays balanced.
                    if (!ctx.isStart()) {
                        ctx.popObject();
                        return this;
                    }
                    
                    // An unrecognised element is skipped whole, children included, rather than
                    // ending the parse.
                    ctx.skipElement();
                }
            }
        }
    }

    /**
     * Hands this object as the target to the context's unmarshaller at index 2, the index
     * JiBX_getIndex reports, so that unmarshaller fills this object.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(2).unmarshal(this, ctx);
    }
    

    public final void JiBX_conf_bind_marshalAttr_2_0(MarshallingContext ctx)
        throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext ctx_next = ctx;
        // Attributes equal to the reading defaults are left out: a ReportId of 0 writes no
        // report-id attribute, and reading that tag back gives 0 again.
        if (ReportTemplate) ctx_next = ctx_next.attribute(0, "report-template", Utility.serializeBoolean(ReportTemplate));
        if (ReportId != 0) ctx_next = ctx_next.attribute(0, "report-id", Utility.serializeInt(ReportId));
        if (Deleted) ctx_next = ctx_next.attribute(0, "deleted", Utility.serializeBoolean(Deleted));
        if (InvisibleInReport) ctx_next = ctx_next.attribute(0, "invisible-in-report", Utility.serializeBoolean(InvisibleInReport));
        if (PipeMode != 0) ctx_next = ctx_next.attribute(0, "pipe-mode", Utility.serializeInt(PipeMode));
        if (TemplateType != 0) ctx_next = ctx_next.attribute(0, "template-type", Utility.serializeInt(TemplateType));
        if (DynamicLayout) ctx_next = ctx_next.attribute(0, "dynamic-layout", Utility.serializeBoolean(DynamicLayout));
        if (DynamicPipe) ctx_next = ctx_next.attribute(0, "dynamic-pipe", Utility.serializeBoolean(DynamicPipe));
        // The base attributes go after this class's own, matching the reading order; both land on
        // the start tag before the access class closes it.
        super.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.popObject();
    }

    public final void JiBX_conf_bind_marshal_2_0(MarshallingContext ctx)
        throws JiBXException {
        Object tobj0;
        
        ctx.pushObject(this);
        // Child elements are written in a fixed order: elements, page settings, filter, display
        // settings, then the ReportItem content. The reading loop accepts them in any order.
        if (TemplateElements != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_2(TemplateElements, ctx);
        }
        if (PageInfo != null) {
            tobj0 = PageInfo;
            ((IMarshallingContext)ctx).getMarshaller(90, "pritenix.webomt.data.user.PageSettings").marshal(tobj0, ctx);
        }
        if (MFilter != null) {
            tobj0 = MFilter;
            ((IMarshallingContext)ctx).getMarshaller(62, "pritenix.webomt.data.template.MasterFilter").marshal(tobj0, ctx);
        }
        if (DispSettings != null) {
            JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_3(DispSettings, ctx);
        }
        super.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.popObject();
    }

    /**
     * Delegates to the marshaller at index 2 for this class name, so writing starts from the same
     * mapping index that reading uses.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(2, "pritenix.webomt.client.report.template.Template").marshal(this,ctx);
    }

    @Override
    public int JiBX_getIndex() {
        return 2;
    }

}
