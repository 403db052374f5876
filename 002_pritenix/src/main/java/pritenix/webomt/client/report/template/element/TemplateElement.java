/*
 * Holds one report template element's layout settings (identifier, name, alignment, font type,
 * style, size and colour, page makeup, modified, time-range and statistics flags, and a referenced
 * Template) and binds them to XML through the JiBX runtime. Numeric and boolean settings travel as
 * attributes, while the name, font type and template travel as child elements. Each direction
 * comes as a plain pair (_2_0) and as a pair that also pushes this object onto the context's stack
 * (_2_1). Attributes sit on the start tag, so an attribute method has to run before the matching
 * body method. The attribute methods end with the inherited _1_0 step, which reads or writes the
 * parent class's attributes after these.
 */
package pritenix.webomt.client.report.template.element;

import com.pritenix.data.editor.EditorElement;

import java.io.Serializable;

import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

import pritenix.webomt.client.report.template.Template;

public class TemplateElement extends EditorElement implements Serializable
{
	/**
	 * Zero is both the value read when the id-template attribute is absent and the value that
	 * stops the attribute from being written.
	 */
	private int IdTemplate;
	/**
	 * Text of the element-name child; a null value means no child is written.
	 */
	private String ElementName;
    private int Alignment;
    /**
     * Text of the font-type child; a null value means no child is written.
     */
    private String FontType;
    private int FontStyle;
    private int FontSize;
    private int FontColor;
    private boolean PageMakeup;
    /**
     * Carried in XML as the modified attribute like the other flags; within this class only its
     * setter and unmarshalling assign it.
     */
    private boolean  Modified;
    /**
     * Read and written as a nested child element through the context's unmarshaller and marshaller
     * 2; a null value leaves it out of the output.
     */
    private Template RefTempalte;		
    private boolean  ShowTimeRange;
    private boolean  ShowStatistics;
	
    
    public TemplateElement()
    {    	
    }
    
    public int getIdTemplate() {
		return IdTemplate;
	}

	public String getElementName() {
		return ElementName;
	}

	public int getAlignment() {
		return Alignment;
	}

	public String getFontType() {
		return FontType;
	}

	public int getFontStyle() {
		return FontStyle;
	}

	public int getFontSize() {
		return FontSize;
	}

	public int getFontColor() {
		return FontColor;
	}

	public boolean isPageMakeup() {
		return PageMakeup;
	}

	public boolean isModified() {
		return Modified;
	}

	public Template getRefTempalte() {
		return RefTempalte;
	}

	public boolean isShowTimeRange() {
		return ShowTimeRange;
	}

	public boolean isShowStatistics() {
		return ShowStatistics;
	}

	public void setIdTemplate(int idTemplate) {
		IdTemplate = idTemplate;
	}

	public void setElementName(String elementName) {
		ElementName = elementName;
	}

	public void setAlignment(int alignment) {
		Alignment = alignment;
	}

	public void setFontType(String fontType) {
		FontType = fontType;
	}

	public void setFontStyle(int fontStyle) {
		FontStyle = fontStyle;
	}

	public void setFontSize(int fontSize) {
		FontSize = fontSize;
	}

	public void setFontColor(int fontColor) {
		FontColor = fontColor;
	}

	public void setPageMakeup(boolean pageMakeup) {
		PageMakeup = pageMakeup;
	}

	public void setModified(boolean modified) {
		Modified = modified;
	}

	public void setRefTempalte(Template refTempalte) {
		RefTempalte = refTempalte;
	}

	public void setShowTimeRange(boolean showTimeRange) {
		ShowTimeRange = showTimeRange;
	}

	public void setShowStatistics(boolean showStatistics) {
		ShowStatistics = showStatistics;
	}

	/**
	 * Pipe-delimited name of the binding factory, read by the JiBX runtime when it looks up the
	 * binding for this class.
	 */
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /** Unmarshal abstract mapping attributes. */
    public final TemplateElement JiBX_conf_bind_unmarshalAttr_2_0
        (UnmarshallingContext ctx) throws JiBXException {
        // Each attribute missing from the start tag resets its field to 0 or false instead of
        // keeping the old value, so unmarshalling into a reused object carries no settings over.
        IdTemplate = ctx.attributeInt(null, "id-template", 0);
        Alignment = ctx.attributeInt(null, "alignment", 0);
        FontStyle = ctx.attributeInt(null, "font-style", 0);
        FontSize = ctx.attributeInt(null, "font-size", 0);
        FontColor = ctx.attributeInt(null, "font-color", 0);
        PageMakeup = ctx.attributeBoolean(null, "page-makeup", false);
        Modified = ctx.attributeBoolean(null, "modified", false);
        ShowTimeRange = ctx.attributeBoolean(null, "show-time-range", false);
        ShowStatistics = ctx.attributeBoolean(null, "show-statistics", false);
        // Parent-class attributes are read last through the inherited step; returning this lets
        // callers chain the call.
        JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        return this;
    }

