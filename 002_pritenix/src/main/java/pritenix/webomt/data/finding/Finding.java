/*
 * Carries one finding with its list of actions and two grids of cells, and reads and writes itself
 * as XML through hand-written JiBX binding code. Five ints travel as attributes, while diagnostic
 * code, defect code and inspector name travel as text elements. The Action array and the contents
 * of each cell grid are passed to static JiBX_MungeAdapter methods, and each grid sits inside its
 * own finding-cells or action-cells wrapper element. On both paths attributes are handled before
 * elements, and unmarshal and marshal look up the handler under index 22, the number JiBX_getIndex
 * returns.
 */
package pritenix.webomt.data.finding;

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

import pritenix.webomt.data.template.GenericCell;

// Simple bean class, containing attributes of a finding.
// Is used as transport object for un/marshaling by JiBX

public class Finding implements Serializable, IUnmarshallable, IMarshallable {
	private int FindingId;
	private String DiagnosticCode;
	private String DefectCode;
	private int ReportingDate;
	private int ElementId;
	private int ReportId;
	/**
	 * Not wrapped in an element of this class; Action elements are read and written directly
	 * through JiBX_MungeAdapter.
	 */
	private Action[] Actions;
    private int InspectorId;
    private String InspectorName;
    /**
     * Written inside a finding-cells wrapper element; when null, the wrapper is left out entirely
     * and the field stays null on reading.
     */
    private GenericCell[][] FindingCells;
    /**
     * Same wrapper handling as FindingCells, using an action-cells element.
     */
    private GenericCell[][] ActionCells;

    public int getFindingId() {
        return FindingId;
    }

    public String getDiagnosticCode() {
        return DiagnosticCode;
    }

    public String getDefectCode() {
        return DefectCode;
    }

    public int getReportingDate() {
        return ReportingDate;
    }

    public int getElementId() {
        return ElementId;
    }

    public int getReportId() {
        return ReportId;
    }

    public Action[] getActions() {
        return Actions;
    }

    public int getInspectorId() {
		return InspectorId;
	}

    public String getInspectorName() {
        return InspectorName;
    }

    public GenericCell[][] getFindingCells() {
        return FindingCells;
    }

    public GenericCell[][] getActionCells() {
        return ActionCells;
    }

    public void setFindingId(int findingId) {
        FindingId = findingId;
    }

    public void setDiagnosticCode(String diagnosticCode) {
        DiagnosticCode = diagnosticCode;
    }

    public void setDefectCode(String defectCode) {
        DefectCode = defectCode;
    }

    public void setReportingDate(int reportingDate) {
        ReportingDate = reportingDate;
    }

    public void setElementId(int elementId) {
        ElementId = elementId;
    }

    public void setReportId(int ReportId) {
        this.ReportId = ReportId;
    }

    public void setActions(Action[] actions) {
        Actions = actions;
    }

    public void setInspectorId(int inspectorId) {
        InspectorId = inspectorId;
    }

    /**
     * Stores the caller's array reference, so later changes to its rows are visible through
     * getFindingCells.
     */
    public void setFindingCells(GenericCell[][] cells) {
        FindingCells = cells;
    }

    public void setInspectorName(String name) {
		this.InspectorName = name;
	}

    public void setActionCells(GenericCell[][] cells) {
        ActionCells = cells;
    }

    /**
	 * JiBX code for handling un/marshalling of class
	 * for internal use with JiBX tools only.
	 */
	public static final String JiBX_bindingList =
		"|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	/**
	 * Create instance.
	 * for internal use with JiBX tools only.
	 * @param ctx
	 * @return new instance
	 * @throws JiBXException
	 */
	public static Finding JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
		throws JiBXException {
		return new Finding();
	}

	/**
	 * Unmarshal attribute information.
	 * for internal use with JiBX tools only.
	 * @param ctx
	 * @return instance
	 * @throws JiBXException
	 */
	public final Finding JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
		throws JiBXException
	{
		// Attributes are read with default 0, matching marshalAttr, which omits zeros. For
		// example, a finding with ReportId 0 writes no report-id and reads back 0. The push and
		// pop here must stay paired.
		ctx.pushTrackedObject(this);
		this.FindingId = ctx.attributeInt(null, "finding-id", 0);
		this.ReportingDate = ctx.attributeInt(null, "reporting-date", 0);
		this.ElementId = ctx.attributeInt(null, "element-id", 0);
		this.ReportId = ctx.attributeInt(null, "report-id", 0);
		this.InspectorId = ctx.attributeInt(null, "inspector-id", 0);
		
		ctx.popObject();
		return this;
	}

