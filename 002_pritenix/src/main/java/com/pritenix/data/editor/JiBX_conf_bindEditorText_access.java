/*
 * Reads and writes an EditorText as an editor-text element in the same namespace as the image
 * mapping, with EditorText supplying attribute and content handling. A new instance is made only
 * when the caller passes null. Both directions follow a fixed order: start tag, attributes,
 * content, then end tag.
 */
package com.pritenix.data.editor;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
*         Unmarshalling class com.pritenix.data.editor.JiBX_conf_bindEditorText_access
*
*/
@SuppressWarnings({"unchecked","unused"})
public class JiBX_conf_bindEditorText_access implements IUnmarshaller,
	IMarshaller {
	
	public JiBX_conf_bindEditorText_access() {
	}
	
	public final boolean isExtension(int mapped) {
		return true;
	}
	
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		return ctx.isAt("http://pritenix.com/soap2", "editor-text");
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
		throws JiBXException {
		UnmarshallingContext ctx = (UnmarshallingContext)ictx;
		EditorText inst = obj == null ? EditorText.
		JiBX_conf_bind_newinstance_1_0(ctx): (EditorText)obj;
		
		// The parser must be on the start tag for attribute reading, and parsePastStartTag then
		// moves it into the content.
		ctx.parseToStartTag("http://pritenix.com/soap2", "editor-text");
		inst = inst.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
		ctx.parsePastStartTag("http://pritenix.com/soap2", "editor-text");
		inst = inst.JiBX_conf_bind_unmarshal_1_0(ctx);
		// Consumes the end tag, so the caller resumes at the next sibling element.
		ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "editor-text");
		return inst;
	}
	
	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		MarshallingContext ctx = (MarshallingContext)ictx;
		EditorText dat = (EditorText)obj;
		
		ctx.startTagNamespaces
		(3, "editor-text", new int[] {3}, new String[] {""});
		dat.JiBX_conf_bind_marshalAttr_1_0(ctx);
		// Attributes are only accepted before this call; everything written after it becomes
		// element content.
		ctx.closeStartContent();
		dat.JiBX_conf_bind_marshal_1_0(ctx);
		ctx.endTag(3, "editor-text");
	}
}