    /**
     * Reads one child of this class (element name, font type or referenced template) where the
     * context is at one, and returns false where it is not. Subclass loops read these children
     * with it, as JiBX_conf_bind_unmarshal_2_0, whose loop reads them with it too, would skip the
     * subclass children that follow them.
     */
    public final boolean JiBX_conf_bind_unmarshalChild_2_0
        (UnmarshallingContext ctx) throws JiBXException {
        if (ctx.isAt("http://pritenix.com/soap2", "element-name")) {
            ElementName = ctx.parseElementText("http://pritenix.com/soap2", "element-name");
            return true;
        }
        if (ctx.isAt("http://pritenix.com/soap2", "font-type")) {
            FontType = ctx.parseElementText("http://pritenix.com/soap2", "font-type");
            return true;
        }
        // The template child is found by asking its unmarshaller whether the current element is
        // one it handles; the current RefTempalte is passed in and the returned object replaces
        // it.
        if (ctx.getUnmarshaller(2).isPresent(ctx)) {
            RefTempalte = (Template)ctx.getUnmarshaller(2).unmarshal(RefTempalte, ctx);
            return true;
        }
        return false;
    }

    /** Unmarshal abstract mapping body. */
    public final TemplateElement JiBX_conf_bind_unmarshal_2_0
        (UnmarshallingContext ctx) throws JiBXException {
        // Reads children until something other than a known child or a start tag appears. Known
        // children go through the child method, and unknown elements are skipped whole. A repeated
        // child overwrites the value read earlier.
        while (true) {
            if (JiBX_conf_bind_unmarshalChild_2_0(ctx)) {
                continue;
            }
            if (ctx.isStart()) {
                ctx.skipElement();
            } else {
                return this;
            }
        }
    }

    /** Marshal abstract mapping attributes. */
    public final void JiBX_conf_bind_marshalAttr_2_0
        (MarshallingContext ctx) throws JiBXException {
        // Attributes equal to their defaults are omitted, and the defaults in the unmarshal step
        // restore them. For example, with FontSize 12 and Alignment 0, only font-size="12" is
        // written, and reading it back gives alignment 0 again.
        if (IdTemplate != 0) {
            ctx.attribute(0, "id-template", Utility.serializeInt(IdTemplate));
        }
        if (Alignment != 0) {
            ctx.attribute(0, "alignment", Utility.serializeInt(Alignment));
        }
        if (FontStyle != 0) {
            ctx.attribute(0, "font-style", Utility.serializeInt(FontStyle));
        }
        if (FontSize != 0) {
            ctx.attribute(0, "font-size", Utility.serializeInt(FontSize));
        }
        if (FontColor != 0) {
            ctx.attribute(0, "font-color", Utility.serializeInt(FontColor));
        }
        if (PageMakeup != false) {
            ctx.attribute(0, "page-makeup", Utility.serializeBoolean(PageMakeup));
        }
        if (Modified != false) {
            ctx.attribute(0, "modified", Utility.serializeBoolean(Modified));
        }
        if (ShowTimeRange != false) {
            ctx.attribute(0, "show-time-range", Utility.serializeBoolean(ShowTimeRange));
        }
        if (ShowStatistics != false) {
            ctx.attribute(0, "show-statistics", Utility.serializeBoolean(ShowStatistics));
        }
        // Parent-class attributes are written after these, onto the same start tag.
        JiBX_conf_bind_marshalAttr_1_0(ctx);
    }

    /** Marshal abstract mapping body. */
    public final void JiBX_conf_bind_marshal_2_0
        (MarshallingContext ctx) throws JiBXException {
        // Children are written in a fixed order (name, font type, template), each only when
        // non-null. The unmarshal loop accepts them in any order.
        if (ElementName != null) {
            ctx.element(3, "element-name", ElementName);
        }
        if (FontType != null) {
            ctx.element(3, "font-type", FontType);
        }
        if (RefTempalte != null) {
            ctx.getMarshaller(2, "pritenix.webomt.client.report.template.Template")
                .marshal(RefTempalte, ctx);
        }
    }

