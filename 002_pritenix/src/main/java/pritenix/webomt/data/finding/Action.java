/*
 * Holds one action attached to a finding and converts itself to and from XML with hand-written
 * JiBX binding code. Seven ints and the Dummy flag travel as attributes of the element, while
 * correction code, inspector name and comment travel as child text elements. Reading is split into
 * creating an instance, reading attributes, then reading child elements. Writing mirrors it:
 * attributes first, then elements, since attributes belong in the start tag before any content.
 * The public unmarshal and marshal methods look up the handler registered under index 21, the same
 * number JiBX_getIndex returns.
 */
package pritenix.webomt.data.finding;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class Action implements Serializable, IUnmarshallable, IMarshallable {
	private int FindingId;
	private int PosIndex;
	private String CorrectionCode;
	private int ActionState;
	private int ActionUrgency;
	private int ReportingDate;
	private int ClosedDate;
	private int InspectorId;
	private String InspectorName;
	private String Comment;
	/**
	 * Only bound to the dummy attribute; because false is never written and missing reads as
	 * false, absence and false are indistinguishable after a round trip.
	 */
	private boolean Dummy;

	public int getFindingId() {
		return FindingId;
	}

	public int getPosIndex() {
		return PosIndex;
	}

	public String getCorrectionCode() {
		return CorrectionCode;
	}

	public int getActionState() {
		return ActionState;
	}

	public int getActionUrgency() {
		return ActionUrgency;
	}

	public int getReportingDate() {
		return ReportingDate;
	}

	public int getClosedDate() {
		return ClosedDate;
	}

	public int getInspectorId() {
		return InspectorId;
	}

	public String getInspectorName() {
		return InspectorName;
	}

	public String getComment() {
		return Comment;
	}

	public void setFindingId(int FindingId) {
		this.FindingId = FindingId;
	}

	public void setPosIndex(int PosIndex) {
		this.PosIndex = PosIndex;
	}

	public void setCorrectionCode(String CorrectionCode) {
		this.CorrectionCode = CorrectionCode;
	}

	public void setActionState(int ActionState) {
		this.ActionState = ActionState;
	}

	public void setActionUrgency(int ActionUrgency) {
		this.ActionUrgency = ActionUrgency;
	}

	public void setReportingDate(int ReportingDate) {
		this.ReportingDate = ReportingDate;
	}

	public void setClosedDate(int ClosedDate) {
		this.ClosedDate = ClosedDate;
	}

	public void setInspectorId(int InspectorId) {
		this.InspectorId = InspectorId;
	}

	public void setInspectorName(String InspectorName) {
		this.InspectorName = InspectorName;
	}

	public void setComment(String Comment) {
		this.Comment = Comment;
	}

    public boolean isDummy() {
        return Dummy;
    }

    public void setDummy(boolean dummy) {
        Dummy = dummy;
    }

	/** JiBX code for handling un/marshalling of class
	 * for internal use with JiBX tools only. */
	public static final String JiBX_bindingList =
		"|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	/** Create instance.
	 * 
	 * for internal use with JiBX tools only.
	 * @param ctx
	 * @return new instance
	 * @throws JiBXException
	 */
	public static Action JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
		throws JiBXException {
		return new Action();
	}

	/** Unmarshal attribute information.
	 * 
	 * for internal use with JiBX tools only.
	 * @param ctx
	 * @return instance
	 * @throws JiBXException
	 */
	public final Action JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
		throws JiBXException
	{
		// Every attribute is read with a default, 0 for the ints and false for dummy, matching the
		// marshaller, which omits exactly those values. For example, FindingId 0 writes no
		// finding-id attribute and reads back as 0. The push here and the pop below must stay
		// paired so the context's object stack balances.
		ctx.pushTrackedObject(this);
		this.FindingId = ctx.attributeInt(null, "finding-id", 0);
		this.PosIndex = ctx.attributeInt(null, "pos-index", 0);
		this.ActionState = ctx.attributeInt(null, "action-state", 0);
		this.ActionUrgency = ctx.attributeInt(null, "action-urgency", 0);
		this.ReportingDate = ctx.attributeInt(null, "reporting-date", 0);
		this.ClosedDate = ctx.attributeInt(null, "closed-date", 0);
		this.InspectorId = ctx.attributeInt(null, "inspector-id", 0);
		this.Dummy = ctx.attributeBoolean(null, "dummy", false);
		
		ctx.popObject();
		return this;
	}

	/** Unmarshal element information.
	 * 
	 * for internal use with JiBX tools only.
	 * @param ctx
	 * @return instance
	 * @throws JiBXException
	 */
	public final Action JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx)
		throws JiBXException
	{
		// Child elements may arrive in any order; each recognised name overwrites its field, so if
		// correction-code appears twice the second text wins.
		ctx.pushObject(this);
		
		while (true) {
			if (ctx.isAt("http://vendor.example/soap2", "correction-code")) {
				this.CorrectionCode = ctx.parseElementText("http://vendor.example/soap2", "correction-code");
			} else if (ctx.isAt("http://vendor.example/soap2", "inspector-name")) {
				this.InspectorName = ctx.parseElementText("http://vendor.example/soap2", "inspector-name");
			} else if (ctx.isAt("http://vendor.example/soap2", "comment")) {
				this.Comment = ctx.parseElementText("http://vendor.example/soap2", "comment");
			} else if (ctx.isStart()) {
				// unknown element, just skip
				ctx.skipElement();
			} else {
				// Any event that is neither a known element nor a start tag, such as the parent's
				// end tag, ends the loop. Fields whose elements never appeared keep their previous
				// values, null on a fresh instance.
				break;  // out of loop
			}
		}
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Uses index 21, which must stay equal to JiBX_getIndex and to the index used in marshal.
		ctx.getUnmarshaller(21)
			.unmarshal(this, ctx);
	}

	/** Marshal attribute information.
	 * 
	 * for internal use with JiBX tools only.
	 * @param ctx
	 * @throws JiBXException
	 */
	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
		throws JiBXException
	{
		// Each int attribute is written only when non-zero. A genuine value of zero therefore
		// produces no attribute and depends on the reader's default of 0 to come back.
		ctx.pushObject(this);
		
		MarshallingContext context = ctx;
		int valueToSet = this.FindingId;
		if (valueToSet != 0) {
			context = context.attribute(0, "finding-id", Utility.serializeInt(valueToSet));
		}
		valueToSet = this.PosIndex;
		if (valueToSet != 0) {
			context = context.attribute(0, "pos-index", Utility.serializeInt(valueToSet));
		}
		valueToSet = this.ActionState;
		if (valueToSet != 0) {
			context = context.attribute(0, "action-state", Utility.serializeInt(valueToSet));
		}
		valueToSet = this.ActionUrgency;
		if (valueToSet != 0) {
			context = context.attribute(0, "action-urgency", Utility.serializeInt(valueToSet));
		}
		valueToSet = this.ReportingDate;
		if (valueToSet != 0) {
			context = context.attribute(0, "reporting-date", Utility.serializeInt(valueToSet));
		}
		valueToSet = this.ClosedDate;
		if (valueToSet != 0) {
			context = context.attribute(0, "closed-date", Utility.serializeInt(valueToSet));
		}
		valueToSet = this.InspectorId;
		if (valueToSet != 0) {
			context = context.attribute(0, "inspector-id", Utility.serializeInt(valueToSet));
		}
		// The flag is written only when true; false is left out.
		boolean valueToSet1 = this.Dummy;
		if (valueToSet1 != false) {
			context.attribute(0, "dummy", Utility.serializeBoolean(valueToSet1));
		}
		
		ctx.popObject();
	}

	/** Marshal element information.
	 * 
	 * for internal use with JiBX tools only.
	 * @param ctx
	 * @throws JiBXException
	 */
	public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx)
		throws JiBXException
	{
		// Text elements are written in a fixed order, correction-code, inspector-name, then
		// comment, each only when its field is non-null. The reader accepts any order, so this
		// order is not required for reading back.
		ctx.pushObject(this);
		MarshallingContext context = ctx;

		String valueToSet;
		if (this.CorrectionCode != null) {
			valueToSet = this.CorrectionCode;
			context = context.element(3, "correction-code", valueToSet);
		}
		if (this.InspectorName != null) {
			valueToSet = this.InspectorName;
			context = context.element(3, "inspector-name", valueToSet);
		}
		if (this.Comment != null) {
			valueToSet = this.Comment;
			context.element(3, "comment", valueToSet);
		}

		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Looks up the marshaller by the same index 21 and this class's fully qualified name, so
		// renaming or moving the class must be matched here.
		ctx.getMarshaller(21,
			"pritenix.webomt.data.finding.Action").marshal(this, ctx);
	}

	/**
	 * for internal use with JiBX tools only.
	 */
	@Override
	public int JiBX_getIndex() {
		// Shared with the index in marshal and unmarshal; all three must change together.
		return 21;
	}
}
