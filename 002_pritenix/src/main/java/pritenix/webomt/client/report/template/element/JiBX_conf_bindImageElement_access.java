package pritenix.webomt.client.report.template.element;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX marshaller and unmarshaller for
 * pritenix.webomt.client.report.template.element.ImageElement.
 */
public class JiBX_conf_bindImageElement_access implements IUnmarshaller, IMarshaller
{
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        
        // True only when the current start tag is image-element in this namespace.
        return ictx.isAt("http://pritenix.com/soap2", "image-element");
    }
    
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
			
		ImageElement inst;
        
        // With null, a new ImageElement comes from its factory method; otherwise the given object,
        // which must be an ImageElement, is filled in place.
        if (obj == null) {
        	inst = ImageElement.JiBX_conf_bind_newinstance_3_0((UnmarshallingContext)ictx);
        } else {
            inst = (ImageElement)obj;
        }
        
        // trying to unmarshal pritenix.webomt.client.report.template.element.ImageElement as /[http://pritenix.com/soap2]image-element
        ((UnmarshallingContext)ictx).parseToStartTag("http://pritenix.com/soap2", "image-element");
        // Attributes can be read only while the parser is on the start tag, so this call must come
        // before parsePastStartTag.
        inst = inst.JiBX_conf_bind_unmarshalAttr_3_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastStartTag("http://pritenix.com/soap2", "image-element");
        inst = inst.JiBX_conf_bind_unmarshal_3_0((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).parsePastCurrentEndTag("http://pritenix.com/soap2", "image-element");
        
        return inst;
	}

    
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        
        ImageElement inst = (ImageElement)obj;
        ((MarshallingContext)ictx).startTagNamespaces(3, "image-element", new int[] { 3 }, new String[] { "" });
        // Attributes must be written before closeStartContent ends the start tag.
        inst.JiBX_conf_bind_marshalAttr_3_0((MarshallingContext)ictx);
        ((MarshallingContext)ictx).closeStartContent();
        inst.JiBX_conf_bind_marshal_3_0((MarshallingContext)ictx);
        ((MarshallingContext)ictx).endTag(3, "image-element");
    }
    
    public final boolean isExtension(int index) {
        switch(index) {
        // Answering true for 98, the abstract TemplateElement mapping, is what lets its
        // baseMarshal write an ImageElement instead of throwing.
        case 98: // pritenix.webomt.client.report.template.element.TemplateElement
        case 6: // pritenix.webomt.client.report.template.element.ImageElement
            return true;
        default:
            return false;
        }
    }
}