	/**
	 * Unmarshal element information.
	 * for internal use with JiBX tools only.
	 * @param ctx
	 * @return instance
	 * @throws JiBXException
	 */
	public final Finding JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx)
		throws JiBXException
	{
		// Child elements are accepted in any order, and each recognised text element overwrites
		// its field, so the last occurrence wins. Action elements are recognised by asking the
		// Action unmarshaller (index 21) whether the parser is at its element, because they carry
		// no wrapper of this class's own.
		ctx.pushObject(this);
		while (true) {
			if (ctx.isAt("http://vendor.example/soap2", "diagnostic-code")) {
				this.DiagnosticCode = ctx.parseElementText("http://vendor.example/soap2", "diagnostic-code");
			} else if (ctx.isAt("http://vendor.example/soap2", "defect-code")) {
				this.DefectCode = ctx.parseElementText("http://vendor.example/soap2", "defect-code");
            } else if (ctx.getUnmarshaller(21).isPresent(ctx)) {
				if (!ctx.getUnmarshaller(21).isPresent(ctx)) {
					this.Actions = (Action[])null;
				} else {
                    // The current array, if any, is handed to the adapter as its starting value.
                    // Only while Actions is still null is a fresh one made with newinstance_1_25,
                    // so a second group of Action elements later in the same element is passed the
                    // array from the first.
                    Action[] init = this.Actions;
					if (init == null) {
						init = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_25(ctx);
					}
					this.Actions =
						JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_25(init, ctx);
				}
			} else if (ctx.isAt("http://vendor.example/soap2", "inspector-name")) {
				this.InspectorName = ctx.parseElementText("http://vendor.example/soap2", "inspector-name");
			} else if (ctx.isAt("http://vendor.example/soap2", "finding-cells")) {
                if (ctx.isAt("http://vendor.example/soap2", "finding-cells")) {
                    // The parser moves past the wrapper's start tag so the adapter begins at the
                    // cell content, and past the matching end tag afterwards. Leaving out either
                    // step would leave the parser misplaced for the next loop pass.
                    ctx.parsePastStartTag("http://vendor.example/soap2", "finding-cells");
                    GenericCell[][] init = this.FindingCells;
                    if (init == null) {
                        init = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_26(ctx);
                    }
                    this.FindingCells = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_28(init, ctx);
                    ctx.parsePastCurrentEndTag("http://vendor.example/soap2", "finding-cells");
                } else {
                    this.FindingCells = (GenericCell[][])null;
                }
    		} else if (ctx.isAt("http://vendor.example/soap2", "action-cells")) {
                if (ctx.isAt("http://vendor.example/soap2", "action-cells")) {
                    ctx.parsePastStartTag("http://vendor.example/soap2", "action-cells");
                    // An existing ActionCells grid is passed in as the starting value; otherwise a
                    // new one comes from the same newinstance_1_26 used for finding cells.
                    GenericCell[][] init = this.ActionCells;
                    if (init == null) {
                        init = JiBX_MungeAdapter.JiBX_conf_bind_newinstance_1_26(ctx);
                    }
                    this.ActionCells = JiBX_MungeAdapter.JiBX_conf_bind_unmarshal_1_28(init, ctx);
                    ctx.parsePastCurrentEndTag("http://vendor.example/soap2", "action-cells");
                } else {
                    this.ActionCells = (GenericCell[][])null;
                }
            } else if (ctx.isStart()) {
				// unknown element, just skip
				ctx.skipElement();
			} else {
				// Any non-start event, normally this element's end tag, ends the loop, leaving
				// fields whose elements never appeared unchanged.
				break;
			}
		}
		
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Uses index 22, which must stay equal to JiBX_getIndex and to the index in marshal.
        ctx.getUnmarshaller(22)
            .unmarshal(this, ctx);
	}

	/**
	 * Marshal attribute information.
	 * for internal use with JiBX tools only.
	 * @param ctx
	 * @throws JiBXException
	 */
	public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
		throws JiBXException
	{
		// Each int attribute is written only when non-zero, relying on the reader's default of 0
		// to restore it.
		ctx.pushObject(this);
		
		MarshallingContext context = ctx;
		int valueToSet = this.FindingId;
		if (valueToSet != 0) {
			context = context.attribute(0, "finding-id", Utility.serializeInt(valueToSet));
		}
		valueToSet = this.ReportingDate;
		if (valueToSet != 0) {
			context = context.attribute(0, "reporting-date", Utility.serializeInt(valueToSet));
		}
		valueToSet = this.ElementId;
		if (valueToSet != 0) {
			context = context.attribute(0, "element-id", Utility.serializeInt(valueToSet));
		}
		valueToSet = this.ReportId;
		if (valueToSet != 0) {
			context = context.attribute(0, "report-id", Utility.serializeInt(valueToSet));
		}
		valueToSet = this.InspectorId;
		if (valueToSet != 0) {
			context.attribute(0, "inspector-id", Utility.serializeInt(valueToSet));
		}
		
		ctx.popObject();
	}

	/**
	 * Marshal element information.
	 * for internal use with JiBX tools only.
	 * @param ctx
	 * @throws JiBXException
	 */
	public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx)
		throws JiBXException
	{
		// Elements are written in a fixed order, diagnostic-code, defect-code, the Action
		// elements, inspector-name, finding-cells, then action-cells, each only when its field is
		// non-null. The reader does not depend on this order.
		ctx.pushObject(this);
		MarshallingContext context = ctx;

		String valueToSet;
		if (this.DiagnosticCode != null) {
			valueToSet = this.DiagnosticCode;
			context = context.element(3, "diagnostic-code", valueToSet);
		}
		if (this.DefectCode != null) {
			valueToSet = this.DefectCode;
			context = context.element(3, "defect-code", valueToSet);
		}
		if (this.Actions != null) {
            Action[] valueToSet1 = this.Actions;
			if (valueToSet1 != null) {
				// The adapter writes straight to ctx, placing the Action elements directly inside
				// this element without an extra wrapper.
				JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_29(valueToSet1, ctx);
			}
		}
		if (this.InspectorName != null) {
			valueToSet = this.InspectorName;
			context.element(3, "inspector-name", valueToSet);
		}
		if (this.FindingCells != null) {
            String[] valueToSet1 = new String[] {
                    ""
            };
            int[] prefixSet = new int[] {
                    3
            };

            GenericCell[][] cellsToMarshal = this.FindingCells;
            if (cellsToMarshal != null) {
                // The wrapper start tag is opened through startTagNamespaces with prefix index 3
                // and closed with closeStartContent before any cells are written. The endTag must
                // come after the adapter call so the cell content nests inside finding-cells.
                context = ctx.startTagNamespaces(3, "finding-cells", prefixSet, valueToSet1)
                    .closeStartContent();
                JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_31(cellsToMarshal, ctx);
                ctx.endTag(3, "finding-cells");
            }
        }
        if (this.ActionCells != null) {
            String[] valueToSet1s = new String[] {
                    ""
            };
            int[] prefixSet = new int[] {
                    3
            };

            GenericCell[][] cellsToMarshal = this.ActionCells;
            if (cellsToMarshal != null) {
                // Same pattern as finding-cells: open and close the action-cells start tag, write
                // the grid through the shared marshal_1_31 adapter, then end the tag.
                context = ctx.startTagNamespaces(3, "action-cells", prefixSet, valueToSet1s)
                    .closeStartContent();
                JiBX_MungeAdapter.JiBX_conf_bind_marshal_1_31(cellsToMarshal, ctx);
                ctx.endTag(3, "action-cells");
            }
        }

		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Looks up the marshaller by index 22 and this class's fully qualified name, both of which
        // must match the registered binding.
        ctx.getMarshaller(22,
			"pritenix.webomt.data.finding.Finding").marshal(this, ctx);
	}

	/**
	 * for internal use with JiBX tools only.
	 */
	@Override
	public int JiBX_getIndex() {
		// Shared with the index in marshal and unmarshal; change all three together.
		return 22;
	}
}
