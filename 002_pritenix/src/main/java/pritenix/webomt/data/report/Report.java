/*
 * Report data object that adds template elements, raw report bytes, global template data,
 * findings, a type code and an informed flag to the ReportItem fields, and reads and writes itself
 * as XML through JiBX. Reading runs in two passes: the attribute method fills ReportType and
 * Informed and then the inherited attributes, and the content method loops over child elements,
 * handing name, description and group elements to ReportItem. Writing mirrors the same
 * attribute/content split. The public marshal and unmarshal entry points both look up handler 44
 * in the context.
 */
package pritenix.webomt.data.report;

import com.pritenix.data.editor.JiBX_MungeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.data.finding.Finding;

public class Report extends ReportItem implements java.io.Serializable, IUnmarshallable, IMarshallable
{
	private Template[] Elements;
	private int ReportType;
	/**
	 * Held as raw bytes; in XML they travel as Base64 text in the report-data element, so the
	 * bytes {1, 2, 3} are written as "AQID" and decode back to the same three bytes.
	 */
	private byte[] ReportData;
	private TemplateElement[] GlobalReportData;
	private Finding[] Findings;
	private boolean Informed;

	public Template[] getElements()
	{
		return Elements;
	}

	public byte[] getReportData()
	{
		return ReportData;
	}

	public int getReportType()
	{
		return ReportType;
	}

	public TemplateElement[] getGlobalReportData()
	{
		return GlobalReportData;
	}

	public Finding[] getFindings()
	{
		return Findings;
	}

	public boolean isInformed()
	{
		return Informed;
	}

	public void setElements(Template[] items)
	{
		Elements = items;
	}

	public void setReportData(byte[] data)
	{
		ReportData = data;
	}

	public void setReportType(int type)
	{
		ReportType = type;
	}

	public void setGlobalReportData(TemplateElement[] data)
	{
		GlobalReportData = data;
	}

	public void setFindings(Finding[] items)
	{
		Findings = items;
	}

	public void setInformed(boolean state)
	{
		Informed = state;
	}

	// JiBX code
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	/**
	 * The same index is passed to the context by unmarshal and marshal to find this class's
	 * handler, so the three must change together.
	 */
	public int JiBX_getIndex()
	{
		return 44; // report
	}

	public static Report JiBX_conf_bind_newinstance_2_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		return new Report();
	}

	public final Report JiBX_conf_bind_unmarshalAttr_2_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		// Makes this report the current object while attributes are read; the popObject below must
		// stay paired with this push to keep the context's object stack balanced.
		ctx.pushTrackedObject(this);
		// Missing attributes fall back to 0 and false, the values the write side leaves out, so a
		// report with ReportType 0 writes no report-type attribute and reads back as 0.
		ReportType = ctx.attributeInt(null, "report-type", 0);
		Informed = ctx.attributeBoolean(null, "informed", false);
		// Inherited attributes are read after this class's own and while this report is still
		// pushed, because the _1_0 variant does no push of its own.
		JiBX_conf_bind_unmarshalAttr_1_0(ctx);
		ctx.popObject();
		return this;
	}

	public final Report JiBX_conf_bind_unmarshal_2_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		ctx.pushObject(this);
		// Each pass tests the current child against the known elements. A matched element is
		// consumed and assigned, and an unknown start tag is skipped. The loop ends at the first
		// position that is not a start tag, such as the parent's closing tag.
		while (true)
		{
			if (ctx.getUnmarshaller(2).isPresent(ctx))
			{
				// When Elements is already non-null it is passed to the adapter, otherwise a fresh
				// value from newinstance_1_39 is; either way the adapter's result replaces
				// Elements.
				Elements = (!ctx.getUnmarshaller(2).isPresent(ctx) ? null : (Elements != null ? JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_39(Elements, ctx) : JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_39(JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_39(ctx), ctx)));
			}
			else if (ctx.isAt("http://pritenix.com/soap2", "report-data"))
			{
				ReportData = org.jibx.runtime.Utility.deserializeBase64(ctx.parseElementText("http://pritenix.com/soap2", "report-data"));
			}
			else if (ctx.getUnmarshaller(98).isPresent(ctx))
			{
				GlobalReportData = (!ctx.getUnmarshaller(98).isPresent(ctx) ? null : (GlobalReportData != null ? JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_0(GlobalReportData, ctx) : JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_0(JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_0(ctx), ctx)));
			}
			else if (ctx.getUnmarshaller(22).isPresent(ctx))
			{
				Findings = (!ctx.getUnmarshaller(22).isPresent(ctx) ? null : (Findings != null ? JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_40(Findings, ctx) : JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_40(JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_40(ctx), ctx)));
			}
			else if (ctx.isAt("http://pritenix.com/soap2", "name") || ctx.isAt("http://pritenix.com/soap2", "description") || ctx.getUnmarshaller(93).isPresent(ctx))
			{
				// Name, description and group elements belong to ReportItem, so they are handed to
				// its content loop, which keeps reading until it reaches a non-start position
				// itself.
				JiBX_conf_bind_unmarshal_1_0(ctx);
			}
			else
			{
				if (!ctx.isStart())
				{
					break;
				}
				ctx.skipElement();
			}
		}
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
	{
		ctx.getUnmarshaller(44).unmarshal(this, ctx);
	}
	    
	public final void JiBX_conf_bind_marshalAttr_2_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		ctx.pushObject(this);
		// attribute returns the context, so context is usable whether or not report-type was
		// written; a zero type is left out and reads back as the default 0.
		MarshallingContext context = ReportType != 0 ? ctx.attribute(0, "report-type", org.jibx.runtime.Utility.serializeInt(ReportType)) : ctx;
		if (Informed)
		{
			context.attribute(0, "informed", org.jibx.runtime.Utility.serializeBoolean(Informed));
		}
		JiBX_conf_bind_marshalAttr_1_0(ctx);
		ctx.popObject();
	}

	public final void JiBX_conf_bind_marshal_2_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		// Each optional part is written only when non-null, in fixed order: elements, report-data,
		// global data and findings, then the inherited name, description and groups.
		ctx.pushObject(this);
		if (null != Elements)
		{
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_40(Elements, ctx);
		}
		if (null != ReportData)
		{
			ctx.element(3, "report-data", org.jibx.runtime.Utility.serializeBase64(ReportData));
		}
		if (null != GlobalReportData)
		{
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_2(GlobalReportData, ctx);
		}
		if (null != Findings)
		{
			JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_41(Findings, ctx);
		}
		JiBX_conf_bind_marshal_1_0(ctx);
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException
	{
		ctx.getMarshaller(44, "pritenix.webomt.data.report.Report").marshal(this, ctx);
	}
}
