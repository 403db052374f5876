/*
 * Reads and writes an EditorImage as an editor-image element in a fixed namespace, leaving the
 * attribute and content work to methods on EditorImage. Unmarshalling creates an instance only
 * when none is passed in, then handles the start tag, attributes, content and end tag in that
 * order. Marshalling mirrors this: it opens the tag, writes attributes, closes the start tag, then
 * writes content and the end tag.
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
*         Unmarshalling class com.pritenix.data.editor.JiBX_conf_bindEditorImage_access
*
*/
@SuppressWarnings({"unchecked","unused"})
public class JiBX_conf_bindEditorImage_access
	implements IUnmarshaller, IMarshaller {
	
	public JiBX_conf_bindEditorImage_access() {
	}
	
	public final boolean isExtension(int mapped) {
		return true;
	}
	
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		return ctx.isAt("http://pritenix.com/soap2", "editor-image");
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
		throws JiBXException {
		UnmarshallingContext ctx = (UnmarshallingContext)ictx;
		EditorImage inst = obj == null ? EditorImage.
		JiBX_conf_bind_newinstance_1_0(ctx): (EditorImage)obj;
		
		// Attributes must be read while the parser is still on the start tag, before
		// parsePastStartTag moves into the element's content.
		ctx.parseToStartTag("http://pritenix.com/soap2", "editor-image");
		inst = inst.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
		ctx.parsePastStartTag("http://pritenix.com/soap2", "editor-image");
		inst = inst.JiBX_conf_bind_unmarshal_1_0(ctx);
		// Fails unless the parser ends on this element's end tag after the content is read.
		ctx.parsePastCurrentEndTag("http://pritenix.com/soap2", "editor-image");
		return inst;
	}
	
	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		MarshallingContext ctx = (MarshallingContext)ictx;
		EditorImage dat = (EditorImage)obj;
		
		ctx.startTagNamespaces
		(3, "editor-image", new int[] {3}, new String[] {""});
		dat.JiBX_conf_bind_marshalAttr_1_0(ctx);
		// Closing the start content ends the opening tag, so attributes must be written before it
		// and child content after it.
		ctx.closeStartContent();
		dat.JiBX_conf_bind_marshal_1_0(ctx);
		ctx.endTag(3, "editor-image");
	}
}
