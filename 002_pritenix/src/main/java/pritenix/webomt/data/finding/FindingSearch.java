/*
 * Holds the criteria of a finding search and converts them to and from XML through JiBX. Scalar
 * ints and the code or id arrays travel as attributes of one element, with the arrays turned into
 * text by Conversion, while LastModified is the one nested child element. The access class for
 * this type calls the hooks in a fixed order: newinstance when no object is given, unmarshalAttr
 * while the parser sits on the start tag, then unmarshal for the children. Marshalling runs
 * marshalAttr before the start tag is closed and marshal after it. Each hook brackets its work
 * with a push and a pop on the context's object stack.
 */
package pritenix.webomt.data.finding;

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

import pritenix.webomt.data.template.TimeFilter;

public class FindingSearch implements Serializable, IUnmarshallable, IMarshallable
{
	/**
	 * Every field below except LastModified maps to one attribute with a hyphenated name, for
	 * example ElementType to element-type, and an int attribute that is absent reads back as 0.
	 */
	private int ElementType;
	private int ElementId;
	private String[] DiagnosticCodes;
	private String[] DefectCodes;
	private int[] FindingInspectors;
	private String[] CorrectionCodes;
	private int ActionState;
	private int Urgency;
	private int OverdueTime;
	private int DueTime;
	private int[] ActionInspectors;
	private int CurrentTime;
	private int ReportType;
	private TimeFilter LastModified;
	private int[] TreeNodeIds;
	private int Informed;
	private int UserId;
	/**
	 * JiBX reads this static field to find the binding factory for the class; the text between the
	 * bars names that factory class.
	 */
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
	
	public int getElementType()
	{
		return ElementType;
	}
	
	public int getElementId()
	{
		return ElementId;
	}
	
	public String[] getDiagnosticCodes()
	{
		return DiagnosticCodes;
	}
	
	public String[] getDefectCodes()
	{
		return DefectCodes;
	}
	
	public String[] getCorrectionCodes()
	{
		return CorrectionCodes;
	}
	
	public int getActionState()
	{
		return ActionState;
	}
	
	public int[] getTreeNodeIds()
	{
		return TreeNodeIds;
	}
	
	public TimeFilter getLastModified()
	{
		return LastModified;
	}
	
	public int getReportType()
	{
		return ReportType;
	}
	
	public int getCurrentTime()
	{
		return CurrentTime;
	}
	
	public int getUserId()
	{
		return UserId;
	}
	
	/**
	 * Setters and getters keep arrays and the TimeFilter by reference, so a caller that changes a
	 * returned array also changes this search.
	 */
	public void setDiagnosticCodes(String[] diagnosticCodes)
	{
		DiagnosticCodes = diagnosticCodes;
	}
	
	public void setDefectCodes(String[] defectCodes)
	{
		DefectCodes = defectCodes;
	}
	
	public void setCorrectionCodes(String[] correctionCodes)
	{
		CorrectionCodes = correctionCodes;
	}
	
	public void setActionState(int actionState)
	{
		ActionState = actionState;
	}
	
	public void setTreeNodeIds(int[] treeNodeIds)
	{
		TreeNodeIds = treeNodeIds;
	}
	
	public void setLastModified(TimeFilter lastModified)
	{
		LastModified = lastModified;
	}
	
	public void setReportType(int reportType)
	{
		ReportType = reportType;
	}
	
	public int[] getFindingInspectors()
	{
		return FindingInspectors;
	}
	
	public void setFindingInspectors(int[] findingInspectors)
	{
		FindingInspectors = findingInspectors;
	}
	
	public int[] getActionInspectors()
	{
		return ActionInspectors;
	}
	
	public void setElementType(int elementType)
	{
		ElementType = elementType;
	}
	
	public void setElementId(int elementId)
	{
		ElementId = elementId;
	}
	
	public void setActionInspectors(int[] actionInspectors)
	{
		ActionInspectors = actionInspectors;
	}
	
