/*
 * Pairs two int ids with a group name and converts them to and from XML through the JiBX runtime.
 * The ids are written as attributes of the tag and the group name as one child element.
 * MachineNode keeps arrays of these and recognises them through unmarshaller index 75, the same
 * index JiBX_getIndex returns here.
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

public class MultiView implements Serializable, IUnmarshallable, IMarshallable
{
    /**
     * Ids of zero are not written, and a missing attribute reads back as zero.
     */
    private int TreeInfoId;
    private int JobInfoId;
    private String GroupName;

    public int getTreeInfoId()
    {
        return this.TreeInfoId;
    }

    public int getJobInfoId()
    {
        return this.JobInfoId;
    }

    public String getGroupName()
    {
        return this.GroupName;
    }

    public void setTreeInfoId(int treeInfoId)
    {
        this.TreeInfoId = treeInfoId;
    }

    public void setJobInfoId(int jobInfoId)
    {
        this.JobInfoId = jobInfoId;
    }

    public void setGroupName(String groupName)
    {
        this.GroupName = groupName;
    }

    public static MultiView JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        return new MultiView();
    }

    public final MultiView JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        // Attributes are read while this object is the tracked current object, and it is popped
        // again before returning.
        ctx.pushTrackedObject(this);
        this.TreeInfoId = ctx.attributeInt(null, "tree-info-id", 0);
        this.JobInfoId = ctx.attributeInt(null, "job-info-id", 0);
        ctx.popObject();
        return this;
    }

    // Reads the group name; any other child element is skipped.
    public final MultiView JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx)
        throws JiBXException
    {
        ctx.pushObject(this);

        // Each group-name element overwrites the previous one, so if several appear, the last one
        // is kept.
        while(true) {
            if(!ctx.isAt("http://pritenix.com/soap2", "group-name")) {
                if(ctx.isStart()) {
                    ctx.skipElement();
                    continue;
                }

                // The first token that is not a start tag ends this element's content and is the
                // only exit from the loop.
                ctx.popObject();
                return this;
            }

            this.GroupName = ctx.parseElementText("http://pritenix.com/soap2", "group-name");
        }
    }

    public void unmarshal(IUnmarshallingContext ctx)
        throws JiBXException
    {
        ctx.getUnmarshaller(75).unmarshal(this, ctx);
    }

    public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx)
        throws JiBXException
    {
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        // For example, TreeInfoId 0 and JobInfoId 12 produce only job-info-id="12", which reads
        // back as 0 and 12.
        if(this.TreeInfoId != 0) {
            context = ctx.attribute(0, "tree-info-id", Utility.serializeInt(this.TreeInfoId));
        }

        if(this.JobInfoId != 0) {
            context = context.attribute(0, "job-info-id", Utility.serializeInt(this.JobInfoId));
        }

        ctx.popObject();
    }

    public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx)
        throws JiBXException
    {
        ctx.pushObject(this);
        // A null group name writes no element and reads back as null, while an empty one still
        // writes an element.
        if(this.GroupName != null) {
            ctx.element(3, "group-name", this.GroupName);
        }

        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx)
        throws JiBXException
    {
        // Both lookups use index 75, which must match JiBX_getIndex.
        ctx.getMarshaller(75, "pritenix.webomt.data.tree.MultiView").marshal(this, ctx);
    }

    public int JiBX_getIndex()
    {
        return 75;
    }

    /**
     * JiBX's binding lookup reads this pipe-delimited list of factory class names.
     */
    public static final String JiBX_bindingList = "|com.pritenix.data.editor.JiBX_conf_bindFactory|";
}
