/*
 * Handles the abstract TemplateElement mapping, which has no XML element of its own. Without a
 * given object, unmarshal looks at the current element and hands the whole job to the first listed
 * mapping whose isPresent matches, among them image-element, table-element and text-element. With
 * a given object it fills only the shared base attributes and content. marshal writes the base
 * part inside a start tag that the caller has already opened, and baseMarshal sends an object to
 * its own concrete marshaller after checking that this marshaller extends TemplateElement.
 */
package pritenix.webomt.client.report.template.element;

import org.jibx.runtime.IAbstractMarshaller;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX marshaller and unmarshaller for the abstract mapping of
 * pritenix.webomt.client.report.template.element.TemplateElement.
 */
public class JiBX_conf_bindTemplateElement_access implements IUnmarshaller, IMarshaller, IAbstractMarshaller
{
    
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // unmarshaller is checking for mapping extender classes with defined elements
        return ictx.getUnmarshaller(5).isPresent(ictx) ||
            ictx.getUnmarshaller(6).isPresent(ictx) ||  // pritenix.webomt.client.report.template.element.ImageElement
            ictx.getUnmarshaller(7).isPresent(ictx) ||  // pritenix.webomt.client.report.template.element.TableElement
            ictx.getUnmarshaller(8).isPresent(ictx) ||  // pritenix.webomt.client.report.template.element.TextElement
            ictx.getUnmarshaller(49).isPresent(ictx) ||
            ictx.getUnmarshaller(52).isPresent(ictx) ||
            ictx.getUnmarshaller(54).isPresent(ictx) ||
            ictx.getUnmarshaller(55).isPresent(ictx) ||
            ictx.getUnmarshaller(56).isPresent(ictx) ||
            ictx.getUnmarshaller(68).isPresent(ictx);
    }
    
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
			
		TemplateElement inst;
        
        if (obj == null) {
            
            // unmarshaller is checking for mapping extender classes with defined elements
            IUnmarshaller iunm;
            // trying to match for pritenix.webomt.client.report.template.element.ImageElement as /[http://pritenix.com/soap2]image-element
            // trying to match for pritenix.webomt.client.report.template.element.TableElement as /[http://pritenix.com/soap2]table-element
            // trying to match for pritenix.webomt.client.report.template.element.TextElement as /[http://pritenix.com/soap2]text-element
            if ((iunm = ictx.getUnmarshaller(5)).isPresent(ictx) ||
                (iunm = ictx.getUnmarshaller(6)).isPresent(ictx) ||
                (iunm = ictx.getUnmarshaller(7)).isPresent(ictx) ||
                (iunm = ictx.getUnmarshaller(8)).isPresent(ictx) ||
                (iunm = ictx.getUnmarshaller(49)).isPresent(ictx) ||
                (iunm = ictx.getUnmarshaller(52)).isPresent(ictx) ||
                (iunm = ictx.getUnmarshaller(54)).isPresent(ictx) ||
                (iunm = ictx.getUnmarshaller(55)).isPresent(ictx) ||
                (iunm = ictx.getUnmarshaller(56)).isPresent(ictx) ||
                (iunm = ictx.getUnmarshaller(68)).isPresent(ictx)) {
                
                // The concrete unmarshaller creates and fills the whole object, so the base steps
                // below are not run on this path.
                return iunm.unmarshal(null, ictx);
            } else {
                // Reached for an element no listed mapping accepts, for example an unknown tag;
                // the message names that element.
                throw new JiBXException("Element " + ((UnmarshallingContext)ictx).currentNameString() +
                    " has no mapping that extends pritenix.webomt.client.report.template.element.TemplateElement");
            }
        } else {
            inst = (TemplateElement)obj;
        }
        
        // trying to unmarshal pritenix.webomt.client.report.template.element.TemplateElement as abstract
        inst = inst.JiBX_conf_bind_unmarshalAttr_2_1((UnmarshallingContext)ictx);
        ((UnmarshallingContext)ictx).next();
        inst = inst.JiBX_conf_bind_unmarshal_2_1((UnmarshallingContext)ictx);
        
        return inst;
	}

    
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        
        TemplateElement inst = (TemplateElement)obj;
        // No start tag is opened here: the caller must have written it and still be able to add
        // attributes, because closeStartContent follows.
        inst.JiBX_conf_bind_marshalAttr_2_1((MarshallingContext)ictx);
        ((MarshallingContext)ictx).closeStartContent();
        inst.JiBX_conf_bind_marshal_2_1((MarshallingContext)ictx);
    }
    
    public final boolean isExtension(int index) {
        switch(index) {
        // Besides its own index 98, index 99 also counts as an extension.
        case 98: // pritenix.webomt.client.report.template.element.TemplateElement
        case 99:
            return true;
        default:
            return false;
        }
    }
    
    public final void baseMarshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        
        IMarshallable imbl = (IMarshallable)obj;
        // The marshaller is chosen from the object's own JiBX_getIndex and class name; for
        // example, a TableElement returns 7 and gets the table-element marshaller.
        IMarshaller imar = ictx.getMarshaller(imbl.JiBX_getIndex(), obj.getClass().getName());
        // Only a marshaller that reports extending TemplateElement is used; any other makes this
        // method throw a JiBXException instead of writing XML.
        if (imar.isExtension(98)) { // pritenix.webomt.client.report.template.element.TemplateElement
            imar.marshal(obj, ictx);
        } else {
            throw new JiBXException(
                "Mapping for type " + obj.getClass().getName() + " must extend abstract mapping for type " +
                "pritenix.webomt.client.report.template.element.TemplateElement");
        }
    }
}