    /** Unmarshal abstract mapping attributes, tracking this object. */
    public final TemplateElement JiBX_conf_bind_unmarshalAttr_2_1
        (UnmarshallingContext ctx) throws JiBXException {
        // Reads the same attributes as the _2_0 step, but this object stays on the context's
        // tracked stack while the inherited step runs and is popped before returning.
        ctx.pushTrackedObject(this);
        IdTemplate = ctx.attributeInt(null, "id-template", 0);
        Alignment = ctx.attributeInt(null, "alignment", 0);
        FontStyle = ctx.attributeInt(null, "font-style", 0);
        FontSize = ctx.attributeInt(null, "font-size", 0);
        FontColor = ctx.attributeInt(null, "font-color", 0);
        PageMakeup = ctx.attributeBoolean(null, "page-makeup", false);
        Modified = ctx.attributeBoolean(null, "modified", false);
        ShowTimeRange = ctx.attributeBoolean(null, "show-time-range", false);
        ShowStatistics = ctx.attributeBoolean(null, "show-statistics", false);
        JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return this;
    }

    /** Unmarshal abstract mapping body, with this object pushed. */
    public final TemplateElement JiBX_conf_bind_unmarshal_2_1
        (UnmarshallingContext ctx) throws JiBXException {
        // This object stays pushed for the whole loop and is popped only on the exit path, so
        // every push is matched by one pop on normal return.
        ctx.pushObject(this);
        while (true) {
            // Unlike _2_0, the child checks are written out here instead of going through
            // JiBX_conf_bind_unmarshalChild_2_0, with the same effect on the fields.
            if (ctx.isAt("http://pritenix.com/soap2", "element-name")) {
                ElementName = ctx.parseElementText("http://pritenix.com/soap2", "element-name");
                continue;
            }
            if (ctx.isAt("http://pritenix.com/soap2", "font-type")) {
                FontType = ctx.parseElementText("http://pritenix.com/soap2", "font-type");
                continue;
            }
            if (((IUnmarshallingContext)ctx).getUnmarshaller(2).isPresent(ctx)) {
                RefTempalte = !ctx.getUnmarshaller(2).isPresent(ctx) ? null
                    : (Template)ctx.getUnmarshaller(2).unmarshal(RefTempalte, ctx);
                continue;
            }
            if (ctx.isStart()) {
                ctx.skipElement();
            } else {
                ctx.popObject();
                return this;
            }
        }
    }

    /** Marshal abstract mapping attributes, with this object pushed. */
    public final void JiBX_conf_bind_marshalAttr_2_1
        (MarshallingContext ctx) throws JiBXException {
        // Wraps the same attribute writes as _2_0, including the inherited step, in a push and a
        // matching pop.
        ctx.pushObject(this);
        if (IdTemplate != 0) {
            ctx.attribute(0, "id-template", Utility.serializeInt(IdTemplate));
        }
        if (Alignment != 0) {
            ctx.attribute(0, "alignment", Utility.serializeInt(Alignment));
        }
        if (FontStyle != 0) {
            ctx.attribute(0, "font-style", Utility.serializeInt(FontStyle));
        }
        if (FontSize != 0) {
            ctx.attribute(0, "font-size", Utility.serializeInt(FontSize));
        }
        if (FontColor != 0) {
            ctx.attribute(0, "font-color", Utility.serializeInt(FontColor));
        }
        if (PageMakeup != false) {
            ctx.attribute(0, "page-makeup", Utility.serializeBoolean(PageMakeup));
        }
        if (Modified != false) {
            ctx.attribute(0, "modified", Utility.serializeBoolean(Modified));
        }
        if (ShowTimeRange != false) {
            ctx.attribute(0, "show-time-range", Utility.serializeBoolean(ShowTimeRange));
        }
        if (ShowStatistics != false) {
            ctx.attribute(0, "show-statistics", Utility.serializeBoolean(ShowStatistics));
        }
        JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.popObject();
    }

    /** Marshal abstract mapping body, with this object pushed. */
    public final void JiBX_conf_bind_marshal_2_1
        (MarshallingContext ctx) throws JiBXException {
        // Writes the same fixed-order children as _2_0, skipping null values, between a push and a
        // pop.
        ctx.pushObject(this);
        if (ElementName != null) {
            ctx.element(3, "element-name", ElementName);
        }
        if (FontType != null) {
            ctx.element(3, "font-type", FontType);
        }
        if (RefTempalte != null) {
            ctx.getMarshaller(2, "pritenix.webomt.client.report.template.Template")
                .marshal(RefTempalte, ctx);
        }
        ctx.popObject();
    }
}
