package pritenix.webomt.data.tree;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Tree node that adds one integer attribute, prod-line, to the OMTNode content. Its XML reading
 * and writing go through the JiBX binding entry numbered 71.
 */
public class LocationNode extends OMTNode implements Serializable, IUnmarshallable, IMarshallable
{
	public int getProdLine() {
		return ProdLine;
	}
	public void setProdLine(int prodLine) {
		ProdLine = prodLine;
	}
	private int ProdLine;
	
	
	/**
	 * Names the JiBX binding factory for this class. MMMJobNode carries the same value.
	 */
	public static final String JiBX_bindingList="|com.pritenix.data.editor.JiBX_conf_bindFactory|";

	
	
	
	/**
	 * Creates a new LocationNode instance for JiBX unmarshalling.
	 * 
	 * @param ictx unmarshalling context
	 * @return object
	 * @throws JiBXException on error in unmarshalling process
	 */
	public static pritenix.webomt.data.tree.LocationNode JiBX_conf_bind_newinstance_2_0
		(UnmarshallingContext ictx)
		throws JiBXException {
		
		LocationNode inst;
		
		inst = new LocationNode();
		
		return inst;
	}
	
	/**
	 * JiBX unmarshalling for attribute(s) of LocationNode.
	 * 
	 * @param ictx unmarshalling context
	 * @return object
	 * @throws JiBXException on error in unmarshalling process
	 */
	public final pritenix.webomt.data.tree.LocationNode JiBX_conf_bind_unmarshalAttr_2_0
		(UnmarshallingContext ictx)
		throws JiBXException {
		
		LocationNode obj = this;
		UnmarshallingContext ctx = ictx;
		// A missing prod-line attribute reads as 0. The marshal side leaves the attribute out when
		// it is 0, so the round trip keeps the value.
		ctx.pushTrackedObject(obj);
		
		// process attributes for LocationNode.
		//   attribute ProdLine
		obj.ProdLine = 
			ctx.attributeInt((String)null, "prod-line", 0);
		// This class's own attribute is read first, then OMTNode's attributes are read into the
		// same object.
		obj.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
		
		ctx.popObject();
		return obj;
	}
	
	/**
	 * JiBX unmarshalling for field/collection element(s) of LocationNode.
	 * 
	 * @param ictx unmarshalling context
	 * @return object
	 * @throws JiBXException on error in unmarshalling process
	 */
	public final pritenix.webomt.data.tree.LocationNode JiBX_conf_bind_unmarshal_2_0
		(UnmarshallingContext ictx)
		throws JiBXException {
		
		LocationNode obj = this;
		UnmarshallingContext ctx = ictx;
		ctx.pushObject(obj);
		
		// process element content for LocationNode.
		boolean done = false;
		// Elements OMTNode understands go to its reader. Any other start element is skipped whole,
		// and the first end tag, the close of this node, ends the loop. Elements may come in any
		// order, and unknown ones are dropped without error.
		while(!done) {
			if(ctx.isAt("http://pritenix.com/soap2", "node-name") ||
					ctx.isAt("http://pritenix.com/soap2", "user-def-id")||ctx.isAt("http://pritenix.com/soap2", "tree-comment")||
						ctx.getUnmarshaller(20).isPresent(ctx)||
						ctx.getUnmarshaller(102).isPresent(ctx)) {
				obj.JiBX_conf_bind_unmarshal_1_0(ctx);
			} else {
				// done with component
				if(ctx.isStart()) {
					ctx.skipElement();
				} else {
					done = true;
				}
			}
		}
		
		ctx.popObject();
		return obj;
	}
	
	/**
	 * Basic JiBX unmarshalling for LocationNode.
	 * 
	 * @param ictx unmarshalling context
	 * @throws JiBXException on error in unmarshalling process
	 */
	public void unmarshal(IUnmarshallingContext ictx)
		throws JiBXException {
		// The 71 must match the one in marshal and the value from JiBX_getIndex, or reading and
		// writing use different bindings.
		ictx.getUnmarshaller(71).unmarshal(this, ictx);
	}
	
	/**
	 * JiBX marshalling for attribute(s) of LocationNode.
	 * 
	 * @param ictx marshalling context
	 * @throws JiBXException on error in marshalling process
	 */
	
	public final void JiBX_conf_bind_marshalAttr_2_0(
		MarshallingContext ictx)
		throws JiBXException {
		
		LocationNode obj = this;
		MarshallingContext ctx = ictx;
		ctx.pushObject(obj);
		
		
		// run marshal methods for LocationNode.
		//   attribute ProdLine
		int valset = obj.ProdLine;
		// A value of 0 is never written. It still reads back as 0 because that is the attribute
		// default.
		if(valset != 0) {
			ctx.attribute(0, "prod-line", Utility.serializeInt(valset));
		}
		// Own attribute first, then the inherited ones, all on the same element.
		obj.JiBX_conf_bind_marshalAttr_1_0(ictx); //make marshaling of all attributes from basic class OMTNode
		
		ctx.popObject();
	}
	
	/**
	 * JiBX marshalling for field/collection element(s) of LocationNode.
	 * 
	 * @param ictx marshalling context
	 * @throws JiBXException on error in marshalling process
	 */
	
	public final void JiBX_conf_bind_marshal_2_0(
		MarshallingContext ictx)
		throws JiBXException {
		
		LocationNode obj = this;
		MarshallingContext ctx = ictx;
		ctx.pushObject(obj);
		
		// run marshal methods for LocationNode.
		obj.JiBX_conf_bind_marshal_1_0(ictx);
		
		ctx.popObject();
	}
	
	/**
	 * Basic JiBX marshalling for LocationNode.
	 * 
	 * @param ictx marshalling context
	 * @throws JiBXException on error in marshalling process
	 */
	public void marshal(IMarshallingContext ictx)
		throws JiBXException {
		ictx.getMarshaller(71, "pritenix.webomt.data.tree.LocationNode").marshal(this, ictx);
	}
	@Override
	public int JiBX_getIndex() {
		return 71;
	}
	
}