	public int getInformed()
	{
		return Informed;
	}
	
	public void setInformed(int informed)
	{
		Informed = informed;
	}
	
	public int getOverdueTime()
	{
		return OverdueTime;
	}

	public void setOverdueTime(int overdueTime)
	{
		OverdueTime = overdueTime;
	}
	
	public int getDueTime()
	{
		return DueTime;
	}

	public void setDueTime(int dueTime)
	{
		DueTime = dueTime;
	}

	public int getUrgency()
	{
		return Urgency;
	}

	public void setUrgency(int urgency)
	{
		Urgency = urgency;
	}
	
	public void setCurrentTime(int currentTime)
	{
		CurrentTime = currentTime;
	}
	
	public void setUserId(int userId)
	{
		UserId = userId;
	}
	
	/**
	 * Called by the access unmarshaller when it is given no existing object; the context argument
	 * is not used.
	 */
	public static FindingSearch JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
	{
		return new FindingSearch();
	}
	
	/**
	 * Reads every attribute while the parser is still on the start tag, so it must run before the
	 * parser moves past that tag. A missing int attribute gives 0 and a missing array attribute
	 * passes null text to Conversion; LastModified is not touched here.
	 */
	public final FindingSearch JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
	{
		// The pop at the end must stay paired with this push so the context's object stack is
		// balanced for the parent element.
		ctx.pushTrackedObject(this);
		ElementType = ctx.attributeInt(null, "element-type", 0);
		ElementId = ctx.attributeInt(null, "element-id", 0);
		DiagnosticCodes = Conversion.DeserializeStringArray(ctx.attributeText(null, "diagnostic-codes", null));
		DefectCodes = Conversion.DeserializeStringArray(ctx.attributeText(null, "defect-codes", null));
		FindingInspectors = Conversion.DeserializeIntArray(ctx.attributeText(null, "finding-inspectors", null));
		CorrectionCodes = Conversion.DeserializeStringArray(ctx.attributeText(null, "correction-codes", null));
		ActionState = ctx.attributeInt(null, "action-state", 0);
		Urgency = ctx.attributeInt(null, "urgency", 0);
		OverdueTime = ctx.attributeInt(null, "overdue-time", 0);
		DueTime = ctx.attributeInt(null, "due-time", 0);
		ActionInspectors = Conversion.DeserializeIntArray(ctx.attributeText(null, "action-inspectors", null));
		CurrentTime = ctx.attributeInt(null, "current-time", 0);
		ReportType = ctx.attributeInt(null, "report-type", 0);
		TreeNodeIds = Conversion.DeserializeIntArray(ctx.attributeText(null, "tree-node-ids", null));
		Informed = ctx.attributeInt(null, "informed", 0);
		UserId = ctx.attributeInt(null, "user-id", 0);
		ctx.popObject();
		return this;
	}
	
	/**
	 * Reads child elements until the element's content ends and returns this with LastModified set
	 * from the last TimeFilter element seen.
	 */
	public final FindingSearch JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
	{
		ctx.pushObject(this);
		// 66 is the binding index of TimeFilter; unknown child elements are skipped
		while (true)
		{
			if (ctx.getUnmarshaller(66).isPresent(ctx))
			{
				TimeFilter filter;
				if (!ctx.getUnmarshaller(66).isPresent(ctx))
				{
					filter = null;
				}
				else
				{
					// The current LastModified is passed in so the unmarshaller can fill that
					// instance instead of creating one, and a second TimeFilter element replaces
					// the first result.
					filter = (TimeFilter) ctx.getUnmarshaller(66).unmarshal(LastModified, ctx);
				}
				LastModified = filter;
				continue;
			}
			// When the next event is not a start tag the child list is over; the caller then
			// parses past the end tag.
			if (!ctx.isStart())
			{
				ctx.popObject();
				return this;
			}
			ctx.skipElement();
		}
	}
	
