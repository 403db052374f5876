/*
 * Describes one report column, made of numeric settings, a visibility flag and a name, and maps it
 * to XML through the JiBX runtime. The numbers and the flag travel as attributes, and the name is
 * the text of a single column-name child element. Zero and false act as defaults in both
 * directions: they are omitted on output and supplied when an attribute is missing on input, so
 * such values round-trip unchanged. The public marshal and unmarshal methods dispatch through
 * index 63, which JiBX_getIndex also returns.
 */
package pritenix.webomt.data.template;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@SuppressWarnings({"unchecked", "rawtypes", "all"})
public class ReportColumn implements Serializable,IUnmarshallable,IMarshallable {
	
	// Names the binding factory class that the JiBX binding directory looks up for this class.
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    private int ColumnNo;
    private int ColumnType;
    private int ResultStyle;
    private String ColumnName;
    private boolean Visible;
    
    private int ElemenType;
    private int ElementId;
    
    
    public int getColumnNo() {
		return ColumnNo;
	}


	public int getColumnType() {
		return ColumnType;
	}


	public boolean isVisible() {
		return Visible;
	}


	public int getResultStyle() {
		return ResultStyle;
	}


	public String getColumnName() {
		return ColumnName;
	}
	
		
	public int getElemenType() {
		return ElemenType;
	}


	public int getElementId() {
		return ElementId;
	}


	public void setColumnNo(int columnNo) {
		ColumnNo = columnNo;
	}


	public void setColumnType(int columnType) {
		ColumnType = columnType;
	}


	public void setVisible(boolean visible) {
		Visible = visible;
	}


	public void setResultStyle(int resultStyle) {
		ResultStyle = resultStyle;
	}


	public void setColumnName(String columnName) {
		ColumnName = columnName;
	}

	
	public void setElemenType(int aElemenType) {

		this.ElemenType = aElemenType;
	}


	public void setElementId(int aElementId) {

		this.ElementId = aElementId;
	}


	// Supplies an empty object for the runtime to fill, with all numbers 0, Visible false and
	// ColumnName null.
	public static ReportColumn JiBX_conf_bind_newinstance_1_0(final UnmarshallingContext ctx) throws JiBXException {
        final ReportColumn instance = new ReportColumn();
        return instance;
    }

    public final ReportColumn JiBX_conf_bind_unmarshalAttr_1_0(final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject((Object)this);
        // A ColumnNo of 0 was written with no column-no attribute, and this default of 0 restores
        // it. A written column-no of 4 reads back as 4.
        this.ColumnNo = ctx.attributeInt((String)null, "column-no", 0);
        this.ColumnType = ctx.attributeInt((String)null, "column-type", 0);
        this.ResultStyle = ctx.attributeInt((String)null, "result-style", 0);
        // Defaults to false, matching the marshal side, which writes visible only when it is true.
        this.Visible = ctx.attributeBoolean((String)null, "visible", false);
        this.ElemenType = ctx.attributeInt((String)null, "elemen-type", 0);
        this.ElementId = ctx.attributeInt((String)null, "element-id", 0);
        ctx.popObject();
        return this;
    }
    
    public final ReportColumn JiBX_conf_bind_unmarshal_1_0(final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject((Object)this);
        while (true) {
            // Only column-name is recognised and all other children are skipped. If column-name is
            // absent, ColumnName keeps its previous value, which is null for a fresh instance.
            if (ctx.isAt("http://pritenix.com/soap2", "column-name")) {
                this.ColumnName = ctx.parseElementText("http://pritenix.com/soap2", "column-name");
            }
            else {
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
        ctx.getUnmarshaller(63).unmarshal((Object)this, ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject((Object)this);
        // Zero values are left out, so in the XML a deliberate 0 looks the same as an unset field.
        if (this.ColumnNo != 0) {
            ctx = ctx.attribute(0, "column-no", Utility.serializeInt(this.ColumnNo));
        }
        if (this.ColumnType != 0) {
            ctx = ctx.attribute(0, "column-type", Utility.serializeInt(this.ColumnType));
        }
        if (this.ResultStyle != 0) {
            ctx = ctx.attribute(0, "result-style", Utility.serializeInt(this.ResultStyle));
        }
        // Only true is written, because the reader falls back to false.
        if (this.Visible) {
            ctx = ctx.attribute(0, "visible", Utility.serializeBoolean(this.Visible));
        }
        if (this.ElemenType != 0) {
            ctx = ctx.attribute(0, "elemen-type", Utility.serializeInt(this.ElemenType));
        }
        if (this.ElementId != 0) {
            ctx = ctx.attribute(0, "element-id", Utility.serializeInt(this.ElementId));
        }
        ctx.popObject();
    }
    
    public final void JiBX_conf_bind_marshal_1_0(final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject((Object)this);
        // A null name writes no element, whereas an empty string still writes an empty column-name
        // element.
        if (this.ColumnName != null) {
            ctx.element(3, "column-name", this.ColumnName);
        }
        ctx.popObject();
    }
    
    @Override
    public void marshal(final IMarshallingContext ctx) throws JiBXException {
        // Dispatches to the marshaller registered at index 63 for this class name, which then
        // calls the attribute and content methods above.
        ctx.getMarshaller(63, "pritenix.webomt.data.template.ReportColumn").marshal((Object)this, ctx);
    }
    
    @Override
    public int JiBX_getIndex() {
        return 63;
    }
}
