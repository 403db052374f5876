/*
 * Wraps a single EditorImage as a template element and reads and writes it as XML through the JiBX
 * runtime. It has no attributes of its own, so the attribute methods only forward to the
 * TemplateElement superclass. The content methods handle the image child before the superclass
 * children.
 */
package pritenix.webomt.client.report.template.element;

import com.pritenix.data.editor.EditorImage;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class ImageElement extends TemplateElement implements IUnmarshallable,
		IMarshallable {

	public EditorImage getEditorImg() {
		return editorImg;
	}

	public void setEditorImg(EditorImage imageElem) {
		this.editorImg = imageElem;
	}

	private EditorImage editorImg;
	
	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
	
	
/**
 * Creates an empty element for the reader to fill when no object is supplied.
 */
public static ImageElement JiBX_conf_bind_newinstance_3_0(UnmarshallingContext ictx)
        throws JiBXException {
    return new ImageElement();
}

public final ImageElement JiBX_conf_bind_unmarshalAttr_3_0(UnmarshallingContext ictx)
        throws JiBXException {
    ictx.pushTrackedObject(this);
    super.JiBX_conf_bind_unmarshalAttr_2_0(ictx);
    ictx.popObject();
    return this;
}

/**
 * Loops over child elements until a non-start token appears. The image child is matched first,
 * then superclass children, and any other element is skipped. The current editorImg is passed in,
 * so any existing image is handed to the unmarshaller to fill.
 */
public final ImageElement JiBX_conf_bind_unmarshal_3_0(UnmarshallingContext ictx)
        throws JiBXException {
    ictx.pushObject(this);
    while (true) {
        if (ictx.getUnmarshaller(0).isPresent(ictx)) {
            this.editorImg=(EditorImage)ictx.getUnmarshaller(0).unmarshal(this.editorImg,ictx);
            continue;
        }
        if (super.JiBX_conf_bind_unmarshalChild_2_0(ictx)) {
            continue;
        }
        if (ictx.isStart()) ictx.skipElement();
        else break;
    }
    ictx.popObject();
    return this;
}

/**
 * Looks up the unmarshaller by index 6, the value JiBX_getIndex returns.
 */
public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
    ctx.getUnmarshaller(6).unmarshal(this,ctx);
}

public final void JiBX_conf_bind_marshalAttr_3_0(MarshallingContext mctx)
        throws JiBXException {
    mctx.pushObject(this);
    super.JiBX_conf_bind_marshalAttr_2_0(mctx);
    mctx.popObject();
}

/**
 * A null image writes no child element, and the superclass children are written after it in every
 * case.
 */
public final void JiBX_conf_bind_marshal_3_0(MarshallingContext mctx)
        throws JiBXException {
    mctx.pushObject(this);
    if (this.editorImg!=null) {
        mctx.getMarshaller(0,"com.pritenix.data.editor.EditorImage").marshal(this.editorImg,mctx);
    }
    super.JiBX_conf_bind_marshal_2_0(mctx);
    mctx.popObject();
}

public void marshal(IMarshallingContext ctx) throws JiBXException {
    ctx.getMarshaller(6,"pritenix.webomt.client.report.template.element.ImageElement").marshal(this,ctx);
}

@Override
public int JiBX_getIndex() {
    return 6;
}
}
