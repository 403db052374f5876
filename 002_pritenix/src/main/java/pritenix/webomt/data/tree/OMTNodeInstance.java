/*
 * Makes a tree node bindable on its own: it adds no fields to OMTNode and supplies the factory,
 * unmarshal, marshal and index hooks the JiBX runtime calls. Each read or write step pushes this
 * instance, delegates to OMTNode's _1_0 methods (which do not push), then pops. Index 80 ties
 * unmarshal, marshal and JiBX_getIndex to one handler.
 */
package pritenix.webomt.data.tree;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class OMTNodeInstance extends OMTNode implements Serializable,
    IUnmarshallable, IMarshallable
{

    public static OMTNodeInstance JiBX_conf_bind_newinstance_2_0 (
        UnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.OMTNodeInstance
        return new OMTNodeInstance();
    }

    public final OMTNodeInstance JiBX_conf_bind_unmarshalAttr_2_0 (
        UnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.OMTNodeInstance
        ctx.pushTrackedObject(this);
        // The parent method reads every node attribute while this instance is the pushed object.
        super.JiBX_conf_bind_unmarshalAttr_1_0(ctx);
        ctx.popObject();
        return this;
    }
    
    public final OMTNodeInstance JiBX_conf_bind_unmarshal_2_0 (
        UnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.OMTNodeInstance
        ctx.pushObject(this);
        // The test lists every element OMTNode reads. On the first match the parent loop takes
        // over, consumes all remaining content and skips unknown elements itself, so the outer
        // loop then meets the end tag and exits. For content extra, node-name, tree-comment, the
        // outer loop skips extra, then a single parent call reads both names.
        while(true) {
            if (ctx.isAt("http://vendor.example/soap2", "user-def-id") || ctx.isAt("http://vendor.example/soap2", "node-name") ||
                ((IUnmarshallingContext)ctx).getUnmarshaller(102).isPresent(ctx) || ctx.isAt("http://vendor.example/soap2", "tree-comment") ||
                ((IUnmarshallingContext)ctx).getUnmarshaller(20).isPresent(ctx)
            ) {
                super.JiBX_conf_bind_unmarshal_1_0(ctx);
            } else if (ctx.isStart()) {
                ctx.skipElement();
            } else {
                break;
            }
        }
        ctx.popObject();
        return this;
    }

    public void unmarshal (
        IUnmarshallingContext ctx
    ) throws JiBXException { // unmarshalling generated for pritenix.webomt.data.tree.OMTNodeInstance
        // Index 80 must stay equal to the one in marshal and JiBX_getIndex.
        ctx.getUnmarshaller(80).unmarshal(this, ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_2_0 (
        MarshallingContext ctx
    ) throws JiBXException { // marshalling generated for pritenix.webomt.data.tree.OMTNodeInstance
        ctx.pushObject(this);
        super.JiBX_conf_bind_marshalAttr_1_0(ctx);
        ctx.popObject();
    }

    public final void JiBX_conf_bind_marshal_2_0 (
        MarshallingContext ctx
    ) throws JiBXException { // marshalling generated for pritenix.webomt.data.tree.OMTNodeInstance
        ctx.pushObject(this);
        // The parent writes the elements in its fixed order, with this instance as the pushed
        // object.
        super.JiBX_conf_bind_marshal_1_0(ctx);
        ctx.popObject();
    }

    public void marshal (
        IMarshallingContext ctx
    ) throws JiBXException { // marshalling generated for pritenix.webomt.data.tree.OMTNodeInstance
        ctx.getMarshaller(80, "pritenix.webomt.data.tree.OMTNodeInstance").marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex(
    ) {
        return 80;
    }

//
// Fields
//

	public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
