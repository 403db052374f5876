/*
 * Extends the template element with one EditorText body and binds it to XML through the JiBX
 * runtime, reusing the parent's attribute and child steps. Marshalling writes the EditorText
 * before the inherited children, while unmarshalling accepts them in any order. Both directions
 * run with this object pushed on the context's stack. The low-level marshal and unmarshal entry
 * points hand off to mapping 8, the index this class reports.
 */
package pritenix.webomt.client.report.template.element;

import com.pritenix.data.editor.EditorText;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class TextElement extends TemplateElement implements IUnmarshallable,IMarshallable {

	private EditorText editorTxt;
	
	public TextElement() {
	}
	public EditorText getEditorTxt() {
		return editorTxt;
	}

	public void setEditorTxt(EditorText text) {
		editorTxt = text;
	}

	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";

    /** Construction method. */
    public static TextElement JiBX_conf_bind_newinstance_3_0
        (UnmarshallingContext ctx) throws JiBXException {
        // Returns an empty instance for the runtime to fill; every field keeps its Java default
        // until the attribute and body steps run.
        return new TextElement();
    }

    /** Unmarshal mapping attributes. */
    public final TextElement JiBX_conf_bind_unmarshalAttr_3_0
        (UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        // All attributes belong to the parent, so this step only wraps the parent's _2_0 read in a
        // tracked push and a pop.
        super.JiBX_conf_bind_unmarshalAttr_2_0(ctx);
        ctx.popObject();
        return this;
    }

    /** Unmarshal mapping body. */
    public final TextElement JiBX_conf_bind_unmarshal_3_0
        (UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        while (true) {
            // EditorText content and the element-name, font-type and template children may come
            // in any order. The inherited children are read one at a time here, as the parent
            // loop would skip every later EditorText up to the closing tag.
            if (((IUnmarshallingContext)ctx).getUnmarshaller(1).isPresent(ctx)) {
                // The current editorTxt is passed to the unmarshaller, and the returned object
                // replaces it.
                editorTxt = !ctx.getUnmarshaller(1).isPresent(ctx) ? null
                    : (EditorText)ctx.getUnmarshaller(1).unmarshal(editorTxt, ctx);
                continue;
            }
			if (super.JiBX_conf_bind_unmarshalChild_2_0(ctx)) {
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

    /** Low-level unmarshal method. */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        // Dispatches to the unmarshaller at index 8, the same index JiBX_getIndex returns.
        ctx.getUnmarshaller(8).unmarshal(this, ctx);
    }

    /** Marshal mapping attributes. */
    public final void JiBX_conf_bind_marshalAttr_3_0
        (MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        super.JiBX_conf_bind_marshalAttr_2_0(ctx);
        ctx.popObject();
    }

    /** Marshal mapping body. */
    public final void JiBX_conf_bind_marshal_3_0
        (MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // The EditorText goes first, so it comes before element-name, font-type and template in
        // the output; a null editorTxt is left out.
        if (editorTxt != null) {
            ctx.getMarshaller(1, "com.pritenix.data.editor.EditorText")
                .marshal(editorTxt, ctx);
        }
        super.JiBX_conf_bind_marshal_2_0(ctx);
        ctx.popObject();
    }

    /** Low-level marshal method. */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(8, "pritenix.webomt.client.report.template.element.TextElement")
            .marshal(this, ctx);
    }

    /**
     * Must stay equal to the 8 used by marshal and unmarshal above; changing one without the
     * others would send this class to a different mapping.
     */
    @Override
    public int JiBX_getIndex() {
        return 8;
    }
}