	/**
	 * Looks up the unmarshaller under index 23, the index JiBX_getIndex reports, and has it read
	 * into this object rather than a new one.
	 */
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
	{
		ctx.getUnmarshaller(23).unmarshal(this, ctx);
	}
	
	/**
	 * Writes attributes only, so it must run after the start tag is opened and before
	 * closeStartContent. Example: ElementType 5 and Urgency 0 give an element-type attribute of 5
	 * and no urgency attribute, which reads back as 0, so a stored 0 cannot be told apart from an
	 * absent value.
	 */
	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException
	{
		ctx.pushObject(this);
		// Each attribute call returns the context, which is carried forward to the next call.
		MarshallingContext context = ctx;
		// attributes with default values (0 or null) are omitted
		if (ElementType != 0)
		{
			context = context.attribute(0, "element-type", Utility.serializeInt(ElementType));
		}
		if (ElementId != 0)
		{
			context = context.attribute(0, "element-id", Utility.serializeInt(ElementId));
		}
		if (DiagnosticCodes != null)
		{
			context = context.attribute(0, "diagnostic-codes", Conversion.SerializeStringArray(DiagnosticCodes));
		}
		if (DefectCodes != null)
		{
			context = context.attribute(0, "defect-codes", Conversion.SerializeStringArray(DefectCodes));
		}
		if (FindingInspectors != null)
		{
			context = context.attribute(0, "finding-inspectors", Conversion.SerializeIntArray(FindingInspectors));
		}
		if (CorrectionCodes != null)
		{
			context = context.attribute(0, "correction-codes", Conversion.SerializeStringArray(CorrectionCodes));
		}
		if (ActionState != 0)
		{
			context = context.attribute(0, "action-state", Utility.serializeInt(ActionState));
		}
		if (Urgency != 0)
		{
			context = context.attribute(0, "urgency", Utility.serializeInt(Urgency));
		}
		if (OverdueTime != 0)
		{
			context = context.attribute(0, "overdue-time", Utility.serializeInt(OverdueTime));
		}
		if (DueTime != 0)
		{
			context = context.attribute(0, "due-time", Utility.serializeInt(DueTime));
		}
		if (ActionInspectors != null)
		{
			context = context.attribute(0, "action-inspectors", Conversion.SerializeIntArray(ActionInspectors));
		}
		if (CurrentTime != 0)
		{
			context = context.attribute(0, "current-time", Utility.serializeInt(CurrentTime));
		}
		if (ReportType != 0)
		{
			context = context.attribute(0, "report-type", Utility.serializeInt(ReportType));
		}
		if (TreeNodeIds != null)
		{
			context = context.attribute(0, "tree-node-ids", Conversion.SerializeIntArray(TreeNodeIds));
		}
		if (Informed != 0)
		{
			context = context.attribute(0, "informed", Utility.serializeInt(Informed));
		}
		if (UserId != 0)
		{
			context.attribute(0, "user-id", Utility.serializeInt(UserId));
		}
		ctx.popObject();
	}
	
	/**
	 * Writes the single child element after the start tag is closed; a null LastModified writes
	 * nothing and stays null when read into a fresh instance.
	 */
	public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException
	{
		ctx.pushObject(this);
		if (LastModified != null)
		{
			ctx.getMarshaller(66, "pritenix.webomt.data.template.TimeFilter").marshal(LastModified, ctx);
		}
		ctx.popObject();
	}
	
	/**
	 * Delegates to the marshaller registered under index 23 for FindingSearch, the same index
	 * JiBX_getIndex returns.
	 */
	public void marshal(IMarshallingContext ctx) throws JiBXException
	{
		ctx.getMarshaller(23, "pritenix.webomt.data.finding.FindingSearch").marshal(this, ctx);
	}
	
	/**
	 * Index 23 is the slot that marshal and unmarshal above use to find this class's binding.
	 */
	@Override
	public int JiBX_getIndex()
	{
		return 23;
	}
}
