/*
 * Stores six int values (NodeId, AsParent, BmpId, XPos, YPos and NodeMode) and converts them to
 * and from XML attributes through the JiBX runtime. It defines only attribute readers and writers,
 * with no child-element reader or writer. MachineNode reads arrays of these through unmarshaller
 * index 76, the same index returned by JiBX_getIndex here.
 */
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

public class NodeBitmap implements Serializable, IUnmarshallable, IMarshallable
{
    /**
     * Each field defaults to zero. Zero is never written out, and a missing attribute reads back
     * as zero.
     */
    private int NodeId;
    private int AsParent;
    private int BmpId;
    private int XPos;
    private int YPos;
    private int NodeMode;

    public int getNodeId()
    {
        return this.NodeId;
    }

    public int getAsParent()
    {
        return this.AsParent;
    }

    public int getBmpId()
    {
        return this.BmpId;
    }

    public int getXPos()
    {
        return this.XPos;
    }

    public int getYPos()
    {
        return this.YPos;
    }

    public int getNodeMode()
    {
        return this.NodeMode;
    }

    public void setNodeId(int nodeId)
    {
        this.NodeId = nodeId;
    }

    public void setAsParent(int asParent)
    {
        this.AsParent = asParent;
    }

    public void setBmpId(int bmpId)
    {
        this.BmpId = bmpId;
    }

    public void setXPos(int xPos)
    {
        this.XPos = xPos;
    }

    public void setYPos(int yPos)
    {
        this.YPos = yPos;
    }

    public void setNodeMode(int nodeMode)
    {
        this.NodeMode = nodeMode;
    }

    public static NodeBitmap JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        return new NodeBitmap();
    }

    public final NodeBitmap JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        // This object stays the tracked current object while all six attributes are read, and it
        // is popped before returning.
        ctx.pushTrackedObject(this);
        // A missing attribute gives the default 0, which matches the zero the writer omits.
        this.NodeId = ctx.attributeInt(null, "node-id", 0);
        this.AsParent = ctx.attributeInt(null, "as-parent", 0);
        this.BmpId = ctx.attributeInt(null, "bmp-id", 0);
        this.XPos = ctx.attributeInt(null, "x-pos", 0);
        this.YPos = ctx.attributeInt(null, "y-pos", 0);
        this.NodeMode = ctx.attributeInt(null, "node-mode", 0);
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx)
        throws JiBXException
    {
        ctx.getUnmarshaller(76).unmarshal(this, ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
        throws JiBXException
    {
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        // Each attribute is written only when it is non-zero. For example, XPos 0 and YPos 25
        // produce y-pos="25" and no x-pos attribute, which reads back as 0 and 25.
        if(this.NodeId != 0) {
            context = ctx.attribute(0, "node-id", Utility.serializeInt(this.NodeId));
        }

        if(this.AsParent != 0) {
            context = context.attribute(0, "as-parent", Utility.serializeInt(this.AsParent));
        }

        if(this.BmpId != 0) {
            context = context.attribute(0, "bmp-id", Utility.serializeInt(this.BmpId));
        }

        if(this.XPos != 0) {
            context = context.attribute(0, "x-pos", Utility.serializeInt(this.XPos));
        }

        if(this.YPos != 0) {
            context = context.attribute(0, "y-pos", Utility.serializeInt(this.YPos));
        }

        if(this.NodeMode != 0) {
            // The last write does not reassign the context, because nothing follows it.
            context.attribute(0, "node-mode", Utility.serializeInt(this.NodeMode));
        }

        // The popObject balances the push at the start of the method, so the context's object
        // stack is left as it was found.
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx)
        throws JiBXException
    {
        // The marshaller is looked up by index 76 and this class's name. Both must match
        // JiBX_getIndex and the unmarshaller lookup above.
        ctx.getMarshaller(76, "pritenix.webomt.data.tree.NodeBitmap").marshal(this, ctx);
    }

    public int JiBX_getIndex()
    {
        // Marshal, unmarshal and MachineNode's presence checks all depend on this index.
        return 76;
    }

    /**
     * JiBX's binding lookup reads this pipe-delimited list to find the factory for this class.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
